// Stands in for Firebase Realtime Database's IgnoreExtraProperties model annotation.
package d.h.d.m;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface j_2 {
}
