/*
 * No-op implementation of the panel interface. Every setter ignores its arguments,
 * getDefaultButton returns null and isDisableActionBeforeExecute returns false.
 * AdmileoDialogActionPanelType falls back to it when building the real panel fails, so callers
 * still get a non-null object to call.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import javax.swing.JButton;

public class AdmileoDialogActionPanelAdapter implements AdmileoDialogActionPanelInterface {

	@Override
	public void setEnabledByCommand(CommandActions commandAction, boolean enabled) {}
	
	@Override
	public void setNameByCommand(CommandActions commandAction, String newNameOfCommandAction) {}
	
	@Override
	public void setTooltipByCommand(CommandActions commandAction, String newBeschreibungOfCommandAction) {}

	@Override
	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean enabled, String newTooltipOfCommandAction) {}
	
	@Override
	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify) {}

	@Override
	public JButton getDefaultButton() {
		return null;
	}

	@Override
	public boolean isDisableActionBeforeExecute() {
		return false;
	}

	@Override
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
	}
	
}
