/*
 * Gathers cell-tower data from the telephony service into fields and JSON for callers. GSM phones
 * are re-read by refreshCellInfo on most getter calls. On CDMA phones, getCdmaCellJson or
 * getCdmaCellArray sets cdmaPhone, after which getters return the cached fields without
 * re-reading. Each CDMA read appends a CellRecord to cellRecords until reset clears it.
 * getCellInfoArray joins the serving cell, up to two neighbours and their signal levels into one
 * JSON array, or a single CDMA object when a base-station location is available.
 */
package cn.jpush.android.cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.DeviceUtil;
import cn.jpush.android.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CellTracker {
	/**
	 * Degrees, derived from the CDMA base-station values divided by 14400; for example a raw
	 * latitude of 1440000 becomes 100.0.
	 */
	private double latitude;    
	private double longitude;  
	private int mcc;
	private int mnc;
	private int cid;               
    private int lac;
    int signalStrength;
    
    private TelephonyManager telephony;
    private PhoneStateListener stateListener;  
    
	private int systemId;
	private int networkId;
	private int baseStationId;    
	
	/**
	 * Grows by one record per successful CDMA read and is emptied only by reset.
	 */
	private ArrayList<CellRecord> cellRecords = new ArrayList<CellRecord>();
	private String cdmaJson;
	/**
	 * Both flags are cleared at the start of every refreshCellInfo call, so they describe only the
	 * most recent read.
	 */
	private boolean isGsm;
	private boolean hasLocation;
	/**
	 * Once true, getCellId, getBaseStationId, isLocationAvailable and isGsmNetwork stop calling
	 * refreshCellInfo and return the values already stored.
	 */
	boolean cdmaPhone;
	
	/**
	 * Without the permission the constructor returns early, leaving telephony and stateListener
	 * null; refreshCellInfo and getCdmaCellArray check for that null and do nothing.
	 */
	public CellTracker(Context paramContext) {	
    	if(!DeviceUtil.hasPermission(paramContext, strings[7]))
    		return;
		this.stateListener = new CellStateListener(this);
        this.telephony = ((TelephonyManager)paramContext.getSystemService(strings[6]));
        // 18 = LISTEN_CELL_LOCATION | LISTEN_SIGNAL_STRENGTH
        this.telephony.listen(this.stateListener, 18);
	}

	/**
	 * Returns the string form of a new CDMA CellRecord, or null when the phone is not type 2, the
	 * location is not a CdmaCellLocation, or any step throws.
	 */
	private String getCdmaCellJson(){
        CellLocation localCellLocation = this.telephony.getCellLocation();
       
		try{
			String str = this.telephony.getNetworkOperator();
			int i = str.length();
			// Only a five-character operator code is split, e.g. "46003" gives mcc 460 and mnc 3;
			// other lengths leave the previous mcc and mnc.
			if (i == 5) {
				this.mcc = Integer.parseInt(str.substring(0, 3));
				this.mnc = Integer.parseInt(str.substring(3, i));
			}
			// Phone type 2 is the CDMA constant; the flag is set even when the location check
			// below then fails.
			if(this.telephony.getPhoneType() == 2)
			{
				this.cdmaPhone = true;
				if((localCellLocation instanceof CdmaCellLocation) && (localCellLocation != null)){
					CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
					this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
					this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
					this.systemId = localCdmaCellLocation.getSystemId();
					this.baseStationId = localCdmaCellLocation.getBaseStationId();
					this.networkId = localCdmaCellLocation.getNetworkId();
					
					String s = this.systemId+"";
					LogUtil.debug();
					s = this.baseStationId+"";
					LogUtil.debug();
					s = this.networkId+"";
					LogUtil.debug();
					
					CellRecord cdmaCell = new CellRecord();
					cdmaCell.setBaseStationId(baseStationId);
					cdmaCell.setNetworkId(networkId);
					cdmaCell.setSystemId(systemId);
					// Re-parses the first three characters itself, so an operator string shorter
					// than three characters throws here and the method returns null.
					cdmaCell.setMcc(Integer.parseInt(str.substring(0, 3)));
					
					cdmaCell.setType(strings[0]);
					cellRecords.add(cdmaCell);
					
					s = cdmaCell.getBaseStationId()+"";					
					LogUtil.info();
					// Kept in cdmaJson as well as returned, so the latest CDMA string survives the
					// call.
					this.cdmaJson = cdmaCell.toString();			
					return cdmaJson;
				}
			}
		}
		catch(Exception localException){
			}
		return null;
	}
	
	/**
	 * Returns 0 when there is no valid GSM cell, which getCellSignals treats as having no cell
	 * data.
	 */
	private int getCellId()
    {
      if (!this.cdmaPhone)
      {
        refreshCellInfo();
    	}
      return this.cid;
    }
	
	/**
	 * Re-reads the current cell location into the fields; every exception is caught and logged, so
	 * a failed read leaves the zeroed or partly filled values.
	 */
	private void refreshCellInfo()
    {
	  if (this.telephony == null) return;
	  // Resetting first keeps a previous cell from surviving a read that finds no valid cell.
	  this.isGsm = false;
      this.hasLocation = false;
      this.cid = 0;
      this.lac = 0;
      this.mcc = 0;
      this.mnc = 0;
      // A null location skips everything below, so all fields stay at their zeroed values and
      // hasLocation stays false.
      CellLocation localCellLocation = this.telephony.getCellLocation();
      if (localCellLocation != null)
      {	
        if ((this.telephony.getPhoneType() == 1) && ((localCellLocation instanceof GsmCellLocation)))         
        {
          this.isGsm = true;
          GsmCellLocation localGsmCellLocation = (GsmCellLocation)localCellLocation;
          int k = localGsmCellLocation.getCid();
          // Only ids from 1 to 65534 are kept; 0, negatives and 65535 leave cid and lac at 0.
          if ((k > 0) && (k != 65535))
          {
            this.cid = k;
            this.lac = localGsmCellLocation.getLac();
          }
        }
        try{
			String str = this.telephony.getNetworkOperator();
			int i = str.length();
			if (i == 5) {
				this.mcc = Integer.parseInt(str.substring(0, 3));
				this.mnc = Integer.parseInt(str.substring(3, i));
			}
			
			// On a CDMA phone the ids come from the typed API when possible, otherwise from
			// same-named accessors called by reflection below.
			if(this.telephony.getPhoneType() == 2)
			{
				if((localCellLocation instanceof CdmaCellLocation))
				{
					if(localCellLocation != null){
						CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
						this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
						this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
						this.systemId = localCdmaCellLocation.getSystemId();
						this.baseStationId = localCdmaCellLocation.getBaseStationId();
						this.networkId = localCdmaCellLocation.getNetworkId();
						
						String s = this.systemId+"";
						LogUtil.debug();
						s = this.baseStationId+"";
						LogUtil.debug();
						s = this.networkId+"";
						LogUtil.debug();

						CellRecord cdmaCell = new CellRecord();
						cdmaCell.setBaseStationId(baseStationId);
						cdmaCell.setNetworkId(networkId);
						cdmaCell.setSystemId(systemId);

						// Guards the substring so a short operator code leaves the record's mcc
						// unset instead of throwing.
						if(str != null && str.length() >=3)
							cdmaCell.setMcc(Integer.parseInt(str.substring(0, 3)));
						cdmaCell.setType(strings[0]);
						cellRecords.add(cdmaCell);
						
						s = cdmaCell.getBaseStationId()+"";					
						LogUtil.info();
						this.cdmaJson = cdmaCell.toString();						
			            this.hasLocation = true;
					}
				}
				else{
				    	// read the CDMA values reflectively from a non-CdmaCellLocation instance
				    	Class<?> localClass = localCellLocation.getClass();
						Class[] arrayClass = {};
						// If any accessor is missing, getMethod throws, the catch below logs it
						// and hasLocation stays false.
						Method baseStationIdMethod = localClass.getMethod(strings[5], arrayClass);
						Method systemIdMethod = localClass.getMethod(strings[3], arrayClass);
						Method networkIdMethod = localClass.getMethod(strings[1], arrayClass);
						Object[] aobj = {};
						baseStationId = (Integer)baseStationIdMethod.invoke(localCellLocation,	aobj);
						systemId = (Integer)systemIdMethod.invoke(localCellLocation,	aobj);
						networkId = (Integer)networkIdMethod.invoke(localCellLocation,	aobj);
						Method latitudeMethod = localClass.getMethod(strings[4], arrayClass);
						Method longitudeMethod = localClass.getMethod(strings[2], arrayClass);    
						// These raw reflected values are stored without the division by 14400 used
						// on the typed path.
						latitude = ((Integer)latitudeMethod.invoke(localCellLocation, aobj)).intValue();
						longitude = ((Integer)longitudeMethod.invoke(localCellLocation, aobj)).intValue();
						
			            this.hasLocation = true;
				}
			}
		}
		catch(Exception localException){
			// Every failure in operator parsing, CDMA reading or reflection ends here, so callers
			// never see an exception from this method.
			LogUtil.error();
			}
      }
    }
    
    /**
     * Triggers a fresh read on non-CDMA phones; on CDMA it returns whatever the last CDMA read
     * stored.
     */
    public final int getBaseStationId(){
    	if(!this.cdmaPhone)refreshCellInfo();
    	return baseStationId;
    }
    
    /**
     * Same CDMA read as getCdmaCellJson, but returns the record as a JSONArray; null for missing
     * telephony, non-CDMA phones or any exception.
     */
    public final JSONArray getCdmaCellArray()
    {
      if (this.telephony == null) return null;
      CellLocation localCellLocation = this.telephony.getCellLocation();
      JSONArray localobject = null;
      try{
  			String str = this.telephony.getNetworkOperator();
  			int i = str.length();
  			if (i == 5) {
  				this.mcc = Integer.parseInt(str.substring(0, 3));
  				this.mnc = Integer.parseInt(str.substring(3, i));
  			}

			if(this.telephony.getPhoneType() == 2)
			{
				this.cdmaPhone = true;
				// The instanceof test is already false for null, so the null check adds no
				// separate case.
				if((localCellLocation instanceof CdmaCellLocation) && (localCellLocation != null)){
					CdmaCellLocation localCdmaCellLocation = (CdmaCellLocation)localCellLocation;
					this.latitude = (localCdmaCellLocation.getBaseStationLatitude() / 14400.0D);
					this.longitude = (localCdmaCellLocation.getBaseStationLongitude() / 14400.0D);
					this.systemId = localCdmaCellLocation.getSystemId();
					this.baseStationId = localCdmaCellLocation.getBaseStationId();
					this.networkId = localCdmaCellLocation.getNetworkId();
					
					String s = this.systemId+"";
					LogUtil.debug();
					s = this.baseStationId+"";
					LogUtil.debug();
					s = this.networkId+"";
					LogUtil.debug();
					
					CellRecord cdmaCell = new CellRecord();
					cdmaCell.setBaseStationId(baseStationId);
					cdmaCell.setNetworkId(networkId);
					cdmaCell.setSystemId(systemId);
					cdmaCell.setMcc(Integer.parseInt(str.substring(0, 3)));
					
					cdmaCell.setType(strings[0]);
					cellRecords.add(cdmaCell);					
					// The record is kept in cellRecords as well as returned.
					return cdmaCell.toJsonArray();
				}
			}
		}
		catch(Exception localException){
			}
      return localobject;
    }
    
	/**
	 * The signal array is taken first; each refreshCellInfo call below is a separate read, so lac,
	 * mcc and mnc can come from slightly different moments.
	 */
	public final JSONArray getCellInfoArray(){
		JSONArray localJSONArray = new JSONArray();
		// Pairs of cell id and raw signal value; see getCellSignals for the layout.
		int[] arrayOfInt = getCellSignals();
	      if (!this.cdmaPhone)
	      {
	        refreshCellInfo();
	    	}
	      double d = this.lac;
	      if (!this.cdmaPhone)
	      {
	        refreshCellInfo();
	    	}
	      int k = this.mcc;
	      if (!this.cdmaPhone)
	      {
	        refreshCellInfo();
	    	}
		  int m = this.mnc;

	      // A one-element result (serving cell without neighbours) or an empty one is replaced by
	      // the serving cid with -60; -60 lies outside 0..31, so its entry gets signal 0.
	      if ((arrayOfInt == null) || ( (arrayOfInt.length < 2) )) 
	      {
	        arrayOfInt = new int[] { this.cid, -60 };
	    	}
	      // Steps over id/signal pairs and stops after index 4, so at most three cells are
	      // written: the serving cell and two neighbours.
	      for (int i = 0; (i < arrayOfInt.length) && (i <= 4); i += 2)
	      {
	        int i2;
	        JSONObject localJSONObject; 
	        int i1 = arrayOfInt[i + 1];
	        // Values 0..31 map to dBm as -113 + 2x, e.g. 10 gives -93 and 31 gives -51; anything
	        // else is written as 0.
	        if ((i1 >= 0) && (i1 <= 31))
	          i2 = -113 + i1 * 2;
	        else
	          i2 = 0;
	        try {
	          localJSONObject = new JSONObject();
	          localJSONObject.put(strings[13], arrayOfInt[i]);
	          localJSONObject.put(strings[12], d);
	          localJSONObject.put(strings[8], k);
	          localJSONObject.put(strings[10], m);
	          localJSONObject.put(strings[9], i2);
	          localJSONObject.put(strings[11], 0);
	          localJSONArray.put(localJSONObject);
	        } catch (Exception localException2) {
	          localException2.getMessage();
	          LogUtil.warn();
	        }
	      }

		// When a CDMA location exists, the GSM-style list built above is discarded and replaced by
		// one object parsed from the CDMA record string.
		if(isLocationAvailable())
		{
		      try { 
		    	  JSONObject cdmaCell = new JSONObject(getCdmaCellJson());
		    	  localJSONArray = new JSONArray().put(cdmaCell);
			    }
			    catch (Exception e)
			    {
			    }
		}

	      return localJSONArray;
	    
	}
    
    /**
     * Layout is [servingCid, signalStrength, neighbourCid, rssi, ...]; it is empty when there is
     * no serving cell and just [servingCid] when there are no neighbours.
     */
    public final int[] getCellSignals(){
    	int[] localObject;
	      if (getCellId() == 0)
	      {
	        localObject = new int[0];
		  }
	      else
	      {
	        List<NeighboringCellInfo> localList = this.telephony.getNeighboringCellInfo();
	        if ((localList == null) || (localList.size() == 0))
	        {
	          // A single element with no signal value; getCellInfoArray treats such short arrays
	          // as missing signal data.
	          localObject = new int[] { getCellId() };
	        }
	        else {
	          // Sized for every neighbour; invalid neighbours are skipped and the array is trimmed
	          // afterwards.
	          int[] arrayOfInt1 = new int[2 + 2 * localList.size()];
	          arrayOfInt1[0] = getCellId();
	          arrayOfInt1[1] = this.signalStrength;
	          Iterator<NeighboringCellInfo> localIterator = localList.iterator();
	          int i = 2;
	          while (localIterator.hasNext()) {
	            NeighboringCellInfo localNeighboringCellInfo = (NeighboringCellInfo)localIterator.next();
	            int j = localNeighboringCellInfo.getCid();
	            // Uses the same 1..65534 validity rule as the serving cell; with three neighbours
	            // of which one is invalid, 8 slots are allocated and 6 kept.
	            if ((j > 0) && (j != 65535)) {
	              int k = i + 1;
	              arrayOfInt1[i] = j;
	              i = k + 1;
	              arrayOfInt1[k] = localNeighboringCellInfo.getRssi();
	            }
	          }
	          // i is the count of slots actually filled, so the copy drops the unused tail.
	          int[] arrayOfInt2 = new int[i];
	          System.arraycopy(arrayOfInt1, 0, arrayOfInt2, 0, i);
	          localObject = arrayOfInt2;
	        }
	    }
	    return localObject;
    }
    
    /**
     * On non-CDMA phones this re-reads, so the answer reflects the current cell location;
     * hasLocation is set only on the CDMA paths of refreshCellInfo.
     */
    public final boolean isLocationAvailable(){
		if(!this.cdmaPhone)refreshCellInfo();
		return this.hasLocation;
	}
	
    /**
     * 获取精度的大小
     */
	public final float getAccuracy(){
		// The condition only decides whether getCellSignals runs first; its result is not used.
		if((!isLocationAvailable()) && (isGsmNetwork()))
	        getCellSignals();
		// The same constant is returned on every path.
		return 1.0653532E9F;
	}

    /**
     * 是否为GSM网络
     */
	public final boolean isGsmNetwork(){
		// True only after a read in which a phone of type 1 reported a GsmCellLocation.
		if(!this.cdmaPhone)refreshCellInfo();
		return this.isGsm;
	}

	/**
	 * Only the accumulated CellRecord list is cleared; the cached ids, coordinates and flags keep
	 * their values.
	 */
	public final void reset(){
		this.cellRecords.clear();
	}
	
    /**
     * Filled once when the class loads; code refers to the entries only by index.
     */
    private static final String strings[];

    static {
        // Each entry passes through decode in order, so strings[n] is the decoded form of
        // encoded[n].
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        // Works on a copy of the characters, so the input String is left unchanged.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            // The key repeats every five characters, so positions 0 and 5 use the same value.
            switch (index % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 42;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this routine twice returns the
            // input.
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < length);
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
