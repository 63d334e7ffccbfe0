package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.ogm.model.TreeModelVirtuelleArbeitspakete;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of the virtual work packages the person may book on, by group, on the chosen day.
 * A selection made by the user is passed on to the work package selection while this tree is shown.
 */
public class TreeVirtuelleArbeitspaket extends JxScrollPane implements HasSelectedObject {

	private static final long serialVersionUID = 1L;

	private final TreeModelVirtuelleArbeitspakete treeModel;
	private final JEMPSTree tree;

	public TreeVirtuelleArbeitspaket(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV,
			final PaneArbeitspaketauswahl paneArbeitspaketauswahl) {
		super(launcher);
		treeModel = new TreeModelVirtuelleArbeitspakete(launcher, tabPersonAZV);
		tree = new JEMPSTree(false);
		tree.setRrmLauncher(launcher);
		tree.setCellRenderer(new JxTreeRenderer(launcher));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setModel(treeModel);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				if (isShowing() && tree.isFocusOwner()) {
					paneArbeitspaketauswahl.tableMitarbeiterArbeitspaketeChanged();
				}
			}
		});
		new KontextArbeitspaketAuswahl(moduleInterface, launcher, tabPersonAZV, tabPersonAZV.getParentWindow()).setParent(tree);
		setViewportView(tree);
	}

	public void setPerson(Person person) {
		treeModel.setPerson(person);
	}

	public void setDate(DateUtil datum) {
		treeModel.setDate(datum);
	}

	@Override
	public PersistentEMPSObject getSelectedObject() {
		Object selectedObject = tree.getSelectedObject();
		return selectedObject instanceof PersistentEMPSObject ? (PersistentEMPSObject) selectedObject : null;
	}

	@Override
	public void selectObject(PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject == null) {
			tree.clearSelection();
		} else {
			tree.selectObject(persistentEMPSObject);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		tree.setEnabled(enabled);
	}

}
