/*
 * Creates a machine and its first status in the selected machine group through a two-page modeless
 * wizard. setObject stores the group and enables the action only when it gets a Maschinengruppe.
 * actionPerformed builds the wizard and its two panels lazily, shows the wizard, and starts a
 * worker that waits until the wizard is hidden. If the wizard finished, the worker's done step
 * creates the machine from the master-data panel and then adds a status from the status panel.
 * dispose then drops the wizard and both panels, so the next click builds fresh ones.
 */
package de.belnevex.emps.msm.actions;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels.MaschinenstatusWizardPanel;
import de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels.StammdatenWizardPanel;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.VMaschienenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.VWerkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class OpenMaschineAnlegenWizardAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Target group for new machines; setObject resets it to null whenever it is given anything
	 * other than a Maschinengruppe.
	 */
	private Maschinengruppe maschinengruppe;

	/**
	 * The wizard and both panels are created on first use by their getters and set back to null by
	 * dispose, so a run that follows a closed wizard starts with empty panels.
	 */
	private AscWizard ascWizard;
	private StammdatenWizardPanel stammdatenWizardPanel;
	private MaschinenstatusWizardPanel maschinenStatusWizardPanel;

	public OpenMaschineAnlegenWizardAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINE(true)));
		putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getMaschine().getIconAdd());
		super.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.A_MSM_Maschine_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A second click while the modeless wizard is still open only brings it to the front, so
		// no second wizard or polling worker is started.
		if (ascWizard != null && ascWizard.isVisible()) {
			ascWizard.toFront();
			return;
		}

		List<AscWizardPanel> panelList = new ArrayList<AscWizardPanel>();
		panelList.add(getStammdatenWizardPanel());
		panelList.add(getStatusPanel());
		getAscWizard().setPanels(panelList);
		getAscWizard().setVisible(true);

		final Maschinengruppe zielMaschinengruppe = getMaschinengruppe();
		// waits in the background until the modeless wizard is closed, then creates the machine
		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(), null, getAscWizard().getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				// setVisible on the modeless wizard returns at once, so this loop on the worker
				// thread holds back done until the user closes it. It checks every 100 ms, and an
				// interrupt is printed and polling goes on.
				while (getAscWizard().isVisible()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void done() {
				// Closing the wizard without finishing it creates nothing, but the cleanup after
				// this block still runs.
				if (getAscWizard().isFinished()) {

					// Manufacturer, type and image come from the panel's VWerkzeugmaschine, while
					// name and description come from separate panel getters.
					VWerkzeugmaschine werkzeugmaschine = getStammdatenWizardPanel().getWerkzeugmaschine();
					// Uses the group held at the time the wizard opened, so a later setObject
					// does not change the target group.
					Werkzeugmaschine createdWerkzeugmaschine = zielMaschinengruppe.createWerkzeugmaschine( //
							getStammdatenWizardPanel().getNameMaschinen(), //
							werkzeugmaschine.getHersteller(), //
							werkzeugmaschine.getTyp(), //
							getStammdatenWizardPanel().getBeschreibungMaschine(), //
							werkzeugmaschine.getBild(), //
							null, //
							null, //
							getLauncherInterface().getLoginPerson().getSprache() //
					);

					Maschinenstatus createdMaschinenstatus = null;
					// The status is only created when createWerkzeugmaschine returned a machine;
					// otherwise the input on the status panel is dropped.
					if (createdWerkzeugmaschine != null) {
						VMaschienenstatus maschienenstatus = getStatusPanel().getMaschienenstatus();
						createdMaschinenstatus = createdWerkzeugmaschine.createMaschinenstatus( //
								getStatusPanel().getMaschienenstatus().getGueltigkeitBeginn(), //
								maschienenstatus.getGueltigkeitEnde(), //
								maschienenstatus.getKostenstelle(), //
								maschienenstatus.getStundensatz(), //
								maschienenstatus.getSchichtplan(), //
								maschienenstatus.getPlanungsmethode(), //
								maschienenstatus.getLocation(), //
								null, //
								null, //
								maschienenstatus.getKommentar()//
						);
					}

				}
				// dispose must come after both panels have been read, because it nulls them and
				// the getters would then build new, empty panels.
				super.done();
				OpenMaschineAnlegenWizardAction.this.dispose();
			}
		};

		worker.execute();
	}

	/**
	 * Closes the wizard window and clears all three references, so input from this run is not
	 * carried into the next one.
	 */
	private void dispose() {
		getAscWizard().dispose();

		stammdatenWizardPanel = null;
		maschinenStatusWizardPanel = null;
		ascWizard = null;
	}

	/**
	 * Modeless is what lets actionPerformed return while the wizard is open and leaves the waiting
	 * to the background worker.
	 */
	private AscWizard getAscWizard() {
		if (ascWizard == null) {
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator()).modalityType(Dialog.ModalityType.MODELESS) //
					.modulColor(AscWizard.DialogColor.blau) //
					.title(super.translate("Daten\u00fcbernahme von Parametern")) //
					.size(new Dimension(new Dimension(700, 550))) //
					.get();

			ascWizard.setIconImage(getGraphic().getIconsForPaam().getDatenuebernahme().getIconArrowRight().getImage());
		}
		return ascWizard;
	}

	/**
	 * Returns the same panel until dispose clears it, so the worker reads exactly the input the
	 * user entered.
	 */
	public StammdatenWizardPanel getStammdatenWizardPanel() {
		if (stammdatenWizardPanel == null) {
			stammdatenWizardPanel = new StammdatenWizardPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return stammdatenWizardPanel;
	}

	/**
	 * Returns the same panel until dispose clears it, so the status the user entered is still
	 * there when done reads it.
	 */
	public MaschinenstatusWizardPanel getStatusPanel() {
		if (maschinenStatusWizardPanel == null) {
			maschinenStatusWizardPanel = new MaschinenstatusWizardPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return maschinenStatusWizardPanel;
	}

	public Maschinengruppe getMaschinengruppe() {
		return maschinengruppe;
	}

	/**
	 * Any other object, including null, disables the action and clears the group.
	 */
	public void setObject(Object object) {
		if (object instanceof Maschinengruppe) {
			this.maschinengruppe = (Maschinengruppe) object;
			setEnabled(true);
		} else {
			setEnabled(false);
			this.maschinengruppe = null;
		}
	}
}
