/*
 * Represents a record of the a_xml_exportfilter table. Before deletion, checkDeletion walks in one
 * fork/join task the xml_vorlage records that reference it through a_xml_exportfilter_id, recurses
 * into each accepted record, and then passes the same result entry to the base class. Getters read
 * name, beschreibung and java_constant by column positions that are cached once in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AXmlExportfilterBean extends PersistentAdmileoObject implements AXmlExportfilterBeanConstants   {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// If the check is cancelled, nothing further runs, including the base class check.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AXmlExportfilterBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						// The xml_vorlage records are listed by the dependency on their
						// a_xml_exportfilter_id column.
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AXmlExportfilterBean.this.getGreedyList(
							AXmlExportfilterBean.this.getTypeForTable("xml_vorlage")
					        , AXmlExportfilterBean.this.getDependancy(
					        		AXmlExportfilterBean.this.getTypeForTable("xml_vorlage")
					        		, "a_xml_exportfilter_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject xml_vorlage: dependedObjects) {
						if(AXmlExportfilterBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((XmlVorlageBean)xml_vorlage).checkDeletionForColumnAXmlExportfilterId(currentObjectEntry);
						// Each record is cast to XmlVorlageBean to build its child entry, and its
						// dependents are walked only if addChild accepts that entry.
						if(currentObjectEntry.addChild(child)) {
							xml_vorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Waits for the task to finish before the base class check runs on the same entry.
		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



    /**
     * The static cache is filled by the first instance that reads it and reused by all others. A
     * missing key stays cached as -1.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
    	if(beschreibungIndex == Integer.MAX_VALUE) {
    		beschreibungIndex = this.getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    	}
    	return beschreibungIndex;
    }
    /**
     * Overrides a supertype method and answers from the beschreibung column.
     */
    @Override
    public String  getBeschreibung() {
    	final int index = getBeschreibungIndex();
    	return  (String)this.getDataElement(index);
    } 
    public void setBeschreibung(String beschreibung) {
    	this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    private static int javaConstantIndex = Integer.MAX_VALUE;
    private int getJavaConstantIndex() {
    	if(javaConstantIndex == Integer.MAX_VALUE) {
    		javaConstantIndex = this.getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
    	}
    	return javaConstantIndex;
    }
    public long  getJavaConstant() {
    	final int index = getJavaConstantIndex();
    	// Unboxing throws NullPointerException if java_constant is null.
    	return  ((Long)this.getDataElement(index));
    } 
    public void setJavaConstant(long javaConstant) {
    	this.setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
    	if(nameIndex == Integer.MAX_VALUE) {
    		nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
    	}
    	return nameIndex;
    }
    @Override
    public String  getName() {
    	final int index = getNameIndex();
    	return  (String)this.getDataElement(index);
    } 
    public void setName(String name) {
    	this.setDataElement(SPALTE_NAME, name, false);
    }


}
