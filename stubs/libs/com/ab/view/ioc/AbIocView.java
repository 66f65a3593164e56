/* Stand-in for AndBase's AbIocView (not served by any registry): marks a field that AbActivity
 * fills with the view of {@code id}, and optionally wires that view's clicks to the method named
 * by {@code click} (which takes a View). */
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {

    int id();

    String click() default "";
}
