/*
 * Shows the service categories in a list. onCreate binds the list view, builds the title bar,
 * requests the categories and shows a loading dialog until the reply arrives. SortList parses the
 * JSON array into SortPojo items and gives them to a new SortAdapter, and both the success and
 * failure paths dismiss the dialog. The title bar's right button opens the search screen.
 */
package com.dormelia.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.SortPojo;
import com.dormelia.module.service.adapter.SortAdapter;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/**
 * 服务导航
 */

public class ServiceSortActivity extends BasicActivity {
    private LoadDialog mLoadDialog ;
   private SortAdapter mSadapter;
    private List<SortPojo> mSort;
    @Bind(R.id.service_sort_listview)
    ListView service_sort_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sort);
        ButterKnife.bind(this);
        initTitle();
        // IsLoadAll is passed as a string, here "true".
        SortList("true");
        mLoadDialog=new LoadDialog(this,"") ;
        mLoadDialog.show();
    }

    public void SortList(String isLoadAll){
        Params p=new Params();
        p.add("IsLoadAll",isLoadAll);
        OkHttp.get(UrlPool.SERVICE_SORT,p, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Each success replaces the list and adapter rather than adding to them, so
                // repeated calls show only the latest reply.
                mSort= JSON.parseArray(data,SortPojo.class);
                mSadapter=new SortAdapter(ServiceSortActivity.this,mSort);
                service_sort_listview.setAdapter(mSadapter);
                mLoadDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The dialog is closed on failure too, and no error is shown to the user.
                mLoadDialog.dismiss();
                if (isFinishing())
                    return;
            }
        },TAG);
    }

    public void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("服务导航");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHolder.defineRight(R.drawable.nav_search_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ServiceSortActivity.this, SearchActivity.class);
                Bundle b = new Bundle();
                // The extras carry the key "type" with the value 0 for SearchActivity to read.
                b.putInt("type".toLowerCase(), 0);
                i.putExtras(b);
                startActivity(i);
            }
        });

    }
}
