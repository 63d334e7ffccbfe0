/*
 * Gives typed access to the columns of table stundenbuchung, using the same pattern as the storno
 * bean. Column positions are looked up lazily and cached statically from getObjectKeys(); getters
 * read by that position and setters write by column name. Reference columns hold Long ids that
 * getObject resolves. Some setters go through setDataElementAndLog with a flag: true for the task,
 * team, person-assignment and virtual work package references, false for the transfer flag,
 * transfer date and minutes. The remaining setters use plain setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StundenbuchungBean extends PersistentAdmileoObject implements StundenbuchungBeanConstants
{
	/**
	 * Static, so it answers per class and is not overridden polymorphically; it returns a fixed
	 * true.
	 */
	public static boolean isCreationLogged()
	{
		return true;
	}

	/**
	 * On cancellation this returns before the superclass check, leaving currentObjectEntry
	 * untouched; otherwise actions run first, then the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// do not proceed, when cancelled
		if(getAsync().isCancelled())
		{
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		// propagate to super
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared across all instances; Integer.MAX_VALUE means unresolved. E.g. keys [id,
	 * wurde_importiert, ...] cache 1 on the first call, and a missing key caches -1 permanently.
	 */
	private static int wurdeImportiertIndex = Integer.MAX_VALUE;
	private int getWurdeImportiertIndex()
	{
		if (wurdeImportiertIndex == Integer.MAX_VALUE)
		{
			wurdeImportiertIndex = getObjectKeys().indexOf(SPALTE_WURDE_IMPORTIERT);
		}
		return wurdeImportiertIndex;
	}

	public de.belnevex.base.util.DateUtil getWurdeImportiert()
	{
		final int index = getWurdeImportiertIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date exactly as passed, without the getOnlyDate() step used by setBuchungszeit.
	 */
	public void setWurdeImportiert(java.util.Date wurdeImportiert)
	{
		setDataElement(SPALTE_WURDE_IMPORTIERT, wurdeImportiert);
	}

	private static int wurdeUebertragenDatumIndex = Integer.MAX_VALUE;
	private int getWurdeUebertragenDatumIndex()
	{
		if (wurdeUebertragenDatumIndex == Integer.MAX_VALUE)
		{
			wurdeUebertragenDatumIndex = getObjectKeys().indexOf(SPALTE_WURDE_UEBERTRAGEN_DATUM);
		}
		return wurdeUebertragenDatumIndex;
	}

	public de.belnevex.base.util.DateUtil getWurdeUebertragenDatum()
	{
		final int index = getWurdeUebertragenDatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Routed through setDataElementAndLog with flag false, unlike the reference setters in this
	 * class, which pass true.
	 */
	public void setWurdeUebertragenDatum(java.util.Date wurdeUebertragenDatum)
	{
		setDataElementAndLog(SPALTE_WURDE_UEBERTRAGEN_DATUM, wurdeUebertragenDatum, false);
	}

	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPaamAufgabeIdIndex()
	{
		if (paamAufgabeIdIndex == Integer.MAX_VALUE)
		{
			paamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABE_ID);
		}
		return paamAufgabeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id returns null without calling getObject; otherwise the Long is resolved to
	 * its object.
	 */
	protected PersistentEMPSObject getPaamAufgabeId()
	{
		final int index = getPaamAufgabeIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	/**
	 * Both branches use setDataElementAndLog with flag true and differ only in the stored value:
	 * null or the object's id.
	 */
	protected void setPaamAufgabeId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElementAndLog(SPALTE_PAAM_AUFGABE_ID, null, true);
		}
		else
		{
			setDataElementAndLog(SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
		}
	}

	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex()
	{
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE)
		{
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);
		}
		return apzuordnungTeamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getApzuordnungTeamId()
	{
		final int index = getApzuordnungTeamIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElementAndLog(SPALTE_APZUORDNUNG_TEAM_ID, null, true);
		}
		else
		{
			setDataElementAndLog(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
		}
	}

	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex()
	{
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE)
		{
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);
		}
		return apzuordnungPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getApzuordnungPersonId()
	{
		final int index = getApzuordnungPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setApzuordnungPersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElementAndLog(SPALTE_APZUORDNUNG_PERSON_ID, null, true);
		}
		else
		{
			setDataElementAndLog(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int wurdeUebertragenIndex = Integer.MAX_VALUE;
	private int getWurdeUebertragenIndex()
	{
		if (wurdeUebertragenIndex == Integer.MAX_VALUE)
		{
			wurdeUebertragenIndex = getObjectKeys().indexOf(SPALTE_WURDE_UEBERTRAGEN);
		}
		return wurdeUebertragenIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null in this column throws NullPointerException.
	 */
	public boolean getWurdeUebertragen()
	{
		final int index = getWurdeUebertragenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Autoboxed to Boolean and written through setDataElementAndLog with flag false.
	 */
	public void setWurdeUebertragen(boolean wurdeUebertragen)
	{
		setDataElementAndLog(SPALTE_WURDE_UEBERTRAGEN, wurdeUebertragen, false);
	}

	private static int standGeleistetIndex = Integer.MAX_VALUE;
	private int getStandGeleistetIndex()
	{
		if (standGeleistetIndex == Integer.MAX_VALUE)
		{
			standGeleistetIndex = getObjectKeys().indexOf(SPALTE_STAND_GELEISTET);
		}
		return standGeleistetIndex;
	}

	public de.belnevex.base.util.DateUtil getStandGeleistet()
	{
		final int index = getStandGeleistetIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as passed, like setWurdeImportiert, with no getOnlyDate() step.
	 */
	public void setStandGeleistet(java.util.Date standGeleistet)
	{
		setDataElement(SPALTE_STAND_GELEISTET, standGeleistet);
	}

	private static int virtuellesArbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getVirtuellesArbeitspaketIdIndex()
	{
		if (virtuellesArbeitspaketIdIndex == Integer.MAX_VALUE)
		{
			virtuellesArbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_VIRTUELLES_ARBEITSPAKET_ID);
		}
		return virtuellesArbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as the other reference getters; null stays null.
	 */
	protected PersistentEMPSObject getVirtuellesArbeitspaketId()
	{
		final int index = getVirtuellesArbeitspaketIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setVirtuellesArbeitspaketId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElementAndLog(SPALTE_VIRTUELLES_ARBEITSPAKET_ID, null, true);
		}
		else
		{
			setDataElementAndLog(SPALTE_VIRTUELLES_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

	private static int aActivityIdIndex = Integer.MAX_VALUE;
	private int getAActivityIdIndex()
	{
		if (aActivityIdIndex == Integer.MAX_VALUE)
		{
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAActivityId()
	{
		final int index = getAActivityIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	/**
	 * Unlike the team, person-assignment, task and virtual work package setters, this setter and
	 * setPersonId write with plain setDataElement.
	 */
	protected void setAActivityId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_A_ACTIVITY_ID, null);
		}
		else
		{
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId());
		}
	}

	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex()
	{
		if (kommentarIndex == Integer.MAX_VALUE)
		{
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}

	/**
	 * Returns the stored value cast to String; a null column gives null.
	 */
	public String getKommentar()
	{
		final int index = getKommentarIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setKommentar(String kommentar)
	{
		setDataElement(SPALTE_KOMMENTAR, kommentar);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId()
	{
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PERSON_ID, null);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}

	private static int minutenIndex = Integer.MAX_VALUE;
	private int getMinutenIndex()
	{
		if (minutenIndex == Integer.MAX_VALUE)
		{
			minutenIndex = getObjectKeys().indexOf(SPALTE_MINUTEN);
		}
		return minutenIndex;
	}

	/**
	 * Unboxes the stored Integer, so a null in this column throws NullPointerException.
	 */
	public int getMinuten()
	{
		final int index = getMinutenIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * The int is autoboxed and written through setDataElementAndLog with flag false.
	 */
	public void setMinuten(int minuten)
	{
		setDataElementAndLog(SPALTE_MINUTEN, minuten, false);
	}

	private static int buchungszeitIndex = Integer.MAX_VALUE;
	private int getBuchungszeitIndex()
	{
		if (buchungszeitIndex == Integer.MAX_VALUE)
		{
			buchungszeitIndex = getObjectKeys().indexOf(SPALTE_BUCHUNGSZEIT);
		}
		return buchungszeitIndex;
	}

	public de.belnevex.base.util.DateUtil getBuchungszeit()
	{
		final int index = getBuchungszeitIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null Date is replaced by getOnlyDate() of its DateUtil wrapper before storage; null
	 * clears the column.
	 */
	public void setBuchungszeit(java.util.Date buchungszeit)
	{
		if (buchungszeit != null)
		{
			setDataElement(SPALTE_BUCHUNGSZEIT, new de.belnevex.base.util.DateUtil(buchungszeit).getOnlyDate());
		}
		else
		{
			setDataElement(SPALTE_BUCHUNGSZEIT, null);
		}
	}
}
