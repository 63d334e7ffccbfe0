/*
 * Modal dialog that uploads a file as a new version of an existing document, with an optional
 * change comment. With no file given it shows a file chooser, read-only size and date fields and
 * the comment editor; with a file given, only the comment editor. checkEingaben enables OK only
 * for an existing, non-empty file and is called at start and after each file commit. On OK a
 * differing file extension must be confirmed, then the upload starts and the flag read by
 * versionCreated() is set. Any other command disposes the dialog.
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
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/**
 *
 * Dialog für das "Hinzufügen" einer neuen Version einer Datei (nicht eines neuen Dokuments!)
 *
 */
public class DokumentVersionHinzufuegenDialog extends AdmileoDialog implements DoActionListener
{
    private static final long serialVersionUID = 4951172531070205073L;

    private final LauncherInterface launcher;
    private final Translator translator;
    private final ModuleInterface moduleInterface;
    /**
     * Only created when no file is passed in; checkEingaben relies on it being null in the other
     * case.
     */
    private FileField textFieldFile;
    private AscTextField<String> filesizeTextfield;
    private AscTextField<String> textFieldLastModifiedDate;
    private AdmileoEditorPanel commentField;

    private final DokumentenManagementRichClient dokumentenManagement;

    /**
     * Start directory for the chooser, taken from the rich client once at construction.
     */
    private final File fileChooserPath;
    /**
     * Holds the constructor argument or the value last committed in the file chooser.
     */
    private File file;
    private final Dokument dokument;


    /**
     * Stays false until an upload has been started through OK.
     */
    private boolean versionCreated;

    /**
     *
     * Dialog für das "Hinzufügen" einer neuen Version einer Datei (nicht eines neuen Dokuments!)
     *
     * @param dokumentenManagement
     * @param dokument
     * @param file Kann null sein, dann muss die Datei ausgewaehlt werden
     * @param moduleInterface
     */
    public DokumentVersionHinzufuegenDialog(DokumentenManagementRichClient dokumentenManagement, final Dokument dokument, File file, final ModuleInterface moduleInterface)
    {
        super(moduleInterface.getFrame(), moduleInterface, dokumentenManagement.getLauncher());

        this.dokumentenManagement = dokumentenManagement;
        this.dokument = dokument;
        this.file = file;
        this.moduleInterface = moduleInterface;

        this.fileChooserPath = dokumentenManagement.getFileChooserPathOpen();

        launcher = dokumentenManagement.getLauncher();
        translator = launcher.getTranslator();
        versionCreated = false;

        setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());
        int sizeX = 500;
        // Height is 600 with the file chooser panel and 500 with only the comment panel.
        int sizeY = (file == null) ? 600 : 500;
        setSize(sizeX, sizeY);
        setLocationRelativeTo(moduleInterface.getFrame());

        // The subtitle puts the document name into the translated "von %s" pattern.
        setTitle(translator.translate("Neue Version"), String.format(tr("von %s"), dokument.getName()));


        add((file == null) ? getPanel() : getPanelOhneDateiauswahl(), BorderLayout.CENTER);

        // DOCUMENT_MODAL blocks input to the other windows of the same window tree, so setVisible
        // at the end blocks until the dialog is closed.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        addDoActionListenerList(this);

        pack();

        // Runs before showing, so OK starts disabled until a usable file is present.
        checkEingaben();

