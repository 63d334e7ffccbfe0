/*
 * Builds and feeds the lower detail area of the measure view. It lazily creates a
 * MassnahmeSubTabsGui, a documents tab from the document-management client, and a scrollable
 * component tree that holds the basis and influence panels supplied by MassnahmenController.
 * setMassnahme is called when the selection changes: it points the documents tab at the first
 * selected Massnahme, shows the single-measure tab group and renames the basis node. That node
 * exists only after getBasisPanel has run, which building the tab pane triggers, so the pane must
 * exist before the node is renamed.
 */
package de.belnevex.emps.rcm.massnahme.tabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.rcm.massnahme.basisPanel.MassnahmenBasisPanelController;
import de.belnevex.emps.rcm.massnahme.massnahmenKombination.MassnahmenKombinationController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.util.List;

import javax.swing.JFrame;

public class MassnahmeSubTabsController {

	private MassnahmenBasisPanelController basisPanelController;

	private final MassnahmenController controller;
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private MassnahmeSubTabsGui massnahmenTabbedPane;
	
	private final JFrame parentFrame;
	
	private JMABScrollPane massnahmeBasisTabScrPane;
	private ComponentTree.ComponentTreeNode massnahmeBasisNode;
	private ComponentTree massnahmeGruppenleiste;
	
	
	private RegisterkarteDokumente dokumenteTab;
	
	private MassnahmenKombinationController massnahmenKombinationController;
	private ComponentTree.ComponentTreeNode massnahmePlanspielNode;


	/**
	 * Launcher, module and parent window are read from the given controller once, so the getters
	 * always return these same references. The visibility option is set on the launcher while the
	 * object is being built.
	 */
	public MassnahmeSubTabsController(MassnahmenController controller) {
		this.controller = controller;
		
		this.launcher = controller.getLauncher();
		this.module = controller.getModuleInterface();

		this.parentFrame = controller.getParentWindow();

		launcher.setVisibilityOption("$ModulRCM", "M_RCM");

	}
	public LauncherInterface getLauncher() {
		return this.launcher;
	}
	
	public ModuleInterface getModuleInterface() {
		return module;
	}


	/**
	 * Null and an empty list are handled alike: the documents tab gets no reference object.
	 * Otherwise only the first element is used, even when several are selected. The tab pane is
	 * fetched before the node is renamed because creating it the first time builds the tree that
	 * holds massnahmeBasisNode.
	 */
	public void setMassnahme(List<Massnahme> selectedMassnahmen) {
		if(null != selectedMassnahmen 
				&& 0 != selectedMassnahmen.size()
				) {
			getDokumenteTab().setReferenzobjekt((PersistentEMPSObject) selectedMassnahmen.get(0));
		}
		else {
			getDokumenteTab().setReferenzobjekt(null);
		}
		
		getMassnahmeTabbedPane().showMassnahmeTabs();
		updateMassnahmeBasisNodeName(selectedMassnahmen);
	}


