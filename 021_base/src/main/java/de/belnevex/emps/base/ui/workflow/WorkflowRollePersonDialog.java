/*
 * Shows one table row per person-role link of every element in a workflow, and lets the user pick
 * a person for each link before the workflow starts. Double-clicking a row opens a person search
 * and stores the chosen person on that row's link. The renderer paints unassigned person cells
 * red. OK is refused while any row lacks a person; otherwise it sets the workflow status,
 * activates the start element and closes the dialog. Cancel asks for confirmation, then removes
 * the workflow from the system and closes.
 */
package de.belnevex.emps.base.ui.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Dialog um für Rollen, unter denen Workflow-Elemente gestartet werden können
 * Personen auszuwählen
 *
 *
 */
public class WorkflowRollePersonDialog extends ParentModalDialog {

    /**
     * Workflow whose role links are listed; OK changes its status and start element, cancel
     * removes it entirely.
     */
    private final Workflow wf;
    private final LauncherInterface launcher;
    private final Translator translator;

    private final JFrame parentFrame;

    /**
     * Created on first getTable() call, which also creates tableModel through getTableModel(), so
     * both are non-null once the table exists.
     */
    private JxTable table;

    private WfRollenPersonTableModel tableModel;

    /**
     * Builds the components in init(), sizes the dialog to 600 x 500, packs it and then fits the
     * column widths.
     */
    public WorkflowRollePersonDialog(JFrame parent, LauncherInterface lau, Workflow workflow) {
        super(parent, lau.getTranslator().translate("Rollen für Workflow") + " " + workflow.getName(), true);
        this.parentFrame = parent;
        this.wf = workflow;
        this.launcher = lau;
        this.translator = launcher.getTranslator();

        init();

        setPreferredSize(new Dimension(600, 500));

        pack();

        // Runs after pack() so the table has its laid-out size when the column widths are
        // computed.
        getTable().automaticTableColumnWidth();
    }
    private void init() {

        setLayout(new BorderLayout());

        JxImageIcon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow();
        
        String title = translator.translate("Adressaten für Workflow") +" " +  wf.getName();

        // Header strip 70 pixels high with the workflow icon, a grey background and the translated
        // title plus the workflow name.
        JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(600, 70), title, JxHintergrundPanel.PICTURE_GREY);
        add(topPanel, BorderLayout.PAGE_START);

