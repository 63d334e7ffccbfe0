package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ParameterVergleichenTableModel extends ListTableModel<ParameterVergleichenDataCollection> {



	/**
	 * Background tints for reference and comparison cells. FEHLT_COLOR marks a missing element and
	 * EXKLUSIV_COLOR a parameter present on only one side.
	 */
	protected final static Color RE_COLOR = new Color(200, 200, 255);
	protected final static Color VE_COLOR = new Color(200, 200, 150);
	protected final static Color FEHLT_COLOR = new Color(255, 0, 0);
	protected final static Color EXKLUSIV_COLOR = new Color(255, 128, 0);

	private final LauncherInterface launcherInterface;
	/**
	 * columnOrder and columns are parallel lists: the delegate at index i belongs to the column at
	 * index i (see add).
	 */
	private final List<ParameterVergleichsanalyseColumns> columnOrder = new ArrayList<>();
	private final List<ColumnDelegate<ParameterVergleichenDataCollection>> columns = new ArrayList<>();

	/**
	 * Columns of the comparison currently shown. isEnthaeltUnterschiede reads this list, so every
	 * addColumnsFor... method clears it before refilling.
	 */
	private final List<ParameterVergleichsanalyseColumns> currentColumns = new ArrayList<>();

	/**
	 * Foreground is red only for a parameter whose values differ and that is exclusive to neither
	 * side. Exclusive parameters and non-parameter rows keep the default color (null). isEquals is
	 * unboxed, so a null argument throws for parameter rows.
	 */
	private Color getForgroundColor(ParameterVergleichenDataCollection zeile, Boolean isEquals) {
		if (zeile.isParameter()) {
			if (isEquals) {
				return null;
			} else {
				if (!zeile.isExklusiverParamete__RE() && !zeile.isExklusiverParamete__VE()) {
					return Color.RED;
				}
			}
		}
		return null;
	}

	/**
	 * For parameter rows the checks run in order: missing wins over exclusive, and exclusive wins
	 * over the side's own color. isRe picks which side's flags and color apply. Example: a
	 * reference cell whose reference is missing and which is also exclusive gets FEHLT_COLOR.
	 * Non-parameter rows get null, the table's default.
	 */
	private Color getBackgroundColor(ParameterVergleichenDataCollection zeile, boolean isRe){
		if (zeile.isParameter()) {
			if (isRe) {
				// isReferenzFehlt may be null; the null check comes first so unboxing cannot
				// throw.
				if (zeile.isReferenzFehlt() != null && zeile.isReferenzFehlt()) {
					return FEHLT_COLOR;
				} else if (zeile.isExklusiverParamete__RE()) {
					return EXKLUSIV_COLOR;
				} else {
					return RE_COLOR;
				}
			} else {
				if (zeile.isVergleichselementFehlt() != null && zeile.isVergleichselementFehlt()) {
					return FEHLT_COLOR;
				} else if (zeile.isExklusiverParamete__VE()) {
					return EXKLUSIV_COLOR;
				} else {
					return VE_COLOR;
				}
			}
		} else {
			return null;
		}
	}


	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * A null or empty list leaves the table empty, and synchronize still runs so the view shows
	 * the cleared state.
	 */
	public void updateTable(List<ParameterVergleichenDataCollection> list) {
		super.clear();
		if (list != null && !list.isEmpty()) {
			super.addAll(list);
		}
		super.synchronize(this, true);
	}
	
	
	/**
	 * row indexes the model's list. The element is resolved through the launcher's dataserver on
	 * each call.
	 */
	public PaamBaumelement getReferenzobjectOfRow(int row) {
		return get(row).getReferenzPaamBaumelement(getLauncherInterface().getDataserver());
	}

	public PaamBaumelement getVergleichsobjectOfRow(int row) {
		return get(row).getVergleichsPaamBaumelement(getLauncherInterface().getDataserver());
	}

	private int columnCounter = 1;

	/**
	 * Looks up the column's position in columnOrder and adds the delegate stored at the same index
	 * in columns, so the two lists must stay parallel. A column that is not in columnOrder adds
	 * nothing, and one listed twice adds its delegate twice.
	 */
	private void add(ParameterVergleichsanalyseColumns column) {
		for (int i = 0; i < columnOrder.size(); i++) {
			ParameterVergleichsanalyseColumns c = columnOrder.get(i);
			if (column.equals(c)) {
				addColumn(columns.get(i));
			}
		}
	}

	/**
	 * Each addColumnsFor... method resets currentColumns and columnCounter and then appends every
	 * enum column that belongs to its comparison pair and is either compared or always shown, in
	 * enum declaration order. They do not remove delegates already added to the table model.
	 */
	public void addColumnsForParameterPaketierungParameterPaketierung() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInParameterPaketierungParameterPaketierung() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public void addColumnsForSystemSystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInSystemSystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public void addColumnsForKundensystemKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInKundensystemKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public void addColumnsForParameterPaketierungSystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInParameterPaketierungSystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public void addColumnsForParameterPaketierungKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInParameterPaketierungKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public void addColumnsForSystemKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInSystemKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	public Boolean isEnthaeltUnterschiede(ParameterVergleichenDataCollection dataCollection) {
		// Returns null, not false, for rows that are not parameters, so callers can tell "not
		// comparable" apart from "no differences". Callers unboxing the result must handle null.
		if (!dataCollection.isParameter()) {
			return null;
		} else if (dataCollection.isExklusiverParamete__RE() || dataCollection.isExklusiverParamete__VE()) {
			return false;
		} else if(dataCollection.isReferenzFehlt() != null && dataCollection.isReferenzFehlt()
				|| dataCollection.isVergleichselementFehlt() != null && dataCollection.isVergleichselementFehlt()) {
			return false;
		}

		// Only columns shown in the current comparison count: a field that differs but whose
		// column is not in currentColumns does not mark the row as different. The result therefore
		// depends on which addColumnsFor... method ran last, and is false for every row until one
		// of them has filled currentColumns.
		if (currentColumns.contains(ParameterVergleichsanalyseColumns.PARAMETERTYP) && !dataCollection.isParametertypEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.EINHEIT) && !dataCollection.isEinheitEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.PARAMETER_ART) && !dataCollection.isParameterArtEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ZU_KLAEREN_VON) && !dataCollection.isZuKlaerenVonEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_A) && !dataCollection.isTextAEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_B) && !dataCollection.isTextBEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_C) && !dataCollection.isTextCEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_KUNDENPARAMETER) && !dataCollection.isKundenparameterEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_PARAMETERKLAERUNG_ABB) && !dataCollection.isParameterklaerungABBEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_NICHT_RELEVANTER_PARAMETER) && !dataCollection.isNichtRelevanterParameterEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_MANUELL) && !dataCollection.isManuellEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN) && !dataCollection.isIDRNichtManuelZuVeraendernEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_LEICHT_AUTOMATISIERBAR) && !dataCollection.isLeichtAutomatisierbarEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME) && !dataCollection.isLeistungsdatenUndDatenuebernahmeEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_AUSWAHLLISTEN) && !dataCollection.isIgnorierenBeiAuswahllisteEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_OHNE_WERT) && !dataCollection.isOhneWertEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FILE) && !dataCollection.isFileEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE) && !dataCollection.isSequenceEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KEY) && !dataCollection.isKeyEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.POSTFIX) && !dataCollection.isPostfixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.VBA_MACRO_TYPE) && !dataCollection.isVBAMacroTypeEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE_PREFIX) && !dataCollection.isSequencePrefixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE_POSTFIX) && !dataCollection.isSequencePostfixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SECTION_START) && !dataCollection.isSectionStartEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SECTION_END) && !dataCollection.isSectionEndEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ASSIGN_WITH) && !dataCollection.isAssignWithEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEACTIVATE_WITH) && !dataCollection.isDeactivateWithEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TARGET_KEY) && !dataCollection.isTargetKeyEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_INTERN_NACH_EXTERN) && !dataCollection.isFormelInternNachExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_EXTERN_NACH_INTERN) && !dataCollection.isFormelExternNachInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.VERARBEITUNGSTYP) && !dataCollection.isVerarbeitungstypEquals()


				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_WERT) && !dataCollection.isFormelWertEquals()

				// AUSWAHLLISTE
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.AUSWAHLLISTE) && !dataCollection.isAuswahllisteEquals()

				// Kommentar
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.COMMENT) && !dataCollection.isCommentEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_COMMENT_PFLICHTLESEN) && !dataCollection.isCommentPflichtlesenEquals()

				// Limitationen
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LIMITATION) && !dataCollection.isLimitationEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MINIMUM_EXTERN) && !dataCollection.isMinimumExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MINIMUM_INTERN) && !dataCollection.isMinimumInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_MINIMUM) && !dataCollection.isFormelMinimumEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MAXIMUM_EXTERN) && !dataCollection.isMaximumExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MAXIMUM_INTERN) && !dataCollection.isMaximumInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_MAXIMUM) && !dataCollection.isFormelMaximumEquals()

				// Importierte Standards, Defaults
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN) && !dataCollection.isLokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN) && !dataCollection.isLokalerStandardInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_LOKALER_STANDARD) && !dataCollection.isFormelLokalerStandardEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN) && !dataCollection.isDefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN) && !dataCollection.isDefaultInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_DEFAULT) && !dataCollection.isFormelDefaultEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_ZUSATZWERT) && !dataCollection.isLokalerStandardZusatzwertEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_ZUSATZWERT) && !dataCollection.isDefaultZusatzwertEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENSPETIFISCHER_NAME) && !dataCollection.isKundenspezifischerNameEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ZUSATZWERT) && !dataCollection.isZusatzwertEquals()



				// Werte
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_EXTERN) && !dataCollection.isWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_INTERN) && !dataCollection.isWertInternEquals()

				// Schwerpunkt Parameterwerte
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN) && !dataCollection.isLokalerStandardExtern_DefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN) && !dataCollection.isLokalerStandardIntern_DefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN) && !dataCollection.isDefaultExtern_LokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN) && !dataCollection.isDefaultIntern_LokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN) && !dataCollection.isImportierterWertExtern_DefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN) && !dataCollection.isImportierterWertIntern_DefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isDefaultExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isDefaultIntern_LokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN) && !dataCollection.isImportierterWertExtern_LokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN) && !dataCollection.isImportierterWertIntern_LokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isLokalerStandardExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isLokalerStandardIntern_ImportierterWertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN) && !dataCollection.isImportierterWertExtern_WertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_WERT_INTERN) && !dataCollection.isImportierterWertIntern_WertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isWertExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isWertIntern_ImportierterWertInternEquals()
				// Schwerpunkt Parameterwerte Kundenansicht
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN) && !dataCollection.isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN) && !dataCollection.isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN) && !dataCollection.isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN) && !dataCollection.isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN) && !dataCollection.isKundenansichtWertExtern_SystemansichtDefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN) && !dataCollection.isKundenansichtWertIntern_SystemansichtDefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN) && !dataCollection.isSystemansichtDefaultExtern_KundenansichtWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN) && !dataCollection.isSystemansichtDefaultIntern_KundenansichtWertInternEquals()
			) {
			return true;
		}

		return false;

	}
}
