package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung,
		ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);
	Ordnungsknoten ok = null;

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		if (!isServer()) {
			executeOnServer(daysDiff, parallel);
		} else {
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	}

	@Override
	public void moveStartDate(Long daysDiff) {
		if (!isServer()) {
			executeOnServer(daysDiff);
		} else {
			TerminHandler.moveStartDate(this, daysDiff);
		}
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		if (!isServer()) {
			executeOnServer(daysDiff);
		} else {
			TerminHandler.moveEndDate(this, daysDiff);
		}
	}

	/**
	 * Root elements of type EXT drop their cost ceiling. Other root elements get a zero budget
	 * entry instead. Non-root elements always lose the ceiling, and the change then repeats for
	 * every child.
	 */
	public void switchPlanungToBottomUp() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (isRoot()) {
				if (getRootElement().getProjektTyp() == Projekttyp.EXT) {
					setHerstellkostenMax(null);
				} else {
					addBudget("System: BottomUp", 0.0, getWaehrung(), null,
							getDataServer().getPM()
									.getABudgetAenderungsGrund(4));
				}
			} else {
				setHerstellkostenMax(null);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToBottomUp();
			}
		}
	}

	/**
	 * For a root element, INT and INT_ZUK projects record the plan value as a new budget. Other
	 * types store it as the cost ceiling. Non-root elements are always cleared to null.
	 */
	public void switchPlanungToTopLeaf() {
		if (!isServer()) {
			executeOnServer();
		} else {
			Double planWert = null;
			if (isRoot()) {
				if (getProjektTyp() == Projekttyp.INT
						|| getProjektTyp() == Projekttyp.INT_ZUK) {
					// When switching from TOP_DOWN, the latest budget amount is kept, or 0.0 if
					// there is no budget. Otherwise the value is recomputed from the planned
					// costs.
					if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
						Double _planWert = null;
						if (getLatestBudget() != null) {
							_planWert = getLatestBudget().getBetrag();
						} else {
							_planWert = 0.0;
						}
						planWert = _planWert;

					} else {
						if (getProjektTyp() == Projekttyp.INT) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					addBudget("System: TopDown",
							planWert, getWaehrung(), null, getDataServer()
							.getPM().getABudgetAenderungsGrund(4));

				} else {
					if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
						planWert = getHerstellkostenMax();
					} else {
						if (getProjektTyp() == Projekttyp.EXT) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					setHerstellkostenMax(planWert);
				}
			} else {
				planWert = null;
				setHerstellkostenMax(planWert);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToTopLeaf();
			}
		}
	}

	/**
	 * Unlike top-leaf, every non-root element gets a computed ceiling. Operative types use plan
	 * costs with hours, and the others use the sum of the delivery service type costs.
	 */
	public void switchPlanungToTopDown() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (isRoot()) {
				if (getProjektTyp().isIntern()) {
					Double planWert = null;
					// When switching from TOP_LEAF, the existing budget or ceiling is carried
					// over, so nothing is recomputed.
					if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
						Double _planWert = null;
						if (getLatestBudget() != null) {
							_planWert = getLatestBudget().getBetrag();
						} else {
							_planWert = 0.0;
						}
						planWert = _planWert;
					} else {
						if (getProjektTyp().isOperativ()) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					addBudget("System: TopDown",
							planWert, getWaehrung(), null, getDataServer()
							.getPM().getABudgetAenderungsGrund(4));
				} else {
					Double planWert = null;
					if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
						planWert = getHerstellkostenMax();
					} else {
						if (getProjektTyp().isOperativ()) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					setHerstellkostenMax(planWert);
				}
			} else {
				Double planWert = null;
				if (getProjektTyp().isOperativ()) {
					planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
							.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
				} else {
					planWert = getSumAllLieferLeistungsartenKosten();
				}
				setHerstellkostenMax(planWert);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToTopDown();
			}
		}
	}

	public List<PersistentEMPSObject> getProjektAPZuordnungen() {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer();
		} else {
			// A set is used so that a person, team or skill assigned in several places appears
			// only once. The list order is not defined.
			Set<PersistentEMPSObject> projektTeam = new HashSet<PersistentEMPSObject>();
			List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();
			for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
				if (zuordnung instanceof APZuordnungPerson) {
					projektTeam.add(((APZuordnungPerson) zuordnung).getPerson_2());
				} else if (zuordnung instanceof APZuordnungTeam) {
					projektTeam.add(((APZuordnungTeam) zuordnung).getTeam());
				} else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
					projektTeam.add(((XPersonXProjektLieferLeistungsart) zuordnung).getPerson_2());
				} else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
					projektTeam.add(((XTeamXProjektLieferLeistungsart) zuordnung).getTeam());
				} else if (zuordnung instanceof XSkillsXProjektLLA) {
					projektTeam.add(((XSkillsXProjektLLA) zuordnung).getSkill());
				} else if (zuordnung instanceof APZuordnungSkills) {
					// One skill assignment can add several skills, one for each rating.
					for (XQualifikationsarbeitspaketSkillsRating skill : ((APZuordnungSkills) zuordnung).getSkills()) {
						projektTeam.add(skill.getSkills());
					}
				}
			}
			return new ArrayList<PersistentEMPSObject>(projektTeam);
		}
	}

	public List<PersistentEMPSObject> getZuordnungenRekursiv() {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer();
		} else {
			Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
			// This is an iterative depth-first walk over all child nodes, so a deep tree does not
			// deepen the call stack. The set drops duplicates.
			Stack<ProjektKnoten> allKnoten = new Stack<ProjektKnoten>();
			allKnoten.add(this);
			while (!allKnoten.isEmpty()) {
				ProjektKnoten knoten = allKnoten.pop();
				if (knoten instanceof APZuordnungPerson) {
					ret.add((APZuordnungPerson) knoten);
				} else if (knoten instanceof APZuordnungTeam) {
					ret.add((APZuordnungTeam) knoten);
				} else if (knoten instanceof XPersonXProjektLieferLeistungsart) {
					ret.add((XPersonXProjektLieferLeistungsart) knoten);
				} else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
					ret.add((XTeamXProjektLieferLeistungsart) knoten);
				} else if (knoten instanceof XSkillsXProjektLLA) {
					ret.add((XSkillsXProjektLLA) knoten);
				} else if (knoten instanceof APZuordnungSkills) {
					ret.add((APZuordnungSkills) knoten);
				}
				allKnoten.addAll(knoten.getChildKnoten());
			}

			return new ArrayList<PersistentEMPSObject>(ret);

		}
	}

	public List<Rollenzuweisung> getRollenOberhalb() {
		if (!isServer()) {
			return (List<Rollenzuweisung>) executeOnServer();
		} else {
			// The walk goes up through the ProjektElement parents, then moves to the current
			// Ordnungsknoten of the root and continues up the Ordnungsknoten parents. Roles are
			// listed from nearest to farthest.
			PersistentEMPSObject parent = this;
			List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
			while (parent != null) {
				if (parent instanceof ProjektElement) {

					final ProjektElement projektElement = (ProjektElement) parent;
					ret.addAll(projektElement.getRollen());
					parent = projektElement.getParent();

					if (parent == null) {
						parent = projektElement.getCurrentOrdnungsknoten();
					}

				} else if (parent instanceof Ordnungsknoten) {
					final Ordnungsknoten ordnungsknoten = (Ordnungsknoten) parent;
					ret.addAll(ordnungsknoten.getRollen());
					parent = ordnungsknoten.getParent();
				} else {
					// Any other kind of parent in the chain ends the walk with an exception.
					throw new RuntimeException("???");
				}
			}
			return ret;
		}

	}

	public List<Rollenzuweisung> getRollenUnterhalb() {
		if (!isServer()) {
			return (List<Rollenzuweisung>) executeOnServer();
		} else {
			List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
			ret.addAll(getRollen());
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				// A work package counts as a role assignment only when it has a responsible
				// person.
				if (arbeitspaket.getAPVerantwortlicher() != null) {
					ret.add(arbeitspaket);
				}
				for (IAbstractAPZuordnung apz : arbeitspaket.getZuordnungen()) {
					if (apz instanceof Rollenzuweisung) {
						ret.add((Rollenzuweisung) apz);
					}
				}
			}
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getRollenUnterhalb());
			}

			return ret;
		}
	}

	/**
	 * Passing null starts a new list. Children add to the same list, so the caller's list is
	 * changed and also returned.
	 */
	public List<KostenBuchung> getAlleOffenenObligos(List<KostenBuchung> listSoFar) {

		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer(listSoFar);
		} else {
			if (listSoFar == null) {
				listSoFar = new ArrayList<KostenBuchung>();
			}
			for (KostenBuchung buchung : getKostenbuchungen()) {
				// Null bookings are skipped. Only obligo bookings that are not closed are
				// collected.
				if (buchung != null && buchung.getIsobligo()
						&& !buchung.getIsabgeschlossen()) {
					listSoFar.add(buchung);
				}
			}
			for (ProjektElement elem : getChildren()) {
				elem.getAlleOffenenObligos(listSoFar);
			}
			return listSoFar;
		}

	}

	/**
	 * The sub-elements are found by a database function, not by walking the tree. Unlike most
	 * methods here, it does not delegate to the server.
	 */
	public List<ProjektElement> getAllSubProjektElemente() {
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"),
				Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"), null);
		List<Long> ids = new ArrayList<Long>();
		for (Map map : eval) {
			ids.add((Long) map.get("id"));
		}
		return getGreedyList(ProjektElement.class, ids);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		} else {
			// Descendants of each child are added first and the direct children last, so the list
			// is not in tree order.
			List<ProjektKnoten> ret = new LinkedList<ProjektKnoten>();
			for (ProjektKnoten element : getChildKnoten()) {
				ret.addAll(element.getAllSubProjektKnoten());
			}
			ret.addAll(getChildKnoten());
			return ret;
		}
	}

	@Override
	public void setStartDateBottomUp(Date newStartDate) {
		if (!isServer()) {
			executeOnServer(newStartDate);
		} else {
			TerminHandler.setStartDateBottomUp(this, newStartDate);
		}
	}

	@Override
	public void setEndDateBottomUp(Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newEndDate);
		} else {
			TerminHandler.setEndDateBottomUp(this, newEndDate);
		}
	}

	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newStartDate, newEndDate);
		} else {
			TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
		}
	}

	private ProjektSettings settings = null;
	private boolean applyOrdnungsknotenProjektSettings = false;
	private final Object settingsLock = new Object();
	ProjektKnotenStatus projektKnotenStatus;

	@Override
	public ProjektSettings getSettings() {
		// The lock guards both settings and applyOrdnungsknotenProjektSettings, so two threads
		// cannot each create a ProjektSettings object for the same element.
		synchronized (settingsLock) {
			// Settings are loaded once and then cached. A deleted element never gets settings, so
			// the method returns null for it instead of creating a new row.
			if (settings == null && !isDeleted()) {
				if (isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null) {
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<>()));
						setProjektSettingsId(settings);
						// Only a root element that just received fresh settings is marked to
						// inherit from its Ordnungsknoten. Existing settings are left as they are.
						applyOrdnungsknotenProjektSettings = this.isRoot();
					}
					// The holder is set before initialization, because
					// initializeProjektSettingsIfNeeded works through this element as holder.
					settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					// On the client the settings come from the server, and the holder is set
					// locally on the returned object.
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}

			return settings;
		}
	}

	/**
	 * The flag is cleared only after the settings have been copied to every holder in the subtree,
	 * including this one. A second call before new settings are created does nothing.
	 */
	public void applyOrdnungsknotenProjektSettingsIfNeeded() {
		if (applyOrdnungsknotenProjektSettings) {
			final Ordnungsknoten ok = getCurrentOrdnungsknoten();
			getChildProjektSettingsHolderRekursivIncludingThis().stream().forEach(child -> child.applyProjektSettingsFrom(ok));
			applyOrdnungsknotenProjektSettings = false;
		}
	}

	public List<ProjektSettings> getSettingsRekursiv() {
		if (!isServer()) {
			return (List<ProjektSettings>) executeOnServer();
		} else {
			return this.getChildProjektSettingsHolderRekursivIncludingThis().stream()
					.map(holder -> holder.getSettings()).collect(Collectors.toList());
		}
	}

	private Boolean isKostenUeberbucht;

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		} else {
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
		}
	}

	/**
	 * Type 1 gives actual hours, type 2 gives actual costs and type 3 gives the current time. An
	 * unknown type is logged and null is returned.
	 */
	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {
		case 1:
			return getIstStunden();
		case 2:
			return getIstKosten();
		case 3:
			return new Date();
		default:
			log
			.error(
					"FEHLER: ProjektElelment.java ---> getIstWert(MeldeTyp):\n	Meldetyp für diese Meldeklasse nicht bekannt.\n	MeldeTyp: {}",
					meldeTyp);
		}
		return null;
	}

	/**
	 * Types 1 to 3 give the planned counterparts: plan hours, total plan costs and the real end
	 * date.
	 */
	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {
		case 1:
			return getPlanStunden();
		case 2:
			return getSumAllPlankostenAsDouble();
		case 3:
			return getRealDatumEnde();
		default:
			log.error(
					"FEHLER: ProjektElelment.java ---> getSollWert(MeldeTyp):\n	Meldetyp für diese Meldeklasse nicht bekannt.\n	MeldeTyp: {}",
					meldeTyp);
		}
		return null;
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		List<Person> personList = new LinkedList<Person>();

		for (XProjektelementFirmenrollePerson dingens : getRollen()) {
			// Every role must have a Firmenrolle, because a null one would throw here. Persons are
			// listed once for each matching role.
			if(dingens.getFirmenrolle().equals(empfaengerFrRolle)) {
				personList.add(dingens.getPerson_2());
			}
		}

		return personList;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<Person>();

		for (XProjektelementFirmenrollePerson dingens : getRollen()) {
			if(dingens.getFirmenrolle().getSystemrolle().equals(empfaengerSrRolle)) {
				personList.add(dingens.getPerson_2());
			}
		}

		return personList;
	}

	/**
	 * The message type is ignored. All types share the strategy from the project settings.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return (ProjektSettingsHolder.super.getMeldestrategie());
	}

	public List<Arbeitspaket> getAllAPOffeneStundenInVergangenheit() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getAllAPOffeneStundenInVergangenheit());
			}
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				if (arbeitspaket.isOffeneStundenInVergangenheit()) {
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public List<Arbeitspaket> getAllAPUeberbucht() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getAllAPUeberbucht());
			}
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				if (arbeitspaket.isUeberbuchtStunden()) {
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public Duration getSummeStdInVergangenheit() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		} else {
			// When the call comes from a client connection, children and work packages that this
			// client cannot see are left out of the sum. Without a client, everything is counted.
			ClientConnection client = null;
			if (getThreadContext() instanceof ClientConnection) {
				client = (ClientConnection) getThreadContext();
			}

			// An element with no visible children or work packages sums to zero.
			Duration ret = Duration.ZERO_DURATION;
			for (ProjektElement p : getChildren()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeStdInVergangenheit());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeStdInVergangenheit());
			}
			return ret;
		}
	}

	public Duration getSummeUeberbucht() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		} else {
			ClientConnection client = null;
			if (getThreadContext() instanceof ClientConnection) {
				client = (ClientConnection) getThreadContext();
			}

			Duration ret = Duration.ZERO_DURATION;
			for (ProjektElement p : getChildren()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeUeberbucht());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeUeberbucht());
			}
			return ret;
		}
	}

	public List<Arbeitspaket> getAllUeberbuchteAPs() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement p : getChildren()) {
				ret.addAll(p.getAllUeberbuchteAPs());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (p.isUeberbuchtStunden()) {
					ret.add(p);
				}
			}
			return ret;
		}
	}
}
