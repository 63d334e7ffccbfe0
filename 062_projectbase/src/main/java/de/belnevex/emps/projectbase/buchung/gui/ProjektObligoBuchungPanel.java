/*
 * Swing panel that shows one KostenBuchung whose getIsobligo() is true, lets the user edit some of
 * its fields, and keeps itself in step with changes to that booking. fill binds the panel to a
 * booking: it moves the object listener from the old booking to the new one, then fills the status
 * label, amounts, currencies, dates and creator data, and sets which fields are editable. The edit
 * listeners built in initComponents write every change straight back into currentBuchung. The
 * order value is validated and parsed first. Change events from the bound booking call fill again
 * while the panel is on screen. The constructor must build the components before it lays them out
 * and assigns module ids.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ProjektObligoBuchungPanel extends EMPSPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Row size shared by the main layout and the three amount sub-panels, so all these rows follow
	 * the same sizing rule.
	 */
	private final double preferredSizeMarker = -2.0;

	private JxLabel label;
	private JxTextField fNummer;
	private JxPanelSingleDate fDatum;
	private JxTextField fBestellWert;
	private JxTextField fbetragRechnung;
	private JxTextField fWaehrungObligo;
	private JxTextField fWaehrungRechnung;
	private JPanel betragPanelObligo;
	private JPanel betragPanelRechnung;
	private JxTextField fGebuchtVon;
	private JxTextField fGebuchtAm;
	private AdmileoBeschreibungsPanel descrPanel;
	private JxTextField fBezeichnung;
	private JPanel betragPanelDelta;
	private JxTextField fbetragDelta;
	private JxTextField fWaehrungDelta;
	
	/**
	 * Booking this panel currently listens to. The text, date and description listeners write into
	 * it without a null check, so they rely on fill having set a booking first.
	 */
	private KostenBuchung currentBuchung;
	private JxTextField fbuchungsPeriode;

	/**
	 * Accumulated validation text. An empty string means no error. checkFieldContents resets it
	 * and showErrorMessage clears it after display.
	 */
	private String error;
	
	private RechnungsCompanyPanel rechnungsCompanyPanel;
	private final ModuleInterface modInterface;
	
	public ProjektObligoBuchungPanel(LauncherInterface launcherInterface, ModuleInterface modInterface) {
		super(launcherInterface);
		// Must be assigned before initComponents, which reads it to build the description and
		// company panels.
		this.modInterface = modInterface;
		// Two module ids are registered, one for project bookings and one for order bookings, so
		// the panel is governed in both contexts.
		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		initComponents();
		
		// Columns are two equal halves with 5-pixel gaps around them. Rows alternate 5-pixel gaps
		// with content rows at the odd indices. Row 13 is fixed at 250 pixels for the description
		// panel.
		double layout[][] = new double[][] 
			{{5, 0.5, 5, 0.5,  5}, 
			 {5, preferredSizeMarker,5, preferredSizeMarker, 5, preferredSizeMarker,5, preferredSizeMarker, 5, preferredSizeMarker,5, preferredSizeMarker,
			                    5, 250, 5, preferredSizeMarker, 5, preferredSizeMarker, 5, preferredSizeMarker, 5}};
		 
		setLayout(new TableLayout(layout));
		
		// The status label spans both halves of row 1. The description panel spans both halves of
		// row 13 in the same way.
		add(label,					"1,1, 3,1");
		add(fNummer,				"1,3");
		add(fBezeichnung,			"3,3");
		add(betragPanelObligo, 		"1,5");
		add(fDatum,					"3,5");
		add(betragPanelRechnung, 	"1,7");
		add(betragPanelDelta, 		"1,9");
		add(fbuchungsPeriode, 		"1,11");
		add(rechnungsCompanyPanel,	"3,11");
		add(descrPanel, 			"1,13, 3,13");
		add(fGebuchtAm, 			"1,15");
		add(fGebuchtVon,			"3,15");

		setPreferredSize(new Dimension(50, 50));
		handleMAB();
		
	}
	
	/**
	 * Rebinds the panel to the given booking and refreshes all fields. With null, or with a
	 * booking whose getIsobligo() is false, the listener is still moved but the fields keep their
	 * previous contents.
	 */
	public void fill(KostenBuchung buchung) {
		
		if (currentBuchung != null)
			currentBuchung.removeEMPSObjectListener(this);
		currentBuchung = buchung;
		if (currentBuchung != null)
			currentBuchung.addEMPSObjectListener(this);
		
		// Collects the document dates of all sub-bookings. After sorting in ascending order, the
		// earliest one becomes the last date the order-date picker accepts.
		List<Date> dateList = new LinkedList<Date>();
		if (currentBuchung!= null && currentBuchung.getIsobligo()){
			List<KostenBuchung> childs = currentBuchung.getAllUnterbuchungen();
			for(KostenBuchung b: childs){
				dateList.add(b.getDatumdokument());
			}
			Collections.sort(dateList);
			// Sum of the partial invoices. It is kept signed for the delta but shown without sign.
			final double betragTeilrechnungen = currentBuchung.getSumTeilRechnungen();
			final double betragTeilrechnungenAnzeige = Math.abs(betragTeilrechnungen);
			final Double bestellWert = currentBuchung.getBetragObligo();
			
			rechnungsCompanyPanel.setKostenbuchung(currentBuchung);
			
			fNummer.setLabelText(tr("Bestellnummer"));
			fBestellWert.setLabelText(tr("Bestellwert"));
			fDatum.setLabelText(tr("Bestelldatum"));
			fbetragRechnung.setLabelText(tr("Σ Rechnungsbeträge"));
			fbetragDelta.setLabelText(tr("Δ Bestellwert / Rechnungen"));
	
				
			// Status text priority: a stock obligo wins, then a closed order, then an open order
			// with no children, then an open order with partial invoices.
			if (currentBuchung.getIsLagerObligo()){
				label.setText(tr("<html><b>Lagerobligo</b></html>"));
			} else {
				if (currentBuchung.getIsabgeschlossen()){
					label.setText(tr("<html><b>Abgeschlossene Bestellung</b></html>"));
				} else {
					if (currentBuchung.getChildren().size() == 0){
						label.setText(tr("<html><b>Offene Bestellung</b></html>"));
					} else {
						label.setText(tr("<html><b>Offene Bestellung - Teilrechnung(en) vorhanden</b></html>"));
					}
				}
			}
				
				
			fBestellWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(bestellWert));

			// Fields start non-editable from initComponents. Only when changes are allowed are
			// exactly the user-editable parts switched on again. Otherwise every component in the
			// panel is locked.
			if (!currentBuchung.isAllowedToChange()) {
				UiUtils.setEditableAllJComponents(this, false, new JComponent[0]);
			} else {
				fNummer.setEditable(true);
				fBestellWert.setEditable(true);
				fBezeichnung.setEditable(true);
				descrPanel.setEnabled(true);
				fDatum.setEnabled(true);
				rechnungsCompanyPanel.setEditable(true);
			}
				
			fWaehrungObligo.setText(currentBuchung.getWaehrung().getName());
			fWaehrungRechnung.setText(currentBuchung.getWaehrung().getName());
			fWaehrungDelta.setText(currentBuchung.getWaehrung().getName());

			fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragTeilrechnungenAnzeige));
			
			double delta = 0;
			fBestellWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(bestellWert)));
			// Both values are compared as magnitudes. With order value 1000 and invoices totalling
			// 1200, delta is -200: "200" is shown and both fields turn dark red. With invoices of
			// 800, delta is 200 and both stay black.
			delta = Math.abs(bestellWert) - Math.abs(betragTeilrechnungen);
			fbetragDelta.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(delta)));
			
			if (delta < 0){
				fbetragRechnung.setTextColor(Color.red.darker());
				fbetragDelta.setTextColor(Color.red.darker());
			} else {
				fbetragRechnung.setTextColor(Color.black);
				fbetragDelta.setTextColor(Color.black);
			}
			
			descrPanel.setText(currentBuchung.getBeschreibung());
			fBezeichnung.setText(currentBuchung.getBezeichnung());
			fNummer.setText(currentBuchung.getNummer());
			fDatum.setDate(currentBuchung.getDatumdokument());
			// Without sub-bookings the picker limit is removed, so any order date can be chosen.
			if (!dateList.isEmpty()){
				fDatum.setLastSelectableDate(new DateUtil(dateList.get(0)));
			} else {
				fDatum.setLastSelectableDate(null);
			}
			fGebuchtAm.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentBuchung.getTimestamp()));
			// Falls back to "n/a" when the booking has no creating person.
			fGebuchtVon.setText(currentBuchung.getPersonAngelegt() != null ? currentBuchung.getPersonAngelegt().getName() : "n/a");
			// The period is only written when both parts exist. Otherwise the field is cleared.
			if(currentBuchung.getBuchungsJahr() != null  && currentBuchung.getBuchungsPeriode() != null){
				fbuchungsPeriode.setText(currentBuchung.getBuchungsPeriode() + "/" + currentBuchung.getBuchungsJahr());
			} else {
				fbuchungsPeriode.setText("");
			}
		}
	}
	
	/**
	 * Validates only those of the given components it knows. Currently only the order-value field
	 * is checked. Each failure appends a translated message and moves focus to the faulty field.
	 * The result is also stored in error.
	 */
	private String checkFieldContents(Component[] components) {
		error = "";
				
		for(Component component : components) {
			if( component == fBestellWert ) {
				try {
					FormatUtils.DECIMAL_MIT_NKS.parse(fBestellWert.getText());
				}
				catch (ParseException e) {
					error += tr("Fehler bei der Eingabe des Bestellwerts.\n");
					fBestellWert.requestFocusInWindow();
				}
			}
		}
		
		return error;
	}
	
	/**
	 * Shows the accumulated message in a modal error dialog, then resets it so the same message is
	 * not shown twice.
	 */
	public void showErrorMessage() {
		if (error != "") 
		{
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}
	
		
	private void initComponents() {
		
		label = new JxLabel(launcher, "");
		
		fNummer = new JxTextField(launcher, "Bestellnummer", translator, 30, 0);
		fNummer.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fNummer.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fNummer.setEditable(false);
		// Each text change is written to the booking as is, with no validation.
		fNummer.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				currentBuchung.setNummer(text);
			}
		});
		
		fDatum = new JxPanelSingleDate("Bestelldatum", launcher);
		fDatum.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fDatum.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		// Only the single-date callback updates the booking's document date. The range callback
		// does nothing.
		fDatum.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil date) {
				currentBuchung.setDatumdokument(date);
				
			}

			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
				
			}});
		fDatum.setEnabled(false);
		
		fBestellWert = new JxTextField(launcher, "Bestellwert", translator, 30, 6);
		fBestellWert.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fBestellWert.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fBestellWert.makeContentDependentColor(true, false);
		fBestellWert.addTextChangedListener(new TextChangedListener() {		
			@Override
			public void textChanged(String text) {
				// A valid entry is parsed and stored, while an invalid one immediately triggers
				// the error dialog. For example, an entry parsed as 500 on a booking where
				// isErloesBuchung() is true is stored as -500. fill later shows it as 500 again
				// because it displays the absolute value.
				error = checkFieldContents(new Component[] {fBestellWert});
				if (error.equals("")){
					try {
						double doubleValue = FormatUtils.DECIMAL_MIT_NKS.parse(fBestellWert.getText()).doubleValue();
						if(currentBuchung.isErloesBuchung()) {
							doubleValue = doubleValue * -1;
						}
						currentBuchung.setBetragObligo(doubleValue);
					} catch (ParseException e) {
						// already checked by checkFieldContents
					}
				} else {
					showErrorMessage();
				}
				
			}
		});
		fBestellWert.setEditable(false);
		
		// Read-only field for the delta between order value and invoice sum. Its content and
		// colour are set only by fill.
		fbetragDelta = new JxTextField(launcher, "Differenz Bestellwert / Rechnungen", translator, 30, 0);
		fbetragDelta.setEditable(false);
		fbetragDelta.makeContentDependentColor(true, false);
		fbetragDelta.setToolTipText(tr("<html>Diese Differenz wird nur in die Rest-Obligo Darstellung der übergeordneten<br>Elemente und des Kostentabs eingerechnet, wenn die Bestellung noch offen ist.<br><br>Ist die Bestellung abgeschlossen, ist die angezeigte Differenz rein informativer<br>Natur für diese Bestellung.</html>"));

		fbetragRechnung = new JxTextField(launcher, "kumulierter Rechnungsbetrag", translator, 30, 0);
		fbetragRechnung.setEditable(false);
		fbetragRechnung.makeContentDependentColor(true, false);
		
		fWaehrungObligo = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungObligo.setEditable(false);
		
		fWaehrungRechnung = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungRechnung.setEditable(false);
		
		fWaehrungDelta = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungDelta.setEditable(false);
		
		
		
		// Each amount sub-panel splits its width 70/30 with a 5-pixel gap: the value goes on the
		// left, its currency on the right.
		betragPanelObligo = new JPanel(new TableLayout(new double[][] {{0.7, 5, 0.3}, {preferredSizeMarker}}));
		betragPanelObligo.add(fBestellWert, "0,0");
		betragPanelObligo.add(fWaehrungObligo, "2,0");
		
		betragPanelDelta = new JPanel(new TableLayout(new double[][] {{0.7, 5, 0.3}, {preferredSizeMarker}}));
		betragPanelDelta.add(fbetragDelta, "0,0");
		betragPanelDelta.add(fWaehrungDelta, "2,0");
		
		betragPanelRechnung = new JPanel(new TableLayout(new double[][] {{0.7, 5, 0.3}, {preferredSizeMarker}}));
		betragPanelRechnung.add(fbetragRechnung, "0,0");
		betragPanelRechnung.add(fWaehrungRechnung, "2,0");
		
		fBezeichnung = new JxTextField(launcher, "Bezeichnung", translator, 30, 0);
		fBezeichnung.setEditable(false);
		fBezeichnung.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				currentBuchung.setBezeichnung(text);
			}
		});
		
		fGebuchtVon = new JxTextField(launcher, "Gebucht von", translator, 30, 0);
		fGebuchtAm = new JxTextField(launcher, "Gebucht am", translator, 30, 0);
		fGebuchtAm.setEditable(false);
		fGebuchtVon.setEditable(false);
		
		fbuchungsPeriode = new JxTextField(launcher, "Buchungsperiode", translator, 30, 0);
		fbuchungsPeriode.setEditable(false);
		
		// The description panel needs the module's frame, which is why modInterface is set before
		// this method runs.
		descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
		descrPanel.setPreferredSize(new Dimension(50, 50));
		// Description edits are written to the booking on every change.
		descrPanel.addBeschreibungsEditorListener(new EditorListener() {
			
			@Override
			public void textChanged(String text) {
				currentBuchung.setBeschreibung(text);
			}
		});

		// Company panel for the booking. fill hands it the current booking, and it is only made
		// editable when changes are allowed.
		rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
	}
	
	/**
	 * Assigns the project-bookings module id to the components that initComponents did not
	 * register. Unlike the fields registered there, these get only this one id.
	 */
	private void handleMAB(){
		fbetragDelta.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fbetragRechnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fWaehrungObligo.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fWaehrungRechnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fWaehrungDelta.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fBezeichnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fGebuchtVon.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fGebuchtAm.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		fbuchungsPeriode.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		descrPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		rechnungsCompanyPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel", new ModulabbildArgs[0]);
		
	}
	
	/**
	 * Any attribute change on the bound booking triggers a full refill with the same booking.
	 * While the panel is hidden the update is skipped, so the fields stay stale until fill is
	 * called again.
	 */
	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (isShowing()) {
			fill(currentBuchung);
		}
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (isShowing()) {
			fill(currentBuchung);
		}
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletion events also refill with the still-bound booking rather than clearing the panel.
		if (isShowing()) {
			fill(currentBuchung);
		}
	}
}
