/*
 * Makes ZksZutrittszeitplan objects searchable by name and ties them to
 * ZutrittszeitplanContentAdapter through the base class's type arguments. The constructor
 * registers the searchable field, and createDocAttributesBuilder fills that field for each index
 * document. createResultEntryAttributesBuilder builds what a hit shows, taking the icon from the
 * content object and the text from the model object.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class ZutrittszeitplanSearchAdapter extends AbstractSearchElementAdapter<ZksZutrittszeitplan, ZutrittszeitplanContentAdapter> {
    /**
     * The key "name" registered here is the same key that createDocAttributesBuilder writes, so
     * keep the two in step.
     */
    @Inject
    public ZutrittszeitplanSearchAdapter() {
        addSearchFields("name");
    }

    @Override
    public Class<ZksZutrittszeitplan> getProcessedClass() {
        return ZksZutrittszeitplan.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(ZksZutrittszeitplan modelObject, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", modelObject.getName());

        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(ZksZutrittszeitplan modelObject, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();

        // Missing values become empty strings: an absent icon URL gives "", and a null name gives
        // "" as the information text.
        builder
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .information(modelObject.getName() != null ? modelObject.getName() : "")
                .addAttribute("Name");

        return builder;
    }
}
