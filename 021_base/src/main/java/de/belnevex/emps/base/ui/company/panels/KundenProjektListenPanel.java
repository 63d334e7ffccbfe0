/*
 * Shows a company's projects and offers in two tabs, each a ProjektTabellenPanelAlt that differs
 * only by its boolean flag and string key. fill gives the company to both tables and disables any
 * tab whose list is empty. It selects the offers tab only when there are no projects but there are
 * offers; otherwise it selects the projects tab.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ProjektTabellenPanelAlt;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.LinkedList;

public class KundenProjektListenPanel extends JxTabbedPane {

	private Company comp;
	protected LinkedList<ProjektElement> projektListe;

	private final ProjektTabellenPanelAlt projektTable;
	private final ProjektTabellenPanelAlt auftragTable;

	public KundenProjektListenPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);

		this.setEMPSModulAbbildId("$KundenBasisPanel_X.D_projektliste", new ModulabbildArgs[0]);

		projektTable = new ProjektTabellenPanelAlt(modInterface, launcher, true, "KLMkundenprojektlistenpanela");
		auftragTable = new ProjektTabellenPanelAlt(modInterface, launcher, false, "KLMkundenprojektlistenpanelb");

		this.addTab(launcher.getTranslator().translate("Projekte"), projektTable);
		this.addTab(launcher.getTranslator().translate("Angebote"), auftragTable);
	}

	public void fill(Company comp) {
		this.comp = comp;
		this.projektTable.setObject(comp);
		this.auftragTable.setObject(comp);
		// The lists are read after setObject, so they reflect the new company. Index 0 is projects
		// and index 1 is offers, following the order of addTab.
		this.setEnabledAt(0, !projektTable.getProjektListe().isEmpty());
		this.setEnabledAt(1, !auftragTable.getAuftragsListe().isEmpty());

		if (projektTable.getProjektListe().isEmpty() && !auftragTable.getAuftragsListe().isEmpty()) {
			this.setSelectedIndex(1);
		}
		else {
			this.setSelectedIndex(0);
		}
	}

	/**
	 * Refills with the stored company only for the attribute company_id, compared without regard
	 * to case. comp is null until fill has run.
	 */
	public void attributeChanged(PersistentEMPSObject theObject, String attribute, Object obj) {
		if (attribute.equalsIgnoreCase("company_id")) {
			fill(comp);
		}
	}
}
