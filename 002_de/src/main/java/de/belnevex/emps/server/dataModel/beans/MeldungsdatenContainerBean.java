/*
 * Abstract persistent object for meldungsdaten_container rows, built like MeldungsdatenBean with
 * statically cached column positions, value getters and setters, and reference columns stored as
 * Long ids that getObject resolves. Its deletion check collects the meldungsdaten rows whose
 * meldungsdaten_container_id points at it and asks each MeldungsdatenBean for its column entry. It
 * then recurses into every row whose entry addChild accepted, and those rows go on to check their
 * meldungsempfaenger rows. The superclass check for the container itself runs only after this
 * fork-join step has finished.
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

public abstract class MeldungsdatenContainerBean extends PersistentAdmileoObject
		implements MeldungsdatenContainerBeanConstants {

	// Checks the dependent meldungsdaten rows before the own deletion check
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the check is already cancelled, neither the dependent scan nor the superclass check
		// runs.
		if (this.getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();

		{
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Table and column names come from MeldungsdatenBeanConstants, so changing
						// them there also changes which dependents this lookup finds.
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
								MeldungsdatenBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(
										MeldungsdatenBeanConstants.TABLE_NAME),
										MeldungsdatenBeanConstants.SPALTE_MELDUNGSDATEN_CONTAINER_ID)
												.getDependencies());
						for (final PersistentAdmileoObject meldungsdaten : dependedObjects) {
							// A cancel stops the scan between rows, and super.checkDeletion still
							// runs after invokeAll returns.
							if (getAsync().isCancelled())
								return;
							// Every loaded object must be a MeldungsdatenBean, or the cast throws
							// a ClassCastException.
							final DeletionCheckResultEntry child = ((MeldungsdatenBean) meldungsdaten)
									.checkDeletionForColumnMeldungsdatenContainerId(currentObjectEntry);
							// This calls the MeldungsdatenBean override, so the recursion goes on
							// to that row's meldungsempfaenger dependents.
							if (currentObjectEntry.addChild(child))
								meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					});
				}
			});

		}

		// Blocks until the action finishes, so every dependent entry is attached before the
		// container's own check.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Once resolved, the position is shared by all instances, as in MeldungsdatenBean.
	 */
	private static int aAbwesenheitsartAnTagIdIndex = Integer.MAX_VALUE;

	private int getAAbwesenheitsartAnTagIdIndex() {
		if (aAbwesenheitsartAnTagIdIndex == Integer.MAX_VALUE)
			aAbwesenheitsartAnTagIdIndex = getObjectKeys().indexOf("a_abwesenheitsart_an_tag_id");

		return aAbwesenheitsartAnTagIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(
			final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAAbwesenheitsartAnTagId() {
		int index = getAAbwesenheitsartAnTagIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null, and any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setAAbwesenheitsartAnTagId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("a_abwesenheitsart_an_tag_id", null, true);
		else
			setDataElement("a_abwesenheitsart_an_tag_id", newObj.getId(), true);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");

		return beschreibungIndex;
	}

	/**
	 * Overrides the superclass getter and reads the value at the cached column position.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");

		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}

	private static int xMeldestrategieMeldetypIdIndex = Integer.MAX_VALUE;

	private int getXMeldestrategieMeldetypIdIndex() {
		if (xMeldestrategieMeldetypIdIndex == Integer.MAX_VALUE)
			xMeldestrategieMeldetypIdIndex = getObjectKeys().indexOf("x_meldestrategie_meldetyp_id");

		return xMeldestrategieMeldetypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnXMeldestrategieMeldetypId(
			final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getXMeldestrategieMeldetypId() {
		int index = getXMeldestrategieMeldetypIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null, and any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj's id is stored, or null when newObj is null.
	 */
	protected void setXMeldestrategieMeldetypId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("x_meldestrategie_meldetyp_id", null, true);
		else
			setDataElement("x_meldestrategie_meldetyp_id", newObj.getId(), true);
	}
}
