/*
 * Fills a placeholder with the remark of an Urlaub attached to a Meldung. Creation stores the
 * remark, or a fallback text when the remark is null or the extra object is no Urlaub. Rendering
 * reads the stored value back without overhead and translates it only when it is the fallback. It
 * shows the placeholder's name if any step meets a null.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.abwesenheitErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

public class BemerkungErsetzer
	extends AbstractErsetzer
{
	/**
	 * Also the comparison key at rendering: stored text equal to it is treated as the fallback and
	 * translated.
	 */
	private static final String standardText = new TranslatableString("Keine Bemerkung angegeben.").getString();

	public BemerkungErsetzer(DataServer server, Platzhalter platzhalter)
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

		String bemerkung = standardText;
		if (meldung.getExtraobjekt() instanceof Urlaub)
        {
			String aktuelleBemerkung = ((Urlaub) meldung.getExtraobjekt()).getBemerkung();
			// An empty remark is not null, so it is stored as is and later shown as empty text
			// rather than as the fallback.
			if (aktuelleBemerkung != null)
            {
				bemerkung = aktuelleBemerkung;
			}
		}

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), bemerkung);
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
            // Uses getTextWithoutOverhead rather than getText, unlike the name-based replacers,
            // and the fallback comparison below works on that result.
            String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTextWithoutOverhead();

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
