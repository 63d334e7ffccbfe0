/*
 * Builds an abstract Gantt chart form: a tree of objects on the left of a split pane, a time
 * raster on the right, and a tool bar above. Each part is created lazily by its getter on first
 * use, and the constructor starts that whole chain, which already calls the abstract getTreeModel,
 * getWorkingDayModel, getObject and createZeitlinienModel. The two sides are kept in step: visible
 * tree rows are copied in order into the Gantt model, row heights match, the tree's vertical
 * scroll bar drives the raster's, and selection is mirrored both ways. The resolution methods
 * switch the raster, the timeline panel, the shown header bar and the tool bar selection together.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Subclasses supply the Gantt model G, the tree model T, the displayed object O, the working day
 * model and the tree header title. Because the constructor already builds the tree, raster and
 * timeline panel, these abstract methods run before the subclass's own field initializers, so
 * implementations must not depend on subclass fields being set yet.
 */
public abstract class AdmileoGanttPanel<G extends GanttModel, T extends SimpleTreeModel, O extends IAbstractPersistentEMPSObject> extends AbstractDefaultForm implements Zeitachse {
	

	private static final long serialVersionUID = 1L;
	
	/**
	 * Height in pixels of the spacer panel above the header bars; at 0 the spacer takes no
	 * vertical room.
	 */
	private final int kopfleistenSpace = 0;
	/**
	 * Initial divider position in pixels, which is the starting width of the tree side.
	 */
	private final int defaultDividerLoc = 300;

	private GanttToolBar ganttToolBar;
	private JSplitPane treeGanttSplitPane;
	private SplitPaneLimiter splitPaneLimiter;
	private JMABPanel treeHeader;
	private JEMPSTree treePanel;
	private JMABScrollPane treeScroller;
	private JMABPanel ganttHeader;
	private GanttRaster ganttRaster;
	private JMABScrollPane ganttScroller;
	private ZeitlinienPanel zeitlinienPanel;
	private CardLayout kopfleistenCardLayout;
	private JMABPanel kopfleistenPanel;
	private Tagesleiste kopfleisteTag;
	private Monatsleiste kopfleisteMonat;
	private Wochenleiste kopfleisteWoche;
	private Quartalsleiste kopfleisteQuartal;
	private Jahresleiste kopfleisteJahr;
	
