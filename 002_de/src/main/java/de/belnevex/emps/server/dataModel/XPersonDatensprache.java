/*
 * Join record assigning a data language (Sprachen) to a Person. On the server, removing the
 * assignment first removes every free text the person holds in that language, then the link
 * itself. A companion query collects the same texts, keeping only those with a name or a
 * description. Both methods share one traversal order: CV entries of kind SCHULE, then AUSBILDUNG,
 * then STUDIUM, then the person's profile text, then CV entries of kind TAETIGKEIT. When either
 * method is called off the server, it forwards itself through executeOnServer and does no local
 * work. Deletion is blocked while the language is in use but allowed along with the person, and no
 * logging targets are reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersonDatenspracheBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XPersonDatensprache extends XPersonDatenspracheBean {

	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Datensprache-Person-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the person and the language are notified; the list is fixed-size.
		return Arrays.asList(
				getPerson_2(),
				getSprache());
	}

	@Override
	public void removeFromSystem() {
		// Off the server, the call is forwarded and nothing is removed locally; all cleanup below
		// runs server-side only.
		if (!isServer()) {
			executeOnServer();
		} else  {

			/*
			 * Die dazugehörigen FreieTexte entfernen
			 */
			Person person = getPerson_2();
			
			/*
			 * Die freien Texte des Schulbereichs entfernen
			 */
			
			List<Lebenslauf> lebenslaufSchule = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
			// For each SCHULE CV entry, the free text in this link's language is removed if
			// present; entries without one are skipped. The next three loops repeat this for the
			// other kinds.
			for (Lebenslauf lebenslauf : lebenslaufSchule) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					freierTexte.removeFromSystem();
				}
			}
			
			/*
			 * Die freien Texte des Ausbildungsbereichs entfernen
			 */
			
			List<Lebenslauf> lebenslaufAusbildung = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
			for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					freierTexte.removeFromSystem();
				}
			}
	
			/*
			 * Die freien Texte des Studienbereichs entfernen
			 */
			
			List<Lebenslauf> lebenslaufStudium = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
			for (Lebenslauf lebenslauf : lebenslaufStudium) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					freierTexte.removeFromSystem();
				}
			}
	
			/*
			 * Die freien Texte aus dem PersonProfil entfernen
			 */
	
			FreieTexte freieTexteProfil = person.getFreieTexteProfil(this.getSprache());
			// The profile text is a single object per language rather than a list, so it needs
			// only a null check.
			if (freieTexteProfil != null) {
				freieTexteProfil.removeFromSystem();
			}
	
			/*
			 * Die freien Texte aus dem Taetigkeitsbereich entfernen
			 */
	
			List<Lebenslauf> lebenslaufTaetigkeit = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
			for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					freierTexte.removeFromSystem();
				}
			}
	
			// The link itself is removed only after all of its language's texts are gone.
			super.removeFromSystem();
		}
	}
	
	/**
	 * Liefert eine Liste von FreieTexte-Elementen, die nicht null sind und 
	 * einen Inhalt haben.
	 */
	public List<FreieTexte> getFreieTexteMitInhalt() {
		if (!isServer()) {
			// On the client, whatever the server call returns is cast unchecked to the list type.
			return (List<FreieTexte>) executeOnServer();
		} else {

			// Results are appended in traversal order, so callers receive school texts first and
			// activity texts last.
			List<FreieTexte> ret = new LinkedList<FreieTexte>(); 
			
			/*
			 * Die dazugehörigen FreieTexte sammeln
			 */
			Person person = getPerson_2();
			
			/*
			 * Die freien Texte des Schulbereichs sammeln
			 */
			
			List<Lebenslauf> lebenslaufSchule = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
			for (Lebenslauf lebenslauf : lebenslaufSchule) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					// A text counts as having content if its name or its description is non-null;
					// an empty string still passes. For example, a text with name null and
					// description "" is included.
					if (freierTexte.getName() != null || freierTexte.getBeschreibung() != null) {
						ret.add(freierTexte);
					}
				}
			}
			
			/*
			 * Die freien Texte des Ausbildungsbereichs sammeln
			 */
			
			List<Lebenslauf> lebenslaufAusbildung = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
			for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					if (freierTexte.getName() != null || freierTexte.getBeschreibung() != null) {
						ret.add(freierTexte);
					}
				}
			}
	
			/*
			 * Die freien Texte des Studienbereichs sammeln
			 */
			
			List<Lebenslauf> lebenslaufStudium = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
			for (Lebenslauf lebenslauf : lebenslaufStudium) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					if (freierTexte.getName() != null || freierTexte.getBeschreibung() != null) {
						ret.add(freierTexte);
					}
				}
			}
	
			/*
			 * Die freien Texte aus dem PersonProfil sammeln
			 */
	
			FreieTexte freieTexteProfil = person.getFreieTexteProfil(this.getSprache());
			if (freieTexteProfil != null) {
				if (freieTexteProfil.getName() != null || freieTexteProfil.getBeschreibung() != null) {
					ret.add(freieTexteProfil);
				}
			}
	
			/*
			 * Die freien Texte aus dem Taetigkeitsbereich sammeln
			 */
	
			List<Lebenslauf> lebenslaufTaetigkeit = person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
			for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
				FreieTexte freierTexte = lebenslauf.getFreierTexte(this.getSprache());
				if (freierTexte != null) {
					if (freierTexte.getName() != null || freierTexte.getBeschreibung() != null) {
						ret.add(freierTexte);
					}
				}
			}
			
			// The result is empty, never null, when the person has no matching texts.
			return ret;
		}
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Sprachen getSprache() {
		return (Sprachen) super.getSprachenId();
	}


	@Override
	public String getName() {
		// Shows only the language's name, without the person.
		return getSprache().getName();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		// Deleting the referenced language yields an in-use error regardless of the parent.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The returned list is empty, so changes to this link are logged against no other object.
		return Arrays.asList();
	}
}
