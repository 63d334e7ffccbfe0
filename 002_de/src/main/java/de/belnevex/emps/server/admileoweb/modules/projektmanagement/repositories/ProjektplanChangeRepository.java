package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;

import java.util.List;

/**
 * Repository für {@link ProjektplanChange}s.
 */
public interface ProjektplanChangeRepository {
	
	/**
	 * Erstellt eine ProjektplanChange aus zwei ProjektVorgang-Objekten.
	 *
	 * @param alt      Der Alte Vorgang.
	 * @param neu      Der Neue vorgang.
	 * @param szenario Das zugehörige Szenario.
	 * @param aktion   Die Aktion die den Übergang verursachte.
	 */
	ProjektplanChange create(ProjektVorgang alt,
							 ProjektVorgang neu, ProjektplanSzenario szenario, ProjektplanChangelogEntry changelogEntry,
							 ProjektplanChangeAktion aktion);
	
	/**
	 * Erstellt eine ProjektplanChange aus zwei XVorgangVorgang-Objekten.
	 *
	 * @param alt      Die Alte Verknüpfungs-Relation.
	 * @param neu      Die Neue Verknüpfungs-Relation.
	 * @param szenario Das zugehörige Szenario.
	 * @param aktion   Die Aktion die den Übergang verursachte.
	 */
	ProjektplanChange create(XVorgangVorgang alt, XVorgangVorgang neu,
							 ProjektplanSzenario szenario, ProjektplanChangelogEntry changelogEntry, ProjektplanChangeAktion aktion);
	
	/**
	 * Erstellt eine ProjektplanChange aus zwei XVorgangPerson-Objekten.
	 *
	 * @param alt      Die Alte Verknüpfungs-Relation.
	 * @param neu      Die Neue Verknüpfungs-Relation.
	 * @param szenario Das zugehörige Szenario.
	 * @param aktion   Die Aktion die den Übergang verursachte.
	 */
	ProjektplanChange create(XVorgangPerson alt, XVorgangPerson neu,
							 ProjektplanSzenario szenario, ProjektplanChangelogEntry changelogEntry, ProjektplanChangeAktion aktion);

	/**
	 * Erstellt ein Duplikat einer bestehenden ProjektplanChange als neues Objekt.
	 *
	 * @param vorlage Objekt das dupliziert werden soll.
	 */
	ProjektplanChange duplicate(ProjektplanChange vorlage);
	
	/**
	 * Lädt alle {@link ProjektplanChange}-Objekte.
	 */
	List<ProjektplanChange> getAll();
	
}
