/*
 * Orders CV entries, with null entries first. Unless ignoreSortCriteria is set, sortCriteria
 * decides first, and the value -1 is pulled ahead of everything else. Remaining ties go to end
 * date and then start date, both newest first. The entries' own compareTo breaks whatever tie is
 * left.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Lebenslauf;

import java.util.Comparator;

public class ComparatorBeruflicherLebenslauf implements Comparator<Lebenslauf> { 

	/**
	 * When true, sortCriteria is skipped entirely and ordering starts with the dates.
	 */
	private final boolean ignoreSortCriteria;
	
	public ComparatorBeruflicherLebenslauf() {
		this(false);
	}
	
	public ComparatorBeruflicherLebenslauf(boolean ignoreSortCriteria) {
		this.ignoreSortCriteria = ignoreSortCriteria;
	}
	
	public boolean isIgnoreSortCriteria() {
		return ignoreSortCriteria;
	}

    public int compare(Lebenslauf o1, Lebenslauf o2){
        if(o1 == null && o2 == null){
            return 0;
        } else if(o1==null){
            return -1;
        } else if(o2 == null){
            return 1;
        }
        
        int compareTo = 0;
        if(!isIgnoreSortCriteria()) {
        	Integer sortCriteria1 = o1.getSortCriteria();
        	Integer sortCriteria2 = o2.getSortCriteria();
	        if(sortCriteria1 != null && sortCriteria2 != null){
	            compareTo = sortCriteria1.compareTo(sortCriteria2);
	        } else if(sortCriteria1 == null && sortCriteria2 == null){
	        	compareTo = 0;
	        } else if(sortCriteria1 == null){
	        	compareTo = -1;
	        } else if(sortCriteria2 == null){
	        	compareTo = 1;
	        }
	        
	        // This step overrides the plain comparison above whenever one or both criteria are
	        // set. A missing criterion counts as -2, and an entry with -1 goes before all others,
	        // so null against -1 gives 1. Two -1 entries use the reversed natural order.
	        if(sortCriteria1 != null || sortCriteria2 != null) {
	        	if(sortCriteria1 == null){
	        		sortCriteria1 = -2;
				}
	        	if(sortCriteria2 == null){
		            sortCriteria2 = -2;
				}
				if(sortCriteria1 == -1 && sortCriteria2 == -1) {
		            compareTo = o2.compareTo(o1);
		        } else if(sortCriteria1 == -1){
		            compareTo = -1;
		        } else if(sortCriteria2 == -1){
		            compareTo = 1;
		        }	        	
	        }
        }
        
        // The end date is compared only when both entries have one; a missing end date leaves the
        // tie. For the start date, an entry without one goes after an entry that has one.
        if (compareTo == 0) {
        	DateUtil bis1 = o1.getBis();
            DateUtil bis2 = o2.getBis();
            if(bis1 != null && bis2 != null){
                compareTo = bis2.compareTo(bis1);
            }
            if(compareTo == 0) {
	            DateUtil von1 = o1.getVon();
	            DateUtil von2 = o2.getVon();
	            if(von1 != null && von2 != null){
	                compareTo = von2.compareTo(von1);
	            }
	            else if(von1 == null && von2 == null){
	                compareTo = 0;
	            }
	            else if(von2 == null){
	                // m1 soll vor m2 kommen
	                compareTo = -1;
	            }
	            else if(von1 == null){
	                // m2 soll vor m1 kommen
	                compareTo = 1;
	            }
           }
        }
        
        // Last tie-breaker, so entries equal in criteria and dates still get a stable order.
        if (compareTo == 0) {
        	compareTo = o1.compareTo(o2);
        }
        return compareTo;
    }
}
