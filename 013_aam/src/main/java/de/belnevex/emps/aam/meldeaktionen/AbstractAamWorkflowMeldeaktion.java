/*
 * Base dialog for message actions tied to a workflow element. create stores the launcher, the
 * module and the attribute map, then requires the message source to be a workflow element whose
 * workflow has a project query. It caches those three objects and hands control to the subclass
 * through startMeldeAktion. Each step of the lookup chain (message source, workflow element,
 * workflow, project query) returns null when the step before it is missing. Subclasses read the
 * cached state through protected getters, assemble their dialog with buildContentPane, and can
 * report an earlier completion or open the AAM module on the query. Translation needs the
 * launcher, so create must run before tr or buildContentPane.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class AbstractAamWorkflowMeldeaktion extends JDialog implements MessageActionFactoryInterface {

    private LauncherInterface launcher;
    private ModuleInterface module;
    private JFrame parentFrame;
    private Meldung meldung;
    private WorkflowElement workflowElement;
    private Workflow workflow;
    private ProjectQuery query;
    private Map attributes;

    private JButton launchAemButton;

    /**
     * isValid never returns false; it throws IllegalArgumentException instead. So on an invalid
     * message, launcher, module, frame and attributes are already set, while the message fields
     * stay null and startMeldeAktion is not called. parent must not be null, since getFrame is
     * called on it.
     */
    @Override
    public void create(LauncherInterface lau, Meldung meldung, ModuleInterface parent, Map attriutes) {
        this.launcher = lau;
        this.module = parent;
        this.parentFrame = parent.getFrame();
        this.attributes = attriutes;

        if (isValid(meldung)) {
            this.meldung = meldung;
            // Each getter walks the chain again from the message, so these three calls repeat the
            // lookups isValid already made.
            this.workflowElement = getWorkflowElementFromMeldung(meldung);
            this.workflow = getWorkflowFromMeldung(meldung);
            this.query = getQueryFromMeldung(meldung);
            startMeldeAktion();
        }
    }

    protected JFrame getParentFrame() {
        return parentFrame;
    }

    protected LauncherInterface getLauncher() {
        return launcher;
    }

    protected ModuleInterface getModule() {
        return module;
    }

    protected Map getAttributes() {
        return attributes;
    }

    protected ProjectQuery getQuery() {
        return query;
    }

    protected Workflow getWorkflow() {
        return workflow;
    }

    protected WorkflowElement getWorkflowElement() {
        return workflowElement;
    }

    protected Meldung getMeldung() {
        return meldung;
    }

    /**
     * Check order matters for the error text. The workflow is derived from the element, so a
     * message whose source is not a workflow element fails at the first check with the "no
     * workflow" text and never reaches the element check.
     */
    private boolean isValid(Meldung m) {
        if (getWorkflowFromMeldung(m) == null) {
            throw new IllegalArgumentException("Meldung \n" + m + "\n hat keinen Workflow als Meldezuordnung!");
        }
        if (getWorkflowElementFromMeldung(m) == null) {
            throw new IllegalArgumentException("Meldung \n" + m + "\n hat kein Workflow-Element als MeldeQuelle!");
        }
        if (getQueryFromMeldung(m) == null) {
            throw new IllegalArgumentException("Meldung \n" + m + "\n hat keinen Workflow als Meldezuordnung oder Workflow hat keinen Vorgang als Referenzobjekt!");
        }

        return true;
    }

    protected Workflow getWorkflowFromMeldung(Meldung m) {
        WorkflowElement elemForMeldung = getWorkflowElementFromMeldung(m);
        if (elemForMeldung != null) {
            return elemForMeldung.getWorkflow();
        }
        return null;
    }

    /**
     * Returns the message source only when it is a WorkflowElement; a missing source or any other
     * source type yields null.
     */
    protected WorkflowElement getWorkflowElementFromMeldung(Meldung m) {
        PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();

        if (meldeQuelle != null && meldeQuelle instanceof WorkflowElement) {
            return (WorkflowElement) meldeQuelle;
        }

        return null;
    }

    private ProjectQuery getQueryFromMeldung(Meldung m) {
        Workflow workflowFromMeldung = getWorkflowFromMeldung(m);
        if (workflowFromMeldung != null) {
            return workflowFromMeldung.getProjectQuery();
        }
        return null;
    }

    /**
     * Called only from create, after all cached fields are set, so every getter returns a non-null
     * value here.
     */
    protected abstract void startMeldeAktion();

    /**
     * The template is translated before formatting, so a translation must keep two %s placeholders
     * in the order date, then person. The date uses the day-month-year format, and a missing date
     * or person is shown as "--". Needs the cached workflow element, so it works only after create
     * succeeded.
     */
    protected void showSchonErledigtMessage() {
        String msg = tr("<html>Diese Meldung wurde bereits am <i>%s</i><br>von <i>%s</i> bearbeitet</html>");

        WorkflowElement wfElem = getWorkflowElement();

        Person person = wfElem.getHatAbgeschlossenPerson();
        String personStr = person != null ? person.getName() : "--";

        DateUtil datum = wfElem.getAbgeschlossenDatum();
        String datumStr = datum != null ? FormatUtils.DATE_FORMAT_DMY.format(datum) : "--";

        msg = String.format(msg, datumStr, personStr);
        JOptionPane.showMessageDialog(getParentFrame(), msg);
    }

    /**
     * Works on the message passed in, not the cached one. Returns null when that message's source
     * is not a workflow element or the element has no completion date.
     */
    public DateUtil getDatumErledigt(Meldung meldung) {
        WorkflowElement workflowElementFromMeldung = getWorkflowElementFromMeldung(meldung);
        if (workflowElementFromMeldung != null) {
            return workflowElementFromMeldung.getAbgeschlossenDatum();
        }
        return null;
    }

    /**
     * Replaces a null title with an empty one and a null icon with the empty icon. Sets the dialog
     * title as a side effect. Returns a panel with a 200x70 red header on top, the caller's panel
     * in the centre and an OK/cancel strip below, where the given listener is attached to OK. The
     * caller must install the returned panel itself.
     */
    protected JPanel buildContentPane(String title, JxImageIcon icon, JPanel centerPanel, ActionListener okButtonListener) {

        JPanel ret = new JPanel(new BorderLayout());
        MeisGraphic graphic = launcher.getGraphic();

        if (title == null) {
            title = "";
        }

        if (icon == null) {
            icon = graphic.getIconsForAnything().getEmpty();
        }

        setTitle(title);

        JPanel topPanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(200, 70), title, JxHintergrundPanel.PICTURE_RED);

        OkAbbrButtonPanel bottomPanel = new OkAbbrButtonPanel(true);

        bottomPanel.addOKButtonListener(okButtonListener);

        ret.add(topPanel, BorderLayout.PAGE_START);
        ret.add(centerPanel, BorderLayout.CENTER);
        ret.add(bottomPanel, BorderLayout.PAGE_END);

        return ret;
    }

    protected String tr(String str) {
        return getLauncher().getTranslator().translate(str);
    }

    /**
     * Hides the dialog first, then disposes it to release its native window resources.
     */
    protected void close() {
        setVisible(false);
        dispose();
    }

    /**
     * Created once and reused on later calls. The 23x23 size fits the icon scaled to 16x16. The
     * tooltip places the translated module abbreviation at %1$s. The click handler reads getQuery
     * at click time.
     */
    protected JButton getLaunchAemButton() {
        if (launchAemButton == null) {
            launchAemButton = new JButton(launcher.getIconsForModul("AAM").scaleIcon16x16());
            launchAemButton.setPreferredSize(new Dimension(23, 23));
            launchAemButton.setToolTipText(String.format(tr("Vorgang im %1$s öffnen ..."), launcher.translateModulKuerzel("AAM")));

            launchAemButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The AAM module receives the project query under parameter key OBJECT.
                    Map<Integer, Object> paraMap = new HashMap<Integer, Object>();
                    paraMap.put(ModuleInterface.OBJECT, getQuery());
                    launcher.launchModule("AAM", paraMap);
                }
            });
        }
        return launchAemButton;
    }

}
