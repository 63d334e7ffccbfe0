/*
 * Supplies a tree of the world's countries: a synthetic root whose children are all continents
 * from the data server, and each continent's children are its countries. getChildren walks
 * downward, and getParent gives the reverse mapping for building paths to a node. The model
 * registers itself as an object listener on the data server when constructed.
 */
package de.belnevex.emps.psm.region.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TreeModelCountry extends AdmileoTreeModel{

	private final DataServer dataserver;

	/**
	 * Placeholder root that is never stored; its name is the translated word for world, and it has
	 * no logging targets.
	 */
	public class DummyRoot extends PersistentEMPSObject{

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}


		@Override
		public String getName() {
			return dict.translate("Welt");
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}
	};


	private final DummyRoot root;
	private final Translator dict;


	public TreeModelCountry(DataServer data, Translator dict){
		this.dataserver = data;
		this.dict = dict;

		this.root = new DummyRoot();

		// Registers this model with the data server so it receives its object events.
		this.dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		// Compared by identity, so only this model's own root lists the continents; objects of any
		// other type get no children.
		if(parent == root){
			ret.addAll(dataserver.getAllContinents());
		}else if(parent instanceof Continent){
			Continent continent = (Continent)parent;
			ret.addAll(continent.getCountries());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject object) {
		if(object instanceof Continent){
			return root;
		}else if(object instanceof Country){
			return ((Country)object).getContinent();
		}
		// The root and any object that is neither a continent nor a country has no parent.
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
}
