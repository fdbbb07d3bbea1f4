// Stand-in for Firebase Database's @IgnoreExtraProperties: marks a record class whose unknown
// stored keys are ignored on read. The stand-in reads no records back, so it only marks.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
