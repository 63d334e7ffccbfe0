/*
 * Makes DokumentenkategorieZuordnung objects searchable alongside
 * DokumentenKatZuordnungContentAdapter. It indexes the one registered field "name", and the result
 * entry shows the content object's icon, the name and a fixed type literal.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieZuordnung;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class DokumentenKatZuordnungSearchAdapter
        extends AbstractSearchElementAdapter<DokumentenkategorieZuordnung, DokumentenKatZuordnungContentAdapter> {

    @Inject
    public DokumentenKatZuordnungSearchAdapter() {
        // Must stay in step with the "name" key written in createDocAttributesBuilder.
        addSearchFields(
            "name"
        );
    }

    @Override
    public Class<DokumentenkategorieZuordnung> getProcessedClass() {
        return DokumentenkategorieZuordnung.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(
            DokumentenkategorieZuordnung object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // This indexes the entity's own getName(), not the title-based name that
        // DokumentenKatZuordnungContentAdapter.getName builds from the class and type titles.
        builder.addTextSearchField("name", object.getName());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(
            DokumentenkategorieZuordnung object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // Nulls become "" before reaching the builder; the attribute is an untranslated literal.
        builder
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName() != null ? object.getName() : "")
                .addAttribute("DokumentenkategorieZuordnung");
        return builder;
    }
}
