/*
 * Modal dialog that collects a local file plus name, description and keywords for a new document
 * in a given category below a parent object, then hands them to the document management client for
 * upload. The constructor builds both panels, prefills from an optional initial file, validates
 * and shows the dialog. Committing a new file updates the remembered chooser directory, the size
 * and date fields and possibly the name field, then revalidates; typing in the name field
 * revalidates too. OK revalidates once more and calls uploadDokument, while any other command
 * disposes the dialog.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileField;
import de.belnevex.base.ui.FileFieldBuilder;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dieser Dialog hält die wichtigsten Daten für ein neues Dokument fest.
 */
public class DokumentHinzufuegenDialog extends AdmileoDialog implements DoActionListener {

	private static final long serialVersionUID = -233424010054152394L;

	private final LauncherInterface launcher;

	private FileField textFieldFile;
	private AscTextField<String> filesizeTextfield;
	private AscTextField<String> textFieldLastModifiedDate;
	private AscTextField<String> textFieldDokumentenname;
	private AdmileoEditorPanel descritionField;
	private AdmileoEditorPanel keywordField;

	private final Translator translator;
	private final DokumentenManagementRichClient dokumentenManagement;
	private final Dokumentenkategorie dokumentenKategorie;
	private final PersistentEMPSObject parentObject;
	/**
	 * Currently selected file, null until one is chosen; replaced on each commit of the file field
	 * and read by validation, field updates and upload.
	 */
	private File file;
	/**
	 * Start directory for the file chooser, read once here; later selections update the client's
	 * stored path, not this field.
	 */
	private final File fileChooserPath;
	private final ModuleInterface moduleInterface;

	public DokumentHinzufuegenDialog(DokumentenManagementRichClient dokumentenManagement, Dokumentenkategorie dokumentenKategorie, PersistentEMPSObject parentObject, File file, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, dokumentenManagement.getLauncher());

		this.dokumentenManagement = dokumentenManagement;
		this.dokumentenKategorie = dokumentenKategorie;
		this.parentObject = parentObject;
		this.file = file;
		this.moduleInterface = moduleInterface;

		this.fileChooserPath = dokumentenManagement.getFileChooserPathOpen();
		this.launcher = dokumentenManagement.getLauncher();
		this.translator = launcher.getTranslator();

