/*
 * Typed access to the columns of one persisted row type, plus a deletion check that walks every
 * row in other tables (and in this same table) that points at this row. Each getter finds its
 * column's position once through getObjectKeys, caches it in a static field shared by all
 * instances, and then reads the row by that position. Each setter writes by column name.
 * checkDeletion builds one RecursiveAction per referencing table and column, eighteen in all over
 * sixteen tables. It runs them together, so each referencing row becomes a child of the given
 * DeletionCheckResultEntry and is then checked in turn, before handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.ForkJoinPool;

/**
 * Abstract: a concrete subclass must implement checkDeletionForColumnKontoelementId, which the
 * self-referencing task in checkDeletion calls on rows of this same type. All column storage
 * (getDataElement, setDataElement, getObjectKeys) is inherited, so this class holds no
 * per-instance fields of its own.
 */
public abstract class KontoelementBean extends PersistentAdmileoObject implements KontoelementBeanConstants {
    /**
     * Static, so a call is bound to the class named at the call site and not to an instance's
     * runtime type; it returns the constant true with no condition.
     */
    public static boolean isCreationLogged() {
        return true;
    }

    /**
     * Fills currentObjectEntry with one child per referencing row, then recurses into each
     * accepted child so the result becomes a tree of everything a deletion would touch. The
     * forkJoinPool argument is only passed on to recursive calls and to super here; the tasks
     * themselves are started by invokeAll further down.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // Checked before any task is built: once cancelled, the method returns with no children
        // added and without calling super.checkDeletion.
        if(getAsync().isCancelled() ) return;
        // Each referencing table and column gets its own task so their lookups can run in
        // parallel. All tasks add to the same currentObjectEntry, possibly from different threads
        // at once, so addChild must accept concurrent calls, and children may arrive in any order.
        final java.util.List<java.util.concurrent.RecursiveAction> actions = new ArrayList<java.util.concurrent.RecursiveAction>();

        // Rows of a_activity that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // The same three steps repeat in every task: resolve the row type for the table
                // name, ask the dependency registered for that type and column for its
                // dependencies, and turn those into a list of row objects. An empty list simply
                // ends the task with nothing added.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_activity"), getDependancy(getTypeForTable("a_activity"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject a_activity : dependedObjects) {
                    // Checked again for each row so a long list stops soon after cancellation;
                    // only this task returns, and each of the other tasks stops at its own next
                    // check.
                    if(getAsync().isCancelled() ) return;
                    // The cast requires every row returned for this table to be an AActivityBean,
                    // or it throws ClassCastException. The column-specific method builds the child
                    // entry that describes this row's reference to the parent entry.
                    DeletionCheckResultEntry child = ((AActivityBean) a_activity).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    // Recursion happens only when addChild returns true; when it returns false the
                    // child is not descended into, so that row's own dependants are not examined
                    // from here.
                    if (currentObjectEntry.addChild(child)) {
                        // The nested check runs inside this task's compute on the same worker
                        // until its own invokeAll forks further tasks, so the recursion depth
                        // follows the length of the reference chain.
                        a_activity.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of konto_faktor that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("konto_faktor"), getDependancy(getTypeForTable("konto_faktor"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject konto_faktor : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((KontoFaktorBean) konto_faktor).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        konto_faktor.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of this same table that reference this row through kontoelement_id, so one element
        // can sit below another.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // Self-reference: the dependants are cast to this abstract class, so the subclass
                // implementation of checkDeletionForColumnKontoelementId decides the child entry.
                // The recursion descends the chain of elements until a row has no dependants or
                // addChild returns false.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kontoelement"), getDependancy(getTypeForTable("kontoelement"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject kontoelement : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((KontoelementBean) kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        kontoelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of kostenaenderung that reference this row through kontoelement_ziel_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // The column here is kontoelement_ziel_id, so the matching per-column method
                // checkDeletionForColumnKontoelementZielId is called below. Each referencing
                // column has its own check method on the referencing bean.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "kontoelement_ziel_id").getDependencies());
                for (PersistentAdmileoObject kostenaenderung : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((KostenaenderungBean) kostenaenderung).checkDeletionForColumnKontoelementZielId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        kostenaenderung.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of liefer_und_leistungsart that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungsart"), getDependancy(getTypeForTable("liefer_und_leistungsart"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject liefer_und_leistungsart : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((LieferUndLeistungsartBean) liefer_und_leistungsart).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        liefer_und_leistungsart.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // First of two tasks for liefer_und_leistungstyp; this one follows
        // aufwand_kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // A row that references this element through both aufwand_kontoelement_id and
                // erloes_kontoelement_id is found by this task and by the next one. Each builds
                // its own child entry, through a different per-column method, and addChild decides
                // whether both are kept.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungstyp"), getDependancy(getTypeForTable("liefer_und_leistungstyp"), "aufwand_kontoelement_id").getDependencies());
                for (PersistentAdmileoObject liefer_und_leistungstyp : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((LieferUndLeistungstypBean) liefer_und_leistungstyp).checkDeletionForColumnAufwandKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        liefer_und_leistungstyp.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Second task for liefer_und_leistungstyp, following erloes_kontoelement_id and calling
        // checkDeletionForColumnErloesKontoelementId.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("liefer_und_leistungstyp"), getDependancy(getTypeForTable("liefer_und_leistungstyp"), "erloes_kontoelement_id").getDependencies());
                for (PersistentAdmileoObject liefer_und_leistungstyp : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((LieferUndLeistungstypBean) liefer_und_leistungstyp).checkDeletionForColumnErloesKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        liefer_und_leistungstyp.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of plankostenspeicher that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankostenspeicher"), getDependancy(getTypeForTable("plankostenspeicher"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject plankostenspeicher : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((PlankostenspeicherBean) plankostenspeicher).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        plankostenspeicher.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of projektkosten_ansicht that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht"), getDependancy(getTypeForTable("projektkosten_ansicht"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject projektkosten_ansicht : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((ProjektkostenAnsichtBean) projektkosten_ansicht).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        projektkosten_ansicht.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of projektkosten_ansicht_konfiguration that reference this row through
        // kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht_konfiguration"), getDependancy(getTypeForTable("projektkosten_ansicht_konfiguration"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject projektkosten_ansicht_konfiguration : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((ProjektkostenAnsichtKonfigurationBean) projektkosten_ansicht_konfiguration).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        projektkosten_ansicht_konfiguration.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of sd_beleg that reference this row through erloes_konto_id, checked through
        // checkDeletionForColumnErloesKontoId.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "erloes_konto_id").getDependencies());
                for (PersistentAdmileoObject sd_beleg : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((SdBelegBean) sd_beleg).checkDeletionForColumnErloesKontoId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        sd_beleg.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of x_konto_element_a_konto_klasse that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_konto_element_a_konto_klasse"), getDependancy(getTypeForTable("x_konto_element_a_konto_klasse"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_konto_element_a_konto_klasse : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XKontoElementAKontoKlasseBean) x_konto_element_a_konto_klasse).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_konto_element_a_konto_klasse.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of x_kontoelement_geschaeftsbereich that reference this row through
        // kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_geschaeftsbereich"), getDependancy(getTypeForTable("x_kontoelement_geschaeftsbereich"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_kontoelement_geschaeftsbereich : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XKontoelementGeschaeftsbereichBean) x_kontoelement_geschaeftsbereich).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_kontoelement_geschaeftsbereich.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // First of two tasks for x_kontoelement_kontoelement; this one follows kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_kontoelement"), getDependancy(getTypeForTable("x_kontoelement_kontoelement"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_kontoelement_kontoelement : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XKontoelementKontoelementBean) x_kontoelement_kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_kontoelement_kontoelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Second task for x_kontoelement_kontoelement, following virtual_kontoelement_id. A row
        // linking this element on both sides is reached by both tasks, each producing its own
        // child entry.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_kontoelement"), getDependancy(getTypeForTable("x_kontoelement_kontoelement"), "virtual_kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_kontoelement_kontoelement : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XKontoelementKontoelementBean) x_kontoelement_kontoelement).checkDeletionForColumnVirtualKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_kontoelement_kontoelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of x_kostengruppe_kontoelement that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kostengruppe_kontoelement"), getDependancy(getTypeForTable("x_kostengruppe_kontoelement"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_kostengruppe_kontoelement : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XKostengruppeKontoelementBean) x_kostengruppe_kontoelement).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_kostengruppe_kontoelement.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of x_projekt_konto that reference this row through kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projekt_konto"), getDependancy(getTypeForTable("x_projekt_konto"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_projekt_konto : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XProjektKontoBean) x_projekt_konto).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_projekt_konto.checkDeletion(forkJoinPool, child);
                    }
                }
            }
        });

        // Rows of x_projektsettigs_default_plankostenspeicher that reference this row through
        // kontoelement_id.
        actions.add(new java.util.concurrent.RecursiveAction() {
            @Override
            protected void compute() {
                // The table name must match the registered table name exactly, character for
                // character, for getTypeForTable to resolve it.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), getDependancy(getTypeForTable("x_projektsettigs_default_plankostenspeicher"), "kontoelement_id").getDependencies());
                for (PersistentAdmileoObject x_projektsettigs_default_plankostenspeicher : dependedObjects) {
                    if(getAsync().isCancelled() ) return;
                    DeletionCheckResultEntry child = ((XProjektsettigsDefaultPlankostenspeicherBean) x_projektsettigs_default_plankostenspeicher).checkDeletionForColumnKontoelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_projektsettigs_default_plankostenspeicher.checkDeletion(forkJoinPool, child);
                    }                    
                }
            }
        });

        // invokeAll forks the tasks, waits until every one has finished, and rethrows an exception
        // thrown by any of them. Called from a thread outside a ForkJoinPool, the forked tasks run
        // in the common pool.
        java.util.concurrent.RecursiveAction.invokeAll(actions);
        // Runs only after all eighteen tasks have returned, so the superclass sees the entry with
        // every child added here. It is also reached when cancellation happened during the tasks,
        // since nothing between here and invokeAll checks getAsync again.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
 
    /**
     * Static, so one column position serves every instance and subclass; this requires
     * getObjectKeys to list the columns in the same order for all of them. Integer.MAX_VALUE marks
     * "not looked up yet". If the key is missing, indexOf yields -1, which is cached and never
     * looked up again.
     */
    private static int planBerechnungIndex = Integer.MAX_VALUE;
    private int getPlanBerechnungIndex() {
        // Computed on first use only. With keys ["id", "name", "plan_berechnung"], the first call
        // stores 2 and later calls return 2 without searching. Two threads arriving first may both
        // search, but both store the same value.
        if(planBerechnungIndex == Integer.MAX_VALUE)
            planBerechnungIndex = getObjectKeys().indexOf("plan_berechnung");
        return planBerechnungIndex;
    }

