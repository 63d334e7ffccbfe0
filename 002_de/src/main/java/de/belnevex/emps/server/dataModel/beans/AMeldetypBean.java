/*
 * Abstract persistent bean for rows of the a_meldetyp table: it reads and writes each column
 * through a data-element slot and, before deletion, walks the rows of seven other tables that
 * refer to it. checkDeletion forks one action per referencing table; each action loads the
 * referencing rows, asks each one for its own result entry and recurses into it. The superclass
 * check runs only after every action is done. Column access follows one scheme throughout: a
 * static index cache feeds getDataElement, setters write by column name, and foreign-key getters
 * turn the stored id into an object through getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Concrete subclasses must implement the three checkDeletionForColumn hooks, for
 * a_meldeprioritaet_id_gehend, a_meldeprioritaet_id_kommend and meldeklasse_id.
 */
public abstract class AMeldetypBean
		extends
			PersistentAdmileoObject
		implements
			AMeldetypBeanConstants {

	/**
	 * Adds one child entry under currentObjectEntry for each referencing row and recurses through
	 * them. It returns at once, adding nothing, when the async handle is already cancelled.
	 * forkJoinPool is not used to submit work here; it is only handed on to each recursive call
	 * and to super.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The actions may run in parallel, and all of them add children to the same
		// currentObjectEntry.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		// A_WORKFLOW_TYPE 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Each of the seven actions runs its lookup inside this withoutAnyFlag() scope of
				// the object store's flag handler.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the a_workflow_type rows named by the dependency registered for that
					// table's a_meldetyp_id column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("a_workflow_type"), 
							getDependancy(getTypeForTable("a_workflow_type"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject a_workflow_type : dependedObjects) {
						// Cancellation is checked before each row; returning here ends only this
						// action's loop, while the other actions stop at their own checks.
						if (getAsync().isCancelled()) {
							return;
						}

						// The dependent bean builds the entry that describes its reference through
						// a_meldetyp_id; every loaded row must be an AWorkflowTypeBean, or the
						// cast throws ClassCastException.
						final DeletionCheckResultEntry child = ((AWorkflowTypeBean) a_workflow_type).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						// The check descends into that row's own dependents only when addChild
						// returns true; on false the row gets no subtree. The recursion runs
						// inside this action, so a long chain of references nests within one task.
						if (currentObjectEntry.addChild(child)) {
							a_workflow_type.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// MELDETYP_MELDUNGSDATEN 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same steps as the first action, for meldetyp_meldungsdaten rows via
					// a_meldetyp_id; the four actions after MELDUNG repeat them for their own
					// tables.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("meldetyp_meldungsdaten"), 
							getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject meldetyp_meldungsdaten : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// MELDUNG 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Unlike the other six tables, meldung refers here through meldetyp_id, so its
					// rows are asked via checkDeletionForColumnMeldetypId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("meldung"), 
							getDependancy(getTypeForTable("meldung"), "meldetyp_id").getDependencies());

					for (PersistentAdmileoObject meldung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MeldungBean) meldung).checkDeletionForColumnMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							meldung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// STANDARD_DATEN_MSE 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("standard_daten_mse"), 
							getDependancy(getTypeForTable("standard_daten_mse"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject standard_daten_mse : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							standard_daten_mse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// X_MELDESTRATEGIE_MELDETYP 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldestrategie_meldetyp"), 
							getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// X_MELDETYP_MDM_PLATZHALTER 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldetyp_mdm_platzhalter"), 
							getDependancy(getTypeForTable("x_meldetyp_mdm_platzhalter"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject x_meldetyp_mdm_platzhalter : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldetypMdmPlatzhalterBean) x_meldetyp_mdm_platzhalter).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							x_meldetyp_mdm_platzhalter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// X_MELDETYP_MELDUNGSDATENTYP 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldetyp_meldungsdatentyp"), 
							getDependancy(getTypeForTable("x_meldetyp_meldungsdatentyp"), "a_meldetyp_id").getDependencies());

					for (PersistentAdmileoObject x_meldetyp_meldungsdatentyp : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XMeldetypMeldungsdatentypBean) x_meldetyp_meldungsdatentyp).checkDeletionForColumnAMeldetypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							x_meldetyp_meldungsdatentyp.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks every action and returns only after each has finished, so all child
		// entries exist before super.checkDeletion runs. An unchecked exception from an action is
		// rethrown here, and the superclass check is then skipped.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	/**
	 * Slot index of a_meldeprioritaet_id_gehend, shared by all instances because it is static;
	 * MAX_VALUE means not looked up yet. The first call caches the column's position in
	 * getObjectKeys(), so every instance must use the same key order. Each column below caches its
	 * index the same way.
	 */
	private static int aMeldeprioritaetIdGehendIndex = java.lang.Integer.MAX_VALUE;
	private int getAMeldeprioritaetIdGehendIndex() {
		if (aMeldeprioritaetIdGehendIndex == java.lang.Integer.MAX_VALUE) {
			aMeldeprioritaetIdGehendIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_gehend");
		}
		return aMeldeprioritaetIdGehendIndex;
	}
	/**
	 * Subclasses return the entry this row contributes for its a_meldeprioritaet_id_gehend
	 * reference; it is the same kind of hook that checkDeletion calls on dependent beans, such as
	 * checkDeletionForColumnAMeldetypId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGehend(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the stored id as a Long and resolves it with getObject; a null id returns null without
	 * a lookup.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAMeldeprioritaetIdGehend() {
		final int index = getAMeldeprioritaetIdGehendIndex();
		final java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null to clear the reference. Foreign-key setters
	 * pass true as the third argument, while plain-column setters pass false.
	 */
	protected void setAMeldeprioritaetIdGehend(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_gehend", null, true);
		} else {
			setDataElement("a_meldeprioritaet_id_gehend", newObj.getId(), true);
		}
	}

	/**
	 * Same index cache, hook, getter and setter as the gehend column above, here for
	 * a_meldeprioritaet_id_kommend.
	 */
	private static int aMeldeprioritaetIdKommendIndex = java.lang.Integer.MAX_VALUE;
	private int getAMeldeprioritaetIdKommendIndex() {
		if (aMeldeprioritaetIdKommendIndex == java.lang.Integer.MAX_VALUE) {
			aMeldeprioritaetIdKommendIndex = getObjectKeys().indexOf("a_meldeprioritaet_id_kommend");
		}
		return aMeldeprioritaetIdKommendIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommend(DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAMeldeprioritaetIdKommend() {
		final int index = getAMeldeprioritaetIdKommendIndex();
		final java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAMeldeprioritaetIdKommend(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_meldeprioritaet_id_kommend", null, true);
		} else {
			setDataElement("a_meldeprioritaet_id_kommend", newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = java.lang.Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == java.lang.Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * Overrides an inherited accessor with the stored column value; a null value comes back as
	 * null.
	 */
	@Override
	public java.lang.String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBeschreibung(java.lang.String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int gehendeMeldungSendenIndex = java.lang.Integer.MAX_VALUE;
	private int getGehendeMeldungSendenIndex() {
		if (gehendeMeldungSendenIndex == java.lang.Integer.MAX_VALUE) {
			gehendeMeldungSendenIndex = getObjectKeys().indexOf("gehende_meldung_senden");
		}
		return gehendeMeldungSendenIndex;
	}
	/**
	 * Unboxes the stored Boolean, so a null in this column throws NullPointerException; the
	 * Boolean-typed getters for has_objektmeldung, is_meldestrategie and nur_kommend_meldungen
	 * return null instead.
	 */
	public boolean getGehendeMeldungSenden() {
		final int index = getGehendeMeldungSendenIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	/**
	 * The primitive parameter is autoboxed, so this setter cannot clear the column to null.
	 */
	public void setGehendeMeldungSenden(boolean gehendeMeldungSenden) {
		setDataElement("gehende_meldung_senden", gehendeMeldungSenden, false);
	}

	private static int hasObjektmeldungIndex = java.lang.Integer.MAX_VALUE;
	private int getHasObjektmeldungIndex() {
		if (hasObjektmeldungIndex == java.lang.Integer.MAX_VALUE) {
			hasObjektmeldungIndex = getObjectKeys().indexOf("has_objektmeldung");
		}
		return hasObjektmeldungIndex;
	}
	public java.lang.Boolean getHasObjektmeldung() {
		final int index = getHasObjektmeldungIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setHasObjektmeldung(java.lang.Boolean hasObjektmeldung) {
		setDataElement("has_objektmeldung", hasObjektmeldung, false);
	}

	private static int isMeldestrategieIndex = java.lang.Integer.MAX_VALUE;
	private int getIsMeldestrategieIndex() {
		if (isMeldestrategieIndex == java.lang.Integer.MAX_VALUE) {
			isMeldestrategieIndex = getObjectKeys().indexOf("is_meldestrategie");
		}
		return isMeldestrategieIndex;
	}
	public java.lang.Boolean getIsMeldestrategie() {
		final int index = getIsMeldestrategieIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setIsMeldestrategie(java.lang.Boolean isMeldestrategie) {
		setDataElement("is_meldestrategie", isMeldestrategie, false);
	}

	private static int javaConstantIndex = java.lang.Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == java.lang.Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}
	/**
	 * The cast expects the Long that setJavaConstant stores by autoboxing; a null value throws
	 * NullPointerException when it is unboxed to long.
	 */
	public long getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (java.lang.Long) getDataElement(index);
	}

	public void setJavaConstant(long javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

	private static int meldeklasseIdIndex = java.lang.Integer.MAX_VALUE;
	private int getMeldeklasseIdIndex() {
		if (meldeklasseIdIndex == java.lang.Integer.MAX_VALUE) {
			meldeklasseIdIndex = getObjectKeys().indexOf("meldeklasse_id");
		}
		return meldeklasseIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Despite its name, this returns the referenced object rather than the id, or null when no id
	 * is stored.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldeklasseId() {
		final int index = getMeldeklasseIdIndex();
		final java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setMeldeklasseId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("meldeklasse_id", null, true);
		} else {
			setDataElement("meldeklasse_id", newObj.getId(), true);
		}
	}

	private static int nameIndex = java.lang.Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == java.lang.Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 * Overrides an inherited accessor; the name column is read through the same kind of cached
	 * slot as the other columns.
	 */
	@Override
	public java.lang.String getName() {
		final int index = getNameIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name) {
		setDataElement("name", name, false);
	}

	private static int nurKommendMeldungenIndex = java.lang.Integer.MAX_VALUE;
	private int getNurKommendMeldungenIndex() {
		if (nurKommendMeldungenIndex == java.lang.Integer.MAX_VALUE) {
			nurKommendMeldungenIndex = getObjectKeys().indexOf("nur_kommend_meldungen");
		}
		return nurKommendMeldungenIndex;
	}
	public java.lang.Boolean getNurKommendMeldungen() {
		final int index = getNurKommendMeldungenIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setNurKommendMeldungen(java.lang.Boolean nurKommendMeldungen) {
		setDataElement("nur_kommend_meldungen", nurKommendMeldungen, false);
	}

	private static int positionIndex = java.lang.Integer.MAX_VALUE;
	private int getPositionIndex() {
		if (positionIndex == java.lang.Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}
	/**
	 * Expects the Integer that setPosition stores: setPosition(3) boxes 3 to an Integer, and
	 * getPosition unboxes it back to 3. A null slot throws NullPointerException.
	 */
	public int getPosition() {
		final int index = getPositionIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setPosition(int position) {
		setDataElement("position", position, false);
	}

	private static int workflowIndex = java.lang.Integer.MAX_VALUE;
	private int getWorkflowIndex() {
		if (workflowIndex == java.lang.Integer.MAX_VALUE) {
			workflowIndex = getObjectKeys().indexOf("workflow");
		}
		return workflowIndex;
	}
	/**
	 * Like getGehendeMeldungSenden, this unboxes to a primitive and throws NullPointerException on
	 * a null value.
	 */
	public boolean getWorkflow() {
		final int index = getWorkflowIndex();
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setWorkflow(boolean workflow) {
		setDataElement("workflow", workflow, false);
	}

}
