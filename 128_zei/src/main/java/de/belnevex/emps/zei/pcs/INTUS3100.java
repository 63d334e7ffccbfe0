/*
 * Builds the acknowledgement text shown on a 20-column INTUS3100 terminal after a time booking and
 * queues it as an R3 message. The lines are collected first. An error gives one or two centered
 * lines, Buchungsart 12 gives flexitime and remaining-leave lines, and any other booking gives the
 * come/go time and the day balance. The lines are then framed into one record: a J/N result flag,
 * the line count and the start row, followed by each line padded to the column width.
 */
package de.belnevex.emps.zei.pcs;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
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

	/**
	 * Erstellt eine Quittierungnachricht für den INTUS3100
	 */
	@Override
	protected void quittierenOnline(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung) {
        // Width of one display row, used by centerString and pad. The Kommen/Gehen and Tagessaldo
        // templates below add up to exactly 20 characters before translation.
        final int terminalspalten = 20;
		DateFormat dateFormatBuchungszeit = new SimpleDateFormat("HH:mm");
		List<String> zeilen = new LinkedList<String>();

		if (terminalZeitbuchung.getErgebnisFehler() != null) {
			switch (terminalZeitbuchung.getErgebnisFehler()) {
				case KONNEKTOR_OFFLINE:
					zeilen.add(centerString(dict.translate("Buchung angenommen"), terminalspalten));
					zeilen.add(centerString(dict.translate("Konnektor offline"), terminalspalten));
					break;
				case TRANSPONDER_NOT_REGISTERED:
					zeilen.add(centerString(dict.translate("Transponder nicht"), terminalspalten));
					zeilen.add(centerString(dict.translate("registriert!"), terminalspalten));
					break;
				case TRANSPONDER_NOT_ASSIGNED:
					zeilen.add(centerString(dict.translate("Transponder keiner"), terminalspalten));
					zeilen.add(centerString(dict.translate("Person zugeordnet!"), terminalspalten));
					break;
				case FINGERPRINT_NOT_REGISTERED:
					zeilen.add(centerString(dict.translate("Fingerabdruck noch"), terminalspalten));
					zeilen.add(centerString(dict.translate("nicht übertragen!"), terminalspalten));
					break;
				// Any other error code gets a single line.
				default:
					zeilen.add(centerString(dict.translate("Unbekannter Fehler"), terminalspalten));
					break;
			}
		}
		else
		{
			// Buchungsart constant 12 shows account balances instead of the booking time. An empty
			// string keeps the row count at two when a value is missing.
			if(terminalZeitbuchung.getBuchungsartConstant().equals(12))
			{
				// GZ
				if (terminalZeitbuchung.getInfoGleitzeitstand() != null)
				{
					zeilen.add(String.format(dict.translate("GZ: %1s h"), terminalZeitbuchung.getInfoGleitzeitstand()));
				}
				else
	            {
	                zeilen.add("");
	            }

				// Resturlaub
				if (terminalZeitbuchung.getInfoResturlaub() != null)
				{
					zeilen.add(String.format(dict.translate("RU: %1s d"), terminalZeitbuchung.getInfoResturlaub()));
				}
				else
	            {
	                zeilen.add("");
	            }
			}
			else
			{
				if (terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(TerminalZeitbuchung.Anwesenheitsstatus.GEHT))
				{
					zeilen.add(String.format(dict.translate("Gehen      %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
				}
				else
				{
					zeilen.add(String.format(dict.translate("Kommen     %s Uhr"), dateFormatBuchungszeit.format(terminalZeitbuchung.getZeit())));
				}

				if (terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null)
				{
					// %7s right-aligns credited minus target hours: 11 characters of label, 7 of
					// value and " h" give 20.
					zeilen.add(String.format(dict.translate("Tagessaldo %7s h"),
							terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
				}
				else
                {
                    zeilen.add("");
                }
			}
		}

		String satz = "***";

		// J marks an accepted booking. An offline connector still counts as accepted, matching the
		// "Buchung angenommen" text shown for that case.
		if (!terminalZeitbuchung.getBuchungErfolgreich() && !terminalZeitbuchung.getErgebnisFehler().equals(TerminalZeitbuchung.FEHLER.KONNEKTOR_OFFLINE)) {
			satz += "N";
		} else {
			satz += "J";
		}

		// führende Zeilen ohne Inhalt weglassen
		int start;
		// start counts the leading null entries. They are not sent, but they shift the start row
		// sent in the header.
		for (start = 0; start < zeilen.size() && zeilen.get(start) == null; start++);

		// Example: two lines and no leading nulls append "2", then "01", then "**", giving
		// "***J201**" before the padded text.
		satz += zeilen.size() - start;
		satz += "0" + (start + 1);
		satz += "**";

		for (String zeile : zeilen)
		{
            if (zeile != null)
            {
                satz += StringUtils.pad(zeile, ' ', terminalspalten, false);
            }
		}

		// Queued as R3 without secured transfer; Message frames R3 with the 'R' record marker.
		queueMessage(prozessTerminal, Message.MESSAGE_TYPE.R3, satz, false);
	}
}
