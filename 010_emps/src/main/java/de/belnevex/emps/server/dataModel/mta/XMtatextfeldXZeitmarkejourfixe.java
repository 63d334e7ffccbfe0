/*
 * Link record joining an MtaTextfeld to an XMtajourfixeZeitmarke and carrying text content. The
 * two typed getters cast the bean's id references. The notification, inline-object, name and
 * deletion overrides all build on those getters.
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
		// Fixed-size list from Arrays.asList: data server first, then text field, then time mark.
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
		// The two referenced objects come first, time mark before text field, then whatever the
		// base class lists.
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getXMtaJourfixeZeitmarke());
		ret.add(getMtaTextfeld());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public String getName() {
		// The text field is dereferenced, so a missing one throws NullPointerException. The time
		// mark is appended through its toString, and the content goes through
		// StringUtils.entferneHTML first.
		return "XMtatextfeldXZeitmarkejourfixe [getMtaTextfeld()=" + getMtaTextfeld().getName()
				+ ", getXMtaJourfixeZeitmarke()=" + getXMtaJourfixeZeitmarke() + ", getInhalt()="
				+ StringUtils.entferneHTML(getInhalt()) + "]";
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXMtajourfixeZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMtaTextfeldId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

}
