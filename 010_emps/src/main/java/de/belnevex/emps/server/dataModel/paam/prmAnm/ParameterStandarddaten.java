/*
 * Reads and writes the typed values of one PAAM tree element for eight properties: maximum,
 * minimum, local standard, default, imported value, value, foreground colour and background
 * colour. Each extern getter first looks at the processing type stored for its property. A null
 * type yields null, FORMEL evaluates the property's formula through the formula editor parser, and
 * most other types return the first non-null of four typed fields: decimal, text, whole number and
 * truth value. Each intern getter passes its extern result as input to the element's
 * extern-to-intern formula. Setters given a supported type fill the matching typed field and clear
 * the other three, and the Kundenexport getters wrap the extern getters to hide values or replace
 * them with placeholder texts.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.FormelManagement;
import de.belnevex.emps.server.dataModel.formeleditor.controll.AdmileoFormeleditorParser;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahllistentyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;

import java.util.ArrayList;
import java.util.List;

/**
 * Berechnet den Wert eines Parameters
 *
 */
public class ParameterStandarddaten {

	/**
	 * Placeholder text returned by the customer export of the value for formula parameters that
	 * are non-exclusive originals, or whose formula result is null or one of the formula editor's
	 * N_A, LEER or FEHLER markers.
	 */
	public static final String WIRD_BERECHNET = "wird berechnet";

	/**
	 * Identifier strings of the formula editor data types, each read once at class load from a
	 * newly created instance of that type.
	 */
	private static final String DEZIMALZAHL = new Dezimalzahl()
		.getIdentifier();
	private static final String FARBE = new Farbe().getIdentifier();
	private static final String GANZE_ZAHL = new Ganzzahl().getIdentifier();
	private static final String TEXT = new Text().getIdentifier();
	private static final String WAHRHEITSWERT = new Wahrheitswert()
		.getIdentifier();

	/**
	 * The element that all setters write and that most getters read; the getters for maximum,
	 * minimum, local standard and default may read its system counterpart instead.
	 */
	private final PaamBaumelement paamBaumelement;
	/**
	 * Handed to the formula editor controller to obtain a parser, and to that parser as evaluation
	 * context for every formula.
	 */
	private final DataServer dataServer;

