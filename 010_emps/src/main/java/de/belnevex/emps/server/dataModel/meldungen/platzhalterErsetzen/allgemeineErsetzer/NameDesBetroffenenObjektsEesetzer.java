/*
 * Stores the display name of the object a Meldung concerns and renders it back, translating only
 * the fallback text. createXMeldungPlatzhalter takes that object from the Extraobjekt when one is
 * present, with special handling for BalanceDay, Urlaub and Adresse, and otherwise from the
 * Meldequelle. If no object is found it stores standardText. makePlatzhalterMeldung returns stored
 * names untranslated and sends only standardText through the Translator, so the fallback appears
 * in the reader's language while real names stay as recorded.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class NameDesBetroffenenObjektsEesetzer
extends AbstractErsetzer{

	
	/**
	 * Computed once when the class loads. makePlatzhalterMeldung recognizes the fallback only if
	 * the stored text equals this exact string.
	 */
	private final static String standardText = new TranslatableString("unbekannt").getString();

	
	public NameDesBetroffenenObjektsEesetzer(DataServer server, Platzhalter platzhalter){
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
		IAbstractPersistentEMPSObject2 o = null;
		// Branches on the Extraobjekt's type; the first matching branch wins.
		if(meldung.getExtraobjekt() != null){
			if(meldung.getExtraobjekt() instanceof BalanceDay){
				BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
				// A BalanceDay is named after its person, not after itself.
				o = balanceDay.getPerson_2();
			}else if (meldung.getExtraobjekt() instanceof Urlaub && meldung.getMeldeTyp().equals(super.getDataServer().getObjectsByJavaConstant(de.belnevex.emps.server.dataModel.meldungen.MeldeTyp.class, 40))) {
				Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
				
				if (urlaub.getAbwesenheitsartAnTag() != null) {
					o = urlaub.getAbwesenheitsartAnTag();
				}
			}else if (meldung.getExtraobjekt() instanceof Urlaub && meldung.getMeldeTyp().equals(super.getDataServer().getObjectsByJavaConstant(de.belnevex.emps.server.dataModel.meldungen.MeldeTyp.class, 40))) {
				Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
				
				if (urlaub.getAbwesenheitsartAnTag() != null) {
					o = urlaub.getAbwesenheitsartAnTag();
				}
			}else if(meldung.getExtraobjekt() instanceof Adresse){
					Adresse adresse = (Adresse) meldung.getExtraobjekt();
					if(adresse.getName() == null && adresse.getCompany() != null ){
						o = adresse.getCompany();
					}else if(adresse.getName() != null){
						o = adresse;
					}
			}else{
				// Any other Extraobjekt must implement IAbstractPersistentEMPSObject2, otherwise a
				// ClassCastException escapes.
				o = (IAbstractPersistentEMPSObject2) meldung.getExtraobjekt();
			}
		}
		else{
			// Without an Extraobjekt the source is named, and it too must implement
			// IAbstractPersistentEMPSObject2.
			o = (IAbstractPersistentEMPSObject2) meldung.getMeldeQuelle();
		}
		if(o != null){
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), o.getName());
		}
		else{
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), standardText);
		}
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
		try{
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch (Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
	{
		try{
			String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// Example: a stored personal name is returned as is. Only a text equal to standardText
			// is translated. A null stored text also reaches translate, since equals(null) is
			// false.
			if(!standardText.equals(text)){
				return text;
			}
			return translator.translate(text);
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

}
