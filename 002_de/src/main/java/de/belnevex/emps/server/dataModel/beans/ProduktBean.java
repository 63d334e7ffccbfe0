/*
 * Maps one row of the produkt table onto typed accessors. Getters read a value by its position in
 * getObjectKeys(), and setters write by column name through setDataElement. Each column's position
 * is looked up on first read and kept in a static field, so all instances share one cached index
 * per column. checkDeletion first walks the angebotskalkulationsposition objects reached through
 * the produkt_id dependency, adding a child entry for each and recursing into it. Only then does
 * it hand over to the superclass check, and the async job's cancel flag is polled before the walk
 * and for each position.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProduktBean extends PersistentAdmileoObject implements ProduktBeanConstants {

	/**
	 * Runs the dependent walk as one RecursiveAction and waits for it through invokeAll, so
	 * super.checkDeletion sees currentObjectEntry with the position children already attached.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A job cancelled before the start returns at once: no children are added and the
		// superclass check is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Both lookups first resolve the table name to its type, and the whole
					// dependent list is loaded eagerly through getGreedyList before the loop
					// starts.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("angebotskalkulationsposition"), getDependancy(getTypeForTable("angebotskalkulationsposition"), "produkt_id").getDependencies());
					for (PersistentAdmileoObject angebotskalkulationsposition : dependedObjects) {
						if (getAsync().isCancelled()) {
							// This return only leaves the lambda and so the action; invokeAll then
							// returns and super.checkDeletion still runs with the children
							// collected so far.
							return;
						}
						
						// Each element is cast to AngebotskalkulationspositionBean, so the list
						// must hold only that bean type; the position itself builds the entry for
						// its produkt_id link.
						DeletionCheckResultEntry child = ((AngebotskalkulationspositionBean)angebotskalkulationsposition).checkDeletionForColumnProduktId(currentObjectEntry);
						// The walk descends into a position's own dependents only when addChild
						// accepts the entry; a rejected entry is not expanded here.
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulationsposition.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
			
		});
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		   
    /**
     * Integer.MAX_VALUE marks the position as not yet looked up; once a position is stored, every
     * instance reuses it without searching the key list again.
     */
    private static int dauerIndex = Integer.MAX_VALUE;
    
    /**
     * Example: if dauer were the third key, the first call stores 2 and later calls on any
     * instance return 2 directly; whatever indexOf yields is kept, including a not-found result.
     */
    private int getDauerIndex() {
        if (ProduktBean.dauerIndex == Integer.MAX_VALUE) {
            ProduktBean.dauerIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_DAUER); 
        }

        return ProduktBean.dauerIndex;
    }

    public Integer getDauer() {
        int index = getDauerIndex();
        // The stored value is cast to Integer; a null column value comes back as null.
        return (Integer)getDataElement(index); 
    }

    public void setDauer(Integer dauer) {
        // Writes go by column name, not by the cached position, and pass false as the last
        // argument, unlike the id-reference setters in the sibling beans, which pass true.
        setDataElement(ProduktBeanConstants.SPALTE_DAUER, dauer, false);
    }
    

    private static int einheitIndex = Integer.MAX_VALUE;
    
    private int getEinheitIndex() {
        if (ProduktBean.einheitIndex == Integer.MAX_VALUE) {
            ProduktBean.einheitIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_EINHEIT); 
        }

        return ProduktBean.einheitIndex;
    }

    public String getEinheit() {
        int index = getEinheitIndex();
        return (String)getDataElement(index); 
    }

    public void setEinheit(String einheit) {
        setDataElement(ProduktBeanConstants.SPALTE_EINHEIT, einheit, false);
    }
    

    private static int herstellkostenIndex = Integer.MAX_VALUE;
    
    private int getHerstellkostenIndex() {
        if (ProduktBean.herstellkostenIndex == Integer.MAX_VALUE) {
            ProduktBean.herstellkostenIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_HERSTELLKOSTEN); 
        }

        return ProduktBean.herstellkostenIndex;
    }

    public Double getHerstellkosten() {
        int index = getHerstellkostenIndex();
        return (Double)getDataElement(index); 
    }

    public void setHerstellkosten(Double herstellkosten) {
        setDataElement(ProduktBeanConstants.SPALTE_HERSTELLKOSTEN, herstellkosten, false);
    }
    

    private static int preisIndex = Integer.MAX_VALUE;
    
    private int getPreisIndex() {
        if (ProduktBean.preisIndex == Integer.MAX_VALUE) {
            ProduktBean.preisIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_PREIS); 
        }

        return ProduktBean.preisIndex;
    }

    public Double getPreis() {
        int index = getPreisIndex();
        return (Double)getDataElement(index); 
    }

    public void setPreis(Double preis) {
        // Same pattern as the other setters: the boxed Double, null included, is handed straight
        // to setDataElement.
        setDataElement(ProduktBeanConstants.SPALTE_PREIS, preis, false);
    }
    

    private static int produktKategorieIndex = Integer.MAX_VALUE;
    
    private int getProduktKategorieIndex() {
        if (ProduktBean.produktKategorieIndex == Integer.MAX_VALUE) {
            ProduktBean.produktKategorieIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_PRODUKT_KATEGORIE); 
        }

        return ProduktBean.produktKategorieIndex;
    }

    public String getProduktKategorie() {
        int index = getProduktKategorieIndex();
        return (String)getDataElement(index); 
    }

    public void setProduktKategorie(String produktKategorie) {
        setDataElement(ProduktBeanConstants.SPALTE_PRODUKT_KATEGORIE, produktKategorie, false);
    }
    

    private static int umsatzsteuerIndex = Integer.MAX_VALUE;
    
    private int getUmsatzsteuerIndex() {
        if (ProduktBean.umsatzsteuerIndex == Integer.MAX_VALUE) {
            ProduktBean.umsatzsteuerIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_UMSATZSTEUER); 
        }

        return ProduktBean.umsatzsteuerIndex;
    }

    public Double getUmsatzsteuer() {
        int index = getUmsatzsteuerIndex();
        return (Double)getDataElement(index); 
    }

    public void setUmsatzsteuer(Double umsatzsteuer) {
        setDataElement(ProduktBeanConstants.SPALTE_UMSATZSTEUER, umsatzsteuer, false);
    }
    

    private static int zielGewinnProzentIndex = Integer.MAX_VALUE;
    
    private int getZielGewinnProzentIndex() {
        if (ProduktBean.zielGewinnProzentIndex == Integer.MAX_VALUE) {
            ProduktBean.zielGewinnProzentIndex = getObjectKeys().indexOf(ProduktBeanConstants.SPALTE_ZIEL_GEWINN_PROZENT); 
        }

        return ProduktBean.zielGewinnProzentIndex;
    }

    public Double getZielGewinnProzent() {
        int index = getZielGewinnProzentIndex();
        return (Double)getDataElement(index); 
    }

    public void setZielGewinnProzent(Double zielGewinnProzent) {
        setDataElement(ProduktBeanConstants.SPALTE_ZIEL_GEWINN_PROZENT, zielGewinnProzent, false);
    }
         
}
