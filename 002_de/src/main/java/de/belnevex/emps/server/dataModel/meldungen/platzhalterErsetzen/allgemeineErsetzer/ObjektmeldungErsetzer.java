/*
 * Fills a placeholder that embeds another generated message or text inside a message. On creation
 * it looks up the message type's data for the message's data type and incoming flag. When such
 * data is found, the PlatzhalterErsetzerManager first creates all object placeholders of the
 * message, and then the id of the linked Texte is stored. On rendering, the object behind the
 * stored number is loaded and the manager generates its text, with the html and body tags stripped
 * so the fragment fits inside the surrounding message.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class ObjektmeldungErsetzer extends AbstractErsetzer{
	/**
	 * The manager both creates the object placeholders and generates the embedded text.
	 */
	private final PlatzhalterErsetzerManager phm;

	public ObjektmeldungErsetzer(DataServer server, Platzhalter platzhalter, PlatzhalterErsetzerManager phm) {
		super(server, platzhalter);
		this.phm = phm;
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(final Meldung meldung) {
		if(meldung == null)
			throw new NullPointerException("Die Meldung ist null");

		final MeldetypMeldungsdaten meldetypMeldungsdaten = meldung.getMeldeTyp().getMeldetypMeldungsdatenTyp(meldung.getMeldungsdatentypEnum(), meldung.getIsKommend());

		if(meldetypMeldungsdaten != null) {
			phm.createAllXMeldungObjektPlatzhalter(meldung);
			// A type data entry without Texte stores null in place of the id.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), meldetypMeldungsdaten.getTexte() == null ? null : meldetypMeldungsdaten.getTexte().getId());
		}
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
	}

	@Override
	public String makePlatzhalterMeldung(final XMeldungPerson xMeldungPerson, final Translator translator) {
		try {
			// The recipient is set on this instance so the Meldung overload can pass it, through
			// getPerson, when rendering a Texte.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(final Meldung meldung, final Translator translator) {
		try {
			final XMeldungPlatzhalter xmeldungPlatzhalter = meldung.getXMeldungPlatzhalter(getPlatzhalter());
			PersistentEMPSObject object = null;

			if(xmeldungPlatzhalter != null) {
				final Long zahl = xmeldungPlatzhalter.getZahl();
				// Without a stored number there is nothing to load, so the placeholder name is
				// returned.
				if(zahl == null)
					return getPlatzhalter().getName();

				object = getDataServer().getObject(xmeldungPlatzhalter.getZahl());
			}
			// A loaded Meldung is rendered on its own, and a Texte is rendered with the current
			// message and recipient. Any other object, or none, gives the placeholder name.
			if(object instanceof Meldung) {
				final String objektMessage = phm.generateObjectMessage((Meldung)object, translator);
				return objektMessage.replace("<html>", "").replace("</html>", "").replace("<body>", "").replace("</body>", "");
			}
			if(object instanceof Texte) {
				final String objektMessage = phm.generateObjectMessage(meldung, (Texte) object, translator, getPerson());
				return objektMessage.replace("<html>", "").replace("</html>", "").replace("<body>", "").replace("</body>", "");
			}
			return getPlatzhalter().getName();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
