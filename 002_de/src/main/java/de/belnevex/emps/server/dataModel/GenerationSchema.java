/*
 * Generation schema record that takes its name from its klasse value and is announced on creation
 * to the DataServer.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.GenerationSchemaBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class GenerationSchema extends GenerationSchemaBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		String str = getName();
		if (getName() != null) {
			str = getName();
		}
		// The name is wrapped in HTML tags; a null name gives "<html>null</html>".
		return "<html>" + str + "</html>";
	}

	@Override
	public String getName() {
		// Because getName returns klasse, every display of the name, including the tooltip, shows
		// that column.
		return getKlasse();
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
