/*
 * Read-only view of one form field: its identity, type, default and current value, validation
 * pattern, access flags and selectable values.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.List;

public interface FormProperty {
    String getId();

    String getName();

    FormPropertyType getType();

    String getDefaultValue();

    String getValue();

    String getPattern();

    Boolean getRequired();

    Boolean getReadable();

    Boolean getWriteable();

    List<FormValue> getFormValues();
}
