/*
 * Merges the rows of three time-account table models into one model for Excel export: the
 * previous-month carry-over, the daily bookings and the current-month lines. Each row is wrapped
 * in a ModelObject that holds the source model, the source row object and a TABELLE tag. Every
 * column value switches on that tag, and the standard columns cast the stored model back to its
 * concrete class, so the tag must match the model. Columns use the same layout
 * TableModelZeitkontoVormonat builds: the standard columns minus the last two, then one column per
 * hour account, then the last two standard columns.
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

public class TableModelZeitkontoExcelExport
extends AbstractTableModelZeitkonto<TableModelZeitkontoExcelExport.ModelObject> {
    /**
     * Source table of a row; picks the branch taken in every column value.
     */
    enum TABELLE {VORMONAT, TAGE, AKTUELLER_MONAT}
    /**
     * One export row, whose fields are read directly by the column values. Depending on tabelle,
     * object is a BalanceMonth, a Tageszeitbuchung or a MonatszeitbuchungenZeile. The VORMONAT
     * object can be null, because the carry-over model adds its row even when null.
     */
    class ModelObject {
        private final AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto;
        private final Object object;
        private final TABELLE tabelle;
        public ModelObject(AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto, Object object, TABELLE tabelle) {
            this.abstractTableModelZeitkonto = abstractTableModelZeitkonto;
            this.object = object;
            this.tabelle = tabelle;
        }
    }

    /**
     * Row variant that additionally carries an hour account next to the source row.
     */
    class ModelObjectStundenkonto extends ModelObject {
        private final Stundenkonto stundenkonto;
        public ModelObjectStundenkonto(AbstractTableModelZeitkonto<? extends Object> abstractTableModelZeitkonto, Object object,
                TABELLE tabelle, Stundenkonto stundenkonto) {
            super(abstractTableModelZeitkonto, object, tabelle);
            this.stundenkonto = stundenkonto;
        }

    }
        /**
         * Rows are copied from the three given source models once, in this constructor; the source
         * models must already be filled when it is called.
         */
        TableModelZeitkontoExcelExport(LauncherInterface launcher,
                TableModelZeitkontoVormonat tableModelZeitkontoVormonat,
                TableModelZeitkontoTage tableModelZeitkontoTage,
                TableModelZeitkontoAktuellerMonat tableModelZeitkontoAktuellerMonat) {
                super(launcher);
                //Standardspalten bis auf die letzten beiden
                SPALTEN[] spalten = SPALTEN.values();
                // With n SPALTEN constants this adds indices 0 to n-3, so the column positions
                // line up with the source models whose getColumnValue is reused for the same
                // constant.
                for (int i = 0; i < spalten.length - 2; i++) {
                    final SPALTEN spalte = spalten[i];
                    ColumnDelegate<ModelObject> columnDelegate = new ColumnDelegate<ModelObject>(
                            FormattedString.class,
                            spalte.getSpaltenName(),
                            spalte.getTooltip(),
                            getColumnValue(spalte)
                    );
                    this.addColumn(columnDelegate);
                }
                //Stundenkonten
                List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
                // The login person's language selects the localized account name and description
                // used for the header and its tooltip.
                ISprachen sprache = launcher.getLoginPerson().getSprache();
                for (final Stundenkonto stundenkonto : stundenkontos) {
                    String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
                    String name = stundenkonto.getNameOfFreiTexteObject(sprache);
                    // A missing description leaves an empty line under the bold name instead of
                    // the text null.
                    String tooltip = "<html><b>" + name + "</b><br>" + (beschreibung != null ? beschreibung : "")  + "</html>";
                    ColumnDelegateStundenkonto<ModelObject> columnDelegateStundenkontoBalanceMonth = new ColumnDelegateStundenkonto<ModelObject>(
                            FormattedString.class,
                            name,
                            tooltip,
                            new ColumnValue<ModelObject>() {
                                @Override
                                public Object getValue(ModelObject modelObject) {
                                    // The value is computed per source table, because each table
                                    // keeps its hour-account data in a different object.
                                    switch (modelObject.tabelle) {
                                    case VORMONAT:
                                        // Carry-over row: the minutes of this account in the
                                        // balance month as plain formatted text; null when the
                                        // row, the link or the minutes are missing.
                                        final BalanceMonth bm = (BalanceMonth) modelObject.object;
                                        if (bm == null) {
                                            return null;
                                        }
                                        //TODO Mehrere Stundenkonten?
                                        XBalanceMonthStundenkonto xBalanceMonthStundenkonto = bm.getXBalanceMonthStundenkonto(stundenkonto);
                                        if (xBalanceMonthStundenkonto != null && xBalanceMonthStundenkonto.getMinutenAsDuration() != null) {
                                            return formatDuration(xBalanceMonthStundenkonto.getMinutenAsDuration());
                                        }
                                        return null;
                                    case TAGE:
                                        Tageszeitbuchung e = (Tageszeitbuchung) modelObject.object;
                                        // Day rows take the calendar background and the foreground
                                        // computed by the day model, so exported cells carry the
                                        // same colors as that model.
                                        Color backGround = KalenderRenderer.getBackgroundColor(colors, e);
                                        Color foreGround = TableModelZeitkontoTage.getForeGround(e, -1, dataserver);
                                        if (e.getBalanceDay() != null) {
                                            List<IXBalanceDayStundenkonto> list = e.getBalanceDay().getAllXBalanceDayStundenkonto(stundenkonto);
                                            // Sums the working time over every link of the day
                                            // balance to this account; for example, links of 30
                                            // and 45 minutes give 75 minutes. A zero sum or a
                                            // missing day balance still yields a colored cell,
                                            // just without text.
                                            Duration minuten = Duration.ZERO_DURATION;
                                            for (IXBalanceDayStundenkonto sk : list) {
                                                minuten = minuten.plus(sk.getArbeitszeit());
                                            }
                                            if (minuten.equals(Duration.ZERO_DURATION)) {
                                                return new FormattedString(null, foreGround, backGround);
                                            } else {
                                                return new FormattedString(formatDuration(minuten), foreGround, backGround);
                                            }
                                        }
                                        else {
                                            return new FormattedString(null, foreGround, backGround);
                                        }
                                    case AKTUELLER_MONAT:
                                        // Current-month rows: the MONAT line shows getSumme and
                                        // the SUMME line shows getSummeGesamt for this account,
                                        // both as bold HTML; other lines and missing sums stay
                                        // empty.
                                        MonatszeitbuchungenZeile e2 = (MonatszeitbuchungenZeile) modelObject.object;
                                        switch (e2.zeile) {
                                        case MONAT: {
                                            Duration duration = e2.monatszeitbuchungen.getSumme(stundenkonto);
                                            if (duration != null) {
                                                return "<html><strong>" + formatDuration(duration) + "</strong></html>";
                                            } else {
                                                return null;
                                            }
                                        }
                                        case SUMME:
                                        {
                                            Duration duration = e2.monatszeitbuchungen.getSummeGesamt(stundenkonto);
                                            if (duration != null) {
                                                return "<html><strong>" + formatDuration(duration) + "</strong></html>";
                                            } else {
                                                return null;
                                            }
                                        }
                                        default:
                                            return null;
                                        }
                                    default:
                                        return null;
                                    }
                                }
                            },
                            stundenkonto
                            );
                    // addColumn returns the index of the new column, which is recorded per account
                    // in mapStundenkontoColumn.
                    final int spalte = this.addColumn(columnDelegateStundenkontoBalanceMonth);
                    mapStundenkontoColumn.put(stundenkonto, spalte);
                }

                // The last two standard columns are placed after all hour-account columns,
                // matching the source layout.
                for (int i = spalten.length - 2; i < spalten.length; i++) {
                    final SPALTEN spalte = spalten[i];
                    ColumnDelegate<ModelObject> columnDelegate = new ColumnDelegate<ModelObject>(
                            FormattedString.class,
                            spalte.getSpaltenName(),
                            spalte.getTooltip(),
                            getColumnValue(spalte)
                    );
                    this.addColumn(columnDelegate);
                }

            // Rows are appended in a fixed order: carry-over first, then the days, then the
            // current-month lines. Each row keeps its source model for the standard columns.
            for (BalanceMonth balanceMonth : tableModelZeitkontoVormonat) {
                this.add(new ModelObject(tableModelZeitkontoVormonat, balanceMonth, TABELLE.VORMONAT));
            }
            for (Tageszeitbuchung tageszeitbuchung : tableModelZeitkontoTage) {
                this.add(new ModelObject(tableModelZeitkontoTage, tageszeitbuchung, TABELLE.TAGE));
            }
            for (MonatszeitbuchungenZeile monatszeitbuchungenZeile: tableModelZeitkontoAktuellerMonat) {
                this.add(new ModelObject(tableModelZeitkontoAktuellerMonat, monatszeitbuchungenZeile, TABELLE.AKTUELLER_MONAT));
            }
        }

    /**
     * Builds a standard column's value by taking the source model's column for the same SPALTEN
     * constant and asking it for its export value rather than its display value. For a carry-over
     * row in the SALDO column, this gives a FormattedDouble instead of formatted text.
     */
    private ColumnValue<ModelObject> getColumnValue(final SPALTEN spalte) {
        return new ColumnValue<ModelObject>() {
            @Override
            public Object getValue(ModelObject modelObject) {
                switch (modelObject.tabelle) {
                case VORMONAT:
                    @SuppressWarnings("unchecked")
                    ColumnValue<BalanceMonth> columnValue =
                            ((TableModelZeitkontoVormonat)modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
                    return columnValue.getExcelExportValue((BalanceMonth) modelObject.object);
                case TAGE:
                    @SuppressWarnings("unchecked")
                    ColumnValue<Tageszeitbuchung> columnValue2 =
                            ((TableModelZeitkontoTage)modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
                    return columnValue2.getExcelExportValue((Tageszeitbuchung) modelObject.object);
                case AKTUELLER_MONAT:
                    @SuppressWarnings("unchecked")
                    ColumnValue<MonatszeitbuchungenZeile> columnValue3 =
                    ((TableModelZeitkontoAktuellerMonat)modelObject.abstractTableModelZeitkonto).getColumnValue(spalte);
                    return columnValue3.getExcelExportValue((MonatszeitbuchungenZeile) modelObject.object);
                default:
                    return null;
                }
            }
        };
    }
}
