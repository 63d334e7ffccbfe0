/*
 * Wraps an integer view-alignment code in an ezjcom JComEnumeration. The codes 0 to 6 and
 * Integer.MAX_VALUE each have a shared static instance. intToEnumeratedValue turns a raw int back
 * into one of those instances, and equals compares the stored integers.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class ALIGN_VIEW_OPTIONS extends JComEnumeration 
{
	protected ALIGN_VIEW_OPTIONS(int intValue)
	{
		__Ezj_value = intValue;
	}

	public boolean equals(Object other)
	{
		// The instanceof test is already false for null, so a null or differently typed argument
		// yields false before any cast.
		boolean result = (other instanceof ALIGN_VIEW_OPTIONS) && other != null;
		return result ? (((ALIGN_VIEW_OPTIONS)other).getEnumeratedIntValue() == this.__Ezj_value) : false;
	}

	public static ALIGN_VIEW_OPTIONS intToEnumeratedValue(int intValue)
	{
		switch (intValue)
		{
			case 0: return ALIGN_VIEW_OPTIONS.ISO;
			case 1: return ALIGN_VIEW_OPTIONS.TOP;
			case 2: return ALIGN_VIEW_OPTIONS.LEFT;
			case 3: return ALIGN_VIEW_OPTIONS.FRONT;
			case 4: return ALIGN_VIEW_OPTIONS.BOTTOM;
			case 5: return ALIGN_VIEW_OPTIONS.RIGHT;
			case 6: return ALIGN_VIEW_OPTIONS.BACK;
			case 2147483647: return ALIGN_VIEW_OPTIONS.ALIGN_VIEW_OPTIONS_FORCE_DWORD;
			// An unlisted code such as 7 gets a fresh instance that is never one of the constants,
			// so compare it with equals, not ==.
			default: return new ALIGN_VIEW_OPTIONS(intValue);
		}
	}

	public static ALIGN_VIEW_OPTIONS ISO = new ALIGN_VIEW_OPTIONS(0);
	public static ALIGN_VIEW_OPTIONS TOP = new ALIGN_VIEW_OPTIONS(1);
	public static ALIGN_VIEW_OPTIONS LEFT = new ALIGN_VIEW_OPTIONS(2);
	public static ALIGN_VIEW_OPTIONS FRONT = new ALIGN_VIEW_OPTIONS(3);
	public static ALIGN_VIEW_OPTIONS BOTTOM = new ALIGN_VIEW_OPTIONS(4);
	public static ALIGN_VIEW_OPTIONS RIGHT = new ALIGN_VIEW_OPTIONS(5);
	public static ALIGN_VIEW_OPTIONS BACK = new ALIGN_VIEW_OPTIONS(6);
	public static ALIGN_VIEW_OPTIONS ALIGN_VIEW_OPTIONS_FORCE_DWORD = new ALIGN_VIEW_OPTIONS(2147483647);
}
