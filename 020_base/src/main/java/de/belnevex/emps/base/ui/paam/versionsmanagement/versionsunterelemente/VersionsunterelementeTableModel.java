/*
 * Builds a Swing table model over VersionsunterelementeDataCollection rows for the version
 * manager, with sixteen columns declared in the constructor: read-only display columns plus
 * editable flag, version and status columns. Each column pairs a ColumnValue that turns a row into
 * a formatted cell value with, for editable columns, a ColumnValueSetter whose isEditable asks a
 * per-row flag on the row. An edit registers an undo action on the
 * DefaultPaamBaumelementInfoInterface, writes through the row's setter using the data server from
 * the LauncherInterface, and in most columns then calls the UpdateInterface. Rows are replaced as
 * a whole through setObject and mapped back to PaamBaumelement objects through the data server.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionsunterelemente;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VersionsunterelementeDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionInDemKontextIgnorieren;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsAufgabeZuweisenErlaubt;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsBasisfunktionContainer;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsFuerKundenSichtbar;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGueltigesVersionselementContainer;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsStandardfunktion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionPaamVersion;

import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;

import org.apache.commons.lang3.ArrayUtils;

/**
 * TableModel für den Versionsmanager.
 */
public class VersionsunterelementeTableModel extends ListTableModel<VersionsunterelementeDataCollection> {

	private static final long serialVersionUID = 1L;

	/**
	 * Background of a newly created default JLabel, read once when the class loads. Read-only
	 * columns always pass it as the cell color, and editable columns pass it only when the row
	 * forbids editing, so the color sets apart cells the user cannot change.
	 */
	public static final Color DISABLED_COLOR = new JLabel().getBackground();
	/**
	 * Kept after construction so getObjectOfRow can resolve rows against the data server; the
	 * anonymous column classes capture the same object through the final constructor parameter.
	 */
	private LauncherInterface launcherInterface;

