/*
 * Resolves the workflow-related placeholders of a message into text. getTextFuerPlatzhalter
 * follows the message's source to its WorkflowElement and Workflow. For the vacation-status
 * placeholder it builds a string from the Urlaub's state and its cancellation state, and for every
 * other placeholder it asks the Workflow. createXMeldungPlatzhalter stores that text with the
 * message. The makePlatzhalterMeldung methods later read it back and translate it, returning fixed
 * strings when anything throws.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.workflowErsetzer;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

/**
 * Alle Platzhalter, die für {@link Workflow}-Meldungen benötigt werden.
 * <code>%24$s</code> = Urlaub-Status
 *
 */
public class WorkflowPlatzhalterErsetzer extends AbstractErsetzer {

    /**
     * Status labels are resolved once, when the class is loaded, and reused for every message.
     */
    private static final String TEXT_BEANTRAGT = new TranslatableString("beantragt").getString();
    private static final String TEXT_GEPLANT = new TranslatableString("geplant").getString();
    private static final String TEXT_ZURKENNTNIS = new TranslatableString("zur Kenntnis").getString();
    private static final String TEXT_ABGELEHNT = new TranslatableString("abgelehnt").getString();
    private static final String TEXT_GENEHMIGT = new TranslatableString("genehmigt").getString();

    private static final String TEXT_STORNO_BEANTRAGT = new TranslatableString("Storno beantragt").getString();
    private static final String TEXT_STORNO_GENEHMIGT = new TranslatableString("Storno genehmigt").getString();
    private static final String TEXT_STORNO_ABGELEHNT = new TranslatableString("Storno abgelehnt").getString();

    public WorkflowPlatzhalterErsetzer(DataServer dataServer, Platzhalter platzhalter) {
        super(dataServer, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        final String txt = getTextFuerPlatzhalter(meldung, getPlatzhalter(), getDataServer());
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), txt);
    }

    /**
     * Static, so it needs no instance. Returns "???" when the source is missing or not a
     * WorkflowElement, or its Workflow is null. Example: state GENEHMIGT with cancellation state
     * BEANTRAGT gives the genehmigt label followed by the Storno beantragt label in parentheses.
     */
    public static String getTextFuerPlatzhalter(Meldung meldung, Platzhalter platzhalter, DataServer dataServer) {
        Workflow wf = null;
        String txt = "???";
        PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();
        if (meldeQuelle != null) {
            if (meldeQuelle instanceof WorkflowElement) {
                final WorkflowElement elem = (WorkflowElement)meldeQuelle;
                wf = elem.getWorkflow();

                // The status placeholder is matched case-insensitively. A null Workflow also lands
                // in the else branch, which then leaves "???".
                if (wf != null && platzhalter.getKuerzel().equalsIgnoreCase("%24$s")) {
                    Urlaub urlaub = wf.getUrlaub();
                    // An Urlaub without a state skips both switches, so the text stays "???".
                    if (urlaub != null && urlaub.getZustandEnum() != null) {
                        switch (urlaub.getZustandEnum()) {
                            case BEANTRAGT: txt = TEXT_BEANTRAGT; break;
                            case GEPLANT: txt = TEXT_GEPLANT; break;
                            case ZURKENNTNIS: txt = TEXT_ZURKENNTNIS; break;
                            case ABGELEHNT: txt = TEXT_ABGELEHNT; break;
                            case GENEHMIGT: txt = TEXT_GENEHMIGT; break;
                            default: break;
                        }
                        // The cancellation suffix is appended even when the main state hit the
                        // default case, giving "???" plus the suffix.
                        final IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();
                        if (stornoZustand != null) {
                            switch (stornoZustand) {
                                case BEANTRAGT: txt += " (" + TEXT_STORNO_BEANTRAGT + ")"; break;
                                case GENEHMIGT: txt += " (" + TEXT_STORNO_GENEHMIGT + ")"; break;
                                case ABGELEHNT: txt += " (" + TEXT_STORNO_ABGELEHNT + ")"; break;
								default:
									break;
                            }
                        }
                    } else if (urlaub == null) {
                        // A Workflow without an Urlaub yields this fixed literal.
                        txt = "gelöscht";
                    }

                } else {
                    // Die übrigen Platzhalter liefert der Workflow selbst
					if (wf != null) {
						txt = wf.getTextForPlatzhalter(platzhalter);
					}
                }
            }
        }
        return txt;
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
        // The inner overload catches its own exceptions, so this catch only sees failures in
        // getMeldung, such as a null xMeldungPerson. In that case the placeholder's name is
        // returned.
        try {
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        } catch (Exception e) {
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            // Reads back the text stored for this placeholder on the message and translates it
            // only now, with the caller's Translator. A missing entry throws and yields the fixed
            // error text.
            String laufzeitString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
            return translator.translate(laufzeitString);
        } catch (Exception e) {
            return "Fehler beim Erstellen des Platzhalters";
        }
    }

}
