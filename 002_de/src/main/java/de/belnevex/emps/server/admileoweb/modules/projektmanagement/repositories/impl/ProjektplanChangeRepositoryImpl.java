/*
 * Records project plan changes that belong to a scenario and a changelog entry, through the
 * SystemAdapter. The three create overloads differ only in which pair of reference/after columns
 * they fill: Vorgang records, Vorgang-to-Vorgang links or Vorgang-to-person links. The other two
 * pairs stay absent from the map. Each change stores its action as the enum constant name.
 * duplicate copies an existing change's object data without its id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangeRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ProjektplanChangeRepositoryImpl implements ProjektplanChangeRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ProjektplanChangeRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public ProjektplanChange create(ProjektVorgang referenz,
                                    ProjektVorgang after,
                                    ProjektplanSzenario projektplanSzenario,
                                    ProjektplanChangelogEntry projektplanChangelog,
                                    ProjektplanChangeAktion action) {
        // No argument is checked: the references, scenario and changelog entry are stored as
        // given, null included, but a null action throws NullPointerException on name().
        HashMap<String, Object> map = new HashMap<>();
        map.put("projekt_vorgang_referenz_id", referenz);
        map.put("projekt_vorgang_after_id", after);
        map.put("projektplan_szenario_id", projektplanSzenario);
        map.put("projektplan_changelog_entry_id", projektplanChangelog);
        // The action is persisted as its constant name, so renaming a ProjektplanChangeAktion
        // constant changes what is written for new changes.
        map.put("action", action.name());
        return systemAdapter.createObject(ProjektplanChangeImpl.class, map);
    }

    @Override
    public ProjektplanChange create(XVorgangVorgang referenz, XVorgangVorgang after, ProjektplanSzenario projektplanSzenario, ProjektplanChangelogEntry projektplanChangelog, ProjektplanChangeAktion action) {
        HashMap<String, Object> map = new HashMap<>();
        // This has the same layout as the Vorgang overload, but it fills the vorgang_vorgang
        // reference and after columns.
        map.put("vorgang_vorgang_referenz_id", referenz);
        map.put("vorgang_vorgang_after_id", after);
        map.put("projektplan_szenario_id", projektplanSzenario);
        map.put("projektplan_changelog_entry_id", projektplanChangelog);
        map.put("action", action.name());
        return systemAdapter.createObject(ProjektplanChangeImpl.class, map);
    }

    @Override
    public ProjektplanChange create(XVorgangPerson referenz, XVorgangPerson vorgangPersonAfter, ProjektplanSzenario projektplanSzenario, ProjektplanChangelogEntry projektplanChangelog, ProjektplanChangeAktion action) {
        HashMap<String, Object> map = new HashMap<>();
        // Person-assignment changes use the person_vorgang columns and store the after link as
        // given, like the other overloads.
        map.put("person_vorgang_referenz_id", referenz);
        map.put("person_vorgang_after_id", vorgangPersonAfter);
        map.put("projektplan_szenario_id", projektplanSzenario);
        map.put("projektplan_changelog_entry_id", projektplanChangelog);
        map.put("action", action.name());
        return systemAdapter.createObject(ProjektplanChangeImpl.class, map);
    }

    @Override
    public List<ProjektplanChange> getAll() {
        return systemAdapter.getAll(ProjektplanChangeImpl.class);
    }

    @Override
    public ProjektplanChange duplicate(ProjektplanChange projektplanChange) {
        // Only ProjektplanChangeImpl instances can be duplicated because of the cast. Removing the
        // id keeps the copy from carrying the original's id, while every reference is kept,
        // including the scenario and the changelog entry.
        MappedMap<String> objectData = ((ProjektplanChangeImpl) projektplanChange).getObjectData();
        objectData.remove("id");
        return systemAdapter.createObject(ProjektplanChangeImpl.class, objectData);
    }



}
