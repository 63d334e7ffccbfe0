/*
 * Wraps the reading-mode codes 0, 1, 2 and Integer.MAX_VALUE as JComEnumeration constants; equals
 * compares the wrapped ints, and intToEnumeratedValue returns the shared field for a listed code.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class PREFERRED_READING_MODE extends JComEnumeration {
  public static PREFERRED_READING_MODE UseCurrentSettingReadingMode 						= new PREFERRED_READING_MODE(0);
  public static PREFERRED_READING_MODE Brep 																		= new PREFERRED_READING_MODE(1);
  public static PREFERRED_READING_MODE Tesselation 																	= new PREFERRED_READING_MODE(2);
  public static PREFERRED_READING_MODE PREFERRED_READING_MODE_FORCE_DWORD 				= new PREFERRED_READING_MODE(2147483647);


  protected PREFERRED_READING_MODE(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof PREFERRED_READING_MODE) && val!=null && ((PREFERRED_READING_MODE)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static PREFERRED_READING_MODE intToEnumeratedValue(int val) {
    switch(val){
      case 0: return UseCurrentSettingReadingMode;
      case 1: return Brep;
      case 2: return Tesselation;
      case 2147483647: return PREFERRED_READING_MODE_FORCE_DWORD;
    }
    // Any other int, such as 3 or -1, falls through to a new instance holding that int, never
    // null, and it equals none of the named constants.
    return new PREFERRED_READING_MODE(val);
  }
}
