/*
 * A stored shift that adds typed access to three references held by the generated bean: its
 * repetition, its duty roster and its shift model. Each getter casts the bean's untyped reference
 * getter to the concrete class, and each setter passes the object to the matching bean setter.
 * Creating a shift notifies the data server. The deletion check for each reference column reports
 * OK without inspecting anything. No logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SchichtBean;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell.Schichtmodell;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplan.Dienstplan;

import java.util.Arrays;
import java.util.Collection;

public class Schicht extends SchichtBean {
   
   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      // Only the data server is notified when a shift is created.
      return Arrays.asList(getDataServer());
   }
   
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnWiederholungId (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   public SchichtWiederholung getSchichtWiederholung() {
      // A null reference passes the cast as null, but an object of another type throws
      // ClassCastException here.
      return (SchichtWiederholung)super.getWiederholungId();
   }
   
   public void setSchichtWiederholung(SchichtWiederholung wdh) {
      super.setWiederholungId(wdh);
   }   

   @Override
   public DeletionCheckResultEntry checkDeletionForColumnDienstplanId (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   public Dienstplan getDienstplan() {
      return (Dienstplan) super.getDienstplanId();
   }
   
   public void setDienstplan(Dienstplan dienstplan) {
      super.setDienstplanId(dienstplan);
   }   

   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   public Schichtmodell getSchichtmodell() {
      return (Schichtmodell)super.getSchichtmodellId();
   }
   
   public void setSchichtmodell(Schichtmodell schichtmodell) {
      super.setSchichtmodellId(schichtmodell);
   }   

   @Override
   public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets(){
      // The empty list means changes to a shift are logged against no other object.
      return Arrays.asList();
   }
}
