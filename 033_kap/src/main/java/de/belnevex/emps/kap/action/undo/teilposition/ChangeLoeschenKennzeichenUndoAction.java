/*
 * Makes a change to the deletion flag of one sub-position reversible. The constructor captures the
 * current flag, so the action must be built before the flag is changed. Undo restores that flag
 * and redo sets the requested value.
 */
package de.belnevex.emps.kap.action.undo.teilposition;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * Undo-Action für die Änderung des Lösch-Kennzeichens einer Teilposition.
 */
public class ChangeLoeschenKennzeichenUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvTeilPosition sKvTeilposition;
	private final boolean oldValue;
	private final boolean newValue;

	public ChangeLoeschenKennzeichenUndoAction(Translator translator, final SKvTeilPosition sKvTeilposition, boolean isGeloescht) {
		super();
		this.translator = translator;

		this.sKvTeilposition = sKvTeilposition;
		this.oldValue = sKvTeilposition.isGeloescht();
		this.newValue = isGeloescht;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvTeilposition.setGeloescht(oldValue);
	}

	@Override
	public void redo() {
		sKvTeilposition.setGeloescht(newValue);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		// Unlike the project element actions, the label is a fixed text with no sub-position
		// details, so several such entries show the same name.
		return translator.translate("Löschen");
	}

}
