/*
 * Base bean for rows of table zfe_objekttyp: checkDeletion collects deletion entries in parallel
 * for the rows of x_zfe_modul_objekttyp, zfe_gruppe, zfe_registerkarte and zfe_zusatzfeld that
 * reference this object through their zfe_objekttyp_id column. The name column is read through a
 * cached index. Each of the four fork/join actions asks a dependent bean for its column-specific
 * entry, attaches it to currentObjectEntry and recurses. This lets the check descend, for
 * instance, into ZfeRegisterkarteBean and from there into zfe_sprachdatei rows. The inherited
 * check runs only after all four actions have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ZfeObjekttypBean extends PersistentAdmileoObject implements ZfeObjekttypBeanConstants {

	 @Override
	 public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	 {
		// Returning here on cancellation also skips the inherited check and leaves
		// currentObjectEntry without children.
		if (getAsync().isCancelled())
		{
			return;
		}

		// One action per dependent table; invokeAll below starts them together.
		List<RecursiveAction> actions = new ArrayList<>();

		// Generation of RecursiveAction
		actions.add(new RecursiveAction() {

		    @Override
		    protected void compute() {
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the link rows whose zfe_objekttyp_id dependency points at this object,
					// inside the flag handler's withoutAnyFlag() runner, as the other three
					// actions do.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zfe_modul_objekttyp"), getDependancy(getTypeForTable("x_zfe_modul_objekttyp"), "zfe_objekttyp_id").getDependencies());

					for (PersistentAdmileoObject x_zfe_modul_objekttyp: dependedObjects) {
						// Checked before each row: cancelling ends this loop early, while children
						// already attached stay in the entry.
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XZfeModulObjekttypBean) x_zfe_modul_objekttyp).checkDeletionForColumnZfeObjekttypId(currentObjectEntry);

						// Only an accepted child is expanded; its own checkDeletion receives the
						// same pool and the child as its current entry.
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zfe_gruppe"), getDependancy(getTypeForTable("zfe_gruppe"), "zfe_objekttyp_id").getDependencies());

					for (PersistentAdmileoObject zfe_gruppe: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						// ZfeGruppeBean supplies the entry for its zfe_objekttyp_id reference to
						// this object.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZfeGruppeBean) zfe_gruppe).checkDeletionForColumnZfeObjekttypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							zfe_gruppe.checkDeletion(forkJoinPool, child);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zfe_registerkarte"), getDependancy(getTypeForTable("zfe_registerkarte"), "zfe_objekttyp_id").getDependencies());

					for (PersistentAdmileoObject zfe_registerkarte: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						// Calls the abstract per-column check that concrete ZfeRegisterkarteBean
						// subclasses implement; recursion then continues into that row's own
						// dependents.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZfeRegisterkarteBean) zfe_registerkarte).checkDeletionForColumnZfeObjekttypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							zfe_registerkarte.checkDeletion(forkJoinPool, child);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zfe_zusatzfeld"), getDependancy(getTypeForTable("zfe_zusatzfeld"), "zfe_objekttyp_id").getDependencies());

					for (PersistentAdmileoObject zfe_zusatzfeld: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZfeZusatzfeldBean) zfe_zusatzfeld).checkDeletionForColumnZfeObjekttypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							zfe_zusatzfeld.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
		    }
		});

		// Schedule RecursiveAction
		RecursiveAction.invokeAll(actions);
		
		// Runs after invokeAll has waited for all four actions, so the inherited check sees every
		// attached dependent entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	 }
 

	/**
	 * Static cache for the position of the name column, shared by all instances; Integer.MAX_VALUE
	 * means not yet looked up, and a -1 from indexOf is kept as it is.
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
