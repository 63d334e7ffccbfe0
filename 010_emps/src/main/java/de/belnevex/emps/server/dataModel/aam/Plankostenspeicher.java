/*
 * Stores planned costs for one project element and one account, where the account can also be
 * reached through a cost-group link. getKonto returns the link's account when the configuration
 * "aem.kostengruppenNutzen" is on and a link is set; otherwise it returns the directly stored
 * account. Setting a link also copies its account into the direct account column, which keeps that
 * fallback valid when the setting is off or the link goes away. On removal, unreleased cost
 * changes take over this store's targets, and every change has its reference to the store cleared
 * before the store itself is removed.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.PlankostenspeicherBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Plankostenspeicher extends PlankostenspeicherBean {

	@Override
	public void removeFromSystem() {
		// A client forwards the removal to the server, where the rest of the method runs.
		if (!isServer()) {
			executeOnServer();
		} else {
			List<Kostenaenderung> planaenderungen = getLazyList(
					Kostenaenderung.class,
					getDependants(Kostenaenderung.class,
							"plankostenspeicher_id"));

			for (Kostenaenderung pl : planaenderungen) {

				// Only changes that are not yet released get this store's account, project element
				// and cost-group link copied as their targets; released changes keep their own
				// targets.
				if (!pl.getIsFreigegeben()) {
					pl.setKontoZiel(getKonto());
					pl.setProjektElementZiel(getProjektElement());
					pl.setXKostengruppeKontoelement(getKostengruppe(),
							getKonto());
				}

				// Every change, released or not, has its reference to the store cleared before
				// super.removeFromSystem runs.
				pl.setPlankostenspeicher(null);

			}

			super.removeFromSystem();
		}

	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the project element, its root when the element is not itself the root, and the
		// current account as getKonto resolves it; a project element must be set.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		ProjektElement projektElement = getProjektElement();
		ret.add(projektElement);
		if (!projektElement.isRoot()) {
			ret.add(projektElement.getRootElement());
		}
		ret.add(getKonto());
		return ret;
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public KontoElement getKonto() {

		// With the setting on but no link set, the direct account is used, the same as with the
		// setting off.
		if (getUseKostengruppe()) {
			XKostengruppeKontoelement xKK = getXKostengruppeKontoelement();
			if (xKK != null) {
				return xKK.getKontoElement();
			} else {
				return (KontoElement) super.getKontoelementId();
			}
		} else {
			return (KontoElement) super.getKontoelementId();
		}
	}

	private boolean getUseKostengruppe() {
		// The value comes from the DataServer configuration, with
		// Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT as the default.
		return getDataServer().getKonfig("aem.kostengruppenNutzen", Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT)
				.getBool();

	}

	public void setKonto(KontoElement konto) {
		super.setKontoelementId(konto);
	}

	public void setProjektElement(ProjektElement element) {
		super.setProjektelementId(element);
	}

	public XKostengruppeKontoelement getXKostengruppeKontoelement() {
		return (XKostengruppeKontoelement) super.getXKostengruppeKontoelementId();
	}

	public void setXKostengruppeKontoelement(XKostengruppeKontoelement xkoko) {
		// A non-null link also overwrites the direct account with the link's account; a null link
		// clears only the link and keeps the account.
		super.setXKostengruppeKontoelementId(xkoko);
		if (xkoko != null) {
			setKonto(xkoko.getKontoElement());
		}
	}

	public Kostengruppe getKostengruppe() {

		XKostengruppeKontoelement kostengruppeKontoelement = getXKostengruppeKontoelement();
		if (kostengruppeKontoelement != null) {
			return kostengruppeKontoelement.getKostengruppe();
		} else {
			return null;
		}

	}

	public boolean isKontoByKostenGruppe() {
		// True exactly when a cost-group link is set, whatever the configuration says.
		return getXKostengruppeKontoelement() != null;
	}

	public void setXKostengruppeKontoelement(Kostengruppe kostengruppe, KontoElement konto) {
		// A null account changes nothing; a null group sets only the direct account and leaves the
		// current link as it is.
		if (konto != null) {

			if (kostengruppe == null) {
				setKonto(konto);
				return;
			}

			// Looks up the link for the group and account ids, for example group 7 and account 12,
			// and uses the first match.
			String select = "a_kostengruppe_id = " + kostengruppe.getId() + " AND " + "kontoelement_id"
					+ " = " + konto.getId();

			List<XKostengruppeKontoelement> search = getDataServer().search(XKostengruppeKontoelement.class, select,
					null);

			if (search != null && !search.isEmpty()) {
				setXKostengruppeKontoelement(search.get(0));
			} else {
				// When no link exists, only the account is set, and any link set earlier stays.
				setKonto(konto);
			}

		}
	}

	public boolean checkIsFromProjektSettings() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		} else {

			// True when any default store in the project element's settings reports checkIsEqual
			// with this store; an empty list gives false.
			List<XProjektSettingsDefaultPlankostenspeicher> list = getProjektElement().getPlankostenSpeicher();

			return list.stream().anyMatch(pks -> pks.checkIsEqual(this, true));

		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXKostengruppeKontoelementId(DeletionCheckResultEntry parent) {
		// Deleting the referenced link is allowed, and the column name is passed on so that
		// deleteReferenceForColumn receives it.
		return new DeletionCheckResultEntryOK(this, "x_kostengruppe_kontoelement_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public void deleteReferenceForColumn(String columnName) {
		switch (columnName) {
		case "x_kostengruppe_kontoelement_id":
			// The link's account is copied into the direct account column before the superclass
			// call handles the column, so the store keeps the same account.
			setKonto(getXKostengruppeKontoelement().getKontoElement());
			break;

		default:
			break;
		}

		super.deleteReferenceForColumn(columnName);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
