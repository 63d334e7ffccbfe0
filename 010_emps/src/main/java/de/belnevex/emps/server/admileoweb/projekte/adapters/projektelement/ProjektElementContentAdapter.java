/*
 * Supplies ProjektElement objects with the content class model ProjektElementCls and a content
 * type set chosen per object. Every element gets ProjektElementDefaultTyp, and one whose isRoot()
 * returns true also gets ProjektElementRootTyp. @Named exposes the class to the javax.inject
 * container.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls;
import de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementdefault.ProjektElementDefaultTyp;
import de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementroot.ProjektElementRootTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class ProjektElementContentAdapter extends AbstractContentAdapter<ProjektElement, ProjektElementCls> {
    @Override
    protected Class<ProjektElementCls> getContentClassModel() {
        return ProjektElementCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(ProjektElement source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ProjektElementDefaultTyp.class);

        // For example, a root element yields the two-entry set of ProjektElementDefaultTyp and
        // ProjektElementRootTyp, while a non-root element yields only the default type.
        if (source.isRoot()) {
            contentTypeIds.add(ProjektElementRootTyp.class);
        }
        return contentTypeIds;
    }
}
