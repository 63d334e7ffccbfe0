/*
 * Builds a report filter panel with a single year chooser and reports the picked year as the JAHR
 * criterion. The constructor places the chooser, and setBerichtFilter adds the filter's
 * information label in the first column. getCriterionMap reads the year from the chooser shown in
 * the panel.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.YearChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class YearChooserPanel extends AbstractFilterPanel
{
	private static final long serialVersionUID = 1L;
	private YearChooser yearChooser;

	public YearChooserPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super.translate("Jahresauswahl")));

		// A fixed 23-wide first column is kept for the information label, and the chooser's column
		// fills all remaining width.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, TableLayout.FILL },
				{ TableLayout.PREFERRED }
		});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		super.setLayout(tableLayout);
		super.add(getYearChooser(), "1,0");
	}

	@Override
	public void setBerichtFilter(BerichtFilter berichtFilter)
	{
		super.setBerichtFilter(berichtFilter);

		this.add(super.getInformationLabel(berichtFilter), "0,0");
	}

	private YearChooser getYearChooser()
	{
		// Created on first call and kept, so the layout and getCriterionMap work on one and the
		// same chooser.
		if (null == yearChooser)
		{
			yearChooser = new YearChooser(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		}

		return yearChooser;
	}

	@Override
	public BerichtFilterType getFilterType()
	{
		return BerichtFilterType.JAHR;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap()
	{
		// A new map on each call, holding only the JAHR entry.
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();
		map.put(BerichtFilterCriterion.JAHR, this.getYearChooser().getYear());
		return map;
	}
}
