/*
 * Builds the right-click menu for contacts. With no object it offers adding a person or a company.
 * For a person or company it offers deletion, adding a contact person, Word letters from templates
 * and a duplicate check. kontextMenue picks the items by the type of the clicked object, and each
 * helper builds one item or submenu and wires its action. Opening a Word template fills
 * placeholders from a chosen editor and the person, shows the document, and may then open a
 * communication note dialog depending on a setting of the logged-in person.
 */
package de.belnevex.emps.ktm;

import de.belnevex.base.ui.JxImageIcon;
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

public class Kontextmenue extends AbstractKontextMenueEMPS {
	private static final Logger log = LoggerFactory.getLogger(Kontextmenue.class);

	private static final long serialVersionUID = 1L;

	private final Frame parentFrame;

	/**
	 * Activity type looked up once by its Java constant when the menu is constructed; it is passed
	 * along whenever a Word letter is opened.
	 */
	private final AktivitaetArt komArtBrief;

	public Kontextmenue(Frame frame, LauncherInterface lau, ModuleInterface moduleInterface) {
		super(frame, moduleInterface, lau);
		this.parentFrame = frame;

		komArtBrief = launcher.getDataserver().getObjectsByJavaConstant(AktivitaetArt.class, 2);
	}

	/**
	 * Items are added in order. A null object gets only the insert submenu. A person gets delete,
	 * a separator and the Word submenu. A company gets delete, add contact person and a separator.
	 * Every contact then gets the duplicate test last, and objects that are not contacts get no
	 * items.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
        if (obj == null) {
            this.add(getSubmenuEinfuegen());

        } else if (obj instanceof KontaktInterface) {
        	KontaktInterface kontakt = (KontaktInterface) obj;

            if(kontakt instanceof Person){

            	Person person = (Person) kontakt;
            	this.add(getItemAnsprechpartnerLöschen(person));
            	addSeparator();
            	this.add(getSubmenuWordVorlagen(person));

            } else if(kontakt instanceof Company){

            	Company company = (Company) kontakt;
            	this.add(getItemFirmaLöschen(company));
            	this.add(getItemAnsprechpartnerHinzufuegen(company));
            	addSeparator();
			}

            this.add(getItemDublettentest(kontakt));
        }
    }

	/**
	 * The fuzzy search settings are loaded at click time, not when the menu is built, so the check
	 * uses the settings current at that moment. An empty result only shows a message; otherwise
	 * the found differences are handed to DublettentestDialog.
	 */
	private JMABMenuItem getItemDublettentest(final KontaktInterface kontakt) {
		String title = dict.translate("Dublettentest");

		JMABMenuItem item = new JMABMenuItem(launcher, title, graphic.getIconsForPerson().getPerson().getIconSearch());
		item.setToolTipText(title, dict.translate("Prüft ob für den ausgewählten Kontakt Dubletten vorhanden sind und zeigt diese an."));
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);

