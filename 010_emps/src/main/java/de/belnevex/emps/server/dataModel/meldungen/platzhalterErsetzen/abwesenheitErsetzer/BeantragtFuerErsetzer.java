/*
 * Fills a placeholder with the name of the second person of an Urlaub attached to a Meldung.
 * Creation stores either that name or the shared fallback text through Meldungsmanagement.
 * Rendering reads the stored text back by placeholder and translates it only when it is the
 * fallback. It shows the placeholder's own name when anything on the way is null.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class BeantragtFuerErsetzer
	extends AbstractErsetzer
{
	/**
	 * Fallback stored when the extra object is no Urlaub or names no person; rendering compares
	 * against it to decide whether to translate.
	 */
	private static final String standardText = new TranslatableString("unbekannt").getString();

	public BeantragtFuerErsetzer(DataServer server, Platzhalter platzhalter)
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
		// Both null checks fail fast, so a Meldung without an extra object never gets a stored
		// placeholder, while any other object type just gets the fallback.
		if (meldung.getExtraobjekt() == null)
        {
			throw new NullPointerException("Das Extra-Objekt der Meldung ist null");
		}

		String nameDerPerson = standardText;
		if (meldung.getExtraobjekt() instanceof Urlaub)
        {
			Person person = ((Urlaub) meldung.getExtraobjekt()).getPerson_2();
			// A Urlaub without getPerson_2 keeps the fallback text, as in VertretungErsetzer.
			if (person != null)
			{
				nameDerPerson = person.getName();
			}
		}

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), nameDerPerson);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator)
    {
        // Catches every Exception, including one from a null xMeldungPerson, and shows the raw
        // placeholder name instead.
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
            String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();

            // A real name is returned untranslated; only the fallback, stored for example when no
            // second person existed at creation, goes through the translator.
            if (!standardText.equals(text))
            {
                return text;
            }

            return translator.translate(text);
        }
        catch (NullPointerException npe)
        {
            // A null Meldung, no stored value for this placeholder, or a null translator on the
            // fallback path all end here.
            return getPlatzhalter().getName();
        }
	}

}
