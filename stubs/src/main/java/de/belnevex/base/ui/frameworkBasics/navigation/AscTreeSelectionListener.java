// Replacement for the maker's UI library class de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener (not available): passes the node selected in a navigation tree to the frame's form, unless the form must keep its object.
package de.belnevex.base.ui.frameworkBasics.navigation;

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
