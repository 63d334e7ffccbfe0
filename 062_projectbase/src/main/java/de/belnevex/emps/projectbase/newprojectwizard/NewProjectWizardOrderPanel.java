/*
 * Collects the order data for a new project in one wizard step: the ordering customer, the order
 * and customer order numbers, the order and delivery dates, the net value, the currency, the sales
 * group and the filter criterion. The project type set through setProjektTyp decides which fields
 * are mandatory and visible, which customer types the company search offers on activation, and
 * whether nextButtonTriggered checks the order number against existing SD documents. Choosing a
 * company re-evaluates the next-button state, and committing the order number forwards it to the
 * registered listener. getData hands every value to the wizard as a map keyed by attribute names.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Oberflächenelemente für die Eingabe der Daten bzgl. des Auftrags für das neue Projekt
 *
 */
public class NewProjectWizardOrderPanel extends AscWizardPanel {
    
    private final LauncherInterface launcher;
    private final ModuleInterface modInterface;
    
    /**
     * Customer chosen in the search panel; it is null until a choice is made and is set back to
     * null by setProjektTyp, which keeps the next button disabled until a new choice.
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
    
    /**
     * Holds a single listener slot, may be null, so the commit listener checks it before
     * forwarding.
     */
    private NewProjectWizard.AuftragsNummerListener auftragsNummerListener;
    
    /**
     * Defaults to EXT, so the stricter mandatory-field rule in getNextButtonEnabled applies until
     * setProjektTyp is called.
     */
    private Projekttyp projektTyp = Projekttyp.EXT ;
    private SearchCompanyPanel searchCompanyPanel;
    
    private final Window parentWindow;
    
    public NewProjectWizardOrderPanel(ModuleInterface modInterface, LauncherInterface launcher, Window parent){
        super(launcher, launcher.getTranslator().translate("Auftragsdaten eingeben"));
        
        this.modInterface = modInterface;
        this.launcher = launcher;
        this.parentWindow = parent;
        
        // initComponents must run first because initLayout adds the components it creates.
        initComponents();
        initLayout();
    }
    
    /**
     * Returns false only for a non-portfolio project whose order number exactly equals the
     * document number of an existing SD document, after showing an error dialog that names that
     * document; portfolio types skip the search. The number search can return several documents,
     * so only an exact equals match counts: entering "4711" with results "47110" and "4711" stops
     * at the second one.
     */
    public boolean nextButtonTriggered(){
        boolean duplicate = false;
        if(!projektTyp.isPortfolio()){
            List<SDBeleg> auftraege = launcher.getDataserver().getPM().searchSDBelegByNumber(fAuftragsNummer.getValue());
            SDBeleg duplicateOrder = null;
            for (SDBeleg sdBeleg : auftraege) {
                if(fAuftragsNummer.getValue().equals(sdBeleg.getBelegnummer())){
                    duplicateOrder = sdBeleg;
                    duplicate = true;
                    break;
                }
            }

            if(duplicate){
                String message = "<html>"+tr("Die Auftragsnummer ist bereits vergeben: ")+"<br>"
                        +"<b>"+duplicateOrder.getBelegnummer()+" "+ (duplicateOrder.getBezeichnung() != null ? duplicateOrder.getBezeichnung() : tr("(Kein Name)")) + "</b></html>";
                UiUtils.showMessageDialog(this, message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
            }
        }
        return !duplicate;
    }
    
    /**
     * Only the EXT type requires both numbers and a company; every other type, including EXT_ZUK,
     * needs only a company.
     */
    protected boolean getNextButtonEnabled() {
        if(projektTyp == Projekttyp.EXT){
            return (fAuftragsNummer.getValue() != null && fBestellNummer.getValue() != null && company != null );
        }else{
            return (company != null );
        }
    }

    @Override
    public void onActivate() {
        List<Company.TYP> kundentypen = new ArrayList<>();
        kundentypen.add(Company.TYP.KUNDE);
        
        // Only EXT_ZUK lets quotation customers be chosen as well; all other types search plain
        // customers. The list is rebuilt on every activation, so a type change between visits
        // takes effect.
        if(projektTyp == Projekttyp.EXT_ZUK){
            kundentypen.add(Company.TYP.ANGEBOTSKUNDE);
        }
        
        searchCompanyPanel.getSucheFirmaKonfig().setTypen(kundentypen);
        
        super.onActivate();
    }

    /**
     * Combo selections and the company are stored as objects under the "_id" keys, and isrootbeleg
     * is always true. Hidden fields still contribute their current values.
     */
    protected Object getData(){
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
        
        return attributes;
    }
    
    
    private void initLayout(){
        // Three equal columns and three rows of preferred height; the constraint strings below are
        // "column,row".
        setLayout(new JxTableLayout(
            new double[][]{
                { 0.3333, 0.3333, 0.3333 },
                {   JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
            }
        ));
        
        add(searchCompanyPanel,     "0,0");
        add(cbWaehrung,             "0,1");
        add(fNettowert,             "0,2");
        add(fAuftragsNummer,        "1,0");
        add(auftragsDatum,          "1,1");
        add(lieferDatum,            "1,2");
        add(fBestellNummer,         "2,0");
        add(cbVkGruppe,             "2,1");
        add(cbFilterkriterium1,     "2,2");
    }
    
    private void initComponents(){
        searchCompanyPanel = new SearchCompanyPanel(parentWindow, launcher, modInterface);
        searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.KUNDE));
        searchCompanyPanel.setEigene(false);
        searchCompanyPanel.setCaption(tr("Auftraggeber"));
        searchCompanyPanel.setIsPflichtFeld(true);
        
        // Every company choice updates the field and immediately re-evaluates whether the next
        // button is enabled.
        searchCompanyPanel.addSearchListener(new SearchListener<Company>() {
            @Override
            public void objectChanged(Company object) {
                company = object;
                setNextButtonEnabled(getNextButtonEnabled());
            }
    
        });
        
        // The field is built from the project-number pattern in ProjektUtils and marked mandatory;
        // setProjektTyp can lift the mandatory flag later.
        fAuftragsNummer = new TextFieldBuilderRegexp(launcher, launcher.getTranslator(), ProjektUtils.REGEXP_PROJEKTNUMMER_SAFE, 30)
            .caption(tr("Auftragsnummer")).mandatory().get();
        fAuftragsNummer.setName("auftragsnummer");
        fAuftragsNummer.addCommitListener(new CommitListener<String>() {
            public void valueCommited(AscTextField<String> textField) {
                if(auftragsNummerListener != null){
                    auftragsNummerListener.auftragsNummerChanged(textField.getValue());
                }
            }
        });
        
        fBestellNummer = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Kundenbestellnummer")).mandatory().get();
        fBestellNummer.setName("bestellnummer");
        
        auftragsDatum = new JxPanelSingleDate(tr("Auftragsdatum"), launcher);
        // The two date listeners bound each other: the chosen order date becomes the earliest
        // selectable delivery date, and the chosen delivery date the latest selectable order date.
        // The two-argument range callback has no use for a single date and stays empty.
        auftragsDatum.addChangeListener(new DateListener() {
            public void itemDateSelected(DateUtil date) {
                lieferDatum.setFirstSelectableDate(date);
            }

            public void itemDateSelected(DateUtil to, DateUtil from) {

            }
        });
        
        lieferDatum = new JxPanelSingleDate(tr("Lieferdatum"), launcher);
        lieferDatum.addChangeListener(new DateListener() {
            public void itemDateSelected(DateUtil date) {
                auftragsDatum.setLastSelectableDate(date);
            }

            public void itemDateSelected(DateUtil to, DateUtil from) {

            }
        });
        
        fNettowert = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator())
            .format(FormatUtils.DECIMAL_MIT_NKS)
            .caption(tr("Auftragswert")).get();
        
