/*
 * Reads, creates and deletes Arbeitsgruppe objects, and manages which persons belong to them, all
 * through the injected SystemAdapter. Membership is held in separate ArbeitsgruppePersonImpl link
 * objects. addPerson creates these links and removePerson deletes them. deleteArbeitsgruppe and
 * removePerson cast to the data-model classes, so they only accept objects that this layer
 * produced.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ArbeitsgruppeRepository;
import de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl;
import de.belnevex.emps.server.dataModel.ArbeitsgruppePersonImpl;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ArbeitsgruppeRepositoryImpl implements ArbeitsgruppeRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public ArbeitsgruppeRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<Arbeitsgruppe> getArbeitsgruppe(long id) {
    return systemAdapter.find(Arbeitsgruppe.class, id);
  }

  @Override
  public List<Arbeitsgruppe> getAllArbeitsgruppen() {
    // The stream copies the adapter's result into a new List typed as the entity interface.
    return systemAdapter.getAll(ArbeitsgruppeImpl.class).stream().collect(Collectors.toList());
  }

  @Override
  public Arbeitsgruppe createArbeitsgruppe(String name, String beschreibung) {
    // Both arguments are checked before anything is created, so a null input throws
    // NullPointerException and leaves no object behind.
    Preconditions.checkNotNull(name, "name is null");
    Preconditions.checkNotNull(beschreibung, "beschreibung is null");
    Map<String, Object> attributes = new HashMap<>();
    // The object is created with no attributes. Its name and description are attached in the next
    // step as a free-text entry in the system language.
    ArbeitsgruppeImpl persistentElement = systemAdapter.createObject(ArbeitsgruppeImpl.class, attributes);
    persistentElement.createFreierText(systemAdapter.getSystemSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

    return persistentElement;
  }

  @Override
  public void deleteArbeitsgruppe(Arbeitsgruppe arbeitsgruppe) {
    Preconditions.checkNotNull(arbeitsgruppe, "arbeitsgruppe is null");
    // The cast throws ClassCastException if the argument is any other Arbeitsgruppe
    // implementation.
    ArbeitsgruppeImpl obj = (ArbeitsgruppeImpl) arbeitsgruppe;
    obj.deleteIncludingDependants();
  }

  @Override
  public void addPerson(Arbeitsgruppe arbeitsgruppe, WebPerson person) {
    Preconditions.checkNotNull(arbeitsgruppe, "arbeitsgruppe is null");
    Preconditions.checkNotNull(person, "person is null");
    List<WebPerson> persons = (arbeitsgruppe).getAllPersons();
    // contains relies on equals, so adding an existing member is a no-op. Calling addPerson twice
    // for the same person leaves one link.
    if (!persons.contains(person)) {
      Map<String, Object> attributes = new HashMap<>();
      // The link records both sides by id, not by object reference.
      attributes.put("arbeitsgruppe_id", arbeitsgruppe.getId());
      attributes.put("person_id", person.getId());
      systemAdapter.createObject(ArbeitsgruppePersonImpl.class, attributes);
    }
  }

  @Override
  public void removePerson(Arbeitsgruppe arbeitsgruppe, WebPerson person) {
    Preconditions.checkNotNull(arbeitsgruppe, "arbeitsgruppe is null");
    Preconditions.checkNotNull(person, "person is null");
    ArbeitsgruppeImpl obj = (ArbeitsgruppeImpl) arbeitsgruppe;


    // This searches the group's link objects for one whose person equals the argument. findAny
    // picks a single match, so if several links exist for one person, only one of them is deleted
    // per call.
    Optional<ArbeitsgruppePersonImpl> zuordnung = obj.getAllArbeitsgruppePersonImpl()
            .stream()
            .filter(x -> x.getPersonImpl().equals(person))
            .findAny();

    // If the person is not a member, nothing happens and no exception is thrown.
    if (zuordnung.isPresent()) {
      zuordnung.get().deleteIncludingDependants();
    }
  }
}
