/*
 * Builds the detail view for one BestellungLieferungVersand and, optionally, one of its positions.
 * Record-level panels are stacked above a position area that holds article, text, price, date,
 * delivery-note and invoice sub-panels. The constructor builds every sub-panel once, so both
 * setCurrentElement overloads use the fields without null checks. Selecting a record resets and
 * hides the position area, while selecting a position first switches the record if needed and then
 * fills and shows that area. A listener on the current record refreshes record-level panels on the
 * Swing event thread when matching attributes change.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.ReportViewer.JxTextPane;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.ApDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.ArtikelDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.LieferScheinePanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.PreisDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.RechnungenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.TerminDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten.BestellDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten.LieferAdresseDatenPanel;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten.LieferantDatenPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Lieferscheintyp;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ApBLVMain extends JPanel {

	private static final long serialVersionUID = 8291561497390741776L;
	private BestellungLieferungVersand blv;
	private static final double minusTwo = -2.0;
	private static final double minusOne = -1.0;
	private ApDatenPanel apDatenPanel;
	private BestellDatenPanel bestellDatenPanel;
	private PreisDatenPanel preisDatenPanel;
	private TerminDatenPanel terminDatenPanel;
	private JxTextPane positionsTextPanel;
	private LieferantDatenPanel lieferantDatenPanel;
	private LieferAdresseDatenPanel lieferAdresseDatenPanel;
	private final DateFormat df;
	private LieferScheinePanel eingangsLieferscheinePanel;
	private LieferScheinePanel umlagerungsLieferscheinePanel;
	private LieferScheinePanel ausgangsLieferscheinPanel;
	private RechnungenPanel rechnungenPanel;
	private ArtikelDatenPanel artikelDatenPanel;
	private JMABPanel positionsDatenpanel;
	
	public ApBLVMain() {
        this.df = DateFormat.getDateInstance(DateFormat.SHORT);			
		initialize();
	}

	private void initialize() {
		// Content sits in column 1 between spacers of size 5, and rows 1, 3 and 5 receive the
		// three panels added below in that order.
		double[][] sizes = { { 5, minusOne, 5 }, { 5, minusTwo, 5, minusTwo, 5, minusTwo, 5, minusTwo, 5} };
		setLayout(new TableLayout(sizes));			
		
		this.add(getApDatenPanel(), "1, 1");
		this.add(getBestelldatenPanel(), "1, 3");
		
		this.add(getPositionsdatenPanel(), "1, 5");
	}
	
	/**
	 * Lays out one LieferScheinePanel per Lieferscheintyp plus the invoice panel in a two-by-two
	 * grid, with incoming and transfer on top and outgoing and invoices below. It is called only
	 * while the position area is first built, and it assigns the four fields that both
	 * setCurrentElement methods later fill.
	 */
	private Component getLieferscheinRechnungenPanel() {
		JPanel rechnungsUndLfsPanel = new JPanel();
		double[][] sizes ={ {0, minusOne, 5, minusOne, 0}, {0, minusOne, 5, minusOne, 0} };
		rechnungsUndLfsPanel.setLayout(new TableLayout(sizes));
		
		Dispatcher.getInstance().getDataServer();
		
		eingangsLieferscheinePanel = new LieferScheinePanel(Lieferscheintyp.EINGANG);
		umlagerungsLieferscheinePanel = new LieferScheinePanel(Lieferscheintyp.UMLAGERUNG);
		ausgangsLieferscheinPanel = new LieferScheinePanel(Lieferscheintyp.AUSGANG);
		rechnungenPanel = new RechnungenPanel();
		
		rechnungsUndLfsPanel.add(eingangsLieferscheinePanel, "1, 1");
		rechnungsUndLfsPanel.add(umlagerungsLieferscheinePanel, "3, 1");
		rechnungsUndLfsPanel.add(ausgangsLieferscheinPanel, "1, 3");
		rechnungsUndLfsPanel.add(rechnungenPanel, "3, 3");
		
		return rechnungsUndLfsPanel;
	}
	
	/**
	 * Builds the position area once and caches it, so later calls from setCurrentElement only
	 * toggle the visibility of the same instance. Article data and the position text take the
	 * 0.7-wide column, the price and date panels span both top rows of the 0.3-wide column, and
	 * the delivery-note and invoice grid spans both columns at the bottom.
	 */
	private Component getPositionsdatenPanel() {
		if (this.positionsDatenpanel == null){
			positionsDatenpanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
			positionsDatenpanel.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten", new ModulabbildArgs[] {});
			double[][] sizes = { { 0, .7, 5, .3, 5 }, { 0, minusTwo, 5, minusOne, 5, minusTwo, 0 } };
			positionsDatenpanel.setLayout(new TableLayout(sizes));
			Translator translator = Dispatcher.getInstance().getTranslator();
			positionsDatenpanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Position")));
			artikelDatenPanel = new ArtikelDatenPanel();
			positionsTextPanel = new JxTextPane(translator);
			JMABPanel preisTerminPanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
			preisTerminPanel.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten", new ModulabbildArgs[] {});
			
			double[][] preisTerminSizes = { { 0, minusOne, 0 }, { 0, minusOne, 5, minusOne, 0 } };
			preisTerminPanel.setLayout(new TableLayout(preisTerminSizes));
			preisDatenPanel = new PreisDatenPanel();			
			terminDatenPanel = new TerminDatenPanel();
			preisTerminPanel.add(preisDatenPanel, "1, 1");
			preisTerminPanel.add(terminDatenPanel, "1, 3");
			JMABPanel posTxtPanel = new JMABPanel(Dispatcher.getInstance().getLauncher(), new BorderLayout());
			String borderTxt = translator.translate("Positionstext");
			posTxtPanel.setBorder(BorderFactory.createTitledBorder(borderTxt));
			posTxtPanel.add(positionsTextPanel, BorderLayout.CENTER);
			positionsDatenpanel.add(artikelDatenPanel, "1, 1");
			positionsDatenpanel.add(posTxtPanel, "1, 3");
			positionsDatenpanel.add(preisTerminPanel, "3, 1, 3, 3");
			positionsDatenpanel.add(getLieferscheinRechnungenPanel(), "1, 5, 3, 5");
		}
		return positionsDatenpanel;
	}
	
	

	/**
	 * Unlike the position getter, this method and getApDatenPanel create a new panel on every call
	 * and overwrite the field, so each is called only once, from initialize.
	 */
	private Component getBestelldatenPanel() {
		bestellDatenPanel = new BestellDatenPanel(Dispatcher.getInstance().getLauncher());
		return bestellDatenPanel;
	}

	private Component getApDatenPanel() {
		apDatenPanel = new ApDatenPanel();
		return apDatenPanel;
	}
	
	
	
	/**
	 * Moves the listener from the previous record to the new one so that only the shown record
	 * triggers refreshes, and hands the record to the record-level panels. It then clears every
	 * position panel and hides the position area, because no position is selected. A null record
	 * detaches the listener and passes null to those panels.
	 */
	public void setCurrentElement(BestellungLieferungVersand currentBlv){
		if (blv != null) {
			blv.removeEMPSObjectListener(myBLVListener);
		}
		this.blv = currentBlv;
		if (this.blv != null) {
			this.blv.addEMPSObjectListener(myBLVListener);
		}
		
        apDatenPanel.setCurrentElement(currentBlv);
		bestellDatenPanel.setCurrentElement(currentBlv);
		
		preisDatenPanel.setCurrentElement(null);
		terminDatenPanel.setCurrentElement(null);
		artikelDatenPanel.setCurrentElement(null);
		positionsTextPanel.setText("");
		
		eingangsLieferscheinePanel.setCurrentElement(null);
		umlagerungsLieferscheinePanel.setCurrentElement(null);
		ausgangsLieferscheinPanel.setCurrentElement(null);
		rechnungenPanel.setCurrentElement(null);
		
		getPositionsdatenPanel().setVisible(false);
	}
	
	/**
	 * The position is dereferenced at once, so callers pass a non-null position. If it belongs to
	 * another record, that record is selected first. This must happen before the position panels
	 * are filled, because the record switch clears them and hides the area. A position without a
	 * record keeps the current one.
	 */
	public void setCurrentElement(BlvPosition currentBlvPosition){
		BestellungLieferungVersand posBlv = currentBlvPosition.getBlv();
		if(posBlv != null && posBlv != this.blv){
			setCurrentElement(posBlv);
		}
		
		
		preisDatenPanel.setCurrentElement(currentBlvPosition);
		terminDatenPanel.setCurrentElement(currentBlvPosition);
		artikelDatenPanel.setCurrentElement(currentBlvPosition);
		// A missing position text is shown as an empty field rather than passed on as null.
		positionsTextPanel.setText(currentBlvPosition.getPositionstext() != null ? currentBlvPosition.getPositionstext() : "");
		
		eingangsLieferscheinePanel.setCurrentElement(currentBlvPosition);
		umlagerungsLieferscheinePanel.setCurrentElement(currentBlvPosition);
		ausgangsLieferscheinPanel.setCurrentElement(currentBlvPosition);
		rechnungenPanel.setCurrentElement(currentBlvPosition);
		
		getPositionsdatenPanel().setVisible(true);
	}
	
	/**
	 * Change events can arrive off the Swing thread, so the work is posted with invokeLater. The
	 * runnable reads blv when it runs, so if the record was switched in the meantime, the refresh
	 * shows the newer record.
	 */
	private final EMPSObjectListener myBLVListener = new EMPSObjectListener() {

		@Override
		public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Attribute names are compared ignoring case, and each group refreshes only
					// the panel that shows those fields. For example, a change to "nummer" reloads
					// apDatenPanel with the current record.
					if(attribute.equalsIgnoreCase("letzte_erp_kommunikation")
							|| attribute.equalsIgnoreCase("laufzeitstart")
							|| attribute.equalsIgnoreCase("laufzeitende")
							|| attribute.equalsIgnoreCase("name")
 							|| attribute.equalsIgnoreCase("nummer")
 							|| attribute.equalsIgnoreCase("erstellungsdatum")
 							|| attribute.equalsIgnoreCase("blvstatus_id")) {
						
						apDatenPanel.setCurrentElement(blv);
					
					}else if(attribute.equalsIgnoreCase("bestelldatum") 
							|| attribute.equalsIgnoreCase("artikelname") 
							|| attribute.equalsIgnoreCase("artikelnummer") 
							|| attribute.equalsIgnoreCase("banf") 
							|| attribute.equalsIgnoreCase("bestellnummer") 
							|| attribute.equalsIgnoreCase("bestellmenge")) {
						
						bestellDatenPanel.setCurrentElement(blv);
					
					}else if(attribute.equalsIgnoreCase("lieferadresse")){
						
						if (lieferAdresseDatenPanel != null) {
							lieferAdresseDatenPanel.setCurrentElement(blv);
						}
					}else if(attribute.equalsIgnoreCase("positionstext")
							|| attribute.equalsIgnoreCase("listenpreis")
							|| attribute.equalsIgnoreCase("einkaufspreis")
							|| attribute.equalsIgnoreCase("kundenpreis")
							|| attribute.equalsIgnoreCase("planpreis")
							|| attribute.equalsIgnoreCase("liefertermin")
							|| attribute.equalsIgnoreCase("plantermin")
							|| attribute.equalsIgnoreCase("kundentermin")) {
						
					}
				}
			});
		}

		// Creation and deletion events are ignored here, and only attribute changes lead to a
		// refresh.
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	};

}
