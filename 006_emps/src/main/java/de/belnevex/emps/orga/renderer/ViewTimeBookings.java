/*
 * Wraps one Tageszeitbuchung and derives display data from it. It provides the first arrival and
 * last departure as TimeUtil values, plus an HTML tooltip listing all stamped bookings of the day
 * with their kind. The arrival and departure booking kinds are looked up once in the constructor
 * and compared by identity when the tooltip is built.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.text.DateFormat;

public class ViewTimeBookings {

	private final Tageszeitbuchung element;
	private final Translator dict;
	private final Buchungsart buchungsartKommen;
	private final Buchungsart buchungsartGehen;
	/**
	 * When false, getToolTip returns null without building anything.
	 */
	private final boolean kommtGehtAnzeigen;

	public ViewTimeBookings(Tageszeitbuchung element, LauncherInterface lau, boolean kommtGehtAnzeigen) {
		this.element = element;
		dict = lau.getTranslator();
		this.kommtGehtAnzeigen = kommtGehtAnzeigen;

		buchungsartKommen = lau.getDataserver().getObjectsByJavaConstant(Buchungsart.class, 2);
		buchungsartGehen = lau.getDataserver().getObjectsByJavaConstant(Buchungsart.class, 3);
	}

	/**
	 * Returns null when the day has no end time.
	 */
	public TimeUtil getLetztesGehen() {

		if (element.getEnde() != null) {
			return new TimeUtil(element.getEnde());
		}

		return null;
	}

	public TimeUtil getErstesKommen() {

		if (element.getStart() != null) {
			return new TimeUtil(element.getStart());
		}

		return null;
	}

	private final DateFormat fdate = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final DateFormat ftime = DateFormat.getTimeInstance(DateFormat.SHORT);

	public String getToolTip() {

		String str2 = null;
		String str;
		if (kommtGehtAnzeigen) {
			// The template uses %1$s twice; the last one stands for the bookings and becomes %2$s.
			String tpl = dict.translate("<html><strong>Alle Buchungen <br>am %1$s</strong><br>%1$s</html>");
			int pos = tpl.lastIndexOf("%1$s");
			// For example, "a %1$s b %1$s" becomes "a %1$s b %2$s", so the date fills the first
			// slot and the booking table or the no-bookings text fills the second. The translation
			// must keep at least one %1$s, because with none pos is -1 and substring fails.
			str2 = tpl.substring(0, pos) + "%2$s" + tpl.substring(pos + "%1$s".length());
			String datum = fdate.format(element.getDate());

			if (element.getAllTimeBookings().size() < 1) {
				str2 = String.format(str2, datum, dict.translate("Keine Buchungen vorhanden!"));
				return str2;
			} else {
				str = "<table border=\"1\" width= \"100%\">";
				for (int i = 0; i < element.getAllTimeBookings().size(); i++) {
					TimeBooking tb = element.getAllTimeBookings().get(i);
					String typ = dict.translate("k.A.");

					// Kinds are compared by identity, so any kind other than the two looked-up
					// objects keeps the "k.A." label.
					if (tb.getBuchungsart() == buchungsartGehen) {
						typ = dict.translate("Gehen");
					} else if (tb.getBuchungsart() == buchungsartKommen) {
						typ = dict.translate("Kommen");
					}
					// Bookings without a stamp time are left out of the table.
					if (tb.getStempelzeit() != null) {
						str += "<tr><td>" + ftime.format(tb.getStempelzeit()) + " (" + typ + ")</td>" + "</tr>";
					}

				}
				str += "</table>";
				
				str2 = String.format(str2, datum, str);
				if (str.length() < 2) {
					return null;
				}

			}
		}
		return (str2);
	}

}
