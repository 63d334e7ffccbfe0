/*
 * Abstract persistent bean for the wiedervorlage table: typed getters and setters read and write
 * column values through the inherited data-element storage, and checkDeletion walks the rows of
 * three other tables whose wiedervorlage_id points at this object. Each getter looks up its
 * column's position in getObjectKeys() once, caches it in a static field shared by all instances,
 * and then reads by position. Setters pass the column name instead. The two reference columns
 * store a Long id that getObject resolves on read, and their setters pass true as the third
 * setDataElement argument where plain columns pass false.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WiedervorlageBean extends PersistentAdmileoObject implements
		de.belnevex.emps.server.dataModel.beans.WiedervorlageBeanConstants {

	/* ======================= Cascading Deletion: ======================= */

	public void checkDeletion(final ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// If the async operation is already cancelled, no task is scheduled, and neither the
		// dependants nor super.checkDeletion are visited.
		if(this.getAsync().isCancelled()) return;

		{
		// One task per dependent table; each task checks the rows of that table that reference
		// this object through wiedervorlage_id.
		final java.util.List<RecursiveAction> actions = new java.util.ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the recursion for this table run together as one unit inside the
				// flag handler's withoutAnyFlag() runner.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// Loads, as one greedy list, the mdm_meldungsdaten objects that getDependancy
				// lists for that table's wiedervorlage_id column; an empty list makes this task a
				// no-op.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "wiedervorlage_id").getDependencies());
				for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
					// Cancellation is checked again before each row; this return only ends this
					// task's loop, and the other tasks stop at their own checks.
					if(getAsync().isCancelled()) return;
					// Each referencing row builds its own result entry for its wiedervorlage_id
					// reference, given the current entry.
					DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnWiedervorlageId(currentObjectEntry);
					// The check recurses into the child's dependants only when addChild returns
					// true, so a rejected child is not expanded. The three tasks may call addChild
					// on the same entry at the same time.
					if(currentObjectEntry.addChild(child))
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
				}
				});
			}
		});
		// Same traversal as the first task, for wiedervorlage_erinnerungstermin_history rows,
		// which are cast to WiedervorlageErinnerungsterminHistoryBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("wiedervorlage_erinnerungstermin_history"), getDependancy(getTypeForTable("wiedervorlage_erinnerungstermin_history"), "wiedervorlage_id").getDependencies());
				for(PersistentAdmileoObject wiedervorlage_erinnerungstermin_history : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((WiedervorlageErinnerungsterminHistoryBean)wiedervorlage_erinnerungstermin_history).checkDeletionForColumnWiedervorlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						wiedervorlage_erinnerungstermin_history.checkDeletion(forkJoinPool, child);
				}
				});
			}
		});
		// Same traversal again, for wiedervorlage_faelligkeitstermin_history rows, which are cast
		// to WiedervorlageFaelligkeitsterminHistoryBean.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("wiedervorlage_faelligkeitstermin_history"), getDependancy(getTypeForTable("wiedervorlage_faelligkeitstermin_history"), "wiedervorlage_id").getDependencies());
				for(PersistentAdmileoObject wiedervorlage_faelligkeitstermin_history : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((WiedervorlageFaelligkeitsterminHistoryBean)wiedervorlage_faelligkeitstermin_history).checkDeletionForColumnWiedervorlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						wiedervorlage_faelligkeitstermin_history.checkDeletion(forkJoinPool, child);
				}
				});
			}
		});
		// invokeAll forks the tasks and blocks until all three finish, so every dependant is
		// checked before the superclass check runs; an exception thrown by a task is rethrown
		// here.
		RecursiveAction.invokeAll(actions);
		}

		// The superclass check runs last, on the same entry that now holds the children added
		// above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/* ======================= Spalte 'beschreibung': ======================= */

	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". The first call stores the position of
	 * "beschreibung" in the static field, and every later call on any instance reuses it. The
	 * other index getters below follow the same pattern.
	 */
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Setters address the column by name, not by the cached index.
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	/* ======================= Spalte 'betreff': ======================= */

	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex() {
		if(betreffIndex == Integer.MAX_VALUE) {
			betreffIndex = getObjectKeys().indexOf("betreff");
		}
		return betreffIndex;
	}

	public String getBetreff() {
		final int index = getBetreffIndex();
		return (String)getDataElement(index);
	}

	public void setBetreff(String betreff) {
		setDataElement("betreff", betreff, false);
	}

	/* ======================= Spalte 'e_mail_benachrichtigung': ======================= */

	private static int eMailBenachrichtigungIndex = Integer.MAX_VALUE;

	private int getEMailBenachrichtigungIndex() {
		if(eMailBenachrichtigungIndex == Integer.MAX_VALUE) {
			eMailBenachrichtigungIndex = getObjectKeys().indexOf("e_mail_benachrichtigung");
		}
		return eMailBenachrichtigungIndex;
	}

	public boolean getEMailBenachrichtigung() {
		final int index = getEMailBenachrichtigungIndex();
		// The cast unboxes the stored value, so a null in e_mail_benachrichtigung raises
		// NullPointerException instead of giving false.
		return (boolean)getDataElement(index);
	}

	public void setEMailBenachrichtigung(boolean eMailBenachrichtigung) {
		setDataElement("e_mail_benachrichtigung", eMailBenachrichtigung, false);
	}

	/* ======================= Spalte 'erinnerung': ======================= */

	private static int erinnerungIndex = Integer.MAX_VALUE;

	private int getErinnerungIndex() {
		if(erinnerungIndex == Integer.MAX_VALUE) {
			erinnerungIndex = getObjectKeys().indexOf("erinnerung");
		}
		return erinnerungIndex;
	}

	public DateUtil getErinnerung() {
		final int index = getErinnerungIndex();
		// Returns the stored element cast to DateUtil; a null element stays null.
		return (DateUtil)getDataElement(index);
	}

	public void setErinnerung(Date erinnerung) {
		setDataElement("erinnerung", erinnerung, false);
	}

	/* ======================= Spalte 'erledigt': ======================= */

	private static int erledigtIndex = Integer.MAX_VALUE;

	private int getErledigtIndex() {
		if(erledigtIndex == Integer.MAX_VALUE) {
			erledigtIndex = getObjectKeys().indexOf("erledigt");
		}
		return erledigtIndex;
	}

	public boolean getErledigt() {
		final int index = getErledigtIndex();
		// As with e_mail_benachrichtigung, a null erledigt value raises NullPointerException on
		// unboxing.
		return (boolean)getDataElement(index);
	}

	public void setErledigt(boolean erledigt) {
		setDataElement("erledigt", erledigt, false);
	}

	/* ======================= Spalte 'initiator_person_id': ======================= */

	private static int initiatorPersonIdIndex = Integer.MAX_VALUE;

	private int getInitiatorPersonIdIndex() {
		if(initiatorPersonIdIndex == Integer.MAX_VALUE) {
			initiatorPersonIdIndex = getObjectKeys().indexOf("initiator_person_id");
		}
		return initiatorPersonIdIndex;
	}

	/**
	 * Each concrete subclass supplies the deletion check for the initiator_person_id reference. It
	 * receives the current entry and returns a result entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id yields null; otherwise getObject resolves the id to
	 * the referenced object.
	 */
	protected PersistentEMPSObject getInitiatorPersonId() {
		final int index = getInitiatorPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj's id is stored, or null to clear the reference; the third argument is true here,
	 * unlike the plain-column setters.
	 */
	protected void setInitiatorPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("initiator_person_id", null, true);
		} else {
			setDataElement("initiator_person_id", newObj.getId(), true);
		}
	}

	/* ======================= Spalte 'object_id': ======================= */

	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if(objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf("object_id");
		}
		return objectIdIndex;
	}

	/**
	 * object_id stays a plain Long and is never resolved through getObject, unlike the two person
	 * reference columns.
	 */
	public Long getObjectId() {
		final int index = getObjectIdIndex();
		return (Long)getDataElement(index);
	}

	public void setObjectId(Long objectId) {
		setDataElement("object_id", objectId, false);
	}

	/* ======================= Spalte 'person_id': ======================= */

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		// Resolved the same way as initiator_person_id: a null id gives null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null, with true as the third argument, like setInitiatorPersonId.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}

	/* ======================= Spalte 'termin': ======================= */

	private static int terminIndex = Integer.MAX_VALUE;

	private int getTerminIndex() {
		if(terminIndex == Integer.MAX_VALUE) {
			terminIndex = getObjectKeys().indexOf("termin");
		}
		return terminIndex;
	}

	public DateUtil getTermin() {
		final int index = getTerminIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Accepts a java.util.Date; getTermin returns the stored element cast to DateUtil.
	 */
	public void setTermin(Date termin) {
		setDataElement("termin", termin, false);
	}

	/* ======================= Spalte 'timezone': ======================= */

	private static int timezoneIndex = Integer.MAX_VALUE;

	private int getTimezoneIndex() {
		if(timezoneIndex == Integer.MAX_VALUE) {
			timezoneIndex = getObjectKeys().indexOf("timezone");
		}
		return timezoneIndex;
	}

	public String getTimezone() {
		final int index = getTimezoneIndex();
		return (String)getDataElement(index);
	}

	/**
	 * timezone is stored as a plain String.
	 */
	public void setTimezone(String timezone) {
		setDataElement("timezone", timezone, false);
	}
}
