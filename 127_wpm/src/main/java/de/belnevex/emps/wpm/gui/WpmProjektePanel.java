/*
 * Fills the projects tab as a split panel whose navigation area is a `WpmNavigationPanel`. The
 * navigation panel is built on first use, which happens inside the constructor. After that, every
 * selection query, tree expansion and context-menu insertion goes to that one instance and its
 * `JEMPSTree`. The module, launcher and frame-update interfaces are stored and handed on to the
 * navigation panel.
 */
package de.belnevex.emps.wpm.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoPanelSplitter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.wpm.gui.navigation.WpmNavigationPanel;

import javax.swing.tree.TreePath;

public class WpmProjektePanel extends AdmileoPanelSplitter {

	private static final long serialVersionUID = -1993317830661836417L;

	/**
	 * Created during the constructor through `getNavigationPanel()` and never replaced afterwards.
	 */
	private WpmNavigationPanel navigationPanel;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final FrameUpdateInterface frameUpdateInterface;

	public WpmProjektePanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, FrameUpdateInterface frameUpdateInterface) {
		super(launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.frameUpdateInterface = frameUpdateInterface;
		// The three fields must be assigned above this line, because `getNavigationPanel()` reads
		// them to build the navigation panel; if the call moved earlier, it would receive nulls.
		this.setNavigationArea(getNavigationPanel());
		setMinimumSplitfaktor(7);
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private WpmNavigationPanel getNavigationPanel() {
		if (this.navigationPanel == null) {
			this.navigationPanel = new WpmNavigationPanel(getModuleInterface(), getLauncherInterface(), frameUpdateInterface);
		}
		return this.navigationPanel;
	}

	public Object getSelectedObject() {
		// The selection is read from the navigation panel's tree, so it reflects whatever the user
		// last picked there.
		return getNavigationPanel().getJEMPSTree().getSelectedObject();
	}

	public void selectObjectAtTree(PersistentEMPSObject object) {
		getNavigationPanel().getJEMPSTree().selectObject(object);
	}

	public void insertContextJMenu(MabAction parentAction, MabAction action) {
		getNavigationPanel().insertJMenu(parentAction, action);
	}

	public void insertContextJMenuItem(MabAction parentAction, JMABMenuItem insertJMenuItem) {
		getNavigationPanel().insertJMenuItem(parentAction, insertJMenuItem);
	}

	public void insertContextJMenuItem(MabAction parentAction, MabAction action) {
		getNavigationPanel().insertJMenuItem(parentAction, action);
	}

	public void insertContextJCheckBoxMenuItem(MabAction parentAction, MabAction action) {
		getNavigationPanel().insertJCheckBoxMenuItem(parentAction, action);
	}

	/**
	 * Forwards to the navigation panel's plain radio-button insertion.
	 */
	public void insertContextJRadioButtonMenuItemDokumentenserver(MabAction parentAction, MabAction action) {
		getNavigationPanel().insertJRadioButtonMenuItem(parentAction, action);
	}

	public void insertContextJSeparator(MabAction parentAction) {
		getNavigationPanel().insertJSeparator(parentAction);
	}

	public void setSelectedObject(PersistentAdmileoObject object) {
		getNavigationPanel().setSelectedObject(object);
	}

	public void expandTree(int toLevel) {
		getNavigationPanel().expandTree(toLevel);
	}

	public TreeAndTabbedPaneGetterInterface getTreeAndTabbedPaneGetterInterface() {
		// Returns the navigation panel itself, which serves as the tree-and-tab getter interface.
		return getNavigationPanel();
	}

	public Object getLastSelectedTreeComponent() {
		return getNavigationPanel().getLastSelectedTreeComponent();
	}

	public Object getSelectedTreeNode() {
		// The selection path is null when nothing is selected, and then the method returns null;
		// for a path root→A→B it returns B.
		TreePath selectionPath = getTreeAndTabbedPaneGetterInterface().getJEMPSTree().getSelectionPath();
		if (selectionPath != null) {
			return selectionPath.getLastPathComponent();
		}
		return null;
	}
}
