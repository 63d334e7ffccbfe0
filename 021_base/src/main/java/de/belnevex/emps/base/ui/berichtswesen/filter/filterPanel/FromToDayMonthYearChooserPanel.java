/*
 * Filter panel for a date range: two DateChoosers side by side, captioned for start and end, whose
 * dates go out as VON_DATUM and BIS_DATUM. Both choosers are built in the constructor;
 * setBerichtFilter later adds the information label and needs the data-container enum already set.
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

public class FromToDayMonthYearChooserPanel extends AbstractFilterPanel {

	private static final long serialVersionUID = 1L;

	private DateChooser fromDateChooser;
	private DateChooser toDateChooser;

	public FromToDayMonthYearChooserPanel(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		super.setBorder(BorderFactory.createTitledBorder(super
				.translate("Auswahl eines Zeitraums")));

		// A 23-pixel label column, then two columns of 0.5 each, which TableLayout reads as equal
		// shares of the remaining width; one row at preferred height.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 23, 0.5, 0.5 }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);

		super.add(getFromDateChooser(), "1,0");
		super.add(getToDateChooser(), "2,0");
	}

	@Override
	public void setBerichtFilter(BerichtFilter filter) {
		super.setBerichtFilter(filter);

		add(super.getInformationLabel(filter), "0,0");
	}

	private DateChooser getFromDateChooser() {
		if (fromDateChooser == null) {
			fromDateChooser = new DateChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
			// Replaces the default translated caption of the DateChooser with the start caption.
			fromDateChooser.setCaption(super.translate("Ab dem ..."));
		}

		return fromDateChooser;
	}

	private DateChooser getToDateChooser() {
		if (toDateChooser == null) {
			toDateChooser = new DateChooser(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface());
			// Caption for the end date; the text is translated here because setCaption uses it as
			// given.
			toDateChooser.setCaption(super.translate("bis zum ..."));
		}

		return toDateChooser;
	}

	@Override
	public BerichtFilterType getFilterType() {
		return BerichtFilterType.VON_BIS__TAG_MONAT_JAHR;
	}

	@Override
	public Map<BerichtFilterCriterion, Object> getCriterionMap() {
		Map<BerichtFilterCriterion, Object> map = new HashMap<BerichtFilterCriterion, Object>();

		// Both dates are read from the choosers at call time, so the map follows the current
		// entries.
		map.put(BerichtFilterCriterion.VON_DATUM, getFromDateChooser().getDate());
		map.put(BerichtFilterCriterion.BIS_DATUM, getToDateChooser().getDate());		

		return map;
	}
}
