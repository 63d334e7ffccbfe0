/*
 * Billing unit of one hour: getAufloesung returns 60*60*1000 = 3,600,000 ms and the short label is
 * h.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

/**
 * Standard Abrechnungsart in Stunden
 *
 */
public class DefaultAbrechnungsEinheit implements AbrechnungsEinheit {
    

    @Override
    public float getAufloesung() {
        float stunde = 60*60*1000; //in Millisekunden
        return stunde;
    }

    public String getKurzBezeichnung() {
        return "h";
    }
    
    

}
