/*
 * Edits the timelines of one project element in a Swing dialog: a list of timelines at the top,
 * the name, colour, form and milestone flag of the selected timeline below it, then a table of its
 * marks and a close button. Every selection change in the list or the table runs updateSelection,
 * which enables or disables the controls, loads the selected timeline's properties into the fields
 * and, for list changes, points the marks table model at that timeline. Edits are written straight
 * to the model objects; when an undo stack has been set, each edit first asks the stack whether
 * changes are allowed and records an undo action. The dialog listens to the project element and to
 * each of its timelines, so creations, deletions and attribute changes, whether made here or
 * elsewhere, refresh the controls through the same updateSelection path.
 */
package de.belnevex.emps.pjp.gui.zeitlinien;

import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.MarkenDialog;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.OpenMilestoneInPJCAction;
import de.belnevex.emps.base.util.TempTimeMark;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.ZeitlinienForm;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Konfigurationsdialog, der die Zeitlinien konfiguriert.
 * Kann hinzugefuegt, entfernt, und benannt werden.
 * Eigenschaften (Form und Farbe) lassen sich aendern.
 * Marken lassen sich hinzufuegen, veraendern und loeschen
 */
public class ZeitlinienConfigDialog extends JDialog implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
    private javax.swing.JPanel jContentPane = null;
    private javax.swing.JPanel jPanelZeitlinien = null;
    private javax.swing.JPanel jPanelEigenschaften = null;
    private javax.swing.JPanel jPanelMarken = null;
    private javax.swing.JScrollPane jScrollPaneZeitlinien = null;
    private javax.swing.JList jListZeitlinien = null;
    private javax.swing.JPanel jPanelZLButtons = null;
    private javax.swing.JButton jButtonAddZeitlinie = null;
    private javax.swing.JButton jButtonRemoveZeitlinie = null;
    private javax.swing.JButton jButtonZeitlinieUp = null;
    private javax.swing.JButton jButtonZeitlinieDown = null;
    private javax.swing.JPanel jPanel = null;
    private javax.swing.JLabel jLabel = null;
    private javax.swing.JLabel jLabel1 = null;
    private javax.swing.JLabel jLabel2 = null;
    private JxTextField jTextFieldName = null;
    private JxComboBox jComboBoxColor = null;
    private JxComboBox jComboBoxForm = null;
    private javax.swing.JScrollPane jScrollPane = null;
    private javax.swing.JTable jTableMarken = null;
    private javax.swing.JPanel jPanelMarkenButtons = null;
    private javax.swing.JButton jButtonAddMark = null;
    private javax.swing.JButton jButtonRemoveMark = null;
    private javax.swing.JButton jButtonEditMark = null;
    private javax.swing.JPanel jPanel1 = null;
    /**
     * Project element whose timelines are listed and edited; its start and end dates also bound
     * new and edited marks.
     */
    private final ProjektElement projektElement;
    /**
     * List model over the project element's timelines, shared by the list and the remove handler,
     * which reads the selected timelines from it by index.
     */
    private ZeitlinienListModel zeitlinienListModel;
    private javax.swing.JButton jButtonClose = null;
    /**
     * Launcher supplying translation, the data server for the available forms, and the context for
     * the custom components.
     */
    private final LauncherInterface launcher;
    /**
     * Renderer of the colour combo; updateSelection hands it the selected timeline's form, not its
     * colour.
     */
    private MarkenFormFarbeRenderer farbeRenderer;
    /**
     * Renderer of the form combo; updateSelection hands it the selected timeline's colour, not its
     * form.
     */
    private MarkenFormFarbeRenderer formRenderer;
    /**
     * Table model of the marks; its parent is the timeline whose marks are shown, or null when
     * zero or several timelines are selected.
     */
    private ZeitmarkenTableModel zeitmarkenTableModel;
    /**
     * Optional undo stack; while it is null every edit is applied directly and nothing is
     * recorded.
     */
    private UndoStack undoStack;
    /**
     * Working-day model passed only to the dialog that creates a new mark.
     */
    private final WorkingDayModel workingDayModel;
    /**
     * Timeline diagram panel whose model feeds both renderers and the action that opens a
     * milestone in PJC.
     */
    private final de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel zeitlinienPanel;
    /**
     * Checkbox that turns the selected timeline into a milestone line; created lazily and kept in
     * step with the selection by updateSelection.
     */
    private JMABCheckBox checkMeilensteinLinie;

    /**
     * Lazily created action that opens the selected timeline in PJC; its target index is set on
     * every selection update.
     */
    private OpenMilestoneInPJCAction openMilestoneinPJCAction;
    /**
     * Main module, handed on to the mark dialogs.
     */
    private final ModuleInterface modul;

    /**
     *
     * @param modul
     *            das Hauptmodul
     * @param owner
     *            der uebergeordnete Frame
     * @param modal
     *            wird nicht ausgewertet
     * @param projektElement
     *            das ProjektElement, dessen Informationen angezeigt werden
     *            sollen
     * @param workingDayModel
     *            das WorkingDayModel, mit den freien/nicht freien Tagen
     * @param zeitlinienPanel
     *            das Panel, dessen Modell fuer die Renderer und die PJC-Aktion genutzt wird
     */
    public ZeitlinienConfigDialog(LauncherInterface launcher, ModuleInterface modul, Frame owner, boolean modal, ProjektElement projektElement, WorkingDayModel workingDayModel, de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel zeitlinienPanel) {
        // Only the owner is passed on, so by JDialog's default the dialog is modeless whatever the
        // modal argument says.
        super(owner);

        this.modul = modul;

        this.projektElement = projektElement;

        this.launcher = launcher;

        this.workingDayModel = workingDayModel;

        this.zeitlinienPanel = zeitlinienPanel;

        // The components are built before the dialog registers as listener, so model callbacks
        // arriving afterwards work on a fully built list and table.
        initialize();

        // Listening on the project element is how new timelines are reported through
        // objectCreated; each existing timeline is registered here for attribute changes and
        // deletion, and new ones are registered in objectCreated.
        projektElement.addEMPSObjectListener(this);
        for (Zeitlinie zeitlinie : projektElement.getZeitlinien()) {
            zeitlinie.addEMPSObjectListener(this);
        }
    }

    /**
     * Initialisiert den Dialog.
     * Setzt den Inhalt und updatet die zZ ausgewaehlten Elemente.
     */
    private void initialize() {
        // The dialog keeps the size computed by pack.
        this.setResizable(false);

        setTitle(tr("Zeitlinien konfigurieren"));
        this.setContentPane(getJContentPane());

        // At this point nothing is selected, so this disables the selection-bound controls and
        // sets the marks table parent to null.
        updateSelection(false);

        // Packing after the first update lets the layout use the final enabled state and field
        // contents.
        this.pack();
    }

    /**
     *
     * @param skipParentUpdate
     *            Das Zeitlinie-Element soll bei den Marken nicht geaendert
     *            werden, nachdem diese wie gewohnt ermittelt wurden.
     */
    @SuppressWarnings("deprecation")
    private void updateSelection(boolean skipParentUpdate) {
        // Exactly one selected timeline is required for everything that edits a single timeline;
        // several selected allow only removal.
        boolean singleSelected = getJListZeitlinien().getSelectedValues().length == 1;
        // A closed project element switches off every editing control below, except the milestone
        // checkbox, which depends only on the selection and on whether a milestone line exists.
        boolean isAbgeschlossen = projektElement.isAbgeschlossen();

        // Adding is capped at eight timelines: with eight in the list the button is disabled, with
        // seven it is enabled.
        getJButtonAddZeitlinie().setEnabled(!isAbgeschlossen && getZeitlinienListModel().getSize() < 8);
        // Moving up needs a predecessor, so index 0 leaves the button disabled.
        getJButtonZeitlinieUp().setEnabled(!isAbgeschlossen && singleSelected && getJListZeitlinien().getSelectedIndex() >= 1);
        // Moving down needs a successor: with three timelines, indices 0 and 1 enable the button,
        // index 2 and index -1 (no selection) do not.
        getJButtonZeitlinieDown().setEnabled(!isAbgeschlossen && singleSelected && getJListZeitlinien().getSelectedIndex() < getJListZeitlinien().getModel().getSize() - 1
                && getJListZeitlinien().getSelectedIndex() >= 0);
        getJTextFieldName().setEnabled(!isAbgeschlossen && singleSelected);
        getJComboBoxForm().setEnabled(!isAbgeschlossen && singleSelected);
        getJComboBoxColor().setEnabled(!isAbgeschlossen && singleSelected);
        jLabel.setEnabled(!isAbgeschlossen && singleSelected);
        jLabel1.setEnabled(!isAbgeschlossen && singleSelected);
        jLabel2.setEnabled(!isAbgeschlossen && singleSelected);
        // The milestone checkbox is only offered while the project element has no milestone line
        // yet, so at most one line can be converted through this dialog.
        getCheckMeilensteinLinie().setEnabled(projektElement.getMeilensteinLinie() == null && singleSelected);
        boolean isMilestone = false;
        if (singleSelected) {
            // The PJC action is told which timeline index to open; -1 in the other branch means
            // none.
            getOpenInPjcAction().setZeitlinie(getJListZeitlinien().getSelectedIndex());

            // The single selected value is taken from the deprecated array accessor, which is why
            // the method suppresses deprecation warnings.
            Zeitlinie zeitlinie = (Zeitlinie) getJListZeitlinien().getSelectedValues()[0];
            if (zeitlinie != null) {
                isMilestone = zeitlinie.getIsMilestone();
                // The checkbox mirrors the stored flag, and once it is ticked it is also disabled,
                // so a milestone line cannot be converted back here.
                getCheckMeilensteinLinie().setSelected(isMilestone);
                getCheckMeilensteinLinie().setEnabled(getCheckMeilensteinLinie().isEnabled()
                        && !getCheckMeilensteinLinie().isSelected());
                // Each renderer receives the property edited by the other combo, the colour
                // combo's renderer the form and the form combo's renderer the colour.
                getFarbeRenderer().setForm(zeitlinie.getForm());
                getFormRenderer().setColor(zeitlinie.getFarbe());

                // The combos and the name field are loaded from the timeline so that they show its
                // current values.
                getJComboBoxForm().setSelectedItem(zeitlinie.getForm());
                getJComboBoxColor().setSelectedItem(zeitlinie.getFarbe());
                getJTextFieldName().setText(zeitlinie.getName());
            }
        } else {
            getOpenInPjcAction().setZeitlinie(-1);
        }

        // Removal works on any non-empty selection, including several timelines, but is blocked as
        // soon as one of them is a milestone line.
        getJButtonRemoveZeitlinie().setEnabled(!isAbgeschlossen && getJListZeitlinien().getSelectedIndex() >= 0 && !isMilestoneSelected());

        // Exactly one selected mark row is needed for editing, while removal accepts any positive
        // number of rows.
        boolean singleMarkSelected = getJTableMarken().getSelectedRowCount() == 1;

        // Mark editing is closed for milestone lines; isMilestone stays false when zero or several
        // timelines are selected, but singleSelected already disables the buttons then.
        getJButtonAddMark().setEnabled(!isAbgeschlossen && singleSelected && !isMilestone);
        getJButtonRemoveMark().setEnabled(!isAbgeschlossen && singleSelected && getJTableMarken().getSelectedRowCount() > 0 && !isMilestone);
        getJButtonEditMark().setEnabled(!isAbgeschlossen && singleSelected && singleMarkSelected && !isMilestone);

        // Table selection changes and model callbacks pass true so that the table model is not
        // re-pointed while the table itself is updating; only list selection changes and the
        // initial call reset the parent.
        if (!skipParentUpdate) {
            if (singleSelected) {
                // With one timeline selected the table shows its marks, otherwise the table is
                // emptied by a null parent.
                getZeitmarkenTableModel().setParent((PersistentEMPSObject) getJListZeitlinien().getSelectedValue());
            } else {
                getZeitmarkenTableModel().setParent(null);
            }
        }
    }

    /**
     * Prueft, ob unter den ausgewaehlten Zeitlinien eine Meilensteinlinie ist.
     */
    @SuppressWarnings("deprecation")
    private boolean isMilestoneSelected() {
        // Returns true as soon as any selected value is a timeline flagged as milestone; an empty
        // selection yields false.
        for (Object o : getJListZeitlinien().getSelectedValues()) {
            if (o instanceof Zeitlinie && ((Zeitlinie) o).getIsMilestone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJContentPane() {
        if (jContentPane == null) {
            // The close button sits in row 3 without fill, so it keeps its natural size and stays
            // centred.
            final java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();

            gridBagConstraints18.gridx = 0;

            gridBagConstraints18.gridy = 3;

            // No gridy is set, so with gridx 0 the marks panel lands in the row after the last
            // component added, the properties panel in row 1.
            final java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;

            final java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 1;

            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;

            jContentPane = new javax.swing.JPanel();
            jContentPane.setLayout(new java.awt.GridBagLayout());
            jContentPane.setOpaque(true);
            // Top to bottom: timelines, properties, marks, close button; all panels fill their
            // cells.
            jContentPane.add(getJPanelZeitlinien(), gridBagConstraints);
            jContentPane.add(getJPanelEigenschaften(), gridBagConstraints1);
            jContentPane.add(getJPanelMarken(), gridBagConstraints2);
            jContentPane.add(getJButtonClose(), gridBagConstraints18);
        }
        return jContentPane;
    }

    /**
     * This method initializes jPanelZeitlinien
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelZeitlinien() {
        if (jPanelZeitlinien == null) {
            // The timeline list fills the panel's centre and its buttons sit on the east side.
            jPanelZeitlinien = new javax.swing.JPanel();
            jPanelZeitlinien.setLayout(new java.awt.BorderLayout());
            jPanelZeitlinien.setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Zeitlinien"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            jPanelZeitlinien.add(getJScrollPaneZeitlinien(), java.awt.BorderLayout.CENTER);
            jPanelZeitlinien.add(getJPanelZLButtons(), java.awt.BorderLayout.EAST);
        }
        return jPanelZeitlinien;
    }

    /**
     * This method initializes jPanelEigenschaften
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelEigenschaften() {
        if (jPanelEigenschaften == null) {
            final java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
            // One Insets object gives every cell of the properties grid the same five-pixel
            // margin.
            final java.awt.Insets insets = new java.awt.Insets(5, 5, 5, 5);
            gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.insets = insets;

            final java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.insets = insets;

            final java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
            // The name field is not stretched and keeps its column width, while the two combos
            // fill their row horizontally.
            gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.insets = insets;

            final java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.insets = insets;
            // Labels go in column 0 and their editors in column 1, in the rows name, colour, form.
            jLabel2 = new javax.swing.JLabel();
            jLabel2.setText(tr("Form"));

            final java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.insets = insets;
            jLabel1 = new javax.swing.JLabel();
            jLabel1.setText(tr("Farbe"));

            final java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.insets = insets;
            jLabel = new javax.swing.JLabel();
            jLabel.setText(tr("Bezeichnung"));

            jPanelEigenschaften = new javax.swing.JPanel();
            jPanelEigenschaften.setLayout(new java.awt.GridBagLayout());
            jPanelEigenschaften.setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Eigenschaften"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));

            jPanelEigenschaften.add(jLabel, gridBagConstraints8);
            jPanelEigenschaften.add(jLabel1, gridBagConstraints9);
            jPanelEigenschaften.add(jLabel2, gridBagConstraints10);
            jPanelEigenschaften.add(getJTextFieldName(), gridBagConstraints11);
            jPanelEigenschaften.add(getJComboBoxColor(), gridBagConstraints12);
            jPanelEigenschaften.add(getJComboBoxForm(), gridBagConstraints13);

            // The milestone checkbox spans both columns and, with no gridy, is placed in the row
            // after the form row.
            final GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth = 2;
            gbc.gridx = 0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.WEST;
            jPanelEigenschaften.add(getCheckMeilensteinLinie(), gbc);
        }
        return jPanelEigenschaften;
    }

    /**
     * Erstellt bei Bedarf die Meilensteinlinie-checkbox
     */
    private JMABCheckBox getCheckMeilensteinLinie() {
        if (checkMeilensteinLinie == null) {
            // The explanation is built once with the translated PJC module abbreviation and reused
            // as confirmation text and as tooltip.
            final String text = String.format(tr("Die Zeitmarken werden zu Meilensteinen, deren Termine können daraufhin nur noch im %s geändert werden. "), launcher.translateModulKuerzel("PJC"));
            // By the time the action runs, the click has already toggled the checkbox, so each
            // abort path calls updateSelection to restore the stored flag.
            checkMeilensteinLinie = new JMABCheckBox(launcher, new AbstractAction(tr("Meilensteinlinie")) {
                public void actionPerformed(final ActionEvent e) {
                    // Nothing happens unless the selection is a timeline.
                    final Object obj = getJListZeitlinien().getSelectedValue();
                    if (obj instanceof Zeitlinie) {
                        final Zeitlinie zeitlinie = (Zeitlinie) obj;
                        // A timeline without marks cannot become a milestone line; the error is
                        // shown and the checkbox is reset to the timeline's flag.
                        if (zeitlinie.getZeitmarken().isEmpty()) {
                            JOptionPane.showMessageDialog(ZeitlinienConfigDialog.this, tr("Es müssen Zeitmarken vorhanden sein, um eine Zeitlinie zu einer Meilensteinlinie machen zu können."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
                            updateSelection(false);
                            return;
                        }
                        // The conversion needs explicit confirmation because, as the text says,
                        // the marks become milestones whose dates can then only be changed in PJC.
                        final int yesno = JOptionPane.showConfirmDialog(ZeitlinienConfigDialog.this, text + "\n" + tr("Wollen Sie die Zeitlinie in eine Meilensteinlinie konvertieren?"), tr("Achtung"), JOptionPane.YES_NO_OPTION);
                        if (yesno == JOptionPane.YES_OPTION) {
                            // Only the flag is set here; the resulting attribute change reaches
                            // attributeChanged, which refreshes the controls and disables the
                            // checkbox.
                            zeitlinie.setIsMilestone(true);
                        } else {
                            // Answering no or closing the prompt puts the checkbox back to the
                            // unconverted state.
                            updateSelection(false);
                        }
                    }
                }
            });
            // Short tooltip title plus the longer explanation built above.
            checkMeilensteinLinie.setToolTipText(tr("Zeitlinie als Meilensteinlinie deklarieren"), text);
        }
        return checkMeilensteinLinie;
    }

    /**
     * This method initializes jPanelMarken
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelMarken() {
        if (jPanelMarken == null) {
            // The marks table fills the panel's centre and its buttons sit on the east side.
            jPanelMarken = new javax.swing.JPanel();
            jPanelMarken.setLayout(new java.awt.BorderLayout());
            jPanelMarken.setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Marken"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            jPanelMarken.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
            jPanelMarken.add(getJPanelMarkenButtons(), java.awt.BorderLayout.EAST);
        }
        return jPanelMarken;
    }

    /**
     * This method initializes jScrollPaneZeitlinien
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPaneZeitlinien() {
        if (jScrollPaneZeitlinien == null) {
            // The list is wrapped in a scroll pane so that a long list of timelines stays
            // reachable.
            jScrollPaneZeitlinien = new javax.swing.JScrollPane();
            jScrollPaneZeitlinien.setViewportView(getJListZeitlinien());
        }
        return jScrollPaneZeitlinien;
    }

    /**
     * This method initializes jListZeitlinien
     *
     * @return javax.swing.JList
     */
    @SuppressWarnings("unchecked")
	private javax.swing.JList getJListZeitlinien() {
        if (jListZeitlinien == null) {
            // The list shows the project element's timelines through the shared list model.
            jListZeitlinien = new javax.swing.JList();
            jListZeitlinien.setModel(getZeitlinienListModel());
            jListZeitlinien.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                @Override
                public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                    // A list selection change is the one case, besides initialisation, that
                    // re-points the marks table at the newly selected timeline.
                    updateSelection(false);
                }
            });
        }
        return jListZeitlinien;
    }

    /**
     * Built on first use over the project element; the list and the remove handler must use this
     * same instance so that indices match.
     */
    private ListModel getZeitlinienListModel() {
        if (zeitlinienListModel == null) {
            zeitlinienListModel = new ZeitlinienListModel(projektElement);
        }
        return zeitlinienListModel;
    }

    /**
     * This method initializes jPanelZLButtons
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelZLButtons() {
        if (jPanelZLButtons == null) {
            // The filler panel in row 5 takes all spare height through its weighty, keeping the
            // buttons packed at the top.
            final java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints7.weighty = 10.0;
            gridBagConstraints7.gridy = 5;

            final java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            // No grid position is set, so the add button becomes the first cell, above remove, up,
            // down and the PJC button in rows 1 to 4.
            gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;

            final java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 3;

            final java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 2;

            final java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 1;

            final java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = 4;

            jPanelZLButtons = new javax.swing.JPanel();
            jPanelZLButtons.setLayout(new java.awt.GridBagLayout());
            jPanelZLButtons.add(getJButtonAddZeitlinie(), gridBagConstraints6);
            jPanelZLButtons.add(getJButtonRemoveZeitlinie(), gridBagConstraints3);
            jPanelZLButtons.add(getJButtonZeitlinieUp(), gridBagConstraints4);
            jPanelZLButtons.add(getJButtonZeitlinieDown(), gridBagConstraints5);
            // The PJC button wraps the shared action, so its enabled state follows the index set
            // by updateSelection.
            final JMABButton pjcButton = new JMABButton(launcher, getOpenInPjcAction());
            jPanelZLButtons.add(pjcButton, gridBagConstraints8);
            jPanelZLButtons.add(getJPanel(), gridBagConstraints7);
        }
        return jPanelZLButtons;
    }

    /**
     * This method initializes jButtonAddZeitlinie
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonAddZeitlinie() {
        if (jButtonAddZeitlinie == null) {
            jButtonAddZeitlinie = new javax.swing.JButton();
            jButtonAddZeitlinie.setText(tr("Hinzufügen"));
            jButtonAddZeitlinie.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The prompt repeats until a usable, unique name is entered or the user
                    // cancels.
                    while (true) {
                        final String bezeichnung = javax.swing.JOptionPane.showInputDialog(ZeitlinienConfigDialog.this, tr("Bitte geben Sie den Namen ein"), tr("Neue Zeitlinie"), JOptionPane.QUESTION_MESSAGE);
                        // Cancelling the input dialog returns null and ends the loop without
                        // creating anything.
                        if (bezeichnung == null) {
                            return;
                        }
                        // A name made only of whitespace is rejected; an empty entry also counts
                        // as blank because the loop never clears the flag.
                        boolean nurWhitespace = true;
                        for (int i = 0; i < bezeichnung.length(); i++) {
                            if (!Character.isWhitespace(bezeichnung.charAt(i))) {
                                nurWhitespace = false;
                                break;
                            }
                        }

                        if (!nurWhitespace) {
                            boolean doppelt = false;
                            for (Zeitlinie zl : projektElement.getZeitlinien()) {
                                // Names are compared exactly, so differing case or surrounding
                                // spaces count as a new name; the entered text is stored
                                // untrimmed.
                                if (zl.getName().equals(bezeichnung)) {
                                    doppelt = true;
                                    break;
                                }
                            }
                            if (doppelt) {
                                JOptionPane.showMessageDialog(ZeitlinienConfigDialog.this, tr("Dem Projekt ist bereits eine Zeitlinie mit dem Namen zugeordnet"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
                                // After a duplicate, the error is shown and the name prompt opens
                                // again.
                                continue;
                            }

                            // Without an undo stack the timeline is created directly; with a stack
                            // that refuses changes, nothing is created and the handler still
                            // returns.
                            if (undoStack == null || undoStack.checkIfModifiable()) {
                                // The new timeline is reported through objectCreated, which
                                // registers the dialog on it and selects it.
                                final Zeitlinie zl = projektElement.createZeitlinie(bezeichnung);
                                if (undoStack != null) {
                                    // The undo action is recorded after creation because it refers
                                    // to the created timeline.
                                    final UndoAction undoAction = new UndoActionCreateObject(zl);
                                    undoAction.setName(tr("Zeitlinie erstellen"));
                                    undoStack.addUndoAction(undoAction);
                                }
                            }

                            return;
                        }
                        // Reached only for blank names, after which the prompt opens again.
                        JOptionPane.showMessageDialog(ZeitlinienConfigDialog.this, tr("Bitte geben Sie einen gültigen Namen ein"), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        }
        return jButtonAddZeitlinie;
    }

    /**
     * This method initializes jButtonRemoveZeitlinie
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonRemoveZeitlinie() {
        if (jButtonRemoveZeitlinie == null) {
            jButtonRemoveZeitlinie = new javax.swing.JButton();
            jButtonRemoveZeitlinie.setText(tr("Entfernen"));
            jButtonRemoveZeitlinie.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    // The question covers every selected timeline at once.
                    final int iResult = javax.swing.JOptionPane.showConfirmDialog(ZeitlinienConfigDialog.this, tr("Wollen Sie diese Zeitlinien wirklich löschen?"), tr("Zeitlinien Entfernen"), javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);

                    // OK_OPTION and YES_OPTION have the same value in JOptionPane, so this is the
                    // yes answer of the YES_NO prompt.
                    if (iResult == javax.swing.JOptionPane.OK_OPTION) {

                        // The selected timelines are collected as objects before anything is
                        // deleted, because deleting shifts the list indices.
                        final int[] selectedIndices = getJListZeitlinien().getSelectedIndices();
                        final List<Zeitlinie> list = new ArrayList<Zeitlinie>();
                        for (int i = 0; i < selectedIndices.length; i++) {
                            list.add((Zeitlinie) getZeitlinienListModel().getElementAt(selectedIndices[i]));
                        }
                        // All deletions of this click are grouped so that one undo step restores
                        // them together.
                        final UndoActionContainer undo = new UndoActionContainer();
                        undo.setName(tr("Zeitlinien löschen"));
                        if (undoStack == null || undoStack.checkIfModifiable()) {

                            // A second confirmation is needed only if at least one of the
                            // timelines has links, since those links are deleted with it.
                            boolean hasLinks = false;
                            for (Zeitlinie zeitlinie : list) {
                                if (zeitlinie.hasVerknuepfungen()) {
                                    hasLinks = true;
                                    break;
                                }
                            }
                            if (hasLinks) {
                                if (JOptionPane.showConfirmDialog(ZeitlinienConfigDialog.this, tr("Das Löschen der Zeitlinien hat das Löschen von Verknüpfungen zu " + "Projektelementen zur Folge.\nWollen Sie fortfahren?"),
                                        tr("Löschen"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                    // Declining here aborts before any timeline has been removed.
                                    return;
                                }
                            }
                            for (Zeitlinie zeitlinie : list) {
                                // The undo action for each timeline is built while the timeline is
                                // still in the system, and only then is it removed.
                                undo.addUndoAction(new UndoActionDeleteZeitlinie(zeitlinie, launcher.getTranslator()));
                                // Removal is reported through objectDeleted, which unregisters the
                                // dialog from that timeline.
                                zeitlinie.removeFromSystem();
                            }

                            // The group is pushed only after all removals; without an undo stack
                            // the deletions are simply applied.
                            if (undoStack != null) {
                                undoStack.addUndoAction(undo);
                            }
                        }
                    }
                }
            });
        }
        return jButtonRemoveZeitlinie;
    }

    /**
     * This method initializes jButtonZeitlinieUp
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonZeitlinieUp() {
        if (jButtonZeitlinieUp == null) {
            jButtonZeitlinieUp = new javax.swing.JButton();
            jButtonZeitlinieUp.setText(tr("Hoch"));
            jButtonZeitlinieUp.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The button is enabled only with one timeline selected at index 1 or higher,
                    // so the value is never null here.
                    Zeitlinie zeitlinie = (Zeitlinie) getJListZeitlinien().getSelectedValue();
                    final int index = getJListZeitlinien().getSelectedIndex();
                    // Moving reorders the project element's timelines and so the list; the old
                    // index is kept to find the moved timeline again.
                    zeitlinie.moveOneUp();
                    // Reselection is deferred until pending list updates have run; for example a
                    // timeline at index 3 is selected again at index 2.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getJListZeitlinien().setSelectedIndex(index - 1);
                        }
                    });
                }
            });
        }
        return jButtonZeitlinieUp;
    }

    /**
     * This method initializes jButtonZeitlinieDown
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonZeitlinieDown() {
        if (jButtonZeitlinieDown == null) {
            jButtonZeitlinieDown = new javax.swing.JButton();
            jButtonZeitlinieDown.setText(tr("Runter"));
            jButtonZeitlinieDown.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The button is enabled only with one timeline selected that is not the last
                    // one.
                    final Zeitlinie zeitlinie = (Zeitlinie) getJListZeitlinien().getSelectedValue();
                    final int index = getJListZeitlinien().getSelectedIndex();
                    zeitlinie.moveOneDown();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // The moved timeline is reselected one place lower, for example index
                            // 1 becomes index 2, after pending list updates.
                            getJListZeitlinien().setSelectedIndex(index + 1);
                        }
                    });
                }
            });
        }
        return jButtonZeitlinieDown;
    }

    /**
     * Action zum Öffnen des Meilensteins in der PJC
     */
    private OpenMilestoneInPJCAction getOpenInPjcAction() {
        if (openMilestoneinPJCAction == null) {
            // The action works on the diagram panel's model; this subclass closes the dialog
            // before running the inherited behaviour.
            openMilestoneinPJCAction = new OpenMilestoneInPJCAction(launcher, zeitlinienPanel.getModel()) {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    ZeitlinienConfigDialog.this.dispose();
                    super.actionPerformed(e);
                }
            };
        }
        return openMilestoneinPJCAction;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel() {
        if (jPanel == null) {
            // Empty filler panel that absorbs the spare height under the timeline buttons.
            jPanel = new javax.swing.JPanel();
            jPanel.setLayout(new java.awt.GridBagLayout());
        }
        return jPanel;
    }

    /**
     * This method initializes jTextFieldName
     *
     * @return JxTextField
     */
    private JxTextField getJTextFieldName() {
        if (jTextFieldName == null) {
            jTextFieldName = new JxTextField(launcher, null, launcher.getTranslator(), 20, 0);
            // Every text change renames the selected timeline at once, so typing records one undo
            // step per change.
            jTextFieldName.addTextChangedListener(new TextChangedListener() {
                public void textChanged(String str) {
                    Object obj = getJListZeitlinien().getSelectedValue();
                    if (obj instanceof Zeitlinie) {
                        // With a stack that refuses changes the new text is ignored by the model,
                        // though it stays in the field.
                        if (undoStack == null || undoStack.checkIfModifiable()) {
                            if (undoStack != null) {
                                // The undo action for the "name" attribute is created before the
                                // new name is set.
                                UndoAction undo = new UndoActionSetDataElement((PersistentEMPSObject) obj, "name");
                                undo.setName(tr("Zeitlinie umbenennen"));
                                undoStack.addUndoAction(undo);
                            }
                            ((Zeitlinie) obj).setName(str);
                        }
                    }
                }
            });
            // Twenty columns fix the preferred width, which the unstretched cell keeps.
            jTextFieldName.setColumns(20);
        }
        return jTextFieldName;
    }

    /**
     * This method initializes jComboBoxColor
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJComboBoxColor() {
        if (jComboBoxColor == null) {
            // The colour choice is restricted to these ten fixed colours and cannot be typed in.
            jComboBoxColor = new JxComboBox(launcher, Arrays.asList(new Color[] { Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.BLUE, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.ORANGE, Color.PINK, Color.RED }), null);
            jComboBoxColor.setEditable(false);
            jComboBoxColor.setRenderer(getFarbeRenderer());
            // Picking a colour writes it straight to the selected timeline.
            jComboBoxColor.addSelectionListener(new SelectionListener() {
                public void itemGotSelected(Object o) {
                    Object object = getJListZeitlinien().getSelectedValue();
                    if (object instanceof Zeitlinie) {
                        if (undoStack == null || undoStack.checkIfModifiable()) {
                            Zeitlinie zeitlinie = (Zeitlinie) object;
                            if (undoStack != null) {
                                // The undo action for the "rgb" attribute is created before the
                                // new colour is set.
                                UndoAction undo = new UndoActionSetDataElement(zeitlinie, "rgb");
                                undo.setName(tr("Zeitlinienfarbe ändern"));
                                undoStack.addUndoAction(undo);
                            }
                            zeitlinie.setFarbe((Color) o);
                        }
                    }
                }
            });
        }
        return jComboBoxColor;
    }

    private MarkenFormFarbeRenderer getFarbeRenderer() {
        if (farbeRenderer == null) {
            farbeRenderer = new MarkenFormFarbeRenderer(zeitlinienPanel);
        }
        return farbeRenderer;
    }

    private MarkenFormFarbeRenderer getFormRenderer() {
        if (formRenderer == null) {
            formRenderer = new MarkenFormFarbeRenderer(zeitlinienPanel);
        }
        return formRenderer;
    }

    /**
     * This method initializes jComboBoxForm
     *
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getJComboBoxForm() {
        if (jComboBoxForm == null) {
            // The offered forms are all timeline forms known to the data server, read once when
            // the combo is built.
            jComboBoxForm = new JxComboBox(launcher, launcher.getDataserver().getAllZeitlinienFormen(), null);
            jComboBoxForm.setEditable(false);
            jComboBoxForm.setRenderer(getFormRenderer());
            // Picking a form writes it straight to the selected timeline.
            jComboBoxForm.addSelectionListener(new SelectionListener() {
                public void itemGotSelected(Object o) {
                    Object object = getJListZeitlinien().getSelectedValue();

                    if (object instanceof Zeitlinie) {
                        if (undoStack == null || undoStack.checkIfModifiable()) {
                            Zeitlinie zeitlinie = (Zeitlinie) object;
                            if (undoStack != null) {
                                // The undo action for the "zeitlinien_form_id" attribute is
                                // created before the new form is set.
                                UndoAction undo = new UndoActionSetDataElement(zeitlinie, "zeitlinien_form_id");
                                undo.setName(tr("Zeitlinienform ändern"));
                                undoStack.addUndoAction(undo);

                            }
                            zeitlinie.setForm((ZeitlinienForm) o);
                        }
                    }
                }
            });
        }
        return jComboBoxForm;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new javax.swing.JScrollPane();
            // The preferred size of the marks area sets most of the dialog's size, since the
            // dialog is packed and cannot be resized.
            jScrollPane.setPreferredSize(new java.awt.Dimension(253, 219));
            jScrollPane.setViewportView(getJTableMarken());
        }
        return jScrollPane;
    }

    /**
     * This method initializes jTableMarken
     *
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getJTableMarken() {
        if (jTableMarken == null) {
            // The table is bound to the marks table model that updateSelection re-points when the
            // timeline selection changes.
            jTableMarken = new JxTable(launcher, getZeitmarkenTableModel(), true, "PJP_JTABLE_MARKEN");
            jTableMarken.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                @Override
                public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                    // Passing true keeps the table's parent, so a row selection only updates the
                    // mark buttons.
                    updateSelection(true);
                }
            });
        }
        return jTableMarken;
    }

    private ZeitmarkenTableModel getZeitmarkenTableModel() {
        if (zeitmarkenTableModel == null) {
            // The initial parent is the list's current selection, which is still empty while the
            // dialog is being built, so the table starts empty.
            zeitmarkenTableModel = new ZeitmarkenTableModel(Zeitmarke.class, (PersistentEMPSObject) getJListZeitlinien().getSelectedValue(), launcher);
        }
        return zeitmarkenTableModel;
    }

    /**
     * This method initializes jPanelMarkenButtons
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelMarkenButtons() {
        if (jPanelMarkenButtons == null) {
            // The filler in row 3 takes the spare height below the add, remove and edit buttons in
            // rows 0 to 2.
            final java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints17.weighty = 10.0;
            gridBagConstraints17.gridy = 3;

            final java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints16.gridy = 2;

            final java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
            gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;

            final java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints14.gridy = 1;

            jPanelMarkenButtons = new javax.swing.JPanel();
            jPanelMarkenButtons.setLayout(new java.awt.GridBagLayout());
            jPanelMarkenButtons.add(getJButtonAddMark(), gridBagConstraints15);
            jPanelMarkenButtons.add(getJButtonRemoveMark(), gridBagConstraints14);
            jPanelMarkenButtons.add(getJButtonEditMark(), gridBagConstraints16);
            jPanelMarkenButtons.add(getJPanel1(), gridBagConstraints17);
        }
        return jPanelMarkenButtons;
    }

    /**
     * This method initializes jButtonAddMark
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonAddMark() {
        if (jButtonAddMark == null) {
            jButtonAddMark = new javax.swing.JButton();
            jButtonAddMark.setText(tr("Hinzufügen"));
            jButtonAddMark.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The add button is enabled only with one non-milestone timeline selected, so
                    // this value is a timeline.
                    Zeitlinie zeitlinie = (Zeitlinie) getJListZeitlinien().getSelectedValue();
                    // The proposed date is the midpoint of the real start and end; for example,
                    // 1,000 ms and 3,000 ms give 2,000 ms.
                    Date defaultPos = new Date((projektElement.getRealDatumStart().getTime() + projektElement.getRealDatumEnde().getTime()) / 2);

                    // The new mark is first a temporary object edited in the dialog; only on
                    // confirmation is a real mark created from its name and date.
                    Zeitmarke neueMarke = new TempTimeMark(defaultPos, tr("Neue-Marke"));
                    // The dialog limits the date to the project element's real start and end and
                    // gets the working-day model.
                    MarkenDialog dlg = new MarkenDialog(ZeitlinienConfigDialog.this, launcher, modul, true, neueMarke, projektElement.getRealDatumStart(), projektElement.getRealDatumEnde(), workingDayModel);
                    dlg.setLocationRelativeTo(ZeitlinienConfigDialog.this);
                    dlg.setVisible(true);
                    // isOk is read right after setVisible returns; cancelling leaves the timeline
                    // unchanged.
                    if (dlg.isOk()) {
                        if (undoStack == null || undoStack.checkIfModifiable()) {
                            // The real mark is created on the timeline from the values the user
                            // confirmed in the temporary mark.
                            Zeitmarke marke = zeitlinie.addMarke(neueMarke.getName(), neueMarke.getDate());
                            if (undoStack != null) {
                                // The undo action is recorded after creation because it refers to
                                // the created mark.
                                UndoAction undo = new UndoActionCreateObject(marke);
                                undo.setName(tr("Zeitmarke erstellen"));
                                undoStack.addUndoAction(undo);
                            }

                        }
                    }
                }
            });
        }
        return jButtonAddMark;
    }

    /**
     * This method initializes jButtonRemoveMark
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonRemoveMark() {
        if (jButtonRemoveMark == null) {
            jButtonRemoveMark = new javax.swing.JButton();
            jButtonRemoveMark.setText(tr("Entfernen"));
            jButtonRemoveMark.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The selected rows are captured before the confirmation prompt.
                    int[] selectedRows = getJTableMarken().getSelectedRows();
                    if (JOptionPane.showConfirmDialog(ZeitlinienConfigDialog.this, tr("Wollen Sie die ausgewählten Marken wirklich löschen?"), tr("Löschen"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

                        List<Zeitmarke> list = new ArrayList<Zeitmarke>();

                        for (int i : selectedRows) {
                            // Rows are turned into mark objects before deletion, because removing
                            // a mark changes the row indices.
                            list.add((Zeitmarke) getZeitmarkenTableModel().getObjectAtRow(i));
                        }

                        // All marks deleted by this click form one undo step.
                        UndoActionContainer undo = new UndoActionContainer();
                        undo.setName(tr("Zeitmarken löschen"));
                        if (undoStack == null || undoStack.checkIfModifiable()) {
                            for (Zeitmarke zeitmarke : list) {
                                // Each mark's undo action is built before the mark is removed from
                                // the system.
                                undo.addUndoAction(new UndoActionDeleteObject(zeitmarke));
                                zeitmarke.removeFromSystem();
                            }
                            if (undoStack != null) {
                                undoStack.addUndoAction(undo);
                            }
                        }

                    }
                }
            });
        }
        return jButtonRemoveMark;
    }

    /**
     * This method initializes jButtonEditMark
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonEditMark() {
        if (jButtonEditMark == null) {
            jButtonEditMark = new javax.swing.JButton();
            jButtonEditMark.setText(tr("Bearbeiten"));
            jButtonEditMark.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The edit button is enabled only with exactly one row selected, so this row
                    // index is valid.
                    Zeitmarke zeitmarke = (Zeitmarke) getZeitmarkenTableModel().getObjectAtRow(getJTableMarken().getSelectedRow());

                    // The existing mark is edited in place; the dialog receives the undo stack so
                    // that it can record its own changes.
                    MarkenDialog dialog = new MarkenDialog(ZeitlinienConfigDialog.this, launcher, modul, true, zeitmarke, projektElement.getRealDatumStart(), projektElement.getRealDatumEnde(), projektElement.getLocation());
                    dialog.setUndoStack(undoStack);
                    dialog.setLocationRelativeTo(ZeitlinienConfigDialog.this);
                    dialog.setVisible(true);

                }
            });
        }
        return jButtonEditMark;
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new javax.swing.JPanel();
            jPanel1.setLayout(new java.awt.GridBagLayout());
        }
        return jPanel1;
    }

    /**
     * This method initializes jButtonClose
     *
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getJButtonClose() {
        if (jButtonClose == null) {
            jButtonClose = new javax.swing.JButton();
            jButtonClose.setText(tr("Schließen"));
            jButtonClose.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Closing disposes the dialog; it stays registered as listener on the project
                    // element and its timelines.
                    dispose();
                }
            });
        }
        return jButtonClose;
    }

    /**
     * Only timeline changes trigger a refresh, which reloads the fields and button states but
     * keeps the table's parent.
     */
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof Zeitlinie) {
            updateSelection(true);
        }
    }

    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Zeitlinie) {
            final Zeitlinie zeitlinie = (Zeitlinie) theObject;
            // New timelines are registered right away so that their later changes and deletion
            // reach this dialog.
            zeitlinie.addEMPSObjectListener(this);
            updateSelection(true);
            // Selection is deferred until the list model has taken in the new timeline.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Only timelines created in this client are selected; the new one is taken to
                    // be last, so with three existing timelines index 3 is selected.
                    if (zeitlinie.isSelfCreated()) {
                        getJListZeitlinien().setSelectedIndex(getZeitlinienListModel().getSize() - 1);
                    }
                }
            });
        }
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Zeitlinie) {
            // The deleted timeline no longer reports to this dialog; the refresh then updates
            // button states for the remaining selection.
            theObject.removeEMPSObjectListener(this);
            updateSelection(true);
        }
    }

    /**
     * Until this is called, or when null is passed, edits are applied without undo recording or
     * modifiability checks.
     */
    public void setUndoStack(UndoStack stack) {
        this.undoStack = stack;
    }

    /**
     * Gibt den uebersetzten String zurueck.
     *
     * @param str
     *            Der zu uebersetzende String
     * @return Den uebersetzten String
     */
    private String tr(String str) {
        // Every user-visible text in the dialog goes through the launcher's translator.
        return launcher.getTranslator().translate(str);
    }

}
