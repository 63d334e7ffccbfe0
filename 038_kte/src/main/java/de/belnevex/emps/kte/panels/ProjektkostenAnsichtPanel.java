/*
 * Shows, for one KontoElement, a table with one row per ProjektkostenAnsichtKonfiguration. In it
 * the user sets whether the element is counted and shown separately at the project root and in the
 * project structure, and picks its detail level. setKontoElement loads the rows from the data
 * server's PM through updateTableModel, which also moves this panel's listener registration from
 * the old row objects to the new ones. The inner table model maps each column to getters and
 * setters on the row's real object. Several setters first ask the user to confirm when the element
 * has children, because the change is carried down to them. Any create, delete or attribute change
 * of a configuration object reloads the whole table.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.editor.StringEditor;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.kte.action.ShowProjektkostenAnsichtDialog;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.FormattedBooleanWithExclamationMark;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.FormattedBooleanWithExclamationMarkTableCellRenderer;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.FormattedStringWithExclamationMark;
import de.belnevex.emps.kte.panels.projektkostenAnsicht.FormattedStringWithExclamationMarkTableCellRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfigurationDC;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

/**
 * Acts both as the view and as the EMPSObjectListener; the three listener callbacks at the end of
 * the class all lead back into updateTableModel.
 */
public class ProjektkostenAnsichtPanel extends JMABPanel implements EMPSObjectListener {

    /**
     * launcher supplies translation, the data server and the base for every child component;
     * module supplies the parent frame for the confirmation dialog and is handed to the
     * show-dialog action.
     */
    private final LauncherInterface launcher;
    private final ModuleInterface module;

    /**
     * Element whose configurations are listed; null until setKontoElement is called, so a listener
     * event arriving before that calls the PM lookup with null.
     */
    private KontoElement kontoElement;

    /**
     * These components are created lazily by their getters and then reused, so each getter returns
     * the same instance once built; the scroll pane and the configuration panel wrap the one
     * shared table.
     */
    private TabellenKonfigurationsPanel konfigurationsPanel;
    private JMABScrollPane tableScrollPane;
    private AscTable<ProjektkostenAnsichtKonfiguration> table;
    private ProjektkostenAnsichtTableModel tableModel;
    private JMABPanel buttonPanel;
    private JMABButton showProjektkostenAnsichtButton;

    /**
     * Registers with the PM before building the layout; the table stays empty until
     * setKontoElement supplies an element.
     */
    public ProjektkostenAnsichtPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;

        // Listening at the PM level lets configuration objects that are not yet rows in the table,
        // such as newly created ones, still trigger a reload.
        launcher.getDataserver().getPM().addEMPSObjectListener(this);

