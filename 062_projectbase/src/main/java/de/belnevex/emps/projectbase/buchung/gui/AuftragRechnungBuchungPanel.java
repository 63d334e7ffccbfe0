/*
 * Shows one invoice or payment booking in a form and writes the user's edits straight back into
 * it. fill binds the panel to a booking and moves its object listener from the previous one. It
 * decides which fields can be edited from the booking's change permission, its cancellation state
 * and its parent. It then chooses captions, header text and the amount's sign, depending on
 * whether the account is a revenue account and whether the booking is a final invoice or a credit
 * note. Every field listener writes into currentBuchung, so fill must have bound a booking before
 * any field becomes editable. attributeChanged calls fill again when the booking changes.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Component;
import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AuftragRechnungBuchungPanel extends EMPSPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Alias for TableLayout.PREFERRED, so rows and cells take their component's preferred height.
	 */
	private final double preferred = TableLayout.PREFERRED;
	private JxLabel label;
	private JxTextField fNummer;
	private JxPanelSingleDate fDatum;
	private JxTextField fbetragRechnung;
	
	private JxTextField fWaehrung2;
	private JPanel betragPanelRechnung;
	private JxTextField fGebuchtVon;
	private JxTextField fGebuchtAm;
	private AdmileoBeschreibungsPanel descrPanel;
	private JxTextField fBezeichnung;
	private KostenBuchung currentBuchung;
	private JxTextField fbuchungsPeriode;
	/**
	 * Messages collected by the latest checkFieldContents call; showErrorMessage clears it after
	 * showing them.
	 */
	private String error = "";
	private RechnungsCompanyPanel rechnungsCompanyPanel;
	private final ModuleInterface modInterface;

	public AuftragRechnungBuchungPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);
		this.modInterface = modInterface;
		
		initComponents();
		handleMAB();
		
		// Columns are 5-pixel gaps around two equal halves. Row 11 is a fixed 250 pixels for the
		// description editor, and every other content row takes its preferred height.
		this.setLayout(new TableLayout(new double[][]{{5, 0.5, 5, 0.5, 5}, {5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, 250, 5, preferred, 5, preferred}}));
		// The header label spans columns 1 to 2, so it sits across the left half and the gap.
		this.add(label, "1,1, 2,1");
		this.add(fNummer, "1,3");
		this.add(fBezeichnung, "3,3");
		this.add(betragPanelRechnung, "1,5");
		this.add(fDatum, "3,5");
		this.add(fbuchungsPeriode, "1,7");
		this.add(rechnungsCompanyPanel, "3,7");
		
		this.add(descrPanel, "1,11, 3,11");
		this.add(fGebuchtAm, "1,13");
		this.add(fGebuchtVon, "3,13");
		this.setPreferredSize(new Dimension(50,50));
	}
	
	public void fill(final KostenBuchung buchung){
		// The listener is removed from the old booking first, so its changes no longer trigger a
		// refill of this panel.
		if (this.currentBuchung != null) this.currentBuchung.removeEMPSObjectListener(this);
		this.currentBuchung = buchung;
		
		SDBeleg beleg = null;
		if (currentBuchung != null){
			currentBuchung.addEMPSObjectListener(this);
			beleg = buchung.getSDBeleg();
		}
		
		// With a null booking the whole block is skipped, and every field keeps whatever the
		// previous booking put there.
		if (currentBuchung != null){
			// Three cases: a locked booking makes every component read-only; a cancelled booking,
			// or one whose parent is cancelled, locks the main fields; otherwise they are
			// editable, except the company panel when the parent is an order.
			if (!currentBuchung.isAllowedToChange()) {
				UiUtils.setEditableAllJComponents(AuftragRechnungBuchungPanel.this, false);	
			} else if (currentBuchung.getIsStorniert() || (currentBuchung.getParentBuchung() != null && currentBuchung.getParentBuchung().getIsStorniert())) {
				fbetragRechnung.setEditable(false);
				fBezeichnung.setEditable(false);
				fNummer.setEditable(false);
				descrPanel.setEnabled(false);
				fDatum.setEnabled(false);
				rechnungsCompanyPanel.setEditable(false);
			} else {
				fbetragRechnung.setEditable(true);
				fBezeichnung.setEditable(true);
				fNummer.setEditable(true);
				descrPanel.setEnabled(true);
				fDatum.setEnabled(true);
				if (currentBuchung.getParentBuchung() != null && currentBuchung.getParentBuchung().isBestellung()) {
					rechnungsCompanyPanel.setEditable(false);
				} else {
					rechnungsCompanyPanel.setEditable(true);
				}
				
			}
			
			
			// Under an obligo parent, no date earlier than the parent's document date can be
			// picked.
			if (currentBuchung.getParentBuchung() != null && currentBuchung.getParentBuchung().getIsobligo()) {
				fDatum.setFirstSelectableDate(currentBuchung.getParentBuchung().getDatumdokument());
			} else {
				fDatum.setFirstSelectableDate(null);
			}
			
			
			// With a sales document, the customer list comes from it and its children; otherwise
			// the company panel reads the booking itself.
			if (beleg != null) {
				rechnungsCompanyPanel.setKundenListe(beleg.getCompanyListAllerSDBelegeForCurrentElemAndChilds());
			}
			else {
				rechnungsCompanyPanel.setKostenbuchung(currentBuchung);
			}
			
			// A null amount shows "0" and leaves the header label and the captions as the previous
			// fill set them.
			if (currentBuchung.getBetragRechnung() == null){
				fbetragRechnung.setText("0");
			} else{
				String labelText = "<html><b>";
				double betragRechnung = currentBuchung.getBetragRechnung();
				
				// Revenue bookings show the magnitude, so a stored -250 is displayed as 250.
				if (currentBuchung.isErloesBuchung()) {
					betragRechnung = Math.abs(betragRechnung);
				}
				
				// On a revenue account the captions describe a payment received rather than an
				// invoice.
				if  (currentBuchung.getXProjektKonto().getKontoElement().getIsErloesKonto()){
					fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragRechnung));
					fbetragRechnung.setLabelText(tr("Zahlungsbetrag"));
					fDatum.setLabelText(tr("Zahlungseingangsdatum"));
					fNummer.setLabelText(tr("Belegnummer"));
					
					
					if(currentBuchung.getIsendrechnung() != null && currentBuchung.getIsendrechnung()){
						if(currentBuchung.getIsGutschrift()){
							fDatum.setLabelText(tr("Datum der Gutschrift"));
							fbetragRechnung.setLabelText(tr("Gutgeschriebener Betrag"));
							// The displayed value is the negation after the optional abs step: a
							// revenue booking stored as -250 becomes 250, then shows as -250.
							fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragRechnung * -1));
							labelText += tr("Gutschrift an Kunden");
						}else{
							fbetragRechnung.setLabelText(tr("Rechnungsbetrag"));
							fDatum.setLabelText(tr("Zahlungseingangsdatum"));
							labelText += tr("Endzahlung");
						}
						
					}else{
						labelText += tr("Teilzahlung");
					}
				}else{
					fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragRechnung));
					fbetragRechnung.setLabelText(tr("Rechnungsbetrag"));
					
					if(currentBuchung.getIsendrechnung() != null && currentBuchung.getIsendrechnung()){
						if(currentBuchung.getParentBuchung() == null){
							labelText += tr("Endrechnung ohne Bestellung");
						}else{
							labelText += tr("Endrechnung");
						}
						
					} else {
						if(currentBuchung.getIsGutschrift()){
							labelText += tr("Gutschrift");
						}else{
							labelText += tr("Teilrechnung");
						}
					}
				}
				
				// Both suffixes can be added, if the booking and its parent are both cancelled.
				if (currentBuchung.getIsStorniert()) {
					labelText += tr(" - Storniert");
				}
				
				if (currentBuchung.getParentBuchung() != null && currentBuchung.getParentBuchung().getIsStorniert()) {
					labelText += tr(" - Stornobuchung");
				}
				
				labelText +="</b><br></html>";
				label.setText(labelText);
			}
			
			fBezeichnung.setText(currentBuchung.getBezeichnung());
			fNummer.setText(currentBuchung.getNummer());
			// A missing document date shows DateUtil(0L), the epoch instant, instead of leaving
			// the picker empty.
			fDatum.setDate(currentBuchung.getDatumdokument() != null ? currentBuchung.getDatumdokument() : new DateUtil(0L));
			fGebuchtAm.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentBuchung.getTimestamp()));
			fGebuchtVon.setText(currentBuchung.getPersonAngelegt() != null ? currentBuchung.getPersonAngelegt().getName() : "");
			fWaehrung2.setText(currentBuchung.getWaehrung().getName());
			descrPanel.setText(currentBuchung.getBeschreibung());
			
			// Period and year are shown as "period/year", e.g. 14/2023; if either is missing the
			// field is cleared.
			if  (currentBuchung.getBuchungsJahr() != null && currentBuchung.getBuchungsPeriode() != null){
				fbuchungsPeriode.setText(currentBuchung.getBuchungsPeriode() + "/" + currentBuchung.getBuchungsJahr());
			} else {
				fbuchungsPeriode.setText("");
			}
		}
	}
	
	/**
	 * Checks only the amount field among the given components: if it cannot be parsed, a message
	 * is added and focus goes back to the field. Returns the empty string when everything parses.
	 */
	private String checkFieldContents(Component[] components){
		error = "";
		for(Component component :components){
			if(component == fbetragRechnung){
				try {
					FormatUtils.DECIMAL_MIT_NKS.parse(fbetragRechnung.getText());
				} catch (ParseException e) {
					error = error + tr("Fehler bei der Eingabe des Rechnungsbetrages.\n");
					fbetragRechnung.requestFocusInWindow();
				}
			}
			
		}
		return error;
	}
	
	public void showErrorMessage(){
		if(error != ""){
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			// Cleared after display so the same message is not shown twice.
			error = "";
		}
	}
	
	/**
	 * Builds the fields and their listeners. Each editable field starts read-only and is unlocked
	 * only by fill, so the listeners run only once a booking is bound.
	 */
	private void initComponents() {
		label = new JxLabel(launcher, "");
		
		fNummer = new JxTextField(launcher, "Rechnungsnummer", translator, 30, 0);
		fNummer.addTextChangedListener(new TextChangedListener() {
			
			
			public void textChanged(String text) {
				// Every keystroke writes the full field text into the booking.
				currentBuchung.setNummer(fNummer.getText());
			}
		});
		fNummer.setEditable(false);
		
		fDatum = new JxPanelSingleDate("Rechnungsdatum", launcher);
		fDatum.addChangeListener(new DateListener() {
			
			
			public void itemDateSelected(DateUtil date) {
				currentBuchung.setDatumdokument(date);
			}
			
			
			// Range selections are ignored; only single-date picks update the booking.
			public void itemDateSelected(DateUtil from, DateUtil to) {
				
				
			}
		});
		fDatum.setEnabled(false);
		
		fbetragRechnung = new JxTextField(launcher, "Rechnungsbetrag", translator, 30, 6);
		fbetragRechnung.makeContentDependentColor(true, false);
		fbetragRechnung.addTextChangedListener(new TextChangedListener() {
			
			
			public void textChanged(String text) {
				// Validates on every change; when parsing fails, a dialog appears and the
				// booking's amount is left unchanged.
				error = checkFieldContents(new Component[]{fbetragRechnung});
				if(error.equals("")){
					try {
						// Parsing cannot fail here, since checkFieldContents has just parsed the
						// same text, so the catch below is empty.
						Double d = Double.valueOf(FormatUtils.DECIMAL_MIT_NKS.parse(fbetragRechnung.getText()).doubleValue());
						// amounts on revenue accounts are stored with a negative sign
						if (!currentBuchung.getIsGutschrift() && currentBuchung.getXProjektKonto().getKontoElement().isErloesKonto){
							// For example, 100 typed on a revenue account that is not a credit
							// note is stored as -100.
							d *= -1;
						}
						currentBuchung.setBetragRechnung(d);
					} catch (ParseException e) {}
				}else{
					showErrorMessage();
				}
			}
		});
		fbetragRechnung.setEditable(false);
		

		
		fWaehrung2 = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrung2.setEditable(false);
			
		// The amount takes 70% of the row and the read-only currency 30%, with a 5-pixel gap.
		betragPanelRechnung = new JPanel(new TableLayout(new double[][]{{0.7, 5, 0.3}, {preferred}}));
		betragPanelRechnung.add(fbetragRechnung,"0,0");
		betragPanelRechnung.add(fWaehrung2,"2,0");

		fBezeichnung = new JxTextField(launcher,"Bezeichnung", translator, 30, 0);
		fBezeichnung.addTextChangedListener(new TextChangedListener() {
			
			
			public void textChanged(String text) {
				currentBuchung.setBezeichnung(fBezeichnung.getText());
			}
		});
		fBezeichnung.setEditable(false);
		
		fGebuchtVon = new JxTextField(launcher,"Gebucht von", translator, 30, 0);
	
		fGebuchtVon.setEditable(false);
		
		fGebuchtAm = new JxTextField(launcher,"Gebucht am", translator, 30, 0);
	
		fGebuchtAm.setEditable(false);
		
		fbuchungsPeriode = new JxTextField(launcher,"Buchungsperiode", translator, 30, 0);
	
		fbuchungsPeriode.setEditable(false);

		descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
		descrPanel.setPreferredSize(new Dimension(50,50));
		
		descrPanel.addBeschreibungsEditorListener(new EditorListener() {
			
			public void textChanged(String text) {
				
				// Description edits go straight into the booking without validation.
				currentBuchung.setBeschreibung(text);
			}
		});
		
		rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
		
	
	}
	
	/**
	 * Gives the panel and its child components the same module-image id. It must run after
	 * initComponents, because it dereferences the fields created there.
	 */
	private void handleMAB() {
		this.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fNummer.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fDatum.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fbetragRechnung.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fWaehrung2.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fBezeichnung.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fGebuchtVon.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.fGebuchtAm.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.descrPanel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		this.rechnungsCompanyPanel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_rechnungspanel");
		
	}

	
	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the form.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}

	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}

	
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// The refill is deferred to the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// It is skipped while the panel is hidden and for the two amount attributes; any
				// other attribute change reloads the whole form from currentBuchung.
				if (isShowing() && !attribute.equals("betrag_obligo")  && !attribute.equals("betrag_rechnung")) {
					fill(currentBuchung);
	
				} 
			}

		});
	
		
	}

	
}
