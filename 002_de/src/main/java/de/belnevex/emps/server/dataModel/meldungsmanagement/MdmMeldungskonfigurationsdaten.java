/*
 * Persistent message configuration that owns recipient records and link records to teams and
 * persons, and stores its enum settings as their constant names in strings. Calls that change data
 * first check isServer: on a client they hand the call to executeOnServer, and on the server they
 * do the work. The two link setters run inside a data-server transaction. Each compares the
 * requested set with the current links, removes links that no longer match and creates the missing
 * ones. Removal deletes every recipient record before the configuration itself, and the deletion
 * check refuses when the action type does not allow deletion.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.MdmMeldungskonfigurationsdatenBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MdmMeldungskonfigurationsdaten extends MdmMeldungskonfigurationsdatenBean
							 implements ITextMultilanguage, IEmpfaengerObjectContainer {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungskonfigurationsdaten");
	private static final TranslatableString NOT_DELETE_MESSAGE = new TranslatableString("Diese Meldungskonfiguration kann nicht gelöscht werden.");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		if(!isServer()) {
			if(!this.isDeleted()) {
				super.executeOnServer();
			}
			return;
		}

		if(isDeleted()) {
			return;
		}

		// Loops over a copy of the recipient list, so removing entries during the loop does not
		// change the collection being iterated. Recipients are removed before
		// super.removeFromSystem() deletes the configuration.
		List<PersistentEMPSObject> delete = new ArrayList<>();
		delete.addAll(getAllMdmMeldungskonfigurationsdatenEmpfaenger());
		
		for (PersistentEMPSObject persistentEMPSObject : delete) {
			persistentEMPSObject.removeFromSystem();
		}
		
		super.removeFromSystem();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public MdmActionType getMdmActionTypeEnum() {
		if(super.getMdmActionType() != null) {
			// valueOf throws IllegalArgumentException if the stored string is not the name of an
			// MdmActionType constant.
			return MdmActionType.valueOf(super.getMdmActionType());
		}
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletion() {
		// When no action type is stored, the enum getter returns null and only the general check
		// applies.
		MdmActionType mdmActionType = getMdmActionTypeEnum();
		// A forbidden action type returns the error entry at once, and the general check in super
		// is not run.
		if(mdmActionType != null && !mdmActionType.isLoeschenErlaubt()) {
			return new DeletionCheckResultEntryError(this, NOT_DELETE_MESSAGE);
		}
		return super.checkDeletion();
	}

	/**
	 * Makes the stored team links match the given list. For example, with current teams {A, B} and
	 * requested {B, C}, the link to A is removed, a link to C is created and B is left as it is.
	 */
	public void setRessourcenInformationTeams(final List<Team> ressourcenInformationTeams) {
		if(!isServer()) {
			executeOnServer(ressourcenInformationTeams);
		} else {
			getDataServer().executeInTransaction(() -> {
				List<RessourcenInformationTeam> currentLinks = getRessourcenInformationTeamLinks();
				List<Team> currentTeams = getRessourcenInformationTeams();

				currentLinks.stream()
						.filter(ri -> !ressourcenInformationTeams.contains(ri.getTeam()))
						.forEach(ri -> ri.removeFromSystem());

				ressourcenInformationTeams.stream()
						.filter(team -> !currentTeams.contains(team))
						.forEach(team -> {
							Map<String, Object> attributes = new HashMap<>();
							attributes.put("mdm_meldungskonfigurationsdaten_id", this);
							attributes.put("team_id", team);
							createObject(RessourcenInformationTeam.class, attributes);
						});
			});
		}
	}

	/**
	 * Makes the person links match the map of person to exclusion flag. A link is removed when its
	 * flag differs from the requested value, and a person missing from the map counts as null. For
	 * example, with current {P1=false, P2=true} and requested {P1=false, P2=false, P3=true}, the
	 * P2 link is removed, and new links are created for P2=false and P3=true.
	 */
	public void setRessourcenInformationPersonen(final Map<Person, Boolean> ressourcenInformationPersonen) {
		if(!isServer()) {
			executeOnServer(ressourcenInformationPersonen);
		} else {
			getDataServer().executeInTransaction(() -> {
				List<RessourcenInformationPerson> currentLinks = getRessourcenInformationPersonLinks();
				Map<Person, Boolean> currentPersonen = getRessourcenInformationPersonen();
				
				currentLinks.stream()
				.filter(ri -> !ObjectUtils.equals(ressourcenInformationPersonen.get(ri.getPerson()), ri.getAusschluss()))
				.forEach(ri -> ri.removeFromSystem());


				ressourcenInformationPersonen.entrySet().parallelStream()
				.filter(entry -> !ObjectUtils.equals(currentPersonen.get(entry.getKey()), entry.getValue()))
				.forEach(entry -> {
					Map<String, Object> attributes = new HashMap<>();
					attributes.put("mdm_meldungskonfigurationsdaten_id", this);
					attributes.put("person_id", entry.getKey());
					attributes.put("ausschluss", entry.getValue());
					
					createObject(RessourcenInformationPerson.class, attributes);
				});

			});
		}
	}

	public List<Team> getRessourcenInformationTeams() {
		return getRessourcenInformationTeamLinks().stream().map(ri -> ri.getTeam()).collect(Collectors.toList());
	}

	public Map<Person, Boolean> getRessourcenInformationPersonen() {
		// Collectors.toMap throws IllegalStateException when two links share a person, so each
		// person may appear in at most one link.
		return getRessourcenInformationPersonLinks().stream().collect(Collectors.toMap(ri -> ri.getPerson(), ri -> ri.getAusschluss()));
	}

	private List<RessourcenInformationTeam> getRessourcenInformationTeamLinks() {
		return getLazyList(RessourcenInformationTeam.class, getDependants(RessourcenInformationTeam.class));
	}

	private List<RessourcenInformationPerson> getRessourcenInformationPersonLinks() {
		return getLazyList(RessourcenInformationPerson.class, getDependants(RessourcenInformationPerson.class));
	}

	@Override
	public IEmpfaengerObject createEmpfaengerObject(IAbstractPersistentEMPSObject empfaenger, IAbstractPersistentEMPSObject empfaengerAlternativ, InformierenEnum informierenEnum) {
		if(empfaenger == null) { return null; }
		if(informierenEnum == null) {
			informierenEnum = InformierenEnum.NEIN;
		}
		
		if(!isServer()) {
			return (MdmMeldungskonfigurationsdatenEmpfaenger)super.executeOnServer(empfaenger, empfaengerAlternativ, informierenEnum);
		}
	
		Map<String, Object> map = new HashMap<>();

		// The instanceof chain picks one id column by recipient type. A recipient of any other
		// type sets no recipient column, and a null alternative recipient matches no branch and
		// adds nothing.
		if(empfaenger instanceof Firmenrolle) {
			map.put("firmenrolle_id", empfaenger.getId());
		} else if(empfaenger instanceof Systemrolle) {
			map.put("systemrolle_id", empfaenger.getId());
		} else if(empfaenger instanceof Person) {
			map.put("person_id", empfaenger.getId());
		}
		
		if(empfaengerAlternativ instanceof Firmenrolle) {
			map.put("firmenrolle_alternativ_id", empfaengerAlternativ.getId());
		} else if(empfaengerAlternativ instanceof Systemrolle) {
			map.put("systemrolle_alternativ_id", empfaengerAlternativ.getId());
		} else if(empfaengerAlternativ instanceof Person) {
			map.put("person_alternativ_id", empfaengerAlternativ.getId());
		}
		
		map.put("mdm_meldungskonfigurationsdaten_id", getId());
		map.put("informieren", informierenEnum.name());
		
		// createObject's return value is resolved through getObject and cast to the recipient
		// class.
		return (MdmMeldungskonfigurationsdatenEmpfaenger)super.getObject(super.createObject(MdmMeldungskonfigurationsdatenEmpfaenger.class, map));

	}
	
	public Collection<MdmMeldungskonfigurationsdatenEmpfaenger> getAllMdmMeldungskonfigurationsdatenEmpfaenger() {
		return getLazyList(MdmMeldungskonfigurationsdatenEmpfaenger.class, getDependants(MdmMeldungskonfigurationsdatenEmpfaenger.class));
	}
	
	
	@Override
	public List<? extends IEmpfaengerObject> getAllEmpfaengerObjectOfType() {
		List<IEmpfaengerObject> list = new ArrayList<>();
		Collection<MdmMeldungskonfigurationsdatenEmpfaenger> allEmpfaenger = getAllMdmMeldungskonfigurationsdatenEmpfaenger();
		for (MdmMeldungskonfigurationsdatenEmpfaenger zugriffsrechtObject : allEmpfaenger) {
			// Only recipients whose configuration reference resolves to a non-null object are
			// returned.
			if(zugriffsrechtObject.getMdmMeldungskonfigurationsdaten() != null) {
				list.add(zugriffsrechtObject);
			}
		}
		return list;
	}

	
	public InformierenEnum getBetroffenePersonInformierenEnum() {
		String betroffenePersonInformieren = super.getBetroffenePersonInformieren();
		if(betroffenePersonInformieren != null) {
			// Returns null when nothing is stored. A string that is not an InformierenEnum name
			// makes valueOf throw.
			return InformierenEnum.valueOf(betroffenePersonInformieren); 
		}
		return null;
	}
	
	/**
	 * Stores the constant's name, or null, which getBetroffenePersonInformierenEnum turns back
	 * into the enum.
	 */
	public void setBetroffenePersonInformierenEnum(InformierenEnum betroffenePersonInformierenEnum) {
		if(betroffenePersonInformierenEnum == null) {
			super.setBetroffenePersonInformieren(null);
		} else {
			super.setBetroffenePersonInformieren(betroffenePersonInformierenEnum.name());
		}
	}

	
	
	public InformierenEnum getAusloeserInformierenEnum() {
		String ausloeserInformieren = super.getAusloeserInformieren();
		if(ausloeserInformieren != null) {
			return InformierenEnum.valueOf(ausloeserInformieren);
		}
		return null;
	}
	
	public void setAusloeserInformierenEnum(InformierenEnum ausloeserInformierenEnum) {
		if(ausloeserInformierenEnum == null) {
			super.setAusloeserInformieren(null);
		} else {
			super.setAusloeserInformieren(ausloeserInformierenEnum.name());
		}
	}

	

	// Adressen werden mit ',' statt ';' getrennt gespeichert
	@Override
	public void setEmpfaengerEmailAdressen(String empfaengerEmailAdressen) {
		// Null and empty strings are stored unchanged. For example, "a@x;b@y" is stored as
		// "a@x,b@y".
		if(empfaengerEmailAdressen != null && !empfaengerEmailAdressen.isEmpty()) {
			empfaengerEmailAdressen = empfaengerEmailAdressen.replace(';', ',');
		}
		super.setEmpfaengerEmailAdressen(empfaengerEmailAdressen);
	}

	/**
	 * Same separator rule as the primary recipient addresses.
	 */
	@Override
	public void setCcEmailAdressen(String ccEmailAdressen) {
		if(ccEmailAdressen != null && !ccEmailAdressen.isEmpty()) {
			ccEmailAdressen = ccEmailAdressen.replace(';', ',');
		}
		super.setCcEmailAdressen(ccEmailAdressen);
	}

	/**
	 * Same separator rule as the primary recipient addresses.
	 */
	@Override
	public void setBccEmailAdressen(String bccEmailAdressen) {
		if(bccEmailAdressen != null && !bccEmailAdressen.isEmpty()) {
			bccEmailAdressen = bccEmailAdressen.replace(';', ',');
		}
		super.setBccEmailAdressen(bccEmailAdressen);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
