/*
 * Lists the candidate rows for assigning parameters to a parameter packaging: the functions of the
 * template packaging's last group node with plant, followed by the template's recursive parameter
 * children. A parameter row is greyed out, and its Zuweisbar cell is false, when some parameter
 * under the packaging parent of parameterToChange already uses that row's PaamElement as its
 * parametervorlage. The answer is cached per row. The child that matched is also remembered, so
 * that a later parametervorlage_id change on that child can evict the right cache entry. getData
 * subscribes the model to those children's PaamElements, which is how such changes arrive.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.DisableForegroundInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamParameterPaketierungTableModel extends AbstractPaamTableModel<PaamBaumelement> implements
		DisableForegroundInterface<PaamBaumelement> {
	private static final long serialVersionUID = 1800598334961540352L;

	private final PaamBaumelement vorlagenParameterPaketierung;
	private final PaamBaumelement parameterToChange;
	/**
	 * Filled lazily on first use and never reset, so the set of children that is checked stays
	 * fixed for the model's lifetime.
	 */
	private List<PaamBaumelement> allParameterChildrenRekrusivOfParameterPaketierungsparent;
	private final DataServer dataServer;

	public PaamParameterPaketierungTableModel(
			PaamBaumelement vorlagenParameterPaketierung, PaamBaumelement parameterToChange, DataServer dataServer) {
		this.vorlagenParameterPaketierung = vorlagenParameterPaketierung;
		this.parameterToChange = parameterToChange;
		this.dataServer = dataServer;

		DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

		// Icon Spalte
		columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class,ColumnValueSetterIcon.class);
		// Each of the five text columns asks this model whether a row is greyed out, so
		// isForegroundDisabled runs per cell.
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class,ColumnValueSetterStrukturnummer.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
		columnDelegate.setDisableForegroundInterface(this);
		columnDelegate.getColumDelegateHelper().setEinrueckung(true);
		addColumn(columnDelegate);

		addColumn(new ColumnDelegate(
				FormattedBoolean.class,
				StringUtils.translate("Zuweisbar"),
				new ColumnValue<PaamBaumelement>() {
					@Override
					public Object getValue(PaamBaumelement e) {
						// True only for parameter rows that are not greyed out; function rows
						// always show false.
						return new FormattedBoolean(e.isParameter() && !isForegroundDisabled(e), null, null);
					}
				}
				));

		// Rows are loaded only after the fields and columns above are set; the stream call that
		// follows then fills the cache for every row.
		super.update();

		// Cache für alle Zeilen vorbefüllen
		stream().forEach( pb -> isForegroundDisabled( pb ) );
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public PaamBaumelement getVorlagenParameterPaketierung() {
		return vorlagenParameterPaketierung;
	}

	public PaamBaumelement getParameterToChange() {
		return parameterToChange;
	}

	public List<PaamBaumelement> getAllParameterChildrenRekrusivOfParameterPaketierungsparent() {
		// Path: parameterToChange, then its packaging parent PaamElement, then that element's
		// original PaamBaumelement, then all of its recursive parameter children. Each step must
		// be non-null on the first call; later calls return the cached list.
		if (allParameterChildrenRekrusivOfParameterPaketierungsparent == null) {
			PaamElement parameterPaketierungsparent = getParameterToChange().getParameterPaketierungsparent();
			PaamBaumelement originalPaamBaumelement = parameterPaketierungsparent.getOriginalPaamBaumelement();
			allParameterChildrenRekrusivOfParameterPaketierungsparent = originalPaamBaumelement.getAllParameterChildrenRekrusiv();
		}

		return allParameterChildrenRekrusivOfParameterPaketierungsparent;
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		// The table is empty unless the template exists and is a parameter packaging.
		if (getVorlagenParameterPaketierung() != null && getVorlagenParameterPaketierung().isParameterPaketierung()) {
			List<PaamBaumelement> list = new ArrayList<>();

			// Function rows come first, then the template's parameters, so the row order follows
			// this concatenation.
			list.addAll(getVorlagenParameterPaketierung().getLastLevelPaamGruppenknotenWithAnlage(true).getAllFunktionen(true));
			list.addAll(getVorlagenParameterPaketierung().getAllParameterChildrenRekrusiv());

			if (getParameterToChange() != null) {
				List<PaamBaumelement> allParameterChildrenRekrusiv = getAllParameterChildrenRekrusivOfParameterPaketierungsparent();
				for (PaamBaumelement paamBaumelement : allParameterChildrenRekrusiv) {
					if (paamBaumelement.isParameter()) {
						// The children under the packaging parent are not added as rows. Only
						// their PaamElements are watched, so that parametervorlage_id changes
						// reach attributeChanged.
						paamBaumelement.getPaamElement().addEMPSObjectListener(this);
					}
				}
			}


			return list;
		}

		return Collections.emptyList();
	}

	/**
	 * Maps each child whose template matched to the row it matched. The map is written from
	 * parallel stream threads, so it is wrapped as a synchronized map.
	 */
	private final Map<PaamBaumelement, PaamBaumelement> tempForegroundDisabledMap = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Cache of results per row. Entries are removed only in attributeChanged, and only parameter
	 * rows are stored.
	 */
	private final Map<PaamBaumelement, Boolean> isForegroundDisabledMap = new HashMap<>();

	@Override
	public boolean isForegroundDisabled(PaamBaumelement paamBaumelement) {
		Boolean isForegroundDisabled = isForegroundDisabledMap.get( paamBaumelement );

		if(isForegroundDisabled != null)
			return isForegroundDisabled;

		isForegroundDisabled = true;

		// A null row, or a missing parameterToChange, gives true without caching.
		if (paamBaumelement == null || getParameterToChange() == null) {
			return true;
		}

		if(!paamBaumelement.isParameter()) {
			// Non-parameter rows, which are the functions, are never greyed out; their result is
			// not cached, so it is worked out again on each call.
			isForegroundDisabled = false;
		}
		else {
			isForegroundDisabled = false;
			PaamElement paamElement = paamBaumelement.getPaamElement();

			// Alle Parameter unterhalb des Parameter-Paketierungsparents
			List<PaamBaumelement> allParameterChildrenRekrusiv = getAllParameterChildrenRekrusivOfParameterPaketierungsparent();

			// The row is disabled if any child has this row's PaamElement as its parametervorlage.
			// Every match the parallel filter evaluates is recorded, which can be more than one.
			// Example: children C1 and C2 both use template P of row R; the result is true, and C1
			// to R, C2 to R, or both may be stored.
			isForegroundDisabled = allParameterChildrenRekrusiv.stream().parallel().filter( parameterChild -> {
				if (paamElement.equals(parameterChild.getParametervorlage())) {
					tempForegroundDisabledMap.put(parameterChild, paamBaumelement);
					return true;
				}

				return false;

			} ).findFirst().isPresent();

			isForegroundDisabledMap.put( paamBaumelement, isForegroundDisabled );
		}

		return isForegroundDisabled;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		if (theObject instanceof PaamElement) {

			PaamElement paamElement = (PaamElement) theObject;
			PaamBaumelement paamBaumelement = paamElement.getOriginalPaamBaumelement();

			if ("parametervorlage_id".equals(attribute)) {

				// A template change on a watched child makes up to two entries stale. One is the
				// row it matched before, found in tempForegroundDisabledMap. The other is the row
				// of the new template, found through the id in obj. Example: C moves from P1 (row
				// R1) to P2 with id 42; R1 is evicted through the map, and R2 through
				// getObject(42).getOriginalPaamBaumelement().
				if (getAllParameterChildrenRekrusivOfParameterPaketierungsparent().contains(paamBaumelement)) {
					PaamBaumelement baumelement = tempForegroundDisabledMap.get(paamBaumelement);
					if (baumelement != null) {
						isForegroundDisabledMap.remove( baumelement );
					}
					if (obj instanceof Long) {
						PersistentEMPSObject object = getDataServer().getObject(((Long)obj).longValue());
						if (object instanceof PaamElement) {
							isForegroundDisabledMap.remove( ((PaamElement)object).getOriginalPaamBaumelement() );
						}
					}
				}
			}

			// A change on a parameter with the same packaging parent as parameterToChange repaints
			// every row, so evicted entries are computed again. parameterToChange must be set
			// here. With no rows the range is 0 to -1.
			if (paamBaumelement.isParameter() && paamBaumelement.getParameterPaketierungsparent() != null && paamBaumelement.getParameterPaketierungsparent().equals(getParameterToChange().getParameterPaketierungsparent())) {
				fireTableRowsUpdated(0, getRowCount() - 1);
			}
		}

		// The base routing runs afterwards in every case and forwards the event to the rows that
		// reference this PaamElement.
		super.attributeChanged(theObject, attribute, obj);
	}

}
