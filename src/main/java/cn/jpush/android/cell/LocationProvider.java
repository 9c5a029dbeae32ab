/*
 * Coordinates one location-gathering session: start collects cell data from CellTracker, Wi-Fi
 * results from WifiHelper and a recent fix from LocationHelper, then stop undoes the Wi-Fi and
 * listener changes. The static PushService.isLocating flag, set by start and cleared by stop,
 * makes a second start return at once until stop runs. Subclasses implement update, which start
 * calls directly unless it turned Wi-Fi on itself and must wait for the broadcast receiver.
 * startScan2 is a separate path that moves state from 1 to 2 and drives the Wi-Fi scan through
 * messages to handler.
 */
package cn.jpush.android.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.service.PushService;
import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.LogUtil;

import java.util.Date;

import org.json.JSONArray;

/**
 * Subclasses must supply update; the private constructors are reachable only through the
 * four-argument public one.
 */
public abstract class LocationProvider {
	Context context;
    /**
     * Cleared by stop when Wi-Fi was off before the session and it turns Wi-Fi back off.
     */
    protected boolean locationReady;
    private boolean gsmMode = false;
    JSONArray cachedJsonArray;
    private String cachedLocation;
    private JSONArray cellArray;
	private LocationHelper cacheHelper;
	public String providerName;
	/**
	 * Records whether Wi-Fi was on at the start, so stop turns it off only if this session found
	 * it off.
	 */
	private boolean wifiWasEnabled;
	
	private int ageMs;
	private boolean wifiEnabledByUs = false;
	/**
	 * Initialised to the construction time and not changed in this class.
	 */
	private final Date lastUpdate = new Date(); 
	boolean receiverReady = false;
	/**
	 * Receives the Wi-Fi broadcasts registered in start; stop unregisters it only when state is
	 * above 0.
	 */
	final BroadcastReceiver receiver  = new WifiScanReceiver(this, (byte) 0);
	CellTracker cellCollector;
	WifiHelper wifiHelper;
	
    /**
     * Checked by startScan2 before it tries to switch Wi-Fi on.
     */
    public static boolean wifiToggleAllowed = true;
    public static int scanTimeout = 15000;
    static boolean debug = false;
    int[] signals;
    int cellCount;
	boolean wifiScanStarted;
	WifiScanHandler handler;
	boolean paused;
	long scanStartTime;
	/**
	 * 0 means idle, 1 means ready to scan and 2 means a scan has begun; only stop sets it back to
	 * 0.
	 */
	int state;
	
	/**
	 * Each collaborator is created from the given context, and the application context is kept so
	 * the provider does not hold an activity.
	 */
	private LocationProvider(Context paramContext)
	  {
	    this.context = paramContext.getApplicationContext();
	    this.cellCollector = new CellTracker(paramContext);
	    this.wifiHelper = new WifiHelper(paramContext);
		this.cacheHelper = new LocationHelper(paramContext);
	  }
	
	/**
	 * A null or empty name falls back to the default in strings[3].
	 */
	@SuppressWarnings("unused")
	private LocationProvider(Context paramContext, String providerName){
		this(paramContext);
		if ((providerName == null) || ("".equals(providerName)))
		{
			this.providerName = strings[3];
	    }
		else
		{
			this.providerName = providerName;
	    }
	}
	@SuppressWarnings("unused")
	private LocationProvider(Context paramContext, String providerName, boolean paramBoolean)
	  {
	    this(paramContext, providerName);
	    this.receiverReady = paramBoolean;
    }
	
	/**
	 * The chain runs context, name, receiverReady, then gsmMode, so each flag is set after the
	 * constructors it depends on.
	 */
	public LocationProvider(Context paramContext, String providerName, boolean paramBoolean1, boolean paramBoolean2)
	  {
	    this(paramContext, providerName, paramBoolean1);
	    this.gsmMode = paramBoolean2;
	  }
	
	/**
	 * Does nothing unless the static debug flag is on.
	 */
	static void showDebugToast(LocationProvider provider, Object message)
	  {
	    if (debug)
	    {
	      message.toString();
	      LogUtil.info();
	      String text = String.valueOf(message);
	      Toast.makeText(provider.context, text, Toast.LENGTH_SHORT).show();
	    }
	  }
	
