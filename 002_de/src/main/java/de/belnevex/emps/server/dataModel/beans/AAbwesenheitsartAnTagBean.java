/*
 * Defines the abstract persistent bean for the a_abwesenheitsart_an_tag table. It has typed
 * getters and setters over the inherited data elements, plus a deletion check that walks dependent
 * rows. Each getter looks up its column's position once through getObjectKeys, caches it in a
 * static field shared by every instance, and reads the element at that position; setters pass the
 * column name to setDataElement instead. checkDeletion scans four dependent tables in parallel and
 * attaches one result entry per referencing row under the current entry. It recurses into each
 * accepted row and, only after all four scans finish, hands over to the superclass check.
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
 * Basisklasse der Bean-Klasse AAbwesenheitsartAnTag. Diese Klasse ist abstrakt,
 * es sollte daher von dieser Klasse geerbt werden.
 */
public abstract class AAbwesenheitsartAnTagBean extends PersistentAdmileoObject
        implements AAbwesenheitsartAnTagBeanConstants {

    /**
     * Builds the deletion tree below currentObjectEntry from rows of abwesenheits_vorlage,
     * meldungsdaten_container, urlaub and x_abwesenheitsart_am_tag_rolle whose
     * a_abwesenheitsart_an_tag_id column refers to this object. Each table gets its own
     * RecursiveAction so the four scans can run at the same time. Each accepted child is checked
     * recursively with the same pool, so the tree can reach several levels deep.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled async run stops here, before any dependent is loaded and before the
        // superclass check runs.
        if (getAsync().isCancelled()) {
            return;
        }
        // Holds one task per dependent table; none of them runs until invokeAll below.
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                // The whole scan of this table, both the load and the per-row checks, runs as one
                // unit through the flag handler's withoutAnyFlag runner; the other three actions
                // use the same wrapper.
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Resolves the bean type for abwesenheits_vorlage, takes its dependency on the
                    // a_abwesenheitsart_an_tag_id column, and loads the referencing objects
                    // through getGreedyList.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"),
                            getDependancy(getTypeForTable("abwesenheits_vorlage"),"a_abwesenheitsart_an_tag_id").getDependencies()
                            );
                    for (PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
                        // Cancellation is checked again for each row. The return leaves only this
                        // lambda, so only this table's scan stops; the sibling actions and the
                        // later super.checkDeletion still run.
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // The cast requires every object of this type to be an
                        // AbwesenheitsVorlageBean. The dependent builds its own entry for the
                        // referencing column, relative to currentObjectEntry.
                        DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean)abwesenheits_vorlage).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
                        // The check descends into the dependent's own dependents only when
                        // addChild accepts the entry, so a refused entry ends that branch. All
                        // four actions call addChild on the same currentObjectEntry, possibly from
                        // different threads at once.
                        if (currentObjectEntry.addChild(child)) {
                            abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Same scan for meldungsdaten_container rows, each cast to MeldungsdatenContainerBean.
        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsdaten_container"),
                            getDependancy(getTypeForTable("meldungsdaten_container"),"a_abwesenheitsart_an_tag_id").getDependencies()
                            );
                    for (PersistentAdmileoObject meldungsdaten_container : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((MeldungsdatenContainerBean)meldungsdaten_container).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            meldungsdaten_container.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Same scan for urlaub rows, each cast to UrlaubBean.
        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"),
                            getDependancy(getTypeForTable("urlaub"),"a_abwesenheitsart_an_tag_id").getDependencies()
                            );
                    for (PersistentAdmileoObject urlaub : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            urlaub.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Same scan for x_abwesenheitsart_am_tag_rolle rows, each cast to
        // XAbwesenheitsartAmTagRolleBean.
        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_abwesenheitsart_am_tag_rolle"),
                            getDependancy(getTypeForTable("x_abwesenheitsart_am_tag_rolle"),"a_abwesenheitsart_an_tag_id").getDependencies()
                            );
                    for (PersistentAdmileoObject x_abwesenheitsart_am_tag_rolle : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((XAbwesenheitsartAmTagRolleBean)x_abwesenheitsart_am_tag_rolle).checkDeletionForColumnAAbwesenheitsartAnTagId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            x_abwesenheitsart_am_tag_rolle.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll forks the four actions and returns only after all of them have completed, so
        // every dependent subtree is attached before the superclass check.
        RecursiveAction.invokeAll(actions);
        // Runs last, on the entry that now holds all dependent children; it runs even if a scan
        // ended early on cancellation.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    public AAbwesenheitsartAnTagBean() {
        super();
    }

    /**
     * Cached position of the beantragungspflichtig column within getObjectKeys, with
     * Integer.MAX_VALUE meaning "not looked up yet". Because the field is static, the first lookup
     * by any instance fixes the index for all instances, so all of them must share one key order.
     * The other index fields below follow the same pattern.
     */
    private static int beantragungspflichtigIndex = Integer.MAX_VALUE;
    /**
     * The first call runs indexOf and stores the result; later calls return it without searching.
     * For example, if beantragungspflichtig were the third key, 2 would be stored and reused from
     * then on.
     */
    private int getBeantragungspflichtigIndex() {
    	if (beantragungspflichtigIndex == Integer.MAX_VALUE)
    		beantragungspflichtigIndex = getObjectKeys().indexOf(SPALTE_BEANTRAGUNGSPFLICHTIG);

    	return beantragungspflichtigIndex;
    }

    public boolean getBeantragungspflichtig() {
        final int index = getBeantragungspflichtigIndex();
        // The cast to primitive boolean unboxes the element, so a null at this position throws
        // NullPointerException instead of returning false.
        return (boolean)getDataElement(index);
    }

    public void setBeantragungspflichtig(boolean beantragungspflichtig) {
        // Writes by column name, not through the cached index; every setter in this class passes
        // false as the third argument.
        setDataElement(SPALTE_BEANTRAGUNGSPFLICHTIG, beantragungspflichtig, false);
    }

    private static int bezahltIndex = Integer.MAX_VALUE;
    private int getBezahltIndex() {
    	if (bezahltIndex == Integer.MAX_VALUE)
    		bezahltIndex = getObjectKeys().indexOf(SPALTE_BEZAHLT);

    	return bezahltIndex;
    }

    public boolean getBezahlt() {
        final int index = getBezahltIndex();
        // Like every boolean getter here, this one fails on a null element because of unboxing.
        return (boolean)getDataElement(index);
    }

    public void setBezahlt(boolean bezahlt) {
        setDataElement(SPALTE_BEZAHLT, bezahlt, false);
    }

    /**
     * Static cache for buchungspflicht, filled on the first getBuchungspflicht call.
     */
    private static int buchungspflichtIndex = Integer.MAX_VALUE;
    private int getBuchungspflichtIndex() {
    	if (buchungspflichtIndex == Integer.MAX_VALUE)
    		buchungspflichtIndex = getObjectKeys().indexOf(SPALTE_BUCHUNGSPFLICHT);

    	return buchungspflichtIndex;
    }

    public boolean getBuchungspflicht() {
        final int index = getBuchungspflichtIndex();
        return (boolean)getDataElement(index);
    }

    public void setBuchungspflicht(boolean buchungspflicht) {
        setDataElement(SPALTE_BUCHUNGSPFLICHT, buchungspflicht, false);
    }

    private static int farbeIndex = Integer.MAX_VALUE;
    private int getFarbeIndex() {
    	if (farbeIndex == Integer.MAX_VALUE)
    		farbeIndex = getObjectKeys().indexOf(SPALTE_FARBE);

    	return farbeIndex;
    }

    public String getFarbe() {
        final int index = getFarbeIndex();
        // String is a reference cast, so a null element comes back as null.
        return (String)getDataElement(index);
    }

    public void setFarbe(String farbe) {
        setDataElement(SPALTE_FARBE, farbe, false);
    }

    /**
     * Static cache for farbe_beantragt, kept apart from farbeIndex because the two columns have
     * separate positions.
     */
    private static int farbeBeantragtIndex = Integer.MAX_VALUE;
    private int getFarbeBeantragtIndex() {
    	if (farbeBeantragtIndex == Integer.MAX_VALUE)
    		farbeBeantragtIndex = getObjectKeys().indexOf(SPALTE_FARBE_BEANTRAGT);

    	return farbeBeantragtIndex;
    }

    public String getFarbeBeantragt() {
        final int index = getFarbeBeantragtIndex();
        // Returns null when the element is null, just as getFarbe does.
        return (String)getDataElement(index);
    }

    public void setFarbeBeantragt(String farbeBeantragt) {
        setDataElement(SPALTE_FARBE_BEANTRAGT, farbeBeantragt, false);
    }

    private static int informationspflichtigIndex = Integer.MAX_VALUE;
    private int getInformationspflichtigIndex() {
    	if (informationspflichtigIndex == Integer.MAX_VALUE)
    		informationspflichtigIndex = getObjectKeys().indexOf(SPALTE_INFORMATIONSPFLICHTIG);

    	return informationspflichtigIndex;
    }

    public boolean getInformationspflichtig() {
        final int index = getInformationspflichtigIndex();
        return (boolean)getDataElement(index);
    }

    public void setInformationspflichtig(boolean informationspflichtig) {
        setDataElement(SPALTE_INFORMATIONSPFLICHTIG, informationspflichtig, false);
    }

    /**
     * Static cache for is_anonymisiert; it stays at Integer.MAX_VALUE until the getter is first
     * called.
     */
    private static int isAnonymisiertIndex = Integer.MAX_VALUE;
    private int getIsAnonymisiertIndex() {
    	if (isAnonymisiertIndex == Integer.MAX_VALUE)
    		isAnonymisiertIndex = getObjectKeys().indexOf(SPALTE_IS_ANONYMISIERT);

    	return isAnonymisiertIndex;
    }

    public boolean getIsAnonymisiert() {
        final int index = getIsAnonymisiertIndex();
        return (boolean)getDataElement(index);
    }

    public void setIsAnonymisiert(boolean isAnonymisiert) {
        setDataElement(SPALTE_IS_ANONYMISIERT, isAnonymisiert, false);
    }

    /**
     * Static cache for is_fehlzeit, shared by all instances like the other index fields.
     */
    private static int isFehlzeitIndex = Integer.MAX_VALUE;
    private int getIsFehlzeitIndex() {
    	if (isFehlzeitIndex == Integer.MAX_VALUE)
    		isFehlzeitIndex = getObjectKeys().indexOf(SPALTE_IS_FEHLZEIT);

    	return isFehlzeitIndex;
    }

    public boolean getIsFehlzeit() {
        final int index = getIsFehlzeitIndex();
        return (boolean)getDataElement(index);
    }

    public void setIsFehlzeit(boolean isFehlzeit) {
        setDataElement(SPALTE_IS_FEHLZEIT, isFehlzeit, false);
    }

    private static int javaConstantIndex = Integer.MAX_VALUE;
    private int getJavaConstantIndex() {
    	if (javaConstantIndex == Integer.MAX_VALUE)
    		javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);

    	return javaConstantIndex;
    }

    public Integer getJavaConstant() {
        final int index = getJavaConstantIndex();
        // The boxed Integer lets a null element come back as null instead of failing.
        return (Integer)getDataElement(index);
    }

    public void setJavaConstant(Integer javaConstant) {
        // Accepts null, since the parameter is a boxed Integer.
        setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
    }

    private static int ratingIndex = Integer.MAX_VALUE;
    private int getRatingIndex() {
    	if (ratingIndex == Integer.MAX_VALUE)
    		ratingIndex = getObjectKeys().indexOf(SPALTE_RATING);

    	return ratingIndex;
    }

    public float getRating() {
        final int index = getRatingIndex();
        // Primitive float here, so a null element throws NullPointerException during unboxing.
        return (float)getDataElement(index);
    }

    public void setRating(float rating) {
        setDataElement(SPALTE_RATING, rating, false);
    }

    /**
     * Static cache for saldo_0; the field name drops the underscore the column name has.
     */
    private static int saldo0Index = Integer.MAX_VALUE;
    private int getSaldo0Index() {
    	if (saldo0Index == Integer.MAX_VALUE)
    		saldo0Index = getObjectKeys().indexOf(SPALTE_SALDO_0);

    	return saldo0Index;
    }

    public boolean getSaldo0() {
        final int index = getSaldo0Index();
        return (boolean)getDataElement(index);
    }

    public void setSaldo0(boolean saldo0) {
        setDataElement(SPALTE_SALDO_0, saldo0, false);
    }

    /**
     * Static cache for selbst_eintragen, resolved on first use.
     */
    private static int selbstEintragenIndex = Integer.MAX_VALUE;
    private int getSelbstEintragenIndex() {
    	if (selbstEintragenIndex == Integer.MAX_VALUE)
    		selbstEintragenIndex = getObjectKeys().indexOf(SPALTE_SELBST_EINTRAGEN);

    	return selbstEintragenIndex;
    }

    public boolean getSelbstEintragen() {
        final int index = getSelbstEintragenIndex();
        return (boolean)getDataElement(index);
    }

    public void setSelbstEintragen(boolean selbstEintragen) {
        setDataElement(SPALTE_SELBST_EINTRAGEN, selbstEintragen, false);
    }

    /**
     * Static cache for show_in_flm, resolved on first use.
     */
    private static int showInFlmIndex = Integer.MAX_VALUE;
    private int getShowInFlmIndex() {
    	if (showInFlmIndex == Integer.MAX_VALUE)
    		showInFlmIndex = getObjectKeys().indexOf(SPALTE_SHOW_IN_FLM);

    	return showInFlmIndex;
    }

    public boolean getShowInFlm() {
        final int index = getShowInFlmIndex();
        return (boolean)getDataElement(index);
    }

    public void setShowInFlm(boolean showInFlm) {
        setDataElement(SPALTE_SHOW_IN_FLM, showInFlm, false);
    }

    /**
     * Static cache for soll_0, the last column this class maps.
     */
    private static int soll0Index = Integer.MAX_VALUE;
    private int getSoll0Index() {
    	if (soll0Index == Integer.MAX_VALUE)
    		soll0Index = getObjectKeys().indexOf(SPALTE_SOLL_0);

    	return soll0Index;
    }

    public boolean getSoll0() {
        final int index = getSoll0Index();
        // Same unboxing rule as the other boolean getters: a null element throws rather than
        // yielding false.
        return (boolean)getDataElement(index);
    }

    public void setSoll0(boolean soll0) {
        setDataElement(SPALTE_SOLL_0, soll0, false);
    }
}
