/*
 * Creates, copies and looks up changelog entries through the SystemAdapter. Each entry records
 * which person edited a project head's plan and when.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangelogEntryImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangelogRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektplanChangelogRepositoryImpl implements ProjektplanChangelogRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public ProjektplanChangelogRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<ProjektplanChangelogEntry> findById(long id) {
    // Lookup is keyed by the entry interface type, whereas creation and getAll use
    // ProjektplanChangelogEntryImpl.
    return systemAdapter.find(ProjektplanChangelogEntry.class, id);
  }

  @Override
  public ProjektplanChangelogEntry create(ProjektKopf projektKopf, WebPerson person,
      LocalDateTime date) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("projekt_kopf_id", projektKopf);
    map.put("person_id", person);
    // A null date is stored as null instead of being passed to DateUtil.fromLocalDateTime; any
    // other value is converted first.
    map.put("edit_date",
        date == null ? null : DateUtil.fromLocalDateTime(date));
    return systemAdapter.createObject(ProjektplanChangelogEntryImpl.class, map);
  }

  @Override
  public ProjektplanChangelogEntry create(
      ProjektplanChangelogEntry projektplanChangelogEntry) {
    // Copying requires a ProjektplanChangelogEntryImpl because of the cast. The id is dropped so
    // the copy takes no id from the source, while head, person and edit date are kept.
    MappedMap<String> objectData = ((ProjektplanChangelogEntryImpl) projektplanChangelogEntry)
        .getObjectData();
    objectData.remove("id");
    return systemAdapter.createObject(ProjektplanChangelogEntryImpl.class, objectData);
  }

  @Override
  public List<ProjektplanChangelogEntry> getAll() {
    return systemAdapter.getAll(ProjektplanChangelogEntryImpl.class);
  }
}
