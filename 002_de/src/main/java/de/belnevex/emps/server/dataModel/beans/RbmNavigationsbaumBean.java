/*
 * Represents a row of the rbm_navigationsbaum table with the columns invalid_state, key and
 * organisation_hierachisch. Each column is read through a static index computed once from
 * getObjectKeys() and written by column name. checkDeletion fans out three parallel fork/join
 * actions, one per dependent table: navigation elements, role assignments and their migration
 * rows. Each action loads the rows whose rbm_navigationsbaum_id references this tree and lets that
 * table's bean build a child entry. Accepted children are recursed into, and the superclass check
 * runs only after all three actions complete.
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
 * Diese Klasse stellt ein Businessobjekt mit der Datenbank-Tabelle {@link RbmNavigationsbaumBeanConstants#TABLE_NAME} dar.
    * <p>
    * <i>&Uuml;bersetzung: Navigationsbaum</i>
    * </p>
 * <p><b>Beschreibung</b><br/>
 * Eine Navigationsbaum speichert die gesamte Struktur der angezeigten Baumstruktur (z.B. Lineal 1..X)
 </p>
 * <p><b>Hints</b><br/>
 * Dieser Struktur verfuegt über eine grosse Anzahl von Navigationselementen. Diese werden in der Tabelle 'rbm_navigationsbaum_navigationselement' abgebildet
 </p>
 */
public abstract class RbmNavigationsbaumBean extends PersistentAdmileoObject implements RbmNavigationsbaumBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// Returning here skips both the dependent scans and the superclass check.
		if (this.getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		// The three actions differ only in table name and bean type, and all three attach children
		// to the same currentObjectEntry. A further dependent table would need one more action of
		// this shape, added before invokeAll.
		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				RbmNavigationsbaumBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{

					// getDependancy supplies the metadata for rbm_navigationsbaum_id in that table
					// and getGreedyList loads the matching rows; an empty result skips the loop
					// and adds no child.
					LazyList<PersistentAdmileoObject> dependedObjects = RbmNavigationsbaumBean.this.getGreedyList(RbmNavigationsbaumBean.this.getTypeForTable("rbm_navigationsbaum_navigationselement"), RbmNavigationsbaumBean.this.getDependancy(RbmNavigationsbaumBean.this.getTypeForTable("rbm_navigationsbaum_navigationselement"), "rbm_navigationsbaum_id").getDependencies());
					for (PersistentAdmileoObject rbm_navigationsbaum_navigationselement : dependedObjects)
					{
						if (RbmNavigationsbaumBean.this.getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((RbmNavigationsbaumNavigationselementBean) rbm_navigationsbaum_navigationselement).checkDeletionForColumnRbmNavigationsbaumId(currentObjectEntry);
						// Recursion into the element's own dependents happens only when addChild
						// accepts the entry; a rejected entry stops the descent at this row.
						if (currentObjectEntry.addChild(child))
						{
							rbm_navigationsbaum_navigationselement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				RbmNavigationsbaumBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{

					LazyList<PersistentAdmileoObject> dependedObjects = RbmNavigationsbaumBean.this.getGreedyList(RbmNavigationsbaumBean.this.getTypeForTable("rbm_rollenzuordnung"), RbmNavigationsbaumBean.this.getDependancy(RbmNavigationsbaumBean.this.getTypeForTable("rbm_rollenzuordnung"), "rbm_navigationsbaum_id").getDependencies());
					for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects)
					{
						if (RbmNavigationsbaumBean.this.getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((RbmRollenzuordnungBean) rbm_rollenzuordnung).checkDeletionForColumnRbmNavigationsbaumId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				RbmNavigationsbaumBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{

					LazyList<PersistentAdmileoObject> dependedObjects = RbmNavigationsbaumBean.this.getGreedyList(RbmNavigationsbaumBean.this.getTypeForTable("rbm_rollenzuordnung_migration"), RbmNavigationsbaumBean.this.getDependancy(RbmNavigationsbaumBean.this.getTypeForTable("rbm_rollenzuordnung_migration"), "rbm_navigationsbaum_id").getDependencies());
					for (PersistentAdmileoObject rbm_rollenzuordnung_migration : dependedObjects)
					{
						// Because cancellation is checked for each row, a long migration table can
						// end this action early while the other actions may still be running.
						if (RbmNavigationsbaumBean.this.getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((RbmRollenzuordnungMigrationBean) rbm_rollenzuordnung_migration).checkDeletionForColumnRbmNavigationsbaumId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							rbm_rollenzuordnung_migration.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until all three actions are done, so the superclass check below runs after every
		// dependent table has been scanned.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *  Dateneigenschaften
	 */

	//Spaltenindex
	private static int invalidStateIndex = Integer.MAX_VALUE;

	private int getInvalidStateIndex() {
		if (invalidStateIndex == Integer.MAX_VALUE )
		{
			invalidStateIndex = getObjectKeys().indexOf(SPALTE_INVALID_STATE);
		}
		return invalidStateIndex;
	}

	public boolean getInvalidState() {
		int index = getInvalidStateIndex();
		// Unboxing the stored value throws NullPointerException if the column holds null.
		return (boolean) getDataElement(index);
	}

	public void setInvalidState(boolean invalidState) {
		setDataElement(SPALTE_INVALID_STATE, invalidState, false );
	}

	//Spaltenindex
	private static int keyIndex = Integer.MAX_VALUE;

	/**
	 * The index is computed once and cached in a static field shared across instances; an unknown
	 * column name caches -1 and is not looked up again.
	 */
	private int getKeyIndex() {
		if (keyIndex == Integer.MAX_VALUE )
		{
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		}
		return keyIndex;
	}

	public String getKey() {
		int index = getKeyIndex();
		return (String) getDataElement(index);
	}

	public void setKey(String key) {
		setDataElement(SPALTE_KEY, key, false );
	}

	//Spaltenindex
	private static int organisationHierachischIndex = Integer.MAX_VALUE;

	private int getOrganisationHierachischIndex() {
		if (organisationHierachischIndex == Integer.MAX_VALUE )
		{
			organisationHierachischIndex = getObjectKeys().indexOf(SPALTE_ORGANISATION_HIERACHISCH);
		}
		return organisationHierachischIndex;
	}

	public boolean getOrganisationHierachisch() {
		int index = getOrganisationHierachischIndex();
		return (boolean) getDataElement(index);
	}

	public void setOrganisationHierachisch(boolean organisationHierachisch) {
		setDataElement(SPALTE_ORGANISATION_HIERACHISCH, organisationHierachisch, false );
	}


}
