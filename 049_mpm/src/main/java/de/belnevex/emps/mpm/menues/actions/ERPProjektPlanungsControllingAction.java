/*
 * Opens a planning-controlling dialog for whichever Ordnungsknoten or ProjektElement was last
 * selected in the main GUI, then fills it with three tables. A selection listener registered in
 * the constructor keeps the selection field current. actionPerformed shows the dialog and calls
 * update, which starts a worker that fetches the ProjektPlanungsControlling from that selection.
 * When the worker is done, it builds an hours model and a cost model from the same setColumns
 * layout, joins them in a ModelCombiner, fills both and hands all three to the dialog. The helper
 * methods supply the null-tolerant difference, ratio and conversion functions that differ between
 * the two column sets.
 */
package de.belnevex.emps.mpm.menues.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.mpm.dialogs.ERPProjektplanungsControllingDialog;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.PlanungsStatus;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControlling;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElement;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link AbstractAction} that shows a {@link ERPProjektplanungsControllingDialog} for the current {@link ProjektElement}
 * or {@link Ordnungsknoten}.
 */
public class ERPProjektPlanungsControllingAction extends AbstractAction {
    private static final Logger log = LoggerFactory.getLogger(ERPProjektPlanungsControllingAction.class);
    /**
     * Holds the last main-GUI selection only if it was an Ordnungsknoten or ProjektElement,
     * otherwise null. It is read by actionPerformed and again later inside the worker started by
     * update.
     */
    private PersistentAdmileoObject selection;
    /**
     * Supplies the main GUI for the selection listener and the dialog's parent frame, and the
     * translator the worker is given.
     */
    private final Dispatcher dispatcher;

    /**
     * Create a new Action.
     * 
     * @param launcher
     *            The Launcher Interface.
     * @param dispatcher
     *            The current Dispatcher.
     */
    public ERPProjektPlanungsControllingAction(LauncherInterface launcher, Dispatcher dispatcher) {
        this.dispatcher = dispatcher;

        final String name = String.format(launcher.getTranslator().translate("Projekt-Planstunden-Status"));
        // The translated name doubles as the dialog title, because actionPerformed reads it back
        // with getValue(NAME); the icon is reused the same way.
        putValue(NAME, name);
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getDlKalkulation());

