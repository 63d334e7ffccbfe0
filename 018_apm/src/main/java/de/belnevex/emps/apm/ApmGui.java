/*
 * Builds the APM module panel, with a toolbar above a horizontal split that holds the project tree
 * on the left and a tabbed detail pane on the right. When the tree selection changes,
 * updateGuiForSelectedTreeObject records the object in the history, adjusts the header labels and
 * radio buttons, moves this panel's object listener to the new object and refreshes the tabs, and
 * every dispatcher action then receives that object. update loads a new tree model when the root
 * element changes or the view mode switches, and picks the model with or without orders (SDBeleg
 * nodes). The navigation methods first select a tree node and then queue the tab switch with
 * invokeLater. Most components are created lazily by their getters, and the constructor must run
 * initComponents before initLayout.
 */
package de.belnevex.emps.apm;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.apm.projekt.ApmTabbedPane;
import de.belnevex.emps.apm.projekt.tree.ApmProjektTreeKontextMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.kosten.dialoge.ICanShowKostenBuchung;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrdnungsTreeModelMitSDBelegen;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ApmGui extends EMPSPanel implements ICanShowKostenBuchung, EMPSObjectListener {

	/**
	 * Owning module window; this panel sets its menu bar and title and closes it.
	 */
	private final Apm apm;
	/**
	 * History of visited objects; picking an entry goes through update.
	 */
	private JxHistoryMenu2 mHistory;

	private ApmToolBar apmToolBar;
	private ProjektTree projektTree;
	private EMPSPanel projektTreePanel;

	private ApmMenuBar menuBar;

	private ApmTabbedPane apmProjektPane;

	/**
	 * Root of the tree now loaded; compared in update to decide whether the model must be rebuilt.
	 */
	private ProjektElement rootElem;
	/**
	 * Element last passed to update; updateTreeView reloads the tree for it.
	 */
	private ProjektElement elem;
	private JSplitPane splitpane_links_rechts;

	/**
	 * Object this panel listens to for attribute changes; only one object is registered at a time.
	 */
	private PersistentEMPSObject currentObject;
	/**
	 * True shows the tree model with orders (SDBeleg nodes), false the one without; kept in sync
	 * with the radio buttons.
	 */
	private Boolean currentTreeViewWithSD = true;

	private PlanungsZustandButton planungszustandButton;
	/**
	 * Initial divider position of the split pane, applied once in initLayout.
	 */
	private final int dividerLoc;

	private JMABRadioButton rbMitAuftrag;
	private JMABRadioButton rbOhneAuftrag;

	private EMPSPanel switchTreeViewButtonPanel;
	private String apmKuerzel;
	private JMABLabel plabel;
	private JMABLabel alabel;
	private ApmActionDispatcher actionDispatcher;
	private ErrorCodeHelper errorCodeHelper;

	/**
	 * Fields are assigned before initComponents because the lazy tree creation there reads apm,
	 * and initLayout needs the menu bar and toolbar that initComponents creates.
	 */
	public ApmGui(final LauncherInterface launcher, final Apm apm, final int dividerLoc,
			final boolean currentTreeViewWithSD) {
		super(launcher);
		this.apm = apm;
		this.dividerLoc = dividerLoc;
		this.currentTreeViewWithSD = currentTreeViewWithSD;
		initComponents();
		initLayout();
	}
	
	public ApmActionDispatcher getActionDispatcher(){
		// The dispatcher and its ErrorCodeHelper are created together on first use, and the
		// dispatcher shares the lazily created planning state button.
		if(actionDispatcher == null){
			errorCodeHelper = new ErrorCodeHelper();
			actionDispatcher = new ApmActionDispatcher(apm, launcher, getPlanungszustandButton(), errorCodeHelper);
		}
		return actionDispatcher;
	}
	
	public ProjektElement getRootElem() {
		return rootElem;
	}

	private void initComponents() {
		apmKuerzel = launcher.translateModul("APM");
		// The history menu is rooted at the root node of the server's Ordnungsbaum model.
		mHistory = new JxHistoryMenu2("APM",
				(SimpleTreeNode) server.getPM().getTreeModelOrdnungsbaum().getRoot(), launcher);
		mHistory.addHistoryMenuListener(new HistoryMenuListener() {

			@Override
			public void historyItemSelected(final PersistentEMPSObject o) {
				// Passes false so the tree model is reloaded only if the chosen object belongs to
				// another root.
				update(o, false);
			}
		});
		if (menuBar == null) {
			menuBar = new ApmMenuBar(launcher, this);
		}
		if (apmToolBar == null) {
			// Passing getProjektTree() here creates the tree and wires its selection listener
			// before any layout exists.
			apmToolBar = new ApmToolBar(launcher, this, getProjektTree(), mHistory);
		}
	}

	public void makeDeveloperModeVisible() {
		// Does nothing until both bars exist; in developer mode the menu bar gets a reddish
		// background, otherwise it takes the toolbar's colour.
		if (menuBar != null && apmToolBar != null) {
			if (launcher.getDeveloperMode()) {
				menuBar.setBackground(new Color(255, 150, 120));
			} else {
				menuBar.setBackground(apmToolBar.getBackground());
			}
		}
	}

	public ProjektTree getProjektTree() {
		// Created once; the renderer and the selection listener are attached only at creation, so
		// they are not duplicated.
		if (projektTree == null) {
			projektTree = new ProjektTree(launcher, apm.getKostenViewParameter(), true, getPlanungszustandButton());
			final ProjektTreeRenderer treeRenderer = new ProjektTreeRenderer(server, graphic);
			projektTree.setCellRenderer(treeRenderer);
			projektTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					PersistentEMPSObject obj = projektTree.getSelectedObject();
					// The GUI is updated first, then the error code helper, and each action of the
					// dispatcher gets the newly selected object, which may be null.
					updateGuiForSelectedTreeObject();
					errorCodeHelper.updateErrorCodeAndMnemonicedElem(obj);
					for(ProjektAbstractAction action : getActionDispatcher().getAllActions()) {
						action.setObject(obj);
					}
				}
			});
		}
		return projektTree;
	}
	
	public ProjektAbstractAction getAction(ApmActionDispatcher.Typ typ) {
		return getActionDispatcher().getAction(typ);
	}
	private void updateGuiForSelectedTreeObject() {
		final PersistentEMPSObject selectedObject = projektTree.getSelectedObject();
		
		// Acts only when the selection differs from the current object, so reselecting the same
		// object causes no history entry or tab refresh.
		if (currentObject == null || !currentObject.equals(selectedObject)) {
			if (selectedObject instanceof ProjektElement) {
				mHistory.addHistoryElement(selectedObject);

				// The header reads the template structure text for template elements and the
				// project structure text for all others.
				plabel.setText(((ProjektElement) selectedObject).getIsTemplate().booleanValue() ? "  "
						+ tr("Projekt-Vorlagen-Struktur") : "  " + tr("Projektstruktur"));
				// Keeps the label's preferred width but fixes its height at 23 pixels.
				plabel.setPreferredSize(new Dimension(plabel.getPreferredSize().width, 23));

				// The order radio buttons show only when the selected element is not a template
				// and the project type of elem is not INT.
				if (!((ProjektElement) selectedObject).getIsTemplate() && elem.getProjektTyp() != Projekttyp.INT) {
					alabel.setVisible(true);
					rbMitAuftrag.setVisible(true);
					rbOhneAuftrag.setVisible(true);
				} else {
					alabel.setVisible(false);
					rbMitAuftrag.setVisible(false);
					rbOhneAuftrag.setVisible(false);
				}

				apm.getKostenViewParameter().setProjektElement((ProjektElement) selectedObject);
			}

			// Moves the listener from the old object to the new one; a null selection keeps the
			// old listener, but the tabs still get null.
			if (selectedObject != null && !selectedObject.equals(currentObject)) {
				if (currentObject != null) {
					currentObject.removeEMPSObjectListener(this);
				}

				currentObject = selectedObject;
				currentObject.addEMPSObjectListener(this);
			}
			getApmTabbedPane().update(selectedObject);
		}
	}

	private JMABPanel getProjektTreePanel() {
		if (projektTreePanel == null) {
			// One column; a 27 pixel row for the view switch header and the rest for the scrolled
			// tree.
			double[][] sizes = { { TableLayout.FILL }, { 27, TableLayout.FILL } };
			projektTreePanel = new EMPSPanel(launcher, new TableLayout(sizes));
			JScrollPane spProjekt = new JScrollPane(getProjektTree());
			getProjektTree().setKontextmenue(new ApmProjektTreeKontextMenu(this, launcher));
			projektTreePanel.add(getSwitchTreeViewButtonPanel(), "0,0");
			projektTreePanel.add(spProjekt, "0,1");
		}
		return projektTreePanel;
	}

	private EMPSPanel getSwitchTreeViewButtonPanel() {
		if (switchTreeViewButtonPanel == null) {
			switchTreeViewButtonPanel = new EMPSPanel(launcher);
			plabel = new JMABLabel(launcher);
			alabel = new JMABLabel(launcher, tr("Aufträge(n)"));
			alabel.setVisible(false);
			// Starts with "ohne" selected; initLayout then sets the buttons from
			// currentTreeViewWithSD.
			rbMitAuftrag = new JMABRadioButton(launcher, tr("mit"), false);
			rbMitAuftrag.setVisible(false);
			rbOhneAuftrag = new JMABRadioButton(launcher, tr("ohne"), true);
			rbOhneAuftrag.setVisible(false);
			ButtonGroup bg = new ButtonGroup();
			bg.add(rbMitAuftrag);
			bg.add(rbOhneAuftrag);
			// Both buttons call updateTreeView, which reads the new mode from rbMitAuftrag.
			rbMitAuftrag.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTreeView();
				}
			});
			rbOhneAuftrag.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTreeView();
				}
			});
			switchTreeViewButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 2));
			switchTreeViewButtonPanel.add(plabel);
			switchTreeViewButtonPanel.add(rbMitAuftrag);
			switchTreeViewButtonPanel.add(rbOhneAuftrag);
			switchTreeViewButtonPanel.add(alabel);
		}
		return switchTreeViewButtonPanel;
	}

	private void updateTreeView() {
		// The mode is read from the radio button before update, which picks the tree model from
		// this field.
		currentTreeViewWithSD = rbMitAuftrag.isSelected();
		
		// The selection is saved first, because update(elem, true) installs a new model and
		// selects elem, and the saved object is then selected again.
		final PersistentEMPSObject persObj = getProjektTree().getSelectedObject();
		update(elem, true);
		if (persObj != null) {
			getProjektTree().selectObject(persObj);
		}
		
		updateTreeViewButtonPanel();
	}

	private void updateTreeViewButtonPanel() {
		// Selecting rbMitAuftrag lets the ButtonGroup clear rbOhneAuftrag; false leaves the group
		// unchanged.
		rbMitAuftrag.setSelected(currentTreeViewWithSD);
	}

	private void initLayout() {
		apm.setJMenuBar(menuBar);
		splitpane_links_rechts = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitpane_links_rechts.setLeftComponent(getProjektTreePanel());
		splitpane_links_rechts.setRightComponent(getApmTabbedPane());
		splitpane_links_rechts.setContinuousLayout(true);
		splitpane_links_rechts.setDividerLocation(dividerLoc);

		// Rows of 26 pixels for the toolbar, fill for the split pane and 30 pixels at the bottom
		// that gets no component here.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 26, TableLayout.FILL, 30 } }));

		add(apmToolBar, "0,0");
		add(splitpane_links_rechts, "0,1");

		updateTreeViewButtonPanel();
	}

	public ApmTabbedPane getApmTabbedPane() {
		if (apmProjektPane == null) {
			// Times how long the tabbed pane takes to build.
			PerformanceMeter m = new PerformanceMeter("Creating Projektpane");
			apmProjektPane = new ApmTabbedPane(launcher, this, apm.getKostenViewParameter());
			m.finished(true);
		}
		return apmProjektPane;
	}

	public PlanungsZustandButton getPlanungszustandButton() {
		if (planungszustandButton == null) {
			// rootElem may still be null when the button is first created; update later sets the
			// real root via setProjektElement.
			planungszustandButton = new PlanungsZustandButton(launcher, rootElem, getApm(), null);
			planungszustandButton.setSwitchPlanungszustandAutomatically(false);
			// Preferences are stored under the package node of the runtime class of this panel.
			planungszustandButton.setPreferences(Preferences.userNodeForPackage(this.getClass()));
		}
		return planungszustandButton;
	}

	/**
	 * With switchedTreeView true the model is rebuilt even for the same root. Example: while
	 * project A is loaded, update(child of A, false) keeps the model and only selects the child,
	 * and update(element of B, false) rebuilds the model for B's root.
	 */
	void update(PersistentEMPSObject object, boolean switchedTreeView) {
		if (object != null) {
			splitpane_links_rechts.setVisible(true);
			if (object instanceof ProjektElement) {

				ProjektElement tempElem = (ProjektElement) object;
				// The planning state button always follows the root of the element, even when the
				// tree is not rebuilt.
				getPlanungszustandButton().setProjektElement(tempElem.getRootElement());

				ProjektElement tempRoot = tempElem.getRootElement();
				if (rootElem == null || !rootElem.equals(tempRoot) || (rootElem != null && switchedTreeView)) {
					// Receives the old root, which is null on first load, and the new root before
					// the model is swapped.
					apm.updateInstanceMap(rootElem, tempRoot);
					if (currentTreeViewWithSD) {
						getProjektTree().setModel(getProjektTreeModelMitSDBelegen(tempRoot));
					} else {
						getProjektTree().setModel(server.getPM().getTreeModelOrdnungsbaumOhneAP(tempRoot));
					}
				}
				elem = tempElem;
				rootElem = elem.getRootElement();
				// Selecting the element fires the tree selection listener whenever the selection
				// changes, and that updates history, labels and tabs.
				getProjektTree().selectObject(elem);

			}
		} else {
			splitpane_links_rechts.setVisible(false);
			// A null object hides the split pane and puts the "no project open" text in the window
			// title.
			apm.setTitle(apmKuerzel + tr(" - Kein Projekt geöffnet"));
		}
	}

	public SimpleTreeModel getProjektTreeModelMitSDBelegen(ProjektElement tempRoot) {
		return server.getPM().getTreeModelOrdnungsTreeOhneAPMitAuftrag(tempRoot);
	}

	public Apm getApm() {
		return apm;
	}

	public int getDividerLocation() {
		if (splitpane_links_rechts != null) {
			return splitpane_links_rechts.getDividerLocation();
		}
		// Until initLayout has created the split pane, 200 is returned as the default.
		return 200;
	}

	public boolean getCurrentTreeViewWithSD() {
		if (currentTreeViewWithSD != null) {
			return currentTreeViewWithSD;
		}

		// The field is a Boolean, so null falls back to true, the view with orders.
		return true;
	}

	public JxHistoryMenu2 getHistoryMenu() {
		return mHistory;
	}

	public PersistentEMPSObject getCurrentObject() {
		return currentObject;
	}

	public void selectAuftrag(final SDBeleg sdbeleg, final ModuleInterface.TabKey tabkey, final Dokument dokument) {
		ProjektElement projektElement = sdbeleg.getProjektElement();
		// A fresh model with orders is built for the current root to find the path to the order;
		// rootElem must already be set.
		SimpleTreeModel treeModel = getProjektTreeModelMitSDBelegen(rootElem);
		TreePath generateTreePath = treeModel.generateTreePath(projektElement);
		SimpleTreeNode node = (SimpleTreeNode) generateTreePath.getLastPathComponent();
		List<SimpleTreeNode> treeNodeChildren = node.getTreeNodeChildren();
		for (SimpleTreeNode simpleTreeNode : treeNodeChildren) {
			Object userData = simpleTreeNode.getUserData();
			// Only child nodes with HashMap user data whose object class is the order group marker
			// are searched, and their children are matched against sdbeleg.
			if (userData instanceof HashMap) {
				@SuppressWarnings("unchecked")
				HashMap<Integer, Object> map = (HashMap<Integer, Object>) userData;
				if (OrdnungsTreeModelMitSDBelegen.CLASS_AUFTRAGS_KNOTEN.equals(map
						.get(SimpleTreeNode.KEY.OBJECT_CLASS))) {
					for (SimpleTreeNode stn : simpleTreeNode.getTreeNodeChildren()) {
						if (stn.getRealObject().equals(sdbeleg)) {
							getProjektTree().setSelectionPath(treeModel.generateTreePath(stn));
						}
					}
				}
			}
		}

		if (tabkey != null) {
			// The tab switch is queued on the event thread, so it runs after this method and the
			// selection handling above have returned; tab keys with no matching case leave the tab
			// as it is, but the document is still selected.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (tabkey == ModuleInterface.TabKey.BUCHUNGEN) {
						getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.SDBELEGBUCHUNG.ordinal());
					} else if (tabkey == ModuleInterface.TabKey.ERGAENZENDE_ANGABEN) {
						getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.SDBELEGERGANG.ordinal());
					} else if (tabkey == ModuleInterface.TabKey.DOKUMENTE) {
						getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.DOKUMENTE.ordinal());
					}

					if (dokument != null) {
						getApmTabbedPane().getDokumentenTab().selectDokument(dokument);
					}

				}
			});
		}
	}

	public void selectDokument(final Dokument dok) {
		PersistentEMPSObject referenzobjekt = dok.getReferenzobjekt();
		// For a document on a project element only the documents tab is switched, and the tree
		// selection stays as it is.
		if (referenzobjekt instanceof ProjektElement) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.DOKUMENTE.ordinal());
					getApmTabbedPane().getDokumentenTab().selectDokument(dok);
				}
			});
		} else if (referenzobjekt instanceof SDBeleg) {
			SDBeleg sdBeleg = (SDBeleg) referenzobjekt;
			// Documents on an order go through selectAuftrag, which selects the order node and
			// then the document.
			selectAuftrag(sdBeleg, ModuleInterface.TabKey.DOKUMENTE, dok);

		}
	}

	@Override
	public void selectKostenbuchung(final KostenBuchung buchung) {
		// This local elem hides the field of the same name; it is null when the booking's account
		// has no project element.
		ProjektElement elem = buchung.getXProjektKonto().getProjektElement().orElse(null);
		SDBeleg sdbeleg = buchung.getSDBeleg();

		// SDBeleg der obersten Buchung in der Eltern-Kette verwenden
		KostenBuchung tempBuchung = buchung;
		// Walks up the parent chain to the top booking. Example: booking C with parent B, whose
		// parent A has no parent, ends with A's SDBeleg, even when that is null and C has one.
		while (tempBuchung != null) {
			sdbeleg = tempBuchung.getSDBeleg();
			tempBuchung = tempBuchung.getParentBuchung();
		}
		if (sdbeleg != null) {
			// With an order the booking is selected in that order's booking tree; otherwise the
			// project element is loaded and the project booking tab is used.
			selectAuftrag(sdbeleg, ModuleInterface.TabKey.BUCHUNGEN, null);
			getApmTabbedPane().getAuftragBuchungstab().getAuftragBuchungsTabPanel().getBuchungsTree(sdbeleg)
					.selectObject(buchung);
		} else {
			update(elem, false);
			getProjektTree().selectObject(elem);
			getApmTabbedPane().getProjektBuchungstab().getProjektBuchungsTabPanel()
					.getBuchungsTree(getCurrentObject()).selectObject(buchung);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getApmTabbedPane().setSelectedIndex(
							ApmTabbedPane.TAB.PROJEKTBUCHUNG.ordinal());
				}
			});
		}
	}

	@Override
	public void selectKostenLasche(ProjektElement elem, int row) {
		// Loads the element, which selects it in the tree, then switches to the project costs tab.
		update(elem, false);
		getApmTabbedPane().setSelectedIndex(ApmTabbedPane.TAB.PROJEKTKOSTEN.ordinal());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute change on the watched object runs update again without forcing a tree
		// reload.
		if (theObject.equals(currentObject)) {
			update(currentObject, false);
		}
	}

	/**
	 * Creation events need no change to this panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (getProjektTree().getModel().getRoot() instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) getProjektTree().getModel().getRoot();
			// Closes the module window when the deleted object has the same id as the tree's root
			// node.
			if (node.getId() == theObject.getId()) {
				apm.close();
			}
		}
	}


}
