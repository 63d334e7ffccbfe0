/*
 * Represents a row of the rbm_funktion table with one string column, key, and works out what
 * deleting it would affect. checkDeletion scans two dependent tables, rbm_berechtigung and
 * rbm_freigabe, in parallel fork/join actions. Each action finds the rows whose rbm_funktion_id
 * references this function and recurses into every accepted child entry, and the superclass check
 * runs only after both actions finish.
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
 * Diese Klasse stellt ein Businessobjekt mit der Datenbank-Tabelle {@link RbmFunktionBeanConstants#TABLE_NAME} dar.
    * <p>
    * <i>&Uuml;bersetzung: Funktion</i>
    * </p>
 * <p><b>Beschreibung</b><br/>
 * Eine Funktion ist eine Tätigkeit einer Person (= PersistentEmpsObject). Eine Funktion kann die Rolle selbst darstellen oder zu Gruppen zugehörig sein, welche jedoch nachher einen Berechtigungsnamen ergeben.
 </p>
 */
public abstract class RbmFunktionBean extends PersistentAdmileoObject implements RbmFunktionBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		if (this.getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		// Each action handles one dependent table, and both add their entries under the same
		// currentObjectEntry.
		actions.add(new RecursiveAction()
		{

			@Override
			protected void compute()
			{
				RbmFunktionBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{

					// Loads all rbm_berechtigung rows whose rbm_funktion_id matches this object,
					// using the dependency metadata registered for that column.
					LazyList<PersistentAdmileoObject> dependedObjects = RbmFunktionBean.this.getGreedyList(RbmFunktionBean.this.getTypeForTable("rbm_berechtigung"), RbmFunktionBean.this.getDependancy(RbmFunktionBean.this.getTypeForTable("rbm_berechtigung"), "rbm_funktion_id").getDependencies());
					for (PersistentAdmileoObject rbm_berechtigung : dependedObjects)
					{
						// Cancellation is checked for each row, so a cancelled run stops partway
						// through the table and keeps the children added so far.
						if (RbmFunktionBean.this.getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((RbmBerechtigungBean) rbm_berechtigung).checkDeletionForColumnRbmFunktionId(currentObjectEntry);
						// The row's own dependents are checked only when addChild returns true;
						// otherwise the descent stops at this row.
						if (currentObjectEntry.addChild(child))
						{
							rbm_berechtigung.checkDeletion(forkJoinPool, child);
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
				RbmFunktionBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{

					LazyList<PersistentAdmileoObject> dependedObjects = RbmFunktionBean.this.getGreedyList(RbmFunktionBean.this.getTypeForTable(RbmFreigabeBeanConstants.TABLE_NAME), RbmFunktionBean.this.getDependancy(RbmFunktionBean.this.getTypeForTable(RbmFreigabeBeanConstants.TABLE_NAME), "rbm_funktion_id").getDependencies());
					for (PersistentAdmileoObject rbm_freigabe : dependedObjects)
					{
						if (RbmFunktionBean.this.getAsync().isCancelled())
						{
							return;
						}
						// Uses the abstract check that RbmFreigabeBean declares for its
						// rbm_funktion_id column.
						DeletionCheckResultEntry child = ((RbmFreigabeBean) rbm_freigabe).checkDeletionForColumnRbmFunktionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							rbm_freigabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll blocks until both scans finish, so super.checkDeletion sees the full list of
		// children.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *  Dateneigenschaften
	 */

	//Spaltenindex
	private static int keyIndex = Integer.MAX_VALUE;

	/**
	 * The static index is computed on first use and then shared by all instances; a missing key
	 * caches -1.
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


}
