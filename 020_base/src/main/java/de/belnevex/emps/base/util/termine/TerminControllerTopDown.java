/*
 * Computes the allowed date ranges for nodes of a project tree under a top-down rule, and applies
 * date changes to those nodes. The bound getters combine several sources: the parent's real dates,
 * the first and last booking days, timeline marks and their buffers, date-chain buffers, and gaps
 * between person assignments. The three setters compare a requested change against the node's
 * children and ask the user through getTerminGui when children fall outside the new range. They
 * run the change through invokeParallel after taking an undo action from
 * getUndoActionForProjektKnoten. A setter returns null when there is nothing to do or the user
 * cancels; on cancel a PersistentEMPSObject node fires a "laufzeit_dummy" change so listeners read
 * the unchanged dates again.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Stack;

/**
 * Bearbeitet Termine im TopDown Stil. Die Kinder müssen immer in den
 * Zeitgrenzen des Vaters sich bewegen (bei Endedaten bzw. Startdaten
 * entsprechend, nicht bei Laufzeit von Element selbst).
 */
class TerminControllerTopDown extends TerminControllerAbstract {

	public TerminControllerTopDown(DataServer ds, Translator translator) {
		super(ds, translator);
	}

	/**
	 * Latest allowed start: the node may not start after its first booking day, taken for costs or
	 * for hours depending on isForKosten, and PV-type nodes give no cost limit. For guarantee
	 * nodes the result is also merged with the parent's real end through DateUtil.min.
	 */
	public Date getMaxStartDate(ProjektKnoten knoten, boolean isForKosten) {
		Date maxStart = null;
		if(isForKosten) {
			if(knoten.getProjektTyp() != Projekttyp.PV) {
				maxStart = knoten.getFirstBuchungstagKosten();
			}
		} else {
			maxStart = knoten.getFirstBuchungstag();
		}
		if(isGarantie(knoten)) {
			maxStart = DateUtil.min(maxStart, knoten.getParent().getRealDatumEnde());
		}
		return maxStart;
	}

	/**
	 * Earliest start is the parent's real start; a node without a parent gets null.
	 */
	public Date getMinStartDate(ProjektKnoten knoten) {
		ProjektKnoten parent = knoten.getParent();
		Date minStartDate = null;
		if(parent != null) {
			minStartDate = parent.getRealDatumStart();
		}
		return minStartDate;
	}

	/**
	 * Latest end is the parent's real end; it is null for a root node and for guarantee nodes,
	 * which are not held to the parent's end.
	 */
	public Date getMaxEndDate(ProjektKnoten knoten) {
		ProjektKnoten parent = knoten.getParent();
		Date maxEndDate = null;
		if(parent != null && !isGarantie(knoten)) {
			maxEndDate = parent.getRealDatumEnde();
		}
		return maxEndDate;
	}

