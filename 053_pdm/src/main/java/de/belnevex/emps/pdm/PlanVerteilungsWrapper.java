/*
 * Stands between the PDM views and whichever plan distribution is currently shown, so the views
 * register once and stay registered across a switch. Reads are forwarded to the wrapped
 * distribution and fall back to null, zero, false, "" or an empty collection when there is none.
 * Writes go through darfAendern, which needs a distribution and a confirmed planning state. Events
 * of the wrapped distribution arrive in verteilungEdited and are passed on with the wrapper itself
 * as the distribution, and the wrapper's undo history is cleared whenever the distribution is
 * switched, saved or reset.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

/**
 * Die Verteilung, die der PDM gerade zeigt. Die Ansichten haengen an diesem Wrapper, so dass beim
 * Wechsel der Verteilung nur hier umgestellt wird. Aenderungen setzen den Planungszustand des
 * Projekts voraus; ohne Verteilung liefert der Wrapper leere Werte.
 */
public class PlanVerteilungsWrapper implements PlanVerteilung, PlanVerteilungsListener {

	/**
	 * Asked by darfAendern for the project element and, if there is one, for the planning state
	 * before any change.
	 */
	private final PlanungsZustandButton planungsZustandButton;
	private final UndoManager undoManager = new UndoManager();
	/**
	 * Edits posted through undoSupport name the wrapper as their source and, through the listener
	 * added in the constructor, land in undoManager.
	 */
	private final UndoableEditSupport undoSupport = new UndoableEditSupport(this);
	/**
	 * The wrapper's own listeners, kept across switches of the wrapped distribution; being a
	 * HashSet, the same listener added twice is registered once.
	 */
	private final Set<PlanVerteilungsListener> listeners = new HashSet<>();
	private PlanVerteilung verteilung;

