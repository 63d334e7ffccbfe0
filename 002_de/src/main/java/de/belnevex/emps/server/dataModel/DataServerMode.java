/*
 * The two roles a data server can run in: MASTER or SLAVE.
 */
package de.belnevex.emps.server.dataModel;

public enum DataServerMode {
    MASTER,
    SLAVE
}
