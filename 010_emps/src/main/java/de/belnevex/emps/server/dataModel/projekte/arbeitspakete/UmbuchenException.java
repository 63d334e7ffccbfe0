/*
 * Unchecked exception for a refused rebooking. It carries the message and the booking's id, read
 * once in the constructor, so the booking object must not be null.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import java.io.Serializable;

public class UmbuchenException extends RuntimeException implements Serializable {

    private static final long serialVersionUID = 4035192666001034052L;

    private final long id;

    public UmbuchenException(String string, Stundenbuchung stundenbuchung) {
        super(string);
        id = stundenbuchung.getId();
    }

    public long getId() {
        return id;
    }
}
