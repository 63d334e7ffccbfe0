/*
 * Stores planned costs for one project element and one account, where the account can also come
 * from a cost group link. When the configuration key aem.kostengruppenNutzen is on and a link is
 * set, getKonto reads the account from the link; otherwise it reads the stored account column.
 * Setting a link also copies its account into the account column, which keeps both references in
 * step. On removal, unreleased cost changes take over this store's targets before every change is
 * detached, and deleting the linked objects is always allowed.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.beans.PlankostenspeicherBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Plankostenspeicher extends PlankostenspeicherBean
{

	@Override
	public void removeFromSystem()
	{
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			/**
			 * Sicherstellen das nicht freigegebene Änderungen nicht gelöscht
			 * werden, sondern
			 * NUR auf neue Daten (welche davor auf den Plankostenspeicher
			 * verweisen) gesetzt werden
			 */

			List<Kostenaenderung> planaenderungen = getLazyList(Kostenaenderung.class,
					getDependants(Kostenaenderung.class, "plankostenspeicher_id"));
			// Released changes keep their own targets; only unreleased ones get the account,
			// project element and cost group copied, so they still point at the same data after
			// the store is gone.
			for (Kostenaenderung pl : planaenderungen)
			{
				if (!pl.getIsFreigegeben())
				{
					pl.setKontoZiel(getKonto());
					pl.setProjektElementZiel(getProjektElement());
					pl.setXKostengruppeKontoelement(getKostengruppe(), getKonto());
				}
				// Every change, released or not, drops its reference before the store is removed.
				pl.setPlankostenspeicher(null);
			}
			super.removeFromSystem();
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies the project element, its root element if it is not the root itself,
		// and the account returned by getKonto.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		ProjektElement projektElement = getProjektElement();
		ret.add(projektElement);

		if (!projektElement.isRoot())
		{
			ret.add(projektElement.getRootElement());
		}

		ret.add(getKonto());

		return ret;
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement) super.getProjektelementId();
	}

	public KontoElement getKonto()
	{
		// Both branches fall back to the stored account column; the link's account wins only when
		// the setting is on and a link exists.
		if (getUseKostengruppe())
		{
			XKostengruppeKontoelement xKK = getXKostengruppeKontoelement();
			if (xKK != null)
				return xKK.getKontoElement();
			return (KontoElement) super.getKontoelementId();
		}
		else
			return (KontoElement) super.getKontoelementId();
	}

	private boolean getUseKostengruppe()
	{
		// When the setting is missing, its value comes from
		// Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT.
		return (getDataServer().getKonfig("aem.kostengruppenNutzen", Konfiguration.AEM_USE_KOSTENGRUPPEN_DEFAULT))
				.getBool();
	}

	public void setKonto(KontoElement konto)
	{
		super.setKontoelementId(konto);
	}

	public void setProjektElement(ProjektElement element)
	{
		super.setProjektelementId(element);
	}

	public XKostengruppeKontoelement getXKostengruppeKontoelement()
	{
		return (XKostengruppeKontoelement)super.getXKostengruppeKontoelementId();
	}

	public void setXKostengruppeKontoelement(XKostengruppeKontoelement xkoko)
	{
		// The link is stored before its account is copied into the account column; a null link
		// leaves the account column unchanged.
		super.setXKostengruppeKontoelementId(xkoko);
		if (xkoko != null)
			setKonto(xkoko.getKontoElement());
	}

	public Kostengruppe getKostengruppe()
	{
		XKostengruppeKontoelement kostengruppeKontoelement = getXKostengruppeKontoelement();
		if (kostengruppeKontoelement != null)
			return kostengruppeKontoelement.getKostengruppe();
		return null;
	}

	/**
	 * Liefert true, wenn ein Kostengruppen-Kontoelement gesetzt ist.
	 */
	public boolean isKontoByKostenGruppe()
	{
		return getXKostengruppeKontoelement() != null;
	}

	public void setXKostengruppeKontoelement(Kostengruppe kostengruppe, KontoElement konto)
	{
		// A null account changes nothing. A null group sets only the account. Otherwise, a link
		// matching the group and account pair is set together with its account, and if no such
		// link exists, only the account is set.
		if (konto != null)
		{
			if (kostengruppe == null)
			{
				setKonto(konto);
			}
			else
			{
				String select = "a_kostengruppe_id = " + kostengruppe.getId() + " AND kontoelement_id = "
						+ konto.getId();
				List<XKostengruppeKontoelement> search = getDataServer().search(XKostengruppeKontoelement.class, select,
						null);
				if (search != null && !search.isEmpty())
				{
					this.setXKostengruppeKontoelement(search.get(0));
				}
				else
				{
					setKonto(konto);
				}

			}
		}
	}

	public boolean checkIsFromProjektSettings()
	{
		if (!isServer())
		{
			return executeOnServer();
		}
		else
		{
			// True when any store of the same project element matches this one through
			// checkIsEqual with the flag true.
			return getProjektElement().getPlankostenSpeicher().stream()
					.anyMatch(pks -> pks.checkIsEqual(this, true));
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXKostengruppeKontoelementId(
			DeletionCheckResultEntry parent)
	{
		// Allows the link to be deleted; deleteReferenceForColumn then keeps the account.
		return new DeletionCheckResultEntryOK(this, "x_kostengruppe_kontoelement_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public void deleteReferenceForColumn(String columnName)
	{
		switch (columnName)
		{
			case "x_kostengruppe_kontoelement_id":
				// The account is copied from the link before the superclass clears the link
				// column, so the store keeps pointing at the same account.
				setKonto(getXKostengruppeKontoelement().getKontoElement());
		}
		super.deleteReferenceForColumn(columnName);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
