/*
 * Builds the right-click menu for a cost tree whose nodes are project elements, their
 * delivery-and-service types and the team or person assignments under those types. Each time the
 * menu opens, kontextMenue first calls passeMenuAn, which resolves the owning project element into
 * currentElem and sets each item's visibility, enabled state and tooltip from the clicked node. It
 * then adds the items to the menu and the "new" submenu. The actions work on the tree's current
 * selection, except the type-add action, which writes to currentElem. Most changing actions run
 * only after the planning-state button's askPlanungszustand returns true.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.projectbase.kosten.dialoge.ChangeXproLltDialog;
import de.belnevex.emps.projectbase.llteditor.LltAuswahlDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * The item objects are built once in the constructor and reused for every opening, so all state
 * set on them carries over unless passeMenuAn resets it.
 */
public class KostenTreeLltZukunftKontextMenu extends AbstractKontextMenueEMPS {
	private static final long serialVersionUID = 1L;
	private final JEMPSTree tree;
	private final ModuleInterface modInterface;
	/**
	 * Set by passeMenuAn on every opening and read later by the type-add action, so it always
	 * refers to the element of the most recent opening.
	 */
	private ProjektElement currentElem;
	private final PlanungsZustandButton planungsZustandButton;
	private JMABMenuItemLesendGleichKeinRecht menuLLTAdd,
											menuchangeName,
											menuLLTDel,
											menuBaumAusklappen,
											menuBaumEinklappen,
											menuAddTeam,
											menuAddTeamWithPlan,
											menuAddPerson,
											menuAddPersonPlan,
											menuDelRessource;

	public KostenTreeLltZukunftKontextMenu(ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton,
			LauncherInterface launcher, JEMPSTree tree) {
		super(modInterface.getFrame(), modInterface, launcher);
		this.tree = tree;
		this.planungsZustandButton = planungsZustandButton;
		this.modInterface = modInterface;
		// Must run before setEMPSModulAbbildId, because the override below calls methods on the
		// items; with the calls swapped, those fields would still be null.
		createMenueintraege();
		setEMPSModulAbbildId("$PortfolioprojektKalkulation.L_Portfolioprojekt.L_Kalkulation");
	}

