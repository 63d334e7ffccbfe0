/*
 * Calendar panel contract: accepts a list of range values and reports the panel's year.
 */
package de.belnevex.emps.orga.tab.util;

import de.belnevex.emps.base.ui.JxPanel;

import java.util.List;

public interface KalenderPanel extends JxPanel {
	
	
    public void setBereichWerte(List<Object> list);
	public Integer getYear();

}
