package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.changePlan.ChangePlanDialogDuration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

/**
 * Modell für die Darstellung einer buchbaren APZuordnung (Person oder Team): Basisdaten mit Name
 * und Leistungsart, Laufzeit, Plan- und Ist-Werte und Prognose. The subclass names the resource.
 */
public abstract class KalkulationsTreeModelRessource extends KalkulationsTreeModelProjektKnoten {

	/**
	 * Set through setApZuordnung; until then it is null and every callback that reads it fails.
	 */
	private IAbstractBuchbareAPZuordnung apZuordnung;

	/**
	 * This runs while the subclass is still being constructed: addNameEntry and getBasisdatenName
	 * are called here, so overrides must not depend on subclass fields. Values are read through
	 * callbacks only when a cell is shown, which is why the assignment may still be null at this
	 * point.
	 */
	public KalkulationsTreeModelRessource(LauncherInterface launcher, PJPGui gui) {
		super(launcher, gui);

		KTSubject basis = new KTSubject(launcher, getBasisdatenName(), true);
		basis.setEMPSModulAbbildId("M_PJP.L_RZ.L_Basis");
		addSubject(basis);
		addNameEntry(basis);
		addEntry(basis, new KTEntry(tr("Leistungsart"), new KTValueCallback(this::getLeistungsart), new KTFiller()));
		addEntry(basis, new KTEntry(tr("Buchbar"), new KTValueCallback(this::isBuchbar), new KTFiller()));

		// Order matters: subjects and entries appear in the order they are added.
		addLaufzeitSubject();

		KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
		planIst.setEMPSModulAbbildId("M_PJP.L_RZ.L_PlanIst");
		addSubject(planIst);
		// Header row of the plan and actual block. The empty name leaves the first column blank,
		// and the two bold labels head the hours and cost columns.
		addEntry(planIst, new KTEntry("",
				new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
				new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (€)")))));
		addEntry(planIst, new KTEntry(tr("Noch verfügbar für Plan"),
				new KTValueCallback(() -> getApZuordnung().getPlanbarStunden()),
				new KTValueCallback(() -> getApZuordnung().getPlanbarKosten())));
		addEntry(planIst, new KTEntry(tr("Plan"),
				new KTValueCallbackEditable<>(() -> getApZuordnung().getPlanStunden(), this::setPlanStunden, () -> !getApZuordnung().isErledigt(), Duration.class),
				new KTValueCallback(() -> getApZuordnung().getPlanKostenDL()),
				new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(), this::showPlanHistory)));
		addEntry(planIst, new KTEntry(tr("Ist"),
				new KTValueCallback(() -> getApZuordnung().getIstStunden()),
				new KTValueCallback(() -> getApZuordnung().getIstKostenDL()),
				getShowBuchungenAction()));
		addBuchungsbeschraenkung(planIst, true, true);

		addPrognoseSubject();
	}

	/** Adds the entry naming the assigned person or team to the base data. */
	protected abstract void addNameEntry(KTSubject basis);

	/** The assigned person, or null where the assignment has no single person. */
	protected abstract Person getPerson();

	protected abstract LeistungsartPresentation getLeistungsart();

	protected abstract String getBasisdatenName();

	protected abstract boolean isBuchbar();

	protected IAbstractBuchbareAPZuordnung getApZuordnung() {
		return apZuordnung;
	}

	public void setApZuordnung(IAbstractBuchbareAPZuordnung apZuordnung) {
		this.apZuordnung = apZuordnung;
	}

	@Override
	protected IAbstractBuchbareAPZuordnung getProjektKnoten() {
		return getApZuordnung();
	}

	@Override
	protected boolean showKosten() {
		return true;
	}

	/**
	 * Opens the change dialog only when the value really differs. If createPlan reports failure,
	 * the dialog reopens with the entered value and comment kept.
	 */
	private void setPlanStunden(Duration value) {
		if (!getApZuordnung().getPlanStunden().equals(value)) {
			// The loop runs until createPlan succeeds or the dialog gives no change. Example: plan
			// is 40 h, the user enters 50 h, and createPlan fails; the dialog reopens showing 50 h
			// and the same comment.
			boolean loop = true;
			String kommentar = null;
			while (loop) {
				loop = false;
				ChangePlanDialogDuration cpd = new ChangePlanDialogDuration(getGui(), getLauncher(),
						getGui().getPJP(), getApZuordnung().getName(), value,
						getApZuordnung().getPlanStunden(), getApZuordnung().getIstStunden());
				cpd.setKommentar(kommentar);
				cpd.setVisible(true);
				// A null result, such as a dialog closed without a value, or an unchanged plan
				// ends the loop without writing anything.
				if (cpd.getNewPlan() != null && !getApZuordnung().getPlanStunden().equals(cpd.getNewPlan())) {
					if (!createPlan(() -> getApZuordnung().setPlanStunden(cpd.getNewPlan()), cpd.getKommentar())) {
						value = cpd.getNewPlan();
						kommentar = cpd.getKommentar();
						loop = true;
					}
				}
			}
		}
	}
}
