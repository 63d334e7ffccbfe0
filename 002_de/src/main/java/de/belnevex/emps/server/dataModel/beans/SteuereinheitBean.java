/*
 * Abstract base for one steuereinheit row: each column has a lazily cached position in
 * getObjectKeys(), a getter that reads getDataElement at that position, and a setter that writes
 * through setDataElement by key name. Reference columns hold a Long id, which the getter resolves
 * with getObject and the setter takes from the passed object's getId(). checkDeletion first
 * checks, inside a ForkJoin action, the terminal rows that depend on this object through
 * steuereinheit_id, and then calls the superclass check. Subclasses supply the per-column deletion
 * entries that are declared abstract here.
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
 * Steuereinheit
 */
public abstract class SteuereinheitBean extends PersistentAdmileoObject implements SteuereinheitBeanConstants {
	/**
	 * Does nothing beyond the implicit superclass constructor; column values are only ever reached
	 * through getDataElement and setDataElement.
	 */
	public SteuereinheitBean() {
	}

	// Dependent Objects
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns before any work once the shared async operation is cancelled, so neither the
		// dependent checks nor the superclass check run.
		if(getAsync().isCancelled()) return;
		// Holds one action per dependent table; only the terminal table is checked here, so the
		// list gets a single entry.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The action does not run when it is added to the list; it runs only when invokeAll is
		// called below.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The loop runs inside the flag handler's withoutAnyFlag scope, so the terminal
				// lookup on the next line also happens within that scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads, as a list, the terminal rows named by this object's dependencies
					// through the steuereinheit_id column of the terminal type.
					for(PersistentAdmileoObject abhaengig : getGreedyList(getTypeForTable("terminal"), getDependancy(getTypeForTable("terminal"), "steuereinheit_id").getDependencies())) {
						// Checked again for each terminal; the return only leaves the lambda, so
						// the remaining terminals are skipped, but invokeAll still returns and the
						// superclass call still runs.
						if(getAsync().isCancelled()) return;
						// The cast assumes that every row of the terminal type is a TerminalBean,
						// and throws ClassCastException otherwise; the terminal builds its own
						// entry for the steuereinheit_id column, with this object's entry as its
						// parent.
						final DeletionCheckResultEntry child = ((TerminalBean)abhaengig).checkDeletionForColumnSteuereinheitId(currentObjectEntry);
						// The child is checked recursively only when addChild returns true, so an
						// entry that the parent does not accept is not expanded any further.
						if(currentObjectEntry.addChild(child)) {
							abhaengig.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});


		// invokeAll returns only after every action has finished, so all terminal checks are
		// complete before the superclass check starts.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}





