package de.belnevex.emps.pjc.mta;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Ein Modell für die Klasse {@link MtaChart}.
 *
 */
class MtaChartModel extends HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> implements EMPSObjectListener {
	private DateUtil start;
	private DateUtil end;
	private List<DateUtil> monate = new ArrayList<DateUtil>();
	private final List<MtaModelListener> listeners = new ArrayList<MtaModelListener>();
	private final DataServer server;
	HashMap<Zeitmarke, Integer> ratingMap = new HashMap<Zeitmarke, Integer>();
	private ProjektElement currentElem;

	MtaChartModel(DataServer server, ProjektElement elem) {
		this.server = server;
		server.addEMPSObjectListener(this);
		init(elem);
	}

	/**
	 * Erzeugt und initialisiert alle Daten in diesem Modell für ein
	 * Projektelement.
	 *
	 * @param elem
	 */
	private void init(ProjektElement elem) {
		boolean doClear = false;
		if (elem != null) {
			HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> mtaChartModelMap = server.getPM().getMtaChartModelMap(elem);
			if (mtaChartModelMap.keySet().isEmpty()) {
				doClear = true;
			} else {
				start = elem.getRealDatumStart().getOnlyMonth();
				// The end is moved one month past the last month so that the final month is part
				// of the range returned by getMonateZwischen.
				end = elem.getRealDatumEnde().getOnlyMonth().addMonth(1);
				monate = DateUtil.getMonateZwischen(start, end);
				// The content and ratings of an earlier element are replaced by the entries of
				// this element.
				clear();
				ratingMap.clear();
				this.putAll(mtaChartModelMap);
				//Und jetzt noch die Bewertungen sammeln
				for (Zeitmarke zm : this.keySet()) {
					List<XMtajourfixeZeitmarke> zmList = this.get(zm);
					if (zmList.size() > 1) {
						// Sorting puts the earliest and latest jour fixe entries at the ends; the
						// rating is the signed day difference between them.
						Collections.sort(zmList);
						DateUtil first = zmList.get(0).getDatumZeitmarke();
						DateUtil last = zmList.get(zmList.size() - 1).getDatumZeitmarke();
						if (first.equals(last)) {
							ratingMap.put(zm, 0);
							continue;
						}
						ratingMap.put(zm, DateUtil.differenzInTagNichtAbsolut(first, last));
					} else {
						// A milestone with a single entry gets a null rating, which getRating
						// reports as no rating.
						ratingMap.put(zm, null);
					}
				}
			}
		} else {
			doClear = true;
		}
		if (doClear) {
			monate = new ArrayList<DateUtil>();
			clear();
			ratingMap.clear();
		}
		// Listeners are notified on every call, including when the model was emptied.
		fireDataChanged();
	}

	void fireDataChanged() {
		for (MtaModelListener listener : listeners) {
			listener.dataChanged();
		}
	}

	int getRowCount() {
		return monate.size();
	}

	int getColumnCount() {
		return monate.size();
	}

	/**
	 * @return Alle betroffenen Monate im Projektverlauf.
	 */
	List<DateUtil> getMonate() {
		return monate;
	}

	/**
	 * @param column
	 * @param row
	 * @return Liefert derzeit immer null.
	 */
	Zeitmarke getMilestoneAt(int column, int row) {
		return null;
	}

	/**
	 * @return Der erste betroffene Monat im Projektverlauf.
	 */
	DateUtil getStart() {
		return start;
	}

	/**
	 * @return Der letzte betroffene Monat im Projektverlauf.
	 */
	DateUtil getEnd() {
		return end;
	}

	void setProjektelement(ProjektElement elem) {
		currentElem = elem;
		init(elem);
	}

	/**
	 * @param listener
	 *            Ein Listener, der beim Update des Models benachrichtigt wird.
	 */
	void addListener(MtaModelListener listener) {
		listeners.add(listener);
	}

	/**
	 * @return Die Tage, die zwischen dem ersten und dem letzten Monat im
	 *         Projektverlauf liegen.
	 */
	int getDayCount() {
		if (start != null && end != null) {
			return start.differenzInTag(end);
		}
		return 0;
	}

	Boolean getRating(XMtajourfixeZeitmarke jourfixeZeitmarke) {
		Integer diffDaysToPredecessor = getDiffDaysToPredecessor(jourfixeZeitmarke);
		// Null or zero means no shift to rate; a negative difference counts as true.
		if (diffDaysToPredecessor == null || diffDaysToPredecessor == 0) {
			return null;
		}
		return diffDaysToPredecessor < 0;
	}

	Integer getDiffDaysToPredecessor(XMtajourfixeZeitmarke jourfixeZeitmarke) {
		List<XMtajourfixeZeitmarke> list = get(jourfixeZeitmarke.getZeitmarke());
		// Only the latest entry of a milestone carries the rating; every other entry yields null.
		if (!list.isEmpty() && list.get(list.size() - 1).equals(jourfixeZeitmarke)) {
			return ratingMap.get(jourfixeZeitmarke.getZeitmarke());
		}
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof MtaJourfixe) {
			MtaJourfixe mtaJourfixe = (MtaJourfixe) theObject;
			// Any created or deleted jour fixe rebuilds the whole model for the current element,
			// whichever element it belongs to.
			this.init(currentElem);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof MtaJourfixe) {
			MtaJourfixe mtaJourfixe = (MtaJourfixe) theObject;
			this.init(currentElem);

		}
	}
}