        // Every selection change in the main GUI goes through setSelection, so the action works on
        // the most recent selection at the moment it is triggered.
        dispatcher.getMainGui().addSelectionListener(new SelectionListener<Object>() {
            @Override
            public void itemGotSelected(Object o) {
                setSelection(o);
            }
        });
    }

    public void setSelection(Object o) {
        // Any other object, including null, clears the field, so selecting something unsupported
        // makes a later actionPerformed return instead of reusing an older node.
        if (o instanceof Ordnungsknoten || o instanceof ProjektElement) {
            selection = (PersistentAdmileoObject) o;
        }
        else {
            selection = null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Does nothing unless setSelection has stored an Ordnungsknoten or ProjektElement first.
        if (selection == null) {
            return;
        }
        // The dialog takes this action's NAME as its title, the selected element's name as its
        // label and the action's SMALL_ICON, so it matches the menu entry.
        final ERPProjektplanungsControllingDialog dlg = new ERPProjektplanungsControllingDialog(dispatcher, getValue(NAME)
                .toString(), selection.getName(), (Icon) getValue(SMALL_ICON));
        dlg.setLocationRelativeTo(dispatcher.getMainGui().getFrame());
        dlg.setVisible(true);
        // update is called only after setVisible, so the dialog is shown before any table model is
        // set; the models arrive when the worker finishes.
        update(dlg);
    }

    private void update(final ERPProjektplanungsControllingDialog dlg) {
        // The fetch in doInBackground is kept apart from done, which builds the models and
        // installs them in the dialog; the worker is bound to the dialog and its root pane with an
        // empty message string.
        new AscSwingWorker<ProjektPlanungsControlling, Object>(dlg, dispatcher.getTranslator(), "", dlg.getRootPane()) {
            @Override
            protected ProjektPlanungsControlling doInBackground() throws Exception {
                // The selection field is read when the worker runs, not when the action fired.
                // Because setSelection stores only these two types or null, the final branch is
                // reached only when the selection was cleared in between.
                if (selection instanceof Ordnungsknoten) {
                    return ((Ordnungsknoten) selection).getProjektPlanungsControlling();
                }
                else if (selection instanceof ProjektElement) {
                    return ((ProjektElement) selection).getProjektPlanungsControlling();
                }
                else {
                    return null;
                }
            }

            @Override
            protected void done() {
                // Both models are created fresh on every update, so rows from an earlier run never
                // carry over.
                ListTableModel<ProjektPlanungsControllingDataElement<Duration>> modelStunden = createTableModelStunden(getTranslator());
                ListTableModel<ProjektPlanungsControllingDataElement<Double>> modelKosten = createTableModelKosten(getTranslator());
                // The offset 6 hides the cost model's first six columns, because setColumns always
                // begins with the same six project columns in both models. With 22 columns each,
                // the combined model has 22 + 22 − 6 = 38 columns, and combined column 22 maps to
                // cost column 6, the planning status.
                ModelCombiner modelBoth = new ModelCombiner(modelStunden, modelKosten, 6);

                try {
                    // ModelCombiner reads its rows and cells through these two models, so filling
                    // them also fills the combined view.
                    modelStunden.addAll(get().getStunden());
                    modelKosten.addAll(get().getKosten());

                    // The three setters run only after get has succeeded twice; if either
                    // exception is caught, none of them is called.
                    dlg.setModelStunden(modelStunden);
                    dlg.setModelKosten(modelKosten);
                    dlg.setModelBoth(modelBoth);
                }
                catch (InterruptedException e) {
                    // An interruption and a failure inside doInBackground are both only logged,
                    // which leaves the dialog without these models.
                    log.error("Caught Exception", e);
                }
                catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                }
                // super.done runs on every path, after the model setters when loading succeeded.
                super.done();
            }

        }.start();
    }

    /**
     * Subtracts op2 from op1 for the hours columns, counting a missing side as ZERO_DURATION
     * unless both are missing, in which case the cell stays empty; for example, a 40-hour total
     * with no leading plan gives 40 hours minus ZERO_DURATION.
     */
    private Duration durationDelta(Duration op1, Duration op2) {
        if (op1 == null) {
            if (op2 == null) {
                return null;
            }
            op1 = Duration.ZERO_DURATION;
        }
        else if (op2 == null) {
            op2 = Duration.ZERO_DURATION;
        }

        return op1.minus(op2);
    }

    /**
     * Percentage of op1 against op2 for the hours columns. Both missing gives null and a missing
     * numerator gives 0. A missing or zero denominator gives 0 when op1 is zero and positive
     * infinity otherwise. In every other case the quotient from div is multiplied by 100, so a
     * quotient of 0.75 becomes 75.
     */
    protected FormattedProzentWert durationRatio(final Duration op1, final Duration op2) {
        if (op1 == null) {
            if (op2 == null) {
                return null;
            }
            return new FormattedProzentWert(0.0, null, null);
        }
        else if (op2 == null || op2.equals(Duration.ZERO_DURATION)) {
            if (op1.equals(Duration.ZERO_DURATION)) {
                return new FormattedProzentWert(0.0, null, null);
            }
            return new FormattedProzentWert(Double.POSITIVE_INFINITY, null, null);
        }
        else {
            return new FormattedProzentWert(op1.div(op2) * 100.0, null, null);
        }
    }

    /**
     * The cost table's ratio lambda passes a missing cost as zero. A zero numerator gives 0 even
     * when the denominator is also zero; for example 50 over 200 gives 25.
     */
    protected FormattedProzentWert doubleRatio(final double op1, final double op2) {
        if (op1 == 0) {
            return new FormattedProzentWert(0.0, null, null);
        }
        else if (op2 == 0) {
            return new FormattedProzentWert(Double.POSITIVE_INFINITY, null, null);
        }
        return new FormattedProzentWert(op1 / op2 * 100.0, null, null);
    }

    /**
     * Mapper for the hours table: it turns a Duration into decimal hours with getStundenDezimal
     * and passes null through, so each hours cell built from a missing Duration stays empty
     * instead of failing.
     */
    private Double durationToDouble(Duration sapPlanGesamt) {
        if (sapPlanGesamt == null) {
            return null;
        }
        return sapPlanGesamt.getStundenDezimal();
    }

    /**
     * Values stay Duration for the delta and ratio columns and become decimal hours only when a
     * cell value is read through durationToDouble.
     */
    private ListTableModel<ProjektPlanungsControllingDataElement<Duration>> createTableModelStunden(final Translator translator) {
        final ListTableModel<ProjektPlanungsControllingDataElement<Duration>> model = new ListTableModel<ProjektPlanungsControllingDataElement<Duration>>();
        setColumns(model, translator,
                ERPProjektPlanungsControllingAction.this::durationToDouble, this::durationDelta, this::durationRatio);
        return model;
    }

    private ListTableModel<ProjektPlanungsControllingDataElement<Double>> createTableModelKosten(final Translator translator) {
        final ListTableModel<ProjektPlanungsControllingDataElement<Double>> model = new ListTableModel<ProjektPlanungsControllingDataElement<Double>>();
        // Costs are already Double, so the mapper is the identity; the delta and ratio lambdas
        // treat a missing cost as zero unless both are missing, like durationDelta for hours.
        setColumns(model, translator,
                java.util.function.Function.identity(),
                (x, y) -> x == null && y == null ? null : DoubleUtils.subtract(x, y),
                (x, y) -> x == null && y == null ? null : doubleRatio(x == null ? 0.0 : x, y == null ? 0.0 : y));
        return model;
    }

    /**
     * Lays out the 22 columns shared by the hours and cost tables. T is the raw value type,
     * Duration or Double: mapper turns a T into the displayed Double, deltaMapper subtracts two T
     * values and ratioMapper turns two T values into a percentage. The first six columns must stay
     * identical and in this order in both tables, because ModelCombiner hides the cost table's
     * first six by offset.
     */
    private <T> void setColumns(final ListTableModel<ProjektPlanungsControllingDataElement<T>> model,
            final Translator translator,
            final Function<T, Double> mapper,
            final BiFunction<T, T, T> deltaMapper,
            final BiFunction<T, T, FormattedProzentWert> ratioMapper) {

        // Headers are HTML, so each can span several lines through <br> tags.
        model.addColumn(new ColumnDelegate(String.class, translator.translate("<html><br>Projekt-Nr.<br><br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getProjektNummer();
                    }
                }));
        model.addColumn(new ColumnDelegate(String.class, translator.translate("<html><br>Projektname<br><br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getProjektName();
                    }
                }));
        model.addColumn(new ColumnDelegate(String.class, translator.translate("<html><br>Projekttyp<br><br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getProjektTyp().toString();
                    }
                }));
        model.addColumn(new ColumnDelegate(Date.class, translator.translate("<html><br><center>Beginn<br><br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getStartDate();
                    }
                }));
        model.addColumn(new ColumnDelegate(Date.class, translator.translate("<html><br><center>Ende<br><br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getEndDate();
                    }
                }));
        model.addColumn(new ColumnDelegate(String.class, translator.translate(
                "<html><br><center>Projektleiter<br>aus SAP/PS<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return e.getProjektLeiter();
                    }
                }));
        // The status text is drawn with the status's own color, and the plan columns that follow
        // reuse that color to mark the value that matches the status.
        model.addColumn(new ColumnDelegate(FormattedString.class, translator.translate(
                "<html><center>Planungs-<br>Status<br>SAP<br>Ersatzplan</html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return new FormattedString(e.getPlanungsStatus().getText().toString(), null, e.getPlanungsStatus().getColor());
                    }

                    @Override
                    public String getTooltipText(ProjektPlanungsControllingDataElement<T> e) {
                        // The tooltip appends a translated note to the status description,
                        // separated by a space, and passes both with the status's extended text to
                        // MultiLineToolTipUI.
                        String description = e.getPlanungsStatus().getDescription().toString();
                        description += " ";
                        description += translator.translate("Der Effektive Plan ist immer die Summe beider f\u00fchrenden Pl\u00e4ne!");
                        return MultiLineToolTipUI.getToolTipText(e.getPlanungsStatus().getExtendedText().toString(), description);
                    }
                }));
        model.addColumn(new ColumnDelegate(
                FormattedDouble.class, translator.translate(
                        "<html><center>SAP-Plan<br>gesamt<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {

                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // The total is highlighted with the status color only for ERSATZPLAN_SAP.
                        // Unlike the next two plan columns, it always yields a FormattedDouble,
                        // wrapping null when the total is missing.
                        Color backGround = e.getPlanungsStatus() == PlanungsStatus.ERSATZPLAN_SAP
                                ? e.getPlanungsStatus().getColor()
                                : null;
                        return new FormattedDouble(mapper.apply(e.getSapPlanGesamt()), null, backGround);
                    }
                }));
        model.addColumn(new ColumnDelegate(
                FormattedDouble.class, translator.translate(
                        "<html><center>SAP-Plan<br>f\u00fchrend<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {

                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // A missing leading SAP plan leaves the cell null instead of wrapping
                        // null. When present, the value is highlighted for SAP, SAP_ERSATZPLAN and
                        // SAP_UND_ERSATZPLAN.
                        if (e.getSapPlanFuehrend() != null) {
                            Color backGround = null;
                            if (Arrays.asList(PlanungsStatus.SAP, PlanungsStatus.SAP_ERSATZPLAN,
                                    PlanungsStatus.SAP_UND_ERSATZPLAN).contains(e.getPlanungsStatus())) {
                                backGround = e.getPlanungsStatus().getColor();
                            }
                            return new FormattedDouble(mapper.apply(e.getSapPlanFuehrend()), null, backGround);
                        }
                        else {
                            return null;
                        }
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>SAP-Plan<br>delta<br></html>"),

                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // Total minus leading SAP plan. With the given deltaMapper a missing side
                        // counts as zero, so a total of 12.5 with no leading plan shows 12.5; the
                        // cell is empty only when both are missing.
                        return mapper.apply(deltaMapper.apply(e.getSapPlanGesamt(), e.getSapPlanFuehrend()));
                    }
                }));
        model.addColumn(new ColumnDelegate(
                FormattedDouble.class, translator.translate(
                        "<html><center>Ersatzplan<br>gesamt</html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // The Ersatzplan total is highlighted only for status SAP_ERSATZPLAN and
                        // is left null when missing.
                        if (e.getErsatzPlanGesamt() != null) {
                            Color backGround = e.getPlanungsStatus() == PlanungsStatus.SAP_ERSATZPLAN
                                    ? e.getPlanungsStatus().getColor()
                                    : null;
                            return new FormattedDouble(mapper.apply(e.getErsatzPlanGesamt()), null, backGround);
                        }
                        else {
                            return null;
                        }
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Effektiver<br>Plan<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // This effective plan is the reference for the later delta and quality
                        // columns, which compare it with the SAP total, with AP planning and with
                        // resource planning.
                        return mapper.apply(e.getEffektiverPlan());
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>SAP-Plan<br>gesamt -<br>Effektiver<br>Plan<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // SAP total minus effective plan, using the same missing-as-zero rule as
                        // the delta column above.
                        return mapper.apply(deltaMapper.apply(e.getSapPlanGesamt(), e.getEffektiverPlan()));
                    }
                }));
        model.addColumn(new ColumnDelegate(PercentValue.class, translator.translate(
                "<html><center>Planungs-<br>g\u00fcte<br>gesamt<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // Resource planning over the effective plan: in the cost table, 30 planned
                        // on resources against an effective plan of 120 gives 25 percent. Empty
                        // and zero inputs follow durationRatio for hours and doubleRatio for
                        // costs.
                        return ratioMapper.apply(e.getGeplantAufRessource(), e.getEffektiverPlan());
                    }
                }));
        model.addColumn(new ColumnDelegate(PercentValue.class, translator.translate(
                "<html><center>Planungs-<br>g\u00fcte<br>AP<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // AP planning over the effective plan, so together with the previous
                        // column it shows how much of the effective plan reached AP and how much
                        // reached resources.
                        return ratioMapper.apply(e.getGeplantAufAP(), e.getEffektiverPlan());
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Geplant<br>auf AP<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return mapper.apply(e.getGeplantAufAP());
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Nicht<br>geplant<br>auf AP<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // Effective plan minus AP planning; for example, an effective plan of 120
                        // with 90 on AP shows 30.
                        return mapper.apply(deltaMapper.apply(e.getEffektiverPlan(), e.getGeplantAufAP()));
                    }
                }));
        model.addColumn(new ColumnDelegate(PercentValue.class, translator.translate(
                "<html><center>Planungs-<br>g\u00fcte<br>Ressourcen<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // Resources over AP, so this quality is measured against AP planning
                        // rather than against the effective plan.
                        return ratioMapper.apply(e.getGeplantAufRessource(), e.getGeplantAufAP());
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Geplant auf<br>Ressourcen<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return mapper.apply(e.getGeplantAufRessource());
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Nicht Geplant<br>auf Ressourcen<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // AP planning minus resource planning; with 90 on AP and 30 on resources
                        // this shows 60.
                        return mapper.apply(deltaMapper.apply(e.getGeplantAufAP(), e.getGeplantAufRessource()));
                    }
                }));
        model.addColumn(new ColumnDelegate(Double.class, translator.translate(
                "<html><center>Geleistet<br>ist<br>gesamt<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        return mapper.apply(e.getGeleistet());
                    }
                }));
        model.addColumn(new ColumnDelegate(PercentValue.class, translator.translate(
                "<html><center>Fertig-<br>stellungs-<br>grad<br></html>"),
                new ColumnValue<ProjektPlanungsControllingDataElement<T>>() {
                    @Override
                    public Object getValue(ProjektPlanungsControllingDataElement<T> e) {
                        // The completion grade is divided by 100 before it goes into PercentValue,
                        // so 45 becomes 0.45. The ratio columns instead hand FormattedProzentWert
                        // values that are already multiplied by 100.
                        Double fertigstellungsGrad = e.getFertigstellungsGrad();
                        if (fertigstellungsGrad != null) {
                            return new PercentValue(fertigstellungsGrad / 100.0, true);
                        }
                        else {
                            return null;
                        }
                    }
                }));

    }
}
