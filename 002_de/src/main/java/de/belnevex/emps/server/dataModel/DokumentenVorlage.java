/*
 * Models a document template tied to a template structure, a language, an optional person and an
 * optional referenced object. On creation, the data server and the template structure are
 * notified. The name is the file name, and the tooltip combines the server date with the person's
 * name. Deletion checks report in-use errors for the language, structure and object references,
 * but accept the person reference.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DokumentenVorlageBean;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenVorlage extends DokumentenVorlageBean {

	public static enum EmailAnhangNamensFormat {
		NAME,
		ID
	}

	/**
	 * Shared by all instances and used by getToolTipText; it uses short date and short time styles
	 * in the default locale.
	 */
	private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dokumenten-Vorlage");
	}

	public DokumentenVorlage() {
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getVorlagenStruktur());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public void setVorlagenStruktur(VorlagenStruktur vs) {
		super.setVorlagenStrukturId(vs);
	}

	public VorlagenStruktur getVorlagenStruktur() {
		return (VorlagenStruktur) super.getVorlagenStrukturId();
	}

	/**
	 * Returns null when no object id is set instead of resolving a null id.
	 */
	public PersistentEMPSObject getObject() {
		if (super.getObjectId() != null) {
			return getObject(super.getObjectId());
		}
		return null;
	}

	@Override
	public String getName() {
		return getDateiName();
	}

	/**
	 * Builds "<date>: <person name>", with the server date formatted by df. Without a person, only
	 * the date followed by ": " remains.
	 */
	@Override
	public String getToolTipText() {
		String str = "";

		str += df.format(getServerDate()) + ": ";
		if (getPerson_2() != null) {
			str += getPerson_2().getName();
		}


		return str;
	}

	public Sprachen getSprache() {
		return (Sprachen) super.getSprachenId();
	}

	public void setSprache(Sprachen sprache) {
		super.setSprachenId(sprache);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(DokumentenVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(DokumentenVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Unlike the other reference checks, this one passes the column name "person_id" along with
	 * the OK result.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(DokumentenVorlage.this, "person_id");
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(DokumentenVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
