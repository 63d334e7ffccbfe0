/*
 * Builds the columns and rows of a table over one PaamBaumelement and all of its recursive
 * children. The constructor stores the root element, the data server, two mode flags and two
 * languages. It then registers one DefaultColumnDelegate per column, each pairing a ColumnValue
 * reader class with a matching ColumnValueSetter class, in the order the index constants fix. Each
 * multilingual text column appears twice, once bound to the reference language and once to the
 * further language. The isAnm flag chooses which document columns close the row, and together with
 * isModifiable it sets the flag passed to every delegate. getData supplies the rows: the root
 * element first, then its recursive children.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueAlleinstellungsmerkmal;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueAlternativeFunktion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueAnzahl;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueAufgabenSindZuweisbar;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueBasiselement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueBeschreibung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueDokumenteAnmAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueDokumenteAnmPrm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueDokumentePrmPrm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueExterneBemerkung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueFuerKundenSichtbar;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueInDemKontextIgnorieren;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueInterneBemerkung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueLinks;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueLizenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStandardelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturreferenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueTestrelevant;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueTicketreferenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueUnterelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterAlleinstellungsmerkmal;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterAlternativeFunktion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterAnzahl;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterAufgabenSindZuweisbar;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterBasiselement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterBeschreibung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterDokumenteAnmAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterDokumenteAnmPrm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterDokumentePrmPrm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterExterneBemerkung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterFuerKundenSichtbar;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterInDemKontextIgnorieren;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterInterneBemerkung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterLinks;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterLizenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStandardelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturreferenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterTestrelevant;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterTicketreferenz;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterUnterelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Table model whose rows are PaamBaumelement objects and whose cells are read and written through
 * the column delegates registered in the constructor.
 */
public class PaamTableModel extends AbstractPaamTableModel<PaamBaumelement> {

	private static final long serialVersionUID = 1800598334961540352L;
	/**
	 * Column indices; each must equal the position at which the constructor adds the matching
	 * delegate, so reordering the addColumn calls without renumbering these constants shifts every
	 * later column.
	 */
	public static final int ICON = 0;
	public static final int STRUKTURNUMMER = 1;
	public static final int KURZZEICHEN = 2;
	public static final int FIXE_NUMMER = 3;
	public static final int NAME = 4;
	/**
	 * Every *_WEITERE_SPRACHE index sits exactly one after its reference-language partner, for
	 * example NAME at 4 and NAME_WEITERE_SPRACHE at 5, because the constructor adds each language
	 * pair back to back.
	 */
	public static final int NAME_WEITERE_SPRACHE = 5;
	public static final int BESCHREIBUNG = 6;
	public static final int BESCHREIBUNG_WEITERE_SPRACHE = 7;
	public static final int ALTERNATIVE_FUNKTION = 8;
	public static final int IS_BASISELEMENT = 9;
	public static final int IS_STANDARDELEMENT = 10;
	public static final int IN_DEM_KONTEXT_IGNORIEREN = 11;
	public static final int IS_TESTRELEVANT = 12;
	public static final int PRODUKTSTATUS = 13;
	public static final int VERSION = 14;
	public static final int AUFGABEN_SIND_ZUWEISBAR = 15;
	public static final int FUER_KUNDEN_SICHTBAR = 16;
	public static final int ANZAHL = 17;
	public static final int IS_LIZENZ = 18;
	public static final int STRUKTURREFERENZ = 19;
	public static final int TICKETREFERENZ = 20;
	public static final int LINKS = 21;
	public static final int INTERNE_BEMERKUNG = 22;
	public static final int INTERNE_BEMERKUNG_WEITERE_SPRACHE = 23;
	public static final int EXTERNE_BEMERKUNG = 24;
	public static final int EXTERNE_BEMERKUNG_WEITERE_SPRACHE = 25;
	public static final int ALLEINSTELLUNGSMERKMAL = 26;
	public static final int ALLEINSTELLUNGSMERKMAL_WEITERE_SPRACHE = 27;
	public static final int IS_KATEGORIE = 28;
	public static final int IS_UNTERELEMENT = 29;
	/**
	 * DOKUMENTE_PRM (30) holds either the AnmPrm or the PrmPrm document column depending on isAnm.
	 * DOKUMENTE_ANM (31) is filled only when isAnm is true, because only that branch adds a second
	 * document column.
	 */
	public static final int DOKUMENTE_PRM = 30;
	public static final int DOKUMENTE_ANM = 31;

