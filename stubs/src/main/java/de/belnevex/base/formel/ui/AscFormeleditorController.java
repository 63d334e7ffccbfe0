// Replacement for the maker's formula library class de.belnevex.base.formel.ui.AscFormeleditorController (not available): the standard datatypes and arithmetic/comparison operators of formulas; subclasses add datatypes and functions.
package de.belnevex.base.formel.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.Translator;

public class AscFormeleditorController implements FormeleditorControllerInterface {

	public AscFormeleditorController() {
	}

	@Override
	public List<DatatypeObjectInterface> getAllDatatypeDummies() {
		return new ArrayList<>(Arrays.asList(new Dezimalzahl(), new Ganzzahl(), new Hexadezimalzahl(), new Menge(), new Oktalzahl(), new Text(), new Wahrheitswert()));
	}

	/** The library itself brings no functions; the list is new and may be extended. */
	@Override
	public List<Funktion> getAllFunktionen(Translator translator) {
		return new ArrayList<>();
	}

	@Override
	public DatatypeObjectInterface getDatentyp(String datatypeIdentifier) {
		for (DatatypeObjectInterface dummy : getAllDatatypeDummies()) {
			if (dummy.getIdentifier().equals(datatypeIdentifier)) {
				try {
					return dummy.getClass().getConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

	@Override
	public String getDatatypeName(String datatypeIdentifier) {
		for (DatatypeObjectInterface dummy : getAllDatatypeDummies()) {
			if (dummy.getIdentifier().equals(datatypeIdentifier)) {
				return dummy.getName();
			}
		}
		return null;
	}

	@Override
	public DatatypeObjectInterface createDatatypeByValue(Object value) {
		if (value instanceof Boolean) {
			return new Wahrheitswert();
		} else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return new Ganzzahl();
		} else if (value instanceof Number) {
			return new Dezimalzahl();
		} else if (value instanceof Collection) {
			return new Menge();
		}
		return new Text();
	}

	@Override
	public List<NodeDecoderInterface> getAllNodeDecoder(final Translator translator) {
		List<NodeDecoderInterface> ret = new ArrayList<>();
		for (String op : new String[] { "=", "<>", "<", ">", "<=", ">=" }) {
			ret.add(new Operator(op, 1, translator));
		}
		ret.add(new Operator("+", 2, translator));
		ret.add(new Operator("-", 2, translator));
		ret.add(new Operator("*", 3, translator));
		ret.add(new Operator("/", 3, translator));
		return ret;
	}

	/** Arithmetic on numbers (whole numbers stay whole except for "/"), "+" joins texts, comparisons give a Wahrheitswert. */
	private static final class Operator implements NodeDecoderInterface {
		private final String operator;
		private final int priority;
		private final Translator translator;

		Operator(String operator, int priority, Translator translator) {
			this.operator = operator;
			this.priority = priority;
			this.translator = translator;
		}

		@Override
		public String getOperator() {
			return operator;
		}

		@Override
		public int getPriority() {
			return priority;
		}

		@Override
		public DatatypeObjectInterface decode(DatatypeObjectInterface left, DatatypeObjectInterface right) {
			if (left instanceof DatatypeException) {
				return left;
			}
			if (right instanceof DatatypeException) {
				return right;
			}
			Object a = left.getValue();
			Object b = right.getValue();
			if (priority == 1) {
				return compare(a, b);
			}
			if (a instanceof Number && b instanceof Number) {
				boolean whole = isWhole(a) && isWhole(b) && !"/".equals(operator);
				if (whole) {
					long x = ((Number) a).longValue();
					long y = ((Number) b).longValue();
					switch (operator) {
					case "+":
						return new Ganzzahl(x + y);
					case "-":
						return new Ganzzahl(x - y);
					default:
						return new Ganzzahl(x * y);
					}
				}
				double x = ((Number) a).doubleValue();
				double y = ((Number) b).doubleValue();
				switch (operator) {
				case "+":
					return new Dezimalzahl(x + y);
				case "-":
					return new Dezimalzahl(x - y);
				case "*":
					return new Dezimalzahl(x * y);
				default:
					return y == 0 ? error("Division durch 0.") : new Dezimalzahl(x / y);
				}
			}
			if ("+".equals(operator) && (a instanceof String || b instanceof String)) {
				return new Text((a == null ? "" : a.toString()) + (b == null ? "" : b.toString()));
			}
			if (a == null || b == null) {
				return new DatatypeException(new FormeleditorException(translator) {
					private static final long serialVersionUID = 1L;

					@Override
					public String getErrorType() {
						return LEER;
					}

					@Override
					public String getMessage() {
						return String.format(translate("Der Operator %s hat einen leeren Wert."), operator);
					}
				});
			}
			return error("Der Operator %s passt nicht zu %s und %s.", operator, left.getName(), right.getName());
		}

		private static boolean isWhole(Object n) {
			return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private DatatypeObjectInterface compare(Object a, Object b) {
			int c;
			if (a instanceof Number && b instanceof Number) {
				c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			} else if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
				c = ((Comparable) a).compareTo(b);
			} else if ("=".equals(operator) || "<>".equals(operator)) {
				c = Objects.equals(a, b) ? 0 : 1;
			} else {
				return error("Der Operator %s kann diese Werte nicht vergleichen.", operator);
			}
			switch (operator) {
			case "=":
				return new Wahrheitswert(c == 0);
			case "<>":
				return new Wahrheitswert(c != 0);
			case "<":
				return new Wahrheitswert(c < 0);
			case ">":
				return new Wahrheitswert(c > 0);
			case "<=":
				return new Wahrheitswert(c <= 0);
			default:
				return new Wahrheitswert(c >= 0);
			}
		}

		private DatatypeObjectInterface error(final String message, final Object... args) {
			return new DatatypeException(new FormeleditorException(translator) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate(message), args);
				}
			});
		}
	}
}
