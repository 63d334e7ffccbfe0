/*
 * Writes domain objects (roles, teams, project elements, work packages, bookings, rates,
 * currencies, payment dates, cost bookings, info windows and reports) into an AbstractXmlVorlage
 * as nested tags at the template's current position. Most add methods follow one pattern: they do
 * nothing when the template or object is null, open an element with insertTag(name, true), and
 * write child tags whose values pass through changeToString, changeToMilliseconds or
 * roundToTwoPosAfterDecimalPoint. They then call setTagZeigerAufParent at the end only when
 * parentMoeglich is true. Composite methods nest other add methods with true, so each nested
 * element is closed before its next sibling is written. Passing false leaves the position inside
 * the new element, and the caller must add to it and close it, as addBerichtRecht does. A single
 * lazily created instance is reached through getInstance.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsformat;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.AbstractXmlVorlage;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelperObjectToXmlMaker implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	private final static Logger log = LoggerFactory.getLogger(HelperObjectToXmlMaker.class);

	/**
	 * Translated once, when the single instance is constructed, and reused as the name tag of
	 * every virtual work package written afterwards.
	 */
	private final String stringVAP = new TranslatableString("Virtuelles Arbeitspaket").toString();

	/**
	 * Holds the one instance; stays null until the first getInstance call creates it.
	 */
	private static HelperObjectToXmlMaker instance = null;

	/**
	 * Private, so the only way to obtain an instance is getInstance.
	 */
	private HelperObjectToXmlMaker() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HelperObjectToXmlMaker getInstance() {
		if (instance == null) {
			instance = new HelperObjectToXmlMaker();
		}
		return instance;
	}

	/**
	 * Writes an intern_role element with a type attribute derived from the role's system role,
	 * plus name, priority, ERP and assignability flags. When systemrolleAuch is true the full
	 * system_role element is nested inside it.
	 */
	public synchronized void addFirmenrolle(AbstractXmlVorlage vorlage, boolean parentMoeglich, Firmenrolle firmenrolle,
			boolean systemrolleAuch) {
		if (vorlage != null && firmenrolle != null) {
			vorlage.insertTag("intern_role", true);

			// Stays empty when the firm role has no system role or when none of the checked flags
			// is set, so the type attribute is then written with an empty value.
			String type = "";
			Systemrolle systemrolle = firmenrolle.getSystemrolle();
			if (systemrolle != null) {
				// The flags are tested in a fixed priority order and only the first true one
				// counts. For example, a system role with both isPjm and isPrm set yields
				// "is_pjm_fr", because the isPjm test comes first.
				if (systemrolle.getIsOgm()) {
					type = "is_ogm_fr";
				} else if (systemrolle.getIsOgmPjm()) {
					type = "is_ogm_pjm_fr";
				} else if (systemrolle.getIsPjm()) {
					type = "is_pjm_fr";
				} else if (systemrolle.getIsPersonenrecht()) {
					type = "is_person_fr";
				} else if (systemrolle.getIsPrm()) {
					type = "is_prm_fr";
				} else if (systemrolle.getIsAnm()) {
					type = "is_anm_fr";
				} else if (systemrolle.getIsAvm()) {
					type = "is_avm_fr";
				}
			}
			vorlage.addAttribute("type", type);

			vorlage.insertTag("name", vorlage.changeToString(firmenrolle.getName()));
			vorlage.insertTag("priority", vorlage.changeToString(firmenrolle.getPrioritaet()));
			vorlage.insertTag("is_erp_role", vorlage.changeToString(firmenrolle.getIsErpRolle()));
			vorlage.insertTag("is_assignable", vorlage.changeToString(firmenrolle.getIsZuweisbar()));

			// systemrolle may be null here; addSystemrolle then writes nothing, because it checks
			// for null itself.
			if (systemrolleAuch) {
				addSystemrolle(vorlage, true, systemrolle);
			}

			// Closing last keeps the nested system_role inside intern_role rather than beside it.
			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes one system_role element holding the name, the position and one boolean child tag per
	 * permission flag of the system role.
	 */
	public synchronized void addSystemrolle(AbstractXmlVorlage vorlage, boolean parentMoeglich, Systemrolle systemrolle) {
		if (vorlage != null && systemrolle != null) {
			vorlage.insertTag("system_role", true);

			vorlage.insertTag("name", vorlage.changeToString(systemrolle.getName()));
			vorlage.insertTag("is_pjm_role", vorlage.changeToString(systemrolle.getIsPjm()));
			vorlage.insertTag("is_prm_role", vorlage.changeToString(systemrolle.getIsPrm()));
			vorlage.insertTag("is_anm_role", vorlage.changeToString(systemrolle.getIsAnm()));
			vorlage.insertTag("is_avm_role", vorlage.changeToString(systemrolle.getIsAvm()));
			vorlage.insertTag(
					"is_structure_component_role", vorlage.changeToString(systemrolle.getIsStrukturelementrecht()));
			vorlage.insertTag("is_personal_role", vorlage.changeToString(systemrolle.getIsPersoenlichesRecht()));
			vorlage.insertTag("is_person_role", vorlage.changeToString(systemrolle.getIsPersonenrecht()));
			vorlage.insertTag("is_booker_role", vorlage.changeToString(systemrolle.getIsBucherrecht()));
			vorlage.insertTag("is_apv_role", vorlage.changeToString(systemrolle.getIsApvrecht()));
			vorlage.insertTag("is_ogm_role", vorlage.changeToString(systemrolle.getIsOgm()));
			vorlage.insertTag("is_ogm_pjm_role", vorlage.changeToString(systemrolle.getIsOgmPjm()));
			vorlage.insertTag("is_flm_personal_role",
					vorlage.changeToString(systemrolle.getIsFlmPersoenlichesRecht()));
			vorlage.insertTag("is_flm_general_personal_role",
					vorlage.changeToString(systemrolle.getIsFlmAllgemeinesPersoenlichesRecht()));
			vorlage.insertTag("is_aem_responsible_person_role",
					vorlage.changeToString(systemrolle.getIsAemVerantwortlicherRecht()));
			vorlage.insertTag("position", vorlage.changeToString(systemrolle.getPosition()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a team element with its name and short token only; team members are not included.
	 */
	public void addTeamBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, Team team) {
		if (vorlage != null && team != null) {
			vorlage.insertTag("team", true);

			vorlage.insertTag("name", vorlage.changeToString(team.getName()));
			vorlage.insertTag("team_token", vorlage.changeToString(team.getTeamKurzzeichen()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes the element under the tag "project"; addRootProjektElementBasics shares the same body
	 * but uses "root_project".
	 */
	public void addProjektElementBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, ProjektElement projektElement) {
		addProjektElementBasics("project", vorlage, parentMoeglich, projektElement);
	}

	public void addRootProjektElementBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, ProjektElement projektElement) {
		addProjektElementBasics("root_project", vorlage, parentMoeglich, projektElement);
	}

	/**
	 * Shared body for both public variants; startTag is the only difference. Each element carries
	 * three child tags: the name, the full project number and the plain project number.
	 */
	private void addProjektElementBasics(String startTag, AbstractXmlVorlage vorlage, boolean parentMoeglich,
			ProjektElement projektElement) {
		if (vorlage != null && projektElement != null) {
			vorlage.insertTag(startTag, true);

			vorlage.insertTag("name", vorlage.changeToString(projektElement.getName()));
			vorlage.insertTag("number", vorlage.changeToString(projektElement.getProjektNummerFull()));
			vorlage.insertTag("project_number", vorlage.changeToString(projektElement.getProjektnummer()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a parent_project_elements element that lists the project-element ancestors of the
	 * work package, ordered from the top of the tree downwards. This element is always closed at
	 * the end, whatever the caller needs.
	 */
	public void addAllParentProjektElementBasics(AbstractXmlVorlage vorlage, Arbeitspaket arbeitspaket) {
		if (vorlage != null && arbeitspaket != null) {
			vorlage.insertTag("parent_project_elements", true);

			List<ProjektElement> allProjektElement = new LinkedList<>();
			// The loop moves to the parent before testing it, so the work package itself is never
			// added, only its ancestors.
			ProjektKnoten projektElement = arbeitspaket;
			while (projektElement.getParent() != null) {
				projektElement = projektElement.getParent();
				// Ancestors that are ProjektKnoten but not ProjektElement are passed over, while
				// the walk continues through them up to the node whose parent is null.
				if (projektElement instanceof ProjektElement) {
					allProjektElement.add((ProjektElement) projektElement);
				}
			}

			// The list was filled nearest-first, so it is read backwards to put the root first.
			// With a work package under P2, which is under root P1, the list is [P2, P1] and P1 is
			// written before P2.
			for (int i = (allProjektElement.size() - 1); i >= 0; i--) {
				ProjektElement pe = allProjektElement.get(i);
				// Passing true closes each project element again, so all ancestors end up as
				// siblings inside parent_project_elements instead of nested in one another.
				addProjektElementBasics(vorlage, true, pe);
			}

			vorlage.setTagZeigerAufParent();
		}
	}

	/**
	 * Writes an arrangement_node element that has only a name child.
	 */
	public void addOrdnungsknotenBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, Ordnungsknoten ordnungsknoten) {
		if (vorlage != null && ordnungsknoten != null) {
			vorlage.insertTag("arrangement_node", true);

			String ordnungsknotenName = ordnungsknoten.getName();
			// A node without a name is labelled with the translated text "Rest", so the name tag
			// is present either way.
			if (ordnungsknotenName != null) {
				vorlage.insertTag("name", vorlage.changeToString(ordnungsknotenName));
			} else {
				vorlage.insertTag("name", vorlage.changeToString(new TranslatableString("Rest")));
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Takes the general PersistentEMPSObject type so that virtual work packages, PAAM tasks and
	 * regular work packages can all be written as a work_package element. The type attribute tells
	 * the virtual variant apart from the other two.
	 */
	public void addArbeitspaketBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, PersistentEMPSObject arbeitspaket) {
		if (vorlage != null && arbeitspaket != null) {

			// The instanceof checks run in this order, so an object that matches more than one
			// type is handled by the first branch that matches. An object matching none of them
			// opens no element here.
			if (arbeitspaket instanceof VirtuellesArbeitspaket) {
				VirtuellesArbeitspaket sumBuchungVAP = (VirtuellesArbeitspaket) arbeitspaket;
				vorlage.insertTag("work_package", true);
				vorlage.addAttribute("type", "virtual_work_package_ressource");
				vorlage.insertTag("name", stringVAP);
				vorlage.insertTag(
						"group_name",
						vorlage.changeToString(sumBuchungVAP.getVirtuellesArbeitspaketGruppe()
								.getName()));
				vorlage.insertTag("vap_name", vorlage.changeToString(sumBuchungVAP.getName()));
				// A virtual work package without a type gets an empty vap_typ instead of a null
				// lookup.
				vorlage.insertTag("vap_typ",
						vorlage.changeToString(sumBuchungVAP.getVirtuellesArbeitspaketTyp() != null ? sumBuchungVAP
								.getVirtuellesArbeitspaketTyp().getName() : ""));

				// Workpackage Nummer bestehend aus gruppennamen PUNKT und name
				vorlage.insertTag(
						"number",
						vorlage.changeToString(sumBuchungVAP.getVirtuellesArbeitspaketGruppe().getName())
								+ "."
								+ vorlage.changeToString(sumBuchungVAP.getName()));

				// Carries the same group-dot-name value as number, so both tags hold identical
				// text for virtual work packages.
				vorlage.insertTag("work_package_number",
						vorlage.changeToString(sumBuchungVAP.getVirtuellesArbeitspaketGruppe().getName())
								+ "."
								+ vorlage.changeToString(sumBuchungVAP.getName()));
			} else if (arbeitspaket instanceof PaamAufgabe) {
				PaamAufgabe aufgabe = (PaamAufgabe) arbeitspaket;
				vorlage.insertTag("work_package", true);
				vorlage.addAttribute("type", "work_package");
				vorlage.insertTag("name", vorlage.changeToString(aufgabe.getName()));
				// A PAAM task writes an empty full number; only its own number appears, in
				// work_package_number.
				vorlage.insertTag("number", "");
				vorlage.insertTag("work_package_number", vorlage.changeToString(aufgabe.getNummer()));
			} else if (arbeitspaket instanceof Arbeitspaket) {
				Arbeitspaket ap = (Arbeitspaket) arbeitspaket;
				vorlage.insertTag("work_package", true);
				vorlage.addAttribute("type", "work_package");
				vorlage.insertTag("name", vorlage.changeToString(ap.getName()));
				// number takes the full number from getNummerFull, while work_package_number takes
				// the plain number from getNummer.
				vorlage.insertTag("number", vorlage.changeToString(ap.getNummerFull()));
				vorlage.insertTag("work_package_number", vorlage.changeToString(ap.getNummer()));
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a ressource element with the assignment's name. A person or team assignment adds its
	 * nested person or team element as well.
	 */
	public void addRessourceBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, IAbstractAPZuordnung ressource) {
		if (vorlage != null && ressource != null) {
			vorlage.insertTag("ressource", true);

			vorlage.insertTag("name", vorlage.changeToString(ressource.getName()));

			// Skill assignments and external work contracts fall through the checks without
			// writing anything beyond the ressource name.
			if (ressource instanceof APZuordnungPerson) {
				APZuordnungPerson mitarbeiter = (APZuordnungPerson) ressource;
				addPersonBasics(vorlage, true, mitarbeiter.getPerson_2());
			} else if (ressource instanceof APZuordnungTeam) {
				APZuordnungTeam team = (APZuordnungTeam) ressource;
				addTeamBasics(vorlage, true, team.getTeam());
			} else if (ressource instanceof APZuordnungSkills) {
				// TODO Teammitglieder aufnehmen?
			} else if (ressource instanceof ExternesAPWerkVertrag) {
				// TODO Teammitglieder aufnehmen?
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a person element with first name, surname, personnel number, title name and short
	 * token.
	 */
	public void addPersonBasics(AbstractXmlVorlage vorlage, boolean parentMoeglich, Person person) {
		if (vorlage != null && person != null) {
			vorlage.insertTag("person", true);

			vorlage.insertTag("forename", vorlage.changeToString(person.getFirstname()));
			vorlage.insertTag("surname", vorlage.changeToString(person.getSurname()));
			vorlage.insertTag("personnel_number", vorlage.changeToString(person.getPersonelnumber()));
			// A person without a title gets an empty title tag; otherwise the title's name is
			// written.
			vorlage.insertTag("title", person.getTitle() == null ? "" : vorlage.changeToString(person.getTitle().getName()));
			vorlage.insertTag("name_token", vorlage.changeToString(person.getToken()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes the monthly total as a duration text, taken from the sum's getName and marked with
	 * unit "hh:mm". The decimal variant below uses the same tag name, so only the unit attribute
	 * tells the two apart.
	 */
	public void addMonatBuchungssummeDuration(
			AbstractXmlVorlage vorlage, boolean parentMoeglich,
			MonatBuchungssumme summe) {

		if (vorlage != null && summe != null) {

			// Unlike most tags here, the value goes straight in without changeToString, and the
			// element then receives the three attributes that follow.
			vorlage.insertTag("month_booking_sum", summe.getSummeStundenbuchung().getName(), true);
			vorlage.addAttribute("unit", "hh:mm");
			vorlage.addAttribute("year", String.valueOf(summe.getYear()));
			// One is added to the stored month, so a stored value of 0 is written as month "1" and
			// 11 as "12".
			vorlage.addAttribute("month", String.valueOf((summe.getMonth() + 1)));
			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}

		}
	}

	/**
	 * Same element as the duration variant, but the value is the decimal hour count and the unit
	 * is "decimal_hour".
	 */
	public void addMonatBuchungssummeDezimal(
			AbstractXmlVorlage vorlage, boolean parentMoeglich,
			MonatBuchungssumme summe) {

		if (vorlage != null && summe != null) {

			vorlage.insertTag("month_booking_sum", vorlage.changeToString(summe.getSummeStundenbuchung().getStundenDezimal()), true);
			vorlage.addAttribute("unit", "decimal_hour");
			vorlage.addAttribute("year", String.valueOf(summe.getYear()));
			vorlage.addAttribute("month", String.valueOf((summe.getMonth() + 1)));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}

		}
	}

	/**
	 * Shorthand that writes the booking without its person, work package or activity type.
	 */
	public void addStundenbuchung(AbstractXmlVorlage vorlage, boolean parentMoeglich, Stundenbuchung stundenbuchung) {
		addStundenbuchung(vorlage, parentMoeglich, stundenbuchung, false, false, false);
	}

	/**
	 * Writes the booking's date, booked minutes, the time it was recorded, the comment and the
	 * transfer flag. Each of the three flags nests one related element.
	 */
	public void addStundenbuchung(AbstractXmlVorlage vorlage, boolean parentMoeglich, Stundenbuchung stundenbuchung,
			boolean personAuch,
			boolean arbeitspaketAuch,
			boolean leistungsartAuch) {
		if (vorlage != null && stundenbuchung != null) {
			vorlage.insertTag("TAG_STUNDENBUCHUNG", true);
			vorlage.insertTag("date",
					vorlage.changeToMilliseconds(stundenbuchung.getBuchungszeit()),
					true);
			// The unit attribute follows directly after the tag it describes; this order is
			// needed, and the same date-then-unit pairing recurs below for minutes and the
			// recording time.
			vorlage.addAttribute("unit", "milliseconds", true);
			vorlage.insertTag("minutes_booked", vorlage.changeToString(stundenbuchung.getMinuten()), true);
			vorlage.addAttribute("unit", "minutes", true);
			vorlage.insertTag("TAG_GEBUCHT_AM",
					vorlage.changeToMilliseconds(stundenbuchung.getStandGeleistet()),
					true);
			vorlage.addAttribute("unit", "milliseconds", true);
			vorlage.insertTag("TAG_BESCHREIBUNG", vorlage.changeToString(stundenbuchung.getKommentar()));
			vorlage.insertTag("TAG_UEBERTRAGEN", vorlage.changeToString(stundenbuchung.getWurdeUebertragen()));

			if (personAuch) {
				addPersonBasics(vorlage, true, stundenbuchung.getPerson_2());
			}

			if (arbeitspaketAuch) {
				// The booked work package is looked up in a fixed order: the assignment's work
				// package first, then the virtual work package, then the PAAM task. If all three
				// are null, no work package element is written.
				IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
				if (zuordnung != null) {
					addArbeitspaketBasics(vorlage, true, zuordnung.getArbeitspaket());
				} else if (stundenbuchung.getVirtuellesArbeitspaket() != null) {
					addArbeitspaketBasics(vorlage, true, stundenbuchung.getVirtuellesArbeitspaket());
				} else if (stundenbuchung.getPaamAufgabe() != null) {
					addArbeitspaketBasics(vorlage, true, stundenbuchung.getPaamAufgabe());
				}
			}

			if (leistungsartAuch) {
				addLeistungsart(vorlage, true, stundenbuchung.getActivity());
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Shorthand that writes the activity type without its account element.
	 */
	public void addLeistungsart(AbstractXmlVorlage vorlage, boolean parentMoeglich, Activity leistungsart) {
		addLeistungsart(vorlage, parentMoeglich, leistungsart, false);
	}

	/**
	 * Writes an activity_type element with name and description. On request it also passes the
	 * activity's primary account element, or null when the Optional is empty, to addKontoelement.
	 */
	public void addLeistungsart(AbstractXmlVorlage vorlage, boolean parentMoeglich, Activity leistungsart, boolean kontoelementAuch) {
		if (vorlage != null && leistungsart != null) {

			vorlage.insertTag("activity_type", true);

			vorlage.insertTag("name", vorlage.changeToString(leistungsart.getName()));
			vorlage.insertTag("TAG_BESCHREIBUNG", vorlage.changeToString(leistungsart.getDescription()));

			if (kontoelementAuch) {
				// Passes false, so the nested element, if one is written, is not closed here but
				// by the activity_type closing below when parentMoeglich is true.
				addKontoelement(vorlage, false, leistungsart.getPrimaryKontoElement().orElse(null));
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes an hourly-rate element with comment, amount, valid-from time and factor. Flags
	 * control whether its currency and its activity type are nested as well.
	 */
	public void addStundensatz(AbstractXmlVorlage vorlage, boolean parentMoeglich, Stundensatz stundenbuchung,
			boolean waehrungAuch,
			boolean leistungsartAuch) {
		if (vorlage != null && stundenbuchung != null) {
			vorlage.insertTag("TAG_STUNDENSATZ", true);
			vorlage.insertTag("TAG_BESCHREIBUNG", vorlage.changeToString(stundenbuchung.getKommentar()));
			vorlage.insertTag("TAG_BETRAG",
					vorlage.changeToString(stundenbuchung.getStundensatz()));
			vorlage.insertTag("valid_from",
					vorlage.changeToMilliseconds(stundenbuchung.getValidFrom()));
			vorlage.insertTag("TAG_FAKTOR", vorlage.changeToString(stundenbuchung.getFaktor(), 0d));

			if (waehrungAuch) {
				addWaehrung(vorlage, true, stundenbuchung.getWaehrung());
			}

			if (leistungsartAuch) {
				// The activity type is reached through the rate's activity/cost-centre link, not
				// stored on the rate itself.
				addLeistungsart(vorlage, true, stundenbuchung.getXLeistungsartKostenstelle().getLeistungsArt());
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a currency element with name, description, short code, exchange rate and symbol.
	 */
	public void addWaehrung(AbstractXmlVorlage vorlage, boolean parentMoeglich, Waehrung waehrung) {
		if (vorlage != null && waehrung != null) {
			vorlage.insertTag("TAG_WAEHRUNG", true);
			vorlage.insertTag("name", vorlage.changeToString(waehrung.getName()));
			vorlage.insertTag("TAG_BESCHREIBUNG", vorlage.changeToString(waehrung.getBeschreibung()));
			vorlage.insertTag("name_token", vorlage.changeToString(waehrung.getKuerzel()));
			vorlage.insertTag("TAG_KURS", vorlage.changeToString(waehrung.getKurs(), 0d));
			vorlage.insertTag("TAG_SYMBOL", vorlage.changeToString(waehrung.getSymbol()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	public void addProjektuntertyp(AbstractXmlVorlage vorlage, boolean parentMoeglich, ProjektUntertyp projektUntertyp) {
		log.error(
				"Muss noch implementiert werden: addProjektuntertyp(AbstractXmlVorlage abstractXmlVorlage, boolean tagVerlassen, ProjektUntertyp projektUntertyp)");
	}

	public void addKontoelement(AbstractXmlVorlage vorlage, boolean parentMoeglich, KontoElement kontoElement) {
		log.error(
				"Muss noch implementiert werden: addKontoelement(AbstractXmlVorlage abstractXmlVorlage, boolean tagVerlassen, KontoElement kontoElement)");
	}

	/**
	 * Writes a payment date with its due time, the computed amount, the comment with HTML removed
	 * and the factor. Whether the factor is used is written as an attribute.
	 */
	public void addZahlungsTermin(AbstractXmlVorlage vorlage, boolean parentMoeglich, ZahlungsTermin zahlnungsTermin) {
		if (vorlage != null && zahlnungsTermin != null) {
			vorlage.insertTag("TAG_ZAHLUNGSTERMIN", true);
			vorlage.insertTag("date", vorlage.changeToMilliseconds(zahlnungsTermin.getTermin()), true);
			vorlage.addAttribute("unit", "milliseconds", true);
			// The computed amount is rounded to two decimal places before writing, and it is
			// followed by a "double" unit attribute.
			vorlage.insertTag("TAG_BETRAG", vorlage.roundToTwoPosAfterDecimalPoint(zahlnungsTermin.getBerechneterBetrag()), true);
			vorlage.addAttribute("unit", "double", true);
			vorlage.insertTag("TAG_BESCHREIBUNG",
					StringUtils.entferneHTML(vorlage.changeToString(zahlnungsTermin.getKommentar())));
			vorlage.insertTag("TAG_FAKTOR",
					vorlage.roundToTwoPosAfterDecimalPoint(zahlnungsTermin.getFaktor()), true);
			// The flag is stored as an attribute next to the factor tag instead of as a child tag
			// of its own.
			vorlage.addAttribute("ATTR_WIRD_BENUTZT",
					vorlage.changeToString(zahlnungsTermin.getUsesFaktor()));
			vorlage.addAttribute("unit", "double", true);
			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a cost booking with designation, number, HTML-free description, document date and
	 * outstanding amount, with a currency attribute.
	 */
	public void addKostenBuchung(AbstractXmlVorlage vorlage, boolean parentMoeglich, KostenBuchung kostenBuchung) {
		if (vorlage != null && kostenBuchung != null) {
			vorlage.insertTag("TAG_KOSTENBUCHUNG", true);
			vorlage.insertTag("name", vorlage.changeToString(kostenBuchung.getBezeichnung()));
			vorlage.insertTag("number", vorlage.changeToString(kostenBuchung.getNummer()));
			vorlage.insertTag("TAG_BESCHREIBUNG", StringUtils.entferneHTML(vorlage.changeToString(kostenBuchung.getBeschreibung())));
			vorlage.insertTag("date", vorlage.changeToMilliseconds(kostenBuchung.getDatumdokument()));
			// The amount is the obligation minus the sum of partial invoices, rounded to two
			// places. For example, an obligation of 1000.00 with 250.50 invoiced gives 749.50.
			vorlage.insertTag("TAG_BETRAG", vorlage
					.roundToTwoPosAfterDecimalPoint((kostenBuchung.getBetragObligo() - kostenBuchung.getSumTeilRechnungen())),
					true);
			// The currency symbol is used when present, and the currency's short code when the
			// symbol is null.
			vorlage.addAttribute("ATTR_WAEHRUNG",
					vorlage.changeToString(kostenBuchung.getWaehrung().getSymbol() == null ? kostenBuchung.getWaehrung()
							.getKuerzel()
							: kostenBuchung.getWaehrung().getSymbol()), true);
			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a project_role element that holds the person and the firm role assigned to a project
	 * element.
	 */
	public void addProjektelementFirmenrollePerson(
			AbstractXmlVorlage vorlage, boolean parentMoeglich, XProjektelementFirmenrollePerson projektElPerr,
			boolean firmenrolleAuch) {
		if (vorlage != null && projektElPerr != null) {
			vorlage.insertTag("project_role", true);

			addPersonBasics(vorlage, true, projektElPerr.getPerson_2());
			// firmenrolleAuch is passed on as addFirmenrolle's systemrolleAuch, so true also nests
			// the firm role's system_role element.
			addFirmenrolle(vorlage, true, projektElPerr.getFirmenrolle(), firmenrolleAuch);

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes an info_window element with name, folder, start and end time and the maintenance and
	 * active flags. It can also nest one info_window_file element per attached file.
	 */
	public void addInfoFenster(AbstractXmlVorlage vorlage, boolean parentMoeglich, InfoFenster infoFenster,
			boolean infoFensterDateienAuch) {
		if (vorlage != null && infoFenster != null) {
			vorlage.insertTag("info_window", true);

			vorlage.insertTag("name", vorlage.changeToString(infoFenster.getName()));
			vorlage.insertTag("folder", vorlage.changeToString(infoFenster.getOrdner()));
			vorlage.insertTag("start_date", vorlage.changeToMilliseconds(infoFenster.getStart()));
			vorlage.insertTag("end_date", vorlage.changeToMilliseconds(infoFenster.getEnde()));
			vorlage.insertTag("is_maintenance_info", vorlage.changeToString(infoFenster.getIsWartungsInfo()));
			vorlage.insertTag("is_active", vorlage.changeToString(infoFenster.getIsAktiv()));

			if (infoFensterDateienAuch) {
				for (InfoFensterDatei infoFensterDatei : infoFenster.getAllInfoFensterDateien()) {
					addInfoFensterDatei(vorlage, true, infoFensterDatei);
				}
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes an info_window_file element that has only its path.
	 */
	public void addInfoFensterDatei(AbstractXmlVorlage vorlage, boolean parentMoeglich, InfoFensterDatei infoFensterDatei) {
		if (vorlage != null && infoFensterDatei != null) {
			vorlage.insertTag("info_window_file", true);

			vorlage.insertTag("path", vorlage.changeToString(infoFensterDatei.getPfad()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Private helper. For each free text of the object it writes one freie_texte element with
	 * language, name, description, short code and type. Each element is always closed again, so
	 * the position after the call is the same as before it.
	 */
	private void addFreieTexte(AbstractXmlVorlage vorlage, PersistentAdmileoObject admileoObject) {
		if (vorlage != null && admileoObject != null) {
			List<IFreieTexte> freieTexte = admileoObject
					.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			// A null or empty list writes nothing at all.
			if ((freieTexte != null) && (!freieTexte.isEmpty())) {
				for (IFreieTexte it : freieTexte) {
					vorlage.insertTag("freie_texte", true);

					// A text without a language gets an empty language tag; otherwise the
					// language's two-letter ISO code from getIso2 is written.
					vorlage.insertTag("TAG_SPRACHE", vorlage.changeToString(it.getSprache() == null ? "" : it.getSprache().getIso2()));
					vorlage.insertTag("name", vorlage.changeToString(it.getName()));
					vorlage.insertTag("TAG_BESCHREIBUNG",
							vorlage.changeToString(
									it.getBeschreibung() == null ? "" : StringUtils.entferneHTML(it.getBeschreibung())));
					vorlage.insertTag("name_token", vorlage.changeToString(it.getKuerzel()));
					vorlage.insertTag("typ",
							vorlage.changeToString(it.getFreieTexteTypEnum() == null ? "" : it.getFreieTexteTypEnum().name()));

					vorlage.setTagZeigerAufParent();
				}
			}
		}
	}

	/**
	 * Writes a bericht element with its free texts, active flag and optional template. Each
	 * non-empty collection of filters, formats, data containers and rights is wrapped in its own
	 * group element.
	 */
	public void addBericht(AbstractXmlVorlage vorlage, boolean parentMoeglich, Bericht bericht) {
		if (vorlage != null && bericht != null) {
			vorlage.insertTag("bericht", true);

			addFreieTexte(vorlage, bericht);

			vorlage.insertTag("is_active", vorlage.changeToString(bericht.getIsAktiv()));

			if (bericht.getBerichtsvorlage() != null) {
				addBerichtsvorlage(vorlage, true, bericht.getBerichtsvorlage());
			}

			List<BerichtFilter> allBerichtFilter = bericht.getAllBerichtFilter();
			// A null or empty collection writes no group element, so readers must treat a missing
			// group as empty. The same rule holds for the three groups below.
			if ((allBerichtFilter != null) && (!allBerichtFilter.isEmpty())) {
				vorlage.insertTag("bericht_filter_gruppe", true);
				for (BerichtFilter it : allBerichtFilter) {
					addBerichtFilter(vorlage, true, it);
				}
				// Each child closed itself because it was written with true, so this call leaves
				// the group and returns to bericht.
				vorlage.setTagZeigerAufParent();
			}

			List<Berichtsformat> allBerichtsformate = bericht.getAllBerichtsformate();
			if ((allBerichtsformate != null) && (!allBerichtsformate.isEmpty())) {
				vorlage.insertTag("berichtsformat_gruppe", true);
				for (Berichtsformat it : allBerichtsformate) {
					addBerichtsformat(vorlage, true, it);
				}
				vorlage.setTagZeigerAufParent();
			}

			List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = bericht.getAllBerichtDatencontainerEnum();
			if ((allBerichtDatencontainerEnum != null) && (!allBerichtDatencontainerEnum.isEmpty())) {
				vorlage.insertTag("bericht_datencontainer_enum_gruppe", true);
				for (BerichtDatencontainerEnum it : allBerichtDatencontainerEnum) {
					addBerichtDatencontainerEnum(vorlage, true, it);
				}
				vorlage.setTagZeigerAufParent();
			}

			List<BerichtRecht> allBerichtRecht = bericht.getAllBerichtRechte();
			if ((allBerichtRecht != null) && (!allBerichtRecht.isEmpty())) {
				vorlage.insertTag("bericht_recht_gruppe", true);
				for (BerichtRecht it : allBerichtRecht) {
					addBerichtRecht(vorlage, true, it);
				}
				vorlage.setTagZeigerAufParent();
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a berichtsvorlage element with its free texts, file name, source path, report method
	 * and report engine. Enum values are written by name, and null enums as empty strings.
	 */
	public void addBerichtsvorlage(AbstractXmlVorlage vorlage, boolean parentMoeglich, Berichtsvorlage berichtsvorlage) {
		if (vorlage != null && berichtsvorlage != null) {
			vorlage.insertTag("berichtsvorlage", true);

			addFreieTexte(vorlage, berichtsvorlage);

			vorlage.insertTag("dateiname", vorlage.changeToString(berichtsvorlage.getDateiname()));
			vorlage.insertTag("ursprungsdateipfad", vorlage.changeToString(berichtsvorlage.getUrsprungsdateipfad()));
			vorlage.insertTag("methode",
					vorlage.changeToString(berichtsvorlage.getReportMethodeEnum() == null ? "" : berichtsvorlage
							.getReportMethodeEnum().name()));
			vorlage.insertTag("report_engine",
					vorlage.changeToString(berichtsvorlage.getReportEngineType() == null ? ""
							: berichtsvorlage.getReportEngineType().name()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a bericht_filter element; the id comes first so that data containers can refer to it
	 * through their bericht_filter_id tag.
	 */
	public void addBerichtFilter(AbstractXmlVorlage vorlage, boolean parentMoeglich, BerichtFilter berichtFilter) {
		if (vorlage != null && berichtFilter != null) {
			vorlage.insertTag("bericht_filter", true);

			vorlage.insertTag("id", vorlage.changeToString(berichtFilter.getId()));

			addFreieTexte(vorlage, berichtFilter);

			vorlage.insertTag("filter_typ",
					vorlage.changeToString(berichtFilter.getFilterTypeEnum() == null ? ""
							: berichtFilter.getFilterTypeEnum().name()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a berichtsformat element with name and report type, using the enum name or an empty
	 * string when the type is null.
	 */
	public void addBerichtsformat(AbstractXmlVorlage vorlage, boolean parentMoeglich, Berichtsformat berichtsformat) {
		if (vorlage != null && berichtsformat != null) {
			vorlage.insertTag("berichtsformat", true);

			vorlage.insertTag("name", vorlage.changeToString(berichtsformat.getName()));
			vorlage.insertTag("report_typ",
					vorlage.changeToString(berichtsformat.getReportTypeEnum() == null ? "" : berichtsformat
							.getReportTypeEnum().name()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a bericht_datencontainer_enum element with the container, path, calling module,
	 * calling object and collector type as enum names. It also holds the linked filter's id.
	 */
	public void addBerichtDatencontainerEnum(
			AbstractXmlVorlage vorlage, boolean parentMoeglich, BerichtDatencontainerEnum berichtDatencontainerEnum) {
		if (vorlage != null && berichtDatencontainerEnum != null) {
			vorlage.insertTag("bericht_datencontainer_enum", true);

			vorlage.insertTag("datencontainer",
					vorlage.changeToString(berichtDatencontainerEnum.getDatencontainerEnum() == null ? ""
							: berichtDatencontainerEnum.getDatencontainerEnum().name()));
			vorlage.insertTag("path", vorlage.changeToString(berichtDatencontainerEnum.getPath()));
			vorlage.insertTag("bericht_aufruf_modul",
					vorlage.changeToString(berichtDatencontainerEnum.getBerichtAufrufModulEnum() == null ? ""
							: berichtDatencontainerEnum.getBerichtAufrufModulEnum().name()));
			vorlage.insertTag("bericht_aufruf_objekt",
					vorlage.changeToString(berichtDatencontainerEnum.getBerichtAufrufObjektEnum() == null ? ""
							: berichtDatencontainerEnum.getBerichtAufrufObjektEnum().name()));
			vorlage.insertTag("object_collector_type",
					vorlage.changeToString(berichtDatencontainerEnum.getObjectCollectorTypeEnum() == null ? ""
							: berichtDatencontainerEnum.getObjectCollectorTypeEnum().name()));
			// An empty string stands for "no linked filter"; otherwise the id matches the id tag
			// written by addBerichtFilter.
			vorlage.insertTag("bericht_filter_id",
					vorlage.changeToString(berichtDatencontainerEnum.getBerichtFilter() == null ? ""
							: berichtDatencontainerEnum.getBerichtFilter().getId()));

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Writes a bericht_recht element with the calling module and exactly one holder of the right:
	 * a person if set, otherwise a firm role, otherwise a system role. With none of them set, only
	 * the module is written.
	 */
	public void addBerichtRecht(AbstractXmlVorlage vorlage, boolean parentMoeglich, BerichtRecht berichtRecht) {
		if (vorlage != null && berichtRecht != null) {
			vorlage.insertTag("bericht_recht", true);

			vorlage.insertTag("bericht_aufruf_modul",
					vorlage.changeToString(berichtRecht.getBerichtAufrufModulEnum() == null ? ""
							: berichtRecht.getBerichtAufrufModulEnum().name()));

			if (berichtRecht.getPerson_2() != null) {
				// Opened with false so the element stays open; the id tag below lands inside the
				// person element and is then closed explicitly. The firm role and system role
				// branches follow the same steps.
				addPersonBasics(vorlage, false, berichtRecht.getPerson_2());
				vorlage.insertTag("id", vorlage.changeToString(berichtRecht.getPerson_2().getId()));
				vorlage.setTagZeigerAufParent();
			} else if (berichtRecht.getFirmenrolle() != null) {
				// The firm role is written without its system role, since systemrolleAuch is
				// false.
				addFirmenrolle(vorlage, false, berichtRecht.getFirmenrolle(), false);
				vorlage.insertTag("id", vorlage.changeToString(berichtRecht.getFirmenrolle().getId()));
				vorlage.setTagZeigerAufParent();
			} else if (berichtRecht.getSystemrolle() != null) {
				addSystemrolle(vorlage, false, berichtRecht.getSystemrolle());
				vorlage.insertTag("id", vorlage.changeToString(berichtRecht.getSystemrolle().getId()));
				vorlage.setTagZeigerAufParent();
			}

			if (parentMoeglich) {
				vorlage.setTagZeigerAufParent();
			}
		}
	}

}
