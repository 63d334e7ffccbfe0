/*
 * Provides the single window of the KTE module. It places two tabs with a KontoTree each (the data
 * server's full tree model and its getTreeModelKteNurImportierte model) beside a KtePanel in a
 * split pane, with a menu bar and a tool bar. A selection in either tree is mirrored into the
 * other tree and passed to setCurrentKonto, which shows the element in the panel and retargets the
 * four create actions and the delete action through updateActions. A listener attached only to the
 * current element reruns updateActions when that element changes, while the frame's own
 * EMPSObjectListener callbacks re-fire the main tree's selection listeners. create reuses one
 * static instance, and close saves the window geometry into the module properties before disposing
 * the frame.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.kte.action.KontoElementAnlegenAction;
import de.belnevex.emps.kte.panels.KtePanel;
import de.belnevex.emps.kte.tree.KontoTreeKontextMenue;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class Kte extends JMABFrame implements ModuleInterface, EMPSObjectListener {

	/**
	 * Assigned only in create and never reset, so a call to create after close shows the same
	 * frame object again.
	 */
	private static Kte instance;

	DataServer server;

	private JxTabbedPane treeTabbedPane;
	private JMABScrollPane treeScrollPane;
	private KontoTree tree;
	private SimpleTreeModel treeModel;
	private JMABScrollPane treeNurImportierteScrollPane;
	private KontoTree treeNurImportierte;
	private SimpleTreeModel treeModelNurImportierte;

	JSplitPane spane;  /* Teiler Tree / Kontodaten */
	KtePanel ktePanel;
	/**
	 * The element shown in the panel and used as the target of the actions. Change it only through
	 * setCurrentKonto so the element listener moves along with it.
	 */
	KontoElement currentKonto;
	KontoElement rootElem;
	private final KteMenuBar kontoMenuBar; // Objekt der MenueBar
	private final KteToolBar kontoToolBar; // Objekt der ToolBar
	private final boolean useDefault = false;
	private final Translator translator;
	private final Properties kteProps;
	private final LauncherInterface launcher;
	private final WindowState windowState;
	private KontoElementAnlegenAction kontoAnlegenAction;
	private KontoElementAnlegenAction kontogruppeAnlegenAction;
	private KontoElementAnlegenAction bilanzkontoAnlegenAction;
	private KontoElementAnlegenAction rechenkontoAnlegenAction;
	private DeletePersistentAdmileoObjectAction kontoElementLoeschenAction;
	/**
	 * A single instance is reused, so removeEMPSObjectListener in setCurrentKonto detaches exactly
	 * the listener that was attached earlier.
	 */
	private EMPSObjectListener currentElementListener;

	/**
	 * Works the same on the first call and on later calls: it reapplies the saved window state,
	 * shows the frame and syncs the current element with the main tree's selection, even if the
	 * other tab is active. paramMap is only passed on, and the constructor does not read it.
	 */
	public static Kte create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap) {
		if (instance == null) {
			instance = new Kte(launcherInterface, paramMap);
		}
		instance.applyWindowState();
		instance.setVisible(true);
		instance.setCurrentKonto(instance.getTree().getSelectedKonto());
		instance.toFront();
		return instance;
	}

	private Kte(LauncherInterface launcherInterface, Map<Integer, Object> paramMap) {
		super();

		setEMPSModulAbbildId("M_KTE", new ModulabbildArgs[]{});

		setIconImage(launcherInterface.getIconsForModul("KTE").getImage());

		this.launcher = launcherInterface;

		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		setLayout(new BorderLayout());
		// getContentPanel builds the trees, the panel and, through the tree selection, the actions
		// before the menu bar, tool bar, kteProps and windowState are assigned. Selecting row 0
		// during that call can already run setCurrentKonto, so that path must not rely on those
		// fields.
		add(getContentPanel(), BorderLayout.CENTER);

		kontoMenuBar = KteMenuBar.getInstance(launcher, this);
		setJMenuBar(kontoMenuBar);

		kontoToolBar = new KteToolBar(launcher, this);
		add(kontoToolBar, BorderLayout.NORTH);

		kteProps = launcher.getPropertiesForModule("KTE");

		// This 700x500 size centred on screen is only a default; applyWindowState, which is
		// guarded against a null WindowState, may override it.
		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);
		windowState = WindowState.create(kteProps);
		applyWindowState();

		// Schliessen wird ueber close() im WindowListener abgewickelt
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	private void applyWindowState() {
		if (windowState != null) {
			windowState.apply(this);
		}
	}

	private JSplitPane getContentPanel() {
		JMABScrollPane scrPane = new JMABScrollPane(launcher, getKtePanel()); // ContentArea

		spane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreeTabbedPane(), scrPane);
		spane.setDividerLocation(0.3);
		// The absolute 300 px overrides the proportional call just before it. The resize weight of
		// 0.3 hands 30% of any later width change to the tree side; for example, widening the
		// frame by 100 px widens the trees by 30 px.
		spane.setDividerLocation(300);
		spane.setResizeWeight(0.3);
		spane.setContinuousLayout(true);
		return spane;
	}

	public KontoElement getCurrentKonto() {
		return currentKonto;
	}

	/**
	 * The shared element listener moves from the old element to the new one. A null argument
	 * detaches it without reattaching, leaves the panel on its previous element and still clears
	 * the action targets.
	 */
	public void setCurrentKonto(KontoElement currentKonto) {
		if(getCurrentKonto() != null) {
			getCurrentKonto().removeEMPSObjectListener(getCurrentElementListener());
		}
		this.currentKonto = currentKonto;
		if(getCurrentKonto() != null) {
			getCurrentKonto().addEMPSObjectListener(getCurrentElementListener());
		}
		if (currentKonto != null) {
			getKtePanel().setCurrentElement(currentKonto);
		}
		updateActions();
	}

	/**
	 * Passes the current element, possibly null, as the parent to all four create actions, and
	 * makes it the delete action's target with a type label from KontoElementTyp.getBezeichnung.
	 */
	private void updateActions() {
		getKontoAnlegenAction().setParentKontoElement(getCurrentKonto());
		getKontogruppeAnlegenAction().setParentKontoElement(getCurrentKonto());
		getBilanzkontoAnlegenAction().setParentKontoElement(getCurrentKonto());
		getRechenkontoAnlegenAction().setParentKontoElement(getCurrentKonto());
		getKontoElementLoeschenAction().setKlassename(KontoElementTyp.getBezeichnung(getCurrentKonto()));
		getKontoElementLoeschenAction().setSelectedObject(getCurrentKonto());
	}

	public void setRootElement(KontoElement root) {
		this.rootElem = root;
	}

	public KontoElement getRootElement() {
		return rootElem;
	}

	public String tr(String str) {
		return translator.translate(str);
	}

	private JxTabbedPane getTreeTabbedPane() {
		if(treeTabbedPane == null) {
			treeTabbedPane = new JxTabbedPane(launcher);

			treeTabbedPane.addTab(launcher.getTranslator().translate("Alle Konten"), getTreeScrollPane());
			treeTabbedPane.addTab(launcher.getTranslator().translate("Nicht konf. Konten"), getTreeNurImportierteScrollPane());

			// Switching tabs makes the current element follow the selection of the tree that
			// becomes visible.
			treeTabbedPane.addChangeListener(evt -> {
				if(treeTabbedPane.getSelectedComponent().equals(getTreeNurImportierteScrollPane())) {
					setCurrentKonto(getTreeNurImportierte().getSelectedKonto());
				} else {
					setCurrentKonto(getTree().getSelectedKonto());
				}
			});
		}

		return treeTabbedPane;
	}

	private JMABScrollPane getTreeScrollPane() {
		if(treeScrollPane == null) {
			treeScrollPane = new JMABScrollPane(launcher, getTree());
			treeScrollPane.setMinimumSize(new Dimension(250, 400));
		}
		return treeScrollPane;
	}

	/**
	 * The first call happens inside getContentPanel during construction, so the tree field is
	 * non-null in the EMPSObjectListener callbacks.
	 */
	public KontoTree getTree() {
		if(tree == null) {
			tree = new KontoTree(launcher);
			tree.setModel(getTreeModel());
			tree.setCellRenderer(new SimpleTreeCellRenderer(server, launcher.getGraphic(), null));
			// Mirrors the selection into the imported-only tree first and then makes it current;
			// the listener of the other tree mirrors the other way.
			tree.addTreeSelectionListener(evt -> {
				getTreeNurImportierte().selectObject(tree.getSelectedKonto());
				setCurrentKonto(tree.getSelectedKonto());
			});
			tree.setKontextmenue(new KontoTreeKontextMenue(launcher, this, tree, true));
			tree.setSelectionRow(0);
		}
		return tree;
	}

	private SimpleTreeModel getTreeModel() {
		if(treeModel == null) {
			treeModel = server.getTreeModelKte();
		}
		return treeModel;
	}

	private JMABScrollPane getTreeNurImportierteScrollPane() {
		if(treeNurImportierteScrollPane == null) {
			treeNurImportierteScrollPane = new JMABScrollPane(launcher, getTreeNurImportierte());
			treeNurImportierteScrollPane.setMinimumSize(new Dimension(250, 400));
		}
		return treeNurImportierteScrollPane;
	}

	public KontoTree getTreeNurImportierte() {
		if(treeNurImportierte == null) {
			treeNurImportierte = new KontoTree(launcher);
			treeNurImportierte.setModel(getTreeModelNurImportierte());
			treeNurImportierte.setCellRenderer(new SimpleTreeCellRenderer(server, launcher.getGraphic(), null));
			treeNurImportierte.addTreeSelectionListener(evt -> {
				getTree().selectObject(treeNurImportierte.getSelectedKonto());
				setCurrentKonto(treeNurImportierte.getSelectedKonto());
			});
			treeNurImportierte.setKontextmenue(new KontoTreeKontextMenue(launcher, this, treeNurImportierte, false));
			treeNurImportierte.setSelectionRow(0);
		}
		return treeNurImportierte;
	}

	private SimpleTreeModel getTreeModelNurImportierte() {
		if(treeModelNurImportierte == null) {
			treeModelNurImportierte = server.getTreeModelKteNurImportierte();
		}
		return treeModelNurImportierte;
	}

	public KteMenuBar getKontoMenuBar() {
		return kontoMenuBar;
	}

	public KteToolBar getKontoToolBar() {
		return kontoToolBar;
	}

	private KtePanel getKtePanel() {
		if (ktePanel == null) {
			ktePanel = new KtePanel(launcher, this);
			ktePanel.setMinimumSize(new Dimension(640, 640));
			if (currentKonto != null) {
				ktePanel.setCurrentElement(currentKonto);
			}
		}
		return ktePanel;
	}

	public boolean isUseDefault() {
		return useDefault;
	}

	/**
	 * When a KontoElement is selected, each selection listener of the main tree receives a
	 * null-path event and then one for the current path. The listener registered in getTree
	 * ignores the event contents and rereads tree.getSelectedKonto(), so for it each event reruns
	 * mirroring and setCurrentKonto.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		TreePath currentPath = tree.getSelectionPath();
		if(currentPath != null && currentPath.getLastPathComponent() instanceof KontoElement) {
			for(TreeSelectionListener l : tree.getTreeSelectionListeners()) {
				l.valueChanged(new TreeSelectionEvent(this, null, false, null, null));
				l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
			}
		}
	}

	/**
	 * Same refresh as attributeChanged, but without the preceding null-path event.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		TreePath currentPath = tree.getSelectionPath();
		if(currentPath != null && currentPath.getLastPathComponent() instanceof KontoElement) {
			for(TreeSelectionListener l : tree.getTreeSelectionListeners()) {
				l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		TreePath currentPath = tree.getSelectionPath();
		if(currentPath != null && currentPath.getLastPathComponent() instanceof KontoElement) {
			for(TreeSelectionListener l : tree.getTreeSelectionListeners()) {
				l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
			}
		}
	}

	/**
	 * Stores the size and position as explicit properties and then lets WindowState save into the
	 * same properties. setCurrentKonto(null) detaches the element listener before the frame is
	 * disposed; create later resyncs the current element from the tree.
	 */
	public boolean close() {
		kteProps.setProperty("width", "" + getWidth());
		kteProps.setProperty("height", "" + getHeight());
		kteProps.setProperty("xPos", "" + (int)getLocation().getX());
		kteProps.setProperty("yPos", "" + (int)getLocation().getY());
		WindowState.create(this).save(kteProps);
		launcher.close(this);
		setCurrentKonto(null);
		dispose();
		return true;
	}

	public Component getComponent() {
		return this;
	}

	public JFrame getFrame() {
		return this;
	}

	/**
	 * The ModuleInterface members from here down to setTextOk supply nothing module-specific: each
	 * returns null or does nothing, except getComponent, getFrame and getModuleName.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	/**
	 * Matches the "KTE" key used for the icon and the properties in the constructor.
	 */
	public String getModuleName() {
		return "KTE";
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}


	public void historySelect(IAbstractPersistentEMPSObject o) {
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

	public void setModulJToolBar(JMABMenuBar toolbar) {
	}

	public void setTextError(String string) {
	}

	public void setTextInfo(String string) {
	}

	public void setTextOk(String string) {
	}

	/**
	 * Selects the element in both trees; the trees' selection listeners then make it current.
	 */
	public void selectKontoelement(KontoElement kto) {
		getTree().selectObject(kto);
		getTreeNurImportierte().selectObject(kto);
	}

	/**
	 * Each create action is created lazily with its KontoElementTyp; the first updateActions call,
	 * triggered by the initial tree selection, creates all four.
	 */
	public KontoElementAnlegenAction getKontoAnlegenAction() {
		if(kontoAnlegenAction == null) {
			kontoAnlegenAction = new KontoElementAnlegenAction(launcher, this, getFrame(), KontoElementTyp.KONTO);
		}
		return kontoAnlegenAction;
	}

	public KontoElementAnlegenAction getKontogruppeAnlegenAction() {
		if(kontogruppeAnlegenAction == null) {
			kontogruppeAnlegenAction = new KontoElementAnlegenAction(launcher, this, getFrame(), KontoElementTyp.KONTOGRUPPE);
		}
		return kontogruppeAnlegenAction;
	}

	public KontoElementAnlegenAction getBilanzkontoAnlegenAction() {
		if(bilanzkontoAnlegenAction == null) {
			bilanzkontoAnlegenAction = new KontoElementAnlegenAction(launcher, this, getFrame(), KontoElementTyp.BILANZKONTO);
		}
		return bilanzkontoAnlegenAction;
	}

	public KontoElementAnlegenAction getRechenkontoAnlegenAction() {
		if(rechenkontoAnlegenAction == null) {
			rechenkontoAnlegenAction = new KontoElementAnlegenAction(launcher, this, getFrame(), KontoElementTyp.RECHENKONTO);
		}
		return rechenkontoAnlegenAction;
	}

	/**
	 * Built with translated labels; updateActions sets its target and type label on every
	 * selection change.
	 */
	public DeletePersistentAdmileoObjectAction getKontoElementLoeschenAction() {
		if(kontoElementLoeschenAction == null) {
			kontoElementLoeschenAction = new DeletePersistentAdmileoObjectAction(this, launcher, getFrame(),
					launcher.getTranslator().translate("Kontoelement"),
					launcher.getTranslator().translate("Objekt löschen"));
		}
		return kontoElementLoeschenAction;
	}

	/**
	 * Reruns updateActions for any create, delete or change event about a KontoElement, so the
	 * action targets and the delete label reflect the element's current state.
	 */
	private EMPSObjectListener getCurrentElementListener() {
		if(currentElementListener == null) {
			currentElementListener = new EMPSObjectListener() {
				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					if(theObject instanceof KontoElement) {
						updateActions();
					}
				}
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					if(theObject instanceof KontoElement) {
						updateActions();
					}
				}
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					if(theObject instanceof KontoElement) {
						updateActions();
					}
				}
			};
		}
		return currentElementListener;
	}
}
