/*
 * A follow-up item tied to a person, an initiator and an object referenced by id, with a reminder
 * date that drives its ordering. Reminder-date and due-date history entries are created as
 * separate objects through the DataServer. MdmMeldungsdaten records point to the item by
 * wiedervorlage_id and are deleted when the reminder changes and when the item is removed. The
 * deletion checks set how removing a referenced person, object or initiator is judged.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.WiedervorlageBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wiedervorlage extends WiedervorlageBean {
	private static final Logger log = LoggerFactory.getLogger(Wiedervorlage.class);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Wiedervorlage");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Any of the three entries can be null, for example the object when no object id is
		// stored.
		return Arrays.asList(new PersistentEMPSObject[]{getPerson_2(), getObject(), getInitiatorPersonId()});
	}

	@Override
	public String getName() {
		if (getObject() == null) {
			return new TranslatableString("Wiedervorlage").toString();
		} else {
			// The object's name is put in place of %s in the text.
			return new TranslatableString("Wiedervorlage zu %s", getObject().getName()).toString();
		}
	}

	/**
	 * Löscht alle MdmMeldungsdaten, die diese Wiedervorlage
	 * referenzieren.
	 */
	@Override
	public void removeFromSystem() {
		// The loop walks a LinkedList copy, so deleting records does not change the list being
		// iterated.
		for (MdmMeldungsdaten meldungsdaten : new LinkedList<MdmMeldungsdaten>(getMdmMeldungsdaten())) {
			meldungsdaten.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public Person getPerson_2() {
		// The personId reference is cast to Person, so a value of any other type fails with a
		// ClassCastException.
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public Person getInitiator() {
		return (Person) super.getInitiatorPersonId();
	}

	public void setInitiator(Person person) {
		super.setInitiatorPersonId(person);
	}

	public PersistentAdmileoObject getObject() {
		// With no stored object id the result is null. Otherwise the id is resolved through
		// getAdmileoObject.
		if (super.getObjectId() == null) {
			return null;
		}

		return super.getAdmileoObject(super.getObjectId());
	}

	@Override
	public int compareTo(Object object) {
		// Items with the same id compare as equal. Equal reminder dates fall back to the
		// superclass ordering. Otherwise the earlier reminder sorts first, so a reminder one day
		// earlier gives a negative result. This item's reminder must be non-null once the ids
		// differ. Objects of other types use the superclass ordering.
		if (object instanceof Wiedervorlage) {
			Wiedervorlage wiedervorlage = (Wiedervorlage) object;
			if (getId() == wiedervorlage.getId()) {
				return 0;
			} else if (getErinnerung().equals(wiedervorlage.getErinnerung())) {
				return super.compareTo(wiedervorlage);
			} else {
				return getErinnerung().compareTo(wiedervorlage.getErinnerung());
			}
		} else {
			return super.compareTo(object);
		}
	}

	private Dependency getMdmMeldungsdatenDependancies() {
		// The records are found through their wiedervorlage_id column.
		return getDependancy(MdmMeldungsdaten.class, "wiedervorlage_id");
	}

	public List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getLazyList(MdmMeldungsdaten.class,
				getMdmMeldungsdatenDependancies().getDependencies());
	}

	public List<WiedervorlageErinnerungsterminHistory> getErinnerungsterminHistory() {
		return getGreedyList(WiedervorlageErinnerungsterminHistory.class,
				getDependants(WiedervorlageErinnerungsterminHistory.class));
	}

	/**
	 * Erzeugt eine neue WiedervorlageErinnerungsterminHistory in der DB und
	 * liefert diese zurück.
	 */
	public WiedervorlageErinnerungsterminHistory createErinnerungsterminHistoryEntry(DateUtil aenderungstermin, DateUtil erinnerungstermin, long personId) {
		// The keys are column names, and this item is stored by its id. The value returned by
		// createObject is resolved with getObject and cast.
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("aenderungstermin", aenderungstermin);
		attributes.put("erinnerungstermin", erinnerungstermin);
		attributes.put("person_id", personId);
		attributes.put("wiedervorlage_id", getId());

		return (WiedervorlageErinnerungsterminHistory) getObject(
				getDataServer().createObject(WiedervorlageErinnerungsterminHistory.class, attributes));
	}

	/**
	 * Erzeugt einen neuen WiedervorlageFaelligkeitsterminHistory Eintrag und
	 * liefert diesen zurück.
	 */
	public WiedervorlageFaelligkeitsterminHistory createFaelligkeitsterminHistoryEntry(DateUtil aenderungstermin, DateUtil faelligkeitstermin, long personId) {
		// This is built like the reminder history entry, but it stores faelligkeitstermin.
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("aenderungstermin", aenderungstermin);
		attributes.put("faelligkeitstermin", faelligkeitstermin);
		attributes.put("person_id", personId);
		attributes.put("wiedervorlage_id", getId());

		return (WiedervorlageFaelligkeitsterminHistory) getObject(getDataServer()
				.createObject(WiedervorlageFaelligkeitsterminHistory.class, attributes));
	}

	public List<WiedervorlageFaelligkeitsterminHistory> getFaelligkeitsterminHistory() {
		return getGreedyList(WiedervorlageFaelligkeitsterminHistory.class,
				getDependants(WiedervorlageFaelligkeitsterminHistory.class));
	}

	@Override
	public void setErinnerung(Date erinnerung) {
		// Beim Ändern der Erinnerung werden alle zugehörigen MdmMeldungsdaten entfernt.
		List<MdmMeldungsdaten> mdmMeldungsdaten = new LinkedList<MdmMeldungsdaten>(getMdmMeldungsdaten());
		for (MdmMeldungsdaten mdmMeldungsdaten2 : mdmMeldungsdaten) {
			mdmMeldungsdaten2.removeFromSystem();
		}

		super.setErinnerung(erinnerung);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// If the person is deleted, a finished item is fine, while an open one gives a warning
		// with the text "Vorhanden".
		if(getErledigt()) {
			return new DeletionCheckResultEntryOK(this);
		} else {
			return new DeletionCheckResultEntryWarning(this, 
					new TranslatableString("Vorhanden"));
		}
	}

	public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
		// Deleting the referenced object is always blocked with the default in-use error.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry parent) {
		// Deleting the initiator is always allowed.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// When the person and the object have the same id, only the object is logged, so the same
		// target is not named twice. Otherwise both are returned, and either may be null.
		if (getPerson_2() != null && getObject() != null && getPerson_2().getId() == getObject().getId()) {
			return Arrays.asList(new PersistentAdmileoObject[]{getObject()});
		} else {
			return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getObject()});
		}
	}
}
