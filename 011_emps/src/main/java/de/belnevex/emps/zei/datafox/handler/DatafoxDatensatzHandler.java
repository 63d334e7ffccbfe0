/*
 * Common contract for handlers of one received Datafox record. The factory passes in every
 * collaborator through the setters, and then handle() processes the record. An implementation may
 * ignore the setters it does not need.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.Map;

public interface DatafoxDatensatzHandler {

	public void setDatafoxDatensatz(DfDatensatz dfDatensatz);

	public void setDatafoxComController(DatafoxComunicationController dfComController);

	public void setDeviceId(int deviceId);

	public void setZeiKonnektorProzess(ZeiKonnektorProzess zei);

	/**
	 * The map is keyed by the terminal address that the handlers read from a record's TAdresse
	 * field.
	 */
	public void setTerminalAddressProzessTerminalMap(Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap);

	public void setFingerprintController(FingerprintController fingerprintController);

	/**
	 * Der Datensatz muss mittels der Setter-Methoden übergeben worden sein.
	 * 
	 * @return Ergebniss beim verarbeiten des Datensatzes
	 */
	public boolean handle();

}
