/*
 * Shows a supplied SimpleTreeModel of companies, teams and persons in a single-selection JEMPSTree
 * that fills the panel. The tree is built lazily by getJTree, which the constructor reaches
 * through initialize, and the panel installs the model on it when the tree joins a displayed
 * hierarchy or when loadModel or gotoElement runs. When a path is selected through
 * setSelectionPath and a context was given, the selected person, team or company decides which
 * launcher visibility options are set before Swing records the selection. getRealObject maps tree
 * nodes to domain objects, and a deletion event for the selected object raises a message dialog.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.dragAndDrop.JxTransferHandler;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTree;

import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JTreeOrga extends JMABPanel implements EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(JTreeOrga.class);

	private JEMPSTree jEMPSTree;

	/**
	 * Makes the tree a drag source only: it offers COPY, and importData and isAllowedTarget both
	 * return false, so nothing can be dropped onto it. It reads the outer launcher field, so it
	 * can only be created after the constructor has assigned that field.
	 */
	class TransferHandler extends JxTransferHandler {

		public TransferHandler() {
			super(JTreeOrga.this.launcher);
		}

		DataFlavor personArbeitspaketFlavor = Person.getDataFlavour();

		@Override
		public boolean actionSupported(int action) {
			return (action == COPY) || (action == NONE);
		}

		@Override
		public List<DataFlavor> getAllowedDataFlavors() {
			return null;
		}

		@Override
		public int getSourceActions(JComponent c) {
			return COPY;
		}

		@Override
		public boolean importData(JComponent comp, final Transferable t) {
			return false;
		}

		@Override
		public boolean isAllowedTarget(Transferable t, PersistentEMPSObject target) {
			return false;
		}
	}

	private SimpleTreeModel treemodelorga = null;
	private final Translator dict;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Object context;
	private final DataServer dataserver;

	/**
	 * Konstruktor erstellt eine Organisationsstrukturanzeige.
	 *
	 * @param context
	 *            ist der aufrufende Kontext
	 * @param moduleInterface
	 *            ist die Modulinterfaceklasse
	 * @param launcher
	 *            ist der aufrufende Launcher
	 */
	public JTreeOrga(Object context, ModuleInterface moduleInterface, LauncherInterface launcher, SimpleTreeModel treemodel, boolean rootVisible, String treemodelName) {

		super(launcher);

		this.context = context;

		this.moduleInterface = moduleInterface;
		// This runs after the field initializer of rootVisible, which sets it to false, so the
		// passed value is the one getJTree uses.
		this.rootVisible = rootVisible;
		this.treemodelName = treemodelName;
		dict = launcher.getTranslator();
		treemodelorga = treemodel;
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		// Must stay the last step, because getJTree and its anonymous tree read launcher,
		// dataserver, treemodelorga, context and moduleInterface, which are all assigned above.
		initialize();
	}

	public SimpleTreeNode getRoot() {
		return (SimpleTreeNode) treemodelorga.getRoot();
	}

	boolean rootVisible = false;
	private final String treemodelName;

	/**
	 * Diese Methode initialisiert die Oberfläche.
	 */
	private void initialize() {
		setSize(100, 200);
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		setLayout(gridLayout);
		add(getJTree());
	}

	/**
	 * Creates and configures the tree on the first call only and returns the same instance
	 * afterwards; later calls never touch the model, renderer or transfer handler again.
	 */
	public JEMPSTree getJTree() {
		if (jEMPSTree == null) {

			jEMPSTree = new JEMPSTree(rootVisible) {

				@Override
				protected Object getRealObject(Object source) {
					if (source instanceof SimpleTreeNode) {
						SimpleTreeNode sTtreeNode = (SimpleTreeNode) source;

						Object linkedObject = null;
						Object userData = sTtreeNode.getUserData();
						if (userData != null && userData instanceof Map<?, ?>) {
							Map<SimpleTreeNode.KEY, Object> map = (Map<SimpleTreeNode.KEY, Object>) userData;
							Long linkedObjectId = (Long) map.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
							if (linkedObjectId != null) {
								linkedObject = dataserver.getObject(linkedObjectId);
							}
						}

						source = sTtreeNode.getRealObject();
						if (source == null) { // beispielsweise bei den
												// virtuellen Knoten
							source = linkedObject;
						}

						// Callers receive the contract's person instead of the contract itself.
						if (source instanceof Workcontract) {
							Workcontract vertrag = (Workcontract) source;
							source = vertrag.getPerson_2();
						}

						if (source == null && userData != null && userData instanceof Map<?, ?>) { // beispielsweise
																									// bei
																									// Gruppen
																									// mit
																									// Kriterium,
																									// deren
																									// Objekt
																									// noch
																									// nicht
																									// existiert
							Map<SimpleTreeNode.KEY, Object> map = (Map<SimpleTreeNode.KEY, Object>) userData;
							if (map.get(SimpleTreeNode.KEY.MISCELLANEOUS) instanceof Map<?, ?>) {
								Map<OrgaTree.VirtuelleKnotenKeys, Object> userData2 = (Map<OrgaTree.VirtuelleKnotenKeys, Object>) map
										.get(SimpleTreeNode.KEY.MISCELLANEOUS);
								List<Object> daten = (List<Object>) userData2.get(OrgaTree.VirtuelleKnotenKeys.DATEN);

								if (daten != null) {
									// Needs a class under OBJECT_CLASS whenever DATEN is set; its
									// public constructors are tried in the order getConstructors
									// returns them.
									Class<?> clazz = (Class<?>) map.get(SimpleTreeNode.KEY.OBJECT_CLASS);

									// versuche einen passenden Konstruktor zu
									// finden.
									Constructor<?>[] constructors = clazz.getConstructors();
									for (Constructor<?> constructor : constructors) {
										Class<?>[] parameterTypes = constructor.getParameterTypes();
										// A constructor matches when its parameter count equals
										// the list size and each element's runtime class is
										// assignable to the parameter type at the same position.
										// For example, a list of a Long and a String matches a
										// constructor taking (Long, String). Primitive parameters
										// such as long never match, because isAssignableFrom does
										// not unbox.
										if (parameterTypes.length == daten.size()) {
											boolean allesOk = true;
											for (int i = 0; i < parameterTypes.length; i++) {
												Class<?> class1 = parameterTypes[i];
												Object object = daten.get(i);
												if (!class1.isAssignableFrom(object.getClass())) {
													allesOk = false;
													break;
												}
											}
											if (allesOk) {
												try {
													// The first match that constructs without an
													// exception is returned. A failed call is logged and
													// the loop moves on to the next constructor; if none
													// succeeds, the method falls through and returns
													// null.
													return constructor.newInstance(daten.toArray());
												} catch (IllegalArgumentException e) {
													log.error("Caught Exception", e);
												} catch (InstantiationException e) {
													log.error("Caught Exception", e);
												} catch (IllegalAccessException e) {
													log.error("Caught Exception", e);
												} catch (InvocationTargetException e) {
													log.error("Caught Exception", e);
												}
											}
										}
									}
								}
							}
						}
					}
					return source;
				}

				@Override
				public void setSelectionPath(TreePath selPath) {

					if (context != null) {
						if (selPath != null) {
							Object obj = selPath.getLastPathComponent();
							if (obj instanceof SimpleTreeNode) {
								obj = ((SimpleTreeNode) obj).getRealObject();
							}

							if (obj instanceof Workcontract) {
								Workcontract w = (Workcontract) obj;
								obj = w.getPerson_2();
							}

							if (obj instanceof Person) {
								Person p = (Person) obj;
								Object root = treemodelorga.getRoot();

								// The root is unwrapped to its real object because the leaving
								// check below only applies when the root stands for a Company.
								if (root instanceof SimpleTreeNode) {
									SimpleTreeNode str = (SimpleTreeNode) root;
									root = str.getRealObject();
								}

								// Three person states pick one suffix for the same set of keys.
								// Absent in the contract gives $PersonAbwesend_X; otherwise,
								// having left the root company's structure while isFLM is false at
								// the server date gives $PersonAustritt_X; everything else gives
								// $PersonAktiv_X. For example, module PSM and an absent person set
								// $Person_Modul_all_X to M_PSM.$PersonAbwesend_X.
								if (p.isAbwesendImVertrag()) {
									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAbwesend_X");

									// In module KTM this key alone ignores the state: it is set to
									// M_KTM without a suffix.
									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_"
											+ (moduleInterface.getModuleName().equals("KTM") ? moduleInterface.getModuleName()
													: moduleInterface.getModuleName() + ".$PersonAbwesend_X"));

									launcher.setVisibilityOption("$TabNotizen_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAbwesend_X.L_Notizen");

									launcher.setVisibilityOption("$Person_Modul_all_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAbwesend_X");

									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAbwesend_X");

									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAbwesend_X");

									launcher.setVisibilityOption("$Person_Modul_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAbwesend_X");

									launcher.setVisibilityOption("$PersonenGruppe_X", "$PersonAbwesend_X");

									String string = "M_" + moduleInterface.getModuleName() + ".$PersonAbwesend_X";
									// The bank panel path nests under the state path, e.g.
									// M_PSM.$PersonAbwesend_X.L_Erweitert.D_Bank.
									launcher.setVisibilityOption("$BankPanel_X", string + ".L_Erweitert.D_Bank");
								}
								// hier wird geprueft, ob die Person aus der Organisationsstruktur ausgetreten ist
								else if (root instanceof Company && p.isAusstrittAusOrgaStructure((Company) root)
										&& !p.isFLM(dataserver.getServerDate())) {
									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAustritt_X");

									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_"
											+ (moduleInterface.getModuleName().equals("KTM") ? moduleInterface.getModuleName()
													: moduleInterface.getModuleName() + ".$PersonAustritt_X"));

									launcher.setVisibilityOption("$TabNotizen_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAustritt_X.L_Notizen");
									launcher.setVisibilityOption("$Person_Modul_all_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAustritt_X");
									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_X", "M_" + moduleInterface.getModuleName()
											+ ".$PersonAustritt_X");
									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_FLM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAustritt_X");

									launcher.setVisibilityOption("$Person_Modul_OGM_FLM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAustritt_X");

									launcher.setVisibilityOption("$PersonenGruppe_X", "$PersonAustritt_X");
									String string = "M_" + moduleInterface.getModuleName() + ".$PersonAustritt_X";
									launcher.setVisibilityOption("$BankPanel_X", string + ".L_Erweitert.D_Bank");
								} else {
									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X");
									launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_"
											+ (moduleInterface.getModuleName().equals("KTM") ? moduleInterface.getModuleName()
													: moduleInterface.getModuleName() + ".$PersonAktiv_X"));
									launcher.setVisibilityOption("$TabNotizen_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X.L_Notizen");
									launcher.setVisibilityOption("$Person_Modul_all_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X");
									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X");
									launcher.setVisibilityOption("$Person_Modul_PSM_OGM_FLM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X");
									launcher.setVisibilityOption("$Person_Modul_OGM_FLM_X",
											"M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X");
									launcher.setVisibilityOption("$PersonenGruppe_X", "$PersonAktiv_X");
									String string = "M_" + moduleInterface.getModuleName() + ".$PersonAktiv_X";
									launcher.setVisibilityOption("$BankPanel_X", string + ".L_Erweitert.D_Bank");
								}
								// Set after every person branch; it points at $PersonenGruppe_X,
								// which each branch has just set to its state.
								launcher.setVisibilityOption("$FirmaTeamPerson_X", "$PersonenGruppe_X");
							}

							else if (obj instanceof Team) {
								// Teams set only $FirmaTeamPerson_X here and leave the other
								// options unchanged.
								launcher.setVisibilityOption("$FirmaTeamPerson_X", "D_Team");
							} else if (obj instanceof Company) {
								launcher.setVisibilityOption("$FirmaTeamPerson_X", "D_Firma");
								// The FLM module keeps company bank data under
								// L_Basis.L_Bankverbindungen; every other module uses the same
								// L_Erweitert.D_Bank path as for persons.
								if (moduleInterface.getModuleName().equals("FLM")) {
									launcher.setVisibilityOption("$BankPanel_X", "M_" + moduleInterface.getModuleName()
											+ ".D_Firma.L_Basis.L_Bankverbindungen");
								} else {
									String string = "M_" + moduleInterface.getModuleName() + ".D_Firma";
									launcher.setVisibilityOption("$BankPanel_X", string + ".L_Erweitert.D_Bank");
								}
							}
						}
					}
					// Always reached, so selection still works for nodes that set no options, and
					// selection listeners notified by Swing already see the new options.
					super.setSelectionPath(selPath);

				}

			};

			jEMPSTree.setRrmLauncher(launcher);

			// Installs the model once the tree is added to a displayed hierarchy. The identity
			// check skips setModel when the model is already set, because JTree.setModel clears
			// the selection.
			jEMPSTree.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {

					if (jEMPSTree.getModel() != treemodelorga) {
						jEMPSTree.setModel(treemodelorga);
					}
				}
			});

			// JTree shows cell tooltips only when it is registered with the ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(jEMPSTree);

			// Single selection keeps exactly one selected path, whose last component
			// setSelectionPath and objectDeleted read.
			jEMPSTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jEMPSTree.setShowsRootHandles(true);

			TreeSet<String> map = new TreeSet<String>();
			map.add("online_darstellung_person");
			jEMPSTree.setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), map));

			TransferHandler transferHandler = new TransferHandler();
			jEMPSTree.setTransferHandler(transferHandler);
			jEMPSTree.setDragEnabled(true);
		}
		return jEMPSTree;
	}

	public void setRowHeight(int rowHeight) {
		jEMPSTree.setRowHeight(rowHeight);
	}

	/**
	 * Installs the model first so the path is generated from, and shown in, the model the tree
	 * displays; it is then expanded, scrolled to and selected.
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		loadModel();
		TreePath treepath = treemodelorga.generateTreePath(value);

		pathVisible(treepath);
	}

	/**
	 * <p>
	 * pathVisible macht den uebergebenen TreePath sichtbar.
	 * </p>
	 */
	protected void pathVisible(TreePath path) {
		jEMPSTree.makeVisible(path);
		jEMPSTree.scrollPathToVisible(path);
		// Goes through the overridden setSelectionPath, so jumping to an element sets the same
		// visibility options as selecting it directly.
		jEMPSTree.setSelectionPath(path);
	}

	/**
	 * Opens a modal information dialog owned by the module's frame, with a translated title; it
	 * blocks until the user closes it.
	 */
	public void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, title, JOptionPane.INFORMATION_MESSAGE);
	}


	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object ob) {

	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

		// Only warns; the tree and its selection are left as they are.
		TreePath selectionPath = jEMPSTree.getSelectionPath();
		// Compares by identity with the object of the last path component. The tree holds
		// SimpleTreeNode objects, so the node is unwrapped to its real object first.
		Object selected = selectionPath != null ? selectionPath.getLastPathComponent() : null;
		if (selected instanceof SimpleTreeNode) {
			selected = ((SimpleTreeNode) selected).getRealObject();
		}
		if (selectionPath != null && selected == theObject) {
			showMessage(dict.translate("Das ausgew\u00e4hlte Element wurde eben im System gel\u00f6scht!"));
		}
	}

	DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT);

	public JEMPSTree getJEMPSTree() {
		return jEMPSTree;
	}

	public SimpleTreeModel getModel() {
		return treemodelorga;
	}

	/**
	 * Uses the same identity check as the ancestor listener, so repeated calls keep the current
	 * selection and expansion.
	 */
	public void loadModel() {
		if (jEMPSTree.getModel() != treemodelorga) {
			jEMPSTree.setModel(treemodelorga);
		}

	}

	public void setRootVisible(boolean b) {
		jEMPSTree.setRootVisible(b);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The inner tree gets the same id as its component name.
		super.setEMPSModulAbbildId(id, args);
		getJEMPSTree().setName(id);
	}

	public String getTreemodelName() {
		return treemodelName;
	}

}
