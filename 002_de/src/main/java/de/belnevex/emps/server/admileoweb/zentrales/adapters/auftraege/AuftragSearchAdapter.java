/*
 * Feeds AuftragImpl orders into the search index and builds their result entries, using
 * AuftragContentAdapter for the content objects. The indexed text fields are "name" and
 * "beschreibung"; each result entry shows the content object's icon and the description, and
 * carries the fixed attribute "Auftrag".
 */
package de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class AuftragSearchAdapter extends AbstractSearchElementAdapter<AuftragImpl, AuftragContentAdapter> {

    /**
     * These names must match the field names written in createDocAttributesBuilder, or the fields
     * are declared but not filled.
     */
    public AuftragSearchAdapter() {
        addSearchFields("name", "beschreibung");
    }

    @Override
    public Class<AuftragImpl> getProcessedClass() {
        return AuftragImpl.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(AuftragImpl auftrag, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", auftrag.getName());
        builder.addTextSearchField("beschreibung", auftrag.getBeschreibung());

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(AuftragImpl object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Falls back to an empty icon URL when the content object has none.
        builder.iconUrl(contentObject.getIconUrl().orElse(""));
        // A missing description shows as empty text instead of null.
        builder.information(object.getBeschreibung() != null ? object.getBeschreibung() : "");
        builder.addAttribute("Auftrag");

        return builder;
    }
}
