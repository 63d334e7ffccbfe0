/*
 * Builds and runs the Swing window in which a runtime node's Plankosten distribution is viewed and
 * edited. A tree of runtime nodes drives everything: selecting a node fetches its PlanVerteilung
 * from the shared client cache, and setVerteilung pushes it into the histogram, distribution
 * toolbar, info table and distribution table. All of these read one shared PlanVerteilungsWrapper.
 * The wrapper's undo manager backs Ctrl+Z and Ctrl+Y. Its changed flag puts a save/discard/cancel
 * dialog in front of closing the window and of moving to another tree node. Components are built
 * lazily by their getters, so the order in which getters first run fixes construction order.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.planverteilung.ClientPlanVerteilungsCache;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.UndoManager;

/**
 * Main window. It listens to tree selection, and to persistence events of only the runtime node
 * whose distribution is currently shown.
 */
public class PdmFrame extends JMABFrame implements TreeSelectionListener, EMPSObjectListener {
	/**
	 * Shared keys that link the root pane's input map entries to its action map entries.
	 */
	private static final String UNDO = "UNDO";
	private static final String REDO = "REDO";


	private Pdm pdmModule;
	private DataServer dataServer;
	private LauncherInterface launcher;
	private JToggleButton btnPlankosten;
	private PlanVerteilungsHistogramPane histogramPane;
	private JSplitPane horizontalSplitPane;
	private PlanVerteilungsInfoTableModel infoTableModel;
	private AbstractKontextMenueEMPS kontextMenue;
	private JToolBar toolBarMain;
	private ToolBarModules toolBarModules;
	private ProjektElement root;
	private JScrollPane spTblManuellVerteiltePlaene;
	private JScrollPane spTree;
	private JPanel tablesPanel;
	private JTable tableInfo;
	private JTable tablePlanVerteilung;
	private JEMPSTree tree;
	private TreeModel treeModel;
	private TreeCellRenderer treeRenderer;
	private JPanel toolBarPanel;
	private PlanVerteilungsTableModel tableModelVerteilung;
	private ToolBarVerteilung toolBarVerteilung;
	private JSplitPane verticalSplitPane;
	private PlanungsZustandButton btnPlanungsZustand;
	private JMABMenuBar pvmMenuBar;
	/**
	 * Single wrapper read by every view, created on the first getVerteilung call.
	 */
	private PlanVerteilungsWrapper verteilung;
	/**
	 * Read by WindowState.create in the constructor and written when the window closes.
	 */
	private Properties props;
	private WindowState windowState;

	/**
	 * Order matters here. selectLaufzeitKnoten must run first so root is set before the tree
	 * model, tree renderer and planning-state button are built, because they all read getRoot().
	 */
	public PdmFrame(final LauncherInterface launcher, final Pdm pdm, final LaufzeitKnoten knoten) {
		super();

		this.launcher = launcher;
		dataServer = launcher.getDataserver();
		pdmModule = pdm;

		selectLaufzeitKnoten(knoten);

		setJMenuBar(getPVMMenuBar());
		setLayout(new BorderLayout());

		add(getToolBarPanel(), BorderLayout.PAGE_START);
		add(getHorizontalSplitPane(), BorderLayout.CENTER);

		setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);

		// Applied after the default size and centring, so saved window geometry replaces the
		// 700x500 default whenever a state can be created.
		windowState = WindowState.create(props);
		if(windowState != null) {
			windowState.apply(this);
		}

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				// The dialog appears only with unsaved changes. YES saves and closes, NO closes
				// without saving, and CANCEL returns early so the window stays open.
				if(getVerteilung().changed()) {
					final String theQuestion = getTranslator().translate("Wollen Sie die Verteilung speichern bevor Sie den %1$s beenden?");
					switch (JOptionPane.showConfirmDialog(PdmFrame.this, theQuestion, getTranslator().translate("Speichern"), JOptionPane.YES_NO_CANCEL_OPTION)) {
						case JOptionPane.YES_OPTION:
							getVerteilung().save();
							break;
						case JOptionPane.CANCEL_OPTION:
							return;
					}
				}

