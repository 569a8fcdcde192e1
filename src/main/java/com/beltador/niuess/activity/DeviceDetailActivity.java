/*
 * An empty plain Activity with no layout or behaviour.
 */
package com.beltador.niuess.activity;

import android.app.Activity;

public class DeviceDetailActivity extends Activity {


}
