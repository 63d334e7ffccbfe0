/*
 * Lays out the calculation tree for one work package: the constructor adds fixed subjects for
 * basic data, plan and actual values, actual-only values, a forecast and subordinate assignments.
 * Each entry wraps callbacks that call getArbeitspaket() only when evaluated, so setArbeitspaket
 * can swap the package without rebuilding rows. Edits to name, status, responsible person and plan
 * hours go through static helpers that consult the GUI's undo stack and confirmation dialogs.
 * showStunden and showKosten are exact opposites based on the root element's planning strategy, so
 * hour and cost columns never both show values. Which plan subjects are visible is fixed from the
 * GUI's project element at construction.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ErledigtSetzenDialog;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.changePlan.ChangePlanDialogDuration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class KalkulationsTreeModelArbeitspaket extends KalkulationsTreeModelProjektKnoten {
	/**
	 * Null until setArbeitspaket is called; every callback dereferences it, so it must be set
	 * before the tree is rendered.
	 */
	private Arbeitspaket arbeitspaket;
	/**
	 * Always built, but only added to the tree when containsPlan is true.
	 */
	private final KTEntry planEntry;
	/**
	 * Copy of the containsPlan constructor argument, checked by isEditPlanStunden.
	 */
	private final boolean canModifyPlanstunden;

	public KalkulationsTreeModelArbeitspaket(LauncherInterface launcher, PJPGui gui, boolean containsPlan) {
		super(launcher, gui);

		canModifyPlanstunden = containsPlan;

		{
			KTSubject basis = new KTSubject(launcher, tr("Basisdaten - Arbeitspaket"), true);
			basis.setEMPSModulAbbildId("M_PJP.L_AP.L_Basis");
			this.addSubject(basis);
			this.addEntry(basis, new KTEntry(
					tr("Nummer"), new KTValueCallback(() -> getArbeitspaket().getNummer())));
			// Name is editable only while the work package is not erledigt.
			this.addEntry(basis, new KTEntry(
					tr("Name"), new KTValueCallbackEditable<>(
							() -> getArbeitspaket().getName(), name -> getArbeitspaket().setName(name), () -> !isAPErledigt(), String.class),
					new KTFiller()));
			// The second column shows the project element's bookable text, coloured by getBuchbar.
			this.addEntry(basis, new KTEntry(
					tr("Status"), new KTValueCallbackSelectable<>(
							() -> getArbeitspaket().getStatus(),
							status -> KalkulationsTreeModelArbeitspaket.setStatus(status, this.getGui(), getArbeitspaket()),
							() -> KalkulationsTreeModelArbeitspaket.getSelectableStatus(getArbeitspaket(), this),
							APStatus.class),
					new KTValueCallback(this::getBuchbar)));
			this.addEntry(basis, new KTEntry(
					tr("AP-Verantwortlicher"), new KTValueCallbackSelectable<>(
							() -> getArbeitspaket().getAPVerantwortlicher() != null
									? new APVerantwortlicher(this.getLauncher().getTranslator(), getArbeitspaket().getAPVerantwortlicher()) : null,
							apv -> APVerantwortlicher.setAPVerantwortlicher(apv,
									getArbeitspaket(), this.getGui(), this.getLauncher()),
									() -> APVerantwortlicher.getSelectableAPV(getArbeitspaket(), this.getLauncher().getTranslator()),
									APVerantwortlicher.class),
					new KTFiller()));
			this.addEntry(basis, new KTEntry(
					tr("Planungsmethode"), new KTValueCallbackWithTooltip(
							this::getPlanungsmethodeStr, this::getPlanungsmethodeTooltipStr),
					new KTFiller()));

			this.addLaufzeitSubject();
		}

		{
			KTSubject planIst = new KTSubject(launcher, tr("Plan- und Ist-Werte"), true);
			// Paired with istOhnePlan below, which uses the negated flag and the same module ID,
			// so exactly one of the two subjects is visible.
			planIst.setVisible(getGui().getProjektElement().isPlanbar());
			planIst.setEMPSModulAbbildId("M_PJP.L_AP.L_PlanIst");
			this.addSubject(planIst);
			// Header row with an empty label supplying bold column titles for hours and costs.
			this.addEntry(planIst, new KTEntry("",
					new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
					new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (\u20ac)")))));

			if (containsPlan) {
				this.addEntry(
						planIst, new KTEntry(
								tr("Noch verfügbar für Plan"),
								new KTValueCallback(() -> getArbeitspaket().getVerfuegbarStunden())));
			}

			// The value is null in cost mode; the third column opens the plan history.
			planEntry = new KTEntry(tr("Plan"),
					new KTValueCallbackEditable<>(
							() -> KalkulationsTreeModelArbeitspaket.showStunden(getArbeitspaket())
							? getArbeitspaket().getPlanStunden() : null,
							value -> KalkulationsTreeModelArbeitspaket.setPlanStunden(value, getArbeitspaket(), this.getGui(), this),
							this::isEditPlanStunden, Duration.class),
					new KTValueString(""),
					new KTValueAction(launcher.getGraphic().getIconsForNavigation().getLogbook(), this::showPlanHistory));
			if (containsPlan) {
				this.addEntry(planIst, planEntry);
				this.addBuchungsbeschraenkung(planIst, false, true);
			}
			this.addEntry(
					planIst, new KTEntry(
							tr("Auf Ressourcen verplant"),
							new KTValueCallback(() -> getArbeitspaket().getVerplantStunden()),
							new KTValueCallback(() -> getArbeitspaket().getVerplantKostenDL())));
			this.addEntry(
					planIst, new KTEntry(
							tr("Ist"),
							new KTValueCallback(() -> getArbeitspaket().getIstStunden()),
							new KTValueCallback(() -> getArbeitspaket().getIstKostenDL()),
							this.getShowBuchungenAction()));
			// Restaufwand is plan minus actual in the active unit, e.g. 40 h planned and 15 h
			// booked give 25 h; the other column stays null.
			this.addEntry(planIst, new KTEntry(
					tr("Restaufwand"), new KTValueCallback(
							() -> KalkulationsTreeModelArbeitspaket.showStunden(getArbeitspaket())
							? getArbeitspaket().getPlanStunden().minus(getArbeitspaket().getIstStunden()) : null),
					new KTValueCallback(() -> showKosten()
							? getArbeitspaket().getPlanKostenDL()
									- getArbeitspaket().getIstKostenDL()
									: null)));
			// The getters return percentages, divided by 100 before wrapping, so 45 becomes 0.45.
			this.addEntry(planIst, new KTEntry(tr("Fortschritt"), new KTValueCallback(
					() -> KalkulationsTreeModelArbeitspaket.showStunden(getArbeitspaket())
					? new PercentValue(getArbeitspaket().getFortschrittStunden() / 100.) : null),
					new KTValueCallback(() -> showKosten()
							? new PercentValue(getArbeitspaket().getFortschrittKostenDL() / 100.) : null)));
		}

		{
			KTSubject istOhnePlan = new KTSubject(launcher, tr("Ist-Werte"), true);
			istOhnePlan.setVisible(!getGui().getProjektElement().isPlanbar());
			istOhnePlan.setEMPSModulAbbildId("M_PJP.L_AP.L_PlanIst");
			this.addSubject(istOhnePlan);
			this.addEntry(istOhnePlan, new KTEntry("",
					new KTValueString(String.format("<html><b>%s</b></html>", tr("Arbeitsaufwand (h)"))),
					new KTValueString(String.format("<html><b>%s</b></html>", tr("Dienstleistungs-Kosten (\u20ac)")))));
			this.addEntry(
					istOhnePlan, new KTEntry(
							tr("Ist"),
							new KTValueCallback(() -> getArbeitspaket().getIstStunden()),
							new KTValueCallback(() -> getArbeitspaket().getIstKostenDL()),
							this.getShowBuchungenAction()));
		}

		{
			this.addPrognoseSubject();
		}

		{
			KTSubject unterZO = new KTSubject(launcher, tr("Alle untergeordneten Zuordnungen"));
			unterZO.setEMPSModulAbbildId("M_PJP.L_AP.L_UnterZO");
			this.addSubject(unterZO);
			addEntry(unterZO, new KTEntry(
					tr("Plan"), new KTValueCallback(
							() -> getArbeitspaket().getVerplantStunden())));
			addEntry(unterZO, new KTEntry(
					tr("Noch planbar auf Zuordnungen"), new KTValueCallback(
							() -> getArbeitspaket().getPlanbarStunden())));
			addEntry(unterZO, new KTEntry(
					tr("Planungsgüte"), new KTValueCallback(
							() -> new PercentValue(getArbeitspaket().getPlanungsgueteStunden() / 100.))));
			addEntry(unterZO, new KTEntry(
					tr("Ist"), new KTValueCallback(
							() -> getArbeitspaket().getIstStunden()),
					new KTValueCallback(
							() -> getArbeitspaket().getIstKostenDL())));
			addEntry(unterZO, new KTSubEntry(
					tr("interne Ressourcen"), new KTValueCallback(
							() -> getArbeitspaket().getInternGeleistet())));
			addEntry(unterZO, new KTSubEntry(
					tr("externe Ressourcen"), new KTValueCallback(
							() -> getArbeitspaket().getExternGeleistet())));
			addEntry(unterZO, new KTEntry(
					tr("Fortschritt"), new KTValueCallback(
							() -> new PercentValue(getArbeitspaket().getFortschrittStunden() / 100.))));
			// Set after the entries are added, using the same plannable flag as the plan and
			// actual subject.
			unterZO.setVisible(getGui().getProjektElement().isPlanbar());
		}
	}

	@Override
	protected boolean showKosten() {
		return getArbeitspaket().getRootElement().getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible();
	}

	static boolean showStunden(Arbeitspaket arbeitspaket) {
		return !arbeitspaket.getRootElement().getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible();
	}

	static void setPlanStunden(Duration value, Arbeitspaket arbeitspaket, PJPGui pjpGui, KalkulationsTreeModelProjektKnoten knoten) {
		// Setting the current plan again opens no dialog.
		if (!arbeitspaket.getPlanStunden().equals(value)) {
			boolean loop = true;
			String kommentar = null;
			// The dialog reopens with the user's last value and comment whenever createPlan
			// returns false; it ends when the dialog returns null, an unchanged value, or
			// createPlan succeeds.
			while (loop) {
				loop = false;
				ChangePlanDialogDuration cpd = new ChangePlanDialogDuration(pjpGui, pjpGui.getLauncher(), pjpGui.getPJP(),
						arbeitspaket.getName(), value, arbeitspaket.getPlanStunden(), arbeitspaket.getIstStunden());
				cpd.setKommentar(kommentar);
				cpd.setVisible(true);
				if (cpd.getNewPlan() != null && !arbeitspaket.getPlanStunden().equals(cpd.getNewPlan())) {
					// The setter is passed to createPlan rather than called here, so the plan only
					// changes if createPlan runs it.
					if (!knoten.createPlan(() -> arbeitspaket.setPlanStunden(cpd.getNewPlan()), cpd.getKommentar())) {
						value = cpd.getNewPlan();
						kommentar = cpd.getKommentar();
						loop = true;
					}
				}
			}
		}
	}

	static void setStatus(APStatus status, PJPGui pjpGui, Arbeitspaket arbeitspaket) {
		// Only a status whose isErledigt() is true needs the user's confirmation first.
		if (!status.isErledigt() || ErledigtSetzenDialog.askUserAP(pjpGui, pjpGui.getLauncher().getTranslator(), pjpGui.getLauncher().getGraphic())) {
			// Without an undo stack the status is set directly; otherwise only if the stack
			// reports the model modifiable.
			if (pjpGui.getUndoStack() == null || pjpGui.getUndoStack().checkIfModifiable()) {
				arbeitspaket.setStatus(status);
			}
		}
	}

	static ListComboBoxModel<APStatus> getSelectableStatus(Arbeitspaket arbeitspaket, KalkulationsTreeModelProjektKnoten knoten) {
		// The integers are APStatus Java constants; the list chosen depends on bookable, plannable
		// and the current status, and its order becomes the combo box order.
		List<Integer> ret = null;
		if (arbeitspaket.getProjektElement().getIsbuchbar()) {
			if (arbeitspaket.isPlanbar()) {
				if (arbeitspaket.getStatus().isAktiv()) {
					ret = Arrays.asList(1, 2, 3, 4);
				} else if (arbeitspaket.getStatus().isErledigt()) {
					ret = Arrays.asList(2, 5, 1, 4);
				} else if (arbeitspaket.getStatus().isPlanung()) {
					ret = Arrays.asList(3, 1, 4);
				} else if (arbeitspaket.getStatus().isRuht()) {
					ret = Arrays.asList(4, 3, 1, 2);
				} else if (arbeitspaket.getStatus().isNacharbeit()) {
					ret = Arrays.asList(5, 2);
				}
			} else {
				if (arbeitspaket.getStatus().isAktiv()) {
					ret = Arrays.asList(1, 2, 4);
				} else if (arbeitspaket.getStatus().isErledigt()) {
					ret = Arrays.asList(2, 1, 4);
				} else if (arbeitspaket.getStatus().isPlanung()) {
					ret = Arrays.asList(3);
				} else if (arbeitspaket.getStatus().isRuht()) {
					ret = Arrays.asList(1, 2);
				} else if (arbeitspaket.getStatus().isNacharbeit()) {
					ret = Arrays.asList(5);
				}
			}
		} else {
			// A non-bookable element offers only its current status constant and constant 2.
			ret = Arrays.asList(arbeitspaket.getStatus().getJavaConstant(), 2);
		}

		// Each constant is resolved to its APStatus object through the dataserver, keeping list
		// order.
		List<APStatus> elements = ret.stream().map(i -> knoten.getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, i))
				.collect(Collectors.toList());
		return knoten.createAPStatusComboBoxModel(elements);
	}

	private boolean isAPErledigt() {
		return getArbeitspaket().isErledigt();
	}

	private boolean isEditPlanStunden() {
		// Plan hours are editable only when the package is not erledigt, the model was built with
		// containsPlan, and hours rather than costs are shown.
		return !getArbeitspaket().isErledigt() && canModifyPlanstunden && KalkulationsTreeModelArbeitspaket.showStunden(getArbeitspaket());
	}

	private String getBuchbar() {
		String str = getArbeitspaket().getProjektElement().getBuchbarStr();
		String color;
		if (this.getArbeitspaket().getProjektElement().getIsbuchbar()) {
			color = "green";
		} else {
			color = "red";
		}
		// Wraps the text in HTML so the cell renders green for bookable and red otherwise.
		return String.format("<html><font color=\"%s\">%s</font></html>", color, str);
	}

	protected Arbeitspaket getArbeitspaket() {
		return arbeitspaket;
	}

	protected void setArbeitspaket(Arbeitspaket arbeitspaket) {
		// Fires no tree event; callbacks pick up the new package the next time they are evaluated.
		this.arbeitspaket = arbeitspaket;
	}

	@Override
	protected ProjektKnoten getProjektKnoten() {
		return getArbeitspaket();
	}

}
