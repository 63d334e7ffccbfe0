/*
 * Drives the panel that lists the SoeFerien of one SoeLand and edits the selected entry's name
 * and, when the land is not subdivided, its begin and end date for the year chosen in the year
 * panel. setObject binds a SoeLand, attaches this controller as listener to it, to each of its
 * SoeFerien and to each of their SoeDatumFerien, and refreshes the table. Selecting a row sets
 * soeFerien, which updateEnabled copies into the text fields and updateMinMaxValue turns into date
 * bounds. Commits from the fields write back to the entities, and the resulting create, change and
 * delete events return through the EMPSObjectListener methods to refresh table and fields. Adding
 * goes through a new dialog on each click, and deleting asks for confirmation first.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFerien;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFerien;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.boundary.swing.AuswahlJahrPanel;
import de.belnevex.emps.soe.main.boundary.swing.FerienLandPanel;
import de.belnevex.emps.soe.main.boundary.swing.dialoge.FerienHinzufuegenDialog;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller-Klasse des FerienLand-Panels
 *
 */
public class FerienLandController implements EMPSObjectListener {

    /**
     * Supplies the launcher, frame, translator and data server used throughout; fixed for the
     * controller's lifetime.
     */
    private final SoeController soeController;
    private final FerienLandPanel ferienLandPanel;
    /**
     * Null until setObject receives a non-null land. The ADD action and the table data check for
     * null; the edit handlers only run once a row is selected, which needs a bound land.
     */
    private SoeLand soeLand;
    /**
     * First selected row, kept by updateSelected; null when nothing is selected and right after
     * setObject. The edit fields and the date bounds act on it.
     */
    private SoeFerien soeFerien;
    /**
     * Fixed at construction: when true the table has only the name column, the date fields are
     * neither filled nor unlocked here, and name cells stay white.
     */
    private final boolean landUnterteilt;
    /**
     * Created on first use by getTableModelFerien, so the year listener, createTable and setObject
     * all share one instance.
     */
    private PersistentEMPSObjectListTableModel<SoeFerien> tableModel;
    /**
     * Replaced on each ADD click; updateNextButtonDialog and the dialog listeners always read the
     * current instance.
     */
    private FerienHinzufuegenDialog ferienHinzufuegenDialog;

    /**
     * Listeners and actions are attached before the table is built; because getTableModelFerien
     * creates the model lazily, handlers that use it work whichever runs first.
     */
    public FerienLandController(final SoeController soeController, final boolean landUnterteilt) {
        this.soeController = soeController;
        this.ferienLandPanel = new FerienLandPanel(soeController.getLauncher(), landUnterteilt);
        this.landUnterteilt = landUnterteilt;

        setAllListener();
        setAllActions();
        createTable();
    }

