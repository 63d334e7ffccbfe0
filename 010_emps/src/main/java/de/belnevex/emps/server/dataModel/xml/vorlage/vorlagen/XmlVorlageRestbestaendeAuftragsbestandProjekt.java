/*
 * Writes the remaining order stock report for one project element into the XML document.
 * fillDocument() checks that the caller object is a ProjektElement and calls init, which reads the
 * day and month limits from the criteria into the two fields and writes the header.
 * fillDocument(ProjektElement) then appends one block of figures for the element's root. The two
 * fields are the state these methods share, so init has to run before any project block is
 * written. Subclasses may call init once and the element method many times, as the Ok report does.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageRestbestaendeAuftragsbestandProjekt extends AbstractXmlVorlage {

	/**
	 * Age limit in days for own open invoices, passed to getEigeneRechnungenOffenLaengerAls and
	 * written to the header; -1 when the criterion is missing.
	 */
	private int anzahlTage;
	/**
	 * Month limit; within this class it is only written to the header as TAG_ANZAHL_MONATE, and is
	 * -1 when the criterion is missing.
	 */
	private int anzahlMonate;


	public XmlVorlageRestbestaendeAuftragsbestandProjekt(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws Exception {
		// The check comes before init, so a wrong caller object throws before any header is
		// written.
		if(!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein ProjektElement.");
		}

		init();

		final ProjektElement projektElement = (ProjektElement) super.getAufrufObjekt();
		fillDocument(projektElement);
	}

	 /**
	  * Resets both limits to -1 first, so values from an earlier run never carry over when
	  * criterion KRITERIUM_ANZAHL_TAGE or KRITERIUM_ANZAHL_MONATE is missing.
	  */
	 public void init(){
		anzahlTage = -1;
		anzahlMonate = -1;

		// The local variables shadow the fields, hence the this. prefix below; a criterion that is
		// not an Integer makes the cast throw ClassCastException.
		Integer anzahlTage = (Integer)super.getKriteriumOfMap(XmlVorlage.KRITERIUM_ANZAHL_TAGE);
		if(anzahlTage != null){
			this.anzahlTage = anzahlTage;
		}
		Integer anzahlMonate = (Integer)super.getKriteriumOfMap(XmlVorlage.KRITERIUM_ANZAHL_MONATE);
		if(anzahlMonate != null){
			this.anzahlMonate = anzahlMonate;
		}

		// The header comes last because it prints both limits; calling it before the lookups would
		// print -1 from the reset.
		addKopfdaten();
	}

	@Override
	public void addTranslations() {
		final Translator translator = super.getTranslator();
		
		// Without a translator nothing is written, not even the translations element.
		if(translator == null){
			return;
		}
		super.insertTag("translations", true);
		
		//translations
		super.insertTag("translated", true);
		// Each entry stores the label's source text as key and the translator's text for it as
		// value, so the report can look labels up by their source text.
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-Nr.");
		super.addAttribute("value", translator.translate("Projekt-Nr."), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Projektname");
		super.addAttribute("value", translator.translate("Projektname"), true);
		
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Σ Auftragswerte");
		super.addAttribute("value", translator.translate("Σ Auftragswerte"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Eigene Rechnungen");
		super.addAttribute("value", translator.translate("Eigene Rechnungen"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Σ gestellt");
		super.addAttribute("value", translator.translate("Σ gestellt"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Σ eingegangen");
		super.addAttribute("value", translator.translate("Σ eingegangen"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Offene Erlöse in Bezug auf");
		super.addAttribute("value", translator.translate("Offene Erlöse in Bezug auf"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Rechnungen");
		super.addAttribute("value", translator.translate("Rechnungen"), true);
		
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt");
		super.addAttribute("value", translator.translate("Projekt"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Kosten");
		super.addAttribute("value", translator.translate("Kosten"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Plan");
		super.addAttribute("value", translator.translate("Plan"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Ist");
		super.addAttribute("value", translator.translate("Ist"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Ergebnis");
		super.addAttribute("value", translator.translate("Ergebnis"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Σ nicht gestellt");
		super.addAttribute("value", translator.translate("Σ nicht gestellt"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Planergebnis");
		super.addAttribute("value", translator.translate("Planergebnis"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Istergebnis");
		super.addAttribute("value", translator.translate("Istergebnis"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Monate");
		super.addAttribute("value", translator.translate("Monate"), true);
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Δ");
		super.addAttribute("value", translator.translate("Δ"), true);
		
		
		super.insertTag("translated", true);
		super.addAttribute("key", "Restbestände Auftragsbestand");
		super.addAttribute("value", translator.translate("Restbestände Auftragsbestand"), true);
		
		super.insertTag("translated", true);
		// This entry writes the key text itself as value instead of asking the translator.
		super.addAttribute("key", "Daten inkonsistent!");
		super.addAttribute("value", "Daten inkonsistent!", true);
		
		super.setTagZeigerAufParent();
	}

	protected void addKopfdaten(){
		super.insertTag("header", true);

		// The creation time is stored as milliseconds, with the unit noted in an attribute.
		super.insertTag("creation_date", changeToMilliseconds(new Date()), true);
		super.addAttribute("unit", "milliseconds", true);
		super.insertTag("TAG_ANZAHL_TAGE", changeToString(anzahlTage));
		super.insertTag("TAG_ANZAHL_MONATE", changeToString(anzahlMonate));

		// Records whether own issued invoices count as revenue, as ProjektUtils reports it for
		// this server.
		super.insertTag("TAG_APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES", changeToString(ProjektUtils.getEigeneRechnungenSindIstErloese(getServer())));
		super.setTagZeigerAufParent();
	}

	/**
	 * All figures come from projektElement.getRootElement(), so a child element yields the same
	 * block as its root.
	 */
	protected void fillDocument(ProjektElement projektElement) {
		final ProjektElement rootElement = projektElement.getRootElement();
		final HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();

		helperObjectToXmlMaker.addProjektElementBasics(this, false, rootElement);

		super.insertTag("sum_of_oder_values", super.roundToTwoPosAfterDecimalPoint(rootElement.getGesamtNettoAuftragsWertForRoot()));

		// The two revenue-account values stay 0 when there is no root SD document or it has no
		// revenue account, and istKosten stays 0 without an account root for the user.
		double kostenForKonto = 0;
		double summeKostenForKonto = 0;
		double planKosten = rootElement.getSumAllPlankostenAsDouble();
		double istKosten = 0;


		SDBeleg rootSDBeleg = rootElement.getRootSDBeleg();

		// Two views of the cost data: KDR feeds the actual costs and the revenue-account sums, KD
		// feeds the open invoice sum below; the raw Map cast drops the generic types.
		final KostenDaten kostenDatenRekursiv = new KostenDaten(getServer(), rootElement, (Map) rootElement.getKosten(CacheTyp.KDR));
		final KostenDaten kostenDaten = new KostenDaten(getServer(), rootElement, (Map) rootElement.getKosten(CacheTyp.KD));
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getServer());

		if(kontenplanRootUser != null){
			istKosten = kostenDatenRekursiv.getKosten(kontenplanRootUser);
		}

		// Credit notes are taken over all SD documents of the root and written as a positive
		// amount.
		double gutschriftenWert = Math.abs(rootElement.getGutschriftenWert(rootElement.getAllSDBelege()));//Gutschriften Wert

		if(rootSDBeleg!=null && rootSDBeleg.getErloesKonto() != null){
			kostenForKonto = kostenDatenRekursiv.getObligo(rootSDBeleg.getErloesKonto());
			summeKostenForKonto = Math.abs(kostenDatenRekursiv.getKosten(rootSDBeleg.getErloesKonto()));
		}
			
		// Written as a positive value; for example an obligo of -1200.5 on the revenue account
		// gives sum_of_invoices 1200.5.
		super.insertTag("sum_of_invoices", super.roundToTwoPosAfterDecimalPoint(Math.abs(kostenForKonto)));
		super.insertTag("sum_of_incoming_payments", super.roundToTwoPosAfterDecimalPoint(summeKostenForKonto));
		
		// Open invoices are obligo minus costs from the KD data, both called with true; for
		// example 5000 obligo and 3000 costs give 2000.
		super.insertTag("TAG_SUMME_OFFENE_RECHNUGNEN", super.roundToTwoPosAfterDecimalPoint(kostenDaten.getObligo(true) - kostenDaten.getKosten(true, false)));
		//Füge alle eigenen Rechnungen des Projekts hinzu, die länger als {anzahlTage} Tage offen sind
		Set<KostenBuchung> eigeneRechnungenOffenLaengerAls = rootElement.getEigeneRechnungenOffenLaengerAls(this.anzahlTage);
		for(KostenBuchung kostenBuchung : eigeneRechnungenOffenLaengerAls){
			helperObjectToXmlMaker.addKostenBuchung(this, true, kostenBuchung);
		}
		
		super.insertTag("plan_costs", super.roundToTwoPosAfterDecimalPoint(planKosten));
		super.insertTag("real_costs", super.roundToTwoPosAfterDecimalPoint(istKosten));
		// Delta is plan minus actual, so overspending is negative: plan 10000 and actual 12500
		// give -2500.
		super.insertTag("delta_costs", super.roundToTwoPosAfterDecimalPoint(planKosten-istKosten));
		
		// One entry per payment date of the root, in the order getZahlungstermine returns them.
		for(final ZahlungsTermin zahlungsTermin : rootElement.getZahlungstermine()){
			helperObjectToXmlMaker.addZahlungsTermin(this, true, zahlungsTermin);
		}
		
		super.insertTag("TAG_GUTSCHRIFTEN", super.roundToTwoPosAfterDecimalPoint(gutschriftenWert));

		super.setTagZeigerAufParent();
	}
}
