/*
 * Gives typed access to one workflow edge row, which links a predecessor object to a successor
 * object and holds a choice name, a description, a sort index and the chosen and positive flags.
 * Each getter finds its column's position in getObjectKeys once, caches that position in a static
 * field, and reads the value with getDataElement. Setters write by column name through
 * setDataElement. The reference columns store a Long id, which getObject turns back into an
 * object. Subclasses supply the per-column deletion checks for the two reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class WorkflowEdgeBean extends PersistentAdmileoObject implements WorkflowEdgeBeanConstants
{
           @Override
                public void checkDeletion(ForkJoinPool forkJoinPool,
                                DeletionCheckResultEntry currentObjectEntry)
                {
                   // A cancelled asynchronous check returns at once, so neither the collected
                   // actions nor the inherited check run for this object.
                   if(this.getAsync().isCancelled())
                     return;

                     List<RecursiveAction> actions = new ArrayList<>();

                     // invokeAll blocks until every collected action has finished, so those
                     // actions complete before the inherited deletion check starts.
                     RecursiveAction.invokeAll(actions);

                    super.checkDeletion(forkJoinPool, currentObjectEntry);
                }

                /**
                 * This static cache of the column's position is shared by all instances of every
                 * subclass, and Integer.MAX_VALUE marks it as not yet looked up. The cache relies
                 * on getObjectKeys listing the columns in the same order for each instance.
                 */
                private static int CHOICE_DESCRIPTION_IDX = Integer.MAX_VALUE;

                private int getChoiceDescriptionIndex()
                {
                    // The lookup runs only while the sentinel is still set. After the first call,
                    // whatever indexOf returned, including a not-found result, is returned
                    // directly.
                    if (CHOICE_DESCRIPTION_IDX == Integer.MAX_VALUE)
                    {
                        CHOICE_DESCRIPTION_IDX = getObjectKeys().indexOf(SPALTE_CHOICE_DESCRIPTION);
                    }

                    return CHOICE_DESCRIPTION_IDX;
                }

                public String getChoiceDescription()
                {
                    int index = getChoiceDescriptionIndex();
                    // The raw value is cast to String, so a stored value of another type throws
                    // ClassCastException.
                    return(String) getDataElement(index);
                }

                public void setChoiceDescription(String choiceDescription)
                {
                    // This writes by column name rather than by the cached index. Every
                    // plain-value setter here passes false as the last argument, while the two
                    // reference setters pass true.
                    setDataElement(SPALTE_CHOICE_DESCRIPTION, choiceDescription, false);
                }

                private static int CHOICE_NAME_IDX = Integer.MAX_VALUE;

                private int getChoiceNameIndex()
                {
                    if (CHOICE_NAME_IDX == Integer.MAX_VALUE)
                    {
                        CHOICE_NAME_IDX = getObjectKeys().indexOf(SPALTE_CHOICE_NAME);
                    }

                    return CHOICE_NAME_IDX;
                }

                public String getChoiceName()
                {
                    int index = getChoiceNameIndex();
                    return(String) getDataElement(index);
                }

                public void setChoiceName(String choiceName)
                {
                    setDataElement(SPALTE_CHOICE_NAME, choiceName, false);
                }

                private static int CHOICE_SORT_INDEX_IDX = Integer.MAX_VALUE;

                private int getChoiceSortIndexIndex()
                {
                    if (CHOICE_SORT_INDEX_IDX == Integer.MAX_VALUE)
                    {
                        CHOICE_SORT_INDEX_IDX = getObjectKeys().indexOf(SPALTE_CHOICE_SORT_INDEX);
                    }

                    return CHOICE_SORT_INDEX_IDX;
                }

                public Long getChoiceSortIndex()
                {
                    int index = getChoiceSortIndexIndex();
                    // The return type is a boxed Long, so a stored null comes back as null.
                    return(Long) getDataElement(index);
                }

                public void setChoiceSortIndex(Long choiceSortIndex)
                {
                    setDataElement(SPALTE_CHOICE_SORT_INDEX, choiceSortIndex, false);
                }

                private static int IS_CHOSEN_IDX = Integer.MAX_VALUE;

                private int getIsChosenIndex()
                {
                    if (IS_CHOSEN_IDX == Integer.MAX_VALUE)
                    {
                        IS_CHOSEN_IDX = getObjectKeys().indexOf(SPALTE_IS_CHOSEN);
                    }

                    return IS_CHOSEN_IDX;
                }

                public boolean getIsChosen()
                {
                    int index = getIsChosenIndex();
                    // Unboxing a stored null throws NullPointerException. getIsPositiv differs
                    // here, because it returns the Boolean as stored.
                    return(boolean)(Boolean)getDataElement(index);
                }

                public void setIsChosen(boolean isChosen)
                {
                    // The primitive argument is autoboxed to Boolean before it is stored, so this
                    // setter can never write null.
                    setDataElement(SPALTE_IS_CHOSEN, isChosen, false);
                }

                private static int IS_POSITIV_IDX = Integer.MAX_VALUE;

                private int getIsPositivIndex()
                {
                    if (IS_POSITIV_IDX == Integer.MAX_VALUE)
                    {
                        IS_POSITIV_IDX = getObjectKeys().indexOf(SPALTE_IS_POSITIV);
                    }

                    return IS_POSITIV_IDX;
                }

                public Boolean getIsPositiv()
                {
                    int index = getIsPositivIndex();
                    return(Boolean) getDataElement(index);
                }

                public void setIsPositiv(Boolean isPositiv)
                {
                    setDataElement(SPALTE_IS_POSITIV, isPositiv, false);
                }

                private static int PREDECESSOR_ID_IDX = Integer.MAX_VALUE;

                private int getPredecessorIdIndex()
                {
                    if (PREDECESSOR_ID_IDX == Integer.MAX_VALUE)
                    {
                        PREDECESSOR_ID_IDX = getObjectKeys().indexOf(SPALTE_PREDECESSOR_ID);
                    }

                    return PREDECESSOR_ID_IDX;
                }

                /**
                 * Subclasses implement the deletion check for the predecessor column, given the
                 * entry of the object being checked.
                 */
                public abstract DeletionCheckResultEntry checkDeletionForColumnPredecessorId(DeletionCheckResultEntry currentObjectEntry);

                protected de.belnevex.emps.server.base.PersistentEMPSObject getPredecessorId()
                {
                    int index = getPredecessorIdIndex();
                    // The column holds only the referenced object's id, which getObject resolves.
                    // A null id gives null without any lookup, and a stored id of 42 returns
                    // getObject(42).
                    Long id = (Long) getDataElement(index);
                    return((id != null) ? getObject(id) : null);
                }

                protected void setPredecessorId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
                {
                    // Null clears the reference. Otherwise only newObj.getId() is stored, so this
                    // bean keeps the id and not the object.
                    if (newObj == null)
                    {
                        setDataElement(SPALTE_PREDECESSOR_ID, null, true);
                    }
                    else
                    {
                        setDataElement(SPALTE_PREDECESSOR_ID, newObj.getId(), true);
                    }
                }

                private static int SUCCESSOR_ID_IDX = Integer.MAX_VALUE;

                private int getSuccessorIdIndex()
                {
                    if (SUCCESSOR_ID_IDX == Integer.MAX_VALUE)
                    {
                        SUCCESSOR_ID_IDX = getObjectKeys().indexOf(SPALTE_SUCCESSOR_ID);
                    }

                    return SUCCESSOR_ID_IDX;
                }

                /**
                 * Subclasses implement the deletion check for the successor column, in the same
                 * way as for the predecessor column.
                 */
                public abstract DeletionCheckResultEntry checkDeletionForColumnSuccessorId(DeletionCheckResultEntry currentObjectEntry);

                protected de.belnevex.emps.server.base.PersistentEMPSObject getSuccessorId()
                {
                    int index = getSuccessorIdIndex();
                    Long id = (Long) getDataElement(index);
                    // This resolves the id the same way as getPredecessorId: a null id yields
                    // null, and any other id is looked up with getObject.
                    return((id != null) ? getObject(id) : null);
                }

                protected void setSuccessorId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
                {
                    // The same rule as setPredecessorId applies: null clears the column, and
                    // otherwise the object's id is written with the true flag.
                    if (newObj == null)
                    {
                        setDataElement(SPALTE_SUCCESSOR_ID, null, true);
                    }
                    else
                    {
                        setDataElement(SPALTE_SUCCESSOR_ID, newObj.getId(), true);
                    }
                }

}
