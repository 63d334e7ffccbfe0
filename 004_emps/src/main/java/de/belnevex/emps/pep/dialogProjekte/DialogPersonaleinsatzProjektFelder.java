/*
 * A base dialog for entering a virtual project's name and description, shared by subclasses that
 * implement doIt. The name is a mandatory field whose verifier also rejects a name already used by
 * another project in the plan data. The OK button is enabled only while all mandatory fields are
 * filled, and this is rechecked on show and on every edit of the name. OK calls doIt; escape and
 * cancel dispose.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
abstract class DialogPersonaleinsatzProjektFelder extends AdmileoDialog {
	private AscTextField<String> textName;
	private AscEditorPanel editorBeschreibung;
	private final Pep pep;
	/**
	 * The name the dialog was opened with, set via setContentName. Projects carrying this name are
	 * excluded from the duplicate check, so an edit can keep its own name.
	 */
	private String urspruenglicherName;

	public DialogPersonaleinsatzProjektFelder(Window parentWindow, ModuleInterface moduleInterface,
					LauncherInterface launcherInterface, Pep pep) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.pep = pep;
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
            public void doActionAndDispose(CommandActions commandAction) {
                switch (commandAction) {
                // The dialog is not disposed here on OK; that is left to doIt.
                case OK: doIt(); break;
                case ESC: dispose(); break;
                case ABBRECHEN: dispose(); break;
                }
            }
        });

		// Validating on show sets OK's initial state, for example disabled when the dialog opens
		// with an empty name.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				validateInput();
			}

		});
	}

	/**
	 * The dialog is packed on every call, hiding included, so it always takes its preferred size.
	 */
	public void setVisible(boolean b) {
		this.pack();
		super.setVisible(b);
	}

	private JMABPanel getCenter() {
		textName = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
		.caption(translate("Name"))
		.get();
		textName.setIsPflichtFeld(true);
		// The field's own verifier is captured before it is replaced, so the new verifier can run
		// it first.
		InputVerifier defaultVerifier = textName.getInputVerifier();
		textName.setInputVerifier(new AbstractInputVerifierMeldung(PersonaleinsatzProjekt.NAME_EXISTIERT_BEREITS.toString()) {
			@Override
			public boolean verify(JComponent input) {
				boolean verify = true;
				
				// When the field's own verifier rejects the input, the duplicate check is skipped
				// and true is returned.
				if(!defaultVerifier.verify(input)) {
					return verify;
				}
				
				// Returns false when any other existing project has exactly this name; the match
				// is case-sensitive.
				if(pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream().
						anyMatch(projekt -> !projekt.getName().equals(urspruenglicherName)
								&& projekt.getName().equals(textName.getValue()))) {
					verify = false;
				}
				
				return verify;
			}
		});
		
		// Every insert, removal or attribute change in the name revalidates OK. That check covers
		// only whether mandatory fields are filled, not name uniqueness.
		textName.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				validateInput();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				validateInput();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				validateInput();
			}
		});
		
		editorBeschreibung = new AscEditorPanel(getLauncherInterface(), getTranslator(), getGraphic());

		JMABPanel panel = new JMABPanel(getLauncherInterface());

		// One column of preferred width. The name row takes its preferred height and the
		// description editor fills the remaining height.
		panel.setLayout(new JxTableLayout(new double[][] {
			{ TableLayout.PREFERRED },
			{ TableLayout.PREFERRED, TableLayout.FILL }
		}));

		panel.add(textName, "0,0");
		panel.add(editorBeschreibung, "0,1");
		return panel;
	}

	/**
	 * While any mandatory field is empty, OK is disabled and its tooltip explains why; otherwise
	 * the tooltip is cleared.
	 */
	private void validateInput() {
		if (!UiUtils.haveAllPflichtfelderAValue(this)) {
			 setEnabledAndTooltipByCommand(CommandActions.OK, false, translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
		} else {
			 setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		}
	}

	/**
	 * The original name is stored before the value is set, so the verifier already excludes it
	 * when the field changes.
	 */
	void setContentName(String name) {
		this.urspruenglicherName = name;
		this.textName.setValue(name);
	}

	void setContentBeschreibung(String besachreibung) {
		this.editorBeschreibung.setText(besachreibung);
	}

	abstract void doIt();

	/**
	 * The description is returned via getTextOrNull; the name is returned as the field holds it.
	 */
	public String getContentBeschreibung() {
		return this.editorBeschreibung.getTextOrNull();
	}

	public String getContentName() {
		return this.textName.getValue();
	}
}
