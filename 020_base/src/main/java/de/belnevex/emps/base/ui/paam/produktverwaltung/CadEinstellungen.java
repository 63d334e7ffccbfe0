/*
 * Shows the CAD link settings inside a titled panel: a read-only checkbox with the current CAD
 * function state from the rights management, and a combobox for the document category used by the
 * CAD link. The combobox offers the module's document categories plus an empty entry at index 0. A
 * committed choice is written as an id into the "zahl" value of the configuration entry
 * "pdm.cad.dokumentenkategorie". The panel also listens to that configuration, so a change made
 * elsewhere moves the combobox selection.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enthält Einstellungen für Cad
 *
 */
public class CadEinstellungen extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(CadEinstellungen.class);

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private JMABCheckBox cadAnbindungAktivChecker;
	private AscComboBox dokumentenkategorieCombobox;
	private ListComboBoxModel<Dokumentenkategorie> comboboxModel;
	private Konfiguration konfiguration;

	public CadEinstellungen(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(
				TranslatorTextePaam.CAD_ANBINDUNG(true)));

		setToolTipText(MultiLineToolTipUI.getToolTipText(
				TranslatorTextePaam.CAD_ANBINDUNG(true),
				TranslatorTextePaam.EINSTELLUNGEN_FUER_DIE_CAD_ANBINDUNG(true)));

		// One column fills the width. The first row takes the checkbox's preferred height, and the
		// next rows are 37 pixels each; the combobox sits in row 1.
		TableLayout tableLayout = new TableLayout(
				new double[][]
				{
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, 37, 37 },
				});

		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		setLayout(tableLayout);

		add(getCadAnbindungAktivChecker(), "0, 0");
		add(getDokumentenkategorieCombobox(), "0,1");
	}

////	Konstruktor-Ende

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	private Konfiguration getKonfiguration() {
		if(konfiguration == null) {
			// The configuration is loaded once and then cached. Registering this panel as listener
			// is what makes attributeChanged fire when the stored category changes.
			konfiguration = getLauncherInterface().getDataserver().getKonfig("pdm.cad.dokumentenkategorie", new Object[] {null});
			konfiguration.addEMPSObjectListener(this);
		}

		return konfiguration;
	}

////	Getter-Ende

	private JMABCheckBox getCadAnbindungAktivChecker() {
		if (cadAnbindungAktivChecker == null) {
			// Display only: the checkbox is disabled and its state is read once when it is
			// created, so a later change of the CAD function is not reflected while the panel
			// exists.
			cadAnbindungAktivChecker = new JMABCheckBox(getRRMHandler(), translate("CAD-Anbindung aktiv"));
			cadAnbindungAktivChecker.setToolTipText(translate("CAD-Anbindung aktiv"), translate("Die CAD-Anbindung kann über das Modulabbild aktiviert bzw. deaktiviert werden"));
			cadAnbindungAktivChecker.setEnabled(false);
			cadAnbindungAktivChecker.setSelected(getLauncherInterface().getDataserver().getRollenUndZugriffsrechteManagement().isFunctionCadActive());
		}

		return cadAnbindungAktivChecker;
	}

	private AscComboBox getDokumentenkategorieCombobox() {
		if (dokumentenkategorieCombobox == null) {
			// Building the combobox also builds the model and loads the configuration through
			// their lazy getters.
			dokumentenkategorieCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());

			dokumentenkategorieCombobox.setPrototypeDisplayValue("irgendein Text");

			dokumentenkategorieCombobox.setCaption(translate("Dokumentenkategorie für CAD-Anbindung"));
			dokumentenkategorieCombobox.setToolTipText(translate("Dokumentenkategorie für CAD-Anbindung"), translate("In dieser Dokuemntenkategorie werden die Dokumente der CAD-Anbindung abgelegt. Die Kategorie sollte exklusiv dafür verwendet werden und es sollte kein Recht Anlegen oder Bearbeiten darauf vergeben werden."));

			// Index 0 is the null entry from getComboboxModel, so the box starts empty until a
			// stored id is applied below.
			dokumentenkategorieCombobox.setSelectedIndex(0);
			dokumentenkategorieCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			dokumentenkategorieCombobox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox)
				{
					// A selected Dokumentenkategorie stores its id, but only when it differs from
					// the stored value, so re-committing the same category writes nothing. Any
					// other selection, such as the null entry, clears a stored id and leaves an
					// empty one alone.
					Object selectedItem = comboBox.getSelectedItem();

					if(selectedItem instanceof Dokumentenkategorie)
					{
						Dokumentenkategorie dokumentenkategorie = (Dokumentenkategorie) selectedItem;

						if (!ObjectUtils.equals(dokumentenkategorie.getId(), getKonfiguration().getZahl())) {
							getKonfiguration().setZahl(dokumentenkategorie.getId());
						}
					}

					else if(getKonfiguration().getZahl() != null)
					{
						getKonfiguration().setZahl(null);
					}
				}
			});



			// Runs after the commit listener is added. If no id is stored, the empty entry chosen
			// above stays selected.
			if (getKonfiguration().getZahl() != null) {
				dokumentenkategorieCombobox.setSelectedItem(getLauncherInterface().getDataserver().getObject(getKonfiguration().getZahl()));
			}
		}


		return dokumentenkategorieCombobox;
	}

	/**
	 * Erzeugt das Model für die zur Verfügung stehenden Dokumentenkategorien. Um das leere Feld auswählen zu können
	 * wird null Element hinzugefügt.
	 * @return comboBoxModel
	 */
	private ComboBoxModel getComboboxModel() {
		if (comboboxModel == null) {
			comboboxModel = new ListComboBoxModel<Dokumentenkategorie>(getLauncherInterface().getDataserver().getDM().getAllDokumentenkategorienForModul(moduleInterface.getModuleName()));
			// Inserting at index 0 shifts the module's categories down by one, so the empty choice
			// is always the first row.
			comboboxModel.add(0, null);
		}

		return comboboxModel;
	}

////	Getter-Ende

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// Only a change to "zahl" on this panel's own configuration counts. The stored id is
		// resolved again into its object and selected, which keeps the combobox in step with the
		// stored value.
		if(theObject.equals(getKonfiguration()) && attribute.equals("zahl"))
		{
			getDokumentenkategorieCombobox().setSelectedItem(getLauncherInterface().getDataserver().getObject(getKonfiguration().getZahl()));
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Creation and deletion events are only logged, and the selection is left unchanged.
		log.info("objectCreated(IAbstractPersistentEMPSObject theObject)");
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		log.info("objectDeleted(IAbstractPersistentEMPSObject theObject)");
	}

////	EMPSObjectListener-Ende
}
