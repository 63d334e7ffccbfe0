package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data of one criterion (value range) of a personal portfolio node, as its criteria table
 * shows it: the criterion and, depending on it, its bounds as number, date or duration, or the
 * objects it selects; and the number of projects it matches. Computed on the server
 * ({@link OrdnungsKnotenWertebereich#getDataCollectionMap()}).
 */
public class OrdnungsknotenWertebereichDataCollection extends DataCollection<OrdnungsKnotenWertebereich> {

	public static final int KRITERIUM = 0;
	public static final int STANDORTE_LIST = 1;
	public static final int GESCHAEFTSBEREICHE_LIST = 2;
	public static final int PROJEKTTYP = 3;
	public static final int WERT_MIN = 4;
	public static final int WERT_MAX = 5;
	public static final int WERT_MIN_DATE = 6;
	public static final int WERT_MAX_DATE = 7;
	public static final int WERT_MIN_DURATION = 8;
	public static final int WERT_MAX_DURATION = 9;
	public static final int VKGRUPPEN_LIST = 10;
	public static final int AUFTRAGGEBER = 11;
	public static final int IST_GARANTIE_BOOL = 12;
	public static final int PROJEKTUNTERTYPEN_LIST = 13;
	public static final int FILTERKRITERIEN1_LIST = 14;
	public static final int PERSON = 15;
	/** The id of the role, not the role. */
	public static final int ROLLE_ID = 16;
	public static final int PROJEKTELEMENTE_LIST = 19;
	public static final int ANZAHL_PROJEKTE = 21;

	public OrdnungsknotenWertebereichDataCollection() {
		super();
	}

	public OrdnungsknotenWertebereichDataCollection(DataServer server) {
		super(server);
	}

	@Override
	public Map<Object, Object> provideDataMap(OrdnungsKnotenWertebereich wb) {
		// Clears first, so no value of a previously shown value range remains.
		clearData();
		Map<Object, Object> map = getDataMap();
		map.put(KRITERIUM, wb.getOrdnungsknotenKriterium());
		// Lists are copied, so later changes on the range do not reach the map; a null list
		// becomes an empty one.
		map.put(STANDORTE_LIST, list(wb.getStandorte()));
		map.put(GESCHAEFTSBEREICHE_LIST, list(wb.getGeschaeftsbereiche()));
		map.put(PROJEKTTYP, wb.getProjekttyp());
		// All bound variants are stored for every criterion, so those the criterion does not use
		// hold whatever the range returns for them.
		map.put(WERT_MIN, wb.getWertMin());
		map.put(WERT_MAX, wb.getWertMax());
		map.put(WERT_MIN_DATE, wb.getWertMinAsDate());
		map.put(WERT_MAX_DATE, wb.getWertMaxAsDate());
		map.put(WERT_MIN_DURATION, wb.getWertMinAsDuration());
		map.put(WERT_MAX_DURATION, wb.getWertMaxAsDuration());
		map.put(VKGRUPPEN_LIST, list(wb.getVkGruppen()));
		map.put(AUFTRAGGEBER, wb.getAuftraggeber());
		// A null guarantee flag is stored as false.
		map.put(IST_GARANTIE_BOOL, Boolean.TRUE.equals(wb.getIstgarantie()));
		map.put(PROJEKTUNTERTYPEN_LIST, list(wb.getProjektUntertypen()));
		map.put(FILTERKRITERIEN1_LIST, list(wb.getFilterkriterien1()));
		map.put(PERSON, wb.getPerson_2());
		map.put(ROLLE_ID, wb.getRolleId());
		map.put(PROJEKTELEMENTE_LIST, list(wb.getProjektelemente()));
		map.put(ANZAHL_PROJEKTE, wb.getProjektCount());
		return map;
	}

	/**
	 * Always returns a new mutable list, never the argument itself.
	 */
	private static <X> List<X> list(List<X> list) {
		return list == null ? new ArrayList<X>() : new ArrayList<X>(list);
	}

	/**
	 * Takes the map the value range supplies from the server.
	 */
	@Override
	protected boolean refreshDataMap(OrdnungsKnotenWertebereich wb) {
		// Replaces the whole map with the one the range supplies; returning true reports the
		// refresh.
		setDataMap(wb.getDataCollectionMap());
		return true;
	}
}
