/*
 * Builds an XML project list for an Ordnungsknoten or PersoenlicherOrdnungsknoten, one "project"
 * element per project with its customer, number, name, role holders, hours and account-based cost
 * figures. fillDocument checks the call object and criterion map, loads the fixed accounts and
 * company roles from the server into fields, then hands over to fillIt. fillIt selects and sorts
 * the projects (filtered by the criterion in map key 100 and the bounds in keys 101 and 102, or
 * via the objects-of-interest getter when there is no criterion), writes a header, and calls
 * addProjektToXml for each root project and then for each of its direct children. The role and
 * account fields are shared state that fillIt and addProjektToXml read, so fillDocument has to run
 * first. addTranslations separately writes a "translations" block with a key/value pair for each
 * column label used by the template.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageFilterProjektlistOrdnungsknoten extends AbstractXmlVorlage {

	/**
	 * Accounts whose plan or actual values fill the cost elements of each project; any that stays
	 * null makes addProjektToXml skip that element.
	 */
	private KontoElement totalCostKonto;
	private KontoElement landedCostKonto;
	private KontoElement nettoMargeKonto;
	private KontoElement bruttoMargeKonto;
	private KontoElement revenuesKonto;
	/**
	 * Company roles compared against each project role to decide which persons appear as project
	 * manager, project merchant or order-responsible person.
	 */
	private Firmenrolle projektleiterSapSd;
	private Firmenrolle projektleiterSapPs;
	private Firmenrolle projektleiter;
	private Firmenrolle projektkaufmannSapSd;
	private Firmenrolle projektkaufmann;
	private Firmenrolle orderverantwortlicher;
	/**
	 * Server for the call object's object store, set in fillDocument.
	 */
	private DataServer server;
	
	
	
	/**
	 * Only passes the logged-on user to the base template; the role, account and server fields
	 * stay null until fillDocument runs.
	 */
	public XmlVorlageFilterProjektlistOrdnungsknoten(final Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	
	@Override
	public void fillDocument() throws ClassCastException{
		// Either node type is accepted, because fillIt has a separate branch for each to fetch its
		// projects.
		if(!(super.getAufrufObjekt() instanceof Ordnungsknoten) && !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)){
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}
		if(super.getKriteriumMap() == null){
			throw new ClassCastException("Das Kriterium-Map ist null.");
		}
		// The ids below are looked up in the store of the call object; a lookup returning an
		// object of another type fails at the cast with a ClassCastException.
		server = DataServer.getInstance(super.getAufrufObjekt().getObjectStore());
		this.totalCostKonto = (KontoElement)server.getObject(867961291L);
		this.landedCostKonto = (KontoElement)server.getObject(867961297L);
		this.nettoMargeKonto = (KontoElement)server.getObject(867962756L);
		this.bruttoMargeKonto = (KontoElement)server.getObject(867962759L);
		this.revenuesKonto = (KontoElement)server.getObject(867961429L);
		this.projektleiterSapSd = (Firmenrolle)server.getObject(5356518L);
		this.projektleiterSapPs = (Firmenrolle)server.getObject(5774759L);
		this.projektleiter = (Firmenrolle)server.getObject(2000011L);
		this.projektkaufmannSapSd = (Firmenrolle)server.getObject(5435477L);
		this.projektkaufmann = (Firmenrolle)server.getObject(5774841L);
		this.orderverantwortlicher = (Firmenrolle)server.getObject(5774829L);
		// Runs only after every field is set, since addProjektToXml relies on them to choose roles
		// and cost accounts.
		fillIt();
	}

	
	
	@Override
	public void addTranslations() {
		// Without a translator no translations element is written at all.
		final Translator translator = super.getTranslator();
		if (translator == null){
			return;
		}
		// Each "translated" child pairs the German label used as key with its translation, so the
		// template can look up a column header by its untranslated text, line breaks included.
		super.insertTag("translations", true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Projekt-Nr.");
			super.addAttribute("value", translator.translate("Projekt-Nr."), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Order-Nr.");
			super.addAttribute("value", translator.translate("Order-Nr."), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Projektname");
			super.addAttribute("value", translator.translate("Projektname"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Ordername");
			super.addAttribute("value", translator.translate("Ordername"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kunde");
			super.addAttribute("value", translator.translate("Kunde"), true);
			
			super.insertTag("translated", true);
			super.addAttribute("key", "Kundennummer");
			super.addAttribute("value", translator.translate("Kundennummer"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Projektleiter/\nOrderver-\nantwortlicher");
			super.addAttribute("value", translator.translate("Projektleiter/\nOrderver-\nantwortlicher"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Team");
			super.addAttribute("value", translator.translate("Team"), true);
			

			super.insertTag("translated", true);
			super.addAttribute("key", "Projekt-\nkaufmann");
			super.addAttribute("value", translator.translate("Projekt-\nkaufmann"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Revenues");
			super.addAttribute("value", translator.translate("Revenues"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Brutto-\nmarge\n(Plan)");
			super.addAttribute("value", translator.translate("Brutto-\nmarge\n(Plan)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Netto-\nmarge\n(Plan)");
			super.addAttribute("value", translator.translate("Netto-\nmarge\n(Plan)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Geplante\nHK");
			super.addAttribute("value", translator.translate("Geplante\nHK"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Geplante\nStd");
			super.addAttribute("value", translator.translate("Geplante\nStd"), true);

			
			super.insertTag("translated", true);
			super.addAttribute("key", "Ist\nKosten");
			super.addAttribute("value", translator.translate("Ist\nKosten"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Ist\nStunden");
			super.addAttribute("value", translator.translate("Ist\nStunden"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Verfügbare\nHK");
			super.addAttribute("value", translator.translate("Verfügbare\nHK"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Verfügbare\nStd");
			super.addAttribute("value", translator.translate("Verfügbare\nStd"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Herstellkosten (Plan)");
			super.addAttribute("value", translator.translate("Herstellkosten (Plan)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "eff. SE-Plan");
			super.addAttribute("value", translator.translate("eff. SE-Plan"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Total Cost (Ist)");
			super.addAttribute("value", translator.translate("Total Cost (Ist)"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "geleistet ERP");
			super.addAttribute("value", translator.translate("geleistet ERP"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Filterkriterium");
			super.addAttribute("value", translator.translate("Filterkriterium"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Anzahl gefundener Projekte");
			super.addAttribute("value", translator.translate("Anzahl gefundener Projekte"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Wertebereich");
			super.addAttribute("value", translator.translate("Wertebereich"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Seite %1s von %2s");
			super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Stand: %1s");
			super.addAttribute("value", translator.translate("Stand: %1s"), true);

			super.insertTag("translated", true);
			super.addAttribute("key", "Projektliste");
			super.addAttribute("value", translator.translate("Projektliste"), true);

			
		// Moves the tag pointer from the "translations" element back to its parent, closing the
		// block opened above.
		super.setTagZeigerAufParent();
		
	}




	/**
	 * Collects the projects to print, writes the header with criterion, min and max, sets the
	 * progress total and writes every root project followed by its direct children. It stops early
	 * and silently as soon as getExitWithWarning returns a non-empty value.
	 */
	public void fillIt(){
		List<ProjektElement> list = null;
		final Map<Integer, Object> map = super.getKriteriumMap();
		// Default header text when no criterion is in the map; it is overwritten in the filtered
		// branch.
		String ordnungsknotenkriteriumString 	= super.getTranslator() == null 
				? "Kein Filterkriterium gew\u00e4hlt" 
				: super.getTranslator().translate("Kein Filterkriterium gew\u00e4hlt");
		
		String minString= "";
		String maxString= "";
		
		// No criterion under key 100 means no filtering: the getter collects the projects of
		// interest, with the flag under key 12 passed on, and min and max are shown as "-".
		if(map == null || map.isEmpty() || map.get(100) == null){
			list = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(super.getAufrufObjekt(),
					(Boolean)getKriteriumOfMap(12), true, super.getXmlExport());
			minString = "-";
			maxString = "-";
		}else {
			// Keys 101 and 102 hold the lower and upper bound for the criterion and may be null.
			final OrdnungsknotenKriterium ordnungsknotenkriterium = (OrdnungsknotenKriterium)map.get(100);
			final Object minValue = map.get(101);
			final Object maxValue = map.get(102);
			if(super.getAufrufObjekt() instanceof Ordnungsknoten ){
				final Ordnungsknoten ordnungsknoten = (Ordnungsknoten)super.getAufrufObjekt();
				list = ordnungsknoten.getProjekte(ordnungsknotenkriterium, minValue, maxValue);
				// Key 12 decides whether projects of all descendant nodes are added to the node's
				// own list; the merged list is then sorted by full project number.
				if((Boolean)getKriteriumOfMap(12)){
					final List<Ordnungsknoten> childrenRekursiv = ordnungsknoten.getChildrenRekursiv();
					for(final Ordnungsknoten ok : childrenRekursiv){
						list.addAll(ok.getProjekte(ordnungsknotenkriterium, minValue, maxValue));
					}
				}
				Collections.sort(list, new ComparatorProjektelementProjektnummerFull());
			}else if(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten){
				final PersoenlicherOrdnungsknoten portfolioknoten = (PersoenlicherOrdnungsknoten)super.getAufrufObjekt();
				list = portfolioknoten.getProjekte(ordnungsknotenkriterium, minValue, maxValue);
				Collections.sort(list, new ComparatorProjektelementProjektnummerFull());
			}else{
				// Unreachable after the type check in fillDocument, but keeps list non-null.
				list = Collections.emptyList();
			}

			// A null criterion gives an empty header entry here, unlike the "-" of the unfiltered
			// branch.
			if(ordnungsknotenkriterium == null){
				ordnungsknotenkriteriumString = "";
			}else {
				ordnungsknotenkriteriumString = ordnungsknotenkriterium.toString();
			}
			if(minValue == null){
				minString = "";
			}else {
				// Removes square brackets, so a list value whose toString is "[A, B]" is shown as
				// "A, B".
				minString = minValue.toString().replace("[", "").replace("]","");
			}
			if(maxValue == null){
				maxString = "";
			}else {
				maxString = maxValue.toString().replace("[", "").replace("]","");
			}


		}
		// Reused buffer for the children of the current root; filled and cleared once per root
		// project.
		final List<ProjektElement> childrenList = new LinkedList<>();
		super.insertTag("header", true);
			super.insertTag("filter_criterion", ordnungsknotenkriteriumString);
			super.insertTag("min_value", minString);
			super.insertTag("max_value", maxString);
		super.setTagZeigerAufParent();
		Collections.sort(childrenList, new ComparatorProjektelementProjektnummerFull());
		// One progress step per root plus one per child, e.g. three roots with 2, 0 and 1 children
		// give (2+1)+(0+1)+(1+1) = 6 steps, matching the two checkAndSetNextProgressbarValue calls
		// below.
		int amount = 0;
		for(final ProjektElement projektElement :list){
			amount += projektElement.getChildren().size() + 1;
		}
		super.setCountableObjectsForProgressBar(amount);
		for(final ProjektElement projektElement :list){
			// The root's plan version is also used for all its children, so their plan cost values
			// are read for the same version.
			final Planversion planversion = projektElement.getPlanversion();
			// Checked before each element so a warning set during output ends the list at that
			// point.
			if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()){
				return;
			}
			super.checkAndSetNextProgressbarValue();
			if(projektElement == null){
				continue;
			}
			// Roots are written with is_root true, which selects the project manager and merchant
			// roles in addProjektToXml.
			addProjektToXml(projektElement, planversion, true);
			childrenList.addAll(projektElement.getChildren());
			// Only the direct children of the root are written; grandchildren are not visited
			// here.
			for(final ProjektElement childElement : childrenList){
				if(getExitWithWarning() != null && !getExitWithWarning().isEmpty()){
					return;
				}
				super.checkAndSetNextProgressbarValue();
				if(childElement == null){
					continue;
				}
				
				// An exception for one child is dropped so the remaining children and roots are
				// still written; the finally block in addProjektToXml has already closed the
				// child's tag.
				try{
					addProjektToXml(childElement, planversion, false);
				}catch(final Exception e){
					// ignore
				}
			}
			// Emptied so the next root does not repeat the previous root's children.
			childrenList.clear();
		}
	}
	
	
	
	/**
	 * Writes one "project" element and fills it with customer, number, name, role holders,
	 * effective plan hours and one element per non-null account field. The finally block always
	 * moves the tag pointer back out of "project", even when a call in between throws.
	 */
	private void addProjektToXml(final ProjektElement projektElement, final Planversion planversion, final boolean isRoot){
		final ProjektkostenAnsicht defaultAnsicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getServer());
		super.insertTag("project", true);
		// Every project element carries is_root so the template can tell roots from their
		// children.
		addAttribute("is_root", super.changeToString(isRoot));
		try{
			final Company nearestKundeExtern = projektElement.getNearestKundeExtern();
			// The customer element is left out when no external customer is found.
			if(nearestKundeExtern != null){
				super.insertTag("customer", true);
					super.insertTag("customer_name", super.changeToString(nearestKundeExtern.getName()));
					super.insertTag("customer_number", super.changeToString(nearestKundeExtern.getKundennummer()));
				super.setTagZeigerAufParent();
			}
			// Missing number or name is written as "-".
			super.insertTag("project_number", projektElement.getProjektNummerFull() == null ? "-": projektElement.getProjektNummerFull());
			super.insertTag("project_name", projektElement.getName() == null ? "-" : projektElement.getName());
			// Roots list project managers and project merchants; children list only
			// order-responsible persons.
			if(isRoot){
				final List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();
				// Each role is matched against the fields in this order and the first match
				// decides the tag, so a person holding several listed roles produces several tags;
				// roles without a person are skipped.
				for(final XProjektelementFirmenrollePerson rolle : rollen){
					if(rolle == null){
						continue;
					}
					final Person person = rolle.getPerson_2();
					if(person == null){
						continue;
					}
					else if(projektleiterSapSd != null && rolle.getFirmenrolle().equals(projektleiterSapSd)){
						super.insertTag("project_manager", person.getName(), true);
						// The team attribute holds the short code of the person's current team, or
						// "-" when there is none.
						super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
						super.setTagZeigerAufParent();

					}else if(projektleiterSapPs != null && rolle.getFirmenrolle().equals(projektleiterSapPs)){
						super.insertTag("project_manager", person.getName(), true);
						super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
						super.setTagZeigerAufParent();

					}else if(projektleiter != null && rolle.getFirmenrolle().equals(projektleiter)){
						super.insertTag("project_manager", person.getName(), true);
						super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
						super.setTagZeigerAufParent();

					}else if(projektkaufmannSapSd != null && rolle.getFirmenrolle().equals(projektkaufmannSapSd)){
						super.insertTag("project_merchant", person.getName(), true);
						super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
						super.setTagZeigerAufParent();

					}else if(projektkaufmann != null && rolle.getFirmenrolle().equals(projektkaufmann)){
						super.insertTag("project_merchant", person.getName(), true);
						super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
						super.setTagZeigerAufParent();
					}
				}
			}else{
				final List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();
				// Only the order-responsible role produces a tag for a child; a role without a
				// person adds nothing.
				for(final XProjektelementFirmenrollePerson rolle : rollen){
					if(rolle == null){
						continue;
					}
					else if(orderverantwortlicher != null && rolle.getFirmenrolle().equals(orderverantwortlicher)){
						final Person person = rolle.getPerson_2();
						if(person != null){
							super.insertTag("order_responsible_person", person.getName(), true);
							super.addAttribute("team", person.getCurrentEinsatzTeam() == null ? "-" : person.getCurrentEinsatzTeam().getTeamKurzzeichen());
							super.setTagZeigerAufParent();
						}
					}
				}
			}
			
			// Hours are written in decimal form; a project without plan hours is written as "0".
			super.insertTag("effective_plan", projektElement.getPlanStunden() != null 
					? ""+projektElement.getPlanStunden().getStundenDezimal(): "0", true);
			super.addAttribute("unit", "decimal_hour");
			super.setTagZeigerAufParent();
			
			// A new configuration and cost module is built for each account element, each
			// switching on only the value groups that element reads.
			if(totalCostKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, totalCostKonto)
						.setWithIstStundenDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					
					// Sum of actual service hours booked on the total cost account, in decimal
					// hours, written as "archieved_erp".
					super.insertTag("archieved_erp", String.valueOf(kostenDaten.getIstStundenDLVonKonten().getSumme().getStundenDezimal()), true);
					super.addAttribute("unit", "decimal_hour");
					super.setTagZeigerAufParent();
			}
			
			if(landedCostKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, landedCostKonto)
						.setWithPlanKostenDLVonKonten(true)
						.setWithPlanKostenNichtDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					
					// Plan costs of the landed cost account for the root's plan version, covering
					// both service and non-service costs as enabled in the configuration.
					super.insertTag("landed_cost", String.valueOf(kostenDaten.getPlanKostenVonKonten(planversion)), true);
					super.addAttribute("unit", "double");
					super.setTagZeigerAufParent();
			}
			// The total cost account is queried a second time with the actual cost groups enabled
			// instead of the hours.
			if(totalCostKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, totalCostKonto)
						.setWithIstkostenExterneDLVonKonten(true)
						.setWithIstkostenInterneDLVonKonten(true)
						.setWithIstkostenNichtDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					// Actual total is service plus non-service actual costs, e.g. 1200.0 + 300.0
					// gives total_cost 1500.0.
					final double summe = kostenDaten.getIstkostenDLVonKonten().getSumme() + kostenDaten.getIstkostenNichtDLVonKonten().getSumme(); 
					super.insertTag("total_cost", String.valueOf(summe), true);
					super.addAttribute("unit", "double");
					super.setTagZeigerAufParent();
			}
			
			// Gross margin, net margin and revenues use the same plan-cost query as landed cost,
			// each on its own account.
			if(bruttoMargeKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, bruttoMargeKonto)
						.setWithPlanKostenDLVonKonten(true)
						.setWithPlanKostenNichtDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					
					super.insertTag("brutto_marge", String.valueOf(kostenDaten.getPlanKostenVonKonten(planversion)), true);
					super.addAttribute("unit", "double");
					super.setTagZeigerAufParent();
			}
			
			if(nettoMargeKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, nettoMargeKonto)
						.setWithPlanKostenDLVonKonten(true)
						.setWithPlanKostenNichtDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					
					super.insertTag("netto_marge", String.valueOf(kostenDaten.getPlanKostenVonKonten(planversion)), true);
					super.addAttribute("unit", "double");
					super.setTagZeigerAufParent();
			}
			
			if(revenuesKonto != null){
				final ProjektKostenKonfiguration konfig =
						new ProjektKostenKonfiguration.Builder(projektElement, defaultAnsicht, revenuesKonto)
						.setWithPlanKostenDLVonKonten(true)
						.setWithPlanKostenNichtDLVonKonten(true)
						.build();

					final ProjektKostenModule projektKostenModule =
							new ProjektKostenModuleImpl(getServer());

					final ProjektKostenDaten kostenDaten = projektKostenModule.getProjektKostenDaten(konfig);
					
					super.insertTag("revenues_plan", String.valueOf(kostenDaten.getPlanKostenVonKonten(planversion)), true);
					super.addAttribute("unit", "double");
					super.setTagZeigerAufParent();
			}
		}finally{
			// Closes the "project" element opened at the start of this method, keeping the tag
			// pointer correct for the next project.
			super.setTagZeigerAufParent();
		}

	}
	

	
	
}
