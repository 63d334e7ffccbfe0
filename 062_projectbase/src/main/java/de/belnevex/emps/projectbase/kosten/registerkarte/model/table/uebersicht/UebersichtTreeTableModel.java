/*
 * Feeds a tree table of cost and hour figures. Each row is an RkKostenTreeNode, and each column is
 * a ColumnDelegate whose ColumnValue turns the node into a formatted cell value with colour, font
 * and tooltip. initTableLayout rebuilds the whole column list from the current flags. It runs at
 * construction, when the details flag changes, and when setCurrentRoot switches between project
 * and non-project roots. The cell code reads showDurationDecimal, the shared NumberFormat and the
 * ERP hours flag each time a value is fetched, so those settings change the output without a
 * rebuild. Shared helpers compute total actual costs and pick colours, fonts and tooltips, and a
 * custom expansion retainer matches nodes across root replacements.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.uebersicht;

import de.belnevex.base.ui.TreeExpansionRetainer;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.kosten.registerkarte.TranslatorRkKosten;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Arrays;

public class UebersichtTreeTableModel extends DefaultTreeTableModel<RkKostenTreeNode> {
    /**
     * Threshold one Duration unit below zero. Only durations lessThan it are coloured red, so a
     * zero duration keeps the default colour.
     */
    private final Duration DURATION_WITH_TOLLERANZ = new Duration(Duration.ZERO_DURATION).minus(new Duration(1L));
    /**
     * Cost threshold for red text: -0.02 turns red, while -0.005 or 0 does not, so tiny residue
     * just under zero stays uncoloured.
     */
    private final double DOUBLE_WITH_TOLLERANZ = -0.01;
    /**
     * Supplies the dataserver for the ERP flags and the translator for the tooltip text.
     */
    private final LauncherInterface launcher;
    /**
     * Replaced by a new instance on every setCurrentRoot call. It is still null while the
     * constructor runs initTableLayout, so getRootTreeNode returns null there.
     */
    private UebersichtTreeModel treeModel;
    private final boolean fsLiefertMaterialkosten;
    /**
     * When true, actual DL hours and internal DL costs come from the accounts; when false, they
     * come from time bookings. Being final, it is read once at construction and not refreshed
     * afterwards.
     */
    private final boolean fsLiefertIststunden;
    /**
     * Created lazily and handed to every FormattedNumber cell. setShowFractionDigits mutates this
     * one instance, not a copy.
     */
    private NumberFormat numberFormat;
    /**
     * Toggles the detail columns. It is changed only through setShowDetails, which rebuilds the
     * layout.
     */
    private boolean showDetails;
    /**
     * Checked by every hour column on each getValue call: true yields decimal hours as
     * FormattedNumber, false yields a FormattedDuration.
     */
    private boolean showDurationDecimal;
    private boolean showFractionDigits;

    /**
     * Builds the layout before any root exists, so the project-only detail columns are included by
     * default. setCurrentRoot(null) then installs an empty tree model without a second rebuild,
     * because the new root is null.
     */
    public UebersichtTreeTableModel(LauncherInterface launcher) {
        super();
        this.launcher = launcher;
        initTableLayout();
        setCurrentRoot(null);
        // The ERP flags can be assigned after initTableLayout because the column code reads
        // fsLiefertIststunden only inside getValue, not while the columns are being built.
        fsLiefertMaterialkosten = ProjektUtils.getErpFuehrtKosten(launcher.getDataserver());
        fsLiefertIststunden = ProjektUtils.getErpLiefertStunden(launcher.getDataserver());
        numberFormat = null;
        showDetails = true;
        showDurationDecimal = false;
        showFractionDigits = true;
    }

    /**
     * Wraps the given root in a fresh UebersichtTreeModel and installs it. The old root must be
     * read before the swap, because getRootTreeNode reads the model that is about to be replaced.
     */
    public void setCurrentRoot(RkKostenTreeNode rootTreeNode) {
        RkKostenTreeNode oldRoot = getRootTreeNode();
        treeModel = new UebersichtTreeModel(rootTreeNode);
        setTreeModel(treeModel);

        // Rebuilds only for a non-null root that is either the first root or differs from the old
        // one in isProjektAnsicht. Example: switching from a project-view root to a non-project
        // root drops the eight project-only detail columns. Setting null keeps the current layout.
        if(rootTreeNode != null && (oldRoot == null || oldRoot.isProjektAnsicht() != rootTreeNode.isProjektAnsicht())) {
            initTableLayout();
        }
    }

    /**
     * An unchanged value skips the rebuild, so repeated calls with the same flag leave the column
     * list untouched.
     */
    public void setShowDetails(boolean showDetails) {
        if(showDetails != isShowDetails()) {
            this.showDetails = showDetails;
            initTableLayout();
        }
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    /**
     * Sets minimum and maximum fraction digits to the same value, so cost and decimal-hour figures
     * show exactly two decimals or none. In an English locale, 1234.56 shows as 1,234.56 or as
     * 1,235. No rebuild is needed because the cells hold this same NumberFormat instance.
     */
    public void setShowFractionDigits(boolean showFractionDigits) {
        this.showFractionDigits = showFractionDigits;
        getNumberFormat().setMinimumFractionDigits(showFractionDigits?2:0);
        getNumberFormat().setMaximumFractionDigits(showFractionDigits?2:0);
    }

    public boolean isShowFractionDigits() {
        return showFractionDigits;
    }

    /**
     * Only stores the flag. The hour columns test it inside getValue, so no column rebuild happens
     * here.
     */
    public void setShowDurationDecimal(boolean showDurationDecimal) {
        this.showDurationDecimal = showDurationDecimal;
    }

    public boolean isShowDurationDecimal() {
        return showDurationDecimal;
    }

    /**
     * Lazily creates the default-locale format from NumberFormat.getInstance and returns that same
     * instance on every later call.
     */
    private NumberFormat getNumberFormat() {
        if(numberFormat == null) {
            numberFormat = NumberFormat.getInstance();
        }
        return numberFormat;
    }

    /**
     * Clears every column, then adds the columns in a fixed order, and that order defines the
     * column indices. The summary columns are always added. Detail columns need showDetails, and
     * eight of them also need a null root or a project-view root.
     */
    private void initTableLayout() {
        // Removing index 0 until the count reaches zero works whatever number of columns the
        // previous layout had.
        while(getColumnCount() > 0) {
            removeColumn(0);
        }

        /* ########## TREE NODE ########## */
        addColumn(new ColumnDelegate(SimpleTreeNode.class, "", null, new ColumnValue<RkKostenTreeNode>() {
            // Tree column: the node itself is the cell value, under the column class
            // SimpleTreeNode. A node that is not a SimpleTreeNode yields null.
            @Override
            public Object getValue(RkKostenTreeNode e) {
                if(e instanceof SimpleTreeNode) {
                    return e;
                }
                return null;
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        /* ########## PLANKOSTEN ########## */
        addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_PLANKOSTEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_PLANKOSTEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
            // Distributed plan costs for the node's planversion. The sum is fetched twice, once
            // for the value and once to pick the colour.
            @Override
            public Object getValue(RkKostenTreeNode e) {
                return new FormattedNumber((Number) e.getKostenDaten().getPlanKostenVonKontenVerteilt(getPlanversion(e)).getSumme(), null, getForegroundColor(e, e.getKostenDaten().getPlanKostenVonKontenVerteilt(getPlanversion(e)).getSumme()), getBackgroundColor(e), getNumberFormat(), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));
        // The DL and non-DL split of plan costs appears only when details are shown.
        if (isShowDetails()) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_PLANKOSTEN_DL(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_PLANKOSTEN_DL(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    return new FormattedNumber((Number) e.getKostenDaten().getPlanKostenDLVonKontenVerteilt(getPlanversion(e)).getSumme(), null, getForegroundColor(e, e.getKostenDaten().getPlanKostenDLVonKontenVerteilt(getPlanversion(e)).getSumme()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }
        if (isShowDetails()) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_PLANKOSTEN_NICHT_DL(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_PLANKOSTEN_NICHT_DL(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    return new FormattedNumber((Number) e.getKostenDaten().getPlanKostenNichtDLVonKontenVerteilt(getPlanversion(e)).getSumme(), null, getForegroundColor(e, e.getKostenDaten().getPlanKostenNichtDLVonKontenVerteilt(getPlanversion(e)).getSumme()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        // A null root counts as project view here, which is the state during construction before
        // any root is set.
        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FUEHRENDE_FREMDSYSTEM_PLANKOSTEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FUEHRENDE_FREMDSYSTEM_PLANKOSTEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    // Zusatzdaten rows get an empty cell. The (Double) cast selects the Double
                    // overload of getForegroundColor, since a bare null would match both
                    // overloads.
                    if (e.isZusatzDaten()) {
                        return new FormattedNumber(null, getForegroundColor(e, (Double) null), getBackgroundColor(e));
                    }
                    else {
                        return new FormattedNumber((Number) e.getFueherendePlankosten(), null, getForegroundColor(e, e.getFueherendePlankosten()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_ERSATZ_PLANKOSTEN_SUMME(true, true), TranslatorRkKosten.TOOLTIO_ERSATZ_PLANKOSTEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {

                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if (e.isZusatzDaten()) {
                        return new FormattedNumber(null, getForegroundColor(e, (Double) null), getBackgroundColor(e));
                    }
                    else {
                        // A null replacement value yields a cell with no number, colour or format.
                        // The Zusatzdaten case above differs by still getting the row's colour.
                        Double ersatzplanKosten = e.getErsatzPlankosten();
                        if (ersatzplanKosten == null) {
                            return new FormattedNumber(null, null, null);
                        }
                        // Positive replacement costs are shown bold, overriding the italic of
                        // non-counted rows. Zero or negative values keep the font chosen by
                        // getFont.
                        int font = e.getErsatzPlankosten().doubleValue() > 0.0 ? Font.BOLD : getFont(e);
                        return new FormattedNumber(ersatzplanKosten, null, getForegroundColor(e, ersatzplanKosten), getBackgroundColor(e), getNumberFormat(), font);
                    }
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_EFFEKTIVE_PLANKOSTEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_EFFEKTIVE_PLANKOSTEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    // Same Zusatzdaten rule as the leading and replacement columns: an empty cell
                    // that still carries the row's colour.
                    if (e.isZusatzDaten()) {
                        return new FormattedNumber(null, getForegroundColor(e, (Double) null), getBackgroundColor(e));
                    }
                    else {
                        return new FormattedNumber((Number) e.getEffektiverPlanKosten(), null, getForegroundColor(e, e.getEffektiverPlanKosten()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_PLANKOSTEN_VERTEILT_PJP(true, true), TranslatorRkKosten.TOOLTIP_PLANKOSTEN_VERTEILT_PJP(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if (e.isZusatzDaten()) {
                        return new FormattedNumber(null, getForegroundColor(e, (Double) null), getBackgroundColor(e));
                    }
                    else {
                        return new FormattedNumber((Number) e.getKostenDaten().getAufRessourcenVerteiltePlankosten().getSumme(), null, getForegroundColor(e, e.getKostenDaten().getAufRessourcenVerteiltePlankosten().getSumme()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        /* ########## ISTKOSTEN ########## */
        addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_ISTKOSTEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_ISTKOSTEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                // The total comes from getIstKostenGesamt, which also feeds the delta and progress
                // columns, so all three use the same source for internal DL costs.
                double istKostenGesamt = getIstKostenGesamt(e);
                return new FormattedNumber((Number) istKostenGesamt, null, getForegroundColor(e, istKostenGesamt), getBackgroundColor(e), getNumberFormat(), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        if (isShowDetails()) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_ISTKOSTEN_DL(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_ISTKOSTEN_DL(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    // This is the DL part of getIstKostenGesamt without the non-DL part, so this
                    // column plus the next equals the actual cost total. Example: internal 100 and
                    // external 50 give 150 here, and with 25 non-DL the total column shows 175.
                    double istKostenInterneDL;
                    if (fsLiefertIststunden) {
                        istKostenInterneDL = e.getKostenDaten().getIstkostenInterneDLVonKonten().getSumme();
                    } else {
                        istKostenInterneDL = e.getKostenDaten().getIstkostenDLAusStundenbuchungen().getSumme();
                    }
                    double istKostenExterndeDL = e.getKostenDaten().getIstkostenExterneDLVonKonten().getSumme();
                    double summe = istKostenInterneDL + istKostenExterndeDL;
                    return new FormattedNumber((Number) summe, null, getForegroundColor(e, summe), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails()) {
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDSYSTEM_ISTKOSTEN_NICHT_DL(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_ISTKOSTEN_NICHT_DL(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    double wert = e.getKostenDaten().getIstkostenNichtDLVonKonten().getSumme();
                    return new FormattedNumber((Number) wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails()) {
            // Always the booking-based DL costs regardless of fsLiefertIststunden. With that flag
            // off, this equals the internal part of the DL column.
            addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_ISTKOSTEN_STUNDENBUCHUNGEN(true, true), TranslatorRkKosten.TOOLTIP_ISTKOSTEN_STUNDENBUCHUNGEN(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    return new FormattedNumber((Number) e.getKostenDaten().getIstkostenDLAusStundenbuchungen().getSumme(), null, getForegroundColor(e, e.getKostenDaten().getIstkostenDLAusStundenbuchungen().getSumme()), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        /* ########## OBLIGO ########## */
        addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_FREMDYSTEM_OBLIGO(true, true), TranslatorRkKosten.TOOLTIP_FREMDYSTEM_OBLIGO(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                // The commitment value is used directly, without getSumme, for both the value and
                // the colour.
                return new FormattedNumber((Number) e.getKostenDaten().getObligoVonKonten(), null, getForegroundColor(e, e.getKostenDaten().getObligoVonKonten()), getBackgroundColor(e), getNumberFormat(), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        /* ########## delta & Fortschritt ########## */
        addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorRkKosten.UI_DELTA_FREMDSYSTEM_PLANKOSTEN(true, true), TranslatorRkKosten.TOOLTIP_DELTA_FREMDSYSTEM_PLANKOSTEN(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                double plankosten = e.getKostenDaten().getPlanKostenVonKontenVerteilt(getPlanversion(e)).getSumme();
                double istkosten = getIstKostenGesamt(e);
                double obligo = e.getKostenDaten().getObligoVonKonten();

                // Remaining budget after actual costs and commitment. Plan 1000, actual 600 and
                // commitment 300 give 100. Plan 1000 with 1100 used gives -100, shown red.
                double delta = plankosten - istkosten - obligo;

                return new FormattedNumber(delta, null, getForegroundColor(e, delta), getBackgroundColor(e), getNumberFormat(), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        // Share of plan costs already used by actual costs plus commitment, as a whole percentage.
        addColumn(new ColumnDelegate(FormattedProzentWert.class, TranslatorRkKosten.UI_FORTSCHRITT_PLANKOSTEN(true, true), TranslatorRkKosten.TOOLTIP_FORTSCHRITT_PLANKOSTEN(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                double plankosten = e.getKostenDaten().getPlanKostenVonKontenVerteilt(getPlanversion(e)).getSumme();

                // A zero plan yields an empty cell; dividing by it as a double would give Infinity
                // or NaN.
                if (plankosten == 0) {
                    return null;
                }

                double istkosten = getIstKostenGesamt(e);

                double obligo = e.getKostenDaten().getObligoVonKonten();

                double ist = istkosten + obligo;

                double fortschritt = ist / plankosten;

                // Delta only chooses the rounding direction below; it is not shown in this column.
                double delta = plankosten - istkosten - obligo;

                // Rounds toward the budget line: floor while budget remains, ceil once it is used
                // up. Plan 1000 with 999.5 used gives floor(99.95) = 99, so 100 appears only when
                // nothing remains. Using 1000.5 gives ceil(100.05) = 101, and exactly 1000 gives
                // 100.
                if (delta > 0) {
                    // The colour check gets the raw ratio, so red appears only for a ratio below
                    // -0.01, not for overspending.
                    return new FormattedProzentWert(Math.floor(100 * fortschritt), null, getForegroundColor(e, fortschritt), getBackgroundColor(e), getFont(e));
                }
                else {
                    return new FormattedProzentWert(Math.ceil(100 * fortschritt), null, getForegroundColor(e, fortschritt), getBackgroundColor(e), getFont(e));
                }
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        /* ########## PLANSTUNDEN ########## */
        addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_FREMDSYSTEM_PLANSTUNDEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_PLANSTUNDEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                // The column class is FormattedValue, while getValue returns a FormattedNumber in
                // decimal mode and a FormattedDuration otherwise. The mode is checked on every
                // call.
                if(isShowDurationDecimal()) {
                    Double wertDezimal = e.getKostenDaten().getPlanStundenDLVonKontenVerteilt(getPlanversion(e)).getSumme().getStundenDezimal();
                    return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }
                Duration wert = e.getKostenDaten().getPlanStundenDLVonKontenVerteilt(getPlanversion(e)).getSumme();
                return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_FUEHRENDE_FREMDSYSTEM_PLANSTUNDEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FUEHRENDE_FREMDSYSTEM_PLANSTUNDEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if(isShowDurationDecimal()) {
                        Double wertDezimal = null;
                        if(!e.isZusatzDaten()) {
                            // Guards against a missing leading plan duration before converting.
                            // Zusatzdaten rows stay null in both modes.
                            wertDezimal = e.getFueherendePlanstunden() == null ? null : e.getFueherendePlanstunden().getStundenDezimal();
                        }
                        return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                    Duration wert = null;
                    if(!e.isZusatzDaten()) {
                        wert = e.getFueherendePlanstunden();
                    }
                    return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_ERSATZ_PLANSTUNDEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_ERSATZ_PLANSTUNDEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if(isShowDurationDecimal()) {
                        Double wertDezimal = null;
                        if(!e.isZusatzDaten()) {
                            wertDezimal = e.getErsatzPlanstunden() == null ? null : e.getErsatzPlanstunden().getStundenDezimal();
                        }
                        // Bold for positive replacement hours, the same rule as for replacement
                        // costs. In duration mode, the test at the end of this branch uses
                        // greaterThan against ZERO_DURATION.
                        int font = wertDezimal != null && wertDezimal > 0.0 ? Font.BOLD : getFont(e);
                        return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), font);
                    }
                    Duration wert = null;
                    if(!e.isZusatzDaten()) {
                        wert = e.getErsatzPlanstunden();
                    }
                    int font = (wert != null) && wert.greaterThan(Duration.ZERO_DURATION) ? Font.BOLD : getFont(e);
                    return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), font);
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_EFFEKTIVE_PLANSTUNDEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_EFFEKTIVE_PLANSTUNDEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if(isShowDurationDecimal()) {
                        Double wertDezimal = null;
                        if(!e.isZusatzDaten()) {
                            wertDezimal = e.getEffektiverPlanStunden() == null ? null : e.getEffektiverPlanStunden().getStundenDezimal();
                        }
                        return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                    Duration wert = null;
                    if(!e.isZusatzDaten()) {
                        wert = e.getEffektiverPlanStunden();
                    }
                    return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        if (isShowDetails() && (getRootTreeNode() == null || getRootTreeNode().isProjektAnsicht())) {
            addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_PLANSTUNDEN_VERTEILT_SUMME(true, true), TranslatorRkKosten.TOOLTIP_PLANSTUNDEN_VERTEILT_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if(isShowDurationDecimal()) {
                        Double wertDezimal = null;
                        if (!e.isZusatzDaten()) {
                            // Unlike the leading, replacement and effective hour columns, the
                            // distributed sum is converted here without a null check.
                            wertDezimal = e.getKostenDaten().getAufRessourcenVerteiltePlanstunden().getSumme().getStundenDezimal();
                        }
                        return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                    Duration wert = null;
                    if (!e.isZusatzDaten()) {
                        wert = e.getKostenDaten().getAufRessourcenVerteiltePlanstunden().getSumme();
                    }
                    return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        /* ########## ISTSTUNDEN ########## */

        addColumn(new ColumnDelegate(FormattedValue.class,TranslatorRkKosten.UI_FREMDSYSTEM_ISTSTUNDEN_SUMME(true, true), TranslatorRkKosten.TOOLTIP_FREMDSYSTEM_ISTSTUNDEN_SUMME(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                if(isShowDurationDecimal()) {
                    Double wertDezimal = null;
                    // The source of actual hours follows fsLiefertIststunden, matching the choice
                    // made for internal DL costs in getIstKostenGesamt.
                    if (fsLiefertIststunden) {
                        wertDezimal = e.getKostenDaten().getIstStundenDLVonKonten().getSumme().getStundenDezimal();
                    } else {
                        wertDezimal = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme().getStundenDezimal();
                    }
                    return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }
                Duration wert = null;
                if (fsLiefertIststunden) {
                    wert = e.getKostenDaten().getIstStundenDLVonKonten().getSumme();
                } else {
                    wert = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme();
                }
                return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        // Always the booked hours, independent of the ERP flag.
        if (isShowDetails()) {
            addColumn(new ColumnDelegate(FormattedValue.class,TranslatorRkKosten.UI_ISTSTUNDEN_STUNDENBUCHUNGEN(true, true), TranslatorRkKosten.TOOLTIP_ISTKSTUNDEN_STUNDENBUCHUNGEN(true), new ColumnValue<RkKostenTreeNode>() {
                @Override
                public Object getValue(RkKostenTreeNode e) {
                    if(isShowDurationDecimal()) {
                        Double wertDezimal = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme().getStundenDezimal();
                        return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                    }
                    Duration wert = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme();
                    return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
                }

                @Override
                public String getTooltipText(RkKostenTreeNode e) {
                    return getTooltip(e);
                }
            }));
        }

        // Plan minus actual hours. 40 h planned and 30 h actual give 10 h. 45 h actual gives -5 h,
        // shown red.
        addColumn(new ColumnDelegate(FormattedValue.class, TranslatorRkKosten.UI_DELTA_FREMDSYSTEM_PLANSTUNDEN(true, true), TranslatorRkKosten.TOOLTIP_DELTA_FREMDSYSTEM_PLANSTUNDEN(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                if(isShowDurationDecimal()) {
                    double planstundenDezimal = e.getKostenDaten().getPlanStundenDLVonKontenVerteilt(getPlanversion(e)).getSumme().getStundenDezimal();
                    double wertDezimal;
                    if (fsLiefertIststunden) {
                        wertDezimal = e.getKostenDaten().getIstStundenDLVonKonten().getSumme().getStundenDezimal();
                    } else {
                        wertDezimal = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme().getStundenDezimal();
                    }
                    return new FormattedNumber(planstundenDezimal - wertDezimal, null, getForegroundColor(e, planstundenDezimal - wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
                }
                Duration planstunden = e.getKostenDaten().getPlanStundenDLVonKontenVerteilt(getPlanversion(e)).getSumme();
                Duration wert = null;
                if (fsLiefertIststunden) {
                    wert = e.getKostenDaten().getIstStundenDLVonKonten().getSumme();
                } else {
                    wert = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme();
                }
                // The same difference is computed once for the value and once for the colour check
                // against DURATION_WITH_TOLLERANZ.
                return new FormattedDuration(planstunden.minus(wert), null, getForegroundColor(e, planstunden.minus(wert)), getBackgroundColor(e), getFont(e));
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

        // Hour progress uses the same floor and ceil rule as cost progress, but has no commitment
        // term. 40 h planned and 30 h actual give floor(75.0) = 75.
        addColumn(new ColumnDelegate(FormattedProzentWert.class, TranslatorRkKosten.UI_FORTSCHRITT_PLANKSTUNDEN(true, true), TranslatorRkKosten.TOOLTIP_FORTSCHRITT_PLANSTUNDEN(true), new ColumnValue<RkKostenTreeNode>() {
            @Override
            public Object getValue(RkKostenTreeNode e) {
                double planstunden = e.getKostenDaten().getPlanStundenDLVonKontenVerteilt(getPlanversion(e)).getSumme().getStundenDezimal();
                // The comparison happens after conversion to decimal hours, so a zero plan
                // duration yields an empty cell instead of a division by zero.
                if (planstunden == 0) {
                    return null;
                }

                double iststunden;
                if (fsLiefertIststunden) {
                    iststunden = e.getKostenDaten().getIstStundenDLVonKonten().getSumme().getStundenDezimal();
                } else {
                    iststunden = e.getKostenDaten().getIstStundenDLAusStundenbuchungen().getSumme().getStundenDezimal();
                }

                double fortschritt = iststunden / planstunden;

                double delta = planstunden - iststunden;

                if (delta > 0) {
                    return new FormattedProzentWert(Math.floor(100 * fortschritt), null, getForegroundColor(e, fortschritt), getBackgroundColor(e), getFont(e));
                }
                else {
                    return new FormattedProzentWert(Math.ceil(100 * fortschritt), null, getForegroundColor(e, fortschritt), getBackgroundColor(e), getFont(e));
                }
            }

            @Override
            public String getTooltipText(RkKostenTreeNode e) {
                return getTooltip(e);
            }
        }));

    }

    /**
     * Actual costs are internal DL plus external DL plus non-DL. Internal DL comes from the
     * accounts when the ERP delivers hours, and from time bookings otherwise. Example: 100 + 50 +
     * 25 = 175.
     */
    private double getIstKostenGesamt(RkKostenTreeNode e) {
        double istKostenInterneDL;
        if (fsLiefertIststunden) {
            istKostenInterneDL = e.getKostenDaten().getIstkostenInterneDLVonKonten().getSumme();
        } else {
            istKostenInterneDL = e.getKostenDaten().getIstkostenDLAusStundenbuchungen().getSumme();
        }
        double istKostenExterndeDL = e.getKostenDaten().getIstkostenExterneDLVonKonten().getSumme();
        double istKostenNichtDL = e.getKostenDaten().getIstkostenNichtDLVonKonten().getSumme();

        return istKostenInterneDL + istKostenExterndeDL + istKostenNichtDL;
    }

    /**
     * Returns null for a null node. Otherwise it returns the project element's planversion, which
     * is passed to every ...VonKontenVerteilt getter in the columns.
     */
    private Planversion getPlanversion(RkKostenTreeNode e) {
        if (e == null) {
            return null;
        }
        return e.getProjektElement().getPlanversion();
    }

    /**
     * Checks run in priority order: revenue accounts in the account view are dark cyan,
     * non-counted rows are gray, values below -0.01 are red, and null keeps the default colour. A
     * revenue account showing -50 is therefore cyan, not red.
     */
    private Color getForegroundColor(RkKostenTreeNode treeNode, Double d) {
        if(treeNode.isKontoAnsicht() && treeNode.getKontoElement().isErloesKonto) {
            return Color.CYAN.darker().darker();
        }

        if(!treeNode.isWirdGerechnet()) {
            return Color.GRAY;
        }

        if (d != null && d < DOUBLE_WITH_TOLLERANZ) {
            return Color.RED;
        }

        return null;
    }

    /**
     * Duration twin of the Double version with the same priority order. Only the negative test
     * differs: it uses lessThan against one unit below zero.
     */
    private Color getForegroundColor(RkKostenTreeNode treeNode, Duration d) {
        if(treeNode.isKontoAnsicht() && treeNode.getKontoElement().isErloesKonto) {
            return Color.CYAN.darker().darker();
        }

        if(!treeNode.isWirdGerechnet()) {
            return Color.GRAY;
        }

        if (d != null && d.lessThan(DURATION_WITH_TOLLERANZ)) {
            return Color.RED;
        }

        return null;
    }

    /**
     * Returns null for every node, so no column sets its own background.
     */
    private Color getBackgroundColor(RkKostenTreeNode treeNode) {
        return null;
    }

    /**
     * Non-counted nodes get an explanatory tooltip, except the root, which has no parent tree
     * node. Every column uses this same text.
     */
    private String getTooltip(RkKostenTreeNode treeNode) {
        if(!treeNode.isWirdGerechnet() && treeNode.getParentTreeNode() != null) {
            return launcher.getTranslator().translate("Die Kosten auf diesem Element sind rein informativ. Sie werden nicht mit eingerechnet.");
        }
        return null;
    }

    /**
     * Italic marks non-counted rows below the root. The replacement columns override it with bold
     * for positive values.
     */
    private int getFont(RkKostenTreeNode treeNode) {
        if(!treeNode.isWirdGerechnet() && treeNode.getParentTreeNode() != null) {
            return Font.ITALIC;
        }
        return Font.PLAIN;
    }

    /**
     * Returns null before the first tree model is installed. Otherwise it returns the model's
     * root, cast back to RkKostenTreeNode.
     */
    public RkKostenTreeNode getRootTreeNode() {
        if(treeModel == null) {
            return null;
        }
        return (RkKostenTreeNode) treeModel.getRoot();
    }

    @Override
    public UebersichtTreeTableModel clone() throws CloneNotSupportedException {
        UebersichtTreeTableModel clone = new UebersichtTreeTableModel(launcher);
        // setShowDetails rebuilds only when the flag differs from the constructor default of true.
        clone.setShowDetails(isShowDetails());
        clone.setShowDurationDecimal(isShowDurationDecimal());
        // Called even when the flag is true, so the clone's NumberFormat always gets its fraction
        // digits set explicitly.
        clone.setShowFractionDigits(isShowFractionDigits());
        // Set last, so a non-null root triggers one more rebuild that uses the copied details flag
        // and the root's view kind.
        clone.setCurrentRoot(getRootTreeNode());
        return clone;
    }

    /**
     * Tree model tied to its owning table model. Equality covers both the owner and the root node.
     */
    private class UebersichtTreeModel extends SimpleTreeModel {
        private final RkKostenTreeNode treeNode;
        public UebersichtTreeModel(RkKostenTreeNode treeNode) {
            super(treeNode);
            this.treeNode = treeNode;
        }

        /**
         * Combines the owner's hash with the root's hash to stay consistent with equals. A null
         * root contributes 0.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getTableModel().hashCode();
            result = prime * result + ((treeNode == null) ? 0 : treeNode.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            UebersichtTreeModel other = (UebersichtTreeModel) obj;
            // Two models compare equal only when their owning table models are equal and their
            // roots are equal or both null.
            if (!getTableModel().equals(other.getTableModel()))
                return false;
            if (treeNode == null) {
                if (other.treeNode != null)
                    return false;
            }
            else if (!treeNode.equals(other.treeNode))
                return false;
            return true;
        }

        private UebersichtTreeTableModel getTableModel() {
            return UebersichtTreeTableModel.this;
        }
    }

    /**
     * Matches tree nodes by the pair of real object and Zusatzdaten id instead of by node
     * identity. This lets nodes rebuilt under a new root be recognised as the same row.
     */
    protected TreeExpansionRetainer createTreeExpansionRetainer() {
        return new TreeExpansionRetainer(false) {
            @Override
            protected boolean isEqual(Object o1, Object o2) {
                if(o1 instanceof RkKostenTreeNode && o2 instanceof RkKostenTreeNode) {
                    RkKostenTreeNode rk1 = (RkKostenTreeNode)o1;
                    RkKostenTreeNode rk2 = (RkKostenTreeNode)o2;
                    // List equality compares element by element with equals and accepts null
                    // elements. Two nodes with the same real object and both ids null therefore
                    // match.
                    return Arrays.asList(rk1.getRealObject(), rk1.getZusatzDatenId()).equals(Arrays.asList(rk2.getRealObject(), rk2.getZusatzDatenId()));
                }
                // Anything that is not a pair of RkKostenTreeNode objects falls back to the base
                // comparison.
                return super.isEqual(o1, o2);
            }
        };
    }
}
