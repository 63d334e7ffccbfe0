package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.Collator;
import java.util.Comparator;

/**
 * Vergleicht zuerst die Nummer des Arbeitspaketes und danach den Namen des Arbeitspaketes alphabetisch.
 */

public class ComparatorArbeitspaketNummerFull implements Comparator<Arbeitspaket>{
    public ComparatorArbeitspaketNummerFull(){
    }

    /**
     * Null packages and null full numbers both sort last.
     */
    public int compare(Arbeitspaket o1, Arbeitspaket o2){
        if(o1 == null && o2 == null){
            return 0;
        }else if(o1==null){
            // m2 soll vor m1 kommen
            return 1;
        }else if(o2 == null){
            // m1 soll vor m2 kommen
            return -1;
        }

        String nummerFull1 = o1.getNummerFull();
        String nummerFull2 = o2.getNummerFull();
        if(nummerFull1 == null && nummerFull2 == null){
            return 0;
        }else if(nummerFull1==null){
            // m2 soll vor m1 kommen
            return 1;
        }else if(nummerFull2 == null){
            // m1 soll vor m2 kommen
            return -1;
        }

        // The full numbers are normalised before the locale collator compares them, and the name
        // only decides ties.
        nummerFull1 = StringUtils.getComparableProjektknotennummer(nummerFull1);
        nummerFull2 = StringUtils.getComparableProjektknotennummer(nummerFull2);
        
        // Collator.getInstance() uses the default locale, so the order depends on the JVM's
        // locale.
        int ret = Collator.getInstance().compare(nummerFull1, nummerFull2);
        if (ret == 0){
            ret = Collator.getInstance().compare(o1.getName(), o2.getName());
        }
        return ret;
    }
}
