/*
 * Maps persistent DokumentVersion objects to DokumentVersionCls content objects in the ZENTRALES
 * domain. Unlike the order adapters, it sets no icon and gives every version the same single
 * content type, whatever the object's state.
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.dokumenteversion;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.model.shared.zentrales.classes.DokumentVersionCls;
import de.belnevex.model.shared.zentrales.classes.types.dokumentversionbasis.DokumentVersionBasisTyp;

import java.util.HashSet;
import java.util.Set;

@ContentAdapter
public class DokumentVersionContentAdapter extends AbstractContentAdapter<DokumentVersion, DokumentVersionCls> {

    @Override
    public Domains getDomainId() {
        return Domains.ZENTRALES;
    }

    @Override
    protected Class<DokumentVersionCls> getContentClassModel() {
        return DokumentVersionCls.class;
    }

    @Override
    protected Class<DokumentVersion> getPersistentObject() {
        return DokumentVersion.class;
    }

    /**
     * Builds a new modifiable set on each call holding only DokumentVersionBasisTyp; the source
     * object is not read.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(DokumentVersion source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(DokumentVersionBasisTyp.class);
        return contentTypeIds;
    }
}
