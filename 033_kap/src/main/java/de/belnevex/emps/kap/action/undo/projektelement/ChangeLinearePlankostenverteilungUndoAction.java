/*
 * Makes a change to the linear plan cost distribution flag of one project element and account
 * class reversible, and carries the simple distribution flag along with it. Both current flags are
 * read in the constructor, so the action must be built before either flag changes. Undo restores
 * both old flags and redo writes both new ones, linear first in each case.
 */
package de.belnevex.emps.kap.action.undo.projektelement;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * Undo-Action für die Änderung der linearen Plankosten-Verteilung einer Kontoklasse.
 */
public class ChangeLinearePlankostenverteilungUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvProjektElement sKvProjektElement;
	private final SKontoKlasse sKontoKlasse;
	private final boolean oldValueLinear;
	private final boolean newValueLinear;
	private final boolean oldValueEinfach;
	private final boolean newValueEinfach;

	public ChangeLinearePlankostenverteilungUndoAction(Translator translator, final SKvProjektElement sKvProjektElement, final SKontoKlasse sKontoKlasse,
			final boolean newValue) {
		super();
		this.translator = translator;

		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlasse = sKontoKlasse;
		this.oldValueLinear = sKvProjektElement.isLinearePlankostenVerteilung(sKontoKlasse);
		this.newValueLinear = newValue;
		// Einschalten der linearen Verteilung schaltet auch die einfache ein

		this.oldValueEinfach = sKvProjektElement.isEinfachePlankostenVerteilung(sKontoKlasse);

		// Switching linear on forces simple on, while switching it off leaves simple as it was.
		// Example: with simple false and newValue true, newValueEinfach is true, and undo puts
		// simple back to false. With newValue false, simple keeps its old value.
		this.newValueEinfach = newValue ? true : oldValueEinfach;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvProjektElement.setLinearePlankostenVerteilung(sKontoKlasse, oldValueLinear);
		sKvProjektElement.setEinfachePlankostenVerteilung(sKontoKlasse, oldValueEinfach);
	}

	@Override
	public void redo() {
		sKvProjektElement.setLinearePlankostenVerteilung(sKontoKlasse, newValueLinear);
		sKvProjektElement.setEinfachePlankostenVerteilung(sKontoKlasse, newValueEinfach);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		return translator.translate("Lineare Plankosten-Verteilung: " + sKontoKlasse.getName());
	}
}
