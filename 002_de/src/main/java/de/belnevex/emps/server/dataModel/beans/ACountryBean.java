/*
 * Gives rows of the a_country table typed getters and setters, and walks every row that points at
 * a country before that country is deleted. Each column has a static index cache. It is filled on
 * first use by looking the column name up in getObjectKeys(), and getters then pass that position
 * to getDataElement, while setters write through setDataElement by column name. checkDeletion
 * starts one fork/join task per referencing table, and each task adds child entries to the shared
 * result entry and recurses into them. The superclass check runs only after all tasks finish. The
 * continent_id and waehrung_id columns store a Long id and turn it back into an object on read.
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

/**
 * Abstract, so subclasses must supply checkDeletionForColumnContinentId and
 * checkDeletionForColumnWaehrungId; implementing the constants interface lets the SPALTE_ names
 * resolve here without qualification.
 */
public abstract class ACountryBean
      extends PersistentAdmileoObject
      implements ACountryBeanConstants
{

   /**
    * Builds eleven tasks, one per table whose rows reference this country, runs them together
    * through invokeAll and then calls the superclass check on the same entry. The forkJoinPool
    * argument does not run these tasks here; it is handed on unchanged to each dependent's own
    * checkDeletion, so every level of the recursion receives the same pool.
    */
   @Override
   public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
      // A check that is already cancelled returns before any task is built and also skips the
      // superclass check; a cancellation noticed later inside a task still lets the superclass
      // check run.
      if (getAsync().isCancelled()) {
         return;
      }
      // Holds the tasks so invokeAll can fork them in one call; the order of adding does not fix
      // the order in which child entries arrive, since the tasks may run in parallel.
      List<RecursiveAction> actions = new ArrayList<>();
      // Each task follows one pattern: load the rows of one table whose given column references
      // this country, ask each row for a child entry for that column, and descend into the row
      // only when the child is accepted.
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            // The list load and every nested checkDeletion run inside the call returned by
            // withoutAnyFlag() on the object store's flag handler, so the whole loop for this
            // table happens within that scope.
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               // getDependancy names the referencing column, here a_country_id of table adresse,
               // and getGreedyList turns its dependencies into the LazyList walked below.
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("adresse"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("adresse"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject adresse : dependedObjects) {
                  // Checked before each row so a cancellation during a long list stops this task
                  // at the next row; the return leaves only this lambda, so the other tasks go on
                  // until they reach their own check.
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  // The cast to AdresseBean relies on the list holding rows of table adresse; the
                  // row builds its child entry against currentObjectEntry for the column that
                  // links it to this country.
                  DeletionCheckResultEntry child = ((AdresseBean) adresse).checkDeletionForColumnACountryId(currentObjectEntry);
                  // currentObjectEntry is shared by all eleven tasks, so addChild may be called
                  // from several threads at once; when it returns false the row is not descended
                  // into.
                  if (currentObjectEntry.addChild(child)) {
                     // The child entry becomes the current entry of the recursive call, so the
                     // dependents of this row are attached beneath it and the result forms a tree.
                     adresse.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      // Same pattern for bankholiday rows, which also reference the country through a_country_id.
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("bankholiday"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("bankholiday"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject bankholiday : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((BankholidayBean) bankholiday).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     bankholiday.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("cti_konnektor"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("cti_konnektor"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject cti_konnektor : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((CtiKonnektorBean) cti_konnektor).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     cti_konnektor.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("ortsvorwahlen"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("ortsvorwahlen"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject ortsvorwahlen : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((OrtsvorwahlenBean) ortsvorwahlen).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     ortsvorwahlen.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("person"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("person"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject person : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((PersonBean) person).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     person.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               // plz references countries through country_id rather than a_country_id, so this
               // task and the projektelement task call checkDeletionForColumnCountryId instead of
               // the ACountryId variant.
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("plz"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("plz"), "country_id").
                               getDependencies());
               for (PersistentAdmileoObject plz : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((PlzBean) plz).checkDeletionForColumnCountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     plz.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("projektelement"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("projektelement"), "country_id").
                               getDependencies());
               for (PersistentAdmileoObject projektelement : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnCountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     projektelement.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("state"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("state"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject state : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((StateBean) state).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     state.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("telefonnummer"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("telefonnummer"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject telefonnummer : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((TelefonnummerBean) telefonnummer).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     telefonnummer.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               // Link rows of x_country_region_country, like those of x_person_country below, are
               // walked the same way as the plain tables, each getting its own child entry and its
               // own recursion.
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("x_country_region_country"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("x_country_region_country"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject x_country_region_country : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((XCountryRegionCountryBean) x_country_region_country).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     x_country_region_country.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      actions.add(new RecursiveAction() {
         @Override
         protected void compute() {
            ACountryBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
               LazyList<PersistentAdmileoObject> dependedObjects =
                       ACountryBean.this.getGreedyList(ACountryBean.this.getTypeForTable("x_person_country"),
                       ACountryBean.this.getDependancy(ACountryBean.this.getTypeForTable("x_person_country"), "a_country_id").
                               getDependencies());
               for (PersistentAdmileoObject x_person_country : dependedObjects) {
                  if (ACountryBean.this.getAsync().isCancelled()) {
                     return;
                  }
                  DeletionCheckResultEntry child = ((XPersonCountryBean) x_person_country).checkDeletionForColumnACountryId(currentObjectEntry);
                  if (currentObjectEntry.addChild(child)) {
                     x_person_country.checkDeletion(forkJoinPool, child);
                  }
               }
            });
         }
      });
      // invokeAll forks the tasks and returns when every one is done or one throws an unchecked
      // exception, which then propagates to the caller; when called from outside a fork/join
      // worker, the forks go to the common pool.
      RecursiveAction.invokeAll(actions);
      // Runs after all referencing tables were examined, also when a task stopped early on
      // cancellation, so the superclass adds its own checks to the same entry last.
      super.checkDeletion(forkJoinPool, currentObjectEntry);
   }
   
   /**
    * Static, so one cached column position serves every instance; Integer.MAX_VALUE marks it as
    * not yet looked up.
    */
   private static int codeIndex = Integer.MAX_VALUE;
   
   /**
    * Looks the column up only on the first call: if getObjectKeys() lists code at position 3, the
    * first call stores 3 and later calls return it without a search. Every index getter below
    * follows the same pattern.
    */
   private int getCodeIndex() {
      if (codeIndex == Integer.MAX_VALUE) {
         codeIndex = getObjectKeys().indexOf(SPALTE_CODE);
      }
      return codeIndex;
   }

   /**
    * Reads by cached position, while setCode writes by column name; both address the code column
    * through getObjectKeys().
    */
   public Integer getCode() {
      int index = getCodeIndex();
      return (Integer) getDataElement(index);
   }

   /**
    * Takes an Integer, so null can be stored, and getCode hands it back as null.
    */
   public void setCode(Integer code) {
      setDataElement(SPALTE_CODE, code, false);
   }

   private static int continentIdIndex = Integer.MAX_VALUE;
   
   private int getContinentIdIndex() {
      if (continentIdIndex == Integer.MAX_VALUE) {
         continentIdIndex = getObjectKeys().indexOf(SPALTE_CONTINENT_ID);
      }
      return continentIdIndex;
   }

   /**
    * Mirrors the checkDeletionForColumn calls made on referencing rows above: a subclass builds
    * this row's entry for its continent_id column, given the entry of the row being checked.
    */
   public abstract DeletionCheckResultEntry checkDeletionForColumnContinentId(DeletionCheckResultEntry currentObjectEntry);

   @SuppressWarnings("unchecked")
   protected PersistentEMPSObject getContinentId() {
      int index = getContinentIdIndex();
      // The column holds the referenced row's id as a Long; a null id returns null without calling
      // getObject.
      Long id = (Long) getDataElement(index);
      return id != null ? getObject(id) : null;
   }

   /**
    * Stores only the id of newObj, or null to clear the reference; reference setters pass true as
    * the last setDataElement argument, where plain value setters pass false.
    */
   protected void setContinentId(PersistentEMPSObject newObj) {
      if (newObj == null) {
         setDataElement(SPALTE_CONTINENT_ID, null, true);
      }
      else {
         setDataElement(SPALTE_CONTINENT_ID, newObj.getId(), true);
      }
   }

   private static int defaultOrtsvorwahllaengeIndex = Integer.MAX_VALUE;
   
   private int getDefaultOrtsvorwahllaengeIndex() {
      if (defaultOrtsvorwahllaengeIndex == Integer.MAX_VALUE) {
         defaultOrtsvorwahllaengeIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_ORTSVORWAHLLAENGE);
      }
      return defaultOrtsvorwahllaengeIndex;
   }

   /**
    * Returns a primitive, so a null in this column would throw NullPointerException when the
    * Integer is unboxed; the same holds for getWeekendDay1 and getWeekendDay2.
    */
   public int getDefaultOrtsvorwahllaenge() {
      int index = getDefaultOrtsvorwahllaengeIndex();
      return (Integer) getDataElement(index);
   }

   public void setDefaultOrtsvorwahllaenge(int defaultOrtsvorwahllaenge) {
      setDataElement(SPALTE_DEFAULT_ORTSVORWAHLLAENGE, defaultOrtsvorwahllaenge, false);
   }

   private static int flaggeIndex = Integer.MAX_VALUE;
   
   private int getFlaggeIndex() {
      if (flaggeIndex == Integer.MAX_VALUE) {
         flaggeIndex = getObjectKeys().indexOf(SPALTE_FLAGGE);
      }
      return flaggeIndex;
   }

   public byte[] getFlagge() {
      int index = getFlaggeIndex();
      return (byte[]) getDataElement(index);
   }

   public void setFlagge(byte[] flagge) {
      setDataElement(SPALTE_FLAGGE, flagge, false);
   }

   private static int nameIndex = Integer.MAX_VALUE;
   
   private int getNameIndex() {
      if (nameIndex == Integer.MAX_VALUE) {
         nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
      }
      return nameIndex;
   }

   /**
    * Overrides the superclass getName, so the generic name of this object is the value of the name
    * column.
    */
   @Override
   public String getName() {
      int index = getNameIndex();
      return (String) getDataElement(index);
   }

   public void setName(String name) {
      setDataElement(SPALTE_NAME, name, false);
   }

   private static int nameEnIndex = Integer.MAX_VALUE;
   
   private int getNameEnIndex() {
      if (nameEnIndex == Integer.MAX_VALUE) {
         nameEnIndex = getObjectKeys().indexOf(SPALTE_NAME_EN);
      }
      return nameEnIndex;
   }

   public String getNameEn() {
      int index = getNameEnIndex();
      return (String) getDataElement(index);
   }

   public void setNameEn(String nameEn) {
      setDataElement(SPALTE_NAME_EN, nameEn, false);
   }

   private static int nationalitaetIndex = Integer.MAX_VALUE;
   
   private int getNationalitaetIndex() {
      if (nationalitaetIndex == Integer.MAX_VALUE) {
         nationalitaetIndex = getObjectKeys().indexOf(SPALTE_NATIONALITAET);
      }
      return nationalitaetIndex;
   }

   public String getNationalitaet() {
      int index = getNationalitaetIndex();
      return (String) getDataElement(index);
   }

   public void setNationalitaet(String nationalitaet) {
      setDataElement(SPALTE_NATIONALITAET, nationalitaet, false);
   }

   private static int postTokenIndex = Integer.MAX_VALUE;
   
   private int getPostTokenIndex() {
      if (postTokenIndex == Integer.MAX_VALUE) {
         postTokenIndex = getObjectKeys().indexOf(SPALTE_POST_TOKEN);
      }
      return postTokenIndex;
   }

   public String getPostToken() {
      int index = getPostTokenIndex();
      return (String) getDataElement(index);
   }

   public void setPostToken(String postToken) {
      setDataElement(SPALTE_POST_TOKEN, postToken, false);
   }

   private static int spracheIndex = Integer.MAX_VALUE;
   
   private int getSpracheIndex() {
      if (spracheIndex == Integer.MAX_VALUE) {
         spracheIndex = getObjectKeys().indexOf(SPALTE_SPRACHE);
      }
      return spracheIndex;
   }

   public String getSprache() {
      int index = getSpracheIndex();
      return (String) getDataElement(index);
   }

   public void setSprache(String sprache) {
      setDataElement(SPALTE_SPRACHE, sprache, false);
   }

   private static int telefonInternationaleVerkehrsausscheidungszifferIndex = Integer.MAX_VALUE;
   
   private int getTelefonInternationaleVerkehrsausscheidungszifferIndex() {
      if (telefonInternationaleVerkehrsausscheidungszifferIndex == Integer.MAX_VALUE) {
         telefonInternationaleVerkehrsausscheidungszifferIndex = getObjectKeys().indexOf(SPALTE_TELEFON_INTERNATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER);
      }
      return telefonInternationaleVerkehrsausscheidungszifferIndex;
   }

   public String getTelefonInternationaleVerkehrsausscheidungsziffer() {
      int index = getTelefonInternationaleVerkehrsausscheidungszifferIndex();
      return (String) getDataElement(index);
   }

   public void setTelefonInternationaleVerkehrsausscheidungsziffer(String telefonInternationaleVerkehrsausscheidungsziffer) {
      setDataElement(SPALTE_TELEFON_INTERNATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER, telefonInternationaleVerkehrsausscheidungsziffer, false);
   }

   private static int telefonLandeskennzahlIndex = Integer.MAX_VALUE;
   
   private int getTelefonLandeskennzahlIndex() {
      if (telefonLandeskennzahlIndex == Integer.MAX_VALUE) {
         telefonLandeskennzahlIndex = getObjectKeys().indexOf(SPALTE_TELEFON_LANDESKENNZAHL);
      }
      return telefonLandeskennzahlIndex;
   }

   /**
    * Unlike the int getters, returns Integer, so a null stored value comes back as null instead of
    * failing on unboxing.
    */
   public Integer getTelefonLandeskennzahl() {
      int index = getTelefonLandeskennzahlIndex();
      return (Integer) getDataElement(index);
   }

   public void setTelefonLandeskennzahl(Integer telefonLandeskennzahl) {
      setDataElement(SPALTE_TELEFON_LANDESKENNZAHL, telefonLandeskennzahl, false);
   }

   private static int telefonNationaleVerkehrsausscheidungszifferIndex = Integer.MAX_VALUE;
   
   private int getTelefonNationaleVerkehrsausscheidungszifferIndex() {
      if (telefonNationaleVerkehrsausscheidungszifferIndex == Integer.MAX_VALUE) {
         telefonNationaleVerkehrsausscheidungszifferIndex = getObjectKeys().indexOf(SPALTE_TELEFON_NATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER);
      }
      return telefonNationaleVerkehrsausscheidungszifferIndex;
   }

   public String getTelefonNationaleVerkehrsausscheidungsziffer() {
      int index = getTelefonNationaleVerkehrsausscheidungszifferIndex();
      return (String) getDataElement(index);
   }

   public void setTelefonNationaleVerkehrsausscheidungsziffer(String telefonNationaleVerkehrsausscheidungsziffer) {
      setDataElement(SPALTE_TELEFON_NATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER, telefonNationaleVerkehrsausscheidungsziffer, false);
   }

   private static int token2Index = Integer.MAX_VALUE;
   
   private int getToken2Index() {
      if (token2Index == Integer.MAX_VALUE) {
         token2Index = getObjectKeys().indexOf(SPALTE_TOKEN2);
      }
      return token2Index;
   }

   public String getToken2() {
      int index = getToken2Index();
      return (String) getDataElement(index);
   }

   public void setToken2(String token2) {
      setDataElement(SPALTE_TOKEN2, token2, false);
   }

   private static int token3Index = Integer.MAX_VALUE;
   
   private int getToken3Index() {
      if (token3Index == Integer.MAX_VALUE) {
         token3Index = getObjectKeys().indexOf(SPALTE_TOKEN3);
      }
      return token3Index;
   }

   public String getToken3() {
      int index = getToken3Index();
      return (String) getDataElement(index);
   }

   public void setToken3(String token3) {
      setDataElement(SPALTE_TOKEN3, token3, false);
   }

   private static int waehrungIdIndex = Integer.MAX_VALUE;
   
   private int getWaehrungIdIndex() {
      if (waehrungIdIndex == Integer.MAX_VALUE) {
         waehrungIdIndex = getObjectKeys().indexOf(SPALTE_WAEHRUNG_ID);
      }
      return waehrungIdIndex;
   }

   /**
    * Counterpart of checkDeletionForColumnContinentId for the waehrung_id reference column, also
    * left to subclasses.
    */
   public abstract DeletionCheckResultEntry checkDeletionForColumnWaehrungId(DeletionCheckResultEntry currentObjectEntry);

   /**
    * Same lookup as getContinentId, for waehrung_id: a null id gives null, otherwise getObject
    * resolves the id to its object.
    */
   @SuppressWarnings("unchecked")
   protected PersistentEMPSObject getWaehrungId() {
      int index = getWaehrungIdIndex();
      Long id = (Long) getDataElement(index);
      return id != null ? getObject(id) : null;
   }

   /**
    * Like setContinentId, stores newObj's id or null and passes true as the last argument.
    */
   protected void setWaehrungId(PersistentEMPSObject newObj) {
      if (newObj == null) {
         setDataElement(SPALTE_WAEHRUNG_ID, null, true);
      }
      else {
         setDataElement(SPALTE_WAEHRUNG_ID, newObj.getId(), true);
      }
   }

   private static int weekendDay1Index = Integer.MAX_VALUE;
   
   private int getWeekendDay1Index() {
      if (weekendDay1Index == Integer.MAX_VALUE) {
         weekendDay1Index = getObjectKeys().indexOf(SPALTE_WEEKEND_DAY1);
      }
      return weekendDay1Index;
   }

   public int getWeekendDay1() {
      int index = getWeekendDay1Index();
      return (Integer) getDataElement(index);
   }

   /**
    * The int is boxed to Integer for setDataElement, which lets getWeekendDay1 cast it back.
    */
   public void setWeekendDay1(int weekendDay1) {
      setDataElement(SPALTE_WEEKEND_DAY1, weekendDay1, false);
   }

   private static int weekendDay2Index = Integer.MAX_VALUE;
   
   private int getWeekendDay2Index() {
      if (weekendDay2Index == Integer.MAX_VALUE) {
         weekendDay2Index = getObjectKeys().indexOf(SPALTE_WEEKEND_DAY2);
      }
      return weekendDay2Index;
   }

   public int getWeekendDay2() {
      int index = getWeekendDay2Index();
      return (Integer) getDataElement(index);
   }

   public void setWeekendDay2(int weekendDay2) {
      setDataElement(SPALTE_WEEKEND_DAY2, weekendDay2, false);
   }
}
