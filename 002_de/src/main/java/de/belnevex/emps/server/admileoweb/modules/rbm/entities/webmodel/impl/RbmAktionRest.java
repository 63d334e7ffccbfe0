/*
 * Wraps an Aktion model object as an RbmAktion, reading key and id from it on every call and
 * building the action key and name the same way as RbmAktionImpl.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.admileo.rbm.model.Aktion;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmAktion;

import java.util.Objects;

public class RbmAktionRest implements RbmAktion {
    private final Aktion aktion;

    public RbmAktionRest(final Aktion aktion) {
        // Rejects null with NullPointerException, so the getters below never meet a null Aktion.
        this.aktion = Objects.requireNonNull(aktion);
    }

    @Override
    public String getKey() {
        return aktion.getKey();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createActionKey(getKey());
    }

    @Override
    public long getId() {
        return aktion.getId();
    }

    @Override
    public String getName() {
        return "Aktion <" + getKey() + ">";
    }
}
