/*
 * Builds the PSM module window, a single shared frame around an OrganisationsGui that holds three
 * navigation trees (organisation, A-to-Z and cost centre) and tabs for companies, persons and
 * teams, with a status and progress strip at the bottom. Callers get the frame through create,
 * which registers visibility options, builds the frame on the first call only and then, on the
 * event thread, moves to the object passed under ModuleInterface.OBJECT. During construction,
 * initialize must build the content pane first, because that step creates organisationsGui, which
 * every later tab and toolbar call uses. Closing always goes through close, which lets the
 * document management client and the OrganisationsGui refuse before window state is saved. Status
 * texts are shown by short-lived threads that clear the label after a configured number of
 * seconds.
 */
package de.belnevex.emps.psm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABProgressBar;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.orga.OrganisationsGui;
import de.belnevex.emps.orga.tab.TabCompanyBasis;
import de.belnevex.emps.orga.tab.TabPersonBasis;
import de.belnevex.emps.orga.tab.TabPersonBildung;
import de.belnevex.emps.orga.tab.TabPersonEinstellungen;
import de.belnevex.emps.orga.tab.TabPersonErweitert;
import de.belnevex.emps.orga.tab.TabPersonKalender;
import de.belnevex.emps.orga.tab.TabPersonLebenslauf;
import de.belnevex.emps.orga.tab.TabPersonPrivate;
import de.belnevex.emps.orga.tab.TabPersonProfil;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabTeamBasis;
import de.belnevex.emps.orga.tab.TabTeamEinstellungen;
import de.belnevex.emps.orga.tab.TabTeamPepPersonen;
import de.belnevex.emps.orga.tab.TabTeamPersonen;
import de.belnevex.emps.orga.tab.tabPersonRollen.TabPersonRollen;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.psm.tab.TabCompanyErweitert;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Module frame for PSM, reached through the static create method, since the constructor is
 * private.
 */
public class Psm extends JMABFrame implements ModuleInterface {

	/**
	 * Argument map from the call that built the instance; initialize reads ModuleInterface.OBJECT
	 * from it, and maps given to later create calls are not stored here.
	 */
	private final Map<Integer, Object> map;

	/**
	 * Shared frame, set by the first create call and returned by every later one.
	 */
	private static Psm instance = null;

	/**
	 * Navigation trees, built lazily by their getters; gotoTreeElement skips any that is still
	 * null.
	 */
	private JTreeOrga treeOrga;
	private JTreeOrga treeCost;
	private JTreeOrga treeAtoZ;

	private final LauncherInterface launcher;
	private final Translator dict;
	private final Properties properties;
	private final MeisGraphic graphic;

	/**
	 * Created inside getJContentPane and null before it, so nothing may use it until initialize
	 * has called that method.
	 */
	OrganisationsGui organisationsGui;
	protected Object currentTree;

	private TabPersonSkills jTabSkills;
	private TabPersonPrivate jTabPersonPrivat;
	private TabCompanyBasis jTabCompany;
	private TabPersonZeitkonto jZeitkonto;
	/**
	 * Holds the person basis tab handed out by getJSPBasis.
	 */
	private TabPersonBasis jTabPCompany;
	/**
	 * Filled only by getJSTBasis, a separate TabTeamBasis from the one in jTabPTeam that
	 * initialize registers as the team "Basis" tab.
	 */
	private TabTeamBasis jTabTeamBasis;

	private JMABPanel jPSouth = null;
	private JMABLabel jLStatus = null;
	private JPanel jContentPane = null;

	private TabCompanyErweitert jPCompanyErweitert;

	private TabPersonProfil jTabProfil;
	private RegisterkarteDokumente tabDokumentePerson;
	private RegisterkarteDokumente tabDokumenteTeam;
	private RegisterkarteDokumente tabDokumenteCompany;
	private TabPersonErweitert jTabHomeErweitert;
	private TabTeamBasis jTabPTeam;
	private SimpleTreeModel treemodelOrga;
	private TabPersonKalender jTabPersonUrlaub;
	private TabPersonEinstellungen jTabPersonEinstellungen;
	private TabTeamEinstellungen jTabPTeamEinstellungen;
	private TabPersonBildung jTabHomeBildung;
	private TabPersonLebenslauf jTabLebenslauf;
	private TabPersonRollen jTabRollen;
	private JMABProgressBar jProgressbar;
	private JMABLabel jLProgressbar ;
	private TabNotizen tabNotizen;
	private TabTeamPersonen tabTeamPersonen;
	private TabTeamPepPersonen tabTeamXPepPersonen;
	
