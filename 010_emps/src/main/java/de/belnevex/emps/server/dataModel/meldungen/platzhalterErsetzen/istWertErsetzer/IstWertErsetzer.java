/*
 * Routes the actual-value placeholder of a message to a type-specific replacer, chosen by the Java
 * constant of the message type. A single instance made by create holds a map from the constants 3,
 * 13, 17 and 38 to their replacers. Each call looks up the replacer, passes on the person
 * currently set here, and delegates. Unknown types give null when the placeholder value is created
 * and "Fehler" when text is rendered.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.istWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import java.util.HashMap;
import java.util.Map;

public class IstWertErsetzer extends AbstractErsetzer {

	/**
	 * Made on the first call to create and reused by every later call.
	 */
	private static IstWertErsetzer instance = null;	
	private final Map<Integer, AbstractErsetzer> istWertErsetzerMap = new HashMap<Integer, AbstractErsetzer>();
	
	private IstWertErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
		// Schluessel ist die Java-Konstante des Meldungstyps
		istWertErsetzerMap.put(3, new TerminIstWertErsetzer(dataServer, platzhalter));
		istWertErsetzerMap.put(13, new PlanTerminUeberwachungIstWertErsetzer(dataServer, platzhalter));
		istWertErsetzerMap.put(17, new BuchungserinnerungIstWertErsetzer(dataServer, platzhalter));
		istWertErsetzerMap.put(38, new UmbuchungserinnerungIstWertErsetzer(dataServer, platzhalter));
	}
	
	/**
	 * The first call's dataServer and platzhalter are built into all four replacers; arguments of
	 * later calls are ignored.
	 */
	public static IstWertErsetzer create(DataServer dataServer, Platzhalter platzhalter) {
		if (IstWertErsetzer.instance == null) {
			IstWertErsetzer.instance = new IstWertErsetzer(dataServer, platzhalter);
		}
		return IstWertErsetzer.instance;
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {

		// The constant is cast to int to match the Integer keys. For example, a message type with
		// constant 17 goes to BuchungserinnerungIstWertErsetzer.
		AbstractErsetzer abstractErsetzer = istWertErsetzerMap.get((int)meldung.getMeldeTyp().getJavaConstant());
		if (abstractErsetzer != null) {
			// The shared delegate gets this replacer's current person before each call, since one
			// delegate serves all messages of its type.
			abstractErsetzer.setPerson(getPerson());
			return abstractErsetzer.createXMeldungPlatzhalter(meldung);
		} else {
			// unbekannter Meldungstyp
			return null;
		}
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		
		// The type is taken from the message behind the XMeldungPerson, and the rendering is
		// delegated with that same XMeldungPerson.
		AbstractErsetzer abstractErsetzer = istWertErsetzerMap.get((int)xMeldungPerson.getMeldung().getMeldeTyp().getJavaConstant());
		if (abstractErsetzer != null) {
			abstractErsetzer.setPerson(getPerson());
			return abstractErsetzer.makePlatzhalterMeldung(xMeldungPerson, translator);
		} else {
			return "Fehler";
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {

		// Same routing as above for a message given directly; an unknown type gives the literal
		// "Fehler", not null.
		AbstractErsetzer abstractErsetzer = istWertErsetzerMap.get((int)meldung.getMeldeTyp().getJavaConstant());
		if (abstractErsetzer != null) {
			abstractErsetzer.setPerson(getPerson());
			return abstractErsetzer.makePlatzhalterMeldung(meldung, translator);
		} else {
			return "Fehler";
		}
	}

}
