/*
 * Forwards every call to a JDBCObjectStoreImpl, giving other components connections, commit and
 * rollback, cached objects, SQL expressions and transaction checks without handing them the whole
 * store.
 */
package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.SQLExpressions;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class is meant to abstract the access on {@link JDBCObjectStoreImpl}.
 */
public class JDBCConnectionHandler {

    private final JDBCObjectStoreImpl objectStore;

    /**
     * Protected, so only this package or subclasses create instances; ObjectStoreModule takes the
     * store's own instance through getJDBCConnectionHandler.
     */
    protected JDBCConnectionHandler(JDBCObjectStoreImpl objectStore) {
        this.objectStore = objectStore;
    }

    public Connection getConnection() throws SQLException {
        return objectStore.getConnection();
    }

    /**
     * Hands a connection obtained from getConnection back to the store.
     */
    public void releaseConnection(Connection connection) {
        objectStore.releaseConnection(connection);
    }

    public void rollback(Connection connection) throws SQLException {
        objectStore.rollback(connection);
    }

    public void commit(Connection connection) throws SQLException {
        objectStore.commit(connection);
    }

    /**
     * Looks the object up through the store's cache handler.
     */
    public PersistentEMPSObject getObject(long id) {
        return objectStore.getCacheHandler().getObject(id);
    }

    public SQLExpressions getSqlExpressions() {
        return objectStore.getSqlExpressions();
    }

    /**
     * Records in the store which type key belongs to the object ID.
     */
    public void putTypeForID(long objectID, String key) {
        objectStore.putTypeForID(objectID, key);
    }

    public boolean isInvisibleAttribute(String attribute, String key) {
        return objectStore.isInvisibleElement(attribute, key);
    }

    public boolean isTransactionActive() {
        return objectStore.isTransactionActive();
    }

    public boolean isCurrentThreadInTransaction() {
        return objectStore.isInTransaction();
    }

}
