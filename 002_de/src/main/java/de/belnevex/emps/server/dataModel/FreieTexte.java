/*
 * Free text attached to any owning object through objectId, with a language and a type string
 * stored in the zugehoerigkeit column. On the server, changing, creating or deleting a text is
 * mirrored as a virtual change on the owning object, under the names freieTexte, createFreieTexte
 * and deleteFreieTexte, so the owner's listeners hear of it. getObject resolves the owner, and the
 * creation notice, these events and logging all depend on it.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.FreieTexteBean;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class FreieTexte extends FreieTexteBean implements IFreieTexte {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Freie Texte");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * The constant names are the values stored as strings; getFreieTexteTypEnum parses them with
	 * valueOf.
	 */
	public static enum FreieTexteTyp {
		NAME_BESCHREIBUNG_KUERZEL,
		SCHULE,
		AUSBILDUNG,
		STUDIUM,
		TAETIGKEIT,
		FORTBILDUNG,
		ALLE,
		PROFIL,
		ANSCHREIBEN,
		INTERNE_BEMERKUNG,
		EXTERNE_BEMERKUNG,
		ALLEINSTELLUNGSMERKMAL,
		DOKUMENTENNAME,
		SPRACHEN_BEWERTUNG
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Collection<PersistentEMPSObject> collection = new LinkedList<>();

		DataServer dataServer = DataServer.getInstance(getObjectStore());
		// The owner is looked up by id through the DataServer and is added only if that lookup
		// finds something.
		PersistentEMPSObject persis = dataServer.getObject(getObjectId());

		if (persis != null) {
			collection.add(persis);
		}

		if (getSprache() != null) {
			collection.add(getSprache());
		}
		return collection;
	}

	@Override
	public Sprachen getSprache() {
		return (Sprachen) super.getSprachenId();
	}

	@Override
	public void setSprache(Sprachen sprachen) {
		super.setSprachenId(sprachen);

	}

	@Override
	public FreieTexteTyp getFreieTexteTypEnum() {
		if (getFreieTexteTyp() != null) {
			// If the stored string matches no constant name, valueOf throws
			// IllegalArgumentException.
			return FreieTexteTyp.valueOf(getFreieTexteTyp());
		} else {
			return null;
		}
	}

	/** @deprecated Benutze {@link #getFreieTexteTypEnum()} */
	@Deprecated
	public FreieTexteTyp getZugehoerigkeitEnum() {
		return getFreieTexteTypEnum();
	}

	public String getFreieTexteTyp() {
		// Reads super.getZugehoerigkeit directly, because calling the overridden getZugehoerigkeit
		// here would recurse without end.
		return super.getZugehoerigkeit();
	}

	/** @deprecated Benutze {@link #getFreieTexteTyp()} */
	@Deprecated
	@Override
	public String getZugehoerigkeit() {
		return getFreieTexteTyp();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public PersistentEMPSObject getObject() {
		Long objectID = super.getObjectId();
		if (objectID != null) {
			// With no objectId there is no owner, so null is returned; the event methods below
			// check for that.
			return getObject(objectID.longValue());
		} else {
			return null;
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Virtual events are fired only on the server, and only after the normal change event.
		if(isServer()){
			final PersistentEMPSObject data = getObject();
			if(data != null)
				getObjectStore().fireVirtualObjectChange(data.getId(), "freieTexte", ObjectChangeData.ofPersistentObject(this));
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		if(isServer()){
			final PersistentEMPSObject data = getObject();
			if(data != null)
				getObjectStore().fireVirtualObjectChange(data.getId(), "createFreieTexte", ObjectChangeData.ofPersistentObject(this));
		}


	}
	@Override
	public void delete() {
		// The owner is resolved before the deletion and passed to onDelete, instead of being
		// looked up again afterwards.
		PersistentEMPSObject object = getObject();
		super.delete();
		onDelete(object);
	}
	@Override
	public void removeFromSystem() {
		PersistentEMPSObject object = getObject();
		super.removeFromSystem();
		onDelete(object);
	}

	private void onDelete(PersistentEMPSObject object){
		if(isServer()){
		     // No delete event is sent to an owner that is missing or already deleted.
		     if (object != null && !object.isDeleted()) {
		    	 getObjectStore().fireVirtualObjectChange(object.getId(), "deleteFreieTexte", ObjectChangeData.ofPersistentObject(this));
		     }
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(
			DeletionCheckResultEntry parent) {
		// The referenced language gets an in-use error while this text points to it.
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(
			DeletionCheckResultEntry parent) {
		// Removing the owning object is not blocked by its texts.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getObject());
	}
}
