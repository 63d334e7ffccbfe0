/*
 * Builds the acknowledgement for a booking on a 20-column INTUS terminal and queues it as an R3
 * message. quittierenOnline collects display lines from the booking's error, its booking type or
 * its presence status. It then writes a header of the result flag, the line count and the start
 * index, and appends every non-null line. dict, centerString and queueMessage are inherited.
 */
package de.belnevex.emps.zei.pcs;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.enums.Anwesenheitsstatus;
import de.belnevex.emps.zei.enums.Fehler;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class INTUS3100 extends INTUS {

	public INTUS3100(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		super(zei, prozessSteuereinheit);
	}

	@Override
	protected void quittierenOnline(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung) {
		// Width of a display line; the untranslated formats fit it exactly, e.g. "Tagessaldo "
		// (11) plus a value right-aligned in 7 plus " h" (2) makes 20.
		int terminalspalten = 20;
		DateFormat dateFormatBuchungszeit = new SimpleDateFormat("HH:mm");

		List<String> zeilen = new LinkedList<>();
		if(terminalZeitbuchung.getErgebnisFehler() != null) {
			switch (terminalZeitbuchung.getErgebnisFehler()) {
			case KONNEKTOR_OFFLINE: {
				zeilen.add(centerString(dict.translate("Buchung angenommen"), terminalspalten));
				zeilen.add(centerString(dict.translate("Konnektor offline"), terminalspalten));
				break;
			}
			case TRANSPONDER_NOT_REGISTERED: {
				zeilen.add(centerString(dict.translate("Transponder nicht"), terminalspalten));
				zeilen.add(centerString(dict.translate("registriert!"), terminalspalten));
				break;
			}
			case TRANSPONDER_NOT_ASSIGNED: {
				zeilen.add(centerString(dict.translate("Transponder keiner"), terminalspalten));
				zeilen.add(centerString(dict.translate("Person zugeordnet!"), terminalspalten));
				break;
			}
			case FINGERPRINT_NOT_REGISTERED: {
				zeilen.add(centerString(dict.translate("Fingerabdruck noch"), terminalspalten));
				zeilen.add(centerString(dict.translate("nicht übertragen!"), terminalspalten));
				break;
			}
			default: {
				zeilen.add(centerString(dict.translate("Unbekannter Fehler"), terminalspalten));
			}
			}
		} else if(terminalZeitbuchung.getBuchungsartConstant().equals(12)) {
			// Booking type 12 shows two info values instead of a time; a missing value becomes an
			// empty line, so there are still two lines.
			if (terminalZeitbuchung.getInfoGleitzeitstand() != null) {
				zeilen.add(String.format(dict.translate("GZ: %1s h"), terminalZeitbuchung.getInfoGleitzeitstand()));
			} else {
				zeilen.add("");
			}
			if (terminalZeitbuchung.getInfoResturlaub() != null) {
				zeilen.add(String.format(dict.translate("RU: %1s d"), terminalZeitbuchung.getInfoResturlaub()));
			} else {
				zeilen.add("");
			}
		} else {
			// Untranslated, "Gehen" plus six spaces and "Kommen" plus five are both 11 wide, so
			// with HH:mm (5) and " Uhr" (4) either line is 20.
			if (terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(Anwesenheitsstatus.GEHT)) {
				zeilen.add(String.format(dict.translate("Gehen      %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
			} else {
				zeilen.add(String.format(dict.translate("Kommen     %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
			}

			if (terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null) {
				zeilen.add(String.format(dict.translate("Tagessaldo %7s h"), terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
			} else {
				zeilen.add("");
			}
		}

		String satz = "***";
		// J is sent for a successful booking and also for one accepted while the connector is
		// offline; any other case gets N.
		if(terminalZeitbuchung.getBuchungErfolgreich() || terminalZeitbuchung.getErgebnisFehler().equals(Fehler.KONNEKTOR_OFFLINE)) {
			satz += "J";
		} else {
			satz += "N";
		}

		// This class never adds null lines and every branch adds at least one, so start stays 0
		// and the header ends in 01.
		int start = 0;
		for(int i = 0; i < zeilen.size(); i++) {
			if(zeilen.get(i) != null) {
				start = i;
				break;
			}
		}

		// Example: two lines on a successful booking give ***J201**, and the single unknown-error
		// line on an unsuccessful booking gives ***N101**.
		satz += zeilen.size()-start;
		satz += "0" + (start+1);
		satz += "**";

		for(String zeile : zeilen) {
			if(zeile == null) {
				continue;
			}
			satz += StringUtils.pad(zeile, ' ', terminalspalten, false);
		}
		queueMessage(prozessTerminal, Message.MESSAGE_TYPE.R3, satz, false);
	}
}
