/*
 * Provides a dialog window in which the user changes the status of a Vorgang as a workflow step.
 * startMeldeAktion, unless the step is already closed, fills the window with a short explanation,
 * the launch button and a status combo box, then shows it document-modal. The OK listener compares
 * the chosen status with the current one. The same status only closes the step after the user
 * confirms. A different status is first applied through the status toggle, and the step is closed
 * only if that change succeeds. finishMeldung stores the chosen status on the workflow element,
 * where getAktionsErgebnis looks it up later.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.StatusComboBoxPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AamSetVorgangStatusMeldeaktion extends AbstractAamWorkflowMeldeaktion {
    /**
     * This is created once by getStatusCb and shared by the center panel and the OK listener, so
     * the listener reads the selection the user made.
     */
    private StatusComboBoxPanel statusCb;

    @Override
    protected void startMeldeAktion() {
        if (getWorkflowElement().getStatus().isAbgeschlossen()) {
            showSchonErledigtMessage();
        } else {
            final String msg = tr("Status ändern");
            final JxImageIcon icon = getLauncher().getGraphic().getIconsForAnything().getPassiv2aktiv();
            final JPanel center = getCenterPanel();

            final ActionListener okButtonListener = getOkButtonActionListener();
            setContentPane(buildContentPane(msg, icon, center, okButtonListener));
            setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
            pack();
            setLocationRelativeTo(getParentFrame());
            setVisible(true);
        }
    }


    private ActionListener okButtonActionListener;
    /**
     * The listener is built on first call and cached, so every later call returns the same
     * instance.
     */
    private ActionListener getOkButtonActionListener() {
        if (okButtonActionListener == null)
            okButtonActionListener =  new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    ProjectQueryStatus newStatus = getStatusCb().getSelectedItem();
                    if (newStatus.equals(getQuery().getStatus())) {
                        final String msg = tr("<html>Der gewählte Status entspricht dem aktuellen Status des Vorgangs.<br><strong>Meldeaktion abschließen und Status belassen?</strong></html>");
                        // The confirmation is parented to this dialog, not to the main frame.
                        final int answr = JOptionPane.showConfirmDialog(AamSetVorgangStatusMeldeaktion.this, msg, tr("Status nicht ändern?"), JOptionPane.YES_NO_OPTION);

                        // Answering no leaves the dialog open and the step unchanged.
                        if (answr == JOptionPane.YES_OPTION) {
                            finishMeldung(newStatus);
                        }

                    } else {
                        // tryChangeToStatus reports whether the Vorgang actually moved to the new
                        // status.
                        final boolean changedStatus = getStatusCb().getStatusToggle().tryChangeToStatus(getQuery(), newStatus);

                        if (changedStatus) {
                            finishMeldung(newStatus);
                        } else {
                            // On a refused change the combo box is set back to the Vorgang's
                            // current status and the dialog stays open.
                            getStatusCb().setSelectedItem(getQuery().getStatus());
                        }
                    }
                }
            }
;
        return okButtonActionListener;
    }

    protected void finishMeldung(final ProjectQueryStatus newStatus) {
        // The status is stored as a reference object before closing, because getAktionsErgebnis
        // reads it from there.
        getWorkflowElement().addReferenceObject(newStatus, (Person) getLauncher().getLoginPerson());
        getWorkflowElement().setAbgeschlossen((Person) getLauncher().getLoginPerson());
        getMeldung().setMeldeAktionErledigt();
        // The dialog is hidden and disposed only after the workflow element and the Meldung are
        // marked done.
        setVisible(false);
        dispose();
    }

    private StatusComboBoxPanel getStatusCb() {
        if (statusCb == null) {
            statusCb = new StatusComboBoxPanel(this, getLauncher(), null);
        }
        return statusCb;
    }

    private JPanel getCenterPanel() {
        final String msg = tr("<html><h3>Wechsel des Status des Vorgangs</h3><br>Wählen Sie den gewünschten Status und bestätigen Sie den Dialog.<br>Vorgänge im Status <emph>abgeschlossen</emph> oder <emph>abgelehnt</emph> können<br><strong>nicht weiter bearbeitet werden</strong>.");
        // Columns and rows both use 10-pixel margins and a 5-pixel gap around two preferred-size
        // cells. The text sits at 1,1 and the button at 3,1. Row 3 holds the combo box, spanning
        // columns 1 to 3 and centered.
        final JPanel center = new JPanel(new TableLayout(new double[][] {
            { 10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10 },
            { 10, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 10 } }));
        center.add(new JLabel(msg), "1,1");
        center.add(getLaunchAemButton(), "3,1, c,c");
        center.add(getStatusCb(),  "1,3, 3,3, c,c");
        return center;
    }

    @Override
    public ProjectQuery getQuery() {
        return super.getQuery();
    }

    public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
        WorkflowElement workflowElement = getWorkflowElementFromMeldung(meldung);
        Set<PersistentEMPSObject> referenceObjects = workflowElement.getRefereceObjectsWithPersons().keySet();

        // If no status reference object is found, the result reads "Status geändert nach ?".
        String newStatusStr = "?";
        // The loop stops at the first ProjectQueryStatus it meets among the reference objects.
        for (final Object object : referenceObjects) {
            if (object instanceof ProjectQueryStatus) {
                ProjectQueryStatus status = (ProjectQueryStatus) object;
                newStatusStr = status.getName();
                break;
            }
        }

        String ret = translator.translate("Status geändert nach %s");
        // With a stored status named X, the translated template is filled to "Status geändert nach
        // X".
        ret = String.format(ret, newStatusStr);

        return ret;
    }
}
