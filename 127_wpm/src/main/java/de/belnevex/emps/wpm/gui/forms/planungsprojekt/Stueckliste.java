/*
 * Presents the parts list of a tool project element as a component tree with two groups: a
 * basic-data header panel and the parts list table. The constructor fills the single layout cell
 * with that tree, which creates both panels, then sets the module image ID and calls
 * setObject(null) so both panels start cleared and disabled. After that, every object change,
 * enable change, listener removal and module image ID goes to both panels.
 */
package de.belnevex.emps.wpm.gui.forms.planungsprojekt;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste.StuecklistenHeaderPanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste.StuecklistenTablePanel;

import java.awt.Window;

public class Stueckliste extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private StuecklistenHeaderPanel stuecklistenHeaderPanel;
	private StuecklistenTablePanel stuecklistenTablePanel;
	private WerkzeugProjektelement werkzeugeinzelteil;
	private ComponentTree componentTree;

	public Stueckliste(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		// Building the tree creates both panels, so the module image ID set below reaches existing
		// instances.
		add(getComponentTree(), "0,0");

		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.L_WPM_Stueckliste");
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildId,
			ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(modulAbbildId, args);
		getStuecklistenHeaderPanel().setEMPSModulAbbildId(modulAbbildId, args);
		getStuecklistenTablePanel().setEMPSModulAbbildId(modulAbbildId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},
														 {TableLayout.FILL}});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			// The tree gets a fixed key string and the module's properties, looked up by module
			// name through the launcher.
			componentTree = new ComponentTree(getRRMHandler(),
					"gruppenleiste_der_stueckliste",
					getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()));

			// The counter gives the header position 0 and the table position 1. The header is
			// sized to its content, and the table, with TableLayout.FILL, takes the rest of the
			// height.
			int position = 0;
			componentTree.insertNode(TranslatorTexteMsm.BASISDATEN(true), getStuecklistenHeaderPanel(), true, true, TableLayout.PREFERRED, position++);
			componentTree.insertNode(TranslatorTexteMsm.STUECKLISTE(true), getStuecklistenTablePanel(), true, true, TableLayout.FILL, position++);
		}
		return componentTree;

	}

	private StuecklistenHeaderPanel getStuecklistenHeaderPanel() {
		if (stuecklistenHeaderPanel == null) {
			stuecklistenHeaderPanel = new StuecklistenHeaderPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return stuecklistenHeaderPanel;
	}

	private StuecklistenTablePanel getStuecklistenTablePanel() {
		if (stuecklistenTablePanel == null) {
			stuecklistenTablePanel = new StuecklistenTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return stuecklistenTablePanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Unlike the matching case, null or another type clears both panels before returning, so
		// neither keeps showing the previous element while the form is disabled.
		if (!(object instanceof WerkzeugProjektelement)) {
			setEnabled(false);
			getStuecklistenHeaderPanel().setObject(null);
			getStuecklistenTablePanel().setObject(null);
			return;
		}

		werkzeugeinzelteil = (WerkzeugProjektelement)object;
		getStuecklistenHeaderPanel().setObject(werkzeugeinzelteil);
		getStuecklistenTablePanel().setObject(werkzeugeinzelteil);


		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getStuecklistenHeaderPanel().removeAllEMPSObjectListener();
		getStuecklistenTablePanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getStuecklistenHeaderPanel().setEnabled(enabled);
		getStuecklistenTablePanel().setEnabled(enabled);
	}

}
