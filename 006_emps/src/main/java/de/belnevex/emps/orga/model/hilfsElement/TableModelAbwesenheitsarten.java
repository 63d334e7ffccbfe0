/*
 * Table model that lists absence types with four columns: a checkbox, the name, "paid" and
 * "booking required". Which rows are ticked is not stored in the rows themselves but in a separate
 * TreeSet. The checkbox column reads and writes that set. The context-menu actions, setAllSelected
 * and setSelectedAbwesenheitsart change the same set. getSelektierteAbwesenheitsarten hands out a
 * copy of it. Only the checkbox column is editable, and the translator must be fetched before the
 * columns are built because every header and tooltip is translated.
 */
package de.belnevex.emps.orga.model.hilfsElement;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenuItem;

public class TableModelAbwesenheitsarten extends ListTableModel<IAbwesenheitsartAnTag> {
	private static final long serialVersionUID = 1L;
	private Translator dict;
	/**
	 * A TreeSet sorts and finds elements by compareTo, not equals, so the absence-type objects
	 * must be mutually comparable. The selection is independent of the row list, so elements stay
	 * selected even when they are not shown.
	 */
	private final Set<IAbwesenheitsartAnTag> setAbwesenheitsarten = new TreeSet<IAbwesenheitsartAnTag>();
	/**
	 * Column index returned by addColumn for the checkbox column; the menu actions use it to
	 * address the checkbox cells.
	 */
	private int selectColumn;
	private LauncherInterface launcherInterface;
	private ModuleInterface moduleInterface;

