/*
 * Builds a modal dialog that records one new booking on a project account, either as a fresh
 * booking or as a partial or final invoice or payment against an existing commitment booking. Both
 * constructors set the mode fields, call initComponents to create the widgets, set the date limits
 * and title, and then register OKButtonListener. The widgets are placed by getMainPanel, whose
 * layout and labels depend on whether the account is a revenue account, whether a parent booking
 * exists and whether the booking is a credit note. On OK, the listener validates the fields, works
 * out the accounting period and may warn about exceeding the order value. It then creates the
 * booking through the project account or the parent booking and closes the dialog.
 */
package de.belnevex.emps.projectbase.buchung.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.projectbase.buchung.gui.BuchungsperiodenPanel;
import de.belnevex.emps.projectbase.buchung.gui.RechnungsCompanyPanel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse dient dem Eintragen einer neuen Buchung
 */
public class NeuBuchungDialog extends ProjektDialog{

	private static final Logger log = LoggerFactory.getLogger(NeuBuchungDialog.class);


	private JPanel mainPanel;
	private JxTextField fNummer;
	/**
	 * Shared message buffer: checkFieldContents fills it and showErrorMessage shows it and clears
	 * it, so the two must run in that order.
	 */
	private String error = "";

	private JRadioButton cbIsBestellung;

	private AdmileoBeschreibungsPanel descrPanel;
	private JRadioButton cbIsEndRechnung;
	private JRadioButton cbIsRechnung;
	private JRadioButton cbIsTeilRechnung;

	private ButtonGroup obligoGroup;
	private ButtonGroup rechnungsGroup;

	private JxPanelSingleDate fDokumentVom;

	private JxTextField fBetrag;
	private JxComboBoxPanel<Waehrung> cbWaehrung;
	private JPanel betragPanel;
	private JxCheckBoxPanel cbBucheInVergangenheit;

	private XProjektKonto xprojektkonto;
	/**
	 * Null selects the fresh-booking mode; when set, the dialog books an invoice or payment
	 * against this booking and its account is used instead of xprojektkonto.
	 */
	private KostenBuchung parentBuchung;
	private JxTextField fBezeichnung;
	/**
	 * Revenue accounts change labels and hide invoice-type buttons, and OK negates the amount
	 * there; a revenue account also needs a non-null beleg, since its company list and order value
	 * are read from it.
	 */
	private Boolean isBuchungAufErloeskonto = false;
	private BuchungsperiodenPanel bpPanel;
	private RechnungsCompanyPanel rechnungsCompanyPanel;

	// verhindert, dass der OK-Button mehrfach eine Buchung anlegt
	public boolean blockButton = false;
  private final ModuleInterface modInterface;
  private final Waehrung waehrung;
  private final SDBeleg beleg;
  /**
   * Only the first constructor sets this; a credit note is never booked as a commitment and on a
   * revenue account skips the order-value check and the sign flip.
   */
  private boolean isGutschrift = false ;

	public NeuBuchungDialog(LauncherInterface launcher, ModuleInterface modInterface, XProjektKonto xprojektkonto
      , SDBeleg beleg, boolean istGutschrift)
	{
	  super(modInterface, launcher, modInterface.getFrame(), "", new Dimension(550,540), true, true);

	  this.modInterface = modInterface;
	  // The currency is fixed by the project element; orElseThrow throws if the account has no
	  // project element.
	  waehrung = xprojektkonto.getProjektElement().orElseThrow().getWaehrung();
	  isGutschrift = istGutschrift;

		this.xprojektkonto = xprojektkonto;
		this.beleg = beleg;

		this.isBuchungAufErloeskonto = xprojektkonto.getKontoElement().isErloesKonto;

		// Must run before the date limits below, because fDokumentVom is created in
		// initComponents.
		initComponents();

		// The document date may not lie after the server's current date.
		fDokumentVom.setLastSelectableDate(server.getServerDate());
		String xprokoName = xprojektkonto.getKontoElement().getName();
		String projektName = xprojektkonto.getProjektElement().orElseThrow().getName();
		if(isBuchungAufErloeskonto)
		{
      setTitle(String.format(tr("Neue Kostenbuchung auf Erlöskonto: %1s, Projektelement: %2s"),
          xprokoName, projektName));
		}else
		{
        setTitle(String.format(tr("Neue Kostenbuchung zu Konto: %1s, Projektelement: %2s"), xprokoName, projektName));
		}

		initLayout();
		addOKButtonListener(new OKButtonListener());
		setVisible(true);
	}

