/*
 * Wraps a SimulationFertigungsverfahrenbelegungPanel in a frame-style dialog and passes anwenden
 * and updateTableModel straight through to it. The constructor sets the title and icon, uses an
 * OK/Cancel action panel whose OK button is relabelled ANWENDEN, removes the default button and
 * opens at a fixed 1024x768. The panel is created on first access, with this dialog as its parent
 * window, so every call reaches the same instance.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;

import java.awt.Dimension;
import java.awt.Window;

public class SimulationFertigungsverfahrenbelegungDialog extends AdmileoDialogFrame {

	private static final long serialVersionUID = -7503957887280347987L;
	private SimulationFertigungsverfahrenbelegungPanel simulationFertigungsverfahrenbelegungPanel;

	public SimulationFertigungsverfahrenbelegungDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle(TranslatorTexteMsm.KOMPLETT_ANSICHT(true), TranslatorTexteMsm.FERTIGUNGSVERFAHRENBELEGUNG(true));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Only the caption changes. The button is still bound to CommandActions.OK, so code
		// reacting to that command sees no difference.
		super.setNameByCommand(CommandActions.OK, TranslatorTexteMsm.ANWENDEN(true));
		super.removeDefaultButton();
		super.setSpaceArroundMainPanel(true);
		super.setIcon(super.getGraphic().getIconsForProject().getDiskret());
		// The "Center" constraint puts the panel in the main panel's central area.
		super.getMainPanel().add(getSimulationFertigungsverfahrenbelegungPanel(), "Center");
		// setSize is used instead of pack(), so the opening size is 1024x768 whatever the panel's
		// preferred size is.
		super.setSize(new Dimension(1024, 768));
	}

	private SimulationFertigungsverfahrenbelegungPanel getSimulationFertigungsverfahrenbelegungPanel() {
		if (simulationFertigungsverfahrenbelegungPanel == null) {
			// Passing this as the parent window ties the panel, and anything it opens, to this
			// dialog frame.
			simulationFertigungsverfahrenbelegungPanel = new SimulationFertigungsverfahrenbelegungPanel(this,
					getModuleInterface(), getLauncherInterface());
		}
		return simulationFertigungsverfahrenbelegungPanel;
	}

	/**
	 * This only delegates. Applying the simulation happens in the table panel, at whatever point
	 * the caller invokes it.
	 */
	public void anwenden() {
		getSimulationFertigungsverfahrenbelegungPanel().anwenden();
	}

	/**
	 * The panel updates both its period selector and its table from these three values, so both
	 * end up showing the same period.
	 */
	public void updateTableModel(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, DateUtil startdatum,
			GesamtkapazitaetEnums.DauerInterface dauer) {
		getSimulationFertigungsverfahrenbelegungPanel().updateTableModel(skalierungEnum, startdatum, dauer);
	}

}
