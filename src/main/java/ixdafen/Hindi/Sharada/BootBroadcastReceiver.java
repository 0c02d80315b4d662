package ixdafen.Hindi.Sharada;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts CopyService when a boot broadcast arrives; any failure to start it is swallowed so the
 * receiver never crashes.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
  private static final String TAG = "BootBroadcastReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
    Intent i_cps = new Intent("ixdafen.Hindi.Sharada");
    i_cps.setClass(context, CopyService.class);
    context.startService(i_cps);
    }  catch (Exception f) {
           }      
  }  
}
