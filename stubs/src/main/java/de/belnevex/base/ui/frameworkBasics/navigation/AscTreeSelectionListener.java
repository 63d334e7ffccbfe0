// Replacement for the maker's UI library class de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener (not available): passes the node selected in a navigation tree to the frame's form, unless the form must keep its object.
package de.belnevex.base.ui.frameworkBasics.navigation;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class AscTreeSelectionListener implements TreeSelectionListener {
	private final FrameUpdateInterface frameUpdateInterface;
	private boolean resetting;

	public AscTreeSelectionListener(FrameUpdateInterface frameUpdateInterface) {
		this.frameUpdateInterface = frameUpdateInterface;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		if (resetting) {
			return;
		}
		TreePath path = e.getNewLeadSelectionPath();
		Object selected = path == null ? null : path.getLastPathComponent();
		if (frameUpdateInterface.isFormChangeAllowed(selected)) {
			frameUpdateInterface.updateForm(selected);
			if (e.getSource() instanceof JTree) {
				// the tree tells the listeners added after this one first (they come first in its list): they hear the
				// selection again now that the form has it (actions read it from there), and from now on this one is
				// told first
				JTree tree = (JTree) e.getSource();
				List<TreeSelectionListener> listeners = Arrays.asList(tree.getTreeSelectionListeners());
				List<TreeSelectionListener> toldBefore = listeners.subList(0, listeners.indexOf(this));
				if (!toldBefore.isEmpty()) {
					tree.removeTreeSelectionListener(this);
					tree.addTreeSelectionListener(this);
					toldBefore.forEach(l -> l.valueChanged(e));
				}
			}
		} else if (e.getSource() instanceof JTree && e.getOldLeadSelectionPath() != null) {
			// the form keeps its object: the old selection comes back
			resetting = true;
			try {
				((JTree) e.getSource()).setSelectionPath(e.getOldLeadSelectionPath());
			} finally {
				resetting = false;
			}
		}
	}
}
