package de.belnevex.emps.server.dataModel.interfaces.bean;

import de.belnevex.adm_base.bean.IOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;

import java.util.Map;
import java.util.Set;

/**
 * A system role with its rights on the elements of the user interface.
 */
public interface ISystemrolle {

	String getToolTipText();

	/**
	 * The right of the role on the interface element, or null if it has none there.
	 */
	XSystemrolleOberflaechenelement getRecht(IOberflaechenelement oberflaechenelement);

	/**
	 * The rights of the role on the given elements of the system image, by element.
	 */
	Map<String, Integer> getRechteMapClient(Set<String> systemabbild);

	/**
	 * Whether it is the role of those responsible for work packages.
	 */
	boolean isAPV();

	boolean isPersoenlich();

	boolean isFlmPersoenlich();
}
