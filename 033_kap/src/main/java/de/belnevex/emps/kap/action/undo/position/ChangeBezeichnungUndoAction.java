package de.belnevex.emps.kap.action.undo.position;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;

/**
 * {@link UndoAction} für das Ändern der Bezeichnung einer Position
 */
public class ChangeBezeichnungUndoAction implements UndoAction {

	private final Translator translator;
	/**
	 * Undo step for changing a position's name; the old value is captured when the step is built.
	 */
	private final SKvPosition sKvPosition;
	private final String oldValue;
	private final String newValue;

	/**
	 * @param translator
	 * @param sKvPosition {@link SKvPosition}, deren Bezeichnung geändert werden soll
	 * @param newValue    Neuer Wert
	 */
	public ChangeBezeichnungUndoAction(Translator translator,
									   SKvPosition sKvPosition,
									   String newValue
	) {
		this.translator = translator;
		this.sKvPosition = sKvPosition;
		// Reads the old value here, so the action must be created before setBezeichnung is
		// applied, or undo restores the new value.
		this.oldValue = sKvPosition.getBezeichnung();
		this.newValue = newValue;
	}

	@Override
	public void undo() {
		sKvPosition.setBezeichnung(oldValue);
	}

	@Override
	public void redo() {
		sKvPosition.setBezeichnung(newValue);
	}

	/**
	 * The label always comes from the translator, so setName has no effect.
	 */
	@Override
	public void setName(String name) {
		// irrelevant
	}

	@Override
	public String getName() {
		return this.translator.translate("Bezeichnung");
	}
}
