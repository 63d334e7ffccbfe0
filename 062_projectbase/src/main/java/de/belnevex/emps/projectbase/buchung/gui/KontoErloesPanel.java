/*
 * Shows a read-only revenue overview for one order: order value, invoiced amount, effective
 * payments and revenue, and the absolute and relative gaps between them. The constructor builds
 * the non-editable fields in initComponents and places them on a four-column grid. When given an
 * account link, fill computes each figure from the order, the cost cache and the order's account
 * links, then writes formatted text into every field and the heading. Any negative gap is replaced
 * by an inconsistency text and tooltip from the server, which fill fetches once and keeps in
 * fields for later calls.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.List;

public class KontoErloesPanel extends EMPSPanel {
	private static final long serialVersionUID = 1L;

	private JxLabel 		 kontoLabel;
	private JxTextField 	 fSummeGestellteRechnungen;
	/**
	 * Account of the link last passed to fill; only its name is read, for the heading.
	 */
	private KontoElement 	 kontoElement;
	private JxTextField 	 fGestamtSummeAuftrag;
	private JxTextField 	 fDeltaRechnungenNichtGestellteRechnungenAbs;
	private JxTextField 	 fDeltaRechnungenGesamtsummeRel;
	private JxTextField 	 fSummeZahlungsEingaenge1;
	private JxTextField 	 fSummeErloese;
	private JxTextField 	 fDeltaRechnungenEingaengeAbs;
	private JxTextField 	 fDeltaRechnungenEingaengeRel;
	private JxTextField 	 fDeltaAuftragErlosesAbs;
	private JxTextField 	 fDeltaAuftragErlosesRel;
	/**
	 * Inconsistency text and tooltip from the server; null until the first fill with a non-null
	 * account link, then reused on every later call.
	 */
	private String				datenInkonsistentStr;
	private String				datenInkonsistentTooltipStr;

	private final String strDeltaRechnungenZahlungseingaenge;
	/**
	 * Translated row labels for the two HTML tooltips that break a net total into its parts.
	 */
	private final String strGutschrift;
	private final String strErloes;
	private final String strZahlungsEingaenge;

	public KontoErloesPanel(LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		initComponents();

		// Columns alternate 5-pixel gaps with four equal 0.25 shares, addressed as 1, 3, 5 and 7.
		// Rows alternate 5-pixel gaps with preferred-height rows, and row 9 is a fixed 10 pixels
		// that holds the separator line.
		setLayout(new TableLayout(new double[][] {
				{ 5, 0.25, 5, 0.25, 5, 0.25, 5, 0.25, 5 },
				{ 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, 10, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 }
		}));

		// The heading spans all four columns. Column 1 holds order and revenue figures and column
		// 3 holds invoices and payments; below the separator, rows 11 and 13 hold the absolute and
		// relative open amounts.
		add(kontoLabel, "1,1, 7,1");
		add(fGestamtSummeAuftrag, "1,3");
		add(fSummeErloese, "1,5");
		add(fDeltaAuftragErlosesAbs, "1,11");
		add(fDeltaAuftragErlosesRel, "1,13");

		add(fSummeGestellteRechnungen, "3,3");
		add(fSummeZahlungsEingaenge1, "3,5");
		add(fDeltaRechnungenEingaengeAbs, "3,11");
		add(fDeltaRechnungenEingaengeRel, "3,13");

		// The invoice gap against the order value sits to the right on row 3, in columns 5 and 7.
		add(fDeltaRechnungenNichtGestellteRechnungenAbs, "5,3");
		add(fDeltaRechnungenGesamtsummeRel, "7,3");

		// Separator under the upper block, across the first two value columns.
		add(new LineLabel(2), "1,9, 3,9");

		strErloes = tr("Erlöse");
		strGutschrift = tr("Gutschriften");
		// &#916; is the HTML entity for Δ. This text is meant for HTML-rendered labels.
		strDeltaRechnungenZahlungseingaenge = "&#916; " + tr("Rechnungen/Zahlungseingänge") + "&nbsp;";
		strZahlungsEingaenge = tr("Zahlungseingänge");
	}

	@SuppressWarnings("unused")
	public void fill(ProjektElement rootElem, SDBeleg beleg, XProjektKonto xproko, Waehrung waehrung) {
		if (xproko != null) {
			// Fetched only on the first call that reaches here, so later calls reuse the stored
			// texts.
			if (datenInkonsistentStr == null) {
				datenInkonsistentStr = server.getInkonsistentString().toString();
				datenInkonsistentTooltipStr = server.getInkonsistentToolTipString().toString();
			}

			kontoElement = xproko.getKontoElement();

			double auftragsWert = 0.0;

			auftragsWert = beleg.getNettowert();

			double sumEigeneRechnungenFix = 0.0;
			double sumEigeneRechnungen = 0.0;
			double zahlungsEingaenge = 0.0;			//EffektiverZahlungseingang ohne Gutschriften
			double zahlungenNochOffenAbs = 0.0;
			Double zahlungenNochOffenRel = 0.0;
			double erloeseBisher = 0.0;
			double erloeseNochOffenAbs = 0.0;
			Double erloeseNochOffenRel = 0.0;

			Double deltaRechnungenAuftragswertAbs = 0.0;
			Double deltaRechnungenAuftragswertRel = 0.0;

			// Credits come from cost data gathered recursively for the link's project element
			// (null if it has none). They are read only when the order has a revenue account;
			// otherwise they count as zero.
			KostenDaten kostenDatenRekursiv = launcher.getProjektCache().getKostenDatenRekursiv(xproko.getProjektElement().orElse(null));
			double gutschriften = beleg.getErloesKonto() != null ? kostenDatenRekursiv.getGutschrift(beleg.getErloesKonto()) : 0.0;

			//HINWEIS:
			//Wir müssen über alle EigeneErlöse-XProkos des Projekts (UND seiner Strukturen!) iterieren, nicht lediglich über das (evtl. geöffnete) aktuelle AuftragKonto
			List<XProjektKonto> xprokos = beleg.getProjektElement().getXProjektKonten(beleg.getRootSDBeleg().getErloesKonto());

			// Magnitudes are summed, so each link's obligo and payment value adds positively
			// whatever its sign.
			for (XProjektKonto x : xprokos) {
				sumEigeneRechnungenFix += Math.abs(x.getObligoWert(beleg));
				zahlungsEingaenge += Math.abs(x.getZahlungseingangWert(beleg));
			}
			sumEigeneRechnungen = sumEigeneRechnungenFix;
			// Example: invoices 800 and payments 600 leave 200 open, 25 percent of the invoices.
			// With no invoices and no payments the ratio is 0/0, which is NaN.
			zahlungenNochOffenAbs = sumEigeneRechnungen - zahlungsEingaenge;
			zahlungenNochOffenRel = zahlungenNochOffenAbs / sumEigeneRechnungen * 100;


			// A server-side setting decides whether invoices or payments count as revenue so far.
			if (ProjektUtils.getEigeneRechnungenSindIstErloese(server)) {
				/*der Einzelerlös analog zum Obligo incl. Rechnungen.*/
				erloeseBisher = Math.abs(sumEigeneRechnungenFix);
			} else {
				/*Normalfall: der IstErlös ist der EffektiveZahlungseingang */
				erloeseBisher = Math.abs(zahlungsEingaenge);
			}

			// Credits raise the open revenue. With order value 1000, revenue 600 and credits 50,
			// the open amount is 450, or 45 percent. An order value of zero makes the ratio NaN or
			// infinite.
			erloeseNochOffenAbs = auftragsWert - erloeseBisher + gutschriften;
			erloeseNochOffenRel = erloeseNochOffenAbs /auftragsWert * 100;

			// Gap between order value and invoices, e.g. 1000 - 800 = 200, which is 20 percent.
			deltaRechnungenAuftragswertAbs = auftragsWert - sumEigeneRechnungen;
			deltaRechnungenAuftragswertRel = deltaRechnungenAuftragswertAbs / auftragsWert * 100;

			fSummeGestellteRechnungen.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(sumEigeneRechnungenFix)));
			// Payments are shown net of credits, 600 - 50 = 550 in the example. The tooltip lays
			// out gross payments, negated credits and that net result in an HTML table, with a
			// rule above the result; the five arguments fill its cells in order.
			fSummeZahlungsEingaenge1.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(zahlungsEingaenge - gutschriften)));
			fSummeZahlungsEingaenge1.setToolTipText(String.format("<html>" +
					"<table cellpadding=\"0\">" +
					"<tr>" +
					"<td>%1s</td>" +
					"<td align=\"right\">&nbsp;&nbsp;%2s</td>" +
					"</tr>" +
					"<tr>" +
					"<td>%3s</td>" +
					"<td align=\"right\">&nbsp;&nbsp;%4s</td>" +
					"</tr>" +
					"<tr>" +
					"<td><hr></td>" +
					"<td align=\"right\"><hr></td>" +
					"</tr>" +
					"<tr>" +
					"<td></td>" +
					"<td align=\"right\">&nbsp;&nbsp;%5s</td>" +
					"</tr>" +
					"</table>" +
			"</html>", strZahlungsEingaenge, FormatUtils.DECIMAL_MIT_NKS.format(zahlungsEingaenge), strGutschrift, FormatUtils.DECIMAL_MIT_NKS.format(-gutschriften), FormatUtils.DECIMAL_MIT_NKS.format(zahlungsEingaenge - gutschriften)));
			fGestamtSummeAuftrag.setText(FormatUtils.DECIMAL_MIT_NKS.format(auftragsWert));
			// Revenue is likewise shown net of credits, with the same three-line breakdown in its
			// tooltip.
			fSummeErloese.setText(FormatUtils.DECIMAL_MIT_NKS.format(erloeseBisher - gutschriften));
			fSummeErloese.setToolTipText(String.format("<html>" +
					"<table cellpadding=\"0\">" +
					"<tr>" +
					"<td>%1s</td>" +
					"<td align=\"right\">&nbsp;&nbsp;%2s</td>" +
					"</tr>" +
					"<tr>" +
					"<td>%3s</td>" +
					"<td align=\"right\">&nbsp;&nbsp;%4s</td>" +
					"</tr>" +
					"<tr>" +
					"<td><hr></td>" +
					"<td align=\"right\"><hr></td>" +
					"</tr>" +
					"<tr>" +
					"<td></td>" +
					"<td align=\"right\">&nbsp;&nbsp;%5s</td>" +
					"</tr>" +
					"</table>" +
			"</html>", strErloes, FormatUtils.DECIMAL_MIT_NKS.format(erloeseBisher), strGutschrift, FormatUtils.DECIMAL_MIT_NKS.format(-gutschriften), FormatUtils.DECIMAL_MIT_NKS.format(erloeseBisher - gutschriften)));

			// A negative open amount means more was paid than invoiced. The inconsistency text and
			// tooltip then replace the number, and the relative field is cleared.
			if (zahlungenNochOffenAbs >= 0) {
				fDeltaRechnungenEingaengeAbs.setText(FormatUtils.DECIMAL_MIT_NKS.format(zahlungenNochOffenAbs));
				fDeltaRechnungenEingaengeAbs.setToolTipText(null);

				// NaN, which arises when invoices and payments are both zero, shows as 0%, while
				// an exact zero ratio leaves the field empty.
				String zahlungsnNochOffenRelStr = zahlungenNochOffenRel.isNaN() ?
						"0%" : zahlungenNochOffenRel == 0.0 ?
								"" : FormatUtils.DECIMAL_MIT_NKS.format(zahlungenNochOffenRel) + "%";

				fDeltaRechnungenEingaengeRel.setText(zahlungsnNochOffenRelStr);
			} else {
				fDeltaRechnungenEingaengeAbs.setText(datenInkonsistentStr);
				fDeltaRechnungenEingaengeAbs.setToolTipText(datenInkonsistentTooltipStr);
				fDeltaRechnungenEingaengeRel.setText("");
			}

			// Same pattern for open revenue, except that a NaN ratio from a zero order value
			// leaves the field empty.
			if (erloeseNochOffenAbs >= 0) {
				fDeltaAuftragErlosesAbs.setText(FormatUtils.DECIMAL_MIT_NKS.format(erloeseNochOffenAbs));
				fDeltaAuftragErlosesAbs.setToolTipText(null);
				fDeltaAuftragErlosesRel.setText(erloeseNochOffenRel.isNaN() ? "" : FormatUtils.DECIMAL_MIT_NKS.format(erloeseNochOffenRel) + "%");
			} else {
				fDeltaAuftragErlosesAbs.setText(datenInkonsistentStr);
				fDeltaAuftragErlosesAbs.setToolTipText(datenInkonsistentTooltipStr);
				fDeltaAuftragErlosesRel.setText("");
			}

			if (deltaRechnungenAuftragswertAbs >= 0) {
				// Gaps within 0.0001 of zero are printed as a formatted zero, so tiny residues
				// from summed doubles show as 0.
				fDeltaRechnungenNichtGestellteRechnungenAbs.setText(DoubleUtils.isNearNull(deltaRechnungenAuftragswertAbs, 0.0001)? FormatUtils.DECIMAL_MIT_NKS.format(0.0):FormatUtils.DECIMAL_MIT_NKS.format(deltaRechnungenAuftragswertAbs));
				fDeltaRechnungenNichtGestellteRechnungenAbs.setToolTipText(null);
				fDeltaRechnungenGesamtsummeRel.setText(deltaRechnungenAuftragswertRel.isNaN() ? "" : FormatUtils.DECIMAL_MIT_NKS.format(deltaRechnungenAuftragswertRel) + "%");
			} else {
				fDeltaRechnungenNichtGestellteRechnungenAbs.setText(datenInkonsistentStr);
				fDeltaRechnungenNichtGestellteRechnungenAbs.setToolTipText(datenInkonsistentTooltipStr);
				fDeltaRechnungenGesamtsummeRel.setText("");
			}

			kontoLabel.setText(String.format(tr("<html><b>Übersicht für das Konto %1s und den Auftrag %2s</br></html>"), kontoElement.getName(), beleg.getBelegnummer()));
			kontoLabel.setText(String.format(tr("<html><b>Übersicht für den Auftrag %1s &nbsp;(Erlöskonto %2s)</br></html>"), beleg.getBelegnummer(), kontoElement.getName()));
		}
	}

	/**
	 * Creates the heading label with empty text and each value field as a non-editable text field
	 * with a translated caption, all tagged with the panel's module id. The constructor calls this
	 * before adding the components to the layout, since they are null until then.
	 */
	private void initComponents() {
		kontoLabel = new JxLabel(launcher, tr(""));

		fSummeGestellteRechnungen = new JxTextField(launcher, tr("Σ gestellte Rechnungen"), translator, 30, 0);
		fSummeGestellteRechnungen.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fSummeGestellteRechnungen.setEditable(false);

		fGestamtSummeAuftrag = new JxTextField(launcher, tr("Auftragswert"), translator,  30, 0);
		fGestamtSummeAuftrag.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fGestamtSummeAuftrag.setEditable(false);

		fDeltaRechnungenNichtGestellteRechnungenAbs =  new JxTextField(launcher, tr("n.n.g.Rechnungen (abs)"), translator, 30, 0);
		fDeltaRechnungenNichtGestellteRechnungenAbs.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaRechnungenNichtGestellteRechnungenAbs.setEditable(false);

		fDeltaRechnungenGesamtsummeRel = new JxTextField(launcher, tr("Σ (rel)"), translator, 30, 0);
		fDeltaRechnungenGesamtsummeRel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaRechnungenGesamtsummeRel.setEditable(false);

		fSummeZahlungsEingaenge1 = new JxTextField(launcher, tr("eff. Zahlungseingänge"), translator, 30, 0);
		fSummeZahlungsEingaenge1.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fSummeZahlungsEingaenge1.setEditable(false);

		fSummeErloese = new JxTextField(launcher, tr("eff. Erlös"), translator, 30, 0);
		fSummeErloese.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fSummeErloese.setEditable(false);

		fDeltaRechnungenEingaengeAbs = new JxTextField(launcher, tr("Zahlungen offen (abs)"), translator, 30, 0);
		fDeltaRechnungenEingaengeAbs.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaRechnungenEingaengeAbs.setEditable(false);

		fDeltaRechnungenEingaengeRel =  new JxTextField(launcher, tr("Zahlungen offen (rel)"), translator, 30, 0);
		fDeltaRechnungenEingaengeRel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaRechnungenEingaengeRel.setEditable(false);

		fDeltaAuftragErlosesAbs =  new JxTextField(launcher, tr("Erlöse offen (abs)"), translator, 30, 0);
		fDeltaAuftragErlosesAbs.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaAuftragErlosesAbs.setEditable(false);

		fDeltaAuftragErlosesRel = new JxTextField(launcher, tr("Erlöse offen (rel)"), translator, 30, 0);
		fDeltaAuftragErlosesRel.setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.D_ErloesKontoUebersicht");
		fDeltaAuftragErlosesRel.setEditable(false);
	}
}
