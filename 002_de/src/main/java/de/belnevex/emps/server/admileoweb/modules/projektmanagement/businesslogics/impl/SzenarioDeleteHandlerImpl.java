/*
 * Clears a scenario and checks beforehand whether it can be cleared. For each change,
 * clearSzenario deletes the objects on the change's "after" side (Vorgang, link, resource
 * assignment) together with their dependants, then deletes the change itself. isClearable runs the
 * deletion check on the change and on the same three objects, and stops at the first error.
 * Calling isClearable first tells whether clearSzenario's deletions are expected to pass.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.SzenarioDeleteHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SzenarioDeleteHandlerImpl implements SzenarioDeleteHandler {

	@Override
	public void clearSzenario(ProjektplanSzenario szenario) {
		for (ProjektplanChange change : szenario.getChanges()) {
			// Every change must be a ProjektplanChangeImpl, otherwise the cast throws
			// ClassCastException.
			ProjektplanChangeImpl changeImpl = (ProjektplanChangeImpl) change;
			List<PersistentAdmileoObject> objectsToDelete = new ArrayList<>();
			// Only the "after" objects are collected. An absent Optional adds nothing, so a change
			// with no after objects only deletes itself.
			changeImpl.getProjektVorgangAfter().map(PersistentAdmileoObject.class::cast).ifPresent(objectsToDelete::add);
			changeImpl.getVorgangVorgangAfter().map(PersistentAdmileoObject.class::cast).ifPresent(objectsToDelete::add);
			changeImpl.getPersonVorgangAfter().map(PersistentAdmileoObject.class::cast).ifPresent(objectsToDelete::add);

			// The after objects are deleted first, and the change is deleted once they are gone.
			for (PersistentAdmileoObject persistentAdmileoObject : objectsToDelete) {
				persistentAdmileoObject.deleteIncludingDependants();
			}
			changeImpl.delete();
		}
	}

	@Override
	public boolean isClearable(ProjektplanSzenario szenario) {
		// A scenario with no changes counts as clearable and returns true.
		List<ProjektplanChange> changes = szenario.getChanges();

		// The first change or after object that reports a deletion error ends the check with
		// false, and the remaining changes are not examined.
		for (ProjektplanChange projektplanChange : changes) {
			if (!isProjektplanChangeDeletable(projektplanChange)) {
				return false;
			}

			Optional<ProjektVorgang> projektVorgangAfter = projektplanChange.getProjektVorgangAfter();
			if (projektVorgangAfter.isPresent() && !isProjektVorgangDeletable(projektVorgangAfter.get())) {
				return false;
			}

			Optional<XVorgangPerson> personVorgangAfter = projektplanChange.getPersonVorgangAfter();
			if (personVorgangAfter.isPresent() && !isRessourceDeletable(personVorgangAfter.get())) {
				return false;
			}

			Optional<XVorgangVorgang> vorgangVorgangAfter = projektplanChange.getVorgangVorgangAfter();
			if (vorgangVorgangAfter.isPresent() && !isLinkDeletable(vorgangVorgangAfter.get())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Each of these helpers casts to the Impl type and treats any status other than an error as
	 * deletable.
	 */
	private boolean isProjektplanChangeDeletable(ProjektplanChange change) {
		ProjektplanChangeImpl impl = (ProjektplanChangeImpl) change;
		return !impl.checkDeletion().isStatusError();
	}

	private boolean isProjektVorgangDeletable(ProjektVorgang vorgang) {
		ProjektVorgangImpl impl = (ProjektVorgangImpl) vorgang;
		return !impl.checkDeletion().isStatusError();
	}

	private boolean isRessourceDeletable(XVorgangPerson ressource) {
		XVorgangPersonImpl impl = (XVorgangPersonImpl) ressource;
		return !impl.checkDeletion().isStatusError();
	}

	private boolean isLinkDeletable(XVorgangVorgang link) {
		XVorgangVorgangImpl impl = (XVorgangVorgangImpl) link;
		return !impl.checkDeletion().isStatusError();
	}
}
