/*
 * Swing panel that shows and edits the header data of an order document (SDBeleg): number, title,
 * customer order number, order value, dates, description, currency, revenue account and order
 * type. fill binds the panel to a current document and its root document. It moves this panel's
 * listener registration from the previous pair, copies the values into the fields and sets which
 * fields and buttons are usable. Field listeners write user edits straight back into
 * currentSDBeleg, except currency, which goes to the root. attributeChanged pushes model changes
 * back into the fields. Messages collect in the shared error string until showErrorMessage
 * displays and clears them.
 */
package de.belnevex.emps.apm.auftrag.panels;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.apm.Apm;
import de.belnevex.emps.apm.auftrag.dialoge.ChooseErloesKontoDialog;
import de.belnevex.emps.apm.auftrag.zahlungstermin.ZahlungsterminDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as a listener on the bound documents, so changes made elsewhere to them are mirrored
 * in the fields.
 */
public class AuftragBasisPanel	extends EMPSPanel
									implements EMPSObjectListener
{
	private static final Logger log = LoggerFactory.getLogger(AuftragBasisPanel.class);
	
	private JxTextField fAuftragsnummer;
	private JxTextField fBestellnummer;
	private JxTextField fNettowert;
	private JxTextField fBezeichnung;
	private JxTextField fNettowertGesamt;
	private JLabel lAngelegtAm;

	/**
	 * Collects error messages from the field listeners; the empty string means nothing to report.
	 * It is reset only by showErrorMessage.
	 */
	private String error = "";
	
	private JxComboBoxPanel<Waehrung> cbWaehrung;
	
	private AdmileoBeschreibungsPanel pBeschreibung;
	private JxPanelSingleDate lieferDatum;
	private JxPanelSingleDate auftragsDatum;

	private JMABPanel auftragswertePanel;
	
	private JxButton bZahlungsTermine;
	private JxTextField fErloesKonto;
	private JxButton bErloes;
	private JMABPanel erloesPanel;
	
	private JxTextField fAuftragArt;
	
	/**
	 * Translated heading for the value-change tooltip, built once in the constructor and reused on
	 * every fill.
	 */
	private final String aenderungen;
	
	private final Apm apm;
	/**
	 * The document being shown. The field listeners dereference it, so fill must bind a document
	 * before the user can edit.
	 */
	private SDBeleg currentSDBeleg;
	/**
	 * Main order that owns the revenue account, currency and total value; it may be the same
	 * object as currentSDBeleg.
	 */
	private SDBeleg rootSDBeleg;
	
	public AuftragBasisPanel(Apm apm,
									  LauncherInterface launcher)
	{
		super(launcher);
		this.apm = apm;
		aenderungen = tr("Änderungen des Auftragswerts: ");

		// Must run before initView, which adds the components created here; in reverse order
		// initView would add null fields.
		initComponents();
		initView();		
	}
	
	private void initView() {
		// Column sizes between 0 and 1 are fractions of the width, and larger values are pixels.
		// Column 1 takes half the width, columns 3 and 5 a quarter each, with 5-pixel gaps between
		// them. Most rows take their preferred height and are separated by 5-pixel spacer rows.
		double[][] sizes = {{0.0, 0.5, 5.0, 0.25, 5.0, 0.25, 5.0, TableLayout.FILL},
						{5.0, TableLayout.PREFERRED, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED,
						TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, TableLayout.PREFERRED, 5.0}};
			  
		this.setLayout(new TableLayout(sizes));
		this.setPreferredSize(new Dimension(650, 270));
		this.setBorder(BorderFactory.createTitledBorder(null, tr("Auftrag")));
		
		// Constraints are "column,row". Column 1 holds the main fields, and the description spans
		// columns 3 to 5 and rows 1 to 6.
		this.add(fAuftragsnummer, "1,1");
		this.add(lAngelegtAm, "1,2");
		
		this.add(fBezeichnung, "1,4");
		
		this.add(fBestellnummer, "1,6");
		
		this.add(auftragswertePanel, "1,12");
		this.add(erloesPanel, "1,14");
		
		this.add(auftragsDatum, "3,12");
		this.add(lieferDatum, "5, 12");
		
		this.add(fAuftragArt, "3,14");
		this.add(pBeschreibung, "3,1, 5,6");
	}
	
	public void fill(SDBeleg beleg, SDBeleg rootSDBeleg) {	
		// Unregister from the old document before replacing it, so that events from documents no
		// longer shown don't overwrite the fields.
		if ( currentSDBeleg != null ) {
			currentSDBeleg.removeEMPSObjectListener( this );
		}
		currentSDBeleg = beleg;
		if ( currentSDBeleg != null ) {
			currentSDBeleg.addEMPSObjectListener( this );
		}
		
		if ( this.rootSDBeleg != null ) {
			this.rootSDBeleg.removeEMPSObjectListener( this );
		}
		this.rootSDBeleg = rootSDBeleg;
		if ( rootSDBeleg != null ) {
			rootSDBeleg.addEMPSObjectListener( this );
		}
		
		// Runs after rootSDBeleg is assigned because the button state depends on the root's
		// revenue account.
		handleZahlungsterminButton();
		
		setEditableAllComponents();
		
		if (currentSDBeleg != null) {
			this.pBeschreibung.setText(currentSDBeleg.getBeschreibung());
			this.fAuftragsnummer.setText("" + currentSDBeleg.getBelegnummer());
			Date stand = currentSDBeleg.getTimestamp();
			if (stand != null)
			{
				// The creation timestamp is shown only when present; otherwise the label keeps its
				// previous text.
				lAngelegtAm.setText(String.format(tr("angelegt am %1s"),FormatUtils.DATE_FORMAT_DMY_SHORT.format(stand)));
			}
			this.auftragsDatum.setDate(currentSDBeleg.getKundenbestelldatum());
			
			if ( rootSDBeleg!=null ) {
				final KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
				this.fErloesKonto.setText(erloesKonto!=null ? erloesKonto.getNummerUndName() : "" );
				
				if (rootSDBeleg.getWaehrung() != null) {
					cbWaehrung.setSelectedItem(currentSDBeleg.getWaehrung());
				}
				
				// For a sub-order the revenue button stays disabled because revenue accounts
				// belong to the main order only.
				if ( rootSDBeleg != currentSDBeleg ) {
					fNettowert.setCharacterType( 8 );
					this.bErloes.setToolTipText(null);
					this.bErloes.setToolTipText(tr("Erlöskonten können nur dem Hauptauftrag zugewiesen werden."));
					this.bErloes.setEnabled(false);
				}
				else {
					fNettowert.setCharacterType( 6 );
					// Once the document has bookings, a revenue account can still be set if none
					// exists. An account that is already assigned becomes fixed. Without bookings,
					// reassignment is open unless the project element is closed.
					if ( currentSDBeleg.hasBuchungen() ) {
						if ( rootSDBeleg.getErloesKonto() == null ) {
							this.bErloes.setEnabled(!currentSDBeleg.getProjektElement().isAbgeschlossen());
							this.bErloes.setToolTipText(tr("Erlöskonto zuweisen"));
						}
						else {
							this.bErloes.setEnabled(false);
							this.bErloes.setToolTipText(tr("<html>Es kann kein anderes Erlöskonto zugeordnet werden, da<br>auf dem aktuell zugewiesenen Konto bereits Buchungen<br>vorhanden sind.</html>"));
						}
					}
					else {
						this.bErloes.setEnabled(!currentSDBeleg.getProjektElement().isAbgeschlossen());
						this.bErloes.setToolTipText(null);
						this.bErloes.setToolTipText( tr("Erlöskonto zuweisen") );
					}
				}
				
				// Shows the summed net value of the whole order tree, taken from the root's
				// project element.
				this.fNettowertGesamt.setText(FormatUtils.DECIMAL_MIT_NKS.format(rootSDBeleg.getProjektElement().getGesamtNettoAuftragsWertForRoot()));
			}
			
			this.lieferDatum.setDate(currentSDBeleg.getLieferdatum());
			this.fBezeichnung.setText(currentSDBeleg.getBezeichnung());
			this.fBestellnummer.setText(currentSDBeleg.getKundenbestellnummer());
			// A missing net value is displayed as zero.
			this.fNettowert.setText(FormatUtils.DECIMAL_MIT_NKS.format(currentSDBeleg.getNettowert() != null ? currentSDBeleg.getNettowert().doubleValue():0.0 ));

			String waehrung = (currentSDBeleg.getWaehrung() != null)?currentSDBeleg.getWaehrung().getName() : "";
			// Builds an HTML list of every logbook entry for the "nettowert" attribute, showing
			// date, person and the old and new amounts with the currency name.
			String tooltip = String.format("<html>%1s<ul>", aenderungen);
			boolean showToolTip = false;
			for (LogImpl lb: currentSDBeleg.getLogbookEntries()) {
				if (lb.getAttribute() != null && lb.getAttribute().equals("nettowert")) {
					String vorher;
					String nachher;
					
					// A dot in the logged value is replaced by a comma before parsing, and a null
					// value becomes "0". For example, "1234.5" is turned into "1234,5", then
					// parsed and formatted.
					String svorher = lb.getBefore() != null ? lb.getBefore().replace('.', ',') : "0";
					String snachher = lb.getFuture() != null ? lb.getFuture().replace('.', ',') : "0";
					
					vorher = "";
					nachher = "";
					
					try {
						vorher = FormatUtils.DECIMAL_MIT_NKS.format(FormatUtils.DECIMAL_MIT_NKS.parse(svorher).doubleValue());
						nachher = FormatUtils.DECIMAL_MIT_NKS.format(FormatUtils.DECIMAL_MIT_NKS.parse(snachher).doubleValue());
					} catch (ParseException e) {
						log.error("Caught Exception", e);
					}

					tooltip += "<li>" + FormatUtils.DATE_TIME_FORMAT_DMYHM.format(lb.getDate()) + " " + lb.getPerson_2() 
							+ ":  " + vorher + " " + waehrung + " -> " 
							+ nachher + " " + waehrung + "</li>";
					showToolTip = true;
				}
			}
			// The tooltip is replaced only when at least one value change was found; otherwise the
			// previous tooltip remains.
			if (showToolTip) {
				fNettowert.setToolTipText( tooltip +  "</ul><html>") ;
			}
			
			AuftragsArt auftragsArt = currentSDBeleg.getAuftragsArt();
			this.fAuftragArt.setText(auftragsArt!=null ? auftragsArt.getToken() : "" );
			
		}	
		
	}

	/**
	 * For a closed project element every component becomes read-only. Otherwise the input fields
	 * are enabled and currency is editable only on the root document. Fields made read-only in
	 * initComponents (total, revenue account, order type) are not touched here.
	 */
	private void setEditableAllComponents() {
		if (currentSDBeleg.getProjektElement().isAbgeschlossen())
		{
			UiUtils.setEditableAllJComponents(this, false);
		}
		else
		{
			fAuftragsnummer.setEditable(true);
			fBezeichnung.setEditable(true);
			fBestellnummer.setEditable(true);
			fNettowert.setEditable(true);
			pBeschreibung.setEnabled(true);
			auftragsDatum.setEnabled(true);
			lieferDatum.setEnabled(true);
			
			if (currentSDBeleg.getIsrootbeleg())
			{
				cbWaehrung.setEnabled(true);
			}
			else
			{
				cbWaehrung.setEnabled(false);
			}
		}
	}

	/**
	 * Payment dates are blocked while a bound root has no revenue account. With no root bound, the
	 * button is enabled.
	 */
	private void handleZahlungsterminButton() {
		if ( this.rootSDBeleg!=null && this.rootSDBeleg.getErloesKonto() == null ) {
			this.bZahlungsTermine.setEnabled(false);
			this.bZahlungsTermine.setToolTipText(tr("<html>Zahlungstermine können erst eingegeben werden, wenn<br>dem Hauptauftrag ein Erlöskonto zugeordnet wurde.<html>"));
		}
		else {
			this.bZahlungsTermine.setEnabled( true );
			this.bZahlungsTermine.setToolTipText( tr("<html>Zahlungstermine zuordnen<html>"));
		}
	}
	
	/**
	 * Creates each component and wires listeners that write edits directly into currentSDBeleg. It
	 * then groups the value controls and the revenue-account controls into sub-panels.
	 */
	private void initComponents()
	{				
		this.fAuftragsnummer = new JxTextField(launcher ,"Auftragsnummer",translator,30,0);
		this.fAuftragsnummer.setEMPSModulAbbildId("$AuftragBasis.D_Auftragsnummer");
		fAuftragsnummer.addTextChangedListener(new TextChangedListener(){
				public void textChanged(String str) {	
					// A rejected number is reverted to the document's stored number, and the
					// collected message is then shown.
					error = checkFieldContents(new JxTextField[] { fAuftragsnummer });
					if (error.equals("")) {
						currentSDBeleg.setBelegnummer( str );
					}
					else {
						fAuftragsnummer.setText(currentSDBeleg.getBelegnummer());
						showErrorMessage();
					}
				}
			});
			
			this.pBeschreibung = new AdmileoBeschreibungsPanel(apm, apm,launcher);
			pBeschreibung.setCaptionTranslated( tr("Beschreibung") );
			pBeschreibung.setEMPSModulAbbildId("$AuftragBasis.D_Beschreibung");
			pBeschreibung.setPreferredSize( new Dimension(305,40) );
				
			pBeschreibung.addBeschreibungsEditorListener(
					new EditorListener() {
						@Override
						public void textChanged( String beschreibung ) {
							currentSDBeleg.setBeschreibung(beschreibung);
						}
					}
			);
			
			this.fBezeichnung = new JxTextField(launcher ,"Bezeichnung",translator,60,0);
			this.fBezeichnung.setEMPSModulAbbildId("$AuftragBasis.D_Bezeichnung");
			fBezeichnung.addTextChangedListener(new TextChangedListener(){
				public void textChanged(String str)
				{	
					// A null title is not written to the document; an error message is appended
					// and shown instead.
					if (str != null)
					{				
						currentSDBeleg.setBezeichnung(str);
					}
					else
					{
						error = error + "Es muss eine Bezeichnung eingegeben werden.\n";
						showErrorMessage();
					}
				}
			});

			this.auftragsDatum = new JxPanelSingleDate("Auftragsdatum", launcher);
			auftragsDatum.setEMPSModulAbbildId("$AuftragBasis.D_Auftragsdatum");
			auftragsDatum.addChangeListener(new DateListener()
			{
				
				public void itemDateSelected( DateUtil date) {
					currentSDBeleg.setKundenbestelldatum( date );
				}
				// The range variant does not apply to a single-date panel and is ignored.
				public void itemDateSelected(DateUtil to, DateUtil from) { }
			}
			);
			
			this.lieferDatum = new JxPanelSingleDate("Lieferdatum", launcher);
			lieferDatum.setEMPSModulAbbildId("$AuftragBasis.D_Lieferdatum");
			lieferDatum.addChangeListener(new DateListener()
			{
				
				public void itemDateSelected(DateUtil date) {
					currentSDBeleg.setLieferdatum(date );
				}
				public void itemDateSelected(DateUtil to, DateUtil from) { }
			}
			);
				
			this.fBestellnummer = new JxTextField(launcher ,"Kundenbestellnummer",translator,60,0);
			this.fBestellnummer.setEMPSModulAbbildId("$AuftragBasis.D_Kundenbestellnummer");
			fBestellnummer.addTextChangedListener(new TextChangedListener(){
				public void textChanged(String str)
				{	
					currentSDBeleg.setKundenbestellnummer(str);						
				}
			});
			
			this.fNettowert = new JxTextField(launcher ,"Auftragswert",translator,15,8);	
			fNettowert.addTextChangedListener(new TextChangedListener(){
				public void textChanged(String str)
				{
					try {
						// Null text counts as 0.0. When a parse fails, the stored value is left
						// unchanged, focus returns to the field and the message is shown.
						currentSDBeleg.setNettowert(str==null ? 0.0 : FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue());
						
						// absolute amounts of payment dates no longer match the changed order value
						for ( ZahlungsTermin zt : currentSDBeleg.getAllZahlungstermine() ) {
							// Only the first payment date with an absolute amount triggers the
							// notice, and break ensures at most one dialog opens per edit.
							if ( !zt.getUsesFaktor() ) {
								JOptionPane.showMessageDialog(apm, tr("<html>Der Wert des Auftrags wurde geändert.<br>Die zugehörigen Zahlungstermine müssen angepasst <br>werden, da einer oder mehrere einen absoluten Wert<br>enthalten.</html>") );
								ZahlungsterminDialog dialog = new ZahlungsterminDialog(apm, launcher, apm, currentSDBeleg);
								break;
							}	
						}
						
					} catch (ParseException e) {
						error = error + "Der Auftragswert muss eine gültige Zahl enthalten";
						fNettowert.setFocusOnTextField();
						showErrorMessage();
					}
				}
			});	
			fNettowert.setEMPSModulAbbildId("$AuftragBasis.D_nettowert");	
			fNettowert.setHorizontalAlignment(SwingConstants.RIGHT);

			// The label starts with the Greek capital sigma, marking the field as a sum.
			this.fNettowertGesamt = new JxTextField(launcher ,"\u03A3 Auftragswerte",translator,20,0);
			this.fNettowertGesamt.setEMPSModulAbbildId("$AuftragBasis.D_nettowertgesamt");
			this.fNettowertGesamt.setEditable(false);
			this.fNettowertGesamt.setHorizontalAlignment(SwingConstants.RIGHT);
			
			
			fNettowertGesamt.setEditable(false);
			cbWaehrung= new JxComboBoxPanel<Waehrung>(launcher,"W\u00e4hrung",Waehrung.class,"getKuerzel","kuerzel",false,null);
			auftragsDatum.setEMPSModulAbbildId("$AuftragBasis.D_Auftragsdatum");
			cbWaehrung.setEMPSModulAbbildId("$AuftragBasis.D_Waehrung");
			cbWaehrung.addSelectionListener(new SelectionListener<Waehrung>() {
				@Override
				public void itemGotSelected(Waehrung o) {
					// Currency is a property of the main order, so the selection is written to the
					// root document, not the current one.
					rootSDBeleg.setWaehrung(o);
				}
			});
			
			cbWaehrung.setEnabled(false);
			bZahlungsTermine = new JxButton(launcher,graphic.getIconsForProject().getAlarmSchwellenwert(),translator,true);
			bZahlungsTermine.setEMPSModulAbbildId("$AuftragBasis.A_zahlungstermine");
			bZahlungsTermine.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {	
					ZahlungsterminDialog dialog = new ZahlungsterminDialog(apm, launcher, apm, currentSDBeleg);
				}
			});
			
			// Layout for the value row: a 30-pixel button, then fields taking 40%, 40% and 20% of
			// the remaining width, separated by 5-pixel gaps.
			TableLayout layout = new TableLayout(new double[][]{{30,5, 0.4,5, 0.4,5, 0.2,}, {TableLayout.PREFERRED}});
			auftragswertePanel = new JMABPanel(launcher, layout);
			auftragswertePanel.add(bZahlungsTermine, "0,0");
			auftragswertePanel.add(fNettowert, "2,0");
			auftragswertePanel.add(fNettowertGesamt, "4,0");
			auftragswertePanel.add(cbWaehrung, "6,0");
			
			lAngelegtAm = new JLabel(tr("angelegt am "));
			lAngelegtAm.setForeground(Color.GRAY);

			
			bErloes = new JxButton(launcher, graphic.getIconsForProject().getAccount(), true);
			bErloes.setEMPSModulAbbildId("$AuftragBasis.A_aerloeskonto");
			bErloes.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Remembers the root's account so a choice of the same account, or a cancelled
					// dialog returning null, changes nothing.
					KontoElement mnemonicedKonto = rootSDBeleg.getErloesKonto();
					final ChooseErloesKontoDialog d = new ChooseErloesKontoDialog(apm, launcher);
					d.setVisible(true);
					KontoElement kto = d.getKonto();
					if (kto!=null &&
						!kto.equals(mnemonicedKonto)) {
						// The button is enabled only when current and root are the same document,
						// so this sets the root's account. Payment dates are then checked against
						// it.
						currentSDBeleg.setErloesKonto(kto);
						ProjektUtils.checkZahlungsTermine(translator,apm.getFrame(),rootSDBeleg.getProjektElement(), rootSDBeleg);
					}
				}
			});
			
			fErloesKonto = new JxTextField( launcher, tr("Erlöskonto"), translator, 60, 0 );
			fErloesKonto.setEMPSModulAbbildId("$AuftragBasis.D_erloeskonto");
			fErloesKonto.setEditable(false);
			
			erloesPanel = new JMABPanel( launcher,new TableLayout(new double[][]{{30,5,TableLayout.FILL},{TableLayout.FILL}} ) );
			erloesPanel.add(bErloes, "0,0");
			erloesPanel.add(fErloesKonto, "2,0");
			
			fAuftragArt = new JxTextField(launcher, tr("Auftragsart"), translator, 10, 0 );
			fAuftragArt.setEMPSModulAbbildId("$AuftragBasis.D_auftragtyp");
			fAuftragArt.setEditable(false);
	}
	
	/**
	 * Returns the concatenated messages for the given fields, or "" when all pass. For the order
	 * number, it checks for null text and for an existing document with that number found by the
	 * data server. For the value field, it checks that the text parses. Each failure also requests
	 * focus on the field concerned.
	 */
	String checkFieldContents(JxTextField[] fields) {
		String error = "";
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equals(fAuftragsnummer)) {
				if (fAuftragsnummer.getText() == null){
					error = error + tr("Es muss eine Auftragsnummer eingegeben werden\n");
					fAuftragsnummer.requestFocusInWindow();
				}
				if (launcher.getDataserver().getPM().searchSDBelegByNumber(fAuftragsnummer.getText()).size() > 0) {					
					error = error + "Die Auftragsnummer existiert bereits.\n";
					fAuftragsnummer.requestFocusInWindow();
				}	
				if (fBezeichnung.getText() == null) {					
				}		
			}
		
			if (fields[i].equals(fNettowert)) {
				try {
					FormatUtils.DECIMAL_MIT_NKS.parse(fNettowert.getText());
				} catch (Exception e) {
					error = error + tr("Fehler bei der Eingabe des Auftragswerts\n");
					fNettowert.requestFocusInWindow();
				}
			}
		}
	return error;
	}
	
	/**
	 * Shows the collected messages in one dialog and then clears them, so the next error starts
	 * from an empty message.
	 */
	public void showErrorMessage() {
		if (!error.equals("")) {
			JOptionPane.showMessageDialog(apm, error,
				tr("Angaben fehlerhaft oder unvollständig"),
				JOptionPane.ERROR_MESSAGE);			
			error = "";
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, Object obj) {
		// Updates for the current document are deferred to the event dispatch thread. A change of
		// nettowert refills the whole panel, so the total and the change tooltip are rebuilt as
		// well.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if ( theObject == currentSDBeleg ) {
					if (attribute.equals("bezeichnung")) {
							fBezeichnung.setText(currentSDBeleg.getBezeichnung());
					}
					if (attribute.equals("kundenbestellnummer")) {
						fBestellnummer.setText(currentSDBeleg.getKundenbestellnummer());
					}
					if (attribute.equals("nettowert")) {
						fNettowert.setText(FormatUtils.DECIMAL_MIT_NKS.format(currentSDBeleg.getNettowert()));
						fill(currentSDBeleg, rootSDBeleg);
					}
					if (attribute.equals("kundenbestelldatum")) {
						auftragsDatum.setDate(currentSDBeleg.getKundenbestelldatum());
					}
					if (attribute.equals("lieferdatum")) {
						lieferDatum.setDate(currentSDBeleg.getLieferdatum());
					}
					if (attribute.equals("beschreibung") ) {
						pBeschreibung.setText( currentSDBeleg.getBeschreibung() );
					}
					if (attribute.equals("erloes_konto_id") ) {
						fErloesKonto.setText( currentSDBeleg.getErloesKonto()!=null ? currentSDBeleg.getErloesKonto().getNummerUndName() : "" );
						handleZahlungsterminButton();
					}
				}
				
			}
		});
		// The root's currency change is applied on the calling thread, outside the deferred block.
		// When current and root are the same object, both paths can run for one event.
		if ( theObject == rootSDBeleg ) {
			if ( attribute.equals("a_waehrung_id") ) {
				cbWaehrung.setSelectedItem( rootSDBeleg.getWaehrung() );
			}
		}
	}

	/**
	 * Creation and deletion events need no reaction in this panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {	
	}
}
