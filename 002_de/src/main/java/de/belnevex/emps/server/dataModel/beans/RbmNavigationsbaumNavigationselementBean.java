/*
 * Maps a row of the rbm_navigationsbaum_navigationselement table onto a persistent object and
 * works out what else is affected when such a row is to be deleted. checkDeletion loads the rows
 * of the same table whose rbm_navigationsbaum_navigationselement_id points at this row. It asks
 * each of them for its entry, hangs the accepted entries under the current one, recurses into them
 * and then hands over to the superclass. Getters read columns through indexes into getObjectKeys()
 * that are cached in static fields, while setters address columns by name.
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

/**
 * Diese Klasse kapselt die Tabelle rbm_navigationsbaum_navigationselement.
 * Die entsprechenden Getter- und Setter-Baustein fuer die Attribute der Tabelle
 * befinden sich ebenfalls in dieser Klasse.
 */
public abstract class RbmNavigationsbaumNavigationselementBean extends PersistentAdmileoObject implements RbmNavigationsbaumNavigationselementBeanConstants {
	/**
	 * Dependents are checked first and the superclass check runs only afterwards. If the async
	 * operation is already cancelled, the method returns at once and the superclass is not called
	 * either.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();

		//auf abhängige Objekte in anderer Tabelle (rbm_navigationsbaum_navigationselement_id) prüfen
		actions.add(new RecursiveAction(){
			@Override
			protected void compute(){
				// Loads the rows of this same table that refer to this row. The lookup and the
				// loop run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_navigationsbaum_navigationselement"), getDependancy(getTypeForTable("rbm_navigationsbaum_navigationselement"), "rbm_navigationsbaum_navigationselement_id").getDependencies());
	
					for (PersistentAdmileoObject rbm_navigationsbaum_navigationselement : dependedObjects) {
						// This return leaves only the lambda, so the task ends with the remaining
						// rows unchecked.
						if(getAsync().isCancelled()) return;
						
						// The cast holds because every row loaded here comes from this bean's own
						// table.
						final DeletionCheckResultEntry child = ((RbmNavigationsbaumNavigationselementBean) rbm_navigationsbaum_navigationselement).checkDeletionForColumnRbmNavigationsbaumNavigationselementId(currentObjectEntry);
	
						// A row's own dependents are checked only when addChild returns true. The
						// recursive call runs inside this task, so a chain A <- B <- C reaches C
						// from B's call within A's task.
						if (currentObjectEntry.addChild(child)) {
							rbm_navigationsbaum_navigationselement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only once every task has finished, which keeps the super call after
		// all dependents.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The resolved value is static
	 * and shared by all instances, so every instance must list its columns in the same order. A
	 * missing column caches -1.
	 */
	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	/**
	 * Unboxing the stored Integer means a null position throws a NullPointerException.
	 */
	public int getPosition() {
		final int index = getPositionIndex();
		return ((Integer) this.getDataElement(index));
	}

	/**
	 * The plain value setters pass false as the third argument, while the reference setters pass
	 * true.
	 */
	public void setPosition(final int position) {
		this.setDataElement("position", position, false);
	}

	private static int rbmNavigationsbaumIdIndex = Integer.MAX_VALUE;

	private int getRbmNavigationsbaumIdIndex() {
		if (rbmNavigationsbaumIdIndex == Integer.MAX_VALUE) {
			rbmNavigationsbaumIdIndex = getObjectKeys().indexOf("rbm_navigationsbaum_id");
		}
		return rbmNavigationsbaumIdIndex;
	}

	/**
	 * Subclass hook that builds this row's deletion entry for references through
	 * rbm_navigationsbaum_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode liefert das zugeordnete <code>RbmNavigationsbaum</code>-Objekt der
	 * Tabelle rbm_navigationsbaum
	 */
	protected PersistentEMPSObject getRbmNavigationsbaumId() {
		PersistentEMPSObject result = null;
		final int index = getRbmNavigationsbaumIdIndex();
		// A null id yields null without a lookup; a stored 42 is resolved through getObject(42).
		final Long id = ((Long) this.getDataElement(index));
		if (id != null) {
			result = this.getObject(id);
		}
		return result;
	}

