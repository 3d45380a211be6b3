/*
 * Runtime-visible annotation naming a Serializer class, which defaults to the Serializer interface
 * itself.
 */
package app.serialization2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeWith {
    Class<? extends Serializer> with() default Serializer.class;
}
