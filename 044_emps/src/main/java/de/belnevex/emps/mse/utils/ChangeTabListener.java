/*
 * Reacts to a change of the selected tab in an MseTabbedPane. It resets the form manager's active
 * form to 0, then replays the current selection of that tab's strategy tree to each registered
 * tree selection listener. A listener such as MseTreeSelectionListener can then rebuild the form
 * for the newly shown selection without a new click. Change events from other sources are ignored.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.gui.MseTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ChangeTabListener implements ChangeListener {
	
	private final MseController mseController;
	
	public ChangeTabListener(MseController mseController) {
		this.mseController = mseController;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if(e.getSource() instanceof MseTabbedPane) {
			MseTabbedPane mseTabbedPane = (MseTabbedPane)e.getSource();
			mseController.getFormularVerwalter().setAktivesFormular(0);
			
			JEMPSTree strategieTree = mseTabbedPane.getStrategieTree(mseTabbedPane.getSelectedMeldeKlasse());
			TreeSelectionListener treeSelectionListeners[] = strategieTree.getJEMPSTreeSelectionListeners();
			for(int i=0; i<treeSelectionListeners.length; i++) {
				if(treeSelectionListeners[i] != null) {
					// The synthetic event carries the tree's current selection path, with isNew
					// false and null old and new lead paths; null entries in the listener array
					// are skipped.
					treeSelectionListeners[i].valueChanged(new TreeSelectionEvent(strategieTree, strategieTree.getSelectionPath(), false, null, null));
				}
			}
		}
	}

}
