/*
 * Server-side meta object for message management. It finds message configurations by action type,
 * resends email for recipient records still marked unsent, creates configuration-object records,
 * and runs the personnel-assignment and resubmission monitors once on demand. The constructor
 * takes the DataServer, caches its ObjectStore and runs the placeholder number check. Each method
 * that has to run on the server first checks isServer; on a client it calls executeOnServer and
 * does no local work. The test methods load objects by fixed ids, fill numbered message-object
 * slots on an action and call generateMeldung.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.WiedervorlageEmailBenachrichtigung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Wiedervorlage;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionWiedervorlageErinnerung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpBewerbungEingegangen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpRegistrierungAktivieren;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzAPHatNichtGenugStunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzOhneArbeitspaketzuordnung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.pep.MdmActionPersonaleinsatzOhneBearbeiter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.PersonaleinsatzMeldungsUeberwachung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MdmMeldungsManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = 2649071598935225324L;
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsmanagement (MDM)");
	private static final Logger log = LoggerFactory.getLogger(MdmMeldungsManagement.class);

	/**
	 * Transient fields are skipped by Java serialization, so a deserialized copy has both of them
	 * null.
	 */
	private transient DataServer dataServer;
	private final transient ObjectStore objectStore;

	public MdmMeldungsManagement(DataServer dataServer) {
		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();

		// Runs each time an instance is built, before any other method can be used.
		MdmPlatzhalter.checkEindeutigeNummern();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	/**
	 * No objects are named for creation notices; the result is null, not an empty collection.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Scans every configuration object in list order and returns the first one whose action type
	 * equals the argument, or null if none does.
	 */
	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfigurationsdaten(MdmActionType mdmActionType) {
		List<MdmMeldungskonfigurationsdaten> allEMPSObjects = getDataServer().getAllEMPSObjects(MdmMeldungskonfigurationsdaten.class, null);
		for (MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten : allEMPSObjects) {
			if (mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().equals(mdmActionType)) {
				return mdmMeldungskonfigurationsdaten;
			}
		}
		return null;
	}


	public List<MdmMeldungsdatenEmpfaenger> getAllMdmMeldungsdatenEmpfaenger() {
		return getDataServer().getAllEMPSObjects(MdmMeldungsdatenEmpfaenger.class, null);
	}

	public List<MdmMeldungsdatenEmpfaenger> getAllMdmMeldungsdatenEmpfaengerNotSent() {
		// Asks the object store only for the id column of recipient rows whose sent flag is false;
		// each row comes back as a map keyed by "id".
		List<Map> evaluate = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("mdm_meldungsdaten_empfaenger"), "is_email_erfolgreich_versendet= false");

		List<MdmMeldungsdatenEmpfaenger> list = new ArrayList<>();
		if(evaluate != null) {
			for (Map map : evaluate) {
				Object objectFromMap = map.get("id");
				// Ids that are not Long are skipped, and so are loaded objects of any other class;
				// a null query result gives an empty list.
				if(objectFromMap instanceof Long) {
					PersistentEMPSObject object = getObject(((Long) objectFromMap).longValue());
					if(object instanceof MdmMeldungsdatenEmpfaenger) {
						list.add((MdmMeldungsdatenEmpfaenger) object);
					}
				}
			}
		}

		return list;
	}

	/**
	 * For each unsent recipient, the action is resolved from its Meldungsdaten's type and
	 * sendMdmEMail gets the whole Meldungsdaten. If three unsent recipients share one
	 * Meldungsdaten, sendMdmEMail is called three times for it.
	 */
	public void retrySendigAllNotSentMdmMeldungsEmpfaengerEMails() {
		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaengerNotSent = getAllMdmMeldungsdatenEmpfaengerNotSent();

		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaengerNotSent) {
			if (mdmMeldungsdatenEmpfaenger != null) {
				// The sent flag is checked again on the loaded object before any sending starts.
				if (!mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()) {
					MdmMeldungsdaten mdmMeldungsdaten = mdmMeldungsdatenEmpfaenger.getMdmMeldungsdaten();
					MdmActionAbstract<?> mdmAction = mdmMeldungsdaten.getMdmActionTypeEnum().getMdmAction(getDataServer());
					if (mdmAction != null) {
						mdmAction.sendMdmEMail(mdmMeldungsdaten);
					} else {
						// An unknown action is logged with both names and the loop goes on with
						// the next recipient.
						log.warn("Meldung kann nicht veschickt werden. Die Meldeaktion ist unbekannt.");
						log.warn("\t MdmMeldungsdaten: {}", mdmMeldungsdaten.getName());
						log.warn("\t MdmMeldungsdatenEmpfaenger: {}", mdmMeldungsdatenEmpfaenger.getName());
					}
				}
			}
		}
	}

	/**
	 * Unlike getMdmMeldungskonfigurationsdaten, this collects every match, not just the first; the
	 * argument must not be null, because equals is called on it.
	 */
	public List<? extends PersistentEMPSObject> getMdmMeldungskonfigurationsdatenListOfType(MdmActionType mdmActionType) {
		List<MdmMeldungskonfigurationsdaten> tempList = getAll(MdmMeldungskonfigurationsdaten.class);
		List<MdmMeldungskonfigurationsdaten> list = new ArrayList<>();

		for (MdmMeldungskonfigurationsdaten object : tempList) {
			if(mdmActionType.equals(object.getMdmActionTypeEnum())) {
				list.add(object);
			}
		}

		return list;
	}


	/**
	 * Builds the attribute map for the new record. A MdmMeldungskonfigurationsdaten adds its id
	 * and gueltig_ab as tomorrow's date with no time part; a Person adds person_id. For any other
	 * configuration type the map lacks both configuration keys. The new id is then loaded and
	 * cast.
	 */
	public MdmMeldungskonfigurationsdatenObject createMdmMeldungskonfigurationsdatenObject(PersistentEMPSObject object, PersistentEMPSObject meldungskonfiguration) {
		if(meldungskonfiguration == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();

		if(meldungskonfiguration instanceof MdmMeldungskonfigurationsdaten) {
			map.put("mdm_meldungskonfigurationsdaten_id", meldungskonfiguration.getId());
			map.put("gueltig_ab", new DateUtil().addDay(1).getOnlyDate());
		}

		if(object instanceof Person) {
			map.put("person_id", object.getId());
		}

		return (MdmMeldungskonfigurationsdatenObject) getObject(createObject(MdmMeldungskonfigurationsdatenObject.class, map));
	}


	/**
	 * Loads an applicant and a job posting by fixed ids and raises three job-portal messages. Slot
	 * 0 always holds the applicant; the later slots hold strings or the posting, as each action
	 * needs.
	 */
	public void testMeldungErzeugen_MdmActionJbp___() {
		if(! isServer()){
			super.executeOnServer();
			return;
		}

		Person bewerber = (Person) getDataServer().getObject(17151699l);
		Stellenausschreibung stelle = (Stellenausschreibung) getDataServer().getObject(17079826l);

		MdmActionJbpRegistrierungAktivieren registrierungAktivieren = new MdmActionJbpRegistrierungAktivieren(getDataServer());
		registrierungAktivieren.addMeldungsobjekte(0, bewerber);
		registrierungAktivieren.addMeldungsobjekte(1, "www.jobportal.example");
		registrierungAktivieren.addMeldungsobjekte(2, "verifikationsKey");
		registrierungAktivieren.generateMeldung();

		MdmActionJbpBewerbungEingegangen bewerbungEingegangen = new MdmActionJbpBewerbungEingegangen(getDataServer());
		bewerbungEingegangen.addMeldungsobjekte(0, bewerber);
		bewerbungEingegangen.addMeldungsobjekte(1, stelle);
		bewerbungEingegangen.generateMeldung();

		MdmActionJbpPasswortVergessenAntwort antwort = new MdmActionJbpPasswortVergessenAntwort(getDataServer());
		antwort.addMeldungsobjekte(0, bewerber);
		antwort.addMeldungsobjekte(1, "neuesPasswort");
		antwort.generateMeldung();
	}


	public void testMeldungErzeugen_MdmAction___MSAImport___() {

	}

	/**
	 * Each of the three personnel-assignment actions gets the same assignment in slot 0 and its
	 * getPerson_2 result in slot 1 before generating.
	 */
	public void testMeldungErzeugen_MdmActionPersonaleinsatz___() {
		if(! isServer()){
			super.executeOnServer();
			return;
		}

		Personaleinsatz personaleinsatz = (Personaleinsatz) getDataServer().getObject(20495915l);

		MdmActionPersonaleinsatzOhneArbeitspaketzuordnung mdmAction1 = new MdmActionPersonaleinsatzOhneArbeitspaketzuordnung(dataServer);
		mdmAction1.addMeldungsobjekte(0, personaleinsatz);
		mdmAction1.addMeldungsobjekte(1, personaleinsatz.getPerson_2());
		mdmAction1.generateMeldung();

		MdmActionPersonaleinsatzOhneBearbeiter mdmAction2 = new MdmActionPersonaleinsatzOhneBearbeiter(dataServer);
		mdmAction2.addMeldungsobjekte(0, personaleinsatz);
		mdmAction2.addMeldungsobjekte(1, personaleinsatz.getPerson_2());
		mdmAction2.generateMeldung();

		MdmActionPersonaleinsatzAPHatNichtGenugStunden mdmAction3 = new MdmActionPersonaleinsatzAPHatNichtGenugStunden(dataServer);
		mdmAction3.addMeldungsobjekte(0, personaleinsatz);
		mdmAction3.addMeldungsobjekte(1, personaleinsatz.getPerson_2());
		mdmAction3.generateMeldung();
	}


	public void testMeldungErzeugen_MdmActionUeberschreitungDerMaxArbeitszeitAmTag___() {

	}

	public void testMeldungErzeugen_MdmActionWiedervorlageErinnerung__() {
		if(! isServer()){
			super.executeOnServer();
			return;
		}

		// The cast throws ClassCastException if that id holds an object of another class.
		Wiedervorlage wiedervorlage = (Wiedervorlage) getDataServer().getObject(21186981l);
		MdmActionWiedervorlageErinnerung actionWiedervorlageErinnerung = new MdmActionWiedervorlageErinnerung(getDataServer());
		actionWiedervorlageErinnerung.addMeldungsobjekte(0, wiedervorlage);
		actionWiedervorlageErinnerung.generateMeldung();
	}

	/**
	 * The if/else makes the client side only forward the call; on the server a new monitor, built
	 * with false, runs a single check.
	 */
	public void executePersonaleinsatzMeldungsUeberwachungOnce() {

		if (!isServer()) {
			executeOnServer();
		} else {
			PersonaleinsatzMeldungsUeberwachung medeInit = new PersonaleinsatzMeldungsUeberwachung(getDataServer(), false);

			medeInit.checkForNewBenachrichtigung();
		}
	}

	/**
	 * Same pattern as above for the resubmission email notifier.
	 */
	public void executeWiedervorlageEmailBenachrichtigungOnce() {
		if (!isServer()) {
			executeOnServer();
		} else {
			WiedervorlageEmailBenachrichtigung medeInit = new WiedervorlageEmailBenachrichtigung(getDataServer(), false);

			medeInit.checkForNewBenachrichtigung();
		}
	}

	/**
	 * No logging targets; the fixed-size list from Arrays.asList throws
	 * UnsupportedOperationException if a caller tries to add to it.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