    public int getPlanBerechnung() {
        final int index = getPlanBerechnungIndex();
        // The stored value is unboxed to a primitive int, so this column is expected never to hold
        // null here.
        return (Integer) getDataElement(index);
    }

    public void setPlanBerechnung(int planBerechnung) {
        // Setters write by column name rather than by cached index, so they do not depend on the
        // index cache having been filled.
        setDataElement("plan_berechnung", planBerechnung);
    }   

    private static int rechneNurKostenIndex = Integer.MAX_VALUE;
    private int getRechneNurKostenIndex() {
        if(rechneNurKostenIndex == Integer.MAX_VALUE)
            rechneNurKostenIndex = getObjectKeys().indexOf("rechne_nur_kosten");
        return rechneNurKostenIndex;
    }

    /**
     * Returns the Boolean wrapper, so a null stored value comes back as null instead of being
     * unboxed.
     */
    public Boolean getRechneNurKosten() {
        final int index = getRechneNurKostenIndex();
        return (Boolean) getDataElement(index);
    }

    public void setRechneNurKosten(Boolean rechneNurKosten) {
        setDataElement("rechne_nur_kosten", rechneNurKosten);
    }   

    private static int hasGueltigkeitsZeitraumIndex = Integer.MAX_VALUE;
    private int getHasGueltigkeitsZeitraumIndex() {
        if(hasGueltigkeitsZeitraumIndex == Integer.MAX_VALUE)
            hasGueltigkeitsZeitraumIndex = getObjectKeys().indexOf("has_gueltigkeits_zeitraum");
        return hasGueltigkeitsZeitraumIndex;
    }

