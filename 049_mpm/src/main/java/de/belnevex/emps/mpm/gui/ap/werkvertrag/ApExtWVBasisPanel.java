/*
 * Wraps an ApExtWVMain in a one-column TableLayout with a preferred size of 500 by 860 pixels, and
 * setCurrentElement only forwards the work package to that inner panel.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Dimension;

public class ApExtWVBasisPanel extends JMABPanel {

	private final double preferred = -2.0;
	private final double fill = -1.0;
	private final ApExtWVMain apMain;

	public ApExtWVBasisPanel(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApWv.L_Basis");

		// One column spans the width, and rows alternate 5-pixel spacers with preferred-height
		// rows, so apMain sits in row 1 and row 3 stays empty.
		final double[][] sizes = {
				{ fill },																	// x-Size
				{ 5.0, preferred, 5.0, preferred }	// y-Size
		};
		setLayout(new TableLayout(sizes));

		apMain = new ApExtWVMain(moduleInterface, launcher);

		setPreferredSize(new Dimension(500, 860));


		add(apMain, "0,1");
	}

	public void setCurrentElement(Arbeitspaket ap){
		apMain.setCurrentElement(ap);
	}


}
