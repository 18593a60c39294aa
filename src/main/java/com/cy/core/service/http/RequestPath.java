/*
 * Marks a handler method with the path it answers; runtime retention lets routing code read it by
 * reflection, and path falls back to "index" when it is left unset.
 */
package com.cy.core.service.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        java.lang.annotation.ElementType.METHOD
})
@Inherited
public @interface RequestPath {
    public String path() default "index";//在注解里面定义变量，这个变量在使用时可以动态设置，如果不设置，将会设置成默认值
}
