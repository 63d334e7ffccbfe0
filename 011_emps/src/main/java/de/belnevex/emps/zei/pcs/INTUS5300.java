/*
 * Builds the acknowledgement for a booking on a 40-column INTUS terminal and queues it as an R3
 * message. quittierenOnline fills a list of lines that starts with null placeholders, followed by
 * error text, presence status or booking time, the person's name and up to three hour values. The
 * number of leading nulls becomes the start index in the header, and only the non-null lines are
 * sent.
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

public class INTUS5300 extends INTUS {


	public INTUS5300(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		super(zei, prozessSteuereinheit);
	}

	@Override
	protected void quittierenOnline(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung) {
		// Width of a display line; the untranslated hour formats are 38 wide, leaving two columns
		// spare.
		int terminalspalten = 40;
		DateFormat dateFormatBuchungszeit = new SimpleDateFormat("HH:mm");

		List<String> zeilen = new LinkedList<String>();
		if(terminalZeitbuchung.getErgebnisFehler() != null) {
			switch (terminalZeitbuchung.getErgebnisFehler()) {
			case KONNEKTOR_OFFLINE: {
				// Leading nulls only move the start index and are never sent; here two nulls give
				// start 2, so the header reads ***J403** before four lines.
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(centerString(dict.translate("Buchung wurde angenommen"), terminalspalten));
				zeilen.add("");
				zeilen.add(centerString(dict.translate("Konnektor ist momentan offline"), terminalspalten));
				zeilen.add(centerString(dict.translate("Buchung wird verzögert übertragen"), terminalspalten));
				break;
			}
			case TRANSPONDER_NOT_REGISTERED: {
				// Three nulls put the single error line at start index 3, giving "04" in the
				// header.
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(centerString(dict.translate("Transponder nicht registriert!"), terminalspalten));
				break;
			}
			case TRANSPONDER_NOT_ASSIGNED: {
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(centerString(dict.translate("Transponder keiner Person zugeordnet!"), terminalspalten));
				break;
			}
			case FINGERPRINT_NOT_REGISTERED: {
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(centerString(dict.translate("Fingerabdruck noch nicht übertragen!"), terminalspalten));
				zeilen.add("");
				zeilen.add(centerString(dict.translate("Bitte versuchen Sie es in"), terminalspalten));
				zeilen.add(centerString(dict.translate("einigen Minuten nochmal"), terminalspalten));
				break;
			}
			default: {
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(null);
				zeilen.add(centerString(dict.translate("Unbekannter Fehler"), terminalspalten));
			}
			}
		} else if(terminalZeitbuchung.getBuchungsartConstant().equals(12)) {
			zeilen.add(null);
			// Booking type 12 reports presence, Abwesend for GEHT and Anwesend otherwise, instead
			// of the booking time.
			if(terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(Anwesenheitsstatus.GEHT)) {
				zeilen.add(String.format(dict.translate("  Abwesend")));
			} else {
				zeilen.add(String.format(dict.translate("  Anwesend")));
			}
			// First letter of the first name, a dot, then the surname, indented two spaces like
			// the other lines.
			zeilen.add(String.format("  %1$s. %2$s", terminalZeitbuchung.getPersonFirstname().substring(0, 1), terminalZeitbuchung.getPersonSurname()));
			if(terminalZeitbuchung.getInfoAngerechneteStunden() != null){
				// The prefixes "  Angerechnete Zeit " (20), "  Tagessaldo " (13) and "
				// Gleitzeitstand " (17) with widths 10, 17 and 13 all end the value at column 30,
				// so the three numbers line up.
				zeilen.add(String.format(dict.translate("  Angerechnete Zeit %10s Stunden"),terminalZeitbuchung.getInfoAngerechneteStunden()));
			} else {
				zeilen.add("");
			}
			// The daily balance is credited hours minus target hours and is printed only when both
			// are present; otherwise an empty line keeps its slot.
			if(terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null){
				zeilen.add(String.format(dict.translate("  Tagessaldo %17s Stunden"),terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
			} else {
				zeilen.add("");
			}
			if(terminalZeitbuchung.getInfoGleitzeitstand() != null){
				zeilen.add(String.format(dict.translate("  Gleitzeitstand %13s Stunden"),terminalZeitbuchung.getInfoGleitzeitstand()));
			} else {
				zeilen.add("");
			}
		} else {
			// This branch repeats the booking-type-12 layout except that the second line shows
			// Gehen or Kommen with the HH:mm time.
			zeilen.add(null);
			if(terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(Anwesenheitsstatus.GEHT)) {
				zeilen.add(String.format(dict.translate("  Gehen                      %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
			} else {
				zeilen.add(String.format(dict.translate("  Kommen                     %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
			}
			zeilen.add(String.format("  %1$s. %2$s", terminalZeitbuchung.getPersonFirstname().substring(0, 1), terminalZeitbuchung.getPersonSurname()));
			if(terminalZeitbuchung.getInfoAngerechneteStunden() != null){
				zeilen.add(String.format(dict.translate("  Angerechnete Zeit %10s Stunden"),terminalZeitbuchung.getInfoAngerechneteStunden()));
			} else {
				zeilen.add("");
			}
			if(terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null){
				zeilen.add(String.format(dict.translate("  Tagessaldo %17s Stunden"),terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
			} else {
				zeilen.add("");
			}
			if(terminalZeitbuchung.getInfoGleitzeitstand() != null){
				zeilen.add(String.format(dict.translate("  Gleitzeitstand %13s Stunden"),terminalZeitbuchung.getInfoGleitzeitstand()));
			} else {
				zeilen.add("");
			}
		}

		String satz = "***";
		// J means the booking succeeded or was accepted while the connector was offline; N covers
		// every other case.
		if(terminalZeitbuchung.getBuchungErfolgreich() || terminalZeitbuchung.getErgebnisFehler().equals(Fehler.KONNEKTOR_OFFLINE)) {
			satz += "J";
		} else {
			satz += "N";
		}

		// start becomes the index of the first non-null line; nulls are only ever added at the
		// front, so they are exactly the skipped leading entries.
		int start = 0;
		for(int i = 0; i < zeilen.size(); i++) {
			if(zeilen.get(i) != null) {
				start = i;
				break;
			}
		}

		// The header carries the count of lines from start onward, then "0" followed by start+1,
		// e.g. six entries with start 1 give 5 and 02.
		satz += zeilen.size()-start;
		satz += "0" + (start+1);
		satz += "**";

		// Null placeholders are skipped here, so the body holds exactly the number of lines named
		// in the header.
		for(String zeile : zeilen) {
			if(zeile == null) {
				continue;
			}
			// Each line goes through StringUtils.pad with a space filler and the 40-column width
			// before being appended.
			satz += StringUtils.pad(zeile, ' ', terminalspalten, false);
		}
		queueMessage(prozessTerminal, Message.MESSAGE_TYPE.R3, satz, false);
	}

}
