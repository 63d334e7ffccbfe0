/*
 * Builds the table model behind a month view of one person's working-time records, with one row
 * per day of the selected month. Each cell shows that day's clock-ins, clock-outs, activities,
 * comments, recorded and credited time, target time, balance, corrections, absences and remarks as
 * coloured, often HTML-formatted text. The constructor lays out the columns from the SPALTEN enum
 * and adds one extra column per time account. setMonatsZeitbuchung loads the rows and subscribes
 * the model to each day so that update can refresh a changed row. The compressed-display flag
 * switches most columns between a one-line summary and one line per booking pair, for display and
 * spreadsheet export alike.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.HtmlConstants;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XTagesMerkmalPerson;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.swing.SwingConstants;

public class TableModelZeitkontoTage extends AbstractTableModelZeitkonto<Tageszeitbuchung> implements TagesZeitBuchungChangeListener, HtmlConstants {

	/**
	 * Opening of an HTML font tag; the caller appends the colour and the closing quote and
	 * bracket, as getStringStart and getStringEnde do.
	 */
	private static final String FONT_OPEN_COLOR = "<font color=\"";

	/**
	 * When true, cells show one summary per day (first clock-in, last clock-out, totals) instead
	 * of one line per booking; changed only through setAnzeigeKomprimiert so that the table is
	 * repainted.
	 */
	private boolean anzeigeKomprimiert;

	/**
	 * Booking type looked up once in the constructor; tooltipKommtGehtErgaenzen compares each
	 * booking with it to decide whether to append the minutes until the next booking.
	 */
	private Buchungsart buchungDienstGang;
	/**
	 * Day-of-month, month and abbreviated weekday pattern used by the DATUM column;
	 * SimpleDateFormat uses the default locale for the weekday text.
	 */
	public final SimpleDateFormat df = new SimpleDateFormat("dd.MM. E");

	/**
	 * Binds the generic time-account column delegate to day rows; it only passes its arguments on
	 * to the parent constructor.
	 */
	class ColumnDelegateStundenkontoTageszeitbuchung extends ColumnDelegateStundenkonto<Tageszeitbuchung> {
		public ColumnDelegateStundenkontoTageszeitbuchung(Class columnClass, String columnName, String tooltip,
				ColumnValue columnValue, Stundenkonto stundenkonto) {
			super(columnClass, columnName, tooltip, columnValue, stundenkonto);
		}

	}

	/**
	 * Column order is fixed here and must stay in step with SPALTEN: all enum columns except the
	 * last two, then one column per time account, then the last two enum columns. For example,
	 * with n enum values and k accounts, the enum columns take indices 0 to n-3, the accounts n-2
	 * to n+k-3, and the last two enum columns follow.
	 */
	TableModelZeitkontoTage(final LauncherInterface launcher) {
		super(launcher);
		this.buchungDienstGang = launcher.getDataserver().getObjectsByJavaConstant(Buchungsart.class, 4);
		SPALTEN[] spalten = SPALTEN.values();

		// The Stundenkonto columns are inserted before the last two fixed columns
		for(int i=0; i<spalten.length-2; i++) {
			SPALTEN spalte = spalten[i];
			ColumnDelegate<Tageszeitbuchung> columnDelegate;
			// ABWESENHEITEN alone uses FormattedTZBString, whose value carries the whole day row;
			// all other enum columns use FormattedString.
			if(spalte == SPALTEN.ABWESENHEITEN) {
				columnDelegate = new ColumnDelegate<>(FormattedTZBString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			} else {
				columnDelegate = new ColumnDelegate<>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			}
			addColumn(columnDelegate);
		}
		// Time accounts come from the data server and texts use the logged-in person's language,
		// so column names and tooltips follow that language.
		List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
		ISprachen sprache = launcher.getLoginPerson().getSprache();

		for (Stundenkonto stundenkonto : stundenkontos) {
			final String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
			final String name = stundenkonto.getNameOfFreiTexteObject(sprache);
			// Header tooltip shows the account name in bold and its description below; a null
			// description becomes an empty string rather than the text "null".
			final String tooltip = "<html>" + "<b>"
					+ name + "</b><br>"
					+ (beschreibung != null ? beschreibung : "")
					+ "</html>";
			ColumnDelegateStundenkonto<Tageszeitbuchung> columnDelegateStundenkontoTageszeitbuchung =
					new ColumnDelegateStundenkontoTageszeitbuchung(FormattedString.class, name, tooltip, new ColumnValue<Tageszeitbuchung>() {
						@Override
						public Object getValue(Tageszeitbuchung e) {
							// Colours are computed per cell, so every column of a row shares the
							// calendar background and the status foreground from getForeGround.
							final Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
							final Color foreGround = getForeGround(e, -1, dataserver);
							// Sums the working time of every balance entry booked to this account
							// for the day, for example 90 and 30 minutes give 120 minutes,
							// formatted by formatDuration. A zero sum or a missing balance day
							// leaves the cell empty but still coloured.
							if (e.getBalanceDay() != null) {
								final List<IXBalanceDayStundenkonto> list = e.getBalanceDay().getAllXBalanceDayStundenkonto(stundenkonto);
								Duration minuten = Duration.ZERO_DURATION;
								for (IXBalanceDayStundenkonto sk : list) {
									minuten = minuten.plus(sk.getArbeitszeit());
								}
								if(minuten.equals(Duration.ZERO_DURATION)) {
									return new FormattedString(null, foreGround, backGround);
								}
								return new FormattedString(formatDuration(minuten), SwingConstants.RIGHT, foreGround, backGround);
							}
							return new FormattedString(null, foreGround, backGround);
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
							String tool = JxTableRenderer.getTooltip(element, launcher);
							// The shared renderer tooltip is reopened by removing its closing tag,
							// so the error section can be appended inside the same HTML document
							// before the tag is added again.
							tool = tool.replace("</html>", "");
							if (element.getFehler() != null) {
								tool += "<hr><strong>" + dict.translate("Fehler") + "</strong><br>" + element.getFehler();
							}
							tool += "</html>";
							return tool;
						}
					}, stundenkonto);

			// Remembers which column belongs to which account, using the value addColumn returns.
			final int spalte = addColumn(columnDelegateStundenkontoTageszeitbuchung);
			mapStundenkontoColumn.put(stundenkonto, spalte);
		}

		// Adds the last two enum columns after the account columns, using the same class choice as
		// the first loop.
		for(int i=spalten.length-2; i<spalten.length; i++) {
			SPALTEN spalte = spalten[i];
			ColumnDelegate<Tageszeitbuchung> columnDelegate;
			if(spalte == SPALTEN.ABWESENHEITEN) {
				columnDelegate = new ColumnDelegate<>(FormattedTZBString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			} else {
				columnDelegate = new ColumnDelegate<>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			}
			addColumn(columnDelegate);
		}
	}

	/**
	 * Only DEFAULT notifications are handled: the row holding that day is replaced in place. Other
	 * update types, and days not currently in the table, are ignored.
	 */
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
		if (type == UpdateType.DEFAULT) {
			final int indexOf = indexOf(tageszeitbuchung);
			if (indexOf > -1) {
				set(indexOf, tageszeitbuchung);
			}
		}
	}

	/**
	 * Registers this model with the day so that its change notifications reach update.
	 */
	private void listenTo(Tageszeitbuchung tageszeitbuchung) {
		tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
	}

	/**
	 * Returns the current month's day list and subscribes to each day; without a month it returns
	 * an immutable empty list.
	 */
	List<Tageszeitbuchung> getData() {
		if (getMonatsZeitbuchung() != null) {
			final List<Tageszeitbuchung> tagesbuchungen = getMonatsZeitbuchung().getTagesbuchungen();
			for (Tageszeitbuchung tageszeitbuchung : tagesbuchungen) {
				listenTo(tageszeitbuchung);
			}
			return tagesbuchungen;
		}
		return Collections.emptyList();
	}

	/**
	 * The parent setter must run first so getMonatsZeitbuchung returns the new month; the old rows
	 * are then cleared and the new days subscribed and added. Passing null leaves the table empty.
	 */
	@Override
	public void setMonatsZeitbuchung(Monatszeitbuchungen monatszeitbuchungen) {
		super.setMonatsZeitbuchung(monatszeitbuchungen);
		clear();
		if (getMonatsZeitbuchung() != null) {
			final List<Tageszeitbuchung> tagesbuchungen = getMonatsZeitbuchung().getTagesbuchungen();
			for (Tageszeitbuchung tageszeitbuchung : tagesbuchungen) {
				listenTo(tageszeitbuchung);
			}
			addAll(tagesbuchungen);
		}
	}

	@Override
	public void update(Monatszeitbuchungen monatszeitbuchungen) {

	}

	/**
	 * Creates the cell logic for one enum column: getValue for display, getTooltipText for hover
	 * text and getExcelExportValue for spreadsheet export, all switching on the captured column.
	 */
	ColumnValue<Tageszeitbuchung> getColumnValue(final SPALTEN spalte) {
		return new ColumnValue<Tageszeitbuchung>() {

			// Computes the displayed cell for a day; empty cells are FormattedString objects with
			// null text, so the row colours are still painted.
			@Override
			public Object getValue(Tageszeitbuchung t) {
				final Color backGround = KalenderRenderer.getBackgroundColor(colors, t);
				// Column -1 never equals an enum ordinal, so for display the field-service
				// exemption in getForeGround never applies and a day with an error is shown red in
				// every column.
				final Color foreGround = getForeGround(t, -1, dataserver);
				DateUtil date = t.getDate();
				switch (spalte) {
				case DATUM:
					// Only for days whose getDayOfWeek() returns 2 does the date cell also show
					// the calendar-week text from KalenderRenderer in parentheses.
					if (t.getDate().getDayOfWeek() == 2) {
						return new FormattedString(df.format(t.getDate()) + " (" + KalenderRenderer.dfKW.format(t.getDate())
								+ ")", foreGround, backGround);
					}
					return new FormattedString(df.format(t.getDate()), foreGround, backGround);
				case FEHLER:
					return new FormattedString(t.getFehler(), foreGround, backGround);
				case TAGESMODELL:
					// A deviating flat-rate break on the balance day takes precedence over the
					// daily model's identifier.
					if (t.getBalanceDay() != null && t.getBalanceDay().getPauschalePauseAsDuration() != null) {
						return new FormattedString(t.getBalanceDay().getPauschalePauseAsDuration().toString(), foreGround, backGround);
					}
					final IDailymodel dm = t.getDailyModel();
					if (dm != null) {
						return new FormattedString(dm.getIdentifier(), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				case KOMMT:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringStart(t), SwingConstants.RIGHT, foreGround, backGround);
					}
					return new FormattedString(getStringAllKommen(t), SwingConstants.RIGHT, foreGround, backGround);
				case GEHT:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringEnde(t), SwingConstants.RIGHT, foreGround, backGround);
					}
					return new FormattedString(getStringAllGehen(t), SwingConstants.RIGHT, foreGround, backGround);
				case TAETIGKEIT:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringTaetigkeit(t), foreGround, backGround);
					}
					return new FormattedString(getStringAllTaetigkeit(t), foreGround, backGround);
				case KOMMENTAR:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringKommentar(t), foreGround, backGround);
					}
					return new FormattedString(getStringAllKommentar(t), foreGround, backGround);
				case ERFASST:
					if (anzeigeKomprimiert) {
						// Compressed recorded time is the recorded total minus all corrections
						// flagged as requiring booking, which the ANGERECHNET column lists
						// separately. For example, 8:30 recorded with one such correction of 0:30
						// shows 8:00; a zero result leaves the cell empty.
						Duration erfassteZeit = ObjectUtils.coalesce(
								t.getErfassteZeit(),
								Duration.ZERO_DURATION);

						erfassteZeit = erfassteZeit.minus(new Duration(t.getManuelleBuchungen()
								.stream()
								.filter(ManuelleBuchung::getBuchungspflicht)
								.map(ManuelleBuchung::getArbeitszeit)
								.mapToLong(Duration::getMinutenAbsolut)
								.sum()));

						if (!erfassteZeit.isZeroDuration()) {
							final String string = formatDuration(erfassteZeit);
							return new FormattedString(string, SwingConstants.RIGHT, foreGround, backGround);
						}
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}
					// Full mode shows one line per entry from the day, wrapped in the day's line
					// colour, defaulting to black when no colour is set.
					final List<String> strings = t.getStringsErfassteZeit(getFormatDuration(), anzeigeKomprimiert);
					if (!strings.isEmpty()) {
						final Color colorForLine = ObjectUtils.coalesce(t.getColorForLine(), Color.BLACK);
						final String str = Tageszeitbuchung.createOpenHtmlAndFontWithFarbeForLine(colorForLine);
						final StringJoiner joiner = new StringJoiner("<br>");
						strings.forEach(joiner::add);
						return new FormattedString(str + joiner.toString() + "</font></html>", SwingConstants.RIGHT, foreGround, backGround);
					}
					return new FormattedString("", SwingConstants.RIGHT, foreGround, backGround);
				case ANGERECHNET: {

					// Without a work contract on that date no credited time is shown.
					if (t.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}

					// Corrections flagged as requiring booking are listed separately from the rest
					// of the credited time, which is the total minus their summed minutes.
					final List<Duration> arbeitszeitkorrekturen = t.getManuelleBuchungen().stream()
							.filter(ManuelleBuchungBean::getBuchungspflicht)
							.map(ManuelleBuchung::getArbeitszeit)
							.collect(Collectors.toList());
					final Duration arbeitszeitkorrekturnDuration = new Duration(
							arbeitszeitkorrekturen.stream()
							.mapToLong(Duration::getMinutenAbsolut)
							.sum());

					final StringJoiner joinerAngerechnet = new StringJoiner("<br>", "<html>" + "<div style=\"text-align: right;\">", "</div>" + "</html>");

					Duration angerechnetTeil = null;
					final Duration angerechneteGesamt = t.getAngerechneteZeit();
					if (angerechneteGesamt != null) {
						angerechnetTeil = angerechneteGesamt.minus(arbeitszeitkorrekturnDuration);
					}
					if (angerechnetTeil != null && !angerechnetTeil.isZeroDuration()) {
						joinerAngerechnet.add(formatDuration(angerechnetTeil));
					}
					arbeitszeitkorrekturen.stream()
					.map(d -> Tageszeitbuchung.formatMitPlus(d, getFormatDuration()))
					.forEach(joinerAngerechnet::add);
					// By Java precedence this reads as (non-zero remaining part and at least one
					// correction) or more than one correction; a single line on its own gets no
					// sum line.
					if (angerechnetTeil != null && !angerechnetTeil.isZeroDuration() && !arbeitszeitkorrekturen.isEmpty() || arbeitszeitkorrekturen.size() > 1) {
						joinerAngerechnet.add("&Sigma; " + formatDuration(angerechneteGesamt));
					}
					// Stays empty only when there is neither a credited total nor any correction.
					if (angerechneteGesamt == null && arbeitszeitkorrekturen.isEmpty()) {
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}
					return new FormattedString(joinerAngerechnet.toString(), SwingConstants.RIGHT, foreGround, backGround);
				}
				case SOLL: {

					if (t.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}

					// When no absence exception is set and any absence of the day has a type
					// counted as flexitime, the gross target is shown instead of the net target; a
					// null or zero target leaves the cell empty.
					boolean gl = false;
					if (t.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : t.getUrlaube()) {
							if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
								gl = true;
								break;
							}
						}
					}
					if (!gl) {
						if (t.getSollZeit() != null && !t.getSollZeit().isZeroDuration()) {
							return new FormattedString(formatDuration(t.getSollZeit()), SwingConstants.RIGHT, foreGround, backGround);
						}
					} else if (t.getSollZeitBrutto() != null && !t.getSollZeitBrutto().isZeroDuration()) {
						return new FormattedString(formatDuration(t.getSollZeitBrutto()), SwingConstants.RIGHT, foreGround, backGround);
					}

					return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
				}

				// A balance needs a work contract and a non-zero value. Past days always show it,
				// today only once credited time exists, and future days only if there are
				// bookings, manual bookings or time-account entries.
				case SALDO:
					if (t.getWorkcontract() != null && t.getSaldo() != null && !t.getSaldo().isZeroDuration()) {
						if (t.getDate().before(heute)) {
							return new FormattedString(formatDuration(t.getSaldo()), SwingConstants.RIGHT, foreGround, backGround);
						} else if (t.getDate().equals(heute)) {
							if (t.getAngerechneteZeit() != null && !t.getAngerechneteZeit().isZeroDuration()) {
								return new FormattedString(formatDuration(t.getSaldo()), SwingConstants.RIGHT, foreGround, backGround);
							}
						} else {
							final boolean existTimeData = !t.getAllTimeBookings().isEmpty() ||
									!t.getManuelleBuchungen().isEmpty() ||
									!t.getAllXBalanceDayStundenkonto().isEmpty();
							if (existTimeData) {
								return new FormattedString(formatDuration(t.getSaldo()), SwingConstants.RIGHT, foreGround, backGround);
							}
						}
					}
					return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
				// Lists every manual booking not flagged as requiring booking, one per line, and
				// adds a sum line when there is more than one. ret stays null until the first
				// match.
				case KORREKTUR: {
					String str = "<html>";
					Duration ret = null;
					int count = 0;
					for (ManuelleBuchung manuelleBuchung : t.getManuelleBuchungen()) {
						if (!manuelleBuchung.getBuchungspflicht()) {
							if (ret == null) {
								ret = Duration.ZERO_DURATION;
							}
							str += formatDuration(manuelleBuchung.getArbeitszeit()) + "<br>";
							ret = ret.plus(manuelleBuchung.getArbeitszeit());
							count++;
						}
					}
					if (count > 1) {
						str += "&Sigma;  " + ret + "<br>";
					}

					// Compressed mode throws the list away and keeps only the total, prefixed as a
					// sum when more than one booking went into it. For example, 0:15 and 0:45
					// become a single 1:00 line.
					if (anzeigeKomprimiert && count > 0) {
						str = "<html>";
						if (count > 1) {
							str += "&Sigma;  ";
						}
						str += formatDuration(ret) + "<br>";
					}

					// The bare opening tag has 6 characters and any entry adds at least a line
					// break, so a length under 9 means no booking matched.
					if (str.length() < 9) {
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}
					return new FormattedString(str + "</html>", SwingConstants.RIGHT, foreGround, backGround);
				}
				case FEHLZEIT:
					if (t.getFehlzeit() != null) {
						return new FormattedString(formatDuration(t.getFehlzeit()), SwingConstants.RIGHT, foreGround, backGround);
					} else {
						return new FormattedString(null, SwingConstants.RIGHT, foreGround, backGround);
					}
				case ABWESENHEITEN:
					// Absence and remark texts have their HTML removed so they display as
					// single-line plain text.
					if (Tageszeitbuchung.getUrlaube(t, dict) == null) {
						return new FormattedTZBString(null, foreGround, backGround, t);
					} else {
						return new FormattedTZBString(StringUtils.entferneHTML(Tageszeitbuchung.getUrlaube(t, dict)), foreGround, backGround, t);
					}
				case BEMERKUNG:
					if (Tageszeitbuchung.getBemerkung(t, dict) == null) {
						return new FormattedString(null, foreGround, backGround);
					} else {
						return new FormattedString(StringUtils.entferneHTML(Tageszeitbuchung.getBemerkung(t, dict)),
								foreGround, backGround);
					}
				// Any enum column without its own case shows the literal text Fehler.
				default:
					return new FormattedString("Fehler", foreGround, backGround);
				}
			}

			// Builds the hover text from column-specific sections, each opened by a horizontal
			// rule, then appends the day's error for every column.
			@Override
			public String getTooltipText(Tageszeitbuchung element) {
				String tool = "";
				switch (spalte) {
				case DATUM:
					// Shows the balance day's last import and last successful import times, with
					// one rule before them and a line break only when both are present.
					final BalanceDay balanceDay = element.getBalanceDay();
					if (balanceDay != null) {
						DateUtil lastImport = balanceDay.getLastImport();
						DateUtil lastSuccesImport = balanceDay.getLastSuccesImport();
						if (lastImport != null || lastSuccesImport != null) {
							tool += "<hr>";
						}
						if (lastImport != null) {
							tool += dict.translate("Letzter Import") + ": "
									+ FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(lastImport);
						}
						if (lastSuccesImport != null) {
							if (lastImport != null) {
								tool += "<br>";
							}
							tool += dict.translate("Letzter erfolgreicher Import") + ": "
									+ FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(lastSuccesImport);
						}
					}
					break;
				case TAGESMODELL:
					if (element.getDailyModel() != null) {
						tool += "<hr><strong>" + dict.translate("Tagesmodell") + "</strong>";
						final String name = element.getDailyModel().getName();
						if (name != null) {
							tool += "<br>" + name;
						}
						final String description = element.getDailyModel().getDescription();
						if (description != null) {
							tool += "<br><strong>" + dict.translate("Bemerkung") + ":</strong><br>"
									+ description;
						}
					}
					break;
				case KOMMT:
					tool = addTooltipKommtGehtErgaenzen(element, tool);
					break;
				case GEHT:
					tool = addTooltipKommtGehtErgaenzen(element, tool);
					break;
				case TAETIGKEIT:
					// Lists the person's day features in blue, one per line, under a translated
					// heading.
					if (!element.getTagesMerkmalePerson().isEmpty()) {
						tool += "<hr><strong>" + dict.translate("Tagesmerkmal") + "</strong>";
						for (XTagesMerkmalPerson tagesMerkmalPerson : element.getTagesMerkmalePerson()) {
							tool += "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">"
									+ tagesMerkmalPerson.getTagesMerkmal() + "</font>";
						}
					}
					break;
				case KOMMENTAR:
					tool = addTooltipKommtGehtErgaenzen(element, tool);
					break;
				case ERFASST:
					// Collects the corrections flagged as requiring booking and shows each with
					// its duration, remark and booking type name; a deviating flat-rate break is
					// added after them.
					final List<ManuelleBuchung> manuelleBuchungen = element.getManuelleBuchungen();
					List<ManuelleBuchung> arbeitszeitkorrekturen = new LinkedList<>();
					for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
						if (manuelleBuchung.getBuchungspflicht()) {
							arbeitszeitkorrekturen.add(manuelleBuchung);
						}
					}
					if (!arbeitszeitkorrekturen.isEmpty()) {
						tool += "<hr><strong>" + dict.translate("Arbeitszeitkorrekturen") + "</strong>";
						for (ManuelleBuchung mb : arbeitszeitkorrekturen) {
							tool += "<br>" + formatDuration(mb.getArbeitszeit());
							if (mb.getBemerkung() != null) {
								tool += " " + mb.getBemerkung();
							}
							final ManuelleBuchungTyp manuelleBuchungsTyp = mb.getManuelleBuchungsTyp();
							if (manuelleBuchungsTyp != null) {
								String name = manuelleBuchungsTyp.getName();
								tool += " (" + name + ")";
							}
						}
					}
					if (element.getBalanceDay() != null && element.getBalanceDay().getPauschalePauseAsDuration() != null) {
						tool += "<br>" + dict.translate("Abweichende Pause") + " (" + formatDuration(element.getBalanceDay().getPauschalePauseAsDuration()) + ")";
					}

					break;
				case BEMERKUNG:
					if (Tageszeitbuchung.getBemerkung(element, dict) != null) {
						tool += "<hr><strong>" + dict.translate("Bemerkung") + "</strong><br>" + StringUtils.entferneHTML(Tageszeitbuchung.getBemerkung(element, dict));
					}
					break;
				default:
					break;

				}
				if (element.getFehler() != null) {
					tool += "<hr><strong>" + dict.translate("Fehler") + "</strong><br>" + element.getFehler();
				}

				// The returned text starts with the column's enum name, the date and a semicolon,
				// ahead of the HTML part.
				return spalte.name() + element.getDate() + ";" + "<html>" + tool + "</html>";
			}

			// Puts a rule before the booking list only when the day has bookings; the static
			// helper returns an empty string otherwise.
			public String addTooltipKommtGehtErgaenzen(Tageszeitbuchung element, String tool) {
				if (!element.getAllTimeBookings().isEmpty()) {
					tool += "<hr>";
				}
				tool += tooltipKommtGehtErgaenzen(element, dict, buchungDienstGang);
				return tool;
			}

			// Export values mirror the display but give durations as FormattedDouble decimal
			// hours, so spreadsheets get numbers where possible; columns without a case here
			// export their display value.
			@Override
			public Object getExcelExportValue(final Tageszeitbuchung t) {
				final Color backGround = KalenderRenderer.getBackgroundColor(colors, t);
				final Color foreGround = getForeGround(t, -1, dataserver);
				DateUtil date = t.getDate();

				switch (spalte) {
				// Unlike the display, compressed export uses the full recorded time and only marks
				// it with an asterisk when any correction requiring booking exists.
				case ERFASST:
					if (anzeigeKomprimiert) {
						if (t.getErfassteZeit() != null) {
							String string = formatDuration(t.getErfassteZeit(), true);
							final List<ManuelleBuchung> manuelleBuchungen = t.getManuelleBuchungen();
							boolean hasArbeitszeitkorrektur = false;
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if (manuelleBuchung.getBuchungspflicht()) {
									hasArbeitszeitkorrektur = true;
									break;
								}
							}
							if (hasArbeitszeitkorrektur) {
								string = string + "*";
							}
							return new FormattedString(string, foreGround, backGround);
						}
						return new FormattedString(null, foreGround, backGround);
					}
					// Full mode formats each entry with the decimal duration format instead of the
					// user's display format.
					final List<String> strings = t.getStringsErfassteZeit(AbstractTableModelZeitkonto.durationFormatDecimal, anzeigeKomprimiert);
					if (!strings.isEmpty()) {
						final Color colorForLine = ObjectUtils.coalesce(t.getColorForLine(), Color.BLACK);
						final String str = Tageszeitbuchung.createOpenHtmlAndFontWithFarbeForLine(colorForLine);
						final StringJoiner joiner = new StringJoiner("<br>");
						strings.forEach(joiner::add);
						return new FormattedString(str + joiner.toString() + "</font></html>", foreGround, backGround);
					}
					return new FormattedString("", foreGround, backGround);
				case ANGERECHNET:
					if(t.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, foreGround, backGround);
					}
					// Exports the total credited time as decimal hours without splitting out
					// corrections; a zero or missing total exports an empty cell.
					if (t.getAngerechneteZeit() != null && !t.getAngerechneteZeit().isZeroDuration()) {
						return new FormattedDouble(t.getAngerechneteZeit().getStundenDezimal(), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				case SOLL: {
					if (t.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, foreGround, backGround);
					}

					// Same flexitime choice between net and gross target as the display case,
					// exported as decimal hours.
					boolean gl = false;
					if (t.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : t.getUrlaube()) {
							if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
								gl = true;
								break;
							}
						}
					}
					if (!gl) {
						if (t.getSollZeit() != null && !t.getSollZeit().isZeroDuration()) {
							return new FormattedDouble(t.getSollZeit().getStundenDezimal(), foreGround, backGround);
						}
					} else if (t.getSollZeitBrutto() != null && !t.getSollZeitBrutto().isZeroDuration()) {
						return new FormattedDouble(t.getSollZeitBrutto().getStundenDezimal(), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				}
				case SALDO:
					// Same rules as the display balance, by date relative to today, exported as
					// decimal hours; every other case exports an empty FormattedDouble.
					if (t.getWorkcontract() != null && t.getSaldo() != null && !t.getSaldo().isZeroDuration()) {
						if (t.getDate().before(heute)) {
							return new FormattedDouble(t.getSaldo().getStundenDezimal(), SwingConstants.RIGHT, foreGround, backGround);
						} else if (t.getDate().equals(heute)) {
							if (t.getAngerechneteZeit() != null && !t.getAngerechneteZeit().isZeroDuration()) {
								return new FormattedDouble(t.getSaldo().getStundenDezimal(), SwingConstants.RIGHT, foreGround, backGround);
							}
						} else {
							final boolean existTimeData = !t.getAllTimeBookings().isEmpty() ||
									!t.getManuelleBuchungen().isEmpty() ||
									!t.getAllXBalanceDayStundenkonto().isEmpty();
							if (existTimeData) {
								return new FormattedDouble(t.getSaldo().getStundenDezimal(), SwingConstants.RIGHT, foreGround, backGround);
							}
						}
					}
					return new FormattedDouble(null, foreGround, backGround);
				// Same collection as the display case, but each duration is formatted with the
				// extra true argument and the sum line uses a character code instead of an HTML
				// entity.
				case KORREKTUR: {
					String str = "<html>";
					Duration ret = null;
					int count = 0;
					for (ManuelleBuchung manuelleBuchung : t.getManuelleBuchungen()) {
						if (!manuelleBuchung.getBuchungspflicht()) {
							if (ret == null) {
								ret = Duration.ZERO_DURATION;
							}
							str += formatDuration(manuelleBuchung.getArbeitszeit(), true) + "<br>";
							ret = ret.plus(manuelleBuchung.getArbeitszeit());
							count++;
						}
					}
					if (count > 1) {
						str += "" + ((char) 931) + " " + ret + "<br>";
					}

					if (anzeigeKomprimiert && count > 0) {
						str = "<html>";
						if (count > 1) {
							str += "" + ((char) 931) + " ";
						}
						str += formatDuration(ret, true) + "<br>";
					}

					// As in the display case, a length under 9 means nothing beyond the opening
					// tag was added.
					if (str.length() < 9) {
						return new FormattedString(null, foreGround, backGround);
					}
					return new FormattedString(str + "</html>", foreGround, backGround);
				}
				case FEHLZEIT:
					if (t.getFehlzeit() != null) {
						return new FormattedDouble(t.getFehlzeit().getStundenDezimal(), foreGround, backGround);
					} else {
						return new FormattedString(null, foreGround, backGround);
					}
				// DATUM, TAGESMODELL, KOMMT, GEHT, TAETIGKEIT, KOMMENTAR, ABWESENHEITEN, BEMERKUNG
				// and any other column export exactly what getValue shows.
				default:
					return getValue(t);
				}
			}
		};
	}

	/**
	 * Builds the HTML booking list of a day in the order getAllTimeBookings returns it: short
	 * time, booking type name, activity and description, with field-service bookings in blue.
	 * Static so other views can reuse it with their own translator and booking type.
	 */
	public static String tooltipKommtGehtErgaenzen(final Tageszeitbuchung element, Translator dict, Buchungsart buchungDienstGang) {
		String tool = "";
		final List<TimeBooking> allTimeBooking = element.getAllTimeBookings();

		if (allTimeBooking.size() > 0) {
			tool += "<strong>" + dict.translate("Zeitbuchungen (Kommt/Geht)") + "</strong>";
			for (int i = 0; i < allTimeBooking.size(); i++) {
				TimeBooking timebooking = allTimeBooking.get(i);
				String format = timeformat.format(timebooking.getStempelzeit());
				// Activity name and description are joined by a comma. A result of two characters
				// or fewer is appended without parentheses, a longer one in parentheses.
				String taetigkeit = "";
				if (timebooking.getTaetigkeit() != null) {
					taetigkeit +=  timebooking.getTaetigkeit().getName();
				}
				if (timebooking.getBeschreibung() != null) {
					if (timebooking.getTaetigkeit() != null){
						taetigkeit += ", ";
					}
					taetigkeit += timebooking.getBeschreibung();
				}
				if(taetigkeit.length() > 2) {
					taetigkeit = " (" + taetigkeit + ")";
				}
				if (timebooking.getAussendiensttool()) {
					tool += "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">"
							+ format + " " + timebooking.getBuchungsart().getName() + " " + taetigkeit;
					tool += " " + dict.translate("Außendienst") + "</font>";
				} else {
					tool += "<br>" + format + " " + timebooking.getBuchungsart().getName() + " " + taetigkeit;
				}
				// After a booking of the looked-up type that has a successor, the minutes up to
				// the next booking are appended; for example, 10:00 followed by 11:30 appends a
				// duration of 90 minutes.
				if (timebooking.getBuchungsart().equals(buchungDienstGang) && i+1 < allTimeBooking.size()) {
					TimeBooking naechte = allTimeBooking.get(i+1);
					int diff = DateUtil.differenzInMinuten(timebooking.getStempelzeit(), naechte.getStempelzeit());
					tool += " (" + new Duration(diff) + ")";
				}
			}
		}
		return tool;
	}

	/**
	 * Every cell's content depends on this flag, so all rows are reported as updated, from 0 to
	 * the last row index.
	 */
	void setAnzeigeKomprimiert(boolean anzeigeKomprimiert) {
		this.anzeigeKomprimiert = anzeigeKomprimiert;
		fireTableRowsUpdated(0, getRowCount() - 1);
	}

	/**
	 * Both formats are short time formats in the default locale: tformat serves the compressed
	 * start and end cells, timeformat the booking tooltip.
	 */
	private static final DateFormat tformat = DateFormat.getTimeInstance(DateFormat.SHORT);
	private static final DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.SHORT);

	/**
	 * Chooses a day's text colour. For days whose contract uses external time capture it is black,
	 * or red when the day has an error, unless a field-service booking exists and the column is
	 * KOMMT, GEHT, TAETIGKEIT or KOMMENTAR.
	 */
	static Color getForeGround(Tageszeitbuchung tageszeitbuchung, int column, DataServer dataserver) {
		Color ret = null;

		Workcontract workContract = tageszeitbuchung.getWorkcontract();
		boolean fremdSystemZeitdaten = false;
		if (workContract != null) {
			fremdSystemZeitdaten = workContract.getExterneZeiterfassung();
		}

		if (fremdSystemZeitdaten) {
			ret = Color.BLACK;
			boolean aussendienst = false;
			for (TimeBooking tb : tageszeitbuchung.getAllTimeBookings()) {
				if (tb.getAussendiensttool()) {
					aussendienst = true;
					break;
				}
			}
			if (aussendienst && (column == SPALTEN.KOMMT.ordinal() || column == SPALTEN.GEHT.ordinal() || column == SPALTEN.TAETIGKEIT.ordinal()
					|| column == SPALTEN.KOMMENTAR.ordinal())) {
				//OK
			} else if (tageszeitbuchung.getFehler() != null) {
				ret = Color.RED;
			}
			return ret;
		} else {
			boolean tagKorrektGebucht = tageszeitbuchung.isTagKorrektGebucht();
			String fehler2 = tageszeitbuchung.getFehler();
			// The target-without-credit check counts only for days before the server date, so
			// today and future days are not flagged for missing time yet.
			boolean sollzeitOhneAngerechneteZeit = tageszeitbuchung.isSollzeitOhneAngerechneteZeit() && tageszeitbuchung.getDate().beforeDate(dataserver.getServerDate());
			boolean angerechneteZeitTrotzGanztaegigerUrlaub = tageszeitbuchung.isAngerechneteZeitTrotzGanztaegigerUrlaub();
			// Other days are red when incorrectly booked, in error, missing credit on a past day,
			// or credited despite a full-day absence. Otherwise they are orange for duplicate
			// bookings or a core-time violation, else black.
			if (tagKorrektGebucht && fehler2 == null && !sollzeitOhneAngerechneteZeit && !angerechneteZeitTrotzGanztaegigerUrlaub) {
				Collection<TimeBooking> doppeltBuchungen = tageszeitbuchung.getDoppeltBuchungen();
				if (doppeltBuchungen != null && !doppeltBuchungen.isEmpty() || tageszeitbuchung.getKernzeitverletzung() != null) {
					ret = new Color(255, 128, 0);
				} else {
					ret = Color.BLACK;
				}
			} else {
				ret = Color.RED;
			}
			return ret;
		}
	}

	/**
	 * Lists every clock-out time on its own line in the line colour, or returns null when there is
	 * none.
	 */
	static String getStringAllGehen(Tageszeitbuchung element) {
		if (element.getAllTimeBookingGehen().size() == 0) {
			return null;
		}
		final Color colorForLine = ObjectUtils.coalesce(element.getColorForLine(), Color.BLACK);
		String str = Tageszeitbuchung.createOpenHtmlAndFontWithFarbeForLine(colorForLine);
		final StringJoiner joiner = new StringJoiner("<br>");
		for (int i = 0; i < element.getAllTimeBookingGehen().size(); i++) {
			joiner.add(element.getFormatierterString(element.getAllTimeBookingGehen().get(i), Locale.getDefault()));
		}
		str += joiner.toString();
		// With more clock-ins than clock-outs one trailing line break is added, so that the open
		// last clock-in gets an empty line here. For example, 3 clock-ins and 2 clock-outs give
		// two times plus a blank line.
		if (element.getAllTimeBookingKommen().size() > element.getAllTimeBookingGehen().size()) {
			str += "<br>";
		}

		return str + "</font></html>";
	}

	/**
	 * Lists every clock-in time on its own line in the line colour; returns null when there are
	 * none.
	 */
	static String getStringAllKommen(Tageszeitbuchung element) {
		if (element.getAllTimeBookingKommen().size() == 0) {
			return null;
		}
		final Color colorForLine = ObjectUtils.coalesce(element.getColorForLine(), Color.BLACK);
		String str = Tageszeitbuchung.createOpenHtmlAndFontWithFarbeForLine(colorForLine);
		final StringJoiner joiner = new StringJoiner("<br>");
		for (int i = 0; i < element.getAllTimeBookingKommen().size(); i++) {
			joiner.add(element.getFormatierterString(element.getAllTimeBookingKommen().get(i), Locale.getDefault()));
		}
		str += joiner.toString();

		return str + "</font></html>";
	}

	/**
	 * Compressed activity text: the activity strings of all clock-in and clock-out pairs joined by
	 * spaces, or the name of the first day feature when the day has no bookings.
	 */
	static String getStringTaetigkeit(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = new LinkedList<>(element.getAllTimeBookingKommen());
		List<TimeBooking> allTimeBookingGehen = new LinkedList<>(element.getAllTimeBookingGehen());

		// null when there are no bookings and no day features; with bookings but no activities the
		// result is an empty string, not null.
		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		} else if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() ) {
			if (!element.getTagesMerkmalePerson().isEmpty()) {
				XTagesMerkmalPerson xTagesMerkmalPerson = element.getTagesMerkmalePerson().get(0);
				if (xTagesMerkmalPerson == null) {
					return null;
				}
				return xTagesMerkmalPerson.getTagesMerkmal().getName();
			}
			return null;
		}

		String taetigkeit = null;

		// Pairs are matched by index up to the longer list, so an unmatched clock-in or clock-out
		// still counts as a pair of its own.
		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {

			String string = ITimeBooking.TimeBookingUtil.getStringTaetigkeitVonBuchungspaar(allTimeBookingKommen, allTimeBookingGehen, i, false);
			if(string != null) {
				if(taetigkeit == null) {
					taetigkeit = string;
				} else {
					taetigkeit += " " + string;
				}
			}
		}

		String text = null;
		if(taetigkeit != null) {
			text = taetigkeit;
		}
		if(text == null) {
			text = "";
		}

		return text;
	}

	/**
	 * Full activity text, one line per booking pair, with field-service pairs in blue, followed by
	 * every day feature in blue.
	 */
	static String getStringAllTaetigkeit(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = element.getAllTimeBookingKommen();
		List<TimeBooking> allTimeBookingGehen = element.getAllTimeBookingGehen();
		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		}

		String string = "";

		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {

			String taetigkeit = ITimeBooking.TimeBookingUtil.getStringTaetigkeitVonBuchungspaar(allTimeBookingKommen, allTimeBookingGehen, i, false);
			// The false passed in is only the starting value; the result comes from isAussendienst
			// for pair i.
			Boolean aussendienst = false ;
			aussendienst = ITimeBooking.TimeBookingUtil.isAussendienst(allTimeBookingKommen, allTimeBookingGehen, i , aussendienst);

			String text = null;
			if (taetigkeit != null) {
				text = taetigkeit;
			}
			if (text == null) {
				text = "";
			}
			if (aussendienst) {
				string += "<br><nobr><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + text + "</font></nobr>";
			} else {
				string += "<br><nobr>" + text + "</nobr>";
			}

		}

		for (XTagesMerkmalPerson xTagesMerkmalPerson : element.getTagesMerkmalePerson() ) {
			string +=  "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + xTagesMerkmalPerson.getTagesMerkmal()
					+ "</font>";
		}

		// Each loop pass adds at least the four-character line break plus more markup, so a length
		// under 5 means nothing was added.
		if(string.length() < 5) {
			return null;
		}

		// Only the first line break is removed, so the first line is not preceded by an empty one.
		return "<html>" + string.replaceFirst("<br>", "") + "</html>";
	}

	/**
	 * Compressed comment text: the comments of all booking pairs joined by spaces. It returns null
	 * whenever there are no bookings, even if day features exist.
	 */
	static String getStringKommentar(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = new LinkedList<>(element.getAllTimeBookingKommen());
		List<TimeBooking> allTimeBookingGehen = new LinkedList<>(element.getAllTimeBookingGehen());

		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		} else if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty()) {
			return null;
		}

		String kommentar = null;

		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {

			String string = getStringKommentarVonBuchungspaar(allTimeBookingKommen, allTimeBookingGehen, i);
			if (string != null) {
				if (kommentar == null) {
					kommentar = string;
				} else {
					kommentar += " " + string;
				}
			}

		}

		String text = null;
		if (kommentar != null) {
			text = kommentar;
		}
		if (text == null) {
			text = "";
		}

		return text;
	}

	/**
	 * Builds the comment for the i-th clock-in and clock-out pair from their descriptions; either
	 * index may be past the end of its list. Equal descriptions are shown once behind a single
	 * combined marker, different ones each behind their own marker, and a lone description behind
	 * the marker for its side; null when neither has one.
	 */
	public static String getStringKommentarVonBuchungspaar(List<TimeBooking> allTimeBookingKommen,
			List<TimeBooking> allTimeBookingGehen, int i) {
		String kommentar = null;
		String kommentarKommen = null;
		if(allTimeBookingKommen.size() > i) {
			TimeBooking tb = allTimeBookingKommen.get(i);
			if(tb != null) {
				kommentarKommen = tb.getBeschreibung();
			}
		}

		String kommentarGehen = null;
		if(allTimeBookingGehen.size() > i) {
			TimeBooking tb = allTimeBookingGehen.get(i);
			if(tb != null) {
				kommentarGehen = tb.getBeschreibung();
			}
		}

		if(kommentarKommen != null || kommentarGehen != null) {
			if(kommentarKommen != null && kommentarGehen != null) {
				if(kommentarKommen.equals(kommentarGehen)) {
					kommentar = "" + ((char)8660) + " " + kommentarKommen;
				} else {
					kommentar = "" + ((char)8658) + " " + kommentarKommen + " " + ((char)8656) + " " + kommentarGehen;
				}
			} else {
				if(kommentarKommen != null) {
					kommentar = "" + ((char)8658) + " " + kommentarKommen;
				} else {
					kommentar = "" + ((char)8656) + " " + kommentarGehen;
				}
			}
		}
		return kommentar;
	}

	/**
	 * Full comment text, one line per booking pair, with field-service pairs in blue. Day features
	 * only stop the early null return; they add no lines here.
	 */
	static String getStringAllKommentar(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = element.getAllTimeBookingKommen();
		List<TimeBooking> allTimeBookingGehen = element.getAllTimeBookingGehen();
		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		}

		String string = "";

		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {

			String kommentar = getStringKommentarVonBuchungspaar(allTimeBookingKommen, allTimeBookingGehen, i);
			Boolean aussendienst = false ;
			aussendienst = ITimeBooking.TimeBookingUtil.isAussendienst(allTimeBookingKommen, allTimeBookingGehen, i , aussendienst);

			String text = null;
			if (kommentar != null) {
				text = kommentar;
			}
			if (text == null) {
				text = "";
			}
			if (aussendienst) {
				string += "<br><nobr><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + text + "</font></nobr>";
			} else {
				string += "<br><nobr>" + text + "</nobr>";
			}

		}

		// As in the activity text, a length under 5 means no line was added.
		if(string.length() < 5) {
			return null;
		}

		return "<html>" + string.replaceFirst("<br>", "") + "</html>";
	}

	/**
	 * Compressed clock-in cell: the day's first clock-in in short time format, with an asterisk
	 * when it was entered manually and blue HTML when it comes from field service.
	 */
	static String getStringStart(Tageszeitbuchung element) {
		if (element.getAllTimeBookingKommen().size() == 0) {
			return null;
		}
		TimeBooking tb = element.getAllTimeBookingKommen().get(0);
		if (tb == null) {
			return null;
		}
		String stringStart = "";
		String stringEnde = "";
		if (tb.getAussendiensttool()) {
			stringStart += "<html>" + FONT_OPEN_COLOR + Colors.makeHexString(Color.BLUE) + "\">";
			stringEnde += "</font></html>";
		}
		if(tb.getManuell()) {
			return stringStart + tformat.format(tb.getStempelzeit()) + "*" + stringEnde;
		} else {
			return stringStart + tformat.format(tb.getStempelzeit()) + stringEnde;
		}
	}

	/**
	 * Compressed clock-out cell: the day's last clock-out, formatted like getStringStart.
	 */
	static String getStringEnde(Tageszeitbuchung element) {
		if (element.getAllTimeBookingGehen().size() == 0) {
			return null;
		}
		TimeBooking tb = element.getAllTimeBookingGehen().get(element.getAllTimeBookingGehen().size()-1);
		if (tb == null) {
			return null;
		}
		String stringStart = "";
		String stringEnde = "";
		if (tb.getAussendiensttool()) {
			stringStart += "<html>" + FONT_OPEN_COLOR + Colors.makeHexString(Color.BLUE) + "\">";
			stringEnde += "</font></html>";
		}
		if(tb.getManuell()) {
			return stringStart + tformat.format(tb.getStempelzeit()) + "*" + stringEnde;
		} else {
			return stringStart + tformat.format(tb.getStempelzeit()) + stringEnde;
		}
	}
}
