/*
 * Fills a placeholder with the visiting address of the company that is the message's source. When
 * the message is created, the address is formatted and stored as text with HTML line breaks. When
 * the message is rendered, that stored text is returned unchanged.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class AdressdatenErsetzer extends AbstractErsetzer {

	public AdressdatenErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {

		// The source must be non-null and both a Meldequelle and a Company. Each check has its own
		// NullPointerException or ClassCastException message.
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		if(!(meldung.getMeldeQuelle() instanceof Company)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Company");
		}

		Company company = (Company)meldung.getMeldeQuelle();

		// Every newline in the formatted address is replaced by "<br>". For example "Main St
		// 1\nTown" is stored as "Main St 1<br>Town". getFormattedAdresse(true) is called on
		// whatever getBesuchsAdresse() returns, so a missing address throws here.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), company.getBesuchsAdresse().getFormattedAdresse(true).replaceAll("\n", "<br>"));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// Any exception from the delegation, including a null xMeldungPerson, returns the
			// placeholder's name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			// The stored text is returned without translation. Only a NullPointerException is
			// caught here; other exceptions reach the caller.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		}catch(NullPointerException e){
			return getPlatzhalter().getName();
		}
	}
}
