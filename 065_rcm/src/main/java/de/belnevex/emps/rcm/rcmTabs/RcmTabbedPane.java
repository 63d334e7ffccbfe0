/*
 * Builds the RCM main-window tab pane with seven tabs in a fixed order and switches which of them
 * are visible, depending on whether a project node, a collection node for risks or chances, or a
 * single risk is selected. Tab contents are created lazily, either here or by asking
 * RcmTabsController. A map stores the last selected tab index for each of four tab groups.
 * stateChanged writes that map on every selection change, and the show methods read it back
 * through recallTabSelection. Tab indices are the ordinals of RCM_TABS, so the addTab order in
 * init must match the enum order.
 */
package de.belnevex.emps.rcm.rcmTabs;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.base.ProjektBasisPanel;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reiter im Hauptfenster
 *
 *
 */
public class RcmTabbedPane extends JxTabbedPane implements ChangeListener
{
    protected RcmTabsController controller;
    protected LauncherInterface launcher;
    protected ModuleInterface moduleInterface;
    private JMABScrollPane risikoBasisTabScrPane;
    private ComponentTree.ComponentTreeNode risikoBasisNode;
    private ProjektBasisPanel projektBasisPanel;
    /**
     * Maps each tab group to a tab index, which is an RCM_TABS ordinal. init fills all four keys,
     * so lookups in recallTabSelection always find a value.
     */
    private HashMap<RCM_TABGRUPPEN, Integer> selectedTab;
    private ProjektrisikoZusammenfassungPanel zusammenfassungPanel;
    private JMABScrollPane projektPanel;
    private ComponentTree risikopufferComponentTree;
    private JMABScrollPane risikopufferScrollpane;
    private RegisterkarteDokumente dokumenteTab;

    // Reihenfolge entspricht den Tab-Indizes
    private enum RCM_TABS{
        /**
         * Ordinals serve directly as tab indices in setVisibleAt, setSelectedIndex and
         * stateChanged. Reordering or inserting constants without changing the addTab sequence in
         * init would make these calls hit the wrong tabs.
         */
        PROJEKT,
        RISIKEN,
        CHANCEN,
        RISIKO_BASIS,
        MASSNAHMEN,
        RISIKOPUFFER,
        DOKUMENTE;
    }

    // Gruppen, fuer die jeweils der zuletzt gewaehlte Tab gemerkt wird
    private enum RCM_TABGRUPPEN
    {
        /**
         * One entry per node kind in the tree. A risk node shares one memory for Basis, Maßnahmen
         * and Dokumente, and a project node shares one for Projekt and Risikopuffer.
         */
        PROJEKTKNOTEN,
        RISIKEN_VNODE,
        CHANCEN_VNODE,
        RISIKO;
    }

    /**
     * controller, launcher and moduleInterface must be set before init, because getTabComponent
     * and tr read them while the tabs are built.
     */
    public RcmTabbedPane(RcmTabsController c){
        super(c.getLauncher());

        controller = c;
        launcher = c.getLauncher();
        moduleInterface = c.getModuleInterface();

        init();
    }

    protected void init()
    {
        // Each getTabComponent call creates or fetches the tab content here. This is also where
        // risikoBasisNode gets assigned, which updateRisikoBasisNodeName depends on later.
        this.addTab(tr("Projekt"), getTabComponent(RCM_TABS.PROJEKT) , false);
        this.addTab(tr("Risiken"), getTabComponent(RCM_TABS.RISIKEN) , false);
        this.addTab(tr("Chancen"), getTabComponent(RCM_TABS.CHANCEN) , false);
        this.addTab(tr("Basis"), getTabComponent(RCM_TABS.RISIKO_BASIS) , false);
        this.addTab(tr("Maßnahmen"), getTabComponent(RCM_TABS.MASSNAHMEN) , false);
        this.addTab(tr("Risikopuffer"), getTabComponent(RCM_TABS.RISIKOPUFFER) ,false);
        this.addTab(tr(RegisterkarteDokumente.getRegisterkartenname()),
                RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()),
                getDokumenteTab(),
                false);

