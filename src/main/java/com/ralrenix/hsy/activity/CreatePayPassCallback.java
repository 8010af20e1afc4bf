/*
 * Handles the reply to a pay-password creation request for CreatePayPassActivity. The reply's data
 * value is read as a string and parsed as JSON a second time. A status of 1 shows the message and
 * closes the screen; any other status shows the message after an error prefix and leaves the
 * screen open.
 */
package com.ralrenix.hsy.activity;

import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class CreatePayPassCallback implements Callback.CommonCallback<String> {
    final CreatePayPassActivity activity;

    CreatePayPassCallback(CreatePayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject resp1 = new JSONObject(data);
            // data is fetched with getString and parsed again, so the reply must carry it as JSON
            // text or as an object whose text form is valid JSON.
            JSONObject resp = new JSONObject(resp1.getString("data"));

            if(resp.getString("status").equals("1")){
                Toast.makeText(x.app(), "  " + resp.getString("message"), Toast.LENGTH_LONG).show();
                activity.finish();
            }else{
                Toast.makeText(x.app(), "错误:" + resp.getString("message"), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors and cancels, like the parse errors caught above, show nothing to the user and
     * leave the screen open.
     */
    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {

    }
}
