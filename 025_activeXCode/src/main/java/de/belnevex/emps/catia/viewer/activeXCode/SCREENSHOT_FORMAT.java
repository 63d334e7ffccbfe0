/*
 * Wraps screenshot-format codes as JComEnumeration constants; equals compares wrapped ints, and
 * intToEnumeratedValue maps a code back to its shared field.
 */
package de.belnevex.emps.catia.viewer.activeXCode;

import ezjcom.JComEnumeration;

public class SCREENSHOT_FORMAT extends JComEnumeration {
  public static SCREENSHOT_FORMAT PDF 																		= new SCREENSHOT_FORMAT(0);
  public static SCREENSHOT_FORMAT PNG 																		= new SCREENSHOT_FORMAT(1);
  public static SCREENSHOT_FORMAT JPG 																		= new SCREENSHOT_FORMAT(2);
  public static SCREENSHOT_FORMAT BMP 																		= new SCREENSHOT_FORMAT(3);
  /**
   * Code 4 is skipped: CLIPBOARD follows BMP at 5, so intToEnumeratedValue(4) lands in the
   * fallback below.
   */
  public static SCREENSHOT_FORMAT CLIPBOARD 																= new SCREENSHOT_FORMAT(5);
  public static SCREENSHOT_FORMAT SCREENSHOT_FORMAT_FORCE_DWORD 						= new SCREENSHOT_FORMAT(2147483647);


  protected SCREENSHOT_FORMAT(int value){ __Ezj_value = value;};

  public boolean equals(Object val){
    return (( val instanceof SCREENSHOT_FORMAT) && val!=null && ((SCREENSHOT_FORMAT)val).getEnumeratedIntValue() == __Ezj_value);
  }

  public static SCREENSHOT_FORMAT intToEnumeratedValue(int val) {
    switch(val){
      case 0: return PDF;
      case 1: return PNG;
      case 2: return JPG;
      case 3: return BMP;
      case 5: return CLIPBOARD;
      case 2147483647: return SCREENSHOT_FORMAT_FORCE_DWORD;
    }
    // Unlisted codes, 4 included, yield a new instance holding the raw int rather than null.
    return new SCREENSHOT_FORMAT(val);
  }
}
