/*
 * Base persistent record for the "attribut" table. Its typed getters and setters read and write
 * column values held in the object's data elements, and its deletion check walks the rows of other
 * tables that refer to this attribute. checkDeletion starts one fork/join task per referring table
 * and column. Each task asks the referring bean for a child result entry and, if addChild accepts
 * it, recurses into that row's own check. Once every task has finished, the inherited check runs.
 * Column positions are cached in static fields filled on first access, and Integer.MAX_VALUE means
 * "not looked up yet".
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AttributBean extends PersistentAdmileoObject implements AttributBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the asynchronous operation was cancelled, nothing is added to the entry and the
		// inherited check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		// One task is created for each referring table and column so that invokeAll below can run
		// them in parallel, all writing into the same currentObjectEntry.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// getDependancy selects the dependencies of datentyp_liste for its attribut_id
				// column, and getGreedyList loads those rows as one list before the loop starts.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("datentyp_liste"), getDependancy(getTypeForTable("datentyp_liste"), "attribut_id").getDependencies());
				for (PersistentAdmileoObject datentyp_liste : dependedObjects) {
					// Cancellation is checked before each row so that a long list stops promptly.
					// The rows not yet handled are then skipped.
					if (getAsync().isCancelled()) {
						return;
					}
					// The cast relies on getTypeForTable("datentyp_liste") yielding
					// DatentypListeBean objects, so the column-specific check can be called on
					// them.
					final DeletionCheckResultEntry child = ((DatentypListeBean) datentyp_liste).checkDeletionForColumnAttributId(currentObjectEntry);
					// The row is checked further only when addChild accepts its entry, so a
					// rejected child is not expanded into its own dependents.
					if(currentObjectEntry.addChild(child)) {
						datentyp_liste.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionspalte"), getDependancy(getTypeForTable("positionspalte"), "attribut_id").getDependencies());
				for (PersistentAdmileoObject positionspalte : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((PositionspalteBean) positionspalte).checkDeletionForColumnAttributId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						positionspalte.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// verrechnung is scanned twice, here for left_attribut_id and in the next task for
				// right_attribut_id. Each scan has its own column-specific check, so a row
				// referring through both columns gets two child entries.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("verrechnung"), getDependancy(getTypeForTable("verrechnung"), "left_attribut_id").getDependencies());
				for (PersistentAdmileoObject verrechnung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnLeftAttributId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						verrechnung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("verrechnung"), getDependancy(getTypeForTable("verrechnung"), "right_attribut_id").getDependencies());
				for (PersistentAdmileoObject verrechnung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((VerrechnungBean) verrechnung).checkDeletionForColumnRightAttributId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						verrechnung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The same pattern applied to the link table x_liefer_und_leistungstyp_attribut
				// through its attribut_id column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_liefer_und_leistungstyp_attribut"), getDependancy(getTypeForTable("x_liefer_und_leistungstyp_attribut"), "attribut_id").getDependencies());
				for (PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean) x_liefer_und_leistungstyp_attribut).checkDeletionForColumnAttributId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll blocks until every task has completed, and it rethrows an exception thrown
		// inside any of them.
		RecursiveAction.invokeAll(actions);
		// The inherited check runs only after all dependents have been added to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The field is static, so the position found by the first instance is reused by every
	 * AttributBean. This assumes all instances share the same key order. If the column is absent,
	 * indexOf returns -1, and that value is cached too.
	 */
	private static int isKopieIndex = Integer.MAX_VALUE;

	private int getIsKopieIndex() {
		// The lazy lookup is not synchronized. Threads arriving at the same time may each run
		// indexOf and store the position.
		if (isKopieIndex == Integer.MAX_VALUE) {
			isKopieIndex = getObjectKeys().indexOf(SPALTE_IS_KOPIE);
		}
		return isKopieIndex;
	}

	public boolean getIsKopie() {
		final int index = getIsKopieIndex();
		// The stored value must not be null, because the Boolean cast result is unboxed into the
		// primitive return type.
		return (Boolean)getDataElement(index);
	}

	public void setIsKopie(boolean isKopie) {
		// The setter addresses the column by name, not by the cached position that the getter
		// uses.
		setDataElement(SPALTE_IS_KOPIE, isKopie);
	}

	private static int floatAngezeigteNachkommastellenIndex = Integer.MAX_VALUE;

	private int getFloatAngezeigteNachkommastellenIndex() {
		if (floatAngezeigteNachkommastellenIndex == Integer.MAX_VALUE) {
			floatAngezeigteNachkommastellenIndex = getObjectKeys().indexOf(SPALTE_FLOAT_ANGEZEIGTE_NACHKOMMASTELLEN);
		}
		return floatAngezeigteNachkommastellenIndex;
	}

	public Integer getFloatAngezeigteNachkommastellen() {
		final int index = getFloatAngezeigteNachkommastellenIndex();
		return (Integer)getDataElement(index);
	}

	public void setFloatAngezeigteNachkommastellen(Integer floatAngezeigteNachkommastellen) {
		setDataElement(SPALTE_FLOAT_ANGEZEIGTE_NACHKOMMASTELLEN, floatAngezeigteNachkommastellen);
	}

	private static int intAngezeigteStellenIndex = Integer.MAX_VALUE;

	private int getIntAngezeigteStellenIndex() {
		if (intAngezeigteStellenIndex == Integer.MAX_VALUE) {
			intAngezeigteStellenIndex = getObjectKeys().indexOf(SPALTE_INT_ANGEZEIGTE_STELLEN);
		}
		return intAngezeigteStellenIndex;
	}

	public Integer getIntAngezeigteStellen() {
		final int index = getIntAngezeigteStellenIndex();
		return (Integer)getDataElement(index);
	}

	public void setIntAngezeigteStellen(Integer intAngezeigteStellen) {
		setDataElement(SPALTE_INT_ANGEZEIGTE_STELLEN, intAngezeigteStellen);
	}

	private static int intAutoincrementProLltIndex = Integer.MAX_VALUE;

	private int getIntAutoincrementProLltIndex() {
		if (intAutoincrementProLltIndex == Integer.MAX_VALUE) {
			intAutoincrementProLltIndex = getObjectKeys().indexOf(SPALTE_INT_AUTOINCREMENT_PRO_LLT);
		}
		return intAutoincrementProLltIndex;
	}

	/**
	 * The return type is the Boolean wrapper, so an unset column comes back as null, unlike
	 * getIsKopie.
	 */
	public Boolean getIntAutoincrementProLlt() {
		final int index = getIntAutoincrementProLltIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIntAutoincrementProLlt(Boolean intAutoincrementProLlt) {
		setDataElement(SPALTE_INT_AUTOINCREMENT_PRO_LLT, intAutoincrementProLlt);
	}

	private static int intAutoincrementProBelegIndex = Integer.MAX_VALUE;

	private int getIntAutoincrementProBelegIndex() {
		if (intAutoincrementProBelegIndex == Integer.MAX_VALUE) {
			intAutoincrementProBelegIndex = getObjectKeys().indexOf(SPALTE_INT_AUTOINCREMENT_PRO_BELEG);
		}
		return intAutoincrementProBelegIndex;
	}

	public Boolean getIntAutoincrementProBeleg() {
		final int index = getIntAutoincrementProBelegIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIntAutoincrementProBeleg(Boolean intAutoincrementProBeleg) {
		setDataElement(SPALTE_INT_AUTOINCREMENT_PRO_BELEG, intAutoincrementProBeleg);
	}

	private static int intAutoincrementStartwertIndex = Integer.MAX_VALUE;

	private int getIntAutoincrementStartwertIndex() {
		if (intAutoincrementStartwertIndex == Integer.MAX_VALUE) {
			intAutoincrementStartwertIndex = getObjectKeys().indexOf(SPALTE_INT_AUTOINCREMENT_STARTWERT);
		}
		return intAutoincrementStartwertIndex;
	}

	public Integer getIntAutoincrementStartwert() {
		final int index = getIntAutoincrementStartwertIndex();
		return (Integer)getDataElement(index);
	}

	public void setIntAutoincrementStartwert(Integer intAutoincrementStartwert) {
		setDataElement(SPALTE_INT_AUTOINCREMENT_STARTWERT, intAutoincrementStartwert);
	}

	private static int verrechnungIdIndex = Integer.MAX_VALUE;

	private int getVerrechnungIdIndex() {
		if (verrechnungIdIndex == Integer.MAX_VALUE) {
			verrechnungIdIndex = getObjectKeys().indexOf(SPALTE_VERRECHNUNG_ID);
		}
		return verrechnungIdIndex;
	}

	/**
	 * Subclasses build this row's result entry for the column verrechnung_id. This is the
	 * counterpart of the checkDeletionForColumn… calls that checkDeletion above makes on the beans
	 * referring here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVerrechnungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The foreign key is stored as a Long id and resolved with getObject. A null id returns null
	 * without any lookup.
	 */
	protected PersistentEMPSObject getVerrechnungId() {
		final int index = getVerrechnungIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the id of the given object is stored, and null clears the reference.
	 */
	protected void setVerrechnungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VERRECHNUNG_ID, null);
		} else {
			setDataElement(SPALTE_VERRECHNUNG_ID, newObj.getId());
		}
	}

	private static int listeDatentypIndex = Integer.MAX_VALUE;

	private int getListeDatentypIndex() {
		if (listeDatentypIndex == Integer.MAX_VALUE) {
			listeDatentypIndex = getObjectKeys().indexOf(SPALTE_LISTE_DATENTYP);
		}
		return listeDatentypIndex;
	}

	public String getListeDatentyp() {
		final int index = getListeDatentypIndex();
		return (String)getDataElement(index);
	}

	public void setListeDatentyp(String listeDatentyp) {
		setDataElement(SPALTE_LISTE_DATENTYP, listeDatentyp);
	}

	private static int datentypIndex = Integer.MAX_VALUE;

	private int getDatentypIndex() {
		if (datentypIndex == Integer.MAX_VALUE) {
			datentypIndex = getObjectKeys().indexOf(SPALTE_DATENTYP);
		}
		return datentypIndex;
	}

	public String getDatentyp() {
		final int index = getDatentypIndex();
		return (String)getDataElement(index);
	}

	public void setDatentyp(String datentyp) {
		setDataElement(SPALTE_DATENTYP, datentyp);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * This overrides the inherited getName so that it reads the name column of this table.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
