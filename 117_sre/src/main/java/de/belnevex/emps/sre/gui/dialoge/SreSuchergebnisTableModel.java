/*
 * Shows search results for surface elements as table rows: module name, element name, tooltip
 * description and, only for admins or in developer mode, the path. The caller supplies the result
 * list when the model is built and can replace it later with setData.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.List;

class SreSuchergebnisTableModel extends JxEmpsTableModel<Oberflaechenelement>
{
	private static final long serialVersionUID = 6738033503400868943L;

	/**
	 * Holds the reference passed in by the caller; getData returns it directly as the row source.
	 */
	private List<Oberflaechenelement> suchergebnisListe;

	/**
	 * Konstruktor für den SreSuchergebnisTableModel
	 * @param parent				Das übergeordnete Objekt.
	 * @param launcher				Ein Launcher, von der Klasse LauncherInterface.
	 * @param suchergebnisListe		Die gefundenen Oberflächenelemente.
	 */
	public SreSuchergebnisTableModel(PersistentEMPSObject parent, LauncherInterface launcher, List<Oberflaechenelement> suchergebnisListe)
	{
		super(Oberflaechenelement.class, parent, launcher);

		this.suchergebnisListe = suchergebnisListe;

		addSpalte("Modul", "Name des Moduls in dem sich das gefundene Oberflächenelement befindet", String.class);
		addSpalte("Name", "Name des Oberflächenelements", String.class);
		addSpalte("Tooltip (Beschreibung)", "Tooltip (Beschreibung) des Oberflächenelements", String.class);
		// The column count depends on the user. Without this column, getValue is never asked for
		// column 3.
		if (launcher.getRechteUser().getIsAdmin() || launcher.getDeveloperMode()) {
			addSpalte("Pfad", "Pfad bis zu dem Oberflächenelements", String.class);
		}
	}

	protected List<Oberflaechenelement> getData() {
		return this.suchergebnisListe;
	}

	public void setData(List<Oberflaechenelement> suchergebnisListe) {
		this.suchergebnisListe = suchergebnisListe;
		// Signals a structure change rather than just a data change, so the table rebuilds
		// everything from the new list.
		fireTableStructureChanged();
	}

	@Override
	protected Object getValue(Oberflaechenelement obj, int col)
	{
		if (obj == null) { return null; }

		switch (col) {
		case 0: // Name von Rootmodul
			// Column 0 shows the name of the element's root module, not the name of the element
			// itself.
			return obj.getRootModule().getName();
		case 1: // Name von gefundene Oberflaechenelement
			return obj.getName();
		case 2: // Beschreibung von Oberflaechenelement
			return obj.getBeschreibung();
		// Only reached when the Pfad column was added in the constructor.
		case 3: // FullId von Oberflaechenelement
			return obj.getFullID();
		default:
			return null;
		}
	}
}
