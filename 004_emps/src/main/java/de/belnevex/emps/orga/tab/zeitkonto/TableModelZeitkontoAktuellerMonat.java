/*
 * Builds a Swing table model that sums up one month of time bookings in two rows: one row for the
 * month and one running-total row that includes earlier months. The constructor lays out the
 * columns in this order: every fixed SPALTEN column except the last two, then one column per
 * Stundenkonto from the dataserver, then the last two fixed columns. setMonatsZeitbuchung swaps
 * the data source, moves this model's listeners from the old Monatszeitbuchungen and BalanceMonth
 * to the new ones, and rebuilds both rows. Change callbacks from either source post a refresh of
 * all rows to the Swing event thread. Each fixed column's ColumnValue picks a helper by row kind
 * for the display value, the tooltip and the Excel export value; export values use
 * getStundenDezimal instead of formatted durations.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
class TableModelZeitkontoAktuellerMonat extends AbstractTableModelZeitkonto<MonatszeitbuchungenZeile> implements Monatszeitbuchungen.MonatsZeitBuchungChangeListener, EMPSObjectListener {

	/**
	 * Label texts for the DATUM cell of the month row and the total row; both cells prefix them
	 * with StringUtils.SIGMA.
	 */
	final String STRING_SUMME_MONAT = dict.translate("Monat");
	final String STRING_SUMME_GESAMT = dict.translate("Gesamt");

	/**
	 * Kept so that the next setMonatsZeitbuchung call can unregister this model from the previous
	 * month's BalanceMonth.
	 */
	private BalanceMonth balanceMonthAktuellerMonat;
	/**
	 * Separate from the reference passed to super, so that the change listener can be removed from
	 * the old instance before the field is overwritten.
	 */
	private Monatszeitbuchungen monatszeitbuchungen;

	/**
	 * Row kind: MONAT shows values for this month only, SUMME shows values that include earlier
	 * months.
	 */
	public enum ZEILE {
		MONAT, SUMME;
	}

	/**
	 * Binds ColumnDelegateStundenkonto to this model's row type and adds no behaviour of its own.
	 */
	class ColumnDelegateStundenkontoMonatszeitbuchungenZeile extends ColumnDelegateStundenkonto<MonatszeitbuchungenZeile> {
		public ColumnDelegateStundenkontoMonatszeitbuchungenZeile(Class columnClass, String columnName, String tooltip,
				ColumnValue columnValue, Stundenkonto stundenkonto) {
			super(columnClass, columnName, tooltip, columnValue, stundenkonto);
		}
	}

	TableModelZeitkontoAktuellerMonat(LauncherInterface launcher) {
		super(launcher);

		// all fixed columns except the last two come before the Stundenkonto columns
		AbstractTableModelZeitkonto.SPALTEN[] spalten = SPALTEN.values();
		// The bound spalten.length - 2 leaves the last two constants for the loop after the
		// account columns. With seven constants, indices 0 to 4 go here and 5 and 6 go after them.
		for (int i = 0; i < spalten.length - 2; i++) {
			SPALTEN spalte = spalten[i];

			ColumnDelegate<MonatszeitbuchungenZeile> columnDelegate = new ColumnDelegate<MonatszeitbuchungenZeile>(FormattedString.class,
					spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			addColumn(columnDelegate);
		}

		// The order of this list sets the left-to-right order of the account columns.
		List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
		final ISprachen sprache = launcher.getLoginPerson().getSprache();
		for (final Stundenkonto stundenkonto : stundenkontos) {
			String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
			String name = stundenkonto.getNameOfFreiTexteObject(sprache);
			// The name is shown in bold above the description; a null description becomes an empty
			// string, so "null" never appears in the tooltip.
			String tooltip = "<html>" + "<b>" + name + "</b><br>" + (beschreibung != null ? beschreibung : "") + "</html>";

			ColumnDelegateStundenkontoMonatszeitbuchungenZeile columnDelegate = new ColumnDelegateStundenkontoMonatszeitbuchungenZeile(FormattedString.class,
					name, tooltip, new ColumnValue<MonatszeitbuchungenZeile>() {
						@Override
						public Object getValue(MonatszeitbuchungenZeile e) {
							// The MONAT row shows the account's sum for the month (getSumme) and
							// the SUMME row shows its running total (getSummeGesamt). If the row
							// has no bookings or the duration is null, the cell stays empty.
							switch (e.zeile) {
							case MONAT:
								if (e.monatszeitbuchungen != null) {
									Duration duration = e.monatszeitbuchungen.getSumme(stundenkonto);
									if (duration != null) {
										return new FormattedString(formatDuration(duration), 4, null, null, 1);
									}
								}
								return null;
							case SUMME:
								if (e.monatszeitbuchungen != null) {
									Duration duration = e.monatszeitbuchungen.getSummeGesamt(stundenkonto);
									if (duration != null) {
										return new FormattedString(formatDuration(duration), 4, null, null, 1);
									}
								}
								return null;
							}
							return null;
						}
					}, stundenkonto);
			// addColumn returns the new column's index, and the map stores it by account so the
			// column for a Stundenkonto can be looked up later.
			final int spalte = addColumn(columnDelegate);
			mapStundenkontoColumn.put(stundenkonto, spalte);
		}

		// the last two fixed columns follow the Stundenkonto columns
		for (int i = spalten.length - 2; i < spalten.length; i++) {
			SPALTEN spalte = spalten[i];

			ColumnDelegate<MonatszeitbuchungenZeile> columnDelegate = new ColumnDelegate<MonatszeitbuchungenZeile>(FormattedString.class,
					spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			addColumn(columnDelegate);
		}
	}

	/**
	 * Accepts null; in that case both rows are still added, and only the DATUM labels show,
	 * because every other helper returns null for a null month.
	 */
	@Override
	public void setMonatsZeitbuchung(Monatszeitbuchungen monatszeitbuchungen) {
		super.setMonatsZeitbuchung(monatszeitbuchungen);
		clear();

		// The old listener must be removed before the field is reassigned; otherwise the previous
		// month would keep triggering refreshes of this table.
		if (this.monatszeitbuchungen != null) {
			this.monatszeitbuchungen.removeChangeListener(this);
		}
		this.monatszeitbuchungen = monatszeitbuchungen;
		if (this.monatszeitbuchungen != null) {
			this.monatszeitbuchungen.addChangeListener(this);
		}

		if (balanceMonthAktuellerMonat != null) {
			balanceMonthAktuellerMonat.removeEMPSObjectListener(this);
		}
		// getMonatsZeitbuchung returns what super.setMonatsZeitbuchung stored above, so the
		// BalanceMonth belongs to the new month.
		if (getMonatsZeitbuchung() != null) {
			balanceMonthAktuellerMonat = getMonatsZeitbuchung().getBalanceMonth();
		} else {
			balanceMonthAktuellerMonat = null;
		}
		if (balanceMonthAktuellerMonat != null) {
			balanceMonthAktuellerMonat.addEMPSObjectListener(this);
		}

		// Row 0 is always MONAT and row 1 is SUMME; update(Monatszeitbuchungen) relies on row 0
		// holding the current month.
		add(new MonatszeitbuchungenZeile(getMonatsZeitbuchung(), ZEILE.MONAT));
		add(new MonatszeitbuchungenZeile(getMonatsZeitbuchung(), ZEILE.SUMME));
	}

	/**
	 * Fills the total row: only SALDO (balance including earlier months) and the DATUM label have
	 * values, every other column returns null.
	 */
	private Object getValueMonatsZeitbuchungSumme(Monatszeitbuchungen monatsZeitbuchung, AbstractTableModelZeitkonto.SPALTEN spalte) {
		switch (spalte) {
			case SALDO:
				if (monatsZeitbuchung != null && monatsZeitbuchung.getSaldoMitVergangenheit() != null) {
					return new FormattedString(formatDuration(monatsZeitbuchung.getSaldoMitVergangenheit()), 4, null, null, 1);
				}
				break;
			case DATUM:
				return new FormattedString(StringUtils.SIGMA + " " + STRING_SUMME_GESAMT, null, null, null, 1);
			default:
				return null;
		}
		return null;
	}

	private Object getValueMonatsZeitbuchungMonat(Monatszeitbuchungen monatsZeitbuchung, AbstractTableModelZeitkonto.SPALTEN spalte) {
		switch (spalte) {
			case SALDO:
				if (monatsZeitbuchung != null && monatsZeitbuchung.getSaldo() != null) {
					return new FormattedString(formatDuration(monatsZeitbuchung.getSaldo()), 4, null, null, 1);
				}
				break;
			case ERFASST:
				if (monatsZeitbuchung != null && monatsZeitbuchung.getErfassteZeit() != null) {
					Duration erfassteZeit = ObjectUtils.coalesce(monatsZeitbuchung.getErfassteZeit(), Duration.ZERO_DURATION);
					// manual bookings that require booking are not counted as recorded time
					Duration manuelleBuchungenBuchungspflichtig = new Duration(monatsZeitbuchung.getTagesbuchungen().stream()
							.map(Tageszeitbuchung::getManuelleBuchungen)
							.flatMap(Collection::stream)
							.filter(ManuelleBuchungBean::getBuchungspflicht)
							.map(ManuelleBuchung::getArbeitszeit)
							.mapToLong(Duration::getMinutenAbsolut)
							.sum());
					// Subtracts the summed working time of all manual bookings flagged with
					// Buchungspflicht from the recorded time. For example, 9600 recorded minutes
					// minus two such bookings of 240 minutes each leaves 9120 minutes.
					erfassteZeit = erfassteZeit.minus(manuelleBuchungenBuchungspflichtig);
					// A result of zero leaves the cell empty instead of showing a zero duration.
					if (!erfassteZeit.isZeroDuration()) {
						return new FormattedString(formatDuration(erfassteZeit), 4, null, null, 1);
					}
				}
				break;
			case ANGERECHNET:
				if (monatsZeitbuchung != null && monatsZeitbuchung.getAngerechneteZeit() != null) {
					return new FormattedString(formatDuration(monatsZeitbuchung.getAngerechneteZeit()), 4, null, null, 1);
				}
				break;
			case SOLL:
				if (monatsZeitbuchung != null && monatsZeitbuchung.getSollZeit() != null) {
					return new FormattedString(formatDuration(monatsZeitbuchung.getSollZeit()), 4, null, null, 1);
				}
				break;
			case FEHLZEIT:
				if (monatsZeitbuchung != null) {
					Duration duration = monatsZeitbuchung.getSummeFehlzeit();
					// A null or zero absence total leaves the cell empty.
					if (duration != null && !Duration.ZERO_DURATION.equals(duration)) {
						return new FormattedString(formatDuration(duration), 4, null, null, 1);
					}
				}
				break;
			case DATUM:
				return new FormattedString(StringUtils.SIGMA + " " + STRING_SUMME_MONAT, null, null, null, 1);
		}
		return null;
	}

	/**
	 * No column of the month row has a tooltip; every case falls through to null.
	 */
	private String getTooltipMonatsZeitbuchungMonat(Monatszeitbuchungen monatsZeitbuchung, AbstractTableModelZeitkonto.SPALTEN spalte) {
		switch (spalte) {
			case DATUM:
			default:
		}
		return null;
	}

	/**
	 * Only the SALDO cell of the total row gets a tooltip. It is an HTML table that lists the
	 * carry-over, the month balance and, below a rule, the total balance.
	 */
	private String getTooltipMonatsZeitbuchungSumme(Monatszeitbuchungen mzb, AbstractTableModelZeitkonto.SPALTEN spalte) {
		if (mzb == null) {
			return null;
		}
		switch (spalte) {
			case SALDO: {
				StringBuilder builder = new StringBuilder();
				builder.append(StringUtils.entferneTagHtml(dict.translate("<html>Das Gesamtsaldo berechnet sich<br>aus dem Übertrag des Vormonats<br>und dem aktuellen Monatssaldo.<br><br></html>")));

				builder.append("<table cellpadding=\"1\">");
				{
					builder.append("<tr>");
					builder.append("<td>").append(dict.translate("Übertrag")).append(":</td>");
					BalanceMonth balanceMonthVormonat = mzb.getBalanceMonthVormonat();
					Duration uebertragAsDuration;
					// Without a previous month's BalanceMonth, the carry-over is shown as zero.
					if (balanceMonthVormonat != null) {
						uebertragAsDuration = balanceMonthVormonat.getUebertragAsDuration();
					} else {
						uebertragAsDuration = Duration.ZERO_DURATION;
					}
					builder.append("<td align=\"right\">").append(formatDuration(uebertragAsDuration)).append("</td>");
					builder.append("</tr>");
				}
				{
					builder.append("<tr>");
					builder.append("<td>").append(dict.translate("Monatssaldo")).append(":</td>");
					Duration saldoAktuellerMonat = mzb.getSaldo();
					// A missing month balance is shown as zero so that the row always has a value.
					if (saldoAktuellerMonat == null) {
						saldoAktuellerMonat = Duration.ZERO_DURATION;
					}
					builder.append("<td align=\"right\">").append(formatDuration(saldoAktuellerMonat)).append("</td>");
					builder.append("</tr>");
				}

				builder.append("<tr><td colspan=\"2\"><hr></td></tr>");

				{
					builder.append("<tr>");
					builder.append("<td><b>").append(dict.translate("Gesamtsaldo")).append(":</b></td>");
					builder.append("<td align=\"right\"><b>").append(formatDuration(mzb.getSaldoMitVergangenheit())).append("</b></td>");
					builder.append("</tr>");
				}

				builder.append("</table>");

				// The builder holds a bare HTML fragment; toolTipTextHMTL is applied once to the
				// finished string.
				return StringUtils.toolTipTextHMTL(builder.toString());
			}
			case DATUM:
			default:
		}
		return null;
	}

	/**
	 * Posts the refresh to the event dispatch thread and marks every row from 0 to getRowCount() -
	 * 1 as updated, which is both rows after setMonatsZeitbuchung.
	 */
	void update() {
		SwingUtilities.invokeLater(() -> fireTableRowsUpdated(0, getRowCount() - 1));
	}

	/**
	 * Refreshes only when the notified month equals the one held by row 0; notifications about
	 * other months are ignored. With no rows present, nothing is refreshed.
	 */
	@Override
	public void update(Monatszeitbuchungen monatszeitbuchungen) {
		boolean isThisMonth = false;
		if (!isEmpty()) {
			MonatszeitbuchungenZeile monatszeitbuchungenZeile = get(0);
			if (monatszeitbuchungenZeile.monatszeitbuchungen.equals(monatszeitbuchungen)) {
				isThisMonth = true;
			}
		}
		if (isThisMonth) {
			update();
		}
	}

	/**
	 * Any change to the watched BalanceMonth refreshes the whole table, whatever the attribute;
	 * creation and deletion below do the same.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update();
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		update();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		update();
	}

	/**
	 * Each callback reads getMonatsZeitbuchung() when it is called, not the month stored in the
	 * row, so cells follow the latest month set on the model.
	 */
	ColumnValue<MonatszeitbuchungenZeile> getColumnValue(final SPALTEN spalte) {
		return new ColumnValue<MonatszeitbuchungenZeile>() {

			@Override
			public Object getValue(MonatszeitbuchungenZeile zeile) {
				if (zeile == null) {
					return null;
				}
				switch (zeile.zeile) {
				case MONAT:
					return getValueMonatsZeitbuchungMonat(getMonatsZeitbuchung(), spalte);
				case SUMME:
					return getValueMonatsZeitbuchungSumme(getMonatsZeitbuchung(), spalte);
				}
				return null;
			}

			@Override
			public String getTooltipText(MonatszeitbuchungenZeile zeile) {
				if (zeile == null) {
					return null;
				}
				switch (zeile.zeile) {
				case MONAT:
					return getTooltipMonatsZeitbuchungMonat(getMonatsZeitbuchung(), spalte);
				case SUMME:
					return getTooltipMonatsZeitbuchungSumme(getMonatsZeitbuchung(), spalte);
				}
				return null;
			}

			@Override
			public Object getExcelExportValue(MonatszeitbuchungenZeile zeile) {
				if (zeile == null) {
					return null;
				}
				switch (zeile.zeile) {
				case MONAT:
					return getExcelExportValueMonatsZeitbuchungMonat(getMonatsZeitbuchung(), spalte);
				case SUMME:
					return getExcelExportValueMonatsZeitbuchungSumme(getMonatsZeitbuchung(), spalte);
				}
				return null;
			}
		};
	}

	/**
	 * For export, the total row's SALDO becomes a FormattedDouble from getStundenDezimal; every
	 * other column, including the DATUM label, uses the same value as on screen.
	 */
	protected Object getExcelExportValueMonatsZeitbuchungSumme(Monatszeitbuchungen monatsZeitbuchung, AbstractTableModelZeitkonto.SPALTEN spalte) {
		switch (spalte) {
		case SALDO:
			if(monatsZeitbuchung != null && monatsZeitbuchung.getSaldoMitVergangenheit() != null) {
				return new FormattedDouble(monatsZeitbuchung.getSaldoMitVergangenheit().getStundenDezimal(), 4, null, null, 1);
			}
			return null;
		default:
			return getValueMonatsZeitbuchungSumme(monatsZeitbuchung, spalte);
		}
	}

	/**
	 * With no month, this delegates to the display helper, which yields only the DATUM label and
	 * null everywhere else.
	 */
	protected Object getExcelExportValueMonatsZeitbuchungMonat(Monatszeitbuchungen monatsZeitbuchung, AbstractTableModelZeitkonto.SPALTEN spalte) {
		if (monatsZeitbuchung == null) {
			return getValueMonatsZeitbuchungMonat(monatsZeitbuchung, spalte);
		}
		switch (spalte) {
			case SALDO:
				if (monatsZeitbuchung.getSaldo() != null) {
					return new FormattedDouble(monatsZeitbuchung.getSaldo().getStundenDezimal(), null, null, null, 1);
				}
				return null;
			case ERFASST:
				// Uses the same Buchungspflicht subtraction as the display path, so the exported
				// recorded time matches what is shown on screen.
				Duration erfassteZeit = ObjectUtils.coalesce(monatsZeitbuchung.getErfassteZeit(), Duration.ZERO_DURATION);
				erfassteZeit = erfassteZeit.minus(new Duration(monatsZeitbuchung.getTagesbuchungen().stream()
						.map(Tageszeitbuchung::getManuelleBuchungen)
						.flatMap(Collection::stream)
						.filter(ManuelleBuchungBean::getBuchungspflicht)
						.map(ManuelleBuchung::getArbeitszeit)
						.mapToLong(Duration::getMinutenAbsolut)
						.sum()));
				if (!erfassteZeit.isZeroDuration()) {
					return new FormattedDouble(erfassteZeit.getStundenDezimal(), null, null, null, 1);
				}
				return null;
			case ANGERECHNET:
				if (monatsZeitbuchung.getAngerechneteZeit() != null) {
					return new FormattedDouble(monatsZeitbuchung.getAngerechneteZeit().getStundenDezimal(), null, null, null, 1);
				}
				return null;
			case SOLL:
				if (monatsZeitbuchung.getSollZeit() != null) {
					return new FormattedDouble(monatsZeitbuchung.getSollZeit().getStundenDezimal(), null, null, null, 1);
				}
				return null;
			case FEHLZEIT:
				Duration duration = monatsZeitbuchung.getSummeFehlzeit();
				if (duration != null && !Duration.ZERO_DURATION.equals(duration)) {
					return new FormattedDouble(duration.getStundenDezimal(), null, null, null, 1);
				}
				return null;
		}
		// DATUM and any column without its own case here fall through to the display value, so the
		// exported label matches the screen.
		return getValueMonatsZeitbuchungMonat(monatsZeitbuchung, spalte);
	}
}
