/*
 * Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity for the plug-in's
 * MainActivity to extend.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
