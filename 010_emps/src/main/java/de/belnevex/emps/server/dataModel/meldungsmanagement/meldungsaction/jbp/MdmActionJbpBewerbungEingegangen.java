/*
 * Sends the notification that a job application was received. The caller stores the applicant
 * Person and the Stellenausschreibung with addMeldungsobjekte under the key constants.
 * createMdmMeldungsdaten then persists a message record holding both ids, which are looked up
 * under those same keys, so both objects should be added first. sendMdmEMail builds the subject
 * and text for each recipient still waiting for mail and sends them unchanged. It reports whether
 * every attempted send succeeded.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionJbpBewerbungEingegangen extends MdmActionJbpBasic
{
	/**
	 * Keys into the inherited put/get store; BENUTZER is the person who triggered the message.
	 */
	public static final int BENUTZER = 0;
	public static final int STELLENAUSSCHREIBUNG = 1;


	public MdmActionJbpBewerbungEingegangen(DataServer server)
	{
		super(server);
	}


	@Override
	public MdmActionType getMdmActionType()
	{
		return MdmActionType.JBP_BEWERBUNG_EINGEGANGEN;
	}


	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Any other key is ignored silently. An object of the wrong type for its key fails with
		// ClassCastException.
		switch (key) {
		case MdmActionJbpBewerbungEingegangen.BENUTZER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		case MdmActionJbpBewerbungEingegangen.STELLENAUSSCHREIBUNG:
			super.put(key, new MdmActionObject<Stellenausschreibung>((Stellenausschreibung) object));
			break;
		}
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("ausloeser", super.getId(MdmActionJbpBewerbungEingegangen.BENUTZER));
		attributes.put("stellenausschreibung_id", super.getId(MdmActionJbpBewerbungEingegangen.STELLENAUSSCHREIBUNG));
		// createObject persists the record from the attribute map, and its result is passed to
		// getObject to load the stored MdmMeldungsdaten.
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}


	@Override
	public boolean sendMdmEMail(MdmMeldungsdaten mdmMeldungsdaten) {
		// A missing message sends nothing and counts as failure.
		if (mdmMeldungsdaten == null) {
			return false;
		}

		// Starts true, so an empty recipient list, or one where every recipient is skipped, yields
		// true.
		boolean isSend = true;
		List<MdmMeldungsdatenEmpfaenger> allMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten.getAllMdmMeldungsdatenEmpfaenger();
		for (MdmMeldungsdatenEmpfaenger mdmMeldungsdatenEmpfaenger : allMdmMeldungsdatenEmpfaenger) {
			// Only recipients flagged for mail, not yet successfully mailed and with a non-empty
			// ready address list are sent to. Calling again therefore retries only failed or
			// pending recipients.
			if (mdmMeldungsdatenEmpfaenger.getIsEmailSenden()
				&& !mdmMeldungsdatenEmpfaenger.getIsEmailErfolgreichVersendet()
				&& (mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending() != null)
				&& !mdmMeldungsdatenEmpfaenger.getEmpfaengerEmailAdressenReadyForSending().isEmpty()) {

				String betreff = super.getBetreffKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());
				String text = super.getMeldetextKomplett(mdmMeldungsdaten, mdmMeldungsdatenEmpfaenger, getMdmActionType().getFreieTexteTyp());

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text, mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				// A failed send does not stop the loop; the remaining recipients are still tried
				// and the result becomes false.
				if (!sendOneEmail) {
					isSend = false;
				}
			}
		}
		return isSend;
	}
}
