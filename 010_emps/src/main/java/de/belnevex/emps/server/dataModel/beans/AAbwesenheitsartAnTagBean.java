/*
 * Base bean for rows of the a_abwesenheitsart_an_tag table: it exposes each column as a typed
 * getter and setter over the generic data element storage of PersistentAdmileoObject. It also
 * extends the deletion check to the three tables that reference a row through
 * a_abwesenheitsart_an_tag_id. Getters find a column by its position in getObjectKeys(), and that
 * position is cached once per class in a static field. Setters address the column by name instead.
 * checkDeletion starts one fork/join task per referencing table, waits for all of them, and only
 * then hands over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so only concrete subclasses are instantiated; the column name constants come in
 * through the implemented interface.
 */
public abstract class AAbwesenheitsartAnTagBean extends PersistentAdmileoObject implements AAbwesenheitsartAnTagBeanConstants {


   /**
    * Builds the deletion-check tree below currentObjectEntry. It returns at once, adding nothing,
    * if the async job is already cancelled. Otherwise each referencing row becomes a child entry
    * and is itself checked recursively, so the tree grows through every table that points here.
    * The forkJoinPool is passed unchanged down to those nested calls.
    */
   @Override
   public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
   {
      if (getAsync().isCancelled())
         return;

      // One task per referencing table; invokeAll below runs all three together, so they may add
      // children to currentObjectEntry at the same time.
      List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

      // abwesenheits_vorlage.a_abwesenheitsart_an_tag_id
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            // Loads the abwesenheits_vorlage rows given by the dependencies that getDependancy
            // reports for that table and its a_abwesenheitsart_an_tag_id column.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"), getDependancy(getTypeForTable("abwesenheits_vorlage"), "a_abwesenheitsart_an_tag_id").getDependencies());
            for (PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
               // Cancellation is checked again for each row. Returning here ends only this table's
               // task: the other tasks still run their own loops, and super.checkDeletion still
               // follows invokeAll.
               if (getAsync().isCancelled())
                  return;

               // The referencing row works out what its column reference means for the deletion
               // and returns that as a child entry; the cast relies on the table's type being
               // AbwesenheitsVorlageBean.
               DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean) abwesenheits_vorlage).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
               // Recursion only follows children that addChild accepts. A rejected entry stops the
               // descent for this row, so rows that are not added to the tree are not expanded.
               if (currentObjectEntry.addChild(child)) {
                  abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
               }

            }
         }
      });

      // meldungsdaten_container.a_abwesenheitsart_an_tag_id
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            // Same pattern as the task above, for meldungsdaten_container rows, each cast to
            // MeldungsdatenContainerBean.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten_container"), getDependancy(getTypeForTable("meldungsdaten_container"), "a_abwesenheitsart_an_tag_id").getDependencies());
            for (PersistentAdmileoObject meldungsdaten_container : dependedObjects) {
               if (getAsync().isCancelled())
                  return;
               DeletionCheckResultEntry child = ((MeldungsdatenContainerBean) meldungsdaten_container).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
               if (currentObjectEntry.addChild(child)) {
                  meldungsdaten_container.checkDeletion(forkJoinPool, child);
               }

            }
         }
      });

      // urlaub.a_abwesenheitsart_an_tag_id
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            // Same pattern for urlaub rows, each cast to UrlaubBean.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "a_abwesenheitsart_an_tag_id").getDependencies());
            for (PersistentAdmileoObject urlaub : dependedObjects) {
               if (getAsync().isCancelled())
                  return;
               DeletionCheckResultEntry child = ((UrlaubBean) urlaub).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
               if (currentObjectEntry.addChild(child)) {
                  urlaub.checkDeletion(forkJoinPool, child);
               }

            }
         }
      });

      // invokeAll forks the tasks and returns only when all of them have finished, so every
      // referencing row is checked before the inherited check runs on the same entry. An exception
      // thrown in a task is rethrown here.
      RecursiveAction.invokeAll(actions);
      super.checkDeletion(forkJoinPool, currentObjectEntry);
   }


   /**
    * Position of the soll_0 column in getObjectKeys(); Integer.MAX_VALUE means it has not been
    * looked up yet. The field is static, so the position found for the first object that asks is
    * reused by every later object of this class and its subclasses. If indexOf finds no such key,
    * -1 is cached and never looked up again.
    */
   private static int soll0Index = Integer.MAX_VALUE;
   private int getSoll0Index() {
      if (soll0Index == Integer.MAX_VALUE) {
         soll0Index = getObjectKeys().indexOf(SPALTE_SOLL_0);
      }
      return soll0Index;
   }

   /**
    * Reads by cached position rather than by name. The cast unboxes, so a null element throws
    * NullPointerException and a non-Boolean element throws ClassCastException.
    */
   public boolean getSoll0() {
      final int index = getSoll0Index();
        return (boolean) getDataElement(index);
   }


   /**
    * Writes by column name through setDataElement; soll_0 and saldo_0 are the only columns in this
    * class not written through setDataElementAndLog.
    */
   public void setSoll0(boolean soll0) {
      setDataElement(SPALTE_SOLL_0, soll0);
   }

   private static int saldo0Index = Integer.MAX_VALUE;
   private int getSaldo0Index() {
      if (saldo0Index == Integer.MAX_VALUE) {
         saldo0Index = getObjectKeys().indexOf(SPALTE_SALDO_0);
      }
      return saldo0Index;
   }

   public boolean getSaldo0() {
      final int index = getSaldo0Index();
        return (boolean) getDataElement(index);
   }


   public void setSaldo0(boolean saldo0) {
      setDataElement(SPALTE_SALDO_0, saldo0);
   }

   private static int isAnonymisiertIndex = Integer.MAX_VALUE;
   private int getIsAnonymisiertIndex() {
      if (isAnonymisiertIndex == Integer.MAX_VALUE) {
         isAnonymisiertIndex = getObjectKeys().indexOf(SPALTE_IS_ANONYMISIERT);
      }
      return isAnonymisiertIndex;
   }

   public boolean getIsAnonymisiert() {
      final int index = getIsAnonymisiertIndex();
        return (boolean) getDataElement(index);
   }


   /**
    * Every setter from here on goes through setDataElementAndLog and always passes false as the
    * third argument.
    */
   public void setIsAnonymisiert(boolean isAnonymisiert) {
      setDataElementAndLog(SPALTE_IS_ANONYMISIERT, isAnonymisiert, false);
   }

   private static int farbeBeantragtIndex = Integer.MAX_VALUE;
   private int getFarbeBeantragtIndex() {
      if (farbeBeantragtIndex == Integer.MAX_VALUE) {
         farbeBeantragtIndex = getObjectKeys().indexOf(SPALTE_FARBE_BEANTRAGT);
      }
      return farbeBeantragtIndex;
   }

   /**
    * Unlike the boolean getters, this one returns a null element as null, since String needs no
    * unboxing.
    */
   public String getFarbeBeantragt() {
      final int index = getFarbeBeantragtIndex();
        return (String) getDataElement(index);
   }


   public void setFarbeBeantragt(String farbeBeantragt) {
      setDataElementAndLog(SPALTE_FARBE_BEANTRAGT, farbeBeantragt, false);
   }

   private static int isFehlzeitIndex = Integer.MAX_VALUE;
   private int getIsFehlzeitIndex() {
      if (isFehlzeitIndex == Integer.MAX_VALUE) {
         isFehlzeitIndex = getObjectKeys().indexOf(SPALTE_IS_FEHLZEIT);
      }
      return isFehlzeitIndex;
   }

   public boolean getIsFehlzeit() {
      final int index = getIsFehlzeitIndex();
        return (boolean) getDataElement(index);
   }


   public void setIsFehlzeit(boolean isFehlzeit) {
      setDataElementAndLog(SPALTE_IS_FEHLZEIT, isFehlzeit, false);
   }

   private static int selbstEintragenIndex = Integer.MAX_VALUE;
   private int getSelbstEintragenIndex() {
      if (selbstEintragenIndex == Integer.MAX_VALUE) {
         selbstEintragenIndex = getObjectKeys().indexOf(SPALTE_SELBST_EINTRAGEN);
      }
      return selbstEintragenIndex;
   }

   public boolean getSelbstEintragen() {
      final int index = getSelbstEintragenIndex();
        return (boolean) getDataElement(index);
   }


   public void setSelbstEintragen(boolean selbstEintragen) {
      setDataElementAndLog(SPALTE_SELBST_EINTRAGEN, selbstEintragen, false);
   }

   private static int showInFlmIndex = Integer.MAX_VALUE;
   private int getShowInFlmIndex() {
      if (showInFlmIndex == Integer.MAX_VALUE) {
         showInFlmIndex = getObjectKeys().indexOf(SPALTE_SHOW_IN_FLM);
      }
      return showInFlmIndex;
   }

   public boolean getShowInFlm() {
      final int index = getShowInFlmIndex();
        return (boolean) getDataElement(index);
   }


   public void setShowInFlm(boolean showInFlm) {
      setDataElementAndLog(SPALTE_SHOW_IN_FLM, showInFlm, false);
   }

   private static int informationspflichtigIndex = Integer.MAX_VALUE;
   private int getInformationspflichtigIndex() {
      if (informationspflichtigIndex == Integer.MAX_VALUE) {
         informationspflichtigIndex = getObjectKeys().indexOf(SPALTE_INFORMATIONSPFLICHTIG);
      }
      return informationspflichtigIndex;
   }

   public boolean getInformationspflichtig() {
      final int index = getInformationspflichtigIndex();
        return (boolean) getDataElement(index);
   }


   public void setInformationspflichtig(boolean informationspflichtig) {
      setDataElementAndLog(SPALTE_INFORMATIONSPFLICHTIG, informationspflichtig, false);
   }

   private static int beantragungspflichtigIndex = Integer.MAX_VALUE;
   private int getBeantragungspflichtigIndex() {
      if (beantragungspflichtigIndex == Integer.MAX_VALUE) {
         beantragungspflichtigIndex = getObjectKeys().indexOf(SPALTE_BEANTRAGUNGSPFLICHTIG);
      }
      return beantragungspflichtigIndex;
   }

   public boolean getBeantragungspflichtig() {
      final int index = getBeantragungspflichtigIndex();
        return (boolean) getDataElement(index);
   }


   public void setBeantragungspflichtig(boolean beantragungspflichtig) {
      setDataElementAndLog(SPALTE_BEANTRAGUNGSPFLICHTIG, beantragungspflichtig, false);
   }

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
      setDataElementAndLog(SPALTE_FARBE, farbe, false);
   }

   private static int bezahltIndex = Integer.MAX_VALUE;
   private int getBezahltIndex() {
      if (bezahltIndex == Integer.MAX_VALUE) {
         bezahltIndex = getObjectKeys().indexOf(SPALTE_BEZAHLT);
      }
      return bezahltIndex;
   }

   public boolean getBezahlt() {
      final int index = getBezahltIndex();
        return (boolean) getDataElement(index);
   }


   public void setBezahlt(boolean bezahlt) {
      setDataElementAndLog(SPALTE_BEZAHLT, bezahlt, false);
   }

   private static int buchungspflichtIndex = Integer.MAX_VALUE;
   private int getBuchungspflichtIndex() {
      if (buchungspflichtIndex == Integer.MAX_VALUE) {
         buchungspflichtIndex = getObjectKeys().indexOf(SPALTE_BUCHUNGSPFLICHT);
      }
      return buchungspflichtIndex;
   }

   public boolean getBuchungspflicht() {
      final int index = getBuchungspflichtIndex();
        return (boolean) getDataElement(index);
   }


   public void setBuchungspflicht(boolean buchungspflicht) {
      setDataElementAndLog(SPALTE_BUCHUNGSPFLICHT, buchungspflicht, false);
   }

   private static int javaConstantIndex = Integer.MAX_VALUE;
   private int getJavaConstantIndex() {
      if (javaConstantIndex == Integer.MAX_VALUE) {
         javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
      }
      return javaConstantIndex;
   }

   /**
    * Boxed Integer, so a null element comes back as null.
    */
   public Integer getJavaConstant() {
      final int index = getJavaConstantIndex();
        return (Integer) getDataElement(index);
   }


   public void setJavaConstant(Integer javaConstant) {
      setDataElementAndLog(SPALTE_JAVA_CONSTANT, javaConstant, false);
   }

   private static int ratingIndex = Integer.MAX_VALUE;
   private int getRatingIndex() {
      if (ratingIndex == Integer.MAX_VALUE) {
         ratingIndex = getObjectKeys().indexOf(SPALTE_RATING);
      }
      return ratingIndex;
   }

   /**
    * Primitive float: a null element throws NullPointerException on unboxing, unlike the boxed
    * Float rating of the im_vertrag bean.
    */
   public float getRating() {
      final int index = getRatingIndex();
        return (float) getDataElement(index);
   }


   public void setRating(float rating) {
      setDataElementAndLog(SPALTE_RATING, rating, false);
   }




}
