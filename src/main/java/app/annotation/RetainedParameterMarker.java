/*
 * Declares an element-free marker annotation for method and constructor parameters, readable
 * through reflection at run time.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Placing it anywhere but a parameter is a compile error; Documented lists it in generated
 * Javadoc.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RetainedParameterMarker {
}
