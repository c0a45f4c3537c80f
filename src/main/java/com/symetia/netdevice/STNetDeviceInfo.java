/*
 * Holds the connection, login and vehicle details for one device as public fields with getter and
 * setter pairs, and a few fields carry defaults. A second constructor fills a subset of the fields
 * from an Android Parcel in a fixed order. Fields it does not read keep their initial values.
 */
package com.symetia.netdevice;

import android.os.Parcel;

import com.symetia.netdevice.devtype.STEncryType;
import com.symetia.netdevice.devtype.STLinkType;

//设备基本信息
public class STNetDeviceInfo {

    public String deviceName;//设备名称
    public String deviceID;//设备id
    public String deviceIP;//设备IP地址
    public String msgServerIP;//信令服务器地址
    public int deviceMediaPort;//设备媒体端口
    public int deviceWebPort;//设备Web端口
    public int msgServerPort;//信令服务器端口
    public String username;//登录用户名
    public String password;//登录密码
    public STEncryType encryptType;//加密类型
    public STLinkType linkType;//连接类型
    /**
     * Defaults to false; it is read by isLoadBalance() and written by setLoadBalance().
     */
    public boolean isLoadBalance;


    public String playDevID;//回放ID
    public String simCardNum;//sim卡号
    public int channelCounts;//通道数
    public int deviceMainType;//设备主类型
    public int deviceSubType;//设备子类型
    public int plateColorID;//车牌颜色
    public int loginObject;//登录权限
    public int loginType;//登录类型

    /**
     * Every instance starts with JT1078, including one built from a Parcel, since neither a setter
     * nor the Parcel constructor here changes it.
     */
    public String protocolType = "JT1078";//协议类型

    public String proxyServerIP;//代理服务器地址
    public int proxyServerPort;//代理服务器端口
    /**
     * Starts false, so no proxy is flagged until setbProxy is called. It is set separately from
     * proxyServerIP and proxyServerPort.
     */
    public boolean bProxy = false;
    /**
     * Starts true and has no getter or setter, so it changes only through direct field access.
     */
    public boolean useMd5Normal = true;

    /**
     * Leaves every field at its Java default or its initializer: strings and enums null, numbers
     * zero, booleans false except useMd5Normal, and protocolType JT1078.
     */
    public STNetDeviceInfo() {
    }

    public int getChannelCounts() {
        return channelCounts;
    }

    /**
     * Returns deviceID; setDeiiceID is the matching setter.
     */
    public String getDeiiceID() {
        return deviceID;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public int getDeviceMainType() {
        return deviceMainType;
    }

    public int getDeviceMediaPort() {
        return deviceMediaPort;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceSubType() {
        return deviceSubType;
    }

    public int getDeviceWebPort() {
        return deviceWebPort;
    }

    public STEncryType getEncryptType() {
        return encryptType;
    }

    public STLinkType getLinkType() {
        return linkType;
    }

    public int getLoginObject() {
        return loginObject;
    }

    public String getMsgServerIP() {
        return msgServerIP;
    }

    public int getMsgServerPort() {
        return msgServerPort;
    }

    public String getPassword() {
        return password;
    }

    public int getPlateColorID() {
        return plateColorID;
    }

    public String getPlayDevID() {
        return playDevID;
    }

    public String getProxyServerIP() {
        return proxyServerIP;
    }

    public int getProxyServerPort() {
        return proxyServerPort;
    }

    public String getSimCardNum() {
        return simCardNum;
    }

    public String getUsername() {
        return username;
    }

    public boolean isLoadBalance() {
        return isLoadBalance;
    }

    public boolean isbProxy() {
        return bProxy;
    }

    public void setChannelCounts(int channelCounts) {
        this.channelCounts = channelCounts;
    }

    public void setDeiiceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setDeviceMainType(int deviceMainType) {
        this.deviceMainType = deviceMainType;
    }

    public void setDeviceMediaPort(int deviceMediaPort) {
        this.deviceMediaPort = deviceMediaPort;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceWebPort(int devicewebport) {
        this.deviceWebPort = devicewebport;
    }


    public void setEncryptType(STEncryType encryptType) {
        this.encryptType = encryptType;
    }

    public void setLinkType(STLinkType linkType) {
        this.linkType = linkType;
    }

    public void setLoadBalance(boolean loadBalance) {
        isLoadBalance = loadBalance;
    }

    public void setLoginObject(int loginObject) {
        this.loginObject = loginObject;
    }

    public void setMsgServerIP(String msgServerIP) {
        this.msgServerIP = msgServerIP;
    }

    public void setMsgServerPort(int msgServerPort) {
        this.msgServerPort = msgServerPort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlateColorID(int plateColorID) {
        this.plateColorID = plateColorID;
    }

    public void setPlayDevID(String playDevID) {
        this.playDevID = playDevID;
    }

    public void setProxyServerIP(String proxyServerIP) {
        this.proxyServerIP = proxyServerIP;
    }

    public void setProxyServerPort(int proxyServerPort) {
        this.proxyServerPort = proxyServerPort;
    }

    public void setSimCardNum(String simCardNum) {
        this.simCardNum = simCardNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setbProxy(boolean bProxy) {
        this.bProxy = bProxy;
    }

    /**
     * Parcel reads are positional, so values must have been written as strings and ints in exactly
     * this sequence, or later fields receive shifted data. encryptType, linkType, isLoadBalance,
     * simCardNum, loginObject, loginType, protocolType, bProxy and useMd5Normal are not read and
     * keep their initial values.
     */
    public STNetDeviceInfo(Parcel in ){
        deviceName = in .readString();
        deviceID = in.readString();
        deviceIP = in.readString();
        deviceMediaPort = in.readInt();
        deviceWebPort = in.readInt();
        channelCounts = in.readInt();
        deviceMainType = in.readInt();
        deviceSubType = in.readInt();
        plateColorID = in.readInt();
        // msgServerIP is read after the numeric device fields, unlike the declaration order, so a
        // writer must follow this sequence rather than the field list.
        msgServerIP = in.readString();
        msgServerPort = in.readInt();
        proxyServerIP = in.readString();
        proxyServerPort = in.readInt();
        username = in.readString();
        password = in.readString();
        playDevID = in.readString();
    }

}
