/*
 * Indexes area records for search under one text field, "name", filled from the bean's stored
 * name. Result entries show the content object's icon and that name, labelled "Name". The
 * constructor registers the same "name" literal that the indexing step writes.
 * BereichContentAdapter is the paired content adapter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereich;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class BereichSearchAdapter extends AbstractSearchElementAdapter<RbmBereichImpl, BereichContentAdapter> {

    @Inject
    public BereichSearchAdapter() {
        this.addSearchFields("name");
    }

    @Override
    public Class<RbmBereichImpl> getProcessedClass() {
        return RbmBereichImpl.class;
    }


    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(RbmBereichImpl object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // This indexes the bean's own getName(), not the title that BereichContentAdapter.getName
        // derives from the key.
        builder.addTextSearchField("name",object.getName());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(RbmBereichImpl object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // A null name is shown as an empty string, and a missing icon URL also becomes an empty
        // string.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName()!= null ? object.getName() : "")
                .addAttribute("Name");
        return builder;
    }

}
