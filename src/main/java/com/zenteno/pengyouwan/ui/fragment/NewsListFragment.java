/*
 * Paged list of the user's messages on a swipe-menu list view; loadData fetches pages with the
 * current session. Deleting is a chain of steps: the swipe menu item stores pendingDeleteNews and
 * shows a confirmation dialog, the dialog's OK posts msgDeleteNews to handleWorkerMessage, which
 * calls the API, and on success msgDeleteDone removes the row in handleMessage. Tapping a row
 * opens its link in CommonQuestionActivity when there is one.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.NewsListAdapter;
import app.api.MessageReadApi;
import app.api.NewsListApi;
import appcore.UserHolder;
import app.dialog.BaseDialog;
import app.dialog.ContactDialog;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.CommonQuestionActivity;
import com.zenteno.pengyouwan.base.BaseListFragment;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.NewsInfo;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenuListView;

import java.util.ArrayList;

public class NewsListFragment extends BaseListFragment {

    /**
     * Created on the first menu click by NewsMenuItemClickListener and reused for every later
     * delete.
     */
    ContactDialog deleteDialog;
    private View emptyView;

    /**
     * msgDeleteNews is package-visible so NewsDeleteListener can post it; msgDeleteDone is used
     * only inside this class.
     */
    private final int msgDeleteDone = 0xD01;

    final int msgDeleteNews = 0xD02;

    /**
     * The row awaiting confirmation; it is set before the dialog opens and cleared once the row is
     * removed.
     */
    NewsInfo pendingDeleteNews;

    @Override
    protected void onItemSelected(Object item) {
        final NewsInfo news = (NewsInfo) item;
        openNotice(news);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        emptyView = inflater.inflate(R.layout.view_loading_faile, null);
        TextView emptyTip = (TextView) emptyView
                .findViewById(R.id.tv_loading_wrong);
        emptyTip.setText("没有新消息哦");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the common_swipelistview layout to supply a SwipeMenuListView; the base class
        // creates listView before this point.
        SwipeMenuListView menuListView = (SwipeMenuListView) listView;

        setupSwipeMenu(menuListView);
    }

    private void setupSwipeMenu(SwipeMenuListView listView) {
        listView.setMenuCreator(new NewsMenuCreator(this));
        listView.setOnMenuItemClickListener(new NewsMenuItemClickListener(this));
        listView.setOnSwipeListener(new NewsSwipeListener(this));
    }

    /**
     * Only the second line is styled, from just after the first line's newline to the end, at 14dp
     * and in grey. The first line keeps the dialog's default look.
     */
    final SpannableString buildDeleteMessage() {
        String message = "您确定要删除该消息?\n消息删除后无法恢复哦~";
        SpannableString msgSpan = new SpannableString(message);
        msgSpan.setSpan(
                new AbsoluteSizeSpan(14, true),
                "您确定要删除该消息?\n".length(),
                msgSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")),
                "您确定要删除该消息?\n".length(), msgSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msgSpan;
    }

    /**
     * One listener instance serves the shared dialog for every delete.
     */
    BaseDialog.OkListener deleteListener = new NewsDeleteListener(this);

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
        case msgDeleteNews:
            // A failed or unsuccessful call posts nothing, so pendingDeleteNews stays set and the
            // row stays in the list.
            if (pendingDeleteNews != null) {
                MessageReadApi api = new MessageReadApi();
                try {
                    long messageId = pendingDeleteNews.getMessageId();
                    if (api.markRead(UserHolder.getInstance().getSession(), messageId).isSuccess()) {
                        // The adapter change is posted back to the main handler rather than done
                        // on the worker side.
                        sendEmptyMessage(msgDeleteDone);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case msgDeleteDone:
            if (pendingDeleteNews != null) {
                // 删除
                adapter.removeItem(pendingDeleteNews);
                // Clearing the field makes a repeated msgDeleteDone do nothing.
                pendingDeleteNews = null;
                if (adapter.getCount() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Once the last row is gone the list reloads, so the base class can report the
                    // empty result.
                    reload();
                }
            }
            break;
        case MSG_LOAD_EMPTY:
            // The empty-state view is applied only when the page index is 0.
            if (getPageIndex() == 0) {
                tipsLayout.setCustomView(emptyView);
                tipsLayout.setState(3);
            }
            break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_swipelistview;
    }

    @Override
    protected ListDataAdapter createAdapter() {
        return new NewsListAdapter(context, listView);
    }

    @Override
    protected ArrayList loadData() {
        NewsListApi api = new NewsListApi();
        ArrayList data = null;
        try {
            String sessionId = UserHolder.getInstance().getSession();
            int pageIndex = getPageIndex();
            // Each page is requested with the current session, a fixed 0 second argument, the page
            // index and PAGE_SIZE; null is returned on failure.
            NewsListApi.NewsListResult result = api.getNewsList(sessionId, 0, pageIndex,
                    PAGE_SIZE);
            if (result != null && result.isSuccess()) {
                data = result.getNewsItems();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return data;
    }

    protected void openNotice(NewsInfo notice) {
        String url = notice.getLink();
        // Messages without a link open nothing when tapped.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = CommonQuestionActivity.newIntent(context, "公告", url);
            context.startActivity(intent);
        }

    }

}
