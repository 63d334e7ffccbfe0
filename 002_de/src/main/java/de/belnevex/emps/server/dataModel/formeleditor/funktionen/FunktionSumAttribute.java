/*
 * Implements a formula-editor function that adds up one attribute's values across the elements a
 * tree element selects for summing. calculate reads its four parameters in a fixed order: first
 * the context element, then a "type|attribute" reference text, then two boolean flags. The
 * reference text is resolved against the registered reference parameter types. If an argument has
 * the wrong type, or the setup is invalid, the function returns the failure as a DatatypeException
 * value. Otherwise it reads the attribute from each selected element, sums the values as doubles,
 * and returns either a Ganzzahl or a Dezimalzahl, depending on Zahl.getDoubleOrLong.
 */
package de.belnevex.emps.server.dataModel.formeleditor.funktionen;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.AdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.ArrayList;
import java.util.List;

public class FunktionSumAttribute extends Funktion {

	/**
	 * Returned by getNameUnique. The error messages below show the function name through
	 * getNameUniqueUpperCase.
	 */
	public final static String NAME_UNIQUE = "sum_attribute";

	/**
	 * The translator handed to the base class backs translate() and getTranslator(), which every
	 * message and exception in this class uses.
	 */
	public FunktionSumAttribute(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return NAME_UNIQUE;
	}

