/*
 * Exposes one database table as a selection list backed by a DataServer. The table name serves as
 * both display name and database name. Attributes are built from the server's keys for that table,
 * each carrying the table name so it can later look up its own type and nullability. Objects are
 * fetched through the Java type the server maps to the table.
 */
package de.belnevex.emps.server.auswahlListen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

public class AuswahllisteImpl
implements Auswahlliste {

    private final DataServer dataServer;
    private final String tableName;

    public AuswahllisteImpl(DataServer dataServer, String tableName) {
        this.dataServer = dataServer;
        this.tableName = tableName;
    }

    @Override
    public Collection<AuswahllisteAttribute> getAttributes() {
        return dataServer.getKeysForClass(getDatabaseName()).stream().map(this::createAttribute).collect(Collectors.toList());
    }

    private AuswahllisteAttribute createAttribute(final String attribute) {
        return new AuswahllisteAttributeImpl(attribute, getDatabaseName());
    }

    @Override
    public String getDatabaseName() {
        return tableName;
    }

    @Override
    public String getDisplayName() {
        return tableName;
    }

    @Override
    public Collection<PersistentEMPSObject> getObjects() {
        return dataServer.getAllEMPSObjects((Class<PersistentEMPSObject>) dataServer.getTypeForTable(getDatabaseName()), null);
    }

    @Override
    public PersistentEMPSObject createObject(final Map<String, Object> attributes) {
        // The new row is recorded under the logged-on user. The returned id is then resolved
        // through getObject, so the caller receives the server's object rather than the attribute
        // map it passed in.
        long id = dataServer.getObjectStore().createObject(getDatabaseName(), attributes, dataServer.getLoggedOnUser());
        return dataServer.getObject(id);
    }
}
