/*
 * Runs the organisation element search for persons, teams and companies, and builds the two panels
 * of toggle options that filter its results. Search criteria options decide which results are
 * kept, and display criteria options decide which kept results are hidden again. Both option
 * panels are built lazily and cached, and every setter calls changed() to drop the caches so the
 * next call rebuilds them from the current flags and configurations. newSearch fills suchergebnis
 * through the data server, and applySearchOptions then filters that list into the table model on
 * the event dispatch thread. getSuchkriterien must have run before newSearch or getDialog, because
 * both read the group toggles it creates.
 */
package de.belnevex.emps.base.ui.search.orga;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.base.ui.model.ModelDataCollectionOrgaSuche;
import de.belnevex.emps.base.ui.search.AbstractSearch;
import de.belnevex.emps.base.ui.search.SearchDialog;
import de.belnevex.emps.base.ui.search.ToggleButtonModelSearchOption;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.DataCollectionOrgaSuche;
import de.belnevex.emps.server.dataModel.organisation.suche.KonfigChangedListener;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SearchOrganisationselement extends AbstractSearch<DataCollectionOrgaSuche, OrganisationsElement> implements KonfigChangedListener {
    /**
     * Display criterion option whose internal name is the enum's canonical class name plus the
     * constant name, and whose label is the translated criterion name.
     */
    class SearchOptionAnzeigekriterium extends ToggleButtonModelSearchOption {

        public SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium anzeigekriterium) {
            super(anzeigekriterium.getClass().getCanonicalName() + "." + anzeigekriterium.name(), dict.translate(anzeigekriterium.getName().getString()), anzeigekriterium);
        }
    }

    /**
     * Built the same way as SearchOptionAnzeigekriterium; the separate type lets the company
     * column be held as a list of this exact type.
     */
    class SearchOptionAnzeigekriteriumFirma extends ToggleButtonModelSearchOption {

        public SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium anzeigekriterium) {
            super(anzeigekriterium.getClass().getCanonicalName() + "." + anzeigekriterium.name(), dict.translate(anzeigekriterium.getName().getString()), anzeigekriterium);
        }
    }

    class SearchOptionAnzeigekriteriumModul extends ToggleButtonModelSearchOption {

        public SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium anzeigekriterium) {
            // The label comes from the last three characters of the constant name, so MODUL_KTM
            // gives "KTM", which translateModul turns into the module's display name.
            super(anzeigekriterium.getClass().getCanonicalName() + "." + anzeigekriterium.name(), launcher.translateModul(anzeigekriterium.name().substring(anzeigekriterium.name().length() - 3)), anzeigekriterium);
        }
    }

    /**
     * Search criterion option; its filter object is the Suchkriterium, which is what
     * applySearchOptions matches against each result's criteria.
     */
    class SearchOptionSuchkriterium extends ToggleButtonModelSearchOption {

        public SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium suchkriterium) {
            super(suchkriterium.getClass().getCanonicalName() + "." + suchkriterium.name(), dict.translate(suchkriterium.getName().getString()), suchkriterium);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
        }
    }

    /**
     * These four flags are passed unchanged to the server search; eigene and fremde also decide
     * which display columns appear.
     */
    private boolean eigene = true;
    private boolean fremde = true;
    private boolean ktmElemente = true;
    private boolean nurAktiv = true;
    private SearchOptionAnzeigekriteriumFirma soFirmaAngebotskunde;
    private SearchOptionAnzeigekriteriumFirma soFirmaFlm;
    private SearchOptionAnzeigekriteriumFirma soFirmaKunde;
    private SearchOptionAnzeigekriteriumFirma soFirmaMateriallieferant;
    private SearchOptionAnzeigekriteriumFirma soFirmaRem;
    private ToggleButtonModelSearchOption soFirmen;
    private ToggleButtonModelSearchOption soFremd;
    private ToggleButtonModelSearchOption soKundennummer;
    private ToggleButtonModelSearchOption soKurzzeichenPerson;
    private ToggleButtonModelSearchOption soKurzzeichenTeam;
    private ToggleButtonModelSearchOption soLieferantennummer;
    private ToggleButtonModelSearchOption soLogin;
    private SearchOptionAnzeigekriteriumModul soModulBwm;
    private SearchOptionAnzeigekriteriumModul soModulFlm;
    private SearchOptionAnzeigekriteriumModul soModulKlm;
    private SearchOptionAnzeigekriteriumModul soModulKtm;
    private SearchOptionAnzeigekriteriumModul soModulPsm;
    private SearchOptionAnzeigekriteriumModul soModulRem;
    private ToggleButtonModelSearchOption soNachname;
    private ToggleButtonModelSearchOption soNameFirma;
    private ToggleButtonModelSearchOption soNameTeam;
    private SearchOptionAnzeigekriterium soNichtFremd;
    private ToggleButtonModelSearchOption soPersonalnummer;
    private ToggleButtonModelSearchOption soPersonen;
    private ToggleButtonModelSearchOption soTeams;
    private ToggleButtonModelSearchOption soVorname;
    /**
     * The three configurations are both search parameters and switches: a null configuration
     * removes that element type's options from both panels.
     */
    private SucheFirmaKonfig sucheFirmaKonfig;
    private SuchePersonKonfig suchePersonKonfig;
    private SucheTeamKonfig sucheTeamKonfig;
    /**
     * Passed unchanged to the server search in newSearch.
     */
    private Map<String, IAbstractPersistentEMPSObject> treemodelNamen;

    /**
     * Cached display columns; null means getAnzeigekriterien rebuilds them on its next call, which
     * changed() forces.
     */
    private ArrayList<List<? extends ToggleButtonModelSearchOption>> listAnzeigekriterien;
    /**
     * Cached search columns, reset to null by changed() in the same way as listAnzeigekriterien.
     */
    private ArrayList<List<? extends ToggleButtonModelSearchOption>> listSuchkriterien;
    private SearchOptionSuchkriterium soUnscharfPerson;
    private SearchOptionSuchkriterium soUnscharfFirma;
    /**
     * Loaded only in developer mode; while it stays null, both fuzzy search options are left out
     * of the panel.
     */
    private UnscharfeSucheEinstellungen unscharfeSucheEinstellungen;
    private SearchOptionSuchkriterium soTelefonnummer;
    private SearchOptionSuchkriterium soKostenstelleTeam;
    private SearchOptionAnzeigekriterium soAktiv;
    private SearchOptionAnzeigekriterium soPassiv;
    private SearchOptionAnzeigekriterium soPersonBucher;
    private SearchOptionAnzeigekriterium soPersonNichtBucher;
    /**
     * Per-module properties looked up by this class's simple name; only PROP_UNSCHARFE_SUCHE is
     * read here.
     */
    private final Properties properties;
    private SearchOptionAnzeigekriterium soPersonBlackliste;
    private SearchOptionAnzeigekriterium soPersonNichtBlackliste;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusAbSofortVerfuegbar;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusArchiv;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusBlacklisted;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusNichtGesetzt;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusVerfuegbarAb;
    private SearchOptionAnzeigekriterium soPersonRemPersonStatusVerstorben;
    private SearchOptionAnzeigekriterium soPersonQualifikationErfuellt;
    private SearchOptionAnzeigekriterium soPersonQualifikationNichtErfuellt;

    private SearchOptionSuchkriterium soEMail;
    /**
     * Parsed with Boolean.parseBoolean and a default of "false", so fuzzy search is enabled only
     * when the value is "true" in any letter case.
     */
    public static final String PROP_UNSCHARFE_SUCHE = "UNSCHARFE_SUCHE";

    public SearchOrganisationselement(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface, launcherInterface.getTranslator().translate("Suche Organisationselement"), launcherInterface
                .getTranslator().translate("Organisationselement"));
        properties = launcherInterface.getPropertiesForModule(SearchOrganisationselement.class.getSimpleName());
        // Fuzzy search settings are loaded once at construction, so toggling developer mode later
        // has no effect on this instance.
        if(launcherInterface.getDeveloperMode())
            unscharfeSucheEinstellungen = new UnscharfeSucheEinstellungenLoader(launcherInterface).getEinstellungen(
                    UnscharfeSucheEinstellungenLoader.EinstellungsSet.SUCHE, false);

    }

    @Override
    public void applySearchOptions() {
        // Maps each option to whether it currently counts: search criteria need to be both
        // selected and enabled, while display criteria only need to be selected.
        HashMap<ToggleButtonModelSearchOption, Boolean> options = new HashMap<ToggleButtonModelSearchOption, Boolean>();
        List<List<? extends ToggleButtonModelSearchOption>> suchkriterien = getSuchkriterien();
        for (List<? extends ToggleButtonModelSearchOption> list : suchkriterien) {
            for (ToggleButtonModelSearchOption searchOption : list) {
                options.put(searchOption, searchOption.isSelected() && searchOption.isEnabled());
            }
        }
        List<List<? extends ToggleButtonModelSearchOption>> anzeigekriterien = getAnzeigekriterien();
        for (List<? extends ToggleButtonModelSearchOption> list : anzeigekriterien) {
            for (ToggleButtonModelSearchOption searchOption : list) {
                // The null entries are the separators that getAnzeigekriterien puts between groups
                // in the first column.
                if (searchOption == null) {
                    continue;
                }
                options.put(searchOption, searchOption.isSelected());
            }
        }
        ArrayList<DataCollectionOrgaSuche> list = new ArrayList<DataCollectionOrgaSuche>();
        // First pass keeps a result as soon as one active search criterion appears in its
        // criteria. Options whose filter object is not a Suchkriterium, such as the Personen
        // toggle holding a configuration, never match.
        for (DataCollectionOrgaSuche dataCollectionOrgaSuche : suchergebnis) {
            for (ToggleButtonModelSearchOption option : options.keySet()) {
                Object filterObject = option.getFilterObject();
                if (filterObject instanceof DataCollectionOrgaSuche.Suchkriterium) {
                    DataCollectionOrgaSuche.Suchkriterium suchkriterium = (DataCollectionOrgaSuche.Suchkriterium) filterObject;
                    if (options.get(option) && dataCollectionOrgaSuche.getSuchkriterien().contains(suchkriterium)) {
                        list.add(dataCollectionOrgaSuche);
                        break;
                    }
                }
            }
        }
        // Second pass removes a kept result if it carries any display criterion whose option is
        // deselected. For example, a result matched by NACHNAME with soNachname active stays, but
        // it is dropped if it also contains PASSIV and soPassiv is off.
        for (Iterator<DataCollectionOrgaSuche> iterator = list.iterator(); iterator.hasNext();) {
            DataCollectionOrgaSuche dataCollectionOrgaSuche = iterator.next();
            for (ToggleButtonModelSearchOption option : options.keySet()) {
                Object filterObject = option.getFilterObject();
                if (filterObject instanceof DataCollectionOrgaSuche.Anzeigekriterium) {
                    DataCollectionOrgaSuche.Anzeigekriterium anzeigekriterium = (DataCollectionOrgaSuche.Anzeigekriterium) filterObject;
                    // Display criteria whose options were left out of the panel are absent from
                    // the map, so they never remove a result.
                    if (!options.get(option) && dataCollectionOrgaSuche.contains(anzeigekriterium)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // The table model is only updated on the event dispatch thread, so calls from other
        // threads are queued with invokeLater.
        if (!EventQueue.isDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getModel().synchronize(list, false);
                }
            });
        }
        else {
            getModel().synchronize(list, false);
        }
    }

    @Override
    public List<List<? extends ToggleButtonModelSearchOption>> getAnzeigekriterien() {
        // All option objects are recreated on each rebuild, so selection state held in them is
        // reset after changed().
        if (listAnzeigekriterien == null) {
            soFremd = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.FREMD);
            soNichtFremd = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.NICHT_FREMD);
            soAktiv = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.AKTIV);
            soPassiv = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PASSIV);
            soModulBwm = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_BWM);
            soModulFlm = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_FLM);
            soModulKlm = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_KLM);
            soModulKtm = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_KTM);
            soModulPsm = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_PSM);
            soModulRem = new SearchOptionAnzeigekriteriumModul(DataCollectionOrgaSuche.Anzeigekriterium.MODUL_REM);
            soPersonBucher = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_BUCHER);
            soPersonNichtBucher = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_NICHT_BUCHER);
            soPersonBlackliste = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_BLACKLISTE);
            soPersonNichtBlackliste = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_NICHT_BLACKLISTE);

            soPersonRemPersonStatusAbSofortVerfuegbar = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_AB_SOFORT_VERFUEGBAR);
            soPersonRemPersonStatusArchiv = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_ARCHIV);
            soPersonRemPersonStatusBlacklisted = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_BLACKLISTED);
            soPersonRemPersonStatusNichtGesetzt = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_NICHT_GESETZT);
            soPersonRemPersonStatusVerfuegbarAb = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_VERFUEGBAR_AB);
            soPersonRemPersonStatusVerstorben = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_REM_PERSON_STATUS_VERSTORBEN);
            soPersonQualifikationErfuellt = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_QUALIFIKATION_ERFUELLT);
            soPersonQualifikationNichtErfuellt = new SearchOptionAnzeigekriterium(DataCollectionOrgaSuche.Anzeigekriterium.PERSON_QUALIFIKATION_NICHT_ERFUELLT);

            soFirmaAngebotskunde = new SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium.FIRMA_ANGEBOTSKUNDE);
            soFirmaFlm = new SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium.FIRMA_FLM);
            soFirmaKunde = new SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium.FIRMA_KUNDE);
            soFirmaMateriallieferant = new SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium.FIRMA_MATERIALLIEFERANT);
            soFirmaRem = new SearchOptionAnzeigekriteriumFirma(DataCollectionOrgaSuche.Anzeigekriterium.FIRMA_REM);

            List<ToggleButtonModelSearchOption> searchOptionsFremd = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soFremd, soNichtFremd));
            List<ToggleButtonModelSearchOption> searchOptionsAktiv = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soAktiv, soPassiv));
            List<? extends ToggleButtonModelSearchOption> searchOptionsModul = new ArrayList<SearchOptionAnzeigekriteriumModul>(Arrays.asList(soModulPsm, soModulFlm, soModulKlm, soModulKtm,
                    soModulBwm, soModulRem));
            List<ToggleButtonModelSearchOption> searchOptionsPerson = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soPersonBucher, soPersonNichtBucher, soPersonBlackliste,
                    soPersonNichtBlackliste, soPersonQualifikationErfuellt, soPersonQualifikationNichtErfuellt));
            List<ToggleButtonModelSearchOption> searchOptionsPersonRemStatus = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soPersonRemPersonStatusNichtGesetzt, soPersonRemPersonStatusAbSofortVerfuegbar, soPersonRemPersonStatusVerfuegbarAb,
                    soPersonRemPersonStatusArchiv, soPersonRemPersonStatusBlacklisted, soPersonRemPersonStatusVerstorben));
            List<? extends ToggleButtonModelSearchOption> searchOptionsFirma = new ArrayList<SearchOptionAnzeigekriteriumFirma>(Arrays.asList(
                    soFirmaAngebotskunde, soFirmaFlm, soFirmaKunde, soFirmaMateriallieferant, soFirmaRem));

            // The qualification options only make sense when the person configuration carries
            // skills to search for; a null configuration or an empty skill list removes both.
            if(getSuchePersonKonfig() == null || getSuchePersonKonfig().getSearchSkills() == null || getSuchePersonKonfig().getSearchSkills().isEmpty()){
                searchOptionsPerson.remove(soPersonQualifikationErfuellt);
                searchOptionsPerson.remove(soPersonQualifikationNichtErfuellt);
            }

            // A module option, and the company type option tied to the same module, appears only
            // when that module is active in the launcher.
            if (!launcher.isModuleActive("KTM")) {
                searchOptionsModul.remove(soModulKtm);
            }
            if (!launcher.isModuleActive("BWM")) {
                searchOptionsModul.remove(soModulBwm);
            }
            if (!launcher.isModuleActive("REM")) {
                searchOptionsModul.remove(soModulRem);
                searchOptionsFirma.remove(soFirmaRem);
            }
            if (!launcher.isModuleActive("FLM")) {
                searchOptionsModul.remove(soModulFlm);
                searchOptionsFirma.remove(soFirmaFlm);
            }
            // Inside the REM module the blacklist and REM status options replace the booking
            // options; in every other module the status column is emptied completely.
            if("REM".equals(moduleInterface.getModuleName())){
                searchOptionsPerson.remove(soPersonBucher);
                searchOptionsPerson.remove(soPersonNichtBucher);
            }else{
                searchOptionsPerson.remove(soPersonBlackliste);
                searchOptionsPerson.remove(soPersonNichtBlackliste);
                searchOptionsPersonRemStatus.clear();
            }

            if (eigene == true && fremde == false) {
                // Nur eigene Suchen ==> fremd nicht-fremd komplett weg
                searchOptionsFremd.clear();
                // A search restricted to own elements also drops the whole module column, not just
                // the foreign and non-foreign pair.
                searchOptionsModul.clear();
            }

            if (eigene == false && fremde == true) {
                // Nur fremd Suchen ==> fremd nicht-fremd komplett weg
                searchOptionsFremd.clear();
                // A foreign-only search keeps the other module options but removes PSM.
                searchOptionsModul.remove(soModulPsm);
            }

            if (suchePersonKonfig != null && sucheTeamKonfig == null && sucheFirmaKonfig == null) {
                // Nur Personen, Teams uns Firmen ausgeblednet
            }

            if (suchePersonKonfig == null && sucheTeamKonfig != null && sucheFirmaKonfig == null) {
                // Nur Teams, Personen und Firmen ausgeblendet
            }

            // Company-only search: the BWM and REM module options go, and each company type option
            // survives only if its type is in the configuration's type list.
            if (suchePersonKonfig == null && sucheTeamKonfig == null && sucheFirmaKonfig != null) {
                searchOptionsModul.remove(soModulBwm);
                searchOptionsModul.remove(soModulRem);
                List<Company.TYP> typen = sucheFirmaKonfig.getTypen();
                if (!typen.contains(Company.TYP.ANGEBOTSKUNDE)) {
                    searchOptionsFirma.remove(soFirmaAngebotskunde);
                }
                if (!typen.contains(Company.TYP.FLM)) {
                    searchOptionsFirma.remove(soFirmaFlm);
                }
                if (!typen.contains(Company.TYP.KUNDE)) {
                    searchOptionsFirma.remove(soFirmaKunde);
                }
                if (!typen.contains(Company.TYP.MATERIALLIEFERANT)) {
                    searchOptionsFirma.remove(soFirmaMateriallieferant);
                }
                if (!typen.contains(Company.TYP.REM)) {
                    searchOptionsFirma.remove(soFirmaRem);
                }
                // Ist nur noch ein Typ übrig, kann dieser nicht abgeschaltet werden.
                switch (searchOptionsFirma.size()) {
                case 0:
                    searchOptionsFirma.clear();
                    break;
                case 1:
                    // A single remaining type option is disabled so it cannot be switched off. For
                    // example, typen = [KUNDE] leaves only soFirmaKunde, which is then greyed out.
                    searchOptionsFirma.get(0).setEnabled(false);
                    break;
                }
                // Bleibt höchstens ein Firmenkriterium übrig, entfallen auch die Modulkriterien.
                if (searchOptionsFirma.size() > 1) {
                    // NOP
                } else {
                    searchOptionsModul.clear();
                }
            }

            // Without a person configuration, neither person column is shown, whatever the module
            // checks above left in them.
            if(suchePersonKonfig == null) {
                searchOptionsPerson.clear();
                searchOptionsPersonRemStatus.clear();
            }

            listAnzeigekriterien = new ArrayList<List<? extends ToggleButtonModelSearchOption>>();
            // The first column combines the foreign group and the active group, with a null
            // separator between them when both are present, e.g. FREMD, NICHT_FREMD, null, AKTIV,
            // PASSIV.
            List<ToggleButtonModelSearchOption> spalte1 = new LinkedList<ToggleButtonModelSearchOption>();
            if (!searchOptionsFremd.isEmpty()) {
                spalte1.addAll(searchOptionsFremd);
            }
            if (!searchOptionsFremd.isEmpty() && !searchOptionsAktiv.isEmpty()) {
                spalte1.add(null);
            }
            if (!searchOptionsAktiv.isEmpty()) {
                spalte1.addAll(searchOptionsAktiv);
            }
            if (!spalte1.isEmpty()) {
                listAnzeigekriterien.add(spalte1);
            }
            if (!searchOptionsModul.isEmpty()) {
                listAnzeigekriterien.add(searchOptionsModul);
            }
            // The person and company columns are added only when the matching configuration is
            // set, so an empty or unused group never yields a column.
            if(suchePersonKonfig != null){
                if (!searchOptionsPerson.isEmpty()) {
                    listAnzeigekriterien.add(searchOptionsPerson);
                }
                if (!searchOptionsPersonRemStatus.isEmpty()) {
                    listAnzeigekriterien.add(searchOptionsPersonRemStatus);
                }
            }
            if(sucheFirmaKonfig != null){
                if (!searchOptionsFirma.isEmpty()) {
                    listAnzeigekriterien.add(searchOptionsFirma);
                }
            }
        }

        return listAnzeigekriterien;
    }

    @Override
    public ListTableModel<DataCollectionOrgaSuche> getModel() {
        if (model == null) {
            // The personal number column is requested only when the owning module is named PSM.
            boolean mitPersonalNummer = getModuleInterface().getModuleName().equals("PSM");
            model = new ModelDataCollectionOrgaSuche(getModuleInterface(), getLauncher(), SearchOrganisationselement.this, mitPersonalNummer);
        }
        return model;
    }

    public SucheFirmaKonfig getSucheFirmaKonfig() {
        return sucheFirmaKonfig;
    }

    public SuchePersonKonfig getSuchePersonKonfig() {
        return suchePersonKonfig;
    }

    public SucheTeamKonfig getSucheTeamKonfig() {
        return sucheTeamKonfig;
    }

    @Override
    public List<List<? extends ToggleButtonModelSearchOption>> getSuchkriterien() {
        if (listSuchkriterien == null) {
            String internalName = this.getClass().getCanonicalName() + ".";
            // The Personen toggle carries the person configuration as its filter object, which may
            // be null; it controls the enabled state of the person criteria rather than matching
            // results itself.
            soPersonen = new ToggleButtonModelSearchOption(internalName + "Personen", dict.translate("Personen"), suchePersonKonfig);
            // Toggling the group enables or disables its criteria and filters the current results
            // again without a new server search; only this group also refreshes the result
            // message.
            soPersonen.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean value = soPersonen.isSelected();
                    soPersonenChange(value);
                    applySearchOptions();
                    getDialog().showResultMessage();
                }
            });
            soVorname = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.VORNAME);
            soNachname = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.NACHNAME);
            soUnscharfPerson = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.UNSCHARF_PERSON);
            soPersonalnummer = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.PERSONALNUMMER);
            soTelefonnummer = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.TELEFONNUMMER);
            soEMail = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.EMAIL);
            soLogin = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.LOGIN);
            soKurzzeichenPerson = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.KURZZEICHEN_PERSON);
            // Teams toggle; it works like the Personen toggle but does not refresh the result
            // message.
            soTeams = new ToggleButtonModelSearchOption(internalName + "Teams", dict.translate("Teams"), sucheTeamKonfig);
            soTeams.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean value = soTeams.isSelected();
                    soTeamsChange(value);
                    applySearchOptions();
                }
            });
            // Companies toggle; it works like the Teams toggle and enables or disables the company
            // criteria.
            soFirmen = new ToggleButtonModelSearchOption(internalName + "Firmen", dict.translate("Firmen"), sucheFirmaKonfig);
            soFirmen.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean value = soFirmen.isSelected();
                    soFirmenChange(value);
                    applySearchOptions();
                }
            });
            soNameFirma = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.NAME_FIRMA);
            soUnscharfFirma = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.UNSCHARF_FIRMA);
            soKundennummer = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.KUNDENNUMMER);
            soLieferantennummer = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.LIEFERANTENNUMMER);

            List<ToggleButtonModelSearchOption> searchOptionsPerson = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soPersonen, soVorname, soNachname, soUnscharfPerson,
                    soPersonalnummer, soLogin, soKurzzeichenPerson, soTelefonnummer, soEMail));

            // The team criteria come from lazy getters that reuse their first instance, so unlike
            // the other options they keep their state across rebuilds.
            List<ToggleButtonModelSearchOption> searchOptionsTeam = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soTeams, getSuchkriteriumNameTeam(),
                    getSuchkriteriumKurzzeichenTeam(), getSuchkriteriumKostenstelleTeam()));
            List<ToggleButtonModelSearchOption> searchOptionsFirma = new ArrayList<ToggleButtonModelSearchOption>(Arrays.asList(soFirmen, soNameFirma, soUnscharfFirma, soKundennummer,
                    soLieferantennummer));

            // Fuzzy options appear only when settings were loaded and the property is true.
            boolean propUnscharfeSuche = Boolean.parseBoolean(properties.getProperty(PROP_UNSCHARFE_SUCHE, "false"));
            if(unscharfeSucheEinstellungen == null || !propUnscharfeSuche){
                searchOptionsPerson.remove(soUnscharfPerson);
                searchOptionsFirma.remove(soUnscharfFirma);
            }
            // When only one element type is searched, its group toggle is removed because there is
            // nothing to switch between.
            if (suchePersonKonfig != null && sucheTeamKonfig == null && sucheFirmaKonfig == null) {
                searchOptionsPerson.remove(soPersonen);
            }

            if (suchePersonKonfig == null && sucheTeamKonfig != null && sucheFirmaKonfig == null) {
                searchOptionsTeam.remove(soTeams);
            }

            if (suchePersonKonfig == null && sucheTeamKonfig == null && sucheFirmaKonfig != null) {
                searchOptionsFirma.remove(soFirmen);
            }

            listSuchkriterien = new ArrayList<List<? extends ToggleButtonModelSearchOption>>();
            // Each column is added only for a configured element type and only if it still has
            // options.
            if (suchePersonKonfig != null) {
                if (!searchOptionsPerson.isEmpty()) {
                    listSuchkriterien.add(searchOptionsPerson);
                }
            }
            if (sucheTeamKonfig != null) {
                if (!searchOptionsTeam.isEmpty()) {
                    listSuchkriterien.add(searchOptionsTeam);
                }
            }

            if (sucheFirmaKonfig != null) {
                if (!searchOptionsFirma.isEmpty()) {
                    listSuchkriterien.add(searchOptionsFirma);
                }
            }
        }

        return listSuchkriterien;
    }

    @Override
    public void newSearch(final String suchText) {
        // The result list is cleared in place, so the same list object is filled again by the call
        // below.
        suchergebnis.clear();
        final boolean propUnscharfeSuche = Boolean.parseBoolean(properties.getProperty(PROP_UNSCHARFE_SUCHE, "false"));

        UnscharfeSucheEinstellungen unscharfeSucheEinstellungenFirma;
        // Fuzzy settings are sent for companies only when the Firmen toggle, the fuzzy company
        // option and the property are all on; otherwise null is passed.
        if(soFirmen.isSelected()
                && soUnscharfFirma.isSelected()
                && propUnscharfeSuche){
            unscharfeSucheEinstellungenFirma = unscharfeSucheEinstellungen;
        }else{
            unscharfeSucheEinstellungenFirma = null;
        }
        // Persons follow the same three-way check as companies, using the Personen toggle and the
        // fuzzy person option.
        UnscharfeSucheEinstellungen unscharfeSucheEinstellungenPerson;
        if(soPersonen.isSelected()
                && soUnscharfPerson.isSelected()
                && propUnscharfeSuche){
            unscharfeSucheEinstellungenPerson = unscharfeSucheEinstellungen;
        }else{
            unscharfeSucheEinstellungenPerson = null;
        }

            // The search runs synchronously, and the results are filtered into the table only by a
            // later call to applySearchOptions.
            suchergebnis.addAll(dataserver.getSearchObjects().searchOrgansiosationsElemente(suchText, fremde, eigene, ktmElemente, nurAktiv, suchePersonKonfig, sucheTeamKonfig, sucheFirmaKonfig,
                    treemodelNamen, unwantedResults, this.filterSubset, unscharfeSucheEinstellungenFirma, unscharfeSucheEinstellungenPerson));

    }

    /**
     * Each setter below stores its value and then calls changed(), so both option panels are
     * rebuilt on their next use.
     */
    public void setEigene(boolean eigene) {
        this.eigene = eigene;
        changed();
    }

    public void setFremde(boolean fremde) {
        this.fremde = fremde;
        changed();
    }

    public void setKtmElemente(boolean ktmElemente) {
        this.ktmElemente = ktmElemente;
        changed();
    }

    public boolean isNurAktiv() {
        return nurAktiv;
    }

    public void setNurAktiv(boolean nurAktiv) {
        this.nurAktiv = nurAktiv;
        changed();
    }

    /**
     * The listener is moved from the old configuration to the new one, so only the current
     * configuration notifies this search of changes.
     */
    public void setSucheFirmaKonfig(SucheFirmaKonfig sucheFirmaKonfig) {
        if (this.sucheFirmaKonfig != null) {
            this.sucheFirmaKonfig.removeKonfigchangedListener(this);
        }
        this.sucheFirmaKonfig = sucheFirmaKonfig;
        if (this.sucheFirmaKonfig != null) {
            this.sucheFirmaKonfig.addKonfigchangedListener(this);
        }
        changed();
    }

    /**
     * Same listener hand-over as the company configuration setter.
     */
    public void setSuchePersonKonfig(SuchePersonKonfig suchePersonKonfig) {
        if (this.suchePersonKonfig != null) {
            this.suchePersonKonfig.removeKonfigchangedListener(this);
        }
        this.suchePersonKonfig = suchePersonKonfig;
        if (this.suchePersonKonfig != null) {
            this.suchePersonKonfig.addKonfigchangedListener(this);
        }
        changed();
    }

    /**
     * Same listener hand-over as the company configuration setter.
     */
    public void setSucheTeamKonfig(SucheTeamKonfig sucheTeamKonfig) {
        if (this.sucheTeamKonfig != null) {
            this.sucheTeamKonfig.removeKonfigchangedListener(this);
        }
        this.sucheTeamKonfig = sucheTeamKonfig;
        if (this.sucheTeamKonfig != null) {
            this.sucheTeamKonfig.addKonfigchangedListener(this);
        }
        changed();
    }

    public void setTreemodelNamen(Map<String, IAbstractPersistentEMPSObject> treemodelNamen) {
        this.treemodelNamen = treemodelNamen;
        changed();
    }

    @Override
    public List<DataCollectionOrgaSuche> getSuchergebnis() {
        return suchergebnis;
    }

    @Override
    public OrganisationsElement getObject(DataCollectionOrgaSuche selectedObject) {
        return selectedObject.getOrganisationsElement(dataserver);
    }

    /**
     * Enables or disables every person search criterion together with the Personen toggle;
     * disabled criteria count as inactive in applySearchOptions.
     */
    private void soPersonenChange(boolean value) {
        soVorname.setEnabled(value);
        soNachname.setEnabled(value);
        soUnscharfPerson.setEnabled(value);
        soPersonalnummer.setEnabled(value);
        soTelefonnummer.setEnabled(value);
        soEMail.setEnabled(value);
        soLogin.setEnabled(value);
        soKurzzeichenPerson.setEnabled(value);
    }

    /**
     * The template is translated before String.format runs, so each translation must keep the %s
     * placeholder that receives orgaElement.toString().
     */
    public static void showNichtBuchungspflichtigMessage(Component parent, Translator translator, OrganisationsElement orgaElement){
        JOptionPane.showMessageDialog(parent, String.format(translator.translate("<html>Die gefundenen Person <b>%s</b> ist <b>nicht buchungspflichtig</b><br>und kann daher nicht zugewiesen werden.</html>"), orgaElement.toString()));
    }

    @Override
    protected SearchDialog<DataCollectionOrgaSuche> getDialog() {
        // Each call brings the enabled state of all criteria in line with the three group toggles
        // and filters the results again before returning the dialog.
        SearchDialog<DataCollectionOrgaSuche> dialog = super.getDialog();
        soPersonenChange(soPersonen.isSelected());
        soTeamsChange(soTeams.isSelected());
        soFirmenChange(soFirmen.isSelected());
        applySearchOptions();
        return dialog;
    }

    /**
     * Enables or disables every team search criterion together with the Teams toggle.
     */
    private void soTeamsChange(boolean value) {
        getSuchkriteriumNameTeam().setEnabled(value);
        getSuchkriteriumKurzzeichenTeam().setEnabled(value);
        getSuchkriteriumKostenstelleTeam().setEnabled(value);
    }

    /**
     * Enables or disables every company search criterion together with the Firmen toggle,
     * including the fuzzy option.
     */
    private void soFirmenChange(boolean value) {
        soNameFirma.setEnabled(value);
        soUnscharfFirma.setEnabled(value);
        soKundennummer.setEnabled(value);
        soLieferantennummer.setEnabled(value);
    }

    /**
     * Created on first call and never reset, so all three team criterion options keep a single
     * instance for the life of this search.
     */
    public ToggleButtonModelSearchOption getSuchkriteriumNameTeam() {
        if (soNameTeam == null) {
            soNameTeam = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.NAME_TEAM);
        }
        return soNameTeam;
    }

    public ToggleButtonModelSearchOption getSuchkriteriumKurzzeichenTeam() {
        if (soKurzzeichenTeam == null) {
            soKurzzeichenTeam = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.KURZZEICHEN_TEAM);
        }
        return soKurzzeichenTeam;
    }

    public ToggleButtonModelSearchOption getSuchkriteriumKostenstelleTeam() {
        if (soKostenstelleTeam == null) {
            soKostenstelleTeam = new SearchOptionSuchkriterium(DataCollectionOrgaSuche.Suchkriterium.KOSTENSTELLE_TEAM);
        }
        return soKostenstelleTeam;
    }

    /**
     * Resets both cached panels and the stored dialog reference so the next use builds them again
     * from the current state.
     */
    public void changed() {
        listSuchkriterien = null;
        listAnzeigekriterien = null;
        searchOrganisationselementDialog = null;
    }
}
