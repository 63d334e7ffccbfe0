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
 * Generated persistence base for the dokumenten_ordner table; each column is read and written
 * through its position in the object's key list, and subclasses supply the per-column deletion
 * checks.
 */
public abstract class  DokumentenOrdnerBean
		extends PersistentAdmileoObject
		implements DokumentenOrdnerBeanConstants
{
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops here, before any dependent is visited or the superclass check
		// runs.
		if (getAsync().isCancelled()) return;

		// No table refers to a folder, so the list stays empty and invokeAll returns at once; only
		// the superclass check does work.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    /**
     * Integer.MAX_VALUE marks "not looked up yet"; the index is static, so it is shared by every
     * instance of this class and computed once.
     */
    private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte dokumentenkategorie_id aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von dokumentenkategorie_id
     */
	private int getDokumentenkategorieIdIndex()
	{
		// If indexOf returns -1 because the column is missing, -1 is cached and the lookup is not
		// repeated.
		if ( dokumentenkategorieIdIndex == Integer.MAX_VALUE)
		{
			dokumentenkategorieIdIndex =getObjectKeys().indexOf(SPALTE_DOKUMENTENKATEGORIE_ID);
		}
		return dokumentenkategorieIdIndex;
	}


    /***
     * Prüft die Spalte dokumentenkategorie_id im Rahmen der Löschprüfung.
     *
     * @return Ergebnis der Löschprüfung für dokumentenkategorie_id
     */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObject);

	protected PersistentEMPSObject getDokumentenkategorieId()
	{

		final int index = getDokumentenkategorieIdIndex();
		// The column holds the referenced object's id as a Long; null means no category is set.
		final Long transactionId = (Long) getDataElement(index);
		return transactionId != null ? getObject(transactionId) : null;
	}

	/**
	 * A null argument clears the reference; otherwise only the object's id is stored, not the
	 * object itself.
	 */
	protected void setDokumentenkategorieId(final PersistentEMPSObject newObj)
	{

		if ( newObj == null){
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID,null);
		}
		else
		{
			setDataElement(SPALTE_DOKUMENTENKATEGORIE_ID, newObj.getId());
		}

	}
    private static int erstellungsdatumIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte erstellungsdatum aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Index von erstellungsdatum
     */
	private int getErstellungsdatumIndex()
	{
		if ( erstellungsdatumIndex == Integer.MAX_VALUE)
		{
			erstellungsdatumIndex =getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
		}
		return erstellungsdatumIndex;
	}


    /***
     * Liefert den Inhalt von erstellungsdatum aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von erstellungsdatum
     */
	public DateUtil getErstellungsdatum()
	{

		final int index = getErstellungsdatumIndex();
		// The value stored under this column is cast to DateUtil, while the setter accepts a plain
		// Date.
		return (DateUtil) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von erstellungsdatum in das Array dataElement der Klasse PersistentObject
     *
     * @param erstellungsdatum Neuer Inhalt von erstellungsdatum
     */
	public void setErstellungsdatum(final Date erstellungsdatum)
	{
		setDataElement(SPALTE_ERSTELLUNGSDATUM, erstellungsdatum);
	}
    private static int schlagworteIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte schlagworte aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von schlagworte
     */
	private int getSchlagworteIndex()
	{
		if ( schlagworteIndex == Integer.MAX_VALUE)
		{
			schlagworteIndex =getObjectKeys().indexOf(SPALTE_SCHLAGWORTE);
		}
		return schlagworteIndex;
	}


    /***
     * Liefert den Inhalt von schlagworte aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von schlagworte
     */
	public String getSchlagworte()
	{

		final int index = getSchlagworteIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von schlagworte in das Array dataElement der Klasse PersistentObject
     *
     * @param schlagworte Neuer Inhalt von schlagworte
     */
	public void setSchlagworte(final String schlagworte)
	{
		setDataElement(SPALTE_SCHLAGWORTE, schlagworte);
	}
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte beschreibung aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von beschreibung
     */
	private int getBeschreibungIndex()
	{
		if ( beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex =getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}


    /***
     * Liefert den Inhalt von beschreibung aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von beschreibung
     */
	@Override
	public String getBeschreibung()
	{

		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von beschreibung in das Array dataElement der Klasse PersistentObject
     *
     * @param beschreibung Neuer Inhalt von beschreibung
     */
	public void setBeschreibung(final String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}
    private static int referenzobjektIdIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte referenzobjekt_id aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von referenzobjekt_id
     */
	private int getReferenzobjektIdIndex()
	{
		if ( referenzobjektIdIndex == Integer.MAX_VALUE)
		{
			referenzobjektIdIndex =getObjectKeys().indexOf(SPALTE_REFERENZOBJEKT_ID);
		}
		return referenzobjektIdIndex;
	}


    /***
     * Liefert den Inhalt von referenzobjekt_id aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von referenzobjekt_id
     */
	public long getReferenzobjektId()
	{

		final int index = getReferenzobjektIdIndex();
		// Unboxing to the primitive long throws NullPointerException when the column is null.
		return (Long) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von referenzobjekt_id in das Array dataElement der Klasse PersistentObject
     *
     * @param referenzobjektId Neuer Inhalt von referenzobjekt_id
     */
	public void setReferenzobjektId(final long referenzobjektId)
	{
		// The primitive long is autoboxed to Long, matching the cast in the getter.
		setDataElement(SPALTE_REFERENZOBJEKT_ID, referenzobjektId);
	}
    private static int nameIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte name aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von name
     */
	private int getNameIndex()
	{
		if ( nameIndex == Integer.MAX_VALUE)
		{
			nameIndex =getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}


    /***
     * Liefert den Inhalt von name aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von name
     */
	@Override
	public String getName()
	{

		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von name in das Array dataElement der Klasse PersistentObject
     *
     * @param name Neuer Inhalt von name
     */
	public void setName(final String name)
	{
		setDataElement(SPALTE_NAME, name);
	}
    }