	public NeuBuchungDialog(LauncherInterface launcher, ModuleInterface modInterface, KostenBuchung buchung
      , SDBeleg beleg)
	{
	  super(modInterface, launcher, modInterface.getFrame(), "", new Dimension(500,540), true, true);

		this.parentBuchung = buchung;

		this.modInterface = modInterface;
		setLayout(new BorderLayout(5,5));
		this.isBuchungAufErloeskonto = buchung.getXProjektKonto().getKontoElement().isErloesKonto;
		this.beleg = beleg;
    waehrung = buchung.getWaehrung();

		initComponents();

		// An invoice cannot be dated before the document date of the commitment it settles.
		fDokumentVom.setFirstSelectableDate(buchung.getDatumdokument());
		fDokumentVom.setLastSelectableDate(server.getServerDate());

		String buchungsNummer = buchung.getNummer();
		String projektName = buchung.getXProjektKonto().getProjektElement().orElseThrow().getName();

		setTitle(String.format(tr("Neue (Teil-)Rechnungsbuchung zu Obligobuchung: %1s,  Projektelement: %2s"), buchungsNummer, projektName));

		initLayout();
		addOKButtonListener(new OKButtonListener());
		setVisible(true);
	}
    /**
     * Builds the main panel lazily on the first call and returns the same instance afterwards; it
     * places widgets that initComponents created, so both constructors call initComponents first.
     */
    @Override
    protected JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // Columns give 25%, 25% and 50% of the width: the two left columns hold radio buttons
            // and input fields, and the wide right one holds the company panel and the
            // description.
            mainPanel.setLayout(new TableLayout(new double[][] {
                    { 5, 0.25, 5, 0.25, 5, 0.5, 5 },
                    { 5,TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,
                            TableLayout.PREFERRED, 5,TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,TableLayout.PREFERRED,5, TableLayout.PREFERRED, TableLayout.FILL } }));
            mainPanel.setBorder(BorderFactory.createTitledBorder(null,tr("")));
            mainPanel.add(cbIsBestellung, "1,1");
            mainPanel.add(fNummer, "1,7, 3,7");
            mainPanel.add(fBezeichnung, "1,9, 3,9");
            mainPanel.add(fDokumentVom, "1,11, 3,11");
            mainPanel.add(betragPanel, "1,13, 3,13");
            mainPanel.add(rechnungsCompanyPanel, "5,1");
            mainPanel.add(descrPanel, "5,3, 5,13");
            Calendar cal = Calendar.getInstance();
            cal.setTime(server.getServerDate());

