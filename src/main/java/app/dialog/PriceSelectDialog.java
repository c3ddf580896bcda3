/*
 * List dialog for choosing a price string. createContentView attaches a StringAdapter and a
 * PriceItemClickListener to one ListView, and choices come back through PriceSelectListener.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import adapters.StringAdapter;

import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class PriceSelectDialog extends BaseDialog {
    StringAdapter priceAdapter;
    PriceSelectListener listener;

    public void setListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    public PriceSelectDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_select_price, null);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_list);
        priceAdapter = new StringAdapter(getContext(), listView);
        listView.setOnItemClickListener(new PriceItemClickListener(this));
        listView.setAdapter(priceAdapter);
        return rootView;
    }

    /**
     * Null or empty input is ignored and keeps the previous list. Otherwise the adapter's items
     * are cleared and replaced and the ListView is notified, so calling it twice shows only the
     * second list.
     */
    public void setPrices(ArrayList prices) {
        if (prices != null && prices.size() > 0) {
            priceAdapter.clearItems();
            priceAdapter.addItems(prices);
            priceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The hint goes to the adapter as a suffix; how it is shown depends on StringAdapter.
     */
    public void setHint(String hint) {
        priceAdapter.setSuffix(hint);
    }

    public interface PriceSelectListener {
        void onPriceSelected(String price);
    }


}
