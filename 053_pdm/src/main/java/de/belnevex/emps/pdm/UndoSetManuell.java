package de.belnevex.emps.pdm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo step for setting a manual amount on one section of a distribution. It must be created
 * before the amount is set: it remembers whether the section was manual and its manual amount, so
 * undo restores that amount or releases the section again.
 */
class UndoSetManuell extends AbstractUndoableEdit {

	private final PlanVerteilung verteilung;
	private final DateUtil date;
	private final double betrag;
	private final boolean warManuell;
	private final double alterBetrag;

	UndoSetManuell(PlanVerteilung verteilung, DateUtil date, double betrag) {
		this.verteilung = verteilung;
		this.date = date;
		this.betrag = betrag;
		this.warManuell = verteilung.isManuell(date);
		this.alterBetrag = verteilung.getBetragManuell(date);
	}

	@Override
	public void undo() {
		// super.undo throws CannotUndoException when this edit cannot be undone, so that check
		// runs before the distribution is changed.
		super.undo();
		if (warManuell) {
			verteilung.setManuell(date, alterBetrag);
		} else {
			verteilung.release(date);
		}
	}

	@Override
	public void redo() {
		super.redo();
		// Redo sets the new amount whether or not the section was manual before.
		verteilung.setManuell(date, betrag);
	}
}
