/*
 * Builds the right-click menu for a person in the REM module. When the base class asks for a menu
 * on an object, kontextMenue acts only on a Person. It fills the menu with favourite and blacklist
 * actions, project and supplier entries, e-mail and Word template menus, a communication submenu,
 * deletion and a deceased flag. Which entries appear depends on the person's group, root company
 * and access companies, on active modules and on the login person's rights. A per-person Listener,
 * registered on each build, lets the template actions record an offer to a customer contact before
 * a document is produced.
 */
package de.belnevex.emps.rem;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.SearchAnsprechpartnerDialog;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.dialog.ChooseAPTypForPersonalverleihprojekt;
import de.belnevex.emps.base.ui.dialog.wizard.new_company.NewCompanyWizard;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.base.ui.search.luceneSearch.SearchPresenter;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.projectbase.newprojectwizard.NewProjectWizard;
import de.belnevex.emps.rem.action.ActionAddPersonToBlacklist;
import de.belnevex.emps.rem.action.ActionAddPersonToFavoriten;
import de.belnevex.emps.rem.action.ActionEmailVorlage;
import de.belnevex.emps.rem.action.ActionRemovePersonFromBlacklist;
import de.belnevex.emps.rem.action.ActionRemovePersonFromFavoriten;
import de.belnevex.emps.rem.dialog.AngebotAnlegenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses launcher, dict, graphic, dataserver, moduleInterface, subMenuKommunikation and
 * subMenuFunktionen, which come from the base class and are not declared here.
 */
public class Kontextmenue extends AbstractKontextMenueEMPS {
	private static final Logger log = LoggerFactory.getLogger(Kontextmenue.class);

	/**
	 * The module that owns this menu; its frame parents several dialogs, and it is passed as both
	 * host arguments to the favourite, blacklist and e-mail template actions.
	 */
	private final Rem rem;
	private final Properties properties;
	/**
	 * The launcher's login person, cast to Person once at construction.
	 */
	private final Person loginPerson;
	/**
	 * Reassigned by getSendEmail each time the communication submenu is built, so it only ever
	 * refers to the latest item.
	 */
	private JMABMenuItem emailSchreiben;
	private JMABMenuItem openWord;

	/**
	 * The same module object is passed twice to the base class, and the menu itself is tied to the
	 * M_REM permission id with no arguments.
	 */
	public Kontextmenue(final LauncherInterface lau, final Rem rem) {
		super(rem, rem, lau);
		this.rem = rem;
		loginPerson = (Person) launcher.getLoginPerson();
		properties = launcher.getPropertiesForModule("SETTINGS");
		setEMPSModulAbbildId("M_REM", new ModulabbildArgs[] {});
	}

