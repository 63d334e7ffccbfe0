/*
 * Supplies the date-scheduling logic shared by every concrete scheduling controller: it checks and
 * creates date links between nodes, changes buffer days for links and time markers, and works out
 * interruption bounds for work-package assignments. Each editing method asks the attached
 * TerminGui for a buffer in days, applies the change to the node and returns an undo action that
 * was built before the change, so the action holds the old value. Whole-tree date moves get a
 * snapshot undo whose undo and redo run on a single background thread, with a waiting dialog shown
 * around them. setTerminGui must be called before any method that prompts, translates through tr
 * or shows the dialog.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class TerminControllerAbstract implements TerminController
{

   private TerminGui terminGui;
   /**
    * One worker thread, so tasks passed to invokeParallel run one at a time in the order they were
    * submitted, off the calling thread.
    */
   private final Executor executor = Executors.newFixedThreadPool(1);
   private final DataServer ds;
   private final Translator translator;

   public TerminControllerAbstract(DataServer ds, Translator translator)
   {
      this.ds = ds;
      this.translator = translator;
   }

   @Override
   public Translator getTranslator()
   {
      return translator;
   }

   /**
    * The waiting dialog is shown before the task and hidden after it, even if the task throws.
    */
   protected synchronized void invokeParallel(final Runnable task)
   {
      executor.execute(new Runnable()
      {
         @Override
         public void run()
         {
            showWaitingDialog();
            try
            {
               task.run();
            }
            finally
            {
               hideWaitingDialog();
            }
         }
      });
   }

   @Override
   public void setTerminGui(final TerminGui terminGui)
   {
      this.terminGui = terminGui;
   }

   public TerminGui getTerminGui()
   {
      return terminGui;
   }

   private void showWaitingDialog()
   {
      terminGui.showWaitingDialog();
   }

   private void hideWaitingDialog()
   {
      terminGui.hideWaitingDialog();
   }

   /**
    * Wraps an undo action so that its undo and redo are queued on the background executor instead
    * of running on the caller's thread; name get and set go straight to the target.
    */
   private UndoAction getParallelUndoAction(final UndoAction target)
   {
      final UndoAction ret = new UndoAction()
      {
         @Override
         public String getName()
         {
            return target.getName();
         }

         @Override
         public void redo()
         {
            invokeParallel(new Runnable()
            {
               @Override
               public void run()
               {
                  target.redo();
               }
            });
         }

         @Override
         public void setName(final String name)
         {
            target.setName(name);
         }

         @Override
         public void undo()
         {
            invokeParallel(new Runnable()
            {
               @Override
               public void run()
               {
                  target.undo();
               }
            });
         }
      };
      return ret;
   }

   /**
    * Keeps ids and dataElements as parallel lists: entry i of dataElements holds the recorded keys
    * for the object whose id is ids[i]. The current value of key is read from obj and stored in
    * that object's map, and a new id/map pair is appended when the id has no entry yet.
    */
   private void addSetDataElement(final List<Long> ids, final List<Map<String, Object>> dataElements, final PersistentEMPSObject obj, final String key)
   {
      int index = -1;
      for (int i = 0; i < ids.size(); i++)
      {
         if (ids.get(i) == obj.getId())
         {
            index = i;
            break;
         }
      }
      if (index < 0)
      {
         index = ids.size();
         ids.add(obj.getId());
         dataElements.add(new HashMap<String, Object>());
      }
      dataElements.get(index).put(key, obj.getDataElement(key));
   }

   /**
    * Snapshots laufzeit_start and laufzeit_ende of the root element and of every sub-node under
    * it, so the whole tree can be restored, not only the given node.
    */
   protected UndoAction getUndoActionForProjektKnoten(final ProjektKnoten knoten)
   {
      final PerformanceMeter pm = new PerformanceMeter("getUndoActionForProjektKnoten");
      final List<Map<String, Object>> dataElements = new ArrayList<>();
      final List<Long> ids = new ArrayList<>();

      // Rootknoten
      addSetDataElement(ids, dataElements, knoten.getRootElement(), "laufzeit_start");
      addSetDataElement(ids, dataElements, knoten.getRootElement(), "laufzeit_ende");

      // Alle Sub-ProjektKnoten
      for (final ProjektKnoten subKnoten : knoten.getRootElement().getAllSubProjektKnoten())
      {
         addSetDataElement(ids, dataElements, (PersistentEMPSObject) subKnoten, "laufzeit_start");
         addSetDataElement(ids, dataElements, (PersistentEMPSObject) subKnoten, "laufzeit_ende");
      }

      // The first undo writes the snapshot taken above to the server and keeps what the server
      // returns as redoMap. Redo writes redoMap and keeps the result as undoMap, and each later
      // undo writes undoMap. Redo before any undo does nothing, because redoMap is still null.
      final UndoAction ret = new UndoAction()
      {
         private List<Map<String, Object>> redoMap;
         private List<Map<String, Object>> undoMap;

         @Override
         public String getName()
         {
            return "Terminverschiebung";
         }

         @Override
         public void redo()
         {
            if (redoMap != null)
            {
               undoMap = ds.setDataElementsOnServer(ids, redoMap);
            }
         }

         // The name is fixed as "Terminverschiebung", so renaming is ignored.
         @Override
         public void setName(final String name)
         {
         }

         @Override
         public void undo()
         {
            if (undoMap != null)
            {
               ds.setDataElementsOnServer(ids, undoMap);
            }
            else
            {
               redoMap = ds.setDataElementsOnServer(ids, dataElements);
            }
         }
      };
      pm.finished(true);
      // Returned wrapped, so undo and redo of the tree snapshot run on the background executor
      // with the waiting dialog.
      return getParallelUndoAction(ret);
   }

   @Override
   public boolean isTerminverkettungPossible(final ProjektKnoten knoten1, final boolean isStart1, final ProjektKnoten knoten2, final boolean isStart2)
   {
      return getTerminverkettungFehler(knoten1, isStart1, knoten2, isStart2) == null;
   }

   /**
    * Checks run in a fixed order and the first match decides the message; null means the link is
    * allowed. The last else branch covers both a null node and two equal nodes.
    */
   @Override
   public String getTerminverkettungFehler(final ProjektKnoten knoten1, final boolean isStart1, final ProjektKnoten knoten2, final boolean isStart2)
   {
      String terminverkettungFehler = null;

      if (knoten1 != null && knoten2 != null && !ObjectUtils.equals(knoten1, knoten2))
      {
         if (!knoten1.isZukunftsProjekt() && !knoten2.isZukunftsProjekt())
         {
            // A start must be linked to an end. For example, isStart1 false with isStart2 true
            // means the end of knoten1 leads to the start of knoten2.
            if (isStart1 == isStart2)
            {
               terminverkettungFehler = tr("Es sind nur Start-/Endverknüpfungen erlaubt.");
            }
            else if ((!isStart1 && knoten1.getAllTerminverkettungsNachfolger().contains(knoten2))
                  || (isStart1 && knoten2.getAllTerminverkettungsNachfolger().contains(knoten1)))
            {
               terminverkettungFehler = tr("Die Terminverkettung existiert bereits.");
            }
            else if (knoten1.isAbgeschlossen() || knoten2.isAbgeschlossen())
            {
               terminverkettungFehler = tr("Es können keine Verkettungen zwischen abgeschlossenen / erledigten Elementen erzeugt werden.");
            }
            else
            {
               ProjektKnoten parent1 = knoten1.getParent();
               ProjektKnoten parent2 = knoten2.getParent();

               // Only siblings pass. A null parent on either side falls into the else branch with
               // the same-level message.
               if (parent1 != null && parent2 != null && parent1.equals(parent2))
               {
                  // The end comes from the predecessor and the start from the successor. The link
                  // is rejected when the successor starts on a day before the predecessor ends.
                  final DateUtil endeTermin = isStart1 ? knoten2.getRealDatumEnde() : knoten1.getRealDatumEnde();
                  final DateUtil startTermin = isStart1 ? knoten1.getRealDatumStart() : knoten2.getRealDatumStart();
                  if (startTermin.beforeDate(endeTermin))
                  {
                     terminverkettungFehler = tr("Der Starttermin des Nachfolgeelementes liegt vor dem Endtermin des Vorgängers.");
                  }
               }
               else
               {
                  terminverkettungFehler = tr("Es sind nur Verknüpfungen zwischen Elementen der gleichen Ebene, unterhalb desselben Elternelements erlaubt.");
               }
            }
         }
         else
         {
            terminverkettungFehler = tr("Es können keine Verkettungen in Zukunftsprojekten erzeugt werden.");
         }
      }
      else
      {
         terminverkettungFehler = tr("Die zu verkettenden Knoten sind gleich.");
      }
      return terminverkettungFehler;
   }

   /**
    * Translates through the GUI's translator, not the translator field, so it needs the GUI to be
    * set.
    */
   private String tr(final String text)
   {
      return terminGui.getTranslator().translate(text);
   }

   @Override
   public UndoAction createTerminVerkettung(final ProjektKnoten vorgaenger, final ProjektKnoten nachfolger)
   {
      // The prompt gets 0 and the day difference between the predecessor's end and the successor's
      // start, minus one. If differenzInTag gives 5, the second argument is 4. A null answer means
      // the prompt was cancelled, and no link is created.
      Integer pufferZeitInTagen = terminGui.askForPufferzeit(0,
            DateUtil.differenzInTag(vorgaenger.getRealDatumEnde(), nachfolger.getRealDatumStart()) - 1);
      if (pufferZeitInTagen != null)
      {
         final TerminVerkettung vk = vorgaenger.createTerminVerkettungWith(nachfolger, pufferZeitInTagen);
         return new UndoActionCreateObject((PersistentEMPSObject) vk, tr("Terminverkettung erzeugen"));
      }
      return null;
   }

   @Override
   public UndoAction deleteTerminVerkettung(final ProjektKnoten fromKnoten, final ProjektKnoten toKnoten)
   {
      final TerminVerkettung vk = fromKnoten.getTerminVerkettungWith(toKnoten);
      UndoAction ret = null;
      if (vk != null)
      {
         // The undo action is built before removeFromSystem, while the link still exists.
         ret = new UndoActionDeleteObject((PersistentEMPSObject) vk, tr("Terminverkettung aufheben"));
         vk.removeFromSystem();
      }
      return ret;
   }

   @Override
   public UndoAction changeTerminVerkettungPufferzeit(final ProjektKnoten fromKnoten, final ProjektKnoten toKnoten)
   {
      final TerminVerkettung tv = fromKnoten.getTerminVerkettungWith(toKnoten);
      UndoAction ret = null;
      if (tv != null)
      {
         // The prompt starts from the link's current minimum buffer. The second argument is the
         // gap minus one, as in createTerminVerkettung.
         final Integer pufferzeit = terminGui.askForPufferzeit(tv.getMindestPufferzeitInTagen(),
               DateUtil.differenzInTag(fromKnoten.getRealDatumEnde(), toKnoten.getRealDatumStart()) - 1);
         if (pufferzeit != null)
         {
            // Built before the setter so that it records the old buffer value.
            ret = new UndoActionSetDataElement((PersistentEMPSObject) tv, "mindest_pufferzeit_in_tagen", tr("Pufferzeit ändern"));
            tv.setMindestPufferzeitInTagen(pufferzeit);
         }
      }
      return ret;
   }

   @Override
   public UndoAction changeZeitmarkenPufferzeit(final ProjektKnoten fromKnoten, final Zeitmarke reference, final boolean isStart)
   {
      UndoAction ret = null;

      if (isStart)
      {
         // The stored buffer is a long and is cast to int for the prompt. For the start, the gap
         // is measured from the node's start to the marker date, with no minus one.
         final Integer pufferzeit = terminGui.askForPufferzeit((int) fromKnoten.getStartZeitmarkePufferzeit(),
               DateUtil.differenzInTag(fromKnoten.getRealDatumStart(), reference.getDate()));
         if (pufferzeit != null)
         {
            ret = new UndoActionSetDataElement((PersistentEMPSObject) fromKnoten, "start_zeitmarke_pufferzeit", tr("Pufferzeit ändern"));
            fromKnoten.setStartZeitmarkePufferzeit(pufferzeit.longValue());
         }
      }
      else
      {
         final Integer pufferzeit = terminGui.askForPufferzeit((int) fromKnoten.getEndZeitmarkePufferzeit(),
               DateUtil.differenzInTag(fromKnoten.getRealDatumEnde(), reference.getDate()));
         if (pufferzeit != null)
         {
            // The undo action is created before the value is set, so it records the old value.
            ret = new UndoActionSetDataElement((PersistentEMPSObject) fromKnoten, "end_zeitmarke_pufferzeit", tr("Pufferzeit ändern"));
            fromKnoten.setEndZeitmarkePufferzeit(pufferzeit.longValue());
         }
      }
      return ret;
   }

   @Override
   public Date getMinStartDateUnterbrechung(final ProjektKnoten knoten)
   {
      // Stays null unless interruption is active, the node is a work-package assignment, and
      // another assignment of the same package with the same non-null resource starts earlier.
      Date ret = null;

      if (this.isAZUnterbrechungAktiv())
      {
         if (knoten instanceof IAbstractAPZuordnung)
         {
            final IAbstractAPZuordnung apz = (IAbstractAPZuordnung) knoten;
            final Arbeitspaket ap = apz.getArbeitspaket();

            for (final IAbstractAPZuordnung otherZuordnung : ap.getZuordnungen())
            {
               if (!otherZuordnung.equals(apz))
               {
                  if ((otherZuordnung.getZugewieseneRessource() != null) && otherZuordnung.getZugewieseneRessource().equals(apz.getZugewieseneRessource()))
                  {
                     if (otherZuordnung.getRealDatumStart().beforeDate(apz.getRealDatumStart()))
                     {
                        // The result is the latest of those earlier assignments' ends plus one
                        // day. For example, ends on the 3rd and the 7th give the 8th.
                        ret = DateUtil.max(ret, otherZuordnung.getRealDatumEnde().addDay(1));
                     }
                  }
               }
            }
         }
      }
      return ret;
   }

   @Override
   public Date getMaxEndDateUnterbrechung(final ProjektKnoten knoten)
   {
      // Mirror of getMinStartDateUnterbrechung: it looks at same-resource assignments ending later
      // and takes the earliest of their starts minus one day. For example, starts on the 12th and
      // the 20th give the 11th.
      Date ret = null;

      if (this.isAZUnterbrechungAktiv())
      {

         if (knoten instanceof IAbstractAPZuordnung)
         {
            final IAbstractAPZuordnung apz = (IAbstractAPZuordnung) knoten;
            final Arbeitspaket ap = apz.getArbeitspaket();

            for (final IAbstractAPZuordnung otherZuordnung : ap.getZuordnungen())
            {
               if (!otherZuordnung.equals(apz))
               {
                  if ((otherZuordnung.getZugewieseneRessource() != null) && otherZuordnung.getZugewieseneRessource().equals(apz.getZugewieseneRessource()))
                  {
                     if (otherZuordnung.getRealDatumEnde().afterDate(apz.getRealDatumEnde()))
                     {
                        ret = DateUtil.min(ret, otherZuordnung.getRealDatumStart().addDay(-1));
                     }
                  }
               }
            }
         }
      }
      return ret;
   }

   /**
    * Default: Ist die Unterbrechung aktiv ?
    */
   @Override
   public boolean isAZUnterbrechungAktiv()
   {
      return true;
   }

   /**
    * False only for a project element at level 0 whose type is KST; any other node, including one
    * that is not a ProjektElement, can be modified.
    */
   public boolean canModifyElement(ProjektKnoten knoten)
   {
      boolean ret = true;
      if (knoten instanceof ProjektElement)
      {
         ProjektElement pElem = (ProjektElement) knoten;
         ret = !(knoten.getLevel() == 0 && pElem.getProjektTyp() == Projekttyp.KST);
      }

      return ret;
   }

   @Override
   public UndoAction setStartVerknuepfung(ProjektKnoten knoten, Zeitmarke marke)
   {
      // Starts at 0, not null, so passing a null marker skips the prompt and still clears the
      // link. Only a cancelled prompt yields null and leaves the node unchanged.
      Integer pufferZeitInTagen = 0;
      if (marke != null)
      {
         pufferZeitInTagen = terminGui.askForPufferzeit(0, DateUtil.differenzInTag(knoten.getRealDatumStart(), marke.getDate()));
      }
      UndoAction undo = null;
      if (pufferZeitInTagen != null)
      {
         // Built before setStartZeitmarke, so undo restores the previous marker id. The buffer
         // days set below are not part of this undo action.
         undo = new UndoActionSetDataElement((PersistentEMPSObject) knoten, "start_zeitmarke_id");
         if (marke == null)
            undo.setName(translator.translate("Zeitmarkenverknüpfung aufheben"));
         else
            undo.setName(translator.translate("Zeitmarke verknüpfen"));
         knoten.setStartZeitmarke(marke);
         // When a link is cleared, the old buffer value stays on the node.
         if (marke != null)
         {
            knoten.setStartZeitmarkePufferzeit(pufferZeitInTagen.longValue());
         }
      }
      return undo;
   }

   @Override
   public UndoAction setEndeVerknuepfung(ProjektKnoten knoten, Zeitmarke marke)
   {
      // Same flow as setStartVerknuepfung, applied to the end date and end_zeitmarke_id.
      Integer pufferZeitInTagen = 0;
      if (marke != null)
      {
         pufferZeitInTagen = terminGui.askForPufferzeit(0, DateUtil.differenzInTag(knoten.getRealDatumEnde(), marke.getDate()));
      }
      UndoAction undo = null;
      if (pufferZeitInTagen != null)
      {
         undo = new UndoActionSetDataElement((PersistentEMPSObject) knoten, "end_zeitmarke_id");
         if (marke == null)
            undo.setName(translator.translate("Zeitmarkenverknüpfung aufheben"));
         else
            undo.setName(translator.translate("Zeitmarke verknüpfen"));
         knoten.setEndZeitmarke(marke);
         if (marke != null)
         {
            knoten.setEndZeitmarkePufferzeit(pufferZeitInTagen.longValue());
         }
      }
      return undo;
   }

   @Override
   public Date getTopMostMinStart(ProjektKnoten projektKnoten)
   {
      // Null for nodes whose root is not a future project.
      Date ret = null;

      if (projektKnoten.getRootElement().isZukunftsProjekt())
      {
         // The current date and time plus the root's buffer in days, with null counted as 0. For
         // example, a buffer of 5 gives the current time five days ahead.
         Calendar cal = Calendar.getInstance();
         Integer pufferzeit = projektKnoten.getRootElement().getPufferzeit();
         if (pufferzeit == null)
         {
            pufferzeit = 0;
         }
         cal.add(Calendar.DAY_OF_MONTH, pufferzeit);

         ret = cal.getTime();
      }

      return ret;
   }
}
