/*
 * Abstract persistent bean for a wert record that holds a value in typed columns (boolean, float,
 * integer, percent, text) plus a beleg_id reference to another object. Its deletion check scans
 * three tables that refer to it through wert_id in parallel tasks and recurses into each accepted
 * dependent. It then calls the superclass check. Column positions are found once per class via
 * getObjectKeys() and cached in static fields, while setters address columns by name.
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

public abstract class WertBean extends PersistentAdmileoObject implements WertBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation before the scan skips both the dependents and the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Gathers the datentyp_liste objects that depend on this one via wert_id; each
					// one is then asked for its deletion entry under that column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("datentyp_liste"), getDependancy(getTypeForTable("datentyp_liste"), "wert_id").getDependencies());

					for (PersistentAdmileoObject datentyp_liste : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((DatentypListeBean)datentyp_liste).checkDeletionForColumnWertId(currentObjectEntry);
						// Only an entry that addChild accepts is followed further down the
						// dependency graph.
						if (currentObjectEntry.addChild(child)) {
							datentyp_liste.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same pattern for positionswert rows that reference this wert.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionswert"), getDependancy(getTypeForTable("positionswert"), "wert_id").getDependencies());

					for (PersistentAdmileoObject positionswert : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((PositionswertBean)positionswert).checkDeletionForColumnWertId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							positionswert.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same pattern for x_liefer_und_leistungstyp_attribut rows, the third table
					// scanned.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_liefer_und_leistungstyp_attribut"), getDependancy(getTypeForTable("x_liefer_und_leistungstyp_attribut"), "wert_id").getDependencies());

					for (PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean)x_liefer_und_leistungstyp_attribut).checkDeletionForColumnWertId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}
		});
		// Blocks until all three tasks finish, so the superclass check runs after every child
		// entry has been added.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Cached position of beleg_id; Integer.MAX_VALUE marks it as not yet looked up, and the static
	 * field is shared by all instances.
	 */
	private static int belegIdIndex = Integer.MAX_VALUE;

	private int getBelegIdIndex() {
		if (belegIdIndex == Integer.MAX_VALUE) {
			belegIdIndex = getObjectKeys().indexOf(SPALTE_BELEG_ID); 
		}
		return belegIdIndex;
	}


	/**
	 * Subclasses build the deletion entry for a reference held in beleg_id, given the entry of the
	 * object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBelegId() {
		final int index = getBelegIdIndex();

		// The column stores the referenced object's id as a Long; a null id yields null without a
		// lookup, otherwise getObject resolves the id to the object.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setBelegId(PersistentEMPSObject newObj) {
		// A null argument clears the reference; otherwise only the object's id is stored. Unlike
		// the plain value setters, this passes true as the third argument of setDataElement.
		if (newObj == null) {
			setDataElement(SPALTE_BELEG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_BELEG_ID, newObj.getId(), true);
		}
	}

 

	private static int boolWertIndex = Integer.MAX_VALUE;

	private int getBoolWertIndex() {
		if (boolWertIndex == Integer.MAX_VALUE) {
			boolWertIndex = getObjectKeys().indexOf(SPALTE_BOOL_WERT); 
		}

		return boolWertIndex;
	}

	public Boolean getBoolWert() {
		final int index = getBoolWertIndex();
		return (Boolean) getDataElement(index);
	}

	public void setBoolWert(Boolean boolWert) {
		setDataElement(SPALTE_BOOL_WERT, boolWert, false);
	}

 

	private static int floatWertIndex = Integer.MAX_VALUE;

	private int getFloatWertIndex() {
		if (floatWertIndex == Integer.MAX_VALUE) {
			floatWertIndex = getObjectKeys().indexOf(SPALTE_FLOAT_WERT); 
		}

		return floatWertIndex;
	}

	public Double getFloatWert() {
		final int index = getFloatWertIndex();
		// Cast to Double, because the float_wert column holds a Double rather than a Float.
		return (Double) getDataElement(index);
	}

	public void setFloatWert(Double floatWert) {
		setDataElement(SPALTE_FLOAT_WERT, floatWert, false);
	}

 

	private static int intWertIndex = Integer.MAX_VALUE;

	private int getIntWertIndex() {
		if (intWertIndex == Integer.MAX_VALUE) {
			intWertIndex = getObjectKeys().indexOf(SPALTE_INT_WERT); 
		}

		return intWertIndex;
	}

	public Integer getIntWert() {
		final int index = getIntWertIndex();
		return (Integer) getDataElement(index);
	}

	public void setIntWert(Integer intWert) {
		setDataElement(SPALTE_INT_WERT, intWert, false);
	}

 

	private static int prozentWertIndex = Integer.MAX_VALUE;

	private int getProzentWertIndex() {
		if (prozentWertIndex == Integer.MAX_VALUE) {
			prozentWertIndex = getObjectKeys().indexOf(SPALTE_PROZENT_WERT); 
		}

		return prozentWertIndex;
	}

	public Double getProzentWert() {
		final int index = getProzentWertIndex();
		// Returns the stored Double as it is; no scaling is applied here.
		return (Double) getDataElement(index);
	}

	public void setProzentWert(Double prozentWert) {
		setDataElement(SPALTE_PROZENT_WERT, prozentWert, false);
	}

 

	private static int textWertIndex = Integer.MAX_VALUE;

	private int getTextWertIndex() {
		if (textWertIndex == Integer.MAX_VALUE) {
			textWertIndex = getObjectKeys().indexOf(SPALTE_TEXT_WERT); 
		}

		return textWertIndex;
	}

	public String getTextWert() {
		final int index = getTextWertIndex();
		return (String) getDataElement(index);
	}

	public void setTextWert(String textWert) {
		setDataElement(SPALTE_TEXT_WERT, textWert, false);
	}

 

	 
}
