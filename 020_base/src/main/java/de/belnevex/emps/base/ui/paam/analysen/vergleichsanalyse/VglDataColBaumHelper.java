package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse;

import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VergleichsAnalyseDataCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Bestimmt fuer die Einstellung "Baumstruktur erhalten", welche Zeilen der Vergleichsanalyse bei
 * "nur unterschiedlicher Status" bleiben: eine Zeile mit unterschiedlichem Status und alle Zeilen
 * darueber im Funktionsbaum.
 */
class VglDataColBaumHelper {

	private final List<String> strukturnummernMitUnterschied = new ArrayList<>();

	VglDataColBaumHelper(List<VergleichsAnalyseDataCollection> allDcs) {
		for (VergleichsAnalyseDataCollection dc : allDcs) {
			// A row without a structure number is never recorded as a difference.
			if (dc.getShowIfOnlyDifferentStatusSimple() && dc.getStrukturNrFunktionsbaum() != null) {
				strukturnummernMitUnterschied.add(dc.getStrukturNrFunktionsbaum());
			}
		}
	}

	/**
	 * True, wenn die Zeile selbst oder eine Zeile unter ihr (Strukturnummer beginnt mit ihrer
	 * Strukturnummer und einem Punkt) einen unterschiedlichen Status hat.
	 */
	boolean getShowIfOnlyDiffStatusRetainTree(VergleichsAnalyseDataCollection dc) {
		String strukturnummer = dc.getStrukturNrFunktionsbaum();
		// A row that differs itself, or that has no structure number, keeps its simple result.
		if (dc.getShowIfOnlyDifferentStatusSimple() || strukturnummer == null) {
			return dc.getShowIfOnlyDifferentStatusSimple();
		}
		for (String unterschied : strukturnummernMitUnterschied) {
			// The dot keeps siblings apart: "1.2" matches "1.2.3" but not "1.20".
			if (unterschied.startsWith(strukturnummer + ".")) {
				return true;
			}
		}
		return false;
	}
}
