/*
 * Indexes ResourceImpl entities for search and shapes their result entries. The constructor
 * receives localized messages and a multilingual helper by injection and registers name as the
 * searchable field. createDocAttributesBuilder writes that name plus a firma facet built from the
 * owning company. createResultEntryAttributesBuilder shows the description, the icon and a company
 * line. Both builders read the resource's company, so a resource must have one.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.resourcemanagement;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ResourceImpl;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.UntMultilingualHelper;
import de.belnevex.lucene.data.document.FacetFilterDocField;
import de.belnevex.lucene.data.document.FacetFilterDocValue;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;
import de.belnevex.model.server.i18n.unternehmen.UntSrvMessages;

import java.text.MessageFormat;

import javax.inject.Inject;

@SearchElementAdapter
public class ResourceSearchAdapter extends AbstractSearchElementAdapter<ResourceImpl, ResourceContentAdapter> {

    private final UntSrvMessages untSrvMessages;
    private final UntSrvConstants untSrvConstants;
    /**
     * Turns the company name into the display label of the firma facet.
     */
    private final UntMultilingualHelper untMultilingualHelper;

    @Inject
    public ResourceSearchAdapter(UntSrvMessages untSrvMessages, UntSrvConstants untSrvConstants, UntMultilingualHelper untMultilingualHelper) {
        this.untSrvMessages = untSrvMessages;
        this.untSrvConstants = untSrvConstants;
        this.untMultilingualHelper = untMultilingualHelper;
        addSearchFields("name");
    }

    @Override
    public Class<ResourceImpl> getProcessedClass() {
        return ResourceImpl.class;
    }

    @Override
    protected IndexDocAttributesBuilder createDocAttributesBuilder(ResourceImpl object,
                                                                   ServerContentObject contentObject) {
        final IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", object.getName());
        // The facet value's key is the company id as text, for example id 42 becomes "42". Its
        // label is the company name passed through constantLabel. If getCompany() returns null, a
        // NullPointerException is thrown here.
        builder.addFilterAttribute(new FacetFilterDocField("firma",
                new FacetFilterDocValue(object.getCompany().getId() + "",
                        untMultilingualHelper.constantLabel(object.getCompany().getName()))
        ));
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(ResourceImpl object,
                                                                                           ServerContentObject contentObject) {
        final AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder();
        // A null description becomes empty information text. The company line formats the
        // gehoertZurFirma pattern with the company object itself as its argument, so the object's
        // string form is what appears.
        builder.information((object.getBeschreibung() != null) ? object.getBeschreibung() : "")
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .addAttribute(MessageFormat.format(untSrvMessages.gehoertZurFirma(), object.getCompany()));
        return builder;
    }
}
