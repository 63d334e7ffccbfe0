/*
 * Edits one Berichtsvorlage: a multilingual name and description panel spans the top row, with a
 * file-name field and a file chooser side by side beneath it. setObject keeps the object and loads
 * its file name and source path into the fields. The two listeners then write user edits back into
 * that same stored object, so setObject must have supplied a Berichtsvorlage before either fires.
 * A typed file name is cleaned locally and then passed to the data server, whose returned name is
 * what gets stored. Choosing a file stores its bytes, the report engine matched to it, and its
 * absolute path.
 */
package de.belnevex.emps.bwe.gui.form;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurchsuchenButtonMitTextfeld;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.awt.Window;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerichtsvorlagenForm extends AbstractDefaultForm {
	private final static Logger log = LoggerFactory.getLogger(BerichtsvorlagenForm.class);
	private final static long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private AscTextField<String> dateinameTextField;
	private DurchsuchenButtonMitTextfeld durchsuchenButtonMitTextfeld;

	private Berichtsvorlage berichtsvorlage;

	public BerichtsvorlagenForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.BASISDATEN(true)));
		// Two equal-weight columns and two rows sized to their content; the constraint "0,0,1,0"
		// below makes the name panel span both columns of row 0.
		final TableLayout tableLayout = new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		add(getNameBeschreibungPanel(), "0,0,1,0");
		add(getDateinameTextField(), "0,1");
		add(getDurchsuchenButtonMitTextfeld(), "1,1");
	}

	/**
	 * Created on first call and reused afterwards, so the constructor and setObject work on the
	 * same panel instance.
	 */
	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(super.getLauncherInterface(), super.getParentWindow(), super.getModuleInterface(), true, true, false);
			nameBeschreibungPanel.setIsNameOfSystemspracheToPflichtfeld(true, false);
			nameBeschreibungPanel.setMaxErlaubteSprachen(getLauncherInterface().getDataserver().getSprachenFreigegeben());
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	public AscTextField<String> getDateinameTextField() {
		if (dateinameTextField == null) {
			dateinameTextField = new TextFieldBuilderText(super.getLauncherInterface(), getTranslator()).caption(TranslatorTexteBwe.DATEINAME(true)).get();
			dateinameTextField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					String value = textField.getValue();
					// A null commit writes nothing back; the field is only reset to the template's
					// current file name, and neither cleaning nor the server check runs.
					if (value == null) {
						textField.setText(berichtsvorlage.getDateiname());
						return;
					}

					// replace characters that are not allowed in file names
					value = StringUtils.replaceBadFilenameCharacter(value);

					// get and check the file name from the server
					value = getDataServer().getBerichtswesenManagement().getAndCheckBerichtsvorlagenFilename(berichtsvorlage, value);

					// The stored name is the one the server returned, not the raw text the user
					// typed.
					berichtsvorlage.setDateiname(value);

					// The field is rewritten only when cleaning or the server changed the name, so
					// the user sees the name that was actually stored.
					if (!textField.getValue().equals(value)) {
						textField.setText(value);
					}
				}
			});
		}
		return dateinameTextField;
	}

	public DurchsuchenButtonMitTextfeld getDurchsuchenButtonMitTextfeld() {
		if (durchsuchenButtonMitTextfeld == null) {
			durchsuchenButtonMitTextfeld = new DurchsuchenButtonMitTextfeld(getLauncherInterface(), null, TranslatorTexteBwe.XXX_AUSWAEHLEN(true,
					TranslatorTexteBwe.BERICHTSVORLAGE(true)), ReportEngine.getAllFileExtension());
			// The chooser is optional, and its file filter comes from
			// ReportEngine.getAllFileExtension().
			durchsuchenButtonMitTextfeld.setIsPflichtFeld(false);
			durchsuchenButtonMitTextfeld.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					try {
						// The file content, the engine derived from its extension and the source
						// path are stored together; if reading fails, none is updated and the
						// error is logged and shown.
						berichtsvorlage.setBerichtsvorlage(JxFile.fileToByte(getDurchsuchenButtonMitTextfeld().getSelectedFile()));
						berichtsvorlage.setReportEngine(ReportEngine.getReportEngineByFile(getDurchsuchenButtonMitTextfeld().getSelectedFile()).name());
						// The source path is set only when it differs from the stored one, which
						// avoids writing an identical value.
						if (!ObjectUtils.equals(berichtsvorlage.getUrsprungsdateipfad(),
								getDurchsuchenButtonMitTextfeld().getSelectedFile().getAbsolutePath())) {
							berichtsvorlage.setUrsprungsdateipfad(getDurchsuchenButtonMitTextfeld().getSelectedFile().getAbsolutePath());
						}
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
						// The error dialog has no title and is owned by the parent window.
						JOptionPane.showMessageDialog(getParentWindow(), e1.getLocalizedMessage(), null, JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		return durchsuchenButtonMitTextfeld;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A null argument also fails the instanceof test, so only the name panel is cleared; the
		// file-name field, the chooser and the held template stay as they were.
		if(!(object instanceof Berichtsvorlage)) {
			getNameBeschreibungPanel().setObject(null);
			return;
		}

		this.berichtsvorlage = (Berichtsvorlage) object;

		getNameBeschreibungPanel().setObject(this.berichtsvorlage);
		// Adding and removing languages is enabled only once a template is loaded.
		getNameBeschreibungPanel().setEnabledAddDeleteButton(true);

		getDateinameTextField().setValue(this.berichtsvorlage.getDateiname());

		getDurchsuchenButtonMitTextfeld().setValue(this.berichtsvorlage.getUrsprungsdateipfad());
	}

	/**
	 * The form registers no object listeners of its own, so there is nothing to remove.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
	}
}
