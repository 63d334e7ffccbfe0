package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.Holiday;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Gibt auskunft ueber den Daytype eines Dayblockes<br>
 */
public class Regelwerk {

	public Regelwerk(Kalender kalender){
		
		this.kalender = kalender;
		wdm = kalender.getWorkingDayModel();
		if(wdm != null){
			// Index 0 stays unused, so positions 1..7 line up with Calendar.DAY_OF_WEEK.
			for(int i=1;i<daysOfWeek.length;i++){
				calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_WEEK,i);
				DateUtil datum = new DateUtil(calendar.getTime());
				int code = wdm.getDayType(datum);
				
				if(!testBit(code,0) && !testBit(code,1))
					daysOfWeek[i] = -1; // weder Bit 0 noch Bit 1 gesetzt
				else{
					// If both bits are set, bit 1 wins because it is checked last.
					if(testBit(code,0))			
						daysOfWeek[i] = 0;
					if(testBit(code,1))
						daysOfWeek[i] = 1;
				}
			}
		}
	}
	
	public byte isSaturdayOrSunday(int col){
		for(int t=1;t<=12;t++){
			// Rows 1..12 are the months; the first row holding a day in this column decides the
			// answer.
			KalenderCellObject cell = (KalenderCellObject)kalender.getTableModel().getValueAt(t,col); 
			if(cell.getKindOfCell() == KalenderCellObject.DAY_OF_MONTH)
			return cell.getKindOfDay();
		}
		return -1;
	}
	
	public boolean isHoliday(int tag, int monat, int jahr){
		// The shared calendar is mutated on each call, so concurrent calls would interfere with
		// one another.
		calendar.set(jahr,monat,tag);
		DateUtil datum = new DateUtil(calendar.getTime());
		if(wdm == null)
			return false;
		int dayType = wdm.getDayType(datum);
		if(holidays == null) {
			return testBit(dayType, 3);
		}

		// A date from von to bis, both days included, becomes 27, which has bit 3 set; otherwise
		// the model's own day type decides.
		return testBit(isHoliday(datum, dayType), 3) ;
	}
	
	private int isHoliday(Date datum, int dayType) {
		DateUtil du = new DateUtil(datum);
		for(Holiday holiday : holidays) {
			if(!du.beforeDate(holiday.getVon()) && !du.afterDate(holiday.getBis())) {
				return 27;
			}
		}
		return dayType;
	}
	
	public void setFerien(List<Holiday> h) {
		this.holidays = h;
	}

	public String nameOfDay(int tag, int monat, int jahr){
		String name = "";
		calendar.set(jahr,monat,tag);
		DateUtil datum = new DateUtil(calendar.getTime());
		if(wdm == null)
			return name;
		int code = wdm.getDayType(datum);
		// Bit 2: Feiertag mit Namen
		if(testBit(code,2))
			name = wdm.getBankHolidayName(datum);
		return name;
	}
	
	public byte whatKindOfDay(int tag, int monat, int jahr){
		
		byte type = -1;
		
		calendar.set(jahr,monat,tag);
		DateUtil datum = new DateUtil(calendar.getTime());
		if(wdm != null){
			
			int code = wdm.getDayType(datum);
			
			// Only the exact codes 11, 12 and 13 are matched, not individual bits, so a code with
			// extra bits set counts as a working day.
			switch(code){				
				case 11 : return KalenderCellObject.LIKE_SATURDAY;
				case 12 : return KalenderCellObject.LIKE_SUNDAY;
				case 13 : return KalenderCellObject.FREE_DAY;		
				default : return KalenderCellObject.WORKINGDAY;		
			}
		}
		return type;
	}

	/**
	 * testet ob ein Bit gesetzt ist
	 */
	protected boolean testBit(int n,int pos){
		// For example, pos 3 gives mask 8, so testBit(27, 3) is true.
		int mask = 1 << pos;
		if((n & mask) == mask)
			return true;
		else
			return false;
	}
	
	protected Kalender kalender = null;
	
	protected WorkingDayModel wdm = null;
	protected Calendar calendar = Calendar.getInstance();
	//	Tagesart je Wochentag, Index 1..7 wie Calendar.DAY_OF_WEEK
	protected int[] daysOfWeek = new int[8];
	private List<Holiday> holidays;
}
