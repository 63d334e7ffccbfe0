/*
 * Wires one Swing window for viewing and editing Systemrolle objects: a tree of
 * Oberflaechenelement nodes on the left and ten table models, spread over several tabs, that show
 * each role's rights for the tree rows. The constructor builds every action, context menu, table
 * model, renderer, listener and dialog, hands them to SreGui, and then shows the window. Tree,
 * table and header selections are kept in step by handlers that first detach the three selection
 * listeners, copy the selection to the other side, and then reattach them, so that a programmatic
 * change does not start a new round of events. Role create, rename, copy and delete, rights
 * changes and the search all go through the RollenUndZugriffsrechteManagement of the launcher's
 * DataServer. The Excel export runs on its own thread behind a waiting dialog.
 */
package de.belnevex.emps.sre;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.action.module.OpenFreAction;
import de.belnevex.emps.base.ui.action.module.OpenSkeAction;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.base.util.ExcelExporte.ExcelExportOfeUndRechte;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.actions.AbbrechenAction;
import de.belnevex.emps.sre.actions.ApplyMabAction;
import de.belnevex.emps.sre.actions.CloseSreAction;
import de.belnevex.emps.sre.actions.DateiAction;
import de.belnevex.emps.sre.actions.ExcelExportStartenAction;
import de.belnevex.emps.sre.actions.OpenExcelExportDialogAction;
import de.belnevex.emps.sre.actions.OpenSystemrolleAnlegenDialogAction;
import de.belnevex.emps.sre.actions.OpenSystemrolleBearbeitenDialogAction;
import de.belnevex.emps.sre.actions.RechteMenuAction;
import de.belnevex.emps.sre.actions.SearchMenuAction;
import de.belnevex.emps.sre.actions.ShowMabAction;
import de.belnevex.emps.sre.actions.SreAction;
import de.belnevex.emps.sre.actions.SystemrolleAnlegenAction;
import de.belnevex.emps.sre.actions.SystemrolleBearbeitenAction;
import de.belnevex.emps.sre.actions.SystemrolleDuplizierenAction;
import de.belnevex.emps.sre.actions.SystemrolleLoeschenAction;
import de.belnevex.emps.sre.actions.TeilBaumOeffnenAction;
import de.belnevex.emps.sre.actions.TeilBaumSchliessenAction;
import de.belnevex.emps.sre.gui.SreGui;
import de.belnevex.emps.sre.gui.TabbedPanePanel;
import de.belnevex.emps.sre.gui.TableHeaderRendererSRE;
import de.belnevex.emps.sre.gui.TableRendererSre;
import de.belnevex.emps.sre.gui.dialoge.DialogExcelExport;
import de.belnevex.emps.sre.gui.dialoge.DialogSreSuche;
import de.belnevex.emps.sre.gui.dialoge.DialogSystemrolleAnlegen;
import de.belnevex.emps.sre.gui.dialoge.DialogSystemrolleBearbeiten;
import de.belnevex.emps.sre.gui.dialoge.DialogSystemrolleLoeschen;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueRechte;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueSperren;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueSystemrollen;
import de.belnevex.emps.sre.listener.MouseWheelListenerForSreTable;
import de.belnevex.emps.sre.listener.SreTreeExpansionListener;
import de.belnevex.emps.sre.models.AbstractTableModelSystemrollen;
import de.belnevex.emps.sre.models.TableModelAnm;
import de.belnevex.emps.sre.models.TableModelAvm;
import de.belnevex.emps.sre.models.TableModelGlobalMaxrecht;
import de.belnevex.emps.sre.models.TableModelOgm;
import de.belnevex.emps.sre.models.TableModelOgmPjm;
import de.belnevex.emps.sre.models.TableModelPerson;
import de.belnevex.emps.sre.models.TableModelPjm;
import de.belnevex.emps.sre.models.TableModelPrm;
import de.belnevex.emps.sre.models.TableModelSperren;
import de.belnevex.emps.sre.models.TableModelSpezial;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.emps.sre.util.VererbungsRechte;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance serves one opened module window. The constructor does all setup and makes the
 * window visible, so callers need no separate init call.
 */
public class SreController {


	/**
	 * Used by checkSelection to report rows without a tree path and by systemrolleDuplizieren to
	 * log the new role's name.
	 */
	private static final Logger log = LoggerFactory.getLogger(SreController.class);

	/**
	 * Created in the constructor before the tree, the tables and the dialogs, because all of them
	 * are attached to it or use it as parent.
	 */
	private final SreGui sreGui;
	/**
	 * Passed back to the launcher on close and to ApplyMabAction.
	 */
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	/**
	 * Each action is built once in the constructor and shared. The same instance can sit in the
	 * menu bar, in a context menu and on a dialog button. abbrechenAction is the cancel button of
	 * the create, edit, Excel and search dialogs.
	 */
	private final AbbrechenAction abbrechenAction;
	private final DateiAction dateiAction;
	private final CloseSreAction closeSreAction;
	private final SreAction sreAction;
	private final OpenSystemrolleAnlegenDialogAction openSystemrolleAnlegenDialogAction;
	private final OpenSystemrolleBearbeitenDialogAction openSystemrolleBearbeitenDialogAction;
	private final SystemrolleAnlegenAction systemrolleAnlegenAction;
	private final SystemrolleBearbeitenAction systemrolleBearbeitenAction;
	private final SystemrolleDuplizierenAction systemrolleDuplizierenAction;
	private final SystemrolleLoeschenAction systemrolleLoeschenAction;
	private final TeilBaumOeffnenAction teilBaumOeffnenAction;
	private final TeilBaumSchliessenAction teilBaumSchliessenAction;
	private final RechteMenuAction rechteMenuAction;
	private final OpenFreAction openFreAction;
	private final OpenSkeAction openSkeAction;
	private final OpenExcelExportDialogAction openExcelExportDialogAction;
	private final ExcelExportStartenAction excelExportStartenAction;
	private final ShowMabAction showMabAction;
	private final ApplyMabAction applyMabAction;
	private final SearchMenuAction searchMenuAction;

	/**
	 * Dialogs are built after sreGui because each takes it, or this controller, as owner. They are
	 * reused across openings rather than recreated.
	 */
	private final DialogSystemrolleAnlegen dialogSystemrolleAnlegen;
	private final DialogSystemrolleBearbeiten dialogSystemrolleBearbeiten;
	private final DialogSystemrolleLoeschen dialogSystemrolleLoeschen;
	private final DialogExcelExport dialogExcelExport;
	private final DialogSreSuche dialogSreSuche;

	/**
	 * Built over the DataServer with the flags false and true. It is installed in the tree panel
	 * before any listeners are added to that panel.
	 */
	private final TreeModelSystemabbild treeModelSystemabbild;

