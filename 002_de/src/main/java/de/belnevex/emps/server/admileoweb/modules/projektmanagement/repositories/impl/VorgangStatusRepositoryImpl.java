/*
 * Reads and creates Vorgang status records and lists the links between statuses and projects, all
 * through the SystemAdapter. The name lookup passes a condition string to the adapter's getAll
 * instead of filtering the full list in memory.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.VorgangStatusImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangStatusProjektImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.VorgangStatusRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class VorgangStatusRepositoryImpl implements VorgangStatusRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public VorgangStatusRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }


  @Override
  public List<VorgangStatus> getAll() {
    return systemAdapter.getAll(VorgangStatusImpl.class);
  }

  @Override
  public Optional<VorgangStatus> find(long id) {
    return systemAdapter.find(VorgangStatusImpl.class, id);
  }

  @Override
  public Optional<VorgangStatus> findByName(String name) {
    // Hochkommas verdoppeln, damit der Name im SQL-Literal bleibt
    String escapedName = name == null ? null : name.replace("'", "''");
    // The escaped name is placed inside a quoted condition string; for example, O'Neil becomes
    // name='O''Neil'. Only the first result is returned, so duplicate names yield whichever the
    // adapter lists first.
    return systemAdapter.<VorgangStatus>getAll(VorgangStatusImpl.class, "name='" + escapedName + "'").stream().findFirst();
  }

  @Override
  public VorgangStatus create(String name) {
    // The name is stored as given, even null or one already in use, because no lookup precedes
    // creation.
    HashMap<String, Object> map = new HashMap<>();
    map.put("name", name);
    return systemAdapter.createObject(VorgangStatusImpl.class, map);
  }

  @Override
  public List<XVorgangStatusProjekt> getAllXVorgangStatusProjekt() {
    return systemAdapter.getAll(XVorgangStatusProjektImpl.class);
  }


}
