/*
 * Offers a single-date report filter: one DateChooser sits in the wide column, and its current
 * date is returned under the DATUM criterion. The narrow first column receives the filter's
 * information label once setBerichtFilter is called.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.DateChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class DayMonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;
	private DateChooser dateChooser;
	
	public DayMonthYearChooserPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Datumsauswahl")));
		
		// A 23-pixel label column comes first, then the chooser takes the rest; the one row is
		// only as tall as its preferred content.
		double[][] size = { { 23, TableLayout.FILL }, { TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        super.add(getDateChooser(), "1,0");
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		// Cell "0,0" is the narrow column, to the left of the chooser at "1,0".
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	private DateChooser getDateChooser() {
		if(dateChooser == null) {
			dateChooser = new DateChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return dateChooser;
	}
	
	@Override
	public FilterType getFilterType() {
		return FilterType.TAG_MONAT_JAHR;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		// Reads the chooser at call time into a fresh map; whatever getDate returns is stored as
		// is.
		tmp.put(FilterCriterion.DATUM, getDateChooser().getDate());
		return tmp;
	}
}
