/*
 * Forwards a button press to a dialog window as a CommandActions command. putValue stores a
 * CommandActions command key as the constant's name, so execute usually reads a String and turns
 * it back into the enum with valueOf before calling doActionByCommand on the window given at
 * construction. When the disable flag is set, actionPerformed disables the action at once, queues
 * the command with invokeLater and enables the action again after it has run.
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

	private final static Logger log = LoggerFactory.getLogger(AdmileoDialogAction.class);

	/**
	 * Receives every command of this action; it is fixed at construction.
	 */
	private final AdmileoDialogWindow defaultWindow;

	/**
	 * Starts as false, so commands run directly;
	 * AdmileoDialogActionPanel.setDisableActionBeforeExecute sets it on each AdmileoDialogAction
	 * it holds.
	 */
	private boolean disableActionBeforeExecute = false;
	
	public AdmileoDialogAction(AdmileoDialogWindow defaultWindow) {
	    this.defaultWindow = defaultWindow;
    }
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Picks between the guarded, deferred path and running the command right away.
		if(isDisableActionBeforeExecute()) {
			actionPerformedAndDisableActionBeforeExecute(e);
		} 
		else {
	        execute(e);
		}
	}

/**
 * setEnabled(false) takes effect at once on the calling thread, so further clicks are ignored
 * until the queued runnable has finished; the finally block enables the action again even when
 * execute throws.
 */
public void actionPerformedAndDisableActionBeforeExecute(final ActionEvent e) {
        // Erlaubt nur einen einfachen Klick pro Button
        setEnabled(false);
        
        // Den eigentlichen Befehl verzögert ausführen und danach die Action wieder freigeben
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                        try {
                                execute(e);
                        } finally {
                                setEnabled(true);
                        }
                }
        });
}

    private void execute(ActionEvent e) {
		// Because putValue stores an enum as its name, the String branch below is the usual one.
		Object obj = super.getValue(Action.ACTION_COMMAND_KEY);
		if (obj instanceof CommandActions) {
			CommandActions commandAction = (CommandActions) obj;
			getDefaultWindow().doActionByCommand(commandAction);
		}
		else if(obj instanceof String) {
			final String string = (String) obj;
			// Turns the stored name back into the constant, for example the name stored by
			// putValue; a name that matches no constant makes valueOf throw.
			final CommandActions commandAction = CommandActions.valueOf(string);
			if (commandAction != null) {
				getDefaultWindow().doActionByCommand(commandAction);
			}
		}
		else {
			// Reached for a null key or a key of any other type; nothing is executed.
			log.error("Action.ACTION_COMMAND_KEY ist kein Element aus dem Enum CommandActions...");
		}
	}

	public AdmileoDialogWindow getDefaultWindow() {
		return defaultWindow;
	}

	@Override
	public void putValue(final String key, final Object value) {
		// Storing the name keeps the key a String, which is the form AdmileoDialogActionPanel
		// compares when it searches for an action by command.
		if((key != null) && (key.equals(Action.ACTION_COMMAND_KEY)) && ((value instanceof CommandActions))) {
			super.putValue(key, ((CommandActions) value).name());
		}
		else {
			super.putValue(key, value);
		}
	}

	public boolean isDisableActionBeforeExecute() {
		return disableActionBeforeExecute;
	}

	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
		this.disableActionBeforeExecute = disableActionBeforeExecute;
	}
}
