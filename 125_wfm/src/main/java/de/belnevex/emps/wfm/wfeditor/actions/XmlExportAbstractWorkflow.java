/*
 * Provides one shared Swing action that writes the XML export of the abstract workflow selected in
 * the editor's tree to a file. The action listens to the tree of the editor given on first
 * creation and keeps the selected abstract workflow in a field. It is enabled only while such a
 * workflow is selected. When triggered, it asks that workflow for its export string on behalf of
 * the logged-in person and passes it to XmlUtils.schreibeXML, whose returned path is kept for the
 * next export.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class XmlExportAbstractWorkflow extends AbstractAction implements TreeSelectionListener {
    private static final Logger log = LoggerFactory.getLogger(XmlExportAbstractWorkflow.class);
    private final WfEdit wfEdit;
    /**
     * Set only by the first getOrCreateInstance call; actionPerformed reads the login person from
     * it.
     */
    private static LauncherInterface launcher;
    /**
     * The shared instance; once set, later getOrCreateInstance calls return it unchanged.
     */
    private static XmlExportAbstractWorkflow instance;
    private Workflow workflow;
    /**
     * Path returned by the previous export and passed back into the next one; null before the
     * first export.
     */
    private String lastOpenedPath;

    /**
     * Only the first call builds the action, with a translated name and the XML icon, and
     * registers it on that editor's tree; later calls ignore both arguments.
     */
    public static XmlExportAbstractWorkflow getOrCreateInstance(final WfEdit dialogParent, final LauncherInterface launcher) {
        if (instance == null) {
            final MeisGraphic graphics = launcher.getGraphic();
            final Translator translator = launcher.getTranslator();
            XmlExportAbstractWorkflow.launcher = launcher;
            final String name = translator.translate("XML-Export");
            final Icon icon = graphics.getIconsForNavigation().getXml();
            instance = new XmlExportAbstractWorkflow(dialogParent, name, icon);
        }
        return instance;
    }

    private XmlExportAbstractWorkflow(final WfEdit dialogParent, final String string, final Icon icon) {
        super(string, icon);
        // The tooltip reuses the translated name.
        this.putValue(Action.SHORT_DESCRIPTION, this.getValue(Action.NAME));
        this.wfEdit = dialogParent;
        // Tree selection now drives the enabled state through valueChanged; the action stays
        // disabled until a selection arrives.
        this.wfEdit.getTreesPanel().addTreeSelectionListener(this);
        setEnabled(false);
    }

    public void actionPerformed(final ActionEvent e) {
        if (workflow != null) {
            // A null export string skips writing, and lastOpenedPath stays as it was.
            final String xmlExportString = workflow.getXmlExportString((Person) launcher.getLoginPerson());
            if (xmlExportString != null) {
                try {
                    // The returned path replaces the stored one, so the next export call receives
                    // the location used this time.
                    lastOpenedPath = XmlUtils.schreibeXML(xmlExportString, wfEdit, lastOpenedPath);
                } catch (NullPointerException ex) {
                    // Every failure is only logged; lastOpenedPath keeps its previous value
                    // because the assignment never completes.
                    log.error("Caught Exception", ex);
                } catch (IOException ex) {
                    log.error("Caught Exception", ex);
                } catch (ParserConfigurationException ex) {
                    log.error("Caught Exception", ex);
                } catch (SAXException ex) {
                    log.error("Caught Exception", ex);
                } catch (TransformerFactoryConfigurationError ex) {
                    log.error("Caught Exception", ex);
                } catch (TransformerException ex) {
                    log.error("Caught Exception", ex);
                }
            }
        }
    }

    public void valueChanged(final TreeSelectionEvent e) {
        // Reads the tree's current last selected node rather than the event, so only the final
        // node of the selection counts.
        Object lastSelectedPathComponent = wfEdit.getTreesPanel().getLastSelectedPathComponent();
        if (lastSelectedPathComponent instanceof WorkflowWrapper) {
            WorkflowWrapper workflowWrapper = (WorkflowWrapper) lastSelectedPathComponent;
            // A selected workflow that is not abstract clears the field, which disables the
            // action.
            if (workflowWrapper.getWorkflow().isAbstractWorkflow()) {
                workflow = workflowWrapper.getWorkflow();
            } else {
                workflow = null;
            }
            setEnabled(workflow != null);
        } else {
            // A node that is not a WorkflowWrapper disables the action but leaves the workflow
            // field as it was.
            setEnabled(false);
        }
    }
}
