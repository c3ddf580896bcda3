/*
 * Payment-method dialog that shows the package's total price and an Alipay option, whose click
 * handling the caller supplies.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;

public class ChargeTypeDialog extends BaseDialog {

    private TextView totalPriceView;
    private View alipayView;

    public ChargeTypeDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_charge_type, null);
        totalPriceView = (TextView) rootView.findViewById(R.id.tv_total_price);
        alipayView = rootView.findViewById(R.id.tv_charge_alipay);
        return rootView;
    }

    public void setAlipayClickListener(View.OnClickListener listener) {
        if (alipayView != null) {
            alipayView.setOnClickListener(listener);
        }
    }

    public void setTotalPrice(String totalPrice) {
        // Puts the label 套餐总价: in front of the given price, so "30" is shown as 套餐总价:30.
        totalPriceView.setText("套餐总价:" + totalPrice);
    }
}
