/*
 * Two-button bar. The translated "OK" button sends OK and is marked as the default; "Abbrechen"
 * sends ABBRECHEN.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;

public class OkAbbrechenActionPanel extends AbstractButtonPanel {
	
	private static final long serialVersionUID = 1L;
	
	public OkAbbrechenActionPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		super(launcherInterface, defaultWindow);
		
		setLayout(new BorderLayout());
		setBorder(null);

		AbstractAction action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("OK"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.OK);
		getDefaultDialogActionPanel().addAction(action, true);
		
		action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Abbrechen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN);
		getDefaultDialogActionPanel().addAction(action);
		// Cancelling skips the focused component's input verification, so invalid input does not
		// block closing the dialog. This call comes after the addAction that registered ABBRECHEN;
		// earlier, the lookup would find nothing.
		getDefaultDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);

		// Embeds the inner panel's JPanel, which holds both buttons, in the centre of this bar.
		add(getActionPanel(), BorderLayout.CENTER);
	}
	
}
