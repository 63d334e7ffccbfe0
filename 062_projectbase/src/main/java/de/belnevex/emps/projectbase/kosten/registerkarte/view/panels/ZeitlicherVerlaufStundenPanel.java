/*
 * Builds a Swing panel with a row of two mutually exclusive radio buttons above a table area,
 * where a scroll-wrapped table sits beside a narrow column holding an Excel export button. Each
 * child component is created lazily by its getter on first call and cached in a field, so later
 * calls return the same instance and the layout code can call the getters in any order. The
 * constructor stores launcher, module and window before initLayout runs, because every getter
 * reads them. No listeners, texts or table data are attached here; the public getters expose the
 * components.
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
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden.ZeitlicherVerlaufDurationTableEntry;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;

public class ZeitlicherVerlaufStundenPanel extends JMABPanel {

    /**
     * Final and assigned in the constructor before initLayout, because every lazy getter passes
     * the launcher on to the components it creates.
     */
    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;

    private JMABPanel ansichtPanel;
    private JMABRadioButton absoluteWerteRadioButton;
    private JMABRadioButton kumulierteWerteRadioButton;

    private JMABPanel tablePanel;
    private JMABScrollPane tableScrollPane;
    private AscTable<ZeitlicherVerlaufDurationTableEntry> table;

    private JMABPanel buttonPanel;
    private TableExcelExportButton tableExportButton;

    public ZeitlicherVerlaufStundenPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
        super(launcher);

        this.launcher = launcher;
        this.module = module;
        this.window = window;
        // Must stay after the field assignments: initLayout calls the getters, which would
        // otherwise receive a null launcher, module or window.
        initLayout();
    }

    private void initLayout() {
        // One column that fills the width; row 0 takes the preferred height of the radio-button
        // row, and row 1 gives all remaining height to the table area.
        setLayout(new JxTableLayout(new double[][]{
                {JxTableLayout.FILL},            //cols
                {JxTableLayout.PREFERRED, JxTableLayout.FILL} //rows
        }));

        add(getAnsichtPanel(), "0,0");
        add(getTablePanel(), "0,1");
    }

    public JMABPanel getAnsichtPanel() {
        if (ansichtPanel == null) {
            ansichtPanel = new JMABPanel(launcher);
            // The group makes the two buttons exclusive. Because the getters cache their buttons,
            // the group and the panel hold the same two instances. Neither button is selected
            // here.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(getAbsoluteWerteRadioButton());
            buttonGroup.add(getKumulierteWerteRadioButton());

            ansichtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            ansichtPanel.add(getAbsoluteWerteRadioButton());
            ansichtPanel.add(getKumulierteWerteRadioButton());
        }
        return ansichtPanel;
    }

    public JMABRadioButton getAbsoluteWerteRadioButton() {
        if (absoluteWerteRadioButton == null) {
            absoluteWerteRadioButton = new JMABRadioButton(launcher);
        }
        return absoluteWerteRadioButton;
    }

    public JMABRadioButton getKumulierteWerteRadioButton() {
        if (kumulierteWerteRadioButton == null) {
            kumulierteWerteRadioButton = new JMABRadioButton(launcher);
        }
        return kumulierteWerteRadioButton;
    }

    public JMABPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JMABPanel(launcher);
            // Columns: the table fills the width, a 23-pixel column holds the export button, and a
            // third column has zero width. Rows: a preferred-height row 0 and a filling row 1.
            // Only row 1 is used below, in columns 0 and 1.
            tablePanel.setLayout(new JxTableLayout(new double[][]{
                    {JxTableLayout.FILL, 23, 0},            //cols
                    {JxTableLayout.PREFERRED, JxTableLayout.FILL} //rows
            }));
            tablePanel.add(getTableScrollPane(), "0,1");
            tablePanel.add(getButtonPanel(), "1,1");
        }
        return tablePanel;
    }

    public JMABScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            // Wrapping getTable() here means the first call to this getter also builds the table.
            tableScrollPane = new JMABScrollPane(launcher, getTable());
        }
        return tableScrollPane;
    }

    public AscTable<ZeitlicherVerlaufDurationTableEntry> getTable() {
        if (table == null) {
            // The table gets auto-filter, sorting and freezable columns. Its settings are keyed by
            // the module's properties and this class's canonical name, and saveColumns(true) keeps
            // the column setup under that key, so moving or renaming the class changes where those
            // settings live.
            table = new GenericTableBuilder<ZeitlicherVerlaufDurationTableEntry>(launcher, launcher.getTranslator())
                    .autoFilter()
                    .sorted(true)
                    .freezable()
                    .settings(launcher.getPropertiesForModule(module.getModuleName()), this.getClass().getCanonicalName())
                    .saveColumns(true)
                    .get();
        }
        return table;
    }

    private JMABPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JMABPanel(launcher);

            // PAGE_AXIS stacks buttons top to bottom, so further buttons added here appear below
            // the export button.
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

            buttonPanel.add(getTableExportButton());
        }
        return buttonPanel;
    }

    public TableExcelExportButton getTableExportButton() {
        if (tableExportButton == null) {
            tableExportButton = new TableExcelExportButton(window, launcher);
        }
        return tableExportButton;
    }
}
