/*
 * One numbered week of a shift model, with one shift reference for each weekday. Each weekday
 * getter overrides the bean's getter, narrowing the return type to Schicht by a cast. Each weekday
 * setter is an overload that takes a Schicht and passes it to the bean's setter. The model
 * reference is exposed the same way. The deletion checks for all seven weekday columns and for the
 * model column return OK unconditionally. Creation notifies the data server, and no logging
 * targets are reported.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SchichtmodellWocheBean;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.Schicht;

import java.util.Arrays;
import java.util.Collection;

public class SchichtmodellWoche extends SchichtmodellWocheBean {
   
   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(getDataServer());
   }
   
   /**
    * The same unconditional OK is returned for each weekday column below, so no assigned shift
    * holds up this week's deletion check.
    */
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtSonntag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtSamstag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtFreitag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtDonnerstag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtMittwoch (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtDienstag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtMontag (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   /**
    * The model column also passes without any check.
    */
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   /**
    * A weekday with no shift gives null, and a stored object that is not a Schicht throws
    * ClassCastException.
    */
   @Override
   public Schicht getSchichtMontag() {
      return (Schicht) super.getSchichtMontag();
   }
   
   /**
    * This overload takes a Schicht, while the bean's own setter remains available alongside it.
    */
   public void setSchichtMontag(Schicht schicht) {
      super.setSchichtMontag(schicht);
   }   
   @Override
   public Schicht getSchichtDienstag() {
      return (Schicht) super.getSchichtDienstag();
   }
   
   public void setSchichtDienstag(Schicht schicht) {
      super.setSchichtDienstag(schicht);
   }   
   @Override
   public Schicht getSchichtMittwoch() {
      return (Schicht) super.getSchichtMittwoch();
   }
   
   public void setSchichtMittwoch(Schicht schicht) {
      super.setSchichtMittwoch(schicht);
   }   
   @Override
   public Schicht getSchichtDonnerstag() {
      return (Schicht) super.getSchichtDonnerstag();
   }
   
   public void setSchichtDonnerstag(Schicht schicht) {
      super.setSchichtDonnerstag(schicht);
   }   
   @Override
   public Schicht getSchichtFreitag() {
      return (Schicht) super.getSchichtFreitag();
   }
   
   public void setSchichtFreitag(Schicht schicht) {
      super.setSchichtFreitag(schicht);
   }   
   @Override
   public Schicht getSchichtSamstag() {
      return (Schicht) super.getSchichtSamstag();
   }
   
   public void setSchichtSamstag(Schicht schicht) {
      super.setSchichtSamstag(schicht);
   }   
   @Override
   public Schicht getSchichtSonntag() {
      return (Schicht) super.getSchichtSonntag();
   }
   
   public void setSchichtSonntag(Schicht schicht) {
      super.setSchichtSonntag(schicht);
   }   
   
   /**
    * The model reference is cast in the same way as the weekday shifts.
    */
   public Schichtmodell getSchichtmodell() {
      return (Schichtmodell)super.getSchichtmodellId();
   }
   
   public void setSchichtmodell(Schichtmodell schichtmodell) {
      super.setSchichtmodellId(schichtmodell);
   }   

   /**
    * An empty list means changes to a week are logged against no other object, not even its model.
    */
   @Override   public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets(){
      return Arrays.asList();
   }
}
