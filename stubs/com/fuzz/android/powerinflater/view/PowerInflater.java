/* Stand-in for the outside com.fuzz.android PowerInflater library, which no registry serves. */
package com.fuzz.android.powerinflater.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Inflates a layout into a view and binds the view's @PIView fields and @PIMethod methods by id name. */
public class PowerInflater {

    public static void inflate(final ViewGroup root, Context context, int layoutId) {
        LayoutInflater.from(context).inflate(layoutId, root, true);
        Resources res = context.getResources();
        String idPackage = res.getResourcePackageName(layoutId);
        try {
            for (Class<?> c = root.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PIView.class)) {
                        field.setAccessible(true);
                        field.set(root, root.findViewById(res.getIdentifier(field.getName(), "id", idPackage)));
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    PIMethod annotation = method.getAnnotation(PIMethod.class);
                    if (annotation == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    if (annotation.id() != View.NO_ID) {
                        root.findViewById(annotation.id()).setOnClickListener(v -> invoke(method, root));
                    } else {
                        // setupPlanName gets the view planName.
                        String name = method.getName().substring("setup".length());
                        name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
                        invoke(method, root, root.findViewById(res.getIdentifier(name, "id", idPackage)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
