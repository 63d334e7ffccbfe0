package de.belnevex.emps.kap.action.undo.teilposition;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * Undo-Action für die Änderung der verteilten prognostizierten Gesamtkosten einer Teilposition.
 */
public class ChangeVerteiltePrognGesamtkostenUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvTeilPosition sKvTeilposition;
	/**
	 * The boxed Double fields keep a null argument as it is and hand it to the setter unchanged.
	 */
	private final Double oldValue;
	private final Double newValue;

	public ChangeVerteiltePrognGesamtkostenUndoAction(Translator translator, final SKvTeilPosition sKvTeilposition, Double newValue) {
		super();
		this.translator = translator;

		this.sKvTeilposition = sKvTeilposition;
		this.oldValue = KvUtils.toDouble(sKvTeilposition.getRealVerteiltePrognGesamtkosten());
		this.newValue = newValue;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvTeilposition.setVerteiltePrognGesamtkosten(oldValue);
	}

	@Override
	public void redo() {
		sKvTeilposition.setVerteiltePrognGesamtkosten(newValue);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		return translator.translate("Verteilte Progn. Gesamtkosten");
	}

}
