/*
 * Holds the content of one MTA text field for one jour-fixe/Zeitmarke link, so each row is a cell
 * keyed by field and link. Creation is announced to the data server, the text field and the link,
 * and both ends are listed as inline objects. Deleting either end reports OK, because each owner
 * removes these rows during its own removal.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XMtatextfeldXZeitmarkejourfixeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMtatextfeldXZeitmarkejourfixe extends XMtatextfeldXZeitmarkejourfixeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notification goes to both owners, so each can see the new row.
		return Arrays.asList(getDataServer(), getMtaTextfeld(), getXMtaJourfixeZeitmarke());
	}

	public MtaTextfeld getMtaTextfeld() {
		return (MtaTextfeld) super.getMtaTextfeldId();
	}

	public XMtajourfixeZeitmarke getXMtaJourfixeZeitmarke() {
		return (XMtajourfixeZeitmarke) super.getXMtajourfixeZeitmarkeId();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getXMtaJourfixeZeitmarke());
		ret.add(getMtaTextfeld());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public String getName() {
		// The content is shown with its HTML removed by StringUtils.entferneHTML, and the field is
		// shown by its name.
		return "XMtatextfeldXZeitmarkejourfixe [getMtaTextfeld()=" + getMtaTextfeld().getName() + ", getXMtaJourfixeZeitmarke()=" + getXMtaJourfixeZeitmarke() + ", getInhalt()=" + StringUtils.entferneHTML(getInhalt()) + "]";
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXMtajourfixeZeitmarkeId(
			DeletionCheckResultEntry parent) {
		// Deleting the link reports OK; XMtajourfixeZeitmarke.removeFromSystem removes these rows
		// first.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMtaTextfeldId(
			DeletionCheckResultEntry parent) {
		// Deleting the text field reports OK; MtaTextfeld.removeFromSystem removes these rows
		// first.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