	/**
	 * Both references are stored as given without any null check, so a null element only fails
	 * once a getter or setter is called.
	 */
	public ParameterStandarddaten(PaamBaumelement paamBaumelement,
			DataServer dataServer) {
		this.paamBaumelement = paamBaumelement;
		this.dataServer = dataServer;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	/**
	 * Shortcut for formulas that take no input value: it passes null as the value and false as
	 * formelMitWert.
	 */
	public Object getValueOfFormel(Formel formel,
			ReferenzFormelparameterAttributeInterface zielAttribut) {
		return getValueOfFormel(formel, null, false, zielAttribut);
	}

	/**
	 * Casts the controller held in FormelManagement.FORMELEDITOR_CONTROLLER to
	 * AdmileoFormeleditorController, which throws ClassCastException for any other controller
	 * type, and asks it for the parser bound to this data server. That parser evaluates the
	 * formula with this object's own tree element as context; zielAttribut names the attribute
	 * being computed, and value with formelMitWert carries an input into formulas such as the
	 * extern-to-intern conversion.
	 */
	public Object getValueOfFormel(Formel formel, Object value,
			boolean formelMitWert,
			ReferenzFormelparameterAttributeInterface zielAttribut) {
		AdmileoFormeleditorController admileoFormeleditorController =
			(AdmileoFormeleditorController) FormelManagement.FORMELEDITOR_CONTROLLER;
		AdmileoFormeleditorParser admileoFormeleditorParser =
			admileoFormeleditorController
				.getAdmileoFormeleditorParser(getDataServer());
		return admileoFormeleditorParser.getValueOfFormel(
				formel,
				value,
				formelMitWert,
				getPaamBaumelement(),
				getDataServer(),
				zielAttribut);
	}

//-----------------------------------------------------------------INTERN---EXTERN---MAXIMUM
	public Object getParameterMaximumIntern() {
		// Runs the element's extern-to-intern formula with the extern maximum as its input value.
		// For example, an extern maximum of 100 is passed as the value with formelMitWert true,
		// and whatever the parser returns is the intern maximum.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterMaximumExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.MAXIMUM_INTERN);
	}

	public Object getParameterMaximumExtern() {
		PaamBaumelement paamBaumelement = getPaamBaumelement();
		// An Anlagen element that is not exclusive takes its maximum from its system counterpart,
		// so the processing type, the formula and the stored fields below are all read from that
		// counterpart.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& !paamBaumelement.getIsExklusivParameter()) {
			paamBaumelement = paamBaumelement.getSystemPendantOfParameter();
		}
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement
				.getParameterVerarbeitungstypMaximumEnum();
		// Without a processing type there is no maximum, even if typed fields still hold values.
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// The formula is taken from the resolved element, possibly the counterpart, but
			// getValueOfFormel still evaluates it in the context of this object's own element.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelMaximum(),
					ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN);
		} else {
			// Any other processing type returns the first non-null field in the order decimal,
			// text, whole number, truth value. Setters leave only one of them set, so the order
			// only matters for data written by other code.
			if (paamBaumelement.getParameterMaximumExternDezimal() != null) {
				return paamBaumelement.getParameterMaximumExternDezimal();
			} else if (paamBaumelement.getParameterMaximumExternText() != null) {
				return paamBaumelement.getParameterMaximumExternText();
			} else if (paamBaumelement.getParameterMaximumExternZahl() != null) {
				return paamBaumelement.getParameterMaximumExternZahl();
			} else if (paamBaumelement.getParameterMaximumExternWahrheit() != null) {
				return paamBaumelement.getParameterMaximumExternWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Export of the maximum: an element that is an original and not exclusive exports null, and
	 * every other element exports the extern maximum as resolved by the getter.
	 */
	public Object getParameterMaximumExternKundenexport() {
		PaamBaumelement parameter = getPaamBaumelement();
		if (parameter.isOriginal() && !parameter.getIsExklusivParameter()) {
			return null;
		}
		return getParameterMaximumExtern();
	}

	/**
	 * The new value is compared with the maximum as the getter resolves it, which for a
	 * non-exclusive Anlagen element comes from the system counterpart, while every write below
	 * goes to this object's own element. When ObjectUtils.equals reports a match, nothing is
	 * written.
	 */
	public void setParameterMaximumExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterMaximumExtern())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterMaximumExternDezimal(null);
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
			getPaamBaumelement().setParameterMaximumExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterMaximumExternDezimal(
					(Double) value);
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
			getPaamBaumelement().setParameterMaximumExternZahl(null);
		} else if (value instanceof Float) {
			getPaamBaumelement()
				.setParameterMaximumExternDezimal(((Float) value).doubleValue());
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
			getPaamBaumelement().setParameterMaximumExternZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterMaximumExternZahl((Long) value);
			getPaamBaumelement().setParameterMaximumExternDezimal(null);
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterMaximumExternZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterMaximumExternDezimal(null);
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterMaximumExternText((String) value);
			getPaamBaumelement().setParameterMaximumExternDezimal(null);
			getPaamBaumelement().setParameterMaximumExternWahrheit(null);
			getPaamBaumelement().setParameterMaximumExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterMaximumExternWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterMaximumExternDezimal(null);
			getPaamBaumelement().setParameterMaximumExternText(null);
			getPaamBaumelement().setParameterMaximumExternZahl(null);
		}
	}

