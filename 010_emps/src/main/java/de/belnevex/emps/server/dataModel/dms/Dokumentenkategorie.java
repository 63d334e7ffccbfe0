/*
 * Represents a document category that owns documents, folders, document server assignments, access
 * rights and module releases, and queries or moves the documents stored under it. Link objects are
 * created by passing a column-name-to-value map to createObject and then loading the stored object
 * with getObject. Document lookups per reference object build WHERE clauses from ids and pass them
 * to getAll. Several methods first check isServer() and otherwise forward their arguments through
 * executeOnServer, returning that call's result. The comment edit window is capped at
 * KOMMENTAR_BEARBEITEN_MAX whenever Revisionssicherheit is set, and the setters for that flag and
 * that window keep the cap in force.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.IntUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the generated bean, whose getters and setters hold the columns, and adds relation
 * navigation, creation helpers and server selection.
 */
public class Dokumentenkategorie extends DokumentenkategorieBean implements ITextMultilanguage
{
	/**
	 * Upper bound for the comment edit window under Revisionssicherheit; the stored window is
	 * written with getMinutenAbsolut and read back with this same Duration(long) constructor.
	 */
	public static Duration KOMMENTAR_BEARBEITEN_MAX = new Duration(60l);

	/**
	 * Returns a one-element list holding the category group; if the group is null, the list holds
	 * a single null entry.
	 */
	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        return Arrays.asList(getDokumentenkategoriegruppe());
    }

	@Override
	public void removeFromSystem()
	{
		// All dependants are gathered into one list before any of them is removed, so the loop
		// runs over a fixed set; they are removed before the category itself at the end.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		// The raw-type double cast lets the free-text list join this list; it is unchecked, so
		// every element must be a PersistentEMPSObject at run time.
		list.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());
		list.addAll(getAllXDokumentenkategorieDokumentenserver());
		list.addAll(getAllDokumentenkategorieRecht());
		list.addAll(getAllDokumentenkategorieModulfreigabe());
		list.addAll(getDokumentenOrdner());
		list.addAll(getDokumente());

		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public List<Dokument> getDokumente()
	{
		return getGreedyList(Dokument.class, getDependants(Dokument.class));
	}

	public List<DokumentenOrdner> getDokumentenOrdner()
	{
		return getGreedyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class));
	}

	@Override
	public String getToolTipText()
	{
		return getBeschreibung();
	}

	public Dokumentenkategoriegruppe getDokumentenkategoriegruppe()
	{
		return (Dokumentenkategoriegruppe) super.getDokumentenkategoriegruppeId();
	}

	public void setDokumentenkategoriegruppe(Dokumentenkategoriegruppe dokumentenkategoriegruppe)
	{
		super.setDokumentenkategoriegruppeId(dokumentenkategoriegruppe);
	}

	public List<XDokumentenkategorieDokumentenserver> getAllXDokumentenkategorieDokumentenserver()
	{
		return getGreedyList(XDokumentenkategorieDokumentenserver.class, getDependants(XDokumentenkategorieDokumentenserver.class));
	}

    public XDokumentenkategorieDokumentenserver getXDokumentenkategorieDokumentenserver(DokumentenServer dokumentenServer)
    {
    	// A null server returns null without scanning the assignments.
    	if(dokumentenServer == null) return null;
        for (XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver : getAllXDokumentenkategorieDokumentenserver())
        {
        	// Returns the first assignment whose server equals the argument, so with duplicate
        	// assignments only the first one is found.
        	if(dokumentenServer.equals(xDokumentenkategorieDokumentenserver.getDokumentenserver())) return xDokumentenkategorieDokumentenserver;
        }
        return null;
    }

	public List<DokumentenkategorieRecht> getAllDokumentenkategorieRecht()
	{
		return getGreedyList(DokumentenkategorieRecht.class, getDependants(DokumentenkategorieRecht.class));
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects()
	{
		// Adds the rights and module releases to the parent's inline objects;
		// getInlineDependencies declares the same two classes, so both overrides must change
		// together.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.addAll(getAllDokumentenkategorieRecht());
		ret.addAll(getAllDokumentenkategorieModulfreigabe());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies()
	{
		ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		ret.add(getDependancy(DokumentenkategorieRecht.class));
		ret.add(getDependancy(DokumentenkategorieModulfreigabe.class));
		return ret;
	}


	public XDokumentenkategorieDokumentenserver createXDokumentenkategorieDokumentenserver(DokumentenServer dokumentenServer, boolean isPrimaerserver)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Stores the server's id, not the object, so dokumentenServer must be non-null.
		map.put("dokumenten_server_id", dokumentenServer.getId());
		map.put("dokumentenkategorie_id", getId());
		map.put("is_primaerserver", isPrimaerserver);
		return (XDokumentenkategorieDokumentenserver) getObject(createObject(XDokumentenkategorieDokumentenserver.class, map));
	}

	/**
	 * Only a Firmenrolle, Systemrolle or Person is accepted, tested in that order; the map then
	 * holds the object itself rather than its id.
	 */
	public DokumentenkategorieRecht createDokumentenkategorieRecht(PersistentEMPSObject recht)
	{
		Map<String, Object> map = new HashMap<String, Object>();

        if(recht instanceof Firmenrolle)
        {
            map.put("firmenrolle_id", (Firmenrolle)recht);
        }

        else if(recht instanceof Systemrolle)
        {
            map.put("systemrolle_id", (Systemrolle)recht);
        }

        else if(recht instanceof Person)
        {
            map.put("person_id", (Person)recht);
        }

        // An empty map means no accepted type matched; in that case nothing is created and null is
        // returned.
        if(!map.isEmpty())
        {
            map.put("dokumentenkategorie_id", getId());
            return (DokumentenkategorieRecht) getObject(createObject(DokumentenkategorieRecht.class, map));
        }

        else
        {
            return null;
        }
	}

	public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabe()
	{
		return getGreedyList(DokumentenkategorieModulfreigabe.class, getDependants(DokumentenkategorieModulfreigabe.class));
	}

	public DokumentenkategorieModulfreigabe createDokumentenkategorieModulfreigabe(String modulKuerzel)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumentenkategorie_id", getId());
		map.put("modul_kuerzel", modulKuerzel);
		// The new release goes after every existing release for this module. For example, if other
		// categories hold positions 0 and 2, the new one gets 3; with none, -1 + 1 gives 0.
		map.put("position", getMaxPosition(modulKuerzel) + 1);

		DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) getObject(createObject(DokumentenkategorieModulfreigabe.class, map));

		// If no module record exists yet for this abbreviation, one is created with only the
		// abbreviation; the object created there is not returned.
		if(dokumentenkategorieModulfreigabe.getDokumentenkategorieModul() == null)
		{
			map = new HashMap<String, Object>();
			map.put("modul_kuerzel", modulKuerzel);
            createObject(DokumentenkategorieModul.class, map);
        }
		return dokumentenkategorieModulfreigabe;
	}

	private  int getMaxPosition(String modulKuerzel)
	{
		List<Dokumentenkategorie> allDokumentenkategorienForModul = super.getDataServer().getDM().getAllDokumentenkategorienForModul(modulKuerzel);
		// Starting at -1 makes the first position 0 when no category is released for the module.
		int maxPosition = -1;
		for(Dokumentenkategorie dokumentenkategorie : allDokumentenkategorienForModul)
		{
			// Expects every category that getAllDokumentenkategorienForModul returns to have a
			// release for this abbreviation.
			DokumentenkategorieModulfreigabe dkmf = dokumentenkategorie.getDokumentenkategorieModulfreigabeByModulkuerzel(modulKuerzel);
			if(maxPosition < dkmf.getPosition())
				maxPosition = dkmf.getPosition();
		}
		return maxPosition;
	}

	public List<Dokument> getAllDokumenteForReferenzobjekt(PersistentEMPSObject referenzobjekt)
	{
		StringBuilder wb = new StringBuilder();
		// Builds a clause such as "dokumentenkategorie_id=7 AND referenzobjekt_id=3" from the two
		// ids.
		wb.append("dokumentenkategorie_id").append("=").append(getId());
		wb.append(" AND ").append("referenzobjekt_id").append("=").append(referenzobjekt.getId());

		return getAll(Dokument.class, wb.toString(), null);
	}

	public List<DokumentenOrdner> getAllDokumentenOrdnerForReferenzobjekt(PersistentEMPSObject referenzobjekt)
	{
		StringBuilder wb = new StringBuilder();
		wb.append("dokumentenkategorie_id").append("=").append(getId());
		wb.append(" AND ").append("referenzobjekt_id").append("=").append(referenzobjekt.getId());

		return getAll(DokumentenOrdner.class, wb.toString(), null);
	}

	public int getAnzahlDokumenteForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte)
	{
		// On a client, the list is sent to the server and the result is unboxed as an Integer.
		if(!isServer()){
			Object ret = executeOnServer(referenzobjekte);
			return (Integer)ret;
		}
		// A null list counts as 0 and null entries are skipped. Each reference object adds its
		// direct documents plus every document below its folders, found recursively. For example,
		// 2 documents plus one folder holding 3 documents gives 5.
		if(referenzobjekte == null) return 0;
		int number = 0;
		for(PersistentEMPSObject referenzobjekt : referenzobjekte)
		{
			if(referenzobjekt == null) continue;
			number += getAllDokumenteForReferenzobjekt(referenzobjekt).size();
			for(DokumentenOrdner ordner : getAllDokumentenOrdnerForReferenzobjekt(referenzobjekt))
			{
				number += ordner.getAllDokumenteRekursiv().size();
			}
		}
		return number;
	}

	public List<IDokument> getAllDokumenteAndDokumentenOrdnerForReferenzobjekt(PersistentEMPSObject referenzobjekt)
	{
		List<IDokument> ret = new ArrayList<IDokument>();
		ret.addAll(getAllDokumenteForReferenzobjekt(referenzobjekt));
		ret.addAll(getAllDokumentenOrdnerForReferenzobjekt(referenzobjekt));
		// Documents and folders are merged into one list and ordered by ComparatorIDokument.
		Collections.sort(ret, new ComparatorIDokument());
		return ret;
	}

	public List<Dokument> getAllDokumenteForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte)
	{
		// An empty input returns an immutable empty list, so no "IN ()" clause is built.
		if(referenzobjekte.isEmpty()) return Collections.emptyList();

		// The capacity assumes about ten characters per id; the builder grows beyond that if
		// needed.
		StringBuilder objekts = new StringBuilder(referenzobjekte.size() * 10);
		objekts.append("referenzobjekt_id").append(" IN (");
		boolean first = true;
		// Joins the ids with commas, giving a clause such as "dokumentenkategorie_id=7 AND
		// (referenzobjekt_id IN (3,5))".
		for(PersistentEMPSObject persistentAdmileoObject : referenzobjekte)
		{
			if(!first)
				objekts.append(",");
			else
				first = false;

			objekts.append(persistentAdmileoObject.getId());
		}
		objekts.append(")");
		StringBuilder wb = new StringBuilder();
		wb.append("dokumentenkategorie_id").append("=").append(getId());
		wb.append(" AND (").append(objekts).append(")");

		return getAll(Dokument.class, wb.toString(), null);
	}

	public List<DokumentenOrdner> getAllDokumentenOrdnerForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte)
	{
		// Builds the same IN clause as the document query, but runs it against folders.
		if(referenzobjekte.isEmpty()) return Collections.emptyList();

		StringBuilder objekts = new StringBuilder(referenzobjekte.size() * 10);
		objekts.append("referenzobjekt_id").append(" IN (");
		boolean first = true;
		for(PersistentEMPSObject persistentAdmileoObject : referenzobjekte)
		{
			if(!first)
				objekts.append(",");
			else
				first = false;

			objekts.append(persistentAdmileoObject.getId());
		}
		objekts.append(")");
		StringBuilder wb = new StringBuilder();
		wb.append("dokumentenkategorie_id").append("=").append(getId());
		wb.append(" AND (").append(objekts).append(")");

		return getAll(DokumentenOrdner.class, wb.toString(), null);
	}

	public List<IDokument> getAllDokumenteAndDokumentenOrdnerForReferenzobjekte(List<PersistentEMPSObject> referenzobjekte)
	{
		List<IDokument> ret = new ArrayList<IDokument>();
		ret.addAll(getAllDokumenteForReferenzobjekte(referenzobjekte));
		ret.addAll(getAllDokumentenOrdnerForReferenzobjekte(referenzobjekte));
		Collections.sort(ret, new ComparatorIDokument());
		return ret;
	}

	/**
	 * With nurBetriebsbereit set, only primary servers that are online and activated are kept.
	 */
	public List<DokumentenServer> getPrimaereServer(boolean nurBetriebsbereit)
    {
        return getServer(nurBetriebsbereit, DokumentenServer.ServerTyp.PRIMARY);
    }

    public List<DokumentenServer> getSekundaereServer(boolean nurBetriebsbereit)
    {
        return getServer(nurBetriebsbereit, DokumentenServer.ServerTyp.SECONDARY);
    }

	/**
	 * Passing a null type returns assigned servers of either kind.
	 */
	public List<DokumentenServer> getServer(boolean nurBetriebsbereit)
    {
	    return getServer(nurBetriebsbereit, null);
    }

	/**
	 * A PRIMARY type keeps only servers flagged as primary, a SECONDARY type only the others, and
	 * null applies no type filter. nurBetriebsbereit additionally drops servers that are offline
	 * or not activated. The && binds tighter than ||, so the two conditions are independent
	 * reasons to skip.
	 */
	public List<DokumentenServer> getServer(boolean nurBetriebsbereit, DokumentenServer.ServerTyp serverTyp)
	{
		List<DokumentenServer> ret = new ArrayList<DokumentenServer>();

		for (XDokumentenkategorieDokumentenserver zuweisung : getAllXDokumentenkategorieDokumentenserver())
		{
			DokumentenServer server = zuweisung.getDokumentenserver();

			// Example: with type SECONDARY and a primary server, false != true is true, so the
			// server is skipped.
			if (serverTyp != null && serverTyp.equals(DokumentenServer.ServerTyp.PRIMARY)
			        != server.getIsPrimaerserver()
			        || nurBetriebsbereit && (!server.getIsOnline() || !server.getIsAktiviert()))
			{
				continue;
			}

			ret.add(server);
		}

		return ret;
	}

	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabeByModulkuerzel(String modulKuerzel)
	{
		// Scans a copy of the release list and returns the first release whose abbreviation equals
		// the argument, or null; each release's abbreviation must be non-null here.
		List<DokumentenkategorieModulfreigabe> allDokumentenkategorieModulfreigabe = new ArrayList<DokumentenkategorieModulfreigabe>();
		allDokumentenkategorieModulfreigabe.addAll(getAllDokumentenkategorieModulfreigabe());
		for(DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe : allDokumentenkategorieModulfreigabe)
		{
			if(dokumentenkategorieModulfreigabe.getModulKuerzel().equals(modulKuerzel))
			{
				return dokumentenkategorieModulfreigabe;
			}
		}
		return null;
	}

	public boolean isDokumentennameEindeutig(PersistentAdmileoObject referenzobjekt, String name)
	{
		if(!isServer())
		{
		    executeOnServer(referenzobjekt, name);
		}

		// A null or empty name is never unique. Otherwise the name is unique only if no document
		// of this category under the reference object has exactly that name, compared with
		// case-sensitive equals.
		if (name != null && !name.isEmpty())
		{
			List<Dokument> allDokumente = getAllDokumenteForReferenzobjekt(referenzobjekt);
			for (Dokument dokument : allDokumente)
			{
				if (dokument.getName().equals(name))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public String getName()
	{
		// A null or empty display name falls back to the unique name.
		String name = super.getName();
		if(name == null || name.isEmpty())
			return getEindeutigerName();
		else
			return name;
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	public boolean containsDocuments()
	{
		// Fetches at most one document id for this category; only whether a row exists matters.
		List<Map> evaluate = super.getDataServer().getObjectStore().evaluate(Arrays.asList(new String[]{"id"}), Arrays.asList(new String[]{"dokument"}), "dokumentenkategorie_id" + "=" + getId() + " limit 1");
		if((evaluate == null || evaluate.isEmpty()))
		{
			return false;
		}
		else return true;
	}

	public List<DokumentenServer> getZuweisbareDokumentenserver()
	{
		// Starts from all servers, removes those already assigned in any role and state, and sorts
		// the rest by their natural order.
		List<DokumentenServer> server = getDataServer().getDM().getAllDokumentenServer();
		List<DokumentenServer> zugewieseneServer = getServer(false);
		server.removeAll(zugewieseneServer);
		Collections.sort(server);
		return server;
	}

	public boolean setEindeutigerNameIfNotUsed(String name) {
		// Keeping the current unique name succeeds at once. A new name is set only if the category
		// group reports it unused, so the group and the current unique name must be non-null.
		if(getEindeutigerName().equals(name))
			return true;
		else if(!(getDokumentenkategoriegruppe().isEindeutigerNameForDokumentenkategorieUsed(name)))
		{
			setEindeutigerName(name);
			return true;
		}
		return false;
	}

	@Override
	public void setIsVersionierungAktiv(boolean isVersionierungAktiv)
	{
		super.setIsVersionierungAktiv(isVersionierungAktiv);
		// Turning versioning off also turns off versioning for new documents; turning it on leaves
		// that flag as it is.
		if(!isVersionierungAktiv) setIsVersionierungFuerNeueDokumenteAktiv(false);
	}

	public boolean alleDokumenteVerschieben(Dokumentenkategorie zielkategorie, DokumentenServer zielserver)
	{
		// On a client the call is forwarded and its result unboxed as a Boolean.
		if(!isServer()){
			Object ret = executeOnServer( zielkategorie,  zielserver);
			return (Boolean)ret;
		}
		// A null target or this same category moves nothing and returns false.
		if(zielkategorie == null || equals(zielkategorie)) return false;

		// A given target server must be one of the target category's primary servers, in any
		// state; a null server passes through to verschieben.
		if(zielserver != null && !zielkategorie.getPrimaereServer(false).contains(zielserver))
			return false;

		// Documents are moved with verschieben; folders are then only reassigned to the target
		// category.
		for(Dokument dokument:getDokumente())
			dokument.verschieben(zielkategorie, zielserver, null);

		for(DokumentenOrdner ordner:getDokumentenOrdner())
			ordner.setDokumentenkategorie(zielkategorie);
		return true;
	}

	/**
	 * Gibt null zurueck, wenn kein Server verfuegbar ist.
	 */
	DokumentenServer transferServerErmitteln(DokumentVersion dokumentVersion)
	{
		// Prefers primary servers that are online and activated and picks one at random to spread
		// load. It falls back to any primary server, and returns null only when the category has
		// no primary server at all.
		List<DokumentenServer> server = getPrimaereServer(true);

		if(!server.isEmpty())
		{
			// Lastverteilung
			return server.get(IntUtils.random(0, server.size() - 1));
		}

		server = getPrimaereServer(false);
		if(!server.isEmpty())
		{
			// Lastverteilung
			return server.get(IntUtils.random(0, server.size() - 1));
		}

		return null;
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategoriegruppeId(DeletionCheckResultEntry parent)
    {
        // The link to the category group never blocks deletion.
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Dokumentenkategorie");
	}

	public void setZeitbereichKommentarBearbeiten(Duration zeitbereichKommentarBearbeiten) {
		// Under Revisionssicherheit, a null or longer window becomes KOMMENTAR_BEARBEITEN_MAX; for
		// example, 90 is stored as 60. Without it, the value passes through unchanged. A null
		// window is stored as null.
		zeitbereichKommentarBearbeiten = zeitbereichBearbeitenMaximum(getRevisionssicherheit(), zeitbereichKommentarBearbeiten);

		super.setZeitbereichKommentarBearbeiten(zeitbereichKommentarBearbeiten != null ? Long.valueOf(zeitbereichKommentarBearbeiten.getMinutenAbsolut()) : null);
	}

	private Duration zeitbereichBearbeitenMaximum(boolean revisionssicherheit, Duration zeitbereichKommentarBearbeiten) {
		// MAX.lessThan(value) is true when the requested window exceeds the maximum.
		if(revisionssicherheit && (zeitbereichKommentarBearbeiten == null || KOMMENTAR_BEARBEITEN_MAX.lessThan(zeitbereichKommentarBearbeiten)))
			zeitbereichKommentarBearbeiten = KOMMENTAR_BEARBEITEN_MAX;
		return zeitbereichKommentarBearbeiten;
	}

	public Duration getZeitbereichKommentarBearbeitenAsDuration() {
		// Converts the stored Long back to a Duration; a null column gives null.
		Long zeitbereichKommentarBearbeiten = getZeitbereichKommentarBearbeiten();
		if(zeitbereichKommentarBearbeiten == null)
			return null;

		return new Duration(zeitbereichKommentarBearbeiten.longValue());
	}

	@Override
	public void setRevisionssicherheit(boolean revisionssicherheit) {
		// The window is clamped before the flag is stored. The explicit true is passed because
		// setZeitbereichKommentarBearbeiten reads getRevisionssicherheit(), which at that point
		// still holds the old value. Turning the flag off leaves the window unchanged.
		if(revisionssicherheit)
			setZeitbereichKommentarBearbeiten(zeitbereichBearbeitenMaximum(revisionssicherheit, getZeitbereichKommentarBearbeitenAsDuration()));
		super.setRevisionssicherheit(revisionssicherheit);
	}
}
