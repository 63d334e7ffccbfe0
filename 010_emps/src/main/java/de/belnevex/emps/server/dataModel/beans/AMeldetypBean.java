/*
 * Maps one row of the a_meldetyp table onto a persistent object and collects, for a deletion
 * check, every row elsewhere that references it. checkDeletion runs seven scans in parallel, one
 * per referencing table, and records each referencing row as a child entry before recursing into
 * it. The inherited check runs last. Plain columns have getters that read the row's data at a
 * position cached once per class, and setters that write by column name. Three columns hold ids of
 * other rows. Their getters resolve the id to an object, their setters store the object's id, and
 * subclasses must supply an abstract per-column deletion check for each.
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

public abstract class AMeldetypBean  extends PersistentAdmileoObject implements AMeldetypBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}


		// Each action covers one referencing table. All of them add children to the shared
		// currentObjectEntry, possibly at the same time.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads all a_workflow_type rows whose a_meldetyp_id points at this object. Each
				// row is cast to its bean type so it can build the child entry for that column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_workflow_type"), getDependancy(getTypeForTable("a_workflow_type"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject a_workflow_type : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((AWorkflowTypeBean) a_workflow_type).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					// A child is searched deeper only when addChild accepts it, with true. This
					// gate is the same in all seven actions.
					if (currentObjectEntry.addChild(child)) {
						a_workflow_type.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldetyp_meldungsdaten"), getDependancy(getTypeForTable("meldetyp_meldungsdaten"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject meldetyp_meldungsdaten : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((MeldetypMeldungsdatenBean) meldetyp_meldungsdaten).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						meldetyp_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Unlike the other tables, meldung refers to this object through meldetyp_id, so
				// MeldungBean's matching per-column check is used.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject meldung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						meldung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("standard_daten_mse"), getDependancy(getTypeForTable("standard_daten_mse"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject standard_daten_mse : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((StandardDatenMseBean) standard_daten_mse).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						standard_daten_mse.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestrategie_meldetyp"), getDependancy(getTypeForTable("x_meldestrategie_meldetyp"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldetyp_mdm_platzhalter"), getDependancy(getTypeForTable("x_meldetyp_mdm_platzhalter"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject x_meldetyp_mdm_platzhalter : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XMeldetypMdmPlatzhalterBean) x_meldetyp_mdm_platzhalter).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_meldetyp_mdm_platzhalter.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldetyp_meldungsdatentyp"), getDependancy(getTypeForTable("x_meldetyp_meldungsdatentyp"), "a_meldetyp_id").getDependencies());
				for (final PersistentAdmileoObject x_meldetyp_meldungsdatentyp : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XMeldetypMeldungsdatentypBean) x_meldetyp_meldungsdatentyp).checkDeletionForColumnAMeldetypId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						x_meldetyp_meldungsdatentyp.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Forks all seven actions and blocks until each has finished. An exception from any one of
		// them is rethrown to the caller.
		RecursiveAction.invokeAll(actions);

		// Runs after the dependents are recorded, so the inherited check sees the complete set of
		// children.
		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

// ----------------------------------------- nur_kommend_meldungen -------------------------------------------
	private static int nurKommendMeldungenIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The first call stores
	 * getObjectKeys().indexOf(...) in a static field shared by every instance, so all instances
	 * must use one key order. A column that is not found is cached as -1.
	 */
	private int getNurKommendMeldungenIndex() {
		if (nurKommendMeldungenIndex == Integer.MAX_VALUE) {
			nurKommendMeldungenIndex = getObjectKeys().indexOf(SPALTE_NUR_KOMMEND_MELDUNGEN);
		}
		return nurKommendMeldungenIndex;
	}

	/**
	 * Returns the Boolean wrapper, so a null in the row reaches the caller as null;
	 * getIsMeldestrategie and getHasObjektmeldung behave the same way.
	 */
	public Boolean getNurKommendMeldungen() {
		final int index = getNurKommendMeldungenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setNurKommendMeldungen(Boolean nurKommendMeldungen) {
		setDataElement(SPALTE_NUR_KOMMEND_MELDUNGEN, nurKommendMeldungen);
	}

// ----------------------------------------- is_meldestrategie -------------------------------------------
	private static int isMeldestrategieIndex = Integer.MAX_VALUE;

	private int getIsMeldestrategieIndex() {
		if (isMeldestrategieIndex == Integer.MAX_VALUE) {
			isMeldestrategieIndex = getObjectKeys().indexOf(SPALTE_IS_MELDESTRATEGIE);
		}
		return isMeldestrategieIndex;
	}

	public Boolean getIsMeldestrategie() {
		final int index = getIsMeldestrategieIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsMeldestrategie(Boolean isMeldestrategie) {
		setDataElement(SPALTE_IS_MELDESTRATEGIE, isMeldestrategie);
	}

// ----------------------------------------- has_objektmeldung -------------------------------------------
	private static int hasObjektmeldungIndex = Integer.MAX_VALUE;

	private int getHasObjektmeldungIndex() {
		if (hasObjektmeldungIndex == Integer.MAX_VALUE) {
			hasObjektmeldungIndex = getObjectKeys().indexOf(SPALTE_HAS_OBJEKTMELDUNG);
		}
		return hasObjektmeldungIndex;
	}

	public Boolean getHasObjektmeldung() {
		final int index = getHasObjektmeldungIndex();
		return (Boolean)getDataElement(index);
	}

	public void setHasObjektmeldung(Boolean hasObjektmeldung) {
		setDataElement(SPALTE_HAS_OBJEKTMELDUNG, hasObjektmeldung);
	}

// ----------------------------------------- gehende_meldung_senden -------------------------------------------
	private static int gehendeMeldungSendenIndex = Integer.MAX_VALUE;

	private int getGehendeMeldungSendenIndex() {
		if (gehendeMeldungSendenIndex == Integer.MAX_VALUE) {
			gehendeMeldungSendenIndex = getObjectKeys().indexOf(SPALTE_GEHENDE_MELDUNG_SENDEN);
		}
		return gehendeMeldungSendenIndex;
	}

	/**
	 * Unlike the Boolean getters above, this getter unboxes into boolean, so a null stored value
	 * throws NullPointerException.
	 */
	public boolean getGehendeMeldungSenden() {
		final int index = getGehendeMeldungSendenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setGehendeMeldungSenden(boolean gehendeMeldungSenden) {
		setDataElement(SPALTE_GEHENDE_MELDUNG_SENDEN, gehendeMeldungSenden);
	}

// ----------------------------------------- a_meldeprioritaet_id_gehend -------------------------------------------
	private static int aMeldeprioritaetIdGehendIndex = Integer.MAX_VALUE;

	private int getAMeldeprioritaetIdGehendIndex() {
		if (aMeldeprioritaetIdGehendIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdGehendIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID_GEHEND);
		}
		return aMeldeprioritaetIdGehendIndex;
	}

	/**
	 * Subclasses build the deletion entry for this object's reference in
	 * a_meldeprioritaet_id_gehend, working against the given parent entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGehend(
				final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id gives null; any other id is resolved through
	 * getObject.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetIdGehend() {
		final int index = getAMeldeprioritaetIdGehendIndex();
		final Long id = ((Long)getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the object's id rather than the object itself. A null argument clears the column.
	 */
	protected void setAMeldeprioritaetIdGehend(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID_GEHEND, null);
		} else {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID_GEHEND, newObj.getId());
		}
	}

