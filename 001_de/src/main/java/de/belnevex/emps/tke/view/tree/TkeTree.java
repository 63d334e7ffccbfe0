/*
 * A Swing tree for the TKE view with a translated titled border, TkeTreeRenderer cells, single
 * selection and tooltips. A right click opens a TkeContextMenu, and the setters below forward
 * actions into that menu. The caller has to set those actions for the menu entries to do anything.
 */
package de.belnevex.emps.tke.view.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.tke.view.TkeContextMenu;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class TkeTree extends JEMPSTree implements MouseListener {
	private static final long serialVersionUID = 9045658993414940670L;

	private TkeContextMenu lnkTkeContextMenu;

	public TkeTree(LauncherInterface launcherInterface, TreeModel model,
			boolean rootVisible) {
		super(model, rootVisible);

		// The menu is created before the setters can run, because every setter delegates to it.
		lnkTkeContextMenu = new TkeContextMenu(launcherInterface);

		setBorder(BorderFactory.createTitledBorder((launcherInterface
				.getTranslator().translate("Auswahl"))));
		setCellRenderer(new TkeTreeRenderer(launcherInterface));
		// Only one node can be selected at a time.
		final TreeSelectionModel selModel = new DefaultTreeSelectionModel();
		selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(selModel);
		// A JTree shows the per-cell tooltips that TkeTreeRenderer sets on its labels only when it
		// is registered with the ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(this);

		// The tree listens to its own mouse events; only mouseClicked does anything.
		addMouseListener(this);

	}

	public void setAddGeschaeftsbereichAction(AbstractAction action) {
		lnkTkeContextMenu.setAddGeschaeftsbereichAction(action);
	}

	public void setChangeGeschaeftsbereichAction(AbstractAction action) {
		lnkTkeContextMenu.setChangeGeschaeftsbereichAction(action);
	}

	public void setDeleteAction(AbstractAction actionDelete) {
		lnkTkeContextMenu.setDeleteAction(actionDelete);
	}

	public void setTksAction(AbstractAction action) {
		lnkTkeContextMenu.setTksAction(action);
	}

	public void setCopyTKSAction(AbstractAction action) {
		lnkTkeContextMenu.setCopyTKSAction(action);
	}

	public void setPasteTKSAction(AbstractAction action) {
		lnkTkeContextMenu.setPasteTKSAction(action);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			// The coordinates are relative to this tree, so the menu opens at the click point.
			lnkTkeContextMenu.show(this, e.getX(), e.getY());

		}
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
