/*
 * Fills a placeholder with the name of a project element's previous status. When the message is
 * created, the old status's name is resolved through the data server and stored as text. When the
 * message is rendered, that text goes through the translator.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

public class AlterStatusErsetzer extends AbstractErsetzer {

	public AlterStatusErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The source must be non-null and both a Meldequelle and a ProjektElement. Each failure
		// throws with its own message.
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
		ProjektElementStatus oldStatus = projektElement.getOldProjektElementStatus();
		// The name is resolved with the data server. A null old status throws a
		// NullPointerException here, which this method does not catch.
		String oldStatusString = oldStatus.getName(getDataServer());
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), oldStatusString);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// Any exception from the delegation, such as a null xMeldungPerson, yields the
			// placeholder's name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			// The stored status name is translated at rendering time, not when it is stored. Only
			// a NullPointerException, for example from a missing stored entry or a null
			// translator, falls back to the placeholder's name.
			return translator.translate(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText());
		}catch(NullPointerException e){
			return getPlatzhalter().getName();
		}
	}
}
