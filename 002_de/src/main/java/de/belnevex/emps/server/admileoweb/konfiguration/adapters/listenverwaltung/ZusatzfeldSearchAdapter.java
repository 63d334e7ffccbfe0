/*
 * Indexes ZusatzfeldImpl entities under name, beschreibung and inhalt and turns hits into result
 * entries. The constructor registers those three keys, and createDocAttributesBuilder writes the
 * same three, in a different order, which does not affect the keys. Result entries show inhalt as
 * information and the datentyp as description, each replaced by "" when null.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class ZusatzfeldSearchAdapter extends AbstractSearchElementAdapter<ZusatzfeldImpl, ZusatzfeldContentAdapter> {
    @Inject
    public ZusatzfeldSearchAdapter() {
        addSearchFields("name", "beschreibung", "inhalt");
    }

    @Override
    public Class<ZusatzfeldImpl> getProcessedClass() {
        return ZusatzfeldImpl.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(ZusatzfeldImpl object, ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // Getter results are handed on unchanged, so a Zusatzfeld with null inhalt passes null for
        // that key.
        builder.addTextSearchField("name", object.getName());
        builder.addTextSearchField("inhalt", object.getInhalt());
        builder.addTextSearchField("beschreibung", object.getBeschreibung());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            ZusatzfeldImpl object, ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // information takes the inhalt text and description the datentyp rendered with toString().
        // For example, inhalt null and datentyp null give information "" and description "", and a
        // missing icon also becomes "". The fixed attribute "Zusatzfeld" labels the entry.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getInhalt() != null ? object.getInhalt() : "")
                .description(object.getDatentyp() != null ? object.getDatentyp().toString() : "")
                .addAttribute("Zusatzfeld");
        return builder;
    }
}
