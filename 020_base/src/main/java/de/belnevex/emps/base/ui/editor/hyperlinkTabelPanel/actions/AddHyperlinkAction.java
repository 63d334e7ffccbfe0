/*
 * Lets the user add a hyperlink to the object shown in a hyperlink table panel. Triggering the
 * action shows an input dialog. The dialog is built on first use, and at that point its input
 * panel is also stored in this action. When the dialog closes, a listener calls doIt only for OK,
 * then hides, disposes and forgets the dialog. doIt reads the entered name, address and type,
 * creates the hyperlink on the panel's object, and records an undo step when the panel has an undo
 * stack.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkEinfuegenDialog;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Hyperlink;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Eine Action, die einen neuen Hyperlink in das ObjektMitLinks einfügt
 */
public class AddHyperlinkAction extends DefaultMabAction implements
		AscHyperlinkEinfuegenDialog.HyperlinkEinfuegenDialogInterface {

	private static final long serialVersionUID = -8365799259836930347L;

	/**
	 * Supplies both the object that receives new links and the optional undo stack.
	 */
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;

	/**
	 * Exists only while a dialog is open. It is set back to null after every close, so the next
	 * call builds a new one.
	 */
	private AdmileoHyperlinkEinfuegenDialog admileoHyperlinkEinfuegenDialog;

	/**
	 * Taken from the dialog when the dialog is built. doIt reads the user's input from it, so it
	 * must be set before doIt runs.
	 */
	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;

	public AddHyperlinkAction(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parent, moduleInterface, launcherInterface);

		this.hyperlinkTablePanel = hyperlinkTablePanel;

		MeisGraphic meisGraphic = launcherInterface.getGraphic();

		// The name and the tooltip use the same translated text.
		putValue(Action.NAME, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true));
		putValue(Action.SMALL_ICON, meisGraphic.getIconsForAnything().getBrowser().getIconAdd());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Goes through the lazy getter, so the first call, or any call after a close, creates the
		// dialog first.
		getAscHyperlinkEinfuegenDialog().setVisible(true);
	}

	/**
	 * Called from the dialog listener before the dialog is disposed, so the panel still holds what
	 * the user typed.
	 */
	public void doIt() {
		
		String name = getHyperlinkEinfuegenPanel().getNameOfLink();
		String address = getHyperlinkEinfuegenPanel().getDocumentPath();
		AscHyperlinkEinfuegenDialog.HyperlinkType hyperlinkType = getHyperlinkEinfuegenPanel().getHyperlinkType();
		
		// The created instance is kept because the undo record below needs it.
		Hyperlink hyperlink = hyperlinkTablePanel.getObjectMitHyperlinks().createAndGetHyperlink(name, address, hyperlinkType);
		
		// Without an undo stack, the link is still created but cannot be undone.
		if (hyperlinkTablePanel.getUndoStack() != null) {
			hyperlinkTablePanel.getUndoStack().addUndoAction(
					new UndoActionCreateObject(hyperlink, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true)));
		}
	}


	public AdmileoHyperlinkEinfuegenDialog getAscHyperlinkEinfuegenDialog() {
		if (admileoHyperlinkEinfuegenDialog == null) {
			admileoHyperlinkEinfuegenDialog = new AdmileoHyperlinkEinfuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Stores the panel here so it is available by the time the listener calls doIt.
			setHyperlinkEinfuegenPanel(admileoHyperlinkEinfuegenDialog.getHyperlinkEinfuegenPanel());
			admileoHyperlinkEinfuegenDialog.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Any command other than OK skips creation, but the dialog is still closed
					// below.
					if (CommandActions.OK.equals(commandAction)) {
						doIt();
					}
					admileoHyperlinkEinfuegenDialog.setVisible(false);
					admileoHyperlinkEinfuegenDialog.dispose();
					// Dropping the reference makes the next actionPerformed build a fresh dialog
					// instead of reshowing the disposed one.
					admileoHyperlinkEinfuegenDialog = null;
				}
			});
		}

		return admileoHyperlinkEinfuegenDialog;
	}

	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		return hyperlinkEinfuegenPanel;
	}

	public void setHyperlinkEinfuegenPanel(
			HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel) {
		this.hyperlinkEinfuegenPanel = hyperlinkEinfuegenPanel;
	}

	public AdmileoHyperlinkTablePanel getHyperlinkTablePanel() {
		return hyperlinkTablePanel;
	}

}
