/*
 * Combo box model offering two distribution templates, the shared linear instance and a new
 * quadratic one. It keeps its own selection and, when a PlanVerteilung is attached, writes the
 * chosen template back to it. Attaching a plan distribution also copies that distribution's
 * current template into the selection.
 */
package de.belnevex.emps.pdm;

import de.belnevex.emps.server.dataModel.pvm.LineareVerteilung;
import de.belnevex.emps.server.dataModel.pvm.QuadratischeVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;

import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ComboBoxModelTemplates extends DefaultComboBoxModel{

	private static final long serialVersionUID = 2486602384969980975L;
	private Object selectedItem;
	private List<PlanVerteilungsTemplate> templates;
	private PlanVerteilung verteilung;

	public ComboBoxModelTemplates() {
		// DefaultComboBoxModel.addElement selects the first element added while nothing is
		// selected. That runs the override below with the linear template, and since no verteilung
		// is attached yet nothing is written back.
		for (PlanVerteilungsTemplate t : getTemplates()){
			addElement(t);
		}
	}

	@Override
	public Object getElementAt(int index) {
		// Elements are read from the lazily built template list and not from the superclass's
		// storage, so both must keep the same order.
		return getTemplates().get(index);
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}

	private List<PlanVerteilungsTemplate> getTemplates() {
		if (templates == null){
			templates = new LinkedList<PlanVerteilungsTemplate>();
			templates.add(LineareVerteilung.getInstance());
			templates.add(new QuadratischeVerteilung());
		}
		return templates;
	}

	@Override
	public void setSelectedItem(Object item) {
		if ((selectedItem != null && !selectedItem.equals(item))
			|| (selectedItem == null && item != null)){
			selectedItem = item;
			// An index pair of -1, -1 is the Swing convention for a change of the selection rather
			// than of the elements.
			fireContentsChanged(this, -1, -1);
			// Writes back only when the template differs, so passing the distribution's own
			// template from setVerteilung causes no redundant set.
			if (verteilung != null && !((Object) verteilung.getPlanVerteilungsTemplate()).equals(item)){
				verteilung.setPlanVerteilungsTemplate((PlanVerteilungsTemplate) item);
			}
		}
	}

	public void setVerteilung(PlanVerteilung verteilung) {
		this.verteilung = verteilung;
		// Only plan distributions push their template into the selection, and a null or non-plan
		// distribution leaves the current selection unchanged.
		if (verteilung != null && verteilung.isPlan()){
			setSelectedItem(verteilung.getPlanVerteilungsTemplate());
		}
	}
	
}