// ----------------------------------------- a_meldeprioritaet_id_kommend -------------------------------------------
	private static int aMeldeprioritaetIdKommendIndex = Integer.MAX_VALUE;

	private int getAMeldeprioritaetIdKommendIndex() {
		if (aMeldeprioritaetIdKommendIndex == Integer.MAX_VALUE) {
			aMeldeprioritaetIdKommendIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID_KOMMEND);
		}
		return aMeldeprioritaetIdKommendIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommend(
				final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id the same way as the outgoing priority, returning null when the
	 * column is empty.
	 */
	protected PersistentEMPSObject getAMeldeprioritaetIdKommend() {
		final int index = getAMeldeprioritaetIdKommendIndex();
		final Long id = ((Long)getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	protected void setAMeldeprioritaetIdKommend(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID_KOMMEND, null);
		} else {
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID_KOMMEND, newObj.getId());
		}
	}

// ----------------------------------------- workflow -------------------------------------------
	private static int workflowIndex = Integer.MAX_VALUE;

	private int getWorkflowIndex() {
		if (workflowIndex == Integer.MAX_VALUE) {
			workflowIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW);
		}
		return workflowIndex;
	}

	/**
	 * The Boolean is unboxed, so a null stored value throws NullPointerException.
	 */
	public boolean getWorkflow() {
		final int index = getWorkflowIndex();
		return (Boolean)getDataElement(index);
	}

	public void setWorkflow(boolean workflow) {
		setDataElement(SPALTE_WORKFLOW, workflow);
	}

// ----------------------------------------- java_constant -------------------------------------------
	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	/**
	 * Here the column is read as a Long and unboxed, so a stored Integer would fail the cast and a
	 * null would throw NullPointerException.
	 */
	public long getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (Long)getDataElement(index);
	}

	public void setJavaConstant(long javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}

// ----------------------------------------- position -------------------------------------------
	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	/**
	 * The stored Integer is unboxed, so a null value throws NullPointerException.
	 */
	public int getPosition() {
		final int index = getPositionIndex();
		return (Integer)getDataElement(index);
	}

	public void setPosition(int position) {
		setDataElement(SPALTE_POSITION, position);
	}

// ----------------------------------------- meldeklasse_id -------------------------------------------
	private static int meldeklasseIdIndex = Integer.MAX_VALUE;

	private int getMeldeklasseIdIndex() {
		if (meldeklasseIdIndex == Integer.MAX_VALUE) {
			meldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_MELDEKLASSE_ID);
		}
		return meldeklasseIdIndex;
	}

	/**
	 * Subclasses build the deletion entry for this object's reference in meldeklasse_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(
				final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when meldeklasse_id is empty, and otherwise returns the object whose id it
	 * holds.
	 */
	protected PersistentEMPSObject getMeldeklasseId() {
		final int index = getMeldeklasseIdIndex();
		final Long id = ((Long)getDataElement(index));
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes newObj.getId() into the column, or null when newObj is null.
	 */
	protected void setMeldeklasseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MELDEKLASSE_ID, null);
		} else {
			setDataElement(SPALTE_MELDEKLASSE_ID, newObj.getId());
		}
	}

// ----------------------------------------- beschreibung -------------------------------------------
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getter so that it reads the beschreibung column of this row.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

// ----------------------------------------- name -------------------------------------------
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getter so that it reads the name column of this row.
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
