/*
 * Sends the mail that lets a newly registered user activate the account. The caller stores the
 * Person, the activation link and a validation key under the key constants. createMdmMeldungsdaten
 * persists a message record holding only the person's id. sendMdmEMail builds the subject and text
 * for each recipient still waiting for mail. It puts the stored activation link in place of the
 * LINK_ZUR_AKTIVIERUNGS_WEBSEITE placeholder in the text and sends the result. It returns false if
 * any attempted send fails; other recipients are still tried.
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

public class MdmActionJbpRegistrierungAktivieren extends MdmActionJbpBasic
{
	/**
	 * Keys into the inherited put/get store; AKTIVIERUNGS_LINK and VALIDATION_KEY both hold
	 * Strings.
	 */
	public static final int BENUTZER = 0;
	public static final int AKTIVIERUNGS_LINK = 1;
	public static final int VALIDATION_KEY = 2;

	public MdmActionJbpRegistrierungAktivieren(DataServer server)
	{
		super(server);
	}


	@Override
	public MdmActionType getMdmActionType()
	{
		return MdmActionType.JBP_REGISTRIERUNG_AKTIVIEREN;
	}


	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Unknown keys are ignored. A wrongly typed object fails with ClassCastException.
		switch (key) {
		case MdmActionJbpRegistrierungAktivieren.BENUTZER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		case MdmActionJbpRegistrierungAktivieren.AKTIVIERUNGS_LINK:
			super.put(key, new MdmActionObject<String>((String) object));
			break;
		case MdmActionJbpRegistrierungAktivieren.VALIDATION_KEY:
			super.put(key, new MdmActionObject<String>((String) object));
			break;
		}
	}


	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Neither the link nor the validation key is part of the persisted attributes; they exist
		// only in this action's store.
		attributes.put("ausloeser", super.getId(MdmActionJbpRegistrierungAktivieren.BENUTZER));
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}


	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing message sends nothing and counts as failure.
		if (mdmMeldungsdaten == null) {
			return false;
		}

		// Stays true when no recipient qualifies or all sends succeed.
		boolean isSend = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			// Skips recipients not flagged for mail, already mailed successfully, or without ready
			// addresses, so a repeated call retries only the rest.
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden()
				&& !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()
				&& (mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null)
				&& !mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {

				String betreff = super.getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());
				String text = super.getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());

				// Unchecked cast that assumes a String was added under AKTIVIERUNGS_LINK; it is
				// fetched anew for each recipient.
				MdmActionObject<String> mdmActionObject = (MdmActionObject<String>) super.get(MdmActionJbpRegistrierungAktivieren.AKTIVIERUNGS_LINK);
				String aktivierungsLink = mdmActionObject.getObject();

				String platzhalterEindeutig = MdmPlatzhalter.LINK_ZUR_AKTIVIERUNGS_WEBSEITE.getPlatzhalterEindeutig();

				// Every occurrence of the placeholder in the body is replaced, while the subject
				// keeps any placeholder. A null link makes replace throw NullPointerException.
				text = text.replace(platzhalterEindeutig, aktivierungsLink);

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text, mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}
}
