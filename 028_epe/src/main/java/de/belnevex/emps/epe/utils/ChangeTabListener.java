/*
 * Re-announces the current selection of the export tree on the newly selected tab of an
 * EpeTabbedPane, so that tree's selection listeners update the form and actions as if the user had
 * just selected that node again.
 */
package de.belnevex.emps.epe.utils;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.gui.EpeTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;

public class ChangeTabListener implements ChangeListener {

	 public ChangeTabListener(EpeController epeController) {
	 }

	 @Override
	 public void stateChanged(ChangeEvent e) {
		 if (e.getSource() instanceof EpeTabbedPane) {
			 EpeTabbedPane epeTabbedPane = (EpeTabbedPane) e.getSource();


			 // The tree is looked up on each change, so the event always targets the tree of the
			 // tab that is now showing.
			 JEMPSTree exportTree = epeTabbedPane.getSelectedExportTree();

			 javax.swing.event.TreeSelectionListener[] treeSelectionListeners = exportTree.getJEMPSTreeSelectionListeners();
			 for (int i = 0; i < treeSelectionListeners.length; i++) {
				 if (treeSelectionListeners[i] != null) {
					 // The synthetic event carries the current selection path with isNew false and
					 // null lead paths, and it is passed to every non-null listener.
					 treeSelectionListeners[i].valueChanged(new TreeSelectionEvent(exportTree, exportTree.getSelectionPath(), false, null, null));
				 }
			 }
		 }
	 }
}
