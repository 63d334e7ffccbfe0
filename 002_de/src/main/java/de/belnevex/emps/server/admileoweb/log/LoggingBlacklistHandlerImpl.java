/*
 * Keeps a map from table name to blacklisted attribute names, in which a null value stands for the
 * whole table and a list stands for single attributes. The constructor turns logging on and fills
 * the map with fixed defaults. Attribute lookups check the logging switch first and then the map.
 * The add and remove methods move entries between the absent, null and list states. Object-level
 * exclusion is a separate path that asks each registered ExcludeObjectFilter in turn.
 */
package de.belnevex.emps.server.admileoweb.log;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class LoggingBlacklistHandlerImpl implements LoggingBlacklistHandler, Serializable {

    private static final long serialVersionUID = -137758256126573805L;

    /**
     * Maps table name to attribute names: an absent key means nothing is blacklisted, a key mapped
     * to null means every attribute of that table is.
     */
    private final Map<String, List<String>> blacklist = new HashMap<>();

    /**
     * While false, isAttributeOnBlacklist returns true for any table and attribute, whatever the
     * map holds.
     */
    private boolean loggingEnabled;

    /**
     * Read only by isObjectOnBlacklist; with an empty list that method returns false.
     */
    private final List<ExcludeObjectFilter> excludeObjectFilters = new ArrayList<>();

    /**
     * Field initializers run before this body, so the map already exists when initializeBlacklist
     * fills it.
     */
    @Inject
    public LoggingBlacklistHandlerImpl() {
        loggingEnabled = true;
        initializeBlacklist();
    }

    private void initializeBlacklist() {
        //Komplette Tabellen ausschließen
        addTableToBlacklist("logbook");
        addTableToBlacklist("statistics_server");
        addTableToBlacklist("dokumenten_server");
        addTableToBlacklist("deployment_server");
        addTableToBlacklist("deployment_source_sink");
        addTableToBlacklist("personalhistory");
        addTableToBlacklist("user_settings");
        addTableToBlacklist("navigation_history");
        addTableToBlacklist("oberflaechenelement");
        addTableToBlacklist("rbm_navigationselement");
        addTableToBlacklist("rbm_navigationsbaum_navigationselement");
        addTableToBlacklist("projekt_vorgang");
        addTableToBlacklist("x_vorgang_person");
        addTableToBlacklist("x_vorgang_vorgang");
        addTableToBlacklist("projektplan_change");
        addTableToBlacklist("projektplan_changelog_entry");

        addTableToBlacklist("logins");

        addTableToBlacklist("balance_month");

        //Auf Attribute Ebene ausschließen
        addAttributeToBlacklist("balance_day", "angerechnet");
        addAttributeToBlacklist("balance_day", "soll");
        addAttributeToBlacklist("balance_day", "dailymodel_aussendienst_id");
        addAttributeToBlacklist("balance_day", "dailymodel_innendienst_id");
        addAttributeToBlacklist("balance_day", "last_import");
        addAttributeToBlacklist("balance_day", "last_succes_import");
        addAttributeToBlacklist("balance_day", "is_mehr_als_x_stunden_angerechnet_geprueft");

        addAttributeToBlacklist("stm_job", "fortschritt_text");

        addAttributeToBlacklist("projektelement", "uebertragen_erp");
        addAttributeToBlacklist("projektelement", "ordnungsknoten_id");
        addAttributeToBlacklist("projektelement", "projekt_settings_id");
        addAttributeToBlacklist("projektelement", "projekt_knoten_status_id");
        addAttributeToBlacklist("projektelement", "sap_identifier");
        addAttributeToBlacklist("projektelement", "parent_sap_identifier");
        addAttributeToBlacklist("projekt_settings", "initialized");

        addAttributeToBlacklist("company", "letzter_import");
        addAttributeToBlacklist("person", "buchungserinnerung_startdatum");
        addAttributeToBlacklist("person", "buchungserinnerungs_status");

        addAttributeToBlacklist("person", "default_password");
        addAttributeToBlacklist("person", "failed_login_count");
        addAttributeToBlacklist("person", "failed_login_date");

        addAttributeToBlacklist("workcontract", "stand");

        addAttributeToBlacklist("dokumenten_server", "is_online");
        addAttributeToBlacklist("dokumenten_server", "kommando");
    }

    @Override
    public void enableLogging() {
        loggingEnabled = true;
    }

    @Override
    public void disableLogging() {
        loggingEnabled = false;
    }

    @Override
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    @Override
    public boolean isAttributeOnBlacklist(String tableName, String attributeName) {

        // The switch is checked before the map, so disabling logging outranks every entry.
        if (!loggingEnabled) {
            return true;
        }

        // An absent table returns false, and a null entry returns true for any attribute: for
        // example, logbook with any column name is blacklisted.
        if (!blacklist.containsKey(tableName)) {
            return false;
        }

        List<String> attributes = blacklist.get(tableName);
        if (attributes == null) {
            return true;
        }

        return attributes.contains(attributeName);
    }

    @Override
    public void addTableToBlacklist(String tableName) {
        // Storing null marks the whole table and discards any attribute list the table had before.
        blacklist.put(tableName, null);
    }

    @Override
    public void addAttributeToBlacklist(String tableName, String attributeName) {
        // A missing key and a whole-table null entry both start a fresh list, so adding one
        // attribute to a whole-table entry narrows it to that attribute; an attribute already in
        // the list is not added twice.
        List<String> attributes = null;
        if (blacklist.containsKey(tableName)) {
            attributes = blacklist.get(tableName);
        }

        if (attributes == null) {
            attributes = new ArrayList<>();
        }

        if (!attributes.contains(attributeName)) {
            attributes.add(attributeName);
        }

        blacklist.put(tableName, attributes);
    }

    @Override
    public void removeTableFromBlacklist(String tableName) {
        blacklist.remove(tableName);
    }

    @Override
    public boolean removeAttributeFromBlacklist(String tableName, String attributeName) {
        // Returns true whenever the table has an attribute list, even if attributeName was not in
        // it; absent and whole-table entries return false and stay as they are. Removing the last
        // attribute drops the key: removing stm_job/fortschritt_text leaves stm_job unlisted
        // altogether.
        boolean success = false;
        List<String> attributes = blacklist.get(tableName);
        if (attributes != null) {
            attributes.remove(attributeName);
            if (attributes.isEmpty()) {
                blacklist.remove(tableName);
            }
            success = true;
        }

        return success;
    }

    @Override
    public boolean isTableOnBlacklist(String tableName) {
        // True only for whole-table entries; a table with an attribute list gives false, and the
        // logging switch is not consulted.
        return blacklist.containsKey(tableName) && blacklist.get(tableName) == null;
    }

    @Override
    public Optional<List<String>> getAttributesOnBlacklist(String tableName) {
        // Gives an empty Optional both for an unlisted table and for a whole-table entry, since
        // both come out as null. A present list is the stored one, so changing it changes the
        // blacklist.
        List<String> list = null;
        if (blacklist.containsKey(tableName)) {
            list = blacklist.get(tableName);
        }
        return Optional.ofNullable(list);
    }

    @Override
    public boolean isObjectOnBlacklist(PersistentEMPSObject object) {
        // True as soon as one filter excludes the object; the remaining filters are not asked.
        return excludeObjectFilters.stream()
            .anyMatch(filter -> filter.isExcluded(object));
    }
}
