package de.belnevex.emps.fre.util;

public interface FreConstants
{
	/** Die Mindestbreite des Fensters. */
	public final static int MINIMUN_WIDTH = 500;

	/** Die Mindesthoehe des Fensters. */
	public final static int MINIMUN_HEIGTH = 250;

	/**
	 * Tab indices; each value must match the position of its tab.
	 */
	public final static int REITER_STRUKTURELEMENT = 0;

    public final static int REITER_PERSON = 1;
}
