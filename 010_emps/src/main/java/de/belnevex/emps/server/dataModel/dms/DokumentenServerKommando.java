/*
 * Holds a server command with its string parameters and converts it to and from the single string
 * that DokumentenServer stores, in the form TYPE;param1;param2;.
 */
package de.belnevex.emps.server.dataModel.dms;

import java.util.Arrays;

public class DokumentenServerKommando {

	public enum Typ {
		RESET,
		STOP
	}
	
	private static String SEPERATOR = ";";
	
	private final Typ typ;
	private final String[] parameters;
	
	public DokumentenServerKommando(Typ typ, String... parameters) {
		this.typ = typ;
		this.parameters = parameters;
	}
	
	public DokumentenServerKommando(Typ typ) {
		this.typ = typ;
		this.parameters = null;
	}

	@Override
	public String toString() {
		// Each parameter is followed by the separator, so STOP with a and b gives "STOP;a;b;". A
		// parameter containing ";" would be split apart by parseString.
		String ret = typ + SEPERATOR;
		
		if(parameters != null)
		for (String parameter : parameters) {
			ret = ret.concat(parameter + SEPERATOR);
		}
		return ret;
	}

	public String getParameter(int index) {
		if (parameters == null) {
			return null;
		} else if (index > parameters.length-1) {
			return null;
		} else {
			return parameters[index];
		}
	}

	public Typ getTyp() {
		return typ;
	}


	public static DokumentenServerKommando parseString(String cmd) {
		if (cmd == null || cmd.isEmpty()) {
			return null;
		} else {
			// split drops trailing empty strings, so "RESET;" yields an empty parameter array
			// rather than null. An unknown type name throws IllegalArgumentException.
			String[] values = cmd.split(SEPERATOR);
			Typ typ = Typ.valueOf(values[0]);
			return new DokumentenServerKommando(typ, Arrays.copyOfRange(values, 1, values.length));
		}
		
	}
	
	public boolean is(Typ typ) {
		if (this.typ != null && this.typ.equals(typ)) {
			return true;
		}
		return false;
	}
	
}
