/*
 * Age distribution version of the shared filter dialog: it sets the translated title and arranges
 * the inherited panels in a 2×2 grid. Staff type sits top left, gender top right, teams bottom
 * left and locations bottom right.
 */
package de.belnevex.emps.base.ui.altersverteilung;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AbstractFilterDialog;

import javax.swing.JPanel;

public class FilterAltersverteilung extends AbstractFilterDialog {

	private JPanel jPCenter;

	public FilterAltersverteilung(LauncherInterface launcher, ModuleInterface moduleInterface, Object obj) {
		super(moduleInterface, launcher, obj);
		setTitle(dict.translate("Altersverteilung - Filter"));
	}

	@Override
	protected JPanel getJPCenter() {
		// Built once and cached; the top row takes its preferred height and the bottom row fills
		// the rest.
		if(jPCenter == null){
			jPCenter = new JPanel();
			double[][] size = {{JxTableLayout.FILL, JxTableLayout.FILL},
					 		   {JxTableLayout.PREFERRED, JxTableLayout.FILL}};
			jPCenter.setLayout(new JxTableLayout(size));
			jPCenter.add(getJPGeschlecht(), "1,0");
			jPCenter.add(getJPPersonal(), "0,0");
			jPCenter.add(getJPTeams(), "0,1");
			jPCenter.add(getTableLocations(), "1,1");
		}
		return jPCenter;
	}



}