	@Override
	public String getBeschreibung() {
		// Help text for the user, passed through translate. It lists the four combinations of the
		// two flags, and the combination it says fails (false/true) is the one calculate rejects
		// at the isKundenparameter check.
		return translate("<html>"
				+ "<head></head>"
				+ "<body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Diese Funktion holt sich rekursiv alle Kindelemente und addiert von den Kindelemeten ein bestimmtes Attribut. "
				+ "Dem Benutzer stehen meherere Berechnugnsm&#246;glichkeiten zur Verf&#252;gung:</p>"
				+ "<ul><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>isKundenparameter</i> = true und <i>ignorierenBeiSummenfunktion</i> = true:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Es werden alle Kindelemente in die Berechnung mit einbezogen, bei denen der Haken 'Kundenparameter' gesetzt ist. Es spielt dabei keine Rolle, wie der Haken 'Ignorieren bei Summenfunktion' bei den Kindelementen gesetzt ist.</p>"
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>isKundenparameter</i> = false und <i>ignorierenBeiSummenfunktion</i> = false:</p>"
				+ "Es werden alle Kindelemente in die Berechnung mit einbezogen, bei denen der Haken 'Ignorieren bei Summenfunktion' nicht gesetzt ist. Es spielt dabei keine Rolle, wie der Haken 'Kundenparameter' bei den Kindelementen gesetzt ist."
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>isKundenparameter</i> = true und <i>ignorierenBeiSummenfunktion</i> = false:</p>"
				+ "Es werden alle Kindelemente in die Berechnung mit einbezogen, bei denen der Haken 'Kundenparameter' gesetzt ist und der Haken 'Ignorieren bei Summenfunktion' nicht gesetzt ist."
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>isKundenparameter</i> = false und <i>ignorierenBeiSummenfunktion</i> = true:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Es findet keine Berechnung statt. Die Funktion liefert einen Fehler.</p>"
				+ "</li></ul>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">SUM_ATTRIBUTE(<i>element</i>; <i>attribut</i>;<i> isKundenparameter; ignorierenBeiSummenfunktion</i>)</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
				+ "<ul><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>element</i>: Hier muss das Element angegeben werden, bei dem die Formel mit dieser Funktion hinterlegt wird (Referenz auf sich selbst).</p>"
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>attribut</i>: Attribut, dessen Wert addiert werden soll.</p>"
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>isKundenparameter</i>: Parameter ber&#252;cksichtigen, bei denen der Haken 'Kundenparameter' gesetzt ist.</p>"
				+ "</li><li>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><i>ignorierenBeiSummenfunktion</i>: Parameter ber&#252;cksichtigen, bei denen der Haken 'Ignorieren bei Summenfunktion' gesetzt ist.</p>"
				+ "</li></ul>"
				+ "</body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> params) {
		// index steps through params as parameters 0 to 3 are read. It is increased only after the
		// current parameter passes its type checks, so each error branch reports the class of the
		// parameter that failed.
		int index = 0;
		PaamBaumelement contextObject = null;
		String referenz = "";
		ReferenzFormelparameterTypeInterface referenzType = null;
		ReferenzFormelparameterAttributeInterface referenzAttribute = null;
		boolean isKundenparameter = false;
		boolean isIgnorierenBeiSummenfunktion = false;

		// Each nesting level accepts exactly one parameter type. Any mismatch returns an
		// InvalidFunctionAttributeTypeException built from the class of params.get(index).
		if(params.get(index) instanceof AdmileoObject) { // Context-Objekt
			if(params.get(index).getValue() instanceof PaamBaumelement) {
				contextObject = (PaamBaumelement) params.get(index).getValue();

				if ((contextObject != null)) {
					// Only an element flagged as a parameter may serve as context. Any other
					// element returns an error before the remaining arguments are read.
					if(!contextObject.isParameter()) {
						return new DatatypeException(new FormeleditorException(getTranslator()) {
							private static final long serialVersionUID = 1L;

							@Override
							public String getErrorType() {
								return FEHLER;
							}

							@Override
							public String getMessage() {
								return translate("Das Kontextobjekt ist kein Parameter.");
							}
						});
					}
				}

				index++;

				if (params.get(index) instanceof Text) { // ReferenzParameterAttribute
					if(params.get(index).getValue() instanceof String) {
						referenz = (String) params.get(index).getValue();

						// The character class makes the pipe a literal instead of regex
						// alternation. For example, "T|A" gives ["T","A"]. Any other part count,
						// such as "T" or "T|A|B", skips the lookup and leaves both references
						// null. Because split drops trailing empty strings, "T|" has one part.
						String[] split = referenz.split("[|]");

						if(split.length == 2) {
							String typeString = split[0];
							String attributeString = split[1];

							// A linear search over all registered types. The outer break stops at
							// the first type whose identifier matches, whether or not its
							// attribute list contains attributeString. A known type with an
							// unknown attribute therefore leaves referenzAttribute null.
							List<ReferenzFormelparameterTypeInterface> allReferenzParameterTypes = ReferenzFormelparameterTypes.getInstance().getAllReferenzParameterTypes();
							for (ReferenzFormelparameterTypeInterface referenzFormelparameterType : allReferenzParameterTypes) {
								if(referenzFormelparameterType.getIdentifier().equals(typeString)) {
									referenzType = referenzFormelparameterType;
									List<ReferenzFormelparameterAttributeInterface> attributes = referenzFormelparameterType.getAttributes();
									for (ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute : attributes) {
										if(referenzFormelparameterAttribute.getIdentifier().equals(attributeString)) {
											referenzAttribute = referenzFormelparameterAttribute;
											break;

										}
									}
									break;
								}
								else {
									continue;
								}
							}
						}

						// The index moves on even if the reference stayed unresolved. Resolution
						// is checked only after all four parameters are read, so type errors in
						// the flags are reported first.
						index++;

						if (params.get(index) instanceof Wahrheitswert) { // isKundenparameter
							if(params.get(index).getValue() instanceof Boolean) {
								// Unboxes the Boolean, which is safe because the instanceof check
								// above rules out null.
								isKundenparameter = (boolean) params.get(index).getValue();

								index++;

								if (params.get(index) instanceof Wahrheitswert) { // ignorieren bei Summefunktion
									if(params.get(index).getValue() instanceof Boolean) {
										isIgnorierenBeiSummenfunktion = (boolean) params.get(index).getValue();
									}
									else {
										return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
									}
								}
								else {
									return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
								}
							}
							else {
								return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
							}
						}
						else { // "params.get(index) instanceof Wahrheitswert"
							return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
						}
					}
					else {
						return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
					}
				}
				else { // "params.get(index) instanceof Text"
					return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
				}
			}
			else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
			}
		}
		else { // "params.get(index) instanceof AdmileoObject"
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(index).getClass()));
		}

		// Berechnug vorbereiten

		if (contextObject == null) {
			return new DatatypeException(new FormeleditorException(getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return translate("Das Kontextobjekt ist 'Null'.");
				}
			});
		}

		// Reached when the reference text did not have exactly two parts, or when no registered
		// type or attribute matched its identifiers.
		if ((referenzType == null) || (referenzAttribute == null)) {
			return new DatatypeException(new FormeleditorException(getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate("Bei der Funktion %1s kann die 'Referenz auf ein Attribut' kann nicht bestimmt werden."),
							FunktionSumAttribute.this.getNameUniqueUpperCase());
				}
			});
		}

		// Of the four flag combinations, only isKundenparameter=false with ignorieren=true is
		// rejected. The other three are passed on unchanged to the element's child selection.
		if ((!isKundenparameter) && (isIgnorierenBeiSummenfunktion)) {
			return new DatatypeException(new FormeleditorException(getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate("Bei der Funktion %1s sind die letzten beiden Attribute 'false' und 'true'.\nDiese Kombination liefert kein Ergebnis. "
							+ "Bitte wählen Sie eine andere Kombination."),
							FunktionSumAttribute.this.getNameUniqueUpperCase());
				}
			});
		}

		// Which elements are summed is decided entirely by the context object from the two flags;
		// this class only adds up what it returns.
		List<PaamBaumelement> zuBerechnendeElemente = contextObject.getAllZuBerechnendeElementeForSumAtribute(isKundenparameter, isIgnorierenBeiSummenfunktion);

		List<Object> valueList = new ArrayList<>();

		// An empty selection is reported as an error instead of producing a sum of zero.
		if(!zuBerechnendeElemente.isEmpty()) {
			for (PaamBaumelement paamBaumelement : zuBerechnendeElemente) {
				// Reads the referenced attribute from each element, using the attribute and method
				// stored in the resolved reference attribute. All values are collected first and
				// checked during summation.
				Object valueOfReferenzobjekt = Formelparameter.getValueOfReferenzobjekt(paamBaumelement, referenzAttribute.getAttribute(), referenzAttribute.getMethode());
				valueList.add(valueOfReferenzobjekt);
			}

			// A null value means nothing has been added yet, and the first Number initialises it.
			// Since the list is non-empty and any non-Number returns an error, value is non-null
			// after the loop. For example, Integer 2 and Double 3.5 give 5.5.
			Double value = null;
			for (Object object : valueList) {
				if(object instanceof Number) {
					if(value == null) {
						value = Double.valueOf(((Number)object).doubleValue());
					}
					else {
						value += ((Number)object).doubleValue();
					}
				}
				else { // Fehler: nicht alles Zahlen
					return new DatatypeException(new FormeleditorException(getTranslator()) {
						private static final long serialVersionUID = 1L;

						@Override
						public String getErrorType() {
							return FEHLER;
						}

						@Override
						public String getMessage() {
							return String.format(translate("Bei der Funktion %1s ist mindestens ein Wert keine Zahl."), FunktionSumAttribute.this.getNameUniqueUpperCase());
						}
					});
				}
			}

			// The result type is decided by Zahl.getDoubleOrLong from the decimal string of the
			// sum. A Double becomes a Dezimalzahl, a Long becomes a Ganzzahl, and any other result
			// is reported as a failed calculation.
			Object doubleOrLong = Zahl.getDoubleOrLong(String.valueOf(value));

			if(doubleOrLong instanceof Double) {
				return new Dezimalzahl(((Double)doubleOrLong).doubleValue());
			}
			else if(doubleOrLong instanceof Long) {
				return new Ganzzahl(((Long)doubleOrLong).longValue());
			}
			else {
				return new DatatypeException(new FormeleditorException(getTranslator()) {
					private static final long serialVersionUID = 1L;

					@Override
					public String getErrorType() {
						return FEHLER;
					}

					@Override
					public String getMessage() {
						return String.format(translate("Bei der Funktion %1s kann die Berechnung nicht durchgeführt werden."), FunktionSumAttribute.this.getNameUniqueUpperCase());
					}
				});
			}
		}
		else { // keiner gefunden: Fehler
			return new DatatypeException(new FormeleditorException(getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate("Bei der Funktion %1s wurde kein Kindelement für die Berechnung gefunden."), FunktionSumAttribute.this.getNameUniqueUpperCase());
				}
			});
		}
	}

	/**
	 * Together with the maximum of 4, this fixes the arity at exactly four, matching the four
	 * indices (0 to 3) that calculate reads.
	 */
	@Override
	public int getNumberOfObligatoryAttributes() {
		return 4;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 4;
	}
}
