/*
 * Retrofit call adapter for Observable-returning methods marked @TAPPNonRESTful. It asks the
 * remaining adapter factories for an Observable of the wrapper type, then turns each emitted
 * wrapper into its data or an error. Methods without the annotation, or with another return type,
 * are left to other factories by returning null. The wrapper class is the annotation's value, or
 * the factory's configured class when the annotation keeps its default.
 */
package com.cyvonex.network.retrofit.adapter;

import androidx.annotation.NonNull;

import com.cyvonex.network.data.DefaultRespWrapper;
import com.cyvonex.network.data.RespWrapper;
import com.cyvonex.network.response.ResponseException;
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import me.lanvitia.lib.network.ResponseTypes;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func1;

public class RespWrapperCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Wrapper type used for annotated methods whose annotation value is DefaultRespWrapper. The
     * no-argument constructor sets it to DefaultRespWrapper itself.
     */
    private Class<? extends RespWrapper> responseWrapperClass;

    public RespWrapperCallAdapterFactory() {
        this.responseWrapperClass = DefaultRespWrapper.class;
    }

    public RespWrapperCallAdapterFactory(Class<? extends RespWrapper> responseWrapperClass) {
        this.responseWrapperClass = responseWrapperClass;
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Observable<T> ?
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        Class makeupClass = findMakeupClass(annotations);
        if (makeupClass == null) {
            //如果没有@TAPPNonRESTful，那么走标准的Retrofit流程
            return null;
        }
        if (!ResponseTypes.implementsInterface(makeupClass, RespWrapper.class)) {
            throw new IllegalArgumentException("@TAPPNonRESTful makeup class should implemented RespWrapper.class");
        }
        // The chosen class applies to this method only. Methods whose annotation keeps the
        // default class use the class the factory was created with.
        Class<? extends RespWrapper> wrapperClass = responseWrapperClass;
        if (!DefaultRespWrapper.class.equals(makeupClass)) {
            wrapperClass = makeupClass;
        }

        // nextCallAdapter skips this factory and those registered before it, so the delegate comes
        // from a later factory. The response type it reports is what the converter parses.
        final CallAdapter delegate =
                retrofit.nextCallAdapter(this, ResponseTypes.observableOf(returnType, wrapperClass), annotations);

        return new CallAdapter<Object, Object>() {
            @Override
            public Object adapt(Call<Object> call) {
                // The flatMap casts every emitted item to RespWrapper, so the delegate's stream
                // must emit wrapper objects.
                return ((Observable<?>) delegate.adapt(call))
                        .flatMap(new Func1<Object, Observable<?>>() {
                            @Override
                            public Observable<?> call(Object o) {
                                return unwrap((RespWrapper<?>) o);
                            }

                            public Observable<?> unwrap(RespWrapper<?> respWrapper) {
                                // A wrapper whose isOk is true emits getData() as the single item.
                                // Otherwise the stream fails with a ResponseException carrying the
                                // wrapper's code and message, which subscribers receive in
                                // onError.
                                if (respWrapper.isOk()) {
                                    return Observable.just(respWrapper.getData());
                                }
                                return Observable.error(new ResponseException(respWrapper.getCode(), respWrapper.getMessage()));
                            }
                        });
            }

            @Override
            public Type responseType() {
                return delegate.responseType();
            }
        };
    }

    private static Class findMakeupClass(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (TAPPNonRESTful.class.isInstance(annotation)) {
                return ((TAPPNonRESTful) annotation).value();
            }
        }
        return null;
    }
}