				// Clears the planning-state person on the root, then stores the current geometry
				// into props before disposing and closing the module.
				getRoot().setPlanungszustandPerson(null);
				WindowState.create(PdmFrame.this).save(props);
				dispose();
				pdmModule.close();
			}
		});



		// WHEN_IN_FOCUSED_WINDOW makes the shortcuts work wherever focus sits inside this frame.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), UNDO);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), REDO);

		// canUndo and canRedo are checked first because UndoManager throws CannotUndoException or
		// CannotRedoException when there is nothing to undo or redo.
		getRootPane().getActionMap().put(UNDO, new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final UndoManager undoManager = getVerteilung().getUndoManager();
				if(undoManager.canUndo()) {
					undoManager.undo();
				}
			}
		});
		getRootPane().getActionMap().put(REDO, new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final UndoManager undoManager = getVerteilung().getUndoManager();
				if(undoManager.canRedo()) {
					undoManager.redo();
				}
			}
		});


		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(true);
	}

	/**
	 * Picks white text on dark colours and black text on light ones, using the sum of the three
	 * channels (0 to 765). For example, (100,100,100) sums to 300, which is below 382, so white;
	 * (200,200,200) sums to 600, so black.
	 */
	private Color getBlackOrWhiteForContrast(final Color color) {
		if(color.getRed() + color.getGreen() + color.getBlue() < 382) {
			return Color.WHITE;
		}
		else {
			return Color.BLACK;
		}
	}

	/**
	 * Receives the wrapper's undo support along with this frame, the launcher and the translator.
	 */
	private PlanVerteilungsHistogramPane getHistogramPane() {
		if(histogramPane == null) {
			histogramPane = new PlanVerteilungsHistogramPane(this, launcher, getTranslator(), false, getVerteilung().getUndoSupport());
		}
		return histogramPane;
	}

	/**
	 * The left side holds the tree above the tables; the right side holds the histogram. The
	 * divider starts at 350 pixels.
	 */
	private JSplitPane getHorizontalSplitPane() {
		if(horizontalSplitPane == null) {
			horizontalSplitPane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT, getVerticalSplitPane(), getHistogramPane());
			horizontalSplitPane.setDividerLocation(350);
		}
		return horizontalSplitPane;

	}

	/**
	 * Registered as a listener on the wrapper exactly once, when it is created.
	 */
	private PlanVerteilungsInfoTableModel getInfoTableModel() {
		if(infoTableModel == null) {
			infoTableModel = new PlanVerteilungsInfoTableModel(launcher);
			getVerteilung().addPlanVerteilungsListener(infoTableModel);
		}
		return infoTableModel;
	}

	private AbstractKontextMenueEMPS getKontextMenue() {
		if(kontextMenue == null) {
			kontextMenue = new AbstractKontextMenueEMPS(PdmFrame.this, pdmModule, launcher, false) {

				@Override
				protected void kontextMenue(final Object obj, final int punktX, final int punktY) {
				}
			};
		}

		return kontextMenue;
	}

	public Properties getProperties() {
		return props;
	}

	private JToolBar getToolBarMain() {
		if(toolBarMain == null) {
			toolBarMain = new JToolBar();
			toolBarMain.setFloatable(false);
			toolBarMain.setOpaque(false);

			toolBarMain.add(getBtnPlankosten());
		}

		return toolBarMain;
	}

	/**
	 * Starts selected and is the only button on the main toolbar.
	 */
	public JToggleButton getBtnPlankosten() {
		if(btnPlankosten == null) {
			btnPlankosten = new JToggleButton(getTranslator().translate("Plankosten"), true);
			btnPlankosten.setToolTipText(getTranslator().translate("Wechselt in den Modus um Plankosten zu verteilen."));
		}
		return btnPlankosten;
	}

	private ToolBarModules getToolBarModules() {
		if(toolBarModules == null) {
			toolBarModules = new ToolBarModules(launcher);
		}
		return toolBarModules;
	}

	public ProjektElement getRoot() {
		return root;
	}

	private JScrollPane getSpTblManuellVerteiltePlaene() {
		if(spTblManuellVerteiltePlaene == null) {
			spTblManuellVerteiltePlaene = new JScrollPane(getTablePlanVerteilung());
		}
		return spTblManuellVerteiltePlaene;
	}

	private JScrollPane getSpTree() {
		if(spTree == null) {
			spTree = new JScrollPane(getTree());
		}
		return spTree;
	}

	private JPanel getTablesPanel() {
		if(tablesPanel == null) {
			tablesPanel = new JPanel(new BorderLayout(0, 0));
			tablesPanel.add(getTableInfo(), BorderLayout.PAGE_START);
			tablesPanel.add(getSpTblManuellVerteiltePlaene(), BorderLayout.CENTER);
		}
		return tablesPanel;
	}

	/**
	 * Disabled, so its cells cannot be selected or edited. Column 0 is left-aligned. Column 1 is
	 * centred in rows 0 and 1 and right-aligned from row 2 on. Any other column is centred.
	 */
	private JTable getTableInfo() {
		if(tableInfo == null) {
			tableInfo = new JTable(getInfoTableModel());
			tableInfo.setEnabled(false);
			tableInfo.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
					final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					int horizontalAlignment = SwingConstants.CENTER;

					switch (column) {
						case 0:
							horizontalAlignment = SwingConstants.LEFT;
							break;
						case 1:
							if(row < 2) {
								horizontalAlignment = SwingConstants.CENTER;
							}
							else {
								horizontalAlignment = SwingConstants.RIGHT;
							}
							break;
					}

					label.setHorizontalAlignment(horizontalAlignment);
					return label;
				}
			});
		}
		return tableInfo;
	}

	/**
	 * Maps a row to its date through the model's date list, so row indices must follow getDates
	 * order. The result may be null (see getColorForDate).
	 */
	private Color getColorForRow(final int row) {
		return getColorForDate(getTableModelVerteilung().getDates().get(row));
	}

	private JTable getTablePlanVerteilung() {
		if(tablePlanVerteilung == null) {
			tablePlanVerteilung = new JTable(getTableModelVerteilung());
			tablePlanVerteilung.setCellSelectionEnabled(false);


			// String cells are edited in the JxTextField's inner text field, right-aligned, and
			// editing starts on a single click.
			final JxTextField editorTextField = new JxTextField(launcher);
			editorTextField.getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
			final DefaultCellEditor editor = new DefaultCellEditor(editorTextField.getTextField());
			editor.setClickCountToStart(1);
			tablePlanVerteilung.setDefaultEditor(String.class, editor);

			final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
					final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					int horizontalAlignment = SwingConstants.RIGHT;
					Color bgColor = null;

					// Column 0 is always centred. In plan mode columns 2 and 3 are also centred.
					// Every other column is right-aligned.
					if(column == 0 || (getVerteilung().isPlan() && (column == 2 || column == 3))) {
						horizontalAlignment = SwingConstants.CENTER;
					}
					label.setHorizontalAlignment(horizontalAlignment);

					// In plan mode each row takes the colour of its plan state for that date.
					// Otherwise columns 2, 3 and 4 get the manual, fixed and template colours, any
					// other column is white, and the whole row is brightened when its date is the
					// current highlight date.
					if(getVerteilung().isPlan()) {
						bgColor = getColorForRow(row);
					} else {
						switch (column) {
						case 2:
							bgColor = VerteilterPlan.COLOR_MANUELL;
							break;
						case 3:
							bgColor = VerteilterPlan.COLOR_FIXIERT;
							break;
						case 4:
							bgColor = VerteilterPlan.COLOR_TEMPLATE;
							break;
						default:
							bgColor = Color.WHITE;
							break;
						}

						if(getTableModelVerteilung().getDates().get(row).equals(AbstractStaticHighLightingMouseAdapter.highLightingDate)) {
							bgColor = bgColor.brighter();
						}

					}



					// A null colour leaves the label as the superclass set it. Otherwise the label
					// is made opaque so the background actually paints, and the text colour is
					// chosen for contrast.
					if(bgColor != null) {
						label.setBackground(bgColor);
						label.setForeground(getBlackOrWhiteForContrast(bgColor));
						label.setOpaque(true);
					}


					return label;
				}
			};
			tablePlanVerteilung.setDefaultRenderer(String.class, renderer);
			// Boolean cells always take the row's plan-state colour as background, and this may be
			// null.
			tablePlanVerteilung.setDefaultRenderer(Boolean.class, new BooleanRenderer() {
				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
					final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					component.setBackground(getColorForRow(row));
					return component;
				}
			});

			// As the pointer moves, the date of the row under it becomes the shared highlight
			// date. The table model is told about the change and both renderers brighten that row.
			tablePlanVerteilung.addMouseMotionListener(new AbstractStaticHighLightingMouseAdapter() {
				@Override
				public void mouseMoved(final MouseEvent e) {
					highLight(getTableModelVerteilung().getDates().get(getTablePlanVerteilung().rowAtPoint(e.getPoint())), getTableModelVerteilung());
				}
			});
		}
		return tablePlanVerteilung;
	}

	private Translator getTranslator() {
		return launcher.getTranslator();
	}

	private LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Both expanding or collapsing and selecting a node go through isSavedOrDontHaveTo, so unsaved
	 * changes cannot be lost silently by either action.
	 */
	private JEMPSTree getTree() {
		if(tree == null) {
			tree = new JEMPSTree(getTreeModel(), true) {

				private boolean isSavedOrDontHaveTo(final TreePath newPath) {
					// The null check matters during the JEMPSTree constructor. Overridden methods
					// can run then, before the tree field is assigned, and the check lets those
					// calls through.
					if(tree != null) {
						final TreePath selectionPath = tree.getSelectionPath();
						// Überprüfen ob die Verteilung geändert wurde
						// Und den Fall abfangen, dass das Baumelement angeklickt wurde, das gerade selektiert ist.
						if(getVerteilung().changed() && selectionPath != null && selectionPath.getLastPathComponent() != newPath.getLastPathComponent()) {
							final String message = getTranslator().translate("Sie haben die Verteilung noch nicht gespeichert.\nMöchten Sie die Änderungen speichern, bevor die neue Verteilung aufgerufen wird?");
							switch (JOptionPane.showConfirmDialog(PdmFrame.this, message, getTranslator().translate("Verteilung speichern"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) {
								case JOptionPane.NO_OPTION:
									reload();
									break;
								case JOptionPane.YES_OPTION:
									getVerteilung().save();
									break;
								case JOptionPane.CANCEL_OPTION:
									return false;
							}

						}
					}
					return true;
				}

				@Override
				protected void setExpandedState(final TreePath path, final boolean state) {
					if(isSavedOrDontHaveTo(path)) {
						super.setExpandedState(path, state);
					}
				}

				@Override
				public void setSelectionPath(final TreePath path) {
					if(isSavedOrDontHaveTo(path)) {
						super.setSelectionPath(path);
					}
				}


			};
			// Single selection keeps exactly one node, and so one distribution, in view.
			tree.setCellRenderer(getTreeRenderer());
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setKontextmenue(getKontextMenue());
		}

		tree.addTreeSelectionListener(this);
		return tree;
	}

	/**
	 * Built for the current root. selectLaufzeitKnoten nulls the cached model so it is rebuilt
	 * when the root changes.
	 */
	private TreeModel getTreeModel() {
		if(treeModel == null) {
			treeModel = dataServer.getPM().getTreeModelOrdnungsbaumPlankosten(getRoot());
		}
		return treeModel;
	}

	private TreeCellRenderer getTreeRenderer() {
		if(treeRenderer == null) {
			treeRenderer = new PlanKostenTreeRenderer(launcher, getRoot());
		}
		return treeRenderer;
	}

	/**
	 * The three toolbars sit left-aligned in a menu bar with separators between them, and the
	 * planning-state button sits at the line end.
	 */
	private JPanel getToolBarPanel() {
		if(toolBarPanel == null) {
			toolBarPanel = new JPanel(new BorderLayout());

			final JMenuBar wrapper = new JMenuBar();
			wrapper.setLayout(new FlowLayout(FlowLayout.LEFT));
			wrapper.add(getToolBarMain());
			wrapper.add(new SeparatorLabel());
			wrapper.add(getToolBarModules());
			wrapper.add(new SeparatorLabel());
			wrapper.add(getToolBarVerteilung());

			toolBarPanel.add(wrapper, BorderLayout.CENTER);
			toolBarPanel.add(getBtnPlanungsZustand(), BorderLayout.LINE_END);
		}
		return toolBarPanel;
	}

	/**
	 * Registered both with the wrapper and with the static highlighting listeners. The inner
	 * getTableModelVerteilung call returns the field just assigned, so it does not recurse.
	 */
	private PlanVerteilungsTableModel getTableModelVerteilung() {
		if(tableModelVerteilung == null) {
			tableModelVerteilung = new PlanVerteilungsTableModel(getTranslator(), this);
			getVerteilung().addPlanVerteilungsListener(getTableModelVerteilung());
			AbstractStaticHighLightingMouseAdapter.addHighLightingListener(tableModelVerteilung);
		}
		return tableModelVerteilung;
	}

	/**
	 * Its construction pulls in the planning-state button, and with it getRoot(), on first access.
	 */
	private PlanVerteilungsWrapper getVerteilung() {
		if(verteilung == null) {
			verteilung = new PlanVerteilungsWrapper(getBtnPlanungsZustand());
		}
		return verteilung;
	}

	private ToolBarVerteilung getToolBarVerteilung() {
		if(toolBarVerteilung == null) {
			toolBarVerteilung = new ToolBarVerteilung(launcher, this, getVerteilung().getUndoManager());
		}
		return toolBarVerteilung;
	}

	/**
	 * Automatic switching of the planning state is turned off. Its preferences live in the user
	 * node for this class's package.
	 */
	private PlanungsZustandButton getBtnPlanungsZustand() {
		if(btnPlanungsZustand == null) {
			btnPlanungsZustand = new PlanungsZustandButton(launcher, getRoot(), this, this);
			btnPlanungsZustand.setSwitchPlanungszustandAutomatically(false);
			btnPlanungsZustand.setPreferences(Preferences.userNodeForPackage(getClass()));
		}
		return btnPlanungsZustand;
	}

	/**
	 * The tree is on top and the info and distribution tables are below. The divider starts at 450
	 * pixels.
	 */
	private JSplitPane getVerticalSplitPane() {
		if(verticalSplitPane == null) {
			verticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getSpTree(), getTablesPanel());
			verticalSplitPane.setDividerLocation(450);
		}
		return verticalSplitPane;
	}

	/**
	 * Roots are compared by identity. Only a real change tells the module the old and new roots
	 * and rebuilds the tree model. The node is selected in the tree in every case. On the first
	 * call the old root is null.
	 */
	public void selectLaufzeitKnoten(final LaufzeitKnoten knoten) {
		final ProjektElement oldRoot = getRoot();
		root = knoten.getRootElement();

		// Root Element hat sich geändert
		if(root != oldRoot) {
			pdmModule.changeProjektForInstance(oldRoot, root);
			treeModel = null;
			getTree().setModel(getTreeModel());
		}
		getTree().selectObject(knoten);
	}

	/**
	 * Zeigt den Dialog an, der mitteilt dass die Monate, die durch Vorlagen berechnet wurden nicht verteilt bzw. fixiert werden dürfen.
	 */
	public void showMessageLetzterTemplateMonatFrei() {
		JOptionPane.showMessageDialog(this,
				getTranslator().translate("<html>Der letzte Monat mit durch Vorlagen berechneten Plänen<br>darf nicht manuell verteilt oder fixiert werden.</html>"),
				getTranslator().translate("Letzter Monat für Vorlagenverteilung"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Moves this frame's object listener from the previously shown node to the new one, so
	 * attributeChanged only hears about the node in view. A null distribution leaves no node
	 * listened to. The toolbar gets the raw distribution, while the other three views get the
	 * shared wrapper.
	 */
	public void setVerteilung(final PlanVerteilung verteilung) {
		final LaufzeitKnoten knoten = getVerteilung().getLaufzeitKnoten();
		if(knoten != null) {
			knoten.removeEMPSObjectListener(this);
		}

		getVerteilung().setVerteilung(verteilung);

		if(verteilung != null) {
			verteilung.getLaufzeitKnoten().addEMPSObjectListener(this);
		}

		getHistogramPane().setVerteilung(getVerteilung());
		getToolBarVerteilung().setVerteilung(verteilung);
		getInfoTableModel().setVerteilung(getVerteilung());
		getTableModelVerteilung().setVerteilung(getVerteilung());
	}

	/**
	 * Built once.
	 */
	public JMABMenuBar getPVMMenuBar(){
		if(pvmMenuBar == null) {
			pvmMenuBar = new AscMenubar(launcher, launcher.getGraphic(), launcher.getTranslator(),
					launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
			final JMABMenu menuDatei = new JMABMenu(launcher, getTranslator().translate("Datei"));
			final JMABMenuItem menuDateiBeenden = new JMABMenuItem(launcher, "Beenden");
			menuDateiBeenden.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {

					// Posting WINDOW_CLOSING through the event queue runs the same closing handler
					// as the window's close button, including the save prompt and window-state
					// storage.
					final WindowEvent e = new WindowEvent(PdmFrame.this, WindowEvent.WINDOW_CLOSING);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);

				}
			});
			menuDatei.add(menuDateiBeenden);
			final JMABMenuItem menuItemParameterImport = new JMABMenuItem(launcher, "Parameter Import");
			menuDateiBeenden.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent event) {
				}
			});
			menuDatei.add(menuDateiBeenden);

			pvmMenuBar.add(menuDatei);



		}
		return pvmMenuBar;
	}

	/**
	 * The selected node's real object must be a LaufzeitKnoten, or the cast fails. The
	 * distribution is loaded, always with the Plankosten class, only when the node differs by
	 * identity from the one shown.
	 */
	public void valueChanged(final TreeSelectionEvent e) {
		final TreePath path = e.getPath();
		if(path != null) {
			final Object lastPathComponent = path.getLastPathComponent();

			final LaufzeitKnoten knoten = (LaufzeitKnoten) ((SimpleTreeNode) lastPathComponent).getRealObject();

			if(getVerteilung().getLaufzeitKnoten() != knoten) {
				getVerteilungFromCache(knoten, Plankosten.class);
			}
		}
	}

	private ClientPlanVerteilungsCache getCache() {
		return ClientPlanVerteilungsCache.getInstance();
	}

	/**
	 * Drops the cached entry for the current node and plan class, then fetches the distribution
	 * again and routes it through setVerteilung. The NO branch of the tree's save dialog uses this
	 * to abandon edits.
	 */
	public void reload() {
		final LaufzeitKnoten knoten = getVerteilung().getLaufzeitKnoten();
		final Class<? extends Plan> planClass = getVerteilung().getPlanClass();
		getCache().removePlanVerteilung(knoten, planClass);
		getVerteilungFromCache(knoten, planClass);
	}

	private void getVerteilungFromCache(final LaufzeitKnoten knoten, final Class<? extends Plan> planClass) {
		final PlanVerteilung verteilung = getCache().get(knoten, planClass);
		setVerteilung(verteilung);
	}

	/**
	 * Fixed wins over manual, and manual wins over template. For example, a plan that is both
	 * fixed and manual gets the fixed colour. With none of the three the result is null. A
	 * non-null colour is brightened for the current highlight date.
	 */
	public Color getColorForDate(final DateUtil date) {
		final VerteilterPlan verteilterPLan = getVerteilung().getVerteilterPlan(date);
		Color color = null;

		if(verteilterPLan.isFixiert()) {
			color = VerteilterPlan.COLOR_FIXIERT;
		} else if(verteilterPLan.isManuell()) {
			color = VerteilterPlan.COLOR_MANUELL;
		} else if(verteilterPLan.isTemplate()) {
			color = VerteilterPlan.COLOR_TEMPLATE;
		}

		if(color != null && date.equals(AbstractStaticHighLightingMouseAdapter.highLightingDate)) {
			color = color.brighter();
		}

		return color;
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Wird nicht verwendet
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// Wird nicht verwendet
	}

	/**
	 * Reacts only to Plankosten objects whose attribute is PlanKostenVerteilungChanged or kosten.
	 * The object is then cast to LaufzeitKnoten. The distribution is refetched from the cache only
	 * when that node is the one shown with the same plan class. For example, a kosten change on
	 * another node is ignored.
	 */
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		Class<? extends Plan> planClass = null;
		if(theObject instanceof Plankosten) {
			planClass = Plankosten.class;
		}

		if(("PlanKostenVerteilungChanged".equals(attribute) || "kosten".equals(attribute)) && theObject != null && planClass != null) {
			final LaufzeitKnoten knoten = (LaufzeitKnoten) theObject;

			if(getVerteilung() != null && getVerteilung().getLaufzeitKnoten() == knoten && planClass == getVerteilung().getPlanClass()) {
				getVerteilungFromCache(knoten, planClass);
			}

		}
	}

	/**
	 * Zeigt den Dialog an, der mitteilt, dass die Verteilung nicht vollständig verteilt wird weil nicht so viele Pläne zur Verfügung stehen
	 */
	public void showMessageMaximumVerteilt(final double betrag) {
		// The amount is formatted with decimals, followed by the wrapper's unit symbol, and placed
		// into the translated text at its %s.
		JOptionPane.showMessageDialog(this,
				String.format(getTranslator().translate("Der eingegebene Betrag übersteigt die verfügbaren Pläne.\nEs werden alle verfügbaren Pläne von %s verteilt."), FormatUtils.DECIMAL_MIT_NKS.format(betrag) + " " + getVerteilung().getUnitSymbol()),
				getTranslator().translate("Maximalbetrag überschritten"),
				JOptionPane.INFORMATION_MESSAGE);
	}

}