	// a_terminal_typ_id
	private static int aTerminalTypIdIndex = Integer.MAX_VALUE;
	/**
	 * Looks up the column's position once and caches it in a static field shared by all instances,
	 * which assumes that every instance has the same key order; Integer.MAX_VALUE means it has not
	 * been looked up yet. If the key is missing, indexOf gives -1, which is then cached and passed
	 * to getDataElement. Concurrent first calls may each compute the position, but they all write
	 * the same value. Every other ...Index method in this class works the same way.
	 */
	private int getATerminalTypIdIndex() {
		if (aTerminalTypIdIndex == Integer.MAX_VALUE)
			aTerminalTypIdIndex = getObjectKeys().indexOf("a_terminal_typ_id");
		return aTerminalTypIdIndex;
		}
	/**
	 * Subclasses return the deletion-check entry for this row with respect to its
	 * a_terminal_typ_id reference, taking the entry of the object being checked as the parent, in
	 * the same form that checkDeletion uses with TerminalBean.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalTypId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the stored Long id at the cached position and resolves it with getObject; for example,
	 * a stored id of 42 returns getObject(42), while a null id returns null without any lookup.
	 */
	protected PersistentEMPSObject getATerminalTypId() {
		int index = getATerminalTypIdIndex();

		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
		}
	/**
	 * Stores only the object's id, or null to clear the reference; reference setters pass true as
	 * the third argument, while plain value setters pass false.
	 */
	protected void setATerminalTypId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_terminal_typ_id", null, true);
		} else {
			setDataElement("a_terminal_typ_id", newObj.getId(), true);
		}
		}

	// alarm_aktiv
	private static int alarmAktivIndex = Integer.MAX_VALUE;
	private int getAlarmAktivIndex() {
		if (alarmAktivIndex == Integer.MAX_VALUE)
			alarmAktivIndex = getObjectKeys().indexOf("alarm_aktiv");
		return alarmAktivIndex;
		}
	/**
	 * The stored Boolean is auto-unboxed to the primitive return type, so a null value at this
	 * position throws NullPointerException; getAnzeigeImBaum, getIsAktiviert,
	 * getIsZkListRecompilingNecessary and getUseIp behave the same way.
	 */
	public boolean getAlarmAktiv() {
		int index = getAlarmAktivIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	/**
	 * The primitive is boxed to Boolean before it is stored, so this setter can never write null;
	 * value setters find the column by its key rather than by the cached index.
	 */
	public void setAlarmAktiv(boolean alarmAktiv) {
		setDataElement("alarm_aktiv", alarmAktiv, false);
		}

	// alarm_empfaenger_person_id
	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerPersonIdIndex() {
		if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE)
			alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf("alarm_empfaenger_person_id");
		return alarmEmpfaengerPersonIdIndex;
		}
	/**
	 * Same contract as checkDeletionForColumnATerminalTypId, applied to the
	 * alarm_empfaenger_person_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
		int index = getAlarmEmpfaengerPersonIdIndex();

		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
		}
	protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("alarm_empfaenger_person_id", null, true);
		} else {
			setDataElement("alarm_empfaenger_person_id", newObj.getId(), true);
		}
		}

	// alarm_zeit
	private static int alarmZeitIndex = Integer.MAX_VALUE;
	private int getAlarmZeitIndex() {
		if (alarmZeitIndex == Integer.MAX_VALUE)
			alarmZeitIndex = getObjectKeys().indexOf("alarm_zeit");
		return alarmZeitIndex;
		}
	/**
	 * Returned as the wrapper type, so an unset value comes back as null instead of throwing.
	 */
	public java.lang.Integer getAlarmZeit() {
		int index = getAlarmZeitIndex();

		return (java.lang.Integer) getDataElement(index);
		}
	public void setAlarmZeit(java.lang.Integer alarmZeit) {
		setDataElement("alarm_zeit", alarmZeit, false);
		}

	// anzeige_im_baum
	private static int anzeigeImBaumIndex = Integer.MAX_VALUE;
	private int getAnzeigeImBaumIndex() {
		if (anzeigeImBaumIndex == Integer.MAX_VALUE)
			anzeigeImBaumIndex = getObjectKeys().indexOf("anzeige_im_baum");
		return anzeigeImBaumIndex;
		}
	public boolean getAnzeigeImBaum() {
		int index = getAnzeigeImBaumIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	public void setAnzeigeImBaum(boolean anzeigeImBaum) {
		setDataElement("anzeige_im_baum", anzeigeImBaum, false);
		}

	// anzeige_in_suche
	private static int anzeigeInSucheIndex = Integer.MAX_VALUE;
	private int getAnzeigeInSucheIndex() {
		if (anzeigeInSucheIndex == Integer.MAX_VALUE)
			anzeigeInSucheIndex = getObjectKeys().indexOf("anzeige_in_suche");
		return anzeigeInSucheIndex;
		}
	/**
	 * Unlike the primitive boolean getters, this one keeps the Boolean wrapper, so null is
	 * returned as it is, and the setter can store null.
	 */
	public java.lang.Boolean getAnzeigeInSuche() {
		int index = getAnzeigeInSucheIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	public void setAnzeigeInSuche(java.lang.Boolean anzeigeInSuche) {
		setDataElement("anzeige_in_suche", anzeigeInSuche, false);
		}

	// benutzername
	private static int benutzernameIndex = Integer.MAX_VALUE;
	private int getBenutzernameIndex() {
		if (benutzernameIndex == Integer.MAX_VALUE)
			benutzernameIndex = getObjectKeys().indexOf("benutzername");
		return benutzernameIndex;
		}
	public java.lang.String getBenutzername() {
		int index = getBenutzernameIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setBenutzername(java.lang.String benutzername) {
		setDataElement("benutzername", benutzername, false);
		}

	// beschreibung
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		return beschreibungIndex;
		}
	/**
	 * Overrides the inherited getBeschreibung so that it returns the value of the beschreibung
	 * column.
	 */
	@Override
	public java.lang.String getBeschreibung() {
		int index = getBeschreibungIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setBeschreibung(java.lang.String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
		}

	// com_port
	private static int comPortIndex = Integer.MAX_VALUE;
	private int getComPortIndex() {
		if (comPortIndex == Integer.MAX_VALUE)
			comPortIndex = getObjectKeys().indexOf("com_port");
		return comPortIndex;
		}
	public java.lang.Integer getComPort() {
		int index = getComPortIndex();

		return (java.lang.Integer) getDataElement(index);
		}
	public void setComPort(java.lang.Integer comPort) {
		setDataElement("com_port", comPort, false);
		}

	// ip_address
	private static int ipAddressIndex = Integer.MAX_VALUE;
	private int getIpAddressIndex() {
		if (ipAddressIndex == Integer.MAX_VALUE)
			ipAddressIndex = getObjectKeys().indexOf("ip_address");
		return ipAddressIndex;
		}
	public java.lang.String getIpAddress() {
		int index = getIpAddressIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setIpAddress(java.lang.String ipAddress) {
		setDataElement("ip_address", ipAddress, false);
		}

	// ip_port
	private static int ipPortIndex = Integer.MAX_VALUE;
	private int getIpPortIndex() {
		if (ipPortIndex == Integer.MAX_VALUE)
			ipPortIndex = getObjectKeys().indexOf("ip_port");
		return ipPortIndex;
		}
	public java.lang.Integer getIpPort() {
		int index = getIpPortIndex();

		return (java.lang.Integer) getDataElement(index);
		}
	public void setIpPort(java.lang.Integer ipPort) {
		setDataElement("ip_port", ipPort, false);
		}

	// is_aktiviert
	private static int isAktiviertIndex = Integer.MAX_VALUE;
	private int getIsAktiviertIndex() {
		if (isAktiviertIndex == Integer.MAX_VALUE)
			isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
		return isAktiviertIndex;
		}
	public boolean getIsAktiviert() {
		int index = getIsAktiviertIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	public void setIsAktiviert(boolean isAktiviert) {
		setDataElement("is_aktiviert", isAktiviert, false);
		}

	// is_zk_list_recompiling_necessary
	private static int isZkListRecompilingNecessaryIndex = Integer.MAX_VALUE;
	private int getIsZkListRecompilingNecessaryIndex() {
		if (isZkListRecompilingNecessaryIndex == Integer.MAX_VALUE)
			isZkListRecompilingNecessaryIndex = getObjectKeys().indexOf("is_zk_list_recompiling_necessary");
		return isZkListRecompilingNecessaryIndex;
		}
	public boolean getIsZkListRecompilingNecessary() {
		int index = getIsZkListRecompilingNecessaryIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	public void setIsZkListRecompilingNecessary(boolean isZkListRecompilingNecessary) {
		setDataElement("is_zk_list_recompiling_necessary", isZkListRecompilingNecessary, false);
		}

	// kommando
	private static int kommandoIndex = Integer.MAX_VALUE;
	private int getKommandoIndex() {
		if (kommandoIndex == Integer.MAX_VALUE)
			kommandoIndex = getObjectKeys().indexOf("kommando");
		return kommandoIndex;
		}
	public java.lang.String getKommando() {
		int index = getKommandoIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setKommando(java.lang.String kommando) {
		setDataElement("kommando", kommando, false);
		}

	// macadresse
	private static int macadresseIndex = Integer.MAX_VALUE;
	private int getMacadresseIndex() {
		if (macadresseIndex == Integer.MAX_VALUE)
			macadresseIndex = getObjectKeys().indexOf("macadresse");
		return macadresseIndex;
		}
	public java.lang.String getMacadresse() {
		int index = getMacadresseIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setMacadresse(java.lang.String macadresse) {
		setDataElement("macadresse", macadresse, false);
		}

	// name
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");
		return nameIndex;
		}
	/**
	 * Overrides the inherited getName with the value of the name column; setName writes to the
	 * same key.
	 */
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setName(java.lang.String name) {
		setDataElement("name", name, false);
		}

	// passwort
	private static int passwortIndex = Integer.MAX_VALUE;
	private int getPasswortIndex() {
		if (passwortIndex == Integer.MAX_VALUE)
			passwortIndex = getObjectKeys().indexOf("passwort");
		return passwortIndex;
		}
	public java.lang.String getPasswort() {
		int index = getPasswortIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setPasswort(java.lang.String passwort) {
		setDataElement("passwort", passwort, false);
		}

	// seriennummer
	private static int seriennummerIndex = Integer.MAX_VALUE;
	private int getSeriennummerIndex() {
		if (seriennummerIndex == Integer.MAX_VALUE)
			seriennummerIndex = getObjectKeys().indexOf("seriennummer");
		return seriennummerIndex;
		}
	public java.lang.String getSeriennummer() {
		int index = getSeriennummerIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setSeriennummer(java.lang.String seriennummer) {
		setDataElement("seriennummer", seriennummer, false);
		}

	// sprachen_id
	private static int sprachenIdIndex = Integer.MAX_VALUE;
	private int getSprachenIdIndex() {
		if (sprachenIdIndex == Integer.MAX_VALUE)
			sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
		return sprachenIdIndex;
		}
	/**
	 * Same contract as the other checkDeletionForColumn methods, applied to the sprachen_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();

		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
		}
	protected void setSprachenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("sprachen_id", null, true);
		} else {
			setDataElement("sprachen_id", newObj.getId(), true);
		}
		}

	// status
	private static int statusIndex = Integer.MAX_VALUE;
	private int getStatusIndex() {
		if (statusIndex == Integer.MAX_VALUE)
			statusIndex = getObjectKeys().indexOf("status");
		return statusIndex;
		}
	public java.lang.String getStatus() {
		int index = getStatusIndex();

		return (java.lang.String) getDataElement(index);
		}
	public void setStatus(java.lang.String status) {
		setDataElement("status", status, false);
		}

	// suche_expirationdate
	private static int sucheExpirationdateIndex = Integer.MAX_VALUE;
	private int getSucheExpirationdateIndex() {
		if (sucheExpirationdateIndex == Integer.MAX_VALUE)
			sucheExpirationdateIndex = getObjectKeys().indexOf("suche_expirationdate");
		return sucheExpirationdateIndex;
		}
	/**
	 * Requires the stored element at this position to be a DateUtil, or the cast throws; a null
	 * value passes the cast and is returned as null.
	 */
	public de.belnevex.base.util.DateUtil getSucheExpirationdate() {
		int index = getSucheExpirationdateIndex();

		return (de.belnevex.base.util.DateUtil) getDataElement(index);
		}
	public void setSucheExpirationdate(java.util.Date sucheExpirationdate) {
		setDataElement("suche_expirationdate", sucheExpirationdate, false);
		}

	// use_ip
	private static int useIpIndex = Integer.MAX_VALUE;
	private int getUseIpIndex() {
		if (useIpIndex == Integer.MAX_VALUE)
			useIpIndex = getObjectKeys().indexOf("use_ip");
		return useIpIndex;
		}
	public boolean getUseIp() {
		int index = getUseIpIndex();

		return (java.lang.Boolean) getDataElement(index);
		}
	public void setUseIp(boolean useIp) {
		setDataElement("use_ip", useIp, false);
		}

	// zei_konnektor_id
	private static int zeiKonnektorIdIndex = Integer.MAX_VALUE;
	private int getZeiKonnektorIdIndex() {
		if (zeiKonnektorIdIndex == Integer.MAX_VALUE)
			zeiKonnektorIdIndex = getObjectKeys().indexOf("zei_konnektor_id");
		return zeiKonnektorIdIndex;
		}
	/**
	 * Same contract as the other checkDeletionForColumn methods, applied to zei_konnektor_id;
	 * getZeiKonnektorId and setZeiKonnektorId follow the id-resolving pattern of
	 * a_terminal_typ_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZeiKonnektorId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getZeiKonnektorId() {
		int index = getZeiKonnektorIdIndex();

		java.lang.Long id = (java.lang.Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
		}
	protected void setZeiKonnektorId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("zei_konnektor_id", null, true);
		} else {
			setDataElement("zei_konnektor_id", newObj.getId(), true);
		}
		}

}
