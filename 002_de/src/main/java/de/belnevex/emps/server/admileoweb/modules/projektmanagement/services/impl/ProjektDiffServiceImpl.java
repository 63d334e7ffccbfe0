/*
 * Presents differences between project plans. Computing diffs, applying them and grouping them by
 * object or task id are delegated to the two diff handlers. The remaining methods turn diff enums
 * into display text. Action and object-type names come from the localized constants the caller
 * supplies. Attribute names are resolved to a database table and column, then looked up as a
 * column title through the titles bridge, falling back to the raw column name.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAction;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAttribute;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.SrvTitlesModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektApplyDiffHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektDiffHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektDiffService;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektDiffServiceImpl implements ProjektDiffService {

    /**
     * Applies diffs to pojos and groups diffs by id.
     */
    private final ProjektApplyDiffHandler applyDiffsHandler;
    /**
     * Computes the diffs themselves.
     */
    private final ProjektDiffHandler diffHandler;
    /**
     * Supplies translated column titles for getDiffAttributeName.
     */
    private final SrvTitlesModuleBridge srvTitlesModuleBridge;

    @Inject
    public ProjektDiffServiceImpl(ProjektApplyDiffHandler applyDiffsHandler, ProjektDiffHandler diffHandler,
                                  SrvTitlesModuleBridge srvTitlesModuleBridge) {
        this.applyDiffsHandler = applyDiffsHandler;
        this.diffHandler = diffHandler;
        this.srvTitlesModuleBridge = srvTitlesModuleBridge;
    }

    /**
     * Delegates to the apply handler with the target pojo, the source pojo and the diffs to carry
     * over. The returned pojo is whatever the handler produces.
     */
    @Override
    public ProjektPojo applyDiffs(ProjektPojo toProjektPojo, ProjektPojo fromProjektPojo, List<Diff> diffs) {
        return applyDiffsHandler.applyDiffs(toProjektPojo, fromProjektPojo, diffs);
    }

    /**
     * The first overload derives diffs from a stored plan scenario; the second compares a base
     * pojo with a changed one. The diff handler computes both.
     */
    @Override
    public List<Diff> getDiff(ProjektplanSzenario projektplanSzenario) {
        return diffHandler.getDiff(projektplanSzenario);
    }

    @Override
    public List<Diff> getDiff(ProjektPojo basePojo, ProjektPojo changesPojo) {
        return diffHandler.getDiff(basePojo, changesPojo);
    }

    @Override
    public String getDiffActionName(DiffAction action, ProjSrvConstants projSrvConstants) {
        // Maps an action to its localized label. For example, ADD gives projSrvConstants.add(),
        // and any unlisted value yields an empty string. A null action makes the switch throw
        // NullPointerException.
        switch (action) {
            case EDIT:
                return projSrvConstants.edit();
            case ADD:
                return projSrvConstants.add();
            case REMOVE:
                return projSrvConstants.remove();
            default:
                return "";
        }
    }

    @Override
    public String getDiffObjectTypeName(DiffObjectType objectType, ProjSrvConstants projSrvConstants) {
        // Maps an object type to its localized label in the same way. VORGANG, LINK and RESSOURCE
        // are named, and anything else gives an empty string.
        switch (objectType) {
            case VORGANG:
                return projSrvConstants.vorgang();
            case LINK:
                return projSrvConstants.link();
            case RESSOURCE:
                return projSrvConstants.ressource();
            default:
                return "";
        }
    }

    @Override
    public String getDiffAttributeName(DiffAttribute diffAttribute) {
        // Fails fast with NullPointerException on a null attribute, before the switch is reached.
        Preconditions.checkNotNull(diffAttribute);

        // Each attribute is mapped to the table and column that hold it. The pair is the key for
        // the title lookup below.
        String tableName = null;
        String columnName = null;

        switch (diffAttribute) {
            // AKTIV, ROLLE and VERANTWORTLICH are columns of x_vorgang_person. Most other
            // attributes live in projekt_vorgang.
            case AKTIV:
                tableName = "x_vorgang_person";
                columnName = "aktiv";
                break;
            case BESCHREIBUNG:
                tableName = "projekt_vorgang";
                columnName = "beschreibung";
                break;
            case DURATION:
                tableName = "projekt_vorgang";
                columnName = "dauer_in_tagen";
                break;
            case END_DATE:
                tableName = "projekt_vorgang";
                columnName = "ende_datum";
                break;
            case KOSTEN_KONTINGENT:
                tableName = "projekt_vorgang";
                columnName = "kosten_kontingent";
                break;
            case KOSTEN_PLAN_PERSON:
                tableName = "projekt_vorgang";
                columnName = "plan_kosten_personen";
                break;
            case KOSTEN_PLAN_WEITERE:
                tableName = "projekt_vorgang";
                columnName = "weitere_plan_kosten";
                break;
            case PARENT:
                tableName = "projekt_vorgang";
                columnName = "parent_vorgang_id";
                break;
            case ROLLE:
                tableName = "x_vorgang_person";
                columnName = "rolle";
                break;
            // SOURCE and TARGET are the two id columns of x_vorgang_vorgang:
            // vorangehender_vorgang_id here, and folgender_vorgang_id for TARGET.
            case SOURCE:
                tableName = "x_vorgang_vorgang";
                columnName = "vorangehender_vorgang_id";
                break;
            case START_DATE:
                tableName = "projekt_vorgang";
                columnName = "start_datum";
                break;
            case STUNDEN_FORTSCHRITT_GESCHAETZT:
                tableName = "projekt_vorgang";
                columnName = "fortschritt_geschaetzt";
                break;
            case STUNDEN_KONTINGENT:
                tableName = "projekt_vorgang";
                columnName = "stunden_kontingent";
                break;
            case STUNDEN_PLAN:
                tableName = "projekt_vorgang";
                columnName = "plan_stunden";
                break;
            case TARGET:
                tableName = "x_vorgang_vorgang";
                columnName = "folgender_vorgang_id";
                break;
            case TEXT:
                tableName = "projekt_vorgang";
                columnName = "name";
                break;
            case TYPE:
                tableName = "projekt_vorgang";
                columnName = "typ";
                break;
            case VERANTWORTLICH:
                tableName = "x_vorgang_person";
                columnName = "verantwortlich";
                break;
            // The work breakdown position is stored as the sort_order column.
            case WORK_BREAKDOWN_STRUCTURE:
                tableName = "projekt_vorgang";
                columnName = "sort_order";
                break;
        }

        // For example, START_DATE asks the bridge for projekt_vorgang and start_datum. If no
        // translation is present, the method returns start_datum itself.
        Optional<String> columnTranslation = srvTitlesModuleBridge.getColumnTranslation(tableName, columnName);

        return columnTranslation.isPresent() ? columnTranslation.get() : columnName;
    }


    /**
     * Both groupings are built by the apply handler. Each returns a map from a Long id to the
     * diffs for that id, one keyed by object id and one by task id.
     */
    @Override
    public Map<Long, List<Diff>> getDiffObjectIdMap(List<Diff> diffs) {
        return applyDiffsHandler.getDiffObjectIdMap(diffs);
    }

    @Override
    public Map<Long, List<Diff>> getDiffVorgangIdMap(List<Diff> diffs) {
        return applyDiffsHandler.getDiffVorgangIdMap(diffs);
    }

}
