/*
 * Holds a multilingual template label whose creation is reported to the DataServer of its object
 * store and which names no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AVorlagenBezeichnerBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VorlagenBezeichner extends AVorlagenBezeichnerBean implements ITextMultilanguage {

   @Override
   protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
      return Arrays.asList(DataServer.getInstance(getObjectStore()));
   }

   @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
