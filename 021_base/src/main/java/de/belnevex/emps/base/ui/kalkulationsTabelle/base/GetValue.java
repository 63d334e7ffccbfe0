/*
 * Computes a cell's value on demand; colour and tooltip default to null unless a subclass
 * overrides them.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import java.awt.Color;

public abstract class GetValue  {


	public abstract Object getValue();
	
	public Color getBackgroundColor() {
		return null;
	}
	
	public String getToolTipText() {
		return null;
	}


}
