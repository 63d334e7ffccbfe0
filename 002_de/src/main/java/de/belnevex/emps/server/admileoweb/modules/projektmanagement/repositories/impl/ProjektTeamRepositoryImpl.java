/*
 * Creates, copies and looks up project team memberships, each linking a person to a project head
 * with an active flag and a role, through the SystemAdapter. A copy reuses the source's object
 * data minus its id. The person-and-head lookup scans every membership in memory.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektTeamImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektTeamRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektTeamRepositoryImpl implements ProjektTeamRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ProjektTeamRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public ProjektTeam create(ProjektTeam projektTeam) {
        Preconditions.checkNotNull(projektTeam);
        // Because of the cast, only ProjektTeamImpl instances can be copied, and any other
        // implementation fails with ClassCastException.
        ProjektTeamImpl impl = (ProjektTeamImpl)projektTeam;
        MappedMap<String> objectData = impl.getObjectData();
        // Dropping the id keeps the copy from reusing the source's id, while person, head, flag
        // and role are carried over.
        objectData.remove("id");
        return systemAdapter.createObject(ProjektTeamImpl.class, objectData);
    }

    @Override
    public ProjektTeam create(ProjektKopf projektKopf, WebPerson person, boolean aktiv, String rolle) {
        Preconditions.checkNotNull(projektKopf);
        Preconditions.checkNotNull(person);
        Map<String, Object> map = new HashMap<String, Object>();
        // Unlike the other create methods here, the head and the person are stored as ids, not as
        // objects.
        map.put("projekt_kopf_id", projektKopf.getId());

        map.put("person_id", person.getId());

        map.put("aktiv", aktiv);
        
        map.put("rolle", rolle);

        return systemAdapter.createObject(ProjektTeamImpl.class, map);
    }

    @Override
    public Optional<ProjektTeam> find(long id) {
        return systemAdapter.find(ProjektTeamImpl.class, id);
    }

    @Override
    public Optional<ProjektTeam> find(WebPerson person, ProjektKopf projektKopf) {
        // Neither argument is checked, so a null person or head throws NullPointerException here.
        long personId = person.getId();
        long projektKopfId = projektKopf.getId();
        // Returns the first membership whose person id and head id both match, so duplicate
        // memberships of one person in one project yield whichever getAll lists first.
        return getAll().stream().filter(x -> x.getPerson_2().getId() == personId).filter(x -> x.getProjektKopf().getId() == projektKopfId).findFirst();
    }

    @Override
    public List<ProjektTeam> getAll() {
        return systemAdapter.getAll(ProjektTeamImpl.class);
    }


}
