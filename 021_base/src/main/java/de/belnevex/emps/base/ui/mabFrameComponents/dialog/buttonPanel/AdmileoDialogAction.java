/*
 * Swing action for one dialog button. It stores its command as an enum name under
 * ACTION_COMMAND_KEY. When fired, it passes the matching CommandActions value to the window's
 * doActionByCommand. If disableActionBeforeExecute is set, it first disables itself and runs the
 * work later from the event queue.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoDialogAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	private static final Logger log = LoggerFactory.getLogger(AdmileoDialogAction.class);		
	
	private final AdmileoDialogWindow defaultWindow;
	private boolean disableActionBeforeExecute = false;
	
	public AdmileoDialogAction(AdmileoDialogWindow defaultWindow) {
		this.defaultWindow = defaultWindow;
	}
		
	@Override
	public void actionPerformed(final ActionEvent e) {
		if(isDisableActionBeforeExecute()) {
			actionPerformedAndDisableActionBeforeExecute(e);
		} else {
			execute(e);
		}
	}
	
	/**
	 * Disables the action, which greys out its buttons, then queues execute with invokeLater. The
	 * finally block re-enables the action even when execute throws, so one failing command cannot
	 * leave the button disabled.
	 */
	public void actionPerformedAndDisableActionBeforeExecute(final ActionEvent e) {
		setEnabled(false);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					execute(e);
				} finally {
					AdmileoDialogAction.this.setEnabled(true);
				}
			}
		});
	}

	private void execute(ActionEvent e) {
		// Keys stored through putValue below arrive here as String names, so the String branch is
		// the usual path. valueOf throws IllegalArgumentException for a name that matches no
		// constant.
		final Object commandKey = super.getValue(Action.ACTION_COMMAND_KEY);
		if(commandKey instanceof CommandActions) {
			CommandActions commandAction = (CommandActions) commandKey;
			getDefaultWindow().doActionByCommand(commandAction);
		} else if(commandKey instanceof String) {
			CommandActions commandAction = CommandActions.valueOf((String) commandKey);
			if(commandAction != null) getDefaultWindow().doActionByCommand(commandAction);
		} else {
			log.error("Action.ACTION_COMMAND_KEY ist kein Element aus dem Enum CommandActions...");
		}
	}
	

	public AdmileoDialogWindow getDefaultWindow() {
		return defaultWindow;
	}
	
	@Override
	public void putValue(String key, Object newValue) {
		if(key != null && key.equals(Action.ACTION_COMMAND_KEY) && newValue instanceof CommandActions) {
			super.putValue(key, ((CommandActions) newValue).name());
		} else {
			super.putValue(key, newValue);
		}
	}
	
	public boolean isDisableActionBeforeExecute() {
		return disableActionBeforeExecute;
	}
	
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
		this.disableActionBeforeExecute = disableActionBeforeExecute;
	}
}
