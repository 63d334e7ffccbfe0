package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Das Symbol einer Zeile: welche Art Element sie zeigt und in welchem Zustand es ist.
 */
public class Symbol extends Type<Symbol.TYP> {

	public enum TYP {
		PROJEKTELEMENT,
		LLT,
		AP_AKTIV,
		AP_ERLEDIGT,
		AP_NACHARBEIT,
		AP_PLANUNG,
		AP_RUHT,
		PERSONENZUORDNUNG_M,
		PERSONENZUORDNUNG_M_AKTIV,
		PERSONENZUORDNUNG_M_ERLEDIGT,
		PERSONENZUORDNUNG_M_NACHARBEIT,
		PERSONENZUORDNUNG_M_PLANUNG,
		PERSONENZUORDNUNG_M_RUHT,
		PERSONENZUORDNUNG_W,
		PERSONENZUORDNUNG_W_AKTIV,
		PERSONENZUORDNUNG_W_ERLEDIGT,
		PERSONENZUORDNUNG_W_NACHARBEIT,
		PERSONENZUORDNUNG_W_PLANUNG,
		PERSONENZUORDNUNG_W_RUHT,
		TEAMZUORDNUNG,
		TEAMZUORDNUNG_BUCHBAR_AKTIV,
		TEAMZUORDNUNG_BUCHBAR_ERLEDIGT,
		TEAMZUORDNUNG_BUCHBAR_NACHARBEIT,
		TEAMZUORDNUNG_BUCHBAR_PLANUNG,
		TEAMZUORDNUNG_BUCHBAR_RUHT,
		TEAMZUORDNUNG_NICHT_BUCHBAR,
		SKILLZUORDNUNG
	}

	public Symbol(final TYP value, final int level, final boolean editable) {
		super(value, level, editable);
	}

	public TYP getTyp() {
		return getValue();
	}

	/**
	 * Ein Boolean (vom Zelleditor: buchbar oder nicht) wird zum Symbol einer Teamzuordnung; ein schon buchbares
	 * Symbol bleibt bei true.
	 */
	@Override
	public boolean setValue(final Object newObject) {
		// The mapping runs before Type.setValue, so listeners see the TYP and not the Boolean.
		return super.setValue(toTyp(newObject));
	}

	private Object toTyp(final Object newObject) {
		// Anything but a Boolean, including a TYP or a Type, is passed on unchanged.
		if (!(newObject instanceof Boolean)) {
			return newObject;
		}
		// false always gives TEAMZUORDNUNG_NICHT_BUCHBAR. true keeps the current type unless it is
		// NICHT_BUCHBAR, which becomes BUCHBAR_AKTIV. For example, BUCHBAR_RUHT with true stays
		// BUCHBAR_RUHT.
		return !(Boolean) newObject ? TYP.TEAMZUORDNUNG_NICHT_BUCHBAR
				: getTyp() != TYP.TEAMZUORDNUNG_NICHT_BUCHBAR ? getTyp() : TYP.TEAMZUORDNUNG_BUCHBAR_AKTIV;
	}
}
