/*
 * Makes a change to a project element's own plan cost distribution flag reversible; no account
 * class is involved. The constructor takes the current flag as the old value, so the action has to
 * be built before the setter is called. Undo writes that old flag back and redo writes the
 * requested one.
 */
package de.belnevex.emps.kap.action.undo.projektelement;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * Undo-Action für Plankosten-Verteilungs-Änderung.
 *
 * @see SKvProjektElement#setPlankostenVerteilung(boolean)
 * @see SKvProjektElement#isPlankostenVerteilung()
 */
public class ChangePlankostenverteilungUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvProjektElement sKvProjektElement;
	private final boolean oldValue;
	private final boolean newValue;

	public ChangePlankostenverteilungUndoAction(Translator translator, final SKvProjektElement sKvProjektElement, final boolean newValue) {
		super();
		this.translator = translator;

		this.sKvProjektElement = sKvProjektElement;
		this.oldValue = this.sKvProjektElement.isPlankostenVerteilung();
		this.newValue = newValue;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvProjektElement.setPlankostenVerteilung(oldValue);
	}

	@Override
	public void redo() {
		sKvProjektElement.setPlankostenVerteilung(newValue);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		// The label uses the project element's name instead of an account class name, and the
		// combined text is what gets translated.
		return translator.translate("Plankosten-Verteilung: " + sKvProjektElement.getName());
	}

}
