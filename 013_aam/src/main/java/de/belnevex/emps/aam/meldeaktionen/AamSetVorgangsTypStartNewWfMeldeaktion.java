/*
 * Handles a step that changes the type of a Vorgang and may start a new workflow. The actual work
 * is done by launching the AAM module with the Vorgang and the Meldung. If the step is already
 * closed, it only reports when, by whom, and with which current type. getAktionsErgebnis rebuilds
 * the outcome from the type and workflow that are stored as reference objects on the workflow
 * element.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class AamSetVorgangsTypStartNewWfMeldeaktion extends AbstractAamWorkflowMeldeaktion {

    public String getAktionsErgebnis(final Meldung meldung, final Translator tr, final DataServer server) {
        String ret = "";

        WorkflowElement wfElem = getWorkflowElementFromMeldung(meldung);
        // Without a workflow element the result is an empty string.
        if (wfElem != null) {
            Workflow wf = null;
            ProjectQueryType type = null;

            // Later entries overwrite earlier ones, so the last type and the last workflow among
            // the reference objects are the ones reported.
            for (XWorkflowElementObject xwo : wfElem.getAllXWorkflowElementObject()) {
                PersistentEMPSObject referenceObject = xwo.getReferenceObject();
                if (referenceObject instanceof ProjectQueryType) {
                    type = (ProjectQueryType) referenceObject;

                } else if (referenceObject instanceof Workflow) {
                    wf = (Workflow) referenceObject;
                }
            }

            // Three outcomes are possible: no type gives "Fehler", a type plus a workflow names
            // both, and a type alone says that no workflow was started.
            if (type == null) {
                ret = String.format(tr.translate("Fehler"));
            } else {
                if (wf != null) {
                    ret = String.format(tr.translate("Typ geändert nach %s, Workflow %s gestartet"), type.getName(), wf.getName());
                } else {
                    ret = String.format(tr.translate("Typ geändert nach %s, kein Workflow gestartet"), type.getName());
                }
            }
        }
        return ret;
    }

    @Override
    protected void startMeldeAktion() {
        final WorkflowElement wfElem = getWorkflowElement();

        if (wfElem.getStatus().isAbgeschlossen()) {

            // The placeholders are filled in order with the date, the closing person and the
            // Vorgang's current type name.
            String msg = tr("<html>Meldeaktion wurde bereits bearbeitet,<br>am %s von %s.<br>Aktueller Vorgangstyp des Vorgangs ist: %s");
            Person person = wfElem.getHatAbgeschlossenPerson();
            String personStr = person != null ? person.getName() : "--";
            DateUtil datum = wfElem.getAbgeschlossenDatum();
            // A missing date or person appears as "--"; a date is shown in day-month-year form.
            String datumStr = datum != null ? FormatUtils.DATE_FORMAT_DMY.format(datum) : "--";
            String typeStr = getQuery().getType().getName();
            msg = String.format(msg, datumStr, personStr, typeStr);
            JOptionPane.showMessageDialog(getParentFrame(), msg);
        } else {
            // Vorgang und Meldung werden dem AAM-Modul beim Start übergeben
            final Map<Integer, Object> map = new HashMap<>();
            // OBJECT carries the Vorgang and TYPE the Meldung; the module reads them by these keys.
            map.put(ModuleInterface.OBJECT, getQuery());
            map.put(ModuleInterface.TYPE, getMeldung());
            // This method itself neither closes the workflow element nor marks the Meldung done.
            getLauncher().launchModule("AAM", map);
        }
    }
}
