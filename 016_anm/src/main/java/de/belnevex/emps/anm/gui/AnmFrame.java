/*
 * Builds the module frame for the "M_ANM" module on top of the splitter frame and routes nearly
 * every tree-related request to one lazily created AnmNavigationPanel. The navigation panel is
 * created on first use by any method, not only by start, so setters, context-menu inserts and tree
 * setup may be called before or after start. Each call then reaches the same instance that start
 * installs as the navigation area. Undo stack and info interface are stored here and pushed on to
 * the panel, while tree models, renderers, transfer handlers and context menus are addressed per
 * tab by an index the panel interprets.
 */
package de.belnevex.emps.anm.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.anm.gui.navigation.AnmNavigationPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.OpenSortierungPlmAction;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.NotActiveException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnmFrame extends AdmileoFrameSplitter {

	private static final Logger log = LoggerFactory.getLogger(AnmFrame.class);
	/**
	 * Used only as a constructor argument when getNavigationPanel first builds the panel.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * Null until the setter runs; the setter also forwards it to the navigation panel.
	 */
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private UndoStack undoStack;

	private AnmNavigationPanel navigationPanel;

	public AnmFrame(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final String moduleToken, final FrameUpdateInterface frameUpdateInterface) {
		super(moduleInterface, launcherInterface, moduleToken);
		this.frameUpdateInterface = frameUpdateInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Forwarding builds the navigation panel if none exists yet, so a value set before start still
	 * reaches the panel that start later installs.
	 */
	public void setDefaultPaamBaumelementInfoInterface(final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		getNavigationPanel().setDefaultPaamBaumelementInfoInterface(this.defaultPaamBaumelementInfoInterface);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Like the info-interface setter, this keeps a local copy for the getter and forwards the same
	 * stack to the panel.
	 */
	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
		getNavigationPanel().setUndoStack(this.undoStack);
	}

	/**
	 * Lets the superclass build the frame first, then installs the navigation panel and sets the
	 * module image id. A NotActiveException from that id call is only logged, so the frame is
	 * still returned.
	 */
	@Override
	public JMABFrame start() {
		final JMABFrame frame = super.start();
		setNavigationArea(getNavigationPanel());

		try {
			setEMPSModulAbbildId("M_ANM");
		} catch (final NotActiveException e) {
			log.error("Caught Exception", e);
		}

		return frame;
	}

	/**
	 * Single creation point shared by every delegating method; after the first call each caller
	 * gets the same panel instance.
	 */
	private AnmNavigationPanel getNavigationPanel() {
		if (navigationPanel == null) {
			navigationPanel = new AnmNavigationPanel(super.getModuleInterface(), super.getLauncherInterface(), frameUpdateInterface);
		}
		return navigationPanel;
	}

	public void setNavigationTabChangeListener(final ChangeListener listener) {
		getNavigationPanel().addChangeListener(listener);
	}

	@Override
	public void setFormArea(final JComponent abstractForm) {
		super.setFormArea(abstractForm);
	}

	public int getSelectedNavigationTab() {
		return getNavigationPanel().getSelectedIndex();
	}

	/**
	 * Reads the selection from the panel's tree as returned by getJEMPSTree, so the result depends
	 * on which tree the panel hands back.
	 */
	public Object getSelectedObject() {
		return getNavigationPanel().getJEMPSTree().getSelectedObject();
	}

	public void selectObjectAtTree(final PersistentEMPSObject object) {
		getNavigationPanel().getJEMPSTree().selectObject(object);
	}

	/**
	 * treeAtTab picks the tab whose tree gets the context-menu entry and is passed on unchanged,
	 * with no range check here; the sibling insert methods follow the same pattern.
	 */
	public void insertContextJMenu(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		getNavigationPanel().insertJMenu(parentAction, action, treeAtTab);
	}

	public void insertContextJMenuItem(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		getNavigationPanel().insertJMenuItem(parentAction, action, treeAtTab);
	}

	public void insertContextJMenuItem(final MabAction parentAction, final JMABMenuItem insertJMenuItem, final int treeAtTab) {
		getNavigationPanel().insertJMenuItem(parentAction, insertJMenuItem, treeAtTab);
	}

	public void insertContextJCheckBoxMenuItem(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		getNavigationPanel().insertJCheckBoxMenuItem(parentAction, action, treeAtTab);
	}

	public void insertContextJRadioButtonMenuItemDokumentenserver(final MabAction parentAction, final MabAction action, final int treeAtTab) {
		getNavigationPanel().insertJRadioButtonMenuItem(parentAction, action, treeAtTab);
	}

	public void insertContextJSeparator(final MabAction parentAction, final int treeAtTab) {
		getNavigationPanel().insertJSeparator(parentAction, treeAtTab);
	}

	/**
	 * The argument order is swapped on the way through, because the panel's method takes the tab
	 * index first.
	 */
	public void setTreeModelAtTab(final SimpleTreeModel model, final int treeAtTab) {
		getNavigationPanel().setTreeModelAtTab(treeAtTab, model);
	}

	public void setTreeRendererModelAtTab(final SimpleTreeCellRenderer renderer, final int treeAtTab) {
		getNavigationPanel().setTreeRendererAtTab(treeAtTab, renderer);
	}

	/**
	 * Returns the navigation panel itself, exposed only through the getter interface it
	 * implements.
	 */
	public TreeAndTabbedPaneGetterInterface getTreeAndTabbedPaneGetterInterface() {
		return getNavigationPanel();
	}

	public void setTreeTransferHandlerAtTab(final int treeAtTab, final TransferHandler transferHandler) {
		getNavigationPanel().setTreeTransferHandlerAtTab(treeAtTab, transferHandler);
	}

	/**
	 * Goes through the panel's own setSelectedObject rather than through the tree as
	 * selectObjectAtTree does.
	 */
	public void setSelectedObject(final PersistentAdmileoObject object) {
		getNavigationPanel().setSelectedObject(object);
	}

	public OpenSortierungPlmAction getOpenSortierungPlmAction() {
		return getNavigationPanel().getOpenSortierungPlmAction();
	}

}
