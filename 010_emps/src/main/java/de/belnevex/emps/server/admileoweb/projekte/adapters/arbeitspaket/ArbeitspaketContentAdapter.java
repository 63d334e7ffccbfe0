/*
 * Supplies the two hooks that AbstractContentAdapter leaves open for Arbeitspaket objects: the
 * content class model ArbeitspaketCls, and a content type set that always holds just
 * ArbeitspaketBasisTyp, whatever the object's data. @Named lets the javax.inject container find
 * this class, and ArbeitspaketSearchAdapter names it as its content adapter type.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.types.arbeitspaketbasis.ArbeitspaketBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class ArbeitspaketContentAdapter extends AbstractContentAdapter<Arbeitspaket, ArbeitspaketCls> {
    @Override
    protected Class<ArbeitspaketCls> getContentClassModel() {
        return ArbeitspaketCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Arbeitspaket source) {
        // A fresh set is built on each call, and the source argument is not read.
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ArbeitspaketBasisTyp.class);
        return contentTypeIds;
    }
}
