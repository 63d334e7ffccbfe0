/*
 * Lists the planned cost stores of a project element in three columns: name, owning element and
 * account. refreshData returns the stores of the current parent when it is a project element, and
 * getValue maps each store to its cells.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collections;
import java.util.List;

public class TableModelPlankostenspeicher extends JxEmpsTableModelCached<Plankostenspeicher> {

	private static final long serialVersionUID = 2902078506092706589L;

	public TableModelPlankostenspeicher(LauncherInterface lau, ProjektElement elem) {
		super(Plankostenspeicher.class, elem, lau);

		addSpalte(dict.translate("Bezeichnung"), dict.translate("Bezeichnung"), String.class);
		addSpalte(dict.translate("Projektelement"),dict.translate("Projektelement"), String.class);
		addSpalte(dict.translate("Konto"),dict.translate("Konto"), KontoElement.class);
	}

	@Override
	protected List<Plankostenspeicher> refreshData() {
        IAbstractPersistentEMPSObject parent = super.getParent();
        if (parent != null)
        {
            if (parent instanceof ProjektElement)
            {
                return ((ProjektElement) parent).getAllPlankostenspeicher();
            }
        }
        // A missing parent or one of another type gives the shared immutable empty list.
        return Collections.EMPTY_LIST;
	}

	@Override
	protected Object getValue(Plankostenspeicher obj, int col) {
		// Name and element are read once per cell before the column is chosen.
		String name = obj.getName();
		ProjektElement projektElement = obj.getProjektElement();

		switch (col)
		{
			case 0:
				return (name != null ? name : "");
			case 1:
				// Joins full project number and element name with a space, for example number 1.2
				// and name Bau give "1.2 Bau"; this needs the store to have a project element.
				return projektElement.getProjektNummerFull() + " " + projektElement.getName();
			case 2:
				return obj.getKonto();
		}
		// Reached only for a column index outside 0 to 2.
		return "??";
	}

}
