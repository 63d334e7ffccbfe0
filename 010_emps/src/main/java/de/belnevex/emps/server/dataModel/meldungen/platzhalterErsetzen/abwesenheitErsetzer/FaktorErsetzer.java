/*
 * Fills a placeholder with the day factor of a one-day Urlaub attached to a Meldung. Creation
 * stores a Double, or null for multi-day absences and other extra objects. Rendering formats the
 * stored number for the current person, or shows a translated dash when there is no number.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class FaktorErsetzer
	extends AbstractErsetzer
{
	private static final String standardText = "-";

	public FaktorErsetzer(DataServer server, Platzhalter platzhalter)
    {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung)
	{
		if (meldung == null)
        {
			throw new NullPointerException("Die Meldung ist null");
		}
		if (meldung.getExtraobjekt() == null)
        {
			throw new NullPointerException("Das Extra-Objekt der Meldung ist null");
		}
		

        Double faktor = null;
		if (meldung.getExtraobjekt() instanceof Urlaub)
        {
			Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
			// Only a single-day absence gets a value, because the factor is scaled by the rating
			// of the absence type on that day.
			if(urlaub.getDatumVon().equals(urlaub.getDatumBis())) {
				// The rating is read as a percentage: a factor of 1.0 with a rating of 50 gives
				// 1.0 * 50 / 100 = 0.5.
				faktor = urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()/100;
			}
		}
		
		
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), faktor);
	}


	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator)
    {
        try
        {
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }
        catch (Exception e)
        {
            return getPlatzhalter().getName();
        }
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
    {
        try
        {
            // Passes the person from setPerson, which may be null; when this returns null, the
            // dash below is used instead.
            final String gleitkommaZahlAsString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getGleitkommaZahlAsString(getPerson());

            if(gleitkommaZahlAsString != null) {
            	return gleitkommaZahlAsString;
            }
            
            return translator.translate(standardText);
        }
        catch (NullPointerException npe)
        {
            return getPlatzhalter().getName();
        }

	}

}
