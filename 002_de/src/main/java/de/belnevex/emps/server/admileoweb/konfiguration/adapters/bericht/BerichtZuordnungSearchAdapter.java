/*
 * Indexes report assignments for search under the single text field "name", taken from the bean's
 * stored name. Result entries show the content object's icon, that name and the label
 * "BerichtZuordnung". The constructor registration and the indexing step share the literal "name".
 * BerichtZuordnungContentAdapter is bound as the paired content adapter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

import javax.inject.Inject;

@SearchElementAdapter
public class BerichtZuordnungSearchAdapter extends AbstractSearchElementAdapter<BerichtZuordnung, BerichtZuordnungContentAdapter> {

    @Inject
    public BerichtZuordnungSearchAdapter() {
        this.addSearchFields("name");
    }

    @Override
    public Class<BerichtZuordnung> getProcessedClass() {
        return BerichtZuordnung.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(BerichtZuordnung object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        // This uses the bean's getName(), not the class-and-type title that
        // BerichtZuordnungContentAdapter.getName builds.
        builder.addTextSearchField("name",object.getName());
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(BerichtZuordnung object, ServerContentObject contentObject) {
        AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // A null name and a missing icon URL both become empty strings.
        builder.iconUrl(contentObject.getIconUrl().orElse(""))
                .information(object.getName()!= null ? object.getName() : "")
                .addAttribute("BerichtZuordnung");
        return builder;
    }
}
