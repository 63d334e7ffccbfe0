/*
 * Feeds the data server's log lines into a TailSource so they can be shown as a live tail. open
 * switches the server log on with the configured line count and registers this object as an object
 * store listener. close undoes both steps. Of all the listener callbacks, only serverLogLineSent
 * does any work: it appends the line to the tail. The other callbacks are empty or return false.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.util.tail.TailSource;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.List;
import java.util.Map;
import java.util.Set;

class TailSourceDataServer extends TailSource implements ObjectStoreListener {
    private final DataServer dataserver;
    /**
     * Passed unchanged to setServerLogEnabled each time the source is opened. Its effect is
     * decided by DataServer.
     */
    private final int numberOfLines;

    public TailSourceDataServer(final DataServer dataserver, final int numberOfLines) {
        this.dataserver = dataserver;
        this.numberOfLines = numberOfLines;
    }

    @Override
    protected void close() {
        // Mirrors open in reverse order: logging is switched off first, then the listener is
        // removed. Every open must be matched by a close, or this object stays registered on the
        // object store.
        dataserver.setServerLogDisabled();
        dataserver.getObjectStore().removeObjectStoreListener(this);
    }

    @Override
    protected void open() {
        // The server log is enabled before the listener is registered, so the listener starts
        // receiving serverLogLineSent calls only after logging has been set up with numberOfLines.
        dataserver.setServerLogEnabled(numberOfLines);
        dataserver.getObjectStore().addObjectStoreListener(this);
    }

    @Override
    public void attributeChanged(final long id, final String key, final Object newValue) {}

    @Override
    public void disconnected() {}

    @Override
    public void forcedShutdown() {}

    @Override
    public void messageBroadcasted(final long connectionId, final String sendingUser, final String sendingHost,
            final String text, final List<Long> recipients, final boolean sendQuitMessage) {}

    @Override
    public void objectCreated(final long id, final Object creator) {}

    @Override
    public void objectDeleted(final long id, final Set<Long> objectsToInformOfDelete) {}

    @Override
    public void reconnected(final boolean reload) {}

    @Override
    public void serverLogLineSent(final String line) {
        // Each pushed line goes to the inherited tail buffer unchanged. This is the only way lines
        // enter this source.
        super.appendLine(line);
    }

    @Override
    public boolean statisticsReceived(final Map<Integer, Object> statistics) {
        // Returns false without reading the map.
        return false;
    }

    @Override
    public void statisticsRequested() {}

    @Override
    public void userLoggedIn(final ClientConnection con) {}
}
