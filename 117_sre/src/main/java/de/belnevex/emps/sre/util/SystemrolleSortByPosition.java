/*
 * Orders system roles by position. A role without a position first gets one just past the largest
 * that the rights management reports, or 0 when it reports none. Objects other than Systemrolle
 * compare as equal.
 */
package de.belnevex.emps.sre.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Comparator;

public class SystemrolleSortByPosition implements Comparator<Object> {

	private final LauncherInterface launcherInterface;

	public SystemrolleSortByPosition(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	/**
	 * Comparing changes its arguments. Example: if the reported maximum is 4, a role without a
	 * position gets 5 and keeps it for every later comparison.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if (o1 instanceof Systemrolle && o2 instanceof Systemrolle) {
			final Systemrolle systemrolle1 = (Systemrolle) o1;
			final Systemrolle systemrolle2 = (Systemrolle) o2;

			checkPositionOfSystemrolle(systemrolle1);
			checkPositionOfSystemrolle(systemrolle2);

			return systemrolle1.getPosition().compareTo(systemrolle2.getPosition());
		}
		return 0;
	}

	private void checkPositionOfSystemrolle(Systemrolle systemrolle) {
		if (systemrolle.getPosition() == null) {
			Integer maxPosition = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getMaxSystemrollePosition(systemrolle);
			if (maxPosition == null) {
				systemrolle.setPosition(0);
			}
			else {
				systemrolle.setPosition(maxPosition + 1);
			}
		}
	}
}
