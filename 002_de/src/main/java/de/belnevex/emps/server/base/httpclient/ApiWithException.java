/*
 * Supplies a value from a call that may throw ApiException.
 */
package de.belnevex.emps.server.base.httpclient;

import de.belnevex.admileo.classic.ApiException;

public interface ApiWithException<T> {

	T get() throws ApiException;

}
