/*
 * Shows the tab strip under the measure table, with basis, documents and measure-combination tabs
 * whose content comes from MassnahmeSubTabsController. Two tab groups are switched by hiding and
 * showing tabs. Each group remembers which tab to select when it is shown again.
 */
package de.belnevex.emps.rcm.massnahme.tabs;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MassnahmeSubTabsGui extends JxTabbedPane {

	protected MassnahmeSubTabsController controller;
	protected LauncherInterface launcher;
	protected ModuleInterface moduleInterface;

	private enum MASSNAHME_TABS {
		BASIS,
		DOKUMENTE,
		PLANSPIEL
	}

	private enum MASSNAHME_TABGRUPPEN {
		MASSNAHME,
		MULTI_MASSNAHMEN
	}

	/**
	 * Holds the tab index to restore for each group. It starts at BASIS (0) for the single group
	 * and PLANSPIEL (2) for the multi group.
	 */
	private HashMap<MASSNAHME_TABGRUPPEN, Integer> selectedTab;



	public MassnahmeSubTabsGui(MassnahmeSubTabsController controller) {
		super(controller.getLauncher());
		this.controller = controller;

		this.launcher = controller.getLauncher();
		this.moduleInterface = controller.getModuleInterface();

		init();
	}

	protected void init() {

		// Tabs are added in the enum's order, so each tab's index equals its MASSNAHME_TABS
		// ordinal. Every index lookup in this class depends on that order.
		addTab(tr("Basis"), getTabComponent(MASSNAHME_TABS.BASIS), false);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()),
				getTabComponent(MASSNAHME_TABS.DOKUMENTE),
				false);

		addTab(tr("Maßnahmen-Kombination"), getTabComponent(MASSNAHME_TABS.PLANSPIEL), false);
		
		selectedTab = new HashMap<MASSNAHME_TABGRUPPEN, Integer>();
		selectedTab.put(MASSNAHME_TABGRUPPEN.MASSNAHME, MASSNAHME_TABS.BASIS.ordinal());
		selectedTab.put(MASSNAHME_TABGRUPPEN.MULTI_MASSNAHMEN, MASSNAHME_TABS.PLANSPIEL.ordinal());
		
		
		// merkt sich die zuletzt gewählte Registerkarte der Einzel-Maßnahmen-Gruppe
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				int index = getSelectedIndex();
				// Only indices 0 and 1 are stored, so selecting the combination tab never
				// overwrites what the single group remembers.
				if(index == MASSNAHME_TABS.BASIS.ordinal()
						|| index == MASSNAHME_TABS.DOKUMENTE.ordinal()) {
					selectedTab.put(MASSNAHME_TABGRUPPEN.MASSNAHME, index);
				}
			}
		});
	}

	protected void recallTabSelection(MASSNAHME_TABGRUPPEN tabgruppe) {
		setSelectedIndex(selectedTab.get(tabgruppe));
	}

	/**
	 * Shows the basis and documents tabs and hides the combination tab. It then reselects
	 * whichever of the first two was chosen last, or BASIS at first.
	 */
	public void showMassnahmeTabs() {
		setVisibleAt(MASSNAHME_TABS.BASIS.ordinal(), true);
		setVisibleAt(MASSNAHME_TABS.DOKUMENTE.ordinal(), true);
		setVisibleAt(MASSNAHME_TABS.PLANSPIEL.ordinal(), false);
		recallTabSelection(MASSNAHME_TABGRUPPEN.MASSNAHME);
	}

	public void showMultiMassnahmenTabs() {
		setVisibleAt(MASSNAHME_TABS.BASIS.ordinal(), false);
		setVisibleAt(MASSNAHME_TABS.DOKUMENTE.ordinal(), false);
		setVisibleAt(MASSNAHME_TABS.PLANSPIEL.ordinal(), true);
		recallTabSelection(MASSNAHME_TABGRUPPEN.MULTI_MASSNAHMEN);
	}



	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	private Component getTabComponent(MASSNAHME_TABS tab) {
		switch(tab) {
		case BASIS:
			return controller.getBasisPanel();
		case DOKUMENTE:
			return controller.getDokumenteTab();
		case PLANSPIEL:
			return controller.getMassnahmenKombinationPanel();
		default:
			return null;
		}

	}


	/**
	 * Does nothing while the basis tab is hidden, for example when the multi group is showing.
	 */
	public void selectBasisTab() {
		int tabIndex = MASSNAHME_TABS.BASIS.ordinal();
		if(isVisibleAt(tabIndex)) {
			setSelectedIndex(tabIndex);
		}
	}
}
