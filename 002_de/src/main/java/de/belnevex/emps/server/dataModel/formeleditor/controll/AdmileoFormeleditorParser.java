/*
 * Evaluates a stored Formel against a context object and turns failures into null.
 * getValueOfFormel builds the final formula text with getRealFormeltext, optionally inserting a
 * caller's value for #VALUE. It then gathers the formula's parameters for the context and hands
 * them, with all node decoders, to getResult. getResult first rejects a self-referencing parameter
 * that points at the target attribute, and only then lets the inherited parser compute the result.
 * Texts are translated with an OnlineTranslator for the language the DataServer returns for the
 * code "ger".
 */
package de.belnevex.emps.server.dataModel.formeleditor.controll;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.FormeleditorParser;
import de.belnevex.base.formel.controll.nodeDecoder.NodeDecoderInterface;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.FormelManagement;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

import java.util.List;

public class AdmileoFormeleditorParser extends FormeleditorParser {

	public static final String VALUE = "#VALUE";

	public AdmileoFormeleditorParser(FormeleditorControllerInterface formeleditorController, DataServer dataServer) {
		super(formeleditorController, new OnlineTranslator(dataServer, dataServer.getSpracheByIso2("ger")));
	}

	/**
	 * Berechnet den Wert der Formel <code>Formel formel</code> im Kontext von <code>contextObject</code>.
	 *
	 * @return der berechnete Wert oder <code>null</code> im Fehlerfall
	 */
	public Object getValueOfFormel(final Formel formel, final Object contextObject, final DataServer dataServer, final ReferenzFormelparameterAttributeInterface zielAttribut) {
		// Evaluates without substitution: value is null and formelMitWert is false, so an empty or
		// missing formula also yields null.
		return this.getValueOfFormel(formel, null, false, contextObject, dataServer, zielAttribut);
	}

	/**
	 * Berechnet den Wert der Formel <code>Formel formel</code> im Kontext von <code>contextObject</code>.
	 * Bei <code>formelMitWert</code> wird #VALUE in der Formel durch <code>value</code> ersetzt.
	 *
	 * @param value
	 * @param formelMitWert
	 * @return der berechnete Wert, <code>null</code> im Fehlerfall oder <code>value</code> bei leerer Formel
	 */
	public Object getValueOfFormel(final Formel formel, Object value, final boolean formelMitWert, final Object contextObject, final DataServer dataServer, final ReferenzFormelparameterAttributeInterface zielAttribut) {
		// A missing or empty formula is not evaluated. The passed value is returned as is, so it
		// passes through unchanged.
		if ((formel == null) || (formel.getFormel() == null) || formel.getFormel().isEmpty()) {
			return value;
		}

		final String formeltext = getRealFormeltext(formel, value, formelMitWert);
		// The getter is queried once, right below, so the parameter list is resolved for
		// contextObject at that point.
		final FormelparameterGetter formelparameterGetter = new FormelparameterGetter() {
			@Override
			public List<FormelparameterInterface> getAllFormelparameter() {
				return formel.getAllFormelparameterInterface(contextObject);
			}
		};
		// The text can still be empty here, for example when the formula is only #VALUE and value
		// is null. In that case value is returned unchanged.
		if ((formeltext != null) && !formeltext.isEmpty()) {
			final DatatypeObjectInterface result = getResult(formeltext,
					super.getTranslator(),
					formelparameterGetter.getAllFormelparameter(),
					FormelManagement.FORMELEDITOR_CONTROLLER.getAllNodeDecoder(super.getTranslator()),
					contextObject,
					zielAttribut);
			// An error result becomes null, and so does an error wrapped as the result's value.
			// Otherwise value takes the computed value.
			if (result instanceof DatatypeException) {
				value = null;
			} else if ((value = result.getValue()) instanceof FormeleditorException) {
				value = null;
			}
		}
		return value;
	}

