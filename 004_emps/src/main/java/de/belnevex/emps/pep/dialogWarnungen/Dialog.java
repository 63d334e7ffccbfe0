/*
 * Non-modal window that lists the Pep's Personaleinsätze that overlap the calendar's shown period
 * and lack an Arbeitspaket or a person. updateTable filters the Pep's plan data and pushes the
 * result into the table model; the constructor does not call it, so rows appear only once a caller
 * runs it. The table and its model are built on first access, together with an Excel export button
 * and a context menu. Selecting a row selects the same Einsatz in the Pep's Einsatz panel and
 * scrolls it into view.
 */
package de.belnevex.emps.pep.dialogWarnungen;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.tableEinsaetze.TableModel;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

/**
 * Ein Dialog mit einer Tabelle, die die Personaleinsätze im angezeigten Zeitraum anzeigt, denen ein Arbeitspaket oder eine Person fehlt
 */
public class Dialog extends AdmileoDialog {
    private final Pep pep;

    private AscTable<PersonaleinsatzSerializable> table;
    private TableModel tableModel;

    public Dialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep, final JxImageIcon icon) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;
        // Non-modal so the user can keep working in the Pep while the list is open, which the
        // selection sync relies on.
        setModal(false);
        setTitle(translate("Personaleinsätze - Fehlende Angaben"));
        setIcon(icon);
        setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);
        setSpaceArroundMainPanel(true);
        // Building the center here also creates the table and its model, so both exist before pack
        // sizes the window.
        getMainPanel().add(getCenter(), BorderLayout.CENTER);
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                // OK, ESC and ABBRECHEN all just close the dialog; any other command is ignored.
                switch (commandAction) {
                    case OK:
                        dispose();
                        break;
                    case ESC:
                        dispose();
                        break;
                    case ABBRECHEN:
                        dispose();
                        break;
                    default:
                        break;
                }
            }
        });
        // pack runs first so the final size is known when the window is placed relative to its
        // parent.
        pack();
        setSetLocationRelativeToOnVisible(false);
        setLocationRelativeTo(parentWindow);
        parentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Returns the filtered rows; when the Pep has no plan data it returns an empty list before
     * synchronizing, so the table keeps whatever rows it showed before.
     */
    protected List<PersonaleinsatzSerializable> updateTable() {
        final PersonaleinsatzplanDaten personaleinsatzplanDaten = pep.getPersonaleinsatzplanDaten();

        if (personaleinsatzplanDaten == null) {
            return Collections.emptyList();
        }

        final RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = personaleinsatzplanDaten.getPersonaleinsaetze();

        // The period is read from the calendar panel at call time; after the calendar changes,
        // updateTable has to run again.
        final DateUtil start = pep.getPanelKalender().getStart();
        final DateUtil ende = pep.getPanelKalender().getEnde();

        // Example: an Einsatz in the period with an Arbeitspaket but no person is kept, one with
        // neither is kept, and one with both is dropped.
        final List<PersonaleinsatzSerializable> filtered = personaleinsaetze.stream()
                .filter(p -> DateUtil.zeitraumUeberlappend(p.getStartdatum(), p.getEnddatum(), start, ende))
                .filter(p -> p.getArbeitspaketId() == null
                        || p.getPersonId() == null)
                .collect(Collectors.toList());

        getTableModel().synchronize(filtered, true);

        return filtered;
    }

    private Component getCenter() {
        final ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(), getGraphic(), translate("Personaleinsätze"), getTable());
        final TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
        // The export writes the same table the dialog shows.
        exportButton.setTableOfInteresst(getTable());
        exportButton.setFilename(translate("Personaleinsatz-Warnungen"));
        exportButton.setSheetname(translate("Personaleinsätze"));
        scrollpaneWithButtons.addButton(exportButton);
        return scrollpaneWithButtons;
    }

    /**
     * Built on first call; settings are keyed by this module's properties and the class's
     * canonical name, so sorting and column layout are saved for this dialog.
     */
    private AscTable<PersonaleinsatzSerializable> getTable() {
        if (table == null) {
            table =
                    new GenericTableBuilder(getLauncherInterface(), getTranslator())
                            .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
                            .model(getTableModel())
                            .sorted(true)
                            .saveColumns(true)
                            .autoFilter()
                            .get();
            table.setShowGlassPaneOnBigTables(false);
            // Several rows may be selected, but the listener below mirrors only the object
            // returned by getSelectedObject.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Auswahl in der Tabelle wird im Einsatz-Panel des Pep markiert und sichtbar gemacht
            table.getSelectionModel().addListSelectionListener(e -> {
                final PersonaleinsatzSerializable selectedObject = table.getSelectedObject();
                // The listener also fires when the selection is cleared, in which case nothing is
                // mirrored.
                if (selectedObject != null) {
                    pep.getPanelEinsaetze().setSelected(Arrays.asList(selectedObject));
                    pep.getPanelEinsaetze().scrollToVisible(selectedObject);
                }
            });

            // The context menu is attached to the table through setParent.
            new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                public Object transformForInspect(final Object obj) {
                    final PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable) obj;
                    // The rows are assignments. One without a server id gives null, so the
                    // inspector gets no server object for it.
                    return personaleinsatzSerializable.getPersonaleinsatz(Dialog.this.getDataServer());
                }

                protected void kontextMenue(final Object obj, final int x, final int y) {
                    Dialog.this.table.getSelectedObjects();
                }
            }.setParent(table);
        }

        return table;
    }

    /**
     * This is the TableModel from the tableEinsaetze package, not the one for the
     * Projektzuweisung; it is created on first call with the Pep.
     */
    public TableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new TableModel(getLauncherInterface(), pep);
        }

        return tableModel;
    }
}