        setVisible(true);
    }

    private JMABPanel getDateiPanel()
    {
        JMABPanel panel = new JMABPanel(launcher);
        // Zero-size outer rows and columns frame the content; the file field spans both fill
        // columns of row 1, and size and date sit side by side in row 2.
        double[][] sizes = { { 0.0, TableLayout.FILL, TableLayout.FILL, 0.0 },
        { 0.0, TableLayout.FILL, TableLayout.FILL, 0.0 } };

        panel.setLayout(new JxTableLayout(sizes));
        panel.setBorder(BorderFactory.createTitledBorder(null, tr("Dokumentauswahl")));

        textFieldFile = new FileFieldBuilder(launcher, translator, getGraphic()).caption(tr("Dateiname")).mandatory().fileChooserPath(fileChooserPath).get();

        textFieldFile.addCommitListener(new CommitListener<File>() {
            @Override
            public void valueCommited(AscTextField<File> textField)
            {
                // A committed file also sets the chooser start directory for later dialogs, then
                // the info fields are refreshed and OK re-checked.
                file = textField.getValue();

                if (file != null)
                {
                    dokumentenManagement.setFileChooserPathOpen(FileUtils.getDirectory(file));
                }

                updateFields();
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

    private JMABPanel getPanel()
    {
        JMABPanel panel = new JMABPanel(launcher);
        // File selection takes its preferred height at the top; the comment area fills the rest.
        double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } };
        TableLayout tableLayout = new TableLayout(sizes);
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);

        panel.setLayout(tableLayout);

        // Dateauswahl-Panel
        panel.add(getDateiPanel(), "0, 0");

        // Kommentar
        panel.add(getKommentarPanel(), "0, 1");

        return panel;
    }

    private JMABPanel getPanelOhneDateiauswahl()
    {
        JMABPanel panel = new JMABPanel(launcher);
        double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL } };
        TableLayout tableLayout = new TableLayout(sizes);
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);

        panel.setLayout(tableLayout);

        // Kommentar
        panel.add(getKommentarPanel(), "0, 0");

        return panel;
    }

    private JMABPanel getKommentarPanel()
    {
        JMABPanel panel = new JMABPanel(launcher);
        // Zero-size outer cells around one fill cell that holds the comment editor.
        double[][] sizes = { { 0.0, TableLayout.FILL, 0.0 },
        { 0.0, TableLayout.FILL, 0.0 } };
        TableLayout tableLayout = new TableLayout(sizes);
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);
        panel.setLayout(tableLayout);

        panel.setBorder(BorderFactory.createTitledBorder(null, tr("Änderungsbeschreibung")));
        commentField = new AdmileoEditorPanel(this, moduleInterface, launcher);
        commentField.setCaptionTranslated(translator.translate("Kommentar"));
        panel.add(commentField, "1, 1");

        return panel;
    }

    public boolean versionCreated()
    {
        return versionCreated;
    }

    /**
     * Translates a text with the launcher's translator; used for every caption built here.
     */
    private String tr(String s)
    {
        return translator.translate(s);
    }

    @Override
    public void doActionAndDispose(CommandActions commandAction)
    {
        // OK does nothing unless checkEingaben passes, so the disabled state of the button is
        // checked again here.
        if (commandAction.equals(CommandActions.OK))
        {

            if (checkEingaben())
            {
                // Prüfung, ob der Dateityp noch dem der Vorgängerversion entspricht
                String extension = DokumentVersion.getFileExtension(file);

                // Dateiendung weicht ab
                if (!dokument.getLetzteVersion().getSuffix().equalsIgnoreCase(extension))
                {
                    // The compare is case-insensitive: a latest suffix of pdf and an extension of
                    // PDF pass without a question, pdf against docx asks. A NO answer returns
                    // before the upload, so versionCreated stays false.
                    int selection = UiUtils.showMessageDialog(this, launcher.getTranslator().translate("Die Datei hat eine von der Vorgängerversion abweichenden Dateityp (" + extension + ").\n"
                                    + "Soll die Datei trotzdem verwenden werden?"), 0, 2, launcher.getTranslator());
                    // Bei NO wird kein Upload gestartet
                    if (selection == JOptionPane.NO_OPTION)
                    {
                        return;
                    }
                }

                // The comment is passed as getTextOrNull returns it; the flag is set only once
                // this call returns without throwing.
                dokumentenManagement.uploadDokumentVersion(file, dokument, commentField.getTextOrNull(), moduleInterface, this, true);

                versionCreated = true;
            }
        }
        else
        {
            dispose();
        }
    }

    /**
     * Checks run in order: no file, file missing on disk, file of zero length. Each disables OK
     * with a translated tooltip and returns false. Success enables OK without a tooltip. The
     * second condition catches a cleared chooser field while an older file is still stored.
     */
    private boolean checkEingaben()
    {
        // Entweder ist die Datei im Konstruktor übergeben worden, oder die Datei wird gerade erst ausgewählt (per Dateiauwahldialog o.ä.)
        if (file == null || (textFieldFile != null && textFieldFile.getValue() == null))
        {
            setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Bitte wählen Sie eine Datei aus."));
            return false;
        }

        if (!file.exists())
        {
            setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei wurde nicht gefunden."));
            return false;
        }
        else if (file.length() == 0)
        {
            setEnabledAndTooltipByCommand(CommandActions.OK, false, translator.translate("Die Datei enthält keine Daten."));
            return false;
        }
        setEnabledAndTooltipByCommand(CommandActions.OK, true, null);

        return true;
    }

    /**
     * Aktualisiert die Anzeige von Dateigröße und Datum der letzten Änderung
     */
    private void updateFields()
    {
        // The date shows day, month, year, hour and minute, built from the file's last-modified
        // time in milliseconds.
        textFieldLastModifiedDate.setValue(file != null ? FormatUtils.DATE_TIME_FORMAT_DMYHM.format(file.lastModified()) : null);
        filesizeTextfield.setValue(FileUtils.humanReadableSizeFormat(file));
    }
}
