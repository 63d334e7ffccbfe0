/*
 * Gives typed access to one row of the persoenlicher_ordnungsknoten table and checks what deleting
 * that row would affect. Each getter finds its column's position in getObjectKeys() once, caches
 * it in a static field, and reads the value through getDataElement. Each setter writes by column
 * name through setDataElement. Reference columns hold a Long id, which the getters turn into an
 * object through getObject. checkDeletion walks the rows of two other tables that point at this
 * row, in parallel, and then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PersoenlicherOrdnungsknotenBean extends PersistentAdmileoObject implements PersoenlicherOrdnungsknotenBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// Returns at once if the surrounding asynchronous job is cancelled, so neither dependent
		// table nor the superclass check is visited.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// First branch: ordnungsknotenwertebereich rows whose rechenknoten_id refers to this
		// object. Each row's bean builds a child entry, and when that entry is accepted the row is
		// checked recursively in turn.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknotenwertebereich"), getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "rechenknoten_id").getDependencies());
				for (final PersistentAdmileoObject ordnungsknotenwertebereich : dependedObjects) {
					// Cancellation is checked again before each dependent row, so a long list
					// stops part-way and keeps the entries added so far.
					if (getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((OrdnungsknotenwertebereichBean) ordnungsknotenwertebereich).checkDeletionForColumnRechenknotenId(currentObjectEntry);
					// The check only descends into a row when addChild accepts its entry;
					// otherwise that row's own dependents are not examined.
					if (currentObjectEntry.addChild(child)) {
						ordnungsknotenwertebereich.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Second branch, same pattern, for x_persoenlicher_ordnungsknoten_person rows linked
		// through persoenlicher_ordnungsknoten_id. Both branches add children to the same
		// currentObjectEntry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), "persoenlicher_ordnungsknoten_id").getDependencies());
				for (final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_person : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}

					final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenPersonBean) x_persoenlicher_ordnungsknoten_person).checkDeletionForColumnPersoenlicherOrdnungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_persoenlicher_ordnungsknoten_person.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks both actions and waits for them. The superclass check below therefore
		// runs only after every dependent has been visited or the job has been cancelled.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position cached for all instances, with Integer.MAX_VALUE meaning not yet looked up.
	 * Because the field is static, every instance is assumed to share the same key order.
	 */
	private static int isoderverknuepftIndex = Integer.MAX_VALUE;

	private int getIsoderverknuepftIndex() {
		// The lookup runs on first use. If the column is missing, indexOf yields -1, which differs
		// from the sentinel and is kept without a retry.
		if(isoderverknuepftIndex == Integer.MAX_VALUE) {
			isoderverknuepftIndex = getObjectKeys().indexOf(SPALTE_ISODERVERKNUEPFT);
		}

		return isoderverknuepftIndex;
	}

	public boolean getIsoderverknuepft() {
		final int index = getIsoderverknuepftIndex();
		// Unboxing the cast value throws NullPointerException when the stored element is null.
		return (Boolean)getDataElement(index);
	}

	public void setIsoderverknuepft(final boolean isoderverknuepft) {
		// Writes by column name rather than by cached index, so the setters do not depend on the
		// index fields.
		setDataElement(SPALTE_ISODERVERKNUEPFT, isoderverknuepft);
	}

	private static int freigabestatusIndex = Integer.MAX_VALUE;

	private int getFreigabestatusIndex() {
		if(freigabestatusIndex == Integer.MAX_VALUE) {
			freigabestatusIndex = getObjectKeys().indexOf(SPALTE_FREIGABESTATUS);
		}

		return freigabestatusIndex;
	}

	public int getFreigabestatus() {
		final int index = getFreigabestatusIndex();
		// As with the boolean getter, a null stored value makes the unboxing throw.
		return (Integer)getDataElement(index);
	}

	public void setFreigabestatus(final int freigabestatus) {
		setDataElement(SPALTE_FREIGABESTATUS, freigabestatus);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int aenderungsdatumIndex = Integer.MAX_VALUE;

	private int getAenderungsdatumIndex() {
		if(aenderungsdatumIndex == Integer.MAX_VALUE) {
			aenderungsdatumIndex = getObjectKeys().indexOf(SPALTE_AENDERUNGSDATUM);
		}

		return aenderungsdatumIndex;
	}

	public DateUtil getAenderungsdatum() {
		final int index = getAenderungsdatumIndex();
		// The setter stores a DateUtil, so the element read here is cast back to that type, not to
		// Date.
		return (DateUtil)getDataElement(index);
	}

	public void setAenderungsdatum(final Date aenderungsdatum) {
		if (aenderungsdatum != null) {
			// Stores the getOnlyDate() result of a DateUtil that wraps the argument, not the Date
			// itself; null clears the column.
			setDataElement(SPALTE_AENDERUNGSDATUM, new DateUtil(aenderungsdatum).getOnlyDate());
		} else {
			setDataElement(SPALTE_AENDERUNGSDATUM, null);
		}
	}

	private static int personIdAendererIndex = Integer.MAX_VALUE;

	private int getPersonIdAendererIndex() {
		if(personIdAendererIndex == Integer.MAX_VALUE) {
			personIdAendererIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID_AENDERER);
		}

		return personIdAendererIndex;
	}

	/**
	 * Subclasses build the deletion entry for this reference column, the same role the two
	 * dependent beans' column methods play in checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonIdAenderer(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdAenderer() {
		final int index = getPersonIdAendererIndex();
		// The column holds only the referenced row's id; a null id yields null without calling
		// getObject.
		final Long id = (Long)getDataElement(index);
		return id != null? getObject(id) : null;
	}

	protected void setPersonIdAenderer(final PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise only the object's id is stored, and a later getter
		// resolves it again through getObject.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID_AENDERER, null);
		} else {
			setDataElement(SPALTE_PERSON_ID_AENDERER, newObj.getId());
		}
	}

	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	private int getErstellungsdatumIndex() {
		if(erstellungsdatumIndex == Integer.MAX_VALUE) {
			erstellungsdatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
		}

		return erstellungsdatumIndex;
	}

	public DateUtil getErstellungsdatum() {
		final int index = getErstellungsdatumIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setErstellungsdatum(final Date erstellungsdatum) {
		if (erstellungsdatum != null) {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, new DateUtil(erstellungsdatum).getOnlyDate());
		} else {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, null);
		}
	}

	private static int personIdErstellerIndex = Integer.MAX_VALUE;

	private int getPersonIdErstellerIndex() {
		if(personIdErstellerIndex == Integer.MAX_VALUE) {
			personIdErstellerIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID_ERSTELLER);
		}

		return personIdErstellerIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonIdErsteller(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdErsteller() {
		final int index = getPersonIdErstellerIndex();
		final Long id = (Long)getDataElement(index);
		return id != null? getObject(id) : null;
	}

	protected void setPersonIdErsteller(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID_ERSTELLER, null);
		} else {
			setDataElement(SPALTE_PERSON_ID_ERSTELLER, newObj.getId());
		}
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if(ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}

		return ordnungsknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenId() {
		final int index = getOrdnungsknotenIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null? getObject(id) : null;
	}

	protected void setOrdnungsknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId());
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	/**
	 * Like getBeschreibung, this overrides an inherited method and supplies its value from this
	 * table's own column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
