/*
 * Builds the right-click menu for the project-management trees. The constructor creates most menu
 * items once, each tied to an action from the shared Dispatcher and usually to a permission id
 * (setEMPSModulAbbildId). On each call, kontextMenue sorts the clicked object into one kind
 * (Ordnungsknoten, ProjektElement, Arbeitspaket, AP assignment or personal node) and adds only the
 * items that fit that kind, the current tree type and flags such as template or archive. Some
 * items get the clicked object pushed in directly. Others learn the selection through listeners
 * that the constructor registers on the main GUI. The copy-link action, the AAM submenu and the
 * GDI cost-centre item are created on first use and then reused.
 */
package de.belnevex.emps.mpm.menues;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.action.AddRemoveFavoritenAction;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.MpmActionDispatcher;
import de.belnevex.emps.mpm.menues.actions.ERPProjektPlanungsControllingAction;
import de.belnevex.emps.mpm.menues.actions.NichtUebertragenAction;
import de.belnevex.emps.projectbase.action.NewAamVorgangAction;
import de.belnevex.emps.projectbase.base.SKostenstelleTableCellEditor;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenAPVMenuItem;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenGeschaeftsjahrMenuItem;
import de.belnevex.emps.projectbase.umbuchen.view.menuItems.UmbuchenMenuItem;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle.ExportGdiKostenstelleHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle.SKostenstelle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

public class MpmTreeContextMenu extends AbstractKontextMenueEMPS {

	/**
	 * Static because the super(...) call in the constructor reads it before any instance field
	 * exists. The delKstPrj initializer can use the inherited launcher only because instance
	 * initializers run after the super constructor has returned.
	 */
	private static final Dispatcher dispatcher = Dispatcher.getInstance();

