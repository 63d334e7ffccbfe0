/*
 * Holds one row of fingerprint with references to a_terminal_hersteller_id and person_id, plus
 * finger_id, finger_status and template_id values. Its deletion check inspects dependents: one
 * RecursiveAction loads the fingerprint_image rows linked through fingerprint_id, asks each for
 * its column check, and recurses into those the entry accepts. Only then does the superclass check
 * run. Column indexes are cached by name in static fields shared by all instances.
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

public abstract class FingerprintBean extends PersistentAdmileoObject implements FingerprintBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run skips both the image checks and the superclass check.
		if(getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// The lookup runs through the object store's flag handler via
				// withoutAnyFlag().run, so the whole loop executes within that scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the fingerprint_image objects named by the dependency registered for
					// that type's fingerprint_id column.
					LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable("fingerprint_image"), getDependancy(getTypeForTable("fingerprint_image"), "fingerprint_id").getDependencies());

					for (PersistentAdmileoObject fingerprint_image : dependedObjects) {
						// Returning here leaves only the lambda: the remaining images are skipped,
						// but after invokeAll the superclass check still runs.
						if(getAsync().isCancelled()) return;

						// The cast requires each loaded object to be a FingerprintImageBean; the
						// child entry is built from the image's fingerprint_id column check.
						DeletionCheckResultEntry child = ((FingerprintImageBean) fingerprint_image).checkDeletionForColumnFingerprintId(currentObjectEntry);

						// Only when addChild returns true does the check recurse into the image's
						// own dependents, using the child entry as its parent.
						if (currentObjectEntry.addChild(child)) {
							fingerprint_image.checkDeletion(forkJoinPool, child);
						}
					}

				});

			}

		});

		// invokeAll returns only after the action has completed, so the superclass check sees all
		// image entries.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
 	/**
 	 * Integer.MAX_VALUE means not yet looked up; a -1 from a missing column is cached too.
 	 */
 	private static int aTerminalHerstellerIdIndex = Integer.MAX_VALUE;

	private int getATerminalHerstellerIdIndex() {
		if (aTerminalHerstellerIdIndex == Integer.MAX_VALUE) {
			aTerminalHerstellerIdIndex = getObjectKeys().indexOf(SPALTE_A_TERMINAL_HERSTELLER_ID);
		}
		return aTerminalHerstellerIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getATerminalHerstellerId() {
		int index = getATerminalHerstellerIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setATerminalHerstellerId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_A_TERMINAL_HERSTELLER_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_A_TERMINAL_HERSTELLER_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int fingerIdIndex = Integer.MAX_VALUE;

	private int getFingerIdIndex() {

		if (fingerIdIndex == Integer.MAX_VALUE) {
			fingerIdIndex = getObjectKeys().indexOf(SPALTE_FINGER_ID);
		}

		return fingerIdIndex;
	}

	

	public Integer getFingerId() {
		int index = getFingerIdIndex();

		// Unlike getFingerStatus, this returns the boxed Integer, so a null finger_id is passed
		// through.
		return (Integer) getDataElement(index);

	}
	public void setFingerId(Integer fingerId) {

		setDataElement(SPALTE_FINGER_ID, fingerId, false);

	}

 	private static int fingerStatusIndex = Integer.MAX_VALUE;

	private int getFingerStatusIndex() {

		if (fingerStatusIndex == Integer.MAX_VALUE) {
			fingerStatusIndex = getObjectKeys().indexOf(SPALTE_FINGER_STATUS);
		}

		return fingerStatusIndex;
	}

	

	public int getFingerStatus() {
		int index = getFingerStatusIndex();

		// finger_status must hold a non-null Integer; null would throw NullPointerException when
		// unboxed to int.
		return (Integer) getDataElement(index);

	}
	public void setFingerStatus(int fingerStatus) {

		setDataElement(SPALTE_FINGER_STATUS, fingerStatus, false);

	}

 	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setPersonId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int templateIdIndex = Integer.MAX_VALUE;

	private int getTemplateIdIndex() {

		if (templateIdIndex == Integer.MAX_VALUE) {
			templateIdIndex = getObjectKeys().indexOf(SPALTE_TEMPLATE_ID);
		}

		return templateIdIndex;
	}

	

	public long getTemplateId() {
		int index = getTemplateIdIndex();

		// Unboxed to long, so template_id must not be null, and the stored element has to be a
		// Long, not an Integer.
		return (Long) getDataElement(index);

	}
	public void setTemplateId(long templateId) {

		setDataElement(SPALTE_TEMPLATE_ID, templateId, false);

	}

 }