	private final MouseWheelListenerForSreTable mouseWheelListenerForSreTable;

	/**
	 * kontextMenueRechte also supplies the three inheritance submenus that the constructor adds to
	 * the window's rights menu, so the popup and the menu bar share one set of items.
	 */
	private final KontextMenueRechte kontextMenueRechte;
	private final KontextMenueSperren kontextMenueSperren;
	private final KontextMenueSystemrollen kontextMenueSystemrollen;

	/**
	 * Ten models in all. Six go to the Struktur tab, one to the Person tab and one to the Spezial
	 * tab, and the Sperren model and the global maximum rights model share the OfeGmr tab. Each
	 * model's columns hold Systemrolle objects that are read back through getSystemrolleAtColumn.
	 */
	private final AbstractTableModelSystemrollen tableModelPerson;
	private final AbstractTableModelSystemrollen tableModelSpezial;
	private final AbstractTableModelSystemrollen tableModelOgm;
	private final AbstractTableModelSystemrollen tableModelPjm;
	private final AbstractTableModelSystemrollen tableModelOgmPjm;
	private final AbstractTableModelSystemrollen tableModelPrm;
	private final AbstractTableModelSystemrollen tableModelAnm;
	private final AbstractTableModelSystemrollen tableModelAvm;
	private final AbstractTableModelSystemrollen tableModelOfeSperren;
	private final AbstractTableModelSystemrollen tableModelGlobalesMaxRecht;

	/**
	 * Every model gets its own column model instance, so dragging a column in one table does not
	 * move columns in any other table.
	 */
	private final TableColumnModel tableColumnModelOgm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelPjm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelOgmPjm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelPrm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelAnm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelAvm = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelPerson = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelSpezial = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelOfeSperren = new MyDefaultTableColumnModel();
	private final TableColumnModel tableColumnModelGlobalesMaxRecht = new MyDefaultTableColumnModel();

	/**
	 * Both renderers get this controller so they can query the current state while painting.
	 */
	private final TableHeaderRendererSRE tableHeaderRendererSRE;
	private final TableRendererSre tableRendererSRE;

