/*
 * Shows the changed probability, cost and duration of a measure in three read-only fields side by
 * side. The fields come from a MassnahmenBasisKomponenten that the panel owns and looks up by risk
 * or chance type. init places them once, and the getters give callers the same lookups so they can
 * fill the fields.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;

import java.awt.Window;

import javax.swing.JPanel;

public class BeendetPanel extends JPanel {

	private final LauncherInterface launcher;

	private final MassnahmenBasisKomponenten komponenten;

	private boolean init;

	public BeendetPanel(LauncherInterface launcher, ModuleInterface moduleInterface, Window parent) {

		this.launcher = launcher;

		komponenten = new MassnahmenBasisKomponenten(false, launcher, moduleInterface, parent);
	}

	/**
	 * Only the typ of the first call counts; later calls return early and never swap in the fields
	 * for another type.
	 */
	void init(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		if(init)
		{
			return;
		}

		// Each of the three columns gets 0.33 of the width, and the single row takes its preferred
		// height.
		final double standard = 0.33;

		this.setLayout(new JxTableLayout(new double[][] {{standard, standard, standard},
														 {JxTableLayout.PREFERRED}}));

		this.add(getAenderungWahrscheinlichekeit(typ), 	"0 0");	// Veränderte Wahrscheinlichkeit
		this.add(getAenderungKosten(typ), 				"1 0");	// Veränderte Kosten
		this.add(getAenderungDauer(typ), 				"2 0");	// Veränderte Dauer

		// The fields that were added are made read-only here only if komponenten returns the same
		// field instance for the same typ on each call.
		getAenderungWahrscheinlichekeit(typ).setEditable(false);
		getAenderungKosten(typ).setEditable(false);
		getAenderungDauer(typ).setEditable(false);

		init = true;
	}

	AscTextField<Double> getAenderungKosten(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungKostenField(typ);
	}

	AscTextField<Long> getAenderungDauer(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungDauerField(typ);
	}

	AscTextField<Long> getAenderungWahrscheinlichekeit(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		return komponenten.getAenderungWahrscheinlichkeitField(typ);
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}
}
