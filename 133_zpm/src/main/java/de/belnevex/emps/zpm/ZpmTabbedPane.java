/*
 * Shows a project element in three tabs (basis data, calculation and resources, documents) and
 * passes the element only to the panel of the tab that is selected. update stores the element,
 * sets which tabs are visible and the first tab's icon, then fills the selected panel. A change
 * listener calls update again with the stored element on each tab switch, so the newly chosen tab
 * is filled then. Tab indices come from TAB ordinals, so the enum order must match the order of
 * the addTab calls.
 */
package de.belnevex.emps.zpm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.base.ProjektBasisTabPanel;
import de.belnevex.emps.projectbase.kosten.KostenPanelZukunft;
import de.belnevex.emps.projectbase.kosten.ProjektKostenTab;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ZpmTabbedPane extends JxTabbedPane {
	/**
	 * Ordinals serve as tab indices: PROJEKTBASIS 0, PROJEKTKOSTEN 1, DOKUMENTE 2, ZPP 3.
	 */
	enum TAB {
		PROJEKTBASIS,
		PROJEKTKOSTEN,
		DOKUMENTE,
		ZPP

	}
	private final ProjektBasisTabPanel projektBasisTabPanel;
	private ProjektKostenTab projektKostenTab;
	private final JxImageIcon iNichtPlanbar;
	private final ControlIcon iPlanbar;
	/**
	 * Kept false while the tabs are added, so any selection change fired by addTab does not reach
	 * update.
	 */
	private boolean fireStateChanges;
	private ProjektElement elem;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final Translator translator;
	private final ZpmGui zpmGui;

	private final KostenPanelZukunft kostenPanelZukunft;

	private final RegisterkarteDokumente dokumentenTab;

	public ZpmTabbedPane(LauncherInterface launcher, ZpmGui zpmGui) {
		super(launcher);
		this.zpmGui = zpmGui;
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		launcher.setVisibilityOption("$ModulZ", "M_ZPM");

		iPlanbar = new ControlIcon(-1, -1, -1);
		iNichtPlanbar = graphic.getIconsForProject().getProjectBraun();
		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// With elem null, update only clears elem again and touches no tab.
				if (fireStateChanges) {
					update(elem);
				}
			}
		});
		projektBasisTabPanel = new ProjektBasisTabPanel(launcher, zpmGui.getZpm(), zpmGui.getPlanungszustandButton(), false, false);

		kostenPanelZukunft = new KostenPanelZukunft(launcher, zpmGui.getZpm(), zpmGui.getPlanungszustandButton(), true);

		HashMap<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(1, null);
		map.put(-99, zpmGui.getPlanungszustandButton());

		dokumentenTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, zpmGui.getZpm());
		fireStateChanges = false;

		addTab(translator.translate("Basis"), graphic.getIconsForProject().getProjectBraun(), projektBasisTabPanel, false);
		addTab(translator.translate("Kalkulation und Ressourcen"), graphic.getIconsForProject().getProjectBraun(), kostenPanelZukunft, false);
		addTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab, false);
		fireStateChanges = true;
	}

	public void update(PersistentEMPSObject object) {
		// Cleared first, so input that is null or not a ProjektElement leaves no earlier element
		// for later tab switches.
		elem = null;
		if (object != null && object instanceof ProjektElement) {
			elem = (ProjektElement) object;
			setVisibleAt(TAB.PROJEKTBASIS.ordinal(), true);
			//TODO für ZPP wird derzeit kein Tab angelegt - bitte überprüfen
			setVisibleAt(TAB.PROJEKTKOSTEN.ordinal(), true);
			// Only three tabs are added, so getTabCount() is 3, ZPP's ordinal is 3 and this is
			// skipped instead of passing an index out of range.
			if (TAB.ZPP.ordinal() < getTabCount()) {
				setVisibleAt(TAB.ZPP.ordinal(), true);
			}
			// The && short-circuits: for a template the tab is hidden and isVisibleFor is never
			// called.
			setVisibleAt(TAB.DOKUMENTE.ordinal(), !elem.getIsTemplate() && getDokumentenTab().isVisibleFor(elem));

			ProjektElement rootElement = elem.getRootElement();
			// The icon follows the root element's flag, not this element's, so all elements under
			// one root show the same icon.
			if (rootElement.getIsplanbar()) {
				setIconAt(0, iPlanbar);
			} else if (!rootElement.getIsplanbar()) {
				setIconAt(0, iNichtPlanbar);
			}

			// Unselected panels keep their old content until the listener fires on switching to
			// them.
			if (getSelectedIndex() == TAB.PROJEKTBASIS.ordinal()) {
				projektBasisTabPanel.getProjektBasisPanel().setProjektElement(elem);
			}

			if (getSelectedIndex() == TAB.PROJEKTKOSTEN.ordinal()) {
				kostenPanelZukunft.update(elem);
			}

			if (getSelectedIndex() == TAB.DOKUMENTE.ordinal()) {
				dokumentenTab.setReferenzobjekt(elem);
			}
		}
	}

	RegisterkarteDokumente getDokumentenTab() {
		return dokumentenTab;
	}
}
