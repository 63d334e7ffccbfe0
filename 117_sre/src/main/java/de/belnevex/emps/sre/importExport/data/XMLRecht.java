/*
 * Holds one right value read from XML for a pair of system role and user-interface element, with
 * an optional link to the XMLSystemrolle it belongs to. The value -1 marks the right and both ids
 * as unset.
 */
package de.belnevex.emps.sre.importExport.data;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMLRecht extends PersistentEMPSObject {

	private int recht;
	private XMLSystemrolle xmlSystemrolle;
	private long systemrolleId;
	private long oberflaechenelementId;

	public XMLRecht() {
		// Delegates with -1, so a fresh XMLRecht has right -1, both ids -1 and no role attached.
		this(-1);
	}

	public XMLRecht(int recht) {
		super();
		this.recht = recht;
		xmlSystemrolle = null;
		systemrolleId = -1;
		oberflaechenelementId = -1;
	}

	public int getRecht() {
		return recht;
	}

	public void setRecht(int recht) {
		this.recht = recht;
	}

	public XMLSystemrolle getXmlSystemrolle() {
		return xmlSystemrolle;
	}

	public void setXmlSystemrolle(XMLSystemrolle xmlSystemrolle) {
		this.xmlSystemrolle = xmlSystemrolle;
	}

	public long getOberflaechenelementId() {
		return oberflaechenelementId;
	}

	public void setOberflaechenelementId(long oberflaechenelementId) {
		this.oberflaechenelementId = oberflaechenelementId;
	}

	public long getSystemrolleId() {
		return systemrolleId;
	}

	public void setSystemrolleId(long systemrolleId) {
		this.systemrolleId = systemrolleId;
	}

	/**
	 * Like the logging hook below, this hook reports nothing: it returns null here and an empty
	 * list there.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
