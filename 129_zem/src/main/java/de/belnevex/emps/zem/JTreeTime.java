/*
 * Shows the module's time-management tree in a panel and, when a node is selected, swaps the
 * module's right-hand area to a matching editor or overview. The constructor takes the shared tree
 * model from the launcher's data server, and initialize builds the tree through getJTree before
 * attaching the selection listener and the context menu. A node's real object decides which editor
 * opens: a daily, weekly or working-time model. Category nodes instead use their user-data map to
 * pick the all-bookings panel or an overview table. After each selection showWirdVerwendetIn
 * closes any earlier notice and, if other objects depend on the shown model, queues a new one.
 */
package de.belnevex.emps.zem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTime;
import de.belnevex.emps.zem.dialog.MeldungDialog;
import de.belnevex.emps.zem.model.TableModelDaily;
import de.belnevex.emps.zem.model.TableModelWeek;
import de.belnevex.emps.zem.model.TableModelWorkingTime;
import de.belnevex.emps.zem.renderer.TreeRendererTime;
import de.belnevex.emps.zem.tabs.JPAlleZeitbuchungen;
import de.belnevex.emps.zem.tabs.JPArbeitszeitmodell;
import de.belnevex.emps.zem.tabs.JPOverview;
import de.belnevex.emps.zem.tabs.JPTagesModell;
import de.belnevex.emps.zem.tabs.JPWochenmodell;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Anzeige der Daten im Baum
 */

public class JTreeTime extends JPanel implements UIKonstanten {

	private final Zem moduleInterface;

	private final LauncherInterface launcher;

	private final Translator dict;

	/**
	 * Shared tree model from the data server; the tree is bound to it only when the tree joins a
	 * visible hierarchy or when loadModel runs.
	 */
	private final SimpleTreeModel treeModel;

	private JEMPSTree jTreeTime = null;
	private MeldungDialog meldungDialog = null;

	/**
	 * Editor panels are created on first use and then reused, so later selections only call
	 * setModel on them.
	 */
	private JPWochenmodell weeklyModelPanel = null;
	private JPTagesModell dailyModelPanel = null;
	private JPArbeitszeitmodell workingModelPanel = null;

	public JTreeTime(Zem moduleInterface, LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.treeModel = launcher.getDataserver().getTreeModelZem();

		initialize();
	}

	public SimpleTreeModel getTreeModel() {
		return treeModel;
	}

	public SimpleTreeNode getRoot() {
		return (SimpleTreeNode)treeModel.getRoot();
	}

