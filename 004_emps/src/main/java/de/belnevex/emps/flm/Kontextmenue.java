/*
 * Builds the right-click menu for nodes of the organisation tree. kontextMenue checks the runtime
 * type of the clicked object (Company, Team or Person) and adds matching items to the popup and to
 * the inherited subMenuFunktionen submenu. Each getter builds a new item with a translated
 * caption, a module-image id string and a listener that opens a dialog, wizard or action for the
 * object it captured. The link-copy action and the export submenu are single fields that are
 * reused and re-targeted on every call. The add-person paths write workcontract and team changes
 * straight into the data model.
 */
package de.belnevex.emps.flm;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnwesenheitslisteDialog;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.LoginLogout;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.base.xml.vorlage.XmlExportaufrufContainerMenu;
import de.belnevex.emps.flm.dialog.InsertTeam;
import de.belnevex.emps.flm.dialog.PersonAusAustrittSuchen;
import de.belnevex.emps.flm.dialog.PersonWandelnInEigeneOrgaPerson;
import de.belnevex.emps.flm.dialog.WizardPersonFLM;
import de.belnevex.emps.ogm.dialog.InterneAPsNachExterneKonvertierenDialog;
import de.belnevex.emps.ogm.dialog.buchungsbilanz.BuchungsbilanzFilterDialog;
import de.belnevex.emps.orga.action.ActionPasswort;
import de.belnevex.emps.orga.dialog.AustrittPerson;
import de.belnevex.emps.orga.dialog.DialogArbeitszeitverbuchen;
import de.belnevex.emps.orga.export.ZeitdatenExportFremdPersonen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameter is Object because kontextMenue receives any tree node and picks items by
 * instanceof. Fields such as launcher, moduleInterface, dict, graphic, dataserver, parentWindow
 * and subMenuFunktionen are not declared here and come from the superclass.
 */
