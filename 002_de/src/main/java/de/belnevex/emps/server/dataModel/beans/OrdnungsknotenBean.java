/*
 * Maps one row of the ordnungsknoten table onto typed accessors and walks the rows that refer to
 * it when a deletion is checked. Each column getter finds its slot in the inherited data array by
 * column name once, keeps that position in a static field, and casts the stored element. Setters
 * write by column name through setDataElement. Reference columns hold a Long id that the getter
 * turns back into an object with getObject. checkDeletion builds one RecursiveAction per
 * referencing table and runs them together; each adds child entries to the shared result tree and
 * recurses into the dependents, and only then is the inherited check called.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so each concrete subclass supplies the three checkDeletionForColumn methods, which
 * return a DeletionCheckResultEntry for a row given the entry of the object being checked.
 */
public abstract class OrdnungsknotenBean extends PersistentAdmileoObject
    implements OrdnungsknotenBeanConstants
{
    /**
     * Fills currentObjectEntry with one subtree per dependent row before the inherited check runs.
     * Example: a node with two child nodes and one projektelement row gets three addChild calls,
     * coming from two of the fourteen actions. Each call that is accepted is followed by a
     * recursive checkDeletion on that dependent.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // A cancellation seen here leaves the entry untouched and skips even the inherited check.
        // Cancellation that arrives later is only noticed inside the per-row loops.
        if (getAsync().isCancelled())
        {
            return;
        }

        // Holds the tasks so that invokeAll can run them together. Each task covers one
        // referencing table, and all of them add to the same currentObjectEntry, so addChild can
        // be reached from several tasks at once.
        final List<RecursiveAction> actions = new ArrayList<>();

        // First of fourteen actions built the same way, differing only in table name and bean
        // class. The notes on this one apply to each of them.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                // The whole loop, including the recursive checks it starts, runs through the
                // runner that the flag handler returns from withoutAnyFlag(), not directly in
                // compute.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Resolves the row type for the table, asks getDependancy for that type's
                    // ordnungsknoten_id column, and loads the dependencies it reports in full
                    // through getGreedyList.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket_anlegen_regel"), getDependancy(getTypeForTable("arbeitspaket_anlegen_regel"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject arbeitspaket_anlegen_regel: dependedObjects)
                    {
                        // Checked before each row, so a cancel stops this table's walk at the next
                        // row. The return leaves only this lambda, so the other actions and the
                        // inherited check still run.
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        // The dependent builds its own entry for its ordnungsknoten_id link and is
                        // given this node's entry.
                        final DeletionCheckResultEntry child = ((ArbeitspaketAnlegenRegelBean)arbeitspaket_anlegen_regel).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        // The dependent's own dependents are walked only when addChild accepts the
                        // entry; a false result ends the descent along this branch.
                        if (currentObjectEntry.addChild(child))
                        {
                            // Passing the child entry makes the dependent's own dependents hang
                            // below it in the result tree, and the same forkJoinPool is handed
                            // down the recursion.
                            arbeitspaket_anlegen_regel.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Same steps for firmenrolle_anlegen_regel rows; only the table and the bean class change.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("firmenrolle_anlegen_regel"), getDependancy(getTypeForTable("firmenrolle_anlegen_regel"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject firmenrolle_anlegen_regel: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean)firmenrolle_anlegen_regel).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            firmenrolle_anlegen_regel.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("leistungsart_selektionsvorschrift"), getDependancy(getTypeForTable("leistungsart_selektionsvorschrift"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject leistungsart_selektionsvorschrift: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((LeistungsartSelektionsvorschriftBean)leistungsart_selektionsvorschrift).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            leistungsart_selektionsvorschrift.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Nodes refer to other nodes through ordnungsknoten_id in this same table, so
                    // this action descends the node tree. Each referring node runs this same
                    // checkDeletion with its own fourteen actions.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknoten"), getDependancy(getTypeForTable("ordnungsknoten"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject ordnungsknoten: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        // Uses the abstract method declared in this class, which each concrete
                        // node subclass implements.
                        final DeletionCheckResultEntry child = ((OrdnungsknotenBean)ordnungsknoten).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            ordnungsknoten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenlicher_ordnungsknoten"), getDependancy(getTypeForTable("persoenlicher_ordnungsknoten"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject persoenlicher_ordnungsknoten: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean)persoenlicher_ordnungsknoten).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject projektelement: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            projektelement.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // The x_ link tables from here on are handled exactly like the tables above.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_bucode"), getDependancy(getTypeForTable("x_ordnungsknoten_bucode"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_bucode: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenBucodeBean)x_ordnungsknoten_bucode).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_bucode.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_filterkriterium1"), getDependancy(getTypeForTable("x_ordnungsknoten_filterkriterium1"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_filterkriterium1: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenFilterkriterium1Bean)x_ordnungsknoten_filterkriterium1).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_filterkriterium1.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), getDependancy(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean)x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_firmenrolle_person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_geschber"), getDependancy(getTypeForTable("x_ordnungsknoten_geschber"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_geschber: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenGeschberBean)x_ordnungsknoten_geschber).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_geschber.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_location"), getDependancy(getTypeForTable("x_ordnungsknoten_location"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_location: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenLocationBean)x_ordnungsknoten_location).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_location.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_projektuntertyp"), getDependancy(getTypeForTable("x_ordnungsknoten_projektuntertyp"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_projektuntertyp: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenProjektuntertypBean)x_ordnungsknoten_projektuntertyp).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_projektuntertyp.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_vkgruppe"), getDependancy(getTypeForTable("x_ordnungsknoten_vkgruppe"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject x_ordnungsknoten_vkgruppe: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XOrdnungsknotenVkgruppeBean)x_ordnungsknoten_vkgruppe).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            x_ordnungsknoten_vkgruppe.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // Last table. After this, the list holds fourteen actions.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute()
            {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_exportobjekt"), getDependancy(getTypeForTable("xml_exportobjekt"), "ordnungsknoten_id").getDependencies());
                    for (PersistentAdmileoObject xml_exportobjekt: dependedObjects)
                    {
                        if (getAsync().isCancelled())
                        {
                            return;
                        }
                        final DeletionCheckResultEntry child = ((XmlExportobjektBean)xml_exportobjekt).checkDeletionForColumnOrdnungsknotenId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child))
                        {
                            xml_exportobjekt.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Forks all actions and returns only when every one of them is done, so the entry tree is
        // complete before the base check. An unchecked exception thrown inside an action surfaces
        // here.
        RecursiveAction.invokeAll(actions);

        // The inherited check runs last, after all dependents are recorded. It also runs when
        // cancellation happened while the actions were running.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not looked up yet. The field is static, so the first
     * lookup by any instance is reused by all of them; this relies on getObjectKeys listing the
     * columns in the same order for each instance.
     */
    private static int aenderungsdatumIndex = Integer.MAX_VALUE;

    private int getAenderungsdatumIndex()
    {
        // Only the first call reaches getObjectKeys; every later call returns the stored position.
        if (aenderungsdatumIndex == Integer.MAX_VALUE)
        {
            // indexOf gives -1 for a missing key. That value is stored like any other, is never
            // looked up again, and is then handed to getDataElement.
            aenderungsdatumIndex = getObjectKeys().indexOf("aenderungsdatum");
        }
        return aenderungsdatumIndex;
    }

    /**
      Änderungsdatum
      @return The Aenderungsdatum
    **/
    public DateUtil getAenderungsdatum()
    {
        final int index = getAenderungsdatumIndex();
        // The element is cast without a check, so a stored value of another type throws
        // ClassCastException.
        return (DateUtil)getDataElement(index);
    }

    /**
     * Takes a java.util.Date, while the getter casts to DateUtil, so reading the value back works
     * only if setDataElement stores it in that form.
     */
    public void setAenderungsdatum(Date aenderungsdatum)
    {
        setDataElement("aenderungsdatum", aenderungsdatum, false);
    }

    /**
     * Same lazy, shared index scheme as aenderungsdatumIndex, keyed by "beschreibung".
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex()
    {
        if (beschreibungIndex == Integer.MAX_VALUE)
        {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }

    /**
      Beschreibung
      @return The Beschreibung
    **/
    @Override
    public String getBeschreibung()
    {
        // Overrides an inherited getter, so callers typed against the base class read this column.
        final int index = getBeschreibungIndex();
        return (String)getDataElement(index);
    }

    public void setBeschreibung(String beschreibung)
    {
        setDataElement("beschreibung", beschreibung, false);
    }

    /**
     * Position of company_id, a column that stores a Long id rather than the object itself.
     */
    private static int companyIdIndex = Integer.MAX_VALUE;

    private int getCompanyIdIndex()
    {
        if (companyIdIndex == Integer.MAX_VALUE)
        {
            companyIdIndex = getObjectKeys().indexOf("company_id");
        }
        return companyIdIndex;
    }

    /**
     * Counterpart of checkDeletionForColumnOrdnungsknotenId, which the ordnungsknoten action above
     * calls on referring nodes with the checked node's entry. This one covers the company_id
     * column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(final DeletionCheckResultEntry currentObjectEntry);

    /**
      Firma
      @return The CompanyId
    **/
    protected PersistentEMPSObject getCompanyId()
    {
        final int index = getCompanyIdIndex();
        // Only the id is stored. A null id gives null without calling getObject; any other id is
        // resolved through getObject.
        final Long id = (Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setCompanyId(PersistentEMPSObject newObj)
    {
        // Null clears the reference; otherwise only newObj.getId() is stored. Reference setters
        // pass true as the third argument, where the plain value setters pass false.
        if (newObj == null)
        {
            setDataElement("company_id", null, true);
        }
        else
        {
            setDataElement("company_id", newObj.getId(), true);
        }
    }

    /**
     * Position of dl_planungsstrategie_topdown_default, found and stored the same way as the other
     * positions.
     */
    private static int dlPlanungsstrategieTopdownDefaultIndex = Integer.MAX_VALUE;

    private int getDlPlanungsstrategieTopdownDefaultIndex()
    {
        if (dlPlanungsstrategieTopdownDefaultIndex == Integer.MAX_VALUE)
        {
            dlPlanungsstrategieTopdownDefaultIndex = getObjectKeys().indexOf("dl_planungsstrategie_topdown_default");
        }
        return dlPlanungsstrategieTopdownDefaultIndex;
    }

    /**
      Ordnungsknotendefault für die Strategie der Datenlieferung.
      @return The DlPlanungsstrategieTopdownDefault
    **/
    public boolean getDlPlanungsstrategieTopdownDefault()
    {
        final int index = getDlPlanungsstrategieTopdownDefaultIndex();
        // The primitive return type unboxes the stored Boolean, so a null in this column throws
        // NullPointerException here.
        return (Boolean)getDataElement(index);
    }

    public void setDlPlanungsstrategieTopdownDefault(boolean dlPlanungsstrategieTopdownDefault)
    {
        // The boolean is autoboxed to Boolean before it is stored, matching the cast in the
        // getter.
        setDataElement("dl_planungsstrategie_topdown_default", dlPlanungsstrategieTopdownDefault, false);
    }

    private static int erstellungsdatumIndex = Integer.MAX_VALUE;

    private int getErstellungsdatumIndex()
    {
        if (erstellungsdatumIndex == Integer.MAX_VALUE)
        {
            erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
        }
        return erstellungsdatumIndex;
    }

    /**
      Erstellungsdatum
      @return The Erstellungsdatum
    **/
    public DateUtil getErstellungsdatum()
    {
        final int index = getErstellungsdatumIndex();
        return (DateUtil)getDataElement(index);
    }

    public void setErstellungsdatum(Date erstellungsdatum)
    {
        setDataElement("erstellungsdatum", erstellungsdatum, false);
    }

    private static int hiddenNoCostsDefaultIndex = Integer.MAX_VALUE;

    private int getHiddenNoCostsDefaultIndex()
    {
        if (hiddenNoCostsDefaultIndex == Integer.MAX_VALUE)
        {
            hiddenNoCostsDefaultIndex = getObjectKeys().indexOf("hidden_no_costs_default");
        }
        return hiddenNoCostsDefaultIndex;
    }

    /**
      Nur Mengen
      @return The HiddenNoCostsDefault
    **/
    public boolean getHiddenNoCostsDefault()
    {
        final int index = getHiddenNoCostsDefaultIndex();
        // Unboxed like getDlPlanungsstrategieTopdownDefault, so an unset column throws instead of
        // returning a value.
        return (Boolean)getDataElement(index);
    }

    public void setHiddenNoCostsDefault(boolean hiddenNoCostsDefault)
    {
        setDataElement("hidden_no_costs_default", hiddenNoCostsDefault, false);
    }

    /**
     * Position of is_system_name; unlike the flags above, its accessors use Boolean.
     */
    private static int isSystemNameIndex = Integer.MAX_VALUE;

    private int getIsSystemNameIndex()
    {
        if (isSystemNameIndex == Integer.MAX_VALUE)
        {
            isSystemNameIndex = getObjectKeys().indexOf("is_system_name");
        }
        return isSystemNameIndex;
    }

    /**
      System Name
      @return The IsSystemName
    **/
    public Boolean getIsSystemName()
    {
        final int index = getIsSystemNameIndex();
        // Boxed return, so an unset column comes back as null rather than throwing.
        return (Boolean)getDataElement(index);
    }

    public void setIsSystemName(Boolean isSystemName)
    {
        setDataElement("is_system_name", isSystemName, false);
    }

    private static int isgarantieIndex = Integer.MAX_VALUE;

    private int getIsgarantieIndex()
    {
        if (isgarantieIndex == Integer.MAX_VALUE)
        {
            isgarantieIndex = getObjectKeys().indexOf("isgarantie");
        }
        return isgarantieIndex;
    }

    /**
      @return The Isgarantie
    **/
    public Boolean getIsgarantie()
    {
        final int index = getIsgarantieIndex();
        // Also boxed; null passes through to the caller unchanged.
        return (Boolean)getDataElement(index);
    }

    public void setIsgarantie(Boolean isgarantie)
    {
        setDataElement("isgarantie", isgarantie, false);
    }

    private static int isportfolioknotenkriteriengeerbtIndex = Integer.MAX_VALUE;

    private int getIsportfolioknotenkriteriengeerbtIndex()
    {
        if (isportfolioknotenkriteriengeerbtIndex == Integer.MAX_VALUE)
        {
            isportfolioknotenkriteriengeerbtIndex = getObjectKeys().indexOf("isportfolioknotenkriteriengeerbt");
        }
        return isportfolioknotenkriteriengeerbtIndex;
    }

    /**
      Erbt die Portfolioknoten
      @return The Isportfolioknotenkriteriengeerbt
    **/
    public boolean getIsportfolioknotenkriteriengeerbt()
    {
        final int index = getIsportfolioknotenkriteriengeerbtIndex();
        // Primitive return again, so a null stored value throws NullPointerException on unboxing.
        return (Boolean)getDataElement(index);
    }

    public void setIsportfolioknotenkriteriengeerbt(boolean isportfolioknotenkriteriengeerbt)
    {
        setDataElement("isportfolioknotenkriteriengeerbt", isportfolioknotenkriteriengeerbt, false);
    }

    private static int javaEnumIndex = Integer.MAX_VALUE;

    private int getJavaEnumIndex()
    {
        if (javaEnumIndex == Integer.MAX_VALUE)
        {
            // Column name is "java_enum"; the value is kept as a plain String.
            javaEnumIndex = getObjectKeys().indexOf("java_enum");
        }
        return javaEnumIndex;
    }

    /**
      Java Enum
      @return The JavaEnum
    **/
    public String getJavaEnum()
    {
        final int index = getJavaEnumIndex();
        return (String)getDataElement(index);
    }

    public void setJavaEnum(String javaEnum)
    {
        setDataElement("java_enum", javaEnum, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex()
    {
        if (nameIndex == Integer.MAX_VALUE)
        {
            nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }

    /**
      Name
      @return The Name
    **/
    @Override
    public String getName()
    {
        // Overrides an inherited getter, so code that asks any persistent object for its name
        // reads this column.
        final int index = getNameIndex();
        return (String)getDataElement(index);
    }

    public void setName(String name)
    {
        setDataElement("name", name, false);
    }

    /**
     * Position of this node's own ordnungsknoten_id, which refers to another node. It is the
     * column the ordnungsknoten action in checkDeletion follows from the other side.
     */
    private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

    private int getOrdnungsknotenIdIndex()
    {
        if (ordnungsknotenIdIndex == Integer.MAX_VALUE)
        {
            ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
        }
        return ordnungsknotenIdIndex;
    }

    /**
     * Called by the ordnungsknoten action in checkDeletion on each node whose ordnungsknoten_id
     * refers to the node being checked, with that node's entry. The result is offered to addChild.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(final DeletionCheckResultEntry currentObjectEntry);

    /**
      Ordnungsknoten
      @return The OrdnungsknotenId
    **/
    protected PersistentEMPSObject getOrdnungsknotenId()
    {
        final int index = getOrdnungsknotenIdIndex();
        final Long id = (Long)getDataElement(index);
        // A null id means this node refers to no other node, and null is returned without calling
        // getObject.
        return id != null ? getObject(id) : null;
    }

    protected void setOrdnungsknotenId(PersistentEMPSObject newObj)
    {
        // Protected like the other reference setters. Null stores null; any other object stores
        // only its id.
        if (newObj == null)
        {
            setDataElement("ordnungsknoten_id", null, true);
        }
        else
        {
            setDataElement("ordnungsknoten_id", newObj.getId(), true);
        }
    }

    private static int ordnungsknotenkriteriumStrIndex = Integer.MAX_VALUE;

    private int getOrdnungsknotenkriteriumStrIndex()
    {
        if (ordnungsknotenkriteriumStrIndex == Integer.MAX_VALUE)
        {
            ordnungsknotenkriteriumStrIndex = getObjectKeys().indexOf("ordnungsknotenkriterium_str");
        }
        return ordnungsknotenkriteriumStrIndex;
    }

    /**
      Ordnungsknotenkriterien
      @return The OrdnungsknotenkriteriumStr
    **/
    public String getOrdnungsknotenkriteriumStr()
    {
        final int index = getOrdnungsknotenkriteriumStrIndex();
        return (String)getDataElement(index);
    }

    public void setOrdnungsknotenkriteriumStr(String ordnungsknotenkriteriumStr)
    {
        setDataElement("ordnungsknotenkriterium_str", ordnungsknotenkriteriumStr, false);
    }

    /**
     * Position of projekt_settings_id, another column that stores an id resolved through
     * getObject.
     */
    private static int projektSettingsIdIndex = Integer.MAX_VALUE;

    private int getProjektSettingsIdIndex()
    {
        if (projektSettingsIdIndex == Integer.MAX_VALUE)
        {
            projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
        }
        return projektSettingsIdIndex;
    }

    /**
     * Covers the projekt_settings_id column, in the same way as the other two
     * checkDeletionForColumn methods.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(final DeletionCheckResultEntry currentObjectEntry);

    /**
      Profil
      @return The ProjektSettingsId
    **/
    protected PersistentEMPSObject getProjektSettingsId()
    {
        final int index = getProjektSettingsIdIndex();
        final Long id = (Long)getDataElement(index);
        // Same null rule as the other reference getters: no id gives null.
        return id != null ? getObject(id) : null;
    }

    protected void setProjektSettingsId(PersistentEMPSObject newObj)
    {
        // Null clears the link; otherwise the id of newObj is stored, with the same true flag as
        // the other reference setters.
        if (newObj == null)
        {
            setDataElement("projekt_settings_id", null, true);
        }
        else
        {
            setDataElement("projekt_settings_id", newObj.getId(), true);
        }
    }

    private static int projektTypStrIndex = Integer.MAX_VALUE;

    private int getProjektTypStrIndex()
    {
        if (projektTypStrIndex == Integer.MAX_VALUE)
        {
            projektTypStrIndex = getObjectKeys().indexOf("projekt_typ_str");
        }
        return projektTypStrIndex;
    }

    /**
      Projekttypen
      @return The ProjektTypStr
    **/
    public String getProjektTypStr()
    {
        // Read as a plain String; nothing here splits or parses it.
        final int index = getProjektTypStrIndex();
        return (String)getDataElement(index);
    }

    public void setProjektTypStr(String projektTypStr)
    {
        setDataElement("projekt_typ_str", projektTypStr, false);
    }

    private static int sortIndexIndex = Integer.MAX_VALUE;

    private int getSortIndexIndex()
    {
        if (sortIndexIndex == Integer.MAX_VALUE)
        {
            sortIndexIndex = getObjectKeys().indexOf("sort_index");
        }
        return sortIndexIndex;
    }

    /**
      Position
      @return The SortIndex
    **/
    public int getSortIndex()
    {
        final int index = getSortIndexIndex();
        // The stored value is unboxed to int, so a null sort_index throws NullPointerException.
        return (Integer)getDataElement(index);
    }

    public void setSortIndex(int sortIndex)
    {
        // The int is autoboxed to Integer, matching the cast in getSortIndex.
        setDataElement("sort_index", sortIndex, false);
    }

    private static int wertMaxIndex = Integer.MAX_VALUE;

    private int getWertMaxIndex()
    {
        if (wertMaxIndex == Integer.MAX_VALUE)
        {
            wertMaxIndex = getObjectKeys().indexOf("wert_max");
        }
        return wertMaxIndex;
    }

    /**
      Max. Wert
      @return The WertMax
    **/
    public Long getWertMax()
    {
        final int index = getWertMaxIndex();
        // Boxed Long, so an unset maximum reads as null.
        return (Long)getDataElement(index);
    }

    public void setWertMax(Long wertMax)
    {
        // Writes only wert_max. wert_max_as_string is a separate column that this setter does not
        // update.
        setDataElement("wert_max", wertMax, false);
    }

    private static int wertMaxAsStringIndex = Integer.MAX_VALUE;

    private int getWertMaxAsStringIndex()
    {
        if (wertMaxAsStringIndex == Integer.MAX_VALUE)
        {
            wertMaxAsStringIndex = getObjectKeys().indexOf("wert_max_as_string");
        }
        return wertMaxAsStringIndex;
    }

    /**
      Maximales Wert
      @return The WertMaxAsString
    **/
    public String getWertMaxAsString()
    {
        final int index = getWertMaxAsStringIndex();
        return (String)getDataElement(index);
    }

    public void setWertMaxAsString(String wertMaxAsString)
    {
        // Writes only the text column; wert_max keeps whatever value it already had.
        setDataElement("wert_max_as_string", wertMaxAsString, false);
    }

    private static int wertMinIndex = Integer.MAX_VALUE;

    private int getWertMinIndex()
    {
        if (wertMinIndex == Integer.MAX_VALUE)
        {
            wertMinIndex = getObjectKeys().indexOf("wert_min");
        }
        return wertMinIndex;
    }

    /**
      Min. Wert
      @return The WertMin
    **/
    public Long getWertMin()
    {
        final int index = getWertMinIndex();
        // Boxed like getWertMax, so an unset minimum reads as null.
        return (Long)getDataElement(index);
    }

    public void setWertMin(Long wertMin)
    {
        // Updates wert_min alone; wert_min_as_string is left unchanged.
        setDataElement("wert_min", wertMin, false);
    }

    private static int wertMinAsStringIndex = Integer.MAX_VALUE;

    private int getWertMinAsStringIndex()
    {
        if (wertMinAsStringIndex == Integer.MAX_VALUE)
        {
            wertMinAsStringIndex = getObjectKeys().indexOf("wert_min_as_string");
        }
        return wertMinAsStringIndex;
    }

    /**
      Minimale Wert
      @return The WertMinAsString
    **/
    public String getWertMinAsString()
    {
        final int index = getWertMinAsStringIndex();
        return (String)getDataElement(index);
    }

    public void setWertMinAsString(String wertMinAsString)
    {
        // Writes only the text form; wert_min is not touched.
        setDataElement("wert_min_as_string", wertMinAsString, false);
    }

}