        cbWaehrung = new JxComboBoxPanel<>(launcher, "Währung", Waehrung.class, null, "name", false, null);
        // Preselects the system currency read from the data server.
        cbWaehrung.setSelectedItem(ProjektUtils.getSystemWaehrung(launcher.getDataserver()));
        cbWaehrung.setIsPflichtFeld(true);
        
        // Configuration decides whether the sales group is mandatory; the same flag, negated, is
        // passed to the combo constructor.
        Boolean isVKGruppePflichtfeld = launcher.getDataserver().getKonfig("apm.vkgruppe.mandatory", Konfiguration.APM_VK_GRUPPE_MANDATORY_DEFAULT).getBool();
        cbVkGruppe = new JxComboBoxPanel<>(launcher, "Verkäufergruppe", Vkgruppe.class, null, "name", !isVKGruppePflichtfeld, null);
        cbVkGruppe.setIsPflichtFeld(isVKGruppePflichtfeld);
        // When the sales group is mandatory, the configured standard sales group is loaded by id
        // and preselected; without a configured id the selection is cleared. The cast through
        // Object turns the server's generic result into a Vkgruppe.
        if(isVKGruppePflichtfeld){
            Long id = launcher.getDataserver().getKonfig("apm.vkgruppe.standard", Konfiguration.APM_VK_GRUPPE_STANDARD_DEFAULT).getZahl();
            if(id != null){
                cbVkGruppe.setSelectedItem((Vkgruppe) (Object) launcher.getDataserver().getObject(id));
            }else{
                cbVkGruppe.setSelectedItem(null);
            }
        }
        
        cbFilterkriterium1 = new JxComboBoxPanel<>(launcher, "Filterkriterium1", Filterkriterium1.class, null, "name", true, null);
    }
    
    /**
     * Portfolio types make both numbers optional. EXT_ZUK and INT_ZUK hide all order fields except
     * company and currency. The company is cleared on every call, so a customer chosen under an
     * earlier type is not kept.
     */
    public void setProjektTyp(Projekttyp projekttyp){
        this.projektTyp = projekttyp;
        
        this.fAuftragsNummer.setMandatory(!projekttyp.isPortfolio());
        this.fBestellNummer.setMandatory(!projekttyp.isPortfolio());
        
        // Every type other than the two ZUK types counts as an active project.
        boolean isAktivesProjekt = projekttyp != Projekttyp.EXT_ZUK && projekttyp != Projekttyp.INT_ZUK;
        
        this.fNettowert.setVisible(isAktivesProjekt);
        this.fAuftragsNummer.setVisible(isAktivesProjekt);
        this.auftragsDatum.setVisible(isAktivesProjekt);
        this.lieferDatum.setVisible(isAktivesProjekt);
        this.fBestellNummer.setVisible(isAktivesProjekt);
        this.cbVkGruppe.setVisible(isAktivesProjekt);
        this.cbFilterkriterium1.setVisible(isAktivesProjekt);
        
        this.company = null;
        this.searchCompanyPanel.setObject(company);
    }
    
    private String tr(String text) {
        return launcher.getTranslator().translate(text);
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void addAuftragsNummernListener(NewProjectWizard.AuftragsNummerListener auftragsNummerListener){
        this.auftragsNummerListener = auftragsNummerListener;
    }

}
