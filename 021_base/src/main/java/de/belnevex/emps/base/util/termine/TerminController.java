package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Date;

/**
 * Interface fuer Controller-Klassen, die die Termin Geschaeftslogik fuer Arbeitspakete und Projekte beinhaltet. <br/>
 *
 *
 */

public interface TerminController {

   public java.util.Date getMaxStartZeitlinie(ProjektKnoten knoten);

   public java.util.Date getMaxStartDate(ProjektKnoten knoten, boolean nurEData);

   public java.util.Date getMinStartDate(ProjektKnoten knoten);

   public java.util.Date getMinStartDateZeitlinie(ProjektKnoten knoten, boolean nurEData);

   public java.util.Date getMaxEndDate(ProjektKnoten knoten);

   public java.util.Date getMaxEndDateZeitlinie(ProjektKnoten knoten, boolean nurEData);

   public java.util.Date getMinEndDate(ProjektKnoten knoten, boolean nurEData);

   public java.util.Date getMinEndZeitlinie(ProjektKnoten knoten);

   public Link getMaxEndPufferzeit(ProjektKnoten knoten);

   public Link getMinStartPufferzeit(ProjektKnoten knoten);

   public Link getMinEndPufferzeit(ProjektKnoten knoten);

   public Link getMaxStartPufferzeit(ProjektKnoten knoten);

   /**
    * Returns an UndoAction so the caller can register the change for undo; implementations may
    * return null when nothing changed.
    */
   public UndoAction setStartDate(ProjektKnoten knoten, java.util.Date start);

   public UndoAction setEndDate(ProjektKnoten knoten, java.util.Date end);

   public UndoAction setStartEndDate(ProjektKnoten knoten, java.util.Date start, java.util.Date end);

   public void setTerminGui(TerminGui terminGui);

   public boolean canModifiyElement(ProjektKnoten knoten);

   public boolean canOnlyMoveElement(ProjektKnoten knoten);

   public boolean isTopDown();

   public UndoAction setStartVerknuepfung(ProjektKnoten knoten, Zeitmarke marke);

   public UndoAction setEndeVerknuepfung(ProjektKnoten knoten, Zeitmarke marke);

   /**
    * The start flags say which end of each node takes part in the link; the implementation rejects
    * two starts or two ends.
    */
   public boolean isTerminverkettungPossible(ProjektKnoten from, boolean startAktiv1, ProjektKnoten to, boolean startAktiv2);

   /**
    * @return null, falls keine Fehler vorhanden sind, der Fehler als String
    *         sonst.
    */
   public String getTerminverkettungFehler(ProjektKnoten from, boolean startAktiv1, ProjektKnoten to, boolean startAktiv2);

   public UndoAction createTerminVerkettung(ProjektKnoten fromKnoten, ProjektKnoten toKnoten);

   public UndoAction deleteTerminVerkettung(ProjektKnoten fromKnoten, ProjektKnoten toKnoten);

   public UndoAction changeTerminVerkettungPufferzeit(ProjektKnoten fromKnoten, ProjektKnoten toKnoten);

   public UndoAction changeZeitmarkenPufferzeit(ProjektKnoten fromKnoten, Zeitmarke zeitmarke, boolean isStart);

   /**
    * Gibt das spätestmögliche Ende des Knoten zurück, wenn er unterbrochen werden würde
    *
    * @param knoten
    *           Der aktuelle Knoten
    * @return Das spätest mögliche Ende oder null, wenn nach dem aktuellen AZ-Knoten keine AZKnoten liegen
    */
   public Date getMaxEndDateUnterbrechung(ProjektKnoten knoten);

   /**
    * Gibt das Ende des letzten AZKnotens zurück, sobald der Knoten davor unterbrochen werden könnte
    *
    * @param knoten
    *           Der aktuelle Knoten
    * @return Das Ende des AZKnotens oder null, wenn vor dem aktuellen bereits kein weiterer liegt
    */
   public Date getMinStartDateUnterbrechung(ProjektKnoten knoten);

   /**
    * Gibt den spätestmöglichen Start für den Knoten vor dem aktuellen zurück
    *
    * @param knoten
    *           Der aktuelle AZ Knoten
    * @return Ein Date, das den spätest möglichen Start zurückgibt oder null
    */
   public Date getMaxStartDateUnterbrechung(ProjektKnoten knoten);

   /**
    * Gibt das frühestmögliche Ende für den Knoten nach dem aktuellen zurück
    *
    * @param knoten
    *           Der aktuelle AZ Knoten
    * @return Ein Date, das das frühestmögliche Ende zurückgibt oder null
    */
   public Date getMinEndDateUnterbrechung(ProjektKnoten knoten);

   /**
    * When this is false, the Unterbrechung getters must return null.
    */
   public boolean isAZUnterbrechungAktiv();

   public Translator getTranslator();

   /**
    * May return null; only future projects have a top-most minimum start.
    */
   public Date getTopMostMinStart(ProjektKnoten projektKnoten);

   /**
    * Value object for a buffer-time limit: the date plus the pair of nodes whose link produces it.
    * Every field may be null.
    */
   public static class Link {
      private final DateUtil date;
      private final ProjektKnoten fromKnoten;
      private final ProjektKnoten toKnoten;

      public Link(DateUtil date, ProjektKnoten fromKnoten, ProjektKnoten toKnoten) {
         this.date = date;
         this.fromKnoten = fromKnoten;
         this.toKnoten = toKnoten;
      }

      public DateUtil getDate() {
         return date;
      }

      public ProjektKnoten getFromKnoten() {
         return fromKnoten;
      }

      public ProjektKnoten getToKnoten() {
         return toKnoten;
      }

      /**
       * Uses the same three fields as equals, each null-tolerant, so equal Links always hash alike
       * and work as map keys.
       */
      @Override
      public int hashCode() {
         final int prime = 31;
         int result = 1;
         result = prime * result + ((date == null) ? 0 : date.hashCode());
         result = prime * result + ((fromKnoten == null) ? 0 : fromKnoten.hashCode());
         result = prime * result + ((toKnoten == null) ? 0 : toKnoten.hashCode());
         return result;
      }

      @Override
      public boolean equals(Object obj) {
         if (this == obj)
            return true;
         if (obj == null)
            return false;
         // Exact class comparison, so a subclass instance is never equal to a plain Link even with
         // identical fields.
         if (getClass() != obj.getClass())
            return false;
         Link other = (Link) obj;
         if (date == null) {
            if (other.date != null)
               return false;
         }
         else if (!date.equals(other.date))
            return false;
         if (fromKnoten == null) {
            if (other.fromKnoten != null)
               return false;
         }
         else if (!fromKnoten.equals(other.fromKnoten))
            return false;
         if (toKnoten == null) {
            if (other.toKnoten != null)
               return false;
         }
         else if (!toKnoten.equals(other.toKnoten))
            return false;
         return true;
      }
   }

}
