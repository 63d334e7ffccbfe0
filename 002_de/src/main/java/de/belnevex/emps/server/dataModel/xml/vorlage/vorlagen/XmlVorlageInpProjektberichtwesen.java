/*
 * Builds the XML for the INP project-reporting template from a project tree. fillDocument() checks
 * that the calling object is a ProjektElement, then init() loads the data server and a role
 * object. fillDocument(ProjektElement) then writes the root project's master data, its
 * project-leader roles, its hours and costs, each child's hours and costs, the customer with
 * address, a cost summary and one order block per SD document. Every container tag opened with
 * insertTag(name, true) is matched by a later setTagZeigerAufParent call, so the nesting follows
 * the order of calls. Hours and costs come either from the element's ERP hour values or from
 * KostenDaten bookings, chosen by one server setting that is read once per document.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.Duration;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
*
* Entspricht der Vorlage <b>"INP - Projektberichtwesen"</b>.<br>
* Hiermit wird das XSD-Schema an entsprechender Stelle aufgefuellt.
*
*/
public class XmlVorlageInpProjektberichtwesen extends AbstractXmlVorlage {

	/**
	 * Set by init() from the calling object's object store and used by every cost and setting
	 * lookup below, so init() must run before any fill method.
	 */
	private DataServer server;
	/**
	 * Role object loaded by a fixed id in init(); roles on the project equal to it are written as
	 * project_role entries.
	 */
	private Firmenrolle projektleiter;

	/**
	 * Hands the logged-on user to the base template; a ParserConfigurationException from the base
	 * constructor propagates to the caller.
	 */
	public XmlVorlageInpProjektberichtwesen(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}


	@Override
	public void fillDocument() throws ClassCastException {
		// Only ProjektElement callers are accepted; anything else fails with a ClassCastException
		// before any tag is written.
		if (!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Projekt.");
		}
		ProjektElement projektElement = (ProjektElement) super.getAufrufObjekt();

		init();
		// The report is always built from the root element, so calling this on a subproject still
		// describes the whole tree from its top.
		fillDocument(projektElement.getRootElement());
	}


	/**
	 * This template registers no translation entries.
	 */
	@Override
	public void addTranslations() {
	}

	public void init() {
		// The server is resolved per calling object, so a template reused for a project in another
		// object store picks up that store's server here.
		server = DataServer.getInstance(super.getAufrufObjekt().getObjectStore());
		projektleiter = (Firmenrolle) server.getObject(2000011L);
	}

	/**
	 * Writes the complete root_project tree and leaves it closed again: root_project and
	 * root_order are both opened here and closed by the two calls at the end.
	 */
	public void fillDocument(ProjektElement projektElement) {

		// Actual-cost data of the given element from its KDR cache; it feeds the root's hour
		// block, the cost summary and the revenue figures.
		KostenDaten kd_main = new KostenDaten(server, projektElement,
				(Map)projektElement.getKosten(CacheTyp.KDR));

		// Read once and reused for the root and every child, so all hour and cost blocks in one
		// document use the same ERP-or-bookings source.
		boolean isERPDependant = ProjektUtils.getErpLiefertStunden(server);

		// Every SD document of the element; the root one is written in root_order and the others
		// become nested order tags further down.
		List<SDBeleg> allSDBelege = projektElement.getAllSDBelege();

		super.insertTag("root_project", true);

		// Projektnummer
		super.insertTag("project_number", projektElement.getProjektNummerFull(), true);
		// Each value tag opened with insertTag(..., true) is followed by an addAttribute whose
		// last argument is true; keep that pairing when adding tags.
		super.addAttribute("number", "1", true);

		// Projekttitel
		super.insertTag("project_name", projektElement.getName(), true);
		super.addAttribute("number", "2", true);

		// Start-Datum
		super.insertTag("start_date", super.changeToMilliseconds(projektElement.getLaufzeitStart()), true);
		// The unit attribute is added without the trailing flag, so it lands on the same
		// start_date tag as the number attribute that follows.
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "3", true);

