/*
 * Button bar with translated "Hinzufügen" and "Schließen" buttons, which send HINZUFUEGEN and
 * ABBRECHEN to the window. "Hinzufügen" is marked as the default button.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;

public class HinzufuegenSchliessenActionPanel extends AbstractButtonPanel {
	
	private static final long serialVersionUID = 1L;
	
	public HinzufuegenSchliessenActionPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		super(launcherInterface, defaultWindow);
		
		setLayout(new BorderLayout());
		setBorder(null);
		
		AdmileoDialogAction action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Hinzufügen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.HINZUFUEGEN);
		getDefaultDialogActionPanel().addAction(action, true);
		
		action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Schließen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN);
		getDefaultDialogActionPanel().addAction(action);
		// Turned off so that clicking "Schließen" does not first run the focused field's input
		// verifier. This call must follow addAction, since the lookup only finds actions already
		// added.
		getDefaultDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
		
		// The inner JPanel fills the centre of this BorderLayout. It keeps its own titled border,
		// while this outer panel has none.
		add(getActionPanel(), BorderLayout.CENTER);
	}
	
}
