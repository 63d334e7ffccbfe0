/*
 * Fixed list of the kinds of things that can be rated, each with a translatable display label.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

public enum Bewertbar {

    DUMMY(new TranslatableString("Dummy")),

    PERSON(new TranslatableString("Person")),
    MAT(new TranslatableString("Material-Lieferant")),
    FLM(new TranslatableString("Fremdleistungs-Lieferant")),
    REM(new TranslatableString("Resümee-Lieferant")),
    KUNDEN(new TranslatableString("Kunden"));

    private TranslatableString name;

    private Bewertbar(TranslatableString translatableString) {
        name = translatableString;
    }

    public static List<Bewertbar> getAll() {
        return Arrays.asList(values());
    }

    /**
     * toString returns the translated label, not the constant name, so only name() can be read
     * back by get.
     */
    @Override
    public String toString() {
        return getName();
    }

    public String getName() {
        return name.toString();
    }

    /**
     * Maps a stored string to its constant by exact constant name. null gives null, and an unknown
     * name makes valueOf throw IllegalArgumentException.
     */
    public static Bewertbar get(String dbString) {
        if (dbString == null) {
            return null;
        }
        else {
            return valueOf(dbString);
        }
    }

}
