/*
 * Keeps one process-wide Vector of Firmenrolle objects in step with the DataServer. The
 * constructor loads every role from the roles-and-rights management and registers itself as a
 * listener on the server and on each role. The creation and deletion callbacks then add new roles
 * and drop deleted ones, so getAllFirmenrollen returns the live, shared Vector rather than a
 * snapshot.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.List;
import java.util.Vector;

public class FirmenrollenContainer implements EMPSObjectListener {

	private final DataServer server;
	private static FirmenrollenContainer instance;
	private final Vector<Firmenrolle> firmenrollen;

	private FirmenrollenContainer(DataServer server) {
		this.server = server;
		server.addEMPSObjectListener(this);
		List<Firmenrolle> list = this.server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
		firmenrollen = new Vector<Firmenrolle>();
		for (Firmenrolle firmenrolle : list){
			firmenrollen.addElement(firmenrolle);
			firmenrolle.addEMPSObjectListener(this);
		}
	}

	/**
	 * Creates the single instance lazily on the first call; later calls return that instance and
	 * ignore their server argument.
	 */
	public static FirmenrollenContainer create(DataServer server){
		if(instance == null){
			instance = new FirmenrollenContainer(server);
		}
		return instance;
	}

	public Vector<Firmenrolle> getAllFirmenrollen(){
		return firmenrollen;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if(theObject instanceof Firmenrolle){
			Firmenrolle delFirmenrolle = (Firmenrolle) theObject;
			for(int index=0;index < firmenrollen.size();index++){
				if(delFirmenrolle.equals(firmenrollen.elementAt(index))){
					firmenrollen.setElementAt(firmenrollen.elementAt(index), index);
					break;
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Firmenrolle){
			firmenrollen.addElement((Firmenrolle) theObject);
			((Firmenrolle)theObject).addEMPSObjectListener(this);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Firmenrolle){
			Firmenrolle delFirmenrolle = (Firmenrolle) theObject;
			// The role's listener is removed only if the role was actually in the list, so a
			// deletion of an unknown role has no side effect.
			boolean geloescht = firmenrollen.remove(delFirmenrolle);
			if(geloescht)
				((Firmenrolle)theObject).removeEMPSObjectListener(this);
		}
	}
}
