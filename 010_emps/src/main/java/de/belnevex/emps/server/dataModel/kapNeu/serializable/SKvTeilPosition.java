/*
 * Holds the distributed plan cost, an optional forecast cost and a deleted flag for one partial
 * position, which may belong to one booking period. setPosition keeps the link to the parent in
 * both directions and re-sorts the parent's list by period, with entries that have no period
 * placed last. When the parent belongs to a project element, attaching, detaching, the deleted
 * flag and the plan value each clear that element's cached costs for the parent's account class. A
 * null forecast means the forecast follows the plan; the getters then return the plan value as
 * total and 0 as extra cost.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionAddedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionChangedUpdateEvent;
import de.belnevex.emps.server.dataModel.kapNeu.events.TeilpositionRemovedUpdateEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Eine {@link SKvTeilPosition} ist ein Teil einer {@link SKvPosition} und enthält die verteilten
 * Plankosten und Prognosekosten, optional bezogen auf eine Buchungsperiode.
 */
public class SKvTeilPosition extends SKvObject {
	private static final long serialVersionUID = 1007051219355667337L;
	private SKvPosition position;
    private final BuchungsPeriode buchungsPeriode;
    private final boolean isDefault;
    /**
     * Deleted entries stay in the parent's list but are left out of the parent's totals through
     * isRelevant.
     */
    private boolean isGeloescht;
    private long verteiltePlankosten;
    /**
     * Null means no separate forecast exists and the forecast equals the plan value.
     */
    private Long verteiltePrognGesamtkosten;
    
    /**
     * Copies the entity's values and id but does not set the parent; callers attach it through
     * setPosition.
     */
    public SKvTeilPosition(final KvTeilPosition teilPosition) {
    	super(teilPosition.getId());
    	
    	this.buchungsPeriode = teilPosition.getBuchungsPeriode();
    	this.isDefault = teilPosition.isDefault();
    	this.verteiltePlankosten = teilPosition.getVerteiltePlankosten();
    	this.verteiltePrognGesamtkosten = teilPosition.getVerteiltePrognGesamtkosten();
    	this.isGeloescht = teilPosition.isGeloescht();
    }
    
    public SKvTeilPosition(final BuchungsPeriode buchungsPeriode, final boolean isDefault,
    		final long verteiltePlankosten, final Long verteiltePrognGesamtkosten) {
    	
    	super(null);
    	
    	this.buchungsPeriode = buchungsPeriode;
        this.isDefault = isDefault;
        
        this.verteiltePlankosten = verteiltePlankosten;
        this.verteiltePrognGesamtkosten = verteiltePrognGesamtkosten;
        
        this.isGeloescht = false;
    }
    
    /**
     * Takes double amounts and stores them as long via KvUtils.toLong.
     */
    public SKvTeilPosition(final BuchungsPeriode buchungsPeriode, final boolean isDefault,
			final double verteiltePlankosten, final Double verteiltePrognGesamtkosten) {

		super(null);

    	this.buchungsPeriode = buchungsPeriode;
        this.isDefault = isDefault;
        
        this.verteiltePlankosten = KvUtils.toLong(verteiltePlankosten);
        this.verteiltePrognGesamtkosten = KvUtils.toLong(verteiltePrognGesamtkosten);
        
        this.isGeloescht = false;
	}

    /**
     * Copies all values and the id but not the parent, so the copy must be attached separately.
     */
    public SKvTeilPosition(final SKvTeilPosition other) {
        super(other.getPersistetObjectId());

        this.buchungsPeriode = other.buchungsPeriode;
        this.isDefault = other.isDefault;
        this.verteiltePlankosten = other.verteiltePlankosten;
        this.verteiltePrognGesamtkosten = other.verteiltePrognGesamtkosten;
        this.isGeloescht = other.isGeloescht;
    }

    public SKvPosition getPosition() {
        return this.position;
    }

    public void setPosition(final SKvPosition position) {
        // An unchanged parent returns early, which avoids removing and re-adding the same entry
        // and firing duplicate events.
        if (Objects.equals(getPosition(), position)) {
            return;
        }
        
        if (getPosition() != null) {
            // Runs before the field changes, so hasProjektElement and getPosition() here still
            // refer to the old parent.
            getPosition().getTeilPositionen().remove(this);
            
            if (this.hasProjektElement()) {
            	getPosition().getProjektElement().clearVerteiltePlankostenCache(getPosition().getSKontoKlasse());
            }
            
            getPosition().fireUpdateEvent(new TeilpositionRemovedUpdateEvent(getPosition(), this));
        }

        this.position = position;
        if (getPosition() != null) {
            getPosition().getTeilPositionen().add(this);
            // Sorts the whole list again after each add so it stays ordered by period. Example:
            // periods [null, P2, P1] with P1 before P2 become [P1, P2, null]; two entries without
            // a period compare as equal.
            Collections.sort(position.getTeilPositionen(), new Comparator<SKvTeilPosition>() {
            	@Override
                public int compare(final SKvTeilPosition o1, final SKvTeilPosition o2) {
                	
            		/* Null-Daten immer ans Ende */
            		if (o1.getBuchungsPeriode() == null && o2.getBuchungsPeriode() == null) {
            			return 0;
                	}
                	
                	if (o1.getBuchungsPeriode() == null) {
                		return 1;
                	}
                	
                	if (o2.getBuchungsPeriode() == null) {
                		return -1;
                	}

                	return o1.getBuchungsPeriode().compareTo(o2.getBuchungsPeriode());
                }
            });

            // After reassignment this checks the new parent's project element, whose cache now has
            // to include this entry.
            if (this.hasProjektElement()) {
            	getPosition().getProjektElement().clearVerteiltePlankostenCache(getPosition().getSKontoKlasse());
            }
            
            getPosition().fireUpdateEvent(new TeilpositionAddedUpdateEvent(getPosition(), this));
        }
	}

