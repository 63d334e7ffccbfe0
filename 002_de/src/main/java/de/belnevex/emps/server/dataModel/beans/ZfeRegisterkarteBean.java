/*
 * Base bean for rows of table zfe_registerkarte, which reference a zfe_objekttyp row through
 * zfe_objekttyp_id. checkDeletion checks the rows of x_zfe_modul_registerkarte,
 * x_zfe_registerkarte_zusatzfeld and zfe_sprachdatei that reference this object through
 * zfe_registerkarte_id, with one fork/join action each. It attaches and expands their entries
 * before the inherited check runs. The accessors read column values through per-class cached
 * positions and write them by column name. ZfeObjekttypBean calls the abstract
 * checkDeletionForColumnZfeObjekttypId when its own deletion check reaches these rows.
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

public abstract class ZfeRegisterkarteBean extends PersistentAdmileoObject implements ZfeRegisterkarteBeanConstants {

	 @Override
	 public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	 {
		// On cancellation nothing is loaded or attached, and the inherited check is skipped.
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// Generation of RecursiveAction
		actions.add(new RecursiveAction() {

		    @Override
		    protected void compute() {
		    	getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Each action loads the dependent rows of one table through its
					// zfe_registerkarte_id dependency and runs inside the flag handler's
					// withoutAnyFlag() runner.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zfe_modul_registerkarte"), getDependancy(getTypeForTable("x_zfe_modul_registerkarte"), "zfe_registerkarte_id").getDependencies());

					for (PersistentAdmileoObject x_zfe_modul_registerkarte: dependedObjects) {
						// Rechecked for each row; a break ends only this action, and the other two
						// still run.
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XZfeModulRegisterkarteBean) x_zfe_modul_registerkarte).checkDeletionForColumnZfeRegisterkarteId(currentObjectEntry);

						// A child entry is expanded into its own dependents only when addChild
						// returns true.
						if (currentObjectEntry.addChild(child))
						{
							x_zfe_modul_registerkarte.checkDeletion(forkJoinPool, child);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zfe_registerkarte_zusatzfeld"), getDependancy(getTypeForTable("x_zfe_registerkarte_zusatzfeld"), "zfe_registerkarte_id").getDependencies());

					for (PersistentAdmileoObject x_zfe_registerkarte_zusatzfeld: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XZfeRegisterkarteZusatzfeldBean) x_zfe_registerkarte_zusatzfeld).checkDeletionForColumnZfeRegisterkarteId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							x_zfe_registerkarte_zusatzfeld.checkDeletion(forkJoinPool, child);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zfe_sprachdatei"), getDependancy(getTypeForTable("zfe_sprachdatei"), "zfe_registerkarte_id").getDependencies());

					for (PersistentAdmileoObject zfe_sprachdatei: dependedObjects) {
						if (getAsync().isCancelled())
						{
							break;
						}

						// ZfeSprachdateiBean's checkDeletion schedules no actions of its own, so
						// from those rows only its cancellation check and the inherited check run.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ZfeSprachdateiBean) zfe_sprachdatei).checkDeletionForColumnZfeRegisterkarteId(currentObjectEntry);

						if (currentObjectEntry.addChild(child))
						{
							zfe_sprachdatei.checkDeletion(forkJoinPool, child);
						}
					}
		    	});
		    }
		});

		// Schedule RecursiveAction
		RecursiveAction.invokeAll(actions);
		
		// invokeAll has waited for all three actions, so the inherited check runs with every
		// dependent entry attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	 }
 

	/**
	 * Static position caches like this one are shared by every instance; Integer.MAX_VALUE means
	 * not yet looked up. With object keys [id, name, darstellbar], the first call stores 2 and
	 * later calls return it without searching; a missing column would be cached as -1.
	 */
	private static int darstellbarIndex = Integer.MAX_VALUE;

	private int getDarstellbarIndex()
	{
		if (darstellbarIndex == Integer.MAX_VALUE)
		{
			darstellbarIndex = getObjectKeys().indexOf(SPALTE_DARSTELLBAR);
		}

		return darstellbarIndex;
	}

	public boolean getDarstellbar()
	{
		int index = getDarstellbarIndex();

		// The stored Boolean is unboxed to the primitive return type, so a null value in this
		// column throws a NullPointerException.
		return (java.lang.Boolean) getDataElement(index);
	}

	public void setDarstellbar(boolean darstellbar)
	{
		// Setters address the column by name, not by the cached index, and pass false as the last
		// argument, unlike the reference setter below.
		setDataElement(SPALTE_DARSTELLBAR, darstellbar, false);
	}


	private static int iconIndex = Integer.MAX_VALUE;

	private int getIconIndex()
	{
		if (iconIndex == Integer.MAX_VALUE)
		{
			iconIndex = getObjectKeys().indexOf(SPALTE_ICON);
		}

		return iconIndex;
	}

	public byte[] getIcon()
	{
		int index = getIconIndex();

		return (byte[]) getDataElement(index);
	}

	public void setIcon(byte[] icon)
	{
		setDataElement(SPALTE_ICON, icon, false);
	}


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


	private static int nameIconIndex = Integer.MAX_VALUE;

	private int getNameIconIndex()
	{
		if (nameIconIndex == Integer.MAX_VALUE)
		{
			nameIconIndex = getObjectKeys().indexOf(SPALTE_NAME_ICON);
		}

		return nameIconIndex;
	}

	public String getNameIcon()
	{
		int index = getNameIconIndex();

		return (java.lang.String) getDataElement(index);
	}

	public void setNameIcon(java.lang.String nameIcon)
	{
		setDataElement(SPALTE_NAME_ICON, nameIcon, false);
	}


	private static int nameOberflaechenvorlageIndex = Integer.MAX_VALUE;

	private int getNameOberflaechenvorlageIndex()
	{
		if (nameOberflaechenvorlageIndex == Integer.MAX_VALUE)
		{
			nameOberflaechenvorlageIndex = getObjectKeys().indexOf(SPALTE_NAME_OBERFLAECHENVORLAGE);
		}

		return nameOberflaechenvorlageIndex;
	}

	public String getNameOberflaechenvorlage()
	{
		int index = getNameOberflaechenvorlageIndex();

		return (java.lang.String) getDataElement(index);
	}

	public void setNameOberflaechenvorlage(java.lang.String nameOberflaechenvorlage)
	{
		setDataElement(SPALTE_NAME_OBERFLAECHENVORLAGE, nameOberflaechenvorlage, false);
	}


	private static int oberflaechenvorlageIndex = Integer.MAX_VALUE;

	private int getOberflaechenvorlageIndex()
	{
		if (oberflaechenvorlageIndex == Integer.MAX_VALUE)
		{
			oberflaechenvorlageIndex = getObjectKeys().indexOf(SPALTE_OBERFLAECHENVORLAGE);
		}

		return oberflaechenvorlageIndex;
	}

	public byte[] getOberflaechenvorlage()
	{
		int index = getOberflaechenvorlageIndex();

		return (byte[]) getDataElement(index);
	}

	public void setOberflaechenvorlage(byte[] oberflaechenvorlage)
	{
		setDataElement(SPALTE_OBERFLAECHENVORLAGE, oberflaechenvorlage, false);
	}


	private static int zfeObjekttypIdIndex = Integer.MAX_VALUE;

	private int getZfeObjekttypIdIndex()
	{
		if (zfeObjekttypIdIndex == Integer.MAX_VALUE)
		{
			zfeObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_OBJEKTTYP_ID);
		}

		return zfeObjekttypIdIndex;
	}

	/**
	 * Löschprüfung für die Spalte zfe_objekttyp_id; wird von abgeleiteten Klassen implementiert.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to the referenced object through getObject; a null column value
	 * yields null without a lookup.
	 */
	protected PersistentEMPSObject getZfeObjekttypId()
	{
		int index = getZfeObjekttypIdIndex();

		Long id = (Long) getDataElement(index);

		if (id != null)
		{
			return getObject(id);
		}

		return null;
	}
	
	/**
	 * Stores only the referenced object's id, or null to clear the reference, passing true as the
	 * last argument where the plain column setters pass false.
	 */
	protected void setZfeObjekttypId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ZFE_OBJEKTTYP_ID, newObj.getId(), true);
		}
	}


}
