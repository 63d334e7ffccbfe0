/*
 * Coordinates the measure (Massnahme) screens for one Risiko as a hub that its sub-controllers
 * receive as their owner. The table, dialog, action, base panel and sub-tab controllers, and the
 * tab itself, are each created on first access and reused after that. setRisiko moves the object
 * listener from the old risk to the new one and passes the risk on to the table and base panel.
 * massnahmenSelected sends a selection to the tab, the base panel, the delete action and the
 * sub-tabs. Creation and deletion events from the current risk refresh the table, and a newly
 * created measure is also selected.
 */
package de.belnevex.emps.rcm.massnahme;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.massnahme.action.ActionMassnahmeAnlegen;
import de.belnevex.emps.rcm.massnahme.action.ActionMassnahmeLoeschen;
import de.belnevex.emps.rcm.massnahme.action.MassnahmeActionController;
import de.belnevex.emps.rcm.massnahme.basisPanel.MassnahmenBasisPanelController;
import de.belnevex.emps.rcm.massnahme.dialog.MassnahmeDialogController;
import de.belnevex.emps.rcm.massnahme.tabelle.MassnahmenTabelleController;
import de.belnevex.emps.rcm.massnahme.tabs.MassnahmeSubTabsController;
import de.belnevex.emps.rcm.massnahme.tabs.MassnahmenTab;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MassnahmenController implements ActionListener, EMPSObjectListener {

	/**
	 * actionPerformed compares the event command with name(), so the buttons must use exactly
	 * these constant names as their command strings.
	 */
	public enum actionCommands {
		ADD_MASSNAHME, DELETE_MASSNAHME
	};
	private static final Logger log = LoggerFactory.getLogger(MassnahmenController.class);
	private final JFrame parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private MassnahmeDialogController dialogController;
	private MassnahmenTabelleController tabelleController;
	private MassnahmeActionController actionController;
	private MassnahmenBasisPanelController basisPanelController;
	private MassnahmenTab tab;
	private Risiko risiko;

	private MassnahmeSubTabsController massnahmeTabsController;

	public MassnahmenController(JFrame parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.parentWindow = parentWindow;
	}

	public Risiko getRisiko() {
		return risiko;
	}

	public JFrame getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Like the other lazy getters, this creates the sub-controller on the first call and returns
	 * the same instance afterwards.
	 */
	protected MassnahmeDialogController getDialogController() {
		if (null == dialogController) {
			dialogController = new MassnahmeDialogController(this);
		}
		return dialogController;
	}

	protected MassnahmeActionController getMassnahmeActionController() {
		if (null == actionController) {
			actionController = new MassnahmeActionController(this, launcher,
					moduleInterface);
		}
		return actionController;
	}

	public MassnahmenTabelleController getMassnahmenTabelleController() {
		if (null == tabelleController) {
			tabelleController = new MassnahmenTabelleController(this);
		}
		return tabelleController;
	}

	public void showNewMassnahmeDialog() {
		getDialogController().showNewMassnahmeDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// A command that matches neither constant is ignored.
		if (actionCommand.equals(actionCommands.ADD_MASSNAHME.name())) {
			showNewMassnahmeDialog();
		}
		else if (actionCommand.equals(actionCommands.DELETE_MASSNAHME.name())) {
			log.info("delete");
		}
	}

	protected MassnahmenTab getMassnahmenTab() {
		if (null == tab) {
			tab = new MassnahmenTab(this);
			// The module image id is set only once, when the tab is first created.
			tab.setEMPSModulAbbildId("M_RCM.L_Risiko.L_Massnahmen", new ModulabbildArgs[0]);
		}
		return tab;
	}

	public JMABPanel getMassnahmenTabGUI() {
		return getMassnahmenTab();
	}

	public String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	public JMABPanel getMassnahmenTabelleGui() {
		return getMassnahmenTabelleController().getMassnahmenTabelleGui();
	}

	/**
	 * Removes this listener from the previous risk first; otherwise events from a risk that is no
	 * longer shown would still refresh the table and change its selection.
	 */
	public void setRisiko(Risiko risiko) {
		// Altes Risiko
		if (null != this.risiko) {
			this.risiko.removeEMPSObjectListener(this);
		}

		// Neues Risiko
		this.risiko = risiko;
		if (null != this.risiko) {
			this.risiko.addEMPSObjectListener(this);
			// For any count other than one, the selection is cleared through
			// massnahmenSelected(null), which hides the sub-tabs and clears the dependents. For
			// example, 0 or 3 measures clear it, while exactly 1 skips this step.
			if (1 != risiko.getMassnahmen().size()) {
				massnahmenSelected(null);
			}
		}

		// A null risk attaches no listener but is still passed to the table and base panel; the
		// base panel gets init before setRisiko.
		getMassnahmenTabelleController().setRisiko(risiko);
		getBasisPanelController().init(risiko);
		getBasisPanelController().setRisiko(risiko);
	}

	public DataServer getDataServer() {
		return launcher.getDataserver();
	}

	public void updateMassnahmenTabelle() {
		getMassnahmenTabelleController().updateTabelleninhalt();
	}

	public ActionMassnahmeAnlegen getNewMassnahmeAction() {
		return getMassnahmeActionController().getNewMassnahmeAction();
	}

	public ActionMassnahmeLoeschen getDeleteMassnahmeAction() {
		return getMassnahmeActionController().getDeleteMassnahmeAction();
	}

	/**
	 * Sub-tabs appear only for a non-null, non-empty list, so an empty list hides them just as
	 * null does. All three dependents receive the same list reference, which may be null.
	 */
	public void massnahmenSelected(List<Massnahme> selectedMassnahmen) {
		getMassnahmenTab().showSubTabs(
				null != selectedMassnahmen && 0 < selectedMassnahmen.size());
		getBasisPanelController().setMassnahme(selectedMassnahmen);
		getDeleteMassnahmeAction().setMassnahme(selectedMassnahmen);
		getMassnahmeTabsController().setMassnahme(selectedMassnahmen);
	}

	protected MassnahmenBasisPanelController getBasisPanelController() {
		if (null == basisPanelController) {
			basisPanelController = new MassnahmenBasisPanelController(launcher, moduleInterface,
					parentWindow);
		}
		return basisPanelController;
	}

	public JMABPanel getMassnahmenBasisPanelGui() {
		return getBasisPanelController().getMassnahmenBasisPanel();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object obj) {
		// Attributänderungen werden nicht ausgewertet
	}

	/**
	 * Assumes every created object reported by the risk is a Massnahme. The table is refreshed
	 * before the selection so that the new row already exists.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		getMassnahmenTabelleController().updateTabelleninhalt();
		getMassnahmenTabelleController().selectMassnahme((Massnahme)theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		getMassnahmenTabelleController().updateTabelleninhalt();
	}

	/**
	 * Does no permission check itself; the callers shown here check removeAllowed before calling.
	 */
	public void removeMassnahme(Massnahme massnahme) {
		massnahme.removeFromSystem();
	}

	public MassnahmeSubTabsController getMassnahmeTabsController() {
		if (null == massnahmeTabsController) {
			massnahmeTabsController = new MassnahmeSubTabsController(this);
		}
		return massnahmeTabsController;
	}

	public JMABPanel getBeeinflussungPanel() {
		return getBasisPanelController().getAenderungenPanel();
	}
}
