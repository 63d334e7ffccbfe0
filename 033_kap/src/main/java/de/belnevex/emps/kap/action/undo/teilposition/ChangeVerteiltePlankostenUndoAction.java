/*
 * Makes a change to the distributed plan costs of one sub-position reversible, with both amounts
 * held as primitive doubles. The old amount is read in the constructor through the double getter,
 * so the action must be built before the new amount is set. Undo and redo write the old or the new
 * amount through setVerteiltePlankosten.
 */
package de.belnevex.emps.kap.action.undo.teilposition;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * Undo-Action für die Änderung der verteilten Plankosten einer Teilposition.
 */
public class ChangeVerteiltePlankostenUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvTeilPosition sKvTeilposition;
	private final double oldValue;
	private final double newValue;

	public ChangeVerteiltePlankostenUndoAction(Translator translator, final SKvTeilPosition sKvTeilposition, double newValue) {
		super();
		this.translator = translator;

		this.sKvTeilposition = sKvTeilposition;
		// Example: a current amount of 100.0 and a newValue of 250.0 make undo write 100.0 and
		// redo write 250.0.
		this.oldValue = sKvTeilposition.getVerteiltePlankostenAsDouble();
		this.newValue = newValue;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvTeilposition.setVerteiltePlankosten(oldValue);
	}

	@Override
	public void redo() {
		sKvTeilposition.setVerteiltePlankosten(newValue);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		return translator.translate("Verteilte Plankosten");
	}

}
