/*
 * Maps a persoenliche_aufgabe row onto a persistent object and exposes its columns as typed
 * getters and setters. Each accessor first finds the column's position through a static cache that
 * is filled on first use from getObjectKeys(), then reads or writes the data element at that
 * position. Reference columns hold Long ids that getObject turns back into objects. checkDeletion
 * runs two fork/join tasks, one over tasks whose persoenliche_aufgabe_id points here and one over
 * stundenbuchung rows doing the same, and then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

abstract public class PersoenlicheAufgabeBean
	extends PersistentAdmileoObject implements PersoenlicheAufgabeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled async job skips the whole check, including the superclass part.
		if(!getAsync().isCancelled())
		{
			List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

			actions.add(new RecursiveAction()
			{
				@Override
				protected void compute()
				{
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
					{
						// This is a self-reference: it loads other persoenliche_aufgabe rows whose
						// persoenliche_aufgabe_id names this task, so the check descends into
						// child tasks through this same method.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenliche_aufgabe"), getDependancy(getTypeForTable("persoenliche_aufgabe"), "persoenliche_aufgabe_id").getDependencies());

						for (final PersistentAdmileoObject persoenliche_aufgabe : dependedObjects)
						{if (getAsync().isCancelled()) return;

							final DeletionCheckResultEntry child = ((PersoenlicheAufgabeBean)persoenliche_aufgabe).checkDeletionForColumnPersoenlicheAufgabeId(currentObjectEntry);
							// Recursion into a dependent happens only when addChild returns true
							// for its entry, and a rejected entry ends that branch.
							if(currentObjectEntry.addChild(child))
							{
								persoenliche_aufgabe.checkDeletion(forkJoinPool, child);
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
						// Does the same walk over stundenbuchung rows that reference this task
						// through persoenliche_aufgabe_id, using StundenbuchungBean's per-column
						// check.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"), getDependancy(getTypeForTable("stundenbuchung"), "persoenliche_aufgabe_id").getDependencies());

						for (final PersistentAdmileoObject stundenbuchung : dependedObjects)
						{if (getAsync().isCancelled()) return;

							final DeletionCheckResultEntry child = ((StundenbuchungBean)stundenbuchung).checkDeletionForColumnPersoenlicheAufgabeId(currentObjectEntry);
							if(currentObjectEntry.addChild(child))
							{
								stundenbuchung.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});

			// Blocks until both tasks finish, so super.checkDeletion runs only after the children
			// from both tables are attached.
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(forkJoinPool, currentObjectEntry);
		}
	}

	/**
	 * Static, so one lookup serves every instance, and Integer.MAX_VALUE means not looked up yet.
	 * Every index field below follows the same pattern.
	 */
	private static int aVirtuellesArbeitspaketTypIdIndex = Integer.MAX_VALUE;
	private int getAVirtuellesArbeitspaketTypIdIndex()
	{
		if(aVirtuellesArbeitspaketTypIdIndex == Integer.MAX_VALUE)
		{
			aVirtuellesArbeitspaketTypIdIndex = getObjectKeys().indexOf(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID);
		}

		return aVirtuellesArbeitspaketTypIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnAVirtuellesArbeitspaketTypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to its object through getObject, returning null when the column
	 * is empty.
	 */
	protected PersistentEMPSObject getAVirtuellesArbeitspaketTypId()
	{
		int index = getAVirtuellesArbeitspaketTypIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Null clears the column, otherwise only the object's id is stored. Reference setters pass
	 * true as the last argument while value setters pass false.
	 */
	protected void setAVirtuellesArbeitspaketTypId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_A_VIRTUELLES_ARBEITSPAKET_TYP_ID, newObj.getId(), true);
		}
	}

	private static int archiviertIndex = Integer.MAX_VALUE;
	private int getArchiviertIndex()
	{
		if(archiviertIndex == Integer.MAX_VALUE)
		{
			archiviertIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERT);
		}

		return archiviertIndex;
	}
	public boolean getArchiviert()
	{
		int index = getArchiviertIndex();
		// Casts the stored value to Boolean, which is unboxed into the primitive return type.
		return (Boolean)getDataElement(index);
	}
	public void setArchiviert(boolean archiviert)
	{
		setDataElement(SPALTE_ARCHIVIERT, archiviert, false);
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

	private static int erledigtIndex = Integer.MAX_VALUE;
	private int getErledigtIndex()
	{
		if(erledigtIndex == Integer.MAX_VALUE)
		{
			erledigtIndex = getObjectKeys().indexOf(SPALTE_ERLEDIGT);
		}

		return erledigtIndex;
	}
	public boolean getErledigt()
	{
		int index = getErledigtIndex();
		return (Boolean)getDataElement(index);
	}
	public void setErledigt(boolean erledigt)
	{
		setDataElement(SPALTE_ERLEDIGT, erledigt, false);
	}

	private static int fertigstellungIndex = Integer.MAX_VALUE;
	private int getFertigstellungIndex()
	{
		if(fertigstellungIndex == Integer.MAX_VALUE)
		{
			fertigstellungIndex = getObjectKeys().indexOf(SPALTE_FERTIGSTELLUNG);
		}

		return fertigstellungIndex;
	}
	/**
	 * Returns the stored value cast to DateUtil, the type that setFertigstellung writes.
	 */
	public DateUtil getFertigstellung()
	{
		int index = getFertigstellungIndex();
		return (DateUtil)getDataElement(index);
	}
	/**
	 * A non-null Date is wrapped in DateUtil and the result of getOnlyDate is stored, while null
	 * clears the column.
	 */
	public void setFertigstellung(Date fertigstellung)
	{
		if(fertigstellung != null)
    	{
    		setDataElement(SPALTE_FERTIGSTELLUNG, new DateUtil(fertigstellung).getOnlyDate(), false);
    	}
    	else
    	{
    		setDataElement(SPALTE_FERTIGSTELLUNG, null, false);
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

	private static int persoenlicheAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPersoenlicheAufgabeIdIndex()
	{
		if(persoenlicheAufgabeIdIndex == Integer.MAX_VALUE)
		{
			persoenlicheAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_PERSOENLICHE_AUFGABE_ID);
		}

		return persoenlicheAufgabeIdIndex;
	}

	/**
	 * Subclasses supply this. This class's checkDeletion calls it on dependent tasks to build
	 * their entry under the task being checked.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPersoenlicheAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersoenlicheAufgabeId()
	{
		int index = getPersoenlicheAufgabeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setPersoenlicheAufgabeId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_PERSOENLICHE_AUFGABE_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSOENLICHE_AUFGABE_ID, newObj.getId(), true);
		}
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

	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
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

	private static int planIndex = Integer.MAX_VALUE;
	private int getPlanIndex()
	{
		if(planIndex == Integer.MAX_VALUE)
		{
			planIndex = getObjectKeys().indexOf(SPALTE_PLAN);
		}

		return planIndex;
	}
	/**
	 * Cast to the boxed Integer, so an empty column comes back as null instead of failing.
	 */
	public Integer getPlan()
	{
		int index = getPlanIndex();
		return (Integer)getDataElement(index);
	}
	public void setPlan(Integer plan)
	{
		setDataElement(SPALTE_PLAN, plan, false);
	}

	private static int priorisierungIndex = Integer.MAX_VALUE;
	private int getPriorisierungIndex()
	{
		if(priorisierungIndex == Integer.MAX_VALUE)
		{
			priorisierungIndex = getObjectKeys().indexOf(SPALTE_PRIORISIERUNG);
		}

		return priorisierungIndex;
	}
	/**
	 * Returned uncast as Object, even though the setter accepts a String.
	 */
	public Object getPriorisierung()
	{
		int index = getPriorisierungIndex();
		return getDataElement(index);
	}
	public void setPriorisierung(String priorisierung)
	{
		setDataElement(SPALTE_PRIORISIERUNG, priorisierung, false);
	}

	private static int sammelmappeIdIndex = Integer.MAX_VALUE;
	private int getSammelmappeIdIndex()
	{
		if(sammelmappeIdIndex == Integer.MAX_VALUE)
		{
			sammelmappeIdIndex = getObjectKeys().indexOf(SPALTE_SAMMELMAPPE_ID);
		}

		return sammelmappeIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnSammelmappeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Uses the same id-to-object resolution as the other reference getters, returning null for an
	 * empty column.
	 */
	protected PersistentEMPSObject getSammelmappeId()
	{
		int index = getSammelmappeIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSammelmappeId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_SAMMELMAPPE_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_SAMMELMAPPE_ID, newObj.getId(), true);
		}
	}

	private static int sichtbarIndex = Integer.MAX_VALUE;
	private int getSichtbarIndex()
	{
		if(sichtbarIndex == Integer.MAX_VALUE)
		{
			sichtbarIndex = getObjectKeys().indexOf(SPALTE_SICHTBAR);
		}

		return sichtbarIndex;
	}
	public boolean getSichtbar()
	{
		int index = getSichtbarIndex();
		return (Boolean)getDataElement(index);
	}
	public void setSichtbar(boolean sichtbar)
	{
		setDataElement(SPALTE_SICHTBAR, sichtbar, false);
	}
}
