/*
 * Abstract persistent bean for rows of the sprachen table: typed getters and setters for its
 * columns, plus a deletion check over every object that references a row. checkDeletion builds one
 * fork-join task per referencing table and column and runs them together. Each task lets every
 * referencing object add a child entry to the shared result tree and recurse into its own
 * dependents; the superclass check runs after all tasks finish. Getters find their column position
 * once, cache it in a static field taken from getObjectKeys(), and then read getDataElement by
 * that position. Setters write by column name through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.List;

/**
 * Bean für Objekte der Tabelle <code>Sprachen</code>.
 *
 */
public abstract class SprachenBean
	extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
    implements SprachenBeanConstants {

    /**
     * Collects, under currentObjectEntry, a child entry for each object that points at this
     * language row. It covers thirteen tables: nine through their sprachen_id column and the four
     * connector tables through alarm_melde_sprache_id. The pool argument is only handed on to each
     * dependent's own checkDeletion.
     */
    @Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool pool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        // A run that is already cancelled returns before any task is built, so neither the
        // dependents nor super.checkDeletion are examined.
        if(getAsync().isCancelled()) {
            return;
        }
        // Tasks are only collected here and none starts before invokeAll below. They may then run
        // at the same time, all adding children to the same currentObjectEntry, so list order does
        // not fix the order of the added entries.
        List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

        // Task for angebotskalkulation rows that reference this language through sprachen_id; the
        // tasks below repeat this shape with another table, column and bean type.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // The lookup and the recursion both run inside the flag handler's withoutAnyFlag()
                // scope, which each task opens for itself.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // getTypeForTable turns the table name into its object type, and getDependancy
                    // picks that type's sprachen_id link. getGreedyList then loads the objects
                    // listed by that dependency; an empty list leaves the loop without adding any
                    // child.
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("angebotskalkulation"),
                        getDependancy(getTypeForTable("angebotskalkulation"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject angebotskalkulation : dependedObjects) {
                        // Cancellation is checked again before each dependent. The return leaves
                        // only this task's loop: the other tasks stop at their own checks, and
                        // invokeAll still waits for all of them.
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        // The cast requires each loaded object to be an AngebotskalkulationBean;
                        // any other type fails with ClassCastException. The column-specific method
                        // builds the child entry relative to currentObjectEntry.
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.AngebotskalkulationBean)angebotskalkulation).checkDeletionForColumnSprachenId(currentObjectEntry);
                        // The dependent's own dependents are examined only when addChild returns
                        // true. For example, if three rows reference this language and addChild
                        // accepts two of their entries, only those two recurse.
                        if (currentObjectEntry.addChild(child)) {
                            // Passing child rather than currentObjectEntry makes the dependent's
                            // own dependents appear one level deeper in the result tree.
                            angebotskalkulation.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // Same walk for angebotskalkulationsposition rows linked through sprachen_id, cast to
        // AngebotskalkulationspositionBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("angebotskalkulationsposition"),
                        getDependancy(getTypeForTable("angebotskalkulationsposition"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject angebotskalkulationsposition : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.AngebotskalkulationspositionBean)angebotskalkulationsposition).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            angebotskalkulationsposition.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // bde_konnektor is linked through alarm_melde_sprache_id, so the child entry comes from
        // checkDeletionForColumnAlarmMeldeSpracheId instead of the sprachen_id variant.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("bde_konnektor"),
                        getDependancy(getTypeForTable("bde_konnektor"), "alarm_melde_sprache_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject bde_konnektor : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.BdeKonnektorBean)bde_konnektor).checkDeletionForColumnAlarmMeldeSpracheId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            bde_konnektor.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // cti_konnektor also references this row through alarm_melde_sprache_id and uses the
        // matching column method on CtiKonnektorBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("cti_konnektor"),
                        getDependancy(getTypeForTable("cti_konnektor"), "alarm_melde_sprache_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject cti_konnektor : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.CtiKonnektorBean)cti_konnektor).checkDeletionForColumnAlarmMeldeSpracheId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            cti_konnektor.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // dokumenten_vorlage rows linked through sprachen_id, cast to DokumentenVorlageBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("dokumenten_vorlage"),
                        getDependancy(getTypeForTable("dokumenten_vorlage"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject dokumenten_vorlage : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.DokumentenVorlageBean)dokumenten_vorlage).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            dokumenten_vorlage.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // email_vorlage rows linked through sprachen_id, cast to EmailVorlageBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("email_vorlage"),
                        getDependancy(getTypeForTable("email_vorlage"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject email_vorlage : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.EmailVorlageBean)email_vorlage).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            email_vorlage.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // freie_texte rows linked through sprachen_id, cast to FreieTexteBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("freie_texte"),
                        getDependancy(getTypeForTable("freie_texte"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject freie_texte : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.FreieTexteBean)freie_texte).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            freie_texte.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // groupware_konnektor is the third connector table linked through alarm_melde_sprache_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("groupware_konnektor"),
                        getDependancy(getTypeForTable("groupware_konnektor"), "alarm_melde_sprache_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject groupware_konnektor : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.GroupwareKonnektorBean)groupware_konnektor).checkDeletionForColumnAlarmMeldeSpracheId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            groupware_konnektor.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // mdm_x_meldungsdaten_empfaenger_person rows linked through sprachen_id, cast to
        // MdmXMeldungsdatenEmpfaengerPersonBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"),
                        getDependancy(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject mdm_x_meldungsdaten_empfaenger_person : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.MdmXMeldungsdatenEmpfaengerPersonBean)mdm_x_meldungsdaten_empfaenger_person).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            mdm_x_meldungsdaten_empfaenger_person.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // person rows linked through sprachen_id; each person then runs its own checkDeletion
        // beneath its child entry.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("person"),
                        getDependancy(getTypeForTable("person"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject person : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.PersonBean)person).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            person.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // steuereinheit rows linked through sprachen_id, cast to SteuereinheitBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("steuereinheit"),
                        getDependancy(getTypeForTable("steuereinheit"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject steuereinheit : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.SteuereinheitBean)steuereinheit).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            steuereinheit.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // x_person_datensprache rows linked through sprachen_id, cast to XPersonDatenspracheBean.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("x_person_datensprache"),
                        getDependancy(getTypeForTable("x_person_datensprache"), "sprachen_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_person_datensprache : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.XPersonDatenspracheBean)x_person_datensprache).checkDeletionForColumnSprachenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            x_person_datensprache.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });
        // zei_konnektor is the fourth and last connector table, linked through
        // alarm_melde_sprache_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
                        getTypeForTable("zei_konnektor"),
                        getDependancy(getTypeForTable("zei_konnektor"), "alarm_melde_sprache_id").getDependencies());

                    for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject zei_konnektor : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }
                        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =
                            ((de.belnevex.emps.server.dataModel.beans.ZeiKonnektorBean)zei_konnektor).checkDeletionForColumnAlarmMeldeSpracheId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            zei_konnektor.checkDeletion(pool, child);
                        }
                    }
                });
            }
        });

        // invokeAll forks the thirteen tasks and blocks until every one has finished. If a task
        // throws, the exception is rethrown here, and the superclass check below is then not
        // reached.
        java.util.concurrent.RecursiveAction.invokeAll(actions);

		// The superclass check runs only after all dependents' entries are attached. No
		// cancellation test sits between invokeAll and this call, so it also runs when
		// cancellation happened while the tasks were working.
		super.checkDeletion(pool, currentObjectEntry);
    }



    /**
     * Integer.MAX_VALUE marks "not yet looked up". Because the field is static, the first lookup
     * by any instance serves every later instance, which relies on getObjectKeys() giving the same
     * column order for all of them.
     */
    private static int ietfTagIndex = Integer.MAX_VALUE;
    private int getIetfTagIndex() {
        // indexOf yields -1 for a missing column. Since -1 differs from the marker, it is cached
        // like any other position and never looked up again.
        if(ietfTagIndex == Integer.MAX_VALUE) {
            // Example: with keys id, ietf_tag, is_asc_freigegeben and so on, the first call stores
            // 1 and later calls skip indexOf. The field is not volatile, so concurrent first calls
            // may each compute the value.
            ietfTagIndex = getObjectKeys().indexOf(SPALTE_IETF_TAG);
        }
        return ietfTagIndex;
    }

    /**
     * Rückgabe der Spalte <code>ietf_tag</code>.
     *
     * @return Wert der Spalte <code>ietf_tag</code>
     */
    public String getIetfTag() {
        // The position comes from the static cache, so only the first read pays for the indexOf
        // search.
        int index = getIetfTagIndex();
        // The cast requires a String or null in that slot; a value of another type fails with
        // ClassCastException.
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>ietf_tag</code>.
     */
    public void setIetfTag(String ietfTag)
      {
      // Writes by the literal column name rather than by cached index or the SPALTE_IETF_TAG
      // constant, so this literal and the constant must stay identical. The false flag is passed
      // unchanged to setDataElement.
      setDataElement("ietf_tag", ietfTag, false);
    }


    /**
     * Same lazily filled static position cache as ietfTagIndex, here for is_asc_freigegeben.
     */
    private static int isAscFreigegebenIndex = Integer.MAX_VALUE;
    private int getIsAscFreigegebenIndex() {
        if(isAscFreigegebenIndex == Integer.MAX_VALUE) {
            isAscFreigegebenIndex = getObjectKeys().indexOf(SPALTE_IS_ASC_FREIGEGEBEN);
        }
        return isAscFreigegebenIndex;
    }

    /**
     * Rückgabe der Spalte <code>is_asc_freigegeben</code>.
     *
     * @return Wert der Spalte <code>is_asc_freigegeben</code>
     */
    public boolean getIsAscFreigegeben() {
        int index = getIsAscFreigegebenIndex();
        // The Boolean is unboxed to boolean, so a null in this column throws NullPointerException
        // instead of returning false.
        return (java.lang.Boolean)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>is_asc_freigegeben</code>.
     */
    public void setIsAscFreigegeben(boolean isAscFreigegeben)
      {
      // The primitive is autoboxed to Boolean before being stored under the is_asc_freigegeben
      // name.
      setDataElement("is_asc_freigegeben", isAscFreigegeben, false);
    }


    /**
     * Static position cache for is_freigegeben; a missing column caches -1 here as well.
     */
    private static int isFreigegebenIndex = Integer.MAX_VALUE;
    private int getIsFreigegebenIndex() {
        if(isFreigegebenIndex == Integer.MAX_VALUE) {
            isFreigegebenIndex = getObjectKeys().indexOf(SPALTE_IS_FREIGEGEBEN);
        }
        return isFreigegebenIndex;
    }

    /**
     * Rückgabe der Spalte <code>is_freigegeben</code>.
     *
     * @return Wert der Spalte <code>is_freigegeben</code>
     */
    public boolean getIsFreigegeben() {
        int index = getIsFreigegebenIndex();
        // Unboxing again turns a stored null into NullPointerException.
        return (java.lang.Boolean)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>is_freigegeben</code>.
     */
    public void setIsFreigegeben(boolean isFreigegeben)
      {
      setDataElement("is_freigegeben", isFreigegeben, false);
    }


    /**
     * Static position cache for is_in_bearbeitung, filled on first use.
     */
    private static int isInBearbeitungIndex = Integer.MAX_VALUE;
    private int getIsInBearbeitungIndex() {
        if(isInBearbeitungIndex == Integer.MAX_VALUE) {
            isInBearbeitungIndex = getObjectKeys().indexOf(SPALTE_IS_IN_BEARBEITUNG);
        }
        return isInBearbeitungIndex;
    }

    /**
     * Rückgabe der Spalte <code>is_in_bearbeitung</code>.
     *
     * @return Wert der Spalte <code>is_in_bearbeitung</code>
     */
    public boolean getIsInBearbeitung() {
        int index = getIsInBearbeitungIndex();
        // A null in is_in_bearbeitung throws NullPointerException on unboxing.
        return (java.lang.Boolean)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>is_in_bearbeitung</code>.
     */
    public void setIsInBearbeitung(boolean isInBearbeitung)
      {
      setDataElement("is_in_bearbeitung", isInBearbeitung, false);
    }


    /**
     * Static position cache for is_quell_sprache, filled on first use.
     */
    private static int isQuellSpracheIndex = Integer.MAX_VALUE;
    private int getIsQuellSpracheIndex() {
        if(isQuellSpracheIndex == Integer.MAX_VALUE) {
            isQuellSpracheIndex = getObjectKeys().indexOf(SPALTE_IS_QUELL_SPRACHE);
        }
        return isQuellSpracheIndex;
    }

    /**
     * Rückgabe der Spalte <code>is_quell_sprache</code>.
     *
     * @return Wert der Spalte <code>is_quell_sprache</code>
     */
    public boolean getIsQuellSprache() {
        int index = getIsQuellSpracheIndex();
        // A null in is_quell_sprache throws NullPointerException on unboxing.
        return (java.lang.Boolean)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>is_quell_sprache</code>.
     */
    public void setIsQuellSprache(boolean isQuellSprache)
      {
      setDataElement("is_quell_sprache", isQuellSprache, false);
    }


    /**
     * Static position cache for iso1, filled on first use.
     */
    private static int iso1Index = Integer.MAX_VALUE;
    private int getIso1Index() {
        if(iso1Index == Integer.MAX_VALUE) {
            iso1Index = getObjectKeys().indexOf(SPALTE_ISO1);
        }
        return iso1Index;
    }

    /**
     * Rückgabe der Spalte <code>iso1</code>.
     *
     * @return Wert der Spalte <code>iso1</code>
     */
    public String getIso1() {
        int index = getIso1Index();
        // A null iso1 is returned as null, because only the boolean getters unbox.
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>iso1</code>.
     */
    public void setIso1(String iso1)
      {
      setDataElement("iso1", iso1, false);
    }


    /**
     * Static position cache for iso2, filled on first use.
     */
    private static int iso2Index = Integer.MAX_VALUE;
    private int getIso2Index() {
        if(iso2Index == Integer.MAX_VALUE) {
            iso2Index = getObjectKeys().indexOf(SPALTE_ISO2);
        }
        return iso2Index;
    }

    /**
     * Rückgabe der Spalte <code>iso2</code>.
     *
     * @return Wert der Spalte <code>iso2</code>
     */
    public String getIso2() {
        int index = getIso2Index();
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>iso2</code>.
     */
    public void setIso2(String iso2)
      {
      setDataElement("iso2", iso2, false);
    }


    /**
     * Static position cache for the name column, which getName reads.
     */
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if(nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Rückgabe der Spalte <code>name</code>.
     *
     * @return Wert der Spalte <code>name</code>
     */
    @Override
    public String getName() {
        // This getter replaces the superclass getName, so every caller of getName on this bean
        // gets the raw name column.
        int index = getNameIndex();
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>name</code>.
     */
    public void setName(String name)
      {
      // Writes the name column by its literal name, which must match SPALTE_NAME for getName to
      // read it back.
      setDataElement("name", name, false);
    }


    /**
     * Static position cache for name_en, filled on first use.
     */
    private static int nameEnIndex = Integer.MAX_VALUE;
    private int getNameEnIndex() {
        if(nameEnIndex == Integer.MAX_VALUE) {
            nameEnIndex = getObjectKeys().indexOf(SPALTE_NAME_EN);
        }
        return nameEnIndex;
    }

    /**
     * Rückgabe der Spalte <code>name_en</code>.
     *
     * @return Wert der Spalte <code>name_en</code>
     */
    public String getNameEn() {
        int index = getNameEnIndex();
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>name_en</code>.
     */
    public void setNameEn(String nameEn)
      {
      setDataElement("name_en", nameEn, false);
    }


    /**
     * Static position cache for name_in_sprache, filled on first use.
     */
    private static int nameInSpracheIndex = Integer.MAX_VALUE;
    private int getNameInSpracheIndex() {
        if(nameInSpracheIndex == Integer.MAX_VALUE) {
            nameInSpracheIndex = getObjectKeys().indexOf(SPALTE_NAME_IN_SPRACHE);
        }
        return nameInSpracheIndex;
    }

    /**
     * Rückgabe der Spalte <code>name_in_sprache</code>.
     *
     * @return Wert der Spalte <code>name_in_sprache</code>
     */
    public String getNameInSprache() {
        int index = getNameInSpracheIndex();
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>name_in_sprache</code>.
     */
    public void setNameInSprache(String nameInSprache)
      {
      setDataElement("name_in_sprache", nameInSprache, false);
    }


    /**
     * Static position cache for skm_enabled, filled on first use.
     */
    private static int skmEnabledIndex = Integer.MAX_VALUE;
    private int getSkmEnabledIndex() {
        if(skmEnabledIndex == Integer.MAX_VALUE) {
            skmEnabledIndex = getObjectKeys().indexOf(SPALTE_SKM_ENABLED);
        }
        return skmEnabledIndex;
    }

    /**
     * Rückgabe der Spalte <code>skm_enabled</code>.
     *
     * @return Wert der Spalte <code>skm_enabled</code>
     */
    public boolean getSkmEnabled() {
        int index = getSkmEnabledIndex();
        // A null in skm_enabled throws NullPointerException on unboxing, like the other boolean
        // getters.
        return (java.lang.Boolean)getDataElement(index);
    }

    /**
     * Setzt die Spalte <code>skm_enabled</code>.
     */
    public void setSkmEnabled(boolean skmEnabled)
      {
      // The boolean is autoboxed and written by the literal name skm_enabled, which must match
      // SPALTE_SKM_ENABLED.
      setDataElement("skm_enabled", skmEnabled, false);
    }

}
