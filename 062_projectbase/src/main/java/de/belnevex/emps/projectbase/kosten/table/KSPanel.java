/*
 * Renders one cost/hours cell as a panel of right-aligned labels: cost in NORTH, hours in CENTER,
 * with colour and tooltip chosen from the KSPanelParameter values. The checks run in a fixed order
 * (lager obligo, replacement plans, account flags, calculation factor, hourly rate, display type),
 * and a later branch overwrites the tooltip text and colour set by an earlier one. The translated
 * texts and two configuration flags are static and shared by all instances. initPrerequisites
 * loads them once, on the first parameter-based construction. The text-only constructor needs none
 * of them.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class KSPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * Gibt an, ob eine Einheit (Währung bzw. h) oder ein Prozentzeichen angezeigt wird
	 *
	 */
	public static enum Einheit {YES,NO,PERCENT} 

	/**
	 * Filled together on the first call of initPrerequisites and then reused by every later panel;
	 * the String.format calls below fail on a null format string, so these must be loaded before
	 * use.
	 */
	private static String aeuString,wvString,stundensatzString,faktorString,noFaktorString,tooltipNichtGerechnet,tooltipNichtGerechnetErloes,lagerObligoString,erloesIstEigeneRechnung,erloesIstZahlungseingaenge,erloesPlanAuftragswert,erloesPlanXprokoPlaene,ersatzPlanString;

	/**
	 * Null means the value has not been read yet; once read, it stays for the lifetime of the
	 * class, so later configuration changes are not picked up.
	 */
	private static Boolean eigeneRechnungenSindErloese = null;
	private static Boolean planAusAuftragswerten = null;

	private static String tooltipHKKopf,tooltipKopfkosten,tooltipSEK;

	/**
	 * Einfaches Panel ohne irgendwas nur mit einem String
	 * @param text 
	 * 		der Text
	 */
	public KSPanel(LauncherInterface launcher,String text)
	{
		super();
		super.setLayout(new BorderLayout());
		// A null text becomes an empty label, right-aligned like the cost and hours values.
		JLabel lbl = new JLabel(text != null ? text : "");
		lbl.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lbl, BorderLayout.CENTER);
	}

	/**
	 * Panel für die Anzeige der Kosten und Stunden
	 * @param param
	 * 		Parameter mit Kosten, Stunden, Kontoelement, Währung und Einheit
	 */
	public KSPanel(KSPanelParameter param) {

		Double stundenExt = param.getStundenExt();
		Double stunden = param.getStunden();
		Double kosten = param.getKosten();

		boolean lbAnzeigen = false, ppMatch = false;

		// A nonzero lager obligo switches the cost label to show cost plus obligo in blue, with
		// both parts in the tooltip.
		if(param.getLagerObligo() != null && param.getLagerObligo().doubleValue() != 0) {
			lbAnzeigen = true;
		}

		// A nonzero replacement plan marks the hours label blue and gives it the
		// ERP/replacement-plan tooltip.
		if(param.getPlanStundenErsatz() != null && param.getPlanStundenErsatz() != 0) {
			ppMatch = true;
		}

		// Has to run before any of the static format strings below is used.
		initPrerequisites(param);



		super.setLayout(new BorderLayout());
		JLabel sLabel = new JLabel();
		JLabel kLabel = new JLabel();
		boolean mitToolTip = false;
		String toolTipText = "";
		String waehrung;

		if(param.getWaehrung() != null) {
			// The currency symbol is preferred, with the short code as fallback; without a
			// currency the text "n/a" is used.
			waehrung = (param.getWaehrung().getSymbol() != null ? param.getWaehrung().getSymbol() : param.getWaehrung().getKuerzel());

		}else{
			waehrung = "n/a";
		}

		// Null, NaN, and costs that DoubleUtils.isNearNull treats as within 0.49 of zero all
		// become 0.0, so such a cost produces no cost label unless there is a lager obligo.
		if(kosten == null || kosten.isNaN() || DoubleUtils.isNearNull(kosten, 0.49)){
			kosten = 0.0;
		}

		if(stunden == null){
			stunden = 0.0;

		}
		if(stundenExt == null){
			stundenExt = 0.0;

		}

		// The cost label is only added when there is something to show, so a zero-cost cell leaves
		// NORTH empty.
		if(kosten!=0 || lbAnzeigen) {
			if(lbAnzeigen) {
				// Example: cost 1000 and lager obligo 250 with unit YES display 1250 plus the
				// currency, formatted without decimals.
				kLabel.setText(FormatUtils.DECIMAL_OHNE_NKS.format(kosten+param.getLagerObligo())+((param.getEinheit() == Einheit.YES) ? (" "+((waehrung != null) ? waehrung : "   ")) : ""));
				kLabel.setForeground(Color.BLUE.brighter());
				toolTipText = String.format(lagerObligoString, FormatUtils.DECIMAL_OHNE_NKS.format(kosten),FormatUtils.DECIMAL_OHNE_NKS.format(param.getLagerObligo()));
				mitToolTip = true;
			}else{
				if(param.getEinheit() == Einheit.PERCENT) {
					kLabel.setText(FormatUtils.DECIMAL_OHNE_NKS.format(kosten)+"%");

				}else{
					kLabel.setText(FormatUtils.DECIMAL_OHNE_NKS.format(kosten)+((param.getEinheit() == Einheit.YES) ? (" "+((waehrung != null) ? waehrung : "   ")) : ""));

				}
			}

			kLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			// The red colour for a negative cost replaces the blue obligo colour, but account or
			// display-type colours set further down still override it.
			if(kosten<0){
				kLabel.setForeground(Color.RED.darker()); 
			}
			add(kLabel, BorderLayout.NORTH);
		}
		// Hours are shown when either the internal or the external part is not near zero; the
		// label shows their sum, for example 6 + 2 as "8 h" with unit YES.
		if(!DoubleUtils.isNearNull(stunden, 0.49) || !DoubleUtils.isNearNull(stundenExt, 0.49)){
			sLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			add(sLabel, BorderLayout.CENTER);
			if(ppMatch) {
				sLabel.setForeground(Color.BLUE.brighter());
				// The effective plan is the hours value. Missing ERP or replacement plan values
				// are shown as 0.
				toolTipText = String.format(ersatzPlanString,FormatUtils.DECIMAL_OHNE_NKS.format(stunden),FormatUtils.DECIMAL_OHNE_NKS.format(ObjectUtils.coalesce(param.getPlanStundenERP(),0.0)),FormatUtils.DECIMAL_OHNE_NKS.format(ObjectUtils.coalesce(param.getPlanStundenErsatz(), 0.0)));
				mitToolTip = true;
			}
			sLabel.setText(FormatUtils.DECIMAL_OHNE_NKS.format(stunden+stundenExt)+(param.getEinheit() == Einheit.YES ? " h" : ""));

		}
		Double stdsatz;
		KontoElement konto = param.getKontoelement();
		if(konto != null) {
			// Accounts that are not counted, and revenue accounts, get both labels in dark cyan
			// and replace any earlier tooltip with the matching explanatory text.
			if(!konto.wirdGerechnet || konto.isErloesKonto) {
				kLabel.setForeground(Color.CYAN.darker().darker());
				sLabel.setForeground(Color.CYAN.darker().darker());
				if(konto.isErloesKonto) {
					toolTipText=tooltipNichtGerechnetErloes;
				}else{
					toolTipText = tooltipNichtGerechnet;
				}
				mitToolTip = true;
			}else {
				// The double-click hint only applies to plain cost accounts: not an hours account,
				// virtual account or calculation account, and no lager obligo. It overwrites the
				// replacement-plan tooltip.
				if(!konto.getIsStundentraeger() && !konto.getIsVirtual() && !konto.getIsRechenKonto() && !lbAnzeigen) {
					toolTipText = "<html>Hier Doppelklicken, um eine Übersicht der"+"<br>"+"enthaltenen Kostenbuchungen zu erhalten.</html>";
					mitToolTip = true;
				}
			}

			// Calculation accounts show their factor for the booking period. The pattern only
			// checks for digit runs around a slash and also accepts an empty run on either side. A
			// missing period entry shows factor 0.0, and a missing per-account map shows the
			// no-factor text.
			if(konto.getIsRechenKonto() && param.getBuchungsperiode() != null && Pattern.matches("\\d*/\\d*", param.getBuchungsperiode())){
				@SuppressWarnings("unchecked")
				HashMap<String, Double> faktorProPeriode = param.getRenderer().getKontoFaktorMap().get(konto);
				if(faktorProPeriode != null) {
					Double faktorWert = faktorProPeriode.get(param.getBuchungsperiode());

					String faktor = FormatUtils.DECIMAL_MIT_NKS.format(faktorWert != null ? faktorWert : 0.0);

					toolTipText = String.format(faktorString, faktor);
				}else{
					toolTipText = String.format(noFaktorString);
				}

				mitToolTip = true;
			}

			// Stundensatz aus Kosten und Stunden; ungültige Werte ergeben null
			stdsatz = kosten/(stunden + ((stundenExt!=null) ? stundenExt : 0 ));

			// The average hourly rate is cost divided by total hours, for example 800 / (6 + 2) =
			// 100. Zero hours give NaN or Infinity and become null, and -0.0 is normalised to 0.0
			// so no negative zero is printed.
			if(stdsatz.isNaN() || stdsatz.isInfinite()){
				stdsatz = null;}else{if(Double.doubleToLongBits(stdsatz)==Double.doubleToLongBits(-0.0d)){stdsatz = 0.0;}}

			// For hours accounts, an external account lists internal and external hours
			// separately. An internal account shows the average rate, with the currency symbol
			// only for unit YES. If the rate is null, the earlier tooltip text stays and is still
			// shown.
			if(konto.getIskonto() && konto.getIsStundentraeger()) {

				String waehrungString = param.getWaehrung() != null ? param.getWaehrung().getSymbol() : "";
				if(!konto.getIsIntern()) {
					toolTipText = String.format("<html>%1s: "+ FormatUtils.DECIMAL_OHNE_NKS.format(stunden)+" <br>"+
							"%2s: "+ FormatUtils.DECIMAL_OHNE_NKS.format(stundenExt)+"</html>",aeuString,wvString);
				}else if (stdsatz != null) {
					toolTipText = String.format("∅ %1s: "+ FormatUtils.DECIMAL_OHNE_NKS.format(stdsatz) + (param.getEinheit() == Einheit.YES ? waehrungString : "") , stundensatzString);
				}
				mitToolTip = true;
			}
		}


		// The display type is checked last and overrides colours and tooltip. Its tooltip is only
		// shown when the normalised cost is nonzero, even if an earlier branch had switched the
		// tooltip on.
		if (param.getAnzeigeTyp() == KostenTreeModelAktivProjekte.AnzeigeTyp.KOPFKOSTEN ) {
			kLabel.setForeground(Color.BLUE);
			sLabel.setForeground(Color.BLUE);
			toolTipText = tooltipKopfkosten;
			mitToolTip = kosten != 0;
		}
		else if (param.getAnzeigeTyp() == KostenTreeModelAktivProjekte.AnzeigeTyp.SEK ) {			
			kLabel.setForeground(Color.BLUE);
			sLabel.setForeground(Color.BLUE);
			toolTipText = tooltipSEK;
			mitToolTip = kosten != 0;
		}
		else if (param.getAnzeigeTyp() == KostenTreeModelAktivProjekte.AnzeigeTyp.KOPFHK ) {
			kLabel.setForeground(Color.CYAN.darker().darker());
			sLabel.setForeground(Color.CYAN.darker().darker());
			toolTipText = tooltipHKKopf;
			mitToolTip = kosten != 0;
		}



		// ohne Text wird kein Tooltip angezeigt
		if (toolTipText.equalsIgnoreCase("")) {
			mitToolTip = false;
		}

		if(mitToolTip) {
			// The tooltip is set on both labels and on the panel, so hovering anywhere in the cell
			// shows it.
			kLabel.setToolTipText(toolTipText);
			sLabel.setToolTipText(toolTipText);
			super.setToolTipText(toolTipText);
		}
	}

	private void initPrerequisites(KSPanelParameter param)
	{
		// wvString is the marker for the whole block: all texts are assigned together, so a
		// non-null wvString means everything below is already loaded.
		if(wvString == null) {
			if(eigeneRechnungenSindErloese == null) {
				eigeneRechnungenSindErloese = ProjektUtils.getEigeneRechnungenSindIstErloese(param.getLauncher().getDataserver());
			}

			if(planAusAuftragswerten == null) {
				planAusAuftragswerten = param.getLauncher().getDataserver().getKonfig("apm.erloesplan.aus.zahlungsterminen", Konfiguration.APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN_DEFAULT).getBool();
			}

			wvString = param.getLauncher().getTranslator().translate("Stunden aus WV");
			aeuString = param.getLauncher().getTranslator().translate("Stunden aus AÜ");
			stundensatzString = param.getLauncher().getTranslator().translate("Stundensatz");
			erloesIstEigeneRechnung = param.getLauncher().getTranslator().translate("Anzeige der eigenen gestellten Rechnungen");
			erloesIstZahlungseingaenge = param.getLauncher().getTranslator().translate("Anzeige der Zahlungseingänge");
			erloesPlanAuftragswert = param.getLauncher().getTranslator().translate("Anzeige der summierten Auftragswerte");
			erloesPlanXprokoPlaene = param.getLauncher().getTranslator().translate("Anzeige der Plankosten des Kontos");
			tooltipNichtGerechnet = param.getLauncher().getTranslator().translate("<html><p color=red>Diese Kosten sind rein informativ und<br>werden bei der kumulierten Darstellung<br>nicht berücksichtigt.</p></html>");
			tooltipHKKopf = param.getLauncher().getTranslator().translate("<html><p color=red>Herstellkosten der Projektwurzel. Diese Kosten sind rein informativ<br> und werden bei der kumulierten Darstellung nicht berücksichtigt.</p></html>");
			tooltipKopfkosten = param.getLauncher().getTranslator().translate("<html>Kosten oder Pläne, die direkt auf der Projektwurzel gebucht wurden.</html>");
			tooltipSEK = param.getLauncher().getTranslator().translate("<html>Sondereinzelkosten aus dem gesamten Projekt.</html>");
			// This text is built from a translated template with the translated
			// tooltipNichtGerechnet appended, so that string must be assigned first. The two
			// placeholders take the actual-value and plan-value descriptions chosen by the two
			// configuration flags.
			tooltipNichtGerechnetErloes = String.format(param.getLauncher().getTranslator().translate("<html><p color=red>Erlöskonto<br><br>"
					+ "Istwert: %1s<br>"
					+ "Planwert: %2s<br><br>"
					+tooltipNichtGerechnet),
					eigeneRechnungenSindErloese ? erloesIstEigeneRechnung : erloesIstZahlungseingaenge,
							planAusAuftragswerten ? erloesPlanAuftragswert : erloesPlanXprokoPlaene
					);

			faktorString = param.getLauncher().getTranslator().translate("Berechnungsfaktor: %1s");
			noFaktorString = param.getLauncher().getTranslator().translate("Kein Faktor");
			lagerObligoString = param.getLauncher().getTranslator().translate("<html>Obligo: %1s<br>Lagerobligo: %2s</html>");
			ersatzPlanString = param.getLauncher().getTranslator().translate("<html>Auf diesem Projektelement<br>sind Ersatzpläne vorhanden.<hr>Effektiver-Plan: %1sh<br>ERP-Plan %2sh<br>Ersatz-Plan: %3sh</html>");
		}
	}
}