//-----------------------------------------------------------------INTERN---EXTERN---MINIMUM
	public Object getParameterMinimumIntern() {
		// Same conversion as for the maximum, with the extern minimum as the formula input and
		// MINIMUM_INTERN as the target attribute.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterMinimumExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.MINIMUM_INTERN);
	}

	public Object getParameterMinimumExtern() {
		PaamBaumelement paamBaumelement = getPaamBaumelement();
		// Same counterpart rule as for the maximum: a non-exclusive Anlagen element reads its
		// minimum from its system counterpart.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& !paamBaumelement.getIsExklusivParameter()) {
			paamBaumelement = paamBaumelement.getSystemPendantOfParameter();
		}
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement
				.getParameterVerarbeitungstypMinimumEnum();
		// A missing processing type means no minimum, regardless of the stored fields.
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// The formula comes from the resolved element, but evaluation runs in the context of
			// this object's own element.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelMinimum(),
					ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN);
		} else {
			// Stored fields are checked in the order decimal, text, whole number, truth value, and
			// the first non-null one wins.
			if (paamBaumelement.getParameterMinimumExternDezimal() != null) {
				return paamBaumelement.getParameterMinimumExternDezimal();
			} else if (paamBaumelement.getParameterMinimumExternText() != null) {
				return paamBaumelement.getParameterMinimumExternText();
			} else if (paamBaumelement.getParameterMinimumExternZahl() != null) {
				return paamBaumelement.getParameterMinimumExternZahl();
			} else if (paamBaumelement.getParameterMinimumExternWahrheit() != null) {
				return paamBaumelement.getParameterMinimumExternWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * The minimum is suppressed under the same condition as the maximum: only for an element that
	 * is an original and not exclusive.
	 */
	public Object getParameterMinimumExternKundenexport() {
		PaamBaumelement parameter = getPaamBaumelement();
		if (parameter.isOriginal() && !parameter.getIsExklusivParameter()) {
			return null;
		}
		return getParameterMinimumExtern();
	}

	/**
	 * The comparison uses the resolved minimum, possibly from the counterpart, while the writes
	 * always target this object's own element.
	 */
	public void setParameterMinimumExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterMinimumExtern())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterMinimumExternDezimal(null);
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
			getPaamBaumelement().setParameterMinimumExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterMinimumExternDezimal(
					(Double) value);
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
			getPaamBaumelement().setParameterMinimumExternZahl(null);
		} else if (value instanceof Float) {
			// Floats are widened to double before they are stored in the decimal field.
			getPaamBaumelement()
				.setParameterMinimumExternDezimal(((Float) value).doubleValue());
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
			getPaamBaumelement().setParameterMinimumExternZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterMinimumExternZahl((Long) value);
			getPaamBaumelement().setParameterMinimumExternDezimal(null);
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterMinimumExternZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterMinimumExternDezimal(null);
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterMinimumExternText((String) value);
			getPaamBaumelement().setParameterMinimumExternDezimal(null);
			getPaamBaumelement().setParameterMinimumExternWahrheit(null);
			getPaamBaumelement().setParameterMinimumExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterMinimumExternWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterMinimumExternDezimal(null);
			getPaamBaumelement().setParameterMinimumExternText(null);
			getPaamBaumelement().setParameterMinimumExternZahl(null);
		}
	}

//-----------------------------------------------------------------INTERN---EXTERN---LOKALER_STANDARD
	public Object getParameterLokalerStandardIntern() {
		// Converts the extern local standard through the extern-to-intern formula, passing it as
		// the input value.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterLokalerStandardExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN);
	}

	public Object getParameterLokalerStandardExtern() {
		PaamBaumelement paamBaumelement = getPaamBaumelement();
		// Non-exclusive Anlagen elements read the local standard from their system counterpart, as
		// with maximum and minimum.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& !paamBaumelement.getIsExklusivParameter()) {
			paamBaumelement = paamBaumelement.getSystemPendantOfParameter();
		}
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement
				.getParameterVerarbeitungstypLokalerStandardEnum();
		// A null processing type yields null before any stored field is consulted.
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// Evaluates the resolved element's local-standard formula with LOKALER_STANDARD_EXTERN
			// as the target attribute.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelLokalerStandard(),
					ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN);
		} else {
			// Falls back to the stored fields in the fixed order decimal, text, whole number,
			// truth value.
			if (paamBaumelement.getParameterLokalerStandardExternDezimal() != null) {
				return paamBaumelement.getParameterLokalerStandardExternDezimal();
			} else if (paamBaumelement.getParameterLokalerStandardExternText() != null) {
				return paamBaumelement.getParameterLokalerStandardExternText();
			} else if (paamBaumelement.getParameterLokalerStandardExternZahl() != null) {
				return paamBaumelement.getParameterLokalerStandardExternZahl();
			} else if (paamBaumelement.getParameterLokalerStandardExternWahrheit() != null) {
				return paamBaumelement.getParameterLokalerStandardExternWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Unlike the maximum and minimum exports, this condition is an OR. The local standard is
	 * suppressed for every original and for every exclusive parameter, so only elements that are
	 * neither export it.
	 */
	public Object getParameterLokalerStandardExternKundenexport() {
		PaamBaumelement parameter = getPaamBaumelement();
		if (parameter.isOriginal() || parameter.getIsExklusivParameter()) {
			return null;
		}
		return getParameterLokalerStandardExtern();
	}

	/**
	 * Compared against the possibly counterpart-resolved local standard; all writes below go to
	 * this object's own element.
	 */
	public void setParameterLokalerStandardExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterLokalerStandardExtern())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(null);
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
			getPaamBaumelement().setParameterLokalerStandardExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(
					(Double) value);
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
			getPaamBaumelement().setParameterLokalerStandardExternZahl(null);
		} else if (value instanceof Float) {
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(
					((Float) value).doubleValue());
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
			getPaamBaumelement().setParameterLokalerStandardExternZahl(null);
		} else if (value instanceof Long) {
			// A Long is stored unchanged in the whole-number field, and the other three fields are
			// cleared.
			getPaamBaumelement().setParameterLokalerStandardExternZahl(
					(Long) value);
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(null);
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterLokalerStandardExternZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(null);
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterLokalerStandardExternText(
					(String) value);
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(null);
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(null);
			getPaamBaumelement().setParameterLokalerStandardExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterLokalerStandardExternWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterLokalerStandardExternDezimal(null);
			getPaamBaumelement().setParameterLokalerStandardExternText(null);
			getPaamBaumelement().setParameterLokalerStandardExternZahl(null);
		}
	}

