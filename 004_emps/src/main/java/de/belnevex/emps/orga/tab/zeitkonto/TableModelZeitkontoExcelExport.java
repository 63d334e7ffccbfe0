/*
 * Merges the rows of three time-account table models (previous month, days, current month) into
 * one model used for the Excel export. Each row is wrapped in a ModelObject that keeps the source
 * model, the row object and a TABELLE tag. Each column's value function switches on that tag to
 * cast the row back. Fixed columns reuse the source model's column for the same SPALTEN value and
 * return its Excel export value. The per-account columns compute durations themselves. Columns
 * run: the leading fixed SPALTEN, one column per Stundenkonto, then the last two SPALTEN.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.util.List;

/**
 * Daten aus den anderen TableJModel's werden in ein neues Model übertragen
 *
 */
public class TableModelZeitkontoExcelExport extends AbstractTableModelZeitkonto<TableModelZeitkontoExcelExport.ModelObject> {

	/**
	 * Names the source model of a row; every getValue switches on it to know which cast is valid
	 * for ModelObject.object.
	 */
	enum TABELLE {
		VORMONAT, TAGE, AKTUELLER_MONAT
	}

	/**
	 *
	 * Objekt für unser Model, gibt die nötigen Infos für die Renderer und einen Hinweis von welchem Model es kommt
	 *
	 */
	class ModelObject {
		/**
		 * Kept so getColumnValue can cast back to the concrete model and reuse that model's column
		 * logic for the same SPALTEN value.
		 */
		private final AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto;
		private final Object object;
		private final TABELLE tabelle;

		public ModelObject(AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto, Object object, TABELLE tabelle) {
			this.abstractTableModelZeitkonto = abstractTableModelZeitkonto;
			this.object = object;
			this.tabelle = tabelle;
		}
	}

	class ModelObjectStundenkonto extends ModelObject {
		private final Stundenkonto stundenkonto;

		public ModelObjectStundenkonto(AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto, Object object, TABELLE tabelle, Stundenkonto stundenkonto) {
			super(abstractTableModelZeitkonto, object, tabelle);
			this.stundenkonto = stundenkonto;
		}
	}

