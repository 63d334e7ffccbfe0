/*
 * Builds a titled panel with a filterable, unsorted table of SPlankostenSpeicher rows and, to its
 * right, a vertical stack of export, add, edit and delete buttons. Every part is created lazily by
 * its getter, and getters pull in what they depend on: the table is built on the list model, the
 * scroll pane wraps the table, and the export button targets the table. The panel gives the add,
 * edit and delete buttons no actions and never fills the model; a caller such as
 * PlankostenspeicherPanel adds the listeners and rows.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.SPlankostenSpeicher;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class PlankostenspeicherTablePanel extends JMABPanel  {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Passed to the export button when it is created.
	 */
	private final Window window;

	private JMABScrollPane tableScrollPane;
	private AscTable<SPlankostenSpeicher> table;
	private ListTableModel<SPlankostenSpeicher> tableModel;

	private JMABPanel buttonPanel;
	private TableExcelExportButton exportButton;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht editButton;
	private JMABButtonLesendGleichKeinRecht deleteButton;

	public PlankostenspeicherTablePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		this.setBorder(new TitledBorder(launcher.getTranslator().translate("Plankostenspeicher")));
		// The table area fills the width and a 23-wide column holds the buttons, in a single
		// preferred-height row.
		this.setLayout(new JxTableLayout(new double[][] {
				{JxTableLayout.FILL, 23},
            	{JxTableLayout.PREFERRED},
		}));

		this.add(getTableScrollPane(), "0,0");
		this.add(getButtonPanel(), "1,0");
	}

	@Override
	public void setEMPSModulAbbildId(String emsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(emsModulAbbildId, args);

		getTableScrollPane().setEMPSModulAbbildId(emsModulAbbildId, args);
		getTable().setEMPSModulAbbildId(emsModulAbbildId, args);
		getButtonPanel().setEMPSModulAbbildId(emsModulAbbildId, args);
		getAddButton().setEMPSModulAbbildId(emsModulAbbildId, args);
		getEditButton().setEMPSModulAbbildId(emsModulAbbildId, args);
		getDeleteButton().setEMPSModulAbbildId(emsModulAbbildId, args);
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
			// A 400 by 100 preferred size gives the table an initial area, since the layout row
			// takes the preferred height.
			tableScrollPane.setPreferredSize(new Dimension(400, 100));
		}
		return tableScrollPane;
	}

	public AscTable<SPlankostenSpeicher> getTable() {
		if (table == null) {
			// autoFilter adds filtering, and sorted(false) is passed so the builder does not sort
			// the rows.
			table = new GenericTableBuilder<>(launcher, launcher.getTranslator())
					.model(getTableModel())
					.autoFilter()
					.sorted(false)
					.get();
		}
		return table;
	}

	/**
	 * Three columns, Name, Kontoelement and Projektelement, each declared as FormattedString with
	 * a translated header; each value is computed from the row whenever the column's ColumnValue
	 * is asked.
	 */
	public ListTableModel<SPlankostenSpeicher> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			tableModel.addColumn(new ColumnDelegate<SPlankostenSpeicher>(
					FormattedString.class, launcher.getTranslator().translate("Name"),
					null, new ColumnValue<SPlankostenSpeicher>() {
				@Override
				public Object getValue(SPlankostenSpeicher e) {
					return new FormattedString(e.getName());
				}
			}));

			tableModel.addColumn(new ColumnDelegate<SPlankostenSpeicher>(
					FormattedString.class, launcher.getTranslator().translate("Kontoelement"),
					null, new ColumnValue<SPlankostenSpeicher>() {
				@Override
				public Object getValue(SPlankostenSpeicher e) {
					// Number and name are joined with one space, so number "4711" with name
					// "Material" shows as "4711 Material".
					return new FormattedString(e.getKontoElement().getNummer() + " " + e.getKontoElement().getName());
				}
			}));

			tableModel.addColumn(new ColumnDelegate<SPlankostenSpeicher>(
					FormattedString.class, launcher.getTranslator().translate("Projektelement"),
					null, new ColumnValue<SPlankostenSpeicher>() {
				@Override
				public Object getValue(SPlankostenSpeicher e) {
					return new FormattedString(e.getProjektnummerString());
				}
			}));
		}

		return tableModel;
	}

	/**
	 * Private; the caller reaches the buttons through their own getters.
	 */
	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getExportButton());
			buttonPanel.add(getAddButton());
			buttonPanel.add(getEditButton());
			buttonPanel.add(getDeleteButton());
		}
		return buttonPanel;
	}

	public TableExcelExportButton getExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(window, launcher);
			// The export reads from the same AscTable the panel shows.
			exportButton.setTableOfInteresst(getTable());
		}
		return exportButton;
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			// Add, edit and delete use icons from the navigation icon set and pass the same
			// translated text as both tooltip arguments.
			addButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			addButton.setToolTipText(
					launcher.getTranslator().translate("Plankostenspeicher anlegen"),
					launcher.getTranslator().translate("Plankostenspeicher anlegen"));
		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getEdit());
			editButton.setToolTipText(
					launcher.getTranslator().translate("Plankostenspeicher bearbeiten"),
					launcher.getTranslator().translate("Plankostenspeicher bearbeiten"));
		}
		return editButton;
	}

	public JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			deleteButton.setToolTipText(
					launcher.getTranslator().translate("Plankostenspeicher l\u00f6schen"),
					launcher.getTranslator().translate("Plankostenspeicher l\u00f6schen"));
		}
		return deleteButton;
	}

}