	/**
	 * Root of the displayed subtree; may be null, in which case getData yields no rows.
	 */
	private final PaamBaumelement paamBaumelement;
	private final DataServer dataServer;
	/**
	 * Together with isModifiable, fixed at construction and read through isNichtBearbeitbar to
	 * build the first argument of every column delegate.
	 */
	private final boolean isAnm;
	private final boolean isModifiable;

	/**
	 * Language pair set on the helpers of the duplicated text columns: referenzSprache on the
	 * first column of each pair, weitereSprache on the second.
	 */
	private final Sprachen referenzSprache;
	private final Sprachen weitereSprache;

	/**
	 * The constructor adds 32 columns when isAnm is true and 31 when it is false; the difference
	 * is only in the trailing document columns.
	 */
	public PaamTableModel(final PaamBaumelement paamBaumelement, final DataServer dataServer, final boolean isAnm, final boolean isModifiable, final Sprachen referenzSprache, final Sprachen weitereSprache){
		super();

		// Fields are assigned before any delegate is built because isNichtBearbeitbar, isAnm and
		// the language getters read them; moved below the addColumn calls, they would still hold
		// false and null.
		this.paamBaumelement = paamBaumelement;
		this.dataServer = dataServer;
		this.isAnm = isAnm;
		this.isModifiable = isModifiable;
		this.referenzSprache = referenzSprache;
		this.weitereSprache = weitereSprache;

		// One variable is reused for every delegate that needs configuring before it is added;
		// delegates that need no helper setup are passed to addColumn directly, with the same
		// effect.
		DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

		// The first argument is the negation of isNichtBearbeitbar, so it is true only when isAnm
		// is false and isModifiable is true. For example, isAnm=false and isModifiable=true give
		// true, while isAnm=true gives false whatever isModifiable is. The second argument is true
		// for every column in this model.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueIcon.class, ColumnValueSetterIcon.class);
		this.addColumn(columnDelegate);
		this.addColumn(new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
		this.addColumn(columnDelegate);
		this.addColumn(new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueNummer.class, ColumnValueSetterNummer.class));

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueName.class, ColumnValueSetterName.class);
		// The same reader and setter classes serve both name columns; the only difference between
		// them is which language is set on the delegate's helper here and in the next block.
		columnDelegate.getColumDelegateHelper().setReferenzSprache(getReferenzSprache());
		// Indentation is turned on for the two name columns only; no other column calls
		// setEinrueckung.
		columnDelegate.getColumDelegateHelper().setEinrueckung(true);
		this.addColumn(columnDelegate);

		// Second name column, index 5, bound to the further language rather than the reference
		// language.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueName.class, ColumnValueSetterName.class);
		columnDelegate.getColumDelegateHelper().setWeitereSprache(getWeitereSprache());
		columnDelegate.getColumDelegateHelper().setEinrueckung(true);
		this.addColumn(columnDelegate);

