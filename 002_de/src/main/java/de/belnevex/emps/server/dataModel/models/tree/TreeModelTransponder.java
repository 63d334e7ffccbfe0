/*
 * Serves a three-level tree: a TransponderRoot node, below it the DataServer's terminal
 * manufacturers, then their transponder types, then the transponders of each type. getChildrenFor
 * walks down by runtime type and getParent walks back up through each object's own references, so
 * the two must be changed together when a level is added. The model registers with the DataServer
 * as listener when it is built.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.TransponderRoot;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zei.TransponderTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Baummodell für Terminalhersteller, Transpondertypen und Transponder
 * 
 *
 */
public class TreeModelTransponder extends AbstractServerTreeModel {

	private final DataServer dataserver;
	/**
	 * Virtual top node built on the DataServer's object store.
	 */
	private final TransponderRoot root;

	public TreeModelTransponder(DataServer data) {
		super(null);
		this.dataserver = data;
		this.root = new TransponderRoot(data.getObjectStore());
		dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Raw list so the three element types can be collected together; any other parent,
		// including a transponder, gets an empty list.
		List ret = new ArrayList<>();
		if (parent instanceof TransponderRoot) {
			ret.addAll(dataserver.getAllTerminalHersteller());

		} else if (parent instanceof ATerminalHersteller) {
			ret.addAll(((ATerminalHersteller) parent).getAllTransponderTypen());
		} else if (parent instanceof TransponderTyp) {
			ret.addAll(((TransponderTyp) parent).getAllTransponder());
		}
		return ret;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject value) {

		// Only transponder types show a count, as a single component narrowed from long to int.
		if (value instanceof TransponderTyp) {
			long count = ((TransponderTyp) value).getAllTransponder().size();
			return Arrays.asList((int) count);
		}

		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject value)
	{
		if (value instanceof Transponder) {
			Transponder t = (Transponder) value;
			if (t.getPerson() == null) {
				return "transponder_unused";
			} else {
				// Der Schlüssel enthält den Namen der zugeordneten Person
				return "transponder_used_" + t.getPerson().getName();
			}
		} else if (value instanceof TransponderTyp) {
			return "transpondertyp";
		} else if (value instanceof ATerminalHersteller) {
			return "terminalhersteller";
		}
		return "folder";
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject value)
	{
		if(value instanceof ATerminalHersteller){
			return ((ATerminalHersteller) value).getName();
		}
		else if(value instanceof TransponderTyp){
			return ((TransponderTyp) value).getName();
		}
		else if(value instanceof Transponder){
			return ((Transponder) value).getName();
		}
		return "TreeModelTransponder getName erweitern";
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		// The root and any unknown type have no parent and get null.
		if (child instanceof ATerminalHersteller) {
			return root;
		}else if (child instanceof TransponderTyp) {
			return ((TransponderTyp) child).getTerminalHersteller();
		}else if (child instanceof Transponder) {
			return ((Transponder) child).getTransponderTyp();
		}
		return null;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		
		// Adds nothing of its own; the base class supplies the user data.
		return super.getUserData(object);
	}


}
