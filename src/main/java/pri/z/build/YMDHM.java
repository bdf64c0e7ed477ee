/*
 * Holds a year, month, day, hour and minute, and formats them as year-MM-DD HH:MM.
 */
package pri.z.build;

class YMDHM
{   
	//记录时间的类  
  long year;   
  long month;   
  long day;   
  long hour;   
  long minute;     
  
//设置时间   
  public void set(int thisyear,int thismonthOfYear,int thisdayOfMonth,int thishour,int thisminute)
  {   
      this.year=thisyear;   
      this.month=thismonthOfYear;   
      this.day=thisdayOfMonth;   
      this.hour=thishour;   
      this.minute=thisminute;   
  }   
//转换成普通的时间格式   

  public String toNormalTime()
  {
      String myMonth=month+"";   
      String myDay=day+"";   
      String myHour=hour+"";   
      String myMinute=minute+"";   

      // Each field below 10 gets a leading zero; the year is never padded. For example, month 3,
      // day 7, hour 9 and minute 5 give "-03-07 09:05" after the year.
      if(month<10){   
          myMonth="0"+myMonth;   
      }   

      if(day<10){   
          myDay="0"+myDay;   
      }
      if(hour<10){   
          myHour="0"+myHour;   
      }   
      if(minute<10){   
          myMinute="0"+myMinute;   
      }   
      
      return year+"-"+myMonth+"-"+myDay+" "+myHour+":"+myMinute;   
  }   


}
