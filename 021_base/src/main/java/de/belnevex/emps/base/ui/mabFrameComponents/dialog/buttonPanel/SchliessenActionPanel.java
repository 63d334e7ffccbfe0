/*
 * Single-button bar whose translated "Schließen" button sends ABBRECHEN to the window and is
 * marked as the default.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;

public class SchliessenActionPanel extends AbstractButtonPanel {
	
	private static final long serialVersionUID = 1L;
	
	public SchliessenActionPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		super(launcherInterface, defaultWindow);
		
		setLayout(new BorderLayout());
		setBorder(null);
		
		AdmileoDialogAction action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Schließen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN);
		super.getDefaultDialogActionPanel().addAction(action, true);
		// Must follow addAction so the lookup finds ABBRECHEN. Closing then proceeds without first
		// verifying the focused field's input.
		getDefaultDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
		
		super.add(getActionPanel(), BorderLayout.CENTER);
	}
	
}
