/*
 * Takes a snapshot of one Arbeitspaket as an integer-keyed map for the tabular project planning,
 * and reads the values back through typed getters. provideDataMap copies hours, costs, dates,
 * booking limits, the responsible person, the status and the package object itself. It gets the
 * link-bounded start and end dates from the base class and wraps each assignment in a
 * ProjektplanungDataCollectionZuordnung. Each getter reads the same enum key its value was written
 * under.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjektplanungDataCollectionArbeitspaket extends ProjektplanungDataCollectionBase<Arbeitspaket> {
	
	/**
	 * The map keys are the ordinals of these constants, so their order is the storage layout.
	 * Inserting or reordering a constant shifts the integer of every later one and mismatches maps
	 * built with the old order. The layout matches the enum in ProjektplanungDataCollectionLLA
	 * constant for constant.
	 */
	enum keys{
		NAME,
		NUMMER,
		PLAN,
		GELEISTET,
		VERPLANT,
		FERTIGSTELLUNG,
		DATUM_START,
		DATUM_ENDE,
		EIGENE_LAUFZEIT,
		FIRST_BUCHUNGSTAG,
		LAST_BUCHUNGSTAG,
		ZUORDNUNGEN,
		HLIMIT,
		KLIMIT,
		MIN_START_DATE_BY_LINK,
		MAX_END_DATE_BY_LINK,
		AP_VERANTWORTLICHER,
		AP_STATUS,
		THE_OBJECT,
		HAS_WIEDERVORLAGEN, 
		PROG_GESAMTAUFWAND, 
		PLAN_KOSTEN,
		VERPLANT_KOSTEN,
		IST_KOSTEN
	}

	public ProjektplanungDataCollectionArbeitspaket(final Arbeitspaket obj) {
		super(obj);
	}

	/**
	 * Builds from an already filled key map instead of reading an Arbeitspaket.
	 */
	public ProjektplanungDataCollectionArbeitspaket(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Abhängig von allen Änderungen in Arbeitspaket
	 * Abhängig von changes in IAbstractAPZuordnung, IAbstractBuchbareAPZuordnung
	 */
	@Override
	public Map<Integer, Object> provideDataMap(final Arbeitspaket obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		ret.put(keys.NAME.ordinal(), obj.getName());
		ret.put(keys.NUMMER.ordinal(), obj.getNummer());
		ret.put(keys.PLAN.ordinal(), obj.getPlanStunden());
		ret.put(keys.GELEISTET.ordinal(), obj.getIstStunden());
		ret.put(keys.VERPLANT.ordinal(), obj.getVerplantStunden());
		// Cost values are taken from the DL cost getters, while the hour values above come from
		// the hour getters.
		ret.put(keys.PLAN_KOSTEN.ordinal(), obj.getPlanKostenDL());
		ret.put(keys.IST_KOSTEN.ordinal(), obj.getIstKostenDL());
		ret.put(keys.VERPLANT_KOSTEN.ordinal(), obj.getVerplantKostenDL());
		ret.put(keys.FERTIGSTELLUNG.ordinal(), obj.getFortschrittStunden());
		ret.put(keys.DATUM_START.ordinal(), obj.getRealDatumStart());
		ret.put(keys.DATUM_ENDE.ordinal(), obj.getRealDatumEnde());
		ret.put(keys.EIGENE_LAUFZEIT.ordinal(), obj.hasEigeneLaufzeit());
		ret.put(keys.FIRST_BUCHUNGSTAG.ordinal(), obj.getFirstBuchungstag());
		ret.put(keys.LAST_BUCHUNGSTAG.ordinal(), obj.getLastBuchungstag());
		ret.put(keys.HLIMIT.ordinal(), obj.isBuchungsBeschraenkungStunden());
		ret.put(keys.KLIMIT.ordinal(), obj.isBuchungsBeschraenkungKosten());
		// Both bounds come from the base class, which combines the timeline limits with the
		// buffered dates of linked predecessors and successors.
		ret.put(keys.MIN_START_DATE_BY_LINK.ordinal(), calcMinStartDateByLink(obj));
		ret.put(keys.MAX_END_DATE_BY_LINK.ordinal(), calcMaxEndDateByLink(obj));
		ret.put(keys.AP_VERANTWORTLICHER.ordinal(), obj.getAPVerantwortlicher());
		ret.put(keys.AP_STATUS.ordinal(), obj.getStatus());
		// The package itself is stored so that getTheObject can return it from the map.
		ret.put(keys.THE_OBJECT.ordinal(), obj);
		ret.put(keys.HAS_WIEDERVORLAGEN.ordinal(), obj.hasWiedervorlagen());

		// A forecast is stored only when isManuellePrognose is set; otherwise the key holds null,
		// and the getter-side isManuellePrognose tests exactly that.
		ret.put(keys.PROG_GESAMTAUFWAND.ordinal(), obj.isManuellePrognose() ? obj.getPrognostizierterGesamtaufwand() : null);

		List<ProjektplanungDataCollectionZuordnung> zuordnungen = new ArrayList<ProjektplanungDataCollectionZuordnung>();
		// One wrapper is created per assignment, in the order getZuordnungen yields them.
		for(IAbstractAPZuordnung apz : obj.getZuordnungen()) {
			zuordnungen.add(new ProjektplanungDataCollectionZuordnung(apz));
		}

		ret.put(keys.ZUORDNUNGEN.ordinal(), zuordnungen);
		return ret;
	}


	public String getName() {
		return getString(keys.NAME.ordinal());
	}
	
	public int getNummer() {
		return getInt(keys.NUMMER.ordinal());
	}
	
	public Duration getPlan() {
		return getDuration(keys.PLAN.ordinal());
	}

	public Duration getGeleistet() {
		return getDuration(keys.GELEISTET.ordinal());
	}

	public Duration getVerplant() {
		return getDuration(keys.VERPLANT.ordinal());
	}

	/**
	 * Reads the progress value written from getFortschrittStunden.
	 */
	public double getFertigstellung() {
		return getDouble(keys.FERTIGSTELLUNG.ordinal());
	}

	public Date getDatumStart() {
		return getDate(keys.DATUM_START.ordinal());
	}

	public Date getDatumEnde() {
		return getDate(keys.DATUM_ENDE.ordinal());
	}
	
	public boolean hasEigeneLaufzeit() {
		return getBool(keys.EIGENE_LAUFZEIT.ordinal());
	}

	public Date getLastBuchungstag() {
		return getDate(keys.LAST_BUCHUNGSTAG.ordinal());
	}
	public Date getFirstBuchungstag() {
		return getDate(keys.FIRST_BUCHUNGSTAG.ordinal());
	}

	public boolean isHLimit() {
		return getBool(keys.HLIMIT.ordinal());
	}

	public boolean isKLimit() {
		return getBool(keys.KLIMIT.ordinal());
	}

	public Date getMinStartDateByLink() {
		return getDate(keys.MIN_START_DATE_BY_LINK.ordinal());
	}

	public Date getMaxEndDateByLink() {
		return getDate(keys.MAX_END_DATE_BY_LINK.ordinal());
	}

	public Person getAPVerantwortlicher() {
		// The cast relies on provideDataMap having stored the responsible Person, or null, under
		// this key.
		return (Person) getEMPSObject(keys.AP_VERANTWORTLICHER.ordinal());
	}

	public APStatus getStatus() {
		return (APStatus) getEMPSObject(keys.AP_STATUS.ordinal());
	}
	
	public List<ProjektplanungDataCollectionZuordnung> getZuordnungen(){
		// Raw cast of the list of ProjektplanungDataCollectionZuordnung built in provideDataMap.
		return (List) getObject(keys.ZUORDNUNGEN.ordinal());
	}

	@Override
	public Arbeitspaket getTheObject() {
		return (Arbeitspaket) getEMPSObject(keys.THE_OBJECT.ordinal());
	}
	
	public boolean hasWiedervorlagen() {
		return getBool(keys.HAS_WIEDERVORLAGEN.ordinal());
	}
	
	public boolean isManuellePrognose() {
		// No separate flag is stored; a non-null forecast is what marks a manual forecast.
		return getPrognostizierterGesamtaufwand() != null;
	}
	
	/**
	 * @return <code>null</code> wenn nicht gesetzt
	 */
	public Duration getPrognostizierterGesamtaufwand() {
		return getDurationOrNull(keys.PROG_GESAMTAUFWAND.ordinal());
	}

	/**
	 * This value and the next two are the values written from getPlanKostenDL, getVerplantKostenDL
	 * and getIstKostenDL.
	 */
	public double getPlanKosten() {
		return getDouble(keys.PLAN_KOSTEN.ordinal());
	}

	public double getVerplantKosten() {
		return getDouble(keys.VERPLANT_KOSTEN.ordinal());
	}
	
	public double getGeleistetKosten() {
		return getDouble(keys.IST_KOSTEN.ordinal());
	}


}