        add(getMiddlePanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.PAGE_END);
    }

    /**
     * OK and cancel buttons sit side by side, centred by glue on both sides and 5 pixels apart.
     */
    private Component getButtonPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

        final JButton okButton = new JButton(translator.translate("OK"));
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Es muss allen Elementen eine Person zugeordnet werden
                boolean allOk = true;
                // Column 3 holds either the assigned Person or the placeholder text from getValue,
                // so any non-Person value means a link still has no person.
                for(int i = 0; i < getTable().getRowCount(); i++) {
                    if(!(getTable().getValueAt(i, 3) instanceof Person)) {
                        allOk = false;
                        break;
                    }
                }
                if(!allOk) {
                    final String msg = translator.translate("Es gibt noch Rollen, die keiner Person zugeordnet sind. Bitte Ordnen Sie allen Rollen eine Person zu. ");
                    JOptionPane.showMessageDialog(parentFrame, msg, translator.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                    return;

                }

                // Sets the status object the data server returns for Java constant 1 of
                // WorkflowStatus; the person assignments are already on the link objects.
                wf.setStatus(launcher.getDataserver().getObjectsByJavaConstant(WorkflowStatus.class, 1));
                // Marks the start element as activated at the server date and clears its completed
                // value.
                wf.getStartElement().setAktivierungsDatum(wf.getServerDate());
                wf.getStartElement().setAbgeschlossen(null);

                setVisible(false);
                dispose();
            }
        });

        final JButton abbrechenButton = new JButton(translator.translate("Abbrechen"));
        abbrechenButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final String msg = translator.translate(
                        "<html>Soll das Starten des Workflows abgebrochen werden?<br> In diesem Fall wird der Workflow gelöscht und Sie müssen die Änderungen ohne Workflow vornehmen</html>");
                int choice = JOptionPane.showConfirmDialog(parentFrame, msg,
                        "", JOptionPane.YES_NO_OPTION);
                // On "No" or closing the confirm box, the dialog stays open and the workflow is
                // kept.
                if (choice == JOptionPane.YES_OPTION) {
                    // Deletes the whole workflow; the dialog then closes without any status
                    // change.
                    wf.removeFromSystem();

                    setVisible(false);
                    dispose();
                }
            }
        });

        panel.add(Box.createHorizontalGlue());
        panel.add(okButton);
        panel.add(Box.createRigidArea(new Dimension(5, 5)));
        panel.add(abbrechenButton);
        panel.add(Box.createHorizontalGlue());

        return panel;
    }

    private JPanel getMiddlePanel() {
        final JPanel middlePanel = new JPanel();
        middlePanel.setLayout(new BorderLayout());

        middlePanel.add(getTableSP(), BorderLayout.CENTER);

        return middlePanel;
    }

    private Component getTableSP() {
        return new JScrollPane(getTable());
    }

    /**
     * Lazily builds the table once; every caller, including the listeners below, works on this
     * same instance.
     */
    private JxTable getTable() {
        if (table == null) {
            table = new JxTable<>(launcher, getTableModel(), true, "WFE_" + getClass().getCanonicalName() + "_PersoneFuerRollenInWorkflow");

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Any click count of 2 or more opens the person search.
                    if (e.getClickCount() >= 2) {
                        final SearchPerson sp = new SearchPerson(parentFrame, launcher, "");

                        // A null person means the search gave no selection, and the row stays
                        // unchanged.
                        Person p = sp.getPerson();
                        if (p != null) {
                            ((XWorkflowElementPersonRolle)getTable().getSelectedObject()).setPerson(p);
                            // Repaints only the clicked cell so its red placeholder is replaced by
                            // the chosen person.
                            tableModel.fireTableCellUpdated(getTable().rowAtPoint(e.getPoint()),
                                    getTable().columnAtPoint(e.getPoint()));
                        }
                    }
                }
            });

            // One renderer serves all columns, because columns are declared with domain classes
            // rather than String.
            table.setDefaultRenderer(Object.class, new WfRollenPersonRenderer(launcher));
        }
        return table;
    }

    private TableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new WfRollenPersonTableModel(wf, translator);
        }
        return tableModel;
    }

    /**
     * Shows elements and element types by their names and paints an unassigned person cell red;
     * all other values use the base renderer unchanged.
     */
    private class WfRollenPersonRenderer extends JxTableRenderer {

        public WfRollenPersonRenderer(LauncherInterface launcher) {
            super(launcher);
        }

        @Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof WorkflowElement) {
                JLabel ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                ret.setText(((WorkflowElement)value).getName());

                return ret;
            }
            else if (value instanceof WorkflowElementType) {
                JLabel ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                ret.setText(((WorkflowElementType)value).getName());

                return ret;
            }
            else if(column == 3 && !(value instanceof Person)) {
                Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Column 3 holds the placeholder string when no person is set, so only those rows
                // turn red.
                ret.setBackground(Color.RED);

                return ret;
            }
            else {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        };
    }

    /**
     * Lists the person-role links of all workflow elements, with four columns: element, element
     * type, role and person.
     */
    private class WfRollenPersonTableModel extends JxTableModelCached<XWorkflowElementPersonRolle> {

        Workflow workflow;

        public WfRollenPersonTableModel(Workflow workflow, Translator translator) {
            super(translator);

            this.workflow = workflow;

            // Column order here must match the indices in getValue, the OK check and the renderer,
            // which all treat index 3 as the person.
            addSpalte(dict.translate("Workflow-Element"), dict.translate("Name des Workflow-Elements"),
                    WorkflowElement.class);
            addSpalte(dict.translate("Typ"), dict.translate("Typ des Workflow-Elements"),
                    WorkflowElementType.class);
            addSpalte(dict.translate("Rolle"), dict.translate("Eine dem Element zugeordnete Rolle"),
                    Firmenrolle.class);
            addSpalte(dict.translate("Person"), dict.translate("Person, die in diesem Workflow die Rolle ausübt"),
                    Person.class);
        }

        /**
         * Flattens the links of all elements into one list, in element order; a null workflow
         * yields an empty list.
         */
        @Override
        protected List<XWorkflowElementPersonRolle> refreshData() {
            if (workflow != null) {
                List<XWorkflowElementPersonRolle> ret = new LinkedList<>();

                for (WorkflowElement elem : workflow.getElements()) {
                    ret.addAll(elem.getAllXWorkflowElementPersonRolle());
                }
                return ret;
            }
            return Collections.emptyList();

        }

        @Override
        protected Object getValue(XWorkflowElementPersonRolle obj, int col) {
            // Example: a link whose role is null and whose person is unset gives row [element, its
            // type, "", translated hint text].
            switch (col) {
                case 0: return obj.getWorkflowElement();
                case 1: return obj.getWorkflowElement().getType();
                case 2: return (obj.getFirmenrolle() != null ? obj.getFirmenrolle() : "");
                case 3:
                    // The hint text replaces null so the cell tells the user to double-click, and
                    // it is what the OK check and the renderer detect as unassigned.
                    if(obj.getPerson_2() == null) {
                        return WorkflowRollePersonDialog.this.translator.translate("Keine Person zugeordnet! (Doppelklick um Person zu wählen)");
                    }
                    return obj.getPerson_2();

                default: return "";
            }
        }

        /**
         * Only column 3 without a Person is editable; once a person is set, the cell becomes
         * read-only.
         */
        @Override public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex != 3) {
                return false;
            }
            if (getValueAt(rowIndex, columnIndex) instanceof Person) {
                return false;
            }
            return true;
        };
    }

}
