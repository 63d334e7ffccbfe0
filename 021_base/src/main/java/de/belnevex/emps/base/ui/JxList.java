/*
 * Panel that wraps a JList in a 200x200 scroll pane, laid out by TableLayout either alone or below
 * a translated label. It forwards selection, model, mouse and listener calls to the inner list.
 * The items are held in a Vector copy of the given collection; setCollection replaces that copy
 * and installs a model that reads from it by index.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

public class JxList extends JMABPanel{
	private JList myJList;
	private final JScrollPane jscroll;
	private JLabel jLabel;
	/**
	 * Copy of the items; the model installed by setCollection reads from it, and addCollection
	 * appends to it.
	 */
	private Vector collection;
	
	
	public Object getSelectedValue(){
		return myJList.getSelectedValue();
	}
	
	public int getSelectedIndex(){
		return myJList.getSelectedIndex();
	}
	
	public void setSelectedItem(Object obj) {
		myJList.setSelectedValue(obj, true);
	}
	
	/**
	 * Returns null, not an empty collection, when nothing is selected.
	 */
	public Collection getSelectedValues(){		
		Vector collection= new Vector();
		Object[] obj = myJList.getSelectedValues();
		for(int i=0; i<obj.length; i++){
			collection.add(obj[i]);
		}
		if(collection.size() == 0)
			return null;
		return collection;
	}
	
	public void addCollection(Collection collection){
		this.collection.addAll(collection);
	}
	
	/**
	 * The given collection is copied, so later changes to it do not reach the list.
	 */
	public void setCollection(Collection collection) {
		this.collection = new Vector(collection);
		this.setModel(new AbstractListModel() {
			public Object getElementAt(int index) {
					return JxList.this.collection.elementAt(index);
			}
			public int getSize() {
				return JxList.this.collection.size();
			}
		});
	}
	
	public void setModel(ListModel model){
		myJList.setModel(model);
	}
	public ListModel getModel(){
		return myJList.getModel();
	}
	public void setSelectedIndex(int index){
		myJList.setSelectedIndex(index);
	}
	public static final int CENTER = 0;
	public static final int TOP = 1;
	public static final int LEFT = 2;
	public static final int BOTTOM = 3;
	public static final int RIGHT = 4;
	
	/**
	 * With withVirtuelLabel set, t must be non-null because the label text is translated. The
	 * layout then has one filling column, a preferred-height row for the label and a filling row
	 * for the scroll pane. A null label is replaced by a single-space label, so the top row still
	 * takes space.
	 */
	public JxList(RRMHandler rrmHandler, String label, Translator t, Collection col, boolean withVirtuelLabel){ 
		super(rrmHandler);
		this.collection = col != null ? new Vector(col) : new Vector();
		if(col!=null)
			myJList = new JList(collection);
		else 
			myJList = new JList();
		jscroll = new JScrollPane();
		jscroll.setViewportView(myJList);
		jscroll.setPreferredSize(new Dimension(200,200));
		if(withVirtuelLabel) {
			double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED,TableLayout.FILL}};
			setLayout(new TableLayout(size));
			jLabel = new JLabel(t.translate(label));
			if(label!=null){
				add(jLabel,"0,0");
			} else {
				add(new JLabel(" "),"0,0");
			}
			
			add(jscroll,"0,1");
		} else {
			double[][] size = {{TableLayout.FILL}, {TableLayout.FILL}};
			setLayout(new TableLayout(size));
			add(jscroll,"0,0");
		}
	}
	
	/**
	 * jLabel is assigned only when the panel is built with withVirtuelLabel, so this method needs
	 * that mode.
	 */
	public void setHorizontalAlignment(int val) {
		jLabel.setHorizontalAlignment(val);
	}
	
	public void setSelectionMode(int selection) {
		myJList.setSelectionMode(selection);
	}
	
	public void addListSelectionListener(ListSelectionListener listener) {
		myJList.addListSelectionListener(listener);
	}
	
	public int[] getSelectedIndices() {
		return myJList.getSelectedIndices();
	}
	
	public int locationToIndex(Point location) {
		return myJList.locationToIndex(location);
	}
	
	/**
	 * Overrides the panel's method, so mouse listeners go to the inner list and their event points
	 * fit locationToIndex.
	 */
	public void addMouseListener(MouseListener l) {
		myJList.addMouseListener(l);
	}
	
	public JList getList() {
		return myJList;
	}

}
