/*
 * Single-method callback through which the status bar's label text is replaced.
 */
package de.belnevex.emps.mse.gui;

public interface MseStatusbarListener {

	void changeText(final String newText);

}
