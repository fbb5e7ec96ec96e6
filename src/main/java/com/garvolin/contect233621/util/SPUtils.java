/*
 * Wraps two private SharedPreferences files. user_info holds account, login, WX token and UI
 * flags, and device_info holds the saved device list, added device addresses and the selected
 * device. Each getter reads one key with a fixed default. Each setter writes one key through a
 * reused editor and commits synchronously before returning. The device list is stored as a Gson
 * JSON string and turned back into a typed list on read.
 */
package com.garvolin.contect233621.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midetor.spplibrary.FindDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SPUtils {
    protected Context context;
    protected SharedPreferences userSp;
    protected SharedPreferences.Editor userEditor;
    protected SharedPreferences deviceSp;
    protected SharedPreferences.Editor deviceEditor;

    public SPUtils(Context context) {
        this.context = context;
        // With a null context all four preference fields stay null, so every getter and setter on
        // this instance would throw NullPointerException.
        if (context != null) {
            userSp = this.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            userEditor = userSp.edit();
            deviceSp = this.context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            deviceEditor = deviceSp.edit();
        }
    }

    public String getStartTime() {
        return userSp.getString("LastStartTime", "");
    }

    public void setStartTime(String startTime) {
        userEditor.putString("LastStartTime", startTime);
        userEditor.commit();
    }

    public boolean getIsGrid(){
        // Uses key select_list_type, distinct from list_type read by getListType, so the two flags
        // are stored independently; both default to true.
        return userSp.getBoolean("select_list_type",true);
    }

    public void setIsGrid(boolean isGrid){
        userEditor.putBoolean("select_list_type",isGrid);
        userEditor.commit();
    }

    public String getWXAccessToken(){
        return userSp.getString("wx_access_token","");
    }

    public void setWXAccessToken(String token){
        userEditor.putString("wx_access_token", token);
        userEditor.commit();
    }

    public String getWXOpenId(){
        return userSp.getString("wx_openid","");
    }

    public void setWXOpenId(String openid){
        userEditor.putString("wx_openid", openid);
        userEditor.commit();
    }

    public String getWXRefreshToken(){
        return userSp.getString("wx_refresh_token","");
    }

    public void setWXRefreshToken(String token){
        userEditor.putString("wx_refresh_token", token);
        userEditor.commit();
    }

    public String getWXUnionId(){
        return userSp.getString("wx_unionid","");
    }

    public void setWXUnionId(String unionId){
        userEditor.putString("wx_unionid", unionId);
        userEditor.commit();
    }

    public String getAreaCode(){
        // Defaults to +86 when no area code has been saved.
        return userSp.getString("area_code","+86");
    }

    public void setAreaCode(String areaCode){
        userEditor.putString("area_code", areaCode);
        userEditor.commit();
    }

    /**
     * Defaults to true until false is stored through setIsFirst.
     */
    public boolean isFirst() { return userSp.getBoolean("isfirst", true);}

    public void setIsFirst(boolean isFirst) {
        userEditor.putBoolean("isfirst", isFirst);
        userEditor.commit();
    }

    public Boolean getIsLogin() {
        return userSp.getBoolean("is_login", false);
    }

    public void setIsLogin(boolean isLogin) {
        userEditor.putBoolean("is_login", isLogin);
        userEditor.commit();
    }

    //清空用户数据
    public void clearUserInfo() {
        // Each setter commits on its own, so the four keys are written in four separate commits.
        // The login flag and WX values are left unchanged.
        setToken("");
        setHeadImg("");
        setUserName("");
        setMobile("");
    }

    //用户名
    public String getUserName() {
        return userSp.getString("username", "");
    }

    public void setUserName(String userName) {
        userEditor.putString("username", userName);
        userEditor.commit();
    }

    //用户手机号
    public String getMobile() {
        return userSp.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        userEditor.putString("mobile", mobile);
        userEditor.commit();
    }


    //用户头像
    public String getHeadImg() {
        return userSp.getString("head_img", "");
    }

    public void setHeadImg(String headImg) {
        userEditor.putString("head_img", headImg);
        userEditor.commit();
    }



    //用户token
    public String getToken() {
        // Returns an empty string, not null, when no token is stored; OtaTask sends this value as
        // its Authorization header.
        return userSp.getString("oauth_token", "");
    }

    public void setToken(String token) {
        userEditor.putString("oauth_token", token);
        userEditor.commit();
    }

    //注册时间
    public String getRegistime() {
        return userSp.getString("registime", "");
    }

    public void setRegistime(String registime) {
        userEditor.putString("registime", registime);
        userEditor.commit();
    }

    public String getZenServiceCode(){
        return userSp.getString("zen_service_code", "");
    }

    public void setZenServiceCode(String code){
        userEditor.putString("zen_service_code", code);
        userEditor.commit();
    }

    public String getZenProServiceCode(){
        return userSp.getString("zen_pro_service_code", "");
    }

    public void setZenProServiceCode(String code){
        userEditor.putString("zen_pro_service_code", code);
        userEditor.commit();
    }

    /**
     * save the device list.
     * @param list find device list.
     */
    public void setDeviceList(List<FindDevice> list){
        // A null or empty list is ignored, so an empty list can never overwrite a previously saved
        // one.
        if(list == null || list.size()<=0){
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // remove and put in the same edit are both applied on commit, and the put leaves the new
        // JSON under the key.
        deviceEditor.remove("device_list");
        deviceEditor.putString("device_list", json);
        deviceEditor.commit();
    }

    /**
     * get find device list.
     * @return find device list
     */
    public List<FindDevice> getDeviceList(){
        List<FindDevice> list = new ArrayList<>();
        // The null default marks a missing key, and that case returns a new empty list.
        String json = deviceSp.getString("device_list", null);


        if(json == null){
            return list;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FindDevice objects rather than generic maps.
        Type listType = new TypeToken<List<FindDevice>>(){

        }.getType();
        list = gson.fromJson(json, listType);
        return list;
    }

    public void garvolinUpgradeCode(){
        // Clears both service codes in one commit, leaving empty strings under the keys rather
        // than removing them.
        userEditor.putString("zen_pro_service_code", "");
        userEditor.putString("zen_service_code", "");
        userEditor.commit();
    }

    public void setAddedDevices( String addresses){
        // All addresses are kept as one string, in whatever format the caller joined them.
        deviceEditor.putString("added_devices", addresses);
        deviceEditor.commit();
    }

    public void clearAddedDevices(){
        // Removing the key makes getAddedDevices fall back to its empty-string default.
        deviceEditor.remove("added_devices");
        deviceEditor.commit();
    }

    public String getAddedDevices(){
        return deviceSp.getString("added_devices", "");
    }

    public void setSelectDeviceId(String deviceId){
        deviceEditor.putString("select_device", deviceId);
        deviceEditor.commit();
    }

    public String getSelectDeviceId(){
        return deviceSp.getString("select_device", "");
    }

    public void setAgree(boolean agree){
        userEditor.putBoolean("is_agreement", agree);
        userEditor.commit();
    }

    public boolean getIsAgree(){
        return userSp.getBoolean("is_agreement", false);
    }

    /**
     *获取忽略的升级版本号
     */
    public int getIgnoreVersion() {
        // -1 means no version has been ignored yet.
        return userSp.getInt("ignoreVersion", -1);
    }

    /**
     * [保存忽略的版本]
     */
    public void setIgnoreVersion(int version) {
        userEditor.putInt("ignoreVersion",version);
        userEditor.commit();
    }

    public boolean getIsRequest() {
        return userSp.getBoolean("is_request", false);
    }

    public void setIsRequest(boolean isRequested){
        userEditor.putBoolean("is_request", isRequested);
        userEditor.commit();
    }


    public String getPresetId() {
        return userSp.getString("presetid","");
    }

    public void setPresetId(String id){
        userEditor.putString("presetid",id);
        userEditor.commit();
    }

    public String getPresetPayload() {
        return userSp.getString("payload","");
    }

    public void setPresetPayload(String p){
        userEditor.putString("payload",p);
        userEditor.commit();
    }

    public boolean getListType() {
        return userSp.getBoolean("list_type",true);
    }

    public void setListType(boolean grid){
        userEditor.putBoolean("list_type",grid);
        userEditor.commit();
    }

    public boolean hasRequestPermission() {
        // Reads key request, which is separate from the is_request key behind getIsRequest.
        return userSp.getBoolean("request",false);
    }

    public void setRequestPermission(boolean request){
        userEditor.putBoolean("request",request);
        userEditor.commit();
    }
}
