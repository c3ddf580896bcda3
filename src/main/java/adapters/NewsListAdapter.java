package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.NewsInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.text.SimpleDateFormat;

public class NewsListAdapter extends ListDataAdapter {

	public NewsListAdapter(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		NewsHolder holder;
		if (v == null) {
			holder = new NewsHolder();
			v = inflater.inflate(R.layout.item_news_list, null);
			holder.contentView = (TextView) v
					.findViewById(R.id.tv_news_content);
			holder.timeView = (TextView) v.findViewById(R.id.tv_send_time);
			v.setTag(holder);
		} else {
			holder = (NewsHolder) v.getTag();
		}
		NewsInfo news = (NewsInfo) getItem(pos);
		if (news != null) {
			holder.contentView.setText(news.getContent());
			// The pattern uses two spaces and the 24-hour clock, so 14:05 displays as 14:05.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
			// The time value is read from getSendTime and passed to format as the timestamp.
			holder.timeView.setText(df.format(news.getSendTime()));
		}

		return v;
	}

	class NewsHolder {
		TextView contentView;
		TextView timeView;
	}

}