        // The map is created and the listener registered only after every tab is added. Adding the
        // first tab selects it and fires a change event, and stateChanged must not run before
        // selectedTab exists.
        selectedTab = new HashMap<RCM_TABGRUPPEN, Integer>();
        // Default for each group is its first tab: Projekt (0), Risiken (1), Chancen (2) and Basis
        // (3).
        selectedTab.put(RCM_TABGRUPPEN.PROJEKTKNOTEN, RCM_TABS.PROJEKT.ordinal());
        selectedTab.put(RCM_TABGRUPPEN.RISIKEN_VNODE, RCM_TABS.RISIKEN.ordinal());
        selectedTab.put(RCM_TABGRUPPEN.CHANCEN_VNODE, RCM_TABS.CHANCEN.ordinal());
        selectedTab.put(RCM_TABGRUPPEN.RISIKO, RCM_TABS.RISIKO_BASIS.ordinal());

        addChangeListener(this);
    }

    protected void recallTabSelection(RCM_TABGRUPPEN tabgruppe)
    {
        // Auto-unboxes the stored index. Selecting it fires stateChanged, which stores the same
        // index again for this group.
        setSelectedIndex(selectedTab.get(tabgruppe));
    }

    /**
     * Risk node: shows only Basis, Maßnahmen and Dokumente, then reopens whichever of these was
     * used last.
     */
    public void showRisikoTabs()
    {
        setVisibleAt(RCM_TABS.PROJEKT.ordinal(), false);
        setVisibleAt(RCM_TABS.RISIKOPUFFER.ordinal(), false);
        setVisibleAt(RCM_TABS.RISIKEN.ordinal(), false);
        setVisibleAt(RCM_TABS.CHANCEN.ordinal(), false);

        setVisibleAt(RCM_TABS.RISIKO_BASIS.ordinal(), true);
        setVisibleAt(RCM_TABS.MASSNAHMEN.ordinal(), true);
        setVisibleAt(RCM_TABS.DOKUMENTE.ordinal(), true);

        recallTabSelection(RCM_TABGRUPPEN.RISIKO);
    }

    public void showSammelknotenTabs(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ)
    {
        // Snapshot of the remembered indices, taken before visibility changes. If toggling
        // visibility moves the selection and fires stateChanged, the snapshot is restored
        // afterwards, so those writes do not change which tab is recalled.
        HashMap<RCM_TABGRUPPEN, Integer> tmpSelectedTab = (HashMap<RCM_TABGRUPPEN, Integer>)selectedTab.clone();

        // Throws NullPointerException for a null typ. Any type other than CHANCEN is treated as
        // the risks collection.
        boolean isChancenKnoten = typ.equals(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.CHANCEN);

        setVisibleAt(RCM_TABS.PROJEKT.ordinal(), false);
        setVisibleAt(RCM_TABS.RISIKOPUFFER.ordinal(), false);
        setVisibleAt(RCM_TABS.RISIKEN.ordinal(), !isChancenKnoten);
        setVisibleAt(RCM_TABS.CHANCEN.ordinal(), isChancenKnoten);

        setVisibleAt(RCM_TABS.RISIKO_BASIS.ordinal(), false);
        setVisibleAt(RCM_TABS.MASSNAHMEN.ordinal(), false);
        setVisibleAt(RCM_TABS.DOKUMENTE.ordinal(), false);

        // For example, CHANCEN shows only the Chancen tab and recalls index 2 from CHANCEN_VNODE.
        RCM_TABGRUPPEN tab = isChancenKnoten ? RCM_TABGRUPPEN.CHANCEN_VNODE : RCM_TABGRUPPEN.RISIKEN_VNODE;

        // selectedTab.get(tab) haengt von isChancenKnoten ab !
        selectedTab = tmpSelectedTab;
        recallTabSelection(tab);
    }

    /**
     * Project node: shows Projekt and Risikopuffer, then restores the last choice between the two.
     */
    public void showProjektTabs()
    {
        setVisibleAt(RCM_TABS.PROJEKT.ordinal(), true);
        setVisibleAt(RCM_TABS.RISIKOPUFFER.ordinal(), true);
        setVisibleAt(RCM_TABS.RISIKEN.ordinal(), false);
        setVisibleAt(RCM_TABS.CHANCEN.ordinal(), false);

        setVisibleAt(RCM_TABS.RISIKO_BASIS.ordinal(), false);
        setVisibleAt(RCM_TABS.MASSNAHMEN.ordinal(), false);
        setVisibleAt(RCM_TABS.DOKUMENTE.ordinal(), false);

        recallTabSelection(RCM_TABGRUPPEN.PROJEKTKNOTEN);
    }


    private Component getChancenPane() {
        return controller.getChancenUebersichtTab();
    }


    private Component getRisikenPane() {
        return controller.getRisikenUebersichtTab();
    }


    /**
     * Created once. The visibility option and module ID are set before the project element is
     * assigned.
     */
    private ProjektBasisPanel getProjektBasisPanel() {
        if(null == projektBasisPanel){
            projektBasisPanel = new ProjektBasisPanel(controller.getLauncher(), controller.getModuleInterface(), null);

            launcher.setVisibilityOption("$ModulA.$ProjektBasis",
                                         "M_RCM.L_Projekt.L_Basis");
            projektBasisPanel.setEMPSModulAbbildId("M_RCM.L_Projekt.L_Basis");

            projektBasisPanel.setProjektElement(controller.getProject());
        }
        return projektBasisPanel;
    }


    private JMABScrollPane getProjektScrollPane()
    {
        if(null == projektPanel){
        	projektPanel = new JMABScrollPane(launcher, getProjektBasisPanel());
        }
        return projektPanel;
    }

    private JMABScrollPane getRisikopufferScrollPane()
    {
        if(null == risikopufferScrollpane){
            risikopufferScrollpane = new JMABScrollPane(launcher, getRisikopufferPanel());
        }
        return risikopufferScrollpane;
    }

    private Component getRisikopufferPanel()
    {
        if (null == risikopufferComponentTree){
            // The tree key combines "RCM" with the canonical class name of the controller's
            // planelemente panel.
            risikopufferComponentTree = new ComponentTree(launcher, "RCM" + controller.getRisikoPlanelementePanel().getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

            JMABPanel panel = controller.getRisikoPlanelementePanel();
            // Adds a 3-pixel empty margin around the panel inside the tree node.
            panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

            risikopufferComponentTree.addNode(tr("Projektelemente für Risikopuffer"), panel, true, true);

            String mabId = "M_RCM.L_Projekt.L_Risikopuffer";
            risikopufferComponentTree.setEMPSModulAbbildId(mabId);
            // The same module ID goes on both the tree and its panel.
            panel.setEMPSModulAbbildId(mabId);
        }
        return risikopufferComponentTree;
    }


    private Component getRisikoBasisTabScrPane()
    {
    	if(null == risikoBasisTabScrPane){
            // alternatives Layout: ComponentTreeWithRightPadding statt ComponentTree
    		ComponentTree risikoGruppenleiste = new ComponentTreeWithRightPadding(launcher,"RCM" + this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
    		// Keeps the node so its title can be rewritten for each risk. It stays null until this
    		// getter runs, which init guarantees.
    		risikoBasisNode = risikoGruppenleiste.addNode(tr("Risiko"), getRisikoBasisPanel(), true, true);

    		risikoBasisTabScrPane = new JMABScrollPane(launcher, risikoGruppenleiste);
    		risikoBasisTabScrPane.setEMPSModulAbbildId("M_RCM.L_Risiko.L_Basis");
    	}
    	return risikoBasisTabScrPane;
    }


    private JMABPanel getRisikoBasisPanel() {
        return controller.getRisikoBasisPanel();
    }

    private Component getMassnahmenTab() {
        return controller.getMassnahmenTab();
    }


    /**
     * Fetched once from the shared document-management client and then reused. setRisiko
     * re-targets it through setReferenzobjekt.
     */
    private RegisterkarteDokumente getDokumenteTab()
    {
        if (null == dokumenteTab)
        {
            dokumenteTab =
                DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(
                        launcher, moduleInterface);
        }
        return dokumenteTab;
    }

    /**
     * Looks each caption up at call time through the launcher's translator.
     */
    private String tr(String s)
    {
        return launcher.getTranslator().translate(s);
    }

    /**
     * Renames the Basis node and points the document tab at the given risk. A null risk fails in
     * updateRisikoBasisNodeName.
     */
    public void setRisiko(Risiko risiko){

        updateRisikoBasisNodeName(risiko);

        getDokumenteTab().setReferenzobjekt(risiko);
    }

    protected void updateRisikoBasisNodeName(Risiko risiko)
    {
        // Example: a chance created by user X gives "Chance, angelegt: <creation date string> von
        // X". Only "Chance"/"Risiko" and " von " are translated; ", angelegt: " stays literal.
        String nodeName = risiko.getIstChance() ? tr("Chance") : tr("Risiko");
        nodeName += ", angelegt: " + risiko.getAngelegtAmString();
        nodeName += tr(" von ") + risiko.getAnleger();
        risikoBasisNode.setName(nodeName);
    }


    /**
     * Files the newly selected index under the group its tab belongs to. For example, selecting
     * Maßnahmen (4) stores 4 under RISIKO, so the next showRisikoTabs reopens Maßnahmen. Index -1
     * (no selection) matches no branch, and nothing is stored.
     */
    public void stateChanged(ChangeEvent e)
    {
        int index = getSelectedIndex();

        if((index == RCM_TABS.PROJEKT.ordinal()) ||
           (index == RCM_TABS.RISIKOPUFFER.ordinal()))
        {
            selectedTab.put(RCM_TABGRUPPEN.PROJEKTKNOTEN, index);
        }
        else if(index == RCM_TABS.RISIKEN.ordinal())
        {
            selectedTab.put(RCM_TABGRUPPEN.RISIKEN_VNODE, index);
        }
        else if(index == RCM_TABS.CHANCEN.ordinal())
        {
            selectedTab.put(RCM_TABGRUPPEN.CHANCEN_VNODE, index);
        }
        else if((index == RCM_TABS.RISIKO_BASIS.ordinal())   ||
                (index == RCM_TABS.MASSNAHMEN.ordinal())     ||
                (index == RCM_TABS.DOKUMENTE.ordinal()))
        {
            selectedTab.put(RCM_TABGRUPPEN.RISIKO, index);
        }
    }


	/**
	 * Covers every RCM_TABS constant, so the default branch is not reached with the current enum.
	 */
	private Component getTabComponent(RCM_TABS tab) {
		switch (tab) {
		case PROJEKT:
			return getProjektScrollPane();
		case RISIKOPUFFER:
			return getRisikopufferScrollPane();
		case RISIKEN:
			return getRisikenPane();
		case CHANCEN:
			return getChancenPane();
		case RISIKO_BASIS:
			return getRisikoBasisTabScrPane();
		case MASSNAHMEN:
			return getMassnahmenTab();
		case DOKUMENTE:
			return getDokumenteTab();
		default:
			return null;
		}
	}


    /**
     * Wird aufgerufen wenn aus einem Risiko-heraus
     * ins Massnahmen-Panel gewechselt werden soll
     *
     */
    void selectMassnahmenTab()
    {
        // Selects the tab only while it is visible, that is after showRisikoTabs; otherwise the
        // current selection stays unchanged.
        int tabIndex = RCM_TABS.MASSNAHMEN.ordinal();
        if(isVisibleAt(tabIndex)){
            setSelectedIndex(tabIndex);
        }
    }


    /**
     * Wird aufgerufen wenn aus einem Risiko-heraus
     * ins RisikoBasis-Panel gewechselt werden soll
     *
     */
    public void selectRisikoBasisTab()
    {
        // Same visibility guard as selectMassnahmenTab.
        int tabIndex = RCM_TABS.RISIKO_BASIS.ordinal();
        if(isVisibleAt(tabIndex)){
            setSelectedIndex(tabIndex);
        }
    }
}
