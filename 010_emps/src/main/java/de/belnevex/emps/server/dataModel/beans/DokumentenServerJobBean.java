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
 * Generated persistence base for dokumenten_server_job; no table refers to a job, so its deletion
 * check adds no dependents.
 */
public abstract class  DokumentenServerJobBean
		extends PersistentAdmileoObject
		implements DokumentenServerJobBeanConstants
{
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns without running the superclass check.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// With an empty list this returns at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    /**
     * Static cache shared by every instance; Integer.MAX_VALUE marks an index not looked up yet.
     */
    private static int fehlerIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte fehler aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von fehler
     */
	private int getFehlerIndex()
	{
		if ( fehlerIndex == Integer.MAX_VALUE)
		{
			fehlerIndex =getObjectKeys().indexOf(SPALTE_FEHLER);
		}
		return fehlerIndex;
	}


    /***
     * Liefert den Inhalt von fehler aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von fehler
     */
	public boolean getFehler()
	{

		final int index = getFehlerIndex();
		// The column value is unboxed, so a null error flag throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von fehler in das Array dataElement der Klasse PersistentObject
     *
     * @param fehler Neuer Inhalt von fehler
     */
	public void setFehler(final boolean fehler)
	{
		setDataElement(SPALTE_FEHLER, fehler);
	}
    private static int dokumentVersionIdIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte dokument_version_id aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von dokument_version_id
     */
	private int getDokumentVersionIdIndex()
	{
		if ( dokumentVersionIdIndex == Integer.MAX_VALUE)
		{
			dokumentVersionIdIndex =getObjectKeys().indexOf(SPALTE_DOKUMENT_VERSION_ID);
		}
		return dokumentVersionIdIndex;
	}


    /***
     * Prüft die Spalte dokument_version_id im Rahmen der Löschprüfung.
     *
     * @return Ergebnis der Löschprüfung für dokument_version_id
     */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry currentObject);

	protected PersistentEMPSObject getDokumentVersionId()
	{

		final int index = getDokumentVersionIdIndex();
		// The column holds the document version's id; null means no version is linked.
		final Long transactionId = (Long) getDataElement(index);
		return transactionId != null ? getObject(transactionId) : null;
	}

	protected void setDokumentVersionId(final PersistentEMPSObject newObj)
	{

		if ( newObj == null){
			setDataElement(SPALTE_DOKUMENT_VERSION_ID,null);
		}
		else
		{
			setDataElement(SPALTE_DOKUMENT_VERSION_ID, newObj.getId());
		}

	}
    private static int typStrIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte typ_str aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von typ_str
     */
	private int getTypStrIndex()
	{
		if ( typStrIndex == Integer.MAX_VALUE)
		{
			typStrIndex =getObjectKeys().indexOf(SPALTE_TYP_STR);
		}
		return typStrIndex;
	}


    /***
     * Liefert den Inhalt von typ_str aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von typ_str
     */
	public String getTypStr()
	{

		final int index = getTypStrIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von typ_str in das Array dataElement der Klasse PersistentObject
     *
     * @param typStr Neuer Inhalt von typ_str
     */
	public void setTypStr(final String typStr)
	{
		setDataElement(SPALTE_TYP_STR, typStr);
	}
    private static int dataIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte data aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von data
     */
	private int getDataIndex()
	{
		if ( dataIndex == Integer.MAX_VALUE)
		{
			dataIndex =getObjectKeys().indexOf(SPALTE_DATA);
		}
		return dataIndex;
	}


    /***
     * Liefert den Inhalt von data aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von data
     */
	public String getData()
	{

		final int index = getDataIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von data in das Array dataElement der Klasse PersistentObject
     *
     * @param data Neuer Inhalt von data
     */
	public void setData(final String data)
	{
		setDataElement(SPALTE_DATA, data);
	}
    private static int prioritaetJavaConstantIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte prioritaet_java_constant aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von prioritaet_java_constant
     */
	private int getPrioritaetJavaConstantIndex()
	{
		if ( prioritaetJavaConstantIndex == Integer.MAX_VALUE)
		{
			prioritaetJavaConstantIndex =getObjectKeys().indexOf(SPALTE_PRIORITAET_JAVA_CONSTANT);
		}
		return prioritaetJavaConstantIndex;
	}


    /***
     * Liefert den Inhalt von prioritaet_java_constant aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von prioritaet_java_constant
     */
	public int getPrioritaetJavaConstant()
	{

		final int index = getPrioritaetJavaConstantIndex();
		// Reads the stored integer as is; the getter does not check which constant it is.
		return (Integer) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von prioritaet_java_constant in das Array dataElement der Klasse PersistentObject
     *
     * @param prioritaetJavaConstant Neuer Inhalt von prioritaet_java_constant
     */
	public void setPrioritaetJavaConstant(final int prioritaetJavaConstant)
	{
		setDataElement(SPALTE_PRIORITAET_JAVA_CONSTANT, prioritaetJavaConstant);
	}
    private static int versucheIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte versuche aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von versuche
     */
	private int getVersucheIndex()
	{
		if ( versucheIndex == Integer.MAX_VALUE)
		{
			versucheIndex =getObjectKeys().indexOf(SPALTE_VERSUCHE);
		}
		return versucheIndex;
	}


    /***
     * Liefert den Inhalt von versuche aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von versuche
     */
	public int getVersuche()
	{

		final int index = getVersucheIndex();
		// The attempt counter is unboxed; a null value throws NullPointerException.
		return (Integer) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von versuche in das Array dataElement der Klasse PersistentObject
     *
     * @param versuche Neuer Inhalt von versuche
     */
	public void setVersuche(final int versuche)
	{
		setDataElement(SPALTE_VERSUCHE, versuche);
	}
    private static int endzeitIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte endzeit aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von endzeit
     */
	private int getEndzeitIndex()
	{
		if ( endzeitIndex == Integer.MAX_VALUE)
		{
			endzeitIndex =getObjectKeys().indexOf(SPALTE_ENDZEIT);
		}
		return endzeitIndex;
	}


    /***
     * Liefert den Inhalt von endzeit aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von endzeit
     */
	public DateUtil getEndzeit()
	{

		final int index = getEndzeitIndex();
		// Stored values are read back as DateUtil, while the setter takes a plain Date.
		return (DateUtil) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von endzeit in das Array dataElement der Klasse PersistentObject
     *
     * @param endzeit Neuer Inhalt von endzeit
     */
	public void setEndzeit(final Date endzeit)
	{
		setDataElement(SPALTE_ENDZEIT, endzeit);
	}
    private static int startzeitIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte startzeit aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von startzeit
     */
	private int getStartzeitIndex()
	{
		if ( startzeitIndex == Integer.MAX_VALUE)
		{
			startzeitIndex =getObjectKeys().indexOf(SPALTE_STARTZEIT);
		}
		return startzeitIndex;
	}


    /***
     * Liefert den Inhalt von startzeit aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von startzeit
     */
	public DateUtil getStartzeit()
	{

		final int index = getStartzeitIndex();
		return (DateUtil) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von startzeit in das Array dataElement der Klasse PersistentObject
     *
     * @param startzeit Neuer Inhalt von startzeit
     */
	public void setStartzeit(final Date startzeit)
	{
		setDataElement(SPALTE_STARTZEIT, startzeit);
	}
    private static int dokumentenServerIdIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte dokumenten_server_id aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von dokumenten_server_id
     */
	private int getDokumentenServerIdIndex()
	{
		if ( dokumentenServerIdIndex == Integer.MAX_VALUE)
		{
			dokumentenServerIdIndex =getObjectKeys().indexOf(SPALTE_DOKUMENTEN_SERVER_ID);
		}
		return dokumentenServerIdIndex;
	}


    /***
     * Prüft die Spalte dokumenten_server_id im Rahmen der Löschprüfung.
     *
     * @return Ergebnis der Löschprüfung für dokumenten_server_id
     */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry currentObject);

	protected PersistentEMPSObject getDokumentenServerId()
	{

		final int index = getDokumentenServerIdIndex();
		final Long transactionId = (Long) getDataElement(index);
		// Resolves the stored server id to its object; null means no server is assigned.
		return transactionId != null ? getObject(transactionId) : null;
	}

	protected void setDokumentenServerId(final PersistentEMPSObject newObj)
	{

		if ( newObj == null){
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID,null);
		}
		else
		{
			setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, newObj.getId());
		}

	}
    }
