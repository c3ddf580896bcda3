/*
 * A help screen. Three text views share one click listener, and a contact dialog with a dial
 * button is built on first use and reused after that.
 */
package com.zenteno.pengyouwan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.ContactDialog;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

public class HelpCenterActivity extends BaseCommonTitleFragmentActivity {

    /**
     * A single listener serves all three text views, so it must tell them apart by the clicked
     * view.
     */
    private View.OnClickListener clickListener = new HelpCenterClickListener(this);

    private TextView privilegeText;
    private TextView contactText;

    private TextView qqText;

    ContactDialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initViews();
    }

    private void initViews() {
        setTitleText("帮助中心");

        privilegeText = (TextView) findViewById(R.id.tv_privilege);
        contactText = (TextView) findViewById(R.id.tv_contact);
        qqText = (TextView) findViewById(R.id.tv_qq);
        // The label is a fixed prefix plus the number from the string resources.
        qqText.setText("客服QQ：" + getString(R.string.qq_number));

        privilegeText.setOnClickListener(clickListener);
        contactText.setOnClickListener(clickListener);
        qqText.setOnClickListener(clickListener);
    }

    /**
     * Builds and configures the dialog only on the first call. Later calls just show the same
     * instance again.
     */
    final void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new ContactDialog(this);
            contactDialog.setTitleText("联系客服");
            contactDialog.setContentText("7x24小时客服热线电话：" + getString(R.string.contact_number));
            contactDialog.setOkButtonText("拨打");
            contactDialog.setChoiceListener(new HelpCenterDialCallback(this));
        }
        contactDialog.show();
    }


}
