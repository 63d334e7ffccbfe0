/*
 * Builds one report row from a project node, which is either an assignment or a delivery service
 * type, together with an optional team and person and the period von to bis. provideDataMap fills
 * a map of numbered fields, and the getters read these fields back. compareTo sorts by team,
 * person, type, subtype, project number and work package number, which is the order the parent
 * collection's TreeSet relies on.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMTaetigkeitenEntryDataCollection extends DataCollectionJan<ProjektKnoten> implements Comparable<RSMTaetigkeitenEntryDataCollection> {

	/**
	 * Field keys of the data map. Each getter reads the key of the same name.
	 */
	private static final int TEAM = 0x0;
	private static final int PERSON = 0x1;
	private static final int TYP = 0x2;
	private static final int PROJEKT_NR = 0x3;
	private static final int PROJEKT_NAME = 0x4;
	private static final int AP_LUL_NR = 0x5;
	private static final int AP_LUL_NAME = 0x6;
	private static final int START_DATUM = 0x7;
	private static final int END_DATUM = 0x8;
	private static final int ARBEITSTAGE = 0x9;
	private static final int PLAN = 0xA;
	private static final int IST_ZEITRAUM = 0xB;
	private static final int IST = 0xC;
	private static final int NOCH_ZU_LEISTEN = 0xD;
	private static final int FERTIGSTELLUNGSGRAD = 0xE;
	private static final int PROJEKT_WURZEL_NAME = 0xF;
	private static final int PROJEKT_UNTERTYP = 0x10;
	private static final int PROJEKT_WURZEL_ID = 0x11;
	private static final int ZUORDNUNG_ID = 0x12;

	/**
	 * These four are null on an instance rebuilt from a map.
	 */
	private final Team theTeam;
	private final Date bis;
	private final Date von;
	private final Person thePerson;


	@Override
	public Map<Integer, Object> provideDataMap(ProjektKnoten obj) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

		if (theTeam != null) {
			// Label is the team short code and the name joined by a blank.
			dataMap.put(TEAM, theTeam.getTeamKurzzeichen() + " " + theTeam.getName());
		}

		Person person = null;
		// Person assignments and person delivery types name their own person. Every other node
		// uses the person given to the constructor, which is null for plain team rows.
		if (obj instanceof APZuordnungPerson) {
			person = ((APZuordnungPerson) obj).getPerson_2();
		} else if (obj instanceof XPersonXProjektLieferLeistungsart) {
			person = ((XPersonXProjektLieferLeistungsart) obj).getPerson_2();
		} else {
			person = thePerson;
		}

		if (person != null) {
			dataMap.put(PERSON, person.toString());
		}
		dataMap.put(TYP, obj.getRootElement().getProjektTyp());
		dataMap.put(PROJEKT_UNTERTYP, obj.getRootElement().getProjektUntertyp());
		// getParentProjekt walks up the tree on each of these four calls.
		dataMap.put(PROJEKT_NR, getParentProjekt(obj).getProjektNummerFull());
		dataMap.put(PROJEKT_NAME, getParentProjekt(obj).getName());
		dataMap.put(PROJEKT_WURZEL_NAME, getParentProjekt(obj).getRootElement().getName());
		dataMap.put(PROJEKT_WURZEL_ID, getParentProjekt(obj).getRootElement().getId());
		dataMap.put(ZUORDNUNG_ID, obj.getId());
		// The parent of the node is the work package or delivery service line whose number and
		// name are shown.
		dataMap.put(AP_LUL_NR, obj.getParent().getProjektKnotenNummer());
		dataMap.put(AP_LUL_NAME, obj.getParent().getName());
		dataMap.put(START_DATUM, obj.getRealDatumStart());
		dataMap.put(END_DATUM, obj.getRealDatumEnde());
		dataMap.put(ARBEITSTAGE, obj.getNumberOfWorkingDays());
		dataMap.put(PLAN, obj.getPlanStunden());

		// A team assignment listed under a member counts only that member's bookings. For example,
		// a booking of 2h inside von to bis and 3h before it give IST_ZEITRAUM 2h and IST 5h.
		if (obj instanceof APZuordnungTeam && thePerson != null) {
			APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) obj;
			List<Stundenbuchung> buchungen = apZuordnungTeam.getBuchungen(thePerson);
			Duration ist = Duration.ZERO_DURATION;
			Duration istZR = Duration.ZERO_DURATION;
			for (Stundenbuchung stundenbuchung : buchungen) {
				if (DateUtil.between(stundenbuchung.getBuchungszeit(), von, bis)) {
					istZR = istZR.plus(stundenbuchung.getArbeitszeit());
				}
				ist = ist.plus(stundenbuchung.getArbeitszeit());
			}
			dataMap.put(IST_ZEITRAUM, istZR);
			dataMap.put(IST, ist);
		} else {
			dataMap.put(IST, obj.getIstStunden());
			dataMap.put(IST_ZEITRAUM, getSummeBuchungenInZeitraum(obj));
		}

		// For such member rows NOCH_ZU_LEISTEN stays unset, because the remaining hours belong to
		// the whole team assignment.
		if (!(obj instanceof APZuordnungTeam && thePerson != null)) {
			dataMap.put(NOCH_ZU_LEISTEN, obj.getNochZuLeistenStunden());
		}

		dataMap.put(FERTIGSTELLUNGSGRAD, obj.getFortschrittStunden());

		return dataMap;
	}


	/**
	 * Bookable assignments sum their own bookings in the period. Any other node adds up its
	 * children recursively, so a node without children gives zero.
	 */
	private Duration getSummeBuchungenInZeitraum(ProjektKnoten obj) {

		if (obj instanceof IAbstractBuchbareAPZuordnung) {
			return ((IAbstractBuchbareAPZuordnung) obj).getSummeBuchungenInZeitraum(von, bis);
		} else {
			Duration ret = Duration.ZERO_DURATION;
			for (ProjektKnoten knoten : obj.getChildKnoten()) {
				ret = ret.plus(getSummeBuchungenInZeitraum(knoten));
			}
			return ret;
		}

	}



	public RSMTaetigkeitenEntryDataCollection(ProjektKnoten obj, Team theTeam, Person thePerson, Date von, Date bis) {
		super(obj);
		this.theTeam = theTeam;
		this.thePerson = thePerson;
		this.von = von;
		this.bis = bis;
	}

	/**
	 * Rebuilds a row from stored values only. Team, person and period stay null.
	 */
	public RSMTaetigkeitenEntryDataCollection(Map<Integer, Object> map) {
		super(map);
		this.thePerson = null;
		this.theTeam = null;
		this.bis = null;
		this.von = null;
	}

	/**
	 * Hash and equality combine the inherited values with the team only. Person and period are not
	 * part of them, while compareTo uses the stored fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((theTeam == null) ? 0 : theTeam.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RSMTaetigkeitenEntryDataCollection other = (RSMTaetigkeitenEntryDataCollection) obj;
		if (theTeam == null) {
			if (other.theTeam != null)
				return false;
		} else if (!theTeam.equals(other.theTeam))
			return false;
		return true;
	}

	/**
	 * Climbs parents until a ProjektElement is found. A node that is already one is returned
	 * unchanged.
	 */
	private ProjektElement getParentProjekt(ProjektKnoten obj) {
		while (!(obj instanceof ProjektElement)) {
			obj = obj.getParent();
		}
		return (ProjektElement) obj;
	}

	public String getTeam() {
		return getString(TEAM);
	}

	public String getPerson() {
		return getString(PERSON);
	}

	public Projekttyp getProjekttyp() {
		return (Projekttyp) getObject(TYP);
	}

	public ProjektUntertyp getProjektuntertyp() {
		return (ProjektUntertyp) getObject(PROJEKT_UNTERTYP);
	}

	public String getProjektNummer() {
		return getString(PROJEKT_NR);
	}

	public String getProjektName() {
		return getString(PROJEKT_NAME);
	}

	public String getProjektWurzelName() {
		return getString(PROJEKT_WURZEL_NAME);
	}

	public long getProjektWurzelID() {
		return getNumber(PROJEKT_WURZEL_ID).longValue();
	}

	public long getZuordnungID() {
		return getNumber(ZUORDNUNG_ID).longValue();
	}

	public String getAPorLULNr() {
		return getString(AP_LUL_NR);
	}

	/**
	 * Order of the sort keys, from most to least significant. All of them are read from the data
	 * map, so the map must be filled before comparing.
	 */
	private List<? extends Comparable<?>> getObjectsToSort() {
		return Arrays.asList(new Comparable<?>[] { getTeam(), getPerson(), getProjekttyp(), getProjektuntertyp(), getProjektNummer(),
				getAPorLULNr() });
	}

	@Override
	public int compareTo(RSMTaetigkeitenEntryDataCollection o) {

		List<? extends Comparable<?>> thisObjectsToSort = getObjectsToSort();
		List<? extends Comparable<?>> otherObjectsToSort = o.getObjectsToSort();

		int result = 0;
		for (int i = 0; i < thisObjectsToSort.size(); ++i) {

			Comparable<?> thisObject = thisObjectsToSort.get(i);
			Comparable<?> otherObject = otherObjectsToSort.get(i);

			// Comparison is done by ObjectUtils.compare, and the first key that differs decides
			// the result. Equal values in all six keys give 0, and the parent set then keeps only
			// one of the two rows.
			result = ObjectUtils.compare(thisObject, otherObject);
			if (result != 0) {
				break;
			}
		}

		return result;
	}

	public String getAPorLULName() {
		return getString(AP_LUL_NAME);
	}

	public Date getStartDatum() {
		return getDate(START_DATUM);
	}

	public Date getEndeDatum() {
		return getDate(END_DATUM);
	}

	public Number getArbeitstage() {
		return getNumber(ARBEITSTAGE);
	}

	public Duration getPlan() {
		return getDuration(PLAN);
	}

	public Duration getIst() {
		return getDuration(IST);
	}

	public Duration getNochZuLeisten() {
		return getDuration(NOCH_ZU_LEISTEN);
	}

	public Double getFertigstellungsgrad() {
		return getDouble(FERTIGSTELLUNGSGRAD);
	}

	public Duration getIstZeitraum() {
		return getDuration(IST_ZEITRAUM);
	}
}
