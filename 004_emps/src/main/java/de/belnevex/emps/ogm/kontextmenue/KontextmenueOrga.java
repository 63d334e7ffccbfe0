/*
 * Builds the right-click popup menu of the organisation module's tree, choosing its entries by the
 * type of the clicked object: a Company, a Team or a Person, with null treated as the own company.
 * kontextMenue adds navigation, link-copy and export entries straight to this popup, and fills the
 * inherited subMenuFunktionen and subMenuKommunikation with actions. Each private getter builds a
 * new item for the clicked object, which an anonymous listener captures as a final parameter. Most
 * items are tagged with a module-image id through setEMPSModulAbbildId. The link-copy action is
 * the only item kept in a field and reused, so kontextMenue retargets it on every opening.
 * Dialogs, wizards and exports start only when the user picks an item, not while the menu is
 * built.
 */
package de.belnevex.emps.ogm.kontextmenue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.altersverteilung.Altersverteilung;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnwesenheitslisteDialog;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.dialog.LoginLogout;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.pep.AdmileoPEPController;
import de.belnevex.emps.base.ui.pep.AdmileoPEPModelFactory;
import de.belnevex.emps.base.ui.pep.PEPFilterDialog;
import de.belnevex.emps.base.ui.rrm.JMABMenuDeveloper;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.ogm.Ogm;
import de.belnevex.emps.ogm.dialog.WizardAPGCheckliste;
import de.belnevex.emps.ogm.dialog.buchungsbilanz.BuchungsbilanzFilterDialog;
import de.belnevex.emps.ogm.dialog.vAPBuchungenZuKostenstellenprojekte.ActionVAPBuchungenZuKostenstellenprojekte;
import de.belnevex.emps.orga.action.ActionERPuebertragungskonfiguration;
import de.belnevex.emps.orga.action.ActionPasswort;
import de.belnevex.emps.orga.action.team.uebersichtKostenstellenLeistungsarten.ActionTeamUebersichtKostenstellenLeistungsarten;
import de.belnevex.emps.orga.dialog.DialogArbeitszeitkonflikte;
import de.belnevex.emps.orga.dialog.DialogArbeitszeitverbuchen;
import de.belnevex.emps.orga.dialog.GeburtstagsListe;
import de.belnevex.emps.orga.dialog.Verteilung;
import de.belnevex.emps.orga.export.ZeitdatenExportFremdPersonen;
import de.belnevex.emps.projectbase.newprojectwizard.NewProjectWizard;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Kontextmenue fuer das Orgamodul (OGM)
 */
public class KontextmenueOrga extends AbstractKontextMenueEMPS {
	/**
	 * Module window whose tree the "collapse subtree" and "open subtree completely" items act on.
	 */
	private final Ogm gui;
	/**
	 * Built once in the constructor for the "OGM" scope and reused; removeAndAddMenuItems is
	 * called on each opening with the current object to refill it.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte;
	/**
	 * Created lazily by getVerknuepfungKopierenAction and shared across openings; kontextMenue
	 * sets its target object each time before adding it.
	 */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;

	/**
	 * Sets the module-image id "M_OGM" for the whole menu and turns reporting on with a new report
	 * controller. The export submenu is created last, from the module and launcher read back
	 * through the inherited getters, which the super call sets up first.
	 */
	public KontextmenueOrga(
	        ModuleInterface mod,
	        LauncherInterface lau,
	        Ogm ogm) {
	    super(ogm.getFrame(), mod, lau);

		setEMPSModulAbbildId("M_OGM");
		this.gui = ogm;
		setBerichtswesen(true, new BerichtsgenerierungsController(mod, lau));

		this.subMenuExporte = new XmlExportaufrufContainerMenu(getModuleInterface(), getLauncher(), "OGM");
	}

