/*
 * Offers a month-and-year range filter laid out as a two-by-two grid: the first row holds the
 * start month and year, and the second holds the end month and year. getCriterionMap reads all
 * four choosers into VON_MONAT, VON_JAHR, BIS_MONAT and BIS_JAHR. setBerichtFilter places the
 * information label in the narrow column beside the first row.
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

public class FromToMonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;
	private MonthChooser fromMonthChooser;
	private YearChooser fromYearChooser;
	private MonthChooser toMonthChooser;
	private YearChooser toYearChooser;
	
	public FromToMonthYearChooserPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Monats-/Jahresauswahl")));
		
		// There are three columns (23 pixels, then two halves of the rest) and two
		// preferred-height rows, one for the start and one for the end of the range.
		double[][] size = { { 23, 0.5, 0.5 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        // Constraint strings are column,row: column 1 holds the month, column 2 the year, and row
        // 0 the start.
        super.add(getFromMonthChooser(), "1,0");
        super.add(getFromYearChooser(), "2,0");
        
        // Row 1 holds the end of the range; cell "0,1" stays empty.
        super.add(getToMonthChooser(), "1,1");
        super.add(getToYearChooser(), "2,1");
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	/**
	 * Each of the four getters creates its chooser on the first call, which happens in the
	 * constructor, and returns that same instance afterwards.
	 */
	private MonthChooser getFromMonthChooser() {
		if(fromMonthChooser == null) {
			fromMonthChooser = new MonthChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return fromMonthChooser;
	}
	
	private YearChooser getFromYearChooser() {
		if(fromYearChooser == null) {
			fromYearChooser = new YearChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return fromYearChooser;
	}
	
	private MonthChooser getToMonthChooser() {
		if(toMonthChooser == null) {
			toMonthChooser = new MonthChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return toMonthChooser;
	}
	
	private YearChooser getToYearChooser() {
		if(toYearChooser == null) {
			toYearChooser = new YearChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return toYearChooser;
	}
	
	@Override
	public FilterType getFilterType() {
		return FilterType.VON_BIS__MONAT_JAHR;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		// Builds a fresh map with four entries, each value taken from its chooser at the moment of
		// the call.
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		tmp.put(FilterCriterion.VON_MONAT, getFromMonthChooser().getMonth());
		tmp.put(FilterCriterion.VON_JAHR, getFromYearChooser().getYear());
		tmp.put(FilterCriterion.BIS_MONAT, getToMonthChooser().getMonth());
		tmp.put(FilterCriterion.BIS_JAHR, getToYearChooser().getYear());
		return tmp;
	}
}
