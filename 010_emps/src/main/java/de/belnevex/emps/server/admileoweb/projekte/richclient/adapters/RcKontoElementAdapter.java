/*
 * Indexes KontoElement objects for search by number, name and current KontoKlasse name, plus one
 * facet filter value for the element type. It also overrides streamAllObjects to list every
 * element that getChildrenRekursiv returns below the root from ProjektUtils.getKontoRootUser,
 * turning each one into a document through the base createDocument. The DataServer is injected
 * only for that listing.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.kontoelement.KontoElementContentAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributes;
import de.belnevex.emps.server.admileoweb.search.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.lucene.document.FacetFilterDocField;
import de.belnevex.lucene.document.IndexDocAttributes;
import de.belnevex.lucene.document.TextSearchDocField;

import java.util.List;
import java.util.stream.Stream;

@Singleton
public class RcKontoElementAdapter
        extends SearchElementAdapter<KontoElement, KontoElementContentAdapter> {

    private final DataServer dataServer;

    @Inject
    public RcKontoElementAdapter(DataServer dataServer) {
        this.dataServer = dataServer;

        addSearchFields(
                "keNummer",
                "keName",
                "keKontoklasse"
        );
        // kontoElementTyp is a facet filter field rather than a free-text field, so it is
        // registered apart from the search fields.
        addFilterField("kontoElementTyp");
    }

    @Override
    public Class<KontoElement> getProcessedClass() {
        return KontoElement.class;
    }

    @Override
    public IndexDocAttributes createDocAttributes(KontoElement object, ServerContentObject contentObject) {
        IndexDocAttributes attributes = new IndexDocAttributes();
        // The filter value is always set: it is the type's toString, or "undefined" when getTyp
        // returns null. Each document therefore carries exactly one kontoElementTyp value; for
        // example, an element with no resolvable type is found under the facet undefined.
        KontoElementTyp keTyp = KontoElementTyp.getTyp(object);
        String keTypString = keTyp != null ? keTyp.toString() : "undefined";
        attributes.addFilterAttribute(new FacetFilterDocField("kontoElementTyp", new String[]{keTypString}));


        String nummer = object.getNummer();
        if (nummer != null) {
            attributes.addSearchAttribute(new TextSearchDocField("keNummer", nummer));
        }

        String name = object.getName();
        if (name != null) {
            attributes.addSearchAttribute(new TextSearchDocField("keName", name));
        }

        // Only the class returned by getCurrentKontoKlasse is indexed, and only if it has a name.
        KontoKlasse kontoKlasse = object.getCurrentKontoKlasse();
        if (kontoKlasse != null && kontoKlasse.getName() != null) {
            attributes.addSearchAttribute(new TextSearchDocField("keKontoklasse", kontoKlasse.getName()));
        }

        return attributes;
    }

    @Override
    public AdmileoSearchResultEntryAttributes createResultEntryAttributes(KontoElement object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder("dummy");
        return builder
                .addAttribute("KontoElement")
                .build();
    }

    @Override
    public Stream<SearchElementWrapper<KontoElement>> streamAllObjects() {
        // The whole recursive child list is built in memory before streaming, and each entry is
        // mapped to a document by the base class createDocument.
        List<KontoElement> alleKontoElemente = ProjektUtils.getKontoRootUser(dataServer).getChildrenRekursiv();
        return alleKontoElemente.stream()
                .map(this::createDocument);
    }
}
