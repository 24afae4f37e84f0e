/*
 * Routes a Lua login request by account type and returns the result to a Lua callback as JSON on
 * the GL thread. Guest and unknown types answer at once with type 0 and an empty ID and token.
 * Facebook is handed to GameActivity, which replies through callBack2Lua. Twitter stores the token
 * in mtoken and starts TwitterLogin, whose result arrives through callBackLuaTW.
 */
package com.altetix.pokertime.SDK;

import android.util.Log;

import com.altetix.pokertime.GameActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Login {


	public static final int TYPE_GUEST = 0;
	public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_TWITTER =2 ;

    /**
     * Set by twitterLogin and read when callBackLuaTW builds its reply, so a later twitterLogin
     * that comes before the reply replaces the token that is sent.
     */
    public static String mtoken = null;

	private static Login _login = null;
	
	public static Login getInstance()
    {
		if (_login == null)
        {
			_login = new Login();
		}
		return _login;
	}
	
	//回调
	static int _cb = 0;
	
	/**
	 * 获取账号信息
	 * @param type
	 * @param callbackfun
	 */
	public void getAccountInfo(int type,String key,String token, int callbackfun)
    {
		switch (type) {
		case TYPE_GUEST:
			guestLogin(callbackfun);
			break;
		case TYPE_FACEBOOK:
            facebookLogin(callbackfun);
			break;
            case TYPE_TWITTER:
                twitterLogin(key,token,callbackfun);
                break;
            default:
			// Unknown types get the same empty guest reply, so the callback is still answered.
			callBack2Lua(callbackfun,0,"","");
		}
	}
	
	/**
	 * 游客登录
	 * @param callbackfun
	 */
	public void guestLogin(int callbackfun)
    {
		callBack2Lua(callbackfun,0,"","");
	}
	
	/**
	 * facebook登录
	 * @param callbackfun
	 */
	public void facebookLogin(final int callbackfun){
		GameActivity.login(callbackfun);
	}


    public void twitterLogin(String key,String owner,final int callbackfun) {
        // With a null key nothing starts and the callback is never answered.
        if(key !=null)
        {
            mtoken = owner;
            TwitterLogin.TWlogin(key,callbackfun);
            Log.e("","momo_twitter");
        }
    }

    public static void callBackLuaTW(final String accountId,final int cb)
        {
        GameActivity.getInstance().runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Log.e("callBackLuaTW", "callBackLuaTW begin" );
                JSONObject info = new JSONObject();
                try {
                    info.put("accountId", accountId);
                    // Reply shape: {"accountId": pin, "token": mtoken}.
                    info.put("token", mtoken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cb, info.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(cb);
            }
        });
        }

	//调用lua函数
    public static void callBack2Lua(final int cb, final int accountType,
                                    final String accountId, final String accountToken) {
        GameActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JSONObject info = new JSONObject();
                try {
                    // Reply shape: {"accountType":1,"accountId":"...","accountToken":"..."}; the
                    // handle is released after this single call.
                    info.put("accountType", accountType);
                    info.put("accountId", accountId);
                    info.put("accountToken", accountToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cb, info.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(cb);
            }
        });

    }
	
}
