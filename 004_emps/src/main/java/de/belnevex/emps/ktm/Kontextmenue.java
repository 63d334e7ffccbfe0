/*
 * Builds the right-click menu for contacts and picks its entries from the type of the clicked
 * object. With nothing clicked it offers only the submenu for adding a person or company. A person
 * gets a delete entry and a Word template submenu, a company gets a delete entry and one for
 * adding a contact person, and every contact gets a duplicate check. Each entry's listener does
 * its work only when clicked, using the launcher, dictionary, graphics and data server inherited
 * from the base menu. Opening a template asks for an editor, fills the document's placeholders,
 * shows Word and may then open a communication-note dialog.
 */
package de.belnevex.emps.ktm;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.dublettencheck.DublettentestDialog;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.ktm.actions.AnsprechpartnerHinzufuegenAction;
import de.belnevex.emps.ktm.actions.KTMFirmaHinzufuegenAction;
import de.belnevex.emps.ktm.dialoge.WizardPersonKTM;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.dubletten.KontaktDifference;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 *  Die Kontextmenue-Klasse enthaelt das Kontextmenue fuer Kontakte (Personen und Firmen)
 */

public class Kontextmenue extends AbstractKontextMenueEMPS {

	/**
	 * Used only to record Word failures caught in openWordDokument.
	 */
	private final static Logger log = LoggerFactory.getLogger(Kontextmenue.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Owner frame for the company delete confirmation; the other dialogs here use the module
	 * interface's frame instead.
	 */
	private final Frame parentFrame;
	/**
	 * Looked up once per menu instance and passed on after every Word document opened from a
	 * template.
	 */
	private final AktivitaetArt komArtBrief;

	public Kontextmenue(Frame f, LauncherInterface lau, ModuleInterface moduleInterface) {
		super(f, moduleInterface, lau);

		parentFrame = f;

		// Aktivitaetsart fuer Briefe
		komArtBrief = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 2);
	}

	/** {@inheritDoc} */
	@Override
	protected void kontextMenue(final Object o, int x, int y) {
		// A null object means the click hit no row, so only the insert submenu is offered; objects
		// that are not contacts get no entries from this method.
		if (o == null) {
			add(getSubmenuEinfuegen());
		} else if (o instanceof KontaktInterface) {
			final KontaktInterface kontakt = (KontaktInterface) o;
			if (kontakt instanceof Person) {
				final Person person = (Person) kontakt;
				add(getItemAnsprechpartnerLöschen(person));
				addSeparator();
				// Null when the template structure holds no templates; the separator above is
				// added either way.
				final JMABMenu submenuWordVorlagen = getSubmenuWordVorlagen(person);
				if (submenuWordVorlagen != null) {
					add(submenuWordVorlagen);
				}
			} else if (kontakt instanceof Company) {
				final Company company = (Company) kontakt;
				add(getItemFirmaLöschen(company));
				add(getItemAnsprechpartnerHinzufuegen(company));
				addSeparator();
			}

			// Added for every contact, including those that are neither Person nor Company.
			add(getItemDublettentest(kontakt));
		}
	}

