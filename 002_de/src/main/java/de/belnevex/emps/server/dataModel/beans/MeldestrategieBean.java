/*
 * Abstract persistent record for a meldestrategie row. It reads and writes its columns by position
 * in a data-element array and walks the rows that depend on it before deletion. Each column getter
 * finds its position once through getObjectKeys().indexOf, caches it in a static field, then casts
 * the stored element, while setters write by column name. The a_meldeklasse_id column holds only a
 * Long id, which its getter turns back into an object through getObject. checkDeletion collects
 * dependents from two tables that point here through meldestrategie_id, recurses into each, then
 * hands over to the superclass.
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

public abstract class MeldestrategieBean extends PersistentAdmileoObject implements MeldestrategieBeanConstants {

	/**
	 * Builds one fork/join action per dependent table and runs both, and only then calls the
	 * superclass check; both actions add children to the same currentObjectEntry.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any dependent is loaded and also skips the superclass
		// check.
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction>  actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads every projekt_settings row whose meldestrategie_id dependency refers
					// to this object; the table name is resolved twice, once for the list type and
					// once for the dependency.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
							"projekt_settings"), getDependancy(getTypeForTable(
									"projekt_settings"), "meldestrategie_id").getDependencies());
					for (PersistentAdmileoObject projekt_settings : dependedObjects) {
						// Cancellation is checked before each dependent, so a cancelled run can
						// stop partway; this return leaves only the lambda and thus this action.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast requires every row from projekt_settings to be a
						// ProjektSettingsBean, otherwise a ClassCastException ends this action.
						DeletionCheckResultEntry child = ((ProjektSettingsBean) projekt_settings).checkDeletionForColumnMeldestrategieId(currentObjectEntry);
						// Descends into the dependent's own dependents only when addChild returns
						// true for its entry.
						if(currentObjectEntry.addChild(child)) {
							 projekt_settings.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
// Same walk as the first action, for x_meldestrategie_meldetyp rows cast to
// XMeldestrategieMeldetypBean.
actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(
							"x_meldestrategie_meldetyp"), getDependancy(getTypeForTable(
									"x_meldestrategie_meldetyp"), "meldestrategie_id").getDependencies());
					for (PersistentAdmileoObject x_meldestrategie_meldetyp : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XMeldestrategieMeldetypBean) x_meldestrategie_meldetyp).checkDeletionForColumnMeldestrategieId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							 x_meldestrategie_meldetyp.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks the actions and waits for both, so the superclass check runs only after
		// every dependent entry has been added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column position, with Integer.MAX_VALUE meaning not yet looked up. It is
	 * shared by all instances, so every instance must list the columns in the same order; a
	 * missing column yields -1, which is cached as well.
	 */
	private static int aMeldeklasseIdIndex = Integer.MAX_VALUE;
	private int getAMeldeklasseIdIndex() {
		if (aMeldeklasseIdIndex == Integer.MAX_VALUE) {
			aMeldeklasseIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEKLASSE_ID);
		}
		return aMeldeklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeklasseId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAMeldeklasseId() {
		int index = getAMeldeklasseIdIndex();
		// A null id gives null without calling getObject; a stored value that is not a Long fails
		// the cast.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the object's id, and null clears the column; the third argument is true here but
	 * false for the plain columns below.
	 */
	protected void setAMeldeklasseId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_MELDEKLASSE_ID, null, true);
		} else {
			setDataElement(SPALTE_A_MELDEKLASSE_ID, newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int isStandardstrategieIndex = Integer.MAX_VALUE;
	private int getIsStandardstrategieIndex() {
		if (isStandardstrategieIndex == Integer.MAX_VALUE) {
			isStandardstrategieIndex = getObjectKeys().indexOf(SPALTE_IS_STANDARDSTRATEGIE);
		}
		return isStandardstrategieIndex;
	}

	public boolean getIsStandardstrategie() {
		int index = getIsStandardstrategieIndex();
		// Unboxing into a primitive boolean means a null stored value throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

	public void setIsStandardstrategie(final boolean isStandardstrategie) {
		setDataElement(SPALTE_IS_STANDARDSTRATEGIE, isStandardstrategie, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
