/*
 * Maps one row of the statusbericht_arbeitspaket table onto typed accessors, and walks the rows
 * that depend on it when a deletion is checked. Each column accessor finds the column's position
 * in the object's key list once and caches it in a static field shared by every instance. It then
 * reads the raw element at that position and casts it, while setters write by column name. The two
 * reference columns hold Long ids that the getters turn into objects through getObject.
 * checkDeletion first lets every statusbericht_ap_zuordnung row pointing here add and expand its
 * own child entry, and only then hands over to the superclass check.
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
 * Bean für die Tabelle <link>de.belnevex.emps.server.dataModel.StatusberichtArbeitspaket</link>.
 *
 */
public abstract  class StatusberichtArbeitspaketBean
  extends
   de.belnevex.emps.server.dataModel.PersistentAdmileoObject
  implements
   de.belnevex.emps.server.dataModel.beans.StatusberichtArbeitspaketBeanConstants
{

  /**
   * Builds the deletion tree below currentObjectEntry. One task visits the dependent rows;
   * invokeAll blocks until that task has finished, and only then does the superclass add its own
   * checks to the same entry.
   */
  @Override
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
    // A cancelled run stops here before any lookup, so neither the dependents nor the superclass
    // check are visited.
    if(getAsync().isCancelled()) {
      return;
    }

    // The list holds a single task, but keeping it as a list lets invokeAll run it inside the
    // fork-join framework that the recursive calls also use.
    final List<RecursiveAction> actions = new ArrayList<>();
    actions.add(new RecursiveAction() {
      @Override protected void compute() {
        // The lookup and the loop run as one block passed to the flag handler's withoutAnyFlag
        // scope, so every dependent is fetched and checked under the same setting.
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          // Fetches, as one list, all statusbericht_ap_zuordnung objects registered as depending
          // on this object through their statusbericht_arbeitspaket_id column.
          final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
              getTypeForTable("statusbericht_ap_zuordnung"),
              getDependancy(getTypeForTable("statusbericht_ap_zuordnung"),
            "statusbericht_arbeitspaket_id").getDependencies());

            for (final PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects) {
                // Checked again for each dependent, so a cancel during a long list stops further
                // recursion without waiting for the list to end.
                if(getAsync().isCancelled()) {
                  // This return only leaves the lambda; invokeAll still completes and
                  // super.checkDeletion still runs on the partly filled entry.
                  return;
                }
              // Every dependent must be a StatusberichtApZuordnungBean, or the cast throws
              // ClassCastException. The dependent builds the entry for its reference column, with
              // the current entry as parent.
              final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.StatusberichtApZuordnungBean) statusbericht_ap_zuordnung).checkDeletionForColumnStatusberichtArbeitspaketId(currentObjectEntry);
              // Recursion happens only when addChild returns true, so a rejected child is never
              // expanded. This is what keeps the walk from descending twice into an entry that is
              // not accepted.
              if (currentObjectEntry.addChild(child)) {
                // The child's own checkDeletion receives the same pool and its own entry, so the
                // tree grows one level per dependency hop.
                statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
                }
              }
          });
        }
      });

    // Returns only after the task completes, which guarantees that every child entry is in place
    // before the superclass runs.
    RecursiveAction.invokeAll(actions);
    // Runs last, so the superclass sees currentObjectEntry with all statusbericht_ap_zuordnung
    // children already attached.
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Zugriff auf die Spalte <code>arbeitspaket_id</code>
   */
  private static int arbeitspaketIdIndex = Integer.MAX_VALUE;

  /**
   * Integer.MAX_VALUE marks "not yet looked up". The first call stores the result of indexOf, and
   * later calls reuse it for every instance. This holds only while all instances list their keys
   * in the same order.
   */
  private int getArbeitspaketIdIndex() {
    if (arbeitspaketIdIndex == Integer.MAX_VALUE) {
      arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
    }
    return arbeitspaketIdIndex;
  }

  /**
   * Implemented by subclasses; given the parent's entry, it returns the entry that describes this
   * row's reference through arbeitspaket_id.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(
    DeletionCheckResultEntry entry);



  /**
   * Reads the stored Long id and resolves it with getObject. A null id gives null without any
   * lookup.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getArbeitspaketId() {
    int index = getArbeitspaketIdIndex();
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  /**
   * Stores the object's id, or null to clear the reference. It passes true as the third argument,
   * where the plain column setters pass false.
   */
  protected void setArbeitspaketId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("arbeitspaket_id", null, true);
    } else {
      this.setDataElement("arbeitspaket_id", newObj.getId(), true);
    }
  }



  /**
   * Zugriff auf die Spalte <code>eigene_dl_istkosten</code>
   */
  private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;

  private int getEigeneDlIstkostenIndex() {
    if (eigeneDlIstkostenIndex == Integer.MAX_VALUE) {
      eigeneDlIstkostenIndex = getObjectKeys().indexOf("eigene_dl_istkosten");
    }
    return eigeneDlIstkostenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_istkosten</code>
   */
  public double getEigeneDlIstkosten() {
    int index = getEigeneDlIstkostenIndex();
    // The element is unboxed to double, so a null value in this column makes the getter throw
    // NullPointerException.
    return (Double) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_istkosten</code>
   */
  public void setEigeneDlIstkosten(double eigeneDlIstkosten) {
    // The double is boxed to a Double; the getter later casts back to that type.
    this.setDataElement("eigene_dl_istkosten", eigeneDlIstkosten, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_iststunden</code>
   */
  private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;

  private int getEigeneDlIststundenIndex() {
    if (eigeneDlIststundenIndex == Integer.MAX_VALUE) {
      eigeneDlIststundenIndex = getObjectKeys().indexOf("eigene_dl_iststunden");
    }
    return eigeneDlIststundenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_iststunden</code>
   */
  public long getEigeneDlIststunden() {
    int index = getEigeneDlIststundenIndex();
    // Unboxes a Long; a null value throws NullPointerException, and a value stored as another
    // numeric type fails the cast.
    return (Long) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_iststunden</code>
   */
  public void setEigeneDlIststunden(long eigeneDlIststunden) {
    this.setDataElement("eigene_dl_iststunden", eigeneDlIststunden, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_manuelle_prognose</code>
   */
  private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;

  private int getEigeneDlManuellePrognoseIndex() {
    if (eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE) {
      eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf("eigene_dl_manuelle_prognose");
    }
    return eigeneDlManuellePrognoseIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_manuelle_prognose</code>
   */
  public boolean getEigeneDlManuellePrognose() {
    int index = getEigeneDlManuellePrognoseIndex();
    // The same unboxing rule applies here: a null eigene_dl_manuelle_prognose throws instead of
    // reading as false.
    return (Boolean) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_manuelle_prognose</code>
   */
  public void setEigeneDlManuellePrognose(boolean eigeneDlManuellePrognose) {
    this.setDataElement("eigene_dl_manuelle_prognose", eigeneDlManuellePrognose, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_plankosten</code>
   */
  private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;

  private int getEigeneDlPlankostenIndex() {
    if (eigeneDlPlankostenIndex == Integer.MAX_VALUE) {
      eigeneDlPlankostenIndex = getObjectKeys().indexOf("eigene_dl_plankosten");
    }
    return eigeneDlPlankostenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_plankosten</code>
   */
  public double getEigeneDlPlankosten() {
    int index = getEigeneDlPlankostenIndex();
    return (Double) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_plankosten</code>
   */
  public void setEigeneDlPlankosten(double eigeneDlPlankosten) {
    this.setDataElement("eigene_dl_plankosten", eigeneDlPlankosten, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_planstunden</code>
   */
  private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;

  private int getEigeneDlPlanstundenIndex() {
    if (eigeneDlPlanstundenIndex == Integer.MAX_VALUE) {
      eigeneDlPlanstundenIndex = getObjectKeys().indexOf("eigene_dl_planstunden");
    }
    return eigeneDlPlanstundenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_planstunden</code>
   */
  public long getEigeneDlPlanstunden() {
    int index = getEigeneDlPlanstundenIndex();
    // Like the other hour columns, this is read as a Long; a double stored through another path
    // would fail the cast.
    return (Long) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_planstunden</code>
   */
  public void setEigeneDlPlanstunden(long eigeneDlPlanstunden) {
    this.setDataElement("eigene_dl_planstunden", eigeneDlPlanstunden, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_progn_gesamtkosten</code>
   */
  private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;

  private int getEigeneDlPrognGesamtkostenIndex() {
    if (eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE) {
      eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf("eigene_dl_progn_gesamtkosten");
    }
    return eigeneDlPrognGesamtkostenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_progn_gesamtkosten</code>
   */
  public double getEigeneDlPrognGesamtkosten() {
    int index = getEigeneDlPrognGesamtkostenIndex();
    return (Double) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_progn_gesamtkosten</code>
   */
  public void setEigeneDlPrognGesamtkosten(double eigeneDlPrognGesamtkosten) {
    this.setDataElement("eigene_dl_progn_gesamtkosten", eigeneDlPrognGesamtkosten, false);
  }


  /**
   * Zugriff auf die Spalte <code>eigene_dl_progn_gesamtstunden</code>
   */
  private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;

  private int getEigeneDlPrognGesamtstundenIndex() {
    if (eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE) {
      eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf("eigene_dl_progn_gesamtstunden");
    }
    return eigeneDlPrognGesamtstundenIndex;
  }

  /**
   * Getter der Spalte <code>eigene_dl_progn_gesamtstunden</code>
   */
  public long getEigeneDlPrognGesamtstunden() {
    int index = getEigeneDlPrognGesamtstundenIndex();
    return (Long) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>eigene_dl_progn_gesamtstunden</code>
   */
  public void setEigeneDlPrognGesamtstunden(long eigeneDlPrognGesamtstunden) {
    this.setDataElement("eigene_dl_progn_gesamtstunden", eigeneDlPrognGesamtstunden, false);
  }


  /**
   * Zugriff auf die Spalte <code>icon_key</code>
   */
  private static int iconKeyIndex = Integer.MAX_VALUE;

  private int getIconKeyIndex() {
    if (iconKeyIndex == Integer.MAX_VALUE) {
      iconKeyIndex = getObjectKeys().indexOf("icon_key");
    }
    return iconKeyIndex;
  }

  /**
   * Getter der Spalte <code>icon_key</code>
   */
  public String getIconKey() {
    int index = getIconKeyIndex();
    // Returns the raw String, which may be null; no unboxing takes place.
    return (String) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>icon_key</code>
   */
  public void setIconKey(String iconKey) {
    this.setDataElement("icon_key", iconKey, false);
  }


  /**
   * Zugriff auf die Spalte <code>laufzeit_ende</code>
   */
  private static int laufzeitEndeIndex = Integer.MAX_VALUE;

  private int getLaufzeitEndeIndex() {
    if (laufzeitEndeIndex == Integer.MAX_VALUE) {
      laufzeitEndeIndex = getObjectKeys().indexOf("laufzeit_ende");
    }
    return laufzeitEndeIndex;
  }

  /**
   * Getter der Spalte <code>laufzeit_ende</code>
   */
  public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
    int index = getLaufzeitEndeIndex();
    // The setter accepts any java.util.Date, but this getter casts to DateUtil. Reading back
    // therefore works only if the stored element is a DateUtil.
    return (de.belnevex.base.util.DateUtil) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>laufzeit_ende</code>
   */
  public void setLaufzeitEnde(java.util.Date laufzeitEnde) {
    // Stores the given Date as it is, including null; no conversion to DateUtil happens here.
    this.setDataElement(
      "laufzeit_ende", laufzeitEnde, false);
  }


  /**
   * Zugriff auf die Spalte <code>laufzeit_start</code>
   */
  private static int laufzeitStartIndex = Integer.MAX_VALUE;

  private int getLaufzeitStartIndex() {
    if (laufzeitStartIndex == Integer.MAX_VALUE) {
      laufzeitStartIndex = getObjectKeys().indexOf("laufzeit_start");
    }
    return laufzeitStartIndex;
  }

  /**
   * Getter der Spalte <code>laufzeit_start</code>
   */
  public de.belnevex.base.util.DateUtil getLaufzeitStart() {
    int index = getLaufzeitStartIndex();
    // Same rule as laufzeit_ende: the element must be a DateUtil, or the cast throws
    // ClassCastException.
    return (de.belnevex.base.util.DateUtil) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>laufzeit_start</code>
   */
  public void setLaufzeitStart(java.util.Date laufzeitStart) {
    this.setDataElement(
      "laufzeit_start", laufzeitStart, false);
  }


  /**
   * Zugriff auf die Spalte <code>name</code>
   */
  private static int nameIndex = Integer.MAX_VALUE;

  private int getNameIndex() {
    if (nameIndex == Integer.MAX_VALUE) {
      nameIndex = getObjectKeys().indexOf("name");
    }
    return nameIndex;
  }

  /**
   * Getter der Spalte <code>name</code>
   */
  @Override
  public java.lang.String getName() {
    // Overrides the superclass getName, so any generic caller of getName receives the value of the
    // name column.
    int index = getNameIndex();
    return (java.lang.String) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>name</code>
   */
  public void setName(java.lang.String name) {
    this.setDataElement("name", name, false);
  }


  /**
   * Zugriff auf die Spalte <code>nummer</code>
   */
  private static int nummerIndex = Integer.MAX_VALUE;

  private int getNummerIndex() {
    if (nummerIndex == Integer.MAX_VALUE) {
      nummerIndex = getObjectKeys().indexOf("nummer");
    }
    return nummerIndex;
  }

  /**
   * Getter der Spalte <code>nummer</code>
   */
  public String getNummer() {
    int index = getNummerIndex();
    // nummer and nummer_full are separate columns with separate cached indexes; setting one does
    // not update the other.
    return (String) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>nummer</code>
   */
  public void setNummer(String nummer) {
    this.setDataElement("nummer", nummer, false);
  }


  /**
   * Zugriff auf die Spalte <code>nummer_full</code>
   */
  private static int nummerFullIndex = Integer.MAX_VALUE;

  private int getNummerFullIndex() {
    if (nummerFullIndex == Integer.MAX_VALUE) {
      nummerFullIndex = getObjectKeys().indexOf("nummer_full");
    }
    return nummerFullIndex;
  }

  /**
   * Getter der Spalte <code>nummer_full</code>
   */
  public String getNummerFull() {
    int index = getNummerFullIndex();
    return (String) this.getDataElement(index);
  }

  /**
   * Setter der Spalte <code>nummer_full</code>
   */
  public void setNummerFull(String nummerFull) {
    this.setDataElement("nummer_full", nummerFull, false);
  }


  /**
   * Zugriff auf die Spalte <code>statusbericht_projektelement_id</code>
   */
  private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;

  /**
   * Uses the same shared, lazily filled cache as the other columns, keyed here by
   * statusbericht_projektelement_id.
   */
  private int getStatusberichtProjektelementIdIndex() {
    if (statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
      statusberichtProjektelementIdIndex = getObjectKeys().indexOf("statusbericht_projektelement_id");
    }
    return statusberichtProjektelementIdIndex;
  }

  /**
   * Implemented by subclasses; given the parent's entry, it returns the entry for this row's
   * reference through statusbericht_projektelement_id.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(
    DeletionCheckResultEntry entry);



  /**
   * Resolves the stored Long id through getObject. A missing id yields null rather than a lookup.
   */
  protected de.belnevex.emps.server.base.PersistentEMPSObject getStatusberichtProjektelementId() {
    int index = getStatusberichtProjektelementIdIndex();
    Long id = (Long) this.getDataElement(index);
    return id != null
      ? this.getObject(id)
      : null;
  }

  /**
   * Writes newObj.getId(), or null to clear the reference, with true as the third argument, like
   * the arbeitspaket_id setter.
   */
  protected void setStatusberichtProjektelementId(
    de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
    if (newObj == null) {
      this.setDataElement("statusbericht_projektelement_id", null, true);
    } else {
      this.setDataElement("statusbericht_projektelement_id", newObj.getId(), true);
    }
  }



}
