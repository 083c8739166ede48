/* Stand-in for the outside com.fuzz.android PowerInflater library, which no registry serves. */
package com.fuzz.android.powerinflater.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that PowerInflater sets to the view whose id name is the field's name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PIView {
}
