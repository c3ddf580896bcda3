/*
 * Two-column area picker with provinces on the left and cities on the right, each backed by its
 * own adapter created in createContentView during BaseDialog's constructor. Callers feed data with
 * setProvinces and setCities and mark choices with selectProvince and selectCity. They react
 * through the two item-click listeners, and getCityItem maps a clicked city position back to its
 * item.
 */
package app.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import adapters.LeftAreaAdapter;
import adapters.RightAreaAdapter;

import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class AreaSelectDialog extends BaseDialog {

    /**
     * These fields must stay without initializers. They are assigned in createContentView while
     * the superclass constructor runs, and an explicit = null initializer would reset them
     * afterwards.
     */
    private ListView provinceList;
    private ListView cityList;
    private LeftAreaAdapter provinceAdapter;
    private RightAreaAdapter cityAdapter;

    public AreaSelectDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This runs after BaseDialog has set 80% width and replaces it with 90%, so on a
        // 1080-pixel-wide screen the dialog becomes 972 pixels wide.
        lp.width = dm.widthPixels * 9 / 10;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        getWindow().setAttributes(lp);
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_select_area, null);
        provinceList = (ListView) rootView.findViewById(R.id.lv_list_left);
        cityList = (ListView) rootView.findViewById(R.id.lv_list_right);
        provinceAdapter = new LeftAreaAdapter(getContext());
        cityAdapter = new RightAreaAdapter(getContext());
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        return rootView;
    }

    /**
     * The null checks cover calls made before createContentView has run; after construction the
     * lists and adapters are set.
     */
    public void setProvinceClickListener(AdapterView.OnItemClickListener listener) {
        if (provinceList != null) {
            this.provinceList.setOnItemClickListener(listener);
        }
    }

    public void setCityClickListener(AdapterView.OnItemClickListener listener) {
        if (cityList != null) {
            this.cityList.setOnItemClickListener(listener);
        }
    }

    public void setProvinces(ArrayList provinces) {
        if (provinceAdapter != null) {
            provinceAdapter.setItems(provinces);
        }
    }

    /**
     * position is handed to the city adapter together with the list, and its meaning is defined
     * there.
     */
    public void setCities(ArrayList cities, int position) {
        if (cityAdapter != null) {
            cityAdapter.setItems(cities, position);
        }
    }

    public Object getCityItem(int position) {
        return cityAdapter != null ? cityAdapter.getItem(position) : null;
    }

    public void selectProvince(int pos) {
        if (provinceAdapter != null) {
            provinceAdapter.setSelectedPosition(pos);
        }
    }

    public void selectCity(int pos) {
        if (cityAdapter != null) {
            cityAdapter.setSelectedPosition(pos);
        }
    }
}
