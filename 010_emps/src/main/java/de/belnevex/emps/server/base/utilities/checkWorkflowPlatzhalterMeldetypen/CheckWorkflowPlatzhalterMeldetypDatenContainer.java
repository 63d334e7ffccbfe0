package de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen;

import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.List;

/**
 * Liefert die Konstanten, Namen und Beschreibungen zu Meldeaktionen, Platzhaltern, Workflowelementen, Meldetypen, Meldeklassen und Workflowtypen, die fuer die Pruefung von Workflows, Platzhaltern und Meldetypen benoetigt werden.
 */

public interface CheckWorkflowPlatzhalterMeldetypDatenContainer {
	/**
	 * @return liefert die JavaConstantWerte der Meldeaktionen in der gleichen Reihenfolge, wie die JavaConstantNames
	 */
	public int[] getMeldeAktionJavaConstants();

	/**
	 * @return liefert die JavaConstantNames der Meldeaktionen in der gleichen Reihenfolge, wie die JavaConstantWerte
	 */
	public String[] getMeldeAktionJavaConstantNames();

	/**
	 * @return liefert die PlainNames der Meldeaktionen in der gleichen Reihenfolge, wie die JavaConstantWerte
	 */
	public String[] getMeldeAktionPlainName();

	/**
	 * @return liefert die Beschreibungen der Meldeaktionen
	 */
	public String[] getMeldeAktionBeschreibung();

	/**
	 * @return liefert die Fabrikklassen der Meldeaktionen
	 */
	public String[] getMeldeAktionFabrikKlasse();

	/**
	 * @return liefert die JavaConstant-Werte der Platzhalter
	 */
	public int[] getPlatzhalterJavaConstant();

	/**
	 * @return liefert die Kuerzel der Platzhalter
	 */
	public String[] getPlatzhalterKuerzel();

	/**
	 * @return liefert die textuelle Beschreibung der Platzhalter
	 */
	public String[] getPlatzhalterTexte();

	/**
	 * @return liefert die JavaConstantWerte der Workflowelement-Typen
	 */
	public int[] getWfEelemJavaConstants();

	/**
	 * @return liefert den Namen der JavaConstanten der Workflowelement-Typen
	 */
	public String[] getWfEelemJavaConstantNames();

	/**
	 * @return liefert die PlainNames der Workflowelement-Typen
	 */
	public String[] getWfEelemPlainNames();

	/**
	 * @return liefert die JavaConstant-Werte der Workflowelement-Subtypen
	 */
	public int[] getWfEelemSubTypeJavaConstants();

	/**
	 * @return liefert die JavaConstantNames der Workflowelement-Subtypen
	 */
	public String[] getWfEelemSubTypeJavaConstantNames();

	/**
	 * @return liefert die PlainNames der Workflowelement-Subtypen
	 */
	public String[] getWfEelemSubTypePlainNames();

	/**
	 * @return liefert die Beschreibung der Subtypen
	 */
	public String[] getWfEelemSubTypeBeschreibung();

	/**
	 * @return liefert zu jedem Workflowelement-Subtyp die JavaConstante seines WfElementType
	 */
	public int[] getWfElementSubTypeWfElemTypeJavaConst();

	/**
	 * @return liefert zu jedem Workflowelement-Subtyp die JavaConstante seines MeldeAktion-Typen
	 */
	public int[] getWfEelementSubTypeMeldeAktionJavaConst();

	/**
	 * @return liefert die JavaConstantWerte der benoetigten Meldetypen
	 */
	public int[] getNeededMeldeTypenJavaConstants();

	/**
	 * @return liefert die Namen der JavaConstanten der benoetigten Meldetypen
	 */
	public String[] getNeededMeldeTypenJavaConstantsNames();

	/**
	 * @return liefert die PlainNames der benoetigten Meldetypen
	 */
	public String[] getNeededMeldeTypenPlainNames();

	/**
	 * @return liefert die JavaConstantWerte der benoetigten Meldeklassen
	 */
	public int[] getNeededMeldeKlassenJavaConstants();

	/**
	 * @return liefert die Namen der JavaConstanten der benoetigten Meldeklassen
	 */
	public String[] getNeededMeldeKlassenJavaConstantsNames();

	/**
	 * @return liefert die PlainNames der benoetigten Meldeklassen
	 */
	public String[] getNeededMeldeKlassenPlainNames();

	/**
	 * @return liefert die JavaConstantWerte der benoetigten Workflowtypen
	 */
	public int[] getNeededWfTypesJavaConstants();

	/**
	 * @return liefert die Namen der JavaConstanten der benoetigten Workflowtypen
	 */
	public String[] getNeededWfTypesJavaConstantsNames();

	/**
	 * @return liefert die PlainNames der benoetigten Workflowtypen
	 */
	public String[] getNeededWfTypesPlainNames();

	/**
	 * @return liefert die Beschreibungen der benoetigten Workflowtypen
	 */
	public String[] getNeededWfTypesBeschreibung();

	/**
	 * @param meldetyp
	 * @return liefert eine Liste aller Platzhalter, die fuer diesen Meldetyp eingetragen sein koennen
	 */
	public List<Platzhalter> getPlatzhalter4Meldtyp(int meldetyp);

	/**
	 * @param workflowTyp
	 * @return liefert den Meldetyp zu diesem Workflowtyp
	 */
	public int getMeldeTyp4WorkflowTyp(int workflowTyp);

	/**
	 * @param meldetyp
	 * @return liefert die Meldeklasse zu diesem Meldetyp
	 */
	public MeldeKlasse getMeldeKlasse4Meldtyp(int meldetyp);

	/**
	 * @param meldetyp
	 * @return liefert die Position zu diesem Meldetyp
	 */
	public int getPosition4Meldetyp(int meldetyp);

	/**
	 * Liefert den Namen der Instanz
	 */
	public String getName();
}
