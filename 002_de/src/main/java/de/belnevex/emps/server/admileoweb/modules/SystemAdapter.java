package de.belnevex.emps.server.admileoweb.modules;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.modules.auftrag.AuftragModule;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.BusinessAdministrationModule;
import de.belnevex.emps.server.admileoweb.modules.freietexte.FreieTexteModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.HumanResourceModule;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.ListenverwaltungModule;
import de.belnevex.emps.server.admileoweb.modules.log.LogModule;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.ProjektManagementModule;
import de.belnevex.emps.server.admileoweb.modules.rbm.RbmModule;
import de.belnevex.emps.server.admileoweb.modules.scrum.ScrumModule;
import de.belnevex.emps.server.admileoweb.modules.table.TableModule;
import de.belnevex.emps.server.admileoweb.navigation.NavigationTreeModule;
import de.belnevex.emps.server.admileoweb.titles.SrvTitlesModule;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Interface, um die Zugriffe auf alles das, was vom DataServer kommt, zu
 * abstrahieren bzw. an einer Stelle zu sammeln.
 */
public interface SystemAdapter {

    /**
     * Exposes the underlying DataServer directly, which bypasses this adapter.
     */
    @Deprecated
    DataServer getDataServer();

    /**
     * Both the date and the date-time come from the server's clock, not from the local JVM clock.
     */
    LocalDate getNowDate();

    LocalDateTime getNowDateTime();

    <T> Optional<T> find(final Class<? extends T> clazz, final long id);

    /**
     * get all objects from DB.
     *
     * @param <T>
     * @param clazz
     * @return
     */
    <T> List<T> getAll(final Class<? extends T> clazz);

    /**
     * get all objects from DB.
     *
     * @param <T>
     * @param clazz
     * @param conditionString optional condition string for changing result
     * @return
     */
    <T> List<T> getAll(final Class<? extends T> clazz, final String conditionString);

    /**
     * get all objects from DB.
     *
     * @param <T>
     * @param clazz
     * @param conditionString optional condition string for changing result (can be null!)
     * @param orderByString optional condition for sorting result (can be null!)
     * @return
     */
    <T> List<T> getAll(final Class<? extends T> clazz, final String conditionString, final String orderByString);

    <T extends IAbstractPersistentEMPSObject> T createObject(final Class<T> clazz, final Map<String, Object> attributes);

    Company getRootCompany();

    Sprachen getSystemSprache();

    ObjectStore getObjectStore();

    /**
     * @param name
     * @return optional empty, wenn kein eintrag für den namen existiert.
     */
    Optional<String> getSystemProperty(final String name);

    /**
     * Returns the result that the DataServer reports for running the runnable.
     */
    boolean executeInTransaction(Runnable r);

    /**
     * fügt ein DatenbankAuditListener dem jdbcObjectStore hinzu.
     * @param l
     */
    void addAuditListener(DbAuditListener l);

    /**
     * entfernt das DatenbankAuditListener aus dem jdbcObjectStore.
     * @param l
     */
    void removeAuditListener(DbAuditListener l);

    /**
     * @param tableName
     * @return wenn keine contentclasses für diesen typ existieren, dann wird empty zurückgegeben.
     */
    Set<ContentClassKey> determinePossibleContentClassKeys(String tableName);

    /**
     * @param object
     * @return ServerContentObject für dieses Object
     * @throws ServerContentObjectException
     */
    ServerContentObject createServerContentObject(IAbstractPersistentEMPSObject object) throws ServerContentObjectException;

    /**
     * The object must implement IAbstractPersistentEMPSObject. The implementation casts it to that
     * type.
     */
    ServerContentObject createServerContentObject(Object object) throws ServerContentObjectException;

    /**
     * Gibt Das {@link HumanResourceModule} zurück, mit dem auf das Personalmanagement zugegriffen
     * werden kann.
     * @return
     */
    HumanResourceModule getHumanResourceModule();

    /**
     * Gibt Das {@link BusinessAdministrationModule} zurück.
     * @return
     */
    BusinessAdministrationModule getBusinessAdministrationModule();

    /**
     * Gibt Das {@link NavigationTreeModule} zurück.
     * @return
     */
    NavigationTreeModule getNavigationTreeModule();

    /**
     * Gibt Das {@link RbmModule} zurück.
     * @return
     */
    RbmModule getRbmModule();

    ProjektManagementModule getProjektManagementModule();

    TableModule getTableModule();

    AuftragModule getAuftragModule();

    ListenverwaltungModule getListenverwaltungModule();

    ScrumModule getScrumModule();

    FreieTexteModule getFreieTexteModule();

    LogModule getLogModule();

    SrvTitlesModule getTitlesModule();

    /**
     * Returns the person reported by the DataServer as logged on.
     */
    Person getLoggedOnUser();

    /**
     * Liefert Konfiguration, sofern man sie braucht.
     * Es muss zuvor nicht auf null geprüft werden.
     */
    Optional<Konfiguration> getKonfiguration(String cacheConfiguration);

}
