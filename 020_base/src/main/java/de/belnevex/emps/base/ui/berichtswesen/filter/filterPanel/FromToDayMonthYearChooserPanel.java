/*
 * Offers a date-range report filter with two DateChoosers, captioned as start and end and placed
 * side by side, whose dates are returned as VON_DATUM and BIS_DATUM. As in the other panels,
 * setBerichtFilter adds the information label in the narrow first column.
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

public class FromToDayMonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;
	private DateChooser fromDateChooser;
	private DateChooser toDateChooser;
	
	public FromToDayMonthYearChooserPanel(Window parent, ModuleInterface modInt, LauncherInterface launcher) {
		super(parent, modInt, launcher);
		
		super.setBorder(BorderFactory.createTitledBorder(translate("Auswahl eines Zeitraums")));
		
		// After the 23-pixel label column, the values 0.5 and 0.5 split the remaining width evenly
		// between the from and to choosers.
		double[][] size = { { 23, 0.5, 0.5 }, { TableLayout.PREFERRED } };
        final TableLayout tableLayout = new TableLayout(size);
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);
        
        super.add(getFromDateChooser(), "1,0");
        super.add(getToDateChooser(), "2,0");
	}
	
	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilter(berichtFilter);
		add(super.getInformationLabel(berichtFilter), "0,0");
	}
	
	/**
	 * The caption is set only at creation; the constructor triggers that creation, so the
	 * translated caption is in place from the start.
	 */
	private DateChooser getFromDateChooser() {
		if(fromDateChooser == null) {
			fromDateChooser = new DateChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
			fromDateChooser.setCaption(translate("Ab dem ..."));
		}
		return fromDateChooser;
	}
	
	/**
	 * Follows the same pattern as the from chooser, but with the end caption.
	 */
	private DateChooser getToDateChooser() {
		if(toDateChooser == null) {
			toDateChooser = new DateChooser(getParentWindow(), getModuleInterface(), getLauncherInterface());
			toDateChooser.setCaption(translate("bis zum ..."));
		}
		return toDateChooser;
	}
	
	@Override
	public FilterType getFilterType() {
		return FilterType.VON_BIS__TAG_MONAT_JAHR;
	}

	@Override
	public Map<FilterCriterion, Object> getCriterionMap() {
		Map<FilterCriterion, Object> tmp = new HashMap<FilterCriterion, Object>();
		// Both dates are read when this runs and put into a new map of two entries: the start
		// under VON_DATUM and the end under BIS_DATUM.
		tmp.put(FilterCriterion.VON_DATUM, getFromDateChooser().getDate());
		tmp.put(FilterCriterion.BIS_DATUM, getToDateChooser().getDate());
		return tmp;
	}
}
