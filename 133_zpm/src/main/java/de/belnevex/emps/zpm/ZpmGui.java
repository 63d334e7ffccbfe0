/*
 * Builds the module's main panel: a toolbar row above a horizontal split with the project tree on
 * the left and a tabbed detail pane on the right, and installs the menu bar on the owning frame.
 * update() is the entry point for showing an object: it reloads the tree model when the project
 * root changes, rekeys the frame via Zpm.updateInstanceMap and selects the element. User
 * selections in the tree feed the history menu, move a single EMPSObjectListener onto the selected
 * object and refresh the tabbed pane. Changes reported by that listener re-fire the tree selection
 * listeners, and treeSelectionGuardActive separates programmatic selections from user ones.
 */
package de.belnevex.emps.zpm;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.tree.ProjektTree;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.zpm.tree.ZpmProjektTreeKontextMenu;

import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ZpmGui extends EMPSPanel
{
	private static final long serialVersionUID = 1L;

	private final Zpm zpm;

	private JxHistoryMenu2 mHistory;

	private ZpmToolBar zpmToolBar;

	private ProjektTree projektTree;

	private EMPSPanel projektTreePanel;

	private ZpmMenuBar menuBar;

	private ZpmTabbedPane zpmProjektPane;

	private ProjektElement rootElem;

	private ProjektElement elem;

	private JSplitPane splitpane_links_rechts;

	/**
	 * While true, the panel's own tree selection listener ignores events; it is set around
	 * programmatic selections and listener refreshes.
	 */
	private boolean treeSelectionGuardActive = false;

	/**
	 * One listener instance, attached only to currentObject and moved when the selection changes.
	 */
	private EMPSObjectListener empsObjectListener;
	private PersistentEMPSObject currentObject;
	private PlanungsZustandButton planungszustandButton;

	/**
	 * Initial divider position of the split, fixed at construction.
	 */
	private final int dividerLoc;

	public enum ZpmAction
	{
		NEW_ELEM, DEL_ELEM, CHANGE_KUNDE,
		IMPORT_TEMPL, EXPORT_TEMPL,
		OPEN_MPM, OPEN_KTE,
		NEW_TEMPL_ELEM, DEL_TEMPL_ELEM,
		OPEN_PJP,
		PENDANT_APM,
		PENDANT_PPM,
		OPEN_LLE
	}

	private String zpmKuerzel;
	private JMABLabel plabel;
	private java.util.HashMap<ZpmAction, ProjektAbstractAction> actionMap;

	/**
	 * Order matters: initLayout adds the menu bar and toolbar made in initComponents, and building
	 * the menu bar reaches getProjektTree, so the tree exists before layout.
	 */
	public ZpmGui(LauncherInterface launcher, Zpm zpm, int dividerLoc)
	{
		super(launcher);
		this.zpm = zpm;
		this.dividerLoc = dividerLoc;

		initComponents();
		initLayout();
		initEMPSObjectListener();
	}

	public ProjektElement getRootElem()
	{
		return rootElem;
	}

	private void initComponents()
	{
		mHistory.addHistoryMenuListener(new HistoryMenuListener()
		{
			public void historyItemSelected(PersistentEMPSObject o)
			{
				update(o, false);
			}
		});

		if (menuBar == null)
		{
			menuBar = new ZpmMenuBar(launcher, this);
		}

		if (zpmToolBar == null)
		{
			zpmToolBar = new ZpmToolBar(launcher, this, getProjektTree(), mHistory);
		}

	}

	/**
	 * Each listener gets two synthetic events, first with no path and then with the current
	 * selection, so it re-evaluates even though the selection did not change. The guard keeps the
	 * panel's own listener, if it is among them, from touching the history and the observers.
	 */
	private void updateTreeSelectionListenersForAbstractActions()
	{
		treeSelectionGuardActive = true;
		for (final TreeSelectionListener l : getProjektTree().getJEMPSTreeSelectionListeners())
		{
			l.valueChanged(new TreeSelectionEvent(this, (TreePath)null, false, null, (TreePath)null));
			l.valueChanged(new TreeSelectionEvent(this, getProjektTree().getSelectionPath(), false, null, (TreePath)null));
		}

		treeSelectionGuardActive = false;
	}

	/**
	 * Created on first call together with the planning-state button; at that time rootElem may
	 * still be null, and update sets the button's element later.
	 */
	public ProjektTree getProjektTree()
	{
		if (projektTree == null)
		{
			projektTree = new ProjektTree(launcher, null, true, getPlanungszustandButton());
			projektTree.addTreeSelectionListener(new TreeSelectionListener()
			{
				public void valueChanged(TreeSelectionEvent e)
				{
					if (!treeSelectionGuardActive)
					{
						final PersistentEMPSObject selectedObject = projektTree
								.getSelectedObject();
						mHistory.addHistoryElement(selectedObject);
						
						// Reselecting the same object leaves the listener in place; a null
						// selection still reaches the history and the tabbed pane but keeps the
						// old observer.
						if (selectedObject != null && !selectedObject.equals(currentObject))
						{
							if (currentObject != null)
							{
								currentObject.removeEMPSObjectListener(empsObjectListener);
							}
							currentObject = selectedObject;
							currentObject.addEMPSObjectListener(empsObjectListener);
						}
						getZpmTabbedPane().update(selectedObject);

					}
				}
			});
			final ProjektTreeRenderer treeRenderer = new ProjektTreeRenderer(server, graphic);
			projektTree.setCellRenderer(treeRenderer);
		}
		return projektTree;
	}

	public ProjektAbstractAction getAction(ZpmAction apmAction)
	{
		if (actionMap == null)
		{
		}
		return actionMap.get(apmAction);

	}

	private JMABPanel getProjektTreePanel()
	{
		if (projektTreePanel == null)
		{
			// One filling column; a 27-pixel header row for the label and a filling row for the
			// scrolled tree.
			final double[][] sizes = { { TableLayout.FILL }, { 27.0, TableLayout.FILL } };
			projektTreePanel = new EMPSPanel(launcher, new TableLayout(sizes));

			final JScrollPane spProjekt = new JScrollPane(getProjektTree());
			getProjektTree().setKontextmenue(
					new ZpmProjektTreeKontextMenu(this, launcher, getProjektTree()));

			plabel = new JMABLabel(launcher, "  " + tr("Projektstruktur"));

			projektTreePanel.add(plabel, "0,0");
			projektTreePanel.add(spProjekt, "0,1");

		}
		return projektTreePanel;
	}

	private void initLayout()
	{
		zpm.setJMenuBar(menuBar);
		splitpane_links_rechts = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitpane_links_rechts.setLeftComponent(getProjektTreePanel());
		splitpane_links_rechts.setRightComponent(getZpmTabbedPane());
		splitpane_links_rechts.setContinuousLayout(true);
		splitpane_links_rechts.setDividerLocation(dividerLoc);

		// Rows: 26 pixels for the toolbar, the split pane filling the rest, and a 30-pixel bottom
		// row that receives no component here.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
				{ 26, TableLayout.FILL, 30 } }));

		add(zpmToolBar, "0,0");
		add(splitpane_links_rechts, "0,1");
	}

	public ZpmTabbedPane getZpmTabbedPane()
	{
		if (zpmProjektPane == null)
		{
			// Created lazily, with its construction time measured.
			final PerformanceMeter m = new PerformanceMeter("Creating Projektpane");
			zpmProjektPane = new ZpmTabbedPane(launcher, this);
			m.finished(true);
		}
		return zpmProjektPane;
	}

	public PlanungsZustandButton getPlanungszustandButton()
	{
		if (planungszustandButton == null)
		{
			// Automatic switching of the planning state is turned off, and settings go to the user
			// preferences node of this class's package.
			planungszustandButton = new PlanungsZustandButton(launcher, rootElem, getZpm(), null);
			planungszustandButton.setSwitchPlanungszustandAutomatically(false);
			planungszustandButton.setPreferences(Preferences.userNodeForPackage(getClass()));
		}
		return planungszustandButton;

	}

	/**
	 * Objects other than ProjektElement only make the split pane visible; null hides it and sets
	 * the window title.
	 */
	public void update(PersistentEMPSObject object, boolean switchedTreeView)
	{
		if (object != null)
		{
			splitpane_links_rechts.setVisible(true);
			if (object instanceof ProjektElement)
			{
				ProjektElement tempElem = (ProjektElement)object;
				plabel.setText(tempElem.getIsTemplate()
						? "  " + tr("Projekt-Vorlagen-Struktur") : "  " + tr("Projektstruktur"));
				
				
				
				getPlanungszustandButton().setProjektElement(tempElem.getRootElement());

				final ProjektElement tempRoot = tempElem.getRootElement();
				// The tree model is rebuilt on the first load, on a change of root, or when the
				// caller reports a switched tree view. For a second element of the same project
				// with switchedTreeView false, only the selection moves.
				if (rootElem == null || !rootElem.equals(tempRoot)
						|| (rootElem != null && switchedTreeView))
				{
					// Runs while rootElem still holds the old root, so the frame is rekeyed from
					// the old root to the new one.
					zpm.updateInstanceMap(rootElem, tempRoot);
					getProjektTree().setModel(server.getPM().getTreeModelOrdnungsbaumOhneAP(tempRoot));
				}
				elem = tempElem;
				rootElem = elem.getRootElement();

				// The guard makes the tree listener skip history, observer and tab-pane work for
				// this programmatic selection.
				treeSelectionGuardActive = true;
				getProjektTree().selectObject(elem);
				treeSelectionGuardActive = false;
			}

		}
		else
		{
			splitpane_links_rechts.setVisible(false);
			zpm.setTitle(tr(zpmKuerzel + " - Kein Projekt geöffnet"));
		}
	}

	/**
	 * Only documents whose reference object is a project element are shown. The tab switch and the
	 * selection are queued on the event thread, so they run after events already pending.
	 */
	public void selectDokument(Dokument dok)
	{
		final PersistentEMPSObject referenzobjekt = dok.getReferenzobjekt();
		if (referenzobjekt instanceof ProjektElement)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					zpmProjektPane.setSelectedIndex(ZpmTabbedPane.TAB.DOKUMENTE.ordinal());
					zpmProjektPane.getDokumentenTab().selectDokument(dok);
				}
			});
		}
	}

	public Zpm getZpm()
	{
		return zpm;
	}

	private void initEMPSObjectListener()
	{
		empsObjectListener = new EMPSObjectListener()
		{

			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
			{
				// Changes to the plan-cost attributes, compared case-insensitively, do not refresh
				// the actions.
				if (!attribute.equalsIgnoreCase("plankosten") && !attribute.equalsIgnoreCase("plan"))
				{
					updateTreeSelectionListenersForAbstractActions();
				}
			}

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject)
			{
				updateTreeSelectionListenersForAbstractActions();
			}

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject)
			{
				// Deleting the selected root project empties the view; any other deletion
				// refreshes the actions.
				if (theObject.equals(currentObject) &&
						currentObject instanceof ProjektElement &&
						((ProjektElement)currentObject).isRoot())
				{
					update(null, false);
				}
				else
				{
					updateTreeSelectionListenersForAbstractActions();
				}
			}
		};
	}

	public int getDividerLocation()
	{
		if (splitpane_links_rechts != null)
		{
			return splitpane_links_rechts.getDividerLocation();
		}
		// 200 is returned before the split pane exists.
		return 200;
	}

	public JxHistoryMenu2 getHistoryMenu()
	{
		return mHistory;
	}
}
