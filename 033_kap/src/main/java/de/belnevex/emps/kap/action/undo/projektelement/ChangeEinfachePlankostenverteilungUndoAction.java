/*
 * Makes a change to the simple plan cost distribution flag of one project element for one account
 * class reversible. The constructor reads the current flag as the old value, so the action must be
 * built before the change is applied. Undo and redo then write the old or the new flag back
 * through the same setter.
 */
package de.belnevex.emps.kap.action.undo.projektelement;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

/**
 * Undo-Action für die Änderung der einfachen Plankosten-Verteilung einer Kontoklasse.
 */
public class ChangeEinfachePlankostenverteilungUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvProjektElement sKvProjektElement;
	private final SKontoKlasse sKontoKlasse;
	private final boolean oldValue;
	private final boolean newValue;

	public ChangeEinfachePlankostenverteilungUndoAction(Translator translator, final SKvProjektElement sKvProjektElement, final SKontoKlasse sKontoKlasse, final boolean newValue) {
		super();
		this.translator = translator;

		this.sKvProjektElement = sKvProjektElement;
		this.sKontoKlasse = sKontoKlasse;
		// Because the old value is read here rather than passed in, building the action after the
		// change would capture the already changed flag.
		this.oldValue = this.sKvProjektElement.isEinfachePlankostenVerteilung(sKontoKlasse);
		this.newValue = newValue;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvProjektElement.setEinfachePlankostenVerteilung(sKontoKlasse, oldValue);
	}

	@Override
	public void redo() {
		sKvProjektElement.setEinfachePlankostenVerteilung(sKontoKlasse, newValue);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		// The account class name is appended before translating, so the whole combined text is
		// what gets translated.
		return translator.translate("Einfache Plankosten-Verteilung: " + sKontoKlasse.getName());
	}

}
