/*
 * Base table model for a time-account view with rows of type T. It defines the fixed columns with
 * translated headers and tooltips, maps time accounts to extra columns placed before the last two
 * fixed columns, and formats durations either as hours:minutes or as decimal. The constructor
 * pulls the translator, graphics, colors and data server from the launcher and caches today's
 * server date. It refreshes that date and the whole table whenever the data server reports a day
 * change. Whoever fills mapStundenkontoColumn sets how far getColumn shifts the trailing columns,
 * and the held monthly booking set is not read by update.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTableModelZeitkonto<T> extends ListTableModel<T> implements Monatszeitbuchungen.MonatsZeitBuchungChangeListener {

	/**
	 * Fixed columns in display order; getColumn uses the ordinal, and the last two entries are
	 * placed after the time-account columns.
	 */
	public enum SPALTEN
	{ // SpaltenName: Es wird nur der Name zur spaltenkonstante angezeigt.
		DATUM(
				new TranslatableString("Datum (KW)"),
				new TranslatableString(
						"<html><b>Datum - Tag (Kalenderwoche)</b><br>Im Format 'TT.MM. Wochentag'.<br>Zusätzlich wird an jedem Montag die Kalenderwoche (KW) angezeigt.</html>")),
		FEHLER(new TranslatableString("Fehler"), new TranslatableString(
				"<html><b>Fehler</b><br>Zeigt Zeitdatenfehler an, die in einem Fremdsystem<br>oder der direkt an admileo gekoppelten Zeiterfassung<br>aufgetreten sind.</html>")),

		TAGESMODELL(new TranslatableString("TM"), new TranslatableString(
				"<html><b>Tagesmodell</b><br>Zeigt das für einen Tag gültige Tagesmodell an.<br>Dieses beinhaltet Regelungen zu Pausen- und Kernzeit.</html>")),
		/**
		 * The header is the translated word followed by a space and an arrow character, wrapped
		 * again as a TranslatableString.
		 */
		KOMMT(new TranslatableString(new TranslatableString("Kommt") + " " + '\u21D2'), new TranslatableString(
				"<html><b>Kommt</b><br>Der Beginn der Arbeitszeit oder der Beginn einer Tätigkeit.</html>")),
		GEHT(new TranslatableString(new TranslatableString("Geht") + " " + '\u21D0'), new TranslatableString(
				"<html><b>Geht</b><br>Ende der Arbeitszeit oder Ende einer Tätigkeit.</html>")),
		TAETIGKEIT(new TranslatableString("Tätigkeit"), new TranslatableString(
				"<html><b>Tätigkeit</b><br>Erläuterung zur Tätigkeit, z.B. bei Außen-<br>diensttätigkeiten.</html>")),
		KOMMENTAR(new TranslatableString("Kommentar"), new TranslatableString(
				"<html><b>Kommentar</b><br>Kommentar zur Zeitbuchung</html>")),
		ERFASST(new TranslatableString("Erfasst"), new TranslatableString(
				"<html><b>Erfasste Zeit</b><br>Die Differenz zwischen 'Kommt' und 'Geht'.</html>")),
		ANGERECHNET(
				new TranslatableString("Angerechnet"),
				new TranslatableString(
						"<html><b>Angerechnete zu verbuchende Arbeitszeit</b><br>Ist die tatsächliche Netto- Arbeitszeit, nach Abzug aller Pausenzeiten und einschließlich jeglicher Mehrarbeit.</html>")),
		SOLL(new TranslatableString("Soll"), new TranslatableString(
				"<html><b>Soll-Arbeitszeit</b><br>Die vereinbarte Soll-Arbeitszeit des jeweiligen Tages.</html>")),
		SALDO(new TranslatableString("Saldo"), new TranslatableString(
				"<html><b>Gleitzeitsaldo</b><br>Ist die angerechnete Arbeitszeit, die über das Soll eines Tages hinausgeht.</html>")),
		KORREKTUR(new TranslatableString("Korrektur"), new TranslatableString(
				"<html><b>Korrekturbuchung</b><br>Arbeitszeitkorrektur oder Saldenkorrektur</html>")),
		FEHLZEIT(new TranslatableString("Fehlzeit"), new TranslatableString(
				"<html><b>Fehlzeit</b><br>Anzeige von unerlaubt abwesenden Stunden oder ganz/teiltägiger Krankheit</html>")),
		ABWESENHEITEN(new TranslatableString("Abwesenheiten"), new TranslatableString(
				"<html><b>Abw</b><br>Zeigt die Abwesenheiten an dem Tag.<br></html>")),
		BEMERKUNG(new TranslatableString("Bemerkung"), new TranslatableString(
				"<html><b>Bemerkung</b><br>Zeigt den Bemerkungstext einer Korrekturbuchung oder einen Feiertag an."
						+ "<br>In der Zeile des Monatseingangssaldos wir hier der Grund der Saldenberechnung angezeigt.</html>"));

		// SpaltenName => Spaltennametext!
		private final TranslatableString	spaltenName;
		// Tooltip => Spaltentooltip!
		private final TranslatableString	tooltip;

		private SPALTEN(TranslatableString name, TranslatableString tooltip)
		{
			spaltenName = name;
			this.tooltip = tooltip;
		}

		public String getSpaltenName()
		{
			return spaltenName.toString();
		}

		public String getTooltip()
		{
			return tooltip.toString();
		}
	}

	/**
	 * Column delegate that also keeps the time account its column shows.
	 */
	class ColumnDelegateStundenkonto<T> extends ColumnDelegate<T> {
		private final Stundenkonto	stundenkonto;

		public ColumnDelegateStundenkonto(Class columnClass, String columnName, String tooltip, ColumnValue columnValue,
				Stundenkonto stundenkonto)
		{
			super(columnClass, columnName, tooltip, columnValue);

			this.stundenkonto = stundenkonto;
		}
	}

	/**
	 * Number of trailing SPALTEN entries that getColumn moves behind the time-account columns.
	 */
	protected static final int				ANZAHL_SPALTEN_NACH_STUNDENKONTOS	= 2;
	/**
	 * Column index per time account; its size is the shift applied to the trailing columns.
	 */
	Map<IStundenkonto, Integer>				mapStundenkontoColumn				= new HashMap<IStundenkonto, Integer>();
	protected final LauncherInterface		launcher;
	protected final Translator				dict;
	protected final MeisGraphic				graphic;
	protected final Colors					colors;
	protected final DataServer				dataserver;
	/**
	 * Chooses between the decimal and hours:minutes formats; changed through setDurationDecimal.
	 */
	protected boolean						renderDurationDecimal;
	private Monatszeitbuchungen monatsZeitbuchung;

	/**
	 * Both formats are static and shared by every model instance.
	 */
	protected static DurationFormat durationFormatHH_MM = DurationFormat.getInstance(1);
	protected static DurationFormat durationFormatDecimal = DurationFormat.getInstance(2);

	/**
	 * Date part of the server time, replaced on each day change.
	 */
	protected DateUtil				heute;

	AbstractTableModelZeitkonto(LauncherInterface launcher) {
		this.launcher = launcher;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		colors = launcher.getColors();
		dataserver = launcher.getDataserver();

		heute = dataserver.getServerDate().getOnlyDate();

		// On a day change, re-reads the server date and fires a full data change so rows that
		// depend on today are redrawn.
		dataserver.addDayChangeListener(new DayChangeListener() {

			public void dayChanged(DateUtil newDate)
			{
				heute = dataserver.getServerDate().getOnlyDate();

				fireTableDataChanged();
			}
		});
	}

	/**
	 * Maps a fixed column to its model index: entries before the trailing two keep their ordinal,
	 * and the trailing ones shift by the number of time accounts. With 15 entries and 3 accounts,
	 * ABWESENHEITEN (ordinal 13) becomes 16 and BEMERKUNG (14) becomes 17, while SOLL stays 9.
	 */
	int getColumn(SPALTEN spalte)
	{
		int ordinal = spalte.ordinal();

		if (ordinal >= SPALTEN.values().length - ANZAHL_SPALTEN_NACH_STUNDENKONTOS)
		{
			ordinal += mapStundenkontoColumn.size();
		}
		return ordinal;
	}

	/**
	 * Looks the account up in mapStundenkontoColumn; an account not in the map yields null, and
	 * unboxing it throws NullPointerException.
	 */
	int getColumn(IStundenkonto stundenkonto)
	{
		return mapStundenkontoColumn.get(stundenkonto);
	}

	/**
	 * @param decimal
	 *            the renderDurationDecimal to set
	 */
	void setDurationDecimal(boolean decimal)
	{
		renderDurationDecimal = decimal;
		// Notifies listeners for every row so cells are redrawn in the new format.
		fireTableRowsUpdated(0, getRowCount() - 1);
	}

	/**
	 * @return the durationFormat
	 */
	protected DurationFormat getFormatDuration()
	{
		if (renderDurationDecimal) {
			return durationFormatDecimal;
		}
		else {
			return durationFormatHH_MM;
		}
	}

	protected String formatDuration(Duration value) {
		return formatDuration(value, false);
	}

	/**
	 * A null duration gives null; immerDecimal forces the decimal format whatever
	 * renderDurationDecimal says, otherwise getFormatDuration decides.
	 */
	protected String formatDuration(Duration value, boolean immerDecimal) {

		if (value == null)
		{
			return null;
		}
		else
		{
			if (immerDecimal) {
				return durationFormatDecimal.format(value);
			} else {
				return getFormatDuration().format(value);
			}
		}
	}

	/**
	 * Monthly booking change notifications are received here but do nothing.
	 */
	@Override
	public void update(Monatszeitbuchungen monatszeitbuchungen) {
	}

	public Monatszeitbuchungen getMonatsZeitbuchung() {
		return monatsZeitbuchung;
	}

	public void setMonatsZeitbuchung(Monatszeitbuchungen monatsZeitbuchung) {
		this.monatsZeitbuchung = monatsZeitbuchung;
	}

}