	@Override
    protected void kontextMenue(Object obj, int x, int y) {
	    JMABMenuItem logbuch;
		// ohne Objekt wird die eigene Firma verwendet
		if (obj == null) {
			// With no clicked object the menu is built for the own company. Such a menu then gets
			// neither the collapse item nor the team overview, because both checks below compare
			// against that same company.
			obj = this.getKontextmenueErweiterungOeffnenMit().getCompanyEigene();
		}

	    getVerknuepfungKopierenAction().setObject(obj);

		if (obj instanceof Company) {
			Company company = (Company)obj;

			this.add(getOeffneBaumKomplett());

			// Collapse is offered only for a foreign company, and only when a tree is present with
			// a selection. Example: clicking empty space gives the own company, so only "open
			// subtree completely" appears above the first separator.
			if (!getKontextmenueErweiterungOeffnenMit().getCompanyEigene().equals(obj)) {
				if (getJEmpsTree() != null
				        && getJEmpsTree().getSelectedObject() != null) {
					this.add(getCollapseTreeNode(company));
				}
			}

			this.addSeparator();
			this.add(getVerknuepfungKopierenAction());
			this.addSeparator();
			// The export submenu is emptied and refilled for this company, so entries from an
			// earlier opening for another object do not remain.
			this.add(subMenuExporte.removeAndAddMenuItems((Company)obj));

			// Company functions are all built for this one company; the team branch below builds
			// the same dialogs through the Team overloads with team-level ids.
			this.subMenuFunktionen.add(getAltersverteilung(company));
			this.subMenuFunktionen.add(getAnwesenheitslisteCompany(company));
			this.subMenuFunktionen.add(getArbeitszeitkonflikte(company));
			this.subMenuFunktionen.add(getArbeitszeitverbuchung(company));
			this.subMenuFunktionen.add(getBuchungsbilanzInCompany(company));
			this.subMenuFunktionen.add(getGeburtstagsKalenderInCompany(company));

			// The team overview is left out for the own company and added for any other company.
			if (!obj.equals(getKontextmenueErweiterungOeffnenMit().getCompanyEigene())) {
				this.subMenuFunktionen.add(getFirmaVerteilung(company));
			}
		}
		else if (obj instanceof Team) {
			Team team = (Team)obj;
			this.add(getOeffneBaumKomplett());
			// Unlike the company branch, a team always gets the collapse item, with no check of
			// tree or selection.
			this.add(getCollapseTreeNode(team));
			this.addSeparator();
			this.add(getVerknuepfungKopierenAction());
			this.addSeparator();
			this.add(subMenuExporte.removeAndAddMenuItems((Team)obj));

			this.subMenuFunktionen.add(getAltersverteilung(team));
			this.subMenuFunktionen.add(getAnwesenheitslisteTeam(team));
			this.subMenuFunktionen.add(getArbeitszeitkonflikte(team));
			this.subMenuFunktionen.add(getArbeitszeitverbuchung(team));
			this.subMenuFunktionen.add(getBuchungsbilanzInTeam(team));
			// The ERP transfer configuration is added only when the configuration key
			// "orga.fremdsystem.erpsystem" yields true; the argument array passes true as the
			// default.
			Boolean orgaERPSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", new Object[] {true }).getBool();
			if(orgaERPSystem == true) {
			this.subMenuFunktionen.add(getERPuebertragungskonfiguration(team));
			}
			this.subMenuFunktionen.add(getGeburtstagsKalenderInTeam(team));
			this.subMenuFunktionen.add(getTeamKostenstellenProjekt(team));
			this.subMenuFunktionen.add(getTeamVerteilung(team));
			this.subMenuFunktionen.add(getPersonalEinsatzplan(team));
			// Both actions are built directly for this team and then tagged with their own
			// team-level ids, which the menu components use like those of the other items.
			ActionTeamUebersichtKostenstellenLeistungsarten actionTeamUebersichtKostenstellenLeistungsarten = new ActionTeamUebersichtKostenstellenLeistungsarten(moduleInterface.getFrame(), moduleInterface, launcher, team);
			actionTeamUebersichtKostenstellenLeistungsarten.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_UebersichtKostenstellenLeistungsarten");
			this.subMenuFunktionen.add(actionTeamUebersichtKostenstellenLeistungsarten);
			ActionVAPBuchungenZuKostenstellenprojekte actionVAPBuchungenZuKostenstellenprojekte = new ActionVAPBuchungenZuKostenstellenprojekte(moduleInterface.getFrame(), moduleInterface, launcher, team);
			actionVAPBuchungenZuKostenstellenprojekte.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_VAPBuchungenZuKostenstellenprojekte");
			this.subMenuFunktionen.add(actionVAPBuchungenZuKostenstellenprojekte);
		}
		else if (obj instanceof Person) {
			Person person = (Person)obj;
			// Reads the person's FLM state at the person's server date; only when it is true is
			// the external time-data export offered.
			boolean flm = person.isFLM(person.getServerDate());


			// A person gets no tree navigation items, only link copy, the communication submenu
			// and exports.
			this.add(getVerknuepfungKopierenAction());
			this.addSeparator();
			// The communication submenu is filled first and then attached, so it already holds the
			// e-mail item when it is added to the popup.
			this.subMenuKommunikation.add(getSendEmail((Person)obj));
			this.add(this.subMenuKommunikation);
			this.addSeparator();

			this.add(subMenuExporte.removeAndAddMenuItems((Person)obj));

			if (flm) {
				this.subMenuFunktionen.add(getZeitdatenExportFremdPersonen(person));
			}

			this.subMenuFunktionen.add(getWizardAPG(person));
			this.subMenuFunktionen.add(getPersonPasswort(person));

			this.subMenuFunktionen.add(getBuchungsbilanzInPerson(person));


			// Passes the object typed as Object; the listener checks again that it is a Person
			// before opening the session-times dialog.
			this.subMenuFunktionen.add(getPersonLoginLogout(obj));

			// Outside developer mode this adds an empty menu; in developer mode it adds the
			// reminder test submenu.
			this.subMenuFunktionen.add(getSetBuchungsstatus(person));

			this.subMenuFunktionen.addSeparator();

			// The logbook item comes from the developer extension, with false as the second
			// argument, and gets a person-group id after it is created.
			logbuch = getKontextmenueErweiterungDeveloper().getLogbuch(person, false);
			logbuch.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Logbuch");
			this.subMenuFunktionen.add(logbuch);
		}
	}