	/** <code>JMenuItem</code> zum Löschen eines Kostenstellenprojekts */
	private final JMABMenuItemLesendGleichKeinRecht delKstPrj = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
			.getAction(MpmActionDispatcher.Typ.DELKSTPROJEKT));
	/** JMenuItem für persönliche Portfolioknoten */
	private JMABMenuItemLesendGleichKeinRecht pkItem;
	/** JMenuItem zum Löschen eines pers. Portfolioknotens */
	private JMABMenuItemLesendGleichKeinRecht delPk;
	/** JMenuItem um den Baum auszuklappen */
	private final JMABMenuItemLesendGleichKeinRecht unfold;
	/** JMenuItem um den Baum wieder einzuklappen */
	private final JMABMenuItemLesendGleichKeinRecht fold;
	/** JMenuItem zum Öffnen des Moduls Einstellungen Projektmanagement */
	private final JMABMenuItemLesendGleichKeinRecht mdmItem;
	/** JMenuItem für den Excel-Export */
	private final JMABMenuItemLesendGleichKeinRecht exportOk;
	/** JMenuItem zum Sortieren der Ordnungsknoten */
	private final JMABMenuItemLesendGleichKeinRecht sortOkItem;

	/**
	 * One export submenu object, refilled for the clicked object on each kontextMenue call through
	 * removeAndAddMenuItems.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte;

	/**
	 * Favourites toggle wired to both the operative and the archive tree. kontextMenue offers it
	 * only for Ordnungsknoten, Arbeitspakete and ProjektElemente.
	 */
	private final AddRemoveFavoritenAction addRemoveFavoritenAction;

	/**
	 * Not final, because getNewAemVorgangMenu creates it lazily and stores it here.
	 */
	private JMABMenu newAemVorgangMenu;
	/** JMenuItem zum Umbuchen der Stunden von einem ProjektKnoten zum anderen */
	private final UmbuchenMenuItem umbuchenMenuItem;
	/**
	 * Like umbuchenMenuItem, this item and the next get the clicked ProjektKnoten, or null, before
	 * every display.
	 */
	private final UmbuchenGeschaeftsjahrMenuItem umbuchenGeschaeftsjahrMenuItem;
	private final UmbuchenAPVMenuItem umbuchenAPVMenuItem;

	/**
	 * Added to the Funktionen submenu only for cost-centre (KST) projects that are not templates.
	 */
	private final JMABMenuItemLesendGleichKeinRecht exportTemplate;

	/**
	 * Offered only for ProjektElemente marked as template.
	 */
	private final JMABMenuItemLesendGleichKeinRecht deleteVorlage;
	/**
	 * Offered only on Ordnungsknoten whose isVorlagenKnoten() is true.
	 */
	private final JMABMenuItemLesendGleichKeinRecht newVorlage;

	private final JMABMenuItemLesendGleichKeinRecht tabAnsicht;

	private final JMABMenuItemLesendGleichKeinRecht msProjectExport;
	private final JMABMenuItemLesendGleichKeinRecht msProjectImport;
	/** JMenuItem zum Anlegen eines neuen Projekts */
	private final JMABMenuItemLesendGleichKeinRecht newProject;

	private final JMABMenuItemLesendGleichKeinRecht ergAng;

	/**
	 * Added only when the current tree type is PERSOK and an Ordnungsknoten was clicked.
	 */
	private final JMABMenuItemLesendGleichKeinRecht unfoldWithoutProjects;

	private final JMABMenuItemLesendGleichKeinRecht newOrdnungsknoten;
	private final JMABMenuItemLesendGleichKeinRecht delOk;
	
	private final JMABMenuItemLesendGleichKeinRecht anwesenheitsliste;
	
	/** Aktion um Elemente auf die Zwischenablage zu kopieren */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;

	private final JMABMenuItemLesendGleichKeinRecht teamressourcen;
	
	/**
	 * Its action learns the selected Ordnungsknoten from a selection listener, not from
	 * kontextMenue.
	 */
	private final JMABMenuItem nichtUebertrageneStunden;

	/**
	 * Separate from sapPlanungsControllingPE, with its own action instance, so the Ordnungsknoten
	 * and ProjektElement variants carry different permission ids.
	 */
	private final JMABMenuItem sapPlanungsControllingOK;

	private final JMABMenuItem sapPlanungsControllingPE;
	
	/**
	 * Created on first use. setupExportGdiKostenstelleMenuItem replaces its action for each
	 * clicked object.
	 */
	private JMABMenuItem exportGdiKostenstelleMenuItem; 
	
	
	/**
	 * Standardkonstruktor, ruft die der Superklasse auf und erzeugt einige
	 * <code>JMenuItem-Objekte</code>
	 * 
	 * @param moduleInterface
	 *            aktuelles Modul
	 */
	public MpmTreeContextMenu(final ModuleInterface moduleInterface) {
		// Every argument comes from the static dispatcher, because instance members cannot be used
		// before super() returns.
		super(moduleInterface.getFrame(), dispatcher.getMainGui(), dispatcher.getLauncher());

		// delKstPrj was already built by its field initializer, so only its permission id is set
		// here.
		this.delKstPrj.setEMPSModulAbbildId("M_PJM.L_Projekt.A_DelKstPrj");
		this.tabAnsicht = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.TABELLARISCHEANSICHT));
		this.tabAnsicht.setEMPSModulAbbildId("M_PJM.L_Projekt.A_tabAnsicht");
		this.msProjectExport = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.EXPORTTOMSPROJECT));
		this.msProjectExport.setEMPSModulAbbildId("M_PJM.L_Projekt.A_msProjectExport");
		this.msProjectImport = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.IMPORTFROMMSPROJECT));
		this.msProjectImport.setEMPSModulAbbildId("M_PJM.L_Projekt.A_msProjectExport");

		this.exportTemplate = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.EXPORTKSTPROJEKTTOTEMPLATE));
		this.exportTemplate.setEMPSModulAbbildId("M_PJM.L_Projekt.A_ExportKstTemplate");

		this.umbuchenMenuItem = new UmbuchenMenuItem(launcher, dispatcher.getMainGui());
		this.umbuchenMenuItem.setEMPSModulAbbildId("M_PJM.L_Projekt.A_StundenUmbuchen");
		this.umbuchenGeschaeftsjahrMenuItem = new UmbuchenGeschaeftsjahrMenuItem(launcher, dispatcher.getMainGui());
		this.umbuchenGeschaeftsjahrMenuItem.setEMPSModulAbbildId("M_PJM.L_Projekt.A_StundenUmbuchenGeschaeftsjahr");
		this.umbuchenAPVMenuItem = new UmbuchenAPVMenuItem(launcher, dispatcher.getMainGui());
		
		this.ergAng = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.ERGANGSTATUS));
		this.ergAng.setEMPSModulAbbildId("M_PJM.L_Projekt.A_ErgAngStatus");

		this.teamressourcen = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.TEAMRESSOURCEN));
		this.teamressourcen.setEMPSModulAbbildId("M_PJM.L_Projekt.A_Teamressourcen");

		// Calling the getter now creates the AAM submenu and registers its selection listener
		// during construction, so its actions already track selections before the first menu
		// opens.
		this.newAemVorgangMenu = getNewAemVorgangMenu();

		this.mdmItem = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.CALLOMM));
		this.mdmItem.setEMPSModulAbbildId("M_MDM_PJM");

		// The portfolio-node items exist only when the feature is in the system image. Otherwise
		// they stay null, and kontextMenue checks for null before adding them.
		if (launcher.isInSystemAbbild("M_PJM.F_Portfolioknoten")) {
			this.pkItem = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.NEWEDITPERSOK));
			pkItem.setEMPSModulAbbildId("$NeuEditPortfolioknoten");
			this.delPk = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.DELPERSOK));
			this.delPk.setEMPSModulAbbildId("M_PJM.F_Portfolioknoten.A_Delete");
		} else {
			this.pkItem = null;
			this.delPk = null;
		}

		// unfold, unfoldWithoutProjects and fold get no permission id here.
		this.unfold = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.BAUMAUSKLAPPEN));
		this.unfoldWithoutProjects = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher
				.getAction(MpmActionDispatcher.Typ.BAUMAUSKLAPPENKEINEPROJEKTE));
		
		this.fold = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.BAUMEINKLAPPEN));
		this.exportOk = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.EXPORTOKTOEXCEL));

		// The two trees in the list are the ones the favourites action is attached to. The two
		// trailing flags are passed through unchanged.
		this.addRemoveFavoritenAction = new AddRemoveFavoritenAction(

				dispatcher.getRootFrame(), dispatcher.getLauncher(), dispatcher.getFavoritenMenu(), Arrays.asList(
						dispatcher.getOperativTree(), dispatcher.getArchivTree()), true, false);

		this.subMenuExporte = new XmlExportaufrufContainerMenu(dispatcher.getMainGui(), dispatcher.getLauncher(), "MPM");

		// sortOkItem, newOrdnungsknoten and delOk share one permission id, so a single right shows
		// or hides all three.
		this.sortOkItem = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.SORTIEREOK));
		this.sortOkItem.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_Verwaltung");

		this.newOrdnungsknoten = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.NEWOK));
		this.newOrdnungsknoten.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_Verwaltung");
		
		this.delOk = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.DELOK));
		this.delOk.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_Verwaltung");

		this.deleteVorlage = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.DELPROJEKTVORLAGE));
		this.deleteVorlage.setEMPSModulAbbildId("M_PJM.L_Projekt.A_DelProjektVorlage");
		
		this.newVorlage = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.NEWPROJEKTVORLAGE));
		this.newVorlage.setEMPSModulAbbildId("M_PJM.L_Projekt.A_NeuProjektVorlage");

		// No permission id is set. Whether it appears is decided by isAllowedToAddNewProject when
		// the menu opens.
		this.newProject = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.NEWPROJEKT));

		this.anwesenheitsliste = new JMABMenuItemLesendGleichKeinRecht(launcher, dispatcher.getAction(MpmActionDispatcher.Typ.ANWESENHEITSLISTE));
		this.anwesenheitsliste.setEMPSModulAbbildId("M_PJM.L_Projekt.A_Anwesenheitsliste");

		// One action instance is shared by the listener below and the menu item, so the item
		// always acts on the node the listener last stored.
		final NichtUebertragenAction nichtUebertragenAction = new NichtUebertragenAction(launcher, dispatcher.getMainGui(), dispatcher.getMainGui().getFrame());
		
		dispatcher.getMainGui().addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				// Any selection that is not an Ordnungsknoten clears the stored node, so the
				// action never keeps a node from an earlier selection.
				if (o instanceof Ordnungsknoten) {
					nichtUebertragenAction.setOrdnungsknoten((Ordnungsknoten) o);
				} else {
					nichtUebertragenAction.setOrdnungsknoten(null);
				}
			}
		});
		nichtUebertrageneStunden = new JMABMenuItem(launcher, nichtUebertragenAction);
		nichtUebertrageneStunden.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_NichtUebertragen");

		// Two ERPProjektPlanungsControllingAction instances are built, one for the Ordnungsknoten
		// item and one for the ProjektElement item.
		sapPlanungsControllingOK = new JMABMenuItem(launcher, new ERPProjektPlanungsControllingAction(launcher, dispatcher));
		sapPlanungsControllingOK.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_SAPProjektPlanungsControlling");

		sapPlanungsControllingPE = new JMABMenuItem(launcher, new ERPProjektPlanungsControllingAction(launcher, dispatcher));
		sapPlanungsControllingPE.setEMPSModulAbbildId("M_PJM.L_Projekt.A_SAPProjektPlanungsControlling");

		// Hands the base class a report-generation controller for this module, with the flag set
		// to true.
		super.setBerichtswesen(true, new BerichtsgenerierungsController(moduleInterface, launcher));
	}
	
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Read once for the flags below. Later checks call getCurrentTreeType() again.
		final Dispatcher.Treetype treeType = dispatcher.getCurrentTreeType();
		boolean isOperativ = treeType == Dispatcher.Treetype.OPERATIV;
		boolean isPortfolio = treeType == Dispatcher.Treetype.PORTFOLIO;
		boolean isPersoenlicherOK = false;
		boolean isPlanbar = false;
		boolean isApz = false;
		boolean isAp = false;
		boolean isProjekt = false;
		boolean isOk = false;
		Projekttyp projekttyp = null;
		APTyp arbeitspaketTyp = null;
		Boolean isVorlage = false;
		boolean isVorlagenOk = false;

		boolean isArchiv = false;

		// The copy action gets the object even when it is null, before the null check below.
		getVerknuepfungKopierenAction().setObject(obj);

		// When nothing was clicked, no item is added at all.
		if (obj != null) {
			
			// Non-ProjektKnoten objects set the three Umbuchen items to null, so they never act on
			// an object from an earlier click.
			if(obj instanceof ProjektKnoten) {
				ProjektKnoten projektKnoten = ((ProjektKnoten) obj);
				umbuchenMenuItem.setCurrentObject(projektKnoten);
				umbuchenGeschaeftsjahrMenuItem.setCurrentObject(projektKnoten);
				umbuchenAPVMenuItem.setCurrentObject(projektKnoten);
			}else {
				umbuchenMenuItem.setCurrentObject(null);
				umbuchenGeschaeftsjahrMenuItem.setCurrentObject(null);
				umbuchenAPVMenuItem.setCurrentObject(null);
			}
			
			/* Art des gewählten Objekts bestimmen */
			if (obj instanceof Ordnungsknoten) {
				isOk = true;
				if(!((Ordnungsknoten) obj).isVorlagenKnoten()) {
					isVorlagenOk = false;
				}else {
					isVorlagenOk = true;
				}
			} else if (obj instanceof ProjektElement) {
				final ProjektElement pe = (ProjektElement) obj;
				
				isProjekt = true;
				isPlanbar = pe.isPlanbar();
				projekttyp = pe.getProjektTyp();
				isVorlage = pe.getIsTemplate();
				isArchiv = pe.getIsarchiv();
			} else if (obj instanceof Arbeitspaket) {
				final Arbeitspaket ap = (Arbeitspaket) obj;
				isAp = true;
				arbeitspaketTyp = ap.getTyp();
				isPlanbar = (!arbeitspaketTyp.isNichtPlanbar()
						&& !arbeitspaketTyp.isNichtPlanbarNichtBuchbarPersonalvermittlung());
			} else if (obj instanceof IAbstractAPZuordnung) {
				final IAbstractAPZuordnung apz = (IAbstractAPZuordnung) obj;
				isApz = true;
				// An AP assignment has no type of its own, so the type of its Arbeitspaket is
				// used.
				arbeitspaketTyp = apz.getArbeitspaket().getTyp();
				isPlanbar = (!arbeitspaketTyp.isNichtPlanbar()
						&& !arbeitspaketTyp.isNichtPlanbarNichtBuchbarPersonalvermittlung());
			} else if (obj instanceof PersoenlicherOrdnungsknoten) {
				isPersoenlicherOK = true;
			}

			/* Kontextmenü für Kostenstellenprojekte, die keine Vorlage sind */
			if (isProjekt && projekttyp == Projekttyp.KST && isVorlage != true) {
				add(delKstPrj);
				subMenuFunktionen.add(exportTemplate);
			}
			
			/* Kontextmenü für ProjektElemente */
			if (isProjekt) {
				// The AAM process submenu appears only for EXT or INT projects that are neither
				// templates nor archived.
				if ((projekttyp == Projekttyp.EXT || projekttyp == Projekttyp.INT) && isVorlage != true && isArchiv != true) {
					subMenuNeu.add(getNewAemVorgangMenu());
				}
				subMenuFunktionen.add(anwesenheitsliste);
				// A fresh logbook item is built on every call, bound to this object.
				subMenuFunktionen.add(getUserRRLogbuchProjekt((PersistentEMPSObject) obj));
				subMenuFunktionen.add(tabAnsicht);
				subMenuFunktionen.addSeparator();
				subMenuFunktionen.add(msProjectExport);
				subMenuFunktionen.add(msProjectImport);
				subMenuFunktionen.addSeparator();
				subMenuFunktionen.add(sapPlanungsControllingPE);
				
				// The setup call must run before the getter's item is added, so that the item
				// carries an action for this object.
				if(ExportGdiParameter.isKostenstelleWirdBenoetigt((ProjektElement) obj)){
					setupExportGdiKostenstelleMenuItem(obj);
					subMenuFunktionen.add(getExportGdiKostenstelleMenuItem());
				}
				
			}
			if(isAp){
				subMenuFunktionen.add(getUserRRLogbuchAP((PersistentEMPSObject) obj));
			}
			if(isApz){
				subMenuFunktionen.add(getUserRRLogbuchAPZ((PersistentEMPSObject) obj));
			}

			/* Kontextmenü für OKs, PEs und APs */
			if (isOk || isAp || isProjekt) {
				// AP assignments and personal nodes get no favourites entry.
				add(addRemoveFavoritenAction);
			}

			/* Kontextmenü für persönliche OKs */
			if (delPk != null && isPersoenlicherOK) {
				add(delPk);
			}

			/* Funktionen, die für alle Objekte angezeigt werden */
			subMenuFunktionen.addSeparator();
			subMenuFunktionen.add(umbuchenMenuItem);
			subMenuFunktionen.add(umbuchenGeschaeftsjahrMenuItem);
			subMenuFunktionen.add(umbuchenAPVMenuItem);
			subMenuFunktionen.add(ergAng);
			subMenuFunktionen.add(teamressourcen);
			
			
			/*Kontextmenü für Ordnungsknoten*/
			if (isOk) {
				subMenuFunktionen.add(nichtUebertrageneStunden);
				
				subMenuFunktionen.add(sapPlanungsControllingOK);
			}
			
			// Both submenus are attached only after they have been filled above.
			add(subMenuNeu);
			add(subMenuFunktionen);

			// TODO: muss um die Berechtigungsabfrage noch besser aufgeteilt
			// werden
			if (isOk) {
				add(sortOkItem);
				// unfoldWithoutProjects and fold appear only in the personal tree. Ordnungsknoten
				// in other trees get neither of these, and the general unfold is never offered to
				// them.
				if (dispatcher.getCurrentTreeType() == Dispatcher.Treetype.PERSOK) {
					add(unfoldWithoutProjects);
					add(fold);
				}

				// Example: in the operative tree, an Ordnungsknoten whose available types include
				// EXT gets "new project" when the user can read the A_aneuextern right in the
				// node's context.
				if ((isOperativ || isPortfolio) && isAllowedToAddNewProject((Ordnungsknoten) obj)) {
					this.subMenuNeu.add(newProject);
				}

				// The operative and archive trees both offer new Ordnungsknoten. The personal-node
				// item is added only in the operative tree, and only when the feature exists.
				if (isOperativ) {
					if(pkItem != null) {
						this.subMenuNeu.add(pkItem);
					}
					this.subMenuNeu.add(newOrdnungsknoten);
				}

				if (treeType == Dispatcher.Treetype.ARCHIV) {
					this.subMenuNeu.add(newOrdnungsknoten);
				}
				
				if(isVorlagenOk) {
					this.subMenuNeu.add(newVorlage);
				}
				
				// Template nodes get no Excel export. The permission id is set again on each
				// display before the item is added.
				if(!isVorlagenOk) {
					this.exportOk.setEMPSModulAbbildId("M_PJM.L_OrdnungsKnoten.A_ExcelExportOrdnungsbaum");
					add(exportOk);
				}
				
				// For Ordnungsknoten the GDI cost-centre item is added without the
				// isKostenstelleWirdBenoetigt check used for projects.
				setupExportGdiKostenstelleMenuItem(obj);
				subMenuFunktionen.add(getExportGdiKostenstelleMenuItem());
				
				add(delOk);

			} else if (!isPersoenlicherOK) {
				add(unfold);
				add(fold);
			}

			

			// Link copying is offered for every non-null object.
			add(getVerknuepfungKopierenAction());

			// The export submenu is refilled for the object's own type. APs and assignments get no
			// export submenu.
			if (isProjekt) {
				add(this.subMenuExporte.removeAndAddMenuItems((ProjektElement) obj));
			} else if (isOk) {
				add(this.subMenuExporte.removeAndAddMenuItems((Ordnungsknoten) obj));
			} else if (isPersoenlicherOK) {
				add(this.subMenuExporte.removeAndAddMenuItems((PersoenlicherOrdnungsknoten) obj));
			}

			addSeparator();
			// isVorlage is true only when the ProjektElement branch set it from getIsTemplate(),
			// so this item is limited to template projects.
			if(isProjekt && isVorlage) {
				add(deleteVorlage);
			}



		}
	}
	
	/**
	 * Returns true as soon as one available project type has a readable create right that matches
	 * the current tree: EXT and INT in the operative tree, EXT_ZUK and INT_ZUK in the portfolio
	 * tree. Any other tree type always yields false. Example: portfolio tree, types [EXT,
	 * INT_ZUK], A_zneueintern readable. EXT matches no portfolio rule, then INT_ZUK sets
	 * isAllowed, and the loop breaks.
	 */
	private boolean isAllowedToAddNewProject(Ordnungsknoten ok) {
		if(ok == null) {
			return false;
		}
		// Copied so that removing types below does not change the node's own list.
		final List<Projekttyp> availableProjekttypenForOk = new ArrayList<Projekttyp>(ok.getAvailableProjekttypen());

		// Idea nodes lose EXT and INT, so in the operative tree they never allow a new project.
		// Only the _ZUK types can still match, and only in the portfolio tree.
		if (ok.isIdeenKnoten()) {
			availableProjekttypenForOk.remove(Projekttyp.EXT);
			availableProjekttypenForOk.remove(Projekttyp.INT);
		}
		
		boolean isAllowed = false;
		// Every right check below is made in the context of this node.
		ModulabbildArgs arg =ModulabbildArgs.context(ok);
		for (final Projekttyp typ : availableProjekttypenForOk) {
			if(dispatcher.getCurrentTreeType() == Dispatcher.Treetype.OPERATIV && typ.equals(Projekttyp.EXT)
					&& launcher.getRechtForOberflaechenElement("M_PJM.L_OrdnungsKnoten.A_aneuextern".toLowerCase(),arg, null).isReadable()) {
				isAllowed = true;
			}
			if(dispatcher.getCurrentTreeType() == Dispatcher.Treetype.OPERATIV && typ.equals(Projekttyp.INT)
					&& launcher.getRechtForOberflaechenElement("M_PJM.L_OrdnungsKnoten.A_aneueintern".toLowerCase(),arg, null).isReadable()){
				isAllowed = true;
			}
			if(dispatcher.getCurrentTreeType() == Dispatcher.Treetype.PORTFOLIO && typ.equals(Projekttyp.EXT_ZUK)
					&& launcher.getRechtForOberflaechenElement("M_PJM.L_OrdnungsKnoten.A_zneuextern".toLowerCase(),arg, null).isReadable()) {
				isAllowed = true;
			}
			if(dispatcher.getCurrentTreeType() == Dispatcher.Treetype.PORTFOLIO && typ.equals(Projekttyp.INT_ZUK)
					&& launcher.getRechtForOberflaechenElement("M_PJM.L_OrdnungsKnoten.A_zneueintern".toLowerCase(),arg, null).isReadable()) {
				isAllowed = true;
			}
			if(isAllowed) {
				break;
			}
		}
		return isAllowed;
	}
	
	/**
	 * Created on first use, which is the first kontextMenue call, and then reused with a new
	 * object set each time.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if (verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}

		return verknuepfungKopierenAction;
	}
	
	/**
	 * Builds a new item per call for project logbooks. Each click opens a new Logbuch dialog for
	 * the bound object. The AP and assignment variants below differ only in their permission id.
	 */
	private JMABMenuItem getUserRRLogbuchProjekt(final PersistentEMPSObject obj) {
		JMABMenuItem userRRLogBook = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		userRRLogBook.setEMPSModulAbbildId("M_PJM.L_Logbook.A_LogbuchProjekt");
		
		userRRLogBook.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Logbuch logbook = new Logbuch(dispatcher.getMainGui(), launcher, obj);
				logbook.setVisible(true);
			}
		});
		
		
		return userRRLogBook;
		
	}
	
	/**
	 * Arbeitspaket variant, guarded by the A_LogbuchAP permission id.
	 */
	private JMABMenuItem getUserRRLogbuchAP(final PersistentEMPSObject obj) {
		JMABMenuItem userRRLogBook = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		userRRLogBook.setEMPSModulAbbildId("M_PJM.L_Logbook.A_LogbuchAP");
		
		userRRLogBook.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Logbuch logbook = new Logbuch(dispatcher.getMainGui(), launcher, obj);
				logbook.setVisible(true);
			}
		});
		
		
		return userRRLogBook;
		
	}  
	
	/**
	 * AP-assignment variant, guarded by the A_LogbuchAPZ permission id.
	 */
	private JMABMenuItem getUserRRLogbuchAPZ(final PersistentEMPSObject obj) {
		JMABMenuItem userRRLogBook = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic().getIconsForNavigation().getLogbook());
		userRRLogBook.setEMPSModulAbbildId("M_PJM.L_Logbook.A_LogbuchAPZ");
		
		userRRLogBook.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Logbuch logbook = new Logbuch(dispatcher.getMainGui(), launcher, obj);
				logbook.setVisible(true);
			}
		});
		
		
		return userRRLogBook;
		
	}   

	/**
	 * Creates the submenu once, with one NewAamVorgangAction per project query type that the data
	 * server's PM returns. Later calls return the same instance.
	 */
	private JMABMenu getNewAemVorgangMenu() {
		if (newAemVorgangMenu == null) {
			newAemVorgangMenu = new JMABMenu(launcher, String.format(dict.translate("Neuer %s-Vorgang"), launcher.translateModulKuerzel("AAM")));
			newAemVorgangMenu.setEMPSModulAbbildId("M_AAM");
			newAemVorgangMenu.setIcon(dispatcher.getLauncher().getIconsForModul("AAM").scaleIcon16x16());

			// The type list is read only once, when the submenu is built.
			final List<NewAamVorgangAction> actions = dispatcher.getDataServer().getPM().getAllProjectQueryTypes().stream()
					.map(type -> new NewAamVorgangAction(launcher, dispatcher.getMainGui(), type)).collect(Collectors.toList());
			// Registered once, together with the submenu. A ProjektElement selection is pushed
			// into every action. Other selections leave the last stored element in place.
			dispatcher.getMainGui().addSelectionListener(selectedObject -> {
				if (selectedObject instanceof ProjektElement) {
					final ProjektElement pse = (ProjektElement) selectedObject;
					actions.stream().forEach(action -> action.setProjektElement(pse));
				}
			});
			actions.stream().forEach(action -> newAemVorgangMenu.add(action));
		}
		return newAemVorgangMenu;
	}
	
	/* Export Kostenstelle */
	private JMABMenuItem getExportGdiKostenstelleMenuItem() {
		if (exportGdiKostenstelleMenuItem == null) {
			exportGdiKostenstelleMenuItem = new JMABMenuItem(launcher);
			exportGdiKostenstelleMenuItem.setEMPSModulAbbildId("M_PJM.L_Projekt.A_ExportGdi");
		}
		return exportGdiKostenstelleMenuItem;
	}
	
	/**
	 * Builds a new handler and properties-dialog action for the given object on every call, and
	 * replaces the shared item's previous action. SKostenstelle cells in the dialog are edited
	 * with SKostenstelleTableCellEditor.
	 */
	private void setupExportGdiKostenstelleMenuItem(Object object) {
		ExportGdiKostenstelleHandler handler = new ExportGdiKostenstelleHandler();
		PropertiesDialogAction action = new PropertiesDialogAction(launcher, moduleInterface, moduleInterface.getFrame(), object, handler, true, launcher.getTranslator().translate("Kostenstellen bearbeiten"));
		action.setDefaultEditor(SKostenstelle.class, new SKostenstelleTableCellEditor(true));
		action.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getAccount());
		getExportGdiKostenstelleMenuItem().setAction(action);
	}
}
