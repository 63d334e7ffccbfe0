/*
 * Provides the workflow editor window: a tree of workflows, types and categories on the left, a
 * drawing canvas in the middle, and on the right a mini canvas above two card panels. Instances
 * are cached in static fields, with one shared admin frame and one frame per Person, so create
 * hands back an existing window whenever it can. Selecting a tree node calls an overloaded
 * setCurrentElement, which swaps the info card and, for a workflow, rebuilds the WorkflowModel,
 * refreshes the canvas and watches the wrapper for changes. Canvas selections arrive through
 * selectionChanged and switch the element/edge card. Components are built lazily by their getters,
 * and close writes the window state and divider position back into the module properties.
 */
package de.belnevex.emps.wfm.wfeditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.MiniCanvas;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.guielements.WfTreeKontextMenue;
import de.belnevex.emps.wfm.guielements.WfTreesTabbedPane;
import de.belnevex.emps.wfm.listener.CanvasScrollRequestListener;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.listener.WfEditCanvasViewPortListener;
import de.belnevex.emps.wfm.model.WorkflowModel;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.panel.element.WfEdgePanel;
import de.belnevex.emps.wfm.wfeditor.panel.element.WfElementPanel;
import de.belnevex.emps.wfm.wfeditor.panel.workflow.WorkflowKategoriePanel;
import de.belnevex.emps.wfm.wfeditor.panel.workflow.WorkflowPanel;
import de.belnevex.emps.wfm.wfeditor.panel.workflow.WorkflowTypPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays three roles at once: the module frame, the selection listener of its own canvas, and the
 * listener on the workflow wrapper currently shown. setCurrentElement and selectionChanged are
 * where these roles meet.
 */
