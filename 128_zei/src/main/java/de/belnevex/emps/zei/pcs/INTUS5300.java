/*
 * Builds the acknowledgement text for a 40-column INTUS5300 terminal after a time booking and
 * queues it as an R3 message, using the same record framing as the 20-column variant. Leading null
 * entries act as a vertical offset: they are counted to compute the start row but not transmitted,
 * while empty strings are sent as blank padded rows. Error texts are centered. Successful bookings
 * show the presence state or booking time, the person's initial and surname, credited hours, day
 * balance and flexitime balance.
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

public class INTUS5300 extends INTUS {

	public INTUS5300(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		super(zei, prozessSteuereinheit);
	}

	/**
	 * Erstellt eine Quittierungnachricht für den INTUS5300
	 */
	@Override
	protected void quittierenOnline(TerminalProxy prozessTerminal, TerminalZeitbuchung terminalZeitbuchung)
	{
        final int terminalspalten = 40;
		DateFormat dateFormatBuchungszeit = new SimpleDateFormat("HH:mm");
		List<String> zeilen = new LinkedList<String>();

		if (terminalZeitbuchung.getErgebnisFehler() != null)
		{
			switch (terminalZeitbuchung.getErgebnisFehler())
			{
				case KONNEKTOR_OFFLINE:
					// Two nulls put the text at row 3. The header becomes "***J403**": four lines
					// remain, and an offline booking still counts as accepted.
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(centerString(dict.translate("Buchung wurde angenommen"), terminalspalten));
					// An empty string is sent as a blank padded row, unlike null, which is
					// dropped.
					zeilen.add("");
					zeilen.add(centerString(dict.translate("Konnektor ist momentan offline"), terminalspalten));
					zeilen.add(centerString(dict.translate("Buchung wird verzögert übertragen"), terminalspalten));
					break;
				case TRANSPONDER_NOT_REGISTERED:
					// Three nulls place the single message line at row 4. The header is
					// "***N104**" when the booking is marked unsuccessful.
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(centerString(dict.translate("Transponder nicht registriert!"), terminalspalten));
					break;
				case TRANSPONDER_NOT_ASSIGNED:
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(centerString(dict.translate("Transponder keiner Person zugeordnet!"), terminalspalten));
					break;
				case FINGERPRINT_NOT_REGISTERED:
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(centerString(dict.translate("Fingerabdruck noch nicht übertragen!"), terminalspalten));
					zeilen.add("");
					zeilen.add(centerString(dict.translate("Bitte versuchen Sie es in"), terminalspalten));
					zeilen.add(centerString(dict.translate("einigen Minuten nochmal"), terminalspalten));
					break;
				default:
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(null);
					zeilen.add(centerString(dict.translate("Unbekannter Fehler"), terminalspalten));
					break;
			}
		}
		else
		{
			// Buchungsart 12 shows the presence state instead of a booking time. Otherwise both
			// branches build the same six entries: one null, so the text starts at row 2, then
			// five lines, giving the header "***J502**".
			if(terminalZeitbuchung.getBuchungsartConstant().equals(12))
			{
				zeilen.add(null);
				if (terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(TerminalZeitbuchung.Anwesenheitsstatus.GEHT))
				{
					zeilen.add(String.format(dict.translate("  Abwesend")));
				}
				else
				{
					zeilen.add(String.format(dict.translate("  Anwesend")));
				}
				// Shows the initial and surname; substring(0, 1) needs a first name of at least
				// one character.
				zeilen.add(String.format("  %1$s. %2$s", terminalZeitbuchung.getPersonFirstname().substring(0, 1), terminalZeitbuchung.getPersonSurname()));

				if (terminalZeitbuchung.getInfoAngerechneteStunden() != null)
				{
					// Lines up with the rows below. Two spaces plus "Angerechnete Zeit " make 20
					// characters, so %10s ends the value at column 30, and " Stunden" brings the
					// row to 38 of 40.
					zeilen.add(String.format(dict.translate("  Angerechnete Zeit %10s Stunden"), terminalZeitbuchung
							.getInfoAngerechneteStunden()));
				}
				else
		        {
		            zeilen.add("");
		        }

				if (terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null)
				{
					// %17s after the 13-character prefix also ends at column 30. The balance is
					// credited minus target hours and stays empty unless both exist.
					zeilen.add(String.format(dict.translate("  Tagessaldo %17s Stunden"),
							terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
				}
				else
                {
                    zeilen.add("");
                }

				// Gleitzeitstand
				if (terminalZeitbuchung.getInfoGleitzeitstand() != null)
				{
					// The 17-character prefix plus %13s again ends the value at column 30.
					zeilen.add(String.format(dict.translate("  Gleitzeitstand %13s Stunden"), terminalZeitbuchung.getInfoGleitzeitstand()));
				}
				else
                {
                    zeilen.add("");
                }
			}
			else
			{
				zeilen.add(null);
				if (terminalZeitbuchung.getInfoAnwesenheitsstatus().equals(TerminalZeitbuchung.Anwesenheitsstatus.GEHT))
				{
					zeilen.add(String.format(dict.translate("  Gehen                      %s Uhr"), dateFormatBuchungszeit
							.format(terminalZeitbuchung.getZeit())));
				}
				else
				{
					zeilen.add(String.format(dict.translate("  Kommen                     %s Uhr"), dateFormatBuchungszeit
							.format(terminalZeitbuchung.getZeit())));
				}
				zeilen.add(String.format("  %1$s. %2$s", terminalZeitbuchung.getPersonFirstname().substring(0, 1), terminalZeitbuchung.getPersonSurname()));

				if (terminalZeitbuchung.getInfoAngerechneteStunden() != null) {
					zeilen.add(String.format(dict.translate("  Angerechnete Zeit %10s Stunden"), terminalZeitbuchung
							.getInfoAngerechneteStunden()));
				} else {
					zeilen.add("");
				}

				if (terminalZeitbuchung.getInfoAngerechneteStunden() != null && terminalZeitbuchung.getInfoSollStunden() != null) {
					zeilen.add(String.format(dict.translate("  Tagessaldo %17s Stunden"),
							terminalZeitbuchung.getInfoAngerechneteStunden().minus(terminalZeitbuchung.getInfoSollStunden())));
				} else {
					zeilen.add("");
				}

				// Gleitzeitstand
				if (terminalZeitbuchung.getInfoGleitzeitstand() != null)
				{
					zeilen.add(String.format(dict.translate("  Gleitzeitstand %13s Stunden"), terminalZeitbuchung.getInfoGleitzeitstand()));
				}
				else
                {
                    zeilen.add("");
                }
			}
		}

		String satz = "***";

		// Same result rule as the 20-column terminal: N only for a failed booking whose error is
		// not KONNEKTOR_OFFLINE.
		if (!terminalZeitbuchung.getBuchungErfolgreich() && !terminalZeitbuchung.getErgebnisFehler().equals(TerminalZeitbuchung.FEHLER.KONNEKTOR_OFFLINE)) {
			satz += "N";
		} else {
			satz += "J";
		}

		// führende Zeilen ohne Inhalt weglassen
		int start;
		// Only leading nulls count toward the start row, while the send loop below drops every
		// null.
		for (start = 0; start < zeilen.size() && zeilen.get(start) == null; start++);

		satz += zeilen.size() - start;
		satz += "0" + (start + 1);
		satz += "**";

		for (String zeile : zeilen) {
            if (zeile != null)
            {
                // Each remaining row is padded with spaces to 40 characters via StringUtils.pad,
                // so rows follow each other at fixed width.
                satz += StringUtils.pad(zeile, ' ', terminalspalten, false);
            }
		}

		queueMessage(prozessTerminal, Message.MESSAGE_TYPE.R3, satz, false);
	}
}
