/*
 * Maps one row of the bestellung_lieferung_versand table onto an object whose column values sit in
 * a data array inherited from PersistentAdmileoObject. Each column has a getter that reads the
 * array by a position looked up once from getObjectKeys() and cached in a static field, and a
 * setter that writes by column name through setDataElement. The date setters store a DateUtil
 * built from the given Date, which the matching getters cast back. checkDeletion walks the
 * dependent blv_position rows first and then defers to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BestellungLieferungVersandBean extends PersistentAdmileoObject implements BestellungLieferungVersandBeanConstants {

	/**
	 * Builds the deletion-check tree: each dependent blv_position row is asked how it reacts to
	 * losing this row and is recursed into only when currentObjectEntry accepts it as a child.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run adds no children and skips the inherited check as well.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
				.withoutAnyFlag()
				.run(() ->{
					// Loads every blv_position row that refers to this row through its blv_id
					// column.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("blv_position"), getDependancy(getTypeForTable("blv_position"), "blv_id").getDependencies());
					for (PersistentAdmileoObject blv_position : dependedObjects) {
						// The return leaves only the lambda, so after a cancel the remaining rows
						// are skipped but invokeAll and super.checkDeletion still run.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every object in the blv_position list is a
						// BlvPositionBean; any other type throws ClassCastException.
						final DeletionCheckResultEntry child = ((BlvPositionBean)blv_position).checkDeletionForColumnBlvId(currentObjectEntry);
						// Recursing only on an accepted child keeps a row that is already in the
						// tree from being walked again.
						if (currentObjectEntry.addChild(child)) {
							blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until the action has finished, so every child is attached before the
		// inherited check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    /**
     * Integer.MAX_VALUE marks "not yet looked up"; the static cache assumes every instance has the
     * same key order, and a missing key caches -1 rather than retrying.
     */
    private static int blvstatusStrIndex = Integer.MAX_VALUE;
    private int getBlvstatusStrIndex() {
    	if (blvstatusStrIndex == Integer.MAX_VALUE) {
    		blvstatusStrIndex = getObjectKeys().indexOf("blvstatus_str");
    	}
    	return blvstatusStrIndex;
    }

    public String getBlvstatusStr() {
    	int index = getBlvstatusStrIndex();
		// Reading by cached position avoids a name search on every call; the cast throws if the
		// stored value is not a String.
		return (String) getDataElement(index);
    }




    public void setBlvstatusStr(String blvstatusStr) {
    	setDataElement("blvstatus_str", blvstatusStr, false);
    }



    private static int erstellungsdatumIndex = Integer.MAX_VALUE;
    private int getErstellungsdatumIndex() {
    	if (erstellungsdatumIndex == Integer.MAX_VALUE) {
    		erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
    	}
    	return erstellungsdatumIndex;
    }

    public DateUtil getErstellungsdatum() {
    	int index = getErstellungsdatumIndex();
		return (DateUtil) getDataElement(index);
    }




    /**
     * A null date clears the column; otherwise the stored value is new DateUtil(x).getOnlyDate(),
     * not the Date passed in.
     */
    public void setErstellungsdatum(Date erstellungsdatum) {
    	if(erstellungsdatum != null) {
    		setDataElement("erstellungsdatum", new DateUtil(erstellungsdatum).getOnlyDate(), false);
    	}
    	else {
    		setDataElement("erstellungsdatum", null, false);
    	}
    }



    private static int laufzeitendeIndex = Integer.MAX_VALUE;
    private int getLaufzeitendeIndex() {
    	if (laufzeitendeIndex == Integer.MAX_VALUE) {
    		laufzeitendeIndex = getObjectKeys().indexOf("laufzeitende");
    	}
    	return laufzeitendeIndex;
    }

    public DateUtil getLaufzeitende() {
    	int index = getLaufzeitendeIndex();
		return (DateUtil) getDataElement(index);
    }




    public void setLaufzeitende(Date laufzeitende) {
    	if(laufzeitende != null) {
    		setDataElement("laufzeitende", new DateUtil(laufzeitende).getOnlyDate(), false);
    	}
    	else {
    		setDataElement("laufzeitende", null, false);
    	}
    }



    private static int laufzeitstartIndex = Integer.MAX_VALUE;
    private int getLaufzeitstartIndex() {
    	if (laufzeitstartIndex == Integer.MAX_VALUE) {
    		laufzeitstartIndex = getObjectKeys().indexOf("laufzeitstart");
    	}
    	return laufzeitstartIndex;
    }

    public DateUtil getLaufzeitstart() {
    	int index = getLaufzeitstartIndex();
		return (DateUtil) getDataElement(index);
    }




    public void setLaufzeitstart(Date laufzeitstart) {
    	if(laufzeitstart != null) {
    		setDataElement("laufzeitstart", new DateUtil(laufzeitstart).getOnlyDate(), false);
    	}
    	else {
    		setDataElement("laufzeitstart", null, false);
    	}
    }



    private static int letzteErpKommunikationIndex = Integer.MAX_VALUE;
    private int getLetzteErpKommunikationIndex() {
    	if (letzteErpKommunikationIndex == Integer.MAX_VALUE) {
    		letzteErpKommunikationIndex = getObjectKeys().indexOf("letzte_erp_kommunikation");
    	}
    	return letzteErpKommunikationIndex;
    }

    public DateUtil getLetzteErpKommunikation() {
    	int index = getLetzteErpKommunikationIndex();
		return (DateUtil) getDataElement(index);
    }




    public void setLetzteErpKommunikation(Date letzteErpKommunikation) {
    	if(letzteErpKommunikation != null) {
    		setDataElement("letzte_erp_kommunikation", new DateUtil(letzteErpKommunikation).getOnlyDate(), false);
    	}
    	else {
    		setDataElement("letzte_erp_kommunikation", null, false);
    	}
    }



    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
    	if (nameIndex == Integer.MAX_VALUE) {
    		nameIndex = getObjectKeys().indexOf("name");
    	}
    	return nameIndex;
    }

    /**
     * Overrides the inherited getName so the name comes from this row's name column.
     */
    @Override
    public String getName() {
    	int index = getNameIndex();
		return (String) getDataElement(index);
    }




    public void setName(String name) {
    	setDataElement("name", name, false);
    }



    private static int nummerIndex = Integer.MAX_VALUE;
    private int getNummerIndex() {
    	if (nummerIndex == Integer.MAX_VALUE) {
    		nummerIndex = getObjectKeys().indexOf("nummer");
    	}
    	return nummerIndex;
    }

    public Integer getNummer() {
    	int index = getNummerIndex();
		return (Integer) getDataElement(index);
    }




    public void setNummer(Integer nummer) {
    	setDataElement("nummer", nummer, false);
    }

}
