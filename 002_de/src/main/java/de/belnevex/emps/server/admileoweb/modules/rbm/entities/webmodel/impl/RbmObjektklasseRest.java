/*
 * Wraps an Objektklasse model object as an RbmObjektklasse, reading key and id from it on each
 * call and building the content class key and name the same way as RbmObjektklasseImpl.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.admileo.rbm.model.Objektklasse;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;

import java.util.Objects;

public class RbmObjektklasseRest implements RbmObjektklasse {
    private final Objektklasse objektklasse;

    public RbmObjektklasseRest(final Objektklasse objektklasse) {
        // Rejects null with NullPointerException, so the getters below never meet a null
        // Objektklasse.
        this.objektklasse = Objects.requireNonNull(objektklasse);
    }

    @Override
    public String getKey() {
        return objektklasse.getKey();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createContentClassKey(getKey());
    }

    @Override
    public long getId() {
        return objektklasse.getId();
    }

    @Override
    public String getName() {
        return "Objektklasse <" + getKey() + ">";
    }
}
