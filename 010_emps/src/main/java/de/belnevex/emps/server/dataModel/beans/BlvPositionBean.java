/*
 * Abstract persistent record for the blv_position table that exposes each column through a typed
 * getter and setter, and checks in parallel which rows depend on it before deletion. Getters look
 * up a column's position in getObjectKeys once per class, cache it in a static field and read the
 * element by index, while setters write by column name. Reference columns store only a Long id and
 * turn it back into an object through getObject when read. checkDeletion forks one task per table
 * that points at this row through blv_position_id, descends into each accepted dependent and then
 * calls the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement the per-column checks for cost_booking_id and blv_id; TABLE_NAME and
 * the SPALTE column names come from the implemented constants interface.
 */
public abstract class BlvPositionBean
        extends PersistentAdmileoObject implements BlvPositionBeanConstants {


    /**
     * Returns at once if the async job is cancelled. Otherwise both dependent tables are scanned
     * by separate tasks, and the superclass check runs only after invokeAll has returned, that is
     * after both tasks have finished.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled())
            return ;

        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        // Walks the x_lieferschein_blv_position objects that getDependancy links through
        // blv_position_id, checking for cancellation before each one so that a cancelled job
        // leaves the loop partway through the list.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_lieferschein_blv_position"), getDependancy(getTypeForTable("x_lieferschein_blv_position"), "blv_position_id").getDependencies());
                for (PersistentAdmileoObject x_lieferschein_blv_position : dependedObjects) {
                    if (getAsync().isCancelled())
                        return ;

                    de.belnevex.emps.server.dataModel.beans.XLieferscheinBlvPositionBean castedObj = (de.belnevex.emps.server.dataModel.beans.XLieferscheinBlvPositionBean)x_lieferschein_blv_position;

                    // The dependent builds the entry for its own reference to this row. Only when
                    // addChild accepts that entry does the search continue into the dependent's
                    // own dependents, with child as the new parent entry.
                    DeletionCheckResultEntry child = castedObj.checkDeletionForColumnBlvPositionId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_lieferschein_blv_position.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Same scan for x_rechnung_blv_position. Because it runs beside the first task, both tasks
        // may add children to currentObjectEntry at the same time.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_rechnung_blv_position"), getDependancy(getTypeForTable("x_rechnung_blv_position"), "blv_position_id").getDependencies());
                for (PersistentAdmileoObject x_rechnung_blv_position : dependedObjects) {
                    if (getAsync().isCancelled())
                        return ;

                    de.belnevex.emps.server.dataModel.beans.XRechnungBlvPositionBean castedObj = (de.belnevex.emps.server.dataModel.beans.XRechnungBlvPositionBean)x_rechnung_blv_position;

                    DeletionCheckResultEntry child = castedObj.checkDeletionForColumnBlvPositionId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_rechnung_blv_position.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Forks both tasks and waits for both to complete. An exception thrown in either task is
        // rethrown here, so super.checkDeletion is not reached in that case.
        RecursiveAction.invokeAll(actions);

        // Also reached when a task returned early because of cancellation, since invokeAll still
        // completes normally then.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Position of positionsnummer in getObjectKeys, shared by all instances, with
     * Integer.MAX_VALUE meaning not yet looked up. A missing key caches the -1 from indexOf, and
     * that value is never looked up again.
     */
    private static int index_positionsnummer = Integer.MAX_VALUE;
    /**
     * The first instance to call this fixes the index for every instance, so this relies on all
     * instances having the same key order.
     */
    private int getPositionsnummerIndex(){
      if(index_positionsnummer == Integer.MAX_VALUE){
          index_positionsnummer = getObjectKeys().indexOf("positionsnummer");
      }
      return index_positionsnummer;
    }
    public String getPositionsnummer () {
        final int index = getPositionsnummerIndex();
        // Reads by the cached index, while the setter writes by column name. An element that is
        // not a String makes this cast throw ClassCastException.
        return (String)getDataElement(index);
    }
    public void setPositionsnummer(String positionsnummer) {
        setDataElement("positionsnummer", positionsnummer);
    }

    /**
     * Same lazy, class-wide index cache as for positionsnummer, here for the cost_booking_id
     * reference column.
     */
    private static int index_cost_booking_id = Integer.MAX_VALUE;
    private int getCostBookingIdIndex(){
      if(index_cost_booking_id == Integer.MAX_VALUE){
          index_cost_booking_id = getObjectKeys().indexOf("cost_booking_id");
      }
      return index_cost_booking_id;
    }
    /**
     * Each reference column has an abstract per-column check for subclasses to implement, in the
     * same form as the checkDeletionForColumnBlvPositionId calls made on dependents above.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnCostBookingId(DeletionCheckResultEntry currentObjectEntry);
    protected PersistentEMPSObject getCostBookingId () {
        final int index = this.getCostBookingIdIndex();
        // The column holds only the Long id. A null id gives null without calling getObject; any
        // other id is resolved, for example 42 becomes getObject(42L).
        Long id = (Long)this.getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    protected void setCostBookingId(PersistentEMPSObject newObj) {
        // Null clears the reference. Otherwise only newObj.getId() is kept, and getCostBookingId
        // loads the object again from that id.
        if(newObj == null){
            setDataElement("cost_booking_id", null);
        }
        else {
            setDataElement("cost_booking_id", newObj.getId());
        }
    }

    private static int index_blv_id = Integer.MAX_VALUE;
    private int getBlvIdIndex(){
      if(index_blv_id == Integer.MAX_VALUE){
          index_blv_id = getObjectKeys().indexOf("blv_id");
      }
      return index_blv_id;
    }
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlvId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Same id-to-object lookup as getCostBookingId, for the blv_id column.
     */
    protected PersistentEMPSObject getBlvId () {
        final int index = this.getBlvIdIndex();
        Long id = (Long)this.getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }
    protected void setBlvId(PersistentEMPSObject newObj) {
        if(newObj == null){
            setDataElement("blv_id", null);
        }
        else {
            setDataElement("blv_id", newObj.getId());
        }
    }

    private static int index_positionstext = Integer.MAX_VALUE;
    private int getPositionstextIndex(){
      if(index_positionstext == Integer.MAX_VALUE){
          index_positionstext = getObjectKeys().indexOf("positionstext");
      }
      return index_positionstext;
    }
    public String getPositionstext () {
        final int index = getPositionstextIndex();
        return (String)getDataElement(index);
    }
    public void setPositionstext(String positionstext) {
        setDataElement("positionstext", positionstext);
    }

    private static int index_kundentermin = Integer.MAX_VALUE;
    private int getKundenterminIndex(){
      if(index_kundentermin == Integer.MAX_VALUE){
          index_kundentermin = getObjectKeys().indexOf("kundentermin");
      }
      return index_kundentermin;
    }
    public de.belnevex.base.util.DateUtil getKundentermin () {
        final int index = getKundenterminIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setKundentermin(Date kundentermin) {
        // A plain Date is not stored as given: it is wrapped in DateUtil and the result of
        // getOnlyDate is stored. Null skips the wrapper and is stored as null.
        if(kundentermin != null){
          setDataElement("kundentermin", new de.belnevex.base.util.DateUtil(kundentermin).getOnlyDate());
        }
        else {
          setDataElement("kundentermin", null);
        }
    }

    private static int index_plantermin = Integer.MAX_VALUE;
    private int getPlanterminIndex(){
      if(index_plantermin == Integer.MAX_VALUE){
          index_plantermin = getObjectKeys().indexOf("plantermin");
      }
      return index_plantermin;
    }
    public de.belnevex.base.util.DateUtil getPlantermin () {
        final int index = getPlanterminIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setPlantermin(Date plantermin) {
        // Same conversion as setKundentermin; a null date is stored as null.
        if(plantermin != null){
          setDataElement("plantermin", new de.belnevex.base.util.DateUtil(plantermin).getOnlyDate());
        }
        else {
          setDataElement("plantermin", null);
        }
    }

    private static int index_liefertermin = Integer.MAX_VALUE;
    private int getLieferterminIndex(){
      if(index_liefertermin == Integer.MAX_VALUE){
          index_liefertermin = getObjectKeys().indexOf("liefertermin");
      }
      return index_liefertermin;
    }
    public de.belnevex.base.util.DateUtil getLiefertermin () {
        final int index = getLieferterminIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
    public void setLiefertermin(Date liefertermin) {
        // Same conversion as setKundentermin, applied to liefertermin.
        if(liefertermin != null){
          setDataElement("liefertermin", new de.belnevex.base.util.DateUtil(liefertermin).getOnlyDate());
        }
        else {
          setDataElement("liefertermin", null);
        }
    }

    private static int index_eintragswert = Integer.MAX_VALUE;
    private int getEintragswertIndex(){
      if(index_eintragswert == Integer.MAX_VALUE){
          index_eintragswert = getObjectKeys().indexOf("eintragswert");
      }
      return index_eintragswert;
    }
    /**
     * Value and price columns (eintragswert, kundenpreis, einkaufspreis, listenpreis) are kept as
     * boxed Long, so a null element comes back as null rather than 0.
     */
    public Long getEintragswert () {
        final int index = getEintragswertIndex();
        return (Long)getDataElement(index);
    }
    public void setEintragswert(Long eintragswert) {
        setDataElement("eintragswert", eintragswert);
    }

    private static int index_kundenpreis = Integer.MAX_VALUE;
    private int getKundenpreisIndex(){
      if(index_kundenpreis == Integer.MAX_VALUE){
          index_kundenpreis = getObjectKeys().indexOf("kundenpreis");
      }
      return index_kundenpreis;
    }
    public Long getKundenpreis () {
        final int index = getKundenpreisIndex();
        return (Long)getDataElement(index);
    }
    public void setKundenpreis(Long kundenpreis) {
        setDataElement("kundenpreis", kundenpreis);
    }

    private static int index_einkaufspreis = Integer.MAX_VALUE;
    private int getEinkaufspreisIndex(){
      if(index_einkaufspreis == Integer.MAX_VALUE){
          index_einkaufspreis = getObjectKeys().indexOf("einkaufspreis");
      }
      return index_einkaufspreis;
    }
    public Long getEinkaufspreis () {
        final int index = getEinkaufspreisIndex();
        return (Long)getDataElement(index);
    }
    public void setEinkaufspreis(Long einkaufspreis) {
        setDataElement("einkaufspreis", einkaufspreis);
    }

    private static int index_listenpreis = Integer.MAX_VALUE;
    private int getListenpreisIndex(){
      if(index_listenpreis == Integer.MAX_VALUE){
          index_listenpreis = getObjectKeys().indexOf("listenpreis");
      }
      return index_listenpreis;
    }
    public Long getListenpreis () {
        final int index = getListenpreisIndex();
        return (Long)getDataElement(index);
    }
    public void setListenpreis(Long listenpreis) {
        setDataElement("listenpreis", listenpreis);
    }

    private static int index_menge = Integer.MAX_VALUE;
    private int getMengeIndex(){
      if(index_menge == Integer.MAX_VALUE){
          index_menge = getObjectKeys().indexOf("menge");
      }
      return index_menge;
    }
    /**
     * Boxed Integer, so a null quantity passes through unchanged, unlike
     * BreaksBean.getAbzugsvariante, which unboxes.
     */
    public Integer getMenge () {
        final int index = getMengeIndex();
        return (Integer)getDataElement(index);
    }
    public void setMenge(Integer menge) {
        setDataElement("menge", menge);
    }

    private static int index_artikelname = Integer.MAX_VALUE;
    private int getArtikelnameIndex(){
      if(index_artikelname == Integer.MAX_VALUE){
          index_artikelname = getObjectKeys().indexOf("artikelname");
      }
      return index_artikelname;
    }
    public String getArtikelname () {
        final int index = getArtikelnameIndex();
        return (String)getDataElement(index);
    }
    public void setArtikelname(String artikelname) {
        setDataElement("artikelname", artikelname);
    }

    private static int index_artikelnummer = Integer.MAX_VALUE;
    private int getArtikelnummerIndex(){
      if(index_artikelnummer == Integer.MAX_VALUE){
          index_artikelnummer = getObjectKeys().indexOf("artikelnummer");
      }
      return index_artikelnummer;
    }
    /**
     * As with the other plain columns, the index is cached on first use, while the setter looks
     * the column up by name on every call.
     */
    public String getArtikelnummer () {
        final int index = getArtikelnummerIndex();
        return (String)getDataElement(index);
    }
    public void setArtikelnummer(String artikelnummer) {
        setDataElement("artikelnummer", artikelnummer);
    }

}
