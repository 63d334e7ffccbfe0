/*
 * Panel that shows the groups below a root object in a JEMPSTree backed by a TreeModelPepGruppe. A
 * right-click menu acts on the node under the cursor: on a PepGruppe it offers adding a person
 * through editor.addPerson, and on an XPersonPepGruppe it offers removing that entry through
 * editor.delete. Selection helpers visibleNode, gotoElement and setSelectionPath move the tree to
 * a given object or path. The EMPSObjectListener callbacks have empty bodies, so object events
 * cause no reaction here.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.orga.pepGruppe.model.TreeModelPepGruppe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.XPersonPepGruppe;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

public class JTreePepGruppen extends JMABPanel implements EMPSObjectListener {

	private JEMPSTree tree;
	private final LauncherInterface launcher;
	private final PepGruppenEditor editor;
	private final PersistentEMPSObject root;
	private final ModuleInterface moduleInterface;

	public JTreePepGruppen(ModuleInterface moduleInterface, PersistentEMPSObject root, PepGruppenEditor editor, LauncherInterface launcher, AdmileoTreeModel treemodel)
	{
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.root = root;
		this.editor = editor;
		this.launcher = launcher;
		// initialize must run first, because it creates the tree that iniKontexmenu attaches the
		// menu to.
		this.initialize();
		iniKontexmenu();
	}

	private void initialize()
	{

		// A one-row GridLayout lets the single tree component fill the whole panel.
		this.setSize(300, 200);
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		this.add(getJTree(), null);
	}

	/**
	 * Created together with the tree in getJTree, so it is non-null once the constructor has
	 * finished.
	 */
	private TreeModelPepGruppe treemodel = null;
	private TreePath thePath;

	private JEMPSTree getJTree()
	{
		if (tree == null)
		{
			// The model is built from the launcher and the root object passed to the constructor.
			treemodel = new TreeModelPepGruppe(launcher, root);
			tree = new JEMPSTree(true);
			// With the root hidden, the root's children appear as the top-level entries.
			tree.setRootVisible(false);
			tree.setCellRenderer(new JxTreeRenderer(launcher));
			tree.setModel(treemodel);


		}
		return tree;
	}

	/**
	 * The model's path is extended by loc itself, so the resulting path ends at loc. That path is
	 * then scrolled into view, selected and expanded before the tree is repainted.
	 */
	public void visibleNode(PersistentEMPSObject loc)
	{
		TreePath thePath = treemodel.generateTreePath(loc);

     	// NUR WENN OBJEKT IM TREE VORHANDEN IST..
		thePath = thePath.pathByAddingChild((Object)loc);
        this.tree.scrollPathToVisible(thePath);
        tree.setSelectionPath(thePath);
        tree.makeVisible(thePath);
        tree.updateUI();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Delegates to JEMPSTree, which locates the object itself. The tree was already built by the
	 * constructor.
	 */
	public void gotoElement(PersistentEMPSObject value)
	{
		this.getJEMPSTree().selectObject(value);
		this.getJEMPSTree().expandObject(value);
	}

	public JEMPSTree getJEMPSTree() { return tree; }

	public TreeModelPepGruppe getTreeModel() { return treemodel; }

	protected Object getCurrentComponent() {
		return thePath.getLastPathComponent();
	}

	/**
	 * Selects the given path directly without scrolling; visibleNode also scrolls and expands.
	 */
	public void setSelectionPath(TreePath pat) {
		tree.setSelectionPath(pat);
	}


	/**
	 * The menu is filled for each right-click from the clicked node. The two type checks are
	 * independent, so a node of neither type gets no items from this code. dict and graphic are
	 * fields inherited from AbstractKontextMenueEMPS.
	 */
	private void iniKontexmenu() {
		tree.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			@Override
			protected void kontextMenue(Object theComponent, int x, int y) {

				if (theComponent instanceof PepGruppe) {
					// The cast node is held in a final local so each menu item acts on the node
					// that was clicked.
					final PepGruppe pepGruppe = (PepGruppe) theComponent;
					JMenuItem hinzufuegen = new JMenuItem(dict.translate("Person hinzufügen"), graphic.getIconsForNavigation().getAdd());
					hinzufuegen.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							editor.addPerson(pepGruppe);
						}
					});
					this.add(hinzufuegen);
				}
				if (theComponent instanceof XPersonPepGruppe) {
					// Removing works on the person-group link node, not on the group, so it
					// appears only on person entries.
					final XPersonPepGruppe personPepGruppe = (XPersonPepGruppe) theComponent;
					JMenuItem loeschen = new JMenuItem(dict.translate("Person entfernen"), graphic.getIconsForNavigation().getDelete());
					loeschen.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							editor.delete(personPepGruppe);
						}
					});
					this.add(loeschen);
				}
			}
		});
	}
}
