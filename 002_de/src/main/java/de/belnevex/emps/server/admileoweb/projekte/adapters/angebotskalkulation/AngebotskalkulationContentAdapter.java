/*
 * Registers offer-calculation entities with the content-object layer under the projects domain,
 * pairing the persistent AngebotskalkulationImpl with the AngebotskalkulationCls model class.
 * Every instance gets the same fixed project-control icon and an empty set of content types.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.angebotskalkulation;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationImpl;
import de.belnevex.model.shared.projekte.classes.projektkopf.angebotskalkulation.AngebotskalkulationCls;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AngebotskalkulationContentAdapter
        extends AbstractContentAdapter<AngebotskalkulationImpl, AngebotskalkulationCls> {

    @Override
    public Domains getDomainId() {
        return Domains.PROJEKTE;
    }

    @Override
    protected Class<AngebotskalkulationCls> getContentClassModel() {
        return AngebotskalkulationCls.class;
    }

    @Override
    protected Class<AngebotskalkulationImpl> getPersistentObject() {
        return AngebotskalkulationImpl.class;
    }

    /**
     * A fresh empty set is returned on every call, so no content types are attached, whatever the
     * source holds.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(AngebotskalkulationImpl source) {
        return new HashSet<>();
    }

    /**
     * The source is not read and the icon path is constant, so the Optional is never empty.
     */
    @Override
    protected Optional<String> getIconUrl(AngebotskalkulationImpl sourceBean) {
        return Optional.of("icons/projects/projekt_control_icon.png");
    }
}
