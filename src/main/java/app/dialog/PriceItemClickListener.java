/*
 * Forwards a tap on PriceSelectDialog's list to its PriceSelectListener with the String at that
 * position, and does nothing while the dialog has no adapter or listener.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements AdapterView.OnItemClickListener {

    final PriceSelectDialog owner;

    PriceItemClickListener(PriceSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.priceAdapter != null && owner.listener != null) {
            owner.listener.onPriceSelected((String) owner.priceAdapter.getItem(position));
        }
    }
}
