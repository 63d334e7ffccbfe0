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
 * Generated bean for table scrum_sprint; only user stories refer to a sprint, so the deletion
 * check has a single branch.
 */
public abstract class ScrumSprintBean extends PersistentAdmileoObject implements ScrumSprintBeanConstants {
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check skips the user story walk and the superclass check.
		if(getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Dependents are loaded with all flags cleared, independent of the caller's flag
				// state.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// User stories are found through their scrum_sprint_id column pointing at this
					// sprint.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_userstory"), 
							getDependancy(getTypeForTable("scrum_userstory"), "scrum_sprint_id").getDependencies());
	
					for(PersistentAdmileoObject scrum_userstory : dependedObjects) {
						// Polled per story so cancellation takes effect part way through the list.
						if(getAsync().isCancelled()) {
							return;
						}
						
						DeletionCheckResultEntry child = ((ScrumUserstoryBean)scrum_userstory).checkDeletionForColumnScrumSprintId(currentObjectEntry);
						// A story's own dependents are checked only when addChild accepts its
						// entry.
						if(currentObjectEntry.addChild(child)) {
							scrum_userstory.checkDeletion(forkJoinPool, child);
						}
					}	
				});
			}		
		});	
		
		// Waits for the single branch before the superclass check runs.
		RecursiveAction.invokeAll(actions);		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index für Spalte beschreibung
	 */
	private static int beschreibungIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte beschreibung
	 */
	private int getBeschreibungIndex() {
		// MAX_VALUE marks an unresolved index; once set, the static value is reused for every
		// instance of this class.
		if (beschreibungIndex == java.lang.Integer.MAX_VALUE) {

			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Liefert den Wert der Spalte beschreibung
	 */
	@Override
public java.lang.String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte beschreibung
	 */
	public void setBeschreibung(java.lang.String beschreibung) {

		setDataElement("beschreibung", beschreibung, false);
	}

	/**
	 * Index für Spalte enddatum
	 */
	private static int enddatumIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte enddatum
	 */
	private int getEnddatumIndex() {
		if (enddatumIndex == java.lang.Integer.MAX_VALUE) {

			enddatumIndex = getObjectKeys().indexOf("enddatum");
		}
		return enddatumIndex;
	}

	/**
	 * Liefert den Wert der Spalte enddatum
	 */
	public de.belnevex.base.util.DateUtil getEnddatum() {
		final int index = getEnddatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte enddatum
	 */
	public void setEnddatum(java.util.Date enddatum) {
		// Non-null dates are reduced to the day by getOnlyDate before storing, so any time part is
		// dropped; null clears the column.
		if(enddatum != null) {
			setDataElement("enddatum", new de.belnevex.base.util.DateUtil(enddatum).getOnlyDate(), false);
		} else {
			setDataElement("enddatum", null, false);
		}
	}

	/**
	 * Index für Spalte erstelldatum
	 */
	private static int erstelldatumIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte erstelldatum
	 */
	private int getErstelldatumIndex() {
		if (erstelldatumIndex == java.lang.Integer.MAX_VALUE) {

			erstelldatumIndex = getObjectKeys().indexOf("erstelldatum");
		}
		return erstelldatumIndex;
	}

	/**
	 * Liefert den Wert der Spalte erstelldatum
	 */
	public de.belnevex.base.util.DateUtil getErstelldatum() {
		final int index = getErstelldatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte erstelldatum
	 */
	public void setErstelldatum(java.util.Date erstelldatum) {
		// Same day-only reduction as the end date; null clears the column.
		if(erstelldatum != null) {
			setDataElement("erstelldatum", new de.belnevex.base.util.DateUtil(erstelldatum).getOnlyDate(), false);
		} else {
			setDataElement("erstelldatum", null, false);
		}
	}

	/**
	 * Index für Spalte name
	 */
	private static int nameIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte name
	 */
	private int getNameIndex() {
		if (nameIndex == java.lang.Integer.MAX_VALUE) {

			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Liefert den Wert der Spalte name
	 */
	@Override
public java.lang.String getName() {
		final int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte name
	 */
	public void setName(java.lang.String name) {

		setDataElement("name", name, false);
	}

	/**
	 * Index für Spalte projekt_vorgang_id
	 */
	private static int projektVorgangIdIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte projekt_vorgang_id
	 */
	private int getProjektVorgangIdIndex() {
		if (projektVorgangIdIndex == java.lang.Integer.MAX_VALUE) {

			projektVorgangIdIndex = getObjectKeys().indexOf("projekt_vorgang_id");
		}
		return projektVorgangIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the linked project element; null when the column is empty.
	 */
	protected PersistentEMPSObject getProjektVorgangId() {
		final int index = getProjektVorgangIdIndex();
		final java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Keeps only the id of the given object; null detaches the sprint.
	 */
	protected void setProjektVorgangId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("projekt_vorgang_id", null, true);
		}
		else {
			setDataElement("projekt_vorgang_id", newObj.getId(), true);
		}
	}

	/**
	 * Index für Spalte startdatum
	 */
	private static int startdatumIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte startdatum
	 */
	private int getStartdatumIndex() {
		if (startdatumIndex == java.lang.Integer.MAX_VALUE) {

			startdatumIndex = getObjectKeys().indexOf("startdatum");
		}
		return startdatumIndex;
	}

	/**
	 * Liefert den Wert der Spalte startdatum
	 */
	public de.belnevex.base.util.DateUtil getStartdatum() {
		final int index = getStartdatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte startdatum
	 */
	public void setStartdatum(java.util.Date startdatum) {
		// Start date is stored day-only as well, so comparisons with the end dates work on whole
		// days.
		if(startdatum != null) {
			setDataElement("startdatum", new de.belnevex.base.util.DateUtil(startdatum).getOnlyDate(), false);
		} else {
			setDataElement("startdatum", null, false);
		}
	}

	/**
	 * Index für Spalte vorlaeufiges_enddatum
	 */
	private static int vorlaeufigesEnddatumIndex = java.lang.Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte vorlaeufiges_enddatum
	 */
	private int getVorlaeufigesEnddatumIndex() {
		if (vorlaeufigesEnddatumIndex == java.lang.Integer.MAX_VALUE) {

			vorlaeufigesEnddatumIndex = getObjectKeys().indexOf("vorlaeufiges_enddatum");
		}
		return vorlaeufigesEnddatumIndex;
	}

	/**
	 * Liefert den Wert der Spalte vorlaeufiges_enddatum
	 */
	public de.belnevex.base.util.DateUtil getVorlaeufigesEnddatum() {
		final int index = getVorlaeufigesEnddatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt den Wert der Spalte vorlaeufiges_enddatum
	 */
	public void setVorlaeufigesEnddatum(java.util.Date vorlaeufigesEnddatum) {
		// Provisional end date follows the same rule: day-only when set, null clears it.
		if(vorlaeufigesEnddatum != null) {
			setDataElement("vorlaeufiges_enddatum", new de.belnevex.base.util.DateUtil(vorlaeufigesEnddatum).getOnlyDate(), false);
		} else {
			setDataElement("vorlaeufiges_enddatum", null, false);
		}
	}
}
