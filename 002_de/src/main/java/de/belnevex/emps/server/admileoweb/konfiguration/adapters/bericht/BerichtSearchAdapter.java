/*
 * Indexes report records for search under two text fields, "name" and "beschreibung", filled from
 * the bean's stored values. Result entries are built from the content object's icon plus both
 * values. The constructor registers the same two literals that createDocAttributesBuilder writes,
 * so the field names must match in both places.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class BerichtSearchAdapter extends AbstractSearchElementAdapter<Bericht, BerichtContentAdapter> {

    @Inject
    public BerichtSearchAdapter() {
        this.addSearchFields("name");
        this.addSearchFields("beschreibung");
    }


    @Override
    public Class<Bericht> getProcessedClass() {
        return Bericht.class;
    }
    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Bericht object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name",object.getName());
        builder.addTextSearchField("beschreibung",object.getBeschreibung());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(Bericht object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // A null name or a null description is turned into an empty string, and a missing icon URL
        // also becomes empty.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName()!= null ? object.getName() : "")
                .addAttribute("Bericht");
        // The description and its "Beschreibung" label are added after the name and its "Bericht"
        // label, in that order.
        builder.information(object.getBeschreibung()!= null ? object.getBeschreibung() : "")
                .addAttribute("Beschreibung");
        return builder;
    }
}
