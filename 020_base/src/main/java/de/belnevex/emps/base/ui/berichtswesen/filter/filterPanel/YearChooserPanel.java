/*
 * Offers a year-only report filter: one YearChooser fills the wide column, and its value is
 * returned under the JAHR criterion. setBerichtFilter adds the filter's information label in the
 * narrow first column.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.YearChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class YearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;
	private YearChooser yearChooser;
	
	public YearChooserPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Jahresauswahl")));
		
		// A fixed 23-pixel column holds the label and a filling column holds the chooser, in a
		// single preferred-height row.
		double[][] size = { { 23, TableLayout.FILL }, { TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        super.add(getYearChooser(), "1,0");
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		// The label goes to cell "0,0", to the left of the chooser at "1,0".
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	/**
	 * Lazily creates the chooser; the constructor's call creates it, so later calls reuse that
	 * instance.
	 */
	private YearChooser getYearChooser() {
		if(yearChooser == null) {
			yearChooser = new YearChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return yearChooser;
	}
	
	@Override
	public FilterType getFilterType() {
		return FilterType.JAHR;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		// Builds a new one-entry map per call, holding whatever year the chooser reports at that
		// moment.
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		tmp.put(FilterCriterion.JAHR, getYearChooser().getYear());
		return tmp;
	}
}