	public boolean hasPosition() {
		return getPosition() != null;
	}
	
	public boolean hasProjektElement() {
		return hasPosition() && getPosition().hasProjektElement();
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return this.buchungsPeriode;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public boolean isRelevant() {
        return !isGeloescht();
    }

    public boolean isGeloescht() {
        return this.isGeloescht;
    }

    public void setGeloescht(final boolean isGeloescht) {
        this.isGeloescht = isGeloescht;

        // Changing the flag changes which entries the parent sums, so cached totals for the
        // account class have to be dropped.
        if (this.hasProjektElement()) {
        	getPosition().getProjektElement().clearVerteiltePlankostenCache(getPosition().getSKontoKlasse());
        }
        
        fireUpdateEvent(new TeilpositionChangedUpdateEvent(this));
    }
    
    public long getVerteiltePlankosten() {
        return this.verteiltePlankosten;
    }

    public void setVerteiltePlankosten(final long verteiltePlankosten) {
    	this.verteiltePlankosten = verteiltePlankosten;

    	// Only clears a cache when the entry is attached to a parent that has a project element;
    	// otherwise only the event fires.
    	if (this.hasProjektElement()) {
        	getPosition().getProjektElement().clearVerteiltePlankostenCache(getPosition().getSKontoKlasse());
        }
    	
    	fireUpdateEvent(new TeilpositionChangedUpdateEvent(this));
    }
    
    public void setVerteiltePlankosten(final double verteiltePlankosten) {
    	setVerteiltePlankosten(KvUtils.toLong(verteiltePlankosten));
	}
    
    public double getVerteiltePlankostenAsDouble() {
    	return KvUtils.toDouble(getVerteiltePlankosten());
    }

    /**
     * Returns the stored forecast without falling back to the plan; null means it follows the
     * plan.
     */
    public Long getRealVerteiltePrognGesamtkosten() {
        return this.verteiltePrognGesamtkosten;
    }

    public void setVerteiltePrognGesamtkosten(final Long verteiltePrognGesamtkosten) {
        this.verteiltePrognGesamtkosten = verteiltePrognGesamtkosten;
        
        fireUpdateEvent(new TeilpositionChangedUpdateEvent(this));
    }

    public void setVerteiltePrognGesamtkosten(final Double verteiltePrognGesamtkosten) {
    	if (verteiltePrognGesamtkosten == null) {
        	setVerteiltePrognGesamtkosten((Long)null);
        }
    	
    	setVerteiltePrognGesamtkosten(KvUtils.toLong(verteiltePrognGesamtkosten));
	}
    
    /**
     * Nimmt die verteilten Plankosten als Wert für die verteilten Prognosekosten,
     * sollte {@link #getRealVerteiltePrognGesamtkosten()} {@code null} sein.
     *
     * @return verteilte Prognosekosten
     *
     * @see #getRealVerteiltePrognGesamtkosten()
     */
    public long getVerteiltePrognGesamtkosten() {
        // Example: plan 1000 with no stored forecast returns 1000; with a stored 1200 it returns
        // 1200.
        final long plankosten = getVerteiltePlankosten();
        final Long prognGesamtkosten = getRealVerteiltePrognGesamtkosten();

		if (prognGesamtkosten == null) {
			return plankosten;
		}

		return prognGesamtkosten;
    }

    public double getVerteiltePrognGesamtkostenAsDouble() {
        return KvUtils.toDouble(getVerteiltePrognGesamtkosten());
    }

    /**
     * Berechnet die Mehrkosten als Differenz aus Prognose und verteilten Plankosten.
     * Ist {@link #getRealVerteiltePrognGesamtkosten()} nicht gesetzt, sind die Mehrkosten 0.
     *
     * @return Differenz aus Prognosekosten und Plankosten
     *
     * @see #getRealVerteiltePrognGesamtkosten()
     */
    public long getVerteiltePrognMehrkosten() {
    	// Example: plan 1000 and stored forecast 1200 give 200; with no stored forecast the
    	// fallback makes both sides 1000, giving 0.
    	return getVerteiltePrognGesamtkosten() - getVerteiltePlankosten();
    }

    public double getVerteiltePrognMehrkostenAsDouble() {
        return KvUtils.toDouble(getVerteiltePrognMehrkosten());
    }

    /**
     * Setzt die Prognosekosten als Summe aus den übergebenen Mehrkosten und den
     * verteilten Plankosten.
     *
     * @see #getRealVerteiltePrognGesamtkosten()
     */
    public void setVerteiltePrognMehrkosten(final double verteiltePrognMehrkosten) {
    	// Adds the extra cost to the plan value in the same double unit and stores the sum as the
    	// total forecast; plan 1000 plus 200 stores 1200.
    	setVerteiltePrognGesamtkosten(verteiltePrognMehrkosten + getVerteiltePlankostenAsDouble());
    }

    /**
     * Ist die Prognose gemäß Plankosten?
     *
     * @return {@code true}, falls {@link #getRealVerteiltePrognGesamtkosten()} {@code == null} ist,
     *         ansonsten {@code false}
     */
    public boolean isPrognoseGemaessPlan() {
        return getRealVerteiltePrognGesamtkosten() == null;
    }

    /**
     * True stores null, so the forecast follows any later plan change. False stores the current
     * plan value as an explicit forecast, which stays fixed when the plan changes later.
     */
    public void setPrognoseGemaessPlan(final boolean gemaessPlan) {
        if (gemaessPlan) {
            setVerteiltePrognGesamtkosten((Long) null);
        } else {
            setVerteiltePrognGesamtkosten(getVerteiltePlankosten());
        }
    }
}
