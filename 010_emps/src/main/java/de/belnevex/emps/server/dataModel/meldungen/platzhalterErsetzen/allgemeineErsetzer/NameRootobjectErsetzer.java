/*
 * Stores the name of the Meldung's Zuordnung object as the XMeldungPlatzhalter text and renders it
 * back. createXMeldungPlatzhalter throws a NullPointerException when the Meldung or its Zuordnung
 * is missing, so nothing is stored in those cases. Both makePlatzhalterMeldung overloads return
 * the stored text, or the Platzhalter's name when it cannot be read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class NameRootobjectErsetzer
extends AbstractErsetzer{

	public NameRootobjectErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeZuordnung() == null){
			throw new NullPointerException("Die Zuordnung der Meldung ist null");
		}
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), meldung.getMeldeZuordnung().getName());
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// No person is needed because the name is the same for every reader. Any exception,
			// including one from a null xMeldungPerson, yields the Platzhalter name.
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
