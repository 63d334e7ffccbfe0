/*
 * Narrow view of the status bar through which callers can only replace its text.
 */
package de.belnevex.emps.epe.gui;

public interface EpeStatusbarListener {
	void changeText(String text);
}
