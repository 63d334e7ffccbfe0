/*
 * Shows the data of the selected workflow edge in a headerless calculation table inside a titled
 * scroll pane. The constructor chooses an admin or a person-scoped module mapping ID for the
 * panel, scroll pane and table, then lays them out. setCurrentElement moves this panel's listener
 * registration from the old edge to the new one and calls doUpdate, which installs a newly built
 * table model for the edge. attributeChanged rebuilds that model when predecessor, successor or
 * choice-name attributes of the edge change.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableCellEditor;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.KalkulationTableModelWorkflowEdge;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class WfEdgePanel extends JMABPanel implements EMPSObjectListener {
    private final LauncherInterface launcher;
    private final Translator translator;
    private final WfEdit wfEdit;
    /**
     * The edge this panel is registered on as a listener; null when no edge is shown.
     */
    private WorkflowEdge currentEdge;
    private JxTextField elementNameField;
    private JxTextField precursorsTF;
    private JxTextField sucessorsTF;
    private JMABScrollPane kalkTableSp;
    private JxTable kalkTable;

    public WfEdgePanel(LauncherInterface launcher, WfEdit editor) {
        super(launcher);
        this.launcher = launcher;
        wfEdit = editor;
        translator = this.launcher.getTranslator();

        // The admin editor uses a fixed ID; otherwise the ID carries the calling person as
        // context. The lazy getters create the table and scroll pane here, before init adds them.
        if (wfEdit.isAdminWfe()) {
            setEMPSModulAbbildId("M_WFM.D_Admin.D_ElemEdgeData");
            getKalkTableSp().setEMPSModulAbbildId("M_WFM.D_Admin.D_ElemEdgeData");
            getKalkTable().setEMPSModulAbbildId("M_WFM.D_Admin.D_ElemEdgeData");
        } else {
            final ModulabbildArgs context = ModulabbildArgs.context(wfEdit.getCallingPerson());
            setEMPSModulAbbildId("M_WFM.D_Pers.D_ElemEdgeData", context);
            getKalkTableSp().setEMPSModulAbbildId("M_WFM.D_Pers.D_ElemEdgeData", context);
            getKalkTable().setEMPSModulAbbildId("M_WFM.D_Pers.D_ElemEdgeData", context);
        }

        init();
    }

    private void init() {
        //Panel Layout
        this.setBorder(BorderFactory.createTitledBorder(translator.translate("Verbindung")));
        this.setLayout(new BorderLayout());
        this.add(getKalkTableSp());
    }

    /**
     * Created at most once; the first call also creates the table through getKalkTable.
     */
    private JMABScrollPane getKalkTableSp() {
        if (kalkTableSp == null) {
            kalkTableSp = new JMABScrollPane(launcher, getKalkTable());
        }
        return kalkTableSp;
    }

    @SuppressWarnings("serial")
    private JxTable getKalkTable() {
        if (kalkTable == null) {
            // The table starts with the null model and stays on it until an edge is set; its ID is
            // derived from this panel and the name "KalkulationsTabelleEdge".
            kalkTable = new JxTable(launcher, JxTableModel.NULL_MODEL, false, WfEdit.getTableId(this, "KalkulationsTabelleEdge")) {
                @Override
                public Dimension getPreferredSize() {
                    // Width is fixed at 333 pixels, and the height comes from the normal
                    // calculation.
                    return new Dimension(333, super.getPreferredSize().height);
                }

                @Override
                public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    if (getKalkTable().getEditorComponent() instanceof JComboBox) {
                        super.editCellAt(rowIndex, columnIndex);

                        JComboBox editor = (JComboBox) getKalkTable().getEditorComponent();
                        editor.showPopup();
                    } else if (getKalkTable().getEditorComponent() instanceof JCheckBox) {
                        super.editCellAt(rowIndex, columnIndex);

                        JCheckBox editorComponent = (JCheckBox) getKalkTable().getEditorComponent();
                    } else if (getKalkTable().getEditorComponent() instanceof JTextComponent) {
                        super.editCellAt(rowIndex, columnIndex);

                        JTextComponent editor = (JTextComponent) getKalkTable().getEditorComponent();
                        editor.selectAll();
                        editor.requestFocusInWindow();
                    }
                }
            };
            kalkTable.setRowHeight(20);
            // The table is shown without a header row.
            kalkTable.setTableHeader(null); //kein Header
            // Registered for Object.class, so the renderer and editor apply to every column that
            // has no more specific class registered.
            kalkTable.setDefaultRenderer(Object.class, new KalkulationsTableRenderer(launcher));
            kalkTable.setDefaultEditor(Object.class, new KalkulationsTableCellEditor(launcher));
        }
        return kalkTable;
    }

    /**
     * setzt das aktuelle Element.
     * (Verbindung)
     *
     * @param edge
     */
    public void setCurrentElement(WorkflowEdge edge) {
        // Unregister from the old edge first so its changes no longer trigger doUpdate here.
        if (currentEdge != null) {
            currentEdge.removeEMPSObjectListener(this);
        }

        currentEdge = edge;

        if (currentEdge != null) {
            currentEdge.addEMPSObjectListener(this);
        }
        // Runs for a null edge too, so the display is cleared.
        doUpdate();
    }

    /**
     * updated die Anzeige
     */
    private void doUpdate() {
        if (currentEdge == null) {
            // These text fields are never created in this class, so they are only cleared when
            // present.
            if (elementNameField != null) {
                elementNameField.setText("");
            }
            if (precursorsTF != null) {
                precursorsTF.setText("");
            }
            if (sucessorsTF != null) {
                sucessorsTF.setText("");
            }

        } else {
            // Each call builds a new model for the edge and replaces the old one; when the edge is
            // null, the table keeps its last model.
            TableModel tm = new KalkulationTableModelWorkflowEdge(wfEdit, launcher, currentEdge);
            getKalkTable().setModel(tm);
            // Column widths are recomputed to fit the new model's contents.
            getKalkTable().automaticTableColumnWidth();
        }
    }

    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // "predecessor_id" must match exactly, ignoring case, while the other two are
        // case-sensitive substring tests; for example, "next_successor_id" also triggers a
        // rebuild.
        if (attribute.equalsIgnoreCase("predecessor_id") || attribute.contains("successor_id") || attribute.contains("choice_name")) {
            doUpdate();
        }
    }

    /**
     * Creation and deletion events do not affect this panel.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }
}
