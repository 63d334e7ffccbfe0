/*
 * Manages workflow task lists: it finds the people who should receive a workflow step, turns
 * workflow placeholders into text values, and creates and delivers the step's message (Meldung).
 * Every instance method uses the DataServer held by one shared singleton. createOrGetInstance must
 * run once before getInstance returns anything other than null. Message texts are stored with
 * placeholder names already replaced by short codes, and replaceAllKuerzelDurchTexte turns the
 * codes back into names.
 */
package de.belnevex.emps.server.dataModel.workflow.tasklisthandler;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse verwaltet TaskListen.
 * Hier werden die Einträge in eine TaskList erstellt.
 */
public class TaskListHandler {
	private static final Logger log = LoggerFactory.getLogger(TaskListHandler.class);

	

	/**
	 * Server for every lookup and creation here: message statuses, types and actions, texts,
	 * languages and placeholder texts.
	 */
	private final DataServer dataServer;
	/**
	 * Shared singleton. It stays null until createOrGetInstance is first called.
	 */
	private static TaskListHandler instance=null;


	/**
	 * Returns null if createOrGetInstance has not been called yet.
	 */
	public static TaskListHandler getInstance() {
		return instance;
	}
	/**
	 * The first caller's server is kept. Later calls ignore their argument and return the existing
	 * instance.
	 */
	public static TaskListHandler createOrGetInstance(DataServer server) {
		if(instance == null) {
			instance=new TaskListHandler(server);
		}
		return instance;
	}

	private TaskListHandler (DataServer server) {
		dataServer=server;
	}




	/**
	 * Collects recipients in three stages: persons holding the role directly at the source, then
	 * persons from the nearest ancestor whose filtered list is non-empty, then the role's direct
	 * assignments if the role is a personal right. When the element asks for the addressee to be
	 * corrected and an applicant can be found, that applicant is left out at every stage.
	 */
	public List<Person> getPersonsForRolle(Firmenrolle rolle, Meldequelle quelle, WorkflowElement abstractElement, PersistentEMPSObject referenzObjekt) {
		List<Person> ret = new LinkedList<Person>();
		ProjektKnoten pknoten;
		OrganisationsElement orga;
		
		
		
		// True only when the element requests correction and an applicant was actually found.
		// Otherwise no filtering happens.
		boolean korrigiereAdressatAntragsteller = false;
		Person antragsteller = null;
		if(abstractElement.getKorrigiereadressat()) {
			antragsteller = getAntragsteller(abstractElement, referenzObjekt);
			korrigiereAdressatAntragsteller = antragsteller != null;
		}
		
		// Zuerst aus der Meldequelle
		List<Person> personsOfFirmenrolle = quelle.getPersonsOfFirmenrolle(rolle);
		if(personsOfFirmenrolle != null) {
			ret.addAll(personsOfFirmenrolle);
			
		}
		if(korrigiereAdressatAntragsteller) {
			// List.remove(Object) drops only the first entry equal to the applicant.
			ret.remove(antragsteller);
		}
		
		// Dann aus den Hierarchieebenen der Meldequelle
		if(quelle instanceof ProjektKnoten) {
			// Ist die Quelle ein Projektknoten
			pknoten = (ProjektKnoten) quelle;
			// Starts from the parent, because the source's own role holders were already added
			// above.
			pknoten = pknoten.getParent();
			while(pknoten != null) {
				if(pknoten instanceof Meldequelle) {
					List<Person> personsOfFirmenrollePKnoten = ((Meldequelle) pknoten).getPersonsOfFirmenrolle(rolle);
					// The applicant is removed before the emptiness check. A level whose only
					// holder is the applicant therefore counts as empty, and the search keeps
					// climbing.
					if(korrigiereAdressatAntragsteller && personsOfFirmenrollePKnoten != null) personsOfFirmenrollePKnoten.remove(antragsteller);
					if(personsOfFirmenrollePKnoten!=null && !personsOfFirmenrollePKnoten.isEmpty()) {
						ret.addAll(personsOfFirmenrollePKnoten);
						break;
					}
				}
				pknoten=pknoten.getParent();
			}
		} else if(quelle instanceof OrganisationsElement) {
			// Ist die Quelle ein Organisationselement
			orga = (OrganisationsElement) quelle;
			// A Person first moves to its current deployment team, and any other element moves to
			// its parent. The loop stops at the first level that gives a non-empty list, or when
			// the step returns null.
			do {

				if(orga instanceof Person) {
					orga= ((Person) orga).getCurrentEinsatzTeam();
				} else {
					orga= orga.getParent();
				}
				if(orga instanceof Meldequelle && orga != null) {
					List<Person> personsOfFirmenrolleOrga = ((Meldequelle)orga).getPersonsOfFirmenrolle(rolle);
					if(korrigiereAdressatAntragsteller && personsOfFirmenrolleOrga != null) personsOfFirmenrolleOrga.remove(antragsteller);
					if(personsOfFirmenrolleOrga!=null && !personsOfFirmenrolleOrga.isEmpty()) {
						ret.addAll(personsOfFirmenrolleOrga);
						break;
					}

				}
			}while(orga != null);
		}

		// Ist die Rolle ein personenbezogenes Recht
		if(rolle.getSystemrolle().getIsPersonenrecht()) {
			// Adds each assigned person not already collected, skipping the applicant when
			// correction is active.
			for (Rollenzuweisung rz : rolle.getZuweisungen()) {
				Person person = rz.getPerson_2();
				if(!ret.contains(person)) {
					if(!korrigiereAdressatAntragsteller || !person.equals(antragsteller)) {
						ret.add(person);
					}
				}
			}
		}
		// Removes the first null entry that a source list or an assignment may have added.
		ret.remove(null);
		return ret;
	}

