/*
 * Builder-style factory that collects the record and its collaborators through chained
 * with-methods and then picks a handler implementation by the record's name. createHandler
 * compares that name against four DatafoxTabelle names, creates the matching handler and passes it
 * every collected value through the interface setters. Values that were never set stay null, or 0
 * for the device id.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DatafoxTabelle;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.Map;

public class DatafoxDatensatzHandlerFactory {

	private DatafoxComunicationController dfComController;
	private DfDatensatz dfDatensatz;
	private int deviceId;
	private ZeiKonnektorProzess zei;
	private Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap;
	private FingerprintController fingerprintController;

	private DatafoxDatensatzHandlerFactory() {

	}

	/**
	 * The constructor is private, so createFactory is the only way to get an instance; each call
	 * returns a fresh factory with no values set.
	 */
	public static DatafoxDatensatzHandlerFactory createFactory() {
		return new DatafoxDatensatzHandlerFactory();
	}

	public DatafoxDatensatzHandlerFactory withDatafoxComController(DatafoxComunicationController dfComController) {
		this.dfComController = dfComController;
		return this;
	}

	public DatafoxDatensatzHandlerFactory withDatafoxDatensatz(DfDatensatz dfDatensatz) {
		this.dfDatensatz = dfDatensatz;
		return this;
	}

	public DatafoxDatensatzHandlerFactory withDeviceId(int deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public DatafoxDatensatzHandlerFactory withZeiKonnektorProzess(ZeiKonnektorProzess zei) {
		this.zei = zei;
		return this;
	}

	public DatafoxDatensatzHandlerFactory withFingerprintController(FingerprintController fingerprintController) {
		this.fingerprintController = fingerprintController;
		return this;
	}

	public DatafoxDatensatzHandlerFactory withTerminalAddressProzessTerminalMap(
			Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap) {
		this.terminalAddressProzessTerminalMap = terminalAddressProzessTerminalMap;
		return this;
	}

	public DatafoxDatensatzHandler createHandler() {
		DatafoxDatensatzHandler handler = null;
		// withDatafoxDatensatz must have been called first; a null record throws here.
		final String datensatzName = dfDatensatz.getDatensatzName();

		// Calling equals on the table name keeps a null record name from throwing; such a name
		// simply matches nothing.
		if (DatafoxTabelle.ZEITERFASSUNG.getName().equals(datensatzName)) {
			handler = new DatafoxDatensatzHandlerZeiterfassung();
		} else if (DatafoxTabelle.ZKS.getName().equals(datensatzName)) {
			handler = new DatafoxDatensatzHandlerZutrittsKontrollSystem();
		} else if (DatafoxTabelle.ZK.getName().equals(datensatzName)) {
			handler = new DatafoxDatensatzHandlerZutrittsKontrolle();
		} else if (DatafoxTabelle.FINGER.getName().equals(datensatzName)) {
			handler = new DatafoxDatensatzHandlerFinger();
		}

		// A name that matches none of the four tables leaves handler null, and the caller receives
		// null. Every setter is called, so each implementation decides which values it keeps.
		if (handler != null) {
			handler.setDatafoxDatensatz(dfDatensatz);
			handler.setDatafoxComController(dfComController);
			handler.setDeviceId(deviceId);
			handler.setZeiKonnektorProzess(zei);
			handler.setTerminalAddressProzessTerminalMap(terminalAddressProzessTerminalMap);
			handler.setFingerprintController(fingerprintController);
		}

		return handler;
	}

}
