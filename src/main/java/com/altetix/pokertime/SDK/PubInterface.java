/*
 * Thin static wrappers over AppsFlyer: trackEvent turns a JSON object string into an event value
 * map, and the other two methods read the AppsFlyer device ID and set the customer user ID.
 */
package com.altetix.pokertime.SDK;

import com.appsflyer.AppsFlyerLib;
import com.altetix.pokertime.GameActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PubInterface {

    public static  void  trackEvent(String eventName ,String eventJsonString){
        Map<String, Object> eventValue = new HashMap<String, Object>();

    // Top-level keys become map entries with their parsed values; for example {"level":3} gives
    // level → 3, and nested objects stay JSON objects. An empty string or unparsable JSON leaves
    // the map empty, and the event is still sent.
    if(eventJsonString.length()>0){
        try{
            JSONObject json = new JSONObject(eventJsonString);

            Iterator<String> it =json.keys();
            while(it.hasNext()) {
                String key = String.valueOf(it.next());

                eventValue.put(key, json.get(key));

            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    AppsFlyerLib.trackEvent(GameActivity.getContext(),eventName,eventValue);

}

public static String getAppsFlyerUID(){
    return AppsFlyerLib.getAppsFlyerUID(GameActivity.getInstance()); //这个是调用appsflyer ID 的方法
}

public static void setCustomerUId(String uid){
    AppsFlyerLib.setCustomerUserId(uid);
}
}