	/**
	 * All four permissions must be granted; stop uses this before unregistering the receiver.
	 */
	public static boolean hasRequiredPermissions(Context paramContext)
	  {
		return DeviceUtil.hasPermission(paramContext, strings[0]) && DeviceUtil.hasPermission(paramContext, strings[6]) && DeviceUtil.hasPermission(paramContext, strings[2]) && 
		DeviceUtil.hasPermission(paramContext, strings[1]);
	  }
	  
	public abstract void update();
	
	/**
	 * Never returns null; a missing location text becomes the empty string.
	 */
	public final String getCachedLocation()
	  {
		String str = cacheHelper.getLocationText();
	    if (str == null)
	    {
	      str = "";
	    }
	    return str;
	  }
	
	public final void setCellArray(JSONArray paramJSONArray)
	  {
	    this.cellArray = paramJSONArray;
	  }
	  
	  /**
	   * Returns null without the permission, a fresh CDMA array when the tracker has a location,
	   * otherwise the array stored by start or setCellArray.
	   */
	  public final JSONArray getCellArray()
	  {
	    JSONArray localJSONArray;
	    if (!DeviceUtil.hasPermission(this.context, strings[0]))
	    {
	      localJSONArray = null;
	    }
	    else if (this.cellCollector.isLocationAvailable())
	    {
	      // May still be null, since getCdmaCellArray returns null on non-CDMA phones or on any
	      // exception.
	      localJSONArray = this.cellCollector.getCdmaCellArray();
	    }
	    else
	    {
	      localJSONArray = this.cellArray;
	    }
	    return localJSONArray;
	  }
	  
	  public final void setCachedJsonArray(JSONArray paramJSONArray)
	  {
	    this.cachedJsonArray = paramJSONArray;
	  }
	  
	  public final JSONArray getCachedJsonArray()
	  {
	    JSONArray localJSONArray = this.cachedJsonArray;
	    return localJSONArray;
	  }
	  
	  /**
	   * Does nothing unless state is 1, and then sets it to 2, so repeated calls start at most one
	   * scan; handler must already be set.
	   */
	  public final void startScan2()
	  {
	    if (this.state == 1)
	    {
	      CellLocation.requestLocationUpdate();
	      // Moving to state 2 before the Wi-Fi calls stops a re-entrant call from starting a
	      // second scan.
	      this.state = 2;
	      this.handler.sendEmptyMessage(1);
	      // With Wi-Fi on a scan starts right away and wifiScanStarted stays false, since no Wi-Fi
	      // switch-on is awaited.
	      if (this.wifiHelper.getWifiManager().isWifiEnabled())
	      {
	        this.wifiHelper.getWifiManager().startScan();
	        this.wifiScanStarted = false;
	      }
	      else if (!this.gsmMode){
	        // Outside gsmMode a disabled Wi-Fi is not switched on; message 5 is posted without
	        // delay.
	        this.handler.sendEmptyMessageDelayed(5,	0L);
	      }
	      else
	      {
	        // Marks when the wait for Wi-Fi began.
	        this.scanStartTime = System.currentTimeMillis();
	        // wifiScanStarted becomes true only when switching is allowed and setWifiEnabled
	        // reports success.
	        if ((wifiToggleAllowed) && (this.wifiHelper.getWifiManager().setWifiEnabled(true)))
	        {
	          this.wifiScanStarted = true;
	        }
	        else
	        {
	          // Otherwise message 5 is sent after 8 seconds.
	          this.handler.sendEmptyMessageDelayed(5, 8000L);
		    }
	    }
	}
	  }
	  
