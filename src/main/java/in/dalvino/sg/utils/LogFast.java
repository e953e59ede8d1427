/*
 * Static logging facade. Each e overload forwards its arguments unchanged to the matching info
 * overload, and getCaller formats the call stack for tracing.
 */
package in.dalvino.sg.utils;

public class LogFast {
	/**
	 * log 日志工具类
	 * 
	 */
    private static final boolean isDebugLog=  false;
    private static final String TAG = "测试 log 信息";
    
    public static void e(String Tag, String msg) 
    { 
            info(Tag, msg);
    }
    public static void e(String msg) 
    { 
            info(msg);
    }
    public static void e(String Tag, String msg,boolean isDebug) 
    { 
            info(Tag, msg,isDebug);
    } 
    public static void e(String msg,boolean isDebug) 
    { 
            info(msg,isDebug);
    }
    /**
     * Integer.MAX_VALUE is the value getCaller treats as no limit.
     */
    public static int sMaxStackMsg = Integer.MAX_VALUE;
    public static void info(String Tag,Object msg) 
    
    {
    } 
    public static void info(String msg) 
    {
    } 
    public static void info(String Tag,Object msg,boolean isDebug) 
    {
    }
   public static void info(String msg,boolean isDebug) 
   {
    }
    /**
     * Builds a text listing the call stack above the caller: class name,
     * method name and line number of each frame.
     * 
     * @return the formatted call stack
     */
    public static String getCaller(int maxMsg) 
    {
    	// MAX_VALUE is capped first because adding 2 below would overflow to a negative bound and
    	// print no frames.
    	if (maxMsg == Integer.MAX_VALUE) {
    		maxMsg = 100000;
    	}
        String stackMsg = "\n★Call Log★：\n";
        // Frame 0 is getCaller and frame 1 is its caller, so printing starts at 2. The bound is
        // inclusive, so maxMsg 3 becomes 5 and yields frames 2 to 5, four in all.
        maxMsg = maxMsg+2;
        StackTraceElement st[] = (new Throwable()).getStackTrace(); 
        if(maxMsg >= st.length ){
        	maxMsg = st.length-1;
        }
        for(int i = 2 ; i <= maxMsg; i++ ) 
        {
            StackTraceElement e = st[i];
            stackMsg += "▉"+e.getClassName()+"\t\t▉";
            stackMsg += e.getMethodName()+"\t\t▉";
            stackMsg += e.getLineNumber()+"\n" ;
        }
        return stackMsg;
    }
}
