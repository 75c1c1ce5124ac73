/*
 * Method annotation kept in class files but not visible to runtime reflection; it carries a
 * RepoStrategy defaulting to REMOTE_ONLY, an ICache class defaulting to the interface itself, and
 * a key.
 */
package com.cyvonex.repo.annotation;

import com.cyvonex.repo.contract.ICache;
import com.cyvonex.repo.strategy.RepoStrategy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Cache {

    RepoStrategy strategy() default RepoStrategy.REMOTE_ONLY;

    Class<? extends ICache> cache() default ICache.class;

    String key() default "";
}