	  /**
	   * The early return on PushService.isLocating makes a second start a no-op until stop clears
	   * the flag.
	   */
	  public final void start()
	  {
		if(PushService.isLocating)
		{
			return;
		}
		// Set before any work, so a failure later in this method leaves the flag set until stop
		// runs.
		PushService.isLocating = true;
		this.gsmMode = false;
		this.receiverReady = false;
		    
		// Without the cell permission the cell array is cleared; with it a fresh array comes from
		// the tracker.
		if (!DeviceUtil.hasPermission(this.context, strings[0]))
		{
			LogUtil.warn();
			this.cellArray = null;
		}
		else
			this.cellArray = this.cellCollector.getCellInfoArray();
		// Wi-Fi data needs its own permission; without it the Wi-Fi array is cleared.
		if (!DeviceUtil.hasPermission(this.context, strings[6]))
	    {
	      this.cachedJsonArray = null;
	      LogUtil.warn();
	    }
	    else
	    {
	      // Captured before any change, so stop can tell whether Wi-Fi was on before the session.
	      this.wifiWasEnabled = this.wifiHelper.isWifiEnabled();
	      if (!this.wifiHelper.isWifiEnabled())
	      {
	        // gsmMode was cleared at the top of this method, so a disabled Wi-Fi leads here to a
	        // null Wi-Fi array and the receiver branch below is not taken.
	        if (!this.gsmMode)
		        this.cachedJsonArray = null;
	      
	        else if (!DeviceUtil.hasPermission(this.context, strings[2]))
	        {
	      	  this.cachedJsonArray = null;
	          LogUtil.warn();
	      	  }
	        else if (!this.receiverReady)
	        {
	      	  // The receiver is registered for two actions before Wi-Fi is turned on, so it gets
	      	  // the broadcasts that follow.
	      	  this.context.registerReceiver(this.receiver, new IntentFilter(strings[5]));
	      	  this.context.registerReceiver(this.receiver, new IntentFilter(strings[4]));	      	  
	      	  // wifiEnabledByUs then keeps start from calling update directly; the receiver is
	      	  // expected to carry on.
	      	  wifiHelper.getWifiManager().setWifiEnabled(true);
	      	  this.wifiEnabledByUs = true;
	      	}
	      }
	      else  	  
	    	  this.cachedJsonArray = this.wifiHelper.toJson();
	      }
		    
		    // Without the location permission the cached location is cleared.
		    if (!DeviceUtil.hasPermission(this.context, strings[1]))
		    {
		      this.cachedLocation = "";
		      LogUtil.warn();
		    }
		    else
		    {
		    // The cached fix is used only if it is non-empty and less than 30 seconds old: a fix
		    // taken 12 seconds ago is used, one 45 seconds old leaves cachedLocation as it was.
		    if (this.cacheHelper.isEnabled())
		    {
		      this.cacheHelper.startUpdates();
		
		      // only take the cached fix when it is less than 30 seconds old
		      if (("" != this.cacheHelper.getLocationText()) &&
		    	        (this.cacheHelper.getLocationText() != null) && 
		    	        (System.currentTimeMillis() - this.cacheHelper.getFixTime() < 30000L))
		    	      {
		    	        // A fresh fix counts as zero age.
		    	        this.ageMs = 0;
		    	        this.cachedLocation = this.cacheHelper.getLocationText();
		        	}
		      }
		      else
		      {
		        this.cachedLocation = "";
		      }
		    }
		    // update runs now only when start did not turn Wi-Fi on itself and no receiver is
		    // pending.
		    if ((!this.wifiEnabledByUs) && (!this.receiverReady))
		    {
		      update();
		    }
	  }
	  
	  /**
	   * Clears the session flag first, so a later start can proceed even if a step below throws.
	   */
	  public final void stop()
	  {
	    // Location updates are stopped only under the same permission and enabled conditions under
	    // which start began them.
	    PushService.isLocating = false;
	    if ((DeviceUtil.hasPermission(this.context, strings[1])) && 
	      (this.cacheHelper.isEnabled())) {
	      this.cacheHelper.stopUpdates();
	    }
	    // Wi-Fi is turned off only if it was off before the session, leaving a user-enabled Wi-Fi
	    // on.
	    if ((!this.wifiWasEnabled) && (DeviceUtil.hasPermission(this.context, strings[2])))
	    {
	      this.wifiHelper.getWifiManager().setWifiEnabled(false);
	    }
	    // Only when a scan state was entered is the receiver unregistered and handler dropped;
	    // state returns to 0 so the next session starts idle.
	    if ((this.state > 0) && (hasRequiredPermissions(this.context)))
	    {
	      this.context.unregisterReceiver(this.receiver);
	      this.handler = null;
	      this.state = 0;
	      if (!this.wifiWasEnabled)
	      {
	        this.locationReady = false;
	        this.wifiHelper.getWifiManager().setWifiEnabled(false);
	      }
	    }
	  }
	  
    /**
     * Filled once when the class loads; permission checks and intent actions refer to the entries
     * only by index.
     */
    private static final String strings[];

    static {
        // Each entry passes through decode, so strings[n] is the decoded form of encoded[n].
        String[] encoded = { "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        // Works on a copy of the characters, replaces each one by XOR with a key picked by
        // position, and returns the interned result.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            // Five keys repeat in a cycle, so position n uses the key for n mod 5.
            switch (index % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < length);
        return new String(chars).intern();
    }
	  
}
