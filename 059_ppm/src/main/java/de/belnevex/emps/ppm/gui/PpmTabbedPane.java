/*
 * Shows the selected ProjektElement in five tabs: Basis, Kalkulation und Ressourcen, Chancen,
 * Risiken and Dokumente. setObject stores the element, sets the first tab's icon from the root's
 * planbar flag and loads data only into the panel of the selected tab. A change listener calls
 * setObject again on every tab switch, so a tab is filled when it is opened. Chancen and Risiken
 * both come from one RisikenUebersichtTabController.
 */
package de.belnevex.emps.ppm.gui;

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
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PpmTabbedPane extends JxTabbedPane {
	private final LauncherInterface launcher;
	private final KostenPanelZukunft kostenPanelZukunft;
	private final RegisterkarteDokumente dokumentenTab;
	private ProjektElement currentElem;
	private final JxImageIcon iNichtPlanbar;
	private final ControlIcon iPlanbar;
	private final ProjektPanelPortfolioprojektBasis tabPortfolioprojektBasis;
	private final RisikenUebersichtTabController risikenUebersichtTabController;
	private final Component chancenTab;
	private final Component risikenTab;
	private final PlanungsZustandButton planungsZustandButton;


	/**
	 * Ordinals are used as tab indices, so the constants for the Basis, Kalkulation and Dokumente
	 * tabs must stay in step with the order of the addTab calls.
	 */
	enum TAB {
		PROJEKTBASIS,
		PROJEKTKOSTEN,
		RISIKEN,
		CHANCEN,
		DOKUMENTE;
	}

    public PpmTabbedPane(final Ppm ppm, final LauncherInterface launcher, final PlanungsZustandButton planungsZustandButton) {
    	super(launcher);
		this.launcher = launcher;
		this.planungsZustandButton = planungsZustandButton;
		iPlanbar = new ControlIcon(-1, -1, -1);
		iNichtPlanbar = launcher.getGraphic().getIconsForProject().getProjectBraun();

		tabPortfolioprojektBasis = new ProjektPanelPortfolioprojektBasis(launcher, ppm, planungsZustandButton);
		kostenPanelZukunft = new KostenPanelZukunft(launcher, ppm, planungsZustandButton, true);
		risikenUebersichtTabController = new RisikenUebersichtTabController(ppm, launcher, ppm.getFrame());
		chancenTab = risikenUebersichtTabController.getChancenUebersichtPane();
		risikenTab = risikenUebersichtTabController.getRisikenUebersichtPane();
		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, ppm);
		addTab(tr("Basis"), launcher.getGraphic().getIconsForProject().getProjectBraun(), tabPortfolioprojektBasis, false );
		addTab(tr("Kalkulation und Ressourcen"), launcher.getGraphic().getIconsForProject().getProjectBraun(), kostenPanelZukunft, false);
		addTab(tr("Chancen"), launcher.getGraphic().getIconsForProject().getChancen(), chancenTab, false);
		addTab(tr("Risiken"), launcher.getGraphic().getIconsForProject().getRisiken(), risikenTab, false);
		addTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()), dokumentenTab, false);

		// Reuses currentElem, so switching tabs loads the newly selected tab with the element
		// already shown; after setObject(null), a switch loads nothing.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setObject(currentElem);
			}
		});
    }

	public void setObject(ProjektElement object) {
		// Cleared first, so a null argument leaves currentElem null and skips every update below,
		// including tab visibility and the icon.
		currentElem = null;
		if (object!=null) {
			currentElem = object;
			setVisibleAt(TAB.PROJEKTBASIS.ordinal(), true);
			setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), true);
			setVisibleAt(TAB.CHANCEN.ordinal(), true);
			setVisibleAt(TAB.RISIKEN.ordinal(), true);

			ProjektElement rootElement = currentElem.getRootElement();

			// Only tab 0 gets a state icon: iPlanbar when the root is planbar, otherwise the same
			// project icon it was added with.
			if (rootElement.getIsplanbar()) {
				setIconAt(0, iPlanbar);
			}
			else if (!rootElement.getIsplanbar()) {
				setIconAt(0, iNichtPlanbar);
			}

			// Exactly one of these index checks matches. For example, with the Kalkulation tab at
			// index 1 selected, only kostenPanelZukunft.update runs and the other panels keep
			// their older content.
			if (getSelectedIndex() == TAB.PROJEKTBASIS.ordinal()) {
				tabPortfolioprojektBasis.setObject(currentElem);
			}

			if (getSelectedIndex() == TAB.PROJEKTKOSTEN.ordinal()) {
				kostenPanelZukunft.update(currentElem);
			}

			if (getSelectedIndex() == TAB.DOKUMENTE.ordinal()) {
				dokumentenTab.setReferenzobjekt(currentElem);
			}

			if (getSelectedIndex() == TAB.RISIKEN.ordinal()||getSelectedIndex() == TAB.CHANCEN.ordinal()) {
				// The overview controller receives the root rather than the selected element, for
				// either of tabs 2 and 3.
				risikenUebersichtTabController.setProject(rootElement);
			}
		}
	}


	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}
}
