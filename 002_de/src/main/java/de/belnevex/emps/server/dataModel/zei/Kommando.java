package de.belnevex.emps.server.dataModel.zei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A command for a connector or control unit of the time recording, stored in its "kommando"
 * column as text: the type and the parameters, each followed by ";" (toString and parseString are
 * inverse). An answer has the type ANTWORT; its first parameter names the type of the command it
 * answers, the others carry the answer.
 */
public class Kommando {

	public enum Typ {
		RESET,
		STOP,
		LOGFILEDIR,
		LOGFILE,
		CHANGEIP,
		SENDEMAIL,
		ANTWORT,
		ST_INTUS_WARTUNG
	}

	/**
	 * A parameter must not contain ";", or parseString splits it in two. String.split also drops
	 * trailing empty strings, so trailing empty parameters are lost on the round trip.
	 */
	private static final String SEPERATOR = ";";
	/** Types starting with this prefix are commands for a control unit (Steuereinheit). */
	private static final String PREFIX_STEUEREINHEIT = "ST_";

	private final Typ typ;
	private final String[] parameters;

	public Kommando(Typ typ, String... parameters) {
		this.typ = typ;
		this.parameters = parameters;
	}

	/**
	 * Without parameters, toString writes only the type, for example "RESET;". Parsing that back
	 * gives an empty array, and getParameter returns null either way.
	 */
	public Kommando(Typ typ) {
		this.typ = typ;
		this.parameters = null;
	}

	@Override
	public String toString() {
		// For example, SENDEMAIL with "a" and "b" becomes "SENDEMAIL;a;b;".
		StringBuilder ret = new StringBuilder().append(typ).append(SEPERATOR);
		if (parameters != null) {
			for (String parameter : parameters) {
				ret.append(parameter).append(SEPERATOR);
			}
		}
		return ret.toString();
	}

	/** The parameter with the index; null when there is none. */
	public String getParameter(int index) {
		// A negative index is not guarded and throws.
		if (parameters == null || index > parameters.length - 1) {
			return null;
		}
		return parameters[index];
	}

	public Typ getTyp() {
		return typ;
	}

	public static Kommando parseString(String cmd) {
		if (cmd == null || cmd.isEmpty()) {
			return null;
		}
		String[] values = cmd.split(SEPERATOR);
		// An unknown type name makes Typ.valueOf throw an IllegalArgumentException.
		return new Kommando(Typ.valueOf(values[0]), Arrays.copyOfRange(values, 1, values.length));
	}

	public boolean is(Typ typ) {
		return this.typ != null && this.typ.equals(typ);
	}

	public boolean isAntwort() {
		return is(Typ.ANTWORT);
	}

	/** True for an answer to a command of the type. */
	public boolean isAntwort(Typ beantworteterTyp) {
		// The answered type is compared by its name as text, which is the form erzeugeAntwort
		// writes.
		return isAntwort() && beantworteterTyp != null && beantworteterTyp.toString().equals(getParameter(0));
	}

	public boolean isSteuereinheit() {
		// Of the current types, only ST_INTUS_WARTUNG matches this prefix.
		return typ != null && typ.name().startsWith(PREFIX_STEUEREINHEIT);
	}

	/** The answer to this command, carrying the values. */
	public Kommando erzeugeAntwort(String[] werte) {
		List<String> antwortParameter = new ArrayList<>();
		// The first parameter is the answered type. For example, an answer to LOGFILE with "x" is
		// "ANTWORT;LOGFILE;x;".
		antwortParameter.add(String.valueOf(typ));
		if (werte != null) {
			antwortParameter.addAll(Arrays.asList(werte));
		}
		return new Kommando(Typ.ANTWORT, antwortParameter.toArray(new String[0]));
	}

	/** The values of an answer, without the answered type. */
	public List<String> getAntwortParameters() {
		// With fewer than two parameters there are no values, only the answered type at most.
		if (parameters == null || parameters.length < 2) {
			return new ArrayList<>();
		}
		return new ArrayList<>(Arrays.asList(parameters).subList(1, parameters.length));
	}
}