//-----------------------------------------------------------------INTERN---EXTERN---DEFAULT
	public Object getParameterDefaultIntern() {
		// The extern default is passed as the input value to the extern-to-intern formula, with
		// DEFAULT_INTERN as the target attribute.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterDefaultExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN);
	}

	public Object getParameterDefaultExtern() {
		PaamBaumelement paamBaumelement = getPaamBaumelement();
		// Same counterpart redirection as the other range and standard values, for non-exclusive
		// Anlagen elements.
		if (paamBaumelement.getIsAnlagenPaamBaumelement()
				&& !paamBaumelement.getIsExklusivParameter()) {
			paamBaumelement = paamBaumelement.getSystemPendantOfParameter();
		}
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement
				.getParameterVerarbeitungstypDefaultEnum();
		// No processing type means no default.
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// A formula default is evaluated from the resolved element's default formula.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelDefault(),
					ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN);
		} else {
			// Returns the first non-null stored default field, or null when all four are empty.
			if (paamBaumelement.getParameterDefaultExternDezimal() != null) {
				return paamBaumelement.getParameterDefaultExternDezimal();
			} else if (paamBaumelement.getParameterDefaultExternText() != null) {
				return paamBaumelement.getParameterDefaultExternText();
			} else if (paamBaumelement.getParameterDefaultExternZahl() != null) {
				return paamBaumelement.getParameterDefaultExternZahl();
			} else if (paamBaumelement.getParameterDefaultExternWahrheit() != null) {
				return paamBaumelement.getParameterDefaultExternWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Uses the same OR condition as the local standard: originals and exclusive parameters both
	 * export null.
	 */
	public Object getParameterDefaultExternKundenexport() {
		PaamBaumelement parameter = getPaamBaumelement();
		if (parameter.isOriginal() || parameter.getIsExklusivParameter()) {
			return null;
		}
		return getParameterDefaultExtern();
	}

	/**
	 * Writes to this object's own element after comparing with the resolved default; only
	 * supported types change the fields.
	 */
	public void setParameterDefaultExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterDefaultExtern())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterDefaultExternDezimal(null);
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
			getPaamBaumelement().setParameterDefaultExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterDefaultExternDezimal(
					(Double) value);
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
			getPaamBaumelement().setParameterDefaultExternZahl(null);
		} else if (value instanceof Float) {
			// A Float default is widened and stored as a decimal.
			getPaamBaumelement()
				.setParameterDefaultExternDezimal(((Float) value).doubleValue());
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
			getPaamBaumelement().setParameterDefaultExternZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterDefaultExternZahl((Long) value);
			getPaamBaumelement().setParameterDefaultExternDezimal(null);
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterDefaultExternZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterDefaultExternDezimal(null);
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterDefaultExternText((String) value);
			getPaamBaumelement().setParameterDefaultExternDezimal(null);
			getPaamBaumelement().setParameterDefaultExternWahrheit(null);
			getPaamBaumelement().setParameterDefaultExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterDefaultExternWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterDefaultExternDezimal(null);
			getPaamBaumelement().setParameterDefaultExternText(null);
			getPaamBaumelement().setParameterDefaultExternZahl(null);
		}
	}

