package de.belnevex.emps.pep.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.Button;

import java.awt.Cursor;

/**
 *
 * Von diesem Button kann nicht der Cursor geaendert werden.
 *
 */
public class ButtonKalender extends Button {

	public ButtonKalender(LauncherInterface launcher, String text) {
		super(launcher, text);
	}

	/**
	 * Left empty on purpose, so cursor changes made by surrounding components never show on this
	 * button.
	 */
	@Override
	public void setCursor(Cursor cursor) {
		//Methode wird ueberschrieben, damit der Cursor auf diesem Button nicht geaendert wird
	}

}
