/*
 * Contract for an object that is handed a Swing component to use as its form area.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import javax.swing.JComponent;

public interface FormAreaInterface {
	public void setFormArea(JComponent formArea);
}
