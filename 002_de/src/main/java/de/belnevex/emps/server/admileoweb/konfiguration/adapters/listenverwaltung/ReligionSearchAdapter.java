/*
 * Indexes Religion entities by name, kurzzeichen and beschreibung and shapes search hits on them
 * into result entries. The constructor registers the three field keys, and
 * createDocAttributesBuilder fills the same three keys from the entity.
 * createResultEntryAttributesBuilder takes the icon from the content object and the texts from the
 * entity, replacing nulls with empty strings.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class ReligionSearchAdapter extends AbstractSearchElementAdapter<Religion, ReligionContentAdapter> {

    /**
     * Package-private, unlike the public constructors of the other search adapters here, so code
     * outside this package cannot call it directly.
     */
    @Inject ReligionSearchAdapter() {
        addSearchFields("name", "kurzzeichen", "beschreibung");
    }

    @Override
    public Class<Religion> getProcessedClass() {
        return Religion.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(Religion object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // Each key written here also appears in addSearchFields above; null values go to the
        // builder unchanged.
        builder.addTextSearchField("name", object.getName());
        builder.addTextSearchField("kurzzeichen", object.getKurzzeichen());
        builder.addTextSearchField("beschreibung", object.getBeschreibung());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Religion object, ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Nulls become empty strings: kurzzeichen is shown as information and beschreibung as
        // description. For example, kurzzeichen null and beschreibung "röm.-kath." give
        // information "" and description "röm.-kath.". The fixed attribute "Religion" labels the
        // entry.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getKurzzeichen() != null ? object.getKurzzeichen() : "")
                .description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Religion");
        return builder;
    }
}
