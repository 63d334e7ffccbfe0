/*
 * Builds a scroll pane that holds a two-tab pane, with tabs titled by the translated "Bewertung"
 * and "Verlauf", and passes the selected company on to the panel in each tab. The constructor
 * reads the graphic and the translator from the launcher before it calls initialize(), because
 * building the tabs needs both for the titles and icons. Each tab panel is created once, lazily,
 * and then reused, so setCompany always reaches the same two instances.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;

public class KundenBewertungsTab extends JMABScrollPane implements CompanyPanel {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private Translator translator = null;
	private final MeisGraphic graphic;


	private JMABTabbedPane tabbedPane;
	private Company company;
	private KundenBewertungsTabBewertung kundenBewertungsTabBewertung;
	private KundenBewertungsTabVerlauf kundenBewertungsTabVerlauf;

	public KundenBewertungsTab(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.setEMPSModulAbbildId("$KundenBewertungsTab_X", new ModulabbildArgs[0]);
		this.launcher = launcher;
		this.graphic = this.launcher.getGraphic();
		this.translator = this.launcher.getTranslator();
		this.modInterface = modInterface;

		initialize();
	}

	/**
	 * Built on the first call only. Adding the tabs calls the two panel getters, so both panels
	 * are created within this first call.
	 */
	private JMABTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcher);
			tabbedPane.addTab(translator.translate("Bewertung"), graphic.getIconsForPerson().getSkillClass(), getPanelBewertung(), null);
			tabbedPane.addTab(translator.translate("Verlauf"), graphic.getIconsForNavigation().getStatistics(), getPanelVerlauf(), null);
		}
		return tabbedPane;
	}

	private KundenBewertungsTabBewertung getPanelBewertung() {
		if (kundenBewertungsTabBewertung == null) {
			kundenBewertungsTabBewertung = new KundenBewertungsTabBewertung(modInterface, launcher);
		}
		return kundenBewertungsTabBewertung;
	}

	private KundenBewertungsTabVerlauf getPanelVerlauf() {
		if (kundenBewertungsTabVerlauf == null) {
			kundenBewertungsTabVerlauf = new KundenBewertungsTabVerlauf(modInterface, launcher);
		}
		return kundenBewertungsTabVerlauf;
	}


	/**
	 * Called once from the constructor. Handing the tab pane to setViewportView is what builds the
	 * tab pane and both panels.
	 */
	private void initialize() {
		this.setBounds(0, 0, 500, 500);
		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));
		this.setViewportView(getTabbedPane());
	}

	@Override
	public void setCompany(Company company) {
		this.company = company;

		getPanelBewertung().setCompany(company);
		getPanelVerlauf().setCompany(company);
	}

	@Override
	public Company getCompany() {
		return company;
	}
}
