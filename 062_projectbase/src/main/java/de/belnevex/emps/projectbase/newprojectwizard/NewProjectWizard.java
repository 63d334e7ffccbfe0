/*
 * Runs the whole new-project dialog inside the constructor. For a given team it first collects the
 * business year and cost centre pairs that are still free, and shows an error instead of the
 * wizard when there are none. Otherwise it builds six wizard panels and connects them with
 * listeners, so that the chosen type, plannable flag, template and order number reach the other
 * panels through the shared fields. After a finished wizard it creates the ProjektElement from the
 * collected data, adds records that depend on the type, and launches the module that fits the
 * type.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * Wizard für die Erstellung neuer Projekte
 *
 *
 */
public class NewProjectWizard implements UIKonstanten {

	public static final double COMBOBOX_GAP = 200.0;
	private NewProjectWizardOrderPanel orderPanel;
	private NewProjectWizardProjectDataPanel projectDataPanel;
	private AscWizard wizard;
	/**
	 * Holds the last type reported by the type panel. It stays null until that panel fires, and
	 * after the wizard closes it decides what gets created.
	 */
	private Projekttyp projektTyp;
	/**
	 * wenn angehakt, wird das Projekt aus einem anderen Projekt generiert
	 *
	 */
	protected boolean fromTemplate;
	private NewProjectWizardTemplatePanel templatePanel;
	private NewProjectWizardTemplateOptionPanel templateOptionPanel;
	protected ProjektElement template;
	private NewProjectWizardPlanbarPanel planbarPanel;
	/**
	 * Starts as true, so type changes reported before the plannable panel fires pass true along.
	 */
	private boolean planbar = true;
	/**
	 * Stored here and passed to the type panel when the wizard is built.
	 */
	private final List<Projekttyp> allowedTypes;