	/**
	 * Returns null when either argument is null or the element's workflow or its type is missing.
	 * Otherwise the workflow type's own rule resolves the applicant from the reference object.
	 */
	private Person getAntragsteller(WorkflowElement elem, PersistentEMPSObject referenzobjekt) {
		Person ret= null;
		if(referenzobjekt != null && elem != null) {
			if(elem.getWorkflow() == null || elem.getWorkflow().getType() == null) {
				return ret;
			} else {
				return Workflow.getAntragsteller(elem.getWorkflow().getType(),referenzobjekt);
			}
		}
		return ret;
	}

	public String getStringForPlatzhalter(Platzhalter ph, PersistentEMPSObject referenzObjekt, Workflow newWfInstance ) {

		// The long constant is narrowed to int so it can be used in the switch.
		int javaConst = (int) ph.getJavaConstant();
		switch (javaConst) {
		case 20:
			try {
				return newWfInstance.getInitiator().getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 21:
			Urlaub urlaub= null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				// A missing substitute gives "--", which keeps it distinct from the "?" used for
				// failures.
				if(urlaub.getVertretung() != null) {
					return urlaub.getVertretung().getName();
				}else {
					return "--";
				}
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 22:
			urlaub = null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				String bemerkung;
				// A null remark is treated as empty before HTML tags are stripped.
				if(urlaub.getBemerkung() != null) {
					bemerkung = urlaub.getBemerkung();
				} else {
					bemerkung="";
				}
				return StringUtils.stripBadHtmlTags(bemerkung);
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 25:
			urlaub = null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				return FormatUtils.DATE_FORMAT_DMY.format(urlaub.getDatumVon());
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 26:
			urlaub = null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				return FormatUtils.DATE_FORMAT_DMY.format(urlaub.getDatumBis());
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 27:
			urlaub = null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				// German symbols give a comma for decimals and a dot for grouping, with at least
				// one integer digit and exactly two decimals. For example, 1234.5 becomes
				// "1.234,50" and 0.5 becomes "0,50".
				return new DecimalFormat("###,##0.00", new DecimalFormatSymbols(Locale.GERMAN)).format(urlaub.getUrlaubInTage(false));
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 28:
			urlaub = null;
			try {
				urlaub = (Urlaub) referenzObjekt;
				return urlaub.getAbwesenheitsartAnTag().getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 29:
			ProjektElement elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				return elem.getProjektNummerFull();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 30:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				return elem.getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 31:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				String beschreibung = elem.getBeschreibung();
				return StringUtils.stripBadHtmlTags(beschreibung);
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 32:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				Projekttyp projektTyp = elem.getProjektTyp();
				// A project element without a project type gives "-" instead of the "?" used for
				// failures.
				if(projektTyp == null) {
					return "-";
				}
				return projektTyp.getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 33:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				ProjektUntertyp realProjektUnterTyp = elem.getRealProjektUnterTyp();
				// A missing sub-type likewise gives "-".
				if(realProjektUnterTyp == null) {
					return "-";
				}
				return realProjektUnterTyp.getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 34:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				return FormatUtils.DATE_FORMAT_DMY.format(elem.getRealDatumStart());
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 35:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				return FormatUtils.DATE_FORMAT_DMY.format(elem.getRealDatumEnde());
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 36:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				TranslatableString ret = null;
				// The label is chosen from the flag and turned into a string through
				// TranslatableString.
				if(elem.getIsplanbar()) {
					ret = new TranslatableString("planbar");
				}else {
					ret = new TranslatableString("nicht planbar");
				}
				return ret.toString();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 37:
			elem = null;
			try {
				elem = (ProjektElement) referenzObjekt;
				TranslatableString ret = null;
				if(elem.getIsbuchbar()) {
					ret = new TranslatableString("buchbar");
				}else {
					ret = new TranslatableString("nicht buchbar");
				}
				return ret.toString();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		case 38:
			try {
				// Uses the new workflow's applicant, whereas the first case uses its initiator.
				return newWfInstance.getAntragsteller().getName();
			}catch(Exception E) {
				log.error("Caught Exception", E);
				return "?";
			}
		default:
			return "TODO";
		}
	}

	/**
	 * Überprüft ob es bereits eine Meldung gibt und erstellt diese ansonsten.
	 *
	 */
	public void sendMeldung(WorkflowElement element) {
		// If the element has no message yet, one is built and delivered to every recipient.
		// Otherwise the first existing message is reused and delivered only to recipients who are
		// not yet linked to it, so repeated calls send no duplicates. If building fails, the
		// exception is logged and nothing is sent.
		List<Meldung> meldungenForWorkflowElement = element.getMeldungen();
		if(meldungenForWorkflowElement.isEmpty()) {
			Meldung meldung = null;
			try {
				meldung = buildMeldung(element);
			} catch (NullPointerException e) {
				log.error("Caught Exception", e);
			}
			if(meldung != null) {
				for (Person person : element.getRecipientsAsPersons()) {
					person.createMeldung(meldung, false);
				}
			}
		} else {
			Meldung meldung = meldungenForWorkflowElement.get(0);
			// For example, with recipients {A, B, C} and links for {A}, the set difference leaves
			// {B, C}, and only they get the message.
			Set<Person> recipients = new HashSet<Person>(element.getRecipientsAsPersons());
			Set<Person> sentTo = new HashSet<Person>();
			for (XMeldungPerson xMeldungPerson : meldung.getPersonen()) {
				sentTo.add(xMeldungPerson.getPerson_2());
			}
			recipients.removeAll(sentTo);
			for (Person person : recipients) {
				person.createMeldung(meldung, false);
			}
		}

	}

	/**
	 * Gathers status, priority, type, reference object, source and text. If any of these is
	 * missing, it throws a NullPointerException whose message lists the values. Control-flow
	 * element types get a null status, so they never produce a message.
	 */
	private Meldung buildMeldung(WorkflowElement elem) throws NullPointerException{
		Meldung meldung = null;
		if(elem!= null) {
			MeldeStatus meldestatus = getDefaultMeldestatus(elem);
			Meldeprioritaet meldeprioritaet = elem.getMeldePrioritaetOrDefault();
			MeldeTyp meldeTyp = getMeldeTypForElement(elem);
			Workflow workflow = elem.getWorkflow();
			PersistentEMPSObject zuordnung = workflow.getReferenzObjekt();
			PersistentEMPSObject quelle = elem;
			Texte text = elem.getMeldeText();
			Texte betreff = elem.getBetreff();
			boolean isInformation=elem.getType().isPassiveNachricht();

			// Cancellation workflows that have no reference object use the workflow itself as the
			// assignment.
			if(workflow.getType().isUrlaubStornieren() && zuordnung==null ) {
				zuordnung=workflow;
			}
			// The subject (betreff) is not required and may be passed on as null.
			if(meldestatus == null || meldeprioritaet == null || meldeTyp == null || zuordnung == null || quelle == null || text == null) {
				throw new NullPointerException("TasklistHandler.buildMeldung(WorkflowElement elem):\n" +
						"meldeprio: "+meldeprioritaet+"\n"
						+"meldeTyp: "+meldeTyp+"\n"
						+"zuordnung: "+zuordnung+"\n"
						+"quelle: " + quelle+"\n"
						+"text: "+text+"\n");
			}
			// The action is resolved only after the required values have been checked.
			MeldeAktion meldeAktion=getMeldeaktion(elem);

			meldung= dataServer.getMeldungsmanagement().createMeldung(meldeprioritaet, meldestatus,
				meldeTyp, false, zuordnung, quelle, true, false, false, text, betreff, null,
				null, meldeAktion, null, null,isInformation);

			// The workflow's admin text is copied onto the new message when present.
			if(meldung != null && workflow.getAdminText() !=null) {
				meldung.setAdminText(workflow.getAdminText());
			}

			return meldung;
		}
		else throw new NullPointerException("Workflow-element is null in TasklistHandler.buildMeldung(WorkflowElement elem)");
	}

	/**
	 * An action set on the element's subtype takes precedence. Otherwise a factory class name is
	 * chosen from the element type, checking decision, then active message, then action. Any other
	 * type passes an empty name to the server lookup.
	 */
	private MeldeAktion getMeldeaktion(WorkflowElement elem) {
		MeldeAktion meldeAktion=null;
		if (elem.getSubtype()!=null){
			meldeAktion= elem.getSubtype().getMeldeaktion();
		}
		if(meldeAktion==null) {
			String fabrikKlassenString="";
			if (elem.getType().isEntscheidung()) {
				fabrikKlassenString="de.belnevex.emps.base.ui.meldungsmanagement.messageaction.EntscheidungsAktionFactory";
			}else if (elem.getType().isAktiveNachricht()) {
				fabrikKlassenString="de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MessageActiveAktionFactory";
			}else if (elem.getType().isAktion()) {
				fabrikKlassenString="de.belnevex.emps.base.ui.meldungsmanagement.messageaction.ActivityAktionFactory";
			}
			meldeAktion=dataServer. getMeldeAktionByFabrikKlasse(fabrikKlassenString);
		}

		return meldeAktion;
	}

	private MeldeTyp getMeldeTypForElement(WorkflowElement element) {
		// If the workflow type defines no message type, the message type with the
		// WORKFLOW_URLAUB_PLANEN constant is used instead.
		MeldeTyp meldeTyp = element.getWorkflow().getType().getMeldeTyp();
		if(meldeTyp != null) {
			return meldeTyp;
		} else {
			return dataServer.getObjectsByJavaConstant(MeldeTyp.class,MeldeTyp.WORKFLOW_URLAUB_PLANEN);
		}
	}

	private MeldeStatus getDefaultMeldestatus(WorkflowElement elem) {
		// The long constant is narrowed to int for the switch. Start, end, distributor and both
		// collector types map to null, and message, action and decision types map to status NEU.
		int typeConst = new Long(elem.getType().getJavaConstant()).intValue();
		switch (typeConst) {
		case WorkflowElementType.START:
		case WorkflowElementType.ENDE:
		case WorkflowElementType.VERTEILER:
		case WorkflowElementType.UND_SAMMLER:
		case WorkflowElementType.ODER_SAMMLER:
			return null;
		case WorkflowElementType.NACHRICHT_PASSIV:
			return dataServer.getObjectsByJavaConstant(MeldeStatus.class,MeldeStatus.NEU);
		case WorkflowElementType.NACHRICHT_AKTIV:
		case WorkflowElementType.AKTION:
		case WorkflowElementType.ENTSCHEIDUNG:
			return dataServer.getObjectsByJavaConstant(MeldeStatus.class,MeldeStatus.NEU);
		default:
			return null;
		}
	}

	/**
	 * When no language is given, the language with ISO code "ger" is used. Placeholder names are
	 * turned into short codes first, so the stored text matches what the lookup searches for. An
	 * existing text is reused, and otherwise a new one is created with text type "mdtx".
	 */
	public Texte getOrCreateTexte(String text, WorkflowElement elem, Sprachen lang) {
		if (lang == null) {
			lang=dataServer.getSpracheByIso2("ger");
		}

		//text ggf bearbeiten
		String realText=replaceAllTexteDurchKuerzel(text,elem, lang);

		Texte ret=dataServer.getText(lang, realText);
		if (ret == null) {
			ret=dataServer.createText(lang, realText, dataServer.getTextTyp("mdtx"));

		}
		return ret;

	}


	/**
	 * Null or empty input is returned unchanged. Otherwise each "{%Name%}" of the workflow's
	 * placeholders is replaced by that placeholder's short code. For example, with name N and code
	 * K, "Hi {%N%}" becomes "Hi K".
	 */
	public static String replaceAllTexteDurchKuerzel(String meldung, WorkflowElement element, Sprachen lang) {
		if(meldung == null || meldung.equals("")) {
			return meldung;
		}
		List<Platzhalter> platzhalterList=element.getWorkflow().getPlatzhalter();
		for (Platzhalter platzhalter : platzhalterList) {
			String platzhalterDeutsch = platzhalter.getName();
			String platzhlaterProLang = platzhalterDeutsch;
			String platzhlaterKuerzel = platzhalter.getKuerzel();
			meldung = meldung.replace("{%" + platzhlaterProLang + "%}", platzhlaterKuerzel);
			meldung = meldung.replace("{%" + platzhalterDeutsch + "%}", platzhlaterKuerzel);
		}

		return meldung;
	}

	/**
	 * The inverse conversion: every occurrence of a placeholder's short code, wherever it appears
	 * in the text, becomes "{%Name%}". Null or empty input is returned unchanged.
	 */
	public static String replaceAllKuerzelDurchTexte(String meldung, WorkflowElement element) {
		if(meldung == null || meldung.equals("")) {
			return meldung;
		}
		List<Platzhalter> platzhalterList=element.getWorkflow().getPlatzhalter();
		for (Platzhalter platzhalter : platzhalterList) {
			String platzhalterDeutsch = platzhalter.getName();
			String platzhlaterProLang = platzhalterDeutsch;
			String platzhlaterKuerzel = platzhalter.getKuerzel();
			meldung = meldung.replace(platzhlaterKuerzel, "{%" + platzhlaterProLang + "%}");
			meldung = meldung.replace(platzhlaterKuerzel, "{%" + platzhalterDeutsch + "%}");
		}

		return meldung;
	}

	public void fillTexteForPlatzhalter(Workflow abstractWf, Workflow newWorkflowInstance, PersistentEMPSObject referenzObjekt) {

		for (Platzhalter ph : abstractWf.getPlatzhalter()) {
			String stringForPlatzhalter = getStringForPlatzhalter(ph, referenzObjekt, newWorkflowInstance);
			if(stringForPlatzhalter != null) {
				dataServer.createAndGetXWorkflowPlatzhalterTexte(ph,newWorkflowInstance, stringForPlatzhalter);
			}
		}
	}


}
