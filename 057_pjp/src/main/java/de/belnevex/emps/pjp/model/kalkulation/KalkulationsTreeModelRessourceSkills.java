/*
 * Shows one skill-based work-package assignment as a calculation tree. It has a base-data section
 * listing the assigned skill names with an edit button, the runtime and forecast sections from the
 * parent, and a plan section with a header row, the still plannable hours and an editable plan
 * value. All values are read through getProjektKnoten, so setApZuordnung must be called before the
 * entries are evaluated. A plan change goes through a confirmation dialog and is written by
 * createPlan.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.action.EditSkillsAction;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.changePlan.ChangePlanDialogDuration;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;

import java.util.stream.Collectors;

/**
 * Modell für die Darstellung der APZuordnung für Skill-Zuordnungen
 */
public class KalkulationsTreeModelRessourceSkills extends KalkulationsTreeModelProjektKnoten {

    /**
     * Null until setApZuordnung is called; every callback of the entries dereferences it through
     * getProjektKnoten.
     */
    private APZuordnungSkills apZuordnungSkills;
    
    public KalkulationsTreeModelRessourceSkills(LauncherInterface launcher, PJPGui gui) {
        super(launcher, gui);
        
        
        KTSubject basis = new KTSubject(launcher, tr("Basisdaten - Qualifikationen"), true);
        basis.setEMPSModulAbbildId("M_PJP.L_RZ.L_Basis");
        addSubject(basis);
        
        // The name cell is filled by the getName callback rather than a fixed string, and its
        // action cell opens the skill editor.
        addEntry(
                basis,
                new KTEntry(
                        tr("Qualifikationen"),
                        new KTValueCallback(this::getName),
                        new KTFiller(),
                        new KTValueAction(launcher.getGraphic().getIconsForPerson().getSkill(), this::changeSkills)
                )
        );
        
        super.addLaufzeitSubject();        
        
        KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
        planIst.setEMPSModulAbbildId("M_PJP.L_RZ.L_PlanIst");
        addSubject(planIst);
        
        // Header row: an empty label and bold HTML titles for the hour and service-cost columns.
        addEntry(
                planIst,
                new KTEntry(
                        "",
                        new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
                        new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)")))
                )
        );
        
        addEntry(
                planIst,
                new KTEntry(
                        tr("Noch verfügbar für Plan"),
                        new KTValueCallback(() -> getProjektKnoten().getPlanbarStunden())
                )
        );
        
        // Edits of the plan cell go to setPlanStunden; the third cell opens the plan history.
        addEntry(
                planIst,
                new KTEntry(
                        tr("Plan"),
                        new KTValueCallbackEditable<>(() -> getProjektKnoten().getPlanStunden(), this::setPlanStunden, Duration.class),
                        new KTValueString(""),
                        new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(), this::showPlanHistory)
                )
        );
        super.addPrognoseSubject();        
    }

    private void changeSkills() {
        new EditSkillsAction(getGui()).actionPerformed(null);
    }
    
    /**
     * Does nothing when the value equals the current plan. Otherwise the dialog is prefilled with
     * the requested value, the current plan and the actual hours. If createPlan reports false, the
     * dialog reopens with the user's last value and comment. The loop ends on cancel (null plan),
     * on an unchanged plan or on success.
     */
    private void setPlanStunden(Duration value) {
        if (!getProjektKnoten().getPlanStunden().equals(value)) {
            boolean loop = true;
            String kommentar = null;
            while (loop) {
                loop = false;
                ChangePlanDialogDuration cpd = new ChangePlanDialogDuration(getGui(), getLauncher(),
                        getGui().getPJP(), getProjektKnoten().getName(), value,
                        getProjektKnoten().getPlanStunden(), getProjektKnoten().getIstStunden());
                cpd.setKommentar(kommentar);
                cpd.setVisible(true);
                if (cpd.getNewPlan() != null && !getProjektKnoten().getPlanStunden().equals(cpd.getNewPlan())) {
                    if (!createPlan(() -> getProjektKnoten().setPlanStunden(cpd.getNewPlan()), cpd.getKommentar())) {
                        value = cpd.getNewPlan();
                        kommentar = cpd.getKommentar();
                        loop = true;
                    }
                }
            }
        }
    }
    
    /**
     * Joins the skill names with ", ". For example, skills "A" and "B" give "A, B", and no skills
     * give an empty string.
     */
    private String getName() {
        return getProjektKnoten().getSkills().stream()
                .map(s -> s.getSkills().getName()) 
                .collect(Collectors.joining(", "));
    }

    @Override
    protected APZuordnungSkills getProjektKnoten() {
        return apZuordnungSkills;
    }

    @Override
    protected boolean showKosten() {
        return false;
    }
    
    public void setApZuordnung(APZuordnungSkills apZuordnungSkills) {
        this.apZuordnungSkills = apZuordnungSkills;
    }
}
