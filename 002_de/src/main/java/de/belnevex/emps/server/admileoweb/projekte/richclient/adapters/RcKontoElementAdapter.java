/*
 * Indexes account elements for search, with text fields for number, name and current account
 * class, plus a facet filter on the element type. The constructor registers the default search
 * fields and the "kontoElementTyp" filter category, labelled from the multilingual constants.
 * streamAllObjects walks the user's account tree through the data server and turns each element
 * into a document with the inherited createDocument. createDocAttributesBuilder writes the
 * matching fields, and getKontoElementTypFilterValue builds the facet value with localized labels.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.adapters;

import com.google.inject.Singleton;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.projekte.adapters.kontoelement.KontoElementContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.utils.ProjMultilingualHelper;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.SearchElementWrapper;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;

import java.util.List;
import java.util.stream.Stream;

import javax.inject.Inject;

@Singleton
public class RcKontoElementAdapter extends AbstractSearchElementAdapter<KontoElement, KontoElementContentAdapter> {

    /**
     * Source for the account tree that streamAllObjects walks; it is only read, never replaced.
     */
    private final DataServer dataServer;
    /**
     * Supplies the filter category label and the fallback label for the facet value.
     */
    private final ProjSrvConstantsMultilingual multilProjSrvConstants;
    /**
     * Resolves the localized labels shown for each element type value.
     */
    private final ProjMultilingualHelper multilingualHelper;

    /**
     * Stores the injected collaborators before registering fields. The filter category name
     * "kontoElementTyp" must equal the FacetFilterDocField name used in
     * createDocAttributesBuilder.
     */
    @Inject
    public RcKontoElementAdapter(DataServer dataServer, ProjSrvConstantsMultilingual multilProjSrvConstants,
        ProjMultilingualHelper multilingualHelper) {

        this.dataServer = dataServer;
        this.multilProjSrvConstants = multilProjSrvConstants;
        this.multilingualHelper = multilingualHelper;

        /*
         * default search fields
         */
        addSearchFields("keNummer", "keName", "keKontoklasse");

        /*
         * Category filter fields
         */
        addFilterCategoryField("kontoElementTyp", multilProjSrvConstants.kontoElementTyp());

    }

    @Override
    public Class<KontoElement> getProcessedClass() {
        return KontoElement.class;
    }

    @Override
    public Stream<SearchElementWrapper<KontoElement>> streamAllObjects() {

        // getChildrenRekursiv returns the whole subtree below the user's account root as one list,
        // which is built in memory before streaming starts.
        List<KontoElement> alleKontoElemente = ProjektUtils.getKontoRootUser(dataServer).getChildrenRekursiv();

        // Each element passes through the inherited createDocument, so the stream's length equals
        // the list's size.
        return alleKontoElemente.stream().map(this::createDocument);
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(KontoElement object,
            ServerContentObject contentObject) {

        // The filter attribute and the number and name fields are always written. Only the account
        // class below is optional.
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder()
                                                    .addFilterAttribute(new FacetFilterDocField("kontoElementTyp",
                                                            getKontoElementTypFilterValue(object)))
                                                    .addTextSearchField("keNummer", object.getNummer())
                                                    .addTextSearchField("keName", object.getName());

        KontoKlasse kontoKlasse = object.getCurrentKontoKlasse();
        // An element without a current account class simply has no keKontoklasse field, while the
        // other fields remain.
        if (kontoKlasse != null) {
            builder.addTextSearchField("keKontoklasse", kontoKlasse.getName());
        }

        return builder;
    }

    /**
     * Builds the facet value for one element: its key is the type's string form, and its labels
     * come from the multilingual helper for that type.
     */
    private FacetFilterDocValue getKontoElementTypFilterValue(KontoElement object) {
        FacetFilterDocValue keTypValue;
        KontoElementTyp keTyp = KontoElementTyp.getTyp(object);
        if (object != null) {
            keTypValue = new FacetFilterDocValue(keTyp.toString(),
                    multilingualHelper.getKontoElementTypLabels(keTyp));
        } else {
            keTypValue = new FacetFilterDocValue("undefined", multilProjSrvConstants.nichtDefiniert());
        }
        return keTypValue;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(KontoElement object,
            ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Constant marker applied to every account element hit.
        return builder.addAttribute("KontoElement");
    }

}
