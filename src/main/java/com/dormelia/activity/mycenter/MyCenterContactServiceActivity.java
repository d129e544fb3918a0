/*
 * Contact screen. Tapping the telephone row opens the dialer with the service number filled in.
 * Long-pressing the contact_qq, contact_weichat or contact_email row copies that row's contact
 * string to the clipboard and shows a short toast. ButterKnife.bind in onCreate attaches these
 * handlers, and the title bar's back arrow finishes the activity.
 */
package com.dormelia.activity.mycenter;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

public class MyCenterContactServiceActivity extends BasicActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_contact_service);
        ButterKnife.bind(this);
        initHeadLayout();
    }
    private void initHeadLayout() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("联系客服");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

   @OnLongClick(R.id.contact_qq) public boolean clicksqq(View view) {
       // This is android.content.ClipboardManager, whose setText stores plain text. It is fetched
       // again on each long press.
       ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
       cmb.setText("400 000 0000");
       Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
       // Returning false reports the long press as not consumed to the framework.
       return false;
    }
    @OnLongClick(R.id.contact_weichat) public boolean clicksweichat(View view) {
       ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
       cmb.setText("servicewechat");
       Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
       return false;
    }
    @OnLongClick(R.id.contact_email) public boolean clicksemail(View view) {
       ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
       cmb.setText("cs@service.example");
       Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
       // Because the press is not consumed, releasing it can also fire clickItem for this view,
       // which has no case for the email id.
       return false;
    }
    /**
     * Bound to both email and telephone, but only telephone has a case, so tapping email does
     * nothing here.
     */
    @OnClick({ R.id.contact_email, R.id.contact_telephone }) void clickItem(View view) {
        switch (view.getId()) {
            case R.id.contact_telephone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                // Launches the dialer in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
