/*
 * Persistent project phase that ProjectQuery rows reference as their cause phase and that link
 * rows tie to business areas and to affected queries. Removal first clears the cause reference on
 * queries and removes both kinds of link rows, then runs the inherited removal. The copq82 flag is
 * kept exclusive: setting it on one phase clears it on every other phase within one transaction.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AProjektphaseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Projektphase extends AProjektphaseBean {

	public Projektphase() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// New phases name the data server as the object to notify, unlike the status and type
		// classes, which return null.
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// Queries keep their row but lose the cause phase, while link rows are removed. All of
		// this happens before super.removeFromSystem, so no row still refers to the phase being
		// removed.
		List<ProjectQuery> queries = getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "a_projektphase_id"));
		for (ProjectQuery query : queries) {
			query.setProjektphaseUrsache(null);
		}
		
		List<XGeschaeftsbereichProjektphase> xGbs =  getLazyList(XGeschaeftsbereichProjektphase.class, getDependants(XGeschaeftsbereichProjektphase.class, "a_projektphase_id"));
		for (XGeschaeftsbereichProjektphase xgb : xGbs) {
			xgb.removeFromSystem();
		}
		
		List<XProjectQueryProjektphase> xQueries =  getLazyList(XProjectQueryProjektphase.class, getDependants(XProjectQueryProjektphase.class, "a_projektphase_id"));
		for (XProjectQueryProjektphase xQuerie : xQueries) {
			xQuerie.removeFromSystem();
		}
		super.removeFromSystem();
	}
	
	@Override
	public String toString() {
		// Shows the raw stored name, without the TranslatableString step the type and status
		// classes use.
		return super.getName();
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	@Override
	public String getToolTipText() {
		return super.getBeschreibung() ;
	}
	
	@Override
	public void setCopq82(final boolean copq82) {
		if (!isServer()) {
			executeOnServer(copq82); 
		} else {
			// One transaction covers clearing the others and setting this phase. Example: with
			// phase A flagged, B.setCopq82(true) calls A.setCopq82(false) and then sets B;
			// setCopq82(false) only clears this phase.
			executeInTransaction(new Runnable() {
				
				@Override
				public void run() {
					if (copq82) {
						List<Projektphase> all = getAll(Projektphase.class);
						for (Projektphase projektphase : all) {
							// Skips this phase itself, compared with equals.
							if (projektphase.equals(Projektphase.this)) {
								continue;
							} else {
								projektphase.setCopq82(false);
							}
						}
					}
					// Calls the bean setter directly, because calling setCopq82 here would
					// recurse.
					Projektphase.super.setCopq82(copq82);
				}
			});
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
