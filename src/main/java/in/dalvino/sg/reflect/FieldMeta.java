/*
 * Annotation kept at runtime for fields and methods. It attaches a free-text description, empty by
 * default, that can be read through reflection.
 */
package in.dalvino.sg.reflect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 域解释Meta注解<br/>--<br/>
 *  
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.METHOD})
public @interface FieldMeta {
	String description() default "";
}