	private void createMenueintraege() {
		menuLLTAdd = new JMABMenuItemLesendGleichKeinRecht(launcher,
				tr("Liefer- und Leistungstyp"), graphic.getIconsForProject().getLieferUndLeistungsart().getIconAdd());
		menuLLTAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Each changing action follows this pattern: it does nothing unless
				// askPlanungszustand returns true.
				if (planungsZustandButton.askPlanungszustand()) {
					LltAuswahlDialog d = new LltAuswahlDialog(launcher, modInterface, null);
					d.setVisible(true);
					// The selection is read after setVisible returns and copied into a new list,
					// so the loop walks a snapshot. Each chosen type is added to currentElem, not
					// to the selected tree node.
					List<LieferUndLeistungsart> lltList = new ArrayList<>(d.getSelectedLlts());
					for (LieferUndLeistungsart llt : lltList) {
						currentElem.addLieferundLeistungsart(llt);
					}
				}
			}
		});
		menuchangeName = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Namen ändern"), graphic.getIconsForProject().getLieferUndLeistungsart().getIconEdit());
		menuchangeName.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// The cast relies on passeMenuAn showing this item only when the clicked node is
				// an XProjektLieferLeistungsart.
				new ChangeXproLltDialog(launcher, modInterface, (XProjektLieferLeistungsart)tree.getSelectedObject());
			}
		});
		menuLLTDel = new JMABMenuItemLesendGleichKeinRecht(launcher,
				tr("Liefer- und Leistungstyp entfernen"), graphic.getIconsForProject().getLieferUndLeistungsart().getIconDelete());
		menuLLTDel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				if (planungsZustandButton.askPlanungszustand()) {
					int userChoice = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), tr(
							"Soll der Liefer- und Leistungstyp \nund alle Unterelemente wirklich entfernt\nwerden?"),
							tr("Löschvorgang bestätigen"), JOptionPane.OK_CANCEL_OPTION);
					// The dialog offers OK and Cancel. OK_OPTION and YES_OPTION share the value 0,
					// so pressing OK removes the selected object together with its subelements.
					if (userChoice == JOptionPane.YES_OPTION) {
						tree.getSelectedObject().removeFromSystem();
					}
				}
			}
		});
		menuBaumAusklappen = new JMABMenuItemLesendGleichKeinRecht(launcher,
				tr("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getArrowRight());
		menuBaumAusklappen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Expands everything below the current selection path; the collapse item below
				// mirrors it with schliesseTeilbaumKomplett.
				tree.oeffneTeilbaumKomplett(tree.getSelectionPath());
			}
		});
		menuBaumEinklappen = new JMABMenuItemLesendGleichKeinRecht(launcher,
				tr("Teilbaum komplett schließen"), graphic.getIconsForNavigation().getArrowLeft());

		menuBaumEinklappen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				tree.schliesseTeilbaumKomplett(tree.getSelectionPath());
			}
		});

		menuAddTeam = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Team"), graphic.getIconsForPerson().getTeam());
		menuAddTeam.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				if (planungsZustandButton.askPlanungszustand()) {
					if (tree.getSelectedObject() instanceof XProjektLieferLeistungsart) {
						// The search runs on its own thread, so the listener returns at once. The
						// selection is read again inside run, so it reflects the tree at the
						// moment the thread starts.
						new Thread() {
							@Override
							public void run() {
								XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart)tree.getSelectedObject();
								LieferUndLeistungsart llt = xprollt.getLieferLeistungsart();
								SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(
										(java.awt.Frame)modInterface.getFrame(),  modInterface,
										launcher);
								SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
								searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
								// A Konvertierungstyp of 0 turns off the foreign side of the
								// search and 1 turns off the own side. Any other value leaves both
								// sides enabled.
								if (llt.getKonvertierungstyp() == 0) {
									searchOrganisationselement.setFremde(false);
								} else if (llt.getKonvertierungstyp() == 1) {
									searchOrganisationselement.setEigene(false);
								}
								// A null result, for example from a cancelled search, creates no
								// assignment.
								Team team = (Team) searchOrganisationselement.search(null);
								if (team != null) {
									XTeamXProjektLieferLeistungsart xTeamLlt = xprollt.createTeamZuordnung(team);
									// The internal flag depends on the type: 1 always marks the
									// assignment non-internal; 2 marks it internal exactly when
									// the team's isFLM for the server date is false. Type 0 leaves
									// the value set by createTeamZuordnung.
									if (llt.getKonvertierungstyp() == 1) {
										xTeamLlt.setIsIntern(false);
									}
									if (llt.getKonvertierungstyp() == 2){
										xTeamLlt.setIsIntern(!team.isFLM(team.getServerDate()));
									}
								}
							}
						}.start();
					}
				}
			}
		});
		menuAddTeamWithPlan = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Team mit Planübernahme"), graphic.getIconsForPerson().getTeam());
		menuAddTeamWithPlan.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				if (planungsZustandButton.askPlanungszustand()) {
					if (tree.getSelectedObject() instanceof XProjektLieferLeistungsart) {
						// Same search and assignment flow as the plain team item, but run in a
						// SwingWorker, with the plan filled in afterwards.
						new SwingWorker<Void, Void> (){
							@Override
							protected Void doInBackground() throws Exception {
								XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart)tree.getSelectedObject();
								LieferUndLeistungsart llt = xprollt.getLieferLeistungsart();
								SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(
										(java.awt.Frame)modInterface.getFrame(),  modInterface,
										launcher);
								SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
								searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
								if (llt.getKonvertierungstyp() == 0) {
									searchOrganisationselement.setFremde(false);
								} else if (llt.getKonvertierungstyp() == 1) {
									searchOrganisationselement.setEigene(false);
								}
								Team team = (Team) searchOrganisationselement.search(null);
								if (team != null) {
									XTeamXProjektLieferLeistungsart xTeamLlt = xprollt.createTeamZuordnung(team);
									if (llt.getKonvertierungstyp() == 1) {
										xTeamLlt.setIsIntern(false);
									}
									if (llt.getKonvertierungstyp() == 2){
										xTeamLlt.setIsIntern(!team.isFLM(team.getServerDate()));
									}
									// The new assignment's plan is set to the available plan hours
									// that its parent type reports for it, given as absolute
									// milliseconds.
									xTeamLlt.setPlan(xTeamLlt.getXProjektLieferLeistungsart().getSummePlanstundenVerfuegbar(xTeamLlt).getMilliSekundenAbsolut());
								}
								return null;
							}

						}.execute();
					}
				}
			}
		});
		menuAddPerson = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Person"), graphic.getIconsForPerson().getPerson());
		menuAddPerson.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(planungsZustandButton.askPlanungszustand()){
					createPersonZuordnung();
				}
			}
		});
		menuAddPersonPlan = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Person mit Planübernahme"), graphic.getIconsForPerson().getPerson());
		menuAddPersonPlan.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(planungsZustandButton.askPlanungszustand()){
					// createPersonZuordnung returns null when the selection is not a type node or
					// no person was chosen; the plan is copied only for a real assignment.
					XPersonXProjektLieferLeistungsart blubb = createPersonZuordnung();
					if (blubb != null) {
						blubb.setPlan(blubb.getXProjektLieferLeistungsart().getSummePlanstundenVerfuegbar(blubb).getMilliSekundenAbsolut());
					}
				}
			}
		});
		menuDelRessource = new JMABMenuItemLesendGleichKeinRecht(launcher, tr("Ressource entfernen"), graphic.getIconsForPerson().getTeam().getIconDelete());
		menuDelRessource.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(planungsZustandButton.askPlanungszustand()){
					PersistentEMPSObject o = tree.getSelectedObject();
					// Only the three resource kinds are removed. For any other selection the
					// action ends without a message.
					if(o instanceof XTeamXProjektLieferLeistungsart
							|| o instanceof XSkillsXProjektLLA
							|| o instanceof XPersonXProjektLieferLeistungsart){
						// The object's name is inserted into the translated text through its %s
						// placeholder.
						String str = String.format(tr("Soll die Ressource %s wirklich entfernt werden?"), o.getName());
						int antwort = JOptionPane.showConfirmDialog(modInterface.getFrame(), str, tr("Ressource löschen"), JOptionPane.OK_CANCEL_OPTION);
						if(antwort == JOptionPane.YES_OPTION){
							o.removeFromSystem();
						}
					}
				}
			}
		});
	}

	/**
	 * Creates a person assignment under the selected type node and returns it, or null when the
	 * selection is another kind or the search yields no person. The company searched depends on
	 * the type's Konvertierungstyp. For example, a value of 1 limits the search to the FREMDE
	 * company and marks the result non-internal.
	 */
	private XPersonXProjektLieferLeistungsart createPersonZuordnung() {
		XPersonXProjektLieferLeistungsart xPersonLlt = null;
		if (tree.getSelectedObject() instanceof XProjektLieferLeistungsart) {
			XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart)tree.getSelectedObject();
			LieferUndLeistungsart llt = xprollt.getLieferLeistungsart();
			Company company;
			// The constants EIGENE and FREMDE identify the own and the foreign company; the person
			// search is limited to exactly one of them.
			Company eigeneCompany = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE);
			Company fremdeCompany = dataserver.getObjectsByJavaConstant(Company.class, Company.FREMDE);
			if (llt.getKonvertierungstyp() == 0) {
				company = eigeneCompany;
			} else if (llt.getKonvertierungstyp() == 1) {
				company = fremdeCompany;
			} else {
				// For values other than 0 and 1 the user decides. Yes selects the own company; No
				// and closing the dialog both select the foreign one.
				int antwort = JOptionPane.showConfirmDialog(
						modInterface.getFrame(),
						tr("<html>Soll Zuordnung intern sein? <b>Ja</b> für intern, wenn <b>Nein</b> wird extern gewählt</html>"),
						tr("Wählen"), JOptionPane.YES_OPTION);
				if (antwort == JOptionPane.YES_OPTION) {
					company = eigeneCompany;
				} else {
					company = dataserver.getObjectsByJavaConstant(Company.class, Company.FREMDE);
				}
			}
			// The search is restricted to the single company chosen above, passed as a one-element
			// list.
			SearchPerson searchPerson = new SearchPerson((java.awt.Frame)modInterface.getFrame(), launcher, "",
					Collections.singletonList(company), false, Collections.EMPTY_LIST, true, false);
			searchPerson.setSize(new Dimension(500, 300));
			Person p = searchPerson.getPerson();
			if (p != null) {
				xPersonLlt = xprollt.createPersonZuordnung(p);
				// Same internal-flag rule as for teams: 1 means non-internal, 2 follows the
				// person's isFLM for the server date, and 0 keeps the default.
				if (llt.getKonvertierungstyp() == 1) {
					xPersonLlt.setIsIntern(false);
				}
				if (llt.getKonvertierungstyp() == 2){
					xPersonLlt.setIsIntern(!p.isFLM(p.getServerDate()));
				}
			}
		}
		return xPersonLlt;
	}

	/**
	 * Nothing is added for a null node. Otherwise visibility is set first, then the items are
	 * added, with creating actions grouped under subMenuNeu.
	 */
	protected void kontextMenue(final Object obj, int x, int y) {
		if (obj != null) {
			passeMenuAn(obj);
			add(menuBaumAusklappen);
			add(menuBaumEinklappen);
			add(menuchangeName);
			subMenuNeu.add(menuLLTAdd);
			subMenuNeu.add(menuAddTeam);
			subMenuNeu.add(menuAddTeamWithPlan);
			subMenuNeu.add(menuAddPerson);
			subMenuNeu.add(menuAddPersonPlan);
			add(menuDelRessource);
			add(menuLLTDel);
		}
	}
	
	@Override
	public Object transform(Object obj) {
		if (obj instanceof XPersonXProjektLieferLeistungsart){
			obj = ((XPersonXProjektLieferLeistungsart)obj).getPerson_2();
		}
		else if (obj instanceof XTeamXProjektLieferLeistungsart){
			obj = ((XTeamXProjektLieferLeistungsart)obj).getTeam();
		}
		return obj;
	}

	private void passeMenuAn(final Object o) {
		// currentElem is used below without a null check, so every node that can open this menu
		// must resolve to a project element.
		currentElem = ProjektUtils.getProjektElement(o);
		// Because the items are reused, every visibility flag and the submenu state are reset
		// first; otherwise flags from the previous node would remain.
		menuchangeName.setVisible(false);
		menuLLTDel.setVisible(false);
		menuLLTAdd.setVisible(false);
		menuAddTeam.setVisible(false);
		menuAddTeamWithPlan.setVisible(false);
		menuAddPerson.setVisible(false);
		menuAddPersonPlan.setVisible(false);
		menuDelRessource.setVisible(false);
		subMenuNeu.setEnabled(true);
		subMenuNeu.setToolTipText(null);

		// Items are only turned on for leaves. On an element that has children, apart from a
		// possible status effect below, only the expand and collapse items stay visible.
		if (currentElem.getChildCount() == 0) { // Projektelemente ohne Unterelemente
			if (o instanceof ProjektElement) {
				menuLLTAdd.setVisible(true);
			}
			if (o instanceof XProjektLieferLeistungsart) { // Lieferleistungen
				XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart)o;
				menuLLTDel.setVisible(true);
				menuchangeName.setVisible(true);
				menuAddTeam.setVisible(true);
				menuAddTeamWithPlan.setVisible(true);
				menuAddPerson.setVisible(true);
				menuAddPersonPlan.setVisible(true);
				// Types that do not carry hours keep the assignment items visible but disabled,
				// with a tooltip. The else branch re-enables them and clears the tooltip, again
				// because the items are reused.
				if (!xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
					menuAddTeam.setEnabled(false);
					menuAddTeamWithPlan.setEnabled(false);
					menuAddPerson.setEnabled(false);
					menuAddPersonPlan.setEnabled(false);
					menuAddTeam.setToolTipText(tr("Teams können nur Dienstleistungsträgern zugewiesen werden."));
					menuAddTeamWithPlan.setToolTipText(tr("Teams können nur Dienstleistungsträgern zugewiesen werden."));
					menuAddPerson.setToolTipText(tr("Personen können nur Dienstleistungsträgern zugewiesen werden."));
					menuAddPersonPlan.setToolTipText(tr("Personen können nur Dienstleistungsträgern zugewiesen werden."));

				} else {
					menuAddTeam.setEnabled(true);
					menuAddTeamWithPlan.setEnabled(true);
					menuAddPerson.setEnabled(true);
					menuAddPersonPlan.setEnabled(true);
					menuAddTeam.setToolTipText(null);
					menuAddTeamWithPlan.setToolTipText(null);
					menuAddPerson.setToolTipText(null);
					menuAddPersonPlan.setToolTipText(null);
				}
			}
			// The delete-resource icon is set again on each opening before the item is shown for
			// team and person assignments.
			if (o instanceof XTeamXProjektLieferLeistungsart || o instanceof XPersonXProjektLieferLeistungsart) {
				menuDelRessource.setIcon(graphic.getIconsForPerson().getTeam().getIconDelete());
				menuDelRessource.setVisible(true);
			}
			if (o instanceof XSkillsXProjektLLA) {
				// not implemented yet...
			}
		}
		// Templates, and elements whose status equals IN_PLANUNG, keep deleting and creating
		// enabled. Any other status disables the two delete items and the whole "new" submenu and
		// explains why in a tooltip.
		if(!currentElem.getIsTemplate() && !ProjektElementStatus.IN_PLANUNG.equals(currentElem.getStatus())) {
				menuAddTeam.setVisible(true);
				menuLLTDel.setEnabled(false);
				menuLLTDel.setToolTipText("Der Projektstatus ist nicht 'in Planung'");
				menuDelRessource.setEnabled(false);
				menuDelRessource.setToolTipText("Der Projektstatus ist nicht 'in Planung'");
				subMenuNeu.setEnabled(false);
				subMenuNeu.setToolTipText("Der Projektstatus ist nicht 'in Planung'");
		} else {
			menuLLTDel.setEnabled(true);
			menuLLTDel.setToolTipText(null);
			menuDelRessource.setEnabled(true);
			menuDelRessource.setToolTipText(null);
			subMenuNeu.setEnabled(true);
			subMenuNeu.setToolTipText(null);
		}
	}
	
	/**
	 * Passes the id to the superclass and to eight of the items. The expand and collapse items do
	 * not receive it.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs...mArgs) {
		super.setEMPSModulAbbildId(id, mArgs);
		menuAddPerson.setEMPSModulAbbildId(id, mArgs);
		menuAddPersonPlan.setEMPSModulAbbildId(id, mArgs);
		menuAddTeam.setEMPSModulAbbildId(id, mArgs);
		menuAddTeamWithPlan.setEMPSModulAbbildId(id, mArgs);
		menuchangeName.setEMPSModulAbbildId(id, mArgs);
		menuDelRessource.setEMPSModulAbbildId(id, mArgs);
		menuLLTAdd.setEMPSModulAbbildId(id, mArgs);
		menuLLTDel.setEMPSModulAbbildId(id, mArgs);
		
	}
}