    /**
     * Returns a primitive boolean, so the stored Boolean is unboxed and must be non-null.
     */
    public boolean getHasGueltigkeitsZeitraum() {
        final int index = getHasGueltigkeitsZeitraumIndex();
        return (Boolean) getDataElement(index);
    }

    public void setHasGueltigkeitsZeitraum(boolean hasGueltigkeitsZeitraum) {
        setDataElement("has_gueltigkeits_zeitraum", hasGueltigkeitsZeitraum);
    }   

    private static int gueltigBisJahrIndex = Integer.MAX_VALUE;
    private int getGueltigBisJahrIndex() {
        if(gueltigBisJahrIndex == Integer.MAX_VALUE)
            gueltigBisJahrIndex = getObjectKeys().indexOf("gueltig_bis_jahr");
        return gueltigBisJahrIndex;
    }

    /**
     * Returns the Integer wrapper, so an unset year reaches the caller as null; the four validity
     * fields below follow the same pattern.
     */
    public Integer getGueltigBisJahr() {
        final int index = getGueltigBisJahrIndex();
        return (Integer) getDataElement(index);
    }

    public void setGueltigBisJahr(Integer gueltigBisJahr) {
        setDataElement("gueltig_bis_jahr", gueltigBisJahr);
    }   

    private static int gueltigBisMonatIndex = Integer.MAX_VALUE;
    private int getGueltigBisMonatIndex() {
        if(gueltigBisMonatIndex == Integer.MAX_VALUE)
            gueltigBisMonatIndex = getObjectKeys().indexOf("gueltig_bis_monat");
        return gueltigBisMonatIndex;
    }

