/*
 * Specialises the capacity panel so that its table and chart cards use the
 * AuslastungProFertigungsverfahren table and chart panels, and its legend stacks an
 * Auslastungsbewertung legend above the inherited capacity legend. The base constructor already
 * calls the overridden getters, so the panels created here are the ones placed in the card panel
 * and the legend row. These fields have no initializer, so values assigned during the super
 * constructor survive; an explicit initializer would discard them and make the getters build
 * second, unplaced instances.
 */
package de.belnevex.emps.wpm.gui.forms.kapazitaetForm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeAuslastungsbewertungPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeGesamtkapazitaetPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren.AuslastungProFertigungsverfahrenChartPanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren.AuslastungProFertigungsverfahrenTablePanel;

import java.awt.Window;

public class AuslastungProFertigungsverfahrenPanel extends GesamtkapazitaetPanel {
	private static final long serialVersionUID = 1L;

	private GesamtkapazitaetTablePanel auslastungProFertigungsverfahrenTablePanel;
	private GesamtkapazitaetChartPanel auslastungProFertigungsverfahrenChartPanel;
	private JMABPanel legendePanel;


	public AuslastungProFertigungsverfahrenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	@Override
	protected GesamtkapazitaetTablePanel getKapazitaetTablePanel() {
		if (auslastungProFertigungsverfahrenTablePanel == null) {
			auslastungProFertigungsverfahrenTablePanel = new AuslastungProFertigungsverfahrenTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return auslastungProFertigungsverfahrenTablePanel;
	}

	@Override
	protected GesamtkapazitaetChartPanel getKapazitaetChartPanel() {
		if (auslastungProFertigungsverfahrenChartPanel == null) {
			auslastungProFertigungsverfahrenChartPanel = new AuslastungProFertigungsverfahrenChartPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return auslastungProFertigungsverfahrenChartPanel;
	}

	@Override
	protected JMABPanel getLegendePanel() {
		// Built once; the base constructor, setEMPSModulAbbildId and setEnabled all reach this
		// getter, so each call must return this same wrapper.
		if (legendePanel == null) {
			legendePanel = new JMABPanel(getRRMHandler());

			TableLayout tableLayout = new TableLayout(new double[][]{
					{TableLayout.PREFERRED},
					{TableLayout.PREFERRED, TableLayout.PREFERRED}
			});
			tableLayout.setVGap(3);

			legendePanel.setLayout(tableLayout);

			// super.getLegendePanel() creates and caches the base LegendeGesamtkapazitaetPanel,
			// which is nested here as the second row instead of standing alone.
			JMABPanel legendeGesamtkapazitaetPanel = super.getLegendePanel();
			// The instanceof check is needed because the base getter is typed as JMABPanel; the
			// nested legend's caption is set to null inside the combined legend.
			if (legendeGesamtkapazitaetPanel instanceof LegendeGesamtkapazitaetPanel) {
				((LegendeGesamtkapazitaetPanel) legendeGesamtkapazitaetPanel).setCaptionTranslated(null);
			}
			LegendeAuslastungsbewertungPanel legendeAuslastungsbewertungPanel = new LegendeAuslastungsbewertungPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			legendePanel.add(legendeAuslastungsbewertungPanel, "0,0");
			legendePanel.add(legendeGesamtkapazitaetPanel, "0,1");
		}
		return legendePanel;
	}

}
