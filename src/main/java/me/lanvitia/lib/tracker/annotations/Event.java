/*
 * Marks a method with an event string and two flags that default to false; kept in class files but
 * not readable through runtime reflection.
 */
package me.lanvitia.lib.tracker.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Event {

    boolean hasPrefix() default false;

    boolean hasSuffix() default false;

    String value();
}
