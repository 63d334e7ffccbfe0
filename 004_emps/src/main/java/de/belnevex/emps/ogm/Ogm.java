/*
 * Builds the organisation module. Three navigation trees (organisation structure, alphabetical
 * persons, cost centres) are registered with an OrganisationsGui, whose company, team and person
 * tab sets are filled with lazily created, cached tab panels. Selecting in the organisation tree
 * also shows or hides the CRM release tab, depending on the element's level under the own company.
 * The static create method keeps one shared instance, resolves an incoming object to a company,
 * team or person, selects it, and then opens the matching tab and row. Status texts are shown by
 * short-lived threads for a configured number of seconds.
 */
package de.belnevex.emps.ogm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.aam.LaunchPersonalAAMAction;
import de.belnevex.emps.base.ui.dialog.DiaPassword;
import de.belnevex.emps.base.ui.openInModulAction.RSMAction;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.base.ui.tab.zfe.ZfePersonPanelWrapper;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.ZfJPanel;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.ZfRegisterkartenFactory;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces.ZfRegisterkartenInterface;
import de.belnevex.emps.ogm.kontextmenue.KontextmenueA2Z;
import de.belnevex.emps.ogm.kontextmenue.KontextmenueCost;
import de.belnevex.emps.ogm.kontextmenue.KontextmenueOrga;
import de.belnevex.emps.ogm.tab.TabCrmBereichFreigaben;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.orga.OrganisationsGui;
import de.belnevex.emps.orga.dialog.ImportBilder;
import de.belnevex.emps.orga.tab.TabCompanyBasis;
import de.belnevex.emps.orga.tab.TabPersonBasis;
import de.belnevex.emps.orga.tab.TabPersonEinstellungen;
import de.belnevex.emps.orga.tab.TabPersonKalender;
import de.belnevex.emps.orga.tab.TabPersonPrivate;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabTeamArbeitspakete;
import de.belnevex.emps.orga.tab.TabTeamBasis;
import de.belnevex.emps.orga.tab.TabTeamEinstellungen;
import de.belnevex.emps.orga.tab.TabTeamPepPersonen;
import de.belnevex.emps.orga.tab.TabTeamPersonen;
import de.belnevex.emps.orga.tab.tabPersonRollen.TabPersonRollen;
import de.belnevex.emps.orga.tab.zeitkonto.TabPersonZeitkonto;
import de.belnevex.emps.projectbase.kpi.KpiPanel;
import de.belnevex.emps.psm.tab.TabCompanyErweitert;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module object handed to the launcher. Most tab panels are held in nullable fields and built on
 * first access by their private getters, so every later call of a getter returns the same panel.
 */
public class Ogm implements ModuleInterface, UIKonstanten {
    private static final Logger log = LoggerFactory.getLogger(Ogm.class);

    /**
     * Created on the first call of getOrganisationsGui and mostly read through that getter, which
     * builds it on demand.
     */
    private OrganisationsGui organisationsGui;

    private final LauncherInterface launcher;
    private final Translator dict;
    private final Person theLoginPerson;

    private final MeisGraphic graphic;

    /**
     * Alphabetical person tree. treeOrga is the structure tree, the only one whose selection
     * toggles the CRM tabs, and treeCost is the cost-centre tree.
     */
    private final JTreeOrga treeA2Z;
    private final JTreeOrga treeOrga;

    private TabPersonBasis jTabPersonBasis;
    private TabPersonAZV jTabPersonAZV;
    /**
     * Module properties loaded under the module name. They are read for NavigationsTab in the
     * constructor and passed to the image import dialog.
     */
    private final Properties properties;
    private final SimpleTreeModel modelOrga;
    private TabPersonPrivate jTabPersonPrivat;
    private TabPersonZeitkonto jZeitkonto;
    private TabPersonKalender jTabPersonKalender;
    private TabTeamBasis jTabPTeam;
    private final JTreeOrga treeCost;
    private final SimpleTreeModel modelCost;
    private final SimpleTreeModel modelA2Z;

    /**
     * Shared instance set by create on its first call and reused by every later call, whatever
     * launcher is passed then.
     */
    private static Ogm instance;

    private TabTeamEinstellungen jTabPTeamEinstellungen;
    private TabPersonSkills tabSkills;
    private TabNotizen tabNotizen;
    private TabCompanyErweitert tabCompanyErweitert;
    /**
     * Launcher frame taken once in the constructor. It is used for the wait cursor and as the
     * parent of dialogs.
     */
    private final JFrame frame;
    private TabTeamArbeitspakete tabTeamArbeitspakete;

    private final DataServer dataServer;
    private RegisterkarteDokumente tabDokumentePerson;
    private RegisterkarteDokumente tabDokumenteTeam;
    private RegisterkarteDokumente tabDokumenteCompany;

    private TabCrmBereichFreigaben tabCrmBereichFreigabenCompany;
    private TabCrmBereichFreigaben tabCrmBereichFreigabenTeam;
    private TabCrmBereichFreigaben tabCrmBereichFreigabenPerson;

    private TabPersonEinstellungen tabPersonEinstellungen;

    private TabTeamPersonen tabTeamPersonen;
    /**
     * One action shared by the toolbar button, the application menu entry and the selection
     * listeners of the navigation trees.
     */
    private final RSMAction rsmAction;

    private TabPersonRollen jTabPersonRollen;

    private TabTeamPepPersonen tabTeamXPepPersonen;