	/**
	 *
	 * Konstruktor für den NewProjectWizard
	 *
	 * @param modInterface modInterface
	 * @param launcher launcher
	 * @param ok ok
	 * @param personSet personSet
	 * @param team team
	 * @param projektIdee projektIdee
	 * @param allowedTypes list of allowed projecttypes
	 *
	 */
	public NewProjectWizard(ModuleInterface modInterface, final LauncherInterface launcher, Ordnungsknoten ok, Set<Person> personSet, Team team, ProjektElement projektIdee, List<Projekttyp> allowedTypes) {

		this.allowedTypes = allowedTypes;

		// Every error branch below clears this flag. When it is false, the constructor ends
		// without building the wizard.
		boolean showMe = true;

		// Holds the free pairs, sorted and de-duplicated by GJahrKost.compareTo. It stays empty
		// when no team is given, and the wizard is still shown in that case.
		TreeSet<GJahrKost> gjk = new TreeSet<GJahrKost>();

		if(team != null){
			HashMap<Geschaeftsjahr, List<Costcentre>> freieGeschaeftsJahreFuerKostenstellenProjekt = launcher.getDataserver().getPM().getFreieGeschaeftsJahreFuerKostenstellenProjekt(team);
			// A null map means the team has no cost centres assigned, and this is shown as an
			// error.
			if (freieGeschaeftsJahreFuerKostenstellenProjekt == null) {
				String message = launcher.getTranslator().translate("<html>Es können keine Kostenstellenprojekte angelegt werden,<br>da dem Team keine Kostenstellen zugewiesen sind. <br><br>Bitte prüfen Sie die Konfiguration der Kostenstellenzuordnungen.</html>");
				UiUtils.showMessageDialog(modInterface.getFrame(), message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
				showMe = false;
			} else {
				// Flattens the map into pairs. For example, a year mapped to two cost centres
				// yields two GJahrKost entries.
				for (Map.Entry<Geschaeftsjahr, List<Costcentre>> entry: freieGeschaeftsJahreFuerKostenstellenProjekt.entrySet()){
					for (Costcentre cc: entry.getValue()){
						gjk.add(new GJahrKost(entry.getKey(), cc));
					}
				}



				DateUtil von  = null;
				DateUtil bis = null;

				// The set is empty when no years came back or when every year has an empty cost
				// centre list. The null check on von and bis below tells these two cases apart.
				if (gjk.isEmpty()){
					String gjs = "<ul>";

					// The years are copied into a TreeSet so they are listed in their natural
					// order.
					TreeSet<Geschaeftsjahr> keySet = new TreeSet<Geschaeftsjahr>(freieGeschaeftsJahreFuerKostenstellenProjekt.keySet());

					for (Geschaeftsjahr gj: keySet){
						// After the loop, von holds the earliest begin and bis the latest end of
						// all years. Both values are only checked for null afterwards.
						if (von == null || von.after(gj.getBeginn())){
							von = gj.getBeginn();
						}
						if (bis == null || bis.before(gj.getEnde())){
							bis = gj.getEnde();
						}
						gjs += "<li>" + gj.getJahre() + "</li>";
					}
					gjs += "</ul>";

					// Both stay null when the map has no years, which leads to the business year
					// configuration message.
					if (von == null || bis == null){
						String message = launcher.getTranslator().translate("<html>Es können keine Kostenstellenprojekte angelegt werden.<br>Bitte prüfen Sie die Konfiguration der Geschäftsjahre.</html>");
						UiUtils.showMessageDialog(modInterface.getFrame(), message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					} else {
						String kss = "<ul>";

						// Collects the team's cost centres, removes duplicates through the sets,
						// and lists their numbers in the natural order of Costcentre.
						Set<Costcentre> kostenstellenTmp = new HashSet<Costcentre>();
						List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
						for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
							kostenstellenTmp.add(xTeamCostcentre.getCostcentre());
						}

						TreeSet<Costcentre> kostenstellen = new TreeSet<Costcentre>(kostenstellenTmp);

						List<XTeamCostcentre> allXTeamCostcentres = team.getAllXTeamCostcentre();
						for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentres) {
							kostenstellen.add(xTeamCostcentre.getCostcentre());
						}

						for (Costcentre cc: kostenstellen){
							kss += "<li>" + cc.getNummer() + "</li>";
						}
						kss += "</ul>";

						// The translated text serves as the format pattern, so any translation
						// must keep both placeholders. They are filled with the year list and the
						// cost centre list.
						String message = String.format(launcher.getTranslator().translate("<html>Für die Geschäftsjahre %1s sind in Kombination mit den Kostenstellen des Teams %2s während des Zeitraums bereits alle Kostenstellenprojekte angelegt.</html>"), gjs, kss);

						UiUtils.showMessageDialog(modInterface.getFrame(), message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					}
					showMe = false;
				}
			}
		}

		if (showMe){
			// The wizard is built document-modal. isFinished is read right after setVisible
			// further down, so the results are taken once that call returns.
			wizard = new AscWizardBuilder(modInterface.getFrame(), launcher, launcher.getTranslator()).modalityType(Dialog.ModalityType.DOCUMENT_MODAL).modulColor(AscWizard.DialogColor.rot).size(new Dimension(650, 500)).title(launcher.getTranslator().translate("Neues Projekt")).useEventListener().get();

			// The free pairs computed above are passed to the project data panel.
			projectDataPanel = new NewProjectWizardProjectDataPanel(modInterface, launcher, ok, personSet, team, gjk, projektIdee);
			orderPanel = new NewProjectWizardOrderPanel(modInterface, launcher, wizard);
			templateOptionPanel = new NewProjectWizardTemplateOptionPanel(launcher);
			templatePanel = new NewProjectWizardTemplatePanel(launcher);

			List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();

			templatePanel.addTemplateListener(new TemplatePanelListener(){
				@Override
				public void generateFromTemplate(boolean generateFromTemplate) {
					// Stores the choice in the shared field and forwards it, so the data panel and
					// the template options panel follow the switch.
					fromTemplate = generateFromTemplate;
					projectDataPanel.setFromTemplate(fromTemplate);
					templateOptionPanel.setActive(fromTemplate);
				}
			});
			templatePanel.addTemplateChosenListener(new TemplateChosenListener(){
				@Override
				public void templateChosen(ProjektElement elem) {
					// Keeps the chosen template for the import after finishing and hands it to the
					// option and data panels.
					template = elem;
					templateOptionPanel.setProjektVorlagenRoot(template);
					projectDataPanel.setTemplate(template);
				}
			});

			planbarPanel = new NewProjectWizardPlanbarPanel(launcher);
			planbarPanel.addPlanbarListener(new PlanbarListener(){
				@Override
				public void planbarChanged(boolean planbar) {
					// Forwards the flag together with the current type, which is still null if no
					// type has been reported yet.
					NewProjectWizard.this.planbar = planbar;
					templateOptionPanel.setPlanbar(projektTyp, planbar);
					projectDataPanel.setProjektTyp(projektTyp, planbar);
				}
			});



			NewProjectWizardProjekttypPanel projektTypPanel = new NewProjectWizardProjekttypPanel(launcher, ok, personSet, team, projektIdee, allowedTypes);
			projektTypPanel.addTypListener(new ProjektTypPanelListener() {
				@Override
				public void typesChanged(Projekttyp projekttyp) {
					projektTyp = projekttyp;
					// A PV type deactivates the plannable and template panels. External types
					// activate the order panel, and all other types deactivate it.
					planbarPanel.setActive(projekttyp != Projekttyp.PV);
					planbarPanel.setProjektTyp(projekttyp);
					templatePanel.setActive(projekttyp != Projekttyp.PV);
					projectDataPanel.setProjektTyp(projekttyp, planbar);
					orderPanel.setProjektTyp(projekttyp);
					templatePanel.setProjektTyp(projekttyp);

					if(projekttyp.isExtern()) {
						orderPanel.setActive(true);
					} else {
						orderPanel.setActive(false);
					}
				}
			});

			//Nur dann, wenn jemand irgendeinen Auftragsnummerkram sehen dürfte, dann
			//darf der auch einen Listener bekommen, der die Auftragsnummer für die Projektdaten holt.
			if (projektTypPanel.getAvailableProjekttypen().contains(Projekttyp.PV) ||
					projektTypPanel.getAvailableProjekttypen().contains(Projekttyp.EXT) ||
					projektTypPanel.getAvailableProjekttypen().contains(Projekttyp.EXT_ZUK)
				) {
				// Each changed order number goes straight into the project data panel.
				orderPanel.addAuftragsNummernListener(new AuftragsNummerListener() {
					@Override
					public void auftragsNummerChanged(String nummer) {
						projectDataPanel.setAuftragsNummer(nummer);
					}
				});
			}


			// The panels are handed over in this order: type, plannable, template, template
			// options, order, project data.
			wizardPanels.add(projektTypPanel);
			wizardPanels.add(planbarPanel);
			wizardPanels.add(templatePanel);
			wizardPanels.add(templateOptionPanel);
			wizardPanels.add(orderPanel);
			wizardPanels.add(projectDataPanel);

			wizard.setPanels(wizardPanels);
			wizard.setMinimumSize(new Dimension(750, 400));
			wizard.setVisible(true);

			// Everything below runs only when the wizard reports that it was finished.
			if(wizard.isFinished()) {
				HashMap<String, Object> projectMap = new HashMap<String, Object>();
				// projektTyp is read here without a null check, so a finished wizard must have
				// reported a type.
				projectMap.put("projekt_typ_str", projektTyp.name());


				ProjektElementStatus initialStatus = ProjektElementStatus.getInitialFor(projektTyp);
				// Types without an initial status are created without "status_string".
				if (initialStatus != null) {
					projectMap.put("status_string", initialStatus.name());
				}

				// HashMap.putAll overwrites equal keys. Project data entries therefore win over
				// plannable entries, and both win over the type and status set above.
				projectMap.putAll((Map) planbarPanel.getData());
				projectMap.putAll((Map) projectDataPanel.getData());

				if(projektIdee != null) {
					projectMap.put("projektidee_id", projektIdee.getId());

					// The idea is linked by id and marked as archived before the new project is
					// created.
					projektIdee.setIsarchiv(true);
				}

				// createObject returns the new id. That id is used to load the project and to link
				// the dependent records below.
				long projectId = launcher.getDataserver().createObject(ProjektElement.class, projectMap);
				ProjektElement project = (ProjektElement) launcher.getDataserver().getObject(projectId);


				if (projektTyp.isExtern()) {
					// For external types, an SD document is created from the order panel data and
					// linked to the new project.
					HashMap<String, Object> sdBelegMap = (HashMap) orderPanel.getData();
					sdBelegMap.put("projektelement_id", projectId);

					if (projektTyp.isPortfolio()) {
						// For portfolio types, the document takes the full project number and name
						// from the collected project data and is flagged as dummy.
						sdBelegMap.put("belegnummer", projectMap.get("projektnummer_full"));
						sdBelegMap.put("bezeichnung", projectMap.get("name"));
						sdBelegMap.put("dummy", true);
					}

					launcher.getDataserver().createObject(SDBeleg.class, sdBelegMap);
				}
				if (projektTyp == Projekttyp.KST) {
					// The login person receives the role, but only when a company role for cost
					// centre projects is found.
					Firmenrolle rolle = ProjektUtils.getFirmenrolleFuerKostenstellenprojekte(launcher.getDataserver());
					if(rolle != null) {
						project.createRolle(rolle, launcher.getLoginPerson());
					}

				}
				// Internal types get an opening budget of 0 in the currency chosen on the data
				// panel, with the change reason ANGELEGT.
				if (projektTyp == Projekttyp.INT || projektTyp == Projekttyp.INT_ZUK) {
					HashMap<String, Object> budgetMap = new HashMap<String, Object>();
					budgetMap.put("projektelement_id", projectId);
					budgetMap.put("a_waehrung_id", projectDataPanel.getWaehrung().getId());
					budgetMap.put("betrag", 0.);
					budgetMap.put("a_budgetaenderungsgrund_id", launcher.getDataserver().getObjectsByJavaConstant(ABudgetAenderungsGrund.class, ABudgetAenderungsGrund.ANGELEGT).getId());

					launcher.getDataserver().createObject(Budget.class, budgetMap);
				}

				if(fromTemplate) {
					// The template root is not imported and the project runtime is not adjusted.
					// The imported elements are numbered from the new project and the template's
					// full number.
					boolean laufzeitProjektWurzelanpassen = false;
					boolean vorlagenWurzelMitImportieren = false;
					String projektnummerFull = project.buildProjektnummerFullForChild(template.getProjektNummerFull());
					template.importAsProject(project, projektnummerFull, templateOptionPanel.getSelection(), vorlagenWurzelMitImportieren, templateOptionPanel.getOptions(), laufzeitProjektWurzelanpassen);
				}

				if (projektTyp == Projekttyp.PV) {
					// Each person in personSet is placed under a non-plannable work package, using
					// getAptyp from the data panel.
					for (Person person : personSet) {
						project.addPersonUnterNichtPlanbaremAP(person, projectDataPanel.getAptyp());
					}
				}

				HashMap<Integer, Object> launchMap = new HashMap<Integer, Object>();
				// The new project is handed over under the OBJECT key. The module chosen follows the
				// type: KST to MPM, portfolio to PPM, all others to APM.
				launchMap.put(ModuleInterface.OBJECT, project);

				if(projektTyp == Projekttyp.KST){
					launcher.launchModule("MPM", launchMap);
				}
				else if(projektTyp.isPortfolio()){
					launcher.launchModule("PPM", launchMap);
				}
				else{
					launcher.launchModule("APM", launchMap);
				}

			}
		}
	}

	/**
	 * Registered on the template panel, which calls it when generating from a template is switched
	 * on or off.
	 */
	interface TemplatePanelListener{
		void generateFromTemplate(boolean generateFromTemplate);
	}

	/**
	 * Registered on the template panel, which calls it with the chosen template element.
	 */
	interface TemplateChosenListener{
		void templateChosen(ProjektElement template);
	}

	/**
	 * Registered on the plannable panel, which calls it when the plannable choice changes.
	 */
	interface PlanbarListener{
		void planbarChanged(boolean planbar);
	}

	/**
	 * Registered on the type panel, which calls it with the newly selected project type.
	 */
	interface ProjektTypPanelListener{
		void typesChanged(Projekttyp projekttyp);
	}

	/**
	 * Registered on the order panel, which calls it with each changed order number.
	 */
	public interface AuftragsNummerListener{
		void auftragsNummerChanged(String nummer);
	}
}
