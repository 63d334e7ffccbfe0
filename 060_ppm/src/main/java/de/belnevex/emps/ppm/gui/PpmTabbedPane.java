/*
 * A tab pane with five tabs, whose panels are all built once in the constructor and filled only on
 * demand. setObject stores the element, makes four tabs visible, chooses the first tab's icon from
 * the root's plannable flag, and loads data only into the panel of the selected tab. A change
 * listener calls setObject again with the stored element whenever the selection changes, so each
 * panel is filled when its tab is shown.
 */
package de.belnevex.emps.ppm.gui;

import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.ppm.Ppm;
import de.belnevex.emps.projectbase.kosten.KostenPanelZukunft;
import de.belnevex.emps.projectbase.project.ProjektPanelPortfolioprojektBasis;
import de.belnevex.emps.projectbase.rcm.risikenUebersicht.RisikenUebersichtTabController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PpmTabbedPane extends JxTabbedPane {

	private final LauncherInterface launcher;
	private final KostenPanelZukunft kostenPanelZukunft;
	private final RegisterkarteDokumente dokumentenTab;
	private ProjektElement currentElem;

	/**
	 * iPlanbar marks the first tab for a plannable root; iNichtPlanbar marks it otherwise.
	 */
	private final JxImageIcon iNichtPlanbar;
	private final ControlIcon iPlanbar;

	private final ProjektPanelPortfolioprojektBasis tabPortfolioprojektBasis;

	private final RisikenUebersichtTabController risikenUebersichtTabController;

	private final Component chancenTab;

	private final Component risikenTab;
	
	private final PlanungsZustandButton planungsZustandButton;

	/**
	 * Ordinals serve as tab indices, so this order must match the addTab calls in the constructor,
	 * including CHANCEN before RISIKEN.
	 */
	enum TAB {
		PROJEKTBASIS,
		PROJEKTKOSTEN,
		RISIKEN,
		CHANCEN,
		DOKUMENTE
	}

	public PpmTabbedPane(Ppm ppm, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		super(launcher);

		this.launcher = launcher;
		this.planungsZustandButton = planungsZustandButton;

		iPlanbar = new ControlIcon(-1, -1, -1);
		iNichtPlanbar = launcher.getGraphic().getIconsForProject().getProjectBraun();

		tabPortfolioprojektBasis = new ProjektPanelPortfolioprojektBasis(launcher, ppm, planungsZustandButton);
		kostenPanelZukunft = new KostenPanelZukunft(launcher, ppm, planungsZustandButton);

		risikenUebersichtTabController = new RisikenUebersichtTabController(ppm, launcher, ppm.getFrame());

		// Both tabs come from one controller, so a single setProject call on the root serves
		// either tab.
		chancenTab = risikenUebersichtTabController.getChancenUebersichtPane();
		risikenTab = risikenUebersichtTabController.getRisikenUebersichtPane();

		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, ppm);

		addTab(tr("Basis"), launcher.getGraphic().getIconsForProject().getProjectBraun(),
		        tabPortfolioprojektBasis, false);

        addTab(tr("Kalkulation und Ressourcen"), launcher.getGraphic().getIconsForProject().getProjectBraun(),
                kostenPanelZukunft, false);

		addTab(tr("Chancen"), launcher.getGraphic().getIconsForProject().getChancen(), chancenTab, false);
		addTab(tr("Risiken"), launcher.getGraphic().getIconsForProject().getRisiken(), risikenTab, false);
		addTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), dokumentenTab, false);

		// Reloads the newly selected tab from the stored element; with none stored, setObject does
		// nothing.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
					setObject(currentElem);
			}
		});
	}

	public void setObject(ProjektElement object) {
		// A null argument clears the stored element but leaves the tabs and panels as they are.
		currentElem = null;
		if (object != null) {
			currentElem = object;
			// The DOKUMENTE tab's visibility is not changed here.
			setVisibleAt(TAB.PROJEKTBASIS.ordinal(), true);
			setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), true);
			setVisibleAt(TAB.CHANCEN.ordinal(), true);
			setVisibleAt(TAB.RISIKEN.ordinal(), true);

			ProjektElement rootElement = currentElem.getRootElement();

			if (rootElement.getIsplanbar())
				setIconAt(0, iPlanbar);
			else if (!rootElement.getIsplanbar())
				setIconAt(0, iNichtPlanbar);

			// Example: with the Kalkulation tab (index 1) selected, only kostenPanelZukunft.update
			// runs; the basis panel keeps its older element until its own tab is selected.
			if (getSelectedIndex() == TAB.PROJEKTBASIS.ordinal()) // Projektbasis-Tab
				tabPortfolioprojektBasis.setObject(currentElem);

			if (getSelectedIndex() == TAB.PROJEKTKOSTEN.ordinal()) {
				kostenPanelZukunft.update(currentElem);
			}

			if (getSelectedIndex() == TAB.DOKUMENTE.ordinal()) // Dokumente-Tab
				dokumentenTab.setReferenzobjekt(currentElem);

			// The risk and chance tabs get the root element, not the current element.
			if (getSelectedIndex() == TAB.RISIKEN.ordinal() || getSelectedIndex() == TAB.CHANCEN.ordinal())
				risikenUebersichtTabController.setProject(rootElement);

		}
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

}