	/**
	 * The tool bar is built first and gets this panel so it can call the resolution methods;
	 * building the split pane then creates the tree, the raster, the header bars and the timeline
	 * panel through their getters.
	 */
	public AdmileoGanttPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface){
		super(parent, moduleInterface, launcherInterface);

		setLayout(new BorderLayout());
		add(getToolBar(), BorderLayout.NORTH);
		add(getTreeGanttSplitPane(), BorderLayout.CENTER);
	}
	
	/**
	 * Passes the same id on to each sub-component so they all share it; the raster is the one that
	 * receives the id without the extra args.
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getToolBar().setEMPSModulAbbildId(empsModulAbbildId, args);
		getTreeHeader().setEMPSModulAbbildId(empsModulAbbildId, args);
		getTreePanel().setEMPSModulAbbildId(empsModulAbbildId, args); 
		getTreeScroller().setEMPSModulAbbildId(empsModulAbbildId, args);
		getGanttHeader().setEMPSModulAbbildId(empsModulAbbildId, args);
		getGanttRaster().setEMPSModulAbbildId(empsModulAbbildId);
		getGanttScroller().setEMPSModulAbbildId(empsModulAbbildId, args);
		getKopfleistenPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getZeitlinienPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}
	/**
	 * Read by the raster, the timeline panel and every header bar when they are created; the week
	 * and year bars also get it again on each call of their getters.
	 */
	public abstract WorkingDayModel getWorkingDayModel();
	
	private GanttToolBar getToolBar(){
		if(ganttToolBar == null){
			ganttToolBar = new GanttToolBar(getParentWindow(), getModuleInterface(), getLauncherInterface(), this);
		}
		return ganttToolBar;
	}
	
	private JSplitPane getTreeGanttSplitPane(){
		if(treeGanttSplitPane == null) {
			// The field is assigned before the listeners below are added, so the limiter's
			// callback to getTreeGanttSplitPane returns this same pane and does not build a second
			// one.
			treeGanttSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreeScroller(), getGanttScroller());
			treeGanttSplitPane.setDividerLocation(defaultDividerLoc);
			// One shared limiter listens to component events from both sides of the split pane.
			treeGanttSplitPane.getLeftComponent().addComponentListener(getSplitPaneLimiter());
			treeGanttSplitPane.getRightComponent().addComponentListener(getSplitPaneLimiter());
		}
		return treeGanttSplitPane;
	}
	
	/**
	 * The limiter gets the split pane through a callback, not a direct reference, so it resolves
	 * the pane whenever it needs it.
	 */
	private SplitPaneLimiter getSplitPaneLimiter(){
		if(splitPaneLimiter == null){
			splitPaneLimiter = new SplitPaneLimiter(new SplitPaneInterface() {
				@Override
				public JSplitPane getSplitPane() {
					return getTreeGanttSplitPane();
				}
			});
		}
		return splitPaneLimiter;
	}
	
	private JMABScrollPane getTreeScroller(){
		if(treeScroller == null){
			treeScroller = new JMABScrollPane(getRRMHandler(), getTreePanel());
			// Both scroll panes always show a horizontal bar, so each viewport is shortened by the
			// same bar and the tree rows stay level with the raster rows.
			treeScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Only the tree side has a visible vertical bar, because the Gantt scroller hides its
			// own. Each change is copied as the same value onto the Gantt scroll bar, so scrolling
			// the tree to value 120 also scrolls the raster to 120.
			treeScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					getGanttScroller().getVerticalScrollBar().setValue(e.getValue());
				}
			});

			treeScroller.setColumnHeaderView(getTreeHeader());			
		}
		return treeScroller;
	}
	
	private JMABPanel getTreeHeader(){
		if(treeHeader == null){
			// The title is rendered as HTML: bold, font size 4, and indented by three non-breaking
			// spaces.
			JMABLabel title = new JMABLabel(getRRMHandler(), "<html><b><font size=\"4\">&nbsp;&nbsp;&nbsp;"+getTreeHeaderTitle()+"</font></b></html>");
			title.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			
			treeHeader = new JMABPanel(getRRMHandler());
			// One column that fills the width, and two rows: the title fills the height and a
			// 3-pixel strip sits below it, showing the white background.
			treeHeader.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL, 3}}));
			treeHeader.add(title, "0,0");
			treeHeader.setBackground(Color.WHITE);
		}
		return treeHeader;
	}
	
	/**
	 * Wird fuer den Header vor dem Baum verwendet
	 * @return - Headertext fuer Container mit Baum 
	 */
	public abstract String getTreeHeaderTitle();
	
	/**
	 * Row i of this tree matches row i of the raster, since updateGanttRowVisibility copies the
	 * visible rows in order and the raster takes its row height from this tree.
	 */
	protected JEMPSTree getTreePanel(){
		if(treePanel == null){
			treePanel = new JEMPSTree(null, true);
			// Single selection fits the raster, which receives only one selected row.
			treePanel.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			treePanel.setEditable(true);
			treePanel.setModel(getTreeModel());
			treePanel.setCellRenderer(new SimpleTreeCellRenderer(getDataServer(), getGraphic(), null));
			treePanel.setKontextmenue(getContextMenu());
			treePanel.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					int[] selectedRows = getTreePanel().getSelectionRows();
					if(selectedRows != null && selectedRows.length > 0){
						getGanttRaster().setSelectedRow(selectedRows[0]);
					}
				}
			});
			// Expanding or collapsing changes which rows are visible, so the Gantt rows are
			// rebuilt each time to keep the row indexes aligned.
			treePanel.addTreeExpansionListener(new TreeExpansionListener() {

				@Override
				public void treeExpanded(TreeExpansionEvent event) {
					updateGanttRowVisibility();
				}

				@Override
				public void treeCollapsed(TreeExpansionEvent event) {
					updateGanttRowVisibility();
				}
			});
		}
		return treePanel;
	}
	
	/**
	 * A new menu is built on each call; the tree is reached through a getter callback, and the
	 * sorting action is removed from this menu.
	 */
	private AbstractKontextMenueEMPS getContextMenu(){
		JxContextMenuTree<Object> treeMenu = new JxContextMenuTree<Object>(getModuleInterface(), getLauncherInterface(), new TreeGetterInterface() {
			@Override
			public JEMPSTree getJEMPSTree() {
				return getTreePanel();
			}
		});
		treeMenu.removeOpenSortierungAction();
		return treeMenu;
	}
	
	/**
	 * aktualisiert die rows fuer das ganttdiagramm basierend auf den sichtbaren zeilen des baums
	 * Das Muss aufgerufen werden wenn der Baum veraendert wurde
	 */
	protected void updateGanttRowVisibility(){
		getGanttModel().clear();
		// Only visible rows count, because children of a collapsed node are not rows. For example,
		// a root with two expanded children gives 3 Gantt rows, and collapsing the root leaves 1.
		// The model must be non-null here, since clear is called on it without a check.
		for (int i = 0; i < getTreePanel().getRowCount(); i++) {
			Object object = getTreePanel().getObjectAtRow(i);
			getGanttModel().insertRow(object);
		}
		// The raster is told the model changed and is then redrawn.
		getGanttRaster().fireModelUpdated();
		getGanttRaster().refresh();
	}
	
	/**
	 * Set on the tree once when the tree is first created.
	 */
	public abstract T getTreeModel();
	
	/**
	 * Each header bar is added as a card under its component name, so the names set in the bar
	 * getters must be unique; the resolution methods show a card by that same name.
	 */
	private JMABPanel getKopfleistenPanel() {
		if(kopfleistenPanel == null) {
			kopfleistenPanel = new JMABPanel(getRRMHandler());
			kopfleistenPanel.setLayout(getKopfleistenCardLayout());
			
			kopfleistenPanel.add(getKopfleisteTag(), getKopfleisteTag().getName());
			kopfleistenPanel.add(getKopfleisteWoche(), getKopfleisteWoche().getName());
			kopfleistenPanel.add(getKopfleisteMonat(), getKopfleisteMonat().getName());
			kopfleistenPanel.add(getKopfleisteQuartal(), getKopfleisteQuartal().getName());
			kopfleistenPanel.add(getKopfleisteJahr(), getKopfleisteJahr().getName());
			
			// The month card is shown first, matching the timeline panel's initial resolution of
			// 3.
			getKopfleistenCardLayout().show(kopfleistenPanel, getKopfleisteMonat().getName());
		}
		return kopfleistenPanel;
	}
	
	private CardLayout getKopfleistenCardLayout() {
		if(kopfleistenCardLayout == null) {
			kopfleistenCardLayout = new CardLayout();
		}
		return kopfleistenCardLayout;
	}
	
	/**
	 * Rows in the raster follow the tree's rows, and its selection is mirrored back into the tree.
	 */
	protected GanttRaster getGanttRaster(){
		if(ganttRaster == null){
			// The parent window is cast to Frame, so this form needs a Frame as its parent.
			ganttRaster = new GanttRaster((Frame) super.getParentWindow(), getLauncherInterface(), getWorkingDayModel()){
				@Override
				public GanttModel getModel() {
					// leeres Modell, solange noch kein Gantt-Modell vorhanden ist
					if(getGanttModel() == null)
					{
						// A new no-op model is returned on each call while getGanttModel() is
						// null: it has no rows, all flags are false, numbers are 0, object results
						// are null and every mutator does nothing, so the raster can paint an
						// empty chart.
						return new GanttModel() {
							
							@Override
							public boolean showBalken(int row) {
								return false;
							}
							
							@Override
							public void setStartLink(int row, Zeitmarke zeitmarke) {
								
							}
							
							@Override
							public void setStartEndDateAtRow(int row, Date startTermin, Date endTermin) {
								
							}

							@Override
							public void setStartDateAtRow(int row, Date termin) {
								
							}
							
							@Override
							public void setEndLink(int row, Zeitmarke zeitmarke) {
								
							}
							
							@Override
							public void setEndDateAtRow(int row, Date termin) {
								
							}
							
							@Override
							public void setEMPSModulAbbildIdAtRow(MabInterface component, int row) {
								
							}
							
							@Override
							public void setAnfangsterminAtRow(int row, Date startTermin, Date endTermin) {
								
							}
							
							@Override
							public void removeGanttModelListener(GanttModelListener listener) {
								
							}
							
							@Override
							public void mergeUnterbrechung(int row1, int row2) {
								
							}
							
							@Override
							public boolean isUnterbrechung(int row1, int row2) {
								return false;
							}
							
							@Override
							public boolean isTerminverkettungSupported() {
								return false;
							}
							
							@Override
							public boolean isTerminverkettungPossible(int fromRow, boolean endFrom, int toRow, boolean endTo) {
								return false;
							}
							
							@Override
							public boolean isErledigt(int row) {
								return false;
							}
							
							@Override
							public boolean interactWithLabel(int row) {
								return false;
							}
							
							@Override
							public void insertRow(Object element) {
								
							}
							
							@Override
							public boolean hasExceedingStart(int row) {
								return false;
							}
							
							@Override
							public boolean hasExceedingEnd(int row) {
								return false;
							}
							
							@Override
							public int getUeberbuchungsStatus(int row) {
								return 0;
							}
							
							@Override
							public Date getTopMostMinStart() {
								return null;
							}
							
							@Override
							public List<Integer> getTerminverkettungNachfolger(int row) {
								return null;
							}
							
							@Override
							public String getTerminverkettungFehler(int vonRow, boolean endFrom, int toRow, boolean endTo) {
								return null;
							}
							
							@Override
							public Zeitmarke getStartLink(int row) {
								return null;
							}
							
							@Override
							public Date getStartDateAtRow(int row) {
								return null;
							}
							
							@Override
							public int getRowCount() {
								return 0;
							}
							
							@Override
							public DurationOrDouble getPlan(int row) {
								return null;
							}
							
							@Override
							public Date getMinStartZL(int row, boolean isPlan) {
								return null;
							}
							
							@Override
							public LinkInfo getMinStartPufferzeit(int row) {
								return null;
							}
							
							@Override
							public Date getMinStartDateUnterbrechung(int row) {
								return null;
							}
							
							@Override
							public Date getMinStartDate(int row) {
								return null;
							}
							
							@Override
							public Date getMinEndZeitlinie(int row) {
								return null;
							}
							
							@Override
							public LinkInfo getMinEndPufferzeit(int row) {
								return null;
							}
							
							@Override
							public Date getMinEndDateUnterbrechung(int row) {
								return null;
							}
							
							@Override
							public Date getMinEndDate(int row, boolean withGeleistet) {
								return null;
							}
							
							@Override
							public Date getMaxStartZeitlinie(int row) {
								return null;
							}
							
							@Override
							public LinkInfo getMaxStartPufferzeit(int row) {
								return null;
							}
							
							@Override
							public Date getMaxStartDateUnterbrechung(int row) {
								return null;
							}
							
							@Override
							public Date getMaxStartDate(int row, boolean withGeleistet) {
								return null;
							}
							
							@Override
							public Date getMaxEndZL(int row, boolean isPlan) {
								return null;
							}
							
							@Override
							public LinkInfo getMaxEndPufferzeit(int row) {
								return null;
							}
							
							@Override
							public Date getMaxEndDateUnterbrechung(int row) {
								return null;
							}
							
							@Override
							public Date getMaxEndDate(int row) {
								return null;
							}
							
							@Override
							public String getLabelDescription(int row) {
								return null;
							}
							
							@Override
							public Icon getIcon(int row) {
								return null;
							}
							
							@Override
							public DurationOrDouble getGeleistet(int row) {
								return null;
							}
							
							@Override
							public long[] getFertigstellung(int row) {
								return null;
							}
							
							@Override
							public Zeitmarke getEndLink(int row) {
								return null;
							}
							
							@Override
							public Date getEndDateAtRow(int row) {
								return null;
							}
							
							@Override
							public String getDescriptionForZeitlinienVerknuepfung(int row, Zeitmarke zeitmarke) {
								return null;
							}
							
							@Override
							public String getDescriptionForTerminVerkettung(int toRow, int fromRow) {
								return null;
							}
							
							@Override
							public String getDescription(int row) {
								return null;
							}
							
							@Override
							public Color getColor(int row) {
								return null;
							}
							
							@Override
							public Date getAnfangsStartDateAtRow(int row) {
								return null;
							}
							
							@Override
							public Date getAnfangsEndDateAtRow(int row) {
								return null;
							}
							
							@Override
							public float getAlpha(int row) {
								return 0;
							}
							
							@Override
							public List<Date> getAdditionalVerticalDates() {
								return null;
							}
							
							@Override
							public int getActivityCount() {
								return 0;
							}
							
							@Override
							public Color getActivityColor(int index) {
								return null;
							}
							
							@Override
							public List<Date> getActivitiesForRow(int row, int index) {
								return null;
							}
							
							@Override
							public void deleteTerminVerkettung(int fromRow, int toRow) {
								
							}
							
							@Override
							public void createTerminVerkettung(int fromRow, int toRow) {
								
							}
							
							@Override
							public void clear() {
								
							}
							
							@Override
							public void changeZeitmarkenMindestPufferzeit(int row, Zeitmarke zeitmarke, boolean forStartDate) {
								
							}
							
							@Override
							public void changeTerminVerkettungMindestPufferzeit(int fromRow, int toRow) {
								
							}
							
							@Override
							public boolean canOnlyMove(int row) {
								return false;
							}
							
							@Override
							public boolean canModifyTerminVerkettung(int fromRow, int toRow) {
								return false;
							}
							
							@Override
							public boolean canModifyRow(int row) {
								return false;
							}
							
							@Override
							public boolean canModifyAnfangsTermine() {
								return false;
							}
							
							@Override
							public void addGanttModelListener(GanttModelListener l) {
								
							}
						};
					}
					return getGanttModel();
				}
			};
			ganttRaster.addSelectionListener(new GanttSelectionListener() {
				@Override
				public void selectionChanged(int[] rows) {
					// Selected raster rows are applied to the tree by the same indexes; a null or
					// empty selection leaves the tree unchanged.
					if(rows != null && rows.length > 0){
						getTreePanel().setSelectionRows(rows);
					}
				}
			});
			// Equal row heights keep each Gantt bar level with its tree row.
			ganttRaster.setRowHeight(getTreePanel().getRowHeight());
			ganttRaster.setChangingEnabled(true);
		}
		return ganttRaster;
	}
	
	public void setChangingEnabled(boolean changigEnabled){
		getGanttRaster().setChangingEnabled(changigEnabled);
	}
	
	/**
	 * The same range goes to the raster and to all five header bars, so whichever card is shown
	 * later already matches the raster.
	 */
	public void setLaufzeit(DateUtil von, DateUtil bis){
		getGanttRaster().setLaufzeit(von, bis);
		getKopfleisteTag().setLaufzeit(von, bis);
		getKopfleisteWoche().setLaufzeit(von, bis);
		getKopfleisteMonat().setLaufzeit(von, bis);
		getKopfleisteQuartal().setLaufzeit(von, bis);
		getKopfleisteJahr().setLaufzeit(von, bis);
	}
	
	private JMABPanel getGanttHeader(){
		if(ganttHeader == null){
			ganttHeader = new JMABPanel(getRRMHandler(), new BorderLayout());
			// A spacer across the top of the Gantt header, as wide as the month bar's preferred
			// width and kopfleistenSpace pixels high; the size is computed on the first call and
			// reused after that.
			ganttHeader.add(new JPanel(){
				Dimension dim = null;
				@Override
				public Dimension getPreferredSize() {
					if(dim == null){
						dim = new Dimension(getKopfleisteMonat().getPreferredSize().width, kopfleistenSpace);
					}
					return dim;
				}
				@Override
				public Color getBackground() {
					return Color.LIGHT_GRAY;
				}
			}, BorderLayout.NORTH);
			ganttHeader.add(getKopfleistenPanel(), BorderLayout.CENTER);
			// From top to bottom, the column header holds the spacer, the current header bar card
			// and the timeline panel.
			ganttHeader.add(getZeitlinienPanel(), BorderLayout.SOUTH);
		}
		return ganttHeader;
	}

	private JMABScrollPane getGanttScroller(){
		if(ganttScroller == null) {
			ganttScroller = new JMABScrollPane(getRRMHandler(), getGanttRaster());
			ganttScroller.setColumnHeaderView(getGanttHeader());
			ganttScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// The vertical bar is hidden because the tree scroller drives this one through its
			// adjustment listener.
			ganttScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			// Simple scroll mode repaints the whole viewport on each scroll instead of copying
			// pixels.
			ganttScroller.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			ganttScroller.getViewport().setBackground(SystemColor.window);
			ganttScroller.getColumnHeader().setBackground(SystemColor.window);
			// The column header is made opaque so its window-colored background is painted behind
			// the header bars.
			ganttScroller.getColumnHeader().setOpaque(true);
		}
		return ganttScroller;
	}
	
	private ZeitlinienPanel getZeitlinienPanel(){
		if(zeitlinienPanel == null){
			// The timeline model is created only once, here, from the object returned by
			// getObject() at that moment.
			zeitlinienPanel = new ZeitlinienPanel(getWorkingDayModel(), getRRMHandler(), getGraphic(), getTranslator(), getLauncherInterface().getColors(), createZeitlinienModel(getObject()), getModuleInterface().getFrame());
			zeitlinienPanel.setModificationEnabled(false);
			// Resolution 3 matches the month card shown first.
			zeitlinienPanel.setAufloesung(3);
			zeitlinienPanel.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					// On every resize the Gantt header is set again as the column header view, and
					// the raster's timelines are reloaded from the current object; if that object
					// does not implement ZeitlinienGetterInterface, the raster gets an empty list.
					getGanttScroller().setColumnHeaderView(getGanttHeader());
					if(getObject() instanceof ZeitlinienGetterInterface){
						ZeitlinienGetterInterface getterInterface = (ZeitlinienGetterInterface)getObject();
						getGanttRaster().setZeitlinien(getterInterface.getZeitlinien());
					}else{
						getGanttRaster().setZeitlinien(Collections.EMPTY_LIST);
					}
				}
			});
		}
		return zeitlinienPanel;
	}
	
	/**
	 * Read by updateGanttRowVisibility, and on each getModel call of the raster; while it returns
	 * null, the raster uses an empty placeholder model.
	 */
	public abstract G getGanttModel();
	
	/**
	 * Receives the object from getObject() when the timeline panel is first built.
	 */
	public abstract ZeitlinienPanelModel createZeitlinienModel(IAbstractPersistentEMPSObject projektPhase);
	
	public abstract O getObject();
	
	/**
	 * Makes the tree header as tall as the Gantt header plus 3 pixels, using the header's current
	 * laid-out height, and as wide as the tree, so both column headers line up.
	 */
	public void update(){
		getTreeHeader().setPreferredSize(new Dimension(getTreePanel().getWidth(), getGanttHeader().getHeight() + 3));
		getTreeHeader().invalidate();
		getTreeHeader().repaint();
	}
	
	private Wochenleiste getKopfleisteWoche(){
		if(kopfleisteWoche == null){
			kopfleisteWoche = new Wochenleiste(getWorkingDayModel(), getTranslator());
			kopfleisteWoche.setBackground(SystemColor.window);
			kopfleisteWoche.setName("KopfleisteWoche");
		}
		// Unlike the day, month and quarter bars, this bar gets the working day model again on
		// every call of its getter.
		kopfleisteWoche.setWorkingDays(getWorkingDayModel());
		return kopfleisteWoche;
	}
	
	private Jahresleiste getKopfleisteJahr(){
		if(kopfleisteJahr == null){
			kopfleisteJahr = new Jahresleiste(getWorkingDayModel(), getTranslator());
			kopfleisteJahr.setBackground(SystemColor.window);
			kopfleisteJahr.setName("KopfleisteJahr");
		}
		// Like the week bar, the working day model is re-applied on every call, not only when the
		// bar is created.
		kopfleisteJahr.setWorkingDays(getWorkingDayModel());
		return kopfleisteJahr;
	}
	
	private Quartalsleiste getKopfleisteQuartal(){
		if(kopfleisteQuartal == null){
			kopfleisteQuartal = new Quartalsleiste(getWorkingDayModel(), getTranslator());
			kopfleisteQuartal.setBackground(SystemColor.window);
			kopfleisteQuartal.setName("KopfleisteQuartal");
		}
		return kopfleisteQuartal;
	}
	
	private Monatsleiste getKopfleisteMonat(){
		if(kopfleisteMonat == null){
			kopfleisteMonat = new Monatsleiste(getWorkingDayModel(), getTranslator());
			kopfleisteMonat.setBackground(SystemColor.window);
			kopfleisteMonat.setName("KopfleisteMonat");
		}
		return kopfleisteMonat;
	}
	
	private Tagesleiste getKopfleisteTag(){
		if(kopfleisteTag == null){
			kopfleisteTag = new Tagesleiste(getWorkingDayModel(), getTranslator());
			kopfleisteTag.setBackground(SystemColor.window);
			kopfleisteTag.setName("KopfleisteTag");
			// Only the day bar is told to show the month name.
			kopfleisteTag.setMonthNameVisible(true);
		}
		return kopfleisteTag;
	}

	/**
	 * Each resolution method sets the same level on the timeline panel, the raster and the tool
	 * bar, and shows the matching header card: 1 day, 2 week, 3 month, 4 quarter, 5 year.
	 */
	@Override
	public void tagesAnsicht() {
		getZeitlinienPanel().setAufloesung(1);
		getGanttRaster().setAufloesung(1);
		getKopfleistenCardLayout().show(getKopfleistenPanel(), getKopfleisteTag().getName());
		getToolBar().setSelectedAufloesung(1);
		
	}
	
	@Override
	public void monatsAnsicht() {
		getZeitlinienPanel().setAufloesung(3);
		getGanttRaster().setAufloesung(3);
		getKopfleistenCardLayout().show(getKopfleistenPanel(), getKopfleisteMonat().getName());
		getToolBar().setSelectedAufloesung(3);
		
	}
	
	@Override
	public void quartalsAnsicht() {
		getZeitlinienPanel().setAufloesung(4);
		getGanttRaster().setAufloesung(4);
		getKopfleistenCardLayout().show(getKopfleistenPanel(), getKopfleisteQuartal().getName());
		getToolBar().setSelectedAufloesung(4);
		
	}
	
	@Override
	public void jahresAnsicht() {
		getZeitlinienPanel().setAufloesung(5);
		getGanttRaster().setAufloesung(5);
		getKopfleistenCardLayout().show(getKopfleistenPanel(), getKopfleisteJahr().getName());
		getToolBar().setSelectedAufloesung(5);
				
	}
	
	@Override
	public void wochenAnsicht() {
		getZeitlinienPanel().setAufloesung(2);
		getGanttRaster().setAufloesung(2);
		getKopfleistenCardLayout().show(getKopfleistenPanel(), getKopfleisteWoche().getName());
		getToolBar().setSelectedAufloesung(2);
		
	}
	
	/**
	 * Maps a level to its view method; for example, 4 calls quartalsAnsicht. Values outside 1 to 5
	 * match no case and change nothing.
	 */
	public void setAufloesung(int aufloesung){
		switch(aufloesung){
		case 1: tagesAnsicht(); break;
		case 2: wochenAnsicht(); break;
		case 3: monatsAnsicht(); break;
		case 4: quartalsAnsicht(); break;
		case 5: jahresAnsicht(); break;
		}
	}
}
