/*
 * Exports every default message data entry of the server's message management as a
 * default_data_mse element, after a header that holds only the creation time. Each entry carries
 * its message type, data type and priority as sub-elements when they are set, its subject and
 * message texts once per released language, and its flags. The isKommend flag of the entry chooses
 * between the incoming and outgoing texts of the standard strategy. When the standard strategy has
 * no matching data, the entry keeps its own texts.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Builds the XML export of the default message data (one default_data_mse element each), in the
 * form that the import of the message strategy editor reads. With isTexteVonStandardStrategien the
 * subject and message texts are taken from the matching message data of the standard strategy.
 */
public class XmlVorlageStandarddatenMse extends AbstractXmlVorlage {

	/**
	 * Fixed at construction; fillDocument reads it for each entry to decide whether the standard
	 * strategy's texts replace the entry's own.
	 */
	private final boolean isTexteVonStandardStrategien;

	public XmlVorlageStandarddatenMse(boolean isTexteVonStandardStrategien, Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
		this.isTexteVonStandardStrategien = isTexteVonStandardStrategien;
	}

	/**
	 * Left empty, so createXmlFileAsString adds no labels and the root holds only the header and
	 * the entries.
	 */
	@Override
	public void addTranslations() { }

	@Override
	public void fillDocument() throws Exception {
		super.insertTag("header", true);
		super.insertTag("creation_date", super.changeToMilliseconds(new Date()));
		super.setTagZeigerAufParent();

		for (StandardDatenMse standardDatenMse : getServer().getMeldungsmanagement().getAllStandarddatenMse()) {
			// A null isKommend counts as outgoing, both for the choice of texts and for the
			// is_incoming value written below.
			boolean isKommend = Boolean.TRUE.equals(standardDatenMse.getIsKommend());
			Texte betreff = standardDatenMse.getTexteBetreff();
			Texte meldetext = standardDatenMse.getTexteMeldetext();
			if (isTexteVonStandardStrategien) {
				MeldungsDaten meldungsDaten = getMeldungsDatenDerStandardstrategie(standardDatenMse.getMeldetyp(), standardDatenMse.getMeldungsdatentypEnum());
				// When data is found, both texts are replaced, even by a null text, which
				// insertText then skips; without data the entry's own subject and text stay.
				if (meldungsDaten != null) {
					betreff = isKommend ? meldungsDaten.getTexteBetreffKommend() : meldungsDaten.getTexteBetreffGehend();
					meldetext = isKommend ? meldungsDaten.getTexteKommend() : meldungsDaten.getTexteGehend();
				}
			}

			super.insertTag("default_data_mse", true);
			MeldeTyp meldeTyp = standardDatenMse.getMeldetyp();
			// Each of the three optional parts is written only when it is set, so a
			// default_data_mse element can lack any of them.
			if (meldeTyp != null) {
				super.insertTag("message_type", true);
				// The name is translated into the user's language, while java_constant keeps the
				// language-free constant.
				super.insertTag("name", super.changeToStringAndTranslate(meldeTyp));
				super.insertTag("java_constant", super.changeToString(meldeTyp.getJavaConstant()));
				super.setTagZeigerAufParent();
			}
			Meldungsdatentyp meldungsdatentyp = standardDatenMse.getMeldungsdatentypEnum();
			if (meldungsdatentyp != null) {
				super.insertTag("message_data_type", true);
				super.insertTag("java_constant", meldungsdatentyp.name());
				super.setTagZeigerAufParent();
			}
			Meldeprioritaet meldeprioritaet = standardDatenMse.getMeldeprioritaet();
			if (meldeprioritaet != null) {
				super.insertTag("message_priority", true);
				super.insertTag("java_constant", super.changeToString(meldeprioritaet.getValue()));
				super.setTagZeigerAufParent();
			}
			insertText(betreff, "subject");
			insertText(meldetext, "message");
			super.insertTag("is_active", super.changeToString(standardDatenMse.getIsAktiv()));
			super.insertTag("is_incoming", super.changeToString(isKommend));
			super.insertTag("is_object_message", super.changeToString(standardDatenMse.getIsObjektmeldung()));
			// Leaves default_data_mse so that the next entry becomes its sibling under root.
			super.setTagZeigerAufParent();
		}
	}

	/**
	 * The message data of the given type in the standard strategy of the message type's class,
	 * taken from its container without absence type; null if there is none.
	 */
	private MeldungsDaten getMeldungsDatenDerStandardstrategie(MeldeTyp meldeTyp, Meldungsdatentyp meldungsdatentyp) {
		// Each missing link in the chain (message class, standard strategy, entry for the type)
		// yields null, so the caller keeps the entry's own texts.
		if (meldeTyp == null || meldeTyp.getMeldeKlasse() == null) {
			return null;
		}
		MeldeKlasse meldeKlasse = meldeTyp.getMeldeKlasse();
		MeldeStrategie standardstrategie = meldeKlasse.getStandardstrategie();
		if (standardstrategie == null) {
			return null;
		}
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = standardstrategie.getXMeldestrategieMeldeTyp(meldeTyp);
		if (meldestrategieMeldeTyp == null) {
			return null;
		}
		for (MeldungsDatenContainer container : meldestrategieMeldeTyp.getAllMeldungsDatenContainer()) {
			// Only the first container without an absence type is used. If every container has an
			// absence type, the result is null.
			if (container.getAbwesenheitAnTag() == null) {
				return container.getMeldungsdatenOfMeldungsdatenTyp(meldungsdatentyp);
			}
		}
		return null;
	}

	/**
	 * One element per released language, carrying its ISO 2 code, with the text inside; the import
	 * reads the language from this element.
	 */
	private void insertText(Texte text, String tagName) {
		// A null text writes no element at all, rather than empty elements for each language.
		if (text == null) {
			return;
		}
		for (Sprachen sprache : getServer().getSprachenFreigegeben()) {
			// The new element becomes current so the attribute and the text child land in it;
			// going back to the parent makes the next language a sibling.
			super.insertTag(tagName, true);
			super.addAttribute("language_iso_2", super.changeToString(sprache.getIso2()));
			super.insertTag("text", text.getText(sprache));
			super.setTagZeigerAufParent();
		}
	}
}
