/*
 * Base action that chooses which stored Meldung configuration applies to a Meldung. Creating,
 * editing and filling configuration data are handed to a lazily built
 * MdmCreateEditFillImplementation. Configurations of this action's type come from the data
 * server's Meldungs management. Objects given to addMeldungsobjekte are wrapped and kept under the
 * integer keys declared here. getMeldungskonfigurationsdaten prefers the stored PERSON entry over
 * the Meldung's second person, then matches that person against each configuration's person map
 * and team list.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmCreateEditFillImplementation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MdmActionBasicMSAImport extends MdmActionAbstract<MdmMeldungskonfigurationsdaten> {

	/**
	 * Keys for objects stored through addMeldungsobjekte; within this class only PERSON is read
	 * back, by getMeldungskonfigurationsdaten.
	 */
	public static final int PERSON = 0;
	public static final int PSP_ELEMENT = 1;
	public static final int ARBEITSPAKET = 2;
	public static final int KOMMENTAR = 3;
	public static final int CC = 4;
	public static final int AUSLOESER = 5;
	public static final int RESSOURCE = 6;
	public static final int RESSOURCE_ALTES_STARTDATUM = 7;
	public static final int RESSOURCE_ALTES_ENDEDATUM = 8;
	public static final int IMPORT_AP_NUMMER = 9;
	public static final int IMPORT_PROJEKT_NUMMER = 10;

	/**
	 * Built on first use by getMdmCreateEditFillImplementation and then reused by the create, edit
	 * and fill methods.
	 */
	private MdmCreateEditFillImplementation mdmCreateEditFillImplementation;


	public MdmActionBasicMSAImport(DataServer dataServer) {
       super(dataServer);
	}


	private MdmCreateEditFillImplementation getMdmCreateEditFillImplementation() {
		if(mdmCreateEditFillImplementation == null) {
			mdmCreateEditFillImplementation = new MdmCreateEditFillImplementation(getDataServer());;
		}

		return mdmCreateEditFillImplementation;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {
		// Wraps the object, so that get(key) later yields an MdmActionObject whose getObject
		// returns it.
		super.put(key, new MdmActionObject(object));
	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// Collects the team of the Meldung's second person, then the project element, each only if
		// present; a null Meldung gives an empty list. Only the direct team is added here, not its
		// parent teams as in getMeldungskonfigurationsdaten.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		if (mdmMeldungsdaten != null) {

			Person person = null;
			person = mdmMeldungsdaten.getPerson_2();

			OrganisationsElement parent = null;
			if (person != null) {
				// An assignment parent that is a Team takes precedence over the person's own team;
				// a non-Team assignment parent falls back to getTeam.
				if (person.getEinsatzParent() instanceof Team) {
					parent = person.getEinsatzParent();
				} else if (person.getTeam() != null) {
					parent = person.getTeam();
				}
			}

			if (parent instanceof Team) {
				list.add((Team) parent);
			}

			if (mdmMeldungsdaten.getProjektElement() != null) {
				list.add(mdmMeldungsdaten.getProjektElement());
			}
		}
		return list;
	}


	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		getMdmCreateEditFillImplementation().createMeldungskonfigurationsdaten(mdmActionTempObject);
	}


	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten,
			MdmActionTempObject mdmActionTempObject) {
		getMdmCreateEditFillImplementation().editMeldungskonfigurationsdaten(mdmMeldungskonfigurationsdaten,
				mdmActionTempObject);
	}


	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject,
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten) {
		getMdmCreateEditFillImplementation().fillMdmActionTempObject(mdmActionTempObject, mdmMeldungskonfigurationsdaten);
	}


	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		return getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdatenListOfType(getMdmActionType());
	}


	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		Person person = null;
		// A PERSON object stored through addMeldungsobjekte wins; the Meldung's second person is
		// used only when none was stored.
		MdmActionObject<?> mdmActionObject = super.get(MdmActionBasicMSAImport.PERSON);
		if (mdmActionObject != null) {
			person = (Person) mdmActionObject.getObject();
		} else if (mdmMeldungsdaten != null) {
			person = mdmMeldungsdaten.getPerson_2();
		}

		List<Team> parentTeamList = new ArrayList<Team>();

		OrganisationsElement parent = null;
		if (person != null) {
			if (person.getEinsatzParent() instanceof Team) {
				parent = person.getEinsatzParent();
			} else if (person.getTeam() != null) {
				parent = person.getTeam();
			}
		}

		// Builds the team chain up to the first parent that is not a Team, e.g. team A under team
		// B under a non-Team element gives [A, B].
		while (parent instanceof Team) {
			parentTeamList.add((Team) parent);
			parent = parent.getParent();
		}

		List<? extends PersistentEMPSObject> meldungskonfigurationsdatenList = getMeldungskonfigurationsdatenList();
		// The first configuration in list order that matches is returned; if none matches the
		// method returns null.
		for (PersistentEMPSObject persistentEMPSObject : meldungskonfigurationsdatenList) {
			if (persistentEMPSObject instanceof MdmMeldungskonfigurationsdaten) {
				MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) persistentEMPSObject;
				Map<Person, Boolean> personen = mdmMeldungskonfigurationsdaten.getRessourcenInformationPersonen();
				Boolean ausschluss = personen.get(person);
				// A person mapped to TRUE is kept out of team matching; an unmapped person or one
				// mapped to FALSE matches when any team of the chain is in the configuration's
				// team list.
				if (!ObjectUtils.equals(Boolean.TRUE, ausschluss)) {
					for (Team team : parentTeamList) {
						List<Team> ressourcenInformationTeams = mdmMeldungskonfigurationsdaten.getRessourcenInformationTeams();
						if (ressourcenInformationTeams.contains(team)) {
							return mdmMeldungskonfigurationsdaten;
						}
					}
				}
				// A person mapped to FALSE is listed directly, so the configuration applies even
				// without a team match.
				if (ObjectUtils.equals(Boolean.FALSE, ausschluss)) {
					return mdmMeldungskonfigurationsdaten;
				}
			}
		}

		return null;
	}
}
