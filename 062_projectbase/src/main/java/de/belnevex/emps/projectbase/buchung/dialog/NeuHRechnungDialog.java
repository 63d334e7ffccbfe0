/*
 * Collects invoice data (number, title, date, amount, optional hours and a description) and books
 * it as a KostenBuchung, either directly on a project account or as a child invoice of an existing
 * booking. The constructor takes the account and the parent booking from the passed object and
 * builds the widgets. The OK listener then runs a two-stage flow: the first press checks all
 * fields and creates the booking, and a later press closes the dialog. After the first stage the
 * person table for the new booking is shown, but Werkvertrag invoices close right after booking.
 * Cancelling removes a booking created in the first stage.
 */
package de.belnevex.emps.projectbase.buchung.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.projectbase.buchung.gui.PersonHRechnungsTablePanel;
import de.belnevex.emps.projectbase.buchung.gui.RechnungsCompanyPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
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
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class NeuHRechnungDialog extends ProjektDialog
{

  private static final Logger	log							= LoggerFactory.getLogger(NeuHRechnungDialog.class);

  /**
   * Textfelder fuer verschiedene Eingaben
   */
  private JxTextField	 		fNummer;
  /**
   * Collected check messages, shared by checkFieldContents, showErrorMessage and the OK listener;
   * reset to an empty string when a check starts and after the messages are shown.
   */
  private String 				error 						= "";

  private AdmileoBeschreibungsPanel descrPanel;
  private JxPanelSingleDate 	fDokumentVom;
  private JxTextField 			fBetrag;
  private JxComboBoxPanel<Waehrung> cbWaehrung;
  private JPanel				betragPanel;
  private JMABCheckBox 			cbBucheInVergangenheit;

  private JxTextField 			fBezeichnung;

  /**
   * Set from the passed object itself or from the parent booking; for any other object it stays
   * null, the currency stays null, and OK then reports the missing currency.
   */
  private XProjektKonto 		xprojektkonto ;
  protected LinkedList<Person>	personList;
  /**
   * Stays 1 until an OK press gets through without a shown error, then becomes 2, when the next OK
   * press only closes the dialog.
   */
  private int 					stage = 1;
  /**
   * Null until the first stage books; the cancel listener removes it from the system again.
   */
  public KostenBuchung 		rechnung;
  private JPanel 				middlePanel;
  protected ChoosePersonACtivityDialog	choosePersonDialog;
  private PersonHRechnungsTablePanel personHRechnungsPanel;
  private RechnungsCompanyPanel rechnungsCompanyPanel;
  /**
   * Taken from the account's project element; while it is null the OK listener books nothing and
   * reports the missing currency.
   */
  private Waehrung waehrung;
  /**
   * When set, the hours field is shown, hours are stored on the booking and the dialog closes
   * right after booking.
   */
  private final boolean isWVRechnung;
  private JxTextField fAnzahlStunden;
  /**
   * When set, the company panel is left out and the partial/final choice is enabled.
   */
  private KostenBuchung parentBuchung;
  private JRadioButton cbIsEndRechnung;
  private JRadioButton cbIsTeilRechnung;
  private final ModuleInterface modInterface;

  /**
   * Konstruktor
   *
   * @param launcher
   * @param modInterface
   * @param persObj
   * @param isWVRechnung
   */
  public NeuHRechnungDialog(final LauncherInterface launcher, final ModuleInterface modInterface, final PersistentEMPSObject persObj, final boolean isWVRechnung)
  {
    super(modInterface, launcher, modInterface.getFrame(), "", new Dimension(300, 450), true, true);
    this.modInterface = modInterface;

    if (persObj instanceof XProjektKonto)
    {
      xprojektkonto = (XProjektKonto) persObj;
    }
    // A KostenBuchung replaces any account with the one the booking belongs to.
    if (persObj instanceof KostenBuchung)
    {
      parentBuchung = (KostenBuchung) persObj;
      xprojektkonto = parentBuchung.getXProjektKonto();
    }
    this.isWVRechnung = isWVRechnung;
    setLayout(new BorderLayout(5, 5));
    // getMainPanel adds the widgets created here without null checks, so they are built first.
    initComponents();
    initLayout();
    addOKButtonListener(new OKButtonListener());
    addAbbrechenButtonListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Cancelling after the first stage undoes the booking the OK listener already wrote.
			if(rechnung != null )
			{
				rechnung.removeFromSystem();
			}
			dispose();
			
		}
	});
    // Invoice dates after the server's current date cannot be chosen.
    fDokumentVom.setLastSelectableDate(server.getServerDate());
    if (xprojektkonto != null)
    {
      // orElseThrow fails if the account has no project element; with no account the title stays
      // empty.
      waehrung = xprojektkonto.getProjektElement().orElseThrow().getWaehrung();
      if (isWVRechnung) {
        setTitle(tr("Neue Werkvertrag-Rechnung"));
      } else {
        setTitle(tr("Neue Arbeitnehmerüberlassung-Rechnung"));
      }
    }
    pack();
    setVisible(true);
  }

  /**
   * Builds the form once and caches it in middlePanel; two quarter-width columns hold the fields,
   * and a half-width column holds the description across all rows. The CENTER slot gets an empty
   * label that the OK listener later replaces with the person table.
   */
  @Override
  protected JPanel getMainPanel()
  {
    if(middlePanel == null)
    {
      middlePanel = new JPanel(new BorderLayout());
      final JMABPanel mainPanel = new JMABPanel(launcher);
      mainPanel.setLayout(new TableLayout(new double[][] {
          {5, 0.25,5, 0.25, 5, 0.5, 5},	// Spalten
          {5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5,TableLayout.PREFERRED ,5 ,TableLayout.PREFERRED ,5}
      }));
      mainPanel.setBorder(BorderFactory.createTitledBorder(null, tr("")));
      mainPanel.add(cbIsTeilRechnung, "1,1");
      mainPanel.add(cbIsEndRechnung, "3,1");
      mainPanel.add(fNummer, "1,3, 3,3");
      mainPanel.add(fBezeichnung, "1,5, 3,5");
      mainPanel.add(fDokumentVom, "1,7, 3,7");
      mainPanel.add(betragPanel, "1,9, 3,9");
      if (isWVRechnung) {
        mainPanel.add(fAnzahlStunden, "1,11, 3,11");
      }
      mainPanel.add(descrPanel, "5,1, 5,13");
      final Calendar cal = Calendar.getInstance();
      cal.setTime(server.getServerDate());
      final Long maxDaysForBookingsInThePast = ProjektUtils.getMaxTageFuerBuchungsaenderungen(server);
      // The past-period checkbox shows only early in a month: with a limit of 5 it appears on days
      // 1 to 5 and is hidden from day 6 on; a null limit always shows it.
      if (maxDaysForBookingsInThePast == null || cal.get(Calendar.DAY_OF_MONTH) <= maxDaysForBookingsInThePast)
         {
         mainPanel.add(cbBucheInVergangenheit, "1,13, 3,13");
      }

      middlePanel.add(mainPanel, BorderLayout.NORTH);
      middlePanel.add(new JLabel(), BorderLayout.CENTER);
      // Without a parent booking, the company for the new booking is taken from this panel.
      if (parentBuchung == null)
      {
        middlePanel.add(rechnungsCompanyPanel, BorderLayout.SOUTH);
      }
    }
    return middlePanel;
  }

  /**
   * Each text field checks only itself on every text change and shows any error at once.
   */
  @SuppressWarnings("unchecked ")
  private void initComponents()
  {
    cbIsEndRechnung = new JRadioButton(tr("Endrechnung"));
    cbIsTeilRechnung = new JRadioButton(tr("Teilrechnung"));
    final ButtonGroup bGroup = new ButtonGroup();
    bGroup.add(cbIsEndRechnung);
    bGroup.add(cbIsTeilRechnung);

    cbIsEndRechnung.setSelected(true);
    // Without a parent booking the invoice stays a final invoice; the choice is read only by
    // addRechnungsBuchung.
    if (parentBuchung == null)
    {
      cbIsEndRechnung.setEnabled(false);
      cbIsTeilRechnung.setEnabled(false);
    }

    fDokumentVom = new JxPanelSingleDate("Rechnungsdatum", launcher);
    fDokumentVom.setDate(server.getServerDate());

    fNummer  = new JxTextField(launcher, "Rechnungsnummer", translator, 30, 0);
    fNummer.addTextChangedListener(new TextChangedListener() {
      @Override
      public void textChanged(final String text)
      {
        error = checkFieldContents(new JxTextField[]{fNummer});
        showErrorMessage();
      }
    });

    fBezeichnung = new JxTextField(launcher, "Bezeichnung", translator, 60, 0);
    fBezeichnung.addTextChangedListener(new TextChangedListener() {
      @Override
      public void textChanged(final String text)
      {
        error = checkFieldContents(new JxTextField[]{fBezeichnung});
        showErrorMessage();
      }
    });

    fBetrag = new JxTextField(launcher, "Betrag", translator, 30, 6);
    fBetrag.addTextChangedListener(new TextChangedListener() {
      @Override
      public void textChanged(final String text)
      {
        error = checkFieldContents(new JxTextField[]{fBetrag});
        showErrorMessage();
      }
    });

    fAnzahlStunden = new JxTextField(launcher, "Anzahl Stunden", translator, 30, 6);
    fAnzahlStunden.addTextChangedListener(new TextChangedListener() {
      @Override
      public void textChanged(final String text)
      {
        error = checkFieldContents(new JxTextField[]{fAnzahlStunden});
        showErrorMessage();
      }
    });

    cbWaehrung = new JxComboBoxPanel(launcher, "Währung", Waehrung.class, null, "name", true, null);

    if (waehrung != null)
    {
      cbWaehrung.setSelectedItem(waehrung);
    }
    // The currency comes from the project and cannot be changed here.
    cbWaehrung.setEnabled(false);



    betragPanel = new JPanel(new TableLayout(new double[][] {
        {0.7,5,0.3},
        {TableLayout.PREFERRED}
      }));
    betragPanel.add(fBetrag, "0,0");
    betragPanel.add(cbWaehrung, "2,0");


    descrPanel = new AdmileoBeschreibungsPanel(this, modInterface, launcher);
    descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
    descrPanel.setPreferredSize(new Dimension(200, 100));
    descrPanel.setEnabled(true);

    cbBucheInVergangenheit = new JMABCheckBox(launcher, tr("In der vergangenen Buchungsperiode buchen"));

    rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
  }

  /**
   * Checks only the components passed in, adds one message per failure to error and returns it. A
   * null text counts as missing. The amount is required and must parse with DECIMAL_MIT_NKS;
   * failing fields ask for focus.
   */
  private String checkFieldContents(final Component[] comps)
  {

    error = "";

    for (final Component component : comps)
    {

      /**
       * Nummer
       */
      if (component == fNummer)
      {
        if (fNummer.getText() == null)
        {
          error = error + tr("Es muss eine Rechnungsnummer angegeben werden\n");
          fNummer.requestFocusInWindow();
        }
      }

      /**
       * Datum
       */
      if (component == fDokumentVom)
      {
        if (fDokumentVom.getDate() == null)
        {
          error = error + tr("Es muss ein Rechnungsdatum eingegeben werden\n");
        }
        fDokumentVom.requestFocusInWindow();
      }

      /**
       * Bezeichnung
       */
      if (component == fBezeichnung)
      {
        if (fBezeichnung.getText() == null)
        {
          error = error + tr("Es muss eine Bezeichnung eingegeben werden\n");
          fBezeichnung.requestFocusInWindow();
        }
      }


      /**
       * Betrag
       */
      if (component == fBetrag)
      {
        if (fBetrag.getText() == null)
        {
          error = error + tr("Es muss ein Betrag eingegeben werden\n");
          fBetrag.requestFocusInWindow();
        }
        else
        {
          try {
            FormatUtils.DECIMAL_MIT_NKS.parse(fBetrag.getText()).doubleValue();
          } catch (final Exception e) {
            error = error + tr("Fehler bei der Eingabe des Betrags\n");
            fBetrag.requestFocusInWindow();
          }
        }
      }

      /**
       * Stunden
       */
      if (component == fAnzahlStunden)
      {
        // An empty hours field is allowed; the booking then gets 0.0 hours.
        if (!(fAnzahlStunden.getText() == null)) {
          try {
            FormatUtils.DECIMAL_MIT_NKS.parse(fAnzahlStunden.getText()).doubleValue();
          } catch (final Exception e) {
            error = error + tr("Fehler bei der Eingabe der Stunden\n");
            fAnzahlStunden.requestFocusInWindow();
          }
        }
      }
    }

    return error;
  }

  /**
   * Shows the collected messages in a modal dialog and clears them, so the next check starts
   * fresh.
   */
  public void showErrorMessage() {
    if (error != "")
    {
      JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
      error = "";
    }
  }

 /**
  * Created on first use with the booking current at that moment; the OK listener passes the new
  * booking again through setBuchung.
  */
 private JComponent getTablePanel()
 {
   if (personHRechnungsPanel == null) {
     personHRechnungsPanel = new PersonHRechnungsTablePanel(modInterface, launcher, this, rechnung);
   }
   return personHRechnungsPanel;
 }

 /**
  * ActionListener fuer den OK-Button
  */
 class OKButtonListener implements ActionListener
 {
   @Override
   public void actionPerformed(final ActionEvent e)
   {
     boolean errorShown = false;
     // The first stage checks all five fields together and books only when no message was
     // collected.
     if (stage == 1) {
        checkFieldContents(new Component[]{fNummer, fDokumentVom, fBetrag, fBezeichnung, fAnzahlStunden});

        if (!error.equals(""))
        {
          showErrorMessage();
          errorShown = true;
        }
        else
        {
          Date buchungsDate = server.getServerDate();
          double betrag = 0.;
          try {
            // The check already parsed this text, so a failure here is only logged and leaves the
            // amount at 0.
            betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fBetrag.getText()).doubleValue();
          } catch (final ParseException e1) {
            log.error("Caught Exception",  e1);
          }
          if(cbBucheInVergangenheit.isSelected())
          {
            buchungsDate = getVergangeneBuchungsPeriode();
          }

          final Calendar cal = Calendar.getInstance();
          cal.setTime(buchungsDate);

          // Calendar months are zero-based, so the period runs from 1 to 12: a server date in
          // March gives period 3, or period 2 with the past-period checkbox.
          final int buchungsPeriode= cal.get(Calendar.MONTH)+1;
          final int buchungsJahr= cal.get(Calendar.YEAR);

          // Eintrag in der Datenbank vornehmen
          if (waehrung != null)
          {
            // Without a parent, the booking goes onto the account with the chosen company; with
            // one, it is added to the parent as a partial or final invoice, with no currency
            // argument.
            if (parentBuchung == null) {
              rechnung = xprojektkonto.addBuchung(fNummer.getText(), betrag, waehrung, buchungsPeriode, buchungsJahr, false, fDokumentVom.getDate(), descrPanel.getText(), (Person) launcher.getLoginPerson(), rechnungsCompanyPanel.getCompany());
            } else {
              rechnung = parentBuchung.addRechnungsBuchung(fNummer.getText(), betrag, cbIsEndRechnung.isSelected(), buchungsPeriode, buchungsJahr, fDokumentVom.getDate(), descrPanel.getText(), (Person) launcher.getLoginPerson());
            }
            // Replaces the empty CENTER label with the person table for the new booking.
            middlePanel.add(getTablePanel(), BorderLayout.CENTER);
            pack();
            personHRechnungsPanel.setBuchung(rechnung);
            rechnung.setBezeichnung(fBezeichnung.getText());
            if (isWVRechnung) {
              Long stunden = null;
              if (!(fAnzahlStunden.getText() == null)) {
                try {
                  // The parsed hours go to Duration together with 3600000L, the milliseconds in an
                  // hour, and the result is stored in milliseconds. An unparseable value leaves
                  // stunden null, so 0.0 is stored.
                  stunden = new Duration(FormatUtils.DECIMAL_MIT_NKS.parse(fAnzahlStunden.getText()).doubleValue(), 3600000L).getMilliSekundenAbsolut();
                } catch (final ParseException e1) {
                  // ungueltige Eingabe: keine Stunden setzen
                }
              }
              rechnung.setBetragStunden(stunden != null ? stunden.doubleValue() : 0.0);
              // Werkvertrag invoices close here without showing the person table.
              dispose();
            }
          } else {
            error = error + "Keine Währung";
            showErrorMessage();
            errorShown = true;
          }
        }
      }
      // This is checked before stage is raised, so the press that books never closes the dialog
      // here; only a later press does.
      if (stage == 2) {
        dispose();
      }
      // Every press without a shown error moves to stage two, including presses already in stage
      // two.
      if (!errorShown) {
        stage = 2;
      }
    }

	/**
	 * Sets the calendar to day 1 at 00:00:00 of the server's month. set keeps the server date's
	 * millisecond field (at most 999), so taking off 1001 ms always lands on the last day of the
	 * previous month; any day in March gives the end of February.
	 */
	private Date getVergangeneBuchungsPeriode() {
		final Calendar buchungscal = Calendar.getInstance();
		buchungscal.setTime(server.getServerDate());
		final int month = buchungscal.get(Calendar.MONTH);
		final int year = buchungscal.get(Calendar.YEAR);
		buchungscal.set(year, month, 1, 0, 0, 0);
		final Date tempDate = new Date(buchungscal.getTimeInMillis());
		tempDate.setTime(tempDate.getTime() - 1001);
		return tempDate;
	}

 }
}
