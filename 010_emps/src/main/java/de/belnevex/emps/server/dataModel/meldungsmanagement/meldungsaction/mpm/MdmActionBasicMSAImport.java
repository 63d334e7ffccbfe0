/*
 * Base class for the message actions raised by an MSA import: callers store the objects for one
 * message under the integer keys below, and subclasses turn them into message data records. It
 * works out which message configuration applies to a person by walking up that person's team
 * hierarchy and checking each configuration's person and team lists. Create, edit and fill of
 * configuration data go to one shared helper, which is built on first use. The configuration list
 * is always read from the message management for this action's own type.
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
	 * Keys for the values stored through addMeldungsobjekte and read back with get and getId; each
	 * subclass reads only the keys it needs, and keys it never reads are ignored.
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
	 * Lazily created by getMdmCreateEditFillImplementation, so go through that getter rather than
	 * reading the field.
	 */
	private MdmCreateEditFillImplementation mdmCreateEditFillImplementation;

	public MdmActionBasicMSAImport(DataServer dataServer) {
		super(dataServer);
	}

	private MdmCreateEditFillImplementation getMdmCreateEditFillImplementation() {
		if(mdmCreateEditFillImplementation == null) {
			mdmCreateEditFillImplementation = new MdmCreateEditFillImplementation(getDataServer());
		}
		return mdmCreateEditFillImplementation;
	}

	@Override
	public void addMeldungsobjekte(int key, Object object) {

		// Any value is wrapped without a type check; readers cast it later, so PERSON must hold a
		// Person or getMeldungskonfigurationsdaten fails on its cast.
		super.put(key, new MdmActionObject<Object>(object));

	}

	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
		// Never returns null: a null message or one with no team and no project element gives an
		// empty list.
		List<PersistentEMPSObject> aufrufobjekte = new ArrayList<>();

		if (mdmMeldungsdaten != null) {

			Person person = null;
			person = mdmMeldungsdaten.getPerson_2();

			OrganisationsElement parent = null;
			// The assignment parent wins if it is a Team; otherwise the person's own team is used,
			// and any other kind of parent is ignored.
			if (person != null) {
				if (person.getEinsatzParent() instanceof Team) {
					parent = person.getEinsatzParent();
				} else if (person.getTeam() != null) {
					parent = person.getTeam();
				}

			}

			// Only the direct team is added here, not its parent teams, and it comes before the
			// project element.
			if (parent instanceof Team)
			{
				aufrufobjekte.add((PersistentEMPSObject) parent);

			}
			if (mdmMeldungsdaten.getProjektElement() != null)
			{
				aufrufobjekte.add(mdmMeldungsdaten.getProjektElement());
			}

		}
		return aufrufobjekte;
	}

	@Override
	public void createMeldungskonfigurationsdaten(MdmActionTempObject temp) {
		getMdmCreateEditFillImplementation().createMeldungskonfigurationsdaten(temp);
	}

	@Override
	public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten,
			MdmActionTempObject temp) {
		getMdmCreateEditFillImplementation().editMeldungskonfigurationsdaten(mdmMeldungskonfigurationsdaten, temp);
	}

	@Override
	public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject,
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten) {
		getMdmCreateEditFillImplementation().fillMdmActionTempObject(mdmActionTempObject,
				mdmMeldungskonfigurationsdaten);
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {

		return getDataServer().getMdmMeldungsManagement()
				.getMdmMeldungskonfigurationsdatenListOfType(getMdmActionType());
	}

	@Override
	public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
		Person person = null;
		// A person stored under PERSON takes priority over the person recorded in the message
		// data.
		MdmActionObject<?> object = super.get(PERSON);
		if (object != null)
			person = (Person) object.getObject();
		else if (mdmMeldungsdaten != null)
			person = mdmMeldungsdaten.getPerson_2();


		List<Team> parentTeamList = new ArrayList<Team>();
		OrganisationsElement parent = null;
		if (person != null) {
			if (person.getEinsatzParent() instanceof Team) {
				parent = person.getEinsatzParent();
			} else if (person.getTeam() != null) {
				parent = person.getTeam();
			}

		}

		// Collects the team chain from nearest to farthest; for example, a person in team T1 under
		// team T2 under a non-team element gives [T1, T2].
		while (parent instanceof Team)
		{
			parentTeamList.add((Team) parent);
			parent = parent.getParent();
		}


		List<? extends PersistentEMPSObject> list = getMeldungskonfigurationsdatenList();
		// Configurations are checked in list order and the first match is returned.
		for(PersistentEMPSObject persistentEMPSObject : list) {
			if(persistentEMPSObject instanceof MdmMeldungskonfigurationsdaten) {
				MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) persistentEMPSObject;
				Map<Person, Boolean> personen = mdmMeldungskonfigurationsdaten.getRessourcenInformationPersonen();

				Boolean ausschluss = personen.get(person);
				// Unless the person is marked TRUE for this configuration, the configuration
				// applies when any team in the chain is among its teams.
				if (!ObjectUtils.equals(Boolean.TRUE, ausschluss ) )
				{
					for (Team team : parentTeamList)
					{
					List<Team> ressourcenInformationTeams = mdmMeldungskonfigurationsdaten
							.getRessourcenInformationTeams();
					if (ressourcenInformationTeams.contains(team))
						return (MdmMeldungskonfigurationsdaten) persistentEMPSObject;
				}

				}

				 // An explicit FALSE entry for the person makes the configuration apply even when
				 // none of the person's teams is listed.
				 if( ObjectUtils.equals(Boolean.FALSE, ausschluss ))

					return (MdmMeldungskonfigurationsdaten) persistentEMPSObject;
			}
		}

		// Reached when no configuration matches or the person is null with no team chain;
		// subclasses may add a fallback.
		return null;
	}
}
