/*
 * Runtime exception that createResultEntry catches to drop a hit quietly.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

public class SearchAccessNotAllowed extends RuntimeException {

    public SearchAccessNotAllowed(String message) {
        super(message);
    }
}
