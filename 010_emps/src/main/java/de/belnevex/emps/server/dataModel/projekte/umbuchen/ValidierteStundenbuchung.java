/*
 * Holds one hour booking together with its rebooking target, a flag telling whether the booking
 * time lies in an open business year, and a mutable list of conflicts, all stored under the
 * integer keys 0 to 3 of the data map. UmbuchenValidator fills the conflict list through
 * getKonflikte, and isUmbuchenErlaubt reports whether it stayed empty. The map constructor
 * restores an instance from such a map.
 */
package de.belnevex.emps.server.dataModel.projekte.umbuchen;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidierteStundenbuchung extends DataCollectionJan<Stundenbuchung> {
	
	private static final int STUNDENBUCHUNG = 0;
	private static final int UMBUCHUNGSZIEL = 1;
	private static final int STUNDENBUCHUNG_IN_OFFENEM_GESCHAEFTSJAHR = 2;
	private static final int KONFLIKTE = 3;

	public ValidierteStundenbuchung(Stundenbuchung dataObj, ProjektKnoten ziel) {
		super(dataObj);
		
		getDataMap().put(STUNDENBUCHUNG, dataObj);
		getDataMap().put(UMBUCHUNGSZIEL, ziel);
		
		// Buchungszeit liegt in einem offenen Geschaeftsjahr (Beginn und Ende jeweils einschliesslich)
		Geschaeftsbereich gb = getStundenbuchung().getArbeitspaket().getRootElement().getGeschaeftsbereich();
		// Moving the bounds one day outward makes the strict after and before checks include the
		// first and last day; for a year starting on 1 Jan, a booking on 1 Jan is after 31 Dec and
		// so counts. With no open years, the flag is false.
		boolean istOffen = gb.getOffeneGeschaeftsJahre().stream().anyMatch(jahr -> getStundenbuchung().getBuchungszeit().after(jahr.getBeginn().addDay(-1)) && getStundenbuchung().getBuchungszeit().before(jahr.getEnde().addDay(1)));
		
		getDataMap().put(STUNDENBUCHUNG_IN_OFFENEM_GESCHAEFTSJAHR, istOffen);
		// Starts empty; the validator adds conflicts to this same list object.
		getDataMap().put(KONFLIKTE, new ArrayList<UmbuchenKonflikt>());
	}

	@Override
	public Map<Integer, Object> provideDataMap(Stundenbuchung obj) {
		return new HashMap<>();
	}
	
	public ValidierteStundenbuchung(Map<Integer, Object> datamap) {
		super(datamap);
	}
	
	public Stundenbuchung getStundenbuchung() {
		return (Stundenbuchung)getObject(STUNDENBUCHUNG);
	}
	
	public ProjektKnoten getZiel() {
		return (ProjektKnoten) getObject(UMBUCHUNGSZIEL);
	}
	
	public boolean isStundenbuchungInOffenemGeschaeftsjahr() {
		return getBool(STUNDENBUCHUNG_IN_OFFENEM_GESCHAEFTSJAHR);
	}
	
	@SuppressWarnings("unchecked")
	public List<UmbuchenKonflikt> getKonflikte() {
        return (List<UmbuchenKonflikt>) getObject(KONFLIKTE);
	}
	
	/**
	 * True only when no check added a conflict.
	 */
	public boolean isUmbuchenErlaubt() {
		return getKonflikte().isEmpty();
	}
}