        initLayout();
    }

    private void initLayout() {
        setBorder(new TitledBorder(launcher.getTranslator().translate("Projektkosten-Ansichten: Konfiguration")));
        // Two columns and one row: the first column takes all remaining width for the table, the
        // second has the fixed size 23 for the button strip.
        setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23.0 }, //columns
                { JxTableLayout.FILL } //rows
        }));

        // getTableScrollPane builds the table and its model on first call, so the lazy creation
        // chain starts here.
        this.add(getTableScrollPane(), "0,0");
        this.add(getButtonPanel(), "1,0");
    }

    public KontoElement getKontoElement() {
        return kontoElement;
    }

    /**
     * Setting an element always reloads the rows, even when the same element is set again.
     */
    public void setKontoElement(KontoElement kontoElement) {
        this.kontoElement = kontoElement;
        updateTableModel();
    }

    /**
     * Order matters: listeners come off the current rows before synchronize may replace them and
     * go onto the rows present afterwards. A row object that leaves the table is thus no longer
     * subscribed, and each row gets exactly one add per call.
     */
    private void updateTableModel() {
        getTableModel().stream().forEach(elem -> elem.getRealObject().removeEMPSObjectListener(this));
        // Fetches the configuration rows for the current element from the PM; each element of the
        // list becomes one table row.
        List<ProjektkostenAnsichtKonfigurationDC> list = launcher.getDataserver().getPM().getAllProjektkostenAnsichtKonfigurationDC(getKontoElement());
        getTableModel().synchronize(list, true);
        getTableModel().stream().forEach(elem -> elem.getRealObject().addEMPSObjectListener(this));
    }

    /**
     * Wraps the same AscTable instance as the scroll pane; this class does not add the panel to
     * its own layout, so a caller has to place it.
     */
    public TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
        if (konfigurationsPanel == null) {
            konfigurationsPanel =  new TabellenKonfigurationsPanel(getTable(), launcher.getTranslator(), launcher);
        }
        return konfigurationsPanel;
    }

    public JMABScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JMABScrollPane(launcher, getTable());
            // Only a preferred size; the JxTableLayout fill column decides the actual width.
            tableScrollPane.setPreferredSize(new Dimension(300, 200));
        }

        return tableScrollPane;
    }

    /**
     * The builder binds the table to the shared model. The two exclamation-mark value types then
     * get their own renderers, and the string variant also gets a StringEditor, which is why the
     * Detail-Stufe setters receive a String to parse.
     */
    public AscTable<ProjektkostenAnsichtKonfiguration> getTable() {
        if (table == null) {
            table = new GenericTableBuilder(launcher, launcher.getTranslator())
                    .model(getTableModel())
                    .get();
            table.setDefaultEditor(FormattedStringWithExclamationMark.class, new StringEditor(launcher.getTranslator()));
            table.setDefaultRenderer(FormattedStringWithExclamationMark.class,
                    new FormattedValueRenderer(new FormattedStringWithExclamationMarkTableCellRenderer()));
            table.setDefaultRenderer(FormattedBooleanWithExclamationMark.class,
                    new FormattedValueRenderer(new FormattedBooleanWithExclamationMarkTableCellRenderer()));
        }
        return table;
    }

    public ProjektkostenAnsichtTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new ProjektkostenAnsichtTableModel();
        }
        return tableModel;
    }

    /**
     * Stacks its buttons vertically with BoxLayout.PAGE_AXIS; it holds just the one button and
     * sits in the narrow second layout column.
     */
    public JMABPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JMABPanel(launcher);
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
            buttonPanel.add(getShowProjektkostenAnsichtButton());
        }
        return buttonPanel;
    }

    /**
     * The button is driven by a ShowProjektkostenAnsichtDialog action built with this panel's
     * module; setHideActionText(true) keeps the action's text off the button, which suits the
     * width-23 column.
     */
    public JMABButton getShowProjektkostenAnsichtButton() {
        if (showProjektkostenAnsichtButton == null) {
            showProjektkostenAnsichtButton = new JMABButton(launcher, new ShowProjektkostenAnsichtDialog(launcher, this.module));
            showProjektkostenAnsichtButton.setHideActionText(true);
        }
        return showProjektkostenAnsichtButton;
    }

    /**
     * Rows are ProjektkostenAnsichtKonfigurationDC objects and every column reads and writes
     * through getRealObject(). Columns in order: view name, counted at root, counted in structure,
     * shown separately at root, shown separately in structure, detail level at root, detail level
     * in structure. Each root/structure pair follows the same pattern with different getters and
     * setters.
     */
    private class ProjektkostenAnsichtTableModel extends ListTableModel<ProjektkostenAnsichtKonfigurationDC> {

        public ProjektkostenAnsichtTableModel() {
            super(true);

            // Name column: built without a ColumnValueSetter, so it offers no way to edit the name
            // here.
            this.addColumn(new ColumnDelegate(FormattedString.class,
                    launcher.getTranslator().translate("<html><center>Ansicht"),
                    launcher.getTranslator().translate("Die Bezeichnung der Ansicht auf der Benutzeroberfläche"),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    return new FormattedString(e.getRealObject().getProjektkostenAnsicht().getName(), null, null);
                }

            }));

            // Root counting column: editable only when the row's KontoElement is not virtual. The
            // checkbox value comes from the real object, while the exclamation mark and blue text
            // come from the DC's durchgehend flag.
            this.addColumn(new ColumnDelegate(FormattedBooleanWithExclamationMark.class,
                    launcher.getTranslator().translate("<html><center>Eingerechnet<br>Projekt-Wurzel"),
                    getTooltipWirdEingerechnetAufProjektwurzel(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    // Example: a non-virtual element with value true and durchgehend false yields
                    // FormattedBooleanWithExclamationMark(true, true, BLUE, BACKGROUND_EDITABLE);
                    // a virtual element with durchgehend true yields (value, false, null, null).
                    final boolean isEditable = !e.getRealObject().getKontoElement().getIsVirtual();
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);
                    final boolean durchgehend = e.isWirdGerechnetAufProjektwurzelDurchgehend();
                    final Color fg = (durchgehend ? null : Color.BLUE);
                    return new FormattedBooleanWithExclamationMark(e.getRealObject().getWirdGerechnetAufProjektwurzel(),
                            !durchgehend,
                            fg, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipWirdEingerechnetAufProjektwurzel();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                // A null new value is ignored. The confirmation is asked only when the element has
                // at least one child; only Yes leads to the recursive setter. Example: an element
                // with three children, the user ticks the box and answers No, so nothing is
                // stored.
                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC e, Object newValue) {
                    if (newValue != null) {
                        boolean setValue = true;
                        if (e.getRealObject().getKontoElement().getChildCount() > 0) {
                            setValue = wirdVererbtDialog();
                        }

                        if (setValue) {
                            e.getRealObject().setWirdGerechnetAufProjektwurzelRekursiv((Boolean) newValue);
                        }
                    }
                }

                // Same test as the background choice in getValue, so the editable background marks
                // exactly the editable cells.
                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    return !e.getRealObject().getKontoElement().getIsVirtual();
                }

            }));

            // Structure counting column: same rules as the root column, using the
            // UnterProjektwurzel getters, durchgehend flag and recursive setter.
            this.addColumn(new ColumnDelegate(FormattedBooleanWithExclamationMark.class,
                    launcher.getTranslator().translate("<html><center>Eingerechnet<br>Projekt-Struktur"),
                    getTooltipWirdEingerechnetUnterProjektwurzel(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isEditable = !e.getRealObject().getKontoElement().getIsVirtual();
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);
                    final boolean durchgehend = e.isWirdGerechnetUnterProjektwurzelDurchgehend();
                    final Color fg = (durchgehend ? null : Color.BLUE);
                    return new FormattedBooleanWithExclamationMark(e.getRealObject().getWirdGerechnetUnterProjektwurzel(),
                            !durchgehend,
                            fg, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipWirdEingerechnetUnterProjektwurzel();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC e, Object newValue) {
                    if (newValue != null) {
                        boolean setValue = true;
                        if (e.getRealObject().getKontoElement().getChildCount() > 0) {
                            setValue = wirdVererbtDialog();
                        }

                        if (setValue) {
                            e.getRealObject().setWirdGerechnetUnterProjektwurzelRekursiv((Boolean) newValue);
                        }
                    }
                }

                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    return !e.getRealObject().getKontoElement().getIsVirtual();
                }

            }));

            // Root extra column: active only for views whose getProjektansicht() is true.
            // Otherwise getValue returns null and isEditable returns false, so the cell is blank
            // and locked. When a value is shown, its background is always the editable colour.
            this.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    launcher.getTranslator().translate("<html><center>Extra ausgewiesen<br>Projekt-Wurzel"),
                    getTooltipExtraAusgewiesen(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = !e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);

                    if (isNullValue) {
                        return null; //dann können wir dort keine Einstellung machen
                    }
                    return new FormattedBoolean(e.getRealObject().getExtraAusgewiesenAufProjektwurzel(),
                            null, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipExtraAusgewiesen();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                // Uses the same null check and child-count confirmation as the counting columns,
                // then calls setExtraAusgewiesenAufProjektwurzel after a Yes.
                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC e, Object newValue) {
                    if (newValue != null) {
                        boolean setValue = true;
                        if (e.getRealObject().getKontoElement().getChildCount() > 0) {
                            setValue = wirdVererbtDialog();
                        }
                        if (setValue) {
                            e.getRealObject().setExtraAusgewiesenAufProjektwurzel((Boolean) newValue);
                        }
                    }
                }

                // Evaluates to true exactly when getProjektansicht() is true.
                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = !e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    return !isNullValue && isEditable;
                }

            }));

            // Structure extra column: same null and editability rule as the root extra column, and
            // it shares that column's tooltip.
            this.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    launcher.getTranslator().translate("<html><center>Extra ausgewiesen<br>Projekt-Struktur"),
                    getTooltipExtraAusgewiesen(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = !e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);

                    if (isNullValue) {
                        return null; //dann kann man dort keine Einstellung machen
                    }
                    return new FormattedBoolean(e.getRealObject().getExtraAusgewiesenUnterProjektwurzel(),
                            null, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipExtraAusgewiesen();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                // Writes the value directly, with no confirmation dialog, whatever the element's
                // child count.
                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC dc, Object newValue) {
                    if (newValue != null) {
                        dc.getRealObject().setExtraAusgewiesenUnterProjektwurzel((Boolean) newValue);
                    }
                }

                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = !e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    return !isNullValue && isEditable;
                }

            }));

            // Root detail column: the condition is the reverse of the extra columns, so it is
            // shown and editable only when getProjektansicht() is false. For any view exactly one
            // of the two pairs, extra or detail, is active.
            this.addColumn(new ColumnDelegate(FormattedStringWithExclamationMark.class,
                    launcher.getTranslator().translate("<html><center>Detail-Stufe<br>Projekt-Wurzel"),
                    getTooltipDetailstufe(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    // Here a true getProjektansicht() means no value, the reverse of the extra
                    // columns.
                    final boolean isNullValue = e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    final boolean durchgehend = e.isAnzeigeLevelAufProjektwurzelDurchgehend();
                    final Color fg = (durchgehend ? null : Color.BLUE);
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);
                    if (isNullValue) {
                        return null;
                    }
                    // The int level is shown as text, e.g. 3 becomes "3"; the mark and blue text
                    // again follow the DC's durchgehend flag.
                    return new FormattedStringWithExclamationMark(String.valueOf(e.getRealObject().getAnzeigeLevelAufProjektwurzel()),
                            !durchgehend,
                            fg, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipDetailstufe();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                // Expects a String from the StringEditor. Parsing runs before the dialog: "4"
                // parses, then asks for confirmation if the element has children and stores 4
                // recursively on Yes; "aa" throws NumberFormatException, which is swallowed, so
                // neither a dialog nor a change happens.
                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC dc, Object newValue) {
                    if (newValue != null) {
                        try {
                            int value = Integer.parseInt((String) newValue);
                            boolean setValue = true;
                            if (dc.getRealObject().getKontoElement().getChildCount() > 0) {
                                setValue = wirdVererbtDialog();
                            }
                            if (setValue) {
                                dc.getRealObject().setAnzeigeLevelAufProjektwurzelRekursiv(value);
                            }
                        } catch (NumberFormatException e) {
                            //do nothing - String value like 'aa'
                        }
                    }
                }

                // Returns true exactly when getProjektansicht() is false, matching the null case
                // in getValue.
                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    return !isNullValue;
                }

            }));

            // Structure detail column: same rules as the root detail column, using the
            // UnterProjektwurzel level getter, durchgehend flag and recursive setter.
            this.addColumn(new ColumnDelegate(FormattedStringWithExclamationMark.class,
                    launcher.getTranslator().translate("<html><center>Detail-Stufe<br>Projekt-Struktur"),
                    getTooltipDetailstufe(),
                    new ColumnValue<ProjektkostenAnsichtKonfigurationDC>() {

                @Override
                public Object getValue(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    final boolean isEditable = !isNullValue;
                    final boolean durchgehend = e.isAnzeigeLevelUnterProjektwurzelDurchgehend();
                    final Color fg = (durchgehend ? null : Color.BLUE);
                    final Color bg = (isEditable ? Colors.BACKGROUND_EDITABLE : null);
                    if (isNullValue) {
                        return null;
                    }
                    return new FormattedStringWithExclamationMark(String.valueOf(e.getRealObject().getAnzeigeLevelUnterProjektwurzel()),
                            !durchgehend,
                            fg, bg);
                }

                @Override
                public String getTooltipText(ProjektkostenAnsichtKonfigurationDC e) {
                    return getTooltipDetailstufe();
                }

            }, new ColumnValueSetter<ProjektkostenAnsichtKonfigurationDC>() {

                // Same parse-then-confirm order as the root detail setter, ending in
                // setAnzeigeLevelUnterProjektwurzelRekursiv.
                @Override
                public void setValue(ProjektkostenAnsichtKonfigurationDC dc, Object newValue) {
                    if (newValue != null) {
                        try {
                            int value = Integer.parseInt((String) newValue);
                            boolean setValue = true;
                            if (dc.getRealObject().getKontoElement().getChildCount() > 0) {
                                setValue = wirdVererbtDialog();
                            }
                            if (setValue) {
                                dc.getRealObject().setAnzeigeLevelUnterProjektwurzelRekursiv(value);
                            }
                        } catch (NumberFormatException e) {
                            //do nothing - String value like 'aa'
                        }
                    }
                }

                @Override
                public boolean isEditable(ProjektkostenAnsichtKonfigurationDC e) {
                    final boolean isNullValue = e.getRealObject().getProjektkostenAnsicht().getProjektansicht();
                    return !isNullValue;
                }

            }));
        }

        /**
         * Asks a translated yes/no question parented to the module frame. Only YES_OPTION counts
         * as consent; any other result, such as No or closing the dialog, blocks the change.
         */
        private boolean wirdVererbtDialog() {
            int res = UiUtils.showMessageDialog(module.getFrame(),
                    launcher.getTranslator().translate("Die Einstellung wird auch für alle untergeordneten Konto-Elemente übernommen. Wollen Sie fortfahren?"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    launcher.getTranslator());
            return res == JOptionPane.YES_OPTION;
        }

        /**
         * Each tooltip text is used both as the column header tooltip and, through getTooltipText,
         * for every cell of its column.
         */
        private String getTooltipWirdEingerechnetAufProjektwurzel() {
            return launcher.getTranslator().translate("<html>Ist diese Einstellung angewählt, wird das Konto-Element bei der Berechnung relevanter Werte <b>für die Projekt-Wurzel</b> (Ist-Kosten, Plan-Kosten, etc.) berücksichtigt.<br><u>Achtung:</u> Beim An- bzw. Abwählen wird die Einstellung für alle untergeordneten Konto-Elemente ebenfalls übernommen!");
        }

        private String getTooltipWirdEingerechnetUnterProjektwurzel() {
            return launcher.getTranslator().translate("<html>Ist diese Einstellung angewählt, wird das Konto-Element bei der Berechnung relevanter Werte <b>für die Projekt-Struktur</b> (Ist-Kosten, Plan-Kosten, etc.) berücksichtigt.<br><u>Achtung:</u> Beim An- bzw. Abwählen wird die Einstellung für alle untergeordneten Konto-Elemente ebenfalls übernommen!");
        }

        /**
         * Shared by both Detail-Stufe columns.
         */
        private String getTooltipDetailstufe() {
            return launcher.getTranslator().translate("<html>Diese Einstellung lässt sich nur bearbeiten, wenn es sich bei der Ansicht um eine Konto-Ansicht handelt.<br>Der Benutzer kann für die Darstellung derKosten aus den folgenden Detailstufen wählen: {1,2,3,4,5,6} wählen. Dann werden alle Konto-Elemente dargestellt, die eine niedrigere oder gleiche Detailstufe haben, wie die vom Benutzer ausgewählte Detailstufe.<br><u>Achtung:</u> Beim wechseln wird die Einstellungfür alle untergeordneten Konto-Elemente ebenfalls übernommen!");
        }

        /**
         * Shared by both extra columns.
         */
        private String getTooltipExtraAusgewiesen() {
            return launcher.getTranslator().translate("<html>Diese Einstellung ist nur in der Projekt-Ansicht verfügbar.<br>Ist diese Einstellung angewählt, wird das Konto-Element unterhalb des jeweiligen Projekt-Elements dargestellt. Ist diese Einstellung nicht angewählt, wird das Konto-Element nicht auf der Benutzeroberfläche dargestellt.");
        }
    }

    /**
     * Any attribute change on any ProjektkostenAnsichtKonfiguration, including those made by the
     * setters above, reloads the whole table; other object types are ignored and the attribute
     * name and value are not inspected.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof ProjektkostenAnsichtKonfiguration) {
            updateTableModel();
        }
    }

    /**
     * A newly created configuration may belong to the current element, so the rows are fetched
     * again.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjektkostenAnsichtKonfiguration) {
            updateTableModel();
        }
    }

    /**
     * Reloading drops the deleted configuration's row and, through updateTableModel, its listener
     * registration.
     */
    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjektkostenAnsichtKonfiguration) {
            updateTableModel();
        }
    }

}