    /**
     * Wires the year selector, the table selection and the three edit fields; each handler ends by
     * reloading the fields and bounds so they follow the entities.
     */
    private void setAllListener() {
        // Date columns and colours read the year at render time; the date fields and their bounds
        // are refilled for the new year.
        this.ferienLandPanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(new AuswahlJahrPanel.KalenderJahrPanelListener() {
            @Override
            public void jahrChanged() {
                getTableModelFerien().update();
                ferienLandPanel.getTableFerien().repaint();
                // updateEnabled runs before updateMinMaxValue because the bounds are computed from
                // the field values, which must already hold the new year's dates.
                updateEnabled();
                updateMinMaxValue();
            }
        });

        this.ferienLandPanel.getTableFerien().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // The order matters: soeFerien is fixed first, the fields are then loaded from it,
                // and only then are the bounds derived from those field values; otherwise the
                // bounds would use the previous row's dates.
                updateSelected();
                updateEnabled();
                updateMinMaxValue();
            }
        });

        this.ferienLandPanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
            @Override
            public void valueCommited(final AscTextField<String> textField) {
                // A name already held by a SoeFerien of the same SoeLand is not stored and the
                // field is reverted; committing the unchanged name also takes this branch.
                if (!soeLand.containsSoeFerien(ferienLandPanel.getTextFieldName().getValue())) {
                    soeFerien.setName(ferienLandPanel.getTextFieldName().getValue());
                }
                else {
                    ferienLandPanel.getTextFieldName().cancelEditing();
                }
            }
        });

        this.ferienLandPanel.getTextFieldDatumBeginn().addCommitListener(new CommitListener<DateUtil>() {
            @Override
            public void valueCommited(final AscTextField<DateUtil> textField) {
                // Dates are stored per year as a SoeDatumFerien. The entry for the shown year is
                // updated, removed when the begin is cleared, or created holding only the begin
                // date when none exists yet.
                final SoeDatumFerien soeDatumFerien = soeFerien.getSoeDatumFerien(ferienLandPanel.getAuswahlJahrPanel().getJahr());
                if (soeDatumFerien != null) {
                    if (ferienLandPanel.getTextFieldDatumBeginn().getValue() != null) {
                        soeDatumFerien.setAnfangsdatum(ferienLandPanel.getTextFieldDatumBeginn().getValue());
                    }
                    else {
                        // Clearing the begin date drops the whole year entry, end date included;
                        // the resulting deletion event refreshes the table.
                        soeDatumFerien.removeFromSystem();
                    }
                }
                else {
                    soeFerien.createSoeDatumFerien(null, ferienLandPanel.getTextFieldDatumBeginn().getValue(), null);
                }
                // A new begin date moves the end field's lower bound; updateEnabled then reloads
                // both fields and unlocks the end field once a begin date exists.
                updateMinMaxValue();
                updateEnabled();
            }
        });

        this.ferienLandPanel.getTextFieldDatumEnde().addCommitListener(new CommitListener<DateUtil>() {
            @Override
            public void valueCommited(final AscTextField<DateUtil> textField) {
                // Unlike the begin field, clearing the end date only nulls the end of the existing
                // entry; with no entry for the year, one is created holding only the end date.
                final SoeDatumFerien soeDatumFerien = soeFerien.getSoeDatumFerien(ferienLandPanel.getAuswahlJahrPanel().getJahr());
                if (soeDatumFerien != null) {
                    soeDatumFerien.setEnddatum(ferienLandPanel.getTextFieldDatumEnde().getValue());
                }
                else {
                    soeFerien.createSoeDatumFerien(null, null, ferienLandPanel.getTextFieldDatumEnde().getValue());
                }
                updateMinMaxValue();
                updateEnabled();
            }
        });
    }

    /**
     * Called once for each new dialog from the ADD action, so every dialog instance gets exactly
     * one set of these listeners.
     */
    private void setAllListenerDialog() {
        this.ferienHinzufuegenDialog.addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                // Any command closes the dialog, but only HINZUFUEGEN creates a SoeFerien; its
                // creation event then reaches objectCreated, which refreshes the table.
                if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
                    soeLand.createSoeFerien(ferienHinzufuegenDialog.getTextFieldName().getValue());
                }
                ferienHinzufuegenDialog.dispose();
            }
        });

        // Every change to the name text re-checks whether HINZUFUEGEN may be pressed, so a
        // duplicate or empty name is blocked while typing.
        this.ferienHinzufuegenDialog.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(final DocumentEvent e) {
                updateNextButtonDialog();
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                updateNextButtonDialog();
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                updateNextButtonDialog();
            }
        });
    }

    private void setAllActions() {
        // EDIT stays disabled because the name and dates are edited in the fields beside the
        // table; ADD and DELETE check their preconditions when clicked.
        this.ferienLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.ADD, true);
        this.ferienLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
        this.ferienLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);

        this.ferienLandPanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.ADD, new DefaultMabAction(soeController.getSoeGuiFrame(),
                soeController.getSoe(), soeController.getLauncher()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Without a bound SoeLand there is nothing to add to, and updateNextButtonDialog
                // would dereference the null soeLand.
                if (soeLand == null) {
                    return;
                }
                // setAllListenerDialog must run before updateNextButtonDialog and setVisible,
                // because both use the fields of this new dialog.
                ferienHinzufuegenDialog = new FerienHinzufuegenDialog(soeController);
                setAllListenerDialog();
                updateNextButtonDialog();
                ferienHinzufuegenDialog.setVisible(true);
            }
        });

        this.ferienLandPanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.DELETE, new DefaultMabAction(soeController.getSoeGuiFrame(),
                soeController.getSoe(), soeController.getLauncher()) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                deleteFerien();
            }
        });
    }

    /**
     * getData reads soeLand on every call, so update() after setObject lists the new land's
     * entries, and before any land is bound the table is empty.
     */
    private PersistentEMPSObjectListTableModel<SoeFerien> getTableModelFerien() {
        if (this.tableModel == null) {
            this.tableModel = new PersistentEMPSObjectListTableModel<SoeFerien>() {
                private static final long serialVersionUID = 1L;

                @Override
                protected List<SoeFerien> getData() {
                    if (soeLand != null) {
                        return soeLand.getAllSoeFerien();
                    }
                    else {
                        return Collections.emptyList();
                    }
                }
            };

        }
        return this.tableModel;
    }

    private void createTable() {
        // The model is registered with the data server as an object listener, in addition to the
        // explicit update calls made by this controller.
        this.soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelFerien());

        final ColumnDelegate<SoeFerien> spalteName = new ColumnDelegate<>(FormattedString.class,
                this.soeController.getTranslator().translate("Name"), new ColumnValue<SoeFerien>() {
                    @Override
                    public Object getValue(final SoeFerien soeFerien) {
                        // Subdivided lands get a white name cell. Otherwise the cell is green when
                        // both dates exist for the shown year and red otherwise; for example, an
                        // entry with only a begin date shows red.
                        if (landUnterteilt) {
                            return new FormattedString(soeFerien.getName(), Color.BLACK, Color.WHITE);
                        }
                        else {
                            return new FormattedString(soeFerien.getName(), Color.BLACK, isFerienzeitraumGesetzt(soeFerien) ? SoeFarbenInterface.GRUEN
                                    : SoeFarbenInterface.ROT);
                        }
                    }
                });
        getTableModelFerien().addColumn(spalteName);

        // The date columns exist only for lands that are not subdivided. They show the date as
        // dd.MM.yyyy or an empty cell and use the same colour rule, so the whole row turns green
        // or red together.
        if (!landUnterteilt) {
            final ColumnDelegate<SoeFerien> spalteDatumAnfang = new ColumnDelegate<>(FormattedString.class,
                    this.soeController.getTranslator().translate("Datum Beginn"), new ColumnValue<SoeFerien>() {
                        @Override
                        public Object getValue(final SoeFerien soeFerien) {
                            return new FormattedString(soeFerien.getAnfangsdatum(ferienLandPanel.getAuswahlJahrPanel().getJahr()) != null ? new SimpleDateFormat(
                                    "dd.MM.yyyy").format(soeFerien.getAnfangsdatum(ferienLandPanel.getAuswahlJahrPanel().getJahr())) : null,
                                    Color.BLACK, isFerienzeitraumGesetzt(soeFerien) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
                        }
                    });

            final ColumnDelegate<SoeFerien> spalteDatumEnde = new ColumnDelegate<>(FormattedString.class,
                    this.soeController.getTranslator().translate("Datum Ende"), new ColumnValue<SoeFerien>() {
                        @Override
                        public Object getValue(final SoeFerien soeFerien) {
                            return new FormattedString(soeFerien.getEnddatum(ferienLandPanel.getAuswahlJahrPanel().getJahr()) != null ? new SimpleDateFormat(
                                    "dd.MM.yyyy").format(soeFerien.getEnddatum(ferienLandPanel.getAuswahlJahrPanel().getJahr())) : null, Color.BLACK,
                                    isFerienzeitraumGesetzt(soeFerien) ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
                        }
                    });
            getTableModelFerien().addColumn(spalteDatumAnfang);
            getTableModelFerien().addColumn(spalteDatumEnde);
        }

        this.ferienLandPanel.getTableFerien().setModel(getTableModelFerien());
    }

    private void deleteFerien() {
        // An empty selection does nothing. The message wording depends on whether one or several
        // rows are selected, and only YES removes anything.
        if (!this.ferienLandPanel.getTableFerien().getSelectedObjects().isEmpty()) {
            int selection;
            if (this.ferienLandPanel.getTableFerien().getSelectedObjects().size() == 1) {
                selection = JOptionPane
                        .showConfirmDialog(
                                this.soeController.getSoeGuiFrame(),
                                this.soeController.getTranslator().translate(
                                        "Wollen Sie den ausgewählten Ferienzeitraum und alle zugehörigen Termine wirklich löschen?"),
                                this.soeController.getTranslator().translate("Ferien löschen"), JOptionPane.YES_NO_OPTION);
            }
            else {
                selection = JOptionPane.showConfirmDialog(
                        this.soeController.getSoeGuiFrame(),
                        this.soeController.getTranslator().translate(
                                "Wollen Sie die ausgewählten Ferien und alle zugehörigen Termine wirklich löschen?"),
                        this.soeController.getTranslator().translate("Ferien löschen"), JOptionPane.YES_NO_OPTION);
            }
            if (selection == JOptionPane.YES_OPTION) {
                for (final Object o : this.ferienLandPanel.getTableFerien().getSelectedObjects()) {
                    // Objects that are not SoeFerien are skipped; each removal is reported back
                    // through objectDeleted, which refreshes the table.
                    if (o instanceof SoeFerien) {
                        ((SoeFerien) o).removeFromSystem();
                    }
                }
            }
        }
    }

    /**
     * True only when both begin and end exist for the year currently shown; this drives the green
     * or red colouring.
     */
    private boolean isFerienzeitraumGesetzt(final SoeFerien soeFerien) {
        return soeFerien.getAnfangsdatum(this.ferienLandPanel.getAuswahlJahrPanel().getJahr()) != null
                && soeFerien.getEnddatum(this.ferienLandPanel.getAuswahlJahrPanel().getJahr()) != null;
    }

    /**
     * For a selected row in year J, the begin may lie from 1 January J to the end date (or 31
     * December J when no end is set). The end may lie from the begin date (or 1 January J) to 31
     * January J+1, so a period can reach into January of the following year.
     */
    private void updateMinMaxValue() {
        ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumBeginn().getInputVerifier()).setMaxValue(null);
        ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumBeginn().getInputVerifier()).setMinValue(null);
        ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumEnde().getInputVerifier()).setMinValue(null);
        ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumEnde().getInputVerifier()).setMinValue(null);

        if (this.soeFerien != null) {
            ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumBeginn().getInputVerifier()).setMaxValue(this.ferienLandPanel.getTextFieldDatumEnde()
                    .getValue() != null ? this.ferienLandPanel.getTextFieldDatumEnde().getValue() : new DateUtil(this.ferienLandPanel
                    .getAuswahlJahrPanel().getJahr(), 12, 31));
            ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumBeginn().getInputVerifier()).setMinValue(new DateUtil(this.ferienLandPanel
                    .getAuswahlJahrPanel().getJahr(), 1, 1));
            ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumEnde().getInputVerifier()).setMaxValue(new DateUtil(this.ferienLandPanel
                    .getAuswahlJahrPanel().getJahr() + 1, 1, 31));
            ((DatumVerifier) this.ferienLandPanel.getTextFieldDatumEnde().getInputVerifier()).setMinValue(this.ferienLandPanel.getTextFieldDatumBeginn()
                    .getValue() != null ? this.ferienLandPanel.getTextFieldDatumBeginn().getValue() : new DateUtil(this.ferienLandPanel
                    .getAuswahlJahrPanel().getJahr(), 1, 1));
        }
    }

    private void updateSelected() {
        // Only the first selected object becomes the edited row; with a multiple selection the
        // fields show that one, while DELETE acts on all of them.
        if (!this.ferienLandPanel.getTableFerien().getSelectedObjects().isEmpty()) {
            this.soeFerien = (SoeFerien) this.ferienLandPanel.getTableFerien().getSelectedObjects().get(0);
        }
        else {
            this.soeFerien = null;
        }
    }

    /**
     * The fields are first emptied and locked, then refilled from soeFerien. The end field is
     * unlocked only when a begin date exists for the shown year, so the end is entered after the
     * begin.
     */
    private void updateEnabled() {
        this.ferienLandPanel.getTextFieldName().setEditable(false);
        this.ferienLandPanel.getTextFieldName().setValue(null);
        if (!landUnterteilt) {
            this.ferienLandPanel.getTextFieldDatumBeginn().setEditable(false);
            this.ferienLandPanel.getTextFieldDatumBeginn().setValue(null);
            this.ferienLandPanel.getTextFieldDatumEnde().setEditable(false);
            this.ferienLandPanel.getTextFieldDatumEnde().setValue(null);
        }

        if (this.soeFerien != null) {
            this.ferienLandPanel.getTextFieldName().setEditable(true);
            this.ferienLandPanel.getTextFieldName().setValue(this.soeFerien.getName());
            if (!landUnterteilt) {
                this.ferienLandPanel.getTextFieldDatumBeginn().setEditable(true);
                this.ferienLandPanel.getTextFieldDatumBeginn().setValue(
                        this.soeFerien.getAnfangsdatum(this.ferienLandPanel.getAuswahlJahrPanel().getJahr()));
                this.ferienLandPanel.getTextFieldDatumEnde().setEditable(this.ferienLandPanel.getTextFieldDatumBeginn().getValue() != null);
                this.ferienLandPanel.getTextFieldDatumEnde().setValue(this.soeFerien.getEnddatum(this.ferienLandPanel.getAuswahlJahrPanel().getJahr()));
            }
        }
    }

    private void updateNextButtonDialog() {
        // The land name is written on every call. HINZUFUEGEN is unlocked only for a non-null name
        // that the bound SoeLand does not already contain.
        this.ferienHinzufuegenDialog.getTextFieldLand().setValue(this.soeLand.getName());
        this.ferienHinzufuegenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
        if (this.ferienHinzufuegenDialog.getTextFieldName().getValue() != null
                && !this.soeLand.containsSoeFerien(this.ferienHinzufuegenDialog.getTextFieldName().getValue())) {
            this.ferienHinzufuegenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, true);
        }
    }

    /**
     * {@link FerienLandPanel}.
     *
     * @return {@link #ferienLandPanel}
     */
    public FerienLandPanel getFerienLandPanel() {
        return this.ferienLandPanel;
    }

    /**
     * Setter der Klasse {@link SoeLand}.
     * 
     * @param soeLand
     *            Klasse {@link SoeLand}
     */
    public void setObject(final SoeLand soeLand) {
        // A null argument is ignored, so the current SoeLand and its listener registrations stay
        // in place.
        if (soeLand == null) {
            return;
        }
        // Detaches from the previous land, its SoeFerien and their SoeDatumFerien, so events from
        // that land no longer reach this controller; the new land's objects are attached below.
        if (this.soeLand != null) {
            this.soeLand.removeEMPSObjectListener(this);
            for (final SoeFerien f : this.soeLand.getAllSoeFerien()) {
                f.removeEMPSObjectListener(this);
                for (final SoeDatumFerien df : f.getAllSoeDatumFerien()) {
                    df.removeEMPSObjectListener(this);
                }
            }
        }
        this.soeLand = soeLand;
        this.soeLand.addEMPSObjectListener(this);
        // soeFerien is cleared before the refresh so a row of the old land is not edited against
        // the new one; clearing the selection and calling updateSelected keep it null.
        this.soeFerien = null;
        for (final SoeFerien f : this.soeLand.getAllSoeFerien()) {
            f.addEMPSObjectListener(this);
            for (final SoeDatumFerien df : f.getAllSoeDatumFerien()) {
                df.addEMPSObjectListener(this);
            }
        }
        getTableModelFerien().update();
        this.ferienLandPanel.getTableFerien().getSelectionModel().clearSelection();
        this.ferienLandPanel.getTableFerien().repaint();
        updateMinMaxValue();
        updateSelected();
        updateEnabled();
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        // Only date entries that belong to the bound SoeLand trigger a repaint and a reload of the
        // fields; other attribute changes are ignored here.
        if (theObject instanceof SoeDatumFerien) {
            final SoeDatumFerien soeDatumFerien = (SoeDatumFerien) theObject;
            if (soeDatumFerien.getSoeFerien().getSoeLand().equals(this.soeLand)) {
                this.ferienLandPanel.getTableFerien().repaint();
                updateEnabled();
            }
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        // New SoeFerien or SoeDatumFerien of the bound land refresh the model and fields and get
        // this listener attached, so their later changes and deletion also arrive here; objects of
        // other lands are ignored.
        if (theObject instanceof SoeFerien) {
            final SoeFerien soeFerien = (SoeFerien) theObject;
            if (soeFerien.getSoeLand().equals(this.soeLand)) {
                getTableModelFerien().update();
                updateEnabled();
                soeFerien.addEMPSObjectListener(this);
            }
        }
        else if (theObject instanceof SoeDatumFerien) {
            final SoeDatumFerien soeDatumFerien = (SoeDatumFerien) theObject;
            if (soeDatumFerien.getSoeFerien().getSoeLand().equals(this.soeLand)) {
                getTableModelFerien().update();
                updateEnabled();
                soeDatumFerien.addEMPSObjectListener(this);
            }
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        // This mirrors objectCreated: deleted objects of the bound land refresh the model and
        // fields and have this listener detached.
        if (theObject instanceof SoeFerien) {
            final SoeFerien soeFerien = (SoeFerien) theObject;
            if (soeFerien.getSoeLand().equals(this.soeLand)) {
                getTableModelFerien().update();
                updateEnabled();
                soeFerien.removeEMPSObjectListener(this);
            }
        }
        else if (theObject instanceof SoeDatumFerien) {
            final SoeDatumFerien soeDatumFerien = (SoeDatumFerien) theObject;
            if (soeDatumFerien.getSoeFerien().getSoeLand().equals(this.soeLand)) {
                getTableModelFerien().update();
                updateEnabled();
                soeDatumFerien.removeEMPSObjectListener(this);
            }
        }
    }
}
