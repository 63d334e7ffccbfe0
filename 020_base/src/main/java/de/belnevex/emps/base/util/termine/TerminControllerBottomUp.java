/*
 * Bottom-up variant of the scheduling controller. Each date change first takes the base class's
 * undo snapshot, then queues the node's BottomUp setter on the worker thread. The bounds a node
 * may move within come from several sources: a KST root's run time, booking days, time marks found
 * along the parent chain, and date chains reported as Link values. Several bounds return null,
 * which means no limit in this mode.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Date;

class TerminControllerBottomUp extends TerminControllerAbstract {

	public TerminControllerBottomUp(DataServer ds, Translator translator) {
		super(ds, translator);
	}

	@Override
	public Date getMaxStartZeitlinie(ProjektKnoten knoten) {
		// Works only for level-0 nodes: it returns the earliest mark date across all time lines of
		// the root, otherwise null.
		Date ret = null;
		if (knoten.getLevel() == 0) {
			for(Zeitlinie zeitlinie : knoten.getRootElement().getZeitlinien()){
				for (Zeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
					if(ret == null || ret.after(zeitmarke.getDate())){
						ret = zeitmarke.getDate();
					}
				}
			}
		}

		return ret;
	}

	@Override
	public Date getMaxStartDate(ProjektKnoten knoten, boolean isForKosten) {
		// For costs, a PV node gets no bound (null); any other node's start is capped at its first
		// cost booking day. Without costs, the first booking day of any kind is used.
		if (isForKosten) {
			if (knoten.getProjektTyp() != Projekttyp.PV) {
				return knoten.getFirstBuchungstagKosten();
			}
		}
		else {
			return knoten.getFirstBuchungstag();
		}

		return null;
	}

	@Override
	public Date getMinStartDate(ProjektKnoten knoten) {
		// Only a KST root limits the start, to the root's own run-time start.
		if (knoten.getRootElement().getProjektTyp() == Projekttyp.KST) {
			return knoten.getRootElement().getLaufzeitStart();
		}

		return null;
	}

	@Override
	public Date getMinStartDateZeitlinie(ProjektKnoten knoten, boolean moveOperation) {
		// Walks from the node up to the root. Whenever the current result is after a mark's raw
		// date, it becomes that date plus that node's start buffer. Example: a mark on the 10th
		// with buffer 2 gives the 12th. A parent mark on the 11th then replaces it, because the
		// 12th is after the 11th. For a move, the node's own value is used.
		if(!moveOperation){
			Date ret = null;
			while(knoten != null) {
				Zeitmarke marke = knoten.getStartZeitmarke();
				if(marke != null) {
					if(ret == null ||
							ret.after(marke.getDate())) {
						ret = marke.getDate().addDay((int) knoten.getStartZeitmarkePufferzeit());
					}
				}

				knoten = knoten.getParent();
			}

			return ret;
		}
		else{
			return knoten.getMinStartDateZeitlinie();
		}
	}

	@Override
	public Date getMaxEndDate(ProjektKnoten knoten) {
		if (knoten.getRootElement().getProjektTyp() == Projekttyp.KST) {
			return knoten.getRootElement().getLaufzeitEnde();
		}

		return null;
	}

	@Override
	public Date getMaxEndDateZeitlinie(ProjektKnoten knoten, boolean moveOperation) {
		// Mirror image: whenever the current result is before a mark's raw date, it becomes that
		// date minus that node's end buffer.
		if(!moveOperation){
			Date ret = null;
			while(knoten != null) {
				Zeitmarke zeitmarke = knoten.getEndZeitmarke();
				if(zeitmarke != null) {
					if(ret == null ||
							ret.before(zeitmarke.getDate())) {
						ret = zeitmarke.getDate().addDay(-(int) knoten.getEndZeitmarkePufferzeit());
					}
				}
				knoten = knoten.getParent();
			}
			return ret;
		}else{
			return knoten.getMaxEndDateZeitlinie();

		}
	}

	@Override
	public Date getMinEndDate(ProjektKnoten knoten, boolean isForKosten) {
		// The end may not come before the last booking day. PV nodes get no cost bound.
		if (isForKosten) {
			if (knoten.getProjektTyp() != Projekttyp.PV) {
				return knoten.getLastBuchungstagKosten();
			}
		}
		else {
			return knoten.getLastBuchungstag();
		}

		return null;
	}

	@Override
	public Date getMinEndZeitlinie(ProjektKnoten knoten) {
		Date ret = null;
		// For level-0 nodes, returns the latest mark date across all the root's time lines.
		if (knoten.getLevel() == 0) {
			for(Zeitlinie zeitlinie : knoten.getRootElement().getZeitlinien()){
				for (Zeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
					if(ret == null || ret.before(zeitmarke.getDate())){
						ret = zeitmarke.getDate();
					}
				}
			}
		}

		return ret;
	}

	@Override
	public UndoAction setStartDate(final ProjektKnoten knoten, final Date newStartDate) {
		// The snapshot is taken here, on the calling thread, before the change is queued, so undo
		// restores the pre-change dates. The method returns before the new date is applied.
		UndoAction ret = getUndoActionForProjektKnoten(knoten);

		invokeParallel(new Runnable() {

			@Override
			public void run() {
				knoten.setStartDateBottomUp(newStartDate);
			}
		});

		return ret;
	}

	@Override
	public UndoAction setEndDate(final ProjektKnoten knoten, final Date newEndDate) {
		UndoAction ret = getUndoActionForProjektKnoten(knoten);

		invokeParallel(new Runnable() {

			@Override
			public void run() {
				knoten.setEndDateBottomUp(newEndDate);
			}
		});

		return ret;
	}

	@Override
	public UndoAction setStartEndDate(final ProjektKnoten knoten, final Date newStartDate, final Date newEndDate) {
		UndoAction ret = getUndoActionForProjektKnoten(knoten);

		invokeParallel(new Runnable() {

			@Override
			public void run() {
				knoten.setStartEndDateBottomUp(newStartDate, newEndDate);
			}
		});

		return ret;
	}

	@Override
	public boolean canModifiyElement(ProjektKnoten knoten){
		// Also refuses nodes that are closed.
		return !knoten.isAbgeschlossen() && super.canModifyElement(knoten);
	}


	@Override
	public boolean canOnlyMoveElement(ProjektKnoten knoten) {
		// True for any node with children.
		return knoten.getChildKnotenCount() != 0;
	}

	@Override
	public boolean isTopDown() {
		return false;
	}

	@Override
	public Link getMaxEndPufferzeit(ProjektKnoten knoten){
		// Starts from the parent's limit, found recursively. Each chain to a successor caps the
		// end at the successor's start minus the buffer minus one day, and the earliest cap wins.
		// Example: a successor starting on the 20th with buffer 3 gives the 16th.
		Link ret = null;

		final ProjektKnoten parent = knoten.getParent();
		if (parent != null) {
			ret = getMaxEndPufferzeit(parent);
		}
		for (ProjektKnoten nachfolger : knoten.getAllTerminverkettungsNachfolger()) {
			TerminVerkettung tv = knoten.getTerminVerkettungWith(nachfolger);
			DateUtil maxDate = nachfolger.getRealDatumStart().addDay(-tv.getMindestPufferzeitInTagen() - 1);
			if(ret == null || ret.getDate().afterDate(maxDate)) {
				ret = new Link(maxDate, tv.getVorgaenger(), tv.getNachfolger());
			}
		}
		return ret;
	}

	@Override
	public Link getMinStartPufferzeit(ProjektKnoten knoten){
		// Starts from the parent's bound. Each chained predecessor pushes the start to its end
		// plus the buffer plus one day, and the latest wins. Example: a predecessor ending on the
		// 10th with buffer 2 gives the 13th.
		Link ret = null;

		final ProjektKnoten parent = knoten.getParent();
		if (parent != null) {
			ret = getMinStartPufferzeit(parent);
		}
		for (ProjektKnoten vorgaenger : knoten.getAllTerminverkettungsVorgaenger()) {
			TerminVerkettung tv = vorgaenger.getTerminVerkettungWith(knoten);
			if (tv != null) {
				DateUtil minDate = vorgaenger.getRealDatumEnde().addDay(tv.getMindestPufferzeitInTagen() + 1);
				if (ret == null || ret.getDate().beforeDate(minDate)) {
					ret = new Link(minDate, tv.getVorgaenger(), tv.getNachfolger());
				}
			}
		}
		return ret;
	}

	@Override
	public Link getMaxStartPufferzeit(final ProjektKnoten knoten) {
		// Bottom-up mode places no chain bound on the maximum start; this and the next three
		// methods return null.
		return null;
	}

	@Override
	public Link getMinEndPufferzeit(final ProjektKnoten knoten) {
		return null;
	}

	@Override
	public Date getMaxStartDateUnterbrechung(ProjektKnoten k) {
		return null;
	}

	@Override
	public Date getMinEndDateUnterbrechung(ProjektKnoten k) {
		return null;
	}

}
