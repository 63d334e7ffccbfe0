/*
 * Shows planning rows for one element in two tables side by side: a left table with per-row fields
 * and a right table with one fixed-width column per time step, plus an info panel and a chart
 * panel below for the selected row. updateTableModel loads the rows on a background worker from
 * the data server, then rebuilds both table models from the same list and restores the previous
 * selection by row index. Listeners mirror selection, vertical scrolling and divider positions
 * between the halves. Edits change the row objects in place, spread the load to rows sharing
 * process and resource ids, and resynchronize both tables. anwenden sends the result to the
 * server.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.TooltipFactory;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.TableTransferHandler;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.AbstractColumnDelegateProjektplan;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedIFertigungsverfahrenBeinhalter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Driven by setObject, which supplies the element, and updateTableModel, which supplies scale,
 * start and duration. Every component is built lazily by its getter on first use, so the getters
 * may be called in any order.
 */
public class TerminUndRessourcenplanungsTablePanel extends GesamtkapazitaetTablePanel {

	/**
	 * Background for rows that are not a Fertigungsschritt. Its alpha of 90 lets the underlying
	 * table background show through.
	 */
	public static final Color BG_COLOR_KEIN_FERTIGUNGSSCHRITT = new Color(240, 200, 130, 90);

	/**
	 * Replaces the previous colour for non-step rows whose isEinzelteil is true, in both tables.
	 */
	public static final Color BG_COLOR_KEIN_EINZELTEIL = new Color(229, 204, 255);

	/**
	 * Background for rows whose isRessourceVerwenden is true, unless a later rule in the colour
	 * methods overrides it.
	 */
	public static final Color BG_COLOR_VERWENDETE_RESSOURCE = new Color( 230, 255, 190);

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both tables use this height so that a row in the left table lines up with the same row in
	 * the right table.
	 */
	private static final int ROW_HEIGHT = 20;

	/** Pixelversatz zwischen den Trennern der oberen und der unteren Teilung */
	protected final static int DIVIDER_DIFFERNCE = 0;

	// Components

	private JMABSplitPane mainSplitPane;

	/**
	 * Holds the left field table and the right per-period table.
	 */
	private JMABSplitPane topSplitPane;
	/**
	 * Its vertical scroll bar is the only one shown for the two tables and also drives the right
	 * table.
	 */
	private JMABScrollPane tableHeaderLeftScroller;
	private AscTable<SimulationsPlanungsDataCollection> tableHeaderLeft;
	private JMABScrollPane tableContentRightScroller;
	/**
	 * Column count depends on the current scale and duration, so this model is rebuilt on every
	 * updateTableModel call.
	 */
	private AscTable<SimulationsPlanungsDataCollection> tableContentRight;

	/**
	 * Holds the information panel on the left and the chart panel on the right; its divider
	 * follows the upper one.
	 */
	private JMABSplitPane bottomSplitPane;
	private TerminUndRessourcenplanungsChartPanel terminUndRessourcenplanungsChartPanel;
	private TerminUndRessourcenplanungsInformationPanel terminUndRessourcenplanungsInformationPanel;

	/**
	 * Element passed to setObject and used as the server query argument; reset to null when
	 * setObject receives any other type.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;

	/**
	 * Scale, start and duration from the last updateTableModel call. They are read again by
	 * setObject, by the tooltip, by buildBackgroundColor and when building the right table's
	 * columns.
	 */
	private SkalierungEnum skalierungEnum;
	private DateUtil startdatum;
	private DauerInterface dauer;

