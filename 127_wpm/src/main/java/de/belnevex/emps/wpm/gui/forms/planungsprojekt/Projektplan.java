/*
 * Shows the project plan table for a tool project element as a form. The constructor installs the
 * table panel, sets the module image ID and calls setObject(null), so the form stays disabled
 * until a WerkzeugProjektelement is set. Enable state, object, listener removal and module image
 * ID are forwarded to the panel.
 */
package de.belnevex.emps.wpm.gui.forms.planungsprojekt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.ProjektplanViewTablePanel;

import java.awt.Window;

public class Projektplan extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private ProjektplanViewTablePanel projektplanTablePanel;
	private WerkzeugProjektelement werkzeugeinzelteil;

	public Projektplan(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		// Rows 1 and 2 each take half of the height left after the zero-size edges and 3-pixel
		// gaps. The constraint 1,1,1,2 spans column 1 across both rows, so the table panel gets
		// the full inner height.
		add(getProjektplanTablePanel(), "1,1,1,2");

		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_Projektplan");
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildId,
			ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(modulAbbildId, args);
		getProjektplanTablePanel().setEMPSModulAbbildId(modulAbbildId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][]{{0, TableLayout.FILL, 0},
														 {0, 0.5, 0.5, 0}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ProjektplanViewTablePanel getProjektplanTablePanel() {
		if (projektplanTablePanel == null) {
			projektplanTablePanel = new ProjektplanViewTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return projektplanTablePanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything that is not a WerkzeugProjektelement, null included, disables the form and
		// leaves the table panel's object unchanged.
		if (!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		werkzeugeinzelteil = (WerkzeugProjektelement)object;
		getProjektplanTablePanel().setObject(werkzeugeinzelteil);


		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getProjektplanTablePanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getProjektplanTablePanel().setEnabled(enabled);
	}

}
