/*
 * An immutable minute figure for one resource type, tool project element and
 * fertigungsverfahrenBeinhalterId, with a paint that can be set for display. compareTo sorts by
 * resource type and then the two ids. equals and hashCode also take the minutes, the capacity flag
 * and the paint into account, and name is used by none of them.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.Colors;

import java.awt.Color;
import java.awt.Paint;
import java.io.Serializable;

public class MinutenProWerkzeugProjektelement implements Serializable, Comparable<MinutenProWerkzeugProjektelement>
{
   private static final long serialVersionUID = 3249398827281886459L;

   /**
    * Null is allowed; compareTo places entries without a type before typed ones.
    */
   private final RessourcenTyp ressourcenTyp;
   // so können an einem WerkzeugProjektelement mehrere Fvst parallel werkeln
   private final long fertigungsverfahrenBeinhalterId;
   private final long werkzeugProjektelementId;

   private final long minuten;
   
   /**
    * Wirkt sich erst in der Darstellung aus. Eine Entscheidung, wie wir hier damit umgehen, liegt beim Client.
    */
   private final boolean isKapazitaet;
   
   private final String name;
   
   /**
    * The only mutable field; because equals and hashCode include it, setting it changes their
    * results for an existing object.
    */
   private Paint paint;

   public MinutenProWerkzeugProjektelement(RessourcenTyp ressourcenTyp, long werkzeugeinzelteilId, long fertigungsverfahrenBeinhalterId, long minuten, boolean isKapazitaet, String name)
      {
         super();
         this.ressourcenTyp = ressourcenTyp;
         // The werkzeugeinzelteilId argument is stored as werkzeugProjektelementId.
         this.werkzeugProjektelementId = werkzeugeinzelteilId;
         this.fertigungsverfahrenBeinhalterId = fertigungsverfahrenBeinhalterId;
         this.minuten = minuten;
         this.isKapazitaet = isKapazitaet;
         this.name = name;
      }

   public RessourcenTyp getRessourcenTyp()
   {
      return ressourcenTyp;
   }

   public String getName()
   {
      return name;
   }

   public long getFertigungsverfahrenBeinhalterId()
   {
      return fertigungsverfahrenBeinhalterId;
   }

   public long getWerkzeugProjektelementId()
   {
      return werkzeugProjektelementId;
   }

   
   
   public long getMinuten()
   {
      return minuten;
   }

   public boolean isKapazitaet()
   {
      return isKapazitaet;
   }

   public Paint getPaint()
   {
      return paint;
   }

   public void setPaint(Paint paint)
   {
      this.paint = paint;
   }
   
   public String getPaintAsHex()
   {
	   Paint paint = getPaint();
	   // Only a Color is converted to hex through Colors.makeHexString; any other Paint, and a
	   // null paint, give null.
	   if (paint instanceof Color)
	   {
		   return Colors.makeHexString((Color)paint);
	   }
	   
	   return null;
   }

   @Override
   public String toString()
   {
      return "MinutenProWerkzeugProjektelement [ressourcenTyp=" + ressourcenTyp + ", fertigungsverfahrenBeinhalterId=" + fertigungsverfahrenBeinhalterId + ", werkzeugProjektelementId=" + werkzeugProjektelementId + ", minuten=" + minuten + ", isKapazitaet=" + isKapazitaet + ", name=" + name + ", paint=" + paint + "]";
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      // Hashes the same fields that equals compares, folding each long with XOR of its two halves.
      result = prime * result + (int) (fertigungsverfahrenBeinhalterId ^ (fertigungsverfahrenBeinhalterId >>> 32));
      result = prime * result + (isKapazitaet ? 1231 : 1237);
      result = prime * result + (int) (minuten ^ (minuten >>> 32));
      result = prime * result + ((paint == null) ? 0 : paint.hashCode());
      result = prime * result + ((ressourcenTyp == null) ? 0 : ressourcenTyp.hashCode());
      result = prime * result + (int) (werkzeugProjektelementId ^ (werkzeugProjektelementId >>> 32));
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
      MinutenProWerkzeugProjektelement other = (MinutenProWerkzeugProjektelement) obj;
      if (fertigungsverfahrenBeinhalterId != other.fertigungsverfahrenBeinhalterId)
         return false;
      if (isKapazitaet != other.isKapazitaet)
         return false;
      if (minuten != other.minuten)
         return false;
      if (paint == null)
      {
         if (other.paint != null)
            return false;
      }
      else if (!paint.equals(other.paint))
         return false;
      // Enum constants are singletons, so reference comparison is enough here.
      if (ressourcenTyp != other.ressourcenTyp)
         return false;
      if (werkzeugProjektelementId != other.werkzeugProjektelementId)
         return false;
      return true;
   }

   @Override
   public int compareTo(MinutenProWerkzeugProjektelement o)
   {
	   // A null argument sorts before this object.
	   if (o == null)
	   {
		   return 1;
	   }
	   
	   int compare = 0;
	   
	   if (compare == 0)
	   {
		   // Orders by enum declaration order, MITARBEITER before MASCHINE before WERKZEUG; a null
		   // type sorts first, and two null types tie and fall through to the ids.
		   if (this.getRessourcenTyp() != null && o.getRessourcenTyp() != null)
		   {
			   compare = Integer.compare(this.getRessourcenTyp().ordinal(), o.getRessourcenTyp().ordinal());
		   }
		   else if (this.getRessourcenTyp() != null)
		   {
			   compare = 1;
		   }
		   else if (o.getRessourcenTyp() != null)
		   {
			   compare = -1;
		   }
	   }
	   
	   if (compare == 0)
	   {
		   // Ties on type go to werkzeugProjektelementId, then to fertigungsverfahrenBeinhalterId;
		   // the minutes, the flag, the name and the paint never affect the order, so two objects
		   // that differ only in those compare as 0.
		   compare = Long.compare(this.getWerkzeugProjektelementId(), o.getWerkzeugProjektelementId());
	   }
	   
	   if (compare == 0)
	   {
		   compare = Long.compare(this.getFertigungsverfahrenBeinhalterId(), o.getFertigungsverfahrenBeinhalterId());
	   }
	   
	   return compare;
   }
   
}