//-----------------------------------------------------------------INTERN---EXTERN---IMPORTIERTER_WERT

	public Object getParameterImportierterWertIntern() {
		// Converts the imported value through the extern-to-intern formula, with the extern
		// imported value as input.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterImportierterWertExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN);
	}

	public Object getParameterImportierterWertExtern() {
		// No counterpart lookup happens here. The imported value is always read from this object's
		// own element, unlike maximum, minimum, local standard and default.
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			getPaamBaumelement()
				.getParameterVerarbeitungstypImportierterWertEnum();
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// Evaluates the element's imported-value formula with IMPORTIERTER_WERT_EXTERN as the
			// target attribute.
			return getValueOfFormel(
					getPaamBaumelement().getParameterFormelImportierterWert(),
					ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN);
		} else {
			// Reads the element again for each check and returns the first non-null field, in the
			// order decimal, text, whole number, truth value.
			if (getPaamBaumelement()
				.getParameterImportierterWertExternDezimal() != null) {
				return getPaamBaumelement()
					.getParameterImportierterWertExternDezimal();
			} else if (getPaamBaumelement()
				.getParameterImportierterWertExternText() != null) {
				return getPaamBaumelement()
					.getParameterImportierterWertExternText();
			} else if (getPaamBaumelement()
				.getParameterImportierterWertExternZahl() != null) {
				return getPaamBaumelement()
					.getParameterImportierterWertExternZahl();
			} else if (getPaamBaumelement()
				.getParameterImportierterWertExternWahrheit() != null) {
				return getPaamBaumelement()
					.getParameterImportierterWertExternWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Because this getter and these setters use the same element, the equality check and the
	 * writes refer to the same data.
	 */
	public void setParameterImportierterWertExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterImportierterWertExtern())) {
			return;
		} else if (value == null) {
			// Null clears all four imported-value fields.
			getPaamBaumelement()
				.setParameterImportierterWertExternDezimal(null);
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
			getPaamBaumelement().setParameterImportierterWertExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					(Double) value);
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
			getPaamBaumelement().setParameterImportierterWertExternZahl(null);
		} else if (value instanceof Float) {
			// Floats are widened to double and stored in the decimal field.
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					((Float) value).doubleValue());
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
			getPaamBaumelement().setParameterImportierterWertExternZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement()
				.setParameterImportierterWertExternZahl((Long) value);
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					null);
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterImportierterWertExternZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					null);
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterImportierterWertExternText(
					(String) value);
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					null);
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					null);
			getPaamBaumelement().setParameterImportierterWertExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterImportierterWertExternWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterImportierterWertExternDezimal(
					null);
			getPaamBaumelement().setParameterImportierterWertExternText(null);
			getPaamBaumelement().setParameterImportierterWertExternZahl(null);
		}
	}

