/*
 * Implements POSITIONING_OF_PARAMETER_IN_LIST_REVERSE, the inverse of the position function. Given
 * a 1-based position, a selection-list container and the element carrying the formula, it sorts
 * the tree elements of the list's entries with ComparatorPaamBaumelement. It then picks the
 * element at that position and returns its entry's value, converted to a formula datatype.
 * calculate validates and unwraps the arguments, builds the sorted list plus a map from each tree
 * element back to its entry, and converts the value by its runtime type. Out-of-range positions
 * and unconvertible values give the integer -1, while malformed arguments give a DatatypeException
 * value.
 */
package de.belnevex.emps.server.dataModel.formeleditor.funktionen;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.AdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunktionPositionDurchAuswahllisteUndStrukturnummerReverse extends Funktion{

	public static final String NAME_UNIQUE = "positioning_of_parameter_in_list_reverse";

	public FunktionPositionDurchAuswahllisteUndStrukturnummerReverse(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return NAME_UNIQUE;
	}

	@Override
	public String getBeschreibung() {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Funktion erh&#228;lt eine Auswahlliste, in der eine bestimmte Positionsnummer gesucht wird. Freie Auswahlelemente werden bei der Suche nicht ber&#252;cksichtigt. Alle Baumelemente, die sich in der Auswahlliste befinden werden anhand ihrer Strukturnummer aufgelistet und erhalten somit eine Positionsnummer. Das Baumelement mit der passenden Positionsnummer wird genommen und der &#252;ber die Auswahlliste entsprechende Wert zur&#252;ckgegeben. Im Fehlerfall wird -1 zur&#252;ckgegeben.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">POSITIONING_OF_PARAMETER_IN_LIST_REVERSE(<i>positionsnummer</i>; <i>auswahlliste</i>;<i> element</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>positionsnummer</i>: Index, der in der Auswahlliste gesucht wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>auswahlliste</i>: Auswahlliste, in der ein Index gesucht wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>element</i>: Hier muss das Element angegeben werden, bei dem die Formel mit dieser Funktion hinterlegt wird (Referenz auf sich selbst).</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">POSITIONING_OF_PARAMETER_IN_LIST_REVERSE() = Fehler</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		int index = -1;
		String indexString = "";
		PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = null;
		PaamBaumelement contextObject = null;

		if (params.get(0) == null || params.get(0).getValue() == null) {
			// When the argument itself is null its class is unknown, so the interface class is
			// reported in the error instead.
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0) == null ? DatatypeObjectInterface.class : params.get(0).getClass()));
		} else {
			// The position is read as text and parsed, so any value that prints as a plain integer
			// works; text such as "2.0" or " 2" fails parseInt and yields an error value.
			indexString = params.get(0).getValue().toString();
			try {
				index = Integer.parseInt(indexString);
			} catch (Exception e) {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
			}
		}

		if (params.get(1) instanceof AdmileoObject && params.get(1).getValue() instanceof PaamParameterAuswahllistencontainer) {
			paamParameterAuswahllistencontainer = (PaamParameterAuswahllistencontainer) params.get(1).getValue();
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(1).getClass()));
		}

		if (params.get(2) instanceof AdmileoObject && params.get(2).getValue() instanceof PaamBaumelement) {
			contextObject = (PaamBaumelement) params.get(2).getValue();
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(2).getClass()));
		}

		if (indexString != null && !indexString.isEmpty() && paamParameterAuswahllistencontainer != null && contextObject != null) {

			// Only the tree elements are sorted, so the map recovers the entry for a tree element
			// afterwards. As a HashMap, its lookups rely on PaamBaumelement's equals and hashCode.
			Map<PaamBaumelement, ParameterAuswahlelementInterface> map = new HashMap<>();
			List<PaamBaumelement> listForSorting = new ArrayList<>();

			List<ParameterAuswahlelementInterface> allPaamParameterAuswahllistenelemente = paamParameterAuswahllistencontainer.getAllParameterAuswahllistenelemente(contextObject, false);
			for (ParameterAuswahlelementInterface parameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
				// Entries without a tree element (free entries) are excluded and therefore never
				// receive a position.
				if (parameterAuswahlelement.getPaamBaumelement() != null) {
					listForSorting.add(parameterAuswahlelement.getPaamBaumelement());
					// If two entries share a tree element, the list holds that element twice but
					// the map keeps only the later entry, so both positions return that entry's
					// value.
					map.put(parameterAuswahlelement.getPaamBaumelement(), parameterAuswahlelement);
				}
			}

			// Accepts only positions 1 through the list size. With three ranked elements, for
			// example, 0, 4 or a negative position all return -1 rather than an error value.
			if (index != -1 && index - 1 >= 0 && index - 1 < listForSorting.size()) {
				Collections.sort(listForSorting, new ComparatorPaamBaumelement());
				// index - 1 turns the 1-based position back into a 0-based list index, so position
				// 1 selects the first element in comparator order.
				ParameterAuswahlelementInterface parameterAuswahlelementInterface = map.get(listForSorting.get(index - 1));
				if (parameterAuswahlelementInterface != null) {
					Object wert = parameterAuswahlelementInterface.getWert();
					// The conversion is chosen by the value's runtime type: Integer and Long both
					// become Ganzzahl, and Double and Float both become Dezimalzahl.
					if (wert instanceof Integer) {
						return new Ganzzahl(((Integer) wert).intValue());
					} else if (wert instanceof Long) {
						return new Ganzzahl(((Long) wert).longValue());
					} else if (wert instanceof Double) {
						return new Dezimalzahl(((Double) wert).doubleValue());
					} else if (wert instanceof Float) {
						return new Dezimalzahl(((Float) wert).doubleValue());
					} else if (wert instanceof String) {
						String string = (String) wert;

						// ueberpruefen, ob das String ein Farbstring sein koennte und dann eine Instanz der Klasse Farbe zurueckliefern
						// ansonsten einfach ein String.
						if (Farbe.isStringEineFarbe(string)) {
							return new Farbe(string);
						} else {
							return new Text(string);
						}

					} else if (wert instanceof PersistentEMPSObject) {
						// Persistent model objects are wrapped back into an AdmileoObject, the
						// same wrapper the list and context arguments arrive in.
						return new AdmileoObject((PersistentEMPSObject) wert);
					}
				}
				// Reached for a null value or for any value type not handled above; such values
				// are reported as -1 and not as an error value.
				return new Ganzzahl(-1);
			} else {
				return new Ganzzahl(-1);
			}
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// Exactly three arguments: position, selection list and context element.
		return 3;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 3;
	}

}
