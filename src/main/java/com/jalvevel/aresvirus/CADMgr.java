/*
 * Keeps the activity and user ID passed to Init and exposes ad calls keyed by a table index or a
 * parameter key; as written, the two play calls do nothing and every query returns a fixed value:
 * false, 0, or "0".
 */
package com.jalvevel.aresvirus;

import android.app.Activity;

public class CADMgr {
    Activity    mActivity   = null;
    String      user_id     = "";

    String      AD_Flag = "";
    public void Init(Activity activity, String ID)
    {
        mActivity = activity;
        user_id		= ID;
    }

    private void InitADSDK()
    {

    }

    public void AD_PlayReward(String TableIndex)
    {

    }

    public void AD_PlayInterstitial(String TableIndex)
    {

    }

    public boolean AD_IsLoaded(String TableIndex)
    {
        return false;
    }

    public boolean AD_GetOpenState(String TableIndex)
    {
        return false;
    }

    public int AD_GetMaxTime(String TableIndex){
        return 0;
    }

    public String AD_GetParam(String Key){return "0";}

    public  int AD_GetCDMinute(String TableIndex){
        return 0;
    }
}
