/*
 * Adds the current client transaction id to each outgoing request as an Admileo-Transaction header
 * while a transaction is active.
 */
package de.belnevex.emps.server.base.httpclient;

import de.belnevex.emps.server.base.clienttransactions.ClientTransactionHandler;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

public class TransactionFilter implements ClientRequestFilter {

	private final ClientTransactionHandler handler;

	public TransactionFilter(final ClientTransactionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void filter(final ClientRequestContext requestContext) throws IOException {
		// Both checks must pass: inside a transaction, an id of 0 is still not sent.
		if (handler.isInTransaction() && handler.getCurrentTransactionID() != 0) {
			requestContext.getHeaders().add("Admileo-Transaction", handler.getCurrentTransactionID());
		}
	}

}
