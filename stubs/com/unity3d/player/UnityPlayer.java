// Stand-in for Unity's UnityPlayer: only the activity that the host sets (Unity's activity, in a game).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
