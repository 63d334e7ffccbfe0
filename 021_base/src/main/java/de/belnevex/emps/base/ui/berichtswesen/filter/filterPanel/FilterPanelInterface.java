/*
 * Contract that report filter panels fulfil: a filter type, a map of criteria with their chosen
 * values, access to the panel component, and the filter and data-container enum that feed the
 * information text, tree and label.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

import java.util.Map;

import javax.swing.JPanel;

public interface FilterPanelInterface {

	/**
	 * Each implementation in this package returns one fixed constant here.
	 */
	public BerichtFilterType getFilterType();

	/**
	 * Keys are criteria, values whatever the panel's inputs hold, for example a date or a month
	 * index.
	 */
	public Map<BerichtFilterCriterion, Object> getCriterionMap();

	/**
	 * Liefert den InformationComponentTree
	 */
	public InformationComponentTree getInformationComponentTree(
			BerichtFilter filter);

	/**
	 * Liefert die Information
	 */
	public String getInformation(BerichtFilter filter);

	/**
	 * Liefert das Informationlabel mit einem Tooltip
	 */
	public JMABLabel getInformationLabel(BerichtFilter filter);

	/**
	 * Weist einen BerichtFilter zu
	 */
	public void setBerichtFilter(BerichtFilter filter);

	/**
	 * liefert den BerichtFilter
	 */
	public BerichtFilter getBerichtFilter();

	public JPanel getFilterPanel();

	public BerichtDatencontainerEnum getBerichtDatencontainerEnum();
	
	public void setBerichtDatencontainerEnum(BerichtDatencontainerEnum berichtDatencontainerEnum);
}