				List<KontaktDifference> list =
					dataserver.getGM().checkKontaktAufDublette(
							kontakt,
							einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false));

				if (list.isEmpty()) {
					UiUtils.showMessageDialog(moduleInterface.getFrame(), dict.translate("Es wurden keine Dubletten gefunden."), dict);
				} else {
					new DublettentestDialog(list, launcher, moduleInterface);
				}
			}
		});

		return item;
	}

    private JMABMenuItem getItemFirmaLöschen(final Company company) {
        JxImageIcon icon = graphic.getIconsForPerson().getCompany().getIconDelete();
        // The translated name of the free contact type is inserted into every text of this item.
        // The title, tooltip and refusal message therefore all name the one kind of company that
        // may be deleted.
        String companyContactName = Company.TYP.FREIERKONTAKT.getTranslatableString().toString();

        final String title = String.format(dict.translate("%1$s löschen"), companyContactName);
        String tooltipText = String.format(dict.translate("Löscht ausgewählte %1$s."), companyContactName);

        JMABMenuItem item = new JMABMenuItem(launcher, title, icon);

        // Only free contacts can be deleted. Other companies get a disabled item whose tooltip
        // adds, after an HTML line break, the reason deletion is refused.
        if (company.isFreierKontakt()) {

            item.setEnabled(true);
            item.setToolTipText(title, tooltipText);

        } else {

            item.setEnabled(false);
            item.setToolTipText(title, tooltipText + "<br>"
                    + String.format(
                            dict.translate("Löschen des ausgewählten Kontaktes nicht möglich, nur %1$s können gelöscht werden."),
                            companyContactName));
        }

        item.addActionListener(new ActionListener() {


        	@Override
        	public void actionPerformed(ActionEvent e) {
        		// Deletion runs only after the user confirms in the dialog; cancelling leaves the
        		// company in place.
        		if (UiUtils.showConfirmDeleteDialog(parentFrame, companyContactName, company.getName(), dict)) {
					company.removeFromSystem();
        		}
        	}
        });

        return item;
    }

    private JMABMenuItem getItemAnsprechpartnerLöschen(final Person person) {
        // The delete action supplies the item's text, icon and behaviour. This method only
        // disables it for persons that are not free contacts and replaces the tooltip with the
        // reason, so free persons keep the action's own state.
        DeletePersistentAdmileoObjectAction deletePersistentAdmileoObjectAction = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, moduleInterface.getFrame(), person, person.getKlassenname().toString(), null);
        JMABMenuItem item = new JMABMenuItem(launcher, deletePersistentAdmileoObjectAction);

        if (!person.isFreierKontakt()) {

            String personContactName = Person.PERSONEN_GRUPPE.KTM.getTranslatableString().toString();


            String title = String.format(dict.translate("%1$s löschen"), personContactName);
            String tooltipText = String.format(dict.translate("Löscht ausgewählten %1$s."), personContactName);

            item.setEnabled(false);
            item.setToolTipText(title, tooltipText + "<br>"
                    + String.format(
                            dict.translate("Löschen des ausgewählten Kontaktes nicht möglich, nur %1$s können gelöscht werden."),
                            personContactName));
        }

        return item;
    }

    private JMABMenuItem getItemAnsprechpartnerHinzufuegen(final Company company) {
        String personContactName = Person.PERSONEN_GRUPPE.KTM.getTranslatableString().toString();

        final String title = String.format(dict.translate("%1$s hinzufügen"), personContactName);
        String tooltipText = String.format(dict.translate("Fügt einen %1$s zur augewählten Firma hinzu."), personContactName);

        JMABMenuItem item = new JMABMenuItem(launcher, title, graphic.getIconsForPerson().getPerson().getIconAdd());
        item.setEMPSModulAbbildId("M_KTM.A_Aktionen.A_PersonErzeugen");

        // Own companies (type EIGENEFIRMA) cannot receive contact persons, so the item is disabled
        // for them with the reason in its tooltip.
        if (company.getTyp().equals(Company.TYP.EIGENEFIRMA)) {
            item.setEnabled(false);
            item.setToolTipText(title, tooltipText + "<br>"
                    + String.format(dict.translate("Eigenen Firmen können keine %1$s hinzugefügt werden."), personContactName));

        } else {
            item.setEnabled(true);
            item.setToolTipText(title, tooltipText);
        }

        item.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
            	// A fresh wizard is built on each click, so no wizard state carries over between
            	// uses.
            	WizardPersonKTM wizardPersonKTM = new WizardPersonKTM(launcher, moduleInterface);
            	AscWizard wizardKTM = wizardPersonKTM.getWizard();
                wizardKTM.setVisible(true);
            	wizardPersonKTM.setCompany(company);
            }
        });

        return item;
    }

    /**
     * Builds a new submenu on each call with two entries, one action for adding a person and one
     * for adding a company. Each action gets its module ID from its class's MABID constant.
     */
    public JMABMenu getSubmenuEinfuegen() {
		JMABMenu submenuEinfuegen = new JMABMenu(launcher);
		submenuEinfuegen.setIcon(graphic.getIconsForPerson().getPerson().getIconAdd());
		submenuEinfuegen.setText(dict.translate("Kontakt hinzufügen"));

		// Person hinzufügen
		AnsprechpartnerHinzufuegenAction ansprechpartnerHinzufuegenAction = new AnsprechpartnerHinzufuegenAction(moduleInterface, launcher);
		AnsprechpartnerHinzufuegenAction.setEMPSModulAbbildId(AnsprechpartnerHinzufuegenAction.MABID);
		submenuEinfuegen.add(ansprechpartnerHinzufuegenAction);

		// Firma hinzufügen
		KTMFirmaHinzufuegenAction ktmFirmaHinzufuegenAction = new KTMFirmaHinzufuegenAction(moduleInterface, launcher);
		KTMFirmaHinzufuegenAction.setEMPSModulAbbildId(KTMFirmaHinzufuegenAction.MABID);
		submenuEinfuegen.add(ktmFirmaHinzufuegenAction);

        return submenuEinfuegen;
    }

	private JMABMenu getSubmenuWordVorlagen(Person person) {
        // The template structure is fetched by its Java constant. All of its templates end up
        // under "Word öffnen" > "Allgemein", one item each.
        VorlagenStruktur vorlagenStruktur = dataserver.getObjectsByJavaConstant(VorlagenStruktur.class, 1);
        List<DokumentenVorlage> dokumentenVorlagen = vorlagenStruktur.getDokumentenVorlagen();

        // With no templates the method returns null and builds no submenu.
        if (!dokumentenVorlagen.isEmpty()) {

            JMABMenu menu = new JMABMenu(launcher, dict.translate("Word öffnen"));
            JMABMenu wordVorlagen = new JMABMenu(launcher, dict.translate("Allgemein"));

            for (DokumentenVorlage element : dokumentenVorlagen) {
                wordVorlagen.add(getItemWordAnPersonAusVorlage(element, person));
            }
            menu.add(wordVorlagen);

			return menu;
        } else {
            return null;
        }

    }

    private JMABMenuItem getItemWordAnPersonAusVorlage(final DokumentenVorlage element,  final Person person) {

        Icon icon = graphic.getIconsForAnything().getWord();
        // The translated pattern receives the template name. With the untranslated pattern, a
        // template named Angebot gives the text "Vorlage Angebot".
        String txt = String.format(dict.translate("Vorlage %1$s"), element.getName() );
        JMABMenuItem emailAnPersonAusVorlage2 = new JMABMenuItem(launcher, txt, icon);

        emailAnPersonAusVorlage2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				openWordDokument(person, element);

			}

		});
        return emailAnPersonAusVorlage2;
    }

    private void openWordDokument(Person person, DokumentenVorlage dokuVorlage) {
    	try {
    		// The user picks the editor first; a null result ends the method without touching
    		// Word.
    		Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
    		if (bearbeiter == null) {
				return;
			}
            MSWord word = new MSWord(launcher, dokuVorlage);
            VorlagenStruktur vs = dokuVorlage.getVorlagenStruktur();

            // Replacement values are computed from the editor, the person and the template's
            // language. Each key is looked up in the document and replaced by its value.
            HashMap<String, String> hm = vs.getReplacements(bearbeiter, person, dokuVorlage.getSprache());
            Set<Map.Entry<String, String>> entries = hm.entrySet();
            Iterator<Map.Entry<String, String>> iter = entries.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> element = iter.next();
                String value = element.getValue();

                // Entries with a null value are skipped here and are only blanked by the pass
                // below.
                if (value != null){
					if (!(value.contains("<br>")) && !(value.contains("\n")))
					{
						word.replace(element.getKey(), value);
					}
					else
					{
						word.replace(element.getKey(), value );
					}
				}
            }

            // Platzhalter ohne Wert leeren
            iter = entries.iterator();
            // This pass has to come after the filling pass; run first, it would blank every
            // placeholder before its value is written.
            while (iter.hasNext()) {
                Map.Entry<String, String> element = iter.next();
            	word.replace(element.getKey(), "");
            }

            // The note dialog is offered only after the document is shown, and only when filling
            // succeeded, since a WordException skips it.
            word.show();
            openKomArtAdd(person, komArtBrief, dokuVorlage.getName());
        }
        catch (WordException e) {
            // Both the wrapping exception and the one it carries are logged before the user is
            // told to restart.
            log.error("Caught Exception", e);
            log.error("Real Exception", e.getRealException());
            UiUtils.showMessageDialog(moduleInterface.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu."), JOptionPane.ERROR_MESSAGE, dict);
        }
    }

    /**
     * Opens a communication note dialog for the person, set to direction true, only when the
     * logged-in person has automatic notes enabled; otherwise nothing happens. The login person is
     * cast to Person, so it has to be one.
     */
    private void openKomArtAdd(Person obj, AktivitaetArt komArt, String text) {
        boolean bool = false;

        if (((Person)launcher.getLoginPerson()).getAutoKomNotizen()) {
			bool = true;
		}

        if (bool){

			AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, obj, null, null);
			addKommunikationsNotizen.setRichtung(true);
			addKommunikationsNotizen.setVisible(true);
        }
    }

}
