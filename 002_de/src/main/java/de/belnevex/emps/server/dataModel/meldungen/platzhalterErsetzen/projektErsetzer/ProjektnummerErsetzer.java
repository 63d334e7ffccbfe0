/*
 * Fills a placeholder with the full number of the project element or work package that a message
 * belongs to. createXMeldungPlatzhalter resolves the number once and stores it as the placeholder
 * text. It looks first at the message's source, and at the message's assignment only when the
 * source matches none of the three handled types. Both render methods return that stored text
 * unchanged and fall back to the placeholder name when it cannot be read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public class ProjektnummerErsetzer extends AbstractErsetzer {
	
	public ProjektnummerErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * Requires a message with a source that is a Meldequelle; otherwise a NullPointerException or
	 * ClassCastException is thrown.
	 */
	@Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
    	if(meldung == null) {
    		throw new NullPointerException("Die Meldung ist null");
    	}
    	if(meldung.getMeldeQuelle() == null) {
    		throw new NullPointerException("Die Quelle der Meldung ist null");
    	}
	   	if(!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
	   		throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
	   	} else {
    		// Stays empty when no branch finds a number, and a record with empty text is still
    		// created.
    		String fullProjektnummer = "";
    		//die eigentliche Meldequelle
    		if(meldung.getMeldeQuelle() instanceof ProjektElement) {
    			ProjektElement projekt = (ProjektElement) meldung.getMeldeQuelle();
    			fullProjektnummer = projekt.getProjektNummerFull();
    		}
    		else if(meldung.getMeldeQuelle() instanceof Arbeitspaket) {
    			Arbeitspaket paket = (Arbeitspaket) meldung.getMeldeQuelle();
    			fullProjektnummer = paket.getNummerFull();
    		}
			else if(meldung.getMeldeQuelle() instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) meldung.getMeldeQuelle();
				ProjektKnoten parent = zuordnung.getParent(); // Ist es die Nummer des Parent-Arbeitspakets ?
				// If the source is of this type but its parent is not an Arbeitspaket, the number
				// stays empty. The else-if chain has already matched, so the assignment is not
				// consulted.
				if (parent instanceof Arbeitspaket) {
					final Arbeitspaket paket = (Arbeitspaket) parent;
					fullProjektnummer = paket.getNummerFull();
				}
    		}
			// über die zugehörige Meldezuordnung
    		else if(meldung.getMeldeZuordnung() instanceof ProjektElement) {
    			ProjektElement projekt = (ProjektElement) meldung.getMeldeZuordnung();
    			fullProjektnummer = projekt.getProjektNummerFull();
    		}
    		else if(meldung.getMeldeZuordnung() instanceof Arbeitspaket) {
    			Arbeitspaket paket = (Arbeitspaket) meldung.getMeldeZuordnung();
    			fullProjektnummer = paket.getNummerFull();
    		} else if(meldung.getMeldeZuordnung() instanceof IAbstractAPZuordnung) {
    			IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) meldung.getMeldeZuordnung();
    			ProjektKnoten parent = zuordnung.getParent(); // Ist es die Nummer des Parent-Arbeitspakets ?
        		if (parent instanceof Arbeitspaket) {
        			final Arbeitspaket paket = (Arbeitspaket) parent;
        			fullProjektnummer = paket.getNummerFull();
        		}
    		}
    		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), fullProjektnummer);
	   	}
    }
    
    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
    	try {
    		// The text does not depend on the recipient. Any exception, including one from a null
    		// argument, gives the placeholder name.
    		return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
    	} catch(Exception e) {
    		return getPlatzhalter().getName();
    	}
    }
    
    @Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
    	try {
			// Returns the stored text as is; a missing record raises the NullPointerException that
			// gives the placeholder name.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
    	} catch(NullPointerException e) {
    		return getPlatzhalter().getName();
    	}
	}
}
