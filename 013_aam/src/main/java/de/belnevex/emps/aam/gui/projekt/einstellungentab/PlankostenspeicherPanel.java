/*
 * Shows the reference project's Plankostenspeicher entries in a table, with add, edit and delete
 * buttons stacked to the right of it. Every component is built lazily by its getter, so a getter
 * can be called any number of times and returns the same instance. fill() binds the table model to
 * the controller's reference project; until it runs, currentElement is null and the add button
 * does nothing. Each selection change in the table runs checkEditDeleteButton. That method enables
 * edit and delete only for a selected entry that was not created from project settings, or for any
 * selection in developer mode.
 */
package de.belnevex.emps.aam.gui.projekt.einstellungentab;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TableModelPlankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PlankostenspeicherPanel  extends JMABPanel {

	private static final long serialVersionUID = -8381181499468384918L;
	private final AamController controller;

    private JMABScrollPane tableSp;
    private JxTable<Plankostenspeicher> table;
    private TableModelPlankostenspeicher tableModel;
    private JMABPanel buttonsPanel;
    private JMABButton buttonAdd;
    /**
     * Project whose entries are shown and which the add dialog receives. It is null until fill()
     * first runs.
     */
    private ProjektElement currentElement;
    private JMABButton buttonEdit;
    private JMABButton buttonDelete;
    private JMABPanel tableButtonsPanel;

    public PlankostenspeicherPanel(AamController controller) {
        super(controller.getLauncher());
        // The controller must be assigned before the next line, because the overridden
        // setEMPSModulAbbildId calls the lazy getters, which all use controller.
        this.controller = controller;
        // Through the override below, this call builds the table, scroll pane, button panel and
        // all three buttons, and tags them with this id, before init() runs.
        this.setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen.D_Plankostenspeicher");

        init();
    }

    private void init() {
        this.setBorder(BorderFactory.createTitledBorder(controller.tr("Plankostenspeicher")));
        // Columns are a 10px margin, a filling column and a 10px margin. Rows are margins around
        // preferred-height rows. Cell "1,1" below is the filling column in the first preferred
        // row.
        this.setLayout(new TableLayout(new double[][] {
                { 10, TableLayout.FILL, 10 },
                { 10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10 } }));

        this.add(getTableButonsPanel(), "1,1");
    }

	/**
	 * BorderLayout puts the scrolled table in the center and the button column at LINE_END, to the
	 * right in left-to-right orientation.
	 */
	private JMABPanel getTableButonsPanel() {
		if (tableButtonsPanel == null) {
			tableButtonsPanel = new JMABPanel(controller.getLauncher(), new BorderLayout());
			tableButtonsPanel.setLayout(new BorderLayout());
			tableButtonsPanel.add(getTableSp(), BorderLayout.CENTER);
			tableButtonsPanel.add(getButtonsPanel(), BorderLayout.LINE_END);
		}
		return tableButtonsPanel;
	}

	private JMABPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new JMABPanel(controller.getLauncher());

            // PAGE_AXIS stacks the buttons vertically. The glue added last takes up any extra
            // height, so the buttons stay at the top.
            buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
            buttonsPanel.add(getButtonAdd());
            buttonsPanel.add(getButtonEdit());
            buttonsPanel.add(getButtonDelete());

            buttonsPanel.add(Box.createVerticalGlue());
        }

        return buttonsPanel;
    }

    private JMABButton getButtonAdd() {
        if (buttonAdd == null) {
            buttonAdd = new JMABButton(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getAdd());
            buttonAdd.setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen.D_Plankostenspeicher.A_addPks", new ModulabbildArgs[0]);
            buttonAdd.setPreferredSize(new Dimension(23, 23));
            buttonAdd.setToolTipText(controller.tr("neuen Plankostenspeicher anlegen"));

            buttonAdd.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // A click before fill() has set a project is ignored.
                    if(currentElement != null){
                        new NewEditPlankostenSpeicherDialog(controller, currentElement).setVisible(true);
                    }
                }
            });
        }
        return buttonAdd;
    }

    private JMABButton getButtonEdit() {
        if (buttonEdit == null) {
            buttonEdit = new JMABButton(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getEdit());
            buttonEdit.setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen.D_Plankostenspeicher.A_editPks", new ModulabbildArgs[0]);
            buttonEdit.setPreferredSize(new Dimension(23, 23));
            buttonEdit.setToolTipText(controller.tr("Plankostenspeicher bearbeiten"));
            // Starts disabled. checkEditDeleteButton enables it once a suitable row is selected.
            buttonEdit.setEnabled(false);

            buttonEdit.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    Plankostenspeicher selectedPks = getTable().getSelectedObject();
                    if(selectedPks != null){
                        // The dialog gets the selected entry instead of the project, which opens
                        // it for editing rather than creation.
                        new NewEditPlankostenSpeicherDialog(controller, selectedPks).setVisible(true);
                    }
                }
            });
        }
        return buttonEdit;
    }

    private JMABButton getButtonDelete() {
        if (buttonDelete == null) {
            buttonDelete = new JMABButton(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getDelete());
            buttonDelete.setEMPSModulAbbildId("M_AAM.D_Projekt.L_Einstellungen.D_Plankostenspeicher.A_delPks", new ModulabbildArgs[0]);
            buttonDelete.setPreferredSize(new Dimension(23, 23));
            buttonDelete.setToolTipText(controller.tr("Plankostenspeicher löschen"));
            buttonDelete.setEnabled(false);

            buttonDelete.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    Plankostenspeicher selectedPks = getTable().getSelectedObject();
                    if(selectedPks != null){
                        // Removes the selected entry directly, with no dialog in between.
                        selectedPks.removeFromSystem();
                    }
                }
            });
        }
        return buttonDelete;
    }

    private JMABScrollPane getTableSp() {
        if (tableSp == null) {
            tableSp = new JMABScrollPane(controller.getLauncher(), getTable());
        }

        return tableSp;
    }

    private JxTable<Plankostenspeicher> getTable() {
        if (table == null) {
            // The table id comes from AamController.getTableId for this panel and the name
            // "Plankostenspeicher".
            table = new JxTable(controller.getLauncher(), getTableModel(), true, AamController.getTableId(this, "Plankostenspeicher"));
            table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
            // Every selection change re-evaluates the enabled state and tooltips of edit and
            // delete.
            table.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					checkEditDeleteButton();
				}
            });
        }

        return table;
    }

	/**
	 * Worked cases: with no selection, both buttons are disabled and get the normal tooltips. A
	 * project-settings entry with developer mode off gives false && ... = disabled, plus
	 * explanatory tooltips. With developer mode on, true && (false || true) = enabled, but the
	 * explanatory tooltips still show, because the tooltip branch ignores developer mode.
	 */
	private void checkEditDeleteButton() {
		// Reads the field directly; the method is only called from the table's own listener, so
		// table is already non-null.
		final Plankostenspeicher selectedObject = table.getSelectedObject();
		final boolean hasSelection = selectedObject != null;
		// The && short-circuit keeps checkIsFromProjektSettings from being called on a null
		// selection.
		final boolean checkIsFromProjektSettings = hasSelection
				&& selectedObject.checkIsFromProjektSettings();
		final boolean develMode = controller.getLauncher().getDeveloperMode();
		getButtonDelete().setEnabled(hasSelection && (!checkIsFromProjektSettings || develMode));
		getButtonEdit().setEnabled(hasSelection && (!checkIsFromProjektSettings || develMode));
		if (checkIsFromProjektSettings && hasSelection) {
			getButtonEdit().setToolTipText(controller.tr("<html>Plankostenspeicher kann nicht bearbeitet werden,<br>der Plankostenspeicher wurde aus Vorgaben <br>in den Projekteinstellungen erstellt.</html>"));
			getButtonDelete().setToolTipText(controller.tr("<html>Plankostenspeicher kann nicht gelöscht werden,<br>der Plankostenspeicher wurde aus Vorgaben <br>in den Projekteinstellungen erstellt.</html>"));
		} else {
			getButtonEdit().setToolTipText(StringUtils.toolTipTextHMTL(controller.tr("Plankostenspeicher bearbeiten")));
			getButtonDelete().setToolTipText(StringUtils.toolTipTextHMTL(controller.tr("Plankostenspeicher löschen")));
		}
	}

    private TableModelPlankostenspeicher getTableModel() {
        if (tableModel == null) {
            // Starts with a null parent; fill() supplies the project.
            tableModel = new TableModelPlankostenspeicher(controller.getLauncher(), null);
        }
        return tableModel;
    }

    public void fill() {
        // The model's parent is reset only when the reference project differs from the one shown,
        // so repeated fill() calls for the same project do nothing. A null reference project
        // replaces a non-null one, because equals(null) is false.
        if(currentElement==null || !currentElement.equals(controller.getReferenzProjekt())){
            currentElement=controller.getReferenzProjekt();
            getTableModel().setParent(currentElement);
        }
    }

	/**
	 * Passes the id on to the wrapper panel, scroll pane, table and buttons panel. The three
	 * buttons keep the ids set in their own getters.
	 */
	@Override
	public void setEMPSModulAbbildId(String EMPSModulabbildId,
			ModulabbildArgs ... moduleLabelArgs) {
		super.setEMPSModulAbbildId(EMPSModulabbildId, moduleLabelArgs);
		getTableButonsPanel().setEMPSModulAbbildId(EMPSModulabbildId, moduleLabelArgs);
        getTableSp().setEMPSModulAbbildId(EMPSModulabbildId, moduleLabelArgs);
        getTable().setEMPSModulAbbildId(EMPSModulabbildId, moduleLabelArgs);
        getButtonsPanel().setEMPSModulAbbildId(EMPSModulabbildId, moduleLabelArgs);
	}
}
