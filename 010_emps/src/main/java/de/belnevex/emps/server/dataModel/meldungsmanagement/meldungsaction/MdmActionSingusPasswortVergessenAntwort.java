/*
 * Builds and sends the reply mail for a forgotten-password request. The caller first hands in the
 * user and the new password through addMeldungsobjekte. createMdmMeldungsdaten then persists a
 * record with the user as trigger, and createMdmEmpfaenger adds that trigger as the only
 * recipient. sendMdmEMail renders subject and text for each recipient and swaps the new-password
 * placeholder for the stored password. Configuration is only looked up by action type; the create,
 * edit and fill methods throw.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse generiert und versendet die Antwort auf eine Passwort-Vergessen-Anfrage an den Benutzer.
 */
public class MdmActionSingusPasswortVergessenAntwort extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {
	/**
	 * Keys under which addMeldungsobjekte stores the inputs and the later steps read them back:
	 * the user goes in as BENUTZER, the password as NEUES_PASSWORT.
	 */
	public static final int BENUTZER = 0;
	public static final int NEUES_PASSWORT = 1;

	public MdmActionSingusPasswortVergessenAntwort(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Each known key wraps the object in a typed MdmActionObject after a cast, so a value of
		// the wrong type fails here with a ClassCastException; any other key is dropped.
		switch (key) {
		case BENUTZER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		case NEUES_PASSWORT:
			super.put(key, new MdmActionObject<String>((String) object));
			break;
		default:
			break;
		}
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// This action has no call objects, and callers get null rather than an empty list.
		return null;
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<>();
		// The trigger column takes the id of the BENUTZER object, so the user must be added before
		// this call.
		attributes.put("ausloeser", super.getId(BENUTZER));
		// createObject persists a row from the attribute map, and getObject loads it back as the
		// entity the recipient and send steps work on.
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without a trigger, no recipient group is added.
		if (mdmMeldungsdaten.getAusloeser() != null) {
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten
					.createMdmMeldungsdatenEmpfaenger(true, false, null, null, null);
			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(mdmMeldungsdaten.getAusloeser(),
					InformierenEnum.EMPFAENGER, false, true);
		}

	}

	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			return false;
		}
		boolean isSend = true;// wenn irgendeine Email nicht gesendet wurde
								// wird hier false gesetzt
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten
				.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			// A recipient is mailed only if sending is allowed, it was not sent successfully
			// before, and it has at least one ready address. For example, with three recipients
			// where one was already sent, only two are tried; if one of them fails, the method
			// returns false.
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden()// darf etwas
																// versendet
																// werden
					&& !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()// nur
																					// dann
																					// soll
																					// versendet
																					// werden,
																					// wenn
																					// das
																					// vorher
																					// nicht
																					// schon
																					// einmal
																					// der
																					// Fall
																					// war
					&& mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null
					&& !mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {
				String betreff = super.getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger,
						getMdmActionType().getFreieTexteTyp());
				String text = super.getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger,
						getMdmActionType().getFreieTexteTyp());
				// The object is read without a null check, so NEUES_PASSWORT must have been added
				// before sending.
				MdmActionObject<String> mdmActionObject = (MdmActionObject<String>) super.get(NEUES_PASSWORT);
				String neuesPasswort = mdmActionObject.getObject();

				String platzhalterEindeutig = MdmPlatzhalter.NEUES_PASSWORT.getPlatzhalterEindeutig();
				// String.replace swaps every occurrence of the placeholder literally, not as a
				// pattern.
				text = text.replace(platzhalterEindeutig, neuesPasswort);

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text,
						mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				// A failure only clears the flag and the loop goes on to the rest, so later
				// recipients are still tried. An empty recipient list yields true.
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		return super.getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdaten(getMdmActionType());
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten object,
			MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject,
			MdmMeldungskonfigurationsdaten object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// getMeldungskonfigurationsdaten ignores its argument, so null is fine here. The list
		// always has one element, which is null if no configuration exists for this type.
		return Arrays.asList(getMeldungskonfigurationsdaten(null));
	}
}
