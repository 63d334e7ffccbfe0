/*
 * Wraps an external object key as the local WebObjectKey, forwarding id and class name.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WebObjectKey;

public class WebObjectKeyRestAdapter implements WebObjectKey {
    private final de.belnevex.admileo.workflow.model.WebObjectKey toBeAdapted;

    /**
     * Stores the argument unchecked, so a null key fails only when a getter is called.
     */
    public WebObjectKeyRestAdapter(de.belnevex.admileo.workflow.model.WebObjectKey toBeAdapted) {
        this.toBeAdapted = toBeAdapted;
    }

    @Override
    public String getWebObjectId() {
        return toBeAdapted.getWebObjectId();
    }

    @Override
    public String getWebObjectClassName() {
        return toBeAdapted.getWebObjectClassName();
    }
}
