/*
 * Uploads a report template file as a new Berichtsvorlage, with a mandatory name, a mandatory file
 * chosen through a browse field, and an optional description. One shared document listener sits on
 * both the name field and the file field and re-runs checkAndInformChangeListener. That check also
 * runs each time the dialog is made visible, and it enables OK only when the file text, the name
 * and a selected file are all present. On OK, the file is read into bytes and passed with name,
 * description and file name to createBerichtsvorlage, with ReportMethode.EDB. Every command then
 * hides and disposes the dialog.
 */
package de.belnevex.emps.bwe.gui.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.JxFile;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurchsuchenButtonMitTextfeld;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;

import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerichtsvorlageHochladenDialog extends AdmileoDialog implements DoActionListener {
	private static final Logger log = LoggerFactory.getLogger(BerichtsvorlageHochladenDialog.class);
	private static final long serialVersionUID = 1L;

	private AscTextField<String> nameTextField;
	private AdmileoEditorPanel beschreibungsPanel;
	/**
	 * Created lazily and shared, so both fields trigger the same check.
	 */
	private DocumentListener documentListener;

	private DurchsuchenButtonMitTextfeld durchsuchenButtonMitTextfeld;

	public BerichtsvorlageHochladenDialog(Window owner, ModuleInterface module, LauncherInterface launcher) {
		super(owner, module, launcher);
		super.setTitle(TranslatorTexteBwe.XXX_HOCHLADEN(true, (TranslatorTexteBwe.BERICHTSVORLAGE(true))));
		super.setIcon(getGraphic().getIconsForBerichtswesen().getBerichtsvorlage().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The name and file rows take their preferred height, and the description row fills the
		// rest.
		final TableLayout tablelayout = new TableLayout(
				new double[][] {
						{TableLayout.FILL },
						{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
				}
		);
		tablelayout.setVGap(3);
		tablelayout.setHGap(3);

		super.getMainPanel().setLayout(tablelayout);
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.BERICHTSVORLAGE(true)));

		// Spalte 1	Zeile 1 bis 3
		super.getMainPanel().add(getNameTextField(), "0,0");
		super.getMainPanel().add(getDurchsuchenButtonMitTextfeld(), "0,1");
		super.getMainPanel().add(getBeschreibungsPanel(), "0,2");

		// Routes the OK and Abbrechen buttons to doActionAndDispose.
		addDoActionListenerList(this);
		pack();
	}

	@Override
	public void setVisible(boolean visible) {
		// The constructor never runs the check, so running it here makes OK match the current
		// fields as soon as the dialog appears, not only after the first edit.
		if(visible) {
			checkAndInformChangeListener();
		}
		super.setVisible(visible);
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// Only OK uploads; other commands fall through to closing.
		if(CommandActions.OK.equals(commandAction)){
			String nameTextFieldValue = getNameTextField().getValue();
			String beschreibungsPanelText = getBeschreibungsPanel().getText();

			BerichtswesenManagement managementInterface = getLauncherInterface().getDataserver().getBerichtswesenManagement();

			try {
			// The arguments are evaluated before the call, so if reading the file with fileToByte
			// throws, createBerichtsvorlage is never reached.
			managementInterface.createBerichtsvorlage(nameTextFieldValue,
					beschreibungsPanelText,
					getDurchsuchenButtonMitTextfeld().getSelectedFile().getName(), JxFile.fileToByte(getDurchsuchenButtonMitTextfeld().getSelectedFile()), ReportMethode.EDB);
			} catch (IOException e) {
				// The IOException is only logged, and the dialog still closes below without
				// further notice to the user.
				log.error("Caught Exception", e);
			}
		}

		this.setVisible(false);
		this.dispose();
	}

	protected void checkAndInformChangeListener() {
		// Starts as true, and any failed condition sets it to false. Example: a path is typed and
		// a name is entered but no file is selected, so the third check fails and OK stays
		// disabled.
		boolean cangoOn = true;
		if(getDurchsuchenButtonMitTextfeld().getValue() != null
				&& ! getDurchsuchenButtonMitTextfeld().getValue().isEmpty()) {
			if (getNameTextField().getValue() != null
					&& ! getNameTextField().getValue().isEmpty()
					){
				// A non-empty path text alone is not enough; the browse component must also report
				// a selected file.
				if(getDurchsuchenButtonMitTextfeld().getSelectedFile() != null){
					// Alles Okay
				} else {
					cangoOn = false;
				}
			} else {
				cangoOn = false;
			}
		} else {
			cangoOn = false;
		}

		setEnabledByCommand(CommandActions.OK, cangoOn);
	}

	private DocumentListener getDocumentListener() {
		// Built once, so the name field and the file field register the same instance.
		if(documentListener == null) {
			this.documentListener = new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}
			};
		}
		return documentListener;
	}

	private AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			 // A mandatory name field; its listener is attached only on this first creation.
			 nameTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator(), 200)
					.caption(TranslatorTexteBwe.NAME(true))
					.mandatory()
					.get();

			 nameTextField.getDocument().addDocumentListener(getDocumentListener());
		}
		return nameTextField;
	}

	private AdmileoEditorPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			beschreibungsPanel.setCaptionTranslated(TranslatorTexteBwe.BESCHREIBUNG(true));
			// A fixed preferred size of 100 by 180 pixels.
			beschreibungsPanel.setPreferredSize(new Dimension(100,180));
		}
		return beschreibungsPanel;
	}

	private DurchsuchenButtonMitTextfeld getDurchsuchenButtonMitTextfeld() {
		if (durchsuchenButtonMitTextfeld == null) {
			// The accepted file extensions come from ReportEngine.getAllFileExtension.
			durchsuchenButtonMitTextfeld = new DurchsuchenButtonMitTextfeld(
					getLauncherInterface(),
					null,
					TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)),
					ReportEngine.getAllFileExtension());
			durchsuchenButtonMitTextfeld.setIsPflichtFeld(true);
			// Edits to the path text re-run the OK check, just like edits to the name.
			durchsuchenButtonMitTextfeld.addDocumentListener(getDocumentListener());
		}

		return durchsuchenButtonMitTextfeld;
	}
}