	/**
	 * When the tab changes, the scroll pane is rebuilt for the newly selected index. Change events
	 * from any source other than a TabbedPanePanel are ignored.
	 */
	private final ChangeListener systemrollenTabChangedListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e)  {
			if (e.getSource() instanceof TabbedPanePanel) {
				updateTreeTableScrollPane(((TabbedPanePanel)e.getSource()).getSelectedIndex());
			}
		}
	};

	/**
	 * Fired by the "anwendbar auf" radio button in the create dialog. A selected button switches
	 * the main window to the Struktur tab (index 0), otherwise to tab 1, so the user sees the tab
	 * where the new role will appear.
	 */
	private final ItemListener changeSystemrolleTabByDialog = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			boolean strukturReiterSelected = ((JMABRadioButton)e.getSource()).isSelected();
			changeSystemrolleTabByDialog(strukturReiterSelected);
		};
	};

	private final TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			changeSelectionByTree();
		}
	};

	/**
	 * Every press first marks the pressed table as the active tab's selected table, so later
	 * getSelectedTable calls refer to it. On a right click, the Sperren table shows its popup only
	 * when setAnzeigeModus returns true, and any other table shows the rights popup only when its
	 * setAnzeigeModus returns false. Each setAnzeigeModus call also updates its menu's state
	 * before the popup appears.
	 */
	private final MouseListener tableMouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			getSreGui().getTabbedPanePanel().getActiveReiter().setSelectedTable(((JTable)e.getSource()).getModel());
			if (e.getSource() instanceof JTable) {
				JTable table = (JTable)e.getSource();
				if (SwingUtilities.isRightMouseButton(e)) {
					if (table.getModel() instanceof TableModelSperren) {
						boolean setAnzeigeModus = kontextMenueSperren.setAnzeigeModus();
						if (setAnzeigeModus) {
							kontextMenueSperren.show(table, e.getPoint().x, e.getPoint().y);
						}
					}
					else {
						if (!kontextMenueRechte.setAnzeigeModus()) {
							kontextMenueRechte.show(table, e.getPoint().x, e.getPoint().y);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Holds a snapshot of a table's selection taken after a header drag and restores it on the
	 * next model change. isReselect arms it. The work is deferred with invokeLater so it runs
	 * after the table has processed the change that would otherwise have cleared the selection. It
	 * is disarmed after one use, so later model changes leave the selection alone.
	 */
	private class ReselectAfterPositionChangedlistener implements TableModelListener {
		
		private JTable selectedTable;
		private int selectedColumn;
		private int[] selectedRows;
		private boolean isReselect;
		
		public void tableChanged(TableModelEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (isReselect()) {
						// The rows are restored as one interval from the first to the last
						// snapshot row, so a selection of rows {2, 5, 7} comes back as 2 to 7.
						// With an empty snapshot, start and end stay -1.
						int start = -1;
						int end = -1;
						if (getSelectedRows().length > 0) {
							start = getSelectedRows()[0];
							end = getSelectedRows()[getSelectedRows().length-1];
						}
						getSelectedTable().getSelectionModel().setSelectionInterval(start, end);
						getSelectedTable().getColumnModel().getSelectionModel().setSelectionInterval(getSelectedColumn(), getSelectedColumn());
						setReselect(false);
					}
				}
			});
		}

		public JTable getSelectedTable() {
			return selectedTable;
		}

		public void setSelectedTable(JTable selectedTable) {
			this.selectedTable = selectedTable;
		}

		public int getSelectedColumn() {
			return selectedColumn;
		}

		public void setSelectedColumn(int selectedColumn) {
			this.selectedColumn = selectedColumn;
		}

		public int[] getSelectedRows() {
			return selectedRows;
		}

		public void setSelectedRows(int[] selectedRows) {
			this.selectedRows = selectedRows;
		}

		public boolean isReselect() {
			return isReselect;
		}

		public void setReselect(boolean isReselect) {
			this.isReselect = isReselect;
		}
	}
	
	private final ReselectAfterPositionChangedlistener reselectAfterPositionChangedlistener = new ReselectAfterPositionChangedlistener();
	
	/**
	 * Set by any drag on a table header and cleared on release, so a plain click without a drag
	 * does not arm the reselection.
	 */
	private boolean isDragging = false;
	
	/**
	 * After a header drag ends, this stores the active table, its selected column and its selected
	 * rows in reselectAfterPositionChangedlistener and arms it. It then calls updatePosition on
	 * the role in model column 0. An empty table, where that lookup returns null, skips the call.
	 */
	private final MouseAdapter tableHeaderDraggingAdapter = new MouseAdapter() {
		@Override
		public void mouseDragged(MouseEvent e) {
			isDragging = true;
		}
		@Override
		public void mouseReleased(MouseEvent e) {
			if (isDragging) {
				isDragging = false;
				final JTable selectedTable = getSreGui().getTabbedPanePanel().getActiveReiter().getSelectedTable();
				final int selectedColumn = selectedTable.getSelectedColumn();
				final int[] selectedRow = selectedTable.getSelectedRows();
				reselectAfterPositionChangedlistener.setSelectedTable(selectedTable);
				reselectAfterPositionChangedlistener.setSelectedColumn(selectedColumn);
				reselectAfterPositionChangedlistener.setSelectedRows(selectedRow);
				reselectAfterPositionChangedlistener.setReselect(true);
				AbstractTableModelSystemrollen model = (AbstractTableModelSystemrollen)selectedTable.getModel();
				Systemrolle systemrolleAtColumn = model.getSystemrolleAtColumn(0);
				if (systemrolleAtColumn != null) {
					systemrolleAtColumn.updatePosition();
				}
			}
		}
	};

	/**
	 * Only columnMoved does anything. The other callbacks are required by the interface and left
	 * empty.
	 */
	private final TableColumnModelListener columnListener = new TableColumnModelListener() {

		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) {
		}

		// JTable fires columnMoved for every neighbour swap during a drag, and also with equal
		// indices while the column is only being dragged. The check skips those and the -1 cases.
		// When a column moves from index 2 to 3, the role found at 2 gets position 3 and the role
		// found at 3 gets position 2, so a longer drag is stored as a chain of such swaps.
		@Override
		public void columnMoved(TableColumnModelEvent e) {
			int fromIndex = e.getFromIndex();
			int toIndex = e.getToIndex();

			if (fromIndex != toIndex && fromIndex != -1 && toIndex != -1) {
				JTable selectedTable = getSreGui().getTabbedPanePanel().getActiveReiter().getSelectedTable();
				AbstractTableModelSystemrollen model = (AbstractTableModelSystemrollen)selectedTable.getModel();
				Systemrolle fromSystemrolle = model.getSystemrolleAtColumn(fromIndex);
				Systemrolle toSystemrolle = model.getSystemrolleAtColumn(toIndex);
				fromSystemrolle.setPosition(toIndex);
				toSystemrolle.setPosition(fromIndex);
			}
		}

		@Override
		public void columnAdded(TableColumnModelEvent e) {
		}
	};

	/**
	 * A header click selects a whole role column for the rows currently selected in the tree.
	 */
	private final MouseAdapter tableHaederSelectionMouseListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			changeSelectionByTableheader(e);
		}
	};

	/**
	 * The handling is queued with invokeLater, and adjusting events are skipped, so only the final
	 * selection of a mouse gesture reaches the tree. The event is final so that the Runnable can
	 * read it later.
	 */
	private final ListSelectionListener tableListSelectionListener = new ListSelectionListener() {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (!e.getValueIsAdjusting()) {
						changeSelectionByTable(e);
					}
				}
			});
		}
	};

	/**
	 * Refreshes the rights menu items each time the menu bar's rights menu is opened, because the
	 * same items are shared with the popup.
	 */
	private final MenuListener rechteMenuMenuListener = new MenuListener() {

		@Override
		public void menuSelected(MenuEvent e) {
			kontextMenueRechte.setAnzeigeModus();
		}

		@Override
		public void menuDeselected(MenuEvent e) {
		}

		@Override
		public void menuCanceled(MenuEvent e) {
		}
	};

	/**
	 * A press on the tree panel's deselection area clears the selection in the tree and in all
	 * tables.
	 */
	private final MouseListener deselectionMouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			clearSelectionComplete();
		}
	};

	private final TextChangedListener searchFieldListener = new TextChangedListener() {
		public void textChanged(String selectedValue) {
			doSearch(selectedValue);
		}
	};

	/**
	 * Reads the three scope flags from the window's checkboxes and delegates to the four-argument
	 * search.
	 */
	public void doSearch(String selectedValue) {
		doSearch(selectedValue, getSreGui().isSearchInName(), getSreGui().isSearchInBeschreibung(), getSreGui().isSearchInAllModules());
	}

	/**
	 * A null or empty term only shows a hint. Otherwise the search scope is either every root
	 * element, or the root module of each node selected in the tree. With no node selected, the
	 * user is told to mark a module and nothing is searched. Two selected nodes in the same module
	 * put that root into the list twice.
	 */
	public void doSearch(String selectedValue, boolean isSearchInName, boolean isSearchInBeschreibung, boolean isSearchInAllModules) {
		if (selectedValue != null && !selectedValue.equals("")) {
			List<Oberflaechenelement> searchInModules = null;
			if (!isSearchInAllModules) {
				List<Oberflaechenelement> sim = new LinkedList<>((List) getSreGui().getTreePanel().getTreeSystemabbild().getSelectedObjects());
				searchInModules = new LinkedList<>();
				for (Oberflaechenelement oberflaechenelement : sim) {
					searchInModules.add(oberflaechenelement.getRootModule());
				}
				if (searchInModules == null || searchInModules.isEmpty()) {
					JOptionPane.showConfirmDialog(getSreGui(), TranslatorTexteSre.BITTE_MARKIEREN_SIE_EIN_MODUL(true), TranslatorTexteSre.KEIN_MODUL_AUSGEWAEHLT(true), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			else {
				searchInModules = new LinkedList<>(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getRootOberflaechenelemente());
			}

			DataServer server = launcherInterface.getDataserver();
			// The server returns a map, and the hits are read from its "ergebnisliste" entry.
			Map<String, Object> resultMap = server.getRollenUndZugriffsrechteManagement().searchOberflaechenelement(selectedValue, null, isSearchInName, isSearchInBeschreibung, searchInModules);
			@SuppressWarnings("unchecked")
			List<Oberflaechenelement> list = (List<Oberflaechenelement>)resultMap.get("ergebnisliste");
			if (list == null || list.isEmpty()) {
				JOptionPane.showConfirmDialog(getSreGui(), TranslatorTexteSre.DIE_SUCHE_HAT_LEIDER_KEIN_ERGEBNIS_GELIEFERT(true), TranslatorTexteSre.SUCHE_ERFOLGLOS(true), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				// A single hit is selected at once and the search dialog is hidden. Several hits
				// open the dialog together with the term, the result map and all scope flags, so
				// it can show the results and repeat the search.
				if (list.size() == 1) {
					selectOberflaechenelement(list.get(0));
					dialogSreSuche.setInvisible();
				}
				else {
					dialogSreSuche.setVisible(selectedValue, resultMap, searchInModules, isSearchInName, isSearchInBeschreibung, isSearchInAllModules);
				}
			}
		}
		else {
			JOptionPane.showConfirmDialog(getSreGui(), TranslatorTexteSre.BITTE_GEBEN_SIE_EINE_SUCHBEGRIFF_EIN(true), TranslatorTexteSre.SUCHBEGRIFF_FEHLT(true), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * The same object also serves as the tree's will-expand listener, as the cast in the
	 * constructor shows.
	 */
	private final TreeExpansionListener expansionListener = new SreTreeExpansionListener(this);

	/**
	 * The translator singleton and the inheritance rights are created before any action, menu or
	 * dialog is built. Later steps use getLauncher, which already works because launcherInterface
	 * is assigned first. The map parameter is not read here.
	 */
	public SreController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> map) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		TranslatorTexteSre.createAndGetInstance(this.launcherInterface.getTranslator());
		VererbungsRechte.createVererbungsRecht(launcherInterface);

		this.abbrechenAction = new AbbrechenAction(this.launcherInterface);
		this.dateiAction = new DateiAction(this.launcherInterface.getGraphic());
		this.closeSreAction = new CloseSreAction(this, this.launcherInterface);
		this.sreAction = new SreAction(this, this.launcherInterface.getGraphic());
		this.openSystemrolleAnlegenDialogAction = new OpenSystemrolleAnlegenDialogAction(this, this.launcherInterface.getGraphic());
		this.openSystemrolleBearbeitenDialogAction = new OpenSystemrolleBearbeitenDialogAction(this, this.launcherInterface.getGraphic());
		this.systemrolleAnlegenAction = new SystemrolleAnlegenAction(this, this.launcherInterface.getGraphic());
		this.systemrolleBearbeitenAction = new SystemrolleBearbeitenAction(this, this.launcherInterface.getGraphic());
		this.systemrolleDuplizierenAction = new SystemrolleDuplizierenAction(this, this.launcherInterface.getGraphic());
		this.systemrolleLoeschenAction = new SystemrolleLoeschenAction(this, this.launcherInterface.getGraphic());
		this.teilBaumOeffnenAction = new TeilBaumOeffnenAction(this, this.launcherInterface);
		this.teilBaumSchliessenAction = new TeilBaumSchliessenAction(this, this.launcherInterface);
		this.rechteMenuAction = new RechteMenuAction(this.launcherInterface.getGraphic());
		this.openFreAction = new OpenFreAction(this.launcherInterface);
		this.openSkeAction = new OpenSkeAction(this.launcherInterface);
		this.openExcelExportDialogAction = new OpenExcelExportDialogAction(this, this.launcherInterface.getGraphic());
		this.excelExportStartenAction = new ExcelExportStartenAction(this, this.launcherInterface);
		this.showMabAction = new ShowMabAction(this.launcherInterface);
		this.applyMabAction = new ApplyMabAction(this.moduleInterface, getLauncher());
		this.searchMenuAction = new SearchMenuAction(this, this.launcherInterface);

		this.kontextMenueRechte = new KontextMenueRechte(this, this.launcherInterface);
		this.kontextMenueSperren = new KontextMenueSperren(this, this.launcherInterface);
		this.kontextMenueSystemrollen = new KontextMenueSystemrollen(this);
		this.kontextMenueSystemrollen.setOpenSystemrolleAnlegenDialogAction(openSystemrolleAnlegenDialogAction);
		this.kontextMenueSystemrollen.setOpenSystemrolleBearbeitenDialogAction(openSystemrolleBearbeitenDialogAction);
		this.kontextMenueSystemrollen.setSystemrolleDuplizierenAction(systemrolleDuplizierenAction);
		this.kontextMenueSystemrollen.setSystemrolleLoeschenAction(systemrolleLoeschenAction);

		this.sreGui = new SreGui(this.launcherInterface, this.moduleInterface);
		this.sreGui.setDateiAction(dateiAction);
		this.sreGui.setCloseSreAction(closeSreAction);
		this.sreGui.setSreAction(sreAction);
		this.sreGui.setOpenSystemrolleAnlegenDialogAction(openSystemrolleAnlegenDialogAction);
		this.sreGui.setOpenSystemrolleBearbeitenDialogAction(openSystemrolleBearbeitenDialogAction);
		this.sreGui.setSystemrolleDuplizierenAction(systemrolleDuplizierenAction);
		this.sreGui.setSystemrolleLoeschenAction(systemrolleLoeschenAction);
		this.sreGui.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
		this.sreGui.setTeilBaumSchliessenAction(teilBaumSchliessenAction);
		this.sreGui.setRechteMenuAction(rechteMenuAction);
		this.sreGui.setOpenFreAction(openFreAction);
		this.sreGui.setOpenSkeAction(openSkeAction);
		this.sreGui.setOpenExcelExportActin(openExcelExportDialogAction);
		this.sreGui.setShowMabAction(showMabAction);
		this.sreGui.setApplyMabAction(applyMabAction);
		this.sreGui.setSearchMenuAction(searchMenuAction);
		this.sreGui.setSearchFieldListener(searchFieldListener);
		this.sreGui.addRechteMenuMenuListener(rechteMenuMenuListener);
		this.sreGui.addMenuToRechteMenu(kontextMenueRechte.getMenueKeineVererbung());
		this.sreGui.addMenuToRechteMenu(kontextMenueRechte.getMenueTeilvererbung());
		this.sreGui.addMenuToRechteMenu(kontextMenueRechte.getMenueGesamtvererbung());

		this.treeModelSystemabbild = new TreeModelSystemabbild(this.launcherInterface.getDataserver(), false, true, this.launcherInterface);
		this.sreGui.getTreePanel().setTreeModelSystemabbild(treeModelSystemabbild);
		this.sreGui.getTreePanel().addTreeSelectionListener(treeSelectionListener);
		this.sreGui.getTreePanel().addTreeExpansionListener(expansionListener);
		this.sreGui.getTreePanel().addTreeWillExpansionListener((TreeWillExpandListener)expansionListener);
		this.sreGui.getTreePanel().addDeselectionMouseListener(deselectionMouseListener);

		this.mouseWheelListenerForSreTable = new MouseWheelListenerForSreTable(this);

		// Each model comes from its own createAndGetInstance with this controller and is paired
		// with its own column model on its tab.
		this.tableModelOgm = TableModelOgm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelOgm, tableColumnModelOgm);
		this.tableModelPjm = TableModelPjm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelPjm, tableColumnModelPjm);
		this.tableModelOgmPjm = TableModelOgmPjm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelOgmPjm, tableColumnModelOgmPjm);
		this.tableModelPrm = TableModelPrm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelPrm, tableColumnModelPrm);
		this.tableModelAnm = TableModelAnm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelAnm, tableColumnModelAnm);
		this.tableModelAvm = TableModelAvm.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getStrukturSrReiter().setModel(tableModelAvm, tableColumnModelAvm);
		this.tableModelPerson = TableModelPerson.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getPersonSrReiter().setModel(tableModelPerson, tableColumnModelPerson);
		this.tableModelSpezial = TableModelSpezial.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getSpezialSrReiter().setModel(tableModelSpezial, tableColumnModelSpezial);
		this.tableModelOfeSperren = TableModelSperren.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getOfeGmrReiter().setModel(tableModelOfeSperren, tableColumnModelOfeSperren);
		this.tableModelGlobalesMaxRecht = TableModelGlobalMaxrecht.createAndGetInstance(this);
		this.sreGui.getTabbedPanePanel().getOfeGmrReiter().setModel(tableModelGlobalesMaxRecht, tableColumnModelGlobalesMaxRecht);

		// The table mouse listener must be in place before any right click, because it also
		// records which table is the active one.
		this.sreGui.getTabbedPanePanel().setTableChangedListener(tableMouseListener);

		this.tableHeaderRendererSRE = new TableHeaderRendererSRE(this);
		this.sreGui.getTabbedPanePanel().setTableHeaderRendererSRE(tableHeaderRendererSRE);
		this.sreGui.getTabbedPanePanel().addTableHeaderMouseListener(tableHaederSelectionMouseListener);
		this.sreGui.getTabbedPanePanel().addListSelectionListener(tableListSelectionListener);
		this.sreGui.getTabbedPanePanel().setTableColumnModelListener(columnListener);

		this.tableRendererSRE = new TableRendererSre(this);
		this.sreGui.getTabbedPanePanel().setTableRenderer(tableRendererSRE);

		this.sreGui.getTabbedPanePanel().addChangeListener(systemrollenTabChangedListener);

		this.sreGui.getTabbedPanePanel().addMouseWheelListenerForSreTable(mouseWheelListenerForSreTable);

		this.sreGui.getTabbedPanePanel().addTableHeaderDraggingAdapter(tableHeaderDraggingAdapter);
		this.sreGui.getTabbedPanePanel().addReselectAfterPositionChangedlistener(reselectAfterPositionChangedlistener);

		this.dialogSystemrolleAnlegen = new DialogSystemrolleAnlegen(this.launcherInterface, this.launcherInterface.getGraphic(), this.sreGui);
		this.dialogSystemrolleAnlegen.setAbbrechenButtonAction(abbrechenAction);
		this.dialogSystemrolleAnlegen.setOkButtonAction(systemrolleAnlegenAction);
		this.dialogSystemrolleAnlegen.addAnwendbarAufChangeListener(changeSystemrolleTabByDialog);
		this.dialogSystemrolleBearbeiten = new DialogSystemrolleBearbeiten(this.launcherInterface, this.launcherInterface.getGraphic(), this.sreGui);
		this.dialogSystemrolleBearbeiten.setAbbrechenButtonAction(abbrechenAction);
		this.dialogSystemrolleBearbeiten.setOkButtonAction(systemrolleBearbeitenAction);
		this.dialogSystemrolleLoeschen = new DialogSystemrolleLoeschen(this, launcherInterface);
		this.dialogExcelExport = new DialogExcelExport(launcherInterface, this.sreGui);
		this.dialogExcelExport.setAbbrechenButtonAction(abbrechenAction);
		this.dialogExcelExport.setOkButtonAction(excelExportStartenAction);
		this.dialogSreSuche = new DialogSreSuche(this, launcherInterface, this.sreGui);
		this.dialogSreSuche.setAbbrechenButtonAction(abbrechenAction);
		this.dialogSreSuche.setLocationRelativeTo(this.sreGui);

		// Queued with invokeLater, so the first tab's table is set up later on the event thread
		// and not in the middle of this constructor. updateActions below therefore runs before
		// that setup.
		updateTreeTableScrollPane(0);
		this.sreGui.setVisible(true);

		updateActions();
	}

	/**
	 * Create, edit, copy and delete are offered only on tabs 0 and 1. Edit, copy and delete also
	 * need a role to be selected in the active table. On any other tab index, all four are
	 * disabled.
	 */
	public void updateActions() {
		int activeReiter = getSreGui().getTabbedPanePanel().getSelectedIndex();
		if (activeReiter == 0 || activeReiter == 1) {
				openSystemrolleAnlegenDialogAction.setEnabled(true);
				if (getSelectedSystemrolle() != null) {
					openSystemrolleBearbeitenDialogAction.setEnabled(true);
					systemrolleDuplizierenAction.setEnabled(true);
					systemrolleLoeschenAction.setEnabled(true);
				} else {
					openSystemrolleBearbeitenDialogAction.setEnabled(false);
					systemrolleDuplizierenAction.setEnabled(false);
					systemrolleLoeschenAction.setEnabled(false);
				}
		} else {
			openSystemrolleAnlegenDialogAction.setEnabled(false);
			openSystemrolleBearbeitenDialogAction.setEnabled(false);
			systemrolleDuplizierenAction.setEnabled(false);
			systemrolleLoeschenAction.setEnabled(false);
		}
	}

	/**
	 * Records whether removeSelectionListener ran, so that addSelectionListener adds each listener
	 * only once.
	 */
	private boolean areListenersRemoved = false;


	/**
	 * Always used in a pair with addSelectionListener around code that changes the selection, so
	 * that the programmatic change does not call the sync handlers again.
	 */
	public void removeSelectionListener() {
		getSreGui().getTreePanel().removeTreeSelectionListener(treeSelectionListener);
		getSreGui().getTabbedPanePanel().removeListSelectionListener(tableListSelectionListener);
		getSreGui().getTabbedPanePanel().removeTableHeaderMouseListener(tableHaederSelectionMouseListener);
		areListenersRemoved = true;
	}

	/**
	 * Without the flag, a second call would register the listeners twice and every selection would
	 * be handled twice. updateActions runs here because the selected role may have changed while
	 * the listeners were off.
	 */
	public void addSelectionListener() {
		if (areListenersRemoved) {
			getSreGui().getTabbedPanePanel().addTableHeaderMouseListener(tableHaederSelectionMouseListener);
			getSreGui().getTabbedPanePanel().addListSelectionListener(tableListSelectionListener);
			getSreGui().getTreePanel().addTreeSelectionListener(treeSelectionListener);
			updateActions();
			areListenersRemoved = false;
		}
	}

	/**
	 * The tree and all tables are cleared while the listeners are detached, so clearing one side
	 * does not write back into the other.
	 */
	protected void clearSelectionComplete() {
		removeSelectionListener();
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		tree.clearSelection();
		getSreGui().getTabbedPanePanel().clearSelectionOfAllTables();
		addSelectionListener();
	}

	/**
	 * The table rows are first narrowed by checkSelection to siblings of the tree's anchor. They
	 * are then selected in the tree, and the tree's resulting selection is mirrored back into the
	 * tables, so both sides end up with the same rows. Resetting valueIsAdjusting marks the
	 * table's selection as settled before the listeners return.
	 */
	private void changeSelectionByTable(ListSelectionEvent e) {
		removeSelectionListener();
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		JTable table = getSreGui().getTabbedPanePanel().getSelectedTable();
		if (tree != null && table != null) {
			int[] selectedRows = table.getSelectedRows();
			selectedRows = checkSelection(selectedRows);
			getSreGui().getTreePanel().changeSelectionByTable(selectedRows);
			getSreGui().getTabbedPanePanel().changeSelectionByTable(tree.getSelectionRows());
			table.getSelectionModel().setValueIsAdjusting(false);
			addSelectionListener();
		}
		else {
			throw new NullPointerException();
		}
	}

	/**
	 * Runs the tree's own selection through checkSelection, so a selection across different
	 * parents is narrowed to the anchor's siblings, and then shows those rows in the tree and in
	 * the tables.
	 */
	private void changeSelectionByTree() throws NullPointerException{
		removeSelectionListener();
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		JTable table = getSreGui().getTabbedPanePanel().getSelectedTable();
		if (tree != null && table != null) {
			int[] selectedRows = checkSelection(tree.getSelectionRows());
			getSreGui().getTreePanel().changeSelectionByTable(selectedRows);
			getSreGui().getTabbedPanePanel().changeSelectionByTree(selectedRows);
			addSelectionListener();
		}
		else {
			throw new NullPointerException();
		}
	}

	/**
	 * Restores a column and row selection in the tables, the tree and the tables again. Unlike the
	 * other sync methods, it does not detach the selection listeners itself.
	 */
	public void changeSelectionAfterTreeResize(int selectedColumn, int[] selectedRows) throws NullPointerException {
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		JTable table = getSreGui().getTabbedPanePanel().getSelectedTable();
		if (tree != null && table != null) {
			getSreGui().getTabbedPanePanel().changeSelectionByTableheader(selectedColumn, selectedRows);
			getSreGui().getTreePanel().changeSelectionByTable(selectedRows);
			getSreGui().getTabbedPanePanel().changeSelectionByTree(selectedRows);
		}
		else {
			throw new NullPointerException();
		}
	}

	/**
	 * The header's own table becomes the active selected table before the column is worked out
	 * from the click point. That column is then combined with the rows currently selected in the
	 * tree.
	 */
	private void changeSelectionByTableheader(MouseEvent e) {
		removeSelectionListener();
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		JTableHeader tableHeader = (JTableHeader) e.getSource();
		getSreGui().getTabbedPanePanel().getActiveReiter().setSelectedTable(tableHeader.getTable().getModel());
		JTable table = getSreGui().getTabbedPanePanel().getSelectedTable();
		int selectedColumn = table.columnAtPoint(e.getPoint());
		getSreGui().getTabbedPanePanel().changeSelectionByTableheader(selectedColumn, tree.getSelectionRows());
		addSelectionListener();
	}

	/**
	 * Keeps only rows whose tree path has the same parent path object as the anchor path, compared
	 * by reference and not by equals. With the anchor under parent P and rows {3, 4, 9}, where 3
	 * and 4 are under P and 9 is under Q, the result is {3, 4}. A null tree, no anchor, or null or
	 * empty rows return the input unchanged, and so does a result with no matching rows.
	 */
	private int[] checkSelection(int[] selectedRows) {
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();

		if (tree == null || tree.getAnchorSelectionPath() == null || selectedRows == null || selectedRows.length <= 0) {
			return selectedRows;
		}
		else {
			final int[] newSelectedRows = new int[selectedRows.length];

			TreePath anchorParentPath = tree.getAnchorSelectionPath().getParentPath();
			TreePath theParentPath = null;

			int i = 0;
			for (int row : selectedRows) {
				if (tree.getPathForRow(row) == null) {
					log.error("tree.getPathForRow(row)");
				}
				else if (tree.getPathForRow(row).getParentPath() == null) {
					log.error("tree.getPathForRow(row).getParentPath()");
				}
				theParentPath = tree.getPathForRow(row).getParentPath();
				if (anchorParentPath == theParentPath) {
					newSelectedRows[i++] = row;
				}
			}

			// The matches sit at the front of an array sized for every input row, so they are
			// copied into an array of exactly i entries.
			if (i > 0) {
				final int[] realNewSelectedRows = new int[i];
				for (int j=0 ; j<i; j++) {
					realNewSelectedRows[j] = newSelectedRows[j];
				}
				return realNewSelectedRows;
			}
			else {
				return selectedRows;
			}
		}
	}

	/**
	 * The type panel of the create dialog is enabled only for the Struktur tab.
	 */
	private void changeSystemrolleTabByDialog(boolean strukturReiterSelected) {
		if (strukturReiterSelected) {
			getDialogSystemrolleAnlegen().setPanelTypEnabled(true);
			getSreGui().getTabbedPanePanel().setSelectedIndex(0);
		}
		else {
			getDialogSystemrolleAnlegen().setPanelTypEnabled(false);
			getSreGui().getTabbedPanePanel().setSelectedIndex(1);
		}
	}

	/**
	 * All steps run later on the event thread with the selection listeners detached. The table is
	 * looked up only after setActiveReiter, so it belongs to the new tab. Its rows are refreshed,
	 * its old selection is cleared, the tree's rows are applied again, and its columns are resized
	 * before the listeners come back.
	 */
	private void updateTreeTableScrollPane(final int index) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				removeSelectionListener();
				getSreGui().getTabbedPanePanel().setActiveReiter(index);
				getSreGui().updateTreeTableScrollPane();
				JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
				JTable table = getSreGui().getTabbedPanePanel().getSelectedTable();

				getSreGui().getTabbedPanePanel().updateRows();
				getSreGui().getTabbedPanePanel().getActiveReiter().clearSelectionOfAllTables();
				getSreGui().getTabbedPanePanel().changeSelectionByTree(tree.getSelectionRows());

				resizeTable((AbstractTableModelSystemrollen) table.getModel());

				addSelectionListener();

			}
		});
	}

	/**
	 * Fixes every role column at 30 pixels by setting the same maximum and minimum, so 12 roles
	 * give a table 360 pixels wide. The active tab then recomputes its width. A model that no
	 * table displays is ignored.
	 */
	public void resizeTable(AbstractTableModelSystemrollen model){
		JTable table = getSreGui().getTabbedPanePanel().getTableByModel(model);

		if(table == null)
			return;
		for (int i = 0; i < model.getColumnCount(); i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			col.setMaxWidth(30);
			col.setMinWidth(30);
		}
		getSreGui().getTabbedPanePanel().getActiveReiter().updateTableWidth();
	}

	public SreGui getSreGui() {
		return sreGui;
	}

	public DialogSystemrolleAnlegen getDialogSystemrolleAnlegen() {
		return dialogSystemrolleAnlegen;
	}

	public DialogSystemrolleBearbeiten getDialogSystemrolleBearbeiten() {
		return dialogSystemrolleBearbeiten;
	}

	public DialogExcelExport getDialogExcelExport() {
		return dialogExcelExport;
	}

	/**
	 * Delegates to the tab panel and is null when no role is selected. updateActions and the role
	 * operations check for that.
	 */
	public Systemrolle getSelectedSystemrolle() {
		return getSreGui().getTabbedPanePanel().getSelectedSystemrolle();
	}

	/**
	 * Properties are saved while the window still exists, before it is disposed, and only then is
	 * the module closed through the launcher. It returns true on every path.
	 */
	public boolean close() {
		saveProperties();
		getSreGui().setVisible(false);
		getSreGui().dispose();
		launcherInterface.close(moduleInterface);
		return true;
	}

	private void saveProperties() {
		getSreGui().saveProperties();
	}

	public Component getComponent() {
		return getSreGui();
	}

	public JFrame getFrame() {
		return getSreGui();
	}

	/**
	 * An empty or null name only shows a hint. A name that equals an existing role's name ignoring
	 * case is refused, so "Admin" is rejected when "admin" exists. Otherwise the role is created
	 * with the type chosen in the dialog. The boolean reports whether a role was created.
	 */
	public boolean systemrolleAnlegen() {
		String text = getDialogSystemrolleAnlegen().getSysemrollenName();
		DataServer server = launcherInterface.getDataserver();

		if (text != null && !text.equalsIgnoreCase("")) {
			for (Systemrolle nameSR : server.getRollenUndZugriffsrechteManagement().getAllSystemrollen()) {
				if (nameSR.getName().equalsIgnoreCase(String.valueOf(text))) {
					JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.DIE_SYSTEMROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true) +"\n\n" + text, TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
			}
			server.getRollenUndZugriffsrechteManagement().createAndGetSystemrolle(String.valueOf(text), getDialogSystemrolleAnlegen().getSysemrollenTyp());
			return true;
		}
		else {
			JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true), TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}

	/**
	 * Does nothing when no role is selected. The wait cursor is shown while a free copy name is
	 * looked for and the copy is made on the server.
	 */
	public void systemrolleDuplizieren() {
		final DataServer server = launcherInterface.getDataserver();
		final Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		final Cursor cursorGo = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		Systemrolle systemrolle;


		if (getSelectedSystemrolle() == null) {
			return;
		}
		else {
			systemrolle = getSelectedSystemrolle();
		}

		getFrame().setCursor(cursorWait);
		final String name = systemrolle.getName();
		// The prefix is the translated copy text. Later candidates take the form prefix, " (i) ",
		// then the original name.
		final String kopie = TranslatorTexteSre.KOPIE_VON(true);
		String name2 = kopie + " " + name;

		int i=0;
		// The roles are checked again after every change of the name.
		boolean gefunden = true;
		// A new name can clash with a role that was already checked earlier in the same pass, so a
		// full pass must find no hit before the loop ends. Example: when both "K X" and "K (1) X"
		// exist, the first hit gives "K (1) X", and a second hit in the same or the next pass
		// gives "K (2) X".
		while (gefunden) {
			gefunden = false;
			for (Systemrolle nameSR : server.getRollenUndZugriffsrechteManagement().getAllSystemrollen()) {
				if (nameSR.getName().equalsIgnoreCase(name2)) {
					i++;
					name2 = kopie + " (" + i + ") " +  name;
					gefunden = true;
				}
			}
		}
		Systemrolle srd = server.getRollenUndZugriffsrechteManagement().copyAndGetSystemrolle(systemrolle, name2);
		log.info(srd.getName());

		getFrame().setCursor(cursorGo);
	}

	/**
	 * Renames the selected role. The duplicate check leaves out the role itself by id, so keeping
	 * the name or changing only its case is accepted. An empty name, or a name held by another
	 * role, shows a message and returns false.
	 */
	public boolean systemrolleBearbeiten() {
		Systemrolle systemrolle = getSelectedSystemrolle();
		DataServer server = launcherInterface.getDataserver();
		String text = "";

		text = getDialogSystemrolleBearbeiten().getSysemrollenName();

		if (text != null && !text.equalsIgnoreCase("")) {
			for (Systemrolle nameSR : server.getRollenUndZugriffsrechteManagement().getAllSystemrollen()) {
				if (nameSR.getId() != systemrolle.getId() && nameSR.getName().equalsIgnoreCase(String.valueOf(text))) {
					JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.DIE_SYSTEMROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true)+ "\n\n"  + text, TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
			}
			systemrolle.setName(text);
			return true;
		}
		else {
			JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true), TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

	}

	/**
	 * Nothing happens when no role is selected. When the role has none of the six counted
	 * assignments, a plain yes/no question is enough. Otherwise the detailed dialog lists all
	 * counts before asking. The person count is shown in that dialog but does not decide which
	 * question is asked.
	 */
	public void systemrolleLoeschen() {

		int answer = -1;
		final Cursor cursorWait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		final Cursor cursorGo = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

		Systemrolle systemrolle = getSelectedSystemrolle();

		if (systemrolle == null) {
			return;
		}

		Long numberOfAssignedFirmenrollen = systemrolle.getNumberOfAssignedFirmenrollen();
		Long numberOfAssignedPersonen = systemrolle.getNumberOfAssignedPersonen();
		Long numberOfAssignedMeldungsEmpfaenger = systemrolle.getNumberOfAssignedMeldungsEmpfaenger();
		Long numberOfAssignedWorkflowElements = systemrolle.getNumberOfAssignedWorkflowElements();
		Long numberOfAssignedXmlExport = systemrolle.getNumberOfAssignedXmlExport();
		Long numberOfAssignedDokumentenkategorieRechte = systemrolle.getNumberOfAssignedDokumentenkategorieRechte();
		Long numberOfAssignedGruppenknotenRechte = systemrolle.getNumberOfAssignedGruppenknotenRechte();

		final String name = systemrolle.getName();

		if (numberOfAssignedFirmenrollen <= 0 &&
			numberOfAssignedMeldungsEmpfaenger <= 0 &&
			numberOfAssignedWorkflowElements <= 0 &&
			numberOfAssignedXmlExport <= 0 &&
			numberOfAssignedDokumentenkategorieRechte <= 0 &&
			numberOfAssignedGruppenknotenRechte <= 0) {

				answer = JOptionPane.showConfirmDialog(getSreGui(), TranslatorTexteSre.WOLLEN_SIE_DIE_FOLGENDE_SYSTEMROLLE_WIRKLICH_UNWIEDERUFLICH_LOESCHEN(true) + "\n\n" + name, TranslatorTexteSre.FRAGE(true), JOptionPane.YES_NO_OPTION);
		}
		else {
			answer = dialogSystemrolleLoeschen.aufrufen(true, name, numberOfAssignedFirmenrollen, numberOfAssignedPersonen, numberOfAssignedMeldungsEmpfaenger,
					numberOfAssignedWorkflowElements, numberOfAssignedXmlExport,
					numberOfAssignedDokumentenkategorieRechte, numberOfAssignedGruppenknotenRechte);
		}
		// Either dialog's answer is compared with YES_OPTION. Only then is the role removed, with
		// the wait cursor shown meanwhile.
		if (answer == JOptionPane.YES_OPTION) {
			getFrame().setCursor(cursorWait);
			systemrolle.removeFromSystem();
			getFrame().setCursor(cursorGo);
		}

	}

	/**
	 * Requires at least one module and at least one non-empty role list, or the Sperren option.
	 * Otherwise it shows a message and returns false. The lists are final so the export thread can
	 * use them.
	 */
	public boolean startExcelExport() {
		final List<Systemrolle> ogmSystemrollen = getDialogExcelExport().getOgmSystemrollen();
		final List<Systemrolle> pjmSystemrollen = getDialogExcelExport().getPjmSystemrollen();
		final List<Systemrolle> ogmPjmSystemrollen = getDialogExcelExport().getOgmPjmSystemrollen();
		final List<Systemrolle> prmSystemrollen = getDialogExcelExport().getPrmSystemrollen();
		final List<Systemrolle> anmSystemrollen = getDialogExcelExport().getAnmSystemrollen();
		final List<Systemrolle> avmSystemrollen = getDialogExcelExport().getAvmSystemrollen();
		final List<Systemrolle> personSystemrollen = getDialogExcelExport().getPersonSystemrollen();
		final List<Systemrolle> spezialSystemrollen = getDialogExcelExport().getSpezialSystemrollen();
		final boolean sperrungenUndGlobaleMaximaleRechte = getDialogExcelExport().getIsSperrenSelected();
		final List<Oberflaechenelement> module = getDialogExcelExport().getModule();

		if (module == null || module.isEmpty()) {
			JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.BITTE_WAEHLEN_SIE_MINDESTENS_EIN_MODUL_AUS(true), TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if ((ogmSystemrollen == null || ogmSystemrollen.isEmpty()) &&
				(pjmSystemrollen == null || pjmSystemrollen.isEmpty()) &&
				(ogmPjmSystemrollen == null || ogmPjmSystemrollen.isEmpty()) &&
				(prmSystemrollen == null || prmSystemrollen.isEmpty()) &&
				(anmSystemrollen == null || anmSystemrollen.isEmpty()) &&
				(avmSystemrollen == null || avmSystemrollen.isEmpty()) &&
				(personSystemrollen == null || personSystemrollen.isEmpty()) &&
				(spezialSystemrollen == null || spezialSystemrollen.isEmpty()) &&
				!sperrungenUndGlobaleMaximaleRechte) {
			JOptionPane.showMessageDialog(getSreGui(), TranslatorTexteSre.BITTE_WAEHLEN_SIE_MINDESTENS_EINE_SYSTEMROLLE_AUS(true), TranslatorTexteSre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		// The export runs on a separate thread that the waiting dialog starts, so true means the
		// export was started, not that it has finished.
		final ExcelExportOfeUndRechte excelExportOfeUndRechte = new ExcelExportOfeUndRechte("Systemrollen und Rechte.xls", launcherInterface);
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				excelExportOfeUndRechte.startExport(ogmSystemrollen, pjmSystemrollen, ogmPjmSystemrollen, prmSystemrollen, anmSystemrollen, avmSystemrollen, personSystemrollen, spezialSystemrollen, sperrungenUndGlobaleMaximaleRechte, module);
			}
		});

		final WaitingDialogThread wd = new WaitingDialogThread(getFrame(), launcherInterface.getTranslator(), thread, "    Die Daten werden geladen und Excel wird geöffnet ");
		wd.setStringPainted(true);
		wd.start();

		return true;
	}

	/**
	 * Collects the Oberflaechenelement behind each selected tree row. With a role selected, the
	 * rights of that role change. With no role selected, the change goes to the global maximum
	 * rights of those elements. The same vererbung and recht values are passed in both cases.
	 */
	public void changeRechte(int vererbung, int recht) {
		JEMPSTree tree = getSreGui().getTreePanel().getTreeSystemabbild();
		List<Oberflaechenelement> oberflaechenlementeList = new ArrayList<Oberflaechenelement>();
		if (getSelectedSystemrolle() != null) {
			for (int row : tree.getSelectionRows()) {
				oberflaechenlementeList.add((Oberflaechenelement)tree.getPathForRow(row).getLastPathComponent());
			}
			launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().rechteAendern(getSelectedSystemrolle(), oberflaechenlementeList, recht, vererbung);
		}
		else {
			for (int row : tree.getSelectionRows()) {
				oberflaechenlementeList.add((Oberflaechenelement)tree.getPathForRow(row).getLastPathComponent());
			}
			launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().globaleMaximalRechteAender(oberflaechenlementeList, recht, vererbung);
		}
	}

	/**
	 * Does not select anything locally. The element is passed to the launcher under
	 * ModuleInterface.OBJECT with a request to launch "SRE", and a null element is ignored.
	 */
	public void selectOberflaechenelement(Oberflaechenelement selectedObject) {
		if (selectedObject != null) {
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(ModuleInterface.OBJECT, selectedObject);
			launcherInterface.launchModule("SRE", map);
		}
	}

	public LauncherInterface getLauncher() {
		return launcherInterface;
	}

	/**
	 * Adds nothing to DefaultTableColumnModel beyond a serialVersionUID.
	 */
	private class MyDefaultTableColumnModel extends DefaultTableColumnModel {
		private static final long serialVersionUID = 265614477235979067L;
	}
}
