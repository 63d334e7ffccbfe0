/*
 * Wizard page for choosing a Stellenausschreibung from the data server, or ticking that none is
 * assigned, with an option to remember the choice. The "keine" checkbox controls the rest: it
 * disables the combo box, makes getStellenausschreibung return null and drops the requirement that
 * an item be selected before Next is allowed. loadProperty restores a remembered posting from the
 * module properties during construction, and saveProperty, called from outside, writes the id back
 * or clears it. After each checkbox change or committed combo value, the Next button is
 * re-evaluated.
 */
package de.belnevex.emps.orga.dialog.wizardPanels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.AscComboBoxEmptyWhenDisabled;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;

import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wizardpanel für die Stellenausschreibung bei der Bewerberaufnahme
 *
 * @see AscWizardPanel
 *
 */
public class WizardPanelStellenzuweisung extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	// Property-Schlüssel
    private final String PROPERYT_MERKEN = this.getClass().toString() + "merken";

	private Translator translator;
	private AscComboBoxEmptyWhenDisabled comboBoxAusschreibung;
	private AscCheckBox checkBoxkeineStellenzuweisung;
	private AscCheckBox checkBoxMerken;

	private LauncherInterface launcherInterface;
	private ModuleInterface moduleInterface;

	/**
	 * Only reached through this(...), so the superclass receives the translated title first.
	 */
	private WizardPanelStellenzuweisung(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelStellenzuweisung(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Stellenzuweisung")); //$NON-NLS-1$
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = launcherInterface.getTranslator();

		double tableBorder = TableLayout.FILL;
		double tablePref = TableLayout.PREFERRED;

		double[][] size = { { tablePref, tableBorder }, // colums
				{ tablePref, tablePref, tablePref, tableBorder } }; // rows
		this.setLayout(new TableLayout(size));

		/*
		 * Stellenausschreibung
		 */
		String caption = translator.translate("Stellenausschreibung"); //$NON-NLS-1$
		DefaultPersistentEMPSObjectComboBoxModel<Stellenausschreibung> model = new DefaultPersistentEMPSObjectComboBoxModel<Stellenausschreibung>(launcherInterface.getDataserver(), Stellenausschreibung.class, true, true);
		comboBoxAusschreibung = new AscComboBoxEmptyWhenDisabled(launcherInterface, model);
		comboBoxAusschreibung.setCaption(caption);
		comboBoxAusschreibung
				.setToolTipText(caption,
						translator.translate("Wählen Sie die Stellenausschreibung")); //$NON-NLS-1$
		comboBoxAusschreibung.setIsPflichtFeld(true);
		comboBoxAusschreibung
				.addCommitListener(new ComboBoxCommitListener() {
					public void valueCommited(AscComboBox comboBox) {
						// Example: clearing the combo box while "keine" is unticked makes
						// getNextButtonEnabled return false and disables Next.
						setNextButtonEnabled(getNextButtonEnabled());
					}
				});

		caption = translator.translate("keine Stellenausschreibung"); //$NON-NLS-1$
		checkBoxkeineStellenzuweisung = new AscCheckBox(launcherInterface);
		checkBoxkeineStellenzuweisung.setText(caption);
		checkBoxkeineStellenzuweisung
				.setToolTipText(
						caption,
						translator
								.translate("Wenn dies selektiert wurde, wird der Bewerber keiner Stellenzuweisung zugeordnet.")); //$NON-NLS-1$
		// Selected before the listener is added, so no event fires here; the explicit
		// handleStellenzuweisung call at the end of the constructor disables the combo box for
		// this default.
		checkBoxkeineStellenzuweisung.setSelected(true);
		checkBoxkeineStellenzuweisung.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				handleStellenzuweisung();
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		caption = translator.translate("merken"); //$NON-NLS-1$
		checkBoxMerken = new AscCheckBox(launcherInterface);
		checkBoxMerken.setText(caption);
		checkBoxMerken
				.setToolTipText(caption,
						translator
								.translate("Der Wizard merkt sich die Stellenausschreibung für den nächsten Bewerber.")); //$NON-NLS-1$

		/*
		 * Elemente anzeigen
		 */
		add(comboBoxAusschreibung, "0,0, 1,0"); //$NON-NLS-1$
		add(checkBoxkeineStellenzuweisung, "0,1"); //$NON-NLS-1$
		add(checkBoxMerken, "0,2"); //$NON-NLS-1$

		// Runs after all listeners are attached, so unticking "keine" inside it fires the change
		// listener, which enables the combo box.
		loadProperty();

		// Needed when nothing was restored: the checkbox kept its default without firing an event,
		// so the combo box must be disabled here.
		handleStellenzuweisung();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * @return Stellenausschreibung
	 */
	public Stellenausschreibung getStellenausschreibung() {
		// A ticked "keine" overrides whatever the combo box still shows.
		if(checkBoxkeineStellenzuweisung.isSelected()) {
			return null;
		}
		return (Stellenausschreibung) comboBoxAusschreibung.getSelectedItem();
	}

	public boolean getMerken() {
		// Reports only the checkbox; the id itself is written by saveProperty.
		return checkBoxMerken.isSelected();
	}

	private void handleStellenzuweisung() {
		comboBoxAusschreibung.setEnabled(!checkBoxkeineStellenzuweisung.isSelected());
	}

	private void loadProperty() {
		final Properties properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());

		final String propertyMerken = properties.getProperty(PROPERYT_MERKEN);

		if (comboBoxAusschreibung != null) {
			// The stored value must be empty or a decimal id, because Long.parseLong throws
			// NumberFormatException on anything else.
			if(propertyMerken != null && !propertyMerken.isEmpty()) {
				PersistentEMPSObject ausschreibung = launcherInterface.getDataserver().getObject(Long.parseLong(propertyMerken));
				// An id that resolves to no object, or to another type, leaves the combo box as it
				// was, but the checkboxes below are still switched, so "keine" ends up unticked
				// either way.
				if(ausschreibung instanceof Stellenausschreibung) {
					comboBoxAusschreibung.setSelectedItem(ausschreibung);
				}
				checkBoxkeineStellenzuweisung.setSelected(false);
				checkBoxMerken.setSelected(true);
			}
		}
	}

	/**
	 * Speichert Daten aus diesem Wizard-Panel in den Konfigurationsdaten ab
	 */
	public void saveProperty() {
		final Properties properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		final Object ausschreibung = comboBoxAusschreibung.getSelectedItem();

		// An empty string, not removal, marks that nothing is remembered; loadProperty treats
		// empty the same as absent.
		if (checkBoxMerken.isSelected()) {
			if(ausschreibung != null) {
				// Example: a posting with id 42 is stored as "42" and reselected by loadProperty
				// the next time the page is built.
				properties.setProperty(PROPERYT_MERKEN, String.valueOf(((Stellenausschreibung) ausschreibung).getId()));
			}else{
				properties.setProperty(PROPERYT_MERKEN, ""); //$NON-NLS-1$
			}
		} else {
			properties.setProperty(PROPERYT_MERKEN, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Prüft ob der Next-Button aktiviert sein darf
	 *
	 * @return <code>true</code> wenn die Stellenausschreibung gültig ist<br>
	 *         <code>false</code> sonst
	 */
	protected boolean getNextButtonEnabled() {
		// Prüfe die Stellenausschreibung
		if (!checkBoxkeineStellenzuweisung.isSelected()
				&& comboBoxAusschreibung.getSelectedItem() == null) {
			// Fehlerhafte Stellenausschreibung
			return false;
		}

		// Computes the result without side effects; each caller passes it to setNextButtonEnabled
		// itself.
		return true;
	}

}
