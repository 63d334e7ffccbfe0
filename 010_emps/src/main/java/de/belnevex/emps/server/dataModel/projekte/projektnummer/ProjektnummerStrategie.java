/*
 * Lists the selectable project-number strategies as enum constants. Each constant pairs a
 * translatable display name and description with one implementation object, and every
 * IProjektnummerStrategie call is forwarded to that object unchanged. get looks a constant up by
 * its identifier, and asPGObject stores it in PostgreSQL under that same identifier. getDefault
 * chooses one for new elements: it prefers the business area's strategy and otherwise reads the
 * configuration. Enum constants exist once per JVM, so each implementation instance is shared by
 * all callers of its constant.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.IProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.IndividualProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.SeparatorProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.strategie.impl.StartsWithProjektnummerStrategie;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.postgresql.util.PGobject;

public enum ProjektnummerStrategie implements IProjektnummerStrategie {

	/**
	 * Joins levels with a literal dot. The second argument is a regular expression handed to the
	 * implementation; as written it admits letters, digits, underscore, hyphen and also slash.
	 */
	strategie1(
			new TranslatableString("Strategie 1"),
			new TranslatableString("Die vollständige Projektnummer repräsentiert die Hierarchie des jeweiligen ProjektElementes. Als Trennzeichen wird der Punkt verwendet. Erlaubte Zeichen: (a-z, A-Z, 0-9, _, -)"),
			new SeparatorProjektnummerStrategie(".", "[a-zA-Z0-9\\_\\-\\/]+")
	),
	strategie2(
			new TranslatableString("Strategie 2"),
			new TranslatableString("Die vollständige Projektnummer startet mit der Projektnummer der Projekt-Wurzel gefolgt von einem Punkt. Darauf folgt eine beliebige Zeichenkette."),
			new StartsWithProjektnummerStrategie()
	),
	strategie3(
			new TranslatableString("Strategie 3"),
			new TranslatableString("Es kann eine beliebige Zeichenkette als vollständige Projektnummer vergeben werden. Projektnummer ist unabhängig von der vollständigen Projektnummer des übergeordneten PSE"),
			new IndividualProjektnummerStrategie()
	);

	private final TranslatableString name;
	private final TranslatableString beschreibung;
	/**
	 * Receives every delegated interface call. It is created once together with its constant and
	 * never replaced.
	 */
	private final IProjektnummerStrategie impl;

	private ProjektnummerStrategie(TranslatableString name, TranslatableString beschreibung, IProjektnummerStrategie impl) {
		this.name = name;
		this.beschreibung = beschreibung;
		this.impl = impl;
	}

	/**
	 * @return Name der Strategie
	 */
	public String getName() {
		// Resolves the translatable name to plain text. Persistence and lookup use name() instead,
		// because get does not accept this display text.
		return name.getString();
	}

	/**
	 * @return Beschreibung der Strategie
	 */
	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	private IProjektnummerStrategie getImpl() {
		return impl;
	}

	/**
	 * Gibt die Strategie mit dem übergebenen Namen zurück
	 *
	 * @param value | Name der Strategie
	 */
	public static ProjektnummerStrategie get(String value) {
		// Null maps to null rather than to an exception. Any other value must equal a constant
		// identifier exactly, such as "strategie2". valueOf throws IllegalArgumentException for a
		// display name such as "Strategie 2" or for unknown text.
		if (value == null) {
			return null;
		}
		return ProjektnummerStrategie.valueOf(value);
	}

	/**
	 * @return Alle Strategien
	 */
	public static List<ProjektnummerStrategie> getAll() {
		// Wraps a fresh array from values() in declaration order. The list is fixed-size, so add
		// or remove throw UnsupportedOperationException.
		return Arrays.asList(ProjektnummerStrategie.values());
	}

	@Override
	public String toString() {
		return getName().toString();
	}

	/**
	 * @return PGObject
	 */
	public PGobject asPGObject() throws SQLException {
		PGobject datentyp = new PGobject();
		datentyp.setType("projektnummer_strategie_name");
		// Stores the constant identifier, not the display name. A value read back can therefore be
		// turned into a constant by get, or matched by the name comparison in getDefault.
		datentyp.setValue(name());

		return datentyp;
	}

	/**
	 * @return Die Standard-Strategie
	 */
	public static ProjektnummerStrategie getDefault(DataServer dataServer, Geschaeftsbereich geschaeftsbereich, Projekttyp projekttyp) {
		// The business area's stored strategy wins unless there is no business area or the type is
		// KST. Calling KST.equals keeps this check working when projekttyp is null. For example, a
		// KST project that has a business area still falls through to the configuration.
		if (geschaeftsbereich != null && !Projekttyp.KST.equals(projekttyp)) {
			return get(geschaeftsbereich.getProjektnummerStrategieName().toString());
		}
		// Reads the configured strategy identifier, falling back to the default constant from
		// Konfiguration.
		String name = dataServer.getKonfig("mpm.projektnummerstrategie", Konfiguration.PROJEKTNUMMER_STRATEGIE_PROJEKTE_OHNE_GESCHAEFTSBEREICH_DEFAULT).getText();
		// Unlike get, an unknown identifier yields null here instead of an exception, so callers
		// must handle a null default.
		return getAll().stream().filter(dbStrat -> Objects.equals(dbStrat.name(), name)).findAny().orElse(null);
	}

	@Override
	public String getProjektnummerFull(ProjektElement projektElement) {
		// Each interface method from here on forwards its arguments unchanged to this constant's
		// implementation and returns that result as is.
		return getImpl().getProjektnummerFull(projektElement);
	}

	@Override
	public String getProjektnummer(ProjektElement projektElement) {
		return getImpl().getProjektnummer(projektElement);
	}

	@Override
	public String getCreateProjektElementPraefix(ProjektElement projektElement) {
		return getImpl().getCreateProjektElementPraefix(projektElement);
	}

	@Override
	public String buildProjektnummerFull(ProjektElement parentProjektElement, String projektnummer) {
		return getImpl().buildProjektnummerFull(parentProjektElement, projektnummer);
	}

	@Override
	public List<SetProjektnummerIssue> canSetProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
		return getImpl().canSetProjektnummerFull(projektElement, projektnummerFull);
	}

	@Override
	public List<SetProjektnummerIssue> canSetProjektnummer(ProjektElement projektElement, String projektnummer) {
		return getImpl().canSetProjektnummer(projektElement, projektnummer);
	}

	@Override
	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(DataServer dataServer, ProjektElement parentProjektElement, String projektnummerFull, boolean isTeamplate) {
		return getImpl().canCreateProjektelementWithProjektnummerFull(dataServer, parentProjektElement, projektnummerFull, isTeamplate);
	}

	@Override
	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(DataServer dataServer, ProjektElement parentProjektElement, String projektnummer, boolean isTeamplate) {
		return getImpl().canCreateProjektelementWithProjektnummer(dataServer, parentProjektElement, projektnummer, isTeamplate);
	}

	@Override
	public boolean setProjektnummerFull(ProjektElement projektElement, String projektnummerFull) {
		return getImpl().setProjektnummerFull(projektElement, projektnummerFull);
	}

	@Override
	public boolean setRandomProjektnummer(ProjektElement projektElement, String pattern) {
		return getImpl().setRandomProjektnummer(projektElement, pattern);
	}

	@Override
	public boolean setProjektnummer(ProjektElement projektElement, String projektnummer) {
		return getImpl().setProjektnummer(projektElement, projektnummer);
	}

	@Override
	public List<SetProjektnummerIssue> canMoveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
		return getImpl().canMoveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
	}

	@Override
	public boolean moveProjektelementWithProjektnummerFull(ProjektElement projektElement, String projektnummerFull, ProjektElement targetParentProjektElement) {
		return getImpl().moveProjektelementWithProjektnummerFull(projektElement, projektnummerFull, targetParentProjektElement);
	}

	@Override
	public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategieFor(ProjektElement projektElement) {
		return getImpl().canSetProjektnummerStrategieFor(projektElement);
	}

	@Override
	public boolean isProjektnummerFullReproduzierbar(ProjektElement projektElement) {
		return getImpl().isProjektnummerFullReproduzierbar(projektElement);
	}

}
