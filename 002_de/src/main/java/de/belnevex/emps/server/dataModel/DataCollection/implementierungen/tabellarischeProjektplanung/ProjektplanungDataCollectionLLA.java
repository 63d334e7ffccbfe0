/*
 * Takes a snapshot of one XProjektLieferLeistungsart as a key map laid out like the Arbeitspaket
 * snapshot, with typed getters reading it back. Several keys get fixed values: zero for actual
 * hours, actual costs and scheduled costs, false for both booking limits, and null for the
 * responsible person and the forecast. The status is mapped from the owning project element
 * through calcAPStatus, and the link bounds come from the base class. Person, team and skill
 * assignments are merged into one list of ProjektplanungDataCollectionLLAZuordnung.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjektplanungDataCollectionLLA extends ProjektplanungDataCollectionBase<XProjektLieferLeistungsart> {
	
	/**
	 * The ordinals are the map keys, and this enum repeats the Arbeitspaket snapshot's constants
	 * in the same order, so a given integer names the same field in both; reordering only one of
	 * them breaks that match.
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

	public ProjektplanungDataCollectionLLA(final XProjektLieferLeistungsart obj) {
		super(obj);
	}

	/**
	 * Builds from an already filled key map instead of reading an XProjektLieferLeistungsart.
	 */
	public ProjektplanungDataCollectionLLA(Map<Integer, Object> map) {
		super(map);
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(final XProjektLieferLeistungsart obj) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// The name comes from getBezeichnung, and plan hours and plan costs come from the summed
		// values getSummePlanstunden and getSummePlankosten.
		ret.put(keys.NAME.ordinal(), obj.getBezeichnung());
		ret.put(keys.NUMMER.ordinal(), obj.getNummer());
		ret.put(keys.PLAN.ordinal(), obj.getSummePlanstunden());
		// Actual hours are fixed at 0.0, as are actual and scheduled costs below; only planned and
		// scheduled hours are read from the object.
		ret.put(keys.GELEISTET.ordinal(), 0.0);
		ret.put(keys.VERPLANT.ordinal(), obj.getVerplantStunden());
		ret.put(keys.PLAN_KOSTEN.ordinal(), obj.getSummePlankosten());
		ret.put(keys.IST_KOSTEN.ordinal(), 0.0);
		ret.put(keys.VERPLANT_KOSTEN.ordinal(), 0.0);
		ret.put(keys.FERTIGSTELLUNG.ordinal(), obj.getFortschrittStunden());
		ret.put(keys.DATUM_START.ordinal(), obj.getRealDatumStart());
		ret.put(keys.DATUM_ENDE.ordinal(), obj.getRealDatumEnde());
		ret.put(keys.EIGENE_LAUFZEIT.ordinal(), obj.hasEigeneLaufzeit());
		ret.put(keys.FIRST_BUCHUNGSTAG.ordinal(), obj.getFirstBuchungstag());
		ret.put(keys.LAST_BUCHUNGSTAG.ordinal(), obj.getLastBuchungstag());
		// Für LLAs werden keine Buchungsbeschränkungen geliefert
		ret.put(keys.HLIMIT.ordinal(), false);
		ret.put(keys.KLIMIT.ordinal(), false);
		ret.put(keys.MIN_START_DATE_BY_LINK.ordinal(), calcMinStartDateByLink(obj));
		ret.put(keys.MAX_END_DATE_BY_LINK.ordinal(), calcMaxEndDateByLink(obj));

		// LLAs haben keinen AP-Verantwortlichen
		ret.put(keys.AP_VERANTWORTLICHER.ordinal(), null);

		// The status is not read from the object itself but mapped from its project element's
		// status; for example, ERLEDIGT_VERLOHREN yields ERLEDIGT and IN_BEARBEITUNG yields AKTIV.
		ret.put(keys.AP_STATUS.ordinal(), calcAPStatus(obj));
		ret.put(keys.THE_OBJECT.ordinal(), obj);
		ret.put(keys.HAS_WIEDERVORLAGEN.ordinal(), obj.hasWiedervorlagen());

		// The key is written as null here, so no forecast is stored for this type.
		ret.put(keys.PROG_GESAMTAUFWAND.ordinal(), null);

		List<ProjektplanungDataCollectionLLAZuordnung> zuordnungen = new ArrayList<ProjektplanungDataCollectionLLAZuordnung>();
		// Person, team and skill assignments are appended in that order, so the list holds all
		// persons first, then teams, then skills.
		for(IZukunftsProjektZuordnung zuordnung : obj.getPersonZuordnungen()) {
			zuordnungen.add(new ProjektplanungDataCollectionLLAZuordnung(zuordnung));
		}
		for(IZukunftsProjektZuordnung zuordnung : obj.getTeamZuordnungen()) {
			zuordnungen.add(new ProjektplanungDataCollectionLLAZuordnung(zuordnung));
		}
		for(IZukunftsProjektZuordnung zuordnung : obj.getSkillZuordnungen()) {
			zuordnungen.add(new ProjektplanungDataCollectionLLAZuordnung(zuordnung));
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
		// For this type the stored value is the 0.0 written in provideDataMap.
		return getDuration(keys.GELEISTET.ordinal());
	}

	public Duration getVerplant() {
		return getDuration(keys.VERPLANT.ordinal());
	}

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
		// The key holds null for every instance built from an XProjektLieferLeistungsart.
		return (Person) getEMPSObject(keys.AP_VERANTWORTLICHER.ordinal());
	}

	public APStatus getStatus() {
		// Returns the APStatus that calcAPStatus derived from the project element.
		return (APStatus) getEMPSObject(keys.AP_STATUS.ordinal());
	}
	
	public List<ProjektplanungDataCollectionLLAZuordnung> getZuordnungen(){
		return (List) getObject(keys.ZUORDNUNGEN.ordinal());
	}

	@Override
	public XProjektLieferLeistungsart getTheObject() {
		// The cast relies on provideDataMap having stored the XProjektLieferLeistungsart itself
		// under THE_OBJECT.
		return (XProjektLieferLeistungsart) getEMPSObject(keys.THE_OBJECT.ordinal());
	}
	
	public boolean hasWiedervorlagen() {
		return getBool(keys.HAS_WIEDERVORLAGEN.ordinal());
	}
	
	public boolean isManuellePrognose() {
		// Since the forecast key is always written as null, the result depends on what
		// getDurationOrNull returns for a stored null.
		return getPrognostizierterGesamtaufwand() != null; 
	}
	
	/**
	 * @return <code>null</code> wenn nicht gesetzt
	 */
	public Duration getPrognostizierterGesamtaufwand() {
		return getDurationOrNull(keys.PROG_GESAMTAUFWAND.ordinal());
	}

	public double getPlanKosten() {
		return getDouble(keys.PLAN_KOSTEN.ordinal());
	}

	public double getVerplantKosten() {
		// For this type the stored value is the 0.0 written in provideDataMap, and the same holds
		// for getGeleistetKosten.
		return getDouble(keys.VERPLANT_KOSTEN.ordinal());
	}
	
	public double getGeleistetKosten() {
		return getDouble(keys.IST_KOSTEN.ordinal());
	}


}
