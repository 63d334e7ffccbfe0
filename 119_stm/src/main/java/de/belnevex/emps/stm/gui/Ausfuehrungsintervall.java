/*
 * Names the units for a job's execution interval, from minutes to years. toString returns the
 * label translated when the enum initialises.
 */
package de.belnevex.emps.stm.gui;

public enum Ausfuehrungsintervall
{
    MINUTEN("Minute(n)"),

        STUNDEN("Stunde(n)"),

            TAGE("Tag(e)"),

                WOCHEN("Woche(n)"),

                        MONATE("Monat(e)"),

                                JAHRE("Jahr(e)");

    private final String name;

    /**
     * SteElementFactory.theLauncher must already be set when this enum is first used.
     */
    private Ausfuehrungsintervall(String name){
        this.name = SteElementFactory.theLauncher.getTranslator().translate(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
