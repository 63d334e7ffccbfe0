/*
 * Shows one cost booking (KostenBuchung) as an invoice over hours in a Swing form, and writes each
 * edit in its fields straight back into that booking through listeners set up in initComponents.
 * fill binds the booking, subscribes the panel to it as a listener and copies all of its values
 * into the fields; every later change, create or delete event calls fill again on the same
 * booking, so the whole form is redrawn from the model. The hours come either from the booking
 * itself (the WV case) or from the sum over its assigned persons, whose table is shown only in
 * that second case. Whether fields can be edited depends on isAllowedToChange and on whether the
 * booking or its parent is cancelled (storniert).
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.XCostBookingPerson;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.ParseException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class HRechnungsPanel extends EMPSPanel implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
    /**
     * Short alias so the row specification in the constructor stays readable.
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
    private JxTextField fbuchungsPeriode;
    /**
     * Collected validation message: checkFieldContents rebuilds it and showErrorMessage shows it
     * and then resets it to empty.
     */
    private String error = "";
    /**
     * Booking that is shown and edited; it is set only by fill, and every field listener writes
     * into it.
     */
    private KostenBuchung currentBuchung;
    private PersonHRechnungsTablePanel personHRechnungsTablePanel;
    private RechnungsCompanyPanel rechnungsCompanyPanel;
    private final ModuleInterface modInterface;
    private JxDurationSpinnerPanel fAnzahlStunden;
    /**
     * Total hours computed by the last fill, either taken from the booking or summed from its
     * persons.
     */
    private Duration stunden;

    public HRechnungsPanel(LauncherInterface launcher, ModuleInterface modInterface) {
        super(launcher);
        this.modInterface = modInterface;
        setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);

        // Has to run before the add calls below, because they place the components that
        // initComponents creates.
        initComponents();

        // Columns are a 5 px margin, two half-width columns split by a 5 px gap, and a 5 px
        // margin, so on a 505 px wide panel columns 1 and 3 each get 245 px. Rows alternate 5 px
        // gaps with preferred-height rows, except row 11, which is fixed at 125 px for the
        // description editor.
        setLayout(new TableLayout(new double[][]{
                {5, 0.5, 5, 0.5, 5},
                {5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, preferred, 5, 125, 5, preferred, 5, preferred, 5, preferred, 5, preferred}
        }));

        // The constraint "1,1, 2,1" spans the heading label from column 1 into the gap column 2.
        add(label, "1,1, 2,1");
        add(fNummer, "1,3");
        add(fBezeichnung, "3,3");
        add(betragPanelRechnung, "1,5");
        add(fDatum, "3,5");
        add(fbuchungsPeriode, "1,7");
        add(rechnungsCompanyPanel, "3,7");
        add(fAnzahlStunden, "1,9");
        // Spans both content columns so the description editor uses the full width.
        add(descrPanel, "1,11, 3,11");
        add(fGebuchtAm, "1,13");
        add(fGebuchtVon, "3,13");
        // The person table is built here while currentBuchung is still null; fill gives it its
        // booking later through setBuchung and updateXCoPesInTable.
        add(getTablePanel(), "1,15, 3, 15");
        setPreferredSize(new Dimension(50, 50));
    }

    /**
     * Moves the listener registration from the previous booking to the new one, so the panel is
     * registered on only the booking it shows. When buchung is null the panel is only
     * unsubscribed, and the fields keep whatever they showed before.
     */
    public void fill(KostenBuchung buchung) {
        if (currentBuchung != null) {
            currentBuchung.removeEMPSObjectListener(this);
        }

        currentBuchung = buchung;
        if (currentBuchung != null) {
            currentBuchung.addEMPSObjectListener(this);
        }

        if (currentBuchung != null) {
            boolean isWV = false;
            List<XCostBookingPerson> xCoPe = currentBuchung.getXPerson();
            Duration stundenAusRechnung = currentBuchung.getStundenDuration();
            stunden = (stundenAusRechnung != null) ? stundenAusRechnung : Duration.ZERO_DURATION;

            // Hours stored on the booking itself mark it as a WV invoice, so the person hours are
            // not summed in that case.
            if (stundenAusRechnung != null) {
                //Dies ist eine WV Rechnung, die Stunden stehen in der Rechnung selbst
                isWV = true;
            } else {
                //Ohne Stunden in der Rechnung werden die Stunden der zugeordneten Personen summiert
                for (XCostBookingPerson xkp : xCoPe) {
                    // Example: persons with 2 h and 3.5 h give stunden = 0 + 2 + 3.5 = 5.5 h.
                    stunden = stunden.plus(xkp.getStundenDuration());
                }
            }

            // A WV invoice has no per-person hours, so the person table is hidden instead of being
            // filled.
            if (isWV) {
                personHRechnungsTablePanel.setVisible(false);
            } else {
                personHRechnungsTablePanel.setVisible(true);
                personHRechnungsTablePanel.setBuchung(buchung);
            }

            fAnzahlStunden.setDuration(stunden);
            // Three cases: a booking that may not be changed locks every component in the panel; a
            // booking where neither it nor its parent is cancelled opens the editable fields;
            // otherwise the same fields are locked one by one.
            if (!currentBuchung.isAllowedToChange()) {
                UiUtils.setEditableAllJComponents(this, false, new JComponent[0]);
            } else if (!currentBuchung.getIsStorniert() && (
                    (currentBuchung.getParentBuchung() == null) || (!currentBuchung.getParentBuchung().getIsStorniert()))) {
                fbetragRechnung.setEditable(true);
                fBezeichnung.setEditable(true);
                fNummer.setEditable(true);
                descrPanel.setEnabled(true);
                fDatum.setEnabled(true);
                rechnungsCompanyPanel.setEditable(true);
                // Hours can be typed in only for a WV invoice, because otherwise they are derived
                // from the persons and are recomputed on each fill.
                if (isWV) {
                    fAnzahlStunden.setEditable(true);
                } else {
                    fAnzahlStunden.setEditable(false);
                }
            } else {
                fbetragRechnung.setEditable(false);
                fBezeichnung.setEditable(false);
                fNummer.setEditable(false);
                descrPanel.setEnabled(false);
                fDatum.setEnabled(false);
                rechnungsCompanyPanel.setEditable(false);
                fAnzahlStunden.setEditable(false);
            }

            // Formats the hours as a decimal, so 5.5 h appears in the heading as "5,5h" or "5.5h"
            // depending on the format's locale.
            String stundenString = FormatUtils.DECIMAL_MIT_NKS.format(stunden.getStundenDezimal());
            if (isWV) {
                label.setText(String.format(tr("<html><b>Rechnung über Stunden(WV %1$sh)</br></html>"), stundenString));
            } else {
                label.setText(String.format(tr("<html><b>Rechnung über Stunden(AÜ %1$sh)</br></html>"), stundenString));
            }
            fbetragRechnung.setLabelText(tr("Rechnungsbetrag"));
            // A missing amount shows "0" and leaves both foreground colours as the previous fill
            // set them.
            if (currentBuchung.getBetragRechnung() == null) {
                fbetragRechnung.setText("0");
            } else {
                fbetragRechnung.setText(FormatUtils.DECIMAL_MIT_NKS.format(currentBuchung.getBetragRechnung()));
                // Negative amounts, such as a credit of -120.50, turn both the amount and the
                // currency text red.
                if (currentBuchung.getBetragRechnung() < 0.0) {
                    fbetragRechnung.setForeground(Color.RED);
                    fWaehrung2.setForeground(Color.RED);
                } else {
                    fbetragRechnung.setForeground(Color.BLACK);
                    fWaehrung2.setForeground(Color.BLACK);
                }
            }

            rechnungsCompanyPanel.setKostenbuchung(buchung);
            fBezeichnung.setText(currentBuchung.getBezeichnung());
            fNummer.setText(currentBuchung.getNummer());
            fDatum.setDate(currentBuchung.getDatumdokument());
            fGebuchtAm.setText(FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentBuchung.getTimestamp()));
            // Shows an empty name when the booking records no creating person.
            fGebuchtVon.setText((currentBuchung.getPersonAngelegt() != null) ? currentBuchung.getPersonAngelegt().getName() : "");
            fWaehrung2.setText(currentBuchung.getWaehrung().getName());
            descrPanel.setText(currentBuchung.getBeschreibung());

            // The period is only written when both period and year are present, shown as
            // "period/year", for example "3/2024". Otherwise the field is cleared.
            if ((currentBuchung.getBuchungsJahr() != null) && (currentBuchung.getBuchungsPeriode() != null)) {
                fbuchungsPeriode.setText(currentBuchung.getBuchungsPeriode() + "/" + currentBuchung.getBuchungsJahr());
            } else {
                fbuchungsPeriode.setText("");
            }
            // Refreshes the person rows even when the table is hidden for a WV invoice.
            personHRechnungsTablePanel.updateXCoPesInTable(buchung);
        }

    }

    /**
     * Rebuilds error from scratch and checks only the invoice amount among the given components. A
     * parse failure appends a message and puts focus back on the amount field, and the returned
     * string is empty when everything parsed.
     */
    private String checkFieldContents(Component[] components) {
        error = "";

        for (Component component : components) {
            if (component == fbetragRechnung) {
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

    public void showErrorMessage() {
        // Shows the collected message once and then clears it, so a later call without new errors
        // shows nothing.
        if (error != "") {
            JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
            error = "";
        }
    }

    /**
     * Creates every component read-only; only fill opens the fields again, and only for a booking
     * that is bound and may be changed.
     */
    private void initComponents() {
        label = new JxLabel(launcher, "");

        fNummer = new JxTextField(launcher, "Rechnungsnummer", translator, 30, 0);
        fNummer.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fNummer.addTextChangedListener(new TextChangedListener() {
            public void textChanged(String str) {
                // Writes each text change straight into the booking, with no separate save step in
                // this panel.
                currentBuchung.setNummer(fNummer.getText());
            }
        });
        fNummer.setEditable(false);

        fDatum = new JxPanelSingleDate("Rechnungsdatum", launcher);
        fDatum.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        // Only the single-date callback is used; the range callback is left empty because this
        // field picks one date.
        fDatum.addChangeListener(new DateListener() {

            @Override
            public void itemDateSelected(DateUtil date) {
                currentBuchung.setDatumdokument(date);
            }

            @Override
            public void itemDateSelected(DateUtil from, DateUtil to) {
            }
        });
        fDatum.setEnabled(false);

        fbetragRechnung = new JxTextField(launcher, "Rechnungsbetrag", translator, 30, 8);
        fbetragRechnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fbetragRechnung.addTextChangedListener(new TextChangedListener() {
            public void textChanged(String str) {
                // Each change is validated first; a valid amount is written as a double into the
                // booking, and an invalid one raises the error dialog at once.
                error = checkFieldContents(new Component[]{fbetragRechnung});
                if (error.equals("")) {
                    try {
                        currentBuchung.setBetragRechnung(FormatUtils.DECIMAL_MIT_NKS.parse(fbetragRechnung.getText()).doubleValue());
                    } catch (ParseException e) {
                    }
                } else {
                    showErrorMessage();
                }
            }
        });
        fbetragRechnung.setEditable(false);

        fWaehrung2 = new JxTextField(launcher, "Währung", translator, 30, 0);
        fWaehrung2.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fWaehrung2.setEditable(false);

        // Inner layout gives the amount 70 % and the currency 30 % of the cell, with a 5 px gap
        // between them.
        betragPanelRechnung = new JPanel(new TableLayout(new double[][]{{0.7, 5, 0.3}, {TableLayout.PREFERRED}}));
        betragPanelRechnung.add(fbetragRechnung, "0,0");
        betragPanelRechnung.add(fWaehrung2, "2,0");

        fBezeichnung = new JxTextField(launcher, "Bezeichnung", translator, 30, 0);
        fBezeichnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fBezeichnung.addTextChangedListener(new TextChangedListener() {
            public void textChanged(String str) {
                currentBuchung.setBezeichnung(fBezeichnung.getText());
            }
        });
        fBezeichnung.setEditable(false);

        fGebuchtVon = new JxTextField(launcher, "Gebucht von", translator, 30, 0);
        fGebuchtVon.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fGebuchtVon.setEditable(false);

        fGebuchtAm = new JxTextField(launcher, "Gebucht am", translator, 30, 0);
        fGebuchtAm.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fGebuchtAm.setEditable(false);

        fbuchungsPeriode = new JxTextField(launcher, "Buchungsperiode", translator, 30, 0);
        fbuchungsPeriode.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fbuchungsPeriode.setEditable(false);

        fAnzahlStunden = new JxDurationSpinnerPanel("Anzahl Stunden", launcher, translator, graphic);
        fAnzahlStunden.addDurationListener(new DurationListener() {

            @Override
            public void itemGotSelected(Duration duration) {
                // Stores the chosen hours on the booking as its getMilliSekundenAbsolut value
                // turned into a double; nothing is written while no booking is bound.
                if (currentBuchung != null) {
                    Long milliSekundenAbsolut = duration.getMilliSekundenAbsolut();
                    currentBuchung.setBetragStunden(milliSekundenAbsolut.doubleValue());
                }
            }
        });
        fAnzahlStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        fAnzahlStunden.setEditable(false);

        descrPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
        descrPanel.setCaptionTranslated(translator.translate("Nähere Angaben"));
        descrPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
        descrPanel.setPreferredSize(new Dimension(50, 50));
        descrPanel.addBeschreibungsEditorListener(new EditorListener() {

            @Override
            public void textChanged(String text) {
                // The description editor writes its text straight into the booking as well.
                currentBuchung.setBeschreibung(text);
            }
        });

        // Created without a booking; fill passes the current one through setKostenbuchung.
        rechnungsCompanyPanel = new RechnungsCompanyPanel(launcher, modInterface, null);
        rechnungsCompanyPanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);
    }

    private JComponent getTablePanel() {
        // currentBuchung is still null at this point in construction.
        personHRechnungsTablePanel = new PersonHRechnungsTablePanel(modInterface, launcher, modInterface.getFrame(), currentBuchung);
        personHRechnungsTablePanel.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_hrechnungspanel", new ModulabbildArgs[0]);

        return personHRechnungsTablePanel;
    }

    /**
     * Any attribute change on the bound booking redraws the whole form, whatever attribute was
     * named.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        fill(currentBuchung);
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        // A create event is handled the same way, by refilling the form from the same booking.
        fill(currentBuchung);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        // A delete event also refills from the same booking; the panel stays subscribed to it
        // until fill is called with another one.
        fill(currentBuchung);
    }

}
