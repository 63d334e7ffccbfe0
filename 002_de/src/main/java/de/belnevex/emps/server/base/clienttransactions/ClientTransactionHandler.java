package de.belnevex.emps.server.base.clienttransactions;

/**
 * Provides methods to handle transactions from client to server
 */
public interface ClientTransactionHandler {

    /**
     *
     * @return the Id of the current transaction or {@code 0L} if there is no active transaction
     */
    long getCurrentTransactionID();

    /**
     * Starts a new transaction bound to the current thread
     *
     * @return the Id of the started transaction
     */
    long startTransaction();

    /**
     *
     * @return {@code true} if the current thread exists within a transaction
     */
    boolean isInTransaction();

    /**
     * Exits / closes the transaction bound to the current thread
     */
    void exitTransaction();

    /**
     * Binds an already existing transaction to the current thread
     */
    void captureTransaction(long transactionID);

}
