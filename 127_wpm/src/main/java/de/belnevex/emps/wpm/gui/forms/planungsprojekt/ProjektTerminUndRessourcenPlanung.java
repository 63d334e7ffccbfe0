/*
 * Adapts the total-capacity panel to project date and resource planning by overriding its hook
 * methods. The table hook supplies a lazily created planning table panel, the legend hook an empty
 * panel, and the toolbar hook an extra panel holding a simulation button and the table panel's
 * split-pane resize button. The simulation action opens a dialog seeded with this form's current
 * object, scale, start day and duration, and applies the dialog's result only when it reports OK.
 */
package de.belnevex.emps.wpm.gui.forms.planungsprojekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetChartPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.TerminUndRessourcenplanungsTablePanel;
import de.belnevex.emps.wpm.gui.dialoge.simulation.projekt.SimulationTerminUndRessourcenPlanungDialog;
import de.belnevex.emps.wpm.gui.forms.kapazitaetForm.GesamtkapazitaetPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

public class ProjektTerminUndRessourcenPlanung extends GesamtkapazitaetPanel{
	private static final long serialVersionUID = 1L;

	private JMABPanel toolbarZusatzPanel;
	private TerminUndRessourcenplanungsTablePanel terminUndRessourcenplanungsTablePanel;
	private JMABButtonLesendGleichKeinRecht simulationButton;
	private AbstractMabAction simulationAction;

	public ProjektTerminUndRessourcenPlanung(Window parentWindow, ModuleInterface moduleInterface,
									LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_ProjektTerminUndRessourcenPlanung");
	}

	@Override
	protected TerminUndRessourcenplanungsTablePanel getKapazitaetTablePanel(){
		// Created once and cached, so the split-pane resize button taken from it for the toolbar
		// belongs to the same panel that every caller of this hook gets.
		if (terminUndRessourcenplanungsTablePanel == null) {
			terminUndRessourcenplanungsTablePanel = new TerminUndRessourcenplanungsTablePanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return terminUndRessourcenplanungsTablePanel;
	}

	@Override
	protected GesamtkapazitaetChartPanel getKapazitaetChartPanel(){
		return super.getKapazitaetChartPanel();
	}

	@Override
	protected JMABPanel getLegendePanel(){
		// A new empty panel on each call, so the legend area shows no entries.
		return new JMABPanel(getRRMHandler());
	};

	@Override
	protected JMABPanel getToolbarZusatzPanel(){
		if(toolbarZusatzPanel == null) {
			// The first column and first row are sized to their content and the second of each is
			// fixed at 23 pixels, with 3 pixels between columns. Constraints read column,row: the
			// blank label at 0,0 pads the top row, the simulation button sits at 0,1, and the
			// resize button sits in the 23-pixel cell 1,1.
			final TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.PREFERRED,23}, {TableLayout.PREFERRED,23}});
			tableLayout.setHGap(3);
			toolbarZusatzPanel = new JMABPanel(getRRMHandler(), tableLayout);
			toolbarZusatzPanel.add(new JLabel(" "),"0,0");
			toolbarZusatzPanel.add(getSimulationButton(), "0,1");
			toolbarZusatzPanel.add(getKapazitaetTablePanel().getSplitPaneQuickResizeButton(), "1,1");
		}
		return toolbarZusatzPanel;
	}

	private JMABButtonLesendGleichKeinRecht getSimulationButton() {
		if(simulationButton == null)	{
			simulationButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getSimulationAction());
		}
		return simulationButton;
	}

	private AbstractMabAction getSimulationAction() {
		if(simulationAction == null)	{
			simulationAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final SimulationTerminUndRessourcenPlanungDialog dialog = new SimulationTerminUndRessourcenPlanungDialog(getParentWindow(), getModuleInterface(),
							getLauncherInterface());
					// Qualifying these calls with the outer class makes the object, scale, start
					// day and duration come from this form at click time, not from the action.
					dialog.setObject(ProjektTerminUndRessourcenPlanung.this.getObject());
					dialog.updateTableModel(ProjektTerminUndRessourcenPlanung.this.getSkalierungEnum(), ProjektTerminUndRessourcenPlanung.this.getInitialDay(), ProjektTerminUndRessourcenPlanung.this.getDauer());

					// Registered before the dialog is shown. Only OK applies the planning, and any
					// other command closes the dialog without applying it. Both paths hide and
					// dispose the dialog, since every click builds a new one.
					dialog.addDoActionListenerList(commandAction -> {
						if(CommandActions.OK.equals(commandAction)) {
							dialog.anwenden();
						}
						dialog.setVisible(false);
						dialog.dispose();
					});
					dialog.setVisible(true);
				}
			};
			simulationAction.putValue(AbstractMabAction.SMALL_ICON, getGraphic().getIconsForProject().getDiskret());
			simulationAction.putValueShortDescription(TranslatorTexteMsm.PROJEKTTERMIN_UND_RESSOURCENPANUNG(true),
					super.translate("Öffnet einen Dialog, mit dem die Termin- und Ressourcen-Planung für das im Baum selektierte Projekt durchgeführt werden kann."), null);
		}
		return simulationAction;
	}
}
