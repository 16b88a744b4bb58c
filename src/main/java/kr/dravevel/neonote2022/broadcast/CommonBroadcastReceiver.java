/*
 * Reopens the main activity when a broadcast with the rendering-page-start action arrives carrying
 * a non-zero notification id.
 */
package kr.dravevel.neonote2022.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kr.dravevel.neonote2022.app.MainActivity;

public class CommonBroadcastReceiver extends BroadcastReceiver{
	@Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	if("kr.dravevel.neonote2022.broadcast.action.rendering_page_start".equals(action)){
            // A missing extra reads as 0, which the check below ignores.
            int id  = intent.getIntExtra("Noti_ID",0);
            if(id!=0){
                Intent intent2 = new Intent(context, MainActivity.class);
                // The receiver's context is not an activity, so starting one from it needs the
                // new-task flag.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
    	}
    }
}
