/*
 * Wizard page that collects one e-mail address and one phone number for a person, either the
 * business or the private one depending on the constructor flag. The constructor builds the
 * layout, wires the field listeners and finally creates a new VPerson, VEmail and
 * VirtualTelefonnummer. Edits flow from the text field into the VEmail when a value is committed.
 * Model changes flow back through one shared change listener, which is moved from the old to the
 * new object whenever the e-mail or phone object is replaced. After each change the Next button
 * state is recomputed from getNextButtonEnabled, and the two "Verwenden" check boxes decide which
 * parts are required.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderEmail;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.ActionEMailGenerieren;
import de.belnevex.emps.base.ui.dialog.TelefonnummerEditorPanel;
import de.belnevex.emps.base.ui.model.VEmail;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.ktm.VirtualTelefonnummer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WizardPanelKontaktdaten extends AscWizardPanel {
	public enum KontaktTyp {PRIVAT, GESCHAEFTLICH_EMAIL_PFLICHT, GESCHAEFTLICH_EMAIL_KEINE_PFLICHT}
	

	private AscCheckBox checkBoxStandard;
	private Translator translator;

	// View Objekte
	private VPerson vPerson;
	/**
	 * E-mail object being edited; the commit listener writes into it and the shared listener
	 * watches it, so it is replaced only through setVEmail.
	 */
	private VEmail vEmail;
	private ActionEMailGenerieren action;
	private TextFieldButtonDecorator textFieldButtonDecoratorEMail;
	
	private TelefonnummerEditorPanel telefonnummerPanel;
	private AscCheckBox checkBoxVerwendenNummer;


	private AscTextField<String> textFieldEMail;
	
	/**
	 * Phone object being edited; it is replaced only through setVTelefonnummer so that the shared
	 * listener moves with it.
	 */
	private VirtualTelefonnummer vTelefonnummer;


	private AscCheckBox checkBoxVerwendenEMail;

	/**
	 * Created lazily by getListener and reused, so the same instance can later be removed from an
	 * old model object.
	 */
	private IVirtualObjectChangeListener listener;

	private WizardPanelKontaktdaten(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelKontaktdaten(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, AscWizard ascWizard, final boolean geschaeftlich, KontaktTyp kontakttyp) {
		// The page title depends only on geschaeftlich, not on kontakttyp; both are passed
		// independently by the caller.
		this(launcherInterface, geschaeftlich ? launcherInterface.getTranslator().translate("Kontakt (Geschäftlich)") : launcherInterface.getTranslator().translate("Kontakt (Privat)"));
		this.translator = launcherInterface.getTranslator();

		// Two columns: the content fills the width and the "Verwenden" check boxes take their
		// preferred width. Rows hold the e-mail panel, the phone panel and filler space.
		double[][] tableLayoutSize = { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } };
		JxTableLayout layout = new JxTableLayout(tableLayoutSize);
		setLayout(layout);

		String captionEmail = translator.translate("Adresse");
		this.textFieldEMail = new TextFieldBuilderEmail(launcherInterface, translator).caption(captionEmail).get();
		textFieldEMail.setToolTipText(captionEmail, translator.translate("Setzen Sie hier die E-Mail-Adresse, mit der sich die Person anmelden kann."));
		textFieldEMail.setIsPflichtFeld(true);
		textFieldEMail.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				String newEmailAdress = textField.getValue();
				// Reads the standard flag before the duplicate check, so the check box is
				// resynchronised even when the commit is rejected below.
				checkBoxStandard.setSelected(vEmail.isStandard());
				
				if (newEmailAdress != null){
					// A business address may not equal the person's private address, and a private
					// one may not equal the business address. For example, entering the stored
					// private address on the business page throws. Because the throw comes before
					// setEMailAdresse, the VEmail keeps its previous value.
					if (geschaeftlich){
						if (vPerson.getEmailPrivat() != null
							&& vPerson.getEmailPrivat().getEMailAdresse() != null
							&& vPerson.getEmailPrivat().getEMailAdresse().equals(newEmailAdress)){
							throw new RuntimeException(translator.translate("Die E-Mail-Adresse wird bereits als private E-Mail-Adresse verwendet.\nBitte wählen Sie eine andere E-Mail-Adresse."));
						}
					}
					else{
						if (vPerson.getEmailGeschaeftlich() != null
								&& vPerson.getEmailGeschaeftlich().getEMailAdresse() != null
								&& vPerson.getEmailGeschaeftlich().getEMailAdresse().equals(newEmailAdress)){
							throw new RuntimeException(translator.translate("Die E-Mail-Adresse wird bereits als geschäftliche E-Mail-Adresse verwendet.\nBitte wählen Sie eine andere E-Mail-Adresse."));
						}
					}
				}
				// Reached also for a null value, which clears the address in the model.
				vEmail.setEMailAdresse(newEmailAdress);
			}
		});
		// Commits happen only later, so the Next button is recomputed on every keystroke from the
		// field's current content.
		textFieldEMail.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				setNextButtonEnabled(getNextButtonEnabled());
				
			}
		});

		action = new ActionEMailGenerieren(launcherInterface);
		// The vPerson and vEmail fields are still null at this point. setVPerson and setVEmail at
		// the end of the constructor hand the real objects to the action.
		action.setVPerson(vPerson);
		action.setIEmailAdresse(vEmail);

		textFieldButtonDecoratorEMail = new TextFieldButtonDecorator(textFieldEMail, false);

		String captionStandard = translator.translate("Standard");
		checkBoxStandard = new AscCheckBox(launcherInterface, captionStandard);
		checkBoxStandard.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				vEmail.setStandard(checkBoxStandard.isSelected());
			}
		});

		double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		JPanel emailPanel = new JPanel(new JxTableLayout(size));
		emailPanel.add(textFieldButtonDecoratorEMail, "0,0, 1,0");
		emailPanel.add(checkBoxStandard, "0,1");
		emailPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("E-Mail")));
		
		String captionVerwenden = translator.translate("Verwenden");
		this.checkBoxVerwendenEMail = new AscCheckBox(launcherInterface, captionVerwenden);
		checkBoxVerwendenEMail.setSelected(true);
		checkBoxVerwendenEMail.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unticking "Verwenden" disables the field and its decorator and drops the
				// required flag, so getNextButtonEnabled then ignores the e-mail.
				textFieldButtonDecoratorEMail.setEnabled(checkBoxVerwendenEMail.isSelected());
				textFieldEMail.setIsPflichtFeld(checkBoxVerwendenEMail.isSelected());
				textFieldEMail.setEnabled(checkBoxVerwendenEMail.isSelected());
				
				action.setEnabled(checkBoxVerwendenEMail.isSelected());
				
				checkBoxStandard.setEnabled(checkBoxVerwendenEMail.isSelected());
				setNextButtonEnabled(getNextButtonEnabled());

			}
		});

		telefonnummerPanel = new TelefonnummerEditorPanel(launcherInterface, moduleInterface, ascWizard, TelefonnummerEditorPanel.Typ.PERSON , geschaeftlich);
		
		
		this.checkBoxVerwendenNummer = new AscCheckBox(launcherInterface, captionVerwenden);
		checkBoxVerwendenNummer.setToolTipText(captionVerwenden, translator.translate("Wird dies ausgewählt, müssen Sie eine Rufnummer angeben."));
		checkBoxVerwendenNummer.setSelected(true);
		checkBoxVerwendenNummer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				telefonnummerPanel.setEnabled(checkBoxVerwendenNummer.isSelected());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		
		// Only GESCHAEFTLICH_EMAIL_PFLICHT adds the generate-address button to the e-mail field;
		// the other two types differ only in their tooltips.
		switch (kontakttyp) {
		case PRIVAT:
		case GESCHAEFTLICH_EMAIL_KEINE_PFLICHT:
			checkBoxVerwendenEMail.setToolTipText(captionVerwenden, translator.translate("Wird dies ausgewählt, müssen Sie eine E-Mail-Adresse angeben."));			
			checkBoxStandard.setToolTipText(captionStandard, translator.translate("Hierdurch wird dies zu Ihrer Standard Privaten E-Mail-Adresse"));			
			break;
		case GESCHAEFTLICH_EMAIL_PFLICHT:
			textFieldButtonDecoratorEMail.addButton(launcherInterface, action);
			checkBoxVerwendenEMail.setToolTipText(captionVerwenden, translator.translate("Zum Anmelden wird die Standard Geschäftliche E-Mail-Adresse verwendet."));			
			checkBoxStandard.setToolTipText(captionStandard, translator.translate("Zum Anmelden wird die Standard Geschäftliche E-Mail-Adresse verwendet."));			
		}
		
		add(emailPanel, "0,0");
		add(checkBoxVerwendenEMail, "1,0");
		
		add(telefonnummerPanel, "0,1");
		add(checkBoxVerwendenNummer, "1,1");
		
		
		
		// Erzeugen eines neuen vPersons und Setzen des Email Standards
		VPerson vPerson = new VPerson(launcherInterface);
		setVPerson(vPerson);
		VEmail vEmail = new VEmail();
		// A new address starts as the standard address, so setVEmail ticks the Standard check box.
		vEmail.setStandard(true);
		setVEmail(vEmail);
		
		// The e-mail is attached to the person as either its business or its private address,
		// matching the side checked by the commit listener.
		if (geschaeftlich){
			vEmail.setGeschaeftlich(true);
			vPerson.setEmailGeschaeftlich(vEmail);
		}
		else{
			vPerson.setEmailPrivat(vEmail);
		}
		
		setVTelefonnummer(new VirtualTelefonnummer());
	}

	public void setVPerson(VPerson vPerson) {
		this.vPerson = vPerson;
		// Keeps the generate action working on the same person as this page.
		action.setVPerson(vPerson);
		setNextButtonEnabled(getNextButtonEnabled());

	}

	public void setVEmail(VEmail vEmail) {
		// Detaches the shared listener from the previous object so it no longer pushes its changes
		// into this page's fields.
		if (this.vEmail != null) {
			this.vEmail.removeListener(getListener());
		}
		this.vEmail = vEmail;
		if (this.vEmail != null) {
			this.vEmail.addListner(getListener());
		}
		action.setIEmailAdresse(vEmail);

		// When null is passed, the text field and Standard check box keep their old contents.
		if (vEmail != null) {
			textFieldEMail.setText(vEmail.getEMailAdresse());
			checkBoxStandard.setSelected(vEmail.isStandard());
		}
		setNextButtonEnabled(getNextButtonEnabled());
	}

	public void setVTelefonnummer(VirtualTelefonnummer vTelefonnummer) {
		// When null is passed, the listener is only detached; the phone panel keeps its previous
		// number and the Next state is not recomputed.
		if (this.vTelefonnummer != null) {
			this.vTelefonnummer.removeIVirtualObjectChangeListener(getListener());
		}
		this.vTelefonnummer = vTelefonnummer;
		if (this.vTelefonnummer != null) {
			this.vTelefonnummer.addIVirtualObjectChangeListener(getListener());
			
			telefonnummerPanel.setVTelefonnummer(vTelefonnummer);
			setNextButtonEnabled(getNextButtonEnabled());
		}
	}

	@Override
	protected boolean getNextButtonEnabled() {
		// The result is true unless an enabled part has no value. For example, with e-mail
		// unticked and a phone number entered it is true; with e-mail ticked and the field empty
		// it is false, whatever the phone part holds.
		boolean toReturn = true;
	
		if (checkBoxVerwendenEMail.isSelected()){
			if (! textFieldEMail.hasValue()){
				return false;
			}
			toReturn = true;
		}
		
		if (checkBoxVerwendenNummer.isSelected()){
			if (! telefonnummerPanel.hasValue()){
				return false;
			}
			toReturn = true;
		}

		return toReturn;
	}
	
	public boolean verwendenEMail(){
		return checkBoxVerwendenEMail.isSelected();
	}
	
	public boolean verwendenNummer(){
		return checkBoxVerwendenNummer.isSelected(); 
	}

	/**
	 * One instance serves both the e-mail and the phone object and dispatches on the field that
	 * changed.
	 */
	private IVirtualObjectChangeListener getListener() {
		if (listener == null) {
			listener = new IVirtualObjectChangeListener() {

				@Override
				public void changed(VirtualObjectFeld feld) {
					switch (feld) {
					
					// EMail Ändern
					case VEMAIL_EMAIL:
						// Falls through into the address case, so a whole-object change refreshes
						// both the Standard check box and the text.
						checkBoxStandard.setSelected(vEmail.isStandard());
					case VEMAIL_EMAILADRESSE:
						textFieldEMail.setText(vEmail.getEMailAdresse());
						setNextButtonEnabled(getNextButtonEnabled());
						break;
						
					// Telefonnummer ändern	
					case VTELEFONNUMMER_TELEFONNUMMER:
						// A change of the whole number pushes its remark and default flag into the
						// panel. The individual number parts below only trigger a recheck of the
						// Next button.
						telefonnummerPanel.setBemerkung(vTelefonnummer.getBemerkung());
						telefonnummerPanel.setStandard(vTelefonnummer.getDefaultTelefonnummer());
						
						setNextButtonEnabled(getNextButtonEnabled());
						
						break;
					case VTELEFONNUMMER_TELEFONTYP:
						setNextButtonEnabled(getNextButtonEnabled());
						break;
					case VTELEFONNUMMER_COUNTRY:
						setNextButtonEnabled(getNextButtonEnabled());
						break;
					case VTELEFONNUMMER_ORTSVORWAHL:
						setNextButtonEnabled(getNextButtonEnabled());
						break;
					case VTELEFONNUMMER_NUMMER:
						
						setNextButtonEnabled(getNextButtonEnabled());
						break;
					default:
						;
					}

				}
			};
		}

		return listener;
	}


}
