/*
 * Builds the right-click popup menu of the PSM module's organisation tree and carries out the
 * chosen actions. kontextMenue looks at the clicked object, or at the own company when nothing was
 * clicked, and adds a set of items for a company, a team, a person, an application or one of the
 * virtual grouping nodes. Each getX method builds one item, gives it a module-image id through
 * setEMPSModulAbbildId, and attaches a listener that opens a dialog, wizard or other module, or
 * changes data directly. Cut and paste share the element held in util across menu openings. The
 * tree must be set through setTree before the virtual-node branches or paste items are used. The
 * telephone, e-mail and Word items record an activity note on the person through createKomArt.
 */
package de.belnevex.emps.psm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.altersverteilung.Altersverteilung;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnwesenheitslisteDialog;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.dialog.EditKommunikationsNotizen;
import de.belnevex.emps.base.ui.dialog.LoginLogout;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.orga.action.ActionERPuebertragungskonfiguration;
import de.belnevex.emps.orga.action.ActionPasswort;
import de.belnevex.emps.orga.action.team.uebersichtKostenstellenLeistungsarten.ActionTeamUebersichtKostenstellenLeistungsarten;
import de.belnevex.emps.orga.dialog.AustrittPerson;
import de.belnevex.emps.orga.dialog.DialogAbwesenheitsstatistk;
import de.belnevex.emps.orga.dialog.DialogArbeitszeitkonflikte;
import de.belnevex.emps.orga.dialog.GeburtstagsListe;
import de.belnevex.emps.orga.dialog.InsertCompany;
import de.belnevex.emps.orga.dialog.Verteilung;
import de.belnevex.emps.orga.dialog.WizardNeuesTeam.WizardNeuesTeam;
import de.belnevex.emps.orga.dialog.model.ControllerAbwesenheitstatistik;
import de.belnevex.emps.orga.dialog.zukunftsOrganisation.ActionZukunftsorganisationsstrukturVerwalten;
import de.belnevex.emps.orga.kontextmenue.Util;
import de.belnevex.emps.orga.orgastatus.DialogOrgastatus;
import de.belnevex.emps.psm.action.actionPersonenImportieren.ActionPersonenImportieren;
import de.belnevex.emps.psm.dialog.WizardPersonPSM;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameter is Object, so one menu serves every kind of tree node. kontextMenue tells the
 * kinds apart with instanceof checks.
 */
public class Kontextmenue extends AbstractKontextMenueEMPS<Object> {
	
	private static final Logger log = LoggerFactory.getLogger(Kontextmenue.class);
	
	private static final long serialVersionUID = 1L;


	/**
	 * The PSM module that owns this menu. It is the parent for several dialogs and wizards, and it
	 * carries out the tree-wide open and collapse actions.
	 */
	private final Psm gui;
	/**
	 * Stays null until setTree is called. The virtual-node branches of kontextMenue read its
	 * selection path directly. Paste enabling and the company-paste listener also pass it to util.
	 */
	private JEMPSTree tree;
	
	/**
	 * Created once per menu with the module key "PSM". Super.getModuleInterface() and
	 * super.getLauncher() are usable here because field initialisers run after the superclass
	 * constructor. On each opening, the clicked object is passed to removeAndAddMenuItems, and the
	 * returned component is added to the menu.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte = new XmlExportaufrufContainerMenu(super.getModuleInterface(), super.getLauncher(), "PSM"); 

	/**
	 * Built lazily by getVerknuepfungKopierenAction and then reused for every opening.
	 * kontextMenue points it at the current object with setObject before adding it.
	 */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;
	/**
	 * Carries the element chosen with Ausschneiden until Einfügen moves it. It is an instance
	 * field, so the cut element lasts only as long as this menu object.
	 */
	private final Util util = new Util(); 
		
	/**
	 * The same Psm instance goes to the superclass as the first argument and is kept in gui for
	 * the tree actions and dialog parents.
	 */
	public Kontextmenue(LauncherInterface lau, ModuleInterface mod, Psm psm){
		super(psm, mod, lau);
		this.gui = psm;
	}
	
