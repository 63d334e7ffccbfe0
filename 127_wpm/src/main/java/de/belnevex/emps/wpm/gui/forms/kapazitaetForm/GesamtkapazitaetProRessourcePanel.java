/*
 * Reuses the capacity panel layout with per-resource table and chart panels and no legend row. As
 * in the sibling subclass, the base constructor calls these overridden getters before this class's
 * constructor body runs, so the fields must stay without initializers to keep the instances placed
 * in the card panel.
 */
package de.belnevex.emps.wpm.gui.forms.kapazitaetForm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProRessource.GesamtkapazitaetProRessourceChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProRessource.GesamtkapazitaetProRessourceTablePanel;

import java.awt.Window;

public class GesamtkapazitaetProRessourcePanel extends GesamtkapazitaetPanel {

	private static final long serialVersionUID = 6059767627874013801L;

	private GesamtkapazitaetTablePanel gesamtkapazitaetTablePanel;
	private GesamtkapazitaetChartPanel gesamtkapazitaetChartPanel;

	public GesamtkapazitaetProRessourcePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// getLegendePanel returns the cached legend the base constructor added, so removing it
		// takes it off the layout; the view actions and setEnabled still act on the detached
		// panel.
		this.remove(getLegendePanel());
	}

	@Override
	protected GesamtkapazitaetTablePanel getKapazitaetTablePanel() {
		if (gesamtkapazitaetTablePanel == null) {
			gesamtkapazitaetTablePanel = new GesamtkapazitaetProRessourceTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gesamtkapazitaetTablePanel;
	}

	@Override
	protected GesamtkapazitaetChartPanel getKapazitaetChartPanel() {
		if (gesamtkapazitaetChartPanel == null) {
			gesamtkapazitaetChartPanel = new GesamtkapazitaetProRessourceChartPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gesamtkapazitaetChartPanel;
	}

}
