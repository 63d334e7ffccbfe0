/*
 * Feeds Costcentre entities into the full-text index and turns hits back into display entries.
 * createDocAttributesBuilder writes name and beschreibung as text fields under the same keys the
 * constructor registers with addSearchFields. createResultEntryAttributesBuilder then fills icon,
 * information and description for a result row, taking the icon from the ServerContentObject
 * passed in rather than from the entity.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class KostenstelleSearchAdapter extends AbstractSearchElementAdapter<Costcentre, KostenstelleContentAdapter> {
    /**
     * Registers the searchable field keys; they have to match the keys written in
     * createDocAttributesBuilder, otherwise the registered and the indexed field names diverge.
     */
    @Inject
    public KostenstelleSearchAdapter() {
        addSearchFields("name", "beschreibung");
    }

    @Override
    public Class<Costcentre> getProcessedClass() {
        return Costcentre.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Costcentre object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // Values are passed as the getters return them, including null when a cost centre has no
        // name or description; what happens to a null is left to IndexDocAttributesBuilder.
        builder.addTextSearchField("name", object.getName());
        builder.addTextSearchField("beschreibung", object.getBeschreibung());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Costcentre object, ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Every value is made non-null: a missing icon becomes "", a missing Verantwortlicher
        // gives empty information and otherwise that person's name, and a null beschreibung gives
        // an empty description. For example, getVerantwortlicher() null and beschreibung "Werk 2"
        // yield information "" and description "Werk 2". The fixed attribute "Kostenstelle" labels
        // the entry.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getVerantwortlicher() != null ?  object.getVerantwortlicher().getName() : "")
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Kostenstelle");
        return builder;
    }
}
