/*
 * Abstract persistent bean for rows of the urlaubsregelung table, with typed column accessors and
 * a deletion check that walks into dependent rows. checkDeletion finds every urlaubstagregelung
 * row whose urlaubsregelung_id points here and lets each one add an entry to the result tree. It
 * then recurses into each row whose entry was accepted, and only afterwards runs this object's own
 * superclass check. The recursion continues in UrlaubstagregelungBean, which in turn visits
 * urlaubshistory rows. Column positions are cached once per class in static fields, and
 * location_id holds only the referenced object's id.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

public abstract class UrlaubsregelungBean
	extends PersistentAdmileoObject
	implements UrlaubsregelungBeanConstants

{
	/**
	 * A single action runs the dependent-row scan with all flags lifted through withoutAnyFlag().
	 * invokeAll waits for that action to finish before the superclass check runs.
	 */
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
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					// getDependancy is asked for the urlaubsregelung_id column of the
					// urlaubstagregelung type, and getGreedyList loads the rows of that type
					// listed in its dependencies.
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(
							getTypeForTable(UrlaubstagregelungBeanConstants.TABLE_NAME), 
							getDependancy( getTypeForTable(UrlaubstagregelungBeanConstants.TABLE_NAME),
											de.belnevex.emps.server.dataModel.beans.UrlaubstagregelungBeanConstants.SPALTE_URLAUBSREGELUNG_ID).getDependencies());
					for (PersistentAdmileoObject urlaubstagregelung : dependedObjects) {

						// Cancellation is checked before each row. Returning leaves only this
						// lambda, so the remaining rows are skipped, but the superclass check
						// still runs afterwards.
						if(getAsync().isCancelled())
						{
							return;
						}

						// The dependent row builds its own entry. Only when addChild accepts it
						// does that row's deletion check run, with the entry as parent for the
						// row's own dependents.
						DeletionCheckResultEntry child = ((UrlaubstagregelungBean) urlaubstagregelung).checkDeletionForColumnUrlaubsregelungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							urlaubstagregelung.checkDeletion(forkJoinPool, child);
						}
					}	

				});

			}

		});

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int berechnungsTypIndex = Integer.MAX_VALUE;
	private int getBerechnungsTypIndex()
	{
		if(berechnungsTypIndex == Integer.MAX_VALUE)
		{
			berechnungsTypIndex = getObjectKeys().indexOf(SPALTE_BERECHNUNGS_TYP);
		}
		return berechnungsTypIndex;
	}

	/**
	 * Unboxes the stored Integer, so a null berechnungs_typ throws NullPointerException.
	 */
	public int getBerechnungsTyp()
	{
		 int index = getBerechnungsTypIndex();
		 return (Integer)getDataElement(index);
	}

	public void setBerechnungsTyp(int berechnungsTyp)
	{
		setDataElement(SPALTE_BERECHNUNGS_TYP, berechnungsTyp, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if(beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung()
	{
		 int index = getBeschreibungIndex();
		 return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex()
	{
		if(locationIdIndex == Integer.MAX_VALUE)
		{
			locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
		}
		return locationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject; a null id returns null.
	 */
	protected PersistentEMPSObject getLocationId()
	{
		 int index = getLocationIdIndex();
		 Long id = (Long)getDataElement(index);
		 return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the referenced object's id, or null, with true as the third argument like the other
	 * reference setters.
	 */
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_LOCATION_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_LOCATION_ID, newObj.getId(), true);
		}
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

	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex()
	{
		if(tokenIndex == Integer.MAX_VALUE)
		{
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}
		return tokenIndex;
	}

	public String getToken()
	{
		 int index = getTokenIndex();
		 return (String)getDataElement(index);
	}

	public void setToken(String token)
	{
		setDataElement(SPALTE_TOKEN, token, false);
	}
}
