/*
 * Gives a record of the formelparameter table typed read and write access to its columns and walks
 * the records that point at it when a deletion is checked. Every value lives in the inherited data
 * element store. Getters find a column's position once through getObjectKeys() and cache it in a
 * static field. Setters address the same column by name through setDataElement. Foreign key
 * columns hold Long ids that getObject turns back into objects. checkDeletion grows a tree of
 * DeletionCheckResultEntry nodes: it asks dependents in two tables for their per-column entry,
 * recurses into each one the tree accepts, and then defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Stays abstract because the checkDeletionForColumn methods for its three foreign key columns are
 * left to subclasses; checkDeletion calls such a method on each formelparameter dependent it
 * finds.
 */
public abstract class FormelparameterBean extends PersistentAdmileoObject implements FormelparameterBeanConstants {

	/**
	 * If the async job is already cancelled, this returns at once without adding children or
	 * calling super. Otherwise both dependency scans finish before super.checkDeletion runs, so
	 * all children are in currentObjectEntry by then.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		// Holds one task per table that has a column pointing at a formelparameter. invokeAll may
		// run the two tasks in parallel and returns only when both are done.
		final List<RecursiveAction> actions = new ArrayList<>();

		/* Startet einen AsyncTask für jede Abhängigkeit, die ermittelt wurde */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Collects the formelparameter rows linked to this object through the
					// template_formelparameter_id column. getDependancy resolves that column for
					// the table's type, getDependencies yields the linked entries, and
					// getGreedyList returns them as the list the loop walks.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(FormelparameterBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(FormelparameterBeanConstants.TABLE_NAME), FormelparameterBeanConstants.SPALTE_TEMPLATE_FORMELPARAMETER_ID).getDependencies());
					for (PersistentAdmileoObject formelparameter : dependedObjects) {
						// Checked before each dependent, so a cancel stops the scan midway; the
						// return leaves only this lambda, and children already added stay in the
						// tree.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast relies on getTypeForTable giving the formelparameter type for
						// this table. The dependent builds the entry for the column through which
						// it refers to this object.
						DeletionCheckResultEntry child = ((FormelparameterBean) formelparameter).checkDeletionForColumnTemplateFormelparameterId(currentObjectEntry);
						// Descends only when addChild returns true; on false the child's own
						// dependents are not visited. Example: dependents A and B, addChild gives
						// true for A's entry and false for B's, so only A.checkDeletion runs and
						// goes deeper.
						if (currentObjectEntry.addChild(child)) {
							// A direct call on the current thread with the same pool and the child
							// entry as the new root, so within one task the tree grows depth
							// first.
							formelparameter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same lookup for the formelparameter_fuer_formel table, following its
					// formelparameter_id column back to this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(FormelparameterFuerFormelBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(FormelparameterFuerFormelBeanConstants.TABLE_NAME), FormelparameterFuerFormelBeanConstants.SPALTE_FORMELPARAMETER_ID).getDependencies());
					for (PersistentAdmileoObject formelparameter_fuer_formel : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// Here the link row builds its entry for the formelparameter_id column,
						// the one that refers to this formelparameter.
						DeletionCheckResultEntry child = ((FormelparameterFuerFormelBean) formelparameter_fuer_formel).checkDeletionForColumnFormelparameterId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							formelparameter_fuer_formel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		/* Starte alle AsyncTasks in einem Task */
		RecursiveAction.invokeAll(actions);
		// Also reached when a task stopped early on cancellation, because those returns leave only
		// their lambdas; only the check at the top of the method skips this call.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The field is static, so the first
	 * lookup fixes the position for every instance of this class and its subclasses. That only
	 * works if getObjectKeys() lists columns in the same order for all of them.
	 */
	private static int datatypeStringIndex = Integer.MAX_VALUE;

	private int getDatatypeStringIndex() {
		if(datatypeStringIndex == Integer.MAX_VALUE) {
			// Only the first call searches the key list. Whatever indexOf returns is stored and
			// reused from then on, because the result is never compared with anything but the
			// sentinel.
			datatypeStringIndex = getObjectKeys().indexOf(SPALTE_DATATYPE_STRING);
		}
		return datatypeStringIndex;
	}

	/**
	 * Getter für datatypeString
	 */
	public String getDatatypeString() {
		int index = getDatatypeStringIndex();
        // A plain cast: a null element comes back as null, and an element of any type other than
        // String throws ClassCastException.
        return (String) getDataElement(index);
	}

	/**
	 * Setter für datatypeString
	 */
	public void setDatatypeString(String datatypeString) {
		// Writes by column name, not by cached position. Every plain value setter here passes
		// false as the third argument; the foreign key setters pass true.
		setDataElement(SPALTE_DATATYPE_STRING, datatypeString, false);
	}

	private static int isConstantIndex = Integer.MAX_VALUE;

	private int getIsConstantIndex() {
		if(isConstantIndex == Integer.MAX_VALUE) {
			isConstantIndex = getObjectKeys().indexOf(SPALTE_IS_CONSTANT);
		}
		return isConstantIndex;
	}

	/**
	 * Getter für isConstant
	 */
	public boolean getIsConstant() {
		int index = getIsConstantIndex();
        // The cast to primitive boolean unboxes the element, so a null in is_constant throws
        // NullPointerException rather than returning false.
        return (boolean) getDataElement(index);
	}

	/**
	 * Setter für isConstant
	 */
	public void setIsConstant(boolean isConstant) {
		setDataElement(SPALTE_IS_CONSTANT, isConstant, false);
	}

	private static int isReferenceToAttributeIndex = Integer.MAX_VALUE;

	private int getIsReferenceToAttributeIndex() {
		if(isReferenceToAttributeIndex == Integer.MAX_VALUE) {
			isReferenceToAttributeIndex = getObjectKeys().indexOf(SPALTE_IS_REFERENCE_TO_ATTRIBUTE);
		}
		return isReferenceToAttributeIndex;
	}

	/**
	 * Getter für isReferenceToAttribute
	 */
	public boolean getIsReferenceToAttribute() {
		int index = getIsReferenceToAttributeIndex();
        // Same unboxing as in getIsConstant: a null value throws instead of reading as false.
        return (boolean) getDataElement(index);
	}

	/**
	 * Setter für isReferenceToAttribute
	 */
	public void setIsReferenceToAttribute(boolean isReferenceToAttribute) {
		setDataElement(SPALTE_IS_REFERENCE_TO_ATTRIBUTE, isReferenceToAttribute, false);
	}

	private static int isReferenceToItselfIndex = Integer.MAX_VALUE;

	private int getIsReferenceToItselfIndex() {
		if(isReferenceToItselfIndex == Integer.MAX_VALUE) {
			isReferenceToItselfIndex = getObjectKeys().indexOf(SPALTE_IS_REFERENCE_TO_ITSELF);
		}
		return isReferenceToItselfIndex;
	}

	/**
	 * Getter für isReferenceToItself
	 */
	public boolean getIsReferenceToItself() {
		int index = getIsReferenceToItselfIndex();
        // Null here also throws on unboxing.
        return (boolean) getDataElement(index);
	}

	/**
	 * Setter für isReferenceToItself
	 */
	public void setIsReferenceToItself(boolean isReferenceToItself) {
		setDataElement(SPALTE_IS_REFERENCE_TO_ITSELF, isReferenceToItself, false);
	}

	private static int isTemplateIndex = Integer.MAX_VALUE;

	private int getIsTemplateIndex() {
		if(isTemplateIndex == Integer.MAX_VALUE) {
			isTemplateIndex = getObjectKeys().indexOf(SPALTE_IS_TEMPLATE);
		}
		return isTemplateIndex;
	}

	/**
	 * Getter für isTemplate
	 */
	public boolean getIsTemplate() {
		int index = getIsTemplateIndex();
        // As with the other is_ columns, a stored null cannot be returned as a primitive.
        return (boolean) getDataElement(index);
	}

	/**
	 * Setter für isTemplate
	 */
	public void setIsTemplate(boolean isTemplate) {
		setDataElement(SPALTE_IS_TEMPLATE, isTemplate, false);
	}

	private static int nameUniqueIndex = Integer.MAX_VALUE;

	private int getNameUniqueIndex() {
		if(nameUniqueIndex == Integer.MAX_VALUE) {
			nameUniqueIndex = getObjectKeys().indexOf(SPALTE_NAME_UNIQUE);
		}
		return nameUniqueIndex;
	}

	/**
	 * Getter für nameUnique
	 */
	public String getNameUnique() {
		int index = getNameUniqueIndex();
        // A null name_unique passes through as null.
        return (String) getDataElement(index);
	}

	/**
	 * Setter für nameUnique
	 */
	public void setNameUnique(String nameUnique) {
		// Only sets the value through setDataElement; nothing in this method checks uniqueness.
		setDataElement(SPALTE_NAME_UNIQUE, nameUnique, false);
	}

	private static int paamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getPaamBaumelementIdIndex() {
		if(paamBaumelementIdIndex == Integer.MAX_VALUE) {
			paamBaumelementIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BAUMELEMENT_ID);
		}
		return paamBaumelementIdIndex;
	}

	/**
	 * Diese Methode erzeugt ein {@link DeletionCheckResultEntry} für die Spalte PAAM_BAUMELEMENT_ID, 
	 * das den abhängenden Objekten und verknüpften Abhängigkeitsbäumen entspricht.
	 *
	 * @param currentObjectEntry Das {@link DeletionCheckResultEntry} des lösch-geprüften Objekts
	 * @return Das {@link DeletionCheckResultEntry} für die Spalte PAAM_BAUMELEMENT_ID
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter für paamBaumelementId
	 */
	protected PersistentEMPSObject getPaamBaumelementId() {
		int index = getPaamBaumelementIdIndex();
        // The column stores a Long id, not the object. A null id short-circuits to null; any other
        // id is resolved through getObject on each call.
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
	}

	/**
	 * Setter für paamBaumelementId
	 */
	protected void setPaamBaumelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			// Passing null stores null, so the getter then returns null without calling getObject.
			setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, null, true);
		} else {
			// Only the id is kept. Example: an object whose getId() is 42 stores 42, and the
			// getter then returns getObject(42).
			setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int paamParameterAuswahllistencontainerIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterAuswahllistencontainerIdIndex() {
		if(paamParameterAuswahllistencontainerIdIndex == Integer.MAX_VALUE) {
			paamParameterAuswahllistencontainerIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID);
		}
		return paamParameterAuswahllistencontainerIdIndex;
	}