            // Because && binds tighter than ||, an admin always sees the past-period checkbox.
            // Other users see it only when the account is not a revenue account and the day of
            // month is within the configured limit, or no limit is set. Example: with a limit of
            // 5, it shows on the 3rd but not on the 10th.
            Long maxDaysForBookingsInThePast = ProjektUtils.getMaxTageFuerBuchungsaenderungen(server);
            if ( launcher.getLoginPerson().getIsAdmin()
                    || (maxDaysForBookingsInThePast == null || cal.get(Calendar.DAY_OF_MONTH)<=maxDaysForBookingsInThePast)
                        && !isBuchungAufErloeskonto) {

                mainPanel.add(cbBucheInVergangenheit, "1,15, 5,15");
            }
            if(parentBuchung == null){
                // doClick fires the action listener, so the order labels are set first. The
                // revenue-account texts below must come after it, or the listener would overwrite
                // them.
                cbIsBestellung.doClick();

                if(isBuchungAufErloeskonto){
                    if(isGutschrift){
                        cbIsBestellung.setText(tr("Gutschrift"));
                        fNummer.setLabelText(tr("Belegnummer"));
                        fDokumentVom.setLabelText(tr("Datum"));
                    }else{
                        cbIsBestellung.setText(tr("Rechnungsstellung"));
                        fNummer.setLabelText(tr("Eigene Rechnungsnummer"));
                        fDokumentVom.setLabelText(tr("Rechnungsdatum"));
                    }
                }else if(!xprojektkonto.getKontoElement().getIsStundentraeger())
                {
                    // Invoice-type buttons appear only for cost accounts that are not hour
                    // carriers; otherwise the booking stays an order.
                    mainPanel.add(cbIsRechnung, "1,3");
                    mainPanel.add(cbIsTeilRechnung, "3,3");
                    mainPanel.add(cbIsEndRechnung, "3,5");
                }
            }else{
                // In parent mode, the only possible booking is an invoice against the parent, so
                // the order button is hidden.
                cbIsRechnung.doClick();
                cbIsBestellung.setVisible(false);
                mainPanel.add(cbIsRechnung, "1,3");
                mainPanel.add(cbIsTeilRechnung, "3,3");
                mainPanel.add(cbIsEndRechnung, "3,5");
                // On a revenue account, the parent is an own invoice, so the child booking is
                // relabelled as an incoming payment.
                if(isBuchungAufErloeskonto){
                    cbIsRechnung.setText(tr("Zahlungseingang"));
                    cbIsTeilRechnung.setText(tr("Teilzahlung"));
                    cbIsEndRechnung.setText(tr("Endzahlung"));
                    fDokumentVom.setLabelText(tr("Zahlungseingangsdatum"));
                    fNummer.setLabelText(tr("Belegnummer"));
                }
            }