		// Description pair, indices 6 and 7, built like the name pair but without indentation.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueBeschreibung.class, ColumnValueSetterBeschreibung.class);
		columnDelegate.getColumDelegateHelper().setReferenzSprache(getReferenzSprache());
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueBeschreibung.class, ColumnValueSetterBeschreibung.class);
		columnDelegate.getColumDelegateHelper().setWeitereSprache(getWeitereSprache());
		this.addColumn(columnDelegate);

		// Indices 8 through 21 are single-language columns, each added in exactly the order of its
		// constant, from ALTERNATIVE_FUNKTION to LINKS.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueAlternativeFunktion.class, ColumnValueSetterAlternativeFunktion.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueBasiselement.class, ColumnValueSetterBasiselement.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueStandardelement.class, ColumnValueSetterStandardelement.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueInDemKontextIgnorieren.class, ColumnValueSetterInDemKontextIgnorieren.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueTestrelevant.class, ColumnValueSetterTestrelevant.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueStatus.class, ColumnValueSetterStatus.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueVersion.class, ColumnValueSetterVersion.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueAufgabenSindZuweisbar.class, ColumnValueSetterAufgabenSindZuweisbar.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueFuerKundenSichtbar.class, ColumnValueSetterFuerKundenSichtbar.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueAnzahl.class, ColumnValueSetterAnzahl.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueLizenz.class, ColumnValueSetterLizenz.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueStrukturreferenz.class, ColumnValueSetterStrukturreferenz.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueTicketreferenz.class, ColumnValueSetterTicketreferenz.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueLinks.class, ColumnValueSetterLinks.class);
		this.addColumn(columnDelegate);

		// Internal remark pair, indices 22 and 23: reference language first, further language
		// second.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueInterneBemerkung.class, ColumnValueSetterInterneBemerkung.class);
		columnDelegate.getColumDelegateHelper().setReferenzSprache(getReferenzSprache());
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueInterneBemerkung.class, ColumnValueSetterInterneBemerkung.class);
		columnDelegate.getColumDelegateHelper().setWeitereSprache(getWeitereSprache());
		this.addColumn(columnDelegate);

		// External remark pair, indices 24 and 25, following the same language order.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueExterneBemerkung.class, ColumnValueSetterExterneBemerkung.class);
		columnDelegate.getColumDelegateHelper().setReferenzSprache(getReferenzSprache());
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueExterneBemerkung.class, ColumnValueSetterExterneBemerkung.class);
		columnDelegate.getColumDelegateHelper().setWeitereSprache(getWeitereSprache());
		this.addColumn(columnDelegate);

		// Alleinstellungsmerkmal pair, indices 26 and 27, again with the reference language first.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueAlleinstellungsmerkmal.class, ColumnValueSetterAlleinstellungsmerkmal.class);
		columnDelegate.getColumDelegateHelper().setReferenzSprache(getReferenzSprache());
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueAlleinstellungsmerkmal.class, ColumnValueSetterAlleinstellungsmerkmal.class);
		columnDelegate.getColumDelegateHelper().setWeitereSprache(getWeitereSprache());
		this.addColumn(columnDelegate);

		// Indices 28 and 29 are the last columns present in both modes; the document columns that
		// follow depend on isAnm.
		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueKategorie.class, ColumnValueSetterKategorie.class);
		this.addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueUnterelement.class, ColumnValueSetterUnterelement.class);
		this.addColumn(columnDelegate);

		// With isAnm true, two document columns are appended, AnmPrm at 30 and AnmAnm at 31. With
		// isAnm false, only PrmPrm is appended, at 30, so index 31 is absent in that mode.
		if(this.isAnm()){
			columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueDokumenteAnmPrm.class, ColumnValueSetterDokumenteAnmPrm.class);
			this.addColumn(columnDelegate);

			columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueDokumenteAnmAnm.class, ColumnValueSetterDokumenteAnmAnm.class);
			this.addColumn(columnDelegate);
		}
		else{
			columnDelegate = new DefaultColumnDelegate<>(!isNichtBearbeitbar(), true, ColumnValueDokumentePrmPrm.class, ColumnValueSetterDokumentePrmPrm.class);
			this.addColumn(columnDelegate);
		}

		// Called last, once every field is set and every column delegate is registered, so it runs
		// against the finished model.
		super.update();
	}

	/**
	 * Exposes the data server passed at construction; this class itself does not call it.
	 */
	public DataServer getDataServer() {
		return dataServer;
	}

	/**
	 * Also read inside the constructor, both through isNichtBearbeitbar and to choose the document
	 * columns.
	 */
	public boolean isAnm() {
		return isAnm;
	}

	public boolean isModifiable() {
		return isModifiable;
	}

	/**
	 * Passed to the helper of the first column of each language pair during construction.
	 */
	public Sprachen getReferenzSprache() {
		return referenzSprache;
	}

	/**
	 * Passed to the helper of the second column of each language pair during construction.
	 */
	public Sprachen getWeitereSprache() {
		return weitereSprache;
	}

	/**
	 * Builds a new list on each call: the root element at row 0, followed by whatever
	 * getChildrenRekursiv returns, in that order, with no sorting done here. For example, a root
	 * with two children and one grandchild yields four rows, with the root first.
	 */
	@Override
	protected List<? extends PaamBaumelement> getData() {
		// A null root returns the shared immutable empty list, so the model then has zero rows.
		if(paamBaumelement == null){
			return Collections.emptyList();
		}

		List<PaamBaumelement> childrenRekursivSortedByStrukturnummer = new ArrayList<>();
		childrenRekursivSortedByStrukturnummer.add(this.paamBaumelement);
		// addAll copies the element references into the new list, so later changes to this list do
		// not affect the list that getChildrenRekursiv returned.
		childrenRekursivSortedByStrukturnummer.addAll(this.paamBaumelement.getChildrenRekursiv());

		return childrenRekursivSortedByStrukturnummer;
	}

	/**
	 * True when isAnm is set or the model is not modifiable. Truth table: isAnm=false and
	 * isModifiable=true give false; every other combination gives true.
	 */
	private boolean isNichtBearbeitbar() {
		return isAnm() || !isModifiable();
	}

}
