/*
 * Builds a Swing tree model over a flat, ordered list of functional-view rows by first computing
 * one full structure number per row, which the nodes later compare to find their children. The
 * constructor walks the list once: Anlage rows map to an empty string, system rows to their own
 * number, and every other row to the number of the last Anlage or system row seen before it,
 * joined with a dot. The root node is created only after the map is filled, because each node
 * reads its number from the map when it is built.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

public class FunktionsviewTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	private final Map<FunktionaleViewDataCollection, String> strukturnummerWithSystemMap = new HashMap<FunktionaleViewDataCollection, String>();

	public FunktionsviewTreeModel(PaamBaumelement paamBaumelement, LauncherInterface launcherInterface, List<FunktionaleViewDataCollection> funktionsViewDataCollection) {
		// The root is passed as null here and set at the end of the constructor, once the number
		// map exists.
		super(null, false);

		FunktionaleViewDataCollection tempSystem = null;

		for (FunktionaleViewDataCollection funktionaleViewZeile : funktionsViewDataCollection) {
			if (funktionaleViewZeile.getIsAnlage()) {
				tempSystem = funktionaleViewZeile;
				strukturnummerWithSystemMap.put(funktionaleViewZeile, "");
			}
			else if (funktionaleViewZeile.getIsSystem()) {
				tempSystem = funktionaleViewZeile;
				strukturnummerWithSystemMap.put(funktionaleViewZeile, funktionaleViewZeile.getStrukturnummerOriginalFull());
			}
			else {
				// The prefix comes from the latest Anlage or system row earlier in the list, so
				// list order decides the parent; e.g. system "3" followed by row "1.2" maps to
				// "3.1.2".
				strukturnummerWithSystemMap.put(funktionaleViewZeile, tempSystem.getStrukturnummerOriginalFull() + "." + funktionaleViewZeile.getStrukturnummerOriginalFull());
			}
		}

		// The first list row becomes the root.
		super.setRoot(new FunktionsviewTreeNode(null, funktionsViewDataCollection.get(0), funktionsViewDataCollection, this));
	}

	public String getStrukturnummerWithSystem(FunktionaleViewDataCollection funktionaleViewZeile) {
		// Returns null for a row that was not in the constructor's list; lookup uses the row's
		// equals and hashCode as map keys.
		return strukturnummerWithSystemMap.get(funktionaleViewZeile);
	}
}
