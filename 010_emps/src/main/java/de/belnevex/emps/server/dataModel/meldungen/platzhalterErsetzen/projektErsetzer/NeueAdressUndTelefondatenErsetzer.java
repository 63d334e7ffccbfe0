/*
 * Produces the new address and phone data of a company for a message placeholder.
 * createXMeldungPlatzhalter requires the message's source to be a Company and stores the text from
 * getNewAdressUndTelefondaten. makePlatzhalterMeldung treats that stored text as a format string
 * and fills in the translated "Fon: " and "Fax: " labels in that order. When nothing is stored, it
 * shows a translated notice that the address or number was deleted.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class NeueAdressUndTelefondatenErsetzer extends AbstractErsetzer {

	/**
	 * Notice for the case where no address data is stored, wrapped in a left-aligned HTML
	 * paragraph when rendered.
	 */
	private final String adresseGeloescht = new TranslatableString("Keine Daten Vorhanden, da die Adresse/Telefonnummer gelöscht wurde.").toString();

	public NeueAdressUndTelefondatenErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Null or wrongly typed input throws instead of yielding a record.
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		if (meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}

		if (!(meldung.getMeldeQuelle() instanceof Company)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Company");
		}

		Company company = (Company) meldung.getMeldeQuelle();

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), company.getNewAdressUndTelefondaten());
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}
		catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();

			// Both null and empty stored text count as deleted data.
			if (text == null || text.isEmpty()){
				return translator.translate("<p style=\"margin-top:0\" align=\"left\">" + adresseGeloescht + "</p>");
			} else {
				// The stored text is used as a format string, so its first two placeholders get
				// the labels. For example, "%s123 %s456" becomes the translated "Fon: " followed
				// by 123, then the translated "Fax: " followed by 456. A malformed format throws,
				// and only the person-based overload catches that.
				return String.format(text, translator.translate("Fon: "), translator.translate("Fax: "));
			}


		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
