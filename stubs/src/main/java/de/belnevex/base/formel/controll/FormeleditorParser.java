// Replacement for the maker's formula library class de.belnevex.base.formel.controll.FormeleditorParser (not available): reads and calculates a formula: numbers, "texts", WAHR/FALSCH, #parameters, FUNCTION(a; b), brackets and the controller's operators.
package de.belnevex.base.formel.controll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

public class FormeleditorParser {
	private final FormeleditorControllerInterface formeleditorController;
	private final Translator translator;
	private final List<String> fehlerInformation = Collections.synchronizedList(new ArrayList<>());

	public FormeleditorParser(FormeleditorControllerInterface formeleditorController, Translator translator) {
		this.formeleditorController = formeleditorController;
		this.translator = translator;
	}

	public Translator getTranslator() {
		return translator;
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}

	/** The messages of the errors of the last calculation. */
	public List<String> getFehlerInformation() {
		return fehlerInformation;
	}

	/** The result of the formula; a DatatypeException if it cannot be calculated (the reasons are in getFehlerInformation). */
	public DatatypeObjectInterface getResult(String formel, Translator translator, List<FormelparameterInterface> parameterList, List<NodeDecoderInterface> calculatorList) {
		fehlerInformation.clear();
		Calculation calculation = new Calculation(formel == null ? "" : formel, translator, parameterList, calculatorList);
		DatatypeObjectInterface result;
		try {
			result = calculation.expression(0);
			calculation.skipBlanks();
			if (calculation.pos < calculation.text.length()) {
				throw calculation.syntax("Unerwartetes Zeichen an Stelle %d.");
			}
		} catch (SyntaxError e) {
			result = error(translator, FormeleditorException.FEHLER, e.getMessage());
		}
		if (result instanceof DatatypeException && ((DatatypeException) result).getMessage() != null) {
			fehlerInformation.add(((DatatypeException) result).getMessage());
		}
		return result;
	}

	private static DatatypeException error(Translator translator, final String type, final String message) {
		return new DatatypeException(new FormeleditorException(translator) {
			private static final long serialVersionUID = 1L;

			@Override
			public String getErrorType() {
				return type;
			}

			@Override
			public String getMessage() {
				return message;
			}
		});
	}

	private static final class SyntaxError extends Exception {
		private static final long serialVersionUID = 1L;

		SyntaxError(String message) {
			super(message);
		}
	}

	private final class Calculation {
		final String text;
		final Translator translator;
		final List<FormelparameterInterface> parameters;
		final List<NodeDecoderInterface> operators;
		int pos;

		Calculation(String text, Translator translator, List<FormelparameterInterface> parameters, List<NodeDecoderInterface> operators) {
			this.text = text;
			this.translator = translator;
			this.parameters = parameters == null ? Collections.emptyList() : parameters;
			this.operators = operators == null ? Collections.emptyList() : operators;
		}

		String translate(String s) {
			return translator == null ? s : translator.translate(s);
		}

		SyntaxError syntax(String key) {
			return new SyntaxError(String.format(translate(key), pos + 1));
		}

		void skipBlanks() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		/** The longest operator at the position with at least the priority, or null. */
		NodeDecoderInterface operatorAt(int minPriority) {
			NodeDecoderInterface best = null;
			for (NodeDecoderInterface op : operators) {
				if (op.getPriority() >= minPriority && text.startsWith(op.getOperator(), pos)
						&& (best == null || op.getOperator().length() > best.getOperator().length())) {
					best = op;
				}
			}
			// a longer operator of lower priority (e.g. "<=" against "<") is not split
			for (NodeDecoderInterface op : operators) {
				if (best != null && op.getPriority() < minPriority && text.startsWith(op.getOperator(), pos) && op.getOperator().length() > best.getOperator().length()) {
					return null;
				}
			}
			return best;
		}

		/** Operators bind by priority, left to right. */
		DatatypeObjectInterface expression(int minPriority) throws SyntaxError {
			DatatypeObjectInterface left = unary();
			while (true) {
				skipBlanks();
				NodeDecoderInterface op = operatorAt(minPriority);
				if (op == null) {
					return left;
				}
				pos += op.getOperator().length();
				DatatypeObjectInterface right = expression(op.getPriority() + 1);
				left = op.decode(left, right);
			}
		}

