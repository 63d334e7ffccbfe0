package de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The data of the project a change request (Vorgang) belongs to, shown in the project part of
 * the request: number and name of the project, the element whose roles are listed, the project,
 * commercial and technical contacts with their phone numbers and the sales documents of the
 * project (from which the order of the request is chosen).
 */
public class ProjectQueryProjektDataCollection extends DataCollection<ProjectQuery> {

    public static final int QUERY_EMPSOBJ = 0;
    public static final int PROJEKT_EMPSOBJ = 1;
    public static final int PROJEKTNUMMER_STR = 3;
    public static final int PROJEKTNAME_STR = 4;
    /** The element whose role assignments are shown (the project of the request). */
    public static final int ROLLEN_PARENT_EMPSOBJ = 8;
    public static final int PROJ_ANSPRECHPARTNER_NAME_STR = 9;
    public static final int PROJ_ANSPRECHPARTNER_TELEFON_STR = 10;
    public static final int KAUFM_ANSPRECHPARTNER_NAME_STR = 11;
    public static final int KAUFM_ANSPRECHPARTNER_TELEFON_STR = 12;
    public static final int TECHN_ANSPRECHPARTNER_NAME_STR = 13;
    public static final int TECHN_ANSPRECHPARTNER_TELEFON_STR = 14;
    /** All sales documents of the project and its elements, List of SDBeleg. */
    public static final int SD_BELEGE_LIST = 16;

    public ProjectQueryProjektDataCollection(DataServer server) {
        super(server);
    }

    public ProjectQueryProjektDataCollection(Map<Object, Object> dataMap, DataServer server) {
        super(dataMap, server);
    }

    @Override
    public Map<Object, Object> provideDataMap(ProjectQuery query) {
        // Clears first, so keys of an earlier query do not remain when this query has no project.
        clearData();
        getDataMap().put(QUERY_EMPSOBJ, query);
        ProjektElement projekt = query.getProjektElement();
        getDataMap().put(PROJEKT_EMPSOBJ, projekt);
        // Without a project, only the query, the null project and an empty document list are
        // stored. Number, name, role element and contact keys stay absent and read as null.
        if (projekt == null) {
            // This empty list is immutable, unlike the ArrayList stored when there is a project.
            getDataMap().put(SD_BELEGE_LIST, Collections.<SDBeleg>emptyList());
            return getDataMap();
        }
        getDataMap().put(PROJEKTNUMMER_STR, projekt.getProjektNummerFull());
        getDataMap().put(PROJEKTNAME_STR, projekt.getName());
        getDataMap().put(ROLLEN_PARENT_EMPSOBJ, projekt);
        putAnsprechpartner(projekt.getProjAnsprechpartner(), PROJ_ANSPRECHPARTNER_NAME_STR, PROJ_ANSPRECHPARTNER_TELEFON_STR);
        putAnsprechpartner(projekt.getKaufmAnsprechpartner(), KAUFM_ANSPRECHPARTNER_NAME_STR, KAUFM_ANSPRECHPARTNER_TELEFON_STR);
        putAnsprechpartner(projekt.getTechnAnsprechpartner(), TECHN_ANSPRECHPARTNER_NAME_STR, TECHN_ANSPRECHPARTNER_TELEFON_STR);
        List<SDBeleg> belege = projekt.getAllSDBelege();
        // A copy, so later changes to the project's list do not reach the map; a null list becomes
        // an empty one.
        getDataMap().put(SD_BELEGE_LIST, belege != null ? new ArrayList<SDBeleg>(belege) : new ArrayList<SDBeleg>());
        return getDataMap();
    }

    /** Name and default phone number of a contact; empty texts when there is no contact. */
    private void putAnsprechpartner(Person person, int nameKey, int telefonKey) {
        // Empty strings rather than null, so both keys are always set, even without a contact or a
        // default phone number.
        String name = "";
        String telefon = "";
        if (person != null) {
            name = person.getName();
            if (person.getDefaultTelefonNummer() != null) {
                telefon = person.getDefaultTelefonNummer().getTelefonKomplett();
            }
        }
        getDataMap().put(nameKey, name);
        getDataMap().put(telefonKey, telefon);
    }

    /**
     * Takes the map the query supplies from the server.
     */
    @Override
    protected boolean refreshDataMap(ProjectQuery query) {
        setDataMap(query.getProjektDataCollectionDataMap());
        return true;
    }
}
