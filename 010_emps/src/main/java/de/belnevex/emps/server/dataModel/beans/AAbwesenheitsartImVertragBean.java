/*
 * Base bean for rows of a_abwesenheitsart_im_vertrag, built the same way as the an_tag bean: typed
 * accessors over PersistentAdmileoObject's data elements, with column positions cached per class.
 * Its deletion check walks the workcontract rows that reference a row through
 * a_abwesenheitsart_im_vertrag_id before the inherited check runs. Every setter here writes
 * through setDataElement. Every getter returns a reference type, so null values pass through
 * unchanged.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAbwesenheitsartImVertragBean extends PersistentAdmileoObject implements AAbwesenheitsartImVertragBeanConstants {


   /**
    * Skips all work if the async job is cancelled. Otherwise the single workcontract task runs
    * through invokeAll and must finish before super.checkDeletion is called on the same entry.
    */
   @Override
   public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
   {
      if (getAsync().isCancelled())
         return;

      List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

      // workcontract.a_abwesenheitsart_im_vertrag_id
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            // Each workcontract row found through the dependency for
            // a_abwesenheitsart_im_vertrag_id is cast to WorkcontractBean and asked for its child
            // entry. The walk recurses into that row only when addChild accepts the entry.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "a_abwesenheitsart_im_vertrag_id").getDependencies());
            for (PersistentAdmileoObject workcontract : dependedObjects) {
               if (getAsync().isCancelled())
                  return;
               DeletionCheckResultEntry child = ((WorkcontractBean) workcontract).checkDeletionForColumnAAbwesenheitsartImVertragId(currentObjectEntry);
               if (currentObjectEntry.addChild(child)) {
                  workcontract.checkDeletion(forkJoinPool, child);
               }

            }
         }
      });

      RecursiveAction.invokeAll(actions);
      super.checkDeletion(forkJoinPool, currentObjectEntry);
   }


   /**
    * Column positions are cached in static fields, with Integer.MAX_VALUE marking a position not
    * yet looked up. These fields are shared by all objects of this class and its subclasses, and a
    * missing column caches -1.
    */
   private static int farbeIndex = Integer.MAX_VALUE;
   private int getFarbeIndex() {
      if (farbeIndex == Integer.MAX_VALUE) {
         farbeIndex = getObjectKeys().indexOf(SPALTE_FARBE);
      }
      return farbeIndex;
   }

   public String getFarbe() {
      final int index = getFarbeIndex();
        return (String) getDataElement(index);
   }


   public void setFarbe(String farbe) {
      setDataElement(SPALTE_FARBE, farbe);
   }

   private static int javaConstantIndex = Integer.MAX_VALUE;
   private int getJavaConstantIndex() {
      if (javaConstantIndex == Integer.MAX_VALUE) {
         javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
      }
      return javaConstantIndex;
   }

   public Integer getJavaConstant() {
      final int index = getJavaConstantIndex();
        return (Integer) getDataElement(index);
   }


   public void setJavaConstant(Integer javaConstant) {
      setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
   }

   private static int valueIndex = Integer.MAX_VALUE;
   private int getValueIndex() {
      if (valueIndex == Integer.MAX_VALUE) {
         valueIndex = getObjectKeys().indexOf(SPALTE_VALUE);
      }
      return valueIndex;
   }

   public Integer getValue() {
      final int index = getValueIndex();
        return (Integer) getDataElement(index);
   }


   public void setValue(Integer value) {
      setDataElement(SPALTE_VALUE, value);
   }

   private static int ratingIndex = Integer.MAX_VALUE;
   private int getRatingIndex() {
      if (ratingIndex == Integer.MAX_VALUE) {
         ratingIndex = getObjectKeys().indexOf(SPALTE_RATING);
      }
      return ratingIndex;
   }

   /**
    * Boxed Float, so a stored null is returned as null rather than throwing.
    */
   public Float getRating() {
      final int index = getRatingIndex();
        return (Float) getDataElement(index);
   }


   public void setRating(Float rating) {
      setDataElement(SPALTE_RATING, rating);
   }

   private static int priorityIndex = Integer.MAX_VALUE;
   private int getPriorityIndex() {
      if (priorityIndex == Integer.MAX_VALUE) {
         priorityIndex = getObjectKeys().indexOf(SPALTE_PRIORITY);
      }
      return priorityIndex;
   }

   public Integer getPriority() {
      final int index = getPriorityIndex();
        return (Integer) getDataElement(index);
   }


   public void setPriority(Integer priority) {
      setDataElement(SPALTE_PRIORITY, priority);
   }




}
