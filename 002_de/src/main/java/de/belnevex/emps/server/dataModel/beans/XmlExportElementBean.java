/*
 * Maps a row of the xml_export_element table onto a persistent object and walks the rows that
 * depend on it during a deletion check. Each getter looks up its column's position in
 * getObjectKeys() once, caches it in a static field shared by all instances, and reads the data
 * element at that position. Setters write by column name instead. The two reference columns store
 * a Long id and are exposed as objects resolved through getObject. checkDeletion runs one parallel
 * task per dependent table (xml_attribut and xml_export_element itself), both matched on
 * xml_export_element_id.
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

public abstract class XmlExportElementBean extends PersistentAdmileoObject implements XmlExportElementBeanConstants
{
  /**
   * Builds the deletion-check tree below currentObjectEntry. invokeAll blocks until both tasks are
   * done, so super.checkDeletion is only called after all children have been added.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    // If the async operation is already cancelled, no children are added and the superclass is not
    // called.
    if (this.getAsync().isCancelled())
    {
      return;
    }

    List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

    // Covers xml_attribut rows whose xml_export_element_id points at this element. Each one
    // supplies its own entry through checkDeletionForColumnXmlExportElementId.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_attribut"), getDependancy(getTypeForTable("xml_attribut"), "xml_export_element_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            // A cancel seen mid-loop ends only this task's lambda. The other task checks on its
            // own, and super.checkDeletion still runs after invokeAll.
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((XmlAttributBean)po).checkDeletionForColumnXmlExportElementId(currentObjectEntry);

            // A child's subtree is checked only if addChild returns true; a rejected entry is not
            // descended into.
            if (currentObjectEntry.addChild(child))
            {
              po.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });
    // The same walk over xml_export_element rows that point at this one, so nested elements are
    // checked recursively through their own checkDeletion.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_export_element"), getDependancy(getTypeForTable("xml_export_element"), "xml_export_element_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((XmlExportElementBean)po).checkDeletionForColumnXmlExportElementId(currentObjectEntry);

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
   * Integer.MAX_VALUE marks the index as not yet looked up. Only that value triggers indexOf, so
   * the first result is kept for every later call; each index field below works the same way.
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

  @Override
  public String getBeschreibung()
  {
    final int index = getBeschreibungIndex();
    return (String)this.getDataElement(index);
  }

  public void setBeschreibung(String value)
  {
    // Setters address the column by name, not by the cached index. Plain columns pass false as the
    // third argument, while the reference setters below pass true.
    this.setDataElement("beschreibung", value, false);
  }
  private static int datenbanknameIndex = Integer.MAX_VALUE;

  private int getDatenbanknameIndex()
  {
    if (datenbanknameIndex == Integer.MAX_VALUE)
    {
      datenbanknameIndex = getObjectKeys().indexOf("datenbankname");
    }
    return datenbanknameIndex;
  }

  public String getDatenbankname()
  {
    final int index = getDatenbanknameIndex();
    return (String)this.getDataElement(index);
  }

  public void setDatenbankname(String value)
  {
    this.setDataElement("datenbankname", value, false);
  }
  private static int isTabelleIndex = Integer.MAX_VALUE;

  private int getIsTabelleIndex()
  {
    if (isTabelleIndex == Integer.MAX_VALUE)
    {
      isTabelleIndex = getObjectKeys().indexOf("is_tabelle");
    }
    return isTabelleIndex;
  }

  public boolean getIsTabelle()
  {
    final int index = getIsTabelleIndex();
    // The Boolean is unboxed, so a null in is_tabelle makes this throw NullPointerException;
    // getReihenfolge behaves the same for reihenfolge.
    return (Boolean)this.getDataElement(index);
  }

  public void setIsTabelle(boolean value)
  {
    this.setDataElement("is_tabelle", value, false);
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
  private static int tagnameIndex = Integer.MAX_VALUE;

  private int getTagnameIndex()
  {
    if (tagnameIndex == Integer.MAX_VALUE)
    {
      tagnameIndex = getObjectKeys().indexOf("tagname");
    }
    return tagnameIndex;
  }

  public String getTagname()
  {
    final int index = getTagnameIndex();
    return (String)this.getDataElement(index);
  }

  public void setTagname(String value)
  {
    this.setDataElement("tagname", value, false);
  }
  private static int xmlExportElementIdIndex = Integer.MAX_VALUE;

  private int getXmlExportElementIdIndex()
  {
    if (xmlExportElementIdIndex == Integer.MAX_VALUE)
    {
      xmlExportElementIdIndex = getObjectKeys().indexOf("xml_export_element_id");
    }
    return xmlExportElementIdIndex;
  }

  /**
   * Implemented by concrete subclasses and called from the parent element's checkDeletion, which
   * adds the returned entry as a child of its own entry.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportElementId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getXmlExportElementId()
  {
    final int index = getXmlExportElementIdIndex();

    // The column holds a Long id. A null id returns null without a lookup; otherwise getObject
    // resolves it.
    Long id = (Long)this.getDataElement(index);

    if(id != null)
    {
      return this.getObject(id);
    }

    return null;
  }

  protected void setXmlExportElementId(PersistentEMPSObject newObj)
  {
    // Null clears the reference; otherwise only the object's id is stored.
    if(newObj == null)
    {
      this.setDataElement("xml_export_element_id", null, true);
    }
    else
    {
      this.setDataElement("xml_export_element_id", newObj.getId(), true);
    }
  }
  private static int xmlExporteIdIndex = Integer.MAX_VALUE;

  private int getXmlExporteIdIndex()
  {
    if (xmlExporteIdIndex == Integer.MAX_VALUE)
    {
      xmlExporteIdIndex = getObjectKeys().indexOf("xml_exporte_id");
    }
    return xmlExporteIdIndex;
  }

  /**
   * Called from XmlExporteBean.checkDeletion for each element whose xml_exporte_id refers to that
   * export.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getXmlExporteId()
  {
    final int index = getXmlExporteIdIndex();

    Long id = (Long)this.getDataElement(index);

    if(id != null)
    {
      return this.getObject(id);
    }

    return null;
  }

  protected void setXmlExporteId(PersistentEMPSObject newObj)
  {
    if(newObj == null)
    {
      this.setDataElement("xml_exporte_id", null, true);
    }
    else
    {
      this.setDataElement("xml_exporte_id", newObj.getId(), true);
    }
  }
}
