/*
 * Stores a default Plankostenspeicher for project settings as a name, an account element and a
 * dot-separated path of project numbers, and turns it into a real one under a given project root.
 * getProjektElementFromString resolves the path. checkIsEqual compares this default with an
 * existing store. createRealPlankostenspeicher combines both: it reuses a matching store on the
 * resolved element or creates a new one. Each of these three methods runs its body only when
 * isServer() is true; otherwise the call goes through executeOnServer with the same arguments, and
 * the result is cast.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.XProjektsettigsDefaultPlankostenspeicherBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class XProjektSettingsDefaultPlankostenspeicher extends XProjektsettigsDefaultPlankostenspeicherBean
{
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Both the account element and the owning settings are notified when this row is created.
		return Arrays.asList(getKontoelement(), getProjektSettings());
	}

	public KontoElement getKontoelement()
	{
		return (KontoElement) super.getKontoelementId();
	}

	public void setKontoelement(KontoElement konto)
	{
		super.setKontoelementId(konto);
	}

	public ProjektSettings getProjektSettings()
	{
		return (ProjektSettings) super.getProjektsettingsId();
	}

	/**
	 * Walks down from projektwurzel one path segment per level, matching each segment against a
	 * child's Projektnummer without regard to case. For example ".1.2" loses its leading dot and
	 * splits into "1" and "2"; the root's child numbered 1 is picked, then that child's child
	 * numbered 2. Returns null when no string is stored or when any segment has no matching child.
	 */
	public ProjektElement getProjektElementFromString(ProjektElement projektwurzel)
	{
		if (!isServer())
		{
			return (ProjektElement) executeOnServer(projektwurzel);
		}
		else
		{
			String projektelementString = getProjektelementString();
			if (projektelementString != null)
			{
				if (projektelementString.startsWith("."))
				{
					projektelementString = projektelementString.substring(1);
				}

				String[] parts = projektelementString.split("\\.");
				ProjektElement currentElement = projektwurzel;
				// Once a segment has failed to match, currentElement is null and the walk stops,
				// so the result stays null.
				for (int i = 0; i < parts.length && (currentElement != null); i++)
				{
					String currentNum = parts[i].replace(".", "");
					boolean foundChild = false;
					// The loop has no break, so if several siblings carry the same number, the
					// last match is kept.
					for (ProjektElement child : currentElement.getChildren())
					{

						if (child.getProjektnummer().equalsIgnoreCase(currentNum))
						{
							currentElement = child;
							foundChild = true;
						}
					}

					if (!foundChild)
					{
						currentElement = null;
					}
				}

				return currentElement;
			}
			else
			{
				return null;
			}
		}
	}

	//Vergleichen, ob der gespeicherte Default-PKS gleich dem echten PKS ist.
	public boolean checkIsEqual(Plankostenspeicher pks, boolean checkProjektelement)
	{
		if (!isServer())
		{
			return (Boolean) executeOnServer(pks, checkProjektelement);
		}
		else
		{
			// Name and account must agree first; the element path is compared only when requested
			// and only if these already match.
			boolean isEqual = getName().equals(pks.getName()) && getKontoelement().equals(pks.getKonto());
			if (checkProjektelement && isEqual)
			{
				// The stored path is resolved from the root of the candidate's own element, so it
				// is read relative to that project tree.
				ProjektElement elem = getProjektElementFromString(pks.getProjektElement().getRootElement());
				isEqual = elem != null && elem.equals(pks.getProjektElement());
			}

			return isEqual;
		}
	}
	//gleichnamigen, gleichen PKS erstellen, oder herausfinden


	public Plankostenspeicher createRealPlankostenspeicher(ProjektElement projektwurzel)
	{
		if (!isServer())
		{
			return (Plankostenspeicher) executeOnServer(projektwurzel);
		}
		else
		{
			Plankostenspeicher ret = null;

			ProjektElement elem = getProjektElementFromString(projektwurzel);
			if (elem != null)
			{
				// An existing store on the element with the same name and account is reused. The
				// element check is skipped because every candidate already sits on the resolved
				// element.
				List<Plankostenspeicher> pksForElem = elem.getAllPlankostenspeicher();
				for (Plankostenspeicher pks : pksForElem)
				{
					if (checkIsEqual(pks, false))
					{
						ret = pks;
						break;
					}
				}
				if (ret == null)
				{
					// The map keys are the column names of the new Plankostenspeicher. The result
					// of createObject is passed through getObject to obtain the instance that is
					// returned.
					HashMap<String, Object> attribs = new HashMap<String, Object>();
					attribs.put("kontoelement_id", getKontoelement());
					attribs.put("name", getName());
					attribs.put("projektelement_id", elem);
					ret = (Plankostenspeicher) getObject(createObject(Plankostenspeicher.class, attribs));
				}
				return ret;
			}
			else
			{
				// ret is still null here: an unresolved path yields no store, and nothing is
				// created.
				return ret;
			}
		}
	}


	@Override
	public String toString() {
		return "DefaultPKS " + getName() + " aus Settings:\n" + getProjektSettings().getName() + "Konto: " + getKontoelement().getNummerUndName() + "\nPSE: " + getProjektelementString();
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Default-Plankostenspeicher");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektsettingsId(DeletionCheckResultEntry parent) {
		// Deleting the owning settings is reported as OK for this row.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		// A referenced account element that is being deleted yields an error entry with the in-use
		// message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
