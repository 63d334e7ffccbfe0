/*
 * Shows a dialog in which the user picks a local file, sees its size and last-modified date,
 * enters a document name, description and keywords, and on OK passes all of this to the DMS
 * client's uploadDokument. checkEingaben decides whether OK is enabled and sets the tooltip
 * explaining why not. It runs when the dialog opens, on every file commit and on every edit of the
 * name field. The constructor builds all fields before applying a preset file, and it shows the
 * dialog at its end.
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
import de.belnevex.emps.base.dms.DokumentenManagementClient;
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
 * Dokument zum DMS hinzufuegen
 * 
 */

public class DokumentHinzufuegenDialog extends AdmileoDialog implements DoActionListener{

	private static final long serialVersionUID = -233424010054152394L;

	/*
	 * Launcher Interface - JavaAnwendung
	 */
	private final LauncherInterface launcher;
	
	/*
	 * Translator
	 */
	private final Translator translator;
	
	/**
	 * May be a DokumentenOrdner; its Referenzobjekt is then used for the permission check, while
	 * the object itself is still what is passed to the upload.
	 */
	private final PersistentEMPSObject parentObject;
	
	/*
	 * Auswahl Dokument
	 */
	private FileField textFieldFile;

	/**
	 * Read-only; filled only by updateFields.
	 */
	private AscTextField<String> filesizeTextfield;
	private AscTextField<String> textFieldLastModifiedDate;

	/*
	 * Dokument-Daten
	 */
	private AscTextField<String> textFieldDokumentenname;
	private AdmileoEditorPanel descritionField;
	private AdmileoEditorPanel keywordField;
		
	/*
	 * DMS Client 
	 */
	private final DokumentenManagementClient dokumentenManagement;
	
	/*
	 * Kategorie, fuer die das Dokument hinzugefuegt werden soll
	 */
	private final Dokumentenkategorie dokumentenKategorie;
	
	/*
	 * Standard-Ordner
	 */
	private final File fileChooserPath;
	
	/*
	 * Datei-Variable fuer spaetere Verarbeitung
	 */
	private File file;
	
	private final ModuleInterface moduleInterface;
	
	/**
	 * Konstruktor
	 * 
	 * @param DokumentenManagementClient dokumentenManagement
	 * @param Dokumentenkategorie 		 kategorie
	 * @param PersistentEMPSObject 		 parentObject
	 * @param File 						 optional file
	 * @param ModuleInterface			 moduleInterface
	 */
	public DokumentHinzufuegenDialog(DokumentenManagementClient dokumentenManagement, Dokumentenkategorie kategorie, PersistentEMPSObject parentObject, File file, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, dokumentenManagement.getLauncher());
		
		this.dokumentenManagement = dokumentenManagement;
		this.dokumentenKategorie = kategorie;
		this.parentObject = parentObject;
		this.file = file;
		this.moduleInterface = moduleInterface;
		
		// Read once here; later file choices update the client's stored path, not this field.
		this.fileChooserPath = dokumentenManagement.getFileChooserPathOpen();
		this.launcher = dokumentenManagement.getLauncher();
		this.translator = launcher.getTranslator();
		
		setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());

		int sizeX = 500;
		int sizeY = 500;
		
		this.setSize(sizeX, sizeY);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		
		this.setTitle(translator.translate("Dokument hinzufügen"), String.format("zu Kategorie %s", kategorie.getName()));
		
		this.add(getPanel(), BorderLayout.CENTER);
		
		// DOCUMENT_MODAL is a modal type, so the setVisible(true) at the end of the constructor
		// blocks until the dialog is hidden.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Registers the dialog as its own action listener, so OK and Cancel both arrive in
		// doActionAndDispose.
		this.addDoActionListenerList(this);
		this.removeDefaultButton();
		this.setDisableActionBeforeExecute(true);
		
		pack();
		
		// Must come after getPanel has created textFieldFile. Passing null as the last file means
		// the name is filled only if it is still empty.
		if(file != null){
			textFieldFile.setValue(file);
			updateFields(null);
		}
		
		// Runs before the dialog is shown, so the OK button starts out disabled with a tooltip
		// when, for example, no file has been preset.
		checkEingaben();

		setVisible(true);

	}
	
	/**
	 * Panel Details
	 * 
	 * @return
	 */
	private JMABPanel getDateiPanel() {
		JMABPanel panel = new JMABPanel(launcher);

		// The zero-size first and last rows and columns act as empty margins. The file field spans
		// cells (1,1) to (2,1), with size and date side by side below it.
		double[][] sizes = { { 0.0, TableLayout.FILL, TableLayout.FILL, 0.0 }, {
				0.0, TableLayout.FILL, TableLayout.FILL, 0.0 } };

		panel.setLayout(new JxTableLayout(sizes));

		panel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Dokumentauswahl")));

		textFieldFile = new FileFieldBuilder(launcher, translator, getGraphic())
				.caption(tr("Dateiname"))
				.mandatory()
				.fileChooserPath(this.fileChooserPath)
				.get();

		textFieldFile.addCommitListener(new CommitListener<File>() {
			@Override
			public void valueCommited(AscTextField<File> textField) {
				// The previous file is kept so updateFields can tell whether the current name was
				// filled in automatically from it.
				File lastFile = file;

				file = textField.getValue();

				if(file != null) {
					// Remembers the chosen file's directory in the client so the next file chooser
					// opens there.
					dokumentenManagement.setFileChooserPathOpen(FileUtils.getDirectory(file));
				}

				updateFields(lastFile);

				checkEingaben();
			}
		});

		panel.add(textFieldFile,"1, 1, 2, 1");

		filesizeTextfield = new TextFieldBuilderText(launcher, translator)
				.caption(DMSFeld.DATEIGROESSE.getName())
				.editable(false)
				.get();
		
		filesizeTextfield.setToolTipText(tr(DMSFeld.DATEIGROESSE.getName()), tr(DMSFeld.DATEIGROESSE.getTooltipText()));
		
		panel.add(filesizeTextfield, "1, 2");

		textFieldLastModifiedDate = new TextFieldBuilderText(launcher, translator)
				.caption(tr("Zuletzt geändert am"))
				.editable(false)
				.get();

		textFieldLastModifiedDate.setToolTipText(tr("Zuletzt geändert am"), tr("Datum an dem die lokale Datei zuletzt geändert wurde."));
		
		panel.add(textFieldLastModifiedDate, "2, 2");

		return panel;
	}

	/**
	 * Fenster-Panel
	 * 
	 * @return
	 */
	private JMABPanel getPanel() {
		JMABPanel panel = new JMABPanel(launcher);
		// Row 0 holds no component and so takes no height; the file panel sits in row 1 and the
		// data panel fills the rest.
		double[][] sizes = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL} };

		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setHGap(3);// Horizontal
		tableLayout.setVGap(3);// Vertikal

		panel.setLayout(tableLayout);
	
		panel.add(getDateiPanel(), "0, 1");
		panel.add(getDatenPanel(), "0, 2");
		
		return panel;
	}
	
	/**
	 * Panel fuer Dokument-Daten
	 * 
	 * @return
	 */
	private JMABPanel getDatenPanel() {
		JMABPanel panel = new JMABPanel(launcher);
		// The name row takes its preferred height, and the description and keyword editors share
		// the remaining space equally.
		double[][] sizes = new double[][] { { 0.0, TableLayout.FILL , 0.0 }, { 0.0, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.FILL , 0.0 } };

		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setHGap(3);// Horizontal
		tableLayout.setVGap(3);// Vertikal

		panel.setLayout(tableLayout);

		panel.setBorder(BorderFactory.createTitledBorder(null, tr("Dokumentdaten")));
		
		textFieldDokumentenname = new TextFieldBuilderText(launcher, translator)
			.caption(tr(DMSFeld.DOKUMENTNAME.getName()))
			.mandatory()
			.get();
		
		textFieldDokumentenname.setToolTipText(tr(DMSFeld.DOKUMENTNAME.getName()), tr(DMSFeld.DOKUMENTNAME.getTooltipText()));
		
		panel.add(textFieldDokumentenname,"1, 1");
		// Re-validates on every keystroke, so OK turns on or off as soon as the name becomes set
		// or cleared.
		textFieldDokumentenname.getDocument().addDocumentListener(this.documentListener);
		
		descritionField = new AdmileoEditorPanel(this, moduleInterface, launcher);
		descritionField.setCaptionTranslated(tr("Beschreibung"));
		
		panel.add(descritionField,"1, 2");
		
		keywordField = new AdmileoEditorPanel(this, moduleInterface, launcher);
		keywordField.setVisibleToolbar(false);
		keywordField.setCaptionTranslated(tr("Schlagworte"));
		
		panel.add(keywordField,"1, 3");

		return panel;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * getDatenPanel, called from the constructor, registers it.
	 */
	private final DocumentListener documentListener = new DocumentListener() {
		@Override
		public void changedUpdate(final DocumentEvent e) {
			checkEingaben();
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			checkEingaben();
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			checkEingaben();
		}
	};
	
	/**
	 * Pflichtfelder prüfen, bzw. wird der OK-Button entsprechend disabled, mit entsprechendem ToolTipText
	 * 
	 * @return 	boolean
	 */
	public boolean checkEingaben(){
		// ist Berechtigung vorhanden
		PersistentEMPSObject realReferenzobjekt = parentObject;
		// For a folder, rights are checked against the object the folder belongs to, not against
		// the folder itself.
		if(parentObject instanceof DokumentenOrdner) {
			realReferenzobjekt = ((DokumentenOrdner) realReferenzobjekt).getReferenzobjekt();
		}
		// The checks run in a fixed order and the first failure decides the tooltip. Permission
		// comes first, so a user without rights sees only that message.
		if(!dokumentenManagement.getRechteForKategorie(dokumentenKategorie, realReferenzobjekt, moduleInterface.getModuleName()).isAnlegenErlaubt()) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Sie haben nicht die erforderliche Berechtigung um dieser Kategorie Dokumente hinzuzufügen!"));
			return false;
		}
		// Datei muss ausgewaehlt sein
		if(file == null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Bitte wählen Sie eine Datei aus!"));
			return false;
		}
		// Dokumentenname
		if(textFieldDokumentenname.getValue() == null) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, tr("Bitte geben Sie einen Dokumentennamen ein!"));
			return false;
		}
		// file empty
		if(file.length() == 0) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei enthält keine Daten!"));
			return false;
		}		
		// file does exist
		if(!file.exists()) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei wurde nicht gefunden!"));
			return false;
		}	
		
		// All checks passed; OK is enabled and its tooltip cleared.
		setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		return true;
	}

	private void updateFields(File lastFile) {
		// With no file the date is cleared; otherwise the file's last-modified time is formatted
		// as day, month, year, hour and minute.
		textFieldLastModifiedDate.setValue(file != null ? FormatUtils.DATE_TIME_FORMAT_DMYHM.format(file.lastModified()) : null);
		filesizeTextfield.setValue(FileUtils.humanReadableSizeFormat(file));

		// The name is replaced only when it is empty or still equals the base name of the previous
		// file. For example, after report.pdf the name is "report", and choosing offer.docx turns
		// it into "offer"; if the user had typed "Q3 summary", it stays.
		if (textFieldDokumentenname.getValue() == null || (textFieldDokumentenname.getValue() != null && lastFile != null && textFieldDokumentenname.getValue().equals(DokumentVersion.getFilenameWithoutExtension(lastFile)))) {
			// setText fires the document listener, so checkEingaben runs again here.
			textFieldDokumentenname.setText(file != null ? DokumentVersion.getFilenameWithoutExtension(file) : null);
		}
	}

	/**
	 * Translate alias
	 * 
	 * @param text
	 */
	private String tr(String text){
		return translator.translate(text);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if(commandAction.equals(CommandActions.OK)){
			
			// Validation is repeated on OK; if it fails, nothing happens and the dialog stays
			// open.
			if(checkEingaben()) {
				// The dialog passes itself to the upload call. On OK it does not call dispose
				// itself; only the other branch does.
				dokumentenManagement.uploadDokument(
					file, dokumentenKategorie,
					parentObject, 
					descritionField.getTextOrNull(), 
					keywordField.getTextOrNull(), 
					textFieldDokumentenname.getValue(), 
					moduleInterface,
					this,
					true 
					);
			}
		}else{
			// Any command other than OK, such as Cancel, just closes the dialog without uploading.
			dispose();
		}
	}
}
