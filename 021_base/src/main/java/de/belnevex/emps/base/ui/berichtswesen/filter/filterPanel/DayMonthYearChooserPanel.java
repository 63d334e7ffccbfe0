/*
 * Filter panel for a single calendar date: a DateChooser sits next to an information label, and
 * getCriterionMap hands its date on under DATUM. The chooser is created in the constructor; the
 * label is added only when setBerichtFilter runs, which requires the data-container enum to be set
 * first.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents.DateChooser;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;

public class DayMonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;

	private DateChooser dateChooser;

	public DayMonthYearChooserPanel(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super
				.translate("Datumsauswahl")));

		// One row sized to its content; a 23-pixel column holds the label and the chooser fills
		// the rest.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);

		super.add(getDateChooser(), "1,0");
	}

	@Override
	public void setBerichtFilter(BerichtFilter filter) {
		super.setBerichtFilter(filter);

		add(super.getInformationLabel(filter), "0,0");
	}

	private DateChooser getDateChooser() {
		if (dateChooser == null) {
			// Uses the same parent window, module and launcher as this panel.
			dateChooser = new DateChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
		}

		return dateChooser;
	}

	@Override
	public BerichtFilterType getFilterType() {
		return BerichtFilterType.TAG_MONAT_JAHR;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap() {
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();

		// Read fresh on each call, so the map reflects the date shown at that moment.
		map.put(BerichtFilterCriterion.DATUM, getDateChooser().getDate());

		return map;
	}
}
