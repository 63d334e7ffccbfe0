/*
 * Adapts APZuordnungPerson beans for AbstractContentAdapter. Every bean maps to the content class
 * APZuordnungPersonCls and the single type APZuordnungPersonBasisTyp, so build yields exactly one
 * type id.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungperson;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.apzuordnungperson.APZuordnungPersonCls;
import de.belnevex.model.shared.projekte.classes.apzuordnungperson.types.apzuordnungpersonbasis.APZuordnungPersonBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class ApZuordnungPersonContentAdapter extends AbstractContentAdapter<APZuordnungPerson, APZuordnungPersonCls> {

    @Override
    protected Class<APZuordnungPersonCls> getContentClassModel() {
        return APZuordnungPersonCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(final APZuordnungPerson source) {
        // A fresh one-element set is built on each call, independent of the source, so the
        // non-empty check in build always passes.
        final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(APZuordnungPersonBasisTyp.class);
        return contentTypeIds;
    }
}
