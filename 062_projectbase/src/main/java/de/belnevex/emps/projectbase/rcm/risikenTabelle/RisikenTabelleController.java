package de.belnevex.emps.projectbase.rcm.risikenTabelle;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.Collections;
import java.util.function.Function;

/**
 * Controller of a risk table: name, status, probability, cost impact and its weighted value and
 * the person responsible of each risk of the project element.
 */
public class RisikenTabelleController {

	private final IRisikenTabelleSuperController superController;
	private ListTableModel<Risiko> tableModel;
	private RisikenTabelleGui risikenTabelleGui;

	public RisikenTabelleController(IRisikenTabelleSuperController superController) {
		this.superController = superController;
	}

	private ListTableModel<Risiko> getTableModel() {
		// Built on first use, so the columns exist before the GUI or a synchronize needs them;
		// addSpalte relies on tableModel already being set.
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			Translator translator = superController.getLauncher().getTranslator();
			addSpalte(translator, "Name", String.class, Risiko::getName);
			addSpalte(translator, "Status", String.class, Risiko::getStatusText);
			addSpalte(translator, "Eintrittswahrscheinlichkeit [%]", Long.class, Risiko::getEintrittswahrscheinlichkeit);
			addSpalte(translator, "Auswirkung [EUR]", Double.class, Risiko::getAuswirkungKosten);
			// Probability in percent times impact: 20 % of 5,000 EUR gives 1,000 EUR; no impact
			// gives an empty cell.
			addSpalte(translator, "Gewichtete Auswirkung [EUR]", Double.class,
					r -> r.getAuswirkungKosten() == null ? null : r.getEintrittswahrscheinlichkeit() / 100.0 * r.getAuswirkungKosten());
			addSpalte(translator, "Verantwortlicher", String.class, r -> r.getVerantwortlicher() == null ? null : r.getVerantwortlicher().getName());
		}
		return tableModel;
	}

	/**
	 * Only valid once tableModel has been created, that is from getTableModel.
	 */
	private void addSpalte(Translator translator, String name, Class<?> type, Function<Risiko, Object> wert) {
		tableModel.addColumn(new ColumnDelegate<>(type, translator.translate(name), new ColumnValue<Risiko>() {
			@Override
			public Object getValue(Risiko e) {
				return wert.apply(e);
			}
		}));
	}

	public RisikenTabelleGui getRisikenTabelleGui() {
		if (risikenTabelleGui == null) {
			risikenTabelleGui = new RisikenTabelleGui(superController.getLauncher(), getTableModel());
		}
		return risikenTabelleGui;
	}

	public AscTable<Risiko> getTabelle() {
		return getRisikenTabelleGui().getTable();
	}

	/** Shows the risks of the given project element; null empties the table. */
	public void setProjektElement(ProjektElement projektElement) {
		getTableModel().synchronize(projektElement == null ? Collections.<Risiko>emptyList() : projektElement.getRisiken(), true);
	}

	private boolean chancenTabelle;

	/** Whether the table shows the chances of the project instead of its risks. */
	public void isChancenTabelle(boolean chancenTabelle) {
		// Takes effect on the next updateTabelleninhalt; the rows shown stay as they are until
		// then.
		this.chancenTabelle = chancenTabelle;
	}

	/** Shows the risks, or the chances, of the project of the controller that holds this one. */
	public void updateTabelleninhalt() {
		ProjektElement projekt = superController.getProject();
		// A missing project empties the table; the flag picks chances or risks.
		getTableModel().synchronize(projekt == null ? Collections.<Risiko>emptyList() : chancenTabelle ? projekt.getChancen() : projekt.getRisiken(), true);
	}
}
