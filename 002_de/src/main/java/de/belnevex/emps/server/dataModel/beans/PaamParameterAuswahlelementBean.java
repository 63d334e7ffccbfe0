/*
 * Exposes the value and reference columns of a paam_parameter_auswahlelement object and extends
 * the deletion check to the rows that refer to it. checkDeletion runs four tasks. Three cover
 * paam_baumelement rows matched through paam_parameter_auswahlelement_id,
 * parameter_gewaehlte_hintergrundfarbe_id and parameter_gewaehlter_farbenindex_id, and one covers
 * paam_mehrfachauswahl rows matched through paam_parameter_auswahlelement_id. Each dependent's
 * entry is attached and, when accepted, recursed into before the inherited check runs. Getters
 * read values at column positions cached in static fields, setters write by column name, and the
 * two reference getters resolve stored ids to objects.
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

public abstract class PaamParameterAuswahlelementBean extends PersistentAdmileoObject
		implements PaamParameterAuswahlelementBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// The early return skips the tasks and super.checkDeletion alike, leaving
		// currentObjectEntry unchanged.
		if (getAsync().isCancelled()) {
			return;
		}

		// The tasks are run by invokeAll below; the forkJoinPool argument is only handed on to
		// each dependent's checkDeletion.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Loads the paam_baumelement rows registered as depending on this object through
				// paam_parameter_auswahlelement_id, inside the flag handler's withoutAnyFlag()
				// scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),
									"paam_parameter_auswahlelement_id").getDependencies());

					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						// Cancellation is rechecked for each dependent, and returning leaves only
						// this lambda, so each of the four tasks stops on its own check.
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement)
								.checkDeletionForColumnPaamParameterAuswahlelementId(currentObjectEntry);
						// The walk recurses only when addChild returns true, passing the child
						// entry as that dependent's current entry.
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Repeats the same walk over paam_baumelement, matched through
		// parameter_gewaehlte_hintergrundfarbe_id and checked with that column's method.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),
									"parameter_gewaehlte_hintergrundfarbe_id").getDependencies());

					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement)
								.checkDeletionForColumnParameterGewaehlteHintergrundfarbeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Repeats the walk again for parameter_gewaehlter_farbenindex_id.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"),
									"parameter_gewaehlter_farbenindex_id").getDependencies());

					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement)
								.checkDeletionForColumnParameterGewaehlterFarbenindexId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// This is the only task over another table: paam_mehrfachauswahl rows referencing this
		// object, cast to PaamMehrfachauswahlBean for their column check.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("paam_mehrfachauswahl"), getDependancy(getTypeForTable("paam_mehrfachauswahl"),
									"paam_parameter_auswahlelement_id").getDependencies());

					for (PersistentAdmileoObject paam_mehrfachauswahl : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PaamMehrfachauswahlBean) paam_mehrfachauswahl)
								.checkDeletionForColumnPaamParameterAuswahlelementId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_mehrfachauswahl.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only after all four tasks have completed, so the dependent entries
		// they attach are in place before the inherited check runs on the same entry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Each static index field follows one pattern. Integer.MAX_VALUE means unresolved, and the
	 * first getter call stores getObjectKeys().indexOf(column), which is then shared by every
	 * instance. For example, with attribute_of_parameter at position 0, the first call stores 0
	 * and later calls skip the search.
	 */
	private static int attributeOfParameterIndex = Integer.MAX_VALUE;

	private int getAttributeOfParameterIndex() {
		if (attributeOfParameterIndex == Integer.MAX_VALUE) {
			attributeOfParameterIndex = getObjectKeys().indexOf("attribute_of_parameter");
		}

		return attributeOfParameterIndex;
	}

	public String getAttributeOfParameter() {
		int index = getAttributeOfParameterIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Plain value setters pass false as the third setDataElement argument, while the two reference
	 * setters pass true.
	 */
	public void setAttributeOfParameter(String attributeOfParameter) {
		setDataElement("attribute_of_parameter", attributeOfParameter, false);
	}

	private static int containerTypeIndex = Integer.MAX_VALUE;

	private int getContainerTypeIndex() {
		if (containerTypeIndex == Integer.MAX_VALUE) {
			containerTypeIndex = getObjectKeys().indexOf("container_type");
		}

		return containerTypeIndex;
	}

	public String getContainerType() {
		int index = getContainerTypeIndex();
		return (String) getDataElement(index);
	}

	public void setContainerType(String containerType) {
		setDataElement("container_type", containerType, false);
	}

	private static int datatypeStringIndex = Integer.MAX_VALUE;

	private int getDatatypeStringIndex() {
		if (datatypeStringIndex == Integer.MAX_VALUE) {
			datatypeStringIndex = getObjectKeys().indexOf("datatype_string");
		}

		return datatypeStringIndex;
	}

	public String getDatatypeString() {
		int index = getDatatypeStringIndex();
		return (String) getDataElement(index);
	}

	public void setDatatypeString(String datatypeString) {
		setDataElement("datatype_string", datatypeString, false);
	}

	private static int isDefaultValueIndex = Integer.MAX_VALUE;

	private int getIsDefaultValueIndex() {
		if (isDefaultValueIndex == Integer.MAX_VALUE) {
			isDefaultValueIndex = getObjectKeys().indexOf("is_default_value");
		}

		return isDefaultValueIndex;
	}

	/**
	 * Unboxes the stored Boolean into a primitive result.
	 */
	public boolean getIsDefaultValue() {
		int index = getIsDefaultValueIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsDefaultValue(boolean isDefaultValue) {
		setDataElement("is_default_value", isDefaultValue, false);
	}

	private static int paamBaumelementParameterIdIndex = Integer.MAX_VALUE;

	private int getPaamBaumelementParameterIdIndex() {
		if (paamBaumelementParameterIdIndex == Integer.MAX_VALUE) {
			paamBaumelementParameterIdIndex = getObjectKeys().indexOf("paam_baumelement_parameter_id");
		}

		return paamBaumelementParameterIdIndex;
	}

	/**
	 * Subclasses implement this to build this object's entry when it is checked through its
	 * paam_baumelement_parameter_id reference, in the same way that checkDeletion above calls the
	 * column checks on its dependents.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementParameterId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id returns null without a lookup; otherwise getObject resolves the Long id.
	 */
	protected PersistentEMPSObject getPaamBaumelementParameterId() {
		int index = getPaamBaumelementParameterIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null to clear the reference.
	 */
	protected void setPaamBaumelementParameterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_baumelement_parameter_id", null, true);
		} else {
			setDataElement("paam_baumelement_parameter_id", newObj.getId(), true);
		}
	}

	private static int paamParameterAuswahllistencontainerIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterAuswahllistencontainerIdIndex() {
		if (paamParameterAuswahllistencontainerIdIndex == Integer.MAX_VALUE) {
			paamParameterAuswahllistencontainerIdIndex = getObjectKeys()
					.indexOf("paam_parameter_auswahllistencontainer_id");
		}

		return paamParameterAuswahllistencontainerIdIndex;
	}

	/**
	 * This is the counterpart check for the paam_parameter_auswahllistencontainer_id reference,
	 * also left to subclasses.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored container id the same way, returning null when no id is stored.
	 */
	protected PersistentEMPSObject getPaamParameterAuswahllistencontainerId() {
		int index = getPaamParameterAuswahllistencontainerIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPaamParameterAuswahllistencontainerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_auswahllistencontainer_id", null, true);
		} else {
			setDataElement("paam_parameter_auswahllistencontainer_id", newObj.getId(), true);
		}
	}

	private static int wertDatumIndex = Integer.MAX_VALUE;

	private int getWertDatumIndex() {
		if (wertDatumIndex == Integer.MAX_VALUE) {
			wertDatumIndex = getObjectKeys().indexOf("wert_datum");
		}

		return wertDatumIndex;
	}

	public DateUtil getWertDatum() {
		int index = getWertDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setWertDatum(Date wertDatum) {
		setDataElement("wert_datum", wertDatum, false);
	}

	private static int wertDezimalIndex = Integer.MAX_VALUE;

	private int getWertDezimalIndex() {
		if (wertDezimalIndex == Integer.MAX_VALUE) {
			wertDezimalIndex = getObjectKeys().indexOf("wert_dezimal");
		}

		return wertDezimalIndex;
	}

	/**
	 * Wrapper return types pass a null element through unchanged, unlike the primitive boolean
	 * returned by getIsDefaultValue.
	 */
	public Double getWertDezimal() {
		int index = getWertDezimalIndex();
		return (Double) getDataElement(index);
	}

	public void setWertDezimal(Double wertDezimal) {
		setDataElement("wert_dezimal", wertDezimal, false);
	}

	private static int wertTextIndex = Integer.MAX_VALUE;

	private int getWertTextIndex() {
		if (wertTextIndex == Integer.MAX_VALUE) {
			wertTextIndex = getObjectKeys().indexOf("wert_text");
		}

		return wertTextIndex;
	}

	public String getWertText() {
		int index = getWertTextIndex();
		return (String) getDataElement(index);
	}

	public void setWertText(String wertText) {
		setDataElement("wert_text", wertText, false);
	}

	private static int wertWahrheitIndex = Integer.MAX_VALUE;

	private int getWertWahrheitIndex() {
		if (wertWahrheitIndex == Integer.MAX_VALUE) {
			wertWahrheitIndex = getObjectKeys().indexOf("wert_wahrheit");
		}

		return wertWahrheitIndex;
	}

	public Boolean getWertWahrheit() {
		int index = getWertWahrheitIndex();
		return (Boolean) getDataElement(index);
	}

	public void setWertWahrheit(Boolean wertWahrheit) {
		setDataElement("wert_wahrheit", wertWahrheit, false);
	}

	private static int wertZahlIndex = Integer.MAX_VALUE;

	private int getWertZahlIndex() {
		if (wertZahlIndex == Integer.MAX_VALUE) {
			wertZahlIndex = getObjectKeys().indexOf("wert_zahl");
		}

		return wertZahlIndex;
	}

	/**
	 * wert_zahl is read back as a Long, so the cast succeeds only if the stored element is a Long,
	 * not an Integer.
	 */
	public Long getWertZahl() {
		int index = getWertZahlIndex();
		return (Long) getDataElement(index);
	}

	public void setWertZahl(Long wertZahl) {
		setDataElement("wert_zahl", wertZahl, false);
	}

}
