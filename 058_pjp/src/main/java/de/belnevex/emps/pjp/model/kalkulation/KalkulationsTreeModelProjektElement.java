/*
 * Builds the calculation-tree view for one project element as named groups of rows, where each
 * cell is a callback that reads the current element only when the value is shown. Because of this,
 * setProjektElement can switch to another element without rebuilding any rows, but it must be
 * called before any value is read, since the callbacks dereference getProjektElement(). The
 * constructor flags withErsatzplanStunden and withAPPlan decide at build time which hour cells and
 * which groups exist. Whether a group is visible is decided partly at construction, from the GUI's
 * element being plannable, and partly again in setProjektElement. Edits to the replacement plan go
 * through a change dialog that reopens until createPlanwert succeeds or the user stops.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.changePlan.ChangePlanDialogDouble;
import de.belnevex.emps.pjp.gui.dialog.changePlan.ChangePlanDialogDuration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.util.HashMap;
import java.util.Map;

public class KalkulationsTreeModelProjektElement extends KalkulationsTreeModelProjektKnoten {
    private ProjektElement projektElement;
    /**
     * Rows whose visibility depends on whether the current element is a lowest element;
     * setProjektElement shows a row when isUnterstesElement() XOR !flag is true. The only entry
     * added is the subordinate-elements group with flag false, which is therefore visible only for
     * elements that are not lowest.
     */
    private final Map<AbstractKTRow, Boolean> visibleForUnterstesElement = new HashMap<>();
    /**
     * Logbook-icon action attached to the replacement-plan row; it runs showPlanHistory and is
     * made visible again each time an element is set.
     */
    private final KTValueAction ersatzPlanHistory;
    /**
     * Kept so getERPName can look up the ERP label after construction.
     */
    LauncherInterface launcher;
    ModuleInterface module;

    /**
     * With withErsatzplanStunden false, the hour cells of the leading-ERP, replacement-plan and
     * effective-plan rows are built as null. The plan row of the assignments group reuses that
     * same null. With withAPPlan false, the work-package row and group are left out, and the
     * assignment hour cells return null.
     */
    public KalkulationsTreeModelProjektElement(final LauncherInterface launcher, final PJPGui gui, final boolean withErsatzplanStunden, final boolean withAPPlan) {
        super(launcher, gui);
        this.launcher = launcher;

        KTSubject basis = new KTSubject(launcher, tr("Basisdaten - Projektelement"), true);
        basis.setEMPSModulAbbildId("M_PJP.L_PSE.L_Basis"); //$NON-NLS-1$
        addSubject(basis);
        addEntry(basis, new KTEntry(tr("Nummer"), new KTValueCallback(() -> getProjektElement().getProjektNummerFull())));
        addEntry(basis, new KTEntry(tr("Name"), new KTValueCallback(() -> getProjektElement().getName()), new KTFiller()));
        addEntry(basis,
                new KTEntry(tr("Status"),
                        new KTValueCallback(() -> getProjektElement().getStatus().getName(launcher.getDataserver())),
                        new KTValueCallback(() -> getBuchbar())));

        // The access right is checked once, against the GUI's element at construction, so the row
        // stays present or absent when setProjektElement later changes the element.
        if (launcher.getRechtForOberflaechenElement("m_pjp.f_dlplanungsmethode", null, gui.getProjektElement()).isReadable()) {
            KTEntry planungsMethodeEntry = new KTEntry(tr("Planungsmethode"),
                    new KTValueCallbackWithTooltip(this::getPlanungsmethodeStr, this::getPlanungsmethodeTooltipStr),
                    new KTFiller());
            addEntry(basis, planungsMethodeEntry);
        }

        addLaufzeitSubject();

        KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
        planIst.setEMPSModulAbbildId("M_PJP.L_PSE.L_PlanIst"); //$NON-NLS-1$
        addSubject(planIst);

        // Header row with no label, whose two value cells name the hour and cost columns in bold
        // HTML.
        addEntry(planIst, new KTEntry("", //$NON-NLS-1$
                new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))), //$NON-NLS-1$
                new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)"))))); //$NON-NLS-1$
        addEntry(planIst, new KTEntry(String.format(tr("%s-Plan"), getERPName()), //$NON-NLS-1$
                new KTValueCallback(() -> getProjektElement().getPlanstundenVonKonten()),
                new KTValueCallback(() -> getProjektElement().getPlanKostenDLVonKonten())));

        // Null rather than a callback when replacement-plan hours are disabled, so this row then
        // has only a cost value.
        KTValueCallback fuehrendSAPStunden = withErsatzplanStunden ? new KTValueCallback(() -> getProjektElement().getPlanstundenVonKontenNurFuehrend()) : null;
        addEntry(planIst, new KTEntry(String.format(tr("Führender %s-Plan"), getERPName()), //$NON-NLS-1$
                fuehrendSAPStunden,
                new KTValueCallback(() -> getProjektElement().getPlanKostenDLVonKontenNurFuehrend())));

        ersatzPlanHistory = new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(), this::showPlanHistory);

        // Both cells are editable only while the current element is a lowest element. Edits are
        // passed to addErsatzplanStunden or addErsatzplanKosten, typed as Duration or Double. The
        // history action is a third value in the row.
        addEntry(planIst, new KTEntry(tr("Ersatz-Plan"), //$NON-NLS-1$
                withErsatzplanStunden ? new KTValueCallbackEditable<>(
                        () -> getProjektElement().getErsatzplanStunden(), this::addErsatzplanStunden, () -> getProjektElement().isUnterstesElement(), Duration.class) : null,
                new KTValueCallbackEditable<>(
                        () -> getProjektElement().getErsatzplanKosten(), this::addErsatzplanKosten, () -> getProjektElement().isUnterstesElement(), Double.class),
                ersatzPlanHistory));

        KTValueCallback effektiverPlanStunden = withErsatzplanStunden ? new KTValueCallback(() -> getProjektElement().getPlanStunden()) : null;
        addEntry(planIst, new KTEntry(tr("Effektiver Plan"), //$NON-NLS-1$
                effektiverPlanStunden,
                new KTValueCallback(() -> getProjektElement().getPlanKostenDL())));

        // The two deviation and availability rows exist only when ProjektUtils reports that the
        // ERP supplies hours; this is checked once at construction.
        if (ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
            addEntry(planIst, new KTEntry(String.format(tr("Abweichung geleistet admileo <=> %s"), getERPName()), //$NON-NLS-1$
                    new KTValueCallback(() -> getProjektElement().getDeltaSAPStunden()),
                    new KTValueCallback(() -> getProjektElement().getDeltaSAPKostenDL())));

            addEntry(planIst, new KTEntry(tr("Für die Planung verfügbar"), //$NON-NLS-1$
                    new KTValueCallback(() -> getVerfuegbarStunden()),
                    new KTValueCallback(() -> getProjektElement().getVerfuegbarKostenDL())));
        }

        addBuchungsbeschraenkung(planIst, true, withErsatzplanStunden);

        if (withAPPlan) {
            addEntry(planIst, new KTEntry(tr("Auf Arbeitspakete verplant"), //$NON-NLS-1$
                    new KTValueCallback(() -> getProjektElement().getVerplantAPStunden())));
        }

        addEntry(planIst, new KTEntry(tr("Auf Ressourcen verplant"), //$NON-NLS-1$
                new KTValueCallback(() -> getProjektElement().getVerplantRessourcenStunden()),
                new KTValueCallback(() -> getProjektElement().getVerplantRessourcenKostenDL())));

        addEntry(planIst, new KTEntry(tr("Noch verfügbar für Ressourcen"), //$NON-NLS-1$
                new KTValueCallback(() -> getNochVerfuegbarRessourcenStunden()),
                new KTValueCallback(() -> getNochVerfuegbarRessourcenKostenDL())));

        addEntry(planIst, new KTEntry(tr("Ist"), //$NON-NLS-1$
                new KTValueCallback(() -> getProjektElement().getIstStunden()),
                new KTValueCallback(() -> getProjektElement().getIstKostenDL()),
                getShowBuchungenAction()));

        // Remaining effort is effective plan minus actual, e.g. 120 h planned and 45 h booked
        // gives 75 h. The hour cell is null when the planning strategy rules out hour booking
        // limits, while the cost difference is always computed.
        addEntry(planIst, new KTEntry(tr("Restaufwand"), //$NON-NLS-1$
                new KTValueCallback(() -> showStunden() ? getProjektElement().getPlanStunden().minus(getProjektElement().getIstStunden()) : null),
                new KTValueCallback(() -> getProjektElement().getPlanKostenDL() - getProjektElement().getIstKostenDL())));

        // The progress getters are divided by 100 before being wrapped, so 40 becomes 0.4. The
        // Planungsgüte values further down are wrapped without that division.
        addEntry(planIst, new KTEntry(tr("Fortschritt"), //$NON-NLS-1$
                new KTValueCallback(() -> showStunden() ? new PercentValue(getProjektElement().getFortschrittStunden() / 100.0) : null),
                new KTValueCallback(() -> new PercentValue(getProjektElement().getFortschrittKosten() / 100.0))));
        // This group and the actual-only group below use opposite visibility, so for a given GUI
        // element exactly one of them is shown.
        planIst.setVisible(gui.getProjektElement().isPlanbar());

        KTSubject istOhnePlan = new KTSubject(launcher, tr("Ist-Werte"), true);
        istOhnePlan.setEMPSModulAbbildId("M_PJP.L_PSE.L_PlanIst"); //$NON-NLS-1$
        addSubject(istOhnePlan);

        addEntry(istOhnePlan, new KTEntry("", //$NON-NLS-1$
                new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))), //$NON-NLS-1$
                new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)"))))); //$NON-NLS-1$

        addEntry(istOhnePlan, new KTEntry(tr("Ist"), //$NON-NLS-1$
                new KTValueCallback(() -> getProjektElement().getIstStunden()),
                new KTValueCallback(() -> getProjektElement().getIstKostenDL()),
                getShowBuchungenAction()));

        istOhnePlan.setVisible(!gui.getProjektElement().isPlanbar());

        addPrognoseSubject();

        KTSubject unterPE = new KTSubject(launcher, tr("Alle untergeordneten Projektelemente"));
        unterPE.setEMPSModulAbbildId("M_PJP.L_PSE.L_UnterPE"); //$NON-NLS-1$
        addSubject(unterPE);
        unterPE.setVisible(gui.getProjektElement().isPlanbar());
        // Registered only when plannable at construction; for a non-plannable element the group
        // stays hidden and setProjektElement never touches it.
        if (gui.getProjektElement().isPlanbar()) {
            visibleForUnterstesElement.put(unterPE, false);
        }
        // Children's effective plans are summed here, while the actual and progress rows of this
        // group read the element's own totals.
        addEntry(unterPE, new KTEntry(tr("Effektiver Plan"), new KTValueCallback(() -> getEffektiverPlanStundenOfChildren()), new KTValueCallback(() -> getEffektiverPlanKostenOfChildren())));
        addEntry(unterPE, new KTEntry(tr("Ist"), new KTValueCallback(() -> getProjektElement().getIstStunden()), new KTValueCallback(() -> getProjektElement().getIstKostenDL())));
        addEntry(unterPE, new KTEntry(tr("Fortschritt"), new KTValueCallback(() -> new PercentValue(getProjektElement().getFortschrittStunden() / 100.0)), new KTValueCallback(() -> new PercentValue(getProjektElement().getFortschrittKostenDL() / 100.0))));

        KTSubject unterAP = new KTSubject(launcher, tr("Alle untergeordneten Arbeitspakete"));
        unterAP.setEMPSModulAbbildId("M_PJP.L_PSE.L_UnterAP"); //$NON-NLS-1$
        addSubject(unterAP);
        addEntry(unterAP, new KTEntry(tr("Plan"), new KTValueCallback(() -> getProjektElement().getVerplantAPStunden())));
        addEntry(unterAP, new KTEntry(tr("Noch planbar auf Arbeitspakete"), new KTValueCallback(() -> getProjektElement().getPlanbarStunden())));
        addEntry(unterAP, new KTEntry(tr("Planungsgüte"), new KTValueCallback(() -> new PercentValue(getProjektElement().getPlanungsgueteAPStunden()))));
        addEntry(unterAP, new KTEntry(tr("Ist"), new KTValueCallback(() -> getProjektElement().getIstStunden())));
        addEntry(unterAP, new KTEntry(tr("Fortschritt"), new KTValueCallback(() -> new PercentValue(getProjektElement().getFortschrittAPStunden() / 100.0))));

        // Shown only if the GUI element is plannable and work-package planning was requested.
        unterAP.setVisible(gui.getProjektElement().isPlanbar() && withAPPlan);

        KTSubject unterZO = new KTSubject(launcher, tr("Alle untergeordneten Zuordnungen"));
        unterZO.setVisible(gui.getProjektElement().isPlanbar());
        unterZO.setEMPSModulAbbildId("M_PJP.L_PSE.L_UnterZO"); //$NON-NLS-1$
        addSubject(unterZO);
        // Reuses the callback object from the plan group, so the hour cell is null here too when
        // replacement hours are disabled.
        addEntry(unterZO, new KTEntry(tr("Plan"), effektiverPlanStunden, new KTValueCallback(() -> getProjektElement().getPlanKostenDL())));
        addEntry(unterZO, new KTEntry(tr("Verplant auf Ressourcen"), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenStunden()), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenKostenDL())));
        addEntry(unterZO, new KTSubEntry(tr("interne Ressourcen"), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenStundenIntern()), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenKostenDLIntern())));
        addEntry(unterZO, new KTSubEntry(tr("externe Ressourcen"), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenStundenExtern()), new KTValueCallback(() -> getProjektElement().getVerplantRessourcenKostenDLExtern())));
        // withAPPlan is captured by the lambdas, so the hour cells return null on every read when
        // work-package planning is off.
        addEntry(unterZO, new KTEntry(tr("Noch planbar auf Zuordnungen"), new KTValueCallback(() -> withAPPlan ? getProjektElement().getPlanbarRessourcenStunden() : null), new KTValueCallback(() -> getProjektElement().getPlanbarRessourcenKostenDL())));
        addEntry(unterZO, new KTEntry(tr("Planungsgüte"), new KTValueCallback(() -> withAPPlan ? new PercentValue(getProjektElement().getPlanungsgueteZuordnungenStunden()) : null), new KTValueCallback(() -> new PercentValue(getProjektElement().getPlanungsgueteZuordnungenKostenDL()))));
        addEntry(unterZO, new KTEntry(tr("Ist"), new KTValueCallback(() -> getProjektElement().getIstStunden()), new KTValueCallback(() -> getProjektElement().getIstKostenDL())));
        addEntry(unterZO, new KTEntry(tr("Fortschritt"), new KTValueCallback(() -> withAPPlan ? new PercentValue(getProjektElement().getFortschrittRessourcenStunden() / 100.0) : null), new KTValueCallback(() -> new PercentValue(getProjektElement().getFortschrittRessourcenKostenDL() / 100.0))));
    }

    /**
     * Service cost still free for resources, e.g. 5000 available minus 3200 planned on resources
     * gives 1800.
     */
    private Double getNochVerfuegbarRessourcenKostenDL() {
        return getProjektElement().getVerfuegbarKostenDL() - getProjektElement().getVerplantRessourcenKostenDL();
    }

    /**
     * Null when the planning strategy says element plan hours are not relevant, which leaves the
     * hour cell of "still available for resources" empty.
     */
    private Duration getNochVerfuegbarRessourcenStunden() {
        if (getProjektElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
            return getProjektElement().getVerfuegbarStunden().minus(getProjektElement().getVerplantRessourcenStunden());
        }
        return null;
    }

    /**
     * Gates the hour cells of the remaining-effort and progress rows in the plan group.
     */
    private boolean showStunden() {
        return getProjektElement().getDLPlanungsStrategie().isBuchungsbeschraenkungStundenPossible();
    }

    /**
     * Same strategy check as getNochVerfuegbarRessourcenStunden, applied to the "available for
     * planning" row.
     */
    private Duration getVerfuegbarStunden() {
        if (getProjektElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
            return getProjektElement().getVerfuegbarStunden();
        }
        return null;
    }

    /**
     * Site-specific word for the ERP system, inserted into several row labels at construction.
     */
    private String getERPName() {
        return launcher.getSpeziellesWort("erp"); //$NON-NLS-1$
    }

    /**
     * A null input counts as zero, and nothing happens if it equals the stored replacement hours.
     * Otherwise a dialog opens, prefilled with the value, effective plan and actual hours. If the
     * user enters a different plan, createPlanwert applies it with the comment. When
     * createPlanwert returns false, the dialog reopens with the user's value and comment. The loop
     * ends when the dialog returns no plan, the plan is unchanged, or createPlanwert returns true.
     */
    public void addErsatzplanStunden(Duration value) {
        if (value == null) {
            value = Duration.ZERO_DURATION;
        }
        if (!getProjektElement().getErsatzplanStunden().equals(value)) {
            boolean loop = true;
            String kommentar = null;
            while (loop) {
                loop = false;
                ChangePlanDialogDuration cpd = new ChangePlanDialogDuration(getGui(), getLauncher(), getGui().getPJP(), getProjektElement().getName(),
                        value,
                        getProjektElement().getPlanStunden(),
                        getProjektElement().getIstStunden());
                // Null on the first pass; on a retry it carries the user's earlier comment into
                // the reopened dialog.
                cpd.setKommentar(kommentar);
                cpd.setVisible(true);
                if (cpd.getNewPlan() != null && !getProjektElement().getErsatzplanStunden().equals(cpd.getNewPlan())) {
                    if (!createPlanwert(() -> getProjektElement().addErsatzplanStunden(cpd.getNewPlan()),
                            tr("Ersatzplan ändern"),
                            cpd.getKommentar())) {
                        value = cpd.getNewPlan();
                        kommentar = cpd.getKommentar();
                        loop = true;
                    }
                }

            }
        }

    }

    /**
     * Values are compared in whole cents via Math.round(x * 100), so 12.344 and 12.34 both give
     * 1234 and no dialog opens. A null input opens the dialog only if stored costs are not 0. On a
     * retry only the value is carried over, not the comment.
     */
    public void addErsatzplanKosten(Double value) {
        if ((value == null && getProjektElement().getErsatzplanKosten() != 0)
                || (value != null && Math.round(getProjektElement().getErsatzplanKosten() * 100) != Math.round(value * 100))) {
            boolean loop = true;
            while (loop) {
                loop = false;
                // Only reached for the first pass with null input; retries set value to the
                // dialog's non-null plan.
                if (value == null) {
                    value = 0.0;
                }
                ChangePlanDialogDouble cpd = new ChangePlanDialogDouble(
                        getGui(),
                        getLauncher(),
                        getGui().getPJP(),
                        getProjektElement().getName(),
                        value,
                        getProjektElement().getPlanKostenDL(),
                        getProjektElement().getIstKostenDL());
                cpd.setVisible(true);
                // Uses the same cent comparison as the entry check, so changes below half a cent
                // are ignored.
                if (cpd.getNewPlan() != null && Math.round(getProjektElement().getErsatzplanKosten() * 100) != Math.round(cpd.getNewPlan() * 100)) {
                    if (!createPlanwert(() -> getProjektElement().addErsatzplanKosten(cpd.getNewPlan()),
                            tr("Ersatzplan ändern"),
                            cpd.getKommentar())) {
                        value = cpd.getNewPlan();
                        loop = true;
                    }
                }
            }
        }

    }

    /**
     * Bookability text wrapped in HTML, green when the element is bookable and red otherwise.
     */
    private String getBuchbar() {
        String str = getProjektElement().getBuchbarStr();
        String color;
        if (getProjektElement().getIsbuchbar()) {
            color = "green"; //$NON-NLS-1$
        } else {
            color = "red"; //$NON-NLS-1$
        }
        return String.format("<html><font color=\"%s\">%s</font></html>", color, str); //$NON-NLS-1$
    }

    private Double div(final Duration d1, final Duration d2) {
        if (d2.equals(Duration.ZERO_DURATION)) {
            return d1.equals(Duration.ZERO_DURATION) ? 0.0 : Double.POSITIVE_INFINITY;
        }
        return d1.div(d2);
    }

    /**
     * Sums the children's effective plan hours starting from ZERO_DURATION, so an element without
     * children gives zero.
     */
    private Duration getEffektiverPlanStundenOfChildren() {
        return getProjektElement().getChildren().parallelStream()
                .map(p -> p.getPlanStunden())
                .reduce(Duration.ZERO_DURATION, (t, u) -> Duration.plus(t, u));
    }

    /**
     * Sum of the children's effective service costs; 0.0 when there are no children.
     */
    private Double getEffektiverPlanKostenOfChildren() {
        return getProjektElement().getChildren().parallelStream().mapToDouble(p -> p.getPlanKostenDL()).sum();
    }

    /**
     * Replaces the element the callbacks read and recomputes the lowest-element visibility. For a
     * lowest element with flag false this gives true ^ true = false, which hides the group.
     */
    protected void setProjektElement(ProjektElement projektelement) {
        this.projektElement = projektelement;

        boolean unterstesElement = projektElement.isUnterstesElement();
        visibleForUnterstesElement.entrySet().forEach(entry -> entry.getKey().setVisible(unterstesElement ^ !entry.getValue()));
        ersatzPlanHistory.setVisible(true);
    }

    public ProjektElement getProjektElement() {
        return projektElement;
    }

    @Override
    protected ProjektKnoten getProjektKnoten() {
        // Lets the base class work on the same element the callbacks use.
        return getProjektElement();
    }

    @Override
    protected boolean showKosten() {
        return true;
    }
}
