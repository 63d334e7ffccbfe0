/*
 * Represents a persistent object whose checkDeletion walks two dependent tables in parallel tasks:
 * xml_exportobjekt and zugriffsrecht_object, both matched on xml_exportmodul_id. It recurses into
 * each child entry that addChild accepts, then calls the superclass. Getters read data elements at
 * statically cached key positions, and setters write by column name. The xml_export_id column
 * holds a Long id that is resolved to an object on read.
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

public abstract class XmlExportmodulBean extends PersistentAdmileoObject implements XmlExportmodulBeanConstants
{
  /**
   * Nothing is checked once the async operation is cancelled. Otherwise both tasks finish inside
   * invokeAll before super.checkDeletion runs.
   */
  @Override
  public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
  {
    if (this.getAsync().isCancelled())
    {
      return;
    }

    List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

    // Each xml_exportobjekt row pointing at this module is cast to XmlExportobjektBean and asked
    // for its entry for the xml_exportmodul_id column.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_exportobjekt"), getDependancy(getTypeForTable("xml_exportobjekt"), "xml_exportmodul_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((XmlExportobjektBean)po).checkDeletionForColumnXmlExportmodulId(currentObjectEntry);

            if (currentObjectEntry.addChild(child))
            {
              po.checkDeletion(forkJoinPool, child);
            }
          }
        });
      }
    });
    // The same walk over zugriffsrecht_object rows, cast to ZugriffsrechtObjectBean; a cancel seen
    // here stops only this loop.
    actions.add(new RecursiveAction() {
      @Override
      protected void compute()
      {
        getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
          LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "xml_exportmodul_id").getDependencies());

          for (PersistentAdmileoObject po : dependedObjects)
          {
            if (getAsync().isCancelled())
            {
              return;
            }

            DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean)po).checkDeletionForColumnXmlExportmodulId(currentObjectEntry);

            // Only entries that addChild accepts are recursed into.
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
   * Integer.MAX_VALUE marks the position as not yet looked up; the first call caches the indexOf
   * result in this static field for all instances.
   */
  private static int modulKuerzelIndex = Integer.MAX_VALUE;

  private int getModulKuerzelIndex()
  {
    if (modulKuerzelIndex == Integer.MAX_VALUE)
    {
      modulKuerzelIndex = getObjectKeys().indexOf("modul_kuerzel");
    }
    return modulKuerzelIndex;
  }

  public String getModulKuerzel()
  {
    final int index = getModulKuerzelIndex();
    return (String)this.getDataElement(index);
  }

  public void setModulKuerzel(String value)
  {
    this.setDataElement("modul_kuerzel", value, false);
  }
  private static int objekteinstellungIndex = Integer.MAX_VALUE;

  private int getObjekteinstellungIndex()
  {
    if (objekteinstellungIndex == Integer.MAX_VALUE)
    {
      objekteinstellungIndex = getObjectKeys().indexOf("objekteinstellung");
    }
    return objekteinstellungIndex;
  }

  /**
   * The Integer is returned as stored, so, unlike the boolean and long getters elsewhere, a null
   * column yields null instead of throwing.
   */
  public Integer getObjekteinstellung()
  {
    final int index = getObjekteinstellungIndex();
    return (Integer)this.getDataElement(index);
  }

  public void setObjekteinstellung(Integer value)
  {
    this.setDataElement("objekteinstellung", value, false);
  }
  private static int xmlExportIdIndex = Integer.MAX_VALUE;

  private int getXmlExportIdIndex()
  {
    if (xmlExportIdIndex == Integer.MAX_VALUE)
    {
      xmlExportIdIndex = getObjectKeys().indexOf("xml_export_id");
    }
    return xmlExportIdIndex;
  }

  /**
   * Declared for the xml_export_id reference column, like the checkDeletionForColumn methods the
   * other beans call on their dependents.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry currentObjectEntry);

  protected PersistentEMPSObject getXmlExportId()
  {
    final int index = getXmlExportIdIndex();

    Long id = (Long)this.getDataElement(index);

    // A null id returns null without calling getObject.
    if(id != null)
    {
      return this.getObject(id);
    }

    return null;
  }

  protected void setXmlExportId(PersistentEMPSObject newObj)
  {
    // Null clears the reference; otherwise the object's id is stored, passing true as the third
    // argument like the other reference columns.
    if(newObj == null)
    {
      this.setDataElement("xml_export_id", null, true);
    }
    else
    {
      this.setDataElement("xml_export_id", newObj.getId(), true);
    }
  }
}
