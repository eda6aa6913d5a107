/*
 * Base for login back ends: Create stores the activity and then calls onCreate, after which
 * subclasses handle login, logout, account binding and activity results. Subclasses fill in the
 * shared user name, binding flag and bind callback.
 */
package com.jalvevel.aresvirus;

import android.app.Activity;
import android.content.Intent;

public abstract class CLoginMgr
{

    protected Activity				m_pActivity;
    protected String				m_szUserName;
    protected IOnBindAccountCallback m_pOnBindAccountCallback;
    protected boolean				m_bIsBindingAccount;


    public CLoginMgr()
    {
        m_pActivity					= null;
        m_szUserName				= "";
        m_pOnBindAccountCallback	= null;
        m_bIsBindingAccount			= false;
    }

    public void Create( Activity activity )
    {
        m_pActivity = activity;
        onCreate();
    }
    abstract public void onCreate();

    abstract public void RequestLogin();

    abstract public void RequestLogout();
    abstract public void RequestLogoutWithOutSendMessage();

    abstract public void onActivityResult( int requestCode, int resultCode, Intent data );

    abstract public void RequestBindAccount( IOnBindAccountCallback callback );
    abstract public boolean IsBindedAccount();

    abstract public boolean IsLogined();

    abstract public void AutoLogin();

    /**
     * Returns "" until a subclass stores a name.
     */
    public String GetAccountName()
    {
        return m_szUserName;
    }
}
