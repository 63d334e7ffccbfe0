/*
 * Maps a pep_gruppe row onto a persistent object by reading and writing the name and person_id
 * columns as data elements. Each column's position is looked up once and cached. The deletion
 * check walks the personaleinsatz and x_person_pep_gruppe rows that point at this group through
 * pep_gruppe_id, in two parallel fork/join tasks. It attaches their entries under the current
 * entry and only then runs the superclass check.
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

abstract public class PepGruppeBean
	extends PersistentAdmileoObject implements PepGruppeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Once the async job is cancelled nothing is checked, and the superclass check is skipped
		// too.
		if(!getAsync().isCancelled())
		{
			List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

			actions.add(new RecursiveAction()
			{
				@Override
				protected void compute()
				{
					// Loads each personaleinsatz row whose pep_gruppe_id refers to this group,
					// inside the flag handler's withoutAnyFlag scope.
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"), getDependancy(getTypeForTable("personaleinsatz"), "pep_gruppe_id").getDependencies());

						for (final PersistentAdmileoObject personaleinsatz : dependedObjects)
						{if (getAsync().isCancelled()) return;

							final DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnPepGruppeId(currentObjectEntry);
							// The dependent's own check runs only when addChild accepts its entry,
							// so recursion continues only along accepted entries.
							if(currentObjectEntry.addChild(child))
							{
								personaleinsatz.checkDeletion(forkJoinPool, child);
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
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
					{
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_pep_gruppe"), getDependancy(getTypeForTable("x_person_pep_gruppe"), "pep_gruppe_id").getDependencies());

						for (final PersistentAdmileoObject x_person_pep_gruppe : dependedObjects)
						{if (getAsync().isCancelled()) return;

							final DeletionCheckResultEntry child = ((XPersonPepGruppeBean)x_person_pep_gruppe).checkDeletionForColumnPepGruppeId(currentObjectEntry);
							if(currentObjectEntry.addChild(child))
							{
								x_person_pep_gruppe.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});

			// invokeAll returns only after both tasks have finished, so the superclass check runs
			// with every child entry already attached.
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(forkJoinPool, currentObjectEntry);
		}
	}

	/**
	 * This cache is static and shared by all instances. Integer.MAX_VALUE marks it as not yet
	 * looked up, and the first getNameIndex call replaces it with the position of name in
	 * getObjectKeys().
	 */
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

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if(personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject, giving null when the column is
	 * empty.
	 */
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Null clears the column, otherwise only the object's id is stored. Reference setters pass
	 * true as the last argument where plain value setters pass false.
	 */
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
