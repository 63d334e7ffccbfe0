/*
 * Connects the measure table to the surrounding MassnahmenController. The table GUI is created
 * lazily on first access. setRisiko re-registers a listener on the current risk, loads that risk's
 * measures into the table and forwards the current selection, while valueChanged forwards later
 * selection changes. Both paths then recompute which table buttons are enabled: adding depends on
 * the risk's status and deleting on whether a selected measure may be removed. The new and delete
 * actions come from the MassnahmenController.
 */
package de.belnevex.emps.rcm.massnahme.tabelle;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Window;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MassnahmenTabelleController implements ListSelectionListener {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	private final MassnahmenController controller;

	private MassnahmenTabelleGui massnahmenTabellenPanel;

	private Risiko risiko;
	private EMPSObjectListener risikoListener;

	public MassnahmenTabelleController(MassnahmenController controller) {
		this.controller = controller;
		this.moduleInterface = controller.getModuleInterface();
		this.launcher = controller.getLauncher();
		this.parentWindow = controller.getParentWindow();
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}


	public String tr(String text) {
		return launcher.getTranslator().translate(text);
	}


	protected MassnahmenTabelleGui getMassnahmenTabellenPanel() {
		// Order matters here. init builds the table, which addTabelleSelectionListener reads
		// directly. The field is also assigned before updateAddButtonStatus calls back into this
		// getter, so the GUI is not built twice.
		if (null == massnahmenTabellenPanel) {
			massnahmenTabellenPanel = new MassnahmenTabelleGui(this);
			massnahmenTabellenPanel.init();
			massnahmenTabellenPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			massnahmenTabellenPanel.addTabelleSelectionListener(this);
			updateAddButtonStatus();
		}

		return massnahmenTabellenPanel;
	}

	public JMABPanel getMassnahmenTabelleGui() {
		return getMassnahmenTabellenPanel();
	}

	public void setRisiko(Risiko risiko) {
		// The listener is moved from the old risk to the new one, so only the shown risk reports
		// changes; a null risk just detaches it and empties the table.
		if (null != this.risiko) {
			this.risiko.removeEMPSObjectListener(getRisikoListener());
		}
		if (null != risiko) {
			risiko.addEMPSObjectListener(getRisikoListener());
		}
		this.risiko = risiko;

		this.getMassnahmenTabellenPanel().setRisiko(risiko);

		// Unlike valueChanged, this passes the selection on as returned, even when it is empty.
		List<Massnahme> massnahmen = getMassnahmenTabellenPanel().getSelectedMassnahmen();
		controller.massnahmenSelected(massnahmen);
		updateAddButtonStatus();
	}

	private EMPSObjectListener getRisikoListener() {
		// One listener instance is kept so that the same object that was added can later be
		// removed.
		if (null == risikoListener) {
			risikoListener = new EMPSObjectListener() {

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					// Deleting the shown risk clears the view through setRisiko(null), which also
					// detaches this listener.
					if (null != theObject && theObject.equals(risiko)) {
						setRisiko(null);
					}
				}

				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
						Object newValue) {
					// Any attribute change may alter the risk's status, so the add button is
					// checked again.
					updateAddButtonStatus();
				}
			};
		}
		return risikoListener;
	}

	public void updateTabelleninhalt() {
		getMassnahmenTabellenPanel().updateTabelleninhalt();
	}

	public Action getNewMassnahmeAction() {
		return this.controller.getNewMassnahmeAction();
	}

	public Action getDeleteMassnahmeAction() {
		return this.controller.getDeleteMassnahmeAction();
	}


	@Override
	public void valueChanged(ListSelectionEvent e) {

		// Intermediate events of a running selection gesture are skipped, so the controller hears
		// each finished selection once.
		if (e.getValueIsAdjusting()) {
			return;
		}

		List<Massnahme> selected = getMassnahmenTabellenPanel().getSelectedMassnahmen();

		// An empty selection is reported to the controller as null.
		if (selected.size() == 0) {
			controller.massnahmenSelected(null);
		} else {
			controller.massnahmenSelected(selected);
		}

		updateDeleteButtonStatus();
	}

	public void selectMassnahme(Massnahme massnahme) {
		getMassnahmenTabellenPanel().selectMassnahme(massnahme);
	}

	void updateDeleteButtonStatus() {
		List<Massnahme> massnahmen = getMassnahmenTabellenPanel().getSelectedMassnahmen();
		// Delete is enabled as soon as at least one selected measure allows removal; an empty or
		// null selection disables it.
		boolean deleteAllowed = false;
		if (null != massnahmen) {
			for (Massnahme m : massnahmen) {
				if (m.removeAllowed()) {
					deleteAllowed = true;
				}
			}
		}
		getMassnahmenTabellenPanel().getTabellenPanel().setEnabled(ScrollpaneWithButtons.Button.DELETE, deleteAllowed);
	}

	void updateAddButtonStatus() {
		boolean enableAddButton = false;
		if (null != risiko) {
			// Add is enabled only for a risk whose status is not ABGEWENDET, EINGETRETEN or
			// NICHT_EINGETRETEN; with no risk it stays disabled.
			Risiko.RISIKOSTATUS status = Risiko.getStatusByStatusString(risiko.getStatus());
			enableAddButton = !status.equals(Risiko.RISIKOSTATUS.ABGEWENDET) &&
					!status.equals(Risiko.RISIKOSTATUS.EINGETRETEN) &&
					!status.equals(Risiko.RISIKOSTATUS.NICHT_EINGETRETEN);
		}

		getMassnahmenTabellenPanel().getTabellenPanel().setEnabled(ScrollpaneWithButtons.Button.ADD, enableAddButton);
	}
}
