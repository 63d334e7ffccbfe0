/*
 * Builds a panel of buttons, one per added action, centered in a FlowLayout, and later finds
 * actions by their command key to change their enabled state, label, tooltip or input
 * verification. addAction fills actionList and buttonList together, so the button for an action is
 * found by comparing each button's action with it. The lookup compares the stored
 * ACTION_COMMAND_KEY String with the enum name, which is how AdmileoDialogAction stores its key.
 * The disable flag is passed on to the AdmileoDialogAction instances held when it is set.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AdmileoDialogActionPanel implements AdmileoDialogActionPanelInterface {

	/**
	 * Created on first access in getActionPanel.
	 */
	private JPanel actionPanel;
	/**
	 * Holds the actions in the order they were added; buttonList holds their buttons in the same
	 * order.
	 */
	private final List<AbstractAction> actionList = new ArrayList<>();
	private final List<JButton> buttonList = new ArrayList<>();
	private JButton defaultButton;
	/**
	 * addAction does not pass this on, so it must be set after the actions are added to reach
	 * them.
	 */
	private boolean disableActionBeforeExecute;

	public JPanel getActionPanel() {
		if (actionPanel == null) {
			actionPanel = new JPanel();
			// The titled border has an empty title, so only its frame shows.
			actionPanel.setBorder(BorderFactory.createTitledBorder(null, ""));
			actionPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 3));
		}
		return actionPanel;
	}

	public void addAction(AbstractAction dialogAction) {
		this.addAction(dialogAction, false);
	}

	public void addAction(AbstractAction dialogAction, boolean defaultButton) {
		final JButton b = new JButton(dialogAction);
		// A new button has not been laid out and has width 0, so this check holds for each new
		// button and gives it a preferred size of 100 by 23.
		if (b.getWidth() < 100) {
			b.setPreferredSize(new Dimension(100, 23));
		}
		getActionPanel().add(b);

		if (defaultButton) {
			// A later call with true replaces the earlier default button.
			setDefaultButton(b);
		}

		actionList.add(dialogAction);
		buttonList.add(b);
	}

	/**
	 * Liefert die Action, welche den gesuchten CommandKey hat.
	 * @param commandAction
	 * @return null wenn die Action nicht in der Liste vorhanden ist, sonst
	 *         die Action mit dem gesuchten CommandKey
	 */
	private AbstractAction getActionWithCommandKey(CommandActions commandAction) {
		// Returns the first action whose key matches; actions whose key is not a String are
		// skipped.
		for (AbstractAction action : actionList) {
			Object obj = action.getValue(Action.ACTION_COMMAND_KEY);
			if (obj instanceof String) {
				final String string = (String) obj;
				if (string.equals(commandAction.name())) {
					return action;
				}
			}
		}
		return null;
	}

	@Override
	public void setEnabledByCommand(CommandActions commandAction, boolean isEnabled) {
		// An unknown command leaves everything unchanged; the other ...ByCommand methods behave
		// the same way.
		final AbstractAction action = getActionWithCommandKey(commandAction);
		if (action != null) {
			action.setEnabled(isEnabled);
		}
	}

	@Override
	public void setNameByCommand(CommandActions commandAction, String newTextOfCommandAction) {
		final AbstractAction action = getActionWithCommandKey(commandAction);
		if (action != null) {
			action.putValue(Action.NAME, newTextOfCommandAction);
		}
	}

	@Override
	public void setTooltipByCommand(CommandActions commandAction, String newTooltipOfCommandAction) {
		final AbstractAction action = getActionWithCommandKey(commandAction);
		if (action != null) {
			action.putValue(Action.SHORT_DESCRIPTION, newTooltipOfCommandAction);
		}
	}

	@Override
	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean isEnabled, String newTooltipOfCommandAction) {
		// Looks up the action twice, once for each change.
		setEnabledByCommand(commandAction, isEnabled);
		setTooltipByCommand(commandAction, newTooltipOfCommandAction);
	}

	@Override
	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify) {
		final AbstractAction action = getActionWithCommandKey(commandAction);
		if (action != null) {
			for (JButton btn : buttonList) {
				// Every button that shows this action gets the setting.
				if (btn.getAction().equals(action)) {
					btn.setVerifyInputWhenFocusTarget(isVerify);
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
		// Only AdmileoDialogAction instances carry the flag; other actions are skipped.
		for(AbstractAction action : actionList) {
			if(action instanceof AdmileoDialogAction) {
				AdmileoDialogAction dialogAction = (AdmileoDialogAction) action;
				dialogAction.setDisableActionBeforeExecute(disableActionBeforeExecute);
			}
		}
	}
}
