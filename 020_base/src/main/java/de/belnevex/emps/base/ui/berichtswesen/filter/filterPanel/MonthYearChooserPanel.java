/*
 * Offers a single month-and-year report filter: a MonthChooser and a YearChooser share one row,
 * and their current values are returned as MONAT and JAHR. The information label for the set
 * BerichtFilter goes into the narrow first column.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.MonthChooser;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.YearChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class MonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;
	private MonthChooser monthChooser;
	private YearChooser yearChooser;
	
	public MonthYearChooserPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Monats-/Jahresauswahl")));
		
		// A 23-pixel label column comes first, then two columns split the remaining width in half,
		// all in one preferred-height row.
		double[][] size = { { 23, 0.5, 0.5 }, { TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        // The month goes in column 1 and the year in column 2, leaving column 0 for the label
        // added later.
        super.add(getMonthChooser(), "1,0");
        super.add(getYearChooser(), "2,0");
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	/**
	 * The chooser is created on the constructor's first call and reused for every later call, so
	 * getCriterionMap reads the same chooser the user sees.
	 */
	private MonthChooser getMonthChooser() {
		if(monthChooser == null) {
			monthChooser = new MonthChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return monthChooser;
	}
	
	private YearChooser getYearChooser() {
		if(yearChooser == null) {
			yearChooser = new YearChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return yearChooser;
	}
	
	@Override
	public FilterType getFilterType() {
		return FilterType.MONAT_JAHR;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		// Month and year are stored under separate keys, each read from its chooser at call time
		// into a new map.
		tmp.put(FilterCriterion.MONAT, getMonthChooser().getMonth());
		tmp.put(FilterCriterion.JAHR, getYearChooser().getYear());
		return tmp;
	}
}
