/*
 * Yields the people returned by getAllPossibleInitiatorBearbeiter(true, false) for one
 * PaamAufgabe. Only its ID is stored, and the task is reloaded when getCollection runs.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.Collections;
import java.util.Set;

public class FilterPaamAufgabenInitiator extends FilterSubset<Person> {

    private static final long serialVersionUID = -3191453946536759763L;
    
    /**
     * -1 means no task is set; both the constructor and setPaamAufgabe(null) use it.
     */
    private long paamAufgabeId;

    public FilterPaamAufgabenInitiator() {
    	paamAufgabeId = -1L;
    }
  
    public void setPaamAufgabe(PaamAufgabe paamAufgabe) {    	
    	if (paamAufgabe == null) {
    		paamAufgabeId = -1L;
    	} else {
    		paamAufgabeId = paamAufgabe.getId();
    	}    	
    }
    
   
    @Override
    public Set<? extends Person> getCollection(DataServer dataServer) {
    	// Without a task the result is an empty set, not null, so callers can iterate it directly.
    	if (paamAufgabeId == -1L) {
    		return Collections.emptySet();
    	}
    	final PaamAufgabe paamAufgabe = (PaamAufgabe) dataServer.getObject(paamAufgabeId);
        // The flags (true, false) are the reverse of the ones used by
        // FilterPaamAufgabenBearbeiter.
        return paamAufgabe.getAllPossibleInitiatorBearbeiter(true, false);
    }
}
