/*
 * Abstract persistent record for the brueckentage table: a date, a description, a name and a
 * location_id reference. Each column has a getter that reads by a column index cached in a static
 * field and a setter that writes by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BrueckentageBean
        extends PersistentAdmileoObject implements BrueckentageBeanConstants {


    /**
     * No dependent table is scanned here, so the action list stays empty and invokeAll returns at
     * once. Only the cancellation check and the superclass check do any work.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled())
            return ;

        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    private static int index_datum = Integer.MAX_VALUE;
    private int getDatumIndex(){
      if(index_datum == Integer.MAX_VALUE){
          index_datum = getObjectKeys().indexOf("datum");
      }
      return index_datum;
    }
    public de.belnevex.base.util.DateUtil getDatum () {
        final int index = getDatumIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setDatum(Date datum) {
        // A non-null date is wrapped in DateUtil and the result of getOnlyDate is stored; null is
        // stored directly without building a DateUtil.
        if(datum != null){
          setDataElement("datum", new de.belnevex.base.util.DateUtil(datum).getOnlyDate());
        }
        else {
          setDataElement("datum", null);
        }
    }

    private static int index_description = Integer.MAX_VALUE;
    private int getDescriptionIndex(){
      if(index_description == Integer.MAX_VALUE){
          index_description = getObjectKeys().indexOf("description");
      }
      return index_description;
    }
    public String getDescription () {
        final int index = getDescriptionIndex();
        return (String)getDataElement(index);
    }
    public void setDescription(String description) {
        setDataElement("description", description);
    }

    private static int index_name = Integer.MAX_VALUE;
    private int getNameIndex(){
      if(index_name == Integer.MAX_VALUE){
          index_name = getObjectKeys().indexOf("name");
      }
      return index_name;
    }
    @Override
    public String getName () {
        final int index = getNameIndex();
        return (String)getDataElement(index);
    }
    public void setName(String name) {
        setDataElement("name", name);
    }

    private static int index_location_id = Integer.MAX_VALUE;
    private int getLocationIdIndex(){
      if(index_location_id == Integer.MAX_VALUE){
          index_location_id = getObjectKeys().indexOf("location_id");
      }
      return index_location_id;
    }
    /**
     * Subclasses implement this per-column check for location_id, in the same form as the
     * per-column checks that checkDeletion methods call on dependents.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getLocationId () {
        final int index = this.getLocationIdIndex();
        // location_id holds a Long. A null id gives null; any other id is resolved through
        // getObject.
        Long id = (Long)this.getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    protected void setLocationId(PersistentEMPSObject newObj) {
        // Only the referenced object's id is stored, and null clears the column.
        if(newObj == null){
            setDataElement("location_id", null);
        }
        else {
            setDataElement("location_id", newObj.getId());
        }
    }

}
