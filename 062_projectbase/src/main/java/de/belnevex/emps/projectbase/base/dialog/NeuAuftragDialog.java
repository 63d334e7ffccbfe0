/*
 * Collects the data for a new customer order (SDBeleg) and creates it under a project element. The
 * constructor builds the fields, takes the customer from an optional root document, lays out the
 * dialog and shows it. getMainPanel builds the grid once, suggests an order number derived from
 * the root document and fixes the currency to the root's. Field listeners validate single fields
 * through checkFieldContents while the user types. The OK listener validates the mandatory set,
 * creates the document and, when the root document has a revenue account, links that account and
 * adds a negative payment at project end before closing.
 */
package de.belnevex.emps.projectbase.base.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeuAuftragDialog extends ProjektDialog implements EMPSObjectListener {
    private static final Logger log = LoggerFactory.getLogger(NeuAuftragDialog.class);

    private JPanel mainPanel;

    /**
     * Pending validation message as HTML. showErrorMessage shows and resets it, and the empty
     * string means there is nothing to show.
     */
    private String error = "";

    private JxComboBoxPanel<Waehrung> cbWaehrung;

    private JxTextField fNettowert;

    private JxTextField fBezeichnung;

    private JxTextField fAuftragsnummer;


    /**
     * Size value used for every content row of the main grid and for the single row of the
     * customer panel.
     */
    private final double p = -2.0;

    private WorkingDayModel wmodel;

    private JxPanelSingleDate lieferDatum;

    private JxPanelSingleDate auftragsDatum;

    private JxTextField fBestellnummer;

    private JxPanelMultiWeekDate kalPanel;

    private JPanel kundenPanel;

    /**
     * Selected customer, taken from the root document in the constructor or from the search
     * dialog. The OK action creates nothing while it is null.
     */
    protected Company kunde;

    /**
     * Project element that receives the new document. Its count of existing documents feeds the
     * suggested order number.
     */
    private ProjektElement parentElem = null;

    private JxButton bOpenKDM;

    private JxTextField fCompany;

    private JxPanelSingleDate kalPanelSingle;

    private String errorAuftragsNummer;

    private String errorAuftragsnummerDoppelt;

    private String errorNettowert;

    private String errorNettoWertParse;

    private String errorBezeichnung;

    private String errorKundenBestellNummer;

    private String errorWaehrung;

    private String errorStartdatum;

    private String errorAuftragGeber;

    /**
     * Optional parent document. When present it supplies the customer, the currency, the prefix of
     * the order number and the revenue account.
     */
    private final SDBeleg rootsdBeleg;

    private final Frame parent;

    private final ModuleInterface modInterface;

    public NeuAuftragDialog(ModuleInterface modInterface, LauncherInterface launcher, Frame parent, ProjektElement parentElem, SDBeleg rootsdBeleg) {
        super(modInterface, launcher, parent, launcher.getTranslator().translate("Neuer Auftrag"), new Dimension(400, 465), true, true);
        this.modInterface = modInterface;
        this.parent = parent;
        this.parentElem = parentElem;
        this.rootsdBeleg = rootsdBeleg;
        initStrings();
        server.addEMPSObjectListener(this);
        initComponents();

        // fCompany is created in initComponents, so this prefill has to come after it. It replaces
        // the prompt text with the root customer's name.
        if (rootsdBeleg != null && rootsdBeleg.getCompany() != null) {
            kunde = rootsdBeleg.getCompany();
            fCompany.setText(kunde.getName());
        }

        initLayout();
        addOKButtonListener(new OkButtonListener());
        setVisible(true);
    }

    @Override
    protected Component getMainPanel() {
        // Built once and cached. It adds the fields created in initComponents, so that method must
        // have run before the first call.
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // Content sits on the odd row indices between the 5-sized gap rows, and only rows 1 to
            // 11 are used here. A constraint such as "1,9, 2,9" spans columns 1 to 2 of row 9, so
            // the net value and the currency share row 9 as two equal halves on either side of gap
            // column 3.
            mainPanel.setLayout(new TableLayout(new double[][] {
                    { 5, 0.5, 23, 5, 0.5, 23, 5 },
                    { 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5, p, 5 } }));

            mainPanel.setBorder(BorderFactory.createTitledBorder(null, tr("Auftragsdaten")));

            mainPanel.add(fAuftragsnummer, "1,1, 5,1");
            // Suggests the next number from the root document. Without a root document the field
            // starts empty.
            this.fAuftragsnummer.setText(getNextAuftragsnummer().toString());
            this.fBezeichnung.setLabelText(tr("Bezeichnung"));
            mainPanel.add(kundenPanel, "1,3, 5,3");

            mainPanel.add(fBezeichnung, "1,5, 5,5");
            mainPanel.add(fBestellnummer, "1,7, 5,7");
            mainPanel.add(fNettowert, "1,9, 2,9");
            mainPanel.add(cbWaehrung, "4,9, 5,9");
            if (rootsdBeleg != null) {
                cbWaehrung.setSelectedItem(rootsdBeleg.getWaehrung());
            }
            // The currency is fixed to the root document's currency, or left unselected when there
            // is none. Either way the user cannot change it.
            cbWaehrung.setEnabled(false);
            mainPanel.add(auftragsDatum, "1,11, 2,11");
            mainPanel.add(lieferDatum, "4,11, 5,11");
        }
        return mainPanel;
    }

    private String getNextAuftragsnummer() {
        String naechsteNummer = "";
        // Example: root number "A100" and a parent element that already holds 2 documents give
        // "A100_Z2". parentElem must be non-null whenever rootsdBeleg is.
        if (rootsdBeleg != null) {
            int anzahlAuftraege = parentElem.getSDBelege().size();
            naechsteNummer = rootsdBeleg.getBelegnummer() + "_Z" + String.valueOf(anzahlAuftraege);
        }
        return naechsteNummer;
    }

    public void showErrorMessage() {
        // After the message is displayed the field is reset, so the next call does not show the
        // same message again.
        if (error != "") {
            JOptionPane.showMessageDialog(this, error, tr("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
            error = "";
        }
    }

    private void initStrings() {
        errorAuftragsNummer = tr("Es muss eine Auftragsnummer eingegeben werden.");
        errorAuftragsnummerDoppelt = tr("Die Auftragsnummer existiert bereits.");
        errorNettowert = tr("Es muss ein Auftragswert eingegeben werden.");
        errorNettoWertParse = tr("Fehler bei der Eingabe des Auftragswerts.");
        errorBezeichnung = tr("Es muss eine Bezeichnung eingegeben werden.");
        errorKundenBestellNummer = tr("Es muss eine Kundenbestellnummer eingegeben werden.");
        errorWaehrung = tr("Es muss eine Währung angegeben werden.");
        errorStartdatum = tr("Es muss ein Startdatum angegeben werden.");
        errorAuftragGeber = tr("Es muss ein Auftraggeber angegeben werden.");
    }

    /**
     * Überprüft die Inhalte der in der Parameterliste übergebenen Komponenten
     * 
     * @return String mit Fehlerinformation, sonst leer
     */
    String checkFieldContents(Component[] comps) {
        String error = "";

        // Only the components passed in are checked, each recognised by equality with a field; any
        // other component adds nothing. Example: passing fAuftragsnummer alone, with a number the
        // server already knows, returns the translated duplicate message as the single li item
        // inside html and ul.
        for (Component comp : comps) {

            // Prüfen, ob Auftragsnummer schon eingegeben
            if (comp.equals(fAuftragsnummer)) {
                if (fAuftragsnummer.getText() == null) {
                    error += "<li>" + errorAuftragsNummer + "</li>";
                    fAuftragsnummer.requestFocusInWindow();
                }

                // Prüfen, ob eine identische Auftragsnummer schon
                // existiert
                if (fAuftragsnummer.getText() != null && server.getPM().searchSDBelegByNumber(fAuftragsnummer.getText()).size() > 0) {
                    // Any document that searchSDBelegByNumber finds for this text counts as a
                    // duplicate, so the server is queried on every check of this field.
                    error += "<li>" + errorAuftragsnummerDoppelt + "</li>";
                    fAuftragsnummer.requestFocusInWindow();
                }
            }

            // Prüfen, ob ein gültiger Auftragswert eingegeben ist
            if (comp.equals(fNettowert)) {
                if (fNettowert.getText() == null) {
                    error += "<li>" + errorNettowert + "</li>";
                } else {
                    try {
                        // The parsed value is discarded here; only whether DECIMAL_MIT_NKS accepts
                        // the text matters. OkButtonListener parses it again to get the amount.
                        FormatUtils.DECIMAL_MIT_NKS.parse(fNettowert.getText());
                    } catch (Exception e) {
                        error += "<li>" + errorNettoWertParse + "</li>";
                        fNettowert.requestFocusInWindow();
                    }
                }
            }

            // The customer field is read-only, so the check looks at kunde rather than at the
            // displayed text.
            if (comp == fCompany) {
                if (kunde == null) {
                    error += "<li>" + errorAuftragGeber + "</li>";
                    fCompany.setFocusOnTextField();
                }
            }

            if (comp.equals(fBezeichnung)) {
                if (fBezeichnung.getText() == null) {
                    error += "<li>" + errorBezeichnung + "</li>";
                    fBezeichnung.requestFocusInWindow();
                }
            }

            if (comp.equals(fBestellnummer)) {
                if (fBestellnummer.getText() == null) {
                    error += "<li>" + errorKundenBestellNummer + "</li>";
                    fBestellnummer.requestFocusInWindow();
                }
            }

            if (comp.equals(cbWaehrung)) {
                if (cbWaehrung.getSelectedItem() == null) {
                    error += "<li>" + errorWaehrung + "</li>";
                }
            }

            if (comp.equals(kalPanelSingle)) {
                if (kalPanelSingle.getDate() == null) {
                    error += "<li>" + errorStartdatum + "</li>";
                }
            }
        }

        // Wrapping the items in html and ul lets JOptionPane render them as a bullet list. An
        // empty result stays empty, so callers can test it with equals("").
        if (!error.equals("")) {
            error = "<html><ul>" + error + "</ul></html>";
        }

        return error;
    }


    private void initComponents() {
        this.kundenPanel = new JPanel(new TableLayout(new double[][] {
                { TableLayout.FILL, 23, 23 },
                { p } }));
        this.fCompany = new JxTextField(launcher, tr("Kunde"), translator, 250, 0);
        this.fCompany.setText(tr("Bitte wählen ->"));
        this.fCompany.setIsPflichtFeld(true);
        // Not editable: kunde can only be set through the search dialog or the root document.
        this.fCompany.setEditable(false);
        JxButton bSearchCompany = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
        bSearchCompany.setToolTipText(tr("Kundensuche"));
        bSearchCompany.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                // The search is limited to companies of type KUNDE, and kd.getCompany() is read
                // directly after the dialog is created.
                SearchCompanyDialog kd = new SearchCompanyDialog(NeuAuftragDialog.this, modInterface.getModuleName(), launcher, null, Arrays.asList(Company.TYP.KUNDE));
                // A null result clears kunde and restores the prompt text, so the customer check
                // fails again.
                kunde = kd.getCompany();
                if (kunde != null) {
                    fCompany.setText(kunde.getName());
                } else {
                    fCompany.setText(tr("Bitte wählen ->"));
                }
            }
        });
        this.bOpenKDM = new JxButton(launcher, launcher.getIconsForModul("KLM").scaleIcon16x16(), true);
        this.bOpenKDM.setEMPSModulAbbildId("M_KDM", new ModulabbildArgs[0]);
        this.bOpenKDM.setToolTipText(tr("Kundenmanager öffnen"));
        // Starts the customer module with a fixed parameter map. The company chosen there is not
        // taken back into this dialog.
        this.bOpenKDM.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                Map<Integer, Object> params = new HashMap<>();
                params.put(99, 1);
                launcher.launchModule("KLM", params);

            }
        });

        kundenPanel.add(fCompany, "0, 0");
        kundenPanel.add(bSearchCompany, "1, 0");
        kundenPanel.add(bOpenKDM, "2, 0");

        // Projektname
        fBezeichnung = new JxTextField(launcher, "Name des Projekts", translator, 60, 0);
        fBezeichnung.setIsPflichtFeld(true);
        // Each text change revalidates only this field, then shows and clears whatever the error
        // field holds.
        fBezeichnung.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                checkFieldContents(new Component[] {
                        fBezeichnung
                });
                showErrorMessage();
            }
        });

        // Kundenbestellnummer
        fBestellnummer = new JxTextField(launcher, "Kundenbestellnummer", translator, 60, 0);
        fBestellnummer.setIsPflichtFeld(true);
        fBestellnummer.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                checkFieldContents(new Component[] {
                        fBestellnummer
                });
                showErrorMessage();
            }
        });

        wmodel = launcher.getLoginPerson().getWorkingDayModel();

        // Datum des Kundenauftrages
        auftragsDatum = new JxPanelSingleDate(tr("Auftragsdatum"), launcher);
        // The chosen order date becomes the earliest selectable delivery and start date. The
        // listener uses lieferDatum and kalPanel, which are assigned further down, so it must not
        // fire before initComponents has finished.
        auftragsDatum.addChangeListener(new DateListener() {
            @Override
            public void itemDateSelected(DateUtil date) {
                lieferDatum.setFirstSelectableDate(date);
                kalPanel.setFirstSelectableDate(date);
            }

            @Override
            public void itemDateSelected(DateUtil to, DateUtil from) {
            }
        });

        // Liefer Datum
        lieferDatum = new JxPanelSingleDate(tr("Lieferdatum"), launcher);
        // The chosen delivery date becomes the latest selectable order date, so the order date
        // cannot be picked after the delivery.
        lieferDatum.addChangeListener(new DateListener() {
            @Override
            public void itemDateSelected(DateUtil date) {
                auftragsDatum.setLastSelectableDate(date);
            }

            @Override
            public void itemDateSelected(DateUtil to, DateUtil from) {
            }
        });

        // Nettowert
        fNettowert = new JxTextField(launcher, "Auftragswert", translator, 14, 8);
        fNettowert.setIsPflichtFeld(true);
        fNettowert.setHorizontalAlignment(SwingConstants.RIGHT);
        fNettowert.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                checkFieldContents(new Component[] {
                        fNettowert
                });
                showErrorMessage();
            }
        });

        // Auftragsnummer
        fAuftragsnummer = new JxTextField(launcher, "Auftragsnummer", translator, 30, 0);
        fAuftragsnummer.setIsPflichtFeld(true);
        fAuftragsnummer.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String text) {
                // Here the result is stored in error, so a missing or duplicate number is shown as
                // soon as the text changes.
                error = checkFieldContents(new JxTextField[] {
                        fAuftragsnummer
                });
                showErrorMessage();
            }
        });

        // Währung
        cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class, null, "name", false, null);
        cbWaehrung.addSelectionListener(new SelectionListener<Waehrung>() {
            @Override
            public void itemGotSelected(Waehrung waehrung) {
                checkFieldContents(new Component[] {
                        cbWaehrung
                });
                showErrorMessage();
            }
        });

        // Datenbereichfelder
        kalPanel = new JxPanelMultiWeekDate("Start", "Ende", graphic, colors, wmodel, translator, launcher);
        kalPanel.setIsPflichtFeld(true);
        // Delivery and start dates cannot lie before the server date until an order date is
        // picked, which then replaces this lower bound.
        lieferDatum.setFirstSelectableDate(server.getServerDate());
        kalPanel.setFirstSelectableDate(server.getServerDate());

        // Start-date panel preset to the server date, with earlier days not selectable.
        // checkFieldContents reports errorStartdatum when the panel is passed in and holds no
        // date.
        kalPanelSingle = new JxPanelSingleDate(tr("Start (Ende ist durch Laufzeit der Projekt-Vorlage vorgegeben)"), launcher);
        kalPanelSingle.setIsPflichtFeld(true);
        kalPanelSingle.setDate(server.getServerDate());
        kalPanelSingle.setFirstSelectableDate(server.getServerDate());
    }

    /**
     * Validates the input and, on success, creates the order under parentElem and closes the
     * dialog. On failure the dialog stays open and shows a message.
     */
    private class OkButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            SDBeleg newSDBeleg = null;

            // Fehler prüfen
            error = checkFieldContents(new Component[] {
                    fAuftragsnummer,
                    fCompany,
                    fBezeichnung,
                    fBestellnummer,
                    fNettowert
            });

            // Only an empty result counts as valid. The checked set is the number, customer, name,
            // purchase number and net value.
            if (error.equals("")) {
                double betrag = 0.0;

                // If parsing fails, the amount stays 0.0 and the error is only logged. The
                // validation above has already rejected text that does not parse.
                if (fNettowert.getText() != null) {
                    try {
                        betrag = FormatUtils.DECIMAL_MIT_NKS.parse(fNettowert.getText()).doubleValue();
                    } catch (ParseException e1) {
                        log.error("Caught Exception", e1);
                    }
                }

                if (kunde != null) {
                    newSDBeleg = parentElem.createSDBeleg(fAuftragsnummer.getText(), fBezeichnung.getText(), betrag,
                            auftragsDatum.getDate(), fBestellnummer.getText(), null, null,
                            cbWaehrung.getSelectedItem(), false, kunde);
                    newSDBeleg.setLieferdatum(lieferDatum.getDate());

                    // If the root document has a revenue account, the same account is attached to
                    // the parent element.
                    if (rootsdBeleg != null && rootsdBeleg.getErloesKonto() != null) {
                        parentElem.addKonto(rootsdBeleg.getErloesKonto()); // Erlöskonto vom Auftrag zum Projekt
                    }

                    // Zahlungstermin zum Projektende mit negativem Betrag anlegen
                    if (rootsdBeleg != null && rootsdBeleg.getErloesKonto() != null) {
                        // The payment is dated at the parent element's real end and carries the
                        // negated amount: an order value of 1500.0 gives a payment of -1500.0.
                        newSDBeleg.createZahlungstermin(parentElem.getRealDatumEnde(), -betrag);
                    }
                    dispose();
                } else {
                    error = tr("Kein Kunde ausgewählt");
                    showErrorMessage();
                }
            } else {
                showErrorMessage();
            }
        }
    }

    /**
     * The dialog registers as an object listener in the constructor, but all three callbacks
     * ignore their events.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject object, String attributeName,
            Object reallyChangedProperties) {
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject newEMPSObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject deletedEMPSObject) {
    }
}
