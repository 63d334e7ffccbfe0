/*
 * Reverses and repeats the deletion of a batch of personnel assignments in the plan. Undo puts
 * every assignment in the list back into the plan's set and raises its project's assignment count;
 * redo removes them again and lowers the count. For each assignment, the project comes from its
 * direct reference. If that is null, the project is fetched through the dataserver and matched by
 * id against the plan's project set. A single Loeschen update for the whole list is fired after
 * the loop.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;

import java.util.List;
import java.util.Optional;

/**
*
* Die Klasse {@link UndoActionPersonaleinsaetzLoeschen} stellt eine {@link UndoAction} dar
* mit der Löschung eines Personaleinsatzes rückgängig gemacht werden kann.
*
*/
class UndoActionPersonaleinsaetzLoeschen implements UndoAction {

    /**
     * Stored as the caller passed it, with no copy, so later changes to that list change what
     * undo, redo and the label act on.
     */
    final List<PersonaleinsatzSerializable> personaleinsaetze;
    private final Pep pep;
    private final LauncherInterface launcher;

    UndoActionPersonaleinsaetzLoeschen(LauncherInterface launcher, List<PersonaleinsatzSerializable> personaleinsaetze, Pep pep) {
        this.launcher = launcher;
        this.personaleinsaetze = personaleinsaetze;
        this.pep = pep;
    }

    @Override
    public void undo() {
        personaleinsaetze.forEach(pe -> {
            // The assignment is added before the count is raised. Each element is handled on its
            // own, so an assignment without a project is still restored.
            pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().add(pe);

            PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = pe.getPersonaleinsatzProjektSerializable();
            // Fallback for when the assignment holds no direct project object. Its project is
            // fetched from the dataserver, and the object counted is the first entry in the plan's
            // set whose id matches; if none matches, no count changes.
            if (personaleinsatzProjektSerializable == null) {
                PersonaleinsatzProjekt personaleinsatzProjekt = pe.getPersonaleinsatzProjekt(launcher.getDataserver());
                if (personaleinsatzProjekt != null) {
					RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
					Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
					if (findFirst.isPresent()) {
						personaleinsatzProjektSerializable = findFirst.get();
					}
                }
            }

            if (personaleinsatzProjektSerializable != null) {
                // Undo raises the count once per restored assignment, and redo lowers it in the
                // same way.
                personaleinsatzProjektSerializable.incAnzahlPersonaleinsaetze(pe);
            }
        });
        // The same Loeschen type is fired in both undo and redo, once for the whole batch.
        pep.getPersonaleinsatzplanDaten().fireUpdate(personaleinsaetze, PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Loeschen, null, null);
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void redo() {
        personaleinsaetze.forEach(pe -> {
            // Mirrors undo: remove first, then resolve the project the same way and lower its
            // count.
            pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().remove(pe);

            PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = pe.getPersonaleinsatzProjektSerializable();
            if (personaleinsatzProjektSerializable == null) {
            	PersonaleinsatzProjekt personaleinsatzProjekt = pe.getPersonaleinsatzProjekt(launcher.getDataserver());
            	if(personaleinsatzProjekt != null) {
            		RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
					Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
					if(findFirst.isPresent()) {
            			personaleinsatzProjektSerializable = findFirst.get();
            		}
            	}
            }

            if (personaleinsatzProjektSerializable != null) {
                personaleinsatzProjektSerializable.decAnzahlPersonaleinsaetze(pe);
            }
        });
        pep.getPersonaleinsatzplanDaten().fireUpdate(personaleinsaetze, PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Loeschen, null, null);
    }

    @Override
    public String getName() {
        // A single assignment is named. Any other size, including zero, is shown as a count, so 3
        // gives "Löschen von 3 Personaleinsätzen".
        if (personaleinsaetze.size() == 1) {
            return String.format(launcher.getTranslator().translate("<html>Löschen von Personaleinsatz <i>%s</i></html>"),
                    personaleinsaetze.get(0).getName());
        } else {
            return String.format(launcher.getTranslator().translate("<html>Löschen von <i>%s</i> Personaleinsätzen<html>"),
                    personaleinsaetze.size());
        }
    }

}
