package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Generated persistence base for the dokumenten_server table; its deletion check also walks every
 * row in three tables that refer to a server.
 */
public abstract class  DokumentenServerBean
		extends PersistentAdmileoObject
		implements DokumentenServerBeanConstants
{
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check leaves before any subtasks are forked.
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Checks the jobs that point to this server through dokumenten_server_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads all rows of the dependent table that refer to this server through the
				// given column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(DokumentenServerJobBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(DokumentenServerJobBeanConstants.TABLE_NAME), DokumentenServerJobBeanConstants.SPALTE_DOKUMENTEN_SERVER_ID).getDependencies());
				for (PersistentAdmileoObject dokumenten_server_job : dependedObjects) {
					// Cancellation is checked again for each dependent, so a long list stops
					// early.
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((DokumentenServerJobBean)dokumenten_server_job).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
					// Only when addChild accepts the entry does the check recurse into the
					// dependent, which keeps an entry from being walked twice.
					if (currentObjectEntry.addChild(child))
					{
						dokumenten_server_job.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same walk for x_dokument_version_dokumenten_server; table and column are written as
		// literals here rather than taken from constants.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokument_version_dokumenten_server"), getDependancy(getTypeForTable("x_dokument_version_dokumenten_server"), "dokumenten_server_id").getDependencies());
				for (PersistentAdmileoObject x_dokument_version_dokumenten_server : dependedObjects) {
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XDokumentVersionDokumentenServerBean)x_dokument_version_dokumenten_server).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
					{
						x_dokument_version_dokumenten_server.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same walk for x_dokumentenkategorie_dokumenten_server.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), getDependancy(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), "dokumenten_server_id").getDependencies());
				for (PersistentAdmileoObject x_dokumentenkategorie_dokumenten_server : dependedObjects) {
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((XDokumentenkategorieDokumentenServerBean)x_dokumentenkategorie_dokumenten_server).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
					{
						x_dokumentenkategorie_dokumenten_server.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// The three walks run in parallel and this call returns only after all of them finish, so
		// the superclass check sees the complete child list.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    /**
     * Integer.MAX_VALUE means "not looked up"; the cached index is static and shared by every
     * instance of this class.
     */
    private static int sslCertificateIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte ssl_certificate aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von ssl_certificate
     */
	private int getSslCertificateIndex()
	{
		if ( sslCertificateIndex == Integer.MAX_VALUE)
		{
			sslCertificateIndex =getObjectKeys().indexOf(SPALTE_SSL_CERTIFICATE);
		}
		return sslCertificateIndex;
	}


    /***
     * Liefert den Inhalt von ssl_certificate aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von ssl_certificate
     */
	public String getSslCertificate()
	{

		final int index = getSslCertificateIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von ssl_certificate in das Array dataElement der Klasse PersistentObject
     *
     * @param sslCertificate Neuer Inhalt von ssl_certificate
     */
	public void setSslCertificate(final String sslCertificate)
	{
		setDataElement(SPALTE_SSL_CERTIFICATE, sslCertificate);
	}
    private static int kommandoIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte kommando aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von kommando
     */
	private int getKommandoIndex()
	{
		if ( kommandoIndex == Integer.MAX_VALUE)
		{
			kommandoIndex =getObjectKeys().indexOf(SPALTE_KOMMANDO);
		}
		return kommandoIndex;
	}


    /***
     * Liefert den Inhalt von kommando aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von kommando
     */
	public String getKommando()
	{

		final int index = getKommandoIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von kommando in das Array dataElement der Klasse PersistentObject
     *
     * @param kommando Neuer Inhalt von kommando
     */
	public void setKommando(final String kommando)
	{
		setDataElement(SPALTE_KOMMANDO, kommando);
	}
    private static int isFreigegebenIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte is_freigegeben aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von is_freigegeben
     */
	private int getIsFreigegebenIndex()
	{
		if ( isFreigegebenIndex == Integer.MAX_VALUE)
		{
			isFreigegebenIndex =getObjectKeys().indexOf(SPALTE_IS_FREIGEGEBEN);
		}
		return isFreigegebenIndex;
	}


    /***
     * Liefert den Inhalt von is_freigegeben aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von is_freigegeben
     */
	public boolean getIsFreigegeben()
	{

		final int index = getIsFreigegebenIndex();
		// The Boolean is unboxed, so a null column value throws NullPointerException; the same
		// holds for the other boolean and int getters.
		return (Boolean) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von is_freigegeben in das Array dataElement der Klasse PersistentObject
     *
     * @param isFreigegeben Neuer Inhalt von is_freigegeben
     */
	public void setIsFreigegeben(final boolean isFreigegeben)
	{
		setDataElement(SPALTE_IS_FREIGEGEBEN, isFreigegeben);
	}
    private static int isPrimaerserverIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte is_primaerserver aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von is_primaerserver
     */
	private int getIsPrimaerserverIndex()
	{
		if ( isPrimaerserverIndex == Integer.MAX_VALUE)
		{
			isPrimaerserverIndex =getObjectKeys().indexOf(SPALTE_IS_PRIMAERSERVER);
		}
		return isPrimaerserverIndex;
	}


    /***
     * Liefert den Inhalt von is_primaerserver aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von is_primaerserver
     */
	public boolean getIsPrimaerserver()
	{

		final int index = getIsPrimaerserverIndex();
		return (Boolean) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von is_primaerserver in das Array dataElement der Klasse PersistentObject
     *
     * @param isPrimaerserver Neuer Inhalt von is_primaerserver
     */
	public void setIsPrimaerserver(final boolean isPrimaerserver)
	{
		setDataElement(SPALTE_IS_PRIMAERSERVER, isPrimaerserver);
	}
    private static int isAktiviertIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte is_aktiviert aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von is_aktiviert
     */
	private int getIsAktiviertIndex()
	{
		if ( isAktiviertIndex == Integer.MAX_VALUE)
		{
			isAktiviertIndex =getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);
		}
		return isAktiviertIndex;
	}


    /***
     * Liefert den Inhalt von is_aktiviert aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von is_aktiviert
     */
	public boolean getIsAktiviert()
	{

		final int index = getIsAktiviertIndex();
		return (Boolean) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von is_aktiviert in das Array dataElement der Klasse PersistentObject
     *
     * @param isAktiviert Neuer Inhalt von is_aktiviert
     */
	public void setIsAktiviert(final boolean isAktiviert)
	{
		setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert);
	}
    private static int isOnlineIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte is_online aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von is_online
     */
	private int getIsOnlineIndex()
	{
		if ( isOnlineIndex == Integer.MAX_VALUE)
		{
			isOnlineIndex =getObjectKeys().indexOf(SPALTE_IS_ONLINE);
		}
		return isOnlineIndex;
	}


    /***
     * Liefert den Inhalt von is_online aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von is_online
     */
	public boolean getIsOnline()
	{

		final int index = getIsOnlineIndex();
		return (Boolean) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von is_online in das Array dataElement der Klasse PersistentObject
     *
     * @param isOnline Neuer Inhalt von is_online
     */
	public void setIsOnline(final boolean isOnline)
	{
		// Unlike the other setters, this one goes through setDataElementAndLog with false as the
		// third argument.
		setDataElementAndLog(SPALTE_IS_ONLINE, isOnline, false);
	}
    private static int locationIdIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte location_id aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von location_id
     */
	private int getLocationIdIndex()
	{
		if ( locationIdIndex == Integer.MAX_VALUE)
		{
			locationIdIndex =getObjectKeys().indexOf(SPALTE_LOCATION_ID);
		}
		return locationIdIndex;
	}


    /***
     * Prüft die Spalte location_id im Rahmen der Löschprüfung.
     *
     * @return Ergebnis der Löschprüfung für location_id
     */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObject);

	protected PersistentEMPSObject getLocationId()
	{

		final int index = getLocationIdIndex();
		// The stored value is the location's id; null yields null and no object is looked up.
		final Long transactionId = (Long) getDataElement(index);
		return transactionId != null ? getObject(transactionId) : null;
	}

	protected void setLocationId(final PersistentEMPSObject newObj)
	{

		if ( newObj == null){
			setDataElement(SPALTE_LOCATION_ID,null);
		}
		else
		{
			setDataElement(SPALTE_LOCATION_ID, newObj.getId());
		}

	}
    /**
     * This class keeps its own static beschreibung index, separate from the equally named field in
     * DokumentenOrdnerBean.
     */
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
    private static int portIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte port aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von port
     */
	private int getPortIndex()
	{
		if ( portIndex == Integer.MAX_VALUE)
		{
			portIndex =getObjectKeys().indexOf(SPALTE_PORT);
		}
		return portIndex;
	}


    /***
     * Liefert den Inhalt von port aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von port
     */
	public int getPort()
	{

		final int index = getPortIndex();
		// The port is stored as an Integer; the getter does not check its range.
		return (Integer) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von port in das Array dataElement der Klasse PersistentObject
     *
     * @param port Neuer Inhalt von port
     */
	public void setPort(final int port)
	{
		setDataElement(SPALTE_PORT, port);
	}
    private static int hostnameIndex = Integer.MAX_VALUE;

    /***
     * Liefert den Index der Spalte hostname aus den Array dataElement der Klasse PersistentObject
     *
     * @return Index von hostname
     */
	private int getHostnameIndex()
	{
		if ( hostnameIndex == Integer.MAX_VALUE)
		{
			hostnameIndex =getObjectKeys().indexOf(SPALTE_HOSTNAME);
		}
		return hostnameIndex;
	}


    /***
     * Liefert den Inhalt von hostname aus dem Array dataElement der Klasse PersistentObject
     *
     * @return Inhalt von hostname
     */
	public String getHostname()
	{

		final int index = getHostnameIndex();
		return (String) getDataElement(index);
	}

    /***
     * Setzt den Inhalt von hostname in das Array dataElement der Klasse PersistentObject
     *
     * @param hostname Neuer Inhalt von hostname
     */
	public void setHostname(final String hostname)
	{
		setDataElement(SPALTE_HOSTNAME, hostname);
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
