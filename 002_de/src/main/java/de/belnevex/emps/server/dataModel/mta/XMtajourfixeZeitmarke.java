/*
 * Links one MTA jour fixe to one Zeitmarke and owns the text-field content recorded for that pair.
 * Removal runs on the server and deletes the content rows before the link itself. getPredecessor
 * finds the link for the same Zeitmarke on the jour fixe that comes just before this one, and that
 * link is also listed among the inline objects. Links are ordered by the timestamp of their jour
 * fixe.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.XMtajourfixeZeitmarkeBean;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XMtajourfixeZeitmarke extends XMtajourfixeZeitmarkeBean {


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced to the data server, the Zeitmarke and the jour fixe.
		return Arrays.asList(getDataServer(), getZeitmarke(), getMtaJourfixe());
	}

	@Override
	public void removeFromSystem() {
		if(!isServer()) {
			// Client calls are handed to the server, and the cascade runs only there.
			executeOnServer();
		}
		else {
			List<PersistentEMPSObject> toRemove = new LinkedList<>();
			toRemove.addAll(getXMtaTextfelder());
			for (PersistentEMPSObject persistentEMPSObject : toRemove) {
				persistentEMPSObject.removeFromSystem();
			}
			// The link is deleted after its content rows, so no row is left pointing at it.
			deleteObject();
		}
	}

	public MtaJourfixe getMtaJourfixe() {
		return (MtaJourfixe) super.getMtaJourfixeId();
	}


	public Zeitmarke getZeitmarke() {
		return (Zeitmarke) super.getZeitmarkeId();
	}

	public List<XMtatextfeldXZeitmarkejourfixe> getXMtaTextfelder() {
		// Content rows that reference this link through x_mtajourfixe_zeitmarke_id, ordered by id.
		return getGreedyList(
				XMtatextfeldXZeitmarkejourfixe.class,
				getDependants(
						XMtatextfeldXZeitmarkejourfixe.class,
						"x_mtajourfixe_zeitmarke_id",
						Arrays.asList("id")));
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> retList = new ArrayList<Dependency>();
		// Declares the same content rows as inline dependencies, ahead of the inherited ones.
		retList.add(getDependancy(XMtatextfeldXZeitmarkejourfixe.class, "x_mtajourfixe_zeitmarke_id"));
		retList.addAll(super.getInlineDependencies());
		return retList;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getZeitmarke());
		ret.add(getMtaJourfixe());
		ret.addAll(getXMtaTextfelder());
		// The predecessor is computed anew on each call, which walks the jour fixes of the
		// project.
		ret.add(getPredecessor());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	/**
	 * Links are ordered by meeting timestamp. Equal timestamps fall back to the inherited
	 * ordering, so entries with the same date are still told apart in sorted structures.
	 */
	@Override
	public int compareTo(Object o) {
		if(o instanceof XMtajourfixeZeitmarke) {
			XMtajourfixeZeitmarke xMtajourfixeZeitmarke = (XMtajourfixeZeitmarke)o;
			int ret = getMtaJourfixe().getTimestamp().compareTo(xMtajourfixeZeitmarke.getMtaJourfixe().getTimestamp());
			if(ret == 0) {
				ret = super.compareTo(o);
			}
			return ret;
		}
		return super.compareTo(o);
	}

	@Override
	public String getName() {
		// Both dates use the short day-month-year format: first the jour fixe's timestamp, then
		// the link's own Zeitmarke date.
		return "XMtajourfixeZeitmarke [jf date " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(getMtaJourfixe().getTimestamp()) + ", Zeitmarke " + getZeitmarke().getName() + " " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(getDatumZeitmarke()) + "]";
	}

	public XMtajourfixeZeitmarke getPredecessor() {
		XMtajourfixeZeitmarke zm=null;
		// The order of the list returned by getMtaJourfixes decides which jour fixe counts as the
		// previous one.
		List<MtaJourfixe> mtaJourfixes = getDataServer().getPM().getMtaJourfixes(getMtaJourfixe());
		MtaJourfixe jourFixe = null;
		// Remembers the last jour fixe seen before this one: for [A, B, C] and this link on C the
		// result is B, and on A it stays null. If this jour fixe is not in the list, the last
		// entry is used.
		for (MtaJourfixe jf : mtaJourfixes) {
			if (jf.equals(getMtaJourfixe())) {
				break;
			}
			jourFixe = jf;
		}
		if (jourFixe!=null) {
			List<XMtajourfixeZeitmarke> xZeitmarken = jourFixe.getXZeitmarken();
			// There is no break, so if several links share the Zeitmarke, the last one in sorted
			// order wins.
			for (XMtajourfixeZeitmarke xMtajourfixeZeitmarke : xZeitmarken) {
				if (xMtajourfixeZeitmarke.getZeitmarke().equals(getZeitmarke())) {
					zm = xMtajourfixeZeitmarke;
				}
			}
		}
		return zm;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung zwischen Jourfixe und Meilenstein");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(
			DeletionCheckResultEntry parent) {
		// Deleting the Zeitmarke yields a warning that reuses the error class's default in-use
		// message.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(
			DeletionCheckResultEntry parent) {
		// Deleting the jour fixe reports OK, because the jour fixe removes its links itself.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