            // The manual period panel is placed only if the configuration allows it; otherwise OK
            // always derives the period from a date.
            if(server.getKonfig("apm.allowManualAccountingPeriod",
                    Konfiguration.APM_ALLOW_MANUAL_ACCOUNTINGPERIOD_DEFAULT).getBool())
            {
                mainPanel.add(bpPanel, "1,17, 5,17");

            }
            mainPanel.setPreferredSize(new Dimension(300, 400));
            mainPanel.setMinimumSize(new Dimension(300, 400));
        }
        return mainPanel;
    }



	private void initComponents()
	{
		// The date defaults to the server date, not the client clock, matching the limits set in
		// the constructors.
		fDokumentVom = new JxPanelSingleDate("Bestelldatum", launcher);
		fDokumentVom.setDate(server.getServerDate());

		fNummer = new JxTextField(launcher, "Auftragsnummer", translator, 30, 0);
		fNummer.addTextChangedListener(new TextChangedListener(){
			public void textChanged(String str)
			{
				// Each text field checks only itself on every change and shows any message at
				// once.
				error = checkFieldContents(new JxTextField [] {fNummer} );
				showErrorMessage();
			}
		});

		fBezeichnung = new JxTextField (launcher, "Bezeichnung", translator, 60, 0);
		fBezeichnung.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				error = checkFieldContents(new JxTextField [] {fBezeichnung} );
				showErrorMessage();
			}
		});

		// The last constructor argument differs from the other fields (6 instead of 0); the amount
		// must parse with FormatUtils.DECIMAL_MIT_NKS in checkFieldContents and on OK.
		fBetrag = new JxTextField(launcher, "Betrag", translator, 30, 6);
		fBetrag.addTextChangedListener(new TextChangedListener(){
			public void textChanged(String str)
			{
				error = checkFieldContents(new JxTextField [] {fBetrag} );
				showErrorMessage();
			}
		});

		cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class, null, "name", true, null);
		if(waehrung != null)
			cbWaehrung.setSelectedItem(waehrung);
		// The currency is shown but cannot be changed, because OK always books in the currency
		// taken from the account or parent booking.
		cbWaehrung.setEnabled(false);

		// Amount and currency share one row, split 70% to 30% with a 5-pixel gap.
		betragPanel = new JPanel(new TableLayout(new double[][]{{0.7,5, 0.3},{TableLayout.PREFERRED}}));
		betragPanel.add(fBetrag, "0,0");
		betragPanel.add(cbWaehrung, "2,0");

		cbIsEndRechnung = new JRadioButton(tr("Endrechnung"));

		cbIsTeilRechnung = new JRadioButton(tr("Teilrechnung"));

		cbIsBestellung = new JRadioButton(tr("Bestellung"));
		cbIsBestellung = new JRadioButton(tr("Bestellung"));

		cbIsBestellung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Choosing an order disables both invoice-type buttons, since an order has no
				// partial or final state.
				if(cbIsBestellung.isSelected()){
					cbIsEndRechnung.setEnabled(false);
					cbIsTeilRechnung.setEnabled(false);
					fNummer.setLabelText(tr("Bestellnummer"));
					fDokumentVom.setLabelText("Bestelldatum");
				}
			}
		});

		cbIsRechnung = new JRadioButton(tr("Rechnung"));
		cbIsRechnung.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				if(cbIsRechnung.isSelected()){
					// With a parent, both partial and final invoices are allowed. Without one, the
					// final invoice is forced and the partial-invoice button stays disabled from
					// the order click, so a fresh invoice is always final.
					if(parentBuchung!=null)
					{
						cbIsTeilRechnung.setEnabled(true);
					}else
						cbIsEndRechnung.setSelected(true);

					cbIsEndRechnung.setEnabled(true);
					fNummer.setLabelText(tr("Rechnungsnummer"));
					fDokumentVom.setLabelText("Rechnungsdatum");
				}
			}
		});

		bpPanel = new BuchungsperiodenPanel(launcher);
		bpPanel.setAllowManual(server.getKonfig("apm.allowManualAccountingPeriod", Konfiguration.APM_ALLOW_MANUAL_ACCOUNTINGPERIOD_DEFAULT).getBool());
		// Two independent groups: one picks order versus invoice, and the other picks partial
		// versus final invoice.
		obligoGroup = new ButtonGroup();
		obligoGroup.add(cbIsBestellung);
		obligoGroup.add(cbIsRechnung);

		rechnungsGroup = new ButtonGroup();
		rechnungsGroup.add(cbIsTeilRechnung);
		rechnungsGroup.add(cbIsEndRechnung);

		descrPanel = new AdmileoBeschreibungsPanel(this, modInterface, launcher);
		descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
		descrPanel.setPreferredSize(new Dimension(200, 100));
		descrPanel.setEnabled(true);

			cbBucheInVergangenheit = new JxCheckBoxPanel(launcher, tr("In der vergangenen Buchungsperiode buchen"), translator, false);
			// Booking into the past period turns off manual period entry, so OK falls back to the
			// date from getVergangeneBuchungsPeriode.
			cbBucheInVergangenheit.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					if(value){
						bpPanel.setEnabled(false);
						bpPanel.setIsManual(false);
					}else{
						bpPanel.setEnabled(true);
					}
				}
			});

		// For a revenue account, the company choices come from the beleg's company list. For a
		// cost account with a parent, the parent's company is shown and locked.
		if(isBuchungAufErloeskonto){
			rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, beleg.getCompanyListAllerSDBelegeForCurrentElemAndChilds());
		}else{
			rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
			if(parentBuchung!= null)
			{
				rechnungsCompanyPanel.setKostenbuchung(parentBuchung);
				rechnungsCompanyPanel.setEditable(false);
			}
		}
	}

	/*
	 * Hilfsfunktion die die einzelnen Feldeingaben überprüft
	 */
	private String checkFieldContents(Component [] comps)
	{
		// The buffer is reset on each call, so only the messages of this check are returned and
		// stored.
		error = "";
		for(Component component : comps)
		{
 			// Each entry is matched by identity against the dialog's own fields; components not
 			// listed here are ignored.
 			if(component == fNummer)
			{
				if(fNummer.getText() == null)
				{
					if(cbIsRechnung.isSelected())
  					error += tr("Es muss eine Rechnungsnummer angegeben werden\n");
					else
						error += tr("Es muss eine Bestellnummer angegeben werden\n");
					fNummer.requestFocusInWindow();
				}
			}
			if(component == fDokumentVom)
			{
				if(fDokumentVom.getDate() == null)
				{
					if(cbIsRechnung.isSelected())
						error += tr("Es muss ein Rechnungsdatum eingegeben werden\n");
					else
						error += tr("Es muss ein Bestelldatum eingegeben werden\n");
				}
			}
			if(component == fBezeichnung)
			{
				if(fBezeichnung.getText() == null)
				{
					error += tr("Es muss eine Bezeichnung eingegeben werden\n");
				}
			}
			if(component == fBetrag)
			{
				if(fBetrag.getText() == null)
				{
					error += tr("Es muss ein Betrag eingegeben werden\n");
					fBetrag.requestFocusInWindow();
				}else
				{
					try
					{
						// Only the parse is checked here and the value is thrown away; OK parses
						// the text again.
						FormatUtils.DECIMAL_MIT_NKS.parse(fBetrag.getText()).doubleValue();
					}catch(Exception e)
					{
						error += tr("Fehler bei der Eingabe des Betrags\n");
						fBetrag.requestFocusInWindow();
					}
				}

			}
		}
		// This rule runs on every call, whatever components were passed, so editing any single
		// field can report a missing invoice type.
		if(cbIsRechnung.isSelected())
		{
			if(!cbIsTeilRechnung.isSelected() && !cbIsEndRechnung.isSelected())
				error += tr("Es muss ausgewählt werden, ob es sich um eine Teilrechnung oder um eine Endrechnung handelt\n");
		}
		return error;
	}

	/*
	 * Zeigt alle aufgetretenen Fehler an, wenn es welche gibt
	 */
	public void showErrorMessage()
	{
		// After showing the message, the buffer is cleared, so a later check starts empty.
		if(error != "")
		{
			JOptionPane.showMessageDialog(NeuBuchungDialog.this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}

	/**
	 * Der ActionListener für das OK-Button
	 */
	class OKButtonListener implements ActionListener{

		/**
		 * Runs the full validation and stops with a message if anything fails. Otherwise it books
		 * exactly once, guarded by blockButton, either on the project account or as an invoice of
		 * the parent booking.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			// The return value is ignored; the result is read from the shared error field, which
			// checkFieldContents also sets.
			checkFieldContents(new Component [] {fNummer, fDokumentVom, fBetrag, fBezeichnung});

			if(!error.equals("")){
				showErrorMessage();
			}else{
				// The flag is set before any dialog or booking call, so a second OK press
				// meanwhile only logs. It is reset only when the user cancels a warning, because a
				// successful booking disposes the dialog.
				if(!blockButton){
					blockButton = true;

					int buchungsPeriode;
					int buchungsJahr;

					// Without a manual period, the period is the month of the booking date.
					// Calendar months start at 0, so May gives MONTH 4 and period 5.
					if(!bpPanel.isManuelleBuchungsPeriode()){
						Date buchungsDate = server.getServerDate();

						if(cbBucheInVergangenheit.getValue()){
							buchungsDate = getVergangeneBuchungsPeriode();
						}

						Calendar cal = Calendar.getInstance();
						cal.setTime(buchungsDate);
						buchungsPeriode = cal.get(Calendar.MONTH) + 1;
						buchungsJahr = cal.get(Calendar.YEAR);

					}else{
						buchungsPeriode = bpPanel.getBuchungsPeriode();
						buchungsJahr = bpPanel.getJahr();
					}

					// If parsing fails here, the amount stays 0 and the exception is only logged.
					double betrag = 0;
                    try {
                        betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fBetrag.getText()).doubleValue();
                    } catch (ParseException e1) {
                        log.error("Caught Exception", e1);
                    }

					if(parentBuchung == null){
						if(waehrung != null){

							boolean doIt = true;
							if(isBuchungAufErloeskonto){
								if(!isGutschrift){
								    Double auftragsWert  = beleg.getNettowert();
									// Compares the order's net value with the sum of existing own
									// invoices plus this one. Example: net value 1000, existing
									// 800, new 300 gives 1100, which is over by 100 and asks for
									// confirmation.
									double betragEigeneRechnungen = Math.abs(xprojektkonto.getObligoWert(beleg).doubleValue()) + betrag;

									if(auftragsWert - betragEigeneRechnungen < 0 ){
										String warnStr = String.format(tr("<html>Der Auftrag hat den Wert <b>%1s %2s</b>, die Summe der eigenen Rechnungen<br>" +
												" würde inklusive dieser Buchung <b>%3s %4s</b> betragen.<br><br>Soll die Rechnung in dieser Höhe trotzdem verbucht werden?</html>"),
												FormatUtils.DECIMAL_MIT_NKS.format(auftragsWert), waehrung.getKuerzel(),
												FormatUtils.DECIMAL_MIT_NKS.format(betragEigeneRechnungen), waehrung.getKuerzel());

										int antwort = JOptionPane.showConfirmDialog(NeuBuchungDialog.this, warnStr, tr("Die Summe der Rechnungen überschreitet den Auftragswert"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

										if(antwort != JOptionPane.OK_OPTION)
										{
											doIt = false;
											blockButton = false;
										}
									}
									// Own invoices on a revenue account are stored with a negative
									// sign, after the check that used the positive amount.
									betrag *= -1;
								}
							}

							// A credit note overrides the radio buttons and is always stored as a
							// non-commitment booking.
							boolean isObligo;
							if ( isGutschrift)
								isObligo = false;  // Gutschriften sind KEINE Obligos
							else
								isObligo = cbIsBestellung.isSelected();
							
							if ( doIt ) {
								 // Creates the booking on the project account; the label,
								 // credit-note flag and beleg link are set on the returned object
								 // afterwards.
								 KostenBuchung neuBuchung = xprojektkonto.addBuchung(fNummer.getText(), betrag, waehrung, buchungsPeriode, buchungsJahr,
										isObligo, fDokumentVom.getDate(), descrPanel.getText(), (Person)launcher.getLoginPerson(), rechnungsCompanyPanel.getCompany());
								neuBuchung.setBezeichnung(fBezeichnung.getText());
								
								if (isGutschrift ) {
									neuBuchung.setIsGutschrift(true);
									
								}
								if(isBuchungAufErloeskonto ) {
									neuBuchung.setSDBeleg(beleg);
								}
								
								dispose();
							}

						}else{
							error += "Keine Währung";
							showErrorMessage();
						}
					}else{
						if(waehrung != null)
						{
							boolean doIt = true;
							if(isBuchungAufErloeskonto){
								// On a revenue account, the parent is an own invoice, and payments
								// received so far plus this one must not exceed its absolute
								// amount without confirmation. Example: invoice 500, received 400,
								// new 200 gives 600, which triggers the warning.
								Double betragEigeneRechnung = Math.abs(parentBuchung.getBetragObligo().doubleValue());
								double betragZahlungseingaenge = Math.abs(parentBuchung.getSumTeilRechnungen()) + betrag;

								if(betragEigeneRechnung - betragZahlungseingaenge < 0){
									String warnStr = String.format(tr("<html>Die Rechnung hat den Wert <b>%1s %2s</b>, die Summe der Zahlungseingänge<br>" +
											" würde inklusive dieser Buchung <b>%3s %4s</b> betragen.<br><br>Soll der Zahlungseingang in dieser Höhe trotzdem verbucht werden?</html>"),
											FormatUtils.DECIMAL_MIT_NKS.format(betragEigeneRechnung), waehrung.getKuerzel(),
											FormatUtils.DECIMAL_MIT_NKS.format(betragZahlungseingaenge), waehrung.getKuerzel());

									int antwort = JOptionPane.showConfirmDialog(NeuBuchungDialog.this, warnStr, tr("Die Summe der Zahlungseingänge überschreitet den Betrag der Rechnung"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

									if(antwort != JOptionPane.OK_OPTION)
									{
										doIt = false;
										blockButton = false;
									}
								}
								// Payments on a revenue account are negated like the own invoices
								// they settle.
								betrag *= -1;
							}else{

								// On a cost account, the same limit check applies to invoices
								// against the order amount, but the amount keeps its sign.
								Double betragBestellung = Math.abs(parentBuchung.getBetragObligo().doubleValue());
								double betragZahlungen = Math.abs(parentBuchung.getSumTeilRechnungen()) + betrag;

								if(betragBestellung - betragZahlungen < 0){
									String warnStr = String.format(tr("<html>Die Rechnung hat den Wert <b>%1s %2s</b>, die Summe der Rechnungen<br>" +
											" würde inklusive dieser Buchung <b>%3s %4s</b> betragen.<br><br>Soll die Rechnung in dieser Höhe trotzdem verbucht werden?</html>"),
											FormatUtils.DECIMAL_MIT_NKS.format(betragBestellung), waehrung.getKuerzel(),
											FormatUtils.DECIMAL_MIT_NKS.format(betragZahlungen), waehrung.getKuerzel());

									int antwort = JOptionPane.showConfirmDialog(NeuBuchungDialog.this, warnStr, tr("Die Summe der Rechnungen überschreitet den Betrag der Bestellung"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

									if(antwort != JOptionPane.OK_OPTION)
									{
										doIt = false;
										blockButton = false;
									}
								}
							}

							if(doIt)
							{
								// The final-invoice radio button decides whether this child
								// booking closes the commitment; its currency comes from the
								// parent.
								KostenBuchung neuBuchung = parentBuchung.addRechnungsBuchung(fNummer.getText(), betrag,
										cbIsEndRechnung.isSelected(), buchungsPeriode, buchungsJahr,
										fDokumentVom.getDate(),
										descrPanel.getText(),
										(Person)launcher.getLoginPerson());
								neuBuchung.setBezeichnung(fBezeichnung.getText());
								if(isBuchungAufErloeskonto)
								{
									neuBuchung.setSDBeleg(beleg);
								}
								dispose();
							}
						}else{
							error += "Keine Währung";
							showErrorMessage();
						}
					}
				}else{
					log.info("button blocked!");
				}
			}
		}

		/**
		 * Returns an instant just before the current month begins, so that month and year fall in
		 * the previous period. Calendar.set leaves the leftover milliseconds (0 to 999) in place,
		 * so subtracting 1001 ms always crosses into the prior month. Example: any day in March
		 * gives the last day of February, and January gives December of the previous year.
		 */
		private Date getVergangeneBuchungsPeriode(){
			Calendar buchungscal = Calendar.getInstance();
			buchungscal.setTime(server.getServerDate());

			int month = buchungscal.get(Calendar.MONTH);
			int year = buchungscal.get(Calendar.YEAR);
			buchungscal.set(year, month, 1, 0, 0, 0);
			// Zeitpunkt kurz vor Beginn des aktuellen Monats, liegt also im Vormonat
			Date tempDate = new Date(buchungscal.getTimeInMillis());
			tempDate.setTime(tempDate.getTime() - 1001);

			return tempDate;
		}
	}

}
