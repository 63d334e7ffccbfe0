/*
 * Wraps an external form property as the local FormProperty, forwarding plain values and
 * converting the type enum and the list of selectable values into local types.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormProperty;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormPropertyType;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormValue;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FormPropertyRestAdapter implements FormProperty {
    private final de.belnevex.admileo.workflow.model.FormProperty toBeAdapted;

    /**
     * Fails fast on a null argument, so the getters need no null checks of their own.
     */
    public FormPropertyRestAdapter(de.belnevex.admileo.workflow.model.FormProperty toBeAdapted) {
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public String getId() {
        return toBeAdapted.getId();
    }

    @Override
    public String getName() {
        return toBeAdapted.getName();
    }

    @Override
    public FormPropertyType getType() {
        // Maps by constant name, not by the string key of FormPropertyType: remote DYNAMIC_ENUM
        // becomes local DYNAMIC_ENUM, null stays null, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        de.belnevex.admileo.workflow.model.FormPropertyType type = toBeAdapted.getType();
        if (type == null) {
            return null;
        }
        return FormPropertyType.valueOf(type.name());
    }

    @Override
    public String getDefaultValue() {
        return toBeAdapted.getDefaultValue();
    }

    @Override
    public String getValue() {
        return toBeAdapted.getValue();
    }

    @Override
    public String getPattern() {
        return toBeAdapted.getPattern();
    }

    @Override
    public Boolean getRequired() {
        return toBeAdapted.getRequired();
    }

    @Override
    public Boolean getReadable() {
        return toBeAdapted.getReadable();
    }

    @Override
    public Boolean getWriteable() {
        return toBeAdapted.getWriteable();
    }

    @Override
    public List<FormValue> getFormValues() {
        // Wraps each value in a new FormValueRestAdapter on every call; the wrapped list must be
        // non-null, and a null element fails in that adapter's constructor.
        return toBeAdapted.getFormValues().stream()
                .map(FormValueRestAdapter::new)
                .collect(Collectors.toList());
    }

}
