/*
 * Backs a two-column table of chosen daily models held in a list handed in by the caller, not
 * loaded from a data server. The field keeps that list by reference, so the add and remove methods
 * change the caller's list directly. Each of them fires fireTableDataChanged so the table re-reads
 * getData. getValue shows the name with the identifier, plus the same HTML weekday strip used by
 * the full daily table.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.zem.Zem;

import java.util.Collection;
import java.util.List;

public class TableModelSelectedDailyModels extends JxEmpsTableModel<Dailymodel> {

	/**
	 * The caller's list itself; getData returns it unchanged.
	 */
	private final List<de.belnevex.emps.server.dataModel.Dailymodel> allEMPSObjects;
	private final Zem zemGui;

	public TableModelSelectedDailyModels(Zem zemGui, List<Dailymodel> allEMPSObjects, LauncherInterface launcher) {
		// A null parent is passed because rows come only from the list held here.
		super(Dailymodel.class, null, launcher);

		this.zemGui = zemGui;
		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Gültig für"), null, String.class);
	}

	@Override
	protected Object getValue(Dailymodel b, int col) {
		// Guards against null entries, which render as empty cells.
		if (b == null) {
			return "";
		}

		switch (col) {
		case 0:
			// Shows "name (identifier)"; a missing identifier shows as "name (?)".
			if (b.getIdentifier() != null) {
				return b.getName() + " (" + b.getIdentifier() + ")";
			}
			return b.getName() + " (?)";
		case 1:
			// Seven cells, Monday to Sunday: the weekday label from zemGui when valid, "--"
			// otherwise.
			String html = "<html><table><tr>";
			if (b.getValidMo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textMontag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidDi()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textDienstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidMi()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textMittwoch + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidDo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textDonnerstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidFr()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textFreitag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidSa()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textSamstag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			if (b.getValidSo()) {
				html += "<td width=\"20\" align=\"center\">" + zemGui.textSonntag + "</td>";
			} else {
				html += "<td width=\"20\" align=\"center\">--</td>";
			}

			return html + "</tr></table></html>";
		default:
			return "";
		}

	}

	@Override
	protected List<Dailymodel> getData() {
		return allEMPSObjects;
	}

	/**
	 * No duplicate check is made, so the same model can be appended twice.
	 */
	public void addElement(Dailymodel selectedModel) {
		allEMPSObjects.add(selectedModel);
		fireTableDataChanged();
	}

	public void removeElement(Dailymodel selectedModel) {
		// List.remove(Object) drops only the first equal entry and does nothing if none matches.
		allEMPSObjects.remove(selectedModel);
		fireTableDataChanged();
	}

	public void addElements(Collection<Dailymodel> dailyModels) {
		allEMPSObjects.addAll(dailyModels);
		fireTableDataChanged();
	}

	/**
	 * Empties the shared list, so the caller sees it cleared too.
	 */
	public void removeElements() {
		allEMPSObjects.clear();
		fireTableDataChanged();
	}
}
