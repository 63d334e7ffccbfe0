/*
 * Wraps tesselation-quality codes as JComEnumeration constants with int-based equals and lookup;
 * the named levels climb in steps of one from ExtraLow at 1 to ExtraHigh at 5, with 0 for
 * UseCurrentSettingTesselationQuality and Integer.MAX_VALUE at the top.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class TESSELATION_QUALITY extends JComEnumeration {
  public static TESSELATION_QUALITY UseCurrentSettingTesselationQuality 						= new TESSELATION_QUALITY(0);
  public static TESSELATION_QUALITY ExtraLow 																							= new TESSELATION_QUALITY(1);
  public static TESSELATION_QUALITY Low 																									= new TESSELATION_QUALITY(2);
  public static TESSELATION_QUALITY Medium 																								= new TESSELATION_QUALITY(3);
  public static TESSELATION_QUALITY High 																									= new TESSELATION_QUALITY(4);
  public static TESSELATION_QUALITY ExtraHigh 																						= new TESSELATION_QUALITY(5);
  public static TESSELATION_QUALITY TESSELATION_QUALITY_FORCE_DWORD 											= new TESSELATION_QUALITY(2147483647);


  protected TESSELATION_QUALITY(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof TESSELATION_QUALITY) && val!=null && ((TESSELATION_QUALITY)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static TESSELATION_QUALITY intToEnumeratedValue(int val) {
    switch(val){
      case 0: return UseCurrentSettingTesselationQuality;
      case 1: return ExtraLow;
      case 2: return Low;
      case 3: return Medium;
      case 4: return High;
      case 5: return ExtraHigh;
      case 2147483647: return TESSELATION_QUALITY_FORCE_DWORD;
    }
    // Ints outside 0 to 5 other than the maximum, such as 6 or -1, fall through to a new instance;
    // no value is clamped to the nearest level.
    return new TESSELATION_QUALITY(val);
  }
}
