/*
 * Wraps an Objekttyp model object as an RbmObjekttyp, reading key and id from it on each call and
 * building the content type key and name the same way as RbmObjekttypImpl.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl;

import de.belnevex.admileo.rbm.model.Objekttyp;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;

import java.util.Objects;

public class RbmObjekttypRest implements RbmObjekttyp {
    private final Objekttyp objekttyp;


    public RbmObjekttypRest(final Objekttyp objekttyp) {
        // Rejects null with NullPointerException, so the getters below never meet a null
        // Objekttyp.
        this.objekttyp = Objects.requireNonNull(objekttyp);
    }

    @Override
    public String getKey() {
        return objekttyp.getKey();
    }

    @Override
    public AdmileoKey createAdmileoKey() {
        return new AdmileoKeyFactoryImpl().createContentTypeKey(getKey());
    }

    @Override
    public long getId() {
        return objekttyp.getId();
    }

    @Override
    public String getName() {
        return "Objekttyp <" + getKey() + ">";
    }
}
