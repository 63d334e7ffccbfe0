/*
 * Shows one obligo booking of the type KostenBuchung as an own invoice and writes the user's edits
 * straight back into it. The constructor builds the fields in initComponents before handleMAB and
 * the layout use them. fill then registers the panel as listener on the booking, detaching it from
 * the previously shown one. It computes the invoice amount, the sum of partial payments and their
 * difference, and sets the status heading and the edit permissions. Field listeners update
 * currentBuchung on every change, and attributeChanged refills the whole panel while it is
 * showing, so edits and external changes end up in the same display.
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
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <p>Dieses Panel zeigt die Daten einer Obligo-Buchung (eigene Rechnung) an
 * und erlaubt deren Bearbeitung.</p>
 *
 */
public class AuftragObligoBuchungPanel extends EMPSPanel implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Status heading, set in fill to one of four texts depending on cancellation, closure and
	 * existing partial payments.
	 */
	private JxLabel label;

	// Hier gibt's die gespeicherte KostenBuchung rein
	private KostenBuchung currentBuchung;

	/**
	 * Message collected by checkFieldContents; an empty string means no error, and
	 * showErrorMessage resets it after displaying it.
	 */
	private String error;

	// Anzeigearea
	private JxTextField fNummer;
	/**
	 * Document date of the invoice; fill limits its last selectable day to the earliest date of
	 * the sub-bookings.
	 */
	private JxPanelSingleDate fDatum;
	/**
	 * Invoice amount, always displayed without sign; edits are parsed and stored with the sign of
	 * the booking type.
	 */
	private JxTextField fBestellWert;
	/**
	 * Sum of the partial payments, shown as an absolute value and coloured red when it exceeds the
	 * invoice amount.
	 */
	private JxTextField fbetragRechnung;
	/**
	 * fWaehrungObligo, fWaehrungRechnung and fWaehrungDelta all show the same currency name taken
	 * from the booking.
	 */
	private JxTextField fWaehrungObligo;
	private JxTextField fWaehrungRechnung;

	/**
	 * Each amount panel pairs an amount field with its currency field in one row.
	 */
	private JPanel betragPanelObligo;
	private JPanel betragPanelRechnung;

	private JxTextField fGebuchtVon;
	private JxTextField fGebuchtAm;

	private AdmileoBeschreibungsPanel descrPanel;

	private JxTextField fBezeichnung;

	/**
	 * Must be assigned before initComponents, because the description panel is built with its
	 * frame.
	 */
	private final ModuleInterface modInterface;

	private JPanel betragPanelDelta;
	/**
	 * Remaining open amount: invoice amount minus payments, displayed as an absolute value.
	 */
	private JxTextField fbetragDelta;
	private JxTextField fWaehrungDelta;

	/**
	 * Read-only field showing "period/year" or nothing.
	 */
	private JxTextField fbuchungsPeriode;

	/**
	 * Displays the customers of the sales document and its children when the booking has one.
	 */
	private RechnungsCompanyPanel rechnungsCompanyPanel;

	/**
	 *
	 * <p>Konstruktor</p>
	 *
	 * @param launcher
	 * @param modInterface
	 */
	public AuftragObligoBuchungPanel(final LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);
		// Assigned first because initComponents reads modInterface when creating descrPanel.
		this.modInterface = modInterface;
		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel");
		setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		// Creates every field; handleMAB and the add calls below dereference these fields and
		// would fail with a NullPointerException if this ran later.
		initComponents();
		handleMAB();
		// Layout zusammensetzen
		setLayout(new TableLayout(new double[][] { { 5, 0.5, 5, 0.5, 5 },
				{ 5, TableLayout.PREFERRED, 5, // Label
						TableLayout.PREFERRED, 5, // fNummer und fBezeichnung
								TableLayout.PREFERRED, 5, // betragPanelObligo und fDatum
										TableLayout.PREFERRED, 5, // betragPanelRechnung
												TableLayout.PREFERRED, 5, // betragPanelDelta
														TableLayout.PREFERRED, 5, // fbuchungsPeriode und rechnungsCompanyPanel
																250, 5, // descrPanel
                                                                TableLayout.PREFERRED, 5, // fGebuchtAm und fGebuchtVon
                                                                TableLayout.PREFERRED, 5,
                                                                TableLayout.PREFERRED, 5 } }));

		// Labeltext
		add(label, "1,1, 3,1");
		// Rechnungsnummer
		add(fNummer, "1,3");
		// Bezeichnung
		add(fBezeichnung, "3,3");
		// Value und Waehrung
		add(betragPanelObligo, "1,5");
		// Datum
		add(fDatum, "3,5");
		// Value und Waehrung
		add(betragPanelRechnung, "1,7");
		// Delta
		add(betragPanelDelta, "1,9");
		// Buchungsperiode/Buchungjahr
		add(fbuchungsPeriode, "1,11");
		// Kunden
		add(rechnungsCompanyPanel, "3,11");
		// Beschreibung
		add(descrPanel, "1,13, 3,13");
		// Gebucht am
		add(fGebuchtAm, "1,15");
		// Gebucht von
		add(fGebuchtVon, "3,15");

		// A small preferred size leaves the real size to the layout of the enclosing container.
		setPreferredSize(new Dimension(50, 50));

	}

	/**
	 *
	 * <p>
	 * Methode die die einzelnen Angezeigten Komponenten mit der
	 * Ihnen übergeben KostenBuchung füllt
	 * </p>
	 *
	 * @param buchung
	 */
	public void fill(KostenBuchung buchung)
	{
		// Detaches the listener from the previous booking, so changes to a booking no longer shown
		// do not refill the panel with the new one.
		if (currentBuchung != null)
		{
			currentBuchung.removeEMPSObjectListener(this);
		}
		currentBuchung = buchung;
		SDBeleg beleg = null;
		// A null booking only clears the listener link; the fields keep the values of the
		// previously shown booking.
		if (currentBuchung != null)
		{
			currentBuchung.addEMPSObjectListener(this);
			beleg = currentBuchung.getSDBeleg();
		}

		// Collects the document dates of all sub-bookings; after sorting, the first entry is the
		// earliest.
		List<Date> dateList = new LinkedList<Date>();
		List<KostenBuchung> childs;
		KostenBuchung b;
		// The signed sum is used for the difference, the absolute copy for display.
		double betragTeilrechnungen = 0.0;
		double betragTeilrechnungenAnzeige = 0.0;
		Double bestellWert;
		// Only obligo bookings are rendered; for any other booking the fields stay as they were.
		if (currentBuchung != null && currentBuchung.getIsobligo())
		{
			childs = currentBuchung.getAllUnterbuchungen();
			// Dokumentdaten aller Unterbuchungen sammeln; das früheste begrenzt das wählbare Rechnungsdatum.
			for (Iterator iter = childs.iterator(); iter.hasNext();)
			{
				b = (KostenBuchung) iter.next();
				dateList.add(b.getDatumdokument());
			}
			Collections.sort(dateList);

			// Sum of the partial invoices as delivered by the booking, possibly negative.
			betragTeilrechnungen = currentBuchung.getSumTeilRechnungen();
			betragTeilrechnungenAnzeige = Math.abs(betragTeilrechnungen);

			bestellWert = currentBuchung.getBetragObligo();
			// Setzen des LabelTextes
			if (beleg != null)
			{
				// The customer list covers the sales document and all of its children.
				rechnungsCompanyPanel.setKundenListe(beleg.getCompanyListAllerSDBelegeForCurrentElemAndChilds());
			}
			// The order of checks sets precedence: a cancelled booking is labelled cancelled even
			// if also closed, and a closed one as closed even if it has children.
			if (currentBuchung.getIsStorniert())
			{
				label.setText(tr("<html><b>Eigene Rechnung - storniert</b></html>"));
			}
			else if (currentBuchung.getIsabgeschlossen())
			{
				label.setText(tr("<html><b>Eigene abgeschlossene Rechnung</b></html>"));
			}
			else if (currentBuchung.getChildren().size() == 0)
			{
				label.setText(tr("<html><b>Eigene noch offene Rechnung</b></html>"));
			}
			else
			{
				label.setText(tr("<html><b>Eigene noch offene Rechnung - Teilzahlung(en) vorhanden</b></html>"));
			}
			// Setzen der JxTextFields

			fNummer.setLabelText(tr("Eigene Rechnungsnummer"));
			// Replaces the construction-time captions, such as "Bestellwert", with the invoice
			// wording.
			fBestellWert.setLabelText(tr("Rechnungsbetrag"));
			fDatum.setLabelText(tr("Rechnungsdatum"));
			fbetragRechnung.setLabelText(tr("Σ Zahlungseingänge"));
			fbetragDelta.setLabelText(tr("Offener Rechnungsbetrag"));

			// Stored amounts of revenue bookings are negative (see the listener in
			// initComponents), so the absolute value is displayed.
			fBestellWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(bestellWert.doubleValue())));

			// Locked bookings disable every component of the panel; otherwise only the listed
			// user-editable fields are enabled, and the computed fields stay read-only.
			if (!currentBuchung.isAllowedToChange())
			{
				UiUtils.setEditableAllJComponents(this, false);
			}
			else
			{
				fNummer.setEditable(true);
				fBestellWert.setEditable(true);
				fBezeichnung.setEditable(true);
				descrPanel.setEnabled(true);
				fDatum.setEnabled(true);
				rechnungsCompanyPanel.setEditable(true);
			}

			// All three currency fields show the booking's single currency.
			fWaehrungObligo.setText(currentBuchung.getWaehrung().getName());
			fWaehrungRechnung.setText(currentBuchung.getWaehrung().getName());
			fWaehrungDelta.setText(currentBuchung.getWaehrung().getName());

			fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragTeilrechnungenAnzeige));

			double delta = 0.0;

			fBestellWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(bestellWert.doubleValue())));
			// Bestellwert zum Vergleich positiv setzen, da betragTeilrechnungen ebenfalls ohne Vorzeichen ist.
			delta = Math.abs(bestellWert.doubleValue()) - Math.abs(betragTeilrechnungen);
			// Example: invoice amount -1000 on a revenue booking and payments of 1200 give delta
			// 1000 - 1200 = -200, displayed as 200.
			fbetragDelta.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(delta)));
			// A negative delta means the payments exceed the invoice amount; both the sum and the
			// difference then turn dark red.
			if (delta < 0.0)
			{
				fbetragRechnung.setTextColor(Color.red.darker());
				fbetragDelta.setTextColor(Color.red.darker());
			}
			else
			{
				fbetragRechnung.setTextColor(Color.black);
				fbetragDelta.setTextColor(Color.black);
			}

			// These setters change the displayed text; any field listener that reacts to them
			// writes the same value back into the booking.
			descrPanel.setText(currentBuchung.getBeschreibung());

			fBezeichnung.setText(currentBuchung.getBezeichnung());
			fNummer.setText(currentBuchung.getNummer());
			fDatum.setDate(currentBuchung.getDatumdokument());

			// Without sub-bookings there is no limit, so a limit left from the previous booking
			// is cleared.
			if (!dateList.isEmpty())
			{
				// Das Rechnungsdatum darf nicht nach der ersten Teilzahlung liegen.
				fDatum.setLastSelectableDate(new DateUtil(dateList.get(0)));
			}
			else
			{
				fDatum.setLastSelectableDate(null);
			}

			// Creation timestamp shown as a short day-month-year date.
			fGebuchtAm.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentBuchung.getTimestamp()));
			// Shows "n/a" when no creating person is stored.
			fGebuchtVon.setText(currentBuchung.getPersonAngelegt() != null ? currentBuchung.getPersonAngelegt()
					.getName() : "n/a");
			// The period is written only if both year and period exist, formatted as
			// "period/year", for example 3/2020 style values. Otherwise the field is cleared.
			if (currentBuchung.getBuchungsJahr() != null && currentBuchung.getBuchungsPeriode() != null)
			{
				fbuchungsPeriode.setText(currentBuchung.getBuchungsPeriode() + "/" + currentBuchung.getBuchungsJahr());
			}
			else
			{
				fbuchungsPeriode.setText("");
			}
		}
	}

	/**
	 *
	 *
	 * <p>Diese Methode prüft, ob die Formularfelder im rechten Format ausgefüllt wurden
	 * und gibt ggf. eine Fehlermeldung zurück</p>
	 *
	 * @param components
	 * @return Fehlermeldung
	 */
	private String checkFieldContents(Component[] components)
	{
		// Starts from an empty message on every call, so errors from earlier checks are discarded.
		error = "";

		// Only the amount field is validated; any other component in the array is skipped.
		for (Component component : components)
		{
			if (component == fBestellWert)
			{
				try
				{
					FormatUtils.DECIMAL_MIT_NKS.parse(fBestellWert.getText());
				}
				catch (ParseException e)
				{
					error = error + tr("Fehler bei der Eingabe des Bestellwerts.\n");
					// Moves the cursor back to the faulty field so the user can correct it.
					fBestellWert.requestFocusInWindow();
				}
			}
		}
		// The message is stored in the field and also returned; callers assign it to error again.
		return error;
	}

	/**
	 *
	 *  <p>Zeigt eine Meldung mit den gesammelten Fehlern an
	 * </p>
	 *
	 */
	public void showErrorMessage()
	{
		// Shows the dialog only when a message is pending.
		if (error != "")
		{
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE);
			// Cleared after display so the same message is not shown twice.
			error = "";
		}
	}

	/**
	 *
	 * <p>Methode die alle Komponenten initialisiert.</p>
	 *
	 */
	private void initComponents()
	{
		label = new JxLabel(launcher, "");
		// hier kommen die einzelnen Elemnte rein
		fNummer = new JxTextField(launcher, "Bestellnummer", translator, 30, 0);
		fNummer.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel");
		fNummer.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fNummer.setEditable(false);
		// Every text change is written to currentBuchung immediately, so a booking must be filled
		// before the field becomes editable.
		fNummer.addTextChangedListener(new TextChangedListener()
		{
			public void textChanged(String text)
			{
				currentBuchung.setNummer(text);
			}
		});
		fDatum = new JxPanelSingleDate("Bestelldatum", launcher);
		fDatum.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel");
		fDatum.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		// Only the single-date callback updates the booking; the range callback is left empty
		// because this panel selects one date.
		fDatum.addChangeListener(new DateListener()
		{
			public void itemDateSelected(DateUtil date)
			{
				currentBuchung.setDatumdokument(date);
			}

			public void itemDateSelected(DateUtil from, DateUtil to)
			{
			}
		});
		// Disabled until fill allows editing.
		fDatum.setEnabled(false);
		fBestellWert = new JxTextField(launcher, "Bestellwert", translator, 30, 6);
		fBestellWert.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_obligopanel");
		fBestellWert.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fBestellWert.makeContentDependentColor(true, false);
		fBestellWert.addTextChangedListener(new TextChangedListener()
		{
			public void textChanged(String text)
			{
				// Each keystroke validates the amount; valid input is stored right away, and
				// invalid input opens the error dialog.
				error = checkFieldContents(new Component[]
				{ fBestellWert });
				if (error.equals(""))
				{
					Number theNumber;
					try
					{
						theNumber = FormatUtils.DECIMAL_MIT_NKS.parse(fBestellWert.getText());
						double doubleValue = theNumber.doubleValue();
						//Ausgaben und Erlöse unterscheiden
						if (currentBuchung.isErloesBuchung())
						{
							// Revenue bookings store amounts as negative values: typing 1500
							// stores -1500, while the field keeps showing 1500.
							doubleValue *= -1;
						}
						// If the booking reports this change to its listeners, attributeChanged
						// refills the panel while it is showing.
						currentBuchung.setBetragObligo(doubleValue);
					}
					catch (ParseException e)
					{
					}
				}
				else
				{
					// Displays the collected message and clears error.
					showErrorMessage();
				}
			}
		});

		fBestellWert.setEditable(false);

		// Its caption is replaced in fill with "Offener Rechnungsbetrag".
		fbetragDelta = new JxTextField(launcher, "Differenz Bestellwert / Rechnungen", translator, 30,
				0);
		fbetragDelta.setEditable(false);
		fbetragDelta.makeContentDependentColor(true, false);
        // The tooltip explains when the difference counts toward the remaining obligo of parent
        // elements.
        fbetragDelta.setToolTipText(tr("<html>Diese Differenz wird nur in die Rest-Obligo Darstellung der übergeordneten<br>"
                + "Elemente und des Kostentabs eingerechnet, wenn die Bestellung noch offen ist.<br>"
                + "<br>"
                + "Ist die Bestellung abgeschlossen, ist die angezeigte Differenz rein informativer<br>"
                + "Natur für diese Bestellung.</html>"));

		fbetragRechnung = new JxTextField(launcher, "kumulierter Rechnungsbetrag", translator, 30, 0);
		fbetragRechnung.setEditable(false);
		fbetragRechnung.makeContentDependentColor(true, false);

		fWaehrungObligo = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungObligo.setEditable(false);
		fWaehrungRechnung = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungRechnung.setEditable(false);

		fWaehrungDelta = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrungDelta.setEditable(false);

		// The amount takes 70% of the width and the currency 30%, separated by a 5 pixel gap; the
		// delta and payment panels below use the same split.
		betragPanelObligo = new JPanel(new TableLayout(new double[][]
		{
		{ 0.7, 5, 0.3 },
		{ TableLayout.PREFERRED } }));

		betragPanelObligo.add(fBestellWert, "0,0");
		betragPanelObligo.add(fWaehrungObligo, "2,0");

		betragPanelDelta = new JPanel(new TableLayout(new double[][]
		{
		{ 0.7, 5, 0.3 },
		{ TableLayout.PREFERRED } }));

		betragPanelDelta.add(fbetragDelta, "0,0");
		betragPanelDelta.add(fWaehrungDelta, "2,0");

		betragPanelRechnung = new JPanel(new TableLayout(new double[][]
		{
		{ 0.7, 5, 0.3 },
		{ TableLayout.PREFERRED } }));

		betragPanelRechnung.add(fbetragRechnung, "0,0");
		betragPanelRechnung.add(fWaehrungRechnung, "2,0");

		fBezeichnung = new JxTextField(launcher, "Bezeichnung", translator, 30, 0);
		fBezeichnung.setEditable(false);
		// The name is written to the booking on every change, like the number field.
		fBezeichnung.addTextChangedListener(new TextChangedListener()
		{
			public void textChanged(String text)
			{
				currentBuchung.setBezeichnung(text);
			}
		});

		// Both booking metadata fields are display-only and filled from the booking's timestamp
		// and creator.
		fGebuchtVon = new JxTextField(launcher, "Gebucht von", translator, 30, 0);
		fGebuchtAm = new JxTextField(launcher, "Gebucht am", translator, 30, 0);
		fGebuchtAm.setEditable(false);
		fGebuchtVon.setEditable(false);

		// Buchungsperiode und Buchungsjahr
		fbuchungsPeriode = new JxTextField(launcher, "Buchungsperiode", translator, 30, 0);
		fbuchungsPeriode.setEditable(false);
		// Requires modInterface to be set, because its frame is passed to the editor.
		descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
		descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
		Dimension dim50 = new Dimension(50, 50);
		descrPanel.setPreferredSize(dim50);
		// Description edits go straight into the booking's description.
		descrPanel.addBeschreibungsEditorListener(new EditorListener()
		{
			public void textChanged(String text)
			{
				currentBuchung.setBeschreibung(text);
			}
		});
		rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
	}

	/**
	 * Assigns the order-bookings module id to fields that initComponents did not tag; it must run
	 * after initComponents, because it dereferences every field.
	 */
	private void handleMAB()
	{
		fbetragDelta.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fbetragRechnung.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fWaehrungObligo.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fWaehrungRechnung.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fWaehrungDelta.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fBezeichnung.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fGebuchtVon.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fGebuchtAm.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		fbuchungsPeriode.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		descrPanel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
		rechnungsCompanyPanel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_obligopanel");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value)
	{
		// Any attribute change triggers a full refill, but only while the panel is visible on
		// screen; a hidden panel is refreshed on the next explicit fill.
		if(this.isShowing())
		{
			// Refilling with the same booking removes and re-adds the listener, so the panel stays
			// registered exactly once.
			fill(currentBuchung);
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}
}
