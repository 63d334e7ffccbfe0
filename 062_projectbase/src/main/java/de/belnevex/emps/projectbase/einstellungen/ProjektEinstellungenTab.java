/*
 * A scroll pane that holds a component tree of project settings sections and shows the sections
 * that apply to the selected element. setCurrentElement is the main entry point. It works out
 * whether the holder is a ProjektElement or an Ordnungsknoten, whether it is a project root and
 * whether it is a cost-centre view, then hands each section its data and sets its visibility.
 * Three module flags are read once in the constructor and used on every selection. Section panels
 * are created lazily by their getters, and building the tree creates all of them.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.ArbeitspaketAnlegenRegelPanel;
import de.belnevex.emps.projectbase.einstellungen.anlegenRegel.FirmenrolleAnlegenRegelPanel;
import de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie.DlPlanungsmethodePanel;
import de.belnevex.emps.projectbase.einstellungen.firmenZuordnung.FirmenZuordnungPanel;
import de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion.LeistungsartvorselektionPanel;
import de.belnevex.emps.projectbase.einstellungen.meldeStrategie.MeldeStragiePanel;
import de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher.PlankostenspeicherPanel;
import de.belnevex.emps.projectbase.einstellungen.workflows.WorkflowsPanel;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

public class ProjektEinstellungenTab extends JMABScrollPane {

    private final LauncherInterface launcher;
    private final ModuleInterface module;

    /**
     * Read only once in the constructor, so a later change in the system image has no effect on
     * this tab.
     */
    private final boolean aamEnabled;
    private final boolean wfmEnabled;
    private final boolean showMeldestrategie;

    private ProjektAllgemeinPanel projektAllgemeinPanel;
    private ProjektUeberwachungPanel projektUeberwachungPanel;
    private BuchungsBeschraenkungPanel buchungsBeschraenkungPanel;
    private FirmenZuordnungPanel firmenZuordnungPanel;
    private WorkflowsPanel workflowsPanel;
    private MeldeStragiePanel meldeStragiePanel;
    private DlPlanungsmethodePanel dlPlanungsmethodePanel;
    private PlankostenspeicherPanel plankostenspeicherPanel;
    private ArbeitspaketAnlegenRegelPanel arbeitspaketAnlegenRegelPanel;
    private FirmenrolleAnlegenRegelPanel firmenrolleAnlegenPanel;
    private LeistungsartvorselektionPanel laVorselektionsPanel;

    private ComponentTree componentTree;
    private ProjektSettingsHolder projektSettingsHolder;

    public ProjektEinstellungenTab(LauncherInterface launcher, ModuleInterface modInterface) {
        super(launcher);
        this.launcher = launcher;
        this.module = modInterface;
        this.aamEnabled = launcher.isInSystemAbbild("M_AAM");
        this.wfmEnabled = launcher.isInSystemAbbild("M_WFM");
        this.showMeldestrategie = launcher.isInSystemAbbild("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");

        this.setViewportView(getComponentTree());
        // Starts every section in its empty state. With a null holder, only the Plankostenspeicher
        // section can stay visible.
        setCurrentElement(null);
    }

    public ComponentTree getComponentTree() {
        if (componentTree == null) {
            // The tree is keyed by "MPM" followed by this class's canonical name and uses the
            // launcher's COMPONENTTREE properties. The nodes appear in the order of the addNode
            // calls below.
            componentTree = new ComponentTree(launcher, "MPM" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

            componentTree.addNode(launcher.getTranslator().translate("Allgemeine Einstellungen"), getProjektAllgemeinPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Buchungsbeschränkung"), getBuchungsBeschraenkungPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Projektüberwachung"), getProjektUeberwachungPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Firmen, aus denen Personen zugeordnet werden dürfen"), getFirmenPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Melde-Strategie"), getMeldeStragienPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Workflows"), getWorkflowsPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Plankostenspeicher"), getPlankostenspeicherPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Leistungsarten-Vorselektion"), getLaVorselektionsPanel(), false, true);
            componentTree.addNode(launcher.getTranslator().translate("Automatisches Anlegen von Arbeitspaketen und Ressourcen-Zuordnungen"), getArbeitspaketAnlegenRegelPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Automatisches Anlegen von Firmenrollen-Zuordnungen"), getFirmenrolleAnlegenPanel(), true, true);
            componentTree.addNode(launcher.getTranslator().translate("Planungsmethode im Projekt-Planer PJP"), getDlPlanungsmethodePanel(), false, true);
        }
        return componentTree;
    }

    public ProjektAllgemeinPanel getProjektAllgemeinPanel() {
        if (projektAllgemeinPanel == null) {
            projektAllgemeinPanel = new ProjektAllgemeinPanel(launcher, module);
        }
        return projektAllgemeinPanel;
    }

    public ProjektUeberwachungPanel getProjektUeberwachungPanel() {
        if (projektUeberwachungPanel == null) {
            projektUeberwachungPanel = new ProjektUeberwachungPanel(launcher, module);
        }
        return projektUeberwachungPanel;
    }

    public BuchungsBeschraenkungPanel getBuchungsBeschraenkungPanel() {
        if (buchungsBeschraenkungPanel == null) {
            buchungsBeschraenkungPanel = new BuchungsBeschraenkungPanel(launcher, module);
        }
        return buchungsBeschraenkungPanel;
    }

    public ArbeitspaketAnlegenRegelPanel getArbeitspaketAnlegenRegelPanel() {
        if (arbeitspaketAnlegenRegelPanel == null) {
            arbeitspaketAnlegenRegelPanel = new ArbeitspaketAnlegenRegelPanel(launcher, module, module.getFrame());
        }
        return arbeitspaketAnlegenRegelPanel;
    }

    public FirmenrolleAnlegenRegelPanel getFirmenrolleAnlegenPanel() {
        if (firmenrolleAnlegenPanel == null) {
            firmenrolleAnlegenPanel = new FirmenrolleAnlegenRegelPanel(launcher, module, module.getFrame());
        }
        return firmenrolleAnlegenPanel;
    }

    public FirmenZuordnungPanel getFirmenPanel() {
        if (firmenZuordnungPanel == null) {
            firmenZuordnungPanel = new FirmenZuordnungPanel(launcher, module);
        }
        return firmenZuordnungPanel;
    }

    public WorkflowsPanel getWorkflowsPanel() {
        if (workflowsPanel == null) {
            workflowsPanel = new WorkflowsPanel(launcher, module);
        }
        return workflowsPanel;
    }

    public MeldeStragiePanel getMeldeStragienPanel() {
        if (meldeStragiePanel == null) {
            meldeStragiePanel = new MeldeStragiePanel(launcher, module);
        }
        return meldeStragiePanel;
    }

    public DlPlanungsmethodePanel getDlPlanungsmethodePanel() {
        if (dlPlanungsmethodePanel == null) {
            dlPlanungsmethodePanel = new DlPlanungsmethodePanel(launcher, module);
        }
        return dlPlanungsmethodePanel;
    }

    public PlankostenspeicherPanel getPlankostenspeicherPanel() {
        if (plankostenspeicherPanel == null) {
            plankostenspeicherPanel = new PlankostenspeicherPanel(launcher, module);
        }
        return plankostenspeicherPanel;
    }

    public LeistungsartvorselektionPanel getLaVorselektionsPanel() {
        if (laVorselektionsPanel == null) {
            // This constructor takes the module before the launcher, unlike the other panels.
            laVorselektionsPanel = new LeistungsartvorselektionPanel(module, launcher);
        }
        return laVorselektionsPanel;
    }

    public ProjektSettingsHolder getCurrentElement() {
        return projektSettingsHolder;
    }

    /**
     * Case by case: for a root ProjektElement, the general, company, workflow and report-strategy
     * sections are shown, subject to flags, and the Ordnungsknoten-only sections are hidden. For
     * an Ordnungsknoten, every section except the general one is shown, subject to flags. For a
     * non-root ProjektElement or null, all sections are emptied and hidden except
     * Plankostenspeicher, which depends only on aamEnabled.
     */
    public void setCurrentElement(ProjektSettingsHolder projektSettingsHolder) {
        this.projektSettingsHolder = projektSettingsHolder;

        ProjektElement projektElement = projektSettingsHolder instanceof ProjektElement ? (ProjektElement) projektSettingsHolder : null;
        Ordnungsknoten ordnungsknoten = projektSettingsHolder instanceof Ordnungsknoten ? (Ordnungsknoten) projektSettingsHolder : null;

        // True for a ProjektElement whose type is KST, or for an Ordnungsknoten that groups by
        // project type (PTYP) with type KST. Example: an Ordnungsknoten with criterion PTYP and
        // type KST gives true, which hides the report strategy even when showMeldestrategie is
        // set.
        boolean isKostenstellenAnsicht = false;
        if (projektElement != null) {
            isKostenstellenAnsicht = Projekttyp.KST.equals(projektElement.getProjektTyp());
        } else if (ordnungsknoten != null) {
            isKostenstellenAnsicht = OrdnungsknotenKriterium.PTYP.equals(ordnungsknoten.getOrdnungsknotenKriterium())
                    && Projekttyp.KST.equals(ordnungsknoten.getProjektTyp());
        }

        // Only a ProjektElement can count as root here. An Ordnungsknoten or null always gives
        // false.
        boolean isProjektRoot = projektElement == null ? false : projektElement.isRoot();

        // When hidden, the general panel also gets null, so it does not keep the previously
        // selected element.
        if (isProjektRoot) {
            getProjektAllgemeinPanel().setProjektElement(projektElement);
            getProjektAllgemeinPanel().setVisible(true);
        } else {
            getProjektAllgemeinPanel().setProjektElement(null);
            getProjektAllgemeinPanel().setVisible(false);
        }

        // The sections below through Firmenrollen are filled and shown only for an Ordnungsknoten.
        // Otherwise each gets null before it is hidden.
        if (ordnungsknoten != null) {
            getProjektUeberwachungPanel().setProjektSettingsHolder(projektSettingsHolder);
            getProjektUeberwachungPanel().setVisible(true);
        } else {
            getProjektUeberwachungPanel().setProjektSettingsHolder(null);
            getProjektUeberwachungPanel().setVisible(false);
        }

        if (ordnungsknoten != null) {
            getBuchungsBeschraenkungPanel().setProjektSettingsHolder(ordnungsknoten);
            getBuchungsBeschraenkungPanel().setVisible(true);
        } else {
            getBuchungsBeschraenkungPanel().setProjektSettingsHolder(null);
            getBuchungsBeschraenkungPanel().setVisible(false);
        }

        if (ordnungsknoten != null) {
            getArbeitspaketAnlegenRegelPanel().setOrdnungsknoten(ordnungsknoten);
            getArbeitspaketAnlegenRegelPanel().setVisible(true);
        } else {
            getArbeitspaketAnlegenRegelPanel().setOrdnungsknoten(null);
            getArbeitspaketAnlegenRegelPanel().setVisible(false);
        }

        if (ordnungsknoten != null) {
            getFirmenrolleAnlegenPanel().setOrdnungsknoten(ordnungsknoten);
            getFirmenrolleAnlegenPanel().setVisible(true);
        } else {
            getFirmenrolleAnlegenPanel().setOrdnungsknoten(null);
            getFirmenrolleAnlegenPanel().setVisible(false);
        }

        // Shown for an Ordnungsknoten or a project root and hidden for every other selection. The
        // same rule applies to the workflow and report-strategy sections below.
        if (ordnungsknoten == null && !isProjektRoot) {
            getFirmenPanel().setProjektSettingsHolder(null);
            getFirmenPanel().setVisible(false);
        } else {
            getFirmenPanel().setProjektSettingsHolder(projektSettingsHolder);
            getFirmenPanel().setVisible(true);
        }

        if (ordnungsknoten == null && !isProjektRoot) {
            getWorkflowsPanel().setProjektSettingsHolder(null);
            getWorkflowsPanel().setVisible(false);
        } else {
            getWorkflowsPanel().setProjektSettingsHolder(projektSettingsHolder);
            // Receives the holder even when the workflow module is absent, but is visible only
            // when wfmEnabled is set.
            getWorkflowsPanel().setVisible(wfmEnabled);
        }

        if (ordnungsknoten == null && !isProjektRoot) {
            getMeldeStragienPanel().setProjektSettingsHolder(null);
            getMeldeStragienPanel().setVisible(false);
        } else {
            getMeldeStragienPanel().setProjektSettingsHolder(projektSettingsHolder);
            // Needs both the feature flag and a non-cost-centre view. Example: a root
            // ProjektElement of type KST gets the holder but stays hidden.
            getMeldeStragienPanel().setVisible(showMeldestrategie && !isKostenstellenAnsicht);
        }

        if (ordnungsknoten != null) {
            getDlPlanungsmethodePanel().setOrdnungsknoten(ordnungsknoten);
            getDlPlanungsmethodePanel().setVisible(true);
        } else {
            getDlPlanungsmethodePanel().setOrdnungsknoten(null);
            getDlPlanungsmethodePanel().setVisible(false);
        }

        // Not gated by element type: it receives the holder as it is, including null or a non-root
        // element, and its visibility follows only aamEnabled.
        getPlankostenspeicherPanel().setProjektSettingsHolder(projektSettingsHolder);
        getPlankostenspeicherPanel().setVisible(aamEnabled);

        // Receives the Ordnungsknoten itself, which is null for a ProjektElement, so this section
        // is shown only for an Ordnungsknoten.
        getLaVorselektionsPanel().setCurrentElement(ordnungsknoten);
        getLaVorselektionsPanel().setVisible(ordnungsknoten != null);
    }
}
