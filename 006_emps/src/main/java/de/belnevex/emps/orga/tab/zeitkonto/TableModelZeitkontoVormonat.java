/*
 * Table model holding the single carry-over row of the previous month, a BalanceMonth taken from
 * the current Monatszeitbuchungen. setMonatsZeitbuchung replaces that row and moves the object
 * listener from the old balance month to the new one. Change events from that object or from the
 * month bookings end in update(), which refreshes all rows on the Swing event thread. Columns are
 * the standard ones minus the last two, then one per hour account, then the last two; the export
 * model reuses getColumnValue and relies on this order.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;

import java.text.DateFormat;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class TableModelZeitkontoVormonat
    extends AbstractTableModelZeitkonto<BalanceMonth>
    implements Monatszeitbuchungen.MonatsZeitBuchungChangeListener, EMPSObjectListener {

    /**
     * Translated once per instance and shown as the date-column label of the carry-over row.
     */
    final String STRING_UEBERTRAG = dict.translate("Übertrag");
    /**
     * The balance month currently shown and listened to; null while no month booking is set.
     */
    private BalanceMonth balanceMonthVormonat;
    /**
     * Shared default-locale MEDIUM formats for the tooltip: date only for the changed day, date
     * and time for the last change.
     */
    private static DateFormat dfTagMonatJahr = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static DateFormat dfTagMonatJahrStundenMinuten = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Fixes the type parameter of the hour-account column to BalanceMonth and only forwards its
     * arguments.
     */
    class ColumnDelegateStundenkontoBalanceMonth
    extends AbstractTableModelZeitkonto<BalanceMonth>.ColumnDelegateStundenkonto<BalanceMonth> {

        public ColumnDelegateStundenkontoBalanceMonth(Class columnClass,
                String columnName, String tooltip, ColumnValue columnValue, Stundenkonto stundenkonto) {
            super(columnClass, columnName, tooltip, columnValue, stundenkonto);
        }

    }

    /**
     * Builds only the columns; the single row is added later by setMonatsZeitbuchung.
     */
    TableModelZeitkontoVormonat(LauncherInterface launcher) {
        super(launcher);

        //Standardspalten bis auf die letzten beiden
        SPALTEN[] spalten = SPALTEN.values();
        for (int i = 0; i < spalten.length - 2; i++) {
            final SPALTEN spalte = spalten[i];
            ColumnDelegate<BalanceMonth> columnDelegate = new ColumnDelegate<BalanceMonth>(
                    FormattedString.class,
                    spalte.getSpaltenName(),
                    spalte.getTooltip(),
                    getColumnValue(spalte)
            );
            this.addColumn(columnDelegate);
        }

        //Stundenkonten
        List<Stundenkonto> stundenkontos = launcher.getDataserver().getStundenkontos();
        ISprachen sprache = launcher.getLoginPerson().getSprache();
        for (final Stundenkonto stundenkonto : stundenkontos) {
            String beschreibung = stundenkonto.getBeschreibungOfFreiTexteObject(sprache);
            String name = stundenkonto.getNameOfFreiTexteObject(sprache);
            // Header tooltip: the bold account name, then the description or an empty string.
            String tooltip = "<html><b>" + name + "</b><br>" + (beschreibung != null ? beschreibung : "")  + "</html>";
            ColumnDelegateStundenkontoBalanceMonth columnDelegateStundenkontoBalanceMonth = new ColumnDelegateStundenkontoBalanceMonth(
                    FormattedString.class,
                    name,
                    tooltip,
                    new ColumnValue<BalanceMonth>() {
                        @Override
                        public Object getValue(BalanceMonth bm) {
                            if (bm == null) {
                                return null;
                            }
                            XBalanceMonthStundenkonto xBalanceMonthStundenkonto = bm.getXBalanceMonthStundenkonto(stundenkonto);
                            if (xBalanceMonthStundenkonto != null && xBalanceMonthStundenkonto.getMinutenAsDuration() != null) {
                                return new FormattedString(
                                            formatDuration(xBalanceMonthStundenkonto.getMinutenAsDuration()),
                                            Integer.valueOf(SwingConstants.RIGHT), null, null);
                                } else {
                                return null;
                            }
                        }
                    },
                    stundenkonto
            );
            final int spalte = this.addColumn(columnDelegateStundenkontoBalanceMonth);
            mapStundenkontoColumn.put(stundenkonto, spalte);
        }

        for (int i = spalten.length - 2; i < spalten.length; i++) {
            final SPALTEN spalte = spalten[i];
            ColumnDelegate<BalanceMonth> columnDelegate = new ColumnDelegate<BalanceMonth>(
                    FormattedString.class,
                    spalte.getSpaltenName(),
                    spalte.getTooltip(),
                    getColumnValue(spalte)
            );
            this.addColumn(columnDelegate);
        }
    }

    /**
     * Value provider for one standard column, package-visible so the export model can call it.
     * Only DATUM, SALDO and BEMERKUNG have content; every other column stays empty for this row.
     */
    ColumnValue<BalanceMonth> getColumnValue(final SPALTEN spalte) {
        return new ColumnValue<BalanceMonth>() {
            @Override
            public Object getValue(BalanceMonth bm) {
                switch (spalte) {
                case DATUM:
                    // The label is returned even when the balance month is null.
                    return new FormattedString(STRING_UEBERTRAG, null, null, null, 1);
                case SALDO:
                    // Shows the carry-over duration, right-aligned.
                    if (bm != null && bm.getUebertragAsDuration() != null) {
                        return new FormattedString(
                        formatDuration(bm.getUebertragAsDuration()),
                        Integer.valueOf(SwingConstants.RIGHT), null, null, 1);
                    }
                    return null;
                case BEMERKUNG:
                    if (bm != null && bm.getBemerkung() != null) {
                        // The remark is passed through StringUtils.entferneHTML for the cell,
                        // while the tooltip uses the raw remark.
                        return new FormattedString(StringUtils.entferneHTML(bm.getBemerkung()));
                    }
                    return null;
                default:
                    return null;
                }
            }

            @Override
            public String getTooltipText(BalanceMonth bm) {
                if (bm == null) {
                    return null;
                }
                String bemerkung = bm.getBemerkung();
                DateUtil tagDerGeaendertWurde = bm.getTagDerGeaendertWurde();
                DateUtil letzteAenderung = bm.getLetzteAenderung();
                Person personDieLetzteAenderungDurchgefuehrtHat = bm.getPersonDieLetzteAenderungDurchgefuehrtHat();
                if (bemerkung == null && tagDerGeaendertWurde == null && letzteAenderung == null && personDieLetzteAenderungDurchgefuehrtHat == null) {
                    return null;
                }
                else {
                    String tip = "<html>";
                    if (bemerkung != null) {
                        tip = tip + "<b>" + bemerkung + "</b><hr>";
                    }
                    if (tagDerGeaendertWurde != null) {
                        String str = "<b>" + dict.translate("Geänderter Tag") + "</b><br>" + dfTagMonatJahr.format(tagDerGeaendertWurde);
                        tip = tip + (str) + "<br>";
                    }
                    if (letzteAenderung != null) {
                        String str = "<b>" + dict.translate("Änderung durchgeführt am") + "</b><br>" + dfTagMonatJahrStundenMinuten.format(letzteAenderung);
                        tip = tip + (str) + "<br>";
                    }
                    if (personDieLetzteAenderungDurchgefuehrtHat != null) {
                        String str = "<b>" + dict.translate("Geändert durch") + "</b><br>" + personDieLetzteAenderungDurchgefuehrtHat.getName();
                        tip = tip + (str) + "<br>";
                    }
                    tip = tip + ("</html>");
                    return tip;
                }
            }

            @SuppressWarnings("hiding")
            @Override
            public Object getExcelExportValue(BalanceMonth e) {
                switch (spalte) {
                case SALDO:
                    if (e != null && e.getUebertragAsDuration() != null) {
                        return new FormattedDouble(
                                Double.valueOf(e.getUebertragAsDuration().getStundenDezimal()),
                                null, null, null, 1);
                            }
                    return null;
                default:
                    return getValue(e);
                }
            }
        };
    }

    @Override
    public void update(Monatszeitbuchungen monatszeitbuchungen) {
        // Refreshes only when the changed month bookings' balance month is a row of this model;
        // indexOf returns -1 when it is not.
        if (this.indexOf(monatszeitbuchungen.getBalanceMonthVormonat()) > -1) {
            update();
        }
    }
    /**
     * Fires an update for all rows through invokeLater, so the table event is raised on the Swing
     * event thread whatever thread the change arrived on.
     */
    void update() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                fireTableRowsUpdated(0, getRowCount() - 1);
            }
        });
    }

    @Override
    public void setMonatsZeitbuchung(Monatszeitbuchungen monatszeitbuchungen) {
        // Order matters here. super runs first so that getMonatsZeitbuchung returns the new value.
        // Then the old row is cleared and the listener removed from the old balance month before
        // registering on the new one, so only the shown object raises events.
        super.setMonatsZeitbuchung(monatszeitbuchungen);
        clear();
        if (balanceMonthVormonat != null) {
            balanceMonthVormonat.removeEMPSObjectListener(this);
        }
        if (getMonatsZeitbuchung() != null) {
            this.balanceMonthVormonat = getMonatsZeitbuchung().getBalanceMonthVormonat();
        } else {
            this.balanceMonthVormonat = null;
        }
        if (balanceMonthVormonat != null) {
            balanceMonthVormonat.addEMPSObjectListener(this);
        }
        // The row is added even when it is null; the column values then return null, except for
        // the DATUM label.
        this.add(balanceMonthVormonat);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj) {
        update();
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        update();
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        update();
    }
}
