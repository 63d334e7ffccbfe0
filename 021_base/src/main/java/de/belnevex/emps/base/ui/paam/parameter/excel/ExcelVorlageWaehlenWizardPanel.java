/*
 * Shows the Excel templates available for one tree element in a single-selection table inside a
 * wizard page, and enables the wizard's next button only while exactly one row is selected. The
 * caller hands in the element through setPaamBaumelement, which fills the table model either from
 * the element itself or from matching system packaging nodes. The table, its model and the
 * surrounding table panel are built lazily; the constructor already builds the panel, so the model
 * exists before setPaamBaumelement runs. Once a row is chosen, getFileAsBytes and getDateiendung
 * read the template content and file extension from that row.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.parameter.excelVorlagen.ExcelVorlageTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.awt.Window;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ExcelVorlageWaehlenWizardPanel extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * These three references are handed on to the AdmileoTablePanel and used for the table
	 * settings.
	 */
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;
	private AdmileoTablePanel excelVorlageTablePanel;
	private AscTable<PaamParameterExcelVorlage> table;
	private ExcelVorlageTableModel tableModel;

	/**
	 * Set only through setPaamBaumelement, which dereferences it, so callers must pass a non-null
	 * element.
	 */
	private PaamBaumelement paamBaumelement;

	public ExcelVorlageWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		this(parentWindow, moduleInterface, launcherInterface, launcherInterface.getTranslator().translate("Excel-Vorlage w\u00e4hlen"));
	}

	public ExcelVorlageWaehlenWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final String title) {
		super(launcherInterface, title);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		super.setLayout(getTableLayout());

		this.add(getExcelVorlageTablePanel(), "0,0");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * If neither branch applies, the table model keeps whatever object it had before.
	 */
	public void setPaamBaumelement(final PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
		if (this.paamBaumelement.isParameterPaketierung()) {
			getTableModel().setObject(paamBaumelement);
		}
		else if (this.paamBaumelement.isSystemPaamElementTyp() && !this.paamBaumelement.getIsKategorie() && this.paamBaumelement.getSystemvarianteNichtOriginal() != null) {
			// Loads every system packaging node from the data server, then keeps those whose
			// system equals this element's original.
			final List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getLauncherInterface().getDataserver().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);
			for (final PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
				// Nodes without a system are skipped. Each match calls setObject again, so if two
				// nodes match, the one later in the list is what the model shows.
				if (paamParameterPaketierungsknotenSystem.getSystem() != null && paamParameterPaketierungsknotenSystem.getSystem().equals(this.paamBaumelement.getOriginal())) {
					getTableModel().setObject(paamParameterPaketierungsknotenSystem.getParameterPaketierung());
				}
			}
		}

	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One cell filling the whole panel.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private AdmileoTablePanel getExcelVorlageTablePanel() {
		if (excelVorlageTablePanel == null) {
			// Anonymous subclass so the generic table panel works on this page's model and table
			// instead of creating its own.
			excelVorlageTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ExcelVorlageWaehlenWizardPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return ExcelVorlageWaehlenWizardPanel.this.getTable();
				}
			};
			// Table configuration is switched on before start() so that start already sees it.
			excelVorlageTablePanel.setTabellenKonfigurationAnzeigen(true);
			excelVorlageTablePanel.start();
		}
		return excelVorlageTablePanel;
	}

	protected AscTable<PaamParameterExcelVorlage> getTable() {
		if (table == null) {
			// Column layout, sorting and filters are saved in the module's properties under the
			// given key, so they persist per module.
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
											.model(getTableModel())
											.considerRendererHeight()
											.saveColumns(true)
											.sorted(true)
											.autoFilter()
											.freezable()
											.reorderingAllowed(true)
											.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_excel_vorlage_waehlen_tabelle")
											.get();
			// Every selection change re-evaluates whether the wizard may move on.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateNextButton();
				};
			});
			// With single selection the selected row count is only 0 or 1, which is what
			// updateNextButton tests for.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The inherited mandatory colour marks the table as a required choice.
			table.setBackground(MANDATORY_COLOR);
		}
		return table;
	}

	protected ExcelVorlageTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ExcelVorlageTableModel();
		}
		return tableModel;
	}

	@Override
	public void onActivate() {
		// The button state is set before the superclass activation, so the page appears with the
		// button matching the current selection.
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		boolean nextButtonEnabled = true;
		// Example: no row selected gives a count of 0, so the button is disabled; one selected row
		// enables it.
		if (getTable().getSelectedRowCount() != 1) {
			nextButtonEnabled = false;
		}
		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * The inherited nextButtonEnabled flag is only stored when there is no wizard yet or the
	 * wizard does not allow arbitrary page order; the wizard itself is updated whenever one is
	 * attached.
	 */
	@Override
	protected void setNextButtonEnabled(boolean enabled) {
		if (wizard == null || !wizard.isArbitraryOrder()) {
			nextButtonEnabled = enabled;
		}

		if (wizard != null) {
			wizard.setNextButtonEnabled(enabled);
		}
	}

	/**
	 * Expects a selected row; the bytes come straight from the selected template object.
	 */
	public byte[] getFileAsBytes() {
		return getTable().getSelectedObject().getExcelVorlage();
	}

	public String getDateiendung() {
		return getTable().getSelectedObject().getDateiendung();
	}
}
