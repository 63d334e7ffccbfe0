/*
 * Shifts the start, end or whole range of project nodes by a number of days and carries along
 * descendants that have their own duration. For top-level future projects it also moves time-line
 * markers. The move methods collect new dates in start and end maps and write them through
 * applyDateMap before the node itself. move also resolves schedule-link buffers and writes in one
 * server transaction. The BottomUp methods push changed dates upward to parents through
 * checkBottomUpStartDate and checkBottomUpEndDate. The Zeitlinie methods derive date limits from
 * time markers recursively.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Hilfsmethoden zum Verschieben und Anpassen der Laufzeiten von ProjektKnoten.
 */
public class TerminHandler {
	/**
	 * Verschiebe ein Objekt im projekt und schiebe alle dazu gehoerigen objecte mit
	 *
	 * @param element
	 * @param daysDiff
	 */
	public static void moveStartDate(ProjektKnoten element, Long daysDiff) {
		// myLaufzeit is the signed day count from new start to the unchanged end: start day 0, end
		// day 20 and daysDiff 5 give newStart day 5 and myLaufzeit 15.
		DateUtil newStart = new DateUtil(element.getRealDatumStart());
		newStart = new DateUtil(newStart.addDay(daysDiff.intValue()));
		int myLaufzeit = DateUtil.differenzInTagNichtAbsolut(newStart, element.getRealDatumEnde());

		Map<ProjektKnoten, Date> startDatum = new HashMap<>();
		Map<ProjektKnoten, Date> endeDatum = new HashMap<>();

		// Only nodes with their own duration that start before newStart change: with myLaufzeit
		// 15, days 2 to 10 become 5 to 13, and days 0 to 18 (longer than 15) become 5 to 20.
		for (ProjektKnoten subKnoten : element.getAllSubProjektKnoten()) {
			if (subKnoten.hasEigeneLaufzeit() && subKnoten.getRealDatumStart().beforeDate(newStart)) {
				startDatum.put(subKnoten, newStart);

				int subKnotenLaufzeit = DateUtil.differenzInTag(subKnoten.getRealDatumStart(), subKnoten.getRealDatumEnde());
				if (subKnotenLaufzeit <= myLaufzeit) {
					endeDatum.put(subKnoten, newStart.addDay(subKnotenLaufzeit));
				}
				else {
					endeDatum.put(subKnoten, element.getRealDatumEnde());
				}
			}
		}
		applyDateMap(startDatum, endeDatum);
		element.setLaufzeit(newStart, element.getRealDatumEnde());
		// Markers earlier than the new start are pulled up to it; later ones keep their date.
		if (element.getLevel() == 0 && element.isZukunftsProjekt()) {
			for (Zeitlinie zl : element.getZeitlinien()) {
				for (Zeitmarke zm : zl.getZeitmarken()) {
					Date newDate = DateUtil.max(zm.getDate(), newStart);
					zm.setDate(newDate);
				}
			}
		}
	}

	/**
	 * A node only in startDatum keeps its current end, one only in endeDatum its current start;
	 * the first loop removes matched keys from endeDatum, so the second sees only end-only nodes.
	 */
	private static void applyDateMap(Map<ProjektKnoten, ? extends Date> startDatum, Map<ProjektKnoten, ? extends Date> endeDatum) {
		for (Map.Entry<ProjektKnoten, ? extends Date> entry : startDatum.entrySet()) {
			Date correspondingEndDate = endeDatum.remove(entry.getKey());
			if (correspondingEndDate == null) {
				correspondingEndDate = entry.getKey().getRealDatumEnde();
			}

			entry.getKey().setLaufzeit(entry.getValue(), correspondingEndDate);
		}
		for (Map.Entry<ProjektKnoten, ? extends Date> entry : endeDatum.entrySet()) {
			entry.getKey().setLaufzeit(entry.getKey().getRealDatumStart(), entry.getValue());
		}
	}

