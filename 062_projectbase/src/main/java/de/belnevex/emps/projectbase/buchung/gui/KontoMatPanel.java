/*
 * Shows a read-only cost overview for one account: total invoiced, open obligo and their combined
 * cost, each beside a field with its currency name. The constructor creates the fields and their
 * amount-and-currency sub-panels through initComponents, then stacks the heading and the three
 * sub-panels in one filling column. fill takes the figures from cost data for a leaf element, or
 * from the account link for an element with children. It then writes them together with the
 * currency name.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

public class KontoMatPanel extends EMPSPanel {
	private JxLabel 			kontoLabel;
	private JxTextField 		fSummeKosten;
	private JxTextField 		fWaehrungSummeKosten;
	private JPanel 				betragPanelSummeKosten;
	private JxTextField 		fSummeRechnungen;
	private JxTextField 		fWaehrungSummeRechnungen;
	private JPanel 				betragPanelRechnungSumme;
	private JxTextField 		fObligoOffen;
	private JPanel 				betragPanelObligoOffen;
	private JxTextField 		fWaehrungObligoOffen;
	private KontoElement 		kontoElement;
	/**
	 * Open obligo from the most recent fill; as a field, its value remains between calls.
	 */
	private Double 					obligoRest;


	public KontoMatPanel(LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		initComponents();


		// One filling column between 5-pixel margins; its rows hold the heading, invoices, open
		// obligo and total cost, in that order.
		setLayout(new TableLayout(new double[][] {
				{ 5, TableLayout.FILL, 5 },
				{ 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5}
		}));

		add(kontoLabel, "1,1");
		add(betragPanelRechnungSumme, "1,3");
		add(betragPanelObligoOffen, "1,5");
		add(betragPanelSummeKosten, "1,7");

		setPreferredSize(new Dimension(50, 50));
	}

	@SuppressWarnings("unused")
	public void fill(ProjektElement elem, XProjektKonto xproko, Waehrung waehrung){
		kontoElement				= xproko.getKontoElement();

		double 		rechnungsWert 		= 0.0;

		KostenDaten 				kosten = launcher.getProjektCache().getKostenDaten(elem);

		/*
		 * Blatt-Element: Werte aus den Kostendaten.
		 * Sonst: offenes Obligo = Obligo des Kontos - Rechnungswert, nicht negativ.
		 */

		if(elem.getChildCount() == 0) {
			rechnungsWert		= kosten.getKosten(kontoElement);
			obligoRest 			= kosten.getObligoNichtAbgeschlossenZurDarstellung(kontoElement);		// Vermindert um abgeschlossenes Obligo
		} else {
			// Example: obligo 500 and invoices 300 leave 200 open. Obligo 200 with invoices 300
			// would give -100, which the next line clamps to 0.
			rechnungsWert 		= xproko.getRechnungsWert();
			obligoRest 			= (xproko.getObligoWert())- rechnungsWert;
			obligoRest 			= ((obligoRest) <= 0) ? 0.0 : obligoRest;
		}



		// The signed value is shown so that it matches the total. Only the leaf path can be
		// negative, because the other path is already clamped to zero or above.
		fObligoOffen.setText(FormatUtils.DECIMAL_MIT_NKS.format(obligoRest));
		fObligoOffen.setTextColor(Color.black);
		// Total cost is invoices plus open obligo, taken as a magnitude: 300 + 200 = 500 in the
		// example above.
		fSummeKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(rechnungsWert+obligoRest)));
		fSummeRechnungen.setText(FormatUtils.DECIMAL_MIT_NKS.format(rechnungsWert));

		// A missing currency shows as n/a in all three currency fields.
		String w = (waehrung != null)? waehrung.getName() : "n/a";

		fWaehrungSummeRechnungen.setText(w);
		fWaehrungSummeKosten.setText(w);
		fWaehrungObligoOffen.setText(w);

		kontoLabel.setText(String.format(tr("<html><b>Übersicht für das Konto %1s</br></html>"), kontoElement.getName()));
	}

	/**
	 * Builds the three amount fields and three currency fields as non-editable, each tagged with
	 * the panel's module id, and pairs each amount with its currency in its own sub-panel.
	 * Captions here are passed as literal strings, while the heading text goes through tr.
	 */
	private void initComponents() {
		kontoLabel = new JxLabel(launcher, tr(""));

		fSummeKosten = new JxTextField(launcher, "Summe Kosten", translator, 30, 0);
		fSummeKosten.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fSummeKosten.setEditable(false);

		fWaehrungSummeKosten = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungSummeKosten.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fWaehrungSummeKosten.setEditable(false);

		// Each sub-panel gives the amount 70 percent and its currency 30 percent of the width,
		// with a 5-pixel gap between them.
		betragPanelSummeKosten = new JPanel(new TableLayout(new double[][] {
				{ 0.7, 5, 0.3 },
				{ TableLayout.PREFERRED } }));
		betragPanelSummeKosten.add(fSummeKosten, "0,0");
		betragPanelSummeKosten.add(fWaehrungSummeKosten, "2,0");

		fSummeRechnungen = new JxTextField(launcher, "Gesamtsumme Rechnungen", translator, 30, 0);
		fSummeRechnungen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fSummeRechnungen.setEditable(false);
		fSummeRechnungen.makeContentDependentColor(true, false);

		fWaehrungSummeRechnungen = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungSummeRechnungen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fWaehrungSummeRechnungen.setEditable(false);

		betragPanelRechnungSumme = new JPanel(new TableLayout(new double[][] {
				{ 0.7, 5, 0.3 },
				{ TableLayout.PREFERRED } }));
		betragPanelRechnungSumme.add(fSummeRechnungen, "0,0");
		betragPanelRechnungSumme.add(fWaehrungSummeRechnungen, "2,0");


		fObligoOffen = new JxTextField(launcher, "Obligo noch offen", translator, 30, 0);
		fObligoOffen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fObligoOffen.setEditable(false);
		fObligoOffen.makeContentDependentColor(true, false);

		fWaehrungObligoOffen = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungObligoOffen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelMaterial");
		fWaehrungObligoOffen.setEditable(false);

		betragPanelObligoOffen = new JPanel(new TableLayout(new double[][] {
				{ 0.7, 5, 0.3 },
				{ TableLayout.PREFERRED } }));
		betragPanelObligoOffen.add(fObligoOffen, "0,0");
		betragPanelObligoOffen.add(fWaehrungObligoOffen, "2,0");
	}
}
