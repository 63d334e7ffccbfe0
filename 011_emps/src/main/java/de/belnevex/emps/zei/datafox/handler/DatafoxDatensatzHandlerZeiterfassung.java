/*
 * Turns a time-recording record into a TerminalZeitbuchung, submits it to the ZeiKonnektorProzess
 * and shows the outcome on the terminal. handle() looks up five named fields and rejects the
 * record when a required one is missing. It then chooses the transponder or the person number as
 * the identifier and maps the terminal address to a terminal id through the shared map. On success
 * it builds a display text from the person's name and the booking's info values; on failure it
 * shows the booking's error message. The record, controller, device id, process and map must all
 * be set before handle(); the fingerprint controller is ignored.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.zei.I18N;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DatafoxException;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.DfDatensatzFeld;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.enums.Anwesenheitsstatus;
import de.belnevex.emps.zei.enums.Fehler;
import de.belnevex.emps.zei.enums.Identifikationsmerkmal;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxDatensatzHandlerZeiterfassung implements DatafoxDatensatzHandler {

	private static final Logger LOG = LoggerFactory.getLogger(DatafoxDatensatzHandlerZeiterfassung.class);

	private DfDatensatz dfDatensatz;
	private DatafoxComunicationController dfComController;
	private int deviceId;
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
		// Bookings from this handler are passed as non-interactive, unlike those from the
		// access-control handler.
		final boolean isInteraktiv = false;
		final int channelId = dfDatensatz.getChannelId();

		// Each lookup scans the record's fields and keeps the first one with the exact name; a
		// missing field gives an empty Optional.
		Optional<DfDatensatzFeld> personalnummerFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("Personalnummer")).findFirst();
		Optional<DfDatensatzFeld> transponderFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("TransponderNr")).findFirst();
		Optional<DfDatensatzFeld> zeitstempelFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("Zeitstempel")).findFirst();
		Optional<DfDatensatzFeld> buchungsartFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("Buchungsart")).findFirst();
		Optional<DfDatensatzFeld> terminalAdresse = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("TAdresse")).findFirst();

		// At least one identifier is needed: either a transponder field that is present and not
		// blank, or any person number field. A blank transponder together with a person number
		// field passes this check.
		if ((!transponderFeld.isPresent() || transponderFeld.get().getValueAsString().isBlank())
				&& !personalnummerFeld.isPresent()) {
			LOG.error("Die Optionals transponderFeld und personalnummerFeld hatten keinen Inhalt");
			return false;
		}

		// Timestamp, booking type and terminal address are all mandatory; each missing one is
		// logged and returns false.
		if (!zeitstempelFeld.isPresent()) {
			LOG.error("Das Optional zeitstempelFeld hatte keinen Inhalt");
			return false;
		}

		if (!buchungsartFeld.isPresent()) {
			LOG.error("Das Optional buchungsartFeld hatte keinen Inhalt");
			return false;
		}

		if (!terminalAdresse.isPresent()) {
			LOG.error("Das Optional terminalAdresse hatte keinen Inhalt");
			return false;
		}

		// Exactly one of these two is filled below, and the other stays null.
		Long transponderId = null;
		Long personalnummer = null;

		// A transponder number that is present and not blank takes precedence. Otherwise the
		// person number is used. A blank transponder field without a person field is rejected
		// above.
		if (transponderFeld.isPresent() && !transponderFeld.get().getValueAsString().isBlank()) {
			transponderId = Long.valueOf(transponderFeld.get().getValueAsString());
		} else {
			personalnummer = Long.valueOf(personalnummerFeld.get().getValueAsString());
		}

		final DateUtil zeitstempel = zeitstempelFeld.get().getValueAsDateUtil();
		// A non-numeric booking type or terminal address throws NumberFormatException out of
		// handle().
		final Integer buchungsart = Integer.valueOf(buchungsartFeld.get().getValueAsString());
		final Integer terminalAdresseAsInt = Integer.valueOf(terminalAdresse.get().getValueAsString());

		// An address that is missing from the map gives a null proxy, and the getId call then
		// throws NullPointerException.
		final TerminalProxy terminalProxy = terminalAddressProzessTerminalMap.get(terminalAdresseAsInt);
		final Long terminalId = terminalProxy.getId();

		TerminalZeitbuchung zeitbuchung = null;
		// Repeats the precedence test from above, so the identification type passed to the booking
		// always matches the value that was parsed.
		if (transponderFeld.isPresent() && !transponderFeld.get().getValueAsString().isBlank()) {
			zeitbuchung = new TerminalZeitbuchung(transponderId, zeitstempel, terminalId, buchungsart,
					isInteraktiv, Identifikationsmerkmal.Transponder);
			LOG.debug("Zeitbuchung transponderId: {} um {} terminalId: {}", transponderId, zeitstempel, terminalId);
		} else {
			zeitbuchung = new TerminalZeitbuchung(personalnummer, zeitstempel, terminalId, buchungsart,
					isInteraktiv, Identifikationsmerkmal.Personalnummer);
			LOG.debug("Zeitbuchung personalnummer: {} um {} terminalId: {}", personalnummer, zeitstempel, terminalId);
		}

		// The booking result decides the path; on success the name and info values are read back
		// from the same booking object after the call.
		if (zei.zeitbuchung(zeitbuchung)) {
			final Duration infoGleitzeitstand = zeitbuchung.getInfoGleitzeitstand();
			final Duration infoAngerechneteStunden = zeitbuchung.getInfoAngerechneteStunden();
			final String firstName = zeitbuchung.getPersonFirstname();
			final String surName = zeitbuchung.getPersonSurname();

			// Missing info durations are shown as empty text rather than as null.
			final String gleitzeit = infoGleitzeitstand == null ? "" : infoGleitzeitstand.toString();
			final String angerechneteStunden = infoAngerechneteStunden == null ? "" : infoAngerechneteStunden.toString();
			String title = "";

			// Booking type 10 gets the pause title whatever the presence status is. Otherwise a
			// KOMMT status gives the kommen title and any other status the gehen title.
			if (zeitbuchung.getInfoAnwesenheitsstatus() == Anwesenheitsstatus.KOMMT) {
				if (buchungsart == 10) {
					title = I18N.pause();
				} else {
					title = I18N.kommen();
				}
			} else {
				if (buchungsart == 10) {
					title = I18N.pause();
				} else {
					title = I18N.gehen();
				}
			}

			// The parts are joined with no separator: title, "\r", "Surname, Firstname", "\r\r",
			// the gleitzeit label, ": ", its value, "\r", the saldo label, ": " and the credited
			// hours.
			final String message = new StringJoiner("").add(title).add("\r").add(surName).add(", ").add(firstName)
					.add("\r\r").add(I18N.gleitzeit()).add(": ").add(gleitzeit).add("\r").add(I18N.saldo()).add(": ")
					.add(angerechneteStunden).toString();

			// The success message is sent with delay 3 and beep 0; the failure path below uses
			// beep 2.
			sendMessageToTerminal(channelId, deviceId, message, 3, 0);
			return true;

		} else {
			LOG.error("Timebooking failed at Adress: {} Datensatz: {}", terminalAdresse, zeitbuchung);

			// A booking without an error object falls back to the message of Fehler.UNSPECIFIED.
			final String message = new StringJoiner("").add(I18N.error()).add("\r\r")
					.add(zeitbuchung.getErgebnisFehler() == null ? Fehler.UNSPECIFIED.getMessage()
							: zeitbuchung.getErgebnisFehler().getMessage())
					.toString();

			sendMessageToTerminal(channelId, deviceId, message, 3, 2);
			return false;
		}
	}

	/**
	 * Send failures are logged and swallowed, so the value returned by handle() depends only on
	 * the booking result.
	 */
	private void sendMessageToTerminal(int channelId, int deviceId, String message, int delayTime, int beep) {
		try {
			dfComController.sendMessage(channelId, deviceId, message, delayTime, beep);
		} catch (DatafoxException e) {
			LOG.error(e.getMessage(), e);
		}
	}

}
