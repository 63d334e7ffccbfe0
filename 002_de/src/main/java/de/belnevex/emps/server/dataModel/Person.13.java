package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {
	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	public FreieTexte getFreieTexteProfil(ISprachen sprachen) {
		FreieTexte ftNeu = getFreieTexte(sprachen, FreieTexte.FreieTexteTyp.PROFIL);
		return ftNeu;
	}

	/**
	 * @return True, wenn die Person ein Bewerber ist
	 */
	public boolean isBewerber() {
		// Java constant 6 selects the status that the isResuemee comment calls REM. A person
		// counts as an applicant only without a team and with a status other than REM.
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, 6);
		return getTeam() == null && getBewerberStatus() != null && !bewerberStatusREM.equals(getBewerberStatus());
	}

	/**
	 * (BewerberStatus == null ODER == REM ODER war im PSM/FLM) UND
	 * ResuemeeFreigegeben UND zur Zeit nicht in der eigenen Organisation UND nicht FLM
	 * @return True, wenn Person Resueme ist
	 */
	public boolean isResuemee() {
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, 6);
		// A person who has work contracts but no current one is treated as having been in PSM/FLM.
		boolean warImPsmOderFlm = getAllWorkContract() != null && !getAllWorkContract().isEmpty()
				&& getCurrentWorkcontract() == null;
		return ((getBewerberStatus() == null || bewerberStatusREM.equals(getBewerberStatus()) || warImPsmOderFlm))
				&& this.getFreigabeResuemee() && !this.isEigeneOrgaPersonZurZeit() && !this.isFLM(getServerDate());
	}

	public boolean isEigeneOrgaPerson() {
		Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, 1);

		Company rootCompany = getRootCompany();
		Company lastCompany = getLastCompany();
		// This also counts a person who belonged to the own company through their last company,
		// even if they have no root company now.
		return (rootCompany != null && rootCompany.getCompany().equals(companyEigene)) || ( (lastCompany != null) && lastCompany.getRootCompany().getCompany().equals(companyEigene) );
	}

	public boolean isEigeneOrgaPersonZurZeit() {
		Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, 1);

		Company rootCompany = getRootCompany();
		return (rootCompany != null && rootCompany.getCompany().equals(companyEigene));
	}

	/**
	 * Ermittelt alle Personen, denen diese Person als Besitzer Zuordnungen freigegeben hat.
	 */
	public List<Person> getFreigegebenePersonenEigenerMeldeliste() {
		List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class
				, "besitzer_person_id = " + getId(), null);
		List<Person> personenList = new LinkedList<Person>();
		if(list != null) {
			for(XMeldeklassePerson xMeldeklassePerson : list) {
				if(xMeldeklassePerson.getPerson_2() != null && !personenList.contains(xMeldeklassePerson.getPerson_2())) {
					personenList.add(xMeldeklassePerson.getPerson_2());
				}
			}
		}
		return personenList;
	}

	/**
	 * Ermittelt/erstellt die Freigabe, eigene Meldungen einer MeldeKlasse für die Person p freizugeben.
	 * @throws NullPointerException Wenn p oder meldeKlasse nicht übergeben wurde
	 */
	public XMeldeklassePerson getMeldungsFreigabenAufEigene(Person p, MeldeKlasse meldeKlasse) throws NullPointerException {
		if(p == null || meldeKlasse == null) {
			throw new NullPointerException();
		}
		List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class
				, " besitzer_person_id = " + getId() + " AND person_id = " + p.getId() + " AND meldeklasse_id = " + meldeKlasse.getId(), null);
		// Returns the existing release if one exists; otherwise a new one is persisted. Each call
		// with a new combination therefore writes a row.
		if(list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return createXMeldeklassePerson(p, meldeKlasse);
		}
	}

	public List<XMeldeklassePerson> getElementeOfFreigegebenePersonEigenerMeldeliste(Person p) throws NullPointerException {
		if(p == null) {
			throw new NullPointerException();
		}
		// When p has not yet been released, a release for every message class is created and
		// persisted, rather than returning an empty list.
		if(getFreigegebenePersonenEigenerMeldeliste() != null
				&& getFreigegebenePersonenEigenerMeldeliste().contains(p)) {
			return getAll(XMeldeklassePerson.class
					, "besitzer_person_id = " + getId() + " AND person_id = " + p.getId(), null);
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldeklassePerson> list = new LinkedList<XMeldeklassePerson>();
			for(MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
				XMeldeklassePerson xmp =
						createXMeldeklassePerson(p, meldeKlasse);
				if(xmp != null) {
					list.add(xmp);
				}
			}
			return list;
		}
	}

	private XMeldeklassePerson createXMeldeklassePerson(Person p,
			MeldeKlasse meldeKlasse) throws NullPointerException {
		if(p == null || meldeKlasse == null) {
			throw new NullPointerException();
		}
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("besitzer_person_id", getId());
		m.put("meldeklasse_id", meldeKlasse.getId());
		m.put("person_id", p.getId());
		return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, m));
	}

	public List<XMeldestatusPerson> getAllAutoLoeschStatus() {
		List<XMeldestatusPerson> list = getMeldungsLoeschOptionen();
		if(list == null || list.isEmpty()) {
			// Returns null, not an empty list, when the person has no deletion options. Callers
			// must check for null.
			return null;
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
			// The result is ordered by the archivable statuses. Only options whose automatic
			// handling is enabled, meaning not manual deletion, are kept.
			List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
			for(MeldeStatus status : meldestatusList) {
				if(status != null) {
					for(XMeldestatusPerson x : list) {
						if(x != null && x.getMeldeStatus().equals(status) && !x.getManuellesLoeschen()) {
							xList.add(x);
						}
					}
				}
			}
			return xList;
		}
	}

	public List<XMeldestatusPerson> getAllAutoArchivierungsStatus() {
		List<XMeldestatusPerson> list = getMeldungsArchivOptionen();
		if(list == null || list.isEmpty()) {
			// Returns null when there are no archive options. Only options that are not marked for
			// manual archiving are kept.
			return null;
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
			List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
			for(MeldeStatus status : meldestatusList) {
				if(status != null) {
					for(XMeldestatusPerson x : list) {
						if(x != null && x.getMeldeStatus().equals(status) && !x.getManuelleArchivierung()) {
							xList.add(x);
						}
					}
				}
			}
			return xList;
		}
	}

	public void archiviereMeldungenWennNoetig() {
		// Nur auf dem Server ausführen
		if(!isServer()) {
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());
		List<XMeldestatusPerson> xList = this.getAllAutoArchivierungsStatus();

		if(xList == null || xList.isEmpty() ) {
			return;
		} else {
			for(XMeldestatusPerson x : xList) {
				if(x == null) {
					continue;
				} else {
					for(MeldeKlasse  meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
						List<XMeldungPerson> list = null;
						// Archiving modes: 1 archives by age, 2 by count surplus, 3 by both
						// separately, and 4 by the age-filtered count surplus. Any other value
						// archives nothing.
						switch(x.getArchivierungsMode()) {


							case 1:
								list = getArchivierbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 2:
								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 3:

								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								list = getArchivierbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 4:
								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								// Mode 4 applies both limits at once. Only the surplus over the
								// count that is also older than the day limit is archived, because
								// the day filter runs over the count result.
								list = getArchivierbareMeldungenByAnzahlTage(list
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;
						}
					}
				}
			}

		}
	}


	public void loescheMeldungenWennNoetig() {
		if(!isServer()) {
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());
		List<XMeldestatusPerson> xList = this.getAllAutoLoeschStatus();
		// Messages are only collected while looping. They are deleted in a single batch at the
		// end.
		List<Meldung> zuLoeschen = new ArrayList<Meldung>();
		if(xList == null || xList.isEmpty() ) {
			return;
		} else {
			for(XMeldestatusPerson x : xList) {
				if(x == null) {
					continue;
				} else {
					for(MeldeKlasse  meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
						List<XMeldungPerson> list = null;
						switch(x.getLoeschMode()) {


							case 1:
								list = getLoeschbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 2:
								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 3:

								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								list = getLoeschbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 4:
								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								// Mode 4 removes only the surplus over the count that is also old
								// enough. Mode 3, by contrast, collects both sets one after the
								// other, so a message can be added to zuLoeschen twice.
								list = getLoeschbareMeldungenByAnzahlTage(list
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;
						}
					}
				}
			}

			loescheMeldungen(zuLoeschen);

		}
	}

	private void loescheObjekte(List<? extends PersistentEMPSObject> objekte, ObjectStore os, String type)	{
		StringBuffer sb = new StringBuffer();
		// Does nothing for an empty list, because "id in ()" would not be valid SQL. The ids are
		// concatenated straight into the where clause.
		if(objekte.size() > 0) {
			sb.append("id in (");
			boolean first = true;
			for(PersistentEMPSObject o : objekte) {
				if(!first) {
					sb.append(",");
				}
				first = false;
				sb.append(o.getId());
			}
			sb.append(")");
			os.deleteAll(type, sb.toString());
		}
	}

	public void loescheMeldungen(List<Meldung> zuLoeschen) {
		if(!isServer()) {
			// The client forwards the list to the server; the actual deletion runs only there.
			executeOnServer(zuLoeschen);
		} else {
			JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
			try {
				os.startTransaction();

				List<XMeldungPerson> allXMeldungPerson = new ArrayList<XMeldungPerson>();
				List<XMeldungPlatzhalter> allXMeldungPlatzhalter = new ArrayList<XMeldungPlatzhalter>();
				for(Meldung meldung : zuLoeschen) {
					if(meldung == null) {continue;}
					allXMeldungPerson.addAll(meldung.getPersonen());
					allXMeldungPlatzhalter.addAll(meldung.getAllXMeldungPlatzhalter());

				}
				// The order matters. Placeholder and person links that reference a message are
				// deleted before the message rows themselves, all inside one transaction.
				loescheObjekte(allXMeldungPlatzhalter, os, "x_meldung_platzhalter");
				loescheObjekte(allXMeldungPerson, os, "x_meldung_person");
				loescheObjekte(zuLoeschen, os, "meldung");

				os.commitTransaction();
			} catch (SQLException e) {
				LOG.error("Caught Exception", e);
				if(os.isInTransaction()) {
					try {
						os.rollbackTransaction();
					} catch (SQLException e1) {
						LOG.error("Caught Exception", e1);
					}
				}
			}
		}
	}

	public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
		for(XMeldungPerson xmp : list) {
			if(xmp != null && xmp.getMeldung() != null) {
				DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
				DateUtil aktuellesDate = new DateUtil(new Date());
				// A message is archivable once the current date lies after the last status change
				// plus getAnzahlTage days. Example: a status change on day 1 with a limit of 3
				// qualifies from day 5 onward.
				if(aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTage()))) {
					retList.add(xmp);
				}
			}
		}
		return retList;
	}

	public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
		for(XMeldungPerson xmp : list) {
			if(xmp != null && xmp.getMeldung() != null) {
				DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
				DateUtil aktuellesDate = new DateUtil(new Date());
				// A message is only a deletion candidate when it is older than
				// getAnzahlTageLoeschen days, its type uses a strategy, and it is not an object
				// message.
				if(aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTageLoeschen())) && xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {
					MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
					Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
					// The strategy is resolved in this order: first the source's own strategy for
					// the type, then the standard strategy of the source's message class, then the
					// standard strategy of the type's message class.
					MeldeStrategie meldeStrategie = null;

					if(meldequelle != null) {
						meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
					}
					if(meldeStrategie == null && meldequelle != null) {
						meldeStrategie =  DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
					}
					if(meldeStrategie == null) {
						meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
					}

					MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());
					Boolean isMeldungLoeschenErlaubt = false;
					// When the strategy defines no data for this data type, deletion is allowed by
					// default.
					if(meldungsdatenOfMeldungsdatenTyp != null) {
						isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
					} else {
						isMeldungLoeschenErlaubt = true;
					}


					if(isMeldungLoeschenErlaubt) {
						retList.add(xmp);
					}
				}
			}
		}
		return retList;
	}

	public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		// Sorts by last status change, oldest first. An entry with no message or no status-change
		// date compares as -1 whichever side it is on, so the order is not consistent for such
		// entries and they may land anywhere; Collections.sort can then throw
		// IllegalArgumentException.
		Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
			if(o1 != null && o1.getMeldung() != null&& o1.getMeldung().getLetzerStatuswechsel() != null) {
				if(o2 != null && o2.getMeldung() != null && o2.getMeldung().getLetzerStatuswechsel() != null) {
					return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		};

		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();

		// Only the surplus beyond getAnzahlMeldungen is returned, and it is taken from the oldest
		// entries. Example: 12 entries with a limit of 10 gives dif = 2, so the two oldest are
		// archivable. The argument list is sorted in place.
		if(list != null && list.size() > x.getAnzahlMeldungen()) {
			Collections.sort(list, xMeldungSorter);
			int dif = list.size() - x.getAnzahlMeldungen();
			for(int i = 0; i < dif; i++) {
				retList.add(list.get(i));
			}
		}

		return retList;
	}

}
