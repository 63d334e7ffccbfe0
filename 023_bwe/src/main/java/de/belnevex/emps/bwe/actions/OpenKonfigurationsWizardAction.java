/*
 * Opens a two-page wizard for the call options of one selected Bericht. setObject stores the
 * Bericht and enables the action only for that type; the constructor calls it with null, so the
 * action starts disabled. Each actionPerformed builds fresh panels: a data-container selection
 * panel given the Bericht, and a BweWizardPanel. AscWizardBuilder turns them into a document-modal
 * dialog, which is shown and then disposed.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.BweWizardPanel;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.DatencontainerAuswahlWizardPanel;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Action, um den Konfigurationswizard auf die eine bestimmte Berichtskonfiguration zu öffnen. 
 *
 */
public class OpenKonfigurationsWizardAction extends DefaultMabAction {


    private static final long serialVersionUID = 1L;

	private Bericht bericht;
	/**
	 * Replaced on every run, so the field holds only the last wizard built.
	 */
	private AscWizard ascWizard;

	public OpenKonfigurationsWizardAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.AUFRUFOPTIONEN(true)));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForBerichtswesen().getBericht().getIconEdit());
		// The action stays disabled until a Bericht is set.
		setObject(null);
	}

    @Override
    public void actionPerformed(ActionEvent e) {
    	if(getObject() == null)
    		return;

    	List<AscWizardPanel> wizardPanels = new ArrayList<>();

    	DatencontainerAuswahlWizardPanel datencontainerAuswahlWizardPanel = new DatencontainerAuswahlWizardPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
    	datencontainerAuswahlWizardPanel.setObject(bericht);
    	wizardPanels.add(datencontainerAuswahlWizardPanel);

    	// This anonymous panel ignores setObject, so it never receives the Bericht.
    	BweWizardPanel bweWizardPanel = new BweWizardPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), "test") {
    		private static final long serialVersionUID = 1L;
    		
    		
			@Override
			public void setObject(Object object) {
			}
    	};
    	wizardPanels.add(bweWizardPanel);

    	// Document-modal blocks input to the windows of the owning document while the wizard is
    	// open; the size is 850 by 700 pixels.
    	ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
                .modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
                .modulColor(AscWizard.DialogColor.blau)
                .panels(wizardPanels)
                .title(TranslatorTexteBwe.AUFRUFOPTIONEN(true))
                .size(new Dimension(850,700))
                .get();

    	// Panels that are a BweWizardPanel get the wizard as their parent window, which exists
    	// only after the builder has run, so this step cannot move earlier.
    	for(AscWizardPanel panel : wizardPanels)
    		if(panel instanceof BweWizardPanel)
    			((BweWizardPanel)panel).setParentWindow(ascWizard);

    	ascWizard.setIconImage(getLauncherInterface().getGraphic().getIconsForBerichtswesen().getBericht().getIconEdit().getImage());
		// dispose runs once setVisible returns, which for the modal wizard is when it closes.
		ascWizard.setVisible(true);
		ascWizard.dispose();
    }

    public Bericht getObject() {
    	return bericht;
    }

    /**
     * Clears and disables first, then re-enables only for a Bericht, so null or any other type
     * leaves the action off.
     */
    public void setObject(Object object) {
    	this.setEnabled(false);
    	this.bericht = null;

    	if(object instanceof Bericht) {
    		this.bericht = (Bericht) object;
    		this.setEnabled(true);
    	}
    }
}
