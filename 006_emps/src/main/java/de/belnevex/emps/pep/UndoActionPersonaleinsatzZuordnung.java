/*
 * Undo entry for changing what a personnel deployment is assigned to (its Zuordnung), which may be
 * a project. Besides setting the assignment back or forward, undo and redo keep the per-project
 * deployment counters in step. The assignment being entered has its counter raised for this
 * deployment, and the one being left has it lowered. A PersonaleinsatzProjekt is first swapped, by
 * id, for the matching PersonaleinsatzProjektSerializable held in the plan data's project set, so
 * the counter change lands on that held instance. Each method ends with one Zuordnung fireUpdate.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;

import java.util.Arrays;
import java.util.Optional;

public class UndoActionPersonaleinsatzZuordnung implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	/**
	 * Assignment before the change; null means the deployment had none, and both the counter steps
	 * and getName allow that case.
	 */
	private final IPersonalEinsatzZuordnung alt;
	/**
	 * Assignment after the change; null means the assignment was cleared to empty.
	 */
	private final IPersonalEinsatzZuordnung neu;


	public UndoActionPersonaleinsatzZuordnung(final LauncherInterface launcher, final PersonaleinsatzSerializable personaleinsatz, final Pep pep, final IPersonalEinsatzZuordnung alt, final IPersonalEinsatzZuordnung neu) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.alt = alt;
		this.neu = neu;
	}

	public void undo() {
		personaleinsatz.setZuordnung(alt);
		// Works on a local copy so that the field alt keeps the object the caller passed, which
		// fireUpdate and getName still use.
		IPersonalEinsatzZuordnung altTmp = alt;
		if (altTmp instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) altTmp;
			final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
			// Looks up the held project with the same id; if none matches, altTmp stays the passed
			// object and is counted only if it is itself a PersonaleinsatzProjektSerializable.
			final Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
			if (findFirst.isPresent()) {
				altTmp = findFirst.get();
			}
		}
		// Undo re-enters alt, so its counter rises by this deployment; a null or non-project
		// assignment fails the instanceof test and is skipped.
		if (altTmp instanceof PersonaleinsatzProjektSerializable) {
			final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) altTmp;
			personaleinsatzProjektSerializable.incAnzahlPersonaleinsaetze(personaleinsatz);
		}
		IPersonalEinsatzZuordnung neuTmp = neu;
		if (neuTmp instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) neuTmp;
			final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
			final Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
			if (findFirst.isPresent()) {
				neuTmp = findFirst.get();
			}
		}
		// The assignment being left, neu, has its counter lowered. Example: undoing a move from
		// project A to B raises A's count and lowers B's for this deployment.
		if (neuTmp instanceof PersonaleinsatzProjektSerializable) {
			final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) neuTmp;
			personaleinsatzProjektSerializable.decAnzahlPersonaleinsaetze(personaleinsatz);
		}
		// Notifies with the alt and neu fields, not the resolved copies, and only after the
		// assignment and both counters are updated.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Zuordnung, neu, alt);
	}

	public void setName(final String name) {
	}

	@Override
	public void redo() {
		// Redo repeats the same lookups as undo, but alt is decremented and neu is incremented.
		personaleinsatz.setZuordnung(neu);
		IPersonalEinsatzZuordnung altTmp = alt;
		if (altTmp instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) altTmp;
			final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
			final Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
			if (findFirst.isPresent()) {
				altTmp = findFirst.get();
			}
		}
		if (altTmp instanceof PersonaleinsatzProjektSerializable) {
			final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) altTmp;
			personaleinsatzProjektSerializable.decAnzahlPersonaleinsaetze(personaleinsatz);
		}
		IPersonalEinsatzZuordnung neuTmp = neu;
		if (neuTmp instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) neuTmp;
			final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
			final Optional<PersonaleinsatzProjektSerializable> findFirst = personaleinsatzProjekte.stream().filter(e -> LongUtils.equals(personaleinsatzProjekt.getId(), e.getId())).findFirst();
			if (findFirst.isPresent()) {
				neuTmp = findFirst.get();
			}
		}
		if (neuTmp instanceof PersonaleinsatzProjektSerializable) {
			final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) neuTmp;
			personaleinsatzProjektSerializable.incAnzahlPersonaleinsaetze(personaleinsatz);
		}
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Zuordnung, alt, neu);
	}

	/**
	 * Chooses one of three labels: no previous assignment, cleared to empty, or a change between
	 * two assignments. alt and neu fill %s slots directly, so String.format uses their toString.
	 */
	public String getName() {
		if (alt == null) {
			return String.format(launcher.getTranslator().translate("<html>Zuordnung von Personaleinsatz <i>%s</i> in <i>%s</i> geändert</html>"), personaleinsatz.getName(), neu);
		}
		else if (neu == null) {
			return String.format(launcher.getTranslator().translate("<html>Zuordnung von Personaleinsatz <i>%s</i> geändert von <i>%s</i> in leer</html>"), personaleinsatz.getName(), alt);
		}
		return String.format(launcher.getTranslator().translate("<html>Zuordnung von Personaleinsatz <i>%s</i> von <i>%s</i> in <i>%s</i> geändert</html>"), personaleinsatz.getName(), alt, neu);
	}
}
