/*
 * Panel showing a sortable, filterable project table in a scroll pane that carries an Excel export
 * button. The table, model, scroll pane and button are created lazily on first access, and the
 * layout is built once on the first update call. Callers push projects through update, watch
 * selection changes through addSelectionListener and read the current row with getSelectedObject.
 * Module mapping ids set on the panel are passed on to the table and the export button.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class EmpsPanelProjektTable extends EMPSPanel {
	DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private AscTable<ProjektElement> table;
	private ListTableModel<ProjektElement> tableModel;
	private final ModuleInterface modInterface;
	private final String tableID;

	public static enum PortfolioProjektansicht {
		ALLE,
		NURZUGEWIESENE,
		NURMOEGLICHE;
	}

	/**
	 * Guards initialize so the layout and scroll pane are added only once.
	 */
	private boolean initialized = false;
	private final List<ProjektTableModel.Spalte> spalten;
	private ScrollpaneWithButtons scrollPaneWithButtons;
	private TableExcelExportButton exportButton;
	
	public EmpsPanelProjektTable(LauncherInterface launcher, ModuleInterface modInterface,
			List<ProjektTableModel.Spalte> spalten, String tableID) {
		super(launcher);
		this.modInterface = modInterface;
		this.spalten = spalten;
		this.tableID = tableID;
		
		setPreferredSize(new Dimension(50,50));
	}

	public void update(Collection<ProjektElement> projekte) {
		initialize();
		// The model receives a fresh list built from the collection rather than the caller's
		// collection itself.
		getTableModel().synchronize(new LinkedList<ProjektElement>(projekte), true);
		getExportButton().setSheetname(launcher.getTranslator().translate("Portfolioprojekte"));
		// After a refresh the first row is selected, but only when the model has rows and no
		// selection change is in progress.
		if (!getTableModel().isEmpty() && !getTable().getSelectionModel().getValueIsAdjusting()) {
			getTable().changeSelection(0, 0, false, false);
		}
	}

	protected void initialize() {
		if (!initialized) {
			setLayout(new BorderLayout());
			add(getScrollPaneWithButtons(), BorderLayout.CENTER);
			initialized = true;
		}
	}

	private ScrollpaneWithButtons getScrollPaneWithButtons() {
		if (scrollPaneWithButtons == null) {
			// Constructing the scroll pane calls getTable, so the table and its model exist before
			// the export button is added.
			scrollPaneWithButtons = new ScrollpaneWithButtons(launcher, 0, translator, launcher.getGraphic(), "", getTable());
			scrollPaneWithButtons.addButton(getExportButton());
		}
		return scrollPaneWithButtons;
	}
	
	private TableExcelExportButton getExportButton() {
		if (exportButton == null) {	
			exportButton = new TableExcelExportButton(modInterface.getFrame(), launcher);	
			// The export button works on the same table instance that the scroll pane shows.
			exportButton.setTableOfInteresst(getTable());
		}
		return exportButton;
	}
	
	public AscTable<ProjektElement> getTable() {
		if (table == null) {
			// Column layout is saved in the module's properties under tableID, so panels built
			// with different ids do not share these settings.
			table = new GenericTableBuilder<ProjektElement>(launcher, launcher.getTranslator())
				.saveColumns(true)
				.settings(launcher.getPropertiesForModule(modInterface.getModuleName()), tableID)
				.model(getTableModel())
				.automaticColumnWidth()
				.sorted(true)
				.autoFilter()
				.get();
			
			// The context menu is attached to the table with an empty kontextMenue override.
			AbstractKontextMenueEMPS abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			};
			abstractKontextMenueEMPS.setParent(table);

			// Allows several separate ranges of rows to be selected at once.
			table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return table;
	}

	private ListTableModel<ProjektElement> getTableModel() {
		if (tableModel == null) {
			tableModel = new ProjektTableModel(launcher, spalten);
		}
		return tableModel;
	}
	
	public void addSelectionListener(ListSelectionListener listener) {
		getTable().getSelectionModel().addListSelectionListener(listener);
	}
	
	public ProjektElement getSelectedObject() {
		return getTable().getSelectedObject();
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getExportButton().setEMPSModulAbbildId(id, args);
	}
}
