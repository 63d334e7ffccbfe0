/*
 * Base dialog for entering the name and description of a virtual project, with OK and cancel
 * buttons. Subclasses implement doIt, which runs on OK; this class never disposes the window on
 * OK. The name field is mandatory and has a verifier that rejects a name already used by another
 * project. Every text change, and the dialog becoming visible, re-checks that all mandatory fields
 * have a value and enables or disables OK accordingly. Callers fill the fields through
 * setContentName and setContentBeschreibung; setContentName also records the original name, so the
 * project being edited does not clash with itself.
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

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

abstract class DialogPersonaleinsatzProjektFelder extends AdmileoDialog {

    private AscTextField<String> textName;
    private AscEditorPanel editorBeschreibung;
    private final Pep pep;
    /**
     * The name passed to setContentName, null until then; the duplicate check ignores every
     * project with this name.
     */
    private String urspruenglicherName;

    public DialogPersonaleinsatzProjektFelder(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcher, Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;
        setSpaceArroundMainPanel(true);
        getMainPanel().add(getCenter(), BorderLayout.CENTER);
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                switch (commandAction) {
                case OK:
                    doIt();
                    break;
                case ESC:
                    dispose();
                    break;
                case ABBRECHEN:
                    dispose();
                    break;
                default:
                    break;
                }
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                validateInput();
            }
        });
    }

    /**
     * Packs before each show so the window fits its fields, including text that was set after
     * construction.
     */
    @Override
    public void setVisible(boolean b) {
        pack();
        super.setVisible(b);
    }

    private JMABPanel getCenter() {
        textName = new TextFieldBuilderText(getLauncherInterface(), getTranslator()).caption(translate("Name")).get();
        textName.setIsPflichtFeld(true);
        // The builder's own verifier is kept and run first inside the new one, so its check still
        // applies before the duplicate search.
        final InputVerifier defaultVerifier = textName.getInputVerifier();
        textName.setInputVerifier(new AbstractInputVerifierMeldung(
                PersonaleinsatzProjekt.NAME_EXISTIERT_BEREITS.toString()) {
            @Override
            public boolean verify(JComponent c) {
                boolean verify = true;
                // A name is rejected only if it passes the default check and exactly matches the
                // name of another existing project; matching is case-sensitive.
                if (defaultVerifier.verify(c)) {
                    // Example: while editing project A (original name A), typing B is rejected if
                    // a project B exists, and typing A again passes because projects named A are
                    // skipped.
                    if (pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream()
                            .anyMatch(projekt -> !projekt.getName().equals(urspruenglicherName)
                                    && projekt.getName().equals(textName.getValue()))) {
                        verify = false;
                    }
                }
                return verify;
            }
        });
        // Any change to the name re-runs validateInput; that method only looks at whether
        // mandatory fields are filled, not at the duplicate verifier.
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
        final JMABPanel panel = new JMABPanel(getLauncherInterface());
        // One column: the name row takes its preferred height and the description editor fills the
        // remaining space.
        panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
        panel.add(textName, "0,0");
        panel.add(editorBeschreibung, "0,1");
        return panel;
    }

    /**
     * OK is enabled with no tooltip only when every mandatory field in this dialog has a value;
     * otherwise it is disabled and its tooltip gives the translated reason.
     */
    private void validateInput() {
        if (!UiUtils.haveAllPflichtfelderAValue(this)) {
            setEnabledAndTooltipByCommand(CommandActions.OK, false,
                    translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
        } else {
            setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
        }
    }

    /**
     * The original name is stored before the field is set, so any check started by the new value
     * already excludes it.
     */
    void setContentName(String name) {
        urspruenglicherName = name;
        textName.setValue(name);
    }

    void setContentBeschreibung(String besachreibung) {
        editorBeschreibung.setText(besachreibung);
    }

    /**
     * Runs on OK; the subclass does the saving and decides whether and when to close the dialog.
     */
    abstract void doIt();

    public String getContentBeschreibung() {
        // Returns the editor's getTextOrNull result, so the caller must be ready to handle null.
        return editorBeschreibung.getTextOrNull();
    }

    public String getContentName() {
        return textName.getValue();
    }
}
