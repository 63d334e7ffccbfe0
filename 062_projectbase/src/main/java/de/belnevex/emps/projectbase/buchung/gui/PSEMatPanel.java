/*
 * Shows a read-only summary for one project element: the invoice total, the remaining obligo and
 * the sum of both, each with a currency field beside it. The constructor first builds the fields
 * in initComponents and then places them in a two-column TableLayout. The fields stay empty until
 * fill is called. fill takes the cost data from the launcher's project cache and the amounts and
 * currency from the element, so it can be called again for another element.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;

public class PSEMatPanel extends EMPSPanel {
	private JxLabel kontoLabel;

	private JxTextField fbetragObligo;
	private JxTextField fWaehrungobligo;
	
	private JxTextField fbetragKosten;
	private JxTextField fWaehrungKosten;
	
	private JxTextField fbetragSumme;
	private JxTextField fWaehrungSumme;
	
	// TableLayout: preferred size
	private final double prefSize = -2;
	
	private KostenDaten kosten;
	private Waehrung waehrung;


	public PSEMatPanel(LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		initComponents();
		// Columns are 5 px margins around a 70/30 split, with amounts in column 1 and currencies
		// in column 3. Rows are four preferred-height rows at indices 1, 3, 5 and 7, separated by
		// 5 px gaps, and the "col,row" strings below address those cells.
		setLayout(new TableLayout(
				new double[][] { { 5, 0.7, 5, 0.3, 5 },
						{ 5, prefSize, 5, prefSize, 5, prefSize, 5, prefSize, 5 }
				}));
		add(kontoLabel, "1,1");
		
		add(fbetragKosten, "1,3");		
		add(fWaehrungKosten, "3,3");
		
		add(fbetragObligo, "1,5");		
		add(fWaehrungobligo, "3,5");
		
		add(fbetragSumme, "1,7");		
		add(fWaehrungSumme, "3,7");		
	}

	public void fill(ProjektElement elem){
		kosten = launcher.getProjektCache().getKostenDaten(elem);
		double summeRechnungen = elem.getBetragRechnungen();
		double restObligo = kosten.getObligoNichtAbgeschlosseneZurDarstellung();
		// Negative obligo values are clamped to zero, so -120.5 is shown as 0.00 and adds nothing
		// to the sum.
		restObligo = restObligo <= 0 ? 0 : restObligo;
		waehrung = elem.getWaehrung();
		
		fbetragKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(summeRechnungen));
		fbetragObligo.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(restObligo)));
		// The sum adds absolute values, so invoices of -200 and an obligo of 50 give 250 even
		// though the invoice field shows -200.
		fbetragSumme.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(summeRechnungen)+Math.abs(restObligo)));
		fbetragObligo.setTextColor(Color.black);

		// Without a currency, all three currency fields are cleared so that text from a previously
		// filled element does not remain.
		if (waehrung != null){
			fWaehrungSumme.setText(waehrung.getName());
			fWaehrungobligo.setText(waehrung.getName());
			fWaehrungKosten.setText(waehrung.getName());
		}
		else{
			fWaehrungSumme.setText("");
			fWaehrungobligo.setText("");
			fWaehrungKosten.setText("");
		}
		


		// The format string is translated first and the element name inserted afterwards. The
		// width 1 in %1s only pads names that would otherwise be empty.
		kontoLabel.setText(String.format(tr("<html><b>Übersicht für das Projektelement %1s</b></html>"), elem.getName()));

	}

	/**
	 * All text fields are created read-only with their label keys passed alongside the translator.
	 * The header label starts empty until fill sets it.
	 */
	private void initComponents() {
		kontoLabel = new JxLabel(launcher, tr(""));
		fbetragObligo = new JxTextField(launcher, "Obligo noch offen", translator, 30, 0);
		fbetragObligo.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fbetragObligo.setEditable(false);
		fbetragObligo.makeContentDependentColor(true, false);
		
		fWaehrungobligo = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungobligo.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fWaehrungobligo.setEditable(false);		
		
		fbetragKosten = new JxTextField(launcher, "Gesamtsumme Rechnungen", translator, 30, 0);
		fbetragKosten.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fbetragKosten.setEditable(false);
		
		fWaehrungKosten = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungKosten.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fWaehrungKosten.setEditable(false);		
		
		fbetragSumme = new JxTextField(launcher, "Summe Kosten", translator, 30, 0);
		fbetragSumme.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fbetragSumme.setEditable(false);

		fWaehrungSumme = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungSumme.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_pseuebersichtpanel");
		fWaehrungSumme.setEditable(false);		


		
	}

}
