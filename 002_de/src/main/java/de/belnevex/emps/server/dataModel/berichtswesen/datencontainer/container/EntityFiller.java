/*
 * Turns domain objects such as persons, bookings, projects, work packages, documents and tasks,
 * plus precomputed KPI figures, into report entity rows written through the
 * EntityFillerInterface's Hibernate helper. Most getEntity methods return null for null input,
 * return the row already registered for the same object and entity class, or else fill a new
 * entity and call sibling methods for referenced objects to store their row ids as foreign keys.
 * insertRow writes each row last and pairs it with its source object in the interface; those
 * pairings are the shared state that lets later calls reuse rows.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAbwesenheitsdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAnlage;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityArbeitspaket;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAufgabe;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAufgabenverlauf;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDienstleistungsUebersicht;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokument;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokumentVersion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokumentenkategorie;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFertigungsverfahren;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFirma;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFirmenrolle;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityGenerierungsinfo;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKPIUtilization;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKostenaenderung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKpiEffOtd;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKpiProjektuntertypCount;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityLieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityOrdnungsknoten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPersonPrivat;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProdukt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjektKosten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjektphase;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityRessource;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityRollenzuweisung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntitySDBeleg;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityStundenbuchung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntitySystemrolle;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTagdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTagdatenUrlaub;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTeam;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTerminal;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWochenendtage;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWorkcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityZeitbuchung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityZusatzfeldWert;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionObject;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.utils.KostenTyp;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods and a logger, so it keeps no per-instance state; everything one
 * conversion run shares lives in the EntityFillerInterface handed to each call.
 */
public class EntityFiller {

	/**
	 * Receives the reflection errors from getEntityGenerierungsinfo, the unsupported filter values
	 * from getEntityFilter and the warning for skill assignments in getEntityRessource.
	 */
	private static final Logger log = LoggerFactory.getLogger(EntityFiller.class);


	/**
	 * Inserts with duplicate checking switched on, which is the form every per-object getEntity
	 * method uses; only getEntityFilter calls the four-argument form with the check switched off.
	 */
	private static EntityInterface insertRow(EntityInterface entity,
			IAbstractPersistentEMPSObject object, EntityFillerInterface entityFillerInterface) {
		return insertRow(entity, object, entityFillerInterface, true);
	}

	/**
	 * Static and synchronized, so the lock is the EntityFiller class and the lookup and insert of
	 * one call cannot interleave with another insertRow call. When the flag is true and a row of
	 * the entity's class is already registered for the object, that row is returned and the
	 * freshly built entity is dropped without being written. Otherwise the entity is written and,
	 * for a non-null object, paired with it.
	 */
	private static synchronized EntityInterface insertRow(EntityInterface entity,
			IAbstractPersistentEMPSObject object, EntityFillerInterface entityFillerInterface, boolean aufDoppelteObjektePruefen) {
		// The lookup runs even when the flag is false; its result then has no effect and the row
		// is always written.
		EntityInterface tempEntity = entityFillerInterface.getObjectByAdmileoId(object, entity.getClass());
		if(tempEntity != null && aufDoppelteObjektePruefen) {
			return tempEntity;
		}
		//Eintag in BerichtsdatenbankTabelle (entntiy -> row)
		entityFillerInterface.getHibernateUtil().insertRow(entity);
		// Rows built from computed values, such as KPI figures, period costs, day-leave rows and
		// filter rows, pass null here and are written without being paired with any source object.
		if(object != null) {
			entityFillerInterface.addObject(entity, object);
		}
		return entity;
	}

	/**
	 * Empties every report table through the Hibernate helper; this method itself does nothing to
	 * the object-to-entity pairings held by the interface.
	 */
	public static void resetDatabase(	EntityFillerInterface entityFillerInterface) {
		entityFillerInterface.getHibernateUtil().removeAllRowsOfAllTables();
	}

	/**
	 * Builds a new OnlineTranslator on each call, bound to the DataServer and to a language.
	 * Throws a NullPointerException with a message when the interface or its DataServer is
	 * missing. The language is the logged-on user's real language; with no logged-on user, or a
	 * user whose real language is null, German is looked up by its ISO code instead.
	 */
	public static Translator getTranslator(EntityFillerInterface entityFillerInterface) {
		if(entityFillerInterface == null) {
			throw new NullPointerException("Das EntityFillerInterface ist NULL.");
		}

		DataServer dataServer = entityFillerInterface.getDataServer();
		if(dataServer == null) {
			throw new NullPointerException("Der DataServer aus dem EntityFillerInterface ist NULL.");
		}

		ISprachen sprache = null;

		if(dataServer.getLoggedOnUser() != null) {
			sprache = dataServer.getLoggedOnUser().getRealSprache();
		}

		if(sprache == null) {
			//iso2nummer für deutsch (= ger)
			sprache = dataServer.getSpracheByIso2("ger");
		}
		OnlineTranslator onlineTranslator = new OnlineTranslator(dataServer, sprache);

		return onlineTranslator;
	}

	/**
	 * Null-tolerant wrapper: without a translator the text is returned unchanged, so callers can
	 * pass a missing translator without an extra branch.
	 */
	public static String translate(Translator translator, String text) {
		if(translator == null) {
			return text;
		}
		return translator.translate(text);
	}


	/**
	 * Thin alias for the interface lookup; returns the row registered for the object and entity
	 * class, or null when none has been recorded.
	 */
	private static EntityInterface isObjectAlreadyInserted(EntityFillerInterface entityFillerInterface, IAbstractPersistentEMPSObject object, Class<?> entityClass) {
		return entityFillerInterface.getObjectByAdmileoId(object, entityClass);

	}

	/**
	 * nur fuer EntityGenerierungsinfo (nicht fuer EntityFilter);
	 * verweisen auf Objekte (zB SDBeleg, ProjektElement, Person, Arbeitspaket)
	 *
	 */
	public static EntityInterface getEntityGenerierungsinfo(ContainerGenerierungsinformationen datencontainer,
			 EntityFillerInterface entityFillerInterface,
			 PersistentEMPSObject aufrufObjekt) {
		// Each info row records when it was created and which kind of object started the report
		// generation.
		EntityGenerierungsinfo entity = new EntityGenerierungsinfo();

		entity.setCreation_date(new Date());

		// Reads the public static TABLE_NAME field of the calling object's runtime class by
		// reflection; get(null) is valid because the field is static. When the class has no such
		// public field or access is refused, the error is logged, table_name_admileo stays unset
		// and the row is still written. Only these four exception types are caught here.
		try {
			entity.setTable_name_admileo(aufrufObjekt.getClass().getField("TABLE_NAME").get(null).toString());
		} catch (SecurityException e) {
			log.error("Caught Exception", e);
		} catch (NoSuchFieldException e) {
			log.error("Caught Exception", e);
		} catch (IllegalArgumentException e) {
			log.error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Caught Exception", e);
		}

		// Objects implementing GenerierungsinfoInterface supply their own initial-object name and
		// three slots for each of text, long, double, boolean and date; any other calling object
		// contributes only its name.
		if(aufrufObjekt instanceof GenerierungsinfoInterface generierungsinfoInterface) {
			entity.setName_of_initial_object(generierungsinfoInterface.getName_of_initial_object());

			entity.setText_a(generierungsinfoInterface.getStringA());
			entity.setText_b(generierungsinfoInterface.getStringB());
			entity.setText_c(generierungsinfoInterface.getStringC());

			entity.setInteger_a(generierungsinfoInterface.getLongA());
			entity.setInteger_b(generierungsinfoInterface.getLongB());
			entity.setInteger_c(generierungsinfoInterface.getLongC());

			entity.setDecimal_number_a(generierungsinfoInterface.getDoubleA());
			entity.setDecimal_number_b(generierungsinfoInterface.getDoubleB());
			entity.setDecimal_number_c(generierungsinfoInterface.getDoubleC());

			entity.setTruth_value_a(generierungsinfoInterface.getBoolA());
			entity.setTruth_value_b(generierungsinfoInterface.getBoolB());
			entity.setTruth_value_c(generierungsinfoInterface.getBoolC());

			entity.setDate_a(generierungsinfoInterface.getDateA());
			entity.setDate_b(generierungsinfoInterface.getDateB());
			entity.setDate_c(generierungsinfoInterface.getDateC());
		} else {
			entity.setName_of_initial_object(aufrufObjekt.getName());
		}

		// Written with a null source object, so the info row is not paired with the calling
		// object.
		return insertRow(entity, null, entityFillerInterface);
	}


	/**
	 * nur für EntityFilter (nicht für EntityGenerierungsinfo)
	 *
	 *
	 */
	public static EntityInterface getEntityFilter(BerichtFilterType filterType, 
			FilterCriterionObject filterCriterionObject, BerichtFilterCriterion filterCriterion,
			ContainerFilter containerFilter,
			 EntityFillerInterface entityFillerInterface) {
		// Returns null without writing anything when the filter type or the criterion holder is
		// missing; filterCriterion itself is dereferenced below and must be non-null.
		if(filterType == null || filterCriterionObject == null) {
			return null;
		}
		EntityFilter entity = new EntityFilter();
		entity.setName(filterType.getName());
		entity.setDescription(filterType.getDescription());
		entity.setFilter_typ(filterType.name());
		entity.setFilter_criterion(filterCriterion.name());
		entity.setBericht_aufruf_modul(filterCriterionObject.getBerichtAufrufModul());
		entity.setBericht_aufruf_object(filterCriterionObject.getBerichtAufrufObject());
		entity.setDatencontainer(filterCriterionObject.getDatencontainer());
		entity.setPath(filterCriterionObject.getPath());

		// The criterion's value goes into one typed column chosen by its runtime class: Integer
		// and Long both end up in number as a long, Double and Float in floating_point_number,
		// Boolean in truth_value, and a List is stored as its toString text, so a list holding the
		// strings a and b becomes [a, b].
		Object object = filterCriterionObject.getCriterionMap().get(filterCriterion);
		if(object instanceof String) {
			entity.setText((String) object);
		} else if (object instanceof Integer) {
			entity.setNumber(((Integer) object).longValue());
		} else if (object instanceof Long) {
			entity.setNumber((Long) object);
		} else if (object instanceof Double) {
			entity.setFloating_point_number((Double) object);
		} else if (object instanceof Float) {
			entity.setFloating_point_number(((Float) object).floatValue());
		} else if (object instanceof Date) {
			entity.setDate((Date) object);
		} else if (object instanceof DateUtil) {
			entity.setDate((DateUtil) object);
		} else if (object instanceof Boolean) {
			entity.setTruth_value((Boolean) object);
		} else if (object instanceof java.util.List) {
			entity.setText(((java.util.List<?>) object).toString());
		} else {
			// A null or unsupported value is logged and the row gets the fehler flag; it is still
			// written rather than dropped.
			if(object == null) {
				log.error("EntityFiller: 'object' ist null und kann nicht in die Datenbank eingefügt werden.");
			} else {
				log.error("EntityFiller: Wert '{}' von Typ '{}' kann nicht in die Datenbank eingefügt werden.", object, object.getClass());
			}
			entity.setFehler(true);
		}

		// Duplicate checking is off, so every call writes its own filter row, even for a criterion
		// identical to an earlier one.
		return insertRow(entity, null, entityFillerInterface, false);
	}


