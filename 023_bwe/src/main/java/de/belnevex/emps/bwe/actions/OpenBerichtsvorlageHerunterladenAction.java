/*
 * Lets the user save the bytes of the selected Berichtsvorlage to a local file. setObject must be
 * called first: it stores the template and enables the action only for a Berichtsvorlage, and
 * otherwise clears it and disables the action. actionPerformed asks for a target file in a reused
 * save dialog and confirms before overwriting an existing file. It then writes the bytes via
 * FileUtils and reports success when the written path is a regular file.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.FileUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * {@link DefaultMabAction} zum herunterladen einer {@link Berichtsvorlage}
 *
 *
 */
public class OpenBerichtsvorlageHerunterladenAction extends DefaultMabAction {


    private static final long serialVersionUID = 1L;

    /**
     * Set by setObject; null means there is nothing to download, and actionPerformed returns at
     * once.
     */
    private Berichtsvorlage berichtsvorlage;
    /**
     * Created lazily on the first download and kept afterwards, so the dialog keeps its last
     * directory between calls.
     */
    private JFileChooser fileChooser;

	public OpenBerichtsvorlageHerunterladenAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteBwe.XXX_HERUNTERLADEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForBerichtswesen().getBerichtsvorlage().getIconArrowToExtern());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteBwe.XXX_HERUNTERLADEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
	}

    @Override
    public void actionPerformed(ActionEvent e) {

    	// Without an engine type there is no file extension for the filter or the proposed file
    	// name.
    	if(berichtsvorlage == null || berichtsvorlage.getReportEngineType() == null)
    		return;

    	// The filter is built only when the chooser is created, from the extension of the template
    	// selected at that moment.
    	if (fileChooser == null) {
    		this.fileChooser = new JFileChooser();
    		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    		DateiFormatFilter dateiFormatFilter = new DateiFormatFilter(Arrays.asList(berichtsvorlage.getReportEngineType().getFileExtension()), TranslatorTexteBwe.BERICHTSVORLAGEN(true));
    		fileChooser.setFileFilter(dateiFormatFilter);
    	}

    	// Proposes the template's file name plus its engine extension; for example, Dateiname
    	// "Liste" with extension "rpt" gives "Liste.rpt".
    	fileChooser.setSelectedFile(new File(berichtsvorlage.getDateiname() + "." + berichtsvorlage.getReportEngineType().getFileExtension()));

    	int result = fileChooser.showSaveDialog(getParentWindow());

    	// Cancel and error both end the action without writing.
    	if(result != JFileChooser.APPROVE_OPTION)
    		return;

    	File selectedFile = fileChooser.getSelectedFile();

    	if(selectedFile.exists()) {
    		int answer = JOptionPane.showConfirmDialog(getParentWindow(),
    				translate("Eine Datei mit dem Namen existiert bereits.\nSoll die Datei überschrieben werden?"),
    				TranslatorTexteBwe.FRAGE(true),
    				JOptionPane.YES_NO_OPTION,
    				JOptionPane.QUESTION_MESSAGE);

    		// Closing the question dialog counts the same as answering no.
    		if(answer != JOptionPane.YES_OPTION)
    			return;
    	}

    	byte[] preisliteBytes = berichtsvorlage.getBerichtsvorlage();
		File speicherAblage = FileUtils.ByteArrayToFile(preisliteBytes, selectedFile.getAbsolutePath());

		// The success message appears only when the returned File is a regular file; otherwise
		// nothing is shown.
		if (speicherAblage.isFile()) {
			JOptionPane.showMessageDialog(getParentWindow(),
					translate("Die Berichtsvorlage wurde gespeichert"), TranslatorTexteBwe.INFORMATION(true),
					JOptionPane.INFORMATION_MESSAGE);
		}

    }

    /**
     * Null or any type other than Berichtsvorlage clears the stored template and disables the
     * action.
     */
    public void setObject(Object object) {


        if (!( object instanceof Berichtsvorlage )) {
            this.berichtsvorlage = null;
            this.setEnabled(false);
            return;
        }

    	this.setEnabled(true);
    	this.berichtsvorlage = (Berichtsvorlage) object;
    }
}
