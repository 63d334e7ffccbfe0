/*
 * Shows the data of the selected workflow element in a headerless calculation table, building the
 * table model off the Swing event thread. setCurrentElement moves listener registration, for both
 * the element and its MeldeText when present, from the old element to the new one, then calls
 * doUpdate. doUpdate submits a SwingWorker to a lazily created single-thread executor; the worker
 * builds the model in the background and installs it in done(). The listener callbacks request
 * rebuilds for certain attribute changes, for any Texte event, and for the creation or deletion of
 * XWorkflowElementPersonRolle objects.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableCellEditor;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationsTableRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.KalkulationTableModelWfElement;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public class WfElementPanel extends JMABPanel implements EMPSObjectListener {
    private final static double preferredSize = -2.;
    private final LauncherInterface launcher;
    private final Translator translator;
    private final MeisGraphic graphics;
    private final WfEdit wfEdit;
    /**
     * The element this panel listens to, together with its MeldeText; null when no element is
     * shown.
     */
    private WorkflowElement currentElement;
    private JMABScrollPane kalkTableSp;
    private JxTable kalkTable;
    /**
     * Created once and kept here so the table always uses the same editor instance.
     */
    private TableCellEditor cellEditor;
    /**
     * A single worker thread, so submitted model builds run one after another in submission order.
     */
    private ExecutorService executor;

    public WfElementPanel(LauncherInterface launcher, WfEdit editor) {
        super(launcher);
        this.launcher = launcher;
        wfEdit = editor;
        this.translator = this.launcher.getTranslator();
        this.graphics = this.launcher.getGraphic();

        // The admin editor uses a fixed ID; otherwise the ID carries the calling person as
        // context. The lazy getters create the table and scroll pane here, before init.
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
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder(translator.translate("Element")));

        this.add(getKalkTableSp(), BorderLayout.CENTER);
    }

    private JMABScrollPane getKalkTableSp() {
        if (kalkTableSp == null) {
            kalkTableSp = new JMABScrollPane(launcher, getKalkTable());
        }
        return kalkTableSp;
    }

    @SuppressWarnings("serial")
    private JxTable getKalkTable() {
        if (kalkTable == null) {
            // The table starts with the null model until the first background build finishes; its
            // ID uses the name "KalkulationsTabelleNode".
            kalkTable = new JxTable(launcher, JxTableModel.NULL_MODEL, false, WfEdit.getTableId(this, "KalkulationsTabelleNode")) {
                @Override
                public Dimension getPreferredSize() {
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
            kalkTable.setDefaultRenderer(Object.class, new KalkulationsTableRenderer(launcher));
            // Goes through getCellEditor so the editor instance stays in the cellEditor field.
            kalkTable.setDefaultEditor(Object.class, getCellEditor());
        }
        return kalkTable;
    }

    private TableCellEditor getCellEditor() {
        if (cellEditor == null) {
            cellEditor = new KalkulationsTableCellEditor(launcher);
        }
        return cellEditor;
    }

    /**
     * setzt das aktuelle Element.
     *
     * @param element
     */
    public void setCurrentElement(WorkflowElement element) {
        // Both the element and its current MeldeText are unregistered before the field changes, so
        // events from the old objects stop triggering updates.
        if (currentElement != null) {
            currentElement.removeEMPSObjectListener(this);
            if (currentElement.getMeldeText() != null) {
                currentElement.getMeldeText().removeEMPSObjectListener(this);
            }
        }

        currentElement = element;

        if (currentElement != null) {
            currentElement.addEMPSObjectListener(this);
            if (currentElement.getMeldeText() != null) {
                currentElement.getMeldeText().addEMPSObjectListener(this);
            }
        }
        // Runs for a null element too, but doUpdate then does nothing and the table keeps its last
        // model.
        doUpdate();
    }

    /**
     * updated die Anzeige
     */
    private void doUpdate() {
        if (currentElement != null) {
            // The worker reads currentElement when it runs, not when it is submitted. If
            // setCurrentElement switches from element A to element B before a queued worker
            // starts, that worker builds B's model.
            getExecutor().submit(new SwingWorker<Object, Object>() {
                KalkulationTableModelWfElement tm;

                @Override
                protected Object doInBackground() throws Exception {
                    // Runs on the executor thread; if createModel returns null or throws, tm stays
                    // null.
                    tm = KalkulationTableModelWfElement.createModel(wfEdit, launcher, currentElement);

                    return null;
                }

                @Override
                protected void done() {
                    // done() runs on the event thread, so the model is installed there; a null
                    // model leaves the table unchanged.
                    if (tm != null) {
                        getKalkTable().setModel(tm);
                        getKalkTable().automaticTableColumnWidth();
                    }
                }
            });
        }
    }

    /**
     * Created on first use and reused, so all builds share the one worker thread.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // "send_message" is a case-sensitive substring test, while the subtype attribute must
        // match exactly, ignoring case.
        if (attribute.contains("send_message") || attribute.equalsIgnoreCase("a_workflow_element_subtype_id")) {
            doUpdate();
        } else if (attribute.equalsIgnoreCase("texte_id")) {
            // A change of the element's text reference re-runs setCurrentElement with the same
            // element. This unregisters and re-registers the element and whatever getMeldeText now
            // returns, then rebuilds the table.
            this.setCurrentElement(currentElement);
        }

        // This check is separate from the ones above, so a Texte event whose attribute contains
        // "send_message" submits two rebuilds.
        if (theObject instanceof Texte) {
            doUpdate();
        }
    }

    /**
     * Only new XWorkflowElementPersonRolle objects rebuild the table; other created objects are
     * ignored.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof XWorkflowElementPersonRolle) {
            doUpdate();
        }
    }

    /**
     * Deleting an XWorkflowElementPersonRolle likewise rebuilds the table, and other deletions are
     * ignored.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof XWorkflowElementPersonRolle) {
            doUpdate();
        }
    }
}
