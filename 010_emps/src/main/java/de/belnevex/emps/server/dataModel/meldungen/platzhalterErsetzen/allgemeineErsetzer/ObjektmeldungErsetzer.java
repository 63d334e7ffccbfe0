/*
 * Embeds the generated text of another Meldung or of a Texte object into a Meldung.
 * createXMeldungPlatzhalter looks up the MeldetypMeldungsdaten for the Meldung's type, data type
 * and direction. If found, it first calls createAllXMeldungObjektPlatzhalter on the manager, then
 * stores the id of the associated Texte as the record's number. makePlatzhalterMeldung resolves
 * that number through the DataServer and has the manager generate the text, stripping html and
 * body tags before returning it. The XMeldungPerson overload sets the person first, and the Texte
 * branch renders with it.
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

/**
 * {@link AbstractErsetzer} fuer die Ersetzung von "OBJEKTMELDUNG"
 *
 */
public class ObjektmeldungErsetzer extends AbstractErsetzer {

	/**
	 * Supplied by the caller; both createXMeldungPlatzhalter and makePlatzhalterMeldung call into
	 * it.
	 */
	private final PlatzhalterErsetzerManager phm;

	public ObjektmeldungErsetzer(DataServer server, Platzhalter platzhalter,
			PlatzhalterErsetzerManager phm) {
		super(server, platzhalter);
		this.phm = phm;
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}

		MeldetypMeldungsdaten meldetypMeldungsdaten = meldung.getMeldeTyp().getMeldetypMeldungsdatenTyp(meldung.getMeldungsdatentypEnum(), meldung.getIsKommend());

		if (meldetypMeldungsdaten != null) {
			// Called before this record is stored, so the dependent records are created first.
			phm.createAllXMeldungObjektPlatzhalter(meldung);
			// Stores the Texte id as a Long, or null when the Meldungsdaten have no Texte. A null
			// number later renders as the Platzhalter's name.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
					getPlatzhalter(),
					meldetypMeldungsdaten.getTexte() == null? null : Long.valueOf(meldetypMeldungsdaten.getTexte().getId()));
		}
		else {
			// Without Meldungsdaten, an empty text is stored instead of a Texte id.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
		}

	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(),translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			XMeldungPlatzhalter xmeldungPlatzhalter = meldung.getXMeldungPlatzhalter(getPlatzhalter());
			PersistentEMPSObject object = null;
			if (xmeldungPlatzhalter != null) {
				Long zahl = xmeldungPlatzhalter.getZahl();
				if (zahl == null) {
					return getPlatzhalter().getName();
				}

				// The stored number is used as an object id and resolved to whatever persistent
				// object the DataServer holds for it.
				object = getDataServer().getObject(xmeldungPlatzhalter.getZahl());
			}

            // A Meldung object is rendered on its own, while a Texte is rendered in the context of
            // the current Meldung and person. Example: "<html><body>Hallo</body></html>" becomes
            // "Hallo". Any other type, or a missing record, yields the Platzhalter name.
            if (object instanceof Meldung) {
                Meldung m = (Meldung) object;
                return phm.generateObjectMessage(m,  translator).replace("<html>","").replace("</html>","").replace("<body>","").replace("</body>","");
            }
			else if (object instanceof Texte) {
				Texte texte = (Texte) object;
				return phm.generateObjectMessage(meldung, texte, translator, getPerson()).replace("<html>","").replace("</html>","").replace("<body>","").replace("</body>","");
            } else {
                return getPlatzhalter().getName();
            }
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