	/**
	 * Konstruktor des Models
	 *
	 * @param launcher
	 * @param tableModelZeitkontoVormonat
	 * @param tableModelZeitkontoTage
	 * @param tableModelZeitkontoAktuellerMonat
	 */
	TableModelZeitkontoExcelExport(LauncherInterface launcher, TableModelZeitkontoVormonat tableModelZeitkontoVormonat, TableModelZeitkontoTage tableModelZeitkontoTage,
			TableModelZeitkontoAktuellerMonat tableModelZeitkontoAktuellerMonat) {
		super(launcher);
		// Columns are declared as FormattedString, yet some cells return plain Strings, such as
		// the HTML sums of the current-month rows, so the declared type does not hold for every
		// cell.
		setIgnoreWrongColumnType(true);

		// Feste Spalten (ohne die letzten zwei)

		for (int i = 0; i < SPALTEN.values().length - 2; i++) {
			SPALTEN spalte = SPALTEN.values()[i];
			final ColumnDelegate<ModelObject> columnDelegate = new ColumnDelegate<ModelObject>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			addColumn(columnDelegate);
		}

		// Hier werden die Spalten für die Stundenkonten erzeugt

		final List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
		final ISprachen sprache = launcher.getLoginPerson().getSprache();
		for (Stundenkonto stundenkonto : stundenkontos) {
			final String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
			final String name = stundenkonto.getNameOfFreiTexteObject(sprache);
			// The account name is shown in bold; a null description becomes an empty line instead
			// of the text "null".
			final String tooltip = "<html><b>" + name + "</b><br>" + (beschreibung != null ? beschreibung : "") + "</html>";

			final ColumnDelegateStundenkonto<ModelObject> columnDelegateStundenkontoBalanceMonth = new ColumnDelegateStundenkonto<ModelObject>(FormattedString.class, name, tooltip, new ColumnValue<ModelObject>() {

				@Override
				public Object getValue(ModelObject modelObject) {
					switch (modelObject.tabelle) {
					case VORMONAT:
						BalanceMonth bm = (BalanceMonth) modelObject.object;

						// A missing previous-month balance yields an empty cell. So does an
						// account without an entry or without a duration.
						if (bm == null) {
							return null;
						} else {
							XBalanceMonthStundenkonto xBalanceMonthStundenkonto = bm.getXBalanceMonthStundenkonto(stundenkonto);

							if (xBalanceMonthStundenkonto != null && xBalanceMonthStundenkonto.getMinutenAsDuration() != null) {

								return TableModelZeitkontoExcelExport.this.formatDuration(xBalanceMonthStundenkonto.getMinutenAsDuration());

							} else {
								return null;
							}
						}
					case TAGE:

						Tageszeitbuchung e = (Tageszeitbuchung) modelObject.object;
						// Colours are computed before checking the balance day, so even empty
						// cells keep the calendar colouring of that day.
						final Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
						final Color foreGround = TableModelZeitkontoTage.getForeGround(e, -1, dataserver);

						if (e.getBalanceDay() != null) {

							List<IXBalanceDayStundenkonto> list = e.getBalanceDay().getAllXBalanceDayStundenkonto(stundenkonto);
							// Sums all entries of this account for the day. For example, 90 and 30
							// minutes give 120 minutes, which is then formatted. A zero sum shows
							// an empty but coloured cell.
							Duration minuten = Duration.ZERO_DURATION;

							for (IXBalanceDayStundenkonto sk : list) {
								minuten = minuten.plus(sk.getArbeitszeit());
							}

							if (minuten.equals(Duration.ZERO_DURATION)) {
								return new FormattedString(null, foreGround, backGround);
							} else {
								return new FormattedString(TableModelZeitkontoExcelExport.this.formatDuration(minuten), foreGround, backGround);
							}

						} else {
							return new FormattedString(null, foreGround, backGround);
						}

					case AKTUELLER_MONAT:

						final MonatszeitbuchungenZeile e1 = (MonatszeitbuchungenZeile) modelObject.object;
						// A MONAT row shows the month's sum for the account and a SUMME row shows
						// the overall sum, both bold. Any other row kind leaves the inner switch
						// and ends at the final return null.
						switch (e1.zeile) {
						case MONAT:
							Duration duration1 = e1.monatszeitbuchungen.getSumme(stundenkonto);
							if (duration1 != null) {
								return "<html><strong>" + TableModelZeitkontoExcelExport.this.formatDuration(duration1) + "</strong></html>";
							} else {
								return null;
							}
						case SUMME:
							Duration duration2 = e1.monatszeitbuchungen.getSummeGesamt(stundenkonto);
							if (duration2 != null) {
								return "<html><strong>" + TableModelZeitkontoExcelExport.this.formatDuration(duration2) + "</strong></html>";
							} else {
								return null;
							}
						}
					}
					return null;
				}
			}, stundenkonto);

			// addColumn returns the new column's index, which mapStundenkontoColumn records per
			// account.
			final int spalte = addColumn(columnDelegateStundenkontoBalanceMonth);

			mapStundenkontoColumn.put(stundenkonto, spalte);
		}

		// Die letzten zwei Spalten werden nach den Stundenkonten angehängt
		for (int i = SPALTEN.values().length - 2; i < SPALTEN.values().length; i++) {
			SPALTEN spalte = SPALTEN.values()[i];
			final ColumnDelegate<ModelObject> columnDelegate = new ColumnDelegate<ModelObject>(FormattedString.class, spalte.getSpaltenName(), spalte.getTooltip(), getColumnValue(spalte));
			addColumn(columnDelegate);
		}

		// Daten in das Model übertragen

		for (BalanceMonth balanceMonth : tableModelZeitkontoVormonat) {
			add(new ModelObject(tableModelZeitkontoVormonat, balanceMonth, TABELLE.VORMONAT));
		}

		for (Tageszeitbuchung tageszeitbuchung : tableModelZeitkontoTage) {
			add(new ModelObject(tableModelZeitkontoTage, tageszeitbuchung, TABELLE.TAGE));
		}

		for (MonatszeitbuchungenZeile monatszeitbuchungenZeile : tableModelZeitkontoAktuellerMonat) {
			add(new ModelObject(tableModelZeitkontoAktuellerMonat, monatszeitbuchungenZeile, TABELLE.AKTUELLER_MONAT));
		}
	}

	/**
	 * Fixed columns defer to the column of the same SPALTEN value in the row's source model and
	 * ask it for the Excel export value, not the display value.
	 */
	private ColumnValue<ModelObject> getColumnValue(SPALTEN spalte) {
		return new ColumnValue<ModelObject>() {

			@Override
			public Object getValue(ModelObject modelObject) {

				switch (modelObject.tabelle) {
				case VORMONAT:
					ColumnValue<BalanceMonth> columnValue = ((TableModelZeitkontoVormonat) modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
					return columnValue.getExcelExportValue((BalanceMonth) modelObject.object);

				case TAGE:

					ColumnValue<Tageszeitbuchung> columnValue1 = ((TableModelZeitkontoTage) modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
					return columnValue1.getExcelExportValue((Tageszeitbuchung) modelObject.object);

				case AKTUELLER_MONAT:
					ColumnValue<MonatszeitbuchungenZeile> columnValue2 = ((TableModelZeitkontoAktuellerMonat) modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
					return columnValue2.getExcelExportValue((MonatszeitbuchungenZeile) modelObject.object);

				}

				return null;
			}
		};

	}

}
