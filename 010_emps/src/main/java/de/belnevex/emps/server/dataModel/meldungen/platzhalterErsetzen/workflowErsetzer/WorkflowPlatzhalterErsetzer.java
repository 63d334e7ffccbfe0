/*
 * Produces the text for workflow-related placeholders. createXMeldungPlatzhalter computes the text
 * once through the static getTextFuerPlatzhalter and stores it with the message, and
 * makePlatzhalterMeldung later reads the stored text and translates it for the reader. For a
 * message whose source is a WorkflowElement with a workflow, one specific placeholder code is
 * answered from the state of the workflow's Urlaub, and every other placeholder is delegated to
 * the workflow itself. The helper is static, so it can be called without an instance by passing
 * the placeholder and DataServer.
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

public class WorkflowPlatzhalterErsetzer extends AbstractErsetzer {

	/**
	 * These texts are computed once at class load and stored as the placeholder value. They are
	 * passed to the translator only when the message is rendered.
	 */
	private static final String TEXT_BEANTRAGT = new TranslatableString("beantragt").getString();
	private static final String TEXT_GEPLANT = new TranslatableString("geplant").getString();
	private static final String TEXT_ZURKENNTNIS = new TranslatableString("zur Kenntnis").getString();
	private static final String TEXT_ABGELEHNT = new TranslatableString("abgelehnt").getString();
	private static final String TEXT_GENEHMIGT = new TranslatableString("genehmigt").getString();

	private static final String TEXT_STORNO_BEANTRAGT = new TranslatableString("Storno beantragt").getString();
	private static final String TEXT_STORNO_GENEHMIGT = new TranslatableString("Storno genehmigt").getString();
	private static final String TEXT_STORNO_ABGELEHNT = new TranslatableString("Storno abgelehnt").getString();

	public WorkflowPlatzhalterErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		String txt = getTextFuerPlatzhalter(meldung, getPlatzhalter(), getDataServer());
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), txt);
	}

	/**
	 * Ermittelt den Text fuer den Platzhalter aus dem Workflow der Meldequelle.
	 *
	 * @param meldung
	 * @param platzhalter
	 * @param dataServer
	 * @return
	 */
	public static String getTextFuerPlatzhalter(Meldung meldung, Platzhalter platzhalter, DataServer dataServer) {
		Workflow wf = null;
		// Returned unchanged when the source is not a WorkflowElement, when it has no workflow, or
		// when the Urlaub exists but has a null state.
		String txt = "???";
		final PersistentEMPSObject meldeQuelle = meldung.getMeldeQuelle();

		if (meldeQuelle != null && meldeQuelle instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) meldeQuelle;
			wf = elem.getWorkflow();
			// The comparison ignores case. Only this code takes the vacation-state path, and all
			// other codes with a workflow go to wf.getTextForPlatzhalter.
			if (wf != null && platzhalter.getKuerzel().equalsIgnoreCase("%24$s")) {
				Urlaub urlaub = wf.getUrlaub();
				if (urlaub != null && urlaub.getZustandEnum() != null) {
					// A state not matched by any case leaves txt at its default, and a
					// cancellation suffix may still be appended to it.
					switch (urlaub.getZustandEnum()) {
					case BEANTRAGT:
						txt = TEXT_BEANTRAGT;
						break;
					case GEPLANT:
						txt = TEXT_GEPLANT;
						break;
					case ZURKENNTNIS:
						txt = TEXT_ZURKENNTNIS;
						break;
					case ABGELEHNT:
						txt = TEXT_ABGELEHNT;
						break;
					case GENEHMIGT:
						txt = TEXT_GENEHMIGT;
						break;
					}

					// The cancellation state is appended in parentheses after the main state. For
					// example, GENEHMIGT with StornoZustand BEANTRAGT yields TEXT_GENEHMIGT + " ("
					// + TEXT_STORNO_BEANTRAGT + ")", and this combined string is what gets
					// translated at render time.
					IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();
					if (stornoZustand != null) {
						switch (stornoZustand) {
						case BEANTRAGT:
							txt += " (" + TEXT_STORNO_BEANTRAGT + ")";
							break;
						case GENEHMIGT:
							txt += " (" + TEXT_STORNO_GENEHMIGT + ")";
							break;
						case ABGELEHNT:
							txt += " (" + TEXT_STORNO_ABGELEHNT + ")";
							break;
						}
					}
				} else if (urlaub == null){
					txt = "gel\u00f6scht";
				}
			} else if (wf != null) {
				txt = wf.getTextForPlatzhalter(platzhalter);
			}
		}
		return txt;
	}


	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Does not set the person, because the stored text needs no person-specific
			// formatting.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String laufzeitString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			return translator.translate(laufzeitString);
		} catch (Exception e) {
			return "Fehler beim Erstellen des Platzhalters";
		}
	}
}