	/**
	 * The wizard is opened by its constructor alone; no setVisible call follows here.
	 */
	private JMenuItem getWizardAPG(final Person person) {
		JMABMenuItem menuItem = new JMABMenuItem(launcher);
		menuItem.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_WizardAPG");
		menuItem.setText("Vorbereitung Arbeitsplanungsgespräch");
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new WizardAPGCheckliste(moduleInterface.getFrame(), moduleInterface, launcher, person);
			}
		});
		return menuItem;
	}

	/**
	 * Lazy getter: the first call creates the action for the module frame and launcher, and later
	 * calls return that same instance.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if (verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}
		return verknuepfungKopierenAction;
	}

	/**
	 * Starts the project wizard with the team as its only set context argument and the project
	 * type list limited to KST. Like the other items, it translates the label and appends an
	 * ellipsis because a dialog follows.
	 */
	private JMenuItem getTeamKostenstellenProjekt(final Team team) {
		Icon icon = graphic.getIconsForProject().getProjectBraun().getIconAdd();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Neues Kostenstellenprojekt")
							+ "…", icon);
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Neu.A_Kostenstellenprojekt");

		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
			    new NewProjectWizard(moduleInterface, launcher,null,null,team,null,Arrays.asList(Projekttyp.KST));
			}
		});
		return item;
	}

	/**
	 * Opens the same overview dialog as the team variant, passing true. The separate "D_Firma" id
	 * lets company and team access be controlled apart.
	 */
	private JMABMenuItem getFirmaVerteilung(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Orga-Team-Übersicht"), graphic.getIconsForNavigation().getStatistics());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Verteilung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new Verteilung(moduleInterface, launcher, company, true);
			}
		});
		return item;
	}

	/**
	 * Team variant of the overview; it differs from the company one only in the object passed and
	 * the "D_Team" id.
	 */
	private JMABMenuItem getTeamVerteilung(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Orga-Team-Übersicht"), graphic.getIconsForNavigation().getStatistics());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Verteilung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new Verteilung(moduleInterface, launcher, team, true);
			}
		});
		return item;
	}

	/**
	 * Shows an information box over this popup with the translated title "Nachricht" and a red
	 * attention icon; the message text is passed already translated.
	 */
	private void showMessage(String msg) {
		String nachricht = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this,
				msg, nachricht, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
	}

	/**
	 * The password action is built with null as its third argument, and its target person is set
	 * afterwards through setObject. The menu item takes its text and behaviour from the action.
	 */
	private JMABMenuItem getPersonPasswort(final Person person) {
		ActionPasswort actionPasswort = new ActionPasswort(moduleInterface, launcher, null);
		actionPasswort.setObject(person);

		JMABMenuItem item = new JMABMenuItem(launcher, actionPasswort);
		item.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Passwort");
		return item;
	}

	/**
	 * Declared with Object rather than Person; the listener's instanceof check means a non-Person
	 * object opens nothing.
	 */
	private JMABMenuItem getPersonLoginLogout(final Object obj) {
		JMABMenuItem menu = new JMABMenuItem(launcher, dict.translate("Sitzungszeiten"), graphic.getIconsForNavigation().getRefresh());
		menu.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Logins");
		menu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				if (obj instanceof Person) {
					Person thePerson = (Person) obj;
					LoginLogout dialog = new LoginLogout(moduleInterface, launcher, thePerson);
					dialog.setVisible(true);
				}
			}
		});
		return menu;
	}

    /**
     * Before opening the attendance dialog, two visibility options are set on the launcher so that
     * the configurable attendance view is linked to the company/team/person action path. The
     * company is passed twice to the dialog.
     */
    private JMABMenuItem getAnwesenheitslisteCompany(final Company company) {
		JMABMenuItem anwesenheitsListeCompany = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		anwesenheitsListeCompany.setToolTipText(dict.translate("Anwesenheitsliste für alle Personen die zur Firma und darunter liegenden Teams gehören"));
		anwesenheitsListeCompany.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Anwesenheitsliste");
		anwesenheitsListeCompany.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X", "A_Anwesenheitsliste");
				launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X." + "A_Aktionen" + ".$Anwesenheitsliste_Konfigurierbare_X");
				new AnwesenheitslisteDialog(moduleInterface, launcher, company, company).setVisible(true);
			}
		});
		return anwesenheitsListeCompany;
	}

	/**
	 * Same as the company variant, with the team passed twice and a team-level id.
	 */
	private JMABMenuItem getAnwesenheitslisteTeam(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Anwesenheitsliste für alle Personen die zum Team und darunter liegenden Teams gehören"));
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Anwesenheitsliste");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X", "A_Anwesenheitsliste");
				launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X." + "A_Aktionen" + ".$Anwesenheitsliste_Konfigurierbare_X");
				new AnwesenheitslisteDialog(moduleInterface, launcher, team, team).setVisible(true);
			}
		});
		return item;
	}

	/**
	 * Unlike the other items, this one sets no module-image id. Selecting it asks the module
	 * window to collapse the node of the given object.
	 */
	private JMenuItem getCollapseTreeNode(final PersistentEMPSObject obj) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Teilbaum schließen"), graphic.getIconsForNavigation().getTreeCollapse());
		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				gui.collapseTreeNode(obj);
			}
		});

		return item;
	}

	/**
	 * Opens the whole subtree through the module window; no object is passed, so the module itself
	 * decides which subtree that is.
	 */
	private JMenuItem getOeffneBaumKomplett() {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getTreeOpen());
		item.setEMPSModulAbbildId("M_OGM.D_Navigation.D_Orga.A_Aktion.A_Teilbaum_oeffnen");
		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				gui.oeffneBaumKomplett();
			}
		});

		return item;
	}

	/**
	 * Company overload of the age distribution; the dialog is opened by its constructor.
	 */
	private JMenuItem getAltersverteilung(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Altersverteilung") + "…", graphic.getIconsForNavigation().getStatistics());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Altersverteilung");
		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new Altersverteilung(moduleInterface, launcher, company);
			}
		});

		return item;
	}

	/**
	 * Team overload; same label and icon as for a company, with a "D_Team" id.
	 */
	private JMenuItem getAltersverteilung(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Altersverteilung") + "…", graphic.getIconsForNavigation().getStatistics());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Altersverteilung");
		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new Altersverteilung(moduleInterface, launcher, team);
			}
		});

		return item;
	}

	/**
	 * The id is set with the subteam argument, and the same id is later used inside the filter
	 * dialog to check read rights team by team.
	 */
	private JMenuItem getPersonalEinsatzplan(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Personal-Einsatzplan") + "…", graphic.getIconsForNavigation().getCalendar_Quarter());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Personal_Einsatzplan", ModulabbildArgs.forSubteams());
		item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {

                // Anonymous subclass of the filter dialog: for each team it reports whether the
                // launcher grants read access to this item's id, lower-cased, for that team.
                PEPFilterDialog filterDialog = new PEPFilterDialog(moduleInterface, launcher, team, moduleInterface.getFrame()) {

                    @Override
                    protected boolean hasRechtOnTeam(Team team) {
                        // Reads the id back from the enclosing local item, so the check follows
                        // whatever id was set above.
                        return KontextmenueOrga.this.launcher.getRechtForOberflaechenElement(item.getEMPSModulAbbildId().toLowerCase(), null, team).isReadable();
                    }
                };

                // The plan opens only when the filter dialog was confirmed. The model uses the
                // selected teams and the bookable and external flags, and the controller gets the
                // chosen date range and the "PEP" module properties.
                if(filterDialog.isOk()) {
                    AdmileoPEPModelFactory pepModelFactory = new AdmileoPEPModelFactory(team, filterDialog.getSelectedTeams(), filterDialog.isBuchungspflicht(), filterDialog.isFremd());
                    new AdmileoPEPController(team.getName(), pepModelFactory, launcher, moduleInterface, moduleInterface.getFrame(), launcher.getPropertiesForModule("PEP"), filterDialog.getDatumVon(), filterDialog.getDatumBis());
                }
            }
        });
		return item;
	}

	/**
	 * Builds an e-mail to the person through the launcher, or shows a notice when no address is
	 * stored.
	 */
	private JMenuItem getSendEmail(final Person obj) {
		Icon icon = graphic.getIconsForAnything().getEmail();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("E-Mail schreiben"), icon);
		item.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Kommunikation.A_Emailschreiben");
		item.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				// The address is checked when the item is clicked, not when the menu is built, so
				// the item is always shown.
				if (obj.getEmail() != null) {
					String betreff = dict.translate("");
					// The body is the translated greeting with the salutation name as the first
					// placeholder and the surname as the second, followed by a line break.
					String inhalt = String.format(
					        dict.translate("Hallo %1$s %2$s,\n"),
					        obj.getSalutation().getName(),
					        obj.getSurname());

					launcher.sendMail(obj.getEmail(), betreff, inhalt, null);
				} else {
					showMessage(dict.translate("Die E-Mail Adresse ist nicht bekannt"));
				}
			}
		});
		return item;
	}

	/**
	 * Birthday list for the team; the company variant further down differs only in the object and
	 * id.
	 */
	private JMABMenuItem getGeburtstagsKalenderInTeam(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Geburtstagsliste"), graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Geburtstagskalender");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new GeburtstagsListe(moduleInterface, launcher, team);
			}
		});
		return item;
	}

	/**
	 * The ERP configuration action is created with false as its last argument and then bound to
	 * the team through setTeam; the item takes its text from the action.
	 */
	private JMABMenuItem getERPuebertragungskonfiguration(Team team) {
		ActionERPuebertragungskonfiguration actionTeamsStundenAnErpUebertragen = new ActionERPuebertragungskonfiguration(moduleInterface.getFrame(), moduleInterface, launcher, false);
		actionTeamsStundenAnErpUebertragen.setTeam(team);
		JMABMenuItem item = new JMABMenuItem(launcher, actionTeamsStundenAnErpUebertragen);
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_ERPuebertragungskonfiguration");
		return item;
	}

	/**
	 * Company birthday list, opened by the dialog constructor with the company.
	 */
	private JMABMenuItem getGeburtstagsKalenderInCompany(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Geburtstagsliste"), graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Geburtstagskalender");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new GeburtstagsListe(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	/**
	 * Person booking balance: the filter dialog receives the person; the team and company variants
	 * below pass their object in the same way.
	 */
	private JMABMenuItem getBuchungsbilanzInPerson(final Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher,
		        dict.translate("Buchungsbilanz") + "…",
		        graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Buchungsbilanz");
		item.addActionListener(new ActionListener() {
		    @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
		        new BuchungsbilanzFilterDialog(moduleInterface, launcher, person);
		    }
		});
		return item;
	}

	/**
	 * Team booking balance, with the same label and person icon as the other two variants.
	 */
	private JMABMenuItem getBuchungsbilanzInTeam(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher,
		        dict.translate("Buchungsbilanz") + "…",
		        graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Buchungsbilanz");
		item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                new BuchungsbilanzFilterDialog(moduleInterface, launcher, team);
            }
        });
		return item;
	}

	/**
	 * Company booking balance, with a "D_Firma" id.
	 */
	private JMABMenuItem getBuchungsbilanzInCompany(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher,
		        dict.translate("Buchungsbilanz") + "…",
		        graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Buchungsbilanz");
		item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
                new BuchungsbilanzFilterDialog(moduleInterface, launcher, company);
            }
        });
		return item;
	}

	/**
	 * In developer mode, returns a test submenu that sets a person's booking-reminder level and
	 * the matching start date, plus two switches. Otherwise it returns an empty menu.
	 */
	private JMABMenu getSetBuchungsstatus(final Person person){
		if (getLauncher().getDeveloperMode()) {
			JMABMenuDeveloper developer = new JMABMenuDeveloper(launcher, "Test Buchungserinnerung");

			JMABCheckBoxMenuItem menuItem_0 = new JMABCheckBoxMenuItem(launcher, "Noch kein Buchungserinnerung");
			// Each level item starts checked only when it matches the person's current status; a
			// null status checks the "none yet" item.
			menuItem_0.setSelected(person.getBuchungserinnerungsStatus() == null);
			menuItem_0.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        // Resetting to no reminder clears only the status; the stored start date
                        // is left unchanged.
                        person.setBuchungserinnerungsStatus(null);
                    }
                }
            });

			JMABCheckBoxMenuItem menuItem_1 = new JMABCheckBoxMenuItem(launcher, "1 Buchungserinnerung");
			menuItem_1.setSelected(person.getBuchungserinnerungsStatus() != null && person.getBuchungserinnerungsStatus().intValue() == Person.ERSTE_BUCHUNGSERINNERUNG);
			menuItem_1.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        person.setBuchungserinnerungsStatus(Person.ERSTE_BUCHUNGSERINNERUNG);

                        // Looks up the booking-reminder message type and the person's strategy for
                        // it. If either is missing, the start date falls back to today and the
                        // method returns.
                        MeldeTyp meldeTypObj  = dataserver.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
                        MeldeStrategie meldeStrategie = person.getMeldeStrategie(meldeTypObj);
                        if (meldeStrategie == null || meldeTypObj == null) {
                            DateUtil startdatum = new DateUtil();
                            startdatum = startdatum.getOnlyDate();
                            person.setBuchungserinnerungStartdatum(startdatum);
                            return;
                        }
                        XMeldestrategieMeldeTyp xMsMt = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTypObj);

                        DateUtil startdatum = new DateUtil();
                        // Back-dates the start by the days before the first reminder. Example: a
                        // first-reminder value of 3 sets the start date to today minus 3 days.
                        startdatum = startdatum.getOnlyDate().addDay(-xMsMt.getBeErsteErinnerung());
                        person.setBuchungserinnerungStartdatum(startdatum);
                    }
                }
            });

			JMABCheckBoxMenuItem menuItem_2 = new JMABCheckBoxMenuItem(launcher, "2 Buchungserinnerung");
			menuItem_2.setSelected(person.getBuchungserinnerungsStatus() != null && person.getBuchungserinnerungsStatus().intValue() == Person.ZWEITE_BUCHUNGSERINNERUNG);
			menuItem_2.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        person.setBuchungserinnerungsStatus(Person.ZWEITE_BUCHUNGSERINNERUNG);

                        MeldeTyp meldeTypObj  = dataserver.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
                        MeldeStrategie meldeStrategie = person.getMeldeStrategie(meldeTypObj);
                        if (meldeStrategie == null || meldeTypObj == null) {
                            DateUtil startdatum = new DateUtil();
                            startdatum = startdatum.getOnlyDate();
                            person.setBuchungserinnerungStartdatum(startdatum);
                            return;
                        }
                        XMeldestrategieMeldeTyp xMsMt = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTypObj);

                        DateUtil startdatum = new DateUtil();
                        // Back-dates past both reminder periods plus one day. Example: first 3 and
                        // second 2 give 3+1+2 = 6 days before today.
                        startdatum = startdatum.getOnlyDate().addDay(-(xMsMt.getBeErsteErinnerung()+1+xMsMt.getBeZweiteErinnerung()));
                        person.setBuchungserinnerungStartdatum(startdatum);
                    }
                }
            });

			JMABCheckBoxMenuItem menuItem_3 = new JMABCheckBoxMenuItem(launcher, "3 Buchungserinnerung");
			menuItem_3.setSelected(person.getBuchungserinnerungsStatus() != null && person.getBuchungserinnerungsStatus().intValue() == Person.DRITTE_BUCHUNGSERINNERUNG);
			menuItem_3.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        person.setBuchungserinnerungsStatus(Person.DRITTE_BUCHUNGSERINNERUNG);

                        MeldeTyp meldeTypObj  = dataserver.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BUCHUNGSERINNERUNG);
                        MeldeStrategie meldeStrategie = person.getMeldeStrategie(meldeTypObj);
                        if (meldeStrategie == null || meldeTypObj == null) {
                            DateUtil startdatum = new DateUtil();
                            startdatum = startdatum.getOnlyDate();
                            person.setBuchungserinnerungStartdatum(startdatum);
                            return;
                        }
                        XMeldestrategieMeldeTyp xMsMt = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTypObj);

                        DateUtil startdatum = new DateUtil();
                        // Adds the third period and a further day. Example: first 3, second 2 and
                        // third 4 give 3+1+2+1+4 = 11 days before today.
                        startdatum = startdatum.getOnlyDate().addDay(-(xMsMt.getBeErsteErinnerung()+1+xMsMt.getBeZweiteErinnerung()+1+xMsMt.getBeDritteErinnerung()));
                        person.setBuchungserinnerungStartdatum(startdatum);
                    }
                }
            });

			// The group allows only one checked level. Picking one unchecks the previous item, and
			// the listeners ignore that DESELECTED event.
			ButtonGroup bg = new ButtonGroup();
			bg.add(menuItem_0);
			bg.add(menuItem_1);
			bg.add(menuItem_2);
			bg.add(menuItem_3);

			// This item is enabled only when the person is currently bookable, so the user can
			// only uncheck it. Unchecking clears the activity of the work contract valid at the
			// server date.
			JMABCheckBoxMenuItem be_pflicht = new JMABCheckBoxMenuItem(launcher, "Buchungspflichtig");
			be_pflicht.setSelected(person.isBuchungspflichtig());
			be_pflicht.addItemListener(new ItemListener() {
				@Override
                public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() != ItemEvent.SELECTED){
						person.getWorkContract(dataserver.getServerDate()).setActivity(null);
					}
				}
			});
			be_pflicht.setEnabled(person.isBuchungspflichtig());

			JMABCheckBoxMenuItem auto_buchungserinnerung = new JMABCheckBoxMenuItem(launcher, "Autom. Buchungseinnerung");
			// A null automatic-reminder flag is shown as unchecked; toggling writes an explicit
			// true or false.
			auto_buchungserinnerung.setSelected(person.getIsAutomatischeBuchungserinnerung() != null && person.getIsAutomatischeBuchungserinnerung());
			auto_buchungserinnerung.addItemListener(new ItemListener() {
				@Override
                public void itemStateChanged(ItemEvent e) {
					if(e.getStateChange() == ItemEvent.SELECTED){
						person.setIsAutomatischeBuchungserinnerung(true);
					}else{
						person.setIsAutomatischeBuchungserinnerung(false);
					}
				}
			});

			developer.add(menuItem_0);
			developer.add(menuItem_1);
			developer.add(menuItem_2);
			developer.add(menuItem_3);
			// Separates the exclusive reminder levels from the two independent switches.
			developer.add(new JPopupMenu.Separator());
			developer.add(be_pflicht);
			developer.add(auto_buchungserinnerung);

			return developer;
		} else {
			// An empty menu is returned instead of null, so the caller can add it unchanged.
			return new JMABMenu(launcher);
		}
	}

	/**
	 * Exports the external time data for this person; the two further arguments are passed as
	 * null.
	 */
	private JMenuItem getZeitdatenExportFremdPersonen(Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Export Zeitdaten Fremdleistung"),graphic.getIconsForAnything().getExcel());
		item.setEMPSModulAbbildId("M_OGM.$PersonenGruppe_X.A_Aktionen.A_Export.A_Zeitdaten");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ZeitdatenExportFremdPersonen zeitdatenExportFremdPersonen = new ZeitdatenExportFremdPersonen(launcher, moduleInterface);
				zeitdatenExportFremdPersonen.export(person, null, null);
			}
		});
		return item;
	}

	/**
	 * Company overload of the working-time conflicts dialog; the team overload below differs only
	 * in the object and id.
	 */
	private JMenuItem getArbeitszeitkonflikte(final Company company) {
		JMABMenuItem item = new JMABMenuItem(
				launcher,
				dict.translate("Arbeitszeitkonflikte")
				+ "…",
				graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Arbeitszeitkonflikte");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new DialogArbeitszeitkonflikte(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	/**
	 * Team overload, opened by the dialog constructor with the team.
	 */
	private JMenuItem getArbeitszeitkonflikte(final Team team) {
		JMABMenuItem item = new JMABMenuItem(
				launcher,
				dict.translate("Arbeitszeitkonflikte")
				+ "…",
				graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Arbeitszeitkonflikte");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new DialogArbeitszeitkonflikte(moduleInterface, launcher, team);
			}
		});
		return item;
	}

	/**
	 * Booking working time for passive persons of a company; the dialog receives the company.
	 */
	private JMenuItem getArbeitszeitverbuchung(final Company company) {
		JMABMenuItem item = new JMABMenuItem(
				launcher,
				dict.translate("Arbeitszeitverbuchung passive Personen")
				+ "…",
				graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_OGM.D_Firma.A_Aktionen.A_Arbeitszeitverbuchung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new DialogArbeitszeitverbuchen(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	/**
	 * Team overload of the passive-person booking, with a "D_Team" id.
	 */
	private JMenuItem getArbeitszeitverbuchung(final Team team) {
		JMABMenuItem item = new JMABMenuItem(
				launcher,
				dict.translate("Arbeitszeitverbuchung passive Personen")
				+ "…",
				graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_OGM.D_Team.A_Aktionen.A_Arbeitszeitverbuchung");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
				new DialogArbeitszeitverbuchen(moduleInterface, launcher, team);
			}
		});
		return item;
	}
}
