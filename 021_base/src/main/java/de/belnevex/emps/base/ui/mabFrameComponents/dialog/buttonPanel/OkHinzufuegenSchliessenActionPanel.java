/*
 * Three-button bar. "OK" sends OK, "Hinzufügen" sends HINZUFUEGEN and "Schließen" sends ABBRECHEN.
 * The buttons appear left to right in that order in the centred flow panel.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;

public class OkHinzufuegenSchliessenActionPanel extends AbstractButtonPanel {
	
	private static final long serialVersionUID = 1L;
	
	public OkHinzufuegenSchliessenActionPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		super(launcherInterface, defaultWindow);
		
		setLayout(new BorderLayout());
		setBorder(null);
		
		AdmileoDialogAction action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("OK"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.OK);
		getDefaultDialogActionPanel().addAction(action);
		
		action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Hinzufügen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.HINZUFUEGEN);
		// The add button, not OK, is marked as the default here, unlike in OkAbbrechenActionPanel.
		getDefaultDialogActionPanel().addAction(action, true);
		
		action = new AdmileoDialogAction(defaultWindow);
		action.putValue(AbstractAction.NAME, translate("Schließen"));
		action.putValue(AbstractAction.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN);
		getDefaultDialogActionPanel().addAction(action);
		// Only the "Schließen" button skips verification of the focused field. "OK" and
		// "Hinzufügen" still let the field's input verifier run first.
		getDefaultDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
		
		add(getActionPanel(), BorderLayout.CENTER);
	}
	
}
