/*
 * Lets a user release the open cost plan changes of a Vorgang as a workflow message action.
 * startMeldeAktion first checks that the workflow element is still open. If the Vorgang allows the
 * release, it opens the release dialog and passes this action to it; otherwise it shows a refusal
 * message. In both cases it then offers to close the action once no cost changes are left open.
 * Closing records the login person on the workflow element, and getAktionsErgebnis later reads
 * that person back for the result text.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe.FreigabeKostenaenderungDialog;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AamAktionKostenPlanaenderungenFreigebenMeldeaktion extends AbstractAamWorkflowMeldeaktion {

    @Override
    protected void startMeldeAktion() {
        if (!getWorkflowElement().getStatus().isAbgeschlossen()) {
            if (getQuery().isFreigabeKostenaenderungenErlaubt()) {
                new FreigabeKostenaenderungDialog(getLauncher(), this);
            } else {
                FreigabeKostenaenderungDialog.showFreigabeKostenaenderungenNichtErlaubtMessage(getLauncher(), getParentFrame(), getQuery());
            }
            // This runs after the refusal message too, so a Vorgang with nothing left open can
            // still be closed here.
            checkAbgeschlossen();
        } else {
            showSchonErledigtMessage();
        }
    }

    private void checkAbgeschlossen() {
        // The question is only asked when the list of open changes is empty; otherwise the action
        // stays open without a prompt.
        if (getQuery().getKostenaenderungenOffen().isEmpty()) {
            final String msg = tr("<html>Alle Änderungen wurden freigegeben.<br>Wenn sicher ist, dass die Kostenplanung für den Vorgang damit<br>abgeschlossen ist, kann die Meldeaktion erledigt werden.<br><br><strong>Soll die Meldeaktion abgeschlossen werden?</strong><html>");
            if (JOptionPane.showConfirmDialog(getParentFrame(), msg, tr("Meldeaktion abschließen?"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION )
                setAbgeschlossen();
        }

    }

    private void setAbgeschlossen() {
        getMeldung().setMeldeAktionErledigt();
        // The person stored here is the one getAktionsErgebnis shows as "Freigegeben von".
        getWorkflowElement().setAbgeschlossen((Person) getLauncher().getLoginPerson());

    }


    /**
     * These overrides only delegate to super and declare the inherited getters public.
     */
    @Override
    public ProjectQuery getQuery() {
        return super.getQuery();
    }

    @Override
    public JFrame getParentFrame() {
        return super.getParentFrame();
    }

    @Override
    public JButton getLaunchAemButton() {
        return super.getLaunchAemButton();
    }

    public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
        WorkflowElement wfElem = getWorkflowElementFromMeldung(meldung);
        Person person = wfElem.getHatAbgeschlossenPerson();
        // If no closing person is stored, the text shows "--", giving "Freigegeben von --".
        String personStr = person != null ? person.getName() : "--";
        return String.format(translator.translate("Freigegeben von %s"), personStr);
    }
}
