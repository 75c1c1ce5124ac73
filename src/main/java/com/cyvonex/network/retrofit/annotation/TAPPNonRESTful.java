package com.cyvonex.network.retrofit.annotation;

import com.cyvonex.network.data.DefaultRespWrapper;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declare this method is TAPP non restful style api invoke. if declared, this method's response data will be wrapped in {@link TAPPNonRESTful#value()}.
 *
 * This annotation only work in Retrofit method, which return type should be {@link rx.Observable}.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TAPPNonRESTful {

    /**
     * The {@link com.cyvonex.network.data.RespWrapper} that used to wrap method response data.
     *
     * @return custom generic wrapper class
     */
    Class value() default DefaultRespWrapper.class;
}