//-----------------------------------------------------------------INTERN---EXTERN---WERT
	public Object getParameterWertIntern() {
		// Converts the extern value through the extern-to-intern formula, with WERT_INTERN as the
		// target attribute.
		return getValueOfFormel(
					getPaamBaumelement().getParameterFormelExternNachIntern(),
					getParameterWertExtern(),
					true,
					ReferenzFormelparameterAttributesOfParameter.WERT_INTERN);
	}

	/**
	 * Reads this object's own element only. Besides FORMEL and the stored-field fallback, it
	 * handles AUSWAHLLISTE and MEHRFACHAUSWAHL, whose results never come from the typed fields.
	 */
	public Object getParameterWertExtern() {
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			getPaamBaumelement().getParameterVerarbeitungstypEnum();
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			return getValueOfFormel(
					getPaamBaumelement().getParameterFormelWert(),
					ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN);
		} else if (ParameterVerarbeitungstyp.AUSWAHLLISTE
			.equals(parameterVerarbeitungstyp)) {
			// A selection-list value comes either from a directly assigned selection element or
			// from a chosen tree element that the list container resolves.
			PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer =
				getPaamBaumelement().getPaamParameterAuswahllistencontainer();
			PaamParameterAuswahlelement paamParameterAuswahlelement =
				getPaamBaumelement().getPaamParameterAuswahlelement();
			PaamBaumelement parameterGewaehltesAuswahlelement =
				getPaamBaumelement().getParameterGewaehltesAuswahlelement();
			// A directly assigned element takes precedence. Its value is returned only when its
			// list type is FREIES_AUSWAHLELEMENT; otherwise control reaches the final return null,
			// and the chosen element is not consulted.
			if (paamParameterAuswahlelement != null) {
				if (paamParameterAuswahlelement
					.getParameterAuswahllistentypEnum()
					.equals(ParameterAuswahllistentyp.FREIES_AUSWAHLELEMENT)) {
					return paamParameterAuswahlelement.getWert();
				}
			} else if (parameterGewaehltesAuswahlelement != null) {
				// The container resolves the chosen element to its value, using this element as
				// context.
				return paamParameterAuswahllistencontainer
						.getWertVonParameterAuswahllistenelemente(
								parameterGewaehltesAuswahlelement,
								getPaamBaumelement());
			}
		} else if (ParameterVerarbeitungstyp.MEHRFACHAUSWAHL
				.equals(parameterVerarbeitungstyp)) {
			// Multiple choice always yields a String. It is empty when there is no list container
			// or nothing is selected, and never null.
			String wert = "";
			if (paamBaumelement.getPaamParameterAuswahllistencontainer() != null) {
				List<ParameterAuswahlelementInterface> tempList = new ArrayList<ParameterAuswahlelementInterface>();
				// Walks the container's list elements in the order returned, so the joined text
				// follows the list order rather than the order in which items were selected.
				List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = getPaamBaumelement()
						.getPaamParameterAuswahllistencontainer()
						.getAllParameterAuswahllistenelemente(
								getPaamBaumelement(),
								false);
				for (ParameterAuswahlelementInterface e : allParameterAuswahllistenelemente) {
					// The element's selections are fetched again for every list element; when
					// there are none, no element matches and wert stays empty.
					List<PaamMehrfachauswahl> allMehrfachauswahl = getPaamBaumelement()
							.getAllPaamMehrfachauswahl();
					if (allMehrfachauswahl.isEmpty()) {
						// nichts machen für diesen Wert
					} else {
						boolean added = false;
						// A list element counts as selected when a selection refers to it
						// directly, or when the selection's chosen tree element equals the tree
						// element behind it. The first match ends the inner loop, so each list
						// element is added at most once.
						for (PaamMehrfachauswahl paamMehrfachauswahl : allMehrfachauswahl) {
							if (e.equals(paamMehrfachauswahl
									.getPaamParameterAuswahlelement())) {
								tempList.add(e);
								added = true;
								break;
							} else
							if (paamMehrfachauswahl
									.getParameterGewaehltesAuswahlelement() != null
									&& paamMehrfachauswahl
											.getParameterGewaehltesAuswahlelement()
											.equals(e.getPaamBaumelement())) {
								tempList.add(e);
								added = true;
								break;
							}
						}
						// Matched values are joined with ", ". For example, list elements rot,
						// grün and blau with selections on rot and blau give "rot, blau".
						if (added) {
							if (!wert.isEmpty()) {
								wert += ", ";
							}
							if (e.getWert() != null) {
								wert += e.getWert().toString();
							}
						}
					}
				}
			}
			return wert;
		} else {
			// Any other processing type returns the stored value fields in the order decimal,
			// text, whole number, truth value.
			if (getPaamBaumelement().getParameterWertExternDezimal() != null) {
				return getPaamBaumelement().getParameterWertExternDezimal();
			} else if (getPaamBaumelement().getParameterWertExternText() != null) {
				return getPaamBaumelement().getParameterWertExternText();
			} else if (getPaamBaumelement().getParameterWertExternZahl() != null) {
				return getPaamBaumelement().getParameterWertExternZahl();
			} else if (getPaamBaumelement().getParameterWertExternWahrheit() != null) {
				return getPaamBaumelement().getParameterWertExternWahrheit();
			} else {
				return null;
			}
		}
		// Reached only from the AUSWAHLLISTE branch, when neither a free selection element nor a
		// chosen element produced a value.
		return null;
	}

	/**
	 * Compared against getParameterWertExtern, which for FORMEL, AUSWAHLLISTE or MEHRFACHAUSWAHL
	 * returns a computed value. The typed fields are still written whenever the values differ, but
	 * the getter ignores them while one of those processing types is set.
	 */
	public void setParameterWertExtern(Object value) {
		if (ObjectUtils.equals(value, getParameterWertExtern())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterWertExternDezimal(null);
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
			getPaamBaumelement().setParameterWertExternZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterWertExternDezimal((Double) value);
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
			getPaamBaumelement().setParameterWertExternZahl(null);
		} else if (value instanceof Float) {
			getPaamBaumelement().setParameterWertExternDezimal(((Float) value).doubleValue());
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
			getPaamBaumelement().setParameterWertExternZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterWertExternZahl((Long) value);
			getPaamBaumelement().setParameterWertExternDezimal(null);
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterWertExternZahl(((Integer) value).longValue());
			getPaamBaumelement().setParameterWertExternDezimal(null);
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterWertExternText((String) value);
			getPaamBaumelement().setParameterWertExternDezimal(null);
			getPaamBaumelement().setParameterWertExternWahrheit(null);
			getPaamBaumelement().setParameterWertExternZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterWertExternWahrheit((Boolean) value);
			getPaamBaumelement().setParameterWertExternDezimal(null);
			getPaamBaumelement().setParameterWertExternText(null);
			getPaamBaumelement().setParameterWertExternZahl(null);
		}
	}

	/**
	 * Export text for the value: null for non-parameters, "-" for structured parameters or those
	 * without a value, and otherwise either a placeholder or the real extern value.
	 */
	public Object getParameterWertExternKundenexport() {
		PaamBaumelement parameter = getPaamBaumelement();
		if (!parameter.isParameter()) {
			// ist kein Parameter
			return null;
		} else if (Parametertyp.STRUKTURIERTER_PARAMETER.equals(parameter
				.getParametertypEnum())
				|| parameter.getIsParameterOhneWert()) {
			return "-"; // keine Werte / wert
		} else {
			// Determines who must clarify the value. A non-Anlagen, non-exclusive element that has
			// an original uses the original's setting instead of its own.
			ParameterZuKlaerenVonTyp parameterZuKlaerenVonTypEnum = parameter
					.getParameterZuKlaerenVonTypEnum();
			if (!parameter.getIsAnlagenPaamBaumelement()
					&& parameter.getOriginal() != null
					&& !parameter.getIsExklusivParameter()) {
				parameterZuKlaerenVonTypEnum = parameter.getOriginal()
						.getParameterZuKlaerenVonTypEnum();
			}
			// A missing setting defaults to ABB, so getName below is never called on null.
			if (parameterZuKlaerenVonTypEnum == null) {
				parameterZuKlaerenVonTypEnum = ParameterZuKlaerenVonTyp.ABB;
			}
			// Non-exclusive originals never export a real value: a formula parameter shows
			// WIRD_BERECHNET, and any other parameter shows the clarifier's name.
			if (parameter.isOriginal() && !parameter.getIsExklusivParameter()) {
				if (ParameterVerarbeitungstyp.FORMEL.equals(parameter
					.getParameterVerarbeitungstypEnum())) {
					return WIRD_BERECHNET;
				} else {
					return parameterZuKlaerenVonTypEnum.getName();
				}
			} else {
				// A formula parameter whose result is null or FormeleditorException.FEHLER exports
				// "wird berechnet", and a non-formula parameter with null or empty text exports
				// the clarifier's name. Any other value, including 0 or false, is exported
				// unchanged.
				Object value = getParameterWertExtern();
				if (ParameterVerarbeitungstyp.FORMEL.equals(parameter
					.getParameterVerarbeitungstypEnum())) {
					// Formelparameter
					if (value == null
							|| FormeleditorException.N_A.equals(value)
							|| FormeleditorException.LEER.equals(value)
							|| FormeleditorException.FEHLER.equals(value)) {
						value = WIRD_BERECHNET;
					}
				} else if (value == null
						|| (value instanceof String && ((String) value)
								.isEmpty())) {
					// nicht Formelparameter
					value = parameterZuKlaerenVonTypEnum.getName();
				}
				return value;
			}
		}
	}

