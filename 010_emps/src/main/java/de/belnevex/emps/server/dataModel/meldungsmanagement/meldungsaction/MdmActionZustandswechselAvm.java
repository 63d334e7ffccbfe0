/*
 * Handles a message-management action for a workflow state change of a task. Callers fill numbered
 * slots with the task, the old and new workflow state, the triggering person, the editor after the
 * action and an optional per-language subject/text list. createMdmMeldungsdaten persists these as
 * a message record and looks up the follow-up-state configuration for the old/new state pair.
 * createMdmEmpfaenger adds recipients based on that configuration, and sendMdmEMail builds a
 * subject and body for each recipient and mails them. The slots must be filled before
 * createMdmMeldungsdaten, and recipients must exist before sendMdmEMail, because sending reads
 * only the stored recipients.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameter is the follow-up-state configuration that getMeldungskonfigurationsdaten
 * resolves from the old and new workflow states.
 */
public class MdmActionZustandswechselAvm extends MdmActionAbstract<PaamMailingWorkflowFolgezustand> {	
	private static final Logger log = LoggerFactory.getLogger(MdmActionZustandswechselAvm.class);
	
	/**
	 * Slot ids used with addMeldungsobjekte, super.get and super.getId; each id determines which
	 * type the stored object is cast to.
	 */
	public static final int AUFGABE = 0;	
	public static final int ALTER_ZUSTAND = 1;
	public static final int NEUER_ZUSTAND = 2;
	public static final int AUSLOESER = 3;
	public static final int BEARBEITER_NACH_DER_AKTION = 4;
	public static final int SPRACHE_BETREFF_MELDETEXT_LIST = 5;
	
	/**
	 * Delimits language, subject and text in the serialized list. String.split treats it as a
	 * regular expression, but it contains only letters, digits, underscores and hyphens, so it
	 * matches literally.
	 */
	public static final String SPRACHE_BETREFF_MELDETEXT_SEPARATOR = "A_-_1_-Q-Q-Q-_1_-_A";

