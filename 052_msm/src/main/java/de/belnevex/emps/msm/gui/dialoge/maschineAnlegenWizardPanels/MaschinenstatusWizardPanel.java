/*
 * Wizard page that shows a MaschinenstatusDialogPanel bound to a new VMaschienenstatus and enables
 * Next only when the required status data is present. The status object is created lazily together
 * with a listener, so every attribute change reruns updateNextButton. That method stores its
 * result in a field and reports it to the wizard, and getNextButtonEnabled returns the same stored
 * value.
 */
package de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.wizardPanel.AdmileoWizardPanel;
import de.belnevex.emps.server.dataModel.msm.msm.VMaschienenstatus;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.awt.BorderLayout;
import java.awt.Window;

public class MaschinenstatusWizardPanel extends AdmileoWizardPanel {
	private static final long serialVersionUID = 1L;

	private VMaschienenstatus maschinenstatus; 
	private MaschinenstatusDialogPanel maschinenstatusDialogPanel; 
	/**
	 * Result of the last updateNextButton run; it stays false until the first check.
	 */
	private boolean updateNextButton = false;
	
	private final LauncherInterface launcherInterface;
	
	
	public MaschinenstatusWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface, launcherInterface.getTranslator().translate("Maschinenstatus"));
		
		this.launcherInterface = launcherInterface;
		
		setLayout(new BorderLayout());
		// Must run before updateNextButton: building the dialog panel creates maschinenstatus,
		// which updateNextButton reads directly through the field.
		add(getMaschinenstatusDialogPanel());
		updateNextButton();
	}
	
	public VMaschienenstatus getMaschienenstatus() {
		if(maschinenstatus == null) {
			// Backed by the dataserver's object store; the listener re-evaluates Next on each
			// attribute change.
			maschinenstatus = new VMaschienenstatus(launcherInterface.getDataserver().getObjectStore());
			maschinenstatus.addVirtualEMPSObjectListener(new VirtualEMPSObjectListener() {
				
				@Override
				public void attributeChanged(String attribute, Object value) {
					updateNextButton();
				}
			});
		}
		return maschinenstatus;
	}

	private MaschinenstatusDialogPanel getMaschinenstatusDialogPanel(){
		if(maschinenstatusDialogPanel == null) {
			maschinenstatusDialogPanel = new MaschinenstatusDialogPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			maschinenstatusDialogPanel.setObject(getMaschienenstatus());
		}
		return maschinenstatusDialogPanel;
	}
	
	private void updateNextButton(){
		updateNextButton = false;
		// Requires Kostenstelle, Schichtplan, Location and GueltigkeitBeginn, plus either an open
		// end date or a GueltigkeitEnde. For example, with all four set and no end value, Next is
		// enabled only if isEndDateOpen returns true.
		if(maschinenstatus.getKostenstelle() != null 
				&& maschinenstatus.getSchichtplan() != null 
				&& maschinenstatus.getLocation() != null 
				&& maschinenstatus.getGueltigkeitBeginn() != null 
				&& (getMaschinenstatusDialogPanel().isEndDateOpen() || maschinenstatus.getGueltigkeitEnde() != null)){
			updateNextButton = true;
		}
		super.setNextButtonEnabled(updateNextButton);		
	}

	@Override
	protected boolean getNextButtonEnabled() {
		return updateNextButton;
	}

	
}
