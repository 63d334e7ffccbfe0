/*
 * Fills a placeholder with a project element's previous run time. When the message is created, the
 * start and end are stored as millisecond numbers joined by " - ". When it is rendered, that text
 * is split apart again and shown as two short dates. If the stored text has fewer than two parts,
 * the translation of standardText is shown instead. A DateFormat shared by all instances does the
 * formatting under a lock.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.text.DateFormat;
import java.util.Date;

public class AlteLaufzeitErsetzer extends AbstractErsetzer {

	/**
	 * A single static instance is shared by all callers. DateFormat is not thread-safe, so every
	 * use below synchronizes on it.
	 */
	private static final DateFormat SHORT_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	private static final String standardText = new TranslatableString("unbekannt").getString();

	public AlteLaufzeitErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The source must be non-null and both a Meldequelle and a ProjektElement. Otherwise a
		// NullPointerException or ClassCastException with a matching message is thrown.
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		if(!(meldung.getMeldeQuelle() instanceof ProjektElement)){
			throw new ClassCastException("Die Quelle der Meldung ist kein ProjektElement");
		}
		ProjektElement projektElement = (ProjektElement)meldung.getMeldeQuelle();
		// getTime() gives epoch milliseconds, so for a start of 1000 and an end of 5000 the stored
		// text is "1000 - 5000". The rendering method depends on exactly this separator.
		String laufzeitString=(projektElement.getOldLaufzeitStart().getTime()+" - "+projektElement.getOldLaufzeitEnde().getTime());
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), laufzeitString);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			String laufzeitString=meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// Splitting "1000 - 5000" on " - " yields ["1000", "5000"]. With fewer than two parts,
			// the else branch shows the translated default.
			String[] strings = laufzeitString.split(" - ");
			if( strings.length>= 2 ){
				// A part that is not a valid long throws NumberFormatException, which the catch
				// below does not handle. The XMeldungPerson overload catches it and returns the
				// placeholder's name.
				long startLong = Long.parseLong( strings[0] );
				long endLong = Long.parseLong( strings[1]);
				Date sDate=new Date(startLong);
				Date eDate=new Date(endLong);
				// The lock on the shared formatter keeps concurrent renderings from corrupting
				// each other's output.
				synchronized (SHORT_DATE_FORMAT) {
					return SHORT_DATE_FORMAT.format(sDate)+" - "+SHORT_DATE_FORMAT.format(eDate);
				}
			}else{
				return translator.translate(standardText);
			}
		}catch(NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

}