	/**
	 * Setzt die Referenz auf ein Objekt vom Typ <code>RbmNavigationsbaum</code>;
	 * gespeichert wird dessen Id.
	 *
	 * @param newObj
	 */
	protected void setRbmNavigationsbaumId(final PersistentEMPSObject newObj) {
		// Only the id of newObj is stored, so later reads resolve the object again through
		// getObject.
		if (newObj == null) {
			setDataElement("rbm_navigationsbaum_id", null, true);
		} else {
			setDataElement("rbm_navigationsbaum_id", newObj.getId(), true);
		}
	}

	private static int rbmNavigationsbaumNavigationselementIdIndex = Integer.MAX_VALUE;

	private int getRbmNavigationsbaumNavigationselementIdIndex() {
		if (rbmNavigationsbaumNavigationselementIdIndex == Integer.MAX_VALUE) {
			rbmNavigationsbaumNavigationselementIdIndex = getObjectKeys().indexOf("rbm_navigationsbaum_navigationselement_id");
		}
		return rbmNavigationsbaumNavigationselementIdIndex;
	}

	/**
	 * Called by this class's checkDeletion on each row that points at the checked row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumNavigationselementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode liefert das zugeordnete <code>RbmNavigationsbaumNavigationselement</code>-Objekt der
	 * Tabelle rbm_navigationsbaum_navigationselement
	 */
	protected PersistentEMPSObject getRbmNavigationsbaumNavigationselementId() {
		PersistentEMPSObject result = null;
		final int index = getRbmNavigationsbaumNavigationselementIdIndex();
		final Long id = ((Long) this.getDataElement(index));
		if (id != null) {
			result = this.getObject(id);
		}
		return result;
	}

	/**
	 * Setzt die Referenz auf ein Objekt vom Typ <code>RbmNavigationsbaumNavigationselement</code>;
	 * gespeichert wird dessen Id.
	 *
	 * @param newObj
	 */
	protected void setRbmNavigationsbaumNavigationselementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_navigationsbaum_navigationselement_id", null, true);
		} else {
			setDataElement("rbm_navigationsbaum_navigationselement_id", newObj.getId(), true);
		}
	}

	private static int rbmNavigationselementIdIndex = Integer.MAX_VALUE;

	private int getRbmNavigationselementIdIndex() {
		if (rbmNavigationselementIdIndex == Integer.MAX_VALUE) {
			rbmNavigationselementIdIndex = getObjectKeys().indexOf("rbm_navigationselement_id");
		}
		return rbmNavigationselementIdIndex;
	}

	/**
	 * Called from RbmNavigationselementBean.checkDeletion for rows that refer to the element being
	 * checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode liefert das zugeordnete <code>RbmNavigationselement</code>-Objekt der
	 * Tabelle rbm_navigationselement
	 */
	protected PersistentEMPSObject getRbmNavigationselementId() {
		PersistentEMPSObject result = null;
		final int index = getRbmNavigationselementIdIndex();
		final Long id = ((Long) this.getDataElement(index));
		if (id != null) {
			result = this.getObject(id);
		}
		return result;
	}

	/**
	 * Setzt die Referenz auf ein Objekt vom Typ <code>RbmNavigationselement</code>;
	 * gespeichert wird dessen Id.
	 *
	 * @param newObj
	 */
	protected void setRbmNavigationselementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_navigationselement_id", null, true);
		} else {
			setDataElement("rbm_navigationselement_id", newObj.getId(), true);
		}
	}

	private static int visibleIndex = Integer.MAX_VALUE;

	private int getVisibleIndex() {
		if (visibleIndex == Integer.MAX_VALUE) {
			visibleIndex = getObjectKeys().indexOf("visible");
		}
		return visibleIndex;
	}

	/**
	 * As with getPosition, a null stored value fails on unboxing, here from Boolean.
	 */
	public boolean getVisible() {
		final int index = getVisibleIndex();
		return ((Boolean) this.getDataElement(index));
	}

	public void setVisible(final boolean visible) {
		this.setDataElement("visible", visible, false);
	}
}
