/*
 * Implements the formula function IS_SUBELEMENT_OF_SYSTEM, which answers whether a given element
 * lies below a given system element, at any depth. The formula framework calls calculate with the
 * two evaluated arguments. The first must wrap a PaamBaumelement of system type and the second a
 * PaamElement. The hierarchy test itself is delegated to the element's
 * getBerechenIstElementUnterhalbVonSystem. Wrong argument types are not thrown but returned as a
 * DatatypeException value, so the formula yields an error result instead of aborting.
 */
package de.belnevex.emps.server.dataModel.formeleditor.funktionen;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.AdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.util.List;

public class FunktionIstElementUnterhalbVomSystem extends Funktion {

	public FunktionIstElementUnterhalbVomSystem(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		// Identifier under which the function is registered; the help text spells it in upper
		// case.
		return "is_subelement_of_system";
	}

	@Override
	public String getBeschreibung() {
		// German HTML help text for the function, passed through the translator so the shown
		// language can follow the user's setting.
		return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Liefert wahr, wenn sich das mitgelieferte Element unter dem angegebenen System befindet. Dabei ist es egal, ob sich das mitgelieferte Element direkt unter dem System befindet, oder ob es erst tiefer in der Struktur vorkommt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">IS_SUBELEMENT_OF_SYSTEM(<i>system</i>; <i>element</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>system</i>: System, unter dem das Element gesucht wird</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>element</i>: Element, das unter dem System gesucht wird</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">IS_SUBELEMENT_OF_SYSTEM() = Fehler</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		// Each check below returns an error value at the first mismatch, so the casts that follow
		// never see a wrong type.
		if (!(params.get(0) instanceof AdmileoObject)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}
		AdmileoObject admileoObject = (AdmileoObject) params.get(0);
		if (!(admileoObject.getValue() instanceof PaamBaumelement)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}
		final PaamBaumelement system = (PaamBaumelement)admileoObject.getValue();
		// A tree element that is not of the system type is rejected like a wrong type, so the
		// first argument must be a system and not just any tree node.
		if(!system.isSystemPaamElementTyp()){
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}

		if (!(params.get(1) instanceof AdmileoObject)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}
		admileoObject = (AdmileoObject) params.get(1);
		if (!(admileoObject.getValue() instanceof PaamElement)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}

		final PaamElement element = (PaamElement)admileoObject.getValue();
		// Reaching this line means both arguments passed every check; the boolean answer is
		// wrapped as a formula truth value.
		return new Wahrheitswert(element.getBerechenIstElementUnterhalbVonSystem(system));

	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 2;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 2;
	}

}
