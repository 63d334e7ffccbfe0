/*
 * Abstract persistent bean for rows of the urlaubstagregelung table, which sits in the middle of
 * the deletion walk. UrlaubsregelungBean reaches these rows through urlaubsregelung_id, and they
 * in turn walk into urlaubshistory rows. checkDeletion loads every history row whose
 * urlaubstagregelung_id refers to this object and asks each for its entry through
 * checkDeletionForColumnUrlaubstagregelungId. It recurses into the accepted rows before running
 * the superclass check. Column values are read by a position cached once per class in static
 * fields, and written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

public abstract class UrlaubstagregelungBean
	extends PersistentAdmileoObject
	implements UrlaubstagregelungBeanConstants

{
	@Override
	public void checkDeletion(
		java.util.concurrent.ForkJoinPool forkJoinPool,
		DeletionCheckResultEntry currentObjectEntry) {

		if (getAsync().isCancelled()){
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// All flags are lifted through withoutAnyFlag() while the history rows are loaded
				// and visited.
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {

					// The column is given as a literal that equals
					// UrlaubshistoryBeanConstants.SPALTE_URLAUBSTAGREGELUNG_ID, so a rename there
					// has to be repeated here.
					LazyList<PersistentAdmileoObject> dependedObjects = 
							getGreedyList(
								getTypeForTable(de.belnevex.emps.server.dataModel.beans.UrlaubshistoryBeanConstants.TABLE_NAME), 
								getDependancy( getTypeForTable(de.belnevex.emps.server.dataModel.beans.UrlaubshistoryBeanConstants.TABLE_NAME),
												"urlaubstagregelung_id").getDependencies());	
						for (PersistentAdmileoObject urlaubshistory : dependedObjects) {

							// A cancel ends only this scan; invokeAll then returns and
							// super.checkDeletion still runs.
							if(getAsync().isCancelled())
							{
								return;
							}

							// Each history row's entry comes from its subclass, and addChild
							// decides whether the walk descends into that row. The history row's
							// own check then reaches only its superclass part.
							DeletionCheckResultEntry child = ((UrlaubshistoryBean) urlaubshistory).checkDeletionForColumnUrlaubstagregelungId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								urlaubshistory.checkDeletion(forkJoinPool, child);
							}
						}
				});

			}

		});

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int alterBisIndex = Integer.MAX_VALUE;
	private int getAlterBisIndex()
	{
		if(alterBisIndex == Integer.MAX_VALUE)
		{
			alterBisIndex = getObjectKeys().indexOf(SPALTE_ALTER_BIS);
		}
		return alterBisIndex;
	}

	/**
	 * Boxed Integer getter, so a null alter_bis comes back as null instead of throwing.
	 */
	public Integer getAlterBis()
	{
		 int index = getAlterBisIndex();
		 return (Integer)getDataElement(index);
	}

	public void setAlterBis(Integer alterBis)
	{
		setDataElement(SPALTE_ALTER_BIS, alterBis, false);
	}

	private static int alterVonIndex = Integer.MAX_VALUE;
	private int getAlterVonIndex()
	{
		if(alterVonIndex == Integer.MAX_VALUE)
		{
			alterVonIndex = getObjectKeys().indexOf(SPALTE_ALTER_VON);
		}
		return alterVonIndex;
	}

	/**
	 * Boxed like getAlterBis, so a null alter_von is returned as null.
	 */
	public Integer getAlterVon()
	{
		 int index = getAlterVonIndex();
		 return (Integer)getDataElement(index);
	}

	public void setAlterVon(Integer alterVon)
	{
		setDataElement(SPALTE_ALTER_VON, alterVon, false);
	}

	private static int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex()
	{
		if(descriptionIndex == Integer.MAX_VALUE)
		{
			descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
		}
		return descriptionIndex;
	}

	public String getDescription()
	{
		 int index = getDescriptionIndex();
		 return (String)getDataElement(index);
	}

	public void setDescription(String description)
	{
		setDataElement(SPALTE_DESCRIPTION, description, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if(nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName()
	{
		 int index = getNameIndex();
		 return (String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int urlaubsregelungIdIndex = Integer.MAX_VALUE;
	private int getUrlaubsregelungIdIndex()
	{
		if(urlaubsregelungIdIndex == Integer.MAX_VALUE)
		{
			urlaubsregelungIdIndex = getObjectKeys().indexOf(SPALTE_URLAUBSREGELUNG_ID);
		}
		return urlaubsregelungIdIndex;
	}

	/**
	 * Called from UrlaubsregelungBean.checkDeletion for each row that refers to the
	 * urlaubsregelung being checked. Subclasses return the entry to add under it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubsregelungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject; a null id gives null.
	 */
	protected PersistentEMPSObject getUrlaubsregelungId()
	{
		 int index = getUrlaubsregelungIdIndex();
		 Long id = (Long)getDataElement(index);
		 return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id, or null to clear it, with true as the third argument.
	 */
	protected void setUrlaubsregelungId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_URLAUBSREGELUNG_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_URLAUBSREGELUNG_ID, newObj.getId(), true);
		}
	}

	private static int urlaubstageIndex = Integer.MAX_VALUE;
	private int getUrlaubstageIndex()
	{
		if(urlaubstageIndex == Integer.MAX_VALUE)
		{
			urlaubstageIndex = getObjectKeys().indexOf(SPALTE_URLAUBSTAGE);
		}
		return urlaubstageIndex;
	}

	/**
	 * Returns the boxed Double, so a null urlaubstage passes through as null.
	 */
	public Double getUrlaubstage()
	{
		 int index = getUrlaubstageIndex();
		 return (Double)getDataElement(index);
	}

	public void setUrlaubstage(Double urlaubstage)
	{
		setDataElement(SPALTE_URLAUBSTAGE, urlaubstage, false);
	}
}
