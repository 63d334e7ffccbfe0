/*
 * Lets table entries write values into their context and check editability.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

public interface SetValue {
	
	public void setValue(Object context, Object value);
	
	public boolean isEditable(Object context);
}
