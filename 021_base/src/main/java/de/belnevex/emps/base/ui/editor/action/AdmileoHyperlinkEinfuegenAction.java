/*
 * Hyperlink insert action that builds its dialog lazily on first request. At that point it hands
 * the dialog's panel to the base action and registers a listener. The listener records whether OK
 * was pressed before calling doIt, so the flag is current whenever doIt runs.
 */
package de.belnevex.emps.base.ui.editor.action;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.action.AscHyperlinkEinfuegen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkEinfuegenDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Window;

import javax.swing.JDialog;

public class AdmileoHyperlinkEinfuegenAction extends AscHyperlinkEinfuegen {
	private static final long serialVersionUID = -8911508798994510915L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	/**
	 * Null until getAscHyperlinkEinfuegenDialog is first called.
	 */
	private AdmileoHyperlinkEinfuegenDialog admileoHyperlinkEinfuegenDialog;
	/**
	 * Written only by the dialog listener; it is false for every command except OK.
	 */
	private boolean okButtonPressed;

	public AdmileoHyperlinkEinfuegenAction(Window window, LauncherInterface launcherInterface, ModuleInterface moduleInterface, AscEditorPanel editorPanel) {
		super(
				launcherInterface,
				window,
				launcherInterface.getTranslator(),
				launcherInterface.getGraphic(),
				editorPanel);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
	}

	// Dialog wird beim ersten Aufruf erzeugt und danach wiederverwendet
	public JDialog getAscHyperlinkEinfuegenDialog() {
		// The null check means the dialog is created once, and the listener is registered once
		// with it.
		if (admileoHyperlinkEinfuegenDialog == null) {
			admileoHyperlinkEinfuegenDialog = new AdmileoHyperlinkEinfuegenDialog(super.getParentWindow(), getModuleInterface(), getLauncherInterface());
			// The base action then works on this dialog's panel instead of its own.
			super.setHyperlinkEinfuegenPanel(
					admileoHyperlinkEinfuegenDialog.getHyperlinkEinfuegenPanel());

			admileoHyperlinkEinfuegenDialog.addDoActionListenerList(new DoActionListener() {
					@Override
					public void doActionAndDispose (CommandActions commandAction) {
						// Reset on each command so that an earlier OK does not carry over into a
						// cancel.
						okButtonPressed = false;
						if (CommandActions.OK.equals(commandAction)) {
							okButtonPressed = true;
						}
						// Runs for every command, including cancel, after the flag is set, so it
						// can consult getOkButtonPressed.
						doIt();
					}
			});
		}

		return admileoHyperlinkEinfuegenDialog;
	}

	public boolean getOkButtonPressed() {
		return okButtonPressed;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}
}