	/**
	 * Creates and configures the tree on the first call only; iniSelection and iniKontexmenu use
	 * jTreeTime directly, so they rely on initialize having called this first.
	 */
	private JEMPSTree getJTree() {
		if (jTreeTime == null) {
			jTreeTime = new JEMPSTree(false);
			jTreeTime.setRrmLauncher(launcher);

			jTreeTime.addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					// Identity check so the model is set once; calling setModel again on a JTree
					// would drop its expanded paths.
					if (jTreeTime.getModel() != treeModel) {
						jTreeTime.setModel(treeModel);
					}
				}
			});

			ToolTipManager.sharedInstance().registerComponent(jTreeTime);
			// Single selection means the listener only ever handles one lead path.
			jTreeTime.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			jTreeTime.setShowsRootHandles(true);			
			jTreeTime.setCellRenderer(new TreeRendererTime(launcher));
		}
		return jTreeTime;
	}

	/**
	 * Maps a category node's entity class to a new table model whose parent is the data server;
	 * any other class yields null, and the aussendienst flag is only passed to the daily model.
	 */
	private JxEmpsTableModel getModel(Class clazz, boolean aussendienst) {
		JxEmpsTableModel model = null;
		if (clazz == Dailymodel.class) {
			model = new TableModelDaily(moduleInterface, launcher, aussendienst);
			model.setParent(launcher.getDataserver());
		}
		else if (clazz == Weekmodel.class) {
			model = new TableModelWeek(launcher);
			model.setParent(launcher.getDataserver());
		}
		else if (clazz == Workingtimemodel.class) {
			model = new TableModelWorkingTime(launcher);
			model.setParent(launcher.getDataserver());
		}
		return model;
	}

	private void iniKontexmenu() {
		Kontextmenue menue = new Kontextmenue(launcher, moduleInterface, moduleInterface);
		getJTree().setKontextmenue(menue);
		// The wait cursor is set before an expand or collapse and reset by the expansion listener
		// below once it has finished.
		jTreeTime.addTreeWillExpandListener(new TreeWillExpandListener(){
			@Override
			public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			@Override
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		});
		jTreeTime.addTreeExpansionListener(new TreeExpansionListener(){
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				setCursor(Cursor.getDefaultCursor());
			}
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				setCursor(Cursor.getDefaultCursor());
			}
		});
	}

	/** Selektion */
	private void iniSelection() {
		jTreeTime.addTreeSelectionListener(new TreeSelectionListener() {
			private JPAlleZeitbuchungen overview;
			@Override
			public void valueChanged(TreeSelectionEvent e) {

				// A null lead path means the selection was cleared; that case is ignored so the
				// current right-hand panel stays.
				if (e.getNewLeadSelectionPath() != null) {
					TreePath thePath = e.getNewLeadSelectionPath();
					Map<SimpleTreeNode.KEY, Object> map = null;
					Object lastPathComponent = thePath.getLastPathComponent();
					// Tree nodes carry a user-data map and may wrap a domain object; when they do,
					// that object replaces the node for the type checks below.
					if(lastPathComponent instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode)lastPathComponent;
						map = (Map) simpleTreeNode.getUserData();
						if(simpleTreeNode.getRealObject() != null) {
							lastPathComponent = simpleTreeNode.getRealObject();
						}
					}

					if (lastPathComponent instanceof Dailymodel) {
						Dailymodel dm = (Dailymodel) lastPathComponent;
						if (dailyModelPanel == null) {
							dailyModelPanel = new JPTagesModell(moduleInterface, launcher);
						}
						moduleInterface.getHistoryMenu().addHistoryElement(dm);
						dailyModelPanel.setModel(dm);
						moduleInterface.setRightComponent(dailyModelPanel);

						showWirdVerwendetIn(dailyModelPanel, dm);
						
					} else if (lastPathComponent instanceof Weekmodel) {
						Weekmodel wm = (Weekmodel) lastPathComponent;
						if (weeklyModelPanel == null) {
							weeklyModelPanel = new JPWochenmodell(moduleInterface);
						}

						weeklyModelPanel.setModel(wm);
						moduleInterface.setRightComponent(weeklyModelPanel);
						moduleInterface.getHistoryMenu().addHistoryElement(wm);

						showWirdVerwendetIn(weeklyModelPanel, wm);
					}
					else if(lastPathComponent instanceof Workingtimemodel) {
						Workingtimemodel wtm = (Workingtimemodel) lastPathComponent;
						if(workingModelPanel == null) {
							workingModelPanel = new JPArbeitszeitmodell(moduleInterface);
						}
						moduleInterface.getHistoryMenu().addHistoryElement(wtm);
						workingModelPanel.setModel(wtm);
						moduleInterface.setRightComponent(workingModelPanel);

						showWirdVerwendetIn(workingModelPanel, wtm);
					}

					// Status text is only set when the selection resolved to something other than
					// a bare tree node; category nodes get their text from the map branch instead.
					if(!(lastPathComponent instanceof SimpleTreeNode)) {
						moduleInterface.setTextInfo(lastPathComponent.toString());
					}
					if(map != null){
						// Category data sits in a nested map under MISCELLANEOUS, holding the
						// entity class, a display name and an optional field-service flag.
						Map<TreeModelTime.KEY, Object> sonstigeMap = (Map<TreeModelTime.KEY, Object>)map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						Class klasse = (Class)sonstigeMap.get(TreeModelTime.KEY.CLAZZ);
						String string = (String)sonstigeMap.get(TreeModelTime.KEY.NAME);
						// Booking categories share one all-bookings panel, kept in this listener's
						// field across selections.
						if (klasse == TimeBooking.class){
							if(overview == null){
								overview = new JPAlleZeitbuchungen(moduleInterface);

							}
							moduleInterface.setRightComponent(overview);
						}
						else if(klasse != null){

							// A missing AUSSENDIENST entry counts as false.
							boolean aussendienst = false;
							if(sonstigeMap.get(TreeModelTime.KEY.AUSSENDIENST) != null) {
								aussendienst = (Boolean)sonstigeMap.get(TreeModelTime.KEY.AUSSENDIENST); 
							}

							// Each selection of another category builds a fresh overview panel
							// around the table model from getModel.
							JxEmpsTableModel tm = getModel(klasse, aussendienst);
							moduleInterface.setRightComponent(new JPOverview(moduleInterface, tm, string, launcher));
							moduleInterface.setTextInfo(string);
						}
						// Passing null gives an empty dependant list, so this call only closes a
						// notice left from an earlier selection.
						showWirdVerwendetIn(overview, null);
					}
					if(lastPathComponent instanceof PersistentEMPSObject) {
						moduleInterface.getFrame().setTitle(launcher.getModulTitleString(moduleInterface.getModuleName(), null, null, null, false));
					}
					else {
						moduleInterface.getFrame().setTitle(launcher.getModulTitleString(moduleInterface.getModuleName(), null, null, null, false));
					}
				}
			}
		});
	}

	/**
	 * Markiert <code>value</code> im Modell.
	 * @param value
	 */
	public void gotoElement(IAbstractPersistentEMPSObject value) {
		// The tree must use treeModel before a path built from that model can be shown in it.
		loadModel();
		if(value != null) {
			// Selecting the path fires the selection listener, so navigating here also switches
			// the right-hand panel.
			pathVisible(treeModel.generateTreePath(value));
		}
	}

	/**
	 * Setzt das Modell des Baums, falls es noch nicht gesetzt ist.
	 */
	public void loadModel() {
		if (jTreeTime.getModel() != treeModel) {
			jTreeTime.setModel(treeModel);
		}
	}

	/**
	 * Ancestors are expanded first so the path has bounds to scroll to; selecting last triggers
	 * the listener only once the row is visible.
	 */
	private void pathVisible(TreePath path) {
		jTreeTime.makeVisible(path);
		jTreeTime.scrollPathToVisible(path);
		jTreeTime.setSelectionPath(path);
	}

	/** This method initializes this */
	private void initialize() {
		// A one-row GridLayout lets the tree fill the whole panel.
		this.setSize(300, 200);

		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		add(getJTree());
		// Both listener setups use jTreeTime, which exists only after getJTree has run in the line
		// above.
		iniSelection();
		iniKontexmenu();
	}

	/**
	 * Shared with the Runnable queued in showWirdVerwendetIn, which reads them when it runs rather
	 * than when it was queued.
	 */
	String name = null;
	String verbindung = null;
	Collection collection = null;

	/**
	 * Zeigt einen Dialog, der darauf hinweist, dass <code>obj</code> in andren Objekten
	 * verwendet wird.
	 * @param component auf dem der Dialog angezeigt werden soll
	 * @param obj	  Das Model, dessen Abhängigkeiten geprüft werden sollen.
	 */
	private void showWirdVerwendetIn(final JComponent component, Object obj){
		// Any notice from the previous selection is closed first, so at most one notice is open.
		if(meldungDialog != null){
			meldungDialog.dispose();
			meldungDialog = null;
		}

		// For a daily model the dependants come from checkDependants and the relation label is the
		// translated weekly-model term.
		if(obj instanceof Dailymodel){
			Dailymodel dailyModel = (Dailymodel)obj;

			collection = dailyModel.checkDependants();
			name = dailyModel.getName();
			verbindung = dict.translate("Wochenmodell");
		}
		else if(obj instanceof Weekmodel){
			Weekmodel weekModel = (Weekmodel)obj;
			collection = weekModel.checkDependants();
			name = weekModel.getName();
			verbindung = dict.translate("Arbeitszeitmodell");
		}
		else if(obj instanceof Workingtimemodel){
			Workingtimemodel workingTimeModel = (Workingtimemodel)obj;
			// For a working-time model the dependants are its work contracts.
			collection = workingTimeModel.getWorkcontracts();
			name = workingTimeModel.getName();
			verbindung = dict.translate("Personenstatus");
		}
		else {
			// Any other object, including null, gets an empty list, so the queued task shows
			// nothing.
			collection = Collections.EMPTY_LIST;
		}

		// The dialog is built later on the event thread, after the current selection handling,
		// including the right-component switch, has finished.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				if(collection.size() > 0){
					meldungDialog = new MeldungDialog(moduleInterface, launcher, false, component, collection, name, verbindung);
					String text = dict.translate("<html>Das Tagesmodell <strong>%1$s</strong> wird in ein oder mehreren<br>Wochenmodellen verwendet und kann deshalb nur noch bedingt bearbeitet werden.</html>");
					// The model name fills the %1$s placeholder of the translated message.
					meldungDialog.setText(String.format(text, name));
					meldungDialog.setLocationRelativeTo(component);
					meldungDialog.setVisible(true);
					// Marking the dialog non-focusable keeps keyboard focus in the module window
					// while the notice stays visible.
					meldungDialog.setFocusableWindowState(false);
				}
			}
		});
	}

}
