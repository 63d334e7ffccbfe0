/*
 * Builds the XML for a report on a whole project. For each structure element, work package and
 * resource assignment it writes plan, actual and cost figures, and for each structure element it
 * adds actual costs per booking period within a chosen month range. The entry point is
 * fillDocument(), which does four things in order: it switches to the project's root element, lets
 * init() turn criteria 1 to 4 into the from and to dates kept by the base class, writes the
 * header, and then walks the flattened project tree in fillDocument(ProjektElement).
 * addTranslations writes its own block of label keys and their translated values. A warning set
 * through exitWithWarning stops the build at each check, and every tag is placed relative to a tag
 * pointer that the methods move down and back up, so each block that is opened must be left again.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.StructuredPersistentAdmileoObjectContainer;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Erzeugt den xml-String anhand der für den Report notwendigen Daten des Projektes.
 */
public class XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt
		extends AbstractXmlVorlage {

	/**
	 * Start month from criterion 1. It is passed straight to Calendar.MONTH, so it is zero-based
	 * (0 is January), and it stays -1 until init has read it.
	 */
	private int vonMonat = -1;

	/**
	 * Start year from criterion 2, -1 until init sets it.
	 */
	private int vonJahr = -1;

	/**
	 * End month and year from criteria 3 and 4, with the same zero-based month and the same -1
	 * default as the start values.
	 */
	private int bisMonat = -1;

	private int bisJahr = -1;

	private final Map<ProjektElement, KostenDatenPSE> cacheMapKDRPSE;

	private final Map<ProjektElement, PlanKostenDatenPSE> cacheMapPKDRPSE;

	/**
	 * Hands the logged-on user to the base constructor and starts both per-element maps empty.
	 */
	public XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt(
			final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);

		cacheMapKDRPSE = new HashMap<ProjektElement, KostenDatenPSE>();
		cacheMapPKDRPSE = new HashMap<ProjektElement, PlanKostenDatenPSE>();
	}

	/**
	 * Reads the criteria as a chain in which each one is checked only if the one before was
	 * present, so only the first missing value is reported through exitWithWarning and neither
	 * date is set. Criterion 13, an optional Konfiguration, is read only once all four date values
	 * exist.
	 */
	protected void init() {
		if (super.getKriteriumOfMap(1) != null) {
			vonMonat = (Integer) (super.getKriteriumOfMap(1));
			if (super.getKriteriumOfMap(2) != null) {
				vonJahr = (Integer) (super.getKriteriumOfMap(2));
				if (super.getKriteriumOfMap(3) != null) {
					bisMonat = (Integer) (super.getKriteriumOfMap(3));
					if (super.getKriteriumOfMap(4) != null) {
						bisJahr = (Integer) (super.getKriteriumOfMap(4));
						if (super.getKriteriumOfMap(13) != null) {
							this.setKonfiguration((Konfiguration) super
									.getKriteriumOfMap(13));
						}

						// The day is set to 1 before month and year so that a current day such as
						// the 31st cannot push a shorter target month over into the next one under
						// lenient Calendar handling.
						final Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, vonMonat);
						calendar.set(Calendar.YEAR, vonJahr);
						// The start date is the first day of the start month in the start year.
						super.setFromDate(new DateUtil(calendar.getTime()));
						// Month and year change while the day is still 1, so getActualMaximum
						// below measures the end month itself. For example, bisMonat 1 (February)
						// in a leap year gives day 29, the last day of the range.
						calendar.set(Calendar.MONTH, bisMonat);
						calendar.set(Calendar.YEAR, bisJahr);
						calendar.set(Calendar.DAY_OF_MONTH,
								calendar.getActualMaximum(Calendar.DATE));
						super.setToDate(new DateUtil(calendar.getTime()));
					} else {
						super.exitWithWarning(getTranslator().translate("Der 'Ende Jahr'-Wert wurde nicht gesetzt."));
					}
				} else {
					super.exitWithWarning(getTranslator().translate("Der 'Ende Monat'-Wert wurde nicht gesetzt."));
				}
			} else {
				super.exitWithWarning(getTranslator().translate("Der 'Start Jahr'-Wert wurde nicht gesetzt."));
			}
		} else {
			super.exitWithWarning(getTranslator().translate("Der 'Start Monat'-Wert wurde nicht gesetzt."));
		}
	}

	/**
	 * fuegt die Kopfdaten ein. Kopfdaten enthalten das aktuelle Datum und das
	 * von-bis Datum.
	 *
	 */
	protected void addKopfdaten() {
		// The header holds the creation time and the range set by init, each in milliseconds with
		// a unit attribute, so it is only meaningful after init has set both dates.
		super.insertTag("header", true);
		{
			super.insertTag("creation_date",
					super.changeToMilliseconds(new Date()), true);
			super.addAttribute("unit",
					"milliseconds", true);
			super.insertTag("start_date",
					super.changeToMilliseconds(super.getFromDate()), true);
			super.addAttribute("unit",
					"milliseconds", true);
			super.insertTag("end_date",
					super.changeToMilliseconds(super.getToDate()), true);
			super.addAttribute("unit",
					"milliseconds", true);

			// Leaves the header block so that the tags written next do not land inside it.
			super.setTagZeigerAufParent();
		}
	}

	@Override
	public void addTranslations() {
		// Without a translator no translations block is written at all.
		final Translator t = super.getTranslator();
		if (t == null) {
			return;
		}
		// Each entry pairs the German label exactly as passed to translate, line breaks included,
		// with its translation, so a consumer can look up a translation by the same text. Some
		// keys appear more than once with the same value.
		super.insertTag("translations", true);
		{
			super.insertTag("translated", true);
			super.addAttribute("key",
					"Stand: %1s");
			super.addAttribute("value",
					t.translate("Stand: %1s"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Seite %1s von %2s");
			super.addAttribute("value",
					t.translate("Seite %1s von %2s"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Nr.");
			super.addAttribute("value",
					t.translate("Nr."), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Name");
			super.addAttribute("value",
					t.translate("Name"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Arbeitspaket");
			super.addAttribute("value",
					t.translate("Arbeitspaket"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Ressource");
			super.addAttribute("value",
					t.translate("Ressource"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Ist (h)");
			super.addAttribute("value",
					t.translate("Ist (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Ist (€)");
			super.addAttribute("value",
					t.translate("Ist (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Projektstrukturelemente");
			super.addAttribute("value",
					t.translate("Projektstrukturelemente"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Arbeitspakete");
			super.addAttribute("value",
					t.translate("Arbeitspakete"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ressourcen");
			super.addAttribute("value",
					t.translate("Ressourcen"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Verantwortlichkeiten");
			super.addAttribute("value",
					t.translate("Verantwortlichkeiten"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Projektstrukturelemente");
			super.addAttribute("value",
					t.translate("Projektstrukturelemente"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Verantwortlich");
			super.addAttribute("value",
					t.translate("Verantwortlich"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Rolle ERP");
			super.addAttribute("value",
					t.translate("Rolle ERP"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"AP-Verantwortlich");
			super.addAttribute("value",
					t.translate("AP-Verantwortlich"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"ERP-Status\nBenutzer-ID");
			super.addAttribute("value",
					t.translate("ERP-Status\nBenutzer-ID"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"AP\nStatus");
			super.addAttribute("value",
					t.translate("AP\nStatus"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ressourcen\nStatus");
			super.addAttribute("value",
					t.translate("Ressourcen\nStatus"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Leistungsart");
			super.addAttribute("value",
					t.translate("Leistungsart"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Start-\ntermin");
			super.addAttribute("value",
					t.translate("Start-\ntermin"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"End-\ntermin");
			super.addAttribute("value",
					t.translate("End-\ntermin"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"noch zu\nübertragen (h)");
			super.addAttribute("value",
					t.translate("noch zu\nübertragen (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Summe\nERP-Plan (€)");
			super.addAttribute("value",
					t.translate("Summe\nERP-Plan (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"DL\nERP-Plan (€)");
			super.addAttribute("value",
					t.translate("DL\nERP-Plan (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"ERP-Plan\n(h)");
			super.addAttribute("value",
					t.translate("ERP-Plan\n(h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Mittlerer\nPlanstundensatz\n(€/h)");
			super.addAttribute("value",
					t.translate("Mittlerer\nPlanstundensatz\n(€/h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ersatz-Plan\n(h)");
			super.addAttribute("value",
					t.translate("Ersatz-Plan\n(h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"ERP-Plan\nführt (h)");
			super.addAttribute("value",
					t.translate("ERP-Plan\nführt (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ersatz-Plan\nführt (h)");
			super.addAttribute("value",
					t.translate("Ersatz-Plan\nführt (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Effektiver\nPlan (h)");
			super.addAttribute("value",
					t.translate("Effektiver\nPlan (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Summe\nERP-Ist (€)");
			super.addAttribute("value",
					t.translate("Summe\nERP-Ist (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"DL\nERP-Ist (€)");
			super.addAttribute("value",
					t.translate("DL\nERP-Ist (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"ERP-Ist\n(h)");
			super.addAttribute("value",
					t.translate("ERP-Ist\n(h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Summe AP\nIst (h)");
			super.addAttribute("value",
					t.translate("Summe AP\nIst (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Summe AP\nIst (€)");
			super.addAttribute("value",
					t.translate("Summe AP\nIst (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Delta\nIst (h)");
			super.addAttribute("value",
					t.translate("Delta\nIst (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Delta\nIst (€)");
			super.addAttribute("value",
					t.translate("Delta\nIst (€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ist(h)");
			super.addAttribute("value",
					t.translate("Ist(h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ist(€)");
			super.addAttribute("value",
					t.translate("Ist(€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"noch zu\nleisten (h)");
			super.addAttribute("value",
					t.translate("noch zu\nleisten (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Plan (h)");
			super.addAttribute("value",
					t.translate("Plan (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ist (h)");
			super.addAttribute("value",
					t.translate("Ist (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Ist(€)");
			super.addAttribute("value",
					t.translate("Ist(€)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"noch zu\nleisten (h)");
			super.addAttribute("value",
					t.translate("noch zu\nleisten (h)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"F-Grad\n(%)");
			super.addAttribute("value",
					t.translate("F-Grad\n(%)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Projektliste");
			super.addAttribute("value",
					t.translate("Projektliste"), true);

			super.insertTag("translated", true);
			super.addAttribute("key",
					"Summe");
			super.addAttribute("value",
					t.translate("Summe"), true);

		}
	}

	@Override
	public void fillDocument() throws Exception {
		// Measures the run. finished is reached only when the build completes without an early
		// return or an exception.
		final PerformanceMeter pm = new PerformanceMeter(
				"XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt");
		// Only a ProjektElement can start this report; any other calling object fails at once.
		if (!(getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException(
					"Das aufrufObjekt ist kein ProjektElement.");
		}
		ProjektElement projektElement = (ProjektElement) getAufrufObjekt();

		// A sub-element is replaced by its root, and the base class is given the root as well, so
		// the report covers the whole project whichever element it was started from.
		if (projektElement.isRoot() == false) {
			projektElement = projektElement.getRootElement();
			super.setAufrufObjekt(projektElement);
		}

		// init must run before addKopfdaten, because the header writes the dates that init
		// derives.
		init();

		// A non-empty warning from init, such as a missing start month, ends the build before the
		// header or any content is written.
		if ((super.getExitWithWarning() != null)
				&& !super.getExitWithWarning().equals("")) {
			return;
		}

		addKopfdaten();
		// Checked again so that a warning raised while writing the header also stops the build.
		if ((super.getExitWithWarning() != null)
				&& !super.getExitWithWarning().equals("")) {
			return;
		}

		// The progress bar is sized by the number of objects below the root, and the walk advances
		// it once per structured object.
		this.setCountableObjectsForProgressBar(projektElement
				.getAllObjectsRekursive().size());

		fillDocument(projektElement);
		pm.finished(true);
	}

	/**
	 * Flattens the project tree into a list of objects that each carry a depth level. It writes
	 * one element per object and nests each one under its parent's element by moving the tag
	 * pointer up when the level falls.
	 */
	protected void fillDocument(final ProjektElement projektElement) {
		final HelperObjectToXmlMaker h = HelperObjectToXmlMaker.getInstance();
		final StructuredPersistentAdmileoObjectContainer pfc = new StructuredPersistentAdmileoObjectContainer();

		pfc.addAllElementsOfRootProjektElement(projektElement);

		final Collection<StructuredPersistentAdmileoObjectContainer.StructuredObject> structureAsList = pfc
				.getStructureAsList();

		// Level of the previous object. It starts at -1 so the first object, whatever its level,
		// counts as going deeper and no step up is made before it.
		int level = -1;

		for (final StructuredPersistentAdmileoObjectContainer.StructuredObject structuredObject : structureAsList) {
			// A warning set by any helper during the walk ends it early.
			if ((getExitWithWarning() != null) && !getExitWithWarning().isEmpty()) {
				return;
			}

			super.checkAndSetNextProgressbarValue();

			// Deeper than before: the pointer stays in the previous element, so this object
			// becomes its child.
			if (level < structuredObject.getLevel()) {
				level = structuredObject.getLevel();
			} else if (level == structuredObject.getLevel()) {
				// Same level: one step up closes the previous sibling.
				super.setTagZeigerAufParent();
			} else if (level > structuredObject.getLevel()) {
				// Shallower: dif + 1 steps up close the previous element and dif of its ancestors.
				// Going from level 3 to level 1 gives dif 2, so the loop steps up three times and
				// leaves the pointer at the parent of the earlier level-1 element.
				final int dif = level - structuredObject.getLevel();
				for (int i = 0; i <= dif; i++) {
					super.setTagZeigerAufParent();
				}
				level = structuredObject.getLevel();
			}

			if (structuredObject.getObject() instanceof ProjektElement) {
				final ProjektElement pe = (ProjektElement) structuredObject
						.getObject();

				// The helper writes the element's basic data; the tags that follow belong to this
				// element.
				h.addProjektElementBasics(this, false, pe);

				super.insertTag("level",
						super.changeToString(level));

				final List<XProjektelementFirmenrollePerson> rollen = pe.getRollen();

				// Requests actual costs for internal services, external services and non-service
				// accounts, and actual service hours from both accounts and hour bookings. These
				// are exactly the figures read from istDaten below.
				final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(pe)
						.setWithIstkostenInterneDLVonKonten(true)
						.setWithIstkostenExterneDLVonKonten(true)
						.setWithIstkostenNichtDLVonKonten(true)
						.setWithIstStundenDLVonKonten(true)
						.setWithIstStundenDLAusStundenbuchungen(true)
						.build();

				// A new cost module and a new data set are built for every structure element in
				// the walk.
				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getServer());

				ProjektKostenDaten istDaten = projektKostenModule.getProjektKostenDaten(konfig);


				for (final XProjektelementFirmenrollePerson projektelementFirmenrollePerson : rollen) {
					final Firmenrolle firmenrolle = projektelementFirmenrollePerson.getFirmenrolle();
					// Roles without a company role are left out of the output.
					if (firmenrolle != null) {
						h.addProjektelementFirmenrollePerson(this, true,
								projektelementFirmenrollePerson, false);
					}
				}

				// The status text is the translation of "buchbar" unless the element is marked as
				// not bookable.
				String buchbar = super.getTranslator().translate("buchbar");

				if (pe.getIsbuchbar() == false) {
					buchbar = super.getTranslator().translate("nicht buchbar");
				}

				super.insertTag("project_status",
						super.changeToString(buchbar), false);

				super.insertTag("start_date",
						super.changeToMilliseconds(pe.getRealDatumStart()));
				super.insertTag("end_date",
						super.changeToMilliseconds(pe.getRealDatumEnde()));

				super.insertTag(
						"TAG_SUMME_ERP_PLAN_KOSTEN",
						super.changeToString(pe.getPlanKostenVonKonten(), 0.0));

				super.insertTag("TAG_DL_ERP_PLAN_KOSTEN",
						super.changeToString(pe.getPlanKostenDLVonKonten(), 0.0));

				super.insertTag("erp_plan",
						super.changeToDecimalHour(pe.getPlanstundenVonKonten()));

				// Divides the planned service cost from accounts by the planned hours from
				// accounts; 5000.0 over 100 hours gives 50.0 per hour. When the planned hours
				// equal zero the rate is 0.0, which avoids a division by zero.
				final double mittlererPlanstundensatz = pe
						.getPlanstundenVonKonten().equals(Duration.ZERO_DURATION) ? 0.0
						: pe.getPlanKostenDLVonKonten()
								/ pe.getPlanstundenVonKonten()
										.getStundenDezimal();

				super.insertTag("middle_hourly_rate", super
						.changeToString(mittlererPlanstundensatz));

				super.insertTag("still_to_transfer",
						super.changeToDecimalHour(pe.getNochZuUebertragen()));

				super.insertTag("alternative_plan",
						super.changeToDecimalHour(pe.getSummeErsatzplanStunden()));

				super.insertTag(
						"TAG_ERP_PLAN_FUEHRT",
						super.changeToDecimalHour(pe
								.getPlanstundenVonKontenNurFuehrend()));

				super.insertTag("TAG_ERSATZPLAN_FUEHRT",
						super.changeToDecimalHour(pe.getSummeErsatzplanStunden()));

				// effective_plan takes the element's own plan hours, apart from the account-based
				// and substitute plan figures above.
				super.insertTag("effective_plan",
						super.changeToDecimalHour(pe.getPlanStunden()));

				// The actual cost total is service plus non-service account costs; 1200.0 + 300.0
				// gives 1500.0.
				final double summe = istDaten
						.getIstkostenDLVonKonten().getSumme()
						+ istDaten.getIstkostenNichtDLVonKonten()
								.getSumme();

				super.insertTag("TAG_SUMME_ERP_IST_KOSTEN",
						super.changeToString(summe, 0.0));

				super.insertTag(
						"TAG_DL_ERP_IST_KOSTEN",
						super.changeToString(istDaten
								.getIstkostenDLVonKonten().getSumme(),
								0.0));

				// Actual hours from accounts go to TAG_ERP_IST and actual hours from hour bookings
				// go to archieved, so the two sources can be compared.
				super.insertTag("TAG_ERP_IST",
						super.changeToDecimalHour(istDaten
									.getIstStundenDLVonKonten().getSumme()));

				super.insertTag("archieved",
						super.changeToDecimalHour(istDaten
										.getIstStundenDLAusStundenbuchungen().getSumme()));

				super.insertTag("degree_of_completion",
						super.changeToString(pe.getFortschrittStunden(), 0.0));

				// Buchungsperioden im gewaehlten Zeitraum ...
				final List<BuchungsPeriode> buchungsPeriodenBetween = BuchungsPeriode
						.getBuchungsPeriodenBetween(new DateUtil(getFromDate()),
								new DateUtil(getToDate()));

				// Writes one booking_period per period in the range set by init, and each one is
				// closed again by its own step up.
				buchungsPeriodenBetween.stream().forEach(bp -> {
					super.insertTag("booking_period", true);
					{
						super.insertTag("month", super.changeToString(bp.getMonat() - 1));
						super.insertTag("year", super.changeToString(bp.getJahr()));

						// The per-period cost adds service and non-service actual costs. A period
						// without a value counts as 0.0, so months without postings show zero.
						final double summeBP = istDaten.getIstkostenDLVonKonten()
								.getWert(bp, 0.0) + istDaten.getIstkostenNichtDLVonKonten()
								.getWert(bp, 0.0);

						super.insertTag("value",
								super.changeToString(summeBP, 0.0));

						super.setTagZeigerAufParent();
					}
				});
			} else if (structuredObject.getObject() instanceof Arbeitspaket) {
				final Arbeitspaket arbeitspaket = (Arbeitspaket) structuredObject
						.getObject();

				h.addArbeitspaketBasics(this, false, arbeitspaket);

				super.insertTag("level",
						super.changeToString(level));

				// The responsible person gets its own wrapper element, which is closed again
				// before the status tag.
				super.insertTag("work_package_responsible_person", true);
				{
					h.addPersonBasics(this, true,
							arbeitspaket.getAPVerantwortlicher());
					super.setTagZeigerAufParent();
				}

				// A work package without a status gets an empty string instead of a translated
				// name.
				super.insertTag("work_package_status",
						arbeitspaket.getStatus() == null ? "" : super.getTranslator()
								.translate(arbeitspaket.getStatus().getName()));

				super.insertTag("start_date",
						super.changeToMilliseconds(arbeitspaket.getRealDatumStart()));
				super.insertTag("end_date",
						super.changeToMilliseconds(arbeitspaket.getRealDatumEnde()));

				super.insertTag("plan",
						super.changeToDecimalHour(arbeitspaket.getPlanStunden()));
				super.insertTag("archieved",
						super.changeToDecimalHour(arbeitspaket.getIstStunden()));
				super.insertTag("still_to_achieve",
						super.changeToDecimalHour(arbeitspaket.getNochZuLeistenStunden()));
				super.insertTag("degree_of_completion",
						super.changeToString(
								arbeitspaket.getFortschrittStunden(),
								0.0));
			} else if (structuredObject.getObject() instanceof IAbstractAPZuordnung) {
				final IAbstractAPZuordnung ressource = (IAbstractAPZuordnung) structuredObject
						.getObject();

				h.addRessourceBasics(this, false, ressource);

				super.insertTag("level",
						super.changeToString(level));

				// As with work packages, a missing status gives an empty string rather than a
				// translated name.
				super.insertTag(
						"ressource_status",
						ressource.getAPStatus() == null ? "" : super
								.getTranslator().translate(
										ressource.getAPStatus().getName()));

				// Only person and team assignments have their hour bookings written; any other
				// kind of assignment writes only its dates and hour figures.
				if (ressource instanceof APZuordnungPerson) {
					final APZuordnungPerson mitarbeiterArbeitspaket = (APZuordnungPerson) ressource;
					final List<Stundenbuchung> buchungen = mitarbeiterArbeitspaket
							.getBuchungen();
					for (final Stundenbuchung stundenbuchung : buchungen) {
						final Activity activity = stundenbuchung.getActivity();

						final Stundensatz stundensatz = stundenbuchung
								.getStundensatz();

						// Each booking is written with its service type and hourly rate nested
						// inside it, and one step up then closes it so that the next booking
						// becomes a sibling.
						h.addStundenbuchung(this, false, stundenbuchung, false,
								false, false);

						h.addLeistungsart(this, true, activity, false);

						h.addStundensatz(this, true, stundensatz, true, false);
						super.setTagZeigerAufParent();
					}
				} else if (ressource instanceof APZuordnungTeam) {
					final APZuordnungTeam teamarbeitspaket = (APZuordnungTeam) ressource;
					final List<Stundenbuchung> buchungen = teamarbeitspaket
							.getBuchungen();
					for (final Stundenbuchung stundenbuchung : buchungen) {
						final Activity activity = stundenbuchung.getActivity();

						final Stundensatz stundensatz = stundenbuchung
								.getStundensatz();

						// Team bookings are written the same way as person bookings, one closed
						// element per booking.
						h.addStundenbuchung(this, false, stundenbuchung, false,
								false, false);

						h.addLeistungsart(this, true, activity, false);

						h.addStundensatz(this, true, stundensatz, true, false);
						super.setTagZeigerAufParent();
					}
				}

				// Dates and hour figures follow the bookings, once the pointer is back at the
				// resource element.
				super.insertTag("start_date",
						super.changeToMilliseconds(ressource
								.getRealDatumStart()));

				super.insertTag("end_date",
						super.changeToMilliseconds(ressource
								.getRealDatumEnde()));

				super.insertTag("plan",
						super.changeToDecimalHour(ressource.getPlanStunden()));
				super.insertTag("archieved",
						super.changeToDecimalHour(ressource.getIstStunden()));
				super.insertTag("still_to_achieve",
						super.changeToDecimalHour(ressource.getNochZuLeistenStunden()));
				super.insertTag("degree_of_completion",
						super.changeToString(ressource.getFortschrittStunden(), 0.0));
			}
		}

		// Returns the pointer to the document root from whatever depth the last object left it at.
		super.setTagZeigerAufRoot();
	}

}