	/**
	 * @param knoten
	 * @return true, wenn der Knoten ein Garantie Knoten ist.
	 */
	private boolean isGarantie(ProjektKnoten knoten) {
		// Only a ProjektElement carries the guarantee flag; any other node kind counts as
		// non-guarantee.
		boolean ret = false;
		if(knoten instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) knoten;
			ret = element.getIsgarantie();
		}
		return ret;
	}

	/**
	 * Mirrors getMaxStartDate: the end may not fall before the last booking day for costs or
	 * hours, and PV-type nodes give no cost limit.
	 */
	public Date getMinEndDate(ProjektKnoten knoten, boolean isForKosten) {
		Date minEnd = null;
		if(isForKosten) {
			if(knoten.getProjektTyp() != Projekttyp.PV) {
				minEnd = knoten.getLastBuchungstagKosten();
			}
		} else {
			minEnd = knoten.getLastBuchungstag();
		}
		return minEnd;
	}

	/**
	 * During a move, the node's own timeline bound is used. Otherwise the start mark's date is
	 * moved forward by its buffer days, cast to int: a mark on 1 March with buffer 3 gives 4
	 * March. Returns null when there is no start mark.
	 */
	public Date getMinStartDateZeitlinie(ProjektKnoten knoten, boolean moveOperation) {
		if(moveOperation) {
			return knoten.getMinStartDateZeitlinie();
		} else {
			Zeitmarke startZeitmarke = knoten.getStartZeitmarke();
			if(startZeitmarke != null) {
				return startZeitmarke.getDate().addDay((int)knoten.getStartZeitmarkePufferzeit());
			}
		}
		return null;
	}

	/**
	 * Mirror of the start bound: the end mark's date is moved back by its buffer, so mark 20 March
	 * with buffer 3 gives 17 March.
	 */
	public Date getMaxEndDateZeitlinie(ProjektKnoten knoten, boolean moveOperation) {
		if(moveOperation) {
			return knoten.getMaxEndDateZeitlinie();
		} else {
			Zeitmarke endZeitmarke = knoten.getEndZeitmarke();
			if(endZeitmarke != null) {
				return endZeitmarke.getDate().addDay(-(int)knoten.getEndZeitmarkePufferzeit());
			}
		}
		return null;
	}

	/**
	 * For a level-0 node that is not a future project, the earliest mark over all of its timelines
	 * is taken first. Then each child with an end mark contributes its own start shifted by the
	 * day distance between that mark and its real end, and DateUtil.min merges these values.
	 */
	public Date getMaxStartZeitlinie(ProjektKnoten knoten) {
		Date ret = null;
		if(knoten.getLevel() == 0 && ! knoten.isZukunftsProjekt()) {
			for(Zeitlinie timeLine : knoten.getZeitlinien()) {
				for(Zeitmarke mark : timeLine.getZeitmarken()) {
					if(ret == null || mark.getDate().before(ret)) {
						ret = mark.getDate();
					}
				}
			}
		}
		for(int i = 0;i < knoten.getChildKnotenCount();i++) {
			DateUtil min = null;
			ProjektKnoten child = knoten.getChildKnotenAt(i);
			// Example: a child running 1–10 March with an end mark on 15 March has a distance of
			// 5, so it contributes 6 March.
			if(child.getEndZeitmarke() != null) {
				min = child.getRealDatumStart().addDay(DateUtil.differenzInTag(child.getEndZeitmarke().getDate(), child.getRealDatumEnde()));
			}
			ret = DateUtil.min(ret, min);
		}
		return ret;
	}

	/**
	 * Mirror of getMaxStartZeitlinie: the latest mark over all timelines of such a root node, then
	 * each child's end moved back by the distance between its start mark and its real start,
	 * merged with DateUtil.max.
	 */
	public Date getMinEndZeitlinie(ProjektKnoten knoten) {
		Date ret = null;
		if(knoten.getLevel() == 0 && ! knoten.isZukunftsProjekt()) {
			for(Zeitlinie timeLine : knoten.getZeitlinien()) {
				for(Zeitmarke mark : timeLine.getZeitmarken()) {
					if(ret == null || mark.getDate().after(ret)) {
						ret = mark.getDate();
					}
				}
			}
		}
		for(int i = 0;i < knoten.getChildKnotenCount();i++) {
			DateUtil max = null;
			ProjektKnoten child = knoten.getChildKnotenAt(i);
			// Example: a child running 5–20 March with a start mark on 1 March has a distance of
			// 4, so it contributes 16 March.
			if(child.getStartZeitmarke() != null) {
				max = child.getRealDatumEnde().addDay(-DateUtil.differenzInTag(child.getStartZeitmarke().getDate(), child.getRealDatumStart()));
			}
			ret = DateUtil.max(ret, max);
		}
		return ret;
	}

	/**
	 * The shift in days is derived from the start alone, and a zero shift returns null at once.
	 * ExternesAPWerkVertrag children are ignored. If no other child lies outside the new range,
	 * setLaufzeit is applied directly; otherwise the user picks how the subtree moves.
	 */
	@Override
	public UndoAction setStartEndDate(final ProjektKnoten knoten, final Date newStartDate, final Date newEndDate) {
		UndoAction ret = null;
		boolean ueberschreitung = false;
		final long daysDiff = DateUtil.differenzInTagNichtAbsolut(knoten.getRealDatumStart(), newStartDate);
		if(daysDiff == 0) {//nichts zu tun
			return ret;
		}

		for(int i = 0;i < knoten.getChildKnotenCount();i++) {
			ProjektKnoten child = knoten.getChildKnotenAt(i);
			if(!(child instanceof ExternesAPWerkVertrag) && (child.getRealDatumStart().before(newStartDate) || child.getRealDatumEnde().after(newEndDate))) {
				ueberschreitung = true;
				break;
			}
		}
		if(ueberschreitung) {
			boolean parallelMoeglich  = true;
			// Depth-first walk over the node and all of its descendants, shifting each one by
			// daysDiff and testing the shifted dates against its booking days. The loop stops once
			// any test fails, and the resulting flag is handed to the dialog.
			Stack<ProjektKnoten> toHandle = new Stack<ProjektKnoten>();
			toHandle.add(knoten);
			while(!toHandle.isEmpty() && parallelMoeglich) {
				ProjektKnoten next = toHandle.pop();
				DateUtil newStart = new DateUtil(next.getRealDatumStart()).addDay((int)daysDiff);
				// The shifted end is the node's own end moved by the same number of days.
				// Example: a shift of 10 days and a node end of 1 March gives 11 March.
				DateUtil newEnd = new DateUtil(next.getRealDatumEnde()).addDay((int)daysDiff);
				// Example: a start of 1 March shifted by 10 days becomes 11 March; with a first
				// cost booking on 5 March that is later, so parallelMoeglich turns false.
				Date maxStartDateKosten = getMaxStartDate(next, true);
				Date maxStartDateStunden = getMaxStartDate(next, false);
				Date minEndDateKosten = getMinEndDate(next, true);
				Date minEndDateStunden = getMinEndDate(next, false);
				if(maxStartDateKosten != null) {
					parallelMoeglich &= !DateUtil.afterDate(newStart, maxStartDateKosten);
				}
				if(maxStartDateStunden != null) {
					parallelMoeglich &= !DateUtil.afterDate(newStart, maxStartDateStunden);
				}
				if(minEndDateKosten != null) {
					parallelMoeglich &= !DateUtil.beforeDate(newEnd, minEndDateKosten);
				}
				if(minEndDateStunden != null) {
					parallelMoeglich &= !DateUtil.beforeDate(newEnd, minEndDateStunden);
				}

				for(int i = 0;i < next.getChildKnotenCount();i++) {
					toHandle.add(next.getChildKnotenAt(i));
				}
			}

			// Code 100 calls move with true, 101 calls move with false, and 102 cancels. The undo
			// action is taken before invokeParallel, so it holds the dates from before the move.
			// Any other code leaves ret null without firing anything.
			switch(getTerminGui().askParallelOderWennNoetig(parallelMoeglich)){
			case 100: // parallel verschieben
				ret = getUndoActionForProjektKnoten(knoten);
				invokeParallel(new Runnable() {
					public void run() {
						knoten.move(daysDiff, true);
					}});
				break;
			case 101: // nur wenn nötig verschieben
				ret = getUndoActionForProjektKnoten(knoten);
				invokeParallel(new Runnable() {
					public void run() {
						knoten.move(daysDiff, false);
					}});
				break;
			case 102: // abgebrochen
				// On cancel, a dummy property change makes listeners show the node with its old
				// dates again.
				if(knoten instanceof PersistentEMPSObject) {
					((PersistentEMPSObject)knoten).fireObjectChange("laufzeit_dummy", null);
				}
				break;
			}
		} else {
			ret = getUndoActionForProjektKnoten(knoten);
			invokeParallel(new Runnable() {
				public void run() {
					knoten.setLaufzeit(newStartDate, newEndDate);
				}
			});
		}
		return ret;
	}

	/**
	 * Children are checked only when the start moves later. A child whose span exceeds the new
	 * span sets laufzeitUeberschreitung and ends the scan; a child starting before the new start
	 * sets startZeitVerletzung. Moving the start earlier never asks the user.
	 */
	@Override
	public UndoAction setStartDate(final ProjektKnoten knoten, final Date newStartDate) {
		UndoAction ret = null;
		boolean laufzeitUeberschreitung = false;
		boolean startZeitVerletzung = false;
		final DateUtil currentStart = knoten.getRealDatumStart();
		if(DateUtil.equals(newStartDate, currentStart)) {// kein move notwendig
			return ret;
		}
		if(newStartDate.after(currentStart)) {
			// Example: for a node running 1–31 March, a new start of 10 March leaves 21 days. A
			// child running 1–25 March spans 24 days, so laufzeitUeberschreitung is set.
			int neueLaufzeitInTagen = DateUtil.differenzInTagNichtAbsolut(newStartDate, knoten.getRealDatumEnde());
			for(int i = 0;i < knoten.getChildKnotenCount();i++) {
				ProjektKnoten child = knoten.getChildKnotenAt(i);
				int childKnotenLaufzeit = DateUtil.differenzInTagNichtAbsolut(child.getRealDatumStart(), child.getRealDatumEnde());

				if(!(child instanceof ExternesAPWerkVertrag)) {
					if(childKnotenLaufzeit > neueLaufzeitInTagen) {
						laufzeitUeberschreitung = true;
						break;
					} else if(child.getRealDatumStart().before(newStartDate)) {
						startZeitVerletzung = true;
					}
				}
			}
		}
		if(!laufzeitUeberschreitung && !startZeitVerletzung) { //nur laufzeit anpassen
			ret = getUndoActionForProjektKnoten(knoten);
			invokeParallel(new Runnable() {
				public void run() {
					// The signed day difference is positive when the start moves later, so
					// moveStartDate gets the shift direction from its sign.
					knoten.moveStartDate((long) DateUtil.differenzInTagNichtAbsolut(currentStart, newStartDate));
				}
			});
		} else { //Kind startet vor neuem Start oder Laufzeit überschreitet vater
			// Answer 200 confirms and runs the same moveStartDate as the no-conflict path; any
			// other answer keeps the dates and fires the dummy change.
			if(getTerminGui().askLaufzeitAnpassen() == 200) {
				ret = getUndoActionForProjektKnoten(knoten);
				invokeParallel(new Runnable() {
					public void run() {
						knoten.moveStartDate((long) DateUtil.differenzInTagNichtAbsolut(currentStart, newStartDate));
					}
				});
			} else {
				// reset daten - feuere events
				if(knoten instanceof PersistentEMPSObject) {
					((PersistentEMPSObject)knoten).fireObjectChange("laufzeit_dummy", null);
				}
			}
		}
		return ret;
	}

	/**
	 * Mirror of setStartDate for the end: children are checked only when the end moves earlier.
	 * Here a child's span uses differenzInTag, while the node's new span uses the signed variant.
	 */
	@Override
	public UndoAction setEndDate(final ProjektKnoten knoten, final Date newEndDate) {
		boolean laufzeitUeberschreitung = false;
		boolean endZeitVerletzung = false;
		long offset = 0;
		UndoAction ret = null;
		final DateUtil currentEnd = knoten.getRealDatumEnde();
		if(DateUtil.equals(currentEnd, newEndDate)) {// kein move notwendig
			return ret;
		}
		if(newEndDate.before(currentEnd)) {
			// Example: for a node running 1–31 March, a new end of 20 March leaves 19 days. A
			// child running 5–28 March spans 23 days, which sets laufzeitUeberschreitung. A child
			// running 15–22 March fits in 19 days but ends after 20 March, which sets
			// endZeitVerletzung.
			int neueLaufzeitInTagen = DateUtil.differenzInTagNichtAbsolut(knoten.getRealDatumStart(), newEndDate);

			for(int i = 0;i < knoten.getChildKnotenCount();i++) {
				ProjektKnoten child = knoten.getChildKnotenAt(i);
				int childKnotenLaufzeit = DateUtil.differenzInTag(child.getRealDatumStart(),child.getRealDatumEnde());

				if(!(child instanceof ExternesAPWerkVertrag)) {
					if(childKnotenLaufzeit > neueLaufzeitInTagen) {
						laufzeitUeberschreitung = true;
						break;
					} else if(child.getRealDatumEnde().after(newEndDate)) {
						endZeitVerletzung = true;
					}
				}
			}
			offset =0;
		}
		final long finalOffset = offset;
		if(!laufzeitUeberschreitung && !endZeitVerletzung) { //nur laufzeit anpassen
			ret = getUndoActionForProjektKnoten(knoten);
			invokeParallel(new Runnable() {
				public void run() {
					// The signed difference is negative when the end moves earlier, so moveEndDate
					// shortens the node.
					knoten.moveEndDate(DateUtil.differenzInTagNichtAbsolut(currentEnd, newEndDate) + finalOffset);
				}
			});
		} else { //Kind endet nach neuem Ende oder Laufzeit überschreitet vater
			if(getTerminGui().askLaufzeitAnpassen() == 200) {
				ret = getUndoActionForProjektKnoten(knoten);
				invokeParallel(new Runnable() {
					public void run() {
						knoten.moveEndDate(DateUtil.differenzInTagNichtAbsolut(currentEnd, newEndDate) + finalOffset);
					}
				});
			} else {
				// reset daten - feuere events
				if(knoten instanceof PersistentEMPSObject) {
					((PersistentEMPSObject)knoten).fireObjectChange("laufzeit_dummy", null);
				}
			}
		}

		return ret;
	}

	public boolean isTopDown() {
		return true;
	}

	/**
	 * A future project is editable only while its ProjektElement status is IN_PLANUNG. A root
	 * ProjektElement is editable unless its type is KST. Any other node must not be closed and
	 * must also pass the base class check.
	 */
	public boolean canModifiyElement(ProjektKnoten knoten) {
		if(knoten.isZukunftsProjekt()) {
			return ProjektElementStatus.IN_PLANUNG.equals(knoten.getProjektElement().getStatus());
		} else if(knoten instanceof ProjektElement && knoten.equals(knoten.getRootElement())) {
			return ((ProjektElement)knoten).getProjektTyp() != Projekttyp.KST;
		} else {
			return ! knoten.isAbgeschlossen() && super.canModifyElement(knoten);
		}
	}

	/**
	 * Returns false for every node, so no node is limited to moving only.
	 */
	public boolean canOnlyMoveElement(ProjektKnoten knoten) {
		return false;
	}

	/**
	 * For each chain successor, the latest end is the successor's start minus the minimum buffer
	 * minus one day: a start of 20 March with buffer 2 gives 17 March. The earliest such date is
	 * kept, together with the chain's two ends.
	 */
	public Link getMaxEndPufferzeit(ProjektKnoten knoten) {
		Link ret = null;
		for(ProjektKnoten nachfolger : knoten.getAllTerminverkettungsNachfolger()) {
			TerminVerkettung tv = knoten.getTerminVerkettungWith(nachfolger);
			DateUtil maxDate = nachfolger.getRealDatumStart().addDay(-tv.getMindestPufferzeitInTagen() -1);
			if(ret == null || ret.getDate().afterDate(maxDate)) {
				ret = new Link(maxDate, tv.getVorgaenger(), tv.getNachfolger());
			}
		}
		return ret;
	}

	/**
	 * For each predecessor with a chain, the earliest start is the predecessor's end plus the
	 * buffer plus one day: an end of 10 March with buffer 2 gives 13 March. The latest such date
	 * is kept, and missing chains are skipped.
	 */
	public Link getMinStartPufferzeit(ProjektKnoten knoten) {
		Link ret = null;
		for(ProjektKnoten vorgaenger : knoten.getAllTerminverkettungsVorgaenger()) {
			TerminVerkettung tv = vorgaenger.getTerminVerkettungWith(knoten);
			if(tv != null) {
				DateUtil minDate = vorgaenger.getRealDatumEnde().addDay(tv.getMindestPufferzeitInTagen() + 1);
				if(ret == null || ret.getDate().beforeDate(minDate)) {
					ret = new Link(minDate, tv.getVorgaenger(), tv.getNachfolger());
				}
			}
		}
		return ret;
	}

	/**
	 * Derives a start bound from the children's successors: successor start, minus buffer, minus
	 * the child's span, minus one day, keeping the earliest. Example: successor start 20 March,
	 * buffer 2, child running 1–5 March with span 4, gives 13 March.
	 */
	public Link getMaxStartPufferzeit(ProjektKnoten knoten) {
		Link ret = null;
		for(int i = 0;i < knoten.getChildKnotenCount();i++) {
			ProjektKnoten child = knoten.getChildKnotenAt(i);
			for(ProjektKnoten nachfolger : child.getAllTerminverkettungsNachfolger()) {
				TerminVerkettung t = child.getTerminVerkettungWith(nachfolger);
				if(t != null) {
					DateUtil maxStart = nachfolger.getRealDatumStart().addDay(-t.getMindestPufferzeitInTagen()).addDay(-DateUtil.differenzInTag(child.getRealDatumStart(), child.getRealDatumEnde())-1);
					if(ret == null || ret.getDate().after(maxStart)) {
						ret = new Link(maxStart, t.getVorgaenger(), t.getNachfolger());
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Mirror of getMaxStartPufferzeit: predecessor end, plus buffer, plus the child's span, plus
	 * one day, keeping the latest. Example: an end of 10 March with buffer 2 and span 4 gives 17
	 * March.
	 */
	public Link getMinEndPufferzeit(ProjektKnoten knoten) {
		Link ret = null;
		for(int i = 0;i < knoten.getChildKnotenCount();i++) {
			ProjektKnoten child = knoten.getChildKnotenAt(i);
			for(ProjektKnoten vorgaenger : child.getAllTerminverkettungsVorgaenger()) {
				TerminVerkettung t = vorgaenger.getTerminVerkettungWith(child);
				if(t != null) {
					DateUtil minEnd = vorgaenger.getRealDatumEnde().addDay(t.getMindestPufferzeitInTagen()).addDay(DateUtil.differenzInTag(child.getRealDatumStart(), child.getRealDatumEnde())+1);
					if(ret == null || ret.getDate().before(minEnd)) {
						ret = new Link(minEnd, t.getVorgaenger(), t.getNachfolger());
					}
				}
			}
		}
		return ret;
	}

	/**
	 * An assignment gives null. An Arbeitspaket sorts a copy of its assignments with
	 * ComparatorAPZuordnungen and looks at adjacent pairs that are both APZuordnungPerson with the
	 * same resource. Any other node recurses into its children and merges the results with
	 * DateUtil.min.
	 */
	public Date getMaxStartDateUnterbrechung(final ProjektKnoten k) {
		Date ret = null;
		if(k instanceof IAbstractAPZuordnung) { //Zuordnungen können nicht unterbrochen werden.
			//Nichts zu tun
		} else if(k instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket)k;
			ArrayList<IAbstractAPZuordnung> zuordnungen = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
			Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
			for(int i = 0;i < zuordnungen.size()-1;i++) {
				IAbstractAPZuordnung vorgaenger = zuordnungen.get(i);
				IAbstractAPZuordnung nachfolger = zuordnungen.get(i +1);
				if(vorgaenger instanceof APZuordnungPerson && nachfolger instanceof APZuordnungPerson && ObjectUtils.equals(vorgaenger.getZugewieseneRessource(), nachfolger.getZugewieseneRessource())) {
					// Example: the earlier assignment runs 1–5 March and the next starts 10 March,
					// a gap of 5, giving 1 + 5 − 1 = 5 March.
					ret = DateUtil.min(ret, vorgaenger.getRealDatumStart().addDay(DateUtil.differenzInTag(vorgaenger.getRealDatumEnde(), nachfolger.getRealDatumStart())-1));
				}
			}
		} else {
			for(int i = 0;i < k.getChildKnotenCount();i++) {
				ret = DateUtil.min(ret, getMaxStartDateUnterbrechung(k.getChildKnotenAt(i)));
			}
		}
		return ret;
	}

	/**
	 * Mirror of getMaxStartDateUnterbrechung, using the later assignment's end and DateUtil.max.
	 */
	public Date getMinEndDateUnterbrechung(final ProjektKnoten k) {
		Date ret = null;
		if(k instanceof IAbstractAPZuordnung) { //Zuordnungen können nicht unterbrochen werden.
			//Nichts zu tun
		} else if(k instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket)k;
			ArrayList<IAbstractAPZuordnung> zuordnungen = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
			Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
			for(int i = 0;i < zuordnungen.size()-1;i++) {
				IAbstractAPZuordnung vorgaenger = zuordnungen.get(i);
				IAbstractAPZuordnung nachfolger = zuordnungen.get(i +1);
				if(vorgaenger instanceof APZuordnungPerson && nachfolger instanceof APZuordnungPerson && ObjectUtils.equals(vorgaenger.getZugewieseneRessource(), nachfolger.getZugewieseneRessource())) {
					// Example: the next assignment runs 10–14 March with a gap of 5, giving 14 − 5
					// + 1 = 10 March.
					ret = DateUtil.max(ret, nachfolger.getRealDatumEnde().addDay(-DateUtil.differenzInTag(vorgaenger.getRealDatumEnde(), nachfolger.getRealDatumStart())+1));
				}
			}
		} else {
			for(int i = 0;i < k.getChildKnotenCount();i++) {
				ret = DateUtil.max(ret, getMinEndDateUnterbrechung(k.getChildKnotenAt(i)));
			}
		}
		return ret;
	}



}
