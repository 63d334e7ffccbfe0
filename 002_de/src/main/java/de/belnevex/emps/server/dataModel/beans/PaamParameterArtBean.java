/*
 * Exposes the is_standard flag and the paam_gruppenknoten_id reference of a persistent
 * paam_parameter_art object, and extends its deletion check to the paam_baumelement rows that
 * point at it through paam_parameter_art_id. Getters read each value by a column position that is
 * looked up once in getObjectKeys() and cached in a static field, while setters write by column
 * name. checkDeletion first attaches and recurses into the dependent rows, then hands the same
 * entry to the inherited check.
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

public abstract class PaamParameterArtBean extends PersistentAdmileoObject implements PaamParameterArtBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here also skips super.checkDeletion, so a cancelled run leaves
		// currentObjectEntry unchanged.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
  		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The dependents are loaded and walked inside the flag handler's withoutAnyFlag()
				// scope, and each one is cast to PaamBaumelementBean to get its column-specific
				// entry.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_art_id").getDependencies());
			
					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
			
						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamParameterArtId(currentObjectEntry);
						// The walk descends into a dependent only when addChild accepts its entry,
						// and that entry then becomes the dependent's own current entry.
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}					
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet, and because the field is
	 * static, the first lookup serves every instance. For example, keys [id, is_standard,
	 * paam_gruppenknoten_id] cache 1.
	 */
	private static int isStandardIndex = Integer.MAX_VALUE;

	private int getIsStandardIndex() {
		if (isStandardIndex == Integer.MAX_VALUE) {
			isStandardIndex = getObjectKeys().indexOf("is_standard");
		}

		return isStandardIndex;
	}

	public boolean getIsStandard() {
		int index = getIsStandardIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsStandard(boolean isStandard) {
		setDataElement("is_standard", isStandard, false);
	}

	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;

	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id");
		}

		return paamGruppenknotenIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id returns null without a lookup; otherwise getObject resolves the Long id to
	 * the referenced object.
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		int index = getPaamGruppenknotenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_gruppenknoten_id", null, true);
		} else {
			setDataElement("paam_gruppenknoten_id", newObj.getId(), true);
		}
	}

}
