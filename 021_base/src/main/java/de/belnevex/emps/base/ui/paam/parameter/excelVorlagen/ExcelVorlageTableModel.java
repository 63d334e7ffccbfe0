/*
 * Supplies the rows and two columns of the Excel template table: the name as a formatted string
 * and the description as HTML. Rows are the templates of the element set through setObject, or an
 * empty list while none is set. setObject reloads the rows and registers the model as a listener
 * on that element, and removeAllEMPSObjectListener detaches it again from the current element
 * only.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelVorlagen;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.util.Collections;
import java.util.List;

public class ExcelVorlageTableModel extends PersistentEMPSObjectListTableModel<PaamParameterExcelVorlage> {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setObject receives an element; getData then returns an empty list.
	 */
	private PaamBaumelement parameterPaketierung;

	public ExcelVorlageTableModel() {
		super();

		super.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<PaamParameterExcelVorlage>() {
			@Override
			public Object getValue(PaamParameterExcelVorlage paamParameterExcelVorlage) {
				return new FormattedString(paamParameterExcelVorlage.getName(), null, null);
			}
		}));
		super.addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<PaamParameterExcelVorlage>() {
			@Override
			public Object getValue(PaamParameterExcelVorlage paamParameterExcelVorlage) {
				return new HTMLString(paamParameterExcelVorlage.getBeschreibung());
			}
		}));
	}

	protected List<? extends PaamParameterExcelVorlage> getData() {
		// Without an element the table shows no rows instead of failing.
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		}
		// The rows are the element's template list as returned by getAllParameterExcelVorlagen.
		return parameterPaketierung.getAllParameterExcelVorlagen();
	}

	public void setObject(PaamBaumelement parameterPaketierung) {
		this.parameterPaketierung = parameterPaketierung;
		// Rows are reloaded at once; passing null empties the table and registers no listener.
		update();
		// A listener on an element set earlier is not removed here; only the current element is
		// reached by removeAllEMPSObjectListener.
		if (this.parameterPaketierung != null) {
			this.parameterPaketierung.addEMPSObjectListener(this);
		}
	}

	public void removeAllEMPSObjectListener() {
		if (parameterPaketierung != null) {
			parameterPaketierung.removeEMPSObjectListener(this);
		}
	}
}
