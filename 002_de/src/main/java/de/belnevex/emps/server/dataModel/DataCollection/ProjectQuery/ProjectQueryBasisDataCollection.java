/*
 * Flattens a ProjectQuery into the inherited key-to-value map so callers can read its fields,
 * related objects and selectable options by integer key. provideDataMap clears the current map and
 * refills it from the query, the data server (logbook entries and all priorities), each cost
 * change's own data map and the query's customer. refreshDataMap instead adopts the map the query
 * itself supplies. The static constants are the keys; the query's customer keys are filled only
 * when the query has a customer.
 */
package de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProjectQueryBasisDataCollection extends DataCollection<ProjectQuery>{


    //Projektanfrage
    public static final int VORGANGSNUMMER_STR = 0;
    public static final int PROJEKT_EMPSOBJ = 1;
    public static final int BETREFF_STR = 2;
    public static final int BESCHREIBUNG_STR = 3;
    public static final int ANSPRECHPARTNER_KUNDE_EMPSOBJ = 4;
    public static final int ABGESCHLOSSEN_DATE = 5;
    public static final int NUMMER_BEI_KUNDE_STR = 6;
    public static final int PERSON_ANLEGER_EMPSOBJ = 7;
    public static final int PERSON_VERANTW_EMPSOBJ = 8;
    public static final int ANGELEGT_AM_DATE = 9;
    public static final int TYP_EMPSOBJ = 10;
    public static final int SOLUTION_STR = 11;
    public static final int PRIO_EMPSOBJ = 12;
    public static final int PROJEKTPHASE_URSACHE_EMPSOBJ = 13;
    public static final int PROJEKTPHASEN_AUSWIRKUNG_LIST = 14;
    public static final int IS_FREIGEGEBEN_BOOL = 15;
    public static final int PRODUKT_EMPSOBJ = 16;
    public static final int STATUS_EMPSOBJ = 17;        // Nur für die Anzeige benutzen! für editierung muss man VALIDIERUNG und Verfügbarkeit Prüfen
    public static final int QUERY_EMPSOBJ = 18;
    public static final int KUNDE_EMPSOBJ = 19;
    public static final int IS_TYP_EXTERN_BOOL = 20;



    /**
     * From here to key 27 the entries hold option lists offered for selection rather than the
     * query's own values.
     */
    public static final int ALL_ANSPRECHPARTNER_LIST = 21;
    public static final int ALL_PRIO_LIST = 22;
    public static final int ALL_ROOTCAUSES_LIST = 23;
    public static final int ALL_PROJEKTPHASEN_LIST = 25;
    public static final int ALL_PRODUCTS_LIST = 26;
    public static final int ALL_PRODUCT_CATEGORY_LIST = 27;
    public static final int ROOTCAUSE_EMPSOBJ= 28;
    public static final int LOGBOOK_ENTRIES_LIST = 29;


    //Projektanfrage Planänderungen
    public static final int PLANAENDERUNGEN_DATACOLLECTION_MAPS_LIST = 30;
    public static final int PLANAENDERUNGEN_LIST = 31;
    public static final int WAHRSCHEINLICHKEIT_INT = 32;
    public static final int MOEGLICHE_NAECHSTE_STATUS_LIST = 33;
    public static final int IS_EDITABLE_BOOL = 34;
    public static final int MOEGLICHE_NAECHSTE_TYPEN_LIST = 35;
    public static final int PREIS_ERWARTET_ABSOLUT_DOUBLE = 36;
    public static final int PREIS_ERWARTET_GEWICHTET_DOUBLE = 37;
    public static final int PREIS_ERZIELT_DOUBLE = 38;
    public static final int AUFTRAG_SD_BELEG_EMPSOBJ = 39;
    public static final int WAHRUNG_STR = 40;
    public static final int WAHRUNG_EMPSOBJ = 41;

    public static final int INFORMATION_AN_LIST = 42;
    
    public static final int KUNDE_NUMMER_STR = 43;
    public static final int KUNDE_NAME_STR = 44;


    public ProjectQueryBasisDataCollection(DataServer server) {
        super(server);
    }

    public ProjectQueryBasisDataCollection(
            Map<Object, Object> dataMap, DataServer server) {
        super(dataMap, server);


    }



    @Override
    public Map<Object, Object> provideDataMap(ProjectQuery query) {
        // Clearing first removes every key from a previous fill, so the customer keys set near the
        // end stay absent for a query without a customer.
        getDataMap().clear();
        getDataMap().put(VORGANGSNUMMER_STR, query.getNummer());
        getDataMap().put(PROJEKT_EMPSOBJ, query.getProjektElement());
        getDataMap().put(BETREFF_STR, query.getBetreff());
        getDataMap().put(BESCHREIBUNG_STR, query.getBeschreibung());
        getDataMap().put(ANSPRECHPARTNER_KUNDE_EMPSOBJ, query.getAnsprechpartnerBeiKunde());
        getDataMap().put(ABGESCHLOSSEN_DATE, query.getDatumAbschluss());
        getDataMap().put(NUMMER_BEI_KUNDE_STR, query.getNummerBeiKunde());
        getDataMap().put(PERSON_ANLEGER_EMPSOBJ, query.getPersonAnleger());
        getDataMap().put(PERSON_VERANTW_EMPSOBJ, query.getPersonVerantwortlich());
        getDataMap().put(ANGELEGT_AM_DATE, query.getAngelegtAm());
        getDataMap().put(TYP_EMPSOBJ, query.getType());
        getDataMap().put(SOLUTION_STR, query.getSolutions());
        getDataMap().put(PRIO_EMPSOBJ, query.getPrio());
        getDataMap().put(PROJEKTPHASE_URSACHE_EMPSOBJ, query.getProjektphaseUrsache());
        getDataMap().put(PROJEKTPHASEN_AUSWIRKUNG_LIST, query.getProjektphasenAuswirkung());
        getDataMap().put(IS_FREIGEGEBEN_BOOL, query.getIsFreigegeben());
        getDataMap().put(PRODUKT_EMPSOBJ, query.getProduct());

        getDataMap().put(STATUS_EMPSOBJ, query.getStatus());
        getDataMap().put(QUERY_EMPSOBJ, query);
        // Dereferences the type directly, so a query whose getType returns null throws
        // NullPointerException at this point.
        getDataMap().put(IS_TYP_EXTERN_BOOL, query.getType().isExtern());

        getDataMap().put(ROOTCAUSE_EMPSOBJ, query.getRootCause());

        // Logbook entries come from the data server rather than the query, so a server is needed
        // to fill the map.
        getDataMap().put(LOGBOOK_ENTRIES_LIST, dataServer.getLogbookEntriesFor(query));

        getDataMap().put(MOEGLICHE_NAECHSTE_STATUS_LIST, query.getPossibleNextStatus());
        getDataMap().put(IS_EDITABLE_BOOL, query.isEditable());
        getDataMap().put(MOEGLICHE_NAECHSTE_TYPEN_LIST, query.getPossibleNextTypes(false));

        getDataMap().put(PREIS_ERWARTET_ABSOLUT_DOUBLE, query.getErwarteterPreisAbsolut());
        getDataMap().put(PREIS_ERWARTET_GEWICHTET_DOUBLE, query.getErwarteterPreisGewichtet());
        getDataMap().put(PREIS_ERZIELT_DOUBLE, query.getEndPreis());

        getDataMap().put(AUFTRAG_SD_BELEG_EMPSOBJ, query.getSDBeleg());
        getDataMap().put(WAHRUNG_STR, query.getWaehrungStr());
        getDataMap().put(WAHRUNG_EMPSOBJ, query.getWaehrung());


        getDataMap().put(ALL_ROOTCAUSES_LIST, query.getPossibleProjektQueryRootCause());

        getDataMap().put(ALL_PRODUCTS_LIST, query.getPossibleProjektQueryProducts());
        getDataMap().put(ALL_PRODUCT_CATEGORY_LIST, query.getPossibleProjektQueryProductCategories());

        getDataMap().put(ALL_PROJEKTPHASEN_LIST, query.getPossibleProjektPhasen());
        getDataMap().put(INFORMATION_AN_LIST , query.getPersonenInformationAn());
        getDataMap().put(WAHRSCHEINLICHKEIT_INT, query.getWahrscheinlichkeit());



        // Without a customer the contact list is an empty immutable list, not null, so readers can
        // iterate it without a check.
        List<Person> allAnspr = Collections.emptyList();
        if (query.getKunde() != null) {
            allAnspr = query.getKunde().getAnsprechpartner(null, false);
        }
        getDataMap().put(ALL_ANSPRECHPARTNER_LIST, allAnspr);
        // All priorities are loaded regardless of the query, sorted by the order_num column.
        List<ProjectQueryPrio> allPrio = dataServer.getAllEMPSObjects(ProjectQueryPrio.class, "order_num");
        getDataMap().put(ALL_PRIO_LIST, allPrio);

        List<Map<Object, Object>> planaenderungsDataMaps = new ArrayList<Map<Object,Object>>();
        List<Kostenaenderung> planaenderungen = query.getKostenaenderungen();
        // Each cost change contributes its own collection map, so key 30 nests whole data maps
        // inside this one.
        for (Kostenaenderung planAenderung : planaenderungen) {
            planaenderungsDataMaps.add(planAenderung.getDataCollectionDataMap());
        }
        getDataMap().put(PLANAENDERUNGEN_DATACOLLECTION_MAPS_LIST, planaenderungsDataMaps);
        getDataMap().put(PLANAENDERUNGEN_LIST, planaenderungen);
        
        {
        	Company kunde = query.getKunde();
        	if(kunde != null) {
        		String kundenNrStr = "";
        		// Ohne Kundennummer wird die Lieferantennummer verwendet
        		Long kundenOderLieferantenNummer = kunde.getKundennummer(); 
        		// Example: customer number null and supplier number 4711 gives "4711"; with both
        		// null kundenNrStr stays "".
        		kundenOderLieferantenNummer = kundenOderLieferantenNummer == null ? kunde.getLieferantennummer() : kundenOderLieferantenNummer;
        		if(kundenOderLieferantenNummer != null) {
        			// Concatenation with "" turns the Long into its decimal text.
        			kundenNrStr = kundenOderLieferantenNummer+"";
        		}
        		getDataMap().put(KUNDE_NUMMER_STR, kundenNrStr);
        		getDataMap().put(KUNDE_NAME_STR, kunde.getName());
        		// The customer object is stored only inside this branch, so key 19 is unset rather
        		// than null when there is no customer.
        		getDataMap().put(KUNDE_EMPSOBJ, kunde);
        	}
        }


        return getDataMap();
    }



    /**
     * Takes the query's own basis map instead of rebuilding, and reports success unconditionally.
     */
    @Override
    protected boolean refreshDataMap(ProjectQuery query) {
        setDataMap(query.getBasisDataCollectionDataMap());
        return true;
    }

}
