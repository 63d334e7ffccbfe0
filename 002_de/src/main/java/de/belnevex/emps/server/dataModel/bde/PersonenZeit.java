/*
 * Models a person time record on top of a generated bean, in the same shape as the machine time
 * record. Here the person is the captured object, and the tool project element, called Auftrag
 * here, also serves as the state. Typed getters cast the bean's stored references, and setters
 * that take an id resolve it through getObject before storing it. There is no reference object:
 * getBezugsobjekt and getBezugsobjektStr return null, and setBezugsobjekt does nothing.
 * updateAndValidateData accepts only a tool project element as the new state and checks the time
 * bounds before writing anything. Each of the four foreign-key deletion checks reports OK.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PersonenZeitBean;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class PersonenZeit extends de.belnevex.emps.server.dataModel.beans.PersonenZeitBean implements IBdeErfassung
{

	public DateUtil getEnde()
    {
		return super.getEnde();

      }


      /**
       * Has no body, so a reference id passed here is discarded; person times keep no separate
       * reference object.
       */
      public void setBezugsobjekt(long bezugsobjektId)
      {

      }


	/**
	 * Reports the end and start capture devices, in that order, as the objects to notify on
	 * creation.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(this.getEndErfassungsGeraet(), this.getStartErfassungsGeraet());
	}

      /**
       * Stores the resolved object in the tool project element field, the same field that
       * getAuftrag and getZustand read.
       */
      public void setAuftrag(long auftragId)
      {
        super.setMsmWerkzeugProjektelementId(getObject(auftragId));
      }

      public WerkzeugProjektelement getAuftrag() {
    	  return (WerkzeugProjektelement)super.getMsmWerkzeugProjektelementId();
    }


      public void setPerson(long personenId)
      {
          super.setPersonId(getObject(personenId));
      }

      public Person getPerson_2()
      {
        return (Person)super.getPersonId();
      }
      public void setEndErfassungsGeraet(long geraetId)
      {
        super.setEndeDatafoxGeraetId(getObject(geraetId));
      }
      public DatafoxGeraet getEndErfassungsGeraet()
      {
        return (DatafoxGeraet)super.getEndeDatafoxGeraetId();
      }
      public void setStartErfassungsGeraet(long geraetId)
      {
        super.setStartDatafoxGeraetId(getObject(geraetId));
      }
      public DatafoxGeraet getStartErfassungsGeraet()
      {
        return (DatafoxGeraet)super.getStartDatafoxGeraetId();
      }

      public String getErfassungsobjektStr()
      {
      return this.getPerson_2().toString();
      }

      public String getZustandStr()
      {
      return this.getAuftrag().toString();
      }

      public Person getBearbeiter()
      {
      return this.getPerson_2();
      }

      /**
       * The stored message is appended without an emptiness check: end unset and message "X" gives
       * "Unvollständig! X", and end set with message "X" gives " X".
       */
      public String getMeldung()
      {
          String returnString ="";
          if(this.getEnde() == null)
          {
              returnString = "Unvollst\u00e4ndig!";

          }

          returnString += " " +super.getMeldung();

         return returnString;
      }

      public void setMeldung()
      {
          this.setMeldung("Fehlerhafte Daten!");
      }


      public String getBezugsobjektStr()
      {
            return null;
      }

      public IBdeErfassungsobjekt getErfassungsobjekt()
      {
      return this.getPerson_2();
      }


      public IBdeErfassungsobjekt getBezugsobjekt()
      {

          return null;
      }

      /**
       * Returns the Auftrag as the state; this compiles only because WerkzeugProjektelement is an
       * IBdeZustand.
       */
      public  IBdeZustand getZustand()
      {
          return this.getAuftrag();
      }

      /**
       * Nothing is written unless every check passes, and a null argument keeps the stored value
       * for that field.
       */
      public boolean updateAndValidateData(IBdeErfassungsobjekt objektbezug, IBdeZustand nZustand, Date start, Date ende)
      {
          boolean dataIsCorrect = true;
          // A non-null nZustand is accepted only if it is a tool project element; any other type
          // sets the result to false.
          if(nZustand != null)
          {
              if(nZustand instanceof WerkzeugProjektelement)
              {
                  dataIsCorrect= true;

              }
              else
                  dataIsCorrect=false;
          }
          // Both bounds are checked against each other when both are given; otherwise the single
          // new bound must lie strictly on the correct side of the stored opposite bound, if set.
          if(start != null)
          {
              if(ende != null)
              {
                  if(!start.before(ende))
                  {
                      dataIsCorrect = false;
                  }
              }
              else
              {
                  // Example: a new start of 10:00 with a stored end of 10:00 is rejected, because
                  // equal instants are not strictly before each other.
                  if(this.getEnde() != null && !start.before(this.getEnde()))
                  {
                      dataIsCorrect=false;
                  }
              }
          }
          else if(ende !=null && !ende.after(this.getStart()))
          {
              dataIsCorrect=false;
          }

          if(dataIsCorrect)
          {
              if(nZustand!=null)
              {
                  // Stores the new state as the Auftrag by re-resolving its id through getObject.
                  this.setAuftrag(nZustand.getId());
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
       * Unlike the machine record, stores the person object directly, null included, without
       * re-resolving it by id.
       */
      public void setBearbeiter(Person person)
      {
          super.setPersonId(person);
      }


        /**
         * Each column check returns an OK entry naming its column without consulting the parent,
         * so this record never blocks deletion of a referenced object.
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


        public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
            return new DeletionCheckResultEntryOK(this, "msm_werkzeug_projektelement_id");

        }

		/**
		 * Reports no logging targets; the list is empty and fixed-size.
		 */
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
}
