/*
 * Table model for job postings, built on JxEmpsTableModel with no parent object and three declared
 * columns. getValue fills each cell by column index. getData returns the list passed to the
 * constructor as it is.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.images.ui.MeisGraphic;

import java.util.List;

import javax.swing.ImageIcon;

public final class ModelStellenausschreibung extends JxEmpsTableModel<Stellenausschreibung> {

	private final List<Stellenausschreibung> allEMPSObjects;
	private final MeisGraphic graphic;

	public ModelStellenausschreibung(List<Stellenausschreibung> allEMPSObjects, LauncherInterface launcher) {
		super(Stellenausschreibung.class, null, launcher);
		graphic = launcher.getGraphic();
		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Status"), null, ImageIcon.class);
		addSpalte(dict.translate("Kurzz."), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
	}

    @Override
	protected Object getValue(Stellenausschreibung element, int col) {
        switch (col) {
        	// Every row shows the same person-data icon from the launcher's graphic; the icon does
        	// not depend on the posting.
        	case 0 :return graphic.getIconsForPerson().getPersonData();
        	case 1 :return element.getKurzzeichen();
        	case 2 :return element.getName();
        }
        // Any index outside 0 to 2 returns the posting itself.
        return element;
    }

	@Override
	protected List<Stellenausschreibung> getData() {
		return allEMPSObjects;
	}

}
