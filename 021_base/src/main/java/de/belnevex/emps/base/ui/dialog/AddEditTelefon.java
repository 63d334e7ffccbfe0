/*
 * Swing dialog that either creates a phone number on a persistent object or edits an existing
 * number in place. The constructor stores its inputs and calls create, which runs initialize to
 * build the title, the editor panel and the OK/cancel actions. create then fills the panel from
 * the given number or leaves it empty, sets the OK button state and shows the dialog. A change
 * listener on the panel re-checks the mandatory fields after each edit. On OK, onClickHinzufuegen
 * writes the panel values back, then rebalances the default flags among the object's numbers of
 * each affected phone type through setDefaultNummerForTelefonTyp.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Dialog, um eine Telefonnummer zu einem Objekt hinzuzufügen oder zu bearbeiten
 */
public class AddEditTelefon extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Built in initialize. Every value shown to the user and every value saved goes through this
	 * panel.
	 */
	private TelefonnummerEditorPanel telefonnummerEditorPanel;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	/**
	 * Null means add mode. Otherwise this instance is changed directly when OK is pressed.
	 */
	private final Telefonnummer telefonNummer;
	/**
	 * Owner of the number: its name goes into the title, and its number list is scanned when
	 * default flags are adjusted.
	 */
	private final PersistentAdmileoObject persis;
	/**
	 * Passed unchanged to the editor panel.
	 */
	private final Boolean geschaeftlich;

	/**
	 * Together with the chosen type's getOrtAnlegen flag, decides whether OK first offers to store
	 * a new area code with a place name.
	 */
	private boolean mitOrtAnlegen = false;
	/**
	 * Only matters when telefonNummer is null. It selects the branch of create and initialize that
	 * prefills the panel from phoneNumberOrtsvorwahl, phoneNumberRumpfnummer and telefonTyp.
	 */
	private boolean editPhoneNumber;
	private TelefonTyp telefonTyp;

	/**
	 * Put in front of the entered area code to form the area code string stored with a new place.
	 */
	private String kontaktCountryVorwahlPraefix;
	private String phoneNumberOrtsvorwahl;
	private String phoneNumberRumpfnummer;

	public AddEditTelefon(ModuleInterface moduleInterface, LauncherInterface launcher, PersistentAdmileoObject per, Telefonnummer nummer, Boolean geschaeftlich) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.persis = per;
		this.geschaeftlich = geschaeftlich;
		this.translator = launcher.getTranslator();
		this.telefonNummer = nummer;

		// create ends by showing the dialog, so every final field must already be assigned when
		// this call runs.
		create();
	}

	private void create() {
		initialize();

		// Plain add mode: OK stays disabled until the change listener finds all mandatory fields
		// filled.
		if (telefonNummer == null && editPhoneNumber == false) {
			setEnabledByCommand(CommandActions.OK, false);
		} else if (telefonNummer == null && editPhoneNumber == true) {
			// Prefilled add mode has no country, so the country field is filled with null, and OK
			// also starts disabled.
			telefonnummerEditorPanel.getRufnummerPanel().fuelleTextLand(null);
			telefonnummerEditorPanel.setVorwahl(phoneNumberOrtsvorwahl);
			telefonnummerEditorPanel.setNummer(phoneNumberRumpfnummer);
			telefonnummerEditorPanel.setSelectedTelefonTyp(telefonTyp);
			setEnabledByCommand(CommandActions.OK, false);
		} else {
			// Edit mode copies each stored part of the number into the panel before any field is
			// locked.
			telefonnummerEditorPanel.getRufnummerPanel().fuelleTextLand(telefonNummer.getCountry());
			telefonnummerEditorPanel.setVorwahl(telefonNummer.getOrtsVorwahl());
			telefonnummerEditorPanel.setNummer(telefonNummer.getNummer());
			telefonnummerEditorPanel.setDurchwahl(telefonNummer.getDurchwahl());
			telefonnummerEditorPanel.setSelectedTelefonTyp(telefonNummer.getTelefonTyp());
			telefonnummerEditorPanel.setBemerkung(telefonNummer.getBemerkung());

			// When the number's owning object is set and differs from persis, country code, type,
			// area code, number and extension are made read-only. The description stays editable
			// only for a root company.
			if (telefonNummer.getObject() != null && !telefonNummer.getObject().equals(persis)) {
				if (telefonnummerEditorPanel.getRufnummerPanel().getTextFieldLandesVorwahl() != null) {
					telefonnummerEditorPanel.getRufnummerPanel().getTextFieldLandesVorwahl().setEditable(false);
				}
				if (telefonnummerEditorPanel.getComboBoxTelefontyp() != null) {
					telefonnummerEditorPanel.getComboBoxTelefontyp().setEnabled(false);
				}
				//Nur RootCompany kann Beschreibung bearbeiten
				if (persis instanceof Company && ((Company) persis).isRootCompany()) {
					telefonnummerEditorPanel.getBeschreibungsPanel().setEnabled(true);
				} else {
					telefonnummerEditorPanel.getBeschreibungsPanel().setEnabled(false);
				}
				
				telefonnummerEditorPanel.getTextFieldOrtsVorwahl().setEditable(false);
				telefonnummerEditorPanel.getTextFieldNummer().setEditable(false);
				telefonnummerEditorPanel.getTextFieldDurchwahl().setEditable(false);
			}
			// The standard checkbox is only switched on here, to mirror a number that is already
			// the default.
			if (telefonNummer.getDefaultTelefonnummer()) {
				telefonnummerEditorPanel.setStandard(true);
			}

			// In edit mode the fields come prefilled, so OK is enabled at once.
			setEnabledByCommand(CommandActions.OK, true);
		}
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	private void initialize() {
		if (telefonNummer == null && editPhoneNumber == false) {
			// Title reads "add ... to <name>" in add mode and "edit ... of <name>" in both edit
			// branches. It calls persis.getName, so persis must be non-null here.
			setTitle(translate("Rufnummer hinzufügen"), translate("zu") + " " + persis.getName());
		} else if (telefonNummer == null && editPhoneNumber == true) {
			setTitle(translate("Rufnummer bearbeiten"), translate("von") + " " + persis.getName());
		} else {
			setTitle(translate("Rufnummer bearbeiten"), translate("von") + " " + persis.getName());
		}
		setIcon(launcher.getGraphic().getIconsForAnything().getPhone());

		// Hinzufügen des EditorPanel, welches für die Ansicht der
		// eingegebenen Daten sorgt
		if (persis instanceof Person) {
			// A Person owner gets the PERSON panel variant, and every other object gets OTHER.
			telefonnummerEditorPanel = new TelefonnummerEditorPanel(launcher, moduleInterface, this, TelefonnummerEditorPanel.Typ.PERSON, this.geschaeftlich);
		} else {
			telefonnummerEditorPanel = new TelefonnummerEditorPanel(launcher, moduleInterface, this, TelefonnummerEditorPanel.Typ.OTHER, this.geschaeftlich);
		}

		/**
		 * Listener der beim Ändern der Eingaben den OK-Button auf Enable/Disable prüft
		 */
		telefonnummerEditorPanel.getVTelefonnummer().addIVirtualObjectChangeListener(new IVirtualObjectChangeListener() {
			@Override
			public void changed(VirtualObjectFeld feld) {
				// Runs after each field change, so the OK button always matches the current
				// mandatory-field check.
				setEnabledByCommand(CommandActions.OK, checkOKButton());
			}
		});

		setSpaceArroundMainPanel(true);
		getMainPanel().add(telefonnummerEditorPanel);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					// OK goes to onClickHinzufuegen, which disposes the dialog itself on success.
					// Any other command disposes at once.
					onClickHinzufuegen();
					break;
				default:
					dispose();
				}
			}

		});

		// pack runs before setResizable(false), so the dialog keeps its packed size.
		pack();
		setResizable(false);
	}

	/**
	 * Setzt die erste Nummer des Telefontyps als Standardnummer, falls dieser Typ noch keine Standardnummer hat
	 * 
	 * @param telefonTyp
	 * @param persistentAdmileoObject
	 */
	private void setDefaultNummerForTelefonTyp(TelefonTyp telefonTyp, PersistentAdmileoObject persistentAdmileoObject) {
		boolean containsOfficeDefaultNummer = false;
		boolean containsDefaultNummer = false;

		List<Telefonnummer> nummernOfficeTelefonTypList = new LinkedList<Telefonnummer>();
		List<Telefonnummer> nummernTelefonTypList = new LinkedList<Telefonnummer>();
		// iteriert über die Telefonnummern des Objekts und füllt die
		// Nummern des übergebenen Telefontyps in die Liste
		if (persistentAdmileoObject != null) {
			for (Telefonnummer tmpTelefonnummer : persistentAdmileoObject.getTelefonNummern()) {
				// nur Telefonnummern des übergebenen Telefontyps
				if (tmpTelefonnummer.getTelefonTyp() != null && tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)) {
					nummernTelefonTypList.add(tmpTelefonnummer);
					if (tmpTelefonnummer.getDefaultTelefonnummer()) {
						containsDefaultNummer = true;
					}
				}
			}

			if (!containsOfficeDefaultNummer && !nummernOfficeTelefonTypList.isEmpty()) {
				nummernOfficeTelefonTypList.get(0).setDefaultTelefonnummer(true);
			}
			// The flag is set only when the type has at least one number and no default yet.
			if (!containsDefaultNummer && !nummernTelefonTypList.isEmpty()) {
				nummernTelefonTypList.get(0).setDefaultTelefonnummer(true);
			}
		}
	}

	/**
	 * Macht das Hinzufügen bzw. Ändern der Telefonnummer am Objekt
	 */
	private void onClickHinzufuegen() {
		final TelefonTyp telefonTyp = telefonnummerEditorPanel.getSelectedTelefonTyp();
		final String vorwahl = telefonnummerEditorPanel.getVorwahl();
		final String haupt = telefonnummerEditorPanel.getNummer();
		boolean value = true;

		final boolean ortAnlegen = telefonTyp.getOrtAnlegen();
		if (mitOrtAnlegen && ortAnlegen) {
			String ort = null;
			// Example: prefix "+49" and entered area code "30" give "+4930", which is shown in the
			// prompt and stored with the place name.
			String ortsvorwahl = kontaktCountryVorwahlPraefix + vorwahl;

			final int optionPaneValue = JOptionPane.showConfirmDialog(AddEditTelefon.this, translator
					.translate("Die Ortsvorwahl für die Rufnummer ist noch nicht im System gespeichert.\nWollen Sie diese nun selbst bearbeiten und mit dem Namen des zugehörigen Ortes speichern?"),
					translator.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
			// Answering No, cancelling the input box or entering only blanks all set value to
			// false. Each of these leads to the error message below instead of saving.
			if (optionPaneValue == JOptionPane.NO_OPTION) {
				value = false;
			} else {
				/**
				 * Generiert einen InputDialog, wo der Benutzer den Ortsnamen angeben kann
				 */
				ort = JOptionPane.showInputDialog(AddEditTelefon.this,
						translator.translate("Geben Sie den Namen des Ortes zu der Rufnummer ein") + " " + ortsvorwahl, translator.translate("Erstellen einer neuen Ortsvorwahl"),
						JOptionPane.INFORMATION_MESSAGE);

				/**
				 * Erzeugt einen neuen Ort
				 */
				if (ort != null && !ort.trim().isEmpty()) {
					// The new area code is created in the country currently chosen in the panel.
					telefonnummerEditorPanel.getChosenCountry().createOrtsvorwahl(ortsvorwahl, ort);
				} else {
					value = false;
				}
			}
		}
		if (value) {
			if (persis != null) {
				if (telefonNummer == null) {
					// Add mode: the object creates the number from the panel values. If the
					// standard checkbox is ticked, the new number is marked as default afterwards.
					Telefonnummer tel = persis.createTelefonnummer(telefonTyp, telefonnummerEditorPanel.getChosenCountry(), vorwahl, haupt, telefonnummerEditorPanel.getDurchwahl(),
							telefonnummerEditorPanel.getBemerkung());
					if (telefonnummerEditorPanel.isStandard()) {
						tel.setTelefonnummerAlsDefault();
					}
				} else {
					// The previous type is kept so that, after a type change, the old type can be
					// given a default again.
					TelefonTyp oldTelefonTyp = telefonNummer.getTelefonTyp();
					telefonNummer.setTelefonTyp(telefonTyp);
					telefonNummer.setTelefonnummer(telefonnummerEditorPanel.getChosenCountry(), vorwahl, haupt, telefonnummerEditorPanel.getDurchwahl());
					telefonNummer.setBemerkung(telefonnummerEditorPanel.getBemerkung());

					// On a type change with the checkbox ticked, every default of the new type is
					// cleared first, so this number becomes the only default there. The old type
					// then gets its first remaining number as default if it lost its default.
					if (!oldTelefonTyp.equals(telefonTyp)) {
						if (telefonnummerEditorPanel.isStandard()) {
							for (Telefonnummer tmpTelefonnummer : persis.getTelefonNummern()) {
								if (telefonTyp.equals(tmpTelefonnummer.getTelefonTyp()) && tmpTelefonnummer.getDefaultTelefonnummer()) {
									tmpTelefonnummer.setDefaultTelefonnummer(false);
								}
							}
						}
						telefonNummer.setDefaultTelefonnummer(telefonnummerEditorPanel.isStandard());
						setDefaultNummerForTelefonTyp(oldTelefonTyp, persis);
					}

					// If the stored flag already matches the checkbox, it is written again and the
					// type is made sure to have a default. Example: flag false, checkbox false, no
					// other default: the first number of the type, possibly this one, becomes
					// default.
					if (telefonNummer.getDefaultTelefonnummer() == telefonnummerEditorPanel.isStandard()) {
						telefonNummer.setDefaultTelefonnummer(telefonnummerEditorPanel.isStandard());
						setDefaultNummerForTelefonTyp(telefonNummer.getTelefonTyp(), persis);
					} else if ((telefonnummerEditorPanel.getCheckBoxStandard().isEnabled() == false && telefonNummer.getDefaultTelefonnummer())) {
						telefonNummer.setDefaultTelefonnummer(false);
						setDefaultNummerForTelefonTyp(telefonNummer.getTelefonTyp(), persis);
					} else if ((telefonnummerEditorPanel.getCheckBoxStandard().isEnabled()) && (telefonNummer.getDefaultTelefonnummer() != telefonnummerEditorPanel.isStandard())) {
						for (Telefonnummer tmpTelefonnummer : persis.getTelefonNummern()) {
							if (tmpTelefonnummer.getTelefonTyp().equals(telefonNummer.getTelefonTyp()) && tmpTelefonnummer.getDefaultTelefonnummer()) {
								tmpTelefonnummer.setDefaultTelefonnummer(false);
							}
						}
						telefonNummer.setDefaultTelefonnummer(telefonnummerEditorPanel.isStandard());
					} else if ((telefonnummerEditorPanel.getCheckBoxStandard().isEnabled()) && (((telefonNummer.getDefaultTelefonnummer() != telefonnummerEditorPanel.isStandard())
							|| telefonNummer.getDefaultTelefonnummer() == telefonnummerEditorPanel.isStandard()))) {
						for (Telefonnummer tmpTelefonnummer : persis.getTelefonNummern()) {
							if (tmpTelefonnummer.getTelefonTyp().equals(telefonNummer.getTelefonTyp()) && tmpTelefonnummer.getDefaultTelefonnummer()) {
								tmpTelefonnummer.setDefaultTelefonnummer(false);
							}
						}
						telefonNummer.setDefaultTelefonnummer(telefonnummerEditorPanel.isStandard());
						setDefaultNummerForTelefonTyp(telefonNummer.getTelefonTyp(), persis);
					}
					// After a type change, the new type is checked once more so that it ends with
					// a default number.
					if (!oldTelefonTyp.equals(telefonTyp)) {
						setDefaultNummerForTelefonTyp(telefonNummer.getTelefonTyp(), persis);
					}
				}
			}
			dispose();
		} else {
			// Shown for every case where value is false, including a No answer, and the dialog is
			// not disposed.
			JOptionPane.showMessageDialog(AddEditTelefon.this, translator.translate("Sie haben keinen Namen für den Ort eingegeben"), translator.translate("Fehler"),
					JOptionPane.INFORMATION_MESSAGE);
		}

	}

	private boolean checkOKButton() {
		// Checks the mandatory fields found under this dialog's root pane.
		if (UiUtils.haveAllPflichtfelderAValue(rootPane)) {
			return true;
		}
		return false;
	}

}