	/*
	 * Konstruktor für TerminUndRessourcenplanungsTablePanel
	 */
	public TerminUndRessourcenplanungsTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// Without the flag the panel is read-only, so double-click planning and all cell setters
		// stay disabled.
		this(parentWindow, moduleInterface, launcherInterface, false);
	}
	
	/**
	 * Fixed at construction; it is the first condition checked by both isEditable methods.
	 */
	private final boolean editable;

	public TerminUndRessourcenplanungsTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, boolean editable) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		this.editable = editable;
		
		setLayout(new BorderLayout());

		// Requesting the main split pane builds the whole component tree through the lazy getters.
		add(getMainSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * Vertical split: both tables on top, information and chart below, divider placed at half the
	 * height.
	 */
	private JMABSplitPane getMainSplitPane() {
		if (mainSplitPane == null) {
			mainSplitPane = new JMABSplitPane(getRRMHandler());
			mainSplitPane.setOrientation(JMABSplitPane.VERTICAL_SPLIT);
			mainSplitPane.setTopComponent(getTopSplitPane());
			mainSplitPane.setBottomComponent(getBottomSplitPane());
			mainSplitPane.setDividerLocation(0.5d);
		}

		return mainSplitPane;
	}

	private JMABSplitPane getTopSplitPane() {
		if (topSplitPane == null) {
			topSplitPane = new JMABSplitPane(getRRMHandler());
			topSplitPane.setOrientation(JMABSplitPane.HORIZONTAL_SPLIT);
			topSplitPane.setLeftComponent(getTableHeaderLeftScroller());
			topSplitPane.setRightComponent(getTableContentRightScroller());
			topSplitPane.setDividerLocation(0.2d);
			topSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent e) {
					// The comparison stops the echo: setting the lower divider fires its own
					// listener, which finds the positions already matching and does nothing.
					if (getBottomSplitPane().getDividerLocation() - DIVIDER_DIFFERNCE != getTopSplitPane().getDividerLocation()) {
						getBottomSplitPane().setDividerLocation(getTopSplitPane().getDividerLocation()	- DIVIDER_DIFFERNCE);
					}
				}
			});
		}

		return topSplitPane;
	}

	private JMABScrollPane getTableHeaderLeftScroller() {
		if (tableHeaderLeftScroller == null) {
			tableHeaderLeftScroller = new JMABScrollPane(getRRMHandler(), getTableHeaderLeft());
			// Both scrollers always show a horizontal bar, so their viewports lose the same height
			// and a shared vertical offset shows the same rows.
			tableHeaderLeftScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Copies the left scroll value to the right table's hidden vertical bar. Example:
			// scrolling the left table to 200 pixels also sets the right table to 200, and since
			// the row heights match, the same rows are visible.
			tableHeaderLeftScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e) {
					getTableContentRightScroller().getVerticalScrollBar().setValue(e.getValue());
				}
			});
		}

		return tableHeaderLeftScroller;
	}

	private AscTable<SimulationsPlanungsDataCollection> getTableHeaderLeft() {
		if (tableHeaderLeft == null) {
			// The settings key stores this table's persisted layout separately from the right
			// table. Automatic column widths are disabled because updateTableModelHeaderLeft sets
			// the first column's width itself.
			tableHeaderLeft = new GenericTableBuilder<SimulationsPlanungsDataCollection>(getRRMHandler(), getTranslator())
					.tooltipFactory(getTooltipFactory())
					.model(new ListTableModel<SimulationsPlanungsDataCollection>())
					.freezable()
					.reorderingAllowed(false)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"wpm_termin_und_ressourcenplanungs_table_panel_tableHeaderLeft").get();
			// Single selection keeps the row that is mirrored into the other table unambiguous.
			tableHeaderLeft.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableHeaderLeft.setRowHeight(ROW_HEIGHT);

			// No grid, no stripes and no spacing, so the renderer's cell backgrounds join into
			// continuous coloured bars.
			tableHeaderLeft.setShowGrid(false);
			tableHeaderLeft.setDrawZebraStripes(false);
			tableHeaderLeft.setIntercellSpacing(new Dimension(0, 0));

			// The flag distinguishes this table's renderer from the right table's, which is built
			// with false; one instance serves every formatted value type.
			SimulationTableRenderer2 simulationTableRenderer = new SimulationTableRenderer2(true);
            tableHeaderLeft.setDefaultRenderer(FormattedString.class, simulationTableRenderer);
			tableHeaderLeft.setDefaultRenderer(FormattedDate.class, simulationTableRenderer);
			tableHeaderLeft.setDefaultRenderer(FormattedDuration.class, simulationTableRenderer);
			tableHeaderLeft.setDefaultRenderer(FormattedBoolean.class, simulationTableRenderer);
			tableHeaderLeft.setDefaultRenderer(FormattedValue.class, simulationTableRenderer);

			// Mirrors only while the selection is adjusting, as during a mouse press or drag.
			// Arrow-key moves are caught by the key listener below instead.
			tableHeaderLeft.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
						inBeidenTabellenDieGleichZeileMarkieren(getTableHeaderLeft(), getTableContentRight());
					}
				}
			});

			// Key listeners run before the table's own key bindings, so the selection has not
			// moved yet at keyPressed. The mirroring method defers its work with invokeLater so it
			// sees the new row.
			tableHeaderLeft.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
						inBeidenTabellenDieGleichZeileMarkieren(getTableHeaderLeft(), getTableContentRight());
					}					
				}
			});

			// Editor for the offset duration column: a double click starts editing, and an empty
			// field is allowed so the setter can receive a cleared value.
			FormattedValueEditor<Duration> editorDuration = new FormattedValueEditor<Duration>(
					new TextFieldBuilderDuration(getRRMHandler(), getTranslator())
							.nullAllowed(true)
							.get());
			editorDuration.setClickCountToStart(2);
			tableHeaderLeft.setDefaultEditor(FormattedDuration.class, editorDuration);

			// Shared combo box for cells of the FormattedIFertigungsverfahrenBeinhalter type. The
			// listener below replaces its model on every selection change, so its items always
			// belong to the selected row.
			final AscComboBox comboBox = new AscComboBox(getRRMHandler(), new ListComboBoxModel<String>());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			FormattedValueEditor<IFertigungsverfahrenBeinhalter> editorFB = new FormattedValueEditor<IFertigungsverfahrenBeinhalter>(comboBox);
			editorFB.setClickCountToStart(2);
			tableHeaderLeft.setDefaultEditor(FormattedIFertigungsverfahrenBeinhalter.class, editorFB);

			// Date picker for the start and completion date columns; null is allowed, so clearing
			// a date reaches the column setters as null.
			tableHeaderLeft.setDefaultEditor(FormattedDate.class, new FormattedValueEditorDatePicker(
					new TextFieldBuilderDatum(getRRMHandler(), getTranslator())
							.nullAllowed(true)
							.get(),
					getParentWindow(), getLauncherInterface().getColors()));

			// The property string gives this table's transfer handler its own key.
			tableHeaderLeft.setTransferHandler(new TableTransferHandler("wpm_termin_und_ressourcenplanungs_table_panel_tableHeaderLeft_property"));
			
			// Rebuilds the combo items for the newly selected row. The first item is always null,
			// a blank choice, followed by all possible resources when the row is a
			// WerkzeugProjektelement.
			tableHeaderLeft.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					Object source = e.getSource();
					if(!(source instanceof AscTable)) {
						return;
					}
					AscTable ascTable = (AscTable) source;
					comboBox.removeAllItems();
					final SimulationsPlanungsDataCollection selectedObject = (SimulationsPlanungsDataCollection)ascTable.getSelectedObject();
					ListComboBoxModel<String> model = new ListComboBoxModel<String>() {
						@Override
						protected String getDisplayStringForItem(String item) {
							if(item != null) {
								// Items have the form "key~label", and only the part after the
								// tilde is displayed. Example: "7~Drill" shows "Drill". Items with
								// no tilde or with more than one fall back to the default display.
								String[] split = item.split("~");
								if(split.length == 2) {
									return split[1];
								}
							}
							return super.getDisplayStringForItem(item);
						}
					};	
					model.add(null);
					if(selectedObject != null && selectedObject.isWerkzeugProjektelement()) {						
						Collection<String> allPossibleRessourcenList = selectedObject.getAllPossibleRessourcenList();
						if(!allPossibleRessourcenList.isEmpty()) {
							model.addAll(allPossibleRessourcenList);
						}
						comboBox.setModel(model);
						// Selecting by the row's element name is deferred until the model swap and
						// the current selection event have finished processing.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								comboBox.setSelectedItem(selectedObject.getWerkzeugProjektelementName());
								
							}
						});
						
						
					} else {
						comboBox.setModel(model);
					}				
				}
			});
		}

		return tableHeaderLeft;
	}

	/**
	 * The right scroller has no vertical bar, because the left scroller drives it. Simple scroll
	 * mode repaints the whole viewport on every scroll step.
	 */
	private JMABScrollPane getTableContentRightScroller() {
		if (tableContentRightScroller == null) {
			tableContentRightScroller = new JMABScrollPane(getRRMHandler(), getTableContentRight());
			tableContentRightScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			tableContentRightScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			tableContentRightScroller.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			tableContentRightScroller.getViewport().setBackground(SystemColor.window);
		}

		return tableContentRightScroller;
	}

	/**
	 * Same builder setup as the left table, under its own settings key. Its columns are the time
	 * steps built in updateTableModelContentRight.
	 */
	private AscTable<SimulationsPlanungsDataCollection> getTableContentRight() {
		if (tableContentRight == null) {
			tableContentRight = new GenericTableBuilder<SimulationsPlanungsDataCollection>(getRRMHandler(), getTranslator())
					.tooltipFactory(getTooltipFactory())
					.model(new ListTableModel<SimulationsPlanungsDataCollection>())
					.freezable()
					.reorderingAllowed(false)
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
							.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
									"wpm_termin_und_ressourcenplanungs_table_panel_tableContentRight").get();
			tableContentRight.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableContentRight.setRowHeight(ROW_HEIGHT);

			tableContentRight.setShowGrid(false);
			tableContentRight.setDrawZebraStripes(false);
			tableContentRight.setIntercellSpacing(new Dimension(0, 0));

			SimulationTableRenderer2 simulationTableRenderer = new SimulationTableRenderer2(false);
            tableContentRight.setDefaultRenderer(FormattedString.class, simulationTableRenderer);
            tableContentRight.setDefaultRenderer(FormattedDate.class, simulationTableRenderer);
            tableContentRight.setDefaultRenderer(FormattedDuration.class, simulationTableRenderer);
            tableContentRight.setDefaultRenderer(FormattedBoolean.class, simulationTableRenderer);
            tableContentRight.setDefaultRenderer(FormattedValue.class, simulationTableRenderer);

			// Mirrors a mouse selection from the right table into the left table.
			tableContentRight.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
						inBeidenTabellenDieGleichZeileMarkieren(getTableContentRight(), getTableHeaderLeft());
					}
				}
			});

			// Keyboard counterpart of the listener above, for up and down arrows.
			tableContentRight.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
						inBeidenTabellenDieGleichZeileMarkieren(getTableContentRight(), getTableHeaderLeft());
					}
				}
			});

			// Implements a double-click planning gesture, active only when the panel is editable.
			// On a row that does not yet use its resource, it first asks for confirmation and
			// switches the resource on, and that click ends there. On a row that already uses its
			// resource, the press sets the start date and the release sets the end date and opens
			// the scheduling dialog.
			tableContentRight.addMouseListener(new MouseAdapter() {
				
				// Set by the press and consumed by the release; mouseReleased does nothing unless
				// a qualifying press happened first.
				private boolean pressedAndMoved = false;
				
				// Row captured at the press; the release applies to this row and only reads the
				// column again.
				private SimulationsPlanungsDataCollection simulationsPlanungsDataCollection;
				
				@Override
				public void mousePressed(MouseEvent e) {
					if(e.getClickCount() == 2 && isEditable()) {
						Object source = e.getSource();
						if(source instanceof AscTable) {
							AscTable ascTable = (AscTable) source;
							// Column index of a time-step column;
							// getKapazitaetenProTagProElementObject(int) maps it to that day's
							// object for the row.
							int selectedColumn = ascTable.getSelectedColumn();
							Object selectedObject = ascTable.getSelectedObject();
							if(selectedObject instanceof SimulationsPlanungsDataCollection) {
								simulationsPlanungsDataCollection = (SimulationsPlanungsDataCollection) selectedObject;
								// Starts as NO_OPTION, so a row already using its resource skips
								// the dialog and goes straight to the start-date branch below.
								int answer = JOptionPane.NO_OPTION;
								if(!simulationsPlanungsDataCollection.isRessourceVerwenden() && TerminUndRessourcenplanungsTablePanel.this.isEditable(simulationsPlanungsDataCollection)) {
									answer = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTexteMsm.translate("Soll diese Ressourse verwendet werden?", true), TranslatorTexteMsm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
									if(answer == JOptionPane.YES_OPTION) {
										handleRessourceVerwenden((ListTableModel) ascTable.getModel(), simulationsPlanungsDataCollection, true);
										((ListTableModel)TerminUndRessourcenplanungsTablePanel.this.getTableHeaderLeft().getModel()).synchronize((ListTableModel)TerminUndRessourcenplanungsTablePanel.this.getTableHeaderLeft().getModel(), true);
										((ListTableModel)ascTable.getModel()).synchronize((ListTableModel)ascTable.getModel(), true);
									}	
								}
								
								// Excluding YES keeps the click that just switched the resource on
								// from also setting a start date. handleRessourceVerwenden has
								// cleared the dates, and no day is picked until a later double
								// click.
								if(simulationsPlanungsDataCollection.isRessourceVerwenden() && answer != JOptionPane.YES_OPTION) {
									pressedAndMoved = true;
									// A missing day object for the column leaves the start date
									// unchanged, but the release step is still armed.
									KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject = simulationsPlanungsDataCollection.getKapazitaetenProTagProElementObject(selectedColumn);
									if(kapazitaetenProTagProElementObject != null) {
										simulationsPlanungsDataCollection.setStartdatum(kapazitaetenProTagProElementObject.getDatum());
									}
								}	
							}
						}
					}					
				}
				
				@Override
				public void mouseReleased(MouseEvent e) {
					// The release clears the flag first, so a later plain release does nothing.
					// For a double click without dragging, start and end both get the date of the
					// clicked column.
					if(pressedAndMoved && isEditable()) {
						pressedAndMoved = false;
						Object source = e.getSource();
						if(source instanceof AscTable) {
							AscTable ascTable = (AscTable) source;
							int selectedColumn = ascTable.getSelectedColumn();
							if(simulationsPlanungsDataCollection instanceof SimulationsPlanungsDataCollection && TerminUndRessourcenplanungsTablePanel.this.isEditable(simulationsPlanungsDataCollection)) {
								KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject = simulationsPlanungsDataCollection.getKapazitaetenProTagProElementObject(selectedColumn);
								if(kapazitaetenProTagProElementObject != null) {
									simulationsPlanungsDataCollection.setEnddatum(kapazitaetenProTagProElementObject.getDatum());
									// Runs only when a day object exists for the released column,
									// and passes that object to the dialog.
									handleTerminFestlegen(simulationsPlanungsDataCollection, kapazitaetenProTagProElementObject);									
								}
							}	
						}						
					}					
				}				
			});
		}

		return tableContentRight;
	}

	/**
	 * Builds a new factory on each call, so each table has its own. It returns null, meaning no
	 * tooltip, when the pointer is outside the table or not over a cell.
	 */
	private TooltipFactory getTooltipFactory() {
		return new TooltipFactory() {
			@Override
			public JToolTip createTooltip(JTable t) {
																				
				Point mousePosition = t.getMousePosition(true);
				if (mousePosition == null) {
					return null;
				}
								
				int rowAtPoint = t.rowAtPoint(mousePosition);
				int columnAtPoint = t.columnAtPoint(mousePosition);
				
				if (rowAtPoint != -1 && columnAtPoint != -1) {
					// The cell's row object and that column's day object are drawn into an image
					// using the login person's locale and the current scale.
					SimulationsPlanungsDataCollection object = (SimulationsPlanungsDataCollection) ((AscTable) t).getObjectAtRow(rowAtPoint);
					TerminUndRessourcenplanungsTooltip tooltip = new TerminUndRessourcenplanungsTooltip(object,
																			object.getKapazitaetenProTagProElementObject(columnAtPoint),
																			skalierungEnum,
																			((Person)getLauncherInterface().getLoginPerson()).getLocale());
					
			        ImageTooltip imageTooltip = new ImageTooltip(tooltip.getImage());
			        return imageTooltip;
				} else {
					return null;
				}
			}
		};
	}

	/**
	 * Copies the selected row object from changedTable to tableToChange and then updates both
	 * lower panels from the right table's selection. Deferral lets the source table finish moving
	 * its selection first.
	 */
	protected void inBeidenTabellenDieGleichZeileMarkieren(final AscTable<SimulationsPlanungsDataCollection> changedTable, final AscTable<SimulationsPlanungsDataCollection> tableToChange) {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Acts only when the two selections differ. This also stops the other table's
				// listener from bouncing the same change back.
				if (!ObjectUtils.equals(tableToChange.getSelectedObject(), changedTable.getSelectedObject())) {
					tableToChange.selectObject(changedTable.getSelectedObject());

					SimulationsPlanungsDataCollection selectedObject =  getTableContentRight().getSelectedObject();
		        	getTerminUndRessourcenplanungsChartPanel().setSimulationsPlanungsDataCollection(selectedObject);
		        	getTerminUndRessourcenplanungsInformationPanel().setSimulationsPlanungsDataCollection(selectedObject);
				}
			}
		});
	}

	/**
	 * Opens the scheduling dialog for one row and day. On OK it writes the offset and the daily
	 * load to the row, spreads the load to related rows and refreshes both tables. Any other
	 * command only closes the dialog.
	 */
	private void handleTerminFestlegen(final SimulationsPlanungsDataCollection simulationsPlanungsDataCollection,  final KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject) {
		final TerminFestlegenDialog dialog = new TerminFestlegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), simulationsPlanungsDataCollection, kapazitaetenProTagProElementObject);
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					
					Duration offsetValue = dialog.getOffsetAmStarttagValue();
					// An empty offset field counts as zero minutes.
					if(offsetValue == null) {
						offsetValue = Duration.ZERO_DURATION;
					}
					
					// Priority order: per-Einzelteil capacity of the day, then the per-resource
					// target of the day, then the averaging choice, then the fixed working time
					// per day from the dialog. Example: with neither capacity option chosen and no
					// averaging, 8 hours entered gives 480.
					long auslastungProArbeitstag = 0;
					if(dialog.isKapazitaetProEinzelteilVerwenden() && kapazitaetenProTagProElementObject != null){
						auslastungProArbeitstag = kapazitaetenProTagProElementObject.getKapazitaet();
					}
					else if(dialog.isKapazitaetProRessourceVerwenden() && kapazitaetenProTagProElementObject != null){
						auslastungProArbeitstag = kapazitaetenProTagProElementObject.getSollAmTag();
					}
					else {
						if(dialog.isAuslastungMitteln()) {
							// -1 is passed instead of a minute count when averaging is chosen; the
							// row's update method decides what it means.
							auslastungProArbeitstag = -1;							
						} else {
							auslastungProArbeitstag = dialog.getArbeitszeitProTagValue().getMinutenAbsolut();
						}
					}

					// Without a day object, as when the start date was cleared, the row itself is
					// left unchanged, but propagation and table refresh still run.
					if(kapazitaetenProTagProElementObject != null){
						simulationsPlanungsDataCollection.updateChangeableValuesOfThisObjectRow(
								offsetValue.getMinutenAbsolut(),
								auslastungProArbeitstag,
								dialog.isKapazitaetProEinzelteilVerwenden(),
								dialog.isKapazitaetProRessourceVerwenden(),
								kapazitaetenProTagProElementObject.getDatum()
								);						
					}

					// Must follow the row update so that the other rows receive this row's new
					// per-day load.
					updateAuslastungsobjectListOfOtherSimulationsPlanungsDataCollection(simulationsPlanungsDataCollection);
					
					checkNachfolgerVorgaenerKonflikt(simulationsPlanungsDataCollection);
					
					synchnizeTables();
				}
				// Hidden and disposed after every command, including cancel.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	/**
	 * Copies one row's per-day load into every other right-table row that has the same process id
	 * and the same resource id, and neither id may be -1. For each day a new Auslastungsobject
	 * describing the changed row is built. It is added to the other row's day with the same date
	 * when the load is positive, otherwise removed.
	 */
	private void updateAuslastungsobjectListOfOtherSimulationsPlanungsDataCollection(SimulationsPlanungsDataCollection simulationsPlanungsDataCollection) {
		ListTableModel<SimulationsPlanungsDataCollection> model = (ListTableModel<SimulationsPlanungsDataCollection>) getTableContentRight()
				.getModel();
		for (SimulationsPlanungsDataCollection dataCollection : model) {
			// Skips the row itself, rows without a process or resource id, and rows whose ids
			// differ. Example: rows A and B both with process 5 and resource 9 match, while a row
			// with resource -1 never does.
			if (dataCollection.equals(simulationsPlanungsDataCollection)
					|| (dataCollection.getWerkzeugProjektelementFertigungsverfahrenId() == -1
					|| dataCollection.getWerkzeugProjektelementFertigungsverfahrenId() != simulationsPlanungsDataCollection
							.getWerkzeugProjektelementFertigungsverfahrenId()
					|| dataCollection.getRessourcenId() == -1
					|| dataCollection.getRessourcenId() != simulationsPlanungsDataCollection
							.getRessourcenId())) {
				continue;
			}

			// Example: if A has load 120 on one day and 0 on the next, B gains A's object on the
			// first day and loses it on the second.
			for (KapazitaetenProTagProElementObject2 updatedObject : simulationsPlanungsDataCollection
					.getKapazitaetenProTagProElementObjectList()) {
				Auslastungsobject auslastungsobject = new Auslastungsobject();
				auslastungsobject.setWerkzeugProjektelementId(simulationsPlanungsDataCollection
						.getWerkzeugProjektelementId());
				auslastungsobject
						.setWerkzeugProjektelementNummer(simulationsPlanungsDataCollection
								.getWerkzeugProjektelementNummer());
				auslastungsobject
						.setWerkzeugProjektelementName(simulationsPlanungsDataCollection
								.getWerkzeugProjektelementName());
				auslastungsobject.setFertigungsverfahrenId(simulationsPlanungsDataCollection
						.getWerkzeugProjektelementFertigungsverfahrenId());
				auslastungsobject
						.setFertigungsverfahrenName(simulationsPlanungsDataCollection
								.getWerkzeugProjektelementFertigungsverfahrenName());
				auslastungsobject.setFertigungsverfahrenColor(simulationsPlanungsDataCollection
						.getWerkzeugProjektelementFertigungsverfahrenColor());
				// The duration carried by the object is this day's load of the changed row.
				auslastungsobject.setDauer(new Duration(updatedObject.getAuslastung()));

				Fertigstellungsstatus fertigstellungsstatus = simulationsPlanungsDataCollection
						.getFertigstellungsstatus();

				// Status name and colour stay unset when the row has no status.
				if(fertigstellungsstatus != null) {
					auslastungsobject.setFertigstellungsstatusName(fertigstellungsstatus.getName());
					auslastungsobject.setFertigstellungsstatusColor(fertigstellungsstatus.getColor());					
				}				

				// Looked up by date, so days outside the other row's range are skipped.
				KapazitaetenProTagProElementObject2 objectToUpdate = dataCollection
						.getKapazitaetenProTagProElementObject(updatedObject.getDatum());
				if (objectToUpdate != null) {
					if (updatedObject.getAuslastung() > 0) {
						objectToUpdate.addAuslastungsobject(auslastungsobject);
					} else {
						objectToUpdate.removeAuslastungsobject(auslastungsobject);
					}
				}
			}
		}
	}

	/**
	 * Switches the resource flag on a row and resets its planning: dates cleared, offset set to
	 * zero and the per-day plan set to null. Every row of the same element, including this one,
	 * has its day loads set to zero. Rows with a different resource id lose the flag, which is why
	 * the caller refreshes the whole table afterwards.
	 */
	private void handleRessourceVerwenden(ListTableModel<SimulationsPlanungsDataCollection> listTableModel, SimulationsPlanungsDataCollection e, Boolean isRessourceVerwenden) {
		e.setRessourceVerwenden(isRessourceVerwenden);
		
		e.setStartdatum(null);
		e.setEnddatum(null);
		e.setOffsetAmStarttag(0);
		e.setWerkzeugProjektelementPlanProTag(null);
		
		for(SimulationsPlanungsDataCollection object : listTableModel) {
			if(object.getWerkzeugProjektelementId() == e.getWerkzeugProjektelementId()) {
				if(object.getRessourcenId() != e.getRessourcenId()) {
					object.setRessourceVerwenden(false);
				} else {	
					// For rows with the same resource id, e's resource is recorded as the
					// element's resource; this is what the second resource column of the left
					// table shows.
					e.setWerkzeugProjektelementRessourceId(e.getRessourcenId());
					e.setWerkzeugProjektelementRessourcenName(e.getRessourcenName());
				}
				for(KapazitaetenProTagProElementObject2 element : object.getKapazitaetenProTagProElementObjectList()) {
					element.setAuslastung(0);
				}
			}
		}
	}

	private void checkNachfolgerVorgaenerKonflikt(SimulationsPlanungsDataCollection simulationsPlanungsDataCollection) {
		String werkzeugNachfolgerString = simulationsPlanungsDataCollection.getWerkzeugNachfolgerString();
		System.out.println(werkzeugNachfolgerString);
	}

	/**
	 * Its divider mirrors the upper split pane's divider in the opposite direction.
	 */
	private JMABSplitPane getBottomSplitPane() {
		if (bottomSplitPane == null) {
			bottomSplitPane = new JMABSplitPane(getRRMHandler());
			bottomSplitPane.setOrientation(JMABSplitPane.HORIZONTAL_SPLIT);
			bottomSplitPane.setLeftComponent(getTerminUndRessourcenplanungsInformationPanel());
			bottomSplitPane.setRightComponent(getTerminUndRessourcenplanungsChartPanel());
			bottomSplitPane.setDividerLocation(0.2d);

			bottomSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,	new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent e) {
					// Same echo guard as the upper listener, with the offset applied the other way
					// round.
					if (getBottomSplitPane().getDividerLocation() != (getTopSplitPane().getDividerLocation() + DIVIDER_DIFFERNCE)) {
						getTopSplitPane().setDividerLocation(getBottomSplitPane().getDividerLocation() +DIVIDER_DIFFERNCE);
					}
				}
			});
		}

		return bottomSplitPane;
	}

	/**
	 * Public and lazy, so the owner can reach the panel before or after the tables are built;
	 * updateTableModel and the selection mirroring feed it the selected row.
	 */
	public TerminUndRessourcenplanungsInformationPanel getTerminUndRessourcenplanungsInformationPanel() {
		if (terminUndRessourcenplanungsInformationPanel == null) {
			terminUndRessourcenplanungsInformationPanel = new TerminUndRessourcenplanungsInformationPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
		}

		return terminUndRessourcenplanungsInformationPanel;
	}

	/**
	 * Receives the scale on every reload and the selected row on every selection change.
	 */
	public TerminUndRessourcenplanungsChartPanel getTerminUndRessourcenplanungsChartPanel() {
		if (terminUndRessourcenplanungsChartPanel == null) {
			terminUndRessourcenplanungsChartPanel = new TerminUndRessourcenplanungsChartPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}

		return terminUndRessourcenplanungsChartPanel;
	}
	
	/**
	 * Panel-wide flag, checked by the double-click gesture and by every per-row check.
	 */
	public boolean isEditable() {
		return editable;
	}
		
	/**
	 * Per-row check: the panel must be editable and the row's status must not be
	 * FERTIGUNGSSCHRITT_UNGEPLANT, FERTIGUNGSSCHRITT_ERLEDIGT or FERTIGUNGSSCHRITT_IN_BEARBEITUNG.
	 * Example: an editable panel with a row in ERLEDIGT gives false. A null status matches none of
	 * them, so the row stays editable.
	 */
	public boolean isEditable(SimulationsPlanungsDataCollection dataCollection) {
		boolean editable = isEditable();
		if(editable) {
			if(Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT.equals(dataCollection.getFertigstellungsstatus())
			|| Fertigstellungsstatus.FERTIGUNGSSCHRITT_ERLEDIGT.equals(dataCollection.getFertigstellungsstatus())
			|| Fertigstellungsstatus.FERTIGUNGSSCHRITT_IN_BEARBEITUNG.equals(dataCollection.getFertigstellungsstatus())
					) {
				editable = false;				
			}			
		}

		return editable;		
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... argsToSet) {
		super.setEMPSModulAbbildId(empsModulAbbildId, argsToSet);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject empsObject) {
		if (empsObject instanceof WerkzeugProjektelement) {
			werkzeugeinzelteil = (WerkzeugProjektelement)empsObject;
			if (skalierungEnum != null) {
				updateTableModel(skalierungEnum, startdatum, dauer);
			}
			setEnabled(true);
		} else {
			werkzeugeinzelteil = null;
			setEnabled(false);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void updateTableModel(SkalierungEnum skalierung, DateUtil startdatum, DauerInterface dauer) {
		this.skalierungEnum = skalierung;
		this.startdatum = startdatum;
		this.dauer = dauer;

		int selectedRow = getTableContentRight().getSelectedRow();

		getTerminUndRessourcenplanungsChartPanel().setSimulationsPlanungsDataCollection(null);
		getTerminUndRessourcenplanungsInformationPanel().setSimulationsPlanungsDataCollection(null);
		getTerminUndRessourcenplanungsChartPanel().updateChartModel(skalierungEnum, startdatum, dauer);

		AscSwingWorker<List<SimulationsPlanungsDataCollection>, Void> ascSwingWorker = new AscSwingWorker<List<SimulationsPlanungsDataCollection>, Void>(getParentWindow(), getTranslator(), null, getRootPane()) {

			@Override
			protected List<SimulationsPlanungsDataCollection> doInBackground() throws Exception {
				// Runs off the event thread with the element stored by setObject, which may be
				// null.
				return getDataServer().getWerkzeugplanungsManagement().getSimulationsPlanungsDataCollections(werkzeugeinzelteil, startdatum, dauer, skalierung);
			}

			@Override
			protected void done() {
				List<SimulationsPlanungsDataCollection> objectList = null;
				try {
					objectList = get();
				} catch (InterruptedException | ExecutionException e1) {
					e1.printStackTrace();
				}
			
				if(objectList == null || objectList.isEmpty()) {
					objectList = Collections.emptyList();
				}
			
				// Both models are built from the same list, so row i holds the same object in the
				// left and right tables.
				updateTableModelHeaderLeft(objectList);
				updateTableModelContentRight(objectList);

				SimulationsPlanungsDataCollection obj = null;
				// The selection is restored by index, not by object. Example: if row 4 was
				// selected and the new list has 3 rows, nothing is selected and the lower panels
				// stay empty.
				if (selectedRow >= 0 && selectedRow < objectList.size()) {
					getTableHeaderLeft().getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
					getTableContentRight().getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
					obj = getTableContentRight().getObjectAtRow(selectedRow);
					getTerminUndRessourcenplanungsChartPanel().setSimulationsPlanungsDataCollection(obj);
					getTerminUndRessourcenplanungsInformationPanel().setSimulationsPlanungsDataCollection(obj);
				}

				super.done();
			}
		};
		ascSwingWorker.start();
	}

	/**
	 * Replaces the left model with a new one of 11 columns. Most cells are coloured by
	 * getBackgroundColor, and editing in the checkbox and date columns is restricted to editable
	 * step rows.
	 */
	private void updateTableModelHeaderLeft(List<SimulationsPlanungsDataCollection> objectList) {
		((ListTableModel<SimulationsPlanungsDataCollection>) getTableHeaderLeft().getModel()).clear();

		// Declared final because the checkbox setter passes this model to
		// handleRessourceVerwenden.
		final ListTableModel<SimulationsPlanungsDataCollection> listTableModel = new ListTableModel<SimulationsPlanungsDataCollection>();

		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedString.class,
				TranslatorTexteMsm.BAUMSTRUKTUR(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						// The tree look comes from the row's indentation prefix placed before the
						// number and name.
						return new FormattedString(e.getWerkzeugProjektelementEinreuckung() + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName(),
								null, getBackgroundColor(false, e));
					}
				}));
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedString.class,
				TranslatorTexteMsm.RESSOURCE(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						// Resource name of the row, filled only for step rows that have a
						// resource.
						if (e.isFertigungschritt() && e.isRessource()) {
							return new FormattedString(e.getRessourcenName(), null, getBackgroundColor(false, e));
						} else {
							return new FormattedString(null, null, getBackgroundColor(false, e));
						}
					}
				}));
		// Same header, but shows the resource recorded on the element, which
		// handleRessourceVerwenden writes.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedString.class,
				TranslatorTexteMsm.RESSOURCE(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessource()) {
							return new FormattedString(e.getWerkzeugProjektelementRessourcenName(), null, getBackgroundColor(false, e));
						} else {
							return new FormattedString(null, null, getBackgroundColor(false, e));
						}
					}
				}));
		// Unlabelled checkbox that switches the row's resource flag.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedBoolean.class,
				"",
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						return new FormattedBoolean(e.isRessourceVerwenden(), null, getBackgroundColor(isEditable(e), e));
					}
				},
				new ColumnValueSetter<SimulationsPlanungsDataCollection>() {
					@Override
					public void setValue(SimulationsPlanungsDataCollection e, Object newValue) {
						// Acts only on a real change, then resets the row group, spreads the load
						// and refreshes both tables in that order.
						if(!ObjectUtils.equals(e.isRessourceVerwenden(), newValue)) {
							Boolean isRessourceVerwenden = (Boolean)newValue;	
							handleRessourceVerwenden(listTableModel, e, isRessourceVerwenden);
							updateAuslastungsobjectListOfOtherSimulationsPlanungsDataCollection(e);							
							synchnizeTables();
						}		
					}

					@Override
					public boolean isEditable(SimulationsPlanungsDataCollection e) {
						// Only step rows that pass the per-row check can be ticked.
						if (e.isFertigungschritt()) {
							return TerminUndRessourcenplanungsTablePanel.this.isEditable(e);
						} else {
							return false;
						}
					}
				}));
		
		// Start date column: shown and editable only for step rows that use their resource.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedDate.class,
				TranslatorTexteMsm.STARTTAG(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							return new FormattedDate(e.getStartdatum(),	null, getBackgroundColor(isEditable(e) && e.isRessourceVerwenden(), e));
						} else {
							return new FormattedDate(null, null, getBackgroundColor(false, e));
						}
					}
				}, new ColumnValueSetter<SimulationsPlanungsDataCollection>() {
					@Override
					public void setValue(SimulationsPlanungsDataCollection e, Object newValue) {
						DateUtil dateUtil = (DateUtil)newValue;
						// A cleared date is stored and opens the dialog with the day object looked
						// up for null.
						if (dateUtil == null) {
							e.setStartdatum(dateUtil);
							handleTerminFestlegen(e, e.getKapazitaetenProTagProElementObject(dateUtil));
						} else if ((dateUtil != null && e.getStartdatum() == null) || !ObjectUtils.equals(dateUtil.getOnlyDate(), e.getStartdatum().getOnlyDate())) {
							e.setStartdatum(dateUtil);
							handleTerminFestlegen(e, e.getKapazitaetenProTagProElementObject(dateUtil));
						}
					}

					@Override
					public boolean isEditable(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							return TerminUndRessourcenplanungsTablePanel.this.isEditable(e);
						} else {
							return false;
						}
					}
				}));
		// Completion date column: its setter only stores the date, with no dialog and no
		// propagation.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedDate.class,
				TranslatorTexteMsm.FERTIGGESTELLT_AM(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							return new FormattedDate(e.getEnddatum(),	null, getBackgroundColor(isEditable(e) && e.isRessourceVerwenden(), e));
						} else {
							return new FormattedDate(null, null, getBackgroundColor(false, e));
						}
					}
				}, new ColumnValueSetter<SimulationsPlanungsDataCollection>() {
					@Override
					public void setValue(SimulationsPlanungsDataCollection e, Object newValue) {
						e.setEnddatum((DateUtil)newValue);					
					}

					@Override
					public boolean isEditable(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							return TerminUndRessourcenplanungsTablePanel.this.isEditable(e);
						} else {
							return false;
						}
					}
				}));
		// Offset column: shows the stored minutes as a duration for step rows using their
		// resource, and an empty cell otherwise.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedDuration.class,
				TranslatorTexteMsm.OFFSET_AM_STARTTAG(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						Duration offsetAmTag = Duration.ZERO_DURATION;
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							offsetAmTag = new Duration(e.getOffsetAmStarttag());
						} else {
							if(!e.isFertigungschritt() || !e.isRessourceVerwenden()) {
								offsetAmTag = null;
							}
						} 
						return new FormattedDuration(offsetAmTag, null, getBackgroundColor(isEditable(e) && e.isRessourceVerwenden(), e));
					}
				},
				new ColumnValueSetter<SimulationsPlanungsDataCollection>() {
					@Override
					public void setValue(SimulationsPlanungsDataCollection e, Object newValue) {
						long minutenAbsolut = 0;
						// A cleared or non-duration value stores 0 minutes.
						if(newValue instanceof Duration) {
							minutenAbsolut = ((Duration)newValue).getMinutenAbsolut();
						}
						
						e.setOffsetAmStarttag(minutenAbsolut);						
					}

					@Override
					public boolean isEditable(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							return TerminUndRessourcenplanungsTablePanel.this.isEditable(e);
						} else {
							return false;
						}
					}					
				}));
		// Read-only duration column with no setter, never highlighted as editable.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedDuration.class,
				TranslatorTexteMsm.DAUER(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						Duration value = Duration.ZERO_DURATION;
						if (e.isFertigungschritt() && e.isRessourceVerwenden()) {
							value = new Duration(e.getDauer());
						} else {
							value = null;
						}
						return new FormattedDuration(value, null, getBackgroundColor(false, e));
					}
				}));
		// Latest end date column, shown for step rows and for planning-project rows.
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedDate.class,
				TranslatorTexteMsm.SPAETESTER_ENDTERMIN(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt() || e.isPlanungsprojekt()) {
							return new FormattedDate(e.getFertigstellungsdatum(), null, getBackgroundColor(false, e));
						} else {
							return new FormattedDate(null, null, getBackgroundColor(false, e));
						}
					}
				}));
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedString.class,
				TranslatorTexteMsm.RESSOURCENTYP(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						if (e.isFertigungschritt()) {
							// Coloured by the row's prioritisation colour instead of the common
							// background rule.
							return new FormattedString(e.getRessourcenTyp().toString(),
									0, null, e.getPlanstundenpriorisierungsColor());
						} else {
							return new FormattedString(null, null, getBackgroundColor(false, e));
						}
					}
				}));
		listTableModel.addColumn(new ColumnDelegate<SimulationsPlanungsDataCollection>(
				FormattedString.class,
				TranslatorTexteMsm.STATUS(true),
				new ColumnValue<SimulationsPlanungsDataCollection>() {
					@Override
					public Object getValue(SimulationsPlanungsDataCollection e) {
						// Shows the translated status name on the status colour for step rows
						// using their resource, planning projects and Einzelteil rows, and only
						// when a status is set.
						if (((e.isFertigungschritt() && e.isRessourceVerwenden()) || e.isPlanungsprojekt() || e.isEinzelteil()) && e.getFertigstellungsstatus() != null) {
							return new FormattedString(translate(e.getFertigstellungsstatus()
									.getName()), 0, null, e.getFertigstellungsstatusColor());
						} else {
							return new FormattedString(null, null, getBackgroundColor(false, e));
						}
					}
				}));

		// Rows are added only after all columns are defined.
		listTableModel.addAll(objectList);

		getTableHeaderLeft().setModel(listTableModel);

		// The tree column gets a minimum of 160 pixels before the table computes its column
		// widths.
		int width = 160;
		TableColumnModel columnModel = getTableHeaderLeft().getColumnModel();
		TableColumn tableColumn = columnModel.getColumn(0);
		tableColumn.setMinWidth(width);
		tableColumn.setWidth(width);

		getTableHeaderLeft().calculateAutomaticColumnWidth();
	}

	/**
	 * Builds one column per time step from the scale's first day for the start date until the
	 * duration in days is used up. Example: if each step covers 7 days and the duration is 30
	 * days, the loop adds 5 columns, because it continues while any days remain.
	 */
	private void updateTableModelContentRight(List<SimulationsPlanungsDataCollection> objectList) {
		final Locale locale =((Person)getLauncherInterface().getLoginPerson()).getLocale();
		((ListTableModel<SimulationsPlanungsDataCollection>) getTableContentRight().getModel()).clear();

		final ListTableModel<SimulationsPlanungsDataCollection> listTableModel = new ListTableModel<SimulationsPlanungsDataCollection>();

		// Needs skalierungEnum, startdatum and dauer to be non-null; updateTableModel sets all
		// three before its worker starts.
		DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
		int tempDauer = dauer.getDauerInTage(startdatum, skalierungEnum, locale);
				
		while (tempDauer > 0) {
			// Each column keeps its own date in this final copy, because the loop variable moves
			// on to the next step.
			final DateUtil theDate = ersterTagInKW;
			ColumnDelegate<SimulationsPlanungsDataCollection> column = new ColumnDelegate<SimulationsPlanungsDataCollection>(
					FormattedString.class,
					skalierungEnum.getLabelTitle(ersterTagInKW, locale),
					new ColumnValue<SimulationsPlanungsDataCollection>() {
						@Override
						public Object getValue(SimulationsPlanungsDataCollection e) {
							String text = buildAuslastungsKapzitaetsString(e, theDate);
							Color fgColor = buildForegroundColor(e,  theDate);
							Color bgColor = buildBackgroundColor(e,  theDate);
							return new FormattedString(text, fgColor, bgColor);
						}
	
						@Override
						public String getTooltipText(SimulationsPlanungsDataCollection e) {
							return "" + theDate + e.getWerkzeugProjektelementNummer() + e.getRessourcenName();
						}
					});
			listTableModel.addColumn(column);

			// Both calls use the same date, so the remaining day count and the next column date
			// advance by the same step.
			tempDauer -= skalierungEnum.getDaysteps(ersterTagInKW, locale);
			ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
		}

		listTableModel.addAll(objectList);

		getTableContentRight().setModel(listTableModel);

		// Spaltenbreiten einstellen
		int width = 90;
		TableColumnModel columnModel = getTableContentRight().getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn tableColumn = columnModel.getColumn(i);
			tableColumn.setResizable(false);
			tableColumn.setMinWidth(width);
			tableColumn.setMaxWidth(width);
			tableColumn.setWidth(width);
		}
	}

	/**
	 * Cell text for one row and period. An unplanned row shows its translated status in every
	 * cell. A step row with a day object shows "load / target" as durations, with -1 values read
	 * as 0. Non-step rows and days without an object stay empty.
	 */
	private String buildAuslastungsKapzitaetsString(SimulationsPlanungsDataCollection e, final DateUtil theDate) {
		String text = "";
		if (Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT.equals(e.getFertigstellungsstatus())) {
			text = translate(Fertigstellungsstatus.FERTIGUNGSSCHRITT_UNGEPLANT.getName());
		} else if(e.isFertigungschritt()) {
			KapazitaetenProTagProElementObject2 object = e.getKapazitaetenProTagProElementObject(theDate);
			if(object != null) {
				long kapazitaet = object.getKapazitaet();
				if(kapazitaet == -1) {
					kapazitaet = 0;
				}

				long sollzeit = object.getSollAmTag();
				if(sollzeit == -1) {
					sollzeit = 0;
				}

				long auslastung = object.getAuslastung();
				if(auslastung == -1) {
					auslastung = 0;
				}

				long auslastungFremd = object.getAuslastungFremd();
				if(auslastungFremd == -1) {
					auslastungFremd = 0;
				}

				long auslastungSumme = object.getAuslastungSumme();
				if(auslastungSumme == -1) {
					auslastungSumme = 0;
				}
				
				Duration auslastungsDuration = new Duration(auslastung);
				new Duration(kapazitaet);
				Duration sollzeitDuration = new Duration(sollzeit);					
				text = (auslastungsDuration) + " / " + (sollzeitDuration);
				// Example: load 120 and target 480 with capacity 480 shows both durations, while
				// capacity -1 (treated as 0) shows "-".
				if(kapazitaet == 0 || sollzeit == 0) {
					text = "-";
				}
			}
		}
		return text;
	}

	/**
	 * Blue text marks days where both this row's own load and the load from other rows are
	 * positive; otherwise, or when no day object exists, the text is black.
	 */
	public Color buildForegroundColor(SimulationsPlanungsDataCollection object, DateUtil datum) {
		Color color = Color.BLACK;
		KapazitaetenProTagProElementObject2 element = object.getKapazitaetenProTagProElementObject(datum);
		if(element == null) {
			return color;
		}

		long auslastung = element.getAuslastung();
		long auslastungFremd = element.getAuslastungFremd();
		if(auslastung > 0 && auslastungFremd > 0) {
			color = Color.BLUE;
		}
		return color;
	}

	/**
	 * Cell background for one row and date. Non-step rows use the two fixed colours. Step rows are
	 * coloured by load: none gives white, or the used-resource colour; own only gives green;
	 * foreign only gives light grey; both give yellow. A later rule turns a used row's day green
	 * when it has no capacity and lies between the start and end dates. Calendar colours are
	 * applied last and win.
	 */
	public Color buildBackgroundColor(SimulationsPlanungsDataCollection object, DateUtil datum) {
		Color color = Color.WHITE;
		if(!object.isFertigungschritt()) {
			color = BG_COLOR_KEIN_FERTIGUNGSSCHRITT;
			if(object.isEinzelteil()) {
				color = BG_COLOR_KEIN_EINZELTEIL;
			}
		} else {
			// For step rows a day object is expected for every column date.
			KapazitaetenProTagProElementObject2 element = object.getKapazitaetenProTagProElementObject(datum);
			long auslastung = element.getAuslastung();
			long auslastungFremd = element.getAuslastungFremd();
			boolean isRessourceVerwenden = object.isRessourceVerwenden();

			boolean isSamstag = element.isSamstag();
			boolean isSonntag = element.isSonntag();
			boolean isFeiertag = element.isFeiertag();
			boolean isOutOfOrder = element.isOutOfOrder();

			if(auslastung <= 0 && auslastungFremd <= 0) {
				color = Color.WHITE;
				if(isRessourceVerwenden) {
					color = BG_COLOR_VERWENDETE_RESSOURCE;
				}
			} else if(auslastung > 0 && auslastungFremd <= 0) {
				color = new Color(60, 200, 0);
			} else if(auslastung <= 0 && auslastungFremd > 0) {
				color = Color.LIGHT_GRAY;
			} else if(auslastung > 0 && auslastungFremd > 0) {
				color = Color.YELLOW;
			}

			if(isRessourceVerwenden && element.getKapazitaet() <= 0) {
				DateUtil startdatum = object.getStartdatum();
				DateUtil enddatum = object.getEnddatum();
				if(startdatum != null && enddatum != null && DateUtil.between(datum, startdatum, enddatum)) {
					color = new Color(60, 200, 0);
				}
			}

			// Example: a Saturday with its own load shows Colors.SAMSTAG, not green. Out-of-order
			// days are marked only in the day view.
			if(isSamstag) {
				color = Colors.SAMSTAG;
			} else if(isSonntag) {
				color = Colors.SONNTAG_FEIERTAG;
			} else if(isFeiertag) {
				color = Colors.SONNTAG_FEIERTAG;
			} else if(isOutOfOrder && SkalierungEnum.TAGESANSICHT.equals(skalierungEnum)) {
				color = Colors.ABWESEND_DEFAULT;
			} 
		}
		return color;
	}	

	/**
	 * Background for the left table's field cells. It starts white, or uses the used-resource
	 * colour. Editable step rows switch to the editable colour only when enabled is true, and
	 * non-step rows take the two fixed colours. Example: the checkbox column passes the row's
	 * editability as enabled, so editable step rows show the editable colour there, while the
	 * duration column always passes false.
	 */
	public Color getBackgroundColor(boolean enabled, SimulationsPlanungsDataCollection object) {
		Color color = Color.WHITE;
		if(object.isRessourceVerwenden()) {
			color = BG_COLOR_VERWENDETE_RESSOURCE;
		}
		if(isEditable(object) && object.isFertigungschritt()) {
			if(enabled) {
				color = AbstractColumnDelegateProjektplan.COLOR_EDITABLE_ENABLED;
			}			
		} else if(!object.isFertigungschritt()) {
			color = BG_COLOR_KEIN_FERTIGUNGSSCHRITT;
			if(object.isEinzelteil()) {
				color = BG_COLOR_KEIN_EINZELTEIL;
			}
		}		
		return color;
	}

	/**
	 * The right model holds the same row objects as the left one, so edits made through either
	 * table are sent together.
	 */
	public void anwenden() {
		ListTableModel<SimulationsPlanungsDataCollection> model = (ListTableModel<SimulationsPlanungsDataCollection>) getTableContentRight().getModel();
		getDataServer().getWerkzeugplanungsManagement().setSimulationsPlanungsDataCollectionsAenderungen(model);
	}

	/**
	 * Called after every in-place change to row objects so that both tables redisplay the changed
	 * values.
	 */
	private void synchnizeTables() {
		((ListTableModel<SimulationsPlanungsDataCollection>)getTableHeaderLeft().getModel()).synchronize((ListTableModel<SimulationsPlanungsDataCollection>)getTableHeaderLeft().getModel(), true);
		((ListTableModel<SimulationsPlanungsDataCollection>)getTableContentRight().getModel()).synchronize((ListTableModel<SimulationsPlanungsDataCollection>)getTableContentRight().getModel(), true);		
	}

	/**
	 * Created on first request and tied to the main vertical split pane between the tables and the
	 * information and chart area.
	 */
	private SplitPaneQuickResizeButton splitPaneQuickResizeButton;

	public SplitPaneQuickResizeButton getSplitPaneQuickResizeButton() {
		if(splitPaneQuickResizeButton == null) {
			// Named with the translated label for the lower area it resizes.
			splitPaneQuickResizeButton = new SplitPaneQuickResizeButton(getMainSplitPane(), getRRMHandler(), getGraphic(), getTranslator(), true);
			splitPaneQuickResizeButton.setName(TranslatorTexteKap.translate("Info und Diagramm", true));
		}

		return splitPaneQuickResizeButton;
	}
}
