/*
 * Extends the alphabetical organisation tree so that each person node lists that person's error
 * logs as leaves, labelled with their date. Letter folders keep only persons that have a personnel
 * number and are not résumés, and the "S" folder also gets the person looked up under "sa". The
 * root, letter and person levels report error-log counts on top of the superclass counts, and
 * getUserData tags each node with a type string. Creating or deleting an object fires a structure
 * change on its parent and then an object change on every ancestor, so the counts along the path
 * are refreshed.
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
 * Abbildung vom a-z auf einen Baum, allerdings mit
 * angbeundenen Logs. Diese werden explizit nur fuer
 * Personen angezeigt. Alle anderen Objekte werden
 * behandelt wie normal.
 *
 * Personen mit Personalnummer == null und resuemees werden
 * nicht angehaengt.
 */
public class LogTreeA2Z extends OrgaTreeA2Z {

	private static final Logger log = LoggerFactory
			.getLogger(LogTreeA2Z.class);

	public LogTreeA2Z(String name, DataServer dataServer, Company company) {
		super(name, dataServer, company, false, true, true);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if(object instanceof ErrorLog){
			// Error logs are labelled with their date in the DATE_FORMAT_DMY format.
			return FormatUtils.DATE_FORMAT_DMY.format(((ErrorLog)object).getDatum());
		}
		return super.getName(object);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> children = new ArrayList<>();

		if(parent instanceof Person){
			// A person's children are only their error logs; whatever the superclass would list
			// under a person is not used.
			List<ErrorLog> errorLogs = ((Person)parent).getErrorLogs();
			children.addAll(errorLogs);
			return children;
		}else{
			children.addAll(super.getChildrenFor(parent));

			// The filter applies to letter folders, not to the root, and it casts every child to
			// Person, so a letter folder is expected to hold persons only.
			if (parent instanceof A2Z && parent != getRootObject()) {
				A2Z a2zParent = (A2Z)parent;

				// Persons to drop are collected first and removed after the loop, so removing them
				// does not shift the indexes the loop is still reading.
				Set<Person> removeThese = new HashSet<>();

				for (int i = 0; i < children.size(); i++) {
                    Person person = (Person) children.get(i);
                    if(person.isResuemee() || person.getPersonelnumber() == null){
						removeThese.add(person);
					}
                }

				children.removeAll(removeThese);

				// Only the folder whose translatable string equals "S" gets the extra person from
				// dataserver.getPerson.
				if("S".equals(a2zParent.getTranslatableString())) { //$NON-NLS-1$
					children.add(dataserver.getPerson("sa")); //$NON-NLS-1$
				}
			}

			return children;
		}
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {

		// The root shows a single number: the total of all error logs.
		if(parent == getRootObject()){
			// Anzahl aller Errorlogs.
			return Arrays.asList(ErrorLog.getCountAllLogs(dataserver));

		}else if(parent instanceof AbstractA2ZKnoten){
			// Anzahl Personen in bisheriger Form und
			// Anzahl bisheriger Personeneinträge aller Personen Logs.
			List<Integer> list = new ArrayList<>(super.getChildCountComponents(parent));
			// Each child's children are counted, so for a letter folder this adds up the logs of
			// its persons; two persons with 3 and 0 logs give 3, which is appended after the
			// superclass counts.
			Integer logSum = 0;
			for (IAbstractPersistentEMPSObject child : getChildren(parent)) {
				logSum += getChildren(child).size();
			}
			list.add(logSum);
			return list;

		}else if (parent instanceof Person){
			// Log einer Person
            int errorLogAmount = getChildrenFor(parent).size();
            // A person shows one number, the size of their error-log list.
            return Arrays.asList(errorLogAmount);

		}else{
			// Other nodes, such as error logs, show no count.
			return null;
		}
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = super.getUserData(object);

		Map<String, Object> miscMap = new HashMap<>();
		// Every node gets a misc map, even if no type is put into it below.
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);

		if (object instanceof A2Z) {
            if (object == getRoot()) {
                miscMap.put("type", "Root"); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                miscMap.put("type", "A2Z_Folder"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else if(object instanceof Person){
			Person person = (Person) object;

			if(person.isResuemee()){
				// Résumé persons reaching this point are written to the info log with surname and
				// first name.
				log.info("{}, {}", person.getSurname(), person.getFirstname()); //$NON-NLS-1$
			}

			// Persons for whom isFLM is true on the server date are tagged "Fremdleister", all
			// others "Person".
			if(person.isFLM(dataserver.getServerDate())) {
                miscMap.put("type", "Fremdleister"); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                miscMap.put("type", "Person"); //$NON-NLS-1$ //$NON-NLS-2$
            }
		}else if(object instanceof ErrorLog){
			miscMap.put("type", "ErrorLog"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return map;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child instanceof ErrorLog){
			// An error log hangs under the person returned by getPerson_2.
			return ((ErrorLog)child).getPerson_2();
		}
		return super.getParent(child);
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject obj) {
		if(obj instanceof ErrorLog){
			return "notice"; //$NON-NLS-1$
		}
		return super.getIconKey(obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Creation is handled only by the shared routine below; the superclass handler is not
		// called.
		objectCreatedOrDeleted(theObject);
	}

	private void objectCreatedOrDeleted(IAbstractPersistentEMPSObject theObject) {
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		if(parent != null){
			fireStructureChanged(parent);
		}

		// Walks up through getParent until it returns null, firing an object change on each
		// ancestor so their counts are refreshed.
		while(parent != null){
			fireObjectChanged(parent);
			parent = getParent(parent);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		objectCreatedOrDeleted(theObject);
	}

}
