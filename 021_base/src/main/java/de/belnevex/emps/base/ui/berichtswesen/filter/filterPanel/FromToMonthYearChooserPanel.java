/*
 * Filter panel for a month range: a start month and year in the first row and an end month and
 * year in the second, each picked from its own combo box chooser. getCriterionMap reads all four
 * selections into VON_MONAT, VON_JAHR, BIS_MONAT and BIS_JAHR. All choosers are created in the
 * constructor; setBerichtFilter adds the information label to the first row and requires the
 * data-container enum to be set.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.MonthChooser;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.YearChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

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

	public FromToMonthYearChooserPanel(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super
				.translate("Monats-/Jahresauswahl")));

		// Two rows at preferred height form a two-by-two grid; the 23-pixel label column stays
		// empty in the second row.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, 0.5, 0.5 }, { TableLayout.PREFERRED,
						TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);

		// Cell strings are column,row, so "1,1" places the end month under the start month.
		super.add(getFromMonthChooser(), "1,0");
		super.add(getFromYearChooser(), "2,0");
		super.add(getToMonthChooser(), "1,1");
		super.add(getToYearChooser(), "2,1");
		
	}
	@Override
	public void setBerichtFilter(BerichtFilter filter) {
		super.setBerichtFilter(filter);

		add(super.getInformationLabel(filter), "0,0");
	}

	private MonthChooser getFromMonthChooser() {
		if (fromMonthChooser == null) {
			// Start and end choosers are separate instances, yet each month chooser preselects the
			// same index and each year chooser the same year, so both rows start out equal.
			fromMonthChooser = new MonthChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
		}

		return fromMonthChooser;
	}

	private YearChooser getFromYearChooser() {
		if (fromYearChooser == null) {
			fromYearChooser = new YearChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
		}

		return fromYearChooser;
	}

	private MonthChooser getToMonthChooser() {
		if (toMonthChooser == null) {
			toMonthChooser = new MonthChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
		}

		return toMonthChooser;
	}

	private YearChooser getToYearChooser() {
		if (toYearChooser == null) {
			toYearChooser = new YearChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
		}

		return toYearChooser;
	}

	@Override
	public BerichtFilterType getFilterType() {
		return BerichtFilterType.VON_BIS__MONAT_JAHR;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap() {
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();

		// The month is the combo index in Calendar numbering, for example index 0 for the first
		// month, while the year is the selected value itself.
		map.put(BerichtFilterCriterion.VON_MONAT, getFromMonthChooser()
				.getMonth());
		map.put(BerichtFilterCriterion.VON_JAHR, getFromYearChooser().getYear());
		map.put(BerichtFilterCriterion.BIS_MONAT, getToMonthChooser()
				.getMonth());
		map.put(BerichtFilterCriterion.BIS_JAHR, getToYearChooser().getYear());

		return map;
	}
}
