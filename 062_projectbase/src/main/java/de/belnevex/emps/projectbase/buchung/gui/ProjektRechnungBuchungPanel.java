/*
 * Shows one cost booking (KostenBuchung) as an invoice form and writes the user's edits straight
 * back into that booking. The constructor creates the fields through initComponents, places them
 * on a grid of two half-width columns and then sets their module-image ids in handleMAB. fill
 * binds a booking: it moves this panel's object listener to it, sets which fields are editable and
 * copies its values into the fields. Text, date and description listeners then write each edit
 * into the same booking. Change events from the booking call fill again while the panel is
 * showing, and the company part is handled by an embedded RechnungsCompanyPanel.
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

import java.awt.Component;
import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProjektRechnungBuchungPanel extends EMPSPanel implements EMPSObjectListener {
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

	/**
	 * Booking bound by fill. The field listeners use it without a null check, so they depend on
	 * the fields staying non-editable until fill has bound a booking.
	 */
	private KostenBuchung currentBuchung;

	private JxTextField fbuchungsPeriode;

	/**
	 * Validation message. checkFieldContents builds it and showErrorMessage clears it after
	 * showing it.
	 */
	private String error = "";

	private RechnungsCompanyPanel rechnungsCompanyPanel;

	private final ModuleInterface modInterface;

	public ProjektRechnungBuchungPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);

		this.modInterface = modInterface;

		initComponents();

		// Columns are 5px gaps around two columns of half the width each (indices 1 and 3). Rows
		// alternate 5px gaps with preferred-height rows, except row 11, which is fixed at 250px
		// for the description.
		double sizeTableFill[][] = {
				{ 5, 0.5, 5, 0.5, 5 },
				{ 5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, 250, 5, preferred, 5, preferred } };
		setLayout(new TableLayout(sizeTableFill));

		add(label, "1,1, 2,1");
		add(fNummer, "1,3");
		add(fBezeichnung, "3,3");

		add(betragPanelRechnung, "1,5");
		add(fDatum, "3,5");

		add(fbuchungsPeriode, "1,7");
		add(rechnungsCompanyPanel, "3,7");
		add(descrPanel, "1,11, 3,11");

		add(fGebuchtAm, "1,13");
		add(fGebuchtVon, "3,13");

		setPreferredSize(new Dimension(50, 50));

		// Must run after initComponents, because it calls methods on each field and would fail on
		// null fields.
		handleMAB();
	}

	public void fill(KostenBuchung buchung) {
		// Unregistering from the previous booking means only the booking on display can trigger a
		// refill of the panel.
		if (this.currentBuchung != null) {
			this.currentBuchung.removeEMPSObjectListener(this);
		}

		currentBuchung = buchung;

		if (currentBuchung != null) {
			currentBuchung.addEMPSObjectListener(this);
		}

		//panel header anpassen
		if (currentBuchung != null) {
			// A locked booking makes every component read-only. Otherwise the edit fields that
			// initComponents created disabled are switched on again.
			if (!currentBuchung.isAllowedToChange()) {
				UiUtils.setEditableAllJComponents(this, false);
			} else {
				fbetragRechnung.setEditable(true);
				fBezeichnung.setEditable(true);
				fNummer.setEditable(true);
				descrPanel.setEnabled(true);
				fDatum.setEnabled(true);

				// The company can only be changed here when the parent booking is not a
				// Bestellung.
				if (currentBuchung.getParentBuchung() != null && currentBuchung
						.getParentBuchung().isBestellung()) {
					rechnungsCompanyPanel.setEditable(false);
				} else {
					rechnungsCompanyPanel.setEditable(true);
				}
			}

			// For obligo parents, the invoice date may not be earlier than the parent's document
			// date. Otherwise there is no limit, so a limit from the previous booking is cleared.
			fDatum.setFirstSelectableDate(null);
			if (currentBuchung.getParentBuchung() != null) {
				if (currentBuchung.getParentBuchung().getIsobligo()) {
					fDatum.setFirstSelectableDate(currentBuchung.getParentBuchung().getDatumdokument());
				}
			}

			// This rebuilds the company panel in supplier mode and loads the booking's supplier
			// into it.
			rechnungsCompanyPanel.setKostenbuchung(currentBuchung);

			// With no amount stored, the field shows "0" and the header label is left as it was.
			if (currentBuchung.getBetragRechnung() == null) {
				fbetragRechnung.setText("0");
			} else {
				String labelText = "<html><b>";

				double betragRechnung = currentBuchung.getBetragRechnung();
				// Revenue bookings show the amount without its sign, so a stored -1200.5 is shown
				// as 1200.5, formatted with DECIMAL_MIT_NKS.
				if (currentBuchung.isErloesBuchung()) {
					betragRechnung = Math.abs(betragRechnung);
				}

				fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(betragRechnung));
				fbetragRechnung.setLabelText(tr("Rechnungsbetrag"));

				// An Endrechnung takes precedence over Gutschrift, and any other booking is a
				// Teilrechnung. The storno suffixes are appended after that. For example, a
				// cancelled Endrechnung whose parent is also cancelled reads "Endrechnung -
				// Storniert - Stornobuchung".
				if (currentBuchung.getIsendrechnung() != null && currentBuchung.getIsendrechnung()) {
					if (currentBuchung.getParentBuchung() == null) {
						labelText += tr("Endrechnung ohne Bestellung");
					} else {
						labelText += tr("Endrechnung");
					}
				} else if (currentBuchung.getIsGutschrift()) {
					labelText += tr("Gutschrift");
				} else {
					labelText += tr("Teilrechnung");
				}

				if (currentBuchung.getIsStorniert()) {
					labelText += tr(" - Storniert");
				}
				if (currentBuchung.getParentBuchung() != null
						&& currentBuchung.getParentBuchung().getIsStorniert()) {
					labelText += tr(" - Stornobuchung");
				}
				labelText += "</b><br></html>";

				label.setText(labelText);
			}

			//panel details anpassen
			fBezeichnung.setText(currentBuchung.getBezeichnung());
			fNummer.setText(currentBuchung.getNummer());
			// A booking without a document date shows a DateUtil built from 0L.
			fDatum.setDate(currentBuchung.getDatumdokument() != null ? currentBuchung.getDatumdokument() : new DateUtil(0L));

			fGebuchtAm.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentBuchung.getTimestamp()));
			fGebuchtVon.setText(currentBuchung.getPersonAngelegt() != null ? currentBuchung.getPersonAngelegt().getName() : "");

			fWaehrung2.setText(currentBuchung.getWaehrung().getName());

			descrPanel.setText(currentBuchung.getBeschreibung());

			// The period is written as "period/year" (for example 3/2021). If either part is null,
			// the field is cleared.
			if (currentBuchung.getBuchungsJahr() != null && currentBuchung.getBuchungsPeriode() != null) {
				fbuchungsPeriode.setText(currentBuchung.getBuchungsPeriode() + "/" + currentBuchung.getBuchungsJahr());
			} else {
				fbuchungsPeriode.setText("");
			}
		}
	}

	/**
	 * Only fbetragRechnung is checked among the given components. Each failed parse appends a
	 * message and moves focus to the field. The result is also stored in error.
	 */
	private String checkFieldContents(Component[] comps) {
		error = "";

		for (Component comp : comps) {
			if (comp == fbetragRechnung) {
				try {
					FormatUtils.DECIMAL_MIT_NKS.parse(fbetragRechnung.getText());
				} catch (ParseException e) {
					error += tr("Fehler bei der Eingabe des Rechnungsbetrages.\n");
					fbetragRechnung.requestFocusInWindow();
				}
			}
		}

		return error;
	}

	/**
	 * Shows the pending message once and then clears it, so the same error is not shown twice.
	 */
	public void showErrorMessage() {
		if (error != "") {
			JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}

	/**
	 * Every editable field starts non-editable or disabled, and fill enables it for changeable
	 * bookings.
	 */
	private void initComponents() {
		label = new JxLabel(launcher, "");

		fNummer = new JxTextField(launcher, "Rechnungsnummer", translator, 30, 0);
		// Every text change is written to the bound booking immediately.
		fNummer.addTextChangedListener(new TextChangedListener() {

			public void textChanged(String text) {
				currentBuchung.setNummer(fNummer.getText());
			}
		});
		fNummer.setEditable(false);

		fDatum = new JxPanelSingleDate("Rechnungsdatum", launcher);
		fDatum.addChangeListener(new DateListener() {

			// The range variant of the callback is ignored, because this field selects a single
			// date.
			@Override
			public void itemDateSelected(DateUtil date1, DateUtil date2) {
			}

			@Override
			public void itemDateSelected(DateUtil date) {
				currentBuchung.setDatumdokument(date);
			}
		});
		fDatum.setEnabled(false);

		fbetragRechnung = new JxTextField(launcher, "Rechnungsbetrag", translator, 30, 6);
		fbetragRechnung.makeContentDependentColor(true, false);
		fbetragRechnung.addTextChangedListener(new TextChangedListener() {

			public void textChanged(String text) {
				// The amount is validated on every text change. On failure the dialog appears
				// immediately and the booking keeps its previous amount.
				error = checkFieldContents(new Component[] { fbetragRechnung });
				if (error.equals("")) {
					try {
						Double betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fbetragRechnung.getText()).doubleValue();
						// Revenue bookings are shown without sign (see fill), so a negative stored
						// amount keeps its sign.
						if (currentBuchung.isErloesBuchung() && currentBuchung.getBetragRechnung() != null
								&& currentBuchung.getBetragRechnung() < 0) {
							// For example, with a stored -500.0 and a typed 600, -600.0 is
							// written. A stored amount that is null or non-negative keeps the sign
							// as typed.
							betrag = -betrag;
						}
						currentBuchung.setBetragRechnung(betrag);
					} catch (ParseException e) {
						// Eingabe wurde bereits in checkFieldContents geprüft
					}
				} else {
					showErrorMessage();
				}
			}
		});

		fbetragRechnung.setEditable(false);

		fWaehrung2 = new JxTextField(launcher, "Währung", translator, 30, 0);
		fWaehrung2.setEditable(false);

		// The amount takes 70% of the row and the currency 30%, with a 5px gap between them.
		betragPanelRechnung = new JPanel(new TableLayout(new double[][] {
				{ 0.7, 5, 0.3 },
				{ TableLayout.PREFERRED } }));
		betragPanelRechnung.add(fbetragRechnung, "0,0");
		betragPanelRechnung.add(fWaehrung2, "2,0");

		fBezeichnung = new JxTextField(launcher, "Bezeichnung", translator, 30, 0);
		fBezeichnung.addTextChangedListener(new TextChangedListener() {

			public void textChanged(String text) {
				currentBuchung.setBezeichnung(fBezeichnung.getText());
			}
		});
		fBezeichnung.setEditable(false);

		fGebuchtVon = new JxTextField(launcher, "Gebucht von", translator, 30, 0);
		fGebuchtVon.setEditable(false);

		fGebuchtAm = new JxTextField(launcher, "Gebucht am", translator, 30, 0);
		fGebuchtAm.setEditable(false);

		fbuchungsPeriode = new JxTextField(launcher, "Buchungsperiode", translator, 30, 0);
		fbuchungsPeriode.setEditable(false);

		descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, this.launcher);
		descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
		descrPanel.setPreferredSize(new Dimension(50, 50));
		descrPanel.addBeschreibungsEditorListener(new EditorListener() {

			public void textChanged(String text) {
				currentBuchung.setBeschreibung(text);
			}
		});

		// Passing null as the customer list puts the company panel in supplier mode, with a text
		// field and a search button.
		rechnungsCompanyPanel = new RechnungsCompanyPanel(this.launcher, this.modInterface, null);
	}

	/**
	 * The panel and every child component get the same module-image id.
	 */
	private void handleMAB() {

		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);

		fNummer.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fDatum.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fbetragRechnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fWaehrung2.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fBezeichnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fGebuchtVon.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		fGebuchtAm.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		descrPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
		rechnungsCompanyPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_rechnungspanel",
				new ModulabbildArgs[0]);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, Object date) {
		// The refill runs on the Swing event thread and only while the panel is visible. Changes
		// to betrag_obligo do not trigger it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (ProjektRechnungBuchungPanel.this.isShowing() && !attribute.equals("betrag_obligo")) {
					fill(ProjektRechnungBuchungPanel.this.currentBuchung);
				}
			}
		});
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Unlike attributeChanged, this refill runs directly on the calling thread.
		if (isShowing()) {
			fill(currentBuchung);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (isShowing()) {
		}

	}
}