	/**
	 * Diese Methode erzeugt ein {@link DeletionCheckResultEntry} für die Spalte PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID, 
	 * das den abhängenden Objekten und verknüpften Abhängigkeitsbäumen entspricht.
	 *
	 * @param currentObjectEntry Das {@link DeletionCheckResultEntry} des lösch-geprüften Objekts
	 * @return Das {@link DeletionCheckResultEntry} für die Spalte PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter für paamParameterAuswahllistencontainerId
	 */
	protected PersistentEMPSObject getPaamParameterAuswahllistencontainerId() {
		int index = getPaamParameterAuswahllistencontainerIdIndex();
        Long id = (Long) getDataElement(index);
        // Same id-to-object resolution as for paam_baumelement_id.
        return id != null ? getObject(id) : null;
	}

	/**
	 * Setter für paamParameterAuswahllistencontainerId
	 */
	protected void setPaamParameterAuswahllistencontainerId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID, null, true);
		} else {
			// As with the other foreign keys, the object is reduced to its id and true is passed.
			setDataElement(SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID, newObj.getId(), true);
		}
	}

	private static int referenzFormelparameterAttributeStringIndex = Integer.MAX_VALUE;

	private int getReferenzFormelparameterAttributeStringIndex() {
		if(referenzFormelparameterAttributeStringIndex == Integer.MAX_VALUE) {
			referenzFormelparameterAttributeStringIndex = getObjectKeys().indexOf(SPALTE_REFERENZ_FORMELPARAMETER_ATTRIBUTE_STRING);
		}
		return referenzFormelparameterAttributeStringIndex;
	}

	/**
	 * Getter für referenzFormelparameterAttributeString
	 */
	public String getReferenzFormelparameterAttributeString() {
		int index = getReferenzFormelparameterAttributeStringIndex();
        // A plain String cast; null passes through.
        return (String) getDataElement(index);
	}

	/**
	 * Setter für referenzFormelparameterAttributeString
	 */
	public void setReferenzFormelparameterAttributeString(String referenzFormelparameterAttributeString) {
		setDataElement(SPALTE_REFERENZ_FORMELPARAMETER_ATTRIBUTE_STRING, referenzFormelparameterAttributeString, false);
	}

	private static int referenzFormelparameterTypeStringIndex = Integer.MAX_VALUE;

	private int getReferenzFormelparameterTypeStringIndex() {
		if(referenzFormelparameterTypeStringIndex == Integer.MAX_VALUE) {
			referenzFormelparameterTypeStringIndex = getObjectKeys().indexOf(SPALTE_REFERENZ_FORMELPARAMETER_TYPE_STRING);
		}
		return referenzFormelparameterTypeStringIndex;
	}

	/**
	 * Getter für referenzFormelparameterTypeString
	 */
	public String getReferenzFormelparameterTypeString() {
		int index = getReferenzFormelparameterTypeStringIndex();
        // A null type string passes through as null.
        return (String) getDataElement(index);
	}

	/**
	 * Setter für referenzFormelparameterTypeString
	 */
	public void setReferenzFormelparameterTypeString(String referenzFormelparameterTypeString) {
		setDataElement(SPALTE_REFERENZ_FORMELPARAMETER_TYPE_STRING, referenzFormelparameterTypeString, false);
	}

	private static int standardWertDatumIndex = Integer.MAX_VALUE;

	private int getStandardWertDatumIndex() {
		if(standardWertDatumIndex == Integer.MAX_VALUE) {
			standardWertDatumIndex = getObjectKeys().indexOf(SPALTE_STANDARD_WERT_DATUM);
		}
		return standardWertDatumIndex;
	}

	/**
	 * Getter für standardWertDatum
	 */
	public DateUtil getStandardWertDatum() {
		int index = getStandardWertDatumIndex();
        // Returns the stored element cast to DateUtil; null comes back as null.
        return (DateUtil) getDataElement(index);
	}

	/**
	 * Setter für standardWertDatum
	 */
	public void setStandardWertDatum(java.util.Date standardWertDatum) {
		setDataElement(SPALTE_STANDARD_WERT_DATUM, standardWertDatum, false);
	}

	private static int standardWertDezimalIndex = Integer.MAX_VALUE;

	private int getStandardWertDezimalIndex() {
		if(standardWertDezimalIndex == Integer.MAX_VALUE) {
			standardWertDezimalIndex = getObjectKeys().indexOf(SPALTE_STANDARD_WERT_DEZIMAL);
		}
		return standardWertDezimalIndex;
	}

	/**
	 * Getter für standardWertDezimal
	 */
	public Double getStandardWertDezimal() {
		int index = getStandardWertDezimalIndex();
        // Double wrapper, so a missing default decimal value reads as null.
        return (Double) getDataElement(index);
	}

	/**
	 * Setter für standardWertDezimal
	 */
	public void setStandardWertDezimal(Double standardWertDezimal) {
		setDataElement(SPALTE_STANDARD_WERT_DEZIMAL, standardWertDezimal, false);
	}

	private static int standardWertTextIndex = Integer.MAX_VALUE;

	private int getStandardWertTextIndex() {
		if(standardWertTextIndex == Integer.MAX_VALUE) {
			standardWertTextIndex = getObjectKeys().indexOf(SPALTE_STANDARD_WERT_TEXT);
		}
		return standardWertTextIndex;
	}

	/**
	 * Getter für standardWertText
	 */
	public String getStandardWertText() {
		int index = getStandardWertTextIndex();
        return (String) getDataElement(index);
	}

	/**
	 * Setter für standardWertText
	 */
	public void setStandardWertText(String standardWertText) {
		setDataElement(SPALTE_STANDARD_WERT_TEXT, standardWertText, false);
	}

	private static int standardWertWahrheitIndex = Integer.MAX_VALUE;

	private int getStandardWertWahrheitIndex() {
		if(standardWertWahrheitIndex == Integer.MAX_VALUE) {
			standardWertWahrheitIndex = getObjectKeys().indexOf(SPALTE_STANDARD_WERT_WAHRHEIT);
		}
		return standardWertWahrheitIndex;
	}

	/**
	 * Getter für standardWertWahrheit
	 */
	public Boolean getStandardWertWahrheit() {
		int index = getStandardWertWahrheitIndex();
        // Unlike the is_ getters this returns the Boolean wrapper, so a null in
        // standard_wert_wahrheit comes back as null instead of throwing.
        return (Boolean) getDataElement(index);
	}

	/**
	 * Setter für standardWertWahrheit
	 */
	public void setStandardWertWahrheit(Boolean standardWertWahrheit) {
		setDataElement(SPALTE_STANDARD_WERT_WAHRHEIT, standardWertWahrheit, false);
	}

	private static int standardWertZahlIndex = Integer.MAX_VALUE;

	private int getStandardWertZahlIndex() {
		if(standardWertZahlIndex == Integer.MAX_VALUE) {
			standardWertZahlIndex = getObjectKeys().indexOf(SPALTE_STANDARD_WERT_ZAHL);
		}
		return standardWertZahlIndex;
	}

	/**
	 * Getter für standardWertZahl
	 */
	public Long getStandardWertZahl() {
		int index = getStandardWertZahlIndex();
        // Long wrapper, so null passes through.
        return (Long) getDataElement(index);
	}

	/**
	 * Setter für standardWertZahl
	 */
	public void setStandardWertZahl(Long standardWertZahl) {
		setDataElement(SPALTE_STANDARD_WERT_ZAHL, standardWertZahl, false);
	}

	private static int templateFormelparameterIdIndex = Integer.MAX_VALUE;

	private int getTemplateFormelparameterIdIndex() {
		if(templateFormelparameterIdIndex == Integer.MAX_VALUE) {
			// This column's position is cached separately from the constant that checkDeletion
			// passes to getDependancy.
			templateFormelparameterIdIndex = getObjectKeys().indexOf(SPALTE_TEMPLATE_FORMELPARAMETER_ID);
		}
		return templateFormelparameterIdIndex;
	}

	/**
	 * Diese Methode erzeugt ein {@link DeletionCheckResultEntry} für die Spalte TEMPLATE_FORMELPARAMETER_ID, 
	 * das den abhängenden Objekten und verknüpften Abhängigkeitsbäumen entspricht.
	 *
	 * @param currentObjectEntry Das {@link DeletionCheckResultEntry} des lösch-geprüften Objekts
	 * @return Das {@link DeletionCheckResultEntry} für die Spalte TEMPLATE_FORMELPARAMETER_ID
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTemplateFormelparameterId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Getter für templateFormelparameterId
	 */
	protected PersistentEMPSObject getTemplateFormelparameterId() {
		int index = getTemplateFormelparameterIdIndex();
        Long id = (Long) getDataElement(index);
        // Resolves the referenced formelparameter. This is the same column through which other
        // rows become dependents in checkDeletion.
        return id != null ? getObject(id) : null;
	}

	/**
	 * Setter für templateFormelparameterId
	 */
	protected void setTemplateFormelparameterId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_TEMPLATE_FORMELPARAMETER_ID, null, true);
		} else {
			// Example: a template whose getId() is 7 stores 7, linking this row as one of that
			// template's dependents.
			setDataElement(SPALTE_TEMPLATE_FORMELPARAMETER_ID, newObj.getId(), true);
		}
	}

	private static int wertDatumIndex = Integer.MAX_VALUE;

	private int getWertDatumIndex() {
		if(wertDatumIndex == Integer.MAX_VALUE) {
			wertDatumIndex = getObjectKeys().indexOf(SPALTE_WERT_DATUM);
		}
		return wertDatumIndex;
	}

	/**
	 * Getter für wertDatum
	 */
	public DateUtil getWertDatum() {
		int index = getWertDatumIndex();
        // A null wert_datum comes back as null.
        return (DateUtil) getDataElement(index);
	}

	/**
	 * Setter für wertDatum
	 */
	public void setWertDatum(java.util.Date wertDatum) {
		setDataElement(SPALTE_WERT_DATUM, wertDatum, false);
	}

	private static int wertDezimalIndex = Integer.MAX_VALUE;

	private int getWertDezimalIndex() {
		if(wertDezimalIndex == Integer.MAX_VALUE) {
			wertDezimalIndex = getObjectKeys().indexOf(SPALTE_WERT_DEZIMAL);
		}
		return wertDezimalIndex;
	}

	/**
	 * Getter für wertDezimal
	 */
	public Double getWertDezimal() {
		int index = getWertDezimalIndex();
        return (Double) getDataElement(index);
	}

	/**
	 * Setter für wertDezimal
	 */
	public void setWertDezimal(Double wertDezimal) {
		setDataElement(SPALTE_WERT_DEZIMAL, wertDezimal, false);
	}

	private static int wertTextIndex = Integer.MAX_VALUE;

	private int getWertTextIndex() {
		if(wertTextIndex == Integer.MAX_VALUE) {
			wertTextIndex = getObjectKeys().indexOf(SPALTE_WERT_TEXT);
		}
		return wertTextIndex;
	}

	/**
	 * Getter für wertText
	 */
	public String getWertText() {
		int index = getWertTextIndex();
        // A plain String cast of the stored element.
        return (String) getDataElement(index);
	}

	/**
	 * Setter für wertText
	 */
	public void setWertText(String wertText) {
		setDataElement(SPALTE_WERT_TEXT, wertText, false);
	}

	private static int wertWahrheitIndex = Integer.MAX_VALUE;

	private int getWertWahrheitIndex() {
		if(wertWahrheitIndex == Integer.MAX_VALUE) {
			wertWahrheitIndex = getObjectKeys().indexOf(SPALTE_WERT_WAHRHEIT);
		}
		return wertWahrheitIndex;
	}

	/**
	 * Getter für wertWahrheit
	 */
	public Boolean getWertWahrheit() {
		int index = getWertWahrheitIndex();
        // Boolean wrapper like standardWertWahrheit, so null is returned as null.
        return (Boolean) getDataElement(index);
	}

	/**
	 * Setter für wertWahrheit
	 */
	public void setWertWahrheit(Boolean wertWahrheit) {
		setDataElement(SPALTE_WERT_WAHRHEIT, wertWahrheit, false);
	}

	private static int wertZahlIndex = Integer.MAX_VALUE;

	private int getWertZahlIndex() {
		if(wertZahlIndex == Integer.MAX_VALUE) {
			wertZahlIndex = getObjectKeys().indexOf(SPALTE_WERT_ZAHL);
		}
		return wertZahlIndex;
	}

	/**
	 * Getter für wertZahl
	 */
	public Long getWertZahl() {
		int index = getWertZahlIndex();
        // Long wrapper, so a missing value reads as null.
        return (Long) getDataElement(index);
	}

	/**
	 * Setter für wertZahl
	 */
	public void setWertZahl(Long wertZahl) {
		// Like every plain value setter here, it passes false and addresses the column by name.
		setDataElement(SPALTE_WERT_ZAHL, wertZahl, false);
	}
}
