/*
 * Implements SystemAdapter by passing every call to one injected DataServer. It adds only
 * null-argument checks, unchecked casts from raw types to the caller's generic type, and small
 * conversions such as wrapping possibly null results in Optional. Module getters return whatever
 * the DataServer holds. Audit listeners go through the DataServer's ObjectStore and take effect
 * only on a JDBCObjectStore. Dates come from DataServer.getServerDate.
 */
package de.belnevex.emps.server.admileoweb.modules;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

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
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditListener;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemAdapterImpl implements SystemAdapter {

	/**
	 * The only collaborator; set once in the constructor and non-null from then on.
	 */
	private final DataServer dataServer;

	/**
	 * Guice supplies the DataServer; a null argument fails at once with a NullPointerException
	 * carrying the given message, not later on first use.
	 */
	@Inject
	public SystemAdapterImpl(final DataServer dataServer) {
		Preconditions.checkNotNull(dataServer, "DataServer is null");

		this.dataServer = dataServer;
	}

	@Override
	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public <T> Optional<T> find(final Class<? extends T> clazz, final long id) {
		// The cast is unchecked, so the element type is whatever findObject produced for clazz.
		return (Optional<T>) dataServer.findObject(clazz, id);
	}

	@Override
	public <T> List<T> getAll(final Class<? extends T> clazz) {
		// Calls the DataServer's two-argument overload with null as the second argument, while the
		// other getAll variants call the three-argument one; the raw Class cast skips generic
		// checks.
		return dataServer.getAllEMPSObjects((Class) clazz, null);
	}

	@Override
	public <T> List<T> getAll(final Class<? extends T> clazz, final String conditionString) {
		// Passing null for the ordering leaves the sort order to the DataServer.
		return dataServer.getAllEMPSObjects((Class) clazz, conditionString, null);
	}

	@Override
	public <T> List<T> getAll(final Class<? extends T> clazz, final String conditionString, final String orderByString) {
		return dataServer.getAllEMPSObjects((Class) clazz, conditionString, orderByString);
	}

	@Override
	public <T extends IAbstractPersistentEMPSObject> T createObject(final Class<T> clazz, final Map<String, Object> attributes) {
		// Both checks run before any DataServer call, so a null argument creates nothing.
		Preconditions.checkNotNull(clazz, "objectClass is null");
		Preconditions.checkNotNull(attributes, "attributes is null");

		// Works in two steps: the result of createObject is handed to getObject, and the object
		// returned from that is cast unchecked to T.
		return (T) dataServer.getObject(dataServer.createObject((Class) clazz, attributes));
	}

	@Override
	public Company getRootCompany() {
		// Looks up the company registered under the Company.EIGENE constant.
		return dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
	}

	@Override
	public Sprachen getSystemSprache() {
		return dataServer.getSystemSprache();
	}

	@Override
	public ObjectStore getObjectStore() {
		return dataServer.getObjectStore();
	}

	@Override
	public Optional<String> getSystemProperty(final String name) {
		Preconditions.checkNotNull(name, "invalid key");

		// A null from getAdmileoProperty becomes an empty Optional, as the interface promises for
		// missing entries.
		return Optional.ofNullable(dataServer.getObjectStore().getAdmileoProperty(name));
	}

	@Override
	public boolean executeInTransaction(Runnable r) {
		Preconditions.checkNotNull(r, "invalid runnable");

		// Returns the DataServer's boolean unchanged; the null check runs before any transaction
		// is started.
		return dataServer.executeInTransaction(r);
	}

	@Override
	public void addAuditListener(DbAuditListener l) {
		Preconditions.checkNotNull(l, "invalid listener");

		// Only a JDBCObjectStore takes listeners; for any other ObjectStore the call returns with
		// no effect.
		ObjectStore os = dataServer.getObjectStore();
		if (os instanceof JDBCObjectStore) {
			((JDBCObjectStore) os).addAuditListener(l);
		}
	}

	@Override
	public void removeAuditListener(DbAuditListener l) {
		Preconditions.checkNotNull(l, "invalid listener");

		// Works like addAuditListener, so removal likewise does nothing unless the store is a
		// JDBCObjectStore.
		ObjectStore os = dataServer.getObjectStore();
		if (os instanceof JDBCObjectStore) {
			((JDBCObjectStore) os).removeAuditListener(l);
		}
	}

	@Override
	public Set<ContentClassKey> determinePossibleContentClassKeys(String tableName) {
		// An unknown table gives null here and leads to an immutable empty set; otherwise the set
		// from the content object module is returned as is.
		Class typeForTable = dataServer.getTypeForTable(tableName);
		if (typeForTable != null) {
			return dataServer.getServerContentObjectModule().getPossibleContentClassKeys(typeForTable);
		}
		return Collections.emptySet();
	}

	@Override
	public ServerContentObject createServerContentObject(IAbstractPersistentEMPSObject object) throws ServerContentObjectException {
		return dataServer.getServerContentObjectModule().createServerContentObject(object);
	}

	@Override
	public ServerContentObject createServerContentObject(Object object) throws ServerContentObjectException {
		// Reaches the typed overload through a cast; an argument that is not an
		// IAbstractPersistentEMPSObject throws ClassCastException before the module is called.
		return createServerContentObject((IAbstractPersistentEMPSObject) object);
	}

	@Override
	public HumanResourceModule getHumanResourceModule() {
		return dataServer.getHumanResourceModule();
	}

	@Override
	public BusinessAdministrationModule getBusinessAdministrationModule() {
		return dataServer.getBusinessAdministrationModule();
	}

	@Override
	public NavigationTreeModule getNavigationTreeModule() {
		return dataServer.getNavigationTreeModule();
	}

	@Override
	public RbmModule getRbmModule() {
		return dataServer.getRbmModule();
	}

	@Override
	public ProjektManagementModule getProjektManagementModule() {
		return dataServer.getProjektManagementModule();
	}

	@Override
	public AuftragModule getAuftragModule() {
		return dataServer.getAuftragModule();
	}

	@Override
	public ListenverwaltungModule getListenverwaltungModule() {
		return dataServer.getListenverwaltungModule();
	}

	@Override
	public FreieTexteModule getFreieTexteModule() {
		return dataServer.getFreieTexteModule();
	}

	@Override
	public TableModule getTableModule() {
		return dataServer.getTableModule();
	}

	@Override
	public Person getLoggedOnUser() {
		return dataServer.getLoggedOnUser();
	}

	@Override
	public LogModule getLogModule() {
		return dataServer.getLogModule();
	}

	@Override
	public ScrumModule getScrumModule() {
		return dataServer.getScrumModule();
	}

	@Override
	public SrvTitlesModule getTitlesModule() {
		return dataServer.getTitlesModule();
	}

	@Override
	public LocalDate getNowDate() {
		// Each call reads getServerDate anew; nothing is cached between getNowDate and
		// getNowDateTime.
		return dataServer.getServerDate().toLocalDate();
	}

	@Override
	public LocalDateTime getNowDateTime() {
		return dataServer.getServerDate().toLocalDateTime();
	}

	@Override
	public Optional<Konfiguration> getKonfiguration(final String name) {
		// The Optional from the DataServer is passed through unchanged.
		return dataServer.getKonfiguration(name);
	}

}
