/*
 * Marker annotation for methods with no members, recorded in class files but not kept for runtime
 * reflection.
 */
package com.cyvonex.repo.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface RepoParam {
}
