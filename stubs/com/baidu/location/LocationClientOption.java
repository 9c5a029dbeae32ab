// Stand-in for the Baidu location SDK: request options (kept, not used to compute a position).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    private LocationMode mode = LocationMode.Battery_Saving;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int ms) { this.scanSpan = ms; }
    public void setIsNeedAddress(boolean need) { this.needAddress = need; }

}
