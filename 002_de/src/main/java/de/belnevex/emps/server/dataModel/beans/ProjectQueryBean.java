/*
 * Abstract persistent bean for a project query record. It reads and writes its columns by position
 * in a per-object data-element store, and it walks records that depend on it when a deletion is
 * checked. checkDeletion builds one fork-join action per dependent table. Each action loads the
 * rows whose project_query_id points here, asks each row's column check for a result entry,
 * attaches it, and recurses; the superclass check runs once all actions finish. Column positions
 * are looked up by name on first use and cached in static fields. Reference columns store a Long
 * id, resolved back to an object on read, while plain columns store the value itself.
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
 * Base for a concrete project query class. The subclass must supply one checkDeletionForColumn...
 * method per reference column, and those decide how a referenced record's deletion affects this
 * one.
 */
public abstract class ProjectQueryBean
    extends PersistentAdmileoObject
    implements de.belnevex.emps.server.dataModel.beans.ProjectQueryBeanConstants {


  /**
   * Builds the dependent-row part of the deletion tree under currentObjectEntry, then hands over
   * to the superclass. Seven tables are scanned in parallel: kostenaenderung, massnahme,
   * mdm_meldungsdaten, project_query_aktion, workflow, x_project_query_a_projektphase and
   * x_project_query_person. Each is joined through its project_query_id column. Recursion goes
   * depth first inside each action, so an entry's children are filled in by nested calls to
   * checkDeletion on the dependent objects.
   */
  @Override
  public void checkDeletion(
      ForkJoinPool forkJoinPool,
      DeletionCheckResultEntry currentObjectEntry) {
    // A cancelled run skips both the dependent scan and the superclass check, because this return
    // leaves the whole method.
    if (getAsync().isCancelled())
      return;
    //children
    List<RecursiveAction> actions = new ArrayList<>();

    // Action for kostenaenderung rows. Its body matches the six that follow except for the table
    // name and the bean type the rows are cast to.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          // The lookup and recursion run inside the flag handler's withoutAnyFlag scope. Every
          // action enters that scope itself, since each may run on a different worker thread.
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            // Resolves the table's type, asks for the rows that depend on this object through
            // project_query_id, and loads them as one list before iterating.
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject kostenaenderung : dependedObjects) {
              // Cancellation is checked again before each row, so a long list stops early. This
              // return only ends the current action; the other actions stop at their own checks,
              // and super.checkDeletion still runs afterwards.
              if (getAsync().isCancelled())
                return;
    	      // The child decides, through its own check for the project_query_id column, what
    	      // deleting this parent means for it. The cast requires every row from the
    	      // kostenaenderung table to be a KostenaenderungBean.
    	      DeletionCheckResultEntry child = ((KostenaenderungBean) kostenaenderung).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              // The subtree below a child is explored only when addChild returns true. A false
              // result keeps that branch from being expanded again through this path.
              if (currentObjectEntry.addChild(child)) {
                // The same pool is passed down, so nested checks belong to the same fork-join run
                // as this one.
                kostenaenderung.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for massnahme rows. The rows are cast to MassnahmeBean and checked through that
    // bean's project_query_id column check.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("massnahme"), getDependancy(getTypeForTable("massnahme"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject massnahme : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      // Each massnahme row produces its own entry from the parent entry. That entry is
    	      // added under currentObjectEntry, which is shared by all seven actions running at
    	      // the same time.
    	      DeletionCheckResultEntry child = ((MassnahmeBean) massnahme).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                massnahme.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for mdm_meldungsdaten rows, which are cast to MdmMeldungsdatenBean.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for project_query_aktion rows, which are cast to ProjectQueryAktionBean.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject project_query_aktion : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      DeletionCheckResultEntry child = ((ProjectQueryAktionBean) project_query_aktion).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                project_query_aktion.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for workflow rows, which are cast to WorkflowBean and recursed into like the others.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject workflow : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      DeletionCheckResultEntry child = ((WorkflowBean) workflow).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                workflow.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for rows of the x_project_query_a_projektphase link table, which are cast to
    // XProjectQueryAProjektphaseBean.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_a_projektphase"), getDependancy(getTypeForTable("x_project_query_a_projektphase"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject x_project_query_a_projektphase : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      DeletionCheckResultEntry child = ((XProjectQueryAProjektphaseBean) x_project_query_a_projektphase).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                x_project_query_a_projektphase.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Action for rows of the x_project_query_person link table, which are cast to
    // XProjectQueryPersonBean.
    actions.add(new RecursiveAction() {
        @Override protected void compute() {
          getObjectStore().getFlagHandler()
              .withoutAnyFlag()
              .run(() -> { 
            LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_person"), getDependancy(getTypeForTable("x_project_query_person"), "project_query_id").getDependencies());
            for (PersistentAdmileoObject x_project_query_person : dependedObjects) {
              if (getAsync().isCancelled())
                return;
    	      DeletionCheckResultEntry child = ((XProjectQueryPersonBean) x_project_query_person).checkDeletionForColumnProjectQueryId(currentObjectEntry);
              if (currentObjectEntry.addChild(child)) {
                x_project_query_person.checkDeletion(forkJoinPool, child);
              }
            }
          });
        }
      }
    );

    // Forks all seven actions and blocks until every one has completed. An exception thrown inside
    // an action is rethrown here, and then the superclass check is not reached.
    RecursiveAction.invokeAll(actions);

    // Runs only after every dependent table has been processed, so the superclass sees an entry
    // whose children are already attached.
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }

  /**
   * Cached position of a_project_query_prio_id in the object keys. Integer.MAX_VALUE means not
   * looked up yet. The field is static, so the first instance to ask fills it for every instance
   * of every subclass.
   */
  private static int aProjectQueryPrioIdIndex = Integer.MAX_VALUE;
   
  /**
   * Looks the key up once and reuses the result afterwards. If the key is absent, indexOf's -1 is
   * cached like any other result, so the search is never repeated.
   */
  private int getAProjectQueryPrioIdIndex() {
    if (aProjectQueryPrioIdIndex == Integer.MAX_VALUE) {
      aProjectQueryPrioIdIndex = getObjectKeys().indexOf("a_project_query_prio_id");
    }
    return aProjectQueryPrioIdIndex;
  }

  /**
   * Subclass hook giving the deletion entry for this record when the record referenced through
   * a_project_query_prio_id is being checked.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryPrioId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Reads the stored id and turns it into the referenced object through getObject. A null id gives
   * null without any lookup.
   */
  protected PersistentEMPSObject getAProjectQueryPrioId() {
    int index = getAProjectQueryPrioIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  /**
   * Stores only the id of the given object, or null to clear the reference. The third argument is
   * true here, as for every reference column in this class, and false for every plain value
   * column.
   */
  protected void setAProjectQueryPrioId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_project_query_prio_id", null, true);
    } else {
      setDataElement("a_project_query_prio_id", newObj.getId(),
          true);
    }
  }


  /**
   * Same lazy cache scheme, for the a_project_query_product_id column.
   */
  private static int aProjectQueryProductIdIndex = Integer.MAX_VALUE;
   
  private int getAProjectQueryProductIdIndex() {
    if (aProjectQueryProductIdIndex == Integer.MAX_VALUE) {
      aProjectQueryProductIdIndex = getObjectKeys().indexOf("a_project_query_product_id");
    }
    return aProjectQueryProductIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Returns null when no product id is stored. Otherwise the id is resolved through getObject.
   */
  protected PersistentEMPSObject getAProjectQueryProductId() {
    int index = getAProjectQueryProductIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAProjectQueryProductId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_project_query_product_id", null, true);
    } else {
      setDataElement("a_project_query_product_id", newObj.getId(),
          true);
    }
  }


  /**
   * Cached position of a_project_query_root_cause_id, filled on first use.
   */
  private static int aProjectQueryRootCauseIdIndex = Integer.MAX_VALUE;
   
  private int getAProjectQueryRootCauseIdIndex() {
    if (aProjectQueryRootCauseIdIndex == Integer.MAX_VALUE) {
      aProjectQueryRootCauseIdIndex = getObjectKeys().indexOf("a_project_query_root_cause_id");
    }
    return aProjectQueryRootCauseIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryRootCauseId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the root-cause reference; a null id yields null.
   */
  protected PersistentEMPSObject getAProjectQueryRootCauseId() {
    int index = getAProjectQueryRootCauseIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAProjectQueryRootCauseId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_project_query_root_cause_id", null, true);
    } else {
      setDataElement("a_project_query_root_cause_id", newObj.getId(),
          true);
    }
  }


  /**
   * Cached position of a_project_query_status_id, filled on first use.
   */
  private static int aProjectQueryStatusIdIndex = Integer.MAX_VALUE;
   
  private int getAProjectQueryStatusIdIndex() {
    if (aProjectQueryStatusIdIndex == Integer.MAX_VALUE) {
      aProjectQueryStatusIdIndex = getObjectKeys().indexOf("a_project_query_status_id");
    }
    return aProjectQueryStatusIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryStatusId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the status reference. The element must hold a Long or null, or the cast fails.
   */
  protected PersistentEMPSObject getAProjectQueryStatusId() {
    int index = getAProjectQueryStatusIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAProjectQueryStatusId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_project_query_status_id", null, true);
    } else {
      setDataElement("a_project_query_status_id", newObj.getId(),
          true);
    }
  }


  /**
   * Cached position of a_project_query_type. Unlike most reference columns here, its key carries
   * no _id suffix, but it is handled the same way.
   */
  private static int aProjectQueryTypeIndex = Integer.MAX_VALUE;
   
  private int getAProjectQueryTypeIndex() {
    if (aProjectQueryTypeIndex == Integer.MAX_VALUE) {
      aProjectQueryTypeIndex = getObjectKeys().indexOf("a_project_query_type");
    }
    return aProjectQueryTypeIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryType(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * The stored value is an id, so it is cast to Long and resolved like every other reference.
   */
  protected PersistentEMPSObject getAProjectQueryType() {
    int index = getAProjectQueryTypeIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAProjectQueryType(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_project_query_type", null, true);
    } else {
      setDataElement("a_project_query_type", newObj.getId(),
          true);
    }
  }


  /**
   * Cached position of a_projektphase_id, filled on first use.
   */
  private static int aProjektphaseIdIndex = Integer.MAX_VALUE;
   
  private int getAProjektphaseIdIndex() {
    if (aProjektphaseIdIndex == Integer.MAX_VALUE) {
      aProjektphaseIdIndex = getObjectKeys().indexOf("a_projektphase_id");
    }
    return aProjektphaseIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the project-phase reference, or returns null when none is set.
   */
  protected PersistentEMPSObject getAProjektphaseId() {
    int index = getAProjektphaseIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAProjektphaseId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("a_projektphase_id", null, true);
    } else {
      setDataElement("a_projektphase_id", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of angelegt_am, filled on first use.
   */
  private static int angelegtAmIndex = Integer.MAX_VALUE;
   
  private int getAngelegtAmIndex() {
    if (angelegtAmIndex == Integer.MAX_VALUE) {
      angelegtAmIndex = getObjectKeys().indexOf("angelegt_am");
    }
    return angelegtAmIndex;
  }

  /**
   * Casts the stored element to DateUtil; a null element is returned as null.
   */
  public DateUtil getAngelegtAm() {
    int index = getAngelegtAmIndex();
    return ((DateUtil) getDataElement(index));
  }

  /**
   * Stores the given Date unchanged, including its time of day. Compare setDatumAbschluss, which
   * trims the value first.
   */
  public void setAngelegtAm(Date angelegtAm) {
    setDataElement("angelegt_am", angelegtAm, false);
  }

  /**
   * Cached position of ansprechpartner_id, filled on first use.
   */
  private static int ansprechpartnerIdIndex = Integer.MAX_VALUE;
   
  private int getAnsprechpartnerIdIndex() {
    if (ansprechpartnerIdIndex == Integer.MAX_VALUE) {
      ansprechpartnerIdIndex = getObjectKeys().indexOf("ansprechpartner_id");
    }
    return ansprechpartnerIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the contact reference through getObject when an id is present.
   */
  protected PersistentEMPSObject getAnsprechpartnerId() {
    int index = getAnsprechpartnerIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setAnsprechpartnerId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("ansprechpartner_id", null, true);
    } else {
      setDataElement("ansprechpartner_id", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of beschreibung, filled on first use.
   */
  private static int beschreibungIndex = Integer.MAX_VALUE;
   
  private int getBeschreibungIndex() {
    if (beschreibungIndex == Integer.MAX_VALUE) {
      beschreibungIndex = getObjectKeys().indexOf("beschreibung");
    }
    return beschreibungIndex;
  }

  /**
   * Overrides the superclass getter so that the description comes from this record's beschreibung
   * column.
   */
  @Override
  public String getBeschreibung() {
    int index = getBeschreibungIndex();
    return ((String) getDataElement(index));
  }

  public void setBeschreibung(String beschreibung) {
    setDataElement("beschreibung", beschreibung, false);
  }

  /**
   * Cached position of betreff, filled on first use.
   */
  private static int betreffIndex = Integer.MAX_VALUE;
   
  private int getBetreffIndex() {
    if (betreffIndex == Integer.MAX_VALUE) {
      betreffIndex = getObjectKeys().indexOf("betreff");
    }
    return betreffIndex;
  }

  public String getBetreff() {
    int index = getBetreffIndex();
    return ((String) getDataElement(index));
  }

  public void setBetreff(String betreff) {
    setDataElement("betreff", betreff, false);
  }

  /**
   * Cached position of company_id, filled on first use.
   */
  private static int companyIdIndex = Integer.MAX_VALUE;
   
  private int getCompanyIdIndex() {
    if (companyIdIndex == Integer.MAX_VALUE) {
      companyIdIndex = getObjectKeys().indexOf("company_id");
    }
    return companyIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the company reference, or returns null when none is set.
   */
  protected PersistentEMPSObject getCompanyId() {
    int index = getCompanyIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setCompanyId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("company_id", null, true);
    } else {
      setDataElement("company_id", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of datum_abschluss, filled on first use.
   */
  private static int datumAbschlussIndex = Integer.MAX_VALUE;
   
  private int getDatumAbschlussIndex() {
    if (datumAbschlussIndex == Integer.MAX_VALUE) {
      datumAbschlussIndex = getObjectKeys().indexOf("datum_abschluss");
    }
    return datumAbschlussIndex;
  }

  public DateUtil getDatumAbschluss() {
    int index = getDatumAbschlussIndex();
    return ((DateUtil) getDataElement(index));
  }

  /**
   * A non-null date is wrapped in DateUtil and stored as getOnlyDate's result. Two timestamps on
   * the same day therefore store the same value, while null clears the column.
   */
  public void setDatumAbschluss(Date datumAbschluss) {
    if (datumAbschluss != null) {
      setDataElement("datum_abschluss", new DateUtil(
          datumAbschluss).getOnlyDate(), false);
    } else {
      setDataElement("datum_abschluss", null, false);
    }
  }

  /**
   * Cached position of end_preis, filled on first use.
   */
  private static int endPreisIndex = Integer.MAX_VALUE;
   
  private int getEndPreisIndex() {
    if (endPreisIndex == Integer.MAX_VALUE) {
      endPreisIndex = getObjectKeys().indexOf("end_preis");
    }
    return endPreisIndex;
  }

  /**
   * Boxed Double, so an unset price comes back as null rather than 0.
   */
  public Double getEndPreis() {
    int index = getEndPreisIndex();
    return ((Double) getDataElement(index));
  }

  public void setEndPreis(Double endPreis) {
    setDataElement("end_preis", endPreis, false);
  }

  /**
   * Cached position of erwarteter_preis, filled on first use.
   */
  private static int erwarteterPreisIndex = Integer.MAX_VALUE;
   
  private int getErwarteterPreisIndex() {
    if (erwarteterPreisIndex == Integer.MAX_VALUE) {
      erwarteterPreisIndex = getObjectKeys().indexOf("erwarteter_preis");
    }
    return erwarteterPreisIndex;
  }

  public Double getErwarteterPreis() {
    int index = getErwarteterPreisIndex();
    return ((Double) getDataElement(index));
  }

  public void setErwarteterPreis(Double erwarteterPreis) {
    setDataElement("erwarteter_preis", erwarteterPreis, false);
  }

  /**
   * Cached position of faelligkeitsueberschreitung_gemeldet, filled on first use.
   */
  private static int faelligkeitsueberschreitungGemeldetIndex = Integer.MAX_VALUE;
   
  private int getFaelligkeitsueberschreitungGemeldetIndex() {
    if (faelligkeitsueberschreitungGemeldetIndex == Integer.MAX_VALUE) {
      faelligkeitsueberschreitungGemeldetIndex = getObjectKeys().indexOf("faelligkeitsueberschreitung_gemeldet");
    }
    return faelligkeitsueberschreitungGemeldetIndex;
  }

  /**
   * Auto-unboxing to the primitive boolean throws NullPointerException if the stored element is
   * null.
   */
  public boolean getFaelligkeitsueberschreitungGemeldet() {
    int index = getFaelligkeitsueberschreitungGemeldetIndex();
    return ((Boolean) getDataElement(index));
  }

  public void setFaelligkeitsueberschreitungGemeldet(boolean faelligkeitsueberschreitungGemeldet) {
    setDataElement("faelligkeitsueberschreitung_gemeldet", faelligkeitsueberschreitungGemeldet, false);
  }

  /**
   * Cached position of is_freigegeben, filled on first use.
   */
  private static int isFreigegebenIndex = Integer.MAX_VALUE;
   
  private int getIsFreigegebenIndex() {
    if (isFreigegebenIndex == Integer.MAX_VALUE) {
      isFreigegebenIndex = getObjectKeys().indexOf("is_freigegeben");
    }
    return isFreigegebenIndex;
  }

  /**
   * Same unboxing rule as above: a null element throws instead of reading as false.
   */
  public boolean getIsFreigegeben() {
    int index = getIsFreigegebenIndex();
    return ((Boolean) getDataElement(index));
  }

  public void setIsFreigegeben(boolean isFreigegeben) {
    setDataElement("is_freigegeben", isFreigegeben, false);
  }

  /**
   * Cached position of nummer, filled on first use.
   */
  private static int nummerIndex = Integer.MAX_VALUE;
   
  private int getNummerIndex() {
    if (nummerIndex == Integer.MAX_VALUE) {
      nummerIndex = getObjectKeys().indexOf("nummer");
    }
    return nummerIndex;
  }

  public String getNummer() {
    int index = getNummerIndex();
    return ((String) getDataElement(index));
  }

  public void setNummer(String nummer) {
    setDataElement("nummer", nummer, false);
  }

  /**
   * Cached position of nummer_bei_kunde, filled on first use.
   */
  private static int nummerBeiKundeIndex = Integer.MAX_VALUE;
   
  private int getNummerBeiKundeIndex() {
    if (nummerBeiKundeIndex == Integer.MAX_VALUE) {
      nummerBeiKundeIndex = getObjectKeys().indexOf("nummer_bei_kunde");
    }
    return nummerBeiKundeIndex;
  }

  public String getNummerBeiKunde() {
    int index = getNummerBeiKundeIndex();
    return ((String) getDataElement(index));
  }

  public void setNummerBeiKunde(String nummerBeiKunde) {
    setDataElement("nummer_bei_kunde", nummerBeiKunde, false);
  }

  /**
   * Cached position of person_anleger, filled on first use.
   */
  private static int personAnlegerIndex = Integer.MAX_VALUE;
   
  private int getPersonAnlegerIndex() {
    if (personAnlegerIndex == Integer.MAX_VALUE) {
      personAnlegerIndex = getObjectKeys().indexOf("person_anleger");
    }
    return personAnlegerIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the creator reference, or returns null when no id is stored.
   */
  protected PersistentEMPSObject getPersonAnleger() {
    int index = getPersonAnlegerIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setPersonAnleger(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("person_anleger", null, true);
    } else {
      setDataElement("person_anleger", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of person_verantwortlich, filled on first use.
   */
  private static int personVerantwortlichIndex = Integer.MAX_VALUE;
   
  private int getPersonVerantwortlichIndex() {
    if (personVerantwortlichIndex == Integer.MAX_VALUE) {
      personVerantwortlichIndex = getObjectKeys().indexOf("person_verantwortlich");
    }
    return personVerantwortlichIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonVerantwortlich(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the responsible-person reference through getObject.
   */
  protected PersistentEMPSObject getPersonVerantwortlich() {
    int index = getPersonVerantwortlichIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setPersonVerantwortlich(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("person_verantwortlich", null, true);
    } else {
      setDataElement("person_verantwortlich", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of projektelement_id, filled on first use.
   */
  private static int projektelementIdIndex = Integer.MAX_VALUE;
   
  private int getProjektelementIdIndex() {
    if (projektelementIdIndex == Integer.MAX_VALUE) {
      projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
    }
    return projektelementIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the project-element reference, or returns null when none is set.
   */
  protected PersistentEMPSObject getProjektelementId() {
    int index = getProjektelementIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setProjektelementId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("projektelement_id", null, true);
    } else {
      setDataElement("projektelement_id", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of sd_beleg_id, filled on first use.
   */
  private static int sdBelegIdIndex = Integer.MAX_VALUE;
   
  private int getSdBelegIdIndex() {
    if (sdBelegIdIndex == Integer.MAX_VALUE) {
      sdBelegIdIndex = getObjectKeys().indexOf("sd_beleg_id");
    }
    return sdBelegIdIndex;
  }

  public abstract DeletionCheckResultEntry checkDeletionForColumnSdBelegId(
      DeletionCheckResultEntry currentObjectEntry);

  /**
   * Resolves the sd_beleg_id reference through getObject when an id is present.
   */
  protected PersistentEMPSObject getSdBelegId() {
    int index = getSdBelegIdIndex();
    Long id = (Long) getDataElement(index);
    return (id != null) ? getObject(id) : null;
  }

  protected void setSdBelegId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("sd_beleg_id", null, true);
    } else {
      setDataElement("sd_beleg_id", newObj.getId(),
          true);
    }
  }

  /**
   * Cached position of solutions, filled on first use.
   */
  private static int solutionsIndex = Integer.MAX_VALUE;
   
  private int getSolutionsIndex() {
    if (solutionsIndex == Integer.MAX_VALUE) {
      solutionsIndex = getObjectKeys().indexOf("solutions");
    }
    return solutionsIndex;
  }

  public String getSolutions() {
    int index = getSolutionsIndex();
    return ((String) getDataElement(index));
  }

  public void setSolutions(String solutions) {
    setDataElement("solutions", solutions, false);
  }

  /**
   * Cached position of wahrscheinlichkeit, filled on first use.
   */
  private static int wahrscheinlichkeitIndex = Integer.MAX_VALUE;
   
  private int getWahrscheinlichkeitIndex() {
    if (wahrscheinlichkeitIndex == Integer.MAX_VALUE) {
      wahrscheinlichkeitIndex = getObjectKeys().indexOf("wahrscheinlichkeit");
    }
    return wahrscheinlichkeitIndex;
  }

  /**
   * The cast to Integer is unboxed to int, so a null stored value throws NullPointerException.
   */
  public int getWahrscheinlichkeit() {
    int index = getWahrscheinlichkeitIndex();
    return ((Integer) getDataElement(index));
  }

  /**
   * The primitive argument is autoboxed to Integer when stored, so this setter cannot clear the
   * column to null.
   */
  public void setWahrscheinlichkeit(int wahrscheinlichkeit) {
    setDataElement("wahrscheinlichkeit", wahrscheinlichkeit, false);
  }

}
