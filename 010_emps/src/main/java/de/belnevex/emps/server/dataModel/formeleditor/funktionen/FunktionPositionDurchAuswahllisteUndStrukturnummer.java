/*
 * Implements POSITIONING_OF_PARAMETER_IN_LIST, which takes a search text, a selection-list
 * container and the element carrying the formula. It returns the 1-based position of the matching
 * entry's tree element among all tree elements of the list, sorted by ComparatorPaamBaumelement.
 * calculate first validates and unwraps the three arguments, then fetches the list entries for the
 * context element, finds the entry whose value text equals the search text and ranks its tree
 * element. A missing match, or a match without a tree element, yields the integer -1, while bad
 * arguments yield a DatatypeException value. The Reverse variant maps a position back to a value
 * using the same ordering.
 */
package de.belnevex.emps.server.dataModel.formeleditor.funktionen;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.AdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunktionPositionDurchAuswahllisteUndStrukturnummer extends Funktion{

	public static final String NAME_UNIQUE = "positioning_of_parameter_in_list";

	public FunktionPositionDurchAuswahllisteUndStrukturnummer(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return NAME_UNIQUE;
	}

	@Override
	public String getBeschreibung() {
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Funktion erh&#228;lt eine Auswahlliste, in der eine bestimmte Zeichenfolge gesucht wird. Wird die Zeichenfolge gefunden, dann wird gepr&#252;ft, ob es sich um ein Baumelement aus dem Produkt- oder Anlage-Manager handelt. Freie Auswahlelemente werden nicht ber&#252;cksichtigt. Ist es ein entsprechendes Baumelement, dann werden alle Baumelemente der Auswahlliste anhand ihrer Strukturnummer aufgelistet und erhalten eine Positionsnummer. Das Baumelement, das anhand der Strukturnummer ganz oben steht, erh&#228;lt die Positionsnummer 1, das zweite die 2 usw. Die Positionsnummer des gefundenen Baumelements wird zur&#252;ckgegeben. Wird die Zeichenfolge nicht gefunden oder enth&#228;lt die Auswahlliste keine Baumelement usw., dann wird -1 zur&#252;ckgegeben.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">POSITIONING_OF_PARAMETER_IN_LIST(<i>zeichenfolge</i>; <i>auswahlliste</i>;<i> element</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Zeichenfolge, die in der Auswahlliste gesucht wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>auswahlliste</i>: Auswahlliste, in der eine Zeichenfolge gesucht wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>element</i>: Hier muss das Element angegeben werden, bei dem die Formel mit dieser Funktion hinterlegt wird (Referenz auf sich selbst).</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">POSITIONING_OF_PARAMETER_IN_LIST() = Fehler</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		String suchstring = "";
		PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = null;
		PaamBaumelement contextObject = null;

		// A null first argument or value is rejected here, before toString, with an error value.
		if (params.get(0) == null || params.get(0).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		} else {
			// Whatever getValue returns is compared only through its toString text, so the search
			// argument need not be a text datatype.
			suchstring = params.get(0).getValue().toString();
		}

		// The second argument must be an AdmileoObject wrapping the selection-list container whose
		// entries are searched.
		if (params.get(1) instanceof AdmileoObject && params.get(1).getValue() instanceof PaamParameterAuswahllistencontainer) {
			paamParameterAuswahllistencontainer = (PaamParameterAuswahllistencontainer) params.get(1).getValue();
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(1).getClass()));
		}

		// The third argument is the element holding the formula; it is handed to the container
		// when the entries are fetched.
		if (params.get(2) instanceof AdmileoObject && params.get(2).getValue() instanceof PaamBaumelement) {
			contextObject = (PaamBaumelement) params.get(2).getValue();
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(2).getClass()));
		}

		// An empty search text is treated as invalid input and reported as an error value, not as
		// a -1 result.
		if (suchstring != null && !suchstring.isEmpty() && paamParameterAuswahllistencontainer != null && contextObject != null) {

			ParameterAuswahlelementInterface parameterAuswahlelement = null;
			List<PaamBaumelement> listForSorting = new ArrayList<>();

			// The false flag is passed the same way in the Reverse variant, so both functions rank
			// the same set of entries.
			List<ParameterAuswahlelementInterface> allPaamParameterAuswahllistenelemente = paamParameterAuswahllistencontainer.getAllParameterAuswahllistenelemente(contextObject, false);
			for (ParameterAuswahlelementInterface tempParameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
				Object wert = tempParameterAuswahlelement.getWert();
				// There is no break, so if several entries print the same text, the last one in
				// list order becomes the match.
				if (wert != null && wert.toString().equals(suchstring)) {
					parameterAuswahlelement = tempParameterAuswahlelement;
				}
				// Only entries backed by a tree element are ranked. Free entries are left out of
				// listForSorting but can still be matched above.
				if (tempParameterAuswahlelement.getPaamBaumelement() != null) {
					listForSorting.add(tempParameterAuswahlelement.getPaamBaumelement());
				}
			}

			int indexOf = -1;
			// A match without a tree element, or no match at all, skips the ranking and keeps -1.
			if (parameterAuswahlelement != null && parameterAuswahlelement.getPaamBaumelement() != null) {
				// The list is sorted only when there is something to look up, and the order comes
				// entirely from ComparatorPaamBaumelement.
				Collections.sort(listForSorting, new ComparatorPaamBaumelement());
				// indexOf uses equals, so if the same tree element occurs twice, its first
				// occurrence in sorted order counts.
				indexOf = listForSorting.indexOf(parameterAuswahlelement.getPaamBaumelement());
				if (indexOf >= 0) {
					// Converts the 0-based list index to a 1-based position: with sorted [A, B, C]
					// and a match on B, indexOf gives 1 and the function returns 2.
					indexOf++;
				}
			}

			// -1 comes back as an ordinary integer result and differs from a real position only by
			// its number.
			return new Ganzzahl(indexOf);
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(this.getTranslator(), this, params.get(0).getClass()));
		}
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// Exactly three arguments: search text, selection list and context element.
		return 3;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 3;
	}

}
