/*
 * Provides one shared Swing action that imports a workflow from a chosen XML file into the
 * workflow type selected in the editor's tree. valueChanged resets the stored type on each
 * selection change and accepts only WorkflowType nodes, enabling the action to match.
 * actionPerformed lets the user pick a file through XmlUtils.loadXmlFile, remembers its path for
 * the next dialog, and hands the file to the type's importWorkflowFromXml.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class XmlImportAbstractWorkflowAction extends AbstractAction implements TreeSelectionListener {

    private static final long serialVersionUID = 878300187174851329L;

    private final WfEdit wfEdit;
    private static LauncherInterface launcher;
    private static XmlImportAbstractWorkflowAction instance;
    /**
     * Target of the import; null whenever the last selected node is not a WorkflowType.
     */
    private WorkflowType workflowType;
    private String lastOpenedPath;

    /**
     * Only the first call creates the action and registers it on that editor's tree; later calls
     * return the same instance and ignore their arguments.
     */
    public static XmlImportAbstractWorkflowAction getOrCreateInstance(final WfEdit dialogParent, final LauncherInterface launcher) {
        if (instance == null) {
            final MeisGraphic graphics = launcher.getGraphic();
            final Translator translator = launcher.getTranslator();
            XmlImportAbstractWorkflowAction.launcher = launcher;
            final String name = translator.translate("XML-Import");
            final Icon icon = graphics.getIconsForNavigation().getXml();
            instance = new XmlImportAbstractWorkflowAction(dialogParent, name, icon);
        }
        return instance;
    }

    private XmlImportAbstractWorkflowAction(final WfEdit dialogParent, final String string, final Icon icon) {
        super(string, icon);
        this.putValue(Action.SHORT_DESCRIPTION, this.getValue(Action.NAME));
        this.wfEdit = dialogParent;
        this.wfEdit.getTreesPanel().addTreeSelectionListener(this);
        // Starts disabled until a WorkflowType is selected.
        setEnabled(false);
    }

    public void actionPerformed(final ActionEvent e) {
        if (workflowType != null) {
            // The previous path, null on first use, is passed so the file dialog can use it.
            final File xmlFile = XmlUtils.loadXmlFile(wfEdit, lastOpenedPath);
            // A null file skips both the path update and the import.
            if (xmlFile != null) {
                // The path is stored before the import runs, so it is kept even if
                // importWorkflowFromXml throws.
                lastOpenedPath = xmlFile.getPath();    // Fuer die Laufzeit speichern
                workflowType.importWorkflowFromXml(xmlFile);
            }
        }
    }

    public void valueChanged(final TreeSelectionEvent e) {
        // Clearing first makes any other kind of node, or an empty selection, disable the action.
        workflowType = null;
        final Object lastSelectedPathComponent = wfEdit.getTreesPanel().getLastSelectedPathComponent();
        if (lastSelectedPathComponent instanceof WorkflowType) {
            workflowType = (WorkflowType) lastSelectedPathComponent;
        }
        setEnabled(workflowType != null);
    }
}
