/*
 * Panel that holds one JEMPSTree showing the persons of an Anwesenheitsliste; the tree uses a
 * TreeModelAnwesenheitslisten built from root and keeps that root hidden. The tree is created
 * lazily in getJTree, which initialize calls, and iniKontexmenu has to run after that because it
 * uses the tree field directly. The context menu offers "add person" on list nodes and "remove
 * person" on person-link nodes, and both pass the work to the owning editor. The
 * EMPSObjectListener callbacks do nothing.
 */
package de.belnevex.emps.orga.anwesenheitsliste;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.orga.anwesenheitsliste.model.TreeModelAnwesenheitslisten;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

public class JTreeAnwesenheitslisten extends JMABPanel implements EMPSObjectListener {


	private JEMPSTree jTreeAnwesenheitslisten;
	private final LauncherInterface launcher;
	private final AnwesenheitslistenEditor anwesenheitslisteneditor;
	private final PersistentEMPSObject root;
	private final ModuleInterface moduleInterface;

	/**
	 * initialize must come before iniKontexmenu, because the context menu is attached to the tree
	 * that initialize creates.
	 */
	public JTreeAnwesenheitslisten(ModuleInterface moduleInterface, PersistentEMPSObject root, AnwesenheitslistenEditor anwesenheitslistenEditor, LauncherInterface lau, AdmileoTreeModel treemodel) {
		super(lau);
		this.moduleInterface = moduleInterface;
		this.root = root;
		this.anwesenheitslisteneditor = anwesenheitslistenEditor;
		this.launcher = lau;
		initialize();
		iniKontexmenu();
	}

	private void initialize() {
		setSize(300, 200);

		// A single-row grid lets the tree fill the whole panel.
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		add(getJTree());

	}

	/**
	 * Model built in getJTree from root; getTreeModel and visibleNode read it.
	 */
	private TreeModelAnwesenheitslisten treemodel = null;
	private TreePath thePath;

	/**
	 * Builds the tree and its model on the first call and returns the same instance on later
	 * calls.
	 */
	private JEMPSTree getJTree() {
		if (jTreeAnwesenheitslisten == null) {
			treemodel = new TreeModelAnwesenheitslisten(launcher, root);
			jTreeAnwesenheitslisten = new JEMPSTree(true);
			jTreeAnwesenheitslisten.setRootVisible(false);
			jTreeAnwesenheitslisten.setCellRenderer(new JxTreeRenderer(launcher));
			jTreeAnwesenheitslisten.setModel(treemodel);

		}
		return jTreeAnwesenheitslisten;
	}

	public void visibleNode(PersistentEMPSObject loc) {
		// Extends the path from generateTreePath with loc itself, so the final path ends at loc;
		// that path is then scrolled to, selected and expanded, and updateUI repaints the tree.
		TreePath thePath = treemodel.generateTreePath(loc);
		thePath = thePath.pathByAddingChild(loc);

		jTreeAnwesenheitslisten.scrollPathToVisible(thePath);
		jTreeAnwesenheitslisten.setSelectionPath(thePath);
		jTreeAnwesenheitslisten.makeVisible(thePath);

		jTreeAnwesenheitslisten.updateUI();
	}

	/**
	 * Object change events are ignored here, so the tree does not react to these notifications.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Selects the object first and then expands it, so its children become visible under the
	 * selection.
	 */
	public void gotoElement(PersistentEMPSObject value) {
		jTreeAnwesenheitslisten.selectObject(value);
		jTreeAnwesenheitslisten.expandObject(value);
	}

	public JEMPSTree getJEMPSTree() {
		return jTreeAnwesenheitslisten;
	}

	public TreeModelAnwesenheitslisten getTreeModel() {
		return treemodel;
	}

	protected Object getCurrentComponent() {
		return thePath.getLastPathComponent();
	}

	public void setSelectionPath(TreePath pat) {
		jTreeAnwesenheitslisten.setSelectionPath(pat);
	}

	private void iniKontexmenu() {
		jTreeAnwesenheitslisten.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface
				.getFrame(), moduleInterface, launcher) {

			// Adds menu items by node type: a list gets "add person" and a person link gets
			// "remove person". Any other node gets no item from this method.
			protected void kontextMenue(Object theComponent, int x, int y) {
				if (theComponent instanceof Anwesenheitsliste) {
					final Anwesenheitsliste al = (Anwesenheitsliste) theComponent;
					JMenuItem hinzufuegen = new JMenuItem(dict.translate("Person hinzufügen"),
							graphic.getIconsForNavigation().getAdd());
					hinzufuegen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Goes through the editor, so the new link is created at once, just as
							// with the add button.
							anwesenheitslisteneditor.addPerson(al);
						}
					});
					add(hinzufuegen);
				}
				if (theComponent instanceof XAnwesenheitslistePerson) {
					final XAnwesenheitslistePerson xSkill = (XAnwesenheitslistePerson) theComponent;

					JMenuItem loeschen = new JMenuItem(dict.translate("Person entfernen"),
							graphic.getIconsForNavigation().getDelete());

					loeschen.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Removes the link from the system at once; the editor's OK and cancel
							// buttons do not affect this.
							anwesenheitslisteneditor.deleteXAnwesenheitslistePerson(xSkill);
						}
					});

					add(loeschen);
				}
			}
		});
	}

}
