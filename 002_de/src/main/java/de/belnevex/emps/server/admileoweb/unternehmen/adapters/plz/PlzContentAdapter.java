/*
 * Registers the persistent Plz entity as content of the UNTERNEHMEN domain, modelled by
 * PostleitzahlCls. The base adapter class gets the entity class, the content class model and the
 * set of content types for each entity; each Plz gets exactly one type.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.plz;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.model.shared.unternehmen.classes.plz.PostleitzahlCls;
import de.belnevex.model.shared.unternehmen.classes.plz.types.PostleitzahlBasisTyp;

import java.util.HashSet;
import java.util.Set;

@ContentAdapter
public class PlzContentAdapter extends AbstractContentAdapter<Plz, PostleitzahlCls> {

    @Override
    public Domains getDomainId() {
        return Domains.UNTERNEHMEN;
    }

    @Override
    protected Class<PostleitzahlCls> getContentClassModel() {
        return PostleitzahlCls.class;
    }

    @Override
    protected Class<Plz> getPersistentObject() {
        return Plz.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Plz sourceBean) {
        // A new mutable set is built on each call, so each entity receives its own set holding
        // only PostleitzahlBasisTyp.
        final Set<Class<? extends ContentTypeModel>> returnSet = new HashSet<>();
        returnSet.add(PostleitzahlBasisTyp.class);
        return returnSet;
    }
}
