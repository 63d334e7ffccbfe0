/*
 * Places four sub-panels in a three-column grid and forwards setClear and showData to each of them
 * in the same order. The getters create their panels lazily, but initialize calls every getter
 * during construction, so all four exist once the constructor returns. getAPVPanel sets a launcher
 * visibility option before it creates its panel.
 */
package de.belnevex.emps.mpm.gui.ap.planbar;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mpm.gui.ap.planbar.panel.ApIstDatenPanelIntExt;
import de.belnevex.emps.mpm.gui.ap.planbar.panel.ApPlandatenPanel;
import de.belnevex.emps.mpm.gui.ap.planbar.panel.SePlanDatenPanel;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApvPanel;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.JPanel;

public class ApPlanbarIntExtMain extends JPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket>
{
	private static final long		serialVersionUID	= 7535711088959926026L;

	private static final double		minusTwo			= -2.0;

	private ApvPanel				apvPanel;
	private SePlanDatenPanel		sePlanPanel;

	private ApIstDatenPanelIntExt	istDatenPanel;
	private ApPlandatenPanel		planDatenPanel;
	private final LauncherInterface				launcher;

	public ApPlanbarIntExtMain(LauncherInterface launcher)
	{
		super();

		this.launcher = launcher;
		// launcher must be assigned before initialize, because getPlanDatenPanel and getAPVPanel
		// read it.
		initialize();
	}

	private void initialize()
	{
		// Three equal columns of about a third each; of the five rows, only rows 0 and 1 receive
		// components.
		double[][] sizes = { { 0.3333, 0.3333, 0.3333 },
				             { minusTwo, minusTwo, minusTwo, minusTwo, minusTwo } };
		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		setLayout(mgr);
		add(getAPVPanel(), "0,0");
		// "1,0, 2,0" spans columns 1 to 2 of row 0; "0,1, 1,1" below spans columns 0 to 1 of row
		// 1.
		add(getSePlanPanel(), "1,0, 2,0");
		add(getIstDatenPanel(), "0,1, 1,1");
		add(getPlanDatenPanel(), "2,1");
	}

	private ApPlandatenPanel getPlanDatenPanel()
	{
		if (planDatenPanel == null) planDatenPanel = new ApPlandatenPanel(launcher);

		return planDatenPanel;
	}

	private ApIstDatenPanelIntExt getIstDatenPanel()
	{
		if (istDatenPanel == null) istDatenPanel = new ApIstDatenPanelIntExt();

		return istDatenPanel;
	}

	private SePlanDatenPanel getSePlanPanel()
	{
		if (sePlanPanel == null) sePlanPanel = new SePlanDatenPanel();

		return sePlanPanel;
	}

	private ApvPanel getAPVPanel()
	{
		if (apvPanel == null)
		{
			// The option is set before the ApvPanel is constructed, so it is already in place when
			// that panel is created.
			launcher.setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_APVerantwortlicher");
			apvPanel = new ApvPanel();
		}
		return apvPanel;
	}

	public void setClear()
	{
		// The getters never return null, so clearing works even if the layout had not been built.
		getSePlanPanel().setClear();
		getAPVPanel().setClear();
		getPlanDatenPanel().setClear();
		getIstDatenPanel().setClear();
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap)
	{
		getSePlanPanel().showData(data, ap);
		getAPVPanel().showData(data, ap);
		getPlanDatenPanel().showData(data, ap);
		getIstDatenPanel().showData(data, ap);
	}

}