    public Integer getGueltigBisMonat() {
        final int index = getGueltigBisMonatIndex();
        return (Integer) getDataElement(index);
    }

    public void setGueltigBisMonat(Integer gueltigBisMonat) {
        setDataElement("gueltig_bis_monat", gueltigBisMonat);
    }   

    private static int gueltigVonJahrIndex = Integer.MAX_VALUE;
    private int getGueltigVonJahrIndex() {
        if(gueltigVonJahrIndex == Integer.MAX_VALUE)
            gueltigVonJahrIndex = getObjectKeys().indexOf("gueltig_von_jahr");
        return gueltigVonJahrIndex;
    }

    public Integer getGueltigVonJahr() {
        final int index = getGueltigVonJahrIndex();
        return (Integer) getDataElement(index);
    }

    public void setGueltigVonJahr(Integer gueltigVonJahr) {
        setDataElement("gueltig_von_jahr", gueltigVonJahr);
    }   

    private static int gueltigVonMonatIndex = Integer.MAX_VALUE;
    private int getGueltigVonMonatIndex() {
        if(gueltigVonMonatIndex == Integer.MAX_VALUE)
            gueltigVonMonatIndex = getObjectKeys().indexOf("gueltig_von_monat");
        return gueltigVonMonatIndex;
    }

    public Integer getGueltigVonMonat() {
        final int index = getGueltigVonMonatIndex();
        return (Integer) getDataElement(index);
    }

    public void setGueltigVonMonat(Integer gueltigVonMonat) {
        setDataElement("gueltig_von_monat", gueltigVonMonat);
    }   

    private static int isRechenKontoIndex = Integer.MAX_VALUE;
    private int getIsRechenKontoIndex() {
        if(isRechenKontoIndex == Integer.MAX_VALUE)
            isRechenKontoIndex = getObjectKeys().indexOf("is_rechen_konto");
        return isRechenKontoIndex;
    }