public class WfEdit extends JMABFrame implements ModuleInterface, WfEditCanvasSelectionListener, EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(WfEdit.class);

	private static final long serialVersionUID = -4063983433925302543L;
	/**
	 * Key under which setProperties stores the tree/canvas divider position and init reads it
	 * back; both sides must use the same string for the position to survive a restart.
	 */
	private static String PROPERTY_SPLIT_LOCATION = "WfEditSplitDividerLocation";

	/**
	 * Card names must match between the add call that registers a card and every CardLayout.show
	 * call; SHOWCLEAR is used by both card panels, and each adds its own empty JPanel under it.
	 */
	private static String SHOWELEMENT = "element";
	private static String SHOWEDGE = "edge";
	private static final String SHOWCLEAR = "clear";
	private static final String SHOWWORKFLOWTYPE = "workflowType";
	private static final String SHOWWORKFLOW = "workflow";
	private static final String SHOWWORKFLOWCATEGORY = "workflowCategory";

	/**
	 * Row size handed to TableLayout for the info card row, which sits between the two 5-pixel
	 * gaps in getRightPanel.
	 */
	private static final double PREFERRED_SIZE = -2.0;

	public static final Color COL_PLANVERSION = new Color(48, 127, 206);

	private WfEditCanvas canvas;
	private WorkflowElement currentElement;
	private final LauncherInterface launcher;
	private static WfEdit wfEditAdmin;
	/**
	 * Looked up with Map.get, so reuse of a personal frame depends on how Person implements equals
	 * and hashCode.
	 */
	private static Map<Person, WfEdit> person2instance = new HashMap<Person, WfEdit>();

	private MiniCanvas miniCanvas;

	private JMABScrollPane canvasScroll;

	/**
	 * Replaced by a new WorkflowModel on every doUpdate and null until the first one;
	 * getWorkflowModel hands out whatever is current.
	 */
	private WorkflowModel model;

	/**
	 * The one wrapper this frame is registered on; setCurrentElement moves the registration, so at
	 * most one wrapper reports attributeChanged or objectDeleted here.
	 */
	private WorkflowWrapper workflowWrapper;

	private final DataServer dataserver;
	private final Properties properties;

	private WfEditMenuBar toolBar;

	private JMABPanel mainPanel;

	private JSplitPane treeCanvasSp;

	private WfTreesTabbedPane treesTabbedPane;

	private final Translator translator;

	private WfElementPanel elementPanel;
	private JMABPanel elemEdgePanel;
	private CardLayout elemEdgeCl;

	private WfEdgePanel edgePanel;
	private WorkflowEdge currentEdge;

	private JSplitPane canvasInfoSplitPane;

	private JMABPanel rightPanel;

	private WorkflowPanel workflowPanel;
	private WorkflowTypPanel workflowTypePanel;
	private JMABPanel wfInfoPanel;
	private CardLayout wfInfoCl;
	private WorkflowKategoriePanel workflowKategoriePanel;

	private final Person callingPerson;

	private JMABMenuBar menuBar;

	private JPanel jPSouth;

	private JLabel statusLabel;

	/**
	 * Because the setEMPSModulAbbildId override goes through many lazy getters, most of the
	 * component tree already exists before init runs; init only wires listeners, restores size and
	 * sets the divider.
	 */
	public WfEdit(LauncherInterface launcher, Properties properties, Person person) {
		this.launcher = launcher;
		this.properties = properties;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		setIconImage(launcher.getIconsForModul("WFE").getImage());

		this.callingPerson = person;

		// A person selects the personal mode with that person as context, null selects the admin
		// mode; both branches set the same title.
		if (this.callingPerson != null	){
			setEMPSModulAbbildId("M_WFM.D_Pers", ModulabbildArgs.context(callingPerson));
			setTitle(launcher.getModulTitleString("WFE", null, null, null, false));
		} else {
			setEMPSModulAbbildId("M_WFM.D_Admin");
			setTitle(launcher.getModulTitleString("WFE", null, null, null, false));
		}
		// Makes the canvas report its selections to selectionChanged, which drives the
		// element/edge card.
		getCanvas().addSelectionListener(this);
		init();
		setMinimumSize(new Dimension(700, 600));
	}

	public Person getCallingPerson() {
		return callingPerson;
	}

	public boolean isAdminWfe() {
		return callingPerson == null;
	}

	/**
	 * Built around the main canvas, so the first call also creates the canvas.
	 */
	private MiniCanvas getMiniCanvas() {
		if (this.miniCanvas == null) {
			this.miniCanvas = new MiniCanvas(getCanvas(), this.launcher);
		}
		return this.miniCanvas;
	}
	/**
	 * A Person stored under OBJECT yields that person's frame; a null map, a missing key or any
	 * other value yields the admin frame. For example, a String under OBJECT opens the admin
	 * window.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> parameters) {
		if (parameters != null) {
			Object obj = parameters.get(ModuleInterface.OBJECT);
			if (null != obj && obj instanceof Person) {
				Person person = null;
				person = (Person) obj;
				return getOrCreatePersonInstance(launcher, person);
			} else {
				return getOrCreateAdminInstance(launcher);
			}
		}
		return getOrCreateAdminInstance(launcher);
	}

	/**
	 * The context menu is attached after construction because it needs the finished frame; the
	 * frame is then cached, so later calls with an equal Person return the same window.
	 */
	private static ModuleInterface getOrCreatePersonInstance(LauncherInterface launcher, Person key) {
		WfEdit instance = person2instance.get(key);
		if (instance == null) {
			instance = new WfEdit(launcher, launcher.getPropertiesForModule("WFE"), key);
			instance.getTreesPanel().setKontextmenu(new WfTreeKontextMenue(instance,launcher));
			person2instance.put(key, instance);
		}
		return instance;
	}

	/**
	 * Same pattern for the single admin frame, which has no calling person and so reports
	 * isAdminWfe as true.
	 */
	private static WfEdit getOrCreateAdminInstance(LauncherInterface launcher) {
		if (wfEditAdmin == null) {
			wfEditAdmin = new WfEdit(launcher, launcher.getPropertiesForModule("WFE"), null);
			wfEditAdmin.getTreesPanel().setKontextmenu(new WfTreeKontextMenue(wfEditAdmin,launcher));
		}
		return wfEditAdmin;
	}

	/**
	 * Order matters: the content pane and menu bar come first, then the viewport listener is fed
	 * by canvas changes and by both scroll bars so the mini canvas follows scrolling, and dragging
	 * on the mini canvas scrolls the main view.
	 */
	private void init() {
		setContentPane(getMainPanel());
		setJMenuBar(getModulJToolBar());

		WfEditCanvasViewPortListener viewPortListener = new WfEditCanvasViewPortListener(getMiniCanvas());
		getCanvas().addCanvasChangeListener(viewPortListener);

		// getCanvasSp returns the scroll pane already created while building the main panel, so
		// this keeps the same instance that sits in the split pane.
		this.canvasScroll = getCanvasSp();
		this.canvasScroll.getVerticalScrollBar().addAdjustmentListener(viewPortListener);
		this.canvasScroll.getHorizontalScrollBar().addAdjustmentListener(viewPortListener);
		this.getMiniCanvas().addMouseMotionListener(new CanvasScrollRequestListener(this.canvasScroll));

		// The saved window state is restored only when properties exist; otherwise the frame opens
		// at 700×700 at the screen origin.
		WindowState ws = null;
		if (properties != null) {
			ws = WindowState.create(this.properties);
		}
		if (ws != null) {
			ws.apply(this);
		} else {
			setLocation(0, 0);
			setSize(700, 700);
		}
		// A non-numeric stored value such as "abc" makes parseInt throw, and a null properties
		// object makes getProperty throw; both are logged and leave the default of 300.
		int dividerLocation = 300;
		try {
			dividerLocation = Integer.parseInt(properties.getProperty(PROPERTY_SPLIT_LOCATION, "300"));
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		getTreeCanvasSplitPane().setDividerLocation(dividerLocation);
		// The close box is routed through close so properties are saved and the launcher is told
		// before the window is disposed; DO_NOTHING stops Swing from disposing it first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}

	private JSplitPane getCanvasInfoSplitPane() {
		if (canvasInfoSplitPane == null) {
			canvasInfoSplitPane = new JSplitPane();
			canvasInfoSplitPane.setLeftComponent(getCanvasSp());
			canvasInfoSplitPane.setRightComponent(getRightPanel());
			// All extra width goes to the canvas, and the divider cannot be dragged, so only the
			// resize listener below moves it.
			canvasInfoSplitPane.setResizeWeight(1.0);
			canvasInfoSplitPane.setEnabled(false);
			canvasInfoSplitPane.addComponentListener(new ComponentAdapter(){

				// keeps the right panel exactly as wide as the mini canvas
				@Override
				public void componentResized(ComponentEvent e) {
					// Example: a split pane 1000 wide with a mini canvas preferring 200 puts the
					// divider at 1000 − 200 − 10 = 790.
					canvasInfoSplitPane.setDividerLocation(getCanvasInfoSplitPane().getWidth() - getMiniCanvas().getPreferredSize().width -10);
				}


			});

		}
		return canvasInfoSplitPane;
	}

	protected JSplitPane getTreeCanvasSplitPane() {
		// Trees on the left, the nested canvas/info split on the right; init restores this divider
		// and setProperties saves it.
		if (treeCanvasSp == null) {
			treeCanvasSp = new JSplitPane();
			treeCanvasSp.setLeftComponent(getTreesPanel());
			treeCanvasSp.setRightComponent(getCanvasInfoSplitPane());
			treeCanvasSp.setOneTouchExpandable(false);
		}
		return treeCanvasSp;
	}

	public WfTreesTabbedPane getTreesPanel() {
		if (treesTabbedPane == null) {
			treesTabbedPane = new WfTreesTabbedPane(this, launcher, false);
			treesTabbedPane.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// The node type picks the overload: a wrapper loads a workflow, a type or a
					// category only switches the info card, and anything else, including an empty
					// selection, loads no workflow.
					Object pathObj = treesTabbedPane.getLastSelectedPathComponent();
					if (pathObj instanceof WorkflowWrapper wrapper) {
						setCurrentElement(wrapper);
					} else if (pathObj instanceof de.belnevex.emps.server.dataModel.workflow.WorkflowType typ) {
						setCurrentElement(typ);
					} else if (pathObj instanceof VirtuellerKnotenWfKategorie kat) {
						setCurrentElement(kat);
					} else {
						// The cast selects the WorkflowWrapper overload, so the watched wrapper is
						// released and the canvas gets a model with a null workflow.
						setCurrentElement((WorkflowWrapper)null);
					}
				}
			});
		}
		return treesTabbedPane;
	}

	private JMABScrollPane getCanvasSp() {
		if (canvasScroll == null) {
			canvasScroll = new JMABScrollPane(launcher, getCanvas());
		}
		return canvasScroll;
	}

	private JMABPanel getMainPanel() {
		// Building the main panel pulls in the toolbar, both split panes and the south strip, so
		// the first call creates most of the window.
		if (mainPanel == null) {
			mainPanel = new JMABPanel(launcher);
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getToolBar(), BorderLayout.NORTH);
			mainPanel.add(getTreeCanvasSplitPane(), BorderLayout.CENTER);
			mainPanel.add(getJSouth(), BorderLayout.SOUTH);
		}
		return mainPanel;
	}

	public WfEditCanvas getCanvas() {
		if (canvas == null) {
			canvas = new WfEditCanvas(this, launcher);
		}
		return canvas;
	}

	private JMABPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JMABPanel(launcher);

			JPanel miniCanvasPanel = new JPanel(new BorderLayout());
			miniCanvasPanel.add(getMiniCanvas(), BorderLayout.CENTER);
			// One column exactly as wide as the mini canvas; rows are the mini canvas at its
			// preferred height, a 5-pixel gap, the info card, a 5-pixel gap, and the element/edge
			// card filling the rest.
			rightPanel.setLayout(new TableLayout(new double[][]{
					{getMiniCanvas().getPreferredSize().getWidth()},
					{getMiniCanvas().getPreferredSize().getHeight(), 5, PREFERRED_SIZE, 5, TableLayout.FILL}
			}));
			rightPanel.add(miniCanvasPanel, "0,0");
			rightPanel.add(getWfInfoPanel(), "0,2");
			rightPanel.add(getElementEdgePanel(), "0,4");
		}
		return rightPanel;
	}

	/**
	 * This method initializes elemEdgePanel
	 *
	 * @return JMABPanel
	 */
	private JMABPanel getElementEdgePanel() {
		// CardLayout first shows the first card added, so the element panel is visible until
		// selectionChanged switches to the edge card or the empty card.
		if (elemEdgePanel == null) {
			elemEdgePanel = new JMABPanel(launcher);
			elemEdgePanel.setLayout(getElemEdgeCl());
			elemEdgePanel.add(getElementPanel(), SHOWELEMENT);
			elemEdgePanel.add(getEdgePanel(), SHOWEDGE);
			elemEdgePanel.add(new JPanel(), SHOWCLEAR);
		}
		return elemEdgePanel;
	}

	/**
	 * This method initializes elemEdgeCl
	 *
	 * @return java.awt.CardLayout
	 */
	private CardLayout getElemEdgeCl() {
		if (elemEdgeCl == null) {
			elemEdgeCl = new CardLayout();
		}
		return elemEdgeCl;
	}

	/**
	 * This method initializes edgePanel
	 *
	 * @return WfEdgePanel
	 */
	private WfEdgePanel getEdgePanel() {
		if (edgePanel == null) {
			edgePanel = new WfEdgePanel(this.launcher, WfEdit.this);
		}
		return edgePanel;
	}

	private JMABPanel getWfInfoPanel() {
		// The category card is added first, so it shows until a tree selection switches cards.
		if (wfInfoPanel == null) {
			wfInfoPanel = new JMABPanel(launcher);
			wfInfoPanel.setLayout(getWfInfoCl());
			wfInfoPanel.add(getWorkflowKategoriePanel(), SHOWWORKFLOWCATEGORY);
			wfInfoPanel.add(getWorkflowTypePanel(), SHOWWORKFLOWTYPE);
			wfInfoPanel.add(getWorkflowPanel(), SHOWWORKFLOW);
			wfInfoPanel.add(new JPanel(), SHOWCLEAR);
		}
		return wfInfoPanel;
	}

	private CardLayout getWfInfoCl() {
		if (wfInfoCl == null) {
			wfInfoCl = new CardLayout();
		}
		return wfInfoCl;
	}

	/**
	 * This method initializes workflowPanel
	 *
	 * @return WorkflowPanel
	 */
	private de.belnevex.emps.wfm.wfeditor.panel.workflow.WorkflowPanel getWorkflowPanel() {
		if (workflowPanel == null) {
			workflowPanel = new WorkflowPanel(launcher, this);
		}
		return workflowPanel;
	}

	private WorkflowTypPanel getWorkflowTypePanel() {
		if (workflowTypePanel == null) {
			workflowTypePanel = new WorkflowTypPanel(launcher);
		}
		return workflowTypePanel;
	}

	private WorkflowKategoriePanel getWorkflowKategoriePanel() {
		if(this.workflowKategoriePanel == null) {
			this.workflowKategoriePanel = new WorkflowKategoriePanel(launcher);
		}
		return workflowKategoriePanel;
	}

	/**
	 * This method initializes elementPanel
	 *
	 * @return WfElementPanel
	 */
	private WfElementPanel getElementPanel() {
		if (elementPanel == null) {
			elementPanel = new WfElementPanel(launcher, this);
		}
		return elementPanel;
	}

	/**
	 * Only the type panel and info card change; the canvas, the model and the watched wrapper keep
	 * the previous workflow.
	 */
	public void setCurrentElement(WorkflowType it) {
		getWorkflowTypePanel().setCurrentElement(it);
		getWfInfoCl().show(getWfInfoPanel(), SHOWWORKFLOWTYPE);
	}

	private void setCurrentElement(VirtuellerKnotenWfKategorie kat) {
		getWorkflowKategoriePanel().setCurrentElement(kat);
		getWfInfoCl().show(getWfInfoPanel(), SHOWWORKFLOWCATEGORY);
	}

	/**
	 * The listener is removed from the old wrapper before the field is overwritten, so the old
	 * workflow stops triggering doUpdate or the deletion handling.
	 */
	public void setCurrentElement(WorkflowWrapper wfWrapper) {
		if (workflowWrapper != null) {
            workflowWrapper.removeEMPSObjectListener(this);
		}

		workflowWrapper = wfWrapper;

        if (workflowWrapper != null) {
            workflowWrapper.addEMPSObjectListener(this);
        }

        doUpdate();
	}

	/**
	 * Always shows the workflow card, also when reached from attributeChanged, and replaces the
	 * model before the canvas is asked to update; the title and toolbar then follow the new
	 * workflow or fall back to the plain title.
	 */
	private void doUpdate() {
		getWfInfoCl().show(getWfInfoPanel(), SHOWWORKFLOW);
		Workflow element = workflowWrapper != null ? workflowWrapper.getWorkflow() : null;
		if (model != null) {
		}
		model = new WorkflowModel(element);
		getCanvas().doUpdate();
		getWorkflowPanel().setCurrentElement(element);
		if (element != null) {
			setTitle(launcher.getModulTitleString("WFE", null, element, null, false));
		} else {
			setTitle(launcher.getModulTitleString("WFE", null, null, null, false));
		}
		getToolBar().setWorkflow(element);
	}

	/**
	 * Setzt das Element, das im rechten WF-Editor-Panel editiert wird, und
	 * übergibt es an das Elementpanel.
	 *
	 * @param element
	 */
	public void setSelectedElement(WorkflowElement element) {
		// The runnable reads the field when it runs, not when it is queued, so two selections made
		// before the event thread runs both end up showing the later element.
		this.currentElement = element;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getElementPanel().setCurrentElement(WfEdit.this.currentElement);
				getElemEdgeCl().show(getElementEdgePanel(), SHOWELEMENT);
			}
		});

	}

	private void setSelectedEdge(WorkflowEdge edge) {
		// Same deferred pattern as setSelectedElement; it is reached only from selectionChanged.
		this.currentEdge = edge;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getEdgePanel().setCurrentElement(WfEdit.this.currentEdge);
				getElemEdgeCl().show(getElementEdgePanel(), SHOWEDGE);
			}
		});
	}

	private void clearElementEdgePanel() {
		// Runs at once rather than through invokeLater, so an element or edge update that is still
		// queued will still show its card after this clear.
		getElemEdgeCl().show(getElementEdgePanel(), SHOWCLEAR);
	}

	/**
	 * Returns the last element passed to setSelectedElement, even after an edge was selected or
	 * the card was cleared.
	 */
	public WorkflowElement getCurrentElement() {
		return currentElement;
	}

	public JMABMenuBar getModulJToolBar() {
		// Built once; the Datei menu gets a Beenden item that calls close, with mnemonic E and
		// Ctrl+E as accelerator.
		if (menuBar == null) {
			menuBar = new AscMenubar(launcher, launcher.getGraphic(),
					launcher.getTranslator(), launcher.getHelp(),
					launcher.createWindowMenu(),
					launcher.getLinkHilfeOfLoginPorsonOrDefault());

			JMenu jMdatei = new JMenu(translator.translate("Datei"));
			jMdatei.setMnemonic('D');

			JMenuItem beendenItem = jMdatei.add(new AbstractAction(translator
					.translate("Beenden")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});

			beendenItem.setMnemonic('E');
			beendenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
					ActionEvent.CTRL_MASK));

			// The item is already in the menu from add(Action); a Swing component has a single
			// parent, so adding it again re-inserts it and does not make a second entry.
			jMdatei.add(beendenItem);

			menuBar.add(jMdatei);

		}
		return menuBar;
	}

	public WfEditMenuBar getToolBar() {
		if (toolBar == null) {
			// Acts on the canvas; doUpdate passes it the current workflow, or null.
			toolBar = new WfEditMenuBar(this.launcher, getCanvas());
		}
		return toolBar;
	}


	private JPanel getJSouth() {
		// A south strip 23 pixels high that holds the status label at the line end.
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new BorderLayout());
			jPSouth.add(getStatusLabel(), BorderLayout.LINE_END);
			jPSouth.setPreferredSize(new Dimension(400, 23));
		}
		return jPSouth;
	}

	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel();
		}
		return statusLabel;
	}

	/**
	 * The divider goes into properties first, then the window state is saved into the same
	 * properties, then the launcher is told, and finally the frame is hidden and disposed; always
	 * returns true.
	 */
	public boolean close() {
		setProperties();
		WindowState.create(this).save(this.properties);
		this.launcher.close(this);
		setVisible(false);
		dispose();
		return true;
	}

	private void setProperties() {
		// Stored as a decimal string, so a divider at 300 becomes "300", which init reads back
		// with Integer.parseInt.
		if (properties != null) {
			properties.setProperty(WfEdit.PROPERTY_SPLIT_LOCATION, ""
					+ getTreeCanvasSplitPane().getDividerLocation());
		}
	}

	/**
	 * No extra menu items or configuration panel are contributed; getComponent and getFrame both
	 * return the frame itself.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	public void setTextOk(String pString) {
	}

	public void setTextError(String pString) {
	}

	public void setTextInfo(String pString) {
	}

	/**
	 * The same "WFE" key is used for the icon, the properties and the window titles.
	 */
	public String getModuleName() {
		return "WFE";
	}

	public void historySelect(IAbstractPersistentEMPSObject theObject) {
	}

	public void setModulJToolBar(JMABMenuBar pjMenu) {
	}

	public void setFortschrittsanzeige(String pTaskName, int p) {
	}

	/**
	 * Null until the first doUpdate.
	 */
	public WorkflowModel getWorkflowModel() {
		return model;
	}

	@Override
	public void selectionChanged(WfSelectionEvent e) {
		// Events that are still adjusting are ignored; nodes take priority over edges, and the
		// last entry of each list wins. Example: no nodes and edges [e1, e2] shows e2 on the edge
		// card, and two empty lists show the empty card.
		if (!e.getValueIsAdjusting()){

			List<WorkflowElement> selectedNodes = e.getSelectedNodes();
			List<WorkflowEdge> selectedEdges = e.getSelectedEdges();
			if (selectedNodes.isEmpty()) {
				if (!selectedEdges.isEmpty()) {
					setSelectedEdge(selectedEdges.get(selectedEdges.size() - 1));
				} else {
					clearElementEdgePanel();
				}
			} else {
				setSelectedElement(selectedNodes.get(selectedNodes.size() - 1));
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeKey, Object attributeValue) {
		// Only a change to "show_planversion" on the watched wrapper rebuilds the view through
		// doUpdate; other attributes are ignored.
		if ("show_planversion".equals(attributeKey)) {
			doUpdate();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject newObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject deletedObject) {
		// Compared by identity with the watched wrapper; the info card switches to the root
		// category node, while the canvas, model and wrapper field stay as they were.
		if (deletedObject == workflowWrapper) {
			setCurrentElement(VirtuellerKnotenWfKategorie.getInstanceWurzel(this.dataserver));
		}
	}

	@Override
	public void setEMPSModulAbbildId(String graphikTag,
			ModulabbildArgs... argsObjArr) {
		// Forwards the id and arguments to the frame and then to each sub-component listed;
		// because each call goes through a lazy getter, the call from the constructor also builds
		// these components.
		super.setEMPSModulAbbildId(graphikTag, argsObjArr);

		getMainPanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getTreesPanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getCanvasSp().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getMiniCanvas().setEMPSModulAbbildId(graphikTag, argsObjArr);

		getRightPanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getWfInfoPanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getWorkflowKategoriePanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getWorkflowTypePanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
		getElementEdgePanel().setEMPSModulAbbildId(graphikTag, argsObjArr);
	}

	public static String getTableId(Container parentpanel, String freierText) {
		// Example: a panel of class a.b.P with "liste" gives "WFE_a.b.P_liste"; for an anonymous
		// class getCanonicalName is null, and the text "null" appears in the id.
		return "WFE_" + parentpanel.getClass().getCanonicalName() + "_"
				+ freierText;
	}
}
