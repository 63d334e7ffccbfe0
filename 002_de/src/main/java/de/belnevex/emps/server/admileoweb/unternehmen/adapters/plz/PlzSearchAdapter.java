/*
 * Makes Plz entities findable in search. The constructor declares the searchable field, index
 * building writes the postal code into that field, and result building supplies the icon and city
 * shown with a hit. The adapter is typed to PlzContentAdapter, and the icon comes from the content
 * object passed in.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.plz;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class PlzSearchAdapter extends AbstractSearchElementAdapter<Plz, PlzContentAdapter> {


    public PlzSearchAdapter() {
        // This name is kept identical to the field name written in createDocAttributesBuilder
        // below.
        addSearchFields("plz");
    }

    @Override
    public Class<Plz> getProcessedClass() {
        return Plz.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Plz object, ServerContentObject contentObject) {

        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("plz", object.getPlz());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Plz object,
                                                                                           ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Missing values are replaced by empty strings: an absent icon URL gives "", and a null
        // city gives "" as information.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information((object.getCity() != null) ? object.getCity() : "");
        return builder;
    }
}
