/*
 * Registers area records (RbmBereichImpl) as KONFIGURATION-domain content objects of class
 * BereichCls with a single basis type. Unlike the action adapter, it also supplies a display name
 * and a fixed icon path. The name comes from the bean's own key, looked up in the injected
 * SrvTitlesRepository. BereichSearchAdapter pairs with this adapter.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereich;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;
import de.belnevex.model.shared.konfiguration.classes.bereich.BereichCls;
import de.belnevex.model.shared.konfiguration.classes.bereich.types.basis.BereichBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class BereichContentAdapter extends AbstractContentAdapter<RbmBereichImpl, BereichCls> {

    private final SrvTitlesRepository srvTitlesRepository;

    @Inject
    public BereichContentAdapter(SrvTitlesRepository srvTitlesRepository) {
        this.srvTitlesRepository = srvTitlesRepository;
    }

    @Override
    public Domains getDomainId() {
        return Domains.KONFIGURATION;
    }

    @Override
    protected Class<BereichCls> getContentClassModel() {
        return BereichCls.class;
    }

    @Override
    protected Class<RbmBereichImpl> getPersistentObject() {
        return RbmBereichImpl.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(RbmBereichImpl sourceBean) {
        return Collections.singleton(BereichBasisTyp.class);
    }

    @Override
    protected String getName(RbmBereichImpl sourceBean) {
        // The name is the localized title found for the bean's key in the title repository, not a
        // stored name field.
        AdmileoKey key = sourceBean.createAdmileoKey();
        return srvTitlesRepository.getTitle(key);
    }
    /**
     * Every area gets the same relative icon path, whatever the bean holds.
     */
    @Override
    protected Optional<String> getIconUrl(RbmBereichImpl sourceBean) {
        return Optional.of("icons/projects/order.png");
    }
}
