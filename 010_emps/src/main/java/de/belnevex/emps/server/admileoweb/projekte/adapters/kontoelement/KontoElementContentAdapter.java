/*
 * Supplies KontoElement objects with their content class model KontoElementCls and a content type
 * set that always holds exactly KontoElementBasisTyp, independent of the element's data. @Named
 * makes the class available to the javax.inject container.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.kontoelement;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.kontoelement.KontoElementCls;
import de.belnevex.model.shared.projekte.classes.kontoelement.types.kontoelementbasis.KontoElementBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class KontoElementContentAdapter extends AbstractContentAdapter<KontoElement, KontoElementCls> {
    @Override
    protected Class<KontoElementCls> getContentClassModel() {
        return KontoElementCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(KontoElement source) {
        // A new set is created per call, and the source argument is never read.
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(KontoElementBasisTyp.class);
        return contentTypeIds;
    }
}
