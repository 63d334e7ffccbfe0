/*
 * Stands in for an ordering node by answering the IOrdnungsknoten getters from two loose values, a
 * minimum and a maximum object. Each typed getter passes one of them through get, which hands it
 * back only when it is an instance of the requested type and otherwise yields null, so a node
 * answers only the getters that match what it was built with. The range getters turn a Date into a
 * year-month-day long before falling back to a Long. The tree getters describe a lone node: no
 * parent, no children, id -1 and no Typ.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Platzhalterknoten, der seine Werte aus einem Min- und einem Max-Objekt liefert
 */
class DummyOrdnungsknoten implements IOrdnungsknoten {

    /**
     * Source for the criterion getters and for all list getters, besides the min-side range
     * values.
     */
    private final Object wertMin;
    private final Object wertMax;

    public DummyOrdnungsknoten(Object wertMin, Object wertMax) {
        this.wertMin = wertMin;
        this.wertMax = wertMax;
    }

    @Override
    public Company getAuftraggeber() {
        return get(Company.class, wertMin);
    }

    @Override
    public List<? extends IOrdnungsknoten> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public Boolean getIsgarantie() {
        return get(Boolean.class, wertMin);
    }

    @Override
    public IOrdnungsknoten getParent() {
        return null;
    }

    @Override
    public Projekttyp getProjektTyp() {
        return get(Projekttyp.class, wertMin);
    }

    @Override
    public Long getWertMax() {
        Date date = getWertMaxAsDate();
        if (date != null) {
            return longFromDate(date);
        }
        return get(Long.class, wertMax);
    }

    @Override
    public Date getWertMaxAsDate() {
        return get(Date.class, wertMax);
    }

    @Override
    public String getWertMaxAsString() {
        return get(String.class, wertMax);
    }

    /**
     * The unchecked cast is guarded by isAssignableFrom, so instances of subclasses match too; a
     * null or differently typed value gives null instead of a ClassCastException.
     */
    private <T> T get(Class<T> clazz, Object obj) {
        if (obj != null && clazz.isAssignableFrom(obj.getClass())) return (T)obj;
        return null;
    }

    @Override
    public Long getWertMin() {
        // A List in wertMin makes this return 0 before the Date and Long checks are tried.
        List ret = get(List.class, wertMin);
        if (ret != null) return 0L;

        Date date = getWertMinAsDate();
        if (date != null) {
            return longFromDate(date);
        }
        return get(Long.class, wertMin);
    }

    @Override
    public Date getWertMinAsDate() {
        return get(Date.class, wertMin);
    }

    @Override
    public String getWertMinAsString() {
        return get(String.class, wertMin);
    }

    /**
     * Computes year*10000 + month*100 + day in the default time zone; Calendar.MONTH counts from
     * zero, so day 15 of the third month of year Y gives Y*10000 + 215.
     */
    private long longFromDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    public long getId() {
        return -1;
    }

    @Override
    public List<Geschaeftsbereich> getGeschaeftsbereiche() {
        // All six list getters return the same wertMin list whatever element type they declare;
        // the element type is never checked.
        return get(List.class, wertMin);
    }

    @Override
    public List<BuCode> getBuCodes() {
        return get(List.class, wertMin);
    }

    @Override
    public List<Filterkriterium1> getFilterkriterien1() {
        return get(List.class, wertMin);
    }

    @Override
    public List<ProjektUntertyp> getProjektUntertypen() {
        return get(List.class, wertMin);
    }

    @Override
    public List<Location> getStandorte() {
        return get(List.class, wertMin);
    }

    @Override
    public List<Vkgruppe> getVkGruppen() {
        return get(List.class, wertMin);
    }

    @Override
    public Ordnungsknoten.Typ getTyp() {
        return null;
    }

}
