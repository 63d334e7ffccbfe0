/*
 * Makes action records findable in search. Each RbmAktionImpl is indexed under one text field that
 * holds its localized title. A search hit is shown with that title, the content object's icon and
 * the title of the action's domain. Both titles come from the injected SrvTitlesRepository, using
 * keys the action builds itself. AktionAusfuehrenContentAdapter is bound as the paired content
 * adapter through the generic parameter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.aktion;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.context.shared.model.action.ActionKey;
import de.belnevex.context.shared.model.domain.DomainKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionImpl;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;

import javax.inject.Inject;

@SearchElementAdapter
public class AktionAusfuehrenSearchAdapter extends AbstractSearchElementAdapter<RbmAktionImpl, AktionAusfuehrenContentAdapter> {

    private final SrvTitlesRepository srvTitlesRepository;

    @Inject
    public AktionAusfuehrenSearchAdapter(SrvTitlesRepository srvTitlesRepository) {
        this.srvTitlesRepository = srvTitlesRepository;
        // Die Namen hier müssen mit den Feldnamen übereinstimmen
        this.addSearchFields("name");
    }

    @Override
    public Class<RbmAktionImpl> getProcessedClass() {
        return RbmAktionImpl.class;
    }

    @Override
    public IndexDocAttributesBuilder createDocAttributesBuilder(RbmAktionImpl object, ServerContentObject contentObject) {
        IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
        builder.addTextSearchField("name", getActionTitle(object));
        return builder;
    }

    @Override
    protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(RbmAktionImpl object, ServerContentObject contentObject) {
        // A content object without an icon URL gets an empty string here, so the call does not
        // fail.
        return new AdmileoSearchResultEntryAttributesBuilder()
                .title(getActionTitle(object))
                .iconUrl(contentObject.getIconUrl().orElse(""))
                .addAttribute(getDomainTitle(object));
    }

    private String getDomainTitle(RbmAktionImpl aktion) {
        // The cast requires createAdmileoKey to return an ActionKey for actions; any other key
        // type throws a ClassCastException.
        ActionKey actionKey = (ActionKey) aktion.createAdmileoKey();
        // The domain key is built from the domain id carried in the action key. The attribute
        // therefore shows the title of the action's domain, not the action's own title.
        DomainKey domainKey = getAdmileoKeyFactory().createDomainKey(actionKey.getDomainId());
        return srvTitlesRepository.getTitle(domainKey);
    }

    private String getActionTitle(RbmAktionImpl aktion) {
        ActionKey actionKey = (ActionKey) aktion.createAdmileoKey();
        return srvTitlesRepository.getTitle(actionKey);
    }
}
