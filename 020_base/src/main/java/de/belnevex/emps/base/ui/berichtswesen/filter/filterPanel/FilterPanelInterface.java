/*
 * Declares what a report filter panel supplies: its FilterType, criterion values keyed by
 * FilterCriterion, text, tree and label descriptions of a BerichtFilter, and access to the current
 * BerichtFilter, its BerichtDatencontainerEnum and the Swing panel itself.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Map;

import javax.swing.JPanel;

public interface FilterPanelInterface {
	FilterType getFilterType();
	
	Map<FilterCriterion, Object> getCriterionMap();
	
	/**
	 * The same filter is described three ways: as a component tree, as a string and as a label.
	 */
	InformationComponentTree getInformationComponentTree(BerichtFilter berichtFilter);
	String getInformation(BerichtFilter berichtFilter);
	
	JMABLabel getInformationLabel(BerichtFilter berichtFilter);

	void setBerichtFilter(BerichtFilter berichtFilter);
	BerichtFilter getBerichtFilter();
	
	JPanel getFilterPanel();
	
	BerichtDatencontainerEnum getBerichtDatencontainerEnum();
	void setBerichtDatencontainerEnum(BerichtDatencontainerEnum berichtDatencontainerEnum);
}
