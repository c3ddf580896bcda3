/*
 * Paged list fragment whose loading runs on the WorkerFragment worker side and whose display runs
 * on its UI handler. onCreateView builds the list with a footer and the subclass adapter and,
 * unless autoLoad is set, posts MSG_REQUEST_LOAD. The worker handler raises pageIndex, calls the
 * subclass loadData and answers with start, success, failed, empty or no-more messages.
 * handleMessage turns those messages into tips-layout and footer states. Later loads come from
 * scrolling to the footer, clicking it, the tips refresh button or reload. The footer spinner's
 * visibility doubles as the in-flight flag that stops duplicate requests.
 */
package com.zenteno.pengyouwan.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.LoadingView;
import com.zenteno.pengyouwan.ui.widget.TipsLayout;

import java.util.ArrayList;

/**
 * @Description 具有刷新和分页加载功能的数据列表Fragment基类
 */
public abstract class BaseListFragment extends MainScreenFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	// 页面状态（显示在footer View）
	private static final int STATE_LOADING = 1; // 正在加载
	private static final int STATE_LOAD_MORE = 2; // 加载更多
	private static final int STATE_ALL_LOADED = 3; // 全部加载完毕

	// 请求状态
	public static final int MSG_LOAD_START = 0x1000; // 加载开始
	public static final int MSG_LOAD_SUCCESS = 0x1001; // 加载成功
	public static final int MSG_LOAD_FAILED = 0x1002; // 加载失败
	public static final int MSG_NO_MORE = 0x1003; // 没有更多项目可加载
	public static final int MSG_LOAD_EMPTY = 0x1004; // 没有任何项目（数据为空）
	protected static final int MSG_REQUEST_LOAD = 0x2000; // 请求加载

	/**
	 * A page with fewer items than this is taken as the last one, so 7 items give MSG_LOAD_SUCCESS
	 * followed by MSG_NO_MORE.
	 */
	protected static final int PAGE_SIZE = 10; // 分页大小（每页项目数量）

	public Context context;
	protected ListView listView;
	protected View footerView;
	protected TipsLayout tipsLayout;

	public ListDataAdapter adapter; // 数据适配器
	/**
	 * Set by MSG_NO_MORE and MSG_LOAD_EMPTY. While it is true, scroll and footer-click loads are
	 * skipped. resetPaging clears it.
	 */
	protected boolean allLoaded; // 是否全部加载完毕
	/**
	 * Starts at 0 and is raised before each loadData, so a subclass reading getPageIndex inside
	 * loadData sees 1 for the first page; failed or empty loads lower it again.
	 */
	private int pageIndex = 0; // 页码（请求下一页时执行递增操作，缓存当前页码）
	private boolean autoLoad = false; // 为true时创建视图后不立即加载数据
	private boolean hideFooterOnEnd = false; // 结束后隐藏footer

	// 设置autoLoad
	protected void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	// 设置hideFooterOnEnd
	protected void setHideFooterOnEnd(boolean hideFooterOnEnd) {
		this.hideFooterOnEnd = hideFooterOnEnd;
	}

	// pageIndex访问器
	protected int getPageIndex() {
		return pageIndex;
	}

	// 创建数据适配器（必须实现）
	protected abstract ListDataAdapter createAdapter();

	// 加载数据回掉（必须实现）
	protected abstract ArrayList loadData();

	// ListView就位回调，此时ListView可用，根据需要设置ListView初始化属性
	protected void onListViewReady(ListView lv) {
	}

	// 列表项点击回调，可根据需要重写该方法
	protected void onItemSelected(Object itemData) {
	}

	// 返回布局资源ID（必须实现）
	protected abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View frameView = inflater.inflate(getLayoutId(), null);

		// 初始化 listView
		listView = (ListView) frameView.findViewById(R.id.lv_list);
		if (listView == null) {
			throw new IllegalArgumentException("can not find R.id.lv_list.");
		}
		// 初始化tipsLayout
		tipsLayout = (TipsLayout) frameView
				.findViewById(R.id.custom_tipslayout);
		if (tipsLayout == null) {
			throw new IllegalArgumentException(
					"can not find R.id.custom_tipslayout.");
		}
		// 设置listView滚动事件监听回调、条目点击回调
		listView.setOnScrollListener(BaseListFragment.this);
		listView.setOnItemClickListener(BaseListFragment.this);
		// Called before the footer and adapter are attached, so subclasses can configure the list
		// first.
		onListViewReady(listView);

		// footView即“加载更多”点击部分
		footerView = inflater.inflate(R.layout.view_footer_loading, null);
		// Hidden at start, because a hidden spinner means no load is running, which the scroll and
		// footer-click checks rely on.
		footerView.findViewById(R.id.custom_loading_view).setVisibility(
				View.GONE);
		footerView.findViewById(R.id.tv_loading_tips).setOnClickListener(
				new LoadMoreClickListener(this));
		listView.addFooterView(footerView);

		// 为listView设置ListDataAdapter
		adapter = createAdapter(); // 由子类创建具体的Adapter
		listView.setAdapter(adapter);

		// 设置点击重新加载点击事件
		tipsLayout.setOnRefreshButtonClickListener(new RefreshClickListener(
				this));

		// 加载数据
		if (!autoLoad) {
			sendWorkerEmptyMessage(MSG_REQUEST_LOAD);
		}

		return frameView;
	}

	/**
	 * @Description 取消当前的加载请求并重新加载
	 */
	public void reload() {
		// The cleared adapter is not notified here; the list redraws when the next successful load
		// calls notifyDataSetChanged.
		resetPaging();
		if (adapter != null) {
			adapter.clearItems();
		}
		sendWorkerEmptyMessage(MSG_REQUEST_LOAD);
	}

	/**
	 * @Description 重置分页
	 */
	public void resetPaging() {
		allLoaded = false;
		pageIndex = 0;
	}

	/**
	 * @Description 下一页
	 */
	public void nextPage() {
		// Only moves the counter, and the next MSG_REQUEST_LOAD adds one more, so pageIndex 1
		// becomes 2 here and 3 when the load runs.
		pageIndex++;
	}

	/**
	 * @Description 更新页脚视图状态
	 * 
	 * @param state
	 *            整型，页脚视图状态<br>
	 *            STATE_LOADING(1)：正在加载，使页脚视图显示为加载视图<br>
	 *            STATE_LOAD_MORE(2)：加载更多，使页脚视图显示为加载更多<br>
	 *            STATE_ALL_LOADED(3)：全部加载完毕，使页脚视图显示为全部加载完毕<br>
	 */
	private void updateFooterState(int state) {
		TextView tipsText = (TextView) footerView.findViewById(R.id.tv_loading_tips);
		LoadingView loadingView = (LoadingView) footerView.findViewById(R.id.custom_loading_view);
		if (state == STATE_LOADING) { // 正在加载
			tipsText.setText("正在加载...");
			loadingView.setVisibility(View.VISIBLE);
		} else if (state == STATE_LOAD_MORE) { // 加载更多
			tipsText.setText("加载更多");
			loadingView.setVisibility(View.GONE);
		} else if (state == STATE_ALL_LOADED) { // 全部加载完毕
			tipsText.setText("全部加载完毕");
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case MSG_LOAD_START: // 加载开始
			// The worker raises pageIndex before sending this, so 1 means the first page. The
			// first page uses tips layout state 1, while later pages show the spinner in the
			// footer.
			if (pageIndex == 1) { // 列表视图还未加载数据
				tipsLayout.setState(1);
			} else { // 列表视图已加载有数据
				updateFooterState(STATE_LOADING);
				tipsLayout.showContent();
			}
			break;
		case MSG_LOAD_SUCCESS: // 加载成功
			// A payload other than an ArrayList adds nothing. The footer still returns to load
			// more, which also hides the spinner and so allows the next load.
			if (message.obj instanceof ArrayList) {
				ArrayList items = (ArrayList) message.obj;
				adapter.addItems(items); // 将新加载的数据项添加到ListView数据适配器
				adapter.notifyDataSetChanged();
			}
			updateFooterState(STATE_LOAD_MORE);
			tipsLayout.showContent();
			break;
		case MSG_LOAD_FAILED: // 加载失败
			// Gives back the page this request used, so a retry asks for it again. A failed first
			// page goes from 1 to 0 and shows tips state 2. A failed third page goes from 3 to 2
			// and keeps the list with a toast.
			if (pageIndex > 0) {
				pageIndex--;
			}
			if (pageIndex == 0) { // 列表视图还未加载到数据
				tipsLayout.setState(2);
			} else { // 列表视图已有数据
				updateFooterState(STATE_LOAD_MORE);
				tipsLayout.showContent();
				this.showToast("数据加载失败");
			}
			break;
		case MSG_NO_MORE:
			// The worker sends this right after a short page's success message, and the handler
			// processes them in order, so the footer ends on all loaded rather than load more.
			allLoaded = true;
			updateFooterState(STATE_ALL_LOADED);
			if (hideFooterOnEnd) { // 结束刷新后移除footer
				listView.removeFooterView(footerView);
			}
			break;
		case MSG_LOAD_EMPTY:
			// An empty result is rolled back like a failure. If nothing was ever loaded, the empty
			// list is shown rather than an error, and either way loading stops.
			if (pageIndex > 0) {
				pageIndex--;
			}
			if (pageIndex == 0) { // 列表视图没有数据
				tipsLayout.showContent();
			}
			allLoaded = true;
			updateFooterState(STATE_ALL_LOADED);
			if (hideFooterOnEnd) { // 结束刷新后移除footer
				listView.removeFooterView(footerView);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleWorkerMessage(Message message) {
		super.handleWorkerMessage(message);
		switch (message.what) {
		case MSG_REQUEST_LOAD: // 请求加载
			// Raised before loadData so the subclass can read the page it must fetch.
			pageIndex++;
			sendEmptyMessage(MSG_LOAD_START);// 通知用户线程开始
			ArrayList items = loadData(); // 调用由子类编写的数据请求
			// A null result from loadData means failure, an empty list means no data, and any
			// other list is forwarded to the UI handler.
			if (items == null) {
				sendEmptyMessage(MSG_LOAD_FAILED); //通知用户线程失败
			} else if (items.size() > 0) {
				// 将新加载的数据项转发给用户线程
				Message handlerMessage = this.obtainMessage();
				handlerMessage.what = MSG_LOAD_SUCCESS;
				handlerMessage.obj = items;
				handlerMessage.sendToTarget(); // 成功加载在Message,目标为处理消息的线程


				// 如果加载到的项数小于请求的项数，说明已到底
				if (items.size() < PAGE_SIZE) {
					// A full page of exactly 10 items sends nothing here; if the next page then
					// comes back empty, MSG_LOAD_EMPTY ends loading instead.
					this.sendEmptyMessage(MSG_NO_MORE);
				}
			} else {
				sendEmptyMessage(MSG_LOAD_EMPTY);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3)
	{
		// Positions count header rows first and the footer last, so both are filtered out. With
		// one header and 5 items, position 0 is the header and position 3 maps to item 2. Position
		// 6 is the footer, and it fails because 6 minus 1 is not below 5.
		if (position > listView.getHeaderViewsCount() - 1 && position - listView.getHeaderViewsCount() < adapter.getCount())
		{
			Object itemData = adapter.getItem(position - listView.getHeaderViewsCount());
			onItemSelected(itemData);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 如果底部View已经显示出来并且当前列表不是正在加载中，执行加载
		if (getView().findViewById(R.id.loading_layout) != null
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING))
		{
			// getCount includes the footer row, so this holds once the footer is on screen.
			if (view.getLastVisiblePosition() >= view.getCount() - 1)
			{
				if (allLoaded)
				{
					((TextView) footerView.findViewById(R.id.tv_loading_tips)).setText("全部加载完毕");
					footerView.findViewById(R.id.custom_loading_view).setVisibility(View.GONE);
				}
				else if (footerView.findViewById(R.id.custom_loading_view).getVisibility() != View.VISIBLE)
				{
					footerView.findViewById(R.id.custom_loading_view).setVisibility(View.VISIBLE);
					sendWorkerEmptyMessage(MSG_REQUEST_LOAD);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
