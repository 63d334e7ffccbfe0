/*
 * Wraps an external form value as the local FormValue, forwarding id and value.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormValue;

import java.util.Objects;

public class FormValueRestAdapter implements FormValue {
    private final de.belnevex.admileo.workflow.model.FormValue toBeAdapted;

    /**
     * Null is rejected here with NullPointerException, so a null entry in a value list fails while
     * the list is converted.
     */
    public FormValueRestAdapter(de.belnevex.admileo.workflow.model.FormValue toBeAdapted) {
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public String getId() {
        return toBeAdapted.getId();
    }

    @Override
    public String getValue() {
        return toBeAdapted.getValue();
    }
}