    /**
     * Shows or hides the first TabCrmBereichFreigaben found in the given tab pane. The tab is
     * visible only when the selected object is among the own company's organisation elements on
     * the level given by the data server's CRM separation number. In that case the tab is also
     * told which element it works on. Components of other types are skipped, and the loop stops
     * after the first CRM tab, so a second one in the same pane would keep its state.
     */
    private void controlTabCrmBereichFreigabenVisible(final JxTabbedPane tabbedPane, final PersistentEMPSObject selectedObject) {
        boolean visible = false;
        final Company companyEigene = launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE);
        final int ebenenTrennungZahl = launcher.getDataserver().getCrmEbenenTrennungZahl();
        if (companyEigene.getAllOrganisationsElementeInEbene(ebenenTrennungZahl).contains(selectedObject)) {
            visible = true;
        }
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            final Component tmpComponent = tabbedPane.getComponentAt(i);
            if (!(tmpComponent instanceof TabCrmBereichFreigaben)) {
                continue;
            }
            if (visible) {
                final TabCrmBereichFreigaben tabCrmBereichFreigaben = (TabCrmBereichFreigaben) tmpComponent;
                // This is only done when visible, so a hidden tab keeps the element it had before.
                // The cast relies on the callers passing a Company, Team or Person.
                tabCrmBereichFreigaben.setOrganisationsElementEbenenTrennung((OrganisationsElement) selectedObject);
            }
            // Set in both cases, so a tab shown for an earlier selection is hidden again when the
            // new selection falls outside that level.
            tabbedPane.setVisibleAt(i, visible);
            break;
        }
    }

    /**
     * Wires the module once: trees and their context menus, toolbar buttons, the tab sets for
     * company, team and person, the configurable person tabs, and finally a deferred initial
     * selection. The order of the addTabFor calls is the order of the tabs in each set. Because
     * the getters cache, a panel fetched twice here is one object.
     */
    public Ogm(final LauncherInterface launcher) {
        this.launcher = launcher;
        dataServer = launcher.getDataserver();
        dict = launcher.getTranslator();
        graphic = launcher.getGraphic();
        // getModuleName returns a constant, so calling it before the other fields are set gives
        // the same value as later.
        properties = launcher.getPropertiesForModule(getModuleName());
        frame = launcher.getFrame();

        // Organisations-Darstellung
        modelOrga = launcher.getDataserver().getTreeModelOrgaOGM();
        treeOrga = new JTreeOrga(Ogm.class, this, launcher, modelOrga, false, "orga_ogm");
        treeOrga.setEMPSModulAbbildId("M_OGM.D_Navigation.D_Orga");
        final KontextmenueOrga menueOrga = new KontextmenueOrga(this, launcher, this);
        treeOrga.getJEMPSTree().setKontextmenue(menueOrga);
        // The listener picks the company, team or person tab pane by the selected object's type
        // and lets controlTabCrmBereichFreigabenVisible decide the CRM tab there. Selections of
        // any other type change nothing.
        treeOrga.getJEMPSTree().addTreeSelectionListener(new TreeSelectionListener() {

            @Override
            public void valueChanged(final TreeSelectionEvent e) {

                final PersistentEMPSObject selectedObject = treeOrga.getJEMPSTree().getSelectedObject();

                if (selectedObject instanceof Company) {
                    controlTabCrmBereichFreigabenVisible(getOrganisationsGui().getjTabCompany(), selectedObject);
                } else if (selectedObject instanceof Team) {
                    controlTabCrmBereichFreigabenVisible(getOrganisationsGui().getjTabTeam(), selectedObject);
                } else if (selectedObject instanceof Person) {
                    controlTabCrmBereichFreigabenVisible(getOrganisationsGui().getjTabPerson(), selectedObject);
                }
            }
        });

        final String tooltipOrga = dict.translate("Umschalten in die Organisations-Darstellung");
        // Each addTabNavigation call registers one tree as a navigation tab. The stored
        // NavigationsTab index is only applied further down, after all three trees are added.
        getOrganisationsGui().addTabNavigation(graphic.getIconsForPerson().getCompany(), treeOrga, tooltipOrga);

        // lexikografische Darstellung
        modelA2Z = launcher.getDataserver().getTreeModelOrgaA2ZOgm();
        treeA2Z = new JTreeOrga(Ogm.class, this, launcher, modelA2Z, false, "orga_a2z_ogm");
        treeA2Z.setEMPSModulAbbildId("M_OGM.D_Navigation.D_A2Z");

        final KontextmenueA2Z menueA2Z = new KontextmenueA2Z(launcher, this, this);
        treeA2Z.getJEMPSTree().setKontextmenue(menueA2Z);

        final String tooltipA2Z = dict.translate("Umschalten in die lexikographische Darstellung von Personen");
        getOrganisationsGui().addTabNavigation(graphic.getIconsForNavigation().getSortAZ(), treeA2Z, tooltipA2Z);

        // Costcentre
        modelCost = launcher.getDataserver().getTreeModelOrgaCostOgm();
        treeCost = new JTreeOrga(Ogm.class, this, launcher, modelCost, false, "orga_cost_ogm");
        treeCost.setEMPSModulAbbildId("M_OGM.D_Navigation.D_Cost");
        final KontextmenueCost menueCost = new KontextmenueCost(launcher, this, this);
        treeCost.getJEMPSTree().setKontextmenue(menueCost);


        final String tooltipCostCentre = dict.translate("Umschalten in die Darstellung von Kostenstellen");
        getOrganisationsGui().addTabNavigation(graphic.getIconsForPerson().getCostCentre(), treeCost, tooltipCostCentre);

        theLoginPerson = (Person) launcher.getLoginPerson();

        // The home button is only added when the login person has a team. Clicking it jumps to the
        // login person through gotoTreeElement, with its wait cursor.
        if (theLoginPerson.getTeam() != null) {
            final JxMenuButton jBHome = new JxMenuButton(launcher, graphic.getIconsForNavigation().getHome());
            jBHome.setPreferredSize(new Dimension(23, 23));
            jBHome.setToolTipText(dict.translate("gehe zu") + " " + theLoginPerson.getSurname() + ", "
                    + theLoginPerson.getFirstname());

            jBHome.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    gotoTreeElement(theLoginPerson);
                }
            });
            getOrganisationsGui().getModulJToolBar().add(jBHome);
        }

        getOrganisationsGui().addPSMModuleToToolbar();

        rsmAction = new RSMAction(launcher);
        final JxMenuButton buttonRSM = new JxMenuButton(launcher, rsmAction);
        buttonRSM.setEMPSModulAbbildId("M_RSM");
        getOrganisationsGui().getModulJToolBar().add(buttonRSM);


        // Only trees registered with OrganisationsGui by this point get the RSM listener, so the
        // action follows their selections.
        final Set<JEMPSTree> navigationsbaeme = getOrganisationsGui().getNavigationsbaeme();
        for (final JEMPSTree tree : navigationsbaeme) {
            tree.addTreeSelectionListener(rsmAction);
        }

        // The AAM button exists only when that module is active while this instance is built.
        if (launcher.isModuleActive("AAM")) {
            final LaunchPersonalAAMAction aamAction = new LaunchPersonalAAMAction(launcher);
            final JxMenuButton buttonAAM = new JxMenuButton(launcher, aamAction);
            getOrganisationsGui().getModulJToolBar().add(buttonAAM);
        }

        getOrganisationsGui().getModulJToolBar().addSeparator();
        getOrganisationsGui().getModulJToolBar().add(getOrganisationsGui().getEinAusblenden());

        // In developer mode only an extra separator is appended.
        if (launcher.getDeveloperMode()) {
            getOrganisationsGui().getModulJToolBar().addSeparator();
        }

        // The last selected navigation tab is read from the module properties, defaulting to 0. A
        // non-numeric value makes parseInt throw NumberFormatException, and the constructor fails.
        final int index = Integer.parseInt(properties.getProperty("NavigationsTab", "0"));
        getOrganisationsGui().selectNavigation(index);

        final Company SearchCompany = launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.ROOT);
        // Company-Tabs
        getOrganisationsGui().addTabForCompany(dict.translate("Basis"), new TabCompanyBasis(this, launcher),
                graphic.getIconsForPerson().getCompany(), null);

        // Company tab order is Basis, documents, Einstellungen. The company's CRM release tab is
        // appended last, further down, after the person tabs are added.
        getOrganisationsGui().addTabForCompany(dict.translate(RegisterkarteDokumente.getRegisterkartenname()), getTabDokumenteCompany(),
                RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);

        getOrganisationsGui().addTabForCompany(dict.translate("Einstellungen"), getCompanyErweitert(),
                graphic.getIconsForPerson().getCompany(), null);

        // Team-Tabs
        getOrganisationsGui().addTabForTeam(dict.translate("Basis"), getJSPTeam(),
                graphic.getIconsForPerson().getTeam(), null);
        getOrganisationsGui().addTabForTeam(dict.translate("Personen"), getTabTeamPersonen(),
                graphic.getIconsForPerson().getPerson(), dict.translate("Personen, die in dem angewählten Team sind."));
        getOrganisationsGui().addTabForTeam(dict.translate("PEP-Personen"), getTabTeamXPepPersonen(),
                graphic.getIconsForPerson().getPerson(), dict.translate("Personen, die dem angewählten Team zugewiesen sind."));
        getOrganisationsGui().addTabForTeam(dict.translate("Arbeitspakete"), getTabTeamArbeitspakete(),
                graphic.getIconsForPerson().getTimeBooking(), dict.translate("Arbeitspakete, denen das angewählte Team als Ressource zugewiesen ist."));
        getOrganisationsGui().addTabForTeam(dict.translate("KPI"), new KpiPanel(this, launcher),
                graphic.getIconsForNavigation().getStatistics(), dict.translate("Verschiedene Kennzahlen"));
        getOrganisationsGui().addTabForTeam(dict.translate(RegisterkarteDokumente.getRegisterkartenname()), getTabDokumenteTeam(), RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);
        getOrganisationsGui().addTabForTeam(dict.translate("Einstellungen"), getJSPTeamEinstellungen(),
                graphic.getIconsForPerson().getTeamContract(), null);

        // Person-Tabs
        getOrganisationsGui().addTabForPerson(dict.translate("Basis"), getJTabPersonBasis(),
                graphic.getIconsForPerson().getPerson(), null);
        getOrganisationsGui().addTabForPerson(dict.translate("Rollen"), getTabPersonRollen(),
                graphic.getIconsForPerson().getPersonRol(), null);
        getOrganisationsGui().addTabForPerson(dict.translate("AZV"), getJTabPersonAZV(),
                graphic.getIconsForPerson().getTimeBooking(), null);
        // The AZV and time-account panels are added as tabs and also handed to OrganisationsGui
        // separately. Because the getters cache, the tab and the registered panel are the same
        // object.
        getOrganisationsGui().setTabAZV(getJTabPersonAZV());
        getOrganisationsGui().addTabForPerson(dict.translate("Zeitkonto"), getJSTimeAccount(),
                graphic.getIconsForPerson().getTimeBooking(), null);
        getOrganisationsGui().setTabZeitkonto(getJSTimeAccount());
        getOrganisationsGui().addTabForPerson(dict.translate("Abwesenheiten"), getTabPersonKalender(),
                graphic.getIconsForPerson().getHoliday(), null);
        getOrganisationsGui().addTabForPerson(dict.translate("Privat"), getJSPPrivat(),
                graphic.getIconsForPerson().getPersonPrivate(), null);
        // The qualifications tab exists only when the QFE module is active at construction.
        // Activating that module later does not add the tab to this instance.
        if (launcher.isModuleActive("QFE")) {
            getOrganisationsGui().addTabForPerson(dict.translate("Qualifikationen"), getTabSkills(),
                    graphic.getIconsForPerson().getSkillClass(), null);
        }
        getOrganisationsGui().addTabForPerson(dict.translate("Eigene Notizen"), getTabNotizen(),
                graphic.getIconsForAnything().getNotice(), null);
        getOrganisationsGui().addTabForPerson(dict.translate(RegisterkarteDokumente.getRegisterkartenname()), getTabDokumentePerson(), RegisterkarteDokumente.getRegisterkartenIcon(graphic), null);
        getOrganisationsGui().addTabForPerson(dict.translate("Einstellungen"), getTabPersonEinstellungen(),
                graphic.getIconsForAnything().getFunction(), null);

        // The three CRM release tabs come after all other tabs of their set. The organisation
        // tree's selection listener then decides their visibility per selected element.
        getOrganisationsGui().addTabForCompany(dict.translate("CRM-Bereich Freigaben"), getTabCrmBereichFreigabenCompany(),
                graphic.getIconsForPerson().getCompany(), null);
        getOrganisationsGui().addTabForTeam(dict.translate("CRM-Bereich Freigaben"), getTabCrmBereichFreigabenTeam(),
                graphic.getIconsForPerson().getTeam(), null);
        getOrganisationsGui().addTabForPerson(dict.translate("CRM-Bereich Freigaben"), getTabCrmBereichFreigabenPerson(),
                graphic.getIconsForPerson().getPerson(), null);
        final ZfeManager zfeManager = dataServer.getZfeManager();
        final ZfRegisterkartenInterface registerkarten = ZfRegisterkartenFactory.createRegisterkarten(this, zfeManager, dict);

        // Extra person tabs come from the configurable field definitions for the PERSON object
        // type. Each panel is wrapped, titled with its translated name and placed after the CRM
        // tab.
        final List<ZfJPanel> allRegisterkarten = registerkarten.getAllRegisterkarten(zfeManager.getZfeObjekttyp(ZfeObjekttyp.Objekttyp.PERSON));
        for (final ZfJPanel zfJPanel : allRegisterkarten) {
            getOrganisationsGui().addTabForPerson(dict.translate(zfJPanel.getName()), new ZfePersonPanelWrapper(zfJPanel),
                    zfJPanel.getIcon(), null);
        }

        // Initial selection: when the Object system property holds an id, that object is loaded;
        // otherwise the login person is taken. Only a person with a team triggers the deferred
        // selection below. A non-numeric Object value makes parseLong throw NumberFormatException.
        PersistentEMPSObject tmpObj = null;

        if (tmpObj == null && System.getProperty("Object") != null) {
            final long id = Long.parseLong(System.getProperty("Object"));
            tmpObj = launcher.getDataserver().getObject(id);
        } else {
            tmpObj = (Person) launcher.getLoginPerson();
        }
        if (tmpObj instanceof Person) {
            if (((Person) tmpObj).getTeam() != null) {
                final Person person = (Person) tmpObj;
                // The outer invokeLater delays the start until already queued UI work has run. The
                // worker thread then polls every 100 ms until treeOrga has a root pane, meaning it
                // has been added to a window's component hierarchy. It then hands the actual
                // selection back to the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                // warten, bis der Navigationsbaum angezeigt wird
                                while (treeOrga.getRootPane() == null) {

                                    try {
                                        Thread.sleep(100);
                                    } catch (final InterruptedException e) {
                                        // An interrupt is only logged, and the loop keeps polling,
                                        // so the thread ends only once the root pane exists.
                                        log.error("Caught Exception", e);
                                    }
                                }
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Selects the launcher's rights user, not the object
                                        // resolved above. It then generates a click on the current
                                        // selection, so code reacting to clicks runs for that
                                        // node.
                                        getOrganisationsGui().selectInNavigation((Person) launcher.getRechteUser());
                                        treeOrga.getJEMPSTree().generateClickOnCurrentSelection();

                                    }
                                });

                            }
                        }).start();
                    }
                });

            }
        }
    }

    /**
     * Like the other tab getters below, this creates the panel on the first call and returns the
     * cached one afterwards.
     */
    private TabPersonEinstellungen getTabPersonEinstellungen() {
        if (tabPersonEinstellungen == null) {
            tabPersonEinstellungen = new TabPersonEinstellungen(this, launcher);
        }
        return tabPersonEinstellungen;
    }

    private TabNotizen getTabNotizen() {
        if (tabNotizen == null) {
            // Notes tab bound to the OGM notes affiliation. The false flag is passed through as
            // given.
            tabNotizen = new TabNotizen(this, launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_OGM);
        }
        return tabNotizen;
    }

    private JComponent getJSPTeam() {
        if (jTabPTeam == null) {
            jTabPTeam = new TabTeamBasis(this, launcher);
        }
        return jTabPTeam;
    }

    private JComponent getTabPersonRollen() {
        if (jTabPersonRollen == null) {
            jTabPersonRollen = new TabPersonRollen(this, launcher);
        }
        return jTabPersonRollen;
    }

    private TabPersonKalender getTabPersonKalender() {
        if (jTabPersonKalender == null) {
            jTabPersonKalender = new TabPersonKalender(this, launcher);
        }
        return jTabPersonKalender;
    }

    /**
     * The time-account panel is created with the frame. getJTabPersonAZV also calls this getter,
     * so the AZV tab and the time-account tab share one instance.
     */
    private TabPersonZeitkonto getJSTimeAccount() {

        if (jZeitkonto == null) {
            jZeitkonto = new TabPersonZeitkonto(this, launcher, getFrame());

        }
        return jZeitkonto;
    }

    private JComponent getJSPPrivat() {
        if (jTabPersonPrivat == null) {
            jTabPersonPrivat = new TabPersonPrivate(this, launcher);
        }
        return jTabPersonPrivat;
    }

    /**
     * selektiert das übergebene Objekt im Navigationsbaum
     *
     * @param obj
     */
    public synchronized void gotoTreeElement(final IAbstractPersistentEMPSObject obj) {
        // Shows the wait cursor on the content pane while the navigation selection runs, and
        // synchronized serialises concurrent calls on this instance. If selectInNavigation throws,
        // the reset below is skipped and the wait cursor stays.
        frame.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getOrganisationsGui().selectInNavigation(obj);
        frame.getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Module entry point called by the launcher. On every call it registers the module's
     * visibility options, creates the shared instance only on the first call, and then navigates.
     * The object comes from the map's OBJECT entry when a map is given, else from the Object
     * system property, else from the login person. Hour bookings, work contracts and absences lead
     * to their person; a company, team or person is then selected in the tree, and type-specific
     * steps open the matching tab.
     */
    public static ModuleInterface create(final LauncherInterface launcher, final Map<Integer, Object> map) {
        launcher.setVisibilityOption("$AdressPanelCompany_X", "M_OGM.D_Firma.L_Basis.D_Adressen");
        launcher.setVisibilityOption("$Team_Modul_PSM_OGM_X", "M_OGM.D_Team");
        launcher.setVisibilityOption("$Company_Modul_PSM_OGM_X", "M_OGM.D_Firma");
        launcher.setVisibilityOption("$Modul_PSM_OGM_X", "M_OGM");
        launcher.setVisibilityOption("$Modul_PSM_OGM_FLM_X", "M_OGM");
        launcher.setVisibilityOption("$PersonAktiv_X", "D_Person.D_Aktiv");
        launcher.setVisibilityOption("$PersonAustritt_X", "D_Person.D_Passiv.D_Austritt");
        launcher.setVisibilityOption("$PersonAbwesend_X", "D_Person.D_Passiv.D_Abwesend");

        if (instance == null) {
            instance = new Ogm(launcher);
        }
        IAbstractPersistentEMPSObject obj = null;

        //Parameterübergabe
        if (map != null) {
            // With a map, the object is taken only from its OBJECT entry, which may be null. The
            // system property and the login person are then not consulted.
            obj = (IAbstractPersistentEMPSObject) map.get(ModuleInterface.OBJECT);

        } else if (obj == null && System.getProperty("Object") != null) {
            // Without a map, an Object system property is parsed as an id and loaded from the data
            // server. A non-numeric value throws NumberFormatException.
            final long id = Long.parseLong(System.getProperty("Object"));
            obj = launcher.getDataserver().getObject(id);
        } else {
            obj = (Person) launcher.getLoginPerson();
        }


        // stundenbuchung is non-null only for hour bookings and later opens the AZV tab.
        // orgaObject is what gets selected in the tree. Example: an Urlaub yields its person via
        // getPerson_2, and that person is selected.
        Stundenbuchung stundenbuchung;
        IAbstractPersistentEMPSObject orgaObject;
        if (obj instanceof Stundenbuchung) {
            stundenbuchung = (Stundenbuchung) obj;
            orgaObject = ((Stundenbuchung) obj).getPerson_2();
        }  else if (obj instanceof Workcontract) {
            stundenbuchung = null;
            Workcontract workcontract = ((Workcontract) obj);
            orgaObject = workcontract.getPerson_2();
        } else if (obj instanceof Urlaub) {
            stundenbuchung = null;
            Urlaub urlaub = ((Urlaub) obj);
            orgaObject = urlaub.getPerson_2();
        } else {
            stundenbuchung = null;
            orgaObject = obj;
        }

        // Other types, such as activities, documents, time-of-day bookings or null, are not
        // selected here. The type branches further down handle them and call historySelect
        // themselves where needed.
        if ((orgaObject instanceof Company) || (orgaObject instanceof Team) || (orgaObject instanceof Person)) {
            instance.gotoTreeElement(orgaObject);
        }

        // Map key 2 has two uses: a String there names a person tab to select directly. A
        // persistent object there is passed along with a JUMP_TO_TAB name in the next step.
        if (map != null && (map.get(2) instanceof String)) {
            instance.getOrganisationsGui().selectLascheForPerson((String) map.get(2));
        }

        if (map != null && (map.get(ModuleInterface.JUMP_TO_TAB) instanceof String)) {
            if (map.get(2) instanceof PersistentEMPSObject) {
                PersistentEMPSObject object = (PersistentEMPSObject) map.get(2);
                instance.getOrganisationsGui().selectLascheForPerson((String) map.get(ModuleInterface.JUMP_TO_TAB), object);
            } else {
                instance.getOrganisationsGui().selectLascheForPerson((String) map.get(ModuleInterface.JUMP_TO_TAB));
            }
        }

        // The tab names given to selectLascheForPerson are translated with the same texts used
        // when the tabs were added, so they match the titles in the current language. For an hour
        // booking, the AZV tab gets the person, its calendar jumps to the booking time, the
        // bookable item is preset, and the booking is selected.
        if (stundenbuchung != null) {
            instance.getOrganisationsGui().selectLascheForPerson(launcher.getTranslator().translate("AZV"));
            instance.getJTabPersonAZV().setPerson(stundenbuchung.getPerson_2());
            instance.getJTabPersonAZV().getTableKalender().kalenderSpringe(stundenbuchung.getBuchungszeit());
            instance.getJTabPersonAZV().getPaneArbeitspaketAuswahl().setBuchbar(stundenbuchung.getAbstractBuchbar());
            instance.getJTabPersonAZV().selectStundenBuchung(stundenbuchung);
        }  else if (obj instanceof Workcontract) {
            Workcontract workcontract = ((Workcontract) obj);
            instance.getOrganisationsGui().selectLascheForPerson(launcher.getTranslator().translate("Einstellungen"));
            instance.getTabPersonEinstellungen().getTableWorkcontracts().selectObject(workcontract);
        } else if (obj instanceof Urlaub) {
            Urlaub urlaub = ((Urlaub) obj);
            instance.getOrganisationsGui().selectLascheForPerson(launcher.getTranslator().translate("Abwesenheiten"));
            instance.getTabPersonKalender().setPerson(urlaub.getPerson_2());
            instance.getTabPersonKalender().setYear(urlaub.getDatumVon().getYear());
        } else if (obj instanceof Tageszeitbuchung) {
            // Time-of-day bookings were not resolved to a person above, so this branch selects the
            // person itself. It then puts the person tab set on the right, switches to the
            // time-account tab and jumps to the booking's date.
            Tageszeitbuchung tageszeitbuchung = (Tageszeitbuchung) obj;
            instance.historySelect(tageszeitbuchung.getPerson());
            instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabPerson());
            instance.getOrganisationsGui().getjTabPerson().setSelectedComponent(instance.getJSTimeAccount());
            instance.getJSTimeAccount().setPerson(tageszeitbuchung.getPerson());
            instance.getJSTimeAccount().selectDate(tageszeitbuchung.getDate());
        } else if (obj instanceof Aktivitaet) {
            // Activities are only handled when attached to a person. The notes tab is then shown
            // for that person with the activity selected; activities on other objects lead to no
            // navigation.
            Aktivitaet aktivitaet = (Aktivitaet) obj;
            PersistentEMPSObject object = aktivitaet.getObject();
            if (object instanceof Person) {
                Person person = (Person) object;
                instance.historySelect(person);
                instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabPerson());
                instance.getOrganisationsGui().getjTabPerson().setSelectedComponent(instance.getTabNotizen());
                instance.getTabNotizen().setPersistentEMPSObject(person);
                instance.getTabNotizen().selectAktivitaet(aktivitaet);
            }
        } else if (obj instanceof Dokument) {
            // A document opens in the document tab of its reference object. The company, team and
            // person sets each have their own document panel, and the one matching the type gets
            // the reference object and the selection. Other reference types do nothing.
            Dokument dokument = (Dokument) obj;
            PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();
            if (referenzobjekt instanceof Company) {
                Company company = (Company) referenzobjekt;
                instance.historySelect(company);
                instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabCompany());
                instance.getOrganisationsGui().getjTabCompany().setSelectedComponent(instance.getTabDokumenteCompany());
                instance.getTabDokumenteCompany().setReferenzobjekt(company);
                instance.getTabDokumenteCompany().selectDokument(dokument);
            } else if (referenzobjekt instanceof Team) {
                Team team = (Team) referenzobjekt;
                instance.historySelect(team);
                instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabTeam());
                instance.getOrganisationsGui().getjTabTeam().setSelectedComponent(instance.getTabDokumenteTeam());
                instance.getTabDokumenteTeam().setReferenzobjekt(team);
                instance.getTabDokumenteTeam().selectDokument(dokument);
            } else if (referenzobjekt instanceof Person) {
                Person person = (Person) referenzobjekt;
                instance.historySelect(person);
                instance.getOrganisationsGui().setRightComponent(instance.organisationsGui.getjTabPerson());
                instance.getOrganisationsGui().getjTabPerson().setSelectedComponent(instance.getTabDokumentePerson());
                instance.getTabDokumentePerson().setReferenzobjekt(person);
                instance.getTabDokumentePerson().selectDokument(dokument);
            }
        }
        // The same instance is returned on every call.
        return instance;
    }

    @Override
    public boolean close() {

        // The document management client decides first. Only if it allows closing does
        // OrganisationsGui close, and its result becomes the answer.
        if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
            return false;
        }
        return getOrganisationsGui().close();
    }

    /**
     * Builds the module menus on top of those of OrganisationsGui. putAll copies only the map
     * entries, so new items are appended to the very lists OrganisationsGui returned, where there
     * are any. Both lookups below use MENU_SETTING, so the second finds the list stored by the
     * first, and both items end up in one list, image upload first.
     */
    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        final Map<LauncherInterface.MENU, List<JMenuItem>> ret = new HashMap<LauncherInterface.MENU, List<JMenuItem>>();

        final Map<LauncherInterface.MENU, List<JMenuItem>> organisationsGuiMenueItems = getOrganisationsGui().getMenuItems();
        if (organisationsGuiMenueItems != null) {
            ret.putAll(organisationsGuiMenueItems);
        }

        List<JMenuItem> menuFile = ret.get(LauncherInterface.MENU.MENU_SETTING);
        if (menuFile == null) {
            menuFile = new LinkedList<JMenuItem>();
        }
        ret.put(LauncherInterface.MENU.MENU_SETTING, menuFile);

        final JMABMenuItem itemImportBilder = new JMABMenuItem(launcher, dict.translate("Upload Bilder"),
                graphic.getIconsForEditor().getIEditorBildEinfuegen());
        itemImportBilder.setEMPSModulAbbildId("M_OGM.A_Aktionen.A_ImportBilder");
        itemImportBilder.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each click opens a new image import dialog that receives the module's
                // properties.
                new ImportBilder(launcher, Ogm.this, properties);
            }

        });

        menuFile.add(itemImportBilder);


        List<JMenuItem> menuExtras = ret.get(LauncherInterface.MENU.MENU_SETTING);
        if (menuExtras == null) {
            menuExtras = new LinkedList<JMenuItem>();
        }
        ret.put(LauncherInterface.MENU.MENU_SETTING, menuExtras);

        final JMABMenuItem personPassword = new JMABMenuItem(launcher, dict.translate("Passwort ändern"),
                graphic.getIconsForPerson().getPerson_Login());
        personPassword.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The login person is read at click time, so the dialog targets whoever is logged
                // in at that moment.
                final Person thePerson = (Person) launcher.getLoginPerson();

                final DiaPassword dp = new DiaPassword(getFrame(), dict, graphic, thePerson);
                dp.setVisible(true);

            }
        });
        menuExtras.add(personPassword);

        // getOrDefault builds its default list on every call. Storing the result back makes the
        // added entries appear in the returned map. The RSM entry reuses the shared action; the
        // PEP entry uses the action from OrganisationsGui.
        final List<JMenuItem> menuApp = ret.getOrDefault(LauncherInterface.MENU.MENU_APPLICATION_OM, new ArrayList<JMenuItem>());
        ret.put(LauncherInterface.MENU.MENU_APPLICATION_OM, menuApp);

        final JMABMenuItem rsmItem = new JMABMenuItem(launcher, rsmAction);
        rsmItem.setEMPSModulAbbildId("M_RSM");
        menuApp.add(rsmItem);

        final JMABMenuItem pepItem = new JMABMenuItem(launcher, getOrganisationsGui().getPepAction());
        pepItem.setEMPSModulAbbildId("M_PEP");
        menuApp.add(pepItem);

        return ret;
    }

    public JMABMenuBar getModulJToolBar() {
        return getOrganisationsGui().getModulJToolBar();
    }

    /**
     * This module offers no configuration panel.
     */
    public Component getSKMConfigurationPanel() {
        return null;
    }

    public void setModulJToolBar(final JMABMenuBar toolbar) {
        getOrganisationsGui().setModulJToolBar(toolbar);

    }

    @Override
    public Component getComponent() {
        return getOrganisationsGui().getJContentPane();
    }

    @Override
    public JFrame getFrame() {
        return frame;
    }

    /**
     * Background thread that shows one status message. It waits until the launcher has a frame,
     * sets the colour and text of the status label, sleeps for StatusAnzeigeDauer seconds from the
     * SETTINGS properties, then clears the text. With the default 10, it sleeps 10 × 1000 = 10000
     * ms. Each thread clears the label when its own delay ends, even if a newer message is showing
     * by then.
     */
    private class Ausblenden extends Thread {
        private final Color color;
        private final String string;

        public Ausblenden(final Color col, final String str) {
            color = col;
            string = str;
        }

        @Override
        public void run() {
            try {
                while (launcher.getFrame() == null) {
                    sleep(100);
                }
                launcher.getStatusLabel().setForeground(color);
                launcher.getStatusLabel().setText(string);
                // A non-numeric setting makes parseInt throw NumberFormatException. It is not
                // caught here, so the thread ends with the message still shown. An interrupt
                // during either sleep also ends the thread without clearing the text.
                final int value = Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty(
                        "StatusAnzeigeDauer", "10"));
                sleep((value) * 1000);
                launcher.getStatusLabel().setText(null);
            } catch (final InterruptedException ie) {
            }

        }

    }

    /**
     * Returns at once; the new thread handles both showing and clearing the message.
     */
    private void setText(final Color color, final String string) {
        final Ausblenden schreibeWarte = new Ausblenden(color, string);
        schreibeWarte.start();
    }

    /**
     * Success texts use green darkened twice, errors red and infos black.
     */
    @Override
    public void setTextOk(final String string) {
        setText(Color.GREEN.darker().darker(), string);
    }

    public void setTextError(final String string) {
        setText(Color.RED, string);
    }

    @Override
    public void setTextInfo(final String string) {
        setText(Color.BLACK, string);
    }

    @Override
    public String getModuleName() {
        return "OGM";
    }

    /**
     * History navigation goes through gotoTreeElement, with its wait cursor and its locking.
     */
    @Override
    public void historySelect(final IAbstractPersistentEMPSObject obj) {
        gotoTreeElement(obj);
    }

    private TabPersonBasis getJTabPersonBasis() {
        if (jTabPersonBasis == null) {
            jTabPersonBasis = new TabPersonBasis(this, launcher, true);
        }
        return jTabPersonBasis;
    }

    /**
     * Each of the three document getters requests its own panel from the shared document
     * management client and caches it in a separate field. The company, team and person tab sets
     * therefore each hold their own reference.
     */
    private RegisterkarteDokumente getTabDokumentePerson() {
        if (tabDokumentePerson == null) {
            final DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
            tabDokumentePerson = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
        }
        return tabDokumentePerson;
    }

    private RegisterkarteDokumente getTabDokumenteTeam() {
        if (tabDokumenteTeam == null) {
            final DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
            tabDokumenteTeam = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
        }
        return tabDokumenteTeam;
    }

    private RegisterkarteDokumente getTabDokumenteCompany() {
        if (tabDokumenteCompany == null) {
            final DokumentenManagementRichClient dokumentenManagement = DokumentenManagementRichClient.getInstance(launcher);
            tabDokumenteCompany = dokumentenManagement.getRegisterkarteDokumente(launcher, this);
        }
        return tabDokumenteCompany;
    }

    /**
     * Creates the AZV panel together with the cached time-account panel. For a login person who is
     * not a system user, the panel is set to that person later on the event thread, after the
     * current UI work.
     */
    private TabPersonAZV getJTabPersonAZV() {
        if (jTabPersonAZV == null) {
            jTabPersonAZV = new TabPersonAZV(this, launcher, getJSTimeAccount(), getFrame());

            if (!launcher.getLoginPerson().isSystemUser()) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        jTabPersonAZV.setPerson((Person) launcher.getLoginPerson());
                    }
                });
            }
        }
        return jTabPersonAZV;
    }

    /**
     * Progress display is ignored by this module.
     */
    @Override
    public void setFortschrittsanzeige(final String text, final int value) {
    }

    private TabTeamEinstellungen getJSPTeamEinstellungen() {
        if (jTabPTeamEinstellungen == null) {
            jTabPTeamEinstellungen = new TabTeamEinstellungen(this, launcher);
        }
        return jTabPTeamEinstellungen;
    }

    private TabTeamArbeitspakete getTabTeamArbeitspakete() {
        if (tabTeamArbeitspakete == null) {
            tabTeamArbeitspakete = new TabTeamArbeitspakete(this, launcher);
        }
        return tabTeamArbeitspakete;
    }

    private TabTeamPersonen getTabTeamPersonen() {
        if (tabTeamPersonen == null) {
            tabTeamPersonen = new TabTeamPersonen(this, launcher);
        }
        return tabTeamPersonen;
    }

    private TabTeamPepPersonen getTabTeamXPepPersonen() {
        if (tabTeamXPepPersonen == null) {
            tabTeamXPepPersonen = new TabTeamPepPersonen(this, launcher);
        }
        return tabTeamXPepPersonen;
    }

    /**
     * Lazily creates the GUI and tags it with the module id. In the constructor, the first
     * addTabNavigation call is what triggers this.
     */
    public OrganisationsGui getOrganisationsGui() {
        if (organisationsGui == null) {
            organisationsGui = new OrganisationsGui(this, launcher);
            organisationsGui.setEMPSModulAbbildId("M_OGM");
        }
        return organisationsGui;
    }

    /**
     * Unlike the other tab getters, this one is protected. Its three flags are passed through
     * unchanged.
     */
    protected TabPersonSkills getTabSkills() {
        if (tabSkills == null) {
            tabSkills = new TabPersonSkills(this, launcher, true, true, true);
        }
        return tabSkills;
    }

    private TabCompanyErweitert getCompanyErweitert() {
        if (tabCompanyErweitert == null) {
            tabCompanyErweitert = new TabCompanyErweitert(this, launcher);
        }
        return tabCompanyErweitert;
    }

    /**
     * There are three separate CRM release panels, one per tab set, all with the same module id.
     * controlTabCrmBereichFreigabenVisible finds each by its type in its tab pane.
     */
    private TabCrmBereichFreigaben getTabCrmBereichFreigabenCompany() {
        if (tabCrmBereichFreigabenCompany == null) {
            tabCrmBereichFreigabenCompany = new TabCrmBereichFreigaben(this, launcher);
            tabCrmBereichFreigabenCompany.setEMPSModulAbbildId("M_KTM.L_CRM_Bereich_Konfiguration");
        }
        return tabCrmBereichFreigabenCompany;
    }

    private TabCrmBereichFreigaben getTabCrmBereichFreigabenTeam() {
        if (tabCrmBereichFreigabenTeam == null) {
            tabCrmBereichFreigabenTeam = new TabCrmBereichFreigaben(this, launcher);
            tabCrmBereichFreigabenTeam.setEMPSModulAbbildId("M_KTM.L_CRM_Bereich_Konfiguration");
        }
        return tabCrmBereichFreigabenTeam;
    }

    private TabCrmBereichFreigaben getTabCrmBereichFreigabenPerson() {
        if (tabCrmBereichFreigabenPerson == null) {
            tabCrmBereichFreigabenPerson = new TabCrmBereichFreigaben(this, launcher);
            tabCrmBereichFreigabenPerson.setEMPSModulAbbildId("M_KTM.L_CRM_Bereich_Konfiguration");
        }
        return tabCrmBereichFreigabenPerson;
    }

    /**
     * Collapses the whole subtree of the given object in the organisation tree. Null, or an object
     * for which the model builds no path, does nothing.
     */
    public void collapseTreeNode(final PersistentEMPSObject persistentEMPSObject) {
        if (persistentEMPSObject != null) {
            final TreePath generateTreePath = treeOrga.getModel().generateTreePath(persistentEMPSObject);
            if (generateTreePath != null) {
                treeOrga.getJEMPSTree().schliesseTeilbaumKomplett(generateTreePath);
            }
        }
    }

    /**
     * Expands the complete subtree below the current selection of the organisation tree.
     */
    public void oeffneBaumKomplett() {
        treeOrga.getJEMPSTree()
                .oeffneTeilbaumKomplett(treeOrga.getJEMPSTree().getSelectionPath());
    }
}
