/*
 * Puts Stundenkonto entities into the search index under name and beschreibung and converts hits
 * into result entries. The field keys registered in the constructor are the same two that
 * createDocAttributesBuilder writes. Result entries carry the content object's icon, the
 * description and the label "Stundenkonto", but no information line.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class StundenkontoSearchAdapter extends AbstractSearchElementAdapter<Stundenkonto, StundenkontoContentAdapter> {
    /**
     * Registers exactly the two keys indexed below; adding a searchable field needs a change in
     * both places.
     */
    @Inject
    public StundenkontoSearchAdapter() {
        addSearchFields("name", "beschreibung");
    }

    @Override
    public Class<Stundenkonto> getProcessedClass() {
        return Stundenkonto.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Stundenkonto object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // Entity values go to the builder as the getters return them, null included.
        builder.addTextSearchField("name", object.getName());
        builder.addTextSearchField("beschreibung", object.getBeschreibung());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Stundenkonto object, ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Unlike the other search adapters here, information is never set. A null beschreibung
        // becomes "" and a missing icon URL becomes "", so an entry without data still gets
        // non-null strings.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Stundenkonto");
        return builder;
    }
}
