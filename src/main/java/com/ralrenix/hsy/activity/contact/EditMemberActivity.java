/*
 * Shows one member's name for editing and sends the outcome back to the screen that opened it,
 * using result code 5 and the member's id. The delete button returns isDelete true. The "保存"
 * action in the menu returns isDelete false, with the text field's content as userName.
 * CreateGroupActivity applies either answer in its EDIT_MEMBER branch.
 */
package com.ralrenix.hsy.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.model.User;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_member)
public class EditMemberActivity extends BaseActivity {
    @ViewInject(R.id.userName)
    private EditText userName;
    @ViewInject(R.id.btnDelete)
    private Button btnDelete;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加成员");
        Intent intent = getIntent();
        // The "user" extra is required. The field falls back to the phone number when the name is
        // null or empty.
        user = (User) intent.getSerializableExtra("user");
        if (user.getUserName() != null && user.getUserName().length() > 0) {
            userName.setText(user.getUserName());
        } else {
            userName.setText(user.getUserPhone());
        }
        btnDelete.setOnClickListener(view -> {
            // Deletion is refused while the name field is empty, even though no name is sent with
            // a delete.
            if (userName.getText().toString().length() <= 0) {
                Toast.makeText(view.getContext(), "请输入用户名称", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent2 = new Intent();
            intent2.putExtra("memberId", user.getId());
            intent2.putExtra("isDelete", true);
            // Result code 5. The caller reads only the extras and does not check this code.
            setResult(5, intent2);
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //动态更改menu按钮的内容
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        TextView btn_bill = new TextView(this);
        btn_bill.setTextColor(getResources().getColor(R.color.text_color));
        btn_bill.setText("保存");
        btn_bill.setTextColor(getResources().getColor(R.color.hsy_icon_select));
        btn_bill.setId(R.id.btn_bill);
        btn_bill.setPadding(20, 10, 20, 10);
        //把图标取消
        menu.getItem(0).setActionView(btn_bill);
        //文本点击事件
        btn_bill.setOnClickListener(view -> {
            // Saving sends whatever is in the field as the new name, including an empty string.
            Intent intent2 = new Intent();
            intent2.putExtra("memberId", user.getId());
            intent2.putExtra("isDelete", false);
            intent2.putExtra("userName", userName.getText().toString());
            setResult(5, intent2);
            finish();
        });
        return super.onCreateOptionsMenu(menu);
    }
}
