/*
 * Typed JComEnumeration wrapper for an exporter setting code with two named values: Standard at 0
 * and EXPORTER_SETTINGS_FORCE_DWORD at Integer.MAX_VALUE. intToEnumeratedValue returns those
 * shared instances and wraps any other int in a new one, and equals compares by integer value.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class EXPORTER_SETTINGS_3DVS extends JComEnumeration 
{
	protected EXPORTER_SETTINGS_3DVS(int intValue)
	{
		__Ezj_value = intValue;
	}

	public boolean equals(Object other)
	{
		boolean result = (other instanceof EXPORTER_SETTINGS_3DVS) && other != null;
		return result ? (((EXPORTER_SETTINGS_3DVS)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	public static EXPORTER_SETTINGS_3DVS intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return EXPORTER_SETTINGS_3DVS.Standard;
			case 2147483647: return EXPORTER_SETTINGS_3DVS.EXPORTER_SETTINGS_FORCE_DWORD;
			default: return new EXPORTER_SETTINGS_3DVS(intValue);
		}
	}

	public static EXPORTER_SETTINGS_3DVS Standard = new EXPORTER_SETTINGS_3DVS(0);
	public static EXPORTER_SETTINGS_3DVS EXPORTER_SETTINGS_FORCE_DWORD = new EXPORTER_SETTINGS_3DVS(2147483647);
}
