/*
 * Builds an alphabetical tree of persons whose leaves are their error logs, on top of the
 * letter-folder tree from OrgaTreeA2Z. A person's children are its error logs, and letter folders
 * below the root keep only persons that are not résumées and have a personnel number. getParent
 * maps a log back to its person, so creating or deleting a log refreshes every ancestor up to the
 * root. The child counts shown on folders and persons are computed from the same children lists
 * that getChildrenFor produces.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErrorLog;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree fuer die A2Z-Logs
 *
 *
 */

public class LogTreeA2Z extends OrgaTreeA2Z {

	private static final Logger log = LoggerFactory.getLogger(LogTreeA2Z.class);

	public LogTreeA2Z(final String name, final DataServer dataServer,
			final Company company) {
		super(name, dataServer, company, false, true, true);
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		CharSequence retValue;
		// An error log is labelled only by its date in day-month-year form, so two logs from the
		// same day get the same label.
		if (object instanceof ErrorLog) {
			retValue = FormatUtils
							.DATE_FORMAT_DMY.format(((ErrorLog) object)
							.getDatum());
		} else {
			retValue = super.getName(object);
		}

		return retValue;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			final IAbstractPersistentEMPSObject parent) {
		final List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();

		// Persons return early, so neither the superclass children nor the folder filter below
		// ever applies to them.
		if (parent instanceof Person) {
			final List<ErrorLog> errorLogs = ((Person) parent).getErrorLogs();
			children.addAll(errorLogs);
			return children;
		}

		children.addAll(super.getChildrenFor(parent));

		// The root is excluded, so the filter only affects letter folders; every child of such a
		// folder is cast to Person, so the superclass must return only persons there or the cast
		// throws ClassCastException.
		if (parent instanceof A2Z && parent != getRootObject()) {
			final A2Z a2zParent = (A2Z) parent;
			// Candidates are gathered in a set and removed after the loop, so indices do not shift
			// while the list is being walked.
			final Set<Person> removeThese = new HashSet<Person>();

			for (int i = 0; i < children.size(); i++) {
				final Person person = (Person) children.get(i);

				if (person.isResuemee() || person.getPersonelnumber() == null) {
					removeThese.add(person);
				}
			}

			children.removeAll(removeThese);

			// der Systemadministrator wird im Ordner "S" angezeigt
			if ("S".equals(a2zParent.getTranslatableString())) {
				// The person is added after the filter has run, so it is not subject to the
				// résumée or personnel-number check.
				children.add(dataserver.getPerson("sa"));
			}
		}

		return children;
	}

	@Override
	public List<Integer> getChildCountComponents(
			final IAbstractPersistentEMPSObject parent){

		// The root shows a single component, the total from ErrorLog.getCountAllLogs, rather than
		// a sum over the tree.
		if (parent == getRootObject()) {
			return Arrays.asList(ErrorLog
					.getCountAllLogs(dataserver));
		}
		if (parent instanceof AbstractA2ZKnoten) {
			// The superclass components are kept and one entry is appended: the number of logs
			// summed over the folder's persons, e.g. persons with 2 and 3 logs append 5.
			final List<Integer> list = new ArrayList<Integer>(
					super.getChildCountComponents(parent));
			Integer logSum = 0;
			for (final IAbstractPersistentEMPSObject child : this
					.getChildren(parent)) {
				logSum += getChildren(child).size();
			}
			list.add(logSum);
			return list;

		}
		// A person's only component is the number of its error logs.
		if (parent instanceof Person) {
			int errorLogAmount = 0;
			final List<? extends IAbstractPersistentEMPSObject> stds = getChildrenFor(parent);
			errorLogAmount = stds.size();

			return Arrays.asList(errorLogAmount);

		}
		// Any other node type gets null instead of a count list.
		return null;
	}


	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(
			final IAbstractPersistentEMPSObject object) {
		final Map<SimpleTreeNode.KEY, Object> map = super
				.getUserData(object);
		// Each call replaces the MISCELLANEOUS entry with a fresh map that holds a single "type"
		// tag.
		final Map<String, Object> miscMap = new HashMap<String, Object>();
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);
		if (object instanceof A2Z) {
			if (object == getRoot()) {
				miscMap.put("type", "Root");
				return map;
			}
			miscMap.put("type", "A2Z_Folder");
			return map;
		} else if (object instanceof Person) {
			final Person person = (Person) object;

			if (person.isResuemee())
				log.info("{}, {}",person.getSurname(),person.getFirstname());
			// The FLM check uses the server date and takes precedence over the plain "Person" tag.
			if (person.isFLM(dataserver.getServerDate())) {
				miscMap.put("type", "Fremdleister");
				return map;
			}
			miscMap.put("type", "Person");
			return map;

		} else if (object instanceof ErrorLog) {
			miscMap.put("type", "ErrorLog");
			return map;
		}
		return map;

	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			final IAbstractPersistentEMPSObject child) {
		if (child instanceof ErrorLog)
		{
			 // A log's parent is read from getPerson_2, while getChildrenFor reaches logs through
			 // Person.getErrorLogs, so both links must agree for upward and downward navigation to
			 // match.
			 return ((ErrorLog) child).getPerson_2();

		}
		return super.getParent(child);

	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject obj) {

		if (obj instanceof ErrorLog) {
			return "notice";
		}

		return super.getIconKey(obj);
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		objectCreatedOrDeleted(theObject);

	}

	/**
	 * The structure event goes only to the direct parent. The object-changed events then walk up
	 * through getParent until it returns null, e.g. log, person, letter folder, root, so the
	 * aggregated counts along the path are refreshed.
	 */
	private void objectCreatedOrDeleted(
			final IAbstractPersistentEMPSObject theObject) {
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		if (parent != null) {
			fireStructureChanged(parent);
		}

		while (parent != null) {
			fireObjectChanged(parent);
			parent = getParent(parent);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		objectCreatedOrDeleted(theObject);

	}

}
