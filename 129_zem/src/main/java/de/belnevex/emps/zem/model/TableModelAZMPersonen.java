/*
 * Shows people's work contracts in eight columns: a selection flag, person, team, status icon,
 * valid-from date, valid-to date, working-time model and shift plan. Each row is a list whose
 * first element is a Boolean flag and whose second is a Workcontract, from which the person and
 * all other values are read. Only the flag column is editable. getSelectedRows gathers the rows
 * whose flag is set.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class TableModelAZMPersonen extends JxTableModel{
	
	private List<List<Object>> list;
	private final MeisGraphic graphic;
	private final LauncherInterface launcherInterface;
	
	public TableModelAZMPersonen(LauncherInterface launcherInterface, Translator dict, List<List<Object>> list) {
		super(dict);
		this.list = list;
		this.launcherInterface = launcherInterface;
		this.graphic = this.launcherInterface.getGraphic();
		
		addSpalte(dict.translate("<html><b>ändern</b></html>"), null, Boolean.class);
		addSpalte(dict.translate("Person"), null, String.class);
		addSpalte(dict.translate("Team"), null, String.class);
		addSpalte(dict.translate("Status"), null, ImageIcon.class);
		addSpalte(dict.translate("Gültig von"), null, Date.class);
		addSpalte(dict.translate("Gültig bis"), null, Date.class);
		addSpalte(dict.translate("Arbeitszeitmodell"), null, String.class);
		addSpalte(dict.translate("Schichtplan"), null, String.class);
	}

	protected List getData() {
		return this.list;
	}
	
	public void setData(List<List<Object>> list){
		this.list = list;
	}

	/**
	 * Returns null for every cell; getValueAt below reads the row lists directly.
	 */
	protected Object getValue(Object obj, int col) {
		return null;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row whose contract has no person shows null in every column, including the flag.
		Boolean aendern = (Boolean)this.list.get(rowIndex).get(0); 
		Workcontract workcontract = (Workcontract)this.list.get(rowIndex).get(1);
		
		Person person = workcontract.getPerson_2();
		
		if(person == null){
			return null;
		}else if (columnIndex == 0){
			// ändern
			return aendern;
		}else if (columnIndex == 1){
			return person.getName();
		}else if (columnIndex == 2){
			if(person.getTeam() == null){
				return "";
			}else{
				return person.getTeam().getName();
			}
		}else if (columnIndex == 3){
			// status
			if(workcontract == null){
				return graphic.getIconsForAnything().getEmpty();
			}else{
				return pruefeStatus(workcontract);
			}
		}else if (columnIndex == 4){
			// gültig von
			if(workcontract == null){
				return null;
			}else{
				return workcontract.getValidFrom();
			}
		}else if (columnIndex == 5){
			// gültig bis
			if(workcontract == null){
				return null;
			}else if(workcontract.getValidTo() == null || workcontract.getValidTo().equals("")){
				return dict.translate("offen");
			}else{
				return workcontract.getValidTo();
			}
		}else if (columnIndex == 6){
			// arbeitszeitmodell
			if(workcontract == null){
				return "";
			}else if(workcontract.getWorkingtimemodel() == null){
				return "";
			}else{
				return workcontract.getWorkingtimemodel().getName();
			}
		}else if (columnIndex == 7){
			// schichtplan
			if(workcontract == null){
				return "";
			}else if(workcontract.getSchichtplan() == null){
				return "";
			}else{
				return workcontract.getSchichtplan().getName();
			}
		}
		return null;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Stores only the flag, writing it back into the row list itself, which matches
		// isCellEditable.
		if (columnIndex == 0){
			// ändern
			this.list.get(rowIndex).set(0, aValue);
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0){
			// ändern
			return true;
		}
		return false;
	}
	
	/**
	 * Maps the contract status to an icon: -1 is red, 0 is green, and any other value, such as 1,
	 * is yellow.
	 */
	private ImageIcon pruefeStatus(Workcontract wc){
		if(wc.getStatus() == -1){
			return graphic.getIconsForAnything().getStatusRed();
		}else if(wc.getStatus() == 0){
			return graphic.getIconsForAnything().getStatusGreen();
		}else{
			return graphic.getIconsForAnything().getStatusYellow();
		}
	}
	
	/**
	 * Returns the row lists themselves, so changes made to them show in the model. Each flag has
	 * to be a non-null Boolean, because the check unboxes it.
	 */
	public List<List<Object>> getSelectedRows(){
		List<List<Object>> l = new ArrayList<List<Object>>();
		for(List<Object> li : list){
			if((Boolean)li.get(0) == true){
				l.add(li);
			}
		}
		return l;
	}
}
