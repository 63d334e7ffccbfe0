/*
 * Builds a list of a message's recipients as one text and stores it as the placeholder value.
 * createXMeldungPlatzhalter first checks that the message and its source exist and that the source
 * has an accepted type. It then takes one of two paths by the message type: strategy-driven types
 * resolve recipients through the reporting strategy and may append its CC address, while all
 * others collect the persons of the XMeldungPerson records linked to the message. Reading later
 * only returns the stored text, falling back to the placeholder name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AlleEmpfaengerErsetzer ersetzt den Platzhalter durch alle Empfänger der
 * Meldung mit Nach- und Vorname.
 */
public class AlleEmpfaengerErsetzer extends AbstractErsetzer {

	private static final Logger log = LoggerFactory.getLogger(AlleEmpfaengerErsetzer.class);

	public AlleEmpfaengerErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}

		if (meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}

		// The source must be a Meldequelle, a WorkflowElement or a ProjectQueryAktion; anything
		// else raises a ClassCastException.
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle) && !(meldung.getMeldeQuelle() instanceof WorkflowElement) && !(meldung.getMeldeQuelle() instanceof ProjectQueryAktion)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}

		// Message types flagged as strategy-driven use the strategy recipients; all others use the
		// persons already assigned to the message.
		if( meldung.getMeldeTyp().getIsMeldestrategie() ) {
			return createAlleEmpfangerPlatzhalterForMeldestrategie(meldung);
		}
		else {
			return createAlleEmpfangerPlatzhalterForWorkflow(meldung);
		}
	}


	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}


	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// A NullPointerException, such as from a missing XMeldungPlatzhalter, yields the
			// placeholder name. Other exceptions propagate, and the XMeldungPerson overload turns
			// them into the name as well.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	/**
	 * @param meldung
	 *            Die Meldung
	 * @return Der XMeldungPlatzhalter mit allen Empfängern der Meldung laut
	 *         Meldestrategie
	 */
	private XMeldungPlatzhalter createAlleEmpfangerPlatzhalterForMeldestrategie(Meldung meldung) {
		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		MeldeTyp meldeTyp = meldung.getMeldeTyp();
		List<Meldungsempfaenger> meldungsempfaengerList = new LinkedList<Meldungsempfaenger>();
		MeldungsDaten meldungsdatenOfMeldungsdatenTyp = null;
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = null;
		
		try {
			// The source's own strategy for this type comes first. When there is none, the
			// standard strategy of the type's MeldeKlasse is used.
			MeldeStrategie meldeStrategie = quelle.getMeldeStrategie(meldung.getMeldeTyp());
			if (meldeStrategie == null) {
				MeldeKlasse meldeKlasse = meldung.getMeldeTyp().getMeldeKlasse();
				if (meldeKlasse != null) {
					meldeStrategie = meldeKlasse.getStandardstrategie();
				}
			}
			meldestrategieMeldeTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp);
			MeldungsDatenContainer meldungsDatenContainer = meldestrategieMeldeTyp.getMeldungsDatenContainer(meldeTyp, meldung.getExtraobjekt());
			meldungsdatenOfMeldungsdatenTyp = meldungsDatenContainer.getMeldungsdatenOfMeldungsdatenTyp(meldung.getMeldungsdatentypEnum());
			meldungsempfaengerList = meldungsdatenOfMeldungsdatenTyp.getMeldungsempfaenger(true);
		} catch (NullPointerException npexc) {
			log.error("Caught Exception", npexc);
		}

		List<Person> empfaengerList = new LinkedList<Person>();
		// The message management receives the source, the extra object, the strategy data, the
		// recipient definitions and an empty list, and its result replaces empfaengerList.
		empfaengerList = this.getDataServer().getMeldungsmanagement().getMeldestrategieEmpfaenger(quelle, meldung.getExtraobjekt(), meldungsdatenOfMeldungsdatenTyp, meldungsempfaengerList, empfaengerList);

		String empfString = "";
		// Null entries are skipped, and names are joined as "Surname, Firstname" with "; " between
		// them. For example, two persons give "S1, F1; S2, F2" with no trailing separator.
		for (Person empfaenger : empfaengerList) {
			if (empfaenger != null) {
				if (empfString.equals("")) {
					empfString += empfaenger.getSurname() + ", " + empfaenger.getFirstname();
				} else {
					empfString += "; " + empfaenger.getSurname() + ", " + empfaenger.getFirstname();
				}
			}
		}

		// The CC address is read only when strategy data exist. It is added for a first message,
		// and for a repeated one only if the strategy sends repetitions to CC.
		String ccEmailAdresse = meldestrategieMeldeTyp != null ? meldestrategieMeldeTyp.getCcEmailAdresse() : null;
		if (ccEmailAdresse != null && !ccEmailAdresse.isEmpty()) {
			if (!meldung.isWiederholteMeldung()
					|| (meldestrategieMeldeTyp.getEmailWiederholungAnCcSenden() && meldung.isWiederholteMeldung())) {
				// With no recipients the address stands alone; otherwise it follows a "; "
				// separator.
				if (empfString.equals("")) {
					empfString += ccEmailAdresse;
				} else {
					empfString += "; " + ccEmailAdresse;
				}
			}
		}

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
				getPlatzhalter(), empfString);
	}

	/**
	 * @param meldung
	 *            Die Meldung
	 * @return Der XMeldungPlatzhalter mit allen Empfängern, die der Meldung
	 *         zugeordnet sind
	 */
	private XMeldungPlatzhalter createAlleEmpfangerPlatzhalterForWorkflow(Meldung meldung) {
		XMeldungPerson empfaenger;
		// Recipients are the ids of XMeldungPerson objects that reference this message through
		// meldung_id. Ids that resolve to another type are skipped.
		List<Long> empfaengerList = meldung.getDependants(
				XMeldungPerson.class, "meldung_id");
		String empfString = "";
		for (Long xMeldungPersonId : empfaengerList) {
			empfaenger = null;
			if (this.getDataServer().getObject(xMeldungPersonId) instanceof XMeldungPerson) {
				empfaenger = (XMeldungPerson) this.getDataServer().getObject(xMeldungPersonId);
			}
			if (empfaenger != null) {
				// Each name ends with "; ", so two recipients give "S1, F1; S2, F2; " with a
				// trailing separator, unlike the strategy path. No recipients give an empty text.
				empfString += empfaenger.getPerson_2().getSurname() + ", "
						+ empfaenger.getPerson_2().getFirstname() + "; ";
			}
		}

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
				getPlatzhalter(), empfString);
	}

}