	public static void moveEndDate(ProjektKnoten element, Long daysDiff) {
		DateUtil newEnd = new DateUtil(element.getRealDatumEnde());
		newEnd = new DateUtil(newEnd.addDay(daysDiff.intValue()));
		int myLaufzeit = DateUtil.differenzInTagNichtAbsolut(element.getRealDatumStart(), newEnd);

		Map<ProjektKnoten, Date> startDatum = new HashMap<>();
		Map<ProjektKnoten, Date> endeDatum = new HashMap<>();
		// Mirror of moveStartDate: start day 0, end day 20 and daysDiff -5 give newEnd day 15, a
		// node on days 12 to 18 becomes 9 to 15, and one on days 1 to 19 becomes 0 to 15.
		for (ProjektKnoten subKnoten : element.getAllSubProjektKnoten()) {
			if (subKnoten.hasEigeneLaufzeit() && subKnoten.getRealDatumEnde().afterDate(newEnd)) {
				endeDatum.put(subKnoten, newEnd);

				int subKnotenLaufzeit = DateUtil.differenzInTag(subKnoten.getRealDatumStart(), subKnoten.getRealDatumEnde());
				if (subKnotenLaufzeit <= myLaufzeit) {
					startDatum.put(subKnoten, newEnd.addDay(-subKnotenLaufzeit));
				}
				else {
					startDatum.put(subKnoten, element.getRealDatumStart());
				}
			}
		}
		applyDateMap(startDatum, endeDatum);
		element.setLaufzeit(element.getRealDatumStart(), newEnd);
	}
	/**
	 * With parallel true each descendant with its own duration shifts by daysDiff as well;
	 * otherwise it keeps its length and is fitted into the new range.
	 */
	public static void move(final DataServer server, final ProjektKnoten element, final Long daysDiff, Boolean parallel) {
		final DateUtil newStart = element.getRealDatumStart().addDay(daysDiff.intValue());
		final DateUtil newEnde = element.getRealDatumEnde().addDay(daysDiff.intValue());

		Map<ProjektKnoten, DateUtil> startDatum = new HashMap<>();
		Map<ProjektKnoten, DateUtil> endeDatum = new HashMap<>();

		for (ProjektKnoten k : element.getAllSubProjektKnoten()) {
			if (k.hasEigeneLaufzeit()) {
				if (parallel) {
					startDatum.put(k, k.getRealDatumStart().addDay(daysDiff.intValue()));
					endeDatum.put(k, k.getRealDatumEnde().addDay(daysDiff.intValue()));
				}
				else {
					// Unterknoten unter Beibehaltung der Dauer in die neue Laufzeit einpassen
					DateUtil newSubStart = k.getRealDatumStart();
					DateUtil newSubEnde = k.getRealDatumEnde();
					int subLaufzeit = DateUtil.differenzInTag(newSubStart, newSubEnde);
					// The end is fitted first and the start clamp wins: for a range of days 10 to
					// 20, days 15 to 25 become 10 to 20, and days 5 to 30 become 10 to 35.
					if (newSubEnde.afterDate(newEnde)) {
						newSubEnde = newEnde;
						newSubStart = newSubEnde.addDay(-subLaufzeit);
					}
					if (newSubStart.beforeDate(newStart)) {
						newSubStart = newStart;
						newSubEnde = newSubStart.addDay(subLaufzeit);
					}

					startDatum.put(k, newSubStart);
					endeDatum.put(k, newSubEnde);
				}
			}
		}

		// Repeats until no schedule link violates its minimum buffer. For a positive shift
		// successors are pushed later, otherwise predecessors are pulled earlier; e.g. predecessor
		// ending day 10 with buffer 2 puts the successor start on day 12.
		// A successor outside the moved subtree has no entry in startDatum and is skipped.
		for (boolean modify = true; modify;) {
			modify = false;
			for (Map.Entry<ProjektKnoten, DateUtil> entry : startDatum.entrySet()) {
				for (ProjektKnoten nachfolger : entry.getKey().getAllTerminverkettungsNachfolger()) {
					TerminVerkettung tv = entry.getKey().getTerminVerkettungWith(nachfolger);

					// Both maps always hold the same keys, and every put below replaces the value
					// of an existing key, so the entrySet iteration is not structurally changed.
					if (tv != null
							&& startDatum.containsKey(nachfolger)
							&& tv.getMindestPufferzeitInTagen() > DateUtil.differenzInTagNichtAbsolut(endeDatum.get(entry.getKey()), startDatum.get(nachfolger))) {

						modify = true;

						// A daysDiff of 0 takes the backward branch. In it, successor start day
						// 12, buffer 3 and a four-day predecessor give that predecessor days 5 to
						// 9.
						if (daysDiff > 0L) {
							startDatum.put(nachfolger, endeDatum.get(entry.getKey()).addDay(tv.getMindestPufferzeitInTagen()));

							endeDatum.put(
									nachfolger,
									endeDatum
											.get(entry.getKey())
											.addDay(tv.getMindestPufferzeitInTagen())
											.addDay(
													DateUtil.differenzInTag(nachfolger.getRealDatumStart(),
															nachfolger.getRealDatumEnde())));
						}
						else {
							endeDatum.put(entry.getKey(), startDatum.get(nachfolger).addDay(-tv.getMindestPufferzeitInTagen()));

							startDatum.put(
									entry.getKey(),
									startDatum
											.get(nachfolger)
											.addDay(-tv.getMindestPufferzeitInTagen())
											.addDay(
													-DateUtil.differenzInTag(entry.getKey().getRealDatumStart(),
															entry.getKey().getRealDatumEnde())));
						}
						// Only the successor loop stops here; modify forces another full pass.
						break;
					}
				}
			}
		}

		server.executeInTransaction(() -> {
			applyDateMap(startDatum, endeDatum);
			element.setLaufzeit(newStart, newEnde);
			Calendar cal = Calendar.getInstance();

				if (element.getLevel() == 0 && element.isZukunftsProjekt()) {
					// Parallel moves shift each marker by daysDiff calendar days; otherwise
					// markers are clamped between newStart and newEnde.
					if (parallel) {
						for (Zeitlinie zl : element.getZeitlinien()) {
							for (Zeitmarke zm : zl.getZeitmarken()) {
								Date oldDate = zm.getDate();
								cal.setTime(oldDate);
								cal.add(Calendar.DATE, daysDiff.intValue());
								zm.setDate(cal.getTime());
							}
						}
					}
					else {
						for (Zeitlinie zl : element.getZeitlinien()) {
							for (Zeitmarke zm : zl.getZeitmarken()) {
								Date newDate = DateUtil.min(DateUtil.max(zm.getDate(), newStart), newEnde);
								zm.setDate(newDate);
							}
						}
					}
				}
		});
	}

