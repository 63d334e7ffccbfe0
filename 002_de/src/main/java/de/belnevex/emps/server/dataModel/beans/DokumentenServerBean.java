/*
 * Provides the column accessors and the deletion check for rows of the dokumenten_server table,
 * built on PersistentAdmileoObject. The getters locate each column's slot through a lazily filled
 * static index and cast the data element, and the setters write by column name. checkDeletion runs
 * three ForkJoin tasks in parallel over the dokumenten_server_job,
 * x_dokument_version_dokumenten_server and x_dokumentenkategorie_dokumenten_server rows that
 * reference this server through dokumenten_server_id. It recurses into each accepted child entry
 * before the superclass check runs. The location reference is resolved by id, and its per-column
 * deletion check is left to subclasses.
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

public abstract class DokumentenServerBean extends PersistentAdmileoObject implements DokumentenServerBeanConstants  {

	/**
	 * Prüft ob dieses Objekt gelöscht werden kann. Es werden alle abhängigen Objekt-Strukturen überprüft
     *
     * ACHTUNG: Diese Methode ist parallelisiert. Daher unbedingt auf Race-Conditions prüfen und unrelated-Objektgraphen isolieren.
     *
	 */


	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning on cancellation skips both the dependent tasks and the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
        List<RecursiveAction> actions = new ArrayList<>();

    // Each task handles one referencing table through the dokumenten_server_id column, and its
    // cast requires every loaded row to be of that table's bean type.
    final RecursiveAction task1 = new RecursiveAction() {
	    @Override
	    protected void compute() {
            // Loading and the recursive checks happen inside the run call on the flag handler's
            // withoutAnyFlag() result.
            getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_server_job"), getDependancy(getTypeForTable("dokumenten_server_job"),
                 "dokumenten_server_id").getDependencies());
				for (PersistentAdmileoObject dokumenten_server_job : dependedObjects) {
				    // The check is repeated for each row, so a cancellation during a long list
				    // stops this loop, and the return leaves only this task's lambda.
				    if (getAsync().isCancelled()) {
                        return;
                    }

					// The job row builds its own entry for the column that points at this server,
					// against currentObjectEntry.
					DeletionCheckResultEntry child = ((DokumentenServerJobBean)dokumenten_server_job).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
                    // Recursion into the row's own dependents happens only when addChild accepts
                    // the entry.
                    if (currentObjectEntry.addChild(child)) {
				    	dokumenten_server_job.checkDeletion(forkJoinPool, child);
					}
    			}
    		});
        }
        };
        actions.add(task1);
	    final RecursiveAction task2 = new RecursiveAction() {
		    @Override
		    protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // The same scheme applies to the x_dokument_version_dokumenten_server rows,
                    // and each row is asked for its dokumenten_server_id entry.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokument_version_dokumenten_server"), getDependancy(getTypeForTable("x_dokument_version_dokumenten_server"),
                     "dokumenten_server_id").getDependencies());
					for (PersistentAdmileoObject x_dokument_version_dokumenten_server : dependedObjects) {
					    if (getAsync().isCancelled()) {
	                        return;
	                    }

						DeletionCheckResultEntry child = ((XDokumentVersionDokumentenServerBean)x_dokument_version_dokumenten_server).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
					    	x_dokument_version_dokumenten_server.checkDeletion(forkJoinPool, child);
						}
	    			}
	    		});
            }
        };
        actions.add(task2);
	    final RecursiveAction task3 = new RecursiveAction() {
		    @Override
		    protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // The third table, x_dokumentenkategorie_dokumenten_server, is walked in the
                    // same way, with the cast to XDokumentenkategorieDokumentenServerBean.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_dokumenten_server"), getDependancy(getTypeForTable("x_dokumentenkategorie_dokumenten_server"),
                     "dokumenten_server_id").getDependencies());
					for (PersistentAdmileoObject x_dokumentenkategorie_dokumenten_server : dependedObjects) {
					    if (getAsync().isCancelled()) {
	                        return;
	                    }

						DeletionCheckResultEntry child = ((XDokumentenkategorieDokumentenServerBean)x_dokumentenkategorie_dokumenten_server).checkDeletionForColumnDokumentenServerId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
					    	x_dokumentenkategorie_dokumenten_server.checkDeletion(forkJoinPool, child);
						}
	    			}
	    		});
            }
        };
        actions.add(task3);


        // invokeAll forks the three tasks and returns once all are done, and an exception thrown
        // in a task is rethrown here, so the superclass check is then not reached.
        RecursiveAction.invokeAll(actions);

    	// Runs after all tasks have joined, so the superclass sees every child entry that was
    	// added.
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Caches the slot of beschreibung in getObjectKeys() on the first call, and each index getter
	 * in this class works the same way.
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * The field is static and shared by all instances, and Integer.MAX_VALUE means the slot has
	 * not been looked up yet.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Beschreibung
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param beschreibung <i>String</i> Beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private int getHostnameIndex() {
		if (hostnameIndex == Integer.MAX_VALUE) {
			hostnameIndex = getObjectKeys().indexOf("hostname");
		}
		return hostnameIndex;
	}
	private static int hostnameIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Hostname
	 */
	public String getHostname() {
		int index = getHostnameIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param hostname <i>String</i> Hostname
	 */
	public void setHostname(String hostname) {
		setDataElement("hostname", hostname, false);
	}

	private int getIsAktiviertIndex() {
		if (isAktiviertIndex == Integer.MAX_VALUE) {
			isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
		}
		return isAktiviertIndex;
	}
	private static int isAktiviertIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>boolean</i> isAktiviert
	 */
	public boolean getIsAktiviert() {
		int index = getIsAktiviertIndex();
		// Unboxes the stored Boolean, so a null element throws NullPointerException, and the other
		// boolean getters behave the same way.
		return (Boolean)getDataElement(index);
	}

	/**
	 *
	 * @param isAktiviert <i>boolean</i> isAktiviert
	 */
	public void setIsAktiviert(boolean isAktiviert) {
		// The primitive is autoboxed, so this setter never stores null for the column.
		setDataElement("is_aktiviert", isAktiviert, false);
	}

	private int getIsFreigegebenIndex() {
		if (isFreigegebenIndex == Integer.MAX_VALUE) {
			isFreigegebenIndex = getObjectKeys().indexOf("is_freigegeben");
		}
		return isFreigegebenIndex;
	}
	private static int isFreigegebenIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>boolean</i> isFreigegeben
	 */
	public boolean getIsFreigegeben() {
		int index = getIsFreigegebenIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 *
	 * @param isFreigegeben <i>boolean</i> isFreigegeben
	 */
	public void setIsFreigegeben(boolean isFreigegeben) {
		setDataElement("is_freigegeben", isFreigegeben, false);
	}

	private int getIsOnlineIndex() {
		if (isOnlineIndex == Integer.MAX_VALUE) {
			isOnlineIndex = getObjectKeys().indexOf("is_online");
		}
		return isOnlineIndex;
	}
	private static int isOnlineIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>boolean</i> isOnline
	 */
	public boolean getIsOnline() {
		int index = getIsOnlineIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 *
	 * @param isOnline <i>boolean</i> isOnline
	 */
	public void setIsOnline(boolean isOnline) {
		setDataElement("is_online", isOnline, false);
	}

	private int getIsPrimaerserverIndex() {
		if (isPrimaerserverIndex == Integer.MAX_VALUE) {
			isPrimaerserverIndex = getObjectKeys().indexOf("is_primaerserver");
		}
		return isPrimaerserverIndex;
	}
	private static int isPrimaerserverIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>boolean</i> isPrimaerserver
	 */
	public boolean getIsPrimaerserver() {
		int index = getIsPrimaerserverIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 *
	 * @param isPrimaerserver <i>boolean</i> isPrimaerserver
	 */
	public void setIsPrimaerserver(boolean isPrimaerserver) {
		setDataElement("is_primaerserver", isPrimaerserver, false);
	}

	private int getKommandoIndex() {
		if (kommandoIndex == Integer.MAX_VALUE) {
			kommandoIndex = getObjectKeys().indexOf("kommando");
		}
		return kommandoIndex;
	}
	private static int kommandoIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Kommando
	 */
	public String getKommando() {
		int index = getKommandoIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param kommando <i>String</i> Kommando
	 */
	public void setKommando(String kommando) {
		setDataElement("kommando", kommando, false);
	}

	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}
	private static int locationIdIndex = Integer.MAX_VALUE;

	/**
	 * Left to subclasses, in the same shape as the checkDeletionForColumnDokumentenServerId calls
	 * made on dependent rows in checkDeletion.
	 */
	public abstract DeletionCheckResultEntry  checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Turns the stored Long id into the referenced object through getObject, or returns null when
	 * no id is stored.
	 */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 *
	 * @param newObj <i>Location</i> locationId
	 */
	protected void setLocationId(PersistentEMPSObject newObj) {
		// A null object clears location_id, and otherwise the object's id is stored, with the true
		// flag used for this reference column and false for the plain ones.
		if (newObj == null) {
			setDataElement("location_id", null, true);
		} else {
			setDataElement("location_id", newObj.getId(), true);
		}
	}

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Name
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param name <i>String</i> Name
	 */
	public void setName(String name) {
		setDataElement("name", name, false);
	}

	private int getPortIndex() {
		if (portIndex == Integer.MAX_VALUE) {
			portIndex = getObjectKeys().indexOf("port");
		}
		return portIndex;
	}
	private static int portIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>int</i> Port
	 */
	public int getPort() {
		int index = getPortIndex();
		// Unboxes the stored Integer, so a null port element throws NullPointerException.
		return (Integer)getDataElement(index);
	}

	/**
	 *
	 * @param port <i>int</i> Port
	 */
	public void setPort(int port) {
		setDataElement("port", port, false);
	}

	private int getSslCertificateIndex() {
		if (sslCertificateIndex == Integer.MAX_VALUE) {
			sslCertificateIndex = getObjectKeys().indexOf("ssl_certificate");
		}
		return sslCertificateIndex;
	}
	private static int sslCertificateIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> SslCertificate
	 */
	public String getSslCertificate() {
		int index = getSslCertificateIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param sslCertificate <i>String</i> SslCertificate
	 */
	public void setSslCertificate(String sslCertificate) {
		setDataElement("ssl_certificate", sslCertificate, false);
	}

}
