/*
 * Creates, copies and looks up project plan scenarios through the SystemAdapter. A new scenario is
 * tied to a project head, a person and the changelog entry passed as the newest one. Its creation
 * and last edit times are both taken from the given edit date. A copy reuses the source's object
 * data without its id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanSzenarioImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanSzenarioRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektplanSzenarioRepositoryImpl implements ProjektplanSzenarioRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public ProjektplanSzenarioRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public ProjektplanSzenario create(ProjektKopf projektKopf, WebPerson person,
      LocalDateTime editDate, String name, String beschreibung,
      ProjektplanChangelogEntry newestProjektplanChangelogEntry) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("name", name);
    map.put("beschreibung", beschreibung);
    // The creation date is converted with DateUtil.fromLocalDateTime when non-null and stays null
    // otherwise.
    map.put("creation_date",
        editDate == null ? null : DateUtil.fromLocalDateTime(editDate));
    // The last edit date takes the same editDate, but as the LocalDateTime itself without
    // conversion, so a fresh scenario's creation and last edit refer to the same moment.
    map.put("last_edit_date", editDate);
    map.put("projekt_kopf_id", projektKopf);
    map.put("person_id", person);
    // The scenario is linked to the changelog entry passed in as the newest one, stored as the
    // object given.
    map.put("projektplan_changelog_entry_id",
        newestProjektplanChangelogEntry);
    return systemAdapter.createObject(ProjektplanSzenarioImpl.class, map);
  }

  @Override
  public ProjektplanSzenario create(ProjektplanSzenario projektplanSzenario) {
    // Only ProjektplanSzenarioImpl can be copied because of the cast. Removing the id keeps the
    // copy from taking the source's id, while the name, dates and the head, person and changelog
    // links stay.
    MappedMap<String> objectData = ((ProjektplanSzenarioImpl) projektplanSzenario).getObjectData();
    objectData.remove("id");
    return systemAdapter.createObject(ProjektplanSzenarioImpl.class, objectData);
  }

  @Override
  public List<ProjektplanSzenario> getAll() {
    return systemAdapter.getAll(ProjektplanSzenarioImpl.class);
  }

  @Override
  public Optional<ProjektplanSzenario> find(long id) {
    return systemAdapter.find(ProjektplanSzenarioImpl.class, id);
  }


}