	public PlanVerteilungsWrapper(PlanungsZustandButton planungsZustandButton) {
		this.planungsZustandButton = planungsZustandButton;
		undoSupport.addUndoableEditListener(undoManager);
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	public UndoableEditSupport getUndoSupport() {
		return undoSupport;
	}

	/**
	 * Zeigt die Verteilung (null: keine); die Rueckgaengig-Schritte der vorigen verfallen.
	 */
	public void setVerteilung(PlanVerteilung verteilung) {
		// Detaches from the old distribution first, so its later events no longer reach the views
		// after the switch.
		if (this.verteilung != null) {
			this.verteilung.removePlanVerteilungsListener(this);
		}
		this.verteilung = verteilung;
		if (verteilung != null) {
			verteilung.addPlanVerteilungsListener(this);
		}
		// The recorded undo steps belong to the previous distribution and must not be applied to
		// the new one.
		undoManager.discardAllEdits();
		// Tells the views about the switch as if the wrapper itself had been edited, with the
		// wrapper as source.
		verteilungEdited(this, this);
	}

	@Override
	public void verteilungEdited(PlanVerteilung verteilung, Object source) {
		// Iterates over a copy, so a listener may add or remove listeners while being notified
		// without a ConcurrentModificationException.
		for (PlanVerteilungsListener listener : new HashSet<>(listeners)) {
			// Passes the wrapper instead of the wrapped distribution, so listeners keep working
			// through the wrapper.
			listener.verteilungEdited(this, source);
		}
	}

	/** Aenderungen nur mit einer Verteilung und im eigenen Planungszustand des Projekts. */
	private boolean darfAendern() {
		// Without a project element the change is allowed without asking; otherwise the answer of
		// askPlanungszustand decides.
		return verteilung != null && (planungsZustandButton.getProjektElement() == null || planungsZustandButton.askPlanungszustand());
	}

	@Override
	public LaufzeitKnoten getLaufzeitKnoten() {
		return verteilung == null ? null : verteilung.getLaufzeitKnoten();
	}

	@Override
	public Class<? extends Plan> getPlanClass() {
		return verteilung == null ? null : verteilung.getPlanClass();
	}

	@Override
	public int getLowestResolution() {
		// 0 stands for "no distribution" here, just as for the sums and amounts below.
		return verteilung == null ? 0 : verteilung.getLowestResolution();
	}

	@Override
	public DateUtil getStartDatum() {
		return verteilung == null ? null : verteilung.getStartDatum();
	}

	@Override
	public DateUtil getEndDatum() {
		return verteilung == null ? null : verteilung.getEndDatum();
	}

	@Override
	public List<DateUtil> getAlleAbschnitte() {
		// Empty collections instead of null let callers iterate without a check when nothing is
		// shown.
		return verteilung == null ? Collections.emptyList() : verteilung.getAlleAbschnitte();
	}

	@Override
	public Set<DateUtil> getFreieAbschnitte() {
		return verteilung == null ? Collections.emptySet() : verteilung.getFreieAbschnitte();
	}

	@Override
	public int getNumberOfFreieAbschnitte() {
		return verteilung == null ? 0 : verteilung.getNumberOfFreieAbschnitte();
	}

	@Override
	public Set<DateUtil> getFreieTage() {
		return verteilung == null ? Collections.emptySet() : verteilung.getFreieTage();
	}

	@Override
	public Map<DateUtil, VerteilterPlan> getVerteiltePlaene() {
		return verteilung == null ? Collections.emptyMap() : verteilung.getVerteiltePlaene();
	}

	@Override
	public VerteilterPlan getVerteilterPlan(DateUtil date) {
		return verteilung == null ? null : verteilung.getVerteilterPlan(date);
	}

	@Override
	public double getSummeGesamt() {
		return verteilung == null ? 0 : verteilung.getSummeGesamt();
	}

	@Override
	public double getSummeManuell() {
		return verteilung == null ? 0 : verteilung.getSummeManuell();
	}

	@Override
	public double getSummeFixiert() {
		return verteilung == null ? 0 : verteilung.getSummeFixiert();
	}

	@Override
	public double getSummeTemplate() {
		return verteilung == null ? 0 : verteilung.getSummeTemplate();
	}

	@Override
	public double getSummeSystemConverted() {
		return verteilung == null ? 0 : verteilung.getSummeSystemConverted();
	}

	@Override
	public double getBetragGesamt(DateUtil date) {
		return verteilung == null ? 0 : verteilung.getBetragGesamt(date);
	}

	@Override
	public double getBetragManuell(DateUtil date) {
		return verteilung == null ? 0 : verteilung.getBetragManuell(date);
	}

	@Override
	public double getBetragFixiert(DateUtil date) {
		return verteilung == null ? 0 : verteilung.getBetragFixiert(date);
	}

	@Override
	public double getBetragTemplate(DateUtil date) {
		return verteilung == null ? 0 : verteilung.getBetragTemplate(date);
	}

	@Override
	public double getBetragSystemConverted(DateUtil date) {
		return verteilung == null ? 0 : verteilung.getBetragSystemConverted(date);
	}

	@Override
	public boolean isManuell(DateUtil date) {
		return verteilung != null && verteilung.isManuell(date);
	}

	@Override
	public boolean isFixiert(DateUtil date) {
		return verteilung != null && verteilung.isFixiert(date);
	}

	@Override
	public boolean isTemplate(DateUtil date) {
		return verteilung != null && verteilung.isTemplate(date);
	}

	@Override
	public boolean isSystemConverted(DateUtil date) {
		return verteilung != null && verteilung.isSystemConverted(date);
	}

	@Override
	public boolean containsFixiertePlaene() {
		return verteilung != null && verteilung.containsFixiertePlaene();
	}

	@Override
	public boolean containsManuellePlaene() {
		return verteilung != null && verteilung.containsManuellePlaene();
	}

	@Override
	public double setManuell(DateUtil date, double betrag) {
		// When the change is refused, the unchanged total of the date is returned, e.g. 0 without
		// a distribution, so the caller gets back the value that still holds.
		return darfAendern() ? verteilung.setManuell(date, betrag) : getBetragGesamt(date);
	}

	@Override
	public void setFixiert(DateUtil date, boolean fixieren) {
		if (darfAendern()) {
			verteilung.setFixiert(date, fixieren);
		}
	}

	@Override
	public double release(DateUtil date) {
		// Same fallback as setManuell: a refused release reports the current total of the date.
		return darfAendern() ? verteilung.release(date) : getBetragGesamt(date);
	}

	@Override
	public void kumulieren(PlanVerteilung secondVerteilung) {
		// Like every write here, does nothing at all when darfAendern refuses.
		if (darfAendern()) {
			verteilung.kumulieren(secondVerteilung);
		}
	}

	@Override
	public PlanVerteilungsTemplate getPlanVerteilungsTemplate() {
		return verteilung == null ? null : verteilung.getPlanVerteilungsTemplate();
	}

	@Override
	public void setPlanVerteilungsTemplate(PlanVerteilungsTemplate template) {
		if (darfAendern()) {
			verteilung.setPlanVerteilungsTemplate(template);
		}
	}

	@Override
	public String getUnitSymbol() {
		// The empty symbol keeps labels free of "null" when nothing is shown.
		return verteilung == null ? "" : verteilung.getUnitSymbol();
	}

	@Override
	public boolean isPlan() {
		return verteilung != null && verteilung.isPlan();
	}

	@Override
	public boolean changed() {
		return verteilung != null && verteilung.changed();
	}

	@Override
	public void save() {
		if (verteilung != null) {
			verteilung.save();
			// Once saved, the recorded edits would lead back past the stored state, so the history
			// is dropped; without a distribution nothing is saved and the history stays.
			undoManager.discardAllEdits();
		}
	}

	@Override
	public void reset() {
		if (verteilung != null) {
			// Reset returns to the stored state, which the recorded edits no longer match.
			verteilung.reset();
			undoManager.discardAllEdits();
		}
	}

	@Override
	public void addPlanVerteilungsListener(PlanVerteilungsListener listener) {
		// Registers with the wrapper, not with the wrapped distribution, so the listener stays
		// after setVerteilung.
		listeners.add(listener);
	}

	@Override
	public void removePlanVerteilungsListener(PlanVerteilungsListener listener) {
		listeners.remove(listener);
	}

	@Override
	public Set<PlanVerteilungsListener> getPlanVerteilungsListeners() {
		// Returns the live set, so changes made to it add or remove listeners directly.
		return listeners;
	}
}
