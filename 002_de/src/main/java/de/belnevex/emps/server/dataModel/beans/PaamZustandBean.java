/*
 * Maps one paam_zustand row: a self-reference through externer_zustand_id, an icon byte array, two
 * boolean rule flags and the paam_zustandstyp string. Getters read by a column position that is
 * cached statically on first use, and setters write by column name. checkDeletion scans the two
 * places that point at a state, runs them as parallel fork-join actions, then defers to the
 * superclass check. Subclasses supply the column check for externer_zustand_id.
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

public abstract class PaamZustandBean extends PersistentAdmileoObject implements PaamZustandBeanConstants {
	/**
	 * Returns immediately when the async check is cancelled. Otherwise it collects
	 * paam_workflow_zustand rows through paam_zustand_id and other paam_zustand rows through
	 * externer_zustand_id, and recurses into each dependent that addChild accepts.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_workflow_zustand"), getDependancy(getTypeForTable("paam_workflow_zustand"), "paam_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_workflow_zustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast requires the loaded rows to be PaamWorkflowZustandBean
						// instances. That bean's column check receives this state's entry as
						// parent.
						final DeletionCheckResultEntry child = ((PaamWorkflowZustandBean) paam_workflow_zustand).checkDeletionForColumnPaamZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_workflow_zustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// paam_zustand refers to itself here, so the recursion enters
					// PaamZustandBean.checkDeletion again. A state reachable from itself through
					// externer_zustand_id stops only when addChild returns false or the check is
					// cancelled.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_zustand"), getDependancy(getTypeForTable("paam_zustand"), "externer_zustand_id").getDependencies());
					for (final PersistentAdmileoObject paam_zustand: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamZustandBean) paam_zustand).checkDeletionForColumnExternerZustandId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_zustand.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Waits for both actions before the inherited check runs on the same entry; an unchecked
		// exception from either action is rethrown here.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static sentinel cache shared by all instances. The first indexOf result, whatever it is, is
	 * kept for good.
	 */
	private static int externerZustandIdIndex = Integer.MAX_VALUE;

	private int getExternerZustandIdIndex() {
		if (externerZustandIdIndex == Integer.MAX_VALUE) {
			externerZustandIdIndex = getObjectKeys().indexOf("externer_zustand_id");
		}
		return externerZustandIdIndex;
	}

	/**
	 * Called from checkDeletion above on every state whose externer_zustand_id points at the state
	 * being checked.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnExternerZustandId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getExternerZustandId() {
		final int index = getExternerZustandIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id returns null without a lookup; otherwise getObject resolves it.
		return id != null ? getObject(id) : null;
	}

	protected void setExternerZustandId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("externer_zustand_id", null, true);
		} else {
			setDataElement("externer_zustand_id", newObj.getId(), true);
		}
	}

	private static int iconIndex = Integer.MAX_VALUE;

	private int getIconIndex() {
		if (iconIndex == Integer.MAX_VALUE) {
			iconIndex = getObjectKeys().indexOf("icon");
		}
		return iconIndex;
	}

	public byte[] getIcon() {
		final int index = getIconIndex();
		// The stored value must be a byte array or null, or the cast throws.
		return (byte[]) getDataElement(index);
	}

	public void setIcon(final byte[] icon) {
		setDataElement("icon", icon, false);
	}

	private static int isPersonzuordnungspflichtIndex = Integer.MAX_VALUE;

	private int getIsPersonzuordnungspflichtIndex() {
		if (isPersonzuordnungspflichtIndex == Integer.MAX_VALUE) {
			isPersonzuordnungspflichtIndex = getObjectKeys().indexOf("is_personzuordnungspflicht");
		}
		return isPersonzuordnungspflichtIndex;
	}

	/**
	 * Config für Regel, ob ein Aufgabenzustand eine Person-Zuordnung benötigt oder nicht
	 */
	public boolean getIsPersonzuordnungspflicht() {
		// The cast unboxes, so the column must hold a non-null Boolean; a null value throws
		// NullPointerException.
		final int index = getIsPersonzuordnungspflichtIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Config für Regel, ob ein Aufgabenzustand eine Person-Zuordnung benötigt oder nicht
	 */
	public void setIsPersonzuordnungspflicht(final boolean isPersonzuordnungspflicht) {
		setDataElement("is_personzuordnungspflicht", isPersonzuordnungspflicht, false);
	}

	private static int isVersionszuordnungspflichtIndex = Integer.MAX_VALUE;

	private int getIsVersionszuordnungspflichtIndex() {
		if (isVersionszuordnungspflichtIndex == Integer.MAX_VALUE) {
			isVersionszuordnungspflichtIndex = getObjectKeys().indexOf("is_versionszuordnungspflicht");
		}
		return isVersionszuordnungspflichtIndex;
	}

	/**
	 * Config für Regel, ob ein Aufgabenzustand eine Versionszuordnung benötigt oder nicht
	 */
	public boolean getIsVersionszuordnungspflicht() {
		// Same unboxing rule as getIsPersonzuordnungspflicht: the stored value must not be null.
		final int index = getIsVersionszuordnungspflichtIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Config für Regel, ob ein Aufgabenzustand eine Versionszuordnung benötigt oder nicht
	 */
	public void setIsVersionszuordnungspflicht(final boolean isVersionszuordnungspflicht) {
		setDataElement("is_versionszuordnungspflicht", isVersionszuordnungspflicht, false);
	}

	private static int paamZustandstypIndex = Integer.MAX_VALUE;

	private int getPaamZustandstypIndex() {
		if (paamZustandstypIndex == Integer.MAX_VALUE) {
			paamZustandstypIndex = getObjectKeys().indexOf("paam_zustandstyp");
		}
		return paamZustandstypIndex;
	}

	public String getPaamZustandstyp() {
		final int index = getPaamZustandstypIndex();
		return (String) getDataElement(index);
	}

	public void setPaamZustandstyp(final String paamZustandstyp) {
		setDataElement("paam_zustandstyp", paamZustandstyp, false);
	}
}
