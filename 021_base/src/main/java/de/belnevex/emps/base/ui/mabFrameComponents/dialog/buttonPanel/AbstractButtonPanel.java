/*
 * Base for the dialog button bars. It is a JPanel that owns one AdmileoDialogActionPanel, created
 * lazily. Every command-keyed setter, the default-button query and the disable-before-execute flag
 * are forwarded to that inner panel. Subclass constructors add their actions to the inner panel
 * and then embed its JPanel through getActionPanel, so the bar on screen and the state being
 * changed are the same objects. The launcher supplies text translation, and the window receives
 * the commands that run.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class AbstractButtonPanel extends JPanel implements AdmileoDialogActionPanelInterface {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created on first use by getDefaultDialogActionPanel. Every delegating method reads it
	 * through that getter, so it is never used while still null.
	 */
	private AdmileoDialogActionPanel defaultDialogActionPanel;
	
	private final LauncherInterface launcherInterface;
	private final AdmileoDialogWindow defaultWindow;

	public AbstractButtonPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		this.launcherInterface = launcherInterface;
		this.defaultWindow = defaultWindow;
	}

	/**
	 * Each call returns the same JPanel instance, because both the inner panel and its JPanel are
	 * created once and then cached.
	 */
	protected JPanel getActionPanel() {
		return getDefaultDialogActionPanel().getActionPanel();
	}
	
	protected AdmileoDialogActionPanel getDefaultDialogActionPanel() {
		if(defaultDialogActionPanel == null) {
			defaultDialogActionPanel = new AdmileoDialogActionPanel();
		}
		return defaultDialogActionPanel;
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public AdmileoDialogWindow getDefaultWindow() {
		return defaultWindow;
	}

	/**
	 * Looks up the translator from the launcher on every call. The launcher must therefore be set
	 * before subclass constructors translate their button labels.
	 */
	protected String translate(String string) {
		return getLauncherInterface().getTranslator().translate(string);
	}
	
	/**
	 * This and the setters below change nothing when no added action carries the given command,
	 * because the inner panel's lookup then finds no match.
	 */
	public void setEnabledByCommand(CommandActions commandAction, boolean enabled) {
		getDefaultDialogActionPanel().setEnabledByCommand(commandAction, enabled);
	}
	
	public void setNameByCommand(CommandActions commandAction, String newTextOfCommandAction) {
		getDefaultDialogActionPanel().setNameByCommand(commandAction, newTextOfCommandAction);
	}
	
	public void setTooltipByCommand(CommandActions commandAction, String newBeschreibungOfCommandAction) {
		getDefaultDialogActionPanel().setTooltipByCommand(commandAction, newBeschreibungOfCommandAction);
	}

	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean enabled, String newTooltipOfCommandAction) {
		getDefaultDialogActionPanel().setEnabledAndTooltipByCommand(commandAction, enabled, newTooltipOfCommandAction);
	}

	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify) {
		getDefaultDialogActionPanel().setVerifyInputWhenFocusTargetByCommand(commandAction, isVerify);
	}
	
	public JButton getDefaultButton() {
		return getDefaultDialogActionPanel().getDefaultButton();
	}
	
	@Override
	public boolean isDisableActionBeforeExecute() {
		return getDefaultDialogActionPanel().isDisableActionBeforeExecute();
	}
	
	@Override
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
		getDefaultDialogActionPanel().setDisableActionBeforeExecute(disableActionBeforeExecute);
	}
	
}
