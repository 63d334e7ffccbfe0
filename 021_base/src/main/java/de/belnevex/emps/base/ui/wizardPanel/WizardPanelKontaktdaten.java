/*
 * Builds a wizard page that collects one e-mail address and one phone number for a person, either
 * private or business. The constructor lays out the widgets, then creates a fresh VPerson, VEmail
 * and VirtualTelefonnummer and binds them through the setters. Edits flow both ways: committing
 * the e-mail field writes the address into the bound VEmail, and one shared change listener on the
 * VEmail and phone objects pushes model changes back into the widgets. Each such change, and each
 * toggle of the two "Verwenden" check boxes, re-evaluates getNextButtonEnabled to enable or
 * disable the wizard's next button.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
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

	/**
	 * Picks the tooltips of the e-mail check boxes and whether the address-generation button is
	 * added; the constructor's switch treats PRIVAT and GESCHAEFTLICH_EMAIL_KEINE_PFLICHT the same
	 * way.
	 */
	public enum KontaktTyp {
		PRIVAT,
		GESCHAEFTLICH_EMAIL_PFLICHT,
		GESCHAEFTLICH_EMAIL_KEINE_PFLICHT,
	}
	
	private AscCheckBox checkBoxStandard;

	private Translator translator;
	private VPerson vPerson;
	private VEmail vEmail;
	private ActionEMailGenerieren action;
	private TextFieldButtonDecorator textFieldButtonDecoratorEMail;
	private TelefonnummerEditorPanel telefonnummerPanel;
	private AscCheckBox checkBoxVerwendenNummer;
	private AscTextField<String> textFieldEMail;
	private VirtualTelefonnummer vTelefonnummer;
	private AscCheckBox checkBoxVerwendenEMail;
	/**
	 * Created lazily by getListener and then reused, so the instance removed from an old VEmail or
	 * VirtualTelefonnummer is the same one that was added to it.
	 */
	private IVirtualObjectChangeListener listener;

	private WizardPanelKontaktdaten(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	/**
	 * geschaeftlich sets the title, the direction of the duplicate-address check and whether the
	 * new VEmail is marked business; kontakttyp only sets tooltips and the generate button, so the
	 * two are chosen independently.
	 */
	public WizardPanelKontaktdaten(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final AscWizard ascWizard, boolean geschaeftlich, KontaktTyp kontakttyp) {
		this(launcherInterface, (geschaeftlich) ? launcherInterface.getTranslator().translate("Kontakt (Geschäftlich)") : launcherInterface.getTranslator().translate("Kontakt (Privat)"));
		
		this.translator = launcherInterface.getTranslator();
		
		// Two columns, the second sized to the Verwenden boxes; rows are e-mail, phone, and a
		// filler row that takes the leftover height.
		double[][] tableLayoutSize = { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } };

		JxTableLayout layout = new JxTableLayout(tableLayoutSize);
		
		setLayout(layout);
		
		final String captionEmail = translator.translate("Adresse");
		textFieldEMail = new TextFieldBuilderEmail(launcherInterface, translator).caption(captionEmail).get();
		textFieldEMail.setToolTipText(captionEmail, translator.translate("Setzen Sie hier die E-Mail-Adresse, mit der sich die Person anmelden kann."));
		textFieldEMail.setIsPflichtFeld(true);
		textFieldEMail.addCommitListener((t)->{
			final String newEmailAdress = (String) t.getValue();
			// Runs before the duplicate check, so the box is refreshed from vEmail even when the
			// commit is rejected below.
			checkBoxStandard.setSelected(vEmail.isStandard());
			if (newEmailAdress != null) {
				// A business address is compared with the person's private one and a private
				// address with the business one; an equal string aborts the commit with the
				// translated message, leaving vEmail unchanged. The comparison is exact, so
				// addresses differing only in letter case pass.
				if (geschaeftlich) {
					if (vPerson.getEmailPrivat() != null
							&& vPerson.getEmailPrivat().getEMailAdresse() != null
							&& vPerson.getEmailPrivat().getEMailAdresse().equals(newEmailAdress)) {
						throw new RuntimeException(translator.translate("Die E-Mail-Adresse wird bereits als private E-Mail-Adresse verwendet.\nBitte wählen Sie eine andere E-Mail-Adresse."));
					}	
				} else {
					if (vPerson.getEmailGeschaeftlich() != null
							&& vPerson.getEmailGeschaeftlich().getEMailAdresse() != null
							&& vPerson.getEmailGeschaeftlich().getEMailAdresse().equals(newEmailAdress)) {
						throw new RuntimeException(translator.translate("Die E-Mail-Adresse wird bereits als geschäftliche E-Mail-Adresse verwendet.\nBitte wählen Sie eine andere E-Mail-Adresse."));
					}
				}
			}
			
			// Also reached for a null value, which clears the address without any duplicate check.
			vEmail.setEMailAdresse(newEmailAdress);
		});
		// Re-evaluates the next button on every keystroke, not only on commit, because
		// getNextButtonEnabled asks the field itself through hasValue.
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
		
		// vPerson and vEmail are still unset here; setVPerson and setVEmail at the end of the
		// constructor hand the real objects to the action.
		action = new ActionEMailGenerieren(launcherInterface);
		action.setVPerson(vPerson);
		action.setIEmailAdresse(vEmail);

		textFieldButtonDecoratorEMail = new TextFieldButtonDecorator(textFieldEMail, false);

		String captionStandard =translator.translate("Standard");
		checkBoxStandard = new AscCheckBox(launcherInterface, captionStandard);
		// Writes every selection change into the bound vEmail, including those made by setSelected
		// in setVEmail, the commit listener and the change listener.
		checkBoxStandard.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				vEmail.setStandard(checkBoxStandard.isSelected());
			}
		});

		double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		JPanel emailPanel = new JPanel(new JxTableLayout(size));
		// The decorated field spans both columns of row 0; the Standard box sits below it in
		// column 0.
		emailPanel.add(textFieldButtonDecoratorEMail, "0,0, 1,0");
		emailPanel.add(checkBoxStandard, "0,1");
		emailPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("E-Mail")));

		String captionVerwenden = translator.translate("Verwenden");
		checkBoxVerwendenEMail = new AscCheckBox(launcherInterface, captionVerwenden);
		checkBoxVerwendenEMail.setSelected(true);
		// Unchecking disables the field, its decorator, the generate action and the Standard box
		// and drops the mandatory flag, so an empty address no longer blocks the next button;
		// checking restores all of them.
		checkBoxVerwendenEMail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				textFieldButtonDecoratorEMail.setEnabled(checkBoxVerwendenEMail.isSelected());
				textFieldEMail.setIsPflichtFeld(checkBoxVerwendenEMail.isSelected());
				textFieldEMail.setEnabled(checkBoxVerwendenEMail.isSelected());
				action.setEnabled(checkBoxVerwendenEMail.isSelected());
				checkBoxStandard.setEnabled(checkBoxVerwendenEMail.isSelected());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		
		
		telefonnummerPanel = new TelefonnummerEditorPanel(launcherInterface, moduleInterface, ascWizard, TelefonnummerEditorPanel.Typ.PERSON, geschaeftlich);
		telefonnummerPanel.setStandard(true);
		
		checkBoxVerwendenNummer = new AscCheckBox(launcherInterface, captionVerwenden);
		checkBoxVerwendenNummer.setToolTipText(captionVerwenden,translator.translate("Wird dies ausgewählt, müssen Sie eine Rufnummer angeben."));
		checkBoxVerwendenNummer.setSelected(true);
		// Only toggles the phone editor; getNextButtonEnabled then skips or applies the phone
		// check.
		checkBoxVerwendenNummer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				telefonnummerPanel.setEnabled(checkBoxVerwendenNummer.isSelected());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		// Only GESCHAEFTLICH_EMAIL_PFLICHT gets the generate button next to the address field.
		switch (kontakttyp) {
			case GESCHAEFTLICH_EMAIL_PFLICHT: {
					textFieldButtonDecoratorEMail.addButton(launcherInterface, action);
					checkBoxVerwendenEMail.setToolTipText(captionVerwenden, translator.translate("Zum Anmelden wird die Standard Geschäftliche E-Mail-Adresse verwendet."));
					checkBoxStandard.setToolTipText(captionStandard, translator.translate("Zum Anmelden wird die Standard Geschäftliche E-Mail-Adresse verwendet."));
				}
				break;
			case PRIVAT:
			case GESCHAEFTLICH_EMAIL_KEINE_PFLICHT:
				checkBoxVerwendenEMail.setToolTipText(captionVerwenden, translator.translate("Wird dies ausgewählt, müssen Sie eine E-Mail-Adresse angeben."));
				checkBoxStandard.setToolTipText(captionStandard, translator.translate("Hierdurch wird dies zu Ihrer Standard Privaten E-Mail-Adresse"));
				break;

			default:
				break;
		}
		
		add(emailPanel, "0,0");
		add(checkBoxVerwendenEMail, "1,0");
		add(telefonnummerPanel, "0,1");
		add(checkBoxVerwendenNummer, "1,1");

		// Must follow widget creation, since the setters write into the text field, the check box
		// and the action.
		final VPerson vPerson2 = new VPerson(launcherInterface);
		setVPerson(vPerson2);

		VEmail vEmail2 = new VEmail();
		vEmail2.setStandard(true);
		setVEmail(vEmail2);


		// A business address is flagged and stored as the person's business e-mail; a private one
		// only as the private e-mail, which is what the duplicate check reads.
		if (geschaeftlich) {
			vEmail2.setGeschaeftlich(true);
			vPerson2.setEmailGeschaeftlich(vEmail2);
		} else {
			vPerson2.setEmailPrivat(vEmail2);	
		}
		
		VirtualTelefonnummer vTelefonnummer2 = new VirtualTelefonnummer();
		vTelefonnummer2.setDefaultTelefonnummer(true);
		setVTelefonnummer(vTelefonnummer2);
	}

	/**
	 * Replaces the person used by the duplicate check and the generate action.
	 */
	public void setVPerson(VPerson vPerson) {
		this.vPerson = vPerson;
		action.setVPerson(vPerson);
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * Moves the shared listener from the old VEmail to the new one and copies its address and
	 * Standard flag into the widgets. For null the listener is only removed and the widgets keep
	 * their old content.
	 */
	public void setVEmail(VEmail vEmail) {
		if(this.vEmail != null)
			this.vEmail.removeListener(getListener());
		this.vEmail = vEmail;
		if(this.vEmail != null)
			this.vEmail.addListner(getListener());
		action.setIEmailAdresse(vEmail);
		if(vEmail != null) {
			textFieldEMail.setText(vEmail.getEMailAdresse());
			checkBoxStandard.setSelected(vEmail.isStandard());
		}	
		setNextButtonEnabled(getNextButtonEnabled());
	}
	
	/**
	 * For null the listener is only detached; the phone editor keeps its previous number and the
	 * next button is not re-evaluated.
	 */
	public void setVTelefonnummer(VirtualTelefonnummer vTelefonnummer) {
		if(this.vTelefonnummer != null)
			this.vTelefonnummer.removeIVirtualObjectChangeListener(getListener());
		
		this.vTelefonnummer = vTelefonnummer;
		
		if(this.vTelefonnummer != null) {
			this.vTelefonnummer.addIVirtualObjectChangeListener(getListener());
			telefonnummerPanel.setVTelefonnummer(vTelefonnummer);
			setNextButtonEnabled(getNextButtonEnabled());
		}
	}
	
	/**
	 * Returns false as soon as a checked section lacks a value, else true. Example: e-mail checked
	 * and filled, phone checked but empty gives false; both boxes unchecked gives true regardless
	 * of content.
	 */
	@Override
	protected boolean getNextButtonEnabled() {
		boolean toReturn = true;
		
		if(checkBoxVerwendenEMail.isSelected()) {
			if(!textFieldEMail.hasValue())
				return false;
			
			toReturn = true;
		}
		
		if(checkBoxVerwendenNummer.isSelected()) {
			if(!telefonnummerPanel.hasValue())
				 return false;
			
			toReturn = true;
		}
		
		return toReturn; 
	}
	
	/**
	 * The bound VEmail is kept whether or not this box is checked.
	 */
	public boolean verwendenEMail() {
		return checkBoxVerwendenEMail.isSelected();
	}
	
	public boolean verwendenNummer() {
		return checkBoxVerwendenNummer.isSelected();
	}
	
	/**
	 * One lambda serves both model types, dispatching on the changed field.
	 */
	private IVirtualObjectChangeListener getListener() {
		if(listener == null) {
			listener = (feld) -> {
				switch (feld) {
				case VEMAIL_EMAIL:
					checkBoxStandard.setSelected(vEmail.isStandard());
					// falls through to also refresh the address
				case VEMAIL_EMAILADRESSE:
					textFieldEMail.setText(vEmail.getEMailAdresse());
					setNextButtonEnabled(getNextButtonEnabled());
					break;
				// Only the remark is copied back into the phone editor; the type, country, area
				// code and number cases just re-evaluate the next button.
				case VTELEFONNUMMER_TELEFONNUMMER:
					telefonnummerPanel.setBemerkung(vTelefonnummer.getBemerkung());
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
					break;
				}
			};
		}
		return listener;
	}

}