	/**
	 *
	 * speichert eine Person
	 */
	public static EntityInterface getEntityPerson(Person person, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(person == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		// Rows are deduplicated per source object and entity class: a person already written as
		// EntityPerson is returned as is, while the same person is looked up separately under
		// EntityPersonPrivat.
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, person, EntityPerson.class)) != null) {
			return tempEntity;
		}

		EntityPerson entity = new EntityPerson();

		entity.setPersonnel_number(person.getPersonelnumber());
		entity.setSalutation(person.getSalutation() == null ? null : person.getSalutation().getName());
		entity.setTitle(person.getTitle() == null ? null : person.getTitle().getName());
		entity.setFirst_name(person.getFirstname());
		entity.setSurname(person.getSurname());
		entity.setToken(person.getToken());
		entity.setEmail_address(person.getEmail());
		// Phone, mobile and fax come from the person's default numbers as complete strings; a
		// missing default number leaves its column null.
		entity.setTelephone_number(person.getDefaultTelefonNummer() != null ? person.getDefaultTelefonNummer().getTelefonKomplett(): null);
		entity.setCell_phone_number(person.getDefaultMobilNummer() != null ? person.getDefaultMobilNummer().getTelefonKomplett() : null);
		entity.setFax_number(person.getDefaultFaxNummer() != null ? person.getDefaultFaxNummer().getTelefonKomplett() : null);

		entity.setBarcode_bild(person.getBarcodeBild());

		// The current location is the name of the location on the current work contract and stays
		// null when either the contract or its location is missing.
		entity.setLocation_current(person.getCurrentWorkcontract() == null ? null : (person.getCurrentWorkcontract().getLocation() == null ? null : person.getCurrentWorkcontract().getLocation().getName()));
		entity.setBuilding(person.getBuilding());
		entity.setRoom(person.getRoom());

		// The deployment team and the employing team are converted first, possibly writing their
		// rows now, so their ids can be stored as team_id and team_angestellt_id; a missing team
		// leaves its id unset.
		Team team = person.getCurrentEinsatzTeam();
		if(team != null) {
			EntityInterface teamInterface = getEntityTeam(team, datencontainer, entityFillerInterface);
			entity.setTeam_id(teamInterface.getId());
		}
		
		Team teamAngestellt = person.getCurrentAngestelltTeam();
		if(teamAngestellt != null) {
			EntityInterface teamInterfaceAngestellt = getEntityTeam(teamAngestellt, datencontainer, entityFillerInterface);
			entity.setTeam_angestellt_id(teamInterfaceAngestellt.getId());
		}
		entity.setRoom(person.getRoom());


		if (person.getBeruf() != null)
			entity.setProfession(person.getBeruf().getName());


		// The cost centre number is set only when a current cost centre exists.
		Costcentre currentKostenstelle = person.getCurrentKostenstelle();
		if(currentKostenstelle != null) {
			entity.setCostcentre(currentKostenstelle.getNummer());
		}

		return insertRow(entity, person, entityFillerInterface);
	}


	/**
	 *
	 * speichert eine Zeitbuchung
	 */
	public static EntityInterface getEntityZeitbuchung(TimeBooking timeBooking, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(timeBooking == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, timeBooking, EntityZeitbuchung.class)) != null) {
			return tempEntity;
		}

		EntityZeitbuchung entity = new EntityZeitbuchung();

		// The booking person is converted before this row so its id can be referenced;
		// getEntityPerson returns null for a booking without person, which leaves the column null.
		EntityPerson entityPerson = (EntityPerson) getEntityPerson(timeBooking.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		entity.setVerified(timeBooking.getVarified());
		entity.setManually(timeBooking.getManuell());
		// Booking type and activity are optional: each of their name, description and token
		// columns is null when the referenced object is missing.
		entity.setBooking_type_name(timeBooking.getBuchungsart() == null ? null : timeBooking.getBuchungsart().getName());
		entity.setBooking_type_description(timeBooking.getBuchungsart() == null ? null : timeBooking.getBuchungsart().getBeschreibung());
		entity.setTime(timeBooking.getStempelzeit());
		entity.setIgnore_breaks(timeBooking.getIgnorePausen());

		entity.setFrom_external_system(timeBooking.getAussendiensttool());

		// The terminal row is obtained the same way as the person row; bookings without a terminal
		// object store a null terminal id.
		EntityTerminal entityTerminal = (EntityTerminal) getEntityTerminal(timeBooking.getTerminalObject(), datencontainer, entityFillerInterface);
		entity.setTerminal(entityTerminal == null ? null : entityTerminal.getId());

		entity.setDescription(timeBooking.getBeschreibung());


		entity.setActivity_name(timeBooking.getTaetigkeit() == null ? null : timeBooking.getTaetigkeit().getName());
		entity.setActivity_token(timeBooking.getTaetigkeit() == null ? null : timeBooking.getTaetigkeit().getKurzzeichen());
		entity.setActivity_description(timeBooking.getTaetigkeit() == null ? null : timeBooking.getTaetigkeit().getBeschreibung());

		return insertRow(entity, timeBooking, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Abwesenheitsdaten
	 */
	public static EntityInterface getEntityAbwesenheitsdaten(Urlaub urlaub, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(urlaub == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, urlaub, EntityAbwesenheitsdaten.class)) != null) {
			return tempEntity;
		}

		EntityAbwesenheitsdaten entity = new EntityAbwesenheitsdaten();

		// The absence's person is converted first and linked by id, or left null when the absence
		// has no person.
		EntityPerson entityPerson = (EntityPerson) getEntityPerson(urlaub.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		// The absence type on the day must be present, because its name is read here without a
		// null check.
		entity.setName(urlaub.getAbwesenheitsartAnTag().getName());

		entity.setDatumVon(urlaub.getDatumVon());
		entity.setDatumBis(urlaub.getDatumBis());

		return insertRow(entity, urlaub, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Tagdaten
	 */
	public static EntityInterface getEntityTagdaten(Tageszeitbuchung tageszeitbuchung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(tageszeitbuchung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, tageszeitbuchung, EntityTagdaten.class)) != null) {
			return tempEntity;
		}

		EntityTagdaten entity = new EntityTagdaten();

		EntityPerson entityPerson = (EntityPerson) getEntityPerson(tageszeitbuchung.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		entity.setDatum(tageszeitbuchung.getDate());

		// Durations are stored as absolute minutes. The five values guarded here default to 0 when
		// missing, whereas the five read without a check below, NochZuVerbuchenStunden through
		// ZuverbuchendeStunden, must be non-null.
		entity.setAngerechneteZeit(tageszeitbuchung.getAngerechneteZeit() != null ? tageszeitbuchung.getAngerechneteZeit().getMinutenAbsolut() : 0);
		entity.setErfassteZeit(tageszeitbuchung.getErfassteZeit() != null ? tageszeitbuchung.getErfassteZeit().getMinutenAbsolut() : 0);
		entity.setFehlzeit(tageszeitbuchung.getFehlzeit() != null ? tageszeitbuchung.getFehlzeit().getMinutenAbsolut() : 0);
		entity.setManuelleBuchung(tageszeitbuchung.getManuelleBuchung() != null ? tageszeitbuchung.getManuelleBuchung().getMinutenAbsolut() : 0);
		entity.setNochZuVerbuchenStunden(tageszeitbuchung.getNochZuVerbuchenStunden().getMinutenAbsolut());
		entity.setSaldo(tageszeitbuchung.getSaldo() != null ? tageszeitbuchung.getSaldo().getMinutenAbsolut() : 0);
		entity.setSollZeit(tageszeitbuchung.getSollZeit().getMinutenAbsolut());
		entity.setSollZeitBrutto(tageszeitbuchung.getSollZeitBrutto().getMinutenAbsolut());
		entity.setSollZeitOhneUrlaub(tageszeitbuchung.getSollZeitOhneUrlaub().getMinutenAbsolut());
		entity.setZuverbuchendeStunden(tageszeitbuchung.getZuverbuchendeStunden().getMinutenAbsolut());

		return insertRow(entity, tageszeitbuchung, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Tagesdaten von Urlaub und krank
	 */
	public static EntityInterface getEntityTagdatenUrlaub(Tageszeitbuchung tageszeitbuchung, Urlaub urlaub, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		// Only the day booking is checked for null at entry; the absence is dereferenced below and
		// must be non-null.
		if(tageszeitbuchung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityTagdatenUrlaub.class)) != null) {
			return tempEntity;
		}

		EntityTagdatenUrlaub entity = new EntityTagdatenUrlaub();

		EntityPerson entityPerson = (EntityPerson) getEntityPerson(tageszeitbuchung.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		// The absence row is obtained before this day row so it can point at it through urlaub,
		// next to the person link.
		EntityAbwesenheitsdaten entityAbwesenheitsdaten = (EntityAbwesenheitsdaten) getEntityAbwesenheitsdaten(urlaub, datencontainer, entityFillerInterface);
		entity.setUrlaub(entityAbwesenheitsdaten == null ? null : entityAbwesenheitsdaten.getId());

		entity.setDatum(tageszeitbuchung.getDate());
		entity.setName(urlaub.getAbwesenheitsartAnTag().getName());
		// The per-day values come from the absence evaluated at this booking's date: its day count
		// on that date and whether it is valid then.
		entity.setUrlaubInTage(urlaub.getUrlaubInTage(tageszeitbuchung.getDate(), false));
		entity.setGueltig(urlaub.isGueltig(tageszeitbuchung.getDate()));

		// type holds the Java constant of the absence type, or -1 when the type or its constant is
		// missing.
		if(urlaub != null && urlaub.getAbwesenheitsartAnTag() != null && urlaub.getAbwesenheitsartAnTag().getJavaConstant() != null) {
			entity.setType(urlaub.getAbwesenheitsartAnTag().getJavaConstant());
		} else {
			entity.setType(-1);
		}

		return insertRow(entity, null, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Wochenendtage
	 */
	public static EntityInterface getEntityWochenendtag(Person person, DateUtil date, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		// Both the person and the date are required, since the weekend and holiday values depend
		// on the two together.
		if(person == null || date == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityWochenendtage.class)) != null) {
			return tempEntity;
		}

		EntityWochenendtage entity = new EntityWochenendtage();

		EntityPerson entityPerson = (EntityPerson) getEntityPerson(person, datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		entity.setDate(date);

		// Calendar.DAY_OF_WEEK numbers the days from Sunday as 1 to Saturday as 7 and is compared
		// directly with the person's two weekend-day values for that date. For a Saturday the day
		// number is 7, so is_weekend_day_one is true exactly when getWochenendTag1 returns 7. The
		// two flags are independent and can both be false.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int wochenendTag1 = person.getWochenendTag1(date);
		int wochenendTag2 = person.getWochenendTag2(date);

		entity.setIs_weekend_day_one(calendar.get(Calendar.DAY_OF_WEEK) == wochenendTag1);
		entity.setIs_weekend_day_two(calendar.get(Calendar.DAY_OF_WEEK) == wochenendTag2);

		// The holiday share for the date is stored as 0 when the person has none.
		Double feiertagsanteil = person.getFeiertagsanteil(date);
		entity.setPublic_holiday(feiertagsanteil == null ? 0 : feiertagsanteil);

		return insertRow(entity, null, entityFillerInterface);
	}




	/**
	 *
	 * speichert die Stundenbuchungen
	 */
	public static EntityInterface getEntityStundenbuchung(Stundenbuchung stundenbuchung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(stundenbuchung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, stundenbuchung, EntityStundenbuchung.class)) != null) {
			return tempEntity;
		}

		EntityStundenbuchung entity = new EntityStundenbuchung();

		EntityPerson entityPerson = (EntityPerson) getEntityPerson(stundenbuchung.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson(entityPerson == null ? null : entityPerson.getId());

		// The booking's own booking time becomes the row date.
		entity.setDate(stundenbuchung.getBuchungszeit());

		if(stundenbuchung.getActivity() != null) {
			entity.setActivity_name(stundenbuchung.getActivity().getName());
		}

		EntityInterface entityApz = null;
		ProjektElement projektElement = null;



		// Only one assignment source is used, checked in this order: person work-package
		// assignment, team assignment, virtual work package, PAAM task. A booking carrying both a
		// team assignment and a task takes the team branch, so task_id stays unset.
		APZuordnungPerson apZuordnungPerson = stundenbuchung.getAPZuordnungPerson();
		APZuordnungTeam apZuordnungTeam = stundenbuchung.getAPZuordnungTeam();
		VirtuellesArbeitspaket virtuellesArbeitspaket = stundenbuchung.getVirtuellesArbeitspaket();
		PaamAufgabe paamAufgabe = stundenbuchung.getPaamAufgabe();

		// Both work-package branches store the package name, take its project element and convert
		// the assignment into a resource row; the package must be non-null in either branch.
		if(apZuordnungPerson != null) {
			Arbeitspaket arbeitspaket = apZuordnungPerson.getArbeitspaket();
			entity.setArbeitspaketZuordnung(arbeitspaket.getName());
			projektElement = arbeitspaket.getProjektElement();
			entityApz = getEntityRessource(apZuordnungPerson, datencontainer, entityFillerInterface);
		} else if(apZuordnungTeam != null) {
			Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
			entity.setArbeitspaketZuordnung(arbeitspaket.getName());
			projektElement = arbeitspaket.getProjektElement();
			entityApz = getEntityRessource(apZuordnungTeam, datencontainer, entityFillerInterface);
		} else if(virtuellesArbeitspaket != null) {
			// A virtual work package contributes only its name; it yields neither a project nor a
			// resource row.
			entity.setArbeitspaketZuordnung(virtuellesArbeitspaket.getName());
		} else if (paamAufgabe != null) {
			// Task bookings show number, dash and subject as assignment text, so number 12 with
			// subject Setup gives 12 - Setup, and link the task row through task_id.
			entity.setArbeitspaketZuordnung(paamAufgabe.getNummer() + " - "+  paamAufgabe.getBetreff());
			EntityInterface aufgabe = getEntityPaamAufgabe(paamAufgabe, datencontainer, entityFillerInterface);
			entity.setTask_id(aufgabe == null ? null : aufgabe.getId());
		}

		// Project and root project are set only when a work-package assignment supplied a project
		// element; both come from getEntityProjekt, which writes all ancestors before the element.
		if(projektElement != null) {
			EntityInterface project = getEntityProjekt(projektElement, datencontainer, entityFillerInterface);
			entity.setProject(project.getId());

			EntityInterface rootProject = getEntityProjekt(projektElement.getRootElement(), datencontainer, entityFillerInterface);
			entity.setRootProject(rootProject.getId());
		}

		// ressource_id is -1 rather than null when no work-package assignment exists, i.e. for
		// virtual packages, tasks and unassigned bookings.
		entity.setRessource_id(entityApz == null ? -1 : entityApz.getId());
		entity.setDescription(stundenbuchung.getKommentar());
		// The duration is stored in minutes as returned by getMinuten.
		entity.setDuration(stundenbuchung.getMinuten());

		return insertRow(entity, stundenbuchung, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Aufgaben
	 */
	public static EntityInterface getEntityProjectQuery(ProjectQuery projectQuery, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(projectQuery == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, projectQuery, EntityProjectQuery.class)) !=null) {
			return tempEntity;
		}

		EntityProjectQuery entity = new EntityProjectQuery();

		// Referenced rows are resolved first: the project element, the responsible person, the
		// creator and, only when set, the phase named as cause; each may be missing and then
		// leaves its column null.
		EntityInterface project = getEntityProjekt(projectQuery.getProjektElement(), datencontainer, entityFillerInterface);
		EntityPerson personResponsible = (EntityPerson) getEntityPerson(projectQuery.getPersonVerantwortlich(), datencontainer, entityFillerInterface);
		EntityPerson personCreator = (EntityPerson) getEntityPerson(projectQuery.getPersonAnleger(), datencontainer, entityFillerInterface);
		EntityProjektphase projektphaseUrsache = (projectQuery.getProjektphaseUrsache() != null ?
				(EntityProjektphase) getEntityProjektphase(projectQuery.getProjektphaseUrsache(), datencontainer, entityFillerInterface)
				: null);


		entity.setProject(project != null ? project.getId() : null);
		entity.setNumber(projectQuery.getNummer());
		entity.setSubject(projectQuery.getBetreff());
		entity.setDescription(projectQuery.getBeschreibung());
		entity.setCreated_on(projectQuery.getAngelegtAm());
		entity.setDue_at(projectQuery.getDatumAbschluss());
		entity.setPerson_responsible_id(personResponsible != null ? personResponsible.getId() : null);
		entity.setPerson_creator(personCreator != null ? personCreator.getId() : null);
		entity.setStatus(projectQuery.getStatus() != null ? projectQuery.getStatus().getName() : null);
		entity.setActions(projectQuery.getSolutions());
		entity.setCause(projectQuery.getRootCause() != null ? projectQuery.getRootCause().getName() : null);
		entity.setProduct(projectQuery.getProduct() != null ? projectQuery.getProduct().getName() : null);
		entity.setProject_phase_cause_id(projektphaseUrsache != null ? projektphaseUrsache.getId() : null);
		// The query type must be non-null, because both its name and its Java constant are read
		// without a check.
		entity.setType(projectQuery.getType().getName());
		entity.setType_constant(projectQuery.getType().getJavaConstant());
		entity.setPriority(projectQuery.getPrio() != null ? projectQuery.getPrio().getName() : null);
		entity.setLikelihood(projectQuery.getWahrscheinlichkeit());
		entity.setExternal(projectQuery.isExtern());
		entity.setExpected_sales_price(projectQuery.getErwarteterPreis());
		entity.setAchieved_sales_price(projectQuery.getEndPreis());
		// The three forecast cost figures are rounded with DoubleUtils.round before storing, while
		// expected and achieved sales prices and likelihood are copied unrounded.
		entity.setForecast_costs_total(DoubleUtils.round(projectQuery.getPrognoseKosten()));
		entity.setForecast_costs_negative(DoubleUtils.round(projectQuery.getPrognoseKostenNegative()));
		entity.setForecast_costs_positive(DoubleUtils.round(projectQuery.getPrognoseKostenPositive()));

		return insertRow(entity, projectQuery, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Projektphasen
	 */
	public static EntityInterface getEntityProjektphase(Projektphase projektphase, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(projektphase == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, projektphase, EntityProjektphase.class)) !=null) {
			return tempEntity;
		}

		EntityProjektphase entity = new EntityProjektphase();

		// Only the name and the COPQ fields are copied; getEntityProjekt also calls this method to
		// make sure the phase flagged by getCopq82 has a row.
		entity.setName(projektphase.getName());
		entity.setCopq_name(projektphase.getCopqName());
		entity.setCopq_order(projektphase.getCopqOrder());
		entity.setCopq_82(projektphase.getCopq82());

		return insertRow(entity, projektphase, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Kosteänderung
	 */
	public static EntityInterface getEntityKostenaenderung(Kostenaenderung kostenaenderung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(kostenaenderung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, kostenaenderung, EntityKostenaenderung.class)) !=null) {
			return tempEntity;
		}

		EntityKostenaenderung entity = new EntityKostenaenderung();

		// The event column holds the id of the project query's row, so the cost change needs a
		// project query that yields a row, because getId is called without a null check.
		EntityInterface projectQuery = getEntityProjectQuery(kostenaenderung.getProjectQuery(), datencontainer, entityFillerInterface);
		entity.setEvent(projectQuery.getId());
		// The change type must be non-null; the cost is stored as the absolute amount returned by
		// getKosten.
		entity.setType(kostenaenderung.getTyp().getName());
		entity.setCosts_absolute(kostenaenderung.getKosten());
		// Stores the id of the report project row written for the target element.
		entity.setProject(getEntityProjekt(kostenaenderung.getProjektElementZiel(), datencontainer, entityFillerInterface).getId());
		// Approval and transfer flags are copied as given.
		entity.setApproved(kostenaenderung.getIsFreigegeben());
		entity.setTransferred(kostenaenderung.getIsUebertragen());

		return insertRow(entity, kostenaenderung, entityFillerInterface);
	}

	/**
	 *
	 * speichert ein terminal
	 */
	public static EntityInterface getEntityTerminal(Terminal terminal, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(terminal == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, terminal, EntityTerminal.class)) !=null) {
			return tempEntity;
		}

		EntityTerminal entity = new EntityTerminal();

		// All terminal fields are copied as is; a terminal references no other rows.
		entity.setName(terminal.getName());
		entity.setActivated(terminal.getIsAktiviert());
		entity.setAddress(terminal.getAdresse());
		entity.setLocation(terminal.getStandort());
		entity.setNote(terminal.getNotizen());
		entity.setState(terminal.getStatus());

		return insertRow(entity, terminal, entityFillerInterface);
	}
	
	
	/**
	 *
	 * speichert ein Projekt (Projektelement in Admileo)
	 */
	public static EntityInterface getEntityProjekt(ProjektElement projektElement, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		
		if(projektElement == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, projektElement, EntityProjekt.class)) != null) {
			return tempEntity;
		}


		EntityProjekt entity = new EntityProjekt();

		entity.setName(projektElement.getName());
		
		// Both the short project number and the full dotted number are kept.
		entity.setNumber(projektElement.getProjektnummer());
		entity.setNumber_complete(projektElement.getProjektNummerFull());

		// Root elements get no root_project. For any other element the root is converted first,
		// then the parent; since the parent call repeats this, every ancestor is written before
		// the child. For element 1.2.3 the root call writes 1, the parent call for 1.2 finds 1
		// already registered and writes 1.2, and 1.2.3 is written last with root 1 and parent 1.2.
		if(!projektElement.isRoot()) {
		EntityInterface rootProjekt = getEntityProjekt(projektElement.getRootElement(), datencontainer, entityFillerInterface);
		entity.setRoot_project(rootProjekt == null ? null : rootProjekt.getId());
		}
		EntityInterface entityProjekt = getEntityProjekt(projektElement.getParent(), datencontainer, entityFillerInterface);
		entity.setParent_project(entityProjekt == null ? null : entityProjekt.getId());

		entity.setStart_date(projektElement.getRealDatumStart());
		entity.setEnd_date(projektElement.getRealDatumEnde());

		// status and project_status both receive the status name resolved through the DataServer;
		// the status must be non-null.
		entity.setStatus(projektElement.getStatus().getName(entityFillerInterface.getDataServer()));
		Person rechtePersonFor = entityFillerInterface.getDataServer().getRechtePersonFor(entityFillerInterface.getDataServer().getThreadContext());
		Sprachen sprache = entityFillerInterface.getDataServer().getSpracheByIso2("ger");

		if(rechtePersonFor != null && rechtePersonFor != null ) {
			sprache = rechtePersonFor.getSprache();
		}

		entity.setProject_status(projektElement.getStatus().getName(entityFillerInterface.getDataServer()));


		// current_plan first takes the element's plan hours in decimal, null when there are none;
		// initial_plan is set only in the ZUK case below.
		entity.setCurrent_plan(projektElement.getPlanStunden() == null ? null : projektElement.getPlanStunden().getStundenDezimal());

		//Sonder: Wenn ZUK dann Istwert
		if(projektElement.getProjektTyp().equals(Projekttyp.EXT_ZUK) || projektElement.getProjektTyp().equals(Projekttyp.INT_ZUK)) {
			// For EXT_ZUK and INT_ZUK elements both plan columns are overwritten with the summed
			// XProllt hours, so initial and current plan are equal for those types.
			entity.setInitial_plan(projektElement.getSumAllXProlltStunden()== null ? null : projektElement.getSumAllXProlltStunden().getStundenDezimal());
			entity.setCurrent_plan(projektElement.getSumAllXProlltStunden()== null ? null : projektElement.getSumAllXProlltStunden().getStundenDezimal());
		}


		// Actual and remaining hours are stored as decimal hours and null when missing; the degree
		// of completion is copied unconverted.
		entity.setAccomplished(projektElement.getIstStunden() == null ? null : projektElement.getIstStunden().getStundenDezimal());
		entity.setStill_to_accomplish(projektElement.getNochZuLeistenStunden() == null ? null : projektElement.getNochZuLeistenStunden().getStundenDezimal());
		entity.setDegree_of_completion(projektElement.getFortschrittStunden());

		entity.setGeschaeftsbereich(projektElement.getGeschaeftsbereich() != null ? projektElement.getGeschaeftsbereich().getName() : null);
		entity.setBucode_description(projektElement.getBuCode() != null ? projektElement.getBuCode().getBeschreibung() : null);
		
		// The BU code is stored as its token next to its description, both null without a BU code.
		entity.setBucode(projektElement.getBuCode() != null ? projektElement.getBuCode().getToken() : null);


		// The project type is stored by its enum name and must be non-null, as it is also compared
		// in the ZUK check above.
		entity.setProjektTyp(projektElement.getProjektTyp().name());
		entity.setAuftragswert(projektElement.getAuftragswert());
		entity.setAuftrags_typ(projektElement.getAuftragsTyp() == null ? null : projektElement.getAuftragsTyp().getToken());

		// Project, technical and commercial contacts are linked only when the element has them.
		EntityInterface entityProjAnsprechpartner = getEntityPerson(projektElement.getProjAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityProjAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_proj(entityProjAnsprechpartner.getId());
		}
		
		EntityInterface entityTechnAnsprechpartner = getEntityPerson(projektElement.getTechnAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityTechnAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_techn(entityTechnAnsprechpartner.getId());
		}
		
		EntityInterface entityKaufmAnsprechpartner = getEntityPerson(projektElement.getKaufmAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityKaufmAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_kaufm(entityKaufmAnsprechpartner.getId());
		}
		
		

		// The main-order customer comes from the root SD document of this element's root, not from
		// documents on the element itself; it stays unset without such a document or company.
		SDBeleg beleg = projektElement.getRootElement().getRootSDBeleg();
		if(beleg != null) {
			Company company = beleg.getCompany();
			if(company != null) {
				entity.setKunde_hauptauftrag(company.getName());
			}
		}
		
		// Without an explicit subtype, the business area's subtypes for this project type are
		// scanned and the one flagged default is taken. If several are flagged, the last in the
		// list wins; if none is, the column stays null. This path needs a non-null business area.
		ProjektUntertyp projektUntertyp = projektElement.getProjektUntertyp();
		if(projektUntertyp == null) {
			List<ProjektUntertyp> verfuegbareTypen = projektElement.getGeschaeftsbereich().getProjektUntertypen(projektElement.getProjektTyp());
			for (ProjektUntertyp typ:verfuegbareTypen) {
				if(typ.getIsDefault())
					projektUntertyp = typ;
			}
		}
		
		entity.setProjekt_untertyp(projektUntertyp == null ? null : projektUntertyp.getName());
		
		
		// Elements whose full number ends in .82 make sure the first project phase flagged by
		// getCopq82 has a row, but only when a COPQ report cost view is configured. The phase row
		// is not linked to this project, and all project phases are loaded again for each such
		// element.
		if(projektElement.getProjektnummerFull().endsWith(".82")) {
			
			ProjektkostenAnsicht copqAnsicht = projektElement.getDataServer().getPM().getProjektkostenAnsichtCopqReport();
			if(copqAnsicht != null) {

				List<Projektphase> phasen = projektElement.getDataServer().getAllEMPSObjects(Projektphase.class, null);
				Projektphase qualityPhase = phasen.stream()
						.filter(phase -> phase.getCopq82())
						.findFirst()
						.orElse(null);
				getEntityProjektphase(qualityPhase, datencontainer, entityFillerInterface);

			}
		}
		
		
		return insertRow(entity, projektElement, entityFillerInterface);
	}


	/**
	 *
	 * speichert ein SDBeleg (Auftrag in Admileo)
	 */
	public static EntityInterface getEntitySDBeleg(SDBeleg sdBeleg, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(sdBeleg == null) {
			return null;
		}

		// As elsewhere, an SD document already registered as EntitySDBeleg is returned directly
		// with its earlier values.
		EntityInterface tempEntity = isObjectAlreadyInserted(entityFillerInterface, sdBeleg, EntitySDBeleg.class);
		if(tempEntity != null) {
			return tempEntity;
		}

		EntitySDBeleg entity = new EntitySDBeleg();
		// Scalar order data are copied first; currency, order type, revenue account, sales group
		// and first filter criterion are optional and stored as short names, tokens or account
		// texts, null when missing.
		entity.setIs_hauptauftrag(sdBeleg.getIsrootbeleg());
		entity.setAuftrags_nummer(sdBeleg.getBelegnummer());
		entity.setAuftrags_bezeichnung(sdBeleg.getBezeichnung());
		entity.setAuftrags_beschreibung(sdBeleg.getBeschreibung());
		entity.setAuftrags_datum(sdBeleg.getKundenbestelldatum());
		entity.setAuftrags_wert(sdBeleg.getNettowert());
		entity.setAuftrags_waehrung(sdBeleg.getWaehrung() == null ? null : sdBeleg.getWaehrung().getKuerzel());
		entity.setAuftrags_art(sdBeleg.getAuftragsArt() == null ? null : sdBeleg.getAuftragsArt().getToken());
		entity.setErloes_konto(sdBeleg.getErloesKonto() == null ? null : sdBeleg.getErloesKonto().getNummerUndName());
		entity.setLiefer_datum(sdBeleg.getLieferdatum());
		entity.setKunden_bestellnummer(sdBeleg.getKundenbestellnummer());
		entity.setVk_gruppe(sdBeleg.getVkgruppe() == null ? null : sdBeleg.getVkgruppe().getName());
		entity.setFilterkriterium1(sdBeleg.getFilterkriterium1() == null ? null : sdBeleg.getFilterkriterium1().getName());

		// The project element, company and three contacts are converted afterwards, and each link
		// is set only when its call returns a row.
		EntityInterface entityProjektelement = getEntityProjekt(sdBeleg.getProjektElement(), datencontainer, entityFillerInterface);
		if(entityProjektelement != null) {
			entity.setProject_id(entityProjektelement.getId());
		}
		EntityInterface entityFirma = getEntityFirma(sdBeleg.getCompany(), datencontainer, entityFillerInterface);
		if(entityFirma != null) {
			entity.setCompany_id(entityFirma.getId());
		}
		EntityInterface entityProjAnsprechpartner = getEntityPerson(sdBeleg.getProjAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityProjAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_proj(entityProjAnsprechpartner.getId());
		}
		
		EntityInterface entityTechnAnsprechpartner = getEntityPerson(sdBeleg.getTechnAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityTechnAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_techn(entityTechnAnsprechpartner.getId());
		}
		
		EntityInterface entityKaufmAnsprechpartner = getEntityPerson(sdBeleg.getKaufmAnsprechpartner(), datencontainer, entityFillerInterface); 
		if(entityKaufmAnsprechpartner != null) {
			entity.setPerson_ansprechpartner_kaufm(entityKaufmAnsprechpartner.getId());
		}

		return insertRow(entity, sdBeleg, entityFillerInterface);
	}

	/**
	 * speichert Kosten eines Projektelements (Projekt)
	 *
	 */
	public static EntityInterface getEntityProjektKosten(ProjektElement projektElement, KostenTyp typ, BuchungsPeriode buchungsPeriode, Double kosten, Double kostenKumuliert,
			Duration stunden, Duration stundenKumuliert,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {

		// One row per project element, cost type and booking period, built from figures the caller
		// has already computed; the booking period and the type are dereferenced and must be
		// non-null.
		if(projektElement == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityProjektKosten.class)) != null) {
			return tempEntity;
		}


		EntityProjektKosten entity = new EntityProjektKosten();

		entity.setJahr(buchungsPeriode.getJahr());
		entity.setMonat(buchungsPeriode.getMonat());

		// Costs are rounded with DoubleUtils.round; hours arrive as Durations and are converted to
		// decimal hours before rounding, and a null duration stores null.
		entity.setKosten(DoubleUtils.round(kosten));
		entity.setKosten_kumuliert(DoubleUtils.round(kostenKumuliert));

		entity.setStunden(stunden == null ? null : DoubleUtils.round(Double.valueOf(stunden.getStundenDezimal())));
		entity.setStunden_kumuliert(stundenKumuliert == null ? null : DoubleUtils.round(Double.valueOf(stundenKumuliert.getStundenDezimal())));

		// The element's project row is ensured so projectelement_id can reference it.
		EntityInterface entityProjekt = getEntityProjekt(projektElement, datencontainer, entityFillerInterface);

		entity.setProjectelement_id(entityProjekt.getId());

		// The cost type is stored by its enum name.
		entity.setTyp(typ.name());

		return insertRow(entity, null, entityFillerInterface);
	}

	/**
	 * speichert die Effizenz und OTD fuer den DLV
	 *
	 */
	public static EntityInterface getEntityKpiEffOtd(Date date, int count, int countCompleted, int bookedhours, int bookedhourscompleted,
			int efficiencycount, int efficiencycountcompleted, int otdcount, int otdcountcompleted,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityKpiEffOtd.class)) != null) {
			return tempEntity;
		}

		EntityKpiEffOtd entity = new EntityKpiEffOtd();


		// All nine figures arrive precomputed from the caller; this method only copies them into
		// one row and writes it without a source object.
		entity.setDatum(date);
		entity.setCount(count);
		entity.setCountcompleted(countCompleted);
		entity.setBookedhours(bookedhours);
		entity.setBookedhourscompleted(bookedhourscompleted);
		entity.setEfficiencycount(efficiencycount);
		entity.setEfficiencycountcompleted(efficiencycountcompleted);
		entity.setOtdcount(otdcount);
		entity.setOtdcountcompleted(otdcountcompleted);

		return insertRow(entity, null, entityFillerInterface);
	}

	/**
	 * speichert die Projektuntertypen fuer den DLV
	 *
	 */
	public static EntityInterface getEntityKpiProjektuntertypcount(EntityFillerInterface entityFillerInterface, String typname, long count) {
		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityKpiProjektuntertypCount.class)) != null) {
			return tempEntity;
		}

		// Stores one subtype name with its count as supplied by the caller; it takes the interface
		// as its first parameter and has no null check on the name.
		EntityKpiProjektuntertypCount entityKpiProjektuntertypCount = new EntityKpiProjektuntertypCount();

		entityKpiProjektuntertypCount.setName(typname);
		entityKpiProjektuntertypCount.setCount(count);

		return insertRow(entityKpiProjektuntertypCount, null, entityFillerInterface);
	}


	/**
	 * speichert eine Ressource (Arbeitspaket_Person-Zuordnung oder APZuordnungTeam)
	 *
	 */
	public static EntityInterface getEntityRessource(IAbstractAPZuordnung apZuordnung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(apZuordnung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, apZuordnung, EntityRessource.class)) != null) {
			return tempEntity;
		}

		EntityRessource entity = new EntityRessource();

		// name starts as the assignment's own name and is replaced below for team and person
		// assignments; skill assignments keep it.
		entity.setName(apZuordnung.getName());
		entity.setNumber(apZuordnung.getProjektKnotenNummer());

		// The work package row is written before the resource so parent_work_package can point at
		// it.
		EntityInterface entityArbeitspaket = getEntityArbeitspaket(apZuordnung.getArbeitspaket(), datencontainer, entityFillerInterface);
		entity.setParent_work_package(entityArbeitspaket == null ? null : entityArbeitspaket.getId());

		// For team assignments the name becomes the team row's name and the activity is taken from
		// the assignment itself.
		if(apZuordnung instanceof APZuordnungTeam apZuordnungTeam) {
			EntityTeam entityTeam = (EntityTeam) getEntityTeam(apZuordnungTeam.getTeam(), datencontainer, entityFillerInterface);
			entity.setName(entityTeam.getName());
			entity.setTeam(entityTeam == null ? null : entityTeam.getId());
			entity.setActivity_name(apZuordnungTeam.getActivity() == null ? null : apZuordnungTeam.getActivity().getName());
		} else if (apZuordnung instanceof APZuordnungPerson apZuordnungPerson ) {
			// For person assignments the name is surname, comma and first name, so surname A and
			// first name B give A, B. The activity is the assignment's own; without one it falls
			// back to the person's activity for a newly created DateUtil, and is null if that is
			// missing too.
			EntityPerson entityPerson = (EntityPerson) getEntityPerson(apZuordnungPerson.getPerson_2(), datencontainer, entityFillerInterface);
			entity.setName(entityPerson.getSurname() + ", " + entityPerson.getFirst_name());
			entity.setPerson(entityPerson == null ? null : entityPerson.getId());
			entity.setActivity_name(apZuordnungPerson.getActivity() == null ?
					(apZuordnungPerson.getPerson_2().getActivity(new DateUtil()) == null ? null : apZuordnungPerson.getPerson_2().getActivity(new DateUtil()).getName())
					: apZuordnungPerson.getActivity().getName());
		} else if (apZuordnung instanceof APZuordnungSkills) {
			// Skill assignments are only logged; the row is still written with the shared date,
			// status and hour fields but without person or team.
			log.warn("APZuordnungSkills können noch nicht als Ressource zugewiesen werden ...");
		}

		entity.setStart_date(apZuordnung.getRealDatumStart());
		entity.setEnd_date(apZuordnung.getRealDatumEnde());

		// Status and hour columns mirror those of work packages: names and decimal hours, null
		// when the source value is missing.
		entity.setStatus(apZuordnung.getAPStatus() == null ? null : apZuordnung.getAPStatus().getName());

		entity.setCurrent_plan(apZuordnung.getPlanStunden() == null ? null : apZuordnung.getPlanStunden().getStundenDezimal());
		entity.setAccomplished(apZuordnung.getIstStunden() == null ? null : apZuordnung.getIstStunden().getStundenDezimal());
		entity.setStill_to_accomplish(apZuordnung.getNochZuLeistenStunden() == null ? null : apZuordnung.getNochZuLeistenStunden().getStundenDezimal());
		entity.setDegree_of_completion(apZuordnung.getFortschrittStunden());
		// no_plan and overbooked come from the assignment's own flags.
		entity.setNo_plan(apZuordnung.isKeinPlanStunden());
		entity.setOverbooked(apZuordnung.isUeberbuchtStunden());

		return insertRow(entity, apZuordnung, entityFillerInterface);
	}

	/**
	 * speichert eine Ressource (Liefer und Leistungsart_Person-Zuordnung)
	 *
	 */
	public static EntityInterface getEntityRessource(XPersonXProjektLieferLeistungsart zuordnung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(zuordnung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, zuordnung, EntityRessource.class)) != null) {
			return tempEntity;
		}

		// The delivery-and-service-type row and the person row are obtained first; both must be
		// non-null, since their ids are read below without a check.
		EntityInterface entityLieferUndLeistungsart = getEntityLieferUndLeistungsart(zuordnung.getXProjektLieferLeistungsart(), datencontainer, entityFillerInterface);
		EntityInterface entityPerson = getEntityPerson(zuordnung.getPerson_2(), datencontainer, entityFillerInterface);

		EntityRessource entity = new EntityRessource();

		// The resource name is the person's name, and the number is the assignment's project node
		// number.
		entity.setName(zuordnung.getPerson_2().getName());
		entity.setNumber(zuordnung.getProjektKnotenNummer());

		// These resources hang under a delivery and service type instead of a work package, so
		// work package, team, activity, status and no_plan are set to null.
		entity.setParent_work_package(null);
		entity.setParent_liefer_und_leistungsart(entityLieferUndLeistungsart.getId());
		entity.setPerson(entityPerson.getId());
		entity.setTeam(null);
		entity.setActivity_name(null);

		entity.setStart_date(zuordnung.getRealDatumStart());
		entity.setEnd_date(zuordnung.getRealDatumEnde());

		entity.setStatus(null);

		entity.setCurrent_plan(zuordnung.getPlanStunden() == null ? null : zuordnung.getPlanStunden().getStundenDezimal());
		entity.setAccomplished(zuordnung.getIstStunden() == null ? null : zuordnung.getIstStunden().getStundenDezimal());
		entity.setStill_to_accomplish(zuordnung.getNochZuLeistenStunden() == null ? null : zuordnung.getNochZuLeistenStunden().getStundenDezimal());
		entity.setDegree_of_completion(zuordnung.getFortschrittStunden());
		entity.setNo_plan(null);
		entity.setOverbooked(zuordnung.isUeberbuchtStunden());

		return insertRow(entity, zuordnung, entityFillerInterface);
	}


	/**
	 * speichert eine Ressource (Liefer und Leistungsart_Team-Zuordnung)
	 *
	 */
	public static EntityInterface getEntityRessource(XTeamXProjektLieferLeistungsart zuordnung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(zuordnung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, zuordnung, EntityRessource.class)) != null) {
			return tempEntity;
		}

		// Same as the person variant, but with the team row obtained first; both it and the
		// delivery type row must exist.
		EntityInterface entityLieferUndLeistungsart = getEntityLieferUndLeistungsart(zuordnung.getXProjektLieferLeistungsart(), datencontainer, entityFillerInterface);
		EntityInterface entityTeam = getEntityTeam(zuordnung.getTeam(), datencontainer, entityFillerInterface);

		EntityRessource entity = new EntityRessource();

		entity.setName(zuordnung.getTeam().getName());
		entity.setNumber(zuordnung.getProjektKnotenNummer());

		// Only the delivery type and team links are filled; work package, person, activity, status
		// and no_plan are null.
		entity.setParent_work_package(null);
		entity.setParent_liefer_und_leistungsart(entityLieferUndLeistungsart.getId());
		entity.setPerson(null);
		entity.setTeam(entityTeam.getId());
		entity.setActivity_name(null);

		entity.setStart_date(zuordnung.getRealDatumStart());
		entity.setEnd_date(zuordnung.getRealDatumEnde());

		entity.setStatus(null);

		entity.setCurrent_plan(zuordnung.getPlanStunden() == null ? null : zuordnung.getPlanStunden().getStundenDezimal());
		entity.setAccomplished(zuordnung.getIstStunden() == null ? null : zuordnung.getIstStunden().getStundenDezimal());
		entity.setStill_to_accomplish(zuordnung.getNochZuLeistenStunden() == null ? null : zuordnung.getNochZuLeistenStunden().getStundenDezimal());
		entity.setDegree_of_completion(zuordnung.getFortschrittStunden());
		entity.setNo_plan(null);
		entity.setOverbooked(zuordnung.isUeberbuchtStunden());

		return insertRow(entity, zuordnung, entityFillerInterface);
	}

	/**
	 * speichert Arbeitspakete
	 *
	 */
	public static EntityInterface getEntityArbeitspaket(Arbeitspaket arbeitspaket, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(arbeitspaket == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, arbeitspaket, EntityArbeitspaket.class)) != null) {
			return tempEntity;
		}

		EntityArbeitspaket entity = new EntityArbeitspaket();

		entity.setName(arbeitspaket.getName());
		// The number is stored as text by string concatenation, so a numeric 7 becomes the string
		// 7.
		entity.setNumber(""+arbeitspaket.getNummer());
		entity.setNumber_complete(arbeitspaket.getNummerFull());


		// The responsible person and the parent project are converted first so their ids can be
		// referenced.
		EntityInterface entityPerson = getEntityPerson(arbeitspaket.getAPVerantwortlicher(), datencontainer, entityFillerInterface);

		entity.setWork_package_responsible_person(entityPerson == null ? null : entityPerson.getId());
		EntityInterface entityProjekt = getEntityProjekt(arbeitspaket.getProjektElement(), datencontainer, entityFillerInterface);
		entity.setParent_project(entityProjekt == null ? null : entityProjekt.getId());

		entity.setStart_date(arbeitspaket.getRealDatumStart());
		entity.setEnd_date(arbeitspaket.getRealDatumEnde());

		entity.setStatus(arbeitspaket.getStatus() == null ? null : arbeitspaket.getStatus().getName());

		entity.setCurrent_plan(arbeitspaket.getPlanStunden() == null ? null : arbeitspaket.getPlanStunden().getStundenDezimal());
		entity.setAccomplished(arbeitspaket.getIstStunden() == null ? null : arbeitspaket.getIstStunden().getStundenDezimal());
		entity.setStill_to_accomplish(arbeitspaket.getNochZuLeistenStunden() == null ? null : arbeitspaket.getNochZuLeistenStunden().getStundenDezimal());
		entity.setDegree_of_completion(arbeitspaket.getFortschrittStunden());
		entity.setNo_plan(arbeitspaket.getIstKeinPlan());
		entity.setOverbooked(arbeitspaket.isUeberbuchtStunden());
		entity.setBeschreibung(arbeitspaket.getBeschreibung());

		// erp_status is buchbar only when the project element is not closed and is bookable,
		// otherwise nichtbuchbar; the element must be non-null here.
		if(!arbeitspaket.getProjektElement().isAbgeschlossen() && arbeitspaket.getProjektElement().getIsbuchbar()) {
			entity.setErp_status("buchbar");
		} else {
			entity.setErp_status("nichtbuchbar");
		}

		return insertRow(entity, arbeitspaket, entityFillerInterface);
	}

	/**
	 * speichert private Daten zu einer Person
	 *
	 */
	public static EntityInterface getEntityPersonPrivat(Person person, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(person == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, person, EntityPersonPrivat.class)) != null) {
			return tempEntity;
		}

		EntityPersonPrivat entity = new EntityPersonPrivat();


		// Copies salutation, names and private birthday; the row is keyed by EntityPersonPrivat,
		// separate from the EntityPerson row of the same person.
		entity.setSalutation(person.getSalutation() == null ? null : person.getSalutation().getName());

		entity.setFirst_name(person.getFirstname());
		entity.setSurname(person.getSurname());
		entity.setEmail_address("TODO: private e-mail => "+entity.getId());
		entity.setTelephone_number("TODO: private festnetznummer => "+entity.getId());
		entity.setCell_phone_number("TODO: private mobiltelefonnummer => "+entity.getId());
		entity.setFax_number("TODO: private faxnummer => "+entity.getId());

		entity.setBirthday(person.getPrivateBirthday());


		return insertRow(entity, person, entityFillerInterface);
	}

	/**
	 * speichert ein Team
	 *
	 */
	public static EntityInterface getEntityTeam(Team team, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(team == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, team, EntityTeam.class)) != null) {
			return tempEntity;
		}

		EntityTeam entity = new EntityTeam();

		// Team name and short token are copied together with the hidden and external flags.
		entity.setName(team.getName());
		entity.setToken(team.getTeamKurzzeichen());

		entity.setHidden(team.getHidden());
		entity.setExternal(team.getExternal());

		return insertRow(entity, team, entityFillerInterface);
	}


	/**
	 *
	 * speichert eine Firma
	 */
	public static EntityInterface getEntityFirma(Company company, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(company == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, company, EntityFirma.class)) != null) {
			return tempEntity;
		}

		EntityFirma entity = new EntityFirma();

		// Customer and supplier numbers are copied alongside name, description and e-mail domain.
		entity.setName(company.getName());
		entity.setDescription(company.getBeschreibung());
		entity.setEmail_domain(company.getEmailDomain());

		entity.setCustomer_number(company.getKundennummer());
		entity.setSupplier_number(company.getLieferantennummer());

		return insertRow(entity, company, entityFillerInterface);
	}

	/**
	 * speichert die Auslastung der Mitarbeiter
	 *
	 */
	public static EntityInterface getEntityKPIUtilization(Team team, int headcount, int month, int year, double utilization, double hoursBooked, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityKPIUtilization.class)) != null) {
			return tempEntity;
		}

		// No null guard on the inputs; the team must yield a row, since its id is read without a
		// check.
		EntityKPIUtilization entity = new EntityKPIUtilization();

		entity.setHeadcount(headcount);
		entity.setHoursBooked(hoursBooked);
		entity.setMonth(month);
		entity.setYear(year);
		entity.setUtilization(utilization);
		entity.setTeam((getEntityTeam(team, datencontainer, entityFillerInterface)).getId());

		return insertRow(entity, null, entityFillerInterface);
	}


	/**
	 *
	 * speichert einen Arbeitsvertrag
	 */
	public static EntityInterface getEntityWorkcontract(Workcontract workcontract,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {
		if(workcontract == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, workcontract, EntityWorkcontract.class)) != null) {
			return tempEntity;
		}

		EntityWorkcontract entityWorkcontract = new EntityWorkcontract();

		// The person status name is set only when the contract has one.
		PersonenStatus personenStatus = workcontract.getPersonenStatus();
		if(personenStatus != null) {
			entityWorkcontract.setZusatzZumStatus(personenStatus.getName());
		}
		entityWorkcontract.setValidFrom(workcontract.getValidFrom());
		entityWorkcontract.setValidTo(workcontract.getValidTo());

		// The contract's person must yield a row, since its id is read without a null check.
		entityWorkcontract.setPerson_id((getEntityPerson(workcontract.getPerson_2(), datencontainer, entityFillerInterface)).getId());
		return insertRow(entityWorkcontract, workcontract, entityFillerInterface);
	}

	/**
	 *
	 * speichert Zusatzfelder (ZFE)
	 *
	 */
	public static EntityInterface getEntityZusatzfeldWert(ZfeKonkreterWert wert ,AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {
		if(wert == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, wert, EntityZusatzfeldWert.class)) != null) {
			return tempEntity;
		}

		EntityZusatzfeldWert entity = new EntityZusatzfeldWert();

		// All five typed value columns are copied regardless of the field's data type, so each
		// keeps whatever the value object returns for it.
		entity.setName(wert.getZfeZusatzfeld().getName());
		entity.setDate(wert.getDatum());
		entity.setBoolescher_wert(wert.getWahrOderFalsch());
		entity.setGanze_zahl(wert.getGanzeZahl());
		entity.setGleitkomma_zahl(wert.getKommaZahl());
		entity.setText(wert.getText());

		// object_id is filled only when the explicit object is a Person; any other owner leaves it
		// unset.
		if (wert.getZfeExplizitesObjekt() instanceof Person) {
			EntityPerson entityPerson = (EntityPerson) getEntityPerson((Person) wert.getZfeExplizitesObjekt(), datencontainer, entityFillerInterface);
			entity.setObject_id(entityPerson.getId());
		}

		return insertRow(entity, wert, entityFillerInterface);
	}

	/**
	 * speichert den Zusatzfeldwert
	 *
	 */
	@SuppressWarnings("deprecation")
	public static EntityInterface getEntityZusatzfeldWert(PersistentAdmileoObject referenzObjekt, ZfeZusatzfeld zusatzfeld,AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityZusatzfeldWert.class)) != null) {
			return tempEntity;
		}


		EntityZusatzfeldWert entity = new EntityZusatzfeldWert();

		// Writes a field's default value for an object: the current data type selects the single
		// default that is copied, so a GanzeZahl field sets only ganze_zahl from its default
		// integer. Any other data type leaves all value columns unset.
		entity.setName(zusatzfeld.getName());

		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			entity.setDate(zusatzfeld.getStandardwertDatum());
		}else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
			entity.setGanze_zahl(zusatzfeld.getStandardwertGanzeZahl());
		}else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
			entity.setGleitkomma_zahl(zusatzfeld.getStandardwertKommaZahl());
		}else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
			entity.setText(zusatzfeld.getStandardwertText());
		}else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
			entity.setBoolescher_wert(zusatzfeld.getStandardwertWahrOderFalsch());
		}

		// As in the other overload, object_id is set only for a Person; the row is written without
		// a source object.
		if (referenzObjekt instanceof Person) {
			EntityPerson entityPerson = (EntityPerson) getEntityPerson((Person) referenzObjekt, datencontainer, entityFillerInterface);
			entity.setObject_id(entityPerson.getId());
		}

		return insertRow(entity, null, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Dokumentenkategorien
	 */
	public static EntityInterface getEntityDokumentenkategorie(Dokumentenkategorie dokumentenkategorie,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {
		if(dokumentenkategorie == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, dokumentenkategorie, EntityDokumentenkategorie.class)) != null) {
			return tempEntity;
		}

		EntityDokumentenkategorie entity = new EntityDokumentenkategorie();

		// Only the category name is stored.
		entity.setName(dokumentenkategorie.getName());


		return insertRow(entity, dokumentenkategorie, entityFillerInterface);
	}

	/**
	 *
	 * speichert die Dokumente
	 */
	public static EntityInterface getEntityDokument(Dokument dokument,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {
		if(dokument == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, dokument, EntityDokument.class)) != null) {
			return tempEntity;
		}

		EntityDokument entity = new EntityDokument();

		entity.setName(dokument.getName());
		entity.setDescription(dokument.getBeschreibung());
		entity.setKeywords(dokument.getSchlagworte());
		entity.setCreation_date(dokument.getErstellungsDatum());
		entity.setDocumentnumber(dokument.getDokumentnummer());


		// The category row is written first and must exist, because its id is read without a
		// check.
		EntityInterface entityDokumentenkategorie = getEntityDokumentenkategorie(dokument.getDokumentenkategorie(), datencontainer, entityFillerInterface);
		entity.setDocument_category_id(entityDokumentenkategorie.getId());


		// reference_object_id is the document's raw refId, not the id of any report row.
		entity.setReference_object_id(dokument.getRefId());

		return insertRow(entity, dokument, entityFillerInterface);
	}

	/**
	 *
	 * speichert die DokumentenVersionen
	 */
	public static EntityInterface getEntityDokumentVersion(DokumentVersion dokumentVersion,
			AbstractDatencotainer<?> datencontainer, EntityFillerInterface entityFillerInterface) {
		if(dokumentVersion == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, dokumentVersion, EntityDokumentVersion.class)) != null) {
			return tempEntity;
		}

		EntityDokumentVersion entity = new EntityDokumentVersion();

		// Checksum, comment, date, size, suffix and version number are copied unchanged.
		entity.setChecksum(dokumentVersion.getChecksum());
		entity.setComment(dokumentVersion.getKommentar());
		entity.setCreation_date(dokumentVersion.getDatum());
		entity.setSize(dokumentVersion.getSize());
		entity.setSuffix(dokumentVersion.getSuffix());
		entity.setVersion_number(dokumentVersion.getVersionsnummer());

		// The document and the person of the version are converted first; both must yield rows, as
		// their ids are read without a check.
		EntityInterface entityDokument = getEntityDokument(dokumentVersion.getDokument(), datencontainer, entityFillerInterface);
		entity.setDocument_id(entityDokument.getId());

		EntityPerson entityPerson = (EntityPerson) getEntityPerson(dokumentVersion.getPerson_2(), datencontainer, entityFillerInterface);
		entity.setPerson_id(entityPerson.getId());

		return insertRow(entity, dokumentVersion, entityFillerInterface);
	}

	/**
	 * speichert viele Kennzahlen zu einem Projekt (projektElement)
	 *
	 */
	public static EntityInterface getEntityDienstleistungsUebersicht(ProjektElement projektElement, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(projektElement == null) {
			return null;
		}

		// Keyed by EntityDienstleistungsUebersicht, so one project element can have this overview
		// row as well as its EntityProjekt row; the latter is ensured first and linked through
		// project_element.
		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, projektElement, EntityDienstleistungsUebersicht.class)) != null) {
			return tempEntity;
		}


		EntityDienstleistungsUebersicht entity = new EntityDienstleistungsUebersicht();

		EntityInterface entityProjekt = getEntityProjekt(projektElement, datencontainer, entityFillerInterface);
		DLUebersichtDataElement dataElement = projektElement.getDLUebersicht();

		entity.setProject_element(entityProjekt.getId());
		// Every hour figure of the overview is a Duration converted to decimal hours and must be
		// non-null; the planning quality, percentage and cost figures further down are copied
		// unconverted.
		entity.setPlanned_working_effort(dataElement.getPlanstunden().getStundenDezimal());
		entity.setTemporary_planned_working_effort(dataElement.getErsatzplanstunden().getStundenDezimal());
		entity.setLeading_planned_working_effort(dataElement.getFuehrendePlanstunden().getStundenDezimal());
		entity.setLeading_temporary_planned_working_effort(dataElement.getFuehrendeErsatzplanstunden().getStundenDezimal());
		entity.setAdjustment_actual_working_effort(dataElement.getPlankorrektur().getStundenDezimal());
		entity.setEffective_working_effort(dataElement.getEffektivePlanstunden().getStundenDezimal());
		entity.setDelta_effective_working_effort__planned_working_effort(dataElement.getPlanstundenAbweichung().getStundenDezimal());

		entity.setDistributed_effective_working_effort_to_work_packages(dataElement.getBisherVerplantAp().getStundenDezimal());
		entity.setStill_to_be_distributed_effective_working_effort_to_work_packages(dataElement.getNochPlanbarAp().getStundenDezimal());
		entity.setQuality_of_planning_work_packages(dataElement.getPlanungsgueteAp());

		entity.setDistributed_effective_working_effort_to_ressources(dataElement.getBisherVerplantRes().getStundenDezimal());
		entity.setStill_to_be_distributed_effective_working_effort_to_ressources(dataElement.getNochPlanbarRes().getStundenDezimal());
		entity.setQuality_of_planning_ressources(dataElement.getPlanungsgueteRes());

		entity.setActual_working_effort_admileo_intern(dataElement.getGeleistetIntern().getStundenDezimal());
		entity.setActual_working_effort_admileo_extern(dataElement.getGeleistetExtern().getStundenDezimal());
		entity.setActual_working_effort_admileo(dataElement.getGeleistetAdmileo().getStundenDezimal());
		entity.setStill_to_be_accomplished_working_effort(dataElement.getNochZuLeisten().getStundenDezimal());

		entity.setTransfered_working_effort_erp(dataElement.getErfasstErp().getStundenDezimal());
		entity.setStill_to_be_transfered_working_effort_erp(dataElement.getNochZuUebertragendeStundenAnErp().getStundenDezimal());
		entity.setActual_working_effort_erp(dataElement.getGeleistetErp().getStundenDezimal());
		entity.setDelta_actual_working_effort_admileo__actual_working_effort_erp(dataElement.getAdbeichungAdmileoErp().getStundenDezimal());

		entity.setPercent_complete_admileo(dataElement.getFgAdmileo());
		entity.setPercent_complete_erp(dataElement.getFgErp());
		entity.setPercent_complete_work_pagages(dataElement.getFgAp());
		entity.setPercent_complete_ressources(dataElement.getFgRes());

		entity.setPlanned_costs(dataElement.getPlankosten());
		entity.setPlanned_hourly_rate(dataElement.getStundensatzPlan());
		entity.setActual_costs(dataElement.getKosten());
		entity.setActual_hourly_rate(dataElement.getStundensatzIst());
		entity.setDelta_planned_costs__actual_costs(dataElement.getPlankostenAbweichung());

		entity.setStill_to_be_transfered_costs_erp(dataElement.getNochZuUebertragendeKostenAnErp());
		entity.setStill_to_be_accomplished_costs(dataElement.getNochAnfallendeKosten());
		entity.setEstimated_final_costs(dataElement.getZuErwartendeEndkosten());
		entity.setDelta_estimated_final_costs__planned_costs(dataElement.getEndkostenAbweichung());


		return insertRow(entity, projektElement, entityFillerInterface);
	}

	/**
	 * speichert eine Liefer und Leistungsart (XProjektLieferLeistungsart)
	 *
	 */
	public static EntityInterface getEntityLieferUndLeistungsart(XProjektLieferLeistungsart lieferUndLeistungsart, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(lieferUndLeistungsart == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, lieferUndLeistungsart, EntityLieferUndLeistungsart.class)) != null) {
			return tempEntity;
		}

		// The parent project comes from the element the delivery type belongs to; the root project
		// is resolved only when getParent is itself a ProjektElement, otherwise root_project stays
		// unset.
		EntityInterface entityParentProjekt = getEntityProjekt(lieferUndLeistungsart.getProjektElement(), datencontainer, entityFillerInterface);
		EntityProjekt entityRootProjekt = null;
		if(lieferUndLeistungsart.getParent() instanceof ProjektElement pse) {
			entityRootProjekt = (EntityProjekt) getEntityProjekt(pse.getRootElement(), datencontainer, entityFillerInterface);
		}

		EntityLieferUndLeistungsart entity = new EntityLieferUndLeistungsart();

		entity.setName(lieferUndLeistungsart.getBezeichnung());
		entity.setNumber(lieferUndLeistungsart.getNummer());
		// number_complete joins the project's full number and the own number with a dot, so 10.2
		// and 3 give 10.2.3.
		entity.setNumber_complete(lieferUndLeistungsart.getProjektElement().getProjektNummerFull()+ "." + lieferUndLeistungsart.getNummer());

		entity.setTyp(lieferUndLeistungsart.getLieferLeistungsart().getName());
		entity.setParent_project(entityParentProjekt.getId());
		if(entityRootProjekt != null) {
			entity.setRoot_project(entityRootProjekt.getId());
		}
		entity.setStart_date(lieferUndLeistungsart.getRealDatumStart());
		entity.setEnd_date(lieferUndLeistungsart.getRealDatumEnde());
		// The plan sum must be non-null; it is stored in decimal hours.
		entity.setCurrent_plan(lieferUndLeistungsart.getSummePlanstunden().getStundenDezimal());

		// The status is that of the owning project element, resolved through the DataServer.
		entity.setStatus(lieferUndLeistungsart.getProjektElement().getStatus().getName(entityFillerInterface.getDataServer()));
		return insertRow(entity, lieferUndLeistungsart, entityFillerInterface);
	}



	/**
	 * speichert ein Fertigungsverfahren (WERKZEUGE)
	 *
	 */
	public static EntityInterface getEntityFertigungsverfahren(Fertigungsverfahren fertigungsverfahren, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(fertigungsverfahren == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, fertigungsverfahren, EntityFertigungsverfahren.class)) != null) {
			return tempEntity;
		}

		EntityFertigungsverfahren entity = new EntityFertigungsverfahren();

		entity.setName(fertigungsverfahren.getName());

		entity.setBeschreibung(fertigungsverfahren.getBeschreibung());
		entity.setSpezifikation(fertigungsverfahren.getSpezifikation());
		// The prioritisation enum is stored by name, null when missing.
		entity.setPlanstundenpriorisierung(fertigungsverfahren.getPlanstundenpriorisierungEnum() == null ? null : fertigungsverfahren.getPlanstundenpriorisierungEnum().name());
		entity.setColors_as_string(fertigungsverfahren.getColorAsString());
		entity.setPufferzeit(fertigungsverfahren.getPufferzeit());
		entity.setIs_zusammenhaengend_zu_erledigen(fertigungsverfahren.getIsZusammenhaengendZuErledigen());

		return insertRow(entity, fertigungsverfahren, entityFillerInterface);
	}


	/**
	 * speichert ein WerkzeugProjektelement (WERKZEUGE)
	 *
	 */
	public static EntityInterface getEntityWerkzeugProjektelement(WerkzeugProjektelement werkzeugeinzelteil, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(werkzeugeinzelteil == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, werkzeugeinzelteil, EntityWerkzeugProjektelement.class)) != null) {
			return tempEntity;
		}

		// The parent tool element is converted recursively before this one, so the whole chain up
		// to the topmost element is written parent-first; the manufacturing process, resource
		// person and editor rows are also obtained up front.
		EntityInterface entityParentWerkzeugProjektelement = getEntityWerkzeugProjektelement(werkzeugeinzelteil.getWerkzeugProjektelementParent(), datencontainer, entityFillerInterface);
		EntityInterface entityFertigungsverfahren = getEntityFertigungsverfahren(werkzeugeinzelteil.getFertigungsverfahren(), datencontainer, entityFillerInterface);
		// The resource person is cast to Person, so it must be a Person or null.
		EntityInterface entityRessourcePerson = getEntityPerson((Person) werkzeugeinzelteil.getRessourcePerson(), datencontainer, entityFillerInterface);
		EntityInterface entityBearbeiter = getEntityPerson(werkzeugeinzelteil.getBearbeiter(), datencontainer, entityFillerInterface);


		EntityWerkzeugProjektelement entity = new EntityWerkzeugProjektelement();

		entity.setName(werkzeugeinzelteil.getName());

		entity.setBeschreibung(werkzeugeinzelteil.getBeschreibung());
		// Enum columns are stored twice: the enum name as key and a display name passed through
		// getTranslator, which creates a new translator on each of its three calls in this method.
		entity.setWerkzeug_projektelement_typ(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum() == null ? null : werkzeugeinzelteil.getWerkzeugProjektelementTypEnum().name());
		entity.setWerkzeug_projektelement_typ_name(getTranslator(entityFillerInterface).translate(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum() == null ? null : werkzeugeinzelteil.getWerkzeugProjektelementTypEnum().getName()));
		entity.setNummer(werkzeugeinzelteil.getNummer());

		entity.setWerkzeug_projektelement_parent_id(entityParentWerkzeugProjektelement == null ? null : entityParentWerkzeugProjektelement.getId());
		entity.setFertigungsverfahren_id(entityFertigungsverfahren == null ? null : entityFertigungsverfahren.getId());

		entity.setReihenfolge(werkzeugeinzelteil.getReihenfolge());

		entity.setPlan_werkzeug(werkzeugeinzelteil.getPlanWerkzeug());
		entity.setPlan_mitarbeiter(werkzeugeinzelteil.getPlanMitarbeiter());
		entity.setPlan_maschine(werkzeugeinzelteil.getPlanMaschine());
		entity.setOffset_am_starttag_plan(werkzeugeinzelteil.getOffsetAmStarttagPlan());
		entity.setPufferzeit(werkzeugeinzelteil.getPufferzeit());

		entity.setIst_werkzeug(werkzeugeinzelteil.getIstWerkzeug());
		entity.setIst_mitarbeiter(werkzeugeinzelteil.getIstMitarbeiter());
		entity.setIst_maschine(werkzeugeinzelteil.getIstMaschine());
		entity.setOffset_am_starttag_ist(werkzeugeinzelteil.getOffsetAmStarttagIst());

		entity.setStartdatum_plan(werkzeugeinzelteil.getStartdatumPlan());
		entity.setFertigstellungstermin(werkzeugeinzelteil.getFertigstellungstermin());
		entity.setRessource_person_id(entityRessourcePerson == null ? null : entityRessourcePerson.getId());
		entity.setFertigstellungsstatus(werkzeugeinzelteil.getFertigstellungsstatusEnum() == null ? null : werkzeugeinzelteil.getFertigstellungsstatusEnum().name());
		entity.setFertigstellungsstatus_name(getTranslator(entityFillerInterface).translate(werkzeugeinzelteil.getFertigstellungsstatusEnum() == null ? null : werkzeugeinzelteil.getFertigstellungsstatusEnum().getName()));

		entity.setStartdatum_ist(werkzeugeinzelteil.getStartdatumIst());
		entity.setEnddatum_ist(werkzeugeinzelteil.getEnddatumIst());
		entity.setOffset_am_endtag_ist(werkzeugeinzelteil.getOffsetAmEndtagIst());
		entity.setIs_plan_uebernehmen(werkzeugeinzelteil.getIsPlanUebernehmen());

		entity.setEnddatum_plan(werkzeugeinzelteil.getEnddatumPlan());
		entity.setPlan_pro_tag(werkzeugeinzelteil.getPlanProTag());

		// For an EINZELTEIL the equipment number comes from its planning project root, which must
		// then be non-null; every other type, including a missing one, uses the element's own
		// number.
		if(WerkzeugProjektelementTyp.EINZELTEIL.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum()))
		{
			entity.setBetriebsmittelnummer(werkzeugeinzelteil.getPlanungsprojektwurzel().getBetriebsmittelnummer());
		}
		else 
		{
			entity.setBetriebsmittelnummer(werkzeugeinzelteil.getBetriebsmittelnummer());
		}

		entity.setDokumentennummer(werkzeugeinzelteil.getDokumentennummer());
		entity.setEinheit(werkzeugeinzelteil.getEinheit());
		entity.setSach_nr(werkzeugeinzelteil.getSachNr());
		entity.setBearbeiter_id(entityBearbeiter == null ? null : entityBearbeiter.getId());
		entity.setBearbeitungsdatum(werkzeugeinzelteil.getBearbeitungsdatum());

		entity.setPosition(werkzeugeinzelteil.getPosition());
		entity.setStueck(werkzeugeinzelteil.getStueck());
		entity.setDokumentennummer_einzelteil(werkzeugeinzelteil.getDokumentennummerEinzelteil());
		entity.setWerkstoff(werkzeugeinzelteil.getWerkstoff());
		entity.setBemerkung(werkzeugeinzelteil.getBemerkung());
		entity.setBeschaffungstyp(werkzeugeinzelteil.getBeschaffungstypEnum() == null ? null : werkzeugeinzelteil.getBeschaffungstypEnum().name());
		entity.setBeschaffungstyp_name(getTranslator(entityFillerInterface).translate(werkzeugeinzelteil.getBeschaffungstypEnum() == null ? null : werkzeugeinzelteil.getBeschaffungstypEnum().getName()));
		entity.setIs_stuecklistenimport_einzelteil(werkzeugeinzelteil.getIsStuecklistenimportEinzelteil());
		entity.setLieferant_name(werkzeugeinzelteil.getLieferant() == null ? null : werkzeugeinzelteil.getLieferant().getName());
		entity.setBarcode_bild_werkzeugeinzelteil(werkzeugeinzelteil.getBarcodeBild());

		return insertRow(entity, werkzeugeinzelteil, entityFillerInterface);
	}


	/**
	 * speichert eine Systemrolle
	 *
	 */
	public static EntityInterface getEntitySystemrolle(Systemrolle systemrolle, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(systemrolle == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, systemrolle, EntitySystemrolle.class)) != null) {
			return tempEntity;
		}

		EntitySystemrolle entity = new EntitySystemrolle();

		entity.setName(systemrolle.getName());
		// A missing position is stored as -1.
		entity.setPosition(systemrolle.getPosition() == null ? -1 : systemrolle.getPosition().intValue());
		entity.setSystem_role_type(systemrolle.getSystemrollenTyp());
		// The role type enum must be non-null, since its name is read without a check.
		entity.setSystem_role_type_name(systemrolle.getSystemrollenTypEnum().getName());
		return insertRow(entity, systemrolle, entityFillerInterface);
	}

	/**
	 * speichert eine Firmenrolle
	 *
	 */
	public static EntityInterface getEntityFirmenrolle(Firmenrolle firmenrolle, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		if(firmenrolle == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, firmenrolle, EntityFirmenrolle.class)) != null) {
			return tempEntity;
		}

		EntityFirmenrolle entity = new EntityFirmenrolle();

		entity.setName(firmenrolle.getName());

		// The linked system role is converted first; system_role_id stays unset when the company
		// role has none.
		EntityInterface entitySystemrolle = getEntitySystemrolle(firmenrolle.getSystemrolle(), datencontainer, entityFillerInterface);
		if(entitySystemrolle != null) {
			entity.setSystem_role_id(entitySystemrolle.getId());
		}

		entity.setPriority(firmenrolle.getPrioritaet());
		entity.setIs_erp_role(firmenrolle.getIsErpRolle());
		entity.setIs_assignable(firmenrolle.getIsZuweisbar());

		return insertRow(entity, firmenrolle, entityFillerInterface);
	}
	
	
	/**
	 * speichert eine Rollenzuweisung
	 *
	 */
	public static EntityInterface getEntityRollenzuweisung(Person person, Firmenrolle firmenrolle, IAbstractPersistentEMPSObject object, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {
		// Needs the assigned person, the company role and the object the role applies to; if any
		// is null nothing is written and null is returned.
		if(person == null || firmenrolle == null || object == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, null, EntityRollenzuweisung.class)) != null) {
			return tempEntity;
		}

		EntityRollenzuweisung entity = new EntityRollenzuweisung();
		
		EntityInterface entityAssignedPerson = getEntityPerson(person, datencontainer, entityFillerInterface);
		if(entityAssignedPerson != null) {
			entity.setAssigned_person_id(entityAssignedPerson.getId());
		}
		
		EntityInterface entityFirmenrolle = getEntityFirmenrolle(firmenrolle, datencontainer, entityFillerInterface);
		if(entityFirmenrolle != null) {
			entity.setCompany_role_id(entityFirmenrolle.getId());
		}

		// The object is matched against Person, Team, Ordnungsknoten, ProjektElement and
		// Arbeitspaket in that order, and only the first match fills its id column; any other type
		// writes the assignment with no target column set.
		if (object instanceof  Person) {
			EntityInterface entityPerson = getEntityPerson((Person) object, datencontainer, entityFillerInterface);
			if(entityPerson != null) {
				entity.setPerson_id(entityPerson.getId());
			}
		} else if(object instanceof Team) {
			EntityInterface entityTeam = getEntityTeam((Team) object, datencontainer, entityFillerInterface);
			if(entityTeam != null) {
				entity.setTeam_id(entityTeam.getId());
			}
		} else if (object instanceof Ordnungsknoten) {
			EntityInterface entityOrdnungsknoten = getEntityOrdnungsknoten((Ordnungsknoten) object, datencontainer, entityFillerInterface);
			if(entityOrdnungsknoten != null) {
				entity.setOrder_node_id(entityOrdnungsknoten.getId());
			}
		} else if (object instanceof ProjektElement) {
			EntityInterface entityProjekt = getEntityProjekt((ProjektElement) object, datencontainer, entityFillerInterface);
			if(entityProjekt != null) {
				entity.setProject_id(entityProjekt.getId());
			}
		} else if (object instanceof Arbeitspaket) {
			EntityInterface entityArbeitspaket = getEntityArbeitspaket((Arbeitspaket) object, datencontainer, entityFillerInterface);
			if(entityArbeitspaket != null) {
				entity.setWork_package_id(entityArbeitspaket.getId());
			}
		}
		return insertRow(entity, null, entityFillerInterface);
	}
	
	
	/**
	 * speichert einen Ordnungsknoten
	 *
	 */
	public static EntityInterface getEntityOrdnungsknoten(Ordnungsknoten ordnungsknoten, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(ordnungsknoten == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, ordnungsknoten, EntityOrdnungsknoten.class)) != null) {
			return tempEntity;
		}

		EntityOrdnungsknoten entity = new EntityOrdnungsknoten();

		// Only the node name is stored.
		entity.setName(ordnungsknoten.getName());

		return insertRow(entity, ordnungsknoten, entityFillerInterface);
	}


	/**
	 * speichert Aufgabenverlauf
	 *
	 */
	public static EntityInterface getEntityPaamAufgabenverarbeitung(PaamAufgabenverarbeitung aufgabenverarbeitung, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(aufgabenverarbeitung == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, aufgabenverarbeitung, EntityAufgabenverlauf.class)) != null) {
			return tempEntity;
		}

		EntityAufgabenverlauf entity = new EntityAufgabenverlauf();

		// The task row is obtained first so the history entry can point at it; a missing task
		// leaves task_id null.
		EntityInterface entityPaamAufgabe = getEntityPaamAufgabe(aufgabenverarbeitung.getPaamAufgabe(), datencontainer, entityFillerInterface);
		entity.setTask_id(entityPaamAufgabe == null ? null : entityPaamAufgabe.getId());

		entity.setCreation_date(aufgabenverarbeitung.getErstelltAm());

		// entityPerson is reused for the creator and then the editor; each id is read right after
		// its own call.
		EntityInterface entityPerson = getEntityPerson(aufgabenverarbeitung.getErsteller(), datencontainer, entityFillerInterface);
		entity.setCreator_id(entityPerson == null ? null : entityPerson.getId());

		entityPerson = getEntityPerson(aufgabenverarbeitung.getBearbeiter(), datencontainer, entityFillerInterface);
		entity.setResponsible_id(entityPerson == null ? null : entityPerson.getId());

		// Internal and external states are stored by name, null when missing; comment type and
		// processing type are copied unchanged.
		entity.setState_internal(aufgabenverarbeitung.getPaamZustand() == null ? null : aufgabenverarbeitung.getPaamZustand().getName());
		entity.setState_external(aufgabenverarbeitung.getPaamZustandExtern() == null ? null : aufgabenverarbeitung.getPaamZustandExtern().getName());
		entity.setComment(aufgabenverarbeitung.getBeschreibung());
		entity.setComment_type(aufgabenverarbeitung.getPaamKommentartyp());
		entity.setTask_progress_type(aufgabenverarbeitung.getPaamVerarbeitungstyp());

		return insertRow(entity, aufgabenverarbeitung, entityFillerInterface);
	}
	
	
	/**
	 * speichert Anlagen
	 *
	 */
	public static EntityInterface getEntityPaamAnlage(PaamAnlage anlage, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(anlage == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, anlage, EntityAnlage.class)) != null) {
			return tempEntity;
		}

		EntityAnlage entity = new EntityAnlage();

		// Only name and description are stored.
		entity.setName(anlage.getName());
		entity.setDescription(anlage.getBeschreibung());

		return insertRow(entity, anlage, entityFillerInterface);
	}

	
	
	/**
	 * speichert Produkte
	 *
	 */
	public static EntityInterface getEntityPaamProdukt(PaamBaumelement produkt, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(produkt == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, produkt, EntityProdukt.class)) != null) {
			return tempEntity;
		}

		EntityProdukt entity = new EntityProdukt();
		entity.setNumber(""+produkt.getNummer());
		entity.setName(produkt.getName());
		entity.setDescription(produkt.getBeschreibung());

		EntityInterface entityPaamProdukt = entity;
		// A product that is its own first-level element takes root_product_id from the entity
		// being built; any other product first converts its first-level element.
		if(!(produkt.equals(produkt.getFirstLevelPaamBaumelement()))) {
			entityPaamProdukt = getEntityPaamProdukt(produkt.getFirstLevelPaamBaumelement(), datencontainer, entityFillerInterface);
		}
		entity.setRoot_product_id(entityPaamProdukt == null ? null : entityPaamProdukt.getId());

		// The parent element is converted next, so parent rows are written before the child;
		// recursion stops at a product without parent or at one already registered.
		entityPaamProdukt = getEntityPaamProdukt(produkt.getPaamBaumelement(), datencontainer, entityFillerInterface);
		entity.setParent_product_id(entityPaamProdukt == null ? null : entityPaamProdukt.getId());

		// The plant is linked through its own row, or left null without one.
		EntityInterface entityPaamAnlage = getEntityPaamAnlage(produkt.getPaamAnlage(), datencontainer, entityFillerInterface);
		entity.setPlant_id(entityPaamAnlage == null ? null : entityPaamAnlage.getId());

		return insertRow(entity, produkt, entityFillerInterface);
	}
	

	/**
	 * speichert eine PaamAufgabe
	 *
	 */
	public static EntityInterface getEntityPaamAufgabe(PaamAufgabe aufgabe, AbstractDatencotainer<?> datencontainer,
			EntityFillerInterface entityFillerInterface) {

		if(aufgabe == null) {
			return null;
		}

		EntityInterface tempEntity = null;
		if((tempEntity = isObjectAlreadyInserted(entityFillerInterface, aufgabe, EntityAufgabe.class)) != null) {
			return tempEntity;
		}

		EntityAufgabe entity = new EntityAufgabe();

		// subject is filled from getBeschreibung, not from a separate subject field.
		entity.setNumber(aufgabe.getNummer());
		entity.setSubject(aufgabe.getBeschreibung());
		entity.setCreation_date(aufgabe.getErstelltAm());

		// Initiator, creator and editor are converted in turn through the reused entityPerson
		// variable.
		EntityInterface entityPerson = getEntityPerson(aufgabe.getInitiator(), datencontainer, entityFillerInterface);
		entity.setInitiator_id(entityPerson == null ? null : entityPerson.getId());
		entityPerson = getEntityPerson(aufgabe.getErsteller(), datencontainer, entityFillerInterface);
		entity.setCreator_id(entityPerson == null ? null : entityPerson.getId());
		entityPerson = getEntityPerson(aufgabe.getBearbeiter(), datencontainer, entityFillerInterface);
		entity.setResponsible_id(entityPerson == null ? null : entityPerson.getId());

		entity.setType_of_task(aufgabe.getPaamAufgabenart() == null ? null : aufgabe.getPaamAufgabenart().getName());
		
		entity.setOccured_in_version(aufgabe.getFestgestelltInPaamVersion() == null ? null : aufgabe.getFestgestelltInPaamVersion().getName());
		entity.setVersion_for_completion(aufgabe.getBehobenInPaamVersion() == null ? null : aufgabe.getBehobenInPaamVersion().getName());
		entity.setCreation_for_completion(aufgabe.getErledigtAm());

		// Three product rows are linked: the element the task is on, the product root of that
		// element and its system packaging, each converted through getEntityPaamProdukt.
		EntityInterface entityPaamProdukt = getEntityPaamProdukt(aufgabe.getPaamBaumelement(), datencontainer, entityFillerInterface);
		entity.setProduct_module_component(entityPaamProdukt == null ? null : entityPaamProdukt.getId());
		entityPaamProdukt = getEntityPaamProdukt(aufgabe.getProduktwurzelDesPaamBaumelemets(), datencontainer, entityFillerInterface);
		entity.setProduct_root_id(entityPaamProdukt == null ? null : entityPaamProdukt.getId());
		entityPaamProdukt = getEntityPaamProdukt(aufgabe.getSystempaketierungDesPaamBaumelemets(), datencontainer, entityFillerInterface);
		entity.setSystem_package_id(entityPaamProdukt == null ? null : entityPaamProdukt.getId());

		// Plant, customer and plant location are all taken from the product element's plant.
		EntityInterface entityPaamAnlage = getEntityPaamAnlage(aufgabe.getAnlageDesPaamBaumelemnts(), datencontainer, entityFillerInterface);
		entity.setPlant_id(entityPaamAnlage == null ? null : entityPaamAnlage.getId());

		EntityInterface entityKunde = getEntityFirma(aufgabe.getKundeDerAnlageDesPaamBaumelemnts(), datencontainer, entityFillerInterface);
		entity.setCustomer_id(entityKunde == null ? null : entityKunde.getId());

		entity.setPlant_location(aufgabe.getStandortDerAnlageDesPaamBaumelemnts() == null ? null : aufgabe.getStandortDerAnlageDesPaamBaumelemnts().getName());

		entity.setEvaluation_class_internal(aufgabe.getInternePaamBewertungsklasse() == null ? null : aufgabe.getInternePaamBewertungsklasse().getName());
		entity.setEvaluation_class_external(aufgabe.getExternePaamBewertungsklasse() == null ? null : aufgabe.getExternePaamBewertungsklasse().getName());
		entity.setPriority(aufgabe.getInternePrioritaet());

		// Times are stored as absolute minutes here, unlike the decimal hours used for projects
		// and work packages; missing durations store null.
		entity.setEstimated_processing_time(aufgabe.getPlanStunden() == null ? null : aufgabe.getPlanStunden().getMinutenAbsolut());
		entity.setBooked_processing_time(aufgabe.getIstStunden() == null ? null : aufgabe.getIstStunden().getMinutenAbsolut());
		entity.setRemaining_processing_time(aufgabe.getRestStundenAsDuration() == null ? null : aufgabe.getRestStundenAsDuration().getMinutenAbsolut());

		// has_documents is true when the task has at least one document; getAllDokumente must not
		// return null.
		entity.setHas_documents(!aufgabe.getAllDokumente().isEmpty());
		
		// Workflow name and current state are set only when the workflow state and the respective
		// reference exist.
		if(aufgabe.getPaamWorkflowZustand() != null) {
			if(aufgabe.getPaamWorkflowZustand().getPaamWorkflow() != null) {
				entity.setWorkflow(aufgabe.getPaamWorkflowZustand().getPaamWorkflow().getName());
			}
			
			if(aufgabe.getPaamWorkflowZustand().getPaamZustand() != null) {
			entity.setCurrent_state(aufgabe.getPaamWorkflowZustand().getPaamZustand().getName());}
		}

		entity.setDate_of_final_state(aufgabe.getDatumDesEndzustandes());
		entity.setStart_of_edit_State(aufgabe.getStartDesBearbeitungszustandes());
		entity.setEnd_of_edit_state(aufgabe.getEndeDesBearbeitungszustandes());

		// First and last hour-booking dates are copied from the task.
		entity.setDate_of_first_hour_booking(aufgabe.getDatumErsteStundenbuchung());
		entity.setDate_of_last_hour_booking(aufgabe.getDatumLetzteStundenbuchung());

		return insertRow(entity, aufgabe, entityFillerInterface);
	}


}
