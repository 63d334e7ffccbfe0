/*
 * Shows search results in a sortable, filterable table, with a configuration panel above it and a
 * column of buttons to its right. The table, configuration panel, button panel and export button
 * are each built on first request and cached in fields. The configuration panel and the export
 * button both attach to the table instance that getTable caches. A double-click on the one
 * selected row hands that row's object to the SearchActionInterface and then calls the subclass's
 * setVisible(false). Every selection change calls the subclass's updateOkButton.
 */
package de.belnevex.emps.base.ui.search.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractSearchTablePanel<T> extends JMABPanel {

    private static final long serialVersionUID = 1L;

    private final Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final SearchActionInterface<T> searchActionInterface;
    @SuppressWarnings("unused")
	private ComponentTree componentTree;
    private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
    private TableExcelExportButton tableExcelExportButton;
    /**
     * Key under which the table's column settings are stored in the module's properties.
     */
    private final String tablePropertiesKey;
    private AscTable<T> searchTable;
    private final ListTableModel<T> searchTableModel;
    /**
     * Column indices that get no auto filter; null means every column keeps it.
     */
    private final List<Integer> disableAutoFilterForColumns;
    private JMABPanel buttonPanel;

    public AbstractSearchTablePanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, SearchActionInterface<T> searchActionInterface,
            ListTableModel<T> searchTableModel, String tablePropertiesKey, List<Integer> disableAutoFilterForColumns) {
        super(launcherInterface);
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.searchActionInterface = searchActionInterface;
        this.searchTableModel = searchTableModel;
        this.tablePropertiesKey = tablePropertiesKey;
        this.disableAutoFilterForColumns = disableAutoFilterForColumns;
        // Two columns, one filling and one fixed at 23 for the buttons, and two rows, the
        // configuration panel at preferred height and the table filling the rest.
        double[][] layout = new double[][] { { TableLayout.FILL, 23.0 }, { TableLayout.PREFERRED, TableLayout.FILL } };
        TableLayout tl = new TableLayout(layout);
        tl.setHGap(3);
        tl.setVGap(3);
        this.setLayout(tl);
        // "0,0,1,0" spans both columns of the first row.
        this.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
        add(new JMABScrollPane(launcherInterface, getTable()), "0,1");
        add(getButtonPanel(), "1,1");
    }
    
    protected Window getParentWindow() {
        return parentWindow;
    }

    protected ModuleInterface getModuleInterface() {
        return moduleInterface;
    }
    
    protected LauncherInterface getLauncherInterface() {
    	return launcherInterface;
    }
    
    protected Translator getTranslator() {
        return getLauncherInterface().getTranslator();
    }

    /**
     * Builds the table once and returns the cached instance on later calls; synchronized so two
     * concurrent first calls cannot build two tables.
     */
    private synchronized AscTable<T> getTable() {
        if (searchTable == null) {
            int[] intDisableAutoFilterForColumns = new int[0];
            
            // A null list leaves the array empty, so no column is exempt from auto filtering.
            if(disableAutoFilterForColumns != null) {
                intDisableAutoFilterForColumns = new int[disableAutoFilterForColumns.size()];
                
                for(int i = 0; i < disableAutoFilterForColumns.size(); i++) {
                    intDisableAutoFilterForColumns[i] = disableAutoFilterForColumns.get(i);
                }
            }
            
            // Settings come from the properties of the module named by getModuleInterface and are
            // saved under tablePropertiesKey; the converted indices are passed to forColumns just
            // before disableAutoFilter is called.
            searchTable = new GenericTableBuilder<T>(getLauncherInterface(), getTranslator())
                                .model(searchTableModel)
                                .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), getTablePropertiesKey())
                                .considerRendererHeight()
                                .sorted(true)
                                .saveColumns(true)
                                .freezable()
                                .forColumns(intDisableAutoFilterForColumns).disableAutoFilter()
                                .autoFilter()
                                .get();
            // Single selection makes getSelectedObject refer to exactly one row.
            searchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            searchTable.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Acts on the second press of a double-click, and only when one row is
                    // selected, so a double-click with no selection does nothing.
                    if (e.getClickCount() == 2 && searchTable.getSelectedRowCount() == 1) {
                        searchActionInterface.setObject(searchTable.getSelectedObject());
                        setVisible(false);
                    }
                }
            });
            // Fires on every selection change, including a cleared selection, so the subclass can
            // update its OK control each time.
            searchTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateOkButton();
                }
            });
        }
        return searchTable;
    }

    private String getTablePropertiesKey() {
        return tablePropertiesKey;
    }

    protected abstract void updateOkButton();

    @Override
    public abstract void setVisible(boolean isVisible);

    private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
        if (tabellenKonfigurationsPanel == null) {
            tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), getLauncherInterface().getTranslator(), getLauncherInterface());
            tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
        }

        return tabellenKonfigurationsPanel;
    }
    
    /**
     * Starts as one 23 by 23 cell that holds the export button in row 0; addButton adds rows below
     * it.
     */
    private JMABPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { 23.0 }, { 23.0 } }));
            buttonPanel.add(getTableExcelExportButton(), "0,0");
        }
        return buttonPanel;
    }
    
    private TableExcelExportButton getTableExcelExportButton() {
        if (tableExcelExportButton == null) {
            // Filename and sheet name default to the translation of "Suchergebnis" until
            // setFilename or setSheetname replaces them.
            tableExcelExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
            tableExcelExportButton.setTableOfInteresst(getTable());
            tableExcelExportButton.setFilename(getTranslator().translate("Suchergebnis"));
            tableExcelExportButton.setSheetname(getTranslator().translate("Suchergebnis"));
        }
        return tableExcelExportButton;
    }
    
    /**
     * Appends a row 23 high and puts the button in it. For example, with only the export button
     * the panel has 1 row, insertRow(1, 23.0) makes 2, and the button goes to "0,1". Text from the
     * button's Action is hidden.
     */
    public void addButton(final JButton button) {
        TableLayout tl = (TableLayout) getButtonPanel().getLayout();
        tl.insertRow(tl.getNumRow(), 23.0);
        button.setHideActionText(true);
        getButtonPanel().add(button, "0," + (tl.getNumRow()-1));
    }
    
    /**
     * These setters create the export button first if it does not exist yet.
     */
    public void setEmptyCellFiller(String emptyCellFiller) {
        getTableExcelExportButton().setEmptyCellFiller(emptyCellFiller);
    }
    
    public void setFilename(String filename) {
        getTableExcelExportButton().setFilename(filename);
    }
    
    public void setSheetname(String sheetname) {
        getTableExcelExportButton().setSheetname(sheetname);
    }
    
	public Object getSelectedObject() {
		return getTable().getSelectedObject();
	}
	
	public void resetTable() {
		// Does nothing unless the table's model is a ListTableModel; otherwise the model is
		// synchronized with itself, passing true.
		if (getTable().getModel() instanceof ListTableModel) {
            ListTableModel<T> model = (ListTableModel<T>) getTable().getModel();
            model.synchronize(model, true);
        }
	}
}
