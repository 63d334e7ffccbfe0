package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import javax.swing.JButton;

/**
 * Common operations on a dialog button bar, addressed by CommandActions rather than by button.
 */
public interface AdmileoDialogActionPanelInterface {
	
	/**
	 * Ändert die Aktivität
	 * @param commandAction
	 * @param aktiv Aktivität
	 */
	public void setEnabledByCommand(CommandActions commandAction, boolean aktiv);

	/**
	 * Ändert den Text
	 * @param commandAction
	 * @param newTextOfCommandAction
	 */
	public void setNameByCommand(CommandActions commandAction, String newTextOfCommandAction);
	
	/**
	 * Ändert den Tooltip
	 * @param commandAction
	 * @param newTooltipOfCommandAction
	 */
	public void setTooltipByCommand(CommandActions commandAction, String newTooltipOfCommandAction);

	/**
	 * Ändert die Aktivität und den Tooltip
	 * @param commandAction
	 * @param aktiv Aktivität
	 * @param newTooltipOfCommandAction
	 */	
	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean aktiv, String newTooltipOfCommandAction);
	
	/**
	 * Legt fest, ob beim Fokuswechsel auf den Button die Eingabe der bisher fokussierten Komponente geprüft wird
	 * @param commandAction
	 * @param isVerify
	 */
	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerify);
	
	/*
	 * Gibt den Default-Button zurück
	 */
	public JButton getDefaultButton();

	/**
	 * Gibt zurück, ob die Action zuerst deaktiviert wird, bevor die ausgeführt wird
	 */
	public boolean isDisableActionBeforeExecute();
	
	/**
	 * 
	 * Wenn true, wird die Action vor der Ausführung deaktiviert.<br>
	 * execute() wird dann später über SwingUtilities.invokeLater ausgeführt<br>
	 * und die Action danach wieder aktiviert.
	 * 
	 * @param disableActionBeforeExecute
	 */
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute);
	
}