	/**
	 * Created through the document-management client on the first call and reused afterwards, so
	 * the tab pane and setMassnahme work on the same instance.
	 */
	RegisterkarteDokumente getDokumenteTab() {
		if(null == dokumenteTab) {
			dokumenteTab = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, module);
			
		}
		return dokumenteTab;
	}


	public String tr(String text) {
		return launcher.getTranslator().translate(text);
	}


	/**
	 * On the first call the new GUI's constructor calls back into getBasisPanel, getDokumenteTab
	 * and getMassnahmenKombinationPanel to fill its tabs, and then the single-measure group is
	 * shown.
	 */
	private MassnahmeSubTabsGui getMassnahmeTabbedPane() {
		if(null == massnahmenTabbedPane) {
			massnahmenTabbedPane = new MassnahmeSubTabsGui(this);
			massnahmenTabbedPane.showMassnahmeTabs();
		}
		return massnahmenTabbedPane;
	}

	public JxTabbedPane getGui() {
		return getMassnahmeTabbedPane();
	}


	/**
	 * Built only once: an information tree whose help text covers the three selection cases,
	 * holding a basis node and a risk-influence node, wrapped in a scroll pane. Later calls return
	 * the same pane.
	 */
	JMABScrollPane getBasisPanel() {
		if(null == massnahmeBasisTabScrPane) {
			
			
			StringBuilder infoText = new StringBuilder();
			infoText.append("<html><p>");
			infoText.append(tr("Diese Registerkarte stellt unterschiedliche Ansichten zur Verfügung, abhängig von der Auswahl in der Maßnahmen-Tabelle:"));
			infoText.append("<ul><li>");
			
			infoText.append(tr("Wird genau ein Eintrag ausgewählt, so zeigt diese Registerkarte die Daten dieser Maßnahme an."));
			infoText.append("<br />");
			infoText.append("</li><li>");
			
			infoText.append(tr("Werden mehrere Einträge ausgewählt, so werden summierte Daten angezeigt."));
			infoText.append("<br />");
			infoText.append(tr("Es werden die Daten derjenigen ausgewählten Maßnahmen addiert, welche noch nicht durchgeführt oder abgebrochen wurden."));
			infoText.append("<br />");
			infoText.append(tr("(Die Daten der Maßnahmen, deren Durchführung erfolgreich abgeschlossen wurde, wurden bereits in die Risikodaten einberechnet)"));
			infoText.append("</li><li>");
			
			infoText.append(tr("Werden Maßnahmen ausgewählt, die bereits abgeschlossen oder abgebrochen wurden, so werden nur die Basisdaten angezeigt."));
			infoText.append("<br />");
			infoText.append(tr("Die Risiko-Veränderung durch bereits abgeschlossene Maßnahmen wurde bereits in die Risikodaten einbezogen."));
			infoText.append("<br />");
			infoText.append(tr("Durch abgeschlossene oder abgebrochene Manßahmen entstandene Kosten wurde ebenso bereits in die Risikodaten einbezogen."));
			infoText.append("</li</ul>");
			infoText.append("</p>");
			
			infoText.append("<p>");
			infoText.append("Die Bearbeitung der Maßnahmen-Daten ist nur in dem ersten Fall (ein ausgewählter Eintrag) möglich.");
			infoText.append("</p>");
			infoText.append("</html>");
			
			massnahmeGruppenleiste = new InformationComponentTree(
					getLauncher(), 
					getLauncher().getTranslator(), 
					tr(infoText.toString()));
			
			

			JMABPanel basisPanelGui = getBasisPanelGui();
			
			// Keeping this node lets updateMassnahmeBasisNodeName retitle it on every selection
			// change.
			massnahmeBasisNode = massnahmeGruppenleiste.addNode(tr("Maßnahme"), basisPanelGui, true, false);
			
			
			
			JMABPanel planspielGui = getBeeinflussungPanel();
			

			massnahmePlanspielNode = massnahmeGruppenleiste.addNode(tr("Risiko-Beeinflussung"), planspielGui, true, false);
			
			
			
			massnahmeBasisTabScrPane = new JMABScrollPane(getLauncher(), massnahmeGruppenleiste);

		}
		
		return massnahmeBasisTabScrPane;
	}


	/**
	 * Both panels are taken from MassnahmenController on each call, but getBasisPanel adds them to
	 * the tree only once.
	 */
	private JMABPanel getBeeinflussungPanel() {
		return controller.getBeeinflussungPanel();
	}


	/**
	 * Example: a single selection gives the translated "Maßnahme, angelegt: " plus the creation
	 * date string, then " von " and the creator. Two or more selections give the fixed
	 * multi-selection label, and null or an empty list restores "Maßnahme". massnahmeBasisNode
	 * must already exist, so getBasisPanel has to have run first.
	 */
	public void updateMassnahmeBasisNodeName(List<Massnahme> selectedMassnahmen) {
		String nodeName;
		
		if(null != selectedMassnahmen
				&& 0 != selectedMassnahmen.size()) {
			if(1 == selectedMassnahmen.size()) {
				nodeName = tr("Maßnahme, angelegt: ") + selectedMassnahmen.get(0).getAngelegtAmString();
				nodeName += " " + tr("von") + " " + selectedMassnahmen.get(0).getAnleger();
			}
			else {
				nodeName = tr("(mehrere Maßnahmen ausgewählt)");
			}
		}
		else {
			nodeName = tr("Maßnahme");
		}
		
		massnahmeBasisNode.setName(nodeName);
	}


	private JMABPanel getBasisPanelGui() {
		return controller.getMassnahmenBasisPanelGui();
	}


	public JFrame getFrame() {
		return parentFrame;
	}


	public void showMultiMassnahmenTabs() {
		
	}
	public JMABScrollPane getMassnahmenKombinationPanel() {
		return null;
	}
}
