/*
 * A modal dialog that replaces a company's customer number, or its supplier number when the
 * company is not a customer. The constructor chooses the label from the company type. It builds a
 * read-only field with the current number and a mandatory field for the new one, then shows the
 * dialog modally, so the constructor returns only after the dialog closes. A document listener
 * keeps OK disabled while the new field has no value. On OK the data server checks the number for
 * this company type: a free number is written to the company and the dialog closes, while a taken
 * one shows an error and keeps it open.
 */
package de.belnevex.emps.klm.dialoge;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ChangeKundennummerDialog extends AdmileoDialog implements DoActionListener {

    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private final Company company;

    /**
     * Translated label, either customer or supplier number, reused in the title and both field
     * captions.
     */
    private String objectTypeString;
    /**
     * Assigned in initLayout and read by the listener, the focus request and the OK handler, so
     * initLayout must run before any of them.
     */
    private AscTextField<Long> textfieldNeueNummer;

    public ChangeKundennummerDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Company company) {
        super(moduleInterface.getFrame(), moduleInterface, launcher);

        this.launcher = launcher;
        this.company = company;

        if (company.isKunde()) {
            objectTypeString = translate("Kundennummer");
        } else {
            objectTypeString = translate("Lieferantennummer");
        }

        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        addDoActionListenerList(this);

        // OK starts disabled because the new field starts empty; the document listener re-enables
        // it once a value is present.
        setEnabledByCommand(CommandActions.OK, false);
        setTitle(String.format(translate("%1s ändern"), objectTypeString), translate("von ") + company.getName());
        setIcon(launcher.getGraphic().getIconsForProject().getKundeExtern().getIconDelete());
        initLayout();

        // Deferred to the event queue so the focus request runs after the layout exists and while
        // the modal dialog is processing events.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textfieldNeueNummer.requestFocusInWindow();
            }
        });

        setSize(new Dimension(250, 250));
        setResizable(false);
        pack();
        setLocationRelativeTo(moduleInterface.getFrame());
        setModal(true);
        setVisible(true);
    }

    private JPanel initLayout() {

        JMABPanel mainPanel = getMainPanel();

        // Zero-size outer columns and rows frame the content; the middle column fills the width,
        // and rows 1 and 2 take the preferred heights of the fields placed at "1,1" and "1,2".
        double[][] size = {{0.0, JxTableLayout.FILL, 0.0},
                {0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}};
        mainPanel.setLayout(new JxTableLayout(size));

        AscTextField<Long> textfieldAlteNummer = new TextFieldBuilderLong(launcher, getTranslator())
            .format(null)
            .caption(String.format(translate("Alte %1s"), objectTypeString))
            .editable(false)
            .get();
        textfieldAlteNummer.setValue(company.isKunde() ? company.getKundennummer() : company.getLieferantennummer());

        textfieldNeueNummer = new TextFieldBuilderLong(launcher, getTranslator())
                .format(null)
                .caption(String.format(translate("Neue %1s"), objectTypeString))
                .mandatory()
                .get();

        // All three callbacks run the same check, so inserts, removals and attribute changes each
        // re-evaluate OK, which is enabled exactly when getValue is non-null.
        textfieldNeueNummer.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void removeUpdate(DocumentEvent e) {
                setEnabledByCommand(CommandActions.OK, textfieldNeueNummer.getValue() != null);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                setEnabledByCommand(CommandActions.OK, textfieldNeueNummer.getValue() != null);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setEnabledByCommand(CommandActions.OK, textfieldNeueNummer.getValue() != null);
            }

        });

        mainPanel.add(textfieldAlteNummer, "1,1");
        mainPanel.add(textfieldNeueNummer, "1,2");

        return mainPanel;
    }

    @Override
    public void doActionAndDispose(CommandActions commandActions) {
        // Any command other than OK, such as cancel, closes without touching the company.
        if (commandActions.equals(CommandActions.OK)) {
            // Checked again here because a null value must not reach the server; in that case
            // nothing happens and the dialog stays open.
            if (textfieldNeueNummer.getValue() != null) {
                // The uniqueness query is scoped by the company type, so only numbers of the same
                // type count as conflicts.
                if (!launcher.getDataserver().isCompanyNummerUsed(company.getCompanyTyp(), textfieldNeueNummer.getValue())) {
                    if (company.isKunde()) {
                        company.setKundennummer(textfieldNeueNummer.getValue());
                    } else {
                        company.setLieferantennummer(textfieldNeueNummer.getValue());
                    }

                    dispose();

                } else {
                    UiUtils.showMessageDialog(this, translate("Die Nummer ist bereits vergeben."), JOptionPane.ERROR_MESSAGE, getTranslator());
                }
            }
        } else {
            dispose();
        }

    }
}
