/*
 * Holds the buttons of one dialog bar. addAction wraps each action in a fixed-size JButton, places
 * it in a lazily built, centred FlowLayout panel with 3-pixel gaps, and records both the action
 * and the button. The ByCommand setters find an action by matching its ACTION_COMMAND_KEY String
 * against the enum name, then change that action. When no action carries the command, they do
 * nothing. The disable-before-execute flag is passed down to the AdmileoDialogAction entries added
 * so far.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AdmileoDialogActionPanel implements AdmileoDialogActionPanelInterface {
	
	private javax.swing.JPanel actionPanel;
	
	/**
	 * Parallel lists that addAction keeps in insertion order.
	 * setVerifyInputWhenFocusTargetByCommand links them by comparing each button's action with the
	 * action it found.
	 */
	private final java.util.List<AbstractAction> actionList = new java.util.ArrayList<AbstractAction>();
	private final java.util.List<JButton> buttonList = new java.util.ArrayList<JButton>();
	/**
	 * Only recorded here. Nothing in this class registers this button with a root pane.
	 */
	private JButton defaultButton;
	private boolean disableActionBeforeExecute;
	
	
	public JPanel getActionPanel() {
		if(actionPanel == null) {
			actionPanel =  new JPanel();
			actionPanel.setBorder(BorderFactory.createTitledBorder(null, ""));
			actionPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		}
		return actionPanel;
	}

	public void addAction(AbstractAction action) {
		addAction(action, false);
	} 
	
	public void addAction(AbstractAction action, boolean defaultButton) {
		final JButton button = new JButton(action);
		// A new JButton has not been laid out yet, so its width is 0 and the preferred size is set
		// to 100 by 23 pixels here. This gives all buttons a common size.
		if(button.getWidth() < 100) {
			button.setPreferredSize(new Dimension(100, 23));
		}
		getActionPanel().add(button);
		if(defaultButton) setDefaultButton(button);
		actionList.add(action);
		buttonList.add(button);
	}
	
	/**
	 * Returns the first added action whose key equals the enum name, for example "ABBRECHEN" for
	 * CommandActions.ABBRECHEN. Keys that are not Strings are skipped, and null means no action
	 * matched.
	 */
	private AbstractAction getActionWithCommandKey(CommandActions commandAction) {
		for (AbstractAction action : actionList) {
			final Object actionCommandKeyObj = action.getValue(AbstractAction.ACTION_COMMAND_KEY);
			if(actionCommandKeyObj instanceof String) {
				String actionCommandKeyString = (String) actionCommandKeyObj;
				if(actionCommandKeyString.equals(commandAction.name())) {
					return action;
				}
			}
		}
		return null;
	}
	
	@Override
	public void setEnabledByCommand(CommandActions commandAction, boolean enabled) {
		AbstractAction action = getActionWithCommandKey(commandAction);
		if(action != null) {
			action.setEnabled(enabled);			
		}
	}
	
	@Override
	public void setNameByCommand(CommandActions commandAction, String newTextOfCommandAction) {
		AbstractAction action = getActionWithCommandKey(commandAction);
		if(action != null) {
			action.putValue(AbstractAction.NAME, newTextOfCommandAction);			
		}
	}
	
	@Override
	public void setTooltipByCommand(CommandActions commandAction, String newTooltipOfCommandAction) {
		AbstractAction action = getActionWithCommandKey(commandAction);
		if(action != null) {
			action.putValue(AbstractAction.SHORT_DESCRIPTION, newTooltipOfCommandAction);			
		}
	}

	@Override
	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean enabled, String newTooltipOfCommandAction) {
		setEnabledByCommand(commandAction, enabled);
		setTooltipByCommand(commandAction, newTooltipOfCommandAction);
	}
	
	@Override
	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify) {
		AbstractAction action = getActionWithCommandKey(commandAction);
		if(action != null) {
			for (JButton button : buttonList) {
				// Every button built on the found action is changed, since one action could back
				// several buttons.
				if(button.getAction().equals(action)) {
					button.setVerifyInputWhenFocusTarget(isVerify);					
				}
			}
		}
	}

	@Override
	public JButton getDefaultButton() {
		return defaultButton;
	}
	
	public void setDefaultButton(JButton defaultButton) {
		this.defaultButton = defaultButton;
	}

	@Override
	public boolean isDisableActionBeforeExecute() {
		return disableActionBeforeExecute;
	}
	
	@Override
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
		this.disableActionBeforeExecute = disableActionBeforeExecute;
		// Only actions already in actionList receive the flag, so call this after all addAction
		// calls. Actions added later keep their own setting.
		for (AbstractAction action : actionList) {
			if(action instanceof AdmileoDialogAction) {
				((AdmileoDialogAction) action).setDisableActionBeforeExecute(disableActionBeforeExecute);
			}
		}
	}

}
