package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * tabelle chatroom
 */
public abstract class ChatroomBean
extends PersistentAdmileoObject		//PersistentAdmileoObject
implements ChatroomBeanConstants	//Enthaelt alle Spaltennamen und den Tabellennamen
{

	/**
	 * Checks the two dependent tables, nachricht and x_person_chatroom, in parallel, each via its
	 * chatroom_id column, before running the superclass check.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		// A cancelled check returns before any dependent rows are loaded.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction () {

			@Override
			protected void compute() {
				// Runs without any flag set, so flag-based filtering does not hide dependent rows
				// from the check.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("nachricht"), getDependancy(getTypeForTable("nachricht"), "chatroom_id").getDependencies());
					for (PersistentAdmileoObject nachricht : dependedObjects) {
						// Checks for cancellation per row, so a long list stops partway through.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((NachrichtBean)nachricht).checkDeletionForColumnChatroomId(currentObjectEntry);
						// Recurses into a message only when addChild accepts the entry; this keeps
						// the same object from being checked twice and stops cycles.
						if (currentObjectEntry.addChild(child)) {
							nachricht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});
		actions.add(new RecursiveAction () {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same pattern as above, for the person-to-chatroom links.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_chatroom"), getDependancy(getTypeForTable("x_person_chatroom"), "chatroom_id").getDependencies());
					for (PersistentAdmileoObject x_person_chatroom : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XPersonChatroomBean)x_person_chatroom).checkDeletionForColumnChatroomId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_person_chatroom.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		// Blocks until both dependent checks finish, so the superclass check always sees the
		// complete child entries.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the column index as not yet looked up; indexOf returns -1 for a
	 * missing column, and that value stays cached.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {

		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	/**
	 * Gibt the Spalte <code>beschreibung (String)</code> zurueck
	 * @return beschreibung
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>beschreibung (String)</code> auf value
	 * @param beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int initiatorPersonIdIndex = Integer.MAX_VALUE;

	private int getInitiatorPersonIdIndex() {

		if (initiatorPersonIdIndex == Integer.MAX_VALUE) {
			initiatorPersonIdIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_PERSON_ID);
		}

		return initiatorPersonIdIndex;
	}

	/**
	 * Gibt den column Check <code>checkDeletionForColumnInitiatorPersonId</code> eines Fremdschluessel zurueck
	 * @param currentObjectEntry
	 * @return Fremschlussel Check
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * This method is part of a One-To-Many-Relation.
	 * It returns the ForeignKey to the referenced Object
	 * @return ForeignKey to a PersistentEMPSObject
	 */
	protected PersistentEMPSObject getInitiatorPersonId() {
		int index = getInitiatorPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * This method is part of a One-To-Many-Relation.
	 * The older object will be automatically disconnected from this object with setInitiatorPersonId(otherPEO)
	 * @param newObj (PersistentEMPSObject) newObject to set
	 */
	protected void setInitiatorPersonId (final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_INITIATOR_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_INITIATOR_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}



	private static int isAktivIndex = Integer.MAX_VALUE;

	private int getIsAktivIndex() {

		if (isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}

		return isAktivIndex;
	}

	/**
	 * Gibt the Spalte <code>is_aktiv (Boolean)</code> zurueck
	 * @return isAktiv
	 */
	public Boolean getIsAktiv() {
		int index = getIsAktivIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>is_aktiv (Boolean)</code> auf value
	 * @param isAktiv
	 */
	public void setIsAktiv(Boolean isAktiv) {
		setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
	}

	private static int isPrivatIndex = Integer.MAX_VALUE;

	private int getIsPrivatIndex() {

		if (isPrivatIndex == Integer.MAX_VALUE) {
			isPrivatIndex = getObjectKeys().indexOf(SPALTE_IS_PRIVAT);
		}

		return isPrivatIndex;
	}

	/**
	 * Gibt the Spalte <code>is_privat (Boolean)</code> zurueck
	 * @return isPrivat
	 */
	public Boolean getIsPrivat() {
		int index = getIsPrivatIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>is_privat (Boolean)</code> auf value
	 * @param isPrivat
	 */
	public void setIsPrivat(Boolean isPrivat) {
		setDataElement(SPALTE_IS_PRIVAT, isPrivat, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {

		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	/**
	 * Gibt the Spalte <code>name (String)</code> zurueck
	 * @return name
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>name (String)</code> auf value
	 * @param name
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {

		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}

		return objectIdIndex;
	}

	/**
	 * Gibt the Spalte <code>object_id (Long)</code> zurueck
	 * @return objectId
	 */
	public long getObjectId() {
		int index = getObjectIdIndex();
		// Unboxes to a primitive long, so a null object_id throws a NullPointerException here.
		return (long) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>object_id (Long)</code> auf value
	 * @param objectId
	 */
	public void setObjectId(long objectId) {
		// The long is autoboxed to Long before it is stored.
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}

}
