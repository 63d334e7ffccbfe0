/*
 * Renders the cells of a working-time calendar table in which each row value is a daily time
 * booking. Column 0 shows the date, columns 1 to 3 show durations, and column 4 shows absence
 * codes or an "na" marker. The inherited calendar renderer runs first and supplies the formatter,
 * colours, the tooltip base, the model, today's date and the border. This class then overrides
 * text and alignment and appends HTML lines to the tooltip. After the column switch, locked days
 * get an italic font and today's row gets an extra border. A non-null value that is not a booking
 * keeps whatever the parent set.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.model.ZeitkontoTableModel;
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.border.CompoundBorder;

public class AZVKalenderTableRenderer extends KalenderRenderer implements
		UIKonstanten {

	private final static DateFormat dateFormatMedium = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	private final DataServer dataserver;

	public AZVKalenderTableRenderer(LauncherInterface launcher,
			ZeitkontoTableModel tableModellAZVKalender, SimpleDateFormat sdf) {
		super(launcher, tableModellAZVKalender, sdf);
		this.dataserver = launcher.getDataserver();
		this.sprache = launcher.getLoginPerson().getSprache();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The parent call must come first because its tooltip, font and border are read and
		// extended below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		String tooltipText = getToolTipText();
		// Reset for every cell because one renderer instance paints all cells; column 4 may turn
		// it back on through setUrlaub.
		paintUrlaub = false;

		if (value == null) {
			setText(null);
		} else if (value instanceof Tageszeitbuchung) {

			final Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung) value;
			final DateUtil datum = tageszeitbuchung.getDate();
			switch (column) {
			case 0:
				String kw = "";
				// Only Monday rows carry the week number. For example, a Monday in week 12 shows
				// the formatted date followed by " (12)".
				if (datum.getDayOfWeek() == Calendar.MONDAY) {
					kw = " (" + datum.getWeek(Locale.getDefault()) + ")";
				}

				setText(df.format(datum) + kw);
				break;
			case 1:
				Duration duration = tageszeitbuchung
						.getZuverbuchendeStunden();
				// A null or zero duration gives an empty cell rather than a zero value.
				if (duration != null && !Duration.ZERO_DURATION.equals(duration)) {
					setText(duration.getName());
				} else {
					setText(null);
				}
				setHorizontalAlignment(RIGHT);
				break;
			case 2:
				Duration duration1 = tageszeitbuchung
						.getNochZuVerbuchenStunden();
				// When nothing remains to book, "-/-" appears only if the day has a work contract
				// without booking duty; otherwise the cell stays blank.
				if (duration1 != null && !Duration.ZERO_DURATION.equals(duration1)) {
					setText(duration1.getName());
				} else if (tageszeitbuchung.getWorkcontract() != null
						&& !tageszeitbuchung.getWorkcontract().isBuchungspflichtig()) {
					setText("-/-");
					tooltipText += "<br>" + dict.translate("keine Buchungspflicht");
				} else {
					setText(null);
				}
				setHorizontalAlignment(RIGHT);
				break;
			case 3:
				Color virtuellesAP = launcher.getColors().getVirtuellesAP();
				setForeground(virtuellesAP);
				List<Stundenbuchung> stundenbuchungen = tageszeitbuchung
						.getStundenbuchungen();
				if (stundenbuchungen == null || stundenbuchungen.isEmpty()) {
					setText(null);
				} else {
					// Stays null while no booking has a virtual work package, so such days show
					// blank rather than zero. Matching hours are summed, e.g. 1:30 plus 2:00 gives
					// 3:30.
					Duration tmpStdSumme = null;

					for (Stundenbuchung sb : stundenbuchungen) {
						if (sb.getVirtuellesArbeitspaket() != null) {
							if (tmpStdSumme == null)
								tmpStdSumme = Duration.ZERO_DURATION;
							tmpStdSumme = tmpStdSumme
									.plus(sb.getArbeitszeit());
						}
					}

					if (tmpStdSumme != null)
						setText(tmpStdSumme.getName());
					else
						setText(null);
				}
				setHorizontalAlignment(RIGHT);
				break;
			case 4:
				/*
				 * Urlaub Spalte.
				 * 
				 * Die Kurzzeichen der Urlaube werden nur angezeigt, wenn keine
				 * UrlaubAusnahme eingetragen ist.
				 */

				setUrlaub(isSelected, tageszeitbuchung);

				List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
				// Abwesenheiten in einer Tabellenzelle
				String textUrlaube = null;

				// Absence codes are listed only when no absence exception is set and the gross
				// target time is above zero. An empty absence list leaves textUrlaube null.
				if (tageszeitbuchung.getUrlaubAusnahme() == null && urlaube != null 
						&& tageszeitbuchung.getSollZeitBrutto() != null && tageszeitbuchung.getSollZeitBrutto().greaterThan(Duration.ZERO_DURATION)) {
					for (Urlaub urlaubErmittelt : urlaube) {
						if (tageszeitbuchung.getUrlaubAusnahme() == null) {
							if (textUrlaube == null) {
								textUrlaube = "";
							}
							textUrlaube += urlaubErmittelt.getAbwesenheitsartAnTag().getKurzzeichen() + ", ";
						}
					}
					// Removes the trailing separator, so "X, Y, " becomes "X, Y".
					if (textUrlaube != null)
						textUrlaube = textUrlaube.substring(0, textUrlaube.length()
								 - ", ".length());
				}
				
				/*
				 * Markierung von Tagen an denen keine Zeitbuchung vorliegt. Ist ein
				 * Tag vergangen, es liegt keine Zeitbuchung und keine angerechnete
				 * Zeit vor, es besteht eine Sollzeit und es wurde kein Urlaubstag
				 * eingetragen, so wird der Tag markiert und im Tooltip beschrieben.
				 */
				if (datum != null 
						&& datum.beforeDate(dataserver.getServerDate())
						&& (tageszeitbuchung.getAllTimeBookings() == null || tageszeitbuchung
									.getAllTimeBookings().isEmpty())
						&& tageszeitbuchung.getSollZeit() != null 
						&& tageszeitbuchung.getSollZeit().greaterThan(Duration.ZERO_DURATION) 
						&& (urlaube == null || urlaube.isEmpty()) 
						&& (tageszeitbuchung.getManuelleBuchungen() == null 
							|| tageszeitbuchung.getManuelleBuchungen().isEmpty())
						&& (tageszeitbuchung.getAngerechneteZeit() == null || tageszeitbuchung
									.getAngerechneteZeit().equals(Duration.ZERO_DURATION))
						&& (textUrlaube == null || textUrlaube.equals(""))) {

					// Reached only for a past day that has target time but no bookings of any
					// kind, no absences, no manual bookings, no credited time and no code text.
					textUrlaube = "na";
					tooltipText += "<br>"
							+ dict.translate("na = keine angerechnete Arbeitszeit vorhanden");
				}

				setText(textUrlaube);

				break;
			default:
				setText("???");
				break;
			}

			// Today's border is decided by the model's date for the row, not by the booking's own
			// date.
			Date date = model.getDate(row);

			// Italic is applied only when the parent has a person set and the booking is locked.
			if (thePerson != null && tageszeitbuchung.isGesperrt()) {
				Font font = getFont();
				font = font.deriveFont(Font.ITALIC);
				setFont(font);
				tooltipText += "<br>"
						+ dict.translate("Alle zu exportierenden Stundenbuchungen dieses Tages wurden übertragen.");
			}

			// Wraps the existing border so the parent's border stays inside the marker for today.
			if (DateUtil.equals(heute, date)) {
				setBorder(new CompoundBorder(borderHeute, getBorder()));
			}

			// Tooltip lines are collected with "<br>" and converted to HTML once at the end.
			setToolTipText(StringUtils.toolTipTextHMTL(tooltipText));
		}

		return this;
	}
}
