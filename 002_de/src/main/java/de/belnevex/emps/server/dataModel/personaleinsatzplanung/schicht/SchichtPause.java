/*
 * A break within a shift. It offers a typed getter and setter over the bean's shift reference,
 * notifies the data server when it is created, passes the deletion check for its shift column
 * without condition and reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SchichtPauseBean;

import java.util.Arrays;
import java.util.Collection;

public class SchichtPause extends SchichtPauseBean {
   
   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(getDataServer());
   }
   
   @Override
   public DeletionCheckResultEntry checkDeletionForColumnSchichtId (DeletionCheckResultEntry parent) {
      return new DeletionCheckResultEntryOK(this);
   }
   
   public Schicht getSchicht() {
      // Throws ClassCastException if the referenced object is not a Schicht.
      return (Schicht)super.getSchichtId();
   }
   
   public void setSchicht(Schicht schicht) {
      super.setSchichtId(schicht);
   }   

   @Override
   public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets(){
      return Arrays.asList();
   }
}
