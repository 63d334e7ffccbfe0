package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import java.util.Arrays;

/**
 * Enum für User-Story-Priorität mit zugehörigem Datenbank-Wert ({@code dbConstant}) vom Typ {@code long}.
 */
public enum ScrumUserStoryPrioritaet {
    /**
     * Stored database values; changing a number breaks the mapping for rows already saved with it.
     */
    LOW(0),

    MEDIUM(1),

    HIGH(2);

    private final long dbConstant;

    private ScrumUserStoryPrioritaet(long dbConstant) {
        this.dbConstant = dbConstant;
    }

    public long getDbConstant() {
        return dbConstant;
    }

    /**
     * Gibt die {@link ScrumUserStoryPrioritaet} anhand des übergebenen {@code dbConstant}-Wertes zurück.
     *
     * @param dbConstant dbConstant Wert.
     * @return Die zugehörige {@link ScrumUserStoryPrioritaet}
     * @throws NoSuchElementException wenn der dbConstant Wert nicht einem Element zugeordnet wurde.
     */
    public static ScrumUserStoryPrioritaet getPrioritaetByDbConstant(long dbConstant) {
        // Linear search over three values; an unknown value makes orElseThrow raise
        // NoSuchElementException.
        return Arrays.asList(values()).stream()
                .filter(elem -> elem.getDbConstant() == dbConstant)
                .findFirst()
                .orElseThrow();
    }
}
