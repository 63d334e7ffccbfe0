/*
 * Shows a modal dialog that collects a name and a description for a new group node, and reports
 * whether the user confirmed it. The constructor builds a picture header, a scrolled form and an
 * OK/cancel bar. getDaten creates the mandatory name field and the description panel, and attaches
 * documentListener to the name field. That listener re-evaluates isAnlegenErlaubt on every edit to
 * enable or disable OK. Callers show the dialog, then read getOkButtonPressed,
 * getNameOfGruppenknoten and getBeschreibung before disposing of it.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateGruppenknotenDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /**
     * Kept so that setVisible can re-center the dialog on its owner each time the dialog is shown,
     * not just once at construction.
     */
    private final Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

    private final JMABPanel panelFormular;
    private AscTextField<String> name;
    private AdmileoBeschreibungsPanel beschreibungsPanel;

    public CreateGruppenknotenDialog(final Window window,
            final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface) {
        // A document-modal dialog makes setVisible(true) block until the dialog closes, which lets
        // callers read the entered values right after showing it.
        super(window,
                TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)),
                Dialog.ModalityType.DOCUMENT_MODAL);

        this.parentWindow = window;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;

        setLayout(new BorderLayout());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(parentWindow);

        // Created before getDaten runs below, because the document listener reaches for this
        // panel's OK button on the first edit of the name.
        this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
        okAbbrechenButtonPanel.setOkButtonText(TranslatorTextePaam.OK(true));
        okAbbrechenButtonPanel.setAbbrechenButtonText(
                TranslatorTextePaam.ABBRECHEN(true));
        // OK starts disabled because the name field starts empty; the document listener turns it
        // on once isAnlegenErlaubt holds.
        okAbbrechenButtonPanel.getOkButton().setEnabled(false);

        add(launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
                launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(300, 70),
                TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)),
                JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);

        add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

        this.panelFormular = new JMABPanel(launcherInterface,
                new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));

        JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
        scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
        // Assigns the name and beschreibungsPanel fields as a side effect, so the getters below
        // only work once the constructor has passed this line.
        panelFormular.add(getDaten(), "0,0");

        add(scrollerFormular, BorderLayout.CENTER);

        okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

        setVisible(false);
        // pack sizes the dialog from the preferred sizes of header, form and button bar; the
        // constructor never shows the dialog itself.
        pack();
    }

    @Override
    public void setVisible(final boolean b) {
        setLocationRelativeTo(parentWindow);
        super.setVisible(b);
    }

    private JPanel getDaten() {
        final JPanel panel = new JPanel(new TableLayout(new double[][] {
                { TableLayout.FILL },
                { TableLayout.PREFERRED, TableLayout.PREFERRED }
                }));

        panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.GRUPPENKNOTEN(true)));

        // Mandatory text field for the new node's name; every change to its document goes through
        // documentListener.
        name = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
                .mandatory().get();
        name.getDocument().addDocumentListener(documentListener);

        beschreibungsPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcherInterface);
        beschreibungsPanel.setCaptionTranslated(TranslatorTextePaam.BESCHREIBUNG(true));

        panel.add(name, "0,0");
        panel.add(beschreibungsPanel, "0,1");

        return panel;
    }

    /**
     * Initialized as a field, so it already exists when the constructor body calls getDaten; all
     * three callbacks do the same check, since an insert, a removal or an attribute change may
     * each flip whether the name is empty.
     */
    private final DocumentListener documentListener = new DocumentListener() {

        @Override
        public void changedUpdate(final DocumentEvent e) {
            okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            okAbbrechenButtonPanel.getOkButton().setEnabled(isAnlegenErlaubt());
        }
    };

    /**
     * True when the name is non-null and not the empty string; nothing is trimmed, so a name of a
     * single space allows creation, while an empty field does not.
     */
    public boolean isAnlegenErlaubt() {
        if (getNameOfGruppenknoten() != null && !getNameOfGruppenknoten().equals("")) {
            return true;
        }

        return false;
    };

    public String getNameOfGruppenknoten() {
        return name.getValue();
    }

    public String getBeschreibung() {
        return beschreibungsPanel.getText();
    }

    /**
     * Reports the flag recorded by the button panel, so it reflects how the dialog was closed, not
     * the current field contents.
     */
    public boolean getOkButtonPressed() {
        return okAbbrechenButtonPanel.getOkButtonPressed();
    }
}
