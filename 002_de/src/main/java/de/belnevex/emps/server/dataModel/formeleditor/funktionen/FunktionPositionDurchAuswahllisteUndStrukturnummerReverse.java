/*
 * Formula function that picks one entry from a parameter selection list by a 1-based position. It
 * takes three arguments: the position, an AdmileoObject wrapping a
 * PaamParameterAuswahllistencontainer, and one wrapping the PaamBaumelement the formula belongs
 * to. It collects the list's entries for that element that have a tree element, orders those tree
 * elements with ComparatorPaamBaumelement, and returns the chosen entry's value as a formula
 * datatype. Wrong argument types give a DatatypeException. A position outside the list, or a value
 * of an unsupported type, gives the integer -1.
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

public class FunktionPositionDurchAuswahllisteUndStrukturnummerReverse extends Funktion {

	/**
	 * Identifier of the function. The help text shows it upper-cased as the written name.
	 */
	public static final String NAME_UNIQUE = "positioning_of_parameter_in_list_reverse";

	public FunktionPositionDurchAuswahllisteUndStrukturnummerReverse(final Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return NAME_UNIQUE;
	}

	@Override
	public String getBeschreibung() {
		// Builds the German HTML help text: how the function works, the call syntax, the three
		// arguments and an example. The text is then passed through translate.
		final StringBuilder beschreibung = new StringBuilder();
		beschreibung.append("<html>");
			beschreibung.append("<head></head>");
			beschreibung.append("<body>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
					beschreibung.append("Diese Funktion erh&#228;lt eine Auswahlliste, in der eine bestimmte Positionsnummer gesucht wird.");
					beschreibung.append(" Freie Auswahlelemente werden bei der Suche nicht ber&#252;cksichtigt. ");
					beschreibung.append("Alle Baumelemente, die sich in der Auswahlliste befinden werden anhand ihrer Strukturnummer aufgelistet und erhalten somit eine Positionsnummer.");
					beschreibung.append(" Das Baumelement mit der passenden Positionsnummer wird genommen und der &#252;ber die Auswahlliste entsprechende Wert zur&#252;ckgegeben. Im Fehlerfall wird -1 zur&#252;ckgegeben.");
				beschreibung.append("</p>");

				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"></p>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
					beschreibung.append("POSITIONING_OF_PARAMETER_IN_LIST_REVERSE").append("(").append("<i>positionsnummer</i>").append("; ");
					beschreibung.append("<i>auswahlliste</i>").append(";");
					beschreibung.append("<i> element</i>").append(")");
				beschreibung.append("</p>");

				final String anmerkungElementInList = "Hier muss das Element angegeben werden, bei dem die Formel mit dieser Funktion hinterlegt wird (Referenz auf sich selbst).";

				final String referenceget= "";

				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"></p>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>");
				beschreibung.append("<ul>");
					beschreibung.append("<li>");
						beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
							beschreibung.append("<i>positionsnummer</i>").append(": Index, der in der Auswahlliste gesucht wird.");
						beschreibung.append("</p>");
					beschreibung.append("</li>");
					beschreibung.append("<li>");
						beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
							beschreibung.append("<i>auswahlliste</i>").append(": Auswahlliste, in der ein Index gesucht wird.");
						beschreibung.append("</p>");
					beschreibung.append("</li>");
					beschreibung.append("<li>");
						beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
							beschreibung.append("<i>element</i>").append(": " + anmerkungElementInList.toString() + referenceget);
						beschreibung.append("</p>");
					beschreibung.append("</li>");
				beschreibung.append("</ul>");

				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>");
				beschreibung.append("<p style=\"margin-top: 0\" align=\"left\">");
					beschreibung.append("POSITIONING_OF_PARAMETER_IN_LIST_REVERSE" + "() = ").append("Fehler");
				beschreibung.append("</p>");
			beschreibung.append("</body>");
		beschreibung.append("</html>");


		return translate(beschreibung.toString());
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> params) {
		int index = -1;
		String indexString = "";
		PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = null;
		PaamBaumelement contextObject = null;
		// The first argument must carry a value. Its class, or DatatypeObjectInterface when the
		// argument itself is null, is reported in the error.
		if((params.get(0) == null) || (params.get(0).getValue() == null)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(0) == null ? DatatypeObjectInterface.class : params.get(0).getClass()));
		}
		// The position is read from the value's text. A text of "3" gives 3, while "abc" or "2.5"
		// makes parseInt fail and yields an error.
		indexString = params.get(0).getValue().toString();
		try {
			index = Integer.parseInt(indexString);
		} catch (final Exception e) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(0).getClass()));
		}
		// The second argument must be an AdmileoObject wrapping a selection list container.
		// Anything else is an error naming the argument's class.
		if(!(params.get(1) instanceof AdmileoObject)
				|| !(params.get(1).getValue() instanceof PaamParameterAuswahllistencontainer))
		{
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(1).getClass()));
		}
		paamParameterAuswahllistencontainer = (PaamParameterAuswahllistencontainer) params.get(1).getValue();
		// The third argument must likewise wrap the PaamBaumelement, which serves as context when
		// the list entries are fetched.
		if(!(params.get(2) instanceof AdmileoObject)
				|| !(params.get(2).getValue() instanceof PaamBaumelement))
		{
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(2).getClass()));
		}
		contextObject = (PaamBaumelement) params.get(2).getValue();
		if((indexString == null) || indexString.isEmpty()
				|| (paamParameterAuswahllistencontainer == null)
				|| (contextObject == null))
		{
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, params.get(0).getClass()));
		}
		// Each tree element maps back to its list entry, so the value can be found after sorting.
		// If two entries share a tree element, the list holds it twice while the map keeps the
		// later entry.
		final Map<PaamBaumelement, ParameterAuswahlelementInterface> map = new HashMap<>();
		final List<PaamBaumelement> listForSorting = new ArrayList<>();
		final List<ParameterAuswahlelementInterface> allPaamParameterAuswahllistenelemente =
				paamParameterAuswahllistencontainer.getAllParameterAuswahllistenelemente(contextObject, false);
		for(final ParameterAuswahlelementInterface parameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
			// Entries without a tree element are skipped. They take no position, and the list size
			// counts only entries that have one.
			if(parameterAuswahlelement.getPaamBaumelement() != null) {
				listForSorting.add(parameterAuswahlelement.getPaamBaumelement());
				map.put(parameterAuswahlelement.getPaamBaumelement(), parameterAuswahlelement);
			}
		}
		// Positions run from 1 to the number of collected tree elements. With three elements, 3
		// selects the last one, while 0, 4 or -1 return -1 without sorting.
		if((index == -1) || ((index - 1) < 0) || ((index - 1) >= listForSorting.size())) {
			return new Ganzzahl(-1);
		}
		// Sorting happens only after the range check. The position refers to this sorted order,
		// not to the order the container returned.
		Collections.sort(listForSorting, new ComparatorPaamBaumelement());
		final ParameterAuswahlelementInterface parameterAuswahlelementInterface = map.get(listForSorting.get(index - 1));
		if(parameterAuswahlelementInterface != null) {
			// Integer and Long become Ganzzahl, and Double and Float become Dezimalzahl. A String
			// becomes Farbe when Farbe.isStringEineFarbe accepts it, and Text otherwise. A
			// PersistentEMPSObject is wrapped as an AdmileoObject.
			final Object wert = parameterAuswahlelementInterface.getWert();
			if(wert instanceof Integer) {
				return new Ganzzahl(((Integer) wert).intValue());
			} else if(wert instanceof Long) {
				return new Ganzzahl(((Long) wert).longValue());
			} else if(wert instanceof Double) {
				return new Dezimalzahl(((Double) wert).doubleValue());
			} else if(wert instanceof Float) {
				return new Dezimalzahl(((Float)wert).doubleValue());
			} else if(wert instanceof String) {
				final String string = (String)wert;
				if(Farbe.isStringEineFarbe(string)) {
					return new Farbe(string);
				} else {
					return new Text(string);
				}
			} else if(wert instanceof PersistentEMPSObject) {
				return new AdmileoObject((PersistentEMPSObject) wert);
			}
		}
		// A missing entry, a null value or any other value type falls through to -1, the same
		// result as a position out of range.
		return new Ganzzahl(-1);
	}


	@Override
	public int getNumberOfObligatoryAttributes() {
		// Exactly three arguments are declared as both required and maximal, matching the three
		// params read in calculate.
		return 3;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 3;
	}

}
