/*
 * Shows a company's customer rating as a scroll pane around a two-tab pane: one tab for the rating
 * and one for its history. setCompany stores the company and passes the same object to both tab
 * panels. The panels are created lazily on first access and then reused, so both tabs always
 * receive the same company.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Dimension;

public class KundenBewertungsTab extends JMABScrollPane
implements CompanyPanel {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;

	private Translator translator = null;
	private final MeisGraphic graphic;

	private JMABTabbedPane tabbedPane;

	private Company company;
	private KundenBewertungsTabBewertung kundenBewertungsTabBewertung;
	private KundenBewertungsTabVerlauf kundenBewertungsTabVerlauf;

	public KundenBewertungsTab(ModuleInterface mod, LauncherInterface lau) {
		super(lau);
		setEMPSModulAbbildId("$KundenBewertungsTab_X");
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.modInterface = mod;
		initialize();
	}

	/**
	 * Builds the tab pane once. Adding the tabs calls the panel getters, so both panels exist as
	 * soon as initialize has run in the constructor.
	 */
	private JMABTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JMABTabbedPane(launcher);
			tabbedPane.addTab(translator.translate("Bewertung"), graphic.getIconsForPerson().getSkillClass(), getPanelBewertung(), null);
			tabbedPane.addTab(translator.translate("Verlauf"), graphic.getIconsForNavigation().getStatistics(), getPanelVerlauf(), null);
		}
		return tabbedPane;
	}

	private KundenBewertungsTabBewertung getPanelBewertung(){
		if(kundenBewertungsTabBewertung == null){
			kundenBewertungsTabBewertung = new KundenBewertungsTabBewertung(modInterface, launcher);
		}
		return kundenBewertungsTabBewertung;
	}

	private KundenBewertungsTabVerlauf getPanelVerlauf(){
		if(kundenBewertungsTabVerlauf == null){
			kundenBewertungsTabVerlauf = new KundenBewertungsTabVerlauf(modInterface, launcher);
		}
		return kundenBewertungsTabVerlauf;
	}

	/**
	 * A 100x100 minimum and preferred size lets the scroll pane shrink inside its container; the
	 * tab pane becomes the scrolled view.
	 */
	private void initialize() {
		setBounds(0, 0, 500, 500);
		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));

		this.setViewportView(getTabbedPane());
	}

	@Override
	public void setCompany(Company company) {
		// The company is stored only to answer getCompany; each panel receives the same object and
		// handles it on its own.
		this.company = company;
		getPanelBewertung().setCompany(company);
		getPanelVerlauf().setCompany(company);
	}

	@Override
	public Company getCompany() {
		return this.company;
	}

	

}
