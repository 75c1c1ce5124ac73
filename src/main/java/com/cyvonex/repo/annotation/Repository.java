/*
 * Type-level annotation, kept in class files only, naming a repository and its collaborator
 * classes; every class member defaults to Void.class except cache, which defaults to the ICache
 * interface.
 */
package com.cyvonex.repo.annotation;

import com.cyvonex.repo.contract.ICache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Repository {
    String name() default "";

    Class httpService() default Void.class;  //这里没有使用泛型的通配符 ?

    Class<?> remoteRepo() default Void.class;

    Class<?> localRepo() default Void.class;

    Class<? extends ICache> cache() default ICache.class;

    Class<?> classProvider() default Void.class;
}
