/*
 * Gives typed access to a row of the jira_prioritaet table and checks what deleting it would
 * affect. The check loads the jira_vorgang rows listed as dependents through prioritaet_id and
 * gets each row's entry from checkDeletionForColumnPrioritaetId. It recurses into the rows that
 * addChild accepts, then passes on to the superclass. The name and jira_prioritaet_id columns are
 * read at indexes cached once per class and written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;






public abstract class JiraPrioritaetBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements JiraPrioritaetBeanConstants
{
    @Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){

        // A cancelled run returns before scanning dependents or calling the superclass.
        if (this.getAsync().isCancelled())
            return;

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang"), getDependancy(getTypeForTable("jira_vorgang"), "prioritaet_id").getDependencies());
					for(PersistentAdmileoObject jira_vorgang : dependedObjects){
						// Checked again for each dependent. The return ends only the lambda, so
						// the superclass check still follows.
						if (getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnPrioritaetId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
							jira_vorgang.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});


        RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


    /**
     * Integer.MAX_VALUE marks the index as unresolved. Because the field is static, the first
     * lookup is reused by every instance.
     */
    private static int jiraPrioritaetIdIndex = Integer.MAX_VALUE;
    
    private int getJiraPrioritaetIdIndex() {
        if (jiraPrioritaetIdIndex == Integer.MAX_VALUE) {
            jiraPrioritaetIdIndex = this.getObjectKeys().indexOf(SPALTE_JIRA_PRIORITAET_ID);
        }
        return jiraPrioritaetIdIndex;
    }
    
    /**
     * May return null, because the Long is only cast and not unboxed.
     */
    public Long getJiraPrioritaetId(){
		int index = getJiraPrioritaetIdIndex();
        return (Long) getDataElement(index);
    }
        
    public void setJiraPrioritaetId(Long jiraPrioritaetId) 
	{
        setDataElement(SPALTE_JIRA_PRIORITAET_ID, jiraPrioritaetId, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }
    
    @Override
    public String getName(){
		int index = getNameIndex();
        return (String) getDataElement(index);
    }
        
    public void setName(String name) 
	{
        setDataElement(SPALTE_NAME, name, false);
    }

}
