/*
 * Maps a row of the xml_exporte table onto a persistent object, using the same cached-index
 * getters and by-name setters. checkDeletion starts two parallel tasks, over
 * x_oberflaechenelement_xmlexport rows and over xml_export_element rows, both matched on
 * xml_exporte_id. Each dependent supplies its entry through checkDeletionForColumnXmlExporteId
 * before the walk recurses into it. The date columns xmlvon and xmlbis are written from a
 * java.util.Date but read back as DateUtil.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XmlExporteBean extends PersistentAdmileoObject implements XmlExporteBeanConstants
{
  /**
   * Returns early on cancellation. Otherwise invokeAll waits for both dependent walks before
   * super.checkDeletion is called.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    if (this.getAsync().isCancelled())
    {
      return;
    }

    List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

    // Walks x_oberflaechenelement_xmlexport rows that reference this export. Each one is cast to
    // XOberflaechenelementXmlexportBean, and an object of any other type makes the cast throw
    // ClassCastException.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_oberflaechenelement_xmlexport"), getDependancy(getTypeForTable("x_oberflaechenelement_xmlexport"), "xml_exporte_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            // A cancel seen here ends only this task's loop; the other task and the super call
            // still run.
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((XOberflaechenelementXmlexportBean)po).checkDeletionForColumnXmlExporteId(currentObjectEntry);

            if (currentObjectEntry.addChild(child))
            {
              po.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });
    // Walks xml_export_element rows that reference this export. Each element's own checkDeletion
    // then covers its attributes and nested elements.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_export_element"), getDependancy(getTypeForTable("xml_export_element"), "xml_exporte_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((XmlExportElementBean)po).checkDeletionForColumnXmlExporteId(currentObjectEntry);

            // The walk recurses into an element only when addChild accepts its entry.
            if (currentObjectEntry.addChild(child))
            {
              po.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });

    /* Wartet auf alle Tasks */
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
}

  /**
   * Integer.MAX_VALUE means not yet looked up; the first getter call stores the indexOf result for
   * all later calls and all instances.
   */
  private static int admileoIndex = Integer.MAX_VALUE;

  private int getAdmileoIndex()
  {
    if (admileoIndex == Integer.MAX_VALUE)
    {
      admileoIndex = getObjectKeys().indexOf("admileo");
    }
    return admileoIndex;
  }

  public boolean getAdmileo()
  {
    final int index = getAdmileoIndex();
    // The Boolean is unboxed, so a null in admileo throws NullPointerException;
    // getVorKonfiguration, getZeitabhaengig and getReihenfolge unbox the same way.
    return (Boolean)this.getDataElement(index);
  }

  public void setAdmileo(boolean value)
  {
    this.setDataElement("admileo", value, false);
  }
  private static int externesProgrammIndex = Integer.MAX_VALUE;

  private int getExternesProgrammIndex()
  {
    if (externesProgrammIndex == Integer.MAX_VALUE)
    {
      externesProgrammIndex = getObjectKeys().indexOf("externes_programm");
    }
    return externesProgrammIndex;
  }

  public String getExternesProgramm()
  {
    final int index = getExternesProgrammIndex();
    return (String)this.getDataElement(index);
  }

  public void setExternesProgramm(String value)
  {
    this.setDataElement("externes_programm", value, false);
  }
  /**
   * Each class has its own private static field, so this position is cached separately from
   * XmlExportElementBean's nameIndex.
   */
  private static int nameIndex = Integer.MAX_VALUE;

  private int getNameIndex()
  {
    if (nameIndex == Integer.MAX_VALUE)
    {
      nameIndex = getObjectKeys().indexOf("name");
    }
    return nameIndex;
  }

  @Override
  public String getName()
  {
    final int index = getNameIndex();
    return (String)this.getDataElement(index);
  }

  public void setName(String value)
  {
    this.setDataElement("name", value, false);
  }
  private static int reihenfolgeIndex = Integer.MAX_VALUE;

  private int getReihenfolgeIndex()
  {
    if (reihenfolgeIndex == Integer.MAX_VALUE)
    {
      reihenfolgeIndex = getObjectKeys().indexOf("reihenfolge");
    }
    return reihenfolgeIndex;
  }

  public long getReihenfolge()
  {
    final int index = getReihenfolgeIndex();
    return (Long)this.getDataElement(index);
  }

  public void setReihenfolge(long value)
  {
    this.setDataElement("reihenfolge", value, false);
  }
  private static int vorKonfigurationIndex = Integer.MAX_VALUE;

  private int getVorKonfigurationIndex()
  {
    if (vorKonfigurationIndex == Integer.MAX_VALUE)
    {
      vorKonfigurationIndex = getObjectKeys().indexOf("vor_konfiguration");
    }
    return vorKonfigurationIndex;
  }

  public boolean getVorKonfiguration()
  {
    final int index = getVorKonfigurationIndex();
    return (Boolean)this.getDataElement(index);
  }

  public void setVorKonfiguration(boolean value)
  {
    this.setDataElement("vor_konfiguration", value, false);
  }
  private static int xmlbisIndex = Integer.MAX_VALUE;

  private int getXmlbisIndex()
  {
    if (xmlbisIndex == Integer.MAX_VALUE)
    {
      xmlbisIndex = getObjectKeys().indexOf("xmlbis");
    }
    return xmlbisIndex;
  }

  public DateUtil getXmlbis()
  {
    final int index = getXmlbisIndex();
    // The cast expects the DateUtil value that setXmlbis stores; a null column returns null.
    return (DateUtil)this.getDataElement(index);
  }

  public void setXmlbis(Date value)
  {
    if (value != null)
    {

      // The Date is wrapped in DateUtil, and the column stores what getOnlyDate returns, not the
      // passed Date.
      this.setDataElement("xmlbis", new DateUtil(value).getOnlyDate(), false);
    }
    else
    {
      // A null value skips the DateUtil wrapping and clears the column.
      this.setDataElement("xmlbis", null, false);
    }
  }
  private static int xmlvonIndex = Integer.MAX_VALUE;

  private int getXmlvonIndex()
  {
    if (xmlvonIndex == Integer.MAX_VALUE)
    {
      xmlvonIndex = getObjectKeys().indexOf("xmlvon");
    }
    return xmlvonIndex;
  }

  public DateUtil getXmlvon()
  {
    final int index = getXmlvonIndex();
    return (DateUtil)this.getDataElement(index);
  }

  public void setXmlvon(Date value)
  {
    if (value != null)
    {

      // Same conversion as setXmlbis, so both date columns hold values of the same form.
      this.setDataElement("xmlvon", new DateUtil(value).getOnlyDate(), false);
    }
    else
    {
      this.setDataElement("xmlvon", null, false);
    }
  }
  private static int zeitabhaengigIndex = Integer.MAX_VALUE;

  private int getZeitabhaengigIndex()
  {
    if (zeitabhaengigIndex == Integer.MAX_VALUE)
    {
      zeitabhaengigIndex = getObjectKeys().indexOf("zeitabhaengig");
    }
    return zeitabhaengigIndex;
  }

  public boolean getZeitabhaengig()
  {
    final int index = getZeitabhaengigIndex();
    return (Boolean)this.getDataElement(index);
  }

  public void setZeitabhaengig(boolean value)
  {
    this.setDataElement("zeitabhaengig", value, false);
  }
}
