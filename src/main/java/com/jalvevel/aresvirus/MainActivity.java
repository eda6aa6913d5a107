/*
 * Hosts the game inside Unity's activity and keeps one login backend per sign-in kind, plus one ad
 * manager, for the activity's lifetime. onCreate hands the activity to each backend's Create once
 * the superclass is set up. Every activity result goes to all three backends in array order, so
 * each backend also sees results that the others started.
 */
package com.jalvevel.aresvirus;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity that Unity runs in. Unity takes a login backend with GetLoginMgr (0 Google,
 * 1 Facebook, 2 guest) and the ad manager with GetADMgr.
 */
public class MainActivity extends UnityPlayerActivity
{
    /**
     * The array order is what GetLoginMgr's index means, so reordering it changes which backend
     * each number returns.
     */
    private final CLoginMgr[]	m_pLoginMgrs	= { new CLoginMgr_Google(), new CLoginMgr_Facebook(), new CLoginMgr_Guest() };
    private final CADMgr		m_pADMgr		= new CADMgr();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        for( CLoginMgr loginMgr : m_pLoginMgrs )
        {
            loginMgr.Create( this );
        }
    }

    public CLoginMgr GetLoginMgr( int nType )
    {
        // An nType outside 0 to 2 is not checked and throws ArrayIndexOutOfBoundsException.
        return m_pLoginMgrs[nType];
    }

    public CADMgr GetADMgr()
    {
        return m_pADMgr;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        for( CLoginMgr loginMgr : m_pLoginMgrs )
        {
            loginMgr.onActivityResult( requestCode, resultCode, data );
        }
    }
}
