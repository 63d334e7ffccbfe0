/*
 * Persists one plan change: an action plus optional before (Referenz) and after references to a
 * project task, a task dependency link or a person assignment, attached to a changelog entry or a
 * scenario. The typed getters and setters wrap the bean's id columns by casting to or from the
 * concrete Impl classes, and the action is stored as the enum constant's name. getName builds a
 * readable label from the changelog entry's date and the matching reference pair, while toString
 * lists only the ids of referenced objects.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ProjektplanChangeBean;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ProjektplanChangeImpl extends ProjektplanChangeBean implements ProjektplanChange {
	/**
	 * Every column check in this class answers with an OK entry for this change and ignores the
	 * parent entry, unlike the changelog entry's person and approver columns, which answer with a
	 * warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektplanChangelogEntryId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektplanSzenarioId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangAfterId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonVorgangAfterId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangVorgangAfterId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonVorgangReferenzId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangVorgangReferenzId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangReferenzId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Lists the changelog entry, the scenario and the task before and after; the link and
	 * person-assignment references are not included, and Arrays.asList keeps a null slot for any
	 * of them that is unset.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjektplanChangelogEntryId(), getProjektplanSzenarioId(), getProjektVorgangAfterId(),
				getProjektVorgangReferenzId());
	}

	/**
	 * Each getter wraps its bean column in Optional.ofNullable, so an unset reference comes back
	 * empty instead of null, and the cast narrows the stored object to the interface type.
	 */
	@Override
	public Optional<ProjektplanChangelogEntry> getProjektplanChangelog() {
		return Optional
				.ofNullable((ProjektplanChangelogEntryImpl) getProjektplanChangelogEntryId());
	}

	@Override
	public Optional<ProjektplanSzenario> getProjektplanSzenario() {
		return Optional.ofNullable((ProjektplanSzenarioImpl) getProjektplanSzenarioId());
	}

	@Override
	public Optional<ProjektVorgang> getProjektVorgangAfter() {
		return Optional.ofNullable((ProjektVorgangImpl) getProjektVorgangAfterId());
	}

	@Override
	public Optional<XVorgangVorgang> getVorgangVorgangAfter() {
		return Optional.ofNullable((XVorgangVorgangImpl) getVorgangVorgangAfterId());
	}

	@Override
	public Optional<XVorgangPerson> getPersonVorgangAfter() {
		return Optional.ofNullable((XVorgangPerson) getPersonVorgangAfterId());
	}

	@Override
	public Optional<ProjektVorgang> getProjektVorgangReferenz() {
		return Optional.ofNullable((ProjektVorgangImpl) getProjektVorgangReferenzId());
	}

	@Override
	public Optional<XVorgangVorgang> getVorgangVorgangReferenz() {
		return Optional.ofNullable((XVorgangVorgangImpl) getVorgangVorgangReferenzId());
	}

	@Override
	public Optional<XVorgangPerson> getPersonVorgangReferenz() {
		return Optional.ofNullable((XVorgangPerson) getPersonVorgangReferenzId());
	}

	/**
	 * Each setter casts to the concrete Impl class before storing, so passing another
	 * implementation of the interface throws ClassCastException.
	 */
	@Override
	public void setProjektplanSzenario(ProjektplanSzenario projektplanSzenario) {
		setProjektplanSzenarioId((ProjektplanSzenarioImpl) projektplanSzenario);
	}

	@Override
	public void setProjektplanChangelogEntry(ProjektplanChangelogEntry projektplanChangelogEntry) {
		setProjektplanChangelogEntryId((ProjektplanChangelogEntryImpl) projektplanChangelogEntry);
	}

	@Override
	public void setProjektVorgangAfter(ProjektVorgang projektVorgang) {
		setProjektVorgangAfterId((ProjektVorgangImpl) projektVorgang);
	}

	@Override
	public void setProjektVorgangReferenz(ProjektVorgang projektVorgang) {
		setProjektVorgangReferenzId((ProjektVorgangImpl) projektVorgang);
	}

	@Override
	public void setPersonVorgangAfter(XVorgangPerson xVorgangPerson) {
		setPersonVorgangAfterId((XVorgangPersonImpl) xVorgangPerson);
	}

	@Override
	public void setPersonVorgangReferenz(XVorgangPerson xVorgangPerson) {
		setPersonVorgangReferenzId((XVorgangPersonImpl) xVorgangPerson);
	}

	@Override
	public void setVorgangVorgangAfter(XVorgangVorgang xVorgangVorgang) {
		setVorgangVorgangAfterId((XVorgangVorgangImpl) xVorgangVorgang);
	}

	@Override
	public void setVorgangVorgangReferenz(XVorgangVorgang xVorgangVorgang) {
		setVorgangVorgangReferenzId((XVorgangVorgangImpl) xVorgangVorgang);
	}

	/**
	 * The action text is the constant's name, so ADD is stored as "ADD"; valueOf throws
	 * IllegalArgumentException for text matching no constant and NullPointerException when no text
	 * is stored.
	 */
	@Override
	public ProjektplanChangeAktion getProjektplanChangeAction() {
		String s = (String) super.getAction();
		return ProjektplanChangeAktion.valueOf(s);
	}

	/**
	 * Rejects null with a NullPointerException from Preconditions, so this setter never stores an
	 * empty action.
	 */
	@Override
	public void setProjektplanChangeAction(ProjektplanChangeAktion action) {
		Preconditions.checkNotNull(action);
		setAction(action.name());
	}

	/**
	 * Prints ids only, mapped through the Optionals so that an unset reference shows as null,
	 * instead of printing the related objects themselves.
	 */
	@Override
	public String toString() {
		Long projektVorgangReferenzId = getProjektVorgangReferenz().map(ProjektVorgang::getId).orElse(null);
		Long projektVorgangAfterId = getProjektVorgangAfter().map(ProjektVorgang::getId).orElse(null);
		Long vorgangVorgangReferenzId = getVorgangVorgangReferenz().map(XVorgangVorgang::getId)
				.orElse(null);
		Long vorgangVorgangAfterId = getVorgangVorgangAfter().map(XVorgangVorgang::getId).orElse(null);
		Long personVorgangReferenzId = getPersonVorgangReferenz().map(XVorgangPerson::getId)
				.orElse(null);
		Long personVorgangAfterId = getPersonVorgangAfter().map(XVorgangPerson::getId).orElse(null);
		Long projektplanChangelogId = getProjektplanChangelog().map(ProjektplanChangelogEntry::getId)
				.orElse(null);
		Long projektplanSzenarioId = getProjektplanSzenario().map(ProjektplanSzenario::getId)
				.orElse(null);
		return "ProjektplanChange [id=" + getId() + //
				", projektVorgangReferenz=" + projektVorgangReferenzId + //
				", projektVorgangAfter=" + projektVorgangAfterId + //
				", vorgangVorgangReferenz=" + vorgangVorgangReferenzId + //
				", vorgangVorgangAfter=" + vorgangVorgangAfterId + //
				", personVorgangReferenz=" + personVorgangReferenzId + //
				", personVorgangAfter=" + personVorgangAfterId + //
				", projektplanChangelog=" + projektplanChangelogId + //
				", projektplanSzenario=" + projektplanSzenarioId
				+ "]";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	/**
	 * Builds a label of date prefix, subject and verb. Example: an ADD change in a changelog entry
	 * whose after link runs from task A to task B gives "[date] Link: A -> B " followed by the
	 * text of added.
	 */
	@Override
	public String getName() {

		final TranslatableString added = new TranslatableString("hinzugefügt");
		final TranslatableString updated = new TranslatableString("verändert");
		final TranslatableString deleted = new TranslatableString("entfernt");

		// `personenzuweisung` bezieht sich auf changes `PersonVorgangAfter` bzw. `PersonVorgangReferenz`
		final TranslatableString personenzuweisung = new TranslatableString("Personenzuweisung: ");
		// `link` bezieht sich auf changes `VorgangVorgangAfter` bzw. `VorgangVorgangReferenz`
		final TranslatableString link = new TranslatableString("Link: ");

		Optional<ProjektplanChangelogEntry> projektplanChangelogEntryInOptional = getProjektplanChangelog();
		Optional<ProjektplanSzenario> projektplanSzenarioInOptional = getProjektplanSzenario();

		// The prefix stays empty unless a date is found; it comes from the changelog entry when
		// there is one, otherwise from the scenario's last edit date.
		String editDateString = "";
		if (projektplanChangelogEntryInOptional.isPresent()) {
			DateUtil editDate = projektplanChangelogEntryInOptional.get().getEditDate();
			if (editDate != null) {
				editDateString = "[" + editDate.toString() + "] ";
			}
		} else if (projektplanSzenarioInOptional.isPresent()) {
			LocalDateTime editDate = projektplanSzenarioInOptional.get().getLastEditDateAsLocalDateTime();
			// As in the changelog branch, a missing last edit date leaves the prefix empty.
			if (editDate != null) {
				editDateString = "[" + editDate.toString() + "] ";
			}
		}

		// Subjects are resolved only for changes in a changelog entry; a change attached to a
		// scenario alone goes straight to the generic label.
		if (projektplanChangelogEntryInOptional.isPresent()) {
			Optional<ProjektVorgang> projektVorgangAfter = getProjektVorgangAfter();
			Optional<XVorgangVorgang> vorgangVorgangAfter = getVorgangVorgangAfter();
			Optional<XVorgangPerson> personVorgangAfter = getPersonVorgangAfter();
			Optional<ProjektVorgang> projektVorgangReferenz = getProjektVorgangReferenz();
			Optional<XVorgangVorgang> vorgangVorgangReferenz = getVorgangVorgangReferenz();
			Optional<XVorgangPerson> personVorgangReferenz = getPersonVorgangReferenz();

			// Within each action the task is checked first, then the dependency link, then the
			// person assignment, so a change carrying both a task and a link is labelled by the
			// task.
			switch (getProjektplanChangeAction()) {
			// ADD reads only the after references.
			case ADD:
				if (projektVorgangAfter.isPresent()) {
					return editDateString + projektVorgangAfter.get().getName() + " "
							+ added.getString();
				} else if (vorgangVorgangAfter.isPresent()) {
					return editDateString + link
							+ vorgangVorgangAfter.get().getVorangehenderVorgang().getName() + " -> "
							+ vorgangVorgangAfter.get().getFolgenderVorgang().getName() + " "
							+ added.getString();
				} else if (personVorgangAfter.isPresent()) {
					return editDateString + personenzuweisung
							+ personVorgangAfter.get().getResourceName() + " " + added.getString();
				}
				break;
			// REMOVE reads only the before (Referenz) references.
			case REMOVE:
				if (projektVorgangReferenz.isPresent()) {
					return editDateString + projektVorgangReferenz.get().getName() + " "
							+ deleted.getString();
				} else if (vorgangVorgangReferenz.isPresent()) {
					return editDateString + link + vorgangVorgangReferenz.get().getVorangehenderVorgang().getName()
							+ " -> " + vorgangVorgangReferenz.get().getFolgenderVorgang().getName() + " "
							+ deleted.getString();
				} else if (personVorgangReferenz.isPresent()) {
					return editDateString + personenzuweisung
							+ personVorgangReferenz.get().getResourceName() + " "
							+ deleted.getString();
				}
				break;
			// EDIT needs the before and the after reference of the same kind and names the after
			// state; a change with only one side set matches none of these branches.
			case EDIT:
				if (projektVorgangReferenz.isPresent() && projektVorgangAfter.isPresent()) {
					return editDateString + projektVorgangAfter.get().getName() + " " + updated.getString();
				} else if (vorgangVorgangReferenz.isPresent() && vorgangVorgangAfter.isPresent()) {
					return editDateString + link
							+ vorgangVorgangAfter.get().getVorangehenderVorgang().getName() + " -> "
							+ vorgangVorgangAfter.get().getFolgenderVorgang().getName() + " "
							+ updated.getString();
				} else if (personVorgangReferenz.isPresent() && personVorgangAfter.isPresent()) {
					return editDateString + personenzuweisung
							+ personVorgangAfter.get().getResourceName() + " " + updated.getString();
				}
				break;
			}
		}
		// Reached by scenario-only changes and by any action whose expected references are unset.
		return "Projektplanänderung";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektplanänderungen");
	}

}
