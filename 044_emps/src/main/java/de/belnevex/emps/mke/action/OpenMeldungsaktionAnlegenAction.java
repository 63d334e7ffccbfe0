/*
 * Opens a modeless four-step wizard for creating a Meldungsaktion and applies its result once the
 * wizard closes. The wizard and its panels are built lazily, and every panel is bound to the same
 * MdmActionTempObject, which the panels fill as the shared draft. Because the wizard is modeless,
 * actionPerformed returns right after showing it, and a background worker waits for it to close.
 * If the wizard finished, doIt turns the draft into configuration data through the chosen action
 * type. dispose then clears the wizard, the panels and the draft, so the next call starts from a
 * fresh object.
 */
package de.belnevex.emps.mke.action;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.mke.action.meldungsaktionAnlegen.MdmActionBetreffTextPanel;
import de.belnevex.emps.mke.action.meldungsaktionAnlegen.MdmActionEinstellungenPanel;
import de.belnevex.emps.mke.action.meldungsaktionAnlegen.MdmActionEmpfaengerPanel;
import de.belnevex.emps.mke.action.meldungsaktionAnlegen.MdmActionTypeWaehlenPanel;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenMeldungsaktionAnlegenAction extends DefaultMabAction {

	private static final long serialVersionUID = -3497771514342614493L;

	private static final Logger log = LoggerFactory.getLogger(OpenMeldungsaktionAnlegenAction.class);
	
	/**
	 * The wizard is reused while it is open and set back to null by dispose.
	 */
	private AscWizard ascWizard;
	
	private MdmActionTypeWaehlenPanel mdmActionTypeWaehlenPanel;
	private MdmActionEinstellungenPanel  mdmActionEinstellungenPanel;
	private MdmActionEmpfaengerPanel mdmActionEmpfaengerPanel;
	private MdmActionBetreffTextPanel mdmActionBetreffTextPanel;
	
	/**
	 * The draft shared by all panels; created on first access and reset to null in dispose.
	 */
	private MdmActionTempObject mdmActionTempObject;


	
	public OpenMeldungsaktionAnlegenAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getEinzelMeldung().getIconAdd());
		
		putValueShortDescription(getWizardTitle(), null, null);

	}
	
	/**
	 * The object is created lazily, so panels built before and after this call receive the same
	 * instance until dispose runs.
	 */
	public MdmActionTempObject getMdmActionTempObject() {
		if(mdmActionTempObject == null)
			mdmActionTempObject = new MdmActionTempObject();
		return mdmActionTempObject;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {	
		// A second trigger while the wizard is open only raises it, so two wizards never edit the
		// same draft at once.
		if(ascWizard!=null && ascWizard.isVisible()){
			ascWizard.toFront();
			return;
		}

		// The list order sets the step order: type, settings, recipients, then subject and text.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		
		wizardPanels.add(getMdmActionTypeWaehlenPanel());
		wizardPanels.add(getMdmActionEinstellungenPanel());
		wizardPanels.add(getMdmActionEmpfaengerPanel());
		wizardPanels.add(getMdmActionBetreffTextPanel());

		getAscWizard().setPanels(wizardPanels);
		getAscWizard().setVisible(true);

		// waits in the background until the wizard is closed, then applies the result
		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(), null, getAscWizard().getRootPane()){
			@Override
			protected Void doInBackground() throws Exception {
				// Polls the visibility every 100 ms. An interrupt is logged and the loop keeps
				// waiting until the wizard is hidden.
				while(getAscWizard().isVisible()){
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
				}
				return null;
			}

			@Override
			protected void done() {
				super.done();
				// Only a finished wizard writes anything, and a cancelled one is discarded.
				// dispose runs in both cases.
				if(getAscWizard().isFinished())
					doIt();
				dispose();
			}
		};
		worker.execute();
	}
	
	protected void doIt() {
		// The selected action type supplies, via the data server, the action object that builds
		// the configuration data from the draft. Nothing happens if no type was chosen.
		if(getMdmActionTempObject()!=null && getMdmActionTempObject().getMdmActionType()!=null){
			MdmActionAbstract<?> mdmAction = getMdmActionTempObject().getMdmActionType().getMdmAction(getDataServer());
			mdmAction.createMeldungskonfigurationsdaten(getMdmActionTempObject());
		}
	}
	
	/**
	 * Dropping every reference forces the next actionPerformed to rebuild the wizard and panels
	 * around a new draft; otherwise values from the last run would reappear.
	 */
	private void dispose() {
		getAscWizard().dispose();
		
		mdmActionTypeWaehlenPanel = null;
		mdmActionEinstellungenPanel  = null;
		mdmActionEmpfaengerPanel = null;
		mdmActionBetreffTextPanel = null;
		ascWizard = null;
		
		
		mdmActionTempObject = null;
		
	}
	
	/**
	 * Built on first use as a modeless 700×550 dialog. The title comes from the overridable
	 * getWizardTitle, so subclasses change the wizard heading as well.
	 */
	private AscWizard getAscWizard() {
		if(ascWizard == null){
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(),
					getLauncherInterface().getTranslator())
					.modalityType(Dialog.ModalityType.MODELESS)
					.modulColor(AscWizard.DialogColor.blau)
					.title(getWizardTitle())
					.size(new Dimension(new Dimension(700, 550)))
					.get();
			
			ascWizard.setIconImage(getGraphic().getIconsForPaam().getDatenuebernahme().getIconArrowRight().getImage());
			
		}
		return ascWizard;
	}
	

	/**
	 * Used both for the tooltip set in the constructor and for the wizard title. Subclasses
	 * override it.
	 */
	protected String getWizardTitle() {
		return super.translate("Meldungsaktion anlegen");
	}
	
	/**
	 * Each panel getter creates its panel on first use and hands it the current draft. The getters
	 * are public and overridable, so a subclass can replace a panel and actionPerformed will pick
	 * up the replacement.
	 */
	public  MdmActionTypeWaehlenPanel getMdmActionTypeWaehlenPanel() {
		if(mdmActionTypeWaehlenPanel == null){
			mdmActionTypeWaehlenPanel = new MdmActionTypeWaehlenPanel(getModuleInterface(), getLauncherInterface());
			mdmActionTypeWaehlenPanel.setMdmActionTempObject(getMdmActionTempObject());
		}
		return mdmActionTypeWaehlenPanel;
	}
	
	public MdmActionEinstellungenPanel getMdmActionEinstellungenPanel() {
		if(mdmActionEinstellungenPanel == null){
			mdmActionEinstellungenPanel = new MdmActionEinstellungenPanel(getModuleInterface(), getLauncherInterface());
			mdmActionEinstellungenPanel.setMdmActionTempObject(getMdmActionTempObject());
		}
		return mdmActionEinstellungenPanel;
	}
	
	public MdmActionEmpfaengerPanel getMdmActionEmpfaengerPanel() {
		if(mdmActionEmpfaengerPanel == null){
			mdmActionEmpfaengerPanel = new MdmActionEmpfaengerPanel(getModuleInterface(), getLauncherInterface());
			mdmActionEmpfaengerPanel.setMdmActionTempObject(getMdmActionTempObject());
		}
		return mdmActionEmpfaengerPanel;
	}
	
	public MdmActionBetreffTextPanel getMdmActionBetreffTextPanel() {
		if(mdmActionBetreffTextPanel == null){
			mdmActionBetreffTextPanel = new MdmActionBetreffTextPanel(getModuleInterface(), getLauncherInterface());
			mdmActionBetreffTextPanel.setMdmActionTempObject(getMdmActionTempObject());
		}
		return mdmActionBetreffTextPanel;
	}

}