	/**
	 * Without an own duration, the minimum of newStartDate and all siblings' current starts,
	 * including this node's old start, goes up as the parent's new start. With an own duration,
	 * checkBottomUpStartDate adjusts the ancestors first.
	 */
	public static void setStartDateBottomUp(ProjektKnoten knoten, Date newStartDate) {
		if (!knoten.hasEigeneLaufzeit()) {
			if (knoten.getParent() != null) {
				Date tmpDate = newStartDate;
				for (int i = 0; i < knoten.getParent().getChildKnotenCount(); i++) {
					ProjektKnoten sibling = knoten.getParent().getChildKnotenAt(i);
					tmpDate = new Date(Math.min(tmpDate.getTime(), sibling.getRealDatumStart().getTime()));
					if (ObjectUtils.equals(sibling, knoten)) {
						sibling.setLaufzeit(newStartDate, sibling.getRealDatumEnde());
					}
					else if (!sibling.hasEigeneLaufzeit()) {
						sibling.setLaufzeit(sibling.getRealDatumStart(), sibling.getRealDatumEnde());
					}
				}
				setStartDateBottomUp(knoten.getParent(), tmpDate);
			}
		}
		else {

			// Erste Ebene muss Datum ueber Objects im gleichen Knoten gesetzt werden.
			if (knoten.getParent() != null) {
				checkBottomUpStartDate(knoten.getParent(), newStartDate, knoten);
			}

			knoten.setLaufzeit(newStartDate, knoten.getRealDatumEnde());
		}
	}

