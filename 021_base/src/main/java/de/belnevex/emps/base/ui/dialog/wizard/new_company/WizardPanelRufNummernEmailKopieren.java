/*
 * Wizard step that lets the user choose which of a person's phone numbers and e-mail addresses are
 * copied to the new company. The constructor stores each entry as a Nummer or Mail object whose
 * kopieren flag starts true, and shows one checked checkbox per entry. A CheckboxListener writes
 * each checkbox's state back into its object. kopieren(Company) later walks both lists and creates
 * an entry on the company for every object still flagged.
 */
package de.belnevex.emps.base.ui.dialog.wizard.new_company;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WizardPanelRufNummernEmailKopieren extends AscWizardPanel {
	
	/**
	 * Reads isSelected on every change event, so events that do not toggle the selection just
	 * write the same value again.
	 */
	public class CheckboxListener implements ChangeListener {
		private final Objekt objekt;
		
		public CheckboxListener(final Objekt objekt) {
			super();
			this.objekt = objekt;
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			final JMABCheckBox checkBox = (JMABCheckBox)e.getSource();
			objekt.kopieren = checkBox.isSelected();

		}
	}

	private final LauncherInterface launcherInterface;
	private final Person person;
	private final LinkedList<Nummer> nummern;
	private final LinkedList<Mail> mailadressen;
	
	/**
	 * Every entry starts selected, matching the initial checkbox state.
	 */
	private static final boolean DEFAULT_KOPIEREN = true;
	
	
	abstract class Objekt {
		protected boolean kopieren = DEFAULT_KOPIEREN;
	}
	
	class Nummer extends Objekt{
		private final TelefonTyp telefonTyp;
		private final String bemerkung;
		private final Country country;
		private final String durchwahl;
		private final String nummer;
		private final String ortsVorwahl;
		private final String name;
		
		/**
		 * Takes its values when the panel is built; kopieren later uses these stored values
		 * instead of reading the phone number again.
		 */
		public Nummer(final Telefonnummer telefonnummer) {
			super();
			name = telefonnummer.getName();
			telefonTyp = convertGeschaetflich2Privat(telefonnummer.getTelefonTyp());
			country = telefonnummer.getCountry();
			ortsVorwahl = telefonnummer.getOrtsVorwahl();
			nummer = telefonnummer.getNummer();
			durchwahl = telefonnummer.getDurchwahl();
			bemerkung = telefonnummer.getBemerkung();
		}
		
		/**
		 * A business type (getGeschaeftlich true) is kept as is. Otherwise its java constant is
		 * mapped 2→1, 4→3, 6→5, and any other constant to 1; for example, a type with constant 4
		 * becomes the TelefonTyp with constant 3.
		 */
		TelefonTyp convertGeschaetflich2Privat(final TelefonTyp telefonTyp) {
			if(telefonTyp.getGeschaeftlich()) {
				return telefonTyp;
			}
			
			int telefonTypKonstanteAlt = telefonTyp.getJavaConstant();
			
			// maps the java constant of the old phone type to the one of the new type
			switch (telefonTypKonstanteAlt) {
			case 2:	return launcherInterface.getDataserver().getObjectsByJavaConstant(TelefonTyp.class, 1);
			case 4:	return launcherInterface.getDataserver().getObjectsByJavaConstant(TelefonTyp.class, 3);
			case 6:	return launcherInterface.getDataserver().getObjectsByJavaConstant(TelefonTyp.class, 5);
			default:
				return launcherInterface.getDataserver().getObjectsByJavaConstant(TelefonTyp.class, 1);
			}
		}
		
		public void kopieren(final Company company) {
			company.createTelefonnummer(telefonTyp, country, ortsVorwahl, nummer, durchwahl, bemerkung);
		}
	}
	
	class Mail extends Objekt{
		private final String name;
		
		public Mail(final Email email) {
			super();
			name = email.getName();
		}
		
		public void kopieren(final Company company) {
			// The last argument is true only if the company has no e-mail address at the moment of
			// this call.
			company.createEmail(name, true, company.getEmailAdressen().isEmpty());
		}
		
	}

	public WizardPanelRufNummernEmailKopieren(final LauncherInterface launcherInterface, final Person person) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Kontaktdaten kopieren"));
		// This must be set before the Nummer objects are created, because their type conversion
		// reads it.
		this.launcherInterface = launcherInterface;
		this.person = person;
		
		final Translator translator = launcherInterface.getTranslator();
		
		nummern = new LinkedList<Nummer>();
		// Person must be non-null here; the wizard only builds this panel when a person is given.
		final List<Telefonnummer> telefonNummern = person.getTelefonNummern();
		for (Telefonnummer telefonnummer : telefonNummern) {
			nummern.add(new Nummer(telefonnummer));
		}
		
		mailadressen = new LinkedList<Mail>();
		final List<Email> emailAdressen = person.getEmailAdressen();
		for (Email email : emailAdressen) {
			mailadressen.add(new Mail(email));
		}
		
		final JxPanelVertical panelTelefonnummernNummern = new JxPanelVertical(launcherInterface); 
		for (Nummer nummer : nummern) {
			// The label is the converted phone type's name followed by the number's name, and the
			// remark becomes the tooltip.
			final JMABCheckBox checkBox = new JMABCheckBox(launcherInterface, nummer.telefonTyp.getName()+" "+nummer.name);
			checkBox.setToolTipText(nummer.bemerkung);
			checkBox.setSelected(nummer.kopieren);
			checkBox.addChangeListener(new CheckboxListener(nummer));
			panelTelefonnummernNummern.add(checkBox);
		}
		
		
		final JxPanelVertical panelEmailAdressen = new JxPanelVertical(launcherInterface);
		for (Mail mail : mailadressen) {
			final JMABCheckBox checkBox = new JMABCheckBox(launcherInterface, translator.translate("E-Mail")+" "+mail.name);
			checkBox.setSelected(mail.kopieren);
			checkBox.addChangeListener(new CheckboxListener(mail));
			panelEmailAdressen.add(checkBox);
		}
		
		final JxPanelVertical panelVertical = new JxPanelVertical(launcherInterface);
		// Each sub-panel is added only when it has entries.
		if(!nummern.isEmpty()) {
			panelVertical.add(panelTelefonnummernNummern);
		}
		
		if(!mailadressen.isEmpty()) {
			panelVertical.add(panelEmailAdressen);			
		}
		
		setLayout(new BorderLayout(3, 3));
		add(panelVertical, BorderLayout.CENTER);
	}

	/**
	 * Called from the wizard's finished() after the person is linked. Phone numbers are created
	 * before e-mails, each in list order, and unchecked entries are skipped.
	 */
	public void kopieren(final Company company) {
		for (Nummer nummer : nummern) {
			if(nummer.kopieren) {
				nummer.kopieren(company);
			}
		}
		
		for (Mail mail : mailadressen) {
			if(mail.kopieren) {
				mail.kopieren(company);
			}
		}
	}

}
