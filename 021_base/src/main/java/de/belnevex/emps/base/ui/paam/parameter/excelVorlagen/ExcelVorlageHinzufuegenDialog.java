/*
 * Gathers the data for a new Excel template: a sheet name, a description of at most 250
 * characters, and a file ending in xls, xlsx or xlsm. Document listeners on the name field and the
 * file panel call updateActions on every edit. That call enables OK only when the name is
 * non-empty and a file has been chosen. After the dialog closes, callers read the results through
 * the getters, and the file's bytes and extension are read from disk only when requested. The tree
 * element and the info interface are stored only so callers can get them back.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelVorlagen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurchsuchenButtonMitTextfeld;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ExcelVorlageHinzufuegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private final PaamBaumelement paamBaumelement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TableLayout tableLayout;
	private AscTextField<String> nameOfTabellenblattTextField;
	private AdmileoEditorPanel beschreibungsPanel;
	private DurchsuchenButtonMitTextfeld excelVorlageWaehlenPanel;

	public ExcelVorlageHinzufuegenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, PaamBaumelement paamBaumelement,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);

		this.paamBaumelement = paamBaumelement;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setIcon(super.getGraphic().getIconsForAnything().getExcel().getIconAdd());
		super.setTitle(TranslatorTextePaam.HINZUFUEGEN(true));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().setLayout(getTableLayout());

		// Rows from top to bottom: name, description, file selection.
		super.getMainPanel().add(getNameOfTabellenblattTextField(), "0,0");
		super.getMainPanel().add(getBeschreibungsPanel(), "0,1");
		super.getMainPanel().add(getExcelVorlageWaehlenPanel(), "0,2");

		super.pack();

		// Run once at the end of construction so that OK starts disabled while the fields are
		// still empty.
		updateActions();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Three rows: the name at preferred height, the description taking the remaining
			// height, and the file chooser at preferred height.
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscTextField<String> getNameOfTabellenblattTextField() {
		if (nameOfTabellenblattTextField == null) {
			nameOfTabellenblattTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
					.caption(TranslatorTextePaam.NAME(true)).mandatory().get();

			// Every insert, removal or attribute change in the name text re-evaluates whether OK
			// is enabled.
			nameOfTabellenblattTextField.getDocument().addDocumentListener(getDocumentListener());
		}
		return nameOfTabellenblattTextField;
	}

	/**
	 * Returns a new listener on each call, so the name field and the file panel get separate
	 * instances. All three callbacks do the same thing: they call updateActions.
	 */
	private DocumentListener getDocumentListener() {
		return new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateActions();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateActions();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateActions();
			}
		};
	}

	private AdmileoEditorPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			beschreibungsPanel.setCaptionTranslated(TranslatorTextePaam.BESCHREIBUNG(true));
			// Limits the description to 250 characters.
			beschreibungsPanel.setMaxZeichen(250);
		}
		return beschreibungsPanel;
	}

	private DurchsuchenButtonMitTextfeld getExcelVorlageWaehlenPanel() {
		if (excelVorlageWaehlenPanel == null) {
			// Restricts the offered files to the extensions xls, xlsx and xlsm.
			excelVorlageWaehlenPanel = new DurchsuchenButtonMitTextfeld(getLauncherInterface(), null,
					TranslatorTextePaam.XXX_AUSWAEHLEN(true, TranslatorTextePaam.EXCEL_VORLAGEN(true)),
					Arrays.asList("xls", "xlsx", "xlsm"));
			excelVorlageWaehlenPanel.setIsPflichtFeld(true);
			// Changes to the file panel's text also re-check the OK button.
			excelVorlageWaehlenPanel.addDocumentListener(getDocumentListener());
		}
		return excelVorlageWaehlenPanel;
	}

	private void updateActions() {
		super.setEnabledByCommand(CommandActions.OK, isOkButtonEnabled());
	}

	/**
	 * Worked cases: an empty or null name gives false without looking at the file, the name
	 * "Tabelle1" with no file gives false, and a name plus a file gives true. The name is not
	 * trimmed, so a name of only spaces counts as filled in.
	 */
	private boolean isOkButtonEnabled() {
		boolean enabled = true;
		if (getNameOfTabellenblattTextField().getValue() == null
				|| getNameOfTabellenblattTextField().getValue().isEmpty()) {
			enabled = false;
		} else {
			if (getExcelVorlageWaehlenPanel().getSelectedFile() == null) {
				enabled = false;
			}
		}

		return enabled;
	}

	public String getNameOfTabellenblatt() {
		return getNameOfTabellenblattTextField().getValue();
	}

	public String getBeschreibung() {
		return getBeschreibungsPanel().getText();
	}

	/**
	 * Reads the whole selected file into memory at call time, and any IOException is passed to the
	 * caller. OK is enabled only while a file is selected, so calling this after OK has a file to
	 * read.
	 */
	public byte[] getFileAsByteArray() throws IOException {
		return JxFile.fileToByte(getExcelVorlageWaehlenPanel().getSelectedFile());
	}

	/**
	 * Reads the extension from the currently selected file, as determined by JxFile.
	 */
	public String getDateiendung() throws IOException {
		return JxFile.getFileExtension(getExcelVorlageWaehlenPanel().getSelectedFile());
	}

}
