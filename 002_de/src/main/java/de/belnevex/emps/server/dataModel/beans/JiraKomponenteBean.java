/*
 * Gives typed access to a row of the jira_komponente table and checks what deleting it would
 * affect. The deletion check loads the jira_vorgang_komponente rows that depend on this one
 * through komponente_id. It asks each row for its own result entry, recurses into that row, and
 * then passes on to the superclass. Getters read data elements at indexes cached once per class,
 * setters write by column name, and projekt_id is stored as an id but exposed as an object.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;






public abstract class JiraKomponenteBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements JiraKomponenteBeanConstants
{
    @Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){

        // A cancellation before any work skips both the scan of dependents and the superclass
        // check.
        if (this.getAsync().isCancelled())
            return;

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the dependents inside the flag handler's withoutAnyFlag scope. The same
				// table name is resolved twice: once for the list type and once for the dependency
				// on komponente_id.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang_komponente"), getDependancy(getTypeForTable("jira_vorgang_komponente"), "komponente_id").getDependencies());
					for(PersistentAdmileoObject jira_vorgang_komponente : dependedObjects){
						// Cancellation is checked again for each dependent. The return ends only
						// the lambda, so the remaining rows are skipped, but invokeAll and the
						// superclass check still run.
						if (getAsync().isCancelled())
							return;
						final DeletionCheckResultEntry child = ((JiraVorgangKomponenteBean)jira_vorgang_komponente).checkDeletionForColumnKomponenteId(currentObjectEntry);
						// The check recurses into a dependent only when addChild returns true for
						// that dependent's entry.
						if(currentObjectEntry.addChild(child))
							jira_vorgang_komponente.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});


        // Returns once the single action has completed, so the superclass check runs after all
        // children have been added.
        RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


    /**
     * Static index cache shared by all instances. Integer.MAX_VALUE means unresolved, and a key
     * missing from getObjectKeys is cached as -1.
     */
    private static int descriptionIndex = Integer.MAX_VALUE;
    
    private int getDescriptionIndex() {
        if (descriptionIndex == Integer.MAX_VALUE) {
            descriptionIndex = this.getObjectKeys().indexOf(SPALTE_DESCRIPTION);
        }
        return descriptionIndex;
    }
    
    public String getDescription(){
		int index = getDescriptionIndex();
        return (String) getDataElement(index);
    }
        
    public void setDescription(String description) 
	{
        setDataElement(SPALTE_DESCRIPTION, description, false);
    }

    private static int jiraKomponenteIdIndex = Integer.MAX_VALUE;
    
    private int getJiraKomponenteIdIndex() {
        if (jiraKomponenteIdIndex == Integer.MAX_VALUE) {
            jiraKomponenteIdIndex = this.getObjectKeys().indexOf(SPALTE_JIRA_KOMPONENTE_ID);
        }
        return jiraKomponenteIdIndex;
    }
    
    public Long getJiraKomponenteId(){
		int index = getJiraKomponenteIdIndex();
        return (Long) getDataElement(index);
    }
        
    public void setJiraKomponenteId(Long jiraKomponenteId) 
	{
        setDataElement(SPALTE_JIRA_KOMPONENTE_ID, jiraKomponenteId, false);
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

    private static int projektIdIndex = Integer.MAX_VALUE;
    
    private int getProjektIdIndex() {
        if (projektIdIndex == Integer.MAX_VALUE) {
            projektIdIndex = this.getObjectKeys().indexOf(SPALTE_PROJEKT_ID);
        }
        return projektIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry parentEntry);

    protected PersistentEMPSObject getProjektId(){
		int index = getProjektIdIndex();
	    Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
        
    protected void setProjektId(final PersistentEMPSObject newObj) 
	{
        if (newObj == null){
            setDataElement(SPALTE_PROJEKT_ID, null, true);
        }
        else{
            setDataElement(SPALTE_PROJEKT_ID, newObj.getId(), true);
        }
    }

}
