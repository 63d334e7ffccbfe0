/*
 * Shows a read-only grid of planning quality, completion degree, planned hours and actual hours
 * for a selected project element, with one column that covers only the given team members. The
 * public fill method first empties every field and then dispatches on the runtime type of the
 * element. For a ProjektElement it reads the element's hour totals, sums the members' hours and
 * writes the ratios and durations into the fields. Every label and field is built lazily by its
 * getter; initLayout calls each getter once during construction, so later calls return those same
 * instances. The completion-degree fields share one helper that picks the background colour and
 * handles a zero denominator.
 */
package de.belnevex.emps.pjc.tabs.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Color;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RessourceneinsatzDetailsPanel extends JMABPanel {

    /**
     * Kept because every getter and tr read it after construction, for building components and for
     * the translator.
     */
    private final LauncherInterface launcher;

    private JMABLabel gesamtLabel;
    private JMABLabel arbeitspaketLabel;
    private JMABLabel zuordnungenLabel;
    private JMABLabel ausgewaehltLabel;

    private JMABLabel pgLabel;
    private AscTextField<String> pgGesamt;
    private AscTextField<String> pgArbeitspakete;
    private AscTextField<String> pgZuordnungen;

    private JMABLabel fgLabel;
    private AscTextField<String> fgGesamt;
    private AscTextField<String> fgArbeitspakete;
    private AscTextField<String> fgZuordnungen;
    private AscTextField<String> fgAusgewaehlt;

    private JMABLabel planLabel;
    private AscTextField<Duration> planGesamt;
    private AscTextField<Duration> planArbeitspakete;
    private AscTextField<Duration> planZuordnungen;
    private AscTextField<Duration> planAusgewaehlt;

    private JMABLabel istLabel;
    private AscTextField<Duration> istGesamt;
    private AscTextField<Duration> istAusgewaehlt;

    /**
     * The field is assigned before initLayout runs, because initLayout calls the getters and tr,
     * which read the launcher through this field.
     */
    public RessourceneinsatzDetailsPanel(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        initLayout();
    }

    private void initLayout() {
        // Column 0 and all rows take their preferred size. Three 120-pixel value columns
        // follow, then a 3-pixel gap, a 120-pixel column for the selected area and a filling
        // column.
        this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, 120, 120, 120, 3, 120, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

        this.setBorder(new TitledBorder(tr("Details zur Auswahl")));

        // Row 0 holds the column headings. Column 4 is only the 3-pixel gap, so the selected-area
        // heading goes in column 5.
        this.add(getLabelGesamt(), "1,0");
        this.add(getLabelArbeitspakete(), "2,0");
        this.add(getLabelZuordnungen(), "3,0");
        this.add(getLabelAusgewaehlt(), "5,0");

        // The planning-quality row has no cell in column 5, so that cell stays blank.
        this.add(getLabelPg(), "0,1");
        this.add(getTextPgGesamt(), "1,1");
        this.add(getTextPgArbeitspakete(), "2,1");
        this.add(getTextPgZuordnungen(), "3,1");

        this.add(getLabelFg(), "0,2");
        this.add(getTextFgGesamt(), "1,2");
        this.add(getTextFgArbeitspakete(), "2,2");
        this.add(getTextFgZuordnungen(), "3,2");
        this.add(getTextFgAusgewaehlt(), "5,2");

        // The plan and actual-hours rows use duration fields, while the two rows above use text
        // fields that show formatted percentages or the overbooking text.
        this.add(getLabelPlan(), "0,3");
        this.add(getTextPlanGesamt(), "1,3");
        this.add(getTextPlanArbeitspakete(), "2,3");
        this.add(getTextPlanZuordnungen(), "3,3");
        this.add(getTextPlanAusgewaehlt(), "5,3");

        this.add(getLabelIst(), "0,4");
        // The cell spec "1,4,3,4" spans columns 1 to 3 of row 4, so one actual-hours total covers
        // the Gesamt, Arbeitspakete and Zuordnungen columns. That field is built center-justified.
        this.add(getTextIstGesamt(), "1,4,3,4");
        this.add(getTextIstAusgewaehlt(), "5,4");
    }

    /**
     * Calling clear first means a null element, or one of neither handled type, leaves every field
     * empty instead of showing the previous selection.
     */
    public void fill(PersistentEMPSObject element, List<ProjektTeamMember> members) {
        clear();
        if (element != null) {
            if (element instanceof ProjektElement) {
                fill((ProjektElement) element, members);
            } else if ((Object) element instanceof Arbeitspaket) {
                fill((Arbeitspaket) (Object) element, members);
            }
        }
    }

    private void fill(ProjektElement element, List<ProjektTeamMember> members) {
        if (element != null) {
            ProjektElement pe = element;

            // Both sums start at zero, so an empty member list leaves the selected-area plan and
            // actual at zero. The loop dereferences the list and each member, so neither may be
            // null.
            Duration summePlan = new Duration(0L);
            Duration summeIst = new Duration(0L);
            // Example: members with 10 h and 30 h to deliver and 5 h and 20 h delivered give
            // summePlan 40 h and summeIst 25 h.
            for (ProjektTeamMember member : members) {
                summePlan = summePlan.plus(member.getZuleistendeStdInProjekt());
                summeIst = summeIst.plus(member.getGeleistetInProjekt());
            }

            // Each planning-quality ratio divides by the plan hours, so a null or zero plan skips
            // all three fields and they stay empty from clear.
            if (pe.getPlanStunden() != null && !pe.getPlanStunden().equals(Duration.ZERO_DURATION)) {
                // Example: plan 100 h with 80 h assigned to work packages gives 0.8. If 60 h is
                // assigned to resources, the next ratio is 0.6.
                double planungsgueteArbeitspakete = pe.getVerplantAPStunden().div(pe.getPlanStunden());
                getTextPgArbeitspakete().setValue(new PercentValue(planungsgueteArbeitspakete, false).toString());

                double planungsgueteZuordungen = pe.getVerplantRessourcenStunden().div(pe.getPlanStunden());
                getTextPgZuordnungen().setValue(new PercentValue(planungsgueteZuordungen, false).toString());

                // The overall quality is the product of the two ratios, so the example above gives
                // 0.8 × 0.6 = 0.48.
                double planungsgueteGesamt = planungsgueteArbeitspakete * planungsgueteZuordungen;
                getTextPgGesamt().setValue(new PercentValue(planungsgueteGesamt, false).toString());

            }

            // The helper calls greaterThan and equals on its duration arguments, so the overall
            // completion degree is only computed when plan hours exist. Otherwise its field stays
            // empty.
            if (pe.getPlanStunden() != null) {
                setFertigstellungsgradInTextField(getTextFgGesamt(), pe.getIstStunden(), pe.getPlanStunden());
            }
            // The element's actual hours are measured against three different bases: the plan, the
            // hours assigned to work packages and the hours assigned to resources.
            setFertigstellungsgradInTextField(getTextFgArbeitspakete(), pe.getIstStunden(), pe.getVerplantAPStunden());
            setFertigstellungsgradInTextField(getTextFgZuordnungen(), pe.getIstStunden(), pe.getVerplantRessourcenStunden());
            // The selected-area column uses the member sums instead of element totals. The example
            // above gives 25 h over 40 h, a ratio of 0.625.
            setFertigstellungsgradInTextField(getTextFgAusgewaehlt(), summeIst, summePlan);

            // The duration fields take the Duration values directly, without percent formatting.
            getTextPlanGesamt().setValue(pe.getPlanStunden());
            getTextPlanArbeitspakete().setValue(pe.getVerplantAPStunden());
            getTextPlanZuordnungen().setValue(pe.getVerplantRessourcenStunden());
            getTextPlanAusgewaehlt().setValue(summePlan);

            getTextIstGesamt().setValue(pe.getIstStunden());
            getTextIstAusgewaehlt().setValue(summeIst);

        }

    }

    private void fill(Arbeitspaket element, List<ProjektTeamMember> members) {

    }

    /**
     * Writes nummerator divided by denominator as a percentage into tf and colours it. The
     * background turns orange when actual exceeds plan and green otherwise. Both arguments are
     * dereferenced, so neither may be null.
     */
    private void setFertigstellungsgradInTextField(AscTextField<String> tf, Duration nummerator, Duration denominator) {
        // The colour is chosen before the zero check, so it applies in every case below. For
        // example, 5 h over 0 h turns orange and 0 h over 0 h turns green.
        if (nummerator.greaterThan(denominator)) {
            tf.setBackground(Color.ORANGE);
        } else {
            tf.setBackground(Color.GREEN);
        }

        // Division by zero is never attempted. When both values are zero the field shows 0 %, and
        // when only the denominator is zero it shows the translated overbooking text.
        if (denominator.equals(Duration.ZERO_DURATION)) { // Division durch 0
            if (nummerator.equals(Duration.ZERO_DURATION)) {
                tf.setValue(new PercentValue(0.0).toString());
            } else {
                tf.setValue(tr("überbucht"));
            }

        } else { // normale Division
            // Example: 30 h over 40 h passes a ratio of 0.75 to PercentValue, and the field
            // background is green.
            tf.setValue(new PercentValue(nummerator.div(denominator), true).toString());
        }
    }
    /**
     * Empties the text of all thirteen value fields and leaves the labels untouched, so fill can
     * rewrite only the fields that apply to the new selection.
     */
    private void clear() {
        getTextPgGesamt().setText(null);
        getTextPgArbeitspakete().setText(null);
        getTextPgZuordnungen().setText(null);

        getTextFgGesamt().setText(null);
        getTextFgArbeitspakete().setText(null);
        getTextFgZuordnungen().setText(null);
        getTextFgAusgewaehlt().setText(null);

        getTextPlanGesamt().setText(null);
        getTextPlanArbeitspakete().setText(null);
        getTextPlanZuordnungen().setText(null);
        getTextPlanAusgewaehlt().setText(null);

        getTextIstGesamt().setText(null);
        getTextIstAusgewaehlt().setText(null);

    }

    /**
     * Each label getter creates its label with translated text on the first call and returns the
     * stored instance afterwards. This way initLayout and later code work on the same component.
     */
    private JMABLabel getLabelGesamt() {
        if (gesamtLabel == null) {
            gesamtLabel = new JMABLabel(launcher, tr("Gesamt"));
        }

        return gesamtLabel;
    }

    private JMABLabel getLabelArbeitspakete() {
        if (arbeitspaketLabel == null) {
            arbeitspaketLabel = new JMABLabel(launcher, tr("Arbeitspakete"));
        }

        return arbeitspaketLabel;
    }

    private JMABLabel getLabelZuordnungen() {
        if (zuordnungenLabel == null) {
            zuordnungenLabel = new JMABLabel(launcher, tr("Zuordnungen"));
        }

        return zuordnungenLabel;
    }

    private JMABLabel getLabelAusgewaehlt() {
        if (ausgewaehltLabel == null) {
            ausgewaehltLabel = new JMABLabel(launcher, tr("Ausgewählter Bereich"));
        }

        return ausgewaehltLabel;
    }

    private JMABLabel getLabelPg() {
        if (pgLabel == null) {
            pgLabel = new JMABLabel(launcher, tr("Planungsgüte"));
        }

        return pgLabel;
    }

    /**
     * The text-field getters follow one pattern: build a right-justified text field, make it
     * read-only and attach a tooltip title and body, each translated through tr.
     */
    private AscTextField<String> getTextPgGesamt() {
        if (pgGesamt == null) {
            pgGesamt = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            pgGesamt.setEditable(false);
            pgGesamt.setToolTipText(tr("Planungsgüte Gesamt"), tr("Gibt an, welcher Teil des effektiven Plans des SE bereits auf AP und AP-Zuordnungen verplant wurde"));
        }

        return pgGesamt;
    }

    private AscTextField<String> getTextPgArbeitspakete() {
        if (pgArbeitspakete == null) {
            pgArbeitspakete = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            pgArbeitspakete.setEditable(false);
            pgArbeitspakete.setToolTipText(tr("Planungsgüte Arbeitspakete"), tr("Gibt an, welcher Teil der verfügbaren Stunden bereits verplant wurde"));
        }

        return pgArbeitspakete;
    }

    private AscTextField<String> getTextPgZuordnungen() {
        if (pgZuordnungen == null) {
            pgZuordnungen = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            pgZuordnungen.setEditable(false);
            pgZuordnungen.setToolTipText(tr("Planungsgüte Zuordnungen"), tr("Gibt an, welcher Teil der verfügbaren Stunden bereits verplant wurde"));
        }

        return pgZuordnungen;
    }

    private JMABLabel getLabelFg() {
        if (fgLabel == null) {
            fgLabel = new JMABLabel(launcher, tr("Fertigstellungsgrad"));
        }

        return fgLabel;
    }

    /**
     * The completion-degree fields are also written by setFertigstellungsgradInTextField, which
     * changes their background colour in addition to their text.
     */
    private AscTextField<String> getTextFgGesamt() {
        if (fgGesamt == null) {
            fgGesamt = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            fgGesamt.setEditable(false);
            fgGesamt.setToolTipText(tr("Fertigstellungsgrad Gesamt"), tr("Prozentwert, Anteil der geleisteten Stunden am effektiven Plan des SE"));
        }

        return fgGesamt;
    }

    private AscTextField<String> getTextFgArbeitspakete() {
        if (fgArbeitspakete == null) {
            fgArbeitspakete = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            fgArbeitspakete.setEditable(false);
            fgArbeitspakete.setToolTipText(tr("Fertigstellungsgrad Arbeitspakete"), tr("Prozentwert, Anteil der geleisteten Stunden an den für AP geplanten Stunden"));
        }

        return fgArbeitspakete;
    }

    private AscTextField<String> getTextFgZuordnungen() {
        if (fgZuordnungen == null) {
            fgZuordnungen = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            fgZuordnungen.setEditable(false);
            fgZuordnungen.setToolTipText(tr("Fertigstellungsgrad Zuordnungen"), tr("Prozentwert, Anteil der geleisteten Stunden an den für AP-Zuordnungen geplanten Stunden"));
        }

        return fgZuordnungen;
    }

    private AscTextField<String> getTextFgAusgewaehlt() {
        if (fgAusgewaehlt == null) {
            fgAusgewaehlt = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();
            fgAusgewaehlt.setEditable(false);
            fgAusgewaehlt.setToolTipText(tr("Fertigstellungsgrad Ausgewählt"), tr("Prozentwert, Anteil der geleisteten Stunden an den für AP-Zuordnungen geplanten Stunden"));
        }

        return fgAusgewaehlt;
    }

    private JMABLabel getLabelPlan() {
        if (planLabel == null) {
            planLabel = new JMABLabel(launcher, tr("Planstunden"));
        }

        return planLabel;
    }

    /**
     * The duration fields are built by TextFieldBuilderDuration, so fill can set Duration values
     * on them directly. Like the text fields, they are read-only with a translated tooltip.
     */
    private AscTextField<Duration> getTextPlanGesamt() {
        if (planGesamt == null) {
            planGesamt = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get();
            planGesamt.setEditable(false);
            planGesamt.setToolTipText(tr("Plan Gesamt"), tr("Anzahl der Stunden, die für alle Arbeitspakete unter diesem <br>Projektstrukturelement zur Verfügung stehen. (effektiver Plan des Strukturelements)"));
        }

        return planGesamt;
    }

    private AscTextField<Duration> getTextPlanArbeitspakete() {
        if (planArbeitspakete == null) {
            planArbeitspakete = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get();
            planArbeitspakete.setEditable(false);
            planArbeitspakete.setToolTipText(tr("Plan Arbeitspakete"), tr("Anzahl der Stunden, die bereits auf Arbeitspakete verplant wurden"));
        }

        return planArbeitspakete;
    }

    private AscTextField<Duration> getTextPlanZuordnungen() {
        if (planZuordnungen == null) {
            planZuordnungen = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get();
            planZuordnungen.setEditable(false);
            planZuordnungen.setToolTipText(tr("Plan Zuordnungen"), tr("Anzahl der Stunden, die bereits auf Arbeitspaket-Zuordnungen verplant wurden"));
        }

        return planZuordnungen;
    }

    private AscTextField<Duration> getTextPlanAusgewaehlt() {
        if (planAusgewaehlt == null) {
            planAusgewaehlt = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get();
            planAusgewaehlt.setEditable(false);
            planAusgewaehlt.setToolTipText(tr("Plan Ausgewählt"), tr("Anzahl der Stunden, die bereits auf Arbeitspaket-Zuordnungen verplant wurden"));
        }

        return planAusgewaehlt;
    }

    private JMABLabel getLabelIst() {
        if (istLabel == null) {
            istLabel = new JMABLabel(launcher, tr("Ist-Stunden"));
        }

        return istLabel;
    }

    /**
     * Unlike the other duration fields, this one is center-justified, because initLayout stretches
     * it across three columns.
     */
    private AscTextField<Duration> getTextIstGesamt() {
        if (istGesamt == null) {
            istGesamt = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).centerJustify().get();
            istGesamt.setEditable(false);
            istGesamt.setToolTipText(tr("Ist Gesamt"), tr("Anzahl der Stunden, die bereits auf Arbeitspaket-Zuordnungen geleistet wurden"));

        }

        return istGesamt;
    }

    private AscTextField<Duration> getTextIstAusgewaehlt() {
        if (istAusgewaehlt == null) {
            istAusgewaehlt = new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get();
            istAusgewaehlt.setEditable(false);
            istAusgewaehlt.setToolTipText(tr("Ist Ausgewählt"), tr("Anzahl der Stunden, die bereits auf Arbeitspaket-Zuordnungen geleistet wurden"));

        }

        return istAusgewaehlt;
    }

    /**
     * Every label and tooltip text passes through here, so this method relies on the launcher
     * field having been set before initLayout runs.
     */
    private String tr(String text) {
        return launcher.getTranslator().translate(text);
    }
}
