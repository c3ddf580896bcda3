/*
 * List dialog for choosing a channel. createContentView wires a ChannelAdapter and a
 * ChannelItemClickListener to one ListView, and taps come back through ChannelSelectListener with
 * the chosen Channel.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import adapters.ChannelAdapter;

import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class ChannelSelectDialog extends BaseDialog {
    /**
     * Package-visible so that ChannelItemClickListener can read the adapter and the listener.
     */
    ChannelAdapter channelAdapter;
    ChannelSelectListener listener;

    public void setListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    public ChannelSelectDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_select_price, null);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_list);
        channelAdapter = new ChannelAdapter(getContext(), listView);
        listView.setOnItemClickListener(new ChannelItemClickListener(this));
        listView.setAdapter(channelAdapter);
        return rootView;
    }

    /**
     * Null or empty input is ignored. Items go to addItems with no clearItems call first, unlike
     * PriceSelectDialog.setPrices.
     */
    public void setChannels(ArrayList channels) {
        if (channels != null && channels.size() > 0) {
            channelAdapter.addItems(channels);
        }
    }

    public void setHint(String hint) {
        channelAdapter.setSuffix(hint);
    }

    public interface ChannelSelectListener {
        void onChannelSelected(Channel channel);
    }

}
