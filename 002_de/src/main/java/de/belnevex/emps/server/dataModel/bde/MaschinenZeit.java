/*
 * Models a machine time record for shop-floor data capture on top of a generated bean. Typed
 * getters cast the bean's stored references: machine, state, person, start and end capture
 * devices, and tool project element. Setters that take an id resolve it through getObject before
 * storing it. Through IBdeErfassung, the machine is the captured object, the tool project element
 * is the reference object, and getMeldung joins an incompleteness marker with the stored message.
 * updateAndValidateData checks a proposed state and time bounds together and writes them only if
 * every check passes. Each foreign-key deletion check reports OK, and the record names no logging
 * targets.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MaschinenZeit extends de.belnevex.emps.server.dataModel.beans.MaschinenZeitBean implements IBdeErfassung
{

	/**
	 * Returns both capture devices, end device first, as the objects to notify when this record is
	 * created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getEndErfassungsGeraet(), this.getStartErfassungsGeraet());
	}

	/**
	 * Casts the stored machine reference, so a stored object of another class fails here with a
	 * ClassCastException.
	 */
	public Werkzeugmaschine getMaschine()
	{
      return (Werkzeugmaschine)super.getMaschinenId();
    }

    /**
     * Resolves the id to a persistent object through getObject and stores that object, not the raw
     * id.
     */
    public void setMaschine(long werkzeugmaschinenId)
    {
      super.setMaschinenId(getObject(werkzeugmaschinenId));
    }

    public AZustand getZustand()
   {
      return (AZustand)super.getZustandId();
    }

    public void setZustand(long zustandId) {
        super.setZustandId(getObject(zustandId));
    }

    public Person getPerson_2()
   {
      return (Person)super.getPersonId();
    }

    public void setPerson(long personId)
    {
      super.setPersonId(getObject(personId));
    }

	public DatafoxGeraet getStartErfassungsGeraet()
   {
      return (DatafoxGeraet)super.getStartDatafoxGeraetId();
    }

    public void setStartErfassungsGeraet(long geraetId)
    {
      super.setStartDatafoxGeraetId(getObject(geraetId));
    }

    public DatafoxGeraet getEndErfassungsGeraet()
   {
      return (DatafoxGeraet)super.getEndeDatafoxGeraetId();
    }

    public void setEndErfassungsGeraet(long geraetId)
    {
      super.setEndeDatafoxGeraetId(getObject(geraetId));
    }

    public DateUtil getEnde()
    {
		return super.getEnde();

      }

      public void setEnde(DateUtil zeit)
      {
		super.setEnde(zeit);
      }

      /**
       * An id that getObject resolves to null leaves the stored reference unchanged instead of
       * clearing it.
       */
      public void setBezugsobjekt(long bezugsobjektId)
      {
          PersistentEMPSObject bezugsobjekt = getObject(bezugsobjektId);
          if(bezugsobjekt!=null)
          {
              super.setPersonId(bezugsobjekt);
          }

      }

      public String getErfassungsobjektStr()
      {
      return this.getMaschine().toString();
      }

      public String getZustandStr()
      {
      return this.getZustand().toString();
      }

      public Person getBearbeiter()
      {
      return this.getPerson_2();
      }

      /**
       * A null person clears the reference directly; any other person is re-resolved by its id
       * through setPerson.
       */
      public void setBearbeiter(Person person)
      {
          if(person == null)
          {
              super.setPersonId(null);
          }
          else
          {
              this.setPerson(person.getId());
          }
      }

      /**
       * Example: end unset and stored message "X" gives "Unvollständig! X"; end set with the same
       * message gives " X" with a leading space; end set and no message gives an empty string.
       */
      public String getMeldung()
      {
          String returnString ="";
          if(this.getEnde() == null)
          {
              returnString = "Unvollst\u00e4ndig!";

          }

          if(super.getMeldung() != null && !super.getMeldung().isEmpty())
          {
              returnString += " " +super.getMeldung();
          }

         return returnString;
      }

      /**
       * Takes no argument and stores the fixed error text through the inherited one-argument
       * setter.
       */
      public void setMeldung()
      {
          this.setMeldung("Fehlerhafte Daten!");
      }

      /**
       * Returns null when no tool project element is linked, so callers must handle a missing
       * reference name.
       */
      public String getBezugsobjektStr()
      {
          if(this.getWerkzeugProjektelement() != null)
          {
              return this.getWerkzeugProjektelement().getName();

          }
          else
            return null;
      }

      public IBdeErfassungsobjekt getErfassungsobjekt()
      {
      return this.getMaschine();
      }

      public WerkzeugProjektelement getWerkzeugProjektelement() {
        return (WerkzeugProjektelement)super.getMsmWerkzeugProjektelementId();
      }


      public IBdeErfassungsobjekt getBezugsobjekt()
      {

          return this.getWerkzeugProjektelement();
      }

      /**
       * Validates the new state and bounds first and only then writes, so a failed check leaves
       * every field unchanged. A null argument keeps the stored value for that field.
       */
      public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug, IBdeZustand nZustand, Date start, Date ende)
      {
          boolean dataIsCorrect = true;
          // A null state skips this check and keeps the stored state; a state of any class other
          // than AZustand is rejected.
          if(nZustand != null)
          {
              // only service, machine-bound and standstill states are valid for machine times
              if(nZustand instanceof AZustand)
              {
                  AZustand zustand = (AZustand)nZustand;
                  if(!(zustand.getTyp().equals(MsmZustandstyp.service)
                          ||zustand.getTyp().equals(MsmZustandstyp.maschinengebunden)
                          ||zustand.getTyp().equals(MsmZustandstyp.stillstand)))
                  {
                      dataIsCorrect= false;
                  }
              }
              else
                  dataIsCorrect=false;
          }
          if(start != null)
          {
              if(ende != null)
              {
                  // When both bounds are given, start must be strictly before end, so start 08:00
                  // with end 08:00 fails.
                  if(!start.before(ende))
                  {
                      dataIsCorrect = false;
                  }
              }
              else
              {
                  // Only a new start is given, so it must lie strictly before the stored end, if
                  // set; equal instants are rejected.
                  if(this.getEnde() != null && !start.before(this.getEnde()))
                  {
                      dataIsCorrect=false;
                  }
              }
          }
          else if(ende !=null && !ende.after(this.getStart()))
          {
              // Only a new end is given, so it must lie strictly after the stored start; end 09:00
              // against stored start 09:00 is rejected.
              dataIsCorrect=false;
          }

          if(dataIsCorrect)
          {
              // Writes go in the order state, start, end, each only when its argument was
              // non-null; the state is stored by re-resolving its id.
              if(nZustand!=null)
              {
                  this.setZustand(nZustand.getId());
              }
              if(start != null)
              {
                  this.setStart(start);
              }
              if(ende!=null)
              {
                  this.setEnde(ende);
              }
          }
          return dataIsCorrect;
      }

        /**
         * Each column check returns an OK entry naming its database column and does not consult
         * the parent entry, so this record never blocks deletion of an object it references.
         */
        public DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "ende_datafox_geraet_id");

        }

        public DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "start_datafox_geraet_id");

        }

        public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "person_id");

        }

        public DeletionCheckResultEntry checkDeletionForColumnZustandId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "zustand_id");

        }

        public DeletionCheckResultEntry checkDeletionForColumnMaschinenId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "maschinen_id");

        }

        public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "msm_werkzeug_projektelement_id");

        }

		/**
		 * Reports no logging targets: Arrays.asList with no arguments yields an empty fixed-size
		 * list.
		 */
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
}
