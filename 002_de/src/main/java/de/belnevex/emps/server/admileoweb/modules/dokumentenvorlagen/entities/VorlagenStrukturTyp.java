/*
 * Lists the kinds of template structure, each with a fixed numeric id that the structure
 * repository filters on.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.entities;

import java.util.Optional;

public enum VorlagenStrukturTyp {
    EMAIL(0),
    DOKUMENT(1);

    private final int id;

    VorlagenStrukturTyp(int id) {
        this.id = id;
    }

    public int getTypId() {
        return id;
    }

    /**
     * Scans the values one by one; an id that matches no constant, such as 2, yields
     * Optional.empty().
     */
    public static Optional<VorlagenStrukturTyp> getById(int id) {
        for (VorlagenStrukturTyp vs : values()) {
            if (vs.id == id) {
                return Optional.of(vs);
            }
        }
        return Optional.empty();
    }
}
