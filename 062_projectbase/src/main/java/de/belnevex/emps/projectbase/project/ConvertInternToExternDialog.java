/*
 * Turns an internal project element into an external one by creating a root sales document
 * (SDBeleg) for it on the data server and switching its project type to EXT. The constructor
 * builds the input fields, lays them out in a 3x3 grid and runs checkValues once. It then wires
 * the OK/Cancel actions and shows the dialog. Edits to the customer search and to both order
 * number fields call checkValues, which enables OK only while those three values are present. The
 * two date pickers limit each other: the order date sets the earliest selectable delivery date,
 * and the delivery date sets the latest selectable order date.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConvertInternToExternDialog extends AdmileoDialog {

    /**
     * Project element being converted; its id links the new document, and its type is set to EXT
     * only after a successful creation.
     */
    private final ProjektElement elem;
    private final ModuleInterface modInterface;
    private final LauncherInterface launcher;
    private SearchCompanyPanel searchCompanyPanel;
    /**
     * Customer picked in the search panel; it stays null until a selection is made, and while it
     * is null OK stays disabled.
     */
    protected Company company;
    private AscTextField<String> fAuftragsNummer;
    private AscTextField<String> fBestellNummer;
    private JxPanelSingleDate auftragsDatum;
    private JxPanelSingleDate lieferDatum;
    private AscTextField<Double> fNettowert;
    private JxComboBoxPanel<Waehrung> cbWaehrung;
    private JxComboBoxPanel<Vkgruppe> cbVkGruppe;
    private JxComboBoxPanel<Filterkriterium1> cbFilterkriterium1;

    private JMABPanel panel;

    /**
     * One listener is shared by the documents of both number fields, so any insert, removal or
     * attribute change re-evaluates the mandatory fields and OK follows the typing.
     */
    private final DocumentListener cl = new DocumentListener() {

        @Override
        public void removeUpdate(DocumentEvent e) {
            checkValues();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            checkValues();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            checkValues();
        }
    };

    public ConvertInternToExternDialog(ModuleInterface modInterface, LauncherInterface launcher, Window parent, ProjektElement elem) {
        super(parent, modInterface, launcher);
        this.modInterface = modInterface;
        this.launcher = launcher;
        this.elem = elem;
        // OK/Cancel panel; its OK command is the target of every setEnabledByCommand and
        // setTooltipByCommand call below.
        this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        this.setTitle(translate("Projekt konvertieren"), String.format(translate("Internes Projekt %s in externes Projekt konvertieren"), elem.getName()));
        this.setSize(new Dimension(650, 300));

        // initComponents must run first because initLayout adds the created fields and checkValues
        // reads them; checkValues then starts OK disabled with the mandatory-field tooltip, since
        // company is still null.
        initComponents();
        initLayout();
        checkValues();


        // OK runs convert, which disposes only on success so a taken order number can be corrected
        // in place; any other command closes the dialog.
        this.addDoActionListenerList(new DoActionListener() {

            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                if (commandAction.equals(CommandActions.OK)) {
                    convert();
                }
                else {
                    dispose();
                }
            }
        });

        this.setVisible(true);
    }

    /**
     * Looks up existing documents by the entered order number; an empty result means the number is
     * free and a root document is created, otherwise an error names the project already using it.
     */
    protected void convert() {
        // OK is switched off before the server call so it cannot be pressed twice; after a failure
        // it stays off until an edit to a mandatory field runs checkValues again.
        this.setEnabledByCommand(CommandActions.OK, false);
        List<SDBeleg> sdBelegByNumber = launcher.getDataserver().getPM().getSDBelegByNumber(fAuftragsNummer.getValue());

        if (sdBelegByNumber.isEmpty()) {
            // Keys are the document's attribute names; the combo selections and the company go in
            // as objects, while the project element goes in only as its id.
            HashMap<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("nettowert", fNettowert.getValue());
            attributes.put("kundenbestelldatum", auftragsDatum.getDate());
            attributes.put("lieferdatum", lieferDatum.getDate());
            attributes.put("kundenbestellnummer", fBestellNummer.getValue());
            attributes.put("a_filterkriterium1_id", cbFilterkriterium1.getSelectedItem());
            attributes.put("a_vkgruppe_id", cbVkGruppe.getSelectedItem());
            attributes.put("a_waehrung_id", cbWaehrung.getSelectedItem());
            attributes.put("belegnummer", fAuftragsNummer.getValue());
            attributes.put("isrootbeleg", true);
            attributes.put("company_id", company);
            attributes.put("projektelement_id", elem.getId());
            // The document is created first and the element's type changed afterwards, so the type
            // switches only if creation returned normally.
            launcher.getDataserver().createObject(SDBeleg.class, attributes);
            elem.setProjektTyp(Projekttyp.EXT);
            dispose();
        }
        else {
            this.setEnabledByCommand(CommandActions.OK, false);
            // Only the first matching document is reported; its project element is shown in bold
            // inside an HTML message.
            String message = "<html>" + String.format(translate("Die Auftragsnummer ist bei dem Projekt %s bereits vergeben."), "<b>" + sdBelegByNumber.get(0).getProjektElement() + "</b>") + "</html>";
            UiUtils.showMessageDialog(this, message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
        }
    }

    /**
     * OK requires a company, an order number and a customer order number; currency, net value,
     * dates and the combos are not checked here, even when the sales group is configured as
     * mandatory.
     */
    private void checkValues() {
        if (company != null && fAuftragsNummer.getValue() != null && fBestellNummer.getValue() != null) {
            this.setEnabledByCommand(CommandActions.OK, true);
            // A null tooltip removes the mandatory-field hint once all three values are present.
            setTooltipByCommand(CommandActions.OK, null);
        }
        else {
            setEnabledByCommand(CommandActions.OK, false);
            setTooltipByCommand(CommandActions.OK, IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString());
        }
    }

    private void initLayout() {
        panel = getMainPanel();
        panel.setBorder(new EmptyBorder(3, 3, 3, 3));
        // Three columns of one third of the width each, and three rows at preferred height;
        // constraints are "column,row".
        panel.setLayout(new JxTableLayout(new double[][] { { 0.3333, 0.3333, 0.3333, }, { TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, } }));

        panel.add(searchCompanyPanel, "0,0");
        panel.add(cbWaehrung, "0,1");
        panel.add(fNettowert, "0,2");
        panel.add(fAuftragsNummer, "1,0");
        panel.add(auftragsDatum, "1,1");
        panel.add(lieferDatum, "1,2");
        panel.add(fBestellNummer, "2,0");
        panel.add(cbVkGruppe, "2,1");
        panel.add(cbFilterkriterium1, "2,2");
    }

    private void initComponents() {
        searchCompanyPanel = new SearchCompanyPanel(this, launcher, modInterface);
        searchCompanyPanel.setCaption(translate("Auftraggeber"));
        searchCompanyPanel.setIsPflichtFeld(true);
        // The search offers only companies of type KUNDE as customers.
        searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(new Company.TYP[] { Company.TYP.KUNDE }));
        searchCompanyPanel.addSearchListener(new SearchListener<Company>() {

            // Each customer selection is stored and immediately re-validated, so clearing the
            // search disables OK again.
            @Override
            public void objectChanged(Company object) {
                company = object;
                checkValues();
            }
        });

        // The order number must match the project-number pattern and is limited to 30 characters.
        fAuftragsNummer = new TextFieldBuilderRegexp(launcher, launcher.getTranslator(), ProjektUtils.REGEXP_PROJEKTNUMMER_SAFE, 30).caption(translate("Auftragsnummer")).mandatory().get();
        fAuftragsNummer.getDocument().addDocumentListener(cl);
        fBestellNummer = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(translate("Kundenbestellnummer")).mandatory().get();
        fBestellNummer.getDocument().addDocumentListener(cl);
        auftragsDatum = new JxPanelSingleDate(translate("Auftragsdatum"), launcher);
        auftragsDatum.addChangeListener(new DateListener() {
            @Override
            public void itemDateSelected(DateUtil date) {
                // lieferDatum is assigned further down, but it is read only when a date is picked,
                // after initComponents has finished.
                lieferDatum.setFirstSelectableDate(date);
            }

            @Override
            public void itemDateSelected(DateUtil to, DateUtil from) {
            }
        });
        lieferDatum = new JxPanelSingleDate(translate("Lieferdatum"), launcher);
        lieferDatum.addChangeListener(new DateListener() {
            @Override
            public void itemDateSelected(DateUtil date) {
                // Picking a delivery date makes it the latest selectable order date, so the order
                // date cannot fall after delivery.
                auftragsDatum.setLastSelectableDate(date);
            }

            @Override
            public void itemDateSelected(DateUtil to, DateUtil from) {
            }
        });
        // The net value is optional and is not part of checkValues; it is formatted with decimal
        // places.
        fNettowert = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).format(FormatUtils.DECIMAL_MIT_NKS).caption(translate("Auftragswert")).get();
        cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class, null, "name", false, null);
        // The currency is preselected with the system currency, so the mandatory currency field
        // starts filled.
        cbWaehrung.setSelectedItem(ProjektUtils.getSystemWaehrung(launcher.getDataserver()));
        cbWaehrung.setIsPflichtFeld(true);
        // The sales group's mandatory flag comes from the apm.vkgruppe.mandatory setting; the
        // combo receives its negation, which is the same argument that is true for the
        // always-optional filter combo.
        Boolean isVKGruppePflichtfeld = launcher.getDataserver().getKonfig("apm.vkgruppe.mandatory", Konfiguration.APM_VK_GRUPPE_MANDATORY_DEFAULT).getBool();
        cbVkGruppe = new JxComboBoxPanel<Vkgruppe>(launcher, "Verkäufergruppe", Vkgruppe.class, null, "name", !isVKGruppePflichtfeld, null);
        cbVkGruppe.setIsPflichtFeld(isVKGruppePflichtfeld);
        if (isVKGruppePflichtfeld) {
            // When the group is mandatory, the configured standard group id preselects the group;
            // a missing id leaves the combo empty.
            Long id = launcher.getDataserver().getKonfig("apm.vkgruppe.standard", Konfiguration.APM_VK_GRUPPE_STANDARD_DEFAULT).getZahl();
            if (id != null) {
                cbVkGruppe.setSelectedItem((Vkgruppe) launcher.getDataserver().getObject(id));
            }
            else {
                cbVkGruppe.setSelectedItem(null);
            }
        }
        cbFilterkriterium1 = new JxComboBoxPanel<Filterkriterium1>(launcher, "Filterkriterium1", Filterkriterium1.class, null, "name", true, null);
    }
}
