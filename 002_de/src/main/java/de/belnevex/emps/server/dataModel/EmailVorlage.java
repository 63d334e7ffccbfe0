/*
 * Email template bound to a template structure, an optional language and an optional referenced
 * object. Creation notifies the referenced object (fetched again from the data server by its id),
 * the language when it is set, and always the template structure. The name comes from the bean and
 * is also used as the tooltip. Deletion checks report in-use errors for the structure, language
 * and object references.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.EmailVorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class EmailVorlage extends EmailVorlageBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("E-Mail-Vorlage");
	}

	public EmailVorlage() {
	}

	/**
	 * The object and the language are added only when present, while the structure is always
	 * added, so the list holds one to three entries. For example, a template with a structure and
	 * a language but no object yields [language, structure].
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
		DataServer dataserver = DataServer.getInstance(getObjectStore());

		if (getObject() != null) {
			PersistentEMPSObject persis = dataserver.getObject(getObject().getId());
			if (persis != null) {
				collection.add(persis);
			}
		}
		if (getSprache() != null) {
			collection.add(getSprache());
		}
		collection.add(getVorlagenStruktur());
		return collection;
	}

	public Sprachen getSprache() {
		return (Sprachen) getSprachenId();
	}

	public void setSprache(Sprachen sprachen) {
		super.setSprachenId(sprachen);
	}

	public void setVorlagenStruktur(VorlagenStruktur vs) {
		super.setVorlagenStrukturId(vs);
	}

	public VorlagenStruktur getVorlagenStruktur() {
		return (VorlagenStruktur) super.getVorlagenStrukturId();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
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
	public DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(EmailVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(EmailVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(EmailVorlage.this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
