/*
 * Makes Dokumentenkategoriegruppe objects searchable; the second type parameter pairs it with
 * DokumentenKatGrpContentAdapter. The constructor registers the one search field "name".
 * createDocAttributesBuilder writes that field for indexing, and
 * createResultEntryAttributesBuilder builds the displayed hit from the content object's icon and
 * the group name.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class DokumentenKatGrpSearchAdapter
        extends AbstractSearchElementAdapter<Dokumentenkategoriegruppe, DokumentenKatGrpContentAdapter> {

    /**
     * The field key registered here is the same literal written in createDocAttributesBuilder, so
     * a rename must change both places.
     */
    @Inject
    public DokumentenKatGrpSearchAdapter() {
        addSearchFields(
            "name"
        );
    }

    @Override
    public Class<Dokumentenkategoriegruppe> getProcessedClass() {
        return Dokumentenkategoriegruppe.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(
            Dokumentenkategoriegruppe object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // The name goes in as returned, null included; the empty-string fallback applies only to
        // the result entry below.
        builder.addTextSearchField("name", object.getName());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            Dokumentenkategoriegruppe object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // A missing icon becomes "" and a null name becomes an empty information text, so the
        // builder never receives null. The attribute is a fixed literal, not a localized text.
        builder
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName() != null ? object.getName() : "")
                .addAttribute("Dokumentenkategoriegruppe");
        return builder;
    }
}
