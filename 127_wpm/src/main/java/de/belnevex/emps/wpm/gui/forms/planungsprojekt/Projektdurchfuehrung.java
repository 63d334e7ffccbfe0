/*
 * Shows the project execution table for a tool project element as a single form. The constructor
 * lays out the table panel, assigns the module image ID and then calls setObject(null), so the
 * form starts disabled until a WerkzeugProjektelement arrives. Object changes, enable state,
 * listener removal and the module image ID are forwarded to the table panel.
 */
package de.belnevex.emps.wpm.gui.forms.planungsprojekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung.ProjektdurchfuehrungViewTablePanel;

import java.awt.Window;

public class Projektdurchfuehrung extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private ProjektdurchfuehrungViewTablePanel projektdurchfuehrungTablePanel;
	private WerkzeugProjektelement werkzeugeinzelteil;

	public Projektdurchfuehrung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		add(getProjektdurchfuehrungTablePanel(), "1,1");

		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_Projektdurchfuehrung");
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildId,
			ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(modulAbbildId, args);
		getProjektdurchfuehrungTablePanel().setEMPSModulAbbildId(modulAbbildId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// The zero-size outer row and column plus the 3-pixel gaps leave a 3-pixel margin on
			// each side of cell 1,1, which takes all the remaining space.
			tableLayout = new TableLayout(new double[][]{{0, TableLayout.FILL, 0},
														 {0, TableLayout.FILL, 0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * Created lazily, so the overrides below reach the same panel whatever order they run in.
	 */
	private ProjektdurchfuehrungViewTablePanel getProjektdurchfuehrungTablePanel() {
		if (projektdurchfuehrungTablePanel == null) {
			projektdurchfuehrungTablePanel = new ProjektdurchfuehrungViewTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return projektdurchfuehrungTablePanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any other type only disables the form. The table panel is not handed a new
		// object and keeps whatever it last received.
		if (!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		werkzeugeinzelteil = (WerkzeugProjektelement)object;
		getProjektdurchfuehrungTablePanel().setObject(werkzeugeinzelteil);


		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getProjektdurchfuehrungTablePanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getProjektdurchfuehrungTablePanel().setEnabled(enabled);
	}

}
