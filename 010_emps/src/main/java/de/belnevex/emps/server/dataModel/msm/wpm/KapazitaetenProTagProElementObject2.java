/*
 * Holds one day's capacity figures for one tool project element: target, capacity, load and offset
 * in minutes, calendar flags, and an iterable list of Auslastungsobject entries. Callers set the
 * scalar minute fields, and those fields drive the load rating through AuslastungsbewertungTyp.
 * getAuslastungSumme and getAuslastungFremd instead recompute sums from the entry list on each
 * call. Each add first removes one earlier equal entry, while a second position list is filled
 * separately without any such check. Numeric fields use RESET_VALUE (-1) to mean not set, and the
 * sum methods return it instead of zero.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class KapazitaetenProTagProElementObject2 implements Serializable, Iterable<Auslastungsobject>
{
	   private static final long serialVersionUID = -4396214523862687586L;
	  
	   /**
	    * Marker for an unset id or minute value; the sum methods also return it when nothing
	    * positive was summed.
	    */
	   public static final long RESET_VALUE = -1;
	   
	   private DateUtil datum;
	
	   /**
	    * Both ids stay at -1 until set; getAuslastungFremd compares them against each entry's ids.
	    */
	   private long werkzeugProjektelementId = RESET_VALUE;
	   private long fertigungsverfahrenId = RESET_VALUE;
	   private Fertigstellungsstatus fertigstellungsstatus;
	
	   private boolean isSamstag = false;
	   private boolean isSonntag = false;
	   private boolean isFeiertag = false;
	   
	   private boolean isOutOfOrder = false;
       
	   /**
	    * Like the other minute fields below, this is -1 until set, so reading it before the setter
	    * is called yields RESET_VALUE rather than 0.
	    */
	   private long sollAmTag = RESET_VALUE; // minuten
	   private long kapazitaet = RESET_VALUE; // minuten
	   private long auslastung = RESET_VALUE; // minuten
	   private long offsetAmTag = RESET_VALUE; // minuten
	
	   /**
	    * Null until the first add or set; several methods below iterate it without a null check.
	    */
	   private List<Auslastungsobject> auslastungsobjectList;
	   
	   /**
	    * Separate from auslastungsobjectList: it is created lazily and filled only through
	    * addAuslastungsobjectPositionList, and duplicates are never removed.
	    */
	   private List<Auslastungsobject> auslastungsobjectPositionList;
	   
	   // merkt sich, fuer welche Skalierung die Objekte gedacht sind
	   private GesamtkapazitaetEnums.SkalierungEnum skalierungEnum;
	
	   public DateUtil getDatum() {
	      return datum;
	   }
	   public void setDatum(DateUtil datum) {
	      this.datum = datum;
	   }
	   public long getWerkzeugProjektelementId() {
	      return werkzeugProjektelementId;
	   }
	   public void setWerkzeugProjektelementId(long werkzeugProjektelementID) {
	      this.werkzeugProjektelementId = werkzeugProjektelementID;
	   }
	   public long getFertigungsverfahrenId() {
	      return fertigungsverfahrenId;
	   }
	   public void setFertigungsverfahrenId(long fertigungsverfahrenID) {
	      this.fertigungsverfahrenId = fertigungsverfahrenID;
	   }
	   public Fertigstellungsstatus getFertigstellungsstatus() {
	      return fertigstellungsstatus;
	   }
	   public void setFertigstellungsstatus(Fertigstellungsstatus fertigstellungsstatus) {
	      this.fertigstellungsstatus = fertigstellungsstatus;
	   }
	   public boolean isSamstag() {
	      return isSamstag;
	   }
	   public void setSamstag(boolean isSamstag) {
	      this.isSamstag = isSamstag;
	   }
	   public boolean isSonntag() {
	      return isSonntag;
	   }
	   public void setSonntag(boolean isSonntag) {
	      this.isSonntag = isSonntag;
	   }
	   public boolean isFeiertag() {
	      return isFeiertag;
	   }
	   public void setFeiertag(boolean isFeiertag) {
	      this.isFeiertag = isFeiertag;
	   }
	   public boolean isOutOfOrder()
	   {
	       return isOutOfOrder;
	   }
	   public void setOutOfOrder(boolean isOutOfOrder)
	   {
	       this.isOutOfOrder = isOutOfOrder;
	   }
	   
	   /**
	    * in Minuten
	    */
	   public long getSollAmTag() {
	      return sollAmTag;
	   }

	   /**
	    * Stunden muessen in Minuten umgerechnet werden<br>
	    * 1h == 60min
	    * @param sollAmTag
	    */
	   public void setSollAmTag(long sollAmTag) {
	      this.sollAmTag = sollAmTag;
	   }
	   
	   /**
	    * in Minuten
	    */
	   public long getKapazitaet() {
	      return kapazitaet;
	   }

	   /**
	    * Stunden muessen in Minuten umgerechnet werden<br>
	    * 1h == 60min
	    * @param minuten
	    */
	   public void setKapazitaet(long minuten)
       {
	      this.kapazitaet = minuten;
	   }
	   
	   /**
	    * in Minuten
	    */
	   public long getAuslastung() {
	      return auslastung;
	   }

	   /**
	    * Stunden muessen in Minuten umgerechnet werden<br>
	    * 1h == 60min
	    * @param minuten
	    */
	   public void setAuslastung(long minuten)
       {
	      this.auslastung = minuten;
	   }

	   /**
	    * Natuerlich wollen wir nicht unsere eigene Auslastung mit in die Fremdauslastung mischen.
	    */
           public long getAuslastungFremd()
           {
               // A null or empty list gives RESET_VALUE at once, without building a Duration.
               if (getAuslastungsobjectList() != null && !getAuslastungsobjectList().isEmpty())
               {
                   Duration auslastungFremd = Duration.ZERO_DURATION;
                   for (Auslastungsobject auslastungsobject : getAuslastungsobjectList())
                   {
                       // Only entries with the same fertigungsverfahrenId count, and only once
                       // this object's own id is set; while it is RESET_VALUE nothing is added and
                       // the method ends with RESET_VALUE.
                       if (this.getFertigungsverfahrenId() != RESET_VALUE && auslastungsobject.getFertigungsverfahrenId() == this.getFertigungsverfahrenId())
                       {
                           // Entries of this object's own werkzeugProjektelementId are left out.
                           // Example: own ids 7 and 3, entries (7, 3, 30 min), (7, 5, 45 min) and
                           // (8, 5, 20 min) give 45 minutes.
                           if (auslastungsobject.getWerkzeugProjektelementId() != this.getWerkzeugProjektelementId())
                           {
                               auslastungFremd = auslastungFremd.plus(auslastungsobject.getDauer());
                           }
                       }
                   }
                   
                   long minutenAbsolut = auslastungFremd.getMinutenAbsolut();
                   // A total of zero or less is reported as RESET_VALUE, so callers cannot tell an
                   // empty match from an unset value.
                   if (minutenAbsolut <= 0)
                   {
                       return RESET_VALUE;
                   }
                       
                   return minutenAbsolut;
               }
               
               return RESET_VALUE;
             }
   
	   
	   public void setAuslastungsobjectList(
		   List<Auslastungsobject> auslastungsobjectList)
	   {
	
		   this.auslastungsobjectList = auslastungsobjectList;
	   }
	   
	   public List<Auslastungsobject> getAuslastungsobjectList()
	   {
		   return auslastungsobjectList;
	   }
	   
	   /**
	    * Appends the entry, creating the list on first use; at most one earlier equal entry is
	    * removed first, so re-adding replaces the old instance and moves it to the end.
	    */
	   public void addAuslastungsobject(Auslastungsobject auslastungsobject)
	   {
		   if (getAuslastungsobjectList() == null)
		   {
			   setAuslastungsobjectList(new ArrayList<Auslastungsobject>());
		   }
		   else
		   {
			   // ein gleiches Objekt wird vorher entfernt
			   removeAuslastungsobject(auslastungsobject);
		   }
		   
		   getAuslastungsobjectList().add(auslastungsobject);
	   }
	   
	   public void removeAuslastungsobject(Auslastungsobject auslastungsobject)
	   {
		   if (getAuslastungsobjectList() != null)
		   {
			   Auslastungsobject removeThis = null;
			   // Finds the first entry for which equals holds and removes just that one; any
			   // further equal entries stay in the list.
			   for (Auslastungsobject toRemove : getAuslastungsobjectList())
			   {
				   if (toRemove.equals(auslastungsobject))
				   {
					   removeThis = toRemove;
					   break;
				   }
			   }
			   getAuslastungsobjectList().remove(removeThis);
		   }
	   }
	   
	   /**
	    * Minimum -1
	    */
	   public int getAuslastungsobjectMaxPosition()
	   {
		   // Takes the largest position over all entries; for example, positions 0, 2 and 1 give
		   // 2, and an empty list leaves -1. The list must already exist, because it is iterated
		   // directly.
		   int maxPosition = -1; // on purpose -1, erste Position hat 0
		   
		   for (Auslastungsobject auslastungsobject : getAuslastungsobjectList())
		   {
			   maxPosition = Math.max(auslastungsobject.getPosition(), maxPosition);
		   }
		   
		   return maxPosition;
	   }
	   
	   public List<Auslastungsobject> getAuslastungsobjectPositionList()
	   {
		   // Created on first access, so this getter returns a non-null list that later adds write
		   // into.
		   if (auslastungsobjectPositionList == null)
		   {
			   auslastungsobjectPositionList = new ArrayList<Auslastungsobject>();
		   }
		   return auslastungsobjectPositionList;
	   }
	   
	   public void addAuslastungsobjectPositionList(Auslastungsobject auslastungsobject)
	   {
		   getAuslastungsobjectPositionList().add(auslastungsobject);
	   }
	   
	   public long getAuslastungSumme()
	   {
	  	// Sums the durations of every entry regardless of ids, unlike getAuslastungFremd; entries
	  	// of 30, 45 and 20 minutes give 95. A null or empty list, or a total of zero or less,
	  	// gives RESET_VALUE.
	  	if (getAuslastungsobjectList() != null && !getAuslastungsobjectList().isEmpty())
			{
				Duration auslastungSumme = new Duration(0L);
				
				for (Auslastungsobject auslastungsobject : getAuslastungsobjectList())
				{
					auslastungSumme = auslastungSumme.plus(auslastungsobject.getDauer());
				}
				
				long minutenAbsolut = auslastungSumme.getMinutenAbsolut();
				if (minutenAbsolut <= 0)
				{
					return RESET_VALUE;
				}
					
				return minutenAbsolut;
			}
			
			return RESET_VALUE;
        }
	   
	   /**
	    * Mit diesem Offset lassen sich Kapazitätsgrenzen berechnen, wann z.b. über die Verfügbare Kapazität hinaus gearbeit wird etc.<br>
	    * muss zwischen 0 und vorkonfiguriertem Offset liegen (+/-)
	    */
	   public long getOffsetAmTag() 
	   {
	      return offsetAmTag;
	   }

	   public void setOffsetAmTag(long offsetAmTag)
	   {
	      this.offsetAmTag = offsetAmTag;
	   }   
	   
	   /**
	    * Liefert ein Icon, das die Auslastung bewertet, also wenn z.B. Soll draufsteht oder Ueberstunden und so
	    */
	   public Icon getAuslastungsbewertungsIcon()
	   {
	      // Rates the stored auslastung and kapazitaet fields, not the sums from the entry list;
	      // unset fields pass -1 into the rating.
	      return getAuslastungsbewertung().getIcon();
	   }
	   
	   public AuslastungsbewertungTyp getAuslastungsbewertung()
	   {
	      return getAuslastungsbewertung(getAuslastung(), getKapazitaet());
	   }
	   
	   public Icon getAuslastungsbewertungsIcon(long auslastung, long kapazitaet)
	   {
	      return getAuslastungsbewertung(auslastung, kapazitaet).getIcon();
	   }
	   
	   public AuslastungsbewertungTyp getAuslastungsbewertung(long auslastung, long kapazitaet)
	   {
	      // All rating variants end here; AuslastungsbewertungTyp maps the two minute values to a
	      // type and its icon.
	      return AuslastungsbewertungTyp.getAuslastungsbewertung(auslastung, kapazitaet);
	   }

	@Override
	public Iterator<Auslastungsobject> iterator()
	{
		// Iterates the main entry list, not the position list; an add or set must have created the
		// list first.
		return getAuslastungsobjectList().iterator();
	}
	
	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum()
	{
		return skalierungEnum;
	}

	public void setSkalierungEnum(
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum)
	{
		this.skalierungEnum = skalierungEnum;
	}
	
	@Override
	public String toString()
	{
		// Prints the minute fields, flags and entries, but leaves out the ids, status, scaling and
		// the position list.
		return "KapazitaetenProTagProElementObject2 [datum=" + datum
				+ ", isSamstag=" + isSamstag + ", isSonntag=" + isSonntag
				+ ", isFeiertag=" + isFeiertag + ", isOutOfOrder=" + isOutOfOrder
				+ ", sollAmTag=" + sollAmTag + ", kapazitaet=" + kapazitaet
				+ ", auslastung=" + auslastung + ", offsetAmTag=" + offsetAmTag
				+ ", auslastungsobjectList=" + auslastungsobjectList + "]";
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A 31-multiplier hash over the same fields that equals compares; each long folds its high
		// and low 32 bits with XOR, and each boolean maps to 1231 or 1237.
		result = prime * result + (int) (auslastung ^ (auslastung >>> 32));
		result = prime * result + ((auslastungsobjectList == null) ? 0 : auslastungsobjectList.hashCode());
		result = prime * result + ((datum == null) ? 0 : datum.hashCode());
		result = prime * result + (isFeiertag ? 1231 : 1237);
		result = prime * result + (isOutOfOrder ? 1231 : 1237);
		result = prime * result + (isSamstag ? 1231 : 1237);
		result = prime * result + (isSonntag ? 1231 : 1237);
		result = prime * result + (int) (kapazitaet ^ (kapazitaet >>> 32));
		result = prime * result + (int) (offsetAmTag ^ (offsetAmTag >>> 32));
		result = prime * result + (int) (sollAmTag ^ (sollAmTag >>> 32));
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KapazitaetenProTagProElementObject2 other = (KapazitaetenProTagProElementObject2) obj;
		// Equality covers the minute fields, calendar flags, date and entry list; the ids,
		// fertigstellungsstatus, skalierungEnum and the position list are not compared. Entry
		// lists compare element by element in order.
		if (auslastung != other.auslastung)
			return false;
		if (auslastungsobjectList == null)
		{
			if (other.auslastungsobjectList != null)
				return false;
		}
		else if (!auslastungsobjectList.equals(other.auslastungsobjectList))
			return false;
		if (datum == null)
		{
			if (other.datum != null)
				return false;
		}
		else if (!datum.equals(other.datum))
			return false;
		if (isFeiertag != other.isFeiertag)
			return false;
		if (isOutOfOrder != other.isOutOfOrder)
			return false;
		if (isSamstag != other.isSamstag)
			return false;
		if (isSonntag != other.isSonntag)
			return false;
		if (kapazitaet != other.kapazitaet)
			return false;
		if (offsetAmTag != other.offsetAmTag)
			return false;
		if (sollAmTag != other.sollAmTag)
			return false;
		return true;
	}
	
	public Auslastungsobject getAuslastungsobjectByPosition(int position)
	{
		// Returns the first entry with the given position, or null when none has it; the list must
		// be non-null.
		for (Auslastungsobject auslastungsobject : getAuslastungsobjectList())
		{
			if (auslastungsobject.getPosition() == position)
			{
				return auslastungsobject;
			}
		}
		
		return null;
	}

	
}
