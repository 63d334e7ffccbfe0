/*
 * Builds and sends the mail that carries a registration activation link. The caller hands in the
 * user and the link through addMeldungsobjekte. createMdmMeldungsdaten persists a record with the
 * user as trigger. createMdmEmpfaenger addresses that trigger and adds the CC and BCC addresses
 * from the configuration found for this action type. sendMdmEMail fills the activation-link
 * placeholder with the stored link before each mail goes out. Configuration is only read here; the
 * create, edit and fill methods throw.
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
 * Diese Klasse generiert und versendet den Aktivierungslink der Registrierung an den Benutzer.
 */
public class MdmActionSingusRegistrierungAktivieren extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {
	/**
	 * Keys for the inputs: the user goes in as BENUTZER, and the link as AKTIVIERUNGS_LINK.
	 */
	public static final int BENUTZER = 0;
	public static final int AKTIVIERUNGS_LINK = 1;

	public MdmActionSingusRegistrierungAktivieren(DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Known keys are cast and wrapped in a typed MdmActionObject, so a wrong type fails with a
		// ClassCastException; unknown keys are ignored.
		switch (key) {
		case BENUTZER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		case AKTIVIERUNGS_LINK:
			super.put(key, new MdmActionObject<String>((String) object));
			break;
		default:
			break;
		}
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// There are no call objects, and callers receive null rather than an empty list.
		return null;
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		Map<String, Object> attributes = new HashMap<>();
		// The BENUTZER object must already be added, since its id becomes the trigger.
		attributes.put("ausloeser", super.getId(BENUTZER));
		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}

	@Override
	public void createMdmEmpfaenger(MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten.getAusloeser() != null) {
			// The configuration is fetched by action type alone. If none exists, no recipient
			// group is created at all, even though a trigger is set.
			MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten = getMeldungskonfigurationsdaten(mdmMeldungsdaten);
			if (meldungskonfigurationsdaten != null) {
				MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger = mdmMeldungsdaten
						.createMdmMeldungsdatenEmpfaenger(true, false, null,
								meldungskonfigurationsdaten.getCcEmailAdressen(),
								meldungskonfigurationsdaten.getBccEmailAdressen());
				createMdmMeldungsdatenEmpfaenger.createEmpfaengerCcOrBcc(mdmMeldungsdaten.getAusloeser(),
						InformierenEnum.EMPFAENGER, false, true);
			}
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
			// Mail goes out only to recipients that may be sent to, were not sent successfully
			// before, and have a non-empty list of ready addresses. For example, if two recipients
			// qualify and one send fails, both are tried and the result is false.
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

				// The link object is read without a null check, so AKTIVIERUNGS_LINK must have
				// been added before sending.
				MdmActionObject<String> mdmActionObject = (MdmActionObject<String>) super.get(AKTIVIERUNGS_LINK);
				String aktivierungsLink = mdmActionObject.getObject();
				String platzhalterEindeutig = MdmPlatzhalter.LINK_ZUR_AKTIVIERUNGS_WEBSEITE
						.getPlatzhalterEindeutig();
				// Every occurrence of the placeholder is replaced literally by the link.
				text = text.replace(platzhalterEindeutig, aktivierungsLink);

				boolean sendOneEmail = super.sendOneEmail(mdmMeldungsdatenEmpfaenger, betreff, text,
						mdmMeldungsdaten.getAnhaengePfadeAsCollection());
				// One failed mail turns the result false but does not stop the loop. With no
				// qualifying recipients, the result stays true.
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
		// The null argument is ignored by the lookup. The single-element list holds null when no
		// configuration is stored for this type.
		return Arrays.asList(getMeldungskonfigurationsdaten(null));
	}
}
