/*
 * Base class for job-portal notification actions whose configuration is one record looked up by
 * action type alone, never by the message or its objects. Subclasses supply getMdmActionType and
 * the message-specific methods. Lookup and listing work here. The operations that list call
 * objects or create, edit or fill configuration throw UnsupportedOperationException, so callers of
 * these actions must not use them.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;

import java.util.Arrays;
import java.util.List;

public abstract class MdmActionJbpBasic extends MdmActionAbstract<MdmMeldungskonfigurationsdaten>
{

	public MdmActionJbpBasic(DataServer server)
	{
		super(server);
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten meldungsdaten) {
		throw new UnsupportedOperationException();
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten meldungsdaten) {
		// The meldungsdaten argument is ignored. The lookup depends only on getMdmActionType(), so
		// every message of one subclass shares the same configuration record.
		return super.getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(getMdmActionType());
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// Passes null because the argument is unused. The returned list always has exactly one
		// element, which is null if the lookup finds nothing.
		return Arrays.asList(new MdmMeldungskonfigurationsdaten[] {getMeldungskonfigurationsdaten(null)});
	}

	/**
	 * Configuration for these actions cannot be created, edited or mapped through this class; this
	 * method and the next two throw.
	 */
	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject objectMap) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten, MdmActionTempObject objectMap) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject objectMap, MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten) {
		throw new UnsupportedOperationException();
	}
}
