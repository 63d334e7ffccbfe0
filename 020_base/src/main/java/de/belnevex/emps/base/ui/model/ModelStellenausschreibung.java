/*
 * Feeds a table of Stellenausschreibung elements from the caller's list, which is held by
 * reference and returned by getData, so the table shows whatever that list holds when it is read.
 * The constructor declares three columns (icon, short sign, name), and getValue maps each column
 * index to a value of the declared class.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

import java.util.List;

import javax.swing.ImageIcon;

/**
 * TableModel für Stellenausschreibungen
 */
public final class ModelStellenausschreibung extends JxEmpsTableModel<Stellenausschreibung> {
	private final MeisGraphic graphic;

	private final List<Stellenausschreibung> allEMPSObjects;

	public ModelStellenausschreibung(List<Stellenausschreibung> allEMPSObjects, LauncherInterface launcher) {
		super(Stellenausschreibung.class, null, launcher);
		graphic = launcher.getGraphic();
		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Status"), null, ImageIcon.class);
		addSpalte(dict.translate("Kurzz."), null,String.class);
		addSpalte(dict.translate("Name"), null,String.class);
	}

	@Override
	protected Object getValue(Stellenausschreibung element, int col) {
		switch(col) {
		case 0: return graphic.getIconsForPerson().getPersonData();
		case 1: return element.getKurzzeichen();
		case 2: return element.getName();
		}
		// Column indexes outside 0 to 2 fall back to the element itself.
		return element;
	}

	@Override
	protected List<Stellenausschreibung> getData() {
		return allEMPSObjects;
	}
}
