/*
 * Lets the user pick a year from a combo box filled with every year from the system start year up
 * to one past the current year. The list is built once, the constructor creates the combo box at
 * once, and it preselects the year of a newly constructed DateUtil.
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

public class YearChooser extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	
	private JxComboBoxPanel<Integer> yaerComboBox;
	private ArrayList<Integer> yearList;

	public YearChooser(Window parent, ModuleInterface modInt,
			LauncherInterface launcherInterface) {
		super(parent, modInt, launcherInterface);

		setBorder(null);
		setLayout(new BorderLayout());
		add(getYearComboBox(), BorderLayout.CENTER);
	}

	private JxComboBoxPanel<Integer> getYearComboBox() {
		if (yaerComboBox == null) {
			yaerComboBox = new JxComboBoxPanel<Integer>(getLauncherInterface(), getLauncherInterface().getTranslator().translate("Jahr"), getYearList(), null);
			DateUtil dateUtil = new DateUtil();
			getYearComboBox().setSelectedItem(dateUtil.getYear());
		}

		return yaerComboBox;
	}
	
	private ArrayList<Integer> getYearList() {
		if (yearList == null) {
			yearList = new ArrayList<Integer>();

			// The upper bound is one year past the current one and inclusive, so a start year
			// three years back yields five entries.
			int aktuellesJahr = new DateUtil().getYear() + 1;
			DateUtil systemStartZeit = getDataServer().getSystemStartZeit();
			// Fallback start when the data server reports no system start time; if the start year
			// exceeds the upper bound, the loop adds nothing.
			int startJahr = 2000;
			
			if (systemStartZeit != null) {
				startJahr = systemStartZeit.getYear();
			}
			
			for (int i = startJahr; i <= aktuellesJahr; i++) {
				yearList.add(i);
			}		
		}

		return yearList;
	}
	
	public int getYear() {
		return getYearComboBox().getSelectedItem();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject dataBean) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

}
