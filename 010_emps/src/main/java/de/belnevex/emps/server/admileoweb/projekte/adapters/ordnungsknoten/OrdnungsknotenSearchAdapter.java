/*
 * Indexes Ordnungsknoten objects for search by name alone and builds their result entries. The
 * constructor registers name as the only search field and declares no filter fields, so these
 * nodes take part in no facet. createDocAttributes emits the name under that same key, and
 * createResultEntryAttributes draws only on the description and a fixed type label.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

@Singleton
public class OrdnungsknotenSearchAdapter extends SearchElementAdapter<Ordnungsknoten, OrdnungsknotenContentAdapter> {

    private static final String ICON_URL = "projects/order";

    public OrdnungsknotenSearchAdapter() {
        addSearchFields("name");
    }

    @Override
    public Class<Ordnungsknoten> getProcessedClass() {
        return Ordnungsknoten.class;
    }

    @Override
    protected IndexDocAttributes createDocAttributes(Ordnungsknoten object, ServerContentObject contentObject) {
        final IndexDocAttributes attributes = new IndexDocAttributes();
        // A node without a name gets no name field, so the returned attributes are empty.
        if (object.getName() != null) {
            attributes.addSearchAttribute(new TextSearchDocField("name", object.getName()));
        }
        return attributes;
    }

    @Override
    protected AdmileoSearchResultEntryAttributes createResultEntryAttributes(Ordnungsknoten object, ServerContentObject contentObject) {
        // Unlike the other search adapters here, no title is set. The entry carries the icon, the
        // description or an empty string, and the label Ordnungsknoten.
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder(ICON_URL);
        builder.description(object.getBeschreibung() != null ? object.getBeschreibung() : "")
                .addAttribute("Ordnungsknoten");

        return builder.build();
    }
}
