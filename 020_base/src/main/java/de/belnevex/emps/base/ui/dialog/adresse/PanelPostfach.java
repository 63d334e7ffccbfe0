/*
 * Address panel for a post-office box. The inherited country combo, postal-code field and city
 * field sit in one row and map to the address's country and its separate PO box code and city,
 * with no postal-code lookup.
 */
package de.belnevex.emps.base.ui.dialog.adresse;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Adresse;

import java.awt.Window;

public class PanelPostfach extends AbstractPanelAdresse {
	public PanelPostfach(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent) {
		super(moduleInterface, launcher, parent);
	}

	@Override
	void init() {
		super.init();
		// Fixed widths of 50 and 70 for country and code; the city fills the rest.
		double[][] sizes = { { 50, 70, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(sizes));
		add(comboCountry, "0,0");
		add(textPlz, "1,0");
		add(textStadt, "2,0");
	}

	public void schreibeInAdresse(Adresse adresse) {
		adresse.setCountry(comboCountry.getSelectedItem());
		adresse.setPostfachPlz(textPlz.getValue());
		adresse.setPostfachOrt(textStadt.getValue());
	}

	public void leseVonAdresse(Adresse adressed) {
		// A null country on the address keeps the country currently selected.
		if (adressed.getCountry() != null) {
			comboCountry.setSelectedItem(adressed.getCountry());
		}
		textPlz.setText(adressed.getPostfachPlz());
		textStadt.setText(adressed.getPostfachOrt());
	}
}