//-----------------------------------------------------------------VORDERGRUNDFARBE
	public Object getParameterVordergrundfarbe() {
		// Reads the field directly with no counterpart lookup and follows the same pattern: null
		// type, then FORMEL, then stored fields. A colour can therefore be stored as a decimal,
		// text, whole number or truth value.
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement.getParameterVerarbeitungstypVordergrundfarbeEnum();
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// Evaluates the foreground-colour formula with VORDERGRUNDFARBE as the target
			// attribute.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelVordergrundfarbe(),
					ReferenzFormelparameterAttributesOfParameter.VORDERGRUNDFARBE);
		} else {
			if (paamBaumelement.getParameterVordergrundfarbeDezimal() != null) {
				return paamBaumelement.getParameterVordergrundfarbeDezimal();
			} else if (paamBaumelement.getParameterVordergrundfarbeText() != null) {
				return paamBaumelement.getParameterVordergrundfarbeText();
			} else if (paamBaumelement.getParameterVordergrundfarbeZahl() != null) {
				return paamBaumelement.getParameterVordergrundfarbeZahl();
			} else if (paamBaumelement.getParameterVordergrundfarbeWahrheit() != null) {
				return paamBaumelement.getParameterVordergrundfarbeWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Same write scheme as the other setters: skip when equal, clear everything on null, otherwise
	 * fill one field and clear three.
	 */
	public void setParameterVordergrundfarbe(Object value) {
		if (ObjectUtils.equals(value, getParameterVordergrundfarbe())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterVordergrundfarbeZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(
					(Double) value);
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterVordergrundfarbeZahl(null);
		} else if (value instanceof Float) {
			// A Float colour value is widened and stored in the decimal field.
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(
					((Float) value).doubleValue());
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterVordergrundfarbeZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterVordergrundfarbeZahl((Long) value);
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
		} else if (value instanceof Integer) {
			getPaamBaumelement().setParameterVordergrundfarbeZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement().setParameterVordergrundfarbeText(
					(String) value);
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterVordergrundfarbeZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterVordergrundfarbeWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterVordergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterVordergrundfarbeText(null);
			getPaamBaumelement().setParameterVordergrundfarbeZahl(null);
		}
	}

//-----------------------------------------------------------------HINTERGRUNDFARBE
	public Object getParameterHintergrundfarbe() {
		// Like the foreground colour, the background colour reads only this object's own element.
		final ParameterVerarbeitungstyp parameterVerarbeitungstyp =
			paamBaumelement
				.getParameterVerarbeitungstypHintergrundfarbeEnum();
		if (parameterVerarbeitungstyp == null) {
			return null;
		} else if (ParameterVerarbeitungstyp.FORMEL
			.equals(parameterVerarbeitungstyp)) {
			// Formula evaluation uses HINTERGRUNDFARBE as the target attribute.
			return getValueOfFormel(
					paamBaumelement.getParameterFormelHintergrundfarbe(),
					ReferenzFormelparameterAttributesOfParameter.HINTERGRUNDFARBE);
		} else {
			if (paamBaumelement.getParameterHintergrundfarbeDezimal() != null) {
				return paamBaumelement.getParameterHintergrundfarbeDezimal();
			} else if (paamBaumelement.getParameterHintergrundfarbeText() != null) {
				return paamBaumelement.getParameterHintergrundfarbeText();
			} else if (paamBaumelement.getParameterHintergrundfarbeZahl() != null) {
				return paamBaumelement.getParameterHintergrundfarbeZahl();
			} else if (paamBaumelement.getParameterHintergrundfarbeWahrheit() != null) {
				return paamBaumelement.getParameterHintergrundfarbeWahrheit();
			} else {
				return null;
			}
		}
	}

	/**
	 * Skips the write when the new value equals the current one; unsupported types leave the
	 * fields unchanged.
	 */
	public void setParameterHintergrundfarbe(Object value) {
		if (ObjectUtils.equals(value, getParameterHintergrundfarbe())) {
			return;
		} else if (value == null) {
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterHintergrundfarbeZahl(null);
		} else if (value instanceof Double) {
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(
					(Double) value);
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterHintergrundfarbeZahl(null);
		} else if (value instanceof Float) {
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(
					((Float) value).doubleValue());
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterHintergrundfarbeZahl(null);
		} else if (value instanceof Long) {
			getPaamBaumelement().setParameterHintergrundfarbeZahl((Long) value);
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
		} else if (value instanceof Integer) {
			// An Integer colour value is widened to long and stored in the whole-number field.
			getPaamBaumelement().setParameterHintergrundfarbeZahl(
					((Integer) value).longValue());
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
		} else if (value instanceof String) {
			getPaamBaumelement()
				.setParameterHintergrundfarbeText((String) value);
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(null);
			getPaamBaumelement().setParameterHintergrundfarbeZahl(null);
		} else if (value instanceof Boolean) {
			getPaamBaumelement().setParameterHintergrundfarbeWahrheit(
					(Boolean) value);
			getPaamBaumelement().setParameterHintergrundfarbeDezimal(null);
			getPaamBaumelement().setParameterHintergrundfarbeText(null);
			getPaamBaumelement().setParameterHintergrundfarbeZahl(null);
		}
	}
}
