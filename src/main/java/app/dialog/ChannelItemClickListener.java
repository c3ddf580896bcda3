/*
 * Forwards a tap on ChannelSelectDialog's list to its ChannelSelectListener with the Channel at
 * the tapped position, and does nothing while the dialog has no adapter or no listener.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenteno.pengyouwan.entity.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelSelectDialog owner;

    ChannelItemClickListener(ChannelSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.channelAdapter != null && owner.listener != null) {
            owner.listener.onChannelSelected((Channel) owner.channelAdapter.getItem(position));
        }
    }
}
