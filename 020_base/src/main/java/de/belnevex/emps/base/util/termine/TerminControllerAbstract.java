/*
 * Holds the scheduling logic shared by the project-date controllers. It validates, creates,
 * deletes and re-buffers date chains between project nodes and links nodes to time marks, asking
 * the GUI for buffer days. Each change returns an UndoAction that records the old values before
 * the change is made. Date moves run on one worker thread, wrapped in the GUI's waiting dialog,
 * and their undo and redo are queued on that same thread. setTerminGui must be called before any
 * method that asks the GUI, shows the dialog or translates through tr.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class TerminControllerAbstract implements TerminController {

	private TerminGui	terminGui;

	/**
	 * A pool of one thread runs queued jobs one at a time, in the order they were submitted, so
	 * date changes and their undo and redo never overlap.
	 */
	private final Executor	executor	= Executors.newFixedThreadPool(1);

	private final DataServer		ds;

	private final Translator		translator;

	public TerminControllerAbstract(DataServer ds, Translator translator) {
		this.ds = ds;
		this.translator = translator;
	}

	@Override
	public Translator getTranslator() {
		return translator;
	}


	/**
	 * Each job is wrapped in show/hide of the waiting dialog. The dialog is hidden even if r
	 * throws. Needs a GUI set via setTerminGui first.
	 */
	protected synchronized void invokeParallel(final Runnable r) {
		// synchronized only guards the hand-off to the executor. The job runs later on the worker
		// thread, so this method returns before r has run.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				showWaitingDialog();
				try {
					r.run();
				}
				finally {
					hideWaitingDialog();
				}
			}
		});
	}


	@Override
	public void setTerminGui(TerminGui terminGui) {
		this.terminGui = terminGui;
	}

	public TerminGui getTerminGui() {
		return terminGui;
	}

	private void showWaitingDialog() {
		terminGui.showWaitingDialog();
	}

	private void hideWaitingDialog() {
		terminGui.hideWaitingDialog();
	}

	/**
	 * getName and setName are passed straight to target. undo and redo are only queued, so the
	 * caller gets control back before target has finished.
	 */
	private UndoAction getParallelUndoAction(final UndoAction target) {
		UndoAction ret = new UndoAction() {

			@Override
			public String getName() {
				return target.getName();
			}

			@Override
			public void redo() {
				invokeParallel(new Runnable() {

					@Override
					public void run() {
						target.redo();
					}
				});
			}

			@Override
			public void setName(String name) {
				target.setName(name);
			}

			@Override
			public void undo() {
				invokeParallel(new Runnable() {

					@Override
					public void run() {
						target.undo();
					}
				});
			}
		};

		return ret;
	}

	/**
	 * ids and dataElements are parallel lists: the map at index i holds the saved keys for ids[i].
	 * An object seen before reuses its map, so two calls for the root leave ids=[rootId] and one
	 * map holding both laufzeit_start and laufzeit_ende. The value is read at call time.
	 */
	private void addSetDataElement(List<Long> ids, List<Map<String, Object>> dataElements, PersistentEMPSObject obj,
			String key) {
		int index = -1;
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).longValue() == obj.getId()) {
				index = i;
				break;
			}
		}

		if (index < 0) {
			index = ids.size();
			ids.add(obj.getId());
			dataElements.add(new HashMap<String, Object>());
		}

		dataElements.get(index).put(key, obj.getDataElement(key));
	}

	/**
	 * Snapshots the start and end of the node's root element and of every sub-node under that
	 * root, not just the given node's subtree. The caller must build this before the date change
	 * runs, so the snapshot holds the pre-change values.
	 */
	protected UndoAction getUndoActionForProjektKnoten(ProjektKnoten knoten) {
		final PerformanceMeter pm = new PerformanceMeter("getUndoActionForProjektKnoten");
		final List<Map<String, Object>> dataElements = new ArrayList<Map<String, Object>>();
		final List<Long> ids = new ArrayList<Long>();

		addSetDataElement(ids, dataElements, knoten.getRootElement(), "laufzeit_start");
		addSetDataElement(ids, dataElements, knoten.getRootElement(), "laufzeit_ende");


		for (ProjektKnoten subKnoten : knoten.getRootElement().getAllSubProjektKnoten()) {
			addSetDataElement(ids, dataElements, (PersistentEMPSObject) subKnoten, "laufzeit_start");
			addSetDataElement(ids, dataElements, (PersistentEMPSObject) subKnoten, "laufzeit_ende");
		}

		// The first undo writes the snapshot and keeps what the server returns as redoMap. A redo
		// writes redoMap and keeps the result as undoMap, and later undos write undoMap. A redo
		// before any undo does nothing.
		UndoAction ret = new UndoAction() {

			private List<Map<String, Object>>	redoMap;
			private List<Map<String, Object>>	undoMap;

			@Override
			public String getName() {
				return "Terminverschiebung";
			}

			@Override
			public void redo() {
				if (redoMap != null) {
					undoMap = ds.setDataElementsOnServer(ids, redoMap);
				}
			}

			@Override
			public void setName(String name) {}


			@Override
			public void undo() {
				if (undoMap != null) {
					ds.setDataElementsOnServer(ids, undoMap);
				}
				else {
					redoMap = ds.setDataElementsOnServer(ids, dataElements);
				}

			}
		};

		pm.finished(true);

		// The wrapper queues undo and redo on the worker thread.
		return getParallelUndoAction(ret);
	}

	@Override
	public boolean isTerminverkettungPossible(ProjektKnoten knoten1, boolean isStart1, ProjektKnoten knoten2,
			boolean isStart2) {
		// Chaining is possible exactly when no error text is produced.
		return getTerminverkettungFehler(knoten1, isStart1, knoten2, isStart2)==null;
	}

	@Override
	public String getTerminverkettungFehler(ProjektKnoten knoten1, boolean isStart1, ProjektKnoten knoten2,
			boolean isStart2) {
		// The checks run in order and the first failing one decides the message. For example, the
		// same node on both sides with equal isStart flags reports "nodes are equal", not the
		// start/end rule.
		String terminverkettungFehler = null;

		// A null node is reported the same way as two identical nodes.
		if(knoten1 == null || knoten2 == null || ObjectUtils.equals(knoten1, knoten2)) {
			terminverkettungFehler = tr("Die zu verkettenden Knoten sind gleich.");
		}
		else if(knoten1.isZukunftsProjekt() || knoten2.isZukunftsProjekt()) {
			terminverkettungFehler = tr("Es können keine Verkettungen in Zukunftsprojekten erzeugt werden.");
		}
		else if (isStart1 == isStart2) {
			// Only end-to-start pairs are allowed. isStart1 true means knoten1 is the successor,
			// linked by its start to knoten2's end; false means knoten1 is the predecessor.
			terminverkettungFehler = tr("Es sind nur Start-/Endverknüpfungen erlaubt.");
		}
		else if (((!isStart1) && knoten1.getAllTerminverkettungsNachfolger().contains(knoten2))
				|| (isStart1 && knoten2.getAllTerminverkettungsNachfolger().contains(knoten1))) {
			// The duplicate test follows the direction implied by isStart1, using the
			// predecessor's successor list.
			terminverkettungFehler = tr("Die Terminverkettung existiert bereits.");
		}
		else if (knoten1.isAbgeschlossen() || knoten2.isAbgeschlossen()) {
			terminverkettungFehler = tr("Es können keine Verkettungen zwischen abgeschlossenen / erledigten Elementen erzeugt werden.");
		}
		else {
			// Both nodes need the same non-null parent, so top-level nodes without a parent are
			// never chained.
			ProjektKnoten parent1 = knoten1.getParent();
			ProjektKnoten parent2 = knoten2.getParent();

			if (parent1 == null || parent2 == null || !parent1.equals(parent2)) {
				terminverkettungFehler = tr("Es sind nur Verknüpfungen zwischen Elementen der gleichen Ebene, unterhalb desselben Elternelements erlaubt.");
			}
			else {

				// Picks the predecessor's end and the successor's start. With isStart1=false this
				// compares knoten1's end with knoten2's start.
				DateUtil endeTermin = isStart1 ? knoten2.getRealDatumEnde() : knoten1.getRealDatumEnde();
				DateUtil startTermin = isStart1 ? knoten1.getRealDatumStart() : knoten2.getRealDatumStart();
				if (startTermin.beforeDate(endeTermin)) {
					terminverkettungFehler = tr("Der Starttermin des Nachfolgeelementes liegt vor dem Endtermin des Vorgängers.");
				}
			}
		}

		return terminverkettungFehler;
	}

	/**
	 * Translates through the GUI's translator, not the one given to the constructor, so it needs
	 * setTerminGui first.
	 */
	private String tr(String text) {
		return terminGui.getTranslator().translate(text);
	}


	@Override
	public UndoAction createTerminVerkettung(ProjektKnoten vorgaenger, ProjektKnoten nachfolger) {

		// The upper limit is the day difference from the predecessor's end to the successor's
		// start, minus one. If differenzInTag yields 5, the user may pick up to 4 buffer days,
		// starting from 0. A null answer means no chain is made and null is returned.
		Integer pufferZeitInTagen = terminGui.askForPufferzeit(0,
				DateUtil.differenzInTag(vorgaenger.getRealDatumEnde(),
						nachfolger.getRealDatumStart()) - 1);

		if (pufferZeitInTagen != null) {

			// The chain is created first, so the undo action can wrap the new object.
			final TerminVerkettung vk = vorgaenger.createTerminVerkettungWith(nachfolger, pufferZeitInTagen);

			// Undo-Aktion ermitteln
			return new UndoActionCreateObject((PersistentEMPSObject)vk, tr("Terminverkettung erzeugen"));
		}
		return null;
	}

	@Override
	public UndoAction deleteTerminVerkettung(ProjektKnoten fromKnoten, ProjektKnoten toKnoten) {
		TerminVerkettung vk = fromKnoten.getTerminVerkettungWith(toKnoten);
		UndoAction ret = null;
		// With no chain between the nodes, nothing is removed and null is returned. The undo
		// action is built before removeFromSystem so it still sees the object.
		if (vk != null) {
			ret = new UndoActionDeleteObject((PersistentEMPSObject)vk, tr("Terminverkettung aufheben"));
			vk.removeFromSystem();
		}
		return ret;
	}

	@Override
	public UndoAction changeTerminVerkettungPufferzeit(ProjektKnoten fromKnoten, ProjektKnoten toKnoten) {
		TerminVerkettung tv = fromKnoten.getTerminVerkettungWith(toKnoten);
		UndoAction ret = null;
		if (tv != null) {
			// Preselects the current minimum buffer, with the same limit as at creation. The undo
			// action is created before the setter, so it holds the old buffer.
			Integer pufferzeit =
					terminGui.askForPufferzeit(tv.getMindestPufferzeitInTagen(),
							DateUtil.differenzInTag(fromKnoten.getRealDatumEnde(),
									toKnoten.getRealDatumStart()) - 1);


			if (pufferzeit != null){

				ret = new UndoActionSetDataElement((PersistentEMPSObject)tv,"mindest_pufferzeit_in_tagen",tr("Pufferzeit ändern"));
				tv.setMindestPufferzeitInTagen(pufferzeit);
			}
		}

		return ret;
	}

	@Override
	public UndoAction changeZeitmarkenPufferzeit(ProjektKnoten fromKnoten, Zeitmarke reference, boolean isStart) {
		UndoAction ret = null;
		if (isStart) {
			// Here the limit is the plain day difference between the node's start and the mark's
			// date, with no minus one.
			Integer pufferzeit =
					terminGui.askForPufferzeit((int) fromKnoten.getStartZeitmarkePufferzeit(),
							DateUtil.differenzInTag(fromKnoten.getRealDatumStart(),
									reference.getDate()));
			if (pufferzeit != null) {
				ret = new UndoActionSetDataElement((PersistentEMPSObject)fromKnoten, "start_zeitmarke_pufferzeit",tr("Pufferzeit ändern"));
				fromKnoten.setStartZeitmarkePufferzeit(pufferzeit.longValue());
			}
		}else {
			Integer pufferzeit =
					terminGui.askForPufferzeit((int) fromKnoten.getEndZeitmarkePufferzeit(),
							DateUtil.differenzInTag(fromKnoten.getRealDatumEnde(),
									reference.getDate()));
			if (pufferzeit != null) {
				// The undo action is built before the setter runs, so it records the old value.
				ret = new UndoActionSetDataElement((PersistentEMPSObject)fromKnoten, "end_zeitmarke_pufferzeit",tr("Pufferzeit ändern"));
				fromKnoten.setEndZeitmarkePufferzeit(pufferzeit.longValue());
			}
		}
		return ret;
	}
	@Override
	public Date getMinStartDateUnterbrechung(ProjektKnoten k) {
		Date ret = null;
		// Applies only to work-package assignments. It checks the other assignments of the same
		// package that share this one's resource. Each one that starts before this assignment
		// pushes the minimum start to the day after its end, and the latest such day wins.
		// Example: another assignment runs from the 1st to the 5th and this one starts on the 3rd,
		// so the minimum start is the 6th. Null means there is no bound.
		if (isAZUnterbrechungAktiv() && (k instanceof IAbstractAPZuordnung)) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung) k;
			Arbeitspaket ap = apz.getArbeitspaket();
			for (IAbstractAPZuordnung otherZuordnung : ap.getZuordnungen()) {
				if (otherZuordnung.equals(apz)) {
					continue;
				}
				if ((otherZuordnung.getZugewieseneRessource() != null)
						&& otherZuordnung.getZugewieseneRessource().equals(apz.getZugewieseneRessource())) {
					DateUtil startDate = apz.getRealDatumStart();
					DateUtil endDate = otherZuordnung.getRealDatumEnde();
					if (otherZuordnung.getRealDatumStart().beforeDate(startDate)) {

						ret = DateUtil.max(ret, endDate.addDay(1));
					}
				}
			}
		}
		return ret;
	}

	@Override
	public Date getMaxEndDateUnterbrechung(ProjektKnoten k) {
		Date ret = null;
		// Mirrors the minimum-start logic. Each same-resource assignment ending after this one
		// caps the end at the day before its start, and the earliest cap wins.
		if (isAZUnterbrechungAktiv() && (k instanceof IAbstractAPZuordnung)) {
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung) k;
			Arbeitspaket ap = apz.getArbeitspaket();
			for (IAbstractAPZuordnung otherZuordnung : ap.getZuordnungen()) {
				if (otherZuordnung.equals(apz)) {
					continue;
				}
				if ((otherZuordnung.getZugewieseneRessource() != null)
						&& otherZuordnung.getZugewieseneRessource().equals(apz.getZugewieseneRessource())) {
					DateUtil startDate = otherZuordnung.getRealDatumStart();
					DateUtil endDate = apz.getRealDatumEnde();
					if (otherZuordnung.getRealDatumEnde().afterDate(endDate)) {
						ret = DateUtil.min(ret, startDate.addDay(-1));
					}
				}
			}
		}

		return ret;
	}


	@Override
	public boolean isAZUnterbrechungAktiv(){
		// Fixed to true here, so both interruption bounds are always computed unless a subclass
		// overrides this.
		return true;
	}


	/**
	 * Only a level-0 ProjektElement of type KST is locked. Nodes that are not ProjektElements stay
	 * modifiable.
	 */
	public boolean canModifyElement(ProjektKnoten knoten){
		boolean canModifyElement = true;

		if(knoten instanceof ProjektElement){
			ProjektElement projektElement = (ProjektElement) knoten;
			canModifyElement = (knoten.getLevel() != 0 || projektElement.getProjektTyp() != Projekttyp.KST);
		}

		return canModifyElement;
	}

	@Override
	public UndoAction setStartVerknuepfung(ProjektKnoten knoten, Zeitmarke marke) {
		Integer pufferZeitInTagen;
		// A null mark means unlinking, so the buffer is set to 0 without asking.
		if(marke != null){
			pufferZeitInTagen = terminGui.askForPufferzeit(0,
					DateUtil.differenzInTag(knoten.getRealDatumStart(), marke.getDate()));
		}else{
			pufferZeitInTagen=0;
		}
		UndoAction undo=null;
		// A null buffer means the dialog was cancelled: nothing changes and null is returned.
		if (pufferZeitInTagen != null) {
			// The undo action records only start_zeitmarke_id, taken before the setter. The buffer
			// is written afterwards, and only when a mark is linked.
			undo = new UndoActionSetDataElement((PersistentEMPSObject)knoten, "start_zeitmarke_id");
			if (marke == null) {
				undo.setName(translator.translate("Zeitmarkenverknüpfung aufheben"));
			}else {
				undo.setName(translator.translate("Zeitmarke verknüpfen"));
			}
			knoten.setStartZeitmarke(marke);
			if (marke != null) {
				knoten.setStartZeitmarkePufferzeit(pufferZeitInTagen.longValue());
			}
		}

		return undo;
	}

	@Override
	public UndoAction setEndeVerknuepfung(ProjektKnoten knoten, Zeitmarke marke) {
		Integer pufferZeitInTagen;
		// Same flow as setStartVerknuepfung, using the node's end and the end_zeitmarke_id key.
		if(marke != null){
			pufferZeitInTagen = terminGui.askForPufferzeit(0,
					DateUtil.differenzInTag(knoten.getRealDatumEnde(), marke.getDate()));
		}else {
			pufferZeitInTagen = 0;
		}
		UndoAction undo = null;
		if (pufferZeitInTagen != null) {
			undo = new UndoActionSetDataElement((PersistentEMPSObject) knoten, "end_zeitmarke_id");

			if (marke == null) {
				undo.setName(translator.translate("Zeitmarkenverknüpfung aufheben"));
			}else {
				undo.setName(translator.translate("Zeitmarke verknüpfen"));
			}
			knoten.setEndZeitmarke(marke);
			if (marke != null) {
				knoten.setEndZeitmarkePufferzeit(pufferZeitInTagen.longValue());
			}
		}

		return undo;
	}

	@Override
	public Date getTopMostMinStart(ProjektKnoten projektKnoten) {
		// Only future projects get a lower bound: the current time plus the root's Pufferzeit in
		// days, with null counted as 0. A Pufferzeit of 14 gives now plus 14 days, keeping the
		// current time of day.
		Date ret = null;
		if (projektKnoten.getRootElement().isZukunftsProjekt()) {
			Calendar cal = Calendar.getInstance();
			Integer pufferzeit = projektKnoten.getRootElement().getPufferzeit();
			if (pufferzeit == null) {
				pufferzeit = 0;
			}
			cal.add(Calendar.DATE, pufferzeit);
			ret = cal.getTime();
		}
		return ret;
	}
}
