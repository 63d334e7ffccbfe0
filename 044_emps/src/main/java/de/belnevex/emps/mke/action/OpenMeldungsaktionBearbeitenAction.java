/*
 * Edits an existing Meldungsaktion with the creation wizard. Before the wizard opens, the draft is
 * prefilled from the object set through setObject, using that object's action type. The wizard
 * flow of the parent class then runs unchanged. When the wizard finishes, doIt edits the existing
 * object instead of creating a new one. setObject must be called first; the action stays disabled
 * until a non-null object is set.
 */
package de.belnevex.emps.mke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mke.action.meldungsaktionAnlegen.MdmActionTypeWaehlen_Bearbeiten_Panel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action zum Bearbeiten einer {@link MdmMeldungskonfigurationsdaten}.
 * Es wird versucht die {@link MdmActionAbstract} zu bestimmen und diese Informationen in das {@link MdmActionTempObject}
 * zu schreiben. Da die Logik wie Daten eigetragen werden können im den Panels realisiert ist und diese den 
 * Zugriff auf das {@link MdmActionTempObject} direkt haben, müssen im die Panels diese auch direkt gesetzt 
 * werden.
 *
 */
public class OpenMeldungsaktionBearbeitenAction extends OpenMeldungsaktionAnlegenAction {

	private static final Logger log = LoggerFactory.getLogger(OpenMeldungsaktionBearbeitenAction.class);

	/**
	 * The object to edit; null keeps the action disabled.
	 */
	private PersistentEMPSObject object;

	/**
	 * Holds the edit-specific type panel. The overridden getter returns it, so the parent's wizard
	 * shows this panel in place of its own.
	 */
	private MdmActionTypeWaehlen_Bearbeiten_Panel mdmActionTypeWaehlenPanel;
	
	public OpenMeldungsaktionBearbeitenAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getEinzelMeldung().getIconEdit());
		putValueShortDescription(getWizardTitle(), null, null);
		putValue(Action.ACTION_COMMAND_KEY, "EDIT_ACTION");

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Creates the draft if needed, so the prefill below and all panels work on one instance.
		MdmActionTempObject mdmActionTempObject = super.getMdmActionTempObject();
		
		// Only MdmMeldungskonfigurationsdaten are prefilled. Any other object, or null, opens the
		// wizard with an empty draft.
		if(getMdmActionTempObject() != null && getObject() instanceof MdmMeldungskonfigurationsdaten){
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) getObject();
			MdmActionType mdmActionType = mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum();
			@SuppressWarnings("unchecked")
			MdmActionAbstract<PersistentAdmileoObject> mdmAction = (MdmActionAbstract<PersistentAdmileoObject>) mdmActionType.getMdmAction(getDataServer());
			// If the type yields no action object, the prefill is skipped but the wizard still
			// opens. If filling throws UnsupportedOperationException, the error is logged at debug
			// level and no wizard is shown.
			try{
				if(mdmAction != null)
					mdmAction.fillMdmActionTempObject(mdmActionTempObject, (PersistentAdmileoObject) getObject());
			}catch(UnsupportedOperationException uoe){
				log.debug(uoe.toString(), uoe);
				return;
			}
			
			// Panels that already exist are rebound to the prefilled draft. Panels created here
			// get it through their getters.
			getMdmActionTypeWaehlenPanel().setMdmActionTempObject(mdmActionTempObject);
			getMdmActionEinstellungenPanel().setMdmActionTempObject(mdmActionTempObject);
			getMdmActionEmpfaengerPanel().setMdmActionTempObject(mdmActionTempObject);
			getMdmActionBetreffTextPanel().setMdmActionTempObject(mdmActionTempObject);
			
		}
		
		// If the wizard is already visible, the parent only brings it to the front. The prefill
		// above has then already written into the draft the open wizard is showing.
		super.actionPerformed(e);

	}

	@Override
	protected String getWizardTitle() {
		return super.translate("Meldungsaktion bearbeiten");
	}

	@Override
	protected void doIt() {
		// Uses the type currently held in the draft and applies the draft to the edited object. If
		// editing is unsupported, the error is logged at debug level and nothing changes.
		if (getMdmActionTempObject() != null && getMdmActionTempObject().getMdmActionType() != null) {
			@SuppressWarnings("unchecked")
			MdmActionAbstract<PersistentAdmileoObject> mdmAction = (MdmActionAbstract<PersistentAdmileoObject>) getMdmActionTempObject().getMdmActionType().getMdmAction(getDataServer());
			try {
				mdmAction.editMeldungskonfigurationsdaten((PersistentAdmileoObject) getObject(), getMdmActionTempObject());
			} catch(UnsupportedOperationException  uoe) {
				log.debug(uoe.getMessage());
			}
		}
	}

	/**
	 * Replaces the parent's type panel with the edit variant, bound to the same draft.
	 */
	@Override
	public MdmActionTypeWaehlen_Bearbeiten_Panel getMdmActionTypeWaehlenPanel() {
		if (mdmActionTypeWaehlenPanel == null) {
			mdmActionTypeWaehlenPanel = new MdmActionTypeWaehlen_Bearbeiten_Panel(getModuleInterface(), getLauncherInterface());
			mdmActionTypeWaehlenPanel.setMdmActionTempObject(getMdmActionTempObject());
		}
		return mdmActionTypeWaehlenPanel;
	}

	public PersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * The enabled state follows the object: null disables the action, and any other value enables
	 * it.
	 */
	public void setObject(PersistentEMPSObject object) {
		this.object = object;
		
		this.setEnabled(false);
		
		if(this.object != null){
			this.setEnabled(true);			
		}
	}

}
