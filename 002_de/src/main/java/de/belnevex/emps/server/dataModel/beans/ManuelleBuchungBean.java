package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base bean for one row of manuelle_buchung. Values are read by column position and written by
 * column name through the inherited data element methods.
 */
public abstract class ManuelleBuchungBean extends PersistentAdmileoObject implements
		ManuelleBuchungBeanConstants
{

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled asynchronous deletion check stops here, so neither local actions nor the
		// superclass check run.
		if (getAsync().isCancelled())
		{
			return;
		}
		// No column of this table adds its own deletion action here, so the list stays empty and
		// invokeAll returns at once. Only the superclass check does any work.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		// The superclass check runs after the local actions have finished, never before.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	

	/**
	 * Index der Spalte a_manuelle_buchung_typ_id
	 */
	private static int aManuelleBuchungTypIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte a_manuelle_buchung_typ_id
	 */
	private int getAManuelleBuchungTypIdIndex()
	{
		// Integer.MAX_VALUE marks "not yet looked up". The index is static, so it is shared by all
		// instances and resolved once per class. A missing column gives -1 from indexOf, which is
		// cached as well and never looked up again.
		if (aManuelleBuchungTypIdIndex == Integer.MAX_VALUE)
		{
			aManuelleBuchungTypIdIndex = getObjectKeys().indexOf(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID);
		}
		return aManuelleBuchungTypIdIndex;
	}
	
	/**
	 * Subclasses report here whether deleting the referenced row is blocked by this column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAManuelleBuchungTypId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert a_manuelle_buchung_typ (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getAManuelleBuchungTypId()
	{
		// The column stores only the referenced id as a Long. The object is resolved on each call,
		// and a null id gives null rather than an object.
		final int index = getAManuelleBuchungTypIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt a_manuelle_buchung_typ_id (angegeben als PersistentEMPSObject)
	 */
	protected void setAManuelleBuchungTypId(final PersistentEMPSObject newObj)
	{
		// Clearing the reference writes null. The true flag is passed for every reference column
		// and false for every plain value column in this class.
		if (newObj == null)
		{
			setDataElement(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_A_MANUELLE_BUCHUNG_TYP_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte a_taetigkeit_id
	 */
	private static int aTaetigkeitIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte a_taetigkeit_id
	 */
	private int getATaetigkeitIdIndex()
	{
		if (aTaetigkeitIdIndex == Integer.MAX_VALUE)
		{
			aTaetigkeitIdIndex = getObjectKeys().indexOf(SPALTE_A_TAETIGKEIT_ID);
		}
		return aTaetigkeitIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnATaetigkeitId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert a_taetigkeit (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getATaetigkeitId()
	{
		final int index = getATaetigkeitIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt a_taetigkeit_id (angegeben als PersistentEMPSObject)
	 */
	protected void setATaetigkeitId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_A_TAETIGKEIT_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_A_TAETIGKEIT_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte bemerkung
	 */
	private static int bemerkungIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte bemerkung
	 */
	private int getBemerkungIndex()
	{
		if (bemerkungIndex == Integer.MAX_VALUE)
		{
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		}
		return bemerkungIndex;
	}

	/**
	 * Liefert bemerkung (als String)
	 */
	public String getBemerkung()
	{
		// Returns null when the column holds null. No default is substituted.
		final int index = getBemerkungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt bemerkung (angegeben als String)
	 */
	public void setBemerkung(final String bemerkung)
	{
		setDataElement(SPALTE_BEMERKUNG, bemerkung, false);
	}

	/**
	 * Index der Spalte buchungspflicht
	 */
	private static int buchungspflichtIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte buchungspflicht
	 */
	private int getBuchungspflichtIndex()
	{
		if (buchungspflichtIndex == Integer.MAX_VALUE)
		{
			buchungspflichtIndex = getObjectKeys().indexOf(SPALTE_BUCHUNGSPFLICHT);
		}
		return buchungspflichtIndex;
	}

	/**
	 * Liefert buchungspflicht (als boolean)
	 */
	public boolean getBuchungspflicht()
	{
		final int index = getBuchungspflichtIndex();
		// Unboxing throws NullPointerException if the column holds null, so this column is
		// expected to be filled. The same applies to the other boolean and int getters.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	/**
	 * Setzt buchungspflicht (angegeben als boolean)
	 */
	public void setBuchungspflicht(final boolean buchungspflicht)
	{
		setDataElement(SPALTE_BUCHUNGSPFLICHT, buchungspflicht, false);
	}

	/**
	 * Index der Spalte datum
	 */
	private static int datumIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte datum
	 */
	private int getDatumIndex()
	{
		if (datumIndex == Integer.MAX_VALUE)
		{
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	/**
	 * Liefert datum (als de.belnevex.base.util.DateUtil)
	 */
	public DateUtil getDatum()
	{
		final int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt datum (angegeben als java.util.Date, gespeichert wird nur das Datum)
	 */
	public void setDatum(final Date datum)
	{
		// Only the date part is kept, for example a time of 14:30 on a given day is stored as that
		// day alone. Null is passed through unchanged.
		if (datum != null)
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		else
			setDataElement(SPALTE_DATUM, null, false);
	}

	/**
	 * Index der Spalte is_aussendienst
	 */
	private static int isAussendienstIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte is_aussendienst
	 */
	private int getIsAussendienstIndex()
	{
		if (isAussendienstIndex == Integer.MAX_VALUE)
		{
			isAussendienstIndex = getObjectKeys().indexOf(SPALTE_IS_AUSSENDIENST);
		}
		return isAussendienstIndex;
	}

	/**
	 * Liefert is_aussendienst (als boolean)
	 */
	public boolean getIsAussendienst()
	{
		final int index = getIsAussendienstIndex();
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	/**
	 * Setzt is_aussendienst (angegeben als boolean)
	 */
	public void setIsAussendienst(final boolean isAussendienst)
	{
		setDataElement(SPALTE_IS_AUSSENDIENST, isAussendienst, false);
	}

	/**
	 * Index der Spalte is_monatskorrektur
	 */
	private static int isMonatskorrekturIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte is_monatskorrektur
	 */
	private int getIsMonatskorrekturIndex()
	{
		if (isMonatskorrekturIndex == Integer.MAX_VALUE)
		{
			isMonatskorrekturIndex = getObjectKeys().indexOf(SPALTE_IS_MONATSKORREKTUR);
		}
		return isMonatskorrekturIndex;
	}

	/**
	 * Liefert is_monatskorrektur (als boolean)
	 */
	public boolean getIsMonatskorrektur()
	{
		final int index = getIsMonatskorrekturIndex();
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	/**
	 * Setzt is_monatskorrektur (angegeben als boolean)
	 */
	public void setIsMonatskorrektur(final boolean isMonatskorrektur)
	{
		setDataElement(SPALTE_IS_MONATSKORREKTUR, isMonatskorrektur, false);
	}

	/**
	 * Index der Spalte minuten
	 */
	private static int minutenIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte minuten
	 */
	private int getMinutenIndex()
	{
		if (minutenIndex == Integer.MAX_VALUE)
		{
			minutenIndex = getObjectKeys().indexOf(SPALTE_MINUTEN);
		}
		return minutenIndex;
	}

	/**
	 * Liefert minuten (als int)
	 */
	public int getMinuten()
	{
		final int index = getMinutenIndex();
		// Minutes are stored as an Integer. A null value fails on unboxing here.
		return ((Integer) getDataElement(index)).intValue();
	}

	/**
	 * Setzt minuten (angegeben als int)
	 */
	public void setMinuten(final int minuten)
	{
		setDataElement(SPALTE_MINUTEN, minuten, false);
	}

	/**
	 * Index der Spalte person_id
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte person_id
	 */
	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert person (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getPersonId()
	{
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt person_id (angegeben als PersistentEMPSObject)
	 */
	protected void setPersonId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte stand_geleistet
	 */
	private static int standGeleistetIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte stand_geleistet
	 */
	private int getStandGeleistetIndex()
	{
		if (standGeleistetIndex == Integer.MAX_VALUE)
		{
			standGeleistetIndex = getObjectKeys().indexOf(SPALTE_STAND_GELEISTET);
		}
		return standGeleistetIndex;
	}

	/**
	 * Liefert stand_geleistet (als de.belnevex.base.util.DateUtil)
	 */
	public DateUtil getStandGeleistet()
	{
		final int index = getStandGeleistetIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt stand_geleistet (angegeben als java.util.Date)
	 */
	public void setStandGeleistet(final Date standGeleistet)
	{
		// Unlike setDatum, the full timestamp is stored, including the time of day.
		setDataElement(SPALTE_STAND_GELEISTET, standGeleistet, false);
	}

}