    /**
     * Unboxed to boolean, so a non-null stored value is required.
     */
    public boolean getIsRechenKonto() {
        final int index = getIsRechenKontoIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsRechenKonto(boolean isRechenKonto) {
        setDataElement("is_rechen_konto", isRechenKonto);
    }   

    private static int showOnRootOnlyIndex = Integer.MAX_VALUE;
    private int getShowOnRootOnlyIndex() {
        if(showOnRootOnlyIndex == Integer.MAX_VALUE)
            showOnRootOnlyIndex = getObjectKeys().indexOf("show_on_root_only");
        return showOnRootOnlyIndex;
    }

    public boolean getShowOnRootOnly() {
        final int index = getShowOnRootOnlyIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * Unlike the setters above, which call setDataElement, this one and most that follow go
     * through setDataElementAndLog with false as the third argument.
     */
    public void setShowOnRootOnly(boolean showOnRootOnly) {
        setDataElementAndLog("show_on_root_only", showOnRootOnly, false);
    }   

    private static int wirdGerechnetIndex = Integer.MAX_VALUE;
    private int getWirdGerechnetIndex() {
        if(wirdGerechnetIndex == Integer.MAX_VALUE)
            wirdGerechnetIndex = getObjectKeys().indexOf("wird_gerechnet");
        return wirdGerechnetIndex;
    }

    public boolean getWirdGerechnet() {
        final int index = getWirdGerechnetIndex();
        return (Boolean) getDataElement(index);
    }

    public void setWirdGerechnet(boolean wirdGerechnet) {
        setDataElementAndLog("wird_gerechnet", wirdGerechnet, false);
    }   

    private static int isImportiertIndex = Integer.MAX_VALUE;
    private int getIsImportiertIndex() {
        if(isImportiertIndex == Integer.MAX_VALUE)
            isImportiertIndex = getObjectKeys().indexOf("is_importiert");
        return isImportiertIndex;
    }

    public boolean getIsImportiert() {
        final int index = getIsImportiertIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsImportiert(boolean isImportiert) {
        setDataElementAndLog("is_importiert", isImportiert, false);
    }   

    private static int isVirtualIndex = Integer.MAX_VALUE;
    private int getIsVirtualIndex() {
        if(isVirtualIndex == Integer.MAX_VALUE)
            isVirtualIndex = getObjectKeys().indexOf("is_virtual");
        return isVirtualIndex;
    }

    public boolean getIsVirtual() {
        final int index = getIsVirtualIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsVirtual(boolean isVirtual) {
        setDataElementAndLog("is_virtual", isVirtual, false);
    }   

    private static int showLevelIndex = Integer.MAX_VALUE;
    private int getShowLevelIndex() {
        if(showLevelIndex == Integer.MAX_VALUE)
            showLevelIndex = getObjectKeys().indexOf("show_level");
        return showLevelIndex;
    }

    /**
     * Unboxed to int, so the stored value must be non-null.
     */
    public int getShowLevel() {
        final int index = getShowLevelIndex();
        return (Integer) getDataElement(index);
    }

    public void setShowLevel(int showLevel) {
        setDataElementAndLog("show_level", showLevel, false);
    }   

    private static int showPermanentIndex = Integer.MAX_VALUE;
    private int getShowPermanentIndex() {
        if(showPermanentIndex == Integer.MAX_VALUE)
            showPermanentIndex = getObjectKeys().indexOf("show_permanent");
        return showPermanentIndex;
    }

    /**
     * Wrapper type, so null passes through to the caller unchanged.
     */
    public Boolean getShowPermanent() {
        final int index = getShowPermanentIndex();
        return (Boolean) getDataElement(index);
    }

    public void setShowPermanent(Boolean showPermanent) {
        setDataElementAndLog("show_permanent", showPermanent, false);
    }   

    private static int isErloesKontoIndex = Integer.MAX_VALUE;
    private int getIsErloesKontoIndex() {
        if(isErloesKontoIndex == Integer.MAX_VALUE)
            isErloesKontoIndex = getObjectKeys().indexOf("is_erloes_konto");
        return isErloesKontoIndex;
    }

    public boolean getIsErloesKonto() {
        final int index = getIsErloesKontoIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsErloesKonto(boolean isErloesKonto) {
        setDataElementAndLog("is_erloes_konto", isErloesKonto, false);
    }   

    private static int isInternIndex = Integer.MAX_VALUE;
    private int getIsInternIndex() {
        if(isInternIndex == Integer.MAX_VALUE)
            isInternIndex = getObjectKeys().indexOf("is_intern");
        return isInternIndex;
    }

    public boolean getIsIntern() {
        final int index = getIsInternIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsIntern(boolean isIntern) {
        setDataElementAndLog("is_intern", isIntern, false);
    }   

    private static int isStundentraegerIndex = Integer.MAX_VALUE;
    private int getIsStundentraegerIndex() {
        if(isStundentraegerIndex == Integer.MAX_VALUE)
            isStundentraegerIndex = getObjectKeys().indexOf("is_stundentraeger");
        return isStundentraegerIndex;
    }

    public boolean getIsStundentraeger() {
        final int index = getIsStundentraegerIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsStundentraeger(boolean isStundentraeger) {
        setDataElementAndLog("is_stundentraeger", isStundentraeger, false);
    }   

    private static int isdefaultIndex = Integer.MAX_VALUE;
    private int getIsdefaultIndex() {
        if(isdefaultIndex == Integer.MAX_VALUE)
            isdefaultIndex = getObjectKeys().indexOf("isdefault");
        return isdefaultIndex;
    }

    /**
     * Unboxed to boolean; the column key is isdefault, written as one word.
     */
    public boolean getIsdefault() {
        final int index = getIsdefaultIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsdefault(boolean isdefault) {
        setDataElementAndLog("isdefault", isdefault, false);
    }   

    private static int kontoelementIdIndex = Integer.MAX_VALUE;
    private int getKontoelementIdIndex() {
        if(kontoelementIdIndex == Integer.MAX_VALUE)
            kontoelementIdIndex = getObjectKeys().indexOf("kontoelement_id");
        return kontoelementIdIndex;
    }

    /**
     * Concrete subclasses build the child entry for a row of this type that references its parent
     * through kontoelement_id; the self-referencing task in checkDeletion calls it.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * The column holds only the referenced row's Long id; getObject turns it into the row object
     * on each call, and a null id returns null without a lookup.
     */
    protected PersistentEMPSObject getKontoelementId() {
        final int index = getKontoelementIdIndex();
        final Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only the id of newObj, not the object itself; null clears the column, so a later
     * getKontoelementId returns null.
     */
    protected void setKontoelementId(PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement("kontoelement_id", null);
        } else {
            setDataElement("kontoelement_id", newObj.getId());
        }
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if(nameIndex == Integer.MAX_VALUE)
            nameIndex = getObjectKeys().indexOf("name");
        return nameIndex;
    }

    /**
     * Overrides the inherited getName by reading the name column through the cached index.
     */
    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElementAndLog("name", name, false);
    }   

    private static int nummerIndex = Integer.MAX_VALUE;
    private int getNummerIndex() {
        if(nummerIndex == Integer.MAX_VALUE)
            nummerIndex = getObjectKeys().indexOf("nummer");
        return nummerIndex;
    }

    /**
     * Plain String read through the cached index; a null value passes through as null.
     */
    public String getNummer() {
        final int index = getNummerIndex();
        return (String) getDataElement(index);
    }

    /**
     * Written with plain setDataElement, like the earlier plan and validity setters, not with
     * setDataElementAndLog.
     */
    public void setNummer(String nummer) {
        setDataElement("nummer", nummer);
    }   

    private static int iskontoIndex = Integer.MAX_VALUE;
    private int getIskontoIndex() {
        if(iskontoIndex == Integer.MAX_VALUE)
            iskontoIndex = getObjectKeys().indexOf("iskonto");
        return iskontoIndex;
    }

    /**
     * Unboxed to boolean, so the iskonto column must be non-null when read.
     */
    public boolean getIskonto() {
        final int index = getIskontoIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIskonto(boolean iskonto) {
        setDataElementAndLog("iskonto", iskonto, false);
    }   

}