	public MdmActionZustandswechselAvm(DataServer dataServer) {
		super(dataServer);
	}
	
	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.ZUSTANDSWECHSEL_AVM;
	}
	
	/**
	 * Serializes the list stored in slot SPRACHE_BETREFF_MELDETEXT_LIST, where each entry is
	 * {Sprachen, subject, text}, and appends the separator after every field. For example, entries
	 * (de,"S1","T1") and (en,"S2","T2") give de SEP S1 SEP T1 SEP en SEP S2 SEP T2 SEP. A null or
	 * empty list returns null instead of an empty string.
	 */
	private String getSpracheBetreffMeldetextListAsString()
	{
		String stringArtListAsString = "";
		
		@SuppressWarnings("unchecked")
		List<Object[]> list = (List<Object[]>)super.get(SPRACHE_BETREFF_MELDETEXT_LIST).getObject();
		if(list != null && list.isEmpty() == false)
		{
			for (Object[] objectArray : list) {
				stringArtListAsString += ((Sprachen)objectArray[0]).getIso2();
				stringArtListAsString += SPRACHE_BETREFF_MELDETEXT_SEPARATOR;
				stringArtListAsString += ((String)objectArray[1]);
				stringArtListAsString += SPRACHE_BETREFF_MELDETEXT_SEPARATOR;
				stringArtListAsString += ((String)objectArray[2]);
				stringArtListAsString += SPRACHE_BETREFF_MELDETEXT_SEPARATOR;
			}
		}
		else
			return null;
		
		return stringArtListAsString;
	}
	
	@Override
	public void addMeldungsobjekte(int id, Object object) {
		// Each id casts the object to its expected type, so a mismatched object throws
		// ClassCastException. Ids outside 0..5 are silently ignored.
		switch (id) {
		case AUFGABE:
			super.put(id, new MdmActionObject<PaamAufgabe>((PaamAufgabe) object));
			break;
		case ALTER_ZUSTAND:
		case NEUER_ZUSTAND:
			super.put(id, new MdmActionObject<PaamWorkflowZustand>((PaamWorkflowZustand) object));
			break;
		case AUSLOESER:
		case BEARBEITER_NACH_DER_AKTION:
			super.put(id, new MdmActionObject<Person>((Person) object));
			break;
		case SPRACHE_BETREFF_MELDETEXT_LIST:
			super.put(id, new MdmActionObject<List<?>>((List<?>) object));
			break;
		}	
	}
	
	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// This action returns null rather than a list of call objects.
		return null;
	}	
	
	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("ausloeser", super.getId(AUSLOESER));
		attributes.put("paam_aufgabe_id", super.getId(AUFGABE));
		attributes.put("alter_paam_workflow_zustand_id", super.getId(ALTER_ZUSTAND));
		attributes.put("neuer_paam_workflow_zustand_id", super.getId(NEUER_ZUSTAND));
		// Passing null makes the lookup rely only on the ALTER_ZUSTAND and NEUER_ZUSTAND objects.
		// Both must be added before this call. If no follow-up state entry is found, the id is
		// stored as null.
		PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = this.getMeldungskonfigurationsdaten(null);
		attributes.put("paam_mailing_workflow_folgezustand_id", paamMailingWorkflowFolgezustand != null ? paamMailingWorkflowFolgezustand.getId() : null);
		attributes.put("bearbeiter_nach_der_aktion", super.getId(BEARBEITER_NACH_DER_AKTION));
		// Stored as null when no language list was added or the list is empty.
		attributes.put("sprache_betreff_meldetext_string", getSpracheBetreffMeldetextListAsString());

		// The persisted record returned by createObject is loaded back through getObject so that
		// the caller receives the MdmMeldungsdaten instance.
		return (MdmMeldungsdaten)this.getDataServer().getObject(this.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		if(mdmMeldungsdaten == null)
			return;
		
		PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = mdmMeldungsdaten.getPaamMailingWorkflowFolgezustand();
		// Without a follow-up-state configuration for the state pair, no recipients are created.
		if(paamMailingWorkflowFolgezustand == null)
			return;
		
		// The task initiator is added as a recipient only if the configuration requests it and
		// both the task and its initiator exist.
		if(paamMailingWorkflowFolgezustand.getIsInitiatorBenachrichtigen() && mdmMeldungsdaten.getPaamAufgabe() != null && mdmMeldungsdaten.getPaamAufgabe().getInitiator() != null)
		{
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(true, false, null, null, null);
			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(mdmMeldungsdaten.getPaamAufgabe().getInitiator(), InformierenEnum.EMPFAENGER, false, false);
		}
		
		if(paamMailingWorkflowFolgezustand.getIsBearbeiterBenachrichtigen() && mdmMeldungsdaten.getBearbeiterNachDerAktion() != null)
		{
			// Unlike the initiator entry, the editor entry carries the configuration's CC
			// addresses. There is no duplicate check, so one person can receive two entries if
			// they are both initiator and editor.
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(true, false, null, paamMailingWorkflowFolgezustand.getCcEmailAdressen(), null);
			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(mdmMeldungsdaten.getBearbeiterNachDerAktion(), InformierenEnum.EMPFAENGER, false, false);
		}		
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// No configuration list is offered for this action, so callers get an empty, immutable
		// list.
		return Collections.emptyList();
	}

	@Override
	public PaamMailingWorkflowFolgezustand getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		// Casting the slot contents to PaamWorkflowZustand assumes the slots were filled through
		// addMeldungsobjekte.
		MdmActionObject<?> mdmActionObjectAlt = (MdmActionObject<?>)super.get(ALTER_ZUSTAND);
		MdmActionObject<?> mdmActionObjectNeu = (MdmActionObject<?>)super.get(NEUER_ZUSTAND);
		
		//Suche Meldungskonfigurationsdaten der Actionobjekte
		if(mdmActionObjectAlt != null && mdmActionObjectNeu != null)
		{
			// In-memory action objects take precedence. The persisted states in mdmMeldungsdaten
			// are consulted only when either slot is missing.
			return ((PaamWorkflowZustand)mdmActionObjectAlt.getObject()).getPaamMailingWorkflowFolgezustand((PaamWorkflowZustand)mdmActionObjectNeu.getObject());
		}
		
		//Suche Meldungskonfigurationsdaten anhand der Meldungsdaten
		if(mdmMeldungsdaten != null)
		{
			PaamWorkflowZustand alterPaamWorkflowZustand = mdmMeldungsdaten.getAlterPaamWorkflowZustand();
			PaamWorkflowZustand neuerPaamWorkflowZustand = mdmMeldungsdaten.getNeuerPaamWorkflowZustand();
			
			if(alterPaamWorkflowZustand != null && neuerPaamWorkflowZustand != null)
				return alterPaamWorkflowZustand.getPaamMailingWorkflowFolgezustand(neuerPaamWorkflowZustand);
		}		
		
		return null;
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		// This action does not create, edit or fill configuration data; all three calls throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(PaamMailingWorkflowFolgezustand object, MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, PaamMailingWorkflowFolgezustand object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		if(mdmMeldungsdaten == null)
			return false;
		
		PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = mdmMeldungsdaten.getPaamMailingWorkflowFolgezustand();
		// Nothing is sent, and false is returned, when there is no configuration or the
		// configuration has mailing turned off.
		if(paamMailingWorkflowFolgezustand == null || paamMailingWorkflowFolgezustand.getIsMailSenden() == false)
			return false;
		
		// Stays true if no recipient qualifies. Otherwise it holds the result of the last send
		// attempt only, so an earlier failure can be masked by a later success.
		boolean isSent = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			
			// Skips recipients with sending disabled, those already sent successfully (so a
			// repeated call retries only the failures), and those without any ready addresses.
			if(mdmMeldungsdatenEmpfaenger.getIsEmailSenden() == false ||
			   mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet() ||
			   mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() == null ||
			   mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty())
				continue;

			// Default subject and text come from the configuration's free texts for the
			// recipient's language and this action type's free-text type.
			String betreff = paamMailingWorkflowFolgezustand.getNameOfFreiTexteObject(mdmMeldungsdatenEmpfaenger.getSprache(), this.getMdmActionType().getFreieTexteTyp());
			String text = paamMailingWorkflowFolgezustand.getBeschreibungOfFreiTexteObject(mdmMeldungsdatenEmpfaenger.getSprache(), this.getMdmActionType().getFreieTexteTyp());
			
			try {
				MdmPlatzhalterGeneratorViewerAbstract realPlatzhalterInstance = null;
				// An alternative subject and text placeholder, if present with an enum, overrides
				// the defaults through its viewer instance.
				if(mdmMeldungsdaten.getMdmMeldungsdatenPlatzhalter(MdmPlatzhalter.ALTERNATIVER_BETREFF_UND_MELDETEXT) != null &&
					mdmMeldungsdaten.getMdmMeldungsdatenPlatzhalter(MdmPlatzhalter.ALTERNATIVER_BETREFF_UND_MELDETEXT).getPlatzhalterEnum() != null)
				{
					realPlatzhalterInstance = mdmMeldungsdaten.getMdmMeldungsdatenPlatzhalter(MdmPlatzhalter.ALTERNATIVER_BETREFF_UND_MELDETEXT).getPlatzhalterEnum().getRealPlatzhalterInstance(super.getDataServer());
				}
					
				if(realPlatzhalterInstance != null)
				{
					String viewPlatzhalter = realPlatzhalterInstance.viewPlatzhalter(mdmMeldungsdaten.getMdmMeldungsdatenPlatzhalter(MdmPlatzhalter.ALTERNATIVER_BETREFF_UND_MELDETEXT), mdmMeldungsdatenEmpfaenger, super.getOnlineTranslator(mdmMeldungsdatenEmpfaenger.getSprache()));
					if(viewPlatzhalter != null)
					{
						// If the viewer returns the format built by
						// getSpracheBetreffMeldetextListAsString, index 0 is the ISO code and
						// indices 1 and 2 are the subject and text of the first entry. split drops
						// the trailing empty string.
						String[] split = viewPlatzhalter.split(SPRACHE_BETREFF_MELDETEXT_SEPARATOR);
						betreff = split[1];
						text = split[2];
					}
				}
			} catch (Exception e1) {
				// Any failure here, such as a result with too few parts, is logged and the
				// defaults are kept. If the failure occurs after the subject was replaced, the
				// replaced subject is kept.
				log.error("Caught Exception", e1);
			}	
	
			// Placeholders are resolved before HTML is stripped. The footer is appended after
			// stripping, so it is not stripped.
			betreff = super.makeViewOfText(betreff, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten.getAllMdmMeldungsdatenPlatzhalter());
			betreff = StringUtils.entferneHTML(betreff);
			text = super.makeViewOfText(text, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten.getAllMdmMeldungsdatenPlatzhalter());
			text = StringUtils.entferneHTML(text);
			text = addMailTextFooter(text, mdmMeldungsdatenEmpfaenger, mdmMeldungsdaten);
			
			try {
				isSent = super.getDataServer().createEMail().send(	mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending(),   
																	mdmMeldungsdatenEmpfaenger.getCcEmailAdressenReadyForSending(),
																	mdmMeldungsdatenEmpfaenger.getBccEmailAdressenReadyForSending(),
																	betreff,
																	text);
			} catch (Exception e) {																	
				// An exception counts as a failed send instead of aborting the loop over the
				// remaining recipients.
				isSent = false;
			} finally {
				// Runs for both success and failure, so every attempted recipient gets its sent
				// state recorded along with the subject used.
				this.setEMailSentState(isSent, mdmMeldungsdatenEmpfaenger, betreff);
			}				
		}
		
		return isSent;			
	}
}
