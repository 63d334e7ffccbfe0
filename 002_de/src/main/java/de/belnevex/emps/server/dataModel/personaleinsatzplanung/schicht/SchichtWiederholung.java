/*
 * The repetition rule that a shift refers to. It only notifies the data server when it is created
 * and reports no logging targets, and all of its fields come from the bean.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SchichtWiederholungBean;

import java.util.Arrays;
import java.util.Collection;

public class SchichtWiederholung extends SchichtWiederholungBean {
   
   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(getDataServer());
   }
   

   @Override
   public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets(){
      return Arrays.asList();
   }
}
