/*
 * Builds a tab view with two radio buttons for absolute or cumulative values above a table of
 * ZeitlicherVerlaufDoubleTableEntry rows, plus a side column with an Excel export button. Each
 * component is created lazily by its getter and cached. The constructor builds the whole tree
 * through initLayout once launcher, module and window are stored. Nothing here fills the table or
 * reacts to the radio buttons.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

/**
 * Instanz dieser Klasse hält das GUI des Tabs mit einer Table.
 */
public class ZeitlicherVerlaufKostenPanel extends JMABPanel
{
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private JMABPanel ansichtPanel;
	private JMABRadioButton absoluteWerteRadioButton;
	private JMABRadioButton kumulierteWerteRadioButton;

	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<ZeitlicherVerlaufDoubleTableEntry> table;
	private JMABPanel buttonPanel;
	private TableExcelExportButton tableExportButton;

	public ZeitlicherVerlaufKostenPanel(LauncherInterface launcher, ModuleInterface module, Window window)
	{
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		initLayout();
	}

	private void initLayout()
	{
		// A single filling column, where the radio-button row takes its preferred height and the
		// table panel gets the rest.
		this.setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL }
		}));
		this.add(getAnsichtPanel(), "0,0");
		this.add(getTablePanel(), "0,1");
	}

	public JMABPanel getAnsichtPanel()
	{
		if (ansichtPanel == null)
		{
			ansichtPanel = new JMABPanel(launcher);
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getAbsoluteWerteRadioButton());
			buttonGroup.add(getKumulierteWerteRadioButton());
			// FlowLayout.LEFT keeps the two radio buttons left-aligned at their natural size,
			// whereas the chart view places the same pair in a grid.
			ansichtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			ansichtPanel.add(getAbsoluteWerteRadioButton());
			ansichtPanel.add(getKumulierteWerteRadioButton());
		}
		return ansichtPanel;
	}

	public JMABRadioButton getAbsoluteWerteRadioButton()
	{
		if (absoluteWerteRadioButton == null)
		{
			absoluteWerteRadioButton = new JMABRadioButton(launcher);
		}
		return absoluteWerteRadioButton;
	}

	public JMABRadioButton getKumulierteWerteRadioButton()
	{
		if (kumulierteWerteRadioButton == null)
		{
			kumulierteWerteRadioButton = new JMABRadioButton(launcher);
		}
		return kumulierteWerteRadioButton;
	}

	public JMABPanel getTablePanel()
	{
		if (tablePanel == null)
		{
			tablePanel = new JMABPanel(launcher);
			// This is the same grid as the overview table panel: the table fills the width, a
			// 23-pixel button column and a zero-width third column follow, and the first row stays
			// empty.
			tablePanel.setLayout(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL, 23, 0 },
					{ JxTableLayout.PREFERRED, JxTableLayout.FILL }
			}));
			tablePanel.add(getTableScrollPane(), "0,1");
			tablePanel.add(getButtonPanel(), "1,1");
		}
		return tablePanel;
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}

	public AscTable<ZeitlicherVerlaufDoubleTableEntry> getTable()
	{
		if (table == null)
		{
			// Adds an automatic filter on top of sorting, saved columns and freezing. The settings
			// identifier is this class's canonical name, which differs from the one the overview
			// panel uses.
			table = new GenericTableBuilder<ZeitlicherVerlaufDoubleTableEntry>(launcher, launcher.getTranslator())
					.autoFilter()
					.sorted(true)
					.settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName())
					.saveColumns(true)
					.freezable()
					.get();
		}
		return table;
	}

	private JMABPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getTableExportButton());
		}
		return buttonPanel;
	}

	public TableExcelExportButton getTableExportButton()
	{
		if (tableExportButton == null)
		{
			// The window handed to the constructor is passed on to the export button together with
			// the launcher.
			tableExportButton = new TableExcelExportButton(window, launcher);
		}
		return tableExportButton;
	}

}
