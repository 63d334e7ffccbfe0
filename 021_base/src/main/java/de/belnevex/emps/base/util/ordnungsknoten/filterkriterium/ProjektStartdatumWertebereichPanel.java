/*
 * Shows one date picker for a project start date and keeps the chosen date as the criterion's
 * single value. The picker is preset to the first of January of the year taken from a new
 * DateUtil. That preset is stored straight away, so a value exists before the user picks anything.
 * Input is valid whenever the picker holds a date.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.GridLayout;
import java.util.Calendar;

public class ProjektStartdatumWertebereichPanel extends AbstractWertebereichPanel {
	private static final long serialVersionUID = 6268211552279712580L;
	private final JxPanelSingleDate singleDate;

	public ProjektStartdatumWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		setLayout(new GridLayout(1,1,3,3));

		this.singleDate = new JxPanelSingleDate(super.getTranslator().translate("Startdatum"), super.getLauncherInterface());
		this.singleDate.addChangeListener(new DateListener() {
			@Override
			public void itemDateSelected(DateUtil date) {
				// Stores the picked date as the single value and then refreshes the validation
				// state.
				setEinzelWert(date);
				updateInputValidation();

			}

			@Override
			public void itemDateSelected(DateUtil von, DateUtil bis) {
				// Range selections are ignored, because this panel takes only one date.
				return;
			}
		});
		// The calendar keeps the year and time of day of the new DateUtil and moves it to January
		// 1. For example, any day in March becomes January 1 of the same year.
		DateUtil dateUtil = new DateUtil();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateUtil);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		this.singleDate.setDate(new DateUtil(calendar.getTime()));
		// Copies the preset into the single value explicitly, so the criterion holds a start date
		// before any user selection.
		super.setEinzelWert(this.singleDate.getDate());
		add(this.singleDate);
	}

	@Override
	public boolean getIsValidInput() {
		// Valid only while the picker holds a non-null date.
		if(this.singleDate.getDate() == null) {
			return false;
		}
		return true;
	}

	@Override
	protected void initPanel() {

	}
}
