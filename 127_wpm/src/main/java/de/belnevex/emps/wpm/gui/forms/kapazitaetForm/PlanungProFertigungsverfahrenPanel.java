/*
 * Extends the total-capacity panel for planning per production method by supplying a per-resource
 * table panel, a rating legend and an extra toolbar area that holds a simulation button. Each hook
 * creates its component on the first call and returns that same instance on every later call. A
 * click on the button opens a new simulation dialog, fills it with the panel's current scaling,
 * start day and duration, and applies the dialog's planning only when the dialog ends with OK.
 */
package de.belnevex.emps.wpm.gui.forms.kapazitaetForm;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.LegendeAuslastungsbewertung2Panel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.planungProFertigungsverfahren.PlanungProFertigungsverfahrenProRessourceTablePanel;
import de.belnevex.emps.wpm.gui.dialoge.simulation.SimulationFertigungsverfahrenbelegungDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *
 * Enthält das Kapazitäts-Panel.
 *
 */
public class PlanungProFertigungsverfahrenPanel
		extends GesamtkapazitaetPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Held with its concrete type but passed to the base class as a GesamtkapazitaetTablePanel
	 * through getKapazitaetTablePanel.
	 */
	private PlanungProFertigungsverfahrenProRessourceTablePanel planungProFertigungsverfahrenTablePanel;
	private JMABPanel legendePanel;
	private JMABPanel toolbarZusatzPanel;
	private JMABButtonLesendGleichKeinRecht simulationButton;
	private AbstractMabAction simulationAction;
	private JMABButtonLesendGleichKeinRecht simulationButton2;
	private AbstractMabAction simulationAction2;

	public PlanungProFertigungsverfahrenPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}


	/**
	 * Builds the extra toolbar area once, with two preferred-width columns over a filling row and
	 * a 23-pixel row. The simulation button sits in column 0 of the bottom row, so the filling row
	 * above it pushes it against the lower edge.
	 */
	@Override
	protected JMABPanel getToolbarZusatzPanel() {
		if (toolbarZusatzPanel == null) {
			toolbarZusatzPanel = new JMABPanel(getRRMHandler(), new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.FILL, 23 } }));
			toolbarZusatzPanel.add(this.getSimulationButton(), "0,1");

		}
		return toolbarZusatzPanel;
	}

	/**
	 * Wraps the simulation action in a button bound to the panel's RRM handler. The button is
	 * created once, so every toolbar build reuses the same button.
	 */
	private JMABButtonLesendGleichKeinRecht getSimulationButton() {
		if(simulationButton == null) {
			simulationButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), this.getSimulationAction());
		}
		return simulationButton;
	}

	/**
	 * The action is created once, but its handler builds a new dialog on every click, so each run
	 * starts from a fresh dialog instance.
	 */
	private AbstractMabAction getSimulationAction() {
		if(simulationAction == null) {
			simulationAction = new DefaultMabAction(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final SimulationFertigungsverfahrenbelegungDialog dialog = new SimulationFertigungsverfahrenbelegungDialog(this.getParentWindow(), this.getModuleInterface(), this
							.getLauncherInterface());
					// Reads the scaling, start day and duration from the enclosing panel. The
					// calls are qualified with PlanungProFertigungsverfahrenPanel.this because
					// inside the anonymous action a plain this refers to the action.
					dialog.updateTableModel(PlanungProFertigungsverfahrenPanel.this.getSkalierungEnum(), PlanungProFertigungsverfahrenPanel.this.getInitialDay(), PlanungProFertigungsverfahrenPanel.this.getDauer());
					// Every command hides and disposes the dialog. Only CommandActions.OK calls
					// anwenden first, so any other command closes the dialog without applying it.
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
			// Icon and texts are resolved once, when the action is first built: the name comes
			// from TranslatorTexteMsm and the description is translated at that point.
			simulationAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForProject().getDiskret());
			simulationAction.putValueShortDescription(TranslatorTexteMsm.KOMPLETT_ANSICHT(true), super.translate("Öffnet einen Dialog, mit dem die Planung über die Komplett-Ansicht durchgeführt werden kann."), null);
		}
		return simulationAction;
	}

	private JMABButtonLesendGleichKeinRecht getSimulationButton2() {
		if(simulationButton2 == null) {
			simulationButton2 = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), this.getSimulationAction2());
		}
		return simulationButton2;
	}

	private AbstractMabAction getSimulationAction2() {
		if(simulationAction2 == null) {
			simulationAction2 = new DefaultMabAction(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
				}
			};
			simulationAction2.putValue(Action.SMALL_ICON, getGraphic().getIconsForProject().getDiskret());
			simulationAction2.putValueShortDescription(super.translate("Simulation"), super.translate("Öffnet einen Dialog, mit dem eine Simulation zur Planung durchgeführt werden kann."), null);
		}
		return simulationAction2;
	}

	/**
	 * Gives the base class the per-resource table panel. Because it is created lazily, every call
	 * returns the same instance.
	 */
	@Override
	protected GesamtkapazitaetTablePanel getKapazitaetTablePanel() {
		if(planungProFertigungsverfahrenTablePanel == null) {
			planungProFertigungsverfahrenTablePanel = new PlanungProFertigungsverfahrenProRessourceTablePanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface());
		}
		return planungProFertigungsverfahrenTablePanel;
	}

	/**
	 * Uses the second rating-legend variant, which is created on the first call and reused
	 * afterwards.
	 */
	@Override
	protected JMABPanel getLegendePanel() {
		if(legendePanel == null) {
			legendePanel = new LegendeAuslastungsbewertung2Panel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface());
		}
		return legendePanel;
	}
}
