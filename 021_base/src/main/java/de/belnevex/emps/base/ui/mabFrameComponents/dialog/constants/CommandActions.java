package de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants;

/**
 * Eine Zuordnung der erlaubten Dialog-Aktionen in einem Dialog
 */
public enum CommandActions {
	OK,
	ABBRECHEN,
	HINZUFUEGEN,
	ESC,
	WINDOW_CLOSING,
	/**
	 * WINDOW_CLOSING and WINDOW_CLOSED are separate constants, so a handler can react before the
	 * window goes away as well as after.
	 */
	WINDOW_CLOSED;

}
