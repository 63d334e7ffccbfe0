/*
 * Modal dialog for entering a hyperlink's name and document path, with OK and Cancel buttons. OK
 * stays disabled until both fields are non-empty. The constructor sets the modality, icon, title
 * and button type, then adds the input panel and packs the dialog. The input panel is created
 * lazily by its getter, which registers a change listener that rechecks both fields on every
 * change. The getter also runs the check once right away, so OK starts in the correct state.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel;

import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AdmileoHyperlinkEinfuegenDialog extends AdmileoDialog{

	private static final long serialVersionUID = 4386424504171308224L;
	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;
	
	
    public AdmileoHyperlinkEinfuegenDialog(Window parent, ModuleInterface modInterface, LauncherInterface launcherInterface) {
    	super(parent, modInterface, launcherInterface);
    	
    	// DOCUMENT_MODAL blocks input only to windows that share the parent's top-level ancestor,
    	// not to every window of the application.
    	super.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    	super.setIcon(super.getGraphic().getIconsForAnything().getBrowser().getIconAdd());
    	super.setTitle(TranslatorTexteEditor.HYPERLINK_EINFUEGEN_BEARBEITEN(true));	
    	// The getter called on the next line already sets the OK command's enabled state, so the
    	// button panel type is set first.
    	super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
    	super.getMainPanel().add(getHyperlinkEinfuegenPanel());
    	super.pack();
	}
	
	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		// Built only once, so later calls return the same panel and the listener is registered
		// just once.
		if(hyperlinkEinfuegenPanel == null){
			hyperlinkEinfuegenPanel = new HyperlinkEinfuegenPanel(getRRMHandler(), getTranslator(), getGraphic());
			hyperlinkEinfuegenPanel.setChangeListener(new ChangeListener() {
				@Override
				public void stateChanged (ChangeEvent e) {
					// Events from any other source are ignored.
					if(e.getSource() instanceof HyperlinkEinfuegenPanel){
						HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel = (HyperlinkEinfuegenPanel)e.getSource();
						checkAndChangeOkButtonVisibility(hyperlinkEinfuegenPanel);
					}
				}
	        });
			// Initial check: for example, an empty name with any path leaves OK disabled from the
			// start.
			checkAndChangeOkButtonVisibility(hyperlinkEinfuegenPanel);
		}
		return hyperlinkEinfuegenPanel;
	}
	
	
	/**
	 * Prueft abh. von den Feldinhalt von den Feldern Name und PfadZuDokument, ob es ein OK-Button enabled oder disabled werden sollen.
	 * 
	 * @param hyperlinkEinfuegenPanel
	 */
	public void checkAndChangeOkButtonVisibility(HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel){
		
		// Example: name "Spec" with path "" fails the path test and disables OK, while both
		// non-empty enables it. A name of only spaces counts as filled, because only equals("") is
		// tested.
		if(hyperlinkEinfuegenPanel.getNameOfLink() != null && !hyperlinkEinfuegenPanel.getNameOfLink().equals("")
				&& hyperlinkEinfuegenPanel.getDocumentPath() != null && !hyperlinkEinfuegenPanel.getDocumentPath().equals("")
				){
			super.setEnabledByCommand(CommandActions.OK, true);
		}else{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
	}
}
