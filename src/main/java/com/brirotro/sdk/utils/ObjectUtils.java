package com.brirotro.sdk.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ObjectUtils {

    /** The names of the public fields of {@code clazz}, its inherited ones included. */
    public static List<String> getFieldsNameList(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        // Public fields only, from superclasses and interfaces too. Their order is not guaranteed.
        for (Field field : clazz.getFields()) {
            names.add(field.getName());
        }
        return names;
    }
}
