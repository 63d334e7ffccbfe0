/*
 * Shows the tree model that the data server returns from getTreeModelBewerberStellenausschreibung
 * in a scrollable tree that allows one selection at a time and shows root handles. Every selection
 * made through setSelectionPath, including the one from gotoElement, first switches four launcher
 * visibility options to a Bewerbung or a Person view, depending on the selected object, and then
 * selects. The renderer adds a tooltip naming the node's BewerberStatus, which it looks up by an
 * id kept in the node's user data. The model is installed when the tree is first shown or when
 * loadModel runs, and deleting the selected object only triggers a message.
 */
package de.belnevex.emps.bwm.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.bwm.Bwm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelStellenAuschreibung;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeBWMStellen extends JMABScrollPane implements EMPSObjectListener, UIKonstanten {

	private JEMPSTree jEMPSTree;
	private final Translator dict;
	private final Bwm moduleInterface;
	private final LauncherInterface launcher;
	private SimpleTreeModel treemodel = null;

	public JTreeBWMStellen(ModuleInterface moduleInterface,
			LauncherInterface launcher) {
		super(launcher);
		// The cast throws ClassCastException unless the module is a Bwm; the field is used only to
		// get the frame in showMessage.
		this.moduleInterface = (Bwm) moduleInterface;
		this.dict = launcher.getTranslator();
		treemodel = launcher.getDataserver()
				.getTreeModelBewerberStellenausschreibung();
		this.launcher = launcher;
		initialize();
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	/**
	 * Assumes the model's root is a SimpleTreeNode; any other root type makes the cast throw.
	 */
	public SimpleTreeNode getRoot() {
		return ((SimpleTreeNode) treemodel.getRoot());
	}

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	private JTree getJTree() {
		if (jEMPSTree == null) {
			// Overrides setSelectionPath so that the visibility options follow each programmatic
			// selection.
			jEMPSTree = new JEMPSTree(false) {
				@Override
				public void setSelectionPath(TreePath selPath) {
					// A null path changes no options but is still passed on, which clears the
					// selection.
					if (selPath != null) {
						Object obj = selPath.getLastPathComponent();

						// Unwraps the node to the object it carries, so the type checks below test
						// the domain object and not the tree node.
						if (obj instanceof SimpleTreeNode) {
							obj = ((SimpleTreeNode) obj).getRealObject();
						}

						if (obj instanceof Person) {
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption("$Person_Modul_all_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption("$TabNotizen_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_OGM_FLM_X",
									"M_BWM.D_Person");
						} else if (obj instanceof Bewerbung) {
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_X",
									"M_BWM.D_Bewerbung");
							launcher.setVisibilityOption("$Person_Modul_all_X",
									"M_BWM.D_Bewerbung");
							launcher.setVisibilityOption("$TabNotizen_X",
									"M_BWM.D_Bewerbung");
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_OGM_FLM_X",
									"M_BWM.D_Bewerbung");
						} else {
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption("$Person_Modul_all_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption("$TabNotizen_X",
									"M_BWM.D_Person");
							launcher.setVisibilityOption(
									"$Person_Modul_BWM_REM_OGM_FLM_X",
									"M_BWM.D_Person");
						}
					}
					// The options are set before delegating, so selection listeners notified by
					// the superclass already run with the matching view.
					super.setSelectionPath(selPath);
				}
			};
			jEMPSTree.setRrmLauncher(launcher);
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					if (jEMPSTree.getModel() != treemodel) {
						jEMPSTree.setModel(treemodel);
					}
				}
			});
			ToolTipManager.sharedInstance().registerComponent(jEMPSTree);
			jEMPSTree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setShowsRootHandles(true);

			final TreeSet<String> map = new TreeSet<String>();
			map.add("online_darstellung_person");
			// Extends the shared renderer to add a status tooltip on top of its normal drawing.
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer(launcher
					.getDataserver(), launcher.getGraphic(), map) {
				@Override
				public Component getTreeCellRendererComponent(JTree tree,
						Object value, boolean sel, boolean expanded,
						boolean leaf, int row, boolean hasFocus) {
					Component treeCellRendererComponent = super
							.getTreeCellRendererComponent(tree, value, sel,
									expanded, leaf, row, hasFocus);

					if (value instanceof SimpleTreeNode) {
						SimpleTreeNode node = (SimpleTreeNode) value;

						// Fills in a tooltip only when the base renderer left none, so a tooltip
						// it set takes precedence.
						if (getToolTipText() == null) {
							// The status id sits in a map in the node's user data, under
							// MISCELLANEOUS, in a nested map under BEWERBER_STATUS; if any level
							// is missing or is not a map, the tooltip stays unset.
							if (node.getUserData() instanceof Map<?, ?>) {
								Map<?, ?> userData = (Map<?, ?>) node
										.getUserData();
								if (userData
										.containsKey(SimpleTreeNode.KEY.MISCELLANEOUS)) {
									Object object = userData
											.get(SimpleTreeNode.KEY.MISCELLANEOUS);
									if (object instanceof Map<?, ?>) {
										Map<?, ?> sonstiges = (Map<?, ?>) object;
										if (sonstiges
												.containsKey(TreeModelStellenAuschreibung.SONSTIGES.BEWERBER_STATUS)) {
											// Throws ClassCastException if the stored value is not
											// a Long; a null id is skipped.
											Long id = (Long) sonstiges
													.get(TreeModelStellenAuschreibung.SONSTIGES.BEWERBER_STATUS);
											if (id != null) {
												// Resolves the id through the data server; the
												// result must be a BewerberStatus. For a status
												// named X the tooltip reads the translation of
												// Bewerberstatus, a colon and a space, then the
												// translation of X.
												BewerberStatus bewerberStatus = (BewerberStatus) launcher
														.getDataserver()
														.getObject(id);
												if (bewerberStatus != null) {
													setToolTipText(dict
															.translate("Bewerberstatus")
															+ ": "
															+ dict
																	.translate(bewerberStatus
																			.getName()));
												}
											}
										}
									}
								}
							}
						}
					}

					return treeCellRendererComponent;
				}
			});
			jEMPSTree.addTreeSelectionListener(new TreeSelectionListener() {

				public void valueChanged(final TreeSelectionEvent e) {
				}
			});

			jEMPSTree.setSelectCreatedObjects(true);
		}
		return jEMPSTree;
	}

	public SimpleTreeModel getModel() {
		return treemodel;
	}

	/**
	 * A null value loads the model but selects nothing; otherwise the selection goes through the
	 * overridden setSelectionPath and so also switches the visibility options.
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		loadModel();
		if (value != null) {
			TreePath treepath = treemodel.generateTreePath(value);
			pathVisible(treepath);
		}
	}

	private void initialize() {
		setViewportView(getJTree());
	}

	/**
	 * Needed when navigation happens before the tree was first displayed and the ancestor listener
	 * installed the model.
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treemodel) {
			jEMPSTree.setModel(treemodel);
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		if (selectionPath != null && jEMPSTree.getLastSelectedPathComponent() == theObject) {
			showMessage(dict
					.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
		}
	}

	/**
	 * Expands the path's ancestors, scrolls its last node into view, then selects it.
	 */
	private void pathVisible(TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		jEMPSTree.setSelectionPath(path);
	}

	DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT);

	/**
	 * Looks up the frame from the module on every call, so the dialog follows the module's current
	 * frame.
	 */
	public void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title,
				JOptionPane.INFORMATION_MESSAGE);
	}
}
