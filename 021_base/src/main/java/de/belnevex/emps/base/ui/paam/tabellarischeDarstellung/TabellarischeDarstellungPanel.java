/*
 * Shows the elements of one PaamBaumelement as a configurable, filterable table, with a column of
 * icon buttons and a matching popup menu that act on the selected row. setObject stores the
 * element and rebuilds the table model on a background worker, and a language change in the
 * chooser panel runs the same reload. Every selection change and mouse press clears the cached
 * single selected element and then works out each action's enabled state again, from the undo
 * stack, the element's edit flags and the write right of the column's EMPSModulAbbildId.
 * Components are built lazily by their getters, so the first getter call decides when each one is
 * created.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.table.model.TableModelWithTooltip;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.tabellenkonfiguration.SprachenWaehlenPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.table.AdmileoHyperlinkClickListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.PaamTabellarischeDarstellungInitializeObject;
import de.belnevex.emps.server.dataModel.paam.util.SprachenWaehlenListener;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Registers itself as a SprachenWaehlenListener, so that changing the reference or the additional
 * language reloads the table for the element that is currently loaded.
 */
public class TabellarischeDarstellungPanel extends AbstractForm implements SprachenWaehlenListener {

	private static final long serialVersionUID = 1L;

	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Supplies the undo stack, the icons and the selected element type that the actions and
	 * renderers use.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Maps the small local ids passed to getBasisEMPSModulAbbildId onto full EMPSModulAbbildId
	 * strings.
	 */
	private final PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer;

	/**
	 * Element whose rows the table shows, set only by setObject. It is also the rights context in
	 * isWritable and the source of the status list for column 13.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Cached result of getSingleSelectedObjectAtRow. The selection listener resets it to null so
	 * that the next read takes it from the current selection.
	 */
	private PaamBaumelement singleSelectedObjectAtRow;

	/**
	 * A null value means the model must be built. setObject sets it back to null so that
	 * getTableModel fetches fresh data.
	 */
	private TableModel tableModel;
	private AscTable<PaamBaumelement> tabellarischeDarstellungTable;

	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;

	private TableExcelExportButton tableExcelExportButton;

	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;

	private ShowInTreeAction showInTreeAction;
	private JMABButtonLesendGleichKeinRecht showInTreeButton;

	private OpenChangeMultilingualTextDialogAction changeTextAction;
	private JMABButtonLesendGleichKeinRecht changeTextButton;

	private OpenHyperlinksPanelDialogAction openHyperlinksPanelDialogAction;
	private JMABButtonLesendGleichKeinRecht openHyperlinksPanelDialogButton;

	private OpenDokumentenPanelDialogAction openDokumentenPanelDialogAction;
	private JMABButtonLesendGleichKeinRecht openDokumentenPanelDialogButton;
	
	private OpenDokumentenPanelDialogAction openAnmDokumentenPanelDialogAction;
	private JMABButtonLesendGleichKeinRecht openAnmDokumentenPanelDialogButton;
	
	private JMABMenuItemLesendGleichKeinRecht tableExcelExportMenuItem;
	private JMABMenuItemLesendGleichKeinRecht zumOriginalSpringenMenuItem;
	private JMABMenuItemLesendGleichKeinRecht showInTreeMenuItem;
	private JMABMenuItemLesendGleichKeinRecht changeTextMenuItem;
	private JMABMenuItemLesendGleichKeinRecht openHyperlinksPanelDialogMenuItem;
	private JMABMenuItemLesendGleichKeinRecht openDokumentenPanelDialogMenuItem;
	private JMABMenuItemLesendGleichKeinRecht openAnmDokumentenPanelDialogMenuItem;

	private SprachenWaehlenPanel sprachenWaehlenPanel;

