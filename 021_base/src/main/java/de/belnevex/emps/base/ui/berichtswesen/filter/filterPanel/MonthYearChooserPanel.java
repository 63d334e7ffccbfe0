/*
 * Builds a report filter panel where the user picks a month and a year and hands both back as
 * filter criteria. The constructor lays out the two choosers. setBerichtFilter later fills the
 * first column, which the constructor leaves free, with the filter's information label.
 * getCriterionMap reads the current picks from the same chooser instances that are on screen.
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

public class MonthYearChooserPanel extends AbstractFilterPanel
{
	private static final long serialVersionUID = 1L;
	private MonthChooser monthChooser;
	private YearChooser yearChooser;

	public MonthYearChooserPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super.translate("Monats-/Jahresauswahl")));

		// Column 0 is a fixed 23-wide slot kept free for the information label added in
		// setBerichtFilter; the month and year choosers share the rest equally at 0.5 each, in one
		// row of preferred height.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, 0.5, 0.5 },
				{ TableLayout.PREFERRED }
		});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		super.setLayout(tableLayout);
		super.add(getMonthChooser(), "1,0");
		super.add(getYearChooser(), "2,0");
	}

	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter)
	{
		super.setBerichtFilter(berichtFilter);

		// The label depends on the filter, so it can only be placed once the filter is known, in
		// cell 0,0.
		this.add(super.getInformationLabel(berichtFilter), "0,0");
	}

	private MonthChooser getMonthChooser()
	{
		// Created on first call and kept, so the layout and getCriterionMap both use one and the
		// same chooser.
		if (null == monthChooser)
		{
			monthChooser = new MonthChooser(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		}

		return monthChooser;
	}

	private YearChooser getYearChooser()
	{
		if (null == yearChooser)
		{
			yearChooser = new YearChooser(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		}

		return yearChooser;
	}

	@Override
	public BerichtFilterType getFilterType()
	{
		return BerichtFilterType.MONAT_JAHR;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap()
	{
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();
		// The map is built anew on each call with exactly two keys, MONAT and JAHR, each holding
		// what its chooser returns at that moment.
		map.put(BerichtFilterCriterion.MONAT, this.getMonthChooser().getMonth());
		map.put(BerichtFilterCriterion.JAHR, this.getYearChooser().getYear());
		return map;
	}
}