		DatatypeObjectInterface unary() throws SyntaxError {
			skipBlanks();
			if (pos < text.length() && text.charAt(pos) == '-') {
				pos++;
				DatatypeObjectInterface value = unary();
				Object v = value.getValue();
				if (v instanceof Long) {
					return new Ganzzahl(-(Long) v);
				} else if (v instanceof Number) {
					return new Dezimalzahl(-((Number) v).doubleValue());
				} else if (value instanceof DatatypeException) {
					return value;
				}
				return error(translator, FormeleditorException.FEHLER, translate("Nur Zahlen haben ein Vorzeichen."));
			}
			return primary();
		}

		DatatypeObjectInterface primary() throws SyntaxError {
			skipBlanks();
			if (pos >= text.length()) {
				throw syntax("Die Formel endet unerwartet an Stelle %d.");
			}
			char c = text.charAt(pos);
			if (c == '(') {
				pos++;
				DatatypeObjectInterface value = expression(0);
				expect(')');
				return value;
			}
			if (c == '"') {
				return string();
			}
			if (c == '#') {
				return parameter();
			}
			if (Character.isDigit(c) || c == '.') {
				return number();
			}
			if (Character.isLetter(c) || c == '_') {
				return name();
			}
			throw syntax("Unerwartetes Zeichen an Stelle %d.");
		}

		void expect(char c) throws SyntaxError {
			skipBlanks();
			if (pos >= text.length() || text.charAt(pos) != c) {
				throw syntax("'" + c + "' fehlt an Stelle %d.");
			}
			pos++;
		}

		DatatypeObjectInterface string() throws SyntaxError {
			StringBuilder sb = new StringBuilder();
			pos++;
			while (pos < text.length()) {
				char c = text.charAt(pos++);
				if (c == '\\' && pos < text.length()) {
					sb.append(text.charAt(pos++));
				} else if (c == '"') {
					return new Text(sb.toString());
				} else {
					sb.append(c);
				}
			}
			throw syntax("Der Text ist nicht geschlossen (Stelle %d).");
		}

		DatatypeObjectInterface number() {
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.' || text.charAt(pos) == ',')) {
				// a comma followed by a blank separates arguments
				if (text.charAt(pos) == ',' && (pos + 1 >= text.length() || !Character.isDigit(text.charAt(pos + 1)))) {
					break;
				}
				pos++;
			}
			Object n = Zahl.getDoubleOrLong(text.substring(start, pos));
			return n instanceof Long ? new Ganzzahl((Long) n) : new Dezimalzahl(((Number) n).doubleValue());
		}

		String identifier() {
			int start = pos;
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_' || text.charAt(pos) == '.')) {
				pos++;
			}
			return text.substring(start, pos);
		}

		DatatypeObjectInterface parameter() throws SyntaxError {
			pos++;
			String name = identifier();
			for (FormelparameterInterface p : parameters) {
				if (name.equals(p.getNameUnique())) {
					Object value = p.getValue();
					DatatypeObjectInterface type = p.getDatatypeObject();
					DatatypeObjectInterface ret = type == null ? null : formeleditorController.getDatentyp(type.getIdentifier());
					if (ret == null) {
						ret = formeleditorController.createDatatypeByValue(value);
					}
					ret.setValue(value);
					return ret;
				}
			}
			return error(translator, FormeleditorException.N_A, String.format(translate("Den Formelparameter #%s gibt es nicht."), name));
		}

		DatatypeObjectInterface name() throws SyntaxError {
			String name = identifier();
			skipBlanks();
			if (pos < text.length() && text.charAt(pos) == '(') {
				return call(name);
			}
			if ("WAHR".equalsIgnoreCase(name) || "TRUE".equalsIgnoreCase(name)) {
				return new Wahrheitswert(true);
			}
			if ("FALSCH".equalsIgnoreCase(name) || "FALSE".equalsIgnoreCase(name)) {
				return new Wahrheitswert(false);
			}
			return error(translator, FormeleditorException.FEHLER, String.format(translate("Unbekannter Name %s."), name));
		}

		DatatypeObjectInterface call(String name) throws SyntaxError {
			pos++;
			List<DatatypeObjectInterface> args = new ArrayList<>();
			skipBlanks();
			if (pos < text.length() && text.charAt(pos) == ')') {
				pos++;
			} else {
				while (true) {
					args.add(expression(0));
					skipBlanks();
					if (pos < text.length() && text.charAt(pos) == ';') {
						pos++;
						continue;
					}
					expect(')');
					break;
				}
			}
			for (Funktion funktion : formeleditorController.getAllFunktionen(translator)) {
				if (funktion.getNameUniqueUpperCase().equalsIgnoreCase(name)) {
					return funktion.execute(args);
				}
			}
			return error(translator, FormeleditorException.FEHLER, String.format(translate("Die Funktion %s gibt es nicht."), name));
		}
	}
}