	/**
	 * TableModel für den Versionsmanager
	 */
	public VersionsunterelementeTableModel(ModuleInterface versionsmanager,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			final UpdateInterface updateInterface) {

		// The order of the addColumn calls below fixes the column indexes, starting with the icon
		// at 0 and ending with the sub-element flag at 15.
		this.launcherInterface = launcherInterface;

		addColumn(new ColumnDelegate(FormattedIcon.class,
				TranslatorTextePaam.ICON(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(
							VersionsunterelementeDataCollection zeile) {
						// The row's icon may arrive as raw image bytes, either primitive or boxed;
						// a Byte[] is unboxed with ArrayUtils.toPrimitive so JxImageIcon always
						// receives a byte[]. Any other value is cast to String and resolved
						// through defaultPaamBaumelementInfoInterface together with the row's
						// category and sub-element flags; a null icon passes that cast and is
						// handed on as null.
						if(zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
							byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[])zeile.getIcon()) : (byte[])zeile.getIcon();
							return new FormattedIcon(null, DISABLED_COLOR,
									new JxImageIcon(icon));
						} else {
							return new FormattedIcon(null, DISABLED_COLOR,
									defaultPaamBaumelementInfoInterface.getIcon((String)zeile.getIcon(),
											zeile.getIsKategorie(), zeile.getIsUnterelement(), false, false, false));
						}
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						return new FormattedString(zeile
										.getStrukturnummerFull(), null, DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class,
				TranslatorTextePaam.KUERZEL(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						return new FormattedString(zeile
										.getKurzzeichen(), null, DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// The row's number is boxed into a Long before it is wrapped, so
						// FormattedNumber receives an object.
						return new FormattedNumber(Long
								.valueOf(zeile.getNummer()), null, DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						return new FormattedString(zeile
								.getName(), null,
								DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.TYP(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						return new FormattedString(zeile
								.getVersionsmanagementTyp(), null,
								DISABLED_COLOR);
					}
					// Only this column and the version column supply a tooltip, both taken
					// straight from text the row already holds.
					@Override
					public String getTooltipText(
							VersionsunterelementeDataCollection e) {
						return e.getTooltipTextVersionsmanagementTyp();
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.GUELTIG(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// Editable rows get no color and read-only rows get DISABLED_COLOR;
						// isEditable below checks the same row flag, so how the cell looks and
						// whether it accepts input stay in step.
						if(zeile.isGueltigesVersionselementBearbeitenErlaubt()) {
							return new FormattedBoolean(zeile
							.getIsGueltigesVersionselement(), null,
							null);
						} else {
							return new FormattedBoolean(zeile
									.getIsGueltigesVersionselement(), null,
									DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// Unlike the other flag columns, the change is applied before the undo
						// action is built, because the setter returns the list of PaamBaumelement
						// objects it touched. That list and the inverted value feed the container
						// undo action; for example, ticking the box passes true to the setter and
						// false to the undo action.
						List<PaamBaumelement> isGueltigesVersionselementList = zeile.setIsGueltigesVersionselement((Boolean)newValue,
								launcherInterface.getDataserver());
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionIsGueltigesVersionselementContainer(isGueltigesVersionselementList, !(Boolean)newValue,
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.GUELTIG(true))));
						// Tells the owner of the table that a value changed, once the change and
						// its undo entry are both in place.
						updateInterface.update();
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection e) {
						return e.isGueltigesVersionselementBearbeitenErlaubt();
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// Same coloring rule as the valid column: the editable flag both picks the
						// cell color and answers isEditable.
						if(zeile.getIsAufgabeZuweisenErlaubtEditable()) {
							return new FormattedBoolean(zeile
							.getIsAufgabeZuweisenErlaubt(), null, null);
						} else {
							return new FormattedBoolean(zeile
									.getIsAufgabeZuweisenErlaubt(), null, DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// The undo action is created from the row's PaamBaumelement before
						// setIsAufgabeZuweisenErlaubt runs, the order shared by the single-element
						// flag columns below.
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionIsAufgabeZuweisenErlaubt(
								zeile.getPaamBaumelement(launcherInterface.getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.AUFGABEN_SIND_ZUWEISBAR(true))));
						zeile.setIsAufgabeZuweisenErlaubt((Boolean)newValue, launcherInterface.getDataserver());
						updateInterface.update();
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsAufgabeZuweisenErlaubtEditable();

					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						if(zeile.getIsFuerKundenSichtbarEditable()) {
							return new FormattedBoolean(zeile
							.getIsFuerKundenSichtbar(), null, null);
						} else {
							return new FormattedBoolean(zeile
									.getIsFuerKundenSichtbar(), null, DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// The undo action is registered first and the flag is then written through
						// the data server; this setter ends without a call to updateInterface.
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionIsFuerKundenSichtbar(
								zeile.getPaamBaumelement(launcherInterface.getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.FUER_KUNDEN_SICHTBAR(true))));
						zeile.setIsFuerKundenSichtbar((Boolean)newValue, launcherInterface.getDataserver());
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsFuerKundenSichtbarEditable();
					}
				}));

		addColumn(new ColumnDelegate(PaamVersion.class, TranslatorTextePaam.VERSION(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// Null and -1 both mean no version is assigned and give an empty cell; any
						// other id is looked up on the data server, so an id of 42 returns the
						// object stored under 42.
						Long paamVersionLong = zeile.getPaamVersion();
						if(paamVersionLong != null && !paamVersionLong.equals(-1L)) {
							return launcherInterface.getDataserver().getObject(paamVersionLong);
						} else {
							return null;
						}
					}
					@Override
					public String getTooltipText(VersionsunterelementeDataCollection e) {
						return e.getTooltipTextVersion();
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile,
							Object newValue) {
						// The old version id is read before the change, so the refresh further
						// down can compare it with the newly chosen id.
						Object value = zeile.getPaamVersion();
						Object newValueId = null;
						PaamVersion	paamVersion = null;
						// Anything other than a PaamVersion, including null from clearing the
						// cell, leaves both paamVersion and newValueId null, so the row's version
						// is cleared.
						if(newValue instanceof PaamVersion){
							paamVersion = ((PaamVersion)newValue);
							newValueId = ((PaamVersion)newValue).getId();
						}
						// The undo action is registered on every call, even when the chosen
						// version equals the current one.
						defaultPaamBaumelementInfoInterface.addUndoAction(
								new UndoActionPaamVersion(zeile.getPaamBaumelement(launcherInterface.getDataserver()),
										TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERSION(true))));
						zeile.setPaamVersion(paamVersion, launcherInterface.getDataserver());
						// Refresh only on a real change: an old id of 42 with a chosen version
						// whose id is 42 skips update, while choosing id 43 or clearing the cell
						// triggers it.
						if(!ObjectUtils.equals(value, newValueId)){
							updateInterface.update();
						}
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsVersionEditable();
					}
				}));

		addColumn(new ColumnDelegate(PaamStatus.class, TranslatorTextePaam.STATUS(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						Long paamStatusLong = zeile.getPaamStatus();
						// Only positive ids count as a status; null, zero and negative ids give an
						// empty cell instead of a data server lookup.
						if(paamStatusLong != null && paamStatusLong > 0) {
							return launcherInterface.getDataserver().getObject(paamStatusLong);
						} else {
							return null;
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile,
							Object newValue) {
						Object value = VersionsunterelementeTableModel.this.getValue(zeile, 8);
						// Both branches record the same UndoActionSetDataElement on the
						// paam_status_id attribute before writing; any value that is not a
						// PaamStatus, null included, clears the status.
						if(newValue instanceof PaamStatus) {
							defaultPaamBaumelementInfoInterface.addUndoAction(
									new UndoActionSetDataElement(zeile.getPaamBaumelement(launcherInterface.getDataserver()),
											"paam_status_id",
											TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STATUS(true))));
							zeile.setPaamStatus((PaamStatus)newValue,
								launcherInterface.getDataserver());
						} else {
							defaultPaamBaumelementInfoInterface.addUndoAction(
									new UndoActionSetDataElement(zeile.getPaamBaumelement(launcherInterface.getDataserver()),
											"paam_status_id",
											TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STATUS(true))));
							zeile.setPaamStatus(null,
									launcherInterface.getDataserver());
						}
						// The refresh fires only when ObjectUtils.equals reports that the value
						// captured before the change and the new value differ.
						if(!ObjectUtils.equals(value, newValue)){
							updateInterface.update();
						}
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsStatusEditable();
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.BASISELEMENT(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// Same coloring rule as the other editable flags, driven by the row's
						// basis-element editable flag.
						if(zeile.getIsBasiselementEditable()) {
							return new FormattedBoolean(zeile
							.getIsBasiselement(), null, null);
						} else {
							return new FormattedBoolean(zeile
									.getIsBasiselement(), null, DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// One undo action is registered even though this edit may change two flags
						// on the element.
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionIsBasisfunktionContainer(
								zeile.getPaamBaumelement(launcherInterface.getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.BASISELEMENT(true))));
						zeile.setIsBasiselement((Boolean)newValue, launcherInterface.getDataserver());
						// Setting the basis flag to true also sets the standard flag to true;
						// setting it to false leaves the standard flag as it was.
						if((Boolean)newValue) {
							zeile.setIsStandardelement((Boolean)newValue, launcherInterface.getDataserver());
						}
						updateInterface.update();
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsBasiselementEditable();

					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.STANDARDELEMENT(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						if(zeile.getIsStandardelementEditable()) {
							return new FormattedBoolean(zeile
							.getIsStandardelement(), null, null);
						} else {
							return new FormattedBoolean(zeile
									.getIsStandardelement(), null, DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// The undo action is built before the standard flag is written, and the
						// owner is notified afterwards.
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionIsStandardfunktion(
								zeile.getPaamBaumelement(launcherInterface.getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.STANDARDELEMENT(true))));
						zeile.setIsStandardelement((Boolean)newValue, launcherInterface.getDataserver());
						updateInterface.update();
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsStandardelementEditable();

					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						if(zeile.getIsInDemKontextIgnorierenEditable()) {
							return new FormattedBoolean(zeile
							.getInDemKontextIgnorieren(), null, null);
						} else {
							return new FormattedBoolean(zeile
									.getInDemKontextIgnorieren(), null, DISABLED_COLOR);
						}
					}
				}, new ColumnValueSetter<VersionsunterelementeDataCollection>() {
					@Override
					public void setValue(VersionsunterelementeDataCollection zeile, Object newValue) {
						// The undo action is built before the ignore-in-context flag is written,
						// followed by the update callback.
						defaultPaamBaumelementInfoInterface.addUndoAction(new UndoActionInDemKontextIgnorieren(
								zeile.getPaamBaumelement(launcherInterface.getDataserver()),
								TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.IN_DEM_KONTEXT_IGNORIEREN(true))));
						zeile.setInDemKontextIgnorieren((Boolean)newValue, launcherInterface.getDataserver());
						updateInterface.update();
					}

					@Override
					public boolean isEditable(VersionsunterelementeDataCollection zeile) {
						return zeile.getIsInDemKontextIgnorierenEditable();

					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.KATEGORIE(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						// Category and sub-element flags have no setter, so these two columns stay
						// read-only and always use DISABLED_COLOR.
						return new FormattedBoolean(zeile.getIsKategorie(), null, DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.UNTERELEMENT(true),
				new ColumnValue<VersionsunterelementeDataCollection>() {
					@Override
					public Object getValue(VersionsunterelementeDataCollection zeile) {
						return new FormattedBoolean(zeile.getIsUnterelement(), null,
								DISABLED_COLOR);
					}
				}));

	}

	/**
	 * Replaces all rows with the given list. A non-empty model is cleared first; a null list also
	 * clears it and adds nothing. Example: a model with three rows given a list of two is cleared
	 * and ends with those two rows, while an already empty model given a list skips the clear and
	 * only appends.
	 */
	public void setObject(List<VersionsunterelementeDataCollection> list) {
		if (!isEmpty() || list == null) {
			super.clear();
		}
		if (list != null) {
			super.addAll(list);
		}
	}

	public PaamBaumelement getObjectOfRow(int rowIndex) {
		// Looks up the PaamBaumelement through the data server on each call rather than caching
		// it, using the row at the given index of the model's list.
		return get(rowIndex).getPaamBaumelement(launcherInterface.getDataserver());
	}

	public void removeAllEMPSObjectListener() {

	}

	/**
	 * Callback the constructor's setters invoke after an edit so the owner of the table is told
	 * that row data changed.
	 */
	public interface UpdateInterface{
		void update();
	}

	/**
	 * Returns the row object itself, without resolving it through the data server as
	 * getObjectOfRow does.
	 */
	public VersionsunterelementeDataCollection getVersionsunterelementeDataCollection(int i) {
		return get(i);
	}

}