	/**
	 * Same scheme with the maximum of end dates: newEndDate day 20 and sibling ends 18 and 25 send
	 * day 25 upward.
	 */
	public static void setEndDateBottomUp(ProjektKnoten knoten, Date newEndDate) {
		if (!knoten.hasEigeneLaufzeit()) {
			if (knoten.getParent() != null) {
				Date tmpDate = newEndDate;
				for (int i = 0; i < knoten.getParent().getChildKnotenCount(); i++) {
					ProjektKnoten sibling = knoten.getParent().getChildKnotenAt(i);
					tmpDate = new Date(Math.max(tmpDate.getTime(), sibling.getRealDatumEnde().getTime()));
					if (ObjectUtils.equals(sibling, knoten)) {
						sibling.setLaufzeit(sibling.getRealDatumStart(), newEndDate);
					}
					else if (!sibling.hasEigeneLaufzeit()) {
						sibling.setLaufzeit(sibling.getRealDatumStart(), sibling.getRealDatumEnde());
					}
				}
				setEndDateBottomUp(knoten.getParent(), tmpDate);
			}
		}
		else {

			// Erste Ebene muss Datum ueber Objects im gleichen Knoten gesetzt werden.
			if (knoten.getParent() != null) {
				checkBottomUpEndDate(knoten.getParent(), newEndDate, knoten);
			}

			knoten.setLaufzeit(knoten.getRealDatumStart(), newEndDate);
		}
	}

	/**
	 * Ermittelt das frueheste Startdatum aus minDate und den Kindknoten (ausser ignore),
	 * setzt es als Startdatum des Elternknotens und setzt dies rekursiv nach oben fort.
	 *
	 * @param parent
	 * @param minDate
	 * @param ignore
	 */
	private static void checkBottomUpStartDate(ProjektKnoten parent, Date minDate, ProjektKnoten ignore) {
		for (int i = 0; i < parent.getChildKnotenCount(); i++) {
			ProjektKnoten child = parent.getChildKnotenAt(i);
			// A null minDate takes the first non-ignored child's start; ignore is compared by
			// reference. With minDate day 5 and children starting on days 3 and 8, the parent
			// starts on day 3.
			if (child != ignore && (minDate == null || minDate.after(child.getRealDatumStart()))) {
				minDate = child.getRealDatumStart();
			}
		}

		if (minDate != null) {
			/* Laufzeit aller Kindknoten neu setzen */
			for (int i = 0; i < parent.getChildKnotenCount(); i++) {
				ProjektKnoten child = parent.getChildKnotenAt(i);
				child.setLaufzeit(child.getRealDatumStart(), child.getRealDatumEnde());
			}

			/* Aktualisiere das Startdatum des Objects selbst */
			parent.setLaufzeit(minDate, parent.getRealDatumEnde());
		}

		/* Rekursiver Aufruf für das nächsthöhere Element */
		ProjektKnoten newParent = parent.getParent();
		if (newParent != null) {
			checkBottomUpStartDate(newParent, minDate, parent);
		}
	}

	/**
	 * Keeps the latest end instead; only children without their own duration are re-set before the
	 * parent's end changes.
	 */
	private static void checkBottomUpEndDate(ProjektKnoten parent, Date maxDate, ProjektKnoten ignore) {
		for (int i = 0; i < parent.getChildKnotenCount(); i++) {
			ProjektKnoten child = parent.getChildKnotenAt(i);
			if (child != ignore && (maxDate == null || maxDate.before(child.getRealDatumEnde()))) {
				maxDate = child.getRealDatumEnde();
			}
		}

		if (maxDate != null) {
			for (int i = 0; i < parent.getChildKnotenCount(); i++) {
				ProjektKnoten child = parent.getChildKnotenAt(i);
				if (!child.hasEigeneLaufzeit()) {
					child.setLaufzeit(child.getRealDatumStart(), child.getRealDatumEnde());
				}
			}
			parent.setLaufzeit(parent.getRealDatumStart(), maxDate);
		}
		ProjektKnoten newParent = parent.getParent();
		if (newParent != null) {
			checkBottomUpEndDate(newParent, maxDate, parent);
		}
	}