	public TabellarischeDarstellungPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer) {
		super(launcherInterface);
		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.basisKomponentsInitializer = basisKomponentsInitializer;

		// One 23-pixel column with seven 23-pixel rows, one row per button. Row 6 stays empty
		// unless the module is ANM.
		TableLayout buttonLayout = new TableLayout(new double[][]{{23}, {23, 23, 23, 23, 23, 23, 23}});
		buttonLayout.setVGap(3);
		buttonLayout.setHGap(3);

		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.add(getTableExcelExportButton(), "0,0");
		buttonPanel.add(getZumOriginalSpringenButton(), "0,1");
		buttonPanel.add(getShowInTreeButton(), "0,2");
		buttonPanel.add(getChangeTextButton(), "0,3");
		buttonPanel.add(getOpenHyperlinksPanelDialogButton(), "0,4");
		buttonPanel.add(getOpenDokumentenPanelDialogButton(), "0,5");
		if(this.moduleInterface.getModuleName().equals("ANM")) {
			buttonPanel.add(getOpenAnmDokumentenPanelDialogButton(), "0,6");
		}

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true)));

		// Outer grid: a fill column for the table and a 23-pixel column for the buttons. The
		// configuration strip at "0,0,1,0" spans both columns, and the table and button panel
		// share the second row.
		buttonLayout = new TableLayout(new double[][]{{TableLayout.FILL, 23},
			{TableLayout.PREFERRED, TableLayout.FILL}});
		buttonLayout.setVGap(3);
		buttonLayout.setHGap(3);

		this.setLayout(buttonLayout);
		this.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		// getTable runs here, during construction, while paamBaumelement is still null, so the
		// first model is requested with a null element id.
		this.add(new JxScrollPane(this.launcherInterface, getTable()), "0,1");
		this.add(buttonPanel, "1,1");
	}

	@Override
	public void setEMPSModulAbbildId(String empsmodulabbildId, ModulabbildArgs... empsModulAbbildParameter) {
		// Passes the same id and arguments on to the table, so the table's rights follow the
		// panel's.
		super.setEMPSModulAbbildId(empsmodulabbildId, empsModulAbbildParameter);
		getTable().setEMPSModulAbbildId(empsmodulabbildId, empsModulAbbildParameter);
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			// Built around the shared table, so the configuration panel acts on the same instance
			// that the scroll pane shows.
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), launcherInterface.getTranslator(), launcherInterface);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);

			// Two equal half-width columns; the language chooser takes only the left half.
			TableLayout layout = new TableLayout(new double[][]{{0.5d, 0.5d}, {TableLayout.PREFERRED}});
			layout.setHGap(3);
			layout.setVGap(3);

			JMABPanel sprachenPanel = new JMABPanel(launcherInterface, layout);
			sprachenPanel.add(getSprachenWaehlenPanel(), "0,0");

			// The false argument is passed through to TabellenKonfigurationsPanel unchanged.
			tabellenKonfigurationsPanel.addConfigurationPanel(sprachenPanel, TranslatorTextePaam.MEHRSPRACHIGKEIT(true), false);
		}
		return tabellenKonfigurationsPanel;
	}

	private SprachenWaehlenPanel getSprachenWaehlenPanel() {
		if (sprachenWaehlenPanel == null) {
			// Filled with the released languages and the full list from the data server.
			// Registering this panel as a listener ties language changes to setObject.
			sprachenWaehlenPanel = new SprachenWaehlenPanel(launcherInterface, launcherInterface.getDataserver().getSprachenFreigegeben(), launcherInterface.getDataserver().getAllSprachen());
			sprachenWaehlenPanel.addSprachenWaehlenListener(this);
		}
		return sprachenWaehlenPanel;
	}

	/**
	 * Synchronized lazy build. The builder calls getTableModel, so the first call also creates the
	 * model. Columns 6, 7, 19, 20 and 22 to 27 have no auto filter. Each column range gets the
	 * EMPSModulAbbildId that decides its rights, for example columns 22 and 23 map to id 7 and
	 * columns 24 and 25 to id 6, and updateChangeTextAction checks the same ids. Column settings
	 * are kept in the module's properties under the key "paam_tabellarische_darstellung".
	 */
	private synchronized AscTable<PaamBaumelement> getTable() {
		if (tabellarischeDarstellungTable == null) {
			tabellarischeDarstellungTable = new GenericTableBuilder<PaamBaumelement>(launcherInterface, launcherInterface.getTranslator())
			.sorted(false)
			.freezable()
			.autoFilter()
			.reorderingAllowed(true)
			.settingsDataSource(new PropertiesTableSettingsDataSource(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), "paam_tabellarische_darstellung")).model(getTableModel())
			.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
			.considerRendererHeight()
			.forColumns(26, 27, 6, 7, 24, 25, 19, 20, 22, 23).disableAutoFilter()
			.forColumns(1, 2, 3, 4, 5, 6, 7).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(1))
			.forColumns(8).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(19))
			.forColumns(9, 10).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(15))
			.forColumn(11).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(20))
			.forColumn(12).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(11))
			.forColumn(13).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(16))
			.forColumn(14).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(14))
			.forColumn(15).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(21))
			.forColumn(16).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(23))
			.forColumn(17).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(17))
			.forColumn(18).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(5))
			.forColumn(19).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(2))
			.forColumn(20).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(3))
			.forColumn(21).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(4))
			.forColumns(22, 23).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(7))
			.forColumns(24, 25).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(6))
			.forColumns(26, 27).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(8))
			.forColumn(28).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(24))
			.forColumn(29).setEMPSModulAbbildId(getBasisEMPSModulAbbildId(25))
			.get();

			tabellarischeDarstellungTable.setDrawZebraStripes(false);

			// With single selection, getSelectedRowCount is 0 or 1, so
			// getSingleSelectedObjectAtRow normally resolves to one element or null.
			tabellarischeDarstellungTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Icon values and id values both go through PaamFormattedValueRenderer, which gets the
			// same info interface as the actions.
			tabellarischeDarstellungTable.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(defaultPaamBaumelementInfoInterface));
			tabellarischeDarstellungTable.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(defaultPaamBaumelementInfoInterface));

			tabellarischeDarstellungTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Waits for the final event of a drag selection, then clears the cache first
					// so that each update method below reads the newly selected row, not the
					// previous one.
					if (!e.getValueIsAdjusting()) {
						singleSelectedObjectAtRow = null;

						updateZumOriginalSpringenAction();
						updateShowInTreeAction();
						updateChangeTextAction();
						updateOpenHyperlinksPanelDialogAction();
						updateOpenDokumentenPanelDialogAction();
						updateOpenAnmDokumentenPanelDialogAction();
					}
					// Runs for every event, including intermediate ones, so the version editor of
					// column 14 always lists the versions of the row that is selected at that
					// moment.
					makePaamVersionsCombobox();
				}
			});

			JPopupMenu tablePopupMenu = new JPopupMenu();

			// Freeze and reset-freeze come first, then a separator, then the same actions the side
			// buttons use, so menu items and buttons share enabled state.
			tablePopupMenu.add(new FreezeCellAction(tabellarischeDarstellungTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			tablePopupMenu.add(new ResetFreezeAction(tabellarischeDarstellungTable, launcherInterface.getTranslator(), launcherInterface.getGraphic()));

			tablePopupMenu.addSeparator();

			tablePopupMenu.add(getTableExcelExportMenuItem());
			tablePopupMenu.add(getZumOriginalSpringenMenuItem());
			tablePopupMenu.add(getShowInTreeMenuItem());
			tablePopupMenu.add(getChangeTextMenuItem());
			tablePopupMenu.add(getOpenHyperlinksPanelDialogMenuItem());
			tablePopupMenu.add(getOpenDokumentenPanelDialogMenuItem());
			
			// The extra documents entry is added only when the module name is exactly "ANM", the
			// same rule the constructor uses for the side button.
			if(moduleInterface.getModuleName().equals("ANM")) {
				tablePopupMenu.add(getOpenAnmDokumentenPanelDialogMenuItem());
			}

			tabellarischeDarstellungTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent eInner) {
					// Refreshed on every press, before the selection below may move, so a
					// double-click edit on column 14 offers the current row's versions.
					makePaamVersionsCombobox();

					// For a right or left click on a real row (rowAtPoint returns -1 below the
					// last row), the selection moves to the clicked row and column, but only when
					// an element is already selected.
					if (eInner.getButton() == MouseEvent.BUTTON3) {
						int clickedRow = getTable().rowAtPoint(eInner.getPoint());
						if (clickedRow >= 0) {
							if (getSingleSelectedObjectAtRow() != null) {
								getTable().setRowSelectionInterval(clickedRow, clickedRow);

								int clickedColumn = getTable().columnAtPoint(eInner.getPoint());
								getTable().setColumnSelectionInterval(clickedColumn, clickedColumn);
							}
						}
					}
					else if (eInner.getButton() == MouseEvent.BUTTON1) {
						int clickedRow = getTable().rowAtPoint(eInner.getPoint());
						if (clickedRow >= 0) {
							if (getSingleSelectedObjectAtRow() != null) {
								getTable().setRowSelectionInterval(clickedRow, clickedRow);

								int clickedColumn = getTable().columnAtPoint(eInner.getPoint());
								getTable().setColumnSelectionInterval(clickedColumn, clickedColumn);
							}
						}

						// Reacts to even click counts only: 2 and 4 open a dialog, 1 and 3 do not,
						// so a fast triple click does not open a dialog twice.
						if (eInner.getClickCount() >= 2 && eInner.getClickCount() % 2 == 0) {
							int selectedViewColumn = getTable().getSelectedColumn();
							// Converted because the user may reorder columns; the switch cases
							// below are model indexes.
							int selectedModelColumn = getTable().convertColumnIndexToModel(selectedViewColumn);
							if (selectedViewColumn >= 0) {
								if (getTable().getSelectedColumnCount() == 1) {
									// Double-clicking a text column in model columns 4 to 7 or 22
									// to 27 runs the change-text action with the mode that
									// updateChangeTextAction last set from the selected column.
									if (getChangeTextAction().isEnabled()) {
										switch (selectedModelColumn) {
										case 6:
										case 7:
										case 4:
										case 5:
											getChangeTextAction().actionPerformed(null);
											break;
										case 22:
										case 23:
											getChangeTextAction().actionPerformed(null);
											break;
										case 24:
										case 25:
											getChangeTextAction().actionPerformed(null);
											break;
										case 26:
										case 27:
											getChangeTextAction().actionPerformed(null);
											break;
										}
									}

									if (getOpenHyperlinksPanelDialogAction().isEnabled()) {
										switch (selectedModelColumn) {

										case 21:
											// The hyperlink dialog also needs the write right for
											// local id 4, the id assigned to the hyperlink button
											// and menu item, in the context of the loaded element.
											if(isWritable(4)) {
												getOpenHyperlinksPanelDialogAction().actionPerformed(null);
											}
											break;

										}
									}
									
									// Model column 30 opens the documents dialog, and model column
									// 31 opens the ANM documents dialog. Each opens only if its
									// action is currently enabled.
									if (getOpenDokumentenPanelDialogAction().isEnabled()) {
										switch (selectedModelColumn) {
										case 30:
											getOpenDokumentenPanelDialogAction().actionPerformed(null);
											break;
										}
									}
									
									if (getOpenAnmDokumentenPanelDialogAction().isEnabled()) {
										switch (selectedModelColumn) {
										case 31:
											getOpenAnmDokumentenPanelDialogAction().actionPerformed(null);
											break;
										}
									}
								}
							}

						}
					}

					// Runs after every press, whatever the button and whether or not a dialog
					// opened, so the actions match the selection as it now stands.
					updateZumOriginalSpringenAction();
					updateShowInTreeAction();
					updateChangeTextAction();
					updateOpenHyperlinksPanelDialogAction();
					updateOpenDokumentenPanelDialogAction();
					updateOpenAnmDokumentenPanelDialogAction();
				}
			});

			tabellarischeDarstellungTable.setComponentPopupMenu(tablePopupMenu);

			// Hyperlink cells are handled by a separate listener, apart from the double-click
			// dispatch above.
			tabellarischeDarstellungTable.addHyperlinkClickListener(new AdmileoHyperlinkClickListener(moduleInterface, launcherInterface));
		}
		return tabellarischeDarstellungTable;
	}

	/**
	 * Builds a fresh editor for model column 14: a leading null item, then every version of the
	 * selected element's PaamElement. Editing starts on two clicks. With no selected element, the
	 * existing editor is left in place.
	 */
	protected void makePaamVersionsCombobox() {
		PaamBaumelement objektdetail = getSingleSelectedObjectAtRow();
		if(objektdetail != null) {
			List<PaamVersion> paamVersionen = Collections.emptyList();
			
			if(objektdetail != null) {
				paamVersionen = objektdetail.getPaamElement().getAllPaamVersionen();
			}
			
			JComboBox<PaamVersion> comboBox = new JComboBox<PaamVersion>();
			comboBox.addItem(null);
			
			for(PaamVersion version : paamVersionen) {
				comboBox.addItem(version);
			}
			
			DefaultCellEditor cellEditor = new DefaultCellEditor(comboBox);
			cellEditor.setClickCountToStart(2);
			// convertColumnIndexToView turns model column 14 into its current view position,
			// because getColumn on the column model works with view indexes.
			getTable().getColumnModel().getColumn(getTable().convertColumnIndexToView(14)).setCellEditor(cellEditor);		
		}
	}
	
	/**
	 * Same pattern for the status editor on model column 13. The list comes from the loaded
	 * element, not the selected row, and stays at just the null entry when no element is loaded or
	 * it has no statuses.
	 */
	protected void makePaamStatusCombobox() {
		List<PaamStatus> paamStaten = Collections.emptyList();
		
		if(paamBaumelement != null) {
			paamStaten = paamBaumelement.getAllPaamStatus();
		}
		
		JComboBox<PaamStatus> comboBox = new JComboBox<PaamStatus>();
		comboBox.addItem(null);
		
		// An empty list adds no items, so the editor then offers only the null choice.
		if(!paamStaten.isEmpty()){		
			for(PaamStatus status : paamStaten) {
				comboBox.addItem(status);
			}
		}
		
		DefaultCellEditor cellEditor = new DefaultCellEditor(comboBox);
		cellEditor.setClickCountToStart(2);
		getTable().getColumnModel().getColumn(getTable().convertColumnIndexToView(13)).setCellEditor(cellEditor);		
	}
	
	/**
	 * Turns the local id into a full EMPSModulAbbildId, translates it to a rights key through the
	 * RRM handler, lowercases the key, and asks the launcher for the right in the context of
	 * paamBaumelement, the loaded element.
	 */
	public boolean isWritable(int modulabbildId) {
		String rechteKey = getRRMHandler().translateModulabbildID(getBasisEMPSModulAbbildId(modulabbildId));
		return launcherInterface.getRechtForOberflaechenElement(rechteKey.toLowerCase(), ModulabbildArgs.context(paamBaumelement), null).isWriteable();
	}

	private String getBasisEMPSModulAbbildId(int modulabbildId) {
		return basisKomponentsInitializer.getEMPSModulAbbildId(modulabbildId);
	}

	/**
	 * Builds the model only when the field is null. The request object carries the ANM flag, the
	 * undo stack's modifiable state, the loaded element id (null before setObject) and the ISO-2
	 * codes of both chosen languages. Because setObject runs this on a worker thread, it can run
	 * off the event thread.
	 */
	private TableModel getTableModel() {
		if (tableModel == null) {
			PaamTabellarischeDarstellungInitializeObject initObj = new PaamTabellarischeDarstellungInitializeObject();

			initObj.setAnm(moduleInterface.getModuleName().equals("ANM"));
			initObj.setCheckIfModifiable(defaultPaamBaumelementInfoInterface.getUndoStack().checkIfModifiable());

			if(paamBaumelement != null) {
				initObj.setPaamBaumelement(paamBaumelement.getId());
			}
			else {
				initObj.setPaamBaumelement(null);
			}

			initObj.setReferenzSprache(getSprachenWaehlenPanel().getReferenzSprache().getIso2());
			initObj.setWeitereSprache(getSprachenWaehlenPanel().getWeitereSprache().getIso2());

			TableModel model = launcherInterface.getDataserver().getPaamManagement().getPaamBaumelementTableModel(initObj);
			// The model from the data server is passed in twice, once cast to
			// TableModelWithTooltip and once to List, so the server must return an object of both
			// types, or a ClassCastException follows.
			tableModel = new TabellarischeDarstellungTableModel((TableModelWithTooltip)model, (List)model, defaultPaamBaumelementInfoInterface, this);
		}
		return tableModel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			// Forced to the same 23-by-23 size as the grid cells that hold the other buttons.
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}

	/**
	 * Like every action here it starts disabled. The selection listener and the mouse handler
	 * change that state later.
	 */
	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface, defaultPaamBaumelementInfoInterface);
			zumOriginalSpringenAction.updateActionDesign();
			zumOriginalSpringenAction.setEnabled(false);
		}
		return zumOriginalSpringenAction;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeButton() {
		if (showInTreeButton == null) {
			showInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowInTreeAction());
			showInTreeButton.setHideActionText(true);
		}
		return showInTreeButton;
	}

	private ShowInTreeAction getShowInTreeAction() {
		if (showInTreeAction == null) {
			// The anonymous override reads the selected row and the element type only at click
			// time, so the tree jump uses the current selection even if the last update ran
			// earlier.
			showInTreeAction = new ShowInTreeAction(window, launcherInterface) {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					super.setSelectedObject(getSingleSelectedObjectAtRow());
					super.setSelectedPaamElementTyp(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());
					super.actionPerformed(e);
				}
			};
			showInTreeAction.setEnabled(false);
		}
		return showInTreeAction;
	}

	private JMABButtonLesendGleichKeinRecht getChangeTextButton() {
		if (changeTextButton == null) {
			changeTextButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getChangeTextAction());
			changeTextButton.setHideActionText(true);
		}
		return changeTextButton;
	}

	private OpenChangeMultilingualTextDialogAction getChangeTextAction() {
		if (changeTextAction == null) {
			// Gets this panel as well, which lets the dialog read the language choice and the undo
			// stack shared with the other edit actions.
			changeTextAction = new OpenChangeMultilingualTextDialogAction(window, moduleInterface, launcherInterface, this, defaultPaamBaumelementInfoInterface.getUndoStack());
			changeTextAction.setEnabled(false);
		}
		return changeTextAction;
	}

	private JMABButtonLesendGleichKeinRecht getOpenHyperlinksPanelDialogButton() {
		if (openHyperlinksPanelDialogButton == null) {
			openHyperlinksPanelDialogButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getOpenHyperlinksPanelDialogAction());
			openHyperlinksPanelDialogButton.setHideActionText(true);
			// The button, the action and the menu item all get local id 4, the same id that the
			// double-click path checks with isWritable(4).
			openHyperlinksPanelDialogButton.setEMPSModulAbbildId(getBasisEMPSModulAbbildId(4));
		}
		return openHyperlinksPanelDialogButton;
	}

	private OpenHyperlinksPanelDialogAction getOpenHyperlinksPanelDialogAction() {
		if (openHyperlinksPanelDialogAction == null) {
			openHyperlinksPanelDialogAction = new OpenHyperlinksPanelDialogAction(window, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface.getUndoStack());
			openHyperlinksPanelDialogAction.setEnabled(false);
			openHyperlinksPanelDialogAction.setEMPSModulAbbildId(getBasisEMPSModulAbbildId(4));
		}
		return openHyperlinksPanelDialogAction;
	}

	private JMABButtonLesendGleichKeinRecht getOpenDokumentenPanelDialogButton() {
		if (openDokumentenPanelDialogButton == null) {
			openDokumentenPanelDialogButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getOpenDokumentenPanelDialogAction());
			openDokumentenPanelDialogButton.setHideActionText(true);
		}
		return openDokumentenPanelDialogButton;
	}

	private OpenDokumentenPanelDialogAction getOpenDokumentenPanelDialogAction() {
		if (openDokumentenPanelDialogAction == null) {
			openDokumentenPanelDialogAction = new OpenDokumentenPanelDialogAction(window, moduleInterface, launcherInterface);
			openDokumentenPanelDialogAction.setEnabled(false);
		}
		return openDokumentenPanelDialogAction;
	}

	private JMABButtonLesendGleichKeinRecht getOpenAnmDokumentenPanelDialogButton() {
		if (openAnmDokumentenPanelDialogButton == null) {
			openAnmDokumentenPanelDialogButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getOpenAnmDokumentenPanelDialogAction());
			openAnmDokumentenPanelDialogButton.setHideActionText(true);
		}
		return openAnmDokumentenPanelDialogButton;
	}

	private OpenDokumentenPanelDialogAction getOpenAnmDokumentenPanelDialogAction() {
		if (openAnmDokumentenPanelDialogAction == null) {
			// A second, separate instance of the documents action class, so its enabled state and
			// element are kept apart from the plain documents action.
			openAnmDokumentenPanelDialogAction = new OpenDokumentenPanelDialogAction(window, moduleInterface, launcherInterface);
			openAnmDokumentenPanelDialogAction.setEnabled(false);
		}
		return openAnmDokumentenPanelDialogAction;
	}
	
	/**
	 * With no selected row the action is disabled. With a selected element, this method hands it
	 * over and swaps the small icon for the left-arrow icon that matches the element's type and
	 * its category and sub-element flags; the other three icon flags are fixed at false. This
	 * method itself never enables the action.
	 */
	private void updateZumOriginalSpringenAction() {
		if (getTable().getSelectedRowCount() <= 0) {
			getZumOriginalSpringenAction().setEnabled(false);
			return;
		}

		final PaamBaumelement selectedObject = getSingleSelectedObjectAtRow();
		if (selectedObject != null) {
			getZumOriginalSpringenAction().setObject(selectedObject);

			String adMileoPaamElementTyp = selectedObject.getPaamElementTypEnum().name();
			boolean isKategorie = selectedObject.getIsKategorie();
			boolean isUnterelement = selectedObject.getIsUnterelement();
			boolean isDokumente = false;
			boolean isAlleinstellungsmerkmal = false;
			boolean isErlaeuterungen = false;

			getZumOriginalSpringenAction().putValue(AbstractAction.SMALL_ICON,
					defaultPaamBaumelementInfoInterface.getIcon(adMileoPaamElementTyp, isKategorie, isUnterelement, isDokumente, isAlleinstellungsmerkmal, isErlaeuterungen).getIconArrowLeft());
		}
	}

	/**
	 * Same steps as the jump-to-original update, applied to the show-in-tree action.
	 */
	private void updateShowInTreeAction() {
		if (getTable().getSelectedRowCount() <= 0) {
			getShowInTreeAction().setEnabled(false);
			return;
		}

		final PaamBaumelement selectedObject = getSingleSelectedObjectAtRow();
		if (selectedObject != null) {
			getShowInTreeAction().setSelectedObject(selectedObject);

			String adMileoPaamElementTyp = selectedObject.getPaamElementTypEnum().name();
			boolean isKategorie = selectedObject.getIsKategorie();
			boolean isUnterelement = selectedObject.getIsUnterelement();
			boolean isDokumente = false;
			boolean isAlleinstellungsmerkmal = false;
			boolean isErlaeuterungen = false;

			getShowInTreeAction().putValue(AbstractAction.SMALL_ICON,
					defaultPaamBaumelementInfoInterface.getIcon(adMileoPaamElementTyp, isKategorie, isUnterelement, isDokumente, isAlleinstellungsmerkmal, isErlaeuterungen).getIconArrowLeft());
		}
	}

	/**
	 * Disables the action when nothing is selected. Otherwise it picks a mode from the selected
	 * model column and requires both an editable undo stack and the element's own edit flags
	 * before checking the write right that belongs to the mode.
	 */
	private void updateChangeTextAction() {
		final PaamBaumelement selectedObject = getSingleSelectedObjectAtRow();
		if (selectedObject == null || getTable().getSelectedRowCount() <= 0) {
			getChangeTextAction().setEnabled(false);
			return;
		}

		getChangeTextAction().setPaamBaumelement(selectedObject);
		// Mode 0 is the default. Any column outside the cases below, or a selection that is not
		// exactly one column, keeps it.
		getChangeTextAction().setMode(0);

		int selectedViewColumn = getTable().getSelectedColumn();
		if (selectedViewColumn >= 0) {
			if (getTable().getSelectedColumnCount() == 1) {
				int selectedModelColumn = getTable().convertColumnIndexToModel(selectedViewColumn);

				// Example: selecting model column 25 gives mode 2, which below checks
				// isWritable(6), the same id that getTable gives to columns 24 and 25.
				switch (selectedModelColumn) {
				case 6:
				case 7:
				case 4:
				case 5:
					getChangeTextAction().setMode(0);
					break;
				case 22:
				case 23:
					getChangeTextAction().setMode(1);
					break;
				case 24:
				case 25:
					getChangeTextAction().setMode(2);
					break;
				case 26:
				case 27:
					getChangeTextAction().setMode(3);
					break;
				}
			}
		}

		// A null undo stack skips this check and does not block editing. A stack that reports not
		// modifiable disables the action at once.
		UndoStack undoStack = defaultPaamBaumelementInfoInterface.getUndoStack();
		if (undoStack != null) {
			boolean modifyAllowed = undoStack.checkIfModifiable();
			if (!modifyAllowed) {
				getChangeTextAction().setEnabled(false);
				return;
			}
		}

		// Elements for which getIsAnlagenPaamBaumelement returns true never get this action. Other
		// elements need at least one of the four text edit permissions.
		if(!selectedObject.getIsAnlagenPaamBaumelement() && (	selectedObject.isNameKuerzelBeschreibungBearbeitenErlaubt() ||
				selectedObject.isInterneBemerkungBearbeitenErlaubt() ||
				selectedObject.isExterneBemerkungBearbeitenErlaubt() ||
				selectedObject.isAlleinstellungsmerkmalBearbeitenErlaubt())
				) {
			// Mode to local rights id: 0 to 1, 1 to 7, 2 to 6, 3 to 8. Any other mode disables the
			// action.
			switch (getChangeTextAction().getMode()) {
			case 0:
				if(isWritable(1)) {
					getChangeTextAction().setEnabled(true);
				}
				else {
					getChangeTextAction().setEnabled(false);
				}
				break;
			case 1:
				if(isWritable(7)) {
					getChangeTextAction().setEnabled(true);
				}
				else {
					getChangeTextAction().setEnabled(false);
				}
				break;
			case 2:
				if(isWritable(6)) {
					getChangeTextAction().setEnabled(true);
				}
				else {
					getChangeTextAction().setEnabled(false);
				}
				break;
			case 3:
				if(isWritable(8)) {
					getChangeTextAction().setEnabled(true);
				}
				else {
					getChangeTextAction().setEnabled(false);
				}
				break;
			default:
				getChangeTextAction().setEnabled(false);
				break;
			}
		}
		else {
			getChangeTextAction().setEnabled(false);
		}
	}

	/**
	 * Enabled only when the undo stack, if there is one, allows changes and the selected element
	 * is not flagged by getIsAnlagenPaamBaumelement and allows link editing. The element is handed
	 * to the action only in that case.
	 */
	private void updateOpenHyperlinksPanelDialogAction() {
		UndoStack undoStack = defaultPaamBaumelementInfoInterface.getUndoStack();
		if (undoStack != null) {
			boolean modifyAllowed = undoStack.checkIfModifiable();
			if (!modifyAllowed) {
				getOpenHyperlinksPanelDialogAction().setEnabled(false);
				return;
			}
		}

		PaamBaumelement paamBaumelement = getSingleSelectedObjectAtRow();
		if (paamBaumelement != null && !paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.isLinksBearbeitenErlaubt()) {
			getOpenHyperlinksPanelDialogAction().setEnabled(true);
			getOpenHyperlinksPanelDialogAction().setPaamBaumelement(paamBaumelement);
		}
		else {
			getOpenHyperlinksPanelDialogAction().setEnabled(false);
		}
	}

	/**
	 * Same checks as the hyperlink update, but the element must allow editing of PRM documents.
	 */
	private void updateOpenDokumentenPanelDialogAction() {
		UndoStack undoStack = defaultPaamBaumelementInfoInterface.getUndoStack();
		if (undoStack != null) {
			boolean modifyAllowed = undoStack.checkIfModifiable();
			if (!modifyAllowed) {
				getOpenDokumentenPanelDialogAction().setEnabled(false);
				return;
			}
		}

		PaamBaumelement paamBaumelement = getSingleSelectedObjectAtRow();
		if (paamBaumelement != null && !paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.isPrmDokumenteBearbeitenErlaubt()) {
			getOpenDokumentenPanelDialogAction().setEnabled(true);
			getOpenDokumentenPanelDialogAction().setPaamBaumelement(paamBaumelement);
		}
		else {
			getOpenDokumentenPanelDialogAction().setEnabled(false);
		}
	}

	private void updateOpenAnmDokumentenPanelDialogAction() {
		UndoStack undoStack = defaultPaamBaumelementInfoInterface.getUndoStack();
		if (undoStack != null) {
			boolean modifyAllowed = undoStack.checkIfModifiable();
			if (!modifyAllowed) {
				getOpenAnmDokumentenPanelDialogAction().setEnabled(false);
				return;
			}
		}

		PaamBaumelement paamBaumelement = getSingleSelectedObjectAtRow();
		// This is the inverse of the documents action: only attachment elements qualify. The
		// selected object is passed to this action when it is enabled.
		if (paamBaumelement != null && paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.isAnmDokumenteBearbeitenErlaubt()) {
			getOpenAnmDokumentenPanelDialogAction().setEnabled(true);
			getOpenAnmDokumentenPanelDialogAction().setPaamBaumelement(paamBaumelement);
		}
		else {
			getOpenAnmDokumentenPanelDialogAction().setEnabled(false);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject launchedFrom) {
		if (!(launchedFrom instanceof PaamBaumelement)) {
			return;
		}

		paamBaumelement = (PaamBaumelement)launchedFrom;

		// Clearing the cached model makes the worker's getTableModel call fetch new data for this
		// element and the current languages.
		tableModel = null;

		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(window, launcherInterface.getTranslator(), null, getRootPane()) {

			@Override
			protected Void doInBackground() throws Exception {
				getTableModel();
				return null;
			}
			@Override
			protected void done() {
				// Swaps the new model into the existing table. The status editor is then rebuilt
				// for the new element, and the export button is pointed at the table with a fixed
				// file name and sheet name.
				getTable().setModel(getTableModel());
				makePaamStatusCombobox();
				getTableExcelExportButton().setTableOfInteresst(getTable());
				getTableExcelExportButton().setFilename("TabellarischeDarstellung");
				getTableExcelExportButton().setSheetname("TabellarischeDarstellung");
				super.done();
			}
		};

		worker.start();
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Reuses the export button's action, so the menu item and the button trigger the same export.
	 */
	private JMABMenuItemLesendGleichKeinRecht getTableExcelExportMenuItem() {
		if (tableExcelExportMenuItem == null) {
			tableExcelExportMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface,getTableExcelExportButton().getAction());
		}

		return tableExcelExportMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getZumOriginalSpringenMenuItem() {
		if (zumOriginalSpringenMenuItem == null) {
			zumOriginalSpringenMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
		}

		return zumOriginalSpringenMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getShowInTreeMenuItem() {
		if (showInTreeMenuItem == null) {
			showInTreeMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getShowInTreeAction());
		}

		return showInTreeMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getChangeTextMenuItem() {
		if (changeTextMenuItem == null) {
			changeTextMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getChangeTextAction());
		}

		return changeTextMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getOpenHyperlinksPanelDialogMenuItem() {
		if (openHyperlinksPanelDialogMenuItem == null) {
			openHyperlinksPanelDialogMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getOpenHyperlinksPanelDialogAction());
			// Gets local id 4 as well, so the menu entry is subject to the same rights check as
			// the side button.
			openHyperlinksPanelDialogMenuItem.setEMPSModulAbbildId(getBasisEMPSModulAbbildId(4));
		}

		return openHyperlinksPanelDialogMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getOpenDokumentenPanelDialogMenuItem() {
		if (openDokumentenPanelDialogMenuItem == null) {
			openDokumentenPanelDialogMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getOpenDokumentenPanelDialogAction());
		}

		return openDokumentenPanelDialogMenuItem;
	}

	private JMABMenuItemLesendGleichKeinRecht getOpenAnmDokumentenPanelDialogMenuItem() {
		if (openAnmDokumentenPanelDialogMenuItem == null) {
			openAnmDokumentenPanelDialogMenuItem = new JMABMenuItemLesendGleichKeinRecht(launcherInterface, getOpenAnmDokumentenPanelDialogAction());
		}

		return openAnmDokumentenPanelDialogMenuItem;
	}

	@Override
	public void referenzSpracheChanged(Sprachen referenzSprache) {
		setObject(paamBaumelement);
	}

	@Override
	public void weitereSpracheChanged(Sprachen weitereSprache) {
		setObject(paamBaumelement);
	}

	@Override
	public void spracheAnlegenFallsNichtVorhandenChanged(boolean spracheAnlegen) {
	}



	/**
	 * Returns one object for one selected row, the table's collection of selected objects for
	 * several rows, and null for none.
	 */
	public Object getSelectedObjects() {
		int rows = getTable().getSelectedRowCount();

		if(rows == 1) {
			return getTable().getSelectedObject();
		}
		else if(rows > 1){
			return getTable().getSelectedObjects();
		}

		return null;
	}

	/**
	 * Synchronized with getTable. With no selected rows the cache is cleared. Otherwise an empty
	 * cache is filled only when getSelectedObjects yields a single PaamBaumelement, so other
	 * results leave it null. A filled cache is returned unchanged until the selection listener
	 * clears it.
	 */
	public synchronized PaamBaumelement getSingleSelectedObjectAtRow() {
		int rows = getTable().getSelectedRowCount();
		if (rows <= 0) {
			singleSelectedObjectAtRow = null;
		}
		else if (singleSelectedObjectAtRow == null) {
			if(getSelectedObjects() instanceof PaamBaumelement) {
				singleSelectedObjectAtRow = (PaamBaumelement)getSelectedObjects();
			}
		}
		return singleSelectedObjectAtRow;
	}

	/**
	 * A null task is ignored. Otherwise each model row is scanned for the first one whose column 1
	 * value equals the task number. That row is selected and scrolled into view, and if no row
	 * matches, the selection stays as it was.
	 */
	public void setSelectedObject(PaamAufgabe aufgabe) {
		if (aufgabe == null) {
			return;
		}

		long nummerAufgabe = aufgabe.getNummer();

		for(int i = 0; i < getTableModel().getRowCount(); ++i) {
			if(ObjectUtils.equals(nummerAufgabe, getTableModel().getValueAt(i, 1))) {
				// Model row indexes are converted to view indexes because sorting or filtering can
				// change row order. Column -1 leaves the column selection alone.
				getTable().changeSelection(getTable().convertRowIndexToView(i), -1, false, false);
				getTable().scrollRectToVisible(getTable().getCellRect(getTable().convertRowIndexToView(i), getTable().getSelectedColumn(), true));
				break;
			}
		}
	}

	/**
	 * These getters expose the chooser's current language settings, the same values getTableModel
	 * sends with its request.
	 */
	public Sprachen getReferenzSprache() {
		return getSprachenWaehlenPanel().getReferenzSprache();
	}

	public Sprachen getWeitereSprache() {
		return getSprachenWaehlenPanel().getWeitereSprache();
	}

	public boolean isSpracheAnlegen() {
		return getSprachenWaehlenPanel().isSpracheAnlegen();
	}
}
