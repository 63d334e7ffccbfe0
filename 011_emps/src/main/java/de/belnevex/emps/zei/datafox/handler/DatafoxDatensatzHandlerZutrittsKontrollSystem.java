/*
 * Handles an access-control record by booking the transponder at the terminal and showing whether
 * access was granted. handle() needs the TransponderNr, Zeitstempel and TAdresse fields. It
 * resolves the terminal id through the shared address map and submits an interactive
 * TerminalZeitbuchung with booking type 13. The record, controller, device id, process and map
 * must be set before handle(); the fingerprint controller is ignored.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.zei.I18N;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DatafoxException;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.DfDatensatzFeld;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxDatensatzHandlerZutrittsKontrollSystem implements DatafoxDatensatzHandler {

	private static final Logger LOG = LoggerFactory.getLogger(DatafoxDatensatzHandlerZutrittsKontrollSystem.class);

	private DfDatensatz dfDatensatz;
	private int deviceId;
	private DatafoxComunicationController dfComController;
	private ZeiKonnektorProzess zei;
	private Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap;

	@Override
	public void setDatafoxDatensatz(DfDatensatz dfDatensatz) {
		this.dfDatensatz = dfDatensatz;
	}

	@Override
	public void setDatafoxComController(DatafoxComunicationController dfComController) {
		this.dfComController = dfComController;
	}

	@Override
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public void setZeiKonnektorProzess(ZeiKonnektorProzess zei) {
		this.zei = zei;
	}

	@Override
	public void setTerminalAddressProzessTerminalMap(Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap) {
		this.terminalAddressProzessTerminalMap = terminalAddressProzessTerminalMap;
	}

	@Override
	public void setFingerprintController(FingerprintController fingerprintController) {
		// Anmerkung: Wird nicht benötigt
	}

	@Override
	public boolean handle() {
		// Unlike bookings from the time-recording handler, bookings here are flagged interactive.
		final boolean isInteraktiv = true;
		final int channelId = dfDatensatz.getChannelId();
		Optional<DfDatensatzFeld> transponderFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("TransponderNr")).findFirst();
		Optional<DfDatensatzFeld> zeitstempelFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("Zeitstempel")).findFirst();
		Optional<DfDatensatzFeld> terminalAdresse = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("TAdresse")).findFirst();

		// Each missing field is logged and ends handling with false before anything is parsed.
		if (!transponderFeld.isPresent()) {
			LOG.error("Das Optional transponderFeld hatte keinen Inhalt");
			return false;
		}

		if (!zeitstempelFeld.isPresent()) {
			LOG.error("Das Optional zeitstempelFeld hatte keinen Inhalt");
			return false;
		}

		if (!terminalAdresse.isPresent()) {
			LOG.error("Das Optional terminalAdresse hatte keinen Inhalt");
			return false;
		}

		// Only an empty string is rejected here; any other non-numeric value makes Long.valueOf
		// throw NumberFormatException out of handle().
		if (transponderFeld.get().getValueAsString().isEmpty()) {
			LOG.error("Transponder feldValue war leer");
			return false;
		}

		final Long transponderId = Long.valueOf(transponderFeld.get().getValueAsString());
		final DateUtil zeitstempel = zeitstempelFeld.get().getValueAsDateUtil();
		// The terminal id comes from the proxy's terminal via getTerminal().getId(). An address
		// that is not in the map makes this chain throw NullPointerException.
		final Long terminalId = terminalAddressProzessTerminalMap
				.get(Integer.valueOf(terminalAdresse.get().getValueAsString())).getTerminal().getId();

		// This constructor takes no identification type, and the booking type is fixed to 13.
		boolean korrekt = zei.zeitbuchung(
				new TerminalZeitbuchung(transponderId, zeitstempel, terminalId, Integer.valueOf(13), isInteraktiv));

		// Both outcomes send a text with delay 3 and beep 0; only the text differs.
		if (korrekt) {
			sendMessageToTerminal(channelId, deviceId, "\r\r\t" + I18N.accessGranted(), 3, 0);
		} else {
			sendMessageToTerminal(channelId, deviceId, "\r\r\t" + I18N.accessDenied(), 3, 0);
		}

		// Returns true whether access was granted or denied. False is returned only for a missing
		// field or an empty transponder value.
		return true;
	}

	/**
	 * Send failures are logged and swallowed and do not change the result of handle().
	 */
	private void sendMessageToTerminal(int channelId, int deviceId, String message, int delayTime, int beep) {
		try {
			dfComController.sendMessage(channelId, deviceId, message, delayTime, beep);
		} catch (DatafoxException e) {
			LOG.error(e.getMessage(), e);
		}
	}
}
