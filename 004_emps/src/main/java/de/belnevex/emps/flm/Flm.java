/*
 * Builds the FLM module window. It is a frame whose content is an OrganisationsGui, with an
 * organisation tree for navigation, tabbed detail panels for companies, persons and teams, and a
 * status and progress strip at the bottom. The static create method is the entry point: it
 * registers visibility options, builds a frame only while the static instance field is null, and
 * then uses the object passed in the map to move the tree and pick a tab. The constructor chooses
 * the tree's root company and calls initialize, which restores window geometry and registers the
 * tabs, the RSM toolbar button, the menu bar and the close handler. Closing first asks the
 * document management client and then the OrganisationsGui, and saves the window state only if
 * both agree.
 */
package de.belnevex.emps.flm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABProgressBar;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.company.panels.KundenBasisTab;
import de.belnevex.emps.base.ui.openInModulAction.RSMAction;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.flm.tab.TabTeam;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.orga.OrganisationsGui;
import de.belnevex.emps.orga.tab.TabPersonBasis;
import de.belnevex.emps.orga.tab.TabPersonBildung;
import de.belnevex.emps.orga.tab.TabPersonEinstellungen;
import de.belnevex.emps.orga.tab.TabPersonLebenslauf;
import de.belnevex.emps.orga.tab.TabPersonPrivate;
import de.belnevex.emps.orga.tab.TabPersonProfil;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabTeamBasis;
import de.belnevex.emps.orga.tab.TabTeamPersonen;
import de.belnevex.emps.orga.tab.tabPersonRollen.TabPersonRollen;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.rem.tab.TabPersonKalender;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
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
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Flm
        extends JMABFrame
        implements ModuleInterface, UIKonstanten {

    private final static Logger log = LoggerFactory.getLogger(Flm.class);

    /**
     * Set inside getJContentPane, so it stays null until that getter has run; initialize therefore
     * has to call getJContentPane before any getOrganisationsGui call.
     */
    private OrganisationsGui organisationsGui;
    /**
     * Built on the first getJSPTreeOrga call during initialize; gotoTreeElement ignores requests
     * while it is still null.
     */
    private JTreeOrga treeOrga;
    private final LauncherInterface launcher;
    private final Translator dict;
    /**
     * Module settings from the launcher. When null, geometry and the navigation tab index fall
     * back to defaults, and close saves no window state.
     */
    private final Properties properties;
    private final MeisGraphic graphic;

    protected Vector<PersistentEMPSObject> historyElements;
    protected Object currentTree;

    private TabPersonSkills jTabSkills;
    private TabPersonPrivate jTabPersonPrivat;
    private KundenBasisTab tabCompany;
    private TabPersonZeitkonto jZeitkonto;
    private TabPersonBasis jTabPCompany;
    private TabTeamBasis jTabTeamBasis;
    private JMABPanel jPSouth = null;
    private JMABLabel jLStatus = null;
    private JPanel jContentPane;
    /**
     * The frame that create returns. The constructor sets it before initialize runs, so code
     * reached from initialize already sees this frame through it.
     */
    private static Flm instance;
    /**
     * Launch parameters handed to the constructor; initialize reads the entry under
     * ModuleInterface.OBJECT to preselect a tree element.
     */
    private final Map map;
    private final DataServer dataserver;
    /**
     * Root of the organisation tree model, chosen in the constructor from the login user's root
     * company.
     */
    private Company company;
    /**
     * True only when the login user's root company exists and passes isFLM at the server date;
     * decides whether the tree shows its root node.
     */
    private final boolean isBaumRootVisible;
    private JMABPanel jTabPTeam;
    private SimpleTreeModel treemodelOrga;
    private TabPersonKalender jTabPersonUrlaub;
    private TabPersonEinstellungen jTabPersonEinstellungen;
    private TabPersonRollen jTabRollen;
    private JMABProgressBar jProgressbar;
    private JMABLabel jLProgressbar;
    private TabPersonAZV jTabPersonAZV;
    private TabPersonBildung jTabAusbildung;
    private TabPersonLebenslauf jTabLebenslauf;
	private TabPersonProfil jTabProfil;
	private TabNotizen tabNotizen;
	private RegisterkarteDokumente tabDokumentePerson;
	private RegisterkarteDokumente tabDokumenteTeam;
	private RegisterkarteDokumente tabDokumenteCompany;
	private TabTeamPersonen tabTeamPersonen;

    /**
     * Tags the frame and the bottom strip components with the module identifier. It dereferences
     * the south panel, status label and progress components, so it must run after getJSouth has
     * created them, which initialize ensures by building the content pane first.
     */
    private void iniModuleAbbild() {
        setEMPSModulAbbildId("M_FLM");
        this.jPSouth.setEMPSModulAbbildId("M_FLM");
        this.jLStatus.setEMPSModulAbbildId("M_FLM");
        jLProgressbar.setEMPSModulAbbildId("M_FLM");
        jProgressbar.setEMPSModulAbbildId("M_FLM");
    }

    /**
     * Assembles the window in a fixed order: geometry, content pane (which creates the
     * OrganisationsGui), navigation, company, person and team tabs, toolbar, menu, close handling,
     * module tags, and last the optional preselection from the map.
     */
    private void initialize(){
        int sx = 1024;
        int sy = 768;
        int lx = 0;
        int ly = 0;
        WindowState windowState = null;

        // The stored size and position are read only when a properties object exists. A value that
        // is not a number throws NumberFormatException. With properties, the 1024 and 768 initial
        // values are overwritten; the fallback when nothing is stored is 940 by 470 at 0,0.
        if (properties != null) {
            sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
            sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
            lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
            ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
            windowState = WindowState.create(properties);
        }
        // A WindowState created from the properties takes precedence. The separate size and
        // location values are used only when none is available, which includes the case where
        // properties is null.
        if (windowState != null) {
            windowState.apply(this);
        } else {
            this.setSize(sx, sy);
            this.setLocation(lx, ly);
        }

        this.setIconImage(launcher.getIconsForModul("FLM").getImage());
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.setRows(1);
        this.setLayout(gridLayout1);
        // getJContentPane creates organisationsGui, so this add must come before the
        // getOrganisationsGui calls below, which would otherwise dereference a null field.
        add(this.getJContentPane());

        // Registers the organisation tree as a navigation tab; getJSPTreeOrga builds it here, so
        // treeOrga is non-null from this point on.
        this.getOrganisationsGui().addTabNavigation(this.graphic.getIconsForPerson().getCompany(), getJSPTreeOrga(),
                dict.translate("Umschalten in die Organisations-Darstellung"));


        // Restores the last selected navigation tab, with index 0 when nothing is stored or there
        // are no properties; a non-numeric stored value throws NumberFormatException.
        int index = this.properties != null ? Integer.parseInt(this.properties.getProperty("NavigationsTab", "0")) : 0;
        this.getOrganisationsGui().selectNavigation(index);

        // Company tabs: the customer basis panel and a document tab.
        this.getOrganisationsGui().addTabForCompany("Basis", this.getJSCompany(),
                this.graphic.getIconsForPerson().getCompany(), null);
        

        this.getOrganisationsGui().addTabForCompany(dict.translate(RegisterkarteDokumente.getRegisterkartenname()),
                this.getTabDokumenteCompany(), RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);

        // Person tabs appear in the order they are added here.
        this.getOrganisationsGui().addTabForPerson(dict.translate("Basis"), this.getJSPBasis(),
                this.graphic.getIconsForPerson().getPerson(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Rollen"), this.getJSPRollen(),
        		this.graphic.getIconsForPerson().getPersonRol(), null);
        
        // getJTabPersonAZV builds the AZV tab around getJSTimeAccount(), so the AZV and Zeitkonto
        // tabs share one TabPersonZeitkonto. Both are also handed to the OrganisationsGui through
        // setTabAZV and setTabZeitkonto.
        this.getOrganisationsGui().addTabForPerson(dict.translate("AZV"), this.getJTabPersonAZV(),
				this.graphic.getIconsForPerson().getTimeBooking(), null);
        this.getOrganisationsGui().setTabAZV(this.getJTabPersonAZV());
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Zeitkonto"), this.getJSTimeAccount(),
        		this.graphic.getIconsForPerson().getTimeBooking(), null);
        this.getOrganisationsGui().setTabZeitkonto(this.getJSTimeAccount());
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Kalender"), this.getJSTabPersonUrlaub(),
        		this.graphic.getIconsForNavigation().getCalendar_Year(), null);

        this.getOrganisationsGui().addTabForPerson(dict.translate("Privat"), this.getJSPPrivat(),
                this.graphic.getIconsForPerson().getPersonPrivate(), null);
        
        // The qualifications tab is registered only when the launcher reports the QFE module as
        // active; otherwise getJSSkills is never called and jTabSkills stays null.
        if(launcher.isModuleActive("QFE")){
        	this.getOrganisationsGui().addTabForPerson(dict.translate("Qualifikationen"), this.getJSSkills(),
                    this.graphic.getIconsForPerson().getSkillClass(), null);
        }
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Schwerpunkte"), this.getJSProfil(),
                this.graphic.getIconsForPerson().getPerson(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Bildung"), this.getTabAusbildung(),
				this.graphic.getIconsForPerson().getPersonAdvanced(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Berufl. Lebenslauf"), this.getTabLebenslauf(),
				this.graphic.getIconsForPerson().getPersonData(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Eigene Notizen"), this.getTabNotizen(),
				this.graphic.getIconsForAnything().getNotice(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate("Einstellungen"), this.getJSPersonEinstellungen(),
				this.graphic.getIconsForAnything().getFunction(), null);
        
        this.getOrganisationsGui().addTabForPerson(dict.translate(RegisterkarteDokumente.getRegisterkartenname()),
                this.getTabDokumentePerson(), RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);
        
        // Team tabs: the TabTeam basis panel and the list of persons in the selected team.
        this.getOrganisationsGui().addTabForTeam("Basis", this.getJSPTeam(),
                this.graphic.getIconsForPerson().getTeam(), null);
        
        this.getOrganisationsGui().addTabForTeam(dict.translate("Personen"), this.getTabTeamPersonen(),
				this.graphic.getIconsForPerson().getPerson(), dict.translate("Personen, die in dem angewählten Team sind."));

        // One RSM action serves as the toolbar button's action and as a selection listener on
        // every navigation tree, so it is told of each selection change in any of them.
        RSMAction rsmAction = new RSMAction(launcher);
        JxMenuButton buttonRSM = new JxMenuButton(launcher, rsmAction);
        buttonRSM.setEMPSModulAbbildId("M_RSM");
        this.getOrganisationsGui().addPSMModuleToToolbar();
        this.getOrganisationsGui().getModulJToolBar().add(buttonRSM);

        for (JEMPSTree tree : organisationsGui.getNavigationsbaeme()) {
			tree.addTreeSelectionListener(rsmAction);
		}

        // DO_NOTHING_ON_CLOSE together with the listener routes the window's close button through
        // close(), which may refuse and leave the frame open.
        this.setJMenuBar(new MenueLeiste(this, launcher, organisationsGui));
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        iniModuleAbbild();

        // Only a Company, Team or Person stored under ModuleInterface.OBJECT is preselected here;
        // create handles bookings, contracts, activities and documents after construction.
        if (map != null) {
            final PersistentEMPSObject object = (PersistentEMPSObject) map.get(ModuleInterface.OBJECT);
            if ((object instanceof Company) || (object instanceof Team) || (object instanceof Person)) {
                if (object != null) {
                    // First jump happens at once, while the frame is not yet visible.
                    gotoTreeElement(object);

                    // wait until the tree is shown, then select the element again
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The helper thread polls every 100 ms until the tree has a root pane;
                            // an interrupt is only logged, and the loop keeps polling.
                            while (treeOrga.getRootPane() == null) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    log.error("Caught Exception", e);
                                }
                            }

                            // Tree changes run on the event dispatch thread. The nested
                            // invokeLater clears the selection and jumps again after the first
                            // jump has been processed, so the element ends up selected anew.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    gotoTreeElement(object);
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            treeOrga.getJEMPSTree().setSelectionPath(null);
                                            gotoTreeElement(object);
                                        }
                                    });
                                }
                            });
                        }
                    }).start();

                }
            }
        }

    }

    /**
     * Private, so frames come only from create. It fills the final fields, picks the root company,
     * builds the window and shows it.
     */
    private Flm(LauncherInterface launcher, Map<Integer, Object> map){
        super.setTitle(launcher.translateModul(this.getModuleName()));
        this.launcher = launcher;
        this.dataserver = launcher.getDataserver();
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        // Set before initialize, so getJSPTreeOrga, which hands instance to the Kontextmenue,
        // already passes this frame.
        instance = this;
        this.properties = launcher.getPropertiesForModule(this.getModuleName());
        this.map = map;

        // Example: a user whose root company passes isFLM at the server date gets that company as
        // tree root, with the root node shown. A user without a root company, or whose company
        // fails the check, gets the company registered under Company.FREMDE, with the root hidden.
        Company rootCompanyLoginPerson = launcher.getRechteUser().getRootCompany();
        if ((rootCompanyLoginPerson != null)
                && rootCompanyLoginPerson.isFLM(dataserver.getServerDate())) {
            this.company = rootCompanyLoginPerson;
        } else {
            this.company = dataserver.getObjectsByJavaConstant(Company.class, Company.FREMDE);
        }
        this.isBaumRootVisible = rootCompanyLoginPerson != null
                && rootCompanyLoginPerson.isFLM(dataserver.getServerDate());

        // initialize runs before setVisible, so the frame appears fully assembled.
        initialize();
        this.setVisible(true);
    }

    /**
     * Builds the content pane once: the OrganisationsGui view in the center and the status strip
     * from getJSouth at the bottom. Creating the OrganisationsGui here is what gives
     * organisationsGui its value.
     */
    public JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            this.organisationsGui = new OrganisationsGui(this, launcher);
            jContentPane.add(organisationsGui.getJContentPane(), BorderLayout.CENTER);
            jContentPane.add(getJSouth(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * Registers the visibility options on every call. A frame is constructed only while instance
     * is null, so later calls reuse it and only redo the navigation for the new map. With a null
     * map it just returns the frame.
     */
    public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> map) {

        launcher.setVisibilityOption("$AdressPanelCompany_X", "M_FLM.D_Firma.L_Basis.D_Adressen");
        launcher.setVisibilityOption("$Modul_PSM_OGM_FLM_X", "M_FLM");
        launcher.setVisibilityOption("$Modul_PSM_FLM_X", "M_FLM");
        launcher.setVisibilityOption("$Person_Modul_FLM_REM_X", "M_FLM.D_Person");
        launcher.setVisibilityOption("$KundenBasisPanel_X", "M_FLM.D_Firma.L_Basis");
        launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_FLM.D_Firma.L_Basis.D_Ansprechpartner");
        launcher.setVisibilityOption("$TabNotizen_X", "M_FLM.D_Person.L_Notizen");
        launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "M_FLM.D_Person");
        launcher.setVisibilityOption("$PersonAktiv_X", "D_Person");
        launcher.setVisibilityOption("$PersonAustritt_X", "D_Person");
    	launcher.setVisibilityOption("$PersonAbwesend_X", "D_Person");

        if (instance == null) {
            instance = new Flm(launcher, map);
        }

        if (map != null) {
            PersistentEMPSObject obj = (PersistentEMPSObject) map.get(ModuleInterface.OBJECT);

            // Bookings and work contracts are not tree elements, so the tree jumps to their
            // getPerson_2 instead; any other non-null object goes to gotoTreeElement unchanged.
            if (obj instanceof Stundenbuchung) {
                Stundenbuchung stundenbuchung = (Stundenbuchung) obj;
                instance.gotoTreeElement(stundenbuchung.getPerson_2());
            } else if (obj instanceof Workcontract) {
				Workcontract workcontract = (Workcontract) obj;
				instance.gotoTreeElement(workcontract.getPerson_2());
			} else if (obj != null) {
                instance.gotoTreeElement(obj);
            }

            // A String under JUMP_TO_TAB names the person tab to select. If the entry under key 2
            // is a persistent object, it is passed along with the name.
            if (map != null && map.get(ModuleInterface.JUMP_TO_TAB) instanceof String) {
                if (map.get(2) instanceof PersistentEMPSObject) {
                    PersistentEMPSObject object = (PersistentEMPSObject)map.get(2);
                    instance.getOrganisationsGui().selectLascheForPerson((String)map.get(ModuleInterface.JUMP_TO_TAB), object);
                } else {
                    instance.getOrganisationsGui().selectLascheForPerson((String)map.get(ModuleInterface.JUMP_TO_TAB));
                }
            }

            // For a time booking, the AZV tab is chosen by its translated name. It gets the person
            // first, then the calendar moves to the booking time and the bookable item is set
            // before the booking itself is selected.
            if (obj instanceof Stundenbuchung) {
                Stundenbuchung stundenbuchung = (Stundenbuchung) obj;
                instance.getOrganisationsGui().selectLascheForPerson(launcher.getTranslator().translate("AZV"));
                instance.getJTabPersonAZV().setPerson(stundenbuchung.getPerson_2());
                instance.getJTabPersonAZV().getTableKalender().kalenderSpringe(stundenbuchung.getBuchungszeit());
                instance.getJTabPersonAZV().getPaneArbeitspaketAuswahl().setBuchbar(
                        stundenbuchung.getAbstractBuchbar());
                instance.getJTabPersonAZV().selectStundenBuchung(stundenbuchung);
            }  else if (obj instanceof Workcontract) {
				Workcontract workcontract = (Workcontract) obj;
                instance.getOrganisationsGui().selectLascheForPerson(launcher.getTranslator().translate("Einstellungen"));
                instance.getJSPersonEinstellungen().getTableWorkcontracts().selectObject(workcontract);
			}else if (obj instanceof Aktivitaet) {
				Aktivitaet aktivitaet = (Aktivitaet) obj;
				PersistentEMPSObject referenzobjekt = aktivitaet.getObject();

				if (referenzobjekt instanceof Person) {
					Person person = (Person) referenzobjekt;
					instance.historySelect(person);
					instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabPerson());
					instance.getOrganisationsGui().getjTabPerson().setSelectedComponent(instance.getTabNotizen());
					instance.getTabNotizen().setPersistentEMPSObject(person);
					instance.getTabNotizen().selectAktivitaet(aktivitaet);
				}
			} else if (obj instanceof Dokument) {
				Dokument dokument = (Dokument) obj;
				PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();

				if (referenzobjekt instanceof Company) {
					Company company = (Company) referenzobjekt;
					instance.historySelect(company);
					instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabCompany());
					instance.getOrganisationsGui().getjTabCompany().setSelectedComponent(instance.getTabDokumenteCompany());
					instance.getTabDokumenteCompany().setReferenzobjekt(company);
					instance.getTabDokumenteCompany().selectDokument(dokument);

				} else if (referenzobjekt instanceof Person) {
					Person person = (Person) referenzobjekt;
					instance.historySelect(person);
					instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabPerson());
					instance.getOrganisationsGui().getjTabPerson().setSelectedComponent(instance.getTabDokumentePerson());
					instance.getTabDokumentePerson().setReferenzobjekt(person);
					instance.getTabDokumentePerson().selectDokument(dokument);
				}
			}
        }

        // After the first call, this is always the same frame.
        return instance;
    }

    public OrganisationsGui getOrganisationsGui() {
        return organisationsGui;
    }

    /**
     * Returns false and leaves the frame open when the document client or the OrganisationsGui
     * refuses. The document client is asked first, so a refusal there means OrganisationsGui.close
     * is never called. Only after both accept is the window state saved, the frame disposed and
     * the launcher told.
     */
    @Override
    public boolean close(){
    	if(!(DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this))){
    		return false;
    	}
        if (!organisationsGui.close()) {
            return false;
        }
        if (properties != null) {
            WindowState.create(this).save(properties);
        }
        this.dispose();
        launcher.close(this);
        return true;
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        return organisationsGui.getMenuItems();
    }

    @Override
    public JMABMenuBar getModulJToolBar(){
        return organisationsGui.getModulJToolBar();
    }
    
    public Component getSKMConfigurationPanel() {
		return null;
	}

    public void setModulJToolBar(JMABMenuBar jToolBar) {
        organisationsGui.setModulJToolBar(jToolBar);
    }

    /**
     * Ignores null objects and calls made before the organisation tree exists; otherwise the tree
     * itself locates and selects the element.
     */
    protected void gotoTreeElement(IAbstractPersistentEMPSObject obj){
        if ((obj != null) && (treeOrga != null)) {
            treeOrga.gotoElement(obj);
        }
    }

    /**
     * Created once; the AZV tab is built around this same instance.
     */
    protected TabPersonZeitkonto getJSTimeAccount(){
        if (jZeitkonto == null) {
            jZeitkonto= new TabPersonZeitkonto(this, launcher, this);
        }
        return jZeitkonto;
    }

    protected TabPersonKalender getJSTabPersonUrlaub() {
        if (this.jTabPersonUrlaub == null) {
            this.jTabPersonUrlaub= new TabPersonKalender(this, launcher);
        }
        return jTabPersonUrlaub;
    }

    protected TabPersonBasis getJSPBasis(){
        if (jTabPCompany == null) {
            jTabPCompany= new TabPersonBasis(this, launcher, false);
        }
        return jTabPCompany;
    }
    
    protected TabPersonRollen  getJSPRollen(){
        if (jTabRollen == null) {
            jTabRollen= new TabPersonRollen(this, launcher);
        }
        return jTabRollen;
    }

    /**
     * The team basis tab is a TabTeam held as a JMABPanel and built on the first call.
     */
    private JMABPanel getJSPTeam(){
        if (jTabPTeam == null) {
            jTabPTeam= new TabTeam(this, launcher);
        }
        return jTabPTeam;
    }

    /**
     * Defers the selection to the event dispatch thread, so callers on any thread can use it.
     */
    public void setSelection(final PersistentAdmileoObject obj){
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
                organisationsGui.setSelection(obj);
            }
        });
    }

    /**
     * Builds the tree once, from the FLM tree model rooted at this.company, with root visibility
     * taken from isBaumRootVisible. The context menu receives both this and instance, which are
     * the same frame because the constructor sets instance before initialize.
     */
    private JTreeOrga getJSPTreeOrga(){
        if (treeOrga == null) {
            treemodelOrga = launcher.getDataserver().getTreeModelOrgaFLM(this.company);
            treeOrga = new JTreeOrga(Flm.class, this, launcher, treemodelOrga, false, "orga_flm");
            treeOrga.getJEMPSTree().setRrmLauncher(launcher);
            treeOrga.setRootVisible(this.isBaumRootVisible);
            treeOrga.setEMPSModulAbbildId("M_FLM.D_Navigation.D_Orga");
            Kontextmenue menue = new Kontextmenue(launcher, this, instance, treeOrga);
            treeOrga.getJEMPSTree().setKontextmenue(menue);

        }
        return treeOrga;
    }


    protected TabPersonSkills getJSSkills(){
        if (jTabSkills == null) {
            jTabSkills= new TabPersonSkills(this, launcher, true, true, true);
        }
        return jTabSkills;
    }


    protected TabPersonPrivate getJSPPrivat(){
        if (jTabPersonPrivat == null) {
            jTabPersonPrivat= new TabPersonPrivate(this, launcher);
        }
        return jTabPersonPrivat;
    }
    
    protected TabPersonEinstellungen getJSPersonEinstellungen(){
        if (jTabPersonEinstellungen == null){
        	jTabPersonEinstellungen = new TabPersonEinstellungen(this, launcher);
        }
        return jTabPersonEinstellungen;
	}

    protected KundenBasisTab getJSCompany(){
        if (tabCompany == null) {
            tabCompany= new KundenBasisTab(launcher, this);
        }
        return tabCompany;
    }


    /**
     * Example: wert 40 shows the label and the bar at 40. Wert 100 or more sets the value and
     * hides both in the same call, so a finished progress is never left on screen.
     */
    @Override
    public void setFortschrittsanzeige(String text, int wert) {
        jLProgressbar.setVisible(true);
        jProgressbar.setVisible(true);

        jLProgressbar.setText(text);
        jProgressbar.setValue(wert);

        if (wert >= 100) {
            jLProgressbar.setVisible(false);
            jProgressbar.setVisible(false);
        }

    }

    /**
     * The TableLayout has four columns (status preferred, a filling gap, progress label preferred,
     * bar fixed at 100 px) and one 23 px row. The progress parts start hidden until
     * setFortschrittsanzeige shows them.
     */
    private JPanel getJSouth() {
        if (jPSouth == null) {
            jPSouth = new JMABPanel(launcher);
            double[][] size ={{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED,100},
                    {23}};
            jPSouth.setLayout(new TableLayout(size));

            jLStatus=new JMABLabel(launcher);
            jLProgressbar = new JMABLabel(launcher);
            jProgressbar = new JMABProgressBar(launcher);
            jProgressbar.setStringPainted(true);
            jProgressbar.setIndeterminate(false);

            jLProgressbar.setVisible(false);
            jProgressbar.setVisible(false);

            jPSouth.add(jLStatus, "0,0");
            // The constraint places the label in column 2, row 0, aligned right and centered
            // vertically.
            jPSouth.add(jLProgressbar, "2,0, r, c");
            jPSouth.add(jProgressbar, "3,0");
        }
        return jPSouth;
    }

    @Override
    public void setTextOk(String string) {
        // Darkening green twice gives a dark green that stays readable as text.
        setText(Color.GREEN.darker().darker(), string );
    }

    /**
     * Shows a status text and clears it after the configured display time.
     */
    private class Ausblenden extends Thread{
        private final Color color;
        private final String string;

        public Ausblenden(Color color,  String string){
            this.color = color;
            this.string = string;
        }
        @Override
        public void run(){
            try {
                jLStatus.setForeground(color);
                jLStatus.setText(string);
                // Display time in seconds comes from StatusAnzeigeDauer in the SETTINGS module
                // properties, defaulting to 10, so the text stays 10 000 ms unless configured. A
                // non-numeric value throws NumberFormatException inside this thread, and an
                // interrupt skips the clearing.
                int value= Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty("StatusAnzeigeDauer", "10"));
                sleep(value * 1000);
                jLStatus.setText(null);
            } catch (InterruptedException e) {}
         }
    }

    /**
     * Each message starts its own Ausblenden thread and returns at once, so callers never wait for
     * the display time.
     */
    private void setText(Color color,  String string){
        Ausblenden schreibeWarte = new Ausblenden(color, string);
        schreibeWarte.start();
    }

    public void setTextError(String string) {
        setText(Color.RED, string );
    }

    @Override
    public void setTextInfo(String string) {
        setText(Color.BLACK, string);

    }

    @Override
    public void historySelect(IAbstractPersistentEMPSObject o) {
        // Only moves the tree. create uses it to reach the person or company behind an activity or
        // document.
        gotoTreeElement(o);

    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public JFrame getFrame() {
        return this;
    }


    @Override
    public String getModuleName() {
        return "FLM";
    }

	/**
	 * Built around the shared Zeitkonto tab, which getJSTimeAccount creates first if needed.
	 */
	private TabPersonAZV getJTabPersonAZV() {
        if (this.jTabPersonAZV == null) {
            this.jTabPersonAZV= new TabPersonAZV(this, launcher, getJSTimeAccount() , this);
        }
        return jTabPersonAZV;
    }

	private TabPersonProfil getJSProfil() {
		if (jTabProfil == null) {
            jTabProfil= new TabPersonProfil(this, launcher);
        }
        return jTabProfil;
	}

	public TabPersonBildung getTabAusbildung()
	{
		if (this.jTabAusbildung == null)
		{
			this.jTabAusbildung = new TabPersonBildung(this, launcher);
		}
		return jTabAusbildung;
	}

	public TabPersonLebenslauf getTabLebenslauf()
	{
		if (this.jTabLebenslauf == null)
		{
			this.jTabLebenslauf = new TabPersonLebenslauf(this, launcher);
		}
		return jTabLebenslauf;
	}

	private TabNotizen getTabNotizen()
	{
		if (this.tabNotizen == null)
		{
			// Notes are attached with the FLM membership type from AktivitaetTyp.Zugehoerigkeit.
			this.tabNotizen = new TabNotizen(this, launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_FLM);
		}
		return tabNotizen;
	}

	/**
	 * Each document getter asks the DocumentenManagementRichClient for a RegisterkarteDokumente on
	 * first use and keeps what it returns in its own field for later calls.
	 */
	private RegisterkarteDokumente getTabDokumentePerson() {

		if(this.tabDokumentePerson == null){
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			this.tabDokumentePerson = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
		}
		return this.tabDokumentePerson;
	}

	private RegisterkarteDokumente getTabDokumenteTeam() {

		if(this.tabDokumenteTeam == null){
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			this.tabDokumenteTeam = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
		}
		return this.tabDokumenteTeam;
	}

	private RegisterkarteDokumente getTabDokumenteCompany() {

		if(this.tabDokumenteCompany == null){
			DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
			this.tabDokumenteCompany = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
		}
		return this.tabDokumenteCompany;
	}

	/**
	 * Built once and registered as the team tab that lists the persons of the selected team.
	 */
	private TabTeamPersonen getTabTeamPersonen() {
		if (this.tabTeamPersonen == null)
		{
			this.tabTeamPersonen = new TabTeamPersonen(this, launcher);
		}
		return this.tabTeamPersonen;
	}

}