	public TableModelAbwesenheitsarten(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {		
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.dict = launcherInterface.getTranslator();
		
		this.selectColumn = addColumn(new ColumnDelegate<Boolean>(Boolean.class, dict.translate("Selektiert"), 
				dict.translate("Zeigt die ausgewählten Abwesenheitsarten an"), 
					new ColumnValue<IAbwesenheitsartAnTag>() {
				@Override
				public Boolean getValue(IAbwesenheitsartAnTag element) {
					// Membership decides the tick, so a row shows as checked exactly when an
					// element comparing equal to it is in the set.
					Boolean contains = setAbwesenheitsarten.contains(element);
					return contains;
				}
		}, new ColumnValueSetter<IAbwesenheitsartAnTag>() {
			@Override
			public void setValue(IAbwesenheitsartAnTag element, Object newValue) {
				// newValue must be a non-null Boolean, because the cast unboxes it. true adds the
				// element, false removes it.
				if((Boolean)newValue) {
					setAbwesenheitsarten.add(element);
				} else {
					setAbwesenheitsarten.remove(element);
				}
			}

			@Override
			public boolean isEditable(IAbwesenheitsartAnTag element) {
				return true;
			}
		}));
		
		// The three remaining columns are read-only: their setters do nothing and isEditable
		// returns false.
		this.addColumn(new ColumnDelegate<FormattedString>(FormattedString.class, dict.translate("Abwesenheitsart"), dict.translate("Der Name der Abwesenheitsart"),
				new ColumnValue<IAbwesenheitsartAnTag>() {

					@Override
					public Object getValue(IAbwesenheitsartAnTag element) {
						return new FormattedString(element.getName());
					}
		},  new ColumnValueSetter<IAbwesenheitsartAnTag>() {
			@Override
			public void setValue(IAbwesenheitsartAnTag element, Object newValue) {}
			@Override
			public boolean isEditable(IAbwesenheitsartAnTag element) {
				return false;
			}
		}));
		
		this.addColumn(new ColumnDelegate<Boolean>(Boolean.class, dict.translate("Bezahlt"), dict.translate("Zeigt an, ob eine Abwesenheit bezahlt wird"),
				new ColumnValue<IAbwesenheitsartAnTag>() {
					
					@Override
					public Object getValue(IAbwesenheitsartAnTag element) {
						return element.getBezahlt();
					}
		},  new ColumnValueSetter<IAbwesenheitsartAnTag>() {
			@Override
			public void setValue(IAbwesenheitsartAnTag element, Object newValue) {}
			@Override
			public boolean isEditable(IAbwesenheitsartAnTag element) {
				return false;
			}
		}));
		
		this.addColumn(new ColumnDelegate<Boolean>(Boolean.class, dict.translate("Buchungspflichtig"), dict.translate("Gibt an ob eine Abwesenheitsart Buchungspflichtig ist"),
				new ColumnValue<IAbwesenheitsartAnTag>() {
					
					@Override
					public Object getValue(IAbwesenheitsartAnTag element) {
						return element.getBuchungspflicht();
					}
		},  new ColumnValueSetter<IAbwesenheitsartAnTag>() {
			@Override
			public void setValue(IAbwesenheitsartAnTag element, Object newValue) {
			}
			@Override
			public boolean isEditable(IAbwesenheitsartAnTag element) {
				return false;
			}
		}));
	
	}
	
	/** 
	 * Erzeugt das Kontextmenü für die Spalte
	 * @param parent
	 */
	public void enableKontextmenue(AscTable<IAbwesenheitsartAnTag> parent) {
		// Anonymous menu subclass whose three items act on the checkbox column of this model.
		final AbstractKontextMenueEMPS abstractKontextMenueEMPS = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcherInterface) {
			
			private JMenuItem getAlles() {
				final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int rowCount = getRowCount();
						
						for(int i = 0 ; i < rowCount; i++) {
							TableModelAbwesenheitsarten.this.setValueAt(true, i, selectColumn);
						}
					}
				});
				return item;
			}
			
			private JMenuItem getInvert() {
				final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Markierungen invertieren"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						int rowCount = getRowCount();
						for(int i = 0 ;i < rowCount ; i++){
							// Reads each row's current tick and writes its negation, so ticked
							// rows become unticked and the reverse. The cast relies on the
							// checkbox column returning a Boolean.
							Boolean valueAt = (Boolean) TableModelAbwesenheitsarten.this.getValueAt(i, selectColumn);
							TableModelAbwesenheitsarten.this.setValueAt(!valueAt, i, selectColumn);
						}
					}
				});
				return item;
			}
			
			private JMenuItem getKein() {
				final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						int rowCount = getRowCount();
						for(int i = 0 ;i < rowCount ; i++){
							TableModelAbwesenheitsarten.this.setValueAt(false, i, selectColumn);
						}
					}
				});
				return item;
			}

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// Builds new item objects on every call and adds them in the order: mark all,
				// clear all, invert.
				add(getAlles());
				add(getKein());
				add(getInvert());
				
			}
		};
		// Binds the menu to the given table.
		abstractKontextMenueEMPS.setParent(parent);
	}
	
	public int getSelectColumn() {
		return selectColumn;
	}

	public void setAllSelected(boolean selected) {
		if(selected) {
			// The model itself is passed as the collection of its current rows. Selecting adds
			// every shown row, while deselecting removes only shown rows and keeps any other
			// selected elements. Both change the set directly rather than through setValueAt.
			setAbwesenheitsarten.addAll(this);
		} else {
			setAbwesenheitsarten.removeAll(this);
		}
	}

	public List<IAbwesenheitsartAnTag> getSelektierteAbwesenheitsarten() {
		// Returns a copy in TreeSet order, so changing the list does not change the selection.
		List<IAbwesenheitsartAnTag> ret = new ArrayList<IAbwesenheitsartAnTag>();
		ret.addAll(setAbwesenheitsarten);
		return ret;
	}

	/**
	 * Works like the checkbox setter but also accepts elements that are not rows of the table.
	 */
	public void setSelectedAbwesenheitsart(boolean selected, IAbwesenheitsartAnTag element) {
		if(selected) {
			this.setAbwesenheitsarten.add(element);
		} else {
			this.setAbwesenheitsarten.remove(element);
		}
	}
}
