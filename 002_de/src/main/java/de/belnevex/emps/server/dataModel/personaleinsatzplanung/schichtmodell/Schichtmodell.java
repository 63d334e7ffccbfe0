/*
 * A shift model: its creation notifies the data server, it reports no logging targets and all of
 * its data comes from the inherited bean.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SchichtmodellBean;

import java.util.Arrays;
import java.util.Collection;

public class Schichtmodell extends SchichtmodellBean {
   
   @Override
   protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(getDataServer());
   }
   

   @Override
   public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets(){
      return Arrays.asList();
   }
}
