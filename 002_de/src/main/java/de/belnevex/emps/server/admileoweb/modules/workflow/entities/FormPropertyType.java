/*
 * Form field types, each with a lowercase string key that getTypeByKey resolves back to a
 * constant.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public enum FormPropertyType {
    STRING("string"),
    LONG("long"),
    DOUBLE("double"),

    DATE("date"),
    BOOLEAN("boolean"),
    ENUM("enum"),
    DYNAMIC_ENUM("dynamic_enum");

    private final String key;

    FormPropertyType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Scans the constants in declaration order and returns the first whose key equals the argument
     * exactly, so "enum" gives ENUM, while "Enum" or null gives an empty Optional.
     */
    public static Optional<FormPropertyType> getTypeByKey(String key) {
        return Arrays.asList(FormPropertyType.values())
                .stream()
                .filter(v -> Objects.equals(v.getKey(), key))
                .findFirst();
    }
}