	public String getRealFormeltext(final Formel formel,
			Object value,
			final boolean formelMitWert)
	{
		String formeltext = null;
		String formelString = null;
		if((formel != null) && (formel.getFormel() != null)) {
			formelString = formel.getFormel();
		}
		// With a value, every #VALUE is replaced by the value's text. A String is first quoted
		// with its inner quotes escaped, so a"b becomes "a\"b". Without a value, #VALUE is
		// removed. Example: "#VALUE * 2" with 5 gives "5 * 2".
		if(formelMitWert) {
			if(value instanceof String) {
				value = ((String)value).replace("\"", "\\\"");
				value = "\"" + value + "\"";
			}
			if((value != null) && (formelString != null)) {
				formeltext = formelString.replace(VALUE, value.toString());
			}else if(formelString != null) {
				formeltext = formelString.replace(VALUE, "");
			}
		}else {
			value = null;
			formeltext = formelString;
		}
		return formeltext;
	}

	/**
	 * This four-argument form never evaluates anything. It always returns an error whose message
	 * points to the six-argument getResult, which adds the cycle check.
	 */
	@Deprecated
	@Override
	public DatatypeObjectInterface getResult(final String formel, final Translator translator, final List<FormelparameterInterface> paramaterList, final List<NodeDecoderInterface> calulatorList) {
		return new DatatypeException(new FormeleditorException(null){
			private static final long serialVersionUID = 1L;

			@Override
			public String getErrorType() {
				return FEHLER;
			}

			@Override
			public String getMessage() {
				return "Bitte verwenden Sie die andere getResult(...)-Methode: AdmileoFormeleditorParser.getResult(String, Translator, List<FormelparameterInterface>, List<NodeDecoderInterface>, Object, ReferenzFormelparameterAttributeInterface)";
			}
		});
	}

	public DatatypeObjectInterface getResult(final String formel,
			final Translator translator,
			final List<FormelparameterInterface> allFormelparameterInterface,
			final List<NodeDecoderInterface> calculatorList,
			final Object contextObject,
			final ReferenzFormelparameterAttributeInterface zielAttribut)
	{
		// The cycle check runs before any parsing. On a hit, the message is added to the inherited
		// error information and the error is returned without calculating.
		final Formelparameter formelparameter = isFormelparameterCycleInFormel(formel, allFormelparameterInterface, zielAttribut);
		if(formelparameter != null) {
			final DatatypeException datatypeException = new DatatypeException(new FormeleditorException(null){
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FEHLER;
				}

				@Override
				public String getMessage() {
					return "Einer der hier verwendeten Formelparameter ist eine Referenz auf sich\n"
							+ "selbst, außerdem verweist das Attribut auf das Ergebnis-Attribut.\n"
							+ "Das führt dazu, dass diese Formel eine Schleife verursacht.\n"
							+ "Die Formel kann nicht berechnet werden.\n"
							+ "Name des Formelparameters: " + formelparameter.getNameUnique();
				}
			});
			super.getFehlerInformation().add(datatypeException.getMessage());
			return datatypeException;
		}
		// Without a cycle, the inherited parser computes the result from the text, translator,
		// parameters and decoders.
		return super.getResult(formel, translator, allFormelparameterInterface, calculatorList);
	}

	/**
	 * Returns the first Formelparameter that references itself, has an attribute equal to
	 * zielAttribut, and whose #name occurs in the formula; otherwise returns null. Example: a
	 * self-referencing parameter named laenge that points at zielAttribut matches the formula
	 * "#laenge + 1". Entries that are not Formelparameter never match. A null or empty formula and
	 * a null zielAttribut never match either.
	 */
	public Formelparameter isFormelparameterCycleInFormel(final String formel, final List<FormelparameterInterface> allFormelparameterInterface, final ReferenzFormelparameterAttributeInterface zielAttribut) {
		for(final FormelparameterInterface formelparameterInterface : allFormelparameterInterface) {
			if(formelparameterInterface instanceof Formelparameter) {
				final Formelparameter formelparameter = (Formelparameter)formelparameterInterface;
				if(formelparameter.isReferenceToItself()
						&& (formelparameter.getReferenzFormelparameterAttribute() != null)
						&& (formel != null)
						&& !formel.isEmpty()
						&& formelparameter.getReferenzFormelparameterAttribute().equals(zielAttribut)
						&& formel.contains("#" + formelparameter.getNameUnique()))
				{
					return formelparameter;
				}
			}
		}
		return null;
	}

}
