/*
 * Base for actions that follow the tree's selection: each one registers with the tree given to it,
 * starts disabled, and turns every selection event into a PersistentEMPSObject or null, which it
 * passes to the abstract valueChanged. For an Activity it also stores isUsed before that call. The
 * default actionPerformed does nothing.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public abstract class LaeAbstractAction extends AbstractAction implements TreeSelectionListener {

	private static final long serialVersionUID = 1L;

	protected Integer errorCode;

	private final LauncherInterface launcher;

	/**
	 * Activity.isUsed for a selected Activity, null for any other path; an event without a path
	 * leaves the previous value.
	 */
	Boolean isUsed;
	
	protected LaeAbstractAction(final LauncherInterface launcher, Frame parent, LaeTree tree, String name, Icon icon) {
		super(name, icon);

		this.launcher = launcher;

		if (tree != null) {
			tree.addTreeSelectionListener(this);
		}

		// Starts disabled, before any selection has been seen.
		this.setEnabled(false);
	}

	protected String tr(String in) {
		return launcher.getTranslator().translate(in);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		PersistentEMPSObject object = null;
		TreePath tp = e.getPath();
		if (tp != null) {
			Object lastComp = tp.getLastPathComponent();
			if (lastComp instanceof SimpleTreeNode) {
				// Tree nodes are unwrapped to the object they hold; anything that is not a
				// PersistentEMPSObject ends up as null.
				lastComp = ((SimpleTreeNode) lastComp).getRealObject();
			}
			if (lastComp instanceof PersistentEMPSObject) {
				object = (PersistentEMPSObject) lastComp;
			}
			if (object instanceof Activity) {
				isUsed = ((Activity)object).isUsed();
			}
			else {
				isUsed = null;
			}
		}
		valueChanged(object);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	public abstract void valueChanged(PersistentEMPSObject object);

}
