package me.lanvitia.lib.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;

/**
 * Type helpers for the call adapters.
 */
public final class ResponseTypes {

    private ResponseTypes() {
    }

    public static boolean implementsInterface(Class<?> type, Class<?> api) {
        return api.isAssignableFrom(type);
    }

    /**
     * Observable&lt;Wrapper&lt;T&gt;&gt; for a return type Observable&lt;T&gt;.
     */
    public static Type observableOf(Type returnType, Class<?> wrapper) {
        Type data = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        return new Parameterized(Observable.class, new Parameterized(wrapper, data));
    }

    private static final class Parameterized implements ParameterizedType {
        private final Class<?> raw;
        private final Type argument;

        Parameterized(Class<?> raw, Type argument) {
            this.raw = raw;
            this.argument = argument;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{argument};
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
