/*
 * Displays the header data of an order in six read-only text fields laid out in a two-by-three
 * grid, with a tabbed text panel spanning the right column. Each child component is created lazily
 * by its getter. The constructor calls the overridden setEMPSModulAbbildId before init runs, and
 * the override reaches the children through the same getters, so they already exist at that point.
 * setCurrentElement copies the order's values into the fields and passes the order on to the text
 * panel.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.BorderFactory;

@SuppressWarnings("serial")
public class BestellDatenPanel extends JMABPanel {
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private JxTextField banfTf;
	private JxTextField bestellerTf;
	private JxTextField statusTf;
	private JxTextField wertTf;
	private JxTextField datumTf;
	private JxTextField nummerTf;
	private BestellTextePanel bestellTextePanel;
	
	public BestellDatenPanel(LauncherInterface lau ) {
		super(lau);
		// The launcher and translator must be set before setEMPSModulAbbildId is called, because
		// the getters it calls use both to build the fields.
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		setEMPSModulAbbildId("$ApBlvBasis.D_BestellDaten");
		init();
	}

	private void init() {
		setBorder(BorderFactory.createTitledBorder(translator.translate("Bestellung")));
		// The three content columns take a quarter, a quarter and half of the width, with 3-pixel
		// gaps; the three rows use their preferred height.
		setLayout(new TableLayout(new double[][]{{0,0.25,3,0.25,3,0.5,0},{0,TableLayout.PREFERRED,3,TableLayout.PREFERRED,3,TableLayout.PREFERRED,0}}));
		
		add( getNrTf()					,"1,1");
		add( getBestellDatumTf()		,"3,1");
		add( getWertTf()				,"1,3");
		add( getStatusTf()				,"3,3");
		add( getBestellerTf()			,"1,5");
		add( getBanfTf()				,"3,5");

		// The text panel spans column 5 from row 1 to row 5, to the right of all six fields.
		add( getBestellTextePanel()		,"5,1, 5,5");
	}

	private BestellTextePanel getBestellTextePanel() {
		if (bestellTextePanel == null){
			bestellTextePanel = new BestellTextePanel(launcher);
		}
		return bestellTextePanel ;
	}

	/**
	 * Lazy getter, so the field is built on first use, whether that use comes from
	 * setEMPSModulAbbildId in the constructor or from init.
	 */
	private JxTextField getBanfTf() {
		if(banfTf  == null){
			
			banfTf = new JxTextField(launcher,translator.translate("Banf"),translator,40,0);
			banfTf.setEditable(false);
		}
		return banfTf ;
	}

	private JxTextField getBestellerTf() {
		if(bestellerTf  == null){
			
			bestellerTf = new JxTextField(launcher,translator.translate("Besteller"),translator,40,0);
			bestellerTf.setEditable(false);
		}
		return bestellerTf ;
	}

	private JxTextField getStatusTf() {
		if(statusTf  == null){
			
			statusTf = new JxTextField(launcher,translator.translate("Status"),translator,40,0);
			statusTf.setEditable(false);
		}
		return statusTf ;
	}

	private JxTextField getWertTf() {
		if(wertTf == null){
			
			wertTf = new JxTextField(launcher,translator.translate("Bestellwert"),translator,40,0);
			wertTf.setEditable(false);
		}
		return wertTf ;
	}

	private JxTextField getBestellDatumTf() {
		if(datumTf == null){
			
			datumTf = new JxTextField(launcher,translator.translate("Bestelldatum"),translator,40,0);
			datumTf.setEditable(false);
		}
		return datumTf ;
	}

	private JxTextField getNrTf() {
		if(nummerTf == null){
			
			nummerTf = new JxTextField(launcher,translator.translate("Nummer"),translator,40,0);
			nummerTf.setEditable(false);
		}
		return nummerTf ;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		getNrTf().setEMPSModulAbbildId(id,args);
		getBestellDatumTf().setEMPSModulAbbildId(id, args);
		getWertTf().setEMPSModulAbbildId(id, args);
		getStatusTf().setEMPSModulAbbildId(id, args);
		getBestellerTf().setEMPSModulAbbildId(id, args);
		getBanfTf().setEMPSModulAbbildId(id, args);
		
		getBestellTextePanel().setEMPSModulAbbildId(id,args);
	}
	
	/**
	 * Needs a non-null order with a non-null status. Every other missing value is shown as an
	 * empty field.
	 */
	public void setCurrentElement(BestellungLieferungVersand blv){
		getNrTf().setText(blv.getBestellnummer()!= null? blv.getBestellnummer():"");
		if(blv.getBestelldatum()!=null ){
			getBestellDatumTf().setDate(blv.getBestelldatum());
		}
		else{
			getBestellDatumTf().setText("");
		}
		
		Double wert = blv.getGesamtBestellWert() ;
		getWertTf().setText(wert!= null? FormatUtils.DECIMAL_MIT_NKS.format(wert):"");
		Waehrung w = blv.getWaehrung();
		
		// The currency symbol is preferred, and the Kuerzel is used when there is no symbol. For
		// example, a currency with only a Kuerzel gives the label "Bestellwert" plus a space plus
		// that Kuerzel; with no currency, the label ends in a space.
		String waehrung = w!=null?(w.getSymbol()!= null? w.getSymbol():w.getKuerzel()) : "";
		getWertTf().setLabelText(translator.translate("Bestellwert")+ " "+ waehrung);
		getStatusTf().setText(blv.getStatus().getName());
		// The field shows the status name, and hovering shows its longer description.
		getStatusTf().setToolTipText(blv.getStatus().getBeschreibung());
		
		Person besteller = blv.getBesteller() ;
		
		getBestellerTf().setText(besteller!= null ? besteller.getName():"");
		// Without a Besteller the tooltip is set to null, which clears any tooltip left over from
		// the previous order.
		getBestellerTf().setToolTipText(besteller!= null? besteller.getToolTipText():null);
		
		getBanfTf().setText(blv.getBanf()!= null? blv.getBanf():"");
		
		// Fills the supplier, address and text tabs from the same order.
		getBestellTextePanel().setCurrentElement(blv);
		
	}
	
	

}
