/*
 * Classifies a persisted workflow type by its numeric java constant. From that it derives the
 * type's category node, the company roles it may address and its placeholders. Most predicates
 * compare getJavaConstant() with the constants below, and the category predicates combine those
 * checks, so isOrga, isProjekt and getKategorie all rest on the same few numbers. Queries for
 * abstract workflows filter the Workflow rows by this type's id, and the dated variant is
 * evaluated on the server. A static DataServer, fetched from the first object store used, is
 * shared by every instance for category and role lookups.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AWorkflowTypeBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.xml.XmlImportAbstractWorkflow;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WorkflowType extends AWorkflowTypeBean {

	/**
	 * Values matched against getJavaConstant(). The eighteen constants are distinct and run from 0
	 * to 17. The AAM ones (3-5 and 11-15) make up the change category.
	 */
	public static final int URLAUB_PLANEN = 0;
    public static final int URLAUB_BEANTRAGEN = 1;
    public static final int URLAUB_STORNIEREN = 2;
    public static final int AAM_ANFRAGE = 3;
    public static final int AAM_MINDERUNG = 4;
    public static final int AAM_MEHRUNG = 5;
    public static final int ABWESENHEIT_HINZUFUEGEN = 6;
    public static final int GLEITZEIT_BEANTRAGEN = 7;
    public static final int GLEITZEIT_STORNIEREN = 8;
    public static final int ABWESENHEIT_LOESCHEN = 9;
    public static final int PROJEKT_ABSCHLUSS = 10;
    public static final int AAM_CLAIM = 11;
    public static final int AAM_COPQ = 12;
    public static final int AAM_RISIKO = 13;
    public static final int AAM_CHANCE = 14;
    public static final int AAM_INTERN = 15;
    public static final int ABWESENHEIT_BEANTRAGEN = 16;
    public static final int ABWESENHEIT_STORNIEREN = 17;

    /**
     * Shared by all instances through getDataserver(). It is set on first use and never reset, so
     * later instances reuse the DataServer of the first caller's store.
     */
    private static DataServer dataServer;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Each new workflow type is announced to the DataServer of its own object store.
		return Arrays.<PersistentEMPSObject> asList(DataServer.getInstance(getObjectStore()));
	}

	public boolean isUrlaubPlanen() {
		return getJavaConstant() == URLAUB_PLANEN;
	}

	public boolean isUrlaubBeantragen() {
		return getJavaConstant() == URLAUB_BEANTRAGEN;
	}

	public boolean isUrlaubStornieren() {
		return getJavaConstant() == URLAUB_STORNIEREN;
	}

	/**
	 * Tests the same constant as isKategorieAnfrage.
	 */
	@Deprecated
	public boolean isApzPlanaenderung() {
		return getJavaConstant() == AAM_ANFRAGE;
	}

	public boolean isAbwesenheitHinzufuegen() {
		return getJavaConstant() == ABWESENHEIT_HINZUFUEGEN;
	}

	public boolean isAbwesenheitLoeschen() {
		return getJavaConstant() == ABWESENHEIT_LOESCHEN;
	}

	public boolean isAbwesenheitBeantragen() {
		return getJavaConstant() == ABWESENHEIT_BEANTRAGEN;
	}

	public boolean isAbwesenheitStornieren() {
		return getJavaConstant() == ABWESENHEIT_STORNIEREN;
	}

	public boolean isGleitzeitBeantragen() {
		return getJavaConstant() == GLEITZEIT_BEANTRAGEN;
	}

	public boolean isGleitzeitStornieren() {
		return getJavaConstant() == GLEITZEIT_STORNIEREN;
	}

	/**
	 * isKategorieBewerbung and isKategorieBeurteilung always return false. So this is true only
	 * for the holiday, flexitime and absence types: constants 0-2, 6-9, 16 and 17.
	 */
	public boolean isOrga() {
		return isKategorieUrlaub() || isKategorieGleitzeit()
				|| isKategorieBewerbung() || isKategorieBeurteilung()
				|| isKategorieAbwesenheiten();
	}

	public void setMeldeTyp(MeldeTyp meldeTyp) {
		super.setAMeldetypId(meldeTyp);
	}

	public boolean isKategorieBewerbung() {
		return false;
	}

	public boolean isProjektAbschluss() {
		return getJavaConstant() == PROJEKT_ABSCHLUSS;
	}

	public boolean isKategorieGleitzeit() {
		return isGleitzeitBeantragen() || isGleitzeitStornieren();
	}

	public boolean isKategorieAbwesenheiten() {
		return isKategorieAbwesenheitenGenehmigungspflichtig() || isKategorieAbwesenheitenNichtGenehmigungspflichtig();
	}

  public boolean isKategorieAbwesenheitenGenehmigungspflichtig() {
    return isAbwesenheitBeantragen() || isAbwesenheitStornieren();
  }

  public boolean isKategorieAbwesenheitenNichtGenehmigungspflichtig() {
    return isAbwesenheitHinzufuegen() || isAbwesenheitLoeschen();
  }

	public boolean isKategorieBeurteilung() {
		return false;
	}

	public boolean isKategorieLebenszyklus() {
		return isProjektAbschluss();
	}

	public boolean isKategorieUrlaub() {
		return isUrlaubPlanen() || isUrlaubBeantragen() || isUrlaubStornieren();
	}

	/**
	 * Covers all holiday and flexitime types plus absence types 6 and 9, but not 16 or 17. So
	 * ABWESENHEIT_BEANTRAGEN (16) counts as orga here but not as company.
	 */
	public boolean isCompany() {
		return isUrlaubBeantragen() || isUrlaubPlanen()
				|| isUrlaubStornieren() || isGleitzeitBeantragen()
				|| isGleitzeitStornieren() || isAbwesenheitHinzufuegen() || this.isAbwesenheitLoeschen();
	}

	/**
	 * Tests exactly the same seven constants as isCompany.
	 */
	public boolean isTeam() {
		return isUrlaubBeantragen() || isUrlaubPlanen()
				|| isUrlaubStornieren() || isGleitzeitBeantragen()
				|| isGleitzeitStornieren() || isAbwesenheitHinzufuegen() || this.isAbwesenheitLoeschen();
	}

	/**
	 * True for constants 3-5 and 10-15. Constant 10 comes from the lifecycle check, the rest from
	 * the change and intern sets.
	 */
	public boolean isProjekt() {
		return isKategorieAenderung()
				|| isKategorieIntern()
				|| isKategorieLebenszyklus();
	}

	/**
	 * The union of the intern, risk/chance, Nachtraege and Anfrage subsets below, that is
	 * constants 3, 4, 5, 11, 12, 13, 14 and 15.
	 */
	public boolean isKategorieAenderung() {
		Long javaConstant = getJavaConstant();

		return (javaConstant == AAM_ANFRAGE) || (javaConstant == AAM_MINDERUNG)
				|| (javaConstant == AAM_MEHRUNG) || (javaConstant == AAM_CLAIM)
				|| (javaConstant == AAM_COPQ) || (javaConstant == AAM_RISIKO)
				|| (javaConstant == AAM_CHANCE) || (javaConstant == AAM_INTERN);
	}

	public boolean isKategorieIntern() {
		Long javaConstant = getJavaConstant();
		return (javaConstant == AAM_COPQ) || (javaConstant == AAM_INTERN);
	}

	public boolean isKategorieRiskoChance() {
		Long javaConstant = getJavaConstant();
		return (javaConstant == AAM_RISIKO) || (javaConstant == AAM_CHANCE);
	}

	public boolean isKategorieNachtraege() {
		Long javaConstant = getJavaConstant();
		return (javaConstant == AAM_MEHRUNG) || (javaConstant == AAM_MINDERUNG)
				|| (javaConstant == AAM_CLAIM);
	}

	public boolean isKategorieAnfrage() {
		Long javaConstant = getJavaConstant();
				return javaConstant == AAM_ANFRAGE;
	}

	/**
	 * Abstract workflows are the rows of this type without a workflow_id. No validity dates are
	 * checked, and the result is sorted by name.
	 */
	public List<Workflow> getAbstractWorkflows() {
		return (List<Workflow>) getAll(Workflow.class,
				"a_workflow_type_id=" + getId() + " and workflow_id is null",
				Arrays.asList(new String[] { "name" }));
	}

	/**
	 * Off the server, the call is forwarded with the same argument and the server evaluates it, so
	 * the date handling below runs only on the server.
	 */
	public List<Workflow> getAbstractWorkflows(Date gueltigkeitsDatum) {
		if(!isServer()) {
			 return (List<Workflow>) executeOnServer(gueltigkeitsDatum);
		}
		// A null date falls back to the server's date, not the caller's clock.
		if (gueltigkeitsDatum == null) {gueltigkeitsDatum = getServerDate();}
		String dateString = sqlDate(gueltigkeitsDatum);
		// A workflow qualifies when gueltig_von is set and on or before the date, and gueltig_bis
		// is either open or on or after it. A row with a null gueltig_von is never returned. Both
		// bounds are inclusive, so a workflow ending on the given day is still included. Results
		// are sorted by name.
		return (List<Workflow>)getAll(
				Workflow.class,
				"(gueltig_von is not null and gueltig_von <= " + dateString + ") and (gueltig_bis is null or gueltig_bis >= " + dateString + ") AND "
						+ "workflow_id IS NULL AND "+"a_workflow_type_id=" + getId(),
				Arrays.asList(new String[] { "name" }));
	}

	/**
	 * Lazily loaded list of this type's Workflow dependants, with no filter on workflow_id or
	 * validity dates.
	 */
	public List<Workflow> getWorkflows() {
		return getLazyList(Workflow.class,
				getDependants(Workflow.class));

	}

	/**
	 * Branches are tested in order and the first match wins. AAM_RISIKO (13) already satisfies
	 * isKategorieAenderung and so yields the change node. PROJEKT_ABSCHLUSS (10) falls through to
	 * the lifecycle node. ABWESENHEIT_HINZUFUEGEN (6) matches no branch and yields null, so
	 * callers must handle a missing category.
	 */
	public VirtuellerKnotenWfKategorie getKategorie() {
		DataServer ds = getDataserver();
		if (isKategorieUrlaub()) {
			return VirtuellerKnotenWfKategorie.getInstanceUrlaub(ds);
		} else if (isKategorieGleitzeit()) {
			return VirtuellerKnotenWfKategorie.getInstanceGleitzeit(ds);
		} else if (isKategorieBewerbung()) {
			return VirtuellerKnotenWfKategorie.getInstanceBewerbung(ds);
		} else if (isKategorieBeurteilung()) {
			return VirtuellerKnotenWfKategorie.getInstanceBeurteilung(ds);
		} else if (isKategorieAenderung()) {
			return VirtuellerKnotenWfKategorie.getInstanceAenderung(ds);
		} else if (isKategorieIntern()) {
			return VirtuellerKnotenWfKategorie.getInstanceAemIntern(ds);
		} else if (isKategorieRiskoChance()) {
			return VirtuellerKnotenWfKategorie.getInstanceAamRisikoChance(ds);
		} else if (isKategorieLebenszyklus()) {
			return VirtuellerKnotenWfKategorie.getInstanceLebenszyklus(ds);
		}
		return null;
	}

	/**
	 * Fills the shared static field on first use from this object's store.
	 */
	private DataServer getDataserver() {
		if (dataServer == null) {
			dataServer = DataServer.getInstance(this.getObjectStore());
		}
		return dataServer;
	}

	/**
	 * Ergibt die Firmenrollen der Personen-Systemrollentypen, ergaenzt um die
	 * Strukturelement-Rollen des Projekt- bzw. Organisationsbereichs.
	 */
	public List<Firmenrolle> getPossibleFirmenrollen() {
		// Starts with the roles of all person system-role types. The same list is then extended in
		// place, so the returned list contains those additions.
		final List<Firmenrolle> ret = getDataserver()
				.getRollenUndZugriffsrechteManagement()
				.getFirmenrollenOfSystemrollenTypen(null,
						SystemrollenTyp.getPersonenSystemrollenTypen());

		// isProjekt is checked first, so a project type gets only the MPM structure-element roles.
		// An orga type such as holiday planning (0) gets the OGM ones. A type that is neither
		// keeps only the base list.
		if (isProjekt()) {
			ret.addAll(getDataserver()
					.getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(null,
							SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
		} else if (isOrga()) {
			ret.addAll(getDataserver()
					.getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(null,
							SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE));
		}

		return ret;
	}

	/**
	 * Ergibt den Meldetyp, in dem die Platzhalter definiert sind.
	 * @return der Meldetypn, welcher die Platzhalter definiert.
	 */
	public MeldeTyp getMeldeTyp() {
		return (MeldeTyp) super.getAMeldetypId();
	}

	/**
	 * Without a report type there are no placeholders, and callers get an empty list rather than
	 * null.
	 */
	public List<Platzhalter> getPlatzhalter() {
		if (this.getMeldeTyp() != null) {
			return this.getMeldeTyp().getPlatzhalter();
		} else {
			return Collections.emptyList();
		}

	}

	/**
	 * Importiert einen abstrakten Workflow aus einem Xml-File.
	 *
	 * @param xmlFile
	 *            xml File welches Importiert wird.
	 */
	public void importWorkflowFromXml(File xmlFile) {
		// Only the constructor is invoked and its result is discarded, so any import work has to
		// happen inside it.
		new XmlImportAbstractWorkflow(xmlFile, this, getDataserver());
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.AWorkflowTypeBean#checkDeletionForColumnAMeldetypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(
			DeletionCheckResultEntry parent) {
		// Reports the reference from this type to its report type as in use, whatever the parent
		// entry.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.AWorkflowTypeBean#getKlassenname()
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowtyp");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no other object is named as a logging target.
		return Arrays.<PersistentEMPSObject> asList();
	}
}