		this.setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());

		// pack() below recomputes the size from the preferred sizes of the content, so these
		// values only hold until then.
		int sizeX = 500;
		int sizeY = 500;

		setSize(sizeX, sizeY);
		setLocationRelativeTo(moduleInterface.getFrame());

		setTitle(translator.translate("Dokument hinzufügen"), String.format("zu Kategorie %s", dokumentenKategorie.getName()));
		
		// Builds every input field; this must run before the prefill and checkEingaben below,
		// which dereference those fields.
		add(getPanel(), BorderLayout.CENTER);
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Registers this dialog so that doActionAndDispose receives the commands of the OK/cancel
		// action panel.
		this.addDoActionListenerList(this);
		removeDefaultButton();
		setDisableActionBeforeExecute(true);
		pack();
		
		// Prefill from the initial file: with no previous file, updateFields fills the still empty
		// name field with the file name minus its extension, e.g. "angebot" for angebot.pdf.
		if(file != null) {
			textFieldFile.setValue(file);
			updateFields(null);
		}

		// Validating before showing makes OK start disabled, with a tooltip naming the first
		// missing input.
		checkEingaben();

		// The dialog is modal, so this call blocks until the dialog is hidden.
		setVisible(true);
	}

	private JMABPanel getDateiPanel() {
		JMABPanel panel = new JMABPanel(launcher);

		// Zero-size outer rows and columns act as margins; the file field spans both fill columns
		// of row 1, and size and date split row 2.
		double[][] sizes = {
				{ 0, TableLayout.FILL, TableLayout.FILL, 0 },// Spalten 
				{ 0, TableLayout.FILL, TableLayout.FILL, 0 } };// Zeilen

		panel.setLayout(new JxTableLayout(sizes));
		panel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Dokumentauswahl")));

		textFieldFile = new FileFieldBuilder(launcher, translator, getGraphic())
				.caption(tr("Dateiname"))
				.mandatory()
				.fileChooserPath(fileChooserPath)
				.get();
		textFieldFile.addCommitListener(new CommitListener<File>() {
			@Override
			public void valueCommited(AscTextField<File> textField) {
				// The previous file is kept so updateFields can tell whether the name field still
				// holds its derived name.
				final File lastFile = file;
				file = textField.getValue();
				// Only a non-null selection moves the client's remembered chooser directory to the
				// file's folder.
				if(file != null) {
					dokumentenManagement.setFileChooserPathOpen(FileUtils.getDirectory(file));
				}
				updateFields(lastFile);
				checkEingaben();
			}
		});
		panel.add(textFieldFile, "1, 1, 2, 1");

		filesizeTextfield = new TextFieldBuilderText(launcher, translator).caption(DMSFeld.DATEIGROESSE.getName()).editable(false).get();
		filesizeTextfield.setToolTipText(tr(DMSFeld.DATEIGROESSE.getName()), tr(DMSFeld.DATEIGROESSE.getTooltipText()));
		panel.add(filesizeTextfield, "1, 2");

		textFieldLastModifiedDate = new TextFieldBuilderText(launcher, translator).caption(tr("Zuletzt geändert am")).editable(false).get();
		textFieldLastModifiedDate.setToolTipText(tr("Zuletzt geändert am"), tr("Datum an dem die lokale Datei zuletzt geändert wurde."));
		panel.add(textFieldLastModifiedDate, "2, 2");

		return panel;
	}

	private JMABPanel getPanel() {
		JMABPanel panel = new JMABPanel(launcher);

		// Row 0 stays empty because nothing is placed at "0, 0"; the file panel takes its
		// preferred height and the data panel fills the rest.
		final double[][] sizes = { 
				{ TableLayout.FILL },// Spalten 
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };// Zeilen 
		final TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		panel.setLayout(tableLayout);

		panel.add(getDateiPanel(), "0, 1");
		panel.add(getDatenPanel(), "0, 2");

		return panel;
	}

	private JMABPanel getDatenPanel() {
		JMABPanel panel = new JMABPanel(launcher);

		final double[][] sizes = { 
				{ 0, TableLayout.FILL, 0 },// Spalten 
				{ 0, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.FILL, 0 } };// Zeilen 
		final TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		panel.setLayout(tableLayout);

		panel.setBorder(BorderFactory.createTitledBorder(null, tr("Dokumentdaten")));

		textFieldDokumentenname = new TextFieldBuilderText(launcher, translator)
				.caption(tr(DMSFeld.DOKUMENTNAME.getName()))
				.mandatory()
				.get();
		textFieldDokumentenname.setToolTipText(tr(DMSFeld.DOKUMENTNAME.getName()), tr(DMSFeld.DOKUMENTNAME.getTooltipText()));
		panel.add(textFieldDokumentenname, "1, 1");
		// documentListener is an instance field initializer, which runs before the constructor
		// body, so it is already set here although declared at the end of the class.
		textFieldDokumentenname.getDocument().addDocumentListener(documentListener);

		descritionField = new AdmileoEditorPanel(this, moduleInterface, launcher);
		descritionField.setCaptionTranslated(tr("Beschreibung"));
		panel.add(descritionField, "1, 2");
		
		keywordField = new AdmileoEditorPanel(this, moduleInterface, launcher);
		keywordField.setVisibleToolbar(false);
		keywordField.setCaptionTranslated(tr("Schlagworte"));
		panel.add(keywordField, "1, 3");
		
		return panel;
	}

	/**
	 * Checks run in a fixed order, and the first failing one disables OK with its message as
	 * tooltip and returns false: permission to add to the category, file chosen, name present,
	 * file exists, file not empty. Only when all pass is OK enabled, with the tooltip cleared.
	 */
	public boolean checkEingaben() {
		PersistentEMPSObject realReferenzobjekt = parentObject;
		// For a folder, permission is checked against the folder's reference object rather than
		// the folder itself.
		if(parentObject instanceof DokumentenOrdner) {
			realReferenzobjekt = ((DokumentenOrdner)realReferenzobjekt).getReferenzobjekt();
		}
		if(!dokumentenManagement.getRechteForKategorie(dokumentenKategorie, realReferenzobjekt, moduleInterface.getModuleName()).isAnlegenErlaubt()) {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Sie haben nicht die erforderliche Berechtigung um dieser Kategorie Dokumente hinzuzufügen!"));
			return false;
		} else if(file == null) {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Bitte wählen Sie eine Datei aus!"));
			return false;
		} else if(textFieldDokumentenname.getValue() == null) {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, false, tr("Bitte geben Sie einen Dokumentennamen ein!"));
			return false;
		} else if(!file.exists()) {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei wurde nicht gefunden!"));
			return false;
		} else if (file.length() == 0) {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei enthält keine Daten!"));
			return false;
		}  else {
			this.setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			return true;
		}
	}

	/**
	 * Refreshes date and size from the current file and overwrites the name only if it is empty or
	 * still equals the previous file's name without extension. E.g. after bericht.pdf gave
	 * "bericht", choosing plan.docx sets "plan"; a name typed by the user stays.
	 */
	private void updateFields(final File lastFile) {
		textFieldLastModifiedDate.setValue(file != null ? FormatUtils.DATE_TIME_FORMAT_DMYHM.format(file.lastModified()) : null);
		filesizeTextfield.setValue(FileUtils.humanReadableSizeFormat(file));
		if (textFieldDokumentenname.getValue() == null
				|| (textFieldDokumentenname.getValue() != null && lastFile != null && textFieldDokumentenname
						.getValue().equals(DokumentVersion.getFilenameWithoutExtension(lastFile)))) {
			textFieldDokumentenname.setText(file != null ? DokumentVersion.getFilenameWithoutExtension(file) : null);
		}
	}

	private String tr(final String text) {
		return translator.translate(text);
	}

	/**
	 * OK does not dispose here: the dialog stays open when validation fails, and on success it is
	 * passed with true to uploadDokument. Every other command closes it.
	 */
	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if(commandAction.equals(CommandActions.OK)) {
			if (checkEingaben()) {
				dokumentenManagement.uploadDokument(file, dokumentenKategorie, parentObject,
						descritionField.getTextOrNull(), keywordField.getTextOrNull(),
						textFieldDokumentenname.getValue(),
						moduleInterface,
						this, true);
			}
		} else {
			dispose();
		}
	}

	/**
	 * All three document events revalidate, so the OK state follows each insertion, removal or
	 * attribute change in the name field.
	 */
	private final DocumentListener documentListener = new DocumentListener() {
		@Override
		public void changedUpdate(DocumentEvent e) {
			checkEingaben();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			checkEingaben();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			checkEingaben();
		}
	};
}
