// Stand-in for the Cocos2d-x engine's activity: the engine (C++ side, GL view, renderer) is not
// rebuilt here. It holds only the members that the app's code calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    /** The running activity, set in onCreate as the engine sets it. */
    public static Context getContext() {
        return sContext;
    }

    /** The engine hides the navigation bar over its GL view; there is no such view here. */
    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }
}
