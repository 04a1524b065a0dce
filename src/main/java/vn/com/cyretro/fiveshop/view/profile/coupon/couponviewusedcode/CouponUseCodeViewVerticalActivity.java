/*
 * Shows a coupon code full-screen, both as text and as a barcode image, with a close icon that
 * finishes the screen. initData reads the views looked up in initViews, so those lookups must
 * already have run. Each step catches its own exceptions and passes them to
 * AppUtils.handleException.
 */
package vn.com.cyretro.fiveshop.view.profile.coupon.couponviewusedcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.BaseLayoutActivity;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CouponUseCodeViewVerticalActivity extends BaseLayoutActivity implements View.OnClickListener {
    private ImageView ivCloseView;
    private ImageView ivBarCode;
    private TextView tvBarCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_use_code_view_vertical;
    }

    @Override
    protected void initData() {
        try {
            if(getIntent().getExtras() != null){
                // The code arrives as the "COUPON_CODE" extra. With no extras at all, the text and
                // barcode stay empty.
                String value = getIntent().getExtras().getString("COUPON_CODE");
                tvBarCode.setText(value);
                // The same string is drawn as the barcode, so the text and the image always show
                // one value. 90 is passed to showBarcode as given.
                AppUtils.showBarcode(this , value , ivBarCode , 90);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    protected void initViews() {
        try {
            ivCloseView = findViewById(R.id.ivClose);
            ivBarCode = findViewById(R.id.ivBarCode);
            tvBarCode = findViewById(R.id.tvBarCode);

            setListeners();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    private void setListeners() {
        try {
            ivCloseView.setOnClickListener(this);
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // ivClose is the only id handled, and it is the only view given this listener.
            switch (v.getId()){
                case R.id.ivClose:
                    finish();
                    break;
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
}
