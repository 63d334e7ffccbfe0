/*
 * Shows a read-only summary of one external service account of a project: total cost and hours
 * from the client project cache, the part covered by invoice bookings, the open remainder, and an
 * hourly rate for each of the three. The constructor creates the fields in initComponents and
 * places them in a grid with a cost row, an hours row and a rate row. Callers then call fill with
 * the project element, the account link and the currency, and it recomputes the shown values.
 * Totals come from KostenDaten for the account's KontoElement, while invoice figures are summed
 * over the account's bookings. The KontoElement from the last non-null fill is kept in a field and
 * drives the heading.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XCostBookingPerson;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Dimension;

public class KontoDLExternPanel extends EMPSPanel {
    private static final long serialVersionUID = 1L;

    private JxLabel kontoLabel;
    private JxTextField fAnzahlStunden;
    private JxTextField fGesamtkostenStunden;
    private JxTextField fWaehrungGesamtkostenStunden;

    /**
     * Passed as the size of every content row in the grid built by the constructor.
     */
    private final double autoSize = -2.0;
    /**
     * Account named in the heading. It is set only when fill receives a non-null XProjektKonto, so
     * it keeps the previous account otherwise.
     */
    private KontoElement kontoElement;
    private JxTextField fGesamtkostenStundenDurchRechnungen;
    private JxTextField fAnzahlStundenDurchRechnungen;
    private JxTextField fAnzahlStundenDiff;
    private JxTextField fGesamtkostenStundenDiff;

    private JxTextField fStundenSatz;
    private JxTextField fStundenSatzRechnung;
    private JxTextField fStundenSatzOffen;

    private JxTextField fWaehrungGesamtkostenStunden2;

    /**
     * Text shown in place of a rate when the quotient fails DoubleUtils.isDarstellbar; it is
     * translated once, when the panel is created.
     */
    private final String nichtErmittelbar = tr("nicht ermittelbar");

    public KontoDLExternPanel(LauncherInterface launcher) {
        super(launcher);
        super.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        // Must run before the layout and add calls below, because it creates every component they
        // place.
        initComponents();
        // The grid has nine columns, with content in columns 1, 3, 5 and 7 and 5-wide gaps between
        // them, and content rows 1, 3, 5 and 7. Row 3 holds costs, row 5 hours and row 7 rates.
        // Across each row the order is total, from invoices, open, currency.
        setLayout(new TableLayout(new double[][] {
                { 5, 0.28, 5, 0.28, 5, 0.28, 5, 0.16, 5 },
                { 5, autoSize, 5, autoSize, 5, autoSize, 5, autoSize, 5 } }));
        // The heading spans columns 1 through 5 of row 1.
        add(kontoLabel, "1,1, 5,1");
        add(fGesamtkostenStunden, "1,3");
        add(fGesamtkostenStundenDurchRechnungen, "3,3");
        add(fGesamtkostenStundenDiff, "5,3");
        add(fWaehrungGesamtkostenStunden, "7,3");
        // The hours row has no currency field in column 7.
        add(fAnzahlStunden, "1,5");
        add(fAnzahlStundenDurchRechnungen, "3,5");
        add(fAnzahlStundenDiff, "5,5");
        add(fStundenSatz, "1,7");
        add(fStundenSatzRechnung, "3,7");
        add(fStundenSatzOffen, "5,7");
        add(fWaehrungGesamtkostenStunden2, "7,7");
        setPreferredSize(new Dimension(50, 50));
    }

    /**
     * Recomputes the summary for xproko's account within elem and labels amounts with waehrung's
     * name. With a null xproko only the total cost, total hours and first currency field are
     * cleared; the invoice, open and rate fields keep their earlier text.
     */
    public void fill(ProjektElement elem, XProjektKonto xproko, Waehrung waehrung) {
        if (xproko == null) {
            fGesamtkostenStunden.setText("");
            fAnzahlStunden.setText("");
            fWaehrungGesamtkostenStunden.setText("");
        }
        else {
            kontoElement = xproko.getKontoElement();

            ClientProjektCache projektCache = launcher.getProjektCache();
            // Costs and total hours for the account come from the cached KostenDaten of the
            // project element, not from the bookings.
            KostenDaten kd = projektCache.getKostenDaten(elem);
            double kosten = kd.getKosten(kontoElement);
            Duration stunden = new Duration(kd.getAnzahlHGesamt(kontoElement).doubleValue(), 1L);

            double kostenDurchRechnungen = 0;
            Duration stundenDurchRechnungen = new Duration(0l);

            // Each booking adds its invoice amount to the invoiced cost. Its invoiced hours are
            // the booking's own hours, counted as zero when absent, plus the hours of every person
            // entry under it.
            for (KostenBuchung buchung : xproko.getBuchungen()) {
                kostenDurchRechnungen += buchung.getBetragRechnung();

                // Anzahlstunden der Pauschalbuchung addieren
                stundenDurchRechnungen = stundenDurchRechnungen.plus(buchung.getStundenDuration() != null
                        ? buchung.getStundenDuration() : Duration.ZERO_DURATION);

                // Anzahlstunden der Personenbuchungen addieren
                for (XCostBookingPerson xCoBe : buchung.getXPerson()) {
                    stundenDurchRechnungen = stundenDurchRechnungen.plus(xCoBe.getStundenDuration());
                }
            }

            // Open amounts are totals minus invoiced amounts and go negative when invoices exceed
            // the totals, e.g. a cost of 1000 with 1200 invoiced gives -200.
            double kostenDiff = kosten - kostenDurchRechnungen;
            Duration stundenDiff = stunden.minus(stundenDurchRechnungen);

            // Rates are plain double divisions, so zero hours give infinity or NaN instead of an
            // exception. Example: 1000 cost over 10 hours gives 100. With 600 invoiced for 4
            // hours, the invoice rate is 150 and the open rate is 400 over 6 hours, about 66.67.
            double stundenSatz = kosten / stunden.getStundenDezimal();

            double stundenSatzRechnung = kostenDurchRechnungen / stundenDurchRechnungen.getStundenDezimal();
            double stundenSatzOffen = kostenDiff / stundenDiff.getStundenDezimal();

            fGesamtkostenStunden.setText(FormatUtils.DECIMAL_MIT_NKS.format(kosten));
            fGesamtkostenStundenDurchRechnungen.setText(FormatUtils.DECIMAL_MIT_NKS.format(kostenDurchRechnungen));
            fAnzahlStunden.setText(FormatUtils.DECIMAL_MIT_NKS.format(stunden.getStundenDezimal()));
            fAnzahlStundenDurchRechnungen.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundenDurchRechnungen.getStundenDezimal()));
            fGesamtkostenStundenDiff.setText(FormatUtils.DECIMAL_MIT_NKS.format(kostenDiff));
            fAnzahlStundenDiff.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundenDiff.getStundenDezimal()));

            // Each rate is formatted only if DoubleUtils.isDarstellbar accepts it; otherwise the
            // field shows the nichtErmittelbar text.
            fStundenSatz.setText(DoubleUtils.isDarstellbar(Double.valueOf(stundenSatz)) ? FormatUtils.DECIMAL_MIT_NKS.format(stundenSatz) : nichtErmittelbar);
            fStundenSatzRechnung.setText(DoubleUtils.isDarstellbar(Double.valueOf(stundenSatzRechnung)) ? FormatUtils.DECIMAL_MIT_NKS.format(stundenSatzRechnung) : nichtErmittelbar);
            fStundenSatzOffen.setText(DoubleUtils.isDarstellbar(Double.valueOf(stundenSatzOffen)) ? FormatUtils.DECIMAL_MIT_NKS.format(stundenSatzOffen) : nichtErmittelbar);

            // Both currency fields show the same name, one beside the cost row and one beside the
            // rate row.
            fWaehrungGesamtkostenStunden.setText(waehrung.getName());
            fWaehrungGesamtkostenStunden2.setText(waehrung.getName());
        }
        // Runs on both branches; if fill has never had a non-null xproko, the account name is
        // empty.
        kontoLabel.setText(String.format(
                tr("<html><b>Übersicht für das externe DL-Konto %s</br></html>"),
                kontoElement != null ? kontoElement.getName() : ""));
    }

    /**
     * Creates the heading and eleven read-only text fields, each tagged with the same module ID as
     * the panel. The three rate fields share the label text Stundensatz and are told apart only by
     * their grid column.
     */
    private void initComponents() {
        kontoLabel = new JxLabel(launcher, tr(""));

        fAnzahlStunden = new JxTextField(launcher, tr("Gesamtanzahl Stunden"), translator, 30, 0);
        fAnzahlStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fAnzahlStunden.setEditable(false);

        fAnzahlStundenDurchRechnungen = new JxTextField(launcher, tr("davon aus Rechnungen"), translator, 30, 0);
        fAnzahlStundenDurchRechnungen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fAnzahlStundenDurchRechnungen.setEditable(false);

        fAnzahlStundenDiff = new JxTextField(launcher, tr("Stunden offen"), translator, 30, 0);
        fAnzahlStundenDiff.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fAnzahlStundenDiff.setEditable(false);

        fGesamtkostenStunden = new JxTextField(launcher, tr("Gesamtkosten"), translator, 30, 0);
        fGesamtkostenStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fGesamtkostenStunden.setEditable(false);

        fGesamtkostenStundenDurchRechnungen = new JxTextField(launcher, tr("davon aus Rechnungen "), translator, 30, 0);
        fGesamtkostenStundenDurchRechnungen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fGesamtkostenStundenDurchRechnungen.setEditable(false);

        fGesamtkostenStundenDiff = new JxTextField(launcher, tr("Kosten offen"), translator, 30, 0);
        fGesamtkostenStundenDiff.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fGesamtkostenStundenDiff.setEditable(false);

        fWaehrungGesamtkostenStunden = new JxTextField(launcher, "Währung", translator, 30, 0);
        fWaehrungGesamtkostenStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fWaehrungGesamtkostenStunden.setEditable(false);

        fWaehrungGesamtkostenStunden2 = new JxTextField(launcher, "Währung", translator, 30, 0);
        fWaehrungGesamtkostenStunden2.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fWaehrungGesamtkostenStunden2.setEditable(false);

        fStundenSatz = new JxTextField(launcher, tr("Stundensatz"), translator, 30, 0);
        fStundenSatz.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fStundenSatz.setEditable(false);

        fStundenSatzRechnung = new JxTextField(launcher, tr("Stundensatz"), translator, 30, 0);
        fStundenSatzRechnung.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fStundenSatzRechnung.setEditable(false);

        fStundenSatzOffen = new JxTextField(launcher, tr("Stundensatz"), translator, 30, 0);
        fStundenSatzOffen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelextern");
        fStundenSatzOffen.setEditable(false);

        fGesamtkostenStunden.setEditable(false);
    }
}
