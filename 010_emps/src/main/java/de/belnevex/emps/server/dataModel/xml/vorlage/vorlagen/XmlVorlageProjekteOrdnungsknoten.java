/*
 * Builds an overview table of the main project figures for all projects below an ordering or
 * portfolio node. fillDocument checks the call object and hands over to fillIt. fillIt fetches the
 * projects, writes one header element and then appends one project row per project via
 * addProjektToXml, which reads most hours from the project's DLUebersichtDataElement.
 * addTranslations writes key/value pairs for the column labels so the layout can show them in the
 * user's language. Each value tag is opened as a child element, given a unit attribute and then
 * left again, which keeps the pointer on the project row.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Vorlage, welche die wichtigsten Projektdaten aller Projekte unterhalb eines
 * Ordnungs- oder Portfolioknotens in das XML-Dokument schreibt.
 */
public class XmlVorlageProjekteOrdnungsknoten extends AbstractXmlVorlage {

	public XmlVorlageProjekteOrdnungsknoten(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void fillDocument() throws ClassCastException {
		// Only ordering and personal ordering nodes pass; a null call object fails this check as
		// well.
		if (!(super.getAufrufObjekt() instanceof Ordnungsknoten)
				&& !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		fillIt();
	}

	@Override
	public void addTranslations() {
		// Without a translator no translations element is written at all.
		Translator translator = super.getTranslator();
		if(translator == null) {
			return;
		}
		// Each entry stores the German label as key and its translation as value. The keys include
		// their embedded line breaks, as in Start-\ntermin, so changing a label here changes its
		// key as well.
		super.insertTag("translations", true);

			super.insertTag("translated", true);
				super.addAttribute("key", "Seite %1s von %2s");
				super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Stand: %1s");
				super.addAttribute("value", translator.translate("Stand: %1s"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Projekte");
				super.addAttribute("value", translator.translate("Projekte"), true);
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
				super.addAttribute("key", "Start-\ntermin");
				super.addAttribute("value", translator.translate("Start-\ntermin"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "End-\ntermin");
				super.addAttribute("value", translator.translate("End-\ntermin"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "ERP-\nPlan (h)");
				super.addAttribute("value", translator.translate("ERP-\nPlan (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Ersatz-\nPlan (h)");
				super.addAttribute("value", translator.translate("Ersatz-\nPlan (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Plan-\nKorrektur (h)");
				super.addAttribute("value", translator.translate("Plan-\nKorrektur (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "effektiver\nPlan (h)");
				super.addAttribute("value", translator.translate("effektiver\nPlan (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "aktuell\nverplant (h)");
				super.addAttribute("value", translator.translate("aktuell\nverplant (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "noch\nplanbar (h)");
				super.addAttribute("value", translator.translate("noch\nplanbar (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "geleistet\nERP (h)");
				super.addAttribute("value", translator.translate("geleistet\nERP (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "noch zu\nübertragen (h)");
				super.addAttribute("value", translator.translate("noch zu\nübertragen (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "Delta\nadmileo\n<-> ERP (h)");
				super.addAttribute("value", translator.translate("Delta\nadmileo\n<-> ERP (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "geleistet\nadmileo (h)");
				super.addAttribute("value", translator.translate("geleistet\nadmileo (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "noch zu\nleisten (h)");
				super.addAttribute("value", translator.translate("noch zu\nleisten (h)"), true);
			super.insertTag("translated", true);
				super.addAttribute("key", "effektiver\nF-Grad (%)");
				super.addAttribute("value", translator.translate("effektiver\nF-Grad (%)"), true);
		// A single return to the parent follows the whole block of entries.
		super.setTagZeigerAufParent();
	}

	/**
	 * Public and without the type check, so a caller that invokes fillIt directly skips the check
	 * done in fillDocument.
	 */
	public void fillIt() {
		// Passes true as the third argument, where the monthly overview template passes false;
		// recursion follows the KRITERIUM_REKURSIV criterion.
		List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(
				super.getAufrufObjekt(), (Boolean) getKriteriumOfMap(XmlVorlage.KRITERIUM_REKURSIV), true,
				getXmlExport());

		// The header is written only when at least one project exists; its ERP flag is taken from
		// the data server of the first project and written once for all rows.
		if (objectOfInteresst != null && !objectOfInteresst.isEmpty()) {
			ProjektElement projektElement = objectOfInteresst.get(0);
			super.insertTag("header", true);
			super.insertTag("is_erp_dependant", String.valueOf(ProjektUtils.getErpLiefertStunden(projektElement
					.getDataServer())), false);

			// zurück auf Parent
			super.setTagZeigerAufParent();
		}

		// The progress total is the list size, null entries included, because the bar advances
		// before null entries are skipped.
		super.setCountableObjectsForProgressBar(objectOfInteresst.size());

		for (ProjektElement projektElement : objectOfInteresst) {
			// The exit warning is checked before each project, so a warning stops the loop before
			// the next row is written.
			if (getExitWithWarning() != null && !getExitWithWarning().isEmpty()) {
				return;
			}
			super.checkAndSetNextProgressbarValue();

			// Null entries still advanced the bar above, so the progress total is reached even
			// when entries are skipped.
			if (projektElement == null) {
				continue;
			}
			addProjektToXml(projektElement);
		}
	}

	/**
	 * Hängt im XML-Dokument am aktuellen Zeiger-Element eine Projekt-Zeile
	 * mit den Werten aus dem DLUebersichtDataElement des Projektes an.
	 * 
	 * @param projektElement
	 *            Das Projekt dessen Informationen zur XML hinzugefügt werden
	 *            sollen.
	 */
	private void addProjektToXml(ProjektElement projektElement) {
		// Most hour values come from this overview object; the ERP plan hours are the exception
		// and are read from the project's leading accounts.
		DLUebersichtDataElement data = projektElement.getDLUebersicht();

		// neue Projekt-Zeile
		super.insertTag("project", true);

		// Projektnummer
		super.insertTag("project_number", projektElement.getProjektNummerFull() == null ? "-" : projektElement
				.getProjektNummerFull());

		// Projektname
		super.insertTag("project_name", projektElement.getName() == null ? "-" : projektElement.getName());

		// Projektstart
		super.insertTag(
				"start_date",
				projektElement.getRealDatumStart() == null ? "-" : Long.toString(projektElement.getRealDatumStart()
						.getTime()), true);
		// A missing date is written as a dash instead of milliseconds, but the unit attribute is
		// added either way.
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();

		// Projektende
		super.insertTag("end_date",
				projektElement.getRealDatumEnde() == null ? "-" : Long.toString(projektElement.getRealDatumEnde()
						.getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();

		// "ERP-\nPlan (h)"
		super.insertTag("erp_plan", String.valueOf(projektElement.getPlanstundenVonKontenNurFuehrend()
				.getStundenDezimal()), true);
		// Every hours figure below follows this pattern: the value from getStundenDezimal, the
		// unit decimal_hour, then back to the row element.
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// "Ersatz-\nPlan (h)"
		super.insertTag("alternative_plan", String.valueOf(data.getErsatzplanstunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Effektiver\nPlan (h)
		super.insertTag("effective_plan", String.valueOf(data.getEffektivePlanstunden().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Aktuell\nverplant (h)
		super.insertTag("plan", String.valueOf(data.getBisherVerplantAp().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Noch\nplanbar (h)
		super.insertTag("planable", String.valueOf(data.getNochPlanbarAp().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Geleistet\nERP (h)
		super.insertTag("archieved_erp", String.valueOf(data.getGeleistetErp().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Noch zu\nÜbertragen (h)
		super.insertTag("still_to_transfer",
				String.valueOf(data.getNochZuUebertragendeStundenAnErp().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Delta\nadmileo <->\nERP (h)
		super.insertTag("admileo_delta_erp", String.valueOf(data.getAdbeichungAdmileoErp().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Geleistet\nadmileo (h)
		super.insertTag("archieved", String.valueOf(data.getGeleistetAdmileo().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// Noch zu\nleisten (h)
		super.insertTag("still_to_achieve", String.valueOf(data.getNochZuLeisten().getStundenDezimal()), true);
		super.addAttribute("unit", "decimal_hour");
		super.setTagZeigerAufParent();

		// effektiver\nFortschrittsgrad (%)
		super.insertTag("degree_of_completion", String.valueOf(data.getFgAdmileo() * 100.0), true);
		// The stored completion ratio is scaled by 100, so 0.375 becomes 37.5; the unit attribute
		// stays double.
		super.addAttribute("unit", "double");
		super.setTagZeigerAufParent();

		// Auftragswerte
		super.insertTag("order_value",
				super.roundToTwoPosAfterDecimalPoint(projektElement.getGesamtNettoAuftragsWertForRoot()));
		// The order value is the root net order total passed through the inherited
		// roundToTwoPosAfterDecimalPoint helper, whereas the hour tags are written as they come.
		super.addAttribute("unit", "double");
		super.setTagZeigerAufParent();
	}
}
