/*
 * Supplies Ordnungsknoten objects with their content class model OrdnungsknotenCls and a content
 * type set that always contains only OrdnungsknotenBasisTyp. @Named makes the class available to
 * the javax.inject container, and OrdnungsknotenSearchAdapter names it as its content adapter
 * type.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.OrdnungsknotenCls;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.ordnungsknotenbasis.OrdnungsknotenBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class OrdnungsknotenContentAdapter extends AbstractContentAdapter<Ordnungsknoten, OrdnungsknotenCls> {
    @Override
    protected Class<OrdnungsknotenCls> getContentClassModel() {
        return OrdnungsknotenCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(Ordnungsknoten source) {
        // Each call builds a new set, and the node passed in plays no part in the result.
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(OrdnungsknotenBasisTyp.class);
        return contentTypeIds;
    }
}
