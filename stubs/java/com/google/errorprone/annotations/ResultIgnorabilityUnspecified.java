/*
 * STAND-IN for Error Prone's @ResultIgnorabilityUnspecified (com.google.errorprone.annotations), which
 * the served error_prone_annotations versions here do not hold. A marker annotation only.
 */
package com.google.errorprone.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE, ElementType.PACKAGE})
public @interface ResultIgnorabilityUnspecified {
}
