/*
 * Shows a read-only summary of one internal service account: its total cost, the hours worked and
 * the resulting hourly rate, with the cost and the rate each paired with a currency name. The
 * constructor creates the fields in initComponents, which nests the cost and rate fields with
 * their currency fields in two small panels. It then stacks the heading, cost panel, hours and
 * rate panel in one column. fill reads costs and worked hours for the account's KontoElement from
 * the client project cache, derives the rate and writes all values.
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
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Dimension;

import javax.swing.JPanel;

public class KontoDLInternPanel extends EMPSPanel {
    private static final long serialVersionUID = 1L;

    private JxLabel kontoLabel;
    private JxTextField fAnzahlStunden;
    private JxTextField fGesamtkostenStunden;
    private JxTextField fWaehrungGesamtkostenStunden;

    private JPanel kostenDerStundenPanel;

    private final double autoSize = -2.0;
    /**
     * Width of the single content column; inside it, the nested panels split the space 0.7 to 0.3
     * between value and currency.
     */
    private final double fillSize = -1.0;
    private KontoElement kontoElement;

    private JxTextField fStundenSatz;
    private JPanel stundenSatzPanel;
    private JxTextField fWaehrungStundenSatz;

    private final String nichtErmittelbar = tr("nicht ermittelbar");

    public KontoDLInternPanel(LauncherInterface launcher) {
        super(launcher);
        super.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        initComponents();

        setLayout(new TableLayout(new double[][] { { 5, fillSize, 5 }, { 5, autoSize, 5, autoSize, 5, autoSize, 5, autoSize,
                5 } }));
        add(kontoLabel, "1,1");
        add(kostenDerStundenPanel, "1,3");
        add(fAnzahlStunden, "1,5");
        add(stundenSatzPanel, "1,7");
        setPreferredSize(new Dimension(50, 50));
    }

    /**
     * Requires a non-null xproko, which is dereferenced at once. This panel uses the hours worked
     * (getAnzahlHGeleistet), where the external panel uses total hours. The parameter order also
     * differs from KontoDLExternPanel.fill, which takes the element first.
     */
    public void fill(XProjektKonto xproko, ProjektElement elem, Waehrung waehrung) {

        kontoElement = xproko.getKontoElement();
        KostenDaten kd = launcher.getProjektCache().getKostenDaten(elem);
        double kostenStunden = kd.getKosten(kontoElement);
        double anzahlStunden = new Duration(kd.getAnzahlHGeleistet(kontoElement).doubleValue(), 1L).getStundenDezimal();

        fGesamtkostenStunden.setText(FormatUtils.DECIMAL_MIT_NKS.format(kostenStunden));
        fAnzahlStunden.setText(FormatUtils.DECIMAL_MIT_NKS.format(anzahlStunden));
        fWaehrungGesamtkostenStunden.setText(waehrung.getName());
        // A plain double division: 500 cost over 4 hours gives 125, while zero hours give infinity
        // or NaN instead of an exception.
        double stundensatz = kostenStunden / anzahlStunden;
        // When the rate cannot be shown, the currency field beside it is cleared too, so no
        // currency appears next to the nichtErmittelbar text.
        if (!DoubleUtils.isDarstellbar(stundensatz)) {
            fStundenSatz.setText(nichtErmittelbar);
            fWaehrungStundenSatz.setText("");
        }
        else {
            fStundenSatz.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundensatz));
            fWaehrungStundenSatz.setText(waehrung.getName());
        }
        // The heading uses the account just read, so it always matches the values shown.
        kontoLabel.setText(String.format(
                tr("<html><b>Übersicht für das interne DL-Konto %s</br></html>"), kontoElement.getName()));
    }

    /**
     * Creates the heading and five read-only fields, then pairs each amount with its currency in a
     * nested 0.7/0.3 panel. The constructor places each nested panel as a single cell.
     */
    private void initComponents() {
        kontoLabel = new JxLabel(launcher, tr(""));

        fAnzahlStunden = new JxTextField(launcher, "Gesamtanzahl Stunden", translator, 30, 0);
        fAnzahlStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        fAnzahlStunden.setEditable(false);

        fStundenSatz = new JxTextField(launcher, "Stundensatz", translator, 30, 0);
        fStundenSatz.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        fStundenSatz.setEditable(false);

        fGesamtkostenStunden = new JxTextField(launcher, "Gesamtkosten Stunden", translator, 30, 0);
        fGesamtkostenStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        fGesamtkostenStunden.setEditable(false);

        fWaehrungGesamtkostenStunden = new JxTextField(launcher, "Währung", translator, 30, 0);
        fWaehrungGesamtkostenStunden.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        fWaehrungGesamtkostenStunden.setEditable(false);

        fWaehrungStundenSatz = new JxTextField(launcher, "Währung", translator, 30, 0);
        fWaehrungStundenSatz.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.D_kontouebersichtpanelintern");
        fWaehrungStundenSatz.setEditable(false);

        // Kostenfeld
        kostenDerStundenPanel = new JPanel(new TableLayout(new double[][] { { 0.7, 5, 0.3 }, { autoSize } }));
        kostenDerStundenPanel.add(fGesamtkostenStunden, "0,0");
        kostenDerStundenPanel.add(fWaehrungGesamtkostenStunden, "2,0");

        stundenSatzPanel = new JPanel(new TableLayout(new double[][] { { 0.7, 5, 0.3 }, { autoSize } }));
        stundenSatzPanel.add(fStundenSatz, "0,0");
        stundenSatzPanel.add(fWaehrungStundenSatz, "2,0");
    }
}
