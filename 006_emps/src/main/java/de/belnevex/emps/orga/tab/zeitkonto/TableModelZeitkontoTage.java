/*
 * Supplies a Swing table model that shows one row per day of a monthly time account, built from
 * the Tageszeitbuchung entries of the Monatszeitbuchungen passed to setMonatsZeitbuchung. The
 * constructor lays out the columns in three steps: the enum columns except the last two, then one
 * summed-duration column per Stundenkonto, then the last two enum columns. Each column gets a
 * ColumnValue that renders cells as FormattedString or FormattedTZBString, colours them through
 * getForeGround and KalenderRenderer, builds HTML tooltips and supplies values for Excel export.
 * The model registers itself as change listener on every day it loads, so a changed day arrives
 * through update and replaces its row. The static helpers turn a day's come and go bookings,
 * comments, activities and corrections into the HTML strings used in cells and tooltips, and the
 * flag set by setAnzeigeKomprimiert switches several of them between a condensed and a per-booking
 * form.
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
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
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
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Rows are Tageszeitbuchung objects; the fields colors, dataserver, dict, heute,
 * mapStundenkontoColumn and durationFormatDecimal used below are not declared here and are
 * inherited from AbstractTableModelZeitkonto.
 */
public class TableModelZeitkontoTage
		extends AbstractTableModelZeitkonto<Tageszeitbuchung>
		implements TagesZeitBuchungChangeListener
{




	/**
	 * When true, the KOMMT, GEHT, TAETIGKEIT, KOMMENTAR, ERFASST and KORREKTUR cells show one
	 * condensed value per day instead of one line per booking; it also changes the Excel export of
	 * ERFASST and KORREKTUR. Only setAnzeigeKomprimiert changes it, and that call repaints all
	 * rows so the new mode shows at once.
	 */
	private boolean anzeigeKomprimiert;
	/**
	 * Booking type looked up once in the constructor; tooltipKommtGehtErgaenzen appends the time
	 * until the next booking after each booking of exactly this type.
	 */
	private Buchungsart buchungDienstGang;

	/**
	 * Pattern for the DATUM column: two-digit day and month, each followed by a dot, then the
	 * short weekday name of the default locale.
	 */
	public static SimpleDateFormat df = new SimpleDateFormat("dd.MM. E");
	/**
	 * Short time format of the default locale, used only for the booking times in
	 * tooltipKommtGehtErgaenzen.
	 */
	private static final DateFormat timeformat = DateFormat.getTimeInstance(DateFormat.SHORT);

	/** Klasse für Spaltendefinition **/
	class ColumnDelegateStundenkontoTageszeitbuchung extends AbstractTableModelZeitkonto<Tageszeitbuchung>.ColumnDelegateStundenkonto<Tageszeitbuchung> {
		/**
		 * Hands the account to the inherited Stundenkonto delegate together with the usual column
		 * class, name, tooltip and value source.
		 */
		public ColumnDelegateStundenkontoTageszeitbuchung(Class columnClass, String columnName, String tooltip,	ColumnValue columnValue, Stundenkonto stundenkonto) {
			super(columnClass, columnName, tooltip, columnValue, stundenkonto);
		}
	}

	/**
	 * The order of the steps below fixes the column indices: each addColumn call takes the next
	 * index, so moving or inserting a loop shifts every later column, including the indices stored
	 * in mapStundenkontoColumn.
	 */
	TableModelZeitkontoTage(final LauncherInterface launcher) {
		super(launcher);

		// Looked up by its Java constant through the data server; the tooltips of KOMMT, GEHT and
		// KOMMENTAR read it later.
		buchungDienstGang = launcher.getDataserver().getObjectsByJavaConstant(Buchungsart.class, 4);

		SPALTEN[] spalten = SPALTEN.values();

        // All enum columns except the last two are added first; with ten enum values, for example,
        // indices 0 to 7 are added here and values 8 and 9 only after the account columns.
        // ABWESENHEITEN is the one column that renders through FormattedTZBString, which also
        // carries the day itself.
        for (int i = 0; i < spalten.length-2; i++) {
            SPALTEN spalte = spalten[i];

            final ColumnDelegate<Tageszeitbuchung> columnDelegate;
            if (spalte == SPALTEN.ABWESENHEITEN ) {
            	columnDelegate = new ColumnDelegate<Tageszeitbuchung>(FormattedTZBString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
            }else{
            	columnDelegate = new ColumnDelegate<Tageszeitbuchung>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
            }
            addColumn(columnDelegate);

        }

        // Accounts are taken in the order the data server returns them, and that order becomes the
        // left-to-right order of their columns; names and descriptions are read in the login
        // person's language.
        List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
        ISprachen sprache = launcher.getLoginPerson().getSprache();

        // für jedes Stundenkonto eine Spalte!
        for (final Stundenkonto stundenkonto : stundenkontos) {
        	final String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
        	final String name = stundenkonto.getNameOfFreiTexteObject(sprache);
        	// Tooltip shows the account name in bold with the description below it, or nothing
        	// below it when the description is null.
        	final String tooltip = "<html><b>" + name + "</b><br>" + ((beschreibung != null)? beschreibung : "") + "</html>" ;
        	ColumnDelegateStundenkontoTageszeitbuchung columnDelegateStundenkontoTageszeitbuchung = new ColumnDelegateStundenkontoTageszeitbuchung(FormattedString.class, name, tooltip,
					new ColumnValue<Tageszeitbuchung>() {
						@Override
						public Object getValue(Tageszeitbuchung e) {
							// Colours are computed before the null check, so even an empty cell
							// keeps the day's background and text colour.
							Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
							Color foreGround = getForeGround(e, -1, dataserver);
							if (e.getBalanceDay() != null) {
								// Adds up the working time of every balance entry of this account
								// on this day; entries of 90 and 30 minutes, for example, give a
								// cell of 120 minutes. A total of exactly zero renders as an empty
								// cell, just like a day without a balance day.
								List<IXBalanceDayStundenkonto> list = e.getBalanceDay().getAllXBalanceDayStundenkonto(stundenkonto);
								Duration minuten = Duration.ZERO_DURATION;

								for (IXBalanceDayStundenkonto sk : list) {
									minuten = minuten.plus(sk.getArbeitszeit());
								}

								if (minuten.equals(Duration.ZERO_DURATION)) {
									return new FormattedString(null, foreGround, backGround);
								}
								return new FormattedString(formatDuration(minuten), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
							}
							return new FormattedString(null, foreGround, backGround);
						}

						@Override
						public String getTooltipText(Tageszeitbuchung element) {
						       // The shared tooltip from JxTableRenderer is reopened by removing
						       // its closing html tag, so an error section can be appended before
						       // the tag is added back.
						       String tool = JxTableRenderer.getTooltip(element, launcher).replace("</html>", "");

						       if(element.getFehler() != null) {
								   tool = tool + "<hr><strong>" + dict.translate("Fehler") + "</strong><br>" + element.getFehler();
						       }

						       return tool+"</html>";
						}
					},
					stundenkonto);

        	// addColumn returns the index of the new column; it is kept per account so the
        	// account's column can be found by index later.
        	int spalte = addColumn(columnDelegateStundenkontoTageszeitbuchung);

        	mapStundenkontoColumn.put(stundenkonto, spalte);
        }

        // Adds the last two enum columns after the account columns, choosing the cell class the
        // same way as the first loop.
        for (int i = spalten.length-2; i < spalten.length; i++) {
            SPALTEN spalte = spalten[i];

            final ColumnDelegate<Tageszeitbuchung> columnDelegate;
            if (spalte == SPALTEN.ABWESENHEITEN ) {
            	columnDelegate = new ColumnDelegate<Tageszeitbuchung>(FormattedTZBString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
            }else{
            	columnDelegate = new ColumnDelegate<Tageszeitbuchung>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
            }
            addColumn(columnDelegate);

        }
	}

	/**
	 * Only DEFAULT updates are handled: the changed day is written back to its own row, which
	 * makes the table redraw that row. A day not in the model, index -1, is ignored.
	 */
	@Override
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
		if (type == UpdateType.DEFAULT) {
			int indexOf = this.indexOf(tageszeitbuchung);
			if (indexOf > -1) {
				set(indexOf, tageszeitbuchung);
			}
		}
	}


	/**
	 * Registers this model on the day so its later changes reach update.
	 */
	private void listenTo(Tageszeitbuchung tageszeitbuchung) {
		tageszeitbuchung.addTagesZeitBuchungChangeListener(this);
	}

	/**
	 * Returns the current month's days, or an empty list when no month is set; every call
	 * registers this model again on each returned day.
	 */
	List<Tageszeitbuchung> getData() {
		if (getMonatsZeitbuchung() != null ) {
			List<Tageszeitbuchung> tagesbuchungen = getMonatsZeitbuchung().getTagesbuchungen();
			for (Tageszeitbuchung tageszeitbuchung : tagesbuchungen) {
				listenTo(tageszeitbuchung);
			}
			return tagesbuchungen;
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * The superclass stores the new month first, then the rows are cleared and refilled, so the
	 * table never mixes days of two months. With a null month the table stays empty. Listeners are
	 * attached to each day before the rows are added.
	 */
	@Override
	public void setMonatsZeitbuchung(Monatszeitbuchungen monatszeitbuchungen) {
		super.setMonatsZeitbuchung(monatszeitbuchungen);
		clear();
		if (getMonatsZeitbuchung() != null) {
			List<Tageszeitbuchung> tagesbuchungen = getMonatsZeitbuchung().getTagesbuchungen();
			for (Tageszeitbuchung tageszeitbuchung : tagesbuchungen) {
				listenTo(tageszeitbuchung);
			}
			addAll(tagesbuchungen);
		}
	}

	/**
	 * Intentionally empty; the reason is given in the comment inside.
	 */
	@Override
	public void update(Monatszeitbuchungen monatszeitbuchungen) {
		// Hier nicht notwendig
		// Wird die monatsZeitbuchung asynchron geändert,
		// geschieht dies entweder aus keinem Veränderungsgrund
		// oder die TZBen aus der Monatszeitbuchung feuern ohnehin eine change auf den Listener.
	}

	/**
	 * Builds the value source for one enum column; each of its three methods switches on spalte to
	 * choose that column's cell, tooltip and export value.
	 */
	ColumnValue<Tageszeitbuchung> getColumnValue(final SPALTEN spalte) {
		return new ColumnValue<Tageszeitbuchung>() {
			@Override
			public Object getValue(Tageszeitbuchung e) {
				// Background follows the calendar colouring of the day, and the text colour is the
				// day's status colour from getForeGround with column -1.
				Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
				Color foreGround = getForeGround(e, -1, dataserver);
				DateUtil date = e.getDate();
				switch (spalte) {
				case DATUM:
					// Mondays get the calendar week from KalenderRenderer.dfKW in parentheses
					// after the date, so the start of each week is visible in the list.
					if (e.getDate().getDayOfWeek() == Calendar.MONDAY) {
						return new FormattedString(df.format(e.getDate()) + " ("+KalenderRenderer.dfKW.format(e.getDate())+")" , foreGround, backGround);
					}
					return new FormattedString(df.format(e.getDate()) , foreGround, backGround);
				case FEHLER:
					return new FormattedString(e.getFehler(), foreGround, backGround);
				case TAGESMODELL:
					// A flat-rate break recorded on the balance day takes precedence over the
					// daily model identifier; with neither the cell is empty.
					if (e.getBalanceDay() != null && e.getBalanceDay().getPauschalePauseAsDuration() != null) {
						return new FormattedString(e.getBalanceDay().getPauschalePauseAsDuration().toString(), foreGround, backGround);
					}
					IDailymodel dm = e.getDailyModel();
					if (dm != null) {
						return new FormattedString(dm.getIdentifier(), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				case KOMMT:
					// Condensed mode shows only the first come time of the day; full mode lists
					// every come booking on its own line.
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringStart(e), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					return new FormattedString(getStringAllKommen(e), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case GEHT:
					// Condensed mode shows only the last go time; full mode lists every go booking
					// and adds a -:- placeholder for a come booking still without a go.
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringEnde(e), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					return new FormattedString(getStringAllGehen(e), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case TAETIGKEIT:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringTaetigkeit(e), foreGround, backGround);
					}
					return new FormattedString(getStringAllTaetigkeit(e), foreGround, backGround);
				case KOMMENTAR:
					if (anzeigeKomprimiert) {
						return new FormattedString(getStringKommentar(e), foreGround, backGround);
					}
					return new FormattedString(getStringAllKommentar(e), foreGround, backGround);
				case ERFASST:
					if (anzeigeKomprimiert) {
						// Condensed mode shows the day's recorded total, with a trailing asterisk
						// when any manual booking has getBuchungspflicht set; the full form lists
						// those same bookings one by one, each with an asterisk.
						if (e.getErfassteZeit() != null) {
							String string = formatDuration(e.getErfassteZeit());
							List<ManuelleBuchung> manuelleBuchungen = e.getManuelleBuchungen();
							boolean hasArbeitszeitkorrektur = false;
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if (manuelleBuchung.getBuchungspflicht()) {
									hasArbeitszeitkorrektur = true;
									break;
								}
							}

							if (hasArbeitszeitkorrektur) {
								string += "*";
							}

							return new FormattedString(string, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
						}
						return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					// Full mode shows one duration per come/go pair plus the marked corrections
					// and, with more than one line, a sum line.
					return new FormattedString(getStringErfassteZeit(e, getFormatDuration(), anzeigeKomprimiert), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case ANGERECHNET:
					// Credited, target and balance time stay empty for heute and later days (any
					// date after the day before heute) and for days on which the person has no
					// work contract.
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					if (e.getAngerechneteZeit() != null) {
						return new FormattedString(formatDuration(e.getAngerechneteZeit()), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case SOLL:
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					// Without an Urlaub exception on the day, any absence whose type counts as
					// Gleitzeit on that day switches the target from getSollZeit to the gross
					// getSollZeitBrutto; if the chosen value is null the cell is empty.
					boolean gl = false;
					if (e.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : e.getUrlaube()) {
							if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
								gl = true;
								break;
							}
						}
					}
					if (!gl) {
						if (e.getSollZeit() != null) {
							return new FormattedString(formatDuration(e.getSollZeit()), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
						}
					}
					else {
						if (e.getSollZeitBrutto() != null) {
							return new FormattedString(formatDuration(e.getSollZeitBrutto()), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
						}
					}
					return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case SALDO:
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					if (e.getSaldo() != null) {
						return new FormattedString(formatDuration(e.getSaldo()), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case KORREKTUR:
					 {
						// Lists each manual booking without getBuchungspflicht on its own line,
						// the complement of those marked in ERFASST. Entries of 30 and 60 minutes,
						// for example, give two lines plus a Σ line with their 90-minute sum;
						// condensed mode then keeps only one line, the sum prefixed with Σ because
						// there were two entries.
						String str = "<html>";
						Duration ret = null;

						int count = 0;

						for (ManuelleBuchung manuelleBuchung : e.getManuelleBuchungen()) {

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
							str += "Σ " + ret + "<br>";
						}

						if (anzeigeKomprimiert && count > 0) {
							str = "<html>";
							if (count > 1) {
								str += "Σ ";
							}
							str +=  formatDuration(ret) + "<br>";
						}

						// keine Ausgabe, wenn es nix zu meckern gibt :)
						if (str.length() < 9) {
							// The text starts as "<html>", six characters, and every entry adds a
							// line break; fewer than nine characters therefore means no correction
							// was found, and the cell stays empty.
							return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
						}

						return new FormattedString(str + "</html>", Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
				case FEHLZEIT:
					if (e.getFehlzeit() != null) {
						return new FormattedString(formatDuration(e.getFehlzeit()), Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
					}
					return new FormattedString(null, Integer.valueOf(SwingConstants.RIGHT), foreGround, backGround);
				case ABWESENHEITEN:
					// Absence and remark texts come from the static Tageszeitbuchung helpers with
					// HTML removed, so the plain text fits a single cell.
					if (Tageszeitbuchung.getUrlaube(e, dict) == null) {
						return new FormattedTZBString(null, foreGround, backGround, e);
					}

					return new FormattedTZBString(StringUtils.entferneHTML(Tageszeitbuchung.getUrlaube(e, dict)), foreGround, backGround, e);

				case BEMERKUNG:
					if (Tageszeitbuchung.getBemerkung(e, dict) == null) {
						return new FormattedString(null, foreGround, backGround);
					}

					return new FormattedString(StringUtils.entferneHTML(Tageszeitbuchung.getBemerkung(e, dict)), foreGround, backGround);
				default:
					// Reached for any enum column without a case here; the cell then shows the
					// word Fehler.
					return new FormattedString("Fehler", foreGround, backGround);
				}
			}

			@Override
			public String getTooltipText(Tageszeitbuchung element) {
				// Collects the column-specific part of the tooltip; every column gets the day's
				// error appended after the switch.
				String tool = "";

				switch (spalte) {
				case DATUM:
					// Shows the balance day's last import and last successful import under a rule,
					// with a line break between them only when both dates exist.
					BalanceDay balanceDay = element.getBalanceDay();
					if (balanceDay != null) {
						DateUtil lastImport = balanceDay.getLastImport();
						DateUtil lastSuccesImport = balanceDay.getLastSuccesImport();

						if (lastImport != null || lastSuccesImport != null) {
							tool += "<hr>";
						}

						if (lastImport != null) {
							tool += dict.translate("Letzter Import") + ": " + FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(lastImport);
						}

						if (lastSuccesImport != null) {
							if (lastImport != null) {
								tool = tool + "<br>";
							}
							tool += dict.translate("Letzter erfolgreicher Import") + ": " + FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(lastSuccesImport);
						}
					}
					break;
				case TAGESMODELL:
					// Shows the daily model's name and description under a heading; each part is
					// left out when it is null.
					if (element.getDailyModel() != null) {
						tool += "<hr><strong>" + dict.translate("Tagesmodell") + "</strong>";

						String name = element.getDailyModel().getName();
						if (name != null) {
							tool = tool + "<br>" + name;
						}

						String description = element.getDailyModel().getDescription();
						if (description != null) {
							tool += "<br><strong>" + dict.translate("Bemerkung") + ":</strong><br>" + description;
						}
					}
					break;
				case KOMMT:
					// KOMMT, GEHT and KOMMENTAR share the full booking list from
					// tooltipKommtGehtErgaenzen, preceded by a rule only when the day has
					// bookings.
					if (!element.getAllTimeBookings().isEmpty()) {
						tool = tool + "<hr>";
					}

					tool += tooltipKommtGehtErgaenzen(element, dict, buchungDienstGang);

					break;
				case GEHT:
					if (!element.getAllTimeBookings().isEmpty()) {
						tool = tool + "<hr>";
					}

					tool += tooltipKommtGehtErgaenzen(element, dict, buchungDienstGang);
					break;
				case TAETIGKEIT:
					// Lists each personal day attribute of the day in blue under a heading.
					if (!element.getTagesMerkmalePerson().isEmpty()) {
						tool += "<hr><strong>" + dict.translate("Tagesmerkmal") + "</strong>";

						for (XTagesMerkmalPerson tagesMerkmalPerson : element.getTagesMerkmalePerson()) {
							tool = tool + "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">"+ tagesMerkmalPerson.getTagesMerkmal()+"</font>";
						}
					}
					break;
				case KOMMENTAR:
					if (!element.getAllTimeBookings().isEmpty()) {
						tool = tool + "<hr>";
					}

					tool += tooltipKommtGehtErgaenzen(element, dict, buchungDienstGang);
					break;
				case ERFASST:
					// Lists the corrections that the ERFASST cell marks with an asterisk, each
					// with its duration, optional remark and the name of its type in parentheses.
					List<ManuelleBuchung> manuelleBuchungen = element.getManuelleBuchungen();
					List<ManuelleBuchung> arbeitszeitkorrekturen = new LinkedList<ManuelleBuchung>();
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

							ManuelleBuchungTyp manuelleBuchungsTyp = mb.getManuelleBuchungsTyp();
							if (manuelleBuchungsTyp != null) {
								String name = manuelleBuchungsTyp.getName();
								tool += " ("+ name + ")";
							}
						}
					}

					// A flat-rate break on the balance day is added on its own line, since the
					// cell itself does not show it.
					if (element.getBalanceDay() != null && element.getBalanceDay().getPauschalePauseAsDuration() != null) {
						tool += "<br>" + dict.translate("Abweichende Pause") + " (" + formatDuration(element.getBalanceDay().getPauschalePauseAsDuration()) + ")";
					}

					break;
				case BEMERKUNG:
					// The remark is shown with HTML removed, the same text as in the BEMERKUNG
					// cell.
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
				// The column name and date come before a semicolon and the HTML body, so the
				// returned text carries the cell's column and day ahead of the markup.
				return spalte.name() + element.getDate() + ";<html>" + tool + "</html>";
			}

			@Override
			public Object getExcelExportValue(Tageszeitbuchung e) {
				Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
				Color foreGround = getForeGround(e, -1, dataserver);
				DateUtil date = e.getDate();

				switch (spalte) {
				case ERFASST:
					if (anzeigeKomprimiert) {
						if (e.getErfassteZeit() != null) {
							// Same condensed rule as the cell, asterisk included, but formatted
							// with the two-argument formatDuration.
							String string = formatDuration(e.getErfassteZeit(), true);
							List<ManuelleBuchung> manuelleBuchungen = e.getManuelleBuchungen();
							boolean hasArbeitszeitkorrektur = false;
							for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
								if (manuelleBuchung.getBuchungspflicht()) {
									hasArbeitszeitkorrektur = true;
									break;
								}
							}

							if (hasArbeitszeitkorrektur) {
								string += "*";
							}

							return new FormattedString(string, foreGround, backGround);
						}
						return new FormattedString(null, foreGround, backGround);
					}
					// Full mode is exported with durationFormatDecimal instead of the display
					// format.
					return new FormattedString(getStringErfassteZeit(e, durationFormatDecimal, anzeigeKomprimiert), foreGround, backGround);
				case ANGERECHNET:
					// The same blank rule for heute, later days and days without work contract
					// applies to the export as to the cell.
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, foreGround, backGround);
					}
					if (e.getAngerechneteZeit() != null) {
						return new FormattedDouble(Double.valueOf(e.getAngerechneteZeit().getStundenDezimal()), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				case SOLL:
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedString(null, foreGround, backGround);
					}

					// Same Gleitzeit rule as the cell: a Gleitzeit absence without Urlaub
					// exception exports the gross target instead of the net one.
					boolean gl = false;
					if (e.getUrlaubAusnahme() == null) {
						for (Urlaub urlaub : e.getUrlaube()) {
							if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
								gl = true;
								break;
							}
						}
					}

					if (!gl) {
						if (e.getSollZeit() != null) {
							return new FormattedDouble(Double.valueOf(e.getSollZeit().getStundenDezimal()), foreGround, backGround);
						}
					}
					else {
						if (e.getSollZeitBrutto() != null) {
							return new FormattedDouble(Double.valueOf(e.getSollZeitBrutto().getStundenDezimal()), foreGround, backGround);
						}
					}
					return new FormattedString(null, foreGround, backGround);
				case SALDO:
					if (date.afterDate(heute.addDay(-1)) || e.getPerson().getWorkContract(date) == null) {
						return new FormattedDouble(null, foreGround, backGround);
					}
					if (e.getSaldo() != null) {
						return new FormattedDouble(Double.valueOf(e.getSaldo().getStundenDezimal()), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);
				case KORREKTUR:
					 {
						// Same construction as the KORREKTUR cell, with the two-argument
						// formatDuration for each entry and for the condensed sum.
						String str = "<html>";
						Duration ret = null;

						int count = 0;

						for (ManuelleBuchung manuelleBuchung : e.getManuelleBuchungen()) {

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
							str += "Σ " + ret + "<br>";
						}

						if (anzeigeKomprimiert && count > 0) {
							str = "<html>";
							if (count > 1) {
								str += "Σ ";
							}
							str +=  formatDuration(ret, true) + "<br>";
						}

						// keine Ausgabe, wenn es nix zu meckern gibt :)
						if (str.length() < 9) {
							return new FormattedString(null, foreGround, backGround);
						}

						return new FormattedString(str + "</html>", foreGround, backGround);
					}
				case FEHLZEIT:
					if (e.getFehlzeit() != null) {
						return new FormattedDouble(Double.valueOf(e.getFehlzeit().getStundenDezimal()), foreGround, backGround);
					}
					return new FormattedString(null, foreGround, backGround);

				default:
					// All remaining columns export their displayed value unchanged.
					return getValue(e);

				}

			}
		};
	}

	/**
	 * Builds the HTML list of a day's time bookings, one line per booking: short time, booking
	 * type name and, in parentheses, the activity name and description joined by a comma.
	 * Außendienst bookings are blue and labelled with the translated word. After a booking of the
	 * type buchungDienstGang the minutes until the following booking are appended, for example
	 * 10:00 followed by 11:30 adds a Duration of 90 minutes; a last booking of that type gets no
	 * duration. A day without bookings yields an empty string, with no heading.
	 */
	public static String tooltipKommtGehtErgaenzen(Tageszeitbuchung element, Translator dict, Buchungsart buchungDienstGang) {
		String tool = "";
		List<TimeBooking> allTimeBooking = element.getAllTimeBookings();
		if (allTimeBooking.size() > 0) {
			tool += "<strong>" + dict.translate("Zeitbuchungen (Kommt/Geht)") + "</strong>";
			for (int i = 0; i < allTimeBooking.size(); i ++) {
				TimeBooking timebooking = allTimeBooking.get(i);
				String format = timeformat.format(timebooking.getStempelzeit());
				String taetigkeit = "";
				if (timebooking.getTaetigkeit() != null) {
					taetigkeit += timebooking.getTaetigkeit().getName();
				}

				if (timebooking.getBeschreibung() != null) {
					if (timebooking.getTaetigkeit() != null) {
						taetigkeit += ", ";
					}
					taetigkeit += timebooking.getBeschreibung();
				}

				// Parentheses are added only when the combined text is longer than two characters,
				// so an empty text adds nothing but a trailing space.
				if (taetigkeit.length() > 2) {
					taetigkeit = " (" + taetigkeit + ")";
				}

				if (timebooking.getAussendiensttool()) {
					tool = tool + "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">"
							+ format +  " " +
							timebooking.getBuchungsart().getName() + " " + taetigkeit;
					tool = tool + " " + dict.translate("Außendienst") + "</font>";
				}
				else {
					tool = tool + "<br>" + format +  " " +
							timebooking.getBuchungsart().getName() + " " + taetigkeit;
				}

				if (timebooking.getBuchungsart().equals(buchungDienstGang)) {
					if (i + 1 < allTimeBooking.size()) {
						TimeBooking naechte = allTimeBooking.get(i + 1);
						int diff = DateUtil.differenzInMinuten(timebooking.getStempelzeit(), naechte.getStempelzeit());
						tool += " (" + new Duration(diff) + ")";
					}

				}
			}
		}
		return tool;
	}

	/**
	 * Stores the display mode and fires an update for every row, because the mode changes the
	 * content of several columns.
	 */
	void setAnzeigeKomprimiert(boolean b) {
		this.anzeigeKomprimiert = b;
		fireTableRowsUpdated(0, getRowCount()-1);
	}

	/**
	 * Short time format of the default locale used by the cell helpers for come and go times.
	 */
	private static final DateFormat tformat = DateFormat.getTimeInstance(DateFormat.SHORT);

	/**
	 * Chooses the text colour of a day. When the day's work contract uses external time recording,
	 * the colour is black, or red when the day carries an error; an Außendienst booking keeps
	 * black only for the KOMMT, GEHT, TAETIGKEIT and KOMMENTAR ordinals, which the column value -1
	 * passed in this file never equals.
	 */
	static Color getForeGround(Tageszeitbuchung tageszeitbuchung, int column, DataServer dataserver) {

		Color ret = null;

		Workcontract workContract = tageszeitbuchung.getWorkcontract();
		boolean fremdSystemZeitdaten = false;

		if(workContract!= null) {
			fremdSystemZeitdaten = workContract.getExterneZeiterfassung();

		}


		if(fremdSystemZeitdaten) {
			// Fremdsystem
			ret = Color.BLACK;

			boolean aussendienst = false;
			for (TimeBooking tb : tageszeitbuchung.getAllTimeBookings()) {
				if (tb.getAussendiensttool()) {
					aussendienst = true;
					break;
				}
			}
			if (aussendienst) {
				// KOMMT, GEHT, KOMMENTAR, TÄTIGKEIT
				if(column == AbstractTableModelZeitkonto.SPALTEN.KOMMT.ordinal() ||
						column ==AbstractTableModelZeitkonto.SPALTEN.GEHT.ordinal() ||
						column ==AbstractTableModelZeitkonto.SPALTEN.TAETIGKEIT.ordinal() ||
						column ==AbstractTableModelZeitkonto.SPALTEN.KOMMENTAR.ordinal()	) {
					return ret;
				}
			}
			if(tageszeitbuchung.getFehler()!=null) {
				ret = Color.RED;
			}
			return ret;
		}


		boolean tagKorrektGebucht = tageszeitbuchung.isTagKorrektGebucht();
		String fehler2 = tageszeitbuchung.getFehler();
		// Missing credited time against target time counts as an error only for dates before the
		// server date, so today and future days are not flagged for it.
		boolean sollzeitOhneAngerechneteZeit = tageszeitbuchung.isSollzeitOhneAngerechneteZeit() && tageszeitbuchung.getDate().beforeDate(dataserver.getServerDate());
		boolean angerechneteZeitTrotzGanztaegigerUrlaub = tageszeitbuchung.isAngerechneteZeitTrotzGanztaegigerUrlaub();

		if (!tagKorrektGebucht || fehler2 != null || sollzeitOhneAngerechneteZeit || angerechneteZeitTrotzGanztaegigerUrlaub) {
			ret = Color.RED;
		} else {
			Collection<TimeBooking> doppeltBuchungen = tageszeitbuchung.getDoppeltBuchungen();
			// Duplicate bookings or a core-time violation give the fixed RGB colour (0xFF, 0x80,
			// 0x00) when no error applies.
			if (doppeltBuchungen != null && !doppeltBuchungen.isEmpty() || tageszeitbuchung.getKernzeitverletzung() != null) {
				ret = new Color(0xFF, 0x80, 0x00);
			} else {
				ret = Color.BLACK;
			}
		}
		return ret;
	}

	/**
	 * Applies the same red, orange and black rules as the second part of getForeGround, but
	 * without the external-system branch, without limiting missing credited time to past dates,
	 * and with BalanceDay.ORANGE as the warning colour.
	 */
	static Color getColorForLine(Tageszeitbuchung element) {
		boolean tagKorrektGebucht = element.isTagKorrektGebucht();
		String fehler2 = element.getFehler();
		boolean sollzeitOhneAngerechneteZeit = element.isSollzeitOhneAngerechneteZeit();
		boolean angerechneteZeitTrotzGanztaegigerUrlaub = element.isAngerechneteZeitTrotzGanztaegigerUrlaub();

		if (!tagKorrektGebucht || fehler2 != null || sollzeitOhneAngerechneteZeit || angerechneteZeitTrotzGanztaegigerUrlaub) {
			return Color.RED;
		} else {
			Collection<TimeBooking> doppeltBuchungen = element.getDoppeltBuchungen();
			if (doppeltBuchungen != null && !doppeltBuchungen.isEmpty() || element.getKernzeitverletzung() != null) {
				return BalanceDay.ORANGE;
			} else {
				return Color.BLACK;
			}
		}
	}

	/**
	 * Opens an HTML font tag in the line colour; callers must close it with </font></html>.
	 */
	static String getFarbeForLine(Tageszeitbuchung element) {
		return "<html><font color=\"" + Colors.makeHexString(getColorForLine(element)) + "\">";
	}

	/**
	 * Lists every go time on its own line in the line colour, or returns null when there is none.
	 * Each entry starts with a line break, so the first one is removed. With two come and one go
	 * booking, for example, the result shows the go time and then -:- for the open pair.
	 */
	static String getStringAllGehen(Tageszeitbuchung element) {
		if (element.getAllTimeBookingGehen().size() == 0) {
			return null;
		}
		String str = getFarbeForLine(element);
		for (int i = 0; i < element.getAllTimeBookingGehen().size(); i ++) {
			str += getFormatierterString(element, element.getAllTimeBookingGehen().get(i));
		}

		str = str.replaceFirst("<br>","");

		if (element.getAllTimeBookingKommen().size() > element.getAllTimeBookingGehen().size()) {
			str += "<br>-:-";
		}

		return str +"</font></html>";
	}

	/**
	 * Same as getStringAllGehen for come times, without a placeholder line.
	 */
	static String getStringAllKommen(Tageszeitbuchung element) {
		if (element.getAllTimeBookingKommen().size() == 0) {
			return null;
		}
		String str = getFarbeForLine(element);
		for (int i = 0; i < element.getAllTimeBookingKommen().size(); i ++) {
			str += getFormatierterString(element, element.getAllTimeBookingKommen().get(i));
		}

		str = str.replaceFirst("<br>","");

		return str +"</font></html>";
	}

	/**
	 * Returns one HTML line for a booking, always starting with a line break: blue for
	 * Außendienst, otherwise orange when this booking is among the day's duplicates or the day has
	 * any core-time violation, else black; manual bookings get an asterisk. A null booking gives
	 * the -:- placeholder.
	 */
	static String getFormatierterString(Tageszeitbuchung tb, TimeBooking element) {
		if (element != null) {
			Boolean aussendienst = element.getAussendiensttool();
			String format =tformat.format(element.getStempelzeit());
			if (element.getManuell()) {
				if (aussendienst) {
					return "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + format + "*</font>";
				} else {
					if ((tb.getDoppeltBuchungen() != null && tb.getDoppeltBuchungen().contains(element)) || tb.getKernzeitverletzung() != null) {
						return "<br><font color=\"" + Colors.makeHexString(BalanceDay.ORANGE) + "\">" + format + "*</font>";
					} else {
						return "<br><font color=\"" + Colors.makeHexString(Color.BLACK) + "\">" + format + "*</font>";
					}
				}
			} else {
				if (aussendienst) {
					return "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + format + "</font>";
				} else {
					if ((tb.getDoppeltBuchungen() != null && tb.getDoppeltBuchungen().contains(element)) || tb.getKernzeitverletzung() != null) {
						return "<br><font color=\"" + Colors.makeHexString(BalanceDay.ORANGE) + "\">" + format + "</font>";
					} else {
						return "<br><font color=\"" + Colors.makeHexString(Color.BLACK) + "\">" + format + "</font>";
					}
				}
			}
		} else {
			return "<br>-:-";
		}
	}

	/**
	 * Condensed activity text. The booking lists are copied before use. A day without bookings
	 * shows the name of its first personal day attribute, or null when there is none; otherwise
	 * the activities of all come/go pairs are joined with single spaces, and the result is an
	 * empty string when no pair has one.
	 */
	static String getStringTaetigkeit(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = new LinkedList<>(element.getAllTimeBookingKommen());
		List<TimeBooking> allTimeBookingGehen = new LinkedList<>(element.getAllTimeBookingGehen());

		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		}

		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty())
		{
			if (!element.getTagesMerkmalePerson().isEmpty())
			{
				XTagesMerkmalPerson xTagesMerkmalPerson = element.getTagesMerkmalePerson().get(0);
				if (xTagesMerkmalPerson == null)
				{
					return null;
				}
				return xTagesMerkmalPerson.getTagesMerkmal().getName();
			}
			else
			{
				return null;
			}
		}

		String string = null;
		// Looping to the longer list covers an unpaired come or go; the helper receives the same
		// index for both lists.
		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {
			String taetigkeit = ITimeBooking.TimeBookingUtil.getStringTaetigkeitVonBuchungspaar
					(allTimeBookingKommen, allTimeBookingGehen, i, false);

			if (taetigkeit != null) {
				if (string == null) {
					string = taetigkeit;	
				} else {
					string += (" " + taetigkeit);
				}
			}
		}

		String text = null;

		if (string != null) {
			text = string;
		}

		if (text == null) {
			text = "";
		}

		return text;
	}

	/**
	 * Full activity text: one non-wrapping line per pair index, blue when that pair counts as
	 * Außendienst, followed by each personal day attribute in blue. An empty activity still gives
	 * an empty line, so lines stay aligned with the come and go columns.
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

			Boolean aussendienst = false;
			aussendienst = ITimeBooking.TimeBookingUtil.isAussendienst(allTimeBookingKommen, allTimeBookingGehen, i, aussendienst);

			String text = null;

			if (taetigkeit != null) {
				text = taetigkeit;
			}

			if (text == null) {
				text = "";
			}

			if (aussendienst) {
				string += ("<br><nobr><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + text + "</font></nobr>");
			} else {
				string += ("<br><nobr>" + text + "</nobr>");
			}
		}

		for (XTagesMerkmalPerson xTagesMerkmalPerson : element.getTagesMerkmalePerson()) {
			string = string + "<br><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">"+ xTagesMerkmalPerson.getTagesMerkmal()+"</font>";
		}

		// Each pair or attribute line adds well over five characters, so a shorter string means
		// nothing was added and the cell is empty.
		if (string.length() < 5) {
			return null;
		}
		// Only the first line break is removed, so the cell starts with its first line and later
		// lines keep their breaks.
		return "<html>" + string.replaceFirst("<br>", "") + "</html>";

	}

	/**
	 * Condensed comment text: null when the day has no bookings, even if it has personal day
	 * attributes; otherwise the comments of all pairs joined by spaces, or an empty string when
	 * none has one.
	 */
	static String getStringKommentar(Tageszeitbuchung element) {
		List<TimeBooking> allTimeBookingKommen = new LinkedList<>(element.getAllTimeBookingKommen());
		List<TimeBooking> allTimeBookingGehen = new LinkedList<>(element.getAllTimeBookingGehen());

		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty() && element.getTagesMerkmalePerson().isEmpty()) {
			return null;
		}

		if (allTimeBookingKommen.isEmpty() && allTimeBookingGehen.isEmpty()) {
			return null;
		}

		String kommentar = null;
		for (int i = 0; i < Math.max(allTimeBookingKommen.size(), allTimeBookingGehen.size()); i++) {
			String string = getStringKommentarVonBuchungspaar(allTimeBookingKommen, allTimeBookingGehen, i);
			if (string != null) {
				if (kommentar == null) {
					kommentar = string;
				} else {
					kommentar += (" " + string);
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
	 * Builds the comment of pair i from the descriptions of the i-th come and go booking; a side
	 * is missing when the index is past its list or the entry is null. For example "Kunde" on both
	 * sides gives "⇔ Kunde", "A" and "B" give "⇒ A ⇐ B", and only a go description "B" gives "⇐
	 * B". Returns null when neither side has a description.
	 */
	public static String getStringKommentarVonBuchungspaar(List<TimeBooking> allTimeBookingKommen,
			List<TimeBooking> allTimeBookingGehen, int i) {

		String kommentar = null;


		String kommentarKommen = null;
		if (allTimeBookingKommen.size() > i) {
			TimeBooking tb = allTimeBookingKommen.get(i);
			if (tb != null) {
				kommentarKommen = tb.getBeschreibung();
			}
		}

		String kommentarGehen = null;
		if (allTimeBookingGehen.size() > i) {
			TimeBooking tb = allTimeBookingGehen.get(i);
			if (tb != null) {
				kommentarGehen = tb.getBeschreibung();
			}
		}

		if (kommentarKommen != null || kommentarGehen != null) {
			if (kommentarKommen != null && kommentarGehen != null) {
				if (kommentarKommen.equals(kommentarGehen)) {
					kommentar = "⇔ " + kommentarKommen;
				} else {
					kommentar = "⇒ " + kommentarKommen + " " + '⇐' + " " + kommentarGehen;
				}
			} else if (kommentarKommen != null) {
				kommentar = "⇒ " + kommentarKommen;
			} else {
				kommentar = "⇐ " + kommentarGehen;
			}
		}
		return kommentar;
	}

	/**
	 * Full comment text: one non-wrapping line per pair index, blue for Außendienst pairs, with
	 * empty lines kept so rows align with the come and go columns; personal day attributes only
	 * prevent the early null return.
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

			Boolean aussendienst = false;
			aussendienst = ITimeBooking.TimeBookingUtil.isAussendienst(allTimeBookingKommen, allTimeBookingGehen, i, aussendienst);

			String text = null;

			if (kommentar != null) {
				text = kommentar;
			}

			if (text == null) {
				text = "";
			}

			if (aussendienst) {
				string += ("<br><nobr><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">" + text + "</font></nobr>");
			} else {
				string += ("<br><nobr>" + text + "</nobr>");
			}
		}

		if (string.length() < 5) {
			return null;
		}
		return "<html>" + string.replaceFirst("<br>", "") + "</html>";
	}

	/**
	 * Builds the recorded-time text in the line colour: one duration per come/go pair, then each
	 * correction with getBuchungspflicht marked by an asterisk, then a Σ line with the day total
	 * when getLines exceeds one.
	 */
	static String getStringErfassteZeit(Tageszeitbuchung element, DurationFormat format, boolean anzeigeKomprimiert) {
		String str = getFarbeForLine(element);
		// Pairing by index only works when the day is booked correctly, both lists have the same
		// size and neither holds null; otherwise "--" is shown with just the marked corrections,
		// and the method returns without a sum line.
		if (!element.isTagKorrektGebucht() || element.getAllTimeBookingKommen().size() != element.getAllTimeBookingGehen().size() || element.getAllTimeBookingKommen().contains(null) || element.getAllTimeBookingGehen().contains(null)) {
			str += "--";
			for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
				if (manuelleBuchung.getBuchungspflicht()) {
					str += "<br>" + ITimeBooking.TimeBookingUtil.formatiere(manuelleBuchung.getArbeitszeit(), format) + "*";
				}
			}
			return str + "</font></html>";
		} else {
			for (int i = 0; i < element.getAllTimeBookingKommen().size(); i ++) {
				TimeBooking elementVon = element.getAllTimeBookingKommen().get(i);
				TimeBooking elementBis = element.getAllTimeBookingGehen().get(i);

				// Both stamps are reduced to minute precision before the duration is taken, so
				// seconds do not enter a pair's duration.
				DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();
				DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				Duration time = new Duration(von, bis);

				str += "<br>" + ITimeBooking.TimeBookingUtil.formatiere(time, format);
			}
			// Buchungen für Arbeitszeitkorrektur anhängen!
			for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
				if (manuelleBuchung.getBuchungspflicht()) {
					str += "<br>" + ITimeBooking.TimeBookingUtil.formatiere(manuelleBuchung.getArbeitszeit(), format) + "*";
				}
			}

		}
		if (str != null) {
			// Every added line starts with a line break; removing the first one lets the text
			// begin with the first duration.
			str = str.replaceFirst("<br>", "");
		}

		// The sum line appears only when the day needs more than one line, so a single pair is not
		// repeated as its own total.
		if (getLines(element) > 1) {
			str += ("<br>\u03A3 " + ITimeBooking.TimeBookingUtil.formatiere(element.getErfassteZeit(), format) + "<br>");
		}

		if (str.length() > 6) {
		return  str + "</font></html>";
		}

		return "-:-";
	}

	/**
	 * Returns the first come time, blue and wrapped in HTML for Außendienst, with an asterisk for
	 * a manual booking; null when there is no come booking or the first entry is null.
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
			stringStart += "<html><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">";
			stringEnde += "</font></html>";
		}

		if (tb.getManuell()) {
			return stringStart +  tformat.format(tb.getStempelzeit()) + "*" + stringEnde;
		} else {
			return stringStart + tformat.format(tb.getStempelzeit()) + stringEnde;
		}
	}

	/**
	 * Returns the last go time with the same colouring and asterisk rules as getStringStart; null
	 * when there is no go booking or the last entry is null.
	 */
	static String getStringEnde(Tageszeitbuchung element) {
		if (element.getAllTimeBookingGehen().size() == 0) {
			return null;
		}

		TimeBooking tb = element.getAllTimeBookingGehen().get(element.getAllTimeBookingGehen().size() - 1);

		if (tb == null) {
			return null;
		}

		String stringStart = "";
		String stringEnde = "";

		if (tb.getAussendiensttool()) {
			stringStart += "<html><font color=\"" + Colors.makeHexString(Color.BLUE) + "\">";
			stringEnde += "</font></html>";
		}

		if (tb.getManuell()) {
			return stringStart + tformat.format(tb.getStempelzeit()) + "*" + stringEnde;
		} else {
			return stringStart + tformat.format(tb.getStempelzeit()) + stringEnde;
		}
	}

	/**
	 * Estimates how many lines the day's row needs: the longer of come and go bookings, each plus
	 * the personal day attributes, at least the number of plain corrections, plus every correction
	 * with getBuchungspflicht. For example two come, one go, one attribute, one plain and one
	 * marked correction give max(3, 2) = 3, max(3, 1) = 3, then 3 + 1 = 4. An empty day still
	 * counts as one line.
	 */
	static int getLines(Tageszeitbuchung element) {
		int lines = Math.max(element.getAllTimeBookingKommen().size() + element.getTagesMerkmalePerson().size(), element.getAllTimeBookingGehen().size()  + element.getTagesMerkmalePerson().size());
		int korrekturbuchungenZeilen = 0;
		for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
			if (!manuelleBuchung.getBuchungspflicht()) {
				korrekturbuchungenZeilen++;
			}
		}

		lines = Math.max(lines, korrekturbuchungenZeilen);

		int count = 0;
		for (ManuelleBuchung manuelleBuchung : element.getManuelleBuchungen()) {
			if (manuelleBuchung.getBuchungspflicht()) {
				count++;
			}
		}

		lines += count; // weil für die beiden Spalten (erfasst/korrektur) Arbeitszeitkorrekturen addiert werden. Mehr braucht man nicht!
		if (lines == 0) {
			return 1;
		}

		return lines;
	}



}
