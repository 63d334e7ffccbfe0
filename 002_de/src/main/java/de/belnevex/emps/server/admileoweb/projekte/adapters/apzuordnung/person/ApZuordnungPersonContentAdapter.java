/*
 * Maps a work-package assignment to a person into a projects-domain content object typed with the
 * basis and person assignment content types. Display name and icon are not computed here. They are
 * taken from the injected person content adapter, which is asked to build a content object for the
 * assignment's getPerson_2 person. The assignment's own fields play no part in either value.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.model.shared.projekte.classes.apzuordnung.APZuordnungCls;
import de.belnevex.model.shared.projekte.classes.apzuordnung.types.basis.ApZuordnungBasisTyp;
import de.belnevex.model.shared.projekte.classes.apzuordnung.types.person.APZuordnungPersonTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class ApZuordnungPersonContentAdapter extends AbstractContentAdapter<APZuordnungPerson, APZuordnungCls> {

    /**
     * Used only to build the assigned person's content object, from which the name and icon are
     * copied.
     */
    private final PersonContentAdapter personContentAdapter;


    @Inject
    public ApZuordnungPersonContentAdapter(PersonContentAdapter personContentAdapter) {
        this.personContentAdapter = personContentAdapter;
    }

    @Override
    public Domains getDomainId() {
        return Domains.PROJEKTE;
    }

    @Override
    protected Class<APZuordnungCls> getContentClassModel() {
        return APZuordnungCls.class;
    }

    @Override
    protected Class<APZuordnungPerson> getPersistentObject() {
        return APZuordnungPerson.class;
    }

    /**
     * Every assignment gets both types, basis and person, regardless of its state, and a new set
     * is built on each call.
     */
    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(APZuordnungPerson source) {
        Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(ApZuordnungBasisTyp.class);
        contentTypeIds.add(APZuordnungPersonTyp.class);
        return contentTypeIds;
    }
    /**
     * getName and getIconUrl each call build on their own, so the person content object is built
     * twice when both values are needed.
     */
    @Override
    protected String getName(APZuordnungPerson sourceBean) {
        return personContentAdapter.build(sourceBean.getPerson_2()).getName() ;
    }

    @Override
    protected Optional<String> getIconUrl(APZuordnungPerson sourceBean) {
        return personContentAdapter.build(sourceBean.getPerson_2()).getIconUrl();
    }
}
