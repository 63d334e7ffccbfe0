package de.belnevex.emps.base.ui.kalkulationsTabelle.base;

import java.util.List;

/**
 * Supplies the options and the current selection for a combo box cell; both are looked up fresh
 * from the context on each call.
 */
public interface GetOptions {

	
	/**
	 * Diese Optionen sind verfügbar.
	 * 
	 * @param context
	 * @return die Liste an Options
	 */
	public List<Object> getOptions(Object context);
	
	/**
	 * Die ausgewählte Option
	 * 
	 * @param context
	 * @return die ausgewählte Option
	 */
	public Object getSelectedOption(Object context);
}
