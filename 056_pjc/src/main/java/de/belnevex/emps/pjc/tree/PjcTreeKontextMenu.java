/*
 * Builds the right-click menu for the project tree. Each call of kontextMenue adds the favourite,
 * open/close subtree and copy-link items for any clicked object, and for a ProjektElement also the
 * export submenu, a block of project functions in the inherited functions submenu and a
 * new-AAM-process submenu in the inherited new submenu. Every item is created lazily by its getter
 * on first use and reused afterwards; only the per-click target is set anew on the item's action
 * or rebuilt inside the submenu. Most actions come from the shared Dispatcher singleton.
 */
package de.belnevex.emps.pjc.tree;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.action.AddRemoveFavoritenAction;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.MpmActionDispatcher;
import de.belnevex.emps.mpm.menues.actions.ERPProjektPlanungsControllingAction;
import de.belnevex.emps.projectbase.action.NewAamVorgangAction;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenAPVMenuItem;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenGeschaeftsjahrMenuItem;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenMenuItem;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;

public class PjcTreeKontextMenu extends AbstractKontextMenueEMPS implements TreeGetterInterface {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Static, so every menu instance draws its actions and the favourites menu from the same
	 * dispatcher singleton.
	 */
	private static final Dispatcher dispatcher = Dispatcher.getInstance();
	
	private XmlExportaufrufContainerMenu subMenuExporte;
	private JMABMenu subMenuAam;
	private JMABMenuItem menuItemAnwesenheitsliste;
	private JMABMenuItem menuItemLogbuch;
	private JMABMenuItem menuItemTabellarischeAnsicht;
	private JMABMenuItem menuItemExportMsProject;
	private JMABMenuItem menuItemImportMsProject;
	private JMABMenuItem menuItemProjektPlanstundenStatus;
	private UmbuchenMenuItem menuItemUmbuchen;
	private UmbuchenGeschaeftsjahrMenuItem menuItemUmbuchenGeschaeftsjahr;
	private UmbuchenAPVMenuItem menuItemUmbuchenAPV;
	private JMABMenuItem menuItemStatusErgaenzendeAngaben;
	private JMABMenuItem menuItemRessourcenTauschen;

	private JMABMenuItem menuItemFavorit;
	private JMABMenuItem menuItemTeilbaumOeffnen;
	private JMABMenuItem menuItemTeilbaumSchliessen;
	private JMABMenuItem menuItemVerknuepfungKopieren;

	/**
	 * The module supplies the parent frame and the module name; the report controller registered
	 * with the superclass is built from the same module and launcher.
	 */
	public PjcTreeKontextMenu(LauncherInterface launcher, ModuleInterface module) {
		super(module.getFrame(), module, launcher);
 		this.launcher = launcher;
 		this.module = module;

 		super.setBerichtswesen(true, new BerichtsgenerierungsController(module, launcher));
	}

	/**
	 * Called with the object under the click. The copy-link item is reused across clicks, so its
	 * action's target is reset first; the cast holds because getMenuItemVerknuepfungKopieren
	 * builds the item with a VerknuepfungKopierenAction.
	 */
	protected void kontextMenue(Object obj, int x, int y){
		VerknuepfungKopierenAction verknuepfungAction = (VerknuepfungKopierenAction) getMenuItemVerknuepfungKopieren().getAction();
		verknuepfungAction.setObject(obj);

		add(getMenuItemFavorit());
		add(getMenuItemTeilbaumOeffnen());
		add(getMenuItemTeilbaumSchliessen());
		add(getMenuItemVerknuepfungKopieren());

		// The remaining steps only add anything for a ProjektElement; for null or any other type,
		// only the four items above are added here.
		initSubMenuExporte(obj);

		initSubMenuFunktionen(obj);

		//Neuen Vorgang im AAM anlegen
		if(obj != null && obj instanceof ProjektElement){
			initNeuerAamVorgangSubmenu((ProjektElement) obj);
		}
	}

	/**
	 * Asks the cached export submenu to rebuild its entries for the clicked element before adding
	 * it, so entries from an earlier click do not stay.
	 */
	private void initSubMenuExporte(Object objekt) {
		if (objekt != null && objekt instanceof ProjektElement) {
			getSubMenuExporte().removeAndAddMenuItems((ProjektElement) objekt);

			add(getSubMenuExporte());
		}
	}

	/**
	 * Created once per context menu; addMenuItems runs only at creation, while the per-element
	 * entries are handled in initSubMenuExporte.
	 */
	private XmlExportaufrufContainerMenu getSubMenuExporte() {
		if (subMenuExporte == null) {
			subMenuExporte = new XmlExportaufrufContainerMenu(module, launcher, module.getModuleName());
			subMenuExporte.addMenuItems();
		}
		return subMenuExporte;
	}

