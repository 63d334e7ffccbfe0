/*
 * Fills a placeholder with the name of the deputy recorded on an Urlaub attached to a Meldung.
 * Creation stores the deputy's name through Meldungsmanagement, or the fallback text when there is
 * no deputy or no Urlaub. Rendering returns stored names unchanged and translates only the
 * fallback. It reports the placeholder's own name when a null stops the lookup.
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

public class VertretungErsetzer
	extends AbstractErsetzer
{
	/**
	 * Must stay identical between creation and rendering, because rendering recognises the
	 * fallback only by equals on the stored text.
	 */
	private static final String standardText = new TranslatableString("nicht gesetzt").getString();

	public VertretungErsetzer(DataServer server, Platzhalter platzhalter)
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

		String nameDerPerson = standardText;
		if (meldung.getExtraobjekt() instanceof Urlaub)
        {
			Person person = ((Urlaub) meldung.getExtraobjekt()).getVertretung();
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
        try
        {
            // Any exception from unwrapping or rendering, such as one from a null xMeldungPerson,
            // becomes the placeholder name.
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

            // The check is by value, not by origin: any stored text equal to the fallback is
            // translated.
            if (!standardText.equals(text))
            {
                return text;
            }

            return translator.translate(text);
        }
        catch (NullPointerException npe)
        {
            return getPlatzhalter().getName();
        }

	}

}
