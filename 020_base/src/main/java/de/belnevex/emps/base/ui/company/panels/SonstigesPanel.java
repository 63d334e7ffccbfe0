/*
 * Shows and edits a company's extended name, company form, tax numbers, Besteuerung and Steuerart
 * choices and own reference number in a single-column table layout. fill attaches the panel to a
 * Company: it moves the object listener from the previous company to the new one, sets editability
 * from the export flag, and copies each stored value into its field. Edits flow the other way
 * through the listeners built in initComponents, which write straight to currentComp.
 * attributeChanged pushes changes that the company reports back into the fields.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;

import java.awt.Dimension;

/**
 * Every edit listener writes into currentComp, so fill must have set a non-null company before any
 * user edit, or the handler throws NullPointerException.
 */
public class SonstigesPanel extends JMABPanel implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;

    /**
     * Shorthand for TableLayout.PREFERRED, so rows and the button column take their components'
     * preferred size.
     */
    double preferred = TableLayout.PREFERRED;

    /**
     * Null until the first fill; fill(null) detaches the listener and sets this to null, but
     * leaves the fields showing the previous company's values.
     */
    private Company currentComp;

    private JxTextField fUStNr;
    private JxTextField fSteuerNr;
    private JxTextField fGesellschaftsForm;

    private JxComboBoxPanel<Besteuerung> cbBesteuerung;
    private JxComboBoxPanel<Steuerart> cbSteuerart;

    private final LauncherInterface launcher;
    private final Translator translator;
    private final DataServer server;

    /**
     * Each button is bound to one entity class and an id string, and sits to the right of the
     * combo box listing that class.
     */
    private MLEButton bOpenMLEBesteuerung;
    private MLEButton bOpenMLESteuerArt;

    private JxTextField fEigeneReferenznummer;
    private AscTextField<String> fExtendedName;

    public SonstigesPanel(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        this.translator = launcher.getTranslator();
        this.server = launcher.getDataserver();

        // initComponents creates the fields that initModulabbild and the add calls below
        // dereference, so it must run first.
        initComponents();
        initModulabbild();

        // First array holds the columns, second the rows; 5 is a gap in pixels and FILL lets the
        // column take the remaining width. The field column is index 1 and the MLE buttons sit in
        // column 3, so the odd row indices 1 to 13 each hold one field.
        double spaltenBelegung[][] = {
                {
                        5,
                        TableLayout.FILL,
                        5,
                        preferred,
                        5
                },
                {
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5,
                        preferred,
                        5
                }
        };

        setLayout(new TableLayout(spaltenBelegung));

        add(fExtendedName, "1,1");
        add(fGesellschaftsForm, "1,3");
        add(fUStNr, "1,5");
        add(fSteuerNr, "1,7");

        // Constraints read "column,row", so "3,9" puts the Besteuerung button in the
        // preferred-width column on the same row as its combo box.
        add(cbBesteuerung, "1,9");
        add(bOpenMLEBesteuerung, "3,9");

        add(cbSteuerart, "1,11");
        add(bOpenMLESteuerArt, "3,11");

        add(fEigeneReferenznummer, "1,13");
    }

    /**
     * Gives the panel and its child components ids; each child id is the panel id extended by a
     * dotted suffix, so the ids form a tree under this panel's id.
     */
    private void initModulabbild() {
        this.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges");

        fGesellschaftsForm.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_Gesellschaftsform");
        fUStNr.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_Umsatzsteuernummer");
        fSteuerNr.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_Steuernummer");
        cbBesteuerung.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_Besteuerung");
        cbSteuerart.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_Steuerart");
        fEigeneReferenznummer.setEMPSModulAbbildId("$KundenBasisPanel_X.L_Sonstiges.D_referenznummer");
    }

    /**
     * The listener is removed from the previous company first, so that company no longer drives
     * this panel's fields once another is shown.
     */
    public void fill(Company comp) {
        if (currentComp != null) {
            currentComp.removeEMPSObjectListener(this);
        }
        currentComp = comp;
        if (currentComp != null) {

            // Registered before the fields are filled, whereas ZahlungsPanel registers only after
            // filling.
            currentComp.addEMPSObjectListener(this);
            // A company with the export flag set is shown read-only; any other company makes all
            // components editable again, which also clears a read-only state left by the previous
            // company.
            if (currentComp.getIsExportErlaubt()) {
                UiUtils.setEditableAllJComponents(this, false);
            }
            else {
                UiUtils.setEditableAllJComponents(this, true);
            }

            cbSteuerart.setSelectedItem(currentComp.getSteuerart());
            cbBesteuerung.setSelectedItem(currentComp.getBesteuerung());
            fUStNr.setText(currentComp.getUmsatzsteuernummer());
            fExtendedName.setText(currentComp.getExtendedName());
            fSteuerNr.setText(currentComp.getSteuernummer());
            fGesellschaftsForm.setText(currentComp.getFormOfCompany());
            fEigeneReferenznummer.setText(currentComp.getEigeneReferenzNummer());

            repaint();
        }
    }

    private void initComponents() {
        // The extended name is written only when a value is committed, whereas the plain text
        // fields below write on every text change.
        fExtendedName = new TextFieldBuilderText(launcher, translator).caption(tr("Erweiterter Name")).get();
        fExtendedName.setToolTipText(tr("Erweiterter Name"),
                tr("Dient der besseren Unterscheidbarkeit gleichnamiger Firmen, wird als Tooltip im Baum dargestellt."));
        fExtendedName.addCommitListener(new CommitListener<String>() {
            @Override
            public void valueCommited(AscTextField<String> textField) {
                currentComp.setExtendedName(textField.getValue());
            }
        });

        fGesellschaftsForm = new JxTextField(launcher, tr("Gesellschaftsform"), translator, 100, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
        fGesellschaftsForm.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                currentComp.setFormOfCompany(str);
            }
        });

        fUStNr = new JxTextField(launcher, tr("Umsatzsteuernummer"), translator, 100, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
        fUStNr.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                currentComp.setUmsatzsteuernummer(str);
            }
        });

        fSteuerNr = new JxTextField(launcher, tr("Steuernummer"), translator, 100, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
        fSteuerNr.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                currentComp.setSteuernummer(str);
            }
        });

        // Entries are Besteuerung objects ordered by a comparator built from the logged-in
        // person's language.
        cbBesteuerung = new JxComboBoxPanel<Besteuerung>(launcher, tr("Besteuerung"), Besteuerung.class, null, true, null,
                new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
        cbBesteuerung.setEditable(false);
        cbBesteuerung.addSelectionListener(new SelectionListener<Besteuerung>() {
            @Override
            public void itemGotSelected(Besteuerung o) {
                currentComp.setBesteuerung(o);
            }
        });
        bOpenMLEBesteuerung = new MLEButton(launcher, Besteuerung.class, "M_MLE.F_MLE_Besteuerung", true);
        // 23 by 23 keeps the button square beside its combo box row.
        bOpenMLEBesteuerung.setPreferredSize(new Dimension(23, 23));
        // The format text is translated first; %1s is a string conversion with minimum width 1, so
        // the translated module name is inserted unchanged.
        bOpenMLEBesteuerung.setToolTipText(String.format(tr("%1s öffnen, um  die Besteuerungen zu editieren"), launcher.translateModul("MLE")));

        cbSteuerart = new JxComboBoxPanel<Steuerart>(launcher, tr("Steuerart"), Steuerart.class, null, true, null,
                new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
        cbSteuerart.setEditable(false);
        cbSteuerart.addSelectionListener(new SelectionListener<Steuerart>() {
            @Override
            public void itemGotSelected(Steuerart o) {
                currentComp.setSteuerart(o);
            }
        });
        bOpenMLESteuerArt = new MLEButton(launcher, Steuerart.class, "M_MLE.F_MLE_Steuerart", true);
        bOpenMLESteuerArt.setPreferredSize(new Dimension(23, 23));
        bOpenMLESteuerArt.setToolTipText(String.format(tr("%1s öffnen, um  die Steuerarten zu editieren"), launcher.translateModul("MLE")));

        fEigeneReferenznummer = new JxTextField(launcher, tr("Eigene Referenznummer"), translator, 100, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
        fEigeneReferenznummer.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                currentComp.setEigeneReferenzNummer(str);
            }
        });
        fEigeneReferenznummer.setToolTipText(UiUtils.getToolTipText(
                tr("Referenznummer"),
                tr("<html>Dient beispielsweise zur Hinterlegung der <br>eigenen Lieferantennummer beim Kunden oder <br>der eigenen Kundennummer beim Lieferanten.</html>")));
    }

    /**
     * Reloads the matching field from currentComp, not from theObject or obj. extended_name is
     * tested in its own if, so the else-if chain after it is still checked; that chain matches at
     * most one name, and unknown attribute names change nothing.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (attribute.equals("extended_name")) {
            fExtendedName.setValue(currentComp.getExtendedName());
        }
        if (attribute.equals("umsatzsteuernummer")) {
            fUStNr.setText(currentComp.getUmsatzsteuernummer());
        }
        else if (attribute.equals("steuernummer")) {
            fSteuerNr.setText(currentComp.getSteuernummer());
        }
        else if (attribute.equals("eigene_referenz_nummer")) {
            fEigeneReferenznummer.setText(currentComp.getEigeneReferenzNummer());
        }
        else if (attribute.equals("a_steuerart_id")) {
            cbSteuerart.setSelectedItem(currentComp.getSteuerart());
        }
        else if (attribute.equals("a_besteuerung_id")) {
            cbBesteuerung.setSelectedItem(currentComp.getBesteuerung());
        }
        else if (attribute.equals("form_of_company")) {
            fGesellschaftsForm.setText(currentComp.getFormOfCompany());
        }
    }

    /**
     * Creation and deletion events need no action in this panel, so both handlers are empty.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * Fetches the translator from the launcher on every call instead of using the translator
     * field.
     */
    private String tr(String str) {
        return launcher.getTranslator().translate(str);
    }
}
