/*
 * Sends a forgotten-password answer containing a new password. The caller stores the Person and
 * the new password String under the key constants. createMdmMeldungsdaten persists a message
 * record with only the person's id, so the password lives only in this action's store.
 * sendMdmEMail builds the subject and text per pending recipient, puts the stored password in
 * place of the NEUES_PASSWORT placeholder in the text, and sends the result. It returns false if
 * any attempted send fails.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionJbpPasswortVergessenAntwort extends MdmActionJbpBasic
{
	/**
	 * Keys into the inherited put/get store; NEUES_PASSWORT holds a plain String.
	 */
	public static final int BENUTZER = 0;
	public static final int NEUES_PASSWORT = 1;

	public MdmActionJbpPasswortVergessenAntwort(DataServer server)
	{
		super(server);
	}

	@Override
	public MdmActionType getMdmActionType()
	{
		return MdmActionType.JBP_PASSWORT_VERGESSEN_ANTWORT;
	}


	@Override
	public void addMeldungsobjekte(int key, Object object) {
		switch (key) {
		case MdmActionJbpPasswortVergessenAntwort.BENUTZER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		case MdmActionJbpPasswortVergessenAntwort.NEUES_PASSWORT:
			// A non-String object for this key fails with ClassCastException.
			super.put(key, new MdmActionObject<String>((String) object));
			break;
		}
	}


	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Only the triggering person's id is recorded; the new password is not part of the
		// persisted attributes.
		attributes.put("ausloeser", super.getId(MdmActionJbpPasswortVergessenAntwort.BENUTZER));
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}


	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing message sends nothing and counts as failure.
		if (mdmMeldungsdaten == null) {
			return false;
		}

		// Starts true, so if no recipient qualifies, the result is true.
		boolean isSend = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden()
				&& !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()
				&& (mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null)
				&& !mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {

				String betreff = super.getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());
				String text = super.getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());

				// Unchecked cast that relies on addMeldungsobjekte having stored a String under
				// NEUES_PASSWORT. The value is read again for every recipient.
				MdmActionObject<String> mdmActionObject = (MdmActionObject<String>) super.get(MdmActionJbpPasswortVergessenAntwort.NEUES_PASSWORT);
				String neuesPasswort = mdmActionObject.getObject();

				String platzhalterEindeutig = MdmPlatzhalter.NEUES_PASSWORT.getPlatzhalterEindeutig();

				// String.replace substitutes every occurrence of the placeholder, and only in the
				// body; the subject is left as built. A null password makes replace throw
				// NullPointerException.
				text = text.replace(platzhalterEindeutig, neuesPasswort);

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text, mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				// Failure is recorded but the loop continues with the next recipient.
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}
}
