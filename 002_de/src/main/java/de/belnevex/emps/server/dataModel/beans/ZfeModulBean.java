/*
 * Base bean for rows of table zfe_modul: before deletion it checks the rows of
 * x_zfe_modul_objekttyp and x_zfe_modul_registerkarte that refer to this object through their
 * zfe_modul_id column, and it gives typed access to the name column. checkDeletion runs one
 * fork/join action per dependent table. Each action attaches each dependent's result entry under
 * the current entry and recurses into it. Only after both actions finish is the inherited check
 * called. Column positions are looked up once per class and cached in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZfeModulBean extends PersistentAdmileoObject implements ZfeModulBeanConstants {

	 @Override
	 public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	 {
		// A cancelled job returns before any dependent is loaded, so currentObjectEntry gets no
		// children and the inherited check is skipped too.
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// Generation of RecursiveAction
		actions.add(new RecursiveAction() {

		    @Override
		    protected void compute() {
		    	// The dependent rows come from a greedy list of the link table's type, built from
		    	// its dependency on the zfe_modul_id column, and are loaded inside the flag
		    	// handler's withoutAnyFlag() runner.
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zfe_modul_objekttyp"), getDependancy(getTypeForTable("x_zfe_modul_objekttyp"), "zfe_modul_id").getDependencies());

					for (PersistentAdmileoObject x_zfe_modul_objekttyp: dependedObjects) {
						// Cancellation is rechecked for each row; break ends only this action's
						// loop, and the other action still runs with its own check.
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XZfeModulObjekttypBean) x_zfe_modul_objekttyp).checkDeletionForColumnZfeModulId(currentObjectEntry);

						// The dependent's own subtree is checked only when addChild returns true,
						// with the child as the new current entry.
						if (currentObjectEntry.addChild(child))
						{
							x_zfe_modul_objekttyp.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
		    }
		});

		// Generation of RecursiveAction
		actions.add(new RecursiveAction() {

		    @Override
		    protected void compute() {
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zfe_modul_registerkarte"), getDependancy(getTypeForTable("x_zfe_modul_registerkarte"), "zfe_modul_id").getDependencies());

					for (PersistentAdmileoObject x_zfe_modul_registerkarte: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XZfeModulRegisterkarteBean) x_zfe_modul_registerkarte).checkDeletionForColumnZfeModulId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							x_zfe_modul_registerkarte.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
		    }
		});

		// Schedule RecursiveAction
		RecursiveAction.invokeAll(actions);
		
		// invokeAll returns only after both actions have completed, so the inherited check runs
		// once all dependent entries are attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	 }
 

	/**
	 * Static, so it is shared by every instance; Integer.MAX_VALUE marks "not yet looked up". With
	 * object keys [id, name], the first call stores 1 and later calls skip the search; a missing
	 * column is cached as -1.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName()
	{
		int index = getNameIndex();

		return (java.lang.String) getDataElement(index);
	}

	public void setName(java.lang.String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}


}
