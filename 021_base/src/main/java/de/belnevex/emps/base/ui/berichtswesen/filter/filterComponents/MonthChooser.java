/*
 * Offers the twelve month names of the default locale in a combo box and reports the chosen month
 * as its list index. The name list is built once and fed to the combo box, which the constructor
 * creates immediately and preselects from a date moved back one month.
 */
package de.belnevex.emps.base.ui.berichtswesen.filter.filterComponents;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MonthChooser extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	
	private JxComboBoxPanel<String> monthComboBox;
	private ArrayList<String> monthList;

	public MonthChooser(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		setBorder(null);
		setLayout(new BorderLayout());
		add(getMonthComboBox(), BorderLayout.CENTER);
	}

	private JxComboBoxPanel<String> getMonthComboBox() {
		if (monthComboBox == null) {
			monthComboBox = new JxComboBoxPanel<String>(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Monat"), getMonthList(), null);
			DateUtil dateUtil = new DateUtil();
			dateUtil = dateUtil.addMonth(-1);
			// monthComboBox is already assigned at this point, so this getter call returns it
			// instead of recursing; the index used is whatever DateUtil.getMonth yields for the
			// shifted date.
			getMonthComboBox().setSelectedIndex(dateUtil.getMonth());
		}

		return monthComboBox;
	}
	
	private ArrayList<String> getMonthList() {
		if (monthList == null) {
			monthList = new ArrayList<String>();
			Calendar calendar = Calendar.getInstance();
			// Day 1 keeps each month switch from rolling over under lenient Calendar rules: on day
			// 31, setting February would normalise to early March and the wrong name would be
			// added.
			calendar.set(Calendar.DATE, 1);

			for (int i = 0; i <= 11; i++) {
				calendar.set(Calendar.MONTH, i);
				monthList.add(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
			}
		}

		return monthList;
	}
	
	/**
	 * Index 0 is the first name added, the Calendar month with value 0, so the result follows
	 * Calendar.MONTH numbering.
	 */
	public int getMonth() {
		return getMonthComboBox().getSelectedIndex();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject dataBean) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
