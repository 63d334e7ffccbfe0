package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.Comparator;

/**
 * Sortiert FreieTextObjekte
 */
public class ComparatorFreieTexte implements Comparator<IFreieTexte> {

	/**
	 * Objekte werden anhand der Bezeichnung des Freigaberzustands sortiert Wenn der Freigabezustand gleich ist, werden sie anhand der Bezeichnung der Sprache verglichen
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(IFreieTexte o1, IFreieTexte o2) {
        // Nulls sort first; then released languages go ahead of unreleased ones, and the language
        // name decides ties.
        if(o1 == null && o2 == null){
            return 0;
        } else if(o1==null){
            return -1;
        } else if(o2 == null){
            return 1;
        }
        
		String p1 = "";
		String p2 = "";
		
		if (o1.getSprache().getIsFreigegeben() && !o2.getSprache().getIsFreigegeben()){
			return -1;
		}
		if (!o1.getSprache().getIsFreigegeben() && o2.getSprache().getIsFreigegeben()){
			return 1;
		}
		
		//Wenn der Freigabezustand gleich ist
		p1 = o1.getSprache().getName();
		p2 = o2.getSprache().getName();
		
		// Plain String.compareTo, so upper-case names sort before lower-case ones.
		return p1.compareTo(p2);
	}
}