	/**
	 * The listener loads the fuzzy-search settings at click time, not when the menu is built, and
	 * passes them with the contact to the data server's duplicate check; an empty result shows a
	 * message, anything else opens the duplicate dialog with the list.
	 */
	private JMABMenuItem getItemDublettentest(final KontaktInterface kontakt) {
		final String title = dict.translate("Dublettentest");
		final JMABMenuItem item = new JMABMenuItem(launcher, title, graphic.getIconsForPerson().getPerson()
				.getIconSearch());
		item.setToolTipText(title,
				dict.translate("Prüft ob für den ausgewählten Kontakt Dubletten vorhanden sind und zeigt diese an."));
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);
				List<KontaktDifference> list = Kontextmenue.this.dataserver.getGM()
						.checkKontaktAufDublette(kontakt,
								einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false));
				if (list.isEmpty()) {
					UiUtils.showMessageDialog(moduleInterface.getFrame(),
							dict.translate("Es wurden keine Dubletten gefunden."), dict);
				} else {
					new DublettentestDialog(list, launcher, moduleInterface);
				}
			}
		});
		return item;
	}

	/**
	 * Initialisiert das MenuItem Firma löschen
	 *
	 * @return {@link JMABMenuItem} Firma löschen
	 */
	private JMABMenuItem getItemFirmaLöschen(final Company company) {
		// The entry is always built, but only free contacts can use it; for other companies it
		// stays visible and disabled, and its tooltip gives the reason.
		final JxImageIcon icon = graphic.getIconsForPerson().getCompany().getIconDelete();
		final String companyContactName = Company.TYP.FREIERKONTAKT.getTranslatableString().toString();
		final String title = String.format(dict.translate("%1$s löschen"), companyContactName);
		final String tooltipText = String.format(dict.translate("Löscht ausgewählte %1$s."), companyContactName);
		final JMABMenuItem item = new JMABMenuItem(launcher, title, icon);
		if (company.isFreierKontakt()) {
			item.setEnabled(true);
			item.setToolTipText(title, tooltipText);
		} else {
			item.setEnabled(false);
			// The tooltip uses "<br>" to put the reason on a second line under the normal
			// description.
			item.setToolTipText(title, tooltipText + "<br>"
					+ String.format(dict
							.translate("Löschen des ausgewählten Kontaktes nicht möglich, nur %1$s können gelöscht werden."),
							companyContactName));
		}

		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The company is removed from the system only if the confirmation dialog returns
				// true; cancelling leaves it untouched.
				if (UiUtils.showConfirmDeleteDialog(parentFrame, companyContactName, company.getName(), dict)) {
					company.removeFromSystem();
				}
			}
		});

		return item;
	}

	/**
	 * Initialisiert den MenuItem um einen Ansprechpartner zu löschen.
	 *
	 * @return {@link JMABMenuItem} um Ansprechpartner zu löschen.
	 */
	private JMABMenuItem getItemAnsprechpartnerLöschen(final Person person) {
		// The deletion action supplies the item's label and click behaviour; for free contacts the
		// item is left exactly as the action set it up.
		final DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(
				moduleInterface, launcher, moduleInterface.getFrame(), person, person.getKlassenname().toString(), null);
		final JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);
		// Persons that are not free contacts keep the action but get a disabled item whose tooltip
		// explains that only this contact group can be deleted.
		if (!person.isFreierKontakt()) {
			final String personContactName = Person.PERSONEN_GRUPPE.KTM.getTranslatableString().toString();
			final String title = String.format(dict.translate("%1$s löschen"), personContactName);
			final String tooltipText = String.format(dict.translate("Löscht ausgewählten %1$s."), personContactName);
			item.setEnabled(false);
			item.setToolTipText(title, tooltipText + "<br>"
					+ String.format(dict
							.translate("Löschen des ausgewählten Kontaktes nicht möglich, nur %1$s können gelöscht werden."),
							personContactName));
		}

		return item;
	}

	/**
	 * Initialisiert den MenuItem um einen Ansprechpartner hinzuzfügen.
	 *
	 * @return {@link JMABMenuItem} um Ansprechpartner hinzuzufügen.
	 */
	private JMABMenuItem getItemAnsprechpartnerHinzufuegen(final Company company) {
		final String personContactName = Person.PERSONEN_GRUPPE.KTM.getTranslatableString().toString();
		final String title = String.format(dict.translate("%1$s hinzufügen"), personContactName);
		final String tooltipText = String.format(dict.translate("Fügt einen %1$s zur augewählten Firma hinzu."),
				personContactName);
		final JMABMenuItem item = new JMABMenuItem(launcher, title, graphic.getIconsForPerson().getPerson().getIconAdd());
		item.setEMPSModulAbbildId("M_KTM.A_Aktionen.A_PersonErzeugen");
		// Own companies cannot receive contact persons, so the item is disabled for them. getTyp()
		// must not return null here, because equals is called on its result.
		if (company.getTyp().equals(Company.TYP.EIGENEFIRMA)) {
			item.setEnabled(false);
			item.setToolTipText(
					title,
					tooltipText
							+ "<br>"
							+ String.format(
									dict.translate("Eigenen Firmen können keine %1$s hinzugefügt werden."),
									personContactName));
		} else {
			item.setEnabled(true);
			item.setToolTipText(title, tooltipText);
		}
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new wizard is built on every click. The company is handed over only after
				// setVisible returns.
				WizardPersonKTM wizardPersonKTM = new WizardPersonKTM(launcher, moduleInterface);
				AscWizard wizardKTM = wizardPersonKTM.getWizard();
				wizardKTM.setVisible(true);
				wizardPersonKTM.setCompany(company);
			}
		});

		return item;
	}

	/**
	 * Initialisiert das jSubMenu um einen Ansprechpartner oder Firma hinzuzufügen.
	 *
	 * @return {@link JMABMenu} um Ansprechpartner oder Firma hinzuzufügen.
	 */
	public JMABMenu getSubmenuEinfuegen() {
		// Public, and returns a new submenu on each call, so callers can add it to more than one
		// menu.
		final JMABMenu submenuEinfuegen = new JMABMenu(launcher);
		submenuEinfuegen.setIcon(graphic.getIconsForPerson().getPerson().getIconAdd());
		submenuEinfuegen.setText(dict.translate("Kontakt hinzufügen"));

		final AnsprechpartnerHinzufuegenAction ansprechpartnerHinzufuegenAction = new AnsprechpartnerHinzufuegenAction(
				moduleInterface, launcher);
		// Both actions get their module id set before they are added to the submenu.
		AnsprechpartnerHinzufuegenAction.setEMPSModulAbbildId(AnsprechpartnerHinzufuegenAction.MABID);

		submenuEinfuegen.add(ansprechpartnerHinzufuegenAction);

		final KTMFirmaHinzufuegenAction ktmFirmaHinzufuegenAction = new KTMFirmaHinzufuegenAction(moduleInterface,
				launcher);
		KTMFirmaHinzufuegenAction.setEMPSModulAbbildId(KTMFirmaHinzufuegenAction.MABID);
		submenuEinfuegen.add(ktmFirmaHinzufuegenAction);

		return submenuEinfuegen;
	}

	private JMABMenu getSubmenuWordVorlagen(final Person person) {
		// Reads the template structure on every menu build; it must not be null, since its
		// template list is read directly. The result is null when the list is empty, and
		// kontextMenue checks for that.
		VorlagenStruktur vorlagenStruktur = dataserver.getObjectsByJavaConstant(
				VorlagenStruktur.class, 1);
		List<DokumentenVorlage> dokumentenVorlagen = vorlagenStruktur.getDokumentenVorlagen();
		if (!dokumentenVorlagen.isEmpty()) {
			JMABMenu menu = new JMABMenu(launcher, dict.translate("Word öffnen"));
			JMABMenu wordVorlagen = new JMABMenu(launcher, dict.translate("Allgemein"));
			// Adds one entry per template, all placed under a general submenu nested inside the
			// Word submenu.
			for (DokumentenVorlage element : dokumentenVorlagen) {
				wordVorlagen.add(getItemWordAnPersonAusVorlage(element, person));
			}
			menu.add(wordVorlagen);
			return menu;
		}
		return null;
	}

	private JMABMenuItem getItemWordAnPersonAusVorlage(final DokumentenVorlage element, final Person person) {
		final Icon icon = graphic.getIconsForAnything().getWord();
		String txt = String.format(dict.translate("Vorlage %1$s"), element.getName());
		// Despite its name, this item opens a Word document from the template for the given
		// person.
		final JMABMenuItem emailAnPersonAusVorlage = new JMABMenuItem(launcher, txt, icon);

		emailAnPersonAusVorlage.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openWordDokument(person, element);
			}
		});
		return emailAnPersonAusVorlage;
	}

	private void openWordDokument(final Person person, final DokumentenVorlage dokuVorlage) {
		try {
			// A null editor means the selection was cancelled, so no document is opened and no
			// note dialog follows.
			Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
			if (bearbeiter == null) {
				return;
			}
			MSWord word = new MSWord(launcher, dokuVorlage);

			VorlagenStruktur vs = dokuVorlage.getVorlagenStruktur();
			// Maps each placeholder key to its text for this editor, this recipient and the
			// template's language.
			HashMap<String, String> hm = vs.getReplacements(bearbeiter, person,
					dokuVorlage.getSprache());

			Set<Map.Entry<String, String>> entries = hm.entrySet();
			Iterator<Map.Entry<String, String>> iter = entries.iterator();

			while (iter.hasNext()) {

				Map.Entry<String, String> element = iter.next();
				String value = element.getValue();
				// Entries with a null value are skipped here and are only reached by the second
				// loop. Example: for {A:"x", B:null} this pass calls replace(A,"x"), and the next
				// pass calls replace(A,"") and replace(B,"").
				if (value != null) {
					if (value.contains("<br>") || value.contains("\n")) {
						word.replace(element.getKey(), value);
					} else {
						word.replace(element.getKey(), value);
					}
				}
			}

			// verbleibende Platzhalter leeren
			iter = entries.iterator();
			// Iterates over the same entry set again, so it covers exactly the keys of the
			// replacement map.
			while (iter.hasNext()) {
				Map.Entry<String, String> element = iter.next();
				word.replace(element.getKey(), "");
			}

			// The note dialog is offered only after Word has been shown; a WordException anywhere
			// above skips it.
			word.show();
			openKomArtAdd(person, komArtBrief, dokuVorlage.getName());

		}
		catch (WordException e) {
			// Both the wrapper and its underlying exception are logged before the user sees an
			// error dialog.
			log.error("Caught Exception", e);
			log.error("Real Exception", e.getRealException());
			UiUtils.showMessageDialog(moduleInterface.getFrame(),
					dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu."),
					JOptionPane.ERROR_MESSAGE, dict);
		}
	}

	/**
	 * Opens the note dialog for the person only when the logged-in user has automatic
	 * communication notes turned on. The login person must be a Person, or the cast fails.
	 */
	private void openKomArtAdd(final Person obj, final AktivitaetArt komArt, final String text) {
		boolean bool = false;
		if (((Person) launcher.getLoginPerson()).getAutoKomNotizen()) {
			bool = true;
		}

		if (bool) {
			AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(
					moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);
			addKommunikationsNotizen.setRichtung(true);
			addKommunikationsNotizen.setVisible(true);

		}
	}
}
