/*
 * startMeldeAktion, unless the workflow element is already closed, builds a three-page wizard. The
 * first page asks whether to notify anyone at all. The second page offers addressees from the
 * project team of the Vorgang's project element. The third page takes a subject and text per
 * language, pre-filled from the workflow element's free texts. After the wizard finishes, the
 * chosen addressees and the changed texts are stored on the workflow element, the message is
 * generated, and the step is closed. getAktionsErgebnis later builds an HTML summary from the
 * stored addressees and the texts in the reader's language.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.aam.meldeaktionen.nachricht.AdressatenAuswaehlenWizardPanel;
import de.belnevex.emps.aam.meldeaktionen.nachricht.AktionUeberspringenWizardPanel;
import de.belnevex.emps.aam.meldeaktionen.nachricht.NachrichtErfassenWizardPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Meldeaktion für AAM, mit der eine Nachricht an ausgewählte Personen versendet werden kann.
 */
public class AamNachrichtAnPersonenMeldeaktion extends AbstractAamWorkflowMeldeaktion {

    public String getAktionsErgebnis(Meldung meldung,
            Translator translator, DataServer server) {
        WorkflowElement workflowElement = getWorkflowElementFromMeldung(meldung);

        Set<Person> adressaten = workflowElement.getNachrichtAnPersonenAddressaten();
        // When no addressees are stored, a fixed sentence is returned and no subject or text is
        // read.
        if (adressaten.isEmpty()) {
            return translator.translate("Es wurde keine Nachricht versandt.");
        }
        // Each addressee becomes a list item; with two people named X and Y this gives
        // "<ul><li>X</li><li>Y</li></ul>".
        String personenString = "<ul>"
                + adressaten.stream().map(adressat -> "<li>" + adressat.getName() + "</li>").collect(Collectors.joining())
                + "</ul>";
        String spracheStr = translator.getSprache();
        // The translator's two-letter language code is mapped to a Sprachen object, so subject and
        // text appear in the reader's language.
        Sprachen sprache = server.getSpracheByIso2(spracheStr);
        String betreff = workflowElement.getNachrichtAnPersonenBetreff(sprache);
        String text = workflowElement.getNachrichtAnPersonenText(sprache);
        return translator.translate("<p>Nachricht versandt an: " + personenString + "</p><p>" + betreff + "<br>" + text + "</p>");
    }

    @Override
    protected void startMeldeAktion() {
        if (getWorkflowElement().getStatus().isAbgeschlossen()) {
            showSchonErledigtMessage();
        } else {
            final AdressatenAuswaehlenWizardPanel panel2 = new AdressatenAuswaehlenWizardPanel(getLauncher(), getModule());
            // Without this project element the team model would have no team to offer as
            // addressees.
            panel2.getProjektTeamModel().setProjektElement(getQuery().getProjektElement());
            final NachrichtErfassenWizardPanel panel3 = new NachrichtErfassenWizardPanel(getLauncher(), getModule());

            List<IFreieTexte> freieTexteList = getWorkflowElement().getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
            List<Sprachen> sprachenFreigegeben = getLauncher().getDataserver().getSprachenFreigegeben();

            // Only free texts in released languages pre-fill the third page; texts in any other
            // language are skipped.
            freieTexteList.stream().filter(freieTexte -> sprachenFreigegeben.contains(freieTexte.getSprache())).forEach(freieTexte -> {
                panel3.getMeldungstextPanel().setBetreff(freieTexte.getName(), (Sprachen) freieTexte.getSprache());
                panel3.getMeldungstextPanel().setMeldetext(freieTexte.getBeschreibung(), (Sprachen) freieTexte.getSprache());
            });

            // The placeholders offered in the text editor come from the action type for this kind
            // of message.
            panel3.getMeldungstextPanel().setPlatzhalter(MdmActionType.WORKFLOW_AAM_NACHRICHT_AN_PERSONEN.getPlatzhalterList());

            final AktionUeberspringenWizardPanel panel1 = new AktionUeberspringenWizardPanel(getLauncher(), getModule());
            // An ItemListener fires on both selection and deselection, so pages two and three are
            // switched on and off together with the radio button.
            panel1.getBenachrichtigenRadioButton().addItemListener((itemEvent) -> {
                boolean selected = itemEvent.getStateChange() == ItemEvent.SELECTED;
                panel2.setActive(selected);
                panel3.setActive(selected);
            });

            // The wizard is document-modal, so the checks after setVisible see the user's final
            // input.
            final AscWizard ascWizard = new AscWizardBuilder(getParentFrame(), getLauncher(), getLauncher().getTranslator())
                    .modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
                    .icon(getLauncher().getGraphic().getIconsForAnything().getEinzelMeldung())
                    .modulColor(AscWizard.DialogColor.gruen)
                    .panels(Arrays.asList(new AscWizardPanel[] { panel1, panel2, panel3 }))
                    .title(getLauncher().getTranslator().translate("Nachricht senden"))
                    .size(new Dimension(new Dimension(700, 550)))
                    .get();
            ascWizard.setVisible(true);

            // If the wizard is cancelled, nothing is stored and the workflow element stays open.
            if (ascWizard.isFinished()) {
                if (panel1.getBenachrichtigenRadioButton().isSelected()) {

                    // The addressees are copied into a new HashSet, so a person listed twice is
                    // stored once.
                    getWorkflowElement().setNachrichtAnPersonenAdressaten(new HashSet<>(panel2.getAdressatenListTableModel()));
                    // Per released language, only a subject or text that the user changed is
                    // written; unchanged ones keep their stored value.
                    sprachenFreigegeben.stream().forEach(sprache -> {
                        if (panel3.getMeldungstextPanel().isBetreffChanged(sprache)) {
                            String betreff = panel3.getMeldungstextPanel().getBetreff(sprache);
                            getWorkflowElement().setNachrichtAnPersonenBetreff(sprache, betreff);
                        }
                        if (panel3.getMeldungstextPanel().isMeldetextChanged(sprache)) {
                            String text = panel3.getMeldungstextPanel().getMeldetext(sprache);
                            getWorkflowElement().setNachrichtAnPersonenText(sprache, text);
                        }
                    });
                    // The message is generated only after the addressees and texts above have been
                    // stored.
                    getWorkflowElement().generateNachrichtAnPersonenAam((Person) getLauncher().getRechteUser());
                }

                // This runs whether or not a message was sent, so choosing not to notify still
                // completes the step.
                getWorkflowElement().setAbgeschlossen((Person) getLauncher().getRechteUser());
                getMeldung().setMeldeAktionErledigt();
            }
        }
    }
}