		// Ende-Datum
		super.insertTag("end_date", super.changeToMilliseconds(projektElement.getLaufzeitEnde()), true);
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "3", true);

		// Status
		super.insertTag("project_status", projektElement.getStatus().getName(getServer()), true);
		super.addAttribute("number", "3a", true);

		// Geschaeftsbereich
		super.insertTag("business_division", projektElement.getGeschaeftsbereich().getName(), true);
		super.addAttribute("number", "4", true);

		// Projekt-Typ
		super.insertTag("project_type", projektElement.getProjektTyp().getName(), true);
		super.addAttribute("number", "-", true);

		// Projekt-UnterTyp
		super.insertTag("project_sub_type", projektElement.getRealProjektUnterTyp().getName(), true);
		super.addAttribute("number", "5", true);

		// Projektleiter
		for (XProjektelementFirmenrollePerson firmenrollePerson : projektElement.getRollen()) {
			de.belnevex.emps.server.dataModel.rrm.Firmenrolle firmenrolle = firmenrollePerson.getFirmenrolle();

			if (firmenrollePerson != null && firmenrolle != null) {
				if (firmenrolle.equals(projektleiter)) {
					this.addProjktleiter(firmenrollePerson);
				}
			}
		}

		// Geleistete Stunden und Kosten
		this.addDlKalkulation(projektElement, isERPDependant, kd_main);

		// Teilprojekte, wenn vorhanden
		List<ProjektElement> children = projektElement.getChildren();
		// Only the elements in the returned children list are written here, each with number, name
		// and hour/cost block; nothing recurses into their own children.
		for (ProjektElement pe : children) {
			// Opens a project container that the setTagZeigerAufParent at the end of the loop body
			// closes.
			super.insertTag("project", true);

			// Projektnummer
			super.insertTag("project_number", pe.getProjektNummerFull());

			// Projekttitel
			super.insertTag("project_name", pe.getName());

			// Each child gets its own KostenDaten from its own KDR cache, so its figures are not
			// the root's totals.
			KostenDaten kd = new KostenDaten(server, pe, (Map) pe.getKosten(CacheTyp.KDR));

			// Geleistete Stunden und Kosten
			this.addDlKalkulation(pe, isERPDependant, kd);

			super.setTagZeigerAufParent();
		}

		// Kunde
		this.insertTag("customer", true);
		// No trailing flag here because customer is a container; its closing setTagZeigerAufParent
		// follows after the address.
		super.addAttribute("number", "7");

		// Stays null when the root has no root SD document or that document has no company;
		// addKundenadresse then writes empty address fields.
		Company company = null;
		String kundenNummer = "";

		// The root element is taken again so that direct callers passing a subproject still get
		// the root's customer.
		SDBeleg rootSDBeleg = projektElement.getRootElement().getRootSDBeleg();
		if (rootSDBeleg != null) {
			company = rootSDBeleg.getCompany();
			if (company != null) {
				// A missing customer number gives an empty customer_number tag instead of the text
				// "null".
				kundenNummer = company.getKundennummer()==null?"":company.getKundennummer().toString();
			}
		}

		// Kundennummer
		this.insertTag("customer_number", kundenNummer);

		// Adresse
		this.addKundenadresse(projektElement, company);

		super.setTagZeigerAufParent();

		// Kostendaten
		this.addKostendaten(projektElement, rootSDBeleg, kd_main);

		// root_order stays open across the root document's data and all further order tags, and is
		// closed by the first of the two final parent moves.
		super.insertTag("root_order", true);

		// Basisdaten des Auftrags
		this.addBasisdatenDesAuftrags(projektElement, rootSDBeleg);

		// Buchungen auf eigene Konten
		this.addBuchungen(projektElement, rootSDBeleg);
		// Untergeordnete Belege
		for (SDBeleg beleg : allSDBelege) {
			// The root document is already written directly under root_order, so it is skipped
			// here. When there is no root document, every SD document gets an order tag.
			if (!beleg.equals(rootSDBeleg)) {
				super.insertTag("order", true);

				// Basisdaten des Auftrags
				this.addBasisdatenDesAuftrags(projektElement, beleg);

				// Buchungen auf eigene Konten
				this.addBuchungen(projektElement, beleg);

				super.setTagZeigerAufParent();
			}
		}

		// Closes root_order; the next call closes root_project.
		super.setTagZeigerAufParent();

		super.setTagZeigerAufParent();
	}

	/**
	 * Writes the element's plan hours, actual hours in total, internal and external, its actual
	 * costs, the date of its last booking and its average hourly rate. The ERP flag decides for
	 * each figure whether it comes from the element's stored ERP values or from KostenDaten.
	 */
	private void addDlKalkulation(ProjektElement projektElement, boolean isErpDep, KostenDaten kostenDaten) {
		// Example with the flag false: 30 internal and 10 external hours from KostenDaten give 40
		// hours in total.
		Duration gesamtGeleistet = this.getGesamtGeleistet(projektElement, isErpDep, kostenDaten);
		// Example with the flag true: 40 actual hours at a stored average rate of 85.0 give
		// 3400.0.
		double kosten = this.getGesamtKosten(projektElement, isErpDep, kostenDaten);

		super.insertTag("plan_hour", super.changeToMilliseconds(projektElement.getPlanstundenVonKonten()), true);
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "36", true);

		super.insertTag("archieved", super.changeToMilliseconds(gesamtGeleistet), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "37", true);

		super.insertTag("archieved_internal", super.changeToMilliseconds(this.getGesamtInternGeleistet(projektElement, isErpDep, kostenDaten)), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "38", true);

		super.insertTag("archieved_external", super.changeToMilliseconds(this.getGesamtExternGeleistet(projektElement, isErpDep, kostenDaten)), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "39", true);

		super.insertTag("real_costs", super.roundToTwoPosAfterDecimalPoint(kosten), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "40", true);

		super.insertTag("date_of_last_booking", super.changeToMilliseconds(projektElement.getStandGeleistet()), true);
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "41", true);

		super.insertTag("middle_hourly_rate", super.roundToTwoPosAfterDecimalPoint(this.getMittlererStundenSatz(projektElement, isErpDep, kostenDaten)), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "42", true);
	}

	/**
	 * Writes invoice, payment and credit sums for one SD document; a null document or one without
	 * a revenue account writes zeros, so the three tags always appear.
	 */
	private void addBuchungen(ProjektElement projektElement, SDBeleg sdBeleg) {
		double sumEigeneRechnungenFix = 0.0;
		double zahlungsEingaenge = 0.0;

		double gutschriften = 0.0;

		if (sdBeleg != null) {

			// Credit notes are taken only for this one document, not for all documents of the
			// project.
			gutschriften = projektElement.getGutschriftenWert(Arrays.asList(sdBeleg));
			// Math.abs makes the result non-negative regardless of sign, e.g. -250.0 becomes
			// 250.0, and the near-null helper handles rounding residue around zero before that.
			gutschriften = Math.abs(DoubleUtils.getNullIfNearNull(gutschriften * -1).doubleValue());

			if (sdBeleg.getErloesKonto() != null) {
				// Sums the obligo and payment values of every project account linked to the
				// document's revenue account, each filtered to this document.
				for (XProjektKonto x : projektElement.getXProjektKonten(sdBeleg.getErloesKonto())) {
					sumEigeneRechnungenFix += x.getObligoWert(sdBeleg);
					zahlungsEingaenge += x.getZahlungseingangWert(sdBeleg);
				}
			}
		}

		// Summe Eigene Rechnungen
		super.insertTag("sum_of_invoices", super.roundToTwoPosAfterDecimalPoint(Math.abs(sumEigeneRechnungenFix)), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "28,32", true);

		// Summe der realen Zahlungseingänge
		super.insertTag("sum_of_incoming_payments", super.roundToTwoPosAfterDecimalPoint(Math.abs(zahlungsEingaenge)), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "30,34", true);

		// Summe der Gutschriften
		super.insertTag("sum_of_credit_items", super.roundToTwoPosAfterDecimalPoint(gutschriften), true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "31,35", true);
	}

	/**
	 * Writes the order's master data; with a null document every field is an empty string, so the
	 * tag structure stays the same.
	 */
	private void addBasisdatenDesAuftrags(ProjektElement projektElement, SDBeleg sdBeleg) {
		String auftragsnummer  = "";
		String bezeichnung = "";
		String kundenBestellnummer= "";
		String auftragswert = "";
		String summeAuftragswert = "";
		String auftragsdatum = "";
		String lieferdatum = "";

		if (sdBeleg != null) {
			auftragsnummer = super.changeToString(sdBeleg.getBelegnummer());
			bezeichnung = super.changeToString(sdBeleg.getName());
			kundenBestellnummer = super.changeToString(sdBeleg.getKundenbestellnummer());
			auftragswert = super.roundToTwoPosAfterDecimalPoint(sdBeleg.getNettowert());
			// Taken from the project element rather than the document, so every order block in one
			// report carries the same total.
			summeAuftragswert = super.roundToTwoPosAfterDecimalPoint(projektElement.getGesamtNettoAuftragsWertForRoot());

			auftragsdatum = super.changeToMilliseconds(sdBeleg.getKundenbestelldatum());
			lieferdatum = super.changeToMilliseconds(sdBeleg.getLieferdatum());
		}

		// Auftragsnummer
		super.insertTag("order_number", auftragsnummer, true);
		super.addAttribute("number", "15", true);

		// Bezeichnung
		super.insertTag("order_name", bezeichnung, true);
		super.addAttribute("number", "16", true);

		// Kundenbestellnummer
		super.insertTag("custommer_reference_number", kundenBestellnummer, true);
		super.addAttribute("number", "16a", true);

		// Auftragswert
		super.insertTag("order_value", auftragswert, true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "17,29,33", true);

		// Summe der Auftragswerte
		super.insertTag("sum_of_oder_values", summeAuftragswert, true);
		super.addAttribute("unit", "double");
		super.addAttribute("number", "18", true);

		// Auftragsdatum
		super.insertTag("order_date", auftragsdatum, true);
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "19", true);

		// Lieferdatum
		super.insertTag("date_of_delivery", lieferdatum, true);
		super.addAttribute("unit", "milliseconds");
		super.addAttribute("number", "20", true);
	}

	/**
	 * Writes the costs container: one booking_period per external booking period, then totals for
	 * actual, obligo and plan costs, surcharged cost figures, and revenues. All figures refer to
	 * the account root returned for the user.
	 */
	private void addKostendaten(ProjektElement projektElement, SDBeleg rootSDBeleg, KostenDaten kostenDaten) {
		super.insertTag("costs", true);
			KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(server);

			// Plan-cost data from the PKD cache; it supplies plan costs, plan hours and the
			// revenue accounts used by getErloesPlan.
			PlanKostenDaten planKostenDaten = new PlanKostenDaten((Map)projektElement.getKosten(CacheTyp.PKD));

				// Buchungsperioden
				for (String buchungsPeriodeDate : kostenDaten.getAllBuchungsperiodenExtern()) {
					// The period string is parsed once to obtain the month and year attributes of
					// the booking_period tag.
					BuchungsPeriode bp = new BuchungsPeriode(buchungsPeriodeDate);

					Double istKostenBP = kostenDaten.getKosten(buchungsPeriodeDate, kontenplanRootUser);

					Double istStundenBP = kostenDaten.getAnzahlHGesamt(buchungsPeriodeDate, kontenplanRootUser);
					Double istStundenExternBP = kostenDaten.getAnzahlHAusKostenbuchungen(buchungsPeriodeDate, kontenplanRootUser);

					// Hours from cost bookings are added to the period's hour total; both values
					// must be non-null because the sum unboxes them.
					istStundenBP += istStundenExternBP;

					// Opens booking_period; it is closed at the end of each loop pass, so periods
					// become siblings.
					super.insertTag("booking_period", true);

					super.addAttribute("month", super.changeToString(bp.getMonat()));
					super.addAttribute("year", super.changeToString(bp.getJahr()));

					// Ist-Kosten
					super.insertTag("real_costs", super.roundToTwoPosAfterDecimalPoint(istKostenBP), true);
					super.addAttribute("unit", "double");
					super.addAttribute("number", "8", true);

					// Ist-Stunden
					super.insertTag("real_hour", super.changeToMilliseconds(istStundenBP), true);
					super.addAttribute("unit", "decimal_hour");
					super.addAttribute("number", "9", true);

					super.setTagZeigerAufParent();
				}

				// Interne Positionen
				List<de.belnevex.emps.server.dataModel.projekte.InternPosition> allInternePositionen =
						projektElement.getAllInternePositionen();

				Double istKosten = kostenDaten.getKosten(kontenplanRootUser);

				Double istStundenExtern = kostenDaten.getAnzahlHAusKostenbuchungen(kontenplanRootUser);
				// Total hours are worked hours plus hours from cost bookings; as with the
				// per-period sum, both values must be non-null here.
				Double istStunden = kostenDaten.getAnzahlHGeleistet(kontenplanRootUser) + istStundenExtern;
				Double restObligo = kostenDaten.getObligoNichtAbgeschlossen(kontenplanRootUser);

				Double planKosten = planKostenDaten.getPlanKosten(kontenplanRootUser);
				Double planStunden = planKostenDaten.getStunden(kontenplanRootUser);

				// Missing values count as 0. Example: plan 10000, actual 6000 and open obligo 1500
				// give a delta of 2500.
				Double deltaKosten = ((planKosten==null?0:planKosten.doubleValue())
								- (istKosten==null?0:istKosten.doubleValue())
								- (restObligo==null?0:restObligo.doubleValue()));

				// Actual costs with all internal positions applied; null actual costs would fail
				// when getSummeInternPos unboxes them.
				double selbstkostenist = this.getSummeInternPos(allInternePositionen, istKosten, null, false);
				// The open obligo gets only the factor positions, so fixed amounts are not added a
				// second time on top of the actual figure.
				double selbstkostenObligo = this.getSummeInternPos(allInternePositionen, restObligo, null, true);

				// The plan base comes from getKostenPlan, which may be the element's own plan
				// costs, the maximum production cost or the root budget.
				double selbstkostenPlan = this.getSummeInternPos(allInternePositionen,
						getKostenPlan(projektElement, kontenplanRootUser, planKostenDaten), null, false);

				// Same shape as the plain cost delta, but on surcharged figures: plan minus actual
				// minus obligo.
				double selbstkostenDelta = selbstkostenPlan - selbstkostenist - selbstkostenObligo;

				// Credit notes of all SD documents of the element are added to the actual revenue
				// value.
				double erloesIst = getErloesIstWert(projektElement, rootSDBeleg, kostenDaten)
						+ projektElement.getGutschriftenWert(projektElement.getAllSDBelege());
				double erloesPlan = getErloesPlan(projektElement, planKostenDaten);
				// Equal to actual minus plan, so revenue above plan is positive: plan 20000 and
				// actual 18000 give -2000.
				double erloesDelta = (erloesPlan - erloesIst) * -1;

				super.insertTag("real_costs", super.roundToTwoPosAfterDecimalPoint(istKosten), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "10,22", true);

				super.insertTag("real_hour", super.changeToMilliseconds(istStunden), true);
				super.addAttribute("unit", "decimal_hour");
				super.addAttribute("number", "11", true);

				super.insertTag("rest_commitment", super.roundToTwoPosAfterDecimalPoint(restObligo), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "12,23", true);

				super.insertTag("plan_costs", super.roundToTwoPosAfterDecimalPoint(planKosten), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "13,24", true);

				super.insertTag("plan_hour", super.changeToMilliseconds(planStunden), true);
				super.addAttribute("unit", "decimal_hour");
				super.addAttribute("number", "14", true);

				super.insertTag("delta_costs", super.roundToTwoPosAfterDecimalPoint(deltaKosten), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "25", true);

				super.insertTag("real_primary_costs", super.roundToTwoPosAfterDecimalPoint(selbstkostenist), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "26.1", true);

				super.insertTag("primary_costs_commitment", super.roundToTwoPosAfterDecimalPoint(selbstkostenObligo), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "26.2", true);

				super.insertTag("primary_costs_plan", super.roundToTwoPosAfterDecimalPoint(selbstkostenPlan), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "26.3", true);

				super.insertTag("primary_costs_delta", super.roundToTwoPosAfterDecimalPoint(selbstkostenDelta), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "26.4", true);

				super.insertTag("real_revenues", super.roundToTwoPosAfterDecimalPoint(erloesIst), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "27.1", true);

				super.insertTag("revenues_plan", super.roundToTwoPosAfterDecimalPoint(erloesPlan), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "27.2", true);

				super.insertTag("revenues_delta", super.roundToTwoPosAfterDecimalPoint(erloesDelta), true);
				super.addAttribute("unit", "double");
				super.addAttribute("number", "27.3", true);

		// Closes the costs container opened at the start of this method.
		super.setTagZeigerAufParent();
	}

	/**
	 * Writes the customer's visiting address. Either the PO-box fields or the street fields are
	 * filled, depending on the address's PO-box flag, and all tags are always written, empty when
	 * there is no company or address.
	 */
	private void addKundenadresse(ProjektElement projektElement, Company company) {
		String nameErsteZeile = "";
		String nameZweiteZeile = "";
		String nameDritteZeile = "";

		String postfachName = "";
		String postfachLaendercode = "";
		String postfachPlz = "";
		String postfachOrt = "";

		String laendercode = "";
		String strasse = "";
		String plz = "";
		String stadt = "";
		String stadtteil = "";


		if (company != null) {
			Adresse besuchsAdresse = company.getBesuchsAdresse();
			if (besuchsAdresse != null) {

				nameErsteZeile = super.changeToString(besuchsAdresse.getName1());
				nameZweiteZeile = super.changeToString(besuchsAdresse.getName2());
				nameDritteZeile = super.changeToString(besuchsAdresse.getName3());

				if (besuchsAdresse.getIsPostfachAdresse()) {

					postfachName = super.changeToString(besuchsAdresse.getPostfach());
					postfachPlz = super.changeToString(besuchsAdresse.getPostfachPlz());
					postfachOrt = super.changeToString(besuchsAdresse.getPostfachOrt());
					// First choice for the PO-box country code is the country's Token2; a missing
					// country gives no value here.
					postfachLaendercode = super.changeToString(besuchsAdresse.getCountry()==null?null:besuchsAdresse.getCountry().getToken2());
					// Only when the first choice yields an empty string is the country's post
					// token preferred, with Token2 as the last fallback.
					if (postfachLaendercode.equals("")) {
						if (besuchsAdresse.getCountry() != null) {
							Country country = besuchsAdresse.getCountry();
							if (country.getPostToken() != null) {
								postfachLaendercode = country.getPostToken();
							} else {
								postfachLaendercode = super.changeToString(country.getToken2());
							}
						}
					}
				} else {

					strasse = super.changeToString(besuchsAdresse.getStreet1());

					Plz plzObject = besuchsAdresse.getPlz();

					// A linked Plz object supplies post code, city and country, and there the post
					// token wins over Token2.
					if (plzObject != null) {
						plz = super.changeToString(plzObject.getPlz());
						stadt = super.changeToString(plzObject.getCity());

						Country country = plzObject.getCountry();
						if (country != null) {
							if (country.getPostToken() != null) {
								laendercode = super.changeToString(country.getPostToken());
							} else {
								laendercode = super.changeToString(country.getToken2());
							}
						}
					} else {
						// Without a Plz object the free-text post code and city are used, and the
						// country code comes only from Token2.
						plz = super.changeToString(besuchsAdresse.getPlzText());
						stadt = super.changeToString(besuchsAdresse.getOrt());

						Country country = besuchsAdresse.getCountry();
						if (country != null) {
							laendercode = super.changeToString(country.getToken2());
						}
					}
				}

				// The district is taken in both branches, so PO-box addresses also carry it.
				stadtteil = super.changeToString(besuchsAdresse.getStadtteil());
			}
		}

		super.insertTag("address", true);

		// Name
		super.insertTag("name_first_row", nameErsteZeile);
		super.insertTag("name_second_row", nameZweiteZeile);
		super.insertTag("name_third_row", nameDritteZeile);

		// Post (wenn vorhanden)
		super.insertTag("postfach_post_name", postfachName);
		super.insertTag("postfach_country_code", postfachLaendercode);
		super.insertTag("postfach_post_code", postfachPlz);
		super.insertTag("postfach_city", postfachOrt);

		// Adresse
		super.insertTag("street", strasse);
		super.insertTag("country_code", laendercode);
		super.insertTag("post_code", plz);
		super.insertTag("city", stadt);
		super.insertTag("stadtteil", stadtteil);

		super.setTagZeigerAufParent();
	}

	/**
	 * Writes one project_role with the role name in intern_role and the person's names, closing
	 * intern_role, person and finally project_role, which leaves the caller's tag open as it was
	 * before the call.
	 */
	private void addProjktleiter(XProjektelementFirmenrollePerson firmenrollePerson) {
		super.insertTag("project_role", true);
		super.addAttribute("number", "6");

		super.insertTag("intern_role", true);
		// Name
		super.insertTag("name", super.changeToString(firmenrollePerson.getFirmenrolle().getName()));

		super.setTagZeigerAufParent();

		Person person = firmenrollePerson.getPerson_2();

		super.insertTag("person", true);

		// A role without an assigned person still produces empty forename and surname tags.
		if (person == null) {
			super.insertTag("forename", "");
			super.insertTag("surname", "");
		} else {
			super.insertTag("forename", super.changeToString(person.getFirstname()));
			super.insertTag("surname", super.changeToString(person.getSurname()));
		}

		super.setTagZeigerAufParent();
		super.setTagZeigerAufParent();
	}

	/**
	 * With the ERP flag the element's stored hours are used, with missing values as zero.
	 * Otherwise the internal and external hours from KostenDaten are added together.
	 */
	private Duration getGesamtGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;
		if (isErpDep) {
			ret = elem.getIstStunden();
			if (ret == null) {
				ret = Duration.ZERO_DURATION;
			}
		} else {
			Duration gesamtInternGeleistet = this.getGesamtInternGeleistet(elem, isErpDep, kostenDaten);
			Duration gesamtExternGeleistet = this.getGesamtExternGeleistet(elem, isErpDep, kostenDaten);

			ret = gesamtInternGeleistet.plus(gesamtExternGeleistet);
		}
		return ret;
	}

	private Duration getGesamtExternGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;

		if (isErpDep) {
			// Missing ERP values become zero so that callers can add and compare without null
			// checks.
			ret = elem.getIstStundenExtern();
			if (ret == null) {
				ret = Duration.ZERO_DURATION;
			}
		} else {
			// Hours booked under the external service cost type; the Double is handed to the
			// Duration constructor unchecked.
			Double anzahlHForKonto = kostenDaten.getAnzahlH(KostenDaten.KOSTENART.DL_EXT);
			ret = new Duration(anzahlHForKonto, 1);
		}
		return ret;
	}

	private Duration getGesamtInternGeleistet(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		Duration ret;

		if (isErpDep) {
			ret = elem.getIstStundenIntern();
			if (ret == null) {
				ret = Duration.ZERO_DURATION;
			}
		} else {
			// Same as the external case, but for the internal service cost type.
			Double anzahlHForKonto = kostenDaten.getAnzahlH(KostenDaten.KOSTENART.DL_INT);
			ret = new Duration(anzahlHForKonto, 1);
		}

		return ret;
	}

	/**
	 * Without the ERP flag the costs are the booked costs on the account root, as in the cost
	 * summary. With the flag they are derived from hours times the average rate, and missing hours
	 * give 0.
	 */
	private double getGesamtKosten(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		double ret = 0;
		if (isErpDep) {
			Duration geleistetAdmileo = elem.getIstStunden();
			if (geleistetAdmileo != null) {
				ret = geleistetAdmileo.getStundenDezimal() * this.getMittlererStundenSatz(elem, isErpDep, kostenDaten);
			}
		} else {
			ret = kostenDaten.getKosten(ProjektUtils.getKontoRootUser(server));
		}

		return ret;
	}

	/**
	 * Without the ERP flag the rate is costs divided by hours, e.g. 3400.0 over 40 hours gives
	 * 85.0. Zero hours give 0 instead of a division by zero.
	 */
	private double getMittlererStundenSatz(ProjektElement elem, boolean isErpDep, KostenDaten kostenDaten) {
		double mittlerenStundensatz = 0.0;

		if (isErpDep) {
			final Double mss = elem.getMittlerenStundensatz();
			mittlerenStundensatz = mss != null ? mss.doubleValue() : 0.0;
		}
		else
		{
			double gesamtGeleistetKosten = this.getGesamtGeleistetKosten(elem, isErpDep, kostenDaten);
			Duration gesamtGeleistet = this.getGesamtGeleistet(elem, isErpDep, kostenDaten);
			if (!gesamtGeleistet.equals(Duration.ZERO_DURATION)) {
				mittlerenStundensatz = gesamtGeleistetKosten / gesamtGeleistet.getStundenDezimal();
			}
		}
		return mittlerenStundensatz;
	}

	/**
	 * With the ERP flag the costs are hours times the stored rate, but only when both are present
	 * and the hours are above zero; otherwise the result is 0.
	 */
	private double getGesamtGeleistetKosten(ProjektElement elem, boolean isErpDep, KostenDaten kostendaten) {

		if (isErpDep) {
			if (elem.getIstStunden() != null && elem.getMittlerenStundensatz() != null) {
				if (elem.getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
					Duration geleistet = elem.getIstStunden();
					return geleistet.getStundenDezimal() * elem.getMittlerenStundensatz();
				} else {
					return 0.0;
				}
			} else {
				return 0.0;
			}
		} else {
			return kostendaten.getKosten(ProjektUtils.getKontoRootUser(server));
		}
	}

	/**
	 * Planned revenue: for EXT projects it is either the sum of payment-date net values of all SD
	 * documents or the negated plan values of the revenue accounts, chosen by a server setting.
	 * Other project types use the latest budget amount, or 0 when there is none.
	 */
	private double getErloesPlan(ProjektElement projektElement, PlanKostenDaten planKostenDaten) {
		double retDouble = 0.0;
		if (projektElement.getProjektTyp() == Projekttyp.EXT) {
			// Projekttyp "EXT"
			if (ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(server)) {
				Collection<SDBeleg> allSDBelege = projektElement.getAllSDBelege();

				for (SDBeleg beleg : allSDBelege) {
					double nettowertZahlungsTermine = beleg.getNettowertZahlungsTermine();
					retDouble += nettowertZahlungsTermine;
				}
			} else  {
				List<KontoElement> erloesKonten = planKostenDaten.getErloesKonten();

				double ret = 0.0;
				for (KontoElement ek : erloesKonten) {
					if (ek.getIskonto()) {
						// Only accounts whose getIskonto flag is set count; negating turns a plan
						// value of -5000 into 5000 of revenue.
						ret += -planKostenDaten.getPlanKosten(ek);
					}
				}
				retDouble += ret;
			}
		} else {
			// Andere Projekttypen: Betrag des letzten Budgets
			Budget latestBudget = projektElement.getLatestBudget();
			if (latestBudget != null) {
				if (latestBudget.getBetrag() != null) {
					retDouble += latestBudget.getBetrag();
				}
			}
		}

		return retDouble;
	}

	private double getErloesIstWert(ProjektElement projektElement, SDBeleg rootSdBeleg, KostenDaten kostenDaten) {
		double retDouble = 0.0;
		// A server setting decides whether issued invoices count as actual revenue or whether
		// booked costs on the revenue accounts do.
		if (ProjektUtils.getEigeneRechnungenSindIstErloese(server)) {
			if (rootSdBeleg != null) {
				KontoElement erloesKonto = rootSdBeleg.getErloesKonto();

				if (erloesKonto != null) {
					// Rechnungen sind Ist-Erlöse
					retDouble = kostenDaten.getObligo(erloesKonto) * -1;
				}
			}
		} else {
			// Rechnungen sind nicht Ist-Erlöse
			List<KontoElement> erloesKonten = kostenDaten.getErloesKonten();

			double ret = 0.0;
			for (KontoElement ek : erloesKonten) {
				if (ek.getIskonto()) {
					// Each revenue account whose getIskonto flag is set adds its negated booked
					// value, e.g. -18000 becomes 18000.
					ret += -kostenDaten.getKosten(ek);
				}
			}
			retDouble += ret;
		}

		return retDouble;
	}

	/**
	 * Plannable elements that are neither top-down nor top-leaf planned use their own plan costs.
	 * Otherwise the root decides: maximum production cost for EXT projects, or the latest root
	 * budget amount. A budget without an amount gives 0.
	 */
	private Double getKostenPlan(ProjektElement projektElement, KontoElement kontenplanRootUser, PlanKostenDaten planKostenDaten) {
		Double kostenPlan = 0.0;
		if (projektElement.getIsplanbar() && !projektElement.isTopDownPlanung()
				&& !projektElement.isTopLeafPlanung()) {

			kostenPlan = planKostenDaten.getPlanKosten(kontenplanRootUser);

		} else if (projektElement.getRootElement().getProjektTyp() == Projekttyp.EXT) {
			// A missing maximum production cost counts as 0; the value is read from the element
			// itself while the type is checked on the root.
			kostenPlan = new Double(projektElement.getHerstellkostenMax()!=null?projektElement.getHerstellkostenMax():0.0);
		} else {
			Budget latestBudget = projektElement.getRootElement().getLatestBudget();
			if (latestBudget != null && latestBudget.getBetrag() != null) {
				kostenPlan = latestBudget.getBetrag();
			}
		}
		return kostenPlan;
	}

	/**
	 * Applies the internal positions in list order to a base amount and returns the total. A
	 * factor f ≥ 1 adds f−1 times the base, and f < 1 subtracts 1−f times it. The base is the
	 * original amount when the position uses production costs, otherwise the running total, so
	 * such factors compound. Fixed amounts are added unless faktorIPsOnly is set. Example with
	 * base 1000: factor 1.1 on production costs gives 1100, factor 1.05 on the running total gives
	 * 1155, and a fixed 200 gives 1355. An empty list returns the base unchanged.
	 */
	public double getSummeInternPos(List<InternPosition> internePositionen, Double kosten, Integer calcOnlyThisPosition, boolean faktorIPsOnly) {

		// The amount must be non-null because it is unboxed into these three locals.
		double planOrHK = kosten;
		double retDouble = kosten;
		double oldRetDouble = kosten;
		for (InternPosition ip : internePositionen) {
			if (ip.getUsesFaktor()) {

				double faktor = ip.getFaktor();

				// A factor of exactly 1.0 adds nothing.
				if (faktor >= 1.0) {
					faktor -= 1;
					if (ip.getUsesHerstellkosten()) {
						retDouble += (planOrHK * faktor);
					} else {
						retDouble += (retDouble * faktor);
					}
				} else {
					faktor = 1 - faktor;
					if (ip.getUsesHerstellkosten()) {
						retDouble -= (planOrHK * faktor);
					} else {
						retDouble -= (retDouble * faktor);
					}
				}

			} else if (!faktorIPsOnly) {
				retDouble += ip.getFestwert();
			}
			// When a position number is given, the first matching position returns only its own
			// increment, 55 for the second position in the example above. If nothing matches, the
			// full total is returned; callers in this class always pass null.
			if (calcOnlyThisPosition != null  && ip.getPosition() == calcOnlyThisPosition.intValue()) {
				return retDouble - oldRetDouble;
			}
			// Records the running total so that the next position's increment can be measured from
			// it.
			oldRetDouble = retDouble;
		}
		return retDouble;
	}
}
