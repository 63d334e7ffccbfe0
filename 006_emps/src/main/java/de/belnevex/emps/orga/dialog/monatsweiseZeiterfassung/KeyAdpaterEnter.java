/*
 * Sends Enter key presses to one of three abstract handlers, chosen by modifier key; all other
 * keys are ignored.
 */
package de.belnevex.emps.orga.dialog.monatsweiseZeiterfassung;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

abstract class KeyAdpaterEnter extends KeyAdapter
{
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Shift is checked first, so Shift+Alt+Enter goes to shiftEnter.
			if (e.isShiftDown())
			{
				shiftEnter();
			}
			else if (e.isAltDown())
			{
				altEnter();
			}
			else
			{
				enter();
			}
		}
	}

	abstract void enter();

	abstract void shiftEnter();

	abstract void altEnter();
}
