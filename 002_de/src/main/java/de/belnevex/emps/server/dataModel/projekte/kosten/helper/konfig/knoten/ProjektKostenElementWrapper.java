package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten;

import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.List;

/**
 * Wird verwendet, um ein {@link ProjektVorgang} oder ein {@link ProjektElement}
 * zu kapseln. Aber auch um eine Projekt-Wurzel {@link Projekt} zu kapseln (,
 * die dann bei {@link #isRoot()} <code>true</code> liefert).
 * Verkapselt die Unterschiede, die sich bei den beiden Wurzel-Projektstrukturen ergeben.
 */
public interface ProjektKostenElementWrapper
{

	/**
	 * Liefert die Planversion, zu der die Wurzel gehört.
	 *
	 * @return Planversion, zu der die Wurzel gehört.
	 */
	Planversion getPlanversion();

	/**
	 * Liefert <code>true</code>, wenn die Wurzel in der Hierarchie der
	 * Projektstruktur ganz oben ist.
	 * Liefert <code>false</code>, wenn die Wurzel irgendwo mitten in der
	 * Hierarchie ist.
	 *
	 * @return boolean
	 */
	boolean isRoot();

	/**
	 * Liefert ALLE Stundenbuchungen OHNE jene rekursiven Befüllungen aus {@link #getStundenbuchungenRekursiv()}.
	 * Wenn die Wurzel nur ein Projekt ist, kann diese Liste leer sein.
	 * Ansonsten sind die Stundenbuchungen der Arbeitspakete dieses ProjektElements enthalten.
	 *
	 * @return List
	 */
	public List<Stundenbuchung> getStundenbuchungen();

	/**
	 * Liefert ALLE Stundenbuchungen des Projekt-Elements bzw. aller seiner Kinder rekursiv.
	 *
	 * @return List
	 */
	public List<Stundenbuchung> getStundenbuchungenRekursiv();

	/**
	 * Liefert ALLE Projekt-Konten zurück.
	 * Wenn die Wurzel ein leeres Projekt ist, kann diese Liste leer sein.
	 * Ansonsten sind die Konten des Projekt-Elements enthalten.
	 * <p>
	 * Es soll eine KOPIE aus der bestehenden Liste aus {@link ProjektVorgang#getXProjektKonten()} bzw. {@link ProjektElement#getXProjektKonten()}
	 * zurück geliefert werden. Die Liste muss daher vor Änderungen der Liste geschützt werden.
	 *
	 * @return List
	 */
	public List<XProjektKontoWrapper> getXProjektKonten();

	/**
	 * Liefert ALLE Projekt-Konten des Projekt-Elements bzw. aller seiner Kinder
	 * rekursiv.
	 * <p>
	 * Es soll eine KOPIE dieser Liste zurück geliefert werden. Die Liste muss
	 * daher vor Änderungen der Liste geschützt werden.
	 *
	 * @return List
	 */
	public List<XProjektKontoWrapper> getXProjektKontenRekursiv();

	/**
	 * Liefert ALLE Wurzeln der Projektstruktur rekursiv.
	 * Das sind entweder so viel {@link ProjektVorgang}, wie aus der Wurzel gelesen werden können.
	 * Oder sie sind so viel {@link ProjektElement}, wie aus der Wurzel gelesen werden können.
	 * <p>
	 * Das Ergebnis enthält auch diese Wurzel.
	 *
	 * @return List
	 */
	List<ProjektKostenElementWrapper> getChildrenRekursivIncludingThis();

}
