/*
 * Keeps one transaction ID per thread in a concurrent map. IDs come from a static counter shared
 * by all handler instances and start at 1, so 0 can mean "no transaction". A thread either starts
 * a transaction or captures an existing one, and it removes its entry by exiting.
 */
package de.belnevex.emps.server.base.clienttransactions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultClientTransactionHandler implements ClientTransactionHandler {

    private static final Logger log = LoggerFactory.getLogger(DefaultClientTransactionHandler.class);

    /**
     * Static, so IDs stay unique across every handler instance in the JVM.
     */
    private static final AtomicLong transactionID = new AtomicLong();

    private final Map<Thread, Long> runningTransactions;

    public DefaultClientTransactionHandler() {
        runningTransactions = new ConcurrentHashMap<>();
    }

    @Override
    public long getCurrentTransactionID() {
        Long id = runningTransactions.get(Thread.currentThread());
        if(id != null) {
            return id;
        }
        return 0L;
    }

    @Override
    public long startTransaction() {
        // The first call yields 1. Starting again on a thread that already has a transaction
        // replaces its entry.
        long newTransactionID = transactionID.incrementAndGet();
        runningTransactions.put(Thread.currentThread(), newTransactionID);
        log.debug("Started Transaction <<{}>>", newTransactionID);
        return newTransactionID;
    }

    @Override
    public boolean isInTransaction() {
        return getCurrentTransactionID() != 0L;
    }

    @Override
    public void exitTransaction() {
        // remove returns null when the thread had no transaction, and that null is what gets
        // logged.
        Long oldTransactionID = runningTransactions.remove(Thread.currentThread());
        log.debug("Exited Transaction <<{}>>", oldTransactionID);
    }

    @Override
    public void captureTransaction(long transactionID) {
        // Moves the transaction to the calling thread. The thread currently holding this ID loses
        // it first, so the ID stays bound to one thread. Any other ID the caller held is replaced
        // by the put.
        runningTransactions.entrySet().stream()
                .filter(entry -> entry.getValue() == transactionID)
                .map(Map.Entry::getKey)
                .findAny()
                .ifPresent(runningTransactions::remove);
        runningTransactions.put(Thread.currentThread(), transactionID);
        log.debug("Captured Transaction <<{}>>", transactionID);
    }
}
