/*
 * Wraps an importer quality setting as a JComEnumeration value. MaximumSpeed at 0, MaximumAccuracy
 * at 1 and a constant at Integer.MAX_VALUE are shared instances, and equals compares by integer
 * value.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class IMPORTER_SETTINGS extends JComEnumeration 
{
	protected IMPORTER_SETTINGS(int intValue)
	{
		__Ezj_value = intValue;
	}

	public boolean equals(Object other)
	{
		boolean result = (other instanceof IMPORTER_SETTINGS) && other != null;
		return result ? (((IMPORTER_SETTINGS)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	public static IMPORTER_SETTINGS intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return IMPORTER_SETTINGS.MaximumSpeed;
			case 1: return IMPORTER_SETTINGS.MaximumAccuracy;
			case 2147483647: return IMPORTER_SETTINGS.IMPORTER_SETTINGS_FORCE_DWORD;
			// Any other int, such as 2, becomes a new instance that equals compares by value but
			// that is not == to any constant.
			default: return new IMPORTER_SETTINGS(intValue);
		}
	}

	public static IMPORTER_SETTINGS MaximumSpeed = new IMPORTER_SETTINGS(0);
	public static IMPORTER_SETTINGS MaximumAccuracy = new IMPORTER_SETTINGS(1);
	public static IMPORTER_SETTINGS IMPORTER_SETTINGS_FORCE_DWORD = new IMPORTER_SETTINGS(2147483647);
}
