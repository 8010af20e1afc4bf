/*
 * Reuses the add-material screen to edit one existing application document. onCreate parses the
 * "applyDoc" string extra as JSON, copies its id, applyId and attachment into the inherited
 * creditDoc and path, and fills in the name field and the preview. submit posts the whole
 * creditDoc as JSON with the stored token and closes the screen only when the reply's data status
 * is 1.
 */
package com.ralrenix.hsy.activity.business;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改申请材料: 同上传材料页面，提交时修改已有材料
 */
public class EditMaterialActivity extends AddMaterialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改材料");
        JSONObject applyDoc = JSON.parseObject(getIntent().getStringExtra("applyDoc"));
        creditDoc.setId(applyDoc.getInteger("id"));
        creditDoc.setApplyId(applyDoc.getInteger("applyId"));
        creditDoc.setAttachments_pic(applyDoc.getString("attachments_pic"));
        // path starts as the existing attachment, so the preview bound below shows the current
        // file.
        path = applyDoc.getString("attachments_pic");
        material_name.setText(applyDoc.getString("documentName"));
        x.image().bind(file_image, path);
        file_text.setText("点击重新上传");
    }

    @Override
    public void submit() {
        // The name is read when submit runs, so edits made after onCreate are sent; id and applyId
        // stay as they came from the extra.
        creditDoc.setDocumentName(material_name.getText().toString());
        RequestParams params = new RequestParams("https://api.service.example/credit/edit_apply_doc");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("docJsonObject", JSON.toJSONString(creditDoc));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    Toast.makeText(EditMaterialActivity.this, data.getString("message"), Toast.LENGTH_LONG).show();
                    // Any other status keeps the screen open with the server's message shown; a
                    // reply without data or status throws here and is only logged.
                    if (data.getInteger("status") == 1) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) { }

            @Override
            public void onCancelled(Callback.CancelledException cex) { }

            @Override
            public void onFinished() { }
        });
    }
}
