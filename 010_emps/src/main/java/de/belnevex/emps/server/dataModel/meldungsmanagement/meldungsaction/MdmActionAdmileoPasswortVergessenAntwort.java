/*
 * Builds and sends the reply e-mail for a forgotten password. Callers first store the affected
 * Person under BENUTZER and the new password under NEUES_PASSWORT through addMeldungsobjekte,
 * since the later steps read those entries. createMdmMeldungsdaten then persists message data
 * whose trigger is that person, and createMdmEmpfaenger makes the trigger the only recipient.
 * sendMdmEMail puts the new password into each outgoing text. Configuration is the single record
 * kept by the message management for this action type, and the methods that create or edit
 * configuration throw.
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

public class MdmActionAdmileoPasswortVergessenAntwort extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {

	/**
	 * Keys for addMeldungsobjekte and super.get; each selects which object type the stored value
	 * is cast to.
	 */
	public static final int BENUTZER = 0;
	public static final int NEUES_PASSWORT = 1;

	public MdmActionAdmileoPasswortVergessenAntwort(DataServer server) {
		super(server);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.ADMILEO_PASSWORT_VERGESSEN_ANTWORT;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Any other key is silently ignored. A value of the wrong type fails here with a
		// ClassCastException.
		switch (key) {
			case BENUTZER:
				super.put(key, new MdmActionObject<Person>((Person) object));
				break;
			case NEUES_PASSWORT:
				super.put(key, new MdmActionObject<String>((String) object));
				break;
		}
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// The trigger is stored by the id the base class reports for the BENUTZER entry, not as
		// the Person object.
		attributes.put("ausloeser", super.getId(BENUTZER));
		// createObject persists the row and returns a handle, which getObject resolves into the
		// live MdmMeldungsdaten.
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		return null;
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		// Without a trigger no recipient is created, so sendMdmEMail later finds nothing to send
		// and returns true.
		if (mdmMeldungsdaten.getAusloeser() != null) {
			MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(true, false, null,
					null, null);
			// The trigger person is added as the direct recipient (InformierenEnum.EMPFAENGER),
			// not as a CC or BCC.
			createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(mdmMeldungsdaten.getAusloeser(), InformierenEnum.EMPFAENGER, false, true);
		}
	}

	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			return false;
		}
		// Starts as true and is only lowered, so a run with no qualifying recipient reports
		// success. One failed send makes the result false, but the loop goes on so the other
		// recipients are still tried.
		boolean isSend = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			// Skips recipients not flagged for e-mail, already sent successfully, or without ready
			// addresses, so calling this again only retries the missing sends.
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden() && !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()
					&& mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null
					&& !mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {

				String betreff = super.getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());
				String text = super.getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());

				@SuppressWarnings("unchecked")
				MdmActionObject<String> mdmActionObject = (MdmActionObject<String>) super.get(NEUES_PASSWORT);
				String neuesPasswort = mdmActionObject.getObject();
				String platzhalterEindeutig = MdmPlatzhalter.NEUES_PASSWORT.getPlatzhalterEindeutig();
				// String.replace substitutes every occurrence of the placeholder, but only in the
				// body; the subject is sent as built.
				text = text.replace(platzhalterEindeutig, neuesPasswort);

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text, mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		// The argument is ignored; the one configuration record for this action type is looked up.
		return super.getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(getMdmActionType());
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten object, MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, MdmMeldungskonfigurationsdaten object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// Passing null is harmless because getMeldungskonfigurationsdaten ignores its argument, so
		// the list always holds exactly the single global record.
		return Arrays.asList(getMeldungskonfigurationsdaten(null));
	}
}