	/**
	 * Wraps the generic delete action for the given object, using its class name as the label
	 * argument. The item gets its own permission id, so the entry can be hidden separately from
	 * the rest of the menu.
	 */
	private JMenuItem getLoeschenPerson(final PersistentAdmileoObject obj) {
		final DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher,
				moduleInterface.getFrame(), obj, obj.getKlassenname().toString(), null);
		final JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);

		item.setEMPSModulAbbildId("M_REM.A_Aktionen.A_PersonLoeschen", new ModulabbildArgs[0]);
		return item;
	}

	@Override
	protected void kontextMenue(final Object obj, final int x, final int y) {
		// Drops the listener registered for the previously shown person. Without this, each
		// opening would add one more listener, and template actions would ask about offers for
		// earlier persons as well.
		listeners.clear();

		if ((obj != null) && (obj instanceof Person)) {
			final Person person = (Person) obj;
			// Sets the $QuellModul_X visibility option first, before the communication items whose
			// permission ids contain that placeholder are created.
			setModulabbild(person);
			final JMABMenu menuFavoriten = new JMABMenu(launcher, dict.translate("Persönliche Favoriten"));
			this.add(menuFavoriten);

			final ActionAddPersonToFavoriten actionAddPersonToFavoriten = new ActionAddPersonToFavoriten(rem, rem, launcher);
			actionAddPersonToFavoriten.setPerson(person);
			menuFavoriten.add(actionAddPersonToFavoriten);

			final ActionRemovePersonFromFavoriten actionRemovePersonFromFavoriten = new ActionRemovePersonFromFavoriten(rem, rem, launcher);
			actionRemovePersonFromFavoriten.setPerson(person);
			menuFavoriten.add(actionRemovePersonFromFavoriten);

			final JMABMenu menuPersoenlicheBlackliste = new JMABMenu(launcher, dict.translate("Persönliche Blackliste"));
			this.add(menuPersoenlicheBlackliste);

			final ActionAddPersonToBlacklist actionAddPersonToBlacklist = new ActionAddPersonToBlacklist(rem, rem, launcher);
			actionAddPersonToBlacklist.setPerson(person);
			menuPersoenlicheBlackliste.add(actionAddPersonToBlacklist);

			final ActionRemovePersonFromBlacklist actionRemovePersonToBlacklist = new ActionRemovePersonFromBlacklist(rem, rem, launcher);
			actionRemovePersonToBlacklist.setPerson(person);
			menuPersoenlicheBlackliste.add(actionRemovePersonToBlacklist);

			addSeparator();

			// The project submenu needs one of three things: a root company with a supplier
			// number, current membership of the own organisation, or a future entry date. Example:
			// a person with no root company but an entry date next month passes through the third
			// check.
			if ((person.getRootCompany() != null && person.getRootCompany().getLieferantennummer() != null) ||
					person.isEigeneOrgaPersonZurZeit() || person.hasEintrittInZukunft()) {
				// Even when the person qualifies, the project entries are offered only while the
				// APM module is active.
				if (launcher.isModuleActive("APM")) {
					final JMABMenu menuProjekt = new JMABMenu(launcher, dict.translate("Projekt"));
					menuProjekt.add(getNeuesProjekt(person));
					menuProjekt.add(getZuProjektHinzufuegen(person));
					this.add(menuProjekt);
				}
			}
			// Supplier entries are offered only for REM persons who have no root company and no
			// future entry date, so a person already linked to a supplier never sees them.
			if ((person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.REM) && (person.getRootCompany() == null) && !person.hasEintrittInZukunft()) {
				this.add(getLegeLieferantAn(person));
				this.add(getLieferantVerknuepfen(person));
			}
			final List<Company> zugriffsFirmen = person.getZugriffsFirmen();
			final Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();
			// Contact data is visible only if the login person's employing company is among the
			// person's access companies. A null access list counts as no access.
			final boolean showKontaktdaten = (zugriffsFirmen != null) && zugriffsFirmen.contains(loginPersonFirma);
			// Admins and developer mode bypass the company check. The same three-way rule gates
			// e-mail and letter items in getKommBewerber.
			if (showKontaktdaten || launcher.getLoginPerson().getIsAdmin() || launcher.getDeveloperMode()) {
				subMenuKommunikation.add(getVisitenkarte(person));
			}

			// Called by openWordDokument and handed to each e-mail template action, so the user
			// can pick a customer contact and optionally record that this person was offered to
			// that contact's company.
			addListener(new Listener() {

				@Override
				public Person notifyAndAddEmpfaenger() {
					final SearchAnsprechpartnerDialog searchAnsprechpartnerDialog = new SearchAnsprechpartnerDialog(moduleInterface, launcher, Company.TYP.KUNDE);

					final Person ansprechpartner = searchAnsprechpartnerDialog.getAnsprechpartner();

					if (ansprechpartner != null) {
						final Company company = ansprechpartner.getCompany();

						if (company != null) {
							String message = dict.translate("<html>Sollen für die Personen kenntlich gemacht werden, das sie an <strong>%1$s</strong> angeboten wurde(n)</html>");
							message = String.format(message, company.getName());
							final int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
									message,
									dict.translate("Nachricht"),
									JOptionPane.YES_NO_OPTION);
							// With YES_NO_OPTION the Yes button returns YES_OPTION, whose value
							// equals OK_OPTION. Pressing Yes therefore opens the offer dialog for
							// the single person.
							if (result == JOptionPane.OK_OPTION) {
								new AngebotAnlegenDialog(moduleInterface, launcher, new HashSet(Arrays.asList(new Person[] { person })), ansprechpartner);
							}

							// The contact is returned whether the user answered Yes or No; null is
							// returned only when no contact or no company was found.
							return ansprechpartner;

						}
					}
					return null;
				}
			});

			// Order matters: template menus are added to the main menu before getKommBewerber
			// attaches the communication submenu, and deletion comes after the separator.
			getEmailVorlagen(person);
			getWordVorlagen(person);
			getKommBewerber(person);
			addSeparator();

			// Deletion is offered only for persons of the REM group.
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.REM) {
				this.add(getLoeschenPerson(person));
			}

			// The deceased toggle goes into the functions submenu for every person, regardless of
			// group or rights.
			subMenuFunktionen.add(getPersonVerstorben(person));
		}

	}

	/**
	 * Completes the communication submenu and then adds it to the menu. Any business-card item
	 * added earlier in kontextMenue therefore stays at its top.
	 */
	private void getKommBewerber(final Person person) {
		subMenuKommunikation.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[] { });

		final List<Company> zugriffsFirmen = person.getZugriffsFirmen();
		final Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();
		final boolean showKontaktdaten = (zugriffsFirmen != null) && zugriffsFirmen.contains(loginPersonFirma);

		// E-mail and letter items follow the same visibility rule as the business card; otherwise
		// only the activity entry remains.
		if (showKontaktdaten || launcher.getLoginPerson().getIsAdmin() || launcher.getDeveloperMode()) {
			subMenuKommunikation.add(getSendEmail(person));
			subMenuKommunikation.add(getOpenWord(person));
			subMenuKommunikation.addSeparator();
		}
		subMenuKommunikation.add(getKommunikationsNotizenEinfuegen(person));
		this.add(subMenuKommunikation);
	}

	/**
	 * Opens the activity dialog for the person with both optional arguments null, after setting
	 * its direction flag to true.
	 */
	private JMenuItem getKommunikationsNotizenEinfuegen(final Person obj) {
		final Icon icon = graphic.getIconsForAnything().getEmail();
		final JMABMenuItem kommunikationsNotizenEinfuegen = new JMABMenuItem(launcher, dict.translate("Aktivität hinzufügen"), icon);
		kommunikationsNotizenEinfuegen.setEMPSModulAbbildId("M_REM.$QuellModul_X.A_Aktionen.A_Kommunikation.A_NotizEinfügen", new ModulabbildArgs[] { });
		kommunikationsNotizenEinfuegen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {

				final AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);
				addKommunikationsNotizen.setRichtung(true);
				addKommunikationsNotizen.setVisible(true);

			}
		});

		return kommunikationsNotizenEinfuegen;
	}

	/**
	 * Builds a call item whose click goes to sendTelefonat.
	 */
	private JMenuItem getSendTelefonat(final Person obj) {
		final Icon icon = graphic.getIconsForAnything().getPhone();
		final JMABMenuItem itemTelefonat = new JMABMenuItem(launcher, dict.translate("Person anrufen"), icon);
		itemTelefonat.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {
				sendTelefonat(obj);

			}
		});
		return itemTelefonat;
	}

	/**
	 * Acts only when the login person has automatic communication notes switched on. In that case
	 * it opens the same activity dialog as getKommunikationsNotizenEinfuegen; otherwise the click
	 * has no effect.
	 */
	private void sendTelefonat(final Person obj) {
		boolean autoNotiz = false;

		// Reads the flag from the launcher's login person at click time, not from the loginPerson
		// field captured in the constructor.
		if(((Person) launcher.getLoginPerson()).getAutoKomNotizen()){
			autoNotiz = true;
		}
		if(autoNotiz){
			final AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 0);

			final AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);
			addKommunikationsNotizen.setRichtung(true);
			addKommunikationsNotizen.setVisible(true);

		}

	}

	/**
	 * On click, fills the Word bookmark Adresse with a name and address block and leaves the
	 * cursor on the Betreff bookmark.
	 */
	private JMenuItem getOpenWord(final Person obj) {
		final Icon icon = graphic.getIconsForAnything().getWord();
		openWord = new JMABMenuItem(launcher, dict.translate("Brief schreiben"), icon);
		openWord.setEMPSModulAbbildId("M_REM.$QuellModul_X.A_Aktionen.A_Kommunikation.F_OpenWord", new ModulabbildArgs[] { });
		openWord.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {
				try {
					final MSWord word = new MSWord(launcher);

					if (word != null) {
						// Example: Anna Berg at Hauptstr. 5, 12345 Stadt, with business numbers
						// 111 and 222 gives "Anna Berg\nHauptstr. 5\n12345 Stadt\nPhone: 111\n
						// 222\n       ", then the fax block and three newlines.
						String text = obj.getFirstname() + " " + obj.getSurname();

						final Location location = obj.getGueltigeLocation();
						if (location != null) {
							text = text + "\n" + location.getStreet();
							text = text + " " + location.getStreetNumber();
							text = text + "\n" + location.getPlz().getPlz();
							text = text + " " + location.getPlz().getCity();
						}
						if ((obj.getAllGeschaeftlichTelefonNummern() != null) && !obj.getAllGeschaeftlichTelefonNummern().isEmpty()) {
							text = text + "\nPhone: ";
							for (final Telefonnummer tmpTelefonnummer : obj.getAllGeschaeftlichTelefonNummern()) {
								// Each number is followed by a newline and seven spaces, so the
								// next number lines up under the first one after "Phone: ".
								text = text + tmpTelefonnummer.getTelefonKomplett() + "\n       ";
							}
						}
						if ((obj.getAllFaxNummern() != null) && !obj.getAllFaxNummern().isEmpty()) {
							text = text + "\nFax:   ";
							for (final Telefonnummer tmpTelefonnummer : obj.getAllFaxNummern()) {
								text = text + tmpTelefonnummer.getTelefonKomplett() + "\n       ";
							}
						}
						text = text + "\n\n\n";
						word.fuelleTextMarken("Adresse", text);
						word.selektiereTextMarke("Betreff");
					}
					else {
						showMessage(dict.translate("Word konnte nicht geladen werden"));
					}
					word.entferneVorlage();
					word.show();
				} catch (final WordException e) {
					log.error("Caught Exception", e);
					log.error("Real Exception", e.getRealException());

					UiUtils.showMessage(moduleInterface.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic,
							UiUtils.TYPE_FEHLER);
				}
			}
		});
		return openWord;
	}

	/**
	 * Information dialog parented to this menu, titled with the translated "Nachricht" and shown
	 * with the red attention icon.
	 */
	private void showMessage(final String text) {
		final String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
	}

	/**
	 * On click, hands a recipient and a greeting to the launcher's mail function, or reports that
	 * no address is known.
	 */
	private JMenuItem getSendEmail(final Person obj) {
		final Icon icon = graphic.getIconsForAnything().getEmail();
		emailSchreiben = new JMABMenuItem(launcher, dict.translate("E-Mail schreiben"), icon);
		emailSchreiben.setEMPSModulAbbildId("M_REM.$QuellModul_X.A_Aktionen.A_Kommunikation.F_Emailschreiben", new ModulabbildArgs[] { });
		emailSchreiben.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {

				// The business address is preferred; the private address is used only when the
				// business one is null.
				String email = obj.getEmail();
				if (email == null) {
					email = obj.getPrivateEmail();
				}
				if (email != null) {
					final String betreff = dict.translate("");
					// Example: salutation name Herr and surname Meyer give "Hallo Herr Meyer,"
					// followed by a newline.
					final String inhalt = String.format(dict.translate("Hallo %1$s %2$s,\n"), obj.getSalutation().getName(), obj.getSurname());
					launcher.sendMail(email, betreff,
							inhalt, null);
				}
				else {
					showMessage(dict.translate("Die E-Mail Adresse ist nicht bekannt"));
				}
			}
		});
		return emailSchreiben;
	}

	/**
	 * Offers document templates from the template structure looked up by constant 3, restricted to
	 * the languages recorded for the person.
	 */
	private void getWordVorlagen(final Person person) {
		final VorlagenStruktur resumeeVorlagenStruktur = dataserver.getObjectsByJavaConstant(VorlagenStruktur.class,
				3);

		final List<DokumentenVorlage> dokumentenVorlagen = resumeeVorlagenStruktur.getDokumentenVorlagen();

		final Set<Sprachen> sprachen = new HashSet<Sprachen>();

		// Collects the distinct languages of the person's data languages, so duplicates collapse
		// into one set entry.
		final List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
		for (final XPersonDatensprache personDatensprache : allXPersonDatensprachen) {
			sprachen.add(personDatensprache.getSprache());
		}

		// The Word menu is added only when templates exist and the person has at least one
		// language.
		if ((dokumentenVorlagen != null) && (dokumentenVorlagen.size() > 0) && (sprachen.size() > 0)) {

			final JMABMenu wordVorlagen = new JMABMenu(launcher, dict.translate("Word öffnen"));
			wordVorlagen.setEMPSModulAbbildId("M_REM.A_Aktionen.A_PrintResumee", new ModulabbildArgs[] {});

			this.add(wordVorlagen);
			for (final DokumentenVorlage element : dokumentenVorlagen) {
				// Templates whose language the person does not have are skipped.
				if (sprachen.contains(element.getSprache())) {
					wordVorlagen.add(getWordAnPersonAusVorlage(element, person));
				}
			}
		}
	}

	/**
	 * Each template item captures its template and person; the click defers all work to
	 * openWordDokument.
	 */
	private JMABMenuItem getWordAnPersonAusVorlage(final DokumentenVorlage element, final Person person) {
		final Icon icon = graphic.getIconsForAnything().getWord();
		final String txt = String.format(dict.translate("Vorlage %1$s"), element.getName());

		final JMABMenuItem emailAnPersonAusVorlage = new JMABMenuItem(launcher, txt, icon);
		emailAnPersonAusVorlage.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent event) {

				openWordDokument(person, element);

			}
		});

		return emailAnPersonAusVorlage;
	}

	/**
	 * Callback asked for a recipient before a document is created; it returns the chosen contact
	 * or null.
	 */
	public interface Listener {
		Person notifyAndAddEmpfaenger();
	}

	/**
	 * Refilled on every menu build. It is passed by reference to ActionEmailVorlage, so those
	 * actions see the same set.
	 */
	private final Set<Kontextmenue.Listener> listeners = new HashSet<Kontextmenue.Listener>();

	public void addListener(final Listener listener) {
		listeners.add(listener);
	}

	/**
	 * Produces a résumé-style Word document for the person from the chosen template, after an
	 * editor has been picked.
	 */
	private void openWordDokument(final Person person, final DokumentenVorlage dokumentenVorlage) {
		try {

			final Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);

			// If no editor is chosen, the method stops before any listener is asked and before
			// Word is started.
			if (bearbeiter == null) {
				return;
			}

			// Each registered listener may open the contact and offer dialogs; their returned
			// contacts are not used here.
			for (final Listener listener : listeners) {
				listener.notifyAndAddEmpfaenger();
			}

			final MSWord word = new MSWord(launcher, dokumentenVorlage, false);

			// The returned set holds objects that caused problems while filling the document; null
			// means no problems were reported.
			final Set<PersistentEMPSObject> problemObjecteResumee = word.resumee(bearbeiter, person, dokumentenVorlage);

			// Any non-null set, even an empty one, produces the information message. The wording
			// mentions qualifications only if at least one problem object is a Skills.
			if (problemObjecteResumee != null) {
				boolean skills = false;
				for (final PersistentEMPSObject persistentEMPSObject : problemObjecteResumee) {
					if (persistentEMPSObject instanceof Skills) {
						final Skills skill = (Skills) persistentEMPSObject;
						skills = true;
					}
				}

				final String translate;
				if (skills) {
					translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
				}
				else {
					translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees");
				}

				UiUtils.showMessage(moduleInterface.getFrame(),
						translate,
						dict, graphic, UiUtils.TYPE_INFORMATION);
			}

			word.show();
		} catch (final WordException e) {
			log.error("Caught Exception", e);
			log.error("Real Exception", e.getRealException());

			UiUtils.showMessage(moduleInterface.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic,
					UiUtils.TYPE_FEHLER);
		}
	}

	/**
	 * Works like getWordVorlagen but for e-mail templates from the structure looked up by constant
	 * 9, and skips serial-mail templates.
	 */
	private void getEmailVorlagen(final Person person) {
		final VorlagenStruktur resumeeVorlagenStruktur = dataserver.getObjectsByJavaConstant(VorlagenStruktur.class,
				9);

		final List<EmailVorlage> dokumentenVorlagen = resumeeVorlagenStruktur.getEmailVorlageVorlagen();

		final Set<Sprachen> sprachen = new HashSet<Sprachen>();

		final List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
		for (final XPersonDatensprache personDatensprache : allXPersonDatensprachen) {
			sprachen.add(personDatensprache.getSprache());
		}

		if ((dokumentenVorlagen != null) && (dokumentenVorlagen.size() > 0) && (sprachen.size() > 0)) {
			// Checks first for at least one non-serial template in one of the person's languages,
			// so the menu is never added empty. Example: languages {DE}, a serial DE template and
			// a non-serial EN template give no menu.
			boolean hasEinzelVorlage = false;
			for (final EmailVorlage dokumentenVorlage : dokumentenVorlagen) {
				if (!dokumentenVorlage.getSerienMail() && sprachen.contains(dokumentenVorlage.getSprache())) {
					hasEinzelVorlage = true;
					break;
				}
			}

			if (hasEinzelVorlage) {
				final JMABMenu wordVorlagen = new JMABMenu(launcher, dict.translate("E-Mail öffnen"));
				wordVorlagen.setEMPSModulAbbildId("M_REM.A_Aktionen.A_PrintResumee", new ModulabbildArgs[] {});
				this.add(wordVorlagen);
				for (final EmailVorlage element : dokumentenVorlagen) {
					if (!element.getSerienMail() && sprachen.contains(element.getSprache())) {
						// Each action receives the shared listener set, so it can run the offer
						// callback before sending.
						final ActionEmailVorlage actionEmailVorlage = new ActionEmailVorlage(rem, rem, launcher, element, listeners);
						actionEmailVorlage.setPerson(person);
						wordVorlagen.add(actionEmailVorlage);
					}
				}
			}
		}

	}

	/**
	 * Sends the person's contact card to the login person.
	 */
	private JMenuItem getVisitenkarte(final Person obj) {
		final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("sende Kontaktdaten"), launcher.getGraphic().getIconsForPerson().getIPersonMessage());
		item.setToolTipText(dict.translate("sende Kontaktdaten der Person an mich"));
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				obj.sendVCard((Person) launcher.getLoginPerson());

			}
		});

		return item;
	}

	private JMenuItem getNeuesProjekt(final Person obj) {
		final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Neues Projekt"), launcher.getIconsForModul("APM").scaleIcon16x16());
		item.setEMPSModulAbbildId("M_REM.A_Aktionen.A_Projekt_Anlegen", new ModulabbildArgs[] {});
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Opens the project wizard with this person preselected and project types limited
				// to PV.
				new NewProjectWizard(moduleInterface, launcher, null, new HashSet(Arrays.asList(new Person[] { obj })), null, null, Arrays.asList(Projekttyp.PV));
			}
		});

		return item;
	}

	/**
	 * Lets the user pick an existing project and attach the person to a non-plannable work package
	 * of a chosen type.
	 */
	private JMenuItem getZuProjektHinzufuegen(final Person person) {
		final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("zu Projekt hinzufügen"), launcher.getIconsForModul("APM").scaleIcon16x16());
		item.setEMPSModulAbbildId("M_REM.A_Aktionen.A_zu_Projekt_hinzufuegen", new ModulabbildArgs[] {});
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final SearchPresenter<ProjektSearchResultEntry, ProjektKnoten> searchPresenter = new SearchPresenter<ProjektSearchResultEntry, ProjektKnoten>(launcher, moduleInterface, moduleInterface.getFrame());
				searchPresenter.setSearchModel(new ProjekteSearchModel(launcher, true, false, false, false));
				searchPresenter.setListTableModel((ListTableModel) new ProjekteSearchListTableModel(launcher));
				ProjektElement projektelement = null;
				// Searches with an empty query. Only results that are ProjektElement instances are
				// used; any other node type, or no result, ends the action silently.
				final ProjektKnoten result = searchPresenter.search("");
				if (result instanceof ProjektElement) {
					projektelement = (ProjektElement) result;
				}

				if (projektelement != null) {
					final ChooseAPTypForPersonalverleihprojekt cap = new ChooseAPTypForPersonalverleihprojekt(launcher, rem.getFrame(), new HashSet(Arrays.asList(new Person[] { person })));
					cap.setVisible(true);
					// A null type, for example when the dialog is closed without a choice, creates
					// nothing and shows a notice instead.
					final APTyp apTyp = cap.getAPTyp();
					if(apTyp != null){
						projektelement.addPersonUnterNichtPlanbaremAP(person, apTyp);
					} else {
						JOptionPane.showMessageDialog(rem.getFrame(), dict.translate("Es wurde kein AP-Typ ausgewählt, es wird kein AP angelegt."));
					}
				}
			}
		});

		return item;
	}

	private JMenuItem getLegeLieferantAn(final Person person) {
		final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Lieferant anlegen"), launcher.getIconsForModul("KLM").scaleIcon16x16());
		item.setEMPSModulAbbildId("M_KDM.L_Rem.A_KundenAnlegen", new ModulabbildArgs[] {});
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Starts the company wizard as a REM company for this person.
				new NewCompanyWizard(moduleInterface, launcher, Company.TYP.REM, person);
			}
		});

		return item;
	}

	private JMenuItem getLieferantVerknuepfen(final Person person) {
		final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Person mit bestehendem Lieferanten verknüpfen"), launcher.getIconsForModul("KLM").scaleIcon16x16());
		item.setEMPSModulAbbildId("M_KDM.L_Rem.A_KundenAnlegen", new ModulabbildArgs[] {});
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				final Company kunde =

				new SearchCompanyDialog(moduleInterface.getFrame(), moduleInterface.getModuleName(), launcher, null,
						Arrays.asList(new Company.TYP[] { Company.TYP.MATERIALLIEFERANT, Company.TYP.FLM, Company.TYP.REM })).getCompany();
				if (kunde != null) {
					// The person is added to the chosen company with false and null for the two
					// options.
					kunde.addPerson(person, false, null);
				}
			}
		});

		return item;
	}

	/**
	 * Maps the person's group to the $QuellModul_X visibility option. Groups other than REM, PSM,
	 * FLM and BWM leave the option unchanged from a previous call.
	 */
	private void setModulabbild(final Person person)
	{
		final Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();

		switch (personenGruppe) {
			case REM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_REM");
				break;
			case PSM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_PSM");
				break;
			case FLM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_FLM");
				break;
			case BWM:
				launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_BWM");
				break;
			default:
				break;
		}
	}

	/**
	 * Checkbox that starts with the person's stored deceased state and writes changes straight
	 * back to the person.
	 */
	private JMABCheckBoxMenuItem getPersonVerstorben(final Person person) {
		final Icon icon = graphic.getIconsForPerson().getVerstorben();
		final JMABCheckBoxMenuItem personVerstorben = new JMABCheckBoxMenuItem(launcher, dict.translate("Verstorben"), icon);
		personVerstorben.setSelected(person.getVerstorben());
		personVerstorben.setEMPSModulAbbildId("M_REM.A_Aktionen.A_PersonVerstorben", new ModulabbildArgs[] { });


		// A ChangeListener on a Swing menu item also fires for arming and rollover, so
		// setVerstorben can be called several times with the current selection while the user
		// hovers.
		personVerstorben.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(final ChangeEvent e) {
				person.setVerstorben(personVerstorben.isSelected());
			}});
		return personVerstorben;
	}

}