	/**
	 * The planned-hours action gets the clicked element as its selection before its item is added.
	 * Items go into four groups split by separators: Anwesenheitsliste, Logbuch and
	 * TabellarischeAnsicht; MS Project export and import; ProjektPlanstundenStatus; then the three
	 * Umbuchen items, StatusErgaenzendeAngaben and RessourcenTauschen.
	 */
	private void initSubMenuFunktionen(Object objekt) {
		if (objekt != null && objekt instanceof ProjektElement) {
			ERPProjektPlanungsControllingAction ppsAction = (ERPProjektPlanungsControllingAction) getMenuItemProjektPlanstundenStatus().getAction();
			ppsAction.setSelection(objekt);

			super.subMenuFunktionen.add(getMenuItemAnwesenheitsliste());
			super.subMenuFunktionen.add(getMenuItemLogbuch());
			super.subMenuFunktionen.add(getMenuItemTabellarischeAnsicht());

			super.subMenuFunktionen.addSeparator();

			super.subMenuFunktionen.add(getMenuItemExportMsProject());
			super.subMenuFunktionen.add(getMenuItemImportMsProject());

			super.subMenuFunktionen.addSeparator();

			super.subMenuFunktionen.add(getMenuItemProjektPlanstundenStatus());

			super.subMenuFunktionen.addSeparator();

			super.subMenuFunktionen.add(getMenuItemUmbuchen());
			super.subMenuFunktionen.add(getMenuItemUmbuchenGeschaeftsjahrabhaengig());
			super.subMenuFunktionen.add(getMenuItemUmbuchenAPVerantwortlicher());
			super.subMenuFunktionen.add(getMenuItemStatusErgaenzendeAngaben());
			super.subMenuFunktionen.add(getMenuItemRessourcenTauschen());
		}
	}

	/**
	 * Rebuilds the cached submenu on every call: it is emptied, then gets one new item per
	 * ProjectQueryType from the server, each with its own action bound to this project element.
	 * With no query types, the empty submenu is still added to the inherited new submenu.
	 */
	private void initNeuerAamVorgangSubmenu(ProjektElement projektElement){
		getNeuerAamVorgangSubmenu().removeAll();
		for (ProjectQueryType type : launcher.getDataserver().getPM().getAllProjectQueryTypes()) {
			NewAamVorgangAction neuerVorgangAction = new NewAamVorgangAction(launcher, module, type);
			neuerVorgangAction.setProjektElement(projektElement);
			JMABMenuItem item = new JMABMenuItem(launcher, neuerVorgangAction);
			getNeuerAamVorgangSubmenu().add(item);
		}
		super.subMenuNeu.add(getNeuerAamVorgangSubmenu());
	}
	
	/**
	 * The title fills the %s of the translated template with the translated module abbreviation;
	 * if the template stays "Neuer %s-Vorgang" and the abbreviation stays "AAM", the title is
	 * "Neuer AAM-Vorgang". Title, icon and id are set only once, at creation.
	 */
	private JMABMenu getNeuerAamVorgangSubmenu() {
		if(subMenuAam == null) {
			subMenuAam = new JMABMenu(launcher, String.format(dict.translate("Neuer %s-Vorgang"), launcher.translateModulKuerzel("AAM")));
			subMenuAam.setIcon(launcher.getIconsForModul("AAM").scaleIcon16x16());
			subMenuAam.setEMPSModulAbbildId("M_AAM", new ModulabbildArgs[0]);
		}
		return subMenuAam;	    
	}
	
