/* Stand-in for the outside com.fuzz.android PowerInflater library, which no registry serves. */
package com.fuzz.android.powerinflater.view;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** With an id, a click handler; without, a setup method that gets the view it names. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PIMethod {
    int id() default View.NO_ID;
}
