/*
 * Records the customer or supplier number of the Company linked to a Meldung and renders it back
 * as text. createXMeldungPlatzhalter validates the Meldung and its source, picks a Company through
 * a fixed order of fallbacks, and stores the chosen number as the record's text through the
 * Meldungsmanagement. Both makePlatzhalterMeldung overloads return that stored text unchanged.
 * They fall back to the Platzhalter's name when it cannot be read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

public class KundennummerErsetzer
extends AbstractErsetzer{

	public KundennummerErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		// The lookup order is: the source itself, then the Zuordnung, then an SDBeleg as source,
		// then an SDBeleg as Extraobjekt. The first match wins, so a Company source hides a
		// different Company in the Zuordnung.
		Company object = null;
		if(meldung.getMeldeQuelle() instanceof Company){
			object = (Company)meldung.getMeldeQuelle();
		}
		else if(meldung.getMeldeZuordnung() instanceof Company){
			object = (Company)meldung.getMeldeZuordnung();
		}
		else if(meldung.getMeldeQuelle() instanceof SDBeleg){
			object = ((SDBeleg)meldung.getMeldeQuelle()).getCompany();
		}
		else if(meldung.getExtraobjekt() instanceof SDBeleg){
			object = ((SDBeleg)meldung.getExtraobjekt()).getCompany();
		}
		// " - " is stored when no Company is found, or when the Company found is neither Kunde nor
		// Lieferant. A Company flagged as both gets its Kundennummer, because that test comes
		// first.
		String nummer = " - ";
		if(object == null){
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), nummer);
		}
		if(object.isKunde()){
			// A null number here is not caught in this method; the NullPointerException from
			// toString reaches the caller.
			nummer =  object.getKundennummer().toString();
		}else if(object.isLieferant()){
			nummer = object.getLieferantennummer().toString();
		}
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), nummer);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// No person is set here, since the stored number is the same for every reader. Any
			// exception yields the Platzhalter name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch (Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
	{
		try{
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

}