	/**
	 * Same lazy pattern as the getters below: the item wraps the dispatcher action of one type and
	 * gets its id once, on the first call.
	 */
	private JMABMenuItem getMenuItemAnwesenheitsliste() {
		if (menuItemAnwesenheitsliste == null) {
			menuItemAnwesenheitsliste = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.ANWESENHEITSLISTE));
			menuItemAnwesenheitsliste.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_Anwesenheit", new ModulabbildArgs[0]);
		}
		return menuItemAnwesenheitsliste;
	}

	private JMABMenuItem getMenuItemLogbuch() {
		if (menuItemLogbuch == null) {
			menuItemLogbuch = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.LOGBOOK));
			menuItemLogbuch.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_Logbuch", new ModulabbildArgs[0]);
		}
		return menuItemLogbuch;
	}

	private JMABMenuItem getMenuItemTabellarischeAnsicht() {
		if (menuItemTabellarischeAnsicht == null) {
			menuItemTabellarischeAnsicht = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.TABELLARISCHEANSICHT));
			menuItemTabellarischeAnsicht.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_TabellarischeAnsicht", new ModulabbildArgs[0]);
		}
		return menuItemTabellarischeAnsicht;
	}

	private JMABMenuItem getMenuItemExportMsProject() {
		if (menuItemExportMsProject == null) {
			menuItemExportMsProject = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.EXPORTTOMSPROJECT));
			menuItemExportMsProject.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_MsProjectExport", new ModulabbildArgs[0]);
		}
		return menuItemExportMsProject;
	}

	private JMABMenuItem getMenuItemImportMsProject() {
		if (menuItemImportMsProject == null) {
			menuItemImportMsProject = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.IMPORTFROMMSPROJECT));
			menuItemImportMsProject.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_MsProjectImport", new ModulabbildArgs[0]);
		}
		return menuItemImportMsProject;
	}

	private JMABMenuItem getMenuItemProjektPlanstundenStatus() {
		if (menuItemProjektPlanstundenStatus == null) {
			// Unlike the dispatcher-provided items, this action is created here, which lets
			// initSubMenuFunktionen cast it back and set the selection per click.
			menuItemProjektPlanstundenStatus = new JMABMenuItem(launcher, new ERPProjektPlanungsControllingAction(launcher, dispatcher));
			menuItemProjektPlanstundenStatus.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_Planstundenstatus", new ModulabbildArgs[0]);
		}
		return menuItemProjektPlanstundenStatus;
	}

	/**
	 * The three Umbuchen items are their own menu item types, built from launcher and module
	 * rather than from a dispatcher action.
	 */
	private UmbuchenMenuItem getMenuItemUmbuchen() {
		if (menuItemUmbuchen == null) {
			menuItemUmbuchen = new UmbuchenMenuItem(launcher, module);
			menuItemUmbuchen.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_StundenUmbuchen", new ModulabbildArgs[0]);
		}
		return menuItemUmbuchen;
	}

	private UmbuchenGeschaeftsjahrMenuItem getMenuItemUmbuchenGeschaeftsjahrabhaengig() {
		if (menuItemUmbuchenGeschaeftsjahr == null) {
			menuItemUmbuchenGeschaeftsjahr = new UmbuchenGeschaeftsjahrMenuItem(launcher, module);
			menuItemUmbuchenGeschaeftsjahr.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_StundenUmbuchenGeschaeftsjahr", new ModulabbildArgs[0]);
		}
		return menuItemUmbuchenGeschaeftsjahr;
	}

	private UmbuchenAPVMenuItem getMenuItemUmbuchenAPVerantwortlicher() {
		if (menuItemUmbuchenAPV == null) {
			menuItemUmbuchenAPV = new UmbuchenAPVMenuItem(launcher, module);
		}
		return menuItemUmbuchenAPV;
	}

	private JMABMenuItem getMenuItemStatusErgaenzendeAngaben() {
		if (menuItemStatusErgaenzendeAngaben == null) {
			menuItemStatusErgaenzendeAngaben = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.ERGANGSTATUS));
			menuItemStatusErgaenzendeAngaben.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_StatusErgAngaben", new ModulabbildArgs[0]);
		}
		return menuItemStatusErgaenzendeAngaben;
	}

	private JMABMenuItem getMenuItemRessourcenTauschen() {
		if (menuItemRessourcenTauschen == null) {
			menuItemRessourcenTauschen = new JMABMenuItem(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.TEAMRESSOURCEN));
			menuItemRessourcenTauschen.setEMPSModulAbbildId("M_PJC.L_TreeActions.A_RessourcenTauschen", new ModulabbildArgs[0]);
		}
		return menuItemRessourcenTauschen;
	}

	private JMABMenuItem getMenuItemFavorit() {
		if (menuItemFavorit == null) {
			// The tree list is taken from getJEMPSTree when the item is first built, so the cached
			// favourite action keeps that tree from then on.
			final AddRemoveFavoritenAction addOrRemFavoritAction = new AddRemoveFavoritenAction(module.getFrame(), launcher, dispatcher.getFavoritenMenu(), Arrays.asList(getJEMPSTree()), true, false);
			menuItemFavorit = new JMABMenuItem(launcher, addOrRemFavoritAction);
		}
		return menuItemFavorit;
	}

	private JMABMenuItem getMenuItemTeilbaumOeffnen() {
		if (menuItemTeilbaumOeffnen == null) {
			// Passes this menu as the TreeGetterInterface, so the action can reach the tree
			// through getJEMPSTree.
			menuItemTeilbaumOeffnen = new JMABMenuItem(launcher, new TeilBaumOeffnenAction(this, launcher));
		}
		return menuItemTeilbaumOeffnen;
	}

	private JMABMenuItem getMenuItemTeilbaumSchliessen() {
		if (menuItemTeilbaumSchliessen == null) {
			menuItemTeilbaumSchliessen = new JMABMenuItem(launcher, new TeilBaumSchliessenAction(this, launcher));
		}
		return menuItemTeilbaumSchliessen;
	}

	private JMABMenuItem getMenuItemVerknuepfungKopieren() {
		if (menuItemVerknuepfungKopieren == null) {
			menuItemVerknuepfungKopieren = new JMABMenuItem(launcher, new VerknuepfungKopierenAction(module.getFrame(), launcher));
		}
		return menuItemVerknuepfungKopieren;
	}

	/**
	 * Implements TreeGetterInterface by exposing the tree that the superclass holds for this menu.
	 */
	public JEMPSTree getJEMPSTree(){
		return super.getJEmpsTree();
	}
}
