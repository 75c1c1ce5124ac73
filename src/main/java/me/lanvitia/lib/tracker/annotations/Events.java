/*
 * Marks a type with module and prefix strings, both empty by default; kept in class files only,
 * not at runtime.
 */
package me.lanvitia.lib.tracker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Events {

    String module() default "";

    String prefix() default "";
}
