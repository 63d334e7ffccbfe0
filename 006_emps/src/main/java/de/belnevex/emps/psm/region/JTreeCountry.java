/*
 * Panel showing a single tree over a TreeModelCountry built from the launcher's data server, so
 * that continents, countries and locations can be found and picked. visibleNode builds the path to
 * a location, selects and scrolls to it, and keeps it in thePath, which getCurrentComponent reads
 * back. getSelectedCountries turns the current selection into a sorted, duplicate-free list of
 * countries, expanding each selected continent into all of its countries. The listener callbacks
 * do nothing.
 */
package de.belnevex.emps.psm.region;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.psm.region.model.TreeModelCountry;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.tree.TreePath;

public class JTreeCountry extends JMABPanel implements EMPSObjectListener, UIKonstanten
{
	private JEMPSTree jTreeLocation;
	private final Translator dict;
	private final LauncherInterface launcher;

	public JTreeCountry(LauncherInterface lau)
	{
		super(lau);
		this.dict = lau.getTranslator();
		this.launcher = lau;
		initialize();

	}

	private void initialize()
	{
		// The one-row GridLayout makes the tree fill the whole panel.
		this.setSize(300, 200);
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		this.add(getJTree());

	}

	
	private TreeModelCountry treemodel = null;
	private  TreePath thePath;
	/**
	 * Called from initialize during construction, so treemodel and jTreeLocation are set by the
	 * time the constructor returns.
	 */
	private JEMPSTree getJTree() {
		if (jTreeLocation == null)
		{
			treemodel = new TreeModelCountry(launcher.getDataserver(), dict);
			jTreeLocation = new JEMPSTree(true);
			jTreeLocation.setModel(treemodel);
			jTreeLocation.setCellRenderer(new JxTreeRenderer(launcher));
			
		}
		return jTreeLocation;

	}

	public void visibleNode(Location loc)
	{
		// The model's path is extended by loc itself, so the selected path ends at the location
		// node.
		thePath = treemodel.generateTreePath(loc);
		thePath = thePath.pathByAddingChild(loc);
		jTreeLocation.scrollPathToVisible(thePath);
		jTreeLocation.setSelectionPath(thePath);
		jTreeLocation.makeVisible(thePath);
		// The UI is rebuilt after selecting so that the tree repaints with the new expansion and
		// selection.
		jTreeLocation.updateUI();
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// not used

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// not used

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// not used

	}
	
	public void gotoElement(PersistentEMPSObject value)
	{
		// Selection happens before expansion, both through JEMPSTree's object-based helpers.
		jTreeLocation.selectObject(value);
		jTreeLocation.expandObject(value);
	}

	public JEMPSTree getJEMPSTree() 
	{
		return jTreeLocation;
	}

	public TreeModelCountry getTreeModel() 
	{
		 return  treemodel;
	}

	/**
	 * Reads the field thePath, which visibleNode sets.
	 */
	protected Object getCurrentComponent() 
	{
		 // visibleNode must have run first; until then thePath is null.
		 return thePath.getLastPathComponent();
	}
	
	 public void setSelectionPath(TreePath pat)
	 {
		jTreeLocation.setSelectionPath(pat);
	 }

	public List<Country> getSelectedCountries()
	{
		// A TreeSet keeps a country only once, even when it is selected directly and also through
		// its continent, and orders the result by Country's compareTo. Selected objects of any
		// other type are skipped.
		TreeSet<Country> treeSet = new TreeSet<Country>();
		List<Object> list =jTreeLocation.getSelectedObjects();
		for(Object object : list)
		{
			if(object instanceof Continent)
			{
				Continent conti = (Continent)object;
				treeSet.addAll(conti.getCountries());
			}
			else if(object instanceof Country)
			{
				Country country =(Country)object;
				treeSet.add(country);
			}
		}
		List<Country> newList = new ArrayList<Country>();
		newList.addAll(treeSet);
		return newList;
		
	}
	
}
