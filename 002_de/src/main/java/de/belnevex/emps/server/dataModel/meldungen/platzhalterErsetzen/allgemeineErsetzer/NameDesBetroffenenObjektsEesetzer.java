/*
 * Fills the placeholder for the name of the object a message concerns. createXMeldungPlatzhalter
 * takes that object from the message's extra object when one is set, with special handling for
 * balance days, short-notice absences and addresses; otherwise it takes the message source. It
 * stores that object's name, or a fixed fallback text, through the message management. At render
 * time the stored text is returned, translated only when it equals the fallback.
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

public class NameDesBetroffenenObjektsEesetzer extends AbstractErsetzer {

	/**
	 * The fallback is stored when no named object is found, and makePlatzhalterMeldung compares
	 * the stored text against it to decide whether to translate.
	 */
	private static final String standardText = new TranslatableString("unbekannt").getString();

	public NameDesBetroffenenObjektsEesetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(final Meldung meldung) {
		if(meldung == null)
			throw new NullPointerException("Die Meldung ist null");

		if(meldung.getMeldeQuelle()==null)
			throw new NullPointerException("Die Quelle der Meldung ist null");
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle))
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		IAbstractPersistentEMPSObject2  object = null;

		// An extra object takes precedence; the message source is used only when no extra object
		// is set.
		if (meldung.getExtraobjekt() != null)  {
				if (meldung.getExtraobjekt() instanceof BalanceDay)  {
					final BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
					// For a balance day the name comes from the day's person, not from the day
					// itself.
					object  = (IAbstractPersistentEMPSObject2) balanceDay.getPerson_2();
				}else if (meldung.getExtraobjekt() instanceof Urlaub && meldung.getMeldeTyp().equals(super.getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN))) {
					final Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
					if(urlaub.getAbwesenheitsartAnTag() != null)
						object = urlaub.getAbwesenheitsartAnTag();
				}else if(meldung.getExtraobjekt() instanceof Urlaub && meldung.getMeldeTyp().equals(super.getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KURZFRISTIGE_ABWESENHEITEN))) {
					final Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
					if(urlaub.getAbwesenheitsartAnTag() != null)
						object = urlaub.getAbwesenheitsartAnTag();
				} else if (meldung.getExtraobjekt() instanceof Adresse){
					final Adresse adresse = (Adresse) meldung.getExtraobjekt();
					// An address without a name falls back to its company. With neither a name nor
					// a company, the object stays null and the fallback is stored.
					if(adresse.getName() == null && adresse.getCompany() != null)
						object = adresse.getCompany();
					else if (adresse.getName() != null)
						object = adresse;
				}
				else {
					// Any other extra object is cast directly, so one that is not an
					// IAbstractPersistentEMPSObject2 throws ClassCastException.
					object = (IAbstractPersistentEMPSObject2) meldung.getExtraobjekt();
				}
			} else {
					object = (IAbstractPersistentEMPSObject2) meldung.getMeldeQuelle();
			}

		if (object != null)  {
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), object.getName());
			}else {
		  return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), standardText);
	    }
	}


	@Override
	public String makePlatzhalterMeldung(final XMeldungPerson xMeldungPerson, final Translator translator) {
		try {
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}


	@Override
	public String makePlatzhalterMeldung(final Meldung meldung, final Translator translator) {
		try {
			final String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// Only the fallback is translated; a real object name is returned unchanged.
			if(standardText.equals(text))
				return translator.translate(text);
			return text;
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
