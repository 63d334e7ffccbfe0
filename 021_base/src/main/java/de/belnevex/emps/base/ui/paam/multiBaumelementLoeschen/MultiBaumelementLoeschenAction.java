/*
 * Opens a modeless dialog for deleting several tree elements at once, and keeps at most one such
 * dialog alive. The dialog is built lazily and reused while it is open. Its OK/cancel callback
 * runs the bulk delete on OK, then hides, disposes and forgets the dialog, so the next trigger
 * builds a fresh one. setObject decides whether the action is enabled, based on the controller's
 * undo stack.
 */
package de.belnevex.emps.base.ui.paam.multiBaumelementLoeschen;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class MultiBaumelementLoeschenAction extends DefaultMabAction{
	private static final long serialVersionUID = 1L;
	private IAbstractPersistentEMPSObject object;
	/** Hat den Undo-Manager*/
	private final PrmAdmileoController prmAdmileoController;
	private MultiBaumelementLoeschenDialog dialog;
	public MultiBaumelementLoeschenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController prmAdmileoController) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.prmAdmileoController = prmAdmileoController;
		putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getDelete());
        putValue(Action.NAME, TranslatorTextePaam.MEHRERE_ELEMENTE_LOESCHEN(true));
        putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.MEHRERE_ELEMENTE_LOESCHEN_BESCHREIBUNG(true));
	}
	
	
	public PrmAdmileoController getPrmAdmileoController() {
		return prmAdmileoController;
	}
	
	
	/**
	 * The controller is handed to the dialog as its element info source, so it must also implement
	 * DefaultPaamBaumelementInfoInterface.
	 */
	private AdmileoDialog getDialog() {
		if(dialog == null) {
			dialog = new MultiBaumelementLoeschenDialog(getParentWindow(),
					getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
			dialog.setModalityType(Dialog.ModalityType.MODELESS);
			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if(CommandActions.OK.equals(commandAction))
						dialog.allesLoeschen();
					
					// getDialog still returns the same instance here because the field is cleared
					// only afterwards. Clearing it makes the next actionPerformed build a new
					// dialog rather than reuse a disposed one.
					getDialog().setVisible(false);
					getDialog().dispose();
					dialog = null;					
				}
			});
		}
		return dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Triggering again while the dialog is open only brings it to the front, so repeated
		// clicks never open a second window.
		if (!getDialog().isVisible()) {
			getDialog().setVisible(true);
		}
		getDialog().toFront();
	}
	
	public IAbstractPersistentEMPSObject getObject() {
		return object;
	}

	/**
	 * Das uebergebene Objekt wird nicht gespeichert; die Aktion ist nur aktiv, wenn der Undo-Stack Aenderungen zulaesst.
	 */
	public void setObject(final Object object) {
		this.object = null;
		// The action starts disabled, so a missing undo stack or one that refuses changes leaves
		// it off.
		setEnabled(false);
		final UndoStack undoStack = getPrmAdmileoController().getUndoStack();
		if (undoStack != null && undoStack.checkIfModifiable()) {
			setEnabled(true);
		}
	}

}
