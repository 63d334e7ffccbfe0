/*
 * Swing dialog for renaming a project element: it shows the parent's number prefix read-only, lets
 * the user edit the element's own number part and its name, and on OK writes both back to the
 * element. setProjektElement must be called before showDialog, since the OK check, the full-number
 * builder and the conflict lookup all go through the element and its parent. Every edit in either
 * editable field re-evaluates whether OK may be enabled. OK applies the changes only when the
 * parent reports no conflicts; otherwise it lists them and the dialog stays open.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FehlerList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjektelementUmbenennenDialog
        extends AdmileoDialog {

    /**
     * Read-only field; setProjektElement fills it with the parent's prefix for new children.
     */
    private AscTextField<String> projektnummerPraefixTextField;
    private AscTextField<String> projektnummerTextField;
    private AscTextField<String> bezeichnungTextField;

    /**
     * Element being renamed; it stays null until setProjektElement is called.
     */
    private ProjektElement projektElement;

    public ProjektelementUmbenennenDialog(final LauncherInterface launcher, final ModuleInterface module,
            final Window parent) {
        super(parent, module, launcher);
        initDialog();
    }

    private void initDialog() {
        double border = TableLayout.PREFERRED;

        // Two columns (prefix at preferred width, number filling the rest) and three
        // preferred-height rows.
        double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL }, { border, border, border } };

        TableLayout tableLayout = new TableLayout(size);
        tableLayout.setHGap(0);
        getMainPanel().setLayout(tableLayout);

        getMainPanel().add(getProjektnummerPraefixTextField(), "0,0");
        getMainPanel().add(getProjektnummerTextField(), "1,0");
        // The name field spans both columns of the second row, under prefix and number.
        getMainPanel().add(getBezeichnungTextField(), "0,1,1,1");

        addDoActionListenerList((command) -> {
            if (CommandActions.OK.equals(command)) {
                // The OK button is enabled asynchronously, so the mandatory/changed check is
                // repeated here before anything is written.
                if (getProjektElement() != null && checkMandatoryFields()) {
                    String projektnummerFull = getNewProjektNummerFull();

                    List<SetProjektnummerIssue> konflikte = Collections.emptyList();

                    // The parent is asked for conflicts only when the full number actually
                    // changes, so a name-only change never asks the parent.
                    if (!projektnummerFull.equals(getProjektElement().getProjektnummerFull())) {
                        konflikte = getProjektElement().getParent()
                                .canCreateProjektelementWithProjektnummerFull(projektnummerFull);
                    }

                    // Number and name are set together and the dialog closes only on an empty
                    // conflict list; otherwise nothing on the element changes.
                    if (konflikte.isEmpty()) {
                        getProjektElement().setProjektnummerFull(projektnummerFull);
                        getProjektElement().setName(getBezeichnungTextField().getValue());
                        closeDialog();
                    }
                    else {
                        FehlerList fehlerList = new FehlerList(getTranslator());
                        // Each conflict becomes one line of the error list via its toString.
                        fehlerList.addAll(konflikte.stream().map(k -> k.toString()).collect(Collectors.toList()));
                        UiUtils.showMessageDialog(this, fehlerList.getHTMLFehlerList(), JOptionPane.OK_OPTION,
                                getLauncherInterface().getTranslator());
                    }
                }
            }
            else {
                // Every command other than OK closes the dialog without touching the element.
                closeDialog();
            }
        });
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        removeDefaultButton();
        // setProjektElement later replaces this title with the rename title.
        setTitle(getTranslator().translate("Projektelement anlegen"));
        setSpaceArroundMainPanel(true);
    }

    public void showDialog() {
        pack();
        // Focus goes to the editable number part rather than the read-only prefix.
        getProjektnummerTextField().requestFocus();
        setVisible(true);
    }

    private void closeDialog() {
        setVisible(false);
        dispose();
    }

    public ProjektElement getProjektElement() {
        return projektElement;
    }

    /**
     * Besides storing the element, fills the three fields from it and its parent and sets the
     * initial OK state; needs a non-null element with a parent.
     */
    public void setProjektElement(final ProjektElement projektElement) {
        this.projektElement = projektElement;
        setPreferredSize(new Dimension(300, 240));
        setTitle(getTranslator().translate("Projektelement umbenennen"));
        getProjektnummerPraefixTextField().setValue(projektElement.getParent().getCreateProjektElementPraefix());
        getBezeichnungTextField().setValue(projektElement.getName());
        // Only the element's own node number goes into the editable field; the prefix is shown
        // separately.
        getProjektnummerTextField().setValue(projektElement.getProjektKnotenNummer());

        updateOKButton();
    }

    /**
     * True only when both fields have values and at least one of full number or name differs from
     * the element, e.g. retyping the current number and name unchanged returns false and OK stays
     * disabled. Needs the element to be set once both fields have values.
     */
    private boolean checkMandatoryFields() {
        boolean projektnummer = getProjektnummerTextField().hasValue();
        boolean bezeichnung = getBezeichnungTextField().hasValue();

        boolean ok = false;

        if (projektnummer && bezeichnung) {
            ok = !getProjektElement().getProjektnummerFull().equals(getNewProjektNummerFull())
                    || !getBezeichnungTextField().getValue().equals(getProjektElement().getName());
        }

        return ok;
    }

    private void updateOKButton() {
        // Deferred with invokeLater so the check runs after the current document change has
        // finished.
        SwingUtilities.invokeLater(() -> getDefaultButton().setEnabled(checkMandatoryFields()));
    }

    public AscTextField<String> getProjektnummerPraefixTextField() {
        // Each field is created lazily on first access and reused afterwards.
        if (projektnummerPraefixTextField == null) {
            projektnummerPraefixTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
                    .editable(false).caption(getTranslator().translate("Projektnummer")).rightJustify().get();
        }
        return projektnummerPraefixTextField;
    }

    public AscTextField<String> getProjektnummerTextField() {
        if (projektnummerTextField == null) {
            projektnummerTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
                    .caption(" ").mandatory().get();
            // Insert, remove and attribute changes all re-evaluate the OK button.
            projektnummerTextField.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateOKButton();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateOKButton();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateOKButton();
                }
            });
        }
        return projektnummerTextField;
    }

    public AscTextField<String> getBezeichnungTextField() {
        if (bezeichnungTextField == null) {
            bezeichnungTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator()).mandatory()
                    .caption(getTranslator().translate("Bezeichnung")).get();
            bezeichnungTextField.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateOKButton();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateOKButton();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateOKButton();
                }
            });
        }
        return bezeichnungTextField;
    }

    /**
     * The parent combines its numbering with the entered node number into the full number compared
     * and stored on OK; requires the element to be set.
     */
    public String getNewProjektNummerFull() {
        return getProjektElement().getParent()
                .buildProjektnummerFullForChild(getProjektnummerTextField().getValue());
    }
}