	/**
	 * Reads the translator, graphics and PSM properties before initialize, because initialize uses
	 * all three; the title joins the translated module name, the login person and the server name
	 * with " - ".
	 */
	private Psm(LauncherInterface launcher, Map<Integer, Object> map) {
		super.setTitle((launcher.translateModul("PSM") + " - " + launcher.getLoginPerson() + " - " + launcher.getServerName()));
		setName("PSM");
		this.launcher = launcher;
		this.dict = this.launcher.getTranslator();
		this.graphic = this.launcher.getGraphic();
		this.properties = this.launcher.getPropertiesForModule("PSM");
		this.map = map;

		initialize();
	}

	/**
	 * Registers the visibility options on every call, builds the frame only when none exists yet,
	 * and queues navigation to the map's object. Because that step is posted with invokeLater, it
	 * runs after construction and after any events already queued. A null map skips navigation
	 * entirely.
	 */
	public static ModuleInterface create(final LauncherInterface launcher, Map<Integer, Object> map) {

		launcher.setVisibilityOption("$AdressPanelCompany_X","M_PSM.D_Firma.L_Basis.D_Adressen");

		launcher.setVisibilityOption("$Company_Modul_PSM_FLM_X", "M_PSM.D_Firma");
		launcher.setVisibilityOption("$Company_Modul_PSM_OGM_X", "M_PSM.D_Firma");

		launcher.setVisibilityOption("$Team_Modul_PSM_OGM_X", "M_PSM.D_Team");

		launcher.setVisibilityOption("$Modul_PSM_OGM_X", "M_PSM");
		launcher.setVisibilityOption("$Modul_PSM_FLM_X", "M_PSM");

		launcher.setVisibilityOption("$Modul_PSM_OGM_FLM_X", "M_PSM");

		launcher.setVisibilityOption("$PersonAktiv_X", "D_Person.D_Aktiv");
		launcher.setVisibilityOption("$PersonAustritt_X", "D_Person.D_Passiv.D_Austritt");
		launcher.setVisibilityOption("$PersonAbwesend_X", "D_Person.D_Passiv.D_Abwesend");

		if (instance == null) {
			instance = new Psm(launcher, map);
		}

		if (map != null) {
			// The cast throws ClassCastException if the map holds a value of another type under
			// OBJECT; a missing key gives null, which falls through every instanceof test to the
			// final branch.
			final PersistentEMPSObject obj = (PersistentEMPSObject) map.get(ModuleInterface.OBJECT);

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// A work contract opens its person: move the trees there, show the person card
					// on the Einstellungen tab, load the person, then select the contract in its
					// table.
					if (obj instanceof Workcontract) {
						final Workcontract workcontract = (Workcontract) obj;
						instance.gotoTreeElement(workcontract.getPerson_2());
						instance.organisationsGui.setRightComponent(instance.organisationsGui.getjTabPerson());
						instance.organisationsGui.getjTabPerson().setSelectedComponent(instance.getJSPersonEinstellungen());
						instance.getJSPersonEinstellungen().setPerson(workcontract.getPerson_2());
						// Selecting the contract is posted one more turn of the event queue, so it
						// runs after the events queued by the calls above.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								instance.getJSPersonEinstellungen().getTableWorkcontracts().selectObject(workcontract);

							}
						});
					} else if(obj instanceof Aktivitaet){
						// Only activities attached to a Person are handled; they open the
						// person-notes tab and select the activity, and any other attached object
						// is ignored.
						Aktivitaet aktivitaet = (Aktivitaet) obj;
						PersistentEMPSObject object = aktivitaet.getObject();
						if(object instanceof Person){
							Person person = (Person) object;
							instance.historySelect(person);
							instance.organisationsGui.setRightComponent(instance.organisationsGui.getjTabPerson());
							instance.organisationsGui.getjTabPerson().setSelectedComponent(instance.getTabNotizen());
							instance.getTabNotizen().setPersistentEMPSObject(person);
							instance.getTabNotizen().selectAktivitaet(aktivitaet);
						}
					} else if(obj instanceof Urlaub){
						// The absence tab is chosen by the same translated title "Abwesenheiten"
						// under which initialize registers it, so the two strings must stay equal;
						// the trees are not moved in this branch.
						Urlaub urlaub = (Urlaub) obj;
						instance.organisationsGui.selectLascheForPerson(launcher.getTranslator().translate("Abwesenheiten"));
						instance.getTabPersonUrlaub().setPerson(urlaub.getPerson_2());
						instance.getTabPersonUrlaub().setYear(urlaub.getDatumVon().getYear());
					} else if(obj instanceof Dokument){
						// A document opens the card of its reference object (company, team or
						// person), selects that object in the trees and highlights the document on
						// the card's own document tab; any other reference type is ignored.
						Dokument dokument = (Dokument) obj;
						PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();
						if(referenzobjekt instanceof Company){
							Company company = (Company) referenzobjekt;
							instance.historySelect(company);
							instance.organisationsGui.setRightComponent(instance.organisationsGui.getjTabCompany());
							instance.organisationsGui.getjTabCompany().setSelectedComponent(instance.getTabDokumenteCompany());
							instance.getTabDokumenteCompany().setReferenzobjekt(company);
							instance.getTabDokumenteCompany().selectDokument(dokument);
						} else if(referenzobjekt instanceof Team){
							Team team = (Team) referenzobjekt;
							instance.historySelect(team);
							instance.organisationsGui.setRightComponent(instance.organisationsGui.getjTabTeam());
							instance.organisationsGui.getjTabTeam().setSelectedComponent(instance.getTabDokumenteTeam());
							instance.getTabDokumenteTeam().setReferenzobjekt(team);
							instance.getTabDokumenteTeam().selectDokument(dokument);
						} else if(referenzobjekt instanceof Person){
							Person person = (Person) referenzobjekt;
							instance.historySelect(person);
							instance.organisationsGui.setRightComponent(instance.organisationsGui.getjTabPerson());
							instance.organisationsGui.getjTabPerson().setSelectedComponent(instance.getTabDokumentePerson());
							instance.getTabDokumentePerson().setReferenzobjekt(person);
							instance.getTabDokumentePerson().selectDokument(dokument);
						}
					} else {
						// Any other non-null object is only located in the trees, without
						// switching tabs.
						if (obj != null) {
							instance.gotoTreeElement(obj);
						}						
					}
				}
			});
		}
		
		return instance;
	}

	public Component getComponent() {
		return this;
	}

	public JFrame getFrame() {
		return this;
	}

	public String getModuleName() {
		return "PSM";
	}

	/**
	 * Posts itself to the event queue and calls gotoElement on each tree that already exists; a
	 * null object does nothing. After initialize all three trees exist, so all are moved together.
	 */
	protected void gotoTreeElement(final IAbstractPersistentEMPSObject obj) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (obj != null) {
					if (treeOrga != null) {
						treeOrga.gotoElement(obj);
					}

					if (treeCost != null) {
						treeCost.gotoElement(obj);
					}

					if (treeAtoZ != null) {
						treeAtoZ.gotoElement(obj);
					}
				}
			}
		});

	}

	/**
	 * Tags the frame and the bottom-strip components with the module id; it must run after
	 * getJSouth has created those components, which is why initialize calls it last.
	 */
	private void iniModuleAbbild() {
		setEMPSModulAbbildId("M_PSM", new ModulabbildArgs[0]);
		jPSouth.setEMPSModulAbbildId("M_PSM", new ModulabbildArgs[0]);
		jLStatus.setEMPSModulAbbildId("M_PSM", new ModulabbildArgs[0]);
		jLProgressbar.setEMPSModulAbbildId("M_PSM", new ModulabbildArgs[0]);
		jProgressbar.setEMPSModulAbbildId("M_PSM", new ModulabbildArgs[0]);
	}


	private TabCompanyErweitert getCompanyErweitert() {
		if (this.jPCompanyErweitert == null) {
			this.jPCompanyErweitert = new TabCompanyErweitert(this, launcher);
		}
		return this.jPCompanyErweitert;
	}


	/**
	 * Lays out the frame, registers navigation trees and all tabs, installs the menu bar, close
	 * handling and toolbar entries, then tags components.
	 */
	private void initialize() {
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;

		// The 1024 and 768 starting values are always overwritten here; without the keys the
		// fallback is 940 by 470 at 0,0.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));

		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));

		WindowState windowState = null;
		if (properties != null) {
			windowState = WindowState.create(properties);
		}

		// A saved window state takes precedence over the SizeX, SizeY, LocationX and LocationY
		// values, which are applied only when no state is available.
		if (windowState != null) {
			windowState.apply(this);
		}
		else {
			setSize(sx, sy);
			setLocation(lx, ly);
		}

		setIconImage(launcher.getIconsForModul("PSM").getImage());

		// A grid with a single row makes the one content panel fill the whole frame.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.setRows(1);
		setLayout(gridLayout1);
		// Creates organisationsGui as a side effect, so it has to come before any addTab or
		// addTabNavigation call below.
		JPanel thisJPanel = getJContentPane();
		add(thisJPanel);

		String tooltipOrga = dict.translate("Umschalten in die Organisations-Darstellung");
		String tooltipA2Z = dict.translate("Umschalten in die lexikographische Darstellung von Personen");
		String tooltipCostCentre = dict.translate("Umschalten in die Darstellung von Kostenstellen");
		// Trees are added in the order organisation, A-to-Z, cost centre; the NavigationsTab
		// property (default 0) is passed to selectNavigation only after all three exist.
		organisationsGui.addTabNavigation(graphic.getIconsForPerson().getCompany(), getTreeOrga(), tooltipOrga);
		organisationsGui.addTabNavigation(graphic.getIconsForNavigation().getSortAZ(), getTreeA2Z(), tooltipA2Z);
		organisationsGui.addTabNavigation(graphic.getIconsForPerson().getCostCentre(), getTreeCostcentre(), tooltipCostCentre);

		String translatedTitle = "";

		int index = Integer.parseInt(properties.getProperty("NavigationsTab", "0"));
		organisationsGui.selectNavigation(index);

		organisationsGui.addTabForCompany("Basis", getJSCompany(), graphic.getIconsForPerson().getCompany(), null);

		organisationsGui.addTabForCompany(RegisterkarteDokumente.getRegisterkartenname(), getTabDokumenteCompany(),
				RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);
		organisationsGui.addTabForCompany("Einstellungen", getCompanyErweitert(), graphic.getIconsForPerson().getCompany(), null);
		
		translatedTitle = dict.translate("Basis");
		organisationsGui.addTabForPerson(translatedTitle, getJSPBasis(), graphic.getIconsForPerson().getPerson(), null);

		translatedTitle = dict.translate("Rollen");
		organisationsGui.addTabForPerson(translatedTitle, getJSPRollen(), graphic.getIconsForPerson().getPersonRol(), null);

		translatedTitle = dict.translate("Zeitkonto");
		organisationsGui.addTabForPerson(translatedTitle, getJSTimeAccount(), graphic.getIconsForPerson().getTimeBooking(), null);
		// Besides its tab, the time-account panel is handed to OrganisationsGui directly through
		// setTabZeitkonto.
		organisationsGui.setTabZeitkonto(getJSTimeAccount());
		
		translatedTitle = dict.translate("Abwesenheiten");
		organisationsGui.addTabForPerson(translatedTitle, getTabPersonUrlaub(), graphic.getIconsForNavigation().getCalendar_Year(), null);

		translatedTitle = dict.translate("Privat");		
		organisationsGui.addTabForPerson(translatedTitle, getJSPPrivat(), graphic.getIconsForPerson().getPersonPrivate(), null);
		
		// The qualifications tab exists only when the QFE module is active, so the person tabs
		// after it sit one position earlier otherwise; code that picks tabs should go by title, as
		// create does.
		if (launcher.isModuleActive("QFE")){
		    translatedTitle = dict.translate("Qualifikationen");
		    organisationsGui.addTabForPerson(translatedTitle, getJSSkills(), graphic.getIconsForPerson().getSkillClass(), null);
		}
		
		translatedTitle = dict.translate("Schwerpunkte");		
		organisationsGui.addTabForPerson(translatedTitle, getJSProfil(), graphic.getIconsForPerson().getPerson(), null);

		translatedTitle = dict.translate("Bildung");		
		organisationsGui.addTabForPerson(translatedTitle, getJSAusbildung(), graphic.getIconsForPerson().getPersonAdvanced(), null);


		translatedTitle = dict.translate("Berufl. Lebenslauf");
		organisationsGui.addTabForPerson(translatedTitle, getJSLebenslauf(), graphic.getIconsForPerson().getPersonData(), null);

		translatedTitle = dict.translate("Erweitert");
		organisationsGui.addTabForPerson(translatedTitle, getSPPersonErweitert(), graphic.getIconsForPerson().getPersonAdvanced(),
				null);

		translatedTitle = dict.translate("Personal-Notizen");
		organisationsGui.addTabForPerson(translatedTitle, getTabNotizen(), graphic.getIconsForAnything().getNotice(), null);

		organisationsGui.addTabForPerson(RegisterkarteDokumente.getRegisterkartenname(), getTabDokumentePerson(),
				RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);

		translatedTitle = dict.translate("Einstellungen");
		organisationsGui.addTabForPerson(translatedTitle, getJSPersonEinstellungen(), graphic.getIconsForAnything().getFunction(), null);

		translatedTitle = "Basis";
		organisationsGui.addTabForTeam(translatedTitle, getJSPTeam(), graphic.getIconsForPerson().getTeam(), null);
		
		translatedTitle = dict.translate("Personen");
		// The team person tabs carry tooltips; the other tabs pass null.
		organisationsGui.addTabForTeam(translatedTitle, getTabTeamPersonen(), graphic.getIconsForPerson().getPerson(), dict.translate("Personen, die in dem angewählten Team sind."));

		translatedTitle = dict.translate("PEP-Personen");
		organisationsGui.addTabForTeam(translatedTitle, getTabTeamXPepPersonen(), graphic.getIconsForPerson().getPerson(), dict.translate("Flm-Personen, die dem angewählten Team zugewiesen sind."));
		
		organisationsGui.addTabForTeam(RegisterkarteDokumente.getRegisterkartenname(), getTabDokumenteTeam(),
				RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);

		organisationsGui.addTabForTeam("Einstellungen", getJSPTeamEinstellungen(), graphic.getIconsForPerson().getTeamContract(), null);
		// The menu bar is built after every tab is registered and receives the OrganisationsGui.
		setJMenuBar(new MenueLeiste(this, launcher, organisationsGui));

		// The frame does not close itself; the listener below sends the window's close button
		// through close, which may refuse and leave the window open.
		this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		// A Company, Team or Person in the first call's map is located in the trees during
		// construction.
		if (this.map != null) {
			PersistentEMPSObject obj = (PersistentEMPSObject) this.map.get(ModuleInterface.OBJECT);

			if ((obj instanceof Company) || (obj instanceof Team) || (obj instanceof Person)) {
				gotoTreeElement(obj);
			}
		}
		// Adds the PSM module entry, a separator and the show/hide control to the module toolbar,
		// in that order.
		this.organisationsGui.addPSMModuleToToolbar();
		this.organisationsGui.getModulJToolBar().addSeparator();
		this.organisationsGui.getModulJToolBar().add(organisationsGui.getEinAusblenden());
		iniModuleAbbild();
	}

	/**
	 * Each card (person, team, company) gets its own document tab from the client, since one Swing
	 * component can sit in only one parent container.
	 */
	private RegisterkarteDokumente getTabDokumentePerson() {
		if(tabDokumentePerson == null) {
			tabDokumentePerson = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, this);
		}
		return tabDokumentePerson;
	}
	
	private RegisterkarteDokumente getTabDokumenteTeam() {
		if(tabDokumenteTeam == null) {
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			tabDokumenteTeam = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
		}
		return tabDokumenteTeam;
	}
	
	private RegisterkarteDokumente getTabDokumenteCompany() {
		if(tabDokumenteCompany == null) {
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			tabDokumenteCompany = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
		}
		return tabDokumenteCompany;
	}
	
	private TabPersonProfil getJSProfil() {
		if (this.jTabProfil == null) {
			this.jTabProfil = new TabPersonProfil(this, launcher);
		}
		return this.jTabProfil;
	}

	/**
	 * Builds the content pane once: OrganisationsGui in the center and the status strip in the
	 * south.
	 */
	public JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			organisationsGui = new OrganisationsGui(this, launcher);

			Company company = launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE);

			jContentPane.add(organisationsGui.getJContentPane(), BorderLayout.CENTER);

			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Steps run in a fixed order: the document client and then OrganisationsGui may veto with
	 * false, which leaves the frame open and unsaved; only then is the window state written to the
	 * properties, the frame disposed and the launcher told.
	 */
	public boolean close() {
		DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
		if (!dokumentenManagement.tryModuleClose(this)){
			return false;
		}
		if (!organisationsGui.close()) {
			return false;
		}

		if (this.properties != null) {
			WindowState.create(this).save(properties);
		}
		dispose();
		launcher.close(this);
		return true;
	}

	/**
	 * Menu items, toolbar getter and toolbar setter all delegate to OrganisationsGui.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return organisationsGui.getMenuItems();
	}

	public JMABMenuBar getModulJToolBar() {
		return organisationsGui.getModulJToolBar();
	}

	/**
	 * PSM supplies no configuration panel here and returns null.
	 */
	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void setModulJToolBar(JMABMenuBar toolbar) {
		organisationsGui.setModulJToolBar(toolbar);

	}

	protected TabPersonZeitkonto getJSTimeAccount() {
		if (jZeitkonto == null) {
			jZeitkonto = new TabPersonZeitkonto(this, launcher, this);

		}
		return jZeitkonto;
	}

	protected TabPersonKalender getTabPersonUrlaub() {
		if (jTabPersonUrlaub == null) {
			jTabPersonUrlaub = new TabPersonKalender(this, launcher);
		}
		return jTabPersonUrlaub;
	}

	protected TabPersonBasis getJSPBasis() {
		if (jTabPCompany == null) {
			jTabPCompany = new TabPersonBasis(this, launcher, true);
		}
		return jTabPCompany;
	}

	protected TabPersonRollen getJSPRollen() {
		if (jTabRollen == null) {
			jTabRollen = new TabPersonRollen(this, launcher);
		}
		return jTabRollen;
	}


	private TabTeamBasis getJSPTeam() {
		if (this.jTabPTeam == null) {
			this.jTabPTeam = new TabTeamBasis(this, launcher);
		}
		return this.jTabPTeam;
	}

	private TabTeamEinstellungen getJSPTeamEinstellungen() {
		if (this.jTabPTeamEinstellungen == null) {
			this.jTabPTeamEinstellungen = new TabTeamEinstellungen(this, launcher);
		}
		return this.jTabPTeamEinstellungen;
	}

	protected TabTeamBasis getJSTBasis() {
		if (this.jTabTeamBasis == null) {
			this.jTabTeamBasis = new TabTeamBasis(this, launcher);
		}
		return this.jTabTeamBasis;
	}


	private TabPersonBildung getJSAusbildung() {
		if (jTabHomeBildung == null) {
			jTabHomeBildung = new TabPersonBildung(this, launcher);

		}
		return jTabHomeBildung;
	}

	public TabPersonLebenslauf getJSLebenslauf() {
		if (jTabLebenslauf == null) {
			jTabLebenslauf = new TabPersonLebenslauf(this, launcher);

		}
		return jTabLebenslauf;
	}

	private TabPersonErweitert getSPPersonErweitert() {
		if (jTabHomeErweitert == null) {
			jTabHomeErweitert = new TabPersonErweitert(this, launcher);
		}
		return jTabHomeErweitert;
	}

	/**
	 * Hands the selection to OrganisationsGui on the event thread.
	 */
	public void setSelection(final PersistentAdmileoObject obj) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				organisationsGui.setSelection(obj);
			}
		});

	}

	/**
	 * The organisation tree keeps its model in treemodelOrga and is the only tree with the PSM
	 * context menu; the menu is given the tree after being attached to it.
	 */
	private JTreeOrga getTreeOrga() {
		if (this.treeOrga == null) {
			treemodelOrga = launcher.getDataserver().getTreeModelOrgaPSM();
			this.treeOrga = new JTreeOrga(Psm.class, this, launcher, treemodelOrga, false, "orga_psm");
			this.treeOrga.setEMPSModulAbbildId("M_PSM.D_Navigation.D_Orga", new ModulabbildArgs[0]);
			Kontextmenue menue = new de.belnevex.emps.psm.Kontextmenue(this.launcher, this, this);
			this.treeOrga.getJEMPSTree().setKontextmenue(menue);
			menue.setTree(treeOrga.getJEMPSTree());
		}
		return this.treeOrga;
	}

	/**
	 * The cost-centre tree gets a context menu whose kontextMenue body is empty, so a right-click
	 * there does nothing in this class.
	 */
	private JTreeOrga getTreeCostcentre() {
		if (this.treeCost == null) {
			this.treeCost = new JTreeOrga(Psm.class, this, launcher, launcher.getDataserver().getTreeModelOrgaCost(), false, "orga_cost");
			this.treeCost.setEMPSModulAbbildId("M_PSM.D_Navigation.D_Cost", new ModulabbildArgs[0]);
			this.treeCost.getJEMPSTree().setKontextmenue(new AbstractKontextMenueEMPS(this, this, this.launcher) {

				@Override
				protected void kontextMenue(Object treeObjekt, int x, int y) {
				}
			});
		}
		return this.treeCost;
	}

	/**
	 * Same empty context menu as the cost-centre tree, for the A-to-Z view.
	 */
	private JTreeOrga getTreeA2Z() {
		if (this.treeAtoZ == null) {
			this.treeAtoZ = new JTreeOrga(Psm.class, this, launcher, launcher.getDataserver().getTreeModelOrgaA2Z(), false, "orga_a2z");
			this.treeAtoZ.setEMPSModulAbbildId("M_PSM.D_Navigation.D_A2Z", new ModulabbildArgs[0]);
			this.treeAtoZ.getJEMPSTree().setKontextmenue(new AbstractKontextMenueEMPS(this, this, this.launcher) {

				@Override
				protected void kontextMenue(Object treeObjekt, int x, int y) {
				}
			});
		}
		return this.treeAtoZ;
	}

	protected TabPersonSkills getJSSkills() {
		if (jTabSkills == null) {
			jTabSkills = new TabPersonSkills(this, launcher, true, true, true);
		}
		return jTabSkills;
	}


	protected TabPersonPrivate getJSPPrivat() {
		if (jTabPersonPrivat == null) {
			jTabPersonPrivat = new TabPersonPrivate(this, launcher);
		}
		return jTabPersonPrivat;
	}

	protected TabPersonEinstellungen getJSPersonEinstellungen() {
		if (jTabPersonEinstellungen == null) {
			jTabPersonEinstellungen = new TabPersonEinstellungen(this, launcher);
		}
		return jTabPersonEinstellungen;
	}


	protected TabCompanyBasis getJSCompany() {
		if (jTabCompany == null) {
			jTabCompany = new TabCompanyBasis(this, launcher);
		}
		return jTabCompany;
	}

	/**
	 * Shows label and bar with the given text and value, and hides both once value reaches 100 or
	 * more; for example 40 leaves them shown at 40, while 100 sets the value and hides them at
	 * once.
	 */
	public void setFortschrittsanzeige(String text, int value) {
		jLProgressbar.setVisible(true);
		jProgressbar.setVisible(true);
		jLProgressbar.setText(text);
		jProgressbar.setValue(value);
		if (value >= 100) {
			jLProgressbar.setVisible(false);
			jProgressbar.setVisible(false);
		}
	}

	/**
	 * Columns are status label (preferred), a filling gap, progress label (preferred) and a
	 * 100-pixel bar, all in one 23-pixel row; the gap pushes the progress parts to the right edge.
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JMABPanel(launcher);
			double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, 100 }, { 23 } };
			jPSouth.setLayout(new TableLayout(size));
			jLStatus = new JMABLabel(launcher);
			jLProgressbar = new JMABLabel(launcher);
			jProgressbar = new JMABProgressBar(launcher);
			jProgressbar.setStringPainted(true);
			jProgressbar.setIndeterminate(false);
			// The progress parts start hidden and appear on the first setFortschrittsanzeige call.
			jLProgressbar.setVisible(false);
			jProgressbar.setVisible(false);

			jPSouth.add(jLStatus, "0,0");
			jPSouth.add(jLProgressbar, "2,0, r, c");
			jPSouth.add(jProgressbar, "3,0");
		}
		return jPSouth;
	}

	public void setTextOk(String string) {
		// Green darkened twice for success messages, red for errors, black for info.
		setText(Color.GREEN.darker().darker(), string);
	}

	/**
	 * Each message starts its own thread, so when messages overlap, an earlier thread can clear a
	 * later text when its delay ends.
	 */
	private void setText(Color color, String string) {
		Ausblenden schreibeWarte = new Ausblenden(color, string);
		schreibeWarte.start();
	}

	/**
	 * Shows a status text and clears it again after the configured display time.
	 */
	private class Ausblenden extends Thread {
		private final Color color;
		private final String string;

		public Ausblenden(Color color, String string) {
			this.color = color;
			this.string = string;
		}

		/**
		 * The delay comes from StatusAnzeigeDauer in the SETTINGS properties, in seconds with
		 * default 10; a value of 3 sleeps 3000 ms. An interrupt ends the thread without clearing
		 * the text.
		 */
		public void run() {
			try {
				Psm.this.jLStatus.setForeground(this.color);
				Psm.this.jLStatus.setText(this.string);

				int value = Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty("StatusAnzeigeDauer", "10"));

				sleep((value) * 1000);

				Psm.this.jLStatus.setText(null);

			} catch (InterruptedException e) {
			}
		}
	}

	public void setTextError(String string) {
		setText(Color.RED, string);
	}

	public void setTextInfo(String string) {
		setText(Color.BLACK, string);
	}

	/**
	 * Same as gotoTreeElement, offered publicly for history navigation.
	 */
	public void historySelect(IAbstractPersistentEMPSObject o) {
		gotoTreeElement(o);
	}

	private TabNotizen getTabNotizen() {
		if(tabNotizen == null) {
			// The notes tab is bound to the PSM note category, so it shows and creates notes of
			// that kind.
			tabNotizen = new TabNotizen(this, launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PSM);
		}
		return tabNotizen;
	}

	/**
	 * Works on the organisation tree only; a null object or one with no path in its model leaves
	 * the tree unchanged.
	 */
	public void collapseTreeNode(PersistentEMPSObject notYetSeenObject) {
		if(notYetSeenObject != null){
			TreePath path = treeOrga.getModel().generateTreePath(notYetSeenObject);
			if(path != null){
				treeOrga.getJEMPSTree().schliesseTeilbaumKomplett(path);
			}
		}
	}
	
	/**
	 * Expands the whole subtree below the current selection of the organisation tree.
	 */
	public void oeffneBaumKomplett() {
		treeOrga.getJEMPSTree().oeffneTeilbaumKomplett(treeOrga.getJEMPSTree().getSelectionPath());
	}
	
	/**
	 * Lazily built team tabs listing the team's persons and its assigned PEP persons.
	 */
	private TabTeamPersonen getTabTeamPersonen() {
		if(tabTeamPersonen == null) {
			tabTeamPersonen = new TabTeamPersonen(this, launcher);
		}
		return tabTeamPersonen;
	}
	
	private TabTeamPepPersonen getTabTeamXPepPersonen() {
		if(tabTeamXPepPersonen == null) {
			tabTeamXPepPersonen = new TabTeamPepPersonen(this, launcher);
		}
		return tabTeamXPepPersonen;
	}
}
