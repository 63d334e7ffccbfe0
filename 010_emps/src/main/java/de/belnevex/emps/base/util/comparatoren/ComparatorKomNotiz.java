/*
 * Sorts activities by start time, newest first. When auf is true, the final result is negated, so
 * the oldest come first. A null activity or a missing start date on either side makes the pair
 * compare equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.Aktivitaet;

import java.util.Comparator;

/**
 * Vergleicht zwei Kommunikationsnotizen anhand ihres Datums
 */

public class ComparatorKomNotiz implements Comparator<Aktivitaet> {
    
    private boolean auf = false;
    
    public ComparatorKomNotiz(boolean auf){
        this.auf = auf;
    }
    
    public int compare(Aktivitaet o1, Aktivitaet o2){
        if(o1 != null && o2 != null){
            if(o1.getDatumStart() == null || o2.getDatumStart() == null){
                return 0;
            }
            // The millisecond values are compared with relational operators; equal times fall back
            // to the reversed natural order.
            long millis1 = o1.getDatumStart().getTime();
            long millis2 = o2.getDatumStart().getTime();
            
            int ret = 0;
            
            if(millis1 > millis2){
                ret = -1;
            } else if(millis1 < millis2){
                ret = 1;
            } else{
                //Beide sind gleich alt, deshalb werden sie ueber ihr compareTo verglichen
                ret = o2.compareTo(o1);
            }
            
            // The flip comes after the tie-break, so ascending order is the exact mirror of
            // descending, including ties: -1 becomes 1.
            if(auf){
                ret *= -1;
            }
            
            return ret;
        }
        
        return 0;
    }

}
