/*
 * Maps one row of the paam_aufgabenvorlage table onto typed accessors over the generic data
 * element storage inherited from PersistentAdmileoObject. Each column's position is found once by
 * looking its name up in getObjectKeys(), then cached in a static field. Getters read by that
 * cached position, while setters write by column name. The three reference columns store a Long id
 * that the getter resolves through getObject, and each has an abstract deletion check that
 * subclasses implement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean Klasse für die Tabelle 'paam_aufgabenvorlage'.
 */
public abstract class PaamAufgabenvorlageBean extends PersistentAdmileoObject implements PaamAufgabenvorlageBeanConstants
{




	/**
	 * Stops at once when getAsync() reports cancellation, so no further checking happens for this
	 * object. Otherwise the superclass runs its check with the same pool and result entry.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * position found by the first instance is reused by every other instance of the class.
	 */
	private static int paamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	/**
	 * Searches getObjectKeys() only on the first call. For example, if the key is at position 4,
	 * then 4 is stored and later calls return it without searching. A key that is absent gives -1
	 * from indexOf, and -1 is cached like any other position.
	 */
	private int getPaamBewertungsklasseIdIndex()
	{
		if (paamBewertungsklasseIdIndex == Integer.MAX_VALUE)
		{
			paamBewertungsklasseIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BEWERTUNGSKLASSE_ID);
		}
		return paamBewertungsklasseIdIndex;
	}

	/**
	 * Left to subclasses: checks this reference column while the deletion check of the object
	 * described by currentObjectEntry is running.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the Long id at the cached position and turns it into the referenced object via
	 * getObject. An empty column yields null without any lookup.
	 */
	protected PersistentEMPSObject getPaamBewertungsklasseId()
	{
		final int index = getPaamBewertungsklasseIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Only the id of the given object is stored, under the column name, so passing null clears the
	 * reference.
	 */
	protected void setPaamBewertungsklasseId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, null);
		}
		else
		{
			setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_ID, newObj.getId());
		}
	}

	private static int paamBewertungsklasseTypIndex = Integer.MAX_VALUE;

	private int getPaamBewertungsklasseTypIndex()
	{
		if (paamBewertungsklasseTypIndex == Integer.MAX_VALUE)
		{
			paamBewertungsklasseTypIndex = getObjectKeys().indexOf(SPALTE_PAAM_BEWERTUNGSKLASSE_TYP);
		}
		return paamBewertungsklasseTypIndex;
	}

	public String getPaamBewertungsklasseTyp()
	{
		final int index = getPaamBewertungsklasseTypIndex();
		return (String)getDataElement(index);
	}

	public void setPaamBewertungsklasseTyp(final String paamBewertungsklasseTyp)
	{
		setDataElement(SPALTE_PAAM_BEWERTUNGSKLASSE_TYP, paamBewertungsklasseTyp);
	}

	private static int isDokumenteHinzufuegenIndex = Integer.MAX_VALUE;

	private int getIsDokumenteHinzufuegenIndex()
	{
		if (isDokumenteHinzufuegenIndex == Integer.MAX_VALUE)
		{
			isDokumenteHinzufuegenIndex = getObjectKeys().indexOf(SPALTE_IS_DOKUMENTE_HINZUFUEGEN);
		}
		return isDokumenteHinzufuegenIndex;
	}

	/**
	 * The stored element is cast to Boolean and unboxed, so a null in this column makes the getter
	 * throw NullPointerException rather than return false.
	 */
	public boolean getIsDokumenteHinzufuegen()
	{
		final int index = getIsDokumenteHinzufuegenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsDokumenteHinzufuegen(final boolean isDokumenteHinzufuegen)
	{
		setDataElement(SPALTE_IS_DOKUMENTE_HINZUFUEGEN, isDokumenteHinzufuegen);
	}

	private static int isAnhaengeUebernehmenIndex = Integer.MAX_VALUE;

	private int getIsAnhaengeUebernehmenIndex()
	{
		if (isAnhaengeUebernehmenIndex == Integer.MAX_VALUE)
		{
			isAnhaengeUebernehmenIndex = getObjectKeys().indexOf(SPALTE_IS_ANHAENGE_UEBERNEHMEN);
		}
		return isAnhaengeUebernehmenIndex;
	}

	/**
	 * Unboxes the same way as getIsDokumenteHinzufuegen, so a null stored value throws here too.
	 */
	public boolean getIsAnhaengeUebernehmen()
	{
		final int index = getIsAnhaengeUebernehmenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsAnhaengeUebernehmen(final boolean isAnhaengeUebernehmen)
	{
		setDataElement(SPALTE_IS_ANHAENGE_UEBERNEHMEN, isAnhaengeUebernehmen);
	}

	private static int isAlleKommentareUebernehmenIndex = Integer.MAX_VALUE;

	private int getIsAlleKommentareUebernehmenIndex()
	{
		if (isAlleKommentareUebernehmenIndex == Integer.MAX_VALUE)
		{
			isAlleKommentareUebernehmenIndex = getObjectKeys().indexOf(SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN);
		}
		return isAlleKommentareUebernehmenIndex;
	}

	/**
	 * Also unboxes a Boolean, so this column must hold a value before it is read.
	 */
	public boolean getIsAlleKommentareUebernehmen()
	{
		final int index = getIsAlleKommentareUebernehmenIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsAlleKommentareUebernehmen(final boolean isAlleKommentareUebernehmen)
	{
		setDataElement(SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN, isAlleKommentareUebernehmen);
	}

	private static int paamAufgabenartIdIndex = Integer.MAX_VALUE;

	private int getPaamAufgabenartIdIndex()
	{
		if (paamAufgabenartIdIndex == Integer.MAX_VALUE)
		{
			paamAufgabenartIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_ID);
		}
		return paamAufgabenartIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the Aufgabenart reference, matching
	 * checkDeletionForColumnPaamBewertungsklasseId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject exactly like getPaamBewertungsklasseId; a null
	 * id stays null.
	 */
	protected PersistentEMPSObject getPaamAufgabenartId()
	{
		final int index = getPaamAufgabenartIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes newObj.getId() under the column name, or null when no object is given.
	 */
	protected void setPaamAufgabenartId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PAAM_AUFGABENART_ID, null);
		}
		else
		{
			setDataElement(SPALTE_PAAM_AUFGABENART_ID, newObj.getId());
		}
	}

	private static int paamAufgabenartTypIndex = Integer.MAX_VALUE;

	private int getPaamAufgabenartTypIndex()
	{
		if (paamAufgabenartTypIndex == Integer.MAX_VALUE)
		{
			paamAufgabenartTypIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_TYP);
		}
		return paamAufgabenartTypIndex;
	}

	public String getPaamAufgabenartTyp()
	{
		final int index = getPaamAufgabenartTypIndex();
		return (String)getDataElement(index);
	}

	public void setPaamAufgabenartTyp(final String paamAufgabenartTyp)
	{
		setDataElement(SPALTE_PAAM_AUFGABENART_TYP, paamAufgabenartTyp);
	}

	private static int initiatorIdIndex = Integer.MAX_VALUE;

	private int getInitiatorIdIndex()
	{
		if (initiatorIdIndex == Integer.MAX_VALUE)
		{
			initiatorIdIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_ID);
		}
		return initiatorIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the initiator reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as the other reference getters, reading the initiator position.
	 */
	protected PersistentEMPSObject getInitiatorId()
	{
		final int index = getInitiatorIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInitiatorId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_INITIATOR_ID, null);
		}
		else
		{
			setDataElement(SPALTE_INITIATOR_ID, newObj.getId());
		}
	}

	private static int initiatorTypIndex = Integer.MAX_VALUE;

	private int getInitiatorTypIndex()
	{
		if (initiatorTypIndex == Integer.MAX_VALUE)
		{
			initiatorTypIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_TYP);
		}
		return initiatorTypIndex;
	}

	/**
	 * Plain cast of the stored element; a column without a value comes back as null.
	 */
	public String getInitiatorTyp()
	{
		final int index = getInitiatorTypIndex();
		return (String)getDataElement(index);
	}

	public void setInitiatorTyp(final String initiatorTyp)
	{
		setDataElement(SPALTE_INITIATOR_TYP, initiatorTyp);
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
	 * Returns the stored String as is, with null for an empty column.
	 */
	public String getKommentar()
	{
		final int index = getKommentarIndex();
		return (String)getDataElement(index);
	}

	public void setKommentar(final String kommentar)
	{
		setDataElement(SPALTE_KOMMENTAR, kommentar);
	}

	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex()
	{
		if (betreffIndex == Integer.MAX_VALUE)
		{
			betreffIndex = getObjectKeys().indexOf(SPALTE_BETREFF);
		}
		return betreffIndex;
	}

	/**
	 * Reads the subject text from the cached position without any conversion.
	 */
	public String getBetreff()
	{
		final int index = getBetreffIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Writes by column name, so the cached index is not needed for setting.
	 */
	public void setBetreff(final String betreff)
	{
		setDataElement(SPALTE_BETREFF, betreff);
	}
}