	/**
	 * Setzt Start- und Ende-Datum eines Elementes, passt die Elternknoten an und verschiebt
	 * die Unterknoten mit eigener Laufzeit um die Differenz des Startdatums.
	 *
	 * @param knoten
	 * @param newStartDate
	 * @param newEndDate
	 */
	public static void setStartEndDateBottomUp(ProjektKnoten knoten, Date newStartDate, Date newEndDate) {
		// diff is taken before any date changes: start day 10 moved to day 13 gives 3.
		long diff = DateUtil.differenzInTagNichtAbsolut(knoten.getRealDatumStart(), newStartDate);
		// Erste Ebene muss Datum ueber Objects im gleichen Knoten gesetzt werden.
		if (knoten.getParent() != null) {
			checkBottomUpStartDate(knoten.getParent(), newStartDate, knoten);
			checkBottomUpEndDate(knoten.getParent(), newEndDate, knoten);
		}

		knoten.setLaufzeit(newStartDate, newEndDate);

		// Nodes without their own duration are descended into. The first node with its own
		// duration on each path moves by diff, and its children are not pushed.
		if (diff != 0) {

			Stack<ProjektKnoten> childrenToHandle = new Stack<>();

			childrenToHandle.add(knoten);
			while (!childrenToHandle.isEmpty()) {
				ProjektKnoten next = childrenToHandle.pop();
				// Ist es das Objekt selbst dann steigen wir direkt in die Nächste
				// Ebene durch da wir die Start und Endatten nur bei den Nachfolgern
				// verändern.
				if (next == knoten || !next.hasEigeneLaufzeit()) {
					for (int i = 0; i < next.getChildKnotenCount(); i++) {
						childrenToHandle.add(next.getChildKnotenAt(i));
					}
				}
				else {
					next.move(diff, true);
				}
			}
		}
	}

	/**
	 * Returns the latest end allowed by end markers in the subtree, or null if there are none. The
	 * smallest candidate wins. Node end day 30, child end 25 and child limit 27 give day 32.
	 */
	public static Date getMaxEndDateZeitlinie(ProjektKnoten knoten) {
        Date ret = null;

		if (knoten.getEndZeitmarke() != null) {
            ret = knoten.getEndZeitmarke().getDate().addDay(-(int) knoten.getEndZeitmarkePufferzeit());
		}

		for (int i = 0; i < knoten.getChildKnotenCount(); i++) {
            ProjektKnoten child = knoten.getChildKnotenAt(i);
            Date childDate = getMaxEndDateZeitlinie(child);

			if (childDate != null) {
                Date endDate = child.getRealDatumEnde();

                Date result = new DateUtil(knoten.getRealDatumEnde()).addDay(DateUtil.differenzInTagNichtAbsolut(endDate, childDate));

                if (ret == null || result != null && ret.after(result)) {
					ret = result;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the earliest start allowed by start markers, and the largest candidate wins. Node
	 * start day 10, child start 12 and child limit 15 give day 13.
	 */
	public static Date getMinStartDateZeitlinie(ProjektKnoten knoten) {
        Date ret = null;

		if (knoten.getStartZeitmarke() != null)
            ret = knoten.getStartZeitmarke().getDate().addDay((int) knoten.getStartZeitmarkePufferzeit());

        for (int i = 0; i < knoten.getChildKnotenCount(); i++) {
            ProjektKnoten child = knoten.getChildKnotenAt(i);
            Date childDate = getMinStartDateZeitlinie(child);
			if (childDate != null) {
                Date startDate = child.getRealDatumStart();

                Date result = new DateUtil(knoten.getRealDatumStart()).addDay(DateUtil.differenzInTagNichtAbsolut(startDate, childDate));

                if (ret == null || result != null && ret.before(result)) {
					ret = result;
				}
			}
		}

		return ret;
	}
}
