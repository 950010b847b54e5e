/*
 * Builds one upload record for a sensor event. The constructor copies the caller's type, sensor
 * id, data and record time, and fills the rest from shared instances: app id and profileId from
 * the VitalClient builder, the tracked position, network, battery and locale details, and
 * customData from DataUploader. After construction the object is a bean of public fields with
 * getters and setters, some of which alias the same field. collectTime, receiveTime, patchMessage,
 * tags and auditTrail stay null until set.
 */
package com.brirotro.sdk.repository.model;

import android.os.Build;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.location.LocationTracker;
import com.brirotro.sdk.upload.DataUploader;
import com.brirotro.sdk.utils.BatteryUtils;
import com.brirotro.sdk.utils.LocalUtils;
import com.brirotro.sdk.utils.NetworkUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class EventData implements Serializable {

    public String type;
    public String sensorId;
    public Object data;
    public Long recordTime;
    public Long collectTime;
    public Long receiveTime;
    /**
     * Boxed, so it may be null, and the double getters unbox it.
     */
    public Double latitude;
    public Double longitude;
    public String category;
    public String patchMessage;
    public String app_id;
    public String profileId;
    public String deviceToken;
    public String sdkVersion;
    public String deviceIp;
    public String deviceType;
    public String deviceOsType;
    public String deviceOsVersion;
    public Integer deviceBattery;
    public String carrier;
    public String networkType;
    /**
     * The constructor sets this to null, and only setContext fills it.
     */
    public Map<String, Object> context;
    public String language;
    public String timezone;
    public String name;
    public Map<String, Object> customData;
    public List<TagsBean> tags;
    public List<AuditTrailBean> auditTrail;
    /**
     * VitalClient.getInstance() must already hold a builder and an app context, since the steps
     * below read them. Any exception from these lookups escapes the constructor and no record is
     * made.
     */
    public EventData(String type, String sensorId, Object data, long recordTime) {

        VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
        this.app_id = builder.appId;
        // The cast accepts null but throws ClassCastException if the profileId extra is stored as
        // a non-String.
        this.profileId = (String) builder.getExtra("profileId");
        this.sensorId = sensorId;
        this.data = data;
        // The primitive long autoboxes, so recordTime is non-null right after construction.
        this.recordTime = recordTime;
        deviceToken = "todo";
        sdkVersion = VitalClient.getInstance().getVersion();

        // Position is read once here, at construction.
        latitude = LocationTracker.getInstance().getLatitude();
        longitude = LocationTracker.getInstance().getLongitude();
        category = "N/A";
        this.type = type;
        // deviceIp, battery, carrier and network class all come from helpers given the app context
        // now, so they record the phone's state at construction time.
        deviceIp = NetworkUtils.getLocalIPAddress(VitalClient.getInstance().getAppContext());
        deviceType = Build.MODEL;
        deviceOsType = "Android";
        // Concatenating with an empty string yields a String, and a null RELEASE would become the
        // text "null".
        deviceOsVersion = Build.VERSION.RELEASE + "";
        deviceBattery = BatteryUtils.getBatteryLevel(VitalClient.getInstance().getAppContext());
        carrier = NetworkUtils.getNetworkOperatorName(VitalClient.getInstance().getAppContext());
        networkType = NetworkUtils.getNetworkClass(VitalClient.getInstance().getAppContext());
        context = null;
        language = LocalUtils.getLanguage();
        // time zone offset in seconds
        timezone = String.valueOf((TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));
        // name starts equal to type, but the two change independently through their setters.
        name = type;
        // Keyed by sensorId; the returned map reference becomes customData.
        customData = DataUploader.getInstance().buildRequestParams(sensorId);

    }

    /**
     * getAppID and getApp_id both return app_id.
     */
    public String getAppID() {
        return app_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public List<AuditTrailBean> getAuditTrail() {
        return auditTrail;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCategory() {
        return category;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public Object getData() {
        return data;
    }

    public Integer getDeviceBattery() {
        return deviceBattery;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceOsType() {
        return deviceOsType;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Unboxes latitude, so it throws NullPointerException when the field is null.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Same unboxing as getLatitude, here for longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNetworkType() {
        return networkType;
    }


    public String getPatchMessage() {
        return patchMessage;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Alias of getProfileId over the same field.
     */
    public String getProfileIdX() {
        return profileId;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSensorId() {
        return sensorId;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getType() {
        return type;
    }


    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuditTrail(List<AuditTrailBean> auditTrail) {
        this.auditTrail = auditTrail;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDeviceBattery(Integer deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceOsType(String deviceOsType) {
        this.deviceOsType = deviceOsType;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * This overload is chosen for a primitive argument. Passing a Double object selects the boxed
     * overload below, which alone accepts null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPatchMessage(String patchMessage) {
        this.patchMessage = patchMessage;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Writes profileId, the same field that setProfileId sets.
     */
    public void setProfileIdX(String profileId) {
        this.profileId = profileId;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A second setter for app_id, with the same effect as setApp_id.
     */
    public void setgetAppID(String app_id) {
        this.app_id = app_id;
    }

    /**
     * setLatitude(null) resolves to this overload and stores null, after which getLatitude throws.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


    /**
     * Holds two strings and serves as the element type of tags.
     */
    public static class TagsBean {

        public String foo;
        public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }

    /**
     * Same shape as TagsBean, and serves as the element type of auditTrail.
     */
    public static class AuditTrailBean {

        public String foo;
        public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }

    public static class DataBean {
    }
}
