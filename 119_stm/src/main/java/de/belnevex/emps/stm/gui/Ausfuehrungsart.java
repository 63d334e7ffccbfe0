/*
 * Offers three ways to run a job. Each label is translated once, at enum initialisation, through
 * SteElementFactory.theLauncher.
 */
package de.belnevex.emps.stm.gui;

public enum Ausfuehrungsart
{
    ZYKLISCH("Zyklisch"),

    TERMINPLAN("Nach Terminplan"),

    ALS_FOLGEJOB("Als Folge-Job");

    private final String name;

    private Ausfuehrungsart(String name){
        this.name = SteElementFactory.theLauncher.getTranslator().translate(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
