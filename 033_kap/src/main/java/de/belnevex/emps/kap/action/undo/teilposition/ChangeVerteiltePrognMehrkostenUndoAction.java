package de.belnevex.emps.kap.action.undo.teilposition;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

/**
 * Undo-Action für die Änderung der verteilten prognostizierten Mehrkosten einer Teilposition,
 * gespeichert über die verteilten prognostizierten Gesamtkosten.
 */
public class ChangeVerteiltePrognMehrkostenUndoAction implements UndoAction {

	private final Translator translator;
	private final SKvTeilPosition sKvTeilposition;
	private final Double oldValuePrognGesamtkosten;
	private final Double newValuePrognGesamtkosten;

	/**
	 * The argument must already be the new total and not an additional-cost amount, because it is
	 * stored and later written as the total without change. The primitive value is boxed into the
	 * Double field.
	 */
	public ChangeVerteiltePrognMehrkostenUndoAction(Translator translator, final SKvTeilPosition sKvTeilposition, double prognGesamtkosten) {
		super();
		this.translator = translator;

		this.sKvTeilposition = sKvTeilposition;
		this.oldValuePrognGesamtkosten = KvUtils.toDouble(sKvTeilposition.getRealVerteiltePrognGesamtkosten());
		this.newValuePrognGesamtkosten = prognGesamtkosten;
	}

	/*
	 * Implementierungen der UndoAction-Operationen
	 */
	public void undo() {
		sKvTeilposition.setVerteiltePrognGesamtkosten(oldValuePrognGesamtkosten);
	}

	@Override
	public void redo() {
		sKvTeilposition.setVerteiltePrognGesamtkosten(newValuePrognGesamtkosten);
	}

	public void setName(String name) {
		// not used
	}

	public String getName() {
		return translator.translate("Verteilte Progn. Mehrkosten");
	}

}