public class Kontextmenue extends AbstractKontextMenueEMPS<Object> {
	private static final Logger log = LoggerFactory.getLogger(Kontextmenue.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Used only as the owner window of PersonAusAustrittSuchen; the other dialogs take
	 * moduleInterface.getFrame() or parentWindow instead.
	 */
	private final Flm flmFrame;
	/**
	 * Handed to InsertTeam so that dialog can work with the same tree.
	 */
	private final JTreeOrga tree;
	/**
	 * Stays null until getVerknuepfungKopierenAction first runs, so always read it through that
	 * getter.
	 */
	private VerknuepfungKopierenAction verknuepfungKopierenAction;
	/**
	 * Field initializers run after the super constructor returns, so these base getters are called
	 * only after super(flmFrame, moduleInterface, launcher) has finished. One instance serves
	 * every popup and is refilled per object by removeAndAddMenuItems.
	 */
	private final XmlExportaufrufContainerMenu subMenuExporte = new XmlExportaufrufContainerMenu(super.getModuleInterface(), super.getLauncher(), "FLM");

	public Kontextmenue(LauncherInterface launcher, ModuleInterface moduleInterface, Flm flmFrame, JTreeOrga tree) {
		super(flmFrame, moduleInterface, launcher);

		this.flmFrame = flmFrame;
		this.tree = tree;

		// Turns on report generation in the base menu, using a controller built from the same
		// moduleInterface and launcher.
		super.setBerichtswesen(true, new BerichtsgenerierungsController(moduleInterface, launcher));
	}

	/**
	 * Branches are tested in the order Company, Team, Person. Any other object gets no items from
	 * this method. The x and y coordinates are not used in this body.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Runs before the type checks, so the shared action points at the current object even for
		// types that never add it. This stops a later click from copying a link to an earlier
		// object.
		getVerknuepfungKopierenAction().setObject(obj);
		if (obj instanceof Company) {
			Company company = (Company)obj;
			add(getEinfuegenTeam(company));
			add(getEinfuegenPerson(company));
			add(getEinfuegenPersonAusAustritte(company));
			add(getEinfuegenPersonAusEigeneOrga(company));
			add(getVerknuepfungKopierenAction());
			addSeparator();
			add(getZeigeAlleTeams(company));
			add(getVersteckeAlleTeams(company));
			addSeparator();
			// Returns the shared export submenu, refilled for this company, and adds it to the
			// popup.
			add(subMenuExporte.removeAndAddMenuItems(company));
			subMenuFunktionen.add(getAnwesenheitslisteCompany(company));
			subMenuFunktionen.add(getBuchungsbilanzInCompany(company));
			subMenuFunktionen.add(getArbeitszeitverbuchung(company));
			subMenuFunktionen.add(getVerteilung(company));

		}
		else if (obj instanceof Team) {
			Team team = (Team)obj;
			add(getEinfuegenPerson(team));
			add(getEinfuegenPersonAusAustritte(team));
			add(getEinfuegenPersonAusEigeneOrga(team));
			add(getTeamLoeschen(team));
			add(getVerknuepfungKopierenAction());
			addSeparator();
			add(subMenuExporte.removeAndAddMenuItems(team));
			subMenuFunktionen.add(getAnwesenheitslisteTeam(team));
			subMenuFunktionen.add(getBuchungsbilanzInTeam(team));
			subMenuFunktionen.add(getArbeitszeitverbuchung(team));
			subMenuFunktionen.add(getVerteilung(team));
		}
		else if (obj instanceof Person) {
			Person person = (Person)obj;
			add(getPersonAustritt(person));
			add(getPersonLoeschen(person));
			// The conversion item is offered only when the person has a current workcontract that
			// has an FLM cost centre. The null check on the contract comes first, so
			// getFlmCostcentre is never called on null.
			if(person.getCurrentWorkcontract()!=null && person.getCurrentWorkcontract().getFlmCostcentre()!=null) {
				add(getPersonWandelnEigeneOrga(person));
			}
			add(getVerknuepfungKopierenAction());
			addSeparator();
			add(subMenuExporte.removeAndAddMenuItems(person));
			subMenuFunktionen.add(getZeitdatenExportFremdPersonen(person));
			subMenuFunktionen.add(getLoginLogout(person));
			subMenuFunktionen.add(getLoeschenPersonenbezogenerDaten(person));
			JMenuItem passwortItem = getPasswort(person);
			// Compares by reference, not equals. For any person other than the logged-in one the
			// caption becomes "Passwort zurücksetzen"; the logged-in person keeps the caption
			// ActionPasswort supplies.
			if(launcher.getLoginPerson() != (Person) obj) {
				passwortItem.setText(dict.translate("Passwort zurücksetzen"));
			}
			subMenuFunktionen.add(passwortItem);
		}
	}
	
	/**
	 * Creates the action once and returns the same instance afterwards. It is shared by the
	 * Company, Team and Person branches.
	 */
	private VerknuepfungKopierenAction getVerknuepfungKopierenAction() {
		if(verknuepfungKopierenAction == null) {
			verknuepfungKopierenAction = new VerknuepfungKopierenAction(getModuleInterface().getFrame(), getLauncher());
		}
		return verknuepfungKopierenAction;
	}

	private JMenuItem getPersonAustritt(final Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Austritt"), graphic.getIconsForPerson().getPersonStatus());
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Austritt");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The constructor call alone is relied on to show the dialog; the new object is
				// not kept.
				new AustrittPerson(moduleInterface.getFrame(), person, launcher);
			}
		});
		return item;
	}
	
	private JMenuItem getPersonWandelnEigeneOrga(final Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Wandeln in Eigene Organisations-Person"), graphic.getIconsForPerson().getPersonStatus());
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_PersonWandelnInEigeneOrgaPerson");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PersonWandelnInEigeneOrgaPerson personWandelnInEigeneOrgaPerson = new PersonWandelnInEigeneOrgaPerson(moduleInterface, person, launcher);
				personWandelnInEigeneOrgaPerson.setVisible(true);
			}
		});
		return item;
	}

	/**
	 * Takes a PersistentEMPSObject, but kontextMenue only calls it with a Company. The listener
	 * creates a fresh InsertTeam on each click.
	 */
	private JMenuItem getEinfuegenTeam(final PersistentEMPSObject persistentEMPSObject) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Neues Team") + "\u2026", graphic.getIconsForPerson().getTeam().getIconAdd());
		item.setToolTipText(dict.translate("Einfügen eines Teams"));
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_Erstellen");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InsertTeam insertTeam = new InsertTeam(moduleInterface, launcher, persistentEMPSObject, tree);
				insertTeam.setVisible(true);
			}
		});
		return item;
	}

	private JMenuItem getLoginLogout(final Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Sitzungszeiten"));
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_LoginLogout");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoginLogout dialog = new LoginLogout(moduleInterface, launcher, person);
				dialog.setVisible(true);
			}
		});
		return item;
	}

	/**
	 * The Team and Company overloads differ only in their icon and in the static type passed to
	 * setParent. Java picks the overload at compile time from the declared type of the argument.
	 */
	private JMenuItem getEinfuegenPerson(final Team team) {
		String caption = dict.translate("Person hinzufügen") + "\u2026";
		String toolTip = dict.translate("Hierdurch kann eine Person hinzugefügt werden. Stammt die Person aus einem anderen Modul kann Sie hiermit übernommen werden.");
		JMABMenuItem item = new JMABMenuItem(launcher, caption, graphic.getIconsForPerson().getMan().getIconAdd());
		item.setToolTipText(caption, toolTip);
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Erstellen");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new wizard is built on every click, so no parent or input carries over from an
				// earlier run.
				WizardPersonFLM wizardPersonFLM = new WizardPersonFLM(launcher, moduleInterface);
				wizardPersonFLM.setParent(team);
				AscWizard wizard = wizardPersonFLM.getWizard();
				wizard.setVisible(true);
			}
		});
		return item;
	}

	private JMenuItem getEinfuegenPerson(final Company company) {
		String caption = dict.translate("Person hinzufügen") + "\u2026";
		String toolTip = dict.translate("Hierdurch kann eine Person hinzugefügt werden. Stammt die Person aus einem anderen Modul kann Sie hiermit übernommen werden.");
		JMABMenuItem item = new JMABMenuItem(launcher, caption, graphic.getIconsForPerson().getPerson().getIconAdd());
		item.setToolTipText(caption, toolTip);
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Erstellen");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WizardPersonFLM wizardPersonFLM = new WizardPersonFLM(launcher, moduleInterface);
				wizardPersonFLM.setParent(company);
				AscWizard wizard = wizardPersonFLM.getWizard();
				wizard.setVisible(true);
			}
		});
		return item;
	}

	/**
	 * Building PersonAusAustrittSuchen can be slow, so doInBackground runs it on a worker thread.
	 * done() then shows the dialog on the Swing event thread. The result is applied only to a
	 * Company or a Team; any other OrganisationsElement is ignored.
	 */
	private JMenuItem getEinfuegenPersonAusAustritte(final OrganisationsElement organisationsElement) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Ausgetretene Person hinzufügen") + "\u2026", graphic.getIconsForPerson().getPerson().getIconAdd());
		item.setToolTipText(dict.translate("Ausgetretene Person hinzufügen"), dict.translate("Fügt eine ausgetretene Person hinzu."));
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Erstellen");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				SwingWorker<PersonAusAustrittSuchen, Void> doBackgroundWork = new SwingWorker<PersonAusAustrittSuchen, Void>() {
					@Override
					protected PersonAusAustrittSuchen doInBackground() throws Exception {
						return new PersonAusAustrittSuchen(flmFrame, moduleInterface, launcher);
					}
					@Override
					protected void done() {
						try {
							PersonAusAustrittSuchen personAusAustrittSuchen = get();
							// getPerson is read right after setVisible(true) returns. A selection
							// is seen here only if setVisible blocks, as it does for a modal
							// dialog; otherwise person is null and nothing is added.
							personAusAustrittSuchen.setVisible(true);
							Person person = personAusAustrittSuchen.getPerson();
							if( person != null ) {
								if(organisationsElement instanceof Company) {
									Company company = (Company)organisationsElement;
									// For a company the person is added with the flags and
									// arguments shown, not through a new workcontract.
									company.addPerson(person, false, null);
								} else if(organisationsElement instanceof Team) {
									Team team = (Team)organisationsElement;
									// For a team a new workcontract is created that starts at the
									// server date, with all seven boolean options set to false.
									person.createAndGetWorkContract(team, null, dataserver.getServerDate(), false, false, false, false, false, false, false);
								}
							}
						} catch (InterruptedException e) {
							// Failures are only logged. The user sees no message and no person is
							// added.
							log.error("Caught Exception", e);
						} catch (ExecutionException e) {
							log.error("Caught Exception", e);
						}
					}
				};
				doBackgroundWork.execute();
			}
		});
		return item;
	}

	/**
	 * The flow is: pick a person anywhere; confirm; then choose whether to change the status. Yes
	 * re-targets existing workcontracts. No creates a new contract copied from the last one.
	 * Cancel does nothing. Every path that changes contracts ends with the internal-to-external
	 * conversion dialog.
	 */
	private JMenuItem getEinfuegenPersonAusEigeneOrga(final OrganisationsElement organisationsElement) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Person aus eigener Organisation hinzufügen") + "\u2026", graphic.getIconsForPerson().getPerson().getIconAdd());
		item.setToolTipText(dict.translate("Person aus eigener Organisation hinzufügen"), dict.translate("Fügt eine Person aus der eigenen Organisation hinzu."));
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Erstellen");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getPerson is read at once after construction, so the search must finish inside
				// the constructor; a null result ends the action.
				SearchPerson sp = new SearchPerson(moduleInterface.getFrame(), launcher, SearchPerson.Suchort.UEBERALL, false);
				Person person = sp.getPerson();					

				if( person != null) {
					String str = dict.translate( "<html>Möchten Sie die Person <strong>%1$s</strong> hinzufügen?</html>");
					// %1$s in the translated HTML text is replaced by the person's name.
					str = String.format( str, person.getName());
					int result = JOptionPane.showConfirmDialog( moduleInterface.getFrame(), str, dict.translate( "Nachricht"), JOptionPane.YES_NO_OPTION); 
					if( JOptionPane.YES_OPTION == result ) {
						// This starting value is always overwritten by the dialog result on the
						// next lines.
						int resultBestehendenStatusAendern = 0;
						String strBestehendenStatusAendern = dict.translate(
								"<html>Soll der aktuelle Status geändert werden?</html>");
						resultBestehendenStatusAendern = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), strBestehendenStatusAendern, dict.translate("Nachricht"), JOptionPane.YES_NO_CANCEL_OPTION); 
						switch (resultBestehendenStatusAendern) {
						case JOptionPane.YES_OPTION:
						{
							/* Bei nur einem Arbeitsvertrag wird nur der aktuelle geändert. */
							List<? extends Workcontract> allWorkContract = person.getAllWorkContract();
							int resultAlleStatusAendern = JOptionPane.YES_OPTION;
							// The "all?" question is asked only when there are two or more
							// contracts. With one contract, or none, the code takes the NO branch
							// and changes only the current contract. For example, 3 contracts ask
							// the question; 1 contract skips it.
							if (allWorkContract.size()>1){
								String strAlleStatusAendern = dict.translate(
										"<html>Sollen alle geändert werden?</html>");
								resultAlleStatusAendern = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), strAlleStatusAendern, dict.translate("Nachricht"), JOptionPane.YES_NO_CANCEL_OPTION); 
							} else {
								resultAlleStatusAendern = JOptionPane.NO_OPTION;
							}
							// If the dialog is closed instead of answered, JOptionPane returns
							// CLOSED_OPTION. No case matches it, so nothing changes.
							switch (resultAlleStatusAendern) {
							case JOptionPane.YES_OPTION:
							{
								/* Status für alle ändern */
								Team angestelltTeam = null;
								for (Workcontract workcontract : allWorkContract) {
									if(organisationsElement instanceof Company) {
										Company company = (Company)organisationsElement;
										if(angestelltTeam == null) {
											Collection<Team> teams = company.getTeams();
											for (Team currentTeam: teams) {
												// The first company team whose name is null is used
												// as the employment team. If there is none, a new
												// team is created and hidden so it does not show as
												// a normal team.
												if(currentTeam.getName()== null) {
													angestelltTeam = currentTeam;
													break;
												}
											}
											if(angestelltTeam == null) {
												angestelltTeam = company.createAndGetTeam("Team", null);
												angestelltTeam.setHidden(true);
											}
										}
									} else if(organisationsElement instanceof Team) {
										Team team = (Team)organisationsElement;
										angestelltTeam = team;
									}
									// Every workcontract of the person, old ones included, is
									// pointed at the same team.
									workcontract.setAngestelltTeam(angestelltTeam);
								}
								InterneAPsNachExterneKonvertierenDialog dlg;
								dlg = new InterneAPsNachExterneKonvertierenDialog(moduleInterface.getFrame(), launcher, person);								
								// Whatever the user chooses, the team changes above are already
								// made. isOK only decides whether the conversion below runs.
								dlg.setVisible( true );
								if (dlg.isOK())
									dataserver.getPM().convertAPsToAPTyp(person.getAPZuordnungenByAPTyp(dataserver.getApTypByJavaConstant(2)), dataserver.getApTypByJavaConstant(3));
							}
							break;
							case JOptionPane.NO_OPTION:
							{
								/* Status für aktuelles Beschäftigungverhältnis ändern */
								Team angestelltTeam = null;
								// Resolves the team the same way as the all-contracts branch, but
								// only once, for the current contract.
								if(organisationsElement instanceof Company) {
									Company company = (Company)organisationsElement;
									Collection<Team> teams = company.getTeams();
									for (Team currentTeam: teams) {
										if(currentTeam.getName()== null) {
											angestelltTeam = currentTeam;
											break;
										}
									}
									if(angestelltTeam == null) {
										angestelltTeam = company.createAndGetTeam("Team", null);
										angestelltTeam.setHidden(true);
									}
								} else if(organisationsElement instanceof Team) {
									Team team = (Team)organisationsElement;
									angestelltTeam = team;
								}
								// Only the current workcontract is changed; earlier contracts keep
								// their team.
								person.getCurrentWorkcontract().setAngestelltTeam(angestelltTeam);
								InterneAPsNachExterneKonvertierenDialog dlg;
								dlg = new InterneAPsNachExterneKonvertierenDialog(moduleInterface.getFrame(), launcher, person);								
								dlg.setVisible( true );
								if (dlg.isOK())
									dataserver.getPM().convertAPsToAPTyp(person.getAPZuordnungenByAPTyp(dataserver.getApTypByJavaConstant(2)), dataserver.getApTypByJavaConstant(3));
							}
							break;
							case JOptionPane.CANCEL_OPTION:
								/* Nichts Tun */
								break;
							}
						}
						break;
						// The team is resolved exactly as in the Yes branch. The difference is
						// that the existing contracts stay as they are.
						case JOptionPane.NO_OPTION: // Möchten Sie Statusänderungen vornehmen?
						{
							/* Beschäftigungsverhältnis erstellen */
							Team angestelltTeam = null;
							if(organisationsElement instanceof Company) {
								Company company = (Company)organisationsElement;
								Collection<Team> teams = company.getTeams();
								for (Team currentTeam: teams) {
									if(currentTeam.getName()== null) {
										angestelltTeam = currentTeam;
										break;
									}
								}
								if(angestelltTeam == null) {
									angestelltTeam = company.createAndGetTeam("Team", null);
									angestelltTeam.setHidden(true);
								}
							} else if(organisationsElement instanceof Team) {
								Team team = (Team)organisationsElement;
								angestelltTeam = team;
							}
							// Copies the last workcontract into a new one starting at the server
							// date, assigned to the resolved team.
							person.duplicateAndGetLastWorkcontract(dataserver.getServerDate(), angestelltTeam);
							InterneAPsNachExterneKonvertierenDialog dlg;
							dlg = new InterneAPsNachExterneKonvertierenDialog(moduleInterface.getFrame(), launcher, person);								
							dlg.setVisible( true );
							if (dlg.isOK())
								dataserver.getPM().convertAPsToAPTyp(person.getAPZuordnungenByAPTyp(dataserver.getApTypByJavaConstant(2)), dataserver.getApTypByJavaConstant(3));
						}
						break;
						case JOptionPane.CANCEL_OPTION:
							/* Nichts Tun */
							break;
						}
					}
				}
			}
		});
		return item;
	}

	/**
	 * The action is bound to the person when it is built, and the item takes its caption and icon
	 * from that action. The person's class name is passed as a string argument.
	 */
	private JMABMenuItem getPersonLoeschen(Person person) {
		DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, moduleInterface.getFrame(), person, person.getKlassenname().toString(), null);
		JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_PersonLoeschen");
		return item;
	}

	/**
	 * Unlike the person variant, the action is built without an object, gets the team through
	 * setSelectedObject, and uses the inherited parentWindow as its owner.
	 */
	private JMABMenuItem getTeamLoeschen(Team team) {
		DeletePersistentAdmileoObjectAction deleteObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, parentWindow, team.getKlassenname().toString(),
				dict.translate("Objekt löschen"));
		deleteObjectAction.setSelectedObject(team);
		// Replaces the action's small icon with the team-delete icon before the item reads it.
		deleteObjectAction.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getTeam().getIconDelete());
		JMABMenuItem item = new JMABMenuItem(launcher, deleteObjectAction);
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_TeamLoeschen");
		return item;
	}

	/**
	 * The third constructor argument is null and the person is set afterwards. kontextMenue may
	 * still change the caption once this returns.
	 */
	private JMenuItem getPasswort(Person person) {
		ActionPasswort actionPasswort = new ActionPasswort(moduleInterface, launcher, null);
		actionPasswort.setObject(person);
		JMABMenuItem item = new JMABMenuItem(launcher, actionPasswort);
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Passwort");
		return item;
	}

	/**
	 * The popup itself is the parent of the message dialog; the message title is translated.
	 */
	private void showMessage(final String text) {
		final String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Reports counts for a Team or a Company and does nothing for other types. This is a plain
	 * JMenuItem, so it gets no module-image id.
	 */
	private JMenuItem getVerteilung(final PersistentEMPSObject persistentEMPSObject) {
		JMenuItem verteilung = new JMenuItem(dict.translate("Verteilung"));
		verteilung.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				if (persistentEMPSObject instanceof Team) {
					Team theTeam = (Team) persistentEMPSObject;
					// Example: a team whose getAllTeams() returns 2 entries and whose
					// getCountAllPersons() returns 5 produces "2 Team(s)", "5 Person(en)" followed
					// by the team name.
					int ct = theTeam.getAllTeams().size();
					int cp = theTeam.getCountAllPersons();
					showMessage(String.format(dict.translate("<html>Es befinden sich<ul><li>%1$s Team(s)</li> <b><li> %2$s Person(en)</b></li></ul>in <b>%3$s</b></html>"), ct, cp, theTeam.getName()));
				}
				else if (persistentEMPSObject instanceof Company) {
					Company theCompany = (Company) persistentEMPSObject;
					int cc = theCompany.getCountAllCompanies();
					int ct = theCompany.getAllTeams().size();
					int cp = theCompany.getCountAllPersons();
					// The positional specifiers %1$s to %4$s map in order to companies, teams,
					// persons and name.
					showMessage(String.format(dict.translate("<html>Es befinden sich <ul><li>%1$s Firmen</li><li>%2$s Team(s)</li> <li>%3$s Person(en)</li></ul>in <b>%4$s</b></html>"), cc, ct, cp, theCompany.getName()));
				}
			}
		});
		return verteilung;
	}

	/**
	 * Diese Methode erzeugt einen Menueeintrag, mit dem alle Teams der Firma angezeigt werden.
	 *
	 * @return das Menueitem.
	 */
	private JMenuItem getZeigeAlleTeams(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("zeige alle Teams"), null);
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_AlleTeamsZeigen");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the company's direct teams from getTeams() are changed. This also shows the
				// hidden unnamed team created by the add-person paths.
				Collection<Team> teams = company.getTeams();
				for (Team team : teams) {
					team.setHidden(false);
				}
			}
		});
		return item;
	}

	private JMenuItem getZeitdatenExportFremdPersonen(Person person) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Export Zeitdaten Fremdleistung"), graphic.getIconsForAnything().getExcel());
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_Export.A_Zeitdaten");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ZeitdatenExportFremdPersonen zeitdatenExportFremdPersonen = new ZeitdatenExportFremdPersonen(launcher, moduleInterface);
				// Exports the time data for this person only; the two other arguments are passed
				// as null.
				zeitdatenExportFremdPersonen.export(person, null, null);
			}
		});
		return item;
	}

	/**
	 * Diese Methode erzeugt einen Menueeintrag, mit dem alle Teams der Firma versteckt werden.
	 *
	 * @return das Menueitem.
	 */
	private JMenuItem getVersteckeAlleTeams(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("verstecke alle Teams"), null);
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_AlleTeamsVerstecken");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides every direct team of the company. Nested teams are not visited here.
				Collection<Team> teams = company.getTeams();
				for (Team team : teams) {
					team.setHidden(true);
				}
			}
		});
		return item;
	}

	private JMABMenuItem getBuchungsbilanzInCompany(Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Buchungsbilanz") + "\u2026", graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_FLM.D_Firma.A_Aktionen.A_Buchungsbilanz");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is shown by its constructor alone; the reference is not kept.
				new BuchungsbilanzFilterDialog(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	private JMABMenuItem getBuchungsbilanzInTeam(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Buchungsbilanz") + "\u2026", graphic.getIconsForPerson().getPerson());
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_Buchungsbilanz");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new BuchungsbilanzFilterDialog(moduleInterface, launcher, team);
			}
		});
		return item;
	}
	
	/**
	 * The Company and Team variants differ only in the object passed, the tooltip and the
	 * module-image id.
	 */
	private JMABMenuItem getAnwesenheitslisteCompany(Company company) {
		JMABMenuItem anwesenheitsListeCompany = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		anwesenheitsListeCompany.setToolTipText(dict.translate("Anwesenheitsliste für alle Personen die zur Firma und darunter liegenden Teams gehören"));
		anwesenheitsListeCompany.setEMPSModulAbbildId("M_FLM.D_Firma.A_Aktionen.A_Anwesenheitsliste");
		anwesenheitsListeCompany.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both visibility options are set on the launcher before the dialog is built, so
				// the dialog is created with them already in place.
				launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X", "A_Anwesenheitsliste");
				launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X.A_Aktionen.$Anwesenheitsliste_Konfigurierbare_X");
				// The company is passed as both object arguments.
				new AnwesenheitslisteDialog(moduleInterface, launcher, company, company).setVisible(true);
			}
		});
		return anwesenheitsListeCompany;
	}
	
	private JMABMenuItem getAnwesenheitslisteTeam(Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Anwesenheitsliste"), graphic.getIconsForNavigation().getCalendar_Year());
		item.setToolTipText(dict.translate("Anwesenheitsliste für alle Personen die zum Team und darunter liegenden Teams gehören"));
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_Anwesenheitsliste");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				launcher.setVisibilityOption("$Anwesenheitsliste_Konfigurierbare_X", "A_Anwesenheitsliste");
				launcher.setVisibilityOption("$Anwesenheitsliste_X", "$FirmaTeamPerson_X.A_Aktionen.$Anwesenheitsliste_Konfigurierbare_X");
				new AnwesenheitslisteDialog(moduleInterface, launcher, team, team).setVisible(true);
			}
		});
		return item;
	}
	
	/**
	 * Overloaded with the Team variant below; the static type of the argument chosen in
	 * kontextMenue decides which one runs.
	 */
	private JMenuItem getArbeitszeitverbuchung(final Company company) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Arbeitszeitverbuchung passive Personen") + "\u2026", graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_FLM.D_Firma.A_Aktionen.A_Arbeitszeitverbuchung");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new DialogArbeitszeitverbuchen(moduleInterface, launcher, company);
			}
		});
		return item;
	}

	private JMenuItem getArbeitszeitverbuchung(final Team team) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Arbeitszeitverbuchung passive Personen") + "\u2026", graphic.getIconsForNavigation().getCalendar_Year());
		item.setEMPSModulAbbildId("M_FLM.D_Team.A_Aktionen.A_Arbeitszeitverbuchung");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new DialogArbeitszeitverbuchen(moduleInterface, launcher, team);
			}
		});
		return item;
	}

	/**
	 * The delete runs only after a warning-style OK/Cancel confirmation. The call on Person does
	 * the deleting or anonymising itself.
	 */
	private JMABMenuItem getLoeschenPersonenbezogenerDaten(Person person) {
		Icon icon = graphic.getIconsForPerson().getKey();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Löschen personenbezogener Daten"), icon);
		item.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Aktionen.loeschenPersonenbezogenerDaten");
		item.setToolTipText(dict.translate("Löscht bzw. anonymisiert alle Personenbezogenen Daten"));
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// UiUtils shows the dialog with the translation dictionary and returns the option
				// the user chose.
				int answer = UiUtils.showMessageDialog(
						moduleInterface.getFrame(),
						dict.translate("Sollen die personebezogenen Daten wirklich gelöscht werden?"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE,
						dict);
				// OK deletes the data; Cancel and closing the dialog fall through without action.
				switch (answer){
				case JOptionPane.OK_OPTION:
					person.loeschenPersonenbezogenerDaten();
					break;
				case JOptionPane.NO_OPTION:
					break;
				}
			};
		});
		return item;
	}
}