	 /**
	  * Fills this popup for one clicked object. Items go either straight into the menu or into
	  * subMenuFunktionen and subMenuKommunikation, which are not declared in this class. The
	  * branch is picked by the object's runtime type: company, team, person, application or one of
	  * five virtual node classes. Any other type gets no items from this method.
	  */
	 protected void kontextMenue(Object obj, int x, int y){
		 if ( obj == null) {
			// With no clicked object, the menu acts on the own company, so an empty-area click
			// gives the company-level items.
			obj = getKontextmenueErweiterungOeffnenMit().getCompanyEigene();
		}
		
		 // Retargets the shared copy-link action before any branch adds it, so it always refers to
		 // the object this menu is being built for.
		 getVerknuepfungKopierenAction().setObject(obj);

		 // This branch runs only when getCompanyEigene() also returned null. Its items then
		 // receive that same result as their target.
		 if(obj == null) {
				add(getSortierungInCompany(getKontextmenueErweiterungOeffnenMit().getCompanyEigene()));
				add(getVerknuepfungKopierenAction());
				addSeparator();
				add(getEinfuegenFirma(getKontextmenueErweiterungOeffnenMit().getCompanyEigene()));
				addSeparator();
				add(getEinfuegen(getKontextmenueErweiterungOeffnenMit().getCompanyEigene()));
				addSeparator();
			 }
			else if(obj instanceof Company) {
				final Company company = (Company)obj;
				add(getOeffneBaumKomplett());
				// Collapsing is offered for a company other than the own one, and only while the
				// tree exists and has a selected object.
				if(!getKontextmenueErweiterungOeffnenMit().getCompanyEigene().equals(obj) && getJEmpsTree() != null && getJEmpsTree().getSelectedObject() != null) {
					add(getCollapseTreeNode(company));
				}
				addSeparator();
				add(getSortierungInCompany(obj));
				addSeparator();
				add(getEinfuegenFirma(obj));
				add(getEinfuegenTeamAusCompany(company));
				add(getEinfuegenPersonenAusImport((Company)obj));
				add(getLoeschenCompany((Company)obj));
				add(getVerknuepfungKopierenAction());
				addSeparator();
				add(getAusschneiden(obj));
				add(getEinfuegen(obj));
				addSeparator();
				// Adds the export submenu prepared for this company, next to the function items
				// that follow.
				add(subMenuExporte.removeAndAddMenuItems((Company) obj));
				subMenuFunktionen.add(getAltersverteilungCompany((Company)obj));				
				subMenuFunktionen.add(getAnwesenheitslisteCompany((Company)obj));
				subMenuFunktionen.add(getArbeitszeitkonflikteCompany((Company)obj));
				subMenuFunktionen.add(getGeburtstagsKalenderInCompany((Company)obj));
				
				// The organisation-status item appears only for companies whose getStructure()
				// returns false.
				if (!company.getStructure()){
					subMenuFunktionen.add(getOrgaStatus(obj));
				}
				subMenuFunktionen.add(getVerteilungInCompany((Company)obj));
			}
			else if(obj instanceof Team) {
				final Team team = (Team)obj;
				add(getOeffneBaumKomplett());
				add(getCollapseTreeNode(team));
				addSeparator();
				add(getSortierungInTeam(obj));
				addSeparator();
				add(getEinfuegenTeamAusTeam((Team)obj));
				add(getHinzufuegenPerson((Team)obj));
				add(getEinfuegenPersonenAusImport((Team)obj));
				add(getTeamLoeschen(team));
				add(getVerknuepfungKopierenAction());
				addSeparator();
				add(getAusschneiden(obj));
				add(getEinfuegen(obj));
				addSeparator();
				add(subMenuExporte.removeAndAddMenuItems((Team) obj));
				subMenuFunktionen.add(getAbwesenheitsstatistik((Team) obj));
				subMenuFunktionen.add(getAltersverteilungImTeam((Team) obj));				
				subMenuFunktionen.add(getAnwesenheitslisteTeam((Team) obj));
				subMenuFunktionen.add(getArbeitszeitkonflikteTeam((Team) obj));
				
				// The ERP transfer item is offered only when the configuration entry
				// orga.fremdsystem.erpsystem reads as true.
				Boolean orgaERPSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true).getBool(); 
				if(orgaERPSystem) {
					subMenuFunktionen.add(getERPuebertragungskonfiguration((Team) obj));
				}
				
				subMenuFunktionen.add(getGeburtstagsKalenderInTeam((Team)obj));
				subMenuFunktionen.add(getRollenstruktur((Team)obj));
				subMenuFunktionen.add(getOrgaStatus((Team) obj));
				subMenuFunktionen.add(getVerteilungInTeam((Team)obj));
				subMenuFunktionen.add(getZukunftsorganisationsstrukturVerwalten(((Team)obj)));
				
				// Built from a ready action instead of a getX helper, so its module-image id is
				// set here directly.
				ActionTeamUebersichtKostenstellenLeistungsarten actionTeamUebersichtKostenstellenLeistungsarten = new ActionTeamUebersichtKostenstellenLeistungsarten(moduleInterface.getFrame(), moduleInterface, launcher, team);
				actionTeamUebersichtKostenstellenLeistungsarten.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_UebersichtKostenstellenLeistungsarten");
				subMenuFunktionen.add(actionTeamUebersichtKostenstellenLeistungsarten);
			}
			else if(obj instanceof Person) {
				final Person person = (Person)obj;
				// Setting an exit date is offered only for a person who has a current work
				// contract.
				if(person.getCurrentWorkcontract() != null){
					add(getPersonAustritt(((Person) obj)));
				}
				add(getLoeschenPerson(person));
				add(getVerknuepfungKopierenAction());
				addSeparator();
				add(getAusschneiden(obj));
				addSeparator();
				subMenuKommunikation.add(getKommunikationsNotizenBearbeiten((Person)obj));
				subMenuKommunikation.add(getKommunikationsNotizenEinfuegen((Person)obj));
				subMenuKommunikation.addSeparator();
				subMenuKommunikation.add(getKommunikationTelefonieren((Person)obj));
				subMenuKommunikation.addSeparator();
				subMenuKommunikation.add(getSendEmail((Person)obj));
				subMenuKommunikation.addSeparator();
				subMenuKommunikation.add(getOpenWord((Person)obj));
				
				// Template items are built first. The "Mit Word öffnen" submenu is added only when
				// the person has at least one data language and at least one template matched one
				// of them.
				final List<JMABMenuItem> menuItemsWord = getMenuItemsWord(person);
				if(!person.getAllXPersonDatensprachen().isEmpty() && !menuItemsWord.isEmpty()) {
					final JMABMenu menueWord = new JMABMenu(launcher);
					menueWord.setIcon(graphic.getIconsForAnything().getWord());
					menueWord.setText(dict.translate("Mit Word öffnen"));

					for (final JMABMenuItem element : menuItemsWord) {
						menueWord.add(element);
					}
					
					subMenuKommunikation.add(menueWord);
				}
				
				// The communication submenu is added to the popup only after all its entries,
				// including the optional template submenu, are in place.
				add(subMenuKommunikation);
				addSeparator();
				add(subMenuExporte.removeAndAddMenuItems((Person) obj));
				subMenuFunktionen.add(getAbwesenheitsstatistik((Person)obj));
				subMenuFunktionen.add(getLoginLogout((Person)obj));
				subMenuFunktionen.add(getLoeschenPersonenbezogenerDaten((Person) obj));
				subMenuFunktionen.add(getPasswort((Person)obj));
				subMenuFunktionen.add(getPersonVerstorben((Person)obj));
			}
			else if(obj instanceof Bewerbung) {
				// An application gets a single item that hands it over to the BWM module.
				add(getBewerbungInBWM((Bewerbung)obj));
			}
			else if(obj instanceof VirtuellerKnotenPassive) {
				add(getOeffneBaumKomplett());
				// Dereferences tree directly, so setTree must have been called before a virtual
				// node can be right-clicked.
				final TreePath selectionPath = tree.getSelectionPath();
				if(selectionPath != null){
					add(getCollapseTreeNode(tree, selectionPath));
					addSeparator();
				}
				

				
				// The tree node itself, not the virtual node object, becomes the target of the
				// passive distribution.
				Object lastObj = selectionPath != null ? selectionPath.getLastPathComponent() : null;
				if(lastObj != null && lastObj instanceof SimpleTreeNode){
					SimpleTreeNode stn = (SimpleTreeNode) lastObj;
					Object real = stn.getRealObject();
					if(real == null){
						subMenuFunktionen.add(getPassiveVerteilung(lastObj));
					}
				}
			}else if (obj instanceof VirtuellerKnotenAustrittsJahr) {
				// Same steps as for VirtuellerKnotenPassive, applied to an exit-year node.
				add(getOeffneBaumKomplett());
				final TreePath selectionPath = tree.getSelectionPath();
				if (selectionPath != null) {
					add(getCollapseTreeNode(tree, selectionPath));
					addSeparator();
				}

				Object lastObj = selectionPath != null ? selectionPath.getLastPathComponent() : null;
				if (lastObj != null && lastObj instanceof SimpleTreeNode) {
					SimpleTreeNode stn = (SimpleTreeNode) lastObj;
					Object real = stn.getRealObject();
					if (real == null) {
						subMenuFunktionen.add(getPassiveVerteilung(lastObj));
					}
				}
			}else if (obj instanceof VirtuellerKnotenAustritte) {
				// Same steps as for VirtuellerKnotenPassive, applied to the node that groups
				// exits.
				add(getOeffneBaumKomplett());
				final TreePath selectionPath = tree.getSelectionPath();
				if (selectionPath != null) {
					add(getCollapseTreeNode(tree, selectionPath));
					addSeparator();
				}

				Object lastObj = selectionPath != null ? selectionPath.getLastPathComponent() : null;
				if (lastObj != null && lastObj instanceof SimpleTreeNode) {
					SimpleTreeNode stn = (SimpleTreeNode) lastObj;
					Object real = stn.getRealObject();
					if (real == null) {
						subMenuFunktionen.add(getPassiveVerteilung(lastObj));
					}
				}
			}
			else if(obj instanceof VirtuellerKnotenAbwesenheitsart) {
				// Same steps as for VirtuellerKnotenPassive, applied to a node for one kind of
				// absence.
				add(getOeffneBaumKomplett());
				final TreePath selectionPath = tree.getSelectionPath();
				if(selectionPath != null){
					add(getCollapseTreeNode(tree, selectionPath));
					addSeparator();
				}
				

				
				Object lastObj = selectionPath != null ? selectionPath.getLastPathComponent() : null;
				if(lastObj != null && lastObj instanceof SimpleTreeNode){
					SimpleTreeNode stn = (SimpleTreeNode) lastObj;
					Object real = stn.getRealObject();
					if(real == null){
						subMenuFunktionen.add(getPassiveVerteilung(lastObj));
					}
				}
			}
			else if(obj instanceof VirtuellerKnotenAbwesende) {
				// Same steps as for VirtuellerKnotenPassive, applied to the node for absent
				// persons.
				add(getOeffneBaumKomplett());
				final TreePath selectionPath = tree.getSelectionPath();
				if(selectionPath != null){
					add(getCollapseTreeNode(tree, selectionPath));
					addSeparator();
				}
				
				Object lastObj = selectionPath != null ? selectionPath.getLastPathComponent() : null;
				if(lastObj != null && lastObj instanceof SimpleTreeNode){
					SimpleTreeNode stn = (SimpleTreeNode) lastObj;
					Object real = stn.getRealObject();
					if(real == null){
						subMenuFunktionen.add(getPassiveVerteilung(lastObj));
					}
				}
			}
	 }
	
	/**
	 * Import target is a company. The action gets gui twice and is wrapped in
	 * JMABMenuItemDeveloper rather than a plain JMABMenuItem.
	 */
	private JMenuItem getEinfuegenPersonenAusImport(Company company){
		ActionPersonenImportieren a = new ActionPersonenImportieren(gui, gui, launcher);
		a.setObject(company);
		return new JMABMenuItemDeveloper(launcher, a);
	}
	
	/**
	 * Same import action as the company overload, with a team as the target.
	 */
	private JMenuItem getEinfuegenPersonenAusImport(Team team){
		ActionPersonenImportieren a = new ActionPersonenImportieren(gui, gui, launcher);
		a.setObject(team);
		return new JMABMenuItemDeveloper(launcher, a);
	}
	
	/**
	 * The team is set on the action before it is wrapped, so the action is tied to this team when
	 * it is triggered.
	 */
	private JMenuItem getZukunftsorganisationsstrukturVerwalten(Team team){
		ActionZukunftsorganisationsstrukturVerwalten a = new ActionZukunftsorganisationsstrukturVerwalten(gui, gui, launcher);
		a.setTeam(team);
		JMABMenuItem item = new JMABMenuItem(launcher, a);
		return item;
	}

	/**
	 * Creates the action on first use with the module frame as parent and returns the same
	 * instance afterwards.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if(verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}
		return verknuepfungKopierenAction;
	}
	
	/**
	 * Records a communication activity on the person, using the server date and the logged-in
	 * person as author. The five kinds are looked up by java constants 0 to 4 and compared by
	 * reference, not equals. A match therefore needs the lookup to return the same instance the
	 * caller got. Example: the phone item passes constant 0, which matches tele, so the text
	 * becomes "Telefonat geführt". A kind matching none of the five leaves str null, and the note
	 * is still created with that null text.
	 */
	private void createKomArt(final Person obj, AktivitaetArt komArt){
		Date serverDate = dataserver.getServerDate();
		AktivitaetArt email = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 1);
		AktivitaetArt tele = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 0);
		AktivitaetArt brief = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 2);
		AktivitaetArt chat = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 3);
		AktivitaetArt gespraech = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 4);
		
		String str = null;
		
		if(komArt == email) {
			str = dict.translate("E-Mail gesendet");
		}
		else if(komArt == tele) {
			str = dict.translate("Telefonat geführt");
		}
		else if(komArt == brief) {
			str = dict.translate("Brief geschrieben");
		}
		else if(komArt == chat) {
			str = dict.translate("Im Chat geschrieben");
		}
		else if(komArt == gespraech) {
			str = dict.translate("Gespräch geführt");
		}
		
		// Every note written here uses the activity type found under java constant 1, whatever the
		// communication kind.
		AktivitaetTyp notizArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetTyp.class, 1);
		
		obj.createKommunikationsNotiz(notizArt, str, null,
				serverDate, (Person) (launcher.getLoginPerson()), komArt, true);
	}
		
	/**
	 * Each click builds a new controller for the team and shows the dialog it supplies. Nothing is
	 * kept between clicks.
	 */
	private JMenuItem getAbwesenheitsstatistik(final Team team){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Abwesenheitsstatistik")+"…", graphic.getIconsForPerson().getHoliday());
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Abwesenheitsstatistik");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ControllerAbwesenheitstatistik abwesenheitstatistikController = new ControllerAbwesenheitstatistik(moduleInterface, launcher);
				abwesenheitstatistikController.setOrgaElement(team);
				DialogAbwesenheitsstatistk dialog = abwesenheitstatistikController.getDialog();
				dialog.setVisible(true);
			}
		});
		
		return item;
	}
	
	/**
	 * Same flow as the team overload, with the person as organisation element and a person-level
	 * module-image id.
	 */
	private JMenuItem getAbwesenheitsstatistik(final Person person){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Abwesenheitsstatistik")+"…", graphic.getIconsForPerson().getHoliday());
		item.setEMPSModulAbbildId("M_PSM.D_Person.A_Aktionen.A_Abwesenheitsstatistik_auf_Person");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ControllerAbwesenheitstatistik abwesenheitstatistikController = new ControllerAbwesenheitstatistik(moduleInterface, launcher);
				abwesenheitstatistikController.setOrgaElement(person);
				DialogAbwesenheitsstatistk dialog = abwesenheitstatistikController.getDialog();
				dialog.setVisible(true);
			}
		});
		
		return item;
	}
	
	/**
	 * The listener only constructs Altersverteilung for the company. No setVisible call follows,
	 * so any display has to come from that constructor.
	 */
	private JMABMenuItem getAltersverteilungCompany(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Altersverteilung")+"…",
		graphic.getIconsForNavigation().getStatistics());
		item.setToolTipText(dict.translate("Altersverteilung öffnen"));
		item.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Altersverteilung");
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
					
				new Altersverteilung(moduleInterface, launcher, company);
			}
		});

		return item;
		
	}
	
	/**
	 * Team counterpart of the company age-distribution item, with a team-level module-image id.
	 */
	private JMABMenuItem getAltersverteilungImTeam(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Altersverteilung")+"…",
		graphic.getIconsForNavigation().getStatistics());
		item.setToolTipText(dict.translate("Altersverteilung öffnen"));
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Altersverteilung");
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
					
				new Altersverteilung(moduleInterface, launcher, team);
			}
		});

		return item;
		
	}
	
	/**
	 * The company is passed twice to the dialog, as both of the object arguments it takes.
	 */
	private JMABMenuItem getAnwesenheitslisteCompany(final Company obj){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Anwesenheitsliste öffnen"));
		item.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Anwesenheitsliste");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new AnwesenheitslisteDialog(moduleInterface, launcher, obj, obj).setVisible(true);
			}
		});
		
		return item;
	}
	
	private JMABMenuItem getAnwesenheitslisteTeam(final Team team){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Anwesenheitsliste für alle Personen die zum Team und darunter liegenden Teams gehören"));
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Anwesenheitsliste");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {				
				// The two visibility options are set before the dialog is built, so they are
				// already in place when its constructor runs. The company variant sets no such
				// options.
				launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X","A_Anwesenheitsliste");
				launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X.A_Aktionen.$Anwesenheitsliste_Konfigurierbare_X");
				new AnwesenheitslisteDialog(moduleInterface, launcher, team, team).setVisible(true);
			}
		});
		
		return item;
	}
	
	/**
	 * Cutting only stores a reference in util and moves nothing. The object is cast to
	 * PersistentEMPSObject, so only such objects can be cut.
	 */
	private JMABMenuItem getAusschneiden(final Object obj){
		Icon icon = graphic.getIconsForEditor().getIEditorCut();
		
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Ausschneiden"), icon);
		item.setToolTipText(dict.translate("Organisationselement ausschneiden"));
		item.setEMPSModulAbbildId("M_PSM.A_Aktionen.A_Bearbeiten.A_Ausschneiden");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				util.ausgeschnittenesElement = (PersistentEMPSObject)obj;
			}
		});
		
		return item;
	}
	
	/**
	 * Opens the BWM module with the application under the ModuleInterface.OBJECT key of the
	 * parameter map.
	 */
	private JMABMenuItem getBewerbungInBWM(final Bewerbung bewerbung){
		Icon icon = launcher.getIconsForModul("BWM").scaleIcon16x16();
		
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Bewerbung in BWM selektieren"), icon);
		item.setToolTipText(dict.translate("Bewerbung in BWM selektieren"));
		item.setEMPSModulAbbildId("M_BWM");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(bewerbung != null) {
					Map<Integer, Object> map = new HashMap<Integer, Object>();
					map.put(ModuleInterface.OBJECT, bewerbung);
					launcher.launchModule("BWM", map);
				}
			}
		});
		
		return item;
	}

	/**
	 * Whether pasting is allowed is decided once, when the menu is built, by
	 * util.darfAusgeschnittesElementEinfuegtWerdenIn for this target and tree. When an element has
	 * been cut, the generic tooltip is replaced by one naming it.
	 */
	private JMenuItem getEinfuegen(final Object obj){
		Icon icon = graphic.getIconsForEditor().getIEditorPaste();
		
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Einfügen"), icon);
		item.setToolTipText(dict.translate("Einfügen eines Organisationselements"));
		item.setEMPSModulAbbildId("M_PSM.A_Aktionen.A_Bearbeiten.A_Einfuegen");
		item.setEnabled(util.darfAusgeschnittesElementEinfuegtWerdenIn(obj, tree));
		if(util.ausgeschnittenesElement != null) {
			item.setToolTipText(String.format(dict.translate("Element zum Einfügen: %1$s"), util.ausgeschnittenesElement.getName()));
		}
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A company target moves the element through the overload that takes the tree. A
				// team target uses the overload that takes module and launcher. Other targets do
				// nothing on click.
				if(obj instanceof Company) {
					util.verschiebeAusgeschnittesElementZu((Company)obj, util.ausgeschnittenesElement, tree);
				}
				else if(obj instanceof Team) {
					util.verschiebeAusgeschnittesElementZu(moduleInterface, launcher, util.ausgeschnittenesElement, (Team)obj);
				}
			}
		});
		
		return item;
	}
	
	/**
	 * The target is cast to Company only inside the listener. With no locations at all, the user
	 * gets a message and no dialog opens.
	 */
	private JMABMenuItem getEinfuegenFirma(final Object obj){
		Icon icon = graphic.getIconsForPerson().getCompany().getIconAdd();
		JMABMenuItem einfuegenFirma = new JMABMenuItem(launcher, dict.translate("Neue Firma")+"…", icon);
		einfuegenFirma.setToolTipText(dict.translate("Einfügen einer Firma"));
		einfuegenFirma.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Neu.A_HinzufuegenFirma");
		einfuegenFirma.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Creating a company needs at least one location, so an empty location list stops
				// here with a hint to create one first.
				if(launcher.getDataserver().getAllLocations().size() < 1){
					showMessage(dict.translate("<html>Es stehen noch keine Standorte zur Verfügung.<br>Erstellen Sie einen Standort um anschließend eine Firma zu erstellen.</html>"));
				}
				else {
					Company theCompany = (Company) obj;
					
					InsertCompany insertCompany = new InsertCompany(gui, launcher, theCompany);
					insertCompany.setVisible(true);
					// getCompany() is read right after setVisible returns. A non-null result is
					// selected in the tree, which requires tree to be set.
					if(insertCompany.getCompany() != null)
						tree.selectObject(insertCompany.getCompany());
				}
			}
		});
		return einfuegenFirma;
	}
	
	/**
	 * Opens the person wizard preset to this team and revalidates the tree when the wizard window
	 * closes.
	 */
	private JMABMenuItem getHinzufuegenPerson(final Team team){
		Icon icon = graphic.getIconsForPerson().getPerson().getIconAdd();
		String caption = dict.translate("Person hinzufügen")+"…";
		JMABMenuItem einfuegenPerson = new JMABMenuItem(launcher, caption, icon);
		einfuegenPerson.setToolTipText(caption, dict.translate("Hierdurch kann eine Person hinzugefügt werden. Stammt die Person aus einem anderen Modul kann Sie hiermit übernommen werden."));
		einfuegenPerson.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Neu.A_HinzufuegenPerson");
		einfuegenPerson.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				WizardPersonPSM wizardPersonPSM = new WizardPersonPSM(launcher, moduleInterface);
				wizardPersonPSM.setTeam(team);
				AscWizard wizardPSM = wizardPersonPSM.getWizard();
				// windowClosing fires when the user closes the window through its frame. A close
				// done only by dispose does not trigger this revalidation.
				wizardPSM.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						super.windowClosing(e);
						tree.revalidate();
					}
				});
				wizardPSM.setVisible(true);
			}
		});
		return einfuegenPerson;
	}
	
	/**
	 * The wizard gets the company as the parent for the new team. Its constructor is the only
	 * call, so any display comes from there.
	 */
	private JMABMenuItem getEinfuegenTeamAusCompany(final Company obj){
		Icon icon = graphic.getIconsForPerson().getTeam().getIconAdd();
		JMABMenuItem einfuegenTeamAusCompany = new JMABMenuItem(launcher, dict.translate("Neues Team")+"…", icon);
		einfuegenTeamAusCompany.setToolTipText(dict.translate("Einfügen eines Teams"));
		einfuegenTeamAusCompany.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Neu.A_HinzufuegenTeamAusCompany");
		einfuegenTeamAusCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new WizardNeuesTeam(moduleInterface.getFrame(), launcher, moduleInterface, obj);
			}
		});
		
		return einfuegenTeamAusCompany;
	}
	
	/**
	 * Same wizard as for companies, with the clicked team as the parent of the new team.
	 */
	private JMABMenuItem getEinfuegenTeamAusTeam(final Team obj){
		Icon icon = graphic.getIconsForPerson().getTeam().getIconAdd();
		JMABMenuItem einfuegenTeamAusTeam = new JMABMenuItem(launcher, dict.translate("Neues Team")+"…", icon);
		einfuegenTeamAusTeam.setToolTipText(dict.translate("Einfügen eines Teams"));
		einfuegenTeamAusTeam.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Neu.A_HinzufuegenTeamAusTeam");
		einfuegenTeamAusTeam.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new WizardNeuesTeam(moduleInterface.getFrame(), launcher, moduleInterface, obj);
			}
		});
		
		return einfuegenTeamAusTeam;
	}
	
	/**
	 * Builds a birthday list for the company. The item reuses the person icon.
	 */
	private JMABMenuItem getGeburtstagsKalenderInCompany(final Company company){
		JMABMenuItem diagrammInCompany = new JMABMenuItem(launcher, dict.translate("Geburtstagsliste"), graphic.getIconsForPerson().getPerson());
		diagrammInCompany.setToolTipText(dict.translate("Geburtstagsliste öffnen"));
		diagrammInCompany.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Geburtstagskalender");
		diagrammInCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new GeburtstagsListe(moduleInterface, launcher, company);
			}
		});
		return diagrammInCompany;
	}
	
	/**
	 * Team counterpart of the company birthday list.
	 */
	private JMABMenuItem getGeburtstagsKalenderInTeam(final Team team){
		JMABMenuItem diagrammInTeam = new JMABMenuItem(launcher, dict.translate("Geburtstagsliste"), graphic.getIconsForPerson().getPerson());
		diagrammInTeam.setToolTipText(dict.translate("Geburtstagsliste öffnen"));
		diagrammInTeam.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Geburtstagskalender");
		diagrammInTeam.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new GeburtstagsListe(moduleInterface, launcher, team);
			}
		});
		return diagrammInTeam;
	}
	
	/**
	 * Opens the activity editor for the person, limited to the PSM-module association of activity
	 * types.
	 */
	private JMenuItem getKommunikationsNotizenBearbeiten(final Person obj){
		Icon icon = graphic.getIconsForAnything().getEmail();
		JMABMenuItem kommunikationsNotizenBearbeiten = new JMABMenuItem(launcher, dict.translate("Aktivitäten"), icon);
		kommunikationsNotizenBearbeiten.setToolTipText(dict.translate("Aktivitäten bearbeiten"));
		kommunikationsNotizenBearbeiten.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_KomNotiz_Anzeigen");
		kommunikationsNotizenBearbeiten.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				new EditKommunikationsNotizen(moduleInterface, launcher, obj, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PSM);
			}
		});
		
		return kommunikationsNotizenBearbeiten;
	}
	
	/**
	 * New activities are created with setRichtung(true) and no preset values in the two trailing
	 * arguments.
	 */
	private JMenuItem getKommunikationsNotizenEinfuegen(final Person obj){
		Icon icon = graphic.getIconsForAnything().getEmail();
		JMABMenuItem kommunikationsNotizenEinfuegen = new JMABMenuItem(launcher, dict.translate("Aktivität hinzufügen"), icon);
		kommunikationsNotizenEinfuegen.setToolTipText(dict.translate("Aktivität hinzufügen"));
		kommunikationsNotizenEinfuegen.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_KomNotiz_Hinzufuegen");
		kommunikationsNotizenEinfuegen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);
				addKommunikationsNotizen.setRichtung(true);
				addKommunikationsNotizen.setVisible(true);
			}
		});
		
		return kommunikationsNotizenEinfuegen;
	}
	
	/**
	 * Dials nothing itself. The click only records a phone activity, constant 0, so the note reads
	 * "Telefonat geführt".
	 */
	private JMenuItem getKommunikationTelefonieren(final Person obj){
		Icon icon = graphic.getIconsForAnything().getPhone();
		JMABMenuItem kommunikationTelefonieren = new JMABMenuItem(launcher, dict.translate("Anrufen"), icon);
		kommunikationTelefonieren.setToolTipText(dict.translate("Person anrufen"));
		kommunikationTelefonieren.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_Telefonieren");
		kommunikationTelefonieren.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 0);
				createKomArt(obj, komArt);
			}
		});
		return kommunikationTelefonieren;
	}
	
	/**
	 * A company that still has teams cannot be deleted. For example, three remaining teams give a
	 * message naming the count 3 and the company, and nothing else happens.
	 */
	private JMABMenuItem getLoeschenCompany(final Company company){
		Icon icon = graphic.getIconsForPerson().getCompany().getIconDelete();
		JMABMenuItem loeschenCompany = new JMABMenuItem(launcher, dict.translate("Löschen")+"…", icon );
		loeschenCompany.setToolTipText(dict.translate("Löschen einer Firma"));
		loeschenCompany.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_FirmaLoeschen");
		loeschenCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				List<Team> teams = company.getTeams();
				if(!teams.isEmpty()){
					showMessage(String.format(dict.translate("<html>Es befinden sich noch %1$s Team(s) in der Firma %2$s</html>"), teams.size(), company.getName()));
				}
				else {
					String str = String.format(dict.translate("Möchten Sie die Firma %1$s löschen?"), company.getName());
					// The deletion runs only on an explicit OK answer.
					int answer = UiUtils.showMessageDialog(moduleInterface.getComponent(), str, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, dict);
					if (answer == JOptionPane.OK_OPTION) {
						company.removeFromSystem();
						// The name is read after removeFromSystem, so the confirmation relies on
						// the object still answering getName afterwards.
						moduleInterface.setTextOk(String.format(dict.translate("<html>Die Firma <b>%1$s</b> wurde gelöscht</html>"), company.getName()));
					}
				}
			}
		});
		return loeschenCompany;
	}
	
	/**
	 * The person is passed to the delete action's constructor directly, together with its class
	 * name as text.
	 */
	private JMenuItem getLoeschenPerson(final Person person){
		DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, moduleInterface.getFrame(), person, person.getKlassenname().toString(), null);
		JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);
		item.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_PersonLoeschen");
		return item;
	}
	
	/**
	 * Unlike person deletion, the team is handed over through setSelectedObject. The action gets
	 * parentWindow, its own title and a team-delete icon that replaces its default.
	 */
	private JMenuItem getTeamLoeschen(final Team team){
		DeletePersistentAdmileoObjectAction deleteObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, parentWindow, team.getKlassenname().toString(), dict.translate("Objekt löschen"));
		deleteObjectAction.setSelectedObject(team);
		deleteObjectAction.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getTeam().getIconDelete());
		JMABMenuItem item = new JMABMenuItem(launcher, deleteObjectAction);
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_TeamLoeschen");
		return item;
	}
	
	/**
	 * Shows the person's session times in a new dialog on each click.
	 */
	private JMABMenuItem getLoginLogout(final Person person){
		JMABMenuItem loginlogout = new JMABMenuItem(launcher, dict.translate("Sitzungszeiten"), graphic.getIconsForNavigation().getRefresh());
		loginlogout.setToolTipText(dict.translate("Login- und Logout-Zeiten der Person anzeigen"));
		loginlogout.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_LoginLogout");
		loginlogout.addActionListener( e -> {				
			LoginLogout dialog = new LoginLogout(moduleInterface, launcher, person);
			dialog.setVisible(true);
		});

		return loginlogout;
	}
	
	/**
	 * Fills the "Adresse" bookmark of a Word document with an address block, moves to the
	 * "Betreff" bookmark, records a letter activity, then shows the document. Example: a person
	 * with a location and one business number gives "<first> <last>\n<street>\n<zip>
	 * <city>\nPhone: <number>\n       " followed by three newlines. If a WordException occurs
	 * before createKomArt runs, no activity is recorded.
	 */
	private JMenuItem getOpenWord(final Person obj){
		Icon icon = graphic.getIconsForAnything().getWord();
		JMABMenuItem openWord = new JMABMenuItem(launcher, dict.translate("Word öffnen"), icon);
		openWord.setToolTipText(dict.translate("Word mit Personendaten öffnen"));
		openWord.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_OpenWord");
		openWord.addActionListener(new ActionListener() {				
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					final MSWord word = new MSWord(launcher);
					
					String str = obj.getFirstname() + " " + obj.getSurname();
					
					final Location location = obj.getGueltigeLocation();
					if(location != null) {
						str += "\n" + location.getStreet();
						str += "\n" + location.getPlz().getPlz();
						str += " " + location.getPlz().getCity();
					}
					
					if(obj.getAllGeschaeftlichTelefonNummern() != null &&  !obj.getAllGeschaeftlichTelefonNummern().isEmpty()){
						// "Phone: " and "Fax:   " are both seven characters long. Each number ends
						// with a newline plus seven spaces, so numbers after the first line up
						// under the first.
						str += "\nPhone: ";
						for(final Telefonnummer tmpTelefonnummer : obj.getAllGeschaeftlichTelefonNummern()) {
							str += tmpTelefonnummer.getTelefonKomplett() + "\n       ";
						}
					}
					
					if(obj.getAllFaxNummern() != null &&  !obj.getAllFaxNummern().isEmpty()){
						str += "\nFax:   ";
						for(final Telefonnummer tmpTelefonnummer : obj.getAllFaxNummern()) {
							str += tmpTelefonnummer.getTelefonKomplett() + "\n       ";
						}
					}
					
					str += "\n\n\n";
					
					word.fuelleTextMarken("Adresse", str);
					word.selektiereTextMarke("Betreff");					
					final AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 2);
					
					// The activity is recorded only after the bookmarks are filled, so a failing
					// Word step skips the note.
					createKomArt(obj, komArt);
					word.entferneVorlage();
					word.show();
				} catch (WordException e) {
					log.error("Caught Exception", e);
					log.error("Real Exception", e.getRealException());
					
					UiUtils.showMessageDialog(moduleInterface.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), JOptionPane.ERROR_MESSAGE, dict);					
				}
			}
		});

		return openWord;
	}
	
	/**
	 * Unlike the company and team distributions, this one passes false as the last argument. Its
	 * target is the tree node collected in kontextMenue.
	 */
	private JMABMenuItem getPassiveVerteilung(final Object obj){
		JMABMenuItem passivVerteilung = new JMABMenuItem(launcher, dict.translate("Orga-Team-Übersicht"), graphic.getIconsForNavigation().getStatistics());
		passivVerteilung.setToolTipText(dict.translate("Verteilung der passiven Personen"));
		passivVerteilung.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_VerteilungPassiv");
		passivVerteilung.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Verteilung(moduleInterface, launcher, obj, false);
			}
		});
		return passivVerteilung;
	}
	
	
	/**
	 * The action starts without the third constructor value and gets the person through setObject.
	 */
	private JMABMenuItem getPasswort(final Person person){
		ActionPasswort actionPasswort = new ActionPasswort(moduleInterface, launcher, null);
		actionPasswort.setObject(person);
		JMABMenuItem item = new JMABMenuItem(launcher, actionPasswort);
		item.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Passwort");
		return item;
	}

	private JMABMenuItem getPersonAustritt(final Person person){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Austritt")+"…", graphic.getIconsForPerson().getPersonStatus());
		item.setToolTipText(dict.translate("Austritt der Person setzen"));
		item.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_PersonAustritt");
		item.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				new AustrittPerson(moduleInterface.getFrame(), person, launcher);
			}
		});
		return item;
	}
	
	/**
	 * The box starts from the person's current status. Every change event writes the box state
	 * back to the person at once, with no confirmation.
	 */
	@SuppressWarnings( "serial" )
	private JMABCheckBoxMenuItem getPersonVerstorben(final Person person){
		Icon icon = graphic.getIconsForPerson().getVerstorben();
		
		final JMABCheckBoxMenuItem personVerstorben = new JMABCheckBoxMenuItem(launcher, dict.translate("Verstorben"), icon);
		personVerstorben.setToolTipText(dict.translate("Setzt den Status, ob eine Person verstorben ist"));
		personVerstorben.setSelected(person.getVerstorben());
		personVerstorben.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_PersonVerstorben");
		// stateChanged also fires for arming and rollover of a menu item, so setVerstorben can be
		// called repeatedly with an unchanged value.
		personVerstorben.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				person.setVerstorben(personVerstorben.isSelected());
			}
		});
		
		
		return personVerstorben;
	}
	
	/**
	 * Hands a mail with a greeting to the launcher and then records an e-mail activity, constant
	 * 1. Without an address, only a message appears and no activity is stored.
	 */
	private JMenuItem getSendEmail(final Person obj){
		Icon icon = graphic.getIconsForAnything().getEmail();
		JMABMenuItem emailSchreiben = new JMABMenuItem(launcher, dict.translate("E-Mail schreiben"), icon);
		emailSchreiben.setToolTipText(dict.translate("E-Mail an Person schreiben"));
		emailSchreiben.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_Emailschreiben");
		emailSchreiben.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				if(obj.getEmail() != null) {
					final String subject = dict.translate("");
					// The greeting puts the salutation's name before the surname, for example
					// "Hallo <salutation> <surname>," followed by a newline.
					final String inhalt = String.format(dict.translate("Hallo %1$s %2$s,\n"), obj.getSalutation().getName(), obj.getSurname());
					launcher.sendMail(obj.getEmail(), subject, inhalt, null);
					final AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 1);
					createKomArt(obj, komArt);
				}
				else {
					showMessage(dict.translate("Die E-Mail Adresse ist nicht bekannt"));
				}
			}
		});
		
		return emailSchreiben;
	}
	
	/**
	 * The target is cast to SortableTreeElement only when clicked. A company, or whatever the
	 * empty-area branch passes, must therefore implement it.
	 */
	private JMABMenuItem getSortierungInCompany(final Object obj){
		JMABMenuItem sortierungInCompany = new JMABMenuItem(launcher, dict.translate("Sortieren")+"…", graphic.getIconsForNavigation().getSortAZ());
		sortierungInCompany.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_SortierenCompany");
		sortierungInCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Sortierung sort = new Sortierung(moduleInterface, launcher, (SortableTreeElement) obj);
				sort.setVisible(true);
			}
		});
		return sortierungInCompany;
	}
	
	/**
	 * Same sorting dialog as for companies, with a team tooltip and a team-level module-image id.
	 */
	private JMABMenuItem getSortierungInTeam(final Object obj){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Sortieren")+"…", graphic.getIconsForNavigation().getSortAZ());
		item.setToolTipText(dict.translate("Sortieren der Organisationselemente im Team"));
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_SortierenTeam");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Sortierung sort = new Sortierung(moduleInterface, launcher, (SortableTreeElement) obj);
				sort.setVisible(true);
			}
		});
		return item;
	}
	
	/**
	 * Opens the distribution for the company with true as the last argument. The team variant does
	 * the same.
	 */
	private JMABMenuItem getVerteilungInCompany(final Company company){
		JMABMenuItem verteilungInCompany = new JMABMenuItem(launcher, dict.translate("Orga-Team-Übersicht"), graphic.getIconsForNavigation().getStatistics());
		verteilungInCompany.setToolTipText(dict.translate("Verteilung der Personen, Teams und Firmen in der Firma"));
		verteilungInCompany.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Verteilung");
		verteilungInCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Verteilung(moduleInterface, launcher, company, true);
			}
		});
		return verteilungInCompany; 
	}
	
	/**
	 * Team counterpart of the company distribution, passing true as well.
	 */
	private JMABMenuItem getVerteilungInTeam(final Team team){
		JMABMenuItem verteilungInTeam = new JMABMenuItem(launcher, dict.translate("Orga-Team-Übersicht"), graphic.getIconsForNavigation().getStatistics());
		verteilungInTeam.setToolTipText(dict.translate("Verteilung der Personen und Teams im Team"));
		verteilungInTeam.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Verteilung");
		verteilungInTeam.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Verteilung(moduleInterface, launcher, team, true);
			}
		});
		return verteilungInTeam;
	}

	/**
	 * Must be called before the virtual-node branches, paste enabling, new-company selection or
	 * the person wizard's revalidation use the tree.
	 */
	public void setTree(JEMPSTree tree) {
		this.tree = tree;
	}

	/**
	 * The message dialog is anchored to this popup, not to the module frame, and uses the red
	 * attention icon.
	 */
	private void showMessage(String text){
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
	}

	/**
	 * Counts, per role, how many role links exist among the team's persons and shows them as HTML
	 * with shares of the person count. Example: 4 persons, 3 of whom are linked to one system
	 * role, gives "3 <role> (75%)", formatted by DECIMAL_MIT_NKS. A person with several links to
	 * one role counts several times, so a share can exceed 100%.
	 */
	private JMenuItem getRollenstruktur(final Team team){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Rollenstruktur"), graphic.getIconsForPerson().getPersonRol());
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Rollenstruktur");
		
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				List<Person> persons = team.getAllPersonen();
				
				HashMap<Systemrolle, Integer> hashTeamrolle = new HashMap<Systemrolle, Integer>();
				HashMap<Firmenrolle, Integer> hashFirmarolle = new HashMap<Firmenrolle, Integer>();
				
				for(Person person : persons){
					// Team roles come from the links of each person to this team and are grouped
					// by the system role behind each company role.
					List<XTeamFirmenrollePerson> xTeamFirmenrollePersons = person.getRollenForTeam(team);
					for(XTeamFirmenrollePerson xTeamFirmenrollePerson : xTeamFirmenrollePersons){
						Systemrolle systemrolle = xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle();
						Integer anzahl = hashTeamrolle.get(systemrolle);
						if(anzahl == null){
							anzahl = 1;
						}
						else {
							anzahl++;
						}
						hashTeamrolle.put(systemrolle, anzahl);
					}
					
					// Company roles are taken from all of the person's role assignments, not only
					// those tied to this team.
					List<XPersonFirmenrolle> listXPersonFirmenrolle = person.getAllPersonenrollen();
					for(XPersonFirmenrolle firmenrolle : listXPersonFirmenrolle){
						Firmenrolle firmaRolle = firmenrolle.getFirmenrolle();
						Integer anzahl = hashFirmarolle.get(firmaRolle);
						if(anzahl == null){
							anzahl = 1;
						}
						else {
							anzahl++;
						}
						hashFirmarolle.put(firmaRolle, anzahl);
					}
				}
				
				String message = dict.translate("Rollenstruktur für das Team <strong>%1$s</strong>");
				message = String.format(message, team.getName());
				
				String rollen = "";
				// The header strings start with </strong> and end with <strong>. The headings are
				// shown plain, while the rows between them stay inside the bold span opened in the
				// final message.
				String teamRollen = "</strong><br>Teamrollen<strong>";
				// HashMap iteration order is not defined, so row order can differ between runs.
				// Each row shows the count, the role's toString and the share.
				for(Map.Entry<Systemrolle, Integer> entry : hashTeamrolle.entrySet()){
					double d = entry.getValue();
					// No division happens for a team without persons, because both maps stay empty
					// and neither loop runs.
					double e = (d / persons.size()) * 100;
					String wert = FormatUtils.DECIMAL_MIT_NKS.format(e);
					teamRollen += "<br>"+ entry.getValue() + " " + entry.getKey() + " ("+wert+"%)";
				}
				// An empty section shows "--" instead of rows.
				if(hashTeamrolle.size() == 0){
					teamRollen += "<br>" + "--";
				}

				String firmenRollen = "</strong><br>Firmenrollen<strong>";
				for(Map.Entry<Firmenrolle, Integer> entry : hashFirmarolle.entrySet()){
					double d = entry.getValue();
					double e = (d / persons.size()) * 100;
					String wert = FormatUtils.DECIMAL_MIT_NKS.format(e);
					firmenRollen += "<br>"+ entry.getValue() + " " + entry.getKey() + " ("+wert+"%)";
				}
				
				if(hashFirmarolle.size() == 0){
					firmenRollen += "<br>" + "--";
				}
				
				rollen = teamRollen + "<br>" + firmenRollen;
				
				// The title, both sections and the closing tags are put together here. The dialog
				// shows the result with Swing's HTML rendering.
				message = "<html>" + message + "<br><strong>" + rollen + "</strong></html>";  
				
				JOptionPane.showMessageDialog(moduleInterface.getFrame(), message);
			}
		});
		return item;
	}
	
	/**
	 * The item is built for any object but opens the status dialog only for an
	 * OrganisationsElement. Any other object makes the click do nothing. Its module-image id sits
	 * under the OGM module, not under PSM.
	 */
	private JMABMenuItem getOrgaStatus(final Object obj) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Orgastatus"), graphic
				.getIconsForPerson().getPersonData());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Orgastatus");

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				OrganisationsElement persis = null;
				if (obj instanceof OrganisationsElement) {
					persis = (OrganisationsElement) obj;
				}
				if (persis != null) {
					new DialogOrgastatus(moduleInterface, launcher, persis);
				}
			}
		});
		return item;
	}
	
	/**
	 * The conflict dialog is only constructed. Any display comes from its constructor.
	 */
	private JMABMenuItem getArbeitszeitkonflikteCompany(final Company company){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Arbeitszeitkonflikte")+"…", graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Arbeitszeitkonflikte öffnen"));
		item.setEMPSModulAbbildId("M_PSM.D_Firma.A_Aktionen.A_Arbeitszeitkonflikte");
		item.addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent e) {
				new DialogArbeitszeitkonflikte(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	/**
	 * Team counterpart of the company conflict dialog.
	 */
	private JMABMenuItem getArbeitszeitkonflikteTeam(final Team team){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Arbeitszeitkonflikte")+"…", graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Arbeitszeitkonflikte öffnen"));
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_Arbeitszeitkonflikte");
		item.addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent e) {
				new DialogArbeitszeitkonflikte(moduleInterface, launcher, team);
			}
		});
		return item;
	}
	
	/**
	 * Collapses by object through the module, which finds the node itself.
	 */
	private JMenuItem getCollapseTreeNode(final PersistentEMPSObject obj){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Teilbaum schließen"), graphic.getIconsForNavigation().getTreeCollapse());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				gui.collapseTreeNode(obj);
			}
		});
		return item;
	}
	
	/**
	 * Collapses by the path captured when the menu was built, not the selection at click time.
	 */
	private JMenuItem getCollapseTreeNode(final JEMPSTree tree, final TreePath path){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Teilbaum schließen"), graphic.getIconsForNavigation().getTreeCollapse());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tree.schliesseTeilbaumKomplett(path);
			}
		});
		return item;
	}
	
	/**
	 * Opens the complete tree through the module. No object is passed, so the module decides which
	 * part is expanded.
	 */
	private JMenuItem getOeffneBaumKomplett(){
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getTreeOpen());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				gui.oeffneBaumKomplett();
			}
		});
		return item;
	}
	
	/**
	 * The action gets the team through setTree after construction and true as its fourth argument.
	 * It is added only when the ERP configuration check in kontextMenue passes.
	 */
	private JMABMenuItem getERPuebertragungskonfiguration(Team team){
		ActionERPuebertragungskonfiguration actionTeamsStundenAnErpUebertragen = new ActionERPuebertragungskonfiguration(moduleInterface.getFrame(), moduleInterface, launcher, true);
		actionTeamsStundenAnErpUebertragen.setTeam(team);
		JMABMenuItem item = new JMABMenuItem(launcher, actionTeamsStundenAnErpUebertragen);
		item.setEMPSModulAbbildId("M_PSM.D_Team.A_Aktionen.A_ERPuebertragungskonfiguration");
		return item;
	}
	
	/**
	 * Asks for confirmation with a warning dialog before calling loeschenPersonenbezogenerDaten on
	 * the person.
	 */
	private JMABMenuItem getLoeschenPersonenbezogenerDaten(final Person person){
		Icon icon = graphic.getIconsForPerson().getKey();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Löschen personenbezogener Daten"), icon);
		item.setToolTipText(dict.translate("Löscht bzw. anonymisiert alle Personenbezogenen Daten"));
		item.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.A_Aktionen.loeschenPersonenbezogenerDaten");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The personal data is deleted or anonymised only on OK. The call is not undone
				// from here.
				int answer = UiUtils.showMessageDialog(moduleInterface.getFrame(), dict.translate("Sollen die personebezogenen Daten wirklich gelöscht werden?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, dict);
				
				if(answer == JOptionPane.OK_OPTION) {
					person.loeschenPersonenbezogenerDaten();
				}
			}
		});
		return item;
	}
	
	/**
	 * Returns one item per document template whose language is among the person's data languages.
	 * A null person gives an empty list. Templates come from the structure found under java
	 * constant 0 and are sorted in place with ComparatorPersistentEMPSObject. Example: languages
	 * {de, en} and templates A(de), B(fr), C(en) give items for A and C in that order.
	 */
	private List<JMABMenuItem> getMenuItemsWord(final Person person) {
		
		final List<JMABMenuItem> list = new ArrayList<JMABMenuItem>();
		
		if(person == null) {
			return list;
		}
		
		final VorlagenStruktur vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		if(vorlageStruktur != null) {
			// A set is used so that several data-language links to one language are checked only
			// once.
			final Set<Sprachen> sprachen = new HashSet<Sprachen>();
			
			final List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
			for(final XPersonDatensprache personDatensprache : allXPersonDatensprachen) {
				sprachen.add(personDatensprache.getSprache());
			}
			
			final List<DokumentenVorlage> dokumentenVorlagen = vorlageStruktur.getDokumentenVorlagen();
			Collections.sort(dokumentenVorlagen, new ComparatorPersistentEMPSObject());
			
			if((dokumentenVorlagen != null && !dokumentenVorlagen.isEmpty()) && !sprachen.isEmpty()) {
				for(final DokumentenVorlage element : dokumentenVorlagen) {
					if(sprachen.contains(element.getSprache())) {
						list.add(getWordAnPersonAusVorlage(element, person));
					}
				}
			}
		}
		
			
		
		return list;
	}
	
	/**
	 * Each click asks for an editor first. A null answer from BearbeiterAuswahl ends the click
	 * before the template is used.
	 */
	private JMABMenuItem getWordAnPersonAusVorlage(final DokumentenVorlage dokumentenVorlage, final Person person) {
		final Icon icon = graphic.getIconsForAnything().getWord();
		
		String txt = String.format(dict.translate("Vorlage %1$s"), dokumentenVorlage.getName());
		final JMABMenuItem item = new JMABMenuItem(launcher, txt, icon);
		item.addActionListener(event -> {
			final Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
			
			if(bearbeiter == null) {
				return;
			}
			
			try {
				MSWord word = new MSWord(launcher, dokumentenVorlage);

				
				// resumee fills the document for editor and person and returns the objects it had
				// trouble with. A non-null result, even an empty one, leads to a message before
				// the document is shown.
				final Set<PersistentEMPSObject> problemObjecteResumee = word.resumee(bearbeiter, person, dokumentenVorlage);

				if(problemObjecteResumee != null) {
					boolean skills = false;
					// If any problem object is a Skills entry, the message asks to check the
					// qualifications. Otherwise a general message is used.
					for ( PersistentEMPSObject persistentEMPSObject : problemObjecteResumee) {
						if ( persistentEMPSObject instanceof Skills ) {
							Skills skill = (Skills) persistentEMPSObject;
							skills = true;
						}
					}
					
					String translate;
					if (skills) {
						translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
					} else { 
						translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees");
					}
					
					UiUtils.showMessage(moduleInterface.getFrame(), translate, dict, graphic, UiUtils.TYPE_INFORMATION);
				}
				// The document is shown whether or not problems were reported. Only a
				// WordException prevents it.
				word.show();
			} catch (WordException e) {
				log.error("Caught Exception", e);
				log.error("Real Exception", e.getRealException());
				
				UiUtils.showMessage(moduleInterface.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic, UiUtils.TYPE_FEHLER);				
			}
		});
		return item;
	}
}
