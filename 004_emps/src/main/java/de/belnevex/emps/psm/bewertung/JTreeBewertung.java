/*
 * Shows BewertungsVorlage objects and their XBewertungsVorlageSkills entries as a tree, and offers
 * a right-click menu whose actions go to the BewertungsEditor passed in. The constructor builds
 * the tree through initialize and getJTree, then attaches the menu listener to that tree.
 * visibleNode and gotoElement let other code move the selection to a given object. getTreeModel
 * and getJEMPSTree give out the tree and its model.
 */
package de.belnevex.emps.psm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.psm.bewertung.model.TreeModelBewertungen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class JTreeBewertung extends JMABPanel implements EMPSObjectListener, UIKonstanten {

	private JEMPSTree jTreeBewertungsVorlagen;
	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final BewertungsEditor bewertungseditor;

	public JTreeBewertung(BewertungsEditor bew, LauncherInterface lau, AdmileoTreeModel treemodel) {
		super(lau);
		this.bewertungseditor = bew;
		this.dict = lau.getTranslator();
		this.launcher = lau;
		this.graphic = lau.getGraphic();
		// initialize must run before iniKontexmenu, because iniKontexmenu adds its listener to the
		// tree that initialize creates through getJTree.
		initialize();
		iniKontexmenu();
	}

	private void initialize() {
		// A one-row GridLayout holding a single child lets the tree take up the whole panel.
		this.setSize(300, 200);
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		this.add(getJTree());
	}

	private TreeModelBewertungen treemodel = null;
	private TreePath thePath;

	/**
	 * Creates the tree and its model only on the first call and returns the same instance
	 * afterwards. The root is hidden, so the top level shows the templates that the model lists
	 * under its dummy root.
	 */
	private JEMPSTree getJTree() {
		if (jTreeBewertungsVorlagen == null) {
			treemodel = new TreeModelBewertungen(launcher);
			jTreeBewertungsVorlagen = new JEMPSTree(true);
			jTreeBewertungsVorlagen.setRootVisible(false);
			jTreeBewertungsVorlagen.setCellRenderer(new JxTreeRenderer(launcher));
			jTreeBewertungsVorlagen.setModel(treemodel);
		}
		return jTreeBewertungsVorlagen;

	}

	/**
	 * Takes the path the model builds for loc and appends loc itself as the last element. It then
	 * scrolls to, selects and expands that path, and updateUI redraws the tree.
	 */
	public void visibleNode(PersistentEMPSObject loc) {
		TreePath thePath = treemodel.generateTreePath(loc);
		thePath = thePath.pathByAddingChild(loc);
		jTreeBewertungsVorlagen.scrollPathToVisible(thePath);
		jTreeBewertungsVorlagen.setSelectionPath(thePath);
		jTreeBewertungsVorlagen.makeVisible(thePath);
		jTreeBewertungsVorlagen.updateUI();
	}

	/**
	 * All three listener callbacks do nothing. The tree content follows data changes through
	 * TreeModelBewertungen, which registers itself with the data server in its constructor.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Unlike visibleNode, this leaves finding and opening the path to the tree's own selectObject
	 * and expandObject.
	 */
	public void gotoElement(PersistentEMPSObject value) {
		jTreeBewertungsVorlagen.selectObject(value);
		jTreeBewertungsVorlagen.expandObject(value);
	}

	public JEMPSTree getJEMPSTree() {
		return jTreeBewertungsVorlagen;
	}

	public TreeModelBewertungen getTreeModel() {
		return treemodel;
	}

	protected Object getCurrentComponent() {
		return thePath.getLastPathComponent();
	}

	public void setSelectionPath(TreePath pat) {
		jTreeBewertungsVorlagen.setSelectionPath(pat);
	}

	private void iniKontexmenu() {

		// The menu depends on what lies under the cursor on a right click. Empty space offers only
		// adding a template. A BewertungsVorlage offers edit, add qualifications and remove. An
		// XBewertungsVorlageSkills offers remove. Any other object shows no menu.
		jTreeBewertungsVorlagen.addMouseListener(new java.awt.event.MouseAdapter() {
			private TreePath thePath;
			private Object theComponent;

			@Override
			public void mouseClicked(java.awt.event.MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					// The clicked row is selected first so that the selection matches the object
					// the menu acts on. Clicking where no row lies gives a null path, which clears
					// the selection and leaves theComponent null.
					thePath = jTreeBewertungsVorlagen.getPathForLocation(e.getX(), e.getY());
					jTreeBewertungsVorlagen.setSelectionPath(thePath);
					theComponent = jTreeBewertungsVorlagen.getSelectedObject();

					JMenuItem hinzufuegen = null;

					JMenuItem loeschen = null;

					JMenuItem edit = null;

					JPopupMenu theMenu = new JPopupMenu();

					if (theComponent == null) {
						hinzufuegen = new JMenuItem(dict.translate("Bewertungsvorlage hinzufügen"),
								graphic.getIconsForNavigation().getAdd());
						hinzufuegen.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// The add entry passes null to addEditVorlage, where the edit
								// entry below passes the clicked template.
								bewertungseditor.addEditVorlage(null);
							}

						});
						theMenu.add(hinzufuegen );
						theMenu.show(jTreeBewertungsVorlagen, e.getX(), e.getY());
					}

					if (theComponent instanceof BewertungsVorlage) {
						// This final local copy lets the action listeners keep the clicked
						// template, even though the theComponent field is overwritten on the next
						// right click.
						final BewertungsVorlage bewertungsVorlage = (BewertungsVorlage) theComponent;
						loeschen = new JMenuItem(dict.translate("Bewertungsvorlage entfernen"),
								graphic.getIconsForNavigation().getDelete());
						loeschen.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								bewertungseditor.deleteBewertungsVorlage(bewertungsVorlage );
							}
						});
						edit = new JMenuItem(dict.translate("Bewertungsvorlage bearbeiten"),
								graphic.getIconsForNavigation().getEdit());
						edit.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								bewertungseditor.addEditVorlage(bewertungsVorlage);
							}

						});
						hinzufuegen = new JMenuItem(dict.translate("Qualifikationen hinzufügen"), graphic.getIconsForNavigation().getAdd());
						hinzufuegen.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								bewertungseditor.addSkills(bewertungsVorlage);
							}
						});
						theMenu.add(edit);
						theMenu.add(hinzufuegen);
						theMenu.add(loeschen);

						theMenu.show(jTreeBewertungsVorlagen, e.getX(), e.getY());
					}

					if (theComponent instanceof XBewertungsVorlageSkills) {
						final XBewertungsVorlageSkills xSkill = (XBewertungsVorlageSkills) theComponent;
						loeschen = new JMenuItem(dict.translate("Qualifikation entfernen"), graphic.getIconsForNavigation().getDelete());
						loeschen.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								bewertungseditor.deleteSkills(xSkill);
							}

						});
						theMenu.add(loeschen);
						theMenu.show(jTreeBewertungsVorlagen, e.getX(), e.getY());
					}
				}
			}

			@Override
			public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
			}

		});
	}
}
